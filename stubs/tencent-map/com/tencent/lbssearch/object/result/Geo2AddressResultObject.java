// Stand-in for the Tencent map search (com.tencent.lbssearch), a web service built on the native map and not usable here: the address of a point and the places near it.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.Poi;

import java.util.List;

public class Geo2AddressResultObject extends BaseObject {

    public ReverseAddressResult result;

    public static class ReverseAddressResult {

        public String address;
        public List<Poi> pois;
    }
}
