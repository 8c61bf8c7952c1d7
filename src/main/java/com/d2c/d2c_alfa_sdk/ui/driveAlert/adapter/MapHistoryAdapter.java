/*
 * Shows earlier place-search results as rows of title and address, read straight from the result's
 * public fields. The icon is visible, and taps on the row and on its delete control go to the
 * adapter's child-click listener.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d2c.d2c_alfa_sdk.R;
import com.tencent.lbssearch.object.result.SearchResultObject;

import java.util.List;

public class MapHistoryAdapter extends BaseQuickAdapter<SearchResultObject.SearchResultData, BaseViewHolder> {

    public MapHistoryAdapter(int layoutResId, List<SearchResultObject.SearchResultData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultObject.SearchResultData item) {
        helper.setText(R.id.tvName, item.title);
        helper.setText(R.id.tvSite, item.address);
        // A true flag shows the icon; SearchAdapter passes false for the same id.
        helper.setGone(R.id.ivIcon, true);
        helper.addOnClickListener(R.id.rv_item);
        helper.addOnClickListener(R.id.tv_delete);
    }
}
