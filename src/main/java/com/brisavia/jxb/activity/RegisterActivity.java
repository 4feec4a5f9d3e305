/*
 * Collects a new staff member's password, phone, account state, name and gender on one form and
 * posts them as JSON to register the account. onCreate binds the views, and initData fills the
 * dealer, job and role labels with fixed text. Taps on the back arrow, the state and gender labels
 * and the confirm button all pass through one click handler. The state and gender labels are
 * filled from a wheel picker built by showSelect, and submit later reads those label texts back
 * and maps them to numeric codes. The screen closes itself only when the server answers with code
 * 0.
 */
package com.brisavia.jxb.activity;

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
import com.hjq.http.request.PostRequest;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.JobListApi;
import com.brisavia.jxb.api.RegisterApi;
import com.brisavia.jxb.bean.RegisterParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private EditText etStartPwd, etName;
    private TextView tvAccountState, tvGender, tvTheirDealer, tvJob, tvRolePermission;
    private EditText etPhoneNumber;
    /**
     * Options for the job picker; the list starts empty, and showSelect refuses to open a picker
     * for an empty list.
     */
    private List<String> jobStringList = new ArrayList<>();
    /**
     * Read by the picker callback at the picked position, so it has to stay in the same order as
     * jobStringList.
     */
    private List<JobListApi.Bean.DataBean.PageListBean> jobList;
    private String positionId;
    private int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout has to be inflated before initView looks up views, and initData runs last
        // because it writes into those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initImmersionBar();
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back_add_dealer_staff).setOnClickListener(this);
        findViewById(R.id.btn_confirm_add_dealer_staff).setOnClickListener(this);
        etStartPwd = findViewById(R.id.et_original_pwd_add_dealer_staff);
        tvAccountState = findViewById(R.id.tv_account_state_add_dealer_staff);
        tvAccountState.setOnClickListener(this);
        etName = findViewById(R.id.et_name_add_dealer_staff);
        etPhoneNumber = findViewById(R.id.et_phone_number_add_dealer_staff);
        tvGender = findViewById(R.id.tv_gender_add_dealer_staff);
        tvGender.setOnClickListener(this);
        tvTheirDealer = findViewById(R.id.tv_their_dealer_add_dealer_staff);
        tvTheirDealer.setOnClickListener(this);
        tvJob = findViewById(R.id.tv_job_add_dealer_staff);
        tvRolePermission = findViewById(R.id.tv_role_permission_add_dealer_staff);
        findViewById(R.id.tv_show_qr_code_add_staff).setOnClickListener(this);
    }

    private void initData() {
        // These labels are display only; submit sends its own literal dealer, position and role
        // values, so editing these texts changes nothing in the request.
        tvTheirDealer.setText("肯尼亚公司");
        tvJob.setText("经销商业务员");
        tvRolePermission.setText("经销商业务员");
    }

    @Override
    public void onClick(View view) {
        // A tap that BtnFastClickUtils.isFastClick reports as a rapid repeat is ignored, so a
        // double tap on confirm does not call submit twice.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back_add_dealer_staff:
                finish();
                break;
            case R.id.tv_account_state_add_dealer_staff:
                // The option strings must match the literals submit compares against exactly, for
                // example "启用" becomes mark 0.
                List<String> stateList = new ArrayList<>();
                stateList.add("启用");
                stateList.add("禁用");
                showSelect(stateList, "账号状态", tvAccountState);
                break;
            case R.id.tv_gender_add_dealer_staff:
                List<String> genderList = new ArrayList<>();
                genderList.add("男");
                genderList.add("女");
                showSelect(genderList, "性别", tvGender);
                break;
            case R.id.tv_job_add_dealer_staff:
                showSelect(jobStringList, "职务", tvJob);
                break;
            case R.id.btn_confirm_add_dealer_staff:
                submit();
                break;
        }
    }

    /**
     * Fields are checked in order and the first empty one stops with a toast, so nothing is sent
     * until all of them pass. The password goes into the request as the account's first one.
     */
    private void submit() {
        RegisterParam param = new RegisterParam();
        String password = etStartPwd.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            Toaster.showLong("请输入密码");
            return;
        }
        param.setPassword(password);

        param.setUserId(0);     // 新增员工 id传0
        String phoneNumber = etPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            Toaster.showLong("请输入电话号码");
            return;
        }
        param.setPhone(phoneNumber);    // 电话
        // The phone number doubles as the login account, so the two request fields always carry
        // the same value.
        param.setAccount(phoneNumber);  // 账号
        param.setLastestLoginTime("");
        String state = tvAccountState.getText().toString();
        if (TextUtils.isEmpty(state)) {
            Toaster.showLong("请选择账号状态");
            return;
        }
        // Picker text maps to mark: "启用" gives 0 and "禁用" gives 1; any other non-empty label text
        // leaves mark unset.
        if ("启用".equals(state)) {
            param.setMark(0);
        } else if ("禁用".equals(state)) {
            param.setMark(1);
        }
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toaster.showLong("请输入姓名");
            return;
        }
        param.setName(name);
        String gender = tvGender.getText().toString();
        if (TextUtils.isEmpty(gender)) {
            Toaster.showLong("请选择性别");
            return;
        }
        // Same mapping scheme as the state: a label text other than the two options leaves gender
        // unset.
        if ("男".equals(gender)) {
            param.setGender(0);     // 男性别 传0
        } else if ("女".equals(gender)) {
            param.setGender(1);     // 女性别 传 1
        }
        // Dealer, position and role are fixed values rather than user choices, and positionId is
        // sent as an empty string.
        param.setDealerName("肯尼亚公司");
        param.setDealerId("3904");
        param.setPositionName("经销商业务员");  // 职务名字:经销商业务员
        param.setPositionId("");
        param.setRoleName("经销商业务员");
        param.setRoleId("6388E8E7-3169-46E9-9CA3-34892410E49E");

        // Gson turns RegisterParam's fields into the JSON body, which is logged before the POST is
        // sent.
        Gson gson = new Gson();
        String json = gson.toJson(param);
        LogUtils.d("json:" + json);
        PostRequest postRequest = EasyHttp.post(this)
                .api(new RegisterApi())
                .json(json);
        postRequest.request(new HttpCallbackProxy<RegisterApi.Bean>(this) {
            @Override
            public void onHttpSuccess(RegisterApi.Bean bean) {
                super.onHttpSuccess(bean);
                // A null body ends the callback with no toast and the form stays open.
                if (bean == null) {
                    return;
                }
                int code = bean.getCode();
                // The server's message is shown for every code, but only code 0 closes the screen;
                // any other code leaves the entered data in place for a retry.
                Toaster.show(bean.getMessage());
                if (code == 0) {//成功返回上一页
                    finish();
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                // At this level a transport failure is only logged, and the screen stays open with
                // its input.
                super.onHttpFail(throwable);
                LogUtils.d("新增经销商员工信息失败");
            }
        });
    }


    /**
     * Opens a wheel picker over datas titled title and writes the picked string into textView. The
     * title also acts as a key: for "职务" the picked index is used to read positionId from jobList,
     * so that list must be aligned with datas.
     */
    private void showSelect(List<String> datas, String title, TextView textView) {
        // An empty list gives a "no data" toast instead of an empty picker.
        if (datas.size() == 0) {
            Toaster.show("没有数据");
            return;
        }
        OptionPicker picker = new OptionPicker(this);
        // Styling only: white title and button text on an orange header.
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
                // For example, picking index 1 of ["男","女"] writes "女" into tvGender, and submit
                // then maps that text to gender 1.
                textView.setText(datas.get(position));
                if ("职务".equals(title)) {
                    positionId = jobList.get(position).getPositionId();
                } else if ("角色权限".equals(title)) {
                }
            }
        });
        picker.show();
    }


}
