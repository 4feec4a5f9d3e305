/*
 * Shows a paged, filterable list of report records loaded from the server and opens a detail or
 * evaluation screen from each row. onCreate builds the views, then initData fills the shared
 * paramBean from Intent extras and sends the first page request, while separate requests fill the
 * lists that the drop-down popups and the advanced filter dialog read. Filter changes, shop-name
 * search, pull-to-refresh and the "refreshCustomerApplyList" bus event set pageIndex to 1 and
 * isLoadMore to false before calling getData. Load-more instead raises pageIndex and sets
 * isLoadMore, and getData's callback reads that flag to choose between replacing and appending
 * rows.
 */
package com.brisavia.jxb.activity.marketingcosts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.brisavia.jxb.adapter.PopFilterRvAdapter;
import com.brisavia.jxb.adapter.ReportRecordRvAdapter;
import com.brisavia.jxb.api.ActivityTypeListApi;
import com.brisavia.jxb.api.CustomerTypeTreeApi;
import com.brisavia.jxb.api.DeptTreeApi;
import com.brisavia.jxb.api.ManagerListApi;
import com.brisavia.jxb.api.PaidItemsApi;
import com.brisavia.jxb.api.ReportRecordApi;
import com.brisavia.jxb.bean.ActivityFilterParam;
import com.brisavia.jxb.bean.ActivityTypeListParam;
import com.brisavia.jxb.bean.CustomerTypeTreeParam;
import com.brisavia.jxb.bean.ReportRecordParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.brisavia.jxb.view.ReportRecordFilterDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 记录列表Activity
 */
