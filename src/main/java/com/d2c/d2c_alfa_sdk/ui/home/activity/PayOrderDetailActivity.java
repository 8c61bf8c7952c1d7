/*
 * Shows an order's details and starts payment, in one of two modes set by the integer "from"
 * extra. With 14 it fetches an existing order by number through the presenter and renders it once
 * getOrderInfo calls back. With 13 it renders a product and a car passed in the intent for an
 * immediate purchase. The invoice toggle, the result from the invoice form screen and the pay
 * button all share three values: mIsNeedInvoice, mIsInvoiceHasComplete and mEmail. Paying runs
 * either createOrder then payOrder (purchase) or payOrder directly (existing order), and a
 * successful payOrder with a non-empty URL hands off to the in-app browser.
 */
package com.d2c.d2c_alfa_sdk.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.CarListResponse;
import com.d2c.d2c_alfa_sdk.bean.FlowEntity;
import com.d2c.d2c_alfa_sdk.bean.InvoiceEntity;
import com.d2c.d2c_alfa_sdk.bean.NoPcrfFlowEntity;
import com.d2c.d2c_alfa_sdk.bean.PcrfFlowEntity;
import com.d2c.d2c_alfa_sdk.bean.ProductInfoBean;
import com.d2c.d2c_alfa_sdk.ui.home.contract.PayOrderDetailContract;
import com.d2c.d2c_alfa_sdk.ui.home.presenter.PayOrderDetailPresenter;
import com.d2c.d2c_alfa_sdk.ui.home.request.CreateOrderRequest;
import com.d2c.d2c_alfa_sdk.ui.home.request.PayOrderRequest;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CreateOrderResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.OrderInfoResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.PayOrderResponse;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk.utils.VehiclelInfoUtils;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.pagelet.GeneralHintDialog;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.CustomeDialogUtils;
import com.d2c.d2c_alfa_sdk_library.utils.DateTimeUtils;
import com.d2c.d2c_alfa_sdk_library.utils.ImageLoadUtils;
import com.d2c.d2c_alfa_sdk_library.utils.SystemUiUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 订单详情界面
 */
public class PayOrderDetailActivity extends BaseMvpActivity<PayOrderDetailPresenter> implements PayOrderDetailContract.view, View.OnClickListener {
    private TextView mTitleTV;
    private TextView mPriceTV;
    private TextView tv_refund_status;
    private LinearLayout ll_order_status;
    private ImageView iv_order_status;
    private TextView tv_order_status;
    private TextView tv_all_flow_or_service_desc_title;

    private TextView tv_all_flow_or_service_desc;
    private LinearLayout ll_month_flow_limit;
    private TextView tv_month_usage;

    private TextView tv_validity_date;
    private LinearLayout ll_order_time_and_no;
    private TextView tv_order_time;
    private TextView tv_order_no;

    private TextView mPayDateTV;
    private LinearLayout ll_car_detail;
    private ImageView mCarIV;
    private TextView mNameTV;
    private TextView mPlateTV;
    private TextView mVinTV;

    private LinearLayout ll_invoice;
    private TextView tv_make_invoice_or_check;
    private ImageView iv_invoice;
    private LinearLayout mPayModeLL;
    private LinearLayout mPayLL;
    private ImageView mWxIV;
    private LinearLayout ll_pay_bottom;

    private TextView mOrderNumTV;
    private TextView mOrderPriceTV;
    private TextView mPayTV;
    private RelativeLayout rl_back;
    private TextView tv_back;

    /**
     * The user's invoice choice, changed by invoiceSelect, onActivityResult and initOrderData; it
     * decides whether payment requests carry InvoiceFlag "1" with an InvoiceEntity or "2".
     */
    private boolean mIsNeedInvoice = false;//默认不开发票
    private String mInvoiceTitle;
    private Character mInvoiceTitleType;
    private String mComputerNum;

    /**
     * A non-empty email is what counts as filled-in invoice information; it is forwarded to
     * MakeInvoiceActivity and put into the InvoiceEntity of payment requests.
     */
    private String mEmail;

    private CarListResponse.CarListBean mCarBean;//车辆对象
    private FlowEntity mFlowBean;//套餐和服务对象

    /**
     * Only set when getOrderInfo succeeds in mode 14, so it stays null in purchase mode and until
     * that response arrives; the order-mode paths dereference it without a check.
     */
    private OrderInfoResponse mOrderBean;//订单实体对象
    /**
     * Set by a successful payOrder and cleared in onDestroy.
     */
    private String mPayUrl;
    private PayOrderResponse payOrderResponse;
    private boolean mPaySelect;
    /**
     * Becomes true only when an email is known, either from the invoice form result or from a
     * pending order that already needs an invoice.
     */
    private boolean mIsInvoiceHasComplete = false;
    private GeneralHintDialog dialog;
    /**
     * Set true when a cached car's VIN matches the order's VIN; nothing resets it to false.
     */
    private boolean orderCarIsExist = false;
    private String payDate;
    /**
     * 14 means an existing order, 13 an immediate purchase; the default 0 matches neither branch
     * in initData, so nothing is loaded or filled.
     */
    private int mFrom;
    private String userId;
    /**
     * Read from the intent and sent as goodsType by getOrderRequest and createOrder, but not by
     * the inline request in checkInvoiceInfoCommit.
     */
    private String category;
    private ProductInfoBean productInfo;

