/*
 * Shows one write-off application for a promotion plan and the customers taking part. initData
 * reads dealerCode, type and code from the Intent and posts a detail query. On success, setData
 * fills the header from the first page entry and then chains a second request for up to 50
 * customers, keyed by that entry's plan and write-off ids. Both callbacks branch on the result
 * code: 0 renders, 2 triggers re-login, and any other code toasts the message; network failures
 * are only logged. The header arrow toggles the top data block, and isClose tracks its state.
 */
package com.brisavia.jxb.activity.promotion;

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

public class CancellationApplyDetailPromotionActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvPlanName;
    private TextView tvPlanTypeName;
    private TextView tvExecutionDepartment;
    private ImageView ivCheckState;
    private TextView tvOnlyFiftyText;
    private ImageView ivOpenOrCloseApplyDetail;
    private LinearLayout lltTopContainerApplyDetail;
    private TextView tvApplyOrderCode;
    private TextView tvApplyPerson;
    private TextView tvApplyTime;
    private TextView tvTotalCustomerCount;
    private RecyclerView rvTotalCustomer;
    private TextView tvApplyTotalAmount;
    private TextView tvApplyAmount;
    /**
     * false means the top block is shown; the screen starts expanded.
     */
    private boolean isClose = false;
    private Context context;
    /**
     * dealerCode and code come from the Intent and are sent as query filters; code is also
     * displayed as the application number.
     */
    private String dealerCode;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancellation_apply_detail_promotion);
        initImmersionBar();
        initView();
        // initView runs first because the request callbacks write into the views it binds.
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back_cancellation_apply_detail).setOnClickListener(this);
        tvPlanName = (TextView) findViewById(R.id.tv_plan_name_cancellation_apply_detail);
        tvPlanTypeName = (TextView) findViewById(R.id.tv_plan_type_name_cancellation_apply_detail);
        tvExecutionDepartment = (TextView) findViewById(R.id.tv_execution_department_cancellation_apply_detail);
        ivCheckState = (ImageView) findViewById(R.id.iv_check_state_cancellation_apply_detail);
        tvOnlyFiftyText = (TextView) findViewById(R.id.tv_only_fifty_text);
        ivOpenOrCloseApplyDetail = (ImageView) findViewById(R.id.iv_open_or_close_top_data_cancellation_apply_detail);
        ivOpenOrCloseApplyDetail.setOnClickListener(this);
        lltTopContainerApplyDetail = (LinearLayout) findViewById(R.id.llt_container_top_data_cancellation_apply_detail);
        tvApplyOrderCode = (TextView) findViewById(R.id.tv_apply_code_cancellation_apply_detail);
        tvApplyPerson = (TextView) findViewById(R.id.tv_apply_person_cancellation_apply_detail);
        tvApplyTime = (TextView) findViewById(R.id.tv_apply_time_cancellation_apply_detail);
        tvTotalCustomerCount = (TextView) findViewById(R.id.tv_total_customer_count);
        rvTotalCustomer = (RecyclerView) findViewById(R.id.rv_customer_cancellation_apply_detail);
        tvApplyTotalAmount = (TextView) findViewById(R.id.tv_apply_total_amount_cancellation_apply_detail);
        tvApplyAmount = (TextView) findViewById(R.id.tv_apply_amount_cancellation_apply_detail);
    }

    private void initData() {
        context = CancellationApplyDetailPromotionActivity.this;
        Intent intent = getIntent();
        dealerCode = intent.getStringExtra("dealerCode");
        // type is only handed to the CancellationApplyDetailApi constructor and is not stored.
        String type = intent.getStringExtra("type");
        code = intent.getStringExtra("code");
        getDetail(type);
    }

    private void getDetail(String type) {
        CancellationApplyDetailParam cancellationApplyDetailParam = new CancellationApplyDetailParam();
        // A page of 20 is requested, but setData reads only the first entry.
        cancellationApplyDetailParam.setPageIndex(1);
        cancellationApplyDetailParam.setPageSize(20);
        CancellationApplyDetailParam.ParamBean paramBean = new CancellationApplyDetailParam.ParamBean();
        paramBean.setDealerCode(dealerCode);
        paramBean.setCode(code);
        cancellationApplyDetailParam.setParam(paramBean);
        // The request body is the parameter object serialized to JSON by Gson.
        EasyHttp.post(this)
                .api(new CancellationApplyDetailApi(type))
                .json(new Gson().toJson(cancellationApplyDetailParam))
                .request(new HttpCallbackProxy<CancellationApplyDetailApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(CancellationApplyDetailApi.Bean result) {
                        super.onHttpSuccess(result);
                        // This local code shadows the field code inside the callback; the field
                        // keeps the Intent value.
                        int code = result.getCode();
                        if (code == 0) {//成功
                            CancellationApplyDetailApi.Bean.DataBean data = result.getData();
                            // A success response with no data leaves every view at its layout
                            // default.
                            if (data != null) {
                                setData(data);
                            }
                        } else if (code == 2) {//需要重新登录
                            ReLoginUtils.needReLogin(CancellationApplyDetailPromotionActivity.this, result.getMessage());
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // A failure is only logged, with no message shown, so the screen stays
                        // unfilled.
                        LogUtils.d("获取核销申请详情失败");
                    }
                });
    }

    /**
     * Called only from setData, so it runs only after a successful detail response with at least
     * one entry.
     */
    private void getCustomerList(int planId, int writeoffId) {
        WriteoffRecordCustomerPageParam param = new WriteoffRecordCustomerPageParam();
        param.setPageIndex(1);
        // The page size of 50 matches the notice toggled in the callback below.
        param.setPageSize(50);
        WriteoffRecordCustomerPageParam.ParamBean paramBean = new WriteoffRecordCustomerPageParam.ParamBean();
        paramBean.setPlanId(planId);
        paramBean.setWriteoffId(writeoffId);
        param.setParam(paramBean);
        EasyHttp.post(this)
                .api(new WriteoffRecordCustomerPageApi("promotion"))
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<WriteoffRecordCustomerPageApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(WriteoffRecordCustomerPageApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        if (code == 0) {//成功
                            WriteoffRecordCustomerPageApi.Bean.DataBean data = result.getData();
                            if (data != null) {
                                int totalCount = data.getTotalItems();
                                tvTotalCustomerCount.setText("共" + totalCount + "个");
                                // For example, a total of 73 shows "共73个" and makes the notice
                                // visible, since the list holds at most 50. A total of exactly 50
                                // hides it.
                                if (totalCount > 50) {
                                    tvOnlyFiftyText.setVisibility(View.VISIBLE);
                                } else {
                                    tvOnlyFiftyText.setVisibility(View.GONE);
                                }
                                setAdapter(data);
                            }
                        } else if (code == 2) {//需要重新登录
                            ReLoginUtils.needReLogin(CancellationApplyDetailPromotionActivity.this, result.getMessage());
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
        // Each response sets a layout manager and a new adapter over the returned page list.
        rvTotalCustomer.setLayoutManager(new LinearLayoutManager(this));
        List<WriteoffRecordCustomerPageApi.Bean.DataBean.PageListBean> pageList = data.getPageList();
        CancellationApplyCustomerRvAdapter adapter = new CancellationApplyCustomerRvAdapter(pageList);
        rvTotalCustomer.setAdapter(adapter);
    }

    private void setData(CancellationApplyDetailApi.Bean.DataBean data) {
        int totalItem = data.getTotalItems();
        List<CancellationApplyDetailApi.Bean.DataBean.PageListBean> pageList = data.getPageList();
        // An empty or missing list leaves all views untouched and sends no customer request.
        if (pageList != null && pageList.size() > 0) {
            CancellationApplyDetailApi.Bean.DataBean.PageListBean pageListBean = pageList.get(0);
            // The customer request is asynchronous, so it is sent before the header fields below
            // are filled.
            getCustomerList(pageListBean.getPlanId(), pageListBean.getWriteoffId());
            // A stroke width of 1 with FILL_AND_STROKE on the view's own paint thickens the plan
            // name's glyphs so they look bold.
            TextPaint paint = tvPlanName.getPaint();
            paint.setStrokeWidth(1.0f);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            tvPlanName.setText(pageListBean.getPlanName());
            String planTypeName = pageListBean.getPlanTypeName();
            // An empty type name hides the view. setData touches this view only once per response,
            // so it is never made visible again here.
            if (TextUtils.isEmpty(planTypeName)) {
                tvPlanTypeName.setVisibility(View.GONE);
            } else {
                tvPlanTypeName.setText(planTypeName);
            }
            // Start and end times are joined with "至".
            tvExecutionDepartment.setText(pageListBean.getStartTime() + "至" + pageListBean.getEndTime());
            // The application number shown is the code from the Intent, not a value from the
            // response.
            tvApplyOrderCode.setText(code);
            tvApplyPerson.setText(pageListBean.getCreator());
            tvApplyTime.setText(pageListBean.getCreateTime() + "提交");
            // State 5 shows the already-checked icon; every other state shows the checking icon.
            if (pageListBean.getState() == 5){
                ivCheckState.setImageDrawable(getDrawable(R.drawable.ic_already_check));
            }else {
                ivCheckState.setImageDrawable(getDrawable(R.drawable.ic_checking));
            }
            tvApplyTotalAmount.setText(String.valueOf(pageListBean.getSqze()));
            tvApplyAmount.setText(String.valueOf(pageListBean.getSqje()));
        }
    }

    @Override
    public void onClick(View v) {
        if (!BtnFastClickUtils.isFastClick()) {
            int id = v.getId();
            if (id == R.id.iv_back_cancellation_apply_detail) {
                finish();
            } else if (id == R.id.iv_open_or_close_top_data_cancellation_apply_detail) {
                // Expanded shows ic_close with the block visible; collapsed shows ic_open with it
                // gone. Each tap flips isClose.
                if (isClose) {
                    isClose = false;
                    ivOpenOrCloseApplyDetail.setImageDrawable(getDrawable(R.drawable.ic_close));
                    lltTopContainerApplyDetail.setVisibility(View.VISIBLE);
                } else {
                    isClose = true;
                    lltTopContainerApplyDetail.setVisibility(View.GONE);
                    ivOpenOrCloseApplyDetail.setImageDrawable(getDrawable(R.drawable.ic_open));
                }
            }
        }
    }
}
