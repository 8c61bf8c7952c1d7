/*
 * Shows the flow packages of the car passed in the host activity's intent, fetching them through
 * FlowProductPresenter on every resume and receiving them in getFlows. The reply is split into
 * pcrf packages and base packages that are in use or waiting to be used; pcrf packages, if any,
 * take the whole page, otherwise two base grids are shown. Tapping a card records which list and
 * index were chosen and opens FlowDetailActivity, and the next reload marks that index selected
 * again.
 */
package com.d2c.d2c_alfa_sdk.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.CarListResponse;
import com.d2c.d2c_alfa_sdk.bean.FlowEntity;
import com.d2c.d2c_alfa_sdk.ui.home.activity.FlowDetailActivity;
import com.d2c.d2c_alfa_sdk.ui.home.adapter.AddFlowPackageAdapter;
import com.d2c.d2c_alfa_sdk.ui.home.adapter.NewBaseFlowAdapter;
import com.d2c.d2c_alfa_sdk.ui.home.contract.FlowProductContract;
import com.d2c.d2c_alfa_sdk.ui.home.presenter.FlowProductPresenter;
import com.d2c.d2c_alfa_sdk.ui.home.respone.AllFlowResponse;
import com.d2c.d2c_alfa_sdk.ui.home.widget.GridSpacingItemDecoration;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseFragment;
import com.d2c.d2c_alfa_sdk_library.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class FlowProductsFragment extends BaseFragment implements FlowProductContract.view {

    private ScrollView sv_flow;
    private TextView tv_add_on_flow, tv_base_flow;
    private RecyclerView mFlowListRV, mBaseFlowRV, rv_pcrf_flow_list;
    private LinearLayout mEmptyLL;
    private AddFlowPackageAdapter mAdapter;
    private NewBaseFlowAdapter mBaseAdapter, mPcrfAdapter;
    /**
     * Rebuilt on each response: mFlowList holds base packages with flow status "2", mBaseFlowList
     * those with status "1", and mPcrfFlowList every package whose pcrf type is not "2".
     */
    private List<FlowEntity> mFlowList, mBaseFlowList, mPcrfFlowList;
    FlowProductPresenter mPresenter;
    private String mCurVin;
    private CarListResponse.CarListBean carListBean;

    /**
     * Stays 0 until the first tap, so nothing is restored as selected on the first load.
     */
    private int mFlowSelectType; // 类型 1-待消耗基础流量包 2-使用中基础流量包 3-pcrf流量包
    /**
     * Index of the last tapped card in whichever base list mFlowSelectType names; types 1 and 2
     * share this field, and -1 matches no index.
     */
    private int mCurFlowPosition = -1;
    /**
     * Index of the last tapped pcrf card, read only when mFlowSelectType is 3.
     */
    private int mCurPcrfFlowPosition = -1;

    @Override
    public BaseActivity getCurrentContext() {
        // The host must be a BaseActivity, otherwise this cast throws ClassCastException.
        return (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_flow_products, container, false);
        initView(mainView);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from FlowDetailActivity reloads the packages and
        // rebuilds the adapters.
        loadData();
    }

    private void initView(View mainView) {
        // The host activity's intent must carry a CarListResponse.CarListBean under "carListBean";
        // if it is absent, getVin on the next line throws NullPointerException.
        carListBean = (CarListResponse.CarListBean) getActivity().getIntent().getSerializableExtra("carListBean");
        mCurVin = carListBean.getVin();
        mPresenter = new FlowProductPresenter(this);
        sv_flow = mainView.findViewById(R.id.sv_flow);
        tv_add_on_flow = mainView.findViewById(R.id.tv_add_on_flow);
        tv_base_flow = mainView.findViewById(R.id.tv_base_flow);
        mFlowListRV = mainView.findViewById(R.id.rv_flow_list);
        mBaseFlowRV = mainView.findViewById(R.id.rv_base_flow_list);
        rv_pcrf_flow_list = mainView.findViewById(R.id.rv_pcrf_flow_list);

        mEmptyLL = mainView.findViewById(R.id.ll_empty);

        // Vertical scrolling is switched off so this grid and the base grid below never scroll by
        // themselves; the pcrf grid further down keeps scrolling on, since it is shown while
        // sv_flow is hidden.
        GridLayoutManager flowLayoutManager = new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mFlowListRV.setLayoutManager(flowLayoutManager);
        // Two columns with 12 dp spacing, converted to pixels for the current screen density.
        mFlowListRV.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtils.dp2px(getActivity(), 12.0F), false));
        mFlowListRV.setHasFixedSize(true);

        GridLayoutManager baseFlowLayoutManager = new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mBaseFlowRV.setLayoutManager(baseFlowLayoutManager);
        mBaseFlowRV.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtils.dp2px(getActivity(), 12.0F), false));
        mBaseFlowRV.setHasFixedSize(true);

        GridLayoutManager pcs5LayoutManager = new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        rv_pcrf_flow_list.setLayoutManager(pcs5LayoutManager);
        rv_pcrf_flow_list.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtils.dp2px(getActivity(), 12.0F), false));
        rv_pcrf_flow_list.setHasFixedSize(true);
    }

    private void loadData() {
        // The indicator is hidden again by getFlows or notNet.
        showLoading();
        // FlowServicesFragment makes the same presenter call with "2" in place of "1".
        mPresenter.getFlows("1", mCurVin);
    }

    @Override
    public void getFlows(BaseResponse<AllFlowResponse> data) {
        hideLoading();
        // Only code 0 with a non-empty list reaches handleFlowListResponse; null data, a null list
        // or an empty list hides both sv_flow and the pcrf grid and shows the empty layout, as
        // does any other code.
        if (data.getCode() == 0) {
            if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                List<FlowEntity> flowEntityList = data.getData().getList();
                if (flowEntityList != null && flowEntityList.size() > 0) {
                    // Visibility of sv_flow and the pcrf grid is not set here;
                    // handleFlowListResponse sets it, which also undoes an earlier empty reply.
                    mEmptyLL.setVisibility(View.GONE);
                    handleFlowListResponse(flowEntityList);
                } else {
                    //为空
                    mEmptyLL.setVisibility(View.VISIBLE);
                }
            } else {
                sv_flow.setVisibility(View.GONE);
                rv_pcrf_flow_list.setVisibility(View.GONE);
                mEmptyLL.setVisibility(View.VISIBLE);
            }
        } else {
            //为空
            sv_flow.setVisibility(View.GONE);
            rv_pcrf_flow_list.setVisibility(View.GONE);
            mEmptyLL.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void notNet() {
        // Only the loading indicator is cleared; lists and visibility keep their last state.
        hideLoading();
    }

    /**
     * Sorts the reply into three fresh lists and builds new adapters for the visible ones rather
     * than updating the old adapters.
     */
    private void handleFlowListResponse(List<FlowEntity> flowEntityList) {
        mFlowList = new ArrayList<>();
        mBaseFlowList = new ArrayList<>();
        mPcrfFlowList = new ArrayList<>();

        //a. 将 产品 按照 pcrf_type  分为两类 type  2  基础流量包，其他 为 pcrf 流量包
        //b. 再将 基础流量包   根据  flow_status  1 使用中 2 待消耗   1 显示为 使用中的 基础流量包列表    2    显示为待消耗的   基础流量包列表
        //c. pcrf 流量包  平铺
        //d. 有 pcrf 流量包 时只显示 pcrf 列表，否则显示两个基础流量包列表，空 则 隐藏列表。


        for (FlowEntity item : flowEntityList) {
            // Every flag is cleared first so that at most one card, the restored one, ends up
            // selected.
            item.setSelected(false);
            //type  2  基础流量包
            if ("2".equals(item.getPcrfType())) {
                // A base package with an empty status, or a status other than "1" or "2", lands in
                // no list and is not shown; for example pcrf type "2" with flow status "3" is
                // dropped.
                if (!TextUtils.isEmpty(item.getFlowStatus())) {
                    if ("1".equals(item.getFlowStatus())) {//使用中
                        mBaseFlowList.add(item);
                    } else if ("2".equals(item.getFlowStatus())) {//待消耗
                        mFlowList.add(item);
                    }
                }
            } else {
                mPcrfFlowList.add(item);
            }
        }

        // Any pcrf package makes the pcrf grid the only visible list, even when base packages
        // exist as well.
        if (mPcrfFlowList.size() > 0) {
            sv_flow.setVisibility(View.GONE);
            mEmptyLL.setVisibility(View.GONE);
            rv_pcrf_flow_list.setVisibility(View.VISIBLE);
            // Restores the last tapped pcrf card by index, and if the list has shrunk below that
            // index no card is marked. Example: tap the third card (type 3, index 2), return from
            // the detail page, and the rebuilt list marks index 2.
            if (mFlowSelectType == 3) {
                for (int i = 0; i < mPcrfFlowList.size(); i++) {
                    if (i == mCurPcrfFlowPosition) {
                        mPcrfFlowList.get(i).setSelected(true);
                    } else {
                        mPcrfFlowList.get(i).setSelected(false);
                    }
                }
            }
            mPcrfAdapter = new NewBaseFlowAdapter(getActivity(), mPcrfFlowList);
            rv_pcrf_flow_list.setAdapter(mPcrfAdapter);
            // A tap stores the list type and index before opening the detail page, so detailIntent
            // can pick the entity and the next reload can restore the mark.
            mPcrfAdapter.setItemClick(new NewBaseFlowAdapter.BaseFlowItemClickListener() {
                @Override
                public void itemClick(int position) {
                    mFlowSelectType = 3;
                    mCurPcrfFlowPosition = position;
                    detailIntent();
                }
            });
        } else {
            // If both base lists are empty, sv_flow stays visible with both sections hidden and
            // the empty layout is not shown.
            sv_flow.setVisibility(View.VISIBLE);
            mEmptyLL.setVisibility(View.GONE);
            rv_pcrf_flow_list.setVisibility(View.GONE);
            if (mFlowList.size() > 0) {
                tv_add_on_flow.setVisibility(View.VISIBLE);
                mFlowListRV.setVisibility(View.VISIBLE);
                // Type 1 means the last tap was in this pending list, so mCurFlowPosition indexes
                // it.
                if (mFlowSelectType == 1) {
                    for (int i = 0; i < mFlowList.size(); i++) {
                        if (i == mCurFlowPosition) {
                            mFlowList.get(i).setSelected(true);
                        } else {
                            mFlowList.get(i).setSelected(false);
                        }
                    }
                }
                mAdapter = new AddFlowPackageAdapter(getActivity(), mFlowList);
                mFlowListRV.setAdapter(mAdapter);
                mAdapter.setItemClick(new AddFlowPackageAdapter.BuyFlowItemClickListener() {
                    @Override
                    public void itemClick(int position) {
                        mFlowSelectType = 1;
                        mCurFlowPosition = position;
                        detailIntent();
                    }
                });
            } else {
                tv_add_on_flow.setVisibility(View.GONE);
                mFlowListRV.setVisibility(View.GONE);
            }

            if (mBaseFlowList.size() > 0) {
                tv_base_flow.setVisibility(View.VISIBLE);
                mBaseFlowRV.setVisibility(View.VISIBLE);
                // Type 2 reuses mCurFlowPosition, so the index belongs to this list only when the
                // last tap was here.
                if (mFlowSelectType == 2) {
                    for (int i = 0; i < mBaseFlowList.size(); i++) {
                        if (i == mCurFlowPosition) {
                            mBaseFlowList.get(i).setSelected(true);
                        } else {
                            mBaseFlowList.get(i).setSelected(false);
                        }
                    }
                }
                mBaseAdapter = new NewBaseFlowAdapter(getActivity(), mBaseFlowList);
                mBaseFlowRV.setAdapter(mBaseAdapter);
                mBaseAdapter.setItemClick(new NewBaseFlowAdapter.BaseFlowItemClickListener() {
                    @Override
                    public void itemClick(int position) {
                        mFlowSelectType = 2;
                        mCurFlowPosition = position;
                        detailIntent();
                    }
                });

            } else {
                tv_base_flow.setVisibility(View.GONE);
                mBaseFlowRV.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Sends the car bean and the tapped entity, looked up by the stored type and index right after
     * the tap, against the same lists the adapters were built from.
     */
    private void detailIntent() {
        Intent intent = new Intent(getActivity(), FlowDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("car_bean", carListBean);
        if (mFlowSelectType == 1) {
            bundle.putSerializable("flow_bean", mFlowList.get(mCurFlowPosition));
        } else if (mFlowSelectType == 2) {
            bundle.putSerializable("flow_bean", mBaseFlowList.get(mCurFlowPosition));
        } else if (mFlowSelectType == 3) {
            bundle.putSerializable("flow_bean", mPcrfFlowList.get(mCurPcrfFlowPosition));
        }

        intent.putExtras(bundle);
        startActivity(intent);
    }
}
