/*
 * First step of a password reset. The user enters a phone number and requests an SMS code, which
 * disables the request button and starts a 60-second countdown. The user then enters the code, and
 * Next posts the phone and code to VerifyCodeApi. When the server returns code 0, ResetPwdActivity
 * opens with the number in the "phone" extra and this screen finishes. The countdown is cancelled
 * in onDestroy so it stops updating the views.
 */
package com.brisavia.jxb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.SendAuthCodeApi;
import com.brisavia.jxb.api.VerifyCodeApi;
import com.brisavia.jxb.bean.SendAuthCodeParam;
import com.brisavia.jxb.bean.VerifyCodeParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;

/**
 * @Description 确认手机号码，获取验证码
 */
public class ConfirmTelActivity extends BaseActivity implements View.OnClickListener {

    private EditText etInputTel;
    private EditText etInputSms;
    /**
     * Serves both as the request button and as the countdown label.
     */
    private TextView tvGetAuthCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_tel);
        initImmersionBar();
        initView();
    }

    private void initView() {
        etInputTel = (EditText) findViewById(R.id.et_input_tel_confirm_tel);
        etInputSms = (EditText) findViewById(R.id.et_input_sms_confirm_tel);
        tvGetAuthCode = (TextView) findViewById(R.id.tv_get_auth_code_confirm_tel);
        tvGetAuthCode.setOnClickListener(this);
        findViewById(R.id.btn_next_confirm_tel).setOnClickListener(this);
        findViewById(R.id.btn_back_to_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Drops taps that BtnFastClickUtils reports as too quick, so one tap sends one request.
        if(BtnFastClickUtils.isFastClick()){
            return;
        }else {
            switch (v.getId()){
                case R.id.btn_back_to_login://返回登录
                    finish();
                    break;
                case R.id.tv_get_auth_code_confirm_tel://获取验证码

                    String tel = etInputTel.getText().toString().trim();
                    if(TextUtils.isEmpty(tel)){
                        Toaster.showLong("请输入手机号");
                    }else {
                        // The button is disabled and the timer started before the request goes
                        // out, whatever its result. Only the timer's onFinish enables it again, so
                        // after a failed request the button stays off until the 60 seconds end.
                        tvGetAuthCode.setClickable(false);
                        tvGetAuthCode.setEnabled(false);
                        countDownTimer.start();
                        getAuthCode(tel);
                    }
                    break;
                case R.id.btn_next_confirm_tel://下一步
                    virifyCode();
                    break;
                default:
            }
        }
    }

    /**
     * The phone is checked before the code, so with both empty only the phone prompt appears. The
     * number is read from the field at this moment, not taken from the earlier code request.
     */
    private void virifyCode() {
        String phone = etInputTel.getText().toString().trim();
        String code = etInputSms.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            Toaster.showLong("请输入手机号");
            return;
        }else if(TextUtils.isEmpty(code)){
            Toaster.showLong("请输入验证码");
            return;
        }

        VerifyCodeParam verifyCode = new VerifyCodeParam();

        verifyCode.setPhone(phone);
        verifyCode.setCode(code);

        Gson gson = new Gson();
        String virifyCodeJson = gson.toJson(verifyCode);

        EasyHttp.post(this)
                .api(new VerifyCodeApi())
                .json(virifyCodeJson)
                .request(new HttpCallbackProxy<VerifyCodeApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(VerifyCodeApi.Bean result){
                        super.onHttpSuccess(result);
                        LogUtils.d("result:" + result);
                        // This is the server's result code, not the SMS code typed by the user; it
                        // shadows the outer local of the same name.
                        int code = result.getCode();
                        // The server's message is shown for every result, success or not.
                        Toaster.show(result.getMessage());
                        if(code == 0){
                            // phone is the enclosing method's local, captured by the anonymous
                            // callback because it is never reassigned.
                            startActivity(new Intent(ConfirmTelActivity.this, ResetPwdActivity.class)
                                    .putExtra("phone",phone));
                            // Finishing removes this screen, so going back from the reset screen
                            // does not return here.
                            finish();
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable){
                        super.onHttpFail(throwable);
                        LogUtils.d("短信验证码验证失败");
                    }
                });
    }

    /**
     * 获取短信验证码
     * @param tel
     */
    private void getAuthCode(String tel) {
        // The request body holds only the phone number, serialized by Gson.
        SendAuthCodeParam sendAuthCodeParam = new SendAuthCodeParam();
        sendAuthCodeParam.setPhone(tel);
        Gson gson = new Gson();
        String json = gson.toJson(sendAuthCodeParam);
        EasyHttp.post(this)
                .api(new SendAuthCodeApi())
                .json(json)
                .request(new HttpCallbackProxy<SendAuthCodeApi.Bean>(this){
                    @Override
                    public void onHttpSuccess(SendAuthCodeApi.Bean result){
                        super.onHttpSuccess(result);
                        LogUtils.d("获取短信验证码:" + result);
                        int code = result.getCode();
                        Toaster.show(result.getMessage());
                        // The message has already been shown; the countdown started in onClick
                        // keeps running whatever the code.
                        if(code == 0) {
                            result.getData();
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable){
                        super.onHttpFail(throwable);
                        LogUtils.d("获取短信验证码失败");
                    }
                });
    }

    //按钮倒计时
    private CountDownTimer countDownTimer = new CountDownTimer(60000,1000) {
        @Override
        public void onTick(long l) {
            long second = l/1000;
            tvGetAuthCode.setText(second +"S 获取");
            tvGetAuthCode.setTextColor(getResources().getColor(R.color.color_66));
        }

        @Override
        public void onFinish() {
            // Restores the label and colour and enables the button again, so another code can be
            // requested.
            LogUtils.d("倒计时结束");
            tvGetAuthCode.setText("重新获取");
            tvGetAuthCode.setTextColor(getResources().getColor(R.color.color_orange));
            tvGetAuthCode.setClickable(true);
            tvGetAuthCode.setEnabled(true);
        }
    };

    /**
     * Activity销毁时取消倒计时
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check is needed because the field is set to null here. Cancelling stops further
        // ticks from touching views of a destroyed activity.
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
