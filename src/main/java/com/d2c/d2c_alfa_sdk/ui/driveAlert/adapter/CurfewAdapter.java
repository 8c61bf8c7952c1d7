/*
 * Binds each curfew alert entity to a list row showing its name, its schedule, and an on/off
 * switch icon picked from its active flag. Taps on the edit text and the switch icon go to the
 * adapter's child-click listener.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorCurfewEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.utils.BehaviorTimeUtils;

import java.util.List;

public class CurfewAdapter extends BaseQuickAdapter<BehaviorCurfewEntity, BaseViewHolder> {
    private Context context;

    public CurfewAdapter(Context context, int layoutResId, List<BehaviorCurfewEntity> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BehaviorCurfewEntity item) {
        helper.setText(R.id.tvName, item.getName());
        TextView tvTime1 = helper.getView(R.id.tvWeek);
        TextView tvTime2 = helper.getView(R.id.tvTime);
        // Unlike the boundary and speed rows, there is no recurring branch here. Both time views
        // are always filled from the entity's time list, and this method never changes their
        // visibility.
        BehaviorTimeUtils.setTimeView(item.getTimes(), tvTime1, tvTime2);
        helper.addOnClickListener(R.id.tvEdit);
        helper.addOnClickListener(R.id.ivStatus);
        if (item.isActive()) {
            helper.setImageResource(R.id.ivStatus, R.mipmap.icon_switch_open);
        } else {
            helper.setImageResource(R.id.ivStatus, R.mipmap.icon_switch_close);
        }
    }
}
