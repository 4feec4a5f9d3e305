/*
 * Lets the user pick customer rows for a plan from a paged server list, set each row's actual
 * applied amount and remark, and return the checked rows to the caller. onCreate binds the views
 * first. initData then reads the plan id and the earlier selection from the intent, builds the
 * shared query in paramBean, and starts the first page request together with the dealer and
 * store-type lookups; the paid-items lookup follows. Search, pull-to-refresh, the filter dialog
 * and load-more all edit paramBean or pageIndex and call getData, whose isLoadMore flag decides
 * whether a response replaces or extends the adapter list. The filter dialog opens only once paid
 * items and dealers have loaded, and the confirm button checks the selected rows before finishing
 * with result code 211.
 */
package com.brisavia.jxb.activity.marketingcosts;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.adapter.SelectCustomerRvAdapter;
import com.brisavia.jxb.api.CustomerTypeTreeApi;
import com.brisavia.jxb.api.DealerListApi;
import com.brisavia.jxb.api.PaidItemsApi;
import com.brisavia.jxb.api.SelectCustomerApi;
import com.brisavia.jxb.bean.ActivityFilterParam;
import com.brisavia.jxb.bean.CustomerTypeTreeParam;
import com.brisavia.jxb.bean.DealerParam;
import com.brisavia.jxb.bean.SelectCustomerParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.brisavia.jxb.view.CancellationApplySelectCustomerFilterDialog;
import com.brisavia.jxb.view.ChangeCountDialog;
import com.brisavia.jxb.view.InputRemarkDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CancellationApplySelectCustomerActivity extends BaseActivity implements View.OnClickListener {

    private SwipeRefreshLayout refreshSelectCustomer;
    private RecyclerView rvSelectCustomer;
    private LinearLayout lltNoData;
    /**
     * Rows loaded across all pages since the last fresh load: set to the first page's size on
     * replace, grown by each appended page, then compared with the server's totalItems.
     */
    private int totalCount;
    /**
     * Dealer list from getDealer; it stays null until that request succeeds with data, and while
     * null the filter dialog will not open.
     */
    private List<DealerListApi.Bean.DataBean.PageListBean> dealerDatas;
    /**
     * Request envelope reused by every getData call; its page fields and criteria are reassigned
     * before each serialization.
     */
    private SelectCustomerParam param;
    /**
     * True while the pending getData call came from load-more, so its response is appended and a
     * failure steps pageIndex back; every other trigger sets it false.
     */
    private boolean isLoadMore;
    /**
     * 1-based page number sent with the next request.
     */
    private int pageIndex;
    private int pageSize;
    private SelectCustomerRvAdapter customerRvAdapter;
    /**
     * Shared query criteria (plan id, search text, filter fields); the filter dialog receives this
     * same object, and the search and filter callbacks edit it in place.
     */
    private SelectCustomerParam.ParamBean paramBean;
    /**
     * Earlier selection passed in by the caller; a fresh first page checks any row whose shopId
     * matches one of these.
     */
    private List<SelectCustomerApi.Bean.DataBean.PageListBean> customerList;
    /**
     * Store type tree from getStoreType; it may still be null when the filter dialog opens,
     * because only paid items and dealers are checked there.
     */
    private List<CustomerTypeTreeApi.Bean.DataBean> storeTypeDatas;
    /**
     * Paid item choices from getPaidItemsListFilter; the filter dialog refuses to open while this
     * is null or empty.
     */
    private List<PaidItemsApi.Bean.DataBean> paidItemsDatas;
    /**
     * Select-all label whose text doubles as the toggle state read in onClick.
     */
    private TextView tvSelectAllOrNotSelelct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancellation_apply_select_customer);
        initImmersionBar();
        // Views are bound before initData because initData attaches the adapter and refresh
        // listener to them and starts the first request.
        initView();
        initData();
        // The paid-items lookup runs on its own; the filter button only works once it has returned
        // items.
        getPaidItemsListFilter();
    }

    /**
     * Binds the views and routes the filter, select-all, back and confirm clicks to onClick; the
     * search box has its own editor listener.
     */
    private void initView() {
        refreshSelectCustomer = (SwipeRefreshLayout) findViewById(R.id.refresh_select_customer);
        rvSelectCustomer = (RecyclerView) findViewById(R.id.rv_select_customer);
        lltNoData = (LinearLayout) findViewById(R.id.llt_no_data_select_customer);
        View ivFilterCancellationApplySelectCustomer = findViewById(R.id.iv_filter_cancellation_apply_select_customer);
        ivFilterCancellationApplySelectCustomer.setOnClickListener(this);
        View lltSelectAllCustomer = findViewById(R.id.llt_select_all_customer);
        lltSelectAllCustomer.setOnClickListener(this);
        tvSelectAllOrNotSelelct = (TextView) findViewById(R.id.tv_select_all_or_not_selelct);
        EditText etSearchCustomer = (EditText) findViewById(R.id.et_search_customer);
        View ivBackSelectCustomer = findViewById(R.id.iv_back_select_customer);
        ivBackSelectCustomer.setOnClickListener(this);
        View btnConfirmSelectCustomer = findViewById(R.id.btn_confirm_select_customer);
        btnConfirmSelectCustomer.setOnClickListener(this);

        etSearchCustomer.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search restarts from page 1 and replaces the list.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {// 判断是否是“搜索”
                    //隐藏软件盘
                    KeyboardUtils.hideSoftInput(etSearchCustomer);
                    // The trimmed text becomes the shop name criterion; an empty box clears only
                    // the name, while filters set through the dialog stay in paramBean.
                    String keyWord = etSearchCustomer.getText().toString().trim();
                    paramBean.setShopName(keyWord);
                    isLoadMore = false;
                    pageIndex = 1;
                    getData();
                }
                // Returning true consumes every editor action, so actions other than search do
                // nothing.
                return true;
            }
        });
    }

    /**
     * Builds the default query and list wiring, then starts the first page and the dealer and
     * store-type lookups; it needs the views from initView.
     */
    private void initData() {
        Intent intent = getIntent();
        // A missing planId extra falls back to 0.
        int planId = intent.getIntExtra("planId", 0);
        // The earlier selection is used only to pre-check matching rows when a first page loads.
        customerList = (List<SelectCustomerApi.Bean.DataBean.PageListBean>) intent.getSerializableExtra("customerList");
        //初始化rv
        rvSelectCustomer.setLayoutManager(new LinearLayoutManager(this));
        //初始化参数
        param = new SelectCustomerParam();
        // Pages hold 10 rows starting from page 1; getData compares each returned page size with
        // pageSize to detect the last page.
        pageIndex = 1;
        pageSize = 10;
        // The first request carries only the plan id, empty shop code and name, and an empty
        // dealer id list.
        paramBean = new SelectCustomerParam.ParamBean();
        paramBean.setPlanId(planId);
        paramBean.setShopCode("");
        paramBean.setShopName("");
        paramBean.setDealerIds(new ArrayList<>());
        //初始化adapter
        customerRvAdapter = new SelectCustomerRvAdapter(null);
        //设置刷新组件
        refreshSelectCustomer.setColorSchemeColors(Color.rgb(47, 223, 189));
        refreshSelectCustomer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1 with the current criteria and replaces the list.
                isLoadMore = false;
                pageIndex = 1;
                getData();
            }
        });
        rvSelectCustomer.setAdapter(customerRvAdapter);

        //设置点击事件
        customerRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Row taps are only debounced; checking a row happens through its check icon child
                // view.
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }

            }
        });
        // Only these three child views raise child-click events: the check icon, the amount field
        // and the remark field.
        customerRvAdapter.addChildClickViewIds(R.id.iv_check_select_customer_item, R.id.tv_sjsq_select_customer_item, R.id.tv_remark_select_customer_item);
        customerRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }
                // The item is the row object held by the adapter, so edits to it persist in the
                // list that the confirm button reads later.
                SelectCustomerApi.Bean.DataBean.PageListBean customerBean = (SelectCustomerApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_check_select_customer_item:
                        // Flips the row's checked flag and redraws only that row.
                        if (customerBean.isCheck()) {
                            customerBean.setCheck(false);
                        } else {
                            customerBean.setCheck(true);
                        }
                        adapter.notifyItemChanged(position);
                        break;
                    case R.id.tv_sjsq_select_customer_item:
                        // The dialog is prefilled with the saved amount, or with the target amount
                        // when none is saved or the saved value is the string "0"; a row with
                        // target 500 and no saved amount opens showing its target.
                        String sjsqAmount = customerBean.getSjsqAmount();
                        if (TextUtils.isEmpty(sjsqAmount) || "0".equals(sjsqAmount)) {
                            sjsqAmount = customerBean.getTargetAmount() + "";
                        }
                        ChangeCountDialog changeCountDialog = new ChangeCountDialog(CancellationApplySelectCustomerActivity.this, sjsqAmount, "输入实际申请金额");
                        // Copied into an effectively final local so the anonymous listener can
                        // read it.
                        String finalSjsqAmount = sjsqAmount;
                        changeCountDialog.setOnChangeCountClickListener(new ChangeCountDialog.OnChangeCountClickListener() {
                            @Override
                            public void onConfirm(String inputCount) {
                                // An empty entry shows a toast and leaves the dialog open.
                                if (TextUtils.isEmpty(inputCount)) {
                                    Toaster.showLong("请输入金额");
                                } else {
                                    double newAmount = Double.parseDouble(inputCount);
                                    // The cap is the row's target amount. With a target of 500
                                    // and an earlier entry of 300, the cap is 500.
                                    if (!TextUtils.isEmpty(finalSjsqAmount)) {
                                        double oldAmount = customerBean.getTargetAmount();
                                        if (newAmount > oldAmount) {
                                            Toaster.showLong("输入的金额不能大于预算金额");
                                            return;
                                        }
                                    }
                                    // The raw input string is stored, not the parsed number;
                                    // entering 300 against a target of 500 keeps "300" on the row
                                    // and closes the dialog.
                                    customerBean.setSjsqAmount(inputCount);
                                    customerRvAdapter.notifyDataSetChanged();
                                    changeCountDialog.cancelDialog();
                                }
                            }
                        });
                        changeCountDialog.showDialog();
                        // Clearing these flags lets the dialog's input take focus and bring up the
                        // soft keyboard; the keyboard starts hidden and the window resizes when it
                        // appears.
                        changeCountDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        changeCountDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        break;
                    case R.id.tv_remark_select_customer_item:
                        // The remark dialog opens with the row's current remark; any confirmed
                        // text, empty included, replaces it.
                        String sjsqRemarks = customerBean.getSjsqRemarks();
                        InputRemarkDialog inputRemarkDialog = new InputRemarkDialog(CancellationApplySelectCustomerActivity.this, sjsqRemarks);
                        inputRemarkDialog.setOnChangeCountClickListener(new InputRemarkDialog.OnChangeCountClickListener() {
                            @Override
                            public void onConfirm(String inputRemark) {
                                customerBean.setSjsqRemarks(inputRemark);
                                customerRvAdapter.notifyDataSetChanged();
                                inputRemarkDialog.cancelDialog();
                            }
                        });
                        inputRemarkDialog.showDialog();
                        inputRemarkDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        inputRemarkDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        break;
                }
            }
        });

        //设置加载更多监听
        customerRvAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more advances the page and appends results. A failed request steps
                // pageIndex back.
                isLoadMore = true;
                pageIndex++;
                getData();
            }
        });

        // First page request; the dealer and store-type lookups run alongside it and fill the
        // lists the filter dialog needs.
        getData();
        getDealer();
        getStoreType();

    }

    //获取门店类型
    private void getStoreType() {
        // Requests the store type tree with customerRange 1 and no name filter; on code 0 the tree
        // is kept for the filter dialog, any other code is shown as a toast, and a transport
        // failure is only logged.
        CustomerTypeTreeParam param=new CustomerTypeTreeParam();
        param.setCustomerRange(1);
        param.setCustomerTypeName("");
        EasyHttp.post(this)
                .api(new CustomerTypeTreeApi())
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<CustomerTypeTreeApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(CustomerTypeTreeApi.Bean result) {
                        super.onHttpSuccess(result);
                        if (result.getCode() == 0) {
                            storeTypeDatas = result.getData();
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取门店类型失败");
                    }
                });
    }

    //获取费用陈列条件
    private void getPaidItemsListFilter() {
        // Requests paid items for the marketingCost group with id 0, state -1 and empty name and
        // time bounds, sent exactly as set here.
        ActivityFilterParam param = new ActivityFilterParam();
        param.setId(0);
        param.setPaidItemsName("");
        param.setState(-1);
        param.setCreateTimeStart("");
        param.setCreateTimeEnd("");
        EasyHttp.post(this)
                .api(new PaidItemsApi("marketingCost"))
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<PaidItemsApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(PaidItemsApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        if (code == 0) {
                            paidItemsDatas = result.getData();
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(CancellationApplySelectCustomerActivity.this, result.getMessage());
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取费用陈列的筛选条件失败");
                    }
                });
    }

    /**
     * Sends the current page number, page size and criteria as one JSON body; the response handler
     * branches on isLoadMore, so callers set that flag and pageIndex before calling.
     */
    private void getData() {
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);
        param.setParam(paramBean);
        String jsonStr = new Gson().toJson(param);
        EasyHttp.post(this)
                .api(new SelectCustomerApi())
                .json(jsonStr)
                .request(new HttpCallbackProxy<SelectCustomerApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(SelectCustomerApi.Bean result) {
                        // The refresh spinner is stopped before the early returns, so a null
                        // result or null data still ends it.
                        refreshSelectCustomer.setRefreshing(false);
                        super.onHttpSuccess(result);
                        if (result == null) {
                            return;
                        }
                        int code = result.getCode();
                        if (code == 0) {
                            SelectCustomerApi.Bean.DataBean data = result.getData();
                            if (data == null) {
                                return;
                            }
                            int totalItems = data.getTotalItems();
                            List<SelectCustomerApi.Bean.DataBean.PageListBean> pageList = data.getPageList();
                            if (isLoadMore) {
                                totalCount += pageList.size();
                                customerRvAdapter.addData(pageList);
                                // Paging ends when a page comes back short or the loaded rows
                                // reach totalItems. With totalItems 23 and pageSize 10, page 2
                                // brings 10 rows and totalCount becomes 20, which is below 23, so
                                // loading continues; page 3 brings 3 rows, fewer than 10, so
                                // loading ends.
                                if (pageList.size() < pageSize) {
                                    ///不是满页，全部加载完毕
                                    customerRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                } else {
                                    if (totalCount >= totalItems) {
                                        customerRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                    } else {
                                        customerRvAdapter.getLoadMoreModule().loadMoreComplete();
                                    }
                                }
                            } else {
                                // A fresh load resets totalCount to this page's size; zero rows
                                // swaps the list for the empty-state view.
                                totalCount = pageList.size();
                                if (totalCount == 0) {
                                    //暂无数据
                                    lltNoData.setVisibility(View.VISIBLE);
                                    refreshSelectCustomer.setVisibility(View.GONE);
                                } else {
                                    lltNoData.setVisibility(View.GONE);
                                    refreshSelectCustomer.setVisibility(View.VISIBLE);
                                    // Pre-checks rows whose shopId appears in the caller's
                                    // selection; this runs only on fresh loads, so rows appended
                                    // by load-more are not matched against it.
                                    if (customerList.size() > 0) {
                                        for (int i = 0; i < customerList.size(); i++) {
                                            int shopId = customerList.get(i).getShopId();
                                            for (int j = 0; j < pageList.size(); j++) {
                                                SelectCustomerApi.Bean.DataBean.PageListBean pageListBean = pageList.get(j);
                                                if (shopId == pageListBean.getShopId()) {
                                                    pageListBean.setCheck(true);
                                                }
                                            }
                                        }
                                    }
                                    customerRvAdapter.setNewInstance(pageList);
                                    // More pages are allowed only when this first page holds fewer
                                    // rows than totalItems; with totalItems 8, all 8 rows fit on
                                    // the page and load-more is ended at once.
                                    if (pageList.size() < totalItems) {
                                        customerRvAdapter.getLoadMoreModule().setEnableLoadMore(true);
                                    } else {
                                        //一页之内，无需加载
                                        customerRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                    }
                                }
                            }
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(CancellationApplySelectCustomerActivity.this, result.getMessage());
                        } else {
                            Toaster.show(result.getMessage());
                        }
                        // Any non-zero code during a load-more step rolls pageIndex back and marks
                        // the load as failed, so the next load-more asks for the same page again.
                        if (code != 0 && isLoadMore) {
                            pageIndex--;
                            customerRvAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        refreshSelectCustomer.setRefreshing(false);
                        if (isLoadMore) {
                            pageIndex--;
                            customerRvAdapter.getLoadMoreModule().loadMoreFail();
                        }
                        LogUtils.d("获取费用核销列表失败");
                    }
                });
    }

    /**
     * Fetches up to 5000 dealers as a single page with every filter left empty or zero;
     * dealerDatas is set only when the response carries data.
     */
    private void getDealer() {
        DealerParam param = new DealerParam();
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

        EasyHttp.post(this)
                .api(new DealerListApi())
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<DealerListApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(DealerListApi.Bean result) {
                        super.onHttpSuccess(result);
                        if (result.getCode() == 0) {
                            DealerListApi.Bean.DataBean data = result.getData();
                            if (data != null) {
                                dealerDatas = data.getPageList();
                            }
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


    @Override
    public void onClick(View v) {
        // One debounce guards all four buttons.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_filter_cancellation_apply_select_customer:
                // The filter dialog needs paid items and dealers; store types are passed even if
                // still null.
                if (paidItemsDatas == null || paidItemsDatas.size() == 0) {
                    Toaster.showLong("未获取到付费项目数据,稍后再试");
                    return;
                }
                if (dealerDatas == null) {
                    Toaster.showLong("未获取到经销商数据,稍后再试");
                    return;
                }
                // The dialog receives paramBean itself, so it shows the filter values currently in
                // effect.
                CancellationApplySelectCustomerFilterDialog filterDialog = new CancellationApplySelectCustomerFilterDialog(this, paidItemsDatas, paramBean, dealerDatas, storeTypeDatas);
                filterDialog.setOnClickListener(new CancellationApplySelectCustomerFilterDialog.DialogClickListener() {
                    @Override
                    public void onClickReset() {
                        //隐藏软件盘
                        KeyboardUtils.hideSoftInput(CancellationApplySelectCustomerActivity.this);
                        // Reset clears the six dialog filter fields but keeps the plan id and the
                        // search box's shop name, then reloads page 1.
                        paramBean.setSqCode("");
                        paramBean.setShopCode("");
                        paramBean.setPaidItemsId(0);
                        paramBean.setDealerNames("");
                        paramBean.setDealerIds(new ArrayList<>());
                        paramBean.setShopTypeIds(new ArrayList<>());
                        pageIndex = 1;
                        isLoadMore = false;
                        getData();
                        filterDialog.dismiss();

                        // Dealer rows keep a selection flag between dialog openings, so reset
                        // clears it on every dealer in the shared list.
                        for (int i = 0; i < dealerDatas.size(); i++) {
                            DealerListApi.Bean.DataBean.PageListBean pageListBean = dealerDatas.get(i);
                            pageListBean.setSelect(false);
                        }
                    }

                    @Override
                    public void onClickConfirm(SelectCustomerParam.ParamBean bean) {
                        //隐藏软件盘
                        KeyboardUtils.hideSoftInput(CancellationApplySelectCustomerActivity.this);

                        // Confirm copies the same six fields from the dialog's result into
                        // paramBean, leaving the plan id and search text as they are, then reloads
                        // page 1.
                        paramBean.setSqCode(bean.getSqCode());
                        paramBean.setShopCode(bean.getShopCode());
                        paramBean.setPaidItemsId(bean.getPaidItemsId());
                        paramBean.setDealerNames(bean.getDealerNames());
                        paramBean.setDealerIds(bean.getDealerIds());
                        paramBean.setShopTypeIds(bean.getShopTypeIds());
                        pageIndex = 1;
                        isLoadMore = false;
                        getData();
                        filterDialog.dismiss();
                    }
                });
                filterDialog.show();
                // Same window setup as the row dialogs, so the filter inputs can take focus and
                // the keyboard.
                filterDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                filterDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                break;
            case R.id.llt_select_all_customer:
                // The label text holds the toggle state: one value checks every loaded row and
                // switches the label, the other unchecks them and switches it back; rows on pages
                // not yet loaded are unaffected.
                String allOrNotAll = tvSelectAllOrNotSelelct.getText().toString();
                if ("全选".equals(allOrNotAll)) {
                    List<SelectCustomerApi.Bean.DataBean.PageListBean> pageLists = customerRvAdapter.getData();
                    for (int i = 0; i < pageLists.size(); i++) {
                        pageLists.get(i).setCheck(true);
                    }
                    customerRvAdapter.notifyDataSetChanged();
                    tvSelectAllOrNotSelelct.setText("取消全选");
                } else if ("取消全选".equals(allOrNotAll)) {
                    List<SelectCustomerApi.Bean.DataBean.PageListBean> pageLists = customerRvAdapter.getData();
                    for (int i = 0; i < pageLists.size(); i++) {
                        pageLists.get(i).setCheck(false);
                    }
                    customerRvAdapter.notifyDataSetChanged();
                    tvSelectAllOrNotSelelct.setText("全选");
                }
                break;
            case R.id.iv_back_select_customer:
                finish();
                break;
            case R.id.btn_confirm_select_customer:
                // Collects the checked rows from the loaded list in order. A checked row with no
                // amount takes its target amount, and a row whose amount differs from its target
                // needs a remark; target 500 with amount 300 and no remark stops the whole confirm
                // with a toast.
                List<SelectCustomerApi.Bean.DataBean.PageListBean> customerBeans = new ArrayList<>();
                List<SelectCustomerApi.Bean.DataBean.PageListBean> data = customerRvAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    SelectCustomerApi.Bean.DataBean.PageListBean pageListBean = data.get(i);
                    if (pageListBean.isCheck()) {
                        String sjsqAmount = pageListBean.getSjsqAmount();
                        LogUtils.d("bean.getSjsqAmount():" + sjsqAmount);
                        double targetAmount = pageListBean.getTargetAmount();
                        if (TextUtils.isEmpty(sjsqAmount)) {
                            // This writes into the row itself, so the amount stays set even if a
                            // later row fails the remark check.
                            pageListBean.setSjsqAmount(String.valueOf(targetAmount));
                        } else {
                            double sjsqAmountDouble = Double.parseDouble(sjsqAmount);
                            if (targetAmount != sjsqAmountDouble) {
                                String sjsqRemarks = pageListBean.getSjsqRemarks();
                                if (TextUtils.isEmpty(sjsqRemarks)) {
                                    Toaster.showLong("上报核销金额与预算金额不一致，备注必填");
                                    return;
                                }
                            }
                        }

                        customerBeans.add(pageListBean);
                    }
                }
                // Confirming with nothing checked is refused.
                if (customerBeans.size() == 0) {
                    Toaster.showLong("请选择客户");
                    return;
                }

                Intent intent = new Intent();
                // The checked rows go back under the same "customerList" key that initData reads,
                // with result code 211 for the caller to match.
                intent.putExtra("customerList", (Serializable) customerBeans);
                setResult(211, intent);
                finish();
                break;
        }
    }
}
