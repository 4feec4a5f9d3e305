/*
 * Shows a paged, searchable and filterable list of dealers, with pull-to-refresh, load-more, a
 * detail screen on item tap and a QR-code dialog per dealer. initData wires the listeners and
 * starts the list request plus four lookup requests whose results are kept in fields and handed to
 * the filter dialog. Every path that changes what is shown writes the shared paramBean, pageIndex
 * and isLoadMore, then calls getDealers: search, filter reset or confirm, pull-to-refresh,
 * load-more and the two EventBus string events. getDealers serializes dealerParam to JSON and
 * applies only the response of the newest request, which it tracks with dealerRequestSeq.
 */
package com.brisavia.jxb.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.brisavia.jxb.activity.salesmanage.DealerDetailActivity;
import com.brisavia.jxb.activity.salesmanage.MapCustomerDistributeActivity;
import com.brisavia.jxb.adapter.DealerRvAdapter;
import com.brisavia.jxb.api.CustomerTagApi;
import com.brisavia.jxb.api.CustomerTypeTreeApi;
import com.brisavia.jxb.api.DealerListApi;
import com.brisavia.jxb.api.ManagerListApi;
import com.brisavia.jxb.api.SaleAreaTreeApi;
import com.brisavia.jxb.bean.CustomerTypeTreeParam;
import com.brisavia.jxb.bean.DealerParam;
import com.brisavia.jxb.bean.SaleAreaTreeParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.brisavia.jxb.view.DealerFilterDialog;
import com.brisavia.jxb.view.ShowDealerQrcodeDialog;
import com.shouzhong.scanner.ScannerUtils;
import com.tencent.mmkv.MMKV;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：经销商
 */
public class DealerFragment extends BaseFragment implements View.OnClickListener {

    private SwipeRefreshLayout refreshDealer;
    private RecyclerView rvDealer;
    private LinearLayout lltNoData;
    /**
     * Request body reused by every getDealers call; its page fields and param are overwritten
     * before each request.
     */
    private DealerParam dealerParam;//经销商列表筛选参数
    /**
     * The four lookup lists stay null until their request succeeds with code 0, and are passed to
     * the filter dialog as they are at click time.
     */
    private List<CustomerTypeTreeApi.Bean.DataBean> dealerTypeDatas;//经销商类型列表
    private List<SaleAreaTreeApi.Bean.DataBean> saleAreaTreeList;//销售区域列表
    private List<ManagerListApi.Bean.DataBean> managerDatas;//经销商经理列表
    private List<CustomerTagApi.Bean.DataBean> tagDatas;//经销商标签列表
    /**
     * Read by getDealers when a request starts; true only when the request was triggered by the
     * adapter's load-more.
     */
    private boolean isLoadMore;//是否加载更多
    /**
     * Incremented once per getDealers call; a response is applied only if its captured number
     * still equals this field.
     */
    private int dealerRequestSeq;
    /**
     * 1-based page number; load-more increments it before requesting and a failed load-more
     * decrements it so the same page is asked for again.
     */
    private int pageIndex;//当前页数
    private int pageSize;//每页加载的条数
    /**
     * Number of rows shown so far, compared with the server's totalItems to decide whether more
     * pages exist.
     */
    private int totalCount;//当前已加载条数
    private DealerRvAdapter dealerRvAdapter;
    private EditText etSearchDealer;
    private double latitude;//纬度
    private double longitude;//经度
    /**
     * Current filter set; the search box, the filter dialog and initData all write it, and
     * getDealers sends it as the request's param.
     */
    private DealerParam.ParamBean paramBean;//经销商列表筛选的参数

