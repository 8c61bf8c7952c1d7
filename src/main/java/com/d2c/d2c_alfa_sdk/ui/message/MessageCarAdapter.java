/*
 * List adapter over MessageEntity items that inflates the given layout for each row; convert sets
 * no views, so each row shows the layout as inflated.
 */
package com.d2c.d2c_alfa_sdk.ui.message;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d2c.d2c_alfa_sdk.bean.MessageEntity;

import java.util.List;

public class MessageCarAdapter extends BaseQuickAdapter<MessageEntity, BaseViewHolder> {
    public MessageCarAdapter(int layoutResId, List<MessageEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageEntity item) {

    }
}
