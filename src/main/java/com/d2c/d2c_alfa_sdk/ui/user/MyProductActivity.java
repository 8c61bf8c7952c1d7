/*
 * Shows the products the current user has bought, fetched once in initData with the "userid" value
 * held by DataRoute. The presenter answers through getMyProducts or getMyProductsError. A
 * non-empty list gets a new adapter bound to the RecyclerView. Failures and empty lists show the
 * empty view, each with its own image. The adapter's help callback opens a popup that explains
 * each labelled field. When the activity is started with isFresh set to "needFresh", the action
 * bar's up button opens UserActivity before finishing.
 */
package com.d2c.d2c_alfa_sdk.ui.user;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.MyProductBean;
import com.d2c.d2c_alfa_sdk.ui.user.adapter.BuyFlowCarRecyclerAdapter2;
import com.d2c.d2c_alfa_sdk.ui.user.contract.MyProductContract;
import com.d2c.d2c_alfa_sdk.ui.user.presenter.MyProductPresenter;
import com.d2c.d2c_alfa_sdk.ui.user.response.MyProductResponse;
import com.d2c.d2c_alfa_sdk.utils.PopupWindowUtil;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.d2c_alfa_sdk_library.ui.BaseActivity;
import com.d2c.d2c_alfa_sdk_library.ui.BaseMvpActivity;
import com.d2c.d2c_alfa_sdk_library.utils.SystemUiUtils;

import java.util.List;

public class MyProductActivity extends BaseMvpActivity<MyProductPresenter>  implements MyProductContract.view, BaseQuickAdapter.OnItemChildClickListener {


    private RecyclerView mListRV;
    private BuyFlowCarRecyclerAdapter2 mAdapter;
    private LinearLayout mEmptyLL;
    private LinearLayout mDataLL;
    private ImageView iv_empty;

    /**
     * Replaced by a new instance on each help tap.
     */
    private PopupWindow mPopupWindow;

    /**
     * 为 needFresh 时  返回时重新打开用户页
     */
    private String isFresh;

    @Override
    protected MyProductPresenter bindPresenter() {
        return  new MyProductPresenter(this);
    }

