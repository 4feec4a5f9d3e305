/*
 * Runs the attendance punch screen. On creation it wires the views, starts a one-second clock,
 * asks for location permission and fetches the attendance rule. The rule and a one-shot location
 * fix both call calculateDistance, which enables the punch button only when the device is within
 * the rule's range. It then loads today's records to choose between sign-in and sign-out. A tap
 * runs checkTime, which sets the normal/late or early/normal status and either posts the punch at
 * once or goes through camera permission, a watermarked photo and an upload before punchCard.
 * Fields such as punchCardType, address, the coordinates, recordId and signPhoto carry state
 * between these asynchronous callbacks, so their values depend on which callback ran last.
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
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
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
import com.brisavia.jxb.api.AttendanceRuleApi;
import com.brisavia.jxb.api.PunchCardAddApi;
import com.brisavia.jxb.api.PunchCardRecordApi;
import com.brisavia.jxb.api.UploadImageApi;
import com.brisavia.jxb.bean.PunchCardAddParam;
import com.brisavia.jxb.bean.PunchCardRecordParam;
import com.brisavia.jxb.utils.ArithUtil;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ImageUtil;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.brisavia.jxb.view.PunchCardExecptionDialog;
import com.luck.lib.camerax.CameraImageEngine;
import com.luck.lib.camerax.SimpleCameraX;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnBitmapWatermarkEventListener;
import com.luck.picture.lib.interfaces.OnCameraInterceptListener;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.DateUtils;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.OnRenameListener;

/**
 * 打卡画面
 */
