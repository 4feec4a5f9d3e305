/*
 * Robolectric tests of the marketing-costs screens, each of which logs in to the same account and
 * opens 营销费用, then 活动执行. Each test walks a chain of screens: the plan list with its filters, a
 * plan's stores and dealers, a store's application, and the report, evaluation and check forms.
 * Results are checked in two ways. One is text read back from views, where texts joins several
 * views into one string so a single assertEquals covers a row. The other is the stored record that
 * a submit changes, which is read with record(). Every test also uses popup, choose and toastOf to
 * drive filter popups, choice dialogs and required-field toasts. Address lookups go through the
 * ServerTest.DeviceGeocoder shadow that the class config installs.
 */
package com.brisavia.jxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisavia.jxb.activity.marketingcosts.ActivityExecutionActivity;
import com.brisavia.jxb.activity.marketingcosts.ActivitySchemeActivity;
import com.brisavia.jxb.activity.marketingcosts.ApplyDetailActivity;
import com.brisavia.jxb.activity.marketingcosts.CheckDetailActivity;
import com.brisavia.jxb.activity.marketingcosts.CustomerApplyListDealerStoreActivity;
import com.brisavia.jxb.activity.marketingcosts.CustomerApplyListStoreActivity;
import com.brisavia.jxb.activity.marketingcosts.ReportActivity;
import com.brisavia.jxb.activity.marketingcosts.ReportCheckActivity;
import com.brisavia.jxb.activity.marketingcosts.ReportDetailActivity;
import com.brisavia.jxb.activity.marketingcosts.ReportEvaluateActivity;
import com.brisavia.jxb.activity.marketingcosts.ReportRecordActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Marketing costs' activity execution, customer applications and reports, from 营销费用/活动执行. */
@Config(shadows = ServerTest.DeviceGeocoder.class)
public class MarketingTest extends SalesTest {

    /** The marketing plans, by paid item and the filter dialog's department; a plan's scheme. */
    @Test
    public void activityPlansFilteredAndAPlansScheme() {
        // The list is expected to hold two plans before any filter is applied.
        ActivityExecutionActivity plans = start(openModule(mainScreen("13800000001", "123456"), "营销费用", "活动执行"));
        RecyclerView list = plans.findViewById(R.id.rv_activity_execution);
        waitFor(() -> rows(plans, R.id.rv_activity_execution).size() == 2);
        // One string checks four views of the first row; the execution cycle shows its two dates
        // joined by a hyphen.
        assertEquals("年货节陈列 陈列 执行周期:2026-12-01-2027-01-31 负责人:张明", texts(row(list, 0), R.id.tv_plan_name_activity_execution_item,
                R.id.tv_plan_type_activity_execution_item, R.id.tv_plan_time_activity_execution_item, R.id.tv_principal_activity_execution_item));
        // The second row is checked by name only, after the first row's counts are checked here.
        assertEquals("2 2 1/1", texts(row(list, 0), R.id.tv_record_sum_activity_execution_item, R.id.tv_customer_count_activity_execution_item,
                R.id.tv_verified_info_activity_execution_item));
        assertEquals("新品试吃", texts(row(list, 1), R.id.tv_plan_name_activity_execution_item));

        // the paid item 试吃费
        popup(plans.findViewById(R.id.llt_filter_one), 1);
        // Popup position 1 is the paid item 试吃费, which leaves one plan.
        waitFor(() -> rows(plans, R.id.rv_activity_execution).size() == 1);
        // The filter bar's label takes the chosen item's name.
        assertEquals("试吃费 新品试吃", texts(plans.getWindow().getDecorView(), R.id.tv_filter_one) + " " + texts(row(list, 0), R.id.tv_plan_name_activity_execution_item));
        // the filter dialog: a department without its stores' salesmen, then none
        click(plans.findViewById(R.id.iv_filter_activity_execution));
        Dialog filter = dialog();
        choose(filter.findViewById(R.id.tv_department_filter_activity_execution), "总公司-华南销售部");
        click(filter.findViewById(R.id.tv_confirm_filter_activity_execution));
        // With that department chosen nothing matches, so the no-data view shows in place of the
        // list.
        waitFor(() -> plans.findViewById(R.id.llt_no_data_activity_execution).isShown());
        // its own department's plan, by name
        click(plans.findViewById(R.id.iv_filter_activity_execution));
        Dialog again = dialog();
        // Reopening the dialog keeps the department chosen last time.
        assertEquals("总公司-华南销售部", texts(again.getWindow().getDecorView(), R.id.tv_department_filter_activity_execution));
        choose(again.findViewById(R.id.tv_department_filter_activity_execution), "总公司-华东销售部");
        ((EditText) again.findViewById(R.id.et_plan_name_filter_activity_execution)).setText("试吃");
        click(again.findViewById(R.id.tv_confirm_filter_activity_execution));
        // The list must show again as well as hold one row, since the no-data view was showing
        // before.
        waitFor(() -> list.isShown() && rows(plans, R.id.rv_activity_execution).size() == 1);

        // the plan: its stores, and its scheme
        CustomerApplyListDealerStoreActivity plan = start(tap(plans, R.id.rv_activity_execution, 0, 0));
        // Waits until the plan screen has built its link to the plan's scheme.
        waitFor(() -> plan.findViewById(R.id.llt_watch_plan_detail) != null);
        assertEquals("新品试吃", texts(plan.getWindow().getDecorView(), R.id.tv_plan_name_customer_apply_list));
        click(plan.findViewById(R.id.llt_watch_plan_detail));
        ActivitySchemeActivity scheme = start(shadowOf(plan).getNextStartedActivity());
        // The scheme's name, type, cycle and instructions are checked in one joined string.
        assertEquals("新品试吃 试吃 2026-12-15至2026-12-31 周末试吃", texts(scheme.getWindow().getDecorView(), R.id.tv_name_activity_scheme,
                R.id.tv_type_activity_scheme, R.id.tv_execution_cycle, R.id.tv_project_instruction));
    }

