/*
 * Shows one dealer staff member's profile and, when opened for approval, lets the user approve or
 * reject that staff member. onCreate binds the views and reads the intent's userId and type, then
 * getData posts a detail request and hands a successful response to setData for display. The type
 * value is shared state: it decides whether the approve and reject buttons are made visible and
 * which title setData writes. A decision goes through dealerUserCheck, which on success calls
 * getData again to redisplay the record and posts a completion event on EventBus.
 */
package com.brisavia.jxb.activity.staff;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.api.DealerUserCheckApi;
import com.brisavia.jxb.api.StaffDealerDetailApi;
import com.brisavia.jxb.bean.DealerUserCheckParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;

import org.greenrobot.eventbus.EventBus;

public class WatchStaffDealerDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitleStaffDetail;
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvNameBasicMsg;
    private TextView tvJobTop;//职位 头像下面作为标题的名称下面
    private TextView tvDept;
    private TextView tvTel;
    private TextView tvTelBaiscMsg;
    private TextView tvLoginAccount;
    private TextView tvAccountState;
    private TextView tvGender;
    private TextView tvJob;
    private TextView tvTheirDealer;
    private TextView tvRolePermission;
    private TextView btnAgreeDealerUserCheck;
    private TextView btnUnagreeDealerUserCheck;

    /**
     * Read from the intent in initView and sent with both the detail request and the approval
     * request; it is 0 when the extra is missing.
     */
    private int userId;//员工id
    /**
     * Only the exact value "check" changes behaviour; null or any other value is treated as plain
     * viewing.
     */
    private String type;//从经销商员工审批进入是check 其他模块查看是其他状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_staff_dealer_detail);
        initImmersionBar();
        // initView must run before getData, because it fills userId and type, which the request
        // and setData read.
        initView();
        getData();
    }

    private void initView() {
        findViewById(R.id.iv_back_staff_detail).setOnClickListener(this);
        tvTitleStaffDetail = (TextView) findViewById(R.id.tv_title_staff_detail);
        ivHead = (ImageView) findViewById(R.id.iv_head_staff_detail);
        tvName = (TextView) findViewById(R.id.tv_name_staff_detail);
        //加粗 需要连续设置两个属性
        TextPaint paint = tvName.getPaint();
        // Under the default FILL style the stroke width has no effect, so only the width and
        // FILL_AND_STROKE together thicken the glyphs.
        paint.setStrokeWidth(1f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        tvNameBasicMsg = (TextView) findViewById(R.id.tv_basic_msg_name_staff_detail);
        tvJobTop = (TextView) findViewById(R.id.tv_job_staff_detail_top);
        tvDept = (TextView) findViewById(R.id.tv_dept_staff_detail);
        tvTel = (TextView) findViewById(R.id.tv_tel_staff_detail);
        tvTelBaiscMsg = (TextView) findViewById(R.id.tv_basic_msg_tel_staff_detail);
        tvLoginAccount = (TextView) findViewById(R.id.tv_login_account_staff_detail);
        tvAccountState = (TextView) findViewById(R.id.tv_account_state_staff_detail);
        tvGender = (TextView) findViewById(R.id.tv_gender_staff_detail);
        tvJob = (TextView) findViewById(R.id.tv_job_staff_detail);
        tvTheirDealer = (TextView) findViewById(R.id.tv_their_dealer_staff_detail);
        tvRolePermission = (TextView) findViewById(R.id.tv_role_permission_staff_detail);

        btnAgreeDealerUserCheck = (TextView) findViewById(R.id.btn_agree_dealer_user_check);
        btnUnagreeDealerUserCheck = (TextView) findViewById(R.id.btn_unagree_dealer_user_check);
        btnAgreeDealerUserCheck.setOnClickListener(this);
        btnUnagreeDealerUserCheck.setOnClickListener(this);

        Intent intent = getIntent();
        userId = intent.getIntExtra("userId", 0);
        type = intent.getStringExtra("type");
        // This is the only place the buttons are made visible, so outside "check" they keep
        // whatever visibility the layout gives them.
        if ("check".equals(type)) {
            //从经销商员工审批进入是check 其他模块查看是其他状态
            btnAgreeDealerUserCheck.setVisibility(View.VISIBLE);
            btnUnagreeDealerUserCheck.setVisibility(View.VISIBLE);
        } else if ("watch".equals(type)) {

        }
    }

    private void getData() {
        EasyHttp.post(this)
                .api(new StaffDealerDetailApi(userId))
                .request(new HttpCallbackProxy<StaffDealerDetailApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(StaffDealerDetailApi.Bean result) {
                        super.onHttpSuccess(result);
                        // Every response's message is shown as a toast, whatever its code; 0
                        // renders the data, 2 passes the message to the re-login flow, and any
                        // other code stops after the toast.
                        int code = result.getCode();
                        String message = result.getMessage();
                        Toaster.show(result.getMessage());
                        if (code == 0) {
                            StaffDealerDetailApi.Bean.DataBean dto = result.getData();
                            // A success response with no data leaves the views as laid out.
                            if (dto != null) {
                                setData(dto);
                            }
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(WatchStaffDealerDetailActivity.this, message);
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取角色详情失败");
                    }
                });
    }

    private void setData(StaffDealerDetailApi.Bean.DataBean dto) {
        // The photo is cropped to a circle, and the default head drawable is shown until it loads.
        Glide.with(this)
                .load(dto.getPhoto())
                .apply(new RequestOptions().circleCrop())
                .placeholder(R.drawable.ic_default_head)
                .into(ivHead);
        if ("check".equals(type)) {
            tvTitleStaffDetail.setText("经销商员工审批");
        } else {
            tvTitleStaffDetail.setText(dto.getName() + "详情");
        }
        tvName.setText(dto.getName());
        tvNameBasicMsg.setText(dto.getName());
        String positionName = dto.getPositionName();
        // An empty or null position hides the top job label instead of leaving a blank line; tvJob
        // below still receives the raw value.
        if (TextUtils.isEmpty(positionName)) tvJobTop.setVisibility(View.GONE);
        else tvJobTop.setText(positionName);
        String roleName = dto.getRoleName();
        String dealerName = dto.getDealerName();
        // Joins dealer and role with a dash, so dealer "East" and role "Sales" show as
        // "East-Sales"; the dealer name alone also fills tvTheirDealer.
        tvDept.setText(dealerName + "-" + roleName);
        tvTheirDealer.setText(dealerName);
        tvTel.setText(dto.getPhone());
        tvTelBaiscMsg.setText(dto.getPhone());
        tvLoginAccount.setText(dto.getAccount());
        int mark = dto.getMark();
        // Only 0 and 1 are mapped, to enabled and disabled; any other value leaves the label
        // unchanged.
        if (mark == 0) {
            tvAccountState.setText("启用");
        } else if (mark == 1) {
            tvAccountState.setText("禁用");
        }
        String gender = dto.getGender();
        // Gender arrives as a string, "0" for male and "1" for female; other values, including
        // null, leave the label unchanged.
        if ("0".equals(gender)) {
            tvGender.setText("男");
        } else if ("1".equals(gender)) {
            tvGender.setText("女");
        }
        tvJob.setText(positionName);
        tvRolePermission.setText(roleName);
    }

    @Override
    public void onClick(View v) {
        // 防止双击过快
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_back_staff_detail) {
            finish();
        } else if (id == R.id.btn_agree_dealer_user_check) {
            // The argument is the mark sent to the server: 0 approves and 1 rejects, matching
            // dealerUserCheck's contract.
            dealerUserCheck(0);
        } else if (id == R.id.btn_unagree_dealer_user_check) {
            dealerUserCheck(1);
        }
    }

    /**
     * 经销商员工审批
     *
     * @param mark 审批结果，0-通过，1-驳回
     */
    private void dealerUserCheck(int mark) {
        DealerUserCheckParam dealerUserCheckParam = new DealerUserCheckParam();
        dealerUserCheckParam.setUserId(userId);
        dealerUserCheckParam.setMark(mark);
        // The parameter object is serialised with Gson and sent as the JSON body of the post.
        EasyHttp.post(this)
                .api(new DealerUserCheckApi())
                .json(new Gson().toJson(dealerUserCheckParam))
                .request(new HttpCallbackProxy<DealerUserCheckApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(DealerUserCheckApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        String message = result.getMessage();
                        Toaster.show(message);
                        if (code == 0) {
                            //请求成功，重新刷新数据
                            getData();
                            // Posted as a plain String on the default bus, so a subscriber for
                            // String events has to match this exact text to react to a finished
                            // check.
                            EventBus.getDefault().post("StaffOfDealerCheckFinish");
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(WatchStaffDealerDetailActivity.this, message);
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取角色详情失败");
                    }
                });
    }
}
