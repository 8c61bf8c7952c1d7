/*
 * Binds each car row of CarListActivity: the image, name, VIN, plate, a current-car marker and a
 * coloured status label. A row counts as current when its VIN equals the one given through setVin.
 * setContext must be called before rows are bound, because it builds the status backgrounds and
 * supplies the context for image loading. setVin must also come first, because convert calls
 * equals on it. The switch icon shows only on verified (status 2) rows, and its taps go to the
 * item-child listener.
 */
package com.d2c.d2c_alfa_sdk.ui.car;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.CarListResponse;
import com.d2c.d2c_alfa_sdk.utils.ScreenUtils;
import com.d2c.d2c_alfa_sdk_library.utils.ImageLoadUtils;
import com.noober.background.drawable.DrawableCreator;

import java.util.List;

public class CarListAdapter extends BaseQuickAdapter<CarListResponse.CarListBean, BaseViewHolder> {

    private Context context;
    private String vin;
    private Drawable colorRed;
    private Drawable colorGreen;
    private Drawable colorYellor;
    private Drawable colorBlue;

    public Context getContext() {
        return context;
    }

    /**
     * Builds the four rounded status backgrounds, each with a 6-pixel corner radius, once for the
     * adapter rather than once per row.
     */
    public void setContext(Context context) {
        this.context = context;
        colorRed = new DrawableCreator.Builder().setSolidColor(Color.parseColor("#BC0930"))
                .setCornersRadius(6f)
                .build();
        colorGreen = new DrawableCreator.Builder().setSolidColor(Color.parseColor("#009900"))
                .setCornersRadius(6f)
                .build();
        colorYellor = new DrawableCreator.Builder().setSolidColor(Color.parseColor("#FFAA01"))
                .setCornersRadius(6f)
                .build();
        colorBlue = new DrawableCreator.Builder().setSolidColor(Color.parseColor("#019AC3"))
                .setCornersRadius(6f)
                .build();
    }

    public CarListAdapter(int layoutResId, List<CarListResponse.CarListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Returns the adapter so that the caller can chain notifyDataSetChanged, as CarListActivity
     * does after a switch.
     */
    public CarListAdapter setVin(String vin){
        this.vin = vin;
        return this;
    }

    @Override
    protected void convert(BaseViewHolder helper, CarListResponse.CarListBean item) {

        ImageView imageView = (ImageView) helper.getView(R.id.user_car_icon);
        // A null or empty URL skips loading and leaves the image view as it is.
        if (!TextUtils.isEmpty(item.getCarTypeImageUrl())) {
            ImageLoadUtils.loadImageView(context, item.getCarTypeImageUrl(), imageView);
        }

        helper.setText(R.id.my_car_name_txt, item.getCarType());
        helper.setText(R.id.my_car_vin_txt, "VIN：" + item.getVin());
        helper.setText(R.id.carPlate, "车牌号：" + item.getPlateNumber());
        // INVISIBLE keeps the marker's space, so rows line up whether or not they are current.
        helper.getView(R.id.img_current).setVisibility(vin.equals(item.getVin()) ? View.VISIBLE : View.INVISIBLE);
        TextView textView = (TextView) helper.getView(R.id.my_car_vin_txt);
        int height = ScreenUtils.getScreenHeight(mContext);
        int width = ScreenUtils.getScreenWidth(mContext);


        // Only a screen of exactly 2696 by 1260 pixels gets 10sp VIN text; every other size gets
        // 12sp.
        if (height == 2696 && width ==1260){
            textView.setTextSize(10f);
        } else {
            textView.setTextSize(12f);
        }

        ImageView imgSwitchCar = (ImageView) helper.getView(R.id.imgSwitchCar);
        if (vin.equals(item.getVin())) {
            imgSwitchCar.setImageResource(R.mipmap.icon_circle_check);
        } else {
            imgSwitchCar.setImageResource(R.mipmap.icon_circle_uncheck);
        }
        // Hidden on every bind and shown again only in case 2, so a recycled view from a verified
        // row does not keep its icon.
        imgSwitchCar.setVisibility(View.GONE);
        //车辆审核状态（0未认证/1认证中/2已认证/3已绑定/4认证失败/5解绑中）
        helper.addOnClickListener(R.id.imgSwitchCar);
        int status = item.getAvailableStatus();
        TextView car_status_text = (TextView) helper.getView(R.id.car_status_text);
        // Each known status sets both the label and its background, e.g. 4 gives the failure label
        // on the red background.
        switch (status) {
            case 0:
                car_status_text.setText("未认证");
                car_status_text.setBackground(colorBlue);
                break;
            case 1:
                car_status_text.setText("认证中");
                car_status_text.setBackground(colorYellor);
                break;
            case 2:
                imgSwitchCar.setVisibility(View.VISIBLE);
                car_status_text.setText("已认证");
                car_status_text.setBackground(colorGreen);
                break;
            case 3:
                car_status_text.setText("已绑定");
                car_status_text.setBackground(colorGreen);
                break;
            case 4:
                car_status_text.setText("认证失败");
                car_status_text.setBackground(colorRed);
                break;
            case 5:
                car_status_text.setText("解绑中");
                car_status_text.setBackground(colorYellor);
                break;
        }

    }
}
