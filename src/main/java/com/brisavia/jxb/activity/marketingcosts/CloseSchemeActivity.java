/*
 * Lets the user close a write-off with a typed reason. The write-off id comes from the writeoffId
 * intent extra, and the confirm button calls submit, which posts state 1, the id and the trimmed
 * reason as JSON through StatementAccountApi. On business code 0 it sets result code 223 and
 * finishes. Code 2 routes to re-login, and other codes only toast the message and keep the screen
 * open.
 */
package com.brisavia.jxb.activity.marketingcosts;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.api.StatementAccountApi;
import com.brisavia.jxb.bean.WriteOffCloseParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;

public class CloseSchemeActivity extends BaseActivity implements View.OnClickListener {
    private int writeoffId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close_scheme);
        initImmersionBar();
        initView();
        initData();
    }

    private void initView() {
        EditText etCloseReason = findViewById(R.id.et_close_reason);
        View backBtn = findViewById(R.id.iv_back_close_scheme);
        backBtn.setOnClickListener(this);
        View cancelBtn = findViewById(R.id.btn_cancel_close_scheme);
        cancelBtn.setOnClickListener(this);
        View confirmBtn = findViewById(R.id.btn_confirm_close_scheme);
        confirmBtn.setOnClickListener(this);
    }

    private void initData() {
        // Defaults to 0 when the extra is missing; the request is then sent with id 0.
        writeoffId = getIntent().getIntExtra("writeoffId", 0);


    }

    @Override
    public void onClick(View view) {
        if (!BtnFastClickUtils.isFastClick()) {
            int id = view.getId();
            // Back and cancel both leave without submitting or setting a result.
            if (id == R.id.iv_back_close_scheme || id == R.id.btn_cancel_close_scheme) {
                finish();
            } else if (id == R.id.btn_confirm_close_scheme) {
                submit();
            }
        }
    }

    private void submit() {
        WriteOffCloseParam writeOffCloseParam = new WriteOffCloseParam();
        // The body is the JSON of state 1, the write-off id and the reason typed.
        writeOffCloseParam.setState(1);
        writeOffCloseParam.setWriteoffId(writeoffId);
        // The reason is read from the field when confirm is tapped rather than cached, and leading
        // and trailing spaces are removed.
        writeOffCloseParam.setColseReason(((EditText) findViewById(R.id.et_close_reason)).getText().toString().trim());

        EasyHttp.post(this)
                .api(new StatementAccountApi())
                .json(new Gson().toJson(writeOffCloseParam))
                .request(new HttpCallbackProxy<StatementAccountApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(StatementAccountApi.Bean result) {
                        super.onHttpSuccess(result);
                        // A null reply is ignored without a toast.
                        if (result == null) {
                            return;
                        }
                        int code = result.getCode();
                        String msg = result.getMessage();
                        Toaster.show(msg);

                        if (code == 0) {
                            // Result code 223 is set only here, after a successful close, before
                            // the screen finishes.
                            setResult(223);
                            finish();
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(CloseSchemeActivity.this, result.getMessage());
                        }

                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取记录详情失败");
                    }
                });
    }
}
