package com.brisavia.jxb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brisavia.jxb.activity.outside.CustomerVisitActivity;
import com.brisavia.jxb.activity.outside.VisitSelectStoreDealerActivity;
import com.brisavia.jxb.activity.outside.VisitTaskActivity;
import com.brisavia.jxb.activity.outside.VisitTaskFinishActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 23-24: customer visits and check records, from 外勤管理. */
@Config(shadows = VisitTest.StreetGeocoder.class)
public class VisitTest extends ServerTest {

    @Before
    public void standAtTheStore() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        // the device's fix: a few metres from 西湖便利店 (30.26, 120.14)
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2601);
        fix.setLongitude(120.1401);
        fix.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The device's geocoder, which knows the one street the fix is on. */
    @Implements(Geocoder.class)
    public static class StreetGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("浙江省");
            address.setLocality("杭州市");
            address.setSubLocality("西湖区");
            address.setThoroughfare("北山路");
            address.setSubThoroughfare("3号");
            return List.of(address);
        }
    }

    @Test
    public void visitAStoreArriveDoItsTasksAndLeave() {
        CustomerVisitActivity visits = start(openModule(mainScreen("13800000001", "123456"), "外勤管理", "客户拜访"));
        RecyclerView list = visits.findViewById(R.id.rv_customer_visit);
        waitFor(() -> rows(list) >= 0);
        // the last 7 days: the user's own visits, newest first
        tap(visits.findViewById(R.id.llt_filter_date_visit_record));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(row(popup.getContentView().findViewById(R.id.rv_pop_filter), 1));
        waitFor(() -> rows(list) == 3);
        assertEquals("近7天", text(visits, R.id.tv_filter_date));
        assertEquals("杭州顺发商贸 进行中", text(list, 0, R.id.tv_name_visit_item) + " " + text(list, 0, R.id.tv_state_visit_item));
        assertEquals("1 2", text(visits, R.id.tv_dealer_visit_count) + " " + text(visits, R.id.tv_store_visit_count));

        // a new visit: the store, then its task from the dialog
        tap(visits.findViewById(R.id.tv_add_visit));
        VisitSelectStoreDealerActivity select = start(shadowOf(visits).getNextStartedActivity());
        RecyclerView[] stores = new RecyclerView[1];
        waitFor(() -> (stores[0] = select.findViewById(R.id.rv_store_visit)) != null && rows(stores[0]) == 2);
        tap(row(stores[0], 0));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rv_select_task) != null);
        RecyclerView tasks = ShadowDialog.getLatestDialog().findViewById(R.id.rv_select_task);
        assertEquals("门店新品推广", text(tasks, 1, R.id.tv_select_task_item));
        tap(row(tasks, 0));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(select).getNextStartedActivity()) != null);
        ActivityController<VisitTaskActivity> controller = Robolectric.buildActivity(VisitTaskActivity.class, next[0]).setup();
        VisitTaskActivity task = controller.get();
        RecyclerView todo = task.findViewById(R.id.rv_do_task);
        waitFor(() -> rows(todo) == 2);
        assertEquals("西湖便利店拜访", text(task, R.id.tv_store_name_visit_task));
        assertEquals("1天未拜访", text(task, R.id.tv_not_visit_days_visit_task));
        assertEquals("门店陈列 待执行", text(todo, 0, R.id.tv_name_do_task_item) + " " + text(todo, 0, R.id.tv_is_finish_do_task_item));
        tap(row(todo, 0));
        assertEquals("请先点击抵达", ShadowToast.getTextOfLatestToast());

        // arrive
        tap(task.findViewById(R.id.tv_arrive_btn_visit_task));
        waitFor(() -> task.findViewById(R.id.tv_arrive_time_visit_task).isShown());
        JsonObject visit = visit(9006);
        assertEquals("进行中 浙江省杭州市西湖区北山路3号", visit.get("status").getAsString() + " " + visit.get("arrivalAddress").getAsString());

        // its first task: a photo is a must
        tap(row(todo, 0));
        VisitTaskFinishActivity finish = start(shadowOf(task).getNextStartedActivity());
        tap(finish.findViewById(R.id.btn_submit_add_store_visit));
        assertEquals("陈列照片必须要传图片", ShadowToast.getTextOfLatestToast());
    }

    private JsonObject visit(int visitLogId) {
        for (JsonElement element : server.data().getAsJsonArray("visits")) {
            if (element.getAsJsonObject().get("visitLogId").getAsInt() == visitLogId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static void tap(View view) {
        later();
        ShadowToast.reset();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int rows(RecyclerView list) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        return adapter == null ? -1 : adapter.getData().size();
    }

    private static View row(RecyclerView list, int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The alert shown last: its positive button. */
    private static void confirm() {
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }
}
