/*
 * Shows the outcome of a payment for one order and lets the user pay again or open its invoice.
 * initData reads the order number and a pay-status flag from the launching Intent, shows a loading
 * state and asks PayResultPresenter for the order. The presenter answers through getOrderInfo,
 * which stores the order and fills the screen in handleOrderResponse. The pay-status flag decides
 * both the layout and the right-hand button's action: it opens CheckInvoiceActivity when the order
 * is paid, or re-submits a PayOrderRequest when it is not. A successful payOrder reply sends its
 * pay URL to PayInnerBrowserActivity and closes this screen.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.InvoiceEntity;
import com.d2c.d2c_alfa_sdk.bean.ProductInfoBean;
import com.d2c.d2c_alfa_sdk.ui.home.contract.PayResultContract;
import com.d2c.d2c_alfa_sdk.ui.home.presenter.PayResultPresenter;
import com.d2c.d2c_alfa_sdk.ui.home.request.PayOrderRequest;
import com.d2c.d2c_alfa_sdk.ui.home.respone.OrderInfoResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.PayOrderResponse;
import com.d2c.d2c_alfa_sdk.ui.user.MyOrderActivity;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.DateTimeUtils;
import com.d2c.d2c_alfa_sdk_library.utils.SystemUiUtils;
import com.d2c.d2c_alfa_sdk_library.utils.TXSharedPreferencesUtils;

import java.math.BigDecimal;

public class PayResultActivity extends BaseMvpActivity<PayResultPresenter> implements PayResultContract.view {
    private ImageView mStatusIV;
    private TextView tv_flow_name, tv_order_num, mStatusTV, mTimeTV, mPriceTV, mOrderTV, tv_see_invoice;
    private LinearLayout mInvoiceLL;
    /**
     * mPayUrl holds the URL from the last payOrder reply, validityDateUnit holds the product's
     * validity unit mapped to a day, month or year word, and userId is sent with each re-pay
     * request.
     */
    private String mPayUrl, validityDateUnit, userId;
    /**
     * Read once in initData from the payStatus extra, false when absent, and used by the up
     * button, the layout and the right-hand button.
     */
    private boolean isPayStatus;
    private ProductInfoBean curProductInfo;
    /**
     * Null until getOrderInfo succeeds; handleOrderResponse and handleRightButtonClick both read
     * it.
     */
    private OrderInfoResponse mOrderResponse;
    private PayOrderResponse payOrderResponse;

    @Override
    protected PayResultPresenter bindPresenter() {
        return new PayResultPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    public void initView() {
        SystemUiUtils.showActionBar(this, "订单详情")
                .setHomeAsUpListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After a successful payment, up goes to the order list instead of back to
                        // the previous screen.
                        if (isPayStatus) {
                            flowIntent();
                        } else {
                            finish();
                        }
                    }
                });
        mStatusIV = findViewById(R.id.iv_pay_status);
        mStatusTV = findViewById(R.id.tv_pay_status);
        tv_flow_name = findViewById(R.id.tv_flow_name);
        mTimeTV = findViewById(R.id.tv_order_time);
        tv_order_num = findViewById(R.id.tv_order_num);
        mPriceTV = findViewById(R.id.tv_order_price);
        mOrderTV = findViewById(R.id.tv_back_order);
        tv_see_invoice = findViewById(R.id.tv_see_invoice);
        mInvoiceLL = findViewById(R.id.ll_invoice);
        mOrderTV.setOnClickListener(this);
        tv_see_invoice.setOnClickListener(this);

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String mOrderNo = intent.getStringExtra("orderNo");
        isPayStatus = intent.getBooleanExtra("payStatus", false);
        // The loading indicator is hidden in getOrderInfo when the reply arrives, whether it
        // succeeds or not.
        showLoading();
        mPresenter.getOrderInfo(mOrderNo);
    }

    /**
     * Opens MyOrderActivity with isFresh set to true and finishes this activity, so going back
     * from the order list does not return here.
     */
    private void flowIntent() {
        Intent intent1 = new Intent(this, MyOrderActivity.class);
        intent1.putExtra("isFresh",true);
        startActivity(intent1);
        finish();
    }

    /**
     * The one button has two roles that handleOrderResponse sets up to match isPayStatus. Both
     * branches read mOrderResponse, so they rely on a successful getOrderInfo having run first.
     */
    private void handleRightButtonClick() {
        if (isPayStatus) {
            //立即查看发票
            Intent mIntent = new Intent(this, CheckInvoiceActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("order_bean", mOrderResponse);
            mIntent.putExtras(mBundle);
            startActivity(mIntent);

        } else {
            //重新支付
            PayOrderRequest payOrderRequest = new PayOrderRequest();
            payOrderRequest.setParentNum(mOrderResponse.getParentNo());
            payOrderRequest.setOrderNum(mOrderResponse.getOrderNo());
            payOrderRequest.setOutTradeNum(mOrderResponse.getOutTradeNo());
            payOrderRequest.setPrice(mOrderResponse.getPayFee());
            payOrderRequest.setPayType("4");
            // The invoice flag is "1" when the order needs an invoice, and the invoice carries the
            // email saved under curInvoiceEmail in shared preferences; otherwise the flag is "2".
            if (mOrderResponse.isNeedInvoice()) {
                String curInvoiceEmail = TXSharedPreferencesUtils.getValue("curInvoiceEmail");
                payOrderRequest.setInvoiceFlag("1");
                InvoiceEntity invoiceEntity = new InvoiceEntity();
                invoiceEntity.setEmail(curInvoiceEmail);
                payOrderRequest.setInvoice(invoiceEntity);

            } else {
                payOrderRequest.setInvoiceFlag("2");
            }
            payOrderRequest.setVin(mOrderResponse.getVin());
            payOrderRequest.setSubject(mOrderResponse.getProductName());
            mPresenter.payOrder(payOrderRequest, userId);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_back_order) {
            flowIntent();
        } else if (id == R.id.tv_see_invoice) {
            handleRightButtonClick();
        }
    }

    @Override
    public void getOrderInfo(BaseResponse<OrderInfoResponse> orderResponse) {
        hideLoading();
        // Code 0 counts as success; any other code shows the server message in a toast and leaves
        // the views unfilled.
        if (orderResponse.getCode() == 0) {
            mOrderResponse = orderResponse.getData();
            handleOrderResponse();
        } else {
            ToastUtils.showUpdateToastNew(this, orderResponse.getMsg(),1);
        }
    }

    @Override
    public void payOrder(BaseResponse<PayOrderResponse> orderResponse) {
        // Only a code-0 reply with a non-empty pay URL moves on; any other reply leaves the screen
        // as it is and shows no message.
        if (orderResponse.getCode() == 0) {
            payOrderResponse = orderResponse.getData();
            if (payOrderResponse != null && !TextUtils.isEmpty(payOrderResponse.getPayUrl())) {
                mPayUrl = payOrderResponse.getPayUrl();
                payBrowserIntent(mPayUrl);
            }
        }
    }

    private void handleOrderResponse() {
        // For paid orders, the invoice area and the right-hand button appear only when the invoice
        // status is "2", and the back-to-orders button then changes from the filled style to the
        // bordered style. For unpaid orders, the invoice area is hidden and the right-hand button
        // becomes the pay-now button.
        if (isPayStatus) {
            tv_see_invoice.setVisibility(View.GONE);
            mStatusTV.setText("支付成功");
            mStatusIV.setBackgroundResource(R.mipmap.ic_pay_successful);
            if ("2".equals(mOrderResponse.getInvoiceStatus())) {
                mOrderTV.setBackground(getResources().getDrawable(R.drawable.round_color6_border2));
                mOrderTV.setTextColor(getResources().getColor(R.color.color_8f0d2c));
                mInvoiceLL.setVisibility(View.VISIBLE);
                tv_see_invoice.setVisibility(View.VISIBLE);
            } else {
                mOrderTV.setBackground(getResources().getDrawable(R.drawable.round_color6_btn));
                mOrderTV.setTextColor(getResources().getColor(R.color.white));
                mInvoiceLL.setVisibility(View.GONE);
                tv_see_invoice.setVisibility(View.GONE);
            }
        } else {
            mInvoiceLL.setVisibility(View.GONE);
            tv_see_invoice.setVisibility(View.VISIBLE);
            tv_see_invoice.setText("立即支付");
            mStatusIV.setBackgroundResource(R.mipmap.ic_pay_fail);
            mStatusTV.setText("支付失败，请重新付款");
        }
        mTimeTV.setText(DateTimeUtils.getDateTime(mOrderResponse.getCreateTime()));
        tv_order_num.setText(mOrderResponse.getOrderNo());
        tv_flow_name.setText(mOrderResponse.getProductName());
        // The fee is stored in hundredths of the displayed unit: multiplying by 0.01 keeps two
        // decimal places, so 1999 shows as "19.99 元" and 100 as "1.00 元".
        BigDecimal multiply = new BigDecimal(mOrderResponse.getPayFee()).multiply(new BigDecimal("0.01"));
        String money = multiply.toString();
        mPriceTV.setText(money + " 元");
        ProductInfoBean productInfo = mOrderResponse.getProductInfo();
        if (productInfo != null) {
            String curValidityDateUnit = productInfo.getValidityDateUnit();
            validityDateUnit = curValidityDateUnit;
            // Codes "0", "1" and "2" become day, month and year words; any other code is kept as
            // it is, and a missing productInfo leaves the field unchanged.
            if ("0".equals(validityDateUnit)) {
                validityDateUnit = "天";
            } else if ("1".equals(validityDateUnit)) {
                validityDateUnit = "月";
            } else if ("2".equals(validityDateUnit)) {
                validityDateUnit = "年";
            }
        }
    }

    /**
     * Passes both the payOrderResponse field and the URL to the in-app browser, so the field must
     * be set before this call, as payOrder does; this screen then finishes.
     */
    private void payBrowserIntent(String mPayUrl) {
        Intent browser = new Intent(this, PayInnerBrowserActivity.class);
        Bundle payBundle = new Bundle();
        payBundle.putSerializable("order_pay_res", payOrderResponse);
        browser.putExtras(payBundle);
        browser.putExtra("url", mPayUrl);
        startActivity(browser);
        finish();
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

}
