/*
 * Shows saved addresses as rows of name and address. The icon is made visible, and taps on the
 * whole row and on its delete control go to the adapter's child-click listener.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CollectResponse;

import java.util.List;

public class MapCollectAdapter extends BaseQuickAdapter<CollectResponse.AddressListBean, BaseViewHolder> {

    public MapCollectAdapter(int layoutResId, List<CollectResponse.AddressListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectResponse.AddressListBean item) {

        helper.setText(R.id.tvName, item.getName());
        helper.setText(R.id.tvSite, item.getAddress());
        // A true flag makes the icon visible.
        helper.setGone(R.id.ivIcon, true);
        helper.addOnClickListener(R.id.rv_item);
        helper.addOnClickListener(R.id.tv_delete);
    }
}
