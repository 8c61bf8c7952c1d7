/*
 * Lists map search results as destinations. Each row shows name and address and, when a reference
 * point was given, the distance to it. Row and delete taps are registered as child clicks, which
 * are handled by the base adapter's listener.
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

public class DestinationDataAdapter extends BaseQuickAdapter<SearchResultObject.SearchResultData, BaseViewHolder> {
    private LatLng latLng;

    public DestinationDataAdapter(Context context, LatLng latLng) {
        super(R.layout.destination_item_layout, null);
        this.latLng = latLng;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SearchResultObject.SearchResultData o) {
        // The distance comes from TencentLocationUtils.distanceBetween and is formatted by
        // BehaviorMapUtils.getVFDistance. With no reference point the distance view is left as it
        // is. An empty or null address shows "- -".
        if (latLng != null) {
            double distance = TencentLocationUtils.distanceBetween(latLng.getLatitude(), latLng.getLongitude(), o.latLng.getLatitude(), o.latLng.getLongitude());
            ((TextView) baseViewHolder.getView(R.id.tv_distance)).setText(BehaviorMapUtils.getVFDistance(distance));
        }
        ((TextView) baseViewHolder.getView(R.id.tv_destination_address)).setText(!TextUtils.isEmpty(o.address) ? o.address : "- -");
        ((TextView) baseViewHolder.getView(R.id.tv_destination_name)).setText(o.title);
        // Both registrations are needed so one child-click listener can tell opening a row from
        // deleting it by view id.
        baseViewHolder.addOnClickListener(R.id.rv_item);
        baseViewHolder.addOnClickListener(R.id.tv_delete);
    }
}
