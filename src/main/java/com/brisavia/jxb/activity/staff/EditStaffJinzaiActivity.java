/*
 * Loads one staff member's details by the "userId" intent extra, shows them, lets the user change
 * account state, role, ID card and bank fields, and posts the edited record back. onCreate fires
 * two independent requests: the detail request fills the views through setData, and the role-list
 * request fills the parallel lists roleList and roleNameList used by the role picker. The field
 * roleId is shared state: setData seeds it from the loaded record, and picking a role in
 * showSelect overwrites it. submit reads the views and roleId, checks that a state and a role are
 * shown, and finishes the screen when the server answers code 0.
 */
package com.brisavia.jxb.activity.staff;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.activity.salesmanage.ScanBankCardActivity;
import com.brisavia.jxb.api.RoleListApi;
import com.brisavia.jxb.api.StaffJinzaiDetailApi;
import com.brisavia.jxb.api.StaffJinzaiEditApi;
import com.brisavia.jxb.bean.EditStaffJinzaiParam;
import com.brisavia.jxb.bean.RoleListParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑职工信息
 */
public class EditStaffJinzaiActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvLoginAccount;
    private EditText etOriginalPwd;
    private TextView tvAccountState;
    private TextView tvName;
    private TextView tvJobNumber;
    private TextView tvDept;
    private TextView tvSuperior;
    private TextView tvDepartmentHead;
    private TextView tvPhoneNumber;
    private TextView tvGender;
    private TextView tvJob;
    private EditText etIdCardNumber;
    private EditText etReceiverBankCardNumber;
    private EditText etOpeningBank;
    private EditText etBankAddress;
    private TextView tvRolePermission;
    /**
     * Read from the launching intent in getData; 0 when the extra is absent, and the same value is
     * later sent by submit.
     */
    private int userId;
    /**
     * Filled in the same loop as roleList, so index i here names the role at roleList index i;
     * showSelect depends on that match to map a picked position back to a role id.
     */
    private List<String> roleNameList = new ArrayList<>();
    private List<RoleListApi.Bean.DataBean.PageListBean> roleList;
    /**
     * Set from the loaded record and replaced when a role is picked, so submit sends the original
     * role unless the user chose another.
     */
    private String roleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_staff_jinzai);
        initImmersionBar();
        // Views must be bound before either request starts, because the detail callback writes
        // into them through setData.
        initView();
        // The two requests run independently with no ordering between their callbacks; the detail
        // text and the role list can arrive in either order.
        getData();
        getRolePermission();
    }

    private void initView() {
        findViewById(R.id.iv_back_edit_staff_detail).setOnClickListener(this);
        tvLoginAccount = findViewById(R.id.tv_login_account);
        etOriginalPwd = findViewById(R.id.et_original_pwd_edit_staff);
        tvAccountState = findViewById(R.id.tv_account_state);
        tvAccountState.setOnClickListener(this);
        tvName = findViewById(R.id.tv_name);
        tvJobNumber = findViewById(R.id.tv_staff_job_number);
        tvDept = findViewById(R.id.tv_dept);
        tvSuperior = findViewById(R.id.tv_superior);
        tvDepartmentHead = findViewById(R.id.tv_department_head);
        tvPhoneNumber = findViewById(R.id.tv_phone_number);
        tvGender = findViewById(R.id.tv_gender);
        tvJob = findViewById(R.id.tv_job);
        etIdCardNumber = findViewById(R.id.et_id_card_number);
        etReceiverBankCardNumber = findViewById(R.id.et_receiver_bank_card_number);
        etOpeningBank = findViewById(R.id.et_opening_bank);
        etBankAddress = findViewById(R.id.et_bank_address);
        tvRolePermission = findViewById(R.id.tv_role_permission);
        tvRolePermission.setOnClickListener(this);
        findViewById(R.id.iv_scan_id_card).setOnClickListener(this);
        findViewById(R.id.iv_scan_bank_card).setOnClickListener(this);
        findViewById(R.id.btn_confirm_edit_staff).setOnClickListener(this);
    }

    private void getData() {
        Intent intent = getIntent();
        userId = intent.getIntExtra("userId", 0);
        EasyHttp.post(this)
                .api(new StaffJinzaiDetailApi(userId))
                .request(new HttpCallbackProxy<StaffJinzaiDetailApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(StaffJinzaiDetailApi.Bean result) {
                        super.onHttpSuccess(result);
                        // Every response message is toasted, including on success; code 0 fills
                        // the views and code 2 hands the message to ReLoginUtils, while any other
                        // code only shows the toast.
                        if (result == null) return;
                        int code = result.getCode();
                        Toaster.show(result.getMessage());
                        if (code == 0) {
                            StaffJinzaiDetailApi.Bean.DataBean data = result.getData();
                            if (data != null) {
                                setData(data);
                            }
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(EditStaffJinzaiActivity.this, result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取角色详情失败");
                    }
                });
    }

    private void getRolePermission() {
        RoleListParam roleListParam = new RoleListParam();
        RoleListParam.ParamBean param = new RoleListParam.ParamBean();
        // Only page 1 with up to 100 roles is requested, so roles beyond the first 100 never reach
        // the picker.
        roleListParam.setPageSize(100);
        roleListParam.setPageIndex(1);
        param.setMark(0);
        param.setPermissonStatus(0);
        param.setRoleName("");
        roleListParam.setParam(param);
        EasyHttp.post(this)
                .api(new RoleListApi())
                .json(new Gson().toJson(roleListParam))
                .request(new HttpCallbackProxy<RoleListApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(RoleListApi.Bean result) {
                        super.onHttpSuccess(result);
                        if (result == null) {
                            return;
                        }
                        int code = result.getCode();
                        if (code == 0) {
                            RoleListApi.Bean.DataBean data = result.getData();
                            if (data != null) {
                                data.getTotalItems();
                                roleList = data.getPageList();
                                if (roleList != null) {
                                    // Names are appended, not replaced, so this relies on the
                                    // request running once per screen; a null page list leaves
                                    // both lists empty and the picker then shows "没有数据".
                                    for (int i = 0; i < roleList.size(); i++) {
                                        roleNameList.add(roleList.get(i).getRoleName());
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
                        LogUtils.d("获取角色详情失败");
                    }
                });
    }

    private void setData(StaffJinzaiDetailApi.Bean.DataBean data) {
        // Keeping the loaded role id means submit still sends a valid role when the user never
        // opens the role picker.
        roleId = data.getRoleId();
        tvLoginAccount.setText(data.getAccount());
        etOriginalPwd.setText("111111");
        // Mark 0 displays "启用" and any other value displays "禁用", matching the 0/1 mapping that
        // submit applies back.
        tvAccountState.setText(data.getMark() == 0 ? "启用" : "禁用");
        tvName.setText(data.getName());
        tvJobNumber.setText(data.getJobNumber());
        tvDept.setText(data.getDeptName());
        tvSuperior.setText(data.getParentUserName());
        String isCharge = data.getIsCharge();
        // Only the strings "0" and "1" are mapped; any other value, including null, leaves the
        // view with whatever text it already had.
        if ("0".equals(isCharge)) {
            tvDepartmentHead.setText("否");
        } else if ("1".equals(isCharge)) {
            tvDepartmentHead.setText("是");
        }
        tvPhoneNumber.setText(data.getPhone());
        String gender = data.getGender();
        // Same pattern as the department-head flag: "0" and "1" map to the two labels and other
        // values change nothing.
        if ("0".equals(gender)) {
            tvGender.setText("男");
        } else if ("1".equals(gender)) {
            tvGender.setText("女");
        }
        tvJob.setText(data.getPositionName());
        etIdCardNumber.setText(data.getIdCard());
        etReceiverBankCardNumber.setText(data.getBankCard());
        etOpeningBank.setText(data.getOpenBank());
        etBankAddress.setText(data.getOpenAddress());
        tvRolePermission.setText(data.getRoleName());
    }

    @Override
    public void onClick(View v) {
        // When the helper reports a fast click, the tap is dropped before any branch runs.
        if (BtnFastClickUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.iv_back_edit_staff_detail:
                finish();
                break;
            case R.id.tv_account_state:
                // The list order fixes the picker positions, and the text placed in the view must
                // equal the strings submit compares against.
                List<String> accountState = new ArrayList<>();
                accountState.add("启用");
                accountState.add("禁用");
                showSelect(accountState, "账号状态", tvAccountState);
                break;
            case R.id.iv_scan_id_card:
                XXPermissions.with(this)
                        .permission("android.permission.CAMERA")
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // Request code 409 marks an ID-card scan; onActivityResult only
                                // accepts it together with result code 223.
                                startActivityForResult(new Intent(EditStaffJinzaiActivity.this,
                                        ScanBankCardActivity.class).putExtra("type", "身份证识别"), 409);
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                OnPermissionCallback.super.onDenied(permissions, never);
                                Toaster.showLong("相机权限被拒绝,无法扫描");
                            }
                        });
                break;
            case R.id.iv_scan_bank_card:
                XXPermissions.with(this)
                        .permission("android.permission.CAMERA")
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // Request code 410 marks a bank-card scan and pairs with result
                                // code 222 in onActivityResult.
                                startActivityForResult(new Intent(EditStaffJinzaiActivity.this,
                                        ScanBankCardActivity.class).putExtra("type", "银行卡识别"), 410);
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                OnPermissionCallback.super.onDenied(permissions, never);
                                Toaster.showLong("相机权限被拒绝,无法扫描");
                            }
                        });
                break;
            case R.id.tv_role_permission:
                // Uses the list built by the role request; if that request has not returned yet,
                // the list is empty and only a toast appears.
                showSelect(roleNameList, "角色权限", tvRolePermission);
                break;
            case R.id.btn_confirm_edit_staff:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code is accepted only with its own result code; any other combination, such
        // as a cancelled scan, is ignored. The cursor is then moved to the end of the filled
        // number.
        if (requestCode == 409 && resultCode == 223) {
            String cardNO = data.getStringExtra("cardNO");
            etIdCardNumber.setText(cardNO);
            etIdCardNumber.setSelection(cardNO.length());
        } else if (requestCode == 410 && resultCode == 222) {
            String cardNO = data.getStringExtra("cardNO");
            etReceiverBankCardNumber.setText(cardNO);
            etReceiverBankCardNumber.setSelection(cardNO.length());
        }
    }

    /**
     * 点击确定
     */
    private void submit() {
        // Text fields are copied before validation, but nothing is sent unless both the state and
        // the role checks below pass.
        EditStaffJinzaiParam editStaffJinzaiParam = new EditStaffJinzaiParam();
        editStaffJinzaiParam.setUserId(userId);
        editStaffJinzaiParam.setAccount(tvLoginAccount.getText().toString());
        editStaffJinzaiParam.setIdCard(etIdCardNumber.getText().toString().trim());
        editStaffJinzaiParam.setBankCard(etReceiverBankCardNumber.getText().toString().trim());
        editStaffJinzaiParam.setOpenBank(etOpeningBank.getText().toString().trim());
        editStaffJinzaiParam.setOpenAddress(etBankAddress.getText().toString().trim());
        String accountState = tvAccountState.getText().toString();
        // An empty state aborts with a toast; text that is neither "启用" nor "禁用" passes the check
        // but leaves the mark unset.
        if (TextUtils.isEmpty(accountState)) {
            Toaster.showLong("请选择账号状态");
            return;
        } else {
            if ("启用".equals(accountState)) {
                editStaffJinzaiParam.setMark(0);
            } else if ("禁用".equals(accountState)) {
                editStaffJinzaiParam.setMark(1);
            }
        }
        editStaffJinzaiParam.setAccountType(1);
        // The role name is checked only to be non-empty and is not sent; the request carries
        // roleId instead.
        String roleName = tvRolePermission.getText().toString();
        if (TextUtils.isEmpty(roleName)) {
            Toaster.showLong("请选择角色权限");
            return;
        }
        editStaffJinzaiParam.setRoleId(roleId);
        EasyHttp.post(this)
                .api(new StaffJinzaiEditApi())
                .json(new Gson().toJson(editStaffJinzaiParam))
                .request(new HttpCallbackProxy<StaffJinzaiEditApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(StaffJinzaiEditApi.Bean result) {
                        super.onHttpSuccess(result);
                        if (result == null) {
                            return;
                        }
                        int code = result.getCode();
                        // The server message is shown in every case, and the screen closes only on
                        // code 0, so a rejected edit keeps the user's input on screen.
                        Toaster.show(result.getMessage());
                        if (code == 0) {
                            finish();
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("修改鱼仔员工信息失败");
                    }
                });
    }

    private void showSelect(List<String> list, String title, TextView textView) {
        // An empty list never opens the picker, which also keeps position lookups below from
        // indexing an empty list.
        if (list.size() != 0) {
            OptionPicker picker = new OptionPicker(this);
            picker.getTitleView().setTextSize(18);
            picker.setData(list);
            // 设置标题文字颜色
            picker.getTitleView().setTextColor(getResources().getColor(R.color.white));
            // 设置取消、确定按钮
            picker.getCancelView().setTextColor(getResources().getColor(R.color.white));
            picker.getOkView().setTextColor(getResources().getColor(R.color.white));
            // 设置标题栏背景色
            picker.getHeaderView().setBackgroundColor(getResources().getColor(R.color.color_orange));
            picker.setTitle(title);
            picker.setOnOptionPickedListener(new OnOptionPickedListener() {
                @Override
                public void onOptionPicked(int position, Object item) {
                    // Example: roleList holds roles with ids "5" and "7" and roleNameList ["A",
                    // "B"]; picking position 1 shows "B" here and sets roleId to "7" below.
                    textView.setText(list.get(position));
                    // The title string doubles as the selector of what to update, so changing a
                    // title passed by onClick changes which branch runs.
                    if ("账号状态".equals(title)) {

                    } else if ("角色权限".equals(title)) {
                        roleId = roleList.get(position).getRoleId();
                    }
                }
            });
            picker.show();
        } else {
            Toaster.show("没有数据");
        }
    }
}
