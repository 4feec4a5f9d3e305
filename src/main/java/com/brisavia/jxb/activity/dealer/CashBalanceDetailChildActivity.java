/*
 * Shows the fields of one cash balance entry, which CashBalanceDetailActivity passes as a
 * Serializable extra under the key "bean". onCreate sets the layout and calls initView, which
 * wires the back button, reads the extra and copies each of the entry's values into its own
 * TextView. If the extra is missing, a log line is written and the views keep whatever text the
 * layout gives them.
 */
package com.brisavia.jxb.activity.dealer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.api.CashBalanceDetailApi;
import com.brisavia.jxb.utils.BtnFastClickUtils;

public class CashBalanceDetailChildActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_balance_detail_child);
        initImmersionBar();
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_back_cash_balance_detail_child).setOnClickListener(this);

        TextView tvZjxm = findViewById(R.id.tv_zjxm_cash_detail);
        TextView tvDkrq = findViewById(R.id.tv_dkrq_cash_detail);
        TextView tvYwdh = findViewById(R.id.tv_ywdh_cash_detail);
        TextView tvXjje = findViewById(R.id.tv_xjje_cash_detail);
        TextView tvBz = findViewById(R.id.tv_bz_cash_detail);
        TextView tvQd = findViewById(R.id.tv_qd_cash_detail);
        TextView tvDq = findViewById(R.id.tv_dq_cash_detail);
        TextView tvSq = findViewById(R.id.tv_sq_cash_detail);
        TextView tvKhmc = findViewById(R.id.tv_khmc_cash_detail);
        TextView tvKhjl = findViewById(R.id.tv_khjl_cash_detail);
        TextView tvRemark = findViewById(R.id.tv_remark_cash_detail);


        Intent intent = getIntent();
        // The key "bean" and the cast must match what CashBalanceDetailActivity puts in the
        // Intent; a missing extra gives null here.
        CashBalanceDetailApi.Bean.DataBean.CashBalanceDetailBean bean = (CashBalanceDetailApi.Bean.DataBean.CashBalanceDetailBean)
                intent.getSerializableExtra("bean");
        if (bean == null) {
            LogUtils.d("CashBalanceDetailChildActivity,bean==null");
            return;
        }
        tvZjxm.setText(bean.getFundItem());
        tvDkrq.setText(bean.getTradeDate());
        tvYwdh.setText(bean.getBizCode());
        // The cash amount is turned into text with String.valueOf; the other values are passed to
        // setText directly.
        tvXjje.setText(String.valueOf(bean.getCashAmount()));
        tvBz.setText(bean.getCurrency());
        tvQd.setText(bean.getChannel());
        tvDq.setText(bean.getRegion());
        tvSq.setText(bean.getProvinceArea());
        tvKhmc.setText(bean.getDealerName());
        tvKhjl.setText(bean.getManagerName());
        tvRemark.setText(bean.getRemark());
    }

    @Override
    public void onClick(View v) {
        // Same fast-click guard as the list screen, so repeated taps inside the guard's interval
        // are ignored.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back_cash_balance_detail_child:
                finish();
                break;
        }
    }
}