    @Override
    public View _onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dealer, container, false);
        // Registered here and unregistered in onDestroy, so string events can trigger a reload
        // while the fragment exists.
        EventBus.getDefault().register(this);
        refreshDealer = (SwipeRefreshLayout) view.findViewById(R.id.refresh_dealer);
        rvDealer = view.findViewById(R.id.rv_dealer);
        lltNoData = view.findViewById(R.id.llt_no_data_dealer);
        etSearchDealer = view.findViewById(R.id.et_search_dealer);
        ImageView ivMap = view.findViewById(R.id.iv_map_dealer);
        view.findViewById(R.id.iv_filter_dealer).setOnClickListener(this);
        //按钮权限中包含"34"时才显示地图按钮
        String ids = MMKV.defaultMMKV().decodeString("DEALER_BTN", "");
        // The stored value is a comma-separated list; the map button stays hidden unless one token
        // equals the checked value exactly, e.g. "12,34" shows it, "340" does not.
        if (!TextUtils.isEmpty(ids)) {
            String[] split = ids.split(",");
            for (int i = 0; i < split.length; i++) {
                if ("34".equals(split[i])) {
                    ivMap.setVisibility(View.VISIBLE);
                    ivMap.setOnClickListener(this);
                }
            }
        }
        return view;
    }

    /**
     * The three arguments are read back in initData, so the fragment should be created through
     * this method.
     */
    public static DealerFragment newInstance(String type, double latitude, double longitude) {
        DealerFragment fragment = new DealerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putDouble("latitude", latitude);
        bundle.putDouble("longitude", longitude);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        // type is captured by the item click listener and forwarded unchanged to the detail
        // screen.
        String type = arguments.getString("type");
        latitude = arguments.getDouble("latitude");
        longitude = arguments.getDouble("longitude");
        rvDealer.setLayoutManager(new LinearLayoutManager(getContext()));
        dealerParam = new DealerParam();
        // Page size is fixed at 20 for all list requests from this screen.
        pageIndex = 1;
        pageSize = 20;
        // Initial filter values sent with the first list request; latitude and longitude come from
        // the creation arguments.
        paramBean = new DealerParam.ParamBean();
        paramBean.setDealerName("");
        paramBean.setTimeType(0);
        paramBean.setStartTime("");
        paramBean.setEndTime("");
        paramBean.setCustomerTypeId(0);
        paramBean.setSalesAreaId(0);
        paramBean.setManagerId("0");
        paramBean.setIsRebate(-1);
        paramBean.setLat(latitude);
        paramBean.setLon(longitude);
        // Created empty; rows arrive through setNewInstance for page 1 and addData for later
        // pages.
        dealerRvAdapter = new DealerRvAdapter(null);
        //下拉刷新
        refreshDealer.setColorSchemeColors(Color.rgb(47, 223, 189));
        refreshDealer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh always restarts from page 1 with the current filters and
                // search text.
                isLoadMore = false;
                pageIndex = 1;
                getDealers();
            }
        });
        rvDealer.setAdapter(dealerRvAdapter);
        dealerRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Ignores taps arriving too quickly after the previous one, so one tap does not
                // open the detail screen twice.
                if (!BtnFastClickUtils.isFastClick()) {
                    DealerListApi.Bean.DataBean.PageListBean item = (DealerListApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                    startActivity(new Intent(getContext(), DealerDetailActivity.class)
                            .putExtra("type", type)
                            .putExtra("dealerId", item.getDealerId())
                    );
                }
            }
        });
        // The child click listener only fires for view ids registered here.
        dealerRvAdapter.addChildClickViewIds(R.id.tv_qr_code_dealer_item);
        dealerRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (!BtnFastClickUtils.isFastClick()) {
                    switch (view.getId()) {
                        case R.id.tv_qr_code_dealer_item:
                            DealerListApi.Bean.DataBean.PageListBean item = (DealerListApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                            if (item != null) {
                                String dealerId = item.getDealerId();
                                String dealerName = item.getDealerName();
                                // The list row gives no address, so the dialog gets an empty one.
                                showQrCode(dealerId, dealerName, "");
                            }
                            break;
                    }
                }
            }
        });
        //加载更多
        dealerRvAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number advances before the request; getDealers rolls it back if this
                // page fails.
                isLoadMore = true;
                pageIndex++;
                getDealers();
            }
        });
        //请求经销商列表
        getDealers();
        //请求经销商类型列表
        getDealerType();
        //搜索
        etSearchDealer.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action reloads, but returning true consumes every editor action
                // this box receives.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //键盘收起
                    KeyboardUtils.hideSoftInput(etSearchDealer);
                    //请求搜索的经销商数据
                    String dealerName = etSearchDealer.getText().toString().trim();
                    // Storing the trimmed name in paramBean keeps it for later pages, refreshes
                    // and events until the next search.
                    paramBean.setDealerName(dealerName);
                    isLoadMore = false;
                    pageIndex = 1;
                    getDealers();
                }
                return true;
            }
        });
        //搜索框文本改变监听
        etSearchDealer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //获取销售区域树形数据
        getSalesArea();
        //获取经销商经理数据
        getManager();
        //获取经销商标签数据
        getDealerTag();
    }

    /**
     * 获取经销商标签数据
     */
    private void getDealerTag() {
        // Fetches dealer tags; on code 0 they replace tagDatas, otherwise the server message is
        // shown and the old value stays.
        EasyHttp.post(this)
                .api(new CustomerTagApi())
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
     * Builds the QR content from a fixed prefix plus the dealer id, renders it at 600 pixels with
     * the app logo in the middle and shows it in a dialog; any exception from rendering is
     * rethrown unchecked.
     */
    private void showQrCode(String id, String title, String dealerAddress) {
        // 生成二维码的字符串
        String s = "https://app.example/jxb?dynamicType=1&dealerId=" + id + "&config=pro";
        // logo小图
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo);
        // 生成二维码
        try {
            Bitmap bitmap = ScannerUtils.createQRCode(s, 600, logo);
            new ShowDealerQrcodeDialog(getContext(), bitmap, title, dealerAddress, "扫一扫新建拜访任务").show();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 获取销售区域树形数据
     */
    private void getSalesArea() {
        // The sales-area request sends a freshly built parameter object with its default field
        // values.
        SaleAreaTreeParam saleAreaTreeParam = new SaleAreaTreeParam();
        String json = new Gson().toJson(saleAreaTreeParam);
        EasyHttp.post(this)
                .api(new SaleAreaTreeApi())
                .json(json)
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
     * 获取经销商经理数据
     */
    private void getManager() {
        EasyHttp.post(this)
                .api(new ManagerListApi())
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
     * 获取经销商类型列表
     */
    private void getDealerType() {
        CustomerTypeTreeParam param = new CustomerTypeTreeParam();
        // Fixed range value and an empty name filter, so the whole type tree for that range is
        // requested.
        param.setCustomerRange(2);
        param.setCustomerTypeName("");
        String json = new Gson().toJson(param);
        EasyHttp.post(this)
                .api(new CustomerTypeTreeApi())
                .json(json)
                .request(new HttpCallbackProxy<CustomerTypeTreeApi.Bean>(this) {

                    @Override
                    public void onHttpSuccess(CustomerTypeTreeApi.Bean result) {
                        super.onHttpSuccess(result);
                        // Code 2 sends the user to the re-login flow; this and getDealers are the
                        // only requests here that handle it.
                        switch (result.getCode()) {
                            case 0:
                                dealerTypeDatas = result.getData();
                                break;
                            case 2:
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
                        LogUtils.d("获取经销商类型失败");
                    }
                });
    }

    /**
     * 获取经销商列表
     */
    private void getDealers() {
        // Copies the current page and filter into the shared body just before serializing it, so
        // later field changes do not affect this request.
        dealerParam.setPageIndex(pageIndex);
        dealerParam.setPageSize(pageSize);
        dealerParam.setParam(paramBean);
        // Snapshots taken here let the callbacks tell whether a newer request has started and what
        // kind this one was, even if isLoadMore is changed by a later user action before the
        // response arrives.
        final int seq = ++dealerRequestSeq;
        final boolean loadMore = isLoadMore;
        String json = new Gson().toJson(dealerParam);
        EasyHttp.post(this)
                .api(new DealerListApi())
                .json(json)
                .request(new HttpCallbackProxy<DealerListApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(DealerListApi.Bean result) {
                        // The spinner is stopped before the staleness check, so even an outdated
                        // response ends the refresh animation.
                        refreshDealer.setRefreshing(false);
                        super.onHttpSuccess(result);
                        // A response from an older request is dropped, e.g. a search started while
                        // page 3 loads makes the page-3 result arrive with seq 3 while the field
                        // is 4.
                        if (result == null || seq != dealerRequestSeq) {
                            return;
                        }
                        // A load-more page with a non-zero code or no data is treated as failed:
                        // the page number goes back so the next load-more asks for the same page.
                        if (loadMore && (result.getCode() != 0 || result.getData() == null)) {
                            //失败的页下次重试时重新请求
                            pageIndex--;
                            dealerRvAdapter.getLoadMoreModule().loadMoreFail();
                        }
                        // The code switch still runs after a rollback, so a failed load-more also
                        // shows the message or starts re-login.
                        switch (result.getCode()) {
                            case 0:
                                DealerListApi.Bean.DataBean data = result.getData();
                                if (data != null) {
                                    int totalItems = data.getTotalItems();
                                    List<DealerListApi.Bean.DataBean.PageListBean> pageList = data.getPageList();
                                    if (loadMore) {
                                        // Worked example with 45 items: page 1 shows 20 and
                                        // enables load-more, page 2 brings the count to 40 and
                                        // completes, page 3 returns 5 rows, fewer than 20, and
                                        // ends loading.
                                        totalCount += pageList.size();
                                        dealerRvAdapter.addData(pageList);
                                        // A short page ends loading even if totalItems claims
                                        // more, and a full page ends it once the count reaches
                                        // totalItems.
                                        if (pageList.size() < pageSize) {
                                            dealerRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                        } else if (totalCount >= totalItems) {
                                            dealerRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                        } else {
                                            dealerRvAdapter.getLoadMoreModule().loadMoreComplete();
                                        }
                                    } else {
                                        // A page-1 response resets the count; an empty result
                                        // swaps the list for the no-data view, which also hides
                                        // the pull-to-refresh container.
                                        totalCount = pageList.size();
                                        if (totalCount == 0) {
                                            lltNoData.setVisibility(View.VISIBLE);
                                            refreshDealer.setVisibility(View.GONE);
                                        } else {
                                            lltNoData.setVisibility(View.GONE);
                                            refreshDealer.setVisibility(View.VISIBLE);
                                            // Replaces all rows, so results from an earlier search
                                            // or filter do not remain.
                                            dealerRvAdapter.setNewInstance(pageList);
                                            // Load-more is enabled only when the first page is
                                            // smaller than the server total; otherwise the
                                            // end-of-list state is shown at once.
                                            if (pageList.size() < totalItems) {
                                                dealerRvAdapter.getLoadMoreModule().setEnableLoadMore(true);
                                            } else {
                                                dealerRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                            }
                                        }
                                    }
                                }
                                break;
                            case 2:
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
                        refreshDealer.setRefreshing(false);
                        // Network failures roll back the page only for the newest load-more
                        // request, so an outdated failure cannot shift the current page number.
                        if (loadMore && seq == dealerRequestSeq) {
                            //失败的页下次重试时重新请求
                            pageIndex--;
                            dealerRvAdapter.getLoadMoreModule().loadMoreFail();
                        }
                        LogUtils.d("获取经销商失败");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (!BtnFastClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.iv_filter_dealer:
                    // The dialog gets the lookup lists as they are now, which may still be null if
                    // their requests have not succeeded, and the current paramBean.
                    DealerFilterDialog filterDialog = new DealerFilterDialog(getContext(), dealerTypeDatas, saleAreaTreeList, managerDatas, paramBean, tagDatas);
                    filterDialog.show();
                    filterDialog.setOnClickListener(new DealerFilterDialog.DialogClickListener() {
                        @Override
                        public void onClickReset(DealerParam.ParamBean bean) {
                            // The dialog's bean replaces the filter set, but the search text
                            // currently in the box is copied in so filtering does not drop the
                            // name search.
                            String dealerName = etSearchDealer.getText().toString();
                            paramBean = bean;
                            paramBean.setDealerName(dealerName);
                            pageIndex = 1;
                            isLoadMore = false;
                            getDealers();
                            filterDialog.dismiss();
                        }

                        @Override
                        public void onClickConfirm(DealerParam.ParamBean bean) {
                            String dealerName = etSearchDealer.getText().toString();
                            paramBean = bean;
                            paramBean.setDealerName(dealerName);
                            pageIndex = 1;
                            isLoadMore = false;
                            getDealers();
                            filterDialog.dismiss();
                        }
                    });
                    break;
                case R.id.iv_map_dealer:
                    // The target activity receives a fixed type string rather than the type passed
                    // to this fragment.
                    startActivity(new Intent(getContext(), MapCustomerDistributeActivity.class)
                            .putExtra("type", "经销商")
                    );
                    break;
            }
        }
    }

    /**
     * Runs on the main thread; only the two named events trigger a reload from page 1, any other
     * string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if (!TextUtils.isEmpty(event)) {
            if ("refreshDealerList".equals(event) || "DealerAddressUpdate".equals(event)) {
                //请求数据
                isLoadMore = false;
                pageIndex = 1;
                getDealers();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in _onCreateView.
        EventBus.getDefault().unregister(this);
    }

}
