/*
 * Runs end-to-end tests of the expense write-off and TP statement screens under Robolectric,
 * against the test server that ServerTest provides. Each test signs in, opens a workbench module,
 * and taps through lists, filter dialogs and child screens. It then checks either the text on
 * screen or the records the server stored. Child activities are not launched by themselves: each
 * is taken from the shadow's queue of started intents and started by hand. Results of screens
 * started for a result are handed back with receiveResult. Data that loads asynchronously is
 * awaited with waitFor on a condition rather than a fixed delay. The static helpers at the end are
 * package-private, so other tests in this package can call them.
 */
package com.brisavia.jxb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisavia.jxb.activity.WatchPicActivity;
import com.brisavia.jxb.activity.marketingcosts.CancellationApply2Activity;
import com.brisavia.jxb.activity.marketingcosts.CancellationApplyDetailActivity;
import com.brisavia.jxb.activity.marketingcosts.CancellationDetailActivity;
import com.brisavia.jxb.activity.marketingcosts.CancellationApplySelectCustomerActivity;
import com.brisavia.jxb.activity.marketingcosts.CancellationRecordActivity;
import com.brisavia.jxb.activity.marketingcosts.ExpenseWriteOffActivity;
import com.brisavia.jxb.activity.marketingcosts.TpStatementDetailActivity;
import com.brisavia.jxb.activity.marketingcosts.TpStatementOfAccountActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.utils.DoubleUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Expense write-off (营销费用/费用核销) and TP statements (营销费用/费用对账单). */
public class WriteOffTest extends ServerTest {

