/*
 * Shows the issued electronic invoice for an order. initData reads the OrderInfoResponse passed
 * under "order_bean", and when it has a parent number it asks the presenter for the completed
 * invoice. The presenter answers through getCompletedInvoiceInfo, which fills the invoice type,
 * header, tax number, amount and email views. Both the toolbar up button and the back text close
 * the screen.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.ui.home.contract.CheckInvoiceContract;
import com.d2c.d2c_alfa_sdk.ui.home.presenter.CheckInvoicePresenter;
import com.d2c.d2c_alfa_sdk.ui.home.respone.InvoiceInfoResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.OrderInfoResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.pagelet.IovToolbar;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.SystemUiUtils;

import java.math.BigDecimal;

public class CheckInvoiceActivity extends BaseMvpActivity<CheckInvoicePresenter> implements CheckInvoiceContract.view {
    private TextView mBillTypeTV;
    private TextView mBillHeadTV;
    private TextView mBillNumTV;
    private LinearLayout mNumLL;
    private TextView mPriceTV;
    private TextView mEmailTV;
    private TextView mBackTV;
    private OrderInfoResponse mOrderBean;
    private String parentNo;
    private TextView mContentTV;

    @Override
    protected CheckInvoicePresenter bindPresenter() {
        return new CheckInvoicePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activty_check_invoice;
    }

    @Override
    public void initView() {
        IovToolbar iovToolbar = SystemUiUtils.showActionBar(this, "电子发票详情");
        iovToolbar.setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBillTypeTV = findViewById(R.id.tv_bill_type);
        mBillHeadTV = findViewById(R.id.tv_bill_head);
        mBillNumTV = findViewById(R.id.tv_num);
        mContentTV = findViewById(R.id.tv_content);
        mPriceTV = findViewById(R.id.tv_price);
        mEmailTV = findViewById(R.id.tv_email);
        mBackTV = findViewById(R.id.tv_back);
        mNumLL = findViewById(R.id.ll_num);
        mBackTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Without the extra or a parent number, no request is made and the views keep their layout
        // defaults.
        mOrderBean = (OrderInfoResponse) getIntent().getSerializableExtra("order_bean");
        if (mOrderBean != null) {
            parentNo = mOrderBean.getParentNo();
            if (!TextUtils.isEmpty(parentNo)) {
                mPresenter.getCompletedInvoiceInfo(parentNo);
            }
        }
    }

    @Override
    public void getCompletedInvoiceInfo(BaseResponse<InvoiceInfoResponse> baseResponse) {
        // Only a response with code 0 is shown; a null or failed response leaves the screen
        // unchanged.
        if (baseResponse != null && baseResponse.getCode() == 0) {
            InvoiceInfoResponse data = baseResponse.getData();
            // The header type is parsed only when a header text exists, so a missing header counts
            // as personal (0). A non-numeric type makes parseInt throw NumberFormatException.
            int invoiceHeaderType = 0;
            if (!TextUtils.isEmpty(data.getInvoiceHeader())) {
                invoiceHeaderType = Integer.parseInt(data.getInvoiceHeaderType());
            }
            // Type 0 is a personal invoice and hides the tax number row; any other value is shown
            // as a company invoice with its taxpayer id.
            if (invoiceHeaderType == 0) {
                mNumLL.setVisibility(View.GONE);
                mBillTypeTV.setText("个人");
            } else {
                mBillTypeTV.setText("企业");
                mBillNumTV.setText(data.getTaxpayerId());
            }
            mBillHeadTV.setText(data.getInvoiceHeader());
            // BigDecimal keeps the scaling by 0.01 exact, so an amount of 1250 becomes "12.50" and
            // is shown with the yuan suffix.
            String s = new BigDecimal(data.getInvoiceAmount()).multiply(new BigDecimal("0.01")).toString();
            mPriceTV.setText(s + "元");
            mEmailTV.setText(data.getEmail());
        }
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }
}
