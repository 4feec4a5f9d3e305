// Stand-in for the Tencent map search (com.tencent.lbssearch), a web service built on the native map and not usable here: the point to look up, and which nearby places to list.
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class Geo2AddressParam {

    private final LatLng location;
    private boolean poi;
    private PoiOptions poiOptions = new PoiOptions();

    public Geo2AddressParam(LatLng location) {
        this.location = location;
    }

    public Geo2AddressParam getPoi(boolean poi) {
        this.poi = poi;
        return this;
    }

    public void setPoiOptions(PoiOptions poiOptions) {
        this.poiOptions = poiOptions;
    }

    public LatLng getLocation() {
        return location;
    }

    public boolean isPoi() {
        return poi;
    }

    public PoiOptions getPoiOptions() {
        return poiOptions;
    }

    /** Places within the radius (metres) whose category holds the given one, a page at a time. */
    public static class PoiOptions {

        private int radius = 1000;
        private String categorys;
        private int pageIndex = 1;
        private int pageSize = 10;

        public PoiOptions setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public PoiOptions setCategorys(String categorys) {
            this.categorys = categorys;
            return this;
        }

        public PoiOptions setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
            return this;
        }

        public PoiOptions setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        /** The order policy: the stand-in always lists the nearest first. */
        public PoiOptions setPolicy(int policy) {
            return this;
        }

        public int getRadius() {
            return radius;
        }

        public String getCategorys() {
            return categorys;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public int getPageSize() {
            return pageSize;
        }
    }
}
