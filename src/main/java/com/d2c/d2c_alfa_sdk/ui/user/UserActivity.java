/*
 * Shows the signed-in user's profile and current car, and sends taps on to the order, product,
 * message, help and PIN screens. Each onResume picks a request path from what DataRoute holds. A
 * stored din first asks the presenter to make that car current. Otherwise a missing token or
 * userid triggers getToken. Every path that succeeds ends in getUserInfo. getUserInfoSuc then
 * reads the "user" entry from DataRoute, fills the views, stores the car's vin and din and
 * requests the car list. Once a non-empty din is stored this way, later resumes take the
 * set-current-car path.
 */
package com.d2c.d2c_alfa_sdk.ui.user;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.CarListResponse;
import com.d2c.d2c_alfa_sdk.bean.CheckExistEntity;
import com.d2c.d2c_alfa_sdk.bean.GetCarDetailPostEntity;
import com.d2c.d2c_alfa_sdk.bean.UserPostBean;
import com.d2c.d2c_alfa_sdk.net.GetHostUtils;
import com.d2c.d2c_alfa_sdk.ui.car.CarListActivity;
import com.d2c.d2c_alfa_sdk.ui.home.activity.ProtocolActivity;
import com.d2c.d2c_alfa_sdk.ui.user.contract.MyUserContract;
import com.d2c.d2c_alfa_sdk.ui.user.presenter.MyUserPresenter;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk.utils.VehiclelInfoUtils;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.ImageLoadUtils;
import com.d2c.d2c_alfa_sdk_library.utils.SystemUiUtils;

/**
 * 描述: 用户信息界面
 */
public class UserActivity extends BaseMvpActivity<MyUserPresenter> implements MyUserContract.view {

    private static final String TAG = "UserActivity";

    private TextView userNick, tv_phone;
    private ImageView userAvar;
    /**
     * Set only by getUserInfoSuc from the DataRoute "user" entry, and null until then.
     * initUserData and initCarData return early while it is null.
     */
    private UserPostBean userInfo;
    private TextView carName, carCode, carVin;
    private ImageView carIcon;
    private View shangpin, order, message;
    private View vin;
    private LinearLayout ll_help;
    private DataRoute dataRoute;


    @Override
    protected MyUserPresenter bindPresenter() {
        return new MyUserPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user;
    }


    @Override
    protected void onResume() {
        super.onResume();

        // A din in DataRoute may come from initCarData on an earlier load. When it is present, it
        // is sent to the presenter as the current car and the reply arrives in setCurrentCar,
        // which goes on to reload user info.
        String din = (String) DataRoute.getInstance().getData("din");
        if (!TextUtils.isEmpty(din)) {
            Log.i("currentDin", "userActivityDin: " + DataRoute.getInstance().getData("din"));
            GetCarDetailPostEntity getCarDetailPostEntity = new GetCarDetailPostEntity();
            getCarDetailPostEntity.setDin(din);
            mPresenter.setCurrentCar(getCarDetailPostEntity);
        } else {

            String token = (String) DataRoute.getInstance().getData("token");

            String useridDin = (String) DataRoute.getInstance().getData("userid");

            // If either value is missing, a fresh token is fetched first. getTokenSuc then
            // continues with getUserInfo, while getTokenErr closes the screen.
            if (TextUtils.isEmpty(token) || TextUtils.isEmpty(useridDin)) {
                mPresenter.getToken();
            } else {
                mPresenter.getUserInfo();
            }
        }
    }

    @Override
    public void initView() {
        SystemUiUtils.showActionBar(this, "");
        // The loading stays up until getUserInfoSuc runs, setCurrentCar reports a failure or a
        // request fails.
        showLoading();
        dataRoute = DataRoute.getInstance();
        userNick = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        userAvar = findViewById(R.id.user_avtor_img);
        carName = findViewById(R.id.my_car_name_txt);
        carCode = findViewById(R.id.my_car_code_txt);
        carVin = findViewById(R.id.my_car_vin_txt);
        carIcon = findViewById(R.id.user_car_icon);
        shangpin = findViewById(R.id.user_my_shangpin_ly);
        order = findViewById(R.id.user_my_order_ly);
        vin = findViewById(R.id.user_my_vin_ly);
        message = findViewById(R.id.user_my_message_ly);
        shangpin.setOnClickListener(this);
        order.setOnClickListener(this);
        vin.setOnClickListener(this);
        message.setOnClickListener(this);

        ll_help = findViewById(R.id.ll_help);

        setClick(R.id.user_my_vin_ly);
        setClick(R.id.user_my_message_ly);
        setClick(R.id.user_my_order_ly);
        setClick(R.id.user_my_shangpin_ly);
        setClick(R.id.ll_help);
    }

