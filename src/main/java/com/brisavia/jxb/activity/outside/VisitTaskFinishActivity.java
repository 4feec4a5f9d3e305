/*
 * Builds a fill-in form for finishing a visit task from a template's list of field definitions,
 * one row per field in a vertical container, and sends the filled values to the server. initData
 * reads the template and target coordinates from the launching intent and, unless an earlier
 * result is being re-edited, loads a locally saved draft. addView then inflates each row and
 * prefills it either from the template entry itself or from the draft entry with the same name.
 * Photo rows take watermarked pictures and upload them, file rows upload chosen files, and
 * location rows show an address from a single location fix that also yields the distance printed
 * in the watermark. submit reads every row back by its position in the container and writes the
 * values into the template entries. It then either stores the whole object as a JSON draft when
 * leaving the screen or, after checking required fields, posts it and returns it to the caller on
 * success.
 */
package com.brisavia.jxb.activity.outside;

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
import com.blankj.utilcode.util.ActivityUtils;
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
import com.brisavia.jxb.api.UploadFileApi;
import com.brisavia.jxb.api.UploadImageApi;
import com.brisavia.jxb.api.VisitTaskFinishApi;
import com.brisavia.jxb.bean.DropdownBean;
import com.brisavia.jxb.bean.VisitTaskFinishParam;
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
 * Container child i always belongs to templatList entry i, because each branch of addView adds
 * exactly one view per entry, unknown types included; submit depends on this when it calls
 * getChildAt(i). Photo state is keyed separately: each photo row receives the next value of a
 * counter that only photo rows advance. submit advances its own counter the same way, so both walk
 * the template in the same order and arrive at the same keys.
 */
