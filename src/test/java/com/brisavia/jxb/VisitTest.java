/*
 * Robolectric tests drive the field-work screens end to end against the test server, checking both
 * what the screens show and the JSON records the server holds afterwards. The before-method fixes
 * the device state that every test relies on: granted permissions, a GPS fix, a reverse-geocoded
 * address, shared storage and an activity that answers image-capture intents. Each test logs in,
 * then walks one flow screen by screen, capturing each started intent and starting it by hand. The
 * private helpers at the end pick a date-filter row, read the latest alert, run the camera and
 * look a visit up by id.
 */
package com.brisavia.jxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisavia.jxb.activity.marketingcosts.ActivitySchemeActivity;
import com.brisavia.jxb.activity.outside.CheckRecordDetailActivity;
import com.brisavia.jxb.activity.outside.CheckRecordListActivity;
import com.brisavia.jxb.activity.outside.CustomerVisitActivity;
import com.brisavia.jxb.activity.outside.VisitDetailActivity;
import com.brisavia.jxb.activity.outside.VisitSelectStoreDealerActivity;
import com.brisavia.jxb.activity.outside.VisitTaskActivity;
import com.brisavia.jxb.activity.outside.VisitTaskDetailActivity;
import com.brisavia.jxb.activity.outside.VisitTaskFinishActivity;
import com.brisavia.jxb.activity.salesmanage.MapCustomerAddMarkerActivity;
import com.brisavia.jxb.view.DoubleDatePickerDialog;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.lib.camerax.PictureCameraActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Customer visits and check records, from 外勤管理. */
@Config(shadows = ServerTest.DeviceGeocoder.class)
public class VisitTest extends ServerTest {

    /**
     * Runs before each test. Without the granted permissions, the location fix and the registered
     * camera, the screens would stop at permission prompts, have no position to measure arrival
     * distance from, or find no activity for the capture intent.
     */
    @Before
    public void standAtTheStore() {
        // The location, camera and media permissions are granted up front so no permission prompt
        // interrupts the flows under test.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        // the device's fix: a few metres from 西湖便利店 (30.26, 120.14)
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // The fix lies 0.0001° north and east of the store. That is about 11.1 m north and 0.0001
        // × cos(30.26°) × 111,320 ≈ 9.6 m east, so about 14.7 m away, the arrivalDistince asserted
        // in the first test.
        fix.setLatitude(30.2601);
        fix.setLongitude(120.1401);
        // The fix carries the current time, so it reads as a recent fix rather than a stale one.
        fix.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The provider is enabled and its last known location is set, so a lookup through the GPS
        // provider gets this fix back.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Sets the street and house number the geocoder shadow reports. They reappear at the end
        // of the arrivalAddress stored for the new visit and in the address handed to the
        // map-marker screen.
        geocodesTo("北山路", "3号");
        // the device's shared storage, to which picking a file asks all-files access
        ShadowEnvironment.addExternalDir("sdcard");
        // the device's camera app: the camera stand-in
        ComponentName camera = new ComponentName(app, PictureCameraActivity.class);
        // The filter pairs the image-capture action with the default category. Implicit intents
        // are matched against that category, so without it takePicture could not resolve the
        // camera intent to this activity.
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        // The activity is registered first and then given the filter. Later, resolveActivity in
        // takePicture maps the camera intent onto PictureCameraActivity.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
    }

