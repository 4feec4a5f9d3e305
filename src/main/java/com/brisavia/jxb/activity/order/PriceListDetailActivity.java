/*
 * Shows the details of one price list. It reads the "priceId" extra, posts it as JSON to the
 * price-detail endpoint and, when the result code is zero, fills the header text views and gives
 * the goods rows to a list adapter. initView has to run before initData, because the response
 * callback writes into the views that initView looks up. Tapping back closes the screen, and quick
 * repeated taps are ignored.
 */
package com.brisavia.jxb.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.brisavia.jxb.adapter.PriceListDetailRvAdapter;
import com.brisavia.jxb.api.PriceDetailWithTempStoreApi;
import com.brisavia.jxb.bean.PriceDetailWithTempStoreParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;

import java.util.List;

public class PriceListDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvNamePriceListDetail;
    private TextView tvCodePriceListDetail;
    private TextView tvChannelPriceListDetail;
    private TextView tvBiaAreaPriceListDetail;
    private TextView tvCustomerPriceListDetail;
    private RecyclerView rvPriceListDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_list_detail);
        initImmersionBar();

        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back_price_list_detail).setOnClickListener(this);
        tvNamePriceListDetail = findViewById(R.id.tv_name_price_list_detail);
        tvCodePriceListDetail = findViewById(R.id.tv_code_price_list_detail);
        tvChannelPriceListDetail = findViewById(R.id.tv_channel_price_list_detail);
        tvBiaAreaPriceListDetail = findViewById(R.id.tv_big_area_price_list_detail);
        tvCustomerPriceListDetail = findViewById(R.id.tv_customer_price_list_detail);
        rvPriceListDetail = findViewById(R.id.rv_price_list_detail);
        rvPriceListDetail.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initData() {

        Intent intent = getIntent();
        // When the extra is missing this gives 0, and 0 is still sent as the price id, since
        // nothing here rejects it.
        int priceId = intent.getIntExtra("priceId", 0);
        getGoodsPriceDetail(priceId);
    }

    private void getGoodsPriceDetail(int priceId) {

        PriceDetailWithTempStoreParam param = new PriceDetailWithTempStoreParam();
        param.setPriceId(priceId);

        // The parameter object is turned into a JSON string by Gson and sent as the request body,
        // so the field names of PriceDetailWithTempStoreParam decide the keys the server receives.
        String jsonStr = new Gson().toJson(param);
        EasyHttp.post(this)
                .api(new PriceDetailWithTempStoreApi())
                .json(jsonStr)
                .request(new HttpCallbackProxy<PriceDetailWithTempStoreApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(PriceDetailWithTempStoreApi.Bean bean) {
                        super.onHttpSuccess(bean);
                        // Only a code of 0 counts as success. Any other code shows the server's
                        // message as a long toast and leaves the views as they were.
                        if (bean.getCode() == 0) {

                            PriceDetailWithTempStoreApi.Bean.DataBean dataBean = bean.getData();
                            // If the payload is null, nothing is filled in and no message is
                            // shown.
                            if (dataBean != null) {
                                setData(dataBean);
                            }

                        } else {
                            Toaster.showLong(bean.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // A transport failure is only logged here, so the screen keeps its layout
                        // defaults.
                        LogUtils.d("获取价目表详情失败");
                    }
                });

    }

    private void setData(PriceDetailWithTempStoreApi.Bean.DataBean dataBean) {

        PriceDetailWithTempStoreApi.Bean.DataBean.DetailBean detailBean = dataBean.getDetail();
        // Without a detail block, every text view and the list stay untouched.
        if (detailBean != null) {

            tvNamePriceListDetail.setText(detailBean.getPriceName());
            tvCodePriceListDetail.setText(detailBean.getPriceCode());
            tvChannelPriceListDetail.setText(detailBean.getChannelNames());
            tvCustomerPriceListDetail.setText(detailBean.getDealerNames());
            List<PriceDetailWithTempStoreApi.Bean.DataBean.DetailBean.GoodsPriceGoodsResultsBean> goodsPriceGoodsResultsBeans = detailBean.getGoodsPriceGoodsResults();

            // A new adapter is built for each response and set on the list, replacing any earlier
            // one instead of updating it.
            PriceListDetailRvAdapter priceListDetailRvAdapter = new PriceListDetailRvAdapter(goodsPriceGoodsResultsBeans);
            rvPriceListDetail.setAdapter(priceListDetailRvAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that come too close after the previous one are dropped, so a double tap cannot
        // finish the activity twice.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.iv_back_price_list_detail:
                finish();
                break;
        }
    }
}
