/*
 * Builds a report form from a server template for one shop under one activity plan, lets the user
 * fill it in, attach watermarked photos and files, and then either keeps a local draft or posts
 * the report. onCreate finds the views, reads the intent extras and any MMKV draft, asks for the
 * template, starts a location fix and checks the phone clock against server time. addView turns
 * each template component into one row in lltContainer and one ActivityPlanAddContentBean in
 * paramBeanList, in the same order. submit walks both by index, and it reads photo URLs from
 * uploadImageMap and file URLs from fileUrlList, which the upload callbacks fill. getLocation sets
 * the shared latitude, longitude, address and distance fields, which submit and the photo
 * watermark read; a Handler runs it again every five minutes until onDestroy.
 */
package com.brisavia.jxb.activity.marketingcosts;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.github.gzuliyujiang.imagepicker.ImagePicker;
import com.github.gzuliyujiang.imagepicker.PickCallback;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.DatimePicker;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.annotation.DateMode;
import com.github.gzuliyujiang.wheelpicker.annotation.TimeMode;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatimePickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity;
import com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.github.gzuliyujiang.wheelpicker.widget.DatimeWheelLayout;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.listener.OnUpdateListener;
import com.hjq.http.request.PostRequest;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.activity.WatchPicActivity;
import com.brisavia.jxb.activity.salesmanage.MapCustomerAddMarkerActivity;
import com.brisavia.jxb.adapter.FileShowRvAdapter;
import com.brisavia.jxb.adapter.GridImageAdapter;
import com.brisavia.jxb.api.ActivityPlanStorePageApi2;
import com.brisavia.jxb.api.NowTimeApi;
import com.brisavia.jxb.api.ReportAddApi;
import com.brisavia.jxb.api.TemplateSingleApi;
import com.brisavia.jxb.api.UploadFileApi;
import com.brisavia.jxb.api.UploadImageApi;
import com.brisavia.jxb.bean.DropdownBean;
import com.brisavia.jxb.bean.ReportAddParam;
import com.brisavia.jxb.bean.TemplateSingleParam;
import com.brisavia.jxb.utils.ArithUtil;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ImageUtil;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.brisavia.jxb.view.CheckBoxDialog;
import com.brisavia.jxb.view.FullyGridLayoutManager;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnBitmapWatermarkEventListener;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.DensityUtil;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.luck.picture.lib.utils.SandboxTransformUtils;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.mmkv.MMKV;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.OnRenameListener;

/**
 * 上报
 */
