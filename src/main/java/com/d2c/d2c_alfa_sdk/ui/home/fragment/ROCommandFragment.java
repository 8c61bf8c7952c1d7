/*
 * Shows a vehicle's remote-control commands in two three-column grids: a top list of up to three
 * common commands and a lower list of the rest, both loaded and saved per VIN. Dragging moves a
 * command between the lists. Tapping one runs it through an optional confirm dialog and a PIN
 * check into sendControlRequest, which calls the presenter. controlCarResponse then either
 * finishes the command or starts two-second polling, whose replies go through
 * controlPollingResponse. The static RoControlActivity.mControlComplete flag blocks taps and drags
 * while a command is running. After a successful engine start, a Timer counts down about fifteen
 * minutes and then sets canClick false on whichever adapter holds tab 5.
 */
package com.d2c.d2c_alfa_sdk.ui.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.d2c.d2c_alfa_sdk.MyEnum.OperationStatusEnum;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.CarDetailEntity;
import com.d2c.d2c_alfa_sdk.bean.RoOperateResponse;
import com.d2c.d2c_alfa_sdk.bean.RoStateResponse;
import com.d2c.d2c_alfa_sdk.bean.TabBean;
import com.d2c.d2c_alfa_sdk.ui.home.activity.RoControlActivity;
import com.d2c.d2c_alfa_sdk.ui.home.adapter.TabRoAdapter;
import com.d2c.d2c_alfa_sdk.ui.home.contract.ROCommandContract;
import com.d2c.d2c_alfa_sdk.ui.home.helper.TabRoTouchHelper;
import com.d2c.d2c_alfa_sdk.ui.home.helper.TabTouchHelper;
import com.d2c.d2c_alfa_sdk.ui.home.presenter.ROCommandPresenter;
import com.d2c.d2c_alfa_sdk.ui.home.request.ControlRequest;
import com.d2c.d2c_alfa_sdk.utils.CarInfoManager;
import com.d2c.d2c_alfa_sdk.utils.DataOperateUtil;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk.utils.UIUtil;
import com.d2c.d2c_alfa_sdk.widget.PinCheckDialog;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.pagelet.GeneralHintDialog;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseFragment;
import com.d2c.d2c_alfa_sdk_library.utils.AnimationUtils;
import com.d2c.d2c_alfa_sdk_library.utils.CustomeDialogUtils;
import com.d2c.d2c_alfa_sdk_library.utils.ImageLoadUtils;
import com.d2c.d2c_alfa_sdk_library.utils.TXSharedPreferencesUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * ROCommand页面
 */
public class ROCommandFragment extends BaseFragment implements View.OnClickListener, ROCommandContract.view, CarInfoManager.MessageCallbackListener {

    private final String TAG = "ROCommandFragment";
    /**
     * Created in initView; its results come back through onRoOperateSuccess/onRoOperateError and
     * onRoStateSuccess/onRoStateError.
     */
    ROCommandPresenter mPresenter;
    /**
     * roId of the last tapped tab. It picks the operation, the dialog text and the restored icon,
     * and it is reported to the result popup. It keeps its value after a command ends, so every
     * later callback reads the command that is running.
     */
    int mControlType;
    /**
     * Taken from the operate response and sent with every getRoState poll of that command.
     */
    private String mPlatformResponseId;
    /**
     * Holds the getCn() text of the last failed response; roControlResult passes it as the third
     * argument of showRoResultPop.
     */
    private String roErrorMsg;
    private String currentCarVin;

    /**
     * Set when a poll reports FAIL_VEHICLE_NOT_CONNECTED. Polling goes on, and when the run of
     * polls ends onComplete reports that status instead of TIMEOUT and resets the flag.
     */
    private boolean isVehicleNotConnected = false;
    /**
     * Set when a drag is refused and a result popup is shown; the next onTab call is ignored and
     * clears it.
     */
    boolean roOn;
    private int remainingTime;

    /**
     * Timer and task for the post-engine-start countdown; created in startTimeTask and cancelled
     * by the handler at zero or in onDestroy.
     */
    private Timer mTimer;
    private MyTask mTask;

    @Override
    public BaseActivity getCurrentContext()
    {
        return (BaseActivity) getActivity();
    }