    /** A plan's dealers by province, a store's application, and a report on it with its fields, picture, file and place. */
    @Test
    public void aStoresApplicationIsShownAndReportedOn() throws Exception {
        // The device location and the geocoded street and number feed the report's place field.
        locatedAt(29.8201, 121.5601);
        geocodesTo("北山路", "3号");
        // Camera and image-read permissions are granted up front so the photo step opens without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, "android.permission.READ_MEDIA_IMAGES");
        // Gives the app an external storage directory for the photo step.
        ShadowEnvironment.addExternalDir("sdcard");
        ActivityExecutionActivity plans = start(openModule(mainScreen("13800000001", "123456"), "营销费用", "活动执行"));
        waitFor(() -> rows(plans, R.id.rv_activity_execution).size() == 2);
        CustomerApplyListDealerStoreActivity plan = start(tap(plans, R.id.rv_activity_execution, 1, 0));
        ((TabLayout) plan.findViewById(R.id.tab_customer_apply_list_store_dealer)).getTabAt(1).select();
        waitFor(() -> rows(plan, R.id.rv_customer_apply_list_dealer).size() == 2);
        // the province 宁波办事处: its salesman's dealer
        popup(plan.findViewById(R.id.llt_filter_all_province), 2);
        waitFor(() -> rows(plan, R.id.rv_customer_apply_list_dealer).size() == 1);
        RecyclerView dealers = plan.findViewById(R.id.rv_customer_apply_list_dealer);
        // One dealer: the salesman with his superior, one customer and 0/0 verified.
        assertEquals("宁波百润贸易 赵敏(上级:张明) 1 0/0", texts(row(dealers, 0), R.id.tv_dealer_name_customer_apply_dealer_item,
                R.id.tv_username_customer_apply_dealer_item, R.id.tv_customer_count_apply_list_item, R.id.tv_verified_info_apply_list_item));

        // its stores, by state
        ActivityController<CustomerApplyListStoreActivity> opened = Robolectric.buildActivity(CustomerApplyListStoreActivity.class,
                tap(plan, R.id.rv_customer_apply_list_dealer, 0, 0)).setup();
        CustomerApplyListStoreActivity stores = opened.get();
        TabLayout states = stores.findViewById(R.id.tab_store_list);
        // Each tab's text is its state, a newline and a count; waiting for tab 3's count makes
        // sure the counts have loaded.
        waitFor(() -> "未上报\n1".contentEquals(states.getTabAt(3).getText()));
        assertEquals("全部\n1", states.getTabAt(0).getText().toString());
        waitFor(() -> rows(stores, R.id.rv_customer_apply_list_store).size() == 1);
        RecyclerView list = stores.findViewById(R.id.rv_customer_apply_list_store);
        assertEquals("鄞州超市 未上报 宁波百润贸易", texts(row(list, 0), R.id.tv_store_name_customer_apply_store_item,
                R.id.tv_state_customer_apply_store_item, R.id.tv_dealer_name_customer_apply_store_item));
        // the application
        ApplyDetailActivity application = start(tap(stores, R.id.rv_customer_apply_list_store, 0, 0));
        waitFor(() -> !texts(application.getWindow().getDecorView(), R.id.tv_subject_apply_detail).isEmpty());
        assertEquals("鄞州超市 宁波市鄞州区天童路9号 试吃 柠檬茶 销售费用-试吃费 赵敏 超市", texts(application.getWindow().getDecorView(),
                R.id.tv_shop_name_apply_detail, R.id.tv_shop_address_apply_detail, R.id.tv_activity_type_apply_detail, R.id.tv_product_area_apply_detail,
                R.id.tv_subject_apply_detail, R.id.tv_liable_person_apply_detail, R.id.tv_shop_type_apply_detail));

        // the report: its template's fields; the number of people is a must
        ReportActivity report = start(tap(stores, R.id.rv_customer_apply_list_store, 0, R.id.tv_report_customer_apply_store_item));
        LinearLayout fields = report.findViewById(R.id.llt_container_report);
        // The form has five template fields, and its place text is built from geocodesTo's street
        // and number, not from the coordinates.
        waitFor(() -> fields.getChildCount() == 5 && "浙江省杭州市西湖区北山路3号".contentEquals(((TextView) report.findViewById(R.id.tv_report_location)).getText()));
        // Submitting with the number of people still empty shows the must-fill message.
        assertEquals("试吃人数必填", toastOf(report.findViewById(R.id.btn_submit_report)));
        ((EditText) fields.getChildAt(0).findViewById(R.id.et_input_text_type)).setText("60");
        openPicker(fields.getChildAt(1).findViewById(R.id.tv_value_dropdown_type));
        // The dropdown's second choice is the value saved as 收银台.
        pick(1);
        // The first cell of the photo field's grid is tapped inside takePhoto, and the counter
        // then reads 1 of 3.
        takePhoto(report, () -> click(row(fields.getChildAt(2).findViewById(R.id.rv_photo_type_add_daily_work), 0).findViewById(R.id.fiv)));
        waitFor(() -> "现场照片(1/3)".contentEquals(((TextView) fields.getChildAt(2).findViewById(R.id.tv_name_photo_type)).getText()));
        // a sheet from the device's files, and the place
        click(fields.getChildAt(3).findViewById(R.id.iv_select_file_type));
        // The file chooser's intent is taken off the queue so that a result can be returned for
        // it.
        Intent chooser = shadowOf(report).getNextStartedActivity();
        File sheet = new File(report.getCacheDir(), "试吃记录.csv");
        // The file is written in the cache directory and returned as a file Uri, as a picked file
        // would be.
        Files.write(sheet.toPath(), "时段,人数\n上午,25\n".getBytes(StandardCharsets.UTF_8));
        // Returning RESULT_OK with the file's Uri is what adds one row to the file field.
        shadowOf(report).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(sheet)));
        waitFor(() -> rows(fields.getChildAt(3), R.id.rv_file_type_add_daily_work).size() == 1);
        click(fields.getChildAt(4).findViewById(R.id.iv_refresh_location_type));
        // Refreshing the location fills the fifth field's place text.
        waitFor(() -> !texts(fields.getChildAt(4), R.id.tv_location_location_type).isEmpty());
        click(report.findViewById(R.id.btn_submit_report));
        waitFor(report::isFinishing);

        // kept: a record with what was sent, and the store waits for its evaluation
        JsonObject kept = record("checkRecords", "recordId", "7013");
        assertEquals("鄞州超市 新品试吃 张明", kept.get("shopName").getAsString() + " " + kept.get("planName").getAsString() + " " + kept.get("creator").getAsString());
        JsonArray content = kept.getAsJsonArray("templatContentList");
        // Content entries follow the template's field order: 0 is the number of people, 1 the
        // dropdown and 4 the place.
        assertEquals("60 收银台 浙江省杭州市西湖区北山路3号", content.get(0).getAsJsonObject().get("componentsContentJson").getAsString() + " "
                + content.get(1).getAsJsonObject().get("componentsContentJson").getAsString() + " "
                + content.get(4).getAsJsonObject().get("componentsContentJson").getAsString());
        // The photo is kept as a URL on the local test server under /files/, with any port and a
        // .jpg name.
        assertTrue(content.get(2).getAsJsonObject().get("componentsContentJson").getAsString().matches("http://127\\.0\\.0\\.1:\\d+/files/.+\\.jpg"));
        assertTrue(content.get(3).getAsJsonObject().get("componentsContentJson").getAsString().endsWith("试吃记录.csv"));
        // The submit moves the store into tab 4, 未评价, with a count of 1.
        waitFor(() -> "未评价\n1".contentEquals(states.getTabAt(4).getText()));
        // The row's state is checked only after the screen is paused and resumed, with the tab
        // counts already checked before.
        opened.pause().resume();
        waitFor(() -> "未评价".equals(texts(row(list, 0), R.id.tv_state_customer_apply_store_item)));
    }

    /** The report records of three months not yet evaluated; one's detail, and its evaluation. */
    @Test
    public void reportRecordsFilteredShownAndEvaluated() {
        ActivityExecutionActivity plans = start(openModule(mainScreen("13800000001", "123456"), "营销费用", "活动执行"));
        click(plans.findViewById(R.id.tv_report_record));
        ReportRecordActivity records = start(shadowOf(plans).getNextStartedActivity());
        // Popup position 3 is the three-month period, which holds six records.
        popup(records.findViewById(R.id.llt_filter_time_report_record), 3);
        waitFor(() -> rows(records, R.id.rv_report_record).size() == 6);
        click(records.findViewById(R.id.iv_filter_report_record));
        Dialog filter = dialog();
        choose(filter.findViewById(R.id.tv_evaluate_state_filter_report_record), "未评价");
        click(filter.findViewById(R.id.tv_confirm_filter_report_record));
        // Only the two records not yet evaluated remain.
        waitFor(() -> rows(records, R.id.rv_report_record).size() == 2);
        RecyclerView list = records.findViewById(R.id.rv_report_record);
        assertEquals("鄞州超市 新品试吃活动 客户经理: 张明", texts(row(list, 0), R.id.tv_shop_name_report_record_item, R.id.tv_plan_name_report_record_item,
                R.id.tv_manager_report_record_item));
        assertEquals("西湖便利店 新品试吃", texts(row(list, 1), R.id.tv_shop_name_report_record_item, R.id.tv_plan_name_report_record_item));

        // a record's detail: what was reported
        ReportDetailActivity detail = start(tap(records, R.id.rv_report_record, 1, 0));
        LinearLayout content = detail.findViewById(R.id.llt_container_report_detail);
        waitFor(() -> content.getChildCount() == 2);
        assertEquals("新品试吃 已上报 未评价 上报人: 张明", texts(detail.getWindow().getDecorView(), R.id.tv_plan_name_report_detail,
                R.id.tv_state_report_deatil, R.id.tv_evaluate_state_report_detail, R.id.tv_creator_report_detail));
        // Each text field of the detail shows its key and its value.
        assertEquals("试吃人数 86", texts(content.getChildAt(0), R.id.tv_key_text_type, R.id.tv_value_text_type));
        assertEquals("现场照片(1/3)", texts(content.getChildAt(1), R.id.tv_key_photo_type));

        // the other one evaluated: a result is a must
        ReportEvaluateActivity evaluate = start(tap(records, R.id.rv_report_record, 0, R.id.tv_to_evaluate_report_record_item));
        waitFor(() -> "新品试吃活动".contentEquals(((TextView) evaluate.findViewById(R.id.tv_plan_name_evaluate)).getText()));
        assertEquals("鄞州超市 上报人部门: 华东销售部", texts(evaluate.getWindow().getDecorView(), R.id.tv_shop_name_evaluate, R.id.tv_report_dept_evaluate));
        // Submitting without a result shows the must-choose message.
        assertEquals("请选择评价结果", toastOf(evaluate.findViewById(R.id.btn_submit_report_evaluate)));
        openPicker(evaluate.findViewById(R.id.tv_select_evaluate_result));
        // The result's second choice is stored as evaluateState "2".
        pick(1);
        ((EditText) evaluate.findViewById(R.id.et_evaluate_opinion)).setText("人数不足");
        click(evaluate.findViewById(R.id.btn_submit_report_evaluate));
        waitFor(evaluate::isFinishing);
        // Record 7002 belongs to the first row of the list.
        JsonObject evaluated = record("checkRecords", "recordId", "7002");
        assertEquals("2 人数不足 张明", evaluated.get("evaluateState").getAsString() + " " + evaluated.get("evaluateOpinion").getAsString()
                + " " + evaluated.get("evaluateBy").getAsString());
        // Once evaluated, the record drops out of the list filtered to 未评价, leaving one.
        waitFor(() -> rows(records, R.id.rv_report_record).size() == 1);
    }

    /** A store of a plan checked, the check kept with its record, and the check's detail. */
    @Test
    public void aStoreIsCheckedAndItsCheckShown() {
        locatedAt(29.8201, 121.5601);
        geocodesTo("北山路", "3号");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, "android.permission.READ_MEDIA_IMAGES");
        ActivityExecutionActivity plans = start(openModule(mainScreen("13800000001", "123456"), "营销费用", "活动执行"));
        waitFor(() -> rows(plans, R.id.rv_activity_execution).size() == 2);
        CustomerApplyListDealerStoreActivity plan = start(tap(plans, R.id.rv_activity_execution, 0, 0));
        // The first plan has two stores before the search.
        waitFor(() -> rows(plan, R.id.rv_customer_apply_list_store).size() == 2);
        // its stores, searched by name
        search(plan, R.id.et_search_shop_customer_apply_list_store, "鄞州");
        // Searching for 鄞州 leaves one store.
        waitFor(() -> rows(plan, R.id.rv_customer_apply_list_store).size() == 1);
        assertEquals("鄞州超市 合格 执行时间:2026-12-01至2027-01-31", texts(row(plan.findViewById(R.id.rv_customer_apply_list_store), 0),
                R.id.tv_store_name_customer_apply_store_item, R.id.tv_state_customer_apply_store_item, R.id.tv_time_customer_apply_store_item));
        // The row's check view opens the check form for that store.
        ReportCheckActivity check = start(tap(plan, R.id.rv_customer_apply_list_store, 0, R.id.tv_check_customer_apply_store_item));
        LinearLayout fields = check.findViewById(R.id.llt_container_report);
        // The check form has two template fields, a text field and a photo field.
        waitFor(() -> fields.getChildCount() == 2);
        assertEquals("年货节陈列 鄞州超市", texts(check.getWindow().getDecorView(), R.id.tv_activity_case, R.id.tv_customer));
        // Submitting without a check result shows the must-choose message.
        assertEquals("请选择检核结果", toastOf(check.findViewById(R.id.btn_submit_report)));
        openPicker(check.findViewById(R.id.tv_select_check_result));
        // The result's second choice is stored as inspectionState "1".
        pick(1);
        ((EditText) check.findViewById(R.id.et_check_opinion)).setText("陈列到位");
        ((EditText) fields.getChildAt(0).findViewById(R.id.et_input_text_type)).setText("三层");
        takePhoto(check, () -> click(row(fields.getChildAt(1).findViewById(R.id.rv_photo_type_add_daily_work), 0).findViewById(R.id.fiv)));
        waitFor(() -> "陈列照片(1/3)".contentEquals(((TextView) fields.getChildAt(1).findViewById(R.id.tv_name_photo_type)).getText()));
        click(check.findViewById(R.id.btn_submit_report));
        waitFor(check::isFinishing);
        // Record 7011 holds this check.
        JsonObject checked = record("checkRecords", "recordId", "7011");
        assertEquals("1 陈列到位 张明", checked.get("inspectionState").getAsString() + " " + checked.get("inspectionOpinion").getAsString()
                + " " + checked.get("inspectionBy").getAsString());
        assertEquals("三层", checked.getAsJsonArray("inspectionContentList").get(0).getAsJsonObject().get("componentsContentJson").getAsString());

        // the check's detail, from the store's row (the list keeps that view hidden, in every state)
        CheckDetailActivity detail = start(tap(plan, R.id.rv_customer_apply_list_store, 0, R.id.tv_check_detail_customer_apply_store_item));
        // Waits until the detail shows the stored check result.
        waitFor(() -> "检核合格".contentEquals(((TextView) detail.findViewById(R.id.tv_check_state_check_detail)).getText()));
        assertEquals("年货节陈列 已上报 鄞州超市 陈列到位 张明", texts(detail.getWindow().getDecorView(), R.id.tv_plan_name_check_detail,
                R.id.tv_state_check_deatil, R.id.tv_shop_name_check_detail, R.id.tv_check_opinion, R.id.tv_checker));
        LinearLayout content = detail.findViewById(R.id.llt_container_check_detail);
        // the check's own fields, not the report's (两层)
        assertEquals("陈列层数 三层", texts(content.getChildAt(0), R.id.tv_key_text_type, R.id.tv_value_text_type));
    }

    /** Taps a filter bar's item and then the row of the popup it opens. */
    private static void popup(View item, int position) {
        // The click is repeated on each retry until the application's latest popup exists and is
        // showing.
        waitFor(() -> {
            click(item);
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                    && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing();
        });
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        later();
        // The popup's list row at the given index is clicked directly; index 0 is the first row.
        row(popup.getContentView().findViewById(R.id.rv_pop_filter), position).performClick();
    }

    /** Taps a filter dialog's field and the choice of the list it opens. */
    private static void choose(View field, String choice) {
        // Resetting first makes the latest dialog the one opened by this click.
        ShadowDialog.reset();
        click(field);
        // The cast is to the framework AlertDialog, whose shadow exposes the list items.
        android.app.AlertDialog choices = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ShadowAlertDialog shown = shadowOf(choices);
        for (int i = 0; i < shown.getItems().length; i++) {
            // Items are compared by text, and each item that matches is clicked; a choice missing
            // from the list leaves the dialog untouched.
            if (choice.contentEquals(shown.getItems()[i])) {
                shown.clickOnItem(i);
            }
        }
    }

    /** Taps a button: the message it shows. */
    private static String toastOf(View button) {
        // Resetting first makes the returned text come from this click's toast.
        ShadowToast.reset();
        click(button);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of a view's views, joined by spaces. */
    private static String texts(View root, int... ids) {
        // Each text after the first is preceded by one space, so ids showing "a" and "b" give "a
        // b".
        StringBuilder joined = new StringBuilder();
        for (int id : ids) {
            // The separator depends on what has been joined so far, so an empty first text
            // followed by "b" gives "b" with no leading space.
            joined.append(joined.length() == 0 ? "" : " ").append(((TextView) root.findViewById(id)).getText());
        }
        return joined.toString();
    }
}
