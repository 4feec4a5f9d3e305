/*
 * Runs the sign-in screen. It restores the saved account, password and privacy-consent state from
 * MMKV, lets the user switch between password and SMS-code sign-in with the tab bar, and posts the
 * chosen form as JSON through EasyHttp. On a result code of 0, the response fields and a nested
 * menu tree are written to MMKV. The menu walk turns permission entries into comma-joined
 * action-id strings under fixed keys, then MainActivity opens and this screen finishes. The
 * privacy checkbox gates every login attempt, and a first-run consent dialog can close the screen
 * before it is used. Two parallel sets of menu helpers exist because the password and SMS
 * responses use separate nested bean types, and both sets write the same keys.
 */
package com.brisavia.jxb.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.LoginApi;
import com.brisavia.jxb.api.LoginAuthCodeApi;
import com.brisavia.jxb.api.SendAuthCodeApi;
import com.brisavia.jxb.bean.AuthCodeLoginParam;
import com.brisavia.jxb.bean.LoginParam;
import com.brisavia.jxb.bean.SendAuthCodeParam;
import com.brisavia.jxb.view.UserAgreemPrivacyPolicyDialog;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Account and password inputs for the password form. pwdLogin reads and trims both. initData
     * pre-fills them from the saved account and pwd values.
     */
    private EditText etInputAccount;
    private EditText etInputPwd;
    /**
     * Phone and code inputs for the SMS form. The phone is read twice: when asking for a code and
     * again when signing in with one, so the user must not clear it between the two steps.
     */
    private EditText etInputTel;
    private EditText etInputSms;
    /**
     * The selection listener added in initData matches each tab's text to swap the two form
     * containers and set the login mode.
     */
    private TabLayout tabLogin;
    private TabItem tabPwdLogin;
    private TabItem tabSmsLogin;
    /**
     * After a recognised tab is selected, exactly one of these two containers is VISIBLE and the
     * other is GONE.
     */
    private LinearLayout lltPwdLogin;
    private LinearLayout lltSmsLogin;
    /**
     * The send-code label doubles as the countdown display. It stays disabled from a send click
     * until the timer's onFinish runs.
     */
    private TextView tvGetAuthCode;
    /**
     * Checkbox image. initData and each tap in onClick keep its drawable in step with
     * isCheckPrivacyPolicy.
     */
    private ImageView ivCheckPrivacyPolicy;
    //是否勾选了隐私政策
    private boolean isCheckPrivacyPolicy;
    /**
     * Default MMKV instance, assigned in initData before any click or network callback can use it.
     * It holds the login fields and the permission strings that other screens read by key.
     */
    private MMKV mmkv;
    //登录类型：账号密码登录还是验证码登录
    private boolean isAuthCodeLogin;
    //是否阅读以及同意了隐私政策
    private int isReadPrivacyPolicy;

    /**
     * Lasts 60000 ms with a tick every 1000 ms. It is started from the send-code click and
     * cancelled in onDestroy. Only onFinish re-enables the button, so a second code request is
     * impossible until the whole minute has passed.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction. For example, 45300 ms left gives 45, so the
            // label reads 45S followed by the fixed suffix.
            long sec = millisUntilFinished / 1000;
            tvGetAuthCode.setText(sec + "S 获取");
            // Grey while counting. onFinish switches back to orange to show the button can be used
            // again.
            tvGetAuthCode.setTextColor(getResources().getColor(R.color.color_66));
        }

        @Override
        public void onFinish() {
            LogUtils.d("倒计时结束");
            // Restores the label and both the clickable and enabled flags that the send-code click
            // turned off.
            tvGetAuthCode.setText("重新获取");
            tvGetAuthCode.setTextColor(getResources().getColor(R.color.color_orange));
            tvGetAuthCode.setClickable(true);
            tvGetAuthCode.setEnabled(true);
        }
    };

    private int mDownloadProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or every lookup returns
        // null.
        setContentView(R.layout.activity_login);
        // Lets content draw under the status bar and uses dark status-bar icons, which suits a
        // light screen background.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init();
        etInputAccount = (EditText) findViewById(R.id.et_input_account);
        etInputPwd = (EditText) findViewById(R.id.et_input_pwd);
        etInputTel = (EditText) findViewById(R.id.et_input_tel);
        etInputSms = (EditText) findViewById(R.id.et_input_sms);
        tabLogin = (TabLayout) findViewById(R.id.tab_login);
        tabPwdLogin = (TabItem) findViewById(R.id.tab_pwd_login);
        tabSmsLogin = (TabItem) findViewById(R.id.tab_sms_login);
        lltPwdLogin = (LinearLayout) findViewById(R.id.llt_pwd_login);
        lltSmsLogin = (LinearLayout) findViewById(R.id.llt_sms_login);

        // Every clickable view routes to onClick below, which switches on the view id.
        findViewById(R.id.btn_login).setOnClickListener(this);
        tvGetAuthCode = (TextView) findViewById(R.id.tv_get_auth_code);
        tvGetAuthCode.setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
        ivCheckPrivacyPolicy = (ImageView) findViewById(R.id.iv_check_to_login);
        ivCheckPrivacyPolicy.setOnClickListener(this);
        findViewById(R.id.tv_user_agreement).setOnClickListener(this);
        findViewById(R.id.tv_privacy_agreement).setOnClickListener(this);
        // Must run after the views are bound, because it sets the checkbox drawable, pre-fills the
        // inputs and adds the tab listener.
        initData();
    }

    //申请读写存储权限
    private void requestPermission(final String updateDesc, final String downUrl) {
        //申请读写存储权限
        XXPermissions.with(this)
                .permission(Permission.Group.STORAGE)
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {

                    // Reached when the library reports the requested permissions as granted. It
                    // then shows the update prompt with the same description and address it was
                    // given.
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        showSimpleDialog(updateDesc, downUrl);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Runs the interface's default denial handling first, then this screen's
                        // own reaction.
                        OnPermissionCallback.super.onDenied(permissions, never);
                        LogUtils.d("申请读写存储权限被拒绝");
                        // never is true when the system will no longer show the prompt. Asking
                        // again would not help, so the app's permission settings page is opened
                        // instead.
                        if (never) {
                            Toaster.show("授权失败，请手动授予存储权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(LoginActivity.this, permissions);
                        } else {
                            Toaster.show("请先授予存储权限");
                            // A plain denial asks again with the same arguments. The prompt
                            // repeats until the user grants the permission or denies it
                            // permanently.
                            requestPermission(updateDesc, downUrl);
                        }
                    }
                });
    }

    //版本更新弹出提示
    private void showSimpleDialog(String updateDesc, final String downUrl) {
        // A null or empty description falls back to a fixed generic new-version message, so the
        // dialog never shows a blank body.
        String msg;
        if (TextUtils.isEmpty(updateDesc)) {
            msg = "有新版本";
        } else {
            msg = updateDesc;
        }
        // Not cancelable, so back presses and taps outside do not close it. Only the positive
        // button closes it, and that button just dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle("版本更新")
                .setMessage(msg)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .create().show();
    }

    private void initData() {
        // Defaults are an empty string for account and pwd and 0 for the privacy flag, so a fresh
        // install shows empty fields and an unticked box.
        mmkv = MMKV.defaultMMKV();
        String account = mmkv.decodeString("account", "");
        String pwd = mmkv.decodeString("pwd", "");
        int read = mmkv.decodeInt("IS_READ_PRIVACY_POLICY", 0);
        // Any non-zero stored value counts as consent and starts the box ticked. The only write to
        // this key in this class stores 1, on a login click that passed the checkbox test.
        if (read == 0) {
            isCheckPrivacyPolicy = false;
            ivCheckPrivacyPolicy.setImageDrawable(getDrawable(R.drawable.ic_uncheck));
        } else {
            isCheckPrivacyPolicy = true;
            ivCheckPrivacyPolicy.setImageDrawable(getDrawable(R.drawable.ic_check));
        }
        // Pre-fills only when an account was saved, with the cursor moved to the end of the
        // account text. After an SMS login, pwd was stored as an empty string, so the password
        // field stays blank.
        if (!TextUtils.isEmpty(account)) {
            etInputAccount.setText(account);
            etInputAccount.setSelection(account.length());
            etInputPwd.setText(pwd);
        }
        // The login mode comes from the tab's visible text, so these literals must match the tab
        // labels in the layout exactly. A tab with any other text changes neither the layouts nor
        // the mode.
        tabLogin.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String tabItemStr = tab.getText().toString();
                if ("密码登录".equals(tabItemStr)) {
                    //显示密码登录项
                    lltPwdLogin.setVisibility(View.VISIBLE);
                    lltSmsLogin.setVisibility(View.GONE);
                    // Password mode is also the starting state, because the boolean field is false
                    // until a tab is selected.
                    isAuthCodeLogin = false;
                } else if ("验证码登录".equals(tabItemStr)) {
                    //显示验证码登录项
                    lltPwdLogin.setVisibility(View.GONE);
                    lltSmsLogin.setVisibility(View.VISIBLE);
                    isAuthCodeLogin = true;
                }

            }

            // Leaving or reselecting a tab needs no work, because onTabSelected already set both
            // layouts and the mode.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //第一次进应用显示隐私政策弹窗
        boolean isFirstUse = mmkv.decodeBool("IS_FIRST_USE", true);
        // IS_FIRST_USE defaults to true, so on a fresh install the consent dialog appears over the
        // login form.
        if (isFirstUse) {
            UserAgreemPrivacyPolicyDialog privacyDialog = new UserAgreemPrivacyPolicyDialog(this);
            privacyDialog.show();
            // These callbacks decide what each of the dialog's actions does to this screen.
            privacyDialog.setOnClickListener(new UserAgreemPrivacyPolicyDialog.OnUserAgreementClickListener() {
                @Override
                public void onClickNot() {
                    // Refusing closes the login screen without writing IS_FIRST_USE, so the dialog
                    // appears again on the next launch.
                    privacyDialog.dismiss();
                    finish();
                }

                @Override
                public void onClickUse() {
                    // Only acceptance clears the first-use flag, which stops the dialog from
                    // showing on later launches.
                    mmkv.encode("IS_FIRST_USE", false);
                    privacyDialog.dismiss();
                }

                @Override
                public void watchUserAgreement() {
                    // Opens the agreement page on top of this screen without dismissing the
                    // dialog, so the user comes back to the same choice.
                    startActivity(new Intent(LoginActivity.this, UserAgreementActivity.class));
                }

                @Override
                public void watchPrivacyPolicy() {
                    startActivity(new Intent(LoginActivity.this, PrivacyPolicyActivity.class));
                }
            });
        }

    }


    @Override
    public void onClick(View view) {
        // Every branch is chosen by the clicked view's id. The login and send-code branches return
        // early on failed checks, before any state changes.
        switch (view.getId()) {
            case R.id.btn_login:
                //1 如果没有勾选隐私政策的话，登录时提示，2 点击登录
                if (!isCheckPrivacyPolicy) {
                    // Every login attempt stops here until the box is ticked, whichever tab is
                    // active.
                    Toaster.showLong("请先阅读并同意用户协议和隐私政策");
                    return;
                }
                // Consent is stored before the form fields are checked. Even a login that later
                // fails validation or is refused by the server keeps the box ticked on the next
                // visit.
                mmkv.encode("IS_READ_PRIVACY_POLICY", 1);
                // The mode comes from the last tab selection. false, the starting value, means
                // account and password.
                if (isAuthCodeLogin) {
                    //验证码登录
                    authCodeLogin();
                } else {
                    pwdLogin();
                }

                break;
            case R.id.tv_get_auth_code:
                // Trimmed, so a phone number made only of spaces counts as empty and no code
                // request is sent.
                String tel = etInputTel.getText().toString().trim();
                if (TextUtils.isEmpty(tel)) {
                    Toaster.showLong("请输入手机号");
                    return;
                }
                //发送短信倒计时
                tvGetAuthCode.setClickable(false);
                // The button is turned off and the timer started before the request is sent. The
                // countdown therefore runs to the end even if the request later fails.
                tvGetAuthCode.setEnabled(false);
                countDownTimer.start();
                getAuthCode(tel);
                break;
            case R.id.tv_privacy_agreement:
                startActivity(new Intent(this, PrivacyPolicyActivity.class));
                break;

            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;

            case R.id.tv_user_agreement:
                startActivity(new Intent(this, UserAgreementActivity.class));
                break;

            case R.id.iv_check_to_login:
                // Flips the in-memory flag and the icon together. This tap alone writes nothing to
                // MMKV; only a successful pass through the login branch does.
                if (isCheckPrivacyPolicy) {
                    isCheckPrivacyPolicy = false;
                    ivCheckPrivacyPolicy.setImageDrawable(getDrawable(R.drawable.ic_uncheck));
                } else {
                    isCheckPrivacyPolicy = true;
                    ivCheckPrivacyPolicy.setImageDrawable(getDrawable(R.drawable.ic_check));
                }
                break;

            case R.id.tv_forget_pwd:
                //打开忘记密码页面
                startActivity(new Intent(this, ConfirmTelActivity.class));
                break;

            default:
                break;
        }
    }

    private void getAuthCode(String mobile) {
        // Sends the phone as a JSON body. The server's message is shown for any result code, so
        // both success and refusal reach the user as a toast.
        SendAuthCodeParam codeParam = new SendAuthCodeParam();
        codeParam.setPhone(mobile);
        EasyHttp.post(this)
                .api(new SendAuthCodeApi())
                .json(new Gson().toJson(codeParam))
                .request(new HttpCallbackProxy<SendAuthCodeApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(SendAuthCodeApi.Bean result) {
                        super.onHttpSuccess(result);
                        LogUtils.d("获取短信验证码:" + result);
                        int code = result.getCode();
                        Toaster.show(result.getMessage());
                        if (code == 0) {
                            Object data = result.getData();
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // Only logs. The send-code button stays disabled until the countdown ends,
                        // whatever the cause of the failure.
                        LogUtils.d("获取短信验证码失败");
                    }
                });

    }

    private void authCodeLogin() {
        //调用手机验证码登录接口
        String mobile = etInputTel.getText().toString().trim();
        String authCode = etInputSms.getText().toString().trim();
        // The phone is checked first, then the code. The first empty one shows a toast and
        // returns, so no request is sent.
        if (TextUtils.isEmpty(mobile)) {
            Toaster.showLong("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(authCode)) {
            Toaster.showLong("请输入验证码");
            return;
        }
        //获取登录token
        AuthCodeLoginParam param = new AuthCodeLoginParam();
        param.setPhone(mobile);
        param.setCode(authCode);
        // The installed app's version name goes in the request along with the phone and code.
        param.setVersionNo(AppUtils.getAppVersionName());
        EasyHttp.post(this)
                .api(new LoginAuthCodeApi())
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<LoginAuthCodeApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(LoginAuthCodeApi.Bean result) {
                        super.onHttpSuccess(result);
                        LogUtils.d("result:" + result);
                        // A null body, or a null data object on success, ends the callback
                        // silently and leaves the user on this screen.
                        if (result == null) return;
                        int code = result.getCode();
                        // Code 0 is success. Any other code shows the server's message and keeps
                        // the form as it was.
                        if (code == 0) {
                            LoginAuthCodeApi.Bean.DataBean data = result.getData();
                            if (data == null) return;
                            final String token = data.getToken();
                            int customerId = data.getCustomerId();
                            // The phone becomes the saved account and pwd is cleared, so the next
                            // visit pre-fills only the account field. This path stores no DEPT_ID.
                            mmkv.encode("account", mobile);
                            mmkv.encode("pwd", "");
                            mmkv.encode("token", token);
                            mmkv.encode("customerId", customerId);
                            int dealerId = data.getDealerId();
                            mmkv.encode("DEALER_ID", dealerId);
                            String customerName = data.getCustomerName();
                            mmkv.encode("CUSTOMER_NAME", customerName);
                            int accout_type = data.getAccoutType();
                            mmkv.encode("ACCOUNT_TYPE", accout_type);
                            List<LoginAuthCodeApi.Bean.DataBean.MenuBean> menu = data.getMenu();
                            //获取并且记录保存权限数据
                            initPermission2(mmkv, menu);
                            // The permission strings are already stored when MainActivity starts.
                            // finish removes the login screen from the back stack.
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("短信验证码登录失败");
                    }
                });
    }

    private void pwdLogin() {
        //调登录获取Token的接口
        String account = etInputAccount.getText().toString().trim();
        String pwd = etInputPwd.getText().toString().trim();
        // The empty checks use trimmed text, so a password made only of spaces is refused. The
        // trimmed password is the one sent and later saved.
        if (TextUtils.isEmpty(account)) {
            Toaster.show("请输入账号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            Toaster.show("请输入密码");
            return;
        }
        // Only reached with both fields non-empty after trimming.
        login(account, pwd);
    }

    private void login(final String account, final String pwd) {
        LoginParam loginParam = new LoginParam();
        // The account text is sent in the request's phone field, next to the password and the
        // installed version name.
        loginParam.setPhone(account);
        loginParam.setPassword(pwd);
        loginParam.setVersionNo(AppUtils.getAppVersionName());
        // Serialized once with Gson and posted as the JSON body to LoginApi.
        String param = new Gson().toJson(loginParam);
        EasyHttp.post(this)
                .api(new LoginApi())
                .json(param)
                .request(new HttpCallbackProxy<LoginApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(LoginApi.Bean result) {
                        super.onHttpSuccess(result);
                        LogUtils.d("result:" + result);
                        // A null body, or null data on success, returns without any message and
                        // leaves the form in place.
                        if (result == null) return;
                        int code = result.getCode();
                        if (code == 0) {
                            LoginApi.Bean.DataBean data = result.getData();
                            if (data == null) return;
                            final String token = data.getToken();
                            int customerId = data.getCustomerId();
                            int accout_type = data.getAccoutType();
                            // Stores the trimmed account and password as typed, which initData
                            // later uses to pre-fill the form. Unlike the SMS path, this path also
                            // stores DEPT_ID.
                            mmkv.encode("account", account);
                            mmkv.encode("pwd", pwd);
                            mmkv.encode("token", token);
                            mmkv.encode("customerId", customerId);
                            int dealerId = data.getDealerId();
                            mmkv.encode("DEALER_ID", dealerId);
                            mmkv.encode("DEPT_ID", data.getDeptId());
                            String customerName = data.getCustomerName();
                            mmkv.encode("CUSTOMER_NAME", customerName);
                            mmkv.encode("ACCOUNT_TYPE", accout_type);
                            List<LoginApi.Bean.DataBean.MenuBean> menu = data.getMenu();
                            //获取并且记录保存权限数据
                            initPermission(mmkv, menu);
                            // Account type 1 and every other type both open MainActivity and close
                            // this screen. ACCOUNT_TYPE was stored above for later reads.
                            if (accout_type == 1) {
                                //账号类型为1
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                finish();
                            } else {
                                //其他账号类型
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                finish();
                            }
                        } else {
                            // A non-zero code shows the server's message and keeps the user on the
                            // form.
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // Only a debug log is written here after the superclass handling.
                        LogUtils.d("登录失败");
                    }
                });
    }

    //初始化权限
    private void initPermission(MMKV mmkv, List<LoginApi.Bean.DataBean.MenuBean> menu) {
        // Walks only the first root entry of the menu list. Its children are the first-level
        // menus, each recognised by its display name. A null or empty list stores nothing, leaving
        // any earlier values in place.
        if (menu != null && menu.size() > 0) {
            LoginApi.Bean.DataBean.MenuBean menuBean = menu.get(0);
            List<LoginApi.Bean.DataBean.MenuBean.ChildrenBean> children = menuBean.getChildren();
            if (children != null) {
                // Collects the second-level entries of every notice menu across all first-level
                // entries, so repeated notice menus merge into one list before initNoticeBtn
                // stores it.
                List<LoginApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2> noticeChildren = new ArrayList<>();
                for (int i = 0; i < children.size(); i++) {
                    LoginApi.Bean.DataBean.MenuBean.ChildrenBean menuChildrenBean = children.get(i);
                    if (menuChildrenBean != null) {
                        String name = menuChildrenBean.getName();//一级菜单的名称
                        //二级菜单
                        List<LoginApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2> children2 = menuChildrenBean.getChildren();
                        if (children2 != null) {
                            // First pass: each recognised menu hands its second-level list to a
                            // helper that stores finer-grained keys. Unrecognised names are
                            // skipped, and a null child list skips both passes.
                            if ("销售管理".equals(name)) {
                                //销售管理
                                initSaleManage(mmkv, children2);
                            } else if ("外勤管理".equals(name)) {
                                //外勤管理
                                initAttendManagerment(mmkv, children2);
                            } else if ("营销费用".equals(name)) {
                                //营销费用
                                initMarketingExpense(mmkv, children2);
                            } else if ("日常办公".equals(name)) {
                                //日常办公
                                initDailyOffice(mmkv, children2);
                            } else if ("系统设置".equals(name)) {
                                //系统设置
                                initSystemSetting(mmkv, children2);
                            } else if ("通知公告".equals(name)) {
                                //通知公告
                                noticeChildren.addAll(children2);
                            }
                        }
                        // Second pass over the same second-level list. It writes at most one
                        // string per first-level menu, under a key chosen by that menu's name.
                        if (children2 != null) {
                            // Gathers second-level action ids for the notice menu only. A new
                            // builder is created for each first-level entry.
                            StringBuilder mStringBuilder = new StringBuilder();
                            for (int j = 0; j < children2.size(); j++) {
                                LoginApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2 children2Bean2 = children2.get(j);
                                if (children2Bean2 != null) {
                                    String name2 = children2Bean2.getName();
                                    //3级子目录
                                    List<LoginApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2.ChildrenBean3> children3 = children2Bean2.getChildren();
                                    //当前一级菜单是通知公告
                                    if (!"销售管理".equals(name) && !"外勤管理".equals(name) &&
                                            !"营销费用".equals(name) && !"日常办公".equals(name)
                                            && !"系统设置".equals(name) && "通知公告".equals(name)) {
                                        // The five name tests reduce to the name equalling the
                                        // notice label, since that equality already rules out the
                                        // other four. The comma is chosen by index, so a null
                                        // first entry leaves a leading comma.
                                        String actionId = children2Bean2.getActionId() + "";
                                        if (j == 0) {
                                            mStringBuilder.append(actionId);
                                        } else {
                                            mStringBuilder.append(",").append(actionId);
                                        }
                                    }
                                    if (children3 != null) {
                                        // A new builder is created for each second-level entry, so
                                        // the menu key is overwritten once per entry. The value
                                        // left is from the last entry with a non-null child list.
                                        // For example, entries with ids 101,102 then 201 leave the
                                        // sales key as 201.
                                        StringBuilder stringBuilder = new StringBuilder();
                                        for (int k = 0; k < children3.size(); k++) {
                                            LoginApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2.ChildrenBean3 children3Bean3 = children3.get(k);
                                            if (children3Bean3 != null) {
                                                String actionId = children3Bean3.getActionId();
                                                if (k == 0) {
                                                    stringBuilder.append(actionId);
                                                } else {
                                                    stringBuilder.append(",").append(actionId);
                                                }
                                            }
                                        }
                                        // Only the five recognised first-level names store this
                                        // string. The notice menu and unknown names drop it.
                                        if ("销售管理".equals(name)) {
                                            //1 销售管理子菜单类型有:经销商、门店
                                            mmkv.encode("saleManagementMenuBtn", stringBuilder.toString());
                                        } else if ("外勤管理".equals(name)) {
                                            //2 外勤管理
                                            mmkv.encode("attendManagementMenuBtn", stringBuilder.toString());
                                        } else if ("营销费用".equals(name)) {
                                            //3 营销费用
                                            mmkv.encode("marketingExpenseMenuBtn", stringBuilder.toString());
                                        } else if ("日常办公".equals(name)) {
                                            //4 日常办公
                                            mmkv.encode("mobileDailyOfficeMenuBtn", stringBuilder.toString());
                                        } else if ("系统设置".equals(name)) {
                                            //5 系统设置
                                            mmkv.encode("mobileSystemSettingMenuBtn", stringBuilder.toString());
                                        }
                                    }
                                }
                            }
                            // Written once per notice menu here, but initNoticeBtn writes the same
                            // key after the loop, so its merged value is the one that stays
                            // stored.
                            if ("通知公告".equals(name)) {
                                mmkv.encode("noticeMenuBtn", mStringBuilder.toString());
                            }
                        }
                    }
                    // Runs even when no notice menu exists, and then stores an empty string under
                    // noticeMenuBtn.
                    initNoticeBtn(mmkv, noticeChildren);
                }
            }
        }
    }

    //初始化权限
    private void initPermission2(MMKV mmkv, List<LoginAuthCodeApi.Bean.DataBean.MenuBean> menu) {
        // Same walk as initPermission, over the SMS-login bean types and writing the same keys.
        // Whichever login ran last decides the stored permissions. A null or empty menu list
        // writes nothing.
        if (menu != null && menu.size() > 0) {
            LoginAuthCodeApi.Bean.DataBean.MenuBean menuBean = menu.get(0);
            List<LoginAuthCodeApi.Bean.DataBean.MenuBean.ChildrenBean> children = menuBean.getChildren();
            if (children != null) {
                // Merges the notice menus' second-level entries for initNoticeBtn2, in the order
                // the first-level menus appear.
                List<LoginAuthCodeApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2> noticeChildren = new ArrayList<>();
                for (int i = 0; i < children.size(); i++) {
                    LoginAuthCodeApi.Bean.DataBean.MenuBean.ChildrenBean menuChildrenBean = children.get(i);
                    if (menuChildrenBean != null) {
                        String name = menuChildrenBean.getName();//一级菜单的名称
                        //二级菜单
                        List<LoginAuthCodeApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2> children2 = menuChildrenBean.getChildren();
                        // A null second-level list skips both the helper dispatch and the second
                        // pass for that menu.
                        if (children2 != null) {
                            if ("销售管理".equals(name)) {
                                //销售管理
                                initSaleManage2(mmkv, children2);
                            } else if ("外勤管理".equals(name)) {
                                //外勤管理
                                initAttendManagerment2(mmkv, children2);
                            } else if ("营销费用".equals(name)) {
                                //营销费用
                                initMarketingExpense2(mmkv, children2);
                            } else if ("日常办公".equals(name)) {
                                //日常办公
                                initDailyOffice2(mmkv, children2);
                            } else if ("系统设置".equals(name)) {
                                //系统设置
                                initSystemSetting2(mmkv, children2);
                            } else if ("通知公告".equals(name)) {
                                //通知公告
                                noticeChildren.addAll(children2);
                            }
                        }
                        if (children2 != null) {
                            StringBuilder mStringBuilder = new StringBuilder();
                            for (int j = 0; j < children2.size(); j++) {
                                LoginAuthCodeApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2 children2Bean2 = children2.get(j);
                                if (children2Bean2 != null) {
                                    String name2 = children2Bean2.getName();
                                    //3级子目录
                                    List<LoginAuthCodeApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2.ChildrenBean3> children3 = children2Bean2.getChildren();
                                    //当前一级菜单是通知公告
                                    if (!"销售管理".equals(name) && !"外勤管理".equals(name) &&
                                            !"营销费用".equals(name) && !"日常办公".equals(name)
                                            && !"系统设置".equals(name) && "通知公告".equals(name)) {
                                        // Reached only for the notice menu. The id is turned into
                                        // text and comma-joined, with the separator chosen by
                                        // index.
                                        String actionId = children2Bean2.getActionId() + "";
                                        if (j == 0) {
                                            mStringBuilder.append(actionId);
                                        } else {
                                            mStringBuilder.append(",").append(actionId);
                                        }
                                    }
                                    if (children3 != null) {
                                        // The builder is renewed for each second-level entry, so
                                        // the per-menu key ends up holding the last such entry's
                                        // third-level ids.
                                        StringBuilder stringBuilder = new StringBuilder();
                                        for (int k = 0; k < children3.size(); k++) {
                                            LoginAuthCodeApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2.ChildrenBean3 children3Bean3 = children3.get(k);
                                            if (children3Bean3 != null) {
                                                String actionId = children3Bean3.getActionId();
                                                if (k == 0) {
                                                    stringBuilder.append(actionId);
                                                } else {
                                                    stringBuilder.append(",").append(actionId);
                                                }
                                            }
                                        }
                                        if ("销售管理".equals(name)) {
                                            //1 销售管理子菜单类型有:经销商、门店
                                            mmkv.encode("saleManagementMenuBtn", stringBuilder.toString());
                                        } else if ("外勤管理".equals(name)) {
                                            //2 外勤管理
                                            mmkv.encode("attendManagementMenuBtn", stringBuilder.toString());
                                        } else if ("营销费用".equals(name)) {
                                            //3 营销费用
                                            mmkv.encode("marketingExpenseMenuBtn", stringBuilder.toString());
                                        } else if ("日常办公".equals(name)) {
                                            //4 日常办公
                                            mmkv.encode("mobileDailyOfficeMenuBtn", stringBuilder.toString());
                                        } else if ("系统设置".equals(name)) {
                                            //5 系统设置
                                            mmkv.encode("mobileSystemSettingMenuBtn", stringBuilder.toString());
                                        }
                                    }
                                }
                            }
                            // initNoticeBtn2 rewrites this key after the loop, so this
                            // intermediate value does not stay stored.
                            if ("通知公告".equals(name)) {
                                mmkv.encode("noticeMenuBtn", mStringBuilder.toString());
                            }
                        }
                    }
                    // Always runs after the loop. An empty merged list stores an empty string.
                    initNoticeBtn2(mmkv, noticeChildren);
                }
            }
        }
    }

    //将销售管理里面的按钮权限值分别记录
    private void initSaleManage(MMKV mmkv, List<LoginApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2> children2) {
        // Comma-joins each second-level entry's third-level action ids in list order, skipping
        // null items. For example, a dealer entry with ids 101 and 102 gives DEALER_BTN as
        // 101,102. Entries with other names are joined but not stored.
        for (int i = 0; i < children2.size(); i++) {
            LoginApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2 children2Bean2 = children2.get(i);
            if (children2Bean2 != null) {
                String name = children2Bean2.getName();
                List<LoginApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2.ChildrenBean3> children3 = children2Bean2.getChildren();
                if (children3 != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int j = 0; j < children3.size(); j++) {
                        LoginApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2.ChildrenBean3 children3Bean3 = children3.get(j);
                        if (children3Bean3 != null) {
                            String actionId = children3Bean3.getActionId();
                            if (j == 0) {
                                // The separator is chosen by index, so a null item at position 0
                                // leaves the string starting with a comma.
                                stringBuilder.append(actionId);
                            } else {
                                stringBuilder.append(",").append(actionId);
                            }
                            // Only writes a debug log for an item with this name. Its id was
                            // already appended above.
                            if ("标志位置".equals(children3Bean3.getName())) {
                                LogUtils.d("标志位置");
                            }
                        }
                    }
                    //经销商，门店记录本地
                    if ("经销商".equals(name)) {
                        //经销商对应的功能码
                        mmkv.encode("DEALER_BTN", stringBuilder.toString());
                    } else if ("门店".equals(name)) {
                        //门店对应的功能码
                        mmkv.encode("STORE_BTN", stringBuilder.toString());
                    }
                }
            }
        }
    }

    //将销售管理里面的按钮权限值分别记录
    private void initSaleManage2(MMKV mmkv, List<LoginAuthCodeApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2> children2) {
        // Same joining as initSaleManage, over SMS-login bean types. It writes DEALER_BTN and
        // STORE_BTN, replacing values left by an earlier password login.
        for (int i = 0; i < children2.size(); i++) {
            LoginAuthCodeApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2 children2Bean2 = children2.get(i);
            if (children2Bean2 != null) {
                String name = children2Bean2.getName();
                List<LoginAuthCodeApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2.ChildrenBean3> children3 = children2Bean2.getChildren();
                if (children3 != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int j = 0; j < children3.size(); j++) {
                        LoginAuthCodeApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2.ChildrenBean3 children3Bean3 = children3.get(j);
                        if (children3Bean3 != null) {
                            String actionId = children3Bean3.getActionId();
                            if (j == 0) {
                                stringBuilder.append(actionId);
                            } else {
                                stringBuilder.append(",").append(actionId);
                            }
                            // Debug log only; the id is already in the string.
                            if ("标志位置".equals(children3Bean3.getName())) {
                                LogUtils.d("标志位置");
                            }
                        }
                    }
                    //经销商，门店记录本地
                    if ("经销商".equals(name)) {
                        //经销商对应的功能码
                        mmkv.encode("DEALER_BTN", stringBuilder.toString());
                    } else if ("门店".equals(name)) {
                        //门店对应的功能码
                        mmkv.encode("STORE_BTN", stringBuilder.toString());
                    }
                }
            }
        }
    }

    //外勤管理
    private void initAttendManagerment(MMKV mmkv, List<LoginApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2> children2) {
        // Joins each second-level entry's third-level ids, but only the entry with the
        // customer-visit name is stored, under CUSTOMER_VISIT_BTN. If two entries share that name,
        // the later one wins.
        for (int i = 0; i < children2.size(); i++) {
            LoginApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2 children2Bean2 = children2.get(i);
            if (children2Bean2 != null) {
                String name = children2Bean2.getName();
                List<LoginApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2.ChildrenBean3> children3 = children2Bean2.getChildren();
                if (children3 != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int j = 0; j < children3.size(); j++) {
                        LoginApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2.ChildrenBean3 children3Bean3 = children3.get(j);
                        if (children3Bean3 != null) {
                            String actionId = children3Bean3.getActionId();
                            if (j == 0) {
                                stringBuilder.append(actionId);
                            } else {
                                stringBuilder.append(",").append(actionId);
                            }
                        }
                    }
                    // Joins built for any other entry name are discarded.
                    if ("客户拜访".equals(name)) {
                        //客户拜访
                        mmkv.encode("CUSTOMER_VISIT_BTN", stringBuilder.toString());
                    }
                }
            }
        }
    }

    //外勤管理
    private void initAttendManagerment2(MMKV mmkv, List<LoginAuthCodeApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2> children2) {
        // SMS-login counterpart of initAttendManagerment, writing the same CUSTOMER_VISIT_BTN key.
        for (int i = 0; i < children2.size(); i++) {
            LoginAuthCodeApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2 children2Bean2 = children2.get(i);
            if (children2Bean2 != null) {
                String name = children2Bean2.getName();
                List<LoginAuthCodeApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2.ChildrenBean3> children3 = children2Bean2.getChildren();
                if (children3 != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int j = 0; j < children3.size(); j++) {
                        LoginAuthCodeApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2.ChildrenBean3 children3Bean3 = children3.get(j);
                        if (children3Bean3 != null) {
                            String actionId = children3Bean3.getActionId();
                            if (j == 0) {
                                stringBuilder.append(actionId);
                            } else {
                                stringBuilder.append(",").append(actionId);
                            }
                        }
                    }
                    if ("客户拜访".equals(name)) {
                        //客户拜访
                        mmkv.encode("CUSTOMER_VISIT_BTN", stringBuilder.toString());
                    }
                }
            }
        }
    }


    //营销费用
    private void initMarketingExpense(MMKV mmkv, List<LoginApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2> children2) {
        // Stores three entries. The two alternative statement names share TP_EXPENSE_CHECK_BTN, so
        // if both appear, the later one in the list decides the stored value.
        for (int i = 0; i < children2.size(); i++) {
            LoginApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2 children2Bean2 = children2.get(i);
            if (children2Bean2 != null) {
                String name = children2Bean2.getName();
                List<LoginApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2.ChildrenBean3> children3 = children2Bean2.getChildren();
                if (children3 != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int j = 0; j < children3.size(); j++) {
                        LoginApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2.ChildrenBean3 children3Bean3 = children3.get(j);
                        if (children3Bean3 != null) {
                            String actionId = children3Bean3.getActionId();
                            if (j == 0) {
                                stringBuilder.append(actionId);
                            } else {
                                stringBuilder.append(",").append(actionId);
                            }
                        }
                    }
                    // Activity execution and expense write-off each get their own key. Entries
                    // with any other name are not stored.
                    if ("活动执行".equals(name)) {
                        //活动执行
                        mmkv.encode("ACTIVITY_EXECUTE_BTN", stringBuilder.toString());
                    } else if ("费用核销".equals(name)) {
                        //费用核销
                        mmkv.encode("EXPENSE_CHECK_BTN", stringBuilder.toString());
                    } else if ("TP对账单".equals(name) || "费用对账单".equals(name)) {
                        //TP对账单或者费用对账单
                        mmkv.encode("TP_EXPENSE_CHECK_BTN", stringBuilder.toString());
                    }
                }
            }
        }
    }

    //营销费用
    private void initMarketingExpense2(MMKV mmkv, List<LoginAuthCodeApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2> children2) {
        // SMS-login counterpart of initMarketingExpense, with the same three keys and the same
        // later-entry-wins rule for the shared key.
        for (int i = 0; i < children2.size(); i++) {
            LoginAuthCodeApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2 children2Bean2 = children2.get(i);
            if (children2Bean2 != null) {
                String name = children2Bean2.getName();
                List<LoginAuthCodeApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2.ChildrenBean3> children3 = children2Bean2.getChildren();
                if (children3 != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int j = 0; j < children3.size(); j++) {
                        LoginAuthCodeApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2.ChildrenBean3 children3Bean3 = children3.get(j);
                        if (children3Bean3 != null) {
                            String actionId = children3Bean3.getActionId();
                            if (j == 0) {
                                stringBuilder.append(actionId);
                            } else {
                                stringBuilder.append(",").append(actionId);
                            }
                        }
                    }
                    if ("活动执行".equals(name)) {
                        //活动执行
                        mmkv.encode("ACTIVITY_EXECUTE_BTN", stringBuilder.toString());
                    } else if ("费用核销".equals(name)) {
                        //费用核销
                        mmkv.encode("EXPENSE_CHECK_BTN", stringBuilder.toString());
                    } else if ("TP对账单".equals(name) || "费用对账单".equals(name)) {
                        //TP对账单或者费用对账单
                        mmkv.encode("TP_EXPENSE_CHECK_BTN", stringBuilder.toString());
                    }
                }
            }
        }
    }

    //日常办公
    private void initDailyOffice(MMKV mmkv, List<LoginApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2> children2) {
        // Only the clock-in entry is kept: its third-level ids, comma-joined in order, go to
        // PUNCH_CARD_BTN.
        for (int i = 0; i < children2.size(); i++) {
            LoginApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2 children2Bean2 = children2.get(i);
            if (children2Bean2 != null) {
                String name = children2Bean2.getName();
                List<LoginApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2.ChildrenBean3> children3 = children2Bean2.getChildren();
                if (children3 != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int j = 0; j < children3.size(); j++) {
                        LoginApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2.ChildrenBean3 children3Bean3 = children3.get(j);
                        if (children3Bean3 != null) {
                            String actionId = children3Bean3.getActionId();
                            if (j == 0) {
                                stringBuilder.append(actionId);
                            } else {
                                stringBuilder.append(",").append(actionId);
                            }
                        }
                    }
                    // If the clock-in entry has a null child list, nothing is written, and any
                    // value from an earlier login stays.
                    if ("打卡".equals(name)) {
                        //打卡
                        mmkv.encode("PUNCH_CARD_BTN", stringBuilder.toString());
                    }
                }
            }
        }
    }

    //日常办公
    private void initDailyOffice2(MMKV mmkv, List<LoginAuthCodeApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2> children2) {
        // SMS-login counterpart of initDailyOffice, writing PUNCH_CARD_BTN.
        for (int i = 0; i < children2.size(); i++) {
            LoginAuthCodeApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2 children2Bean2 = children2.get(i);
            if (children2Bean2 != null) {
                String name = children2Bean2.getName();
                List<LoginAuthCodeApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2.ChildrenBean3> children3 = children2Bean2.getChildren();
                if (children3 != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int j = 0; j < children3.size(); j++) {
                        LoginAuthCodeApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2.ChildrenBean3 children3Bean3 = children3.get(j);
                        if (children3Bean3 != null) {
                            String actionId = children3Bean3.getActionId();
                            if (j == 0) {
                                stringBuilder.append(actionId);
                            } else {
                                stringBuilder.append(",").append(actionId);
                            }
                        }
                    }
                    // Other second-level names are joined but not stored.
                    if ("打卡".equals(name)) {
                        //打卡
                        mmkv.encode("PUNCH_CARD_BTN", stringBuilder.toString());
                    }
                }
            }
        }
    }

    //系统设置
    private void initSystemSetting(MMKV mmkv, List<LoginApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2> children2) {
        // Goes one level deeper than the other helpers. Only under the staff-management entry are
        // each third-level entry's fourth-level action ids comma-joined.
        for (int i = 0; i < children2.size(); i++) {
            LoginApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2 children2Bean2 = children2.get(i);
            if (children2Bean2 != null) {
                String name = children2Bean2.getName();
                List<LoginApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2.ChildrenBean3> children3 = children2Bean2.getChildren();
                if (children3 != null) {
                    // A second-level entry with any other name is skipped entirely, even when it
                    // has children.
                    if ("员工管理".equals(name)) {
                        //员工管理
                        for (int j = 0; j < children3.size(); j++) {
                            LoginApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2.ChildrenBean3 children3Bean3 = children3.get(j);
                            if (children3Bean3 != null) {
                                String name1 = children3Bean3.getName();
                                List<LoginApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2.ChildrenBean3.ChildrenBean4> children4 = children3Bean3.getChildren();
                                if (children4 != null) {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    for (int k = 0; k < children4.size(); k++) {
                                        LoginApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2.ChildrenBean3.ChildrenBean4 children4Bean4 = children4.get(k);
                                        if (children4Bean4 != null) {
                                            String actionId = children4Bean4.getActionId();
                                            if (k == 0) {
                                                stringBuilder.append(actionId);
                                            } else {
                                                stringBuilder.append(",").append(actionId);
                                            }
                                        }
                                    }
                                    // The third-level name picks the key: one label maps to
                                    // JZ_EMPLOYEE_BTN and the dealer label to JXS_EMPLOYEE_BTN.
                                    // Other names are joined but not stored.
                                    if ("劲仔".equals(name1)) {
                                        //JZ员工的功能码
                                        mmkv.encode("JZ_EMPLOYEE_BTN", stringBuilder.toString());
                                    } else if ("经销商".equals(name1)) {
                                        //经销商的功能码
                                        mmkv.encode("JXS_EMPLOYEE_BTN", stringBuilder.toString());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    //系统设置
    private void initSystemSetting2(MMKV mmkv, List<LoginAuthCodeApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2> children2) {
        // SMS-login counterpart of initSystemSetting, reading fourth-level ids from the
        // LoginAuthCodeApi bean types.
        for (int i = 0; i < children2.size(); i++) {
            LoginAuthCodeApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2 children2Bean2 = children2.get(i);
            if (children2Bean2 != null) {
                String name = children2Bean2.getName();
                List<LoginAuthCodeApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2.ChildrenBean3> children3 = children2Bean2.getChildren();
                if (children3 != null) {
                    if ("员工管理".equals(name)) {
                        //员工管理
                        for (int j = 0; j < children3.size(); j++) {
                            LoginAuthCodeApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2.ChildrenBean3 children3Bean3 = children3.get(j);
                            if (children3Bean3 != null) {
                                String name1 = children3Bean3.getName();
                                List<LoginAuthCodeApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2.ChildrenBean3.ChildrenBean4> children4 = children3Bean3.getChildren();
                                if (children4 != null) {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    for (int k = 0; k < children4.size(); k++) {
                                        LoginAuthCodeApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2.ChildrenBean3.ChildrenBean4 children4Bean4 = children4.get(k);
                                        if (children4Bean4 != null) {
                                            String actionId = children4Bean4.getActionId();
                                            if (k == 0) {
                                                stringBuilder.append(actionId);
                                            } else {
                                                stringBuilder.append(",").append(actionId);
                                            }
                                        }
                                    }
                                    // Same two keys as initSystemSetting, so the last login of
                                    // either kind decides them.
                                    if ("劲仔".equals(name1)) {
                                        //JZ员工的功能码
                                        mmkv.encode("JZ_EMPLOYEE_BTN", stringBuilder.toString());
                                    } else if ("经销商".equals(name1)) {
                                        //经销商的功能码
                                        mmkv.encode("JXS_EMPLOYEE_BTN", stringBuilder.toString());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    //通知公告的功能码
    private void initNoticeBtn(MMKV mmkv, List<LoginApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2> noticeChildren) {
        // Starts empty, so an empty list stores an empty string and clears any earlier notice
        // permissions.
        String btnValue = "";
        for (int k = 0; k < noticeChildren.size(); k++) {
            LoginApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2 children2Bean2 = noticeChildren.get(k);
            if (children2Bean2 != null) {
                // Concatenating with an empty string turns the id into text, whatever its declared
                // type.
                String actionId = children2Bean2.getActionId() + "";
                if (k == 0) {
                    btnValue = actionId;
                } else {
                    // Builds the string with plain concatenation, so ids 7 and 9 give 7,9. As
                    // elsewhere, the separator depends on the index, not on whether anything was
                    // appended yet.
                    btnValue = btnValue + "," + actionId;
                }
            }
        }
        // Runs after initPermission's loop, so this merged value replaces any noticeMenuBtn
        // written inside that loop.
        mmkv.encode("noticeMenuBtn", btnValue);
    }

    //通知公告的功能码
    private void initNoticeBtn2(MMKV mmkv, List<LoginAuthCodeApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2> noticeChildren) {
        // SMS-login counterpart of initNoticeBtn. An empty list stores an empty string.
        String btnValue = "";
        for (int k = 0; k < noticeChildren.size(); k++) {
            LoginAuthCodeApi.Bean.DataBean.MenuBean.ChildrenBean.ChildrenBean2 children2Bean2 = noticeChildren.get(k);
            if (children2Bean2 != null) {
                // The id becomes text the same way as in initNoticeBtn, joined by index-chosen
                // commas.
                String actionId = children2Bean2.getActionId() + "";
                if (k == 0) {
                    btnValue = actionId;
                } else {
                    btnValue = btnValue + "," + actionId;
                }
            }
        }
        // The final write of noticeMenuBtn for an SMS login, made after initPermission2's loop.
        mmkv.encode("noticeMenuBtn", btnValue);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁定时器
        if (countDownTimer != null) {
            // Cancelling stops pending ticks from touching the label of a destroyed screen. The
            // anonymous timer holds a reference to this activity.
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
