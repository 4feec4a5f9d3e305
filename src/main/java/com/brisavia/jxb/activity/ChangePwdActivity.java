/*
 * Password-change screen. It reads the old, new and confirmed passwords and validates them, then
 * posts them as JSON to ChangePwdApi through EasyHttp. When the server returns code 0, a dialog
 * that cannot be cancelled clears the stored "pwd", opens LoginActivity and finishes every open
 * activity. Any other code shows the server's message.
 */
package com.brisavia.jxb.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.ChangePwdApi;
import com.brisavia.jxb.bean.ChangePwdParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.tencent.mmkv.MMKV;

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener{

    private EditText etOriginalPwd;
    private EditText etNewPwd;
    private EditText etConfirmPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, because findViewById looks up views in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        initImmersionBar();
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back_change_pwd).setOnClickListener(this);
        findViewById(R.id.btn_confirm_change_pwd).setOnClickListener(this);
        etOriginalPwd = (EditText) findViewById(R.id.et_original_pwd);
        etNewPwd = (EditText) findViewById(R.id.et_new_pwd);
        etConfirmPwd = (EditText) findViewById(R.id.et_confirm_pwd);

    }

    @Override
    public void onClick(View v) {
        // Clicks that BtnFastClickUtils reports as too quick are dropped, which keeps repeated
        // taps from sending several requests.
        if(BtnFastClickUtils.isFastClick()){
            return;
        }else {
            switch (v.getId()){
                case R.id.iv_back_change_pwd:
                    finish();
                    break;
                case R.id.btn_confirm_change_pwd:
                    submit();
                    break;
                default:
            }
        }
    }

    /**
     * The checks run in order and stop at the first failure with a toast. All three fields are
     * trimmed first, so " abc " and "abc" count as equal. For example, old "abc" and new "abc"
     * stop at the same-password check even when the confirmation differs.
     */
    private void submit(){
        String oldPwd = etOriginalPwd.getText().toString().trim();
        if(TextUtils.isEmpty(oldPwd)){
            Toaster.show("请输入原密码");
            return;
        }
        String newPwd = etNewPwd.getText().toString().trim();
        if(TextUtils.isEmpty(newPwd)){
            Toaster.show("请输入新密码");
            return;
        }
        String confirmPwd = etConfirmPwd.getText().toString().trim();
        if(TextUtils.isEmpty(confirmPwd)){
            Toaster.show("请再次输入新密码");
            return;
        }
        //增加新旧密码对比
        if(oldPwd.equals(newPwd)){
            Toaster.show("新密码与旧密码相同");
            return;
        }
        if(!newPwd.equals(confirmPwd)){
            Toaster.show("两次输入的新密码不一致");
            return;
        }

        // The confirmation is sent too, even though it already equals newPwd at this point.
        ChangePwdParam changePwdParam = new ChangePwdParam();
        changePwdParam.setOldPassword(oldPwd);
        changePwdParam.setNewPassword(newPwd);
        changePwdParam.setConfirmPassword(confirmPwd);

        // Gson turns the three setter values into the JSON body sent with json() below.
        Gson gson = new Gson();
        String changePwdParamJson = gson.toJson(changePwdParam);

        EasyHttp.post(this)
                .api(new ChangePwdApi())
                .json(changePwdParamJson)
                .request(new HttpCallbackProxy<ChangePwdApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(ChangePwdApi.Bean result){
                        super.onHttpSuccess(result);
                        // Only code 0 counts as success; any other code in a successful HTTP
                        // response falls to the else branch.
                        if(result.getCode() == 0){
                            result.getData();
                            // setCancelable(false) means the user can leave only with the button,
                            // which is the one path that clears the saved password and returns to
                            // login.
                            new AlertDialog.Builder(ChangePwdActivity.this)
                                    .setTitle("提示")
                                    .setMessage("您已成功修改密码,请重新登录")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //清除登录记录
                                            MMKV mmkv = MMKV.defaultMMKV();
                                            // The key is overwritten with an empty string rather
                                            // than removed.
                                            mmkv.putString("pwd","");
                                            //回到登录页面
                                            startActivity(new Intent(ChangePwdActivity.this,LoginActivity.class));
                                            //关闭所有页面
                                            ActivityUtils.finishAllActivities();
                                        }
                                    })
                                    .setCancelable(false)
                                    .create()
                                    .show();
                        }else{
                            // The server's message is shown as is, for example when the old
                            // password is rejected.
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable){
                        // Failure handling in super runs first; the log line only adds a debug
                        // trace.
                        super.onHttpFail(throwable);
                        LogUtils.d("获取经销商失败");
                    }
                });

    }

    private void initData() {

    }
}
