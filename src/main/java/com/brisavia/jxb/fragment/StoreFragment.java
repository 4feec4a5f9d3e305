/*
 * Shows a paged, searchable and filterable list of stores in a pull-to-refresh RecyclerView,
 * loaded from StoreListApi with the caller's coordinates in each request. initData builds the
 * request bean and wires the listeners. The pull, search, filter reset, filter confirm and
 * EventBus paths each reset to page 1 and call getStores, while the adapter's load-more hook moves
 * to the next page. getStores captures the page mode and a sequence number so only the newest
 * response changes the list, and it steps pageIndex back when a load-more page fails. Four side
 * requests fill the cached lists that the filter dialog receives when it opens.
 */
package com.brisavia.jxb.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.BaseFragment;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.salesmanage.MapCustomerDistributeActivity;
import com.brisavia.jxb.activity.salesmanage.StoreDetailActivity;
import com.brisavia.jxb.adapter.StoreRvAdapter;
import com.brisavia.jxb.api.CustomerTagApi;
import com.brisavia.jxb.api.CustomerTypeTreeApi;
import com.brisavia.jxb.api.ManagerListApi;
import com.brisavia.jxb.api.SaleAreaTreeApi;
import com.brisavia.jxb.api.StoreListApi;
import com.brisavia.jxb.bean.CustomerTypeTreeParam;
import com.brisavia.jxb.bean.SaleAreaTreeParam;
import com.brisavia.jxb.bean.StoreParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.brisavia.jxb.view.ShowDealerQrcodeDialog;
import com.brisavia.jxb.view.StoreFilterDialog;
import com.shouzhong.scanner.ScannerUtils;
import com.tencent.mmkv.MMKV;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 门店
 */
public class StoreFragment extends BaseFragment implements View.OnClickListener {

    private SwipeRefreshLayout refreshStore;
    private RecyclerView rvStore;
    private EditText etSearchStore;
    private StoreParam storeParam;
    private StoreParam.ParamBean paramBean;
    /**
     * 1-based page number sent to the server. It is raised before a load-more request and lowered
     * again if that page fails, so a retry asks for the same page.
     */
    private int pageIndex;
    private int pageSize;
    /**
     * Running count of rows received since the last page-1 load. It is compared with the server's
     * totalItems to decide when load-more ends.
     */
    private int totalCount;
    /**
     * Chooses between appending and replacing rows. getStores reads it once, when the request is
     * sent.
     */
    private boolean isLoadMore;
    /**
     * Incremented for every list request. A response carrying an older captured value is stale and
     * does not touch the list.
     */
    private int storeRequestSeq;
    private StoreRvAdapter storeRvAdapter;
    private LinearLayout lltNoData;
    private double latitude;
    private double longitude;
    /**
     * Data for the filter dialog, filled by the side requests. Each list stays null until its
     * request returns code 0, and it is handed to the dialog as it is.
     */
    private List<CustomerTypeTreeApi.Bean.DataBean> storeTypeDatas;
    private List<SaleAreaTreeApi.Bean.DataBean> saleAreaTreeList;
    private List<ManagerListApi.Bean.DataBean> managerDatas;
    private List<CustomerTagApi.Bean.DataBean> tagDatas;

