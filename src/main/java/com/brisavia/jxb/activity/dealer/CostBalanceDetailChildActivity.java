/*
 * Shows one balance-change record, passed in as a serializable extra named "bean", in a read-only
 * screen of labelled text fields. All values are filled once in initView, and the back button
 * closes the screen.
 */
package com.brisavia.jxb.activity.dealer;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.api.CostBalanceDetailApi;
import com.brisavia.jxb.utils.BtnFastClickUtils;

/**
 * @des 余额明细 子项
 */
public class CostBalanceDetailChildActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cost_balance_detail_child);
        initImmersionBar();
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_back_cost_balance_detail_child).setOnClickListener(this);
        TextView tvSzlxCostDetail = findViewById(R.id.tv_szlx_cost_detail);
        TextView tvZklxCostDetail = findViewById(R.id.tv_zklx_cost_detail);
        TextView tvZkxmCostDetail = findViewById(R.id.tv_zkxm_cost_detail);
        TextView tvJyrqCostDetail = findViewById(R.id.tv_jyrq_cost_detail);
        TextView tvBdjeCostDetail = findViewById(R.id.tv_bdje_cost_detail);
        TextView tvBdqyeCostDetail = findViewById(R.id.tv_bdqye_cost_detail);
        TextView tvBdhyeCostDetail = findViewById(R.id.tv_bdhye_cost_detail);
        TextView tvZqCostDetail = findViewById(R.id.tv_zq_cost_detail);
        TextView tvYwdjhCostDetail = findViewById(R.id.tv_ywdjh_cost_detail);
        TextView tvQdCostDetail = findViewById(R.id.tv_qd_cost_detail);
        TextView tvSgdCostDetail = findViewById(R.id.tv_sgd_cost_detail);
        TextView tvDqCostDetail = findViewById(R.id.tv_dq_cost_detail);
        TextView tvSqCostDetail = findViewById(R.id.tv_sq_cost_detail);
        TextView tvKhmcCostDetail = findViewById(R.id.tv_khmc_cost_detail);
        TextView tvKhjlCostDetail = findViewById(R.id.tv_khjl_cost_detail);
        TextView tvRemarkCostDetail = findViewById(R.id.tv_remark_cost_detail);

        //设置数据
        CostBalanceDetailApi.Bean.DataBean.CostBalanceDetailBean bean = (CostBalanceDetailApi.Bean.DataBean.CostBalanceDetailBean) getIntent().getSerializableExtra("bean");
        // With no record, the fields keep their layout text and only a log line is written.
        if (bean == null) {
            LogUtils.d("CashBalanceDetailChildActivity,bean==null");
            return;
        }
        tvSzlxCostDetail.setText(bean.getIncomeExpenseType());
        // These two fields always show "-", whatever the record holds.
        tvZklxCostDetail.setText("-");
        tvZkxmCostDetail.setText("-");
        tvJyrqCostDetail.setText(bean.getTradeDate());
        // Numeric amounts are turned into text with String.valueOf, so they are shown without
        // currency sign or fixed decimals.
        tvBdjeCostDetail.setText(String.valueOf(bean.getChangeAmount()));
        tvBdqyeCostDetail.setText(String.valueOf(bean.getBeforeAmount()));
        tvBdhyeCostDetail.setText(String.valueOf(bean.getAfterAmount()));
        tvYwdjhCostDetail.setText(bean.getBizCode());
        tvQdCostDetail.setText(bean.getChannel());
        int isManual = bean.getIsManual();
        // Only isManual == 1 shows "是"; every other value shows "否".
        if (isManual == 1) {
            tvSgdCostDetail.setText("是");
        } else {
            tvSgdCostDetail.setText("否");
        }
        tvZqCostDetail.setText(bean.getAccountPeriod());
        tvDqCostDetail.setText(bean.getRegion());
        tvSqCostDetail.setText(bean.getProvinceArea());
        tvKhmcCostDetail.setText(bean.getDealerName());
        tvKhjlCostDetail.setText(bean.getManagerName());
        tvRemarkCostDetail.setText(bean.getRemark());

    }

    @Override
    public void onClick(View v) {
        // Taps that BtnFastClickUtils counts as too fast are ignored.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back_cost_balance_detail_child:
                finish();
                break;
            default:
                break;
        }
    }
}
