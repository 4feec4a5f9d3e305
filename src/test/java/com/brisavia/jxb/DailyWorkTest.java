/*
 * Exercises the daily-office screens under Robolectric with the DeviceGeocoder shadow: daily
 * reports, punching in and out with attendance rules and missed-punch explanations, form-based
 * work logs, and sales dailies. Each test reaches its screen through mainScreen and openModule,
 * taps views, catches each screen the current one starts through started and screen, starts it
 * itself, and hands results back with receiveResult. at() sets the permissions, location fix,
 * geocoder answer and camera before any screen reads them, and takePhoto answers whichever camera
 * request the picture picker makes. Checks read the views through texts, shown and rowShowing, and
 * the JSON records in server.data() afterwards.
 */
package com.brisavia.jxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.brisavia.jxb.activity.MainActivity;
import com.brisavia.jxb.activity.WatchPicActivity;
import com.brisavia.jxb.activity.dailywork.AddDailyWorkActivity;
import com.brisavia.jxb.activity.dailywork.DailyWorkDetailActivity;
import com.brisavia.jxb.activity.dailywork.DailyWorkTemplateListActivity;
import com.brisavia.jxb.activity.dailywork.AttendanceRulesActivity;
import com.brisavia.jxb.activity.dailywork.PunchCardActivity;
import com.brisavia.jxb.activity.dailywork.PunchCardRecordActivity;
import com.brisavia.jxb.activity.dailywork.SalesDailyActivity;
import com.brisavia.jxb.activity.dailywork.WritePunchCardAbnormalActivity;
import com.brisavia.jxb.activity.marketingcosts.ReportDetailActivity;
import com.brisavia.jxb.activity.msg.DailyActivity;
import com.brisavia.jxb.activity.outside.VisitDetailActivity;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.google.android.material.tabs.TabLayout;
import com.luck.lib.camerax.PictureCameraActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalTime;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Daily reports, punch card, daily-work templates and sales daily, with their pictures. */
@Config(shadows = ServerTest.DeviceGeocoder.class)
public class DailyWorkTest extends ServerTest {

