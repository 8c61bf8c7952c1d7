package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.CarListResponse;
import com.d2c.d2c_alfa_sdk.bean.LatestOffRoadResponse;
import com.d2c.d2c_alfa_sdk.bean.RoOperateResponse;
import com.d2c.d2c_alfa_sdk.bean.RoStateResponse;
import com.d2c.d2c_alfa_sdk.bean.TabBean;
import com.d2c.d2c_alfa_sdk.bean.VehicleConditionResponse;
import com.d2c.d2c_alfa_sdk.constant.BehaviorConstant;
import com.d2c.d2c_alfa_sdk.constant.ReportConstant;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSetEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorValetEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.manager.BehaviorInfoManager;
import com.d2c.d2c_alfa_sdk.ui.home.contract.HomepageContract;
import com.d2c.d2c_alfa_sdk.ui.home.presenter.HomepagePresenter;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CarCapacityResponse;
import com.d2c.d2c_alfa_sdk.ui.home.widget.ColorArcProgressBar;
import com.d2c.d2c_alfa_sdk.utils.CarInfoManager;
import com.d2c.d2c_alfa_sdk.utils.DataOperateUtil;
import com.d2c.d2c_alfa_sdk.utils.VehiclelInfoUtils;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.pagelet.ObservableScrollView;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.ImageLoadUtils;
import java.util.ArrayList;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;

