/*
 * Exercises staff management end to end: each test signs in, reaches the staff screen from the
 * main screen's 系统设置 module, drives its lists, filter, edit screens and dialogs, then checks the
 * staff records the server holds in server.data(). Internal staff are covered on the first tab,
 * dealer staff on the second, and the approval of a new dealer staff member from the messages
 * tab's to-do list. The helpers at the end find a staff record by userId, repeat a tap until
 * something shows, and drive the option and date pickers. resetThenDelete joins the reset-password
 * and delete row actions with their confirmations.
 */
package com.brisavia.jxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisavia.jxb.activity.MainActivity;
import com.brisavia.jxb.activity.msg.WaitDoWorkActivity;
import com.brisavia.jxb.activity.staff.AddStaffDealerActivity;
import com.brisavia.jxb.activity.staff.EditStaffJinzaiActivity;
import com.brisavia.jxb.activity.staff.StaffManagementActivity;
import com.brisavia.jxb.activity.staff.WatchStaffDealerDetailActivity;
import com.brisavia.jxb.activity.staff.WatchStaffJinzaiDetailActivity;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Internal and dealer staff, from 系统设置/员工管理. */
public class StaffTest extends ServerTest {

    @Test
    public void internalStaffListFilterEditResetAndDelete() {
        // mainScreen is given the account and password; the staff screen is then opened under the
        // settings module and started from its intent.
        StaffManagementActivity staff = start(openModule(mainScreen("13800000001", "123456"), "系统设置", "员工管理"));
        RecyclerView list = staff.findViewById(R.id.rv_staff_jinzai);
        // The server holds three internal staff, so three rows means the list has loaded.
        waitFor(() -> rows(list) == 3);
        // newest first
        assertEquals("赵敏", text(list, 0, R.id.tv_name_staff_item));
        // A row's department line joins the office and the phone number with " | ".
        assertEquals("宁波办事处 | 13900000012", text(list, 0, R.id.tv_dept_staff_item));

        // the filter dialog: created from 2026-11-01 to 2026-11-15
        tap(staff.findViewById(R.id.iv_filter_staff_jinzai));
        Dialog filter = ShadowDialog.getLatestDialog();
        RadioGroup times = filter.findViewById(R.id.flow_create_time_filter_staff);
        // Checks the fifth option of the created-time group, then picks the range with two
        // successive date dialogs, start first and end second.
        times.check(times.getChildAt(4).getId());
        tap(filter.findViewById(R.id.tv_select_date_filter_staff));
        // pickDate counts months from 1, so 11 here is November.
        pickDate(2026, 11, 1);
        pickDate(2026, 11, 15);
        tap(filter.findViewById(R.id.tv_confirm_filter_staff));
        // Only one internal staff member was created within that range.
        waitFor(() -> rows(list) == 1);
        assertEquals("王强", text(list, 0, R.id.tv_name_staff_item));

        // its detail
        tap(row(list, 0));
        // Tapping a row starts the internal detail screen, which the test builds from the recorded
        // intent.
        WatchStaffJinzaiDetailActivity detail = start(shadowOf(staff).getNextStartedActivity());
        // The title is the name followed by 详情, set once the detail has loaded.
        waitFor(() -> "王强详情".equals(text(detail, R.id.tv_title_staff_detail)));
        // The department shows the whole path from head office down, joined by slashes.
        assertEquals("总公司/华东销售部/杭州办事处", text(detail, R.id.tv_dept_staff_detail));
        assertEquals("男", text(detail, R.id.tv_gender_staff_detail));
        assertEquals("6222020200001111", text(detail, R.id.tv_receiver_bank_card_staff_detail));

        // back to all; 赵敏 has no role yet: saving asks for one, picked from the server's roles
        tap(staff.findViewById(R.id.iv_filter_staff_jinzai));
        // Resetting the filter brings all three rows back.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_reset_filter_staff));
        waitFor(() -> rows(list) == 3);
        // The first row's edit link opens the edit screen for the newest staff member.
        tap(row(list, 0).findViewById(R.id.tv_edit_staff_item));
        EditStaffJinzaiActivity edit = start(shadowOf(staff).getNextStartedActivity());
        // The form is filled from the server; the login account appearing shows it has loaded.
        waitFor(() -> "zhaomin".equals(text(edit, R.id.tv_login_account)));
        assertEquals("女", text(edit, R.id.tv_gender));
        ((TextView) edit.findViewById(R.id.et_receiver_bank_card_number)).setText("6222020200002222");
        tap(edit.findViewById(R.id.btn_confirm_edit_staff));
        // Saving without a role is refused with a toast asking for one.
        assertEquals("请选择角色权限", ShadowToast.getTextOfLatestToast());
        // the roles come while the screen loads: until then a tap shows "没有数据"
        tapUntil(edit.findViewById(R.id.tv_role_permission), () -> ShadowDialog.getLatestDialog() instanceof OptionPicker);
        // The second of the server's roles is chosen.
        pick(1);
        assertEquals("业务员", text(edit, R.id.tv_role_permission));
        tap(edit.findViewById(R.id.btn_confirm_edit_staff));
        // The edit screen finishes after the save, so the server's record is read only then.
        waitFor(edit::isFinishing);
        JsonObject zhao = person(1002);
        // The record now holds both the role id and the role's name, checked as one joined string.
        assertEquals("R02 业务员", zhao.get("roleId").getAsString() + " " + zhao.get("roleName").getAsString());
        assertEquals("6222020200002222", zhao.get("bankCard").getAsString());

        // reset 王强's password, then delete him
        resetThenDelete(list, 1, 1001);
        // With that row gone, the former third row moves up to position 1.
        assertEquals("孙磊", text(list, 1, R.id.tv_name_staff_item));
    }

