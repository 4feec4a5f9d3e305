/*
 * Shows one visit's details, fetched with the visit log id passed in the intent, and lets the user
 * finish the visit, continue it, or open its tasks. Every onResume posts the id to VisitDetailApi.
 * A code-0 reply fills the text views, caches customer, task and location values in fields, and
 * rebuilds the task list. Those cached fields become extras for the task-completion, task-detail
 * and continue screens, so they hold default values until the first reply arrives. Finishing asks
 * for confirmation, then posts to CloseVisitLogApi and, on code 0, returns result code 169 and
 * closes the screen.
 */
package com.brisavia.jxb.activity.outside;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.PostRequest;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.adapter.VisitDetailDoProjectRvAdapter;
import com.brisavia.jxb.api.CloseVisitLogApi;
import com.brisavia.jxb.api.VisitDetailApi;
import com.brisavia.jxb.bean.CloseVisitLogParam;
import com.brisavia.jxb.bean.VisitDetailParam;
import com.brisavia.jxb.bean.VisitTaskFinishParam;
import com.brisavia.jxb.utils.ArithUtil;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;

import java.util.ArrayList;
import java.util.List;

public class VisitDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvFinishVisitBtn;
    private LinearLayout lltFinishAndContinueVisitBtn;
    private TextView tvStoreName;
    private TextView tvStoreCode;
    private TextView tvVisitor;
    private TextView tvVisitUsedTime;
    private TextView tvArriveTime;
    private TextView tvArriveDistance;
    private TextView tvLeaveTime;
    private TextView tvLeaveDistance;
    private LinearLayout lltProgramVisitDetail;
    private RecyclerView rvDoProject;
    /**
     * Read once in initView from the "visitLogId" extra, 0 when absent, and sent in both the
     * detail request and the close request.
     */
    private int visitLogId;
    /**
     * These customer, task and location fields are set only from a code-0 detail reply that has
     * data. Click handlers read them later to build extras, so before that reply they are 0, 0.0
     * or null.
     */
    private int customerId;
    private int customerType;
    /**
     * Empty or null while the visit has no recorded departure; in that case the leave distance
     * text is never set.
     */
    private String departureTime;
    private int taskId;
    private double lon;
    private double lat;
    private String customerCode;
    private String customerName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_detail);
        initImmersionBar();
        initView();
    }

    /**
     * Binds views and click handlers and reads the visit log id. It runs once in onCreate, before
     * onResume starts the first load.
     */
    private void initView() {
        findViewById(R.id.iv_back_visit_detail).setOnClickListener(this);
        tvFinishVisitBtn = findViewById(R.id.tv_finish_visit);
        tvFinishVisitBtn.setOnClickListener(this);
        lltFinishAndContinueVisitBtn = findViewById(R.id.llt_finish_and_continue_visit_btn);
        findViewById(R.id.tv_continue_visit).setOnClickListener(this);
        tvStoreName = findViewById(R.id.tv_store_name);
        tvStoreCode = findViewById(R.id.tv_store_code);
        tvVisitor = findViewById(R.id.tv_visitor);
        tvVisitUsedTime = findViewById(R.id.tv_visit_used_time);
        tvArriveTime = findViewById(R.id.tv_arrive_time);
        tvArriveDistance = findViewById(R.id.tv_arrive_distance);
        tvLeaveTime = findViewById(R.id.tv_leave_time);
        tvLeaveDistance = findViewById(R.id.tv_leave_distance);
        lltProgramVisitDetail = findViewById(R.id.llt_program_visit_detail);
        rvDoProject = findViewById(R.id.rv_do_project);
        visitLogId = getIntent().getIntExtra("visitLogId", 0);
    }

    /**
     * Reloading on every resume refreshes the screen after returning from the completion,
     * task-detail or continue screens, and each time it replaces the task adapter.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    /**
     * Posts the visit log id as JSON. On success the server message is always toasted first; code
     * 0 with non-null data fills the screen, code 2 passes the message to ReLoginUtils, and any
     * other code only shows the toast.
     */
    private void getData() {
        VisitDetailParam param = new VisitDetailParam();
        param.setVisitLogId(visitLogId);
        EasyHttp.post(this)
                .api(new VisitDetailApi())
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<VisitDetailApi.Bean>(this) {

                    @Override
                    public void onHttpSuccess(VisitDetailApi.Bean bean) {
                        super.onHttpSuccess(bean);
                        int code = bean.getCode();
                        Toaster.show(bean.getMessage());
                        if (code == 0) {
                            VisitDetailApi.Bean.DataBean data = bean.getData();
                            if (data != null) {
                                // Customer values are stored in fields as well as shown, because
                                // the click handlers and the continue button read them from here.
                                customerId = data.getCustomerId();
                                customerType = data.getCustomerType();
                                customerCode = data.getCustomerCode();
                                customerName = data.getCustomerName();
                                tvStoreName.setText(customerName);
                                tvStoreCode.setText(customerCode);
                                tvVisitor.setText(data.getVisitMan());
                                // Duration and arrival time are shown exactly as the server sends
                                // them, with no formatting here.
                                tvVisitUsedTime.setText(data.getVisitDuration());
                                tvArriveTime.setText(data.getArrivalTime());
                                departureTime = data.getDepartureTime();
                                taskId = data.getTaskId();
                                lat = data.getLat();
                                lon = data.getLon();
                                String status = data.getStatus();
                                // Only a status equal to "进行中" (in progress) shows the finish and
                                // continue buttons; any other value, including null, hides them.
                                if ("进行中".equals(status)) {
                                    lltFinishAndContinueVisitBtn.setVisibility(View.VISIBLE);
                                } else {
                                    lltFinishAndContinueVisitBtn.setVisibility(View.GONE);
                                }
                                double arrivalDistince = data.getArrivalDistince();//到店距离
                                // Below 1000 the metre value is shown as a double, so 850 reads
                                // "850.0米". From 1000 up, the value goes through ArithUtil.divStr
                                // with "1000" and scale 2 and is shown as kilometres.
                                if (arrivalDistince < 1000) {
                                    tvArriveDistance.setText("距离客户位置" + arrivalDistince + "米");
                                } else {
                                    double dv = ArithUtil.divStr(String.valueOf(arrivalDistince), "1000", 2);
                                    // If the kilometre result is 1000 or more, no text is set and
                                    // the view keeps whatever it showed before.
                                    if (dv < 1000) {
                                        tvArriveDistance.setText("距离客户位置" + dv + "公里");
                                    }
                                }
                                tvLeaveTime.setText(departureTime);
                                // The leave distance is shown only once a departure time exists,
                                // using the same metre and kilometre rule as the arrival distance.
                                if (!TextUtils.isEmpty(departureTime)) {
                                    double departureDistince = data.getDepartureDistince();
                                    if (departureDistince < 1000) {
                                        tvLeaveDistance.setText("距离客户位置" + departureDistince + "米");
                                    } else {
                                        double dv = ArithUtil.divStr(String.valueOf(departureDistince), "1000", 2);
                                        if (dv < 1000) {
                                            tvLeaveDistance.setText("距离客户位置" + dv + "公里");
                                        }
                                    }
                                }
                                List<VisitDetailApi.Bean.DataBean.VisitTasksBean> visitTasks = data.getVisitTasks();
                                // A null or empty task list hides the task section. Otherwise a
                                // new layout manager and a new adapter are set on every successful
                                // load.
                                if (visitTasks != null && visitTasks.size() > 0) {
                                    lltProgramVisitDetail.setVisibility(View.VISIBLE);
                                    rvDoProject.setLayoutManager(new LinearLayoutManager(VisitDetailActivity.this));
                                    // The adapter holds the reply's task list itself. A click
                                    // reads the item back through getItem and casts it to
                                    // VisitTasksBean.
                                    VisitDetailDoProjectRvAdapter adapter = new VisitDetailDoProjectRvAdapter(visitTasks);
                                    adapter.setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                            // Fast repeat taps are ignored. A task with no exec
                                            // time is opened for completion; a task that has one
                                            // is opened in the detail screen.
                                            if (!BtnFastClickUtils.isFastClick()) {
                                                VisitDetailApi.Bean.DataBean.VisitTasksBean item = (VisitDetailApi.Bean.DataBean.VisitTasksBean) adapter.getItem(position);
                                                String execTime = item.getExecTime();
                                                if (TextUtils.isEmpty(execTime)) {//未执行
                                                    // Builds the parameter the completion screen works
                                                    // on: task id and template from the item, this
                                                    // visit's log id, and setDo(true).
                                                    VisitTaskFinishParam param = new VisitTaskFinishParam();
                                                    param.setTaskId(item.getTaskId());
                                                    param.setVisitLogId(visitLogId);
                                                    param.setTemplateId(item.getTemplateId());
                                                    param.setTemplateName(item.getTemplateName());
                                                    // On this branch execTime is empty or null, so the
                                                    // completion parameter carries that empty value.
                                                    param.setExecTime(execTime);
                                                    param.setDo(true);
                                                    // Each entry of getExecContent(), if any, is copied
                                                    // field by field into a ContentsBean, in the same
                                                    // order.
                                                    List<VisitDetailApi.Bean.DataBean.VisitTasksBean.ExecContentBean> content = item.getExecContent();
                                                    List<VisitTaskFinishParam.ContentsBean> contents = new ArrayList<>();
                                                    for (int i = 0; content != null && i < content.size(); i++) {
                                                        VisitDetailApi.Bean.DataBean.VisitTasksBean.ExecContentBean contentBean = content.get(i);
                                                        VisitTaskFinishParam.ContentsBean contentsBean = new VisitTaskFinishParam.ContentsBean();
                                                        contentsBean.setAttributeId(contentBean.getAttributeId());
                                                        contentsBean.setComponentsContentJson(contentBean.getComponentsContentJson());
                                                        contentsBean.setComponentsId(contentBean.getComponentsId());
                                                        contentsBean.setComponentsName(contentBean.getComponentsName());
                                                        contentsBean.setComponentsType(contentBean.getComponentsType());
                                                        contentsBean.setTemplateId(contentBean.getTemplateId());
                                                        contentsBean.setIsMust(contentBean.getIsMust());
                                                        contentsBean.setName(contentBean.getName());
                                                        contentsBean.setPhotosNumberMax(contentBean.getPhotosNumberMax());
                                                        contentsBean.setCheckboxValue(contentBean.getCheckboxValue());
                                                        contentsBean.setDropdownValue(contentBean.getDropdownValue());
                                                        contents.add(contentsBean);
                                                    }
                                                    param.setContents(contents);
                                                    // Started with request code 242, carrying the
                                                    // completion parameter plus the customer and
                                                    // location values cached from the last reply;
                                                    // putExtra needs the parameter to be Serializable or
                                                    // Parcelable.
                                                    startActivityForResult(new Intent(VisitDetailActivity.this, VisitTaskFinishActivity.class)
                                                            .putExtra("bean", param)
                                                            .putExtra("customerId", customerId)
                                                            .putExtra("lat", lat)
                                                            .putExtra("lon", lon)
                                                            .putExtra("customerName", customerName)
                                                            .putExtra("customerCode", customerCode), 242);
                                                } else {
                                                    // An executed task passes the task item itself, not
                                                    // a rebuilt parameter, together with the departure
                                                    // time and visit log id.
                                                    startActivity(new Intent(VisitDetailActivity.this, VisitTaskDetailActivity.class)
                                                            .putExtra("bean", item)
                                                            .putExtra("departureTime", departureTime)
                                                            .putExtra("visitLogId", visitLogId)
                                                            .putExtra("customerId", customerId)
                                                            .putExtra("lat", lat)
                                                            .putExtra("lon", lon)
                                                            .putExtra("customerCode", customerCode)
                                                            .putExtra("customerName", customerName));
                                                }
                                            }
                                        }
                                    });
                                    rvDoProject.setAdapter(adapter);
                                } else {
                                    lltProgramVisitDetail.setVisibility(View.GONE);
                                }
                            }
                        } else if (code == 2) {
                            // Code 2 hands control to ReLoginUtils with the server message; the
                            // screen is left as it was.
                            ReLoginUtils.needReLogin(VisitDetailActivity.this, bean.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable e) {
                        super.onHttpFail(e);
                        // Request failures are only logged, so the screen keeps whatever it last
                        // showed.
                        LogUtils.d("获取拜访详情失败");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Clicks that BtnFastClickUtils reports as too fast are dropped for all three buttons.
        if (!BtnFastClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.iv_back_visit_detail:
                    finish();
                    break;
                case R.id.tv_finish_visit:
                    // The visit is closed only after the user confirms; the cancel button just
                    // dismisses the dialog.
                    new AlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("你确定要结束拜访吗?")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    closeVisit();
                                }
                            })
                            .create()
                            .show();
                    break;
                case R.id.tv_continue_visit:
                    // customerId is sent here as a String, while the other screens receive it as
                    // an int, so this receiver has to read it with getStringExtra.
                    startActivity(new Intent(VisitDetailActivity.this, VisitTaskActivity.class)
                            .putExtra("customerId", "" + customerId)
                            .putExtra("customerType", customerType)
                            .putExtra("visitLogId", visitLogId)
                            .putExtra("customerCode", customerCode)
                            .putExtra("customerName", customerName)
                            .putExtra("taskId", taskId));
                    break;
            }
        }
    }

    /**
     * Posts the visit log id to CloseVisitLogApi. Only code 0 sets result code 169 for the
     * starting screen and finishes; any other code leaves this screen open after the toast.
     */
    private void closeVisit() {
        CloseVisitLogParam param = new CloseVisitLogParam();
        param.setVisitLogId(visitLogId);
        EasyHttp.post(this)
                .api(new CloseVisitLogApi())
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<CloseVisitLogApi.Bean>(this) {

                    @Override
                    public void onHttpSuccess(CloseVisitLogApi.Bean bean) {
                        super.onHttpSuccess(bean);
                        int code = bean.getCode();
                        Toaster.show(bean.getMessage());
                        if (code == 0) {
                            setResult(169);
                            finish();
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable e) {
                        super.onHttpFail(e);
                        // A failed close request is only logged; the screen stays open and the
                        // visit status shown is unchanged.
                        LogUtils.d("结束拜访失败");
                    }
                });
    }
}
