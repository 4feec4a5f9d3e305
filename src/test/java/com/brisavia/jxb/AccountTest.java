/*
 * Drives the app's screens under Robolectric against a local server, whose data the tests read and
 * change through server.data(). The tests check both what the screens show and the stored records.
 * Each test opens or signs in to a screen with helpers from ServerTest, taps views, and uses
 * waitFor for replies that arrive asynchronously. later() comes before most taps. The private
 * helpers fill the register form, pick option-picker rows, look up an account by phone, and find
 * and tap an AlertDialog by its message.
 */
package com.brisavia.jxb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brisavia.jxb.activity.ChangePwdActivity;
import com.brisavia.jxb.activity.ConfirmTelActivity;
import com.brisavia.jxb.activity.LoginActivity;
import com.brisavia.jxb.activity.LogoutAccountActivity;
import com.brisavia.jxb.activity.MainActivity;
import com.brisavia.jxb.activity.ManageAddressActivity;
import com.brisavia.jxb.activity.PersonalMsgActivity;
import com.brisavia.jxb.activity.PrivacyPolicyActivity;
import com.brisavia.jxb.activity.RegisterActivity;
import com.brisavia.jxb.activity.ResetPwdActivity;
import com.brisavia.jxb.activity.SettingActivity;
import com.brisavia.jxb.activity.UserAgreementActivity;
import com.brisavia.jxb.activity.dealer.DealerMainActivity;
import com.brisavia.jxb.activity.salesmanage.AddDealerOneActivity;
import com.brisavia.jxb.activity.salesmanage.AddStoreActivity;
import com.brisavia.jxb.view.DownloadProgressDialog;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import standin.server.ServerStandIn;

/** Register, the forgotten and the changed password, the settings, the personal info, the main screen. */
public class AccountTest extends ServerTest {

    @Test
    public void registerAddsADealerSalesman() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity register = start(shadowOf(login).getNextStartedActivity());
        // The dealer field is already filled when the register screen opens, before any input.
        assertEquals("肯尼亚公司", text(register, R.id.tv_their_dealer_add_dealer_staff));
        later();
        // An empty submit stops at the password check with a toast and stays on the screen.
        register.findViewById(R.id.btn_confirm_add_dealer_staff).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        fillRegister(register, "13800000009");
        // The screen finishes only after the server accepted the account. gender 1 and mark 0
        // match the rows picked in fillRegister: row 1 of the gender picker and row 0 of the state
        // picker.
        waitFor(register::isFinishing);
        JsonObject account = account("13800000009");
        assertEquals("王芳", account.get("name").getAsString());
        assertEquals("888888", account.get("password").getAsString());
        assertEquals(1, account.get("gender").getAsInt());
        assertEquals(0, account.get("mark").getAsInt());
        assertEquals(3904, account.get("dealerId").getAsInt());

        // the same phone again: the server's message, and the form stays
        later();
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity again = start(shadowOf(login).getNextStartedActivity());
        // Clearing the toasts first means the wait below can only be met by a toast from this
        // second submit.
        ShadowToast.reset();
        fillRegister(again, "13800000009");
        // A repeated phone is refused by the server with its own message, and the form is not
        // closed.
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void forgottenPasswordIsSetAfterTheSmsCode() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        ConfirmTelActivity confirm = start(shadowOf(login).getNextStartedActivity());
        ((EditText) confirm.findViewById(R.id.et_input_tel_confirm_tel)).setText("13800000002");
        later();
        confirm.findViewById(R.id.tv_get_auth_code_confirm_tel).performClick();
        // The server keeps the last code sent to each phone under sentCodes, and the test types
        // that code back in place of a real SMS.
        waitFor(() -> server.data().has("sentCodes") && server.data().getAsJsonObject("sentCodes").has("13800000002"));
        ((EditText) confirm.findViewById(R.id.et_input_sms_confirm_tel))
                .setText(server.data().getAsJsonObject("sentCodes").get("13800000002").getAsString());
        later();
        confirm.findViewById(R.id.btn_next_confirm_tel).performClick();
        // A one-element array lets the lambda keep the intent it polled. getNextStartedActivity
        // removes the intent from the queue, so it could not be fetched a second time.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(confirm).getNextStartedActivity()) != null);

