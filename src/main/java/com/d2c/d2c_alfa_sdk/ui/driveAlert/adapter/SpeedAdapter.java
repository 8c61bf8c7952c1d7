/*
 * Binds each speed alert entity to a row showing its name, either a permanent label or its
 * schedule, an on/off switch icon picked from its active flag, and its speed threshold. Taps on
 * the edit text and the switch icon go to the adapter's child-click listener.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSpeedEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorTimeEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.utils.BehaviorTimeUtils;

import java.util.List;

public class SpeedAdapter extends BaseQuickAdapter<BehaviorSpeedEntity, BaseViewHolder> {
    private Context context;

    public SpeedAdapter(Context context, int layoutResId, List<BehaviorSpeedEntity> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BehaviorSpeedEntity item) {
        helper.setText(R.id.tvName, item.getName());
        TextView tvTime1 = helper.getView(R.id.tvWeek);
        TextView tvTime2 = helper.getView(R.id.tvTime);

        // Both branches set the visibility of both time views because rows are recycled. Without
        // this, a row that once showed a recurring alert would keep its time line hidden when it
        // later shows a scheduled alert.
        if (item.isRecurringAlert()) {
            tvTime1.setVisibility(View.VISIBLE);
            tvTime2.setVisibility(View.GONE);

            helper.setText(R.id.tvWeek, R.string.speed_content_permanent);
        } else {
            tvTime1.setVisibility(View.VISIBLE);
            tvTime2.setVisibility(View.VISIBLE);

            List<BehaviorTimeEntity> timesBeanList = item.getTimes();
            BehaviorTimeUtils.setTimeView(timesBeanList, tvTime1, tvTime2);
        }

        // These are registered on every bind so that taps on the edit text and the switch icon
        // reach the adapter's child-click listener.
        helper.addOnClickListener(R.id.tvEdit);
        helper.addOnClickListener(R.id.ivStatus);

        if (item.isActive()) {
            helper.setImageResource(R.id.ivStatus, R.mipmap.icon_switch_open);
        } else {
            helper.setImageResource(R.id.ivStatus, R.mipmap.icon_switch_close);
        }

        // The threshold is joined to the unit as is, so a threshold of 80 renders as 80 km/h.
        helper.setText(R.id.tvSpeed, item.getThresholdAbsolute() + " km/h");
    }
}
