/*
 * Shows Tencent map POI search results, each with its title and an address line prefixed by its
 * distance from an origin point given at construction. Without an origin, the distance is replaced
 * by a "- -" placeholder.
 */
package com.d2c.d2c_alfa_sdk.ui.home.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.utils.BehaviorMapUtils;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 *Poi列表适配器
 *
 *
 */

public class PoiDataAdapter extends BaseQuickAdapter<SearchResultObject.SearchResultData, BaseViewHolder> {

    /**
     * Origin for distances; when null, every row shows the placeholder instead.
     */
    private LatLng latLng;

    public PoiDataAdapter(Context context, LatLng latLng) {
        super(R.layout.poi_item_layout, null);
        this.latLng = latLng;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultObject.SearchResultData item) {

        if (latLng != null) {

            // The result's coordinates go through string concatenation and Double.parseDouble
            // before the distance from the origin is computed. The number is then formatted by
            // BehaviorMapUtils.getVFDistance and joined to the address with two spaces.
            double distance = TencentLocationUtils.distanceBetween(latLng.getLatitude(), latLng.getLongitude(),
                    Double.parseDouble("" + item.latLng.latitude), Double.parseDouble("" + item.latLng.longitude));
            ((TextView) helper.getView(R.id.tv_poi_address)).setText(BehaviorMapUtils.getVFDistance(distance) + "  " + item.address);
        }else{
            ((TextView) helper.getView(R.id.tv_poi_address)).setText("- -  " + item.address);
        }
        ((TextView) helper.getView(R.id.tv_poi_name)).setText(item.title);


    }

}
