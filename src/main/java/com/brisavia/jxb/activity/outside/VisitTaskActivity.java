/*
 * Runs one customer visit screen: it records arrival and departure on the server together with the
 * device's location, and lists the visit's tasks. At creation it reads the intent extras and a
 * cached button list, asks for location permission, and a granted request yields one location fix
 * stored in latitude, longitude and address. Each onResume loads customer info and the task
 * template, and when a visit log already exists it first loads the visit detail so completed tasks
 * can be merged in. A successful arrival returns visitLogId, which unlocks task rows and the leave
 * button. Leaving requires every must-do row to be done and a location fix.
 */
package com.brisavia.jxb.activity.outside;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.activity.salesmanage.MapCustomerAddMarkerActivity;
import com.brisavia.jxb.adapter.DoTaskRvAdapter;
import com.brisavia.jxb.api.CustomerInfoAndVisitTaskApi;
import com.brisavia.jxb.api.DealerAddressUpdateApi;
import com.brisavia.jxb.api.StoreAddressUpdateApi;
import com.brisavia.jxb.api.VisitArriveApi;
import com.brisavia.jxb.api.VisitDetailApi;
import com.brisavia.jxb.api.VisitLeaveApi;
import com.brisavia.jxb.bean.CustomerInfoAndVisitTaskParam;
import com.brisavia.jxb.bean.DealerAddressUpdateParam;
import com.brisavia.jxb.bean.StoreAddressUpdateParam;
import com.brisavia.jxb.bean.VisitArriveParam;
import com.brisavia.jxb.bean.VisitDetailParam;
import com.brisavia.jxb.bean.VisitLeaveParam;
import com.brisavia.jxb.bean.VisitTaskFinishParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.MapUtil;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.brisavia.jxb.view.OpenMapDialog;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the click listener for the back arrow, the address line and both buttons, and as the
 * listener that receives the single location fix.
 */
public class VisitTaskActivity extends BaseActivity implements View.OnClickListener, TencentLocationListener {

    private RecyclerView rvDoTask;
    private TextView tvName;
    private TextView tvAddress;
    private TextView tvNotVisitDay;
    private TextView tvArriveTime;
    private TextView tvArriveBtn;
    private TextView tvLeaveTime;
    private TextView tvLeaveBtn;
    /**
     * Rows handed to the adapter; null when the adapter is built, then replaced by a fresh list on
     * every successful customer-info response.
     */
    private List<VisitTaskFinishParam> paramList;
    private String customerId;
    /**
     * storeAddress is the customer address from the server, shown in tvAddress and passed as the
     * destination label to the map apps.
     */
    private String customerName, customerCode,storeAddress;
    /**
     * A non-empty value means the visit has ended; it is filled from the visit detail or after a
     * successful leave, and then unfinished rows can no longer be opened.
     */
    private String departureTime;
    /**
     * 0 means no arrival has been recorded yet; the value comes from the intent or from the
     * arrival response, and it decides both the onResume path and whether rows can be tapped.
     */
    private int visitLogId;
    /**
     * 1 for the store type, 2 for the dealer type, otherwise taken from the intent; it is sent
     * with the customer-info and arrival requests.
     */
    private int customerType;
    /**
     * Device coordinates from onLocationChanged; they stay 0 until a fix arrives, and a latitude
     * of 0 blocks leaving.
     */
    private double longitude;
    private double latitude;
    /**
     * Readable address built from the fix; while empty, the arrive button only shows a toast.
     */
    private String address;

    private DoTaskRvAdapter adapter;

    private boolean needContinueVisit;
    private String mustDoTaskName;

    /**
     * Set in initData when the cached button list for this type contains the code "32"; it decides
     * whether an out-of-range arrival offers the marker screen.
     */
    private boolean hasMarkLocationPermission;