    /**
     * Signs in as staff, opens 日报 from the message tab, and checks the own and staff pages, each
     * card's links to visit and report details, and the publisher-and-type filter.
     */
    @Test
    public void dailyReportsShowMineAndMyStaffsDays() {
        MainActivity main = mainScreen("13800000001", "123456");
        ((RadioButton) main.findViewById(R.id.rb_msg)).setChecked(true);
        RecyclerView types = main.findViewById(R.id.rv_msg);
        // Waits for the message types to load before looking for the 日报 row.
        waitFor(() -> types != null && types.getAdapter().getItemCount() > 0);
        later();
        rowShowing(types, "日报").performClick();
        // The daily screen is started from the intent the main screen issued, caught among any
        // others it started.
        DailyActivity daily = start(started(main, screen(DailyActivity.class)).intent);

        // mine: yesterday's visit and punch, the visit and punch of the day before, an activity record three days ago
        RecyclerView mine = page(daily, 0);
        // Three day cards on the own page.
        waitFor(() -> rows(mine) == 3);
        assertTrue(shown(mine).containsAll(List.of("西湖便利店", "夏季冰柜陈列活动", "杭州顺发商贸", "未打卡")));
        // a visit opens its detail, an activity record its report: each the record that its card shows
        later();
        // A card's first nested list holds its visits; its first child is the visit opened.
        find(row(mine, 1), RecyclerView.class).getChildAt(0).performClick();
        Intent visit = started(daily, screen(VisitDetailActivity.class)).intent;
        assertEquals(9001, visit.getIntExtra("visitLogId", 0));
        VisitDetailActivity visited = start(visit);
        // Characters 11 to 15 of the arrive time are the part that the card shows.
        assertTrue(texts(row(mine, 1)).containsAll(List.of(text(visited, R.id.tv_store_name), text(visited, R.id.tv_visitor),
                text(visited, R.id.tv_visit_used_time), text(visited, R.id.tv_arrive_time).substring(11, 16))));
        later();
        ((RecyclerView) row(mine, 2).findViewById(R.id.rv_my_daily_activity_records)).getChildAt(0).performClick();
        Intent report = started(daily, screen(ReportDetailActivity.class)).intent;
        assertEquals(7001, report.getIntExtra("recordId", 0));
        // The report intent carries both the record id and the customer id.
        assertEquals(801, report.getIntExtra("customerId", 0));
        ReportDetailActivity reported = start(report);
        // The card shows the report time followed by the submitter and 提交.
        assertTrue(texts(row(mine, 2)).containsAll(List.of(text(reported, R.id.tv_plan_name_report_detail),
                text(reported, R.id.tv_report_time_report_detail) + " 张明 提交")));

        // my staff's: 王强's visit and punch yesterday, 赵磊's activity yesterday
        ((TabLayout) daily.findViewById(R.id.tab_daily)).getTabAt(1).select();
        // The tab is selected through the TabLayout; the wait is for the pager to reach page 1.
        waitFor(() -> ((ViewPager2) daily.findViewById(R.id.vp_daily)).getCurrentItem() == 1);
        RecyclerView staff = page(daily, 1);
        waitFor(() -> rows(staff) == 2);
        assertTrue(shown(staff).containsAll(List.of("西湖便利店", "新品试吃")));
        later();
        // The staff page's card is found by the name it shows, not by position.
        View his = rowShowing(staff, "王强");
        ((RecyclerView) his.findViewById(R.id.rv_my_daily_visit_logs)).getChildAt(0).performClick();
        VisitDetailActivity hisVisit = start(started(daily, screen(VisitDetailActivity.class)).intent);
        assertTrue(texts(his).containsAll(List.of(text(hisVisit, R.id.tv_store_name), text(hisVisit, R.id.tv_visitor),
                text(hisVisit, R.id.tv_arrive_time).substring(11, 16))));

        // filtered to 王强's visits: one day of his, two of mine
        later();
        daily.findViewById(R.id.iv_filter_daily).performClick();
        AlertDialog filter = (AlertDialog) ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.tv_publisher_filter_daily).performClick();
        AlertDialog publishers = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first publisher is picked and confirmed with the picker's positive button.
        publishers.getListView().performItemClick(null, 0, 0);
        publishers.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The filter label shows the picked publisher before the type is set.
        waitFor(() -> "王强".contentEquals(((TextView) filter.findViewById(R.id.tv_publisher_filter_daily)).getText()));
        RadioGroup type = filter.findViewById(R.id.rg_type_filter_daily);
        ((RadioButton) type.getChildAt(1)).setChecked(true);
        filter.findViewById(R.id.tv_confirm_filter_daily).performClick();
        // The filter applies to both pages at once: one staff card and two own cards remain.
        waitFor(() -> rows(staff) == 1 && rows(mine) == 2);
        assertTrue(shown(staff).contains("西湖便利店"));
        assertTrue(!shown(staff).contains("新品试吃") && !shown(mine).contains("夏季冰柜陈列活动"));
    }

    /**
     * Punches in and out with photos inside the rule's range, then opens the rules and the
     * records.
     */
    @Test
    public void punchInAndOutWithAPhotoAtTheRulesPlace() {
        // A fix that the rule's place accepts, as the range message checked below confirms.
        at(30.2702, 120.1501);
        // the working day ends after now, whenever the test runs: the page starts by signing in
        server.data().getAsJsonArray("attendanceRules").get(0).getAsJsonObject().addProperty("offHours", "23:59");
        // The rule is changed before the page opens, so the page reads the later off-hours.
        PunchCardActivity punch = dailyWork("打卡");
        TextView place = punch.findViewById(R.id.tv_location_punch_card);
        TextView button = punch.findViewById(R.id.tv_in_or_out);
        // Both the in-range message and the 签到 button must show before the punch is tapped.
        waitFor(() -> "已进入考勤范围: 杭州市西湖区文三路1号".contentEquals(place.getText()) && "签到".contentEquals(button.getText()));
        assertEquals("上班09:00", ((TextView) punch.findViewById(R.id.tv_business_time)).getText().toString());

        // every punch of this rule takes a photo, which goes up with it
        later();
        punch.findViewById(R.id.rlt_can_punch_card).performClick();
        // The rule forces a photo, so the punch waits for the camera that takePhoto answers.
        takePhoto(punch);
        JsonObject[] today = new JsonObject[1];
        // Polls the server until today's record exists and keeps it.
        waitFor(() -> (today[0] = punchOfToday()) != null);
        assertEquals("浙江省杭州市西湖区文三路1号", today[0].get("signAddress").getAsString());
        // Signing in before 09:00 is 正常, later 迟到, so the expected value depends on when the test
        // runs.
        assertEquals(LocalTime.now().isBefore(LocalTime.of(9, 0)) ? "正常" : "迟到", today[0].get("signStatus").getAsString());
        assertTrue(today[0].get("signPhoto").getAsString().contains("/files/"));
        // After signing in, the button changes to 签退 and the work-start line ends in 已打卡.
        waitFor(() -> "签退".contentEquals(button.getText())
                && ((TextView) punch.findViewById(R.id.tv_business_time_detail)).getText().toString().endsWith("已打卡"));

        later();
        punch.findViewById(R.id.rlt_can_punch_card).performClick();
        takePhoto(punch);
        // signOutTime starts empty and is filled by the sign-out.
        waitFor(() -> !punchOfToday().get("signOutTime").getAsString().isEmpty());
        // With off-hours at 23:59, any sign-out before then is 早退.
        assertEquals(LocalTime.now().isBefore(LocalTime.of(23, 59)) ? "早退" : "正常", punchOfToday().get("signOutStatus").getAsString());
        waitFor(() -> ((TextView) punch.findViewById(R.id.tv_closing_time_detail)).getText().toString().endsWith("已打卡"));

        // the rules, and the records with today's on top
        later();
        punch.findViewById(R.id.tv_watch_attendance_rules).performClick();
        AttendanceRulesActivity rules = start(started(punch, screen(AttendanceRulesActivity.class)).intent);
        waitFor(() -> "杭州考勤组".contentEquals(((TextView) rules.findViewById(R.id.tv_attendance_group_name)).getText()));
        // The rule screen shows the work hours and the forced-photo setting as text.
        assertTrue(texts(rules.getWindow().getDecorView()).containsAll(List.of("工作时间：09:00~23:59", "每次考勤时强制拍照")));
        later();
        punch.findViewById(R.id.tv_punch_card_record).performClick();
        PunchCardRecordActivity records = start(started(punch, screen(PunchCardRecordActivity.class)).intent);
        RecyclerView list = listed(records, R.id.rv_punch_card_record, 3);
        // The first row's first text is today's date in ISO form.
        assertEquals(LocalDate.now().toString(), texts(row(list, 0)).get(0));
    }

    @Test
    public void explainAMissedPunchOutWithAPhoto() {
        at(30.2702, 120.1501);
        PunchCardActivity punch = dailyWork("打卡");
        later();
        punch.findViewById(R.id.tv_punch_card_record).performClick();
        PunchCardRecordActivity records = start(started(punch, screen(PunchCardRecordActivity.class)).intent);
        // Two records; today has none yet because nothing was punched.
        RecyclerView list = listed(records, R.id.rv_punch_card_record, 2);
        // two days ago: late in, never out
        View missed = row(list, 1);
        assertTrue(texts(missed).containsAll(List.of("迟到", "未打卡")));
        later();
        missed.findViewById(R.id.tv_sign_out_explain).performClick();
        // Caught with its request, so the explanation's result can be handed back to the records.
        ShadowActivity.IntentForResult explain = started(records, screen(WritePunchCardAbnormalActivity.class));
        WritePunchCardAbnormalActivity abnormal = start(explain.intent);
        TextView place = abnormal.findViewById(R.id.tv_location_abnormal_explain);
        // The explanation screen fills its location from the device fix.
        waitFor(() -> "浙江省杭州市西湖区文三路1号".contentEquals(place.getText()));
        ((EditText) abnormal.findViewById(R.id.et_input_abnormal_explain)).setText("拜访客户后直接回家");
        RecyclerView photos = abnormal.findViewById(R.id.rv_pic_abnormal_explain);
        row(photos, 0).findViewById(R.id.fiv).performClick();
        takePhoto(abnormal);
        // The photo list grows to two rows once the picture is in.
        waitFor(() -> photos.getAdapter().getItemCount() == 2);

        later();
        abnormal.findViewById(R.id.btn_submit_abnormal_explain).performClick();
        // Submitting closes the explanation screen.
        waitFor(abnormal::isFinishing);
        JsonObject record = byId(server.data().getAsJsonArray("punchRecords"), 5002);
        assertEquals("已补卡", record.get("signOutStatus").getAsString());
        assertEquals("拜访客户后直接回家", record.get("signOutDesc").getAsString());
        assertEquals("浙江省杭州市西湖区文三路1号", record.get("signOutAddress").getAsString());
        assertTrue(record.get("signOutPhoto").getAsString().contains("/files/"));
        // Explaining the sign-out leaves the sign-in status as it was.
        assertEquals("迟到", record.get("signStatus").getAsString());
        // the list reloads with the explained punch
        shadowOf(records).receiveResult(explain.intent, shadowOf(abnormal).getResultCode(), null);
        waitFor(() -> texts(row(list, 1)).contains("已补卡"));
    }

    @Test
    public void farFromTheRulesPlaceThePunchButtonIsOff() {
        // A fix far from the rule's place.
        at(31.2304, 121.4737);
        PunchCardActivity punch = dailyWork("打卡");
        waitFor(() -> "上班09:00".contentEquals(((TextView) punch.findViewById(R.id.tv_business_time)).getText())
                && "未在考勤范围内".contentEquals(((TextView) punch.findViewById(R.id.tv_location_punch_card)).getText()));
        // a tap on the button does not reach it, and once today's record is in it still says so
        View button = punch.findViewById(R.id.rlt_can_punch_card);
        // The button is neither enabled nor clickable, so a tap cannot reach it.
        assertTrue(!button.isEnabled() && !button.isClickable());
        answered();
        // Once today's record has been answered, the label still reads 无法打卡.
        assertEquals("无法打卡", text(punch, R.id.tv_in_or_out));
    }

    /**
     * Fills each field type of a work-log form, checks what the server keeps and the detail shows,
     * saves the photo to the device and deletes the log.
     */
    @Test
    public void aWorkLogWithEveryKindOfFieldIsKeptShownAndDeleted() throws Exception {
        at(30.2702, 120.1501);
        DailyWorkTemplateListActivity logs = dailyWork("工作日志");
        // today's logs
        RecyclerView list = listed(logs, R.id.rv_daily_work_template_list, 2);
        assertTrue(shown(list).containsAll(List.of("西湖便利店", "杭州顺发商贸", "暂存")));
        // one kept without a photo shows none
        later();
        rowShowing(list, "西湖便利店").performClick();
        DailyWorkDetailActivity plain = start(started(logs, screen(DailyWorkDetailActivity.class)).intent);
        // A log kept without a photo shows 0 of 3 photos.
        assertTrue(texts(plain.getWindow().getDecorView()).contains("现场照片(0/3)"));

        later();
        logs.findViewById(R.id.iv_add_daily_work_template_list).performClick();
        ShadowActivity.IntentForResult adding = started(logs, screen(AddDailyWorkActivity.class));
        AddDailyWorkActivity add = start(adding.intent);
        ViewGroup form = add.findViewById(R.id.llt_container_add_daily_work);
        // The form has nine fields, addressed below by position 0 to 8.
        waitFor(() -> form.getChildCount() == 9);
        assertEquals("新增工作日志", ((TextView) add.findViewById(R.id.tv_title_add_daily_work)).getText().toString());
        later();
        add.findViewById(R.id.btn_submit_add_daily_work).performClick();
        // The required-field check stops the submit before any field is filled.
        assertEquals("客户名称必填", ShadowToast.getTextOfLatestToast());

        ((EditText) form.getChildAt(0).findViewById(R.id.et_input_text_type)).setText("龙井茶庄");
        TextView place = form.getChildAt(1).findViewById(R.id.tv_location_location_type);
        waitFor(() -> "浙江省杭州市西湖区文三路1号".contentEquals(place.getText()));
        ((EditText) form.getChildAt(2).findViewById(R.id.et_input_text_type)).setText("3");
        String date = ((TextView) form.getChildAt(3).findViewById(R.id.tv_select_date_type)).getText().toString();
        // The date field defaults to today, and that value is kept for 3304.
        assertEquals(LocalDate.now().toString(), date);
        later();
        form.getChildAt(5).findViewById(R.id.tv_value_dropdown_type).performClick();
        ((OptionPicker) ShadowDialog.getLatestDialog()).getOkView().performClick();
        later();
        TextView checked = form.getChildAt(6).findViewById(R.id.tv_value_checkbox_type);
        checked.performClick();
        Dialog boxes = ShadowDialog.getLatestDialog();
        RecyclerView options = boxes.findViewById(R.id.rv_checkbox_dialog);
        row(options, 0).performClick();
        // Options 0 and 2 are joined with a comma in list order.
        row(options, 2).performClick();
        boxes.findViewById(R.id.btn_confirm_checkbox_dialog).performClick();
        assertEquals("陈列,对账", checked.getText().toString());
        RecyclerView photos = form.getChildAt(7).findViewById(R.id.rv_photo_type_add_daily_work);
        later();
        row(photos, 0).findViewById(R.id.fiv).performClick();
        takePhoto(add);
        waitFor(() -> photos.getAdapter().getItemCount() == 2);
        later();
        form.getChildAt(8).findViewById(R.id.iv_select_file_type).performClick();
        // A real text file in the cache gives the file field something to upload.
        File minutes = new File(add.getCacheDir(), "拜访纪要.txt");
        Files.write(minutes.toPath(), "客户要求月底前补货".getBytes(StandardCharsets.UTF_8));
        // The file field asks through an ACTION_CHOOSER intent, which is answered with the file's
        // Uri.
        ShadowActivity.IntentForResult chooser = started(add, intent -> Intent.ACTION_CHOOSER.equals(intent.getAction()));
        shadowOf(add).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(minutes)));
        RecyclerView files = form.getChildAt(8).findViewById(R.id.rv_file_type_add_daily_work);
        waitFor(() -> files.getAdapter().getItemCount() == 1);

        JsonObject kept = finished(add);
        // The kept record has businessType 33 and is complete.
        assertEquals(33, kept.get("businessType").getAsInt());
        assertEquals("完成", kept.get("dataStatus").getAsString());
        // Values are keyed by field id strings, each matching one of the form's fields.
        JsonObject values = kept.getAsJsonObject("values");
        assertEquals("龙井茶庄", values.get("3301").getAsString());
        assertEquals("浙江省杭州市西湖区文三路1号", values.get("3302").getAsString());
        assertEquals(date, values.get("3304").getAsString());
        assertEquals("经销商", values.get("3306").getAsString());
        String photo = values.get("3308").getAsString();
        assertTrue(photo.contains("/files/") && values.get("3309").getAsString().endsWith("拜访纪要.txt"));

        // listed, and shown in its detail
        shadowOf(logs).receiveResult(adding.intent, shadowOf(add).getResultCode(), null);
        // The returned result makes the list reload to three logs.
        waitFor(() -> rows(list) == 3);
        later();
        rowShowing(list, "龙井茶庄").performClick();
        ShadowActivity.IntentForResult opened = started(logs, screen(DailyWorkDetailActivity.class));
        DailyWorkDetailActivity detail = start(opened.intent);
        List<String> shown = texts(detail.getWindow().getDecorView());
        // The detail shows the typed and chosen values and one of three photos.
        assertTrue(shown.containsAll(List.of("龙井茶庄", "3", "经销商", "陈列,对账", "现场照片(1/3)")));
        assertTrue(shown.stream().anyMatch(text -> text.endsWith("拜访纪要.txt")));

        // its photo, seen whole and saved to the phone
        later();
        find(detail.findViewById(R.id.llt_container_daily_work_detail), RecyclerView.class).getChildAt(0).performClick();
        WatchPicActivity picture = start(started(detail, screen(WatchPicActivity.class)).intent);
        assertEquals("1 /1", ((TextView) picture.findViewById(R.id.tv_total_count_and_current_count)).getText().toString());
        later();
        picture.findViewById(R.id.tv_download_pic).performClick();
        // The picture is saved under Download/jxb with the last segment of its server URL as the
        // name.
        File saved = new File(Environment.getExternalStorageDirectory(), "Download/jxb/" + photo.substring(photo.lastIndexOf('/') + 1));
        byte[] held;
        // The photo's bytes are read back from the server to know how long the saved file must be.
        try (InputStream in = new URL(photo).openStream()) {
            held = in.readAllBytes();
        }
        // Waits until the saved file is as long as the server's copy.
        waitFor(() -> saved.length() == held.length);

        later();
        detail.findViewById(R.id.tv_delete_daily_work_detail).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(detail::isFinishing);
        // The deleted record is gone from the server's dailyWorks.
        assertEquals(null, byId(server.data().getAsJsonArray("dailyWorks"), kept.get("id").getAsInt()));
        shadowOf(logs).receiveResult(opened.intent, shadowOf(detail).getResultCode(), null);
        // The detail's result makes the list reload to two logs.
        waitFor(() -> rows(list) == 2);
    }

    /**
     * Opens a draft in the editor, shows it refused without the required photo, then finishes it
     * and checks it kept its earlier values.
     */
    @Test
    public void aDraftFinishedInTheEditorKeepsWhatItHeld() {
        at(30.2702, 120.1501);
        DailyWorkTemplateListActivity logs = dailyWork("工作日志");
        RecyclerView list = listed(logs, R.id.rv_daily_work_template_list, 2);
        later();
        rowShowing(list, "杭州顺发商贸").performClick();
        ShadowActivity.IntentForResult editing = started(logs, screen(AddDailyWorkActivity.class));
        AddDailyWorkActivity edit = start(editing.intent);
        // Opening a draft shows the update title.
        assertEquals("更新工作日志", ((TextView) edit.findViewById(R.id.tv_title_add_daily_work)).getText().toString());
        ViewGroup form = edit.findViewById(R.id.llt_container_add_daily_work);
        // each field holds the draft's value, the choices too
        assertEquals(9, form.getChildCount());
        // The draft's own date is shown, not today's.
        assertEquals("2026-12-10", ((TextView) form.getChildAt(3).findViewById(R.id.tv_select_date_type)).getText().toString());
        assertEquals("经销商", ((TextView) form.getChildAt(5).findViewById(R.id.tv_value_dropdown_type)).getText().toString());
        ((EditText) form.getChildAt(2).findViewById(R.id.et_input_text_type)).setText("5");
        // the photo that the template asks for is missing: the draft stays a draft until one is taken
        later();
        edit.findViewById(R.id.btn_submit_add_daily_work).performClick();
        // The required photo is checked before the draft is sent.
        assertEquals("现场照片必须要传图片", ShadowToast.getTextOfLatestToast());
        RecyclerView photos = form.getChildAt(7).findViewById(R.id.rv_photo_type_add_daily_work);
        later();
        row(photos, 0).findViewById(R.id.fiv).performClick();
        takePhoto(edit);
        waitFor(() -> photos.getAdapter().getItemCount() == 2);

        finished(edit);
        // The draft keeps its id and changes from draft to 完成.
        JsonObject draft = byId(server.data().getAsJsonArray("dailyWorks"), 8002);
        assertEquals("完成", draft.get("dataStatus").getAsString());
        JsonObject values = draft.getAsJsonObject("values");
        assertEquals("5", values.get("3303").getAsString());
        assertEquals("2026-12-10", values.get("3304").getAsString());
        assertEquals("经销商", values.get("3306").getAsString());
        assertEquals("对账", values.get("3307").getAsString());
        // The location keeps the draft's stored text, not the address that the current fix
        // resolves to.
        assertEquals("杭州市西湖区文三路1号", values.get("3302").getAsString());
        assertTrue(values.get("3308").getAsString().contains("/files/"));
        shadowOf(logs).receiveResult(editing.intent, shadowOf(edit).getResultCode(), null);
        // No row says 暂存 after the reload.
        waitFor(() -> !shown(list).contains("暂存"));
    }

    /**
     * Filters the sales daily by department and job, adds a report whose rate is worked out,
     * resets the filter and opens the new report's detail.
     */
    @Test
    public void salesDailyFilteredAddedAndShown() {
        at(30.2702, 120.1501);
        SalesDailyActivity sales = dailyWork("销售日报");
        // this week's
        RecyclerView list = listed(sales, R.id.rv_sales_daily, 2);
        // The two rows show their reporters, amounts and one draft state.
        assertTrue(shown(list).containsAll(List.of("张明", "王强", "50000.00", "20000.00", "暂存", "9000.00")));

        // 华南销售部's 区域经理's, of any date
        // the filter takes the departments the screen has loaded from the server: opened until it has them
        Dialog[] opened = new Dialog[1];
        // Each attempt opens the filter and taps the department; a new dialog means the
        // departments are loaded, otherwise it is dismissed so the next attempt starts fresh.
        waitFor(() -> {
            later();
            sales.findViewById(R.id.iv_filter_sales_daily).performClick();
            opened[0] = ShadowDialog.getLatestDialog();
            opened[0].findViewById(R.id.tv_report_dept_sale_report_filter).performClick();
            if (ShadowDialog.getLatestDialog() != opened[0]) {
                return true;
            }
            opened[0].dismiss();
            return false;
        });
        Dialog filter = opened[0];
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        waitFor(() -> "华南销售部".contentEquals(((TextView) filter.findViewById(R.id.tv_report_dept_sale_report_filter)).getText()));
        answered();
        filter.findViewById(R.id.tv_reporter_job_sale_report_filter).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 4, 4);
        waitFor(() -> "区域经理".contentEquals(((TextView) filter.findViewById(R.id.tv_reporter_job_sale_report_filter)).getText()));
        ((RadioButton) ((RadioGroup) filter.findViewById(R.id.flow_report_date_sale_report_filter)).getChildAt(0)).setChecked(true);
        filter.findViewById(R.id.tv_confirm_sale_report_filter).performClick();
        // The filter leaves one report.
        waitFor(() -> rows(list) == 1 && shown(list).contains("赵磊"));

        later();
        sales.findViewById(R.id.iv_add_sales_daily).performClick();
        ShadowActivity.IntentForResult adding = started(sales, screen(AddDailyWorkActivity.class));
        AddDailyWorkActivity add = start(adding.intent);
        ViewGroup form = add.findViewById(R.id.llt_container_add_daily_work);
        // The sales form has six fields.
        waitFor(() -> form.getChildCount() == 6);
        ((EditText) form.getChildAt(1).findViewById(R.id.et_input_text_type)).setText("60000");
        ((EditText) form.getChildAt(2).findViewById(R.id.et_input_text_type)).setText("30000");
        ((EditText) form.getChildAt(4).findViewById(R.id.et_input_text_type)).setText("走访三家经销商");
        JsonObject kept = finished(add);
        assertEquals(32, kept.get("businessType").getAsInt());
        // the rate is worked out from the target and the amount so far
        assertEquals("50.0", kept.getAsJsonObject("values").get("3204").getAsString());

        // listed (the filter reset), and its detail
        shadowOf(sales).receiveResult(adding.intent, shadowOf(add).getResultCode(), null);
        // the reload that the result asks for, answered before the reset asks again
        answered();
        later();
        sales.findViewById(R.id.iv_filter_sales_daily).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_reset_sale_report_filter).performClick();
        // After the reset the list holds four rows, the new report among them.
        waitFor(() -> rows(list) == 4);
        later();
        // The new report is found by its formatted amount.
        rowShowing(list, "60000.00").performClick();
        DailyWorkDetailActivity detail = start(started(sales, screen(DailyWorkDetailActivity.class)).intent);
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(List.of("销售日报详情", "本月累积发货达成", "50.0", "走访三家经销商")));
    }

    /**
     * Copies a sales daily from its detail, gives the copy its own date, and checks it is kept as
     * a sales daily and listed.
     */
    @Test
    public void aCopiedSalesDailyIsFiledUnderItsOwnType() {
        MainActivity main = mainScreen("13800000001", "123456");
        SalesDailyActivity sales = start(openModule(main, "日常办公", "销售日报"));
        RecyclerView list = listed(sales, R.id.rv_sales_daily, 2);
        later();
        rowShowing(list, "张明").performClick();
        DailyWorkDetailActivity detail = start(started(sales, screen(DailyWorkDetailActivity.class)).intent);
        later();
        detail.findViewById(R.id.tv_copy_daily_work_detail).performClick();
        AddDailyWorkActivity copy = start(started(detail, screen(AddDailyWorkActivity.class)).intent);
        ViewGroup form = copy.findViewById(R.id.llt_container_add_daily_work);
        // The copy opens with the source's values filled in.
        assertEquals("50000", ((EditText) form.getChildAt(1).findViewById(R.id.et_input_text_type)).getText().toString());
        // a copy takes a date of its own
        later();
        form.getChildAt(0).findViewById(R.id.tv_select_date_type).performClick();
        ((DatePicker) ShadowDialog.getLatestDialog()).getOkView().performClick();
        JsonObject kept = finished(copy);
        assertEquals(32, kept.get("businessType").getAsInt());
        // The copied text is kept with businessType 32.
        assertEquals("拜访两家门店", kept.getAsJsonObject("values").get("3205").getAsString());
        // the sales daily lists it
        SalesDailyActivity again = start(openModule(main, "日常办公", "销售日报"));
        // Opening the module again lists three reports.
        listed(again, R.id.rv_sales_daily, 3);
    }

    /** The device's last fix and the address that its geocoder gives for it; its permissions granted. */
    private static void at(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        // Location, camera, image and storage permissions are granted before the screen asks for
        // them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // Adds an external storage directory for saved pictures.
        ShadowEnvironment.addExternalDir("storage");
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The fix is stamped with the current time, so it is recent when read.
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The GPS provider is enabled and its last known location set, which is the fix that
        // screens read.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        geocodesTo("文三路", "1号");
        cameraApp();
    }

    /** Takes the picture that PictureSelector's camera asks for: on the camerax stand-in, or as a camera app would. */
    private static void takePhoto(Activity from) {
        // The camera request is either the named camera screen or an implicit
        // ACTION_IMAGE_CAPTURE; the first match is taken.
        ShadowActivity.IntentForResult camera = started(from, screen(PictureCameraActivity.class)
                .or(intent -> MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())));
        Intent picture;
        // A component means the named camera screen, which is started and operated directly.
        if (camera.intent.getComponent() != null) {
            Activity standIn = start(camera.intent);
            // Its first Button takes the picture, and its result intent is passed on unchanged.
            find(standIn.getWindow().getDecorView(), Button.class).performClick();
            picture = shadowOf(standIn).getResultIntent();
        } else {
            // System.nanoTime keeps the file names apart when a test takes several photos.
            File file = new File(from.getExternalFilesDir(null), "CAMERA_" + System.nanoTime() + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            // The result names the written file through EXTRA_OUTPUT.
            picture = new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        // Either way, RESULT_OK with the picture's intent goes back to the screen that asked.
        shadowOf(from).receiveResult(camera.intent, Activity.RESULT_OK, picture);
    }

    /** Taps the editor's 完成 and waits for it to close: the daily-work record that the server kept last. */
    private JsonObject finished(AddDailyWorkActivity editor) {
        later();
        editor.findViewById(R.id.btn_submit_add_daily_work).performClick();
        waitFor(editor::isFinishing);
        JsonArray works = server.data().getAsJsonArray("dailyWorks");
        // The last record in dailyWorks; for an edited draft this need not be the draft, so that
        // test looks it up by id instead.
        return works.get(works.size() - 1).getAsJsonObject();
    }

    private static JsonObject byId(JsonArray records, int id) {
        for (JsonElement record : records) {
            // Null when no record has the id, which the deletion check relies on.
            if (record.getAsJsonObject().get("id").getAsInt() == id) {
                return record.getAsJsonObject();
            }
        }
        return null;
    }

    /** The signed-in staff's punch of today on the server, or null. */
    private JsonObject punchOfToday() {
        for (JsonElement record : server.data().getAsJsonArray("punchRecords")) {
            JsonObject punch = record.getAsJsonObject();
            // Matches userId 101 and today's date in ISO form, the format attendanceDate holds.
            if (punch.get("userId").getAsInt() == 101 && punch.get("attendanceDate").getAsString().equals(LocalDate.now().toString())) {
                return punch;
            }
        }
        return null;
    }

    /** The next activity started for a result that the test is waiting for, the ones before it passed over. */
    private static ShadowActivity.IntentForResult started(Activity from, Predicate<Intent> wanted) {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        waitFor(() -> {
            // Each intent is taken off the queue as it is read, so ones that don't match are lost.
            ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
            if (next != null && wanted.test(next.intent)) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static Predicate<Intent> screen(Class<? extends Activity> type) {
        // Implicit intents, with no component, never match.
        return intent -> intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName());
    }

    /** Signs in as the staff account and opens a module of 日常办公: its screen. */
    private static <T extends Activity> T dailyWork(String module) {
        return start(openModule(mainScreen("13800000001", "123456"), "日常办公", module));
    }

    /** A list of the screen, once it holds so many rows. */
    private static RecyclerView listed(Activity screen, int id, int rows) {
        RecyclerView list = screen.findViewById(id);
        // Waits for the exact row count, not a minimum.
        waitFor(() -> list.getAdapter() != null && rows(list) == rows);
        return list;
    }

    /** A page of the daily screen: its list, once the page is made. */
    private static RecyclerView page(FragmentActivity activity, int index) {
        // ViewPager2's FragmentStateAdapter tags each fragment "f" plus its item id, and the wait
        // covers the fragment and its view being made.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("f" + index) != null
                && activity.getSupportFragmentManager().findFragmentByTag("f" + index).getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag("f" + index).getView().findViewById(R.id.rv_my_underline_daily);
    }

    /** The texts of every row of the list, each scrolled to in turn. */
    static List<String> shown(RecyclerView list) {
        List<String> found = new ArrayList<>();
        // The row count is read again on every pass.
        for (int i = 0; i < rows(list); i++) {
            found.addAll(texts(row(list, i)));
        }
        return found;
    }

    /** The row of the list that shows the text, scrolled to (once the list has bound it). */
    static View rowShowing(RecyclerView list, String text) {
        View[] found = new View[1];
        waitFor(() -> {
            // The whole list is scanned again on each attempt, so rows bound later are found.
            for (int i = 0; i < rows(list); i++) {
                View row = row(list, i);
                if (texts(row).contains(text)) {
                    found[0] = row;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Every text shown in the tree. */
    static List<String> texts(View root) {
        List<String> found = new ArrayList<>();
        // Subtrees that are not VISIBLE, gone or invisible, add no texts.
        if (root.getVisibility() != View.VISIBLE) {
            return found;
        }
        // Buttons and EditTexts are TextViews too, so their texts are included, in depth-first
        // order.
        if (root instanceof TextView) {
            found.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }
}
