// Stand-in for the Tencent map SDK (a renderer, not runnable here): a line the map keeps.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.List;

public class Polyline {

    private final PolylineOptions options;
    private final List<Polyline> owner;

    /** owner is the map's list of lines, which remove() takes it out of. */
    public Polyline(PolylineOptions options, List<Polyline> owner) {
        this.options = options;
        this.owner = owner;
    }

    public PolylineOptions getOptions() {
        return options;
    }

    public void remove() {
        owner.remove(this);
    }
}
