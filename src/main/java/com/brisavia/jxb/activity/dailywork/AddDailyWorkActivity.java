/*
 * Builds a data-entry form for one daily-work record from a list of typed components and posts the
 * filled values to the server. The components come either from a template fetched from the server
 * ("add") or from a saved record passed in the intent ("edit", "copyAdd"). Each component of a
 * handled type adds one row to lltContainer and one SaveBusinessContentParamsBean to
 * paramBeanList, in the same order, and submit walks both by index to read each row's widget and
 * check required fields. Photo rows share uploadImageMap, keyed by photo ordinal: camera shots are
 * compressed, watermarked with a name line, the user, the time and the address field, then
 * uploaded, and the returned URLs are what get submitted. Attachments go through a file chooser
 * into fileUrlList, and a location fix at start fills address, which both positioning rows and
 * watermarks read.
 */
package com.brisavia.jxb.activity.dailywork;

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
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.activity.WatchPicActivity;
import com.brisavia.jxb.adapter.FileShowRvAdapter;
import com.brisavia.jxb.adapter.GridImageAdapter;
import com.brisavia.jxb.api.AddOrUpdateDailyWorkApi;
import com.brisavia.jxb.api.SalesDailyApi;
import com.brisavia.jxb.api.TemplateSingleApi;
import com.brisavia.jxb.api.UploadFileApi;
import com.brisavia.jxb.api.UploadImageApi;
import com.brisavia.jxb.bean.AddOrUpdateDailyWorkParam;
import com.brisavia.jxb.bean.DropdownBean;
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
 * 新增日常办公内容
 */
