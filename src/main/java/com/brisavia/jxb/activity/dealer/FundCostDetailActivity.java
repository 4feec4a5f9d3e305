/*
 * Shows one month's fund and cost statement for the current dealer. The month and time description
 * come from the launching Intent, and the dealer id comes from MMKV. Both are posted to
 * FundCostDetailApi, and setData fills the summary text views and the item RecyclerView from the
 * response. onCreate must run initView before initData, because initData writes into views that
 * initView binds. Clicks go through a fast-click guard, and the eye icon shows or hides both
 * summary blocks together by flipping isHide.
 */
package com.brisavia.jxb.activity.dealer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.adapter.dealeradapter.FundCostDetailRvAdapter;
import com.brisavia.jxb.api.FundCostDetailApi;
import com.brisavia.jxb.bean.FundCostDetailParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.view.MediumBoldTextView;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class FundCostDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivHideFundCostDetail;
    private LinearLayout lltXjHide;
    private LinearLayout lltFyHide;
    /**
     * True while both summary blocks are GONE. It starts false, so the amounts are visible when
     * the screen opens and the icon shows ic_close.
     */
    private boolean isHide = false;
    /**
     * Created in initData with no items and refilled by setData once the response arrives.
     */
    private FundCostDetailRvAdapter detailRvAdapter;
    private RecyclerView rvFundCostDetail;
    private LinearLayout lltConfirmStatementFundCostDetail;
    private MediumBoldTextView tvMonthFundCostDetail;
    private TextView tvTimeDescFundCostDetail;
    private TextView tvQcxjyeFundCostDetail;
    private TextView tvQmxjyeFundCostDetail;
    private TextView tvDkjeFundCostDetail;
    private TextView tvFhjeFundCostDetail;
    private TextView tvWfhjeFundCostDetail;
    private TextView tvQcfyyeFundCostDetail;
    private TextView tvQmfyyeFundCostDetail;
    private TextView tvFyszjeFundCostDetail;
    private TextView tvFysyFundCostDetail;
    private TextView tvFytzFundCostDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_cost_detail);

        // The order matters: initView must bind every view before initData sets text on them or
        // attaches the adapter.
        initImmersionBar();
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back_fund_cost_detail).setOnClickListener(this);
        tvMonthFundCostDetail = findViewById(R.id.tv_month_fund_cost_detail);
        tvTimeDescFundCostDetail = findViewById(R.id.tv_start_end_date_fund_cost_detail);
        tvQcxjyeFundCostDetail = findViewById(R.id.tv_qcxjye_fund_cost_detail);
        tvQmxjyeFundCostDetail = findViewById(R.id.tv_qmxjye_fund_cost_detail);
        lltXjHide = findViewById(R.id.llt_xj_hide_fund_cost_detail);
        tvDkjeFundCostDetail = findViewById(R.id.tv_dkje_fund_cost_detail);
        tvFhjeFundCostDetail = findViewById(R.id.tv_fhje_fund_cost_detail);
        tvWfhjeFundCostDetail = findViewById(R.id.tv_wfhje_fund_cost_detail);
        tvQcfyyeFundCostDetail = findViewById(R.id.tv_qcfyye_fund_cost_detail);
        tvQmfyyeFundCostDetail = findViewById(R.id.tv_qmfyye_fund_cost_detail);
        lltFyHide = findViewById(R.id.llt_fy_hide_fund_cost_detail);
        tvFyszjeFundCostDetail = findViewById(R.id.tv_fyszje_fund_cost_detail);
        tvFysyFundCostDetail = findViewById(R.id.tv_fysy_fund_cost_detail);
        tvFytzFundCostDetail = findViewById(R.id.tv_fytz_fund_cost_detail);

        //隐藏金额
        ivHideFundCostDetail = findViewById(R.id.iv_close_fund_cost_detail);
        ivHideFundCostDetail.setOnClickListener(this);

        //详单明细
        rvFundCostDetail = findViewById(R.id.rv_fund_cost_detail);
        // Without a layout manager the RecyclerView lays out no rows, so it is set here before
        // initData attaches the adapter.
        rvFundCostDetail.setLayoutManager(new LinearLayoutManager(this));

        //确认对账单
        lltConfirmStatementFundCostDetail = findViewById(R.id.llt_confirm_statement_fund_cost_detail);
        TextView tvConfirmStatementFundCostDetail = findViewById(R.id.tv_confirm_statement_fund_cost_detail);
        tvConfirmStatementFundCostDetail.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        // The same tradeMonth string is shown in the header and sent as the request parameter, so
        // what the user sees matches what was queried.
        String tradeMonth = intent.getStringExtra("tradeMonth");
        String timeDesc = intent.getStringExtra("timeDesc");
        tvMonthFundCostDetail.setText(tradeMonth);
        tvTimeDescFundCostDetail.setText(timeDesc);
        // The adapter starts with a null list, so the list stays empty until the response arrives
        // and setData replaces its data.
        detailRvAdapter = new FundCostDetailRvAdapter(null);
        rvFundCostDetail.setAdapter(detailRvAdapter);

        // The request is asynchronous, so the header text is already visible while the detail
        // loads.
        getFundCostDetail(tradeMonth);
    }

    @Override
    public void onClick(View v) {
        // While isFastClick reports a rapid repeat tap, the click is dropped, so one burst of taps
        // cannot toggle twice or call finish twice.
        if (!BtnFastClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.iv_back_fund_cost_detail:
                    finish();
                    break;
                case R.id.iv_close_fund_cost_detail:
                    // The cash block and the cost block always change visibility together, and the
                    // icon is swapped so it reflects the next action: ic_close while the amounts
                    // are shown, ic_open while they are hidden.
                    if (isHide) {
                        lltFyHide.setVisibility(View.VISIBLE);
                        lltXjHide.setVisibility(View.VISIBLE);
                        isHide = false;
                        ivHideFundCostDetail.setImageDrawable(getDrawable(R.drawable.ic_close));
                    } else {
                        lltFyHide.setVisibility(View.GONE);
                        lltXjHide.setVisibility(View.GONE);
                        isHide = true;
                        ivHideFundCostDetail.setImageDrawable(getDrawable(R.drawable.ic_open));
                    }
                    break;
            }
        }
    }

    private void getFundCostDetail(String tradeMonth) {
        FundCostDetailParam param = new FundCostDetailParam();
        param.setTradeMonth(tradeMonth);
        // The dealer id is read from the "DEALER_ID" key in the default MMKV instance; other
        // screens in this package read the same key.
        param.setDealerId(MMKV.defaultMMKV().decodeInt("DEALER_ID"));

        EasyHttp.post(this)
                .api(FundCostDetailApi.class)
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<FundCostDetailApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(FundCostDetailApi.Bean bean) {
                        super.onHttpSuccess(bean);
                        // Only code 0 is treated as success. Any other code just shows the
                        // server's message as a long toast and leaves the screen unchanged.
                        if (bean.getCode() == 0) {
                            FundCostDetailApi.Bean.DataBean data = bean.getData();
                            if (data != null && data != null) {
                                setData(data);
                            }
                        } else {
                            Toaster.showLong(bean.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // A network failure is only logged. The header from the Intent and the
                        // empty list stay on screen.
                        LogUtils.d("确认对账单失败");
                    }
                });
    }

    private void setData(FundCostDetailApi.Bean.DataBean data) {
        FundCostDetailApi.Bean.DataBean.StaticsBean staticsBean = data.getStatics();
        // If the statistics object is missing, the summary views keep their layout text, but the
        // item list below is still refreshed.
        if (staticsBean != null) {
            // Each amount is shown as "¥" joined to the value by string concatenation, with no
            // number formatting. For example, a value of "1200.00" is displayed as "¥1200.00".
            tvQcxjyeFundCostDetail.setText("¥" + staticsBean.getBeginCashBalance());
            tvQmxjyeFundCostDetail.setText("¥" + staticsBean.getEndCashBalance());
            tvDkjeFundCostDetail.setText("¥" + staticsBean.getPaymentAmount());
            tvFhjeFundCostDetail.setText("¥" + staticsBean.getDeliveryAmount());
            tvWfhjeFundCostDetail.setText("¥" + staticsBean.getNoDeliveryAmount());

            tvQcfyyeFundCostDetail.setText("¥" + staticsBean.getBeginCostBalance());
            tvQmfyyeFundCostDetail.setText("¥" + staticsBean.getEndCostBalance());
            tvFyszjeFundCostDetail.setText("¥" + staticsBean.getBookCostBalance());
            tvFysyFundCostDetail.setText("¥" + staticsBean.getCostExpense());
            tvFytzFundCostDetail.setText("¥" + staticsBean.getCostChange());
        }
        List<FundCostDetailApi.Bean.DataBean.ItemsBean> itemBeans = data.getItems();
        // setNewInstance swaps the adapter's whole data set for the response's item list in one
        // step.
        detailRvAdapter.setNewInstance(itemBeans);

    }
}
