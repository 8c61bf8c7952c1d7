/*
 * Loads the list of saved places one page at a time and deletes saved entries, reporting the
 * outcome to the view. Both requests run on an IO thread, deliver on the main thread and are bound
 * to the view's lifecycle. Only the list request reports a failure, through a separate view
 * callback.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.presenter;

import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.contract.GeofenceMapCollectContract;
import com.d2c.d2c_alfa_sdk.ui.home.request.DeleteCollectRequest;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CollectResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds only the view; paging position is kept by the caller, which passes page and pageSize on
 * each call.
 */
public class GeofenceMapCollectPresenter implements GeofenceMapCollectContract.presenter {

    private GeofenceMapCollectContract.view mView;

    /** ----------------------------------------------------------------------------------------- */
    /** ONCREATE */
    /** ----------------------------------------------------------------------------------------- */

    public GeofenceMapCollectPresenter(GeofenceMapCollectContract.view  mView) {
        this.mView = mView;
    }
    /** ----------------------------------------------------------------------------------------- */
    /** API */
    /** ----------------------------------------------------------------------------------------- */

    @Override
    public void getCollectList(final int page, int pageSize) {
        // page and pageSize go to the server unchanged, so the caller chooses the numbering and
        // the page size.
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
                        // Called on failure so the view can end a loading or refresh state even
                        // though no data came back.
                        mView.getCollectListError();

                    }
                });
    }

    @Override
    public void deleteCollect(DeleteCollectRequest request) {
        // The response is a raw BaseResponse because the delete returns no typed data, so the view
        // only sees its status fields.
        MainCall.getInstance().deleteCollect(request)
                .compose(mView.getCurrentContext().<BaseResponse>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void success(BaseResponse baseResponse) {
                        // The view receives the response and decides whether to reload the list.
                        mView.deleteCollect(baseResponse);
                    }

                    @Override
                    public void error(Throwable throwable) {

                    }
                });
    }
}
