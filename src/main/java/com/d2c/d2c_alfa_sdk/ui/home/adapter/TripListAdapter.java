/*
 * Shows trips grouped by day as expandable rows. Each TripListsEntity header shows its date, trip
 * count and an arrow; when open, its TripEntity children are inflated into the trick_parent
 * container. Tapping the header flips the group's open flag and redraws the whole list, and
 * tapping a child opens TripDetailActivity for that trip. favoriteSwitch changes both the count
 * and which children are shown. setContext must be called before the first bind, since binding
 * uses the context for strings, inflation, image loading and starting activities.
 */
package com.d2c.d2c_alfa_sdk.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.TripEntity;
import com.d2c.d2c_alfa_sdk.bean.TripListsEntity;
import com.d2c.d2c_alfa_sdk.ui.home.activity.TripDetailActivity;
import com.d2c.d2c_alfa_sdk_library.utils.DateTimeUtils;
import com.d2c.d2c_alfa_sdk_library.utils.ImageLoadUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 *
 *   行程列表
 *
 */

public class TripListAdapter extends BaseQuickAdapter<TripListsEntity, BaseViewHolder> {


    /**
     * Set only by setContext, together with layoutInflater; both are null until then.
     */
    private Context mContext;
    /**
     * When true, the header counts favourite trips and only favourite children are added; changing
     * it needs a notify call to redraw.
     */
    private boolean favoriteSwitch;
    private LayoutInflater layoutInflater;
    private List<TripListsEntity> data;
    private String din;

    public boolean isFavoriteSwitch() {
        return favoriteSwitch;
    }

    public void setFavoriteSwitch(boolean favoriteSwitch) {
        this.favoriteSwitch = favoriteSwitch;
    }

    public void setContext(Context context) {
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);

    }


    public TripListAdapter(int layoutResId, List<TripListsEntity> data) {
        super(layoutResId);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, final  TripListsEntity item) {

        //父item点击
        helper.setOnClickListener(R.id.ll_trike_top, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The open state lives on the data item, not the holder, so it survives recycling;
                // notifyDataSetChanged rebinds all rows, not just this one.
                item.setOpen(!item.isOpen());
                notifyDataSetChanged();
            }
        });
