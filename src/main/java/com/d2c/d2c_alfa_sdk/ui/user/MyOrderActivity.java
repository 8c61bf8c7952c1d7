/*
 * Shows the user's order list page by page. The list is reloaded from page 1 every time the
 * activity resumes, and more pages are appended when the adapter asks for them. Requests go
 * through the presenter, which answers through getOrderList, getOrderListErr, cancelOrder or
 * delOrder; each of these hides the loading indicator shown before the request. A tapped row's
 * index is kept in mCurPosition and read again by the dialogs, the detail intent and the cancel
 * and delete callbacks, so these assume the rows have not shifted between the tap and the reply.
 * Cancel and delete each need a confirmation dialog before the presenter is called.
 */
package com.d2c.d2c_alfa_sdk.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.MyOrderBean;
import com.d2c.d2c_alfa_sdk.ui.home.activity.PayOrderDetailActivity;
import com.d2c.d2c_alfa_sdk.ui.user.adapter.MyOrderAdapter;
import com.d2c.d2c_alfa_sdk.ui.user.contract.MyOrderContract;
import com.d2c.d2c_alfa_sdk.ui.user.presenter.MyOrderPresenter;
import com.d2c.d2c_alfa_sdk.ui.user.request.DelOrderRequest;
import com.d2c.d2c_alfa_sdk.ui.user.response.MyOrderListResponse;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.pagelet.GeneralHintDialog;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.CustomeDialogUtils;
import com.d2c.d2c_alfa_sdk_library.utils.SystemUiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseMvpActivity<MyOrderPresenter> implements MyOrderContract.view, BaseQuickAdapter.OnItemChildClickListener {


    private RecyclerView mListRV;
    private MyOrderAdapter mAdapter;
    private LinearLayout mEmptyLL,mDataLL;
    /**
     * Row index of the last child-view tap, shared by orderIntent, both dialog flows and the
     * cancelOrder and delOrder callbacks.
     */
    private int mCurPosition;
    private GeneralHintDialog cancelDialog;
    private GeneralHintDialog deleteDialog;
    /**
     * Next page to request, starting at 1. getOrderList raises it only after a non-empty page, so
     * a failed, empty or error reply asks for the same page again next time.
     */
    private int mCurPage = 1;
    /**
     * Rows per request. A reply of exactly this many rows keeps load-more enabled, and a shorter
     * one ends it.
     */
    private int mPageSize = 10;
    /**
     * When true, the next page replaces the list instead of being appended; an empty one clears
     * it. The first such replace clears the flag.
     */
    private boolean ismIsFresh = true;

    @Override
    protected MyOrderPresenter bindPresenter() {
        return new MyOrderPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order;
    }

    /**
     * This runs on first show and on every return to this screen. Resetting the page and the
     * refresh flag makes the next reply replace the list instead of being appended to it.
     */
    @Override
    public void onResume() {
        super.onResume();
        ismIsFresh = true;
        mCurPage = 1;
        loadData();
    }

    @Override
    public void initView() {
        SystemUiUtils.showActionBar(this, "我的订单").setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mListRV = findViewById(R.id.rv_list);
        mEmptyLL = findViewById(R.id.ll_empty);
        mDataLL = findViewById(R.id.ll_data);
        mListRV.setLayoutManager(new LinearLayoutManager(this));
        initAdapter();
    }

    private void loadData(){
        showLoading();
        mPresenter.getOrderList(mCurPage, mPageSize);
    }

    private void initAdapter(){
        mAdapter = new MyOrderAdapter(this);
        mAdapter.setOnItemChildClickListener(this);
        mListRV.setAdapter(mAdapter);
        // The adapter calls this when more rows are wanted. loadData then requests mCurPage, which
        // getOrderList has already moved past the last page it loaded.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        }, mListRV);
    }

    @Override
    public void initData() {

    }

    private void setDataToView(List<MyOrderBean> list){

    }


    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    /**
     * Status "1" makes the pay button open the order detail page, and any other status makes the
     * same button a delete. The cancel area always asks to cancel, and a tap on the whole row
     * opens the detail page.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        mCurPosition = position;
        if (view.getId() == R.id.ll_cancle){
            cancleOrderDialog();
        }else if (view.getId() == R.id.tv_pay){
            MyOrderBean orderBean = mAdapter.getData().get(position);
            // orderStatus must be non-null here, because equals is called on it.
            if (orderBean.getOrderStatus().equals("1")){
                orderIntent();
            }else {
                delOrderDialog();
            }

        }else if (view.getId() == R.id.all_layout){
            orderIntent();
        }
    }

    /**
     * Opens the detail page for the row at mCurPosition, passing 14 as "from" along with that
     * row's order number.
     */
    private void orderIntent(){
        MyOrderBean orderBean = mAdapter.getData().get(mCurPosition);
        Intent intent = new Intent(this, PayOrderDetailActivity.class);
        intent.putExtra("from", 14);
        intent.putExtra("orderNum", orderBean.getOrderNum());
        startActivity(intent);
    }

    @Override
    public void getOrderList(BaseResponse<MyOrderListResponse> response) {
        hideLoading();
        // A non-zero code or missing data shows the empty view and toasts the server message. It
        // leaves the adapter's rows and load-more state as they were.
        if (response.getCode() == 0 && response.getData() != null) {
            if (response.getData().getList() != null && response.getData().getList().size() > 0){
                mEmptyLL.setVisibility(View.GONE);
                mDataLL.setVisibility(View.VISIBLE);
                List<MyOrderBean> orderList = response.getData().getList();
                // This is incremented before choosing between replace and append. Page 1 is loaded
                // once, from onResume, so a refresh leaves mCurPage at 2 for the next load-more.
                mCurPage++;
                // With no rows in the adapter the page always replaces the list, whatever
                // ismIsFresh holds, as in the first load after opening.
                if (mAdapter.getData().isEmpty()){
                    //第一页
                    ismIsFresh = false;
                    mAdapter.setNewData(orderList);
                }else {

                    if (ismIsFresh){
                        ismIsFresh = false;
                        mAdapter.setNewData(orderList);
                    }else {
                        mAdapter.addData(orderList);
                    }
                }
                // A full page means more may follow, and anything shorter ends load-more.
                if (orderList.size() == mPageSize) {
                    //当前页已满一页  还可以继续加载
                    mAdapter.loadMoreComplete();
                } else {
                    //当前页不足一页  没有更多数据
                    mAdapter.loadMoreEnd(true);
                }
            }else {
                // An empty page on a refresh, or with no rows listed, clears the list and shows
                // the empty view. Otherwise it just stops load-more.
                if (mAdapter.getData().isEmpty() || ismIsFresh) {
                    ismIsFresh = false;
                    mAdapter.setNewData(new ArrayList<>());
                    mEmptyLL.setVisibility(View.VISIBLE);
                    mDataLL.setVisibility(View.GONE);
                } else {
                    mAdapter.loadMoreEnd();
                }

            }

        } else {
            ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
            mEmptyLL.setVisibility(View.VISIBLE);
            mDataLL.setVisibility(View.GONE);

        }
    }

    @Override
    public void getOrderListErr(String msg) {
        hideLoading();
        ToastUtils.showUpdateToastNew(this, msg, 1);
        // Load-more is marked failed and mCurPage is unchanged, so the next attempt asks for the
        // same page.
        mAdapter.loadMoreFail();
    }

    @Override
    public void cancelOrder(BaseResponse response) {
        hideLoading();
        if (response.getCode() == 0 ) {
            // On success the row is updated in place to status "3" and redrawn, without fetching
            // the list again.
            MyOrderBean orderBean = mAdapter.getData().get(mCurPosition);
            orderBean.setOrderStatus("3");
            mAdapter.notifyDataSetChanged();

        } else {
            ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
        }
    }

    /**
     * 删除订单
     */
    @Override
    public void delOrder(BaseResponse response) {
        hideLoading();
        if (response.getCode() == 0 ) {
            // Removes the row at mCurPosition from the adapter without fetching the list again.
            mAdapter.remove(mCurPosition);
        } else {
            ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
        }
    }

    /**
     * 取消订单请求
     */
    private void sendCancleOrderRequest() {
        showLoading();
        MyOrderBean orderBean = mAdapter.getData().get(mCurPosition);
        // Cancellation sends the order's parent number, while delete and the detail page use its
        // own order number.
        mPresenter.cancelOrder(orderBean.getParentNum());
    }

    /**
     * 取消订单dialog
     */
    private void cancleOrderDialog() {
        cancelDialog = CustomeDialogUtils.showDialog(null, "订单尚未支付成功，是否确认取消订单？", "确认", "取消", new GeneralHintDialog.OnClickRightListener() {
            @Override
            public void onClickRightListener() {
                // The right button sends the request and the dialog is then dismissed. The left
                // button only dismisses.
                sendCancleOrderRequest();
                cancelDialog.dismissDialog();
            }
        }, new GeneralHintDialog.OnClickLeftListener() {
            @Override
            public void onClickLeftListener() {
                cancelDialog.dismissDialog();
            }
        });
        cancelDialog.show(getFragmentManager(), "");
    }

    /**
     * 删除订单请求
     */
    private void sendDelOrderRequest() {
        showLoading();
        MyOrderBean orderBean = mAdapter.getData().get(mCurPosition);

        DelOrderRequest request = new DelOrderRequest();
        request.setOrderNum(orderBean.getOrderNum());
        // The presenter gets the order number directly, not the request object built above.
        mPresenter.delOrder(orderBean.getOrderNum());
    }

    /**
     * 删除订单dialog
     */
    private void delOrderDialog() {
        deleteDialog = CustomeDialogUtils.showDialog(null, "删除后您无法查看此订单详情,是否确认删除订单?", "确认", "取消", new GeneralHintDialog.OnClickRightListener() {
            @Override
            public void onClickRightListener() {
                sendDelOrderRequest();
                deleteDialog.dismissDialog();
            }
        }, new GeneralHintDialog.OnClickLeftListener() {
            @Override
            public void onClickLeftListener() {
                deleteDialog.dismissDialog();
            }
        });
        deleteDialog.show(getFragmentManager(), "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against an adapter that was never created.
        if (mAdapter != null) mAdapter.destroy();
    }
}
