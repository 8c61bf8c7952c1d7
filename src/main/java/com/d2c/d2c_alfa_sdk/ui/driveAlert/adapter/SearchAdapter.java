/*
 * Shows live place-search results as a title plus one line that joins the distance from the stored
 * person position to the address. The position is read from a shared static in BehaviorConstant,
 * so rows bound while it is null show a zero instead of a distance.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.constant.BehaviorConstant;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.utils.BehaviorMapUtils;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.geolocation.TencentLocationUtils;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<SearchResultObject.SearchResultData, BaseViewHolder> {

    public SearchAdapter(int layoutResId, List<SearchResultObject.SearchResultData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultObject.SearchResultData item) {
        helper.setText(R.id.tvName, item.title);
        String site = item.address;

        // An address that is empty, or the word null in any of these three casings, becomes an
        // empty string so that it is not printed.
        if (TextUtils.isEmpty(item.address) || "null".equals(item.address) || "NULL".equals(item.address) || "Null".equals(item.address)) {
            site = "";
        }

        // With no stored position, the distance part is the literal 0 followed by the same
        // two-space separator.
        if(BehaviorConstant.getPeopleLatLng() == null){
            helper.setText(R.id.tvSite,"0  " + site);
        }else {
            // The straight-line distance from the stored position to the result's coordinates is
            // formatted by getDistance.
            double s = TencentLocationUtils.distanceBetween(BehaviorConstant.getPeopleLatLng().getLatitude(),BehaviorConstant.getPeopleLatLng().getLongitude(),
                    item.latLng.getLatitude(), item.latLng.getLongitude());

            helper.setText(R.id.tvSite, BehaviorMapUtils.getDistance(s) + "  " + site);
        }

        // False hides the icon, unlike in the history and saved-address lists.
        helper.setGone(R.id.ivIcon, false);
    }
}
