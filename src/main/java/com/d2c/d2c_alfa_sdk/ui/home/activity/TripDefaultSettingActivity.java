/*
 * Edits a fuel price per litre and a favourite switch, either as defaults for future trips or,
 * when the intent's type is 3, for a single trip identified by tripId. initData asks the presenter
 * for the current settings, and the presenter answers through getReportSettingData, which fills
 * the form. Saving validates the typed price and calls the presenter's update. Its answer arrives
 * in updateReportSetting, which on success sets result code 100 and closes the screen. The vin and
 * userid taken from DataRoute accompany both requests.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.ui.home.contract.TripDefaultSettingContract;
import com.d2c.d2c_alfa_sdk.ui.home.presenter.TripDefaultSettingPresenter;
import com.d2c.d2c_alfa_sdk.ui.home.respone.ReportSettingResponse;
import com.d2c.d2c_alfa_sdk.utils.CarInfoManager;
import com.d2c.d2c_alfa_sdk.utils.CashierInputFilter;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.noober.background.drawable.DrawableCreator;

import java.text.DecimalFormat;

public class TripDefaultSettingActivity extends BaseMvpActivity<TripDefaultSettingPresenter> implements TripDefaultSettingContract.view {

    private boolean mIsFavorite;
    private ImageView favorite_image;
    private EditText oil_edit;
    private ImageView cancel_image;
    private TextView update_text;
    /**
     * Only the value 3 changes behaviour here. It shows the favourite row, switches the tip text
     * and sends mTripId; any other value sends an empty trip id.
     */
    private int mType; //0:行程默认设置  3：行程详情
    private String mTripId;
    private TextView tv_tip;
    /**
     * Holds the last loaded or typed price as a string. It is the value sent on save.
     */
    private String oilPrice;
    private RelativeLayout oil_layout;
    private RelativeLayout favorite_layout;
    private String vin, userid;
    private final String TAG = "TripDefaultSetting";

    @Override
    public int getLayoutId() {
        return R.layout.activity_trip_default_setting;
    }

    @Override
    protected TripDefaultSettingPresenter bindPresenter() {
        return new TripDefaultSettingPresenter(this);
    }

    @Override
    public void initView() {
        vin = (String) DataRoute.getInstance().getData("vin");
        userid = (String) DataRoute.getInstance().getData("userid");
        mTripId = getIntent().getStringExtra("tripId");
        mType = getIntent().getIntExtra("type", 0);
        cancel_image = findViewById(R.id.cancel_image);
        tv_tip = findViewById(R.id.tv_tip);
        update_text = findViewById(R.id.update_text);
        oil_edit = findViewById(R.id.oil_edit);
        oil_layout = findViewById(R.id.oil_layout);
        favorite_layout = findViewById(R.id.favorite_layout);
        favorite_image = findViewById(R.id.favorite_image);
        favorite_image.setOnClickListener(this);
        cancel_image.setOnClickListener(this);
        update_text.setOnClickListener(this);

        if (mType == 3) {
            tv_tip.setText("行程详情的油价仅会生效于当前选定的行程，不会影响其他行程\n单位油价: 每升燃油的价格(CNY/L) 。");
            favorite_layout.setVisibility(View.VISIBLE);
        } else {
            tv_tip.setText("行程默认设置将在保存后对新的行程生效， 不会影响历史行程的统计。\n单位油价：每升燃油的价格（CNY/L）。");
            favorite_layout.setVisibility(View.GONE);
        }
        // The price row is only made visible when CarInfoManager.isOli is set; this code never
        // hides it.
        if (CarInfoManager.isOli) {
            oil_layout.setVisibility(View.VISIBLE);
        }

        oil_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Switches the save button between two drawables, one for a non-empty field and
                // one for an empty field, as a cue that a value is present.
                if (!TextUtils.isEmpty(s.toString())) {
                    update_text.setBackground(getResources().getDrawable(R.drawable.shape_solid_8f0d2c_radius4));

                } else {
                    update_text.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_solid_26ffffff_radius_4));

                }
            }
        });
    }

    @Override
    public void initData() {
        if (mType == 3) {
            favorite_layout.setVisibility(View.VISIBLE);
        } else {
            favorite_layout.setVisibility(View.GONE);
        }
        // The trip id goes only with type 3, so other types request the default settings.
        mPresenter.getReportSettingData(mType == 3 ? mTripId : "", vin, userid);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_image) {
            finish();
        } else if (v.getId() == R.id.update_text) {
            if (TextUtils.isEmpty(oil_edit.getText().toString().trim())) {
                ToastUtils.showUpdateToastNew(TripDefaultSettingActivity.this, "油价填写有误，请填入有效的数字", 2);
                return;
            }
            oilPrice = oil_edit.getText().toString().trim();

            // Rejects more than two decimal places. For example, "7.125" splits into "7" and
            // "125", and the length of 3 fails. "7.12" passes, and "7." splits into just "7",
            // which also passes. A lone "." gives an empty split array and is rejected here,
            // before parseDouble could fail on it.
            if (oilPrice.contains(".")) {
                 String[] split = oilPrice.split("\\.");
                 if (split.length == 0 || (split.length > 1 && split[1].length() > 2)) {
                     ToastUtils.showUpdateToastNew(TripDefaultSettingActivity.this, "油价填写有误，请填入有效的数字", 2);
                     return;
                 }
            }

            // The accepted range is greater than 0 and at most 99. For example, "0" and "99.5" are
            // rejected, while "99" is accepted.
            if (!TextUtils.isEmpty(oilPrice) && Double.parseDouble(oilPrice) > 0 && Double.parseDouble(oilPrice) <= 99) {
                requestReportSettingData();
            } else {
                ToastUtils.showUpdateToastNew(TripDefaultSettingActivity.this, "油价填写有误，请填入有效的数字", 2);
            }

        } else if (v.getId() == R.id.favorite_image) {
            // Only the local flag and the icon change here. The new value is sent with the next
            // successful save.
            mIsFavorite = !mIsFavorite;
            favorite_image.setImageDrawable(mIsFavorite ? getResources().getDrawable(R.mipmap.icon_switch_open) : getResources().getDrawable(R.mipmap.icon_switch_close));
        }
    }

    private void requestReportSettingData() {
        mPresenter.updateReportSetting(mType, mType == 3 ? mTripId : "", mIsFavorite, oilPrice, vin, userid);
    }

    @Override
    public void getReportSettingData(BaseResponse<ReportSettingResponse> reportSettingResponseBaseResponse) {
        if (reportSettingResponseBaseResponse.getCode() == 0) {
            if (reportSettingResponseBaseResponse.getData() != null) {
                ReportSettingResponse reportSettingResponse = reportSettingResponseBaseResponse.getData();
                // The price is shown with two decimals, so a stored "7.5" displays as "7.50".
                if (reportSettingResponse.getCostPerLiter() != null) {
                    oilPrice = reportSettingResponseBaseResponse.getData().getCostPerLiter();

                    DecimalFormat df = new DecimalFormat("0.00");
                    oil_edit.setText(df.format(Double.parseDouble(oilPrice)));

                    if (!TextUtils.isEmpty(oil_edit.getText().toString())) {
                        // The cursor is moved to the end so further typing appends to the loaded
                        // value.
                        oil_edit.setSelection(oil_edit.getText().length());
                    }

                    // This runs after setText, whose text watcher has already set a drawable. This
                    // built drawable therefore replaces the watcher's choice once a price has been
                    // loaded.
                    update_text.setBackground(new DrawableCreator.Builder()
                            .setSolidColor(getColor(R.color.color_8f0d2c))
                            .setCornersRadius(8)
                            .build());
                }
                if (reportSettingResponse.getIsFavorite() != null) {
                    mIsFavorite = reportSettingResponseBaseResponse.getData().getIsFavorite();
                    favorite_image.setImageDrawable(mIsFavorite ? getResources().getDrawable(R.mipmap.icon_switch_open) : getResources().getDrawable(R.mipmap.icon_switch_close));

                }
            }
        } else {
            ToastUtils.showUpdateToastNew(TripDefaultSettingActivity.this, reportSettingResponseBaseResponse.getMsg(), 1);
        }
        // The filter is installed after the loaded value is set, so that value is not passed
        // through it. The filter is installed whether or not the request succeeded.
        InputFilter[] filters={new CashierInputFilter()};  //限制输入
        oil_edit.setFilters(filters);


    }

    @Override
    public void updateReportSetting(BaseResponse baseResponse) {
        // A null response is treated as a failure, with a fixed fallback message. Result code 100
        // tells the caller that the settings changed.
        if (baseResponse != null && baseResponse.getCode() == 0) {
            ToastUtils.showUpdateToastNew(TripDefaultSettingActivity.this, "行程默认设置更新成功", 0);
            setResult(100);
            finish();
        } else {
            ToastUtils.showUpdateToastNew(TripDefaultSettingActivity.this, baseResponse != null ? baseResponse.getMsg() : "行程默认设置更新失败", 1);
        }

    }


    @Override
    public BaseActivity getCurrentContext() {
        return TripDefaultSettingActivity.this;
    }
}