    @Test
    public void writeOffIsAppliedForWithCustomersPicturesAndFiles() throws Exception {
        allowPicturesAndFiles();
        // start launches the intent the workbench returns; its generic return type is inferred
        // from the variable it is assigned to.
        ExpenseWriteOffActivity plans = start(openModule(mainScreen("13800000001", "123456"), "营销费用", "费用核销"));
        RecyclerView list = plans.findViewById(R.id.rv_expense_write_off);
        // this month's plans: the summer one has ended
        waitFor(() -> rows(list) == 2);
        assertEquals("春节堆头陈列", text(row(list, 0), R.id.tv_plan_name_write_off_item));
        assertEquals("1000", text(row(list, 0), R.id.tv_yssq_amount_write_off_item));
        // The approved amount is shown with a leading slash after the requested one: 1000
        // requested, /980 approved.
        assertEquals("/980", text(row(list, 0), R.id.tv_ytg_amount_write_off_item));

        // only the plans with a customer of 杭州顺发商贸
        Dialog filter = filter(plans.findViewById(R.id.iv_filter_activity_execution), R.id.tv_customer_filter_expense_write_off);
        // filter has already tapped the customer field, so the dialog shown last is that field's
        // choice list, which choose reads.
        choose("杭州顺发商贸");
        tap(filter.findViewById(R.id.tv_confirm_filter_expense_write_off));
        // Confirming reloads the list; waiting for one row proves the customer filter reached the
        // request.
        waitFor(() -> rows(list) == 1);

        tap(row(list, 0).findViewById(R.id.tv_cancellation_apply_write_off_item));
        // The tap only queues the intent; starting it here makes the apply screen live.
        CancellationApply2Activity apply = start(shadowOf(plans).getNextStartedActivity());
        // The applicant line comes from the server after the screen starts, so it is awaited
        // before the plan name is read.
        waitFor(() -> "张明 华东销售部".equals(text(apply.getWindow().getDecorView(), R.id.tv_apply_person_and_dept)));
        assertEquals("春节堆头陈列", text(apply.getWindow().getDecorView(), R.id.tv_plan_name_cancellation_apply));
        tap(apply.findViewById(R.id.btn_submit_write_off));
        // Submitting with no customers is stopped by a toast, and the screen stays open.
        assertEquals("请先添加客户", ShadowToast.getTextOfLatestToast());

        // the customers that no write-off holds yet; 鄞州超市 applies for less, with a remark
        tap(apply.findViewById(R.id.btn_add_customer_cancellation_apply));
        // The customer picker is started for a result. The request is kept so its result can be
        // handed back later with the same intent.
        ShadowActivity.IntentForResult pick = shadowOf(apply).getNextStartedActivityForResult();
        CancellationApplySelectCustomerActivity select = start(pick.intent);
        RecyclerView customers = select.findViewById(R.id.rv_select_customer);
        waitFor(() -> rows(customers) == 2);
        assertEquals("鄞州超市", text(row(customers, 1), R.id.tv_name_select_customer_item));
        // a dealer ticked in the filter and left without 确定 is not kept
        Dialog customerFilter = filter(select.findViewById(R.id.iv_filter_cancellation_apply_select_customer), R.id.tv_dealer_filter_select_customer);
        choose("杭州顺发商贸");
        // Cancelling the choice list and reopening the dealer field must show no ticked item. The
        // tick made by choose is dropped because 确定 of the filter was never tapped.
        ShadowDialog.getLatestDialog().cancel();
        tap(customerFilter.findViewById(R.id.tv_dealer_filter_select_customer));
        assertEquals(0, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCheckedItemCount());
        // Closed without confirming, so the customer list keeps both rows.
        customerFilter.dismiss();
        // Tapping the applied amount of 鄞州超市 opens the amount dialog; 600 lowers it.
        tap(row(customers, 1).findViewById(R.id.tv_sjsq_select_customer_item));
        Dialog lower = ShadowDialog.getLatestDialog();
        ((TextView) lower.findViewById(R.id.et_count_change_count_dialog)).setText("600");
        tap(lower.findViewById(R.id.tv_confirm_change_count_dialog));
        // raised again: up to its budget of 800, not past it
        tap(row(customers, 1).findViewById(R.id.tv_sjsq_select_customer_item));
        Dialog amount = ShadowDialog.getLatestDialog();
        ((TextView) amount.findViewById(R.id.et_count_change_count_dialog)).setText("900");
        // 900 exceeds this customer's budget of 800, so a toast refuses it and the dialog stays
        // open for another value.
        tap(amount.findViewById(R.id.tv_confirm_change_count_dialog));
        assertEquals("输入的金额不能大于预算金额", ShadowToast.getTextOfLatestToast());
        ((TextView) amount.findViewById(R.id.et_count_change_count_dialog)).setText("700");
        tap(amount.findViewById(R.id.tv_confirm_change_count_dialog));
        // 700 is within the budget, so it is accepted and shown in the row.
        assertEquals("700", text(row(customers, 1), R.id.tv_sjsq_select_customer_item));
        tap(select.findViewById(R.id.llt_select_all_customer));
        tap(select.findViewById(R.id.btn_confirm_select_customer));
        // Both customers are selected, but 700 differs from the budget of 800 and has no remark
        // yet, so confirming is refused.
        assertEquals("上报核销金额与预算金额不一致，备注必填", ShadowToast.getTextOfLatestToast());
        tap(row(customers, 1).findViewById(R.id.tv_remark_select_customer_item));
        Dialog remark = ShadowDialog.getLatestDialog();
        ((TextView) remark.findViewById(R.id.et_remark_input_remark_dialog)).setText("端架未满一个月");
        tap(remark.findViewById(R.id.btn_confirm_input_remark_dialog));
        // With the remark entered, confirming now sets a result on the picker screen.
        tap(select.findViewById(R.id.btn_confirm_select_customer));
        // The picker's result code and intent are handed back to the apply screen, which was
        // started separately and would not receive them by itself.
        shadowOf(apply).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("已选择2家门店", text(apply.getWindow().getDecorView(), R.id.tv_select_customer_count_cancellation_apply));
        // The total equals the two budgets, 500 + 800 = 1300.0, stored as verificationAmount
        // below. It is not the 500 + 700 applied for.
        assertEquals("¥1300.0", text(apply.getWindow().getDecorView(), R.id.tv_total_amount_cancellation_apply));

        // a picture from the camera, a file from the phone's storage
        RecyclerView pictures = apply.findViewById(R.id.rv_picture_cancellation_apply);
        // The first cell of the picture grid is the add button that opens PictureSelector's
        // camera.
        tap(row(pictures, 0).findViewById(R.id.fiv));
        takePhoto(apply);
        // The picture count updates once PictureSelector has processed the returned photo, so it
        // is awaited.
        waitFor(() -> "照片(1/5)".equals(text(apply.getWindow().getDecorView(), R.id.tv_picture_count_cancellation_apply)));
        // The file goes to the root of external storage, which is the folder the file picker lists
        // first.
        File file = new File(Environment.getExternalStorageDirectory(), "陈列说明.txt");
        Files.writeString(file.toPath(), "端架陈列照片说明");
        tap(apply.findViewById(R.id.iv_attachment_cancellation_apply));
        ListView files = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // The picker lists the folder on a background thread by default, so its items are awaited.
        waitFor(() -> files.getCount() > 0);
        for (int i = 0; i < files.getCount(); i++) {
            // Files appear under their bare name, folders with a trailing slash and the parent
            // entry as "..", so an exact name match finds the file.
            if ("陈列说明.txt".equals(files.getItemAtPosition(i))) {
                files.performItemClick(null, i, i);
            }
        }
        RecyclerView attachments = apply.findViewById(R.id.rv_attchment_cancellation_apply);
        // The attachment row appears after the pick is handled, so it is awaited.
        waitFor(() -> rows(attachments) == 1);

        tap(apply.findViewById(R.id.btn_submit_write_off));
        // The screen finishes only after submission succeeds, which makes isFinishing the signal
        // that the server has the record.
        waitFor(apply::isFinishing);
        // The server appends write-offs, so the newest one is the last element.
        JsonObject record = last(server.data().getAsJsonArray("writeoffRecords"));
        assertEquals(1, record.get("state").getAsInt());
        // The first customer kept its default applied amount, echoed as the string "500.0" with an
        // empty remark. The second carries the 700 and the remark that were typed.
        assertEquals("[{\"recordId\":\"R1001\",\"shopId\":801,\"verificationAmount\":500.0,\"sjsqAmount\":\"500.0\",\"sjsqRemarks\":\"\"},"
                        + "{\"recordId\":\"R1002\",\"shopId\":802,\"verificationAmount\":800.0,\"sjsqAmount\":\"700\",\"sjsqRemarks\":\"端架未满一个月\"}]",
                record.get("customers").toString());
        // The attachment is fetched again by the address the server stored, and its bytes must
        // equal the text written above.
        assertEquals("端架陈列照片说明", new String(download(record.getAsJsonArray("annexs").get(0).getAsString()), "UTF-8"));
        assertEquals(1, record.getAsJsonArray("photos").size());
    }

