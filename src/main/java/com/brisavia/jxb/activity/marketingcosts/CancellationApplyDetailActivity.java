/*
 * Shows one write-off application and the customers taking part in it, using two chained requests.
 * initData reads the dealer code, application code and type from the Intent, and getDetail posts
 * them to CancellationApplyDetailApi for page 1 with a page size of 20. When the reply has
 * entries, setData fills the header from the first entry only and then calls getCustomerList with
 * that entry's plan and write-off ids. That reply is shown in a RecyclerView through setAdapter,
 * so the customer request starts only after a detail request succeeds with a non-empty page list.
 * A toggle button collapses and expands the top data block, tracked by isClose.
 */
package com.brisavia.jxb.activity.marketingcosts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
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
import com.brisavia.jxb.adapter.CancellationApplyCustomerRvAdapter;
import com.brisavia.jxb.api.CancellationApplyDetailApi;
import com.brisavia.jxb.api.WriteoffRecordCustomerPageApi;
import com.brisavia.jxb.bean.CancellationApplyDetailParam;
import com.brisavia.jxb.bean.WriteoffRecordCustomerPageParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;

import java.util.List;

public class CancellationApplyDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * dealerCode and code are kept from the Intent because getDetail sends them and setData later
     * shows code as the application number.
     */
    private String dealerCode;
    private String code;
    /**
     * false means the top block is expanded; it starts false, so the first tap on the toggle
     * collapses it.
     */
    private boolean isClose;
    private Context context;

    private TextView tvPlanName;
    private TextView tvPlanTypeName;
    private ImageView ivCheckState;
    private TextView tvExecutionDepartment;
    private ImageView ivOpenOrCloseApplyDetail;
    private LinearLayout lltTopContainerApplyDetail;
    private TextView tvActivityFinishType;
    private TextView tvPayType;
    private TextView tvFyftRate;
    private TextView tvSchemeDes;
    private TextView tvApplyOrderCode;
    private TextView tvApplyPerson;
    private TextView tvApplyTime;
    private RecyclerView rvTotalCustomer;
    private TextView tvApplyTotalAmount;
    private TextView tvApplyTotalCompanyPay;
    private TextView tvTargetSaleAmount;
    private TextView tvSubject;
    private TextView tvPeriod;
    private TextView tvDept;
    private TextView tvProductType;
    private TextView tvMonthUse;
    private TextView tvApplyAmount;
    private TextView tvTotalCustomerCount;
    private TextView tvOnlyFiftyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancellation_apply_detail);
        initImmersionBar();
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back_cancellation_apply_detail).setOnClickListener(this);
        tvPlanName = findViewById(R.id.tv_plan_name_cancellation_apply_detail);
        tvPlanTypeName = findViewById(R.id.tv_plan_type_name_cancellation_apply_detail);
        tvExecutionDepartment = findViewById(R.id.tv_execution_department_cancellation_apply_detail);
        ivCheckState = findViewById(R.id.iv_check_state_cancellation_apply_detail);
        tvOnlyFiftyText = findViewById(R.id.tv_only_fifty_text);
        ivOpenOrCloseApplyDetail = findViewById(R.id.iv_open_or_close_top_data_cancellation_apply_detail);
        // The toggle icon shares onClick with the back arrow, and onClick tells them apart by view
        // id.
        ivOpenOrCloseApplyDetail.setOnClickListener(this);
        lltTopContainerApplyDetail = findViewById(R.id.llt_container_top_data_cancellation_apply_detail);
        tvActivityFinishType = findViewById(R.id.tv_activity_finish_type_cancellation_apply_detail);
        tvPayType = findViewById(R.id.tv_pay_type_cancellation_apply_detail);
        tvFyftRate = findViewById(R.id.tv_fyft_rate_cancellation_apply_detail);
        tvSchemeDes = findViewById(R.id.tv_scheme_des_cancellation_apply_detail);
        tvApplyOrderCode = findViewById(R.id.tv_apply_code_cancellation_apply_detail);
        tvApplyPerson = findViewById(R.id.tv_apply_person_cancellation_apply_detail);
        tvApplyTime = findViewById(R.id.tv_apply_time_cancellation_apply_detail);
        tvTotalCustomerCount = findViewById(R.id.tv_total_customer_count);
        rvTotalCustomer = findViewById(R.id.rv_customer_cancellation_apply_detail);
        tvApplyTotalAmount = findViewById(R.id.tv_apply_total_amount_cancellation_apply_detail);
        tvApplyTotalCompanyPay = findViewById(R.id.tv_apply_total_company_pay_amount_cancellation_apply_detail);
        tvTargetSaleAmount = findViewById(R.id.tv_target_sale_amount_cancellation_apply_detail);
        tvSubject = findViewById(R.id.tv_subject_cancellation_apply_detail);
        tvPeriod = findViewById(R.id.tv_department_cancellation_apply_detail);
        tvDept = findViewById(R.id.tv_dept_cancellation_apply_detail);
        tvProductType = findViewById(R.id.tv_product_type_cancellation_apply_detail);
        tvMonthUse = findViewById(R.id.tv_month_use_cancellation_apply_detail);
        tvApplyAmount = findViewById(R.id.tv_apply_amount_cancellation_apply_detail);
    }

    private void initData() {
        context = this;
        Intent intent = getIntent();
        dealerCode = intent.getStringExtra("dealerCode");
        String type = intent.getStringExtra("type");
        code = intent.getStringExtra("code");
        // type goes straight to the API constructor and is not stored.
        getDetail(type);
    }

    private void getDetail(String type) {
        CancellationApplyDetailParam param = new CancellationApplyDetailParam();
        // Only the first page of up to 20 entries is requested, and setData reads only its first
        // entry.
        param.setPageIndex(1);
        param.setPageSize(20);
        CancellationApplyDetailParam.ParamBean paramBean = new CancellationApplyDetailParam.ParamBean();
        paramBean.setDealerCode(dealerCode);
        paramBean.setCode(code);
        param.setParam(paramBean);
        EasyHttp.post(this).api(new CancellationApplyDetailApi(type))
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<CancellationApplyDetailApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(CancellationApplyDetailApi.Bean result) {
                        super.onHttpSuccess(result);
                        // This local code is the response code and hides the code field inside the
                        // callback; setData is a method of the activity, so it still reads the
                        // field from the Intent.
                        int code = result.getCode();
                        if(code == 0){
                            CancellationApplyDetailApi.Bean.DataBean data = result.getData();
                            if(data != null){
                                setData(data);
                            }
                        }else if(code == 2){
                            ReLoginUtils.needReLogin(CancellationApplyDetailActivity.this, result.getMessage());
                        }else{
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取核销申请详情失败");
                    }
                });
    }

    /**
     * Called only from setData, with the ids of the first detail entry. It requests just the first
     * 50 customers and shows the server's total separately, so the user can tell when more exist
     * than are listed.
     */
    private void getCustomerList(int planId, int writeoffId) {
        WriteoffRecordCustomerPageParam param = new WriteoffRecordCustomerPageParam();
        param.setPageIndex(1);
        param.setPageSize(50);
        WriteoffRecordCustomerPageParam.ParamBean paramBean = new WriteoffRecordCustomerPageParam.ParamBean();
        paramBean.setPlanId(planId);
        paramBean.setWriteoffId(writeoffId);
        param.setParam(paramBean);
        EasyHttp.post(this).api(new WriteoffRecordCustomerPageApi(""))
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<WriteoffRecordCustomerPageApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(WriteoffRecordCustomerPageApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        if(code == 0){
                            WriteoffRecordCustomerPageApi.Bean.DataBean data = result.getData();
                            if(data != null){
                                int totalItems = data.getTotalItems();
                                // e.g. totalItems 73 shows 共73个 and makes the notice visible,
                                // because only 50 were requested; a total of 50 or fewer hides it.
                                tvTotalCustomerCount.setText("共" + totalItems + "个");
                                if(totalItems > 50){
                                    tvOnlyFiftyText.setVisibility(View.VISIBLE);
                                }else{
                                    tvOnlyFiftyText.setVisibility(View.GONE);
                                }
                                setAdapter(data);
                            }
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(CancellationApplyDetailActivity.this, result.getMessage());
                        } else {
                            Toaster.show(result.getMessage());
                        }

                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取参与客户列表失败");
                    }
                });
    }

    private void setAdapter(WriteoffRecordCustomerPageApi.Bean.DataBean data) {
        // A new layout manager and adapter are set on each call, and the adapter gets the page
        // list as returned, which can hold fewer rows than totalItems.
        rvTotalCustomer.setLayoutManager(new LinearLayoutManager(this));
        List<WriteoffRecordCustomerPageApi.Bean.DataBean.PageListBean> pageList = data.getPageList();
        CancellationApplyCustomerRvAdapter adapter = new CancellationApplyCustomerRvAdapter(pageList);
        rvTotalCustomer.setAdapter(adapter);
    }

    private void setData(CancellationApplyDetailApi.Bean.DataBean data) {
        int totalItems = data.getTotalItems();
        List<CancellationApplyDetailApi.Bean.DataBean.PageListBean> pageList = data.getPageList();
        // A null or empty page list leaves every header view untouched and sends no customer
        // request.
        if(pageList != null && pageList.size() > 0){
            CancellationApplyDetailApi.Bean.DataBean.PageListBean pageListBean = pageList.get(0);
            // The customer request starts here with the plan and write-off ids of this first
            // entry, and its reply is handled separately in getCustomerList.
            getCustomerList(pageListBean.getPlanId(), pageListBean.getWriteoffId());
            // A 1px stroke drawn together with the fill gives the plan name a bold look.
            TextPaint tp = tvPlanName.getPaint();
            tp.setStrokeWidth(1);
            tp.setStyle(Paint.Style.FILL_AND_STROKE);
            tvPlanName.setText(pageListBean.getPlanName());
            String planTypeName = pageListBean.getPlanTypeName();
            // A null or empty type name hides the view instead of showing blank text, and nothing
            // here makes it visible again.
            if(TextUtils.isEmpty(planTypeName)){
                tvPlanTypeName.setVisibility(View.GONE);
            }else{
                tvPlanTypeName.setText(planTypeName);
            }
            // Despite the view's name, it shows the period as start and end joined by 至.
            tvExecutionDepartment.setText(pageListBean.getStartTime() + "至" + pageListBean.getEndTime());
            tvActivityFinishType.setText("-");
            // Both this view and tvProductType below show getProductType().
            tvPayType.setText(pageListBean.getProductType());
            tvFyftRate.setText("-");
            tvSchemeDes.setText(pageListBean.getIllustrate());
            // code here is the field taken from the Intent, not a value from the response.
            tvApplyOrderCode.setText(code);
            tvApplyPerson.setText(pageListBean.getCreator());
            // The creation time is followed by 提交, so time T reads "T提交".
            tvApplyTime.setText(pageListBean.getCreateTime() + "提交");
            // State 5 shows the already-checked icon, and every other state shows the checking
            // icon.
            if(pageListBean.getState() == 5){
                ivCheckState.setImageDrawable(getDrawable(R.drawable.ic_already_check));
            }else{
                ivCheckState.setImageDrawable(getDrawable(R.drawable.ic_checking));
            }
            // The amounts are turned into text with String.valueOf, so they appear in Java's
            // default string form with no number formatting.
            tvApplyTotalAmount.setText(String.valueOf(pageListBean.getSqze()));
            tvApplyTotalCompanyPay.setText(String.valueOf(pageListBean.getSqzegs()));
            tvTargetSaleAmount.setText(String.valueOf(pageListBean.getMbxe()));
            tvSubject.setText(pageListBean.getSubject());
            tvPeriod.setText(pageListBean.getPeriod());
            tvDept.setText(pageListBean.getDepartmentName());
            tvProductType.setText(pageListBean.getProductType());
            tvMonthUse.setText(String.valueOf(pageListBean.getYdkyys()));
            tvApplyAmount.setText(String.valueOf(pageListBean.getSqje()));
        }
    }

    @Override
    public void onClick(View v) {
        if(!BtnFastClickUtils.isFastClick()){
            int id = v.getId();
            if(id == R.id.iv_back_cancellation_apply_detail){
                finish();
            }else if(id == R.id.iv_open_or_close_top_data_cancellation_apply_detail){
                // Expanding shows the block with the close icon and collapsing hides it with the
                // open icon, so after each tap the icon matches the next action.
                if(isClose){
                    isClose = false;
                    ivOpenOrCloseApplyDetail.setImageDrawable(getDrawable(R.drawable.ic_close));
                    lltTopContainerApplyDetail.setVisibility(View.VISIBLE);
                }else{
                    isClose = true;
                    lltTopContainerApplyDetail.setVisibility(View.GONE);
                    ivOpenOrCloseApplyDetail.setImageDrawable(getDrawable(R.drawable.ic_open));
                }
            }
        }
    }
}