public class VisitTaskFinishActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Vertical container holding one row per template entry, in template order.
     */
    private LinearLayout lltContainer;
    /**
     * Object received from the caller; submit rewrites its contents list and serializes the whole
     * object, both as a draft and as the request body.
     */
    private VisitTaskFinishParam param;
    private List<VisitTaskFinishParam.ContentsBean> templatList;
    /**
     * URL lists for photo rows, keyed by photo-row order (0 for the first photo row, 1 for the
     * second, and so on), not by template position; the grid's tag and the adapter's tag carry the
     * same key, and both deletion and upload success update the list under it.
     */
    private final Map<Integer, List<String>> uploadImageMap = new HashMap<>();
    private final List<String> fileList = new ArrayList<>();
    /**
     * Target coordinates from the intent; a latitude of 0 is treated as missing when the distance
     * is computed.
     */
    private double lat;
    private double lon;
    /**
     * True when re-editing an earlier result: rows are prefilled from the template entries' own
     * values and the saved draft is never read.
     */
    private boolean refreshVisit;
    private String customerName;
    private String customerCode;
    /**
     * Set once any positioning row is built; while it is set, opening the camera is refused until
     * an address has been obtained.
     */
    private boolean hasLocation;
    /**
     * Result of TencentLocationUtils.distanceBetween for the last fix against the target, or 0
     * when either latitude is 0; it is captured when the camera opens and printed with a metre
     * label in the watermark.
     */
    private double distance;//相差距离
    /**
     * Address built from the last location fix; it stays null until the first fix arrives.
     */
    private String address;
    private String templateName;//模板名字
    /**
     * Field entries from the saved draft; rows look up their previous value here by field name.
     */
    private List<VisitTaskFinishParam.ContentsBean> historyParamBeanList;
    /**
     * Adapter of the file row built last, because addView reassigns it for each file row; upload
     * success appends names to this adapter.
     */
    private FileShowRvAdapter fileRvAdapter;
    /**
     * Uploaded file URLs shared by all file rows; deleting a shown name removes the same position
     * here, and submit joins this list for every file row.
     */
    private List<String> fileUrlList;
    private TextView tvTaskName;
    /**
     * Draft key of the form taskId-templateId-visitLogId; for example task 12, template 3 and
     * visit log 40 give "12-3-40". initData reads this key and submit(-1) writes it.
     */
    private String key;

    /**
     * initView must run before initData, because initData sets the title view and addView fills
     * the container that initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_store_visit);
        initImmersionBar();
        initView();
        initData();
    }

    /**
     * Hooks the back icon and the submit button to onClick and caches the container and title
     * views used later.
     */
    private void initView() {
        findViewById(R.id.iv_back_add_store_visit).setOnClickListener(this);
        findViewById(R.id.btn_submit_add_store_visit).setOnClickListener(this);
        lltContainer = findViewById(R.id.llt_container_add_store_visit);
        tvTaskName = findViewById(R.id.tv_task_name);
    }

    /**
     * Reads the launch extras into fields and starts a location fix with no row bound to it, so
     * address and distance are known early. It loads the draft only when not re-editing. addView
     * runs last because templatList and the draft list must already be set when rows are
     * prefilled.
     */
    private void initData() {
        fileUrlList = new ArrayList<>();
        // The location SDK's privacy consent flag is set here, before any location manager is
        // obtained further down the call chain.
        TencentLocationManager.setUserAgreePrivacy(true);
        Intent intent = getIntent();
        param = (VisitTaskFinishParam) intent.getSerializableExtra("bean");
        lat = intent.getDoubleExtra("lat", 0);
        lon = intent.getDoubleExtra("lon", 0);
        customerName = intent.getStringExtra("customerName");
        customerCode = intent.getStringExtra("customerCode");
        refreshVisit = intent.getBooleanExtra("refreshVisit", false);
        templateName = param.getTemplateName();
        tvTaskName.setText(templateName);
        templatList = param.getContents();
        // Passing nulls means the fix only updates the address and distance fields; no row text or
        // spinner is touched.
        showLocationTip(null, null);
        int templateId = param.getTemplateId();
        key = param.getTaskId() + "-" + templateId + "-" + param.getVisitLogId();
        LogUtils.d("key=" + key);
        // A draft that is missing, empty, or parses to null leaves historyParamBeanList null, and
        // rows then keep their defaults.
        if (!refreshVisit) {
            String jsonStr = MMKV.defaultMMKV().decodeString(key, "");
            if (!TextUtils.isEmpty(jsonStr)) {
                VisitTaskFinishParam finishParam = new Gson().fromJson(jsonStr, VisitTaskFinishParam.class);
                if (finishParam != null) {
                    historyParamBeanList = finishParam.getContents();
                }
            }
        }
        addView();
    }

    /**
     * Builds rows by componentsType. Each row hides its required marker when isMust is 0; it uses
     * INVISIBLE rather than GONE, so the layout keeps its width. For prefilling, re-edit mode
     * takes the entry's own componentsContentJson. Otherwise the first draft entry whose name
     * equals this field's name supplies the value, and with no match the row keeps its default.
     */
    private void addView() {
        TextView tvText;//文本名字
        TextView tvIsMust;//是否必填
        EditText etText;//文本填写框
        LayoutInflater inflater;
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Counter of photo rows only; its value becomes the key into uploadImageMap and the tag on
        // that row's grid.
        int index = 0;
        // Iterates the template in order; this order fixes both the container order and the photo
        // key order that submit relies on.
        for (int i = 0; i < templatList.size(); i++) {
            final VisitTaskFinishParam.ContentsBean bean = templatList.get(i);
            final String componentsType = bean.getComponentsType();
            int isMust = bean.getIsMust();
            final String name = bean.getName();
            String componentsContentJson = bean.getComponentsContentJson();//编辑的时候使用
            if ("text".equals(componentsType) || "number".equals(componentsType)) {
                View v = inflater.inflate(R.layout.layout_add_daily_work_et_text_type, null);
                tvText = v.findViewById(R.id.tv_text_et_text_type);
                tvIsMust = v.findViewById(R.id.tv_is_must_et_text_type);
                etText = v.findViewById(R.id.et_input_text_type);
                // Text rows accept multi-line input; number rows use the numeric keyboard with a
                // decimal point allowed.
                if ("text".equals(componentsType)) {
                    etText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                } else if ("number".equals(componentsType)) {
                    etText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }
                if (isMust == 0) {
                    tvIsMust.setVisibility(View.INVISIBLE);
                }
                tvText.setText(name);
                //表单数据填充
                if (refreshVisit) {
                    etText.setText(componentsContentJson);
                } else {
                    if (historyParamBeanList != null) {
                        for (int j = 0; j < historyParamBeanList.size(); j++) {
                            VisitTaskFinishParam.ContentsBean contentsBean = historyParamBeanList.get(j);
                            if (contentsBean != null) {
                                String name1 = contentsBean.getName();
                                if (name.equals(name1)) {
                                    etText.setText(contentsBean.getComponentsContentJson());
                                    break;
                                }
                            }
                        }
                    }
                }
                lltContainer.addView(v);
            } else if ("date".equals(componentsType) || "datetime".equals(componentsType)) {
                View v = inflater.inflate(R.layout.layout_add_daily_work_date_type, null);
                tvText = v.findViewById(R.id.tv_text_date_type);
                tvIsMust = v.findViewById(R.id.tv_is_must_date_type);
                TextView tvSelectDate = v.findViewById(R.id.tv_select_date_type);//选择日期/时间
                // The picker opens only when BtnFastClickUtils.isFastClick() returns false, so
                // rapid repeated taps do nothing; the other row click handlers below use the same
                // guard.
                tvSelectDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!BtnFastClickUtils.isFastClick()) {
                            if ("date".equals(componentsType)) {
                                showDatePick(name, tvSelectDate);
                            } else if ("datetime".equals(componentsType)) {
                                showDateTimePick(name, tvSelectDate);
                            }
                        }
                    }
                });
                if (isMust == 0) {
                    tvIsMust.setVisibility(View.INVISIBLE);
                }
                // Rows start with the current date or date-time in the same pattern that the
                // pickers produce; a prefilled value set below replaces it.
                if ("date".equals(componentsType)) {
                    tvSelectDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                } else if ("datetime".equals(componentsType)) {
                    tvSelectDate.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                }
                tvText.setText(name);
                //表单数据填充
                if (refreshVisit) {
                    tvSelectDate.setText(componentsContentJson);
                } else {
                    if (historyParamBeanList != null) {
                        for (int j = 0; j < historyParamBeanList.size(); j++) {
                            VisitTaskFinishParam.ContentsBean contentsBean = historyParamBeanList.get(j);
                            if (contentsBean != null) {
                                String name1 = contentsBean.getName();
                                if (name.equals(name1)) {
                                    tvSelectDate.setText(contentsBean.getComponentsContentJson());
                                    break;
                                }
                            }
                        }
                    }
                }
                lltContainer.addView(v);
            } else if ("dropdown".equals(componentsType)) {
                View v = inflater.inflate(R.layout.layout_add_daily_work_dropdown_type, null);
                tvText = v.findViewById(R.id.tv_text_dropdown_type);
                tvIsMust = v.findViewById(R.id.tv_is_must_dropdown_type);
                TextView tvDropdown = v.findViewById(R.id.tv_value_dropdown_type);//下拉的值
                tvDropdown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!BtnFastClickUtils.isFastClick()) {
                            // The options are parsed from the entry's dropdownValue JSON array on
                            // every tap. Each element becomes a DropdownBean and only its value is
                            // offered. An empty dropdownValue means the tap does nothing.
                            String dropdownValue = bean.getDropdownValue();
                            if (!TextUtils.isEmpty(dropdownValue)) {
                                JSONArray jsonArray = JSON.parseArray(dropdownValue);
                                List<String> stringList = new ArrayList<>();
                                for (int m = 0; m < jsonArray.size(); m++) {
                                    DropdownBean beanJson = JSONObject.parseObject(jsonArray.get(m).toString(), DropdownBean.class);
                                    if (beanJson != null) {
                                        stringList.add(beanJson.getValue());
                                    }
                                }
                                // The picker writes the chosen string straight into this TextView,
                                // and submit later reads it from there.
                                showSelect(stringList, name, tvDropdown);
                            }
                        }
                    }
                });
                if (isMust == 0) {
                    tvIsMust.setVisibility(View.INVISIBLE);
                }
                tvText.setText(name);
                //表单数据填充
                if (refreshVisit) {
                    tvDropdown.setText(componentsContentJson);
                } else {
                    if (historyParamBeanList != null) {
                        for (int j = 0; j < historyParamBeanList.size(); j++) {
                            VisitTaskFinishParam.ContentsBean contentsBean = historyParamBeanList.get(j);
                            if (contentsBean != null) {
                                String name1 = contentsBean.getName();
                                if (name.equals(name1)) {
                                    tvDropdown.setText(contentsBean.getComponentsContentJson());
                                    break;
                                }
                            }
                        }
                    }
                }
                lltContainer.addView(v);
            } else if ("checkbox".equals(componentsType)) {
                View v = inflater.inflate(R.layout.layout_add_daily_work_checkbox_type, null);
                tvText = v.findViewById(R.id.tv_text_checkbox_type);
                tvIsMust = v.findViewById(R.id.tv_is_must_checkbox_type);
                TextView tvVCheckbox = v.findViewById(R.id.tv_value_checkbox_type);//复选的值
                tvVCheckbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!BtnFastClickUtils.isFastClick()) {
                            String checkboxValue = bean.getCheckboxValue();
                            if (!TextUtils.isEmpty(checkboxValue)) {
                                JSONArray jsonArray = JSON.parseArray(checkboxValue);
                                List<DropdownBean> dropdownBeans = new ArrayList<>();
                                for (int m = 0; m < jsonArray.size(); m++) {
                                    DropdownBean beanJson = JSONObject.parseObject(jsonArray.get(m).toString(), DropdownBean.class);
                                    if (beanJson != null) {
                                        dropdownBeans.add(beanJson);
                                    }
                                }
                                CheckBoxDialog checkBoxDialog = new CheckBoxDialog(VisitTaskFinishActivity.this, dropdownBeans, name);
                                checkBoxDialog.show();
                                checkBoxDialog.setOnClickListener(new CheckBoxDialog.DialogClickListener() {
                                    @Override
                                    public void onClickConfirm(List<DropdownBean> checkList) {
                                        // An empty selection keeps the dialog open and leaves the
                                        // old text. Otherwise the values are joined with commas,
                                        // for example A and B give "A,B", and submit later reads
                                        // this string back from the view.
                                        if (checkList.size() > 0) {
                                            String checkValue = "";
                                            for (int m = 0; m < checkList.size(); m++) {
                                                DropdownBean dropdownBean = checkList.get(m);
                                                if (m == 0) {
                                                    checkValue = dropdownBean.getValue();
                                                } else {
                                                    checkValue = checkValue + "," + dropdownBean.getValue();
                                                }
                                            }
                                            tvVCheckbox.setText(checkValue);
                                            checkBoxDialog.dismiss();
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
                if (isMust == 0) {
                    tvIsMust.setVisibility(View.INVISIBLE);
                }
                tvText.setText(name);
                //表单数据填充
                if (refreshVisit) {
                    tvVCheckbox.setText(componentsContentJson);
                } else {
                    if (historyParamBeanList != null) {
                        for (int j = 0; j < historyParamBeanList.size(); j++) {
                            VisitTaskFinishParam.ContentsBean contentsBean = historyParamBeanList.get(j);
                            if (contentsBean != null) {
                                String name1 = contentsBean.getName();
                                if (name.equals(name1)) {
                                    tvVCheckbox.setText(contentsBean.getComponentsContentJson());
                                    break;
                                }
                            }
                        }
                    }
                }
                lltContainer.addView(v);
            } else if ("file".equals(componentsType)) {
                View v = inflater.inflate(R.layout.layout_add_daily_work_file_type, null);
                TextView tvFileName = v.findViewById(R.id.tv_name_file_type);
                // The size note is appended to the title shown to the user.
                tvFileName.setText(name+"（附件最大限制为100MB）");
                TextView tvIsRequired = v.findViewById(R.id.tv_is_must_file_type);
                if (isMust == 0) {
                    tvIsRequired.setVisibility(View.INVISIBLE);
                }
                // Tapping the icon starts the storage permission and file chooser path; the
                // uploaded file's name is then added to fileRvAdapter, which belongs to the last
                // file row built.
                ImageView ivChooseFile = v.findViewById(R.id.iv_select_file_type);
                ivChooseFile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!BtnFastClickUtils.isFastClick()) {
                            showFileTip();
                        }
                    }
                });
                // Stored values are comma-separated URLs. Every piece goes into fileUrlList, and
                // the shown list gets only the last path segment; for example "dir/sub/report.pdf"
                // shows as "report.pdf".
                RecyclerView rvFile = v.findViewById(R.id.rv_file_type_add_daily_work);
                rvFile.setLayoutManager(new LinearLayoutManager(this));
                List<String> fileList = new ArrayList<>();
                if (refreshVisit) {
                    if (!TextUtils.isEmpty(componentsContentJson)) {
                        String[] arrays = componentsContentJson.split(",");
                        for (int j = 0; j < arrays.length; j++) {
                            String s = arrays[j];
                            fileUrlList.add(s);
                            if (!TextUtils.isEmpty(s)) {
                                String[] arrays2 = s.split("/");
                                fileList.add(arrays2[arrays2.length - 1]);
                            }
                        }
                    }
                } else {
                    if (historyParamBeanList != null) {
                        for (int j = 0; j < historyParamBeanList.size(); j++) {
                            VisitTaskFinishParam.ContentsBean contentsBean = historyParamBeanList.get(j);
                            if (contentsBean != null) {
                                String name1 = contentsBean.getName();
                                if (name.equals(name1)) {
                                    String componentsContentJson1 = contentsBean.getComponentsContentJson();
                                    if (!TextUtils.isEmpty(componentsContentJson1)) {
                                        String[] arrays = componentsContentJson1.split(",");
                                        for (int k = 0; k < arrays.length; k++) {
                                            String s = arrays[k];
                                            fileUrlList.add(s);
                                            if (!TextUtils.isEmpty(s)) {
                                                String[] arrays2 = s.split("/");
                                                fileList.add(arrays2[arrays2.length - 1]);
                                            }
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
                // Each file row gets a new adapter assigned to the shared field, so after the loop
                // the field points at the last one.
                fileRvAdapter = new FileShowRvAdapter(fileList);
                rvFile.setAdapter(fileRvAdapter);
                fileRvAdapter.addChildClickViewIds(R.id.iv_del_file_show_item);
                fileRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        if (!BtnFastClickUtils.isFastClick()) {
                            if (view.getId() == R.id.iv_del_file_show_item) {
                                // The same position is removed from fileUrlList and from the
                                // adapter's shown names, then the whole list is redrawn.
                                fileUrlList.remove(position);
                                fileRvAdapter.getData().remove(position);
                                fileRvAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
                lltContainer.addView(v);
            } else if ("positioning".equals(componentsType)) {
                View v = inflater.inflate(R.layout.layout_add_daily_work_location_type, null);
                tvText = v.findViewById(R.id.tv_text_location_type);
                tvIsMust = v.findViewById(R.id.tv_is_must_location_type);
                TextView tvLocation = v.findViewById(R.id.tv_location_location_type);//定位
                ImageView ivRefreshLocation = v.findViewById(R.id.iv_refresh_location_type);//刷新定位
                ivRefreshLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!BtnFastClickUtils.isFastClick()) {
                            showLocationTip(tvLocation, ivRefreshLocation);
                        }
                    }
                });
                if (isMust == 0) {
                    tvIsMust.setVisibility(View.INVISIBLE);
                }
                tvText.setText(name);
                lltContainer.addView(v);
                // Marks that this template needs an address before photos may be taken;
                // openPicture below checks it.
                hasLocation = true;
                //表单数据填充
                if (refreshVisit) {
                    tvLocation.setText(componentsContentJson);
                } else {
                    if (historyParamBeanList != null) {
                        for (int j = 0; j < historyParamBeanList.size(); j++) {
                            VisitTaskFinishParam.ContentsBean contentsBean = historyParamBeanList.get(j);
                            if (contentsBean != null) {
                                String name1 = contentsBean.getName();
                                if (name.equals(name1)) {
                                    tvLocation.setText(contentsBean.getComponentsContentJson());
                                    break;
                                }
                            }
                        }
                    }
                }
                // Requests a fresh fix bound to this row; when it arrives it overwrites any
                // prefilled text with the new address and stops the spinner.
                showLocationTip(tvLocation, ivRefreshLocation);
            } else if ("photo".equals(componentsType)) {
                // The maximum becomes the adapter's selection limit and the denominator of the
                // counter label.
                final int photosNumberMax = bean.getPhotosNumberMax();
                View v = inflater.inflate(R.layout.layout_add_daily_work_photo_type, null);
                TextView tvPhoto = v.findViewById(R.id.tv_name_photo_type);
                tvIsMust = v.findViewById(R.id.tv_is_must_photo_type);
                RecyclerView rvPhoto = v.findViewById(R.id.rv_photo_type_add_daily_work);//照片
                // The tag holds the photo-row key, so selectDoorPhotograph can find which list in
                // uploadImageMap an upload belongs to.
                rvPhoto.setTag(index);
                FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
                rvPhoto.setLayoutManager(manager);
                // Change animations are turned off because this grid is refreshed with
                // notifyDataSetChanged after every add or delete, which would otherwise cross-fade
                // the items.
                RecyclerView.ItemAnimator itemAnimator = rvPhoto.getItemAnimator();
                if (itemAnimator != null) {
                    ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
                }
                int spacing = DensityUtil.dip2px(this, 8);
                rvPhoto.addItemDecoration(new GridSpacingItemDecoration(4, spacing, false));
                // Stored photos are a comma-separated URL list. In re-edit mode every piece is
                // kept, while draft values skip empty pieces.
                List<String> selectList = new ArrayList<>();
                //表单数据填充
                if (refreshVisit) {
                    if (!TextUtils.isEmpty(componentsContentJson)) {
                        String[] urls = componentsContentJson.split(",");
                        for (int j = 0; j < urls.length; j++) {
                            selectList.add(urls[j]);
                        }
                    }
                } else {
                    if (historyParamBeanList != null) {
                        for (int j = 0; j < historyParamBeanList.size(); j++) {
                            VisitTaskFinishParam.ContentsBean contentsBean = historyParamBeanList.get(j);
                            if (contentsBean != null) {
                                String name1 = contentsBean.getName();
                                if (name.equals(name1)) {
                                    String componentsContentJson1 = contentsBean.getComponentsContentJson();
                                    if (!TextUtils.isEmpty(componentsContentJson1)) {
                                        String[] urls = componentsContentJson1.split(",");
                                        for (int k = 0; k < urls.length; k++) {
                                            String url = urls[k];
                                            if (!TextUtils.isEmpty(url)) {
                                                selectList.add(url);
                                            }
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
                // The adapter receives the row's key and returns it from getTag, so its callbacks
                // can find their list in uploadImageMap.
                GridImageAdapter photoAdapter = new GridImageAdapter( VisitTaskFinishActivity.this, selectList, index);//图片适配器
                photoAdapter.setSelectMax(photosNumberMax);
                rvPhoto.setAdapter(photoAdapter);
                // The list is registered under this row's key before the counter moves on, so the
                // next photo row gets the next key.
                uploadImageMap.put(index, selectList);
                index++;
                photoAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        // Preview uses the stored URL list for this row, not the adapter's data.
                        final int tag = photoAdapter.getTag();
                        List<String> uploadImageList = uploadImageMap.get(tag);
                        previewPic(position, uploadImageList);
                    }

                    @Override
                    public void onItemDel(int position) {//删除
                        final int tag = photoAdapter.getTag();
                        // Deletion only acts when the position lies inside the stored list, so a
                        // tap beyond it changes nothing. The stored list and the adapter both drop
                        // the item, and then the counter label is redrawn.
                        if (position < uploadImageMap.get(tag).size()) {
                            List<String> uploads = uploadImageMap.get(tag);
                            uploads.remove(position);
                            photoAdapter.remove(position);
                            photoAdapter.notifyDataSetChanged();
                            tvPhoto.setText(name+"(" + uploads.size() + "/" + photosNumberMax + ")");
                        }
                    }

                    @Override
                    public void openPicture() {
                        // When the template has a location row, the camera stays closed until a
                        // fix has produced an address, because the watermark prints that address.
                        if (hasLocation && TextUtils.isEmpty(address)) {
                            Toaster.showLong("请先获取位置");
                        } else {
                            showCameraTip(rvPhoto, photoAdapter, tvPhoto, photosNumberMax, name);
                        }
                    }
                });
                if (isMust == 0) {
                    tvIsMust.setVisibility(View.INVISIBLE);
                }
                // The label shows the current count against the maximum; for example 2 stored
                // photos with a limit of 5 show the name followed by (2/5).
                tvPhoto.setText(name+"(" + selectList.size() + "/" + photosNumberMax + ")");
                lltContainer.addView(v);
            } else {
                // Unknown types get a hidden placeholder so rows stay aligned with templatList.
                View placeholder = new View(this);
                placeholder.setVisibility(View.GONE);
                lltContainer.addView(placeholder);
            }
        }
    }

    /**
     * Submit validates and posts. The back icon saves the current values as a draft without
     * validation and then closes the screen.
     */
    @Override
    public void onClick(View v) {
        if (!BtnFastClickUtils.isFastClick()) {
            int id = v.getId();
            if (id == R.id.btn_submit_add_store_visit) {
                submit(1);
            } else if (id == R.id.iv_back_add_store_visit) {
                submit(-1);
                finish();
            }
        }
    }


    /**
     * The argument selects the mode: 1 checks required fields and posts to the server, and -1
     * skips every check and stores a local draft. Each row's value is read back from the view at
     * the same container position, written into its template entry, and then the whole param is
     * serialized with Gson. A failed required check shows a toast and returns before anything is
     * sent or saved.
     */
    private void submit(int submit) {
        Date date = new Date();
        // Uses the device clock in the pattern yyyy-MM-dd HH:mm:ss.
        String execTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        // The execution time is stamped on every call, drafts included, before any check can
        // return.
        param.setExecTime(execTime);
        // This counter must advance exactly like the one in addView, so each photo row reads its
        // own list from uploadImageMap.
        int index = 0;
        for (int i = 0; i < templatList.size(); i++) {
            VisitTaskFinishParam.ContentsBean bean = templatList.get(i);
            final String componentsType = bean.getComponentsType();
            String name = bean.getName();
            // The row view for entry i; every branch except photo and file reads its value from
            // this view, while those two read from fields.
            View view = lltContainer.getChildAt(i);
            int isMust = bean.getIsMust();
            String content = "";
            if ("photo".equals(componentsType)) {//照片
                List<String> urlList = uploadImageMap.get(index);
                if (submit == 1) {
                    if (isMust == 1) {
                        if (urlList.size() == 0) {
                            Toaster.showLong(name + "必须要传图片");
                            return;
                        }
                    }
                }
                // URLs are joined with commas, for example [u1, u2] gives "u1,u2"; an empty list
                // gives an empty string, which fails the required check.
                for (int j = 0; j < urlList.size(); j++) {
                    String s = urlList.get(j);
                    if (j == 0) {
                        content = s;
                    } else {
                        content = content + "," + s;
                    }
                }
                bean.setComponentsContentJson(content);
                index++;
            } else if ("text".equals(componentsType) || "number".equals(componentsType)) {//文本
                EditText etText = view.findViewById(R.id.et_input_text_type);
                // Text input is trimmed, so whitespace alone counts as empty for the required
                // check.
                content = etText.getText().toString().trim();
                if (submit == 1) {
                    if (isMust == 1) {
                        if (TextUtils.isEmpty(content)) {
                            Toaster.showLong(name + "必填");
                            return;
                        }
                    }
                }
                bean.setComponentsContentJson(content);
            } else if ("date".equals(componentsType) || "datetime".equals(componentsType)) {//日期/时间
                TextView tvDate = view.findViewById(R.id.tv_select_date_type);
                content = tvDate.getText().toString();
                if (submit == 1) {
                    if (isMust == 1) {
                        if (TextUtils.isEmpty(content)) {
                            Toaster.showLong(name + "必填");
                            return;
                        }
                    }
                }
                bean.setComponentsContentJson(content);
            } else if ("positioning".equals(componentsType)) {//定位
                TextView tvLocation = view.findViewById(R.id.tv_location_location_type);
                content = tvLocation.getText().toString();
                if (submit == 1) {
                    if (isMust == 1) {
                        if (TextUtils.isEmpty(content)) {
                            Toaster.showLong(name + "必填");
                            return;
                        }
                    }
                }
                bean.setComponentsContentJson(content);
            } else if ("file".equals(componentsType)) {//文件
                // Every file row reads the same shared fileUrlList, joined with commas in upload
                // order.
                if (fileUrlList.size() > 0) {
                    for (int j = 0; j < fileUrlList.size(); j++) {
                        String s = fileUrlList.get(j);
                        if (j == 0) {
                            content = s;
                        } else {
                            content = content + "," + s;
                        }
                    }
                }
                if (submit == 1) {
                    if (isMust == 1) {
                        if (TextUtils.isEmpty(content)) {
                            Toaster.showLong(name + "必填");
                            return;
                        }
                    }
                }
                bean.setComponentsContentJson(content);
            } else if ("checkbox".equals(componentsType)) {
                TextView tvValue = view.findViewById(R.id.tv_value_checkbox_type);
                content = tvValue.getText().toString();
                if (submit == 1) {
                    if (isMust == 1) {
                        if (TextUtils.isEmpty(content)) {
                            Toaster.showLong(name + "必填");
                            return;
                        }
                    }
                }
                bean.setComponentsContentJson(content);
            } else if ("dropdown".equals(componentsType)) {
                TextView tvValue = view.findViewById(R.id.tv_value_dropdown_type);
                content = tvValue.getText().toString();
                if (submit == 1) {
                    if (isMust == 1) {
                        if (TextUtils.isEmpty(content)) {
                            Toaster.showLong(name + "必填");
                            return;
                        }
                    }
                }
                bean.setComponentsContentJson(content);
            } else {
                // Unknown types keep an empty content, so a required one blocks submission while
                // an optional one is saved as empty.
                if (submit == 1) {
                    if (isMust == 1) {
                        if (TextUtils.isEmpty(content)) {
                            Toaster.showLong(name + "必填");
                            return;
                        }
                    }
                }
                bean.setComponentsContentJson(content);
            }
        }
        // setContents receives the same list whose entries were just updated in the loop.
        param.setContents(templatList);
        String json = new Gson().toJson(param);
        LogUtils.d("json:" + json);
        if (submit == -1) {
            // Overwrites any earlier draft under the same key; initData reads it back on the next
            // launch that is not a re-edit.
            MMKV.defaultMMKV().encode(key, json);
        } else {
            //请求接口;
            PostRequest post = EasyHttp.post(this);
            // The serialized param is sent as the JSON body of VisitTaskFinishApi.
            post.api(new VisitTaskFinishApi())
                    .json(json)
                    .request(new HttpCallbackProxy<VisitTaskFinishApi.Bean>(this) {
                        @Override
                        public void onHttpSuccess(VisitTaskFinishApi.Bean bean) {
                            super.onHttpSuccess(bean);
                            int code = bean.getCode();
                            Toaster.showLong(bean.getMessage());
                            // Code 0 means success: the updated param goes back to the caller with
                            // result code 241, and a RefreshVisitList string event is posted on
                            // the default EventBus. In re-edit mode the detail screen is also
                            // closed before this one finishes. Code 2 starts the re-login flow,
                            // and other codes only show the server message.
                            if (code == 0) {
                                Intent intent = new Intent();
                                intent.putExtra("visitTaskFinishParam", param);
                                setResult(241, intent);
                                EventBus.getDefault().post("RefreshVisitList");
                                if (refreshVisit) {
                                    ActivityUtils.finishActivity(VisitTaskDetailActivity.class);
                                }
                                finish();
                            } else if (code == 2) {
                                ReLoginUtils.needReLogin(VisitTaskFinishActivity.this, bean.getMessage());
                            }
                        }

                        @Override
                        public void onHttpFail(Throwable throwable) {
                            super.onHttpFail(throwable);
                            // A network failure only logs; the screen stays open with its values.
                            LogUtils.d("完成拜访任务失败");
                        }
                    });
        }
    }

    /**
     * With fine location already granted, it goes straight to the request. Otherwise a dialog
     * explains why the location is needed, and only its positive button continues, so declining
     * leaves the address unchanged.
     */
    private void showLocationTip(TextView tvLocation, ImageView ivRefresh) {
        if (XXPermissions.isGranted(VisitTaskFinishActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            checkLocationPermission(tvLocation, ivRefresh);
        } else {
            new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("需要获取当前位置，用来记录拜访是否真实，是否开启定位权限")
                    .setNegativeButton("不开启", null)
                    .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkLocationPermission(tvLocation, ivRefresh);
                        }
                    }).create().show();
        }
    }

    /**
     * Both coarse and fine location are requested, and the fix starts only when all of them are
     * granted. When a refresh icon is given, it spins one full turn per second until getLocation
     * cancels the animation; the initial call passes no icon and shows no animation.
     */
    private void checkLocationPermission(final TextView tvLocation, final ImageView ivRefreshLocation) {
        XXPermissions.with(this)
                .permission(Permission.ACCESS_COARSE_LOCATION)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        LogUtils.d("获得定位权限");
                        if (all) {
                            RotateAnimation rotateAnimation = null;
                            if (ivRefreshLocation != null) {
                                rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                rotateAnimation.setDuration(1000);
                                rotateAnimation.setRepeatCount(Animation.INFINITE);
                                ivRefreshLocation.startAnimation(rotateAnimation);
                                rotateAnimation.start();
                            }
                            getLocation(tvLocation, rotateAnimation);
                        }
                    }

                    // A denial shows a toast; address and distance keep their previous values.
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        OnPermissionCallback.super.onDenied(permissions, never);
                        Toaster.show("定位权限未被允许,无法定位");
                    }
                });
    }

    /**
     * Asks for one fresh fix delivered on the main looper, so the callback may update views
     * directly. It always sets distance and address, and it only touches the row text and shows
     * the update toast when a TextView was passed.
     */
    private void getLocation(final TextView tvLocation, RotateAnimation rotateAnimation) {
        TencentLocationManager locationManager = TencentLocationManager.getInstance(this);
        locationManager.requestSingleFreshLocation(null, new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
                double longitude = tencentLocation.getLongitude();
                double latitude = tencentLocation.getLatitude();
                // A target latitude or fix latitude of 0 is treated as missing and gives distance
                // 0, which the watermark prints as a zero deviation.
                if (lat == 0 || latitude == 0) {
                    distance = 0;
                } else {
                    distance = TencentLocationUtils.distanceBetween(latitude, longitude, lat, lon);
                }
                String province = tencentLocation.getProvince();
                // Null or empty parts are replaced with an empty string, so the concatenation
                // below never inserts the text "null".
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
                // Parts are joined with no separator; for example province P, city C and street S
                // give "PCS". When every part is empty, the SDK's own address string is used
                // instead.
                address = province + city + district + street + streetNo + name;
                if (TextUtils.isEmpty(address)) {
                    address = tencentLocation.getAddress();
                }
                LogUtils.d(tencentLocation.toString());
                if (tvLocation != null) {
                    Toaster.showLong("位置已更新");
                    tvLocation.setText(address);
                }
                // Stops the spinner started in checkLocationPermission, if this request started
                // one.
                if (rotateAnimation != null) {
                    rotateAnimation.cancel();
                }
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {
                LogUtils.d("name:" + name + ",status:" + status + ",desc:" + desc);
            }
        }, Looper.getMainLooper());
    }


    /**
     * Only the camera permission is checked here to decide whether to skip the dialog;
     * checkPermissionAndSelectPhoto still requests image read access as well.
     */
    private void showCameraTip(RecyclerView rvPhoto, GridImageAdapter photoAdapter, TextView tvPhoto, int photosNumberMax, String name) {
        if (XXPermissions.isGranted(VisitTaskFinishActivity.this, Manifest.permission.CAMERA)) {
            checkPermissionAndSelectPhoto(rvPhoto, photoAdapter, tvPhoto, photosNumberMax, name);
        } else {
            new androidx.appcompat.app.AlertDialog.Builder(VisitTaskFinishActivity.this)
                    .setTitle("提示")
                    .setMessage("上传照片需要相机权限和读取相册权限，是否开启相机和读取相册权限")
                    .setNegativeButton("不开启", null)
                    .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkPermissionAndSelectPhoto(rvPhoto, photoAdapter, tvPhoto, photosNumberMax, name);
                        }
                    }).create().show();
        }
    }

    /**
     * Same pattern as the other tips, keyed on the all-files storage permission; declining the
     * dialog does nothing.
     */
    private void showFileTip(){
        if (XXPermissions.isGranted(VisitTaskFinishActivity.this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            checkFilePermission();
        } else {
            new androidx.appcompat.app.AlertDialog.Builder(VisitTaskFinishActivity.this)
                    .setTitle("提示")
                    .setMessage("上传文件需要开启读写存储权限,是否开启读写存储权限")
                    .setNegativeButton("不开启", null)
                    .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkFilePermission();
                        }
                    }).create().show();

        }
    }

    /**
     * All requested permissions must be granted before the camera opens. A partial grant offers to
     * open the system permission screen for the missing ones, and a denial only logs.
     */
    private void checkPermissionAndSelectPhoto(final RecyclerView rvPhoto, final GridImageAdapter photoAdapter, final TextView tvPhoto, final int photosNumberMax, final String name) {
        XXPermissions.with(this)
                .permission(Permission.READ_MEDIA_IMAGES)
                .permission(Permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            // 部分权限未正常授予
                            new AlertDialog.Builder(VisitTaskFinishActivity.this)
                                    .setTitle("部分权限未被授予,请手动去授予一下")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // 部分权限未被授予，提示用户是否需要重新授予权限
                                            XXPermissions.startPermissionActivity(VisitTaskFinishActivity.this, permissions);
                                        }
                                    }).create().show();
                        } else {
                            LogUtils.d("获取权限成功");
                            selectDoorPhotograph(rvPhoto, photoAdapter, tvPhoto, photosNumberMax, name);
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
     * The watermark listener is built when this method runs, from the current address and
     * distance, so a location update after the camera opens does not change this shot's watermark.
     */
    private void selectDoorPhotograph(RecyclerView rvPhoto, GridImageAdapter photoAdapter, TextView tvPhoto, int photosNumberMax, String name) {
        // Reads the photo-row key set in addView; uploads for this shot go into that row's list.
        final int tag = (int) rvPhoto.getTag();
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setOutputCameraDir(getSandboxCameraOutputPath())
                .setCompressEngine(new ImageFileCompressEngine())
                .setSandboxFileEngine(new MeSandboxFileEngine())
                .setAddBitmapWatermarkListener(getAddBitmapWatermarkListener(customerName + " " + customerCode, templateName + "(" + name + ")", address, distance))
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> selectList) {
                        if (selectList == null) {
                            return;
                        }
                        LogUtils.d("selectList.size:" + selectList.size());
                        for (int i = 0; i < selectList.size(); i++) {
                            LocalMedia localMedia = selectList.get(i);
                            // The loop stops at the first entry with no path, so later entries in
                            // the same result are not uploaded.
                            if (localMedia == null || TextUtils.isEmpty(localMedia.getPath())) {
                                break;
                            }
                            String originalPath = localMedia.getPath();
                            String path;
                            // The file to upload is chosen in this order: cropped but not
                            // compressed, then watermarked, then compressed, then the original
                            // path. A shot that is both watermarked and compressed therefore
                            // uploads the watermarked file.
                            if (localMedia.isCut() && !localMedia.isCompressed()) {
                                // 裁剪过
                                path = localMedia.getCutPath();
                                LogUtils.d("裁剪过");
                            } else if (localMedia.isWatermarkPath()) {
                                path = localMedia.getWatermarkPath();
                                LogUtils.d("添加了水印");
                            } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                                path = localMedia.getCompressPath();
                                LogUtils.d("压缩过,或者裁剪同时压缩过,以最终压缩过图片为准");
                            } else {
                                // 原图
                                path = localMedia.getPath();
                                LogUtils.d("既没裁剪又没压缩,还是原图");
                            }
                            File file = new File(path);
                            // Each picture is uploaded in its own request, and results are
                            // appended to the row's list in the order the responses arrive.
                            uploadFile(path, file, tag, selectList, photoAdapter, tvPhoto, photosNumberMax, name, originalPath);
                        }
                    }

                    @Override
                    public void onCancel() {
                        LogUtils.d("选择图片取消了");
                    }
                });
    }

    /**
     * On code 0 with a non-empty data list, the first URL is appended both to the stored list for
     * the tag and to the adapter, and the label is recounted from the adapter size. A null result,
     * another code, or empty data changes nothing. A progress dialog is shown from the start to
     * the end of the request.
     */
    private void uploadFile(String path, final File file, final int tag, ArrayList<LocalMedia> selectList, final GridImageAdapter photoAdapter, final TextView tvPhoto, final int photosNumberMax, final String name, String originalPath) {
        PostRequest post = EasyHttp.post(this);
        post.api(new UploadImageApi(file))
                .request(new OnUpdateListener<UploadImageApi.Bean>() {
                    @Override
                    public void onUpdateProgressChange(int progress) {
                        LogUtils.d("当前进度:" + progress);
                    }

                    @Override
                    public void onUpdateSuccess(UploadImageApi.Bean result) {
                        LogUtils.d("图片上传成功,tag:" + tag);
                        if (result != null) {
                            int code = result.getCode();
                            if (code == 0) {
                                List<String> data = result.getData();
                                if (data != null && data.size() > 0) {
                                    String url = data.get(0);
                                    List<String> uploadImageList = uploadImageMap.get(tag);
                                    uploadImageList.add(url);
                                    // put stores the same list object back under the key it came
                                    // from.
                                    uploadImageMap.put(tag, uploadImageList);
                                    photoAdapter.getData().add(url);
                                    photoAdapter.notifyDataSetChanged();
                                    tvPhoto.setText(name+"(" + photoAdapter.getData().size() + "/" + photosNumberMax + ")");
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

                    @Override
                    public void onHttpStart(IRequestApi request) {
                        OnUpdateListener.super.onHttpStart(request);
                        showDialog("正在上传图片");
                    }

                    @Override
                    public void onHttpEnd(IRequestApi request) {
                        OnUpdateListener.super.onHttpEnd(request);
                        hideDialog();
                    }
                });
    }

    /**
     * 单项选择
     */
    private void showSelect(final List<String> datas, String title, final TextView tv) {
        // An empty option list shows a toast and opens no picker.
        if (datas.size() == 0) {
            Toaster.show("没有数据");
            return;
        }
        OptionPicker picker = new OptionPicker(this);
        // Styling only: a larger title, and white header text on the orange header background.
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
                // The picked position indexes the same list the picker was given, so the text
                // becomes the chosen option string.
                tv.setText(datas.get(position));
            }
        });
        picker.show();
    }

    /**
     * Camera output goes to a Sandbox folder in the app's external files directory, which is
     * created on first use; the returned path ends with a separator.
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
     * Copies each picked source into the app sandbox and reports the source path and the copy's
     * path back to the picker; with a null callback it does nothing.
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
     * Opens the full-screen viewer with the row's URL list and the tapped position; the list
     * travels as a Serializable extra.
     */
    private void previewPic(int position, List<String> uploadImageList) {
        startActivity(new Intent(VisitTaskFinishActivity.this, WatchPicActivity.class)
                .putExtra("pics", (Serializable) uploadImageList)
                .putExtra("currentItem", position));
    }

    /**
     * Offers year, month and day only. Month and day are zero-padded; for example month 3 and day
     * 7 give "-03-07" after the year, matching the pattern of the default text.
     */
    private void showDatePick(String title, final TextView tv) {
        DatePicker picker = new DatePicker(this);
        picker.setTitle(title);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        wheelLayout.setDateMode(DateMode.YEAR_MONTH_DAY);
        wheelLayout.setDateFormatter(new UnitDateFormatter());
        // The range runs from the fixed start year in code up to today, with today also
        // preselected.
        wheelLayout.setRange(DateEntity.target(2024, 1, 1), DateEntity.today(), DateEntity.today());
        wheelLayout.setCurtainEnabled(true);
        wheelLayout.setIndicatorEnabled(true);
        // The indicator size and text size are converted from dp and sp to pixels with the
        // display's densities.
        wheelLayout.setIndicatorSize(2 * tv.getResources().getDisplayMetrics().density);
        wheelLayout.setTextSize(14 * this.getResources().getDisplayMetrics().scaledDensity);
        picker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                String m;
                String d;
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
                String date = year + m + d;
                tv.setText(date);
            }
        });
        // Keeps the chosen month and day when the year wheel changes instead of resetting them.
        picker.getWheelLayout().setResetWhenLinkage(false);
        picker.show();
    }

    /**
     * The range runs from now to ten years ahead, so unlike the date picker this one offers no
     * past values. The time wheels have no seconds, so the seconds are always written as 00; for
     * example hour 9 and minute 5 give "09:05:00".
     */
    private void showDateTimePick(String title, final TextView tv) {
        DatimePicker picker = new DatimePicker(this);
        DatimeWheelLayout wheelLayout = picker.getWheelLayout();
        picker.setOnDatimePickedListener(new OnDatimePickedListener() {
            @Override
            public void onDatimePicked(int year, int month, int day, int hour, int minute, int second) {
                String date = year + "-";
                if (month < 10) {
                    date += "0" + month + "-";
                } else {
                    date += month + "-";
                }
                if (day < 10) {
                    date += "0" + day + " ";
                } else {
                    date += day + " ";
                }
                if (hour < 10) {
                    date += "0" + hour + ":";
                } else {
                    date += hour + ":";
                }
                if (minute < 10) {
                    date += "0" + minute + ":";
                } else {
                    date += minute + ":";
                }
                date += "00";
                tv.setText(date);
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
     * Wraps the text values and the Mark folder into the watermark listener handed to the picker.
     */
    private OnBitmapWatermarkEventListener getAddBitmapWatermarkListener(String customerNameCode, String type, String address, double distance) {
        return new MeBitmapWatermarkEventListener(getSandboxMarkDir(), customerNameCode, type, address, distance);
    }

    /**
     * Watermarked pictures go to a Mark folder beside the Sandbox one, which is created on first
     * use.
     */
    private String getSandboxMarkDir() {
        File externalFilesDir = getExternalFilesDir("");
        File customFile = new File(externalFilesDir.getAbsolutePath(), "Mark");
        if (!customFile.exists()) {
            customFile.mkdirs();
        }
        return customFile.getAbsolutePath() + File.separator;
    }

    /**
     * Static, so it holds no reference to the activity. The picker calls it for each captured
     * picture and receives the source path together with either the watermarked file's path or an
     * empty string when no watermark file was made.
     */
    private static class MeBitmapWatermarkEventListener implements OnBitmapWatermarkEventListener {
        private final String targetPath;
        private String customerNameCode;
        private final String type;
        private final String address;
        private final double distance;

        public MeBitmapWatermarkEventListener(String targetPath, String customerNameCode, String type, String address, double distance) {
            this.targetPath = targetPath;
            this.customerNameCode = customerNameCode;
            this.type = type;
            this.address = address;
            this.distance = distance;
        }

        @Override
        public void onAddBitmapWatermark(Context context, String srcPath, String bitmapWatermarkText, OnKeyValueResultCallbackListener call) {
            // Remote images and video are passed back with an empty path, meaning no watermark
            // file was made.
            if (PictureMimeType.isHasHttp(srcPath) || PictureMimeType.isHasVideo(bitmapWatermarkText)) {
                call.onCallback(srcPath, "");
            } else {
                // Glide decodes the picture at 0.6 of its size, and the height of that bitmap is
                // used in the text position computed below.
                Glide.with(context)
                        .asBitmap()
                        .sizeMultiplier(0.6f)
                        .load(srcPath)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                FileOutputStream fos = null;

                                // 添加文字水印后压缩保存
                                String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                                // The name on the third line comes from a CUSTOMER_NAME value
                                // stored in MMKV, or an empty string if none is stored.
                                String name = MMKV.defaultMMKV().decodeString("CUSTOMER_NAME", "");
                                String notFixDistance;
                                // A positive distance is formatted with
                                // ArithUtil.getTwoPointDouble; 0 or less prints a zero deviation.
                                if (distance > 0) {
                                    String number = ArithUtil.getTwoPointDouble(distance);
                                    notFixDistance = "偏差" + number + "米";
                                } else {
                                    notFixDistance = "偏差0米";
                                }
                                // Six lines: customer name and code, template and field name,
                                // stored name with timestamp, address, deviation, and device
                                // brand, model and app version.
                                String text = customerNameCode + "\n"
                                        + type + "\n"
                                        + name + " " + date + "\n"
                                        + address + "\n"
                                        + notFixDistance + "\n"
                                        + android.os.Build.BRAND + Build.MODEL + " " + AppUtils.getAppVersionName();
                                int size = 12;
                                int fontSize = SizeUtils.dp2px(size);
                                Paint paint = new Paint();
                                paint.setTextSize(fontSize);
                                Paint.FontMetrics fm = paint.getFontMetrics();
                                // Padding reserves six line heights plus 20 px; for example, a
                                // line height of 40 px gives 40 × 6 + 20 = 260 px.
                                // ImageUtil.addTextToImage then receives 40, the decoded bitmap
                                // height minus padding, and padding plus 40 as its last three
                                // arguments.
                                double v = fm.bottom - fm.top;
                                double multiply = ArithUtil.mul(v, 6);
                                double add = multiply + 20;
                                int padding = (int) add;

                                Bitmap textToImage = ImageUtil.addTextToImage(srcPath, text, fontSize, Color.WHITE, 40, resource.getHeight() - padding, padding + 40);
                                // Saved as JPEG at quality 60; the bitmap is recycled right after,
                                // so it must not be used again.
                                textToImage.compress(Bitmap.CompressFormat.JPEG, 60, bos);
                                textToImage.recycle();

                                String absolutePath = null;
                                try {
                                    // The file name comes from DateUtils.getCreateFileName with a
                                    // Mark_ prefix, plus the .jpg extension.
                                    File file = new File(targetPath, DateUtils.getCreateFileName("Mark_") + ".jpg");
                                    fos = new FileOutputStream(file);
                                    fos.write(bos.toByteArray());
                                    fos.flush();
                                    // If the write fails, absolutePath stays null and the callback
                                    // receives that null.
                                    absolutePath = file.getAbsolutePath();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    PictureFileUtils.close(fos);
                                    PictureFileUtils.close(bos);
                                }
                                if (call != null) {
                                    call.onCallback(srcPath, absolutePath);
                                }
                            }

                            // A cleared or failed load reports an empty path, so the picker is not
                            // left waiting for this picture.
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
     * Compresses the picked images with Luban, passing a threshold of 100 to ignoreBy, and reports
     * each result back to the picker.
     */
    private static class ImageFileCompressEngine implements CompressFileEngine {
        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
            Luban.with(context).load(source).ignoreBy(100).setRenameListener(new OnRenameListener() {
                @Override
                public String rename(String filePath) {
                    int indexOf = filePath.lastIndexOf(".");
                    // The output name is CMP_ plus a generated name with the source's extension;
                    // for example a source ending in .png keeps .png, and a path without a dot
                    // gets .jpg.
                    String postfix = indexOf != -1 ? filePath.substring(indexOf) : ".jpg";
                    return DateUtils.getCreateFileName("CMP_") + postfix;
                }
            }).filter(new CompressionPredicate() {
                @Override
                public boolean apply(String path) {
                    // Local image paths are always compressed; anything else is compressed unless
                    // it is a GIF.
                    if (PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path)) {
                        return true;
                    }
                    return !PictureMimeType.isUrlHasGif(path);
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
                        // A compression error reports a null result for that source.
                        call.onCallback(source, null);
                    }
                }
            }).launch();
        }
    }


    /**
     * onGranted calls chooseFile whatever the all flag says; a denial does nothing beyond the
     * library's default handling.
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
     * Opens a system chooser for any MIME type. The picked Uri is turned into a File and uploaded,
     * and a Uri that cannot be turned into a File is logged and dropped. The result reaches this
     * callback only because onActivityResult forwards it to ImagePicker.
     */
    private void chooseFile() {
        ImagePicker.getInstance().startChooser(this, "*/*", new PickCallback() {
            @Override
            public void onCanceled() {
                super.onCanceled();
                LogUtils.d("onCanceled");
            }

            @Override
            public void onPermissionDenied(String[] permissions, String content) {
                super.onPermissionDenied(permissions, content);
                Toast.makeText(VisitTaskFinishActivity.this, content, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPickImage(@Nullable Uri imageUri) {
                super.onPickImage(imageUri);
                LogUtils.d("onPickImage:" + imageUri);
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
     * On code 0 with data, the first URL is appended to fileUrlList and the file's own name to the
     * last file row's list. A non-zero code shows the server message. The progress dialog is
     * hidden at the end and also in both failure callbacks.
     */
    private void uploadFile(final File file) {
        PostRequest post = EasyHttp.post(this);
        post.api(new UploadFileApi(file))
                .request(new OnUpdateListener<UploadFileApi.Bean>() {
                    @Override
                    public void onUpdateProgressChange(int progress) {
                        LogUtils.d("当前进度:" + progress);
                    }

                    @Override
                    public void onUpdateSuccess(UploadFileApi.Bean result) {
                        LogUtils.d("文件上传成功" );
                        if (result != null) {
                            int code = result.getCode();
                            if (code == 0) {
                                Toaster.showLong("文件上传成功");
                                List<String> datas = result.getData();
                                if (datas != null && datas.size() > 0) {
                                    String url = datas.get(0);
                                    //拿到文件地址
                                    fileUrlList.add(url);
                                    //刷新列表
                                    fileRvAdapter.addData(file.getName());
                                    fileRvAdapter.notifyDataSetChanged();
                                }
                            } else {
                                Toaster.showLong(result.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onUpdateFail(Throwable throwable) {
                        LogUtils.d("onUpdateFail图片上传失败:" + throwable.getMessage());
                        Toaster.show(throwable.getMessage());
                        hideDialog();
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        OnUpdateListener.super.onHttpFail(throwable);
                        LogUtils.d("onHttpFail图片上传失败:" + throwable.getMessage());
                        hideDialog();
                    }

                    @Override
                    public void onHttpStart(IRequestApi request) {
                        OnUpdateListener.super.onHttpStart(request);
                        showDialog("正在上传文件");
                    }

                    @Override
                    public void onHttpEnd(IRequestApi request) {
                        OnUpdateListener.super.onHttpEnd(request);
                        hideDialog();
                    }
                });
    }

    /**
     * Forwards every result to ImagePicker; without this the file chooser would never reach its
     * callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 将结果回调到此方法中
        ImagePicker.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * The back key behaves like the back icon: it saves a draft, closes the screen, and consumes
     * the event so the default back handling does not run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            submit(-1);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