    @Test
    public void writeOffRecordsShowTheirCustomersAndApprovalsThenThePlanIsClosed() {
        ExpenseWriteOffActivity plans = start(openModule(mainScreen("13800000001", "123456"), "营销费用", "费用核销"));
        RecyclerView list = plans.findViewById(R.id.rv_expense_write_off);
        waitFor(() -> rows(list) == 2);
        // Before the plan is closed, the first plan is still shown as 核销中.
        assertEquals("核销中", text(row(list, 0), R.id.tv_state_write_off_item));

        // the plan's write-offs, newest first: a draft, then an approved one
        tap(row(list, 0).findViewById(R.id.tv_cancellation_record_write_off_item));
        CancellationRecordActivity records = start(shadowOf(plans).getNextStartedActivity());
        RecyclerView writeOffs = records.findViewById(R.id.rv_cancellation_record);
        waitFor(() -> rows(writeOffs) == 2);
        // The draft comes first and has an approved amount of 0.
        assertEquals("未提交 批复申请金额:0", text(row(writeOffs, 0), R.id.tv_state_cancellation_record_item) + " "
                + text(row(writeOffs, 0), R.id.tv_pfsq_amount_cancellation_record_item));
        assertEquals("批复申请金额:980", text(row(writeOffs, 1), R.id.tv_pfsq_amount_cancellation_record_item));
        // the draft's customer: nothing checked, remarked or paid yet
        tap(row(writeOffs, 0));
        RecyclerView draft = start(shadowOf(records).getNextStartedActivity()).findViewById(R.id.rv_cancellation_customer_detail);
        waitFor(() -> draft != null && rows(draft) == 1);
        // Each label ends in a colon; an empty remark or payment type leaves nothing after it,
        // hence the single spaces between fields.
        assertEquals("内勤核销金额:0 内勤核销备注: 财务核销金额:0 财务核销备注: 支付方式: 批复核销金额:0",
                text(row(draft, 0), R.id.tv_nqhxje_cancellation_customer_detail) + " " + text(row(draft, 0), R.id.tv_nqhx_remark_cancellation_customer_detail)
                + " " + text(row(draft, 0), R.id.tv_cwhxje_cancellation_customer_detail) + " " + text(row(draft, 0), R.id.tv_cwhx_remark_cancellation_customer_detail)
                + " " + text(row(draft, 0), R.id.tv_pay_type_cancellation_customer_detail) + " " + text(row(draft, 0), R.id.tv_pfhxje_cancellation_customer_detail));
        tap(row(writeOffs, 1));
        CancellationDetailActivity detail = start(shadowOf(records).getNextStartedActivity());
        View screen = detail.getWindow().getDecorView();
        // Joined here are the detail's state, shop count and reported amount.
        assertEquals("已完成 2家 1000", text(screen, R.id.tv_state_cancellation_detail) + " "
                + text(screen, R.id.tv_report_shop_count_cancellation_detail) + " " + text(screen, R.id.tv_report_amount_cancellation_detail));
        // its customers, and the budget, pictures, files and approvals
        RecyclerView customers = detail.findViewById(R.id.rv_cancellation_customer_detail);
        waitFor(() -> customers != null && rows(customers) == 2);
        assertEquals("财务核销金额:580", text(row(customers, 0), R.id.tv_cwhxje_cancellation_customer_detail));
        RecyclerView approvals = detail.findViewById(R.id.rv_splc);
        // The adapter is set once the detail arrives, so it may be null at first; three approval
        // steps are expected.
        waitFor(() -> approvals.getAdapter() != null && approvals.getAdapter().getItemCount() == 3);
        // These are the application code, subject, budget of 1000 and approved amount of 980.
        assertEquals("SQ2026002 陈列费 1000 980", text(screen, R.id.tv_apply_code_other_info) + " " + text(screen, R.id.tv_subject_other_info)
                + " " + text(screen, R.id.tv_yssqje_other_info) + " " + text(screen, R.id.tv_pfkjje_other_info));
        assertEquals("照片(1张) 附件(1个)", text(screen, R.id.tv_pic_count_other_info) + " " + text(screen, R.id.tv_attchment_count_other_info));
        tap(row(detail.findViewById(R.id.rv_pic_other_info), 0));
        WatchPicActivity picture = start(shadowOf(detail).getNextStartedActivity());
        // The viewer shows the current position and the total, here one picture of one.
        assertEquals("1 /1", text(picture.getWindow().getDecorView(), R.id.tv_total_count_and_current_count));
        // The picture addresses reach the viewer as a serializable list in the pics extra, so its
        // toString shows the bracketed list.
        assertEquals("[http://127.0.0.1:18080/files/writeoff-display.png]", picture.getIntent().getSerializableExtra("pics").toString());

        // the application that the customer's budget comes from
        tap(row(customers, 0).findViewById(R.id.tv_apply_code_cancellation_customer_detail));
        CancellationApplyDetailActivity application = start(shadowOf(detail).getNextStartedActivity());
        // The customer count arrives from the server, so it is awaited before other fields are
        // read.
        waitFor(() -> "共2个".equals(text(application.getWindow().getDecorView(), R.id.tv_total_customer_count)));
        // The application's total of 1800 is larger than this write-off's 1000.
        assertEquals("SQ2026002 1800", text(application.getWindow().getDecorView(), R.id.tv_apply_code_cancellation_apply_detail)
                + " " + text(application.getWindow().getDecorView(), R.id.tv_apply_total_amount_cancellation_apply_detail));

        // closing the plan, with a reason; the list shows it closed
        close(plans, list, "门店撤柜");
        // The plan is read back from the server's data rather than the screen. Its state and
        // reason fields are named as the server stores them.
        JsonObject plan = server.data().getAsJsonArray("writeoffPlans").get(0).getAsJsonObject();
        assertEquals("2 门店撤柜", plan.get("writeoffState").getAsString() + " " + plan.get("colseReason").getAsString());
    }