    /**
     * Returns without touching anything when the user has no car info. Otherwise it fills the car
     * texts, stores vin and din, and loads the car image only for a non-empty URL. Last, it asks
     * the presenter for the car list, whose reply is handled in getCarList.
     */
    private void initCarData() {
        if (userInfo == null || userInfo.getCarInfo() == null) {
            return;
        }
        UserPostBean.CarInfo carInfo = userInfo.getCarInfo();
        carName.setText(carInfo.getCarType());
        carCode.setText("车牌号：" + carInfo.getPlateNumber());
        carVin.setText("VIN：" + carInfo.getVin());
        // Keeps the VIN and din in DataRoute under "vin" and "din" so they can be read beyond this
        // screen (the first PIN set from here looks the car up by its din).
        DataRoute.getInstance().insertData("vin", carInfo.getVin());
        DataRoute.getInstance().insertData("din", carInfo.getDin());
        if (!TextUtils.isEmpty(carInfo.getCarTypeImageUrl())) {
            Glide.with(this).load(carInfo.getCarTypeImageUrl()).fitCenter().into(carIcon);
        }

        //  请求车辆信息
        mPresenter.getCarList(1);
    }


    /**
     * Fills name, avatar and phone from userInfo. The avatar is loaded only for a non-empty URL,
     * so otherwise the layout's image stays.
     */
    public void initUserData() {
        if (userInfo == null) {
            return;
        }
        userNick.setText(userInfo.getNick());
        if (!TextUtils.isEmpty(userInfo.getIconUrl())) {
            ImageLoadUtils.loadImageView1(this, userInfo.getIconUrl(), userAvar);
        }
        tv_phone.setText(userInfo.getUserPhone());
    }

    @Override
    public void initData() {
    }

    @Override
    public void notNet() {
        hideLoading();
        ToastUtils.showUpdateToastNew(this, "网络请求失败,请连接后重试", 2);
    }

    public void toList(View view) {
        Intent intent = new Intent(this, CarListActivity.class);
        startActivity(intent);
    }

    @Override
    public void getTokenSuc() {
        mPresenter.getUserInfo();
    }

    @Override
    public void getTokenErr() {
        //提示获取token失败
        ToastUtils.showUpdateToastNew(this, "获取token失败,请稍后再试", 1);
        // No retry is made: the toast is shown and the screen closes.
        finish();
    }

    @Override
    public void getUserInfoSuc() {
        hideLoading();
        // The user comes from DataRoute rather than from a callback argument, so this relies on
        // the "user" entry being stored before the presenter calls back.
        userInfo = (UserPostBean) DataRoute.getInstance().getData("user");
        initUserData();
        initCarData();
    }

    @Override
    public void setCurrentCar(BaseResponse baseResponse) {
        // Code 0 leads on to getUserInfo and then getUserInfoSuc. Any other code ends the loading
        // and shows the server's message instead.
        if (baseResponse.getCode() == 0) {
            mPresenter.getUserInfo();
        } else {
            hideLoading();
            ToastUtils.showUpdateToastNew(this, baseResponse.getMsg(), 1);
        }
    }

    @Override
    public void getCarList(BaseResponse<CarListResponse> response) {
        // With a non-zero code nothing is saved and no message is shown.
        if (response.getCode() == 0) {
            //填充数据
            VehiclelInfoUtils.getInstance().saveVehicleInfo(response.getData());
        }
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    @Override
    public void onUiClick(View v) {
        super.onUiClick(v);
        // Each id is tested on its own, without else-if. The ids differ, so at most one branch
        // runs per tap. The VIN entry opens no screen directly: the checkExist reply in
        // checkExistSuc picks which PIN screen to open.
        if (v.getId() == R.id.user_my_vin_ly) {
            mPresenter.checkExist();
        }

        if (v.getId() == R.id.user_my_message_ly) {
            Intent intent = new Intent(this, MessageSettingActivity.class);
            startActivity(intent);
        }


        if (v.getId() == R.id.ll_help) {
            Intent intent = new Intent(this, ProtocolActivity.class);
            intent.putExtra("title", "帮助说明");
            intent.putExtra("load_Url", GetHostUtils.getHelpCenterUrl());
            startActivity(intent);
        }
        if (v.getId() == R.id.user_my_order_ly) {
            Intent intent = new Intent(this, MyOrderActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.user_my_shangpin_ly) {
            Intent intent = new Intent(this, MyProductActivity.class);
            startActivity(intent);
        }

    }

    @Override
    public void checkExistSuc(BaseResponse<CheckExistEntity> response) {

        // A null response, or code 0 with null data, does nothing. exist true opens
        // PinCodeActivity with is_update set, and false opens SetingPinNewActivity. Any other code
        // shows the server message.
        if (response != null) {
            if (response.getCode() == 0) {
                if (response.getData() != null) {
                    if (response.getData().getExist()) {
                        Intent intent = new Intent(this, PinCodeActivity.class);
                        intent.putExtra("is_update", true);
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(this, SetingPinNewActivity.class));
                    }
                }
            } else {
                ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
            }
        }
    }
}
