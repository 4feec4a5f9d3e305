/*
 * Shows the details of one statement entry that the caller passes as a serializable "bean" extra.
 * initData binds the views and copies the bean's fields into them once; the only interaction
 * afterwards is the back button.
 */
package com.brisavia.jxb.activity.marketingcosts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.api.TPStatementPageApi;
import com.brisavia.jxb.utils.BtnFastClickUtils;

public class TpStatementDetailActivity extends BaseActivity implements View.OnClickListener {


    private TextView tvShopNameStatementDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tp_statement_detail);
        initImmersionBar();
        initData();
    }

    private void initData() {
        findViewById(R.id.iv_back_statement_detail).setOnClickListener(this);
        // Views are looked up as locals and filled once; a missing or null bean leaves every view
        // with its layout text.
        TextView tvShopName = findViewById(R.id.tv_shop_name_statement_detail);
        TextView tvState = findViewById(R.id.tv_state_statement_detail);
        TextView tvTrbz = findViewById(R.id.tv_trbz_statement_detail);
        TextView tvXsje = findViewById(R.id.tv_xsje_statement_detail);
        TextView tvSbs = findViewById(R.id.tv_sbs_statement_detail);
        TextView tvHx = findViewById(R.id.tv_hx_statement_detail);
        TextView tvDealer = findViewById(R.id.tv_dealer_statement_detail);
        TextView tvSchemeName = findViewById(R.id.tv_scheme_name_statement_detail);
        TextView tvHxqk = findViewById(R.id.tv_hxqk_statement_detail);
        TextView tvStoreAddress = findViewById(R.id.tv_store_address_statement_detail);
        TextView tvYqbz = findViewById(R.id.tv_yqbz_statement_detail);


        Intent intent = getIntent();
        TPStatementPageApi.Bean.DataBean.PageListBean detailBean = (TPStatementPageApi.Bean.DataBean.PageListBean) intent.getSerializableExtra("bean");

        if (detailBean != null) {
            tvShopName.setText(detailBean.getShopName());
            int state = detailBean.getState();
            // State codes 0 to 5 map to fixed labels; any other code leaves the state view
            // unchanged.
            if (state == 0) {
                tvState.setText("未提交");
            } else if (state == 1) {
                tvState.setText("提交");
            } else if (state == 2) {
                tvState.setText("关闭");
            } else if (state == 3) {
                tvState.setText("审核中");
            } else if (state == 4) {
                tvState.setText("拒绝");
            } else if (state == 5) {
                tvState.setText("完成");
            }
            // Prefixing an empty string makes each value text, so a numeric value shows as digits
            // and is not looked up as a resource id.
            tvTrbz.setText("" + detailBean.getTrbz());
            tvXsje.setText("" + detailBean.getHxje());
            tvSbs.setText("" + detailBean.getSbs());
            tvHx.setText("" + detailBean.getHxs());
            tvDealer.setText(detailBean.getDealerName());
            tvSchemeName.setText(detailBean.getPlanName());
            // This view is always cleared, whatever the bean holds.
            tvHxqk.setText("");
            tvStoreAddress.setText(detailBean.getAddressDeatails());
            tvYqbz.setText(detailBean.getZxyq());
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that BtnFastClickUtils judges too close together are ignored.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back_statement_detail:
                finish();
                break;

        }
    }
}
