/*
 * Binds each boundary alert entity to one list row showing its name, its schedule, an on/off
 * switch icon and a shape summary. The library calls convert each time a row is bound. Taps on the
 * edit text and the switch icon reach the hosting screen through the adapter's child-click
 * listener, because both views are registered here.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorBoundaryEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.utils.BehaviorMapUtils;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.utils.BehaviorTimeUtils;

import java.util.List;

public class BoundaryAdapter extends BaseQuickAdapter<BehaviorBoundaryEntity, BaseViewHolder> {
    private Context context;

    public BoundaryAdapter(Context context, int layoutResId, List<BehaviorBoundaryEntity> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BehaviorBoundaryEntity item) {
        helper.setText(R.id.tvName, item.getName());
        TextView tvTime1 = helper.getView(R.id.tvWeek);
        TextView tvTime2 = helper.getView(R.id.tvTime);

        // Recurring alerts show only the fixed permanent label. Each branch sets the visibility of
        // both time views because rows are recycled and would otherwise keep the previous item's
        // state.
        if (item.isRecurringAlert()) {
            tvTime1.setVisibility(View.VISIBLE);
            tvTime2.setVisibility(View.GONE);

            helper.setText(R.id.tvWeek, R.string.speed_content_permanent);
        } else {
            tvTime1.setVisibility(View.VISIBLE);
            tvTime2.setVisibility(View.VISIBLE);

            BehaviorTimeUtils.setTimeView(item.getTimes(), tvTime1, tvTime2);
        }
        // These are registered on every bind so that taps on the two child views reach the
        // adapter's child-click listener.
        helper.addOnClickListener(R.id.tvEdit);
        helper.addOnClickListener(R.id.ivStatus);

        if (item.isActive()) {
            helper.setImageResource(R.id.ivStatus, R.mipmap.icon_switch_open);
        } else {
            helper.setImageResource(R.id.ivStatus, R.mipmap.icon_switch_close);
        }

        // Comparing against the literal keeps a null shape from throwing; a null or any other
        // shape falls through to the last branch and hides the label. A true setGone flag shows
        // the label. The radius is multiplied by 1000 before formatting, so a radius of 1.5 is
        // passed as 1500.0.
        if ("RADIUS".equals(item.getShape())) {//圆形电子围栏
            helper.setGone(R.id.tvBoundary, true);
            helper.setText(R.id.tvBoundary,
                    BehaviorMapUtils.getDistance(item.getRadius() * 1000.0) + " " +
                            context.getResources().getString(R.string.boundary_map_hint7));
        } else if ("POLYGON".equals(item.getShape())) {//多边形电子围栏
            helper.setGone(R.id.tvBoundary, true);
            // Polygon fences get a fixed literal label instead of a measured size.
            helper.setText(R.id.tvBoundary, "多边形边界");
        } else {
            helper.setGone(R.id.tvBoundary, false);
        }
    }
}
