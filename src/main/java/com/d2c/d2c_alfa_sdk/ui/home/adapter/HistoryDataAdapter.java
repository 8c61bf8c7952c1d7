/*
 * Shows search results as history rows of the caller's layout, each with its title and address.
 */
package com.d2c.d2c_alfa_sdk.ui.home.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d2c.d2c_alfa_sdk.R;
import com.tencent.lbssearch.object.result.SearchResultObject;

import java.util.List;

public class HistoryDataAdapter extends BaseQuickAdapter<SearchResultObject.SearchResultData, BaseViewHolder> {

    public HistoryDataAdapter(int layoutResId, List<SearchResultObject.SearchResultData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultObject.SearchResultData item) {
        TextView tv_histroy_address = (TextView) helper.getView(R.id.tv_histroy_address);
        tv_histroy_address.setText(item.address);
        helper.setText(R.id.tv_histroy_name, item.title);
        // The row and its delete button both report as child clicks, so one listener can tell
        // selection from removal by view id.
        helper.addOnClickListener(R.id.rv_item);
        helper.addOnClickListener(R.id.tv_delete);
    }
}
