/*
 * Runs the second step of adding or editing a dealer. It takes a partly filled AddDealerParam from
 * the intent and shows pickers and text fields for region, channel, sales mode, online status,
 * office staff, performance accrual, payer and fee limits. It then writes the inputs back into
 * that object and hands it to AddDealerThreeActivity. onCreate binds the views, prefills them only
 * in edit mode, then starts two POST requests whose callbacks fill the option lists and the
 * manager list that the pickers and the staff dialog read.
 */
package com.brisavia.jxb.activity.salesmanage;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnLinkageSelectedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.github.gzuliyujiang.wheelpicker.widget.LinkageWheelLayout;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.api.CodeValueApi;
import com.brisavia.jxb.api.ManagerListApi;
import com.brisavia.jxb.bean.AddDealerParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.brisavia.jxb.view.SelectCustomerDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增经销商第二步
 */
public class AddDealerTwoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Code-value beans of type "customerBigArea"; the name list below is appended in the same
     * step, so index i in both lists refers to the same entry.
     */
    private List<CodeValueApi.Bean.DataBean> customerBigAreaDatas = new ArrayList();
    private List<String> customerBigAreaList = new ArrayList<>();
    /**
     * Channel beans in the same order as channelTypeList, so showSelect can turn the picked index
     * into this bean's value code.
     */
    private List<CodeValueApi.Bean.DataBean> channelTypeDatas = new ArrayList();
    private List<String> channelTypeList = new ArrayList<>();
    private List<CodeValueApi.Bean.DataBean> salesModeDatas = new ArrayList<>();
    private List<String> salesModeList = new ArrayList<>();
    private List<CodeValueApi.Bean.DataBean> isOnlineDatas = new ArrayList<>();
    private List<String> isOnlineList = new ArrayList<>();
    /**
     * Stays null until the manager request succeeds; both the edit-mode name matching and the
     * staff dialog read it.
     */
    private List<ManagerListApi.Bean.DataBean> managerDatas;
    /**
     * Staff currently chosen; toStepThree turns each entry into an OfficeStaffListBean with its
     * name and id.
     */
    private List<ManagerListApi.Bean.DataBean> selectedManagerList = new ArrayList<>();
    /**
     * Staff list copied from the incoming parameter in edit mode; getManager's callback matches
     * these entries by name against managerDatas.
     */
    private List<AddDealerParam.OfficeStaffListBean> officeStaffList;
    private List<String> managerList = new ArrayList<>();

    /**
     * Value code of the channel last picked in showSelect.
     */
    private String channelId;

    private String salesModeId;//销售模式
    private String officeStaffIds;//销售内勤id
    private String isOnlineId;//是否线上
    private EditText etBankAccount;

    private TextView tvTitleAddDealerTwo;
    private TextView tvBelongBigArea;
    private TextView tvBelongArea;
    private TextView tvChannel;
    private EditText etTongKong;//共控
    private TextView tvSaleModel;
    private TextView tvCustomerType;//客户类别
    private TextView tvOnlineOffline;//是否线上
    private TextView tvSaleNeiQin;//负责内勤
    private TextView tvCustomerIsProvisionPerformance;//客户是否计提业绩
    private EditText etImportExportAttributes;//进出口属性
    private EditText etFeeMostRate;//费用上限
    private EditText etFeeMinRate;//费用下限
    private EditText etCustomerBasicMsgMainKey;//客户基本信息主键
    private EditText etLogistics;//物流
    private EditText etCustomerPayer;//客户付款人
    private ImageView ivScanBankAccout;

    /**
     * Form state carried across the steps; toStepThree writes this screen's inputs into it and
     * forwards it to the next step.
     */
    private AddDealerParam addDealerParam;
    /**
     * "edit" turns on prefilling; any other value, including null, leaves the form empty. It is
     * passed on unchanged to the next step.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_dealer_two);
        // Views must be bound before initData writes to them. The requests start last, so their
        // callbacks always find the fields ready.
        initImmersionBar();
        initView();
        // initData runs before getManager sends its request, so managerDatas is still null here on
        // first creation, and the name matching is done later in the manager callback instead.
        initData();
        getCodeValue();
        getManager();
    }



    private void initData() {
        Intent intent = getIntent();
        // The parameter object built by the previous step; it is read here even in add mode
        // because toStepThree writes into it.
        addDealerParam = (AddDealerParam) intent.getSerializableExtra("addDealerParam");
        type = intent.getStringExtra("type");

        // Calling equals on the literal keeps a missing "type" extra from throwing; it simply
        // counts as add mode.
        if ("edit".equals(type)){
            tvTitleAddDealerTwo.setText("编辑经销商");
        }else{
            // Adding a new dealer: the fields start blank and the title keeps its layout text.
            return;
        }

        tvBelongBigArea.setText(addDealerParam.getBelongBigArea());
        tvBelongArea.setText(addDealerParam.getBelongArea());
        tvChannel.setText(addDealerParam.getChannelType());
        etBankAccount.setText(addDealerParam.getBankNo());
        etTongKong.setText(addDealerParam.getCommonControl());
        tvSaleModel.setText(addDealerParam.getSaleMode());
        tvOnlineOffline.setText(addDealerParam.getIsOnline());
        officeStaffList = addDealerParam.getOfficeStaffList();
        // Staff names are joined with commas, for example X then Y gives "X,Y"; a null or empty
        // staff list leaves the text empty.
        String managerNames = "";
        if (officeStaffList != null){
            for (int i = 0; i < officeStaffList.size(); i++){
                String managerName = officeStaffList.get(i).getManagerName();

                if (i == 0){
                    managerNames = managerName;
                }else{
                    managerNames = managerNames + "," + managerName;
                }
                // Only matches when the manager list has already loaded; each name takes the first
                // entry with an equal name and stops searching.
                if (managerDatas != null){
                    for (int j = 0; j < managerDatas.size(); j++){
                        ManagerListApi.Bean.DataBean dataBean = managerDatas.get(j);
                        if (managerName.equals(dataBean.getManagerName())){
                            selectedManagerList.add(dataBean);
                            break;
                        }
                    }
                }
            }

        }
        tvSaleNeiQin.setText(managerNames);

        // A stored 0 shows "是" and any other value shows "否"; toStepThree maps the text back the
        // same way.
        tvCustomerIsProvisionPerformance.setText(addDealerParam.getIsImprovePerformance() == 0 ? "是":"否");
        etCustomerPayer.setText(addDealerParam.getTransferName());
        etImportExportAttributes.setText(addDealerParam.getImportOutport());
        // Concatenating with an empty string turns the stored value into text for the field.
        etFeeMostRate.setText(addDealerParam.getExpenseRate() + "");
        etFeeMinRate.setText(addDealerParam.getExpenseMinRate() + "");
        etCustomerBasicMsgMainKey.setText(addDealerParam.getBaseInfoPrimary());
        etLogistics.setText(addDealerParam.getLogistics());
    }

    private void initView() {
        tvTitleAddDealerTwo = findViewById(R.id.tv_title_add_dealer_two);

        // The back arrow and the "上一步" button share one case in onClick; both just finish this
        // screen.
        findViewById(R.id.iv_back_add_dealer_two).setOnClickListener(this);

        tvBelongBigArea = findViewById(R.id.tv_customer_subregion);
        tvBelongArea = findViewById(R.id.tv_affiliating_area);
        tvChannel = findViewById(R.id.tv_channel);
        etBankAccount = findViewById(R.id.et_bank_account);
        ivScanBankAccout = findViewById(R.id.iv_scan_bank_account);
        etTongKong = findViewById(R.id.et_tong_kong);
        tvCustomerType = findViewById(R.id.tv_customer_type);
        tvSaleModel = findViewById(R.id.tv_sale_model);
        tvOnlineOffline = findViewById(R.id.tv_online_offline);
        tvSaleNeiQin = findViewById(R.id.tv_sale_nei_qin);
        tvCustomerIsProvisionPerformance = findViewById(R.id.tv_customer_is_provision_performance);
        etCustomerPayer = findViewById(R.id.et_customer_payer);
        etImportExportAttributes = findViewById(R.id.et_import_export_attributes);
        etFeeMostRate = findViewById(R.id.et_fee_most_rate);
        etFeeMinRate = findViewById(R.id.et_fee_min_rate);
        etCustomerBasicMsgMainKey = findViewById(R.id.et_customer_basic_msg_main_key);
        etLogistics = findViewById(R.id.et_logistics);

        // Every clickable field reports to onClick, which tells them apart by view id.
        ivScanBankAccout.setOnClickListener(this);
        tvBelongBigArea.setOnClickListener(this);
        tvBelongArea.setOnClickListener(this);
        tvChannel.setOnClickListener(this);
        tvCustomerType.setOnClickListener(this);
        tvSaleModel.setOnClickListener(this);
        tvOnlineOffline.setOnClickListener(this);
        tvSaleNeiQin.setOnClickListener(this);
        tvCustomerIsProvisionPerformance.setOnClickListener(this);
        findViewById(R.id.btn_last_add_dealer_two).setOnClickListener(this);
        findViewById(R.id.btn_next_add_dealer_two).setOnClickListener(this);
    }

    /**
     * One request returns entries of several kinds. Each entry is sorted by its typeKey into a
     * bean list and a matching name list, and entries of any other typeKey are ignored. The lists
     * are only appended to, so until this succeeds showSelect sees them empty and shows "没有数据".
     */
    private void getCodeValue() {
        EasyHttp.post(this)//
                .api(new CodeValueApi())//
                .request(new HttpCallbackProxy<CodeValueApi.Bean>(this) {

                    @Override
                    public void onHttpSuccess(CodeValueApi.Bean result) {
                        super.onHttpSuccess(result);
                        // Result code 0 means success, 2 asks the user to log in again, and any
                        // other code shows the server message.
                        if (result.getCode() == 0) {
                            List<CodeValueApi.Bean.DataBean> datas = result.getData();
                            if (datas != null){
                                for (int i = 0; i < datas.size(); i++){
                                    CodeValueApi.Bean.DataBean dataBean = datas.get(i);
                                    String typeKey = dataBean.getTypeKey();
                                    if ("customerBigArea".equals(typeKey)){
                                        customerBigAreaDatas.add(dataBean);
                                        customerBigAreaList.add(dataBean.getValueName());
                                    }else if ("channelType".equals(typeKey)){
                                        channelTypeDatas.add(dataBean);
                                        channelTypeList.add(dataBean.getValueName());
                                    }else if ("salesMode".equals(typeKey)){
                                        salesModeDatas.add(dataBean);
                                        salesModeList.add(dataBean.getValueName());
                                    }else if ("isOnline".equals(typeKey)){
                                        isOnlineDatas.add(dataBean);
                                        isOnlineList.add(dataBean.getValueName());
                                    }
                                }
                            }
                        } else if (result.getCode() == 2) {
                            ReLoginUtils.needReLogin(AddDealerTwoActivity.this, result.getMessage());
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // A failed request is only logged; the option lists stay empty and the
                        // pickers report no data.
                        LogUtils.d("获取codeValue失败");
                    }
                });
    }

    /**
     * Loads the managers offered as office staff and, in edit mode, rebuilds the selection from
     * the names stored on the parameter.
     */
    private void getManager() {
        EasyHttp.post(this)//
                .api(new ManagerListApi())//
                .request(new HttpCallbackProxy<ManagerListApi.Bean>(this) {

                    @Override
                    public void onHttpSuccess(ManagerListApi.Bean result) {
                        super.onHttpSuccess(result);
                        if (result.getCode() == 0) {
                            managerDatas = result.getData();

                            //按名称找回已选的内勤
                            if (managerDatas == null || officeStaffList == null){
                                return;
                            }
                            for (int i = 0; i < officeStaffList.size(); i++){
                                AddDealerParam.OfficeStaffListBean officeStaffListBean = officeStaffList.get(i);
                                String managerName = officeStaffListBean.getManagerName();

                                for (int j = 0; j < managerDatas.size(); j++){
                                    ManagerListApi.Bean.DataBean dataBean = managerDatas.get(j);
                                    // Names are compared exactly. A stored name that matches no
                                    // loaded manager is left out of the selection and so is not
                                    // sent on from this step.
                                    if (managerName.equals(dataBean.getManagerName())){
                                        selectedManagerList.add(dataBean);
                                        break;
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
                        LogUtils.d("获取客户经理失败");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Repeated taps that come too fast are dropped, so a double tap cannot open two pickers or
        // start two activities.
        if(BtnFastClickUtils.isFastClick()){
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back_add_dealer_two:
            case R.id.btn_last_add_dealer_two:
                finish();
                break;
            case R.id.iv_scan_bank_account://扫描银行卡
                // The camera permission must be granted before the card scanner opens; if it is
                // refused, a long toast is shown instead.
                XXPermissions.with(this)
                        .permission(Manifest.permission.CAMERA)
                        .request(new OnPermissionCallback() {

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // Request code 221 is checked in onActivityResult together with
                                // result code 222.
                                startActivityForResult(new Intent(AddDealerTwoActivity.this, ScanBankCardActivity.class).putExtra("type", "银行卡识别"), 221);
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                OnPermissionCallback.super.onDenied(permissions, never);
                                Toaster.showLong("相机权限被拒绝,无法扫描");
                            }
                        });
                break;
            case R.id.tv_customer_subregion://客户所属大区
                showSelect(customerBigAreaList, "客户所属大区", tvBelongBigArea);
                break;
            case R.id.tv_affiliating_area://归属地区
                selectAddress();
                break;
            case R.id.tv_channel://渠道
                showSelect(channelTypeList, "渠道", tvChannel);
                break;
            case R.id.tv_customer_type://客户类别
                Toaster.show("客户类别");
                break;
            case R.id.tv_sale_model://销售模式
                showSelect(salesModeList, "销售模式", tvSaleModel);
                break;
            case R.id.tv_online_offline://线上线下
                showSelect(isOnlineList, "线上/线下", tvOnlineOffline);
                break;
            case R.id.tv_sale_nei_qin://负责内勤
                // The dialog receives managerDatas as currently loaded, which is still null if the
                // manager request has not returned yet.
                SelectCustomerDialog customerDialog = new SelectCustomerDialog(this, managerDatas, false);
                customerDialog.setOnClickListener(new SelectCustomerDialog.DialogClickListener() {

                    @Override
                    public void onClickReset() {

                    }

                    @Override
                    public void onClickConfirm(List<ManagerListApi.Bean.DataBean> list) {
                        // Confirming closes the dialog and replaces the whole selection with the
                        // list the dialog returns, then shows the names joined by commas.
                        customerDialog.cancel();
                        selectedManagerList.clear();
                        selectedManagerList.addAll(list);
                        String managerNames = "";
                        for (int i = 0; i < list.size(); i++){
                            ManagerListApi.Bean.DataBean data = list.get(i);
                            if (i == 0){
                                managerNames = data.getManagerName();
                            }else{
                                managerNames = managerNames + "," + data.getManagerName();
                            }
                        }
                        tvSaleNeiQin.setText(managerNames);
                    }
                });
                customerDialog.show();
                // Clearing these flags lets the dialog window take focus and the input method, so
                // its text fields can bring up the keyboard. The keyboard starts hidden and the
                // window resizes when it appears.
                customerDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                customerDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                break;
            case R.id.tv_customer_is_provision_performance://客户是否计提业绩
                // Fixed options: index 0 is "是", which toStepThree saves as 0.
                List<String> data = new ArrayList<>();
                data.add("是");
                data.add("否");
                showSelect(data, "客户是否计提业绩", tvCustomerIsProvisionPerformance);
                break;
            case R.id.btn_next_add_dealer_two:
                toStepThree();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a scan that returns result code 222 for request 221 fills the account field;
        // cancelling or any other result leaves it unchanged.
        if (requestCode == 221 && resultCode == 222){
            String cardNO = data.getStringExtra("cardNO");
            etBankAccount.setText(cardNO);
            etBankAccount.setSelection(cardNO.length()); // 将光标移动到末尾，用户不用再按退格了
        }
    }

    //下一步
    private void toStepThree() {
        // Fields are copied into the parameter before the fee limits are checked, so when a limit
        // is missing the earlier values are already stored; pressing next again overwrites them.
        addDealerParam.setBelongBigArea(tvBelongBigArea.getText().toString());
        addDealerParam.setBelongArea(tvBelongArea.getText().toString());
        addDealerParam.setChannelType(tvChannel.getText().toString());
        addDealerParam.setBankNo(etBankAccount.getText().toString());
        addDealerParam.setCommonControl(etTongKong.getText().toString().trim());
        addDealerParam.setSaleMode(tvSaleModel.getText().toString().trim());
        addDealerParam.setIsOnline(tvOnlineOffline.getText().toString());

        // The staff list is rebuilt from the current selection on every press; an empty selection
        // gives an empty list, not null.
        List<AddDealerParam.OfficeStaffListBean> officeStaffList = new ArrayList<>();
        for (int i =0;i<selectedManagerList.size();i++){
            ManagerListApi.Bean.DataBean data = selectedManagerList.get(i);
            AddDealerParam.OfficeStaffListBean officeStaffListBean = new AddDealerParam.OfficeStaffListBean();
            officeStaffListBean.setManagerName(data.getManagerName());
            officeStaffListBean.setManagerId(data.getManagerId());
            officeStaffList.add(officeStaffListBean);
        }

        addDealerParam.setOfficeStaffList(officeStaffList);
        // Any text other than "是", including the empty text shown when nothing was picked, is
        // saved as 1.
        if ("是".equals(tvCustomerIsProvisionPerformance.getText().toString())){
            addDealerParam.setIsImprovePerformance(0);
        }else{
            addDealerParam.setIsImprovePerformance(1);
        }
        addDealerParam.setTransferName(etCustomerPayer.getText().toString().trim());
        addDealerParam.setImportOutport(etImportExportAttributes.getText().toString().trim());
        String mostRate = etFeeMostRate.getText().toString().trim();
        // Both fee limits are required and are stored as the trimmed text; the first empty one
        // shows a toast and stops the step.
        if (TextUtils.isEmpty(mostRate)){
            Toaster.showLong("请输入费用比例上限");
            return;
        }else{
            addDealerParam.setExpenseRate(mostRate);
        }
        String minRate = etFeeMinRate.getText().toString().trim();
        if (TextUtils.isEmpty(minRate)){
            Toaster.showLong("请输入费用比例下限");
            return;
        }else{
            addDealerParam.setExpenseMinRate(minRate);
        }

        addDealerParam.setBaseInfoPrimary(etCustomerBasicMsgMainKey.getText().toString().trim());
        addDealerParam.setLogistics(etLogistics.getText().toString().trim());



        // This screen is not finished, so it stays on the back stack under step three with its
        // inputs intact.
        startActivity(new Intent(this, AddDealerThreeActivity.class).putExtra("type", type).putExtra("addDealerParam", addDealerParam));
    }

    //选择地址,三级
    private void selectAddress() {
        // Opens a province, city and county picker and writes the picked names, joined with no
        // separator, into the region field.
        AddressPicker picker = new AddressPicker(this);
        picker.setAddressMode(0); // 省市区三级
        picker.getBodyView().setBackgroundColor(getResources().getColor(R.color.white));
        picker.getCancelView().setTextColor(getResources().getColor(R.color.color_33));
        picker.getCancelView().setTextSize(18);
        picker.getOkView().setTextColor(getResources().getColor(R.color.color_orange));
        picker.getOkView().setTextSize(18);
        picker.getHeaderView().setBackgroundColor(getResources().getColor(R.color.color_f0));
        picker.setOnAddressPickedListener(new OnAddressPickedListener() {
            @Override
            public void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity county) {
                String p = province.getName();
                String c = city.getName();
                String co = county.getName();
                // When the province and the city have the same name, that name is written once,
                // followed by the county.
                if (p.equals(c)) {
                    tvBelongArea.setText(c + co);
                } else {
                    tvBelongArea.setText(p + c + co);
                }
            }
        });
        LinkageWheelLayout wheelLayout = picker.getWheelLayout();
        wheelLayout.setSelectedTextBold(true);
        // The text size is given in pixels converted from 16sp, so it scales with the user's font
        // setting.
        wheelLayout.setTextSize(SizeUtils.sp2px(16));
        wheelLayout.setOnLinkageSelectedListener(new OnLinkageSelectedListener() {
            @Override
            public void onLinkageSelected(Object first, Object second, Object third) {

            }
        });
        picker.show();
    }

    //选择
    private void showSelect(final List<String> datas, final String title, final TextView textView) {
        // An empty list means the code values have not loaded or had no entries of this type; a
        // toast is shown instead of an empty picker.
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
        picker.setTitle(title);
        // The title also picks which code field to record. It must match one of these literals
        // exactly, or only the text view is updated.
        picker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int index, Object item) {
                textView.setText(datas.get(index));
                if ("客户所属大区".equals(title)) {
                    // 大区只显示名称，不记录编码
                } else if ("渠道".equals(title)){
                    // The picked index is used directly on the bean list, which holds because the
                    // name list shown in the picker was filled in the same order.
                    CodeValueApi.Bean.DataBean dataBean = channelTypeDatas.get(index);
                    channelId = dataBean.getValueCode();
                }else if ("销售模式".equals(title)){
                    CodeValueApi.Bean.DataBean dataBean = salesModeDatas.get(index);
                    salesModeId = dataBean.getValueCode();
                }else if ("线上/线下".equals(title)){
                    CodeValueApi.Bean.DataBean dataBean = isOnlineDatas.get(index);
                    isOnlineId = dataBean.getValueCode();
                }else if ("销售内勤".equals(title)){
                    ManagerListApi.Bean.DataBean dataBean = managerDatas.get(index);
                    officeStaffIds = dataBean.getManagerId();
                }
            }
        });
        picker.show();

    }

}
