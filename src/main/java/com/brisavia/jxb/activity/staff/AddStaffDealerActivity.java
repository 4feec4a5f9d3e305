/*
 * Runs the form for adding or editing one dealer staff member. onCreate picks the mode from the
 * intent's userId, then starts requests for jobs, roles and dealers, plus the staff detail when
 * editing; these run in parallel and write shared fields such as positionId, roleId and dealerList
 * in whatever order they return. Click handling opens pickers or a dealer dialog that set a label
 * together with its matching id field. submit reads the labels back, checks them in a fixed order,
 * maps them to codes and posts one JSON body to an add or edit endpoint chosen by type. A QR code
 * built from the stored token and the chosen dealer lets a scan create staff instead.
 */
package com.brisavia.jxb.activity.staff;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.api.AddDealerStaffApi;
import com.brisavia.jxb.api.DealerListApi;
import com.brisavia.jxb.api.JobListApi;
import com.brisavia.jxb.api.RoleListApi;
import com.brisavia.jxb.api.StaffDealerDetailApi;
import com.brisavia.jxb.bean.AddDealerStaffParam;
import com.brisavia.jxb.bean.DealerParam;
import com.brisavia.jxb.bean.JobListParam;
import com.brisavia.jxb.bean.RoleListParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.brisavia.jxb.view.SelectDealerDialog;
import com.brisavia.jxb.view.ShowAddStaffQrcodeDialog;
import com.shouzhong.scanner.ScannerUtils;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles its own clicks; the click-listener views registered in initView all route to onClick
 * here.
 */
public class AddStaffDealerActivity extends BaseActivity implements View.OnClickListener{

    private TextView tvTitleAddOrEditStaff;//标题 add or edit
    private TextView tvAccountState;//账号状态
    private EditText etStartPwd;//初始密码
    private EditText etName;//姓名
    private EditText etPhoneNumber;//电话号码
    private TextView tvGender;
    private TextView tvTheirDealer;
    private TextView tvJob;
    private TextView tvRolePermission;//角色权限
    /**
     * Labels for the job picker, read by position in showSelect; each index is assumed to line up
     * with the same index in jobList.
     */
    private List<String> jobStringList = new ArrayList<>();//职务
    /**
     * Filled by getJobList; when the job picker returns index n, positionId is taken from element
     * n of this list.
     */
    private List<JobListApi.Bean.DataBean.PageListBean> jobList;//职务具体
    private List<String> roleNameList = new ArrayList<>();//角色名
    /**
     * Dealer names appended by getDealers in the same order as dealerList.
     */
    private List<String> dealerNameList = new ArrayList<>();
    /**
     * Passed as-is to SelectDealerDialog, so it is null until the dealer request succeeds.
     */
    private List<DealerListApi.Bean.DataBean.PageListBean> dealerList;//经销商列表

    /**
     * Set from the detail response when editing, or from the dealer dialog; showQrCode refuses to
     * run while it is empty.
     */
    private String dealerId;//商经销商id
    /**
     * Written by getJobList, by setData and by the job picker, so whichever of these runs last
     * decides the id that submit sends.
     */
    private String positionId;//职务id
    /**
     * Written by getRoleList or setData; submit only adds it to the request when it is non-empty.
     */
    private String roleId;//角色权限id
    private int userId;//发过来的经销商员工用户id，用于判断新增还是编辑