    @Test
    public void dealerStaffListAddQrCodeEditResetAndDelete() throws Exception {
        StaffManagementActivity staff = start(openModule(mainScreen("13800000001", "123456"), "系统设置", "员工管理"));
        TabLayout tabs = staff.findViewById(R.id.tab_staff_management);
        // The second tab holds dealer staff; its list exists only once the tab is shown, hence the
        // null check.
        tabs.getTabAt(1).select();
        waitFor(() -> staff.findViewById(R.id.rv_staff_dealer) != null && staff.findViewById(R.id.rv_staff_dealer).isShown());
        RecyclerView list = staff.findViewById(R.id.rv_staff_dealer);
        // Two dealer staff exist before the add.
        waitFor(() -> rows(list) == 2);
        assertEquals("宁波百润贸易 | 13900000022", text(list, 0, R.id.tv_dept_staff_item));

        // add one: the dealer first (confirming none asks for one), its QR code, then the fields
        tap(staff.findViewById(R.id.btn_add_dealer_staff));
        AddStaffDealerActivity add = start(shadowOf(staff).getNextStartedActivity());
        RecyclerView[] dealers = new RecyclerView[1];
        // The dealer dialog's list fills from the server, so the field is tapped again until the
        // latest dialog holds a list of two dealers; the array keeps that list for the row tap
        // below.
        tapUntil(add.findViewById(R.id.tv_their_dealer_add_dealer_staff), () -> {
            dealers[0] = ShadowDialog.getLatestDialog().findViewById(R.id.rv_select_dealer_dialog);
            return dealers[0] != null && rows(dealers[0]) == 2;
        });
        Dialog dealerDialog = ShadowDialog.getLatestDialog();
        // Confirming with no dealer chosen is refused.
        tap(dealerDialog.findViewById(R.id.tv_confirm_select_dealer_dialog));
        assertEquals("请先选择经销商", ShadowToast.getTextOfLatestToast());
        // The second dealer is chosen and confirmed, and the form then shows its name.
        tap(row(dealers[0], 1));
        tap(dealerDialog.findViewById(R.id.tv_confirm_select_dealer_dialog));
        assertEquals("宁波百润贸易", text(add, R.id.tv_their_dealer_add_dealer_staff));
        tap(add.findViewById(R.id.tv_show_qr_code_add_staff));
        Dialog qr = ShadowDialog.getLatestDialog();
        assertEquals("扫一扫新建经销商员工", ((TextView) qr.findViewById(R.id.tv_qrcode_des)).getText().toString());
        // The QR bitmap's pixels are copied out and decoded with ZXing's QRCodeReader through an
        // RGB luminance source and a HybridBinarizer.
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_add_staff_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        // The encoded URL must carry the chosen dealer's id, 502, and the signed-in user's id,
        // 101.
        assertTrue(url, url.contains("&dealerId=502&userId=101"));
        // Dismissing the QR dialog keeps it from being the latest dialog when the pickers below
        // look for theirs.
        qr.dismiss();

        ((TextView) add.findViewById(R.id.et_original_pwd_add_dealer_staff)).setText("000000");
        ((TextView) add.findViewById(R.id.et_phone_number_add_dealer_staff)).setText("13900000023");
        tap(add.findViewById(R.id.tv_account_state_add_dealer_staff));
        // The first account state and the second gender are picked.
        pick(0);
        tap(add.findViewById(R.id.tv_gender_add_dealer_staff));
        pick(1);
        tap(add.findViewById(R.id.btn_confirm_add_dealer_staff));
        // The name is checked on saving, so the first attempt without it is refused.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.et_name_add_dealer_staff)).setText("周婷");
        tap(add.findViewById(R.id.btn_confirm_add_dealer_staff));
        waitFor(add::isFinishing);
        // The new record gets userId 2003, following the two dealer staff already held.
        JsonObject zhou = person(2003);
        // The fields are joined so that one assertion covers them all: gender 1, mark 0 (the value
        // the approval test shows as 启用), dealer 502, and the position and role ids.
        assertEquals("周婷 13900000023 000000 1 0 502 P03 R03", zhou.get("name").getAsString() + " " + zhou.get("account").getAsString()
                + " " + zhou.get("password").getAsString() + " " + zhou.get("gender").getAsString() + " " + zhou.get("mark").getAsString()
                + " " + zhou.get("dealerId").getAsString() + " " + zhou.get("positionId").getAsString() + " " + zhou.get("roleId").getAsString());
        // the list follows, newest first
        waitFor(() -> rows(list) == 3);
        assertEquals("周婷", text(list, 0, R.id.tv_name_staff_item));

        // edit her
        tap(row(list, 0).findViewById(R.id.tv_edit_staff_item));
        // The same add screen opens in edit mode, filled from the saved record.
        AddStaffDealerActivity edit = start(shadowOf(staff).getNextStartedActivity());
        waitFor(() -> "周婷".equals(text(edit, R.id.et_name_add_dealer_staff)));
        // The title switches to the edit wording, and gender and dealer come back as they were
        // saved.
        assertEquals("编辑经销商员工 女 宁波百润贸易", text(edit, R.id.tv_add_or_edit_dealer_staff) + " "
                + text(edit, R.id.tv_gender_add_dealer_staff) + " " + text(edit, R.id.tv_their_dealer_add_dealer_staff));
        ((TextView) edit.findViewById(R.id.et_name_add_dealer_staff)).setText("周婷婷");
        tap(edit.findViewById(R.id.btn_confirm_add_dealer_staff));
        waitFor(edit::isFinishing);
        // The rename reaches the server record, and the list's first row then follows it.
        assertEquals("周婷婷", person(2003).get("name").getAsString());
        waitFor(() -> "周婷婷".equals(text(list, 0, R.id.tv_name_staff_item)));

        // a row's detail
        tap(row(list, 1));
        // A dealer staff row opens the dealer detail screen; when only viewing, the approve button
        // is hidden.
        WatchStaffDealerDetailActivity detail = start(shadowOf(staff).getNextStartedActivity());
        waitFor(() -> "刘洋详情".equals(text(detail, R.id.tv_title_staff_detail)));
        // The department line joins the dealer and the position with a dash.
        assertEquals("宁波百润贸易-经销商业务员", text(detail, R.id.tv_dept_staff_detail));
        assertFalse(detail.findViewById(R.id.btn_agree_dealer_user_check).isShown());

        // reset 陈晨's password, then delete her
        resetThenDelete(list, 2, 2001);
    }

