// Stand-in for the Tencent map search (com.tencent.lbssearch), a web service built on the native map and not usable here: a place near a reverse-geocoded point.
package com.tencent.lbssearch.httpresponse;

public class Poi {

    public String title;
}
