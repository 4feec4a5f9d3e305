/*
 * Lets the user create a new store record or edit an existing one, including camera photos of the
 * storefront. onCreate binds the views and calls initData, which picks add or edit mode from the
 * "shopId" extra and reads the login's account data from MMKV. It then starts independent requests
 * that fill the option lists used by the pickers and selection dialogs. Saved names from the store
 * detail and the loaded lists are matched wherever both are present, so the result does not depend
 * on which response arrives first. submit checks the required text fields, builds an AddStoreParam
 * from the fields and selected lists, posts it, and on success posts "refreshStoreList" to
 * EventBus and closes.
 */
package com.brisavia.jxb.activity.salesmanage;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.LogUtils;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnLinkagePickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.listener.OnHttpListener;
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
import com.brisavia.jxb.api.AddStoreApi;
import com.brisavia.jxb.api.CodeValueApi;
import com.brisavia.jxb.api.CodeValuesTwoApi;
import com.brisavia.jxb.api.CustomerTagApi;
import com.brisavia.jxb.api.CustomerTypeTreeApi;
import com.brisavia.jxb.api.DealerListApi;
import com.brisavia.jxb.api.DealerManagerListApi;
import com.brisavia.jxb.api.DealerStaffListApi;
import com.brisavia.jxb.api.DeptTreeApi;
import com.brisavia.jxb.api.ManagerListApi;
import com.brisavia.jxb.api.SaleAreaApi;
import com.brisavia.jxb.api.SaleAreaTreeApi;
import com.brisavia.jxb.api.StoreDetailApi;
import com.brisavia.jxb.api.UploadImageApi;
import com.brisavia.jxb.api.UserPageListApi;
import com.brisavia.jxb.bean.AddStoreParam;
import com.brisavia.jxb.bean.CustomerTypeTreeParam;
import com.brisavia.jxb.bean.DealerParam;
import com.brisavia.jxb.bean.SaleAreaTreeParam;
import com.brisavia.jxb.bean.UserPageParam;
import com.brisavia.jxb.utils.ArraysUtils;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.brisavia.jxb.utils.SaleAreaLikePicker;
import com.brisavia.jxb.utils.StoreTypeLikePicker;
import com.brisavia.jxb.view.FullyGridLayoutManager;
import com.brisavia.jxb.view.SelectCustomerDialog;
import com.brisavia.jxb.view.SelectDealerDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.DensityUtil;
import com.luck.picture.lib.utils.SandboxTransformUtils;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.OnRenameListener;

/**
 * Implements OnHttpListener so that each request built with a HttpCallbackProxy around this
 * activity reports its start and end here. Those callbacks drive the loading dialog in onHttpStart
 * and onHttpEnd. View clicks from the form fields and buttons all arrive in onClick, which
 * dispatches on the view id.
 */
public class AddStoreActivity extends BaseActivity implements View.OnClickListener, OnHttpListener<Object> {

    private TextView tvTitleAddOrEditStore;
    private EditText etStoreName;
    private TextView tvStoreCode;
    private TextView tvStoreType;
    private TextView tvBelongToDealer;
    private EditText etStoreContact;
    private EditText etStoreContactTel;
    private TextView tvBelongToCustomerManager;
    private TextView tvCustomerCollaborator;
    private TextView tvStoreState;
    private TextView tvStoreCooperativeState;
    private TextView tvStoreTag;
    private TextView tvCustomerLevel;
    private RecyclerView rvSelectDoorPicture;
    /**
     * Uploaded door picture URLs in display order. submit joins them with commas into shopPicture,
     * and setData fills this list by splitting the saved string on commas.
     */
    private List<String> picList = new ArrayList<>();
    private GridImageAdapter imageAdapter;
    /**
     * Passed to the grid adapter as its selection limit, so the grid accepts one door picture at
     * most.
     */
    private int maxSelectNum = 1;
    /**
     * Tree read by SaleAreaLikePicker. It is null until getSalesArea succeeds, and the sale-area
     * click refuses to open while it is null or empty.
     */
    private List<SaleAreaTreeApi.Bean.DataBean> saleAreaTreeList;
    private List<SaleAreaApi.Bean.DataBean> salesAreaDatas;
    private List<CustomerTypeTreeApi.Bean.DataBean> storeTypeDatas;
    private List<DealerListApi.Bean.DataBean.PageListBean> dealerDatas;
    private List<CustomerTagApi.Bean.DataBean> tagDatas;
    private List<UserPageListApi.Bean.DataBean.PageListBean> userDatas;
    private Context context;
    private List<CodeValuesTwoApi.Bean.DataBean> storeStateDatas;//门店状态
    private List<CodeValueApi.Bean.DataBean> cooperationStatusDatas = new ArrayList<>();//合作状态
    private List<String> cooperationStatusList = new ArrayList<>();//合作状态的名称列表
    private List<CodeValueApi.Bean.DataBean> shopTypeDatas = new ArrayList<>();//门店类型
    private List<String> shopTypeList = new ArrayList<>();//门店类型,用于选择
    private List<CodeValueApi.Bean.DataBean> customerBigAreaDatas = new ArrayList<>();//客户所属大区

    private List<CodeValueApi.Bean.DataBean> channelTypeDatas = new ArrayList<>(); //渠道类型

    private List<CodeValueApi.Bean.DataBean> salesModeDatas = new ArrayList<>();//销售方式
    private List<CodeValueApi.Bean.DataBean> isOnlineDatas = new ArrayList<>();//是否上线
    private List<CodeValueApi.Bean.DataBean> financeTypeDatas = new ArrayList<>();//金融类型
    private List<CodeValueApi.Bean.DataBean> countryTypeDatas = new ArrayList<>();//国家类型
    private List<CodeValueApi.Bean.DataBean> dataTypeDatas = new ArrayList<>();//数据类型
    private List<CodeValueApi.Bean.DataBean> invoiceTypeDatas = new ArrayList<>();//开票类型
    private List<CodeValueApi.Bean.DataBean> shopStatusDatas = new ArrayList<>();//门店状态
    private List<String> shopStatusList = new ArrayList<>();//门店状态,用于选择
    private List<CodeValueApi.Bean.DataBean> shopLevelDatas = new ArrayList<>();//门店等级
    private List<String> shopLevelList = new ArrayList<>();//门店等级,用于选择
    private List<String> salesAreaList = new ArrayList<>();//销售区域,用于选择

    /**
     * Stays null until getManager succeeds or getDealerManager creates it. The manager field's
     * click shows a toast instead of a dialog while it is null. getDealerManager appends to this
     * list and never clears it.
     */
    private List<ManagerListApi.Bean.DataBean> managerDatas;//客户经理
    /**
     * The selection dialog's source for collaborators. It is filled by getDealerStaff, or for
     * account type 2 it is replaced by a copy of managerDatas in getManager.
     */
    private List<ManagerListApi.Bean.DataBean> customerCollaboratorDatas = new ArrayList<>();//客户协作人

    private List<String> managerList = new ArrayList<>();//客户经理,用于选择
    private List<String> tagList = new ArrayList<>();//门店标签,用于选择
    private List<String> dealerList = new ArrayList<>();//所属经销商,用于选择
    private List<String> userList = new ArrayList<>();//客户协作人,用于选择
    /**
     * Taken from the intent extra. initData sets it to "0" in add mode, and submit sends it as the
     * shop id.
     */
    private String shopId;

    /**
     * Only setData assigns it, from the loaded detail, so in add mode submit sends whatever the
     * field holds by default.
     */
    private String shopCode;

    private String type;//add为新增,edit为编辑

