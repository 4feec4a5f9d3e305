/*
 * Builds the first page of a dealer form, for creating or editing a dealer, and hands the result
 * to AddDealerTwoActivity. onCreate binds the views and picks add or edit mode from the "dealerId"
 * extra. It then starts separate requests whose callbacks fill the option lists that the pickers
 * and the manager dialog read when tapped. In edit mode the detail response fills the inputs and
 * copies the remaining server fields into addDealerParam. Photos are taken and uploaded, and their
 * returned URLs are kept in fields that toStepTwo validates and packs, together with the typed
 * values, into addDealerParam.
 */
package com.brisavia.jxb.activity.salesmanage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnLinkagePickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.listener.OnUpdateListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.api.CodeValueApi;
import com.brisavia.jxb.api.CustomerTagApi;
import com.brisavia.jxb.api.CustomerTypeTreeApi;
import com.brisavia.jxb.api.DealerDetailApi;
import com.brisavia.jxb.api.DealerListApi;
import com.brisavia.jxb.api.ManagerListApi;
import com.brisavia.jxb.api.SaleAreaApi;
import com.brisavia.jxb.api.SaleAreaTreeApi;
import com.brisavia.jxb.api.UploadImageApi;
import com.brisavia.jxb.api.UserPageListApi;
import com.brisavia.jxb.bean.AddDealerParam;
import com.brisavia.jxb.bean.CustomerTypeTreeParam;
import com.brisavia.jxb.bean.SaleAreaTreeParam;
import com.brisavia.jxb.idcardcamera.camera.IDCardCamera;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.brisavia.jxb.utils.SaleAreaLikePicker;
import com.brisavia.jxb.utils.StoreTypeLikePicker;
import com.brisavia.jxb.view.SelectCustomerDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.SandboxTransformUtils;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.OnRenameListener;

/**
 * Each tappable view routes to onClick, while the request callbacks and picker listeners write
 * shared fields later. A tap made before a response arrives therefore finds its list empty or
 * null. The dealer-type, sale-area and single-list pickers check for that and show a toast instead
 * of opening.
 */
