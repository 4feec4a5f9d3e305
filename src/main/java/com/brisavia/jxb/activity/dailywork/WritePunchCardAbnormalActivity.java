/*
 * Collects an explanation for an abnormal attendance punch, either sign-in or sign-out as chosen
 * by the "type" extra, and sends it to the server as an attendance update. initData seeds an
 * AttendanceDetailUpdateParam from the record handed over by the calling screen, while the
 * location flow fills address, latitude and longitude through permission dialogs and a single
 * Tencent location fix. Photos are taken with the PictureSelector camera, copied into the app
 * sandbox, compressed with Luban and watermarked, then uploaded one by one, and each returned
 * server path is appended to pictureList and to the grid adapter. submit merges the typed text,
 * the shown address, the coordinates and the comma-joined photo paths into the param and posts it
 * as JSON, then reports success to the caller by result code or by an EventBus event.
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
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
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
import com.brisavia.jxb.adapter.GridImageAdapter;
import com.brisavia.jxb.api.AttendanceDetailUpdateApi;
import com.brisavia.jxb.api.MyDailyMorePageApi;
import com.brisavia.jxb.api.PunchCardRecordApi;
import com.brisavia.jxb.api.UploadImageApi;
import com.brisavia.jxb.bean.AttendanceDetailUpdateParam;
import com.brisavia.jxb.utils.ArithUtil;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ImageUtil;
import com.brisavia.jxb.utils.ReLoginUtils;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.OnRenameListener;

/**
 * Acts as its own click listener so that a single onClick dispatches the back, location refresh
 * and submit buttons.
 */
public class WritePunchCardAbnormalActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Read from the "in" or "out" intent extra; it picks which half of param (sign-in or sign-out)
     * submit overwrites and which title heads the photo watermark. Any other value leaves both
     * halves untouched and the watermark title empty.
     */
    private String type;

    private GridImageAdapter imageAdapter;
    private RecyclerView rvAbnormalExplain;
    /**
     * Set to 4 in initData and handed to the adapter as its selection limit, so the grid offers at
     * most four photos.
     */
    private int photosNumberMax;
    /**
     * Server paths returned by successful uploads, kept in the same order as the adapter's own
     * list so that a delete index removes the same photo from both; submit joins it with commas.
     */
    private List<String> pictureList;
    private TextView tvLocationAbnormalExplain;
    private ImageView ivRefreshLocationAbnormalExplain;
    private EditText etInputAbnormalExplain;
    /**
     * Either "PunchCardRecordActivity" or "Daily"; it decides how param is seeded in initData and
     * how a successful submit is reported back.
     */
    private String from;
    /**
     * Built once in initData and sent whole on submit, so fields copied from the incoming record
     * travel unchanged unless submit overwrites them.
     */
    private AttendanceDetailUpdateParam param;
    /**
     * Longitude and latitude stay 0.0 until a location fix arrives; a submit before that sends
     * "0.0,0.0" as the coordinate string.
     */
    private double longitude;
    private double latitude;
    /**
     * Last address composed by getLocation; the watermark listener reads it when a capture starts,
     * while submit reads the text view instead.
     */
    private String address;
    private TextView tvExceptionReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_punch_card_abnormal);
        initImmersionBar();
        initView();
        initData();
        showLocationTip(tvLocationAbnormalExplain, ivRefreshLocationAbnormalExplain);
    }

    private void initView() {
        findViewById(R.id.iv_back_abnormal_explain).setOnClickListener(this);
        ivRefreshLocationAbnormalExplain = findViewById(R.id.iv_refresh_location_abnormal_explain);
        ivRefreshLocationAbnormalExplain.setOnClickListener(this);
        findViewById(R.id.btn_submit_abnormal_explain).setOnClickListener(this);
        tvExceptionReason = findViewById(R.id.tv_exception_reason_abnormal_explain);
        tvLocationAbnormalExplain = findViewById(R.id.tv_location_abnormal_explain);
        etInputAbnormalExplain = findViewById(R.id.et_input_abnormal_explain);
        rvAbnormalExplain = findViewById(R.id.rv_pic_abnormal_explain);
    }

    /**
     * Reads the intent extras into param, then builds the four-column photo grid and wires its
     * click, delete and add callbacks to the lists kept in this activity.
     */
    private void initData() {
        //同意隐私保护政策
        TencentLocationManager.setUserAgreePrivacy(true);

        photosNumberMax = 4;
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        param = new AttendanceDetailUpdateParam();
        from = intent.getStringExtra("from");
        // When from matches neither value, or the bean extra is missing, param keeps only its
        // default values and submit fills in just the current half.
        if("PunchCardRecordActivity".equals(from)){
            // A record from the punch-card list carries both halves of the day, so all of its
            // fields are copied and the half not being explained is sent back unchanged.
            PunchCardRecordApi.Bean.DataBean.PageListBean bean = (PunchCardRecordApi.Bean.DataBean.PageListBean) intent.getSerializableExtra("bean");
            if(bean != null) {
                if("in".equals(type)){
                    param.setAttendanceType("签到填写说明");
                }else if("out".equals(type)){
                    param.setAttendanceType("签退填写说明");
                }
                param.setId(bean.getId());
                param.setUserId(bean.getUserId());
                param.setAttendanceDate(bean.getAttendanceDate());
                param.setAttendanceRulesId(bean.getAttendanceRulesId());
                param.setSignStatus(bean.getSignStatus());
                param.setSignAddress(bean.getSignAddress());
                param.setSignPhoto(bean.getSignPhoto());
                param.setSignDesc(bean.getSignDesc());
                param.setSignOutStatus(bean.getSignOutStatus());
                param.setSignOutAddress(bean.getSignOutAddress());
                param.setSignOutPhoto(bean.getSignOutPhoto());
                param.setSignOutDesc(bean.getSignOutDesc());
                param.setSignAddressLatLon(bean.getSignAddressLatLon());
                param.setSignOutAddressLatLon(bean.getSignOutAddressLatLon());
            }
        }else if("Daily".equals(from)){
            // A daily log entry carries fewer fields: the user id comes from MMKV under
            // "customerId", the statuses are turned into strings (for example 1 becomes "1"), and
            // the addresses, photos, descriptions and coordinates of both halves start as empty
            // strings.
            MyDailyMorePageApi.Bean.DataBean.PageListBean.AttendanceLogsBean bean = (MyDailyMorePageApi.Bean.DataBean.PageListBean.AttendanceLogsBean) intent.getSerializableExtra("bean");
            if(bean != null) {
                if("in".equals(type)){
                    param.setAttendanceType("签到填写说明");
                }else if("out".equals(type)){
                    param.setAttendanceType("签退填写说明");
                }
                param.setId(bean.getAttendanceId());
                param.setUserId(MMKV.defaultMMKV().decodeInt("customerId"));
                param.setAttendanceDate(bean.getAttendanceTime());
                param.setSignStatus(String.valueOf(bean.getSignInStatus()));
                param.setSignAddress("");
                param.setSignPhoto("");
                param.setSignDesc("");
                param.setSignOutStatus(String.valueOf(bean.getSignOutStatus()));
                param.setSignOutAddress("");
                param.setSignOutPhoto("");
                param.setSignOutDesc("");
                param.setSignAddressLatLon("");
                param.setSignOutAddressLatLon("");
            }
        }

        // pictureList and the adapter's list are separate objects, so each upload adds its path to
        // both and each delete removes it from both.
        pictureList = new ArrayList<>();
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                4, GridLayoutManager.VERTICAL, false);
        rvAbnormalExplain.setLayoutManager(manager);
        RecyclerView.ItemAnimator itemAnimator = rvAbnormalExplain.getItemAnimator();
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // Adds 8dp spacing, converted to pixels, between cells of a grid with the same four
        // columns as the layout manager.
        rvAbnormalExplain.addItemDecoration(new GridSpacingItemDecoration(4,
                DensityUtil.dip2px(this, 8), false));

        ArrayList<String> list = new ArrayList<>();
        // The adapter starts empty; its content grows only through successful uploads in
        // uploadFile.
        imageAdapter = new GridImageAdapter(this, list, 0);
        imageAdapter.setSelectMax(photosNumberMax);
        rvAbnormalExplain.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // 预览图片
                previewPic(position, pictureList);
            }

            @Override
            public void onItemDel(int index) {
                // Skips the removal when the index lies outside pictureList, so the two lists
                // never get out of step through a stale index.
                if (index < pictureList.size()) {
                    pictureList.remove(index);
                    imageAdapter.remove(index);
                    imageAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void openPicture() {
                //选取照片
                showCameraTip();
            }
        });
    }

    /**
     * pictureList is an ArrayList, so the Serializable cast holds and the viewer receives the
     * whole list together with the index that was tapped.
     */
    private void previewPic(int position, List<String> list) {
        startActivity(new Intent(this, WatchPicActivity.class)
                .putExtra("pics", (Serializable) list)
                .putExtra("currentItem", position));
    }

    @Override
    public void onClick(View v) {
        // A click that BtnFastClickUtils reports as a fast repeat is dropped, which keeps a double
        // tap on submit from sending the update twice.
        if(!BtnFastClickUtils.isFastClick()) {
            int id = v.getId();
            if (id == R.id.iv_back_abnormal_explain) {
                finish();
            } else if (id == R.id.iv_refresh_location_abnormal_explain) {
                showLocationTip(tvLocationAbnormalExplain, ivRefreshLocationAbnormalExplain);
            } else if (id == R.id.btn_submit_abnormal_explain) {
                submit();
            }
        }
    }

    /**
     * With fine location already granted, it goes straight to requesting a fix; otherwise it
     * explains first, and choosing the negative button leaves the location text as it was.
     */
    private void showLocationTip(TextView tvLocationAbnormalExplain, ImageView ivRefreshLocationAbnormalExplain) {
        if(XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION)){
            checkLocationPermission(tvLocationAbnormalExplain, ivRefreshLocationAbnormalExplain);
        }else {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("填写打卡异常信息需获取当前位置，是否开启位置权限")
                    .setNegativeButton("不开启",null)
                    .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkLocationPermission(tvLocationAbnormalExplain, ivRefreshLocationAbnormalExplain);
                        }
                    }).create().show();
        }
    }

    /**
     * Only the camera grant lets the explanation dialog be skipped; the request that follows still
     * asks for both the image-reading and camera permissions.
     */
    private void showCameraTip() {
        if(XXPermissions.isGranted(this, Permission.CAMERA)){
            checkPermissionAndSelectPhoto();
        }else {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("上传照片需要相机权限和读取相册权限，是否开启相机和读取相册权限")
                    .setNegativeButton("不开启",null)
                    .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkPermissionAndSelectPhoto();
                        }
                    }).create().show();
        }
    }

    /**
     * The camera opens only when every requested permission is granted; a partial grant instead
     * shows a dialog that leads to the system permission page.
     */
    private void checkPermissionAndSelectPhoto() {
        XXPermissions.with(this)
                .permission(Permission.READ_MEDIA_IMAGES)
                .permission(Permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if(!all){
                            new AlertDialog.Builder(WritePunchCardAbnormalActivity.this)
                                    .setTitle("部分权限未被授予,请手动去授予一下")
                                    .setNegativeButton("取消",null)
                                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            XXPermissions.startPermissionActivity(WritePunchCardAbnormalActivity.this, permissions);
                                        }
                                    }).create().show();
                        } else {
                            LogUtils.d("获取权限成功");
                            selectDoorPhotograph();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Denial only logs, so the picker is not opened and the grid stays as it
                        // was.
                        OnPermissionCallback.super.onDenied(permissions, never);
                        LogUtils.d("申请权限被拒绝");
                    }
                });
    }

    private void selectDoorPhotograph() {
        // The title picked here becomes the first line of the watermark text drawn onto every
        // captured photo.
        String explainTitle = "";
        if ("in".equals(type)) {
            explainTitle = "签到填写说明";
        } else if ("out".equals(type)) {
            explainTitle = "签退填写说明";
        }
        // Each capture is written to the sandbox directory, copied by MeSandboxFileEngine,
        // compressed by ImageFileCompressEngine and watermarked before onResult receives it.
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setOutputCameraDir(getSandboxCameraOutputPath())
                .setCompressEngine(new ImageFileCompressEngine())// 压缩引擎
                .setSandboxFileEngine(new MeSandboxFileEngine())
                .setAddBitmapWatermarkListener(getAddBitmapWatermarkListener(explainTitle))
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result == null) {
                            return;
                        }
                        LogUtils.d("selectList.size:" + result.size());
                        for (int i = 0; i < result.size(); i++) {
                            LocalMedia media = result.get(i);
                            // A missing media item or path ends the loop, so entries after it are
                            // not uploaded.
                            if (media == null || TextUtils.isEmpty(media.getPath())) {
                                break;
                            }

                            String originalPath = media.getPath();
                            String realPath ="";
                            // The branches are tried in order: cropped but not compressed, then
                            // watermarked, then compressed, then the original. A photo that is
                            // both watermarked and compressed therefore uploads its watermark
                            // file, because that branch is checked first.
                            if (media.isCut() && !media.isCompressed()) {
                                // 裁剪过
                                realPath = media.getCutPath();
                                LogUtils.d("裁剪过");
                            }else if(media.isWatermarkPath()){
                                realPath = media.getWatermarkPath();
                                LogUtils.d("添加了水印");
                            }  else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                                realPath = media.getCompressPath();
                                LogUtils.d("压缩过,或者裁剪同时压缩过,以最终压缩过图片为准");
                            } else {
                                // 既没裁剪又没压缩,还是原图
                                realPath = media.getPath();
                                LogUtils.d("既没裁剪又没压缩,还是原图");
                            }

                            File file = new File(realPath);

                            // Each photo is uploaded on its own; paths reach the lists in the
                            // order the responses arrive, which need not match capture order.
                            uploadFile(file, originalPath);
                        }
                    }

                    @Override
                    public void onCancel() {
                        LogUtils.d("选择图片取消了");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A path returned by another screen under these request and result codes is uploaded the
        // same way as a camera capture.
        if (requestCode == 0x0EB && resultCode == 0x0EC) {
            String path = data.getStringExtra("path");
            String orignPath = data.getStringExtra("orignPath");

            File file = new File(path);

            uploadFile(file, orignPath);
        }
    }

    /**
     * Posts the file with UploadImageApi. On a code of 0 with a non-empty data list, only the
     * first returned path is appended to both lists and the grid is refreshed; any other reply
     * adds nothing and shows no message.
     */
    private void uploadFile(File file, String orignPath) {
        EasyHttp.post(this)
                .api(new UploadImageApi(file))
                .request(new OnUpdateListener<UploadImageApi.Bean>() {
                    @Override
                    public void onUpdateProgressChange(final int progress) {
                        LogUtils.d("当前进度:" + progress);
                    }

                    @Override
                    public void onUpdateSuccess(UploadImageApi.Bean result) {
                        LogUtils.d("图片上传成功");
                        if(result == null){
                            return;
                        }

                        if(result.getCode() == 0){
                            List<String> path = result.getData();
                            if(path != null && path.size()>0) {
                                String imgPath = path.get(0);
                                pictureList.add(imgPath);
                                imageAdapter.getData().add(imgPath);
                                imageAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onUpdateFail(Throwable e) {
                        LogUtils.d( "onUpdateFail图片上传失败:" + e.getMessage());
                        // An upload failure is shown to the user as a toast with the exception
                        // message; onHttpFail below only logs.
                        Toaster.show(e.getMessage());
                    }

                    @Override
                    public void onHttpFail(Throwable e) {
                        OnUpdateListener.super.onHttpFail(e);
                        LogUtils.d( "onHttpFail图片上传失败:" + e.getMessage());
                    }
                });
    }

    private void submit() {
        // The address is taken from the text view, so it is exactly what the user sees, even if no
        // fix has arrived yet.
        String address = tvLocationAbnormalExplain.getText().toString();
        String photos = "";
        // Joins the uploaded paths with commas, for example ["a","b","c"] gives "a,b,c", and an
        // empty list gives "".
        for (int i = 0; i < pictureList.size(); i++) {
            if(i == 0){
                photos = pictureList.get(i);
            }else {
                photos = photos + "," + pictureList.get(i);
            }
        }
        // Only the half named by type is overwritten; the other half keeps the values copied in
        // initData.
        if ("in".equals(type)) {
            param.setSignAddress(address);
            // Coordinates are written latitude first, for example 22.5 and 113.9 give
            // "22.5,113.9".
            param.setSignAddressLatLon(latitude + "," + longitude);
            param.setSignDesc(etInputAbnormalExplain.getText().toString());
            param.setSignPhoto(photos);
        } else if ("out".equals(type)) {
            param.setSignOutAddress(address);
            param.setSignOutAddressLatLon(latitude + "," + longitude);
            param.setSignOutDesc(etInputAbnormalExplain.getText().toString());
            param.setSignOutPhoto(photos);
        }

        EasyHttp.post(this)
                .api(new AttendanceDetailUpdateApi())
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<AttendanceDetailUpdateApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(AttendanceDetailUpdateApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        Toaster.show(result.getMessage());
                        // Code 0 closes the screen after notifying the caller, code 2 starts the
                        // re-login flow, and any other code only shows the server message and
                        // keeps the screen open for another try.
                        if(code == 0) {
                            if("PunchCardRecordActivity".equals(from)){
                                // The punch-card list is told through this result code, while the
                                // daily page is told through the "refreshMyDaily" EventBus event.
                                setResult(0x1f5);
                            }else if("Daily".equals(from)){
                                EventBus.getDefault().post("refreshMyDaily");
                            }
                            finish();
                        }else if(code == 2){
                            ReLoginUtils.needReLogin(WritePunchCardAbnormalActivity.this, result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("考勤异常补充说明失败");
                    }
                });
    }

    /**
     * create an apk app storage directory
     * 创建一个apk应用存储目录
     */
    private String getSandboxPath() {
        File externalFilesDir = getExternalFilesDir("");
        File customFile = new File(externalFilesDir.getAbsolutePath(), "Sandbox");
        if (!customFile.exists()) {
            customFile.mkdirs();
        }
        return customFile.getAbsolutePath() + File.separator;
    }

    /**
     * 检查定位权限,并定位
     */
    private void checkLocationPermission(TextView textView, ImageView ivRefreshLocation) {
        XXPermissions.with(this).
                permission(Permission.ACCESS_COARSE_LOCATION).
                permission(Permission.ACCESS_FINE_LOCATION).
                request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        LogUtils.d("获得定位权限");
                        if(!all){
                            return;
                        }
                        // The animation turns the icon a full circle around its own centre once
                        // per second and repeats without end, so only the cancel calls in
                        // getLocation stop it.
                        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                        rotateAnimation.setDuration(1000);
                        rotateAnimation.setRepeatCount(Animation.INFINITE);
                        ivRefreshLocation.startAnimation(rotateAnimation);
                        rotateAnimation.start();
                        getLocation(textView, rotateAnimation);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        OnPermissionCallback.super.onDenied(permissions, never);
                        Toaster.show("定位权限未被允许,无法定位");
                    }
                });
    }

    /**
     * 定位
     */
    private void getLocation(TextView textView, RotateAnimation rotateAnimation){
        TencentLocationManager locationManager = TencentLocationManager.getInstance(this);
        locationManager.requestSingleFreshLocation(null, new TencentLocationListener() {
                    @Override
                    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
                        // On error the spinner stops and a toast tells the user to retry; the
                        // address, coordinates and text view keep their previous values.
                        if (error != TencentLocation.ERROR_OK) {
                            LogUtils.d("location error:" + error + ",reason:" + reason);
                            rotateAnimation.cancel();
                            Toaster.show("定位失败,请稍后重试");
                            return;
                        }
                        // Each empty or null part becomes "", so the concatenation never contains
                        // the text "null"; for example province "P", city "C", empty district and
                        // street, and place name "N" give "PCN".
                        String province = tencentLocation.getProvince();
                        province = TextUtils.isEmpty(province)?"":province;
                        String city = tencentLocation.getCity();
                        city = TextUtils.isEmpty(city)?"":city;
                        String district = tencentLocation.getDistrict();
                        district = TextUtils.isEmpty(district)?"":district;
                        String street = tencentLocation.getStreet();
                        street = TextUtils.isEmpty(street)?"":street;
                        String streetNo = tencentLocation.getStreetNo();
                        streetNo = TextUtils.isEmpty(streetNo)?"":streetNo;
                        String placeName = tencentLocation.getName();
                        placeName = TextUtils.isEmpty(placeName)?"":placeName;
                        address = province + city + district + street + streetNo + placeName;
                        // When every part is empty the SDK's own full address string is used
                        // instead.
                        if(TextUtils.isEmpty(address)){
                            address = tencentLocation.getAddress();
                        }
                        longitude = tencentLocation.getLongitude();
                        latitude = tencentLocation.getLatitude();
                        LogUtils.d("address:" + address);
                        LogUtils.d(tencentLocation.toString());
                        Toaster.showLong("位置已更新");
                        rotateAnimation.cancel();
                        // The text view is what submit reads, so a refresh here also changes the
                        // address that will be sent.
                        textView.setText(address);
                    }

                    @Override
                    public void onStatusUpdate(String name, int status, String desc) {
                        LogUtils.d("name:" + name + ",status:" + status + ",desc:" + desc);
                    }
                },
                getMainLooper());
    }

    /**
     * 音视频相机存储地址为自定义目录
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
     * 小于100KB，不压缩；
     */
    private static class ImageFileCompressEngine implements CompressFileEngine {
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
                    // Local image paths are always compressed; any other path is compressed unless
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
                public void onSuccess(String source, File file) {
                    // Results are keyed by the source so the picker can match each output to its
                    // input; a failure reports null as the output path for that source.
                    if (call != null) {
                        call.onCallback(source, file.getAbsolutePath());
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
     * Copies each picked source into the app sandbox with SandboxTransformUtils and reports the
     * copied path under the original source key.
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
     * 水印回调监听
     */

    private OnBitmapWatermarkEventListener getAddBitmapWatermarkListener(String explainTitle) {
        // The address is read now, when the listener is built, so a location fix arriving after
        // the camera opens does not change that capture's watermark.
        return new MeBitmapWatermarkEventListener(getSandboxMarkDir(), explainTitle, address == null ? "" : address);
    }


    /**
     * Holds the output folder, title and address for one camera session and draws them, along with
     * user, time and device details, onto each captured photo.
     */
    private static class MeBitmapWatermarkEventListener implements OnBitmapWatermarkEventListener {
        private final String targetPath;
        private final String name;
        private final String address;

        public MeBitmapWatermarkEventListener(String targetPath, String name, String address) {
            this.targetPath = targetPath;
            this.name = name;
            this.address = address;
        }

        /**
         * 给本地图片加上文字水印,保存到targetPath后回调水印图路径
         */
        @Override
        public void onAddBitmapWatermark(Context context, String srcPath, String mimeType, OnKeyValueResultCallbackListener call) {
            if (PictureMimeType.isHasHttp(srcPath) || PictureMimeType.isHasVideo(mimeType)) {
                call.onCallback(srcPath, "");
                return;
            }
            Glide.with(context)
                    .asBitmap()
                    .sizeMultiplier(0.6F)
                    .load(srcPath)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            Date date = new Date(System.currentTimeMillis());
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String formatDate = simpleDateFormat.format(date);
                            String customerNamePref = MMKV.defaultMMKV().decodeString("CUSTOMER_NAME", "");
                            // The text has four lines: title, customer name and timestamp,
                            // address, then device brand and model with the app version; the line
                            // count matches the height computed below.
                            String text = name + "\n" + customerNamePref + " " + formatDate + "\n" + address +"\n"+
                                    Build.BRAND + Build.MODEL + " " + AppUtils.getAppVersionName();
                            int textSize = SizeUtils.dp2px(12);
                            Paint paint = new Paint();
                            paint.setTextSize(textSize);
                            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                            // The text band is four line heights plus 20 pixels, for example a
                            // 16-pixel line gives 84; the band starts that far above the bottom of
                            // the loaded bitmap.
                            int height = (int) (ArithUtil.mul(fontMetrics.bottom - fontMetrics.top, 4) + 20);//文字内容的高度(4行)
                            //加水印
                            Bitmap waterBitmap = ImageUtil.addTextToImage(srcPath, text, textSize, Color.WHITE, 40, resource.getHeight()-height, height+40);
                            // The stamped bitmap is written as a quality-60 JPEG into memory,
                            // after which it is recycled because only the bytes are needed.
                            waterBitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);
                            waterBitmap.recycle();

                            FileOutputStream fos = null;
                            File file;
                            String watermarkPath = null;
                            try {
                                // Each watermark file gets a new "Mark_" name in the folder
                                // returned by getSandboxMarkDir.
                                file = new File(targetPath, DateUtils.getCreateFileName("Mark_") + ".jpg");
                                fos = new FileOutputStream(file);
                                fos.write(bos.toByteArray());
                                fos.flush();
                                // watermarkPath is set only after the write succeeds, so a failed write
                                // reports null to the picker.
                                watermarkPath = file.getAbsolutePath();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                // Both streams are closed whether or not the write succeeded.
                                PictureFileUtils.close(fos);
                                PictureFileUtils.close(bos);
                            }

                            if (call != null) {
                                call.onCallback(srcPath, watermarkPath);
                            }
                        }


                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            // A cleared load is reported with an empty path, the same signal as a
                            // remote source or video, so the picker does not wait forever for this
                            // source.
                            if (call != null) {
                                call.onCallback(srcPath, "");
                            }
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // A failed load is likewise reported with an empty path instead of a
                            // watermark file.
                            if (call != null) {
                                call.onCallback(srcPath, "");
                            }
                        }
                    });
        }
    }

    /**
     * create an watermark storage directory
     * 在水印回调监听进行存储
     */
    private String getSandboxMarkDir() {
        // Creates, if needed, a "Mark" folder under the external files directory for watermark
        // files and returns its path ending in a separator.
        File externalFilesDir = getExternalFilesDir("");
        File customFile = new File(externalFilesDir.getAbsolutePath(), "Mark");
        if (!customFile.exists()) {
            customFile.mkdirs();
        }
        return customFile.getAbsolutePath() + File.separator;
    }
}
