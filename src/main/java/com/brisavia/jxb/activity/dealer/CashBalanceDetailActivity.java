/*
 * Shows a dealer's cash balance totals and a paged list of cash entries, filtered by dealer and
 * time range. onCreate binds the views, builds the shared request objects and the list adapter,
 * then fetches the dealer list used by the dealer picker. The fields param and paramBean hold the
 * current filters, while pageIndex, isLoadMore and totalCount tell getDetail and setData whether a
 * response replaces the list or appends to it. Every filter change and pull-to-refresh resets to
 * page 1 with isLoadMore false before calling getDetail, and load-more raises pageIndex with
 * isLoadMore true. Tapping a row opens CashBalanceDetailChildActivity with that row passed under
 * the extra "bean".
 */
package com.brisavia.jxb.activity.dealer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.PostRequest;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.adapter.dealeradapter.CashBalanceDetailRvAdapter;
import com.brisavia.jxb.api.CashBalanceDetailApi;
import com.brisavia.jxb.api.DealerListApi;
import com.brisavia.jxb.bean.CashBalanceDetailParam;
import com.brisavia.jxb.bean.DealerParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.view.SelectDealerDialog;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

//现金余额明细的页面
public class CashBalanceDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvFilterTimeCashBalanceDetail, tvFilterTypeCashBalanceDetail;
    private RelativeLayout rltDealerCashBalanceDetail;
    private TextView tvTotalIncomeCashBalanceDetail, tvTotalUseCashBalanceDetail;
    private TextView tvDealerCashBalanceDetail;
    private TextView tvAmountCashBalanceDetail;
    private LinearLayout lltNoDataCashBalanceDetail;
    private RecyclerView rvCashBalanceDetail;
    private SwipeRefreshLayout refreshCashBalanceDetail;
    /**
     * Decides whether setData appends the page or replaces the list, and whether a failed request
     * rolls pageIndex back.
     */
    private boolean isLoadMore;
    //筛选所要传的两个参数
    private CashBalanceDetailParam param;
    private CashBalanceDetailParam.ParamBean paramBean;
    /**
     * One-based page asked for next; it is raised before a load-more request and lowered again if
     * that request fails, so the retry asks for the same page.
     */
    private int pageIndex = 1;
    /**
     * Also used as the short-page test in setData: a load-more page with fewer than 50 rows is
     * treated as the last one.
     */
    private int pageSize = 50;
    /**
     * Count of rows now held by the adapter, reset on a replacing load and increased on each
     * append, then compared with the server's totalItems to stop paging.
     */
    private int totalCount;
    //经销商筛选列表的数据
    private List<DealerListApi.Bean.DataBean.PageListBean> dealerDatas;

    private CashBalanceDetailRvAdapter detailRvAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData sets listeners and visibility on the
        // views it looks up; getDealer runs last and does not depend on the list request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_balance_detail);
        initImmersionBar();
        initView();
        initData();
        getDealer();
    }

    private void initView() {
        findViewById(R.id.iv_back_cash_balance_detail).setOnClickListener(this);
        rltDealerCashBalanceDetail = findViewById(R.id.rlt_dealer_cash_balance_detail);
        rltDealerCashBalanceDetail.setOnClickListener(this);
        tvDealerCashBalanceDetail = findViewById(R.id.tv_dealer_cash_balance_detail);
        tvAmountCashBalanceDetail = findViewById(R.id.tv_amount_cash_balance_detail);
        tvFilterTimeCashBalanceDetail = findViewById(R.id.tv_filter_time_cash_balance_detail);
        findViewById(R.id.llt_filter_time_cash_balance_detail).setOnClickListener(this);
        tvFilterTypeCashBalanceDetail = findViewById(R.id.tv_filter_type_cash_balance_detail);
        findViewById(R.id.llt_filter_type_cash_balance_detail).setOnClickListener(this);
        tvTotalIncomeCashBalanceDetail = findViewById(R.id.tv_total_income_cash_balance_detail);
        tvTotalUseCashBalanceDetail = findViewById(R.id.tv_total_use_cash_balance_detail);
        refreshCashBalanceDetail = findViewById(R.id.refresh_cash_balance_detail);

        rvCashBalanceDetail = findViewById(R.id.rv_cash_balance_detail);
        rvCashBalanceDetail.setLayoutManager(new LinearLayoutManager(this));
        lltNoDataCashBalanceDetail = findViewById(R.id.llt_no_data_cash_balance_detail);
    }

    //用于筛选的经销商列表
    private void getDealer() {
        // Asks for one page of up to 5000 dealers with empty or zero filters, so the dealer picker
        // works only from this single page.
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

        PostRequest postRequest = EasyHttp.post(this);
        DealerListApi dealerListApi = new DealerListApi();
        postRequest.api(dealerListApi).json(new Gson().toJson(param)).request(new HttpCallbackProxy<DealerListApi.Bean>(this) {

            @Override
            public void onHttpSuccess(DealerListApi.Bean bean) {
                super.onHttpSuccess(bean);
                // A code of 0 counts as success; dealerDatas holds null until such a response
                // arrives, and it is the list handed to SelectDealerDialog.
                if (bean.getCode() == 0) {
                    DealerListApi.Bean.DataBean data = bean.getData();
                    if (data != null) {
                        dealerDatas = data.getPageList();
                    }
                } else {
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

    private void initData() {
        //获取现金余额相关的信息
        param = new CashBalanceDetailParam();
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);
        paramBean = new CashBalanceDetailParam.ParamBean();
        // Starts at time range 4, the same value the time picker sends for its fourth label,
        // although the filter text view is not changed here.
        paramBean.setTimeRangeType(4);

        // The adapter starts with no rows; setData fills it with setNewInstance or addData.
        detailRvAdapter = new CashBalanceDetailRvAdapter(null);
        refreshCashBalanceDetail.setColorSchemeColors(Color.rgb(47, 223, 189));
        refreshCashBalanceDetail.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 and makes setData replace the rows instead of
                // appending them.
                isLoadMore = false;
                pageIndex = 1;
                getDetail();
            }
        });
        rvCashBalanceDetail.setAdapter(detailRvAdapter);
        detailRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (BtnFastClickUtils.isFastClick()) {//不允许快速点击事件，就是某个时间段内只能点击一次
                    return;
                }
                // The row object is sent as a Serializable extra under the key "bean", which
                // CashBalanceDetailChildActivity reads back with the same key.
                CashBalanceDetailApi.Bean.DataBean.CashBalanceDetailBean bean = (CashBalanceDetailApi.Bean.DataBean.CashBalanceDetailBean) adapter
                        .getItem(position);
                startActivity(new Intent(CashBalanceDetailActivity.this, CashBalanceDetailChildActivity.class).putExtra("bean",
                        bean));

            }
        });

        detailRvAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example with pageSize 50 and totalItems 120: the first load shows 50 and enables
                // paging, then this asks for page 2, giving 100 rows, and page 3 returns 20 rows,
                // which ends paging.
                isLoadMore = true;
                pageIndex++;
                getDetail();

            }
        });
        //动态显示选经销商的筛选框
        MMKV mmkv = MMKV.defaultMMKV();
        // Account type 1 shows the dealer selector and loads nothing until a dealer is confirmed;
        // type 2 hides it and loads at once with the stored DEALER_ID; any other value does
        // neither.
        int accountType = mmkv.decodeInt("ACCOUNT_TYPE");
        if (accountType == 1) {
            //如果经理
            rltDealerCashBalanceDetail.setVisibility(View.VISIBLE);

        } else if (accountType == 2) {
            //如果经销商
            rltDealerCashBalanceDetail.setVisibility(View.GONE);
            //获得经销商id，获取现金余额列表
            int dealerId = mmkv.decodeInt("DEALER_ID");
            paramBean.setDealerId(dealerId);

            getDetail();
        }
    }


    private void getDetail() {
        // The filter and page number are copied into param right before serialising, so the JSON
        // always carries the current pageIndex.
        param.setParam(paramBean);
        param.setPageIndex(pageIndex);
        PostRequest postRequest = EasyHttp.post(this);
        postRequest.api(CashBalanceDetailApi.class).json(new Gson().toJson(param)).request(new HttpCallbackProxy<CashBalanceDetailApi.Bean>(this) {
            @Override
            public void onHttpSuccess(CashBalanceDetailApi.Bean cashBalanceDetailBean) {
                // The spinner is stopped first, whatever the response code, so it never stays on
                // after a reply.
                refreshCashBalanceDetail.setRefreshing(false);
                super.onHttpSuccess(cashBalanceDetailBean);
                if (cashBalanceDetailBean.getCode() == 0) {
                    CashBalanceDetailApi.Bean.DataBean data = cashBalanceDetailBean.getData();
                    if (data != null) {
                        setData(data);
                    }
                } else {
                    // For a non-zero code on load-more, the page is stepped back and the footer is
                    // marked failed so the same page can be retried; on a replacing load the list
                    // keeps its old rows.
                    Toaster.showLong(cashBalanceDetailBean.getMessage());
                    if (isLoadMore) {
                        pageIndex--;
                        detailRvAdapter.getLoadMoreModule().loadMoreFail();
                    }
                }

            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                LogUtils.d("获取现金余额明细失败");
                // Network failure is handled like a non-zero code: spinner off, and on load-more
                // the page is rolled back and marked failed.
                refreshCashBalanceDetail.setRefreshing(false);
                if (isLoadMore) {
                    pageIndex--;
                    detailRvAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });

    }

    private void setData(CashBalanceDetailApi.Bean.DataBean bean) {
        // The three totals are shown as the raw server values with a "¥" prefix and no extra
        // formatting.
        tvAmountCashBalanceDetail.setText("¥"+bean.getCashBalance());
        tvTotalIncomeCashBalanceDetail.setText("¥"+bean.getTotalIncome());
        tvTotalUseCashBalanceDetail.setText("¥"+bean.getTotalExpenditure());
        List<CashBalanceDetailApi.Bean.DataBean.CashBalanceDetailBean> cashBalanceDetail = bean.getCashBalanceDetail();
        int totalItems = bean.getTotalItems();
        // When appending, paging ends either on a short page (fewer than pageSize rows) or once
        // the rows held reach totalItems; otherwise the footer is reset for the next page.
        if (isLoadMore) {//加载更多，增加集合数据，设置页码
            totalCount += cashBalanceDetail.size();
            detailRvAdapter.addData(cashBalanceDetail);
            if (cashBalanceDetail.size() < pageSize) {
                detailRvAdapter.getLoadMoreModule().loadMoreEnd(false);
            } else {
                if (totalCount >= totalItems) {
                    detailRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                } else {
                    detailRvAdapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        } else {//刷新数据
            // A replacing load with no rows swaps the list area for the no-data layout; with rows
            // it restores the list and decides paging from the first page alone.
            totalCount = cashBalanceDetail.size();
            if (totalCount == 0) {//显示为没有数据的布局
                lltNoDataCashBalanceDetail.setVisibility(View.VISIBLE);
                refreshCashBalanceDetail.setVisibility(View.GONE);
            } else {
                lltNoDataCashBalanceDetail.setVisibility(View.GONE);
                refreshCashBalanceDetail.setVisibility(View.VISIBLE);
                detailRvAdapter.setNewInstance(cashBalanceDetail);
                // If the first page already holds every item, for example 30 rows with totalItems
                // 30, loading more is ended at once instead of enabled.
                if (cashBalanceDetail.size() < totalItems) {
                    detailRvAdapter.getLoadMoreModule().setEnableLoadMore(true);
                } else {
                    detailRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (BtnFastClickUtils.isFastClick()) {//不允许快速点击事件
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back_cash_balance_detail://返回
                finish();
                break;
            case R.id.llt_filter_time_cash_balance_detail://时间筛选布局
                showFilterTimeDialog();
                break;
            case R.id.llt_filter_type_cash_balance_detail://现金余额流水筛选布局
                showFilterTypeDialog();
                break;
            case R.id.rlt_dealer_cash_balance_detail://经销商筛选布局
                // A new dialog is built on each tap from the current dealerDatas list.
                SelectDealerDialog dealerDialog = new SelectDealerDialog(CashBalanceDetailActivity.this, dealerDatas);
                dealerDialog.setOnClickListener(new SelectDealerDialog.DialogClickListener() {
                    @Override
                    public void onClickCancel() {

                    }

                    @Override
                    public void onClickConfirm(List<DealerListApi.Bean.DataBean.PageListBean> dealerBeanList) {
                        // Exactly one dealer must be picked; with zero or several, a message is
                        // shown and the dialog stays open because the method returns before
                        // dismiss.
                        int size = dealerBeanList.size();
                        if (size == 0) {
                            Toaster.showLong("请选择经销商");
                            return;
                        } else if (size > 1) {
                            Toaster.showLong("只能选择一个经销商");
                            return;
                        }
                        DealerListApi.Bean.DataBean.PageListBean pageListBean = dealerBeanList.get(0);
                        String dealerId = pageListBean.getDealerId();
                        tvDealerCashBalanceDetail.setText(pageListBean.getDealerName());
                        //通过经销商id查询其详情
                        paramBean.setDealerId(Integer.parseInt(dealerId));
                        pageIndex = 1;
                        isLoadMore = false;
                        getDetail();
                        dealerDialog.dismiss();

                    }
                });
                dealerDialog.show();
                // Clearing these flags lets the dialog window take focus and the input method; the
                // keyboard starts hidden and the window resizes when it appears.
                dealerDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                dealerDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                break;
        }
    }

    private void showFilterTypeDialog() {
    }

    private void showFilterTimeDialog() {
        //时间类型的筛选
        Integer[] timeArray = new Integer[]{1, 2, 3, 4, 5, 6, 7, 8};
        List<String> timeList = new ArrayList<>();
        timeList.add("今日");
        timeList.add("昨日");
        timeList.add("近7日");
        timeList.add("近30日");
        timeList.add("本周");
        timeList.add("本月");
        timeList.add("上月");
        timeList.add("本季度");

        OptionPicker optionPicker = new OptionPicker(this);
        optionPicker.setTitle("时间类型");
        optionPicker.setBodyWidth(140);
        optionPicker.setData(timeList);
        optionPicker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int index, Object item) {
                // Picking a time range updates its label, stores the new type in paramBean and
                // reloads from page 1 as a replacing load.
                tvFilterTimeCashBalanceDetail.setText(timeList.get(index));
                Integer integer = timeArray[index];
                paramBean.setTimeRangeType(integer);
                isLoadMore = false;
                pageIndex = 1;
                getDetail();
            }
        });
        optionPicker.getWheelLayout();
        optionPicker.show();

    }
}
