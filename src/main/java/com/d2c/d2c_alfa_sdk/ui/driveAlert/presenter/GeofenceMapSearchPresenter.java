/*
 * Loads the list of saved places one page at a time for the geofence map search screen. The
 * request runs on an IO thread, returns on the main thread and is bound to the view's lifecycle;
 * success and failure each reach their own view callback.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.presenter;

import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.contract.GeofenceMapSearchContract;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CollectResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds only the view; the caller keeps the paging state and passes it on each call.
 */
public class GeofenceMapSearchPresenter implements GeofenceMapSearchContract.presenter {

    private GeofenceMapSearchContract.view mView;

    /** ----------------------------------------------------------------------------------------- */
    /** ONCREATE */
    /** ----------------------------------------------------------------------------------------- */

    public GeofenceMapSearchPresenter(GeofenceMapSearchContract.view  mView) {
        this.mView = mView;
    }
    /** ----------------------------------------------------------------------------------------- */
    /** API */
    /** ----------------------------------------------------------------------------------------- */

    @Override
    public void getCollectList(final int page, int pageSize) {
        // page and pageSize go to the server as given, so the caller chooses the numbering and the
        // page size.
        MainCall.getInstance().getCollectList( page,  pageSize)
                .compose(mView.getCurrentContext().<BaseResponse<CollectResponse>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CollectResponse>>() {
                    @Override
                    public void success(BaseResponse<CollectResponse> baseResponse) {
                        mView.getCollectList(baseResponse);

                    }

                    @Override
                    public void error(Throwable throwable) {
                        // Lets the view end a loading state when the request fails, since no list
                        // arrives in that case.
                        mView.getCollectListError();

                    }
                });
    }
}
