/*
 * Binds saved addresses into rows of the layout the caller passes in. Each row shows name, address
 * and a fixed collect icon.
 */
package com.d2c.d2c_alfa_sdk.ui.home.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CollectResponse;

public class CollectDataAdapter extends BaseQuickAdapter<CollectResponse.AddressListBean, BaseViewHolder> {

    public CollectDataAdapter(int layoutResId, Context context){
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectResponse.AddressListBean item) {
        helper.setText(R.id.tv_histroy_name,item.getName());
        TextView tv_histroy_address = (TextView) helper.getView(R.id.tv_histroy_address);
        tv_histroy_address.setText(item.getAddress());
        helper.setBackgroundRes(R.id.iv_pic,R.mipmap.ic_map_near_collect);
        // Registers the row and its delete button as child-click targets. This lets the base
        // adapter's child-click listener tell opening from deleting by view id.
        helper.addOnClickListener(R.id.rv_item);
        helper.addOnClickListener(R.id.tv_delete);
    }
}
