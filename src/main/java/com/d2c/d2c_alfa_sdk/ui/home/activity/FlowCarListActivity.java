/*
 * Shows the user's vehicles so one can be chosen for buying data. initView asks the presenter for
 * the car list, and the presenter calls back getCarList or getCarListError. handleCarListResponse
 * keeps only cars whose available status is 2 and binds them to a new adapter. A tapped row comes
 * back through carItemAction, which opens FlowProductActivity with that car; adapter positions
 * index into the filtered list, not the full response.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.CarListResponse;
import com.d2c.d2c_alfa_sdk.ui.home.adapter.BuyFlowCarRecyclerAdapter;
import com.d2c.d2c_alfa_sdk.ui.home.contract.FlowCarListContract;
import com.d2c.d2c_alfa_sdk.ui.home.presenter.FlowCarListPresenter;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk.utils.VehiclelInfoUtils;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.SystemUiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 流量车辆选择页面
 */
public class FlowCarListActivity extends BaseMvpActivity<FlowCarListPresenter> implements FlowCarListContract.view, BuyFlowCarRecyclerAdapter.ViewClickListener {

    private LinearLayout mEmptyLL;
    private RecyclerView mCarListRV;
    /**
     * Holds only the cars with available status 2; it stays null until a successful response with
     * at least one car arrives.
     */
    private List<CarListResponse.CarListBean> mCarList;
    private BuyFlowCarRecyclerAdapter mCarAdapter;
    /**
     * Id of the current vehicle taken from the response, handed to the adapter together with the
     * list.
     */
    private String mCurDin;

    @Override
    protected FlowCarListPresenter bindPresenter() {
        return new FlowCarListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_flow_carlist;
    }

    @Override
    public void initView() {
        SystemUiUtils.showActionBar(this, "车辆列表").setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEmptyLL = (LinearLayout) findViewById(R.id.ll_empty);
        mCarListRV = (RecyclerView) findViewById(R.id.rv_list_car);
        mCarListRV.setLayoutManager(new LinearLayoutManager(this));
        // The loading indicator is hidden again by whichever callback the presenter invokes.
        showLoading();
        mPresenter.getCarList(1);
    }

    @Override
    public void initData() {

    }

    @Override
    public void getCarList(BaseResponse<CarListResponse> response) {
        hideLoading();
        if (response.getCode() == 0) {
            handleCarListResponse(response);
        } else {
            // A non-zero code is treated like an empty list: the empty view replaces the list and
            // the server message is shown as a toast.
            mEmptyLL.setVisibility(View.VISIBLE);
            mCarListRV.setVisibility(View.GONE);
            ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
        }
    }

    @Override
    public void getCarListError(String errorMsg) {
        // Unlike a non-zero code, a request error leaves both views' visibility as it was and only
        // shows the message.
        hideLoading();
        ToastUtils.showUpdateToastNew(this, errorMsg, 1);
    }

    private void handleCarListResponse(BaseResponse<CarListResponse> response) {
        CarListResponse carListBean = response.getData();
        if (carListBean.getNumOfTotalCars() > 0) {
            mCurDin = response.getData().getIovCurrentVehicle();
            // The response is saved first and the list is read back from VehiclelInfoUtils, so the
            // rows come from the stored copy; for example, three cars with statuses 2, 1, 2 give a
            // two-row list.
            VehiclelInfoUtils.getInstance().saveVehicleInfo(carListBean);
            List<CarListResponse.CarListBean> carList = VehiclelInfoUtils.getInstance().getVehicleInfo().getCarList();
            mCarList = new ArrayList<>();
            for (CarListResponse.CarListBean carListItemBean : carList) {
                if (carListItemBean.getAvailableStatus() == 2) {
                    mCarList.add(carListItemBean);
                }
            }
            if (mCarList.size() > 0) {
                mEmptyLL.setVisibility(View.GONE);
                mCarListRV.setVisibility(View.VISIBLE);
                // A new adapter is built on every successful response instead of updating an
                // existing one.
                mCarAdapter = new BuyFlowCarRecyclerAdapter(this);
                mCarAdapter.setViewClickListener(this);
                mCarAdapter.setmCarList(mCarList);
                mCarAdapter.setmCurDin(mCurDin);
                mCarListRV.setAdapter(mCarAdapter);
            } else {
                mEmptyLL.setVisibility(View.VISIBLE);
                mCarListRV.setVisibility(View.GONE);
            }
        } else {
            mEmptyLL.setVisibility(View.VISIBLE);
            mCarListRV.setVisibility(View.GONE);
        }
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    @Override
    public void carItemAction(int position) {
        // position comes from the adapter built over the filtered mCarList, so it indexes that
        // list.
        CarListResponse.CarListBean carListItemBean = mCarList.get(position);
        Intent intent = new Intent(this, FlowProductActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("carListBean", carListItemBean);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
