/*
 * Shows a read-only profile of one staff member, covering basic, work, identity and bank details.
 * onCreate binds every label in initView, then getData reads userId from the intent and posts a
 * detail request. A response with code 0 and non-null data is passed to setData, which copies each
 * field into its label. The back button is the only interaction.
 */
package com.brisavia.jxb.activity.staff;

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
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.api.StaffJinzaiDetailApi;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;

public class WatchStaffJinzaiDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvTitleStaffDetail;
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvNameBasicMsg;
    private TextView tvJobTop;//职位 头像下面作为标题的名称下面
    private TextView tvDept;
    private TextView tvDeptBasicMsg;
    private TextView tvTel;
    private TextView tvTelBaiscMsg;
    private TextView tvLoginAccount;
    private TextView tvAccountState;
    private TextView tvGender;
    private TextView tvJob;
    private TextView tvJobNumber;//工号 工作信息
    private TextView tvSuperior;//上级 工作信息
    private TextView tvDepartmentHead;//是否部门负责人 工作信息
    private TextView tvIDCardNumber;
    private TextView tvReceiverBankCard;//收款人银行卡号
    private TextView tvBankName;//开户银行
    private TextView tvBankAddress;//开户地址
    private TextView tvRolePermission;//角色权限

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_staff_jinzai_detail);
        initImmersionBar();
        // initView has to finish before getData, because setData writes into the labels it looks
        // up.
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
        // FILL_AND_STROKE together thicken the name's glyphs.
        paint.setStrokeWidth(1f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        tvNameBasicMsg = (TextView) findViewById(R.id.tv_basic_msg_name_staff_detail);
        tvJobTop = (TextView) findViewById(R.id.tv_job_staff_detail_top);
        tvDept = (TextView) findViewById(R.id.tv_dept_staff_detail);
        tvDeptBasicMsg = (TextView) findViewById(R.id.tv_basic_msg_dept_staff_detail);
        tvTel = (TextView) findViewById(R.id.tv_tel_staff_detail);
        tvTelBaiscMsg = (TextView) findViewById(R.id.tv_basic_msg_tel_staff_detail);
        tvLoginAccount = (TextView) findViewById(R.id.tv_login_account_staff_detail);
        tvAccountState = (TextView) findViewById(R.id.tv_account_state_staff_detail);
        tvJobNumber = (TextView) findViewById(R.id.tv_job_number_staff_detail);
        tvSuperior = (TextView) findViewById(R.id.tv_superior_staff_detail);
        tvDepartmentHead = (TextView) findViewById(R.id.tv_department_head_staff_detail);
        tvGender = (TextView) findViewById(R.id.tv_gender_staff_detail);
        tvJob = (TextView) findViewById(R.id.tv_job_staff_detail);
        tvIDCardNumber = (TextView) findViewById(R.id.tv_id_card_number_staff_detail);
        tvReceiverBankCard = (TextView) findViewById(R.id.tv_receiver_bank_card_staff_detail);
        tvBankName = (TextView) findViewById(R.id.tv_bank_name_staff_detail);
        tvBankAddress = (TextView) findViewById(R.id.tv_bank_address_staff_detail);
        tvRolePermission = (TextView) findViewById(R.id.tv_role_permission_staff_detail);
    }

    private void getData() {
        // Read again on each call; a missing extra gives 0, and that value is still sent in the
        // request.
        int userId = getIntent().getIntExtra("userId", 0);
        EasyHttp.post(this)
                .api(new StaffJinzaiDetailApi(userId))
                .request(new HttpCallbackProxy<StaffJinzaiDetailApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(StaffJinzaiDetailApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        String message = result.getMessage();
                        // The message is shown as a toast for every response; code 0 renders the
                        // data, 2 passes the message to the re-login flow, and any other code ends
                        // after the toast.
                        Toaster.show(result.getMessage());
                        if (code == 0) {
                            StaffJinzaiDetailApi.Bean.DataBean dto = result.getData();
                            // A success response with null data leaves every label with its layout
                            // text.
                            if (dto != null) {
                                setData(dto);
                            }
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(WatchStaffJinzaiDetailActivity.this, message);
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取角色详情失败");
                    }
                });
    }

    private void setData(StaffJinzaiDetailApi.Bean.DataBean dto) {
        Glide.with(this)
                .load(dto.getPhoto())
                .apply(new RequestOptions().circleCrop())
                .placeholder(R.drawable.ic_default_head)
                .into(ivHead);
        tvTitleStaffDetail.setText(dto.getName() + "详情");
        tvName.setText(dto.getName());
        tvNameBasicMsg.setText(dto.getName());
        String positionName = dto.getPositionName();
        // An empty or null position hides the top job label, while tvJob further down still
        // receives the same value.
        if (TextUtils.isEmpty(positionName)) tvJobTop.setVisibility(View.GONE);
        else tvJobTop.setText(positionName);
        // The header label gets the full path name and the basic-info label gets only the
        // department name, so the two department labels can differ.
        tvDept.setText(dto.getFullPathName());
        tvDeptBasicMsg.setText(dto.getDeptName());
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
        tvJobNumber.setText(dto.getJobNumber());
        tvSuperior.setText(dto.getParentUserName());
        // Only the exact string "1" counts as a department head; "0", null or any other value
        // shows "否".
        if ("1".equals(dto.getIsCharge())) {
            tvDepartmentHead.setText("是");
        } else {
            tvDepartmentHead.setText("否");
        }
        String gender = dto.getGender();
        // Gender arrives as a string, "0" for male and "1" for female; other values, including
        // null, leave the label unchanged.
        if ("0".equals(gender)) {
            tvGender.setText("男");
        } else if ("1".equals(gender)) {
            tvGender.setText("女");
        }
        tvJob.setText(dto.getPositionName());
        // The ID card number, bank card, bank name and bank address are shown exactly as returned,
        // with no formatting.
        tvIDCardNumber.setText(dto.getIdCard());
        tvReceiverBankCard.setText(dto.getBankCard());
        tvBankName.setText(dto.getOpenBank());
        tvBankAddress.setText(dto.getOpenAddress());
        tvRolePermission.setText(dto.getRoleName());
    }

    @Override
    public void onClick(View v) {
        // 防止双击过快
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.iv_back_staff_detail) {
            finish();
        }
    }
}
