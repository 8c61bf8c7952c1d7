/*
 * Shows the user's saved favorite addresses as a paged list. Tapping a row returns that address's
 * coordinates to the caller, and the delete button removes the address after a confirmation
 * dialog. initView requests page 1, each load-more requests the next page, and the presenter
 * reports back through getCollectList(BaseResponse) or getCollectListError. Those callbacks read
 * the shared page field to decide whether to replace or append rows, and they roll page back when
 * a request fails. A delete records the row position first, and deleteCollect uses it to drop the
 * row, lower the count and reload from page 1.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.adapter.MapCollectAdapter;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.contract.GeofenceMapCollectContract;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.presenter.GeofenceMapCollectPresenter;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.utils.BehaviorMapUtils;
import com.d2c.d2c_alfa_sdk.ui.home.request.DeleteCollectRequest;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CollectResponse;
import com.d2c.d2c_alfa_sdk.ui.home.widget.SlideRecyclerView;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.pagelet.GeneralHintDialog;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.CustomeDialogUtils;
import com.d2c.d2c_alfa_sdk_library.utils.SystemUiUtils;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import io.reactivex.disposables.Disposable;

public class GeofenceMapCollectActivity extends BaseMvpActivity<GeofenceMapCollectPresenter> implements GeofenceMapCollectContract.view {
    private SlideRecyclerView rvList;
    private TextView tvNumber;
    private MapCollectAdapter collectAdapter;
    private Disposable disposable;

    /**
     * Page size sent with every list request.
     */
    private int size = 10;
    /**
     * Page currently requested; it is set before each request and read by the callbacks to choose
     * replace or append and to undo a failed load-more.
     */
    private int page;
    private GeneralHintDialog dialog;
    /**
     * Row waiting for delete confirmation, or -1 when none; set by the delete button and cleared
     * in deleteCollect.
     */
    private int mDeleteCollectPosition = -1;
    /**
     * Total count from the server, shown in tvNumber and lowered locally after each successful
     * delete.
     */
    private long total;

    @Override
    protected GeofenceMapCollectPresenter bindPresenter() {
        return new GeofenceMapCollectPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_geofence_map_collect;
    }

    @Override
    public void initData() {

    }

    /**
     * 页面恢复时的回调
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 页面暂停时的回调
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 页面销毁时的回调
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void initView() {
        SystemUiUtils.showActionBar(this, "收藏夹").setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rvList = findViewById(R.id.rvList);
        tvNumber = findViewById(R.id.tvNumber);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        collectAdapter = new MapCollectAdapter(R.layout.item_search, null);
        rvList.setAdapter(collectAdapter);
        collectAdapter.closeLoadAnimation();

        collectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Builds a LatLng from the item's latitude and longitude and returns it under the
                // "LatLng" extra with RESULT_OK, closing the screen.
                if (view.getId() == R.id.rv_item) {
                    LatLng latLng = BehaviorMapUtils.
                            getLatLng(collectAdapter.getItem(position).getLatitude(),
                                    collectAdapter.getItem(position).getLongitude());
                    Intent intent = new Intent();
                    intent.putExtra("LatLng", latLng);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else if (view.getId() == R.id.tv_delete) {
                    // The swipe menu is closed and the position is stored before the dialog,
                    // because the server reply arrives later and deleteCollect needs to know which
                    // row to remove.
                    rvList.closeMenu();
                    mDeleteCollectPosition = position;
                    showDeleteDialog(collectAdapter.getData().get(position).getFavoriteAddressId());
                }
            }
        });

        collectAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Page is raised before the request; the failure callbacks lower it again so the
                // next scroll retries the same page.
                page = page + 1;
                getCollectList(page);
            }
        }, rvList);
        page = 1;
        getCollectList(page);
    }

    private void showDeleteDialog(final String favoriteAddressId) {
        dialog = CustomeDialogUtils.showDialog("提示", "是否删除此收藏?", "确定", "取消",
                new GeneralHintDialog.OnClickRightListener() {
                    @Override
                    public void onClickRightListener() {
                        delectCollect(favoriteAddressId);
                    }
                }, new GeneralHintDialog.OnClickLeftListener() {
                    @Override
                    public void onClickLeftListener() {
                        dialog.dismissDialog();
                    }
                });
        dialog.show(getFragmentManager(), "");
    }

    /**
     * 获取收藏列表
     */
    private void getCollectList(int page) {
        // The loading indicator is hidden again in each presenter callback.
        showLoading();
        mPresenter.getCollectList(page, size);
    }

    private void delectCollect(String favoriteAddressId) {
        showLoading();
        DeleteCollectRequest request = new DeleteCollectRequest(favoriteAddressId);
        mPresenter.deleteCollect(request);
    }


    /**
     * 获取收藏列表成功回调
     *
     * @param list
     */
    @Override
    public void getCollectList(BaseResponse<CollectResponse> list) {
        hideLoading();
        if (list.getCode() == 0) {
            total = list.getData().getTotal();
            tvNumber.setText(total + " " + getResources().getString(R.string.boundary_collect_hint2));
            // Page 1 covers both the first load and the reload after a delete, so it replaces the
            // rows; later pages append.
            if (page == 1) {
                collectAdapter.setNewData(list.getData().getAddressList());
            } else {
                collectAdapter.addData(list.getData().getAddressList());
            }

            // With size 10 and total 25, page 2 leaves 20 rows, fewer than 25, so loading
            // continues; page 3 brings 25, no longer fewer, so loading ends and the no-data footer
            // is added.
            if (list.getData().getTotal() > collectAdapter.getData().size()) {
                collectAdapter.loadMoreComplete();
                collectAdapter.removeAllFooterView();
            } else {
                collectAdapter.loadMoreEnd(true);
                collectAdapter.removeAllFooterView();
                View view = getLayoutInflater().inflate(R.layout.layout_no_data, null);
                collectAdapter.addFooterView(view);
            }
        } else {
            // On a failed later page the page number is stepped back and load-more is marked
            // failed, so scrolling asks for the same page; a failed first page shows a count of 0.
            if (page > 1) {
                page = page - 1;
                collectAdapter.loadMoreFail();
            } else {
                tvNumber.setText(0 + " " + getResources().getString(R.string.boundary_collect_hint2));
            }
            ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.common_request_failed), 1);
        }
    }

    /**
     * 获取收藏列表接口错误回调
     */
    @Override
    public void getCollectListError() {
        hideLoading();
        ToastUtils.showUpdateToastNew(this, getResources().getString(R.string.common_request_failed), 1);
        collectAdapter.loadMoreFail();
        collectAdapter.removeAllFooterView();
        // For network errors, page is rolled back only above 1, so page 1 always stays the floor.
        if (page > 1) {
            page = page - 1;
        }

    }

    @Override
    public void deleteCollect(BaseResponse response) {
        hideLoading();
        if (response.getCode() == 0) {
            // The row is removed only if a position was recorded when the delete button was
            // tapped.
            if (mDeleteCollectPosition != -1) {
                collectAdapter.remove(mDeleteCollectPosition);
            }
            mDeleteCollectPosition = -1;
            // The count is lowered at once so the label is correct before the reload returns.
            total = total - 1;
            tvNumber.setText(total + " " + getResources().getString(R.string.boundary_collect_hint2));
            ToastUtils.showUpdateToastNew(GeofenceMapCollectActivity.this, "删除地址成功", 0);
            // Server rows shift after a delete, so the list is reloaded from the first page.
            page = 1;
            getCollectList(page);
        } else {
            ToastUtils.showUpdateToastNew(GeofenceMapCollectActivity.this, response.getMsg(), 1);
        }
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

}