    /** The to-do (消息/待办工作's row) opens the detail to check: approve, then refuse. */
    @Test
    public void dealerStaffCheckApprovesThenRefuses() {
        // Starts from the main screen's messages tab, where the to-do entry leads to the check.
        MainActivity main = mainScreen("13800000001", "123456");
        ((RadioButton) main.findViewById(R.id.rb_msg)).setChecked(true);
        // The second message row is the to-do entry; its type text is awaited before tapping.
        waitFor(() -> main.findViewById(R.id.rv_msg) != null && "待办工作".equals(text(main.findViewById(R.id.rv_msg), 1, R.id.tv_msg_type)));
        tap(row(main.findViewById(R.id.rv_msg), 1));
        WaitDoWorkActivity todo = start(shadowOf(main).getNextStartedActivity());
        // The to-do list's second row is the request to check a new dealer staff member.
        waitFor(() -> "宁波百润贸易新增员工刘洋，请审核".equals(text(todo.findViewById(R.id.rv_wait_do_work), 1, R.id.tv_content_wait_do_item)));
        tap(row(todo.findViewById(R.id.rv_wait_do_work), 1));
        WatchStaffDealerDetailActivity check = start(shadowOf(todo).getNextStartedActivity());
        waitFor(() -> "刘洋".equals(text(check, R.id.tv_name_staff_detail)));
        assertEquals("经销商员工审批", text(check, R.id.tv_title_staff_detail));
        // Before any decision the account state is empty.
        assertEquals("", text(check, R.id.tv_account_state_staff_detail));
        // Approving sets mark to 0 on record 2002, shown as 启用; refusing afterwards sets it to 1,
        // shown as 禁用.
        tap(check.findViewById(R.id.btn_agree_dealer_user_check));
        waitFor(() -> "启用".equals(text(check, R.id.tv_account_state_staff_detail)));
        assertEquals(0, person(2002).get("mark").getAsInt());
        tap(check.findViewById(R.id.btn_unagree_dealer_user_check));
        waitFor(() -> "禁用".equals(text(check, R.id.tv_account_state_staff_detail)));
        assertEquals(1, person(2002).get("mark").getAsInt());
    }

