// Stand-in for the Tencent map SDK (a renderer, not runnable here): a plain view holding a
// TencentMap that keeps what the code gives it; nothing is drawn but open info windows.
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final TencentMap map;

    public MapView(Context context) {
        this(context, (AttributeSet) null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new TencentMap();
        map.attach(this);
    }

    /** A view for a map made earlier (SupportMapFragment). */
    MapView(Context context, TencentMap map) {
        super(context);
        this.map = map;
        map.attach(this);
    }

    public TencentMap getMap() {
        return map;
    }

    // Nothing is drawn, so start, resume, pause and stop have nothing to do.

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        map.destroy();
    }
}
