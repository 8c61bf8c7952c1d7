/*
 * Product detail page for a data or service package bought for one car. initData reads the car and
 * a monthly data package or a service package from the launching intent, fills the price, validity
 * and limit rows, then asks the presenter for the product detail, whose callback stores the
 * category. The buy button requires the agreement checkbox; for a monthly package it then checks
 * the car's remaining quota and may ask for confirmation before orderIntent opens the payment
 * page. Clickable spans in the agreement text ask the presenter for a document URL, and its
 * callbacks open ProtocolActivity with it.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.CarListResponse;
import com.d2c.d2c_alfa_sdk.bean.FlowEntity;
import com.d2c.d2c_alfa_sdk.bean.NoPcrfFlowEntity;
import com.d2c.d2c_alfa_sdk.bean.PcrfFlowEntity;
import com.d2c.d2c_alfa_sdk.ui.home.contract.FlowDetailContract;
import com.d2c.d2c_alfa_sdk.ui.home.presenter.FlowDetailPresenter;
import com.d2c.d2c_alfa_sdk.ui.home.respone.FlowDetailResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.ProtocolResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.pagelet.GeneralHintDialog;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.CustomeDialogUtils;
import com.d2c.d2c_alfa_sdk_library.utils.ImageLoadUtils;
import com.d2c.d2c_alfa_sdk_library.utils.SystemUiUtils;

import java.math.BigDecimal;
import java.util.List;

public class FlowDetailActivity extends BaseMvpActivity<FlowDetailPresenter> implements FlowDetailContract.view {

    private LinearLayout ll_all_flow, ll_month_flow_limit, ll_validity;
    private TextView tv_price, tv_all_flow, tv_validity, tv_month_flow_limit, tv_month_limit_desc, tv_product_describe, tv_flow_tips, tv_product_title, tv_agreement;
    private CarListResponse.CarListBean mCarBean;
    /**
     * Both come from intent extras; when both are present, the service package decides which rows
     * are shown, but mFlowBean supplies goodsId and is the one passed to the order page.
     */
    private FlowEntity mFlowBean, mServiceFlowBean;
    /**
     * goodsId is sent to the presenter for the detail; category stays null until getFlowDetail
     * succeeds, and is forwarded to the order page as it is.
     */
    private String goodsId, category;
    private ImageView mCarIV;
    private TextView mNameTV, mPlateTV, mVinTV;
    private TextView mBuyTV;
    /**
     * Display suffixes derived in initData from the package's unit codes.
     */
    private String monthlyLimitUnit, validityDateUnit,flowValueUnit;
    private boolean curIsServiceFlow = true; //当前是否准备购买服务流量
    private CheckBox cb_service_protocol;
    /**
     * Toggled by the checkbox click listener together with its background image, while the buy
     * button reads the CheckBox's own checked state.
     */
    private boolean cbIsCheck = false;
    //温馨提示
    private GeneralHintDialog dialog;

    @Override
    protected FlowDetailPresenter bindPresenter() {
        return new FlowDetailPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_flow_detail_activity;
    }

    @Override
    public void initView() {
        SystemUiUtils.showActionBar(this, "商品详情").setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_price = findViewById(R.id.tv_price);
        tv_product_title = findViewById(R.id.tv_product_title);
        ll_all_flow = findViewById(R.id.ll_all_flow);
        tv_all_flow = findViewById(R.id.tv_all_flow);
        ll_validity = findViewById(R.id.ll_validity);
        tv_validity = findViewById(R.id.tv_validity);
        ll_month_flow_limit = findViewById(R.id.ll_month_flow_limit);
        tv_month_flow_limit = findViewById(R.id.tv_month_flow_limit);
        tv_month_limit_desc = findViewById(R.id.tv_month_limit_desc);

        mCarIV = (ImageView) findViewById(R.id.iv_cat_pic);
        mNameTV = (TextView) findViewById(R.id.tv_name);
        mPlateTV = (TextView) findViewById(R.id.tv_plate);
        mVinTV = (TextView) findViewById(R.id.tv_vin);
        tv_product_describe = findViewById(R.id.tv_product_describe);
        tv_flow_tips = findViewById(R.id.tv_flow_tips);
        mBuyTV = (TextView) findViewById(R.id.tv_buy);

        cb_service_protocol = findViewById(R.id.cb_service_protocol);
        // The background is swapped on each tap so the icon follows the selection.
        cb_service_protocol.setOnClickListener(v -> {
            if (cbIsCheck) {
                cbIsCheck = false;
                cb_service_protocol.setBackgroundResource(R.mipmap.icon_cb_protocol_unselect);
            } else {
                cbIsCheck = true;
                cb_service_protocol.setBackgroundResource(R.mipmap.icon_agree);
            }
        });

        tv_agreement = findViewById(R.id.tv_agreement);
        setAgreementView();

        mBuyTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order of checks: the agreement first, then service packages skip the quota
                // check, while monthly packages go straight to ordering only when checkFlowPrecent
                // allows it, otherwise the user confirms in a dialog.
                if (cb_service_protocol.isChecked()) {
                    if (mServiceFlowBean != null) {
                        orderIntent();
                    } else {
                        if (checkFlowPrecent()) {
                            orderIntent();
                        } else {
                            showFlowPromptDialog();
                        }
                    }
                } else {
                    // Without agreement, a hint dialog with only a confirm button is shown and
                    // nothing is ordered.
                    CustomeDialogUtils.showDialog("提示", FlowDetailActivity.this.getResources().getString(R.string.account_unicom_service_protocol), getResources().getString(R.string.dialog_confirm), null, () -> {

                    }, null).show(getFragmentManager(), "");
                }
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        mCarBean = (CarListResponse.CarListBean) intent.getSerializableExtra("car_bean");
        mFlowBean = (FlowEntity) intent.getSerializableExtra("flow_bean");
        // car_bean is needed because its fields are read below without a check; if neither package
        // extra is present, goodsId stays null and is still sent to the presenter.
        mServiceFlowBean = (FlowEntity) intent.getSerializableExtra("service_flow_bean");
        if (mFlowBean != null) {
            goodsId = mFlowBean.getId();
        } else if (mServiceFlowBean != null) {
            goodsId = mServiceFlowBean.getId();
        }
        if (mServiceFlowBean != null) {
            curIsServiceFlow = true; //服务流量
            ll_validity.setVisibility(View.VISIBLE);
            ll_month_flow_limit.setVisibility(View.VISIBLE);
            ll_all_flow.setVisibility(View.GONE);
            // Validity unit codes: "0" is day, "1" is month, and any other value, including null,
            // is year.
            if ("0".equals(mServiceFlowBean.getValidityDateUnit())) {
                validityDateUnit = "天";
            } else if ("1".equals(mServiceFlowBean.getValidityDateUnit())) {
                validityDateUnit = "月";
            } else {
                validityDateUnit = "年";
            }

            // Prices are multiplied by 0.01 for display, so 12345 is shown as ¥123.45 and 100 as
            // ¥1.00.
            BigDecimal flowValueBD = new BigDecimal(mServiceFlowBean.getPrice());
            BigDecimal decimal = new BigDecimal("0.01");
            BigDecimal multiply = flowValueBD.multiply(decimal);
            String price = multiply.toString();

            tv_price.setText("¥" + price);
            tv_product_title.setText(mServiceFlowBean.getChName());
            tv_validity.setText(mServiceFlowBean.getValidityDate() + validityDateUnit);
            // The service subheading reuses the monthly limit row with a different label; without
            // a subheading that row is hidden.
            if (!TextUtils.isEmpty(mServiceFlowBean.getSubheadingCn())) {
                ll_month_flow_limit.setVisibility(View.VISIBLE);
                tv_month_flow_limit.setText(mServiceFlowBean.getSubheadingCn());
                tv_month_limit_desc.setText("服务说明");
            } else {
                ll_month_flow_limit.setVisibility(View.GONE);
            }
        } else if (mFlowBean != null) {
            curIsServiceFlow = false; //月套餐流量
            tv_product_title.setText(mFlowBean.getChName());

            BigDecimal flowValueBD = new BigDecimal(mFlowBean.getPrice());
            BigDecimal decimal = new BigDecimal("0.01");
            BigDecimal multiply = flowValueBD.multiply(decimal);
            String price = multiply.toString();
            tv_price.setText("¥" + price);

            // Pcrf type "1" shows the first package's traffic and service life as given, with no
            // unit suffix; other types build suffixes from unit codes.
            if ("1".equals(mFlowBean.getPcrfType())) {
                //pcrf类型 是  走PCRF流量规则
                ll_all_flow.setVisibility(View.VISIBLE);
                ll_validity.setVisibility(View.VISIBLE);
                ll_month_flow_limit.setVisibility(View.GONE);
                // With a null or empty package list, the total and validity rows stay visible but
                // their text is not set here.
                if (mFlowBean.getPcrfFlowPackage() != null && mFlowBean.getPcrfFlowPackage().size() > 0) {
                    PcrfFlowEntity pcrf = mFlowBean.getPcrfFlowPackage().get(0);
                    tv_all_flow.setText(pcrf.getTraffic());
                    tv_validity.setText(pcrf.getServiceLife());
                }
            } else {
                //不是pcrf流量
                ll_all_flow.setVisibility(View.VISIBLE);
                ll_validity.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mFlowBean.getMonthlyLimit())) {
                    //有月流量上限
                    if ("1".equals(mFlowBean.getMonthlyLimitUnit())) {
                        monthlyLimitUnit = "MB";
                    } else if ("2".equals(mFlowBean.getMonthlyLimitUnit())) {
                        monthlyLimitUnit = "GB";
                    } else {
                        monthlyLimitUnit = "TB";
                    }

                    ll_month_flow_limit.setVisibility(View.VISIBLE);
                    tv_month_flow_limit.setText(mFlowBean.getMonthlyLimit() + monthlyLimitUnit);
                    tv_month_limit_desc.setText("每月可使用流量上限");
                } else {
                    //没有
                    ll_month_flow_limit.setVisibility(View.GONE);
                }

                if (mFlowBean.getNoPcrfFlowPackage() != null && mFlowBean.getNoPcrfFlowPackage().size() > 0) {
                    NoPcrfFlowEntity pcrf = mFlowBean.getNoPcrfFlowPackage().get(0);
                    String serviceLifeUnit = pcrf.getServiceLifeUnit();
                    String serviceLife = "";
                    // Unlike the service validity, an empty or unknown service life unit gets no
                    // suffix here rather than a default.
                    if (!TextUtils.isEmpty(serviceLifeUnit)) {
                        if ("0".equals(serviceLifeUnit)) {
                            //天
                            serviceLife = "天";
                        } else if ("1".equals(serviceLifeUnit)) {
                            //月
                            serviceLife = "月";
                        } else if ("2".equals(serviceLifeUnit)) {
                            //年
                            serviceLife = "年";
                        }
                    }

                    tv_all_flow.setText(pcrf.getTraffic() + pcrf.getUnit());
                    tv_validity.setText(pcrf.getServiceLife() + serviceLife);
                }
            }
        }

        // mCarBean is read here without a null check, so the car_bean extra has to be present.
        mNameTV.setText(mCarBean.getCarType());
        mPlateTV.setText("车牌号：" + mCarBean.getPlateNumber());
        mVinTV.setText("VIN：" + mCarBean.getVin());

        ImageLoadUtils.loadImageView(this, mCarBean.getCarTypeImageUrl(), mCarIV);
        // The detail request runs after the local rows are filled; its callback only sets the
        // description, tips and category.
        mPresenter.getFlowDetail(goodsId);
    }

    /**
     * Builds the agreement line from plain text and two clickable spans; LinkMovementMethod is
     * what lets the spans receive taps.
     */
    private void setAgreementView() {
        tv_agreement.setText("我已阅读并同意");
        SpannableString str1 = new SpannableString(FlowDetailActivity.this.getResources().getString(R.string.unicom_flow_service_protocol));
        ClickableSpan click1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                //联通智网在线商城用户服务协议 ：FCA_ALFA-USER_AGREEMENT-20220706-2
                //联通智网在线商城用户隐私政策 ：FCA_ALFA-PRIVACY_AGREEMENT-20220706-3
                mPresenter.getUnicomFlowServiceProtocol("FCA_ALFA-USER_AGREEMENT-20220706-2");

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#8F0D2C"));//设置字体颜色
            }
        };

        // The span covers the whole appended string, so a tap anywhere on it starts the fetch.
        str1.setSpan(click1, 0, str1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   //第一个string设置点击的区域
        tv_agreement.append(str1);

        tv_agreement.append("与");
        SpannableString str2 = new SpannableString(FlowDetailActivity.this.getResources().getString(R.string.unicom_flow_user_privacy_policy_protocol));
        ClickableSpan click2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                //联通智网在线商城用户隐私政策 ：FCA_ALFA-PRIVACY_AGREEMENT-20220706-3
                mPresenter.getUnicomFlowPrivacyPolicyProtocol("FCA_ALFA-PRIVACY_AGREEMENT-20220706-3");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#8F0D2C"));//设置字体颜色
            }
        };

        str2.setSpan(click2, 0, str2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   //第二个string设置点击的区域
        tv_agreement.append(str2);
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Confirm continues to orderIntent; cancel does nothing and leaves the user on this page.
     */
    private void showFlowPromptDialog() {
        CustomeDialogUtils.showDialog("", "您选择的车辆下仍有超过20%的剩余流量未使用，将于本月26日到期请确认是否继续购买", " 确认", "取消", () -> {
            orderIntent();
        }, () -> {

        }).show(getFragmentManager(), "a");
    }

    /**
     * 校验购买的月餐流量剩余流量占剩余总流量20%以内
     *
     * @return true 可购买
     */
    private boolean checkFlowPrecent() {
        // Only the car's first flow entry is checked; a car with no flow entries may always buy.
        List<CarListResponse.CarListBean.FlowBean> flow = mCarBean.getFlow();
        if (flow != null && flow.size() > 0) {
            CarListResponse.CarListBean.FlowBean flowBean = flow.get(0);
            // Remaining share in percent: a balance of 300 out of a quota of 1000 gives 30, above
            // 20, so the result is false and the dialog is shown; a balance of 150 gives 15 and
            // buying goes ahead. With a zero quota, a positive balance gives infinity (false) and
            // a zero balance gives NaN, which fails the comparison (true).
            float i = ((float) flowBean.getQuotaBalance() / (float) flowBean.getQuota()) * 100;
            if (i > 20) {
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * Passes the car and the chosen package under flow_bean, plus from 13 and the category;
     * category is null if the detail response has not arrived or failed.
     */
    private void orderIntent() {
        Intent intent = new Intent(this, PayOrderDetailActivity.class);
        Bundle bundle = new Bundle();
        //车辆信息
        bundle.putSerializable("car_bean", mCarBean);
        //套餐包信息
        if (mFlowBean != null) {
            bundle.putSerializable("flow_bean", mFlowBean);
        } else if (mServiceFlowBean != null) {
            bundle.putSerializable("flow_bean", mServiceFlowBean);
        }

        intent.putExtras(bundle);
        intent.putExtra("from", 13);
        intent.putExtra("category", category);
        startActivity(intent);
    }

    @Override
    public void getFlowDetail(BaseResponse<FlowDetailResponse> flowDetailResponseBaseResponse) {
        // Non-zero codes are ignored silently, which leaves the description empty and category
        // null.
        if (flowDetailResponseBaseResponse.getCode() == 0) {
            FlowDetailResponse data = flowDetailResponseBaseResponse.getData();
            category = data.getCategory();
            tv_product_describe.setText(data.getInfo());
            tv_flow_tips.setText(data.getWarmPromptCn());
        }
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    @Override
    public void getUnicomFlowPrivacyPolicyProtocol(BaseResponse<ProtocolResponse> protocolResponse) {
        // Only a successful response with a non-empty URL opens the viewer; any other outcome does
        // nothing.
        if (protocolResponse.getCode() == 0 && protocolResponse.getData() != null) {
            if (!TextUtils.isEmpty(protocolResponse.getData().getCosUrl())) {
                Intent intent = new Intent(FlowDetailActivity.this, ProtocolActivity.class);
                intent.putExtra("load_Url", protocolResponse.getData().getCosUrl());
                intent.putExtra("type", 8);
                intent.putExtra("title", "联通智网在线商店用户隐私政策");
                startActivity(intent);
            }
        }
    }

    @Override
    public void getUnicomFlowServiceProtocol(BaseResponse<ProtocolResponse> protocolResponse) {
        if (protocolResponse.getCode() == 0 && protocolResponse.getData() != null) {
            if (!TextUtils.isEmpty(protocolResponse.getData().getCosUrl())) {
                Intent intent = new Intent(FlowDetailActivity.this, ProtocolActivity.class);
                intent.putExtra("load_Url", protocolResponse.getData().getCosUrl());
                // Same flow as the privacy policy callback, differing only in type 9 and the
                // title.
                intent.putExtra("type", 9);
                intent.putExtra("title", "联通智网在线商店服务协议");
                startActivity(intent);
            }

        }
    }
}