    /** Resets the password of the row's staff member, then deletes them: the server holds both. */
    private void resetThenDelete(RecyclerView list, int position, int userId) {
        // Each row action asks before acting, so confirm() follows it.
        tap(row(list, position).findViewById(R.id.tv_reset_pwd_staff_item));
        confirm();
        // A reset sets the stored password to 123456.
        waitFor(() -> "123456".equals(person(userId).get("password").getAsString()));
        // The expected row count is taken before the delete, so the wait can tell when the row has
        // gone.
        int left = rows(list) - 1;
        tap(row(list, position).findViewById(R.id.tv_delete_staff_item));
        confirm();
        waitFor(() -> rows(list) == left);
        // person finds no record with that userId once the delete is done.
        assertNull(person(userId));
    }

    /**
     * Scans the server's staff array in order for the record with this userId and returns the
     * first match, or null when none is left, which resetThenDelete relies on after a delete.
     */
    private JsonObject person(int userId) {
        for (JsonElement element : server.data().getAsJsonArray("staff")) {
            if (element.getAsJsonObject().get("userId").getAsInt() == userId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Taps the view and tests the condition together inside waitFor, so each evaluation taps
     * again; this serves dialogs whose data arrives only after the first tap.
     */
    private static void tapUntil(View view, BooleanSupplier shown) {
        waitFor(() -> {
            tap(view);
            return shown.getAsBoolean();
        });
    }

    /** The option picker shown last: the row at the position, then ok. */
    private static void pick(int position) {
        OptionPicker picker = (OptionPicker) ShadowDialog.getLatestDialog();
        // Setting the value of the first NumberPicker found in the wheel layout selects the row
        // before ok is tapped.
        find(picker.getWheelLayout(), NumberPicker.class).setValue(position);
        tap(picker.getOkView());
    }

    /**
     * Sets the latest DatePickerDialog to the given date and presses its positive button; the
     * month is counted from 1.
     */
    private static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate counts months from 0, so pickDate(2026, 11, 1) passes 10.
        dialog.updateDate(year, month - 1, day);
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }
}
