/*
 * Lists OffRoadPage trips with BaseQuickAdapter, showing each trip's name, start time and
 * connector lines, with a mode that swaps each row's arrow for a selection box. The mode lives in
 * canSelect and is flipped by checkSelect, which redraws every row; the mark inside the box comes
 * from each item's isSelect flag, set outside this adapter. Taps on rootView reach the host
 * through BaseQuickAdapter's child-click callback.
 */
package com.d2c.d2c_alfa_sdk.ui.home.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.OffRoadPage;
import com.d2c.d2c_alfa_sdk_library.utils.DateTimeUtils;

public class OffRoadPageAdapter extends BaseQuickAdapter<OffRoadPage, OffRoadPageAdapter.ViewHolder> {

    /**
     * When true, rows show the select box and hide the arrow; setting it directly does not refresh
     * rows, unlike checkSelect.
     */
    public boolean canSelect;

    public OffRoadPageAdapter(Context context) {
        super(R.layout.item_off_road, null);

    }

    @Override
    protected void convert(ViewHolder helper, OffRoadPage item) {


        helper.setText(R.id.tv_title, item.getTripName());
        // The start time is turned into a Long timestamp and formatted as yyyy/MM/dd HH:mm:ss.
        helper.setText(R.id.tv_time, DateTimeUtils.getDateTime(Long.valueOf(item.getStartTime()), "yyyy/MM/dd HH:mm:ss"));
        // Selected items show the agree icon and others the checkbox drawable; the box is only
        // visible in select mode.
        helper.select.setBackgroundResource(item.isSelect() ? R.mipmap.icon_agree : R.drawable.checkbox);


        if (canSelect) {
            helper.select.setVisibility(View.VISIBLE);
            helper.img_arr.setVisibility(View.INVISIBLE);
        } else {
            helper.select.setVisibility(View.INVISIBLE);
            helper.img_arr.setVisibility(View.VISIBLE);
        }

        // INVISIBLE rather than GONE keeps the line's space, so the row layout stays the same when
        // a line is hidden.
        helper.topline.setVisibility(item.isShowTopLine() ? View.VISIBLE  : View.INVISIBLE);
        helper.bottomline.setVisibility(item.isShowBottomLine() ? View.VISIBLE : View.INVISIBLE);
        // Registers rootView for BaseQuickAdapter's item-child-click callback, so the host handles
        // row taps there.
        helper.addOnClickListener(R.id.rootView);

    }

    /**
     * 切换可选择状态，返回切换后的状态
     */
    public boolean checkSelect() {
        // Flips the mode and rebinds every row so each shows either the box or the arrow; returns
        // the new mode.
        canSelect = !canSelect;
        notifyDataSetChanged();
        return canSelect;
    }


    /**
     * Holds the views convert toggles directly, looked up once per row.
     */
    class ViewHolder extends BaseViewHolder {
        private View img_arr;
        private View select;
        private View topline;
        private View bottomline;

        public ViewHolder(View view) {
            super(view);
            select = view.findViewById(R.id.select);
            img_arr = view.findViewById(R.id.img_arr);
            topline = view.findViewById(R.id.topline);
            bottomline = view.findViewById(R.id.bottomline);

        }
    }


}
