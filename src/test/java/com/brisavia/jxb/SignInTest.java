/*
 * Drives the login screen under Robolectric against the server that ServerTest provides. It checks
 * password and SMS-code sign-in, the first-use privacy dialog, and the toasts for a wrong password
 * or missing input. Each test opens LoginActivity, acts on its views, then reads back what the
 * server recorded through server.data() and what the app put in the default MMKV instance, such as
 * the token or customer id. Results that arrive from the server are awaited with waitFor rather
 * than asserted right after the click.
 */
package com.brisavia.jxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brisavia.jxb.activity.LoginActivity;
import com.brisavia.jxb.activity.MainActivity;
import com.brisavia.jxb.activity.PrivacyPolicyActivity;
import com.brisavia.jxb.activity.UserAgreementActivity;
import com.brisavia.jxb.view.BadgeView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in from the launcher against the server stand-in, and the main screen it opens. */
public class SignInTest extends ServerTest {

    @Test
    public void passwordSignInOpensTheMainScreen() {
        // signIn hands back the intent that the login screen started, and its target must be the
        // main screen.
        Intent next = signIn(openLogin(), "13800000001", "123456");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A successful sign-in leaves a non-empty token in MMKV; the assertion message prints the
        // server's data so a failure shows what it held.
        assertTrue(server.data().toString(), MMKV.defaultMMKV().decodeString("token", "").length() > 0);

        // The main screen is built from the very intent the login started, so whatever extras it
        // carries reach it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Each of the four bottom tabs must be on screen once the activity is set up.
        for (int id : new int[]{R.id.rb_workbench, R.id.rb_sales_management, R.id.rb_msg, R.id.rb_mime}) {
            assertTrue(main.findViewById(id).isShown());
        }
        RecyclerView menu = main.findViewById(R.id.rv_workbench_menu);
        // find locates the BadgeView somewhere in the decor view's tree; it carries the unread
        // count.
        BadgeView badge = find(main.getWindow().getDecorView(), BadgeView.class);
        // The menu and the badge both fill in only after the server answers, so they are awaited
        // together; more than one item means the list holds more than its header.
        waitFor(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() > 1
                && badge.getVisibility() == View.VISIBLE);
        // the server's workbench has eight modules besides sales management, which is the header
        assertEquals(9, menu.getAdapter().getItemCount());
        // two unread messages for this account
        assertEquals("2", badge.getText().toString());

        // the other tabs load from the server too
        ((RadioButton) main.findViewById(R.id.rb_sales_management)).setChecked(true);
        // Checking the sales tab raises an AlertDialog before any list appears, so the test waits
        // for it to be the latest dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // no location: the lists come unsorted by distance
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dealer list may not be in the view tree until the tab's page exists, hence the null
        // check before the casts; three dealers are expected.
        waitFor(() -> main.findViewById(R.id.rv_dealer) != null
                && ((BaseQuickAdapter<?, ?>) ((RecyclerView) main.findViewById(R.id.rv_dealer)).getAdapter()).getData().size() == 3);
        ((RadioButton) main.findViewById(R.id.rb_msg)).setChecked(true);
        // The messages tab follows the same pattern: wait until its list exists and holds at least
        // one item.
        waitFor(() -> main.findViewById(R.id.rv_msg) != null
                && ((RecyclerView) main.findViewById(R.id.rv_msg)).getAdapter().getItemCount() > 0);
        ((RadioButton) main.findViewById(R.id.rb_mime)).setChecked(true);
        // The profile tab shows the signed-in user's name once loaded; contentEquals is used
        // because getText returns a CharSequence.
        waitFor(() -> main.findViewById(R.id.tv_username) != null
                && "张明".contentEquals(((TextView) main.findViewById(R.id.tv_username)).getText()));
        // The profile's agency count must read 2 for this account.
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_total_number_of_agency)).getText().toString());
    }

    /**
     * Signs in by SMS code: a wrong code first, which must be refused with no screen started, then
     * a freshly sent code, which must open the main screen.
     */
    @Test
    public void smsCodeSignInOpensTheMainScreen() {
        LoginActivity login = openLogin();
        TabLayout tabs = login.findViewById(R.id.tab_login);
        // The second tab switches the form to phone and code input.
        tabs.getTabAt(1).select();
        assertTrue(login.findViewById(R.id.et_input_tel).isShown());
        ((EditText) login.findViewById(R.id.et_input_tel)).setText("13800000001");
        login.findViewById(R.id.tv_get_auth_code).performClick();
        // The server keeps each code it sends under sentCodes, keyed by phone, so the key
        // appearing means the request reached it.
        waitFor(() -> server.data().has("sentCodes") && server.data().getAsJsonObject("sentCodes").has("13800000001"));
        String code = server.data().getAsJsonObject("sentCodes").get("13800000001").getAsString();

        ((EditText) login.findViewById(R.id.et_input_sms)).setText("000000".equals(code) ? "111111" : "000000");
        later();
        login.findViewById(R.id.btn_login).performClick();
        // The server's refusal of the wrong code reaches the user as this toast, and no activity
        // may have been started.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        // a wrong code uses the sent one up: ask again
        ShadowToast.reset();
        login.findViewById(R.id.tv_get_auth_code).performClick();
        // The code typed next is read from sentCodes after the second request.
        waitFor(() -> server.data().getAsJsonObject("sentCodes").has("13800000001"));
        ((EditText) login.findViewById(R.id.et_input_sms))
                .setText(server.data().getAsJsonObject("sentCodes").get("13800000001").getAsString());
        later();
        login.findViewById(R.id.btn_login).performClick();
        // A one-element array lets the lambda keep the intent it finds, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off Robolectric's queue, so it is kept on the
        // first non-null result instead of being fetched again.
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // The SMS sign-in stores the account's customer id, 101, in MMKV.
        assertEquals(101, MMKV.defaultMMKV().decodeInt("customerId"));
    }

    @Test
    public void firstUseAsksForThePrivacyPolicy() {
        // Built with nothing accepted yet, the login screen shows the privacy dialog at once.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        // Each link in the dialog starts its own page while the dialog stays up, so the same
        // dialog object serves the following clicks.
        privacy.findViewById(R.id.tv_user_agreement_privacy_dialog).performClick();
        assertEquals(UserAgreementActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        privacy.findViewById(R.id.tv_privacy_policy_privacy_dialog).performClick();
        Intent policy = shadowOf(login).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), policy.getComponent().getClassName());
        // The policy page is built from the started intent and must hold at least one TextView.
        PrivacyPolicyActivity page = Robolectric.buildActivity(PrivacyPolicyActivity.class, policy).setup().get();
        assertNotNull(find(page.getWindow().getDecorView(), TextView.class));

        // Declining the terms finishes the login screen.
        privacy.findViewById(R.id.tv_not_use_privacy_dialog).performClick();
        assertTrue(login.isFinishing());

        // refused: asked again next time; accepted: not any more
        Robolectric.buildActivity(LoginActivity.class).setup();
        // The dialog on the second screen must be a new object, and showing.
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != privacy && again.isShowing());
        // Accepting is remembered: once reset clears the dialog record, a third login screen opens
        // with no dialog at all.
        again.findViewById(R.id.tv_use_privacy_dialog).performClick();
        // Without this reset the earlier dialog would still be reported as the latest one, and the
        // null check could not pass.
        ShadowDialog.reset();
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        // signIn yields null when no screen is started; the server's message then shows as a
        // toast.
        assertNull(signIn(openLogin(), "13800000001", "wrong"));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // No token may be stored after a refused sign-in, so the empty default comes back.
        assertEquals("", MMKV.defaultMMKV().decodeString("token", ""));
    }

    @Test
    public void signInNeedsTheAccountAndTheAgreement() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The privacy dialog is accepted first so that the form's own checks can be reached.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_use_privacy_dialog).performClick();
        // Pressing login before ticking the agreement box gives the agreement toast.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        // With the box ticked, the next press stops at the empty account field instead.
        login.findViewById(R.id.iv_check_to_login).performClick();
        later();
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
    }
}