//控制线的展示
        if (item.isNeedShowTopLine()) {
            // Connector lines use INVISIBLE so the row keeps its layout when a line is hidden; the
            // left divider shows or hides with the bottom line.
            helper.getView(R.id.line_top).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.line_top).setVisibility(View.INVISIBLE);
        }
        if (item.isNeedShowBottomLine()) {
            helper.getView(R.id.line_bottom).setVisibility(View.VISIBLE);
            helper.getView(R.id.line_left_divde).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.line_bottom).setVisibility(View.INVISIBLE);
            helper.getView(R.id.line_left_divde).setVisibility(View.INVISIBLE);
        }


        //设置显示时间
        helper.setText(R.id.tv_time, getDateString(item.getStartTime()));
        //设置行程条数
        helper.setText(R.id.tv_trick, (favoriteSwitch ? item.getNumFavouriteTrips() : item.getTrips().size()) + mContext.getResources().getString(R.string.stroke_text));
        //设置箭头方向
        helper.setImageResource(R.id.iv_status, item.isOpen() ? R.mipmap.icon_trip_arrow_up : R.mipmap.icon_trip_arrow_down);

        //inflate view文本
        List<TripEntity> trick = item.getTrips();


        // Child rows are rebuilt from scratch on each bind: cleared, then inflated and added again
        // when open, or just cleared when closed. This way a recycled holder never keeps another
        // group's children.
        LinearLayout trickParent = helper.getView(R.id.trick_parent);

        if (item.isOpen()) {
            trickParent.removeAllViews();
            View view;
            int index = 0;
            // Every trip is inflated and bound, but in favourite mode only favourite trips are
            // added to the container. The index counts all trips and is used only in the log line.
            for (final TripEntity trip : trick) {
                Log.e(TAG, "convert: " + index);
                // Inflated with a null root, using the inflater created in setContext.
                view = layoutInflater.inflate(R.layout.item_trip_list_child, null);
                //行程详情点击
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the detail screen with the trip's id under the extra key tripId.
                        Intent intent = new Intent(mContext, TripDetailActivity.class);
                        intent.putExtra("tripId", trip.getTripId());
                        mContext.startActivity(intent);
                    }
                });
                TextView tv_all_trick = view.findViewById(R.id.tv_all_trick);
                //开始时间
                TextView tv_start = view.findViewById(R.id.tv_start);
                //结束时间
                TextView tv_end = view.findViewById(R.id.tv_end);
                //价钱
                TextView tv_price = view.findViewById(R.id.tv_price);
                //地图
                ImageView img_map = view.findViewById(R.id.img_map);
                //竖线
                View line = view.findViewById(R.id.line_left);

                View collectImg = view.findViewById(R.id.img_collect);
                collectImg.setVisibility(trip.getIsFavouriteTrip() ? View.VISIBLE : View.GONE);

                // The child's vertical line shows or hides with the group's bottom-line flag.
                if (item.isNeedShowBottomLine()) {
                    line.setVisibility(View.VISIBLE);

                } else {
                    line.setVisibility(View.INVISIBLE);
                }

                tv_all_trick.setText(trip.getDistance() + "");

                // The cost string is parsed to double and shown with one decimal, rounding half
                // up, e.g. "7.25" shows ¥7.3; an empty or null cost shows ¥ --.
                if (!TextUtils.isEmpty(trip.getCost())) {
                    DecimalFormat decimalFormat = new DecimalFormat("0.0");
                    decimalFormat.setRoundingMode(RoundingMode.HALF_UP);//四舍五入
                    tv_price.setText("¥" + decimalFormat.format(Double.parseDouble(trip.getCost())));

                } else {
                    tv_price.setText("¥ --");
                }


                // Each time is shown with the h:mm pattern plus the AM/PM marker from getMinTime,
                // e.g. a 14:05 start reads 2:05 PM.
                tv_start.setText(DateTimeUtils.getDateTime(trip.getStartTime(), "h:mm") + " " + getMinTime(trip.getStartTime()));
                tv_end.setText(DateTimeUtils.getDateTime(trip.getEndTime(), "h:mm") + " " + getMinTime(trip.getEndTime()));

                //地图加载
                ImageLoadUtils.loadImageView(mContext, trip.getMapUrl(), img_map);

                //切换模式
                if (favoriteSwitch) {
                    if (trip.getIsFavouriteTrip()) {
                        trickParent.addView(view);
                    }
                } else {
                    trickParent.addView(view);
                }


                index++;
            }
        } else {
            trickParent.removeAllViews();

        }


    }


    /**
     * 时间戳转 年/月/日，当天则返回“今天”
     */
    public String getDateString(long time) {

        // The current time and the timestamp are both formatted as yyyy/MM/dd in the default time
        // zone. So "today" means the same calendar day on the device, not within 24 hours; any
        // other day returns the formatted date.
        Date d1 = new Date();
        Date d2 = new Date(time);

        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        String d1str = format.format(d1);
        String d2str = format.format(d2);

        if (TextUtils.equals(d1str, d2str)) {
            return mContext.getResources().getString(R.string.today);
        } else {
            return d2str;

        }
    }

    /**
     * 时间戳转上午/下午标记（AM/PM）
     */
    public String getMinTime(long time) {

        Date d1 = new Date(time);
        // Locale.ENGLISH fixes the marker to AM or PM whatever the device language is, and
        // toUpperCase keeps it in capitals.
        SimpleDateFormat format = new SimpleDateFormat("a", Locale.ENGLISH);
        return format.format(d1).toUpperCase();
    }


    public void setDin(String din) {
        this.din = din;
    }

}