    private String type;
    private int taskId;
    /**
     * Distance in meters between the device fix and the customer coordinates. It is computed
     * wherever the second of the two values arrives, so it stays 0 while either one is missing.
     */
    private double distance;
    /**
     * Customer coordinates from the customer-info response; a value of 0 is treated as "customer
     * has no position" by the address tap, the distance code and the arrival handler.
     */
    private double storeLat;
    private double storeLon;
    /**
     * lat and lon come from the visit detail and are forwarded to the task screens; they are
     * separate from the live fix in latitude and longitude.
     */
    private double lat;
    private double lon;
    private int clickPosition;
    /**
     * Tasks of the current visit log from the visit detail; used both to rebuild completed rows
     * and to find the bean opened for a completed row.
     */
    private List<VisitDetailApi.Bean.DataBean.VisitTasksBean> historyVisitList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData uses rvDoTask and builds the adapter
        // that later network callbacks fill through setNewInstance.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_task);
        initImmersionBar();
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back_visit_task).setOnClickListener(this);
        rvDoTask = findViewById(R.id.rv_do_task);
        tvName=findViewById(R.id.tv_store_name_visit_task);
        // Stroking the glyphs with width 1 and FILL_AND_STROKE draws the customer name thicker, as
        // a bold effect on this one view.
        TextPaint paint = tvName.getPaint();
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        tvAddress = findViewById(R.id.tv_address_visit_task);
        tvAddress.setOnClickListener(this);
        tvNotVisitDay=findViewById(R.id.tv_not_visit_days_visit_task);
        tvArriveTime = findViewById(R.id.tv_arrive_time_visit_task);
        tvArriveBtn = findViewById(R.id.tv_arrive_btn_visit_task);
        tvArriveBtn.setOnClickListener(this);
        tvLeaveTime = findViewById(R.id.tv_leave_time_visit_task);
        tvLeaveBtn = findViewById(R.id.tv_leave_btn_visit_task);
        tvLeaveBtn.setOnClickListener(this);
    }

    /**
     * Reads the intent and cached settings, derives customerType and the marker flag, starts the
     * location flow, and sets up the row tap handling.
     */
    private void initData() {
        final Intent intent = getIntent();
        type = intent.getStringExtra("type");
        MMKV mmkv = MMKV.defaultMMKV();
        // An unknown type leaves visitBtn empty, so hasMarkLocationPermission stays false.
        String visitBtn = "";
        if ("门店".equals(type)) {
            visitBtn = mmkv.decodeString("STORE_BTN", "");
        } else if ("经销商".equals(type)) {
            visitBtn = mmkv.decodeString("DEALER_BTN", "");
        }

        if (!TextUtils.isEmpty(visitBtn)) {
            // For a cached value like "12,32,40", the split gives three entries; "32" matches the
            // second one and the loop stops.
            String[] split = visitBtn.split(",");
            for (int i = 0; i < split.length; i++) {
                if ("32".equals(split[i])) {
                    //有标注位置的权限,找到即可停止
                    hasMarkLocationPermission = true;
                    break;
                }
            }
        }

        customerId = intent.getStringExtra("customerId");
        customerCode = intent.getStringExtra("customerCode");
        customerName = intent.getStringExtra("customerName");
        visitLogId = intent.getIntExtra("visitLogId", 0);
        taskId = intent.getIntExtra("taskId", 0);
        // The type string takes precedence; only for other types is the "customerType" extra read,
        // with the current value 0 as default.
        if ("门店".equals(type)) {
            customerType = 1;
        } else if ("经销商".equals(type)) {
            customerType = 2;
        } else {
            customerType = intent.getIntExtra("customerType", customerType);
        }
        rvDoTask.setLayoutManager(new LinearLayoutManager(this));
        // Starts the permission and location flow before any data loads; the fix and the customer
        // info can therefore arrive in either order.
        showLocationTip();
        // paramList is still null here; real rows arrive later from getCustomerInfoAndTask.
        adapter = new DoTaskRvAdapter(paramList);
        rvDoTask.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Ignores repeated taps within the fast-click window so a task screen is not
                // opened twice.
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }
                // Without an arrival there is no visit log to attach task results to, so every row
                // is refused.
                if (VisitTaskActivity.this.visitLogId == 0) {//还没有开始,请先点击抵达
                    Toaster.showLong("请先点击抵达");
                    return;
                }
                clickPosition=position;
                VisitTaskFinishParam param = (VisitTaskFinishParam) adapter.getItem(position);
                // Template rows are created with an empty exec time and history rows always carry
                // one, so this test separates unfinished rows from completed ones.
                if (TextUtils.isEmpty(param.getExecTime())) {
                    //选中是未完成任务,再判断是否可以进入
                    if (!TextUtils.isEmpty(departureTime)) {
                        //已经结束=====不能再继续执行
                        Toaster.showLong("本次拜访已结束,无法继续执行");
                        return;
                    }
                    //继续执行任务
                    param.setVisitLogId(visitLogId);
                    // Request code 240 gets no special handling in onActivityResult; the list is
                    // refreshed instead by onResume when this screen comes back to the front.
                    startActivityForResult(new Intent(VisitTaskActivity.this, VisitTaskFinishActivity.class)
                            .putExtra("bean", param)
                            .putExtra("customerId", customerId)
                            .putExtra("lat", lat)
                            .putExtra("lon", lon)
                            .putExtra("customerCode", customerCode)
                            .putExtra("customerName", customerName), 240);

                } else {
                    //选中的是已完成任务===跳转到已完成任务详情界面
                    int taskId = param.getTaskId();
                    // A completed row is identified by the pair of taskId and templateId; the
                    // first history entry with the same pair is opened, and with no match nothing
                    // happens.
                    int templateId = param.getTemplateId();
                    // historyVisitList is only filled by the visit detail, so it is missing when
                    // no visit log has been loaded.
                    if(historyVisitList==null||historyVisitList.size()==0){
                        LogUtils.d("historyVisitList == null");
                        return;
                    }
                    for (int i = 0; i < historyVisitList.size(); i++) {
                        VisitDetailApi.Bean.DataBean.VisitTasksBean visitTasksBean = historyVisitList.get(i);

                        if (taskId == visitTasksBean.getTaskId()&&
                                templateId == visitTasksBean.getTemplateId()) {
                            //找到了跳转界面
                            startActivity(new Intent(VisitTaskActivity.this, VisitTaskDetailActivity.class)
                                        .putExtra("bean",visitTasksBean)
                                        .putExtra("departureTime", departureTime)
                                    .putExtra("visitLogId", VisitTaskActivity.this.visitLogId)
                                    .putExtra("customerId", VisitTaskActivity.this.customerId)
                                    .putExtra("lat", lat)
                                    .putExtra("lon", lon)
                                    .putExtra("customerCode", VisitTaskActivity.this.customerCode)
                                    .putExtra("customerName", customerName));
                            break;
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and again after returning from a task screen, so the list is rebuilt
        // each time. With no log only customer info is loaded; otherwise the detail is loaded
        // first and then chains to customer info, so completed tasks are merged.
        if (visitLogId == 0) {
            //开始
            getCustomerInfoAndTask();
        } else {
            //继续
            getVisitDetail();
        }
    }

    private void showLocationTip() {
        // When fine location is already granted, the explanation dialog is skipped. Choosing the
        // negative button leaves address empty, which keeps arrival blocked.
        if (XXPermissions.isGranted(this, "android.permission.ACCESS_FINE_LOCATION")) {
            //已经有定位权限了，可以直接获取
            checkLocationPermission();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("拜访任务需要获取当前位置用来计算距离偏差，是否开启定位权限")
                    .setNegativeButton("不开启", null)
                    .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //进行定位权限校验
                            checkLocationPermission();
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * 进行定位权限校验
     */
    private void checkLocationPermission() {
        //隐私政策同意
        TencentLocationManager.setUserAgreePrivacy(true);

        XXPermissions.with(this)
                .permission("android.permission.ACCESS_COARSE_LOCATION")
                .permission("android.permission.ACCESS_FINE_LOCATION")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        LogUtils.d("获得定位权限");
                        // A fix is requested only when every requested permission was granted; a
                        // partial grant just logs.
                        if (all) {
                            getLocation();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // On denial the earlier location fields are kept unchanged; the leave flow
                        // can call this method again through its dialog.
                        OnPermissionCallback.super.onDenied(permissions, never);
                        Toaster.show("定位权限未被允许,无法定位");
                    }
                });

    }

    /**
     * 查询拜访详情
     */
    private void getVisitDetail() {
        // Loads the current visit log by visitLogId; on success it restores the button and time
        // state and then reloads the task list.
        VisitDetailParam param = new VisitDetailParam();
        param.setVisitLogId(visitLogId);
        EasyHttp.post(this)
                .api(new VisitDetailApi())
                .json(new Gson().toJson(param))
        .request(new HttpCallbackProxy<VisitDetailApi.Bean>(this) {
            @Override
            public void onHttpSuccess(VisitDetailApi.Bean bean) {
                super.onHttpSuccess(bean);
                // The response code is handled the same way in every request here: 0 is success, 2
                // sends the user to log in again, and other codes show the server message.
                int code = bean.getCode();
                if (code == 0) {
                    VisitDetailApi.Bean.DataBean data = bean.getData();
                    if (data != null) {
                        //有数据
                        String arrivalTime = data.getArrivalTime();
                        // departureTime, lat, lon and historyVisitList are stored before the UI
                        // update, because the later row taps and the merge read them.
                        departureTime = data.getDepartureTime();
                        lat=data.getLat();
                        lon=data.getLon();
                        historyVisitList=data.getVisitTasks();
                        // There are three states. If departure is present, both buttons give way
                        // to their times (arrival only if present). If only arrival is present,
                        // its time is shown and leave is enabled. If neither is present, the
                        // layout defaults stay.
                        if (!TextUtils.isEmpty(departureTime)) {
                            //隐藏离开按钮
                            tvLeaveBtn.setVisibility(View.GONE);
                            //离开时间有数据=显示
                            tvLeaveTime.setVisibility(View.VISIBLE);
                            tvLeaveTime.setText(departureTime);
                            if (!TextUtils.isEmpty(arrivalTime)) {
                                tvArriveBtn.setVisibility(View.GONE);
                                tvArriveTime.setVisibility(View.VISIBLE);
                                tvArriveTime.setText(arrivalTime);
                            }
                        } else {
                            //如果离开为空,那么判断到达是否有时间,如果没有时间,说明还没有打开到达按钮,无需处理
                            //但如果有时间,那么说明应该点击离开按钮了,需要为其设置可点击
                            if (!TextUtils.isEmpty(arrivalTime)) {
                                //到达有时间
                                //隐藏到达按钮
                                tvArriveBtn.setVisibility(View.GONE);
                                //到达时间文本框可见
                                tvArriveTime.setVisibility(View.VISIBLE);
                                tvArriveTime.setText(arrivalTime);
                                //把离开按钮变为可点击
                                tvLeaveBtn.setClickable(true);
                                // Enabling the view is what lets clicks reach onClick for the
                                // leave button; disabled views deliver no clicks.
                                tvLeaveBtn.setEnabled(true);
                                tvLeaveBtn.setBackground(getResources().getDrawable(R.drawable.shape_orange_cor4_bg));
                            }
                        }
                        // Chained here so the merge in getCustomerInfoAndTask already sees the new
                        // historyVisitList; skipped when data is null.
                        getCustomerInfoAndTask();
                    }
                } else if (code == 2) {
                    ReLoginUtils.needReLogin(VisitTaskActivity.this, bean.getMessage());
                } else {
                    Toaster.show(bean.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                // On failure the screen keeps its previous state and only a log line is written.
                LogUtils.d("获取拜访详情失败");
            }
        });
    }

    /**
     * 查询客户信息和拜访任务
     */
    private void getCustomerInfoAndTask() {
        // Loads the customer header and the task template for this customer, type and taskId, then
        // rebuilds the rows as completed history tasks followed by pending template tasks.
        CustomerInfoAndVisitTaskParam param = new CustomerInfoAndVisitTaskParam();
        param.setCustomerId(this.customerId);
        param.setCustomerType(customerType);
        param.setTaskId(taskId);
        EasyHttp.post(this)
                .api(new CustomerInfoAndVisitTaskApi())
                .json(new Gson().toJson(param))
        .request(new HttpCallbackProxy<CustomerInfoAndVisitTaskApi.Bean>(this) {

            @Override
            public void onHttpSuccess(CustomerInfoAndVisitTaskApi.Bean bean) {
                super.onHttpSuccess(bean);
                if (bean == null) return;
                int code = bean.getCode();
                if (code == 0) {
                    CustomerInfoAndVisitTaskApi.Bean.DataBean data = bean.getData();
                    if (data != null) {
                        storeLat = data.getLat();
                        storeLon = data.getLon();
                        // If a fix has already arrived, the distance is computed here; otherwise
                        // onLocationChanged computes it once the fix comes.
                        if(longitude!=0&&storeLon!=0) {
                            distance=TencentLocationUtils.distanceBetween(latitude,longitude,storeLat,storeLon);
                        }
                        //展示客户信息
                        tvName.setText(data.getCustomerName() + "拜访");
                        storeAddress=data.getAddress();
                        tvAddress.setText(storeAddress);
                        tvNotVisitDay.setText(data.getNoVisitDays() + "天未拜访");
                        // A new list on each success keeps repeated onResume calls from stacking
                        // duplicate rows.
                        paramList = new ArrayList<>();
                        //先把之前的数据做好展示
                        if (historyVisitList != null && historyVisitList.size() > 0) {
                            for (int i = 0; i < historyVisitList.size(); i++) {
                                VisitDetailApi.Bean.DataBean.VisitTasksBean visitTasksBean = historyVisitList.get(i);
                                String execTime = visitTasksBean.getExecTime();
                                //有执行时间的算已完成
                                if (TextUtils.isEmpty(execTime)) {//没有执行时间=未完成
                                    continue;
                                }
                                VisitTaskFinishParam visitTaskFinishParam = new VisitTaskFinishParam();
                                visitTaskFinishParam.setTaskId(visitTasksBean.getTaskId());
                                visitTaskFinishParam.setVisitLogId(visitLogId);
                                visitTaskFinishParam.setTemplateId(visitTasksBean.getTemplateId());
                                visitTaskFinishParam.setTemplateName(visitTasksBean.getTemplateName());
                                visitTaskFinishParam.setExecTime(execTime);
                                visitTaskFinishParam.setDo(true);
                                visitTaskFinishParam.setIsMust(visitTasksBean.getIsMust());
                                List<VisitDetailApi.Bean.DataBean.VisitTasksBean.ExecContentBean> execContent =
                                        visitTasksBean.getExecContent();
                                List<VisitTaskFinishParam.ContentsBean> contentsBeans = new ArrayList<>();
                                // A completed history task without a list keeps no contents.
                                for (int j = 0; execContent != null && j < execContent.size(); j++) {
                                    VisitDetailApi.Bean.DataBean.VisitTasksBean.ExecContentBean execContentBean = execContent.get(j);
                                    VisitTaskFinishParam.ContentsBean contentsBean = new VisitTaskFinishParam.ContentsBean();
                                    contentsBean.setAttributeId(execContentBean.getAttributeId());
                                    contentsBean.setComponentsContentJson(execContentBean.getComponentsContentJson());
                                    contentsBean.setComponentsId(execContentBean.getComponentsId());
                                    contentsBean.setComponentsName(execContentBean.getComponentsName());
                                    contentsBean.setComponentsType(execContentBean.getComponentsType());
                                    contentsBean.setTemplateId(execContentBean.getTemplateId());
                                    contentsBean.setIsMust(execContentBean.getIsMust());
                                    contentsBean.setName(execContentBean.getName());
                                    contentsBean.setPhotosNumberMax(execContentBean.getPhotosNumberMax());
                                    contentsBean.setCheckboxValue(execContentBean.getCheckboxValue());
                                    contentsBean.setDropdownValue(execContentBean.getDropdownValue());
                                    contentsBeans.add(contentsBean);
                                }
                                visitTaskFinishParam.setContents(contentsBeans);
                                paramList.add(visitTaskFinishParam);
                            }
                        }
                        // Second pass: each template task whose taskId and templateId pair is not
                        // already a completed row is added as pending. For example, with template
                        // pairs (7,3) and (7,4) and history (7,3) executed, the list becomes
                        // completed (7,3) then pending (7,4).
                        List<CustomerInfoAndVisitTaskApi.Bean.DataBean.VisitTasksBean> visitTasks = data.getVisitTasks();
                        for (int i = 0; i < visitTasks.size(); i++) {
                            CustomerInfoAndVisitTaskApi.Bean.DataBean.VisitTasksBean visitTasksBean = visitTasks.get(i);
                            //查看当前拜访之前是否有填写,如果有的话，将之前的数据进行展示
                            int templateId = visitTasksBean.getTemplateId();
                            int taskId = visitTasksBean.getTaskId();
                            //找寻两个id是否已经执行完成
                            boolean exit = false;
                            for (int j = 0; j < paramList.size(); j++) {
                                VisitTaskFinishParam param = paramList.get(j);
                                int rowTaskId = param.getTaskId();
                                int rowTemplateId = param.getTemplateId();
                                if (rowTemplateId == templateId && rowTaskId == taskId) {
                                    //找到了==不用对当前数据进行处理
                                    exit = true;
                                    break;
                                }
                            }
                            if (!exit) {
                                VisitTaskFinishParam visitTaskFinishParam = new VisitTaskFinishParam();
                                visitTaskFinishParam.setTaskId(taskId);
                                // Pending rows start with log id 0 and an empty exec time; the tap
                                // handler fills the log id, and the empty exec time marks the row
                                // as unfinished.
                                visitTaskFinishParam.setVisitLogId(0);
                                visitTaskFinishParam.setTemplateId(templateId);
                                String templateName = visitTasksBean.getTemplateName();
                                visitTaskFinishParam.setTemplateName(templateName);
                                String execTime = "";
                                visitTaskFinishParam.setExecTime(execTime);
                                visitTaskFinishParam.setIsMust(visitTasksBean.getIsMust());
                                // The template attributes are copied into contents using the same
                                // fields as the history copy, so the task screen receives the same
                                // shape either way.
                                List<CustomerInfoAndVisitTaskApi.Bean.DataBean.VisitTasksBean.TemplateAttributesBean> templateAttributes = visitTasksBean.getTemplateAttributes();
                                List<VisitTaskFinishParam.ContentsBean> contentsBeans = new ArrayList<>();
                                for (int j = 0; j < templateAttributes.size(); j++) {
                                    CustomerInfoAndVisitTaskApi.Bean.DataBean.VisitTasksBean.TemplateAttributesBean templateAttributesBean = templateAttributes.get(j);
                                    VisitTaskFinishParam.ContentsBean contentsBean = new VisitTaskFinishParam.ContentsBean();
                                    contentsBean.setAttributeId(templateAttributesBean.getAttributeId());
                                    contentsBean.setComponentsContentJson(templateAttributesBean.getComponentsContentJson());
                                    contentsBean.setComponentsId(templateAttributesBean.getComponentsId());
                                    contentsBean.setComponentsName(templateAttributesBean.getComponentsName());
                                    contentsBean.setComponentsType(templateAttributesBean.getComponentsType());
                                    contentsBean.setTemplateId(templateAttributesBean.getTemplateId());
                                    contentsBean.setIsMust(templateAttributesBean.getIsMust());
                                    contentsBean.setName(templateAttributesBean.getName());
                                    contentsBean.setPhotosNumberMax(templateAttributesBean.getPhotosNumberMax());
                                    contentsBean.setCheckboxValue(templateAttributesBean.getCheckboxValue());
                                    contentsBean.setDropdownValue(templateAttributesBean.getDropdownValue());
                                    contentsBeans.add(contentsBean);
                                }
                                visitTaskFinishParam.setContents(contentsBeans);
                                paramList.add(visitTaskFinishParam);
                            }

                        }
                        // Replaces the adapter data with the rebuilt list in one step.
                        adapter.setNewInstance(paramList);
                    }
                } else if (code == 2) {
                    ReLoginUtils.needReLogin(VisitTaskActivity.this, bean.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                LogUtils.d("获取客户信息和拜访任务失败");
            }
        });
    }

    /**
     * 获取当前所处位置,只获取一次
     */

    private void getLocation() {
        LogUtils.d("getLocation()");
        // Asks for a single fresh fix delivered to this listener on the main looper, so the
        // callback can update fields and views directly.
        TencentLocationManager locationManager = TencentLocationManager.getInstance(this);
        locationManager.requestSingleFreshLocation(null, this, Looper.getMainLooper());
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {

        // Each address part is replaced by "" when it is null or empty, so the concatenation never
        // contains the text "null".
        String province = tencentLocation.getProvince();
        if (TextUtils.isEmpty(province)) {
            province = "";
        }
        String city = tencentLocation.getCity();
        if (TextUtils.isEmpty(city)) {
            city = "";
        }
        String district = tencentLocation.getDistrict();
        if (TextUtils.isEmpty(district)) {
            district = "";
        }
        String street = tencentLocation.getStreet();
        if (TextUtils.isEmpty(street)) {
            street = "";
        }
        String streetNo = tencentLocation.getStreetNo();
        if (TextUtils.isEmpty(streetNo)) {
            streetNo = "";
        }
        String name = tencentLocation.getName();
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        // The parts are joined with no separators, province first and place name last; if all of
        // them are empty, the SDK's own address string is used instead.
        address = province + city + district + street + streetNo + name;
        if (TextUtils.isEmpty(address)) {
            address = tencentLocation.getAddress();
        }
        longitude = tencentLocation.getLongitude();
        latitude = tencentLocation.getLatitude();
        LogUtils.d("address:" + address);
        LogUtils.d(tencentLocation.toString());
        // Without customer coordinates the distance is left alone; getCustomerInfoAndTask fills it
        // when they arrive.
        if(storeLon!=0) {
            distance = TencentLocationUtils.distanceBetween(latitude, longitude, storeLat, storeLon);
        }
    }

    /**
     * Required by the listener interface; status changes are not acted on.
     */
    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    @Override
    public void onClick(View v) {
        // One fast-click guard covers all four views.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back_visit_task:
                finish();
                break;
            case R.id.tv_address_visit_task:
                // With no customer coordinates, tapping the address does nothing.
                if(storeLat==0||storeLon==0){
                    break;
                }
                // Each map option checks that its app is installed, then launches navigation to
                // the customer coordinates with storeAddress as the label; the origin is passed as
                // 0, 0 and null.
                OpenMapDialog openMapDialog = new OpenMapDialog(this);
                openMapDialog.setOnSelectMapClickListener(new OpenMapDialog.OnSelectMapClickListener() {
                    @Override
                    public void clickBaidu() {
                        //调起百度地图
                        if (MapUtil.isBaiduMapInstalled(VisitTaskActivity.this)) {
                            //打开百度
                            MapUtil.openBaiDuNavi(VisitTaskActivity.this, 0, 0, null, storeLat, storeLon, storeAddress);
                        } else {
                            Toaster.showLong("您还未安装百度地图");
                            openMapDialog.dismiss();
                        }
                    }

                    @Override
                    public void clickTencent() {
                        if (MapUtil.isTencentMapInstalled(VisitTaskActivity.this)) {
                            MapUtil.openTencentMap(VisitTaskActivity.this, 0, 0, null, storeLat, storeLon, storeAddress);
                            openMapDialog.dismiss();
                        } else {
                            Toaster.showLong("您还未安装腾讯地图");
                            openMapDialog.dismiss();
                        }
                    }

                    @Override
                    public void clickGaode() {
                        if (MapUtil.isGdMapInstalled(VisitTaskActivity.this)) {
                            MapUtil.openGaoDeNavi(VisitTaskActivity.this, 0, 0, null, storeLat, storeLon, storeAddress);
                            openMapDialog.dismiss();
                        } else {
                            ToastUtils.showLong("您还未安装高德地图！");
                            openMapDialog.dismiss();
                        }
                    }
                });
                openMapDialog.show();
                break;
            case R.id.tv_arrive_btn_visit_task:
                //判断是否已经获取了位置
                if (TextUtils.isEmpty(address)) {
                    Toaster.showLong("未获取到位置,请获取到位置再点抵达");
                    return;
                }
                // A distance above 1000 meters asks for confirmation first. For example, 1500
                // shows the dialog while 800 arrives at once; an unknown distance stays 0 and also
                // goes straight through.
                if (distance > 1000) {
                    new AlertDialog.Builder(this)
                            .setMessage("当前定位距离偏离超过1公里，请确认地址无误。")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Guards the confirm button separately, since the dialog's
                                    // click does not pass through the outer guard.
                                    if (BtnFastClickUtils.isFastClick()) {
                                        return;
                                    }
                                    visitArrive();
                                }
                            })
                            .create()
                            .show();
                } else {
                    visitArrive();
                }
                break;
            case R.id.tv_leave_btn_visit_task:
                // Collects the template names of rows that are not done and have isMust equal to
                // 1, joined by commas (for example "A,B"), and refuses to leave while any remain.
                List<VisitTaskFinishParam> data = adapter.getData();
                //必做任务是否都已完成,未完成则提示未完成的必做任务名称
                if (data != null) {
                    String notFinishedMustDo = "";
                    for (int i = 0; i < data.size(); i++) {
                        VisitTaskFinishParam param = data.get(i);
                        if (!param.isDo() && param.getIsMust() == 1) {
                            //当前项没有完成,且必做==提取出来
                            String templateName = param.getTemplateName();
                            if (TextUtils.isEmpty(notFinishedMustDo)) {
                                notFinishedMustDo = templateName;
                            } else {
                                notFinishedMustDo += "," + templateName;
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(notFinishedMustDo)) {
                        new AlertDialog.Builder(this)
                                .setTitle("提示")
                                .setMessage(notFinishedMustDo + "任务必须执行后才能离开")
                                .setPositiveButton("确定", null)
                                .create()
                                .show();
                        return;
                    }
                }

                // A latitude of 0 means no fix; the dialog's positive button reruns the permission
                // check, which requests a fix when permission is granted.
                if (latitude == 0) {
                    new AlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("未获取到位置，必须获取到位置才能离开")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("获取", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //进行定位权限校验
                                    checkLocationPermission();

                                }
                            })
                            .create()
                            .show();
                    return;
                }
                visitLeave();
                break;
            default:
                break;
        }
    }

    private void visitArrive() {

        // Uses the device's local time in the pattern yyyy-MM-dd HH:mm:ss, sent together with the
        // fix, taskId and the computed distance.
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = formatter.format(date);
        VisitArriveParam param = new VisitArriveParam();
        param.setCustomerId(customerId);
        param.setCustomerType(customerType);
        param.setTime(time);
        param.setAddress(address);
        param.setLon(longitude);
        param.setLat(latitude);
        param.setTaskId(taskId);
        param.setDistince(distance);
        EasyHttp.post(this)
                .api(new VisitArriveApi())
                .json(new Gson().toJson(param))
        .request(new HttpCallbackProxy<VisitArriveApi.Bean>(this) {
            @Override
            public void onHttpSuccess(VisitArriveApi.Bean bean) {
                super.onHttpSuccess(bean);
                if (bean == null) return;
                int code = bean.getCode();
                // Code 5 shows an out-of-range dialog. With the marker flag, it offers the marker
                // screen, prefilled with the current fix and address; without it, the dialog is
                // only a notice.
                if (code == 5) {
                    if (hasMarkLocationPermission) {
                        new AlertDialog.Builder(VisitTaskActivity.this)
                                .setTitle("提示")
                                .setMessage("超出范围，请去标注位置")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("去标注", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(VisitTaskActivity.this, MapCustomerAddMarkerActivity.class)
                                                .putExtra("type", type)
                                                .putExtra("customerId", "" + customerId)
                                                .putExtra("latitude", latitude)
                                                .putExtra("longitude", longitude)
                                                .putExtra("address", address));
                                    }
                                })
                                .create()
                                .show();
                    }else{
                        new AlertDialog.Builder(VisitTaskActivity.this)
                                .setTitle("提示")
                                .setMessage("超出范围，无法点击抵达")
                                .setPositiveButton("确定", null)
                                .create()
                                .show();
                    }
                } else if (code == 0) {
                    //成功,隐藏到达按钮,显示到达时间,将离开按钮变为可点击
                    visitLogId = bean.getData();
                    //隐藏到达按钮
                    tvArriveBtn.setVisibility(View.GONE);
                    //到达时间文本框可见
                    tvArriveTime.setVisibility(View.VISIBLE);
                    // The arrival time shown is the one sent in the request, not a value from the
                    // server.
                    tvArriveTime.setText(time);
                    //把离开按钮变为可点击
                    tvLeaveBtn.setClickable(true);
                    tvLeaveBtn.setEnabled(true);
                    tvLeaveBtn.setBackground(getResources().getDrawable(R.drawable.shape_orange_cor4_bg));
                    //客户没有坐标时显示当前定位地址
                    if (storeLon == 0 || storeLat == 0){
                        tvAddress.setText(address);
                    }

                } else if (code == 2) {
                    ReLoginUtils.needReLogin(VisitTaskActivity.this, bean.getMessage());
                } else {
                    Toaster.show(bean.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                // Failures are only logged; the arrive button stays visible, so it can be pressed
                // again.
                LogUtils.d("拜访到达或离开失败");
            }
        });
    }

    /**
     * Posts the current fix as the store's address and coordinates, using customerId as the shop
     * id; only code 2 is acted on.
     */
    private void updateStoreAddress() {
        StoreAddressUpdateParam param = new StoreAddressUpdateParam();
        param.setShopId(customerId);
        param.setAddressDeatails(address);
        param.setLat(latitude);
        param.setLon(longitude);
        String json = new Gson().toJson(param);
        EasyHttp.post(this)
                .api(new StoreAddressUpdateApi())
                .json(json)
        .request(new HttpCallbackProxy<StoreAddressUpdateApi.Bean>(this) {
            @Override
            public void onHttpSuccess(StoreAddressUpdateApi.Bean bean) {
                super.onHttpSuccess(bean);
                int code = bean.getCode();
                if (code == 2) {
                    ReLoginUtils.needReLogin(VisitTaskActivity.this, bean.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                LogUtils.d("更改经销商或门店地址失败");
            }
        });
    }

    /**
     * Posts the current fix as the dealer's address and coordinates; the server message is shown
     * as a toast whatever the code.
     */
    private void updateDealerAddress() {
        DealerAddressUpdateParam param = new DealerAddressUpdateParam();
        param.setDealerId(customerId);
        param.setEnterpriseAddress(address);
        param.setLat(latitude);
        param.setLon(longitude);
        String json = new Gson().toJson(param);
        EasyHttp.post(this)
                .api(new DealerAddressUpdateApi())
                .json(json)
        .request(new HttpCallbackProxy<DealerAddressUpdateApi.Bean>(this) {
            @Override
            public void onHttpSuccess(DealerAddressUpdateApi.Bean bean) {
                super.onHttpSuccess(bean);
                int code = bean.getCode();
                Toaster.showLong(bean.getMessage());
                if (code == 2) {
                    ReLoginUtils.needReLogin(VisitTaskActivity.this, bean.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                LogUtils.d("更改经销商或门店地址失败");
            }
        });
    }

    private void visitLeave() {
        // Sends the leave for the current log with a local timestamp, the fix and the distance.
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = formatter.format(date);
        VisitLeaveParam param = new VisitLeaveParam();
        param.setVisitLogId(visitLogId);
        param.setTime(time);
        param.setAddress(address);
        param.setLon(longitude);
        param.setLat(latitude);
        param.setDistince(distance);
        EasyHttp.post(this)
                .api(new VisitLeaveApi())
                .json(new Gson().toJson(param))
        .request(new HttpCallbackProxy<VisitLeaveApi.Bean>(this) {

            @Override
            public void onHttpSuccess(VisitLeaveApi.Bean bean) {
                super.onHttpSuccess(bean);
                if (bean == null) return;
                if (bean.getCode() == 0) {
                    //成功,隐藏离开按钮,显示离开时间
                    tvLeaveBtn.setVisibility(View.GONE);
                    tvLeaveTime.setVisibility(View.VISIBLE);
                    // The displayed departure time is recomputed when the response arrives, so it
                    // can differ from the sent time by the length of the request.
                    Date date = new Date();
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String time = formatter.format(date);
                    tvLeaveTime.setText(time);
                    // Setting departureTime blocks later taps on unfinished rows for the rest of
                    // this screen's life.
                    departureTime = time;
                    // Posts the string event "RefreshVisitList" on the default bus for any
                    // subscriber elsewhere; other response codes change nothing and show nothing.
                    EventBus.getDefault().post("RefreshVisitList");
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                LogUtils.d("拜访到达或离开失败");
            }
        });
    }

    /**
     * Only calls super; the row refresh after a task screen comes from onResume.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the same request as getVisitDetail but only replaces historyVisitList, and only when
     * an arrival time exists; it changes no views and does not reload the task list.
     */
    private void getVisitDetail2() {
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
                if (code == 0) {
                    VisitDetailApi.Bean.DataBean data = bean.getData();
                    if (data != null) {
                        //有数据
                        String arrivalTime = data.getArrivalTime();
                        if (!TextUtils.isEmpty(arrivalTime)) {
                            historyVisitList = data.getVisitTasks();
                        }
                    }
                } else if (code == 2) {
                    ReLoginUtils.needReLogin(VisitTaskActivity.this, bean.getMessage());
                } else {
                    Toaster.show(bean.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                LogUtils.d("获取拜访详情失败");
            }
        });
    }

    /**
     * Only calls super; nothing registered here needs releasing in this method.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
