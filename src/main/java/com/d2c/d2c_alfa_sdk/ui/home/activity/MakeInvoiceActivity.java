/*
 * Collects an email address for an electronic invoice, then either hands the invoice details back
 * to the calling screen or submits the invoice request itself. initData reads the intent, where
 * the "from" extra (19 or 17) decides which extras are used; it shows the price and asks
 * MakeInvoicePresenter for the header info tied to the vin. getInvoiceInfo then fills in the
 * header, the personal or company type, and the taxpayer number. On submit the email is checked
 * first. For from 19, or from 17 with orderStatus "1", the details are returned with
 * setResult(1001); other from-17 orders build an InvoiceRequest, and a successful makeInvoice
 * callback returns 1002.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.FlowEntity;
import com.d2c.d2c_alfa_sdk.bean.InvoiceEntity;
import com.d2c.d2c_alfa_sdk.ui.home.contract.MakeInvoiceContract;
import com.d2c.d2c_alfa_sdk.ui.home.presenter.MakeInvoicePresenter;
import com.d2c.d2c_alfa_sdk.ui.home.request.InvoiceRequest;
import com.d2c.d2c_alfa_sdk.ui.home.respone.InvoiceInfoResponse;
import com.d2c.d2c_alfa_sdk.utils.PatternMatchingUtils;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.SystemUiUtils;
import com.d2c.d2c_alfa_sdk_library.utils.TXSharedPreferencesUtils;

import java.math.BigDecimal;

/**
 * 开具电子发票
 */
public class MakeInvoiceActivity extends BaseMvpActivity<MakeInvoicePresenter> implements MakeInvoiceContract.view, View.OnClickListener {
    private TextView tv_invoice_type;
    private TextView tv_invoice_head;
    private TextView tv_price;
    private TextView tv_num;
    private EditText et_email;
    private TextView tv_commit;
    private LinearLayout ll_num;
    private View view_num_line;
    private String mOrderNum;
    private String orderStatus;
    private String parentNum;
    private String outTradeNum;
    private String orderEmail;
    private String price;
    private String email;
    /**
     * 0 when the extra is absent. Neither the 19 nor the 17 branch then runs, so no price is
     * shown, and submitting only validates the email.
     */
    private int mFrom;
    private String mVin;
    /**
     * Stays null until getInvoiceInfo receives code 0 with data. sendMakeInoviceRequest allows for
     * the null and sends header type '1' in that case.
     */
    private InvoiceInfoResponse invoiceInfo;
    private FlowEntity mFlowBean;

    @Override
    protected MakeInvoicePresenter bindPresenter() {
        return new MakeInvoicePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activty_make_invoice;
    }

