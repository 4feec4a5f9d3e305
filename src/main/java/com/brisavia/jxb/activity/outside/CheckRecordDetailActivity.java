/*
 * Shows the detail of one check record fetched by its id. onCreate binds the views, reads the ids
 * passed in the launching Intent, and posts one request. On a success code, the callback fills the
 * header, evaluation and inspection sections. It also inflates one row per template entry into a
 * container. The callback stores the plan name, type, description and dates in fields, which the
 * click handler later forwards to the plan screen. Until a successful response arrives, those
 * fields stay null.
 */
package com.brisavia.jxb.activity.outside;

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
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.activity.WatchPicActivity;
import com.brisavia.jxb.activity.marketingcosts.ActivitySchemeActivity;
import com.brisavia.jxb.adapter.DailyWorkDetailImageRvAdapter;
import com.brisavia.jxb.adapter.WatchFileRvAdapter;
import com.brisavia.jxb.api.CheckRecordDetailApi;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Each view is looked up once in initView, and the network callback then writes into these
 * references, so initView must run before any response can arrive.
 */
public class CheckRecordDetailActivity extends BaseActivity implements View.OnClickListener {


    private TextView tvPlanName, tvState, tvShopName, tvCreator, tvReportTime;
    private LinearLayout lltContainer, lltEvaluateMsgReportDetail;
    private TextView tvEvaluateResult, tvEvaluateOpinion, tvEvaluateRemark, tvEvaluater, tvEvaluateTime;
    /**
     * Set only in the success branch of getData and read in onClick; stays null if the request
     * fails or returns a non-zero code.
     */
    private String planName;
    private TextView tvCheckResult, tvCheckOpinion, tvChecker, tvCheckTime, tvProductionOne, tvProductionTwo, tvProductionThree, tvPriceOne, tvPriceTwo, tvPriceThree;
    private TextView tvSdhwl;
    /**
     * Filled from Intent extras, defaulting to 0 when an extra is absent; recordId selects which
     * record getData requests.
     */
    private int recordId, planId, shopId, dealerId;
    /**
     * Like planName, planTypeName and the three strings below are written by the response callback
     * and only read when opening the plan screen.
     */
    private String planTypeName;
    private String startTime;
    private String endTime;
    private String des;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initView, because every findViewById there searches this
        // content view.
        setContentView(R.layout.activity_check_record_detail);
        initImmersionBar();
        initView();
        // initData comes last because the request it starts writes into views that initView must
        // already have bound.
        initData();
    }

    //初始化视图
    private void initView() {
        findViewById(R.id.iv_back_check_record_detail).setOnClickListener(this);
        tvPlanName = findViewById(R.id.tv_plan_name_check_record_detail);
        //文字加粗
        TextPaint tp = tvPlanName.getPaint();
        // Fakes bold text by also stroking each glyph outline with a 1-pixel stroke, which
        // thickens the title without changing its typeface.
        tp.setStrokeWidth(1);
        tp.setStyle(Paint.Style.FILL_AND_STROKE);

        findViewById(R.id.tv_watch_plan_detail).setOnClickListener(this);
        tvState = findViewById(R.id.tv_state_check_record_deatil);
        tvShopName = findViewById(R.id.tv_shop_name_check_record_detail);
        tvCreator = findViewById(R.id.tv_creator_check_record_detail);
        tvReportTime = findViewById(R.id.tv_check_record_time_check_record_detail);
        lltContainer = findViewById(R.id.llt_container_check_record_detail);

        tvEvaluateResult = findViewById(R.id.tv_evaluate_result);
        tvEvaluateOpinion = findViewById(R.id.tv_evaluate_opinion);
        tvEvaluateRemark = findViewById(R.id.tv_evaluate_remark);
        tvEvaluater = findViewById(R.id.tv_evaluater);
        tvEvaluateTime = findViewById(R.id.tv_evaluate_time);
        lltEvaluateMsgReportDetail = findViewById(R.id.llt_evaluate_msg_check_record_detail);

        tvCheckResult = findViewById(R.id.tv_check_result);
        tvCheckOpinion = findViewById(R.id.tv_check_opinion);
        tvChecker = findViewById(R.id.tv_checker);
        tvCheckTime = findViewById(R.id.tv_check_time);
        tvProductionOne = findViewById(R.id.tv_production_one);
        tvProductionTwo = findViewById(R.id.tv_production_two);
        tvProductionThree = findViewById(R.id.tv_production_three);
        tvPriceOne = findViewById(R.id.tv_price_one);
        tvPriceTwo = findViewById(R.id.tv_price_two);
        tvPriceThree = findViewById(R.id.tv_price_three);

        tvSdhwl = findViewById(R.id.tv_sdhwl);
    }

    private void initData() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        // A missing extra yields 0, and the request is then sent for record 0.
        recordId = intent.getIntExtra("recordId", 0);
        planId = intent.getIntExtra("planId", 0);
        shopId = intent.getIntExtra("shopId", 0);
        dealerId = intent.getIntExtra("dealerId", 0);
        getData();
    }

    private void getData() {
        // A single POST per screen; addView appends rows to the container, so calling getData
        // again would duplicate the template rows.
        EasyHttp.post(this)
                .api(new CheckRecordDetailApi(recordId))
                .request(new HttpCallbackProxy<CheckRecordDetailApi.Bean>(this) {


                    @Override
                    public void onHttpSuccess(CheckRecordDetailApi.Bean result) {
                        super.onHttpSuccess(result);
                        // A null body is ignored silently, leaving the layout's default texts in
                        // place.
                        if (result == null) return;
                        // Code 0 means success, 2 sends the user to log in again with the server
                        // message, and any other code only shows that message as a toast.
                        switch (result.getCode()) {
                            case 0:
                                CheckRecordDetailApi.Bean.DataBean data = result.getData();
                                // Missing data also returns before any view is filled, including
                                // the inspection section.
                                if (data == null) return;
                                planName = data.getPlanName();
                                tvPlanName.setText(planName);
                                int state = data.getState();//报备状态：0-未上报；1-已上报
                                // Report state 0 or 1 maps to a label; any other value leaves the
                                // text from the layout unchanged.
                                if (state == 0) {
                                    tvState.setText("未上报");
                                } else if (state == 1) {
                                    tvState.setText("已上报");
                                }
                                // The evaluation panel is shown on every successful response, even
                                // when the record has not been evaluated yet.
                                lltEvaluateMsgReportDetail.setVisibility(View.VISIBLE);
                                String evaluateState = data.getEvaluateState();
                                // Comparing the constant against the value keeps a null
                                // evaluateState from throwing; unknown values, like null, leave
                                // the result label as it was.
                                if ("0".equals(evaluateState)) {
                                    tvEvaluateResult.setText("未评价");
                                } else if ("1".equals(evaluateState)) {
                                    tvEvaluateResult.setText("评价合格");
                                } else if ("2".equals(evaluateState)) {
                                    tvEvaluateResult.setText("评价不合格");
                                }
                                tvEvaluateRemark.setText(data.getEvaluateRemarks());
                                tvEvaluateOpinion.setText(data.getEvaluateOpinion());
                                tvEvaluater.setText(data.getEvaluateBy());
                                tvEvaluateTime.setText(data.getEvaluateTime());

                                tvShopName.setText(data.getShopName());
                                tvSdhwl.setText(data.getInspectionDef1());
                                tvCreator.setText("上报人: "+data.getCreator());
                                tvReportTime.setText(data.getReportingTime());
                                // The next four values are not displayed here; they are only kept
                                // for onClick to pass to the plan screen.
                                planTypeName = data.getPlanTypeName();
                                startTime = data.getStartTime();
                                endTime = data.getEndTime();
                                des = data.getIllustrate();

                                //封装模板内容
                                List<CheckRecordDetailApi.Bean.DataBean.TemplatContentListBean> list = data.getTemplatContentList();
                                // A null or empty template list adds no rows, but the inspection
                                // section below is still filled.
                                if (list != null && list.size() > 0) {
                                    //动态添加布局
                                    addView(list);
                                }
                                initInspectionInfo(data);
                                break;
                            case 2:
                                //重新登录
                                ReLoginUtils.needReLogin(CheckRecordDetailActivity.this, result.getMessage());
                                break;
                            default:
                                Toaster.show(result.getMessage());
                                break;
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // A failed request is only logged, so the screen keeps its layout defaults
                        // and the plan fields stay null.
                        LogUtils.d("获取记录详情失败");
                    }
                });
    }

    // 添加质检信息
    private void initInspectionInfo(CheckRecordDetailApi.Bean.DataBean data) {
        // Same mapping style as the report state: 0, 1 and 2 get labels, and any other value
        // leaves the text untouched.
        int inspectionState = data.getInspectionState();
        if (inspectionState == 0) {
            tvCheckResult.setText("未检核");
        } else if (inspectionState == 1) {
            tvCheckResult.setText("检核合格");
        } else if (inspectionState == 2) {
            tvCheckResult.setText("检核不合格");
        }
        tvCheckOpinion.setText(data.getInspectionOpinion());
        tvChecker.setText(data.getInspectionBy());
        tvCheckTime.setText(data.getInspectionTime());
        tvProductionOne.setText(data.getProductionDate1());
        tvProductionTwo.setText(data.getProductionDate2());
        tvProductionThree.setText(data.getProductionDate3());
        tvPriceOne.setText(data.getPrice1());
        tvPriceTwo.setText(data.getPrice2());
        tvPriceThree.setText(data.getPrice3());
    }

    private void addView(List<CheckRecordDetailApi.Bean.DataBean.TemplatContentListBean> list) {
        // One inflater serves every row built in the loop below.
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < list.size(); i++) {
            final CheckRecordDetailApi.Bean.DataBean.TemplatContentListBean bean = list.get(i);
            String componentsType = bean.getComponentsType();
            // These seven component types share a plain key/value row, and the raw content string
            // is shown as-is. A type not listed in any branch produces no row at all.
            if ("date".equals(componentsType) || "datetime".equals(componentsType) || "text".equals(componentsType) || "number".equals(componentsType) || "positioning".equals(componentsType) || "checkbox".equals(componentsType) || "dropdown".equals(componentsType)) {
                // Inflating with a null parent means the layout_ attributes on the row's root are
                // not applied; the container then assigns its own default layout params on
                // addView.
                View view = inflater.inflate(R.layout.layout_daily_work_text_type, null);
                TextView tvKey = view.findViewById(R.id.tv_key_text_type);
                TextView tvValue = view.findViewById(R.id.tv_value_text_type);
                tvKey.setText(bean.getName());
                tvValue.setText(bean.getComponentsContentJson());
                //循环将布局添加进去
                lltContainer.addView(view);
            } else if ("file".equals(componentsType)) {
                View view = inflater.inflate(R.layout.layout_daily_work_file_type, null);
                // The file row uses tv_key_text_type as its title id, the same id as the text row.
                TextView tvKey = view.findViewById(R.id.tv_key_text_type);
                RecyclerView recyclerView = view.findViewById(R.id.rv_file_type);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                String componentsContentJson = bean.getComponentsContentJson();
                // When the content is empty, no adapter is set, so the file list shows nothing
                // while the title is still filled.
                if (!TextUtils.isEmpty(componentsContentJson)) {
                    // Content is a comma-separated list of URLs; pieces that are empty, as between
                    // two adjacent commas, are skipped.
                    String[] split = componentsContentJson.split(",");
                    List<String> files = new ArrayList<>();
                    for (int j = 0; j < split.length; j++) {
                        String url = split[j];
                        if (!TextUtils.isEmpty(url)) {
                            String[] split1 = url.split("/");
                            // Only the last path segment is kept. For example, "a/b/x.pdf,c/y.doc"
                            // becomes "x.pdf" and "y.doc". A URL ending in "/" such as "a/b/"
                            // gives "b", because String.split drops trailing empty strings.
                            String filename = split1[split1.length - 1];
                            files.add(filename);
                        }
                    }
                    recyclerView.setAdapter(new WatchFileRvAdapter(files));
                }
                tvKey.setText(bean.getName());
                //循环将布局添加进去
                lltContainer.addView(view);

            } else if ("photo".equals(componentsType)) {
                View view = inflater.inflate(R.layout.layout_daily_work_photo_type, null);
                TextView tvKey = view.findViewById(R.id.tv_key_photo_type);
                RecyclerView recyclerView = view.findViewById(R.id.rv_photo_type);
                // Photos are laid out four per row.
                recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
                String componentsContentJson = bean.getComponentsContentJson();
                List<String> photos = new ArrayList<>();
                if (!TextUtils.isEmpty(componentsContentJson)) {
                    // Unlike the file branch, every comma-separated piece is kept here, including
                    // empty ones between adjacent commas, and each counts toward the total in the
                    // title.
                    String[] split = componentsContentJson.split(",");
                    for (int j = 0; j < split.length; j++) {
                        photos.add(split[j]);
                    }
                }
                int photosNumberMax = bean.getPhotosNumberMax();
                // The title shows how many photos are present against the allowed maximum. For
                // example, content "u1,u2" with a maximum of 9 gives "Name(2/9)".
                tvKey.setText(bean.getName() + "(" + photos.size() + "/" + photosNumberMax + ")");
                DailyWorkDetailImageRvAdapter adapter = new DailyWorkDetailImageRvAdapter(photos);
                recyclerView.setAdapter(adapter);
                // Each photo row gets its own listener capturing that row's list, so a tap opens
                // the viewer over only this component's photos, starting at the tapped position.
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        // Taps that BtnFastClickUtils reports as too fast are dropped, which keeps
                        // repeated taps from opening the viewer more than once.
                        if (!BtnFastClickUtils.isFastClick()) {
                            //查看大图
                            startActivity(new Intent(CheckRecordDetailActivity.this, WatchPicActivity.class)
                                    .putExtra("pics", (Serializable) photos)
                                    .putExtra("currentItem", position));
                        }
                    }
                });
                //循环将布局添加进去
                lltContainer.addView(view);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The same debounce guards both the back button and the plan link.
        if (!BtnFastClickUtils.isFastClick()) {
            int id = v.getId();
            // The back button only closes this screen. The plan link forwards the values stored by
            // the last successful response, and these are null if no successful response has
            // arrived yet.
            if (id == R.id.iv_back_check_record_detail) {
                finish();
            } else if (id == R.id.tv_watch_plan_detail) {
                //查看方案
                startActivity(new Intent(this, ActivitySchemeActivity.class)
                        .putExtra("planName", planName)
                        .putExtra("planTypeName", planTypeName)
                        .putExtra("des", des)
                        .putExtra("startTime", startTime)
                        .putExtra("endTime", endTime)
                );
            }
        }
    }

}
