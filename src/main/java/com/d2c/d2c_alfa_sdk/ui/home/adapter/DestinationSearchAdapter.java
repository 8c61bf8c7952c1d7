/*
 * Binds map search results into the search-result layout. Each row shows title and address and, if
 * a reference point was passed in, the distance from it. Unlike DestinationDataAdapter, it
 * registers no child clicks.
 */
package com.d2c.d2c_alfa_sdk.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.utils.BehaviorMapUtils;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class DestinationSearchAdapter extends BaseQuickAdapter<SearchResultObject.SearchResultData, BaseViewHolder> {
    private LatLng latLng;

    public DestinationSearchAdapter(Context context, LatLng latLng) {
        super(R.layout.destination_search_item_layout, null);
        this.latLng = latLng;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SearchResultObject.SearchResultData o) {
        // The distance is computed only when the constructor got a reference point, and is
        // formatted by BehaviorMapUtils.getVFDistance. An empty or null address falls back to "-
        // -".
        if (latLng != null) {
            double distance = TencentLocationUtils.distanceBetween(latLng.getLatitude(), latLng.getLongitude(), o.latLng.getLatitude(), o.latLng.getLongitude());
            ((TextView) baseViewHolder.getView(R.id.tv_distance)).setText(BehaviorMapUtils.getVFDistance(distance));
        }
        ((TextView) baseViewHolder.getView(R.id.tv_destination_address)).setText(!TextUtils.isEmpty(o.address) ? o.address : "- -");
        ((TextView) baseViewHolder.getView(R.id.tv_destination_name)).setText(o.title);
    }
}