    @Override
    public View _onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store, container, false);
        // Paired with the unregister call in onDestroy. The onEvent subscriber below reloads the
        // list.
        EventBus.getDefault().register(this);
        refreshStore = view.findViewById(R.id.refresh_store);
        rvStore = view.findViewById(R.id.rv_store);
        lltNoData = view.findViewById(R.id.llt_no_data_store);
        etSearchStore = view.findViewById(R.id.et_search_store);
        ImageView ivMapStore = view.findViewById(R.id.iv_map_store);
        view.findViewById(R.id.iv_filter_store).setOnClickListener(this);
        //按钮显示
        String btnStr = MMKV.defaultMMKV().decodeString("STORE_BTN", "");
        // STORE_BTN holds comma-separated codes. The map icon is made visible and clickable only
        // when the code 34 is present; otherwise it keeps its layout state and gets no listener.
        if (!TextUtils.isEmpty(btnStr)) {
            String[] split = btnStr.split(",");
            for (int i = 0; i < split.length; i++) {
                if ("34".equals(split[i])) {
                    ivMapStore.setVisibility(View.VISIBLE);
                    ivMapStore.setOnClickListener(this);
                }
            }
        }
        return view;
    }

    /**
     * Stores type and the coordinates in the arguments. initData reads them without a null check,
     * so the fragment has to be created through this method.
     */
    public static StoreFragment newInstance(String type, double latitude, double longitude) {
        StoreFragment fragment = new StoreFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putDouble("latitude", latitude);
        args.putDouble("longitude", longitude);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        // Captured by the row click listener and forwarded to the detail screen.
        String type = arguments.getString("type");
        latitude = arguments.getDouble("latitude");
        longitude = arguments.getDouble("longitude");
        rvStore.setLayoutManager(new LinearLayoutManager(getContext()));
        storeParam = new StoreParam();
        // Rows are requested 20 per page. pageSize also decides that a page shorter than this is
        // the last one.
        pageIndex = 1;
        pageSize = 20;
        // Default filters: zero ids and manager id "0". The dialog's reset restores these same
        // values, and the coordinates are sent with every list request.
        paramBean = new StoreParam.ParamBean();
        paramBean.setShopName("");
        paramBean.setTimeType(0);
        paramBean.setStartTime("");
        paramBean.setEndTime("");
        paramBean.setCustomerTypeId(0);
        paramBean.setSalesAreaId(0);
        paramBean.setManagerId("0");
        paramBean.setLat(latitude);
        paramBean.setLon(longitude);
        // Starts with no rows. getStores fills it through setNewInstance for page 1 or addData for
        // later pages.
        storeRvAdapter = new StoreRvAdapter(null);
        //下拉刷新
        refreshStore.setColorSchemeColors(Color.rgb(47, 223, 189));
        refreshStore.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always reloads from page 1 in replace mode, whatever page the list had
                // reached.
                isLoadMore = false;
                pageIndex = 1;
                getStores();
            }
        });
        rvStore.setAdapter(storeRvAdapter);
        storeRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Ignores rapid repeat taps so the detail screen is not opened twice.
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }
                StoreListApi.Bean.DataBean.PageListBean item = (StoreListApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                // The row's shopId and the captured type go to the detail screen.
                startActivity(new Intent(getContext(), StoreDetailActivity.class).putExtra("type", type).putExtra("shopId", item.getShopId()));
            }
        });
        // Only view ids registered here trigger onItemChildClick, so the QR text view must be
        // listed.
        storeRvAdapter.addChildClickViewIds(R.id.tv_qr_code_store_item);
        storeRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.tv_qr_code_store_item:
                        StoreListApi.Bean.DataBean.PageListBean item = (StoreListApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                        if (item != null) {
                            String shopId = item.getShopId();
                            // The start date is passed as an empty string, and the dialog's
                            // caption text is fixed.
                            showQrCode(shopId, item.getShopName(), "");
                        }
                        break;
                }
            }
        });
        storeRvAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageIndex is raised before the request; getStores lowers it again if this page
                // fails.
                isLoadMore = true;
                pageIndex++;
                getStores();
            }
        });
        //第一次刷新列表
        getStores();
        etSearchStore.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action reloads the list. The listener returns true for every
                // action, so each one is consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(etSearchStore);
                    // The trimmed text becomes the shop-name filter, and the other filters stay as
                    // they are.
                    String storeName = etSearchStore.getText().toString().trim();
                    paramBean.setShopName(storeName);
                    isLoadMore = false;
                    pageIndex = 1;
                    getStores();
                }
                return true;
            }
        });
        //获取客户经理列表
        getManager();

        //获取经销商类型列表
        getStoreType();

        //获取销售区域
        getSalesArea();

        //获取门店标签
        getStoreTag();
    }

    /**
     * Appends shopId to a fixed base string and encodes it as a QR image through ScannerUtils,
     * with size argument 600 and the app logo. Any exception from encoding or from showing the
     * dialog is rethrown as an unchecked RuntimeException.
     */
    private void showQrCode(String shopId, String shopName, String startDate) {
        String qrCodeUrl = "https://app.store-portal.example/jxb?dynamicType=1&shopId=" + shopId + "&config=pro";
        Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo);
        Bitmap qrCode = null;
        try {
            qrCode = ScannerUtils.createQRCode(qrCodeUrl, 600, logoBitmap);
            ShowDealerQrcodeDialog showDealerQrcodeDialog = new ShowDealerQrcodeDialog(getContext(), qrCode, shopName, startDate, "扫一扫新建拜访任务");
            showDealerQrcodeDialog.show();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 获取门店标签
     */
    private void getStoreTag() {
        // Code 0 stores the tag list in tagDatas, and any other code shows the server message as a
        // toast. A network failure is only logged, so the previous value remains.
        EasyHttp.post(this).api(new CustomerTagApi())
                .request(new HttpCallbackProxy<CustomerTagApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(CustomerTagApi.Bean result) {
                        super.onHttpSuccess(result);
                        if (result.getCode() == 0) {
                            tagDatas = result.getData();
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取门店标签失败");
                    }
                });

    }


    /**
     * 获取客户经理列表
     */
    private void getManager() {
        // Same pattern as getStoreTag: code 0 fills managerDatas, other codes show a toast, and a
        // failure only logs.
        EasyHttp.post(this).api(new ManagerListApi())
                .request(new HttpCallbackProxy<ManagerListApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(ManagerListApi.Bean result) {
                        super.onHttpSuccess(result);
                        if (result.getCode() == 0) {
                            managerDatas = result.getData();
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

    /**
     * 获取销售区域
     */
    private void getSalesArea() {
        SaleAreaTreeParam saleAreaTreeParam = new SaleAreaTreeParam();
        // Sends a freshly built SaleAreaTreeParam with no fields set. Code 0 fills
        // saleAreaTreeList.
        EasyHttp.post(this).api(new SaleAreaTreeApi()).json(new Gson().toJson(saleAreaTreeParam))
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
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取销售区域失败");
                    }
                });
    }

    /**
     * 获取（经销商）树
     */
    private void getStoreType() {
        CustomerTypeTreeParam customerTypeTreeParam = new CustomerTypeTreeParam();
        customerTypeTreeParam.setCustomerRange(1);
        customerTypeTreeParam.setCustomerTypeName("");
        // Sends customer range 1 and an empty type name. Unlike the other side requests, code 2
        // here routes to the re-login flow instead of a toast.
        EasyHttp.post(this).api(new CustomerTypeTreeApi()).json(new Gson().toJson(customerTypeTreeParam))
                .request(new HttpCallbackProxy<CustomerTypeTreeApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(CustomerTypeTreeApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        if (code == 0) {
                            storeTypeDatas = result.getData();
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(getContext(), result.getMessage());
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取经销商类型失败");
                    }
                });

    }

    /**
     * 获取门店列表
     */
    private void getStores() {
        // The shared storeParam is refilled from the current page and filter bean just before Gson
        // serialises it. Later edits to paramBean therefore do not affect a request already sent.
        storeParam.setPageIndex(pageIndex);
        storeParam.setPageSize(pageSize);
        storeParam.setParam(paramBean);
        // seq and loadMore are captured now because the fields can change before the reply. For
        // example, a pull during a slow load-more makes the counter 5 while the older reply
        // carries 4, so that reply is dropped.
        final int seq = ++storeRequestSeq;
        final boolean loadMore = isLoadMore;
        String json = new Gson().toJson(storeParam);
        EasyHttp.post(this).api(new StoreListApi()).json(json)
                .request(new HttpCallbackProxy<StoreListApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(StoreListApi.Bean result) {
                        // The spinner is stopped even for a stale or null response, because this
                        // runs before the stale check.
                        refreshStore.setRefreshing(false);
                        super.onHttpSuccess(result);
                        if (result == null || seq != storeRequestSeq) return;
                        int code = result.getCode();
                        // A load-more reply with a non-zero code or no data steps pageIndex back,
                        // for example from 3 to 2, and marks the footer failed, so the next
                        // load-more asks for page 3 again. The switch below still handles the
                        // code.
                        if (loadMore && (code != 0 || result.getData() == null)) {
                            //失败的页下次重试时重新请求
                            pageIndex--;
                            storeRvAdapter.getLoadMoreModule().loadMoreFail();
                        }
                        switch (code) {
                            case 0://请求成功
                                StoreListApi.Bean.DataBean data = result.getData();
                                // Code 0 without data leaves the list and counters unchanged.
                                if (data == null) return;
                                int totalItems = data.getTotalItems();
                                List<StoreListApi.Bean.DataBean.PageListBean> pageList = data.getPageList();
                                // This flag is captured when the request was sent. Every caller
                                // that starts a reload sets it before calling getStores, so the
                                // response knows whether to append or replace.
                                if (loadMore) {
                                    //加载更多
                                    totalCount += pageList.size();
                                    storeRvAdapter.addData(pageList);
                                    // Example with pageSize 20 and totalItems 45: page 1 shows 20
                                    // rows and enables load-more because 20 is less than 45. Page
                                    // 2 brings the count to 40, which is still short, so loading
                                    // continues. Page 3 adds 5 rows, fewer than 20, so loading
                                    // ends.
                                    if (pageList.size() < pageSize) {
                                        storeRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                    } else {
                                        // A full page can still be the last one. With totalItems
                                        // 40, the second page of 20 reaches 40 and ends loading.
                                        if (totalCount >= totalItems) {
                                            storeRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                        } else {
                                            storeRvAdapter.getLoadMoreModule().loadMoreComplete();
                                        }
                                    }
                                } else {
                                    //刷新
                                    totalCount = pageList.size();
                                    // An empty first page hides the whole SwipeRefreshLayout and
                                    // shows the no-data view in its place.
                                    if (totalCount == 0) {
                                        lltNoData.setVisibility(View.VISIBLE);
                                        refreshStore.setVisibility(View.GONE);
                                    } else {
                                        lltNoData.setVisibility(View.GONE);
                                        refreshStore.setVisibility(View.VISIBLE);
                                        storeRvAdapter.setNewInstance(pageList);
                                        // Load-more is enabled only when the server reports more
                                        // rows than the first page held.
                                        if (pageList.size() < totalItems) {
                                            storeRvAdapter.getLoadMoreModule().setEnableLoadMore(true);
                                        } else {
                                            storeRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                        }
                                    }
                                }
                                break;
                            case 2://需要重新登录
                                // Code 2 hands the server message to the re-login flow.
                                ReLoginUtils.needReLogin(getContext(), result.getMessage());
                                break;
                            default:
                                Toaster.show(result.getMessage());
                                break;
                        }

                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        refreshStore.setRefreshing(false);
                        // A transport failure undoes the page increase only for the newest
                        // request's load-more. A stale failure leaves pageIndex alone, because a
                        // newer request has already set it.
                        if (loadMore && seq == storeRequestSeq) {
                            pageIndex--;
                            storeRvAdapter.getLoadMoreModule().loadMoreFail();
                        }
                        LogUtils.d("获取门店失败");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_filter_store://筛选
                // The dialog receives the cached lists, which may still be null if their requests
                // have not returned, along with the live filter bean.
                StoreFilterDialog filterDialog = new StoreFilterDialog(getContext(), storeTypeDatas, saleAreaTreeList, managerDatas, paramBean, tagDatas);
                filterDialog.show();
                filterDialog.setOnClickListener(new StoreFilterDialog.DialogClickListener() {
                    @Override
                    public void onClickReset(StoreParam.ParamBean paramBean) {
                        // Here paramBean names the callback's parameter, which shadows the field.
                        // The request built by getStores reads the field.
                        paramBean.setManagerName("");
                        paramBean.setManagerId("0");
                        paramBean.setSaleAreaName("");
                        paramBean.setSalesAreaId(0);
                        paramBean.setTimeType(0);
                        paramBean.setStartTime("");
                        paramBean.setEndTime("");
                        paramBean.setCustomerTypeId(0);
                        paramBean.setStoreTypeName("");
                        // Returns to page 1 in replace mode so the reset filters apply from the
                        // first row.
                        pageIndex = 1;
                        isLoadMore = false;
                        getStores();
                        filterDialog.dismiss();
                    }

                    @Override
                    public void onClickConfirm(StoreParam.ParamBean paramBean) {
                        // Copies each filter value from the dialog's bean into the field one by
                        // one. Shop name and coordinates are not copied, so the search text and
                        // the location stay in effect.
                        StoreFragment.this.paramBean.setManagerName(paramBean.getManagerName());
                        StoreFragment.this.paramBean.setManagerId(paramBean.getManagerId());
                        StoreFragment.this.paramBean.setSaleAreaName(paramBean.getSaleAreaName());
                        StoreFragment.this.paramBean.setSalesAreaId(paramBean.getSalesAreaId());
                        StoreFragment.this.paramBean.setTimeType(paramBean.getTimeType());
                        StoreFragment.this.paramBean.setStartTime(paramBean.getStartTime());
                        StoreFragment.this.paramBean.setEndTime(paramBean.getEndTime());
                        StoreFragment.this.paramBean.setCustomerTypeId(paramBean.getCustomerTypeId());
                        StoreFragment.this.paramBean.setStoreTypeName(paramBean.getStoreTypeName());
                        pageIndex = 1;
                        isLoadMore = false;
                        getStores();
                        filterDialog.dismiss();
                    }
                });
                break;
            case R.id.iv_map_store://地图视角
                // Opens the map screen with a fixed type label.
                startActivity(new Intent(getContext(), MapCustomerDistributeActivity.class).putExtra("type", "门店"));
                break;
        }
    }

    /**
     * 订阅消息
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        // Only the two message strings below trigger a reload from page 1. Any other string,
        // including an empty one, is ignored.
        if (TextUtils.isEmpty(msg)) return;
        if ("refreshStoreList".equals(msg) || "StoreAddressUpdate".equals(msg)) {
            isLoadMore = false;
            pageIndex = 1;
            getStores();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in _onCreateView so the bus stops delivering events to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
