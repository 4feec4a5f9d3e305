/*
 * Shows the detail of one submitted report. It reads record, plan, shop and dealer ids plus a type
 * string from the launching intent, posts them as JSON through EasyHttp, and fills the header,
 * status and evaluation views from the reply. The reply's template content list becomes stacked
 * rows inside one container, each inflated by component kind as plain text, a file-name list or a
 * four-column photo grid. Plan fields kept from the reply are forwarded when the user opens the
 * plan view, so that button only carries data after a successful load.
 */
package com.brisavia.jxb.activity.marketingcosts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.activity.WatchPicActivity;
import com.brisavia.jxb.adapter.DailyWorkDetailImageRvAdapter;
import com.brisavia.jxb.adapter.WatchFileRvAdapter;
import com.brisavia.jxb.api.ReportDetailApi;
import com.brisavia.jxb.bean.ReportDetailParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 简介：上报详情
 *
 */
public class ReportDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvPlanName;
    private TextView tvState;
    private TextView tvShopName;
    private TextView tvEvaluateState;
    private TextView tvCreator;
    private TextView tvReportTime;
    private LinearLayout lltContainer;
    /**
     * Passed to ReportDetailApi and compared with "promotion" to hide the state and evaluation
     * views; null if the launching intent has no "type" extra.
     */
    private String type;
    /**
     * Ids read from the intent, defaulting to 0 when the extra is absent, and copied into
     * ReportDetailParam by getData.
     */
    private int recordId;
    private int planId;
    private int shopId;
    private int dealerId;
    /**
     * Kept from the reply and forwarded in onClick; it stays null until a successful response
     * arrives.
     */
    private String planName;
    private TextView tvEvaluateResult;
    private TextView tvEvaluateOpinion;
    private TextView tvEvaluateRemark;
    private TextView tvEvaluater;
    private TextView tvEvaluateTime;
    private LinearLayout lltEvaluateMsgReportDetail;
    /**
     * Filled along with planName from the reply, only to be handed on to ActivitySchemeActivity.
     */
    private String planTypeName;
    private String startTime;
    private String des;
    private String endTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_detail);
        initImmersionBar();
        // initView must run first, because the response callback started by initData writes into
        // the views found there.
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back_report_detail).setOnClickListener(this);
        tvPlanName = findViewById(R.id.tv_plan_name_report_detail);
        TextPaint paint = tvPlanName.getPaint();
        //描边加粗标题文字
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        findViewById(R.id.tv_watch_plan_detail).setOnClickListener(this);
        tvState = findViewById(R.id.tv_state_report_deatil);
        tvShopName = findViewById(R.id.tv_shop_name_report_detail);
        tvEvaluateState = findViewById(R.id.tv_evaluate_state_report_detail);
        tvCreator = findViewById(R.id.tv_creator_report_detail);
        tvReportTime = findViewById(R.id.tv_report_time_report_detail);
        lltContainer = findViewById(R.id.llt_container_report_detail);
        tvEvaluateResult = findViewById(R.id.tv_evaluate_result);
        tvEvaluateOpinion = findViewById(R.id.tv_evaluate_opinion);
        tvEvaluateRemark = findViewById(R.id.tv_evaluate_remark);
        tvEvaluater = findViewById(R.id.tv_evaluater);
        tvEvaluateTime = findViewById(R.id.tv_evaluate_time);
        lltEvaluateMsgReportDetail = findViewById(R.id.llt_evaluate_msg_report_detail);

    }

    private void initData() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        recordId = intent.getIntExtra("recordId", 0);
        planId = intent.getIntExtra("planId", 0);
        // Falls back to the "customerId" extra when "shopId" is missing, and to 0 when both are:
        // an intent carrying only customerId=12 gives shopId 12.
        shopId = intent.getIntExtra("shopId", intent.getIntExtra("customerId", 0));
        dealerId = intent.getIntExtra("dealerId", 0);
        getData();
    }

    private void getData() {
        ReportDetailParam param = new ReportDetailParam();
        param.setRecordId(recordId);
        param.setPlanId(planId);
        param.setDealerId(dealerId);
        // The shop id travels in the request under the customerId field.
        param.setCustomerId(shopId);
        // The param object is serialized with Gson into the JSON body, and the type string is
        // given to the ReportDetailApi constructor.
        EasyHttp.post(this).api(new ReportDetailApi(type))
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<ReportDetailApi.Bean>(this) {

                    @Override
                    public void onHttpSuccess(ReportDetailApi.Bean result) {
                        super.onHttpSuccess(result);
                        // A null body ends the callback with no message and no view change.
                        if (result == null) {
                            return;
                        }
                        int code = result.getCode();
                        ReportDetailApi.Bean.DataBean data;
                        // Code 0 is success, 2 sends the user to re-login with the server message,
                        // and any other code only shows that message as a toast.
                        if (code == 0) {
                            data = result.getData();
                            if (data != null) {
                                planName = data.getPlanName();
                                tvPlanName.setText(planName);
                                // For promotion reports the report state and the whole evaluation
                                // block are hidden, and tvEvaluateState is not written.
                                if ("promotion".equals(type)) {
                                    tvState.setVisibility(View.GONE);
                                    lltEvaluateMsgReportDetail.setVisibility(View.GONE);
                                } else {
                                    int state = data.getState();
                                    // State 0 shows not reported and 1 shows reported; any other
                                    // value leaves the layout's text.
                                    if (state == 0) {
                                        tvState.setText("未上报");
                                    } else if (state == 1) {
                                        tvState.setText("已上报");
                                    }
                                    lltEvaluateMsgReportDetail.setVisibility(View.VISIBLE);
                                    String evaluateState = data.getEvaluateState();
                                    // evaluateState is a string: "0" not evaluated, "1" pass, "2"
                                    // fail, each written to both the header label and the
                                    // evaluation block; other values change neither.
                                    if ("0".equals(evaluateState)) {
                                        tvEvaluateState.setText("未评价");
                                        tvEvaluateResult.setText("未评价");
                                    } else if ("1".equals(evaluateState)) {
                                        tvEvaluateState.setText("合格");
                                        tvEvaluateResult.setText("合格");
                                    } else if ("2".equals(evaluateState)) {
                                        tvEvaluateState.setText("不合格");
                                        tvEvaluateResult.setText("不合格");
                                    }

                                    tvEvaluateRemark.setText(data.getEvaluateRemarks());
                                    tvEvaluateOpinion.setText(data.getEvaluateOpinion());
                                    tvEvaluater.setText(data.getEvaluateBy());
                                    tvEvaluateTime.setText(data.getEvaluateTime());
                                }

                                // These views are filled for every type, promotion included.
                                tvShopName.setText(data.getShopName());
                                tvCreator.setText("上报人: " + data.getCreator());
                                tvReportTime.setText(data.getReportingTime());
                                // The plan fields are stored here only for the plan-detail button.
                                planTypeName = data.getPlanTypeName();
                                startTime = data.getStartTime();
                                endTime = data.getEndTime();
                                des = data.getIllustrate();

                                List<ReportDetailApi.Bean.DataBean.TemplatContentListBean> templatContentList = data.getTemplatContentList();
                                // Rows are appended rather than replaced, so each call adds more
                                // views to lltContainer.
                                if (templatContentList != null && templatContentList.size() > 0) {
                                    /*挨个从上到下加入内容item*/
                                    addView(templatContentList);

                                }
                            }
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(ReportDetailActivity.this, result.getMessage());
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // Failure is only logged; the views keep their layout defaults.
                        LogUtils.d("获取记录详情失败");
                    }
                });
    }

    /**
     * 挨个从上到下添加内容item
     */
    private void addView(List<ReportDetailApi.Bean.DataBean.TemplatContentListBean> templatContentList) {
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Items are added in list order; a componentsType outside the three branches adds nothing.
        for (int i = 0; i < templatContentList.size(); i++) {
            ReportDetailApi.Bean.DataBean.TemplatContentListBean bean = templatContentList.get(i);
            String componentsType = bean.getComponentsType();

            // All these kinds show the raw componentsContentJson string as the value next to the
            // item name.
            if ("date".equals(componentsType) || "datetime".equals(componentsType) || "text".equals(componentsType) || "number".equals(componentsType) || "positioning".equals(componentsType) || "checkbox".equals(componentsType) || "dropdown".equals(componentsType)) {
                View inflate = mInflater.inflate(R.layout.layout_daily_work_text_type, null);
                TextView tvKeyText = inflate.findViewById(R.id.tv_key_text_type);
                TextView tvValueText = inflate.findViewById(R.id.tv_value_text_type);
                tvKeyText.setText(bean.getName());
                tvValueText.setText(bean.getComponentsContentJson());
                lltContainer.addView(inflate);
            } else if ("file".equals(componentsType)) {
                /*附件*/
                View inflate = mInflater.inflate(R.layout.layout_daily_work_file_type, null);
                TextView tvKeyFile = inflate.findViewById(R.id.tv_key_text_type);
                RecyclerView rvValueFile = inflate.findViewById(R.id.rv_file_type);
                rvValueFile.setLayoutManager(new LinearLayoutManager(this));
                String componentsContentJson = bean.getComponentsContentJson();
                // With empty content no adapter is set, so only the name row is shown.
                if (!TextUtils.isEmpty(componentsContentJson)) {
                    String[] split = componentsContentJson.split(",");

                    List<String> lists = new ArrayList<>();
                    for (int j = 0; j < split.length; j++) {
                        String url = split[j];
                        if (!TextUtils.isEmpty(url)) {
                            // Each comma-separated entry is reduced to the text after its last
                            // slash: "a/b/report.pdf,c/d.xls" lists "report.pdf" and "d.xls";
                            // empty entries are skipped.
                            String[] strings = url.split("/");
                            String fileName = strings[strings.length - 1];
                            lists.add(fileName);
                        }
                    }
                    WatchFileRvAdapter watchFileRvAdapter = new WatchFileRvAdapter(lists);
                    rvValueFile.setAdapter(watchFileRvAdapter);
                }

                tvKeyFile.setText(bean.getName());
                lltContainer.addView(inflate);
            } else if ("photo".equals(componentsType)) {
                /*图片*/
                View inflate = mInflater.inflate(R.layout.layout_daily_work_photo_type, null);
                TextView tvKeyPhoto = inflate.findViewById(R.id.tv_key_photo_type);
                RecyclerView rvValuePhoto = inflate.findViewById(R.id.rv_photo_type);
                // Four photos per grid row.
                rvValuePhoto.setLayoutManager(new GridLayoutManager(this, 4));
                String componentsContentJson = bean.getComponentsContentJson();
                List<String> lists = new ArrayList<>();
                if (!TextUtils.isEmpty(componentsContentJson)) {
                    // Unlike the file branch, entries are kept whole, so the list holds the full
                    // strings that are passed on to the viewer.
                    String[] split = componentsContentJson.split(",");
                    for (int j = 0; j < split.length; j++) {
                        lists.add(split[j]);
                    }
                }
                int photosNumberMax = bean.getPhotosNumberMax();
                // The title shows the entry count over the item's maximum, so two entries with a
                // maximum of 9 give "Name(2/9)".
                tvKeyPhoto.setText(bean.getName() + "(" + lists.size() + "/" + photosNumberMax + ")");
                DailyWorkDetailImageRvAdapter dailyWorkDetailImageRvAdapter = new DailyWorkDetailImageRvAdapter(lists);
                rvValuePhoto.setAdapter(dailyWorkDetailImageRvAdapter);

                dailyWorkDetailImageRvAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                        // The listener captures this row's own list, so tapping a photo opens the
                        // viewer on that item's pictures at the tapped index.
                        if (!BtnFastClickUtils.isFastClick()) {
                            //查看大图
                            startActivity(new Intent(ReportDetailActivity.this, WatchPicActivity.class).putExtra("pics", (Serializable) lists).putExtra("currentItem", i));
                        }
                    }
                });
                lltContainer.addView(inflate);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Fast repeated taps are ignored for both buttons.
        if (!BtnFastClickUtils.isFastClick()) {
            int id = v.getId();
            if (id == R.id.iv_back_report_detail) {//返回
                finish();
            } else if (id == R.id.tv_watch_plan_detail) {//查看计划
                // The plan fields come from the last successful response; before one arrives they
                // are sent as null extras.
                startActivity(new Intent(this, ActivitySchemeActivity.class).putExtra("planName", planName).putExtra("planTypeName", planTypeName).putExtra("des", des).putExtra("startTime", startTime).putExtra("endTime", endTime));
            }
        }
    }
}