    /**
     * Top (common) commands, saved under VIN+"HOME_RO"; the drag rules keep it between one and
     * three items.
     */
    List<TabBean> tabList = new ArrayList<>();
    /**
     * Lower (other) commands, saved under VIN+"ELSE_RO".
     */
    List<TabBean> tabRoList = new ArrayList<>();
    TabRoAdapter adapter;
    TabRoAdapter roAdapter;
    RecyclerView rv;
    RecyclerView rvRo;
    private ImageView imgCar;

    /**
     * Starts from the intent extra; set true by a successful engine start and false by a
     * successful engine stop or by the end of the countdown.
     */
    private boolean canClick;

    /**
     * Recomputed on each successful poll: true when tab 5 is in the top list.
     */
    private boolean flameoutInTop = false;

    /**
     * Holds the polling subscriptions. clear() disposes them but leaves the container usable, so a
     * later roPollingCountDown can add to it again.
     */
    CompositeDisposable mControlPollingDisposable;
    /**
     * Icon of the tapped tab; it spins while the command runs and setControlBtn restores it
     * afterwards.
     */
    ImageView mCurLoadingIV;
    private ImageView iv_tips;
    public static ROCommandFragment getInstance()
    {
        return new ROCommandFragment();
    }

    /**
     * The back callback is tied to this fragment's lifecycle and finishes the host activity, which
     * is assumed to be a RoControlActivity.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                ((RoControlActivity)getActivity()).finish();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ro_command, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads the car image once the view exists.
        initData();
    }



    /**
     * Builds the presenter, the two lists and both RecyclerViews with their drag helpers; runs
     * from onCreateView, before initData.
     */
    private void initView(View view) 
    {
        mPresenter = new ROCommandPresenter(this);
        // The VIN read from the host intent keys both stored lists and the saved engine-start
        // time.
        currentCarVin = getActivity().getIntent().getStringExtra("currentCarVin");
        canClick = getActivity().getIntent().getBooleanExtra("canClick",false);
        tabList.addAll(DataOperateUtil.homeRoList(getActivity(),currentCarVin));
        tabRoList.addAll(DataOperateUtil.elseRoList(getActivity(),currentCarVin));
        imgCar = view.findViewById(R.id.imgCar);
        iv_tips = view.findViewById(R.id.iv_tips);
        iv_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog explains that at most three common commands can be set; to swap one
                // in, first drag an existing one out to the lower area.
                dialog = CustomeDialogUtils.showDialog(getResources().getString(R.string.dialog_hint),
                        "常用远控指令最多设置三个。设置满三个后, 如需调整, 请先将想要取消的常用指令拖拽至非常用指令区域, 再将需要设置的指令拖拽至常用指令区域。",
                        "确定", new GeneralHintDialog.OnClickRightListener() {
                            @Override
                            public void onClickRightListener() {
                            }
                        });
                dialog.show(getActivity().getFragmentManager(), "a");
            }
        });

        rv =  view.findViewById(R.id.rv);
        rv.setAnimation(null);

        rv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The fourth argument is 1 for the top list and 0 for the lower list; canClick is passed
        // to both adapters.
        adapter = new TabRoAdapter(R.layout.tab_ro_item, tabList, getContext(), 1,canClick);


        adapter.setOnItemViewListener(new TabRoAdapter.OnItemViewListener() {
            @Override
            public void onItemView(ImageView imageView, TabBean tabBean) {
                Log.i("tab","tab: "+tabBean.getText());
                onTab(imageView, tabBean);
            }
        });
        rv.setAdapter(adapter);
        // The helper gets the same list and adapter as this fragment, so its removals and this
        // fragment's additions to the other list work on shared lists.
        ItemTouchHelper.Callback callback = new TabTouchHelper(getActivity(), tabList, adapter,currentCarVin);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rv);
        ((TabTouchHelper) callback).setOnRemovedItemViewListener(new TabTouchHelper.OnRemovedItemViewListener() {
            @Override
            public void onRemovedItemView(TabBean tabBean) {
                // A top item dragged out is appended to the lower list, which is then saved; while
                // a command runs this returns without adding it.
                if(!RoControlActivity.mControlComplete){
                    return;
                }
                tabRoList.add(tabBean);
                roAdapter.notifyDataSetChanged();
                DataOperateUtil.saveListData(getActivity(),currentCarVin+"ELSE_RO",tabRoList);
                Log.i(TAG,"onRemovedItemView()1: tabList: "+tabList.size()+"    "+new Gson().toJson(tabList));
                Log.i(TAG,"onRemovedItemView()1: tabRoList: "+tabRoList.size()+"    "+new Gson().toJson(tabRoList));
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Dragging is off while a command runs.
                if(!RoControlActivity.mControlComplete){
                    return false;
                }
                // The top list must keep one item: with a single item the drag is refused, roOn is
                // set and the activity popup gets type 101 with an empty message.
                if(tabList.size() == 1){
                    roOn = true;
                    roControlResult(101, "");
                    return false;
                }
                return true;
            }
        });

        rvRo = view.findViewById(R.id.rv_ro);
        rvRo.setAnimation(null);
        GridLayoutManager gridLayoutManagerRo = new GridLayoutManager(getActivity(), 3);

        rvRo.setLayoutManager(gridLayoutManagerRo);
        roAdapter = new TabRoAdapter(R.layout.tab_ro_item,tabRoList,getContext(),0,canClick);
        roAdapter.setOnItemViewListener(new TabRoAdapter.OnItemViewListener() {
            @Override
            public void onItemView(ImageView imageView, TabBean tabBean) {
                onTab(imageView, tabBean);
                Log.i("tab","tab: "+tabBean.getText());

            }
        });
        rvRo.setAdapter(roAdapter);
        // Same wiring for the lower grid, with TabRoTouchHelper over tabRoList.
        ItemTouchHelper.Callback ro_callback = new TabRoTouchHelper(getActivity(),tabRoList,roAdapter,currentCarVin);
        ItemTouchHelper ro_itemTouchHelper = new ItemTouchHelper(ro_callback);
        ro_itemTouchHelper.attachToRecyclerView(rvRo);
        ((TabRoTouchHelper)ro_callback).setOnRemovedItemViewListener(new TabRoTouchHelper.OnRemovedItemViewListener() {
            @Override
            public void onRemovedItemView(TabBean tabBean) {
                    {
                        // A lower item dragged out is appended to the top list, and the top list
                        // is saved; the move itself is gated by isLongPressDragEnabled below.
                        tabList.add(tabBean);
                        adapter.notifyDataSetChanged();
                        DataOperateUtil.saveListData(getActivity(),currentCarVin+"HOME_RO",tabList);
                        Log.i(TAG,"onRemovedItemView()2: tabList: "+tabList.size()+"    "+new Gson().toJson(tabList));

                        Log.i(TAG,"onRemovedItemView()2: tabRoList: "+tabRoList.size()+"    "+new Gson().toJson(tabRoList));

                    }
            }

            @Override
            public boolean isLongPressDragEnabled() {
                if(!RoControlActivity.mControlComplete){
                    return false;
                }
                // The top list holds at most three: at three items the drag from the lower list is
                // refused and the popup gets type 103.
                if(tabList.size() == 3){
                    roOn = true;
                    roControlResult(103, "");
                }

                if(tabList.size() == 3){
                    return false;
                }
                return true;
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 with result code 0 reopens the confirm dialog for the current mControlType.
        if (requestCode == 100) {
                if (resultCode == 0) {
                    shoPinPoupwindow();
                }
        }

    }

    /**
     * The parameters shadow the fields. The second argument is a status or an empty string, and
     * the third is always the stored field roErrorMsg.
     */
    private void roControlResult(int mControlType, String roErrorMsg) {
        RoControlActivity activity = (RoControlActivity) getActivity();
        if(activity != null){
            activity.showRoResultPop(mControlType, roErrorMsg, this.roErrorMsg);
        }
    }

    private void initData() 
    {
        // The car image comes from the CarDetailEntity stored in DataRoute under "carInfo", with
        // the default car icon as placeholder and error image.
        CarDetailEntity carInfo = (CarDetailEntity) DataRoute.getInstance().getData("carInfo");
        ImageLoadUtils.loadImageViewWithError(getActivity(), carInfo.getCarTypeImageUrl(), imgCar, R.mipmap.icon_homepage_car, R.mipmap.icon_homepage_car);
    }

    /**
     * Entry point for a tap in either grid. It records the icon and roId, then decides between the
     * confirm dialog and a direct send.
     */
    private void onTab(ImageView imageView, TabBean tabBean) {
        if(roOn){
            roOn = false;
            return;
        }
        // While a command is still running, a toast is shown and nothing is sent.
        if (!RoControlActivity.mControlComplete) {
            ToastUtils.showUpdateToastNew(getContext(), getActivity().getResources().getString(R.string.title_error_controling), 1);
            return;
        }

        int imgId = tabBean.getImgId();
        mCurLoadingIV = imageView;
        mControlType = tabBean.getRoId();
        // Types 1, 2 and 12 (doors locked, doors unlocked and trunk_hatch in sendControlRequest)
        // show the confirm dialog first. The others go straight to the PIN dialog when
        // UIUtil.isCheckPin() is true, or are sent at once.
        if (mControlType == 1 || mControlType == 2 || mControlType == 12) {
            shoPinPoupwindow();
        } else {
            if (UIUtil.isCheckPin()) {
                new PinCheckDialog(() -> sendControlRequest()).show(getActivity().getFragmentManager(),"");
            } else {
                sendControlRequest();
            }
        }
    }

    private GeneralHintDialog dialog;

    /**
     * Chooses the warning by type: lock asks that all doors be closed first, and unlock and trunk
     * ask the user to be near the car. Confirm leads to the PIN check or a direct send; cancel
     * does nothing.
     */
    void shoPinPoupwindow() {

        String tips = "";
        if (mControlType == 1) {
            tips = "请务必在车门全部关闭的状态下执行上锁操作，以免造成财产损失。";
        }else if (mControlType == 2 || mControlType == 12) {
            tips = "请确保您在车辆附近，以免造成财产损失。";
        }

        GeneralHintDialog hintDialog = CustomeDialogUtils.showDialog("提示", tips,
                "确定", "取消",
                new GeneralHintDialog.OnClickRightListener() {
                    @Override
                    public void onClickRightListener() {

                        if (UIUtil.isCheckPin()) {
                            new PinCheckDialog(() -> sendControlRequest()).show(getActivity().getFragmentManager(),"");
                        } else {
                            sendControlRequest();
                        }

                    }
                },
                new GeneralHintDialog.OnClickLeftListener() {
                    @Override
                    public void onClickLeftListener() {
                    }
                });
        hintDialog.show(getActivity().getFragmentManager(),"");
    }

    /**
     * Maps mControlType to an operation and state. For example, 4 gives "engine"/"STARTED" and 5
     * gives "engine"/"STOPPED". Types 8 to 11 also set Celsius and the fixed value 10 for the
     * climate fields. A type with no branch is sent with an empty operation.
     */
    private void sendControlRequest() {
        // Starts the spinner on the tapped icon before any network call.
        loadingAnimation(mCurLoadingIV);
        ControlRequest controlRequest = new ControlRequest();
        String operation = "";
        if (mControlType == 1) {
            operation = "doors";
            controlRequest.setState("LOCKED");
        } else if (mControlType == 2) {
            operation = "doors";
            controlRequest.setState("UNLOCKED");
        } else if (mControlType == 3) {
            operation = "alarm";
            controlRequest.setState("ON");

        } else if (mControlType == 7) {
            operation = "lights";
            controlRequest.setState("ON");
        } else if (mControlType == 4) {
            operation = "engine";
            controlRequest.setState("STARTED");
        } else if (mControlType == 5) {
            operation = "engine";
            controlRequest.setState("STOPPED");
        } else if (mControlType == 12) {
            operation = "trunk_hatch";
            controlRequest.setState("UNLOCKED");
        } else if (mControlType == 13) {
            operation = "trunk_hatch_unlock";
            controlRequest.setState("UNLOCKED");

        } else if (mControlType == 8) {
            operation = "climate_on";
            controlRequest.setState("ON");

            controlRequest.setTemperatureUOM("Celsius");
            controlRequest.setInteriorTemperature(10);
            controlRequest.setFanSpeed(10);
            controlRequest.setTargetTemp(10d);
            controlRequest.setTimeoutAfterTemp(10);
            controlRequest.setPreTripTimeout(10);
        } else if (mControlType == 9) {
            operation = "climate_off";
            controlRequest.setState("OFF");

            controlRequest.setTemperatureUOM("Celsius");
            controlRequest.setInteriorTemperature(10);
            controlRequest.setFanSpeed(10);
            controlRequest.setTargetTemp(10d);
            controlRequest.setTimeoutAfterTemp(10);
            controlRequest.setPreTripTimeout(10);
        } else if (mControlType == 10) {
            operation = "comfort_on";
            controlRequest.setState("AUTO_ON_COMFORT_ALL_START");

            controlRequest.setTemperatureUOM("Celsius");
            controlRequest.setInteriorTemperature(10);
            controlRequest.setFanSpeed(10);
            controlRequest.setTargetTemp(10d);
            controlRequest.setTimeoutAfterTemp(10);
            controlRequest.setPreTripTimeout(10);
        } else if (mControlType == 11) {
            operation = "comfort_off";
            controlRequest.setState("AUTO_ON_COMFORT_OFF");

            controlRequest.setTemperatureUOM("Celsius");
            controlRequest.setInteriorTemperature(10);
            controlRequest.setFanSpeed(10);
            controlRequest.setTargetTemp(10d);
            controlRequest.setTimeoutAfterTemp(10);
            controlRequest.setPreTripTimeout(10);
        }
        // Cleared before the request, so taps and drags stay blocked until a completion path sets
        // it true again.
        RoControlActivity.mControlComplete = false;
        // trunk_hatch goes through getRoOperate2; every other operation uses getRoOperate.
        if(operation.equals("trunk_hatch")){
            mPresenter.getRoOperate2(operation, controlRequest);
        }else {
            mPresenter.getRoOperate(operation, controlRequest);
        }
    }

    /**
     * Handles the first reply to a command. Codes from 100000 to 110000 inclusive count as
     * success, so 100500 becomes 0. With code 0, ONGOING starts polling, SUCCESS completes, and
     * any other status stores getCn() and reports ERROR.
     */
    public void controlCarResponse(BaseResponse<RoOperateResponse> result) 
    {

        if(result.getCode()>=100000 && result.getCode()<=110000){
            result.setCode(0);
        }
        if (result.getCode() == 0) 
        {
            mPlatformResponseId = result.getData().getPlatformResponseId();

            if (result.getData().getStatus().equals(OperationStatusEnum.ONGOING.getStatus())) {
                roPollingCountDown();
            } else if (result.getData().getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());

            } else {
                roErrorMsg = result.getData().getCn();
                handelControlComplete(OperationStatusEnum.ERROR.getStatus());
            }
        } else if (result.getCode() == 29016) {
            if (mControlType == 4) {
                roErrorMsg = result.getData().getCn();
                handelControlComplete(result.getData().getStatus());
            } else {
                handelControlComplete(OperationStatusEnum.ERROR.getStatus());
            }
        } else if (result.getCode() == 29057) {
            // Codes 29057 and 29007, and any other code, restore the icon, show the server message
            // and re-enable commands without the result popup.
            mCurLoadingIV.clearAnimation();
            setControlBtn();
            ToastUtils.showUpdateToastNew(getActivity(), result.getMsg(), 1);
            RoControlActivity.mControlComplete = true;
        } else if (result.getCode() == 29007) {
            mCurLoadingIV.clearAnimation();
            setControlBtn();
            ToastUtils.showUpdateToastNew(getActivity(), result.getMsg(), 1);
            RoControlActivity.mControlComplete = true;
        } else 
        {
            mCurLoadingIV.clearAnimation();
            setControlBtn();
            ToastUtils.showUpdateToastNew(getActivity(), result.getMsg(), 1);
            RoControlActivity.mControlComplete = true;
            // On 11027 the command is sent again after re-enabling; sendControlRequest clears the
            // flag again and restarts the spinner.
            if (result.getCode() == 11027) {
                // 返回11027时重新发送请求
                sendControlRequest();
            }
        }
    }

    /**
     * Handles each poll reply, using the same range rule for codes. ONGOING does nothing, so the
     * next tick polls again.
     */
    public void controlPollingResponse(BaseResponse<RoStateResponse> result) 
    {
        if(result.getCode()>=100000 && result.getCode()<=110000){
            result.setCode(0);
        }
        if (result.getCode() == 0) 
        {
            if (result.getData().getStatus().equals(OperationStatusEnum.ONGOING.getStatus())) {

            } else if (result.getData().getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                // A final status stops the remaining ticks, so the countdown's onComplete never
                // runs for this command.
                if (mControlPollingDisposable != null) {
                    mControlPollingDisposable.clear();
                }

                // Finds whether tab 5 is in the top list, so the canClick change goes to the
                // adapter that shows it.
                flameoutInTop = false;
                for(int i = 0; i < tabList.size(); i++)
                {
                    if(tabList.get(i).getRoId() == 5)
                    {
                        flameoutInTop = true;
                    }
                }
                // Engine stop saves "0-VIN" as the last start time. Engine start saves
                // "<millis>-VIN" and starts the 900-second countdown from now.
                if(mControlType == 5){//熄火
                    canClick = false;
                    TXSharedPreferencesUtils.setValue(currentCarVin+"-lastStartEngineTime","0-"+currentCarVin);
                }else if(mControlType == 4){//点火
                    canClick = true;
                    TXSharedPreferencesUtils.setValue(currentCarVin+"-lastStartEngineTime",System.currentTimeMillis()+"-"+currentCarVin);
                    startTimeTask(System.currentTimeMillis());
                }
                if(flameoutInTop){
                    adapter.setCanClick(canClick);
                    adapter.notifyDataSetChanged();
                }else {
                    roAdapter.setCanClick(canClick);
                    roAdapter.notifyDataSetChanged();
                }
                handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
            } else if (result.getData().getStatus().equals(OperationStatusEnum.TIMEOUT.getStatus())) {
                if (mControlPollingDisposable != null) 
                {
                    mControlPollingDisposable.clear();
                }
                handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
            } else if (result.getData().getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())) {
                isVehicleNotConnected = true;
            } else 
            {
                roErrorMsg = result.getData().getCn();
                if (mControlPollingDisposable != null) 
                {
                    mControlPollingDisposable.clear();
                }
                handelControlComplete(result.getData().getStatus());
            }
        } else if (result.getCode() == 29900) {
            if (mControlPollingDisposable != null) {
                mControlPollingDisposable.clear();
            }
            mCurLoadingIV.clearAnimation();
            setControlBtn();
            if (TextUtils.isEmpty(result.getMsg())) {
                ToastUtils.showUpdateToastNew(getActivity(), "错误码" + result.getCode() + ",没有文案提示", 1);
            } else {
                ToastUtils.showUpdateToastNew(getActivity(), result.getMsg(), 1);
            }
            RoControlActivity.mControlComplete = true;

        } else if (result.getCode() == 10) {
            if (mControlPollingDisposable != null) 
            {
                mControlPollingDisposable.clear();
                handelControlComplete(OperationStatusEnum.ERROR.getStatus());
                ToastUtils.showUpdateToastNew(getActivity(), "网络请求失败，请连接后重试", 1);
            }
        } else if (result.getCode() == 29016) {
            // Same as the 29016 case in controlCarResponse, but polling stops first.
            if (mControlPollingDisposable != null) {
                mControlPollingDisposable.clear();
            }
            if (mControlType == 4) {
                roErrorMsg = result.getData().getCn();
                handelControlComplete(result.getData().getStatus());
            } else {
                handelControlComplete(OperationStatusEnum.ERROR.getStatus());
            }
        } else if (result.getData() != null && !TextUtils.isEmpty(result.getData().getStatus())) {

            if (result.getData().getStatus().equals(OperationStatusEnum.SUCCESS.getStatus())) {
                if (mControlPollingDisposable != null) {
                    mControlPollingDisposable.clear();
                }
                handelControlComplete(OperationStatusEnum.SUCCESS.getStatus());
            } else if (result.getData().getStatus().equals(OperationStatusEnum.TIMEOUT.getStatus())) {
                if (mControlPollingDisposable != null) {
                    mControlPollingDisposable.clear();
                }
                handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
            } else if (result.getData().getStatus().equals(OperationStatusEnum.ERROR.getStatus())) {
                if (mControlPollingDisposable != null) {
                    mControlPollingDisposable.clear();
                }
                handelControlComplete(OperationStatusEnum.ERROR.getStatus());
            } else if (result.getData().getStatus().equals(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus())) {
                isVehicleNotConnected = true;
            } else {

                roErrorMsg = result.getData().getCn();
                if (mControlPollingDisposable != null) 
                {
                    mControlPollingDisposable.clear();
                }
                handelControlComplete(result.getData().getStatus());
            }
        } else {
            // Any remaining code stops polling, shows "code: message" and re-enables commands
            // without the popup.
            if (mControlPollingDisposable != null) {
                mControlPollingDisposable.clear();
            }
            mCurLoadingIV.clearAnimation();
            setControlBtn();
            ToastUtils.showUpdateToastNew(getActivity(), result.getCode() + ": " + result.getMsg(), 1);
            RoControlActivity.mControlComplete = true;
        }
    }

    /**
     * Polls every 2 seconds starting at once, 75 ticks in total (0 to 148 seconds). The wait toast
     * appears at ticks 15, 30, 45 and 70, that is at 30, 60, 90 and 140 seconds. Each reply
     * arrives through onRoStateSuccess.
     */
    private void roPollingCountDown() 
    {
        if (mControlPollingDisposable == null) {
            mControlPollingDisposable = new CompositeDisposable();
        }
        mControlPollingDisposable.add(Observable.interval(0, 2, TimeUnit.SECONDS)
                .take(75)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() 
                {
                    @Override
                    public void onNext(Long aLong) 
                    {
                        // Ticks run on the main thread because of observeOn, so the toast and the
                        // presenter call start from there.
                        if (aLong == 15 || aLong == 30 || aLong == 45 || aLong == 70) {
                            ToastUtils.showUpdateToastNew(getActivity(), "远控命令执行预计需要2-3分钟，请耐心等待。",0);
                        }
                        mPresenter.getRoState(mPlatformResponseId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error in the interval only re-enables commands; the spinner is left
                        // as it is.
                        RoControlActivity.mControlComplete = true;

                    }

                    @Override
                    public void onComplete() 
                    {
                        // Reached only if no poll gave a final status within the 75 ticks.
                        if (mControlPollingDisposable != null) {
                            mControlPollingDisposable.clear();
                        }
                        if (isVehicleNotConnected) {
                            handelControlComplete(OperationStatusEnum.FAIL_VEHICLE_NOT_CONNECTED.getStatus());
                            isVehicleNotConnected = false;
                        } else {
                            handelControlComplete(OperationStatusEnum.TIMEOUT.getStatus());
                        }
                    }
                }));
    }

    /**
     * Shared end of a command: stops the spinner, sends the type and status to the activity popup,
     * restores the icon and re-enables commands.
     */
    private void handelControlComplete(String status) {
        //操作完成，关闭loading
        if (mControlType != 6 && mCurLoadingIV!=null) {
            mCurLoadingIV.clearAnimation();
        }
        Log.i(TAG, "mControlType: " + mControlType);
        roControlResult(mControlType, status);
        if (mCurLoadingIV != null) {

            setControlBtn();
            mCurLoadingIV.clearAnimation();
        }
        RoControlActivity.mControlComplete = true;
    }

    /**
     * Restores the icon for types 1, 2, 3, 4, 5, 7 and 12; other types get no background change
     * here.
     */
    private void setControlBtn() {
        if (mCurLoadingIV != null) {
            if (mControlType == 1) {//锁车
                mCurLoadingIV.setBackgroundResource(R.mipmap.icon_ro_lock);
            }else if (mControlType == 2) {//解锁
                mCurLoadingIV.setBackgroundResource(R.mipmap.icon_ro_unlock);
            }  else if (mControlType == 3) { //鸣笛闪灯
                mCurLoadingIV.setBackgroundResource(R.mipmap.icon_ro_horn);
            } else if (mControlType == 7) { //车灯
                mCurLoadingIV.setBackgroundResource(R.mipmap.icon_ro_flash_light);
            } else if (mControlType == 4) { //点火
                mCurLoadingIV.setBackgroundResource(R.mipmap.icon_ro_startup);
            } else if (mControlType == 5) { //熄火
                mCurLoadingIV.setBackgroundResource(R.mipmap.icon_ro_close_engine);
            } else if (mControlType == 12) { //尾厢解锁
                mCurLoadingIV.setBackgroundResource(R.mipmap.icon_ro_trunk_suv);
            }
        }
    }

    /**
     * A null reply only re-enables commands.
     */
    @Override
    public void onRoOperateSuccess(@Nullable BaseResponse<RoOperateResponse> object) {
        if (object != null) {
            controlCarResponse(object);
        } else {
            RoControlActivity.mControlComplete = true;
        }
    }

    @Override
    public void onRoOperateError(String msg) {
        // Shows the error, re-enables commands and restores the icon if one was tapped.
        Log.i(TAG, "onChargingInfoError(): msg: " + msg);
        ToastUtils.showUpdateToastNew(getActivity(), msg, 1);
        RoControlActivity.mControlComplete = true;
        if (mCurLoadingIV != null) {
            mCurLoadingIV.clearAnimation();
            setControlBtn();
        }
    }

    @Override
    public void onRoStateSuccess(@Nullable BaseResponse<RoStateResponse> object) {
        if (object != null) {
            controlPollingResponse(object);
        } else {
            RoControlActivity.mControlComplete = true;
        }
    }

    /**
     * One failed poll does not end a command while polling subscriptions remain. The flag is reset
     * only when there is no container or it is empty.
     */
    @Override
    public void onRoStateError(String msg) {
        Log.i(TAG, "onChargingInfoError(): msg: " + msg);
        ToastUtils.showUpdateToastNew(getActivity(), msg, 1);
        if (mControlPollingDisposable == null || mControlPollingDisposable.size() == 0) {
            RoControlActivity.mControlComplete = true;
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Swaps the background to the refreshing icon and attaches a rotation of 3000 ms.
     */
    void loadingAnimation(ImageView iv) {
        iv.setBackgroundResource(R.mipmap.icon_refreshing_white);
        Animation animation = AnimationUtils.getRotateAnimationByCenter(3000);
        iv.setAnimation(animation);
    }

    /**
     * Stops polling, the countdown task and timer, and any queued handler messages, so none of
     * them reach the views after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mControlPollingDisposable != null) {
            mControlPollingDisposable.clear();
        }
        if (mTask != null) {
            mTask.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onMessageData(String data)
    {
        Log.i(TAG, "onMessageData(): data: " + data);
    }
    /**
     * Runs on the main looper and receives the countdown value in msg.what. Positive values are
     * only logged. Zero or below sets canClick false on the adapter that holds tab 5 and stops the
     * timer.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what > 0) {
                Log.i("remainingTime msg  ",msg.what+"");
            } else {
                    canClick = false;
                    if(flameoutInTop){
                        adapter.setCanClick(canClick);
                        adapter.notifyDataSetChanged();
                    }else {
                        roAdapter.setCanClick(canClick);
                        roAdapter.notifyDataSetChanged();
                    }
                if (mTask != null)
                    mTask.cancel();
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer.purge();
                        mTimer = null;
                    }
            }
        }
    };

    /**
     * Runs on the Timer thread. It posts the current value and then decrements it, so the handler
     * gets N, N-1, ... down to 0; starting from 900, the zero arrives on the 901st run, about 900
     * seconds later.
     */
    class MyTask extends TimerTask {
        private int mRemainingTime;

        public MyTask(int mRemainingTime) {
            this.mRemainingTime = mRemainingTime;
        }

        @Override
        public void run() {
            Message message = new Message();
            message.what = mRemainingTime--;
            mHandler.sendMessage(message);
        }
    }
    /**
     * remainingTime is 900 minus the whole seconds since time. If the start was 120000 ms ago, 900
     * - 120 = 780. The timer is reused, any earlier task is cancelled, and the new task runs at
     * once and then every second.
     */
    private void startTimeTask(long time) {
            remainingTime = 900 - (int) ((System.currentTimeMillis() - time) / 1000);
            if (mTimer == null) {
                mTimer = new Timer();
            }
            if (mTask != null) {
                mTask.cancel();
            }

            mTask = new MyTask(remainingTime);
            mTimer.schedule(mTask, 0, 1000);
    }

    /**
     * Network loss: stops polling, shows a toast, hides loading, re-enables commands and restores
     * the tapped icon.
     */
    @Override
    public void notNet() {
        if (mControlPollingDisposable != null)
        {
            mControlPollingDisposable.clear();
        }
        ToastUtils.showUpdateToastNew(getActivity(), "网络请求失败,请连接后重试", 2);
        hideLoading();
        RoControlActivity.mControlComplete = true;
        if(mCurLoadingIV!=null) {
            mCurLoadingIV.clearAnimation();
            setControlBtn();
        }
    }


}