public class ReportRecordActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvFilterOneReportRecord;//陈列列表or全部陈列
    private LinearLayout lltFilterReportRecord;//筛选条件
    private TextView tvFilterTimeReportRecord;//时间筛选
    private LinearLayout lltReportRecordSearch;//店铺名称筛选条件
    private EditText etSearchReportRecord;//店铺名称
    private SwipeRefreshLayout refreshReportRecord;//刷新控件
    private RecyclerView rvReportRecord;//记录列表
    private LinearLayout lltNoDataReportRecord;//没有数据

    private ReportRecordRvAdapter adapter;
    /**
     * Read from the Intent extra "type". It picks the endpoint variant for ReportRecordApi and
     * PaidItemsApi, and is also handed to the list adapter and the detail screen.
     */
    private String type;
    /**
     * Labels for the first drop-down. Index 0 is always "全部陈列", and index i above 0 matches
     * fitlerOneDatas index i - 1.
     */
    private List<String> fitlerOneNames;
    private List<PaidItemsApi.Bean.DataBean> fitlerOneDatas;
    /**
     * Order matters: showPopwindow maps these six labels, in this order, to dateType codes 1
     * through 6.
     */
    private List<String> fitlerTimeDates;
    /**
     * Kept in lockstep, so the same index in both lists refers to the same manager; the filter
     * dialog receives both lists.
     */
    private List<String> managerNames, managerIds;
    private List<CustomerTypeTreeApi.Bean.DataBean> customerTypeDatas;
    private List<DeptTreeApi.Bean.DataBean> departmentDatas;
    private List<ActivityTypeListApi.Bean.DataBean> activityTypeDatas;
    private List<String> activityTypeNames;

    /**
     * One request envelope is reused for every page request; getData overwrites its paging fields
     * each time. paramBean holds the filters and is replaced as a whole when the filter dialog is
     * confirmed.
     */
    private ReportRecordParam param;
    private ReportRecordParam.ParamBean paramBean;
    /**
     * Read inside getData's callback to decide whether the response is appended to the list or
     * replaces it.
     */
    private boolean isLoadMore;//是否加载更多
    /**
     * pageIndex is 1-based. It is stepped back by one when a load-more request fails, so the next
     * attempt asks for the same page again.
     */
    private int pageIndex, pageSize;//请求第几页,每页多少个
    /**
     * Number of rows loaded so far; compared with the server's totalItems to decide when paging
     * stops.
     */
    private int totalCount = 0;//总共数量

    private List<ManagerListApi.Bean.DataBean> managerDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_record);
        // Registered here and unregistered in onDestroy, so onEvent is only delivered while this
        // activity is alive.
        EventBus.getDefault().register(this);
        initImmersionBar();
        // initView must run before initData, because initData sets visibility on views that
        // initView looks up.
        initView();
        initData();
        // This request and the next two run asynchronously. Their results only land in fields read
        // when the advanced filter dialog opens, so the dialog shows whatever has arrived by then.
        getManager();
        getDepartment();
        getDealerType();
    }

    /**
     * Binds the click targets handled in onClick and caches the views that later code changes.
     */
    private void initView() {
        findViewById(R.id.iv_back_report_record).setOnClickListener(this);
        findViewById(R.id.llt_filter_one_report_record).setOnClickListener(this);
        findViewById(R.id.llt_filter_time_report_record).setOnClickListener(this);
        findViewById(R.id.iv_filter_report_record).setOnClickListener(this);
        tvFilterOneReportRecord = findViewById(R.id.tv_filter_one_report_record);
        tvFilterTimeReportRecord = findViewById(R.id.tv_filter_time_report_record);
        etSearchReportRecord = findViewById(R.id.et_search_report_record);
        lltNoDataReportRecord = findViewById(R.id.llt_no_data_report_record);
        lltFilterReportRecord = findViewById(R.id.llt_filter_report_record);
        lltReportRecordSearch = findViewById(R.id.llt_report_record_search);
        refreshReportRecord = findViewById(R.id.refresh_report_record);
        rvReportRecord = findViewById(R.id.rv_report_record);
        // The listener returns true for every editor action, so the IME action is always consumed.
        // Only the search action starts a query.
        etSearchReportRecord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(etSearchReportRecord);
                    String shopName = etSearchReportRecord.getText().toString().trim();
                    // A search replaces only the shop-name filter and keeps every other value in
                    // paramBean. It then restarts from page 1.
                    paramBean.setShopObjectName(shopName);
                    isLoadMore = false;
                    pageIndex = 1;
                    getData();
                }
                return true;
            }
        });
    }

    /**
     * Builds the filter option lists and paramBean from the Intent. It then wires the refresh,
     * row-click, child-click and load-more listeners and sends the first request.
     */
    private void initData() {
        managerNames = new ArrayList<>();
        managerIds = new ArrayList<>();
        fitlerOneNames = new ArrayList<>();
        fitlerTimeDates = new ArrayList<>();
        activityTypeNames = new ArrayList<>();
        fitlerTimeDates.add("今日");
        fitlerTimeDates.add("近7日");
        fitlerTimeDates.add("本月");
        fitlerTimeDates.add("近3月");
        fitlerTimeDates.add("近6月");
        fitlerTimeDates.add("近1年");


        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        // Missing int extras default to 0. planId and dealerId are captured by the click listeners
        // below and passed on to the next screens.
        int planId = intent.getIntExtra("planId", 0);
        int shopId = intent.getIntExtra("shopId", 0);
        int dealerId = intent.getIntExtra("dealerId", 0);
        int importInfoId = intent.getIntExtra("importInfoId", 0);
        // needSearch defaults to true. When it is false, the search and filter bars are hidden and
        // the date range is fixed from 2000-01-01 to today with dateType 0, so every record is
        // listed.
        boolean needSearch = intent.getBooleanExtra("needSearch",true);
        param = new ReportRecordParam();
        paramBean = new ReportRecordParam.ParamBean();
        if (needSearch) {//具有筛选条件
            lltReportRecordSearch.setVisibility(View.VISIBLE);
            fitlerOneDatas = new ArrayList<>();
            getPaidItemsListFilter();//费用陈列列表
            if (managerDatas != null) {
                for (int i = 0; i < managerDatas.size(); i++) {
                    ManagerListApi.Bean.DataBean dataBean = managerDatas.get(i);
                    if (dataBean != null) {
                        managerNames.add(dataBean.getManagerName());
                        managerIds.add(dataBean.getManagerId());
                    }
                }
            }
            // 3 is the same code showPopwindow assigns to "本月". With a dateType set, the start and
            // end times are sent blank.
            paramBean.setDateType(3);//本月
            paramBean.setStartTime("");
            paramBean.setEndTime("");
        } else {//没有筛选条件
            paramBean.setDateType(0);
            paramBean.setStartTime("2000-01-01");
            // Formats today as yyyy-MM-dd using the device's default time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            paramBean.setEndTime(format.format(new Date()));
            lltReportRecordSearch.setVisibility(View.GONE);
            lltFilterReportRecord.setVisibility(View.GONE);
        }

        pageIndex = 1;
        pageSize = 10;
        // From here on, paramBean holds the "no filter" values. onClickReset restores the same
        // set, except for the ids, date settings and shop name.
        paramBean.setImportInfoId(importInfoId);//传个id过去
        paramBean.setShopId(shopId);
        paramBean.setPlanId(planId);
        paramBean.setSbCreator("");
        paramBean.setSbDeptId("");
        paramBean.setPlanTypeId(0);
        paramBean.setPlanTypeName("");
        paramBean.setPlanName("");
        paramBean.setApplyCode("");
        paramBean.setShopTypeName("");
        // -1 is the evaluate-state value that both this default and onClickReset use for "no
        // choice". Plan type 0 plays the same role for the plan type.
        paramBean.setEvaluateState(-1);
        paramBean.setEvaluateBy("");
        paramBean.setEvaluateStartTime("");
        paramBean.setEvaluateEndTime("");
        paramBean.setShopObjectName("");
        // The adapter starts with no data; getData's first successful response fills it through
        // setNewInstance.
        adapter = new ReportRecordRvAdapter(null, type);
        refreshReportRecord.setColorSchemeColors(Color.rgb(47, 223, 189));
        refreshReportRecord.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {//下拉刷新
            @Override
            public void onRefresh() {
                isLoadMore = false;
                pageIndex = 1;
                getData();
            }
        });

        rvReportRecord.setLayoutManager(new LinearLayoutManager(this));
        rvReportRecord.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // isFastClick drops rapid repeat taps, so one tap opens only one detail screen.
                if (!BtnFastClickUtils.isFastClick()) {
                    // The cast relies on the adapter holding only PageListBean rows, which is all
                    // getData ever puts into it.
                    ReportRecordApi.Bean.DataBean.PageListBean dataBean = (ReportRecordApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                    // The record, plan and customer ids come from the tapped row. dealerId comes
                    // from this screen's own Intent.
                    startActivity(new Intent(ReportRecordActivity.this, ReportDetailActivity.class)//详情页
                            .putExtra("type", type)
                            .putExtra("recordId", dataBean.getRecordId())//记录id
                            .putExtra("planId", dataBean.getPlanId())//计划id
                            .putExtra("dealerId", dealerId)//经销商id
                            .putExtra("customerId", dataBean.getShopId()));//客户id
                }
            }
        });

        // The child view must be registered here, or onItemChildClick is never called for it.
        adapter.addChildClickViewIds(R.id.tv_to_evaluate_report_record_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (!BtnFastClickUtils.isFastClick()) {
                    ReportRecordApi.Bean.DataBean.PageListBean dataBean = (ReportRecordApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                    int id = view.getId();
                    if (id == R.id.tv_to_evaluate_report_record_item) {//去点评
                        // Unlike the detail screen, this passes the planId from this screen's
                        // Intent, not the row's planId.
                        startActivity(new Intent(ReportRecordActivity.this, ReportEvaluateActivity.class)
                                .putExtra("planId", planId)
                                .putExtra("recordId", dataBean.getRecordId())
                                .putExtra("shopId", dataBean.getShopId()));
                    }
                }
            }
        });

        //加载更多
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // If this page request fails, getData's callbacks take the increment back.
                isLoadMore = true;
                pageIndex += 1;
                getData();
            }
        });
        // First request: page 1 with the default filters. The activity-type request that follows
        // it is independent.
        getData();
        getActivityTypeListFilter();//营销活动
    }

    //获取记录列表
    private void getData() {
        // The envelope is serialized with Gson as the JSON body, so paramBean's current field
        // values are sent exactly as they are at the time of the call.
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);
        param.setParam(paramBean);
        String params = new Gson().toJson(param);
        LogUtils.d("ReportRecordParam:" + params);
        EasyHttp.post(this).api(new ReportRecordApi(type)).json(params)
                .request(new HttpCallbackProxy<ReportRecordApi.Bean>(ReportRecordActivity.this) {
                    @Override
                    public void onHttpSuccess(ReportRecordApi.Bean bean) {
                        // Stopped before the null check, so the refresh spinner also stops when
                        // the body is empty.
                        refreshReportRecord.setRefreshing(false);
                        super.onHttpSuccess(bean);
                        if (bean == null) return;
                        int code = bean.getCode();
                        if (code == 0) {
                            ReportRecordApi.Bean.DataBean dataBean = bean.getData();
                            if (dataBean != null) {
                                int total = dataBean.getTotalItems();
                                List<ReportRecordApi.Bean.DataBean.PageListBean> datas = dataBean.getPageList();
                                // Worked example with pageSize 10 and total 25. The first page
                                // gives 10 rows, and 10 < 25 turns load-more on. Page 2 adds 10,
                                // making totalCount 20; the page is full and 20 < 25, so
                                // loadMoreComplete runs. Page 3 returns 5 rows, and 5 < 10 ends
                                // paging.
                                if (isLoadMore) {//加载更多
                                    totalCount = totalCount + datas.size();
                                    adapter.addData(datas);
                                    // A short page ends paging even when totalCount is still below
                                    // total. The count check only runs after a full page.
                                    if (datas.size() < pageSize) {//最后一页
                                        adapter.getLoadMoreModule().loadMoreEnd(false);//没有更多数据，显示没有更多数据
                                    } else {
                                        if (totalCount >= total) {//当前加载的数量大于等于总数量
                                            adapter.getLoadMoreModule().loadMoreEnd(false);//没有更多数据，显示没有更多数据
                                        } else {
                                            adapter.getLoadMoreModule().loadMoreComplete();
                                        }
                                    }
                                } else {//刷新或初始化数据
                                    // A refresh resets the running count to the size of the first
                                    // page.
                                    totalCount = datas.size();
                                    // An empty first page swaps the refresh layout for the no-data
                                    // view. The next successful non-empty refresh swaps them back.
                                    if (totalCount == 0) {//没有数据
                                        lltNoDataReportRecord.setVisibility(View.VISIBLE);
                                        refreshReportRecord.setVisibility(View.GONE);
                                    } else {//有数据
                                        lltNoDataReportRecord.setVisibility(View.GONE);
                                        refreshReportRecord.setVisibility(View.VISIBLE);
                                        // Replaces all rows instead of appending, which is what
                                        // separates a refresh from load-more.
                                        adapter.setNewInstance(datas);
                                        // If everything fits on the first page, paging is ended at
                                        // once, so the list never asks for page 2.
                                        if (datas.size() < total) {//当前页面小于当前的总数量
                                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                                        } else {//第一页就是全部数据，没有更多数据
                                            adapter.getLoadMoreModule().loadMoreEnd(false);
                                        }
                                    }
                                }
                            }
                        } else if (code == 2) {//重新登录
                            ReLoginUtils.needReLogin(ReportRecordActivity.this, bean.getMessage());
                        } else {
                            Toaster.show(bean.getMessage());
                        }
                        // Any non-zero code during load-more undoes the page increment and puts
                        // the load-more footer into its failed state. A refresh that fails this
                        // way leaves the current rows in place.
                        if (code != 0 && isLoadMore) {
                            pageIndex -= 1;
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        // A transport failure gets the same rollback as a non-zero code. A failed
                        // refresh only stops the spinner.
                        super.onHttpFail(throwable);
                        refreshReportRecord.setRefreshing(false);
                        if (isLoadMore) {
                            pageIndex -= 1;
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                        LogUtils.d("获取记录列表失败");
                    }
                });

    }

    @Override
    public void onClick(View v) {
        // Drops rapid repeat taps on every control handled here.
        if (!BtnFastClickUtils.isFastClick()) {
            int id = v.getId();
            switch (id) {
                case R.id.iv_back_report_record://返回
                    finish();
                    break;
                case R.id.llt_filter_one_report_record://陈列列表选项
                    // fitlerOneNames stays empty until getPaidItemsListFilter succeeds, and is
                    // never filled when needSearch was false. In that case showPopwindow only
                    // shows a toast.
                    showPopwindow(fitlerOneNames, "费用陈列");
                    break;
                case R.id.llt_filter_time_report_record://日期段
                    showPopwindow(fitlerTimeDates, "时间筛选");
                    break;
                case R.id.iv_filter_report_record://高级筛选
                    // The dialog receives the current paramBean and the lookup lists. Lists whose
                    // requests have not finished may still be null at this point.
                    ReportRecordFilterDialog dialog = new ReportRecordFilterDialog(ReportRecordActivity.this, paramBean, managerNames, managerIds, customerTypeDatas, departmentDatas, activityTypeDatas, activityTypeNames);
                    dialog.setOnClickListener(new ReportRecordFilterDialog.DialogClickListener() {
                        @Override
                        public void onClickReset() {//重置
                            // Resets only the fields the dialog edits. Date type, paid item, shop
                            // name and the Intent ids are kept, and the query restarts from page
                            // 1.
                            paramBean.setSbCreator("");
                            paramBean.setSbDeptId("");
                            paramBean.setPlanTypeId(0);
                            paramBean.setPlanTypeName("");
                            paramBean.setPlanName("");
                            paramBean.setApplyCode("");
                            paramBean.setShopTypeName("");
                            paramBean.setEvaluateState(-1);
                            paramBean.setEvaluateBy("");
                            paramBean.setEvaluateStartTime("");
                            paramBean.setEvaluateEndTime("");
                            pageIndex = 1;
                            isLoadMore = false;
                            getData();
                            dialog.dismiss();
                        }

                        @Override
                        public void onClickConfirm(ReportRecordParam.ParamBean entity) {//确认
                            // The dialog's object becomes the new paramBean, so later searches and
                            // popup choices write into it.
                            paramBean = entity;
                            pageIndex = 1;
                            isLoadMore = false;
                            getData();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    // Clearing these flags lets text fields inside the dialog take focus and show
                    // the soft keyboard. The window then resizes for the keyboard, which starts
                    // hidden.
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    break;
            }
        }
    }

    //显示pop的筛选条件
    private void showPopwindow(List<String> list, String type) {
        // Here, type is the popup label ("费用陈列" or "时间筛选") and hides the activity field of the
        // same name. An empty option list only shows a toast, and no popup opens.
        if (list.size() == 0) {
            Toaster.showLong("没有筛选条件");
            return;
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.layout_pop_filter, null);
        // The last argument makes the popup focusable, so it takes touches and key events while it
        // is shown.
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置可触摸
        popupWindow.setTouchable(true);
        //设置可以外部点击消失
        popupWindow.setOutsideTouchable(true);
        //设置一个空的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        RecyclerView rvPopFilter = contentView.findViewById(R.id.rv_pop_filter);
        //灰色区域点击dismiss
        contentView.findViewById(R.id.view_gray_bg_pop_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BtnFastClickUtils.isFastClick()) {
                    popupWindow.dismiss();
                }
            }
        });
        PopFilterRvAdapter filterAdapter = new PopFilterRvAdapter(list);
        rvPopFilter.setLayoutManager(new LinearLayoutManager(this));
        rvPopFilter.setAdapter(filterAdapter);
        filterAdapter.setOnItemClickListener(new OnItemClickListener() {//点击项
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (!BtnFastClickUtils.isFastClick()) {
                    // Only the two labels passed from onClick are handled. Any other label makes a
                    // tap do nothing.
                    if ("费用陈列".equals(type)) {
                        String item = list.get(position);
                        tvFilterOneReportRecord.setText(item);
                        if ("全部陈列".equals(item)) {
                            paramBean.setPaidItemsId(0);
                        } else {
                            // Because of the leading "全部陈列" entry, tapping position 2 reads
                            // fitlerOneDatas[1].
                            PaidItemsApi.Bean.DataBean dataBean = fitlerOneDatas.get(position - 1);//首项“全部陈列”没有id
                            paramBean.setPaidItemsId(dataBean.getId());
                        }
                        isLoadMore = false;
                        pageIndex = 1;
                        getData();
                        popupWindow.dismiss();
                    } else if ("时间筛选".equals(type)) {
                        // Reads fitlerTimeDates directly, which is the same list that onClick
                        // passed in for this label.
                        String item = fitlerTimeDates.get(position);
                        tvFilterTimeReportRecord.setText(item);
                        // Maps the labels to codes 1 to 6 in list order. A label outside this set
                        // leaves dateType unchanged.
                        if ("今日".equals(item)) {
                            paramBean.setDateType(1);//今天
                        } else if ("近7日".equals(item)) {
                            paramBean.setDateType(2);//近7天
                        } else if ("本月".equals(item)) {
                            paramBean.setDateType(3);//本月
                        } else if ("近3月".equals(item)) {
                            paramBean.setDateType(4);//近3月
                        } else if ("近6月".equals(item)) {
                            paramBean.setDateType(5);//近6月
                        } else if ("近1年".equals(item)) {
                            paramBean.setDateType(6);//近1年
                        }
                        isLoadMore = false;
                        pageIndex = 1;
                        getData();
                        popupWindow.dismiss();
                    }
                }
            }
        });
        // Anchored under the filter bar, so the list drops down across the screen width below it.
        popupWindow.showAsDropDown(lltFilterReportRecord);
    }

    //费用陈列列表
    private void getPaidItemsListFilter() {
        // Asks for paid items with state 1 and blank name and date filters. On success, "全部陈列" is
        // added before the returned names, which keeps the one-place offset that showPopwindow
        // depends on. Each success appends to the list; nothing clears it first.
        ActivityFilterParam param = new ActivityFilterParam();
        param.setId(0);
        param.setPaidItemsName("");
        param.setState(1);
        param.setCreateTimeStart("");
        param.setCreateTimeEnd("");
        EasyHttp.post(this).api(new PaidItemsApi(type))
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<PaidItemsApi.Bean>(ReportRecordActivity.this) {
                    @Override
                    public void onHttpSuccess(PaidItemsApi.Bean bean) {
                        super.onHttpSuccess(bean);
                        // Unlike getData, this reads the code without a null check on the body.
                        int code = bean.getCode();
                        if (code == 0) {
                            fitlerOneDatas = bean.getData();
                            fitlerOneNames.add("全部陈列");
                            if (fitlerOneDatas != null) {
                                for (int i = 0; i < fitlerOneDatas.size(); i++) {
                                    fitlerOneNames.add(fitlerOneDatas.get(i).getPaidItemsName());
                                }
                            }
                        } else if (code == 2) {//重新登录
                            ReLoginUtils.needReLogin(ReportRecordActivity.this,bean.getMessage());
                        } else {
                            Toaster.show(bean.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取费用陈列的筛选条件失败");
                    }
                });
    }

    //营销活动
    private void getActivityTypeListFilter() {
        // Uses the fixed scene "marketingCost" instead of the type field. Names are appended in
        // the same order as activityTypeDatas, so the two lists line up by index for the filter
        // dialog.
        ActivityTypeListParam param = new ActivityTypeListParam();
        param.setTypeCode("");
        param.setTypeName("");
        param.setPlanScene("");
        param.setUpdateTimeStart("");
        param.setUpdateTimeEnd("");
        EasyHttp.post(this).api(new ActivityTypeListApi("marketingCost")).json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<ActivityTypeListApi.Bean>(ReportRecordActivity.this) {
                    @Override
                    public void onHttpSuccess(ActivityTypeListApi.Bean bean) {
                        super.onHttpSuccess(bean);
                        int code = bean.getCode();
                        if (code == 0) {
                            activityTypeDatas = bean.getData();
                            if (activityTypeDatas != null) {
                                for (int i = 0; i < activityTypeDatas.size(); i++) {
                                    activityTypeNames.add(activityTypeDatas.get(i).getTypeName());
                                }
                            }
                        } else if (code == 2) {//重新登录
                            ReLoginUtils.needReLogin(ReportRecordActivity.this,bean.getMessage());
                        } else {
                            Toaster.show(bean.getMessage());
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
     * 获取所有负责人
     */
    private void getManager() {
        // Appends to managerNames and managerIds in lockstep, so they line up by index. A non-zero
        // code only shows a toast; there is no separate re-login branch here.
        EasyHttp.post(this).api(new ManagerListApi()).request(new HttpCallbackProxy<ManagerListApi.Bean>(ReportRecordActivity.this) {
            @Override
            public void onHttpSuccess(ManagerListApi.Bean bean) {
                super.onHttpSuccess(bean);
                if (bean.getCode() == 0) {
                    managerDatas = bean.getData();
                    // A null list leaves both name lists as they were.
                    if (managerDatas == null) return;
                    for (int i = 0; i < managerDatas.size(); i++) {
                        ManagerListApi.Bean.DataBean dataBean = managerDatas.get(i);
                        managerNames.add(dataBean.getManagerName());
                        managerIds.add(dataBean.getManagerId());//这个是id
                    }
                } else {
                    Toaster.show(bean.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                LogUtils.d("获取客户经理失败");
            }
        });
    }

    //获取部门树
    private void getDepartment() {
        // Stores the department tree as returned, for the filter dialog to use.
        EasyHttp.post(this).api(new DeptTreeApi())
                .request(new HttpCallbackProxy<DeptTreeApi.Bean>(ReportRecordActivity.this) {
                    @Override
                    public void onHttpSuccess(DeptTreeApi.Bean bean) {
                        super.onHttpSuccess(bean);
                        if (bean.getCode() == 0) {
                            departmentDatas = bean.getData();
                        } else {
                            Toaster.show(bean.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取部门树失败");
                    }
                });

    }

    //获取经销商类型
    private void getDealerType() {
        // Asks for customer range 1 with no name filter. The resulting tree is stored for the
        // filter dialog.
        CustomerTypeTreeParam param = new CustomerTypeTreeParam();
        param.setCustomerRange(1);
        param.setCustomerTypeName("");
        EasyHttp.post(this).api(new CustomerTypeTreeApi())
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<CustomerTypeTreeApi.Bean>(ReportRecordActivity.this) {
                    @Override
                    public void onHttpSuccess(CustomerTypeTreeApi.Bean bean) {
                        super.onHttpSuccess(bean);
                        int code = bean.getCode();
                        if (code == 0) {
                            customerTypeDatas = bean.getData();
                        } else if (code == 2) {//重新登录
                            ReLoginUtils.needReLogin(ReportRecordActivity.this,bean.getMessage());
                        } else {
                            Toaster.show(bean.getMessage());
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
     * 接受消息
     *
     * @param msg 事件消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        // Only "refreshCustomerApplyList" reloads the list, from page 1 and with the current
        // filters; any other string is ignored.
        if (!TextUtils.isEmpty(msg)) {
            if ("refreshCustomerApplyList".equals(msg)) {//刷新列表
                pageIndex = 1;
                isLoadMore = false;
                getData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        super.onDestroy();
        EventBus.getDefault().unregister(this);//解绑
    }
}
