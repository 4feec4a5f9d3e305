package com.brisavia.jxb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brisavia.jxb.activity.staff.EditStaffJinzaiActivity;
import com.brisavia.jxb.activity.staff.StaffManagementActivity;
import com.brisavia.jxb.activity.staff.WatchStaffJinzaiDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 17-18: internal and dealer staff, from 系统设置/员工管理. */
public class StaffTest extends ServerTest {

    @Test
    public void internalStaffListFilterEditResetAndDelete() {
        StaffManagementActivity staff = start(openModule(mainScreen("13800000001", "123456"), "系统设置", "员工管理"));
        RecyclerView list = staff.findViewById(R.id.rv_staff_jinzai);
        waitFor(() -> rows(list) == 3);
        // newest first
        assertEquals("赵敏", text(list, 0, R.id.tv_name_staff_item));
        assertEquals("宁波办事处 | 13900000012", text(list, 0, R.id.tv_dept_staff_item));

        // the filter dialog: created from 2026-11-01 to 2026-11-15
        tap(staff.findViewById(R.id.iv_filter_staff_jinzai));
        Dialog filter = ShadowDialog.getLatestDialog();
        RadioGroup times = filter.findViewById(R.id.flow_create_time_filter_staff);
        times.check(times.getChildAt(4).getId());
        tap(filter.findViewById(R.id.tv_select_date_filter_staff));
        pickDate(2026, 11, 1);
        pickDate(2026, 11, 15);
        tap(filter.findViewById(R.id.tv_confirm_filter_staff));
        waitFor(() -> rows(list) == 1);
        assertEquals("王强", text(list, 0, R.id.tv_name_staff_item));

        // its detail
        tap(row(list, 0));
        WatchStaffJinzaiDetailActivity detail = start(shadowOf(staff).getNextStartedActivity());
        waitFor(() -> "王强详情".equals(((TextView) detail.findViewById(R.id.tv_title_staff_detail)).getText().toString()));
        assertEquals("总公司/华东销售部/杭州办事处", text(detail, R.id.tv_dept_staff_detail));
        assertEquals("男", text(detail, R.id.tv_gender_staff_detail));
        assertEquals("6222020200001111", text(detail, R.id.tv_receiver_bank_card_staff_detail));

        // back to all; 赵敏 has no role yet: saving asks for one, picked from the server's roles
        tap(staff.findViewById(R.id.iv_filter_staff_jinzai));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_reset_filter_staff));
        waitFor(() -> rows(list) == 3);
        tap(row(list, 0).findViewById(R.id.tv_edit_staff_item));
        EditStaffJinzaiActivity edit = start(shadowOf(staff).getNextStartedActivity());
        waitFor(() -> "zhaomin".equals(text(edit, R.id.tv_login_account)));
        assertEquals("女", text(edit, R.id.tv_gender));
        ((TextView) edit.findViewById(R.id.et_receiver_bank_card_number)).setText("6222020200002222");
        tap(edit.findViewById(R.id.btn_confirm_edit_staff));
        assertEquals("请选择角色权限", ShadowToast.getTextOfLatestToast());
        // the roles come while the screen loads: until then a tap shows "没有数据"
        tapUntil(edit.findViewById(R.id.tv_role_permission), () -> ShadowDialog.getLatestDialog() instanceof OptionPicker);
        pick(1);
        assertEquals("业务员", text(edit, R.id.tv_role_permission));
        tap(edit.findViewById(R.id.btn_confirm_edit_staff));
        waitFor(edit::isFinishing);
        JsonObject zhao = person(1002);
        assertEquals("R02 业务员", zhao.get("roleId").getAsString() + " " + zhao.get("roleName").getAsString());
        assertEquals("6222020200002222", zhao.get("bankCard").getAsString());

        // reset 王强's password, then delete him
        tap(row(list, 1).findViewById(R.id.tv_reset_pwd_staff_item));
        confirm();
        waitFor(() -> "123456".equals(person(1001).get("password").getAsString()));
        tap(row(list, 1).findViewById(R.id.tv_delete_staff_item));
        confirm();
        waitFor(() -> rows(list) == 2);
        assertEquals(null, person(1001));
        assertEquals("孙磊", text(list, 1, R.id.tv_name_staff_item));
    }

    private JsonObject person(int userId) {
        for (JsonElement element : server.data().getAsJsonArray("staff")) {
            if (element.getAsJsonObject().get("userId").getAsInt() == userId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static void tap(View view) {
        later();
        ShadowToast.reset();
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void tapUntil(View view, BooleanSupplier shown) {
        waitFor(() -> {
            tap(view);
            return shown.getAsBoolean();
        });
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

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The option picker shown last: the row at the position, then ok. */
    private static void pick(int position) {
        OptionPicker picker = (OptionPicker) ShadowDialog.getLatestDialog();
        find(picker.getWheelLayout(), NumberPicker.class).setValue(position);
        tap(picker.getOkView());
    }

    private static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The alert shown last: its positive button. */
    private static void confirm() {
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }
}