    @Override
    public void initView() {
        SystemUiUtils.showActionBar(this, "开具电子发票")
                .setHomeAsUpListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        tv_invoice_type = findViewById(R.id.tv_invoice_type);
        tv_invoice_head = findViewById(R.id.tv_invoice_head);
        tv_price = findViewById(R.id.tv_price);
        tv_num = findViewById(R.id.tv_num);
        et_email = findViewById(R.id.et_email);
        tv_commit = findViewById(R.id.tv_commit);
        ll_num = findViewById(R.id.ll_num);
        view_num_line = findViewById(R.id.view_num_line);

        tv_commit.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Uses et_email and tv_price, which initView looks up, so this must run after initView.
        Intent intent = getIntent();
        email = intent.getStringExtra("email");

        // The email field is filled in order of precedence. The later server email in
        // handleGetBillInfoResponse overrides this "email" extra when it is non-empty. For from
        // 17, orderEmail is used only when this extra is empty.
        if (!TextUtils.isEmpty(email)) {
            et_email.setText(email);
        } else {
            et_email.setText("");
        }
        mFrom = intent.getIntExtra("from", 0);
        if (mFrom == 19) {
            mFlowBean = (FlowEntity) intent.getSerializableExtra("flow_bean");
            // The price string is scaled by 0.01 with BigDecimal, so no binary rounding occurs.
            // For example, "2550" becomes 25.50 and is shown as "25.50元". A string that is not a
            // number makes the BigDecimal constructor throw.
            BigDecimal priceDB = new BigDecimal(mFlowBean.getPrice());
            BigDecimal multiply = priceDB.multiply(new BigDecimal("0.01"));
            tv_price.setText(multiply.toString() + "元");
        } else if (mFrom == 17) {
            orderStatus = intent.getStringExtra("orderStatus");
            price = intent.getStringExtra("priceTotal");
            BigDecimal priceDB = new BigDecimal(price);
            BigDecimal multiply = priceDB.multiply(new BigDecimal("0.01"));
            tv_price.setText(multiply.toString() + "元");
            mOrderNum = intent.getStringExtra("orderNo");
            parentNum = intent.getStringExtra("parentNum");
            outTradeNum = intent.getStringExtra("outTradeNum");
            orderEmail = intent.getStringExtra("orderEmail");

            if (TextUtils.isEmpty(email) && !TextUtils.isEmpty(orderEmail)) {
                et_email.setText(orderEmail);
            }
        }

        mVin = intent.getStringExtra("vin");
        // The header info request is sent for every "from" value. Its result arrives in
        // getInvoiceInfo or getInvoiceInfoError, and both clear the loading indicator.
        showLoading();
        mPresenter.getInvoiceInfo(mVin);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_commit) {
            sendMakeInoviceRequest();
        }
    }

    /**
     * Reads the email from the field at click time, so any user edits are used. An empty or badly
     * formed address stops here with a toast, and nothing is saved or sent.
     */
    private void sendMakeInoviceRequest() {
        String email = et_email.getText().toString();
        String invoiceHeaderType = invoiceInfo != null ? invoiceInfo.getInvoiceHeaderType() : null;
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showUpdateToastNew(this, "请补全必填信息后提交", Toast.LENGTH_LONG);
            return;
        }

        if (!PatternMatchingUtils.isEmailCorrect(email)) {
            ToastUtils.showUpdateToastNew(this, "请输入正确的邮箱", Toast.LENGTH_LONG);
            return;
        }

        if (mFrom == 19) {
            TXSharedPreferencesUtils.setValue("curInvoiceEmail", email);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("invoiceTitle", tv_invoice_head.getText().toString());
            bundle.putString("computerNum", tv_num.getText().toString());
            bundle.putString("email", email);
            // Only a header type of exactly "0" maps to '0'. Any other value, including null, maps
            // to '1'.
            if ("0".equals(invoiceHeaderType)) {
                bundle.putChar("invoiceTitleType", '0');
            } else {
                bundle.putChar("invoiceTitleType", '1');
            }
            intent.putExtras(bundle);
            setResult(1001, intent);
            finish();
        } else if (mFrom == 17) {
            // With orderStatus "1" no network call is made. The email is stored as
            // curInvoiceEmail, and the same bundle as the from-19 path is returned to the caller.
            if (orderStatus.equals("1")) {
                TXSharedPreferencesUtils.setValue("curInvoiceEmail", email);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("invoiceTitle", tv_invoice_head.getText().toString());
                bundle.putString("computerNum", tv_num.getText().toString());
                bundle.putString("email", email);
                if ("0".equals(invoiceHeaderType)) {
                    bundle.putChar("invoiceTitleType", '0');
                } else {
                    bundle.putChar("invoiceTitleType", '1');
                }
                intent.putExtras(bundle);
                setResult(1001, intent);
                finish();
            } else {
                // Any other status submits the invoice directly. The request carries only the
                // email together with the order's parentNum, vin, outTradeNum and raw price
                // string, without the header or taxpayer number. The outcome arrives in
                // makeInvoice.
                InvoiceRequest requestParam = new InvoiceRequest();
                requestParam.setParentNum(parentNum);

                InvoiceEntity invoiceEntity = new InvoiceEntity();
                invoiceEntity.setEmail(email);
                requestParam.setInvoice(invoiceEntity);
                requestParam.setVin(mVin);
                requestParam.setOutTradeNum(outTradeNum);
                requestParam.setPrice(price);

                showLoading();
                mPresenter.makeInvoice(requestParam);
            }
        }
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    @Override
    public void getInvoiceInfo(BaseResponse<InvoiceInfoResponse> response) {
        hideLoading();
        // Both a non-zero code and missing data count as failure: the server message is shown and
        // invoiceInfo stays null.
        if (response.getCode() == 0 && response.getData() != null) {
            invoiceInfo = response.getData();
            handleGetBillInfoResponse();
        } else {
            ToastUtils.showUpdateToastNew(this, response.getMsg(), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void getInvoiceInfoError(String error) {
        hideLoading();
        ToastUtils.showUpdateToastNew(this, error, Toast.LENGTH_LONG);
    }

    @Override
    public void makeInvoice(BaseResponse response) {
        hideLoading();
        // Only code 0 counts as success. The caller gets result 1002 with an empty intent before
        // the screen closes. Otherwise the screen stays open so the user can try again.
        if (response != null && response.getCode() == 0) {
            setResult(1002, new Intent());
            finish();
            ToastUtils.showUpdateToastNew(this, "发票开具成功", Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showUpdateToastNew(this, "发票开具失败", Toast.LENGTH_LONG);
        }
    }

    private void handleGetBillInfoResponse() {
        String invoiceHeaderType = invoiceInfo.getInvoiceHeaderType();
        String invoiceHeader = invoiceInfo.getInvoiceHeader();
        // Header type "1" is shown as personal, and the taxpayer-number row and its divider are
        // hidden. Any other value, including null, shows the company layout, and fills the
        // taxpayer number only when one is present.
        if ("1".equals(invoiceHeaderType)) {
            hideLoading();
            ll_num.setVisibility(View.GONE);
            view_num_line.setVisibility(View.GONE);
            tv_invoice_type.setText("个人");
        } else {
            ll_num.setVisibility(View.VISIBLE);
            view_num_line.setVisibility(View.VISIBLE);
            tv_invoice_type.setText("企业");
            if (!TextUtils.isEmpty(invoiceInfo.getTaxpayerId())) {
                tv_num.setText(invoiceInfo.getTaxpayerId());
            }
        }
        tv_invoice_head.setText(invoiceHeader);
        // A non-empty server email replaces whatever initData put in the field.
        if (!TextUtils.isEmpty(invoiceInfo.getEmail())) {
            et_email.setText(invoiceInfo.getEmail());
        }
    }
}