public class AddDailyWorkActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Open mode read from the intent: "add", "edit" or "copyAdd". It picks the form builder in
     * initData, picks which list supplies isMust in submit and in the photo permission scan, and
     * is handed to AddOrUpdateDailyWorkApi for the save request. Any other value builds no rows,
     * so paramBeanList stays empty.
     */
    private String type;
    /**
     * Module title shown after the add or update prefix in the header. submit also branches on it:
     * "销售日报" enables the delivery-rate handling and "用车申请" enables the mileage checks. It also
     * prefixes the photo watermark's second line as moduleName(component name).
     */
    private String moduleName;
    /**
     * Template id sent with the template query in add mode, and the business type sent with the
     * saved record.
     */
    private String businessType;
    /**
     * Holds one row view per component, in component order. submit and the photo permission scan
     * call getChildAt(i) to pair row i with paramBeanList entry i, so nothing else may be added to
     * this container.
     */
    private LinearLayout lltContainer;
    private TextView tvTitle;
    /**
     * Record id from the intent extra, 0 when the extra is absent as in add mode; it is sent as
     * the record id on every save.
     */
    private int recordId;
    /**
     * Saved component values passed in for edit and copyAdd, indexed in parallel with
     * paramBeanList; submit reads isMust from the entry at each row's index.
     */
    private List<SalesDailyApi.Bean.DataBean.PageListBean.BusinessContentResultsBean> businessContentResults;
    /**
     * Request payload beans, one per component in display order. A form builder creates them once
     * with identity fields, and submit fills componentsContentJson on each save attempt before
     * serialising the list.
     */
    private List<AddOrUpdateDailyWorkParam.SaveBusinessContentParamsBean> paramBeanList;
    /**
     * Template components from the server in add mode. It is set only when the template response
     * arrives; until then paramBeanList is empty, so submit's loop never indexes into it.
     */
    private List<TemplateSingleApi.Bean.DataBean.TemplatComponentsListBean> templatList;
    /**
     * Photo ordinal to the list of uploaded image URLs for that photo row: 0 for the first photo
     * row, 1 for the second, and so on. The same ordinal is set as the grid's RecyclerView tag and
     * given to GridImageAdapter, so upload, preview and delete callbacks find the right list.
     */
    private Map<Integer, List<String>> uploadImageMap;
    private List<String> childTypeList;
    /**
     * Adapter for the file row's list. Each file row that is built replaces it, and its items are
     * file names kept at the same indexes as the URLs in fileUrlList.
     */
    private FileShowRvAdapter fileRvAdapter;
    /**
     * Server URLs of uploaded attachments, in the same order as the names shown in fileRvAdapter;
     * submit joins them with commas.
     */
    private List<String> fileUrlList;
    /**
     * Mileage field that receives end minus start. It is set to the last row whose name matches
     * one of the mileage names and stays null if no row matches, in which case the watchers
     * compute nothing visible.
     */
    private EditText etCalculateDistance;
    /**
     * Latest trimmed text of the 出发里程 and 结束里程 fields. Edit and copy modes seed them from the
     * saved values; in add mode they are null until typed.
     */
    private String startKm;
    private String endKm;
    /**
     * Address text from the last successful location fix, composed in getLocation. The watermark
     * reads it, and the camera refuses to open for 出发照片 or 结束照片 rows while it is empty.
     */
    private String address;
    /**
     * Sales daily inputs captured while submit reads the rows; calculate divides the cumulative
     * delivery by the target once both hold text.
     */
    private String thisMonthDeliveryTarget;
    private String thisMonthCumulativeDelivery;
    /**
     * Derived delivery achievement, cumulative divided by target times 100. It stays 0.0 until
     * calculate runs and is sent as the value of the 本月累积发货达成 row.
     */
    private double thisMonthCumulativeDeliveryRate;
    /**
     * Formula string from the auto-calculated component. calculate splits it on commas and reads
     * the second part to choose the division scale.
     */
    private String calculationFormula;
    /**
     * Caller marker from the intent; when it equals "WaitDoWorkActivity" a successful save posts
     * an EventBus message before finishing.
     */
    private String from;

    /**
     * initView must run before initData: initData writes the title into tvTitle and inflates rows
     * into lltContainer, both of which initView binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_daily_work);
        initImmersionBar();
        initView();
        initData();
    }

    /**
     * Routes the back, temporary-save and submit buttons to this activity's onClick, which tells
     * them apart by view id; also binds the title and the row container.
     */
    private void initView() {
        findViewById(R.id.iv_back_add_daily_work).setOnClickListener(this);
        findViewById(R.id.btn_temporary_save_add_daily_work).setOnClickListener(this);
        findViewById(R.id.btn_submit_add_daily_work).setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title_add_daily_work);
        lltContainer = findViewById(R.id.llt_container_add_daily_work);
    }

    /**
     * Reads the intent, builds the form for the chosen mode and starts an initial location fix.
     * The lists are created first because every builder appends to them. Add mode builds later,
     * when the template response arrives, while edit and copyAdd build immediately from the
     * serialized list in the intent.
     */
    private void initData() {
        childTypeList = new ArrayList<>();
        uploadImageMap = new HashMap<>();
        paramBeanList = new ArrayList<>();
        fileUrlList = new ArrayList<>();

        Intent intent = getIntent();
        // recordId defaults to 0 when no extra is present, which is the value a new record is
        // saved with.
        recordId = intent.getIntExtra("recordId",0);
        businessType = intent.getStringExtra("businessType");
        moduleName = intent.getStringExtra("moduleName");
        from = intent.getStringExtra("from");

        type = intent.getStringExtra("type");
        // Only add mode goes to the server first; the other modes already carry the components and
        // their saved values in the intent.
        if ("add".equals(type)) {
            tvTitle.setText("新增"+moduleName);
            getTemplateSingle();
        } else if ("edit".equals(type)) {
            tvTitle.setText("更新"+moduleName);
            // The extra is cast back to the list type the caller serialized; a missing extra
            // leaves businessContentResults null.
            businessContentResults = (List<SalesDailyApi.Bean.DataBean.PageListBean.BusinessContentResultsBean>) intent.getSerializableExtra("businessContentResults");
            editSetData();
        } else if ("copyAdd".equals(type)) {
            tvTitle.setText("新增"+moduleName);
            businessContentResults = (List<SalesDailyApi.Bean.DataBean.PageListBean.BusinessContentResultsBean>) intent.getSerializableExtra("businessContentResults");
            copyView();
        }

        // Marks privacy consent for the Tencent location SDK before getLocation obtains
        // TencentLocationManager below or from any positioning row.
        TencentLocationManager.setUserAgreePrivacy(true);
        // Passing null views only refreshes the address field, so watermarks and the 出发照片 or 结束照片
        // check have an address even on forms without a positioning row. Without the permission
        // the tip dialog asks first.
        if (XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION)) {
            getLocation(null,null);
        } else {
            showLocationTip(null,null);
        }
    }

    //编辑展示数据
    private void editSetData() {
        // Builds rows from a saved record with its values filled in. For each component it appends
        // a param bean and, for each handled type, one row view, keeping the index pairing submit
        // relies on. photoIndex counts photo rows only, so each photo row gets the next key in
        // uploadImageMap.
        View childView;
        int photoIndex = 0;

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < businessContentResults.size(); i++) {
            SalesDailyApi.Bean.DataBean.PageListBean.BusinessContentResultsBean bean = businessContentResults.get(i);
            String componentsName = bean.getComponentsName();
            String componentsType = bean.getComponentsType();
            String name = bean.getName(); //组件名称
            int isMust = bean.getIsMust();

            // Copies the identity fields the server needs to update this component;
            // componentsContentJson stays unset until submit reads the row.
            AddOrUpdateDailyWorkParam.SaveBusinessContentParamsBean paramsBean = new AddOrUpdateDailyWorkParam.SaveBusinessContentParamsBean();
            paramsBean.setAttributeId(bean.getAttributeId());
            paramsBean.setTemplateId(bean.getTemplateId());
            paramsBean.setComponentsId(bean.getComponentsId());
            paramsBean.setComponentsName(componentsName);
            paramsBean.setComponentsType(componentsType);
            paramsBean.setName(name);
            paramBeanList.add(paramsBean);

            childTypeList.add(componentsType);

            //文本+数字 类型
            if ("text".equals(componentsType) || "number".equals(componentsType)) {
                // A text or number row whose name contains 本月累积发货达成 is display-only: its value is
                // computed at save time from the formula stored here, so it gets a label layout
                // with an "auto calculate" hint and no input.
                if (!TextUtils.isEmpty(name) && name.contains("本月累积发货达成")) {
                    calculationFormula = bean.getCalculationFormula();
                    View view = layoutInflater.inflate(R.layout.layout_daily_work_text_type, null);
                    TextView tvKeyTextType = view.findViewById(R.id.tv_key_text_type);
                    TextView tvValueTextType = view.findViewById(R.id.tv_value_text_type);
                    tvKeyTextType.setText(name);
                    tvValueTextType.setHint("自动计算");
                    tvValueTextType.setHintTextColor(getResources().getColor(R.color.color_hint));
                    lltContainer.addView(view);
                } else {
                    // Editable row. Number rows get a decimal keypad; text rows allow several
                    // lines. The EditText id et_input_text_type is what submit looks up for both
                    // kinds.
                    View view = layoutInflater.inflate(R.layout.layout_add_daily_work_et_text_type, null);
                    TextView tvTextEtTextType = view.findViewById(R.id.tv_text_et_text_type);
                    TextView tvIsMustEtTextType = view.findViewById(R.id.tv_is_must_et_text_type);
                    EditText etInputTextType = view.findViewById(R.id.et_input_text_type);
                    if ("text".equals(componentsType)) {
                        etInputTextType.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    } else if ("number".equals(componentsType)) {
                        etInputTextType.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    }
                    // Prefills the saved value; with the watcher added only afterwards, this
                    // setText does not trigger a mileage recalculation.
                    etInputTextType.setText(bean.getComponentsContentJson());
                    // isMust 0 hides the required marker while keeping its space in the layout;
                    // any other value leaves it shown.
                    if (isMust == 0) {
                        tvIsMustEtTextType.setVisibility(View.INVISIBLE);
                    }
                    tvTextEtTextType.setText(name);
                    // Remembers this row as the mileage result target, and seeds startKm and endKm
                    // from the saved values so editing either end recomputes the distance straight
                    // away.
                    if ("计算里程".equals(name) || "里程".equals(name)) {
                        etCalculateDistance = etInputTextType;
                    }
                    if ("出发里程".equals(name)) {
                        startKm = bean.getComponentsContentJson();
                    }
                    if ("结束里程".equals(name)) {
                        endKm = bean.getComponentsContentJson();
                    }

                    // Recomputes mileage after either end changes. Both ends must be non-empty,
                    // then end minus start goes through ArithUtil.sub and
                    // ArithUtil.getTwoPointDouble into the distance field; for example start 120
                    // and end 150 writes the formatted form of 30. Text Double cannot parse, such
                    // as a lone ".", is caught and only logged, leaving the distance as it was.
                    etInputTextType.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            try {
                            if ("出发里程".equals(name)) {
                                startKm = s.toString().trim();
                                LogUtils.d("出发里程:"+startKm);
                                if (!TextUtils.isEmpty(startKm) && !TextUtils.isEmpty(endKm)) {
                                    double start = Double.parseDouble(startKm);
                                    double sub = ArithUtil.sub(Double.parseDouble(endKm), start);
                                    String formatDouble = ArithUtil.getTwoPointDouble(sub);
                                   // Writing the distance field fires that field's own watcher,
                                   // but its name matches neither end, so the update does not
                                   // loop.
                                   if (etCalculateDistance!=null){
                                       etCalculateDistance.setText(formatDouble);
                                   }
                                }
                            } else if ("结束里程".equals(name)) {
                                endKm = s.toString().trim();
                                LogUtils.d("结束里程:"+endKm);
                                if (!TextUtils.isEmpty(startKm) && !TextUtils.isEmpty(endKm)) {
                                    double start = Double.parseDouble(startKm);
                                    double sub = ArithUtil.sub(Double.parseDouble(endKm), start);
                                    String formatDouble = ArithUtil.getTwoPointDouble(sub);
                                    if (etCalculateDistance!=null){
                                        etCalculateDistance.setText(formatDouble);
                                    }
                                }
                            }
                            } catch (NumberFormatException e) {
                                LogUtils.d("里程格式不正确:" + e.getMessage());
                            }
                        }
                    });
                    lltContainer.addView(view);
                }
            } else if ("date".equals(componentsType) || "datetime".equals(componentsType)) {
                //日期类型 日期时间类型
                childView = layoutInflater.inflate(R.layout.layout_add_daily_work_date_type, null);
                TextView tvTextDateType = childView.findViewById(R.id.tv_text_date_type);
                TextView tvIsMustDateType = childView.findViewById(R.id.tv_is_must_date_type);
                TextView tvSelectTimeDateType = childView.findViewById(R.id.tv_select_date_type);
                // Date rows open a day picker and datetime rows a day-and-time picker; both write
                // back into this TextView, which submit reads. When BtnFastClickUtils reports a
                // fast click the tap opens nothing.
                tvSelectTimeDateType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!BtnFastClickUtils.isFastClick()) {
                            if ("date".equals(componentsType)) {
                                showDatePick(name, tvSelectTimeDateType);
                            } else if ("datetime".equals(componentsType)) {
                                showDateTimePick(name, tvSelectTimeDateType);
                            }
                        }
                    }
                });
                if (isMust == 0) {
                    tvIsMustDateType.setVisibility(View.INVISIBLE);
                }
                tvTextDateType.setText(name);
                // Shows the saved value as it was stored; it changes only when the user picks a
                // new one.
                tvSelectTimeDateType.setText(bean.getComponentsContentJson());
                lltContainer.addView(childView);
            } else if ("dropdown".equals(componentsType) || "checkbox".equals(componentsType)) {
                // Saved choice rows show the kept value with no picker, because the saved record
                // carries no option list to pick from.
                addSavedChoiceView(layoutInflater, componentsType, name, isMust, bean.getComponentsContentJson());
            } else if ("positioning".equals(componentsType)) {
                //定位类型
                childView = layoutInflater.inflate(R.layout.layout_add_daily_work_location_type, null);
                TextView tvTextLocationType = childView.findViewById(R.id.tv_text_location_type);
                TextView tvIsMustLocationType = childView.findViewById(R.id.tv_is_must_location_type);
                TextView tvLocationLocationType = childView.findViewById(R.id.tv_location_location_type);
                ImageView ivRefreshLocationType = childView.findViewById(R.id.iv_refresh_location_type);
                // Refresh tap: with the permission it spins the icon and fetches a fix into this
                // row; without it the tip dialog asks first.
                ivRefreshLocationType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!BtnFastClickUtils.isFastClick()) {
                            if (XXPermissions.isGranted(AddDailyWorkActivity.this, Permission.ACCESS_FINE_LOCATION)) {
                                checkLocationPermission(tvLocationLocationType, ivRefreshLocationType);
                            } else {
                                showLocationTip(tvLocationLocationType, ivRefreshLocationType);
                            }
                        }
                    }
                });
                if (isMust == 0) {
                    tvIsMustLocationType.setVisibility(View.INVISIBLE);
                }
                tvTextLocationType.setText(name);

                // Keeps the saved address; no fix is requested when an edit opens, so this text
                // changes only after a refresh.
                tvLocationLocationType.setText(bean.getComponentsContentJson());

                lltContainer.addView(childView);
            } else if ("file".equals(componentsType)) {
                //文件
                childView = layoutInflater.inflate(R.layout.layout_add_daily_work_file_type, null);
                TextView tvNameFileType = childView.findViewById(R.id.tv_name_file_type);
                // The label carries the attachment size limit text after the component name.
                tvNameFileType.setText(name + "（附件最大限制为100MB）");
                TextView tvIsMustFileType = childView.findViewById(R.id.tv_is_must_file_type);
                if (isMust == 0) {
                    tvIsMustFileType.setVisibility(View.INVISIBLE);
                }
                ImageView ivSelectFileType = childView.findViewById(R.id.iv_select_file_type);
                // Picking a file needs MANAGE_EXTERNAL_STORAGE; without it a tip dialog offers to
                // request it before chooseFile runs.
                ivSelectFileType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!BtnFastClickUtils.isFastClick()) {
                            if (XXPermissions.isGranted(AddDailyWorkActivity.this, Permission.MANAGE_EXTERNAL_STORAGE)) {
                                checkFilePermission();
                            } else {
                                showFileTip();
                            }
                        }
                    }
                });
                RecyclerView rvFileType = childView.findViewById(R.id.rv_file_type_add_daily_work);
                rvFileType.setLayoutManager(new LinearLayoutManager(AddDailyWorkActivity.this));
                // Starts with no items; uploadFile(File) appends the name of each attachment
                // uploaded in this session.
                fileRvAdapter = new FileShowRvAdapter(null);
                rvFileType.setAdapter(fileRvAdapter);
                fileRvAdapter.addChildClickViewIds(R.id.iv_del_file_show_item);
                // Delete removes the same position from fileUrlList and from the adapter data,
                // keeping the URL list and the shown names aligned.
                fileRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        if (!BtnFastClickUtils.isFastClick()) {
                            if (view.getId() == R.id.iv_del_file_show_item) {
                                fileUrlList.remove(position);
                                fileRvAdapter.getData().remove(position);
                                fileRvAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
                lltContainer.addView(childView);
            } else if ("photo".equals(componentsType)) {
                // photosNumberMax caps the grid through setSelectMax and is the right-hand number
                // of the count label.
                int photosNumberMax = bean.getPhotosNumberMax();
                //照片
                childView = layoutInflater.inflate(R.layout.layout_add_daily_work_photo_type, null);
                TextView tvNamePhotoType = childView.findViewById(R.id.tv_name_photo_type);
                TextView tvIsMustPhotoType = childView.findViewById(R.id.tv_is_must_photo_type);
                RecyclerView rvPhotoTypeAddDailyWork = childView.findViewById(R.id.rv_photo_type_add_daily_work);
                // The tag carries this row's photo ordinal to selectDoorPhotograph, which uses it
                // to pick the uploadImageMap list for new uploads.
                rvPhotoTypeAddDailyWork.setTag(photoIndex);
                // Four photos per grid row with 8dp gaps. Change animations are turned off so
                // notifyDataSetChanged redraws tiles without the default cross-fade.
                FullyGridLayoutManager manager = new FullyGridLayoutManager(AddDailyWorkActivity.this, 4, GridLayoutManager.VERTICAL, false);
                rvPhotoTypeAddDailyWork.setLayoutManager(manager);// 每行显示个数
                RecyclerView.ItemAnimator itemAnimator = rvPhotoTypeAddDailyWork.getItemAnimator();
                if (itemAnimator != null) {
                    ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
                }
                rvPhotoTypeAddDailyWork.addItemDecoration(new GridSpacingItemDecoration(4,
                        DensityUtil.dip2px(AddDailyWorkActivity.this, 8), false));
                List<String> photoList = new ArrayList<>();
                // Saved photos are a comma-joined URL string, the same format submit writes; for
                // example "u1,u2" gives two tiles, and an empty value gives an empty grid.
                String componentsContentJson = bean.getComponentsContentJson();
                if (!TextUtils.isEmpty(componentsContentJson)){
                    String[] split = componentsContentJson.split(",");
                    for (int j = 0; j < split.length; j++) {
                        photoList.add(split[j]);
                    }
                }
                GridImageAdapter adapterAttachmentC = new GridImageAdapter(AddDailyWorkActivity.this, photoList, photoIndex);
                adapterAttachmentC.setSelectMax(photosNumberMax);
                rvPhotoTypeAddDailyWork.setAdapter(adapterAttachmentC);
                // The grid adapter and uploadImageMap are given the same list instance here,
                // seeded with the saved URLs.
                uploadImageMap.put(photoIndex,photoList);
                photoIndex++;
                // Tile callbacks: a tap previews the row's URL list at the tapped index, a delete
                // drops a URL and refreshes the count, and the add tile starts the camera flow,
                // asking for camera permission first when it is missing.
                adapterAttachmentC.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        int tag = adapterAttachmentC.getTag();
                        List<String> picList = uploadImageMap.get(tag);
                        previewPic(position,picList);
                    }

                    @Override
                    public void onItemDel(int position) {
                        int tag = adapterAttachmentC.getTag();
                        // Positions at or beyond the list size are ignored, so a delete past the
                        // uploaded photos changes nothing.
                        if (position < uploadImageMap.get(tag).size()) {
                            List<String> imageList = uploadImageMap.get(tag);
                            imageList.remove(position);
                            adapterAttachmentC.remove(position);
                            adapterAttachmentC.notifyDataSetChanged();
                            tvNamePhotoType.setText(name+"("+imageList.size()+"/"+photosNumberMax+")");
                        }
                    }

                    @Override
                    public void openPicture() {
                        if (XXPermissions.isGranted(AddDailyWorkActivity.this, Permission.CAMERA)){
                            checkPermissionAndSelectPhoto(rvPhotoTypeAddDailyWork, adapterAttachmentC,tvNamePhotoType,photosNumberMax,name);
                        }else {
                            showCameraTip(rvPhotoTypeAddDailyWork, adapterAttachmentC,tvNamePhotoType,photosNumberMax,name);
                        }
                    }
                });
                if (isMust == 0) {
                    tvIsMustPhotoType.setVisibility(View.INVISIBLE);
                }
                // Count label, for example two saved photos with a maximum of 9 reads name(2/9).
                tvNamePhotoType.setText(name+"("+photoList.size()+"/"+photosNumberMax+")");

                lltContainer.addView(childView);
            }

        }
    }


    //复制展示数据
    private void copyView() {
        // Builds rows from a saved record as a new entry. Text and number values and saved choice
        // values are copied, while dates start blank, positioning rows fetch a fresh fix, and
        // photo and file rows start empty. It keeps the same one-row-per-component and
        // photo-ordinal rules as editSetData, so submit can pair rows by index.
        View childView;
        int photoIndex = 0;

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < businessContentResults.size(); i++) {
            SalesDailyApi.Bean.DataBean.PageListBean.BusinessContentResultsBean bean = businessContentResults.get(i);
            String componentsName = bean.getComponentsName();
            String componentsType = bean.getComponentsType();
            String name = bean.getName();  //组件名称
            int isMust = bean.getIsMust();

            // The copied identity fields tie each value to the same template component, so the
            // server can store the copy against that template.
            AddOrUpdateDailyWorkParam.SaveBusinessContentParamsBean paramsBean = new AddOrUpdateDailyWorkParam.SaveBusinessContentParamsBean();
            paramsBean.setAttributeId(bean.getAttributeId());
            paramsBean.setTemplateId(bean.getTemplateId());
            paramsBean.setComponentsId(bean.getComponentsId());
            paramsBean.setComponentsName(componentsName);
            paramsBean.setComponentsType(componentsType);
            paramsBean.setName(bean.getName());
            paramBeanList.add(paramsBean);

            childTypeList.add(componentsType);

            //文本+数字 类型
            if ("text".equals(componentsType) || "number".equals(componentsType)) {
                // Same display-only handling as for an edited record; the formula is taken from
                // the copied component.
                if (!TextUtils.isEmpty(name) && name.contains("本月累积发货达成")) {
                    calculationFormula = bean.getCalculationFormula();
                    View view = layoutInflater.inflate(R.layout.layout_daily_work_text_type, null);
                    TextView tvKeyTextType = view.findViewById(R.id.tv_key_text_type);
                    TextView tvValueTextType = view.findViewById(R.id.tv_value_text_type);
                    tvKeyTextType.setText(name);
                    tvValueTextType.setHint("自动计算");
                    tvValueTextType.setHintTextColor(getResources().getColor(R.color.color_hint));
                    lltContainer.addView(view);
                } else {
                    View view = layoutInflater.inflate(R.layout.layout_add_daily_work_et_text_type, null);
                    TextView tvTextEtTextType = view.findViewById(R.id.tv_text_et_text_type);
                    TextView tvIsMustEtTextType = view.findViewById(R.id.tv_is_must_et_text_type);
                    EditText etInputTextType = view.findViewById(R.id.et_input_text_type);
                    if ("text".equals(componentsType)) {
                        etInputTextType.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    } else if ("number".equals(componentsType)) {
                        etInputTextType.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    }
                    // Text and number values are copied into the new entry; the mileage watcher is
                    // attached after this, so the prefill itself computes nothing.
                    etInputTextType.setText(bean.getComponentsContentJson());
                    if (isMust == 0) {
                        tvIsMustEtTextType.setVisibility(View.INVISIBLE);
                    }
                    // Seeds mileage state from the copied values so the distance is recomputed as
                    // soon as either end is edited.
                    if ("计算里程".equals(name) || "里程".equals(name)) {
                        etCalculateDistance = etInputTextType;
                    }
                    if ("出发里程".equals(name)) {
                        startKm = bean.getComponentsContentJson();
                    }
                    if ("结束里程".equals(name)) {
                        endKm = bean.getComponentsContentJson();
                    }

                    // Same mileage watcher as for an edited record: both ends non-empty, end minus
                    // start written into the distance row, parse errors only logged.
                    etInputTextType.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            try {
                            if ("出发里程".equals(name)) {
                                startKm = s.toString().trim();
                                LogUtils.d("出发里程:"+startKm);
                                if (!TextUtils.isEmpty(startKm) && !TextUtils.isEmpty(endKm)) {
                                    double start = Double.parseDouble(startKm);
                                    double sub = ArithUtil.sub(Double.parseDouble(endKm), start);
                                    String formatDouble = ArithUtil.getTwoPointDouble(sub);
                                    if (etCalculateDistance!=null){
                                        etCalculateDistance.setText(formatDouble);
                                    }
                                }
                            } else if ("结束里程".equals(name)) {
                                endKm = s.toString().trim();
                                LogUtils.d("结束里程:"+endKm);
                                if (!TextUtils.isEmpty(startKm) && !TextUtils.isEmpty(endKm)) {
                                    double start = Double.parseDouble(startKm);
                                    double sub = ArithUtil.sub(Double.parseDouble(endKm), start);
                                    String formatDouble = ArithUtil.getTwoPointDouble(sub);
                                    if (etCalculateDistance!=null){
                                        etCalculateDistance.setText(formatDouble);
                                    }
                                }
                            }
                            } catch (NumberFormatException e) {
                                LogUtils.d("里程格式不正确:" + e.getMessage());
                            }
                        }
                    });

                    tvTextEtTextType.setText(name);

                    lltContainer.addView(view);
                }
            } else if ("date".equals(componentsType) || "datetime".equals(componentsType)) {
                //日期类型 日期时间类型
                childView = layoutInflater.inflate(R.layout.layout_add_daily_work_date_type, null);
                TextView tvTextDateType = childView.findViewById(R.id.tv_text_date_type);
                TextView tvIsMustDateType = childView.findViewById(R.id.tv_is_must_date_type);
                TextView tvSelectTimeDateType = childView.findViewById(R.id.tv_select_date_type);
                // The picker writes into this value view; the copied date is not shown, so the row
                // starts blank and a value must be picked for it to be sent.
                tvSelectTimeDateType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!BtnFastClickUtils.isFastClick()) {
                            if ("date".equals(componentsType)) {
                                showDatePick(name, tvSelectTimeDateType);
                            } else if ("datetime".equals(componentsType)) {
                                showDateTimePick(name, tvSelectTimeDateType);
                            }
                        }
                    }
                });
                if (isMust == 0) {
                    tvIsMustDateType.setVisibility(View.INVISIBLE);
                }
                tvTextDateType.setText(name);
                lltContainer.addView(childView);
            } else if ("dropdown".equals(componentsType) || "checkbox".equals(componentsType)) {
                // Copies the saved choice as a fixed value, like an edited record.
                addSavedChoiceView(layoutInflater, componentsType, name, isMust, bean.getComponentsContentJson());
            } else if ("positioning".equals(componentsType)) {
                //定位类型
                childView = layoutInflater.inflate(R.layout.layout_add_daily_work_location_type, null);
                TextView tvTextLocationType = childView.findViewById(R.id.tv_text_location_type);
                TextView tvIsMustLocationType = childView.findViewById(R.id.tv_is_must_location_type);
                TextView tvLocationLocationType = childView.findViewById(R.id.tv_location_location_type);
                ImageView ivRefreshLocationType = childView.findViewById(R.id.iv_refresh_location_type);
                // The refresh icon behaves as on the other builders: permission first, then a
                // spinning fix into this row.
                ivRefreshLocationType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!BtnFastClickUtils.isFastClick()) {
                            if (XXPermissions.isGranted(AddDailyWorkActivity.this, Permission.ACCESS_FINE_LOCATION)) {
                                checkLocationPermission(tvLocationLocationType, ivRefreshLocationType);
                            } else {
                                showLocationTip(tvLocationLocationType, ivRefreshLocationType);
                            }
                        }
                    }
                });
                if (isMust == 0) {
                    tvIsMustLocationType.setVisibility(View.INVISIBLE);
                }
                tvTextLocationType.setText(name);

                lltContainer.addView(childView);

                // Fetches a fresh fix as soon as the copied row is built, so the new entry shows
                // the current address rather than the copied one; without permission the tip
                // dialog appears during form building.
                if (XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION)) {
                    checkLocationPermission(tvLocationLocationType, ivRefreshLocationType);
                } else {
                    showLocationTip(tvLocationLocationType, ivRefreshLocationType);
                }
            } else if ("file".equals(componentsType)) {
                //文件
                childView = layoutInflater.inflate(R.layout.layout_add_daily_work_file_type, null);
                TextView tvNameFileType = childView.findViewById(R.id.tv_name_file_type);
                tvNameFileType.setText(name+"（附件最大限制为100MB）");
                TextView tvIsMustFileType = childView.findViewById(R.id.tv_is_must_file_type);
                if (isMust == 0) {
                    tvIsMustFileType.setVisibility(View.INVISIBLE);
                }
                ImageView ivSelectFileType = childView.findViewById(R.id.iv_select_file_type);
                ivSelectFileType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!BtnFastClickUtils.isFastClick()) {
                            if (XXPermissions.isGranted(AddDailyWorkActivity.this, Permission.MANAGE_EXTERNAL_STORAGE)) {
                                checkFilePermission();
                            } else {
                                showFileTip();
                            }
                        }
                    }
                });
                RecyclerView rvFileType = childView.findViewById(R.id.rv_file_type_add_daily_work);
                rvFileType.setLayoutManager(new LinearLayoutManager(AddDailyWorkActivity.this));
                // A fresh adapter for the copy; only files uploaded now reach fileUrlList and the
                // saved attachments are not carried over.
                fileRvAdapter = new FileShowRvAdapter(null);
                rvFileType.setAdapter(fileRvAdapter);
                fileRvAdapter.addChildClickViewIds(R.id.iv_del_file_show_item);
                // Deleting by position keeps fileUrlList and the shown names at matching indexes.
                fileRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        if (!BtnFastClickUtils.isFastClick()) {
                            if (view.getId() == R.id.iv_del_file_show_item) {
                                fileUrlList.remove(position);
                                fileRvAdapter.getData().remove(position);
                                fileRvAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
                lltContainer.addView(childView);
            } else if ("photo".equals(componentsType)) {
                //照片
                int photosNumberMax = bean.getPhotosNumberMax(); //照片可上传的最大数
                childView = layoutInflater.inflate(R.layout.layout_add_daily_work_photo_type, null);
                TextView tvNamePhotoType = childView.findViewById(R.id.tv_name_photo_type);
                TextView tvIsMustPhotoType = childView.findViewById(R.id.tv_is_must_photo_type);
                RecyclerView rvPhotoTypeAddDailyWork = childView.findViewById(R.id.rv_photo_type_add_daily_work);
                // Stores this row's photo ordinal so camera results land in the matching
                // uploadImageMap list.
                rvPhotoTypeAddDailyWork.setTag(photoIndex);
                FullyGridLayoutManager manager = new FullyGridLayoutManager(AddDailyWorkActivity.this, 4, GridLayoutManager.VERTICAL, false);
                rvPhotoTypeAddDailyWork.setLayoutManager(manager);// 每行显示个数
                RecyclerView.ItemAnimator itemAnimator = rvPhotoTypeAddDailyWork.getItemAnimator();
                if (itemAnimator != null) {
                    ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
                }
                rvPhotoTypeAddDailyWork.addItemDecoration(new GridSpacingItemDecoration(4,
                        DensityUtil.dip2px(AddDailyWorkActivity.this, 8), false));
                List<String> photoList = new ArrayList<>();
                // Photos are not copied: the grid starts empty with room for photosNumberMax
                // shots.
                GridImageAdapter adapterAttachmentC = new GridImageAdapter(AddDailyWorkActivity.this, photoList,photoIndex);
                adapterAttachmentC.setSelectMax(photosNumberMax);
                rvPhotoTypeAddDailyWork.setAdapter(adapterAttachmentC);
                // The adapter and uploadImageMap hold separate lists here, so uploadFile appends
                // each new URL to both and they grow together.
                List<String> imageList = new ArrayList<>();
                uploadImageMap.put(photoIndex,imageList);
                photoIndex++;
                adapterAttachmentC.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        int tag = adapterAttachmentC.getTag();
                        List<String> picList = uploadImageMap.get(tag);
                        previewPic(position,picList);
                    }

                    @Override
                    public void onItemDel(int position) {
                        int tag = adapterAttachmentC.getTag();
                        // A delete beyond the uploaded photos is ignored; otherwise the URL leaves
                        // both lists and the count is rewritten.
                        if (position < uploadImageMap.get(tag).size()) {
                            List<String> imageList = uploadImageMap.get(tag);
                            imageList.remove(position);
                            adapterAttachmentC.remove(position);
                            adapterAttachmentC.notifyDataSetChanged();
                            tvNamePhotoType.setText(name+"("+imageList.size()+"/"+photosNumberMax+")");
                        }
                    }

                    @Override
                    public void openPicture() {
                        // The camera flow starts directly when the CAMERA permission is already
                        // held, else after the tip dialog.
                        if (XXPermissions.isGranted(AddDailyWorkActivity.this, Permission.CAMERA)){
                            checkPermissionAndSelectPhoto(rvPhotoTypeAddDailyWork, adapterAttachmentC,tvNamePhotoType,photosNumberMax,name);
                        }else {
                            showCameraTip(rvPhotoTypeAddDailyWork, adapterAttachmentC,tvNamePhotoType,photosNumberMax,name);
                        }
                    }
                });
                if (isMust == 0) {
                    tvIsMustPhotoType.setVisibility(View.INVISIBLE);
                }
                // The count starts at zero out of photosNumberMax.
                tvNamePhotoType.setText(name+"(0/"+photosNumberMax+")");

                lltContainer.addView(childView);
            }
        }
    }


    // A kept drop-down or check-box value, shown as it was: the record holds no options to choose from.
    private void addSavedChoiceView(LayoutInflater layoutInflater, String componentsType, String name, int isMust, String value) {
        // One helper for both kinds: the flag picks the layout and its ids, so label, required
        // marker and value land in the views submit later reads, tv_value_dropdown_type or
        // tv_value_checkbox_type.
        boolean dropdown = "dropdown".equals(componentsType);
        View childView = layoutInflater.inflate(dropdown ? R.layout.layout_add_daily_work_dropdown_type : R.layout.layout_add_daily_work_checkbox_type, null);
        // The required marker stays visible unless isMust is 0.
        childView.findViewById(dropdown ? R.id.tv_is_must_dropdown_type : R.id.tv_is_must_checkbox_type).setVisibility(isMust == 0 ? View.INVISIBLE : View.VISIBLE);
        ((TextView) childView.findViewById(dropdown ? R.id.tv_text_dropdown_type : R.id.tv_text_checkbox_type)).setText(name);
        ((TextView) childView.findViewById(dropdown ? R.id.tv_value_dropdown_type : R.id.tv_value_checkbox_type)).setText(value);
        lltContainer.addView(childView);
    }

    //查询配置的模板数据
    private void getTemplateSingle() {
        // Asks the server for the template named by businessType with fixed filter values, then
        // builds add-mode rows from its component list. Rows appear only for code 0 with non-null
        // data and a non-null component list; code 2 sends the user to log in again, and a
        // transport failure is only logged.
        TemplateSingleParam param = new TemplateSingleParam();
        param.setTemplateId(businessType);
        param.setTemplateName("");
        param.setTemplateState(1);
        param.setPublishStatus(-1);
        param.setUseType(3);

        EasyHttp.post(this)
                .api(new TemplateSingleApi())
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<TemplateSingleApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(TemplateSingleApi.Bean data) {
                        super.onHttpSuccess(data);
                        int code = data.getCode();
                        String message = data.getMessage();
                        Toaster.show(message);
                        // Code 0 builds the form; a success with no data or no component list
                        // leaves the screen empty.
                        if (code == 0) {
                            TemplateSingleApi.Bean.DataBean bean = data.getData();
                            if (bean != null) {
                                templatList = bean.getTemplatComponentsList();
                                if (templatList != null) {
                                    addView();
                                }
                            }
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(AddDailyWorkActivity.this, message);
                        } else {
                            Toaster.show(message);
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取单个模板失败");
                    }
                });
    }

    /**
     * Builds blank add-mode rows from templatList. Unlike the saved-record builders it uses a
     * separate layout for number and datetime rows, defaults dates to now, and gives dropdown and
     * checkbox rows live pickers fed by the template's option JSON. Each component of a handled
     * type still yields one param bean and one row, and photoIndex numbers photo rows only.
     */
    private void addView() {
        View childView;
        int photoIndex = 0;

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < templatList.size(); i++) {
            TemplateSingleApi.Bean.DataBean.TemplatComponentsListBean bean = templatList.get(i);
            String componentsName = bean.getComponentsName();
            String componentsType = bean.getComponentsType();
            String name = bean.getName(); //组件名称
            int isMust = bean.getIsMust();

            AddOrUpdateDailyWorkParam.SaveBusinessContentParamsBean paramsBean = new AddOrUpdateDailyWorkParam.SaveBusinessContentParamsBean();
            // In add mode the template component's own id becomes the attribute id sent with its
            // value.
            paramsBean.setAttributeId(bean.getId());
            paramsBean.setTemplateId(bean.getTemplateId());
            paramsBean.setComponentsId(bean.getComponentsId());
            paramsBean.setComponentsName(componentsName);
            paramsBean.setComponentsType(componentsType);
            paramsBean.setName(bean.getName());
            paramBeanList.add(paramsBean);

            childTypeList.add(componentsType);

            //文本类型
            if ("text".equals(componentsType)) {
                childView = layoutInflater.inflate(R.layout.layout_add_daily_work_et_text_type, null);
                TextView tvTextEtTextType = childView.findViewById(R.id.tv_text_et_text_type);
                TextView tvIsMustEtTextType = childView.findViewById(R.id.tv_is_must_et_text_type);
                EditText etInputTextType = childView.findViewById(R.id.et_input_text_type);
                if (isMust == 0) {
                    tvIsMustEtTextType.setVisibility(View.INVISIBLE);
                }
                tvTextEtTextType.setText(name);
                lltContainer.addView(childView);

            }
            else if ("number".equals(componentsType)) {
                //数字类型
                if (!TextUtils.isEmpty(name) && name.contains("本月累积发货达成")) {
                    calculationFormula = bean.getCalculationFormula();
                    View view = layoutInflater.inflate(R.layout.layout_daily_work_text_type, null);
                    TextView tvKeyTextType = view.findViewById(R.id.tv_key_text_type);
                    TextView tvValueTextType = view.findViewById(R.id.tv_value_text_type);
                    tvKeyTextType.setText(name);
                    tvValueTextType.setHint("自动计算");
                    tvValueTextType.setHintTextColor(getResources().getColor(R.color.color_hint));
                    lltContainer.addView(view);
                } else {
                    // The number layout reuses the id et_input_text_type for its EditText, which
                    // lets submit read text and number rows with one lookup.
                    childView = layoutInflater.inflate(R.layout.layout_add_daily_work_et_number_type, null);
                    TextView tvTextEtNumberType = childView.findViewById(R.id.tv_text_et_number_type);
                    TextView tvIsMustEtNumberType = childView.findViewById(R.id.tv_is_must_et_number_type);
                    EditText etInputTextType = childView.findViewById(R.id.et_input_text_type);

                    if (isMust == 0) {
                        tvIsMustEtNumberType.setVisibility(View.INVISIBLE);
                    }
                    // Four names mark the distance row in add mode; if several rows match, the
                    // last one built wins.
                    if ("计算里程".equals(name) || "里程数".equals(name) || "里程".equals(name) || "行使里程".equals(name)) {
                        etCalculateDistance = etInputTextType;
                    }
                    // Same recomputation as the saved-record builders. startKm and endKm start
                    // null in add mode, so nothing is written until both ends have text; for
                    // example typing start 80 and then end 95 writes the formatted 15.
                    etInputTextType.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            try {
                            if ("出发里程".equals(name)) {
                                startKm = s.toString().trim();
                                if (!TextUtils.isEmpty(endKm) && !TextUtils.isEmpty(startKm)) {
                                    double start = Double.parseDouble(startKm);
                                    double sub = ArithUtil.sub(Double.parseDouble(endKm), start);
                                    String formatDouble = ArithUtil.getTwoPointDouble(sub);
                                    if (etCalculateDistance != null) {
                                        etCalculateDistance.setText(formatDouble);
                                    }
                                }
                            } else if ("结束里程".equals(name)) {
                                endKm = s.toString().trim();
                                if (!TextUtils.isEmpty(startKm) && !TextUtils.isEmpty(endKm)) {
                                    double start = Double.parseDouble(startKm);
                                    double sub = ArithUtil.sub(Double.parseDouble(endKm), start);
                                    String formatDouble = ArithUtil.getTwoPointDouble(sub);
                                    if (etCalculateDistance != null) {
                                        etCalculateDistance.setText(formatDouble);
                                    }
                                }
                            }
                            } catch (NumberFormatException e) {
                                LogUtils.d("里程格式不正确:" + e.getMessage());
                            }
                        }
                    });
                    tvTextEtNumberType.setText(name);

                    lltContainer.addView(childView);
                }

            } else if ("date".equals(componentsType)) {
                //日期类型
                childView = layoutInflater.inflate(R.layout.layout_add_daily_work_date_type, null);
                TextView tvTextDateType = childView.findViewById(R.id.tv_text_date_type);
                TextView tvIsMustDateType = childView.findViewById(R.id.tv_is_must_date_type);
                TextView tvSelectTimeDateType = childView.findViewById(R.id.tv_select_date_type);
                // Opens the day picker for this row; fast repeat taps are dropped.
                tvSelectTimeDateType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!BtnFastClickUtils.isFastClick()) {
                            showDatePick(name, tvSelectTimeDateType);
                        }
                    }
                });
                if (isMust == 0) {
                    tvIsMustDateType.setVisibility(View.INVISIBLE);
                }
                // Defaults to today's date in yyyy-MM-dd, the same shape the picker writes.
                tvSelectTimeDateType.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                tvTextDateType.setText(name);
                lltContainer.addView(childView);

            } else if ("datetime".equals(componentsType)) {
                //日期时间类型
                childView = layoutInflater.inflate(R.layout.layout_add_daily_work_datetime_type, null);
                TextView tvTextDatetimeType = childView.findViewById(R.id.tv_text_datetime_type);
                TextView tvIsMustDatetimeType = childView.findViewById(R.id.tv_is_must_datetime_type);
                // The datetime layout reuses the date row's value id tv_select_date_type, so
                // submit reads both kinds with one lookup.
                TextView tvSelectTimeDatetimeType = childView.findViewById(R.id.tv_select_date_type);
                tvSelectTimeDatetimeType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!BtnFastClickUtils.isFastClick()) {
                            showDateTimePick(name, tvSelectTimeDatetimeType);
                        }
                    }
                });
                if (isMust == 0) {
                    tvIsMustDatetimeType.setVisibility(View.INVISIBLE);
                }
                // Defaults to the current time including seconds; values picked later always end
                // in :00.
                tvSelectTimeDatetimeType.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                tvTextDatetimeType.setText(name);
                lltContainer.addView(childView);

            } else if ("dropdown".equals(componentsType)) {
                //下拉框类型
                childView = layoutInflater.inflate(R.layout.layout_add_daily_work_dropdown_type, null);
                TextView tvTextDropdownType = childView.findViewById(R.id.tv_text_dropdown_type);
                TextView tvIsMustDropdownType = childView.findViewById(R.id.tv_is_must_dropdown_type);
                TextView tvValueDropdownType = childView.findViewById(R.id.tv_value_dropdown_type);
                // Parses the option JSON on every tap: each array element becomes a DropdownBean
                // and its value one picker option. A blank option string opens nothing, while an
                // empty array reaches showSelect, which only shows a no-data toast.
                tvValueDropdownType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!BtnFastClickUtils.isFastClick()) {
                            String dropdownValue = bean.getDropdownValue();
                            if (!TextUtils.isEmpty(dropdownValue)) {
                                JSONArray jsonArray = JSON.parseArray(dropdownValue);
                                List<String> datas = new ArrayList<>();
                                for (int j = 0; j < jsonArray.size(); j++) {
                                    Object o = jsonArray.get(j);
                                    DropdownBean dropdownBean = JSONObject.parseObject(o.toString(), DropdownBean.class);
                                    if (dropdownBean != null) {
                                        datas.add(dropdownBean.getValue());
                                    }
                                }
                                showSelect(datas, name, tvValueDropdownType);
                            }
                        }
                    }
                });
                if (isMust == 0) {
                    tvIsMustDropdownType.setVisibility(View.INVISIBLE);
                }
                tvTextDropdownType.setText(name);
                lltContainer.addView(childView);

            } else if ("checkbox".equals(componentsType)) {
                //复选框类型
                childView = layoutInflater.inflate(R.layout.layout_add_daily_work_checkbox_type, null);
                TextView tvTextCheckboxType = childView.findViewById(R.id.tv_text_checkbox_type);
                TextView tvIsMustCheckboxType = childView.findViewById(R.id.tv_is_must_checkbox_type);
                TextView tvValueCheckboxType = childView.findViewById(R.id.tv_value_checkbox_type);
                // Builds the option beans from the checkbox JSON on every tap and opens
                // CheckBoxDialog on them; a blank option string opens nothing.
                tvValueCheckboxType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!BtnFastClickUtils.isFastClick()) {
                            String checkboxValue = bean.getCheckboxValue();
                            if (!TextUtils.isEmpty(checkboxValue)) {
                                JSONArray jsonArray = JSON.parseArray(checkboxValue);
                                List<DropdownBean> datas = new ArrayList<>();
                                for (int j = 0; j < jsonArray.size(); j++) {
                                    Object o = jsonArray.get(j);
                                    DropdownBean dropdownBean = JSONObject.parseObject(o.toString(), DropdownBean.class);
                                    if (dropdownBean != null) {
                                        datas.add(dropdownBean);
                                    }
                                }
                                CheckBoxDialog ckDialog = new CheckBoxDialog(AddDailyWorkActivity.this, datas, name);
                                ckDialog.show();
                                ckDialog.setOnClickListener(new CheckBoxDialog.DialogClickListener() {
                                    @Override
                                    public void onClickConfirm(List<DropdownBean> dataList) {
                                        // Confirming with nothing checked leaves the dialog open
                                        // and the previous value in place. Otherwise the values
                                        // are joined by commas in the dialog's returned order, for
                                        // example A and C give "A,C", and the dialog closes.
                                        if (dataList.size() > 0) {
                                            String stringValue = "";
                                            for (int k = 0; k < dataList.size(); k++) {
                                                DropdownBean dropdownBean = dataList.get(k);
                                                if (k == 0) {
                                                    stringValue = dropdownBean.getValue();
                                                } else {
                                                    stringValue = stringValue + "," + dropdownBean.getValue();
                                                }
                                            }
                                            tvValueCheckboxType.setText(stringValue);
                                            ckDialog.dismiss();
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
                if (isMust == 0) {
                    tvIsMustCheckboxType.setVisibility(View.INVISIBLE);
                }
                tvTextCheckboxType.setText(name);
                lltContainer.addView(childView);

            } else if ("positioning".equals(componentsType)) {
                //定位类型
                childView = layoutInflater.inflate(R.layout.layout_add_daily_work_location_type, null);
                TextView tvTextLocationType = childView.findViewById(R.id.tv_text_location_type);
                TextView tvIsMustLocationType = childView.findViewById(R.id.tv_is_must_location_type);
                TextView tvLocationLocationType = childView.findViewById(R.id.tv_location_location_type);
                ImageView ivRefreshLocationType = childView.findViewById(R.id.iv_refresh_location_type);
                // The refresh icon fetches a new fix into this row, asking for permission first
                // when needed.
                ivRefreshLocationType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!BtnFastClickUtils.isFastClick()) {
                            if (XXPermissions.isGranted(AddDailyWorkActivity.this, Permission.ACCESS_FINE_LOCATION)) {
                                checkLocationPermission(tvLocationLocationType, ivRefreshLocationType);
                            } else {
                                showLocationTip(tvLocationLocationType, ivRefreshLocationType);
                            }
                        }
                    }
                });
                if (isMust == 0) {
                    tvIsMustLocationType.setVisibility(View.INVISIBLE);
                }
                tvTextLocationType.setText(name);

                lltContainer.addView(childView);

                // Requests a fix as soon as the row is built so it shows the current address
                // without a tap; without permission the tip dialog appears while the form loads.
                if (XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION)) {
                    checkLocationPermission(tvLocationLocationType, ivRefreshLocationType);
                } else {
                    showLocationTip(tvLocationLocationType, ivRefreshLocationType);
                }
            } else if ("file".equals(componentsType)) {
                //文件
                childView = layoutInflater.inflate(R.layout.layout_add_daily_work_file_type, null);
                TextView tvNameFileType = childView.findViewById(R.id.tv_name_file_type);
                tvNameFileType.setText(name+"（附件最大限制为100MB）");
                TextView tvIsMustFileType = childView.findViewById(R.id.tv_is_must_file_type);
                if (isMust == 0) {
                    tvIsMustFileType.setVisibility(View.INVISIBLE);
                }
                ImageView ivSelectFileType = childView.findViewById(R.id.iv_select_file_type);
                // Storage permission gates the chooser, same as on the saved-record builders.
                ivSelectFileType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!BtnFastClickUtils.isFastClick()) {
                            if (XXPermissions.isGranted(AddDailyWorkActivity.this, Permission.MANAGE_EXTERNAL_STORAGE)) {
                                checkFilePermission();
                            } else {
                                showFileTip();
                            }
                        }
                    }
                });
                RecyclerView rvFileType = childView.findViewById(R.id.rv_file_type_add_daily_work);
                rvFileType.setLayoutManager(new LinearLayoutManager(AddDailyWorkActivity.this));
                // Each file row gets a new adapter; uploadFile(File) adds names to whichever
                // adapter was built last.
                fileRvAdapter = new FileShowRvAdapter(null);
                rvFileType.setAdapter(fileRvAdapter);
                fileRvAdapter.addChildClickViewIds(R.id.iv_del_file_show_item);
                // Deleting by position keeps fileUrlList and the adapter data aligned, so the next
                // submit sends only the remaining URLs.
                fileRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        if (!BtnFastClickUtils.isFastClick()) {
                            if (view.getId() == R.id.iv_del_file_show_item) {
                                fileUrlList.remove(position);
                                fileRvAdapter.getData().remove(position);
                                fileRvAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
                lltContainer.addView(childView);
            } else if ("photo".equals(componentsType)) {
                //图片类型
                int photosNumberMax = bean.getPhotosNumberMax();
                childView = layoutInflater.inflate(R.layout.layout_add_daily_work_photo_type, null);
                TextView tvNamePhotoType = childView.findViewById(R.id.tv_name_photo_type);
                TextView tvIsMustPhotoType = childView.findViewById(R.id.tv_is_must_photo_type);
                RecyclerView rvPhotoTypeAddDailyWork = childView.findViewById(R.id.rv_photo_type_add_daily_work);
                // The tag is the photo ordinal that selectDoorPhotograph reads to route uploads to
                // this row.
                rvPhotoTypeAddDailyWork.setTag(photoIndex);
                FullyGridLayoutManager manager = new FullyGridLayoutManager(AddDailyWorkActivity.this, 4, GridLayoutManager.VERTICAL, false);
                rvPhotoTypeAddDailyWork.setLayoutManager(manager);// 每行显示个数
                RecyclerView.ItemAnimator itemAnimator = rvPhotoTypeAddDailyWork.getItemAnimator();
                if (itemAnimator != null) {
                    ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
                }
                rvPhotoTypeAddDailyWork.addItemDecoration(new GridSpacingItemDecoration(4,
                        DensityUtil.dip2px(AddDailyWorkActivity.this, 8), false));
                List<String> photoList = new ArrayList<>();
                GridImageAdapter adapterAttachmentC = new GridImageAdapter(AddDailyWorkActivity.this, photoList,photoIndex);
                adapterAttachmentC.setSelectMax(photosNumberMax);
                rvPhotoTypeAddDailyWork.setAdapter(adapterAttachmentC);
                // The grid and uploadImageMap get separate lists, so a successful upload appends
                // the URL to both, and a delete removes it from both.
                List<String> imageList = new ArrayList<>();
                uploadImageMap.put(photoIndex,imageList);
                photoIndex++;
                adapterAttachmentC.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        int tag = adapterAttachmentC.getTag();
                        List<String> picList = uploadImageMap.get(tag);
                        previewPic(position,picList);
                    }

                    @Override
                    public void onItemDel(int position) {
                        int tag = adapterAttachmentC.getTag();
                        // Positions past the uploaded URLs are ignored.
                        if (position < uploadImageMap.get(tag).size()) {
                            List<String> imageList = uploadImageMap.get(tag);
                            imageList.remove(position);
                            adapterAttachmentC.remove(position);
                            adapterAttachmentC.notifyDataSetChanged();
                            tvNamePhotoType.setText(name+"("+imageList.size()+"/"+photosNumberMax+")");
                        }
                    }

                    @Override
                    public void openPicture() {
                        // With CAMERA already granted the camera flow starts; otherwise the tip
                        // dialog explains the request first.
                        if (XXPermissions.isGranted(AddDailyWorkActivity.this, Permission.CAMERA)){
                            checkPermissionAndSelectPhoto(rvPhotoTypeAddDailyWork, adapterAttachmentC,tvNamePhotoType,photosNumberMax,name);
                        }else {
                            showCameraTip(rvPhotoTypeAddDailyWork, adapterAttachmentC,tvNamePhotoType,photosNumberMax,name);
                        }
                    }
                });
                if (isMust == 0) {
                    tvIsMustPhotoType.setVisibility(View.INVISIBLE);
                }
                tvNamePhotoType.setText(name+"(0/"+photosNumberMax+")");

                lltContainer.addView(childView);
            }
        }
    }

    /**
     * Header buttons. When BtnFastClickUtils reports a fast click the tap is dropped. Both save
     * buttons go through submit; only "完成" enforces required fields, while "暂存" sends whatever is
     * filled in.
     */
    @Override
    public void onClick(View v) {
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_back_add_daily_work) { //返回 图标
            finish();
        } else if (id == R.id.btn_temporary_save_add_daily_work) { //暂存
            submit("暂存");
        } else if (id == R.id.btn_submit_add_daily_work) { //完成按钮
            submit("完成");
        }
    }

    /**
     * Collects every row's value into paramBeanList and posts the record. Row i is paired with
     * paramBeanList entry i and with entry i of templatList or businessContentResults for isMust,
     * so the builders' one-row-per-component order is a precondition. A failed required check
     * toasts and returns before any request, leaving earlier beans already filled; the next
     * attempt overwrites them.
     */
    private void submit(String dataStatus) {
        // The user id comes from MMKV key customerId, 0 when never stored.
        int customerId = MMKV.defaultMMKV().decodeInt("customerId");

        AddOrUpdateDailyWorkParam param = new AddOrUpdateDailyWorkParam();
        param.setId(recordId);
        param.setUserId(customerId);
        param.setBusinessType(businessType);
        param.setDataStatus(dataStatus);

        // Counts photo rows in the order the builders numbered them, so the k-th photo row reads
        // uploadImageMap key k.
        int photoIndex = 0;
        for (int i = 0; i < paramBeanList.size(); i++) {
            AddOrUpdateDailyWorkParam.SaveBusinessContentParamsBean paramsBean = paramBeanList.get(i);
            String componentsType = paramsBean.getComponentsType();
            String componentsName = paramsBean.getComponentsName();
            String name = paramsBean.getName();
            String attributeValue = "";
            EditText etInputTextType;
            TextView tvTextView=null;

            // The row view at the same index as the bean; value lookups below find widgets inside
            // it by id.
            View childView = lltContainer.getChildAt(i);
            int isMust = 0;
            //判断是否必填
            if ("add".equals(type)) {
                // isMust comes from the source list at the row's index; for an unrecognised mode
                // it stays 0, so nothing is required.
                TemplateSingleApi.Bean.DataBean.TemplatComponentsListBean templatComponentsListBean = templatList.get(i);
                isMust = templatComponentsListBean.getIsMust();
            } else if ("copyAdd".equals(type) || "edit".equals(type)) {
                SalesDailyApi.Bean.DataBean.PageListBean.BusinessContentResultsBean contentResultsBean = businessContentResults.get(i);
                isMust = contentResultsBean.getIsMust();
            }
            // A photo value is the uploaded URLs joined with commas, for example u1 and u2 give
            // "u1,u2". Only a "完成" save with isMust 1 rejects an empty list, and photos skip the
            // generic required check further down.
            if ("photo".equals(componentsType)) { //图片
                List<String> picList = uploadImageMap.get(photoIndex);
                if ("完成".equals(dataStatus) && isMust == 1 && picList.size() == 0) {
                    Toaster.showLong(name +"必须要传图片");
                    return;
                }
                for (int j = 0; j < picList.size(); j++) {
                    if (j==0){
                        attributeValue = picList.get(j);
                    }else {
                        attributeValue = attributeValue + "," + picList.get(j);
                    }
                }
                paramsBean.setComponentsContentJson(attributeValue);
                photoIndex++;
            } else{
                // Input rows of both kinds are found through the id et_input_text_type.
                if ("text".equals(componentsType)||"number".equals(componentsType)) {
                    etInputTextType = childView.findViewById(R.id.et_input_text_type);
                    // Sales daily rows: target and cumulative amounts are stored as they are read,
                    // and calculate runs once the other one is known. The achievement row only
                    // reads the stored rate, so it reflects this save only when both amount rows
                    // come before it in component order.
                    if ("销售日报".equals(moduleName)){
                        if (!TextUtils.isEmpty(name) && name.contains("本月发货目标")) {
                            attributeValue = etInputTextType.getText().toString().trim();
                            thisMonthDeliveryTarget = attributeValue;
                            if (!TextUtils.isEmpty(thisMonthCumulativeDelivery)) {
                                calculate();
                            }
                            // An empty target is sent as "0.00" while the stored field keeps the
                            // empty text.
                            if (TextUtils.isEmpty(thisMonthDeliveryTarget)) {
                                attributeValue = "0.00";
                            }
                        } else if (!TextUtils.isEmpty(name) && name.contains("本月累积发货金额")) {
                            attributeValue = etInputTextType.getText().toString().trim();
                            thisMonthCumulativeDelivery = attributeValue;
                            if (!TextUtils.isEmpty(thisMonthDeliveryTarget)) {
                                calculate();
                            }
                            // Same rule for the cumulative amount: empty text is sent as "0.00".
                            if (TextUtils.isEmpty(thisMonthCumulativeDelivery)) {
                                attributeValue = "0.00";
                            }
                        } else if (!TextUtils.isEmpty(name) && name.contains("本月累积发货达成")) {
                            // Sends the last computed rate as text, for example 25.0; with no
                            // calculation yet it is "0.0".
                            attributeValue = String.valueOf(thisMonthCumulativeDeliveryRate);
                            if (TextUtils.isEmpty(attributeValue)) {
                                attributeValue = "0.00";
                            }
                        } else {
                            attributeValue = etInputTextType.getText().toString().trim();
                        }
                    }else if ("用车申请".equals(moduleName)){
                        // Vehicle rows: a "完成" save needs both mileage ends filled, and every row
                        // sends its trimmed text.
                        attributeValue = etInputTextType.getText().toString().trim();
                        if ("出发里程".equals(name)) {
                            if (TextUtils.isEmpty(attributeValue)&&"完成".equals(dataStatus)){
                                Toaster.showLong("出发里程不能为空");
                                return;
                            }
                        }else if ("结束里程".equals(name)){
                            if ("完成".equals(dataStatus)&&TextUtils.isEmpty(attributeValue)){
                                Toaster.showLong("结束里程不能为空");
                                return;
                            }

                        }
                    }else {
                        // In other modules every input row sends its trimmed text.
                        attributeValue = etInputTextType.getText().toString().trim();
                    }

                }else if ("date".equals(componentsType)||"datetime".equals(componentsType)){ //日期 日期时间
                    // Date and datetime rows both keep their value in tv_select_date_type.
                    tvTextView = childView.findViewById(R.id.tv_select_date_type);
                    attributeValue = tvTextView.getText().toString();
                }else if ("dropdown".equals(componentsType)) { //下拉框
                    tvTextView = childView.findViewById(R.id.tv_value_dropdown_type);
                    attributeValue = tvTextView.getText().toString();
                }else if ("checkbox".equals(componentsType)) {//复选框
                    tvTextView = childView.findViewById(R.id.tv_value_checkbox_type);
                    attributeValue = tvTextView.getText().toString();
                }else if ("positioning".equals(componentsType)) { //定位
                    // A positioning row sends the address text it currently shows.
                    tvTextView = childView.findViewById(R.id.tv_location_location_type);
                    attributeValue = tvTextView.getText().toString();
                }else if ("file".equals(componentsType)) { //附件
                    // Attachments are the uploaded URLs joined with commas, for example two
                    // uploads give "u1,u2"; with none the value stays empty.
                    if (fileUrlList.size() > 0) {
                        for (int j = 0; j < fileUrlList.size(); j++) {
                            if (j == 0) {
                                attributeValue = fileUrlList.get(j);
                            } else {
                                attributeValue = attributeValue + "," + fileUrlList.get(j);
                            }
                        }
                    }
                }

                // Generic required rule: a "完成" save stops at the first required non-photo row
                // whose value is empty, toasting that row's name.
                if ("完成".equals(dataStatus)&&isMust==1){
                    if (TextUtils.isEmpty(attributeValue)){
                        Toaster.showLong(name+"必填");
                        return;
                    }
                }
                paramsBean.setComponentsContentJson(attributeValue);
            }
        }
        // The same bean list goes out on every save, now carrying the values read above.
        param.setSaveBusinessContentParams(paramBeanList);

        String json = new Gson().toJson(param);
        LogUtils.d("json:" + json);

        // type is handed to AddOrUpdateDailyWorkApi, so the request depends on whether this is an
        // add, an edit or a copy.
        EasyHttp.post(this)
                .api(new AddOrUpdateDailyWorkApi(type))
                .json(json)
                .request(new HttpCallbackProxy<AddOrUpdateDailyWorkApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(AddOrUpdateDailyWorkApi.Bean data) {
                        super.onHttpSuccess(data);
                        int code = data.getCode();
                        String message = data.getMessage();
                        Toaster.show(message);
                        // On code 0 the caller receives result code 227; a copied record also
                        // closes DailyWorkDetailActivity, and a launch from WaitDoWorkActivity
                        // posts the DeleteAddDailyWorkMsg string on EventBus before this screen
                        // finishes. Code 2 asks for a new login and keeps the screen open.
                        if (code == 0) {
                            setResult(227);
                            if ("copyAdd".equals(type)){
                                ActivityUtils.finishActivity(DailyWorkDetailActivity.class);
                            }
                            if ("WaitDoWorkActivity".equals(from)){
                                EventBus.getDefault().post("DeleteAddDailyWorkMsg");
                            }

                            finish();
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(AddDailyWorkActivity.this, message);
                        }

                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("新增某一个日常办公内容失败");
                    }
                });
    }


    /**
     * 计算本月累积发货达成金额
     */
    private void calculate() {
        //本月累积发货达成
        if (!TextUtils.isEmpty(calculationFormula)) {
            // Chooses the division scale from the second comma part of calculationFormula,
            // checking digits in the order 1, 2, 3, 4: "x,1" gives 3, "x,3" gives 5, and "x,12"
            // gives 3 because 1 is checked first. Any other text, or a formula without exactly two
            // parts, keeps 4. The rate is ArithUtil.divStr(cumulative, target, scale) times 100,
            // so if divStr returns 0.25 for 30 over 120 the stored rate is 25.0; with no formula
            // the rate is left unchanged.
            String[] calculationSplit = calculationFormula.split(",");
            int bit = 4;
            if (calculationSplit.length == 2) {
                String bitStr = calculationSplit[1];
                if (!TextUtils.isEmpty(bitStr)) {
                    if (bitStr.contains("1")) {
                        bit = 3;
                    } else if (bitStr.contains("2")) {
                        bit = 4;
                    } else if (bitStr.contains("3")) {
                        bit = 5;
                    } else if (bitStr.contains("4")) {
                        bit = 6;
                    }
                }
            }
            //格式化保留bit 位小数
            thisMonthCumulativeDeliveryRate = ArithUtil.mul(ArithUtil.divStr(thisMonthCumulativeDelivery, thisMonthDeliveryTarget, bit), 100.0);
        }
    }

    /**
     * 弹出 需要位置定位权限的提示
     */
    private void showLocationTip(TextView tvLocationLocationType, ImageView ivRefreshLocationType) {
        // Explains why location is needed, naming the screen by its title. Only the positive
        // button leads to the permission request; the negative one just closes. The two views may
        // be null, as from initData, in which case a later fix only refreshes address.
        String tvTitle = this.tvTitle.getText().toString();
        new AlertDialog.Builder(AddDailyWorkActivity.this)
                .setTitle("提示")
                .setMessage(tvTitle+"需要获取当前位置，以便记录位置，是否开启定位权限")
                .setNegativeButton("不开启", null)
                .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkLocationPermission(tvLocationLocationType, ivRefreshLocationType);
                    }
                }).create().show();
    }
    /**
     * 弹出 需要相机权限和存储权限的提示
     */
    private void showCameraTip(RecyclerView rvPhotoTypeAddDailyWork, GridImageAdapter adapterAttachmentC, TextView tvNamePhotoType, int photosNumberMax, String name) {
        // Asks before the camera and image permission request; accepting continues into
        // checkPermissionAndSelectPhoto with the same row arguments, so the shot still reaches the
        // right grid.
        new AlertDialog.Builder(AddDailyWorkActivity.this)
                .setTitle("提示")
                .setMessage("上传照片需要相机权限和读取相册权限，是否开启相机和读取相册权限")
                .setNegativeButton("不开启", null)
                .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkPermissionAndSelectPhoto(rvPhotoTypeAddDailyWork, adapterAttachmentC,tvNamePhotoType,photosNumberMax,name);
                    }
                }).create().show();
    }
    /**
     * 弹出 需要文件读写权限的提示
     */
    private void showFileTip() {
        // Asks before requesting storage management; accepting runs checkFilePermission, which
        // opens the chooser once granted.
        new AlertDialog.Builder(AddDailyWorkActivity.this)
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

    /**
     * 申请定位权限
     */
    private void checkLocationPermission(TextView tvLocationLocationType, ImageView ivRefreshLocationType) {
        // Requests coarse and fine location and fetches only when every requested permission is
        // granted. If a refresh icon is given it spins once per second without end, and
        // getLocation cancels that spin on success or failure. Denial only toasts.
        XXPermissions.with(this)
                .permission(Permission.ACCESS_COARSE_LOCATION)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        LogUtils.d("获得定位权限");
                        if (all) {
                            RotateAnimation animation = null;
                            if (ivRefreshLocationType != null) {
                                animation = new RotateAnimation(0, 360,
                                        Animation.RELATIVE_TO_SELF, 0.5f,
                                        Animation.RELATIVE_TO_SELF, 0.5f);
                                animation.setDuration(1000);
                                animation.setRepeatCount(Animation.INFINITE);
                                ivRefreshLocationType.startAnimation(animation);
                                animation.start();
                            }
                            getLocation(tvLocationLocationType, animation);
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
     * Asks the SDK for one fresh fix with callbacks on the main looper, so it can write to views
     * directly. On success it stores the composed address and writes it into the row when one was
     * given; on failure address keeps its previous value. Toasts appear only when an animation was
     * passed, which is the case for a refresh started from a row.
     */
    private void getLocation(TextView tvLocationLocationType, RotateAnimation animation) {
        TencentLocationManager locationManager = TencentLocationManager.getInstance(this);
        locationManager.requestSingleFreshLocation(null, new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
                // A non-OK code or a null location counts as failure, and the spinner stops if
                // there is one.
                if (i != TencentLocation.ERROR_OK || tencentLocation == null) {
                    LogUtils.d("定位失败:" + i + "," + s);
                    if (animation != null) {
                        animation.cancel();
                        Toaster.showLong("定位失败");
                    }
                    return;
                }
                //省 名称
                String province = tencentLocation.getProvince();
                if (TextUtils.isEmpty(province)) {
                    province = "";
                }
                //市 名称
                String city = tencentLocation.getCity();
                if (TextUtils.isEmpty(city)) {
                    city = "";
                }
                //区域 名称
                String district = tencentLocation.getDistrict();
                if (TextUtils.isEmpty(district)) {
                    district = "";
                }
                //街道 名称
                String street = tencentLocation.getStreet();
                if (TextUtils.isEmpty(street)) {
                    street = "";
                }
                //门牌号 名称
                String streetNo = tencentLocation.getStreetNo();
                if (TextUtils.isEmpty(streetNo)) {
                    streetNo = "";
                }
                //地点名
                String name = tencentLocation.getName();
                if (TextUtils.isEmpty(name)) {
                    name = "";
                }

                // Empty parts become "" so the joined text never contains "null"; the parts are
                // joined without separators, and if every part is empty the SDK's full address
                // string is used instead.
                address = province + city + district + street + streetNo + name;
                if (TextUtils.isEmpty(address)){
                    address = tencentLocation.getAddress();
                }
                double longitude = tencentLocation.getLongitude();
                double latitude = tencentLocation.getLatitude();
                LogUtils.d("address:" + address);
                LogUtils.d(tencentLocation.toString());
                if (animation!=null){
                    animation.cancel();
                    Toaster.showLong("位置已更新");
                }
                if (tvLocationLocationType!=null){
                    tvLocationLocationType.setText(address);
                }
            }

            @Override
            public void onStatusUpdate(String s, int i, String s1) {
                LogUtils.d("name:" + s + ",status:" + i + ",desc:" + s1);
            }
        }, Looper.getMainLooper());

    }

    /**
     * 申请 相机权限和读取相册权限
     */
    private void checkPermissionAndSelectPhoto(RecyclerView rvPhotoTypeAddDailyWork, GridImageAdapter adapterAttachmentC, TextView tvNamePhotoType, int photosNumberMax, String name) {
        // Requests image reading and camera together. A partial grant offers the app's permission
        // settings page and stops there. With both granted it scans rows in order for the first
        // text row named 门店名称, 所在晒场或加工厂名称 or 客户名称, uses its text as the watermark's first line,
        // and refuses to open the camera while that text is empty; a text row named 出发照片 or 结束照片
        // instead needs a known address. With no such row the first line is empty.
        XXPermissions.with(this)
                .permission(Permission.READ_MEDIA_IMAGES)
                .permission(Permission.CAMERA).request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            new AlertDialog.Builder(AddDailyWorkActivity.this)
                                    .setTitle("部分权限未被授予,请手动去授予一下")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            XXPermissions.startPermissionActivity(AddDailyWorkActivity.this, permissions);
                                        }
                                    }).create().show();
                            return;
                        }
                        String storeName = "";
                        String componentsName;
                        TextView tvTextView;
                        Integer isMust = 0;
                        //查询是否输入门店名称
                        for (int i = 0; i < paramBeanList.size(); i++) {
                            AddOrUpdateDailyWorkParam.SaveBusinessContentParamsBean bean = paramBeanList.get(i);
                            String componentsType = bean.getComponentsType();
                            LogUtils.d("componentsType:" + componentsType + ",componentsName:" + bean.getComponentsName());
                            // Row i pairs with paramBeanList entry i, as in submit.
                            View childView = lltContainer.getChildAt(i);
                            //判断是否必填
                            if ("add".equals(type)) {
                                TemplateSingleApi.Bean.DataBean.TemplatComponentsListBean componentsListBean = templatList.get(i);
                                isMust = componentsListBean.getIsMust();
                                componentsName = componentsListBean.getName(); //组件名称
                            } else if ("copyAdd".equals(type) || "edit".equals(type)) {
                                SalesDailyApi.Bean.DataBean.PageListBean.BusinessContentResultsBean contentResultsBean = businessContentResults.get(i);
                                isMust = contentResultsBean.getIsMust();
                                componentsName = contentResultsBean.getName(); //组件名称
                            }else {
                                componentsName = "";
                            }


                            if ("text".equals(componentsType)) { //文本类型
                                if ("门店名称".equals(componentsName)) { //获取门店名称
                                    tvTextView = childView.findViewById(R.id.et_input_text_type);
                                    storeName = tvTextView.getText().toString().trim();
                                    if (TextUtils.isEmpty(storeName)) {
                                        Toaster.showLong("请先填写门店名称");
                                        return;
                                    }
                                    // break stops at the first matching name, so later rows with
                                    // those names are not checked.
                                    break;
                                } else if ("所在晒场或加工厂名称".equals(componentsName)) {
                                    tvTextView = childView.findViewById(R.id.et_input_text_type);
                                    storeName = tvTextView.getText().toString().trim();
                                    if (TextUtils.isEmpty(storeName)) {
                                        Toaster.showLong("请先填写所在晒场或加工厂名称");
                                        return;
                                    }
                                    break;
                                } else if ("客户名称".equals(componentsName)) {
                                    tvTextView = childView.findViewById(R.id.et_input_text_type);
                                    storeName = tvTextView.getText().toString().trim();
                                    if (TextUtils.isEmpty(storeName)) {
                                        Toaster.showLong("请先填写客户名称");
                                        return;
                                    }
                                    break;
                                }else if ("出发照片".equals(componentsName) || "结束照片".equals(componentsName)) {
                                    if (TextUtils.isEmpty(address)){
                                        Toaster.showLong("未获取到定位,请稍后");
                                        return;
                                    }
                                    break;
                                }
                            }
                        }
                        LogUtils.d("获取权限成功");
                        // Reached only when the scan found no blocking empty field; the name found
                        // becomes the watermark's first line.
                        selectDoorPhotograph(rvPhotoTypeAddDailyWork, adapterAttachmentC,tvNamePhotoType,photosNumberMax,name,storeName);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        OnPermissionCallback.super.onDenied(permissions, never);
                        LogUtils.d("申请权限被拒绝");
                    }
                });
    }

    /**
     * Opens the camera rather than the gallery, with output under the Sandbox folder, Luban
     * compression, sandbox copying and the watermark listener. Each returned shot is uploaded to
     * the row whose photo ordinal is stored in the grid's tag.
     */
    private void selectDoorPhotograph(RecyclerView rvPhotoTypeAddDailyWork, GridImageAdapter adapterChild, TextView tvNamePhotoType, int photosNumberMax, String name,String storeName) {
        LogUtils.d("storeName:"+storeName);
         int tag = (int) rvPhotoTypeAddDailyWork.getTag();

        PictureSelector.create(AddDailyWorkActivity.this)
                .openCamera(SelectMimeType.ofImage())
                .setOutputCameraDir(getSandboxCameraOutputPath())
                .setCompressEngine(new ImageFileCompressEngine())
                .setSandboxFileEngine(new MeSandboxFileEngine())
                .setAddBitmapWatermarkListener(getAddBitmapWatermarkListener(storeName,moduleName+"("+name+")"))
                .forResult(new OnResultCallbackListener<LocalMedia>() {

                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result != null) {
                            //for循环每张图片的地址
                            LogUtils.d("selectList.size:" + result.size());
                            // Stops at the first entry with no path; shots after it are not
                            // uploaded.
                            for (int i = 0; i < result.size(); i++) {
                                LocalMedia media = result.get(i);
                                if (media == null || TextUtils.isEmpty(media.getPath())) {
                                    break;
                                }
                                String picPath = media.getPath();
                                String imagePath;
                                // Chooses which file to upload: a crop that was not then
                                // compressed, else the watermarked copy, else the untouched
                                // original when nothing was compressed, else the compressed file.
                                // picPath keeps the original path and is passed along to
                                // uploadFile.
                                if (media.isCut() && !media.isCompressed()) {
                                    // 裁剪过
                                    imagePath = media.getCutPath();
                                    LogUtils.d("裁剪过");
                                } else if (media.isWatermarkPath()) {
                                    // 添加了水印
                                    imagePath = media.getWatermarkPath();
                                    LogUtils.d("添加了水印");
                                } else if (!media.isCompressed() && !(media.isCut() && media.isCompressed())) {
                                    // 原图地址
                                    imagePath = media.getPath();
                                    LogUtils.d("既没裁剪又没压缩,还是原图");
                                } else {
                                    // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                                    imagePath = media.getCompressPath();
                                    LogUtils.d("压缩过,或者裁剪同时压缩过,以最终压缩过图片为准");
                                }
                                File file = new File(imagePath);
                                uploadFile(file,tag,adapterChild,tvNamePhotoType,photosNumberMax,name,picPath);

                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        LogUtils.d("选择图片取消了");
                    }
                });

    }


    /**
     * Captures address at the moment the camera opens; a fix that arrives later does not change
     * the watermark for this shot.
     */
    private OnBitmapWatermarkEventListener getAddBitmapWatermarkListener(String storeName,String name) {
        return new MeBitmapWatermarkEventListener(getSandboxMarkDir(),storeName,name,address);
    }

    /**
     * 自定义水印事件
     */
    private static class MeBitmapWatermarkEventListener implements OnBitmapWatermarkEventListener {
        /**
         * Directory from getSandboxMarkDir where watermarked copies are written.
         */
        private final String targetPath;
        /**
         * Caption parts fixed when the camera opens: the first line, the moduleName(component
         * name) label, and the address.
         */
        private String storeName;
        private final String name;
        private final String address;

        public MeBitmapWatermarkEventListener(String targetPath, String storeName, String name,String address) {
            this.targetPath = targetPath;
            this.storeName = storeName;
            this.name = name;
            this.address = address;
        }

        /**
         * Remote paths and videos are handed back with an empty result and get no mark. Images are
         * loaded through Glide at 0.6 size, captioned with five lines, saved as a JPEG at quality
         * 60 under targetPath, and the new path is reported through call.
         */
        @Override
        public void onAddBitmapWatermark(Context context, String srcPath, String mimeType, OnKeyValueResultCallbackListener call) {
            if (PictureMimeType.isHasHttp(srcPath) || PictureMimeType.isHasVideo(mimeType)) {
                call.onCallback(srcPath, "");
                return;
            }
            Glide.with(context)
                    .asBitmap()
                    .load(srcPath)
                    .sizeMultiplier(0.6f)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

                            //添加内容
                            Date now = new Date();
                            // 定义日期时间格式
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // 格式化日期时间
                            String formattedDateTime = sdf.format(now);
                            MMKV mmkv = MMKV.defaultMMKV();
                            // The user line comes from MMKV key CUSTOMER_NAME, empty when absent.
                            String customerName = mmkv.decodeString("CUSTOMER_NAME", "");
                            //晒场+时间
                            //客户名字
                            String text = storeName + "\n" + name + "\n" + customerName + " " + formattedDateTime + "\n" + address+"\n" + Build.BRAND + Build.MODEL+" "+ AppUtils.getAppVersionName();
                            // Caption text is 12dp converted to pixels.
                            int textSize = SizeUtils.dp2px(12);
                            //计算text高度
                            // 创建一个Paint对象
                            Paint paint = new Paint();
                            // 设置绘制文本的字体大小
                            paint.setTextSize(textSize);
                            // 获取字体的FontMetrics对象
                            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                            // 获取文本内容的高度
                            double textHeight = ArithUtil.mul(fontMetrics.bottom - fontMetrics.top, 5);
                            // Five caption lines need five font heights, each bottom minus top,
                            // plus a 20px margin. ImageUtil.addTextToImage gets x 40, y equal to
                            // the loaded height minus this offset, and offset plus 40. For example
                            // a 40px line height gives 200 plus 20, so on a 1000px-high bitmap y
                            // is 780 and the last argument 260.
                            int offset = (int) (20 + textHeight);
                            Bitmap watermarkBitmap = ImageUtil.addTextToImage(srcPath, text, textSize, Color.WHITE, 40, resource.getHeight() - offset, offset + 40);
                            // The marked bitmap is encoded into memory and recycled before the
                            // file write, so only the bytes are used afterwards.
                            watermarkBitmap.compress(Bitmap.CompressFormat.JPEG, 60, byteArrayOutputStream);
                            watermarkBitmap.recycle();
                            String watermarkPath = null;
                            FileOutputStream fos = null;
                            try {
                                // File names carry the Mark_ prefix from
                                // DateUtils.getCreateFileName; on an IOException watermarkPath
                                // stays null and call receives null for this source.
                                File file = new File(targetPath, DateUtils.getCreateFileName("Mark_") + ".jpg");
                                fos = new FileOutputStream(file);
                                fos.write(byteArrayOutputStream.toByteArray());
                                fos.flush();
                                watermarkPath = file.getAbsolutePath();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                PictureFileUtils.close(fos);
                                PictureFileUtils.close(byteArrayOutputStream);
                            }
                            if (call != null) {
                                call.onCallback(srcPath, watermarkPath);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            // A cleared or failed load reports an empty result for this source,
                            // the same as the skip path for remote images.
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
     * Forwards every result to ImagePicker, which is how the PickCallback set in chooseFile
     * receives the picked item.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 此部分是处理选择文件回调结果的代码
        ImagePicker.getInstance().onActivityResult(this, requestCode, resultCode, data); //必须在onActivityResult回调该方法
    }

    /**
     * 上传图片
     */
    private void uploadFile(File file, int tag, GridImageAdapter adapterChild, TextView tvNamePhotoType, int photosNumberMax, String name, String picPath) {
        // Uploads one camera shot. On code 0 the first returned URL is appended to the row's
        // uploadImageMap list and to the grid, and the count is rewritten from the grid's size,
        // for example name(3/9). A progress dialog spans the request; code 2 asks for a new login,
        // while other codes and failures only log or toast.
        EasyHttp.post(this)
                .api(new UploadImageApi(file))
                .request(new OnUpdateListener<UploadImageApi.Bean>() {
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

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        OnUpdateListener.super.onHttpFail(throwable);
                        LogUtils.d("onHttpFail图片上传失败:" + throwable.getMessage());
                    }

                    @Override
                    public void onUpdateProgressChange(int i) {
                        LogUtils.d("当前进度:" + i);
                    }

                    @Override
                    public void onUpdateSuccess(UploadImageApi.Bean data) {
                        LogUtils.d("图片上传成功,tag:" + tag);
                        if (data != null) {
                            int code = data.getCode();
                            if (code == 0) {
                                List<String> list = data.getData();
                                // A success with an empty URL list adds nothing and leaves the
                                // count unchanged.
                                if (list != null && list.size() > 0) {
                                    String imageUrl = list.get(0);
                                    List<String> imageList = uploadImageMap.get(tag);
                                    imageList.add(imageUrl);
                                    uploadImageMap.put(tag, imageList);
                                    adapterChild.getData().add(imageUrl);
                                    adapterChild.notifyDataSetChanged();
                                    tvNamePhotoType.setText(name + "(" + adapterChild.getData().size() + "/" + photosNumberMax + ")");
                                }
                            } else if (code == 2) {
                                ReLoginUtils.needReLogin(AddDailyWorkActivity.this, data.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onUpdateFail(Throwable throwable) {
                        LogUtils.d("onUpdateFail图片上传失败:" + throwable.getMessage());
                        Toaster.show(throwable.getMessage());
                    }
                });
    }

    /**
     * 图片压缩引擎
     */
    private static class ImageFileCompressEngine implements CompressFileEngine {

        /**
         * Compresses each source with Luban, skipping files under 100 KB, the ignoreBy threshold,
         * and reports each result keyed by its source. Output is named with a CMP_ prefix and the
         * source's extension, or .jpg when the path has no dot; for example a .png path keeps
         * .png. The filter compresses local image paths and otherwise anything but GIFs. A failed
         * compression reports null for that source.
         */
        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
            Luban.with(context).load(source).ignoreBy(100).setRenameListener(new OnRenameListener() {
                @Override
                public String rename(String filePath) {
                    int indexOf = filePath.lastIndexOf(".");
                    String postfix = indexOf != -1 ? filePath.substring(indexOf) : ".jpg";
                    return DateUtils.getCreateFileName("CMP_") + postfix;
                }
            }).filter(new CompressionPredicate() {
                @Override
                public boolean apply(String path) {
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
                        call.onCallback(source, null);
                    }
                }
            }).launch();
        }
    }

    private static class MeSandboxFileEngine implements UriToFileTransformEngine {

        /**
         * Copies each path into the app sandbox with SandboxTransformUtils and reports the copy's
         * path under the source path; with no callback it does nothing.
         */
        @Override
        public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType, OnKeyValueResultCallbackListener call) {
            if (call != null) {
                call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
            }
        }
    }

    /**
     * 预览图片
     *
     * @param position 图片所在位置
     * @param pic      待预览的图片列表
     */
    private void previewPic(int position, List<String> pic) {
        // Hands the URL list and the tapped index to WatchPicActivity; the cast works because the
        // lists callers pass are ArrayList instances.
        startActivity(new Intent(AddDailyWorkActivity.this, WatchPicActivity.class)
                .putExtra("pics", (Serializable) pic)
                .putExtra("currentItem",position));
    }

    /**
     * 获取相机输出的外部目录
     */
    private String getSandboxCameraOutputPath() {
        // Returns the app's external files dir plus Sandbox with a trailing separator, creating
        // the folder on first use; the camera writes its output there.
        File externalFilesDir = getExternalFilesDir("");
        File customFile = new File(externalFilesDir.getAbsolutePath(), "Sandbox");
        if (!customFile.exists()) {
            customFile.mkdirs();
        }
        return customFile.getAbsolutePath() + File.separator;
    }

    /**
     * 获取水印图片的外部目录
     */
    private String getSandboxMarkDir() {
        // Same pattern for the Mark folder, where watermarked copies are written.
        File externalFilesDir = getExternalFilesDir("");
        File customFile = new File(externalFilesDir.getAbsolutePath(), "Mark");
        if (!customFile.exists()) {
            customFile.mkdirs();
        }
        return customFile.getAbsolutePath() + File.separator;
    }

    /**
     * 日期选择
     */
    private void showDatePick(String text, TextView tvDatePeriodType) {
        // Day picker bounded by the fixed start given to DateEntity.target and by today, opening
        // on today. The picked value replaces the text of the row's value view.
        DatePicker picker = new DatePicker(this);
        picker.setTitle(text);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        wheelLayout.setDateMode(DateMode.YEAR_MONTH_DAY);
        wheelLayout.setDateFormatter(new UnitDateFormatter());
        wheelLayout.setRange(DateEntity.target(2024, 1, 1),
                DateEntity.today(), DateEntity.today());
        wheelLayout.setCurtainEnabled(true);
        wheelLayout.setIndicatorEnabled(true);
        wheelLayout.setIndicatorSize(2 * tvDatePeriodType.getResources().getDisplayMetrics().density);
        wheelLayout.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        picker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // Month and day are zero-padded, so month 3 and day 7 give "-03-07" after the
                // year, matching the yyyy-MM-dd default.
                String mouth = month < 10 ? "-0" + month : "-" + month;
                String day1 = day < 10 ? "-0" + day : "-" + day;
                String date = year + mouth + day1;
                tvDatePeriodType.setText(date);
            }
        });
        // Stops linked wheels from being reset when an outer wheel changes.
        picker.getWheelLayout().setResetWhenLinkage(false);
        picker.show();
    }

    /*
     * 日期时间选择
     */
    private void showDateTimePick(String title, TextView tvDateTimePeriodType) {
        // Date-and-time picker ranging from now to ten years ahead, with a 24-hour clock and no
        // seconds wheel. The result is written as yyyy-MM-dd HH:mm:ss into the row's value view.
        DatimePicker picker = new DatimePicker(this);
        DatimeWheelLayout wheelLayout = picker.getWheelLayout();
        picker.setOnDatimePickedListener(new OnDatimePickedListener() {
            @Override
            public void onDatimePicked(int year, int month, int day, int hour, int minute, int second) {
                // Each part is zero-padded and seconds are fixed, so hour 9 and minute 5 give
                // 09:05:00; the year is used as is.
                String mouth = month < 10 ? "0" + month : "" + month;
                String day1 = day < 10 ? "0" + day : "" + day;
                String hour1 = hour < 10 ? "0" + hour : hour + "";
                String minute1 = minute < 10 ? "0" + minute : minute + "";
                String second1 = "00";

                String date = year + "-" + mouth + "-" + day1 + " " + hour1 + ":"
                        + minute1 + ":" + second1;
                tvDateTimePeriodType.setText(date);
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
     * 下拉框选择
     */
    private void showSelect(List<String> datas, String text, TextView tvValueDropdownType) {
        // An empty option list only toasts. Otherwise the picker is styled white on orange, and
        // the picked option's text goes into the row's value view, which submit reads.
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
        picker.setTitle(text);
        picker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int position, Object item) {
                tvValueDropdownType.setText(datas.get(position));
            }
        });
        picker.show();
    }

    /**
     * 申请文件读写权限
     */
    private void checkFilePermission() {
        // Requests MANAGE_EXTERNAL_STORAGE and opens the chooser from onGranted without checking
        // whether every permission was granted; a denial only runs the default handler.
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
     * 选择文件
     */
    private void chooseFile() {
        // Opens a system chooser for any MIME type. The chosen item arrives through onPickImage
        // even when it is not an image; UriUtils turns it into a File, and a null file stops
        // before any upload.
        ImagePicker.getInstance().startChooser(this, "*/*", new PickCallback() {
            @Override
            public void onCanceled() {
                super.onCanceled();
                LogUtils.d("onCanceled");
            }

            @Override
            public void onPermissionDenied(@NonNull String[] permissions, @NonNull String message) {
                super.onPermissionDenied(permissions, message);
                Toast.makeText(AddDailyWorkActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPickImage(Uri imageUri) {
                super.onPickImage(imageUri);
                LogUtils.d("onPickImage:" + imageUri);
                File file = UriUtils.uri2File(imageUri);
                if (file==null){
                    LogUtils.d("file == null");
                    return;
                }
                uploadFile(file);
            }
        });
    }

    /**
     * 上传文件
     */
    private void uploadFile(File file) {
        // Uploads one attachment. On code 0 the first returned URL goes into fileUrlList and the
        // local file name into the file list view, keeping both at the same index for deletion;
        // other codes toast the server message. The progress dialog opens on start and closes on
        // end, and an update failure also closes it.
        EasyHttp.post(this)
                .api(new UploadFileApi(file))
                .request(new OnUpdateListener<UploadFileApi.Bean>() {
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

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        OnUpdateListener.super.onHttpFail(throwable);
                        LogUtils.d("onHttpFail图片上传失败:" + throwable.getMessage());
                    }

                    @Override
                    public void onUpdateProgressChange(int i) {
                        LogUtils.d("当前进度:" + i);
                    }

                    @Override
                    public void onUpdateSuccess(UploadFileApi.Bean data) {
                        LogUtils.d("文件上传成功");
                        if (data != null) {
                            int code = data.getCode();
                            if (code==0){
                                Toaster.showLong("文件上传成功");
                                List<String> list = data.getData();
                                if(list!=null&&list.size()>0){
                                    String picPath = list.get(0);
                                    // URL and name are appended together; a success with no URL
                                    // adds neither, so the two lists never drift apart here.
                                    fileUrlList.add(picPath);
                                    fileRvAdapter.addData(file.getName());
                                }
                            }else {
                                Toaster.showLong(data.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onUpdateFail(Throwable throwable) {
                        LogUtils.d("onUpdateFail图片上传失败:" + throwable.getMessage());
                        Toaster.show(throwable.getMessage());
                        hideDialog();
                    }
                });
    }

}
