/*
 * Screen that closes a write-off promotion scheme: it reads the write-off id from the launching
 * intent, collects a close reason, and posts both to the server as JSON. Back and cancel simply
 * finish the screen. Confirm submits, and the server's reply code decides what happens next:
 * success returns a result to the caller and closes the screen, a credential error starts
 * re-login, and any other code shows the server message while the screen stays open.
 */
package com.brisavia.jxb.activity.promotion;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.api.WriteOffClosePromotionApi;
import com.brisavia.jxb.bean.WriteOffCloseParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;

/**
 * @desc：核销关闭促销方案
 */
public class WriteoffClosePromotionActivity extends BaseActivity implements View.OnClickListener {
    private EditText etCloseReason;
    /**
     * Read from the "writeoffId" intent extra; it is 0 when the extra is missing.
     */
    private int writeoffId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_off_close);
        initImmersionBar();
        initView();
        initData();
    }

    private void initView() {
        etCloseReason = findViewById(R.id.et_close_reason);
        findViewById(R.id.iv_back_close_scheme).setOnClickListener(this);
        findViewById(R.id.btn_cancel_close_scheme).setOnClickListener(this);
        findViewById(R.id.btn_confirm_close_scheme).setOnClickListener(this);
    }

    private void initData() {
        writeoffId = getIntent().getIntExtra("writeoffId",0);
    }

    @Override
    public void onClick(View v) {
        // Clicks that come too quickly after the previous one are ignored, so confirm cannot send
        // duplicate requests.
        if(!BtnFastClickUtils.isFastClick()){
            switch (v.getId()) {
                case R.id.iv_back_close_scheme:
                case R.id.btn_cancel_close_scheme:
                    finish();
                    break;
                case R.id.btn_confirm_close_scheme:
                    submit();
                    break;
            }
        }
    }

    /**
     * 提交申请
     */
    private void submit() {
        WriteOffCloseParam param = new WriteOffCloseParam();
        // The state is always sent as 1 for a close request.
        param.setState(1);
        param.setWriteoffId(writeoffId);
        // The reason is trimmed, and an empty reason is still sent because nothing here checks it.
        param.setColseReason(etCloseReason.getText().toString().trim());
        // The parameter object is serialized with Gson and posted as the JSON request body.
        EasyHttp.post(this)
                .api(new WriteOffClosePromotionApi())
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<WriteOffClosePromotionApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(final WriteOffClosePromotionApi.Bean bean) {
                        super.onHttpSuccess(bean);
                        // With a null body nothing happens, and the screen stays open.
                        if (bean == null) {
                            return;
                        }
                        switch (bean.getCode()) {
                            case 0://成功
                                // The caller can check this result code to know the close
                                // succeeded before this screen finishes.
                                setResult(0x161);
                                WriteoffClosePromotionActivity.this.finish();
                                break;
                            case 2: // 凭证异常
                                ReLoginUtils.needReLogin(WriteoffClosePromotionActivity.this,bean.getMessage());
                                break;
                            default://错误提示
                                // Any code other than 0 or 2 only shows the server message, so the
                                // user can correct the input and confirm again.
                                Toaster.show(bean.getMessage());
                                break;
                        }
                    }

                    @Override
                    public void onHttpFail(final Throwable throwable) {
                        super.onHttpFail(throwable);
                        // A transport failure is only logged here, and the screen stays open.
                        LogUtils.d("获取记录详情失败");
                    }
                });
    }
}