public class ReportActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Written only by getLocation and still 0 until a fix arrives. submit and getLocation both
     * treat 0 as "no position" and use a deviation of 0 instead of a distance.
     */
    private double latitude;//纬度
    private double longitude;//经度

    /**
     * Refresh icon for the report location at the top of the screen. checkLocationPermission spins
     * it while a single location request is running.
     */
    private ImageView ivRefreshLocation;

    private TextView tvActivityCase, tvCustomer,tvReportLocation,tvReporText,tvWatchPayProjectText;

    private View lineReport,lineWatchPayProject;

    /**
     * lltContainer gets exactly one child per template component, in template order, because
     * addView adds an empty View for any type it does not draw. submit finds each row by that
     * position.
     */
    private LinearLayout lltReportContent,lltPayProjectContent,lltContainer;

    private TextView tvPaidItemsNameReport, tvZxyqReport,tvXydffyReport;

    private TextView btnSubmitReport;

    /**
     * Last address built by getLocation. openPicture will not open the camera while it is empty,
     * because the watermark and the "out of range" marker screen both use it.
     */
    private String address;

    /**
     * Component list from the template response. submit reads isMust from it at the same index it
     * uses for paramBeanList and lltContainer, so the three must stay the same length and order.
     */
    private List<TemplateSingleApi.Bean.DataBean.TemplatComponentsListBean> templatList;

    /**
     * Holds one bean per component, added in addView. submit writes each row's value into these
     * same bean objects and then serializes the list, for a draft or for the post.
     */
    private List<ReportAddParam.ActivityPlanAddContentBean> paramBeanList = new ArrayList<>();


    /**
     * Key is the photo row's number among photo rows only (0 for the first photo component, 1 for
     * the second, and so on), not its position in the template. Value is the URL list that was
     * also passed to that row's GridImageAdapter and is added to after each upload.
     */
    private Map<Integer, List<String>> uploadImageMap = new HashMap<>();

    /**
     * Every file-type row in addView assigns this field again, so new uploads and deletions go
     * through the adapter of the last file row that was built.
     */
    private FileShowRvAdapter fileRvAdapter;
    /**
     * Server URLs of the attached files, in the same order as the names in fileRvAdapter. A
     * deletion removes the same position from both, so the two must grow together.
     */
    private List<String> fileUrlList;

    private String shopName; //门店名称

    private String shopCode;//客户代码

    private int shopId;

    private int recordId;

    private int planId;

    /**
     * Device time, to the second, at the moment the server-time response arrives in getNowTime.
     * submit sends it as the arrival time, so it stays null if that response has not come back.
     */
    private String arrivalTime;

    /**
     * Taken from infosBean and sent unchanged by submit as the link between the shop and the
     * activity.
     */
    private int importInfoId;
    private String applyCode;

    private String planCode;

    /**
     * Read from the "objectId" extra (default 0). It is the template that is requested and the
     * third part of the draft key.
     */
    private int templateId;


    private String planName;
    private String planTypeName;
    private String des;//活动说明，也就是备注
    private String startTime;//开始时间
    private String endTime;//结束时间

    private String xydfCost;

    /**
     * Components of a saved draft, or null when there is none. addView pre-fills each row from the
     * first entry here whose name equals the component's name.
     */
    private List<ReportAddParam.ActivityPlanAddContentBean> historyParamBeanList;

    /**
     * Shown on the pay-item tab and also printed, wrapped, on every photo watermark.
     */
    private String zxyqRemarks;

    /**
     * Built with the no-argument constructor during field setup, so it posts to the thread that
     * creates the activity, which is the main thread.
     */
    private Handler handler = new Handler();
    /**
     * Refreshes the top location and then posts itself again 300000 ms (60 × 5 × 1000) later.
     * initData posts it the first time and onDestroy removes it; without that removal it would go
     * on running after the screen closes.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // 在这里执行需要每隔五分钟执行一次的代码
            showLocationTip(tvReportLocation,ivRefreshLocation);
            // 递归调用Runnable
            handler.postDelayed(this, 60 * 5 * 1000);//5分钟的毫秒数
        }
    };

    /**
     * Shop coordinates from infosBean. They stay 0 when no infosBean was passed, and then
     * getLocation and submit skip the distance calculation.
     */
    private double shopLat; //门店的经纬度
    private double shopLon;

    /**
     * Distance in metres from the last fix to the shop, worked out in getLocation. Each photo's
     * watermark copies this value at the moment the camera is opened.
     */
    private double distance;

    /**
     * initView has to run before initData, because initData writes into the TextViews that
     * initView looks up. The first location request and the clock check start only after the views
     * and the intent data are ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        initImmersionBar();
        initView();
        initData();

        showLocationTip(tvReportLocation, ivRefreshLocation);
        getNowTime();

    }
    /**
     * Looks up every view and routes all screen-level clicks to onClick. The submit button is both
     * given a listener and kept in a field, so submit can lock it and unlock it.
     */
    private void initView() {
        findViewById(R.id.iv_back_report).setOnClickListener(this);

        findViewById(R.id.rlt_activity_case).setOnClickListener(this);
        tvActivityCase = findViewById(R.id.tv_activity_case);

        findViewById(R.id.rlt_customer).setOnClickListener(this);
        tvCustomer = findViewById(R.id.tv_customer);
        ivRefreshLocation = findViewById(R.id.iv_refresh_location);
        ivRefreshLocation.setOnClickListener(this);
        findViewById(R.id.btn_submit_report).setOnClickListener(this);
        tvReportLocation = findViewById(R.id.tv_report_location);

        findViewById(R.id.rlt_report).setOnClickListener(this);
        tvReporText = findViewById(R.id.tv_report_text);
        lineReport = findViewById(R.id.line_report_indicate);
        tvWatchPayProjectText = findViewById(R.id.tv_watch_pay_project_text);
        lineWatchPayProject = findViewById(R.id.line_watch_pay_project);
        findViewById(R.id.rlt_watch_pay_project).setOnClickListener(this);

        lltReportContent = findViewById(R.id.llt_report_content);
        lltPayProjectContent = findViewById(R.id.llt_pay_project_content);
        lltContainer = findViewById(R.id.llt_container_report);
        tvPaidItemsNameReport = findViewById(R.id.tv_paid_items_name_report);
        tvZxyqReport = findViewById(R.id.tv_zxyq_report);
        tvXydffyReport = findViewById(R.id.tv_xydffy_report);
        btnSubmitReport = findViewById(R.id.btn_submit_report);

    }

    /**
     * Taps that BtnFastClickUtils marks as too fast are ignored before any action. The back icon
     * saves a draft, state -1, with no network call; the submit button is locked and then
     * submit(1) runs.
     */
    @Override
    public void onClick(View v) {
        if (BtnFastClickUtils.isFastClick()){
            return;
        }
        switch ((v.getId())){
            case R.id.iv_back_report:
                //保存页面，可以再次打开
                submit(-1);
                finish();
                break;
            case R.id.iv_refresh_location:
                //获取当前位置
                showLocationTip(tvReportLocation,ivRefreshLocation);
                break;
            case R.id.btn_submit_report:
                // The button is locked and greyed before submit so that a second tap cannot post
                // twice. Each validation failure and each server or network error in submit
                // unlocks it again; on success the screen closes instead.
                btnSubmitReport.setClickable(false);
                btnSubmitReport.setEnabled(false);
                btnSubmitReport.setBackground(getResources().getDrawable(R.drawable.shape_e5_bg_cor4));
                submit(1);
                break;
            case R.id.rlt_activity_case:
                //活动方案
                startActivity(new Intent(this, ActivitySchemeActivity.class)
                        .putExtra("planName",planName)
                        .putExtra("planTypeName",planTypeName)
                        .putExtra("des",des)
                        .putExtra("startTime",startTime)
                        .putExtra("endTime",endTime));
                break;
            case R.id.rlt_report:
                //上报内容
                lltReportContent.setVisibility(View.VISIBLE);
                lltPayProjectContent.setVisibility(View.GONE);
                lineReport.setVisibility(View.VISIBLE);
                tvReporText.setTextColor(getResources().getColor(R.color.color_orange));
                lineWatchPayProject.setVisibility(View.GONE);
                tvWatchPayProjectText.setTextColor(getResources().getColor(R.color.color_33));
                break;
            case R.id.rlt_watch_pay_project:
                //缴费项目
                lltReportContent.setVisibility(View.GONE);
                lltPayProjectContent.setVisibility(View.VISIBLE);
                lineReport.setVisibility(View.GONE);
                tvReporText.setTextColor(getResources().getColor(R.color.color_33));
                lineWatchPayProject.setVisibility(View.VISIBLE);
                tvWatchPayProjectText.setTextColor(getResources().getColor(R.color.color_orange));
                break;
            default:
                break;
        }
    }

    /**
     * Reads the intent, restores a draft if there is one, and asks for the template. The template
     * request has to start last, because its callback builds rows that read historyParamBeanList,
     * which is set earlier in this method.
     */
    private void initData(){
        // Only the later refreshes are scheduled here; onCreate makes the first location request
        // right away.
        handler.postDelayed(runnable, 60 * 5 * 1000);//5分钟的毫秒数
        fileUrlList = new ArrayList<>();
        // 设置用户隐私协议状态
        TencentLocationManager.setUserAgreePrivacy(true);

        Intent intent = getIntent();
        // infosBean may be missing. Then the shop fields keep their defaults (shopId 0,
        // coordinates 0, names null), and the customer label keeps its layout text.
        ActivityPlanStorePageApi2.Bean.DataBean.InfosBean infosBean = (ActivityPlanStorePageApi2.Bean.DataBean.InfosBean) intent.getSerializableExtra("infosBean");
        templateId = intent.getIntExtra("objectId",0);
        planName = intent.getStringExtra("planName");
        planId = intent.getIntExtra("planId",0);

        planCode = intent.getStringExtra("planCode");
        planTypeName = intent.getStringExtra("planTypeName");

        des = intent.getStringExtra("des");
        startTime = intent.getStringExtra("startTime");
        endTime= intent.getStringExtra("endTime");

        if (infosBean != null){

            tvPaidItemsNameReport.setText(infosBean.getPaidItemsName());

            zxyqRemarks = infosBean.getRemarks();
            tvZxyqReport.setText(zxyqRemarks);

            xydfCost = infosBean.getXydfCost();
            //需要经纬度就行
            shopLat = infosBean.getShopLat();
            shopLon = infosBean.getShopLon();

            shopName = infosBean.getShopName();
            shopCode = infosBean.getShopCode();
            shopId = infosBean.getShopId();
            importInfoId = infosBean.getImportInfoId();
            applyCode = infosBean.getApplyCode();
            tvCustomer.setText(shopName);
        }
        //查询是否有本地缓存的草稿==活动编码-活动id-模板id-门店id
        String key = planCode + "-" + planId + "-" + templateId + "-" + shopId;
        LogUtils.d("ReportActivity的key:" + key);
        // The default "" and the "" that submit writes after a successful report both count as "no
        // draft" here, so that case is skipped.
        String st = MMKV.defaultMMKV().decodeString(key, "");
        if (!TextUtils.isEmpty(st)) {
            ReportAddParam reportAddParam = new Gson().fromJson(st, ReportAddParam.class);
            if (reportAddParam != null) {
                historyParamBeanList = reportAddParam.getActivityPlanAddContent();
            }
        }

        tvActivityCase.setText(planName);
        //查询模板
        getTemplate(templateId);


    }

    /**
     * Posts a TemplateSingleParam with this template id and fixed template state, publish status
     * and use type flags. The server message is shown as a toast whatever the code. Code 0 with a
     * non-empty component list builds the form, and code 2 goes to ReLoginUtils.needReLogin.
     */
    private void getTemplate(int templateId) {
        TemplateSingleParam param = new TemplateSingleParam();
        param.setTemplateId(templateId+"");
        param.setTemplateName("");
        param.setTemplateState(1);
        param.setPublishStatus(1);
        param.setUseType(2);
        String json = new Gson().toJson(param);
        PostRequest request = EasyHttp.post(this).api(new TemplateSingleApi()).json(json);
        request.request(new HttpCallbackProxy<TemplateSingleApi.Bean>(this) {
            @Override
            public void onHttpSuccess(TemplateSingleApi.Bean result) {
                super.onHttpSuccess(result);
                if (result == null) {
                    return;
                }
                Integer code = result.getCode();
                Toaster.show(result.getMessage());
                switch (code) {
                    case 0:
                        TemplateSingleApi.Bean.DataBean data = result.getData();
                        if (data == null) {
                            return;
                        }
                        templatList = data.getTemplatComponentsList();
                        // With a null or empty component list addView is never called, so the form
                        // has no rows and submit's loop has nothing to check.
                        if (templatList != null && templatList.size() > 0) {
                            addView();
                        }

                        break;
                    case 2:
                        ReLoginUtils.needReLogin(ReportActivity.this, result.getMessage());
                        break;
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                // A network failure only writes a log line; the screen stays open without form
                // rows.
                LogUtils.d("获取经销商详情失败");
            }
        });

    }

    /**
     * Compares server time with the device clock and stops the user from reporting when they
     * differ by more than one minute. Codes other than 0 only show the server message.
     */
    private void getNowTime() {
        PostRequest request = EasyHttp.post(this).api(new NowTimeApi());
        request.request(new HttpCallbackProxy<NowTimeApi.Bean>(this) {
            @Override
            public void onHttpSuccess(NowTimeApi.Bean result) {
                super.onHttpSuccess(result);
                if (result == null) {
                    return;
                }
                Integer code = result.getCode();

                switch (code) {
                    case 0:
                        String nowTime = result.getData();


                        // One format is used both to write arrivalTime and to read both strings
                        // back, so the difference is counted in whole seconds.
                        SimpleDateFormat simpleTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        arrivalTime = simpleTime.format(new Date());

                        LogUtils.d("nowTime:" + nowTime + ",arrivalTime:" + arrivalTime);

                        try {

                            // 将 nowTime 转换为 Date 对象
                            Date nowTimeDate = simpleTime.parse(nowTime);
                            // 将 arrivalTime 转换为 Date 对象
                            Date arrivalTimeDate = simpleTime.parse(arrivalTime);

                            // Positive when the server is ahead. For example, device 10:00:00 and
                            // server 10:01:30 give 90000 ms, more than the 60000 ms limit, so the
                            // dialog appears.
                            long l = nowTimeDate.getTime() - arrivalTimeDate.getTime();

                            if (l > 1000 * 60 || l < -(1000 * 60)) {
                                // The dialog cannot be cancelled, and its only button closes the
                                // activity, so a skewed clock leaves no way to go on reporting.
                                AlertDialog alertDialog = new AlertDialog.Builder(ReportActivity.this)
                                        .setTitle("提示")
                                        .setMessage("您的手机时间有偏差，请设置好后再进行上报！")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                finish();
                                            }
                                        }).setCancelable(false).create();
                                alertDialog.show();
                            }
                        } catch (ParseException e) {
                            // A server time that does not fit "yyyy-MM-dd HH:mm:ss" raises
                            // ParseException, and it is rethrown here unchecked inside the
                            // callback.
                            throw new RuntimeException(e);
                        }

                        break;
                    default:
                        Toaster.showLong(result.getMessage());
                        break;
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                LogUtils.d("获取经销商详情失败");
            }
        });

    }

    /**
     * Adds one row to lltContainer and one bean to paramBeanList for each component, in template
     * order; each row's inputs are filled from the draft when a draft entry has the same name.
     * indexFile counts only photo rows, and it becomes both the photo RecyclerView's tag and the
     * uploadImageMap key.
     */
    private void addView(){
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //图片组件index

        int indexFile = 0;

        for (int i = 0; i < templatList.size(); i++) {
            TemplateSingleApi.Bean.DataBean.TemplatComponentsListBean componentsListBean = templatList.get(i);
            //模块名
            String componentsName = componentsListBean.getComponentsName();
            //模块类型text,number,date,datetime,checkbox,dropdown,file,positioning,photo
            String componentsType = componentsListBean.getComponentsType();
            //模块内容描述
            String name = componentsListBean.getName();
            //是否必填(0:否 1:是)
            int isMust = componentsListBean.getIsMust();


            // The bean copies the template ids, type, name and component name. submit later fills
            // only its componentsContentJson, and the server gets exactly these beans.
            ReportAddParam.ActivityPlanAddContentBean contentBean = new ReportAddParam.ActivityPlanAddContentBean();
            contentBean.setId(componentsListBean.getId());//模板明细Id
            contentBean.setRecordId(contentBean.getRecordId());//接口中没写的
            contentBean.setType(contentBean.getType());//联动类型（0：默认 1：下一个）


            contentBean.setTemplateId(componentsListBean.getTemplateId());
            contentBean.setComponentsId(componentsListBean.getComponentsId());

            contentBean.setComponentsName(componentsName);
            //模板组件类型:text文本型，number数字型，date日期型，datetime日期时间型，checkbox多选型，dropdown下拉型，file附件型，positioning定位型，photo图片型)
            contentBean.setComponentsType(componentsType);
            contentBean.setName(name);//TextView的内容

            // Added before the type check, so every component has a bean at index i, including
            // types this screen does not draw.
            paramBeanList.add(contentBean);

            // Text and number rows share one layout. The number row accepts decimal digits, and
            // submit stores the trimmed text for both.
            if ("text".equals(componentsType) || "number".equals(componentsType)){
                View view = inflater.inflate(R.layout.layout_add_daily_work_et_text_type, null);
                TextView tvTextEtTextType = view.findViewById(R.id.tv_text_et_text_type);
                //是否必填(0:否 1:是)
                TextView tvIsMustEtTextType = view.findViewById(R.id.tv_is_must_et_text_type);
                EditText etInputTextType = view.findViewById(R.id.et_input_text_type);


                if ("text".equals(componentsType)){
                    etInputTextType.setInputType(InputType.TYPE_CLASS_TEXT);
                }else if ("number".equals(componentsType)){
                    etInputTextType.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }


                // INVISIBLE, unlike GONE, keeps the space of the required-field marker, so labels
                // stay lined up across rows.
                if (isMust == 0){
                    tvIsMustEtTextType.setVisibility(View.INVISIBLE);
                }

                tvTextEtTextType.setText(name);
                //数据回显,先遍历没有不回显
                if (historyParamBeanList != null){
                    for (int j = 0; j < historyParamBeanList.size(); j++) {
                        ReportAddParam.ActivityPlanAddContentBean bean = historyParamBeanList.get(j);
                        if (bean != null && name.equals(bean.getName())){
                            //找到了
                            etInputTextType.setText(bean.getComponentsContentJson());
                            break;
                        }
                    }
                }
                lltContainer.addView(view);
            }else if ("date".equals(componentsType) || "datetime".equals(componentsType)){

                // Date and datetime rows start at the current date, or date and time, formatted to
                // match what the pickers write. A draft value replaces it, so a required date
                // field is never empty unless the draft stored an empty string.
                View view = inflater.inflate(R.layout.layout_add_daily_work_date_type, null);
                TextView tvTextDateType = view.findViewById(R.id.tv_text_date_type);

                TextView tvIsMustDateType = view.findViewById(R.id.tv_is_must_date_type);
                TextView tvSelectDateType = view.findViewById(R.id.tv_select_date_type);
                //日期组件点击事件
                tvSelectDateType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (BtnFastClickUtils.isFastClick()){
                            return;
                        }
                        if ("date".equals(componentsType)){
                            showDatePick(name,tvSelectDateType);
                        }else if ("datetime".equals(componentsType)){
                            showDateTimePick(name,tvSelectDateType);
                        }
                    }
                });

                //是否必填(0:否 1:是)
                if (isMust == 0){
                    tvIsMustDateType.setVisibility(View.INVISIBLE);
                }
                if ("date".equals(componentsType)){
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    tvSelectDateType.setText(simpleDateFormat.format(new Date()));
                }else if ("datetime".equals(componentsType)){
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    tvSelectDateType.setText(simpleDateFormat.format(new Date()));
                }

                tvTextDateType.setText(name);

                //数据回显,先遍历没有不回显
                if (historyParamBeanList != null){
                    for (int j = 0; j < historyParamBeanList.size(); j++) {
                        ReportAddParam.ActivityPlanAddContentBean bean = historyParamBeanList.get(j);
                        if (bean != null && name.equals(bean.getName())){
                            //找到了
                            tvSelectDateType.setText(bean.getComponentsContentJson());
                            break;
                        }
                    }
                }

                lltContainer.addView(view);
            }else if ("dropdown".equals(componentsType)){
                View view = inflater.inflate(R.layout.layout_add_daily_work_dropdown_type, null);
                TextView tvTextDropdownType = view.findViewById(R.id.tv_text_dropdown_type);
                //是否必填(0:否 1:是)
                TextView tvIsMustDropdownType = view.findViewById(R.id.tv_is_must_dropdown_type);
                TextView tvValueDropdownType = view.findViewById(R.id.tv_value_dropdown_type);

                //是否必填(0:否 1:是)
                if (isMust == 0){
                    tvIsMustDropdownType.setVisibility(View.INVISIBLE);
                }
                tvTextDropdownType.setText(name);

                //数据回显,先遍历没有不回显
                if (historyParamBeanList != null){
                    for (int j = 0; j < historyParamBeanList.size(); j++) {
                        ReportAddParam.ActivityPlanAddContentBean bean = historyParamBeanList.get(j);
                        if (bean != null && name.equals(bean.getName())){
                            //找到了
                            tvValueDropdownType.setText(bean.getComponentsContentJson());
                            break;
                        }
                    }
                }


                tvValueDropdownType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (BtnFastClickUtils.isFastClick()){
                            return;
                        }
                        //下拉类型的组件内容，{"label":"***"；"value":"1"}
                        String dropdownValue = componentsListBean.getDropdownValue();
                        // A component with no option JSON ignores taps, so its field keeps its
                        // draft text or stays empty.
                        if (TextUtils.isEmpty(dropdownValue)){
                            return;
                        }
                        JSONArray jsonArray = JSON.parseArray(dropdownValue);
                        List<String> list = new ArrayList<>();
                        for (int i1 = 0; i1 < jsonArray.size(); i1++) {
                            DropdownBean dropdownBean = JSONObject.parseObject(jsonArray.get(i1).toString(), DropdownBean.class);
                            if (dropdownBean != null){
                                list.add(dropdownBean.getValue());
                            }
                        }
                        showSelect(list,name,tvValueDropdownType);

                    }
                });
                lltContainer.addView(view);
            }else if ("checkbox".equals(componentsType)){
                View view = inflater.inflate(R.layout.layout_add_daily_work_checkbox_type, null);
                TextView tvTextCheckboxType = view.findViewById(R.id.tv_text_checkbox_type);
                //是否必填(0:否 1:是)
                TextView tvIsMustCheckboxType = view.findViewById(R.id.tv_is_must_checkbox_type);
                TextView tvValueCheckboxType = view.findViewById(R.id.tv_value_checkbox_type);
                tvValueCheckboxType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (BtnFastClickUtils.isFastClick()){
                            return;
                        }
                        //多选类型的组件内容，{"label":"***"；"value":"1"}
                        String checkboxValue = componentsListBean.getCheckboxValue();
                        if (TextUtils.isEmpty(checkboxValue)){
                            return;
                        }
                        JSONArray jsonArray = JSON.parseArray(checkboxValue);
                        List<DropdownBean> list = new ArrayList<>();
                        for (int i1 = 0; i1 < jsonArray.size(); i1++) {
                            DropdownBean dropdownBean = JSONObject.parseObject(jsonArray.get(i1).toString(), DropdownBean.class);
                            if (dropdownBean != null){
                                list.add(dropdownBean);
                            }
                        }
                        //创建dialog,多选,回调方法，设置选中结果给tvValueCheckboxTYpe
                        CheckBoxDialog checkBoxDialog = new CheckBoxDialog(ReportActivity.this,list,name);
                        checkBoxDialog.show();
                        checkBoxDialog.setOnClickListener(new CheckBoxDialog.DialogClickListener() {
                            @Override
                            public void onClickConfirm(List<DropdownBean> selectList) {
                                // Confirming with nothing selected leaves the dialog open and the
                                // old text in place. Otherwise the values are joined in order, so
                                // "A" and "B" give "A,B".
                                if (selectList.size() > 0){
                                    String value = "";
                                    for (int j = 0; j < selectList.size(); j++) {
                                        DropdownBean selectBean = selectList.get(j);
                                        if (j == 0){
                                            value = selectBean.getValue();
                                        }else {
                                            value = value + "," + selectBean.getValue();
                                        }
                                    }
                                    tvValueCheckboxType.setText(value);
                                    checkBoxDialog.dismiss();
                                }
                            }
                        });

                    }
                });

                //是否必填(0:否 1:是)
                if (isMust == 0){
                    tvIsMustCheckboxType.setVisibility(View.INVISIBLE);
                }
                tvTextCheckboxType.setText(name);
                //数据回显,先遍历没有不回显
                if (historyParamBeanList != null){
                    for (int j = 0; j < historyParamBeanList.size(); j++) {
                        ReportAddParam.ActivityPlanAddContentBean bean = historyParamBeanList.get(j);
                        if (bean != null && name.equals(bean.getName())){
                            //找到了
                            tvValueCheckboxType.setText(bean.getComponentsContentJson());
                            break;
                        }
                    }
                }

                lltContainer.addView(view);
            }else if ("file".equals(componentsType)){

                // File rows show names in a list, while the URLs live in the shared fileUrlList;
                // the label adds the 100MB note after the component name.
                View view = inflater.inflate(R.layout.layout_add_daily_work_file_type, null);
                TextView tvNameFileType = view.findViewById(R.id.tv_name_file_type);
                tvNameFileType.setText(name + "（附件最大限制为100MB）");
                TextView tvIsMustFileType = view.findViewById(R.id.tv_is_must_file_type);

                //是否必填(0:否 1:是)
                if (isMust == 0){
                    tvIsMustFileType.setVisibility(View.INVISIBLE);
                }

                ImageView ivSelectFileType = view.findViewById(R.id.iv_select_file_type);
                ivSelectFileType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (BtnFastClickUtils.isFastClick()){
                            return;
                        }
                        showFileTip();
                    }
                });
                RecyclerView rvFileTypeAddDailyWork = view.findViewById(R.id.rv_file_type_add_daily_work);
                rvFileTypeAddDailyWork.setLayoutManager(new LinearLayoutManager(this));

                List<String> fileNameList = new ArrayList<>();
                //数据回显,先遍历没有不回显
                if (historyParamBeanList != null){
                    for (int j = 0; j < historyParamBeanList.size(); j++) {
                        ReportAddParam.ActivityPlanAddContentBean bean = historyParamBeanList.get(j);

                        if (bean != null && name.equals(bean.getName())){
                            String componentsContentJson = bean.getComponentsContentJson();
                            if (!TextUtils.isEmpty(componentsContentJson)){
                                //以逗号分隔的多个文件路径
                                String[] stringArray = componentsContentJson.split(",");
                                for (int k = 0; k < stringArray.length; k++) {
                                    String filePath = stringArray[k];
                                    fileUrlList.add(filePath);
                                    if (!TextUtils.isEmpty(filePath)){
                                        String[] fileSplitArray = filePath.split("/");
                                        String s = fileSplitArray[fileSplitArray.length - 1];
                                        fileNameList.add(s);
                                    }
                                }
                            }
                            break;
                        }
                    }
                }

                // This row's adapter becomes the shared fileRvAdapter that uploadFile(File) adds
                // new names to.
                fileRvAdapter = new FileShowRvAdapter(fileNameList);
                rvFileTypeAddDailyWork.setAdapter(fileRvAdapter);
                fileRvAdapter.addChildClickViewIds(R.id.iv_del_file_show_item);
                // Deleting removes the same position from fileUrlList and from the adapter's
                // names. This works because both were added to in the same order, here and in
                // uploadFile(File).
                fileRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        if (BtnFastClickUtils.isFastClick()){
                            return;
                        }
                        int id = view.getId();
                        if (id == R.id.iv_del_file_show_item){
                            fileUrlList.remove(position);
                            fileRvAdapter.getData().remove(position);
                            fileRvAdapter.notifyDataSetChanged();
                        }
                    }
                });
                lltContainer.addView(view);

            }else if ("positioning".equals(componentsType)){
                // The positioning row has its own refresh icon. It calls showLocationTip with this
                // row's TextView, so a fix writes its address here, and it also updates the shared
                // latitude, longitude, address and distance used by submit and the watermarks.
                View view = inflater.inflate(R.layout.layout_add_daily_work_location_type, null);
                TextView tvTextLocationType = view.findViewById(R.id.tv_text_location_type);
                //是否必填(0:否 1:是)
                TextView tvIsMustLocationType = view.findViewById(R.id.tv_is_must_location_type);
                TextView tvLocationLocationType = view.findViewById(R.id.tv_location_location_type);
                ImageView ivRefreshLocationType = view.findViewById(R.id.iv_refresh_location_type);
                ivRefreshLocationType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (BtnFastClickUtils.isFastClick()){
                            return;
                        }
                        showLocationTip(tvLocationLocationType,ivRefreshLocationType);
                    }
                });

                if (isMust == 0){
                    tvIsMustLocationType.setVisibility(View.INVISIBLE);
                }
                tvTextLocationType.setText(name);

                //数据回显,先遍历没有不回显
                if (historyParamBeanList != null){
                    for (int j = 0; j < historyParamBeanList.size(); j++) {
                        ReportAddParam.ActivityPlanAddContentBean bean = historyParamBeanList.get(j);
                        if (bean != null && name.equals(bean.getName())){
                            //找到了
                            tvLocationLocationType.setText(bean.getComponentsContentJson());
                            break;
                        }
                    }
                }

                lltContainer.addView(view);
            }else if ("photo".equals(componentsType)){
                // Upper limit on photos for this row. It is handed to GridImageAdapter and shown
                // as the denominator of the counter in the label.
                int photosNumberMax = componentsListBean.getPhotosNumberMax();

                View view = inflater.inflate(R.layout.layout_add_daily_work_photo_type, null);
                TextView tvNamePhotoType = view.findViewById(R.id.tv_name_photo_type);
                TextView tvIsMustPhotoType = view.findViewById(R.id.tv_is_must_photo_type);


                RecyclerView rv = view.findViewById(R.id.rv_photo_type_add_daily_work);
                // The tag carries the photo row number to selectDoorPhotograph, which reads it to
                // pick the uploadImageMap list that new uploads go into.
                rv.setTag(indexFile);
                // Four-column grid with 8dp spacing. Turning off change animations stops the item
                // cross-fade when notifyDataSetChanged redraws the grid after uploads and
                // deletions.
                rv.setLayoutManager(new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
                RecyclerView.ItemAnimator itemAnimator = rv.getItemAnimator();
                if (itemAnimator != null) {
                    ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
                }
                rv.addItemDecoration(new GridSpacingItemDecoration(4, DensityUtil.dip2px(this, 8), false));

                List<String> picUrlList = new ArrayList<>();
                //数据回显,先遍历没有不回显
                if (historyParamBeanList != null){
                    for (int j = 0; j < historyParamBeanList.size(); j++) {
                        ReportAddParam.ActivityPlanAddContentBean bean = historyParamBeanList.get(j);

                        if (bean != null && name.equals(bean.getName())){
                            String componentsContentJson = bean.getComponentsContentJson();
                            if (!TextUtils.isEmpty(componentsContentJson)){
                                //以逗号分隔的多个图片路径
                                String[] stringArray = componentsContentJson.split(",");
                                for (int k = 0; k < stringArray.length; k++) {
                                    String picPath = stringArray[k];
                                    if (!TextUtils.isEmpty(picPath)){
                                        picUrlList.add(picPath);
                                    }
                                }
                            }
                            break;
                        }
                    }
                }

                // For a template of text, photo, date, photo, the two photo rows get keys 0 and 1
                // while their rows sit at positions 1 and 3. submit keeps its own counter so that
                // it reads them the same way.
                GridImageAdapter adapterChild = new GridImageAdapter(this,picUrlList,indexFile);
                adapterChild.setSelectMax(photosNumberMax); //选择编辑默认最多选几张照片
                rv.setAdapter(adapterChild);
                uploadImageMap.put(indexFile,picUrlList);
                indexFile = indexFile + 1;

                adapterChild.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                       // The adapter's tag is the indexFile it was built with, so the list looked
                       // up is this row's list.
                       int tag = adapterChild.getTag();
                       List<String> picList = uploadImageMap.get(tag);
                       previewPic(position,picList);
                    }

                    @Override
                    public void openPicture() {
                        // The camera is refused until a location has resolved, because the
                        // watermark prints the current address and distance.
                        if (TextUtils.isEmpty(address)){
                            Toaster.showLong("未获取到位置,请刷新上报位置");
                            return;
                        }
                        //申请权限
                        showCameraTip(rv,adapterChild,tvNamePhotoType,photosNumberMax,name);
                    }

                    @Override
                    public void onItemDel(int position) {
                        //获取索引
                        int tag = adapterChild.getTag();
                        // The position is checked against this row's URL list before removing from
                        // the list and the adapter, and the counter label is then rewritten from
                        // the list size.
                        if (position < uploadImageMap.get(tag).size()){
                            List<String> picList = uploadImageMap.get(tag);
                            picList.remove(position);
                            adapterChild.remove(position);
                            adapterChild.notifyDataSetChanged();

                            //提示
                            tvNamePhotoType.setText(name + "(" + picList.size() + "/" + photosNumberMax + ")");
                        }
                    }


                });

                if (isMust == 0){
                    tvIsMustPhotoType.setVisibility(View.INVISIBLE);
                }
                // The label shows how many photos there are against the limit; for example, two
                // draft photos with a limit of 6 show "name(2/6)".
                tvNamePhotoType.setText(name  + "(" + picUrlList.size() + "/" + photosNumberMax + ")");
                lltContainer.addView(view);
            } else {
                // An empty View keeps lltContainer's child count equal to paramBeanList, so that
                // submit's getChildAt(i) still finds the right row for the components after it.
                lltContainer.addView(new View(this));
            }

        }
    }

    /**
     * state -1 saves a draft and state 1 reports. For each component the value is read from its
     * row, and only a report with a required component stops on an empty value, shows a toast and
     * unlocks the submit button. A draft goes to MMKV under the key from initData; a report is
     * posted to ReportAddApi.
     */
    private void submit(int state) {
        MMKV mmkv = MMKV.defaultMMKV();
        // The logged-in id stored in MMKV is sent as the user id, and the shop id is sent as the
        // customer id.
        int customerId = mmkv.decodeInt("customerId");
        ReportAddParam param = new ReportAddParam();

        param.setRecordId(0);
        param.setState(state);//-1:草稿 1:上报
        param.setPlanId(planId);//活动id
        param.setUserId( customerId);//上报人id
        param.setCustomerId(shopId);//客户id
        param.setArrivalTime(arrivalTime);//到达时间
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format = simpleDateFormat.format(new Date());
        // The departure time is the moment submit runs, while the arrival time was fixed when the
        // server-time check came back.
        param.setDepartureTime(format);

        // The report location is the text of the top location view, not the address field, so it
        // is whatever the last fix wrote into that view.
        param.setLocation(tvReportLocation.getText().toString());//上报地址

        param.setPlanCode(planCode);//活动计划编码

        //编码，跟门店详情接口配套的
        param.setApplyCode(applyCode);
        param.setInspectionResults("");
        param.setInspectionOpinion("");

        //计算偏差
        if (latitude == 0 || shopLat == 0){
            param.setPositionDeviation("0");
        }else {
            double v = TencentLocationUtils.distanceBetween(latitude, longitude, shopLat, shopLon);
            param.setPositionDeviation(v + "");
        }
        param.setLat(latitude);//上报纬度
        param.setLon(longitude);
        param.setImportInfoId(importInfoId);//门店跟《活动》的关系id

        // This counter counts photo rows the same way addView did, so the nth photo component
        // reads uploadImageMap.get(n).
        int indexFile = 0;

        for (int i = 0; i < paramBeanList.size(); i++) {
            ReportAddParam.ActivityPlanAddContentBean addBean = paramBeanList.get(i);
            String type = addBean.getComponentsType();
            String componentsName = addBean.getComponentsName();
            String name = addBean.getName();
            // This relies on lltContainer holding exactly one child per entry of paramBeanList, in
            // the same order, because addView appends one row per template component, an empty
            // placeholder for a type it does not render.
            View childAt = lltContainer.getChildAt(i);

            // isMust is read at the same index as the bean and the row, which depends on
            // templatList, paramBeanList and lltContainer having the same order.
            int isMust = templatList.get(i).getIsMust();

            if ("text".equals(type) || "number".equals(type)){
                EditText editText = childAt.findViewById(R.id.et_input_text_type);
                // Text and number input is trimmed, so input made only of spaces counts as empty
                // for the required check and is stored as "".
                String input = editText.getText().toString().trim();
                if (state == 1 && isMust == 1){
                    if (TextUtils.isEmpty(input)){
                        Toaster.showLong(name + "必填");
                        btnSubmitReport.setClickable(true);
                        btnSubmitReport.setEnabled(true);
                        btnSubmitReport.setBackground(getResources().getDrawable(R.drawable.shape_login_btn_bg));
                        return;
                    }
                }

                addBean.setComponentsContentJson(input);
            }else if ("date".equals(type) || "datetime".equals(type)){
                TextView tvSelectDateType = childAt.findViewById(R.id.tv_select_date_type);

                String input = tvSelectDateType.getText().toString();
                if (state == 1 && isMust == 1){
                    if (TextUtils.isEmpty(input)){
                        Toaster.showLong(name + "必填");
                        btnSubmitReport.setClickable(true);
                        btnSubmitReport.setEnabled(true);
                        btnSubmitReport.setBackground(getResources().getDrawable(R.drawable.shape_login_btn_bg));
                        return;
                    }
                }
                addBean.setComponentsContentJson(input);
            }else if ("checkbox".equals(type)){
                TextView tvValueCheckboxType = childAt.findViewById(R.id.tv_value_checkbox_type);

                String input = tvValueCheckboxType.getText().toString();
                if (state == 1 && isMust == 1){
                    if (TextUtils.isEmpty(input)){
                        Toaster.showLong(name + "必填");
                        btnSubmitReport.setClickable(true);
                        btnSubmitReport.setEnabled(true);
                        btnSubmitReport.setBackground(getResources().getDrawable(R.drawable.shape_login_btn_bg));
                        return;
                    }
                }
                addBean.setComponentsContentJson(input);
            }else if ("dropdown".equals(type)){
                TextView tvValueDropdownType = childAt.findViewById(R.id.tv_value_dropdown_type);

                String input = tvValueDropdownType.getText().toString();
                if (state == 1 && isMust == 1){
                    if (TextUtils.isEmpty(input)){
                        Toaster.showLong(name + "必填");
                        btnSubmitReport.setClickable(true);
                        btnSubmitReport.setEnabled(true);
                        btnSubmitReport.setBackground(getResources().getDrawable(R.drawable.shape_login_btn_bg));
                        return;
                    }
                }
                addBean.setComponentsContentJson(input);
            }else if ("file".equals(type)){

                // Every file component stores the full shared fileUrlList joined with commas; for
                // example ["u1","u2"] becomes "u1,u2".
                String value = "";
                if (fileUrlList.size() > 0){
                    for (int j = 0; j < fileUrlList.size(); j++) {
                        String url = fileUrlList.get(j);
                        if (j == 0){
                            value = url;
                        }else {
                            value = value + "," + url;
                        }
                    }
                }
                if (state == 1 && isMust == 1){
                    if (TextUtils.isEmpty(value)){
                        Toaster.showLong(name + "必填");
                        btnSubmitReport.setClickable(true);
                        btnSubmitReport.setEnabled(true);
                        btnSubmitReport.setBackground(getResources().getDrawable(R.drawable.shape_login_btn_bg));
                        return;
                    }
                }
                addBean.setComponentsContentJson(value);

            }else if ("photo".equals(type)){

                // The photo list for this row is found by photo row number, not by i.
                List<String> imageList = uploadImageMap.get(indexFile);
                if (state == 1 && isMust == 1){
                    if (imageList.size() == 0){
                        Toaster.showLong(name + "必须要传图片");
                        btnSubmitReport.setClickable(true);
                        btnSubmitReport.setEnabled(true);
                        btnSubmitReport.setBackground(getResources().getDrawable(R.drawable.shape_login_btn_bg));
                        return;
                    }
                }
                indexFile = indexFile + 1;

                // The row's URLs are joined with commas in upload order, the same form addView
                // splits when it restores a draft.
                String addOneImageContent = "";
                if (imageList.size() > 0){
                    for (int j = 0; j < imageList.size(); j++) {
                        String picUrl = imageList.get(j);
                        if (j == 0){
                            addOneImageContent = picUrl;
                        }else {
                            addOneImageContent = addOneImageContent + "," + picUrl;
                        }
                    }
                }
                addBean.setComponentsContentJson(addOneImageContent + "");

            }else if ("positioning".equals(type)){
                TextView tvLocationLocationType = childAt.findViewById(R.id.tv_location_location_type);

                String address = tvLocationLocationType.getText().toString();
                if (state == 1 && isMust == 1){
                    if (TextUtils.isEmpty(address)){
                        Toaster.showLong(name + "必填");
                        btnSubmitReport.setClickable(true);
                        btnSubmitReport.setEnabled(true);
                        btnSubmitReport.setBackground(getResources().getDrawable(R.drawable.shape_login_btn_bg));
                        return;
                    }
                }
                addBean.setComponentsContentJson(address);

            }else {
                String input = "";
                if (state == 1 && isMust == 1){
                    if (TextUtils.isEmpty(input)){
                        Toaster.showLong(name + "必填");
                        btnSubmitReport.setClickable(true);
                        btnSubmitReport.setEnabled(true);
                        btnSubmitReport.setBackground(getResources().getDrawable(R.drawable.shape_login_btn_bg));
                        return;
                    }
                }
                addBean.setComponentsContentJson(input);
            }
        }

        // The beans already hold this run's values, because the setters above change the same
        // objects paramBeanList holds.
        param.setActivityPlanAddContent(paramBeanList);
        String json = new Gson().toJson(param);
        LogUtils.d("json:" + json);

        if (state == -1){
            //保存类，本地缓存
            mmkv.encode(planCode + "-" + planId + "-" + templateId + "-" + shopId,json);
        }else {
            PostRequest addRequest = EasyHttp.post(this).api(new ReportAddApi()).json(json);
            addRequest.request(new HttpCallbackProxy<ReportAddApi.Bean>(this) {
                @Override
                public void onHttpSuccess(ReportAddApi.Bean result) {
                    super.onHttpSuccess(result);
                    // Code 0 clears the draft and closes the screen, code 2 asks for a new login,
                    // and any other code except 5 shows the server message and unlocks the button.
                    Integer code = result.getCode();
                    // For code 5 the result depends on the comma-separated STORE_BTN value in
                    // MMKV. If one entry is exactly "32", for example in "12,32,40", the dialog
                    // offers the marker screen with the current coordinates and address; otherwise
                    // the server message is shown.
                    if (code == 5){
                        String tag = MMKV.defaultMMKV().decodeString("STORE_BTN","");
                        boolean flag = false;
                        if (!TextUtils.isEmpty(tag)){
                            String[] split = tag.split(",");
                            for (int i1 = 0; i1 < split.length; i1++) {
                                String btnCode = split[i1];
                                if ("32".equals(btnCode)){
                                    flag = true;
                                    break;
                                }
                            }
                        }
                        if (flag){
                            AlertDialog alertDialog = new AlertDialog.Builder(ReportActivity.this)
                                    .setTitle("提示")
                                    .setMessage("超出范围，请去标注位置")
                                    .setNegativeButton("取消",null)
                                    .setPositiveButton("去标注", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            startActivity(new Intent(ReportActivity.this, MapCustomerAddMarkerActivity.class)
                                                    .putExtra("type","门店")
                                                    .putExtra("customerId","" + customerId)
                                                    .putExtra("latitude",latitude)
                                                    .putExtra("longitude",longitude)
                                                    .putExtra("address",address));
                                        }
                                    }).create();
                            alertDialog.show();
                        }else {
                            new AlertDialog.Builder(ReportActivity.this)
                                    .setTitle("提示")
                                    .setMessage(result.getMessage())
                                    .setPositiveButton("确定",null).create().show();
                        }

                    }else if (code == 0){
                        //提交成功
                        //上报成功时，那么就把key对应的value值置空
                        String key = planCode + "-" + planId + "-" + templateId + "-" + shopId;
                        // Writing "" under the draft key makes initData treat it as having no
                        // draft the next time this form opens.
                        mmkv.encode(key,"");

                        // After 200 ms the list is told to refresh through EventBus and the screen
                        // closes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post("refreshCustomerApplyList");//刷新门店下的列表
                                finish();
                            }
                        }, 200);
                    }else if (code == 2){
                        ReLoginUtils.needReLogin(ReportActivity.this, result.getMessage());
                    }else {
                        Toaster.showLong(result.getMessage());
                        btnSubmitReport.setClickable(true);
                        btnSubmitReport.setEnabled(true);
                        btnSubmitReport.setBackground(getResources().getDrawable(R.drawable.shape_login_btn_bg));
                    }
                }

                @Override
                public void onHttpFail(Throwable throwable) {
                    super.onHttpFail(throwable);
                    LogUtils.d("新增上报失败");
                    btnSubmitReport.setClickable(true);
                    btnSubmitReport.setEnabled(true);
                    btnSubmitReport.setBackground(getResources().getDrawable(R.drawable.shape_login_btn_bg));
                }
            });
        }
    }

    /**
     * Only the fine location permission is checked. If it is granted the fix starts right away; if
     * not, an explanation dialog must be accepted first, and declining leaves the location text as
     * it was.
     */
    private void showLocationTip(TextView tvLocation, ImageView ivRefresh) {
        if ((XXPermissions.isGranted(this, Manifest.permission.ACCESS_FINE_LOCATION))){
            //已经获取了定位权限
            checkLocationPermission(tvLocation,ivRefresh);
        }else {
            //询问是否开启定位
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("上报需要获取当前位置，以便记录位置，是否开启定位权限")
                    .setNegativeButton("不开启", null)
                    .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            checkLocationPermission(tvLocation,ivRefresh);
                        }
                    }).create();
            alertDialog.show();
        }
    }


    /**
     * Only the camera permission is checked here, while checkPermissionAndSelectPhoto asks for
     * both image reading and the camera. Declining the dialog does nothing.
     */
    private void showCameraTip(RecyclerView rv, GridImageAdapter adapterChild, TextView tvName, int photosNumberMax, String name) {
        if ((XXPermissions.isGranted(this, Manifest.permission.CAMERA))){
            //已经获取了相机权限
            checkPermissionAndSelectPhoto(rv,adapterChild,tvName,photosNumberMax,name);
        }else {
            //询问是否开启相机权限和读取相册权限
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("上传照片需要相机权限和读取相册权限，是否开启相机和读取相册权限")
                    .setNegativeButton("不开启", null)
                    .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            checkPermissionAndSelectPhoto(rv,adapterChild,tvName,photosNumberMax,name);
                        }
                    }).create();
            alertDialog.show();
        }
    }

    /**
     * Asks for coarse and fine location. The refresh icon spins and a fix is requested only when
     * all of them are granted; a partial grant only logs.
     */
    private void checkLocationPermission(TextView tvLocation,ImageView ivRefresh) {
        XXPermissions.with(this)
                // 申请定位权限
                .permission(Permission.ACCESS_COARSE_LOCATION)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        LogUtils.d("获得定位权限");
                        if (all) {
                            //开启旋转动画
                            RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            rotateAnimation.setDuration(1000L);
                            rotateAnimation.setRepeatCount(Animation.INFINITE);
                            ivRefresh.startAnimation(rotateAnimation);
                            rotateAnimation.start();

                            getLocation(tvLocation, rotateAnimation);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        OnPermissionCallback.super.onDenied(permissions, never);
                        Toaster.show("定位权限未被允许,无法定位");
                    }
                });
    }
    /**
     * Makes one fresh location request, with its callback delivered on the main looper so it can
     * update the TextView directly. The address is province, city, district, street, street number
     * and place name joined with no separators, with each missing part counted as empty.
     */
    private void getLocation(TextView tvLocation, RotateAnimation rotateAnimation) {
        TencentLocationManager manager = TencentLocationManager.getInstance(this);
        manager.requestSingleFreshLocation(null, new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation tencentLocation, int errorNo, String reason) {
                // On error only the spinning stops; the old address and coordinates stay as they
                // were.
                if (errorNo != TencentLocation.ERROR_OK) {
                    LogUtils.d("location error:" + errorNo + "," + reason);
                    rotateAnimation.cancel();
                    return;
                }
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
                address = province + city + district + street + streetNo + name;
                // When every part is empty the SDK's full address string is used instead.
                if (TextUtils.isEmpty(address)) {
                    address = tencentLocation.getAddress();
                }
                // These shared fields change whichever location view asked for the fix, so a
                // refresh in the positioning row also changes what submit and later watermarks
                // use.
                longitude = tencentLocation.getLongitude();
                latitude = tencentLocation.getLatitude();

                // With no shop latitude or no device latitude the distance is set to 0 instead of
                // being computed.
                if (shopLat == 0 || latitude == 0){
                    distance = 0;
                }else {
                    //（纬度，经度）
                    distance = TencentLocationUtils.distanceBetween(latitude, longitude, shopLat, shopLon);
                }

                LogUtils.d("address:" + address);
                LogUtils.d(tencentLocation.toString());

                Toaster.showLong("位置已更新");
                tvLocation.setText(address);

                //关闭旋转动画
                rotateAnimation.cancel();
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {
                LogUtils.d("name:" + name + ",status:" + status + ",desc:" + desc);
            }
        }, Looper.getMainLooper());

    }

    /**
     * Asks for image reading and the camera. If any is refused the user is offered the app's
     * settings page; the camera opens only after a full grant.
     */
    private void checkPermissionAndSelectPhoto(RecyclerView rv, GridImageAdapter adapterChild, TextView tvName, int photosNumberMax, String name) {
        XXPermissions.with(this)
                .permission(Permission.READ_MEDIA_IMAGES)
                .permission(Permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            AlertDialog alertDialog = new AlertDialog.Builder(ReportActivity.this)
                                    .setTitle("部分权限未被授予,请手动去授予一下")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            XXPermissions.startPermissionActivity(ReportActivity.this, permissions);
                                        }
                                    }).create();
                            alertDialog.show();
                        } else {
                            LogUtils.d("获取权限成功");
                            selectDoorPhotograph(rv,adapterChild,tvName,photosNumberMax,name);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        OnPermissionCallback.super.onDenied(permissions, never);
                        LogUtils.d("申请权限被拒绝");
                    }
                });
    }


    /**
     * 拍照并添加水印
     */
    private void selectDoorPhotograph(RecyclerView rv, GridImageAdapter adapterChild, TextView tvName, int photosNumberMax,String name) {

        // The tag set in addView tells which uploadImageMap list the new photos belong to.
        int index = (int) rv.getTag();

        PictureSelector.create(ReportActivity.this)
                .openCamera(SelectMimeType.ofImage())
                .setOutputCameraDir(getSandboxCameraOutputPath())
                .setCompressEngine(new ImageFileCompressEngine())//压缩
                .setSandboxFileEngine(new MeSandboxFileEngine())
                .setAddBitmapWatermarkListener(getAddBitmapWatermarkListener(planName,shopName + " " + shopCode,"上报(" + name + ")",address,distance,zxyqRemarks))
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result == null) return;
                        LogUtils.d("selectList.size:" + result.size());
                        // A null entry or one with an empty path ends the whole loop, so photos
                        // after it in the same result are not uploaded.
                        for (int i = 0; i < result.size(); i++) {
                            LocalMedia localMedia = result.get(i);

                            if (localMedia == null){
                                return;
                            }
                            if (TextUtils.isEmpty(localMedia.getPath())){
                                return;
                            }
                            String compressPicPath = localMedia.getPath();
                            String imageUrl = "";
                            // The path to upload is chosen in this order: a crop that was not
                            // compressed, then the watermarked file, then the compressed file, and
                            // otherwise the original path.
                            if (localMedia.isCut() && !localMedia.isCompressed()) {
                                // 裁剪过
                                imageUrl = localMedia.getCutPath();
                                LogUtils.d("裁剪过");
                            } else if (localMedia.isWatermarkPath()) {
                                imageUrl = localMedia.getWatermarkPath();
                                LogUtils.d("添加了水印");
                            } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                                imageUrl = localMedia.getCompressPath();
                                LogUtils.d("压缩过,或者裁剪同时压缩过,以最终压缩过图片为准");
                            } else {
                                // 原图
                                imageUrl = localMedia.getPath();
                                LogUtils.d("既没裁剪又没压缩,还是原图");
                            }
                            //上传图片
                            uploadFile(imageUrl, new File(imageUrl), index, result, adapterChild, tvName, photosNumberMax, name, compressPicPath);

                        }


                    }

                    @Override
                    public void onCancel() {
                        LogUtils.d("选择图片取消了");
                    }
                });
    }


    /**
     * Uploads one photo and, on code 0 with at least one URL, adds the first URL to the row's
     * uploadImageMap list and to the adapter, then rewrites the label counter from the adapter
     * size. Other codes and empty data change nothing.
     */
    private void uploadFile(String imageUrl, File file, int index, ArrayList<LocalMedia> result, GridImageAdapter adapterChild, TextView tvName, int photosNumberMax, String name, String compressPicPath) {

        PostRequest imageApi = EasyHttp.post(this).api(new UploadImageApi(file));

        imageApi.request(new OnUpdateListener<UploadImageApi.Bean>() {
            @Override
            public void onHttpStart(IRequestApi api) {
                OnUpdateListener.super.onHttpStart(api);
                // The progress dialog opens when the request starts and closes in onHttpEnd.
                ReportActivity.this.showDialog("正在上传图片");
            }

            @Override
            public void onHttpEnd(IRequestApi api) {
                OnUpdateListener.super.onHttpEnd(api);
                ReportActivity.this.hideDialog();
            }

            @Override
            public void onUpdateProgressChange(int offset) {
                LogUtils.d("当前进度:" + offset);
            }

            @Override
            public void onUpdateSuccess(UploadImageApi.Bean bean) {
                LogUtils.d("图片上传成功,tag:" + index);
                if (bean != null) {
                    if (bean.getCode() == 0){
                        List<String> picList = bean.getData();
                        if (picList != null && picList.size() > 0){
                            String s1 = picList.get(0);

                            List<String> list = uploadImageMap.get(index);
                            list.add(s1);
                            uploadImageMap.put(index,list);
                            adapterChild.getData().add(s1);
                            adapterChild.notifyDataSetChanged();

                            //提示
                            tvName.setText(name + "(" + adapterChild.getData().size() + "/" + photosNumberMax + ")");
                        }
                    }

                }
            }

            @Override
            public void onUpdateFail(Throwable throwable) {
                LogUtils.d("onUpdateFail图片上传失败:" + throwable.getMessage());
                Toaster.show(throwable.getMessage());
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                OnUpdateListener.super.onHttpFail(throwable);
                LogUtils.d("onHttpFail图片上传失败:" + throwable.getMessage());
            }
        });
    }


    /**
     * 预览图片
     *
     * @param position
     * @param picList
     */
    private void previewPic(int position, List<String> picList) {
        // The lists in uploadImageMap are ArrayLists made in addView, which is why the cast to
        // Serializable works for the extra.
        startActivity(new Intent(this, WatchPicActivity.class)
                .putExtra("pics", (Serializable) picList)
                .putExtra("currentItem", position));
    }

    /**
     * Copies a picked file into the app sandbox and reports the source path together with the
     * copied path through the callback.
     */
    private static class MeSandboxFileEngine implements UriToFileTransformEngine {
        @Override
        public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType, OnKeyValueResultCallbackListener call) {
            if (call != null) {
                call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
            }
        }
    }

    /**
     * 图片压缩
     *
     */
    private static class ImageFileCompressEngine implements CompressFileEngine {

        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
            Luban.with(context)
                    .load(source)
                    .ignoreBy(100)
                    .setRenameListener(new OnRenameListener() {
                        @Override
                        public String rename(String filePath) {
                            // The compressed file keeps the source extension, or ".jpg" when there
                            // is none; for example "IMG_1.png" becomes "CMP_" plus a time-based
                            // name plus ".png".
                            int indexOf = filePath.lastIndexOf(".");
                            String result = indexOf != -1 ? filePath.substring(indexOf) : ".jpg";
                            return DateUtils.getCreateFileName("CMP_") + result;
                        }
                    }).filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            // Local image paths are always compressed; other paths are compressed
                            // unless they are GIFs.
                            if (PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path)) {
                                return true;
                            }
                            return !PictureMimeType.isUrlHasGif(path);

                        }
                    })
                    .setCompressListener(new OnNewCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(String source, File compressFile) {
                            if (call != null) {
                                call.onCallback(source, compressFile.getAbsolutePath());
                            }
                        }

                        @Override
                        public void onError(String source, Throwable e) {
                            if (call != null) {
                                call.onCallback(source, null);
                            }
                        }
                    }).launch();
        }
    }

    /**
     * Opens a year-month-day picker that runs from the fixed start in the code up to today, with
     * today selected. The picked date is written as year-MM-dd.
     */
    private void showDatePick(String title, TextView tvSelectDateType) {
        DatePicker picker = new DatePicker(this);
        picker.setTitle(title);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        wheelLayout.setDateMode(DateMode.YEAR_MONTH_DAY);
        wheelLayout.setDateFormatter(new UnitDateFormatter());
        wheelLayout.setRange(DateEntity.target(2024, 1, 1    ), DateEntity.today(),  DateEntity.today());
        wheelLayout.setCurtainEnabled(true);
        //设置选中条线条的属性
        wheelLayout.setIndicatorEnabled(true);
        // The indicator width of 2 and the text size of 14 are turned into pixels using the
        // display's density and scaled density.
        wheelLayout.setIndicatorSize(2 * tvSelectDateType.getResources().getDisplayMetrics().density);
        //字体大小
        wheelLayout.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        picker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                String m = "";
                String d = "";
                // Month and day get a leading zero; for example month 3 and day 9 add "-03-09"
                // after the year.
                if (month < 10) {
                    m = "-0" + month;
                } else {
                    m = "-" + month;
                }
                if (day < 10) {
                    d = "-0" + day;
                } else {
                    d = "-" + day;
                }
                //设置值给对应的日期组件
                tvSelectDateType.setText(year + "" + m + "" + d);
            }
        });
        picker.getWheelLayout().setResetWhenLinkage(false);
        picker.show();
    }

    /**
     * Opens a date-and-time picker from now up to ten years ahead, with 24-hour time and no
     * seconds wheel. The value is written as "yyyy-MM-dd HH:mm:ss".
     */
    private void showDateTimePick(String title, TextView textView) {
        DatimePicker picker = new DatimePicker(this);
        DatimeWheelLayout wheelLayout = picker.getWheelLayout();
        picker.setOnDatimePickedListener(new OnDatimePickedListener() {
            @Override
            public void onDatimePicked(int year, int month, int day, int hour, int minute, int second) {
                String m = "";
                String d = "";
                String h = "";
                String min = "";
                // Month, day, hour and minute are padded the same way; for example month 5, day
                // 12, hour 9 give "05", "12" and "09".
                if (month < 10) {
                    m = "0" + month;
                } else {
                    m = "" + month;
                }
                if (day < 10) {
                    d = "0" + day;
                } else {
                    d = "" + day;
                }
                if (hour < 10) {
                    h = "0" + hour;
                } else {
                    h = "" + hour;
                }
                if (minute < 10) {
                    // The picker has no seconds wheel, so the seconds are always written as 00. For
                    // example, hour 9 and minute 7 give "09:07:00".
                    min = "0" + minute;
                } else {
                    min = "" + minute;
                }
                //设置值给对应的日期组件,秒固定为00
                textView.setText(year + "" + "-" + m + "-" + d + " " + h + ":" + min + ":" + "00");
            }
        });
        picker.setTitle(title);
        wheelLayout.setDateMode(DateMode.YEAR_MONTH_DAY);
        wheelLayout.setTimeMode(TimeMode.HOUR_24_NO_SECOND);
        wheelLayout.setRange(DatimeEntity.now(), DatimeEntity.yearOnFuture(10));
        wheelLayout.setDateLabel("年", "月", "日");
        wheelLayout.setTimeLabel("时", "分", "秒");
        picker.show();
    }

    /**
     * 给拍摄的图片添加水印
     *
     */
    private static class MeBitmapWatermarkEventListener implements OnBitmapWatermarkEventListener {
        private final String targetPath;

        private final String planName;

        private final String shopName;

        private final String type;

        private final String address;

        private final double distance;

        private final String zxyqRemarks;

        /**
         * Time taken when getAddBitmapWatermarkListener builds this listener, printed after the
         * user name.
         */
        private String dateStr;

        public MeBitmapWatermarkEventListener(String targetPath, String planName, String shopName, String type, String address, double distance,String zxyqRemarks,String dateStr) {
            this.targetPath = targetPath;
            this.planName = planName;
            this.shopName = shopName;
            this.type = type;
            this.address = address;
            this.distance = distance;
            this.zxyqRemarks = zxyqRemarks;
            this.dateStr = dateStr;
        }

        @Override
        public void onAddBitmapWatermark(Context context, String srcPath, String mimeType, OnKeyValueResultCallbackListener call) {
            // Remote paths and videos are passed back with an empty result, so the selector keeps
            // the source as it is.
            if (PictureMimeType.isHasHttp(srcPath) || PictureMimeType.isHasVideo(mimeType)) {
                call.onCallback(srcPath, "");
                return;
            }
            // Glide loads the image at 0.6 of its size, and this bitmap's width and height decide
            // the text size and where the text goes.
            Glide.with(context)
                    .asBitmap()
                    .sizeMultiplier(0.6f)
                    .load(srcPath)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();

                            String watermarkStr = ""; //水印
                            //客户昵称
                            String customerName = MMKV.defaultMMKV().decodeString("CUSTOMER_NAME", "");
                            // The distance is shown with two decimals when it is positive, and as
                            // "0" otherwise.
                            String distanceStr = distance > 0 ? ArithUtil.getTwoPointDouble(distance) : "0";

                            String remarkStr = "";
                            // Remarks are wrapped at 20 characters with at most two lines. A
                            // 30-character remark becomes 20 plus a line break plus 10, and a
                            // 50-character one is cut to 40 with "..." added.
                            if (!TextUtils.isEmpty(zxyqRemarks)) {
                                if (zxyqRemarks.length() > 40) {
                                    remarkStr = zxyqRemarks.substring(0, 20) + "\n" + zxyqRemarks.substring(20, 40) + "...";
                                } else if (zxyqRemarks.length() > 20) {
                                    remarkStr = zxyqRemarks.substring(0, 20) + "\n" + zxyqRemarks.substring(20);
                                } else {
                                    remarkStr = zxyqRemarks;
                                }
                            }
                            // The watermark is eight lines separated by "\n", with the remark
                            // itself able to take two of them.
                            watermarkStr = planName + "\n"
                                    + shopName + "\n"
                                    + type + "\n"
                                    + customerName + " " + dateStr + "\n"
                                    + address + "\n"
                                    + "偏差" + distanceStr + "米\n"
                                    + remarkStr + "\n"
                                    + Build.BRAND + Build.MODEL
                                    + " " + AppUtils.getAppVersionName();

                            //根据宽高最大值和最小值计算缩放比例
                            int maxWidth = resource.getWidth();
                            int maxHeight = resource.getHeight();
                            int keyHeight = maxWidth;
                            if (maxHeight < maxWidth){
                                keyHeight = maxHeight;
                            }

                            float scaleWidth = maxWidth/1080f;
                            float scaleHeight = maxHeight/1920f;
                            float scale = Math.min(scaleWidth,scaleHeight);
                            if (scaleWidth > scaleHeight){
                                scale = Math.max(scaleWidth, scaleHeight);
                            }
                            int stringSize = Math.round(SizeUtils.dp2px(14) * scale);
                            DisplayMetrics dm = context.getResources().getDisplayMetrics();
                            LogUtils.d("照片的宽:" + maxWidth + ",高:" + maxHeight);

                            // Text size follows the shorter side: under 900 px gives 10dp, over
                            // 1200 px gives 14dp, and anything from 900 to 1200, for example 1000,
                            // gives 12dp.
                            int textSize = SizeUtils.dp2px(12);
                            if (keyHeight < 900){
                                textSize = SizeUtils.dp2px(10);
                            }else if (keyHeight > 1200){
                                textSize = SizeUtils.dp2px(14);
                            }
                            Paint p = new Paint();
                            p.setTextSize(textSize);
                            Paint.FontMetrics fm = p.getFontMetrics();
                            //fm.bottom:y轴方向移动的距离的下边界，fm.top:文字在基于基线baseLine在y轴移动的上边界
                            int fontHeight = (int) (ArithUtil.mul(fm.bottom - fm.top,9) + SizeUtils.dp2px(20));
                            Bitmap bitmap = ImageUtil.addTextToImage(srcPath, watermarkStr, textSize, Color.WHITE, 40, resource.getHeight() - fontHeight, fontHeight + SizeUtils.dp2px(20));


                            // The marked bitmap is written at JPEG quality 60 into memory and
                            // recycled before the bytes go to disk.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);
                            bitmap.recycle();

                            FileOutputStream fos = null;
                            String newPath = null;
                            try {
                                // The file gets a time-based "Mark_" name in the Mark folder. If
                                // writing fails, newPath stays null, and that null is what the
                                // callback receives.
                                File file = new File(targetPath, DateUtils.getCreateFileName("Mark_") + ".jpg");
                                fos = new FileOutputStream(file);
                                fos.write(bos.toByteArray());
                                fos.flush();
                                newPath = (file.getAbsolutePath());
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                PictureFileUtils.close(fos);
                                PictureFileUtils.close(bos);
                            }
                            if (call != null) {
                                call.onCallback(srcPath, newPath);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            // A cleared or failed load reports an empty path, the same as the
                            // skipped case above.
                            if (call != null) {
                                call.onCallback(srcPath, "");
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            if (call != null) {
                                call.onCallback(srcPath, "");
                            }
                        }
                    });
        }
    }

    /**
     * Formats the current time and builds the watermark listener with the Mark folder as its
     * target.
     */
    private OnBitmapWatermarkEventListener getAddBitmapWatermarkListener(String planName, String shopName, String type, String address, double distance,String zxyqRemarks) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format = simpleDateFormat.format(new Date());
        return new MeBitmapWatermarkEventListener(getSandboxMarkDir(), planName, shopName, type, address, distance,zxyqRemarks,format);
    }



    /**
     * Both folder helpers return a subfolder of the app's external files folder, with a trailing
     * separator, and create it first if it is missing.
     */
    private String getSandboxCameraOutputPath() {
        File externalFilesDir = getExternalFilesDir("");
        File customFile = new File(externalFilesDir.getAbsolutePath(), "Sandbox");
        if (!customFile.exists()) {
            customFile.mkdirs();
        }
        return customFile.getAbsolutePath() + File.separator;
    }
    private String getSandboxMarkDir() {
        File externalFilesDir = getExternalFilesDir("");
        File customFile = new File(externalFilesDir.getAbsolutePath(), "Mark");
        if (!customFile.exists()) {
            customFile.mkdirs();
        }
        return customFile.getAbsolutePath() + File.separator;
    }

    /**
     * An empty option list only shows a toast. The picked position indexes the same list that was
     * shown, and that value is written into the target TextView.
     */
    private void showSelect(List<String> list,String title,TextView textView) {
        if (list.size() == 0) {
            Toaster.show("没有数据");
            return;
        }
        OptionPicker picker = new OptionPicker(this);
        picker.getTitleView().setTextSize(18);
        picker.setData(list);
        picker.getTitleView().setTextColor(getResources().getColor(R.color.white));
        picker.getCancelView().setTextColor(getResources().getColor(R.color.white));
        picker.getOkView().setTextColor(getResources().getColor(R.color.white));
        picker.getHeaderView().setBackgroundColor(getResources().getColor(R.color.color_orange));
        picker.setTitle(title);

        picker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int position, Object item) {
                textView.setText(list.get(position));
            }
        });
        picker.show();

    }

    /**
     * The check is for MANAGE_EXTERNAL_STORAGE. Without it, the chooser opens only after the
     * explanation dialog is accepted.
     */
    private void showFileTip() {
        if ((XXPermissions.isGranted(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE))){
            //已经获取了读写权限
            //直接去选择指定文件
            checkFilePermission();
        }else {
            //询问是否开启读写存储权限
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("上传文件需要开启读写存储权限,是否开启读写存储权限")
                    .setNegativeButton("不开启", null)
                    .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            checkFilePermission();
                        }
                    }).create();
            alertDialog.show();
        }
    }

    /**
     * The chooser opens on any grant callback, whether or not every permission asked for was
     * granted.
     */
    private void checkFilePermission() {
        XXPermissions.with(this)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                            chooseFile();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        OnPermissionCallback.super.onDenied(permissions, never);
                    }
                });
    }

    /**
     * Opens the system chooser for any MIME type and turns the returned Uri into a File. A Uri
     * that cannot be turned into a file is only logged.
     */
    private void chooseFile() {
        ImagePicker.getInstance().startChooser(this, "*/*", new PickCallback() {
            @Override
            public void onPickImage(Uri imageUri) {
                super.onPickImage(imageUri);
                LogUtils.d("onPickImage:" + imageUri);
                File file = UriUtils.uri2File(imageUri);
                if (file == null){
                    LogUtils.d("file == null");
                    return;
                }
                uploadFile(file);
            }

            @Override
            public void onCanceled() {
                super.onCanceled();
                LogUtils.d("onCanceled");
            }

            @Override
            public void onPermissionDenied(String[] permissions, String message) {
                super.onPermissionDenied(permissions, message);
                Toast.makeText(ReportActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Uploads a picked file. On code 0 with a URL it adds that URL to fileUrlList and the file's
     * own name to the current fileRvAdapter, so deletion positions stay matched; other codes show
     * the server message.
     */
    private void uploadFile(File file) {
        PostRequest uploadFileApi = EasyHttp.post(this).api(new UploadFileApi(file));
        uploadFileApi.request(new OnUpdateListener<UploadFileApi.Bean>() {
            @Override
            public void onHttpStart(IRequestApi api) {
                OnUpdateListener.super.onHttpStart(api);
                ReportActivity.this.showDialog("正在上传文件");
            }

            @Override
            public void onHttpEnd(IRequestApi api) {
                OnUpdateListener.super.onHttpEnd(api);
                ReportActivity.this.hideDialog();
            }

            @Override
            public void onUpdateProgressChange(int offset) {
                LogUtils.d("当前进度:" + offset);
            }

            @Override
            public void onUpdateSuccess(UploadFileApi.Bean bean) {
                LogUtils.d("文件上传成功");
                if (bean != null) {
                    if (bean.getCode() == 0){
                        Toaster.showLong("文件上传成功");
                        List<String> picList = bean.getData();
                        if (picList != null && picList.size() > 0){
                            String s1 = picList.get(0);
                            fileUrlList.add(s1);
                            fileRvAdapter.addData(file.getName());
                            fileRvAdapter.notifyDataSetChanged();
                        }
                    }else {
                        Toaster.showLong(bean.getMessage());
                    }

                }
            }

            @Override
            public void onUpdateFail(Throwable throwable) {
                LogUtils.d("onUpdateFail图片上传失败:" + throwable.getMessage());
                Toaster.show(throwable.getMessage());
                // The progress dialog is also closed on these failure callbacks, in addition to
                // onHttpEnd.
                ReportActivity.this.hideDialog();
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                OnUpdateListener.super.onHttpFail(throwable);
                LogUtils.d("onHttpFail图片上传失败:" + throwable.getMessage());
                ReportActivity.this.hideDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ImagePicker receives the chooser result through this forwarding; without it chooseFile's
        // callback would not get the picked Uri.
        ImagePicker.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always saves a draft and closes, and the default handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            //保存页面，可以再次打开
            submit(-1);
            finish();
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null){
            // Removing the runnable ends the five-minute location refresh loop.
            handler.removeCallbacks(runnable);
        }
    }
}