public class HomepageActivity extends BaseMvpActivity<HomepagePresenter> implements HomepageContract.view, View.OnClickListener,
        ObservableScrollView.ScrollViewListener, CarInfoManager.MessageCallbackListener, EasyPermissions.PermissionCallbacks {

    private HorizontalScrollView hsv_cards;
    private RelativeLayout rl_title;
    private int imageHeight;
    private List<TabBean> mTabBeanList;
    private ColorArcProgressBar total_oil_progress;
    private ImageView img_health_state;
    private TextView tv_health_state;
    private ImageView img_offroad;
    private TextView tv_high_ele;
    private TextView tv_low_ele;
    private TextView tv_pitch;
    private TextView tv_tilt;
    private TextView tv_road_time;
    private TextView tv_road_title;
    private View cl_off_road_detail;
    private View cl_offRoad;
    private View cl_trip_report;
    private LinearLayout iol_layout;
    private LinearLayout ll_vehicle_find;
    private LinearLayout ll_ro;
    private ConstraintLayout cl_trip_view;
    private ConstraintLayout cl_drive_alert;
    private String currentCarVin;
    private String fuelLevel;
    private String mEngineType;
    private TextView tv_offroad_hint;
    private String mCurCarDin;
    private String mCarImageUrl;

    private boolean roIsStop; // 控车轮询是否停止的变量
    /**
     * Set when control polling ends. It gates the remote-operation redraw in getCarByDinSuccess.
     */
    private boolean mHomeControlComplete;

    /**
     * Compares roIds as sets, so order, duplicates and counts are ignored: [1,2] plus [3] matches
     * [3,1,2,2]. Two empty source lists and an empty current list also count as equal.
     */
    private boolean compareRoIds(List<TabBean> beanList1, List<TabBean> beanList2, List<TabBean> currentTabList) {
        List<Integer> mOriginDataList = new ArrayList<>();
        List<Integer> mCurrentDataList = new ArrayList<>();
        for (TabBean tabBean : beanList1) {
            mOriginDataList.add(tabBean.getRoId());
        }
        for (TabBean tabBean : beanList2) {
            mOriginDataList.add(tabBean.getRoId());
        }
        for (TabBean tabBean : currentTabList) {
            mCurrentDataList.add(tabBean.getRoId());
        }
        return mCurrentDataList.containsAll(mOriginDataList) && mOriginDataList.containsAll(mCurrentDataList);
    }

    /**
     * Entries are appended to whatever mTabBeanList already holds. Only PARENT3 cars save their
     * tabs; other cars just take beanList as it is. The storage keys are the VIN plus a suffix, so
     * a null VIN gives keys starting with "null".
     */
    private void updateLocaltabs(boolean updateLocal, List<TabBean> beanList) {
        if (CarInfoManager.isPARENT3) {
            if (updateLocal) {
                // An empty list adds nothing, so this saves whatever mTabBeanList already holds as
                // the home tabs. The ELSE_RO entry is left untouched.
                if (beanList.isEmpty()) {
                    mTabBeanList.addAll(beanList);
                    DataOperateUtil.saveListData(this, currentCarVin + "HOME_RO", mTabBeanList);
                } else {
                    // first three tabs go to the home list, the next four to the other list
                    List<TabBean> mTabList = new ArrayList<>();
                    // Entries from index 7 on are dropped. With 9 tabs, 3 go to the home list, 4
                    // go to ELSE_RO and 2 are not stored.
                    for (int i = 0; i < beanList.size(); i++) {
                        if (i == 0) {
                            mTabBeanList.add(beanList.get(0));
                        } else if (i == 1) {
                            mTabBeanList.add(beanList.get(1));
                        } else if (i == 2) {
                            mTabBeanList.add(beanList.get(2));
                        } else if (i == 3) {
                            mTabList.add(beanList.get(3));
                        } else if (i == 4) {
                            mTabList.add(beanList.get(4));
                        } else if (i == 5) {
                            mTabList.add(beanList.get(5));
                        } else if (i == 6) {
                            mTabList.add(beanList.get(6));
                        }
                    }
                    DataOperateUtil.saveListData(this, currentCarVin + "HOME_RO", mTabBeanList);
                    DataOperateUtil.saveListData(this, currentCarVin + "ELSE_RO", mTabList);
                }
            } else {
                // When not updating, the home tabs are read back from the copy stored under this
                // VIN.
                mTabBeanList.addAll(DataOperateUtil.homeRoList(this, currentCarVin));
            }
        } else {
            mTabBeanList.addAll(beanList);
        }
    }

    private void handleCarListResponse(BaseResponse<CarListResponse> carListResponseBaseResponse) {
        CarListResponse data = carListResponseBaseResponse.getData();
        int numOfTotalCars = data.getNumOfTotalCars();
        VehiclelInfoUtils.getInstance().saveVehicleInfo(data);
        // A count of 0, or of more than 1, takes the multi-car branch below.
        if (numOfTotalCars == 1) {
            // The DIN is stored before the empty-list check. The early return below skips the
            // BehaviorConstant.din assignment at the end, so that field keeps its previous value.
            mCurCarDin = carListResponseBaseResponse.getData().getIovCurrentVehicle();
            if (data.getCarList() == null || data.getCarList().size() == 0) {
                return;
            }
            CarListResponse.CarListBean carListBean = data.getCarList().get(0);
            ReportConstant.ENGINE_TYPE = carListResponseBaseResponse.getData().getCarList().get(0).getEngineType();
            this.currentCarVin = carListBean.getVin();
            int availableStatus = carListBean.getAvailableStatus();
            // The car image and BehaviorConstant.vin are set only for availability status 2 or 3.
            // The VIN field above is set for any status.
            if (availableStatus == 2 || availableStatus == 3) {
                mCarImageUrl = carListBean.getCarTypeImageUrl();
                BehaviorConstant.vin = carListBean.getVin();
            }
        } else if (!TextUtils.isEmpty(mCurCarDin = data.getIovCurrentVehicle())) {
            List<CarListResponse.CarListBean> carListBeans = data.getCarList();
            // There is no break, so if several cars share the DIN, the last one wins. getDin() is
            // the receiver of equals, so every car in the list needs a non-null DIN.
            for (int i = 0; i < carListBeans.size(); i++) {
                CarListResponse.CarListBean carListBean = carListBeans.get(i);
                if (carListBean.getDin().equals(mCurCarDin)) {
                    this.currentCarVin = carListBean.getVin();
                    this.mCarImageUrl = carListBean.getCarTypeImageUrl();
                    BehaviorConstant.vin = carListBean.getVin();
                    ReportConstant.ENGINE_TYPE = carListBean.getEngineType();
                }
            }
        }
        BehaviorConstant.din = mCurCarDin;
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Title alpha rises linearly from 0 to 255 as the page scrolls through imageHeight. With
        // imageHeight 400 and y 100, scale is 0.25 and alpha is 63 (63.75 truncated). If
        // imageHeight is 0, every positive y falls to the opaque branch, so there is no division
        // by zero.
        if (y <= 0) {
            rl_title.setBackgroundColor(Color.argb((int) 0, 28, 31, 42));
        } else if (y > 0 && y <= imageHeight) {
            float scale = (float) y / imageHeight;
            float alpha = (255 * scale);
            rl_title.setBackgroundColor(Color.argb((int) alpha, 28, 31, 42));
        } else {
            rl_title.setBackgroundColor(Color.argb((int) 255, 28, 31, 42));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            setRoView(false);
        } else if (requestCode == 103) {
            if (resultCode == RESULT_CANCELED) {
                handleMapRefreshClick();
            }
        } else if (requestCode == 105) {
            if (resultCode == RESULT_CANCELED) {
                // A cancelled return toggles valet mode and fills in defaults for any unset name,
                // radius or unit.
                setValetParkingRequest(true);
            }
        } else if (requestCode == 10086) {
            // finish() does not return, so the car detail request below runs for every result of
            // this request, including RESULT_OK.
            if (resultCode == RESULT_OK) {
                finish();
            }
            String din = (String) DataRoute.getInstance().getData("din");
            mPresenter.getCarDetail(din);
        }

    }

    //设置代客泊车
    private void setValetParkingRequest(Boolean modeNotify) {
        // modeNotify is unboxed in each test, so it must be non-null. With modeNotify false, the
        // stored values are copied as they are, even empty ones.
        showLoading();
        BehaviorValetEntity valetEntity = new BehaviorValetEntity();
        if (modeNotify && TextUtils.isEmpty(BehaviorInfoManager.getInstance().getValetEntity().getName())) {
            valetEntity.setName("\u4ee3\u5ba2\u6cca\u8f66");
        } else {
            valetEntity.setName(BehaviorInfoManager.getInstance().getValetEntity().getName());
        }

        // A stored radius of exactly 0 counts as unset and becomes 0.5. The KILOMETERS unit below
        // is applied only when the stored unit is also empty.
        if (modeNotify && BehaviorInfoManager.getInstance().getValetEntity().getRadius() == 0) {
            valetEntity.setRadius(0.5f);
        } else {
            valetEntity.setRadius(BehaviorInfoManager.getInstance().getValetEntity().getRadius());
        }

        if (modeNotify && TextUtils.isEmpty(BehaviorInfoManager.getInstance().getValetEntity().getRadiusUnits())) {
            valetEntity.setRadiusUnits("KILOMETERS");
        } else {
            valetEntity.setRadiusUnits(BehaviorInfoManager.getInstance().getValetEntity().getRadiusUnits());

        }
        // The request always sends the opposite of the stored active state, so each call toggles
        // valet mode on or off.
        valetEntity.setActive(!BehaviorInfoManager.getInstance().getValetEntity().isActive());
        BehaviorSetEntity behaviorSetEntity = new BehaviorSetEntity();
        behaviorSetEntity.setValet(valetEntity);
        mPresenter.setBehaviorStatus(behaviorSetEntity);
    }

    @Override
    public void checkExistError() {
        Log.i("HomepageActivity_TAG", "checkExistError()");
        String din = (String) DataRoute.getInstance().getData("din");
        mPresenter.getCarDetail(din);
    }

    @Override
    public void getCarByDinSuccess(BaseResponse<CarCapacityResponse> carCapacityBaseResponse) {
        hideLoading();
        if (carCapacityBaseResponse != null) {
            if ((carCapacityBaseResponse.getData() != null) && (carCapacityBaseResponse.getData().getVehicleModelServices() != null)) {
                CarCapacityResponse.VehicleModelServicesBean vehicleModelServices = carCapacityBaseResponse.getData().getVehicleModelServices();
                // Every capability flag is overwritten on each response, with false when its
                // service block is absent. This way none of the static flags keeps a value from a
                // car loaded earlier.
                if (vehicleModelServices.getPARENT3() != null) {
                    CarInfoManager.isPARENT3 = vehicleModelServices.getPARENT3().getEnable();
                } else {
                    CarInfoManager.isPARENT3 = false;
                }
                if (vehicleModelServices.getPHEV() != null) {
                    CarInfoManager.isPHEV = vehicleModelServices.getPHEV().getEnable();
                } else {
                    CarInfoManager.isPHEV = false;
                }
                if (vehicleModelServices.getPHEVR2() != null) {
                    CarInfoManager.isPHEVR2 = vehicleModelServices.getPHEVR2().getEnable();
                } else {
                    CarInfoManager.isPHEVR2 = false;
                }
                if (vehicleModelServices.getPHEV2() != null) {
                    CarInfoManager.isPHEV2 = vehicleModelServices.getPHEV2().getEnable();
                } else {
                    CarInfoManager.isPHEV2 = false;
                }
                if (vehicleModelServices.getPHEV3() != null) {
                    CarInfoManager.isPHEV3 = vehicleModelServices.getPHEV3().getEnable();
                } else {
                    CarInfoManager.isPHEV3 = false;
                }
                if (vehicleModelServices.getRVS() != null) {
                    CarInfoManager.isRVS = vehicleModelServices.getRVS().getEnable();
                } else {
                    CarInfoManager.isRVS = false;
                }
                if (vehicleModelServices.getVHR() != null) {
                    CarInfoManager.hasVHR = vehicleModelServices.getVHR().getEnable();
                } else {
                    CarInfoManager.hasVHR = false;
                }
                if (vehicleModelServices.getSQDF() != null) {
                    CarInfoManager.isSQDF = vehicleModelServices.getSQDF().getEnable();
                } else {
                    CarInfoManager.isSQDF = false;
                }
                if (vehicleModelServices.getADA_SQDF() != null) {
                    CarInfoManager.isADA_SQDF = vehicleModelServices.getADA_SQDF().getEnable();
                } else {
                    CarInfoManager.isADA_SQDF = false;
                }
                if (vehicleModelServices.getVF() != null) {
                    CarInfoManager.isVF = vehicleModelServices.getVF().getEnable();
                } else {
                    CarInfoManager.isVF = false;
                }
                if (vehicleModelServices.getTRIPREPORT() != null) {
                    CarInfoManager.isTRIPREPORT = vehicleModelServices.getTRIPREPORT().getEnable();
                } else {
                    CarInfoManager.isTRIPREPORT = false;
                }
                if (vehicleModelServices.getECOCOACHING20() != null) {
                    CarInfoManager.isECOCOACHING20 = vehicleModelServices.getECOCOACHING20().getEnable();
                } else {
                    CarInfoManager.isECOCOACHING20 = false;
                }
                // The off-road flag is taken from the ORPPLUS service.
                if (vehicleModelServices.getORPPLUS() != null) {
                    CarInfoManager.isOFFROAD = vehicleModelServices.getORPPLUS().getEnable();
                } else {
                    CarInfoManager.isOFFROAD = false;
                }
                if (vehicleModelServices.getRES() != null) {
                    CarInfoManager.isRES = vehicleModelServices.getRES().getEnable();
                } else {
                    CarInfoManager.isRES = false;
                }
                if (vehicleModelServices.getRDL() != null) {
                    CarInfoManager.isRDL = vehicleModelServices.getRDL().getEnable();
                } else {
                    CarInfoManager.isRDL = false;
                }
                if (vehicleModelServices.getRHL() != null) {
                    CarInfoManager.isRHL = vehicleModelServices.getRHL().getEnable();
                } else {
                    CarInfoManager.isRHL = false;
                }
                if (vehicleModelServices.getROLIGHTS() != null) {
                    CarInfoManager.isROLIGHTS = vehicleModelServices.getROLIGHTS().getEnable();
                } else {
                    CarInfoManager.isROLIGHTS = false;
                }
                if (vehicleModelServices.getROTRUNKUNLOCK() != null) {
                    CarInfoManager.isROTRUNKUNLOCK = vehicleModelServices.getROTRUNKUNLOCK().getEnable();
                } else {
                    CarInfoManager.isROTRUNKUNLOCK = false;
                }
                CarInfoManager.getInstance().engineStatus(mEngineType);
                //---------------------判断Parent3车辆---------------------------------
                if (vehicleModelServices.getPARENT3() != null && vehicleModelServices.getPARENT3().getEnable()) {
                    // The health and condition cards are requested only when VHR is enabled. Both
                    // of their callbacks call cardLoadingFinish.
                    if (CarInfoManager.hasVHR) {
                        hsv_cards.setVisibility(View.VISIBLE);
                        mPresenter.getVRCHealth();
                        mPresenter.getVehicleCondition();
                    } else {
                        hsv_cards.setVisibility(View.GONE);
                    }
                    iol_layout.setVisibility(View.VISIBLE);
                    ll_ro.setVisibility(View.VISIBLE);
                    // The remote-operation view is redrawn here only when mHomeControlComplete is
                    // true, as it is after a null polling state response.
                    if (mHomeControlComplete) {
                        setRoView(true);
                    }
                    if (CarInfoManager.isVF) {
                        ll_vehicle_find.setVisibility(View.VISIBLE);
                    } else {
                        ll_vehicle_find.setVisibility(View.GONE);
                    }
                    if (CarInfoManager.isOFFROAD) {
                        cl_offRoad.setVisibility(View.VISIBLE);
                        mPresenter.getLatestOffRoad();
                    } else {
                        cl_offRoad.setVisibility(View.GONE);
                    }
                    if (CarInfoManager.isTRIPREPORT) {
                        cl_trip_report.setVisibility(View.VISIBLE);
                        cl_trip_view.setVisibility(View.VISIBLE);
                        mPresenter.getReportInfo();
                    } else {
                        cl_trip_report.setVisibility(View.GONE);
                    }
                    cl_drive_alert.setVisibility(View.VISIBLE);
                    mPresenter.getBehaviorInfo();
                } else {
                    hsv_cards.setVisibility(View.GONE);
                    ll_vehicle_find.setVisibility(View.GONE);
                    cl_offRoad.setVisibility(View.GONE);
                    cl_trip_report.setVisibility(View.GONE);
                    cl_drive_alert.setVisibility(View.GONE);
                    ll_ro.setVisibility(View.VISIBLE);
                    if (mHomeControlComplete) {
                        setRoView(true);
                    }
                }
            } else {
                hideLoading();
            }
        }
    }

    @Override
    public void getCarByDinError(String msg) {
        hideLoading();
        Log.i("HomepageActivity_TAG", "onCarByDinError(): msg: " + msg);
    }

    @Override
    public void getVehicleConditionSuc(BaseResponse<VehicleConditionResponse> vehicleConditionResponseBaseResponse) {
        Log.i("HomepageActivity_TAG", "onVehicleConditionSuccess()");
        cardLoadingFinish();
        // The data is used only with code 0; any other outcome greys the arc background. fuelLevel
        // keeps its previous value when the dashboard block is missing.
        if (vehicleConditionResponseBaseResponse != null && vehicleConditionResponseBaseResponse.getData() != null && vehicleConditionResponseBaseResponse.getCode() == 0) {
            setOilView(vehicleConditionResponseBaseResponse.getData());
            if (vehicleConditionResponseBaseResponse.getData().getDashboardVehicleData() != null) {
                fuelLevel = vehicleConditionResponseBaseResponse.getData().getDashboardVehicleData().getFuelLevel();
            }
            setTireView(vehicleConditionResponseBaseResponse.getData());
        } else {
            total_oil_progress.setArcBgColor(ContextCompat.getColor(this, R.color.color_5e5f68));
        }
    }

    @Override
    public void getVRCHealth(BaseResponse<VehicleConditionResponse> healthBaseResponse) {
        cardLoadingFinish();
        // The response is dereferenced without a null check, so it must not be null here. Code 0
        // with null data, or any other code, shows N/A.
        if (healthBaseResponse.getCode() == 0 && healthBaseResponse.getData() != null) {
            setVHRHealth(healthBaseResponse.getData());
        } else {
            tv_health_state.setText("N/A");
            img_health_state.setImageResource(R.mipmap.icon_health_none);
        }
    }

    private void setVHRHealth(VehicleConditionResponse healthData) {
        // Health is a three-state Boolean: null shows N/A rather than normal or abnormal.
        if (healthData.getHealth() != null) {
            if (healthData.getHealth()) {
                tv_health_state.setText(R.string.normal);
                img_health_state.setImageResource(R.mipmap.icon_health_ok);
            } else {
                tv_health_state.setText(R.string.abnormal);
                img_health_state.setImageResource(R.mipmap.icon_health_error);
            }
        } else {
            tv_health_state.setText("N/A");
            img_health_state.setImageResource(R.mipmap.icon_health_none);
        }
    }

    @Override
    public void getVehicleConditionErr(String msg) {
        cardLoadingFinish();
        Log.i("HomepageActivity_TAG", "onVehicleConditionError(): msg: " + msg);
    }

    @Override
    public void onLatestOffRoadInfo(BaseResponse<LatestOffRoadResponse> latestOffRoadInfoBaseResponse) {
        // Code 0 with null data shows the empty hint. The detail block is made visible only when
        // data is present.
        if (latestOffRoadInfoBaseResponse.getCode() == 0) {
            LatestOffRoadResponse offRoadInfo = latestOffRoadInfoBaseResponse.getData();
            if (offRoadInfo == null) {
                tv_offroad_hint.setText(R.string.off_road_empty_hint);
            } else {
                // INVISIBLE keeps the hint's space in the layout, unlike GONE.
                tv_offroad_hint.setVisibility(View.INVISIBLE);
                cl_off_road_detail.setVisibility(View.VISIBLE);
                tv_road_title.setText(offRoadInfo.getTripName());
                tv_road_time.setText(offRoadInfo.getStartTime());
                tv_tilt.setText(offRoadInfo.getMaxRoll());
                tv_pitch.setText(offRoadInfo.getMaxPitch());
                tv_low_ele.setText(offRoadInfo.getMinAltitude());
                tv_high_ele.setText(offRoadInfo.getMaxAltitude());
                ImageLoadUtils.loadImageView(this, offRoadInfo.getImg(), img_offroad);
            }
        } else {
            // On an error code, the visibility of the detail block is left as it was.
            tv_offroad_hint.setText(R.string.unable_off_road_hint);
        }
    }

    @Override
    public void onRoOperateSuccess(BaseResponse<RoOperateResponse> roOperateResponseBaseResponse) {
        controlCarResponse(roOperateResponseBaseResponse);
    }

    @Override
    public void onRoStateSuccess(BaseResponse<RoStateResponse> roStateResponseBaseResponse) {
        if (roStateResponseBaseResponse != null) {
            controlPollingResponse(roStateResponseBaseResponse);
        } else {
            // A null state response ends polling and marks control complete. This lets the next
            // capability response redraw the remote-operation view.
            roIsStop = true;
            mHomeControlComplete = true;
        }
    }
}
