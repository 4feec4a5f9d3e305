// Stand-in for the Tencent map search (com.tencent.lbssearch), a web service built on the native map and not usable here: a keyword and the circle to search in (the region and rectangle bounds are made but not searched by the app).
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class SearchParam {

    private final String keyword;
    private final Nearby nearby;

    public SearchParam(String keyword, Nearby nearby) {
        this.keyword = keyword;
        this.nearby = nearby;
    }

    public String getKeyword() {
        return keyword;
    }

    public Nearby getNearby() {
        return nearby;
    }

    public static class Nearby {

        private final LatLng center;
        private final int radius;

        public Nearby(LatLng center, int radius) {
            this.center = center;
            this.radius = radius;
        }

        public LatLng getCenter() {
            return center;
        }

        public int getRadius() {
            return radius;
        }
    }

    public static class Region {

        public Region(String city) {
        }

        public Region autoExtend(boolean autoExtend) {
            return this;
        }
    }

    public static class Rectangle {

        public Rectangle(LatLng southWest, LatLng northEast) {
        }
    }
}
