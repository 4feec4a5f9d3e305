/*
 * Drives the promotion screens against the test server and checks the screens' labels and the
 * records the server keeps. The write-off test downloads a plan's xlsx template, opens it as a zip
 * to read the first sheet, writes wage and commission cells into it with fill, and imports the
 * result through a chooser result. It then fills in the fees and a photo and submits. The other
 * tests open write-off records and a plan's closing, the activity list filtered through popup
 * rows, and promoter reports filtered through dialogs. texts joins several views' labels so that
 * one assertion covers them.
 */
package com.brisavia.jxb;

import static com.brisavia.jxb.WriteOffTest.choose;
import static com.brisavia.jxb.WriteOffTest.close;
import static com.brisavia.jxb.WriteOffTest.filter;
import static com.brisavia.jxb.WriteOffTest.last;
import static com.brisavia.jxb.WriteOffTest.takePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brisavia.jxb.activity.marketingcosts.ApplyDetailActivity;
import com.brisavia.jxb.activity.marketingcosts.ReportDetailActivity;
import com.brisavia.jxb.activity.promotion.CancellationApplyDetailPromotionActivity;
import com.brisavia.jxb.activity.promotion.CancellationDetailPromotionActivity;
import com.brisavia.jxb.activity.promotion.CancellationRecordPromotionActivity;
import com.brisavia.jxb.activity.promotion.MarketingCostsCancellationApplyOneActivity;
import com.brisavia.jxb.activity.promotion.MarketingCostsCancellationApplyTwoActivity;
import com.brisavia.jxb.activity.promotion.PromotionActivityActivity;
import com.brisavia.jxb.activity.promotion.PromotionCustomerApplyListDealerStoreActivity;
import com.brisavia.jxb.activity.promotion.PromotionCustomerApplyListStoreActivity;
import com.brisavia.jxb.activity.promotion.PromotionExpenseWriteOffActivity;
import com.brisavia.jxb.activity.promotion.ReportRecordPromotionActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/** Promotions, from 促销活动/费用核销 and 促销活动/活动列表. */
public class PromotionTest extends ServerTest {

