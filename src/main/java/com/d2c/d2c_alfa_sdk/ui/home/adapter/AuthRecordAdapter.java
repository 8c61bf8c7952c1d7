/*
 * Renders authorization records in a BaseQuickAdapter list. Each row shows the creation date, the
 * share start and end times, and the authorised person's name and phone. The list starts empty and
 * gets its data through the base adapter.
 */
package com.d2c.d2c_alfa_sdk.ui.home.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.bean.AuthorizeRecord;
import com.d2c.d2c_alfa_sdk_library.utils.DateTimeUtils;

public class AuthRecordAdapter extends BaseQuickAdapter<AuthorizeRecord.AuthorizationRecord, BaseViewHolder> {


    public AuthRecordAdapter(Context context) {
        super(R.layout.item_authorized,null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AuthorizeRecord.AuthorizationRecord o) {
        // Each time field has to be a string that Long.parseLong accepts. Creation time is
        // formatted as a date only, while start and end times also show hours and minutes.
        baseViewHolder.setText(R.id.tv_time, DateTimeUtils.getDateTime(Long.parseLong(o.getShareCreadedTime()), "yyyy-MM-dd"));
        baseViewHolder.setText(R.id.tv_start, DateTimeUtils.getDateTime(Long.parseLong(o.getShareStartTime()), "yyyy-MM-dd HH:mm"));
        baseViewHolder.setText(R.id.tv_end, DateTimeUtils.getDateTime(Long.parseLong(o.getShareEndTime()), "yyyy-MM-dd HH:mm"));
        baseViewHolder.setText(R.id.tv_name, o.getAuthorizedPersonName());
        baseViewHolder.setText(R.id.tv_phone, o.getPhone());
    }
}
