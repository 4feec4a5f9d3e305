/*
 * Shows a paged, searchable list of TP statements of account, loaded from the server 10 rows at a
 * time with pull-to-refresh and load-more. A comma-separated permission flag read from MMKV
 * decides whether the list and the filter icon are set up at all. The shop-name search box and the
 * filter dialog both write into the shared paramBean, reset paging to page 1 and call getData,
 * which sends that bean as JSON. The pageIndex, isLoadMore and totalCount fields carry paging
 * state between a request and its callback. The dealer and activity lists are fetched separately
 * and only cached for the filter dialog.
 */
package com.brisavia.jxb.activity.marketingcosts;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.adapter.TpStatementRvAdapter;
import com.brisavia.jxb.api.ActivityExecutionApi;
import com.brisavia.jxb.api.ActivityTypeListApi;
import com.brisavia.jxb.api.DealerListApi;
import com.brisavia.jxb.api.TPStatementPageApi;
import com.brisavia.jxb.bean.ActivityPlanListParam;
import com.brisavia.jxb.bean.ActivityTypeListParam;
import com.brisavia.jxb.bean.DealerParam;
import com.brisavia.jxb.bean.TpStatementParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.brisavia.jxb.view.TpStatementFilterDialog;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * Host screen; it is its own click listener for the back and filter icons, and onClick tells them
 * apart by view id.
 */
public class TpStatementOfAccountActivity extends BaseActivity implements View.OnClickListener {


    private RecyclerView rvStatement;
    private TpStatementRvAdapter adapter;
    /**
     * Request envelope and its filter body. Both are created only in initData, so they stay null
     * when the permission check never calls it.
     */
    private TpStatementParam param;
    private TpStatementParam.ParamBean paramBean;

    private SwipeRefreshLayout refreshStatement;
    private LinearLayout lltNoDataTpStatement;
    private EditText etSearchStoreFilterTpStatement;

    /**
     * Paging state shared with the HTTP callbacks. pageIndex is 1-based, isLoadMore tells the
     * success callback to append rather than replace, and totalCount counts the rows shown so far
     * so it can be compared with the server's totalItems.
     */
    private int pageIndex;
    private int pageSize;
    private boolean isLoadMore;
    private int totalCount;

    /**
     * Filled by getDealer and passed to the filter dialog; stays null until that response arrives.
     */
    private List<DealerListApi.Bean.DataBean.PageListBean> dealerDatas;

