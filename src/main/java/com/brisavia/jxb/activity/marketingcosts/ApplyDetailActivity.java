/*
 * Shows the detail of one marketing cost application fetched from the server. initData copies the
 * record's ids from the Intent into an ApplyDetailParam, and getData posts it as JSON through an
 * ApplyDetailApi built with the Intent's type. On a success code, setData copies the response into
 * the text views. The shop name comes from the Intent rather than the response, so it is kept in a
 * field until the reply arrives. A code of 2 starts the re-login flow, any other non-zero code
 * shows the server message, and a network failure is only logged.
 */
package com.brisavia.jxb.activity.marketingcosts;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.api.ApplyDetailApi;
import com.brisavia.jxb.bean.ApplyDetailParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;

public class ApplyDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvShopName;
    private TextView tvShopAddress;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvProductArea;
    private TextView tvActivityType;
    private TextView tvDealer;
    private TextView tvPaidItems;
    private TextView tvGhcl;
    private TextView tvFeePayType;
    private TextView tvApplyTotalAmount;
    private TextView tvPayAmount;
    private TextView tvSubject;
    private TextView tvPeriod;
    private TextView tvDeptApplyDetail;
    private TextView tvPayType;
    private TextView tvChannel;
    private TextView tvBiaArea;
    private TextView tvProvince;
    private TextView tvCity;
    private TextView tvLiablePerson;
    private TextView tvProductType;
    private TextView tvShopType;

    /**
     * Both are read from the Intent in initData. type chooses how ApplyDetailApi is built and
     * shopName is shown by setData, so initData must run before the request and before the reply
     * is handled.
     */
    private String type;
    private String shopName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_detail);
        initImmersionBar();
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back_apply_detail).setOnClickListener(this);
        tvShopName = findViewById(R.id.tv_shop_name_apply_detail);
        // A 1px stroke drawn together with the fill thickens the shop name into a bold look.
        TextPaint tp = tvShopName.getPaint();
        tp.setStrokeWidth(1);
        tp.setStyle(Paint.Style.FILL_AND_STROKE);
        tvShopAddress = findViewById(R.id.tv_shop_address_apply_detail);
        tvStartTime = findViewById(R.id.tv_start_time_apply_detail);
        tvEndTime = findViewById(R.id.tv_end_time_apply_detail);
        tvProductArea = findViewById(R.id.tv_product_area_apply_detail);
        tvActivityType = findViewById(R.id.tv_activity_type_apply_detail);
        tvDealer = findViewById(R.id.tv_dealer_apply_detail);
        tvPaidItems = findViewById(R.id.tv_paid_items);
        tvGhcl = findViewById(R.id.tv_ghcl_apply_detail);
        tvFeePayType = findViewById(R.id.tv_fee_pay_type_apply_detail);
        tvApplyTotalAmount = findViewById(R.id.tv_apply_total_amount_apply_detail);
        tvPayAmount = findViewById(R.id.tv_pay_amount_apply_detail);
        tvSubject = findViewById(R.id.tv_subject_apply_detail);
        tvPeriod = findViewById(R.id.tv_time_apply_detail);
        tvDeptApplyDetail = findViewById(R.id.tv_dept_apply_detail);
        tvPayType = findViewById(R.id.tv_pay_type_apply_detail);
        tvChannel = findViewById(R.id.tv_channel_apply_detail);
        tvBiaArea = findViewById(R.id.tv_big_area_apply_detail);
        tvProvince = findViewById(R.id.tv_province_apply_detail);
        tvCity = findViewById(R.id.tv_city_apply_detail);
        tvLiablePerson = findViewById(R.id.tv_liable_person_apply_detail);
        tvProductType = findViewById(R.id.tv_product_type_apply_detail);

        tvShopType = findViewById(R.id.tv_shop_type_apply_detail);
    }

    private void initData() {
        Intent intent = getIntent();
        this.type = intent.getStringExtra("type");
        this.shopName = intent.getStringExtra("shopName");
        // getIntExtra falls back to 0, so a missing id is sent as 0 rather than left out; e.g. an
        // Intent carrying only recordId 12 sends planId, dealerId, customerId and importInfoId as
        // 0.
        int recordId = intent.getIntExtra("recordId", 0);
        int planId = intent.getIntExtra("planId", 0);
        int dealerId = intent.getIntExtra("dealerId", 0);
        int customerId = intent.getIntExtra("customerId", 0);
        int importInfoId = intent.getIntExtra("importInfoId", 0);
        ApplyDetailParam param = new ApplyDetailParam();
        param.setRecordId(recordId);
        param.setPlanId(planId);
        param.setDealerId(dealerId);
        param.setCustomerId(customerId);
        param.setImportInfoId(importInfoId);
        getData(param);
    }

    private void getData(ApplyDetailParam param) {
        // The request is tied to this activity through EasyHttp.post(this), the callback proxy
        // also gets the activity, and the body is the Gson JSON of param.
        EasyHttp.post(this).api(new ApplyDetailApi(type))
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<ApplyDetailApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(ApplyDetailApi.Bean result) {
                        super.onHttpSuccess(result);
                        // A null body is dropped, so the views keep their layout text.
                        if(result == null){
                            return;
                        }
                        int code = result.getCode();
                        // Code 0 means success; data is applied only when present, so a success
                        // without data leaves the screen unchanged.
                        if(code == 0){
                            ApplyDetailApi.Bean.DataBean data = result.getData();
                            if(data != null){
                                setData(data);
                            }
                        }else if(code == 2){
                            // Code 2 passes the server message to ReLoginUtils for the re-login
                            // flow instead of showing a toast.
                            ReLoginUtils.needReLogin(ApplyDetailActivity.this, result.getMessage());
                        }else{
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // Transport failures are only logged, so the user sees no message and the
                        // fields stay as laid out.
                        LogUtils.d("获取申请详情失败");
                    }
                });

    }

    private void setData(ApplyDetailApi.Bean.DataBean data) {
        // The shop name is the one from the Intent, not a field of the response.
        tvShopName.setText(shopName);
        tvShopAddress.setText(data.getAddressDeatails());
        tvStartTime.setText(data.getStartTime());
        tvEndTime.setText(data.getEndTime());
        tvProductArea.setText(data.getCxdp());
        tvActivityType.setText(data.getHdlx());
        tvDealer.setText(data.getDealerName());
        tvGhcl.setText(data.getRemarks());
        // These three views, and the product type below, are always set to "-" whatever the
        // response contains.
        tvFeePayType.setText("-");
        tvApplyTotalAmount.setText("-");
        tvPayAmount.setText("-");
        tvSubject.setText(data.getSubject());
        tvPeriod.setText(data.getPeriod());
        tvDeptApplyDetail.setText(data.getDepartmentName());
        tvPayType.setText(data.getPaymentMethod());
        tvChannel.setText(data.getChannel());
        tvBiaArea.setText(data.getRegional());
        tvProvince.setText(data.getProvincial());
        tvCity.setText(data.getCity());
        tvLiablePerson.setText(data.getLiablePerson());
        tvProductType.setText("-");
        tvShopType.setText(data.getShopTypeName());
    }

    @Override
    public void onClick(View v) {
        // Fast repeated taps are ignored; the back arrow is the only view routed here.
        if(!BtnFastClickUtils.isFastClick()){
            int id = v.getId();
            if(id == R.id.iv_back_apply_detail){
                finish();
            }
        }
    }
}
