/*
 * Drives one on-site inspection form for a marketing plan at a single customer store: it builds
 * the form from a server template, restores any saved draft, and either saves a draft locally or
 * posts the finished report. onCreate binds the fixed views, then initData reads the intent
 * extras, restores the draft from MMKV under a plan and store key, and asks for the template. When
 * the template arrives, addView inflates one row per component, and submit later walks those rows
 * in the same order. Location fixes feed the photo watermark and the store distance, and photos
 * and files are uploaded one by one as they are picked. The back icon and the hardware back key
 * both save a draft before finishing.
 */
package com.brisavia.jxb.activity.marketingcosts;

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
import com.brisavia.jxb.adapter.FileShowRvAdapter;
import com.brisavia.jxb.adapter.GridImageAdapter;
import com.brisavia.jxb.api.ActivityPlanStorePageApi2;
import com.brisavia.jxb.api.ReportCheckApi;
import com.brisavia.jxb.api.ShopActivityPlanListApi;
import com.brisavia.jxb.api.StoreDetailApi;
import com.brisavia.jxb.api.TemplateSingleApi;
import com.brisavia.jxb.api.UploadFileApi;
import com.brisavia.jxb.api.UploadImageApi;
import com.brisavia.jxb.bean.DropdownBean;
import com.brisavia.jxb.bean.ReportCheckParam;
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
 * Handles taps on the fixed views from the layout through onClick, while each row built in addView
 * gets its own anonymous listener. The fields below are shared between initData, addView, the
 * upload callbacks and submit, so they must stay consistent with the template order.
 */