    @Test
    public void promotionWriteOffIsImportedFromTheFilledTemplateAndSubmitted() throws Exception {
        allowPicturesAndFiles();
        PromotionExpenseWriteOffActivity plans = start(openModule(mainScreen("13800000001", "123456"), "促销活动", "费用核销"));
        RecyclerView list = plans.findViewById(R.id.rv_promotion_expense_write_off);
        waitFor(() -> rows(list) == 2);
        // Row 1's amounts are read as the screen formats them: the applied, pending and approved
        // sums, with the approved sum shown as "/624".
        assertEquals("双十一试吃 877.9 248.9 /624", text(row(list, 1), R.id.tv_plan_name_write_off_item) + " "
                + text(row(list, 1), R.id.tv_yssq_amount_write_off_item) + " " + text(row(list, 1), R.id.tv_spz_amount_write_off_item)
                + " " + text(row(list, 1), R.id.tv_ytg_amount_write_off_item));

        // the plan's template, downloaded: its reported stores, wages and commissions to fill in
        tap(row(list, 0).findViewById(R.id.tv_cancellation_apply_write_off_item));
        MarketingCostsCancellationApplyOneActivity one = start(shadowOf(plans).getNextStartedActivity());
        tap(one.findViewById(R.id.tv_export_salary));
        File folder = new File(Environment.getExternalStorageDirectory(), "Download/jxb");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message).startsWith("文件位于:Download\\jxb文件夹"));
        // Only one file may start with the plan's name 国庆门店促销 and end in .xlsx, so that
        // downloaded[0] is the template.
        File[] downloaded = folder.listFiles((dir, name) -> name.startsWith("国庆门店促销") && name.endsWith(".xlsx"));
        assertEquals(1, downloaded.length);
        String sheet = sheet(downloaded[0]);
        // The sheet lists the plan's two reported stores and not 鄞州超市; the sheet text is the
        // failure message so that a mismatch prints it.
        assertTrue(sheet, sheet.contains("<t>西湖便利店</t>") && sheet.contains("<t>文三路烟酒店</t>") && !sheet.contains("鄞州超市"));

        // the filled template, imported
        File filled = new File(folder, "核销明细.xlsx");
        fill(downloaded[0], filled, sheet.replace("<t>王芳</t></is></c></row>", "<t>王芳</t></is></c><c r=\"H2\"><v>200</v></c><c r=\"I2\"><v>60</v></c></row>")
                .replace("<t>刘洋</t></is></c></row>", "<t>刘洋</t></is></c><c r=\"H3\"><v>180</v></c><c r=\"I3\"><v>40</v></c></row>"));
        tap(one.findViewById(R.id.iv_import_excel));
        ShadowActivity.IntentForResult chooser = shadowOf(one).getNextStartedActivityForResult();
        // The import button opens a chooser; answering it with RESULT_OK and the filled file's Uri
        // stands for the user picking that file.
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        shadowOf(one).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(filled)));
        waitFor(() -> "核销明细.xlsx".equals(text(one.getWindow().getDecorView(), R.id.tv_file_name_import_excel)));

        // the fees, a picture; the fees are asked for one by one
        tap(one.findViewById(R.id.tv_next_cancellation_apply_cost_step_one));
        MarketingCostsCancellationApplyTwoActivity two = start(shadowOf(one).getNextStartedActivity());
        View screen = two.getWindow().getDecorView();
        waitFor(() -> "张明 华东销售部".equals(text(screen, R.id.tv_apply_person_and_dept_two)));
        tap(two.findViewById(R.id.btn_submit_write_off_two));
        // Submitting with no fees reports the public fee first, the first of the five fee fields.
        assertEquals("请输入公共费用", ShadowToast.getTextOfLatestToast());
        // a fee of a lone decimal point is asked for again
        ((TextView) two.findViewById(R.id.et_input_ggfy)).setText(".");
        tap(two.findViewById(R.id.btn_submit_write_off_two));
        assertEquals("请输入正确的公共费用", ShadowToast.getTextOfLatestToast());
        // fees and fields are parallel arrays: 80 goes to the public fee and 6 to the tax point,
        // which later read back as 80.0 and 6.0.
        String[] fees = {"80", "10", "10", "0", "6"};
        int[] fields = {R.id.et_input_ggfy, R.id.et_input_zf, R.id.et_input_ccpsf, R.id.et_input_qtfy, R.id.et_input_sd};
        for (int i = 0; i < fees.length; i++) {
            ((TextView) two.findViewById(fields[i])).setText(fees[i]);
        }
        tap(row(two.findViewById(R.id.rv_picture_cancellation_apply_two), 0).findViewById(R.id.fiv));
        takePhoto(two);
        waitFor(() -> "照片(1/5)".equals(text(screen, R.id.tv_picture_count_cancellation_apply_two)));
        tap(two.findViewById(R.id.btn_submit_write_off_two));
        waitFor(() -> two.isFinishing() && one.isFinishing());
        JsonObject record = last(server.data().getAsJsonArray("promotionRecords"));
        assertEquals("[{\"recordId\":5001,\"shopId\":801,\"dx\":200.0,\"tc\":60.0},{\"recordId\":5002,\"shopId\":803,\"dx\":180.0,\"tc\":40.0}]",
                record.get("shops").toString());
        assertEquals("1 80.0 6.0", record.get("state") + " " + record.get("publicExpenses") + " " + record.get("taxPoint"));
        // numbered after the three expense write-offs and the two promotion ones
        assertEquals("HX" + LocalDate.now().getYear() + "006", record.get("code").getAsString());
        // The photo is kept as a path containing /files/, not as the camera's original location.
        assertTrue(record.getAsJsonArray("photos").get(0).getAsString().contains("/files/"));
    }

    @Test
    public void promotionWriteOffRecordsShowTheirStoresAndSumsThenThePlanIsClosed() {
        PromotionExpenseWriteOffActivity plans = start(openModule(mainScreen("13800000001", "123456"), "促销活动", "费用核销"));
        RecyclerView list = plans.findViewById(R.id.rv_promotion_expense_write_off);
        waitFor(() -> rows(list) == 2);

        // the plan's write-offs, newest first; the approved one's stores, and its sums as finance checked them
        tap(row(list, 1).findViewById(R.id.tv_cancellation_record_write_off_item));
        CancellationRecordPromotionActivity records = start(shadowOf(plans).getNextStartedActivity());
        RecyclerView writeOffs = records.findViewById(R.id.rv_cancellation_record);
        waitFor(() -> rows(writeOffs) == 2);
        // Row 0 is the newest write-off; it is still 待审核, for 248.9, the same amount as the plan's
        // pending sum.
        assertEquals("待审核 核销申请金额:248.9", text(row(writeOffs, 0), R.id.tv_state_cancellation_record_item) + " "
                + text(row(writeOffs, 0), R.id.tv_hxsq_amount_cancellation_record_item));
        // its store: nothing checked or remarked yet
        tap(row(writeOffs, 0));
        RecyclerView pending = start(shadowOf(records).getNextStartedActivity()).findViewById(R.id.rv_cancellation_customer_detail);
        waitFor(() -> pending != null && rows(pending) == 1);
        // Before anyone has checked the pending record, every checked wage and commission shows 0
        // and both remarks are empty, which leaves the joined string with a space after each
        // remark label.
        assertEquals("内勤核销底薪:0 内勤核销提成:0 内勤核销备注: 财务核销底薪:0 财务核销提成:0 财务核销备注:", texts(row(pending, 0),
                R.id.tv_nqhxje_cancellation_customer_detail, R.id.tv_nqhxtc_cancellation_customer_detail, R.id.tv_nqhx_remark_cancellation_customer_detail,
                R.id.tv_cwhxdx_cancellation_customer_detail, R.id.tv_cwhxtc_cancellation_customer_detail, R.id.tv_cwhx_remark_cancellation_customer_detail));
        tap(row(writeOffs, 1));
        CancellationDetailPromotionActivity detail = start(shadowOf(records).getNextStartedActivity());
        View screen = detail.getWindow().getDecorView();
        RecyclerView stores = detail.findViewById(R.id.rv_cancellation_customer_detail);
        waitFor(() -> stores != null && rows(stores) == 2);
        // The approved record's first store shows finance's checked wage, 195, beside the 200
        // applied for.
        assertEquals("鄞州超市 申请底薪:200 财务核销底薪:195", text(row(stores, 0), R.id.tv_store_name_cancellation_customer_detail) + " "
                + text(row(stores, 0), R.id.tv_sqdx_cancellation_customer_detail) + " " + text(row(stores, 0), R.id.tv_cwhxdx_cancellation_customer_detail));
        // The page total is loaded separately from the store list, so it is waited on, and it
        // matches the plan's approved "/624".
        waitFor(() -> "624".equals(text(screen, R.id.tv_zje_other_info)));
        assertEquals("SQ2026104 375.0 90.0 100.0 9 财务核销底薪合计", text(screen, R.id.tv_apply_code_other_info) + " "
                + text(screen, R.id.tv_dxhj_other_info) + " " + text(screen, R.id.tv_tchj_other_info) + " "
                + text(screen, R.id.tv_ggfy_other_info) + " " + text(screen, R.id.tv_sf_other_info) + " " + text(screen, R.id.tv_dxhj_text));

        // the application of the store
        tap(row(stores, 0).findViewById(R.id.tv_apply_code_cancellation_customer_detail));
        CancellationApplyDetailPromotionActivity application = start(shadowOf(detail).getNextStartedActivity());
        waitFor(() -> "共2个".equals(text(application.getWindow().getDecorView(), R.id.tv_total_customer_count)));
        assertEquals("双十一试吃 350", text(application.getWindow().getDecorView(), R.id.tv_plan_name_cancellation_apply_detail)
                + " " + text(application.getWindow().getDecorView(), R.id.tv_apply_total_amount_cancellation_apply_detail));

        // closing the other plan
        close(plans, list, "促销员不足");
        JsonObject plan = server.data().getAsJsonArray("promotionPlans").get(0).getAsJsonObject();
        // Closing sets promotionWriteoffState to "2" and stores the typed reason under colseReason
        // on the first plan.
        assertEquals("2 促销员不足", plan.get("promotionWriteoffState").getAsString() + " " + plan.get("colseReason").getAsString());
    }

    /** The activity list's promotion plans by paid item; a plan's dealers by salesman; a dealer's stores by date, and one's application. */
    @Test
    public void activityListByPaidItemThenADealersStoresByDate() {
        PromotionActivityActivity activities = start(openModule(mainScreen("13800000001", "123456"), "促销活动", "活动列表"));
        RecyclerView plans = activities.findViewById(R.id.rv_activity_execution);
        waitFor(() -> rows(plans) == 2);
        assertEquals("冬季促销 促销 负责人:张明 2 2", texts(row(plans, 0), R.id.tv_plan_name_activity_execution_item, R.id.tv_plan_type_activity_execution_item,
                R.id.tv_principal_activity_execution_item, R.id.tv_record_sum_activity_execution_item, R.id.tv_customer_count_activity_execution_item));
        assertEquals("元旦试吃促销 1", texts(row(plans, 1), R.id.tv_plan_name_activity_execution_item, R.id.tv_customer_count_activity_execution_item));
        // Popup row 3 of the first filter is 促销费, which leaves only 冬季促销.
        popup(activities.findViewById(R.id.llt_filter_one), 3);
        waitFor(() -> rows(plans) == 1);
        assertEquals("促销费 冬季促销", text(activities.getWindow().getDecorView(), R.id.tv_filter_one) + " " + text(row(plans, 0), R.id.tv_plan_name_activity_execution_item));

        // its dealers; those of the salesman 赵敏
        tap(row(plans, 0));
        PromotionCustomerApplyListDealerStoreActivity plan = start(shadowOf(activities).getNextStartedActivity());
        ((TabLayout) plan.findViewById(R.id.tab_customer_apply_list_store_dealer)).getTabAt(1).select();
        waitFor(() -> plan.findViewById(R.id.rv_customer_apply_list_dealer) != null && rows(plan.findViewById(R.id.rv_customer_apply_list_dealer)) == 2);
        RecyclerView dealers = plan.findViewById(R.id.rv_customer_apply_list_dealer);
        answered();
        // Row 3 of the salesman popup is 赵敏, who leaves one dealer.
        popup(plan.findViewById(R.id.llt_filter_all_ywy), 3);
        waitFor(() -> rows(dealers) == 1);
        assertEquals("宁波百润贸易 赵敏(上级:张明) 1", texts(row(dealers, 0), R.id.tv_dealer_name_customer_apply_dealer_item,
                R.id.tv_username_customer_apply_dealer_item, R.id.tv_customer_count_apply_list_item));
        // every province: the salesman shows all again, and so does the list
        popup(plan.findViewById(R.id.llt_filter_all_province), 0);
        waitFor(() -> rows(dealers) == 2);
        assertEquals("全部业务员", text(plan.getWindow().getDecorView(), R.id.tv_filter_all_ywy));
        answered();
        popup(plan.findViewById(R.id.llt_filter_all_ywy), 3);
        waitFor(() -> rows(dealers) == 1);

        // its stores: none reported on today, one in the last 7 days
        tap(row(dealers, 0));
        PromotionCustomerApplyListStoreActivity stores = start(shadowOf(plan).getNextStartedActivity());
        TabLayout tabs = stores.findViewById(R.id.tab_store_list);
        waitFor(() -> "全部\n0".contentEquals(tabs.getTabAt(0).getText()));
        // a custom range whose dates are never picked leaves today for a refresh
        popup(stores.findViewById(R.id.llt_filter_date_customer_apply_list_store), 6);
        ShadowDialog.getLatestDialog().cancel();
        EventBus.getDefault().post("refreshCustomerApplyList");
        answered();
        assertEquals("全部\n0", tabs.getTabAt(0).getText().toString());
        // Row 1 takes the last 7 days, in which one store has reported.
        popup(stores.findViewById(R.id.llt_filter_date_customer_apply_list_store), 1);
        waitFor(() -> "全部\n1".contentEquals(tabs.getTabAt(0).getText()));
        assertEquals("未上报\n0 已暂存\n0 已上报\n1", tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText() + " " + tabs.getTabAt(3).getText());
        // The 全部 tab's list is found through the fragment tagged "f0"; requireView throws if that
        // fragment has no view yet.
        RecyclerView all = stores.getSupportFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.rv_customer_apply_list_store);
        waitFor(() -> rows(all) == 1);
        assertEquals("鄞州超市 已上报 香辣小鱼仔", texts(row(all, 0), R.id.tv_store_name_customer_apply_store_item, R.id.tv_state_customer_apply_store_item, R.id.tv_cxdp));
        tap(row(all, 0));
        ApplyDetailActivity application = start(shadowOf(stores).getNextStartedActivity());
        waitFor(() -> "促销费用-促销费".equals(text(application.getWindow().getDecorView(), R.id.tv_subject_apply_detail)));
        assertEquals("鄞州超市 促销 赵敏", texts(application.getWindow().getDecorView(), R.id.tv_shop_name_apply_detail, R.id.tv_activity_type_apply_detail,
                R.id.tv_liable_person_apply_detail));
    }

    /** The promoters' reports, from the activity list: of the last 7 days; 刘洋's, of three months, of the type 试吃; one's detail. */
    @Test
    public void reportRecordsByDatePromoterAndTypeAndOnesDetail() {
        PromotionActivityActivity activities = start(openModule(mainScreen("13800000001", "123456"), "促销活动", "活动列表"));
        tap(activities.findViewById(R.id.tv_report_record));
        ReportRecordPromotionActivity reports = start(shadowOf(activities).getNextStartedActivity());
        RecyclerView list = reports.findViewById(R.id.rv_report_record);
        // Row 1 is the last 7 days, giving two reports, the newest first.
        popup(reports.findViewById(R.id.llt_filter_time_report_record), 1);
        answered();
        assertEquals(2, rows(list));
        assertEquals("鄞州超市 元旦试吃促销 客户经理: 张明", texts(row(list, 0), R.id.tv_shop_name_report_record_item, R.id.tv_plan_name_report_record_item,
                R.id.tv_manager_report_record_item));
        // Only the end of the submit time is checked, because its date part depends on when the
        // data was made.
        assertTrue(text(row(list, 0), R.id.tv_submit_time_report_record_item).endsWith(" 王芳 提交"));
        assertEquals("冬季促销", text(row(list, 1), R.id.tv_plan_name_report_record_item));

        Dialog filter = filter(reports.findViewById(R.id.iv_filter_report_record), R.id.tv_creator_filter_report_record);
        // The promoter choices are in a framework AlertDialog, so the class is written out in full
        // to keep it apart from the androidx one imported above.
        ListView promoters = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("王芳 刘洋 陈静", promoters.getItemAtPosition(0) + " " + promoters.getItemAtPosition(1) + " " + promoters.getItemAtPosition(2));
        choose("刘洋");
        tap(filter.findViewById(R.id.tv_confirm_filter_report_record));
        answered();
        assertEquals(1, rows(list));
        // Widening to three months (row 3) keeps the 刘洋 filter and shows two reports; the type
        // filter 试吃 then leaves one.
        popup(reports.findViewById(R.id.llt_filter_time_report_record), 3);
        answered();
        assertEquals(2, rows(list));
        Dialog type = filter(reports.findViewById(R.id.iv_filter_report_record), R.id.tv_plan_type_filter_report_record);
        choose("试吃");
        tap(type.findViewById(R.id.tv_confirm_filter_report_record));
        answered();
        assertEquals(1, rows(list));

        tap(row(list, 0));
        ReportDetailActivity detail = start(shadowOf(reports).getNextStartedActivity());
        LinearLayout content = detail.findViewById(R.id.llt_container_report_detail);
        // The detail lays out one child per reported field; this report has a single field, 试吃人数
        // with 52.
        waitFor(() -> content.getChildCount() == 1);
        assertEquals("元旦试吃促销 鄞州超市 上报人: 刘洋", texts(detail.getWindow().getDecorView(), R.id.tv_plan_name_report_detail,
                R.id.tv_shop_name_report_detail, R.id.tv_creator_report_detail));
        assertEquals("试吃人数 52", texts(content.getChildAt(0), R.id.tv_key_text_type, R.id.tv_value_text_type));
    }

    /** Taps a filter bar's item and then the row of the popup it opens. */
    private static void popup(View item, int position) {
        // The popup opened by the tap is taken as the application's latest popup window, and its
        // row at the given position in rv_pop_filter is tapped.
        tap(item);
        tap(row(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_pop_filter), position));
    }

    /** The texts of a row's (or screen's) views, joined by spaces. */
    private static String texts(View root, int... ids) {
        // The separator is added only before the second and later labels, so one id gives its text
        // alone and no ids give "".
        StringBuilder joined = new StringBuilder();
        for (int id : ids) {
            joined.append(joined.length() == 0 ? "" : " ").append(text(root, id));
        }
        return joined.toString();
    }

    /** The text of an Excel workbook's sheet. */
    private static String sheet(File workbook) throws IOException {
        // An xlsx workbook is a zip archive; only the entry xl/worksheets/sheet1.xml is read, and
        // readAllBytes stops at the end of that entry.
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(workbook))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (entry.getName().equals("xl/worksheets/sheet1.xml")) {
                    return new String(zip.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
        }
        // A workbook with no first sheet fails the test instead of returning an empty text.
        throw new AssertionError("no sheet in " + workbook);
    }

    /** Writes the workbook again with another sheet, as a spreadsheet program saves it filled in. */
    private static void fill(File workbook, File filled, String sheet) throws IOException {
        // The new archive is built in memory and written out only once the ZipOutputStream has
        // been closed, so the bytes include the archive's closing directory.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(workbook)); ZipOutputStream zip = new ZipOutputStream(out)) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                // A fresh ZipEntry with just the name lets ZipOutputStream work out the size and
                // checksum itself, which matters for the sheet, whose length has changed.
                zip.putNextEntry(new ZipEntry(entry.getName()));
                // The first sheet gets the given text as UTF-8; every other entry is copied byte
                // for byte, keeping the entries in order.
                zip.write(entry.getName().equals("xl/worksheets/sheet1.xml") ? sheet.getBytes(StandardCharsets.UTF_8) : in.readAllBytes());
                zip.closeEntry();
            }
        }
        try (FileOutputStream file = new FileOutputStream(filled)) {
            file.write(out.toByteArray());
        }
    }
}
