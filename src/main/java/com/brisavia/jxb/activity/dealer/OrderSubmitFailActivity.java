/*
 * Shows why an order submission failed, using the "reason" string extra, and offers three buttons
 * that each simply close the screen.
 */
package com.brisavia.jxb.activity.dealer;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.utils.BtnFastClickUtils;

public class OrderSubmitFailActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvFailReason;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_submit_fail);

        initImmersionBar();
        initView();
        initData();

    }

    private void initView() {
        findViewById(R.id.iv_back_order_submit_fail).setOnClickListener(this);
        findViewById(R.id.tv_back_submit_fail).setOnClickListener(this);
        findViewById(R.id.tv_restart_buy_submit_fail).setOnClickListener(this);

        tvFailReason = findViewById(R.id.tv_fail_reason);
    }

    private void initData() {

        // A missing extra gives null, which the TextView shows as empty text.
        String reason = getIntent().getStringExtra("reason");

        tvFailReason.setText(reason);
    }

    @Override
    public void onClick(View v) {

        // Quickly repeated taps are ignored before any button is handled.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }

        switch (v.getId()){
            // The restart-buy button shares the back buttons' branch, so it only finishes this
            // activity and returns to the screen beneath it.
            case R.id.tv_restart_buy_submit_fail:
            case R.id.iv_back_order_submit_fail:
            case R.id.tv_back_submit_fail:
                finish();
                break;
        }
    }
}
