/*
 * Shows one executed visit task read-only and can send it back for manual reporting. onCreate
 * binds the views, then initData reads the task bean and the visit, location and customer extras
 * from the launching Intent. For each executed content item, initData inflates one row whose
 * layout depends on the components type: a key/value text row, a list of file names, or a
 * four-column photo grid whose taps open a picture viewer. The refresh label is shown only when no
 * departure time was passed. It copies the task into a VisitTaskFinishParam, hands that and the
 * relayed extras to VisitTaskFinishActivity, then closes this screen.
 */
package com.brisavia.jxb.activity.outside;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.activity.WatchPicActivity;
import com.brisavia.jxb.adapter.DailyWorkDetailImageRvAdapter;
import com.brisavia.jxb.adapter.WatchFileRvAdapter;
import com.brisavia.jxb.api.VisitDetailApi;
import com.brisavia.jxb.bean.VisitTaskFinishParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VisitTaskDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitleDailyWorkDetail;
    private LinearLayout lltContainerDailyWorkDetail;
    /**
     * Content items of the task, taken from bean in initData; stays null when no bean was passed.
     */
    private List<VisitDetailApi.Bean.DataBean.VisitTasksBean.ExecContentBean> businessContentResults;
    private TextView tvRefreshVisit;
    /**
     * Set once in initData from the "bean" extra and read again in onClick to build the finish
     * parameter.
     */
    private VisitDetailApi.Bean.DataBean.VisitTasksBean bean;
    /**
     * Defaults to 0 when the extra is absent; only forwarded inside the finish parameter.
     */
    private int visitLogId;
    /**
     * lat and lon default to 0 when missing and are relayed unchanged to VisitTaskFinishActivity.
     */
    private double lat;
    private double lon;
    /**
     * The customer code, name and id are never displayed here; they are only passed on with the
     * refresh launch.
     */
    private String customerCode;
    private String customerName;
    private String customerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_task_detail);
        initImmersionBar();
        // initView must come first, because initData changes the refresh label's visibility and
        // adds rows to the container that initView looks up.
        initView();
        initData();
    }

    private void initView() {
        // The back arrow and the refresh label both route to onClick, which tells them apart by
        // view id.
        findViewById(R.id.iv_back_daily_work_detail).setOnClickListener(this);
        tvTitleDailyWorkDetail = (TextView) findViewById(R.id.tv_title_daily_work_detail);
        lltContainerDailyWorkDetail = (LinearLayout) findViewById(R.id.llt_container_daily_work_detail);
        tvRefreshVisit = (TextView) findViewById(R.id.tv_refresh_visit);
        tvRefreshVisit.setOnClickListener(this);

    }


    private void initData() {
        Intent intent = getIntent();
        bean = (VisitDetailApi.Bean.DataBean.VisitTasksBean) intent.getSerializableExtra("bean");
        visitLogId = intent.getIntExtra("visitLogId", 0);
        // Kept local: its only use is deciding whether the refresh label is visible.
        String departureTime = intent.getStringExtra("departureTime");
        lat = intent.getDoubleExtra("lat", 0);
        lon = intent.getDoubleExtra("lon", 0);
        customerName = intent.getStringExtra("customerName");
        customerCode = intent.getStringExtra("customerCode");
        customerId = intent.getStringExtra("customerId");
        // TextUtils.isEmpty treats a missing extra (null) the same as "", so a launch without a
        // departure time shows the label.
        if (TextUtils.isEmpty(departureTime)) {//出发时间为空  可以手动上报
            tvRefreshVisit.setVisibility(View.VISIBLE);
        } else {//出发时间不为空  不可以手动上报
            tvRefreshVisit.setVisibility(View.GONE);
        }

        // Without a bean, no title is set and no rows are added, but the refresh label still
        // follows the departure-time rule.
        if (bean != null) {
            // For example, template name "Shelf check" gives the title "Shelf check详情".
            tvTitleDailyWorkDetail.setText(bean.getTemplateName()+"详情");//设置标题
            businessContentResults = bean.getExecContent();
            if (businessContentResults != null && businessContentResults.size() > 0) {
                // One inflater is reused for every row in the loop.
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                for (int i = 0; i < businessContentResults.size(); i++) {
                    VisitDetailApi.Bean.DataBean.VisitTasksBean.ExecContentBean businessContentResultsBean = businessContentResults.get(i);
                    String componentsType = businessContentResultsBean.getComponentsType();
                    // These seven types share the key/value layout and show the raw components
                    // content string as the value. A type matching none of the branches adds no
                    // row.
                    if ("date".equals(componentsType) || "datetime".equals(componentsType) || "text".equals(componentsType) || "number".equals(componentsType) ||
                            "positioning".equals(componentsType) || "checkbox".equals(componentsType) || "dropdown".equals(componentsType)) {
                        View view = inflater.inflate(R.layout.layout_daily_work_text_type, null);
                        TextView tvKeyTextType = (TextView) view.findViewById(R.id.tv_key_text_type);
                        TextView tvValueTextType = (TextView) view.findViewById(R.id.tv_value_text_type);
                        tvKeyTextType.setText(businessContentResultsBean.getName());
                        tvValueTextType.setText(businessContentResultsBean.getComponentsContentJson());
                        lltContainerDailyWorkDetail.addView(view);
                    } else if ("file".equals(componentsType)) {
                        View view = inflater.inflate(R.layout.layout_daily_work_file_type, null);
                        TextView tvKeyTextType = (TextView) view.findViewById(R.id.tv_key_text_type);
                        RecyclerView rvFileType = (RecyclerView) view.findViewById(R.id.rv_file_type);
                        rvFileType.setLayoutManager(new LinearLayoutManager(this));
                        // The content is a comma-separated list of file paths.
                        String fileString = businessContentResultsBean.getComponentsContentJson();
                        if (!TextUtils.isEmpty(fileString)) {
                            // Worked example: "a/b/x.pdf,,c/y.doc" splits into three pieces; the
                            // empty middle one is skipped, leaving ["x.pdf", "y.doc"].
                            String[] fileStrings = fileString.split(",");
                            List<String> strings = new ArrayList<>();
                            for (int i1 = 0; i1 < fileStrings.length; i1++) {
                                String s = fileStrings[i1];
                                if (!TextUtils.isEmpty(s)) {
                                    String[] split = s.split("/");
                                    // Only the last path segment is kept for display; a piece with
                                    // no "/" is kept whole, because split returns it as the single
                                    // element.
                                    strings.add(split[split.length - 1]);
                                }
                            }
                            // The adapter is set only for non-empty content. Otherwise the list
                            // has no adapter and shows nothing, but the row with its key is still
                            // added.
                            WatchFileRvAdapter fileRvAdapter = new WatchFileRvAdapter(strings);
                            rvFileType.setAdapter(fileRvAdapter);
                        }

                        tvKeyTextType.setText(businessContentResultsBean.getName());//设置key
                        lltContainerDailyWorkDetail.addView(view);
                    } else if ("photo".equals(componentsType)) {
                        View view = inflater.inflate(R.layout.layout_daily_work_photo_type, null);
                        TextView tvKeyTypePhotoType = (TextView) view.findViewById(R.id.tv_key_photo_type);
                        RecyclerView rvPhotoType = (RecyclerView) view.findViewById(R.id.rv_photo_type);
                        rvPhotoType.setLayoutManager(new GridLayoutManager(this, 4));
                        //设置值
                        String photoValues = businessContentResultsBean.getComponentsContentJson();
                        // Photo entries keep their full strings and are not filtered. "a,,b"
                        // yields three entries, the middle one empty, and that list is both
                        // counted and passed to the viewer.
                        List<String> picsList = new ArrayList<>();
                        if (!TextUtils.isEmpty(photoValues)) {
                            String[] picsArray = photoValues.split(",");
                            for (int j = 0; j < picsArray.length; j++) {
                                picsList.add(picsArray[j]);
                            }
                        }
                        // Key example: name "Shelf", two pictures and a maximum of 3 give
                        // "Shelf(2/3)". The count is not checked against the maximum.
                        int maxCount = businessContentResultsBean.getPhotosNumberMax();
                        //设置key
                        tvKeyTypePhotoType.setText(businessContentResultsBean.getName() + "(" + picsList.size() + "/" + maxCount + ")");
                        DailyWorkDetailImageRvAdapter detailImageRvAdapter = new DailyWorkDetailImageRvAdapter(picsList);
                        rvPhotoType.setAdapter(detailImageRvAdapter);
                        // The listener captures picsList and sends the whole list plus the tapped
                        // index, so the viewer opens at that picture.
                        detailImageRvAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                if (!BtnFastClickUtils.isFastClick()) {
                                    startActivity(new Intent(VisitTaskDetailActivity.this, WatchPicActivity.class).
                                            putExtra("pics", (Serializable) picsList).
                                            putExtra("currentItem", position));//currentItem 当前索引
                                }
                            }
                        });

                        lltContainerDailyWorkDetail.addView(view);
                    }

                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The whole handler is gated, so taps arriving too quickly after a previous one are
        // dropped.
        if (!BtnFastClickUtils.isFastClick()) {
            int id = v.getId();
            if (id == R.id.iv_back_daily_work_detail) {
                finish();
            } else if (id == R.id.tv_refresh_visit) {
                // A new finish parameter is built from the task bean each time the label is
                // tapped.
                VisitTaskFinishParam visitTaskFinishParam = new VisitTaskFinishParam();
                visitTaskFinishParam.setVisitLogId(visitLogId);
                visitTaskFinishParam.setTaskId(bean.getTaskId());
                visitTaskFinishParam.setTemplateName(bean.getTemplateName());
                visitTaskFinishParam.setExecTime(bean.getExecTime());
                visitTaskFinishParam.setTemplateId(bean.getTemplateId());
                List<VisitDetailApi.Bean.DataBean.VisitTasksBean.ExecContentBean> execContentBeans = bean.getExecContent();
                List<VisitTaskFinishParam.ContentsBean> contentsBeans = new ArrayList<>();
                // The null check in the loop condition makes a task without content produce an
                // empty contents list, and setContents is still called.
                for (int i = 0; execContentBeans != null && i < execContentBeans.size(); i++) {
                    VisitDetailApi.Bean.DataBean.VisitTasksBean.ExecContentBean execContentBean = execContentBeans.get(i);
                    // Each item is copied field by field into the submission shape, including
                    // dropdown and checkbox values that this screen never displays.
                    VisitTaskFinishParam.ContentsBean contentsBean = new VisitTaskFinishParam.ContentsBean();
                    contentsBean.setName(execContentBean.getName());
                    contentsBean.setIsMust(execContentBean.getIsMust());
                    contentsBean.setPhotosNumberMax(execContentBean.getPhotosNumberMax());
                    contentsBean.setTemplateId(execContentBean.getTemplateId());
                    contentsBean.setComponentsType(execContentBean.getComponentsType());
                    contentsBean.setComponentsName(execContentBean.getComponentsName());
                    contentsBean.setAttributeId(execContentBean.getAttributeId());
                    contentsBean.setComponentsId(execContentBean.getComponentsId());
                    contentsBean.setComponentsContentJson(execContentBean.getComponentsContentJson());
                    contentsBean.setDropdownValue(execContentBean.getDropdownValue());
                    contentsBean.setCheckboxValue(execContentBean.getCheckboxValue());
                    contentsBeans.add(contentsBean);
                }
                visitTaskFinishParam.setContents(contentsBeans);//设置contents

                // refreshVisit is sent as true together with the relayed customer and location
                // extras.
                Intent intent = new Intent(this, VisitTaskFinishActivity.class).putExtra("bean", visitTaskFinishParam)
                        .putExtra("customerId", customerId)
                        .putExtra("lat", lat).putExtra("lon", lon)
                        .putExtra("customerCode", customerCode)
                        .putExtra("customerName", customerName)
                        .putExtra("refreshVisit", true);
                startActivityForResult(intent, 333);
                // Finishing right after the launch removes this screen from the back stack, so
                // leaving the finish screen does not return here.
                finish();
            }
        }
    }
}
