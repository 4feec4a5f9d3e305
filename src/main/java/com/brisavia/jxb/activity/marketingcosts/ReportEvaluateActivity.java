/*
 * Shows one reported activity record for review and sends back an evaluation of it. onCreate binds
 * the views, then initData reads the plan, record, dealer and shop ids from the launching intent
 * and posts them as JSON. On code 0, setData fills the header and addView builds one row per
 * template item. The plan fields kept by setData are what the plan-detail click forwards. The
 * result picker writes its choice into tvSelectEvaluateResult; submit reads that text back, posts
 * the evaluation, posts a refresh event on EventBus and closes the screen.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.activity.WatchPicActivity;
import com.brisavia.jxb.adapter.DailyWorkDetailImageRvAdapter;
import com.brisavia.jxb.adapter.WatchFileRvAdapter;
import com.brisavia.jxb.api.ActivityRecordInfoApi;
import com.brisavia.jxb.api.ReportEvaluateApi;
import com.brisavia.jxb.bean.ActivityRecordInfoParam;
import com.brisavia.jxb.bean.ReportEvaluateParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 评价上报界面
 */
public class ReportEvaluateActivity extends BaseActivity implements View.OnClickListener {


    private TextView tvPlanNameEvaluate;
    private TextView tvShopNameEvaluate;
    private TextView tvCreatorEvaluate;
    private TextView tvReportDeptEvaluate;
    private TextView tvPaidItems;
    private TextView tvZxyq;
    /**
     * Parent for the rows addView inflates, which are appended in the order of the template list.
     */
    private LinearLayout lltContainer;
    /**
     * Holds the chosen evaluation as text, and submit reads it back from here, so its exact
     * wording decides the state that is sent.
     */
    private TextView tvSelectEvaluateResult;
    private EditText etEvaluateOpinion;
    private EditText etEvaluateRemark;


    /**
     * Plan details stored by setData only so they can be forwarded to ActivitySchemeActivity; they
     * stay null until the record request succeeds.
     */
    private String planName;
    private String planTypeName;
    private String des;
    private String startTime;
    private String endTime;

