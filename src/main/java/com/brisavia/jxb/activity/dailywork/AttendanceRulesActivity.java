/*
 * Shows the attendance rule fetched from the server. On creation it binds the text views, then
 * posts `AttendanceRuleApi` once through EasyHttp. The success callback fills the views from the
 * response data when the code is 0, hands code 2 to `ReLoginUtils` with the server message, and
 * toasts the message for any other code. The back icon is the only registered click target, and it
 * closes the screen.
 */
package com.brisavia.jxb.activity.dailywork;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.api.AttendanceRuleApi;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;

public class AttendanceRulesActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvAttendanceGroupName;
    private TextView tvAttendanceTime;
    private TextView tvExceptionAttendanceDes;
    private TextView tvAttendancePhotoSetting;
    private TextView tvAttendanceAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_rules);
        initImmersionBar();

        // `initView` must run before `getData`, because the success callback writes to the view
        // fields that `initView` assigns; without it the callback would hit null fields.
        initView();
        getData();
    }

    private void initView() {
        findViewById(R.id.iv_back_attendance_rules).setOnClickListener(this);
        tvAttendanceGroupName = findViewById(R.id.tv_attendance_group_name);
        tvAttendanceTime = findViewById(R.id.tv_attendance_time);
        tvExceptionAttendanceDes = findViewById(R.id.tv_exception_attendance_des);
        tvAttendancePhotoSetting = findViewById(R.id.tv_attendance_photo_setting);
        tvAttendanceAddress = findViewById(R.id.tv_attendance_address);
    }

    private void getData() {
        EasyHttp.post(this)
                .api(new AttendanceRuleApi())
                .request(new HttpCallbackProxy<AttendanceRuleApi.Bean>(this) {

                             @Override
                             public void onHttpSuccess(AttendanceRuleApi.Bean result) {
                                 super.onHttpSuccess(result);
                                 int code = result.getCode();
                                 // Code 0 is success, 2 asks the user to log in again, and
                                 // everything else is reported by showing the server message as a
                                 // toast.
                                 switch (code) {
                                     case 0:
                                         AttendanceRuleApi.Bean.DataBean data = result.getData();
                                         // With a null data block nothing is set, so every view
                                         // keeps its text from the layout.
                                         if (data != null) {
                                             tvAttendanceGroupName.setText(data.getAttendanceRuleName());
                                             // Joins start and end time with a tilde, e.g. work
                                             // hours 09:00 and off hours 18:00 give
                                             // "工作时间：09:00~18:00".
                                             tvAttendanceTime.setText("工作时间：" + data.getWorkHours() + "~" + data.getOffHours());
                                             StringBuilder builder = new StringBuilder();
                                             // Builds four lines from the two late-arrival
                                             // thresholds and the two early-leave thresholds, in
                                             // that order, separated by newlines with none after
                                             // the last line.
                                             builder.append("迟到（").append(data.getBeLateDuration()).append("）分钟以上视为旷工半天。").append("\n")
                                                     .append("迟到（").append(data.getBeLateDuration2()).append("）分钟以上视为旷工一天。").append("\n")
                                                     .append("早退（").append(data.getLeaveEarlyDuration()).append("）分钟以上视为旷工半天。").append("\n")
                                                     .append("早退（").append(data.getLeaveEarlyDuration2()).append("）分钟以上视为旷工一天。");
                                             tvExceptionAttendanceDes.setText(builder.toString());
                                             int photoSet = data.getPhotoSet();
                                             // Only the values 0, 1 and 2 are mapped; any other
                                             // photo setting leaves the view's current text
                                             // unchanged.
                                             if (photoSet == 0) {
                                                 tvAttendancePhotoSetting.setText("考勤异常时强制拍照");
                                             } else if (photoSet == 1) {
                                                 tvAttendancePhotoSetting.setText("每次考勤时强制拍照");
                                             } else if (photoSet == 2) {
                                                 tvAttendancePhotoSetting.setText("任何情况下不强制拍照");
                                             }
                                             tvAttendanceAddress.setText(data.getAttendanceRuleAddress());
                                         }
                                         break;
                                     case 2:
                                         ReLoginUtils.needReLogin(AttendanceRulesActivity.this, result.getMessage());
                                         break;
                                     default:
                                         Toaster.show(result.getMessage());
                                         break;
                                 }
                             }
                         }
                );

    }

    @Override
    public void onClick(View v) {
        // Taps that `BtnFastClickUtils` reports as too quick are ignored before any action runs.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back_attendance_rules:
                finish();
                break;
        }
    }
}
