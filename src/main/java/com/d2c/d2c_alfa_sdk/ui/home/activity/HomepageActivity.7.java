package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.d2c.d2c_alfa_sdk.MyEnum.OperationStatusEnum;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.RoOperateResponse;
import com.d2c.d2c_alfa_sdk.bean.RoStateResponse;
import com.d2c.d2c_alfa_sdk.bean.TabBean;
import com.d2c.d2c_alfa_sdk.bean.VehicleConditionResponse;
import com.d2c.d2c_alfa_sdk.ui.home.contract.HomepageContract;
import com.d2c.d2c_alfa_sdk.ui.home.presenter.HomepagePresenter;
import com.d2c.d2c_alfa_sdk.ui.home.widget.ColorArcProgressBar;
import com.d2c.d2c_alfa_sdk.utils.CarInfoManager;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.pagelet.ObservableScrollView;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.TXSharedPreferencesUtils;
import io.reactivex.disposables.CompositeDisposable;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;

public class HomepageActivity extends BaseMvpActivity<HomepagePresenter> implements HomepageContract.view,
        View.OnClickListener, ObservableScrollView.ScrollViewListener, CarInfoManager.MessageCallbackListener,
        EasyPermissions.PermissionCallbacks {
    /**
     *  车况相关组件_Start
     */
    private LinearLayout tire_info_layout;
    private ImageView tire_left_front_image,tire_right_front_image,tire_left_back_image,tire_right_back_image;
    private TextView tire_left_front_hint,tire_right_front_hint,tire_left_back_hint,tire_right_back_hint,tire_pressure_state,tire_pressure_default;
    private ColorArcProgressBar total_oil_progress;
    private TextView tv_oil,total_oil_range;
    private LinearLayout ll_odometer;

    /**
     *  车况相关组件_End
     */
    /**
     * 远程控制相关组件_Start
     */
    private List<TabBean> mTabBeanList;
    private String fuelLevel;

    private ImageView iv_ro_tab1,iv_ro_tab2,iv_ro_tab3,iv_ro_tab4,iv_ro_tab5,iv_ro_tab6;
    private TextView tv_ro_tab1,tv_ro_tab2,tv_ro_tab3,tv_ro_tab5,tv_ro_tab6;
    private LinearLayout ll_ro_tab1,ll_ro_tab2,ll_ro_tab3,ll_ro_tab4,ll_ro_tab5,ll_ro_tab6;

    /**
     * 记录控制指令类型
     */
    private int mControlType; // 4:启动，5:熄火
    private CompositeDisposable mControlPollingDisposable;
    private String roErrorMsg;
    /**
     * canClick follows the enabled state of the stop-engine tab: it is true after a successful
     * start and false after a successful stop.
     */
    private boolean roIsStop,canClick,isVehicleNotConnected;
    private String mPlatformResponseId; //轮询结果使用的 PlatformResponseId
    private String currentCarVin;

    /**
     * 远程控制相关组件_End
     */


    /**
     * 设置tire数据
     */
    private void setTireView(VehicleConditionResponse data){
        try {
            if(data.getDashboardVehicleData()!=null && data.getDashboardVehicleData().getTirePressure() !=null) {
                VehicleConditionResponse.DashboardVehicleDataBean.TirePressureBean mTirePressureData = data.getDashboardVehicleData().getTirePressure();
                // Only statuses 0 to 3 are mapped. 0 shows N/A with the default hint, 1 shows
                // normal, 2 shows abnormal, and 3 shows abnormal with the default hint. Any other
                // value leaves the layout and labels unchanged.
                int status = CarInfoManager.getInstance().get4TireStatus(mTirePressureData);
                if(status == 0){
                    tire_info_layout.setVisibility(View.VISIBLE);
                    tire_pressure_state.setText("N/A");
                    tire_pressure_default.setVisibility(View.VISIBLE);
                }else if (status == 1){
                    tire_info_layout.setVisibility(View.VISIBLE);
                    tire_pressure_state.setText("正常");
                    tire_pressure_default.setVisibility(View.GONE);
                }else if (status == 2){
                    tire_info_layout.setVisibility(View.VISIBLE);
                    tire_pressure_state.setText("异常");
                    tire_pressure_default.setVisibility(View.GONE);
                }else if (status == 3){
                    tire_info_layout.setVisibility(View.VISIBLE);
                    tire_pressure_state.setText("异常");
                    tire_pressure_default.setVisibility(View.VISIBLE);
                }

                /**
                 * RL：左后胎
                 */
                if (mTirePressureData.getRlTirePressure() != null) {
                    // INVISIBLE rather than GONE keeps the hint's space, so the layout does not
                    // shift between states.
                    tire_left_back_hint.setVisibility(View.INVISIBLE);
                    if (mTirePressureData.getRlTireSts() != null && mTirePressureData.getRlTireSts().equals("NORMAL")) {
                        tire_left_back_image.setBackgroundResource(R.mipmap.ic_codition_attention_back_big);
                    } else {
                        tire_left_back_image.setBackgroundResource(R.mipmap.ic_codition_attention_focus);
                    }
                } else {
                    tire_left_back_image.setBackgroundResource(R.mipmap.ic_codition_attention_back_gray);
                    tire_left_back_hint.setVisibility(View.VISIBLE);
                }

                /**
                 * RR：右后胎
                 */
                if (mTirePressureData.getRrTirePressure() != null) {
                    tire_right_back_hint.setVisibility(View.INVISIBLE);
                    if (mTirePressureData.getRrTireSts() != null && mTirePressureData.getRrTireSts().equals("NORMAL")) {
                        tire_right_back_image.setBackgroundResource(R.mipmap.ic_codition_attention_back_big);
                    } else {
                        tire_right_back_image.setBackgroundResource(R.mipmap.ic_codition_attention_focus);
                    }
                } else {
                    tire_right_back_image.setBackgroundResource(R.mipmap.ic_codition_attention_back_gray);
                    tire_right_back_hint.setVisibility(View.VISIBLE);
                }

                /**
                 * FL左前胎
                 */
                if (mTirePressureData.getFlTirePressure() != null) {
                    tire_left_front_hint.setVisibility(View.INVISIBLE);
                    if (mTirePressureData.getFlTireSts() != null && mTirePressureData.getFlTireSts().equals("NORMAL")) {
                        tire_left_front_image.setBackgroundResource(R.mipmap.ic_codition_attention_fornt_big);
                    } else {
                        tire_left_front_image.setBackgroundResource(R.mipmap.ic_codition_attention_fornt_focus_smart);
                    }
                } else {
                    tire_left_front_image.setBackgroundResource(R.mipmap.ic_codition_attention_fornt_gray);
                    tire_left_front_hint.setVisibility(View.VISIBLE);
                }

                /**
                 * FR右前胎
                 */
                if (mTirePressureData.getFrTirePressure() != null) {
                    tire_right_front_hint.setVisibility(View.INVISIBLE);
                    if (mTirePressureData.getFrTireSts() != null && mTirePressureData.getFrTireSts().equals("NORMAL")) {
                        tire_right_front_image.setBackgroundResource(R.mipmap.ic_codition_attention_fornt_big);
                    } else {
                        tire_right_front_image.setBackgroundResource(R.mipmap.ic_codition_attention_fornt_focus_smart);
                    }
                } else {
                    tire_right_front_image.setBackgroundResource(R.mipmap.ic_codition_attention_fornt_gray);
                    tire_right_front_hint.setVisibility(View.VISIBLE);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 设置油量
     */
    private void setOilView(VehicleConditionResponse vehicleConditionResponse){
        try {
            VehicleConditionResponse.DashboardVehicleDataBean mDashboardVehicleData = vehicleConditionResponse.getDashboardVehicleData();
            if(mDashboardVehicleData!=null){
                total_oil_progress.setArcBgColor(ContextCompat.getColor(this,R.color.color_5e5f68));
                    String gasRange = vehicleConditionResponse.getDashboardVehicleData().getGasRange();
                    // This local shadows the fuelLevel field, so the field is not updated here.
                    String fuelLevel = vehicleConditionResponse.getDashboardVehicleData().getFuelLevel(); //返回为百分数，如55表示55%
                    // A null, empty or "0" range shows the percentage text instead of the range.
                    // For example, fuelLevel "55" shows "55%".
                    if(TextUtils.isEmpty(gasRange) || "0".equals(gasRange)){
                        ll_odometer.setVisibility(View.GONE);
                        tv_oil.setVisibility(View.VISIBLE);
                        if(!TextUtils.isEmpty(fuelLevel)){
                            tv_oil.setText(fuelLevel +"%");
                        }else{
                            tv_oil.setText("--%");
                        }
                    }else{
                        ll_odometer.setVisibility(View.VISIBLE);
                        tv_oil.setVisibility(View.GONE);
                        total_oil_range.setText(gasRange);
                    }
                    int fuelLevelInt = 0;
                    if(!TextUtils.isEmpty(fuelLevel)){
                        // A value that is not a plain integer, such as "55.5", throws here and
                        // lands in the catch. The text views are already updated by then, but the
                        // progress value and colour are left as they were.
                        fuelLevelInt = Integer.parseInt(fuelLevel);
                    }
                    total_oil_progress.setProgress(fuelLevelInt);
                    // A level of 20 or below, including a missing level, which counts as 0, uses
                    // color_fd6802. For example, 20 uses color_fd6802 and 21 uses color_179103.
                    if(fuelLevelInt<=20){
                        total_oil_progress.setProgressColor(ContextCompat.getColor(this,R.color.color_fd6802));
                    }else{
                        total_oil_progress.setProgressColor(ContextCompat.getColor(this,R.color.color_179103));
                    }

            }else{
                ll_odometer.setVisibility(View.GONE);
                tv_oil.setVisibility(View.VISIBLE);
                total_oil_progress.setProgress(0f);
                // This placeholder has a space, "- -%", unlike the "--%" used above when only
                // fuelLevel is empty.
                tv_oil.setText("- -%");
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.i("HomepageActivity_TAG","setOilView()" + ": " + "e: " + e.getMessage());
        }
    }

    /**
     * 控制车辆返回结果
     */
    @Override
    public void controlCarResponse(BaseResponse<RoOperateResponse> homepageResponse) {
        // Any code from 100000 to 110000 inclusive is rewritten to 0 on the response object
        // itself, so it takes the success path below. For example, 100500 is handled exactly like
        // 0.
        if(homepageResponse.getCode()>=100000 && homepageResponse.getCode()<=110000){
            homepageResponse.setCode(0);
        }
        if(homepageResponse.getCode() == 0){
            // The id is stored before the status is checked, so it is set whatever status came
            // back.
            mPlatformResponseId = homepageResponse.getData().getPlatformResponseId();
            // Code 0 is expected to carry data with a status. A null data or status throws inside
            // this callback.
            if(homepageResponse.getData().getStatus().equals(OperationStatusEnum.ONGOING.getStatus())){
                // 正在进行车辆控制，开始轮询控制结果
                roPollingCountDown();
            }else if(homepageResponse.getData().getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())){
                // Only type 5 (stop) and type 4 (start) change the stop-engine tab and the stored
                // start time. For any other type, only the success popup is shown.
                if(mControlType == 5){
                    setFlameoutBtn(false);
                    canClick = false;
                    TXSharedPreferencesUtils.setValue(currentCarVin+"-lastStartEngineTime","0-"+currentCarVin);
                }else if(mControlType == 4){
                    setFlameoutBtn(true);
                    canClick = true;
                    // The stored value has the form "<millis>-<vin>" under the key
                    // "<vin>-lastStartEngineTime". A stop writes "0-<vin>" instead.
                    TXSharedPreferencesUtils.setValue(currentCarVin+"-lastStartEngineTime",System.currentTimeMillis()+"-"+currentCarVin);
                    // currentTimeMillis is read a second time here, so this value can differ by a
                    // few milliseconds from the one stored above.
                    startTimeTask(System.currentTimeMillis());
                }
                handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
            }else{
                roErrorMsg = homepageResponse.getData().getCn();
                handelControlComplete(OperationStatusEnum.ERROR.getStatus());
            }
        }else if(homepageResponse.getCode() == 29057){
            ToastUtils.showUpdateToastNew(this, homepageResponse.getMsg(),1);
            resetState();
        }else if (homepageResponse.getCode() == 29007){
            ToastUtils.showUpdateToastNew(this, homepageResponse.getMsg(),1);
            resetState();
        }
        else if(homepageResponse.getCode() == 29016){
            if(mControlType == 4){
                roErrorMsg = homepageResponse.getData().getCn();
                handelControlComplete(homepageResponse.getData().getStatus());
            }else{
                handelControlComplete(OperationStatusEnum.ERROR.getStatus());
            }
        } else {
            // The state is reset before the toast and the popup, and handelControlComplete resets
            // it again.
            resetState();
            ToastUtils.showUpdateToastNew(this, homepageResponse.getMsg(),1);
            if(homepageResponse.getCode() == 29012){

                handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus());
                // The flag is set only after handelControlComplete has run, so it is still unset
                // while the popup is being built.
                isVehicleNotConnected = true;
            } else {
                handelControlComplete(OperationStatusEnum.ERROR.getStatus());
            }
            // 11027 first resets the state and shows the ERROR popup, then sends the operate
            // request again. Each further 11027 response repeats this cycle.
            if (homepageResponse.getCode() == 11027) {
                 requestRoOperate();
            }
        }
    }

    //设置熄灭发动机图标UI
    private void setFlameoutBtn(boolean enable){
        // Every tab whose roId is 5 is updated. Only positions 0 to 5 have views, so a match at
        // index 6 or beyond changes only the bean's canClick.
        for(int i=0;i<mTabBeanList.size();i++){
            if(mTabBeanList.get(i).getRoId() == 5){
                mTabBeanList.get(i).setCanClick(enable);
                if(i==0){
                    ll_ro_tab1.setEnabled(enable);
                    iv_ro_tab1.setImageResource(enable ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab1.setTextColor(getResources().getColor(enable ? R.color.white: R.color.color_999999));
                }else if(i==1){
                    ll_ro_tab2.setEnabled(enable);
                    iv_ro_tab2.setImageResource(enable ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab2.setTextColor(getResources().getColor(enable ? R.color.white: R.color.color_999999));
                }else if(i==2){
                    ll_ro_tab3.setEnabled(enable);
                    iv_ro_tab3.setImageResource(enable ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab3.setTextColor(getResources().getColor(enable ? R.color.white: R.color.color_999999));
                }else if(i==3){
                    ll_ro_tab4.setEnabled(enable);
                    iv_ro_tab4.setImageResource(enable ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab3.setTextColor(getResources().getColor(enable ? R.color.white: R.color.color_999999));
                }else if(i==4){
                    ll_ro_tab5.setEnabled(enable);
                    iv_ro_tab5.setImageResource(enable ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab5.setTextColor(getResources().getColor(enable ? R.color.white: R.color.color_999999));
                }else if(i==5){
                    ll_ro_tab6.setEnabled(enable);
                    iv_ro_tab6.setImageResource(enable ? R.mipmap.icon_ro_close_engine : R.mipmap.icon_ro_cannot_close_engine);
                    tv_ro_tab6.setTextColor(getResources().getColor(enable ? R.color.white: R.color.color_999999));
                }
            }
        }

    }

    @Override
    public void controlPollingResponse(BaseResponse<RoStateResponse> homepageResponse) {
        // This maps the same 100000 to 110000 range to 0 as in controlCarResponse, so both
        // callbacks treat those codes alike.
        if(homepageResponse.getCode()>=100000 && homepageResponse.getCode()<=110000){
            homepageResponse.setCode(0);
        }
        if(homepageResponse.getCode() == 0){
            // The disposable is kept and roIsStop is left false, so polling goes on until a final
            // status arrives.
            if(homepageResponse.getData().getStatus().equals(OperationStatusEnum.ONGOING.getStatus())){
                // 正在进行车辆控制，继续拉取控制结果
                roIsStop = false;
            }else if(homepageResponse.getData().getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())){
                roIsStop = true;
                if(mControlPollingDisposable!=null){
                    mControlPollingDisposable.clear();
                }
                if(mControlType == 5){
                    canClick = false;
                    setFlameoutBtn(false);
                    TXSharedPreferencesUtils.setValue(currentCarVin+"-lastStartEngineTime","0-"+currentCarVin);
                }else if(mControlType == 4){
                    setFlameoutBtn(true);
                    canClick = true;
                    TXSharedPreferencesUtils.setValue(currentCarVin+"-lastStartEngineTime",System.currentTimeMillis()+"-"+currentCarVin);
                    startTimeTask(System.currentTimeMillis());
                }
                handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
            }else if(homepageResponse.getData().getStatus().equals(OperationStatusEnum.TIMEOUT.getStatus())){
                roIsStop = true;
                if(mControlPollingDisposable!=null){
                    mControlPollingDisposable.clear();
                }
                handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
            } else if (homepageResponse.getData().getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())) {
                isVehicleNotConnected = true;
                roIsStop = false;
            } else {
                roIsStop = true;
                roErrorMsg = homepageResponse.getData().getCn();
                if(mControlPollingDisposable!=null){
                    mControlPollingDisposable.clear();
                }
                handelControlComplete(OperationStatusEnum.ERROR.getStatus());
            }
        }else if(homepageResponse.getCode() == 29900){
             roIsStop = true;
            if(mControlPollingDisposable!=null){
                mControlPollingDisposable.clear();
            }
            resetState();
            if(TextUtils.isEmpty(homepageResponse.getMsg())) {
                ToastUtils.showUpdateToastNew(this, "错误码" + homepageResponse.getCode() + ",没有文案提示", 1);
            } else {
                ToastUtils.showUpdateToastNew(this, homepageResponse.getMsg(), 1);
            }
        }else if (homepageResponse.getCode() == 10) {
            roIsStop = true;
            if(mControlPollingDisposable!=null){
                mControlPollingDisposable.clear();
                handelControlComplete(OperationStatusEnum.ERROR.getStatus());
                ToastUtils.showUpdateToastNew(this, "网络请求失败，请连接后重试", 1);
            }
        } else if(homepageResponse.getCode() == 29016){
            if(mControlPollingDisposable!=null){
                mControlPollingDisposable.clear();
            }
            if(mControlType == 4){
                roErrorMsg = homepageResponse.getData().getCn();
                handelControlComplete(homepageResponse.getData().getStatus());
            }else{
                handelControlComplete(OperationStatusEnum.ERROR.getStatus());
            }
        } else if (homepageResponse.getData()!= null && !TextUtils.isEmpty(homepageResponse.getData().getStatus())) {
            if (homepageResponse.getData().getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                roIsStop = true;
                if(mControlPollingDisposable!=null){
                    mControlPollingDisposable.clear();
                }
                handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
            } else if (homepageResponse.getData().getStatus().equals(OperationStatusEnum.TIMEOUT.getStatus()))   {
                roIsStop = true;
                if(mControlPollingDisposable!=null){
                    mControlPollingDisposable.clear();
                }
                handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
            } else if (homepageResponse.getData().getStatus().equals(OperationStatusEnum.ERROR.getStatus()))   {
                roIsStop = true;
                if(mControlPollingDisposable!=null){
                    mControlPollingDisposable.clear();
                }
                handelControlComplete(OperationStatusEnum.ERROR.getStatus());
            } else if (homepageResponse.getData().getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())) {
                roIsStop = false;
                isVehicleNotConnected = true;
            }
            else {
                roErrorMsg = homepageResponse.getData().getCn();
                if(mControlPollingDisposable!=null){
                    mControlPollingDisposable.clear();
                }
                handelControlComplete(homepageResponse.getData().getStatus());
            }
        } else {
            roIsStop = true;
            if(mControlPollingDisposable!=null){
                mControlPollingDisposable.clear();
            }
            resetState();
            ToastUtils.showUpdateToastNew(this, homepageResponse.getCode()+": "+homepageResponse.getMsg(),1);
        }

    }

    /**
     * Every result path ends here: the state is reset first, then the popup is shown for the
     * current mControlType and status.
     */
    private void handelControlComplete(String status){
        Log.i("HomepageActivity_TAG","mControlType: "+mControlType);
        resetState();
        showRoResultPop(mControlType,status);
    }

}
