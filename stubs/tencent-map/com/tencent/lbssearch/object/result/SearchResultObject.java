// Stand-in for the Tencent map search (com.tencent.lbssearch), a web service built on the native map and not usable here: the places found.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public class SearchResultObject extends BaseObject {

    public List<SearchResultData> data;

    public static class SearchResultData {

        public String title;
        public String address;
        public LatLng latLng;
    }
}
