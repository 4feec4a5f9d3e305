/*
 * Lets a user set a new password for the account whose phone number arrives in the launching
 * Intent under "phone". resetPwd checks that both entries are non-empty and equal, then posts the
 * account, the new password and its confirmation as JSON. The screen closes on server code 0, or
 * at once when the back-to-login button is tapped.
 */
package com.brisavia.jxb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.PostRequest;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.ResetPwdApi;
import com.brisavia.jxb.bean.ResetPwdParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;

/**
 * @description 重设密码
 */
public class ResetPwdActivity extends BaseActivity implements View.OnClickListener {
    private EditText etInputNewPwd, etInputNewPwdAgain;
    /**
     * Read once in initView; if the extra is absent the field is null, and Gson's default settings
     * then leave the account out of the JSON.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        initImmersionBar();
        initView();

    }


    private void initView() {
        etInputNewPwd = findViewById(R.id.et_input_new_pwd);
        etInputNewPwdAgain = findViewById(R.id.et_input_new_pwd_again);
        findViewById(R.id.btn_confirm_reset_pwd).setOnClickListener(this);
        findViewById(R.id.btn_back_to_login_reset_pwd).setOnClickListener(this);
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
    }

    @Override
    public void onClick(View v) {
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_confirm_reset_pwd:
                // 重置密码
                resetPwd();
                break;
            case R.id.btn_back_to_login_reset_pwd:
                // 回到登录界面
                finish();
                break;
        }
    }

    private void resetPwd() {
        // Both entries are trimmed, so "abc " and "abc" count as matching and the password sent
        // never has leading or trailing spaces.
        String newPwd = etInputNewPwd.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd)) {
            Toaster.showLong("请输入新密码");
            return;
        }
        String newPwdAgain = etInputNewPwdAgain.getText().toString().trim();
        if (TextUtils.isEmpty(newPwdAgain)) {
            Toaster.showLong("请再次输入新密码");
            return;
        }
        // The comparison runs on the trimmed texts and is case-sensitive.
        if (!newPwd.equals(newPwdAgain)) {
            Toaster.showLong("两次输入的密码不一致");
            return;
        }
        ResetPwdParam param = new ResetPwdParam();
        param.setAccount(phone);
        param.setNewPassword(newPwd);
        param.setConfirmPassword(newPwdAgain);

        Gson gson = new Gson();
        String json = gson.toJson(param);
        PostRequest postRequest = EasyHttp.post(this)
                .api(new ResetPwdApi())
                .json(json);
        postRequest.request(new HttpCallbackProxy<ResetPwdApi.Bean>(this) {
            @Override
            public void onHttpSuccess(ResetPwdApi.Bean bean) {
                super.onHttpSuccess(bean);
                LogUtils.d("result:" + bean);
                int code = bean.getCode();
                // The server message is shown for every code; a non-zero code keeps the screen
                // open so the user can edit and retry.
                Toaster.showLong(bean.getMessage());
                if (code == 0) {    //重置密码成功,才返回
                    finish();
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                // A transport failure is only logged here, and the screen stays open with its
                // input.
                super.onHttpFail(throwable);
                LogUtils.d("重置密码失败");
            }
        });
    }

}
