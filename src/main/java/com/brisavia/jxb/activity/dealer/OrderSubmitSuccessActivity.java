/*
 * Confirms a submitted order by showing its code, total amount and creation time, each read as a
 * string extra from the launching intent, and all three buttons close the screen. initView must
 * run before initData, because initData writes into the TextViews that initView looks up.
 */
package com.brisavia.jxb.activity.dealer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.utils.BtnFastClickUtils;

public class OrderSubmitSuccessActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvOrderCode;
    private TextView tvOrderAmount;
    private TextView tvOrderCreateTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_submit_success);

        initImmersionBar();
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back_order_submit_success).setOnClickListener(this);
        findViewById(R.id.tv_back_submit_success).setOnClickListener(this);
        findViewById(R.id.tv_continue_buy_submit_success).setOnClickListener(this);

        tvOrderCode = findViewById(R.id.tv_order_code_submit_success);
        tvOrderAmount = findViewById(R.id.tv_order_amount_submit_success);
        tvOrderCreateTime = findViewById(R.id.tv_order_create_time_submit_success);
    }

    private void initData() {
        Intent intent = getIntent();
        // Each value is read as a String extra, so the caller must put strings. A missing extra,
        // or one stored as another type, yields null and an empty field.
        String orderCode = intent.getStringExtra("orderCode");
        String totalAmount = intent.getStringExtra("totalAmount");
        String createTime = intent.getStringExtra("createTime");

        tvOrderCode.setText(orderCode);
        tvOrderAmount.setText(totalAmount);
        tvOrderCreateTime.setText(createTime);
    }

    @Override
    public void onClick(View v) {
        // Quickly repeated taps are dropped before the click is handled.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }

        switch (v.getId()){
            // Continue-buy falls through to the back cases, so it finishes this activity just as
            // the back buttons do and returns to the screen underneath.
            case R.id.tv_continue_buy_submit_success:
            case R.id.iv_back_order_submit_success:
            case R.id.tv_back_submit_success:
                finish();
                break;
        }
    }
}
