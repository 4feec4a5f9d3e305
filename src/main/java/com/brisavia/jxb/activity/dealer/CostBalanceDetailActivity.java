/*
 * Shows a dealer's balance summary and a paged list of balance-change records, and lets the user
 * narrow the list by dealer and time range. onCreate wires the views, builds the shared request
 * parameters and loads the dealer list that feeds the dealer dialog. Every detail query goes
 * through getDetail, whose callback hands data to setData. A filter change or pull-to-refresh
 * resets pageIndex to 1 and clears isLoadMore, so the list is replaced, while scrolling to the end
 * raises the page and appends. Tapping a row opens CostBalanceDetailChildActivity with that
 * record.
 */
package com.brisavia.jxb.activity.dealer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.PostRequest;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.adapter.dealeradapter.CostBalanceDetailRvAdapter;
import com.brisavia.jxb.api.CostBalanceDetailApi;
import com.brisavia.jxb.api.DealerListApi;
import com.brisavia.jxb.bean.CostBalanceDetailParam;
import com.brisavia.jxb.bean.DealerParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.view.SelectDealerDialog;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 余额明细
 */
public class CostBalanceDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Row that opens the dealer dialog; initData shows it only for account type 1 and hides it for
     * type 2.
     */
    private RelativeLayout rltDealerCostBalanceDetail;
    private TextView tvDealerCostBalanceDetail, tvAmountCostBalanceDetail, tvFilterTimeCostBalanceDetail,
            tvFilterTypeCostBalanceDetail, tvTotalIncomeCostBalanceDetail, tvTotalUseCostBalanceDetail;
    /**
     * Filled by getDealer once its request succeeds and null before that; the dealer dialog gets
     * whatever this holds when the row is tapped.
     */
    private List<DealerListApi.Bean.DataBean.PageListBean> dealerDatas;
    private SwipeRefreshLayout refreshCostBalanceDetail;
    private RecyclerView rvCostBalanceDetail;
    private CostBalanceDetailRvAdapter detailRvAdapter;
    /**
     * One-based page sent by getDetail: raised before a load-more, lowered again if that load
     * fails, and reset to 1 on refresh or a filter change.
     */
    private int pageIndex = 1;
    /**
     * Also the full-page size in setData: a load-more page with fewer rows than this ends paging.
     */
    private int pageSize = 50;
    private CostBalanceDetailParam param;
    /**
     * Tells the shared response callback whether the result is appended (true) or replaces the
     * list (false); set just before each getDetail call.
     */
    private boolean isLoadMore;
    /**
     * Number of rows shown so far, compared with the server's total to decide when paging stops.
     */
    private int totalCount;
    /**
     * Filter values shared by all detail requests; the dealer dialog and time picker change it,
     * and getDetail attaches it to param before each send.
     */
    private CostBalanceDetailParam.ParamBean paramBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cost_balance_detail);
        initImmersionBar();
        // initView must run before initData, because initData uses the refresh layout and list and
        // may already call getDetail.
        initView();
        initData();
        getDealer();
    }

    private void initView() {
        findViewById(R.id.iv_back_cost_balance_detail).setOnClickListener(this);
        rltDealerCostBalanceDetail = findViewById(R.id.rlt_dealer_cost_balance_detail);
        rltDealerCostBalanceDetail.setOnClickListener(this);
        tvDealerCostBalanceDetail = findViewById(R.id.tv_dealer_cost_balance_detail);
        tvAmountCostBalanceDetail = findViewById(R.id.tv_amount_cost_balance_detail);
        tvFilterTimeCostBalanceDetail = findViewById(R.id.tv_filter_time_cost_balance_detail);

        findViewById(R.id.llt_filter_time_cost_balance_detail).setOnClickListener(this);
        tvFilterTypeCostBalanceDetail = findViewById(R.id.tv_filter_type_cost_balance_detail);

        findViewById(R.id.llt_filter_type_cost_balance_detail).setOnClickListener(this);
        tvTotalIncomeCostBalanceDetail = findViewById(R.id.tv_total_income_cost_balance_detail);
        tvTotalUseCostBalanceDetail = findViewById(R.id.tv_total_use_cost_balance_detail);
        refreshCostBalanceDetail = findViewById(R.id.refresh_cost_balance_detail);
        rvCostBalanceDetail = findViewById(R.id.rv_cost_balance_detail);
        rvCostBalanceDetail.setLayoutManager(new LinearLayoutManager(this));
    }

    //获取经销商列表
    private void getDealer() {
        // Requests one page of up to 5000 dealers with blank or zero filters so the dialog can
        // offer the whole list at once.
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
        Gson gson = new Gson();
        PostRequest request = EasyHttp.post(this).api(new DealerListApi()).json(gson.toJson(param));

        request.request(new HttpCallbackProxy<DealerListApi.Bean>(this) {
            @Override
            public void onHttpSuccess(DealerListApi.Bean result) {
                super.onHttpSuccess(result);
                if (result.getCode() != 0) {
                    Toaster.show(result.getMessage());
                    return;
                }
                DealerListApi.Bean.DataBean data = result.getData();
                if (data == null) return;
                // Replaces the cached dealers only on success; an error code or failure leaves the
                // earlier value, which may be null.
                dealerDatas = data.getPageList();
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                LogUtils.d("获取经销商失败");
            }
        });
    }

    private void initData() {
        //初始化请求参数
        param = new CostBalanceDetailParam();
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);
        paramBean = new CostBalanceDetailParam.ParamBean();
        // Default time range 4, the same code the time picker sends for its fourth option.
        paramBean.setTimeRangeType(4);
        // Starts with no rows; setData later fills it through setNewInstance or addData.
        detailRvAdapter = new CostBalanceDetailRvAdapter(null);
        refreshCostBalanceDetail.setColorSchemeColors(Color.rgb(47, 223, 189));
        refreshCostBalanceDetail.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always reloads page 1 in replace mode.
                isLoadMore = false;
                pageIndex = 1;
                getDetail();
            }
        });
        rvCostBalanceDetail.setAdapter(detailRvAdapter);
        detailRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }
                CostBalanceDetailApi.Bean.DataBean.CostBalanceDetailBean item = (CostBalanceDetailApi.Bean.DataBean.CostBalanceDetailBean) adapter.getItem(position);
                // The child screen reads the record back with getSerializableExtra under the same
                // key "bean".
                startActivity(new Intent(CostBalanceDetailActivity.this, CostBalanceDetailChildActivity.class).putExtra("bean", item));
            }
        });
        //设置加载更多
        BaseLoadMoreModule loadMoreModule = detailRvAdapter.getLoadMoreModule();
        loadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request; getDetail's callbacks lower it again if
                // the load fails, so a retry asks for the same page.
                isLoadMore = true;
                pageIndex++;
                getDetail();
            }
        });
        //账号类型
        MMKV kv = MMKV.defaultMMKV();
        // Account type decides the starting state: 1 shows the dealer row and waits for a choice
        // before loading, 2 uses the stored dealer id and loads at once, and any other value does
        // neither.
        int accountType = kv.decodeInt("ACCOUNT_TYPE");
        //查询经销商
        if (accountType == 1) {
            rltDealerCostBalanceDetail.setVisibility(View.VISIBLE);
        } else if (accountType == 2) {
            rltDealerCostBalanceDetail.setVisibility(View.GONE);
            int dealerId = kv.decodeInt("DEALER_ID");
            paramBean.setDealerId(dealerId);
            //直接获取数据
            getDetail();
        }

    }

    private void getDetail() {
        //设置请求数据
        param.setParam(paramBean);
        // Written again on each call because pageIndex changes after initData set it.
        param.setPageIndex(pageIndex);

        Gson gson = new Gson();
        PostRequest post = EasyHttp.post(this);
        post.api(CostBalanceDetailApi.class);
        post.json(gson.toJson(param));
        post.request(new HttpCallbackProxy<CostBalanceDetailApi.Bean>(this) {
            @Override
            public void onHttpSuccess(CostBalanceDetailApi.Bean result) {
                // The refresh spinner is stopped on every success and failure path, whichever mode
                // started the request.
                refreshCostBalanceDetail.setRefreshing(false);
                super.onHttpSuccess(result);
                if (result.getCode() != 0) {
                    Toaster.showLong(result.getMessage());
                    if (isLoadMore) {
                        // Only a load-more rolls the page back and marks the footer failed; a
                        // failed refresh or first load keeps page 1 and the rows already shown.
                        pageIndex--;
                        detailRvAdapter.getLoadMoreModule().loadMoreFail();
                    }
                    return;
                }
                CostBalanceDetailApi.Bean.DataBean dataBean = result.getData();
                if (dataBean != null) {
                    // When data is null, the totals and list stay as they were.
                    setData(dataBean);
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                LogUtils.d("获取现金余额明细失败");
                refreshCostBalanceDetail.setRefreshing(false);
                if (isLoadMore) {
                    pageIndex--;
                    detailRvAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
    }

    private void setData(CostBalanceDetailApi.Bean.DataBean data) {
        // Each amount is shown with "¥" prepended to its value.
        tvAmountCostBalanceDetail.setText("¥" + data.getCostBalance());
        tvTotalIncomeCostBalanceDetail.setText("¥" + data.getTotalIncome());
        tvTotalUseCostBalanceDetail.setText("¥" + data.getTotalExpenditure());

        //设置列表数据
        List<CostBalanceDetailApi.Bean.DataBean.CostBalanceDetailBean> costBalanceDetail = data.getCostBalanceDetail();
        int totalItems = data.getTotalItems();
        // Load-more ends when a page is short or rows shown reach the total; for example, with
        // totalItems 120 the first page sets 50, the second makes 100 and calls loadMoreComplete,
        // and the third brings 20, fewer than 50, so loadMoreEnd runs.
        if (isLoadMore) {
            totalCount += costBalanceDetail.size();
            detailRvAdapter.addData(costBalanceDetail);
            if (costBalanceDetail.size() < pageSize) {
                detailRvAdapter.getLoadMoreModule().loadMoreEnd(false);
            } else {
                // Handles a full page that still reaches the total, e.g. totalItems 100 after two
                // pages of 50.
                if (totalCount >= totalItems) {
                    detailRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                } else {
                    detailRvAdapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        } else {
            // An empty first page clears the previous list.
            totalCount = costBalanceDetail.size();
            detailRvAdapter.setNewInstance(costBalanceDetail);
            // An empty first page leaves the load-more footer state as it was.
            if (totalCount != 0) {
                // With totalItems 30 and 30 rows returned, paging ends at once; with totalItems 80
                // and 50 rows, load-more is turned on.
                if (costBalanceDetail.size() >= totalItems) {
                    detailRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                } else {
                    detailRvAdapter.getLoadMoreModule().setEnableLoadMore(true);
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        // A tap that BtnFastClickUtils counts as too fast is dropped, so double taps don't open
        // two dialogs or run two queries.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back_cost_balance_detail:
                finish();
                break;
            //选经销商
            case R.id.rlt_dealer_cost_balance_detail:
                SelectDealerDialog selectDealerDialog = new SelectDealerDialog(this, dealerDatas);
                selectDealerDialog.setOnClickListener(new SelectDealerDialog.DialogClickListener() {
                    @Override
                    public void onClickConfirm(List<DealerListApi.Bean.DataBean.PageListBean> dataBeans) {
                        // Exactly one dealer must be picked; for zero or several, a toast shows
                        // and the dialog stays open.
                        int size = dataBeans.size();
                        if (size == 0) {
                            Toaster.showLong("请选择经销商");
                            return;
                        }
                        if (size > 1) {
                            Toaster.showLong("只能选择一个经销商");
                            return;
                        }
                        DealerListApi.Bean.DataBean.PageListBean bean = dataBeans.get(0);
                        String dealerId = bean.getDealerId();
                        tvDealerCostBalanceDetail.setText(bean.getDealerName());
                        // The dealer id arrives as a string; Integer.parseInt throws if it is not
                        // a decimal integer.
                        paramBean.setDealerId(Integer.parseInt(dealerId));
                        //获取实时数据
                        pageIndex = 1;
                        isLoadMore = false;
                        getDetail();
                        selectDealerDialog.dismiss();
                    }

                    @Override
                    public void onClickCancel() {

                    }
                });
                selectDealerDialog.show();
                Window dialogWindow = selectDealerDialog.getWindow();
                // Runs after show(), when the dialog window exists: clearing these flags lets the
                // dialog take focus and use the soft keyboard, and the input mode keeps the
                // keyboard hidden at first and resizes the dialog when it opens.
                dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                break;
            case R.id.llt_filter_time_cost_balance_detail:
                showFilterTimeDialog();
                break;
            default:
                break;
        }
    }

    //展示时间 筛选
    private void showFilterTimeDialog() {
        // Matches timeList by index, so picking position i sends code i + 1; both lists must keep
        // the same order and length.
        Integer[] timeArray = {1, 2, 3, 4, 5, 6, 7, 8};
        List<String> timeList = new ArrayList<>();
        timeList.add("今日");
        timeList.add("昨日");
        timeList.add("近7日");
        timeList.add("近30日");
        timeList.add("本周");
        timeList.add("本月");
        timeList.add("上月");
        timeList.add("本季度");
        OptionPicker picker = new OptionPicker(this);
        picker.setTitle("时间类型");
        picker.setBodyWidth(140);//设置自定义的宽度
        picker.setData(timeList);
        //初始化监听
        picker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int position, Object item) {
                // Shows the chosen label, sets the range code, then reloads from page 1 in replace
                // mode.
                tvFilterTimeCostBalanceDetail.setText(timeList.get(position));
                Integer timeType = timeArray[position];
                paramBean.setTimeRangeType(timeType);
                isLoadMore = false;
                pageIndex = 1;
                getDetail();
            }
        });
        picker.getWheelLayout();
        picker.show();
    }
}