public class PunchCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * tvInOrOut is the label on the punch button and is switched among sign-in, sign-out and the
     * can't-punch text by getPunchCardRecord, punchCard and calculateDistance. The business and
     * closing pairs show the rule's on-duty and off-duty times and today's punched times.
     */
    private TextView tvInOrOut, tvLocationPunchCard, tvTimeCurrent, tvBusinessTime, tvBusinessTimeDetail, tvClosingTime,
            tvClosingTimeDetail;
    /**
     * ivBusinessTime and ivCloseTime are shown only when the matching punch time exists in today's
     * record. ivLocationInOrOut gets the success or warning icon from calculateDistance.
     */
    private ImageView ivBusinessTime, ivCloseTime, ivLocationInOrOut;
    /**
     * address is built from the location fix, sent with the punch and drawn into the watermark.
     * workHours and offHours come from the rule as HH:mm and are widened in place to HH:mm:ss the
     * first time they are compared. lonStr and latStr hold the two halves of the rule's coordinate
     * string.
     */
    private String address, workHours, offHours, lonStr, latStr,attendanceRuleAddress;
    /**
     * The punch button. Its enabled flag, set by calculateDistance, decides whether taps reach
     * onClick and whether getPunchCardRecord puts the can't-punch label back.
     */
    private RelativeLayout rltCanPunchCard;
    /**
     * The rule's attendance point, parsed from a longitude,latitude string in getRule; both stay 0
     * until the rule arrives with a two-part value.
     */
    private double lon, lat;
    /**
     * Starts as sign-in and is overwritten by getPunchCardRecord from today's records. punchCard
     * reads it to decide which half of the request to fill.
     */
    private String punchCardType = "签到";//上班打卡：签到，签退；下班打卡：签退
    /**
     * Created with the no-argument constructor while the activity is being constructed on the main
     * thread, so it posts to the main looper and the runnable may touch views.
     */
    private Handler handler = new Handler();
    /**
     * Reposts itself every 1000 ms to show the current time; the chain stops only when onDestroy
     * removes it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
            // 格式化时间
            String formattedZonedDateTime = formatter.format(new Date());
            tvTimeCurrent.setText(formattedZonedDateTime);
            // Reposting from inside run keeps the one-second tick going; the first post is made by
            // initData.
            handler.postDelayed(this, 1000);
        }
    };
    /**
     * Device position from the last location fix. Both stay 0 until the fix arrives, so a
     * calculateDistance run from getRule before that measures from latitude 0, longitude 0.
     */
    private double latitude;
    private double longitude;
    /**
     * Id of the loaded attendance rule; 0 means no rule yet, and punchCard then refuses to send.
     */
    private int ruleId;
    /**
     * False until the rule arrives. getRule then sets it true unless the rule's weekdaySet is 0
     * and today is not Monday to Friday. When false, checkTime skips the time comparison.
     */
    private boolean isWeekday;
    /**
     * Set by checkTime to normal or late and sent by punchCard only on a sign-in.
     */
    private String signStatus;
    /**
     * Set by checkTime to early or normal and sent by punchCard only on a sign-out.
     */
    private String signOutStatus;
    /**
     * Uploaded photo reference and note for the next punch. punchCard sends both and then clears
     * them, so a later punch does not reuse them.
     */
    private String signPhoto;
    private String signDes;
    /**
     * Allowed distance from the rule's point, compared with the value from
     * TencentLocationUtils.distanceBetween in calculateDistance.
     */
    private double range;
    /**
     * From the rule. With 1 every punch kind asks for a photo; with 0 only late and early punches
     * do; any other value never asks for a photo.
     */
    private int photoSet;
    /**
     * Id of today's first record, stored by getPunchCardRecord and sent as the id of each punch; 0
     * until a record is found.
     */
    private int recordId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_card);
        initImmersionBar();
        // initView must run first because the clock, location and rule callbacks all write to the
        // views it looks up.
        initView();
        initData();
        // The location and rule requests run at the same time; whichever finishes last calls
        // calculateDistance with both positions set.
        showLocationTip();
        getRule();

    }

    /**
     * With fine location already granted it goes straight to the request and the fix. Otherwise it
     * explains first, and declining leaves address null and the device coordinates at 0.
     */
    private void showLocationTip() {
        if (XXPermissions.isGranted(this, Permission.ACCESS_FINE_LOCATION)) {
            checkLocationPermission();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("打卡需要获取当前位置，是否开启位置权限")
                    .setNegativeButton("不开启", null)
                    .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkLocationPermission();
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * The punchCardType parameter is the watermark label (sign-in, late, early or sign-out), not
     * the field of the same name. It only decides the watermark text; punchCard still reads the
     * field to choose which half of the request to fill.
     */
    private void showCameraTip(String punchCardType) {
        if (XXPermissions.isGranted(this, Permission.CAMERA)) {
            checkPhotoPermission(punchCardType);
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("上传照片需要相机权限和读取相册权限，是否开启相机和读取相册权限")
                    .setNegativeButton("不开启", null)
                    .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkPhotoPermission(punchCardType);
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * Requests coarse and fine location. getLocation runs only when every requested permission is
     * granted, so a partial grant logs success but never locates.
     */
    private void checkLocationPermission() {
        XXPermissions.with(this)
                .permission(Permission.ACCESS_COARSE_LOCATION)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        LogUtils.d("获得定位权限");
                        if (all) {
                            getLocation();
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
     * 获取当前位置
     */
    private void getLocation() {
        // 腾讯定位权限设置
        TencentLocationManager.setUserAgreePrivacy(true);
        //获取定位
        TencentLocationManager manager = TencentLocationManager.getInstance(this);
        // The listener is passed to requestSingleFreshLocation with the main looper, so its
        // callbacks run on the main thread and can update views directly.
        TencentLocationListener listener = new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation tencentLocation, int error,
                                          String reason) {
                // Each part is turned into an empty string when missing, so the concatenation
                // below never contains the text null.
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
                String placeName = tencentLocation.getName();
                if (TextUtils.isEmpty(placeName)) {
                    placeName = "";
                }
                // Parts are joined with no separator, for example province, city and street only
                // when district, number and place name are empty. If every part is empty, the
                // SDK's full address string is used instead.
                address = province + city + district + street + streetNo + placeName;
                if (TextUtils.isEmpty(address)) {
                    address = tencentLocation.getAddress();
                }

                // Stored for punchCard and calculateDistance, which compares them with the rule's range.
                longitude = tencentLocation.getLongitude();
                latitude = tencentLocation.getLatitude();

                LogUtils.d("address:" + address);
                LogUtils.d(tencentLocation.toString());
                // Shown at once, but calculateDistance below replaces this text with the in-range
                // or out-of-range message.
                tvLocationPunchCard.setText("当前位置: "+address);
                // Uses the fresh device position with whatever rule point is loaded; if the rule
                // has not arrived yet, lat and lon are still 0.
                calculateDistance();
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {
                LogUtils.d("name:" + name + ",status:" + status + ",desc:" + desc);
            }
        };
        // 开始定位
        manager.requestSingleFreshLocation(null, listener, Looper.getMainLooper());

    }

    private void initView() {
        // Back, the record list, the rules page and the punch button are all routed to onClick.
        findViewById(R.id.iv_back_punch_card).setOnClickListener(this);
        findViewById(R.id.tv_punch_card_record).setOnClickListener(this);
        findViewById(R.id.tv_watch_attendance_rules).setOnClickListener(this);
        findViewById(R.id.rlt_can_punch_card).setOnClickListener(this);
        rltCanPunchCard = findViewById(R.id.rlt_can_punch_card);
        tvBusinessTime = findViewById(R.id.tv_business_time);
        tvBusinessTimeDetail = findViewById(R.id.tv_business_time_detail);
        ivBusinessTime = findViewById(R.id.iv_business_time);
        tvClosingTime = findViewById(R.id.tv_closing_time);
        tvClosingTimeDetail = findViewById(R.id.tv_closing_time_detail);
        ivCloseTime = findViewById(R.id.iv_closing_time);
        ivLocationInOrOut = findViewById(R.id.iv_location_in_or_out);
        tvLocationPunchCard = findViewById(R.id.tv_location_punch_card);
        tvInOrOut = findViewById(R.id.tv_in_or_out);
        //仅仅是让字体加粗明显一些,自动加粗看起来效果甚微
        TextPaint paint = tvInOrOut.getPaint();
        // FILL_AND_STROKE with a 1 px stroke widens each glyph outline by the stroke, which makes
        // the label look bolder.
        paint.setStrokeWidth(1f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        tvTimeCurrent = findViewById(R.id.tv_time_current);

        //判断用户是否有打卡权限:0:无权限,1:权限
        String punchCardPermission = MMKV.defaultMMKV().decodeString("PUNCH_CARD_BTN", "");
        // The stored value is a comma-separated list, and any entry equal to "2" sets the flag.
        // For example "1,2,5" splits into three entries and the second one sets it; an empty or
        // missing value leaves it at 0.
        int punchCardBtnPermission = 0;
        if (!TextUtils.isEmpty(punchCardPermission)) {
            String[] btns = punchCardPermission.split(",");
            for (int i = 0; i < btns.length; i++) {
                if ("2".equals(btns[i])) {
                    punchCardBtnPermission = 1;
                }
            }
        }

        // Without permission the button is made INVISIBLE rather than GONE, so it keeps its space
        // in the layout; later calculateDistance calls can still restyle it, but it stays hidden.
        if (punchCardBtnPermission != 0) {
            rltCanPunchCard.setOnClickListener(this);
            rltCanPunchCard.setVisibility(View.VISIBLE);
        } else {
            Toaster.showLong("无打卡权限");
            rltCanPunchCard.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The clock text is first set by the tick one second after creation, not immediately.
     */
    private void initData() {
        // 每隔一秒执行一次更新时间文本的操作
        handler.postDelayed(runnable, 1000);

    }

    /**
     * Fetches the attendance rule and is the only place that fills ruleId, range, photoSet, the
     * rule's coordinates and the initial work times. Code 0 continues, code 2 sends the user to
     * re-login, and any other code is toasted.
     */
    private void getRule() {
        //获取打卡规则
        EasyHttp.post(this).api(
                new AttendanceRuleApi()).request(new HttpCallbackProxy<AttendanceRuleApi.Bean>(PunchCardActivity.this) {
            @Override
            public void onHttpSuccess(AttendanceRuleApi.Bean result) {
                super.onHttpSuccess(result);
                int code = result.getCode();
                if (code == 0) {
                    AttendanceRuleApi.Bean.DataBean bean = result.getData();
                    if (bean != null) {
                        ruleId = bean.getId();
                        range = bean.getAttendanceRuleRange();
                        bean.getAttendanceRuleName();

                        int weekdaySet = bean.getWeekdaySet();
                        // Defaults to a working day; today's weekday is checked only when
                        // weekdaySet is 0.
                        isWeekday = true;
                        if (weekdaySet == 0) {
                            // 按本地日期判断星期
                            SimpleDateFormat formatter = new SimpleDateFormat("EEE", Locale.CHINA);
                            String dayOfTheWeek = formatter.format(new Date());
                            LogUtils.d("dayOfTheWeek:" + dayOfTheWeek);
                            switch (dayOfTheWeek) {
                                case "周一":
                                case "周二":
                                case "周三":
                                case "周四":
                                case "周五":
                                    isWeekday = true;
                                    break;
                                default:
                                    isWeekday = false;
                                    break;
                            }
                        }

                        //判断工作日打卡
                        if (isWeekday) {
                            workHours = bean.getWorkHours();
                            offHours = bean.getOffHours();
                            tvBusinessTime.setText("上班" + workHours);
                            tvClosingTime.setText("下班" + offHours);
                        } else {
                            tvBusinessTime.setText("今日无排班");
                            tvClosingTime.setText("今日无排班");
                        }

                        photoSet = bean.getPhotoSet();

                        //考勤地址经纬度:Longitude,Latitude,逗号隔开
                        String attendanceRuleAddressLatLon = bean.getAttendanceRuleAddressLatLon();
                        //考勤地址
                        attendanceRuleAddress = bean.getAttendanceRuleAddress();
                        // Only a two-part value is parsed; other shapes leave lon and lat at 0.
                        // parseDouble throws NumberFormatException on non-numeric text.
                        if (!TextUtils.isEmpty(attendanceRuleAddressLatLon)) {
                            String[] split = attendanceRuleAddressLatLon.split(",");
                            if (split.length == 2) {
                                lonStr = split[0];
                                if (!TextUtils.isEmpty(lonStr)) {
                                    lon = Double.parseDouble(lonStr);
                                }
                                latStr = split[1];
                                if (!TextUtils.isEmpty(latStr)) {
                                    lat = Double.parseDouble(latStr);
                                }
                            }

                        }
                        // Runs even if the location fix has not arrived, measuring from latitude
                        // and longitude 0 until getLocation calls it again.
                        calculateDistance();

                    }
                    // Placed outside the null check, so today's record loads even when data is
                    // null. When calculateDistance found the device in range, the record has
                    // already been requested once and is requested again here.
                    getPunchCardRecord();
                }else if (code == 2) {
                    ReLoginUtils.needReLogin(PunchCardActivity.this, result.getMessage());
                } else {
                    Toaster.show(result.getMessage());
                }
            }
        });
    }

    /**
     * Compares the distance between the rule point (lat, lon) and the device (latitude, longitude)
     * with range. For example, with range 300 a distance of 120 enables the button, while 450
     * disables it and shows the can't-punch label. Both the rule and the location callbacks call
     * it, so the later one decides the final state.
     */
    private void calculateDistance() {
        LogUtils.d("calculateDistance(),lat:" + lat + ",lon:" + lon + ",latitude:" + latitude + ",longitude:" + longitude);
        double preciseDistance = TencentLocationUtils.distanceBetween(lat, lon, latitude, longitude);
        if (preciseDistance <= range) {
            tvLocationPunchCard.setText("已进入考勤范围: "+attendanceRuleAddress);
            Glide.with(this)
                    .load(R.drawable.ic_success)
                    .into(ivLocationInOrOut);
            rltCanPunchCard.setBackground(getResources().getDrawable(R.drawable.ic_sign));
            rltCanPunchCard.setClickable(true);
            rltCanPunchCard.setEnabled(true);
            // This branch never resets the button label; the record refresh sets it again when a
            // record list comes back non-null.
            getPunchCardRecord();
        } else {
            tvLocationPunchCard.setText("未在考勤范围内");
            Glide.with(this)
                    .load(R.drawable.ic_warming)
                    .into(ivLocationInOrOut);

            rltCanPunchCard.setBackground(getResources().getDrawable(R.drawable.shape_can_not_punch_card_bg));
            tvInOrOut.setText("无法打卡");
            rltCanPunchCard.setClickable(false);
            rltCanPunchCard.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that BtnFastClickUtils reports as fast clicks return before the switch, including
        // taps on the punch button.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back_punch_card:
                finish();
                break;
            case R.id.tv_watch_attendance_rules: //考勤规则
                startActivity(new Intent(this, AttendanceRulesActivity.class));
                break;
            case R.id.rlt_can_punch_card://点击打卡：区分上下班
                // checkTime reads punchCardType, which getPunchCardRecord sets from today's
                // records.
                checkTime();
                break;
            case R.id.tv_punch_card_record: //打卡记录
                startActivity(new Intent(this, PunchCardRecordActivity.class));
                break;
        }
    }

    /**
     * 校验打卡时间
     * <p>
     * 工作日按上班/下班时间判断签到状态(正常、迟到)或签退状态(正常、早退),
     * 再根据考勤规则的拍照设置决定是否拍照后打卡;非工作日直接按拍照设置处理
     */
    private void checkTime() {
        // The pattern matches today's date, a space and the widened time, for example today's date
        // followed by 09:00:00.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //当前日期
        String yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (isWeekday) {
            if ("签到".equals(punchCardType)) {//上班打卡
                //将时分转换为时分秒
                if (!TextUtils.isEmpty(workHours) && workHours.length() == 5) {//时分
                    // A five-character value such as 09:00 becomes 09:00:00 so it matches the
                    // parse pattern. The field itself changes, so later calls see length 8 and add
                    // nothing.
                    workHours += ":00";
                }
                String time1 = yyyyMMdd + " " + workHours;
                try {
                    // If workHours is null the string ends in the text null, parse throws
                    // ParseException, and it is rethrown unchecked.
                    long workTimeTemp = simpleDateFormat.parse(time1).getTime();
                    //当前时间小于上班时间,签到正常
                    if (System.currentTimeMillis() < workTimeTemp) {
                        // Example: with a work time of 09:00:00 and a tap at 08:55, the status is
                        // normal and photoSet 1 opens the camera prompt. At exactly 09:00:00 the
                        // strict comparison already counts the punch as late.
                        signStatus = "正常";
                        if (photoSet == 1) {
                            showCameraTip("签到");
                        } else {
                            punchCard();
                        }
                    } else {//迟到
                        signStatus = "迟到";
                        // A late punch needs a photo for photoSet 0 or 1; any other value punches
                        // straight away.
                        if (photoSet == 0 || photoSet == 1) {
                            showCameraTip("迟到");
                        } else {//不需要拍照,直接打卡
                            punchCard();
                        }
                    }
                } catch (ParseException e) {
                    throw new RuntimeException(e);
                }
            } else if ("签退".equals(punchCardType)) {
                if (!TextUtils.isEmpty(offHours) && offHours.length() == 5) {//时分
                    offHours += ":00";
                }
                String time1 = yyyyMMdd + " " + offHours;
                try {
                    long offTimeTemp = simpleDateFormat.parse(time1).getTime();
                    //当前时间小于下班时间,早退
                    if (System.currentTimeMillis() < offTimeTemp) {
                        // Example: with an off time of 18:00:00, a tap at 17:30 is early; from
                        // 18:00:00 on it is normal.
                        signOutStatus = "早退";
                        if (photoSet == 0 || photoSet == 1) {
                            showCameraTip("早退");
                        } else {//不需要拍照,直接打卡
                            punchCard();
                        }
                    } else {//正常:到达下班时间
                        signOutStatus = "正常";
                        if (photoSet == 1) {
                            showCameraTip("签退");
                        } else {
                            punchCard();
                        }
                    }
                } catch (ParseException e) {
                    throw new RuntimeException(e);
                }
            }
        } else {//非工作日
            // On a day off no status is set, so signStatus or signOutStatus keeps what an earlier
            // tap stored, or null at first. When a photo is required, it is labelled sign-out
            // whatever punchCardType holds.
            if (photoSet == 1) {
                showCameraTip("签退");
            } else {
                punchCard();
            }
        }
    }

    /**
     * Requests image-read and camera permissions, then opens PunchCardExecptionDialog with the
     * type label and current address, which may still be null. A partial grant instead shows a
     * dialog that opens the app's permission settings, and stops.
     */
    private void checkPermissionAndSelectPhoto(String type) {
        XXPermissions.with(this)
                .permission(Permission.READ_MEDIA_IMAGES)
                .permission(Permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            new AlertDialog.Builder(PunchCardActivity.this)
                                    .setTitle("部分权限未被授予,请手动去授予一下")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // 跳转到应用设置界面
                                            XXPermissions.startPermissionActivity(PunchCardActivity.this, permissions);
                                        }
                                    })
                                    .create()
                                    .show();
                            return;
                        }
                        LogUtils.d("获取权限成功");
                        PunchCardExecptionDialog dialog = new PunchCardExecptionDialog(PunchCardActivity.this, type, address);
                        dialog.show();
                        dialog.setOnClickListener(new PunchCardExecptionDialog.OnPunchCardClickListener() {
                            @Override
                            public void clickSubmit(String photo, String desc) {
                                // Stored in the shared fields because punchCard reads them rather
                                // than taking parameters; punchCard clears them after building its
                                // request.
                                signPhoto = photo;
                                signDes = desc;
                                punchCard();
                                dialog.dismiss();
                            }
                        });
                        //让弹窗可以获取焦点并弹出软键盘,软键盘弹出时调整布局避免遮挡
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        OnPermissionCallback.super.onDenied(permissions, never);
                        LogUtils.d("申请权限被拒绝");
                    }
                });
    }

    /**
     * Same permission request as checkPermissionAndSelectPhoto, but a full grant opens the camera
     * directly. An empty address blocks the camera and asks the user to wait for a location.
     */
    private void checkPhotoPermission(String type) {
        XXPermissions.with(this)
                .permission(Permission.READ_MEDIA_IMAGES)
                .permission(Permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            new AlertDialog.Builder(PunchCardActivity.this)
                                    .setTitle("部分权限未被授予,请手动去授予一下")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // 跳转到应用设置界面
                                            XXPermissions.startPermissionActivity(PunchCardActivity.this, permissions);
                                        }
                                    })
                                    .create()
                                    .show();
                            return;
                        }
                        LogUtils.d("获取权限成功");
                        if (!TextUtils.isEmpty(address)) {
                            selectDoorPhotograph(type);
                        } else {
                            Toaster.showLong("未获取到位置信息,请稍后");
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
     * 打卡接口
     */
    private void punchCard() {
        int customerId = MMKV.defaultMMKV().decodeInt("customerId");
        PunchCardAddParam param = new PunchCardAddParam();
        param.setId(recordId);
        param.setUserId(customerId);
        param.setAttendanceDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        // The rule check comes after part of the param is built. Returning here skips the clearing
        // below, so signPhoto and signDes survive for a retried punch.
        if (ruleId == 0) {
            Toaster.showLong("未获取到考勤规则,请稍后或重进打卡页面");
            return;
        }
        param.setAttendanceRulesId(ruleId);
        // Only the half that matches punchCardType is filled; the other half's fields are sent as
        // empty strings.
        if ("签到".equals(punchCardType)) {
            param.setSignStatus(signStatus);
            param.setSignOutStatus("");
            param.setSignAddress(address);
            param.setSignPhoto(signPhoto);
            param.setSignDesc(signDes);
            // Coordinates are sent latitude first, then longitude, which is the reverse of the
            // rule's longitude,latitude string.
            param.setSignAddressLatLon(latitude+","+longitude);
            param.setSignOutAddressLatLon("");
            param.setSignOutPhoto("");
            param.setSignOutDesc("");
            // The sign time is the device clock when the request is built, in HH:mm:ss.
            param.setSignTime(new SimpleDateFormat("HH:mm:ss").format(new Date()));
            param.setSignOutTime("");
            param.setSignOutAddress("");
        } else if ("签退".equals(punchCardType)) {
            param.setSignStatus("");
            param.setSignOutStatus(signOutStatus);
            param.setSignAddress("");
            param.setSignOutAddress(address);
            param.setSignPhoto("");
            param.setSignDesc("");
            param.setSignOutPhoto(signPhoto);
            param.setSignOutDesc(signDes);
            param.setSignAddressLatLon("");
            param.setSignOutAddressLatLon(latitude+","+longitude);
            param.setSignOutTime(new SimpleDateFormat("HH:mm:ss").format(new Date()));
            param.setSignTime("");
        }
        // Cleared before the request goes out, so a photo or note is sent with at most one punch
        // even if the request fails.
        signPhoto = null;
        signDes = null;
        param.setAttendanceType(punchCardType);
        EasyHttp.post(this).api(
                new PunchCardAddApi()).json(new Gson().toJson(param)).request(new HttpCallbackProxy<PunchCardAddApi.Bean>(PunchCardActivity.this) {
            @Override
            public void onHttpSuccess(PunchCardAddApi.Bean result) {
                super.onHttpSuccess(result);
                int code = result.getCode();
                // The server message is toasted for every result code, success included.
                Toaster.show(result.getMessage());
                if (code == 0) {
                    if ("签到".equals(punchCardType)) {
                        // After a successful sign-in the label flips at once; the following record
                        // refresh also sets punchCardType to sign-out once the new record is
                        // listed.
                        tvInOrOut.setText("签退");
                    }
                    getPunchCardRecord();
                } else if (code == 2) {
                    ReLoginUtils.needReLogin(PunchCardActivity.this, result.getMessage());
                }
            }
        });

    }

    /**
     * Loads the first page of up to 20 of today's records, with start and end both set to today.
     * From them it derives the button label, punchCardType, recordId and the two punched-time
     * rows.
     */
    private void getPunchCardRecord() {
        PunchCardRecordParam param = new PunchCardRecordParam();
        param.setPageIndex(1);
        param.setPageSize(20);
        PunchCardRecordParam.ParamBean paramBean = new PunchCardRecordParam.ParamBean();

        String yyyyMMddTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        paramBean.setAttendanceDateStart(yyyyMMddTime);
        paramBean.setAttendanceDateEnd(yyyyMMddTime);
        param.setParam(paramBean);
        String toJson = new Gson().toJson(param);
        EasyHttp.post(this).api(
                new PunchCardRecordApi()).json(toJson).request(new HttpCallbackProxy<PunchCardRecordApi.Bean>(PunchCardActivity.this) {
            @Override
            public void onHttpSuccess(PunchCardRecordApi.Bean result) {
                super.onHttpSuccess(result);
                if (result.getCode() == 0) {
                    PunchCardRecordApi.Bean.DataBean dataBean = result.getData();
                    if (dataBean != null) {
                        dataBean.getTotalItems();
                        List<PunchCardRecordApi.Bean.DataBean.PageListBean> pageLists = dataBean.getPageList();
                        if (pageLists != null) {
                            if (pageLists.size() > 0) {
                                // The first row supplies recordId and the sign-in display; any
                                // record at all makes the next punch a sign-out.
                                PunchCardRecordApi.Bean.DataBean.PageListBean record = pageLists.get(0);
                                //存储记录ID,以便后面签退使用
                                recordId = record.getId();
                                String signTime = record.getSignTime();
                                //当天已有打卡记录,切换为签退
                                tvInOrOut.setText("签退");
                                punchCardType = "签退";
                                if (TextUtils.isEmpty(signTime)) {
                                    tvBusinessTimeDetail.setText("未打卡");
                                    ivBusinessTime.setVisibility(View.GONE);
                                } else {
                                    ivBusinessTime.setVisibility(View.VISIBLE);
                                    tvBusinessTimeDetail.setText(signTime + "已打卡");
                                }
                                String signOutTime = record.getSignOutTime();
                                if (TextUtils.isEmpty(signOutTime)) {
                                    tvClosingTimeDetail.setText("未打卡");
                                    ivCloseTime.setVisibility(View.GONE);
                                } else {
                                    ivCloseTime.setVisibility(View.VISIBLE);
                                    tvClosingTimeDetail.setText(signOutTime + "已打卡");
                                }
                                int size = pageLists.size();
                                // With several rows the last row decides the sign-out display. For
                                // example, with two rows where the last has no sign-out time, the
                                // row shows not punched even if the first row had one.
                                if (size > 1) {//有多条数据
                                    //取最后一条
                                    record = pageLists.get(size - 1);
                                    String signOutTimeSecond = record.getSignOutTime();
                                    if (TextUtils.isEmpty(signOutTimeSecond)) {//为空说明没有签退
                                        tvInOrOut.setText("签退");
                                        punchCardType = "签退";
                                        tvClosingTimeDetail.setText("未打卡");
                                        ivCloseTime.setVisibility(View.GONE);
                                    } else {
                                        tvInOrOut.setText("签退");
                                        ivCloseTime.setVisibility(View.VISIBLE);
                                        tvClosingTimeDetail.setText(signOutTimeSecond + "已打卡");
                                        punchCardType = "签退";
                                    }
                                }
                            } else {//当天没有打卡记录
                                // No record today means sign-in, unless the off time has already
                                // passed. For example, with an off time of 18:00 and a tap at
                                // 19:10, the next punch becomes a sign-out.
                                tvInOrOut.setText("签到");
                                punchCardType = "签到";
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                //当前日期
                                String yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                                // An empty offHours, as before the rule arrives or on a day off,
                                // returns with sign-in kept.
                                if (TextUtils.isEmpty(offHours)) {
                                    return;
                                }
                                if (offHours.length() == 5) {//时分
                                    // Widens HH:mm the same way checkTime does, changing the
                                    // shared field.
                                    offHours += ":00";
                                }
                                String time2 = yyyyMMdd + " " + offHours;
                                try {
                                    long offTimeTemp = simpleDateFormat.parse(time2).getTime();
                                    //当前时间大于下班时间,开始签退
                                    if (System.currentTimeMillis() > offTimeTemp) {
                                        tvInOrOut.setText("签退");
                                        punchCardType = "签退";
                                    }
                                } catch (ParseException e) {
                                    throw new RuntimeException(e);
                                }
                            }
                        } else {//没有打卡记录列表
                            // A null list sets punchCardType like an empty one, but the label
                            // changes here only through the off-time check.
                            punchCardType = "签到";
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            //当前日期
                            String yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                            if (TextUtils.isEmpty(offHours)) {
                                return;
                            }
                            if (offHours.length() == 5) {//时分
                                offHours += ":00";
                            }
                            String time2 = yyyyMMdd + " " + offHours;
                            try {
                                long offTimeTemp = simpleDateFormat.parse(time2).getTime();
                                //当前时间大于下班时间,开始签退
                                if (System.currentTimeMillis() > offTimeTemp) {
                                    tvInOrOut.setText("签退");
                                    punchCardType = "签退";
                                }
                            } catch (ParseException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }
                } else {
                    Toaster.show(result.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                // Failure only logs, so the label and punchCardType keep their previous values.
                LogUtils.d("获取打卡记录失败");
            }

            @Override
            public void onHttpEnd(IRequestApi api) {
                super.onHttpEnd(api);
                // Out of the rule's range calculateDistance disabled the button, and it keeps its
                // label whatever today's record says.
                if (!rltCanPunchCard.isEnabled()) {
                    tvInOrOut.setText("无法打卡");
                }
            }
        });
    }

    /**
     * Opens the camera only, with no gallery, through PictureSelector. Capture goes through
     * SimpleCameraX, compression through ImageFileCompressEngine, sandbox copying through
     * MeSandboxFileEngine, and watermarking through MeBitmapWatermarkEventListener. Each returned
     * image is uploaded, and each upload that returns a path triggers its own punch.
     */
    private void selectDoorPhotograph(String type) {
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage()) // 只拍照
                .isCameraForegroundService(true)
                .isCameraAroundState(true)
                .setOutputCameraDir(getSandboxCameraOutputPath())
                .setCompressEngine(new ImageFileCompressEngine())
                .setSandboxFileEngine(new MeSandboxFileEngine())
                .setCameraInterceptListener(new OnCameraInterceptListener() {
                    @Override
                    public void openCamera(Fragment fragment, int cameraMode, int requestCode) {
                        // Replaces the picker's default camera with SimpleCameraX, using the same
                        // sandbox output directory and Glide for previews.
                        SimpleCameraX camera = SimpleCameraX.of();
                        //设置拍照或录视频状态
                        camera.setCameraMode(cameraMode);
                        camera.setOutputPathDir(getSandboxCameraOutputPath());
                        camera.setImageEngine(new CameraImageEngine() {
                            @Override
                            public void loadImage(Context context, String url, ImageView imageView) {
                                Glide.with(context).load(url).into(imageView);
                            }
                        });
                        camera.setCameraAroundState(true);
                        // Started with the picker's fragment and request code, so the capture
                        // result goes back through the picker.
                        camera.start(fragment.getActivity(), fragment, requestCode);
                    }
                })
                .setAddBitmapWatermarkListener(getAddBitmapWatermarkListener(type))//给照片加水印
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> selectList) {
                        if (selectList != null) {
                            LogUtils.d("selectList.size:" + selectList.size());
                            // The loop stops at the first entry with no path, so later entries are
                            // not uploaded.
                            for (int i = 0; i < selectList.size(); i++) {
                                LocalMedia localMedia = selectList.get(i);
                                if (localMedia != null && !TextUtils.isEmpty(localMedia.getPath())) {
                                    String oldPath = localMedia.getPath();
                                    String imagePath;
                                    // A cropped but uncompressed image uses the crop path.
                                    // Otherwise the watermark file wins over the compressed file,
                                    // and that over the original; for example, a watermarked and
                                    // compressed photo uploads the watermark file.
                                    if (localMedia.isCut() && !localMedia.isCompressed()) {//裁剪过
                                        imagePath = localMedia.getCutPath();
                                        LogUtils.d("裁剪过");
                                    } else {
                                        if (localMedia.isWatermarkPath()) {
                                            imagePath = localMedia.getWatermarkPath();
                                            LogUtils.d("添加了水印");
                                        } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                                            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                                            imagePath = localMedia.getCompressPath();
                                            LogUtils.d("压缩过,或者裁剪同时压缩过,以最终压缩过图片为准");

                                        } else {
                                            imagePath = localMedia.getPath();
                                            LogUtils.d("既没裁剪又没压缩,还是原图");
                                        }
                                    }

                                    //上传图片
                                    File file = new File(imagePath);
                                    uploadFile(file, selectList, oldPath);
                                } else {
                                    break;
                                }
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
     * 图片上传服务器
     *
     * @param file
     */
    private void uploadFile(File file, ArrayList<LocalMedia> selectList, String oldPath) {
        // On code 0 the first returned string becomes signPhoto and punchCard sends it. A non-zero
        // code or empty data ends without a message, and an upload failure toasts the error.
        EasyHttp.post(PunchCardActivity.this)
                .api(new UploadImageApi(file))
                .request(new OnUpdateListener<UploadImageApi.Bean>() {
                    @Override
                    public void onUpdateProgressChange(int progress) {
                        LogUtils.d("当前进度:" + progress);
                    }

                    @Override
                    public void onUpdateSuccess(UploadImageApi.Bean imageResult) {
                        LogUtils.d("图片上传成功");
                        if (imageResult != null && imageResult.getCode() == 0) {

                            List<String> datas = imageResult.getData();
                            if (datas != null && datas.size() > 0) {
                                signPhoto = datas.get(0);
                                punchCard();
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
     * 给图片加水印
     *
     * @param type
     * @return
     */
    private OnBitmapWatermarkEventListener getAddBitmapWatermarkListener(String type) {
        // Captures address and type when the camera opens, so a later location update does not
        // change this photo's watermark.
        return new MeBitmapWatermarkEventListener(getSandboxMarkDir(), type, address);
    }

    /**
     * Creates Mark under the app's external files directory if missing and returns it with a
     * trailing separator, so a file name can be appended directly.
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
     * 获取私有沙盒相机目录
     *
     * @return
     */
    private String getSandboxCameraOutputPath() {
        // Creates Sandbox the same way; it is used both as the picker's output directory and as
        // SimpleCameraX's.
        File externalFilesDir = getExternalFilesDir("");
        File customFile = new File(externalFilesDir.getAbsolutePath(), "Sandbox");
        if (!customFile.exists()) {
            customFile.mkdirs();
        }
        return customFile.getAbsolutePath() + File.separator;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callbacks stops the self-reposting clock, which would otherwise keep the
        // activity referenced and keep writing to its views.
        if (handler != null && runnable != null) {
            // 在 activity 销毁时取消定时任务
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Static, so it holds no activity reference. It draws the type, user name, time, address and
     * device and app version onto the captured photo, saves a JPEG in targetPath and reports the
     * new path through the callback, or an empty path when it skips the photo.
     */
    private static class MeBitmapWatermarkEventListener implements OnBitmapWatermarkEventListener {
        private final String targetPath;
        private final String type;
        private final String address;

        public MeBitmapWatermarkEventListener(String targetPath, String type, String address) {
            this.targetPath = targetPath;
            this.type = type;
            this.address = address;
        }

        @Override
        public void onAddBitmapWatermark(Context context, String srcPath, String mimeType,
                                         OnKeyValueResultCallbackListener call) {
            // Network URLs and videos are not watermarked and get an empty result path.
            if (!(PictureMimeType.isHasHttp(srcPath) || PictureMimeType.isHasVideo(mimeType))) {
                // Glide decodes at 0.6 of the size it would otherwise use. This bitmap's width
                // picks the font size and its height places the text, while addTextToImage is
                // given srcPath itself.
                Glide.with(context).asBitmap().sizeMultiplier(0.6F).load(srcPath)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource,
                                                        Transition<? super Bitmap> transition) {
                                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                Date currentTime = new Date();
                                SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                String formattedTime = mSimpleDateFormat.format(currentTime);
                                // The user name is read from MMKV and is empty when absent.
                                String applicant = MMKV.defaultMMKV().decodeString("CUSTOMER_NAME", "");
                                // 自定义水印内容
                                String customText;
                                // Addresses longer than 12 characters are split after the 12th
                                // onto a second line; for example, a 20-character address gives
                                // lines of 12 and 8, making five lines instead of four.
                                if (!TextUtils.isEmpty(address) && address.length() > 12) {
                                    String substring = address.substring(0, 12);
                                    String substring1 = address.substring(12);
                                    customText = type + "\n" +
                                            applicant + " " + formattedTime + "\n" +
                                            substring + "\n" + substring1 + "\n" +
                                            android.os.Build.BRAND + android.os.Build.MODEL + " " + AppUtils.getAppVersionName();
                                } else {
                                    customText = type + "\n" +
                                            applicant + " " + formattedTime + "\n" +
                                            address + "\n" +
                                            android.os.Build.BRAND + android.os.Build.MODEL + " " + AppUtils.getAppVersionName();
                                }
                                //动态调整字体大小
                                int width = resource.getWidth();
                                int textSize = SizeUtils.dp2px(12);
                                // Bitmaps narrower than 700 px get 10 dp text instead of 12 dp.
                                if (width < 700) {
                                    textSize = SizeUtils.dp2px(10);
                                }
                                //水印行间距
                                Paint paint = new Paint();
                                paint.setTextSize(textSize);
                                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                                // The line height is the full font extent from top to bottom;
                                // lineSpacing derives the reserved block from it with
                                // ArithUtil.mul and 5, plus 40 px, and the text is placed that far
                                // above the bitmap's bottom.
                                float lineHeight = fontMetrics.bottom - fontMetrics.top;
                                int lineSpacing = (int) (ArithUtil.mul(lineHeight, 5) + 40);

                                Bitmap bitmapAddText = ImageUtil.addTextToImage(srcPath, customText, textSize, Color.WHITE,
                                        40, resource.getHeight() - lineSpacing, lineSpacing + 60);

                                // Compressed to JPEG at quality 60 in memory; the bitmap is
                                // recycled right after because only the bytes are written out.
                                bitmapAddText.compress(Bitmap.CompressFormat.JPEG, 60, bos);
                                bitmapAddText.recycle();
                                FileOutputStream fos = null;
                                String imagePath = null;
                                try {
                                    File photoFile = new File(targetPath, DateUtils.getCreateFileName("Mark_")
                                            + ".jpg");
                                    fos = new FileOutputStream(photoFile);
                                    fos.write(bos.toByteArray());
                                    fos.flush();
                                    imagePath = photoFile.getAbsolutePath();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    // Both streams are closed in finally, whether or not the write
                                    // succeeded.
                                    PictureFileUtils.close(fos);
                                    PictureFileUtils.close(bos);
                                }
                                if (call != null) {
                                    call.onCallback(srcPath, imagePath);
                                }
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                                // A cleared load reports an empty path, just as skipped media
                                // does.
                                if (call != null) {
                                    call.onCallback(srcPath, "");
                                }
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                // A failed load also reports an empty path, so the callback is
                                // called on every outcome.
                                if (call != null) {
                                    call.onCallback(srcPath, "");
                                }
                            }
                        });
            } else {
                call.onCallback(srcPath, "");
            }
        }
    }

    /**
     * Copies each source into the app sandbox with SandboxTransformUtils and reports the copied
     * path keyed by the source path.
     */
    private static class MeSandboxFileEngine implements UriToFileTransformEngine {

        @Override
        public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType,
                                              OnKeyValueResultCallbackListener call) {
            if (call != null) {
                call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
            }
        }
    }

    /**
     * 自定义压缩
     */
    private static class ImageFileCompressEngine implements CompressFileEngine {

        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source,
                                    OnKeyValueResultCallbackListener call) {
            // ignoreBy(100) leaves files under Luban's 100 KB threshold uncompressed; each result
            // is reported through call, keyed by its source.
            Luban.with(context).load(source).ignoreBy(100)
                    .setRenameListener(new OnRenameListener() {
                        @Override
                        public String rename(String filePath) {
                            // Keeps the source extension; for example photo.png becomes a
                            // generated CMP_ name ending in .png, and a path with no dot gets
                            // .jpg.
                            int indexOf = filePath.lastIndexOf(".");
                            String postfix = indexOf != -1 ? filePath.substring(indexOf) : ".jpg";
                            return DateUtils.getCreateFileName("CMP_") + postfix;
                        }
                    }).filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            // Rejects a path only when it is recognized as a GIF and also fails
                            // the local-image test; everything else is compressed.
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
                                // A failed compression reports null for that source.
                                call.onCallback(source, null);
                            }
                        }
                    }).launch();
        }
    }


}