public class ReportCheckActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvProductionDateOne, tvProductionDateTwo, tvProductionDateThree, tvWatchPayProjectText,
            tvPaidItemsNameReportCheck, tvZxyqReportCheck, tvXydfCostReportCheck, tvReporText,
            tvSelectCheckResult, tvReportLocation, tvActivityCase, tvCustomer, tvSdhwl;
    private EditText etInputPriceOne, etInputPriceTwo, etInputPriceThree, etCheckOpinion;
    private View lineWatchPayProject, lineReport;
    /**
     * Template components in server order. Index i here matches paramBeanList index i and child i
     * of lltContainer, and submit depends on that match.
     */
    private List<TemplateSingleApi.Bean.DataBean.TemplatComponentsListBean> templatList;
    /**
     * One content bean per template component, appended by addView in template order. submit fills
     * each bean's content and sends the whole list.
     */
    private List<ReportCheckParam.ActivityPlanAddContentBean> paramBeanList = new ArrayList<>();
    private LinearLayout lltContainer, lltReportContent, lltPayProjectContent;
    /**
     * Component contents from the restored draft, or null when no draft exists. addView matches
     * entries to components by name only, so two components with the same name both take the first
     * match.
     */
    private List<ReportCheckParam.ActivityPlanAddContentBean> historyParamBeanList;
    /**
     * key names the MMKV draft entry; it is built in initData and cleared after a successful post.
     */
    private String planName, planTypeName, des, startTime, endTime, key;
    private MMKV mmkv;
    private ImageView ivRefreshLocation;
    private String address, shopName, shopCode, arrivalTime;
    /**
     * recordId and importInfoId come from the customer extra and are forced to 0 for the store
     * extra. shopId also forms part of the draft key.
     */
    private int shopId, recordId, importInfoId, planId;
    /**
     * Uploaded image paths per photo component, keyed by that component's position among photo
     * components only (0 for the first photo row, 1 for the second, and so on), not by its
     * template index.
     */
    private Map<Integer, List<String>> uploadImageMap = new HashMap<>();
    /**
     * longitude and latitude hold the last fix. distance is the gap to the store in metres, or 0
     * when either side has no latitude.
     */
    private double longitude, latitude,shopLat,shopLon,distance;
    /**
     * Holds the adapter of the last file row addView built; uploadFile(File) and the delete
     * handler both go through this field.
     */
    private FileShowRvAdapter fileRvAdapter;
    /**
     * Server paths of uploaded attachments, shared by every file component. submit joins the whole
     * list with commas for each file component.
     */
    private List<String> fileUrlList;

    /**
     * Binds views before loading data, because initData writes restored values into the text views
     * that initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_check);
        initImmersionBar();
        initView();
        initData();
    }

    /**
     * Looks up the fixed views once and routes their taps to onClick. The template rows are not
     * here; they are inflated later into lltContainer.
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
        tvSelectCheckResult = findViewById(R.id.tv_select_check_result);
        tvSelectCheckResult.setOnClickListener(this);
        etCheckOpinion = findViewById(R.id.et_check_opinion);
        tvProductionDateOne = findViewById(R.id.tv_select_production_one);
        tvProductionDateTwo = findViewById(R.id.tv_select_production_two);
        tvProductionDateThree = findViewById(R.id.tv_select_production_three);
        tvProductionDateOne.setOnClickListener(this);
        tvProductionDateTwo.setOnClickListener(this);
        tvProductionDateThree.setOnClickListener(this);
        etInputPriceOne = findViewById(R.id.et_input_price_one);
        etInputPriceTwo = findViewById(R.id.et_input_price_two);
        etInputPriceThree = findViewById(R.id.et_input_price_three);
        tvPaidItemsNameReportCheck = findViewById(R.id.tv_paid_items_name_report_check);
        tvZxyqReportCheck = findViewById(R.id.tv_zxyq_report_check);
        tvXydfCostReportCheck = findViewById(R.id.tv_xydffy_report_check);
        tvSdhwl = findViewById(R.id.tv_sdhwl);
        tvSdhwl.setOnClickListener(this);
    }

    /**
     * Collects the plan and store context from the intent, restores any draft, starts location,
     * and requests the template. The draft is read before getTemplate so that historyParamBeanList
     * is already set when the asynchronous template reply calls addView.
     */
    private void initData() {
        // First location refresh in 300000 ms (5 minutes). The runnable then posts itself again
        // with the same delay until onDestroy removes it.
        handler.postDelayed(runnable, 1000 * 60 * 5);
        fileUrlList = new ArrayList<>();
        // Marks the privacy consent on the location SDK before the first location request is made
        // through showLocationTip below.
        TencentLocationManager.setUserAgreePrivacy(true);
        Intent intent = getIntent();
        ActivityPlanStorePageApi2.Bean.DataBean.InfosBean customerInfo = (ActivityPlanStorePageApi2.Bean.DataBean.InfosBean) intent.getSerializableExtra("infosBean");
        ShopActivityPlanListApi.Bean.DataBean.PageListBean storeInfo = (ShopActivityPlanListApi.Bean.DataBean.PageListBean) intent.getSerializableExtra("pageListBean");
        int objectId = intent.getIntExtra("objectId", 0);
        planName = intent.getStringExtra("planName");
        planId = intent.getIntExtra("planId", 0);
        planTypeName = intent.getStringExtra("planTypeName");
        des = intent.getStringExtra("des");
        startTime = intent.getStringExtra("startTime");
        endTime = intent.getStringExtra("endTime");

        // A customer extra carries the record ids and store coordinates directly. If both extras
        // are present, the store branch below overwrites the paid item fields and sets both record
        // ids to 0.
        if (customerInfo != null) {
            tvPaidItemsNameReportCheck.setText(customerInfo.getPaidItemsName());
            zxyqRemarks = customerInfo.getRemarks();
            tvZxyqReportCheck.setText(zxyqRemarks);
            tvXydfCostReportCheck.setText(customerInfo.getXydfCost());
            recordId = customerInfo.getRecordId();
            importInfoId = customerInfo.getImportInfoId();
            shopName = customerInfo.getShopName();
            shopId = customerInfo.getShopId();
            tvCustomer.setText(shopName);
            shopCode = customerInfo.getShopCode();
            shopLat = customerInfo.getShopLat();
            shopLon = customerInfo.getShopLon();
        }
        // A store extra has no record, so both ids are 0 and the cost shows "0". The store name,
        // id, code and coordinates then come only from the separate storeDetailData extra, if one
        // was sent.
        if (storeInfo != null) {
            tvPaidItemsNameReportCheck.setText(storeInfo.getPaidItemsName());
            zxyqRemarks = storeInfo.getRemarks();
            tvZxyqReportCheck.setText(zxyqRemarks);
            tvXydfCostReportCheck.setText("0");
            recordId = 0;
            importInfoId = 0;

            StoreDetailApi.Bean.DataBean storeDetailData = (StoreDetailApi.Bean.DataBean) intent.getSerializableExtra("storeDetailData");
            if (storeDetailData != null) {
                shopName = storeDetailData.getShopName();
                shopId = storeDetailData.getShopId();
                tvCustomer.setText(shopName);
                shopCode = storeDetailData.getShopCode();
                shopLat = storeDetailData.getLat();
                shopLon = storeDetailData.getLon();
            }
        }
        // The arrival time is taken when the form opens, using the same pattern as the datetime
        // rows.
        arrivalTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        tvActivityCase.setText(planName);
        // The draft key joins plan name, plan id, template id and store id with dashes, e.g.
        // "PlanA-12-7-30". Java string concatenation writes "null" for a missing plan name, so the
        // key stays well formed.
        key = planName + "-" + planId + "-" + objectId + "-" + shopId;
        LogUtils.d("ReportActivity的key:" + key);
        mmkv = MMKV.defaultMMKV();
        String json = mmkv.decodeString(key, "");
        // An empty string stands for no draft, which is also what a successful submit writes back.
        if (!TextUtils.isEmpty(json)) {
            LogUtils.d("json:" + json);
            ReportCheckParam param = new Gson().fromJson(json, ReportCheckParam.class);
            if (param != null) {
                historyParamBeanList = param.getActivityPlanAddContent();

                etCheckOpinion.setText(param.getInspectionOpinion());
                // States 0, 1 and 2 map to the three labels offered by the check-result picker, in
                // the order listed there. Any other value leaves the label empty.
                int inspectionState = param.getInspectionState();
                if (inspectionState == 0) {
                    tvSelectCheckResult.setText("不适用");
                } else if (inspectionState == 1) {
                    tvSelectCheckResult.setText("检核合格");
                } else if (inspectionState == 2) {
                    tvSelectCheckResult.setText("检核不合格");
                }
                tvProductionDateOne.setText(param.getProductionDate1());
                tvProductionDateTwo.setText(param.getProductionDate2());
                tvProductionDateThree.setText(param.getProductionDate3());
                tvSdhwl.setText(param.getInspectionDef1());
            }
        }
        // With null views the fix only updates address, the coordinates and distance; no label,
        // toast or spinning icon is involved.
        showLocationTip(null, null);
        // The template id is the objectId extra, which defaults to 0 when absent.
        getTemplate(objectId);
    }

    /**
     * If fine location is already granted it goes straight to the request. Otherwise it first
     * explains why location is needed, and only the positive button starts the request; the
     * negative button leaves the location unset.
     */
    private void showLocationTip(TextView tvLocation, ImageView ivRefreshLocation) {
        if (XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION)) {
            checkLocationPermission(tvLocation, ivRefreshLocation);
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("检核需要获取当前位置，以便记录位置，是否开启定位权限")
                    .setNegativeButton("不开启", null)
                    .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkLocationPermission(tvLocation, ivRefreshLocation);
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * Checks only the camera permission before skipping the explanation. The permission request
     * that follows also asks for image read access.
     */
    private void showCameraTip(RecyclerView rvPhotoType, GridImageAdapter adapterAttachmentC, TextView tvName, int photosNumberMax, String name) {
        if (XXPermissions.isGranted(this, Permission.CAMERA)) {
            checkPermissionAndSelectPhoto(rvPhotoType, adapterAttachmentC, tvName, photosNumberMax, name);
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("上传照片需要相机权限和读取相册权限，是否开启相机和读取相册权限")
                    .setNegativeButton("不开启", null)
                    .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkPermissionAndSelectPhoto(rvPhotoType, adapterAttachmentC, tvName, photosNumberMax, name);
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * Same explain-then-request pattern as showLocationTip, here for all-files storage access
     * before the file chooser opens.
     */
    private void showFileTip() {
        if (XXPermissions.isGranted(this, Permission.MANAGE_EXTERNAL_STORAGE)) {
            checkFilePermission();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("上传文件需要开启读写存储权限,是否开启读写存储权限")
                    .setNegativeButton("不开启", null)
                    .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkFilePermission();
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * Posts a JSON query for the single template with templateState 1, publishStatus 1 and useType
     * 2. Rows are built only for code 0 with a non-empty component list. Code 2 sends the user to
     * log in again, and other codes show the server message.
     */
    private void getTemplate(int objectId) {
        TemplateSingleParam param = new TemplateSingleParam();
        param.setTemplateId(objectId + "");
        param.setTemplateName("");
        param.setTemplateState(1);
        param.setPublishStatus(1);
        param.setUseType(2);
        String json = new Gson().toJson(param);
        PostRequest postRequest = EasyHttp.post(this)
                .api(new TemplateSingleApi())
                .json(json);
        postRequest.request(new HttpCallbackProxy<TemplateSingleApi.Bean>(this) {
            @Override
            public void onHttpSuccess(TemplateSingleApi.Bean result) {
                super.onHttpSuccess(result);
                // A null body ends the callback with no rows built, so submit then has nothing to
                // walk.
                if (result == null) {
                    return;
                }
                int code = result.getCode();
                if (code == 0) {
                    TemplateSingleApi.Bean.DataBean data = result.getData();
                    if (data != null) {
                        templatList = data.getTemplatComponentsList();
                        if (templatList != null && templatList.size() > 0) {
                            addView();
                        }
                    }
                } else if (code == 2) {
                    ReLoginUtils.needReLogin(ReportCheckActivity.this, result.getMessage());
                } else {
                    Toaster.show(result.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                LogUtils.d("获取检核失败");
            }
        });
    }

    /**
     * Builds one row in lltContainer and one bean in paramBeanList per template component, in
     * template order. Each known type inflates its own layout, wires its picker or upload action,
     * hides the required marker when isMust is 0, and prefills from the draft by component name.
     * Unknown types still add an empty View so that child indices keep matching template indices.
     */
    private void addView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Counts only photo components; its value becomes the key into uploadImageMap and the tag
        // on the grid and adapter.
        int photoIndex = 0;
        for (int i = 0; i < templatList.size(); i++) {
            TemplateSingleApi.Bean.DataBean.TemplatComponentsListBean bean = templatList.get(i);
            String componentsName = bean.getComponentsName();
            String type = bean.getComponentsType();
            String name = bean.getName();
            int isMust = bean.getIsMust();

            // Copies the template identity into a content bean. Content is left empty here and
            // filled only in submit.
            ReportCheckParam.ActivityPlanAddContentBean componentBean = new ReportCheckParam.ActivityPlanAddContentBean();
            componentBean.setId(bean.getId());
            componentBean.setRecordId(componentBean.getRecordId());
            componentBean.setType(componentBean.getType());
            componentBean.setTemplateId(bean.getTemplateId());
            componentBean.setComponentsId(bean.getComponentsId());
            componentBean.setComponentsName(componentsName);
            componentBean.setComponentsType(type);
            componentBean.setName(name);
            paramBeanList.add(componentBean);
            // Text and number share one layout; number allows decimals. Example: a required
            // "number" row accepts "12.5" and shows the required marker.
            if ("text".equals(type) || "number".equals(type)) {
                View view = inflater.inflate(R.layout.layout_add_daily_work_et_text_type, null);
                TextView tvText = view.findViewById(R.id.tv_text_et_text_type);
                TextView tvIsMust = view.findViewById(R.id.tv_is_must_et_text_type);
                EditText et = view.findViewById(R.id.et_input_text_type);
                if ("text".equals(type)) {
                    et.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if ("number".equals(type)) {
                    et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }
                if (isMust == 0) {
                    tvIsMust.setVisibility(View.INVISIBLE);
                }
                tvText.setText(name);
                // A draft entry whose name matches overwrites the field, even when its saved
                // content is empty.
                if (historyParamBeanList != null) {
                    for (int j = 0; j < historyParamBeanList.size(); j++) {
                        ReportCheckParam.ActivityPlanAddContentBean paramBean = historyParamBeanList.get(j);
                        if (paramBean != null) {
                            if (name.equals(paramBean.getName())) {
                                String componentsContentJson = paramBean.getComponentsContentJson();
                                et.setText(componentsContentJson);
                                break;
                            }
                        }
                    }
                }
                lltContainer.addView(view);
            } else if ("date".equals(type) || "datetime".equals(type)) {//选择时间类型
                View view = inflater.inflate(R.layout.layout_add_daily_work_date_type, null);
                TextView tvText = view.findViewById(R.id.tv_text_date_type);
                TextView tvIsMust = view.findViewById(R.id.tv_is_must_date_type);
                TextView tvSelectDate = view.findViewById(R.id.tv_select_date_type);
                tvSelectDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!BtnFastClickUtils.isFastClick()) {
                            if ("date".equals(type)) {//选择时间的类型
                                showDatePick(name, tvSelectDate);
                            } else if ("datetime".equals(type)) {
                                showDateTimePick(name, tvSelectDate);
                            }
                        }
                    }
                });
                if (isMust == 0) {//是否必填，1必填 0不必填
                    tvIsMust.setVisibility(View.INVISIBLE);
                }
                // Shows the current date or date-time as the default, so a required date row is
                // never empty unless a draft stored an empty value.
                if ("date".equals(type)) {
                    tvSelectDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                } else if ("datetime".equals(type)) {//yyyy-MM-dd HH:mm:ss
                    tvSelectDate.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                }
                tvText.setText(name);
                if (historyParamBeanList != null) {
                    for (int j = 0; j < historyParamBeanList.size(); j++) {
                        ReportCheckParam.ActivityPlanAddContentBean paramBean = historyParamBeanList.get(j);
                        if (paramBean != null) {
                            if (name.equals(paramBean.getName())) {
                                String componentsContentJson = paramBean.getComponentsContentJson();
                                tvSelectDate.setText(componentsContentJson);
                                break;
                            }
                        }
                    }
                }
                lltContainer.addView(view);
            } else if ("dropdown".equals(type)) {//下拉框类型
                View view = inflater.inflate(R.layout.layout_add_daily_work_dropdown_type, null);
                TextView tvText = view.findViewById(R.id.tv_text_dropdown_type);
                TextView tvIsMust = view.findViewById(R.id.tv_is_must_dropdown_type);
                TextView tvValue = view.findViewById(R.id.tv_value_dropdown_type);
                tvValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!BtnFastClickUtils.isFastClick()) {
                            String dropdownValue = bean.getDropdownValue();
                            if (!TextUtils.isEmpty(dropdownValue)) {
                                // Each array element is re-parsed from its string form, so every
                                // element must itself be a JSON object for DropdownBean.
                                JSONArray jsonArray = JSON.parseArray(dropdownValue);
                                List<String> list = new ArrayList<>();
                                for (int j = 0; j < jsonArray.size(); j++) {
                                    Object obj = jsonArray.get(j);
                                    DropdownBean dropdownBean = JSONObject.parseObject(obj.toString(), DropdownBean.class);
                                    if (dropdownBean != null) {
                                        list.add(dropdownBean.getValue());
                                    }
                                }
                                showSelect(list, name, tvValue);
                            }
                        }
                    }
                });
                if (isMust == 0) {//是否必填，1必填 0不必填
                    tvIsMust.setVisibility(View.INVISIBLE);
                }
                tvText.setText(name);
                if (historyParamBeanList != null) {
                    for (int j = 0; j < historyParamBeanList.size(); j++) {
                        ReportCheckParam.ActivityPlanAddContentBean paramBean = historyParamBeanList.get(j);
                        if (paramBean != null) {
                            if (name.equals(paramBean.getName())) {
                                String componentsContentJson = paramBean.getComponentsContentJson();
                                tvValue.setText(componentsContentJson);
                                break;
                            }
                        }
                    }
                }
                lltContainer.addView(view);
            } else if ("checkbox".equals(type)) {//多选框类型
                View view = inflater.inflate(R.layout.layout_add_daily_work_checkbox_type, null);
                TextView tvText = view.findViewById(R.id.tv_text_checkbox_type);
                TextView tvIsMust = view.findViewById(R.id.tv_is_must_checkbox_type);
                TextView tvValue = view.findViewById(R.id.tv_value_checkbox_type);

                tvValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!BtnFastClickUtils.isFastClick()) {
                            String checkboxValue = bean.getCheckboxValue();
                            if (!TextUtils.isEmpty(checkboxValue)) {
                                JSONArray jsonArray = JSON.parseArray(checkboxValue);
                                List<DropdownBean> list = new ArrayList<>();
                                for (int j = 0; j < jsonArray.size(); j++) {
                                    Object obj = jsonArray.get(j);
                                    DropdownBean dropdownBean = JSONObject.parseObject(obj.toString(), DropdownBean.class);
                                    if (dropdownBean != null) {
                                        list.add(dropdownBean);
                                    }
                                }
                                CheckBoxDialog checkBoxDialog = new CheckBoxDialog(ReportCheckActivity.this, list, name);
                                checkBoxDialog.show();
                                checkBoxDialog.setOnClickListener(new CheckBoxDialog.DialogClickListener() {
                                    @Override
                                    public void onClickConfirm(List<DropdownBean> checkList) {
                                        // Confirming with nothing checked keeps the dialog open
                                        // and leaves the previous text unchanged.
                                        if (checkList.size() > 0) {
                                            String selectValue = "";
                                            for (int k = 0; k < checkList.size(); k++) {
                                                DropdownBean dropdownBean = checkList.get(k);
                                                if (k == 0) {
                                                    selectValue = dropdownBean.getValue();
                                                } else {
                                                    selectValue += ("," + dropdownBean.getValue());
                                                }
                                            }
                                            tvValue.setText(selectValue);
                                            checkBoxDialog.dismiss();
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
                if (isMust == 0) {//是否必填，1必填 0不必填
                    tvIsMust.setVisibility(View.INVISIBLE);
                }
                tvText.setText(name);
                if (historyParamBeanList != null) {
                    for (int j = 0; j < historyParamBeanList.size(); j++) {
                        ReportCheckParam.ActivityPlanAddContentBean paramBean = historyParamBeanList.get(j);
                        if (paramBean != null) {
                            if (name.equals(paramBean.getName())) {
                                String componentsContentJson = paramBean.getComponentsContentJson();
                                tvValue.setText(componentsContentJson);
                                break;
                            }
                        }
                    }
                }
                lltContainer.addView(view);
            } else if ("file".equals(type)) {//上传附件
                View view = inflater.inflate(R.layout.layout_add_daily_work_file_type, null);
                TextView tvName = view.findViewById(R.id.tv_name_file_type);
                tvName.setText(name + "（附件最大限制为100MB）");
                TextView tvIsMust = view.findViewById(R.id.tv_is_must_file_type);
                if (isMust == 0) {//是否必填，1必填 0不必填
                    tvIsMust.setVisibility(View.INVISIBLE);
                }
                ImageView ivSelectFile = view.findViewById(R.id.iv_select_file_type);
                ivSelectFile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!BtnFastClickUtils.isFastClick()) {
                            showFileTip();
                        }
                    }
                });
                RecyclerView rvFile = view.findViewById(R.id.rv_file_type_add_daily_work);
                rvFile.setLayoutManager(new LinearLayoutManager(this));
                List<String> strList = new ArrayList<>();

                if (historyParamBeanList != null) {
                    for (int j = 0; j < historyParamBeanList.size(); j++) {
                        ReportCheckParam.ActivityPlanAddContentBean paramBean = historyParamBeanList.get(j);
                        if (paramBean != null) {
                            if (name.equals(paramBean.getName())) {
                                String componentsContentJson = paramBean.getComponentsContentJson();
                                if (!TextUtils.isEmpty(componentsContentJson)) {
                                    // A draft stores server paths joined by commas. Each path goes
                                    // into fileUrlList, and non-empty ones show their last "/"
                                    // segment, e.g. "up/2024/a.pdf" shows "a.pdf".
                                    String[] split = componentsContentJson.split(",");
                                    for (int k = 0; k < split.length; k++) {
                                        String filePath = split[k];
                                        fileUrlList.add(filePath);
                                        if (!TextUtils.isEmpty(filePath)) {
                                            String[] split1 = filePath.split("/");
                                            strList.add(split1[split1.length - 1]);
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
                // Replacing fileRvAdapter for each file row means later uploads and deletes act on
                // the last file row built.
                fileRvAdapter = new FileShowRvAdapter(strList);
                rvFile.setAdapter(fileRvAdapter);
                fileRvAdapter.addChildClickViewIds(R.id.iv_del_file_show_item);
                fileRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                        if (!BtnFastClickUtils.isFastClick()) {
                            if (view.getId() == R.id.iv_del_file_show_item) {
                                // Removes the same position from the path list and the shown
                                // names, which keeps the two lists aligned when each name was
                                // added together with its path.
                                fileUrlList.remove(position);
                                fileRvAdapter.getData().remove(position);
                                fileRvAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
                lltContainer.addView(view);
            } else if ("positioning".equals(type)) {//定位类型
                View view = inflater.inflate(R.layout.layout_add_daily_work_location_type, null);
                TextView tvText = view.findViewById(R.id.tv_text_location_type);
                TextView tvIsMust = view.findViewById(R.id.tv_is_must_location_type);
                TextView tvLocation = view.findViewById(R.id.tv_location_location_type);
                ImageView iv = view.findViewById(R.id.iv_refresh_location_type);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!BtnFastClickUtils.isFastClick()) {
                            showLocationTip(tvLocation, iv);
                        }
                    }
                });
                if (isMust == 0) {//是否必填，1必填 0不必填
                    tvIsMust.setVisibility(View.INVISIBLE);
                }
                tvText.setText(name);
                if (historyParamBeanList != null) {
                    for (int j = 0; j < historyParamBeanList.size(); j++) {
                        ReportCheckParam.ActivityPlanAddContentBean paramBean = historyParamBeanList.get(j);
                        if (paramBean != null) {
                            if (name.equals(paramBean.getName())) {
                                String componentsContentJson = paramBean.getComponentsContentJson();
                                tvLocation.setText(componentsContentJson);
                                break;
                            }
                        }
                    }
                }
                lltContainer.addView(view);
            } else if ("photo".equals(type)) {//上传图片类型
                int photosNumberMax = bean.getPhotosNumberMax();
                View view = inflater.inflate(R.layout.layout_add_daily_work_photo_type, null);
                TextView tvName = view.findViewById(R.id.tv_name_photo_type);
                TextView tvIsMust = view.findViewById(R.id.tv_is_must_photo_type);
                RecyclerView rvPhotoType = view.findViewById(R.id.rv_photo_type_add_daily_work);
                // The tag carries the photo index to selectDoorPhotograph, which uses it as the
                // uploadImageMap key for the upload results.
                rvPhotoType.setTag(photoIndex);
                FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
                rvPhotoType.setLayoutManager(gridLayoutManager);
                // Turning off change animations stops the grid from flickering on the full
                // notifyDataSetChanged calls made after uploads and deletes.
                RecyclerView.ItemAnimator itemAnimator = rvPhotoType.getItemAnimator();
                if (itemAnimator != null) {
                    ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
                }
                rvPhotoType.addItemDecoration(new GridSpacingItemDecoration(4, DensityUtil.dip2px(this, 8), false));
                List<String> images = new ArrayList<>();

                if (historyParamBeanList != null) {
                    for (int j = 0; j < historyParamBeanList.size(); j++) {
                        ReportCheckParam.ActivityPlanAddContentBean paramBean = historyParamBeanList.get(j);
                        if (paramBean != null) {
                            if (name.equals(paramBean.getName())) {
                                String componentsContentJson = paramBean.getComponentsContentJson();
                                if (!TextUtils.isEmpty(componentsContentJson)) {
                                    String[] split = componentsContentJson.split(",");
                                    for (int k = 0; k < split.length; k++) {
                                        String s = split[k];
                                        if (!TextUtils.isEmpty(s)) {
                                            images.add(s);
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
                // The adapter gets the same photo index as its tag, so its click callbacks can
                // find their list in uploadImageMap.
                GridImageAdapter adapterAttachmentC = new GridImageAdapter(this, images, photoIndex);
                adapterAttachmentC.setSelectMax(photosNumberMax); //照片的最大数量
                rvPhotoType.setAdapter(adapterAttachmentC);
                // Registers this row's list under its photo index before incrementing, so indices
                // run 0, 1, 2 for the first, second and third photo rows.
                uploadImageMap.put(photoIndex, images);
                photoIndex++;
                adapterAttachmentC.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        int index = adapterAttachmentC.getTag();
                        List<String> imageList = uploadImageMap.get(index);
                        previewPic(position, imageList);
                    }

                    @Override
                    public void onItemDel(int position) {
                        int index = adapterAttachmentC.getTag();
                        if (position < uploadImageMap.get(index).size()) {
                            List<String> imageList = uploadImageMap.get(index);
                            imageList.remove(position);
                            adapterAttachmentC.remove(position);
                            adapterAttachmentC.notifyDataSetChanged();
                            tvName.setText(name + "(" + imageList.size() + "/" + photosNumberMax + ")");
                        }
                    }

                    @Override
                    public void openPicture() {
                        // The camera is blocked until a location has been obtained, since the
                        // watermark built at capture time includes the address and distance.
                        if (TextUtils.isEmpty(address)) {
                            Toaster.showLong("未获取到位置,请先获取位置");
                            return;
                        }
                        showCameraTip(rvPhotoType, adapterAttachmentC, tvName, photosNumberMax, name);
                    }
                });

                if (isMust == 0) {//是否必填，1必填 0不必填
                    tvIsMust.setVisibility(View.INVISIBLE);
                }
                tvName.setText(name + "(" + images.size() + "/" + photosNumberMax + ")");
                lltContainer.addView(view);
            } else {
                lltContainer.addView(new View(this));
            }
        }
    }

    /**
     * Dispatches taps on the fixed views after dropping fast repeats. Back saves a draft and
     * closes; the submit button validates and posts.
     */
    @Override
    public void onClick(View v) {
        if (!BtnFastClickUtils.isFastClick()) {
            switch (v.getId()) {
                // submit(0) only writes the draft locally, so finishing right after it does not
                // wait on the network.
                case R.id.iv_back_report:
                    submit(0);
                    finish();
                    break;
                // submit(1) may stop at a validation toast, and on success the activity finishes
                // from the network callback instead of here.
                case R.id.btn_submit_report:
                    submit(1);
                    break;
                case R.id.iv_refresh_location:
                    showLocationTip(tvReportLocation, ivRefreshLocation);
                    break;
                case R.id.rlt_activity_case:
                    Intent intent = new Intent(this, ActivitySchemeActivity.class);
                    intent.putExtra("planName", planName);
                    intent.putExtra("planTypeName", planTypeName);
                    intent.putExtra("des", des);
                    intent.putExtra("startTime", startTime);
                    intent.putExtra("endTime", endTime);
                    startActivity(intent);
                    break;
                case R.id.tv_select_production_one:
                    showDatePick(tvProductionDateOne);
                    break;
                case R.id.tv_select_production_two:
                    showDatePick(tvProductionDateTwo);
                    break;
                case R.id.tv_select_production_three:
                    showDatePick(tvProductionDateThree);
                    break;
                case R.id.rlt_report:
                    lltReportContent.setVisibility(View.VISIBLE);
                    lltPayProjectContent.setVisibility(View.GONE);
                    lineReport.setVisibility(View.VISIBLE);
                    tvReporText.setTextColor(getResources().getColor(R.color.color_orange));
                    lineWatchPayProject.setVisibility(View.GONE);
                    tvWatchPayProjectText.setTextColor(getResources().getColor(R.color.color_33));
                    break;
                case R.id.rlt_watch_pay_project:
                    lltReportContent.setVisibility(View.GONE);
                    lltPayProjectContent.setVisibility(View.VISIBLE);
                    lineReport.setVisibility(View.GONE);
                    tvReporText.setTextColor(getResources().getColor(R.color.color_33));
                    lineWatchPayProject.setVisibility(View.VISIBLE);
                    tvWatchPayProjectText.setTextColor(getResources().getColor(R.color.color_orange));
                    break;
                // The order of this list fixes the labels that submit and initData map to
                // inspection states 0, 1 and 2.
                case R.id.tv_select_check_result:
                    List<String> resultList = new ArrayList<>();
                    resultList.add("不适用");
                    resultList.add("检核合格");
                    resultList.add("检核不合格");
                    showSelect(resultList, "检核结果", tvSelectCheckResult);
                    break;
                case R.id.tv_sdhwl:
                    List<String> strList = new ArrayList<>();
                    strList.add("是");
                    strList.add("否");
                    showSelect(strList, "生动化物料", tvSdhwl);
                    break;
            }
        }
    }

    /**
     * Year and month only, for the three production dates: the range runs from January 2024 to one
     * year ahead, with today selected. The day is dropped from the result.
     */
    private void showDatePick(TextView tvDate) {
        DatePicker picker = new DatePicker(this);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        wheelLayout.setDateMode(DateMode.YEAR_MONTH);
        wheelLayout.setDateFormatter(new UnitDateFormatter());
        wheelLayout.setRange(DateEntity.target(2024, 1, 1), DateEntity.yearOnFuture(1), DateEntity.today());
        picker.setOnDatePickedListener(new OnDatePickedListener() {

            @Override
            public void onDatePicked(int year, int month, int day) {
                // Pads single-digit months, e.g. year 2024 and month 3 give "2024-03", while month
                // 11 gives "2024-11".
                if (month < 10) {
                    tvDate.setText(year + "-0" + month);
                } else {
                    tvDate.setText(year + "-" + month);
                }
            }
        });
        picker.getWheelLayout().setResetWhenLinkage(false);
        picker.show();
    }

    /**
     * type 0 saves the form as a local draft without any required-field checks; type 1 checks
     * required fields, posts the report, and clears the draft on success. Both read every fixed
     * field, then fill each component bean from its row, using the photo map and the shared file
     * list for those types.
     */
    private void submit(int type) {
        ReportCheckParam param = new ReportCheckParam();
        param.setRecordId(recordId);
        param.setImportInfoId(importInfoId);
        param.setUserId(mmkv.getInt("customerId", 0));
        param.setCustomerId(shopId);
        param.setPlanId(planId);
        param.setCustomerType(1);

        String checkResult = tvSelectCheckResult.getText().toString();
        String checkOpinion = etCheckOpinion.getText().toString().trim();
        // A missing check result blocks only the posted report; a draft is still saved and the
        // state is left at the bean's default.
        if (type == 1 && TextUtils.isEmpty(checkResult)) {
            Toaster.showLong("请选择检核结果");
            return;
        }
        // Reverse of the mapping in initData: the picker labels become states 0, 1 or 2.
        if ("不适用".equals(checkResult)) {
            param.setInspectionState(0);
        } else if ("检核合格".equals(checkResult)) {
            param.setInspectionState(1);
        } else if ("检核不合格".equals(checkResult)) {
            param.setInspectionState(2);
        }
        param.setInspectionOpinion(checkOpinion);
        param.setInspectionRemarks("");
        param.setPositionDeviation("");
        String productionDateOne = tvProductionDateOne.getText().toString();
        String productionDateTwo = tvProductionDateTwo.getText().toString();
        String productionDateThree = tvProductionDateThree.getText().toString();
        param.setProductionDate1(productionDateOne);
        param.setProductionDate2(productionDateTwo);
        param.setProductionDate3(productionDateThree);

        String priceOne = etInputPriceOne.getText().toString().trim();
        String priceTwo = etInputPriceTwo.getText().toString().trim();
        String priceThree = etInputPriceThree.getText().toString().trim();
        param.setPrice1(priceOne);
        param.setPrice2(priceTwo);
        param.setPrice3(priceThree);
        param.setInspectionDef1(tvSdhwl.getText().toString());
        // Counts photo components in template order, the same way addView counted them, so the nth
        // photo component reads uploadImageMap key n.
        int index = 0;
        for (int i = 0; i < paramBeanList.size(); i++) {
            ReportCheckParam.ActivityPlanAddContentBean bean = paramBeanList.get(i);
            String componentsType = bean.getComponentsType();
            String componentsName = bean.getComponentsName();
            // Child i of lltContainer is read as the row of component i. This holds only while
            // every earlier template component added exactly one row in addView. addView adds an
            // empty placeholder row for an unrecognized type, so later children keep their index.
            View childAt = lltContainer.getChildAt(i);
            TemplateSingleApi.Bean.DataBean.TemplatComponentsListBean dataBean = templatList.get(i);
            int isMust = dataBean.getIsMust();//是否必填，1必填 0不必填
            // Photo content is the uploaded server paths joined with commas, e.g.
            // ["p/1.jpg","p/2.jpg"] gives "p/1.jpg,p/2.jpg". A required photo row needs at least
            // one upload before posting.
            if ("photo".equals(componentsType)) {
                List<String> strings = uploadImageMap.get(index);
                if (isMust == 1 && type == 1) {
                    if (strings.size() == 0) {
                        Toaster.showLong(componentsName + "必须要传图片");
                        return;
                    }
                }
                // Joining puts a comma only between items, so an empty list gives an empty string
                // and one item gives that item alone.
                String json = "";
                for (int j = 0; j < strings.size(); j++) {
                    if (j == 0) {
                        json = strings.get(j);
                    } else {
                        json += ("," + strings.get(j));
                    }
                }
                bean.setComponentsContentJson(json);
                index++;
            } else if ("text".equals(componentsType) || "number".equals(componentsType)) {
                EditText et = childAt.findViewById(R.id.et_input_text_type);
                String s = et.getText().toString().trim();
                if (isMust == 1 && type == 1) {//是否必填，1必填 0不必填
                    if (TextUtils.isEmpty(s)) {
                        Toaster.showLong(componentsName + "必填");
                        return;
                    }
                }
                bean.setComponentsContentJson(s);
            } else if ("date".equals(componentsType) || "datetime".equals(componentsType)) {
                TextView tvSelectDate = childAt.findViewById(R.id.tv_select_date_type);
                String s = tvSelectDate.getText().toString();
                if (isMust == 1 && type == 1) {//是否必填，1必填 0不必填
                    if (TextUtils.isEmpty(s)) {
                        Toaster.showLong(componentsName + "必填");
                        return;
                    }
                }
                bean.setComponentsContentJson(s);
            } else if ("dropdown".equals(componentsType)) {
                TextView tvValue = childAt.findViewById(R.id.tv_value_dropdown_type);
                String s = tvValue.getText().toString();
                if (isMust == 1 && type == 1) {//是否必填，1必填 0不必填
                    if (TextUtils.isEmpty(s)) {
                        Toaster.showLong(componentsName + "必填");
                        return;
                    }
                }
                bean.setComponentsContentJson(s);
            } else if ("checkbox".equals(componentsType)) {
                TextView tvValue = childAt.findViewById(R.id.tv_value_checkbox_type);
                String s = tvValue.getText().toString();
                if (isMust == 1 && type == 1) {//是否必填，1必填 0不必填
                    if (TextUtils.isEmpty(s)) {
                        Toaster.showLong(componentsName + "必填");
                        return;
                    }
                }
                bean.setComponentsContentJson(s);
            } else if ("file".equals(componentsType)) {
                String json = "";
                if (fileUrlList.size() > 0) {
                    for (int j = 0; j < fileUrlList.size(); j++) {
                        String filePath = fileUrlList.get(j);
                        if (j == 0) {
                            json = filePath;
                        } else {
                            json += ("," + filePath);
                        }
                    }
                }
                if (isMust == 1 && type == 1) {//是否必填，1必填 0不必填
                    if (TextUtils.isEmpty(json)) {
                        Toaster.showLong(componentsName + "必填");
                        return;
                    }
                }
                bean.setComponentsContentJson(json);
            } else if ("positioning".equals(componentsType)) {
                TextView tv = childAt.findViewById(R.id.tv_location_location_type);
                String s = tv.getText().toString();
                if (isMust == 1 && type == 1) {//是否必填，1必填 0不必填
                    if (TextUtils.isEmpty(s)) {
                        Toaster.showLong(componentsName + "必填");
                        return;
                    }
                }
                bean.setComponentsContentJson(s);
            } else {
                if (isMust == 1 && type == 1) {//是否必填，1必填 0不必填
                    Toaster.showLong(componentsName + "必填");
                    return;
                }
                bean.setComponentsContentJson("");
            }
        }
        param.setActivityPlanAddContent(paramBeanList);
        String json = new Gson().toJson(param);
        LogUtils.d("json:" + json);
        // The draft is the same JSON that would be posted, which is why initData can rebuild the
        // form from it with Gson.
        if (type == 0) {
            mmkv.encode(key, json);
        } else {
            // Only code 0 finishes the activity. Any other code shows the server message and
            // leaves the form, and its draft, in place.
            PostRequest postRequest = EasyHttp.post(this)
                    .api(new ReportCheckApi())
                    .json(json);
            postRequest.request(new HttpCallbackProxy<ReportCheckApi.Bean>(this) {
                @Override
                public void onHttpSuccess(ReportCheckApi.Bean beanResult) {
                    super.onHttpSuccess(beanResult);
                    int code = beanResult.getCode();
                    Toaster.show(beanResult.getMessage());
                    // Clearing the draft with an empty string makes the next open of this plan and
                    // store start from a blank form.
                    if (code == 0) {
                        mmkv.encode(key, "");
                        //通知执行情况刷新列表
                        EventBus.getDefault().post("refreshCustomerApplyList");
                        finish();
                    }
                }

                @Override
                public void onHttpFail(Throwable throwable) {
                    super.onHttpFail(throwable);
                    LogUtils.d("检核失败");
                }
            });
        }
    }

    /**
     * Requests coarse and fine location together. Only when both are granted does it spin the
     * optional refresh icon and request a fix; a partial grant only logs.
     */
    private void checkLocationPermission(TextView tvLocation, ImageView ivRefreshLocation) {
        XXPermissions.with(this)
                .permission(Permission.ACCESS_COARSE_LOCATION)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        LogUtils.d("获得定位权限");
                        // Passing a null icon leaves the animation null, and getLocation then has
                        // nothing to cancel.
                        if (allGranted) {
                            RotateAnimation animation = null;
                            if (ivRefreshLocation != null) {
                                animation = new RotateAnimation(0f, 360f,
                                        Animation.RELATIVE_TO_SELF, 0.5f,
                                        Animation.RELATIVE_TO_SELF, 0.5f);
                                animation.setDuration(1000);
                                // getLocation cancels it when a location arrives.
                                animation.setRepeatCount(Animation.INFINITE); //无限重复
                                ivRefreshLocation.startAnimation(animation);
                                animation.start();
                            }
                            getLocation(tvLocation, animation);
                        }
                    }

                    //没有授予权限
                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        OnPermissionCallback.super.onDenied(permissions, doNotAskAgain);
                        Toaster.show("定位权限未被允许,无法定位");
                    }
                });
    }

    /**
     * Asks the Tencent location SDK for one fresh fix delivered on the main looper, so the
     * callback may touch views. On error it only stops the spinner and keeps the previous address
     * and coordinates.
     */
    private void getLocation(TextView tvLocation, RotateAnimation animation) {
        TencentLocationManager.getInstance(this).requestSingleFreshLocation(null, new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
                // Any code other than ERROR_OK leaves address unchanged, so a photo row still
                // stays blocked if no earlier fix succeeded.
                if (i != TencentLocation.ERROR_OK) {
                    LogUtils.d("location error:" + i + "," + s);
                    if (animation != null) {
                        animation.cancel();
                    }
                    return;
                }
                String province = tencentLocation.getProvince();
                String provinceStr = TextUtils.isEmpty(province) ? "" : province;
                String city = tencentLocation.getCity();
                String cityStr = TextUtils.isEmpty(city) ? "" : city;
                String district = tencentLocation.getDistrict();
                String districtStr = TextUtils.isEmpty(district) ? "" : district;
                String street = tencentLocation.getStreet();
                String streetStr = TextUtils.isEmpty(street) ? "" : street;
                String streetNo = tencentLocation.getStreetNo();
                String streetNoStr = TextUtils.isEmpty(streetNo) ? "" : streetNo;
                String name = tencentLocation.getName();
                String nameStr = TextUtils.isEmpty(name) ? "" : name;
                // Missing parts are replaced by empty strings before joining, e.g. province "P",
                // city "C" and name "N" with the other parts missing give "PCN". If all are
                // missing, the SDK's single address string is used instead.
                address = provinceStr + cityStr + districtStr + streetStr + streetNoStr + nameStr;
                if (TextUtils.isEmpty(address)) {
                    address = tencentLocation.getAddress();
                }
                longitude = tencentLocation.getLongitude();
                latitude = tencentLocation.getLatitude();
                LogUtils.d("address:" + address);
                // A zero latitude on either side is treated as unknown, giving a distance of 0
                // instead of a distance to the point (0, 0).
                if (shopLat != 0 && latitude != 0) {
                    distance = TencentLocationUtils.distanceBetween(latitude, longitude, shopLat, shopLon);
                } else {
                    distance = 0;
                }
                // Only calls that pass a label show the new address and the toast; the startup
                // call passes null and updates the fields silently.
                if (tvLocation != null) {
                    tvLocation.setText(address);
                    Toaster.showLong("位置已更新");
                }
                if (animation != null) {
                    animation.cancel();
                }
            }

            @Override
            public void onStatusUpdate(String s, int i, String s1) {
                LogUtils.d("name:" + s + ",status:" + i + ",desc:" + s1);
            }
        }, Looper.getMainLooper());
    }

    /**
     * Needs both image read access and camera. A partial grant offers the app settings screen
     * instead of opening the camera; a full grant opens it.
     */
    private void checkPermissionAndSelectPhoto(RecyclerView rvPhotoType, GridImageAdapter adapterAttachmentC, TextView tvName, int photosNumberMax, String name) {
        XXPermissions.with(this)
                .permission(Permission.READ_MEDIA_IMAGES)
                .permission(Permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The dialog's settings button passes the granted list received here to
                        // startPermissionActivity.
                        if (!all) {
                            new AlertDialog.Builder(ReportCheckActivity.this)
                                    .setTitle("部分权限未被授予,请手动去授予一下")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            XXPermissions.startPermissionActivity(ReportCheckActivity.this, permissions);
                                        }
                                    })
                                    .create()
                                    .show();
                        } else {
                            LogUtils.d("获取权限成功");
                            selectDoorPhotograph(rvPhotoType, adapterAttachmentC, tvName, photosNumberMax, name);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        OnPermissionCallback.super.onDenied(permissions, doNotAskAgain);
                        LogUtils.d("申请权限被拒绝");
                    }
                });
    }

    /**
     * Opens the camera through PictureSelector with the sandbox output directory, the Luban
     * compressor, the sandbox copier and the watermark listener. Each returned photo is uploaded
     * separately into the photo row identified by the grid's tag.
     */
    private void selectDoorPhotograph(RecyclerView rvPhotoType, GridImageAdapter adapterAttachmentC, TextView tvName, int photosNumberMax, String name) {
        // The tag was set to the photo index in addView; the cast needs that tag to be set before
        // the camera opens.
        int index = (int) rvPhotoType.getTag();
        PictureSelector.create(ReportCheckActivity.this)
                .openCamera(SelectMimeType.ofImage())
                .setOutputCameraDir(getSandboxCameraOutputPath())
                .setCompressEngine(new ImageFileCompressEngine())
                .setSandboxFileEngine(new MeSandboxFileEngine())
                .setAddBitmapWatermarkListener(getAddBitmapWatermarkListener(planName, shopName + " " + shopCode,
                        "检核(" + name + ")", address, distance, zxyqRemarks))
                .forResult(new OnResultCallbackListener<LocalMedia>() {

                    /**
                     * 选择结果回调
                     */
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result == null) {
                            return;
                        }
                        LogUtils.d("selectList.size:" + result.size());
                        for (int i = 0; i < result.size(); i++) {
                            LocalMedia media = result.get(i);
                            if (media != null && !TextUtils.isEmpty(media.getPath())) {
                                String originalPath = media.getPath();
                                String compressPath;
                                // The upload source follows a fixed priority: a crop without
                                // compression first, then the watermarked file, then the
                                // compressed file, then the original. A watermarked photo is
                                // therefore uploaded even if it was also compressed.
                                if (media.isCut() && !media.isCompressed()) {
                                    // 裁剪过,不压缩,取裁剪后路径
                                    compressPath = media.getCutPath();
                                    LogUtils.d("裁剪过");
                                } else if (media.isWatermarkPath()) {
                                    // 添加了水印,取添加水印后路径
                                    compressPath = media.getWatermarkPath();
                                    LogUtils.d("添加了水印");
                                } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                                    // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                                    compressPath = media.getCompressPath();
                                    LogUtils.d("压缩过,或者裁剪同时压缩过,以最终压缩过图片为准");
                                } else {
                                    // 既没裁剪又没压缩,还是原图
                                    compressPath = media.getPath();
                                    LogUtils.d("既没裁剪又没压缩,还是原图");
                                }
                                File file = new File(compressPath);
                                uploadFile(compressPath, file, index, result, adapterAttachmentC, tvName, photosNumberMax, name, originalPath);
                            } else {
                                break;
                            }
                        }
                    }

                    /**
                     * 取消
                     */
                    @Override
                    public void onCancel() {
                        LogUtils.d("选择图片取消了");
                    }
                });
    }

    /**
     * Uploads one image. On code 0 the first returned server path is appended to the row's map
     * list and to the adapter, and the count label is refreshed. The progress dialog opens at
     * request start and closes at request end.
     */
    private void uploadFile(String compressPath, File file, int index, ArrayList<LocalMedia> result,
                            GridImageAdapter adapterAttachmentC, TextView tvName, int photosNumberMax, String name, String originalPath) {
        EasyHttp.post(this)
                .api(new UploadImageApi(file))
                .request(new OnUpdateListener<UploadImageApi.Bean>() {
                    @Override
                    public void onUpdateSuccess(UploadImageApi.Bean bean) {
                        LogUtils.d("图片上传成功,tag:" + index);
                        if (bean == null) {
                            return;
                        }
                        // 0 means success.
                        int code = bean.getCode();
                        if (code == 0) {
                            List<String> list = bean.getData();
                            if (list != null && list.size() > 0) {
                                String filePath = list.get(0);
                                // Looks up the list by the photo index captured when the camera
                                // opened, so uploads that finish late still land in the right row.
                                List<String> imageList = uploadImageMap.get(index);
                                imageList.add(filePath);
                                uploadImageMap.put(index, imageList);
                                adapterAttachmentC.getData().add(filePath);
                                adapterAttachmentC.notifyDataSetChanged();
                                tvName.setText(name + "(" + adapterAttachmentC.getData().size() + "/" + photosNumberMax + ")");
                            }
                        }
                    }

                    @Override
                    public void onUpdateFail(Throwable e) {
                        LogUtils.d("onUpdateFail图片上传失败:" + e.getMessage());
                        Toaster.show(e.getMessage());
                    }

                    @Override
                    public void onUpdateProgressChange(int progress) {
                        LogUtils.d("当前进度:" + progress);
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        OnUpdateListener.super.onHttpFail(throwable);
                        LogUtils.d("onHttpFail图片上传失败:" + throwable.getMessage());
                    }

                    @Override
                    public void onHttpStart(IRequestApi api) {
                        OnUpdateListener.super.onHttpStart(api);
                        showDialog("正在上传图片");
                    }

                    @Override
                    public void onHttpEnd(IRequestApi api) {
                        OnUpdateListener.super.onHttpEnd(api);
                        hideDialog();
                    }
                });
    }

    /**
     * Opens the full-screen viewer at the tapped position with the row's server paths passed as a
     * Serializable extra.
     */
    private void previewPic(int pos, List<String> imageList) {
        startActivity(new Intent(this, WatchPicActivity.class)
                .putExtra("pics", (Serializable) imageList)
                .putExtra("currentItem", pos));
    }


    /**
     * 选择时间(年月日)弹窗
     *
     * @param textViewDate
     */
    private void showDatePick(String title, TextView textViewDate) {
        // Year, month and day for date-type rows; the range runs from 1 January 2024 up to today,
        // so future dates cannot be picked.
        DatePicker picker = new DatePicker(this);
        picker.setTitle(title);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        wheelLayout.setDateMode(DateMode.YEAR_MONTH_DAY);
        wheelLayout.setDateFormatter(new UnitDateFormatter());
        wheelLayout.setRange(DateEntity.target(2024, 1, 1), DateEntity.today(), DateEntity.today());
        wheelLayout.setCurtainEnabled(true);
        wheelLayout.setIndicatorEnabled(true);
        wheelLayout.setIndicatorSize(textViewDate.getResources().getDisplayMetrics().density * 2);
        wheelLayout.setTextSize(getResources().getDisplayMetrics().scaledDensity * 14);
        picker.setOnDatePickedListener(new OnDatePickedListener() {

            @Override
            public void onDatePicked(int year, int month, int day) {
                String selectMonth, selectDay;
                // Pads month and day to two digits, e.g. 2024, 3, 5 gives "2024-03-05", matching
                // the default written by addView.
                if (month < 10) {//01-09
                    selectMonth = "-0" + month;
                } else {//10-12
                    selectMonth = "-" + month;
                }
                if (day < 10) {//01-09
                    selectDay = "-0" + day;
                } else {//10-31
                    selectDay = "-" + day;
                }
                String pickedDate = year + selectMonth + selectDay;
                textViewDate.setText(pickedDate);
            }
        });
        picker.getWheelLayout().setResetWhenLinkage(false);
        picker.show();
    }

    /**
     * 选择日期时间弹窗
     *
     * @param tvDateTime
     */
    private void showDateTimePick(String title, TextView tvDateTime) {
        // Date and time for datetime rows, limited to now through ten years ahead. Seconds are not
        // offered, so the result always ends in ":00".
        DatimePicker picker = new DatimePicker(this);
        DatimeWheelLayout wheelLayout = picker.getWheelLayout();
        picker.setOnDatimePickedListener(new OnDatimePickedListener() {

            @Override
            public void onDatimePicked(int year, int month, int day, int hour, int minute, int second) {
                String selectMonth, selectDay, selectHour, selectMinute;
                if (month < 10) {//01-09
                    selectMonth = "0" + month;
                } else {//10-12
                    selectMonth = "" + month;
                }
                if (day < 10) {//01-09
                    selectDay = "0" + day;
                } else {//10-31
                    selectDay = "" + day;
                }
                if (hour < 10) {//00-09
                    selectHour = "0" + hour;
                } else {//10-23
                    selectHour = "" + hour;
                }
                if (minute < 10) {//00-09
                    selectMinute = "0" + minute;
                } else {//10-59
                    selectMinute = "" + minute;
                }
                // e.g. 2025, 11, 4, 9, 7 gives "2025-11-04 09:07:00", the same pattern as the
                // default text in addView.
                String pickedDate = year + "-" + selectMonth + "-" + selectDay + " " + selectHour + ":" + selectMinute + ":" + "00";
                tvDateTime.setText(pickedDate);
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
     * 显示多选项工具
     *
     * @param datas
     */
    private void showSelect(List<String> datas, String title, TextView textView) {
        // Shows a single-choice wheel with an orange header and writes the chosen entry into the
        // target label. An empty list only shows a toast and opens no picker.
        if (datas.size() == 0) {
            Toaster.show("没有数据");
            return;
        }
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
            public void onOptionPicked(int index, Object item) {
                // The option index is used to read the chosen string back out of datas, so the
                // label shows exactly the listed text.
                textView.setText(datas.get(index));
            }
        });
        picker.show();
    }

    /**
     * 创建水印实现
     */
    private OnBitmapWatermarkEventListener getAddBitmapWatermarkListener(String planName, String shopName, String type, String address, double distance, String zxyqRemarks) {
        // The watermark text is fixed at the moment the camera opens, so a location refresh during
        // capture does not change it.
        return new MeBitmapWatermarkEventListener(getSandboxMarkDir(), planName, shopName, type, address, distance, zxyqRemarks);
    }

    /**
     * 沙盒水印图片输出目录
     */
    private String getSandboxMarkDir() {
        // Creates the "Mark" folder under the app's external files directory when absent and
        // returns it with a trailing separator.
        File externalFilesDir = getExternalFilesDir("");
        File customFile = new File(externalFilesDir.getAbsolutePath(), "Mark");
        if (!customFile.exists()) {
            customFile.mkdirs();
        }
        return customFile.getAbsolutePath() + File.separator;
    }

    /**
     * 沙盒加水印
     */
    private static class MeBitmapWatermarkEventListener implements OnBitmapWatermarkEventListener {
        /**
         * Captured per camera session: the output folder and the text parts of the watermark. The
         * remark is kept so its first 50 characters can be shown.
         */
        private final String targetPath, planName, shopName, type, address;
        private final double distance;
        private String zxyqRemarks;

        public MeBitmapWatermarkEventListener(String targetPath, String planName, String shopName, String type,
                                              String address, double distance, String zxyqRemarks) {
            this.targetPath = targetPath;
            this.planName = planName;
            this.shopName = shopName;
            this.type = type;
            this.address = address;
            this.distance = distance;
            this.zxyqRemarks = zxyqRemarks;
        }

        /**
         * Reports either the source path with an empty watermark path, or the path of a new JPEG
         * carrying the text block. Remote URLs and videos are passed through unmarked.
         */
        @Override
        public void onAddBitmapWatermark(Context context, String srcPath, String mimeType,
                                         OnKeyValueResultCallbackListener call) {
            // Only local images get a watermark; for an http source or a video mime type the
            // callback receives an empty path.
            if (PictureMimeType.isHasHttp(srcPath)
                    || PictureMimeType.isHasVideo(mimeType)) {
                call.onCallback(srcPath, "");
                return;
            } else {
                // Glide decodes the image at 0.6 of its size before the text is drawn. The three
                // callbacks below each answer the selector exactly once.
                Glide.with(context)
                        .asBitmap()
                        .sizeMultiplier(0.6f)
                        .load(srcPath)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                String nowTime = sdf.format(new Date());
                                String masterName = MMKV.defaultMMKV().decodeString("CUSTOMER_NAME", "");
                                String distanceStr;
                                // A distance of zero or below shows "0"; otherwise it is formatted
                                // by ArithUtil.getTwoPointDouble, e.g. 12.3456 would show with two
                                // decimals.
                                if (distance > 0) {
                                    distanceStr = ArithUtil.getTwoPointDouble(distance);
                                } else {
                                    distanceStr = "0";
                                }
                                // Remarks are cut into lines of 25 characters: 30 characters give
                                // 25 plus a line of 5, and 60 characters give two lines of 25
                                // followed by "...".
                                String des = "";
                                if (!TextUtils.isEmpty(zxyqRemarks)) {
                                    int length = zxyqRemarks.length();
                                    if (length > 50) {
                                        des = zxyqRemarks.substring(0, 25) + "\n" + zxyqRemarks.substring(25, 50) + "...";
                                    } else if (length > 25) {
                                        des = zxyqRemarks.substring(0, 25) + "\n" + zxyqRemarks.substring(25);
                                    } else {
                                        des = zxyqRemarks;
                                    }
                                }
                                // The text block has plan, store, inspection type, user and time,
                                // remarks, address, distance in metres, and device brand, model
                                // and app version, each on its own line.
                                String watermark = planName + "\n" + shopName + "\n" + type + "\n" + masterName + " " + nowTime + "\n" + des
                                        + "\n" + address + "\n偏差" + distanceStr + "米\n"
                                        + Build.BRAND + Build.MODEL + " " + AppUtils.getAppVersionName();
                                int pixelSize = SizeUtils.dp2px(12);
                                Paint textPaint = new Paint();
                                textPaint.setTextSize(pixelSize);
                                Paint.FontMetrics fm = textPaint.getFontMetrics();
                                int paddingSize = 20;
                                // The reserved height is nine line heights plus 20 px of padding,
                                // e.g. a 40 px line height gives 380 px.
                                int strHeight = (int) (paddingSize + (ArithUtil.mul(fm.bottom - fm.top, 9)));

                                Bitmap watermarkBitmap =
                                        ImageUtil.addTextToImage(srcPath, watermark, pixelSize, Color.WHITE,
                                                40, resource.getHeight() - strHeight, strHeight + 40);

                                // The bitmap is compressed to JPEG at quality 60 and recycled
                                // before the file is written, since only the byte buffer is needed
                                // from here on.
                                watermarkBitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
                                watermarkBitmap.recycle();
                                // If writing fails, watermarkPath stays null and the selector gets
                                // no watermark path for this source.
                                String watermarkPath = null;
                                FileOutputStream fos = null;
                                try {
                                    File file = new File(targetPath, DateUtils.getCreateFileName("Mark_") + ".jpg");
                                    fos = new FileOutputStream(file);
                                    fos.write(baos.toByteArray());
                                    fos.flush();
                                    watermarkPath = file.getAbsolutePath();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    PictureFileUtils.close(fos);
                                    PictureFileUtils.close(baos);
                                }
                                if (call != null) {
                                    call.onCallback(srcPath, watermarkPath);
                                }
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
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
    }

    /**
     * Creates the "Sandbox" folder under the app's external files directory when absent, for
     * camera output, and returns it with a trailing separator.
     */
    private String getSandboxCameraOutputPath() {
        File externalFilesDir = getExternalFilesDir("");
        File customFile = new File(externalFilesDir.getAbsolutePath(), "Sandbox");
        if (!customFile.exists()) {
            customFile.mkdirs();
        }
        return customFile.getAbsolutePath() + File.separator;
    }

    /**
     * 自定义压缩
     */
    private static class ImageFileCompressEngine implements CompressFileEngine {

        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
            // Runs Luban on the selected images. Luban skips files of 100 KB or less, and each
            // source reports its compressed path, or null on error, through the callback.
            Luban.with(context).load(source).ignoreBy(100).setRenameListener(new OnRenameListener() {
                @Override
                public String rename(String filePath) {
                    // Keeps the source extension, or uses ".jpg" when there is none, e.g.
                    // "/x/IMG_1.png" becomes "CMP_" plus a time-based name plus ".png".
                    int indexOf = filePath.lastIndexOf(".");
                    String postfix = indexOf != -1 ? filePath.substring(indexOf) : ".jpg";
                    return DateUtils.getCreateFileName("CMP_") + postfix;
                }
            }).filter(new CompressionPredicate() {
                @Override
                public boolean apply(String path) {
                    return (PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path))
                            || !PictureMimeType.isUrlHasGif(path);
                }
            }).setCompressListener(new OnNewCompressListener() {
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
     * 沙盒适配器
     */
    private static class MeSandboxFileEngine implements UriToFileTransformEngine {

        @Override
        public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType, OnKeyValueResultCallbackListener call) {
            // Copies the picked path into the app sandbox and reports the copy's path for the same
            // source.
            if (call != null) {
                call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
            }
        }
    }

    /**
     * Created with the activity, so it is bound to the main looper and the runnable below runs on
     * the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Refreshes the location into the top location label every 5 minutes while the activity lives,
     * keeping address and distance current for later photos.
     */
    private final Runnable runnable = new Runnable() {
        public void run() {
            //刷新定位
            showLocationTip(tvReportLocation, ivRefreshLocation);
            //隔5分钟刷新一次
            handler.postDelayed(this, 1000 * 60 * 5);
        }
    };
    /**
     * Remarks from whichever extra was applied last in initData; they are shown on screen and
     * passed to each photo watermark.
     */
    private String zxyqRemarks;

    /**
     * Asks for all-files storage access, then opens the chooser whenever the grant callback fires,
     * whether or not every permission was granted.
     */
    private void checkFilePermission() {
        XXPermissions.with(this)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // Any grant callback leads to the chooser, and the chooser reports its own
                        // permission problems through onPermissionDenied.
                        chooseFile();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        OnPermissionCallback.super.onDenied(permissions, doNotAskAgain);
                    }
                });

    }

    /**
     * Opens a system chooser for any MIME type. The result returns through onActivityResult, and a
     * picked file is uploaded when it can be turned into a File.
     */
    private void chooseFile() {
        ImagePicker.getInstance()
                // 开启选择
                .startChooser(this, "*/*", new PickCallback() {
                    @Override
                    public void onCanceled() {
                        super.onCanceled();
                        LogUtils.d("onCanceled");
                    }

                    @Override
                    public void onPermissionDenied(String[] requestPermissions, String errorMessage) {
                        super.onPermissionDenied(requestPermissions, errorMessage);
                        Toast.makeText(ReportCheckActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onPickImage(Uri imageUri) {
                        super.onPickImage(imageUri);
                        LogUtils.d("onPickImage:" + imageUri);
                        // A Uri that cannot be mapped to a File is only logged, and nothing is
                        // uploaded.
                        File file = UriUtils.uri2File(imageUri);
                        if (file == null) {
                            LogUtils.d("file == null");
                            return;
                        }
                        uploadFile(file);
                    }
                });
    }

    /**
     * Uploads one attachment. On code 0 the first returned server path joins fileUrlList and the
     * local file name joins the last file row's list. Fail paths close the progress dialog as well
     * as the end callback.
     */
    private void uploadFile(File file) {
        EasyHttp.post(this)
                .api(new UploadFileApi(file))
                .request(new OnUpdateListener<UploadFileApi.Bean>() {
                    @Override
                    public void onUpdateSuccess(UploadFileApi.Bean result) {
                        LogUtils.d("文件上传成功");
                        if (result != null) {
                            int code = result.getCode();
                            if (code == 0) {
                                Toaster.showLong("文件上传成功");
                                List<String> data = result.getData();
                                if (data != null && data.size() > 0) {
                                    String filePath = data.get(0);
                                    // The path and the display name are appended together, which
                                    // keeps positions aligned for the delete handler in addView.
                                    fileUrlList.add(filePath);
                                    fileRvAdapter.addData(file.getName());
                                    fileRvAdapter.notifyDataSetChanged();
                                }
                            } else {
                                Toaster.showLong(result.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onUpdateFail(Throwable e) {
                        LogUtils.d("onUpdateFail图片上传失败:" + e.getMessage());
                        Toaster.show(e.getMessage());
                        hideDialog();
                    }

                    @Override
                    public void onUpdateProgressChange(int progress) {
                        LogUtils.d("当前进度:" + progress);
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        OnUpdateListener.super.onHttpFail(throwable);
                        LogUtils.d("onHttpFail图片上传失败:" + throwable.getMessage());
                        hideDialog();
                    }

                    @Override
                    public void onHttpStart(IRequestApi api) {
                        OnUpdateListener.super.onHttpStart(api);
                        showDialog("正在上传文件");
                    }

                    @Override
                    public void onHttpEnd(IRequestApi api) {
                        OnUpdateListener.super.onHttpEnd(api);
                        hideDialog();
                    }
                });

    }

    /**
     * 获取结果
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The forwarded result is what makes ImagePicker deliver the chosen file to the callback
        // in chooseFile.
        super.onActivityResult(requestCode, resultCode, data);
        // 设置返回结果处理
        ImagePicker.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }


    /**
     * The hardware back key behaves like the back icon: it saves a draft, finishes, and consumes
     * the event so the default back handling does not run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            submit(0);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Removing the callbacks stops the five-minute location refresh, which would otherwise keep
     * posting itself after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }
}