    /** TP statements, from 营销费用/费用对账单. */
    @Test
    public void tpStatementsAreFilteredAndShown() {
        TpStatementOfAccountActivity statements = start(openModule(mainScreen("13800000001", "123456"), "营销费用", "费用对账单"));
        RecyclerView list = statements.findViewById(R.id.rv_statement);
        // The unfiltered list must hold ten rows before the first one is read.
        waitFor(() -> rows(list) == 10);
        assertEquals("西湖便利店 500", text(row(list, 0), R.id.tv_name_statement_item) + " " + text(row(list, 0), R.id.tv_trbz));

        // the written-off lines of 杭州顺发商贸's stores
        Dialog filter = filter(statements.findViewById(R.id.iv_filter_tp_statement), R.id.tv_dealer_filter_tp_statement);
        choose("杭州顺发商贸");
        // Both the dealer and the write-off state are set in the same dialog before a single
        // confirm.
        tap(filter.findViewById(R.id.tv_writeoff_state_filter_tp_statement));
        choose("已核销");
        tap(filter.findViewById(R.id.tv_confirm_filter_tp_statement));
        // Only one written-off line of that dealer's stores remains.
        waitFor(() -> rows(list) == 1);
        tap(row(list, 0));
        TpStatementDetailActivity detail = start(shadowOf(statements).getNextStartedActivity());
        View screen = detail.getWindow().getDecorView();
        // Joined here are shop, state, sales amount, write-off count, plan name and the display
        // requirement.
        assertEquals("西湖便利店 完成 380 1 夏季冰柜陈列 首层整层", text(screen, R.id.tv_shop_name_statement_detail) + " "
                + text(screen, R.id.tv_state_statement_detail) + " " + text(screen, R.id.tv_xsje_statement_detail) + " "
                + text(screen, R.id.tv_hx_statement_detail) + " " + text(screen, R.id.tv_scheme_name_statement_detail) + " "
                + text(screen, R.id.tv_yqbz_statement_detail));

        // a plan that the filter offers, written off or not: the line of the dealer's store, its report
        Dialog plans = filter(statements.findViewById(R.id.iv_filter_tp_statement), R.id.tv_plan_filter_tp_statement);
        choose("新品试吃");
        tap(plans.findViewById(R.id.tv_writeoff_state_filter_tp_statement));
        // 全部 replaces the earlier 已核销 choice, so lines of the plan show whether written off or
        // not.
        choose("全部");
        tap(plans.findViewById(R.id.tv_confirm_filter_tp_statement));
        // The list already had one row from the previous filter, so the wait is on the new row's
        // text. Waiting on the count would pass before the reload.
        waitFor(() -> "西湖便利店 1 0".equals(text(row(list, 0), R.id.tv_name_statement_item) + " " + text(row(list, 0), R.id.tv_sb)
                + " " + text(row(list, 0), R.id.tv_hx)));
        assertEquals(1, rows(list));
    }

