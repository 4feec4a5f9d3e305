/*
 * Settings screen that shows the installed app's version name and sends each row tap to its own
 * activity: password change, address management, user agreement, account cancellation and privacy
 * policy. Logging out starts the login screen and then closes the open activities through
 * ActivityUtils. All taps pass through one handler guarded against rapid repeats.
 */
package com.brisavia.jxb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.brisavia.jxb.R;
import com.brisavia.jxb.utils.BtnFastClickUtils;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rlManageAddress;
    private TextView tvCurrentVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initImmersionBar();
        initView();
    }


    private void initView() {
        findViewById(R.id.iv_back_setting).setOnClickListener(this);
        findViewById(R.id.rlt_pwd_change).setOnClickListener(this);
        findViewById(R.id.rlt_user_agreement).setOnClickListener(this);
        findViewById(R.id.rlt_privacy_policy).setOnClickListener(this);
        findViewById(R.id.rlt_logout_account).setOnClickListener(this);
        findViewById(R.id.btn_exit_login).setOnClickListener(this);
        rlManageAddress = findViewById(R.id.rlt_manage_address);

        rlManageAddress.setOnClickListener(this);
        tvCurrentVersion = findViewById(R.id.tv_current_version);
        // The version name is read from the installed package at runtime, so the label follows the
        // build's versionName without code changes.
        tvCurrentVersion.setText("当前版本:" + AppUtils.getAppVersionName());
    }

    @Override
    public void onClick(View v) {
        // A tap that BtnFastClickUtils.isFastClick reports as a rapid repeat is dropped, so one
        // tap cannot open the same screen twice.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back_setting:
                finish();
                break;
            case R.id.rlt_pwd_change:
                startActivity(new Intent(this, ChangePwdActivity.class));
                break;
            case R.id.rlt_manage_address:
                startActivity(new Intent(this, ManageAddressActivity.class));
                break;
            case R.id.rlt_user_agreement:
                startActivity(new Intent(this, UserAgreementActivity.class));
                break;
            case R.id.rlt_logout_account:
                // 注销账号
                startActivity(new Intent(this, LogoutAccountActivity.class));
                break;
            case R.id.rlt_privacy_policy:
                // 隐私协议
                startActivity(new Intent(this, PrivacyPolicyActivity.class));
                break;
            case R.id.btn_exit_login:
                // Login is started first and the existing activities are finished afterwards, so
                // pressing back from login cannot return to the signed-in screens.
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                ActivityUtils.finishAllActivities();
                break;

        }
    }
}