    /**
     * Walks one store visit from the list through arrival, its required task, leaving and its
     * detail. Visit 9006 is the record the server holds for this new visit, and its status moves
     * from in progress to completed as the steps go on.
     */
    @Test
    public void visitAStoreArriveDoItsTasksAndLeave() {
        // Logs in and opens the customer-visit entry of the field-work module by its two menu
        // labels.
        CustomerVisitActivity visits = start(openModule(mainScreen("13800000001", "123456"), "外勤管理", "客户拜访"));
        RecyclerView list = visits.findViewById(R.id.rv_customer_visit);
        // Waits for the dealer count to show, so the list has loaded before the filter changes it.
        waitFor(() -> !text(visits, R.id.tv_dealer_visit_count).isEmpty());
        // the last 7 days: the user's own visits, newest first
        filterDates(visits, 1);
        // Popup row 1 is the seven-day range, as the filter label asserted next confirms; three of
        // the user's visits fall in it.
        waitFor(() -> rows(list) == 3);
        assertEquals("近7天", text(visits, R.id.tv_filter_date));
        assertEquals("杭州顺发商贸 进行中", text(list, 0, R.id.tv_name_visit_item) + " " + text(list, 0, R.id.tv_state_visit_item));
        // arrived more than 1 km away
        waitFor(() -> "鄞州超市".equals(text(list, 2, R.id.tv_name_visit_item)));
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.tv_arrival_distince_visit_item).getVisibility());
        assertNotEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_arrival_distince_visit_item).getVisibility());
        // Counts are dealers then stores, here one and two. After the new store visit completes,
        // the store count rises to three.
        assertEquals("1 2", text(visits, R.id.tv_dealer_visit_count) + " " + text(visits, R.id.tv_store_visit_count));

        // a new visit: a dealer with a visit going on opens that visit
        tap(visits.findViewById(R.id.tv_add_visit));
        // Choosing a customer happens on a tabbed screen with stores in tab 0 and dealers in tab
        // 1.
        VisitSelectStoreDealerActivity select = start(shadowOf(visits).getNextStartedActivity());
        TabLayout tabs = select.findViewById(R.id.tab_visit_select_store_dealer);
        // Waits until the store list exists before the test switches tabs, so the dealer tab is
        // only selected once the tabs' lists are in place.
        waitFor(() -> select.findViewById(R.id.rv_store_visit) != null);
        tabs.getTabAt(1).select();
        // One-element arrays let the waiting lambdas store what they find, since a lambda can only
        // capture effectively final locals.
        RecyclerView[] dealers = new RecyclerView[1];
        waitFor(() -> (dealers[0] = select.findViewById(R.id.rv_dealer_visit)) != null && rows(dealers[0]) == 2);
        tap(row(dealers[0], 0));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(select).getNextStartedActivity()) != null);
        // The dealer already has a visit in progress, so the tap opens that visit's detail with
        // its id 9002 instead of starting a new visit.
        assertEquals(VisitDetailActivity.class.getName() + " 9002", next[0].getComponent().getClassName() + " " + next[0].getIntExtra("visitLogId", 0));
        // a store: its task from the dialog
        tabs.getTabAt(0).select();
        RecyclerView[] stores = new RecyclerView[1];
        waitFor(() -> (stores[0] = select.findViewById(R.id.rv_store_visit)) != null && rows(stores[0]) == 2);
        tap(row(stores[0], 0));
        // A store without a visit in progress first shows a dialog listing the tasks it can start
        // a visit with.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rv_select_task) != null);
        RecyclerView tasks = ShadowDialog.getLatestDialog().findViewById(R.id.rv_select_task);
        assertEquals("门店新品推广", text(tasks, 1, R.id.tv_select_task_item));
        tap(row(tasks, 0));
        waitFor(() -> (next[0] = shadowOf(select).getNextStartedActivity()) != null);
        // The controller is kept, unlike the other screens started here, so the test can later
        // pause and resume this screen.
        ActivityController<VisitTaskActivity> controller = Robolectric.buildActivity(VisitTaskActivity.class, next[0]).setup();
        VisitTaskActivity task = controller.get();
        RecyclerView todo = task.findViewById(R.id.rv_do_task);
        waitFor(() -> rows(todo) == 2);
        assertEquals("西湖便利店拜访", text(task, R.id.tv_store_name_visit_task));
        assertEquals("1天未拜访", text(task, R.id.tv_not_visit_days_visit_task));
        assertEquals("门店陈列 待执行", text(todo, 0, R.id.tv_name_do_task_item) + " " + text(todo, 0, R.id.tv_is_finish_do_task_item));
        // Tasks cannot be opened before arrival. The toast asks the user to tap arrive first.
        tap(row(todo, 0));
        assertEquals("请先点击抵达", ShadowToast.getTextOfLatestToast());

        // arrive
        tap(task.findViewById(R.id.tv_arrive_btn_visit_task));
        waitFor(() -> task.findViewById(R.id.tv_arrive_time_visit_task).isShown());
        // After arrival the server holds the new visit as 9006, in progress, with the geocoded
        // address and a distance near the 14.7 m worked out above.
        JsonObject visit = visit(9006);
        assertEquals("进行中 浙江省杭州市西湖区北山路3号", visit.get("status").getAsString() + " " + visit.get("arrivalAddress").getAsString());
        assertEquals(14.7, visit.get("arrivalDistince").getAsDouble(), 0.5);
        // the must task is not done: no leaving yet
        tap(task.findViewById(R.id.tv_leave_btn_visit_task));
        assertEquals("门店陈列任务必须执行后才能离开", message());

        // its first task: a photo is a must
        tap(row(todo, 0));
        VisitTaskFinishActivity finish = start(shadowOf(task).getNextStartedActivity());
        // Submitting with no picture is refused, because the photo field of this task is required.
        tap(finish.findViewById(R.id.btn_submit_add_store_visit));
        assertEquals("陈列照片必须要传图片", ShadowToast.getTextOfLatestToast());
        RecyclerView photos = finish.findViewById(R.id.rv_photo_type_add_daily_work);
        // Tapping the photo slot starts the camera. takePicture then presses its shutter and
        // returns the result to this screen.
        tap(row(photos, 0).findViewById(R.id.fiv));
        takePicture(finish);
        // The counter reads one picture out of a maximum of three.
        waitFor(() -> "陈列照片(1/3)".equals(((TextView) finish.findViewById(R.id.tv_name_photo_type)).getText().toString()));
        ((TextView) finish.findViewById(R.id.et_input_text_type)).setText("冰柜补满");
        tap(finish.findViewById(R.id.tv_value_dropdown_type));
        OptionPicker picker = (OptionPicker) ShadowDialog.getLatestDialog();
        // Turns the wheel to index 1. That option is the second answer asserted below.
        find(picker.getWheelLayout(), NumberPicker.class).setValue(1);
        tap(picker.getOkView());
        tap(finish.findViewById(R.id.btn_submit_add_store_visit));
        waitFor(finish::isFinishing);
        // The answers keep the template's field order: photo, text, then dropdown. The visit
        // object fetched before the task is read again here and still shows the new answers, so
        // the test relies on the server updating that element in place.
        JsonArray answers = visit.getAsJsonArray("done").get(0).getAsJsonObject().getAsJsonArray("execContent");
        assertEquals("冰柜补满 端架", answers.get(1).getAsJsonObject().get("componentsContentJson").getAsString()
                + " " + answers.get(2).getAsJsonObject().get("componentsContentJson").getAsString());
        String picture = answers.get(0).getAsJsonObject().get("componentsContentJson").getAsString();
        // The photo answer is the URL of the uploaded JPEG on the local test server, not a device
        // path.
        assertTrue(picture, picture.matches("http://127\\.0\\.0\\.1:\\d+/files/.+\\.jpg"));

        // back on the visit: the task is done, so it may leave
        controller.pause().resume();
        waitFor(() -> "已执行".equals(text(todo, 0, R.id.tv_is_finish_do_task_item)));
        tap(task.findViewById(R.id.tv_leave_btn_visit_task));
        waitFor(() -> task.findViewById(R.id.tv_leave_time_visit_task).isShown());
        assertEquals("已完成", visit.get("status").getAsString());
        // Once the visit has ended, no further task can be started. The toast says this visit is
        // over.
        tap(row(todo, 1));
        assertEquals("本次拜访已结束,无法继续执行", ShadowToast.getTextOfLatestToast());
        // the done task's answers, and its picture
        tap(row(todo, 0));
        VisitTaskDetailActivity done = start(shadowOf(task).getNextStartedActivity());
        assertEquals("门店陈列详情", text(done, R.id.tv_title_daily_work_detail));
        // The detail of a finished visit's task hides the refresh control.
        assertFalse(done.findViewById(R.id.tv_refresh_visit).isShown());
        RecyclerView shown = done.findViewById(R.id.rv_photo_type);
        tap(row(shown, 0));
        Intent watch = shadowOf(done).getNextStartedActivity();
        // The picture viewer gets exactly the one uploaded URL that the task stored.
        assertEquals(List.of(picture), watch.getSerializableExtra("pics"));

        // the list follows: the new visit first, done
        waitFor(() -> rows(list) == 4);
        assertEquals("西湖便利店 已完成 门店常规拜访", text(list, 0, R.id.tv_name_visit_item) + " " + text(list, 0, R.id.tv_state_visit_item)
                + " " + text(list, 0, R.id.tv_content_visit_item));
        assertEquals("1 3", text(visits, R.id.tv_dealer_visit_count) + " " + text(visits, R.id.tv_store_visit_count));
    }

    /**
     * Continues the dealer visit already in progress from the list, answers its remaining task
     * with a file and ends the visit. The list then shows the ended state through the result
     * passed back to it.
     */
    @Test
    public void continueAVisitFromTheListWithAFileThenCloseIt() throws Exception {
        CustomerVisitActivity visits = start(openModule(mainScreen("13800000001", "123456"), "外勤管理", "客户拜访"));
        RecyclerView list = visits.findViewById(R.id.rv_customer_visit);
        // a range of its own: the last three days
        filterDates(visits, 6);
        DoubleDatePickerDialog range = (DoubleDatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate from = LocalDate.now().minusDays(3);
        ((DatePicker) range.findViewById(R.id.datePickerStart)).updateDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
        tap(range.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> rows(list) == 2);
        // The label joins the two dates in LocalDate's ISO form around the separator, for example
        // 2024-06-07至2024-06-10.
        assertEquals(from + "至" + LocalDate.now(), text(visits, R.id.tv_filter_date));
        assertEquals("杭州顺发商贸 进行中", text(list, 0, R.id.tv_name_visit_item) + " " + text(list, 0, R.id.tv_state_visit_item));

        // the visit going on: its detail, and the task left to do
        tap(row(list, 0));
        Intent opened = shadowOf(visits).getNextStartedActivity();
        // Kept as a controller for the pause and resume after the task is submitted.
        ActivityController<VisitDetailActivity> controller = Robolectric.buildActivity(VisitDetailActivity.class, opened).setup();
        VisitDetailActivity detail = controller.get();
        RecyclerView done = detail.findViewById(R.id.rv_do_project);
        waitFor(() -> rows(done) == 2);
        // The store code, visitor and a stored arrival distance of 120.0 metres come from the
        // seeded visit 9002.
        assertEquals("D0001 张明 距离客户位置120.0米", text(detail, R.id.tv_store_code) + " " + text(detail, R.id.tv_visitor)
                + " " + text(detail, R.id.tv_arrive_distance));
        assertEquals("库存登记 待执行", text(done, 1, R.id.tv_name_do_project_item) + " " + text(done, 1, R.id.tv_time_do_project_item));
        tap(row(done, 1));
        // Only the second task is still pending, so it is the one opened here.
        VisitTaskFinishActivity finish = start(shadowOf(detail).getNextStartedActivity());
        // a stock sheet, picked from the device's files
        tap(finish.findViewById(R.id.iv_select_file_type));
        // The file button starts a chooser. The test answers that same intent below, so the screen
        // receives a picked file.
        Intent chooser = shadowOf(finish).getNextStartedActivity();
        File sheet = new File(finish.getCacheDir(), "库存表.csv");
        Files.write(sheet.toPath(), "商品,数量\n冰红茶,36\n".getBytes(StandardCharsets.UTF_8));
        shadowOf(finish).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(sheet)));
        RecyclerView files = finish.findViewById(R.id.rv_file_type_add_daily_work);
        // One row for the one picked file, named after the file.
        waitFor(() -> rows(files) == 1);
        assertEquals("库存表.csv", text(files, 0, R.id.tv_name_show_item));
        ((TextView) finish.findViewById(R.id.et_input_text_type)).setText("36");
        tap(finish.findViewById(R.id.btn_submit_add_store_visit));
        waitFor(finish::isFinishing);
        JsonObject visit = visit(9002);
        // done[1] holds this task's answers: the typed count first, then the uploaded file's URL
        // ending in the original file name.
        JsonArray answers = visit.getAsJsonArray("done").get(1).getAsJsonObject().getAsJsonArray("execContent");
        assertEquals("36", answers.get(0).getAsJsonObject().get("componentsContentJson").getAsString());
        String url = answers.get(1).getAsJsonObject().get("componentsContentJson").getAsString();
        assertTrue(url, url.endsWith("库存表.csv"));

        // back on the detail: both done; end the visit
        controller.pause().resume();
        // Waits only for the pending label to change, since the exact done time it becomes is not
        // fixed.
        waitFor(() -> !"待执行".equals(text(done, 1, R.id.tv_time_do_project_item)));
        tap(detail.findViewById(R.id.tv_finish_visit));
        // Ending a visit asks for confirmation first.
        confirm();
        waitFor(detail::isFinishing);
        assertEquals("已结束", visit.get("status").getAsString());
        // Handing the detail's result code back to the list, on the intent that opened the detail,
        // lets the list refresh and show the visit as ended.
        shadowOf(visits).receiveResult(opened, shadowOf(detail).getResultCode(), null);
        waitFor(() -> "已结束".equals(text(list, 0, R.id.tv_state_visit_item)));
    }

    /** A template field of a kind this app does not know shows nothing, and the fields after it keep their own values. */
    @Test
    public void aFieldOfAnUnknownKindLeavesTheOthersInPlace() {
        // visitTemplates[1] is the stock task's template. A signature field, a kind the screen
        // does not render, is put in front of its existing fields.
        JsonObject stock = server.data().getAsJsonArray("visitTemplates").get(1).getAsJsonObject();
        JsonObject signature = new JsonObject();
        signature.addProperty("attributeId", 3020);
        signature.addProperty("templateId", 302);
        signature.addProperty("componentsId", 9);
        signature.addProperty("componentsName", "签名");
        signature.addProperty("componentsType", "signature");
        signature.addProperty("name", "店主签名");
        signature.addProperty("isMust", 0);
        signature.addProperty("photosNumberMax", 0);
        signature.addProperty("componentsContentJson", "");
        JsonArray fields = new JsonArray();
        fields.add(signature);
        // Adding the old fields after the new one makes the signature field index 0, which moves
        // the stock count from answer 0 to answer 1.
        fields.addAll(stock.getAsJsonArray("templateAttributes"));
        stock.add("templateAttributes", fields);
        // Logs in first, then opens visit 9002's detail directly by its id rather than through the
        // list.
        mainScreen("13800000001", "123456");
        VisitDetailActivity detail = start(new Intent(RuntimeEnvironment.getApplication(), VisitDetailActivity.class).putExtra("visitLogId", 9002));
        RecyclerView done = detail.findViewById(R.id.rv_do_project);
        waitFor(() -> rows(done) == 2);
        tap(row(done, 1));
        VisitTaskFinishActivity finish = start(shadowOf(detail).getNextStartedActivity());
        ((TextView) finish.findViewById(R.id.et_input_text_type)).setText("36");
        tap(finish.findViewById(R.id.btn_submit_add_store_visit));
        waitFor(finish::isFinishing);
        JsonArray answers = visit(9002).getAsJsonArray("done").get(1).getAsJsonObject().getAsJsonArray("execContent");
        // The count sits at index 1 behind the unrendered signature field, rather than at index 0
        // as in the test without it.
        assertEquals("36", answers.get(1).getAsJsonObject().get("componentsContentJson").getAsString());
    }

    /** A dealer's detail starts a visit (the extras it gives); the dealer is far from here: beyond the visit range, mark it. */
    @Test
    public void aVisitFromADealersDetailFarAwayAsksToMarkThePlace() {
        // Logs in, then starts the task screen with the extras a dealer's detail supplies:
        // customer type, id, code and name, and task 403.
        mainScreen("13800000001", "123456");
        VisitTaskActivity task = start(new Intent(RuntimeEnvironment.getApplication(), VisitTaskActivity.class).putExtra("type", "经销商")
                .putExtra("customerId", "502").putExtra("customerCode", "D0002").putExtra("customerName", "宁波百润贸易").putExtra("taskId", 403));
        RecyclerView todo = task.findViewById(R.id.rv_do_task);
        waitFor(() -> rows(todo) == 2);
        // Shows the dealer's stored address and forty days since its last visit.
        assertEquals("宁波市海曙区中山路8号 40天未拜访", text(task, R.id.tv_address_visit_task) + " " + text(task, R.id.tv_not_visit_days_visit_task));
        // The dealer is far from the device fix, so the first alert warns that the location is
        // more than a kilometre off.
        tap(task.findViewById(R.id.tv_arrive_btn_visit_task));
        assertEquals("当前定位距离偏离超过1公里，请确认地址无误。", message());
        confirm();
        // After that warning is confirmed, a second alert says the place is out of range and must
        // be marked.
        waitFor(() -> "超出范围，请去标注位置".equals(message()));
        confirm();
        // Confirming opens the map-marker screen for this customer with the device's geocoded
        // address.
        Intent mark = shadowOf(task).getNextStartedActivity();
        assertEquals(MapCustomerAddMarkerActivity.class.getName(), mark.getComponent().getClassName());
        assertEquals("经销商 502 浙江省杭州市西湖区北山路3号", mark.getStringExtra("type") + " " + mark.getStringExtra("customerId")
                + " " + mark.getStringExtra("address"));
        // The arrive button stays visible, so no arrival was recorded.
        assertTrue(task.findViewById(R.id.tv_arrive_btn_visit_task).isShown());
        // The server's visits array is expected to hold five entries, so the refused arrival added
        // no visit record.
        assertEquals(5, server.data().getAsJsonArray("visits").size());
    }

    /** The user's check records of the last month, then everyone's; one's detail, its picture and its plan. */
    @Test
    public void checkRecordsMineThenAllAndADetail() {
        // Opens the check-record entry of the field-work module, which first lists only the user's
        // own records.
        CheckRecordListActivity records = start(openModule(mainScreen("13800000001", "123456"), "外勤管理", "检核记录"));
        RecyclerView list = records.findViewById(R.id.rv_check_record);
        waitFor(() -> rows(list) == 2);
        assertEquals("2", text(records, R.id.tv_store_check_count));
        assertEquals("西湖便利店 检核合格 夏季冰柜陈列活动", text(list, 0, R.id.tv_name_check_record_item) + " "
                + text(list, 0, R.id.tv_state_check_record_item) + " " + text(list, 0, R.id.tv_content_check_record_item));
        assertEquals("未检核", text(list, 1, R.id.tv_state_check_record_item));
        // Toggling the my-reports box widens the list to everyone's records, three rather than
        // two.
        tap(records.findViewById(R.id.cb_is_my_report));
        waitFor(() -> rows(list) == 3);
        assertEquals("检核不合格", text(list, 1, R.id.tv_state_check_record_item));

        tap(row(list, 0));
        // Row 0 is the passed check, which the detail then shows as reported with its result,
        // opinion and evaluation.
        CheckRecordDetailActivity detail = start(shadowOf(records).getNextStartedActivity());
        waitFor(() -> "夏季冰柜陈列活动".equals(text(detail, R.id.tv_plan_name_check_record_detail)));
        assertEquals("已上报 上报人: 张明 检核合格 陈列到位 评价合格", text(detail, R.id.tv_state_check_record_deatil) + " "
                + text(detail, R.id.tv_creator_check_record_detail) + " " + text(detail, R.id.tv_check_result) + " "
                + text(detail, R.id.tv_check_opinion) + " " + text(detail, R.id.tv_evaluate_result));
        LinearLayout fields = detail.findViewById(R.id.llt_container_check_record_detail);
        // The detail builds one child view per template field, three here, with the photo field
        // first.
        assertEquals(3, fields.getChildCount());
        assertEquals("冰柜照片(1/2)", ((TextView) fields.getChildAt(0).findViewById(R.id.tv_key_photo_type)).getText().toString());
        tap(row(fields.getChildAt(0).findViewById(R.id.rv_photo_type), 0));
        // The viewer receives the single stored picture URL of the photo field.
        assertEquals(List.of("http://127.0.0.1:18080/files/display.png"), shadowOf(detail).getNextStartedActivity().getSerializableExtra("pics"));
        tap(detail.findViewById(R.id.tv_watch_plan_detail));
        // Watching the plan opens the activity scheme screen with the plan's type name and
        // description as extras.
        Intent scheme = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActivitySchemeActivity.class.getName(), scheme.getComponent().getClassName());
        assertEquals("陈列活动 冰柜第一层全部陈列本品", scheme.getStringExtra("planTypeName") + " " + scheme.getStringExtra("des"));
    }

    /** The visit list's date filter: the row of its popup. */
    private static void filterDates(Activity visits, int position) {
        // Opening the filter shows a popup window rather than a dialog, so it is read through the
        // application shadow's latest popup.
        tap(visits.findViewById(R.id.llt_filter_date_visit_record));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(row(popup.getContentView().findViewById(R.id.rv_pop_filter), position));
    }

    /** The message of the alert shown last. */
    private static String message() {
        // Reads the standard android message view of the latest dialog. It works only when that
        // dialog is an alert showing a message.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** The camera that PictureSelector starts from the screen: its shutter, and the picture handed back. */
    private static void takePicture(Activity screen) {
        // The camera intent is started from the screen asynchronously, so the test waits for it
        // and keeps it in a one-element array the lambda can fill.
        Intent[] camera = new Intent[1];
        waitFor(() -> (camera[0] = shadowOf(screen).getNextStartedActivity()) != null);
        // The implicit capture intent is given the component it resolves to. That is the camera
        // activity registered in the before-method, so it can be started directly.
        PictureCameraActivity shot = start(new Intent(camera[0]).setComponent(camera[0].resolveActivity(screen.getPackageManager())));
        // The camera screen's first button is taken as the shutter.
        tap(find(shot.getWindow().getDecorView(), Button.class));
        // Passes the camera's result code and intent back to the screen on the original camera
        // intent, as the system would when the camera finishes.
        shadowOf(screen).receiveResult(camera[0], shadowOf(shot).getResultCode(), shadowOf(shot).getResultIntent());
    }

    /**
     * Scans the server's visits array for the given visitLogId and returns that element itself, so
     * later reads reflect the server's updates. It returns null when no entry matches.
     */
    private JsonObject visit(int visitLogId) {
        for (JsonElement element : server.data().getAsJsonArray("visits")) {
            if (element.getAsJsonObject().get("visitLogId").getAsInt() == visitLogId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

}