    /**
     * Filled by getActivityName with up to 100 plans and passed to the filter dialog alongside the
     * dealers.
     */
    private List<ActivityExecutionApi.Bean.DataBean.PageListBean> activityTypeDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView runs before getActivityName because initView may call initData, which needs the
        // views it looks up. The plan list is requested whatever the permission result.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tp_statement_of_account);
        initImmersionBar();
        initView();
        getActivityName();
    }

    private void initView() {
        findViewById(R.id.iv_back_statement).setOnClickListener(this);
        ImageView ivFilter = findViewById(R.id.iv_filter_tp_statement);
        rvStatement = findViewById(R.id.rv_statement);
        refreshStatement = findViewById(R.id.refresh_statement);
        lltNoDataTpStatement = findViewById(R.id.llt_no_data_tp_statement);
        etSearchStoreFilterTpStatement = findViewById(R.id.et_search_store_tp_statement);
        // Listens for the keyboard's search action. Every editor action returns true, so the event
        // is always consumed.
        etSearchStoreFilterTpStatement.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // 当按了搜索之后关闭软键盘
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(etSearchStoreFilterTpStatement);
                    // paramBean is null when the user lacks the query permission, so the search
                    // does nothing in that case.
                    if (paramBean == null) {
                        return true;
                    }
                    String shopName = etSearchStoreFilterTpStatement.getText().toString().trim();
                    paramBean.setShopName(shopName);
                    // Resetting to page 1 with isLoadMore false makes the response replace the
                    // list instead of appending to it.
                    isLoadMore = false;
                    pageIndex = 1;
                    getData();
                }
                return true;
            }
        });
        //判断是否有查询的权限，1-有
        String tpExpenseCheckBtn = MMKV.defaultMMKV().decodeString("TP_EXPENSE_CHECK_BTN", "");
        // Each comma-separated token is checked in turn. A "1" shows the filter icon and runs
        // initData; any other token hides the list and shows the empty view. With mixed tokens,
        // later ones override the view settings made by earlier ones.
        if (!TextUtils.isEmpty(tpExpenseCheckBtn)) {
            String[] split = tpExpenseCheckBtn.split(",");
            for (int i = 0; i < split.length; i++) {
                if ("1".equals(split[i])) {
                    ivFilter.setVisibility(View.VISIBLE);
                    ivFilter.setOnClickListener(this);
                    initData();
                } else {
                    ivFilter.setVisibility(View.GONE);
                    refreshStatement.setVisibility(View.GONE);
                    lltNoDataTpStatement.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // A missing or empty flag is handled like no permission: the empty view is shown and
            // nothing is loaded.
            ivFilter.setVisibility(View.GONE);
            ivFilter.setOnClickListener(this);
            refreshStatement.setVisibility(View.GONE);
            lltNoDataTpStatement.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds the default filter, wires the list, refresh and load-more, then fires the first page
     * request and the dealer request. The three state fields start at -1 and the text filters
     * start empty; the filter dialog can overwrite these later.
     */
    private void initData() {
        pageIndex = 1;
        // getData compares each returned page against this size to detect the last page.
        pageSize = 10;
        param = new TpStatementParam();
        paramBean = new TpStatementParam.ParamBean();
        paramBean.setShopName("");
        paramBean.setRecordState(-1);
        paramBean.setInspectionState(-1);
        paramBean.setWriteoffState(-1);
        paramBean.setPlanName("");
        rvStatement.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts without data; the first successful getData fills it through
        // setNewInstance.
        adapter = new TpStatementRvAdapter(null);
        refreshStatement.setColorSchemeColors(Color.rgb(47, 223, 189));
        refreshStatement.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always reloads from page 1 and replaces the list.
                isLoadMore = false;
                pageIndex = 1;
                getData();
            }
        });
        rvStatement.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Guards against rapid repeat taps opening the detail screen twice.
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }
                // The tapped row is passed whole to the detail screen as the "bean" extra.
                TPStatementPageApi.Bean.DataBean.PageListBean bean =
                        (TPStatementPageApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                startActivity(new Intent(TpStatementOfAccountActivity.this,
                        TpStatementDetailActivity.class).putExtra("bean", bean));
            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageIndex is advanced before the request. Both failure paths in getData step it
                // back, so the next load-more retries the same page.
                isLoadMore = true;
                pageIndex++;
                getData();
            }
        });
        getData();
        getDealer();
    }


    /**
     * Serialises the current page number, page size and shared filter into JSON on every call.
     * Search, refresh, load-more and the filter dialog all go through here, so they share one
     * request shape.
     */
    private void getData() {
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);
        param.setParam(paramBean);
        Gson gson = new Gson();
        String mString = gson.toJson(param);

        EasyHttp.post(this)
                .api(new TPStatementPageApi())
                .json(mString).request(new HttpCallbackProxy<TPStatementPageApi.Bean>(this) {
            @Override
            public void onHttpSuccess(TPStatementPageApi.Bean bean) {
                // The refresh spinner is stopped for every response, whatever the code.
                refreshStatement.setRefreshing(false);
                super.onHttpSuccess(bean);
                int code = bean.getCode();
                if (code == 0) {
                    TPStatementPageApi.Bean.DataBean data = bean.getData();
                    if (data != null) {
                        int totalItems = data.getTotalItems();
                        List<TPStatementPageApi.Bean.DataBean.PageListBean> mList = data.getPageList();
                        // Append path. With pageSize 10 and totalItems 25: page 2 returns 10 rows,
                        // totalCount becomes 20, which is below 25, so loading stays enabled. Page
                        // 3 returns 5 rows, and 5 < 10 ends loading.
                        if (isLoadMore) {
                            totalCount += mList.size();
                            adapter.addData(mList);
                            if (mList.size() < pageSize) {
                                //已经加载完所有条数
                                adapter.getLoadMoreModule().loadMoreEnd(false);
                            } else {
                                if (totalCount >= totalItems) {
                                    adapter.getLoadMoreModule().loadMoreEnd(false);
                                } else {
                                    adapter.getLoadMoreModule().loadMoreComplete();
                                }
                            }
                        } else {
                            // Replace path. totalCount restarts from this page's size, and an
                            // empty page swaps the list for the empty view.
                            totalCount = mList.size();
                            if (totalCount == 0) {
                                refreshStatement.setVisibility(View.GONE);
                                lltNoDataTpStatement.setVisibility(View.VISIBLE);
                            } else {
                                refreshStatement.setVisibility(View.VISIBLE);
                                lltNoDataTpStatement.setVisibility(View.GONE);
                                adapter.setNewInstance(mList);
                                // Load-more is enabled only when the first page holds fewer rows
                                // than the server reports in total. For example, 10 of 25 enables
                                // it, while 8 of 8 ends it at once.
                                if (mList.size() < totalItems) {
                                    adapter.getLoadMoreModule().setEnableLoadMore(true);
                                } else {
                                    adapter.getLoadMoreModule().loadMoreEnd(false);
                                }
                            }
                        }
                    }
                } else if (code == 2) {
                    // Code 2 hands the server message to the re-login flow instead of showing a
                    // toast.
                    ReLoginUtils.needReLogin(TpStatementOfAccountActivity.this, bean.getMessage());
                } else {
                    Toaster.show(bean.getMessage());
                }
                // Any non-zero code during load-more undoes the page increment made in onLoadMore
                // and marks the load as failed, so the user can retry the same page.
                if (code != 0 && isLoadMore) {
                    pageIndex--;
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onHttpFail(Throwable e) {
                super.onHttpFail(e);
                refreshStatement.setRefreshing(false);
                // A network failure gets the same rollback. A failed refresh only stops the
                // spinner and leaves the current list as it is.
                if (isLoadMore) {
                    pageIndex--;
                    adapter.getLoadMoreModule().loadMoreFail();
                }
                LogUtils.d("获取tp对账单失败");
            }
        });
    }

    // 经销商列表
    private void getDealer() {
        // Requests one page of up to 5000 dealers with blank or zero filters, so the whole list
        // arrives in a single call. This local paramBean is the dealer request body and shadows
        // the field of the same name.
        DealerParam dealerParam = new DealerParam();
        dealerParam.setPageIndex(1);
        dealerParam.setPageSize(5000);
        DealerParam.ParamBean paramBean = new DealerParam.ParamBean();
        paramBean.setDealerName("");
        paramBean.setTimeType(0);
        paramBean.setStartTime("");
        paramBean.setEndTime("");
        paramBean.setCustomerTypeId(0);
        paramBean.setSalesAreaId(0);
        paramBean.setManagerId("0");
        paramBean.setIsRebate(0);
        dealerParam.setParam(paramBean);
        Gson gson = new Gson();
        String mString = gson.toJson(dealerParam);

        EasyHttp.post(this)
                .api(new DealerListApi())
                .json(mString).request(new HttpCallbackProxy<DealerListApi.Bean>(this) {
            @Override
            public void onHttpSuccess(DealerListApi.Bean bean) {
                super.onHttpSuccess(bean);
                int code = bean.getCode();
                if (code == 0) {
                    DealerListApi.Bean.DataBean mData = bean.getData();
                    if (mData != null) {
                        // Only a code-0 response with data replaces the cache; errors leave the
                        // previous value, which is null if no earlier call succeeded.
                        dealerDatas = mData.getPageList();
                    }
                } else {
                    Toaster.show(bean.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable e) {
                super.onHttpFail(e);
                LogUtils.d("获取经销商失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A single fast-click guard covers both the back and filter icons.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back_statement:
                finish();
                break;
            case R.id.iv_filter_tp_statement:
                // The dialog receives the live paramBean and whatever dealer and plan lists have
                // arrived so far. Either list may still be null if its request has not returned.
                TpStatementFilterDialog dialog = new TpStatementFilterDialog(this, paramBean,
                        dealerDatas, activityTypeDatas);
                dialog.show();
                dialog.setOnClickListener(new TpStatementFilterDialog.DialogClickListener() {
                    @Override
                    public void onClickReset(TpStatementParam.ParamBean paramBean) {
                        // Reset copies the dialog's values back but replaces dealerIds with an
                        // empty list. shopName and planName are not touched, so the search text
                        // survives a reset.
                        TpStatementOfAccountActivity.this.paramBean.setDealerId(paramBean.getDealerId());
                        TpStatementOfAccountActivity.this.paramBean.setDealerName(paramBean.getDealerName());
                        TpStatementOfAccountActivity.this.paramBean.setPlanId(paramBean.getPlanId());
                        TpStatementOfAccountActivity.this.paramBean.setRecordState(paramBean.getRecordState());
                        TpStatementOfAccountActivity.this.paramBean.setInspectionState(paramBean.getInspectionState());
                        TpStatementOfAccountActivity.this.paramBean.setWriteoffState(paramBean.getWriteoffState());
                        TpStatementOfAccountActivity.this.paramBean.setDealerIds(new ArrayList<>());
                        // The request is sent from page 1 in replace mode before the dialog
                        // closes; the HTTP call runs asynchronously.
                        pageIndex = 1;
                        isLoadMore = false;
                        getData();
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickConfirm(TpStatementParam.ParamBean paramBean) {
                        // Confirm copies the same fields as reset, plus the dialog's dealerIds
                        // selection, then reloads from page 1.
                        TpStatementOfAccountActivity.this.paramBean.setDealerId(paramBean.getDealerId());
                        TpStatementOfAccountActivity.this.paramBean.setDealerName(paramBean.getDealerName());
                        TpStatementOfAccountActivity.this.paramBean.setPlanId(paramBean.getPlanId());
                        TpStatementOfAccountActivity.this.paramBean.setRecordState(paramBean.getRecordState());
                        TpStatementOfAccountActivity.this.paramBean.setInspectionState(paramBean.getInspectionState());
                        TpStatementOfAccountActivity.this.paramBean.setWriteoffState(paramBean.getWriteoffState());
                        TpStatementOfAccountActivity.this.paramBean.setDealerIds(paramBean.getDealerIds());
                        pageIndex = 1;
                        isLoadMore = false;
                        getData();
                        dialog.dismiss();
                    }
                });
                break;
        }

    }

    //获取费用陈列的筛选条件
    private void getActivityTypeListFilter() {
        // Posts blank filters to the "marketingCost" activity-type endpoint. It shows the server
        // message only for codes other than 0 and 2, and it keeps nothing from a successful
        // response.
        ActivityTypeListParam param = new ActivityTypeListParam();
        param.setTypeCode("");
        param.setTypeName("");
        param.setPlanScene("");
        param.setUpdateTimeStart("");
        param.setUpdateTimeEnd("");
        Gson gson = new Gson();
        String mString = gson.toJson(param);
        EasyHttp.post(this)
                .api(new ActivityTypeListApi("marketingCost"))
                .json(mString).request(new HttpCallbackProxy<ActivityTypeListApi.Bean>(this) {
            @Override
            public void onHttpSuccess(ActivityTypeListApi.Bean bean) {
                super.onHttpSuccess(bean);
                int code = bean.getCode();
                if (code != 0 && code != 2) {
                    Toaster.show(bean.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable e) {
                super.onHttpFail(e);
                LogUtils.d("获取费用陈列的筛选条件失败");
            }
        });

    }


    // 活动列表
    private void getActivityName() {
        // Asks the "marketingcosts" endpoint for the first 100 plans with an empty filter body.
        // The result feeds the filter dialog's plan choices.
        ActivityPlanListParam planListParam = new ActivityPlanListParam();
        ActivityPlanListParam.ParamBean paramBean = new ActivityPlanListParam.ParamBean();
        planListParam.setPageIndex(1);
        planListParam.setPageSize(100);
        planListParam.setParam(paramBean);
        Gson gson = new Gson();
        String mString = gson.toJson(planListParam);

        EasyHttp.post(this)
                .api(new ActivityExecutionApi("marketingcosts"))
                .json(mString).request(new HttpCallbackProxy<ActivityExecutionApi.Bean>(this) {
            @Override
            public void onHttpSuccess(ActivityExecutionApi.Bean bean) {
                super.onHttpSuccess(bean);
                // A null body is ignored after the base callback has run.
                if (bean == null) {
                    return;
                }
                int code = bean.getCode();
                if (code == 0) {
                    ActivityExecutionApi.Bean.DataBean data = bean.getData();
                    if (data != null) {
                        data.getTotalItems();
                        activityTypeDatas = data.getPageList();
                    }
                } else if (code == 2) {
                    ReLoginUtils.needReLogin(TpStatementOfAccountActivity.this, bean.getMessage());
                } else {
                    Toaster.show(bean.getMessage());
                }

            }

            @Override
            public void onHttpFail(Throwable e) {
                // On failure the cached plan list stays as it was, so the dialog may receive null.
                super.onHttpFail(e);
                LogUtils.d("获取活动列表失败");
            }
        });
    }
}