public class AddDealerOneActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitleAddDealerOne;
    /**
     * Either "add" or "edit", set by initData from the dealerId extra. toStepTwo uses it to choose
     * between the creator and updater account, and forwards it to the next page.
     */
    private String type;
    /**
     * Dealer id taken from the intent. An empty value or "0" means a new dealer; any other value
     * is loaded through DealerDetailApi.
     */
    private String dealerId;
    private EditText etDealerName;
    /**
     * Kept from the detail response and sent back unchanged. It stays null when adding.
     */
    private String dealerCode;
    private EditText etCustomerContact;
    private EditText etContactTel;
    private EditText etRemark;
    private TextView tvDealerType;
    private TextView tvCustomerManager;
    private TextView tvSaleArea;
    private TextView tvCooperativeState;
    private TextView tvDealerTag;
    private ImageView ivSelectDoorPicture;
    private ImageView ivSelectIDCard1;
    private ImageView ivSelectIDCard2;

    //合作状态
    private List<CodeValueApi.Bean.DataBean> cooperationStatusDatas = new ArrayList<>();
    /**
     * Display names for the cooperation-status picker. They are filled in the same order as
     * cooperationStatusDatas, so one picker position indexes both lists.
     */
    private List<String> cooperationStatusList = new ArrayList<>();
    /**
     * Value code of the picked cooperation status. toStepTwo sends the picked text, not this code.
     */
    private String cooperationStatusId;
    //门店类型
    private List<CodeValueApi.Bean.DataBean> shopTypeDatas = new ArrayList<>();
    private List<String> shopTypeList = new ArrayList<>();
    //门店状态
    private String shopStatusId;
    private List<CodeValueApi.Bean.DataBean> shopStatusDatas = new ArrayList<>();
    private List<String> shopStatusList = new ArrayList<>();
    //客户类型
    private List<CustomerTypeTreeApi.Bean.DataBean> dealerTypeDatas;
    /**
     * Parallel to shopLevelList in the same way: index i of both lists refers to the same
     * code-value entry.
     */
    private List<CodeValueApi.Bean.DataBean> shopLevelDatas = new ArrayList<>();
    private List<String> shopLevelList = new ArrayList<>();
    private String shopLevelId;
    //销售区域
    private List<String> salesAreaList = new ArrayList<>();
    private List<SaleAreaApi.Bean.DataBean> salesAreaDatas;
    /**
     * Sales-area tree from getSalesArea. The area picker builds its columns from it, and the pick
     * listener walks the children of its first root to map names back to ids.
     */
    private List<SaleAreaTreeApi.Bean.DataBean> saleAreaTreeList;
    //客户经理
    private List<String> managerList = new ArrayList<>();
    /**
     * Manager list from getManager. Its entries carry the select flag that getManager and setData
     * set, and it is handed to SelectCustomerDialog exactly as it stands at tap time.
     */
    private List<ManagerListApi.Bean.DataBean> managerDatas;
    private String managerId;
    //经销商标签
    private List<String> tagList = new ArrayList<>();
    private List<CustomerTagApi.Bean.DataBean> tagDatas;
    //经销商列表
    private List<String> dealerList = new ArrayList<>();
    private List<DealerListApi.Bean.DataBean.PageListBean> dealerDatas;
    //客户协作员
    private List<String> userList = new ArrayList<>();
    private List<UserPageListApi.Bean.DataBean.PageListBean> userDatas;
    private String officeStaffIds = "0";
    /**
     * Created in initData before anything writes to it. It carries the server fields loaded in
     * edit mode and the form values from toStepTwo to the next activity as an intent extra.
     */
    private AddDealerParam addDealerParam;
    /**
     * Stays 0 until a sale area is picked or the detail response supplies one. A picked path with
     * no matching tree node leaves the previous value in place.
     */
    private int salesAreaId = 0;
    /**
     * Set from the detail's customer tag id or from the picked tag, and 0 when neither happened.
     * toStepTwo sends it even when the tag text is empty.
     */
    private int dealerTagId = 0;
    private int shopTagId;
    /**
     * Managers that toStepTwo sends. getManager's preselection fills it, setData replaces it in
     * edit mode, and a confirmed manager dialog replaces it wholesale.
     */
    private List<ManagerListApi.Bean.DataBean> selectedManagerList = new ArrayList<>();
    private String managerIds;
    /**
     * Comma-separated names from the detail response. getManager checks it to choose between
     * marking the saved managers and preselecting the stored customer name.
     */
    private String managerNames;
    private String dealerTypeName;
    /**
     * Id of the chosen dealer type. The type picker stores the first-level id when only one level
     * is picked and the child's id otherwise; the detail response also sets it.
     */
    private int dealerTypeId;
    private String shopCode;
    private int customerTagId;
    /**
     * URL of the ID card front. It comes either from the first comma part of the detail's
     * idCardPicture or from an upload with pickType 2.
     */
    private String idCardPicture1;
    /**
     * URL of the ID card back. It comes either from the second comma part of the detail's
     * idCardPicture or from an upload with pickType 3.
     */
    private String idCardPicture2;
    /**
     * Comma-joined ID URLs. The value read from the detail is split into the two sides, and
     * toStepTwo rebuilds it from them before sending.
     */
    private String idCardPicture;
    /**
     * Shop photo URL from the detail or from the latest successful upload with pickType 1.
     * toStepTwo sends it as it is, even when it was never set.
     */
    private String shopPicture;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_dealer_one);
        initImmersionBar();
        // initView must run before initData, because edit mode writes the title view at once and
        // the later detail callback writes into the other bound views.
        initView();
        initData();
        // These five requests are independent and may answer in any order. Each fills its own
        // fields; only the manager and detail responses touch shared state, the manager selection,
        // and each of them checks whether the other has already arrived.
        getCodeValue();
        getSalesArea();
        getManager();
        getStoreTag();
        getDealerType();
    }

    /**
     * 获取经销商类型
     */
    private void getDealerType() {
        // Requests the dealer-type tree with customer range 2 and an empty type name, both
        // serialized as JSON with Gson. On code 0 the tree is kept whole for StoreTypeLikePicker,
        // and onClick later maps the picked names back to ids through it.
        CustomerTypeTreeParam customerTypeTreeParam = new CustomerTypeTreeParam();
        customerTypeTreeParam.setCustomerRange(2);
        customerTypeTreeParam.setCustomerTypeName("");

        EasyHttp.post(this)
                .api(new CustomerTypeTreeApi())
                .json(new Gson().toJson(customerTypeTreeParam))
                .request(new HttpCallbackProxy<CustomerTypeTreeApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(CustomerTypeTreeApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        // Code 0 is success. Code 2 sends the user through ReLoginUtils to log in
                        // again, and any other code only shows the server's message; getCodeValue
                        // uses the same split.
                        if (code == 0) {
                            dealerTypeDatas = result.getData();

                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(AddDealerOneActivity.this, result.getMessage());
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable e) {
                        super.onHttpFail(e);
                        LogUtils.d("获取经销商类型失败");
                    }
                });
    }

    /**
     * Loads all code values in one request and sorts them by typeKey into pairs of data and name
     * lists. Entries with any other type key are dropped. The lists are only ever appended to, so
     * this must run once per activity, as onCreate does, or every option would appear twice.
     */
    private void getCodeValue() {
        EasyHttp.post(this)
                .api(new CodeValueApi())
                .request(new HttpCallbackProxy<CodeValueApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(CodeValueApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        if (code == 0) {
                            List<CodeValueApi.Bean.DataBean> data = result.getData();
                            if (data != null) {
                                for (int i = 0; i < data.size(); i++) {
                                    CodeValueApi.Bean.DataBean dataBean = data.get(i);
                                    String typeKey = dataBean.getTypeKey();
                                    // Each matched entry goes into its data list and its name into
                                    // the display list in the same step. This keeps index i of
                                    // both lists on the same entry, which showSelect relies on.
                                    if ("cooperationStatus".equals(typeKey)) {
                                        //合作状态
                                        cooperationStatusDatas.add(dataBean);
                                        cooperationStatusList.add(dataBean.getValueName());
                                    } else if (("shopType").equals(typeKey)) {
                                        //门店类型
                                        shopTypeDatas.add(dataBean);
                                        shopTypeList.add(dataBean.getValueName());
                                    } else if ("shopStatus".equals(typeKey)) {
                                        //门店状态
                                        shopStatusDatas.add(dataBean);
                                        shopStatusList.add(dataBean.getValueName());
                                    } else if ("shopLevel".equals(typeKey)) {
                                        //客户级别
                                        shopLevelDatas.add(dataBean);
                                        shopLevelList.add(dataBean.getValueName());
                                    }
                                }

                            }
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(AddDealerOneActivity.this, result.getMessage());
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable e) {
                        super.onHttpFail(e);
                        LogUtils.d("获取codeValue失败");
                    }
                });
    }

    /**
     * Loads the sales-area tree for SaleAreaLikePicker, sending a new SaleAreaTreeParam with no
     * setters called. Only code 0 stores the tree; any other code shows the server message and
     * leaves saleAreaTreeList null, so the area picker refuses to open.
     */
    private void getSalesArea() {
        SaleAreaTreeParam saleAreaTreeParam = new SaleAreaTreeParam();
        EasyHttp.post(this)
                .api(new SaleAreaTreeApi())
                .json(new Gson().toJson(saleAreaTreeParam))
                .request(new HttpCallbackProxy<SaleAreaTreeApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(SaleAreaTreeApi.Bean result) {
                        super.onHttpSuccess(result);
                        if (result.getCode() == 0) {
                            saleAreaTreeList = result.getData();
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable e) {
                        super.onHttpFail(e);
                        LogUtils.d("获取销售区域失败");
                    }
                });
    }

    /**
     * 获取客户经理
     */
    private void getManager() {
        // Loads all managers and preselects some of them. Which ones depends on whether the dealer
        // detail has already set managerNames.
        EasyHttp.post(this)
                .api(new ManagerListApi())
                .request(new HttpCallbackProxy<ManagerListApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(ManagerListApi.Bean result) {
                        super.onHttpSuccess(result);
                        if (result.getCode() == 0) {

                            //如果 添加经销商的客户经理有值，默认选中
                            String customerName = MMKV.defaultMMKV().decodeString("CUSTOMER_NAME");
                            managerDatas = result.getData();
                            if (managerDatas != null) {

                                // In edit mode, when the detail arrived first, each comma part of
                                // managerNames is matched by exact name. setData has already set
                                // the view text, so only the flags and selectedManagerList change
                                // here. Example: "A,B" marks the first entry named "A" and the
                                // first named "B"; a name with no match is skipped.
                                if (!TextUtils.isEmpty(managerNames)) {
                                    String[] split = managerNames.split(",");
                                    for (int i = 0; i < split.length; i++) {
                                        String managerName = split[i];
                                        for (int j = 0; j < managerDatas.size(); j++) {
                                            ManagerListApi.Bean.DataBean dataBean = managerDatas.get(j);
                                            if (managerName.equals(dataBean.getManagerName())) {
                                                dataBean.setSelect(true);
                                                selectedManagerList.add(dataBean);
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    // Otherwise the manager whose name equals the stored customer
                                    // name is preselected and shown. With no match nothing is
                                    // selected and the manager view stays empty, which toStepTwo
                                    // then rejects.
                                    if (!TextUtils.isEmpty(customerName)) {
                                        for (int i = 0; i < managerDatas.size(); i++) {
                                            ManagerListApi.Bean.DataBean dataBean = managerDatas.get(i);
                                            if (customerName.equals(dataBean.getManagerName())) {
                                                dataBean.setSelect(true);
                                                selectedManagerList.add(dataBean);
                                                tvCustomerManager.setText(customerName);
                                                break;
                                            }
                                        }
                                    }
                                }

                            }
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable e) {
                        super.onHttpFail(e);
                        LogUtils.d("获取客户经理失败");
                    }
                });
    }

    /**
     * Loads customer tags and builds tagList in the same order as tagDatas, so the tag picker's
     * position indexes tagDatas directly.
     */
    private void getStoreTag() {
        EasyHttp.post(this)
                .api(new CustomerTagApi())
                .request(new HttpCallbackProxy<CustomerTagApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(CustomerTagApi.Bean result) {
                        super.onHttpSuccess(result);
                        if (result.getCode() == 0) {
                            tagDatas = result.getData();
                            if (tagDatas != null) {
                                for (int i = 0; i < tagDatas.size(); i++) {
                                    tagList.add(tagDatas.get(i).getCustomerTagName());
                                }
                            }
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable e) {
                        super.onHttpFail(e);
                        LogUtils.d("获取门店标签失败");
                    }
                });
    }

    /**
     * Decides the mode before any detail request. An empty or "0" dealerId means adding, and the
     * param gets dealerId "0". Any other value switches the title, stores that id in the param and
     * loads the dealer.
     */
    private void initData() {
        addDealerParam = new AddDealerParam();
        dealerId = getIntent().getStringExtra("dealerId");
        if (TextUtils.isEmpty(dealerId) || "0".equals(dealerId)) {
            //新增
            type = "add";
            addDealerParam.setDealerId("0");
        } else {
            tvTitleAddDealerOne.setText("编辑经销商");
            type = "edit";
            addDealerParam.setDealerId(dealerId);
            getDealerDetail();
        }
    }

    /**
     * Fetches the dealer by dealerId and fills the form through setData. The server message is
     * shown for every response, success included. Only code 0 with non-null data fills the form,
     * and no code here triggers a new login.
     */
    private void getDealerDetail() {
        EasyHttp.post(this)
                .api(new DealerDetailApi(dealerId))
                .request(new HttpCallbackProxy<DealerDetailApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(DealerDetailApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();

                        Toaster.show(result.getMessage());

                        if (code == 0) {
                            DealerDetailApi.Bean.DataBean data = result.getData();
                            if (data != null) {
                                //设置数据
                                setData(data);
                            }
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable e) {
                        super.onHttpFail(e);
                        LogUtils.d("获取经销商详情失败");
                    }
                });
    }

    /**
     * Copies a dealer detail into the views and into the fields that toStepTwo reads back. Values
     * the user leaves untouched therefore go out again exactly as they were loaded.
     */
    private void setData(DealerDetailApi.Bean.DataBean data) {
        String dealerName = data.getDealerName();
        if (!TextUtils.isEmpty(dealerName)) {
            etDealerName.setText(dealerName);
            etDealerName.setSelection(dealerName.length());
        }
        dealerCode = data.getDealerCode();
        // Type id and name are restored together, so a type view the user never touches still
        // sends the saved id along with its text.
        dealerTypeId = data.getCustomerTypeId();
        dealerTypeName = data.getCustomerTypeName();
        tvDealerType.setText(dealerTypeName);
        managerIds = data.getManagerIds();
        managerNames = data.getManagerNames();
        tvCustomerManager.setText(managerNames);
        // Marks the saved managers only if the manager list is already loaded; otherwise
        // getManager marks them when its response arrives. They replace the manager that
        // getManager preselected. Names are split on commas and matched exactly, taking the first
        // match for each name.
        if (!TextUtils.isEmpty(managerNames) && managerDatas != null && managerDatas.size() > 0) {
            // The old flags are cleared first because managerDatas, select flags included, is what
            // the manager dialog receives. Without this the manager preselected by getManager
            // would stay marked next to the saved ones.
            for (ManagerListApi.Bean.DataBean selected : selectedManagerList) {
                selected.setSelect(false);
            }
            selectedManagerList.clear();
            String[] split = managerNames.split(",");
            for (int i = 0; i < split.length; i++) {
                String managerName = split[i];
                for (int j = 0; j < managerDatas.size(); j++) {
                    ManagerListApi.Bean.DataBean dataBean = managerDatas.get(j);
                    if (managerName.equals(dataBean.getManagerName())) {
                        dataBean.setSelect(true);
                        selectedManagerList.add(dataBean);
                        break;
                    }
                }
            }
        }
        // Area id and text come from the detail, so an edit that skips the area picker sends the
        // saved area.
        salesAreaId = data.getSalesAreaId();
        tvSaleArea.setText(data.getSalesAreaName());
        etCustomerContact.setText(data.getContactPerson());
        etContactTel.setText(data.getContactPhone());
        tvCooperativeState.setText(data.getCooperationStatus());
        // customerTagId and dealerTagId both take the detail's tag id; toStepTwo sends
        // dealerTagId.
        customerTagId = data.getCustomerTagId();
        tvDealerTag.setText(data.getCustomerTagName());
        dealerTagId = data.getCustomerTagId();

        shopPicture = data.getShopPicture();
        // The saved shop photo is loaded with a placeholder and without the rounded-corner
        // transform that uploads use.
        Glide.with(this)
                .load(shopPicture)
                .placeholder(R.drawable.ic_login_bg)
                .into(ivSelectDoorPicture);

        idCardPicture = data.getIdCardPicture();
        if (!TextUtils.isEmpty(idCardPicture)) {
            // Part 0 of the comma split is the front side and part 1 the back; any further parts
            // are ignored. Example: "u1,u2" sets the front to "u1" and the back to "u2", while
            // "u1" alone leaves the back side unset.
            String[] split = idCardPicture.split(",");
            for (int i = 0; i < split.length; i++) {
                if (i == 0) {
                    //证件正面
                    idCardPicture1 = split[i];
                    Glide.with(this)
                            .load(idCardPicture1)
                            .placeholder(R.drawable.ic_login_bg)
                            .into(ivSelectIDCard1);
                } else if (i == 1) {
                    //证件反面
                    idCardPicture2 = split[i];
                    Glide.with(this)
                            .load(idCardPicture2)
                            .placeholder(R.drawable.ic_login_bg)
                            .into(ivSelectIDCard2);
                }
            }
        }
        etRemark.setText(data.getRemark());

        // None of these fields has an input on this page. They are copied so that they travel in
        // addDealerParam to AddDealerTwoActivity with the values the server returned.
        addDealerParam.setCreatorAccount(data.getCreatorAccount());
        addDealerParam.setBelongBigArea(data.getBelongBigArea());
        addDealerParam.setBelongArea(data.getBelongArea());
        addDealerParam.setChannelType(data.getChannelType());
        addDealerParam.setBankNo(data.getBankNo());
        addDealerParam.setCommonControl(data.getCommonControl());
        addDealerParam.setSaleMode(data.getSaleMode());
        addDealerParam.setIsOnline(data.getIsOnline());
        // The detail's office staff names and ids go into a single list entry that holds both
        // strings exactly as returned.
        List<AddDealerParam.OfficeStaffListBean> officeStaffList = new ArrayList<>();
        AddDealerParam.OfficeStaffListBean officeStaffListBean = new AddDealerParam.OfficeStaffListBean();
        officeStaffListBean.setManagerName(data.getOfficeStaffNames());
        officeStaffListBean.setManagerId(data.getOfficeStaffIds());
        officeStaffList.add(officeStaffListBean);
        addDealerParam.setOfficeStaffList(officeStaffList);
        addDealerParam.setIsImprovePerformance(data.getIsImprovePerformance());
        addDealerParam.setTransferName(data.getTransferName());
        addDealerParam.setImportOutport(data.getImportOutport());
        addDealerParam.setExpenseRate(data.getExpenseRate());
        addDealerParam.setExpenseMinRate(data.getExpenseMinRate());
        addDealerParam.setBaseInfoPrimary(data.getBaseInfoPrimary());
        addDealerParam.setLogistics(data.getLogistics());
        addDealerParam.setBaseCategory(data.getBaseCategory());
        addDealerParam.setFinanceCategory(data.getFinanceCategory());
        addDealerParam.setCountryArea(data.getCountryArea());
        addDealerParam.setDataFormat(data.getDataFormat());
        addDealerParam.setTaxCategory(data.getTaxCategory());
        addDealerParam.setEnterpriseAddress(data.getEnterpriseAddress());
        addDealerParam.setMark(data.getMark());
        addDealerParam.setInvoiceType(data.getInvoiceType());
        addDealerParam.setInvoiceAddress(data.getInvoiceAddress());
        addDealerParam.setIsRebate(data.getIsRebate());
        addDealerParam.setFromClientType(data.getFromClientType());
    }

    /**
     * Binds the views and routes the back button, every picker view, the three photo views and the
     * next button to onClick.
     */
    private void initView() {
        tvTitleAddDealerOne = findViewById(R.id.tv_title_add_dealer_one);
        findViewById(R.id.iv_back_add_dealer).setOnClickListener(this);
        etDealerName = findViewById(R.id.et_dealer_name);
        etCustomerContact = findViewById(R.id.et_customer_contact);
        etContactTel = findViewById(R.id.et_contact_tel);
        etRemark = findViewById(R.id.et_remark);
        tvDealerType = findViewById(R.id.tv_dealer_type);
        tvCustomerManager = findViewById(R.id.tv_customer_manager);
        tvSaleArea = findViewById(R.id.tv_sale_area);
        tvCooperativeState = findViewById(R.id.tv_cooperative_state);
        tvDealerTag = findViewById(R.id.tv_dealer_tag);
        ivSelectDoorPicture = findViewById(R.id.iv_select_door_picture);
        ivSelectIDCard1 = findViewById(R.id.iv_select_id_card1);
        ivSelectIDCard2 = findViewById(R.id.iv_select_id_card2);

        tvDealerType.setOnClickListener(this);
        tvCustomerManager.setOnClickListener(this);
        tvSaleArea.setOnClickListener(this);
        tvCooperativeState.setOnClickListener(this);
        tvDealerTag.setOnClickListener(this);
        ivSelectDoorPicture.setOnClickListener(this);
        ivSelectIDCard1.setOnClickListener(this);
        ivSelectIDCard2.setOnClickListener(this);

        findViewById(R.id.btn_next_add_dealer_one).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Taps that BtnFastClickUtils.isFastClick reports as fast return before any case runs.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back_add_dealer:
                finish();
                break;
            case R.id.tv_customer_manager:
                // The dialog is built from managerDatas as it stands at tap time, including the
                // select flags set by getManager or setData.
                SelectCustomerDialog selectCustomerDialog = new SelectCustomerDialog(this, managerDatas, false);
                selectCustomerDialog.setOnClickListener(new SelectCustomerDialog.DialogClickListener() {
                    @Override
                    public void onClickReset() {
                    }

                    @Override
                    public void onClickConfirm(List<ManagerListApi.Bean.DataBean> checkedManagers) {
                        LogUtils.d("选中的managerDatas:" + checkedManagers.size());
                        selectCustomerDialog.cancel();
                        // The confirmed list replaces the selection wholesale, and the names are
                        // joined with commas in order. Example: confirming A then B shows "A,B".
                        // Confirming nothing clears the view, which toStepTwo then rejects.
                        selectedManagerList.clear();
                        selectedManagerList.addAll(checkedManagers);

                        String managerName = "";
                        for (int i = 0; i < checkedManagers.size(); i++) {
                            ManagerListApi.Bean.DataBean dataBean = checkedManagers.get(i);
                            if (i == 0) {
                                managerName = dataBean.getManagerName();
                            } else {
                                managerName = managerName + "," + dataBean.getManagerName();
                            }
                        }

                        tvCustomerManager.setText(managerName);
                    }
                });
                selectCustomerDialog.show();
                // Clearing FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM after show lets the dialog
                // window take focus and input from the soft keyboard. The soft input mode keeps
                // the keyboard hidden at first and resizes the window when it opens.
                selectCustomerDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                selectCustomerDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                break;
            case R.id.tv_dealer_type:
                //经销商类型
                if (dealerTypeDatas == null || dealerTypeDatas.size() == 0) {
                    Toaster.showLong("未获取到经销商类型");
                    return;
                }
                StoreTypeLikePicker picker = new StoreTypeLikePicker(this, dealerTypeDatas, "经销商类型");
                picker.show();
                picker.setOnLinkagePickedListener(new OnLinkagePickedListener() {
                    @Override
                    public void onLinkagePicked(Object first, Object second, Object thirdly) {
                        // The view shows "first" or "first-second", and the id is then found by
                        // matching the picked names against the tree. With only a first level, the
                        // parent's id is used. Otherwise the child with the second name under that
                        // parent is used, and the return stops at the first match. If nothing
                        // matches, dealerTypeId keeps its previous value.
                        if (second == null) {
                            tvDealerType.setText("" + first);
                        } else {
                            tvDealerType.setText(first + "-" + second);
                        }
                        if (first == null) {
                            return;
                        }
                        for (int i = 0; i < dealerTypeDatas.size(); i++) {
                            CustomerTypeTreeApi.Bean.DataBean dataBean = dealerTypeDatas.get(i);
                            String firstCustomerTypeName = dataBean.getCustomerTypeName();
                            if (first.toString().equals(firstCustomerTypeName)) {
                                if (second == null) {
                                    //没选择二级字段
                                    dealerTypeId = dataBean.getId();
                                } else {
                                    String secondCustomerTypeName = second.toString();
                                    List<CustomerTypeTreeApi.Bean.DataBean.DataBean2> children = dataBean.getChildren();
                                    for (int j = 0; j < children.size(); j++) {
                                        CustomerTypeTreeApi.Bean.DataBean.DataBean2 dataBean2 = children.get(j);
                                        if (secondCustomerTypeName.equals(dataBean2.getCustomerTypeName())) {
                                            dealerTypeId = dataBean2.getId();
                                            return;
                                        }

                                    }
                                }
                            }
                        }
                    }
                });
                break;
            case R.id.tv_sale_area:
                //销售区域
                if (saleAreaTreeList == null || saleAreaTreeList.size() == 0) {
                    Toaster.showLong("没有销售区域数据");
                    return;
                }
                SaleAreaLikePicker saleAreaLikePicker = new SaleAreaLikePicker(this, saleAreaTreeList);
                saleAreaLikePicker.setOnLinkagePickedListener(new OnLinkagePickedListener() {
                    @Override
                    public void onLinkagePicked(Object first, Object second, Object thirdly) {
                        // Only the children of the tree's first root are searched, so the picker's
                        // first column is matched against them. Each branch first sets the shown
                        // text from the picked names, then walks down to the deepest picked level
                        // to find salesAreaId.
                        List<SaleAreaTreeApi.Bean.DataBean.ChildrenBean> children = saleAreaTreeList.get(0).getChildren();
                        if (thirdly == null) {
                            if (second == null) {
                                // Only one level was picked, so the id is taken from the
                                // first-level child whose name equals it.
                                String firstArea = "" + first;
                                tvSaleArea.setText("" + first);
                                for (int i = 0; i < children.size(); i++) {
                                    SaleAreaTreeApi.Bean.DataBean.ChildrenBean childrenBean = children.get(i);
                                    String salesAreaName = childrenBean.getSalesAreaName();
                                    if (firstArea.equals(salesAreaName)) {
                                        salesAreaId = childrenBean.getId();
                                        break;
                                    }
                                }
                            } else {
                                // Two levels were picked. Example: picking "East" and then "North"
                                // matches a second-level node named "North" or "East-North" under
                                // the first-level node named "East", and that node's id is stored.
                                String secondArea = "" + second;
                                String firstArea = "" + first;
                                tvSaleArea.setText(first + "-" + second);
                                for (int i = 0; i < children.size(); i++) {
                                    SaleAreaTreeApi.Bean.DataBean.ChildrenBean childrenBean = children.get(i);
                                    String salesAreaName = childrenBean.getSalesAreaName();
                                    if (firstArea.equals(salesAreaName)) {
                                        List<SaleAreaTreeApi.Bean.DataBean.ChildrenBean.ChildrenBean2> children2 = childrenBean.getChildren();
                                        for (int j = 0; j < children2.size(); j++) {
                                            SaleAreaTreeApi.Bean.DataBean.ChildrenBean.ChildrenBean2 children2Bean = children2.get(j);
                                            String salesAreaName2 = children2Bean.getSalesAreaName();
                                            // The second level matches by exact name, or by the
                                            // last "-" segment that the picker shows. The break
                                            // leaves only this inner loop, and the outer loop keeps
                                            // scanning.
                                            if (secondArea.equals(salesAreaName2) || salesAreaName2.endsWith("-" + secondArea)) {
                                                salesAreaId = children2Bean.getId();
                                                break;
                                            }
                                        }
                                    }
                                }

                            }

                        } else {
                            // Three levels were picked. The same walk continues one level deeper,
                            // and only the third-level node's id is stored.
                            tvSaleArea.setText(first + "-" + second + "-" + thirdly);
                            String firstArea = "" + first;
                            String secondArea = "" + second;
                            String thirdlyArea = "" + thirdly;
                            for (int i = 0; i < children.size(); i++) {
                                SaleAreaTreeApi.Bean.DataBean.ChildrenBean childrenBean = children.get(i);
                                String salesAreaName = childrenBean.getSalesAreaName();
                                if (firstArea.equals(salesAreaName)) {
                                    List<SaleAreaTreeApi.Bean.DataBean.ChildrenBean.ChildrenBean2> children2 = childrenBean.getChildren();
                                    for (int j = 0; j < children2.size(); j++) {
                                        SaleAreaTreeApi.Bean.DataBean.ChildrenBean.ChildrenBean2 children2Bean = children2.get(j);
                                        String salesAreaName2 = children2Bean.getSalesAreaName();
                                        if (secondArea.equals(salesAreaName2) || salesAreaName2.endsWith("-" + secondArea)) {
                                            List<SaleAreaTreeApi.Bean.DataBean.ChildrenBean.ChildrenBean2.ChildrenBean3> children3 = children2Bean.getChildren();
                                            for (int k = 0; k < children3.size(); k++) {
                                                SaleAreaTreeApi.Bean.DataBean.ChildrenBean.ChildrenBean2.ChildrenBean3 children3Bean = children3.get(k);
                                                String salesAreaName3 = children3Bean.getSalesAreaName();
                                                // The third level uses the same rule. The break
                                                // leaves only the innermost loop, so the outer
                                                // levels go on scanning and a later match can set
                                                // salesAreaId again.
                                                if (thirdlyArea.equals(salesAreaName3) || salesAreaName3.endsWith("-" + thirdlyArea)) {
                                                    salesAreaId = children3Bean.getId();
                                                    break;
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                        }

                    }
                });
                saleAreaLikePicker.show();
                break;
            case R.id.tv_cooperative_state:

                // Both single-list pickers go through showSelect, whose title string decides which
                // id field the pick updates.
                showSelect(cooperationStatusList, "合作状态", tvCooperativeState);
                break;

            case R.id.tv_dealer_tag:
                //经销商标签
                showSelect(tagList, "经销商标签", tvDealerTag);
                break;

            case R.id.iv_select_door_picture:
                // pickType 1 is the shop photo, 2 the ID front and 3 the ID back. The same numbers
                // steer checkPermissionAndSelectPhoto and uploadFile.
                showCameraTip(1);
                break;
            case R.id.iv_select_id_card1:
                showCameraTip(2);
                break;
            case R.id.iv_select_id_card2:
                showCameraTip(3);
                break;

            //下一步
            case R.id.btn_next_add_dealer_one:
                toStepTwo();
                break;
        }
    }

    /**
     * 提示调用相机和读取相机权限
     */
    private void showCameraTip(int pickType) {
        // Only the camera permission is checked here. When it is already granted, the permission
        // request runs at once; otherwise an explanation dialog comes first, and only its positive
        // button continues. Either way checkPermissionAndSelectPhoto requests the image permission
        // as well.
        if (XXPermissions.isGranted(this, "android.permission.CAMERA")) {
            checkPermissionAndSelectPhoto(pickType);
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("上传照片需要相机权限和读取相册权限，是否开启相机和读取相册权限")
                    .setNegativeButton("不开启", null)
                    .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkPermissionAndSelectPhoto(pickType);
                        }
                    })
                    .create()
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles photos from IDCardCamera. Only result code 17 with a non-empty image path is
        // processed. Request codes 1 and 2 are the numbers passed to openCamera for the front and
        // the back.
        if (resultCode == 17) {
            String imagePath = IDCardCamera.getImagePath(data);
            if (!TextUtils.isEmpty(imagePath)) {
                File file = new File(imagePath);
                //证件照
                if (requestCode == 1) {

                    // The local file is shown right away with rounded corners. A successful upload
                    // later replaces it with the returned URL and stores that URL.
                    Glide.with(this)
                            .load(imagePath)
                            .transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(4)))
                            .into(ivSelectIDCard1);
                } else if (requestCode == 2) {
                    Glide.with(this)
                            .load(imagePath)
                            .transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(4)))
                            .into(ivSelectIDCard2);
                }
                // 正面对应上传类型 2，反面对应上传类型 3
                int pickType = requestCode == 1 ? 2 : (requestCode == 2 ? 3 : 0);
                // A request code other than 1 or 2 gives pickType 0. The upload still runs, but
                // uploadFile stores the returned URL nowhere.
                uploadFile(imagePath, file, pickType);
            }
        }
    }

    /**
     * Shows a single-column OptionPicker over a list of names, with white title and buttons on an
     * orange header; an empty list only shows a toast. On pick, the text view gets
     * list.get(position), and the same position indexes whichever data list matches the title, so
     * each name list must be built in step with its data list.
     */
    private void showSelect(List<String> list, String title, TextView textView) {
        if (list.size() == 0) {
            Toaster.show("没有数据");
            return;
        }
        OptionPicker picker = new OptionPicker(this);
        picker.getTitleView().setTextSize(18);
        picker.setData(list);
        picker.getTitleView().setTextColor(getResources().getColor(R.color.white));
        picker.getCancelView().setTextColor(getResources().getColor(R.color.white));
        picker.getOkView().setTextColor(getResources().getColor(R.color.white));
        picker.getHeaderView().setBackgroundColor(getResources().getColor(R.color.color_orange));
        picker.setTitle(title);
        picker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int position, Object item) {
                textView.setText(list.get(position));
                // The title must equal one of these literals exactly; a title that matches none
                // only changes the text. Example: picking position 1 under "经销商标签" sets
                // dealerTagId from tagDatas.get(1).
                if ("经销商标签".equals(title)) {
                    CustomerTagApi.Bean.DataBean dataBean = tagDatas.get(position);
                    dealerTagId = dataBean.getCustomerTagId();
                } else if ("合作状态".equals(title)) {
                    CodeValueApi.Bean.DataBean dataBean = cooperationStatusDatas.get(position);
                    cooperationStatusId = dataBean.getValueCode();
                } else if (("门店状态").equals(title)) {
                    CodeValueApi.Bean.DataBean dataBean = shopStatusDatas.get(position);
                    shopStatusId = dataBean.getValueCode();
                } else if(("客户级别").equals(title)){
                    CodeValueApi.Bean.DataBean dataBean = shopLevelDatas.get(position);
                    shopLevelId = dataBean.getValueCode();
                } else if(("销售区域").equals(title)){
                    SaleAreaApi.Bean.DataBean dataBean = salesAreaDatas.get(position);
                    salesAreaId = dataBean.getSalesAreaId();
                } else if (("客户经理").equals(title)) {
                    ManagerListApi.Bean.DataBean dataBean = managerDatas.get(position);
                    managerId = dataBean.getManagerId();
                } else if (("客户协作员").equals(title)) {
                    UserPageListApi.Bean.DataBean.PageListBean dataBean = userDatas.get(position);
                    officeStaffIds = "" + dataBean.getUserId();
                }
            }
        });
        picker.show();
    }

    /**
     * Checks the form in a fixed order and stops at the first missing value with a toast: name,
     * type, manager, area, contact, phone, cooperation status. Values set before a failed check
     * stay on addDealerParam and are overwritten on the next tap.
     */
    private void toStepTwo() {
        // The account stored in MMKV, with an empty default, becomes the creator when adding and
        // the updater when editing. This happens before any check.
        String account = MMKV.defaultMMKV().decodeString("account", "");

        if ("add".equals(type)) {
            addDealerParam.setCreatorAccount(account);
        } else if ("edit".equals(type)){
            addDealerParam.setUpdator(account);
        }
        String dealerName = etDealerName.getText().toString().trim();
        if (TextUtils.isEmpty(dealerName)) {
            Toaster.showLong("请输入经销商名称");
            return;
        }
        addDealerParam.setDealerName(dealerName);
        // dealerCode is null when adding and the saved code when editing.
        addDealerParam.setDealerCode(dealerCode);

        String dealerType = tvDealerType.getText().toString();
        if (TextUtils.isEmpty(dealerType)) {
            Toaster.showLong("请选择经销商类型");
            return;
        }
        addDealerParam.setCustomerTypeName(dealerType);
        // Only the view text is checked. dealerTypeId is whatever the picker or the detail set, or
        // 0 when neither did.
        addDealerParam.setCustomerTypeId(dealerTypeId);

        String customerManager = tvCustomerManager.getText().toString();
        if (TextUtils.isEmpty(customerManager)) {
            Toaster.showLong("请选择客户经理");
            return;
        }
        //选中的客户经理
        List<AddDealerParam.ManagerListBean> addDealManagerList = new ArrayList<>();
        for (int i = 0; i < selectedManagerList.size(); i++) {
            ManagerListApi.Bean.DataBean dataBean = selectedManagerList.get(i);
            AddDealerParam.ManagerListBean managerListBean = new AddDealerParam.ManagerListBean();
            managerListBean.setManagerName(dataBean.getManagerName());
            managerListBean.setManagerId(dataBean.getManagerId());

            addDealManagerList.add(managerListBean);
        }
        addDealerParam.setManagerList(addDealManagerList);

        String salesArea = tvSaleArea.getText().toString();
        if (TextUtils.isEmpty(salesArea)) {
            Toaster.showLong("请选择销售区域");
            return;
        }
        addDealerParam.setSalesAreaName(salesArea);
        addDealerParam.setSalesAreaId(salesAreaId);

        String customerContact = etCustomerContact.getText().toString().trim();
        if (TextUtils.isEmpty(customerContact)) {
            Toaster.showLong("请输入联系人");
            return;
        }
        addDealerParam.setContactPerson(customerContact);

        String customerTel = etContactTel.getText().toString().trim();
        if (TextUtils.isEmpty(customerTel)) {
            Toaster.showLong("请输入联系电话");
            return;
        }
        addDealerParam.setContactPhone(customerTel);

        String cooperativeState = tvCooperativeState.getText().toString();
        if (TextUtils.isEmpty(cooperativeState)) {
            Toaster.showLong("请选择合作状态");
            return;
        }
        // The shown status text is sent, not cooperationStatusId.
        addDealerParam.setCooperationStatus(cooperativeState);

        // The tag is optional: its text is sent even when empty, together with dealerTagId as it
        // stands.
        String dealerTag = tvDealerTag.getText().toString();
        addDealerParam.setCustomerTagName(dealerTag);
        addDealerParam.setCustomerTagId(dealerTagId);
        addDealerParam.setShopPicture(shopPicture);

        // Joins the two ID sides with a comma, front first. Both set gives "f,b", only the front
        // gives "f", and only the back gives "b". With neither, the result is whatever
        // idCardPicture2 holds.
        if (!TextUtils.isEmpty(idCardPicture1)) {
            idCardPicture = idCardPicture1;
            if (!TextUtils.isEmpty(idCardPicture2)) {
                idCardPicture = idCardPicture + "," + idCardPicture2;
            }
        } else {
            idCardPicture = idCardPicture2;
        }
        addDealerParam.setIdCardPicture(idCardPicture);
        addDealerParam.setRemark(etRemark.getText().toString().trim());

        // The next page receives the filled param and the mode. This activity is not finished, so
        // it stays on the back stack.
        startActivity(new Intent(this, AddDealerTwoActivity.class)
                .putExtra("addDealerParam", addDealerParam)
                .putExtra("type", type));
    }

    /**
     * Requests both the image-reading and the camera permission through XXPermissions, then opens
     * the capture that matches pickType.
     */
    private void checkPermissionAndSelectPhoto(int pickType) {
        XXPermissions.with(this)
                .permission("android.permission.READ_MEDIA_IMAGES")
                .permission("android.permission.CAMERA")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // When only some permissions are granted, nothing opens. The dialog's
                        // positive button sends the user to the permission settings screen through
                        // XXPermissions.
                        if (!allGranted) {

                            new AlertDialog.Builder(AddDealerOneActivity.this)
                                    .setTitle("部分权限未被授予,请手动去授予一下")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            XXPermissions.startPermissionActivity(AddDealerOneActivity.this, permissions);
                                        }
                                    })
                                    .create()
                                    .show();

                            return;
                        }

                        LogUtils.d("获取权限成功");
                        // pickType 1 uses PictureSelector's camera. pickType 2 and 3 open
                        // IDCardCamera with 1 and 2, and onActivityResult reads that result with
                        // IDCardCamera.getImagePath.
                        if (pickType == 1) {
                            selectDoorPhotograph(pickType);
                        } else if (pickType == 2) {
                            //身份证 正面
                            IDCardCamera.create(AddDealerOneActivity.this)
                                    .openCamera(1);
                        } else if (pickType == 3) {
                            //身份证反面
                            IDCardCamera.create(AddDealerOneActivity.this)
                                    .openCamera(2);
                        }

                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        // A denial only logs and shows a toast; no capture opens.
                        OnPermissionCallback.super.onDenied(permissions, doNotAskAgain);
                        LogUtils.d("申请权限被拒绝");
                        Toaster.showLong("相机权限和读写存储权限被拒绝,请手动打开");
                    }
                });

    }

    private void selectDoorPhotograph(int pickType) {
        //门头照片
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setOutputCameraDir(getSandboxCameraOutputPath())
                .setCompressEngine(new ImageFileCompressEngine())
                .setSandboxFileEngine(new MeSandboxFileEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> selectList) {
                        if (selectList == null) return;
                        LogUtils.d("selectList.size:" + selectList.size());
                        for (int i = 0; i < selectList.size(); i++) {
                            LocalMedia localMedia = selectList.get(i);
                            // A null entry or an empty path ends the whole callback, so any later
                            // entries are skipped.
                            if (localMedia == null || TextUtils.isEmpty(localMedia.getPath())) {
                                return;
                            }
                            String realPath = localMedia.getPath();
                            if (localMedia.isCut() && !localMedia.isCompressed()) {
                                // 裁剪过
                                realPath = localMedia.getCutPath();
                                LogUtils.d("裁剪过");
                            } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                                realPath = localMedia.getCompressPath();
                                LogUtils.d("压缩过,或者裁剪同时压缩过,以最终压缩过图片为准");
                            } else {
                                // 原图
                                realPath = localMedia.getPath();
                                LogUtils.d("既没裁剪又没压缩,还是原图");
                            }
                            // Each entry is uploaded separately with pickType 1. With several
                            // entries, the last successful response to arrive sets shopPicture.
                            File file = new File(realPath);

                            //调用服务器接口，上传图片
                            uploadFile(realPath, file, pickType);
                        }


                    }

                    @Override
                    public void onCancel() {
                        LogUtils.d("选择图片取消了");
                    }
                });
    }

    private void uploadFile(String realPath, File file, int pickType) {
        // Uploads one file through UploadImageApi. On code 0 it takes the first returned URL and
        // shows it in the matching view. pickType 1, 2 and 3 store it into shopPicture,
        // idCardPicture1 and idCardPicture2; any other value stores nothing. A failed upload keeps
        // the previous URL, which toStepTwo then sends.
        EasyHttp.post(this)
                .api(new UploadImageApi(file))
                .request(new OnUpdateListener<UploadImageApi.Bean>() {
                    @Override
                    public void onUpdateProgressChange(int progress) {
                        LogUtils.d("当前进度:" + progress);
                    }

                    @Override
                    public void onUpdateSuccess(UploadImageApi.Bean result) {
                        LogUtils.d("图片上传成功");
                        // A non-zero code shows a message and leaves the previous URL in
                        // place.
                        if (result == null || result.getCode() != 0) {
                            Toaster.show("图片上传失败");
                            return;
                        }
                        List<String> data = result.getData();
                        // An empty or null data list is dropped without a toast.
                        if (data == null || data.size() <= 0) return;
                        if (pickType == 1) {
                            //门头照片
                            shopPicture = data.get(0);
                            Glide.with(AddDealerOneActivity.this)
                                    .load(shopPicture)
                                    .transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(4)))
                                    .into(ivSelectDoorPicture);
                        } else if (pickType == 2) {
                            //身份证正面
                            idCardPicture1 = data.get(0);
                            Glide.with(AddDealerOneActivity.this)
                                    .load(idCardPicture1)
                                    .transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(4)))
                                    .into(ivSelectIDCard1);
                        } else if (pickType == 3) {
                            idCardPicture2 = data.get(0);
                            Glide.with(AddDealerOneActivity.this)
                                    .load(idCardPicture2)
                                    .transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(4)))
                                    .into(ivSelectIDCard2);
                        }


                    }

                    @Override
                    public void onUpdateFail(Throwable e) {
                        LogUtils.d("onUpdateFail图片上传失败:" + e.getMessage());
                        // Upload failures show the exception message. onHttpFail only logs after
                        // the default handling.
                        Toaster.show(e.getMessage());
                    }

                    @Override
                    public void onHttpFail(Throwable e) {
                        OnUpdateListener.super.onHttpFail(e);
                        LogUtils.d("onHttpFail图片上传失败:" + e.getMessage());
                    }
                });
    }

    /**
     * 自定义沙盒文件处理engine
     * < 通过伪协议拿到的uri转换成真实路径 >
     */
    private static class MeSandboxFileEngine implements UriToFileTransformEngine {
        /**
         * Copies the file at srcPath into the app sandbox with SandboxTransformUtils and reports
         * the source path paired with the copy's path through the callback. A null callback skips
         * the copy entirely.
         */
        @Override
        public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType,
                                              OnKeyValueResultCallbackListener call) {
            if (call != null) {
                call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
            }
        }
    }


    /**
     * @return 拍照输出的沙盒目录
     */
    private String getSandboxCameraOutputPath() {
        // Creates the Sandbox folder under the app's external files directory the first time it is
        // needed. It returns the folder path with a trailing separator, which selectDoorPhotograph
        // passes as the camera output directory.
        File externalFilesDir = getExternalFilesDir("");
        File customFile = new File(externalFilesDir.getAbsolutePath(), "Sandbox");
        if (!customFile.exists()) {
            customFile.mkdirs();
        }
        return customFile.getAbsolutePath() + File.separator;
    }

    /**
     * 图片压缩
     */
    private static class ImageFileCompressEngine implements CompressFileEngine {

        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
            // Compresses the sources with Luban. Files below the ignoreBy threshold of 100 KB are
            // left as they are.
            Luban.with(context).load(source).ignoreBy(100).setRenameListener(new OnRenameListener() {
                @Override
                public String rename(String filePath) {
                    // The compressed file gets a time-based name with a CMP_ prefix and keeps the
                    // source's extension, or uses .jpg when the path has no dot. Example:
                    // "photo.png" becomes CMP_ plus the time-based part plus ".png".
                    int indexOf = filePath.lastIndexOf(".");
                    String postfix = indexOf != -1 ? filePath.substring(indexOf) : ".jpg";
                    return DateUtils.getCreateFileName("CMP_") + postfix;
                }
            }).filter(new CompressionPredicate() {
                @Override
                public boolean apply(String path) {
                    // Paths that PictureMimeType recognizes as local images are compressed. Any
                    // other path is compressed unless it is recognized as a GIF.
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
                        // Each success reports the source paired with the compressed file's
                        // absolute path.
                        call.onCallback(source, compressFile.getAbsolutePath());
                    }
                }

                @Override
                public void onError(String source, Throwable e) {
                    if (call != null) {
                        // An error reports null for that source, and the other sources go on being
                        // reported one by one.
                        call.onCallback(source, null);
                    }
                }
            }).launch();
        }
    }
}
