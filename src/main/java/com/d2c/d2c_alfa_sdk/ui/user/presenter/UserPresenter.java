/*
 * Loads session data for a user screen: it exchanges the stored "d2ctoken" for an identifier and
 * usersig, fetches user info, and sets the current car. Each request is bound to the view's
 * lifecycle, runs on the io scheduler and reports on the main thread. Results are cached in
 * DataRoute under "userid", "token" and "user" before the view is notified, and no failure
 * produces a view callback.
 */
package com.d2c.d2c_alfa_sdk.ui.user.presenter;

import com.d2c.d2c_alfa_sdk.bean.EmptyPostEntity;
import com.d2c.d2c_alfa_sdk.bean.GetCarDetailPostEntity;
import com.d2c.d2c_alfa_sdk.bean.TokenPostEntity;
import com.d2c.d2c_alfa_sdk.bean.UserPostBean;
import com.d2c.d2c_alfa_sdk.net.BaseObserver;
import com.d2c.d2c_alfa_sdk.net.GetHostUtils;
import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.net.TokenCall;
import com.d2c.d2c_alfa_sdk.ui.user.contract.UserContract;
import com.d2c.d2c_alfa_sdk_library.entity.TokenEntity;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UserPresenter implements UserContract.presenter {

	UserContract.view mView;

	public UserPresenter(UserContract.view view) {

		this.mView = view;

	}

	@Override
	public void getToken() {

		String accessToken=(String) DataRoute.getInstance().getData("d2ctoken");

		TokenPostEntity postEntity = new TokenPostEntity(accessToken);

		TokenCall.getInstance().getToken(GetHostUtils.getClientId(),postEntity).compose(mView.getCurrentContext().bindToLifecycle())
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<BaseResponse<TokenEntity>>() {
					@Override
					public void success(BaseResponse<TokenEntity> tokenEntityBaseResponse) {

						TokenEntity token = tokenEntityBaseResponse.getData();
						// Missing data ends here with no callback; the response code itself is not
						// checked.
						if (token == null) {
							return;
						}

						DataRoute.getInstance().insertData("userid", token.getIdentifier());
						DataRoute.getInstance().insertData("token", token.getUsersig());

						mView.getTokenSuc();
					}

					@Override
					public void error(Throwable e) {

					}
				});

	}

	@Override
	public void getUserInfo() {

		EmptyPostEntity postEntity = new EmptyPostEntity();

		MainCall.getInstance().getUserInfo(postEntity

		).compose(mView.getCurrentContext().bindToLifecycle()).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<BaseResponse<UserPostBean>>() {
					@Override
					public void success(BaseResponse<UserPostBean> response) {
						// Only the code is checked, so a code 0 reply with null data still passes
						// null to insertData under "user" and calls getUserInfoSuc.
						if(response.getCode() == 0){
							UserPostBean userPostBean = response.getData();

							DataRoute.getInstance().insertData("user", userPostBean);

							mView.getUserInfoSuc();
						}

					}

					@Override
					public void error(Throwable e) {

					}
				});
	}

	@Override
	public void setCurrentCar(GetCarDetailPostEntity postEntity) {
		MainCall.getInstance().setCurrentCar(postEntity).compose(mView.getCurrentContext().bindToLifecycle())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<BaseResponse>() {
					@Override
					public void success(BaseResponse cCResponse) {



						// The raw response is forwarded whatever its code, and the view decides
						// what it means.
						mView.setCurrentCar(cCResponse);
					}

					@Override
					public void error(Throwable e) {


					}
				});
	}


}
