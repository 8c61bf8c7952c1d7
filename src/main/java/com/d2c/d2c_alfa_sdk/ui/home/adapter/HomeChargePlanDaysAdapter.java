/*
 * Draws the weekday cells of a charging plan. Each ChargingPlanDateBean gives a label and a type:
 * 0 is drawn as unselected and any other value as selected. The enableScheduleType flag, fixed at
 * construction, picks between two palettes. Enabled uses white or black text with a selection
 * circle, and disabled uses greys with a solid grey circle.
 */
package com.d2c.d2c_alfa_sdk.ui.home.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.ChargingPlanDateBean;

import java.util.List;

public class HomeChargePlanDaysAdapter extends BaseQuickAdapter<ChargingPlanDateBean, BaseViewHolder> {
    private Context mContext;
    /**
     * Set only in the constructor, so switching palettes takes a new adapter.
     */
    private Boolean mEnableScheduleType;

    public HomeChargePlanDaysAdapter(Context context, int layoutResId, List<ChargingPlanDateBean> data, boolean enableScheduleType) {
        super(layoutResId,data);
        mContext = context;
        mEnableScheduleType = enableScheduleType;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ChargingPlanDateBean o) {
        TextView view = baseViewHolder.getView(R.id.week_day);
        view.setText(o.getWeekDay());
        // There are four outcomes. Enabled with type 0 gives white text on transparent, and
        // enabled with any other type gives black on the selection circle. Disabled with type 0
        // gives color_666666 on transparent, and disabled with any other type gives color_999999
        // on a solid 666666 circle.
        if (mEnableScheduleType) {
            if (o.getType() == 0) {
                view.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                view.setBackground(ContextCompat.getDrawable(mContext, R.color.transparent));

            } else {
                view.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                view.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_charging_date_circle_select));
            }
        } else {
            if (o.getType() == 0) {
                view.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
                view.setBackground(ContextCompat.getDrawable(mContext, R.color.transparent));

            } else {
                view.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                view.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_cirlce_solid_666666));
            }
        }
    }
}
