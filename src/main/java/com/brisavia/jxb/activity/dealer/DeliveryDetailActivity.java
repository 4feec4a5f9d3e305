/*
 * Shows one month's delivery statement for the current dealer. The trade month and its date-range
 * text arrive as intent extras and are displayed at once. Then the month and the dealer id read
 * from MMKV are posted as JSON. On a success code, the summary amounts fill ten text views and the
 * line items replace the list's empty contents. A toggle button hides and shows the two summary
 * blocks, and a back button closes the screen.
 */
package com.brisavia.jxb.activity.dealer;

import android.annotation.SuppressLint;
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
import com.brisavia.jxb.adapter.dealeradapter.DeliveryDetailRvAdapter;
import com.brisavia.jxb.api.DeliveryDetailApi;
import com.brisavia.jxb.bean.DeliveryDetailParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.view.MediumBoldTextView;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class DeliveryDetailActivity extends BaseActivity implements View.OnClickListener {

    private MediumBoldTextView tvMonthDeliveryDetail;
    private TextView tvTimeDescDeliveryDetail;
    private TextView tvQcxjyeDeliveryDetail;
    private TextView tvQmxjyeDeliveryDetail;
    private TextView tvDkjeDeliveryDetail;
    private TextView tvFhjeDeliveryDetail;
    private TextView tvWfhjeDeliveryDetail;
    private TextView tvQcfyyeDeliveryDetail;
    private TextView tvQmfyyeDeliveryDetail;
    private TextView tvFyszjeDeliveryDetail;
    private TextView tvFysyDeliveryDetail;
    private TextView tvFytzDeliveryDetail;
    private ImageView ivHideDeliveryDetail;
    private RecyclerView rvDeliveryDetail;
    private LinearLayout lltXjHide;
    private LinearLayout lltFyHide;
    /**
     * Starts false, so the first toggle press hides both summary blocks.
     */
    private boolean isHide = false;
    private LinearLayout lltConfirmStatementDeliveryDetail;
    private DeliveryDetailRvAdapter detailRvAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_detail);
        initImmersionBar();
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back_delivery_detail).setOnClickListener(this);
        tvMonthDeliveryDetail = findViewById(R.id.tv_month_delivery_detail);
        tvTimeDescDeliveryDetail = findViewById(R.id.tv_start_end_date_delivery_detail);
        tvQcxjyeDeliveryDetail = findViewById(R.id.tv_qcxjye_delivery_detail);
        tvQmxjyeDeliveryDetail = findViewById(R.id.tv_qmxjye_delivery_detail);
        lltXjHide = findViewById(R.id.llt_xj_hide_delivery_detail);
        tvDkjeDeliveryDetail = findViewById(R.id.tv_dkje_delivery_detail);
        tvFhjeDeliveryDetail = findViewById(R.id.tv_fhje_delivery_detail);
        tvWfhjeDeliveryDetail = findViewById(R.id.tv_wfhje_delivery_detail);
        tvQcfyyeDeliveryDetail = findViewById(R.id.tv_qcfyye_delivery_detail);
        tvQmfyyeDeliveryDetail = findViewById(R.id.tv_qmfyye_delivery_detail);
        lltFyHide = findViewById(R.id.llt_fy_hide_delivery_detail);
        tvFyszjeDeliveryDetail = findViewById(R.id.tv_fyszje_delivery_detail);
        tvFysyDeliveryDetail = findViewById(R.id.tv_fysy_delivery_detail);
        tvFytzDeliveryDetail = findViewById(R.id.tv_fytz_delivery_detail);
        ivHideDeliveryDetail = findViewById(R.id.iv_close_delivery_detail);
        ivHideDeliveryDetail.setOnClickListener(this);
        rvDeliveryDetail = findViewById(R.id.rv_delivery_detail);
        // Lays the statement items out in a vertical list; the adapter is attached later, in
        // initData.
        rvDeliveryDetail.setLayoutManager(new LinearLayoutManager(this));
        lltConfirmStatementDeliveryDetail = findViewById(R.id.llt_confirm_statement_delivery_detail);
        TextView tvConfirmDeliveryDetail = findViewById(R.id.tv_confirm_statement_delivery_detail);
        tvConfirmDeliveryDetail.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        String tradeMonth = intent.getStringExtra("tradeMonth");
        String timeDesc = intent.getStringExtra("timeDesc");

        tvMonthDeliveryDetail.setText(tradeMonth);
        tvTimeDescDeliveryDetail.setText(timeDesc);
        // The adapter starts with no data, so the list stays empty until the request returns and
        // setData supplies the items.
        detailRvAdapter = new DeliveryDetailRvAdapter(null);
        rvDeliveryDetail.setAdapter(detailRvAdapter);
        // tradeMonth is sent as received; if the extra is missing it stays null, and Gson by
        // default leaves null fields out of the JSON.
        getDeliveryDetail(tradeMonth);
    }

    private void getDeliveryDetail(String tradeMonth) {
        DeliveryDetailParam deliveryDetailParam = new DeliveryDetailParam();
        deliveryDetailParam.setTradeMonth(tradeMonth);
        // The dealer id comes from local MMKV storage under DEALER_ID rather than from the intent,
        // so it must have been stored before this screen opens.
        int dealerId = MMKV.defaultMMKV().decodeInt("DEALER_ID");
        deliveryDetailParam.setDealerId(dealerId);
        EasyHttp.post(this)
                .api(DeliveryDetailApi.class)
                .json(new Gson().toJson(deliveryDetailParam))
                .request(new HttpCallbackProxy<DeliveryDetailApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(DeliveryDetailApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        // Only code 0 fills the screen. Other codes show the server message as a
                        // toast, and a success with null data changes nothing.
                        if (code == 0) {
                            DeliveryDetailApi.Bean.DataBean data = result.getData();
                            if (data != null) {
                                setData(data);
                            }
                        } else {
                            Toaster.showLong(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("确认对账单失败");
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    private void setData(DeliveryDetailApi.Bean.DataBean data) {
        DeliveryDetailApi.Bean.DataBean.StaticsBean statics = data.getStatics();
        if (statics != null) {
            tvQcxjyeDeliveryDetail.setText("¥" + statics.getBeginCashBalance());
            tvQmxjyeDeliveryDetail.setText("¥" + statics.getEndCashBalance());
            tvDkjeDeliveryDetail.setText("¥" + statics.getPaymentAmount());
            tvFhjeDeliveryDetail.setText("¥" + statics.getDeliveryAmount());
            tvWfhjeDeliveryDetail.setText("¥" + statics.getNoDeliveryAmount());
            tvQcfyyeDeliveryDetail.setText("¥" + statics.getBeginCostBalance());
            tvQmfyyeDeliveryDetail.setText("¥" + statics.getEndCostBalance());
            tvFyszjeDeliveryDetail.setText("¥" + statics.getBookCostBalance());
            tvFysyDeliveryDetail.setText("¥" + statics.getCostExpense());
            tvFytzDeliveryDetail.setText("¥" + statics.getCostChange());
        }
        List<DeliveryDetailApi.Bean.DataBean.ItemsBean> items = data.getItems();
        detailRvAdapter.setNewInstance(items);
    }

    @Override
    public void onClick(View v) {
        // Fast repeated taps are ignored before any view id is checked.
        if (BtnFastClickUtils.isFastClick()){
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_back_delivery_detail) {
            this.finish();
        } else if (id == R.id.iv_close_delivery_detail) {
            // Shows or hides both summary blocks together and swaps the icon: ic_open while they
            // are hidden, ic_close while they are shown.
            if (isHide) {
                lltFyHide.setVisibility(View.VISIBLE);
                lltXjHide.setVisibility(View.VISIBLE);
                isHide = false;
                ivHideDeliveryDetail.setImageDrawable(getDrawable(R.drawable.ic_close));
            } else {
                lltFyHide.setVisibility(View.GONE);
                lltXjHide.setVisibility(View.GONE);
                isHide = true;
                ivHideDeliveryDetail.setImageDrawable(getDrawable(R.drawable.ic_open));
            }
        }
    }
}
