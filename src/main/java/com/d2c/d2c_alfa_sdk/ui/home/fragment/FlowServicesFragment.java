/*
 * Lists the flow services of the car passed in the host activity's intent in a single vertical
 * list, reloading through FlowProductPresenter on each resume and receiving the reply in getFlows.
 * A tapped row's index is kept so the next reload marks it selected, and the row's entity is
 * passed to FlowDetailActivity.
 */
package com.d2c.d2c_alfa_sdk.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.CarListResponse;
import com.d2c.d2c_alfa_sdk.bean.FlowEntity;
import com.d2c.d2c_alfa_sdk.ui.home.activity.FlowDetailActivity;
import com.d2c.d2c_alfa_sdk.ui.home.adapter.ServiceFlowAdapter;
import com.d2c.d2c_alfa_sdk.ui.home.contract.FlowProductContract;
import com.d2c.d2c_alfa_sdk.ui.home.presenter.FlowProductPresenter;
import com.d2c.d2c_alfa_sdk.ui.home.respone.AllFlowResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseFragment;

import java.util.List;

/**
 * 流量服务
 */
public class FlowServicesFragment extends BaseFragment implements FlowProductContract.view {

    private RecyclerView rv_list;
    private ServiceFlowAdapter adapter;
    private View emptyView;
    FlowProductPresenter mPresenter;
    private String mCurVin;
    private CarListResponse.CarListBean carListBean;
    private List<FlowEntity> serviceFlows;
    /**
     * Index of the last tapped row; -1 means nothing is restored on reload.
     */
    private int mCurServiceFlowPosition = -1;

    @Override
    public BaseActivity getCurrentContext() {
        return (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_flow_services, container, false);
        initView(mainView);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView(View mainView) {
        // As on the products page, the intent must carry "carListBean" or getVin on the next line
        // throws NullPointerException.
        carListBean = (CarListResponse.CarListBean) getActivity().getIntent().getSerializableExtra("carListBean");
        mCurVin = carListBean.getVin();
        mPresenter = new FlowProductPresenter(this);
        rv_list = mainView.findViewById(R.id.rv_list);
        // The empty view is inflated against rv_list's parent for its layout parameters but not
        // attached; the adapter shows it when it has no data.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.layout_service_flow_empty, (ViewGroup) rv_list.getParent(), false);
        // Starts with no data; rows arrive through setNewData in getFlows.
        adapter = new ServiceFlowAdapter(R.layout.service_flow_item_layout, null);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The index is saved before opening the detail page so the reload in onResume can
                // mark that row.
                mCurServiceFlowPosition = position;
                detailIntent(position);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {
        showLoading();
        // Same presenter call as the products page, with "2" as the first argument.
        mPresenter.getFlows("2", mCurVin);
    }

    private void detailIntent(int position) {
        Intent intent = new Intent(getActivity(), FlowDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("car_bean", carListBean);
        // The entity goes under "service_flow_bean", not the "flow_bean" key the products page
        // uses; serviceFlows is the list last handed to the adapter, so the position matches the
        // row.
        bundle.putSerializable("service_flow_bean", serviceFlows.get(position));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void getFlows(BaseResponse<AllFlowResponse> data) {
        hideLoading();
        // Code 0 with a non-empty list shows the rows; every other case clears the adapter and
        // sets the empty view.
        if (data.getCode() == 0) {
            if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                serviceFlows = data.getData().getList();
                if (serviceFlows != null && serviceFlows.size() > 0) {
                    rv_list.setVisibility(View.VISIBLE);
                    for (FlowEntity item : serviceFlows
                    ) {
                        item.setSelected(false);
                    }
                    // The bounds check skips restoring when nothing was tapped or the new list is
                    // shorter than the saved index; for example a saved index of 4 with 3 rows
                    // marks none.
                    if (mCurServiceFlowPosition >= 0 && mCurServiceFlowPosition < serviceFlows.size()) {
                        serviceFlows.get(mCurServiceFlowPosition).setSelected(true);
                    }
                    adapter.setNewData(serviceFlows);
                } else {
                    adapter.setEmptyView(emptyView);
                }
            } else {
                // setNewData(null) clears old rows so the empty view can appear in their place.
                adapter.setNewData(null);
                adapter.setEmptyView(emptyView);
            }
        } else {
            adapter.setNewData(null);
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void notNet() {
        // Only hides the loading indicator; rows already shown stay as they are.
        hideLoading();
    }
}