    @Override
    public BaseActivity getCurrentContext() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_product;
    }

    @Override
    public void initView() {
        // Read once here. Only the exact value "needFresh" changes what the up button does.
        isFresh = getIntent().getStringExtra("isFresh");

        SystemUiUtils.showActionBar(this, "我的商品").setHomeAsUpListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // UserActivity is started first, then this screen finishes.
                if (!TextUtils.isEmpty(isFresh) && "needFresh".equals(isFresh)){
                    Intent intent = new Intent(MyProductActivity.this, UserActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        });

        mListRV = findViewById(R.id.rv_list);
        mEmptyLL = findViewById(R.id.ll_empty);
        iv_empty = findViewById(R.id.iv_empty);
        mDataLL = findViewById(R.id.ll_data);
        mListRV.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        showLoading();
        // DataRoute returns the user id untyped and it is cast to String, so a non-String value
        // would throw ClassCastException here.
        mPresenter.getMyProducts( ( String )DataRoute.getInstance().getData("userid"));
    }

    /**
     * 获取用户购买商品列表
     */
    @Override
    public void getMyProducts(BaseResponse<MyProductResponse> response) {
        hideLoading();
        // A server error here and a request failure in getMyProductsError look the same: the empty
        // view, the no-data image and the message as a toast.
        if (response.getCode() == 0 && response.getData() != null) {
            // The list itself is assumed non-null, because handleCarListResponse calls size() on
            // it.
            handleCarListResponse(response.getData().getList());
        } else {
            mEmptyLL.setVisibility(View.VISIBLE);
            iv_empty.setImageResource(R.mipmap.icon_no_buy_product_data);
            mDataLL.setVisibility(View.GONE);
            ToastUtils.showUpdateToastNew(this, response.getMsg(), 1);
        }
    }


    @Override
    public void getMyProductsError(String msg) {
        hideLoading();
        mEmptyLL.setVisibility(View.VISIBLE);
        iv_empty.setImageResource(R.mipmap.icon_no_buy_product_data);
        mDataLL.setVisibility(View.GONE);
        ToastUtils.showUpdateToastNew(this, msg, 1);
    }

    /**
     * A new adapter is built on every non-empty reply. Its child-click and help listeners are
     * wired before the data is set and the adapter is attached.
     */
    private void handleCarListResponse(List<MyProductBean> list) {
        if (list.size() > 0) {
            mEmptyLL.setVisibility(View.GONE);

            mAdapter = new BuyFlowCarRecyclerAdapter2(this);
            mAdapter.setOnItemChildClickListener(this);
            mAdapter.setHelpClickListener(new BuyFlowCarRecyclerAdapter2.HelpClickListener() {
                @Override
                public void helpClick(View view) {
                    showPopupWindow(view);
                }
            });
            mAdapter.setNewData(list);
            mListRV.setAdapter(mAdapter);

        } else {
            // A successful but empty reply shows a different image from the error paths.
            mEmptyLL.setVisibility(View.VISIBLE);
            mDataLL.setVisibility(View.GONE);
            iv_empty.setImageResource(R.mipmap.icon_no_buy_any_product);

        }
    }

    /**
     * 弹出PopupWindow
     */
    private void showPopupWindow(View anchorView)
    {
        View contentView = createPopupContentView();
        // Wraps the content, and focusable is true, so the popup takes focus while it is shown.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // A background drawable is set so that touches outside the focusable popup dismiss it, as
        // older Android versions require.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());

        //得到根据控件X,Y轴偏移得到的坐标。
        int [] x_y = PopupWindowUtil.calculatePopWindowPos( anchorView,contentView);
        // The x coordinate from PopupWindowUtil is ignored. The popup is placed at x offset 0 and
        // 20 pixels below the computed y.
        mPopupWindow.showAtLocation(anchorView, Gravity.TOP, 0, x_y[1] + 20);

    }

    /**
     * 创建PopupWindow的ContentView
     */
    private View createPopupContentView()
    {
        // Inflated with a null parent, so the layout root's own layout params are dropped and the
        // PopupWindow's WRAP_CONTENT sizes apply.
        View contentView = LayoutInflater.from(this).inflate(R.layout.own_flow_help_dialog, null);

        // Each tip is HTML, so its label shows bold in white ahead of the plain explanation. The
        // eight views are filled the same way.
        TextView tv_tips_1 = contentView.findViewById(R.id.tv_tips_1);
        tv_tips_1.setText(Html.fromHtml("<font color='#ffffff'><strong>*赠：</strong></font>展示用户购车后赠送的流量包，自动激活，自购包不显示该标识。"));
        TextView tv_tips_2 = contentView.findViewById(R.id.tv_tips_2);
        tv_tips_2.setText(Html.fromHtml("<font color='#ffffff'><strong>*套餐总流量：</strong></font>套餐包可使用的总流量。"));
        TextView tv_tips_3 = contentView.findViewById(R.id.tv_tips_3);
        tv_tips_3.setText(Html.fromHtml("<font color='#ffffff'><strong>*每月使用上限：</strong></font>用户购买的【基础套餐包】产品，每月可使用流量上限根据有效期平摊至每个月。用户购买的【流量加项包】产品当月激活当月有效。"));
        TextView tv_tips_4 = contentView.findViewById(R.id.tv_tips_4);
        tv_tips_4.setText(Html.fromHtml("<font color='#ffffff'><strong>*本月剩余流量：</strong></font>已激活【基础套餐包】和【流量加项包】剩余本月可使用的总流量。"));
        TextView tv_tips_5 = contentView.findViewById(R.id.tv_tips_5);
        tv_tips_5.setText(Html.fromHtml("<font color='#ffffff'><strong>*有效期：</strong></font>套餐可正常使用总时长。"));
        TextView tv_tips_6 = contentView.findViewById(R.id.tv_tips_6);
        tv_tips_6.setText(Html.fromHtml("<font color='#ffffff'><strong>*激活时间：</strong></font>指套餐激活开始使用时间。"));
        TextView tv_tips_7 = contentView.findViewById(R.id.tv_tips_7);
        tv_tips_7.setText(Html.fromHtml("<font color='#ffffff'><strong>*到期时间：</strong></font>指已激活套餐最终的到期时间，非当前月份的到期时间。"));
        TextView tv_tips_8 = contentView.findViewById(R.id.tv_tips_8);
        tv_tips_8.setText(Html.fromHtml("<font color='#ffffff'><strong>*服务说明：</strong></font>套餐可使用的车联网服务。"));

        return contentView;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {


    }

}
