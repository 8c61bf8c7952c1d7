// Stand-in for the Tencent LBS search SDK (an outside web service, not reachable here): a keyword
// search, in an optional region, page by page.
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class SearchParam {

    private String keyword;
    private Region boundary;
    private int pageSize = 10;
    private int pageIndex = 1;
    private boolean orderby;

    public SearchParam() {
    }

    public SearchParam(String keyword, Region boundary) {
        this.keyword = keyword;
        this.boundary = boundary;
    }

    public SearchParam keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SearchParam boundary(Region boundary) {
        this.boundary = boundary;
        return this;
    }

    public SearchParam pageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /** 1-based. */
    public SearchParam pageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    /** True: nearest to the region's center first. */
    public SearchParam orderby(boolean byDistance) {
        this.orderby = byDistance;
        return this;
    }

    public String getKeyword() {
        return keyword;
    }

    public Region getBoundary() {
        return boundary;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public boolean isOrderby() {
        return orderby;
    }

    /** A city to search in, a center to measure from, and whether to search further when the city has nothing. */
    public static class Region {
        private String city;
        private LatLng center;
        private boolean autoExtend;

        public Region() {
        }

        public Region(String city) {
            this.city = city;
        }

        public Region poi(String city) {
            this.city = city;
            return this;
        }

        public Region center(LatLng center) {
            this.center = center;
            return this;
        }

        public Region autoExtend(boolean autoExtend) {
            this.autoExtend = autoExtend;
            return this;
        }

        public String getCity() {
            return city;
        }

        public LatLng getCenter() {
            return center;
        }

        public boolean isAutoExtend() {
            return autoExtend;
        }
    }
}
