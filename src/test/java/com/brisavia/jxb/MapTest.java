/*
 * Robolectric tests of a customer's map point: from a store's or dealer's detail screen the marker
 * screen either sets the point from a place search or clears it, and the saved record is read back
 * with record(). The tests then open the distribution map, tap its centre and check which customer
 * is shown there. The first test also follows the path from the shown store to its own detail
 * screen and to a route in the Tencent map app. That route opens only after a package of that name
 * is added to the shadow package manager, so the first attempt ends in a toast. tapMapCentre sends
 * the tap that picks the customer, and markerScreen opens the marker screen from a detail screen.
 */
package com.brisavia.jxb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brisavia.jxb.activity.MainActivity;
import com.brisavia.jxb.activity.salesmanage.DealerDetailActivity;
import com.brisavia.jxb.activity.salesmanage.MapCustomerAddMarkerActivity;
import com.brisavia.jxb.activity.salesmanage.MapCustomerDistributeActivity;
import com.brisavia.jxb.activity.salesmanage.StoreDetailActivity;
import com.google.gson.JsonObject;
import com.tencent.tencentmap.mapsdk.maps.MapView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A customer's point set on the map, the customers on the map, the way there. */
public class MapTest extends SalesTest {

    /** Taps the middle of the map, where the camera is. */
    private static void tapMapCentre(View screen) {
        // The map view is looked up inside the given root view, so the caller can pass any
        // activity's decor view.
        MapView map = find(screen, MapView.class);
        // Down time and event time are both the current uptime, making a single up event at the
        // centre; for a 200 by 100 map the point is (100.0, 50.0).
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() / 2f, 0));
    }

    /**
     * Opens the marker screen through the address icon of a detail screen and starts the intent
     * that this click queued.
     */
    private static MapCustomerAddMarkerActivity markerScreen(Activity detail) {
        click(detail.findViewById(R.id.iv_dealer_address));
        // getNextStartedActivity takes the queued intent off the shadow, so each intent is started
        // once only.
        return start(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aStoreIsMarkedFromASearchThenFoundOnTheMapAndNavigatedTo() {
        // The device is placed exactly on the store 西湖便利店, which is why the map later shows it at
        // 0m and the route ends at these same coordinates.
        locatedAt(30.26, 120.14);
        MainActivity main = salesTab();
        storeTab(main);
        // The second row of the store list; the last argument 0 names no child view, where other
        // calls pass the id of a child view.
        StoreDetailActivity detail = start(tap(main, R.id.rv_store, 1, 0));
        waitFor(() -> "鄞州超市".contentEquals(((TextView) detail.findViewById(R.id.tv_dealer_name_detail)).getText()));
        MapCustomerAddMarkerActivity marker = markerScreen(detail);
        search(marker, R.id.et_search_poi, "广场");
        // the places so named near the store
        waitFor(() -> rows(marker, R.id.rv_search_marker).size() == 1);
        tap(marker, R.id.rv_search_marker, 0, 0);
        TextView place = marker.findViewById(R.id.tv_current_location_map_add_marker);
        // The search result's address must be shown as the current place before confirming, or the
        // saved address would not match.
        waitFor(() -> "浙江省宁波市海曙区中山东路188号".contentEquals(place.getText()));
        click(marker.findViewById(R.id.tv_confirm_map_add_marker));
        // Waiting until the screen finishes makes sure the save has completed before the record is
        // read.
        waitFor(marker::isFinishing);
        JsonObject store = record("stores", "shopId", "802");
        // Coordinates are doubles, so they are compared within 1e-6 rather than exactly.
        assertEquals(29.868336, store.get("lat").getAsDouble(), 1e-6);
        assertEquals(121.553951, store.get("lon").getAsDouble(), 1e-6);
        // The field name is spelled as the stored record spells it.
        assertEquals("浙江省宁波市海曙区中山东路188号", store.get("addressDeatails").getAsString());

        click(main.findViewById(R.id.iv_map_store));
        MapCustomerDistributeActivity map = start(shadowOf(main).getNextStartedActivity());
        assertEquals("门店分布图", ((TextView) map.findViewById(R.id.tv_title_customer_distrubute)).getText().toString());
        TextView name = map.findViewById(R.id.tv_name_customer_distribute_map);
        // the store where the device is
        waitFor(() -> {
            // The tap is repeated on each retry of the condition, so a tap made before the markers
            // are in place does not fail the test.
            tapMapCentre(map.getWindow().getDecorView());
            return "西湖便利店".contentEquals(name.getText());
        });
        // The distance is 0m because the device location and this store's coordinates are the same
        // point, 30.26,120.14.
        assertEquals("0m", ((TextView) map.findViewById(R.id.tv_distance_customer_distribute_map)).getText().toString());
        click(map.findViewById(R.id.tv_watch_detail_customer_distribute_map));
        Intent opened = shadowOf(map).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The detail intent carries the shown store's id 801, not the id 802 of the store just
        // marked.
        assertEquals("801", opened.getStringExtra("shopId"));

        // the way there, in a map app once one is installed
        click(map.findViewById(R.id.tv_to_here_customer_distribute_map));
        Dialog apps = dialog();
        // Clearing earlier toasts makes the next assertion read the toast from this click alone.
        ShadowToast.reset();
        click(apps.findViewById(R.id.tv_tencent_open_map));
        assertEquals("您还未安装腾讯地图", ShadowToast.getTextOfLatestToast());
        PackageInfo tencent = new PackageInfo();
        tencent.packageName = "com.tencent.map";
        // Adding a package named com.tencent.map is enough for the same button to open the route
        // instead of showing the toast.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(tencent);
        click(map.findViewById(R.id.tv_to_here_customer_distribute_map));
        click(dialog().findViewById(R.id.tv_tencent_open_map));
        Intent way = shadowOf(map).getNextStartedActivity();
        assertEquals("com.tencent.map", way.getPackage());
        // The route URI carries the destination's address in to= and its latitude and longitude in
        // tocoord.
        assertEquals("qqmap://map/routeplan?type=drive&to=杭州市西湖区北山路3号&tocoord=30.26,120.14", way.getData().toString());
    }

    @Test
    public void aClearedPointLeavesTheOthersTheirOwnMarkers() {
        // This location is near Ningbo, so the dealer expected at the map centre is 宁波百润贸易.
        locatedAt(29.87, 121.55);
        MainActivity main = salesTab();
        DealerDetailActivity detail = start(tap(main, R.id.rv_dealer, 1, 0));
        waitFor(() -> "杭州顺发商贸".contentEquals(((TextView) detail.findViewById(R.id.tv_dealer_name_detail)).getText()));
        MapCustomerAddMarkerActivity marker = markerScreen(detail);
        click(marker.findViewById(R.id.tv_clear_marker_map_add_marker));
        waitFor(marker::isFinishing);
        // Clearing sets markStatus to "0" on dealer 501.
        assertEquals("0", record("dealers", "dealerId", "501").get("markStatus").getAsString());

        click(main.findViewById(R.id.iv_map_dealer));
        MapCustomerDistributeActivity map = start(shadowOf(main).getNextStartedActivity());
        TextView name = map.findViewById(R.id.tv_name_customer_distribute_map);
        waitFor(() -> {
            tapMapCentre(map.getWindow().getDecorView());
            // Any name ends the wait; the exact name is checked after it, so a cleared dealer 501
            // shown here would fail the assertion rather than retry.
            return name.getText().length() > 0;
        });
        assertEquals("宁波百润贸易", name.getText().toString());
    }
}