    /**
     * Ids from the launching intent, each 0 when its extra is missing; recordId is also sent with
     * the evaluation.
     */
    private int planId;
    private int recordId;
    private int shopId;//客户
    private int dealerId;//经销商
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_evaluate);
        initImmersionBar();

        // initView must run first because the request callback and setData write into the views it
        // looks up.
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back_report_evaluate).setOnClickListener(this);
        findViewById(R.id.tv_watch_plan_detail_evaluate).setOnClickListener(this);
        tvPlanNameEvaluate = findViewById(R.id.tv_plan_name_evaluate);
        // A 1px stroke with FILL_AND_STROKE thickens the glyph outlines, so the plan name is drawn
        // heavier without changing the typeface.
        TextPaint tp = tvPlanNameEvaluate.getPaint();
        tp.setStrokeWidth(1f);
        tp.setStyle(Paint.Style.FILL_AND_STROKE);

        tvShopNameEvaluate = findViewById(R.id.tv_shop_name_evaluate);
        tvCreatorEvaluate = findViewById(R.id.tv_creator_evaluate);
        tvReportDeptEvaluate = findViewById(R.id.tv_report_dept_evaluate);
        tvPaidItems = findViewById(R.id.tv_paid_items);
        tvZxyq = findViewById(R.id.tv_zxyq);
        lltContainer = findViewById(R.id.llt_container_evaluate);
        tvSelectEvaluateResult = findViewById(R.id.tv_select_evaluate_result);
        tvSelectEvaluateResult.setOnClickListener(this);
        etEvaluateOpinion = findViewById(R.id.et_evaluate_opinion);
        etEvaluateRemark = findViewById(R.id.et_evaluate_remark);
        findViewById(R.id.btn_submit_report_evaluate).setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        planId = intent.getIntExtra("planId",0);
        recordId = intent.getIntExtra("recordId",0);
        dealerId  = intent.getIntExtra("dealerId",0);//经销商
        shopId = intent.getIntExtra("shopId",0);

        ActivityRecordInfoParam param = new ActivityRecordInfoParam();
        // shopId travels as the request's customer id.
        param.setCustomerId(shopId);
        param.setDealerId(dealerId);
        param.setRecordId(recordId);
        param.setPlanId(planId);

        getData(param);
    }
    private void getData(ActivityRecordInfoParam param) {
        // The param is serialised with Gson and posted as the raw JSON body; HttpCallbackProxy
        // ties the callback to this activity.
        Gson gson = new Gson();
        String rawJson = gson.toJson(param);
        EasyHttp.post(this)
                .api(new ActivityRecordInfoApi())
                .json(rawJson)
                .request(new HttpCallbackProxy<ActivityRecordInfoApi.Bean>(this) {

                    @Override
                    public void onHttpSuccess(ActivityRecordInfoApi.Bean result) {
                        super.onHttpSuccess(result);
                        // Code 0 fills the screen, code 2 hands the message to ReLoginUtils, and
                        // any other code only shows the server message; the message is toasted
                        // before the branch in every case.
                        int code = result.getCode();
                        Toaster.show(result.getMessage());
                        if (code == 0) {
                            ActivityRecordInfoApi.Bean.DataBean bean = result.getData();
                            // A success with no data leaves the views as laid out.
                            if (bean != null) {
                               setData(bean);
                            }
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(ReportEvaluateActivity.this, result.getMessage());
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // A network failure is only logged; the screen keeps its empty layout and
                        // no retry is made.
                        LogUtils.d("获取上报详情失败");

                    }
                });
    }


    /**
     * 设置上报详情数据
     *
     * @param bean
     */

    private void setData(ActivityRecordInfoApi.Bean.DataBean bean) {
        planName = bean.getPlanName();
        tvPlanNameEvaluate.setText(planName);

        tvShopNameEvaluate.setText(bean.getShopName());
        tvCreatorEvaluate.setText(bean.getCreator() + " " + bean.getReportingTime() + " 上报");
        tvReportDeptEvaluate.setText("上报人部门: " + bean.getDeptName());
        tvPaidItems.setText(bean.getPaidItemsName());
        tvZxyq.setText(bean.getRemarks());
        //活动方案详情
        des = bean.getIllustrate();
        startTime = bean.getStartTime();
        endTime = bean.getEndTime();
        planTypeName = bean.getPlanTypeName();

        List<ActivityRecordInfoApi.Bean.DataBean.TemplatContentListBean> contentList = bean.getTemplatContentList();
        // A null or empty template list adds no rows.
        if (contentList != null && contentList.size() > 0) {
           addView(contentList);
        }
    }

    private void addView(List<ActivityRecordInfoApi.Bean.DataBean.TemplatContentListBean> contentList) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < contentList.size(); i++) {
            ActivityRecordInfoApi.Bean.DataBean.TemplatContentListBean itemBean = contentList.get(i);
            String itemType = itemBean.getComponentsType();

            // Seven component types are shown as a plain name/value pair with the raw content
            // string as the value; types other than these, file and photo add no row.
            if ("date".equals(itemType) || "datetime".equals(itemType) || "text".equals(itemType) || "number".equals(itemType) || "positioning".equals(itemType) || "checkbox".equals(itemType) || "dropdown".equals(itemType)) {//文字
                // Each row is inflated without a parent and then appended, so it lands below the
                // previous item's row.
                View lltDailyWorkText = inflater.inflate(R.layout.layout_daily_work_text_type, null);
                TextView tvKeyTextType = lltDailyWorkText.findViewById(R.id.tv_key_text_type);
                TextView tvValueTextType = lltDailyWorkText.findViewById(R.id.tv_value_text_type);

                tvKeyTextType.setText(itemBean.getName());
                tvValueTextType.setText(itemBean.getComponentsContentJson());
                lltContainer.addView(lltDailyWorkText);
            } else if ("file".equals(itemType)) {//文件
                View lltDailyWorkFile = inflater.inflate(R.layout.layout_daily_work_file_type, null);
                TextView tvKeyFileType = lltDailyWorkFile.findViewById(R.id.tv_key_text_type);
                RecyclerView rvFileType = lltDailyWorkFile.findViewById(R.id.rv_file_type);
                rvFileType.setLayoutManager(new LinearLayoutManager(this));

                // Content is a comma-separated list of paths, and each non-empty entry is cut to
                // the text after its last slash, so "docs/a.pdf,img/b.doc" lists "a.pdf" and
                // "b.doc".
                String dataJson = itemBean.getComponentsContentJson();
                // With empty content no adapter is set and the row shows only its title.
                if (!TextUtils.isEmpty(dataJson)) {
                    String[] files = dataJson.split(",");
                    List<String> mlists = new ArrayList<>();
                    for (int j = 0; j < files.length; j++) {
                        String file = files[j];
                        if (!TextUtils.isEmpty(file)) {
                            String[] split = file.split("/");
                            int length = split.length;
                            String fileName = split[length - 1];
                            mlists.add(fileName);
                        }
                    }
                    WatchFileRvAdapter watchFileRvAdapter = new WatchFileRvAdapter(mlists);
                    rvFileType.setAdapter(watchFileRvAdapter);
                }

                tvKeyFileType.setText(itemBean.getName());

                lltContainer.addView(lltDailyWorkFile);
            } else if ("photo".equals(itemType)) {//照片
                View lltDailyWorkPhotoType = inflater.inflate(R.layout.layout_daily_work_photo_type, null);
                TextView tvKeyPhotoType = lltDailyWorkPhotoType.findViewById(R.id.tv_key_photo_type);
                RecyclerView rvPhotoType = lltDailyWorkPhotoType.findViewById(R.id.rv_photo_type);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
                rvPhotoType.setLayoutManager(gridLayoutManager);
                // Photo content is also comma-separated, but entries are kept whole, both as the
                // adapter's image sources and as the viewer's list.
                String photoJson = itemBean.getComponentsContentJson();
                List<String> photos = new ArrayList<>();
                if (!TextUtils.isEmpty(photoJson)) {
                    String[] split = photoJson.split(",");
                    for (int j = 0; j < split.length; j++) {
                        photos.add(split[j]);
                    }
                }
                int max = itemBean.getPhotosNumberMax();
                // The title puts the number of entries against the item's maximum, e.g. 3 photos
                // with a maximum of 9 render as name(3/9).
                tvKeyPhotoType.setText(itemBean.getName() + "(" + photos.size() + "/" + max + ")");
                DailyWorkDetailImageRvAdapter adapter = new DailyWorkDetailImageRvAdapter(photos);
                rvPhotoType.setAdapter(adapter);

                // Each photo row gets its own listener holding that row's list, so the viewer
                // opens at the tapped position within the right item.
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        if (BtnFastClickUtils.isFastClick()) {
                            return;
                        }
                            // The list goes in as a Serializable extra, which the ArrayList built
                            // above satisfies.
                            startActivity(new Intent(ReportEvaluateActivity.this, WatchPicActivity.class)
                                    .putExtra("pics", (Serializable) photos).putExtra("currentItem", position));
                    }
                });

                lltContainer.addView(lltDailyWorkPhotoType);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A click that BtnFastClickUtils judges too soon after the previous one is dropped,
        // whichever view it came from.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()){
            case R.id.iv_back_report_evaluate:
                finish();
                break;
            case R.id.tv_watch_plan_detail_evaluate:
                // Forwards the plan fields saved by setData; if tapped before the record loads,
                // every extra is null.
                startActivity(new Intent(this, ActivitySchemeActivity.class)
                .putExtra("planName",planName)
                .putExtra("planTypeName",planTypeName)
                .putExtra("des",des)
                .putExtra("startTime",startTime)
                .putExtra("endTime",endTime)
                );
                break;
            case R.id.tv_select_evaluate_result:
                // These two strings must match the ones submit compares, since the picked text is
                // what gets mapped to a state.
                List<String> datas = new ArrayList<>();
                datas.add("评价合格");
                datas.add("评价不合格");
                showSelect(datas, "评价结果", tvSelectEvaluateResult);
                break;
            case R.id.btn_submit_report_evaluate:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        // The result comes from the picker's view text; empty text is treated as no choice made.
        String result = tvSelectEvaluateResult.getText().toString();
        String opinion = etEvaluateOpinion.getText().toString().trim();
        String remark = etEvaluateRemark.getText().toString().trim();

        if (TextUtils.isEmpty(result)){
            Toaster.showLong("请选择评价结果");
            return;
        }


        ReportEvaluateParam param = new ReportEvaluateParam();


        // Text maps to a state: 未检核 to 0, 评价合格 to 1, 评价不合格 to 2; any other text leaves the state
        // unset on the param.
        if ("未检核".equals(result)){
           param.setEvaluateState(0);
        }else if ("评价合格".equals(result)){
           param.setEvaluateState(1);
        }else if ("评价不合格".equals(result)){
           param.setEvaluateState(2);
        }
       // Opinion and remarks are trimmed and may be empty; only the result is required.
       param.setRecordId(recordId);
       param.setEvaluateOpinion(opinion);
       param.setEvaluateRemarks(remark);

        Gson gson = new Gson();
        String rawJson = gson.toJson(param);
        EasyHttp.post(this)
                .api(new ReportEvaluateApi())
                .json(rawJson)
                .request(new HttpCallbackProxy<ReportEvaluateApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(ReportEvaluateApi.Bean bean) {
                        super.onHttpSuccess(bean);
                        int code = bean.getCode();
                        Toaster.showLong( bean.getMessage());
                        if (code == 0){
                            // On code 0 the string event asks EventBus subscribers to reload their
                            // list before this screen closes; on any other code the screen stays
                            // open so the user can submit again.
                            EventBus.getDefault().post("refreshCustomerApplyList");
                            finish();
                        }else {
                            Toaster.show(bean.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取上报详情失败");
                    }
                });

    }


    /**
     * 选择
     *
     * @param datas
     */
    private void showSelect(List<String> datas, String title, TextView textView) {
        // An empty list shows a toast and opens no picker.
        if (datas.size() == 0) {
            Toaster.show("没有数据");
            return;
        }
        //条件选择器
        OptionPicker picker = new OptionPicker(this);
        picker.getTitleView().setTextSize(18);
        picker.setData(datas);
        picker.getTitleView().setTextColor(getResources().getColor(R.color.white));
        picker.getCancelView().setTextColor(getResources().getColor(R.color.white));
        picker.getOkView().setTextColor(getResources().getColor(R.color.white));

        picker.getHeaderView().setBackgroundColor(getResources().getColor(R.color.color_orange));
        picker.setTitle(title);
        picker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int position, Object item) {
                // The picked position indexes the same list given to the picker, and its string
                // goes into the caller's TextView, the only place the choice is kept.
                textView.setText(datas.get(position));
            }
        });
        picker.show();

    }
}
