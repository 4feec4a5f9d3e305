/*
 * Shows a paged, searchable and filterable list of dealers and opens DealerMainActivity for the
 * one the user taps. getDealers posts the page number, page size and the filter bean paramBean as
 * JSON. It either replaces the list or appends to it, depending on isLoadMore as it was when the
 * request was sent. Refresh, search and the filter dialog reset pageIndex to 1 and isLoadMore to
 * false before calling getDealers, while load-more moves to the next page. Four lookup requests
 * started in onCreate fill the lists that the filter dialog is built from. A row's QR view opens a
 * dialog with a QR code built from that dealer's id.
 */
package com.brisavia.jxb.activity.dealer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.hjq.http.request.PostRequest;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.adapter.DealerForOrderRvAdapter;
import com.brisavia.jxb.api.CustomerTagApi;
import com.brisavia.jxb.api.CustomerTypeTreeApi;
import com.brisavia.jxb.api.DealerForOrderApi;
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

/**
 * 选择经销商下单
 */
public class SelectDealerToBuyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Swipe container around the list. When the first page comes back with no rows, it is hidden
     * and lltNoData is shown instead.
     */
    private SwipeRefreshLayout refreshDealer;
    private RecyclerView rvDealer;
    private LinearLayout lltNoData;
    private EditText etSearchDealer;
    //Adapter
    private DealerForOrderRvAdapter dealerRvAdapter;



    /**
     * Set to 1 by refresh, search and filter, and incremented before a load-more request. It is
     * stepped back when that request fails, so the next load-more asks for the same page again.
     */
    private int pageIndex; //当前页码
    /**
     * Rows shown so far. A refresh resets it to the size of the first page and each appended page
     * adds to it. It is compared with the server's totalItems to decide whether more pages remain.
     */
    private int totalCount;//已加载的条数
    private int pageSize;
    /**
     * Mode of the latest request. getDealers copies it at send time so that a response arriving
     * after the mode changed can be recognised and dropped.
     */
    private boolean isLoadMore; //是否上拉加载更多，默认false
    /**
     * These four lookup lists stay null until their requests succeed. The filter dialog receives
     * whatever they hold at the moment it is opened.
     */
    private List<CustomerTagApi.Bean.DataBean> tagDatas;//经销商标签
    private List<CustomerTypeTreeApi.Bean.DataBean> dealerTypeDatas;//经销商类型
    private List<ManagerListApi.Bean.DataBean> managerDatas; //客户经理
    private List<SaleAreaTreeApi.Bean.DataBean> saleAreaTreeList;//销售区域
    /**
     * Request body: page number and size plus paramBean. paramBean holds the filter criteria
     * carried across requests, and a confirmed filter dialog replaces it.
     */
    private DealerParam dealerParam;
    private DealerParam.ParamBean paramBean;
    /**
     * Read from the launching intent, defaulting to 0.0 when the extra is absent, and sent with
     * every list request through paramBean.
     */
    private double latitude; //纬度
    private double longitude;//经度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_dealer_to_buy);

        initImmersionBar();
        // initView must run before initData, because initData uses the views it looks up.
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back_select_dealer).setOnClickListener(this);
        refreshDealer = findViewById(R.id.refresh_dealer);
        rvDealer = findViewById(R.id.rv_dealer);
        lltNoData = findViewById(R.id.llt_no_data_dealer);
        etSearchDealer = findViewById(R.id.et_search_dealer);
        findViewById(R.id.iv_filter_dealer).setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        intent.getStringExtra("type");
        latitude = intent.getDoubleExtra("latitude",0.00);
        longitude = intent.getDoubleExtra("longitude", 0.00);
        rvDealer.setLayoutManager(new LinearLayoutManager(this));
        dealerParam = new DealerParam();
        pageIndex = 1;
        pageSize = 20;
        // Defaults sent with the first request: empty name and times, zero type and area ids,
        // managerId as the string "0", and isRebate -1.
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
        // Starts empty; the first successful refresh response fills it with setNewInstance.
        dealerRvAdapter = new DealerForOrderRvAdapter(null);

        refreshDealer.setColorSchemeColors(Color.rgb(47, 223, 189));
        refreshDealer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新
                isLoadMore = false;
                // Page 1 with isLoadMore false makes the response replace the current rows instead
                // of appending.
                pageIndex = 1;
                getDealers();
            }
        });
        rvDealer.setAdapter(dealerRvAdapter);

        dealerRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Debounces repeated taps so only one detail screen is opened.
                if(!BtnFastClickUtils.isFastClick()){
                    //跳转到经销商详情
                    DealerForOrderApi.Bean.DataBean.PageListBean item = (DealerForOrderApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                    // The dealer id arrives as a string, is parsed to an int, and is stored in the
                    // default MMKV under "DEALER_ID" for the next screen. finish() then removes
                    // this picker from the back stack.
                    MMKV.defaultMMKV().encode("DEALER_ID", Integer.parseInt(item.getDealerId()));
                    startActivity(new Intent(SelectDealerToBuyActivity.this, DealerMainActivity.class));
                    finish();
                }
            }
        });

        // The adapter delivers child clicks only for registered view ids, so the QR view must be
        // registered here for the listener below to fire.
        dealerRvAdapter.addChildClickViewIds(R.id.tv_qr_code_dealer_item);
        dealerRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (!BtnFastClickUtils.isFastClick()) {
                    if (view.getId() == R.id.tv_qr_code_dealer_item) {
                        DealerForOrderApi.Bean.DataBean.PageListBean pageListBean = (DealerForOrderApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                        if(pageListBean != null){
                            String dealerId = pageListBean.getDealerId();
                            String dealerName = pageListBean.getDealerName();
                            // The third argument ends up as the area text in the QR dialog, so
                            // that line is shown empty.
                            String dealerAddress = "";
                            showQrCode(dealerId,dealerName, dealerAddress);

                        }
                    }
                }
            }
        });

        dealerRvAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //上拉加载更多
                isLoadMore = true;
                // The page number is advanced before the request. getDealers steps it back if this
                // load fails.
                pageIndex++;
                getDealers();
            }
        });

        // All five requests run concurrently. Only getDealers touches the list; the other four
        // only fill fields for the filter dialog.
        getDealers();
        getDealerType();
        getSalesArea();
        getManager();
        getStoreTag();

        etSearchDealer.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search applies the trimmed text as the dealer name and reloads from page 1. The
                // method returns true for every editor action, so all of them are consumed here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(etSearchDealer);
                    String dealerName = etSearchDealer.getText().toString().trim();
                    paramBean.setDealerName(dealerName);
                    isLoadMore = false;
                    pageIndex = 1;
                    getDealers();
                }
                return true;
            }
        });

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
    }

    /**
     * 获取经销商标签
     */
    private void getStoreTag() {
        // Sent without a JSON body, unlike the sales-area and customer-type requests.
        PostRequest postRequest = EasyHttp.post(this);
        postRequest.api(new CustomerTagApi())
                .request(new HttpCallbackProxy<CustomerTagApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(CustomerTagApi.Bean result) {
                        super.onHttpSuccess(result);
                        // Code 0 stores the tags; any other code only shows the server message.
                        // Code 2 is not routed to re-login here, unlike getDealerType and
                        // getDealers.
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
    private void showQrCode(String dealerId, String dealerName, String areaName) {
        // The QR bitmap is 600 pixels and encodes the dealer id. The app logo is drawn over its
        // centre.
        int size = 600;
        String content = "https://app1.qrlink.example/jxb?dynamicType=1&dealerId=" + dealerId + "&config=pro";
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo);
        try {
            // Any exception from building the code or opening the dialog is rethrown unchecked.
            Bitmap img = ScannerUtils.createQRCode(content, size, logo);
            new ShowDealerQrcodeDialog(this, img, dealerName, areaName,"扫一扫新建拜访任务").show();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 获取销售区域
     */
    private void getSalesArea() {
        // Sends a freshly constructed SaleAreaTreeParam, so only its default field values go to
        // the server.
        SaleAreaTreeParam treeParam = new SaleAreaTreeParam();
        PostRequest salesAreaPostRequest = EasyHttp.post(this);
        salesAreaPostRequest.api(new SaleAreaTreeApi()).json(new Gson().toJson(treeParam))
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
     * 获取客户经理
     */
    private void getManager() {
        PostRequest postRequest = EasyHttp.post(this);
        postRequest.api(new ManagerListApi())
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
     * 获取经销商客户类型
     */
    private void getDealerType() {
        CustomerTypeTreeParam treeParam = new CustomerTypeTreeParam();
        // The request asks for customer range 2 with an empty type-name filter.
        treeParam.setCustomerRange(2);
        treeParam.setCustomerTypeName("");
        PostRequest typeTreePostRequest = EasyHttp.post(this);
        typeTreePostRequest.api(new CustomerTypeTreeApi()).json(new Gson().toJson(treeParam))
                .request(new HttpCallbackProxy<CustomerTypeTreeApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(CustomerTypeTreeApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        if (code == 0) {
                            dealerTypeDatas = result.getData();
                        } else if (code == 2) { // Token过期
                            ReLoginUtils.needReLogin(SelectDealerToBuyActivity.this, result.getMessage());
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
     * 获取经销商列表
     */
    private void getDealers() {
        // Page, size and filters are read at send time, so any later change affects only the next
        // request.
        dealerParam.setPageIndex(pageIndex);
        dealerParam.setPageSize(pageSize);
        dealerParam.setParam(paramBean);
        String json = new Gson().toJson(dealerParam);
        // Snapshot of the mode and page for this request, compared against the live fields when
        // the response arrives.
        final boolean loadMore = isLoadMore;
        final int requestPageIndex = pageIndex;
        PostRequest dealerPostRequest = EasyHttp.post(this);
        dealerPostRequest.api(new DealerForOrderApi())
                .json(json)
                .request(new HttpCallbackProxy<DealerForOrderApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(DealerForOrderApi.Bean result) {
                        // The refresh spinner is stopped first, so it also stops for responses
                        // that are then discarded.
                        refreshDealer.setRefreshing(false);
                        super.onHttpSuccess(result);
                        // Drops null results and stale responses. For example, a refresh sets page
                        // 1 and isLoadMore false while a load-more for page 3 is still pending.
                        // When page 3 arrives, requestPageIndex 3 no longer equals pageIndex 1, so
                        // its rows are not appended onto the refreshed list.
                        if (result == null || loadMore != isLoadMore || requestPageIndex != pageIndex) {
                            return;
                        }
                        int code = result.getCode();
                        if (code == 0) {
                            //成功
                            DealerForOrderApi.Bean.DataBean bigData = result.getData();
                            if (bigData != null) {
                                int totalItems = bigData.getTotalItems();
                                List<DealerForOrderApi.Bean.DataBean.PageListBean> pageList = bigData.getPageList();
                                // loadMore is captured when this request is sent. It
                                // decides whether the page is appended to the list or replaces it.
                                if (loadMore) { //上拉操作
                                    // Appends the page and decides whether more remain. A short
                                    // page, say 18 rows when pageSize is 20, ends loading. A full
                                    // page also ends it once totalCount reaches totalItems, for
                                    // example 40 of 40. Otherwise the footer is reset for the next
                                    // load.
                                    totalCount += pageList.size();
                                    dealerRvAdapter.addData(pageList);
                                    //这个判断为了避免数据没有取整导致：单次拿到的数据(18)小于每页数据(20)时，再次
                                    // 去获取数据反而不停的显示加载更多的buging
                                    if(pageList.size() < pageSize){
                                        dealerRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                    } else{
                                        if(totalCount >= totalItems){
                                            dealerRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                        } else {
                                            dealerRvAdapter.getLoadMoreModule().loadMoreComplete();
                                        }
                                    }
                                } else { //下拉刷新，重新设置数据，防止数据混乱
                                    // Replaces the list. When no rows come back, the empty view is
                                    // shown and the list container hidden. When rows do come back,
                                    // the list is shown again.
                                    totalCount = pageList.size();
                                    if (totalCount == 0) {
                                        lltNoData.setVisibility(View.VISIBLE);
                                        refreshDealer.setVisibility(View.GONE);
                                    } else {
                                        lltNoData.setVisibility(View.GONE);
                                        refreshDealer.setVisibility(View.VISIBLE);
                                        dealerRvAdapter.setNewInstance(pageList);
                                        // A first page smaller than the total, for example 20 of
                                        // 35, re-enables load-more. A complete result such as 12
                                        // of 12 marks the end so the footer never asks for page 2.
                                        if(pageList.size() < totalItems){  //和总条数进行比较
                                            dealerRvAdapter.getLoadMoreModule().setEnableLoadMore(true);//每次下拉刷新重置为true
                                        }else{
                                            dealerRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                        }
                                    }
                                }

                            }
                        } else if (code == 2) { // Token过期
                            // Token-expired code: the server message goes to ReLoginUtils.
                            ReLoginUtils.needReLogin(SelectDealerToBuyActivity.this, result.getMessage());
                        } else {
                            Toaster.show(result.getMessage());
                        }
                        // Server-side failure of a load-more, either a non-zero code or no data.
                        // Example: page 3 returns an error code, pageIndex goes back to 2, and the
                        // footer shows a retry that asks for page 3 again.
                        if (loadMore && (code != 0 || result.getData() == null)) {
                            pageIndex--;
                            dealerRvAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        refreshDealer.setRefreshing(false);
                        // Network failure is rolled back only if this request is still the current
                        // load-more. Otherwise a newer refresh or load has already moved
                        // pageIndex.
                        if(loadMore && isLoadMore && requestPageIndex == pageIndex){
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
                case R.id.iv_back_select_dealer:
                    finish();
                    break;
                case R.id.iv_filter_dealer:
                    // Built with the current lookup lists and the current paramBean, so the dialog
                    // starts from the filters now in effect.
                    DealerFilterDialog filterDialog = new DealerFilterDialog(this, dealerTypeDatas, saleAreaTreeList, managerDatas, paramBean, tagDatas);
                    filterDialog.setOnClickListener(new DealerFilterDialog.DialogClickListener() {
                        @Override
                        public void onClickReset(DealerParam.ParamBean bean) {
                            // Reset is handled exactly like confirm, using whatever bean the
                            // dialog supplies.
                            onClickConfirm(bean);
                        }

                        @Override
                        public void onClickConfirm(DealerParam.ParamBean bean) {
                            paramBean = bean;
                            // The search box text overrides the name in the bean returned by the
                            // dialog, so search and filters apply together.
                            paramBean.setDealerName(etSearchDealer.getText().toString().trim());
                            pageIndex = 1;
                            isLoadMore = false;
                            getDealers();
                            // Dismissed after the request has been sent with the new criteria.
                            filterDialog.dismiss();
                        }
                    });
                    filterDialog.show();
                    break;
                default:
                    break;
            }
        }
    }
}