    /** Closes the plan of the list's first row with the reason, on the screen its 关闭方案 starts; the list shows it closed. */
    static void close(Activity plans, RecyclerView list, String reason) {
        // 关闭方案 of the first row starts the closing screen for a result.
        tap(row(list, 0).findViewById(R.id.tv_close_apply_write_off_item));
        ShadowActivity.IntentForResult closing = shadowOf(plans).getNextStartedActivityForResult();
        Activity close = start(closing.intent);
        ((TextView) close.findViewById(R.id.et_close_reason)).setText(reason);
        tap(close.findViewById(R.id.btn_confirm_close_scheme));
        waitFor(close::isFinishing);
        // The closing screen's result is handed back by hand, so the plan list can react to it.
        shadowOf(plans).receiveResult(closing.intent, shadowOf(close).getResultCode(), shadowOf(close).getResultIntent());
        // The state text is polled because the list refreshes after the result, not at once.
        waitFor(() -> "已核销".equals(text(row(list, 0), R.id.tv_state_write_off_item)));
    }

    /** Takes the picture that PictureSelector's camera asks for, as the camera app would. */
    static void takePhoto(Activity from) throws IOException, ReflectiveOperationException {
        // peek leaves the request queued, so it is taken only once the next request is the image
        // capture one.
        waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null
                && MediaStore.ACTION_IMAGE_CAPTURE.equals(shadowOf(from).peekNextStartedActivityForResult().intent.getAction()));
        ShadowActivity.IntentForResult camera = shadowOf(from).getNextStartedActivityForResult();
        // nanoTime gives each photo its own name in the app's external files folder.
        File file = new File(from.getExternalFilesDir(null), "CAMERA_" + System.nanoTime() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // A small 64×48 bitmap encoded as JPEG at quality 90 is enough for a real, decodable
            // picture file.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The file's URI is returned in EXTRA_OUTPUT with RESULT_OK.
        shadowOf(from).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file)));
        // Without this reset, a later tap in another test can be dropped as a double tap.
        forgetPictureTap();
    }

    /** PictureSelector's guard against double taps keeps the time of the last tap, which outlives a test (whose clock starts anew). */
    private static void forgetPictureTap() throws ReflectiveOperationException {
        // The field is static, so it is read and set with a null target object.
        Field lastClick = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
    }

    /**
     * The call blocks until the whole body is read; try-with-resources closes the response even
     * when reading fails.
     */
    static byte[] download(String address) throws IOException {
        try (Response answer = new OkHttpClient().newCall(new Request.Builder().url(address).build()).execute()) {
            return answer.body().bytes();
        }
    }

    /**
     * Walks the whole iterable and returns its last element as an object, or null when it is
     * empty.
     */
    static JsonObject last(Iterable<JsonElement> records) {
        JsonObject last = null;
        for (JsonElement record : records) {
            last = record.getAsJsonObject();
        }
        return last;
    }

    /**
     * The filter dialog that the button opens, once the choice that its field offers has come from
     * the server: the dialog takes the list as it is when it opens, so it is opened again until then.
     */
    static Dialog filter(View button, int field) {
        // A one-element array lets the lambda replace the dialog on each attempt, since it can
        // only capture effectively final locals.
        Dialog[] filter = new Dialog[1];
        waitFor(() -> {
            // The previous attempt's dialog is dismissed first, so dialogs do not pile up and the
            // next getLatestDialog is the new one.
            if (filter[0] != null) {
                filter[0].dismiss();
            }
            tap(button);
            filter[0] = ShadowDialog.getLatestDialog();
            tap(filter[0].findViewById(field));
            // The attempt succeeds once tapping the field opened another dialog, the choice list.
            // While the choices are missing, the latest dialog is still the filter itself.
            return ShadowDialog.getLatestDialog() != filter[0];
        });
        return filter[0];
    }

    /** Picks the item of the list dialog shown last. */
    static void choose(String item) {
        // This expects the dialog shown last to be an AlertDialog with a list; any other dialog
        // fails the cast.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        for (int i = 0; i < items.getCount(); i++) {
            // Items are compared through String.valueOf, so list entries that are not strings
            // match by their text.
            if (item.equals(String.valueOf(items.getItemAtPosition(i)))) {
                // Every matching item is clicked, not only the first.
                items.performItemClick(null, i, i);
            }
        }
        // Idling the main looper runs the work that the click posted, so callers see its effect at
        // once.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