    @Override
    protected PayOrderDetailPresenter bindPresenter() {
        // The presenter gets this view so it can call back createOrder, payOrder and getOrderInfo.
        return new PayOrderDetailPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_order_detail;
    }

    @Override
    public void initView() {
        // The action bar's up button closes the screen without any other cleanup.
        SystemUiUtils.showActionBar(this, "订单详情").setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });



        mTitleTV = (TextView) findViewById(R.id.tv_title);//产品名称
        mPriceTV = (TextView) findViewById(R.id.tv_price);//产品价格


        tv_refund_status = (TextView) findViewById(R.id.tv_refund_status);//退款状态
        ll_order_status = (LinearLayout) findViewById(R.id.ll_order_status);//订单状态
        iv_order_status = (ImageView) findViewById(R.id.iv_order_status);//订单状态图标
        tv_order_status = (TextView) findViewById(R.id.tv_order_status);//订单状态


        tv_all_flow_or_service_desc_title = (TextView) findViewById(R.id.tv_all_flow_or_service_desc_title);//套餐总量 or 服务说明

        tv_all_flow_or_service_desc = (TextView) findViewById(R.id.tv_all_flow_or_service_desc);//套餐总量或服务说明内容
        tv_validity_date = (TextView) findViewById(R.id.tv_validity_date);//有效期

        ll_month_flow_limit = (LinearLayout) findViewById(R.id.ll_month_flow_limit);//月流量限制
        tv_month_usage = (TextView) findViewById(R.id.tv_month_usage);//月流量上限


        ll_order_time_and_no = (LinearLayout) findViewById(R.id.ll_order_time_and_no);//订单时间编号
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);//订单时间
        tv_order_no = (TextView) findViewById(R.id.tv_order_no);//订单编号
        mPayDateTV = (TextView) findViewById(R.id.tv_pay_date);//支付截止时间


        ll_car_detail = (LinearLayout) findViewById(R.id.ll_car_detail);//车辆的具体信息
        mCarIV = (ImageView) findViewById(R.id.iv_cat_pic);//车辆图片
        mNameTV = (TextView) findViewById(R.id.tv_name);//车辆型号
        mPlateTV = (TextView) findViewById(R.id.tv_plate);//车牌号
        mVinTV = (TextView) findViewById(R.id.tv_vin);//车辆vin号


        ll_invoice = (LinearLayout) findViewById(R.id.ll_invoice);//开发票区域
        tv_make_invoice_or_check = (TextView) findViewById(R.id.tv_make_invoice_or_check);//我要发票/查看我的开票信息
        iv_invoice = (ImageView) findViewById(R.id.iv_invoice);//选择是否开发票


        mPayModeLL = (LinearLayout) findViewById(R.id.ll_pay_mode);//支付方式标题
        mPayLL = (LinearLayout) findViewById(R.id.ll_pay_wx);//支付方式
        mWxIV = (ImageView) findViewById(R.id.iv_wx);//选择支付方式

        ll_pay_bottom = (LinearLayout) findViewById(R.id.ll_pay_bottom);//待支付订单的支付信息部分


        mOrderNumTV = (TextView) findViewById(R.id.tv_order_num);
        mOrderPriceTV = (TextView) findViewById(R.id.tv_order_price);//待支付订单价格
        mPayTV = (TextView) findViewById(R.id.tv_pay);//提交支付
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_back = (TextView) findViewById(R.id.tv_back);
        // Every clickable view routes to onClick, which tells them apart by id; the rl_back
        // container itself has no listener, only tv_back inside it.
        iv_invoice.setOnClickListener(this);
        ll_invoice.setOnClickListener(this);
        mPayLL.setOnClickListener(this);
        mPayTV.setOnClickListener(this);
        tv_back.setOnClickListener(this);

    }

    @Override
    public void initData() {

        Intent intent = getIntent();
        category = intent.getStringExtra("category");
        // A missing extra gives 0, so neither mode's setup runs.
        mFrom = intent.getIntExtra("from", 0);
        if (mFrom == 14) {
            ll_order_status.setVisibility(View.VISIBLE);
            String orderNum = intent.getStringExtra("orderNum");
            // The order is loaded asynchronously; the rest of the layout keeps its defaults until
            // getOrderInfo receives the response and calls initOrderData.
            mPresenter.getOrderInfo(orderNum);
        } else if (mFrom == 13) {//立即购买
            // Purchase mode hides the order status, refund label, pay deadline and back bar, and
            // shows the invoice, pay mode and pay bar sections.
            ll_order_status.setVisibility(View.GONE);
            tv_refund_status.setVisibility(View.GONE);
            ll_invoice.setVisibility(View.VISIBLE);
            mPayModeLL.setVisibility(View.VISIBLE);
            ll_pay_bottom.setVisibility(View.VISIBLE);
            mPayDateTV.setVisibility(View.GONE);
            rl_back.setVisibility(View.GONE);

            // initBuyFlowData dereferences both beans at once, so the caller must pass "car_bean"
            // and "flow_bean" as serializable extras.
            mCarBean = (CarListResponse.CarListBean) intent.getSerializableExtra("car_bean");
            mFlowBean = (FlowEntity) intent.getSerializableExtra("flow_bean");
            initBuyFlowData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch is chosen by resultCode, not requestCode: 1001 returns the invoice form
        // fields, 1002 reports that an invoice was applied for.
        if (resultCode == 1001) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                // If data is null the previous invoice values are kept, and the email check below
                // decides the state from them.
                mInvoiceTitle = bundle.getString("invoiceTitle");
                mInvoiceTitleType = bundle.getChar("invoiceTitleType", '0');
                mComputerNum = bundle.getString("computerNum");
                mEmail = bundle.getString("email");
            }
            // Returning with an email selects the invoice and marks it complete; returning with an
            // empty email clears both flags, so the pay button then goes ahead without an invoice.
            if (!TextUtils.isEmpty(mEmail)) {
                mIsInvoiceHasComplete = true;
                mIsNeedInvoice = true;
                iv_invoice.setBackgroundResource(R.mipmap.ic_pay_select);
            } else {
                mIsInvoiceHasComplete = false;
                mIsNeedInvoice = false;
                iv_invoice.setBackgroundResource(R.mipmap.ic_pay_unselect);
            }
        } else if (resultCode == 1002) {
            // After an invoice application the area switches to view mode, and the order's invoice
            // status is set to "2" so the next tap on the invoice area opens CheckInvoiceActivity;
            // this relies on mOrderBean already being loaded.
            tv_make_invoice_or_check.setText("查看我的开票信息");
            iv_invoice.setVisibility(View.GONE);
            //改变该订单已开发票状态
            mOrderBean.setInvoiceStatus("2");
        }
    }

    /**
     * 填充订单数据
     */
    private void initOrderData() {
        // productInfo may be null; each later use of it is guarded, and the affected views keep
        // their layout text when it is.
        productInfo = mOrderBean.getProductInfo();
        boolean pcrf = mOrderBean.isPcrf();

        // Product type "1" is a flow package; any other type is shown as a service with a
        // description.
        if ("1".equals(mOrderBean.getProductType())) {//流量套餐
            //pcrf套餐不显示月流量限制
            if (pcrf) {
                ll_month_flow_limit.setVisibility(View.GONE);
            } else if (mOrderBean.getProductInfo() != null) {
                // For the monthly limit a unit of "1" gives MB, "2" GB and any other value TB, so
                // a limit "500" with unit "2" shows "500GB".
                String monthlyLimitUnit = productInfo.getMonthlyLimitUnit();
                if (TextUtils.isEmpty(productInfo.getMonthlyLimit())) {
                    ll_month_flow_limit.setVisibility(View.GONE);
                } else {
                    ll_month_flow_limit.setVisibility(View.VISIBLE);
                    tv_month_usage.setText(productInfo.getMonthlyLimit() + (monthlyLimitUnit.equals("1") ? "MB" : monthlyLimitUnit.equals("2") ? "GB" : "TB"));
                }
            }

            // The total-volume unit codes differ from the monthly-limit codes: "1" is GB, "2" MB
            // and "3" TB, and any other value leaves the text unchanged.
            tv_all_flow_or_service_desc_title.setText("套餐总量");
            if (productInfo == null) {
                //无产品信息时保持原内容
            } else if ("1".equals(productInfo.getFlowValueUnit())) {
                tv_all_flow_or_service_desc.setText(productInfo.getFlowValue() + "GB");
            } else if ("2".equals(productInfo.getFlowValueUnit())) {
                tv_all_flow_or_service_desc.setText(productInfo.getFlowValue() + "MB");
            } else if ("3".equals(productInfo.getFlowValueUnit())) {
                tv_all_flow_or_service_desc.setText(productInfo.getFlowValue() + "TB");
            }
        } else {
            // Non-flow products show their Chinese subheading as the service description.
            tv_all_flow_or_service_desc_title.setText("服务说明");
            if (productInfo != null)
                tv_all_flow_or_service_desc.setText(productInfo.getSubheadingCn());
        }

        // Validity unit "0" means days, "1" months, "2" years; empty or unknown units give no
        // suffix, so a validity of 12 with unit "1" shows "12月".
        String validityDateUnit = productInfo != null ? productInfo.getValidityDateUnit() : null;
        String unit = "";
        if (!TextUtils.isEmpty(validityDateUnit)) {
            if ("0".equals(validityDateUnit)) {
                unit = "天";
            } else if ("1".equals(validityDateUnit)) {
                unit = "月";
            } else if ("2".equals(validityDateUnit)) {
                unit = "年";
            }
        }
        if (productInfo != null)
            tv_validity_date.setText(productInfo.getValidityDate() + unit);


        // Status "1" is pending payment: the deadline, invoice toggle and pay bar are shown, and
        // the order time and number and the back bar are hidden.
        if ("1".equals(mOrderBean.getOrderStatus())) {//待支付
            mPayDateTV.setVisibility(View.VISIBLE);
            rl_back.setVisibility(View.GONE);
            ll_order_time_and_no.setVisibility(View.GONE);
            ll_pay_bottom.setVisibility(View.VISIBLE);
            mPayModeLL.setVisibility(View.VISIBLE);
            ll_invoice.setVisibility(View.VISIBLE);
            tv_make_invoice_or_check.setText("我要发票");
            iv_invoice.setVisibility(View.VISIBLE);

            iv_order_status.setImageResource(R.mipmap.icon_order_wait_pay);
            tv_order_status.setTextColor(getResources().getColor(R.color.color_e82126));
            tv_order_status.setText("待支付");
            // The deadline is the creation time plus three days, 3*24*60*60*1000 = 259200000 ms,
            // computed as a long because of the L suffix.
            payDate = DateTimeUtils.getDateTime(mOrderBean.getCreateTime() + 3 * 24 * 60 * 60 * 1000L, "yyyy-MM-dd HH:mm:ss");
            mPayDateTV.setText("请在 " + payDate + " 前完成支付，逾期将会自动取消订单。");

            // No spans are added, so the text displays the same as before.
            SpannableString spannableString = new SpannableString(mPayDateTV.getText());
            mPayDateTV.setText(spannableString);

            // The invoice starts selected only when the order both has an email and needs an
            // invoice; otherwise mEmail is cleared so an earlier value is not sent with the
            // payment.
            if (!TextUtils.isEmpty(mOrderBean.getEmail())&&mOrderBean.isNeedInvoice()) {
                mEmail = mOrderBean.getEmail();

                mIsInvoiceHasComplete = true;
                mIsNeedInvoice = true;
                iv_invoice.setBackgroundResource(R.mipmap.ic_pay_select);
            } else {
                mEmail = "";
                mIsInvoiceHasComplete = false;
                mIsNeedInvoice = false;
                iv_invoice.setBackgroundResource(R.mipmap.ic_pay_unselect);
            }
        } else {
            // For a completed order, invoice status "1" or "2" means already applied (view mode),
            // "3" means not yet (request mode), and other values leave the text and icon as the
            // layout has them.
            if ("2".equals(mOrderBean.getOrderStatus())) {//已完成状态
                ll_invoice.setVisibility(View.VISIBLE);
                if ("2".equals(mOrderBean.getInvoiceStatus()) || "1".equals(mOrderBean.getInvoiceStatus())) {//已申请发票
                    tv_make_invoice_or_check.setText("查看我的开票信息");
                    iv_invoice.setVisibility(View.GONE);
                } else if ("3".equals(mOrderBean.getInvoiceStatus())) {//未开
                    tv_make_invoice_or_check.setText("我要发票");
                    iv_invoice.setVisibility(View.VISIBLE);
                }
            } else {//除了待支付和已完成订单的其他所有订单
                // Cancelled, closed and refund orders have no invoice area.
                ll_invoice.setVisibility(View.GONE);
            }
            mPayModeLL.setVisibility(View.GONE);
            mPayDateTV.setVisibility(View.GONE);
            ll_order_time_and_no.setVisibility(View.VISIBLE);
            // Status "6" is labelled refunding and "7" refunded; other statuses hide the refund
            // label.
            if ("6".equals(mOrderBean.getOrderStatus())) {
                tv_refund_status.setVisibility(View.VISIBLE);
                tv_refund_status.setText("退款中");
                tv_refund_status.setTextColor(getResources().getColor(R.color.color_ffba00));
            } else if ("7".equals(mOrderBean.getOrderStatus())) {
                tv_refund_status.setVisibility(View.VISIBLE);
                tv_refund_status.setText("退款成功");
                tv_refund_status.setTextColor(getResources().getColor(R.color.color_179103));
            } else {
                tv_refund_status.setVisibility(View.GONE);
            }
            //格式化订单时间
            if (mOrderBean.getCreateTime() > 0) {
                String orderTimeStamp = DateTimeUtils.getDateTime(mOrderBean.getCreateTime());
                tv_order_time.setText(orderTimeStamp);
            } else {
                tv_order_time.setText("- -");
            }
            tv_order_no.setText(mOrderBean.getOrderNo());
            // Status "2" shows the completed icon, "3" cancelled, and every other non-pending
            // status closed, all with the same muted text color except completed.
            if ("2".equals(mOrderBean.getOrderStatus())) {
                iv_order_status.setImageResource(R.mipmap.icon_order_complete);
                tv_order_status.setTextColor(getResources().getColor(R.color.color_009900));
                tv_order_status.setText("已完成");
            } else {
                //除了待支付、已完成的其他订单状态
                if ("3".equals(mOrderBean.getOrderStatus())) {
                    iv_order_status.setImageResource(R.mipmap.icon_order_cancle);
                    tv_order_status.setText("已取消");
                } else {//其他状态
                    iv_order_status.setImageResource(R.mipmap.icon_order_close);
                    tv_order_status.setText("已关闭");
                }
                tv_order_status.setTextColor(getResources().getColor(R.color.color_80ffffff));
            }

            // Non-pending orders get the back bar instead of the pay bar.
            rl_back.setVisibility(View.VISIBLE);
            ll_pay_bottom.setVisibility(View.GONE);
        }
        mTitleTV.setText(mOrderBean.getProductName());
        // payFee is scaled by 0.01 with BigDecimal to avoid floating-point rounding, so a fee of
        // 1990 becomes "19.90"; the same string fills the header and pay bar prices.
        String price = new BigDecimal(mOrderBean.getPayFee()).multiply(new BigDecimal("0.01")).toString();
        mPriceTV.setText(price);
        mOrderPriceTV.setText(price);


        // The car comes from cached vehicle info, not from the order; with no cache or zero cars
        // the car section is hidden.
        CarListResponse vehicleInfo = VehiclelInfoUtils.getInstance().getVehicleInfo();
        if (null == vehicleInfo || vehicleInfo.getNumOfTotalCars() <= 0) {
            ll_car_detail.setVisibility(View.GONE);
        } else {
            List<CarListResponse.CarListBean> carList = vehicleInfo.getCarList();
            int num = carList.size();
            // Scans for the first car whose VIN equals the order's VIN and fills the car views
            // from it; if none matches, the section is hidden.
            for (int i = 0; i < num; i++) {
                CarListResponse.CarListBean bean = carList.get(i);
                if (bean.getVin().equals(mOrderBean.getVin())) {
                    orderCarIsExist = true;
                    mNameTV.setText(bean.getCarType());
                    mPlateTV.setText("车牌号：" + bean.getPlateNumber());
                    mVinTV.setText("VIN：" + bean.getVin());
                    ImageLoadUtils.loadImageView(this, bean.getCarTypeImageUrl(), mCarIV);
                    break;
                }
            }
            if (!orderCarIsExist) {
                ll_car_detail.setVisibility(View.GONE);
            } else {
                ll_car_detail.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills the purchase screen only from the intent's mFlowBean and mCarBean, with no network
     * call; the invoice area starts in request mode and unselected.
     */
    private void initBuyFlowData() {
        mTitleTV.setText(mFlowBean.getChName());
        // Same 0.01 scaling as for orders, so a price of 500 is shown as "5.00".
        String priceFlow = new BigDecimal(mFlowBean.getPrice()).multiply(new BigDecimal("0.01")).toString();
        mPriceTV.setText(priceFlow);
        mOrderPriceTV.setText(priceFlow);

        ll_invoice.setVisibility(View.VISIBLE);
        iv_invoice.setVisibility(View.VISIBLE);
        tv_make_invoice_or_check.setText("我要发票");

        if ("1".equals(mFlowBean.getType())) {//流量套餐
            tv_all_flow_or_service_desc_title.setText("套餐总量");
            // pcrfType "2" reads the first entry of the non-PCRF package list and maps its
            // service-life unit; any other pcrfType reads the first PCRF package and shows its
            // life and traffic strings as they come.
            if ("2".equals(mFlowBean.getPcrfType())) {
                if (mFlowBean.getNoPcrfFlowPackage() != null && mFlowBean.getNoPcrfFlowPackage().size() > 0) {
                    NoPcrfFlowEntity bean = mFlowBean.getNoPcrfFlowPackage().get(0);
                    String serviceLifeUnit = bean.getServiceLifeUnit();
                    String unitStr = "";
                    if (!TextUtils.isEmpty(serviceLifeUnit)) {
                        if ("0".equals(serviceLifeUnit)) {
                            unitStr = "天";
                        } else if ("1".equals(serviceLifeUnit)) {
                            unitStr = "月";
                        } else if ("2".equals(serviceLifeUnit)) {
                            unitStr = "年";
                        }
                    }
                    tv_validity_date.setText(bean.getServiceLife() + unitStr);
                    // The traffic figure and its unit string are joined with no space between
                    // them.
                    tv_all_flow_or_service_desc.setText(bean.getTraffic() + bean.getUnit());
                }

                // An empty monthly limit hides the row; unit "1" is MB, "2" GB and "3" TB, and any
                // other unit leaves the text as it was.
                if (TextUtils.isEmpty(mFlowBean.getMonthlyLimit())) {
                    ll_month_flow_limit.setVisibility(View.GONE);
                } else {
                    ll_month_flow_limit.setVisibility(View.VISIBLE);
                    if ("1".equals(mFlowBean.getMonthlyLimitUnit())) {
                        tv_month_usage.setText(mFlowBean.getMonthlyLimit() + "MB");
                    } else if ("2".equals(mFlowBean.getMonthlyLimitUnit())) {
                        tv_month_usage.setText(mFlowBean.getMonthlyLimit() + "GB");
                    } else if ("3".equals(mFlowBean.getMonthlyLimitUnit())) {
                        tv_month_usage.setText(mFlowBean.getMonthlyLimit() + "TB");
                    }
                }

            } else {
                // PCRF packages never show a monthly limit.
                ll_month_flow_limit.setVisibility(View.GONE);
                if (mFlowBean.getPcrfFlowPackage() != null && mFlowBean.getPcrfFlowPackage().size() > 0) {
                    PcrfFlowEntity bean = mFlowBean.getPcrfFlowPackage().get(0);
                    tv_validity_date.setText(bean.getServiceLife());
                    tv_all_flow_or_service_desc.setText(bean.getTraffic());
                }
            }

        } else {//服务
            // Services map validity unit "0" to days, "1" to months and "2" to years; other units
            // leave the validity text unset.
            if ("0".equals(mFlowBean.getValidityDateUnit())) {
                tv_validity_date.setText(mFlowBean.getValidityDate() + "天");
            } else if ("1".equals(mFlowBean.getValidityDateUnit())) {
                tv_validity_date.setText(mFlowBean.getValidityDate() + "月");
            } else if ("2".equals(mFlowBean.getValidityDateUnit())) {
                tv_validity_date.setText(mFlowBean.getValidityDate() + "年");
            }

            tv_all_flow_or_service_desc_title.setText("服务说明");
            tv_all_flow_or_service_desc.setText(mFlowBean.getSubheadingCn());
        }
        // Car details come straight from the passed bean, with no VIN lookup as in order mode.
        mNameTV.setText(mCarBean.getCarType());
        mPlateTV.setText("车牌号：" + mCarBean.getPlateNumber());
        mVinTV.setText("VIN：" + mCarBean.getVin());
        ImageLoadUtils.loadImageView(this, mCarBean.getCarTypeImageUrl(), mCarIV);
    }

    /**
     * Opens the invoice viewer with the whole order bean; it is started without expecting a
     * result.
     */
    private void checkInvoiceIntent() {
        Intent intent = new Intent(this, CheckInvoiceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("order_bean", mOrderBean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Opens the invoice form. A non-null mFlowBean, set only in purchase mode, sends from=19 with
     * the package and car VIN; otherwise from=17 with the order's status, fee, numbers and VIN.
     */
    private void makeInvoiceIntent() {
        Intent intent = new Intent(this, MakeInvoiceActivity.class);
        Bundle bundle = new Bundle();
        if (mFlowBean != null) {//购买
            intent.putExtra("from", 19);
            bundle.putSerializable("flow_bean", mFlowBean);
            intent.putExtra("vin", mCarBean.getVin());//购买时需要提供
        } else if (mOrderBean != null) {
            intent.putExtra("from", 17);
            intent.putExtra("orderStatus", mOrderBean.getOrderStatus());
            intent.putExtra("priceTotal", mOrderBean.getPayFee());
            intent.putExtra("orderNo", mOrderBean.getOrderNo());
            intent.putExtra("vin", mOrderBean.getVin());//订单详情时需要提供
            intent.putExtra("parentNum", mOrderBean.getParentNo());
            intent.putExtra("outTradeNum", mOrderBean.getOutTradeNo());
            if (!TextUtils.isEmpty(mOrderBean.getEmail()))
                intent.putExtra("orderEmail", mOrderBean.getEmail());
        }
        // The current email is passed only when non-empty.
        if (!TextUtils.isEmpty(mEmail))
            intent.putExtra("email", mEmail);//不为空就具备了开发票邮箱信息

        intent.putExtras(bundle);
        // Request code 1000; the reply is handled in onActivityResult by its result codes 1001 and
        // 1002.
        startActivityForResult(intent, 1000);
    }

    /**
     * Toggles only the need flag and icon; it leaves mIsInvoiceHasComplete alone, so selecting an
     * invoice without filling the form leads checkInvoiceInfoCommit to show a toast instead of
     * paying.
     */
    private void invoiceSelect() {
        if (!mIsNeedInvoice) {
            mIsNeedInvoice = true;
            iv_invoice.setBackgroundResource(R.mipmap.ic_pay_select);
        } else {
            mIsNeedInvoice = false;
            iv_invoice.setBackgroundResource(R.mipmap.ic_pay_unselect);
        }
    }

    /**
     * Gate for the pay button: a selected and complete invoice goes to getOrderRequest, a selected
     * but incomplete one only shows a toast, and no invoice either builds a payment request here
     * (order mode) or goes to getOrderRequest (purchase mode).
     */
    private void checkInvoiceInfoCommit() {
        //选中并完成了开发票的填写，那么进行下一步操作
        if (mIsNeedInvoice) {
            if (mIsInvoiceHasComplete) {
                getOrderRequest();
            } else {//发票信息未填写
                ToastUtils.showUpdateToastNew(this, "请前往填写发票信息", 1);
            }
        } else {//没有开启开发票，那么就不需要填写信息，进行下一步操作
            if (mFrom == 14) {//是订单界面进来，选择支付
                // On this path mIsNeedInvoice is already false, so the request gets InvoiceFlag
                // "2"; unlike getOrderRequest no loading indicator is shown before payOrder.
                PayOrderRequest payOrderRequest = new PayOrderRequest();
                payOrderRequest.setParentNum(mOrderBean.getParentNo());
                payOrderRequest.setOrderNum(mOrderBean.getOrderNo());
                payOrderRequest.setOutTradeNum(mOrderBean.getOutTradeNo());
                payOrderRequest.setPrice(mOrderBean.getPayFee());
                // Pay type "4" is used by every payment request built on this screen.
                payOrderRequest.setPayType("4");
                // goodsType here is the order's own type, while getOrderRequest and createOrder
                // use the category extra.
                payOrderRequest.setGoodsType(mOrderBean.getOrderType());//购买流量的时候.需要使用的参数
                if (mIsNeedInvoice) {
                    if (mIsInvoiceHasComplete) {
                        payOrderRequest.setInvoiceFlag("1");
                        //设置开发票所需要的信息
                        InvoiceEntity invoiceEntity = new InvoiceEntity();
                        invoiceEntity.setEmail(mEmail);
                        payOrderRequest.setInvoice(invoiceEntity);
                    } else {//发票信息未填写
                        ToastUtils.showUpdateToastNew(this, "请前往填写发票信息", 0);
                        return;
                    }
                } else {//没有开启开发票，那么就不需要填写信息，直接进行下一步操作
                    payOrderRequest.setInvoiceFlag("2");
                }

                payOrderRequest.setVin(mOrderBean.getVin());
                payOrderRequest.setSubject(mOrderBean.getProductName());
                mPresenter.payOrder(payOrderRequest);
            } else {//立即购买过来创建订单
                getOrderRequest();
            }
        }
    }


    //需要完成提交操作
    private void getOrderRequest() {
        // The loading indicator stays up until payOrder returns, or until createOrder reports a
        // failure.
        showLoading();
        // Re-paying an existing order skips order creation and sends its stored numbers and fee
        // directly.
        if (mFrom == 14) {//是订单界面进来，再次选择支付
            //构建支付请求
            PayOrderRequest payOrderRequest = new PayOrderRequest();
            payOrderRequest.setParentNum(mOrderBean.getParentNo());
            payOrderRequest.setOrderNum(mOrderBean.getOrderNo());
            payOrderRequest.setOutTradeNum(mOrderBean.getOutTradeNo());
            payOrderRequest.setPrice(mOrderBean.getPayFee());
            payOrderRequest.setPayType("4");
            payOrderRequest.setGoodsType(category);//购买流量的时候.需要使用的参数
            if (mIsNeedInvoice) {
                payOrderRequest.setInvoiceFlag("1");
                //设置开发票所需要的信息
                InvoiceEntity invoiceEntity = new InvoiceEntity();
                invoiceEntity.setEmail(mEmail);
                payOrderRequest.setInvoice(invoiceEntity);
            } else {
                payOrderRequest.setInvoiceFlag("2");
            }

            payOrderRequest.setVin(mOrderBean.getVin());
            payOrderRequest.setSubject(mOrderBean.getProductName());
            mPresenter.payOrder(payOrderRequest);
        } else {//立即购买过来直接创建订单
            // Purchase mode first creates an order from the package and car; payment continues in
            // the createOrder callback.
            CreateOrderRequest orderRequest = new CreateOrderRequest();
            orderRequest.setVin(mCarBean.getVin());
            orderRequest.setGoodId(mFlowBean.getId());
            orderRequest.setType(mFlowBean.getType());
            orderRequest.setChName(mFlowBean.getChName());
            orderRequest.setEnName(mFlowBean.getEnName());
            orderRequest.setPrice(mFlowBean.getPrice());
            // Only pcrfType "2" sets pay channel "5"; other packages leave the channel unset.
            if ("2".equals(mFlowBean.getPcrfType())) {
                orderRequest.setPayChannel("5");
            }
            mPresenter.createOrder(orderRequest);
        }

    }

    @Override
    public void onClick(View v) {
        // Views are matched by id against this screen's clickable views; other ids do nothing.
        int id = v.getId();
        if (id == R.id.ll_invoice) {
            // In order mode a pending order opens the invoice form; a completed one opens the
            // viewer when status is "1" or "2", otherwise the form; other statuses do nothing.
            if (mFrom == 14) {
                if ("1".equals(mOrderBean.getOrderStatus())) {
                    makeInvoiceIntent();
                } else if ("2".equals(mOrderBean.getOrderStatus())) {
                    String invoiceStatus = mOrderBean.getInvoiceStatus();
                    if ("1".equals(invoiceStatus) || "2".equals(invoiceStatus)) {//已申请发票
                        checkInvoiceIntent();
                    } else {
                        makeInvoiceIntent();
                    }
                }
            } else {
                // In purchase mode the area always opens the form.
                makeInvoiceIntent();
            }
        } else if (id == R.id.tv_pay) {
            checkInvoiceInfoCommit();//提交支付
        } else if (id == R.id.iv_invoice) {
            invoiceSelect();
        } else if (id == R.id.tv_back) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the payment URL when the screen is destroyed.
        mPayUrl = null;
    }

    @Override
    public void createOrder(BaseResponse<CreateOrderResponse> response) {
        // On code 0 the new order numbers are chained straight into a payment request, priced from
        // the purchased package rather than the response.
        if (0 == response.getCode()) {
            CreateOrderResponse responseData = response.getData();
            PayOrderRequest payOrderRequest = new PayOrderRequest();
            payOrderRequest.setParentNum(responseData.getParentNum());
            payOrderRequest.setOrderNum(responseData.getOrderNum());
            payOrderRequest.setOutTradeNum(responseData.getOutTradeNum());
            payOrderRequest.setPrice(mFlowBean.getPrice());
            payOrderRequest.setPayType("4");
            payOrderRequest.setGoodsType(category);//购买流量的时候.需要使用的参数
            // 是否为开发票
            if (mIsNeedInvoice) {
                payOrderRequest.setInvoiceFlag("1");
                //设置开发票所需要的信息
                InvoiceEntity invoiceEntity = new InvoiceEntity();
                invoiceEntity.setEmail(mEmail);
                payOrderRequest.setInvoice(invoiceEntity);
            } else {
                payOrderRequest.setInvoiceFlag("2");
            }
            // VIN and subject come from the car and package passed in for the purchase.
            payOrderRequest.setVin(mCarBean.getVin());
            payOrderRequest.setSubject(mFlowBean.getChName());
            mPresenter.payOrder(payOrderRequest);
        } else {
            // Loading is hidden on failure, but only code 99119 gives feedback, a dialog saying
            // the goods are no longer valid; any other failure code shows nothing.
            hideLoading();
            if (response.getCode() == 99119) {
                dialog = CustomeDialogUtils.showDialog(null, "订单内商品已失效，无法付款，如有问题请联系客服400-000-0000", "确认", new GeneralHintDialog.OnClickRightListener() {
                    @Override
                    public void onClickRightListener() {
                        // The listener reads the dialog field, which has been assigned by the time
                        // the button can be pressed.
                        dialog.dismissDialog();
                    }
                });
                dialog.show(getFragmentManager(), "a");

            }
        }
    }

    @Override
    public void payOrder(BaseResponse<PayOrderResponse> response) {
        // Loading is hidden first so every outcome, success or failure, clears it.
        hideLoading();
        if (0 == response.getCode()) {
            payOrderResponse = response.getData();
            // A success without a pay URL leaves the user on this screen with nothing further
            // happening.
            if (payOrderResponse != null && !TextUtils.isEmpty(payOrderResponse.getPayUrl())) {
                mPayUrl = payOrderResponse.getPayUrl();
                payBrowserIntent(mPayUrl);
            }
        } else {
            ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
        }
    }

    @Override
    public void getOrderInfo(BaseResponse<OrderInfoResponse> response) {
        // On failure only a toast appears; mOrderBean stays unset and the layout keeps its
        // defaults.
        hideLoading();
        if (0 == response.getCode()) {
            mOrderBean = response.getData();
            // Rendering has to wait for this response, since initOrderData reads mOrderBean
            // throughout.
            initOrderData();
        } else {
            ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
        }
    }

    /**
     * 跳转到内置浏览器进行支付
     */
    private void payBrowserIntent(String url) {
        // Passes the full payment response and the URL to the in-app browser.
        Intent intent = new Intent(this, PayInnerBrowserActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("order_pay_res", payOrderResponse);
        intent.putExtras(bundle);
        intent.putExtra("url", url);
        startActivity(intent);
        // Finishing here keeps the user from going back to an already submitted order screen.
        finish();
    }

    @Override
    public BaseActivity getCurrentContext() {
        // The base class gets this activity as its current context.
        return this;
    }
}