    /**
     * Either "add" or "edit", set in initData and passed to AddDealerStaffApi to choose the
     * endpoint.
     */
    private String type;//add or edit
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before initView looks up views, and initView must run before
        // initData, because the detail callback writes into those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_dealer_staff);
        initImmersionBar();
        initView();
        initData();
        getJobList();
        getRoleList();
        getDealers();
    }

    /**
     * Loads every dealer in one page for the dealer dialog; the filter fields are sent empty or
     * zero, and the result fills dealerList and dealerNameList.
     */
    private void getDealers() {
        DealerParam dealerParam = new DealerParam();
        dealerParam.setPageIndex(1);
        // A single page of up to 5000 rows stands in for paging, so dealers beyond that count
        // never reach the dialog.
        dealerParam.setPageSize(5000);
        DealerParam.ParamBean bean = new DealerParam.ParamBean();
        bean.setDealerName("");
        bean.setTimeType(0);
        bean.setStartTime("");
        bean.setEndTime("");
        bean.setCustomerTypeId(0);
        bean.setSalesAreaId(0);
        bean.setManagerId("0");
        bean.setIsRebate(0);
        dealerParam.setParam(bean);
        String json = new Gson().toJson(dealerParam);
        EasyHttp.post(this)
                .api(new DealerListApi())
                .json(json)
                .request(new HttpCallbackProxy<DealerListApi.Bean>(AddStaffDealerActivity.this) {
                    @Override
                    public void onHttpSuccess(DealerListApi.Bean bean) {
                        super.onHttpSuccess(bean);
                        // A null body is ignored silently, leaving dealerList null so the dealer
                        // dialog gets null.
                        if (bean==null){
                            return;
                        }
                        int code = bean.getCode();
                        // Code 0 means success and code 2 means the session is invalid and the
                        // user must log in again; any other code shows the server message.
                        if (code == 0){
                            DealerListApi.Bean.DataBean data = bean.getData();
                            if (data != null) {
                                int totalItems = data.getTotalItems();
                                dealerList = data.getPageList();
                                if (dealerList !=null){
                                    // Names are appended rather than replaced, which stays correct
                                    // only because this request runs once per onCreate.
                                    for (int i = 0; i < dealerList.size(); i++) {
                                        dealerNameList.add(dealerList.get(i).getDealerName());
                                    }
                                }
                            }
                        }else if(code == 2) {
                            ReLoginUtils.needReLogin(AddStaffDealerActivity.this, bean.getMessage());
                        }else {
                            Toaster.show(bean.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取经销商失败");
                    }
                });
    }

    /*
    获取职务列表，查询所有职务，然后遍历取出经销商业务员职务id备用
     */
    private void getJobList() {
        JobListParam param = new JobListParam();
        param.setPageIndex(1);
        param.setPageSize(100);
        JobListParam.ParamBean paramBean = new JobListParam.ParamBean();
        paramBean.setPositionName("");
        param.setParam(paramBean);
        // The page size of 100 caps how many jobs are searched; if the dealer-salesperson job lies
        // beyond it, positionId stays unset here and submit falls back to its built-in id.
        EasyHttp.post(this).api(new JobListApi())
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<JobListApi.Bean>(this){
                    @Override
                    public void onHttpSuccess(JobListApi.Bean bean) {
                        super.onHttpSuccess(bean);
                        if (bean == null){
                            return;
                        }
                        int code = bean.getCode();
                        // The server message is toasted whatever the code, so a success also shows
                        // a toast.
                        Toaster.show(bean.getMessage());
                        if (code == 0){
                            JobListApi.Bean.DataBean data = bean.getData();
                            if (data != null){
                                jobList = data.getPageList();
                                if (jobList!=null){
                                    for (int i = 0; i < jobList.size(); i++) {
                                        JobListApi.Bean.DataBean.PageListBean pageListBean = jobList.get(i);
                                        if (pageListBean != null){
                                            String positionName = pageListBean.getPositionName();
                                            // Stops at the first job named dealer salesperson;
                                            // later duplicates are ignored.
                                            if (!TextUtils.isEmpty(positionName)&&"经销商业务员".equals(positionName)){
                                                positionId = pageListBean.getPositionId();
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }else if(code == 2) {
                            ReLoginUtils.needReLogin(AddStaffDealerActivity.this, bean.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取角色详情失败");
                    }
                });
    }

    /**
     * Only the views given a listener here can reach the matching cases in onClick.
     */
    private void initView() {
        tvTitleAddOrEditStaff = findViewById(R.id.tv_add_or_edit_dealer_staff);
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

    /*
    根据传过来的userId，只有在编辑时候，才会传userId,添加不用传，所以userId默认是0
    根据userId是否为0进行判断，是编辑，还是添加
     */
    private void initData() {
        // An intent without this extra gets 0, which is taken to mean a new staff member; any
        // nonzero id, negatives included, is treated as editing.
        userId = getIntent().getIntExtra("userId", 0);
        if (userId != 0){
            //编辑
            type = "edit";
            getStaffDealerDetail(userId);
        }else {
            type = "add";
        }
    }

    /*
    查看经销商员工详情，编辑时使用
      @Param userId
     */
    private void getStaffDealerDetail(int userId) {
        // The user id travels in the API object, not in a JSON body; on code 0 with data the form
        // is filled through setData.
        EasyHttp.post(this)
                .api(new StaffDealerDetailApi(userId))
                .request(new HttpCallbackProxy<StaffDealerDetailApi.Bean>(AddStaffDealerActivity.this) {
                    @Override
                    public void onHttpSuccess(StaffDealerDetailApi.Bean bean) {
                        super.onHttpSuccess(bean);
                        if (bean==null){
                            return;
                        }
                        int code = bean.getCode();
                        Toaster.show(bean.getMessage());
                        if (code == 0){
                            StaffDealerDetailApi.Bean.DataBean data = bean.getData();
                            if (data != null) {
                                setData(data);
                            }
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取角色详情失败");
                    }
                });
    }

    /*
    设置经销商员工详情
     */
    private void setData(StaffDealerDetailApi.Bean.DataBean bean) {
        tvTitleAddOrEditStaff.setText("编辑经销商员工");
        // The password box gets a fixed literal so that submit's non-empty check passes without
        // the user typing a password.
        etStartPwd.setText("111111");
        int mark = bean.getMark();
        // Mark 0 shows as enabled and 1 as disabled; any other value leaves the label empty, and
        // submit then stops with a prompt to choose the account state.
        if (mark == 0){
            tvAccountState.setText("启用");
        }else if (mark == 1){
            tvAccountState.setText("禁用");
        }
        etName.setText(bean.getName());
        etPhoneNumber.setText(bean.getPhone());
        String gender = bean.getGender();
        // Gender arrives as the string "0" for male or "1" for female; other values leave the
        // label blank and block submit until one is chosen.
        if ("0".equals(gender)){
            tvGender.setText("男");
        }else if ("1".equals(gender)){
            tvGender.setText("女");
        }
        tvTheirDealer.setText(bean.getDealerName());
        // The id is turned into a String by string concatenation, so a null from the bean becomes
        // the text "null" rather than an empty value.
        dealerId = bean.getDealerId()+"";
        tvJob.setText("经销商业务员");
        positionId = bean.getPositionId();
        tvRolePermission.setText("经销商业务员");
        roleId = bean.getRoleId();
    }

    @Override
    public void onClick(View v) {
        // Taps that come too quickly after the last one are dropped, which keeps submit from
        // posting twice.
        if (BtnFastClickUtils.isFastClick()){
            return;
        }
        switch (v.getId()){
            case R.id.iv_back_add_dealer_staff://返回
                finish();
                break;
            case R.id.btn_confirm_add_dealer_staff://确认
                submit();
                break;
            case R.id.tv_account_state_add_dealer_staff://账号状态
                List<String> stateList = new ArrayList<>();
                stateList.add("启用");
                stateList.add("禁用");
                // The order enabled then disabled matches the mark values 0 and 1 that submit
                // derives from the label text.
                showSelect(stateList,"账号状态",tvAccountState);
                break;
            case R.id.tv_gender_add_dealer_staff://性别
                List<String> genderList = new ArrayList<>();
                genderList.add("男");
                genderList.add("女");
                showSelect(genderList,"性别",tvGender);
                break;
            case R.id.tv_their_dealer_add_dealer_staff://所属经销商
                // The dialog gets the live dealerList, so opening it before getDealers returns
                // shows whatever that field holds at the time.
                SelectDealerDialog selectDealerDialog = new SelectDealerDialog(AddStaffDealerActivity.this,dealerList);
                selectDealerDialog.show();
                selectDealerDialog.setOnClickListener(new SelectDealerDialog.DialogClickListener() {
                    @Override
                    public void onClickConfirm(List<DealerListApi.Bean.DataBean.PageListBean> mData) {
                        // Exactly one dealer must be picked; an empty or null choice and a
                        // multi-choice both keep the dialog open with a prompt.
                        if (mData == null || mData.isEmpty()){
                            Toaster.showLong("请先选择经销商");
                        }else if (mData.size()>1){
                            Toaster.showLong("只能选择一个经销商");
                        }else {
                            DealerListApi.Bean.DataBean.PageListBean pageListBean = mData.get(0);
                            tvTheirDealer.setText(pageListBean.getDealerName());
                            dealerId = pageListBean.getDealerId();
                            selectDealerDialog.dismiss();
                        }

                    }

                    @Override
                    public void onClickCancel() {

                    }
                });
                //获取dialog对应的window
                Window dialogWindow = selectDealerDialog.getWindow();
                //清除dialog聚焦属性
                dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                //设置输入法显示模式
                dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                break;
            case R.id.tv_job_add_dealer_staff://职务
                showSelect(jobStringList,"职务",tvJob);
                break;
            case R.id.tv_role_permission_add_dealer_staff://角色权限
                showSelect(roleNameList,"角色权限",tvRolePermission);
                break;
            case R.id.tv_show_qr_code_add_staff://显示二维码
                showQrCode();
                break;
        }
    }

    /**
     * Builds a link carrying the stored token, the chosen dealerId and the stored customerId, then
     * shows it as a 200-pixel QR code in a dialog.
     */
    private void showQrCode() {
        // Needs a dealer first, from the detail response or the dealer dialog, since the link has
        // no meaning without dealerId.
        if (TextUtils.isEmpty(dealerId)){
            Toaster.showLong("请先选择所属经销商");
            return;
        }
        MMKV mmkv = MMKV.defaultMMKV();
        String token = mmkv.decodeString("token", "");
        // customerId is read with no default given, so a missing key yields MMKV's default int; it
        // is sent as the userId parameter, not the staff userId field.
        int customerId = mmkv.decodeInt("customerId");
        String url = "http://app1.staffportal.example:9091/PC/h5/index.html"+"?token="+token+"&dealerId="+dealerId+"&userId="+customerId;
        //日志中隐藏token
        LogUtils.d("二维码url:"+url.replace("token="+token, "token=***"));
        Bitmap qrcodeBitmap = null;
        try {
            qrcodeBitmap = ScannerUtils.createQRCode(url, 200, null);
            new ShowAddStaffQrcodeDialog(this,qrcodeBitmap,"扫一扫新建经销商员工").show();
        } catch (Exception e) {
            // A failure to encode the QR code is rethrown unchecked, which ends the app unless
            // something higher up catches it.
            throw new RuntimeException(e);
        }

    }

    /*
    获取角色列表，给新增，编辑用
     */
    private void getRoleList() {
        RoleListParam param = new RoleListParam();
        param.setPageIndex(1);
        param.setPageSize(100);
        RoleListParam.ParamBean paramBean = new RoleListParam.ParamBean();
        paramBean.setMark(0);
        paramBean.setRoleName("经销商业务员");
        paramBean.setPermissonStatus(0);
        param.setParam(paramBean);
        String  json = new Gson().toJson(param);
        EasyHttp.post(this)
                .api(new RoleListApi())
                .json(json)
                .request(new HttpCallbackProxy<RoleListApi.Bean>(AddStaffDealerActivity.this) {
                    @Override
                    public void onHttpSuccess(RoleListApi.Bean bean) {
                        super.onHttpSuccess(bean);
                        // Unlike the other callbacks this one reads the code without checking bean
                        // for null first.
                        int code = bean.getCode();
                        if (code == 0){
                            RoleListApi.Bean.DataBean data = bean.getData();
                            if (data!=null){
                                List<RoleListApi.Bean.DataBean.PageListBean> roleList = data.getPageList();
                                if (roleList!=null){
                                    for (int i = 0; i < roleList.size(); i++) {
                                        RoleListApi.Bean.DataBean.PageListBean pageListBean = roleList.get(i);
                                        if (pageListBean!=null){
                                            if ("经销商业务员".equals(pageListBean.getRoleName())){
                                                roleId = pageListBean.getRoleId();
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("新增经销商员工信息失败");
                    }
                });


    }

    /**
     * Checks fields in this order: password, phone, account state, name, gender, dealer; it stops
     * at the first empty one with a prompt and posts nothing.
     */
    private void submit() {
        AddDealerStaffParam param = new AddDealerStaffParam();

        String originalPwd = etStartPwd.getText().toString().trim();
        if (TextUtils.isEmpty(originalPwd)){
            Toaster.showLong("请输入密码");
            return;
        }
        param.setPassword(originalPwd);
        // userId is 0 when adding and the edited user's id when editing; the server tells the two
        // apart by this value and by the endpoint chosen from type.
        param.setUserId(userId);

        String s = etPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(s)){
            Toaster.showLong("请输入电话号码");
            return;
        }
        param.setPhone(s);
        // The phone number also serves as the login account, so changing the phone when editing
        // changes the account as well.
        param.setAccount(s);
        param.setLastestLoginTime("");//最后登入时间，传空串
        String accountState = tvAccountState.getText().toString();
        if (TextUtils.isEmpty(accountState)){
            Toaster.showLong("请选择账号状态");
            return;
        }
        // Maps the label back to a mark, enabled to 0 and disabled to 1; any other non-empty text
        // leaves mark unset on the param.
        if ("启用".equals(accountState)){
            param.setMark(0);
        }else if ("禁用".equals(accountState)){
            param.setMark(1);
        }
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)){
            Toaster.showLong("请输入姓名");
            return;
        }
        param.setName(name);
        String gender = tvGender.getText().toString();
        if (TextUtils.isEmpty(gender)){
            Toaster.showLong("请选择性别");
            return;
        }
        // Male becomes "0" and female "1", the same coding setData reads.
        if ("男".equals(gender)){
            param.setGender("0");//男
        }else if ("女".equals(gender)){
            param.setGender("1");//女
        }
        String dealerName = tvTheirDealer.getText().toString();
        if (TextUtils.isEmpty(dealerName)){
            Toaster.showLong("请选择所属经销商");
            return;
        }
        param.setDealerName(dealerName);
        // dealerId is sent even if still null; only the visible dealer name is checked.
        param.setDealerId(dealerId);
        String job = tvJob.getText().toString();

        // Position and role names are always sent as dealer salesperson, whatever the job and role
        // labels on screen say.
        param.setPositionName("经销商业务员");
        // When neither the job request nor the detail response set positionId, a built-in position
        // id is sent in its place.
        if (TextUtils.isEmpty(positionId)){
            param.setPositionId("C711B62F-3CF2-43B5-8E13-7F277C9341C2");//经销商业务员position_id
        }else {
            param.setPositionId(positionId);
        }


        String roleNameString = tvRolePermission.getText().toString();
        param.setRoleName("经销商业务员");
        // Without a roleId the field is left off the param and the server gets no role id.
        if (!TextUtils.isEmpty(roleId)){
            param.setRoleId(roleId);
        }

        String json = new Gson().toJson(param);
        EasyHttp.post(this)
                .api(new AddDealerStaffApi(type))
                .json(json)
                .request(new HttpCallbackProxy<AddDealerStaffApi.Bean>(AddStaffDealerActivity.this) {
                    @Override
                    public void onHttpSuccess(AddDealerStaffApi.Bean bean) {
                        super.onHttpSuccess(bean);
                        if (bean==null){
                            return;
                        }
                        int code = bean.getCode();
                        // The server message is toasted for every code; only success refreshes the
                        // list and closes the page.
                        Toaster.show(bean.getMessage());
                        if (code == 0){
                            // Posts this plain string on the default EventBus so a subscriber that
                            // matches it can reload the staff list before this screen closes.
                            EventBus.getDefault().post("RefreshStaffDealerList");
                            finish();
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("新增经销商员工信息失败");
                    }
                });

    }

    /*
    直接展示选择数据
     @Param datas
     @Param title
     @Param textView
     */
    private void showSelect(List<String> datas,String title,TextView textView) {
        // An empty list shows a no-data toast and opens no picker.
        if (datas.size() == 0){
            Toaster.show("没有数据");
            return;
        }
        OptionPicker picker = new OptionPicker(this);
        // Styling the title, buttons and header has to happen before show.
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
                // The label gets the chosen text; the id update below depends on the title string
                // matching exactly.
                textView.setText(datas.get(position));
                if ("职务".equals(title)){
                    // Reads jobList at the same index as datas, which holds only when both lists
                    // were built in the same order.
                    positionId = jobList.get(position).getPositionId();
                }else if ("所属经销商".equals(title)){
                    // Same index rule for dealers: the option list and dealerList must match one
                    // for one.
                    dealerId = dealerList.get(position).getDealerId();
                }
            }
        });
        picker.show();
    }
}
