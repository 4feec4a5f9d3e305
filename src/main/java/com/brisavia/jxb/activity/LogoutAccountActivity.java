/*
 * Shows the stored account name and lets the user delete the account after a confirmation dialog.
 * A confirmed tap posts LogoutApi through EasyHttp. On response code 0, the saved credentials in
 * the default MMKV store are blanked, and a second dialog opens LoginActivity and finishes every
 * open activity. Code 2 hands the server message to ReLoginUtils, any other code is toasted, and
 * transport failures are only logged.
 */
package com.brisavia.jxb.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.LogoutApi;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.tencent.mmkv.MMKV;

public class LogoutAccountActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvLogoutAccountName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout_account);
        initImmersionBar();
        initView();
    }

    private void initView() {
        tvLogoutAccountName = findViewById(R.id.tv_logout_account_name);
        // Reads the value saved under the "account" key. When nothing is stored, the empty default
        // leaves the label blank; the same key is blanked after a successful deletion.
        String phone = MMKV.defaultMMKV().decodeString("account","");
        tvLogoutAccountName.setText(phone);
        findViewById(R.id.iv_back_logout_account).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Drops the tap whenever BtnFastClickUtils.isFastClick() reports true, so a quick double
        // tap cannot open two confirmation dialogs.
        if(BtnFastClickUtils.isFastClick()){
            return;
        }
        switch (view.getId()){
            case R.id.iv_back_logout_account:
                finish();
            break;
            case R.id.btn_logout:
                // The request is sent only from the positive button; the negative button has no
                // listener and just closes the dialog.
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("您确定要注销账号吗?")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                logout();
                            }
                        })
                        .create()
                        .show();
            break;
        }
    }

    private void logout() {
        EasyHttp.post(this)
                .api(new LogoutApi())
                .request(new HttpCallbackProxy<LogoutApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(LogoutApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        if(code ==0){
                            result.getData();
                            // Both credential keys are overwritten with empty strings rather than
                            // removed, so later reads with an empty default give the same result
                            // either way.
                            MMKV defaultMMKV = MMKV.defaultMMKV();
                            defaultMMKV.putString("account","");
                            defaultMMKV.putString("pwd","");
                            new AlertDialog.Builder(LogoutAccountActivity.this)
                                    .setTitle("提示")
                                    .setMessage("您已注销成功!")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        // Navigation happens only from the positive button.
                                        // Choosing the negative button leaves the user on this
                                        // screen, although the credentials have already been
                                        // blanked.
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(new Intent(LogoutAccountActivity.this,LoginActivity.class));
                                            ActivityUtils.finishAllActivities();
                                        }
                                    })
                                    .create()
                                    .show();

                        }else if(code ==2){
                            // Code 2 passes the server message and this activity to
                            // ReLoginUtils.needReLogin instead of showing a toast.
                            ReLoginUtils.needReLogin(LogoutAccountActivity.this,result.getMessage());
                        }else{
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("注销账号失败");
                    }
                });
    }
}