    private String shopStatusId;
    private String cooperationStatusId;
    private String shopTypeId;
    private String shopLevelId;
    /**
     * Set from the detail in edit mode or from the "门店标签" picker, and sent as-is on submit.
     */
    private int shopTagId;
    /**
     * Set from the detail, from the sale-area tree picker, or from the "销售区域" branch of
     * showSelect. It remains 0 when none of these runs.
     */
    private int salesAreaId;
    private String managerId;
    private String officeStaffIds = "0";//门店的客户协作人id
    private String managerNames;
    private String dealerIdStrings;// 经销商id,如果选择多个,会成为id的字符串,用逗号隔开
    private String dealerNames;
    private String collaboratorNames;
    /**
     * Read from MMKV "ACCOUNT_TYPE" in initData. Value 1 and value 2 each get their own branch in
     * initData, getManager, getDealer, setData, the dealer dialog and submit. Every other value
     * takes the general path, where the user chooses managers and collaborators freely.
     */
    private int accountType;
    private String customerName;
    private int customerId;
    private int dealerId;
    private String creator;
    private String createTime;
    /**
     * submit reads these three lists to build the manager, collaborator and dealer entries.
     * Confirming a selection dialog replaces a list's contents, while the prefill code appends
     * matched beans to it.
     */
    private List<ManagerListApi.Bean.DataBean> selectedManagerList = new ArrayList<>();
    private List<ManagerListApi.Bean.DataBean> selectedCustomerCollaboratorList = new ArrayList<>();
    private List<DealerListApi.Bean.DataBean.PageListBean> selectedDealerList = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_store);
        initImmersionBar();
        initView();//id初始化必须放在initData前面,因为会在initData里用到id
        initData();

        getCodeValue();//先加载,防止点击时还没获取到值
        // These loaders run concurrently and finish in any order. Each stores its own list, and
        // the click handlers check for missing data before opening a picker.
        getSalesArea();
        getStoreTag();
        getDealer();
        getStoreType();
        getStoreState();
    }

    /**
     * 获取部门树，并按部门获取员工
     */
    private void getDept() {
        // Fetches the department tree and starts one getUser request per top-level entry, so one
        // response can trigger many requests.
        PostRequest api = EasyHttp.post(this).api(new DeptTreeApi());
        api.request(new HttpCallbackProxy<DeptTreeApi.Bean>(AddStoreActivity.this) {
            @Override
            public void onHttpSuccess(DeptTreeApi.Bean result) {
                super.onHttpSuccess(result);
                int code = result.getCode();
                if (code == 0) {
                    List<DeptTreeApi.Bean.DataBean> data = result.getData();
                    if (data != null) {
                        for (int i = 0; i < data.size(); i++) {
                            DeptTreeApi.Bean.DataBean dataBean = data.get(i);
                            getUser(dataBean.getDeptId());
                        }

                    }
                } else {
                    Toaster.show(result.getMessage());

                }
            }

            @Override
            public void onHttpFail(Throwable t) {
                super.onHttpFail(t);
                LogUtils.d("获取部门树失败");
            }
        });
    }

    /**
     * Requests the first page of up to 50 users in the department, with an empty keyword and
     * position filter. Each response appends that page's names to userList, so a department with
     * more than 50 users contributes only its first 50 names.
     */
    private void getUser(int deptId) {
        UserPageParam userPageParam = new UserPageParam();
        userPageParam.setPageIndex(1);
        userPageParam.setPageSize(50);

        UserPageParam.ParamBean paramBean = new UserPageParam.ParamBean();
        paramBean.setDeptId(deptId);
        paramBean.setKeyWord("");
        paramBean.setPositionId("");
        userPageParam.setParam(paramBean);

        PostRequest userApi = EasyHttp.post(this).api(new UserPageListApi()).json(new Gson().toJson(userPageParam));
        userApi.request(new HttpCallbackProxy<UserPageListApi.Bean>(AddStoreActivity.this) {
            @Override
            public void onHttpSuccess(UserPageListApi.Bean result) {
                super.onHttpSuccess(result);
                int code = result.getCode();
                if (code == 0) {
                    UserPageListApi.Bean.DataBean data = result.getData();
                    if (data != null) {
                        userDatas = data.getPageList();
                        if (userDatas != null) {
                            for (int i = 0; i < userDatas.size(); i++) {
                                UserPageListApi.Bean.DataBean.PageListBean pageListBean = userDatas.get(i);
                                userList.add(pageListBean.getName());
                            }
                        }
                    }

                } else {
                    Toaster.show(result.getMessage());

                }

            }

            @Override
            public void onHttpFail(Throwable t) {
                super.onHttpFail(t);
                LogUtils.d("获取员工列表失败");
            }
        });

    }

    /**
     * 获取编码值
     */
    private void getCodeValue() {
        // Loads one flat list of code values and sorts each entry into a per-type list by its
        // typeKey. Type keys that no branch handles are dropped. Code 0 is success and code 2
        // sends the user to login again through ReLoginUtils. Any other code shows the server
        // message.
        PostRequest api = EasyHttp.post(this).api(new CodeValueApi());
        api.request(new HttpCallbackProxy<CodeValueApi.Bean>(AddStoreActivity.this) {
            @Override
            public void onHttpSuccess(CodeValueApi.Bean result) {
                super.onHttpSuccess(result);
                int code = result.getCode();
                if (code == 0) {
                    List<CodeValueApi.Bean.DataBean> dataBeans = result.getData();
                    if (dataBeans != null) {
                        for (int i = 0; i < dataBeans.size(); i++) {
                            CodeValueApi.Bean.DataBean dataBean = dataBeans.get(i);
                            String typeKey = dataBean.getTypeKey();
                            // For the cooperation status, shop type and shop level types, the bean
                            // list and the name list are appended together. This keeps them
                            // index-aligned, so a picker position chosen from the name list
                            // selects the matching bean in showSelect.
                            if ("cooperationStatus".equals(typeKey)) {
                                cooperationStatusDatas.add(dataBean);
                                cooperationStatusList.add(dataBean.getValueName());
                            } else if ("shopType".equals(typeKey)) {
                                shopTypeDatas.add(dataBean);
                                shopTypeList.add(dataBean.getValueName());
                            } else if ("customerBigArea".equals(typeKey)) {
                                customerBigAreaDatas.add(dataBean);
                            } else if ("channelType".equals(typeKey)) {
                                channelTypeDatas.add(dataBean);
                            } else if ("salesMode".equals(typeKey)) {
                                salesModeDatas.add(dataBean);
                            } else if ("isOnline".equals(typeKey)) {
                                isOnlineDatas.add(dataBean);
                            } else if ("financeType".equals(typeKey)) {
                                financeTypeDatas.add(dataBean);
                            } else if ("countryType".equals(typeKey)) {
                                countryTypeDatas.add(dataBean);
                            } else if ("dataType".equals(typeKey)) {
                                dataTypeDatas.add(dataBean);
                            } else if ("invoiceType".equals(typeKey)) {
                                invoiceTypeDatas.add(dataBean);
                            } else if ("shopStatus".equals(typeKey)) {//门店状态由getStoreState获取
                            } else if ("shopLevel".equals(typeKey)) {
                                shopLevelDatas.add(dataBean);
                                shopLevelList.add(dataBean.getValueName());
                            } else if ("positionName".equals(typeKey)) {
                                LogUtils.d("positionName:" + dataBean.getValueName() + "," + dataBean.getValueCode());
                            }
                        }
                    }

                } else if (code == 2) {
                    ReLoginUtils.needReLogin(AddStoreActivity.this, result.getMessage());
                } else {
                    Toaster.show(result.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable t) {
                super.onHttpFail(t);
                LogUtils.d("获取codeValue失败");
            }
        });
    }

    private void getSalesArea() {
        SaleAreaTreeParam param = new SaleAreaTreeParam();
        // Sends a default-constructed SaleAreaTreeParam as the JSON body and keeps the whole
        // returned tree for the linkage picker.
        PostRequest api = EasyHttp.post(this).api(new SaleAreaTreeApi()).json(new Gson().toJson(param));

        api.request(new HttpCallbackProxy<SaleAreaTreeApi.Bean>(AddStoreActivity.this) {
            @Override
            public void onHttpSuccess(SaleAreaTreeApi.Bean result) {
                super.onHttpSuccess(result);
                int code = result.getCode();
                if (code == 0) {
                    saleAreaTreeList = result.getData();
                } else {
                    Toaster.show(result.getMessage());
                }


            }

            @Override
            public void onHttpFail(Throwable t) {
                super.onHttpFail(t);
                LogUtils.d("获取销售区域失败");
            }
        });
    }

    private void getStoreType() {
        CustomerTypeTreeParam param = new CustomerTypeTreeParam();
        // Asks for customer range 1 with an empty type-name filter. The returned tree feeds
        // StoreTypeLikePicker when the store type field is clicked.
        param.setCustomerRange(1);
        param.setCustomerTypeName("");
        PostRequest api = EasyHttp.post(this).api(new CustomerTypeTreeApi()).json(new Gson().toJson(param));

        api.request(new HttpCallbackProxy<CustomerTypeTreeApi.Bean>(AddStoreActivity.this) {
            @Override
            public void onHttpSuccess(CustomerTypeTreeApi.Bean result) {
                super.onHttpSuccess(result);
                int code = result.getCode();
                if (code == 0) {
                    storeTypeDatas = result.getData();
                } else if (code == 2) {
                    ReLoginUtils.needReLogin(AddStoreActivity.this, result.getMessage());
                } else {
                    Toaster.show(result.getMessage());
                }

            }

            @Override
            public void onHttpFail(Throwable t) {
                super.onHttpFail(t);
                LogUtils.d("获取销售区域失败");
            }
        });

    }


    private void getStoreState() {
        // Loads store states as key/value pairs. The value text goes into shopStatusList in server
        // order, so the "门店状态" picker position indexes storeStateDatas directly, and picking one
        // stores its key in shopStatusId.
        PostRequest api = EasyHttp.post(this).api(new CodeValuesTwoApi());
        api.request(new HttpCallbackProxy<CodeValuesTwoApi.Bean>(AddStoreActivity.this) {
            @Override
            public void onHttpSuccess(CodeValuesTwoApi.Bean result) {
                super.onHttpSuccess(result);
                int code = result.getCode();
                if (code == 0) {
                    storeStateDatas = result.getData();
                    if (storeStateDatas != null) {
                        for (int i = 0; i < storeStateDatas.size(); i++) {
                            CodeValuesTwoApi.Bean.DataBean dataBean = storeStateDatas.get(i);
                            shopStatusList.add(dataBean.getValue());
                        }
                    }
                } else if (code == 2) {
                    ReLoginUtils.needReLogin(AddStoreActivity.this, result.getMessage());
                } else {
                    Toaster.show(result.getMessage());
                }


            }

            @Override
            public void onHttpFail(Throwable t) {
                super.onHttpFail(t);
                LogUtils.d("获取门店状态");
            }
        });
    }

    /**
     * Loads the manager list and then ticks saved manager names. If there are no saved names, in
     * add mode it preselects the bean whose name equals the login name stored under "CUSTOMER_NAME"
     * and shows that name in the field.
     */
    private void getManager() {
        PostRequest api = EasyHttp.post(this).api(new ManagerListApi());
        api.request(new HttpCallbackProxy<ManagerListApi.Bean>(AddStoreActivity.this) {
            @Override
            public void onHttpSuccess(ManagerListApi.Bean result) {
                super.onHttpSuccess(result);
                int code = result.getCode();
                if (code == 0) {
                    managerDatas = result.getData();
                    if(accountType!=1){
                        if (accountType == 2) {//业务经理登录时,客户协作人列表复制自客户经理列表
                            try {
                                // Account type 2 uses the manager list as the starting
                                // collaborator list. A copy failure is rethrown as a
                                // RuntimeException, which ends this callback.
                                customerCollaboratorDatas = ArraysUtils.deepCopy(managerDatas);
                            } catch (IOException e) {
                                throw new RuntimeException(e);
                            } catch (ClassNotFoundException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }
                    if (managerDatas != null) {
                        if (!TextUtils.isEmpty(managerNames)) {//已有客户经理名称时,勾选对应项
                            // Ticks saved names against the loaded list. Each comma-separated name
                            // marks the first bean with exactly that name and adds it to
                            // selectedManagerList. Names with no match are skipped. For example,
                            // "Li,Wang" against beans [Wang, Zhao, Li] selects Li and then Wang. A
                            // name with a leading space, as in "Li, Wang", does not match.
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

                        }else if (!"edit".equals(type)) {
                            //默认选择当前登录的客户经理
                            String customer = MMKV.defaultMMKV().decodeString("CUSTOMER_NAME");
                            if(!TextUtils.isEmpty(customer)){
                                for (int i = 0; i < managerDatas.size(); i++) {
                                    ManagerListApi.Bean.DataBean dataBean = managerDatas.get(i);
                                    if (customer.equals(dataBean.getManagerName())) {
                                        dataBean.setSelect(true);
                                        selectedManagerList.add(dataBean);

                                        tvBelongToCustomerManager.setText(customer);
                                        break;
                                    }
                                }

                            }

                        }
                    }

                    // Only account type 2 ticks collaborators here, because only that branch
                    // filled customerCollaboratorDatas from this response. Other account types get
                    // their collaborator list from getDealerStaff.
                    if (accountType == 2) {
                        if (customerCollaboratorDatas != null) {
                            if (!TextUtils.isEmpty(collaboratorNames)) {
                                String[] split = collaboratorNames.split(",");
                                for (int i = 0; i < split.length; i++) {
                                    String collaboratorName = split[i];
                                    for (int j = 0; j < customerCollaboratorDatas.size(); j++) {
                                        ManagerListApi.Bean.DataBean dataBean = customerCollaboratorDatas.get(j);
                                        if (collaboratorName.equals(dataBean.getManagerName())) {
                                            dataBean.setSelect(true);
                                            selectedCustomerCollaboratorList.add(dataBean);
                                            break;
                                        }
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
            public void onHttpFail(Throwable t) {
                super.onHttpFail(t);
                LogUtils.d("获取客户经理失败");
            }
        });

    }

    private void getDealerManager(List<Integer> dealerIds) {//根据选定的经销商,去获取该经销商关联的客户经理
        // Sends the dealer ids as a bare JSON array, so [12, 30] becomes the body "[12,30]". Each
        // returned manager is converted into a ManagerListApi bean and appended to managerDatas,
        // so repeated dealer selections add to the list rather than replacing it.
        PostRequest api = EasyHttp.post(this).api(new DealerManagerListApi()).json(new Gson().toJson(dealerIds));
        api.request(new HttpCallbackProxy<DealerManagerListApi.Bean>(AddStoreActivity.this) {
            @Override
            public void onHttpSuccess(DealerManagerListApi.Bean result) {
                super.onHttpSuccess(result);
                int code = result.getCode();
                if (code == 0) {
                    List<DealerManagerListApi.Bean.DataBean> dataBeanList = result.getData();
                    if(managerDatas==null){
                        managerDatas = new ArrayList<>();
                    }
                    if (dataBeanList != null) {
                        LogUtils.d("获取经销商关联的客户经理:" + dataBeanList.size());
                        for (int i = 0; i < dataBeanList.size(); i++) {
                            DealerManagerListApi.Bean.DataBean dataBean = dataBeanList.get(i);
                            ManagerListApi.Bean.DataBean bean = new ManagerListApi.Bean.DataBean();
                            bean.setManagerId(dataBean.getManagerId());
                            bean.setManagerName(dataBean.getManagerName());
                            managerDatas.add(bean);
                        }
                        // When exactly one manager comes back, it becomes the only selected
                        // manager and the field shows its name. This selection uses a new bean
                        // that is not the one appended to managerDatas above, so that list entry
                        // stays unticked.
                        if(dataBeanList.size()==1){//如果只有一个客户经理,直接选中
                            DealerManagerListApi.Bean.DataBean dataBean = dataBeanList.get(0);
                            String name = dataBean.getManagerName();
                            tvBelongToCustomerManager.setText(name);

                            ManagerListApi.Bean.DataBean bean = new ManagerListApi.Bean.DataBean();
                            bean.setManagerId(dataBean.getManagerId());
                            bean.setManagerName(name);
                            bean.setSelect(true);
                            selectedManagerList.clear();
                            selectedManagerList.add(bean);
                        }


                    }
                    if (managerDatas.size() > 0) {
                        // Re-ticks saved manager names against the enlarged list. The contains
                        // check skips a bean that selectedManagerList already holds, so the same
                        // entry is not sent twice when this runs after getManager or setData has
                        // ticked it.
                        if (!TextUtils.isEmpty(managerNames)) {//已有客户经理名称时,勾选对应项
                            String[] split = managerNames.split(",");
                            for (int i = 0; i < split.length; i++) {
                                String managerName = split[i];
                                for (int j = 0; j < managerDatas.size(); j++) {
                                    ManagerListApi.Bean.DataBean dataBean = managerDatas.get(j);
                                    if (managerName.equals(dataBean.getManagerName())) {
                                        dataBean.setSelect(true);
                                        if (!selectedManagerList.contains(dataBean)) {
                                            selectedManagerList.add(dataBean);
                                        }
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
            public void onHttpFail(Throwable t) {
                super.onHttpFail(t);
                LogUtils.d("获取客户经理失败");
            }
        });

    }

    /**
     * 获取经销商的客户协作人
     */
    private void getDealerStaff(List<Integer> dealerIds) {
        // Like getDealerManager, this posts the dealer ids as a JSON array and appends each
        // returned staff member to customerCollaboratorDatas as a manager-shaped bean. It then
        // ticks any saved collaborator names, skipping beans that selectedCustomerCollaboratorList
        // already contains.
        PostRequest api = EasyHttp.post(this).api(new DealerStaffListApi()).json(new Gson().toJson(dealerIds));
        api.request(new HttpCallbackProxy<DealerStaffListApi.Bean>(AddStoreActivity.this) {
            @Override
            public void onHttpSuccess(DealerStaffListApi.Bean result) {
                super.onHttpSuccess(result);
                int code = result.getCode();
                if (code == 0) {
                    List<DealerStaffListApi.Bean.DataBean> dataBeanList = result.getData();
                    if(customerCollaboratorDatas==null){
                        customerCollaboratorDatas = new ArrayList<>();
                    }
                    if (dataBeanList != null) {

                        for (int i = 0; i < dataBeanList.size(); i++) {
                            DealerStaffListApi.Bean.DataBean dataBean = dataBeanList.get(i);
                            ManagerListApi.Bean.DataBean bean = new ManagerListApi.Bean.DataBean();
                            bean.setManagerId(dataBean.getManagerId());
                            bean.setManagerName(dataBean.getManagerName());
                            customerCollaboratorDatas.add(bean);
                        }

                    }

                    //已有客户协作人名称时,勾选对应项
                    if (customerCollaboratorDatas != null) {
                        if (!TextUtils.isEmpty(collaboratorNames)) {
                            String[] split = collaboratorNames.split(",");
                            for (int i = 0; i < split.length; i++) {
                                String collaboratorName = split[i];
                                for (int j = 0; j < customerCollaboratorDatas.size(); j++) {
                                    ManagerListApi.Bean.DataBean dataBean = customerCollaboratorDatas.get(j);
                                    if (collaboratorName.equals(dataBean.getManagerName())) {
                                        dataBean.setSelect(true);
                                        if (!selectedCustomerCollaboratorList.contains(dataBean)) {
                                            selectedCustomerCollaboratorList.add(dataBean);
                                        }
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
            public void onHttpFail(Throwable t) {
                super.onHttpFail(t);
                LogUtils.d("获取客户协作员失败");
            }
        });


    }


    private void getStoreTag() {
        // Loads the store tags and fills tagList with their names in the same order as tagDatas.
        // That order lets the "门店标签" picker position index tagDatas.
        PostRequest api = EasyHttp.post(this).api(new CustomerTagApi());
        api.request(new HttpCallbackProxy<CustomerTagApi.Bean>(AddStoreActivity.this) {
            @Override
            public void onHttpSuccess(CustomerTagApi.Bean result) {
                super.onHttpSuccess(result);
                int code = result.getCode();
                if (code == 0) {
                    tagDatas = result.getData();
                    if (tagDatas != null) {
                        for (int i = 0; i < tagDatas.size(); i++) {
                            CustomerTagApi.Bean.DataBean dataBean = tagDatas.get(i);
                            tagList.add(dataBean.getCustomerTagName());
                        }
                    }


                } else {
                    Toaster.show(result.getMessage());
                }


            }

            @Override
            public void onHttpFail(Throwable t) {
                super.onHttpFail(t);
                LogUtils.d("获取门店标签失败");
            }
        });

    }

    private void getDealer() {
        DealerParam param = new DealerParam();
        // Requests the first page with a page size of 5000 and every filter empty or zero, so at
        // most 5000 dealers are available to the dealer dialog.
        param.setPageIndex(1);
        param.setPageSize(5000);

        DealerParam.ParamBean paramBean = new DealerParam.ParamBean();
        paramBean.setDealerName("");
        paramBean.setTimeType(0);
        paramBean.setStartTime("");
        paramBean.setEndTime("");
        paramBean.setCustomerTypeId(0);
        paramBean.setSalesAreaId(0);
        paramBean.setManagerId("0");
        paramBean.setIsRebate(0);
        param.setParam(paramBean);
        PostRequest api = EasyHttp.post(this).api(new DealerListApi()).json(new Gson().toJson(param));
        api.request(new HttpCallbackProxy<DealerListApi.Bean>(AddStoreActivity.this) {
            @Override
            public void onHttpSuccess(DealerListApi.Bean result) {
                super.onHttpSuccess(result);
                int code = result.getCode();
                if (code == 0) {
                    DealerListApi.Bean.DataBean data = result.getData();
                    if (data != null) {
                        dealerDatas = data.getPageList();
                        if (dealerDatas != null) {
                            // In edit mode, if the detail arrived first, the saved dealer names
                            // are ticked here. Otherwise setData ticks them once it runs, if this
                            // list has loaded by then.
                            if (!TextUtils.isEmpty(dealerNames)) {//已有经销商名称时,勾选对应项
                                String[] split = dealerNames.split(",");
                                for (int i = 0; i < split.length; i++) {
                                    String dealerName = split[i];
                                    for (int j = 0; j < dealerDatas.size(); j++) {
                                        DealerListApi.Bean.DataBean.PageListBean dataBean = dealerDatas.get(j);
                                        if (dealerName.equals(dataBean.getDealerName())) {
                                            dataBean.setSelect(true);
                                            selectedDealerList.add(dataBean);

                                            break;
                                        }
                                    }
                                }

                            } else {//业务经理登录时,默认选择其所属经销商
                                // With no saved names, an account type 2 login with a non-zero
                                // DEALER_ID preselects its own dealer, shows its name, and loads
                                // that dealer's managers. For example, DEALER_ID 12 matches the
                                // entry whose dealerId string is "12" and requests managers for
                                // [12].
                                if (accountType == 2) {
                                    if(dealerId!=0){
                                        for (int i = 0; i < dealerDatas.size(); i++) {
                                            DealerListApi.Bean.DataBean.PageListBean dataBean = dealerDatas.get(i);
                                            String dealerIdString = dataBean.getDealerId();
                                            // Integer.parseInt throws NumberFormatException for a
                                            // dealer id string that is not a plain integer.
                                            if (dealerId == Integer.parseInt(dealerIdString)) {
                                                dataBean.setSelect(true);
                                                selectedDealerList.add(dataBean);

                                                tvBelongToDealer.setText(dataBean.getDealerName());

                                                List<Integer> dealerIds = new ArrayList<>();
                                                dealerIds.add(AddStoreActivity.this.dealerId);
                                                getDealerManager(dealerIds);
                                                break;
                                            }
                                        }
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
            public void onHttpFail(Throwable t) {
                super.onHttpFail(t);
                LogUtils.d("获取门店标签失败");
            }
        });
    }

    private void initData() {
        shopId = getIntent().getStringExtra("shopId");
        //设置门店id
        if (TextUtils.isEmpty(shopId)) {
            shopId = "0";
            type = "add";
        } else {
            type = "edit";
            tvTitleAddOrEditStore.setText("编辑门店");
            // setData reads accountType, which is assigned just below. This relies on the detail
            // response being handled after initData has returned.
            getStoreDetail();//获取门店详情
        }

        MMKV kv = MMKV.defaultMMKV();
        accountType = kv.decodeInt("ACCOUNT_TYPE");
        customerName = kv.decodeString("CUSTOMER_NAME");
        customerId = kv.decodeInt("customerId");
        dealerId = kv.decodeInt("DEALER_ID");


        LogUtils.d("DWJ", "accountType:" + accountType + ",customerId:" + customerId
                + ",customerName:" + customerName);
        // Account type 1 shows its own login name as the manager and still loads the full manager
        // list. Account type 2 shows its own name as the collaborator, and its managers come from
        // getDealer's dealer preselection or from setData in edit mode.
        if (accountType == 1) {//客户经理登录,所属客户经理默认为自己
            tvBelongToCustomerManager.setText(customerName);
            getManager();

        } else if (accountType == 2) {//业务经理登录
            tvCustomerCollaborator.setText(customerName);

        } else {//其他账号,获取客户经理列表
            getManager();

        }


        context = AddStoreActivity.this;
        // Four-column grid with 8 dp spacing. The change animations are turned off below, so
        // notifyDataSetChanged after an upload or delete redraws the tiles without a change
        // animation.
        GridLayoutManager manager = new FullyGridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
        rvSelectDoorPicture.setLayoutManager(manager);
        RecyclerView.ItemAnimator animator = rvSelectDoorPicture.getItemAnimator();
        if (animator != null) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        rvSelectDoorPicture.addItemDecoration(new GridSpacingItemDecoration(4,
                DensityUtil.dip2px(this, 8), false));

        imageAdapter = new GridImageAdapter(context, picList);
        imageAdapter.setSelectMax(maxSelectNum);
        rvSelectDoorPicture.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Opens the full-screen viewer at the tapped index with the adapter's current
                // list.
                previewPic(position, imageAdapter.getData());


            }

            @Override
            public void onItemDel(int position) {
                // Deletes only when the index lies within the adapter's data, then removes the
                // same index from picList so both lists stay aligned for submit.
                if (position < imageAdapter.getData().size()) {
                    picList.remove(position);
                    imageAdapter.remove(position);
                    imageAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void openPicture() {
                // The add tile starts the camera permission flow and does not open a gallery.
                showCameraTip();
            }
        });


    }

    private void initView() {
        // Each clickable field and button registers this activity as its listener. onClick then
        // tells them apart by view id.
        findViewById(R.id.iv_back_add_store).setOnClickListener(this);//返回
        tvTitleAddOrEditStore = findViewById(R.id.tv_title_add_or_edit_store);//标题
        etStoreName = findViewById(R.id.et_store_name);//门店名称
        tvStoreCode = findViewById(R.id.tv_store_code);//门店编码
        tvStoreType = findViewById(R.id.tv_store_type);//门店类型
        tvBelongToDealer = findViewById(R.id.tv_belong_to_dealer);//所属经销商
        etStoreContact = findViewById(R.id.et_store_contact);//联系人
        etStoreContactTel = findViewById(R.id.et_store_contact_tel);//联系电话
        tvBelongToCustomerManager = findViewById(R.id.tv_belong_to_customer_manager);//所属客户经理
        tvCustomerCollaborator = findViewById(R.id.tv_customer_collaborator);//客户协作人
        tvStoreState = findViewById(R.id.tv_store_state);//门店状态
        tvStoreCooperativeState = findViewById(R.id.tv_store_cooperative_state);//门店合作状态
        tvStoreTag = findViewById(R.id.tv_store_tag);//门店标签
        tvCustomerLevel = findViewById(R.id.tv_customer_level);//客户级别
        rvSelectDoorPicture = findViewById(R.id.rv_select_door_picture);//门头照片

        tvStoreType.setOnClickListener(this);
        tvBelongToDealer.setOnClickListener(this);
        tvBelongToCustomerManager.setOnClickListener(this);
        tvCustomerCollaborator.setOnClickListener(this);
        tvStoreState.setOnClickListener(this);
        tvStoreCooperativeState.setOnClickListener(this);
        tvStoreTag.setOnClickListener(this);
        tvCustomerLevel.setOnClickListener(this);
        findViewById(R.id.btn_confirm_add_store).setOnClickListener(this);
    }

    private void getStoreDetail() {
        // Loads the stored record for shopId. The server message is shown whatever the result, and
        // only code 0 with non-null data fills the form.
        PostRequest api = EasyHttp.post(this).api(new StoreDetailApi(shopId));
        api.request(new HttpCallbackProxy<StoreDetailApi.Bean>(AddStoreActivity.this) {
            @Override
            public void onHttpSuccess(StoreDetailApi.Bean result) {
                super.onHttpSuccess(result);
                int code = result.getCode();
                Toaster.show(result.getMessage());

                if (code == 0) {
                    StoreDetailApi.Bean.DataBean dataBean = result.getData();
                    if (dataBean != null) {
                        setData(dataBean);
                    }
                }

            }

            @Override
            public void onHttpFail(Throwable t) {
                super.onHttpFail(t);
                LogUtils.d("获取经销商详情失败");
            }
        });

    }

    /**
     * Fills the form from the stored record and saves the names needed for later matching. Each
     * list that has already loaded is ticked here, and each list that loads later ticks itself
     * from the same saved names.
     */
    private void setData(StoreDetailApi.Bean.DataBean dataBean) {
        String shopName = dataBean.getShopName();
        shopCode = dataBean.getShopCode();
        if (!TextUtils.isEmpty(shopName)) {
            etStoreName.setText(shopName);
            etStoreName.setSelection(shopName.length());
        }
        creator = dataBean.getCreator();
        createTime = dataBean.getCreateTime();
        tvStoreType.setText(dataBean.getShopTypeName());
        // The numeric type id from the detail is stored as text, because submit sends shopTypeId
        // as a string.
        shopTypeId=""+dataBean.getShopTypeId();//直接设置ID
        salesAreaId = dataBean.getSalesAreaId();

        dealerIdStrings = dataBean.getDealerIds();
        dealerNames = dataBean.getDealerNames();
        // An account type 1 editor loads the collaborators of the stored dealers so they can be
        // ticked. For example, dealerIds "3,7" is parsed to [3, 7] and passed to getDealerStaff.
        // An id that is not an integer throws NumberFormatException.
        if (accountType == 1 && !TextUtils.isEmpty(dealerIdStrings)) {//客户经理编辑时,加载已关联经销商的客户协作人,以勾选已有的
            List<Integer> dealerIds = new ArrayList<>();
            for (String id : dealerIdStrings.split(",")) {
                dealerIds.add(Integer.parseInt(id));
            }
            getDealerStaff(dealerIds);
        } else if (accountType == 2) {//业务经理编辑时,加载客户经理及客户协作人,以勾选已有的
            // Account type 2 did not load managers in initData. This call loads them now that
            // managerNames and collaboratorNames are known, so getManager's callback can tick
            // both.
            getManager();
        }
        if(!TextUtils.isEmpty(dealerNames)){
            tvBelongToDealer.setText(dealerNames);
        }

        // Ticks stored dealers only if getDealer has already filled dealerDatas. When it has not,
        // getDealer's own callback sees dealerNames set and ticks them.
        if(!TextUtils.isEmpty(dealerNames)){//勾选已关联的经销商
            if(dealerDatas!=null){
                if(dealerDatas.size()>0){
                    String[] split = dealerNames.split(",");
                    for (int i = 0; i < split.length; i++) {
                        String dealerName = split[i];
                        for (int j = 0; j < dealerDatas.size(); j++) {
                            DealerListApi.Bean.DataBean.PageListBean dataBean1 = dealerDatas.get(j);
                            if (dealerName.equals(dataBean1.getDealerName())) {
                                dataBean1.setSelect(true);
                                selectedDealerList.add(dataBean1);
                                break;
                            }
                        }
                    }

                }
            }

        }

        etStoreContact.setText(dataBean.getContactPerson());
        etStoreContactTel.setText(dataBean.getContactPhone());
        managerId = dataBean.getManagerIds();
        managerNames = dataBean.getManagerNames();
        tvBelongToCustomerManager.setText(managerNames);
        // Same timing rule as for dealers: a manager list that is already loaded is ticked here,
        // and a later getManager or getDealerManager response ticks itself from managerNames.
        if(!TextUtils.isEmpty(managerNames)){//勾选已关联的客户经理
            if(managerDatas!=null){
                if(managerDatas.size()>0){
                    String[] split = managerNames.split(",");
                    for (int i = 0; i < split.length; i++) {
                        String managerName = split[i];
                        for (int j = 0; j < managerDatas.size(); j++) {
                            ManagerListApi.Bean.DataBean dataBean1 = managerDatas.get(j);
                            if (managerName.equals(dataBean1.getManagerName())) {
                                dataBean1.setSelect(true);
                                selectedManagerList.add(dataBean1);
                                break;
                            }
                        }
                    }

                }
            }

        }

        officeStaffIds = dataBean.getOfficeStaffIds();
        collaboratorNames=dataBean.getOfficeStaffNames();
        if(!TextUtils.isEmpty(collaboratorNames)){
            tvCustomerCollaborator.setText(collaboratorNames);
        }
        if(!TextUtils.isEmpty(collaboratorNames)){//勾选已关联的客户协作人
            if(customerCollaboratorDatas!=null){
                if(customerCollaboratorDatas.size()>0){
                    String[] split = collaboratorNames.split(",");
                    for (int i = 0; i < split.length; i++) {
                        String collaboratorName = split[i];
                        for (int j = 0; j < customerCollaboratorDatas.size(); j++) {
                            ManagerListApi.Bean.DataBean dataBean1 = customerCollaboratorDatas.get(j);
                            if (collaboratorName.equals(dataBean1.getManagerName())) {
                                dataBean1.setSelect(true);
                                selectedCustomerCollaboratorList.add(dataBean1);
                                break;
                            }
                        }
                    }

                }
            }

        }



        // Status, cooperation status, tag and level are shown as text from the detail.
        // shopStatusId, cooperationStatusId and shopLevelId stay unset unless the user picks
        // again, while shopTagId comes from the detail.
        tvStoreState.setText(dataBean.getShopStatusName());
        tvStoreCooperativeState.setText(dataBean.getCooperationStatus());
        shopTagId = dataBean.getShopTagId();
        tvStoreTag.setText(dataBean.getShopTagName());
        tvCustomerLevel.setText(dataBean.getShopLevelName());
        String shopPicture = dataBean.getShopPicture();
        // The stored value is a comma-separated URL list. For example, "u1,u2" adds two pictures,
        // and they are also appended to the adapter's data so they appear in the grid.
        if (!TextUtils.isEmpty(shopPicture)) {
            String[] split = shopPicture.split(",");
            for (int i = 0; i < split.length; i++) {
                String pic = split[i];
                picList.add(pic);
            }
            if (imageAdapter != null) {
                imageAdapter.getData().addAll(picList);
                imageAdapter.notifyDataSetChanged();

            }
        }

    }

    @Override
    public void onClick(View view) {
        // A click that BtnFastClickUtils reports as too fast after the previous one is ignored
        // entirely.
        if (!BtnFastClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.iv_back_add_store://返回
                    finish();
                    break;
                case R.id.btn_confirm_add_store://提交
                    submit();
                    break;
                case R.id.tv_store_cooperative_state://点击合作状态
                    showSelect(cooperationStatusList, "合作状态", tvStoreCooperativeState);

                    break;
                case R.id.tv_store_state://点击门店状态
                    showSelect(shopStatusList, "门店状态", tvStoreState);

                    break;
                case R.id.tv_store_tag://点击门店标签
                    showSelect(tagList, "门店标签", tvStoreTag);

                    break;
                case R.id.tv_customer_level://点击客户级别
                    showSelect(shopLevelList, "客户级别", tvCustomerLevel);
                    break;
                case R.id.tv_store_type://点击门店类型
                    // Opens a linkage picker over the store type tree. With only a first level
                    // picked, the id of the top-level type with that exact name is stored. With
                    // two levels picked, the id of the matching child under that parent is stored,
                    // and the field shows "parent-child".
                    if (storeTypeDatas != null && storeTypeDatas.size() != 0) {
                        StoreTypeLikePicker picker = new StoreTypeLikePicker(this, storeTypeDatas, "门店类型");
                        picker.setOnLinkagePickedListener(new OnLinkagePickedListener() {//联动选择监听
                            @Override
                            public void onLinkagePicked(Object firstItem, Object secondItem, Object thirdItem) {
                                String firstTitle = firstItem.toString();
                                if (TextUtils.isEmpty(firstTitle)) {
                                    Toaster.showLong("没有选择");
                                } else {
                                    if (secondItem == null) {
                                        tvStoreType.setText(firstTitle);
                                        //轮询判断,根据选中的它对应的位置赋值
                                        for (int i = 0; i < storeTypeDatas.size(); i++) {
                                            CustomerTypeTreeApi.Bean.DataBean dataBean = storeTypeDatas.get(i);
                                            String name = dataBean.getCustomerTypeName();
                                            if (firstTitle.equals(name)) {
                                                int id = dataBean.getId();
                                                shopTypeId = "" + id;
                                                break;
                                            }
                                        }


                                    } else {
                                        String secondTitle = secondItem.toString();
                                        tvStoreType.setText(firstItem + "-" + secondItem);
                                        for (int i = 0; i < storeTypeDatas.size(); i++) {
                                            CustomerTypeTreeApi.Bean.DataBean dataBean = storeTypeDatas.get(i);
                                            String name = dataBean.getCustomerTypeName();
                                            if (firstTitle.equals(name)) {
                                                List<CustomerTypeTreeApi.Bean.DataBean.DataBean2> children = dataBean.getChildren();
                                                for (int j = 0; j < children.size(); j++) {
                                                    CustomerTypeTreeApi.Bean.DataBean.DataBean2 dataBean2 = children.get(j);
                                                    if (secondTitle.equals(dataBean2.getCustomerTypeName())) {
                                                        int id = dataBean2.getId();
                                                        shopTypeId = "" + id;
                                                        // The return leaves the listener as soon as a child
                                                        // id is stored. The field text was already set
                                                        // before this search, so it does not depend on a
                                                        // match.
                                                        return;
                                                    }
                                                }
                                            }
                                        }

                                    }

                                }


                            }


                        });
                        picker.show();
                    } else {
                        Toaster.show("未获取到门店类型,请稍后再试");
                    }


                    break;
                case R.id.tv_sale_area_add_store://点击销售区域
                    // Without a loaded area tree the picker is not created, and the early return
                    // ends onClick.
                    if (saleAreaTreeList == null || saleAreaTreeList.size() == 0) {
                        Toaster.showLong("没有销售区域数据");
                        return;
                    }
                    SaleAreaLikePicker saleAreaLikePicker = new SaleAreaLikePicker(this, saleAreaTreeList);
                    saleAreaLikePicker.setOnLinkagePickedListener(new OnLinkagePickedListener() {//联动选择监听
                        @Override
                        public void onLinkagePicked(Object firstItem, Object secondItem, Object thirdItem) {
                            // Only the children of the first root node are searched, so areas
                            // under any other root can never be matched. The first level must
                            // equal the area name exactly. The second and third levels match
                            // the name exactly or by the last "-" segment that the picker shows,
                            // so a picked title "A" matches "A" or "X-A", not "AB".
                            List<SaleAreaTreeApi.Bean.DataBean.ChildrenBean> children = saleAreaTreeList.get(0).getChildren();//取第一个节点下的所有一级区域

                            if (thirdItem == null) {//没有选择第三级
                                if (secondItem == null) {//表示只是选择了第一个
                                    String firstTitle = firstItem + "";
                                    for (int i = 0; i < children.size(); i++) {
                                        SaleAreaTreeApi.Bean.DataBean.ChildrenBean dataBean = children.get(i);
                                        String areaName = dataBean.getSalesAreaName();

                                        if (firstTitle.equals(areaName)) {
                                            salesAreaId = dataBean.getId();

                                            return;
                                        }
                                    }
                                } else {
                                    String secondTitle = secondItem + "";
                                    String firstTitle = firstItem + "";
                                    for (int i = 0; i < children.size(); i++) {
                                        SaleAreaTreeApi.Bean.DataBean.ChildrenBean dataBean = children.get(i);
                                        String areaName = dataBean.getSalesAreaName();

                                        if (firstTitle.equals(areaName)) {
                                            //选定了省下找市
                                            List<SaleAreaTreeApi.Bean.DataBean.ChildrenBean.ChildrenBean2> children1 = dataBean.getChildren();//获取该省下的所有市
                                            for (int j = 0; j < children1.size(); j++) {
                                                SaleAreaTreeApi.Bean.DataBean.ChildrenBean.ChildrenBean2 dataBean1 = children1.get(j);
                                                String areaName1 = dataBean1.getSalesAreaName();
                                                // The first city whose name matches the picked
                                                // title wins. The break only leaves this city loop,
                                                // so the province loop keeps running.
                                                if (secondTitle.equals(areaName1) || areaName1.endsWith("-" + secondTitle)) {
                                                    salesAreaId = dataBean1.getId();

                                                    break;
                                                }

                                            }
                                        }
                                    }


                                }

                            } else {//说明都选择了,则可能是省/市/区,则获取对应的区
                                String firstTitle = firstItem + "";
                                String secondTitle = secondItem + "";
                                String thirdTitle = thirdItem + "";
                                for (int i = 0; i < children.size(); i++) {
                                    SaleAreaTreeApi.Bean.DataBean.ChildrenBean dataBean = children.get(i);
                                    String areaName = dataBean.getSalesAreaName();

                                    if (firstTitle.equals(areaName)) {
                                        //选定了省下找市
                                        List<SaleAreaTreeApi.Bean.DataBean.ChildrenBean.ChildrenBean2> children1 = dataBean.getChildren();//获取该省下的所有市
                                        for (int j = 0; j < children1.size(); j++) {
                                            SaleAreaTreeApi.Bean.DataBean.ChildrenBean.ChildrenBean2 dataBean1 = children1.get(j);
                                            String areaName1 = dataBean1.getSalesAreaName();
                                            if (secondTitle.equals(areaName1) || areaName1.endsWith("-" + secondTitle)) {
                                                //找到市,然后在这个市下找到区
                                                List<SaleAreaTreeApi.Bean.DataBean.ChildrenBean.ChildrenBean2.ChildrenBean3> children2 = dataBean1.getChildren();//获取该市下的区
                                                for (int k = 0; k < children2.size(); k++) {
                                                    SaleAreaTreeApi.Bean.DataBean.ChildrenBean.ChildrenBean2.ChildrenBean3 dataBean2 = children2.get(k);
                                                    String areaName2 = dataBean2.getSalesAreaName();
                                                    if (thirdTitle.equals(areaName2) || areaName2.endsWith("-" + thirdTitle)) {
                                                        salesAreaId = dataBean2.getId();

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
                case R.id.tv_belong_to_customer_manager://所属客户经理

                    // A toast is shown instead of an empty dialog while no manager list has
                    // loaded. Once any manager request succeeds, the dialog opens even if the list
                    // is empty.
                    if (managerDatas == null) {
                        Toaster.showLong("未获取到客户经理");
                        return;
                    }

                    SelectCustomerDialog customerDialog = new SelectCustomerDialog(this, managerDatas,false);
                    customerDialog.setOnClickListener(new SelectCustomerDialog.DialogClickListener() {
                        // The parameter holds only the beans chosen in the dialog.
                        // selectedManagerList is replaced with them.
                        @Override
                        public void onClickConfirm(List<ManagerListApi.Bean.DataBean> checkedManagers) {
                            LogUtils.d("选中的managerDatas:" + checkedManagers.size());
                            customerDialog.cancel();
                            selectedManagerList.clear();
                            selectedManagerList.addAll(checkedManagers);
                            String managerNames = "";
                            for (int i = 0; i < checkedManagers.size(); i++) {
                                ManagerListApi.Bean.DataBean bean = checkedManagers.get(i);
                                if (i == 0) {
                                    managerNames = bean.getManagerName();
                                } else {
                                    managerNames += "," + bean.getManagerName();
                                }
                            }
                            tvBelongToCustomerManager.setText(managerNames);
                        }

                        @Override
                        public void onClickReset() {

                        }
                    });

                    customerDialog.show();
                    // Clearing these window flags lets views inside the dialog take focus and the
                    // soft keyboard. The keyboard starts hidden and resizes the dialog when it
                    // opens.
                    customerDialog.getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    customerDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                    break;
                case R.id.tv_belong_to_dealer://所属经销商
                    // The dialog gets the current dealerDatas, including the select flags set by
                    // the prefill code.
                    SelectDealerDialog dealerDialog = new SelectDealerDialog(AddStoreActivity.this, dealerDatas);
                    dealerDialog.show();
                    dealerDialog.setOnClickListener(new SelectDealerDialog.DialogClickListener() {
                        @Override
                        public void onClickConfirm(List<DealerListApi.Bean.DataBean.PageListBean> mList) {
                            // Confirming replaces the dealer selection and shows the names joined
                            // with commas, for example "A,B".
                            selectedDealerList.clear();
                            selectedDealerList.addAll(mList);

                            List<Integer> dealerIds = new ArrayList<>();
                            String dealerNames = "";
                            for (int i = 0; i < mList.size(); i++) {
                                DealerListApi.Bean.DataBean.PageListBean bean = mList.get(i);
                                // Dealer ids are strings in the list bean and are parsed here to
                                // build the JSON array for the follow-up requests.
                                dealerIds.add(Integer.parseInt(bean.getDealerId()));
                                if (i == 0) {
                                    dealerNames = bean.getDealerName();
                                } else {
                                    dealerNames += "," + bean.getDealerName();
                                }
                            }
                            tvBelongToDealer.setText(dealerNames);

                            // Account type 1 resets the manager field to its own login name and
                            // fetches the chosen dealers' collaborators. Account type 2 resets the
                            // collaborator field to its own name and fetches the chosen dealers'
                            // managers. Other account types make no follow-up request.
                            if (accountType == 1) {
                                //客户经理登录,所属客户经理为自己的登录名
                                tvBelongToCustomerManager.setText(customerName);

                                //获取所选经销商的客户协作人
                                getDealerStaff(dealerIds);
                            } else if (accountType == 2) {
                                tvCustomerCollaborator.setText(customerName);
                                getDealerManager(dealerIds);//换成此经销商关联的客户经理
                            }
                            dealerDialog.dismiss();
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
                    dealerDialog.getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    dealerDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                    break;

                case R.id.tv_customer_collaborator://客户协作人
                    // The dialog may receive an empty list when no collaborator request has run or
                    // when one returned no data.
                    SelectCustomerDialog collaboratorDialog = new SelectCustomerDialog(this, customerCollaboratorDatas,false);
                    collaboratorDialog.setOnClickListener(new SelectCustomerDialog.DialogClickListener() {
                        @Override
                        public void onClickConfirm(List<ManagerListApi.Bean.DataBean> mList) {

                            // The dialog is closed before the selection is used.
                            // selectedCustomerCollaboratorList is replaced with the confirmed
                            // beans and the field shows their names joined with commas.
                            collaboratorDialog.cancel();
                            selectedCustomerCollaboratorList.clear();
                            selectedCustomerCollaboratorList.addAll(mList);
                            String item = "";
                            for (int i = 0; i < mList.size(); i++) {
                                ManagerListApi.Bean.DataBean bean = mList.get(i);
                                if (i == 0) {
                                    item = bean.getManagerName();
                                } else {
                                    item += "," + bean.getManagerName();
                                }
                            }
                            tvCustomerCollaborator.setText(item);
                        }

                        @Override
                        public void onClickReset() {

                        }
                    });

                    collaboratorDialog.show();
                    collaboratorDialog.getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    collaboratorDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


            }
        }

    }


    private void submit() {

        // Checks the required fields in screen order, and the first empty one shows its toast and
        // stops submit. Only the store name is trimmed, so the other fields count as filled even
        // when they contain only spaces.
        String storeName = etStoreName.getText().toString().trim();
        if (TextUtils.isEmpty(storeName)) {
            Toaster.show("请输入门店名称");
            return;
        }
        String storeType = tvStoreType.getText().toString();
        if (TextUtils.isEmpty(storeType)) {
            Toaster.show("请选择门店类型");
            return;
        }
        String dealerName = tvBelongToDealer.getText().toString();
        if (TextUtils.isEmpty(dealerName)) {
            Toaster.show("请选择所属经销商");
            return;
        }
        String contacts = etStoreContact.getText().toString();
        if (TextUtils.isEmpty(contacts)) {
            Toaster.show("请输入联系人");
            return;
        }
        String tel = etStoreContactTel.getText().toString();
        if (TextUtils.isEmpty(tel)) {
            Toaster.show("请输入联系电话");
            return;
        }
        String managerName = tvBelongToCustomerManager.getText().toString();
        if (TextUtils.isEmpty(managerName)) {
            Toaster.show("请选择客户经理");
            return;
        }

        String storeState = tvStoreState.getText().toString();//门店状态
        if (TextUtils.isEmpty(storeState)) {
            Toaster.show("请选择门店状态");
            return;
        }
        String cooperationStatus = tvStoreCooperativeState.getText().toString();//合作状态
        if (TextUtils.isEmpty(cooperationStatus)) {
            Toaster.show("请选择合作状态");
            return;
        }

        // Builds the request from both the visible texts and the stored ids. Names come from the
        // fields, and ids come from the fields that the pickers and detail set.
        AddStoreParam param = new AddStoreParam();
        param.setShopId(shopId);//新增0,编辑id
        param.setShopName(storeName);
        param.setShopCode(shopCode);
        param.setShopTypeName(storeType);
        param.setShopTypeId(shopTypeId);
        param.setShopStatusName(storeState);
        param.setCooperationStatus(tvStoreCooperativeState.getText().toString());
        param.setContactPerson(contacts);
        param.setContactPhone(tel);
        param.setSalesAreaId(salesAreaId);
        param.setSalesAreaName("");
        param.setAddressDeatails("");

        // Dealer entries reuse the manager name and id fields of DealerListBean, carrying the
        // dealer name and the dealer id string.
        List<AddStoreParam.DealerListBean> dealerList = new ArrayList<>();
        //根据select选择的几个经销商,进行赋值
        for (int i = 0; i < selectedDealerList.size(); i++) {
            DealerListApi.Bean.DataBean.PageListBean dataBean = selectedDealerList.get(i);

            AddStoreParam.DealerListBean bean = new AddStoreParam.DealerListBean();
            bean.setManagerName(dataBean.getDealerName());
            bean.setManagerId(dataBean.getDealerId());
            dealerList.add(bean);
        }
        param.setDealerList(dealerList);



        List<AddStoreParam.ManagerListBean> managerList = new ArrayList<>();
        List<AddStoreParam.OfficeStaffListBean> officeStaffList = new ArrayList<>();

        if (accountType == 1) {//客户经理登录,所属客户经理为自己时直接用自己的编号
            // The local managerName holds the text shown in the manager field, and
            // this.customerName holds the login name from MMKV. When they are equal, the account's
            // own customerId is sent as the only manager. For example, login "Li" with text "Li"
            // sends one entry, while text "Li,Wang" sends selectedManagerList instead.
            if(managerName.equals(this.customerName)){
                AddStoreParam.ManagerListBean bean = new AddStoreParam.ManagerListBean();
                bean.setManagerName(managerName);
                bean.setManagerId(String.valueOf(customerId));
                managerList.add(bean);
            }else{
                for (int i = 0; i < selectedManagerList.size(); i++) {
                    AddStoreParam.ManagerListBean bean = new AddStoreParam.ManagerListBean();
                    ManagerListApi.Bean.DataBean dataBean = selectedManagerList.get(i);
                    bean.setManagerName(dataBean.getManagerName());
                    bean.setManagerId(dataBean.getManagerId());
                    managerList.add(bean);
                }
            }

            for (int i = 0; i < selectedCustomerCollaboratorList.size(); i++) {
                ManagerListApi.Bean.DataBean dataBean = selectedCustomerCollaboratorList.get(i);
                AddStoreParam.OfficeStaffListBean bean = new AddStoreParam.OfficeStaffListBean();
                bean.setManagerName(dataBean.getManagerName());
                bean.setManagerId(dataBean.getManagerId());
                officeStaffList.add(bean);
            }

        } else if (accountType == 2) {//业务经理登录,客户协作人为自己时直接用自己的编号

            for (int i = 0; i < selectedManagerList.size(); i++) {
                AddStoreParam.ManagerListBean bean = new AddStoreParam.ManagerListBean();
                ManagerListApi.Bean.DataBean dataBean = selectedManagerList.get(i);
                bean.setManagerName(dataBean.getManagerName());
                bean.setManagerId(dataBean.getManagerId());
                managerList.add(bean);
            }
            String item = tvCustomerCollaborator.getText().toString();
            // Mirrors the account type 1 rule for collaborators. When the field still shows this
            // login's own name, its customerId is sent as the only collaborator. Otherwise the
            // collaborators chosen in the dialog are sent.
            if(this.customerName.equals(item)){
                AddStoreParam.OfficeStaffListBean bean = new AddStoreParam.OfficeStaffListBean();
                bean.setManagerName(this.customerName);
                bean.setManagerId(String.valueOf(customerId));
                officeStaffList.add(bean);
            }else{
                for (int i = 0; i < selectedCustomerCollaboratorList.size(); i++) {
                    ManagerListApi.Bean.DataBean dataBean = selectedCustomerCollaboratorList.get(i);
                    AddStoreParam.OfficeStaffListBean bean = new AddStoreParam.OfficeStaffListBean();
                    bean.setManagerName(dataBean.getManagerName());
                    bean.setManagerId(dataBean.getManagerId());
                    officeStaffList.add(bean);
                }
            }

        } else {//其他账号,使用选择的客户经理和客户协作人
            // Accounts other than types 1 and 2 send exactly what the two selection lists hold,
            // whatever the field texts show.
            for (int i = 0; i < selectedManagerList.size(); i++) {
                AddStoreParam.ManagerListBean bean = new AddStoreParam.ManagerListBean();
                ManagerListApi.Bean.DataBean dataBean = selectedManagerList.get(i);
                bean.setManagerName(dataBean.getManagerName());
                bean.setManagerId(dataBean.getManagerId());
                managerList.add(bean);
            }

            for (int i = 0; i < selectedCustomerCollaboratorList.size(); i++) {
                ManagerListApi.Bean.DataBean dataBean = selectedCustomerCollaboratorList.get(i);
                AddStoreParam.OfficeStaffListBean bean = new AddStoreParam.OfficeStaffListBean();
                bean.setManagerName(dataBean.getManagerName());
                bean.setManagerId(dataBean.getManagerId());
                officeStaffList.add(bean);
            }
        }
        param.setManagerList(managerList);
        param.setOfficeStaffList(officeStaffList);





        // The tag and level names are taken from the visible text, so a value loaded from the
        // detail is resent unchanged when the user does not touch it.
        param.setShopTagName(tvStoreTag.getText().toString());
        param.setShopTagId(shopTagId);
        param.setShopLevelName(tvCustomerLevel.getText().toString());

        // "account" is read with an empty-string default. An edit sends it as the updator and
        // keeps the creator from the detail, while a new store sends it as the creator.
        String account = MMKV.defaultMMKV().decodeString("account", "");
        if ("edit".equals(type)) {
            param.setUpdator(account);
            param.setCreator(creator);
        } else { //新增新的时候设置创建人
            param.setCreator(account);
        }
        // Joins the picture URLs with commas. For example, ["a", "b"] gives "a,b", and an empty
        // list sends "".
        String picture = "";
        for (int i = 0; i < picList.size(); i++) {
            if (i == 0) {
                picture = picList.get(i);
            } else {
                picture += "," + picList.get(i);
            }
        }
        param.setShopPicture(picture);

         String json = new Gson().toJson(param);
        // type ("add" or "edit") is passed to AddStoreApi together with the JSON body built above.
        PostRequest api = EasyHttp.post(this).api(new AddStoreApi(type)).json(json);
        api.request(new HttpCallbackProxy<AddStoreApi.Bean>(AddStoreActivity.this) {
            @Override
            public void onHttpSuccess(AddStoreApi.Bean result) {
                super.onHttpSuccess(result);
                if (result == null) {
                    return;
                }
                int code = result.getCode();
                Toaster.show(result.getMessage());
                // On code 0 the store list screen is told to refresh through a plain string event
                // and this screen closes. Code 2 sends the user to login again, and any other code
                // only shows the message.
                if (code == 0) {
                    EventBus.getDefault().post("refreshStoreList");//刷新门店列表
                    finish();
                } else if(code==2){
                    ReLoginUtils.needReLogin(AddStoreActivity.this, result.getMessage());
                }

            }

            @Override
            public void onHttpFail(Throwable t) {
                super.onHttpFail(t);
                LogUtils.d("新增/更新门店提交失败");
            }
        });

    }

    /**
     * 预览图片
     */
    private void previewPic(int position, List<String> picData) {
        // The viewer receives the list as a Serializable extra together with the index to open at.
        startActivity(new Intent(this, WatchPicActivity.class)
                .putExtra("pics", (Serializable) picData)
                .putExtra("currentItem", position));
    }


    /**
     * 显示选择对话
     */
    private void showCameraTip() {
        // Camera permission alone decides whether to go straight to the request. Otherwise an
        // explanation dialog runs first, and its positive button asks for both permissions.
        if (XXPermissions.isGranted(this, Manifest.permission.CAMERA)) {
            checkPermissionAndSelectPhoto();//点击相机框

        } else { //请求获取相机权限
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("上传照片需要相机权限和读取相册权限，是否开启相机和读取相册权限")
                    .setNegativeButton("不开启", null)
                    .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkPermissionAndSelectPhoto();
                        }
                    })
                    .create();
            dialog.show();

        }

    }

    private void checkPermissionAndSelectPhoto() {
        // Asks for image-read and camera permissions together. A partial grant shows a dialog that
        // opens the system permission page, and only a full grant opens the camera. A denial is
        // just logged.
        XXPermissions.with(this)
                // 读取图片权限
                .permission(Permission.READ_MEDIA_IMAGES)
                // 相机权限
                .permission(Permission.CAMERA)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            AlertDialog dialog = new AlertDialog.Builder(AddStoreActivity.this)
                                    .setTitle("部分权限未被授予,请手动去授予一下")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            XXPermissions.startPermissionActivity(AddStoreActivity.this, permissions);
                                        }
                                    })
                                    .create();
                            dialog.show();

                            return;
                        }
                        // 拍照
                        LogUtils.d("获取权限成功");
                        selectDoorPhotograph();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        OnPermissionCallback.super.onDenied(permissions, never);

                        LogUtils.d("申请权限被拒绝");

                    }
                });

    }

    /**
     * 显示选择器
     *
     * @param title          标题
     * @param textView 要显示选择值的TextView
     */
    private void showSelect(List<String> datas, String title, TextView textView) {
        // An empty option list shows "没有数据" and no picker appears.
        if (datas.size() == 0) {
            Toaster.show("没有数据");
            return;
        }


        OptionPicker picker = new OptionPicker(this);
        picker.getTitleView().setTextSize(18);//设置标题字体大小
        picker.setData(datas);//设置数据源
        picker.getTitleView().setTextColor(getResources().getColor(R.color.white));//设置字体颜色
        picker.getCancelView().setTextColor(getResources().getColor(R.color.white));
        picker.getOkView().setTextColor(getResources().getColor(R.color.white));
        picker.getHeaderView().setBackgroundColor(getResources().getColor(R.color.color_orange));
        picker.setTitle(title);
        picker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int position, Object item) {
                // The title chooses which bean list to read. The picked position is used as an
                // index into that list, so the datas list shown must be built in the same order.
                // For example, with cooperationStatusList ["A", "B"], picking "B" gives position 1
                // and reads cooperationStatusDatas.get(1). onClick opens this picker only with the
                // cooperation status, store status, tag and level titles.
                if ("门店类型".equals(title)) {
                    CodeValueApi.Bean.DataBean dataBean = shopTypeDatas.get(position);
                    String valueName = dataBean.getValueName();
                    shopTypeId = dataBean.getId();
                    textView.setText(valueName);
                } else if ("合作状态".equals(title)) {
                    CodeValueApi.Bean.DataBean dataBean = cooperationStatusDatas.get(position);
                    String valueName = dataBean.getValueName();
                    cooperationStatusId = dataBean.getValueCode();
                    textView.setText(valueName);
                } else if ("门店状态".equals(title)) {
                    CodeValuesTwoApi.Bean.DataBean dataBean = storeStateDatas.get(position);
                    String storeState = dataBean.getValue();
                    shopStatusId = dataBean.getKey();
                    textView.setText(storeState);
                } else if ("客户级别".equals(title)) {
                    CodeValueApi.Bean.DataBean dataBean = shopLevelDatas.get(position);
                    String valueName = dataBean.getValueName();
                    shopLevelId = dataBean.getValueCode();
                    textView.setText(valueName);
                } else if ("门店标签".equals(title)) {
                    CustomerTagApi.Bean.DataBean dataBean = tagDatas.get(position);
                    String tagName = dataBean.getCustomerTagName();
                    shopTagId = dataBean.getCustomerTagId();
                    textView.setText(tagName);
                } else if ("销售区域".equals(title)) {
                    SaleAreaApi.Bean.DataBean dataBean = salesAreaDatas.get(position);
                    String areaName = dataBean.getSalesAreaName();
                    salesAreaId = dataBean.getSalesAreaId();
                    textView.setText(areaName);
                } else if ("客户经理".equals(title)) {
                    ManagerListApi.Bean.DataBean dataBean = managerDatas.get(position);
                    String name = dataBean.getManagerName();
                    managerId = dataBean.getManagerId();
                    textView.setText(name);
                } else if ("所属经销商".equals(title)) {
                    DealerListApi.Bean.DataBean.PageListBean dataBean = dealerDatas.get(position);
                    String name = dataBean.getDealerName();
                    textView.setText(name);
                } else if ("客户协作人".equals(title)) {
                    UserPageListApi.Bean.DataBean.PageListBean dataBean = userDatas.get(position);
                    String name = dataBean.getDealerName();
                    officeStaffIds = dataBean.getUserId() + "";
                    textView.setText(name);

                }

            }
        });
        picker.show();
    }


    /**
     * 选择门头照片
     */
    private void selectDoorPhotograph() {
        // Opens the camera for one image, written to the app's sandbox directory. The compression
        // and sandbox-copy engines defined below process the shot before the result callback runs.
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setOutputCameraDir(getSandboxCameraOutputPath())//输出地址
                .setCompressEngine(new ImageFileCompressEngine())
                .setSandboxFileEngine(new MeSandboxFileEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> selectList) {
                        if (selectList == null) {
                            return;
                        }
                        LogUtils.d("selectList.size:" + selectList.size());
                        //逐张上传
                        for (int i = 0; i < selectList.size(); i++) {
                            LocalMedia localMedia = selectList.get(i);
                            // The break stops the whole loop at the first entry with no path, so
                            // entries after it are not uploaded.
                            if (localMedia == null || TextUtils.isEmpty(localMedia.getPath())) {
                                break;
                            }
                            // 文件地址 / Api Q以上地址为content://，非真实地址
                            String path = localMedia.getPath();

                            String afterCompress;
                            // Chooses which file to upload. A cropped but uncompressed shot uses
                            // the crop path, a shot neither cropped nor compressed uses the
                            // original path, and any compressed shot uses the compressed path
                            // whether or not it was cropped.
                            if (localMedia.isCut() && !localMedia.isCompressed()) {
                                // 1.如果只是裁剪,取裁剪后的地址
                                afterCompress = localMedia.getCutPath();
                                LogUtils.d("裁剪过");
                            } else if (!localMedia.isCompressed() && (!localMedia.isCut() || !localMedia.isCompressed())) {
                                // 2.如果既没有裁剪也没有压缩,拿到的是原图
                                afterCompress = localMedia.getPath();
                                LogUtils.d("既没裁剪又没压缩,还是原图");
                            } else {
                                // 3.如果压缩过或者压缩又裁剪同时执行过了
                                // 以最终压缩过图片为准
                                afterCompress = localMedia.getCompressPath();
                                LogUtils.d("压缩过,或者裁剪同时压缩过,以最终压缩过图片为准");
                            }
                            // Each photo starts its own upload request, and every successful
                            // response resets picList to that response's URLs.
                            uploadFile(afterCompress, new File(afterCompress), selectList, path);
                        }

                    }

                    @Override
                    public void onCancel() {
                        LogUtils.d("选择图片取消了");
                    }
                });
    }


    /**
     * 上传图片
     *
     * @param file 上传的文件
     */
    private void uploadFile(String afterCompressPath, File file, ArrayList<LocalMedia> selectList, String path) {
        // Uploads the file with EasyHttp's upload listener, which reports progress and result
        // here. A success with code 0 clears picList and replaces it with the returned URLs, and
        // appends the same URLs to the adapter's data for display. Other codes and a null body
        // change nothing, and a failure shows the error message.
        PostRequest api = EasyHttp.post(this).api(new UploadImageApi(file));
        api.request(new OnUpdateListener<UploadImageApi.Bean>() {
            @Override
            public void onUpdateProgressChange(int progress) {
                LogUtils.d("当前进度:" + progress);
            }

            @Override
            public void onUpdateSuccess(UploadImageApi.Bean bean) {
                LogUtils.d("图片上传成功");
                if (bean == null) {
                    return;
                }
                // Only a response code of 0 updates the pictures.
                int code = bean.getCode();
                if (code == 0) {
                    List<String> data = bean.getData();
                    if (data != null) {
                        picList.clear();//清空之前的缓存
                        picList.addAll(data);

                        imageAdapter.getData().addAll(data);

                        imageAdapter.notifyDataSetChanged();
                    }


                }


            }

            @Override
            public void onUpdateFail(Throwable t) {
                LogUtils.d("onUpdateFail图片上传失败:" + t.getMessage());
                Toaster.show(t.getMessage());

            }

            @Override
            public void onHttpFail(Throwable t) {
                OnUpdateListener.super.onHttpFail(t);
                LogUtils.d("onHttpFail图片上传失败:" + t.getMessage());

            }
        });

    }


    @Override
    public void onHttpStart(IRequestApi api) {
        super.onHttpStart(api);
        showDialog("正在加载数据");

    }

    @Override
    public void onHttpEnd(IRequestApi api) {
        super.onHttpEnd(api);
        hideDialog();

    }

    /**
     * 获取自定义沙盒相机目录
     */
    private String getSandboxCameraOutputPath() {
        // externalPictureDisk/Android/data/应用包名/files/Sandbox
        File externalFilesDir = getExternalFilesDir("");
        // Builds the Sandbox folder under the app's external files directory, creating it on first
        // use. The returned path ends with a separator so the camera can append file names to it.
        File customFile = new File(externalFilesDir.getAbsolutePath(), "Sandbox");
        if (!customFile.exists()) {
            customFile.mkdirs();
        }
        return customFile.getAbsolutePath() + File.separator;
    }

    /**
     * 自定义沙盒文件处理引擎，实现{@link UriToFileTransformEngine#onUriToFileAsyncTransform(Context,
     * String, String, OnKeyValueResultCallbackListener)}方法，将地址拷贝至自定义的沙盒地址中
     * <p>
     * 内部调用{@link SandboxTransformUtils#copyPathToSandbox(Context, String, String)}完成转换
     */
    private static class MeSandboxFileEngine implements UriToFileTransformEngine {

        @Override
        public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType,
                                              OnKeyValueResultCallbackListener call) {
            if (call != null) {
                // Copies the picked file into the sandbox for its mime type and reports the source
                // path as the key with the copied path as the value. Without a callback nothing is
                // copied.
                call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
            }
        }
    }

    /**
     * 自定义压缩
     */
    private static class ImageFileCompressEngine implements CompressFileEngine {

        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
            // Compresses each source with Luban, skipping files under 100 KB. Each output is
            // renamed with a "CMP_" prefix and the source's extension, or ".jpg" when the path has
            // no dot. For example, a source ending in ".png" keeps ".png".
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
                    // Local image paths are always compressed. Remote URLs and paths not
                    // recognised as images are compressed unless they are GIFs.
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
                    // Reports the compressed file's absolute path under the source key, so the
                    // selector can match the result to its original.
                    if (call != null) {
                        call.onCallback(source, compressFile.getAbsolutePath());
                    }
                }

                @Override
                public void onError(String source, Throwable e) {
                    if (call != null) {
                        // A failed compression reports null as the result for that source, and the
                        // remaining files continue.
                        call.onCallback(source, null);
                    }
                }
            }).launch();
        }
    }

}