        ResetPwdActivity reset = start(next[0]);
        ((EditText) reset.findViewById(R.id.et_input_new_pwd)).setText("246810");
        ((EditText) reset.findViewById(R.id.et_input_new_pwd_again)).setText("246810");
        later();
        reset.findViewById(R.id.btn_confirm_reset_pwd).performClick();
        waitFor(reset::isFinishing);
        assertEquals("246810", account("13800000002").get("password").getAsString());

        // With the old password signIn gives null; with the new one it gives the intent for the
        // main screen.
        assertNull(signIn(openLogin(), "13800000002", "654321"));
        assertEquals(MainActivity.class.getName(), signIn(openLogin(), "13800000002", "246810").getComponent().getClassName());
    }

    @Test
    public void changedPasswordReplacesTheOldOne() {
        SettingActivity setting = settings(mainScreen("13800000001", "123456"));
        setting.findViewById(R.id.rlt_pwd_change).performClick();
        ChangePwdActivity change = start(shadowOf(setting).getNextStartedActivity());
        ((EditText) change.findViewById(R.id.et_original_pwd)).setText("000000");
        ((EditText) change.findViewById(R.id.et_new_pwd)).setText("135790");
        ((EditText) change.findViewById(R.id.et_confirm_pwd)).setText("135790");
        later();
        change.findViewById(R.id.btn_confirm_change_pwd).performClick();
        // A wrong original password is refused with a toast, and the same form is reused below for
        // the second try.
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) change.findViewById(R.id.et_original_pwd)).setText("123456");
        later();
        change.findViewById(R.id.btn_confirm_change_pwd).performClick();
        // After a successful change the dialog's confirm button leads to the sign-in screen. The
        // saved pwd in MMKV is emptied, so the old password is no longer kept on the device.
        tap("您已成功修改密码,请重新登录", DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", MMKV.defaultMMKV().decodeString("pwd"));

        // The old password now fails with the same message as any wrong sign-in.
        assertNull(signIn(openLogin(), "13800000001", "123456"));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), signIn(openLogin(), "13800000001", "135790").getComponent().getClassName());
    }

    @Test
    public void settingsRowsOpenTheirPagesAndLogOutReturnsToSignIn() {
        MainActivity main = mainScreen("13800000001", "123456");
        SettingActivity setting = settings(main);
        assertEquals("当前版本:1.0.59", text(setting, R.id.tv_current_version));
        // Each row pairs a settings view id with the activity its tap has to start. The loop
        // checks the rows in order and takes one started intent per row.
        Object[][] rows = {
                {R.id.rlt_user_agreement, UserAgreementActivity.class},
                {R.id.rlt_privacy_policy, PrivacyPolicyActivity.class},
                {R.id.rlt_manage_address, ManageAddressActivity.class},
        };
        for (Object[] row : rows) {
            later();
            setting.findViewById((Integer) row[0]).performClick();
            assertEquals(((Class<?>) row[1]).getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        }

        later();
        setting.findViewById(R.id.btn_exit_login).performClick();
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Logging out finishes both the settings and the main screen, so back cannot lead to a
        // signed-in screen.
        assertTrue(setting.isFinishing() && main.isFinishing());
        // the sign-in screen offers the account again
        LoginActivity login = start(next);
        assertEquals("13800000001", text(login, R.id.et_input_account));
    }

    @Test
    public void deletedAccountNoLongerSignsIn() {
        SettingActivity setting = settings(mainScreen("13800000002", "654321"));
        setting.findViewById(R.id.rlt_logout_account).performClick();
        LogoutAccountActivity logout = start(shadowOf(setting).getNextStartedActivity());
        // The account screen names the signed-in phone before deletion is confirmed.
        assertEquals("13800000002", text(logout, R.id.tv_logout_account_name));
        later();
        logout.findViewById(R.id.btn_logout).performClick();
        tap("您确定要注销账号吗?", DialogInterface.BUTTON_POSITIVE);
        // forgotten as soon as the server has deleted it, before the dialog gets any button
        waitFor(() -> "".equals(MMKV.defaultMMKV().decodeString("account")));
        tap("您已注销成功!", DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), shadowOf(logout).getNextStartedActivity().getComponent().getClassName());
        // The server's record is gone, and signing in with it fails like a wrong password.
        assertNull(account("13800000002"));

        assertNull(signIn(openLogin(), "13800000002", "654321"));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void personalInfoShowsTheServersRecord() {
        // The position is added to the server's record before sign-in, so the info screen can only
        // show it by reading it from the server.
        account("13800000001").addProperty("positionName", "区域经理");
        MainActivity main = mainScreen("13800000001", "123456");
        ((RadioButton) main.findViewById(R.id.rb_mime)).setChecked(true);
        // The name arrives asynchronously once the mine tab loads, so the test waits for it before
        // opening the info screen.
        waitFor(() -> "张明".equals(text(main, R.id.tv_username)));
        later();
        main.findViewById(R.id.rlt_watch_personal_msg).performClick();
        PersonalMsgActivity info = start(shadowOf(main).getNextStartedActivity());
        assertEquals("张明", text(info, R.id.tv_name_personal_msg));
        assertEquals("华东销售部", text(info, R.id.tv_dept_personal_msg));
        assertEquals("区域经理", text(info, R.id.tv_position_personal_msg));

        // a dealer's own mine tab
        DealerMainActivity home = start(openModule(mainScreen("13800000002", "654321"), "采购管理", "去购物"));
        ((RadioButton) home.findViewById(R.id.rb_dealer_mime)).setChecked(true);
        waitFor(() -> "李华".equals(text(home, R.id.tv_username_dealer_mine)));
        later();
        home.findViewById(R.id.rlt_watch_personal_msg_dealer_mine).performClick();
        PersonalMsgActivity dealerInfo = start(shadowOf(home).getNextStartedActivity());
        assertEquals("李华", text(dealerInfo, R.id.tv_name_personal_msg));
        assertEquals("经销商", text(dealerInfo, R.id.tv_position_personal_msg));
    }

    @Test
    public void newerVersionOnTheServerIsDownloaded() throws IOException {
        // Raising the server's versionNo to 60, with a download URL on the same server, makes the
        // app offer an update when the main screen starts.
        JsonObject version = server.data().getAsJsonObject("appVersion");
        version.addProperty("versionNo", "60");
        version.addProperty("versionDescription", "1.0.60: 促销活动导入Excel");
        version.addProperty("appUrl", RuntimeEnvironment.getApplication().getString(R.string.server_url) + "/files/jxb-1.0.60.apk");
        // a device with shared storage, its all-files access allowed
        ShadowEnvironment.addExternalDir("storage");
        MainActivity main = mainScreen("13800000001", "123456");
        // the push alias is the signed-in account's
        assertEquals("U101", main.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));

        // The update dialog is found by its description text, and its positive button starts the
        // download.
        tap("1.0.60: 促销活动导入Excel", DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "安装包下载成功".equals(ShadowToast.getTextOfLatestToast()));
        DownloadProgressDialog progress = (DownloadProgressDialog) ShadowDialog.getLatestDialog();
        // The progress dialog ends at 100% and is closed once the download has finished.
        assertEquals("100%", ((TextView) progress.findViewById(R.id.tv_app_download_progress)).getText().toString());
        assertFalse(progress.isShowing());

        // The saved file has to match the served resource byte for byte. After that, an install
        // intent with the APK MIME type is started from the application.
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/jxb/jxb.apk");
        try (InputStream served = ServerStandIn.class.getResourceAsStream("files/jxb-1.0.60.apk")) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
        assertEquals("application/vnd.android.package-archive", shadowOf(main.getApplication()).getNextStartedActivity().getType());
    }

    @Test
    public void salesTabsAddButtonsOpenTheAddScreens() {
        MainActivity main = mainScreen("13800000001", "123456");
        ((RadioButton) main.findViewById(R.id.rb_sales_management)).setChecked(true);
        // The location prompt is declined, and the dealer list loads anyway.
        tap("需要获取当前位置，以便按照距离排序，是否开启定位权限", DialogInterface.BUTTON_NEGATIVE);
        waitFor(() -> main.findViewById(R.id.rv_dealer) != null);
        // One add view serves both tabs: on the first tab it opens AddDealerOneActivity, and after
        // tab 1 is selected it opens AddStoreActivity.
        View add = main.findViewById(R.id.iv_add_dealer);
        later();
        add.performClick();
        assertEquals(AddDealerOneActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ((TabLayout) main.findViewById(R.id.tab_sales_management)).getTabAt(1).select();
        assertTrue(add.isShown());
        later();
        add.performClick();
        assertEquals(AddStoreActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The 我的 tab's settings. */
    private static SettingActivity settings(MainActivity main) {
        ((RadioButton) main.findViewById(R.id.rb_mime)).setChecked(true);
        later();
        main.findViewById(R.id.iv_seting).performClick();
        SettingActivity setting = start(shadowOf(main).getNextStartedActivity());
        later();
        return setting;
    }

    /**
     * Enters password 888888, the given phone and name 王芳, picks state row 0 and gender row 1,
     * then submits. The callers check what follows.
     */
    private static void fillRegister(RegisterActivity register, String phone) {
        ((EditText) register.findViewById(R.id.et_original_pwd_add_dealer_staff)).setText("888888");
        ((EditText) register.findViewById(R.id.et_phone_number_add_dealer_staff)).setText(phone);
        ((EditText) register.findViewById(R.id.et_name_add_dealer_staff)).setText("王芳");
        pick(register, R.id.tv_account_state_add_dealer_staff, 0);
        pick(register, R.id.tv_gender_add_dealer_staff, 1);
        later();
        register.findViewById(R.id.btn_confirm_add_dealer_staff).performClick();
    }

    /** Taps a field that opens an option picker, and picks the row. */
    private static void pick(Activity activity, int field, int row) {
        later();
        activity.findViewById(field).performClick();
        OptionPicker picker = (OptionPicker) ShadowDialog.getLatestDialog();
        // Setting the value of the NumberPicker inside the wheel layout moves the selection to
        // that row, so OK confirms it.
        find(picker.getWheelLayout(), NumberPicker.class).setValue(row);
        picker.getOkView().performClick();
    }

    /**
     * Searches the server's accounts array by phone. It returns null when nothing matches, as
     * after a deletion.
     */
    private JsonObject account(String phone) {
        for (JsonElement element : server.data().getAsJsonArray("accounts")) {
            if (element.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The showing dialog with the message, or null. */
    private static AlertDialog dialog(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs that are no longer showing are skipped, so an earlier dialog with the same
            // message does not match.
            TextView text = dialog.isShowing() ? dialog.findViewById(android.R.id.message) : null;
            // contentEquals compares the text as a CharSequence, whatever span type the TextView
            // holds.
            if (text != null && message.contentEquals(text.getText())) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /** Waits for the dialog with the message and taps its button, whose listener runs from the main looper. */
    private static void tap(String message, int button) {
        waitFor(() -> dialog(message) != null);
        dialog(message).getButton(button).performClick();
        // Idling the main looper runs the work the click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
