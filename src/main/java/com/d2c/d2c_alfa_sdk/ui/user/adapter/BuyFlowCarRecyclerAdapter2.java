/*
 * Binds each owned product to a card in a list that starts with no data. For every row it looks up
 * the matching car by VIN in the shared vehicle list to show plate and type, shows the VIN and
 * image, and marks the card when its VIN equals the one stored under "vin" in DataRoute. It then
 * fills a nested RecyclerView with the product's packages through a fresh
 * BuyFlowFlowRecyclerAdapter. Help clicks from those nested rows are passed on to the listener
 * given to setHelpClickListener.
 */
package com.d2c.d2c_alfa_sdk.ui.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.CarListResponse;
import com.d2c.d2c_alfa_sdk.bean.MyProductBean;
import com.d2c.d2c_alfa_sdk.utils.ScreenUtils;
import com.d2c.d2c_alfa_sdk.utils.VehiclelInfoUtils;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.d2c_alfa_sdk_library.utils.ImageLoadUtils;

import java.util.List;

public class BuyFlowCarRecyclerAdapter2 extends BaseQuickAdapter<MyProductBean, BaseViewHolder> {
    private HelpClickListener mListener;
    private Context mContext    = null;
    /**
     * Holds the car found for the row currently being bound, so it is only meaningful inside one
     * convert call.
     */
    private CarListResponse.CarListBean curCar;

    public BuyFlowCarRecyclerAdapter2(Context mContext) {
        super(R.layout.own_flow_item_layout, null);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyProductBean item) {
        List<CarListResponse.CarListBean> carList = VehiclelInfoUtils.getInstance().getVehicleInfo().getCarList();
        // The field is shared by all rows, so it must be cleared here; otherwise a product with no
        // matching car would show the previous row's plate and type.
        curCar = null;
        // The loop does not stop at the first hit, so if several cars share a VIN the last one in
        // the list is used.
        for (int i = 0; i < carList.size(); i++){
            if (carList.get(i).getVin().equals(item.getVin())){
                curCar = carList.get(i);
            }
        }
        if (null != curCar){
            ((TextView) helper.getView(R.id.tv_plate)).setText("车牌号："+(!TextUtils.isEmpty(curCar.getPlateNumber())?curCar.getPlateNumber():""));
            ((TextView) helper.getView(R.id.tv_name)).setText((!TextUtils.isEmpty(curCar.getCarType())?curCar.getCarType():""));
        }else {
            ((TextView) helper.getView(R.id.tv_plate)).setText("车牌号：");
            ((TextView) helper.getView(R.id.tv_name)).setText("");
        }
        ((TextView) helper.getView(R.id.tv_vin)).setText("VIN：" + item.getVin());
        int screenHeight = ScreenUtils.getScreenHeight(mContext);
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        // Only this exact screen size gets the smaller VIN text; every other size, including a
        // rotated one with the two values swapped, gets 12.
        if (screenHeight == 2696 && screenWidth == 1260){
            ((TextView) helper.getView(R.id.tv_vin)).setTextSize(10);
        }else {
            ((TextView) helper.getView(R.id.tv_vin)).setTextSize(12);
        }

        ImageLoadUtils.loadImageView(mContext, item.getVehicleImageUrl(), (ImageView) helper.getView(R.id.iv_cat_pic));
        final String vin = (String) DataRoute.getInstance().getData("vin");
        // An empty or absent stored VIN hides the marker, and every path sets visibility so a
        // recycled card never keeps a stale marker.
        if (!TextUtils.isEmpty(vin) && vin.equals(item.getVin())) {
            if (vin.equals(item.getVin())) {
                helper.getView(R.id.iv_cur_car).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.iv_cur_car).setVisibility(View.GONE);
            }
        } else {
            helper.getView(R.id.iv_cur_car).setVisibility(View.GONE);
        }
        List<MyProductBean.Package> planList = item.getPackages();
        //得到套餐列表的RecyclerView,进行设置
        RecyclerView rvList = helper.getView(R.id.rv_list);
        //创建默认的线性LayoutManager
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        // A new inner adapter is made on every bind, so the package rows always reflect the
        // current item's list.
        BuyFlowFlowRecyclerAdapter flowAdapter = new BuyFlowFlowRecyclerAdapter(mContext, planList);
        flowAdapter.setHelpClickListener(new BuyFlowFlowRecyclerAdapter.HelpClickListener() {
            @Override
            public void helpClick(View view) {
                // Forwards to the outer listener, which must have been set before a help icon is
                // tapped.
                mListener.helpClick(view);
            }
        });
        // The flag is set before the adapter is attached, so the first layout pass of the package
        // rows already sees it.
        flowAdapter.setPcrfType(item.isPcrfFlag());
        rvList.setAdapter(flowAdapter);
        // Root taps are delivered through the base adapter's item-child click callback, not
        // through this class's listener.
        helper.addOnClickListener(R.id.fl_root);

    }

    public interface HelpClickListener {
        void helpClick(View view);
    }

    public void setHelpClickListener(HelpClickListener clickListener) {
        mListener = clickListener;
    }
}
