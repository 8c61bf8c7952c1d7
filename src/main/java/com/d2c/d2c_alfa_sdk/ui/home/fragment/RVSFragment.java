/*
 * Shows a vehicle's remote status (door lock, engine and trunk) and its last update time on a
 * pull-to-refresh screen. When the view is created, the fragment builds its presenter, binds its
 * views, and reads the cached car info from DataRoute to choose the car image and trunk icon. The
 * first onResume starts a load, and later loads come from the pull gesture. Each load goes through
 * the presenter, which is given this fragment as its view. Results arrive in onRvsStateSuccess or
 * onRvsStateError, and both stop the refresh header. Status codes from the first data entry become
 * Chinese labels, with "--" for any code not listed.
 */
package com.d2c.d2c_alfa_sdk.ui.home.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.CarDetailEntity;
import com.d2c.d2c_alfa_sdk.bean.RvsStateResponse;
import com.d2c.d2c_alfa_sdk.pagelet.MyRefreshHeader;
import com.d2c.d2c_alfa_sdk.ui.home.contract.RVSContract;
import com.d2c.d2c_alfa_sdk.ui.home.presenter.RVSPresenter;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseFragment;
import com.d2c.d2c_alfa_sdk_library.utils.DateTimeUtils;
import com.d2c.d2c_alfa_sdk_library.utils.ImageLoadUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class RVSFragment extends BaseFragment implements View.OnClickListener, RVSContract.view {
    private final String TAG = "RVSFragment";
    RVSPresenter mPresenter;
    private TextView door_state;
    private TextView trunk_state;
    private TextView engine_state;
    private TextView update_text;
    private ImageView imgCar;
    private ImageView iv_car_type;
    private SmartRefreshLayout rvs_smartrefresh;
    private String modelCar;
    /**
     * Limits the automatic load to the first onResume, so coming back to this fragment does not
     * request again; later updates need a pull.
     */
    private boolean isFirstLoad = true;

    @Override
    public BaseActivity getCurrentContext() {
        // The cast fails if the host activity is not a BaseActivity, and getActivity returns null
        // once the fragment is detached.
        return (BaseActivity) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstLoad) {
            isFirstLoad = false;
            initData();
        }
        Log.i(TAG, "onResume");
    }

    public static RVSFragment getInstance() {
        return new RVSFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_rvs, container, false);
        initView(inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView(View view) {
        // The presenter is created here, in onCreateView, which runs before onResume, so it is set
        // before initData or a pull can use it.
        mPresenter = new RVSPresenter(this);
        door_state = (TextView) view.findViewById(R.id.door_state);
        imgCar = (ImageView) view.findViewById(R.id.imgCar);
        iv_car_type = (ImageView) view.findViewById(R.id.iv_car_type);
        engine_state = (TextView) view.findViewById(R.id.engine_state);
        trunk_state = (TextView) view.findViewById(R.id.trunk_state);
        update_text = (TextView) view.findViewById(R.id.update_text);
        rvs_smartrefresh = (SmartRefreshLayout) view.findViewById(R.id.rvs_smartrefresh);
        rvs_smartrefresh.setRefreshHeader(new MyRefreshHeader(getActivity()));
        rvs_smartrefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestRVSState();
            }
        });
        // When nothing is stored under "carInfo", the car image and trunk icon keep their layout
        // defaults and modelCar stays null.
        CarDetailEntity carInfo = (CarDetailEntity) DataRoute.getInstance().getData("carInfo");
        if (carInfo != null) {
            String url = carInfo.getCarTypeImageUrl();
            ImageLoadUtils.loadImageViewWithError(
                    getActivity()
                    , url
                    , imgCar
                    , R.mipmap.icon_homepage_car
                    , R.mipmap.icon_homepage_car
            );
            modelCar = carInfo.getModelCode();
            // Only model code "620" picks the first trunk icon; any other code, including a null
            // one, picks the second.
            if ("620".equals(modelCar)) {
                iv_car_type.setImageResource(R.mipmap.icon_rvs_trunk_no_suv);
            } else {
                iv_car_type.setImageResource(R.mipmap.icon_rvs_trunk_suv);
            }
        }
    }

    private void initData() {
        // Shows the refresh header for the initial load; finishRefresh in either callback closes
        // it.
        rvs_smartrefresh.autoRefresh();//加载时自动刷新
        requestRVSState();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRvsStateSuccess(BaseResponse<RvsStateResponse> result) {
        // Stops the header before any checks, so it closes whatever the result. A null result does
        // nothing more and shows no toast.
        rvs_smartrefresh.finishRefresh();
        if (result != null) {
            // Counts as success only with code 0 and a non-null first entry in a non-empty list.
            // In any other case the server's message is shown with toast type -1.
            if (result.getCode() == 0 && result.getData() != null && result.getData().getData() != null
                    && !result.getData().getData().isEmpty() && result.getData().getData().get(0) != null) {
                ToastUtils.showUpdateToastNew(getActivity(), "车辆状态更新成功", 0);
                // Only the first entry is read; any other entries are ignored.
                RvsStateResponse.DataBean1 dataBean = result.getData().getData().get(0);
                if (result.getData() != null && result.getData().getUpdateTime() != null) {
                    // The update time is formatted as yy/MM/dd HH:mm with a suffix, and the label
                    // is cleared when the time is missing.
                    update_text.setText(DateTimeUtils.getDateTime(result.getData().getUpdateTime(), "yy/MM/dd HH:mm") + " 更新");
                } else {
                    update_text.setText("");
                }
                //门锁状态
                if (dataBean.getLOCKUNLOCKVEHICLESTS() == 2) {
                    // Lock code 2 means locked, and codes 0, 1 and 3 to 6 mean unlocked.
                    door_state.setText("已上锁");
                } else if (dataBean.getLOCKUNLOCKVEHICLESTS() == 0 || dataBean.getLOCKUNLOCKVEHICLESTS() == 1 ||
                        dataBean.getLOCKUNLOCKVEHICLESTS() == 3 || dataBean.getLOCKUNLOCKVEHICLESTS() == 4 || dataBean.getLOCKUNLOCKVEHICLESTS() == 5 || dataBean.getLOCKUNLOCKVEHICLESTS() == 6) {
                    door_state.setText("已解锁");
                } else {
                    // Reached by a lock code outside 0 to 6, e.g. 7 or -1.
                    door_state.setText("--");
                }
                //引擎状态
                if (dataBean.getENGINESTS() == 0 || dataBean.getENGINESTS() == 3 || dataBean.getENGINESTS() == 6) {
                    // Engine codes 0, 3 and 6 mean off, and 1, 2, 4 and 5 mean on.
                    engine_state.setText("已关闭");
                } else if (dataBean.getENGINESTS() == 1 || dataBean.getENGINESTS() == 2 ||
                        dataBean.getENGINESTS() == 4 || dataBean.getENGINESTS() == 5) {
                    engine_state.setText("已开启");
                } else {
                    // Reached by an engine code outside 0 to 6.
                    engine_state.setText("--");
                }
                //后备箱状态
                if (dataBean.getREARTRUNKENABLELASTELSTS() == 1) {
                    trunk_state.setText("已解锁");
                } else if (dataBean.getREARTRUNKENABLELASTELSTS() == 0) {
                    trunk_state.setText("已上锁");
                } else {
                    trunk_state.setText("--");
                }
            } else {
                ToastUtils.showUpdateToastNew(getActivity(), result.getMsg(), -1);
            }
        }
    }

    @Override
    public void onRvsStateError(String msg) {
        // The error path also ends the refresh. It logs the message but shows a fixed
        // network-failure text with toast type 2.
        rvs_smartrefresh.finishRefresh();
        Log.i(TAG, "onRvsStateError(): msg: " + msg);
        ToastUtils.showUpdateToastNew(getActivity(), "网络请求失败,请连接后重试", 2);
    }

    private void requestRVSState() {
        // Used by both the pull gesture and initData.
        mPresenter.getRvsState();
    }

}
