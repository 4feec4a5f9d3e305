// Stand-in for the Tencent map search (com.tencent.lbssearch), a web service built on the native map and not
// usable here: search, address-to-point and point-to-address answer from the small place list that ships
// with it (res/raw/tencentsearch_places.json), on the main thread.
package com.tencent.lbssearch;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.brisavia.jxb.R;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.httpresponse.Poi;
import com.tencent.lbssearch.object.param.Address2GeoParam;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.Address2GeoResultObject;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TencentSearch {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;

    public TencentSearch(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Places whose title or address holds the keyword, within the circle, nearest first. */
    public void search(SearchParam param, HttpResponseListener<BaseObject> listener) {
        SearchResultObject object = new SearchResultObject();
        object.data = new ArrayList<>();
        LatLng center = param.getNearby().getCenter();
        for (Place place : byDistance(center)) {
            if ((place.title.contains(param.getKeyword()) || place.address.contains(param.getKeyword()))
                    && distance(center, place.latLng) <= param.getNearby().getRadius()) {
                SearchResultObject.SearchResultData data = new SearchResultObject.SearchResultData();
                data.title = place.title;
                data.address = place.address;
                data.latLng = place.latLng;
                object.data.add(data);
            }
        }
        answer(listener, object);
    }

    /** The point of the first place whose address holds the one asked for, or is held by it. */
    public void address2geo(Address2GeoParam param, HttpResponseListener<BaseObject> listener) {
        Address2GeoResultObject object = new Address2GeoResultObject();
        object.result = new Address2GeoResultObject.Address2GeoResult();
        String address = param.getAddress() == null ? "" : param.getAddress().trim();
        for (Place place : places()) {
            // An address that no listed place matches leaves the result without a point, while the
            // real service geocodes any address it can resolve.
            if (!address.isEmpty() && (place.address.contains(address) || address.contains(place.address))) {
                object.result.latLng = place.latLng;
                break;
            }
        }
        answer(listener, object);
    }

    /** The nearest place's address, and the places within the options' radius and category. */
    public void geo2address(Geo2AddressParam param, HttpResponseListener<BaseObject> listener) {
        List<Place> sorted = byDistance(param.getLocation());
        if (sorted.isEmpty()) {
            MAIN.post(() -> listener.onFailure(404, "no address here", null));
            return;
        }
        Geo2AddressResultObject object = new Geo2AddressResultObject();
        object.result = new Geo2AddressResultObject.ReverseAddressResult();
        // The address is that of the nearest listed place however far away it lies, while the real
        // service reverse-geocodes the point itself.
        object.result.address = sorted.get(0).address;
        object.result.pois = new ArrayList<>();
        if (param.isPoi()) {
            Geo2AddressParam.PoiOptions options = param.getPoiOptions();
            List<Place> near = new ArrayList<>();
            for (Place place : sorted) {
                if (distance(param.getLocation(), place.latLng) <= options.getRadius()
                        && place.category.contains(options.getCategorys())) {
                    near.add(place);
                }
            }
            int from = (options.getPageIndex() - 1) * options.getPageSize();
            for (int i = Math.max(0, from); i < Math.min(near.size(), from + options.getPageSize()); i++) {
                Poi poi = new Poi();
                poi.title = near.get(i).title;
                object.result.pois.add(poi);
            }
        }
        answer(listener, object);
    }

    private static void answer(HttpResponseListener<BaseObject> listener, BaseObject object) {
        MAIN.post(() -> listener.onSuccess(200, object));
    }

    private List<Place> byDistance(LatLng from) {
        List<Place> list = places();
        list.sort(Comparator.comparingDouble(place -> distance(from, place.latLng)));
        return list;
    }

    private static double distance(LatLng a, LatLng b) {
        float[] results = new float[1];
        Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, results);
        return results[0];
    }

    // [{"title", "address", "category", "lat", "lng"}...]
    private List<Place> places() {
        List<Place> places = new ArrayList<>();
        try (InputStream in = context.getResources().openRawResource(R.raw.tencentsearch_places)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            JSONArray array = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                places.add(new Place(o.getString("title"), o.getString("address"), o.getString("category"),
                        new LatLng(o.getDouble("lat"), o.getDouble("lng"))));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("place list", e);
        }
        return places;
    }

    private static final class Place {

        final String title;
        final String address;
        final String category;
        final LatLng latLng;

        Place(String title, String address, String category, LatLng latLng) {
            this.title = title;
            this.address = address;
            this.category = category;
            this.latLng = latLng;
        }
    }
}
