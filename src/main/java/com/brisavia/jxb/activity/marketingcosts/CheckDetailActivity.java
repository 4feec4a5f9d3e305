/*
 * Shows the read-only detail of one reported record. The id arrives as the intent extra recordId,
 * and getData posts it through CheckDetailApi. The success callback fills the header TextViews and
 * hands the template components to addView, which inflates one row per recognised component type
 * into lltContainer. The callback also caches the plan name, type, description and time range in
 * fields, which onClick later forwards to ActivitySchemeActivity when the plan-detail button is
 * tapped. initView must run before the request is sent, because the callback writes straight into
 * the views it looks up.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.brisavia.jxb.adapter.DailyWorkDetailImageRvAdapter;
import com.brisavia.jxb.adapter.WatchFileRvAdapter;
import com.brisavia.jxb.api.CheckDetailApi;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CheckDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvPlanName;
    private TextView tvState;
    private TextView tvShopName;
    private TextView tvCheckState;
    private TextView tvCreator;
    private TextView tvReportTime;
    private TextView tvCheckResult;
    private TextView tvCheckOpinion;
    private TextView tvCheckRemark;
    private TextView tvChecker;
    private TextView tvCheckTime;
    private LinearLayout lltContainer;

    /**
     * Record to load. It is 0 when the launching intent has no recordId extra, and the request is
     * still sent with 0.
     */
    private int recordId;
    /**
     * These plan values are kept from the response only so onClick can forward them. Each stays
     * null until a successful response with data arrives.
     */
    private String planName;
    private String planTypeName;
    private String des;
    private String startTime;
    private String endTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views. initView must run before initData
        // because the response callback writes into those views.
        setContentView(R.layout.activity_check_detail);
        initImmersionBar();
        initView();
        initData();
    }

    private void initView() {
        View backBtn = findViewById(R.id.iv_back_check_detail);
        backBtn.setOnClickListener(this);

        tvPlanName = findViewById(R.id.tv_plan_name_check_detail);
        // Drawing the title with FILL_AND_STROKE and a 1px stroke thickens the glyphs, giving a
        // bold look without a bold typeface.
        TextPaint paint = tvPlanName.getPaint();
        paint.setStrokeWidth(1f); //描边的宽度
        paint.setStyle(Paint.Style.FILL_AND_STROKE); //描边种类

        View watchBtn = findViewById(R.id.tv_watch_plan_detail);
        watchBtn.setOnClickListener(this);

        tvState = findViewById(R.id.tv_state_check_deatil);

        tvShopName = findViewById(R.id.tv_shop_name_check_detail);


        tvCheckState = findViewById(R.id.tv_check_state_check_detail);

        tvCreator = findViewById(R.id.tv_creator_check_detail);


        tvReportTime = findViewById(R.id.tv_report_time_check_detail);

        // tvCheckResult is bound to the view with id tv_check_state, while tvCheckState uses
        // tv_check_state_check_detail. Both receive the same inspection label.
        tvCheckResult = findViewById(R.id.tv_check_state);


        tvCheckOpinion = findViewById(R.id.tv_check_opinion);


        tvCheckRemark = findViewById(R.id.tv_check_remark);

        tvChecker = findViewById(R.id.tv_checker);

        tvCheckTime = findViewById(R.id.tv_check_time);

        // addView appends the inflated component rows to this container, in list order.
        lltContainer = findViewById(R.id.llt_container_check_detail);

    }

    private void initData() {
        Intent intent = getIntent();
        recordId = intent.getIntExtra("recordId", 0);

        getData();
    }

    /**
     * Posts recordId and handles the reply by business code: 0 fills the screen, 2 sends the user
     * to log in again with the server message, and any other code only shows the message. The
     * server message is toasted for every reply before branching.
     */
    private void getData() {
        EasyHttp.post(this)
                .api(new CheckDetailApi(recordId))
                .request(new HttpCallbackProxy<CheckDetailApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(CheckDetailApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        String msg = result.getMessage();
                        Toaster.show(msg);

                        if (code == 0) {
                            CheckDetailApi.Bean.DataBean data = result.getData();
                            if (data != null) {
                                planName = data.getPlanName();
                                tvPlanName.setText(planName);

                                int state = data.getState();
                                // Only 0 (not reported) and 1 (reported) have labels; any other
                                // state leaves the text from the layout.
                                if (state == 0) {
                                    tvState.setText("未上报");
                                } else if (state == 1) {
                                    tvState.setText("已上报");
                                }

                                tvShopName.setText(data.getShopName());

                                int inspectionState = data.getInspectionState();
                                // The same label goes into both the header badge and the result
                                // row: 0 not inspected, 1 passed, 2 failed. Other values leave
                                // both untouched.
                                if (inspectionState == 0) {
                                    tvCheckState.setText("未检核");
                                    tvCheckResult.setText("未检核");
                                } else if (inspectionState == 1) {
                                    tvCheckState.setText("检核合格");
                                    tvCheckResult.setText("检核合格");
                                } else if (inspectionState == 2) {
                                    tvCheckState.setText("检核不合格");
                                    tvCheckResult.setText("检核不合格");
                                }

                                // Only the reporter row gets a fixed prefix; the other text rows
                                // show the server strings as they come.
                                tvCreator.setText("上报人: " + data.getCreator());

                                tvReportTime.setText(data.getReportingTime());
                                tvCheckOpinion.setText(data.getInspectionOpinion());
                                tvCheckRemark.setText(data.getInspectionRemarks());
                                tvChecker.setText(data.getInspectionBy());
                                tvCheckTime.setText(data.getInspectionTime());

                                data.getEvaluateState();

                                planTypeName = data.getPlanTypeName();

                                startTime = data.getStartTime();
                                endTime = data.getEndTime();

                                des = data.getIllustrate();

                                // Rows are built only when the list is non-empty. addView appends
                                // and never clears the container, so each call adds rows below the
                                // earlier ones.
                                List<CheckDetailApi.Bean.DataBean.TemplatContentListBean> templatContentList = data.getTemplatContentList();
                                if (templatContentList != null && templatContentList.size() > 0) {
                                    addView(templatContentList);
                                }
                            }
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(CheckDetailActivity.this, result.getMessage());
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取记录详情失败");
                    }
                });
    }

    /**
     * Builds one row per component in list order, choosing the layout by componentsType. Types
     * outside the three groups below add nothing.
     */
    private void addView(List<CheckDetailApi.Bean.DataBean.TemplatContentListBean> list) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (int i = 0; i < list.size(); i++) {
            CheckDetailApi.Bean.DataBean.TemplatContentListBean contentListBean = list.get(i);
            String componentsType = contentListBean.getComponentsType();

            // These seven types all show their stored content as a single key/value text row,
            // using componentsContentJson verbatim as the value.
            if ("date".equals(componentsType) ||
                    "datetime".equals(componentsType) ||
                    "text".equals(componentsType) ||
                    "number".equals(componentsType) ||
                    "positioning".equals(componentsType) ||
                    "checkbox".equals(componentsType) ||
                    "dropdown".equals(componentsType)
            ) {
                View inflate = inflater.inflate(R.layout.layout_daily_work_text_type, null);
                TextView tvKey = inflate.findViewById(R.id.tv_key_text_type);
                TextView tvValue = inflate.findViewById(R.id.tv_value_text_type);

                tvKey.setText(contentListBean.getName());
                tvValue.setText(contentListBean.getComponentsContentJson());

                lltContainer.addView(inflate);
            } else if ("file".equals(componentsType)) {
                // File content is a comma-separated list of paths. Empty pieces are skipped, and
                // only the part after the last slash is listed. For example,
                // "a/b/report.pdf,,c/plan.doc" lists report.pdf and plan.doc.
                View inflate = inflater.inflate(R.layout.layout_daily_work_file_type, null);
                TextView tvKey = inflate.findViewById(R.id.tv_key_text_type);
                RecyclerView recyclerView = inflate.findViewById(R.id.rv_file_type);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));

                String componentsContentJson = contentListBean.getComponentsContentJson();

                // With empty content no adapter is set, so the row shows only its title.
                if (!TextUtils.isEmpty(componentsContentJson)) {

                    String[] split = componentsContentJson.split(",");

                    List<String> fileNames = new ArrayList<>();

                    for (int j = 0; j < split.length; j++) {

                        String s = split[j];
                        if ("".equals(s) || TextUtils.isEmpty(s)) {
                            continue;
                        }

                        String[] s1 = s.split("/");
                        fileNames.add(s1[s1.length - 1]);

                    }
                    recyclerView.setAdapter(new WatchFileRvAdapter(fileNames));
                }


                tvKey.setText(contentListBean.getName());


                lltContainer.addView(inflate);
            } else if ("photo".equals(componentsType)) {
                View inflate = inflater.inflate(R.layout.layout_daily_work_photo_type, null);
                TextView tvKey = inflate.findViewById(R.id.tv_key_photo_type);
                RecyclerView recyclerView = inflate.findViewById(R.id.rv_photo_type);


                // Thumbnails are laid out four per row.
                recyclerView.setLayoutManager(new GridLayoutManager(this, 4));


                String jsonString = contentListBean.getComponentsContentJson();

                List<String> pics = new ArrayList<>();

                if (!TextUtils.isEmpty(jsonString)) {
                    // Photo content is split on commas and every piece is kept, including empty
                    // ones. The count in the title therefore equals the number of pieces.
                    String[] split = jsonString.split(",");

                    for (int j = 0; j < split.length; j++) {
                        String s = split[j];
                        pics.add(s);
                    }
                }

                int max = contentListBean.getPhotosNumberMax();

                // The title shows the picture count over getPhotosNumberMax. For example, "u1,u2"
                // with a max of 9 gives Name(2/9).
                tvKey.setText(contentListBean.getName() + "(" + pics.size() + "/" + max + ")");

                DailyWorkDetailImageRvAdapter imageRvAdapter = new DailyWorkDetailImageRvAdapter(pics);
                recyclerView.setAdapter(imageRvAdapter);


                // A tap opens the viewer with the whole list plus the tapped index as currentItem,
                // so it starts on that picture. pics is an ArrayList and therefore Serializable.
                imageRvAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                        if (!BtnFastClickUtils.isFastClick()) {
                            Intent intent = new Intent(CheckDetailActivity.this, WatchPicActivity.class);
                            intent.putExtra("pics", (Serializable) pics);
                            intent.putExtra("currentItem", i);

                            startActivity(intent);
                        }

                    }
                });

                lltContainer.addView(inflate);
            }

        }


    }


    @Override
    public void onClick(View view) {
        // Taps for which BtnFastClickUtils.isFastClick returns true are ignored.
        if (!BtnFastClickUtils.isFastClick()) {
            int id = view.getId();
            if (id == R.id.iv_back_check_detail) {
                finish();
            } else if (id == R.id.tv_watch_plan_detail) {
                // Forwards the plan values cached by the response callback. If this is tapped
                // before a successful response, every one of these extras is null.
                Intent intent = new Intent(CheckDetailActivity.this, ActivitySchemeActivity.class);
                intent.putExtra("planName", planName);
                intent.putExtra("planTypeName", planTypeName);
                intent.putExtra("des", des);
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                startActivity(intent);
            }
        }
    }
}
