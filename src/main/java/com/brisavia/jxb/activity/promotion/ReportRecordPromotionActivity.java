/*
 * Shows a paged, filterable list of report records fetched from the server and opens a detail
 * screen for a tapped record. onCreate builds the views, then initData reads the launch intent,
 * seeds the shared criteria in paramBean and requests the first page, while side requests fill the
 * option lists for the drop-down pop-ups and the filter dialog. Every filter change (search box,
 * pop-up pick, dialog reset or confirm, pull-to-refresh) edits paramBean, sets pageIndex to 1 and
 * clears isLoadMore before calling getData; scrolling to the end sets isLoadMore and advances
 * pageIndex instead. getData stamps each request with requestSeq so only the newest response
 * touches the list.
 */
package com.brisavia.jxb.activity.promotion;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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
import com.brisavia.jxb.activity.marketingcosts.ReportDetailActivity;
import com.brisavia.jxb.adapter.PopFilterRvAdapter;
import com.brisavia.jxb.adapter.ReportRecordRvAdapter;
import com.brisavia.jxb.api.ActivityTypeListApi;
import com.brisavia.jxb.api.CustomerTypeTreeApi;
import com.brisavia.jxb.api.DeptTreeApi;
import com.brisavia.jxb.api.PaidItemsApi;
import com.brisavia.jxb.api.PromoterModelPageApi;
import com.brisavia.jxb.api.ReportRecordApi;
import com.brisavia.jxb.bean.ActivityFilterParam;
import com.brisavia.jxb.bean.ActivityTypeListParam;
import com.brisavia.jxb.bean.CustomerTypeTreeParam;
import com.brisavia.jxb.bean.PromoterModelPageParam;
import com.brisavia.jxb.bean.ReportRecordParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.brisavia.jxb.view.ReportRecordPromotionFilterDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * describe: 活动报备
 */

public class ReportRecordPromotionActivity extends BaseActivity implements View.OnClickListener {
    private EditText etSearchReportRecord;
    private TextView tvFilterOneReportRecord;
    private TextView tvFilterTimeReportRecord;
    private LinearLayout lltNoDataReportRecord;
    private LinearLayout lltFilterReportRecord;//筛选
    private LinearLayout lltReportRecordSearch;//搜索
    private SwipeRefreshLayout refreshReportRecord;
    private RecyclerView rvReportRecord;
    private ReportRecordRvAdapter adapter;
    /**
     * Filled from the paid-items response; entry k backs pop-up row k+1, because the name list
     * starts with an extra "全部" row.
     */
    private List<PaidItemsApi.Bean.DataBean> fitlerOneDatas;//筛选类型一：费用陈列
    /**
     * Pop-up labels for the first filter; stays empty when the intent turns search off, so
     * showPopwindow then only shows a toast.
     */
    private List<String> fitlerOneNames;
    /**
     * Fixed labels whose order matches dateType 1 to 6 in showPopwindow.
     */
    private List<String> fitlerTimeDates;//筛选类型2：时间
    /**
     * True while the pending request appends the next page, false when it replaces the whole list;
     * getData's callbacks branch on it.
     */
    private boolean isLoadMore;
    /**
     * Bumped by every getData call; each response compares the value it captured with this one and
     * ignores itself if a newer request has started.
     */
    private int requestSeq;
    /**
     * 1-based page number sent to the server; stepped back by one when a load-more page fails so
     * the same page is asked for again.
     */
    private int pageIndex;
    private int pageSize;
    /**
     * Rows shown so far, compared with the server's totalItems to decide whether more pages
     * remain.
     */
    private int totalCount;
    private ReportRecordParam param;
    /**
     * Shared criteria sent with every list request and edited in place by search and the pop-ups;
     * confirming the dialog swaps in the dialog's bean.
     */
    private ReportRecordParam.ParamBean paramBean;
    /**
     * The intent's "type" extra, handed to the list and paid-items APIs, the list adapter and the
     * detail screen.
     */
    private String type;
    /**
     * Parallel lists: the name at index n goes with the id at index n, since both are appended in
     * the same loop in getCuXiaoYuan.
     */
    private List<String> cuXiaoYuanNames;
    private List<String> cuXiaoYuanIds;
    /**
     * Null until getActivityTypeListFilter succeeds; activityTypeNames is filled from it in the
     * same order.
     */
    private List<ActivityTypeListApi.Bean.DataBean> activityTypeDatas;
    private List<PromoterModelPageApi.Bean.DataBean.PageListBean> cuXiaoYuanDatas;
    private List<String> activityTypeNames;
    /**
     * Null until getDealerType succeeds, so a filter dialog opened before that receives null.
     */
    private List<CustomerTypeTreeApi.Bean.DataBean> customerTypeDatas;
    private List<DeptTreeApi.Bean.DataBean> departmentDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_record_promotion);
        initImmersionBar();
        initView();
        initData();
        // Runs after initData because its callback appends to the lists that initData creates.
        getCuXiaoYuan();
        getDealerType();
    }

    private void initView() {
        etSearchReportRecord = (EditText) findViewById(R.id.et_search_report_record);
        tvFilterOneReportRecord = (TextView) findViewById(R.id.tv_filter_one_report_record);
        tvFilterTimeReportRecord = (TextView) findViewById(R.id.tv_filter_time_report_record);
        lltNoDataReportRecord = (LinearLayout) findViewById(R.id.llt_no_data_report_record);
        lltFilterReportRecord = (LinearLayout) findViewById(R.id.llt_filter_report_record);
        lltReportRecordSearch = (LinearLayout) findViewById(R.id.llt_report_record_search);
        refreshReportRecord = (SwipeRefreshLayout) findViewById(R.id.refresh_report_record);
        rvReportRecord = (RecyclerView) findViewById(R.id.rv_report_record);

        findViewById(R.id.iv_back_report_record).setOnClickListener(this);
        findViewById(R.id.llt_filter_one_report_record).setOnClickListener(this);
        findViewById(R.id.llt_filter_time_report_record).setOnClickListener(this);
        findViewById(R.id.iv_filter_report_record).setOnClickListener(this);

        //搜索
        etSearchReportRecord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action queries; the trimmed text becomes the
                // shop-object-name criterion, other criteria stay as they are, and paging restarts
                // at page 1.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(etSearchReportRecord);
                    String content = etSearchReportRecord.getText().toString().trim();
                    paramBean.setShopObjectName(content);
                    isLoadMore = false;
                    pageIndex = 1;
                    getData();
                }
                // Returns true for every action, so the editor consumes all of them, not only
                // search.
                return true;
            }
        });
    }

    private void initData() {
        cuXiaoYuanNames = new ArrayList<>();
        cuXiaoYuanIds = new ArrayList<>();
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

        // Missing extras fall back to 0 for the ids and true for needSearch.
        int planId = intent.getIntExtra("planId", 0);
        int shopId = intent.getIntExtra("shopId", 0);
        int dealerId = intent.getIntExtra("dealerId", 0);
        boolean needSearch = intent.getBooleanExtra("needSearch", true);

        param = new ReportRecordParam();
        paramBean = new ReportRecordParam.ParamBean();

        // With search on, the paid-items options are loaded and the time window starts as dateType
        // 3, the third label "本月", with empty explicit times.
        if (needSearch) {
            lltReportRecordSearch.setVisibility(View.VISIBLE);
            fitlerOneDatas = new ArrayList<>();
            getPaidItemsListFilter();

            paramBean.setDateType(3);
            paramBean.setStartTime("");
            paramBean.setEndTime("");
        } else {
            //不显示搜索和筛选，查询从2000-01-01到今天的全部记录
            paramBean.setDateType(0);
            // Start is a fixed date and the end is today, formatted with the default locale and
            // time zone, so the server gets an explicit range.
            String times = "2000-01-01";
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String format1 = format.format(new Date());

            paramBean.setStartTime(times);
            paramBean.setEndTime(format1);
            lltReportRecordSearch.setVisibility(View.GONE);
            lltFilterReportRecord.setVisibility(View.GONE);
        }

        // pageSize drives both the request and the short-page test in getData that ends paging.
        pageIndex = 1;
        pageSize = 10;
        paramBean.setShopId(shopId);
        paramBean.setPlanId(planId);
        // These defaults are the same values onClickReset restores; keep the two lists in step
        // when adding a criterion.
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
        paramBean.setShopObjectName("");

        // Starts with no data; rows arrive through setNewInstance or addData in getData.
        adapter = new ReportRecordRvAdapter(null, type);

        //设置下拉刷新颜色
        refreshReportRecord.setColorSchemeColors(Color.rgb(47, 223, 189));

        refreshReportRecord.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull replaces the list from page 1; the spinner is stopped in getData's
                // callbacks.
                isLoadMore = false;
                pageIndex = 1;
                getData();
            }
        });

        rvReportRecord.setLayoutManager(new LinearLayoutManager(this));
        rvReportRecord.setAdapter(adapter);

        //点击条目
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // The fast-click guard stops a double tap from opening two detail screens.
                if (!BtnFastClickUtils.isFastClick()) {
                    // The adapter holds ReportRecordApi page-list beans, so the item is cast to
                    // that type.
                    ReportRecordApi.Bean.DataBean.PageListBean item = (ReportRecordApi.Bean.DataBean.PageListBean) baseQuickAdapter.getItem(position);
                    startActivity(new Intent(ReportRecordPromotionActivity.this, ReportDetailActivity.class)
                            .putExtra("type", type)
                            .putExtra("recordId", item.getRecordId())
                            .putExtra("planId", item.getPlanId())
                            .putExtra("dealerId", dealerId)
                            .putExtra("customerId", item.getShopId()));
                }
            }
        });

        //设置滑动加载监听
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Appends the next page; if the request fails, getData's callbacks undo this
                // increment.
                isLoadMore = true;
                pageIndex++;
                getData();
            }
        });

        // The first page is requested with the defaults above, then the activity-type options for
        // the dialog.
        getData();
        getActivityTypeListFilter();
    }

    //获取报备列表
    private void getData() {
        // The same param object is reused; page and criteria are written just before serializing,
        // so the JSON reflects the state at call time.
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);
        param.setParam(paramBean);

        String s = new Gson().toJson(param);
        LogUtils.d("ReportRecordParam:" + s);
        // Captured per request so the callbacks can tell whether a newer getData call has replaced
        // this one.
        final int seq = ++requestSeq;

        EasyHttp.post(this)
                .api(new ReportRecordApi(type))
                .json(s)
                .request(new HttpCallbackProxy<ReportRecordApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(ReportRecordApi.Bean result) {
                        // The spinner stops before the staleness check, so even a superseded
                        // response ends the refresh animation.
                        refreshReportRecord.setRefreshing(false);
                        super.onHttpSuccess(result);
                        if (seq != requestSeq) {
                            return;
                        }
                        if (result == null) {
                            return;
                        }
                        int code = result.getCode();
                        if (code == 0) {
                            ReportRecordApi.Bean.DataBean data = result.getData();
                            if (data != null) {
                                int totalItems = data.getTotalItems();
                                List<ReportRecordApi.Bean.DataBean.PageListBean> pageList = data.getPageList();
                                // Append case, traced with pageSize 10 and totalItems 25: page 2
                                // brings 10 rows, totalCount 20 is below 25, so loadMoreComplete
                                // keeps paging; page 3 brings 5 rows, fewer than 10, so
                                // loadMoreEnd stops it.
                                if (isLoadMore) {
                                    totalCount = totalCount + pageList.size();
                                    adapter.addData(pageList);
                                    if (pageList.size() < pageSize) {
                                        adapter.getLoadMoreModule().loadMoreEnd(false);
                                    } else {
                                        if (totalCount >= totalItems) {
                                            adapter.getLoadMoreModule().loadMoreEnd(false);
                                        } else {
                                            adapter.getLoadMoreModule().loadMoreComplete();
                                        }
                                    }
                                } else {
                                    // Replace case: an empty first page swaps the list for the
                                    // no-data view, otherwise the rows replace the adapter's data.
                                    totalCount = pageList.size();
                                    if (totalCount == 0) {
                                        lltNoDataReportRecord.setVisibility(View.VISIBLE);
                                        refreshReportRecord.setVisibility(View.GONE);
                                    } else {
                                        lltNoDataReportRecord.setVisibility(View.GONE);
                                        refreshReportRecord.setVisibility(View.VISIBLE);
                                        //进行分页加载
                                        adapter.setNewInstance(pageList);
                                        // For example, 10 rows of 25 enables load-more, while 8
                                        // rows of 8 ends it at once.
                                        if (pageList.size() < totalItems) {
                                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                                        } else {
                                            adapter.getLoadMoreModule().loadMoreEnd(false);
                                        }
                                    }
                                }
                            }
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(ReportRecordPromotionActivity.this, result.getMessage());
                        } else {
                            Toaster.show(result.getMessage());
                        }
                        // Any non-success reply during load-more (error code or missing data)
                        // rolls pageIndex back and marks the footer failed; a first-page failure
                        // leaves the shown list as it was.
                        if (isLoadMore && (code != 0 || result.getData() == null)) {
                            pageIndex--;
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // Unlike the success path, a stale failure returns before touching the
                        // spinner.
                        if (seq != requestSeq) {
                            return;
                        }
                        refreshReportRecord.setRefreshing(false);
                        if (isLoadMore) {
                            pageIndex--;
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                        LogUtils.d("获取记录列表失败");
                    }
                });
    }

    @Override
    public void onClick(View view) {
        if (!BtnFastClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.iv_back_report_record:
                    finish();
                    break;
                case R.id.llt_filter_one_report_record:
                    showPopwindow(fitlerOneNames, "费用陈列");
                    break;
                case R.id.llt_filter_time_report_record:
                    showPopwindow(fitlerTimeDates, "时间筛选");
                    break;
                case R.id.iv_filter_report_record:
                    // The dialog receives paramBean and the option lists by reference; those lists
                    // are filled by requests started in onCreate, so they may still be empty.
                    ReportRecordPromotionFilterDialog filterDialog = new ReportRecordPromotionFilterDialog
                            (this, paramBean, cuXiaoYuanNames, cuXiaoYuanIds,customerTypeDatas,activityTypeDatas,activityTypeNames);
                    filterDialog.setOnClickListener(new ReportRecordPromotionFilterDialog.DialogClickListener() {
                        @Override
                        public void onClickReset() {
                            //重置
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
                            filterDialog.dismiss();
                        }

                        @Override
                        public void onClickConfirm(ReportRecordParam.ParamBean tempParamBean) {
                            // Adopts the dialog's bean wholesale, so later search and pop-up edits
                            // go to that object.
                            paramBean = tempParamBean;
                            pageIndex = 1;
                            isLoadMore = false;
                            getData();
                            filterDialog.dismiss();
                        }
                    });
                    filterDialog.show();

                    //让弹窗内的输入框可以获取焦点并弹出输入法
                    filterDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    filterDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                    break;
            }
        }
    }

    /**
     * The type parameter is the pop-up's label, not the activity's type field, and picks which
     * filter a row tap sets.
     */
    private void showPopwindow(List<String> lists, String type) {

        // An empty option list, such as paid items not yet loaded or never requested, shows a
        // toast instead of the pop-up.
        if (lists.size() == 0) {
            Toaster.showLong("没有筛选条件");
            return;
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams")
        View pop = inflater.inflate(R.layout.layout_pop_filter, null);
        // Created focusable, so the pop-up takes touch focus while open.
        final PopupWindow popupWindow = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Gives the window an empty background, which outside-touch dismissal relies on.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        RecyclerView rvFilter = pop.findViewById(R.id.rv_pop_filter);
        // Tapping the gray backdrop below the list closes the pop-up.
        pop.findViewById(R.id.view_gray_bg_pop_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!BtnFastClickUtils.isFastClick()) {
                    popupWindow.dismiss();

                }
            }
        });

        PopFilterRvAdapter adapter = new PopFilterRvAdapter(lists);

        rvFilter.setLayoutManager(new LinearLayoutManager(this));
        rvFilter.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                if (!BtnFastClickUtils.isFastClick()) {
                    // Both branches end the same way: update the header label, set one criterion,
                    // restart at page 1, close the pop-up.
                    if ("费用陈列".equals(type)) {
                        String fitler = lists.get(i);
                        tvFilterOneReportRecord.setText(fitler);
                        // Row 0 is "全部" and sends id 0; any other row i maps to fitlerOneDatas
                        // index i-1, e.g. row 2 uses the second paid item.
                        if ("全部".equals(fitler)) {
                            paramBean.setPaidItemsId(0);
                        } else {
                            paramBean.setPaidItemsId(fitlerOneDatas.get(i - 1).getId());
                        }
                        isLoadMore = false;
                        pageIndex = 1;
                        getData();
                        popupWindow.dismiss();

                    } else if ("时间筛选".equals(type)) {
                        // Reads fitlerTimeDates directly; it is the same list passed in for this
                        // pop-up.
                        String fitler = fitlerTimeDates.get(i);
                        tvFilterTimeReportRecord.setText(fitler);
                        //时间选择：1.今日 2.近7日 3.本月 4.近3月 5.近6月 6.近1年
                        if ("今日".equals(fitler)) {
                            paramBean.setDateType(1);
                        } else if ("近7日".equals(fitler)) {
                            paramBean.setDateType(2);
                        } else if ("本月".equals(fitler)) {
                            paramBean.setDateType(3);
                        } else if ("近3月".equals(fitler)) {
                            paramBean.setDateType(4);
                        } else if ("近6月".equals(fitler)) {
                            paramBean.setDateType(5);
                        } else if ("近1年".equals(fitler)) {
                            paramBean.setDateType(6);
                        }
                        isLoadMore = false;
                        pageIndex = 1;
                        getData();
                        popupWindow.dismiss();
                    }
                }
            }
        });

        // Drops the pop-up down below the filter bar, whatever header was tapped.
        popupWindow.showAsDropDown(lltFilterReportRecord);
    }

    //获取费用陈列的筛选条件
    private void getPaidItemsListFilter() {
        // Asks for paid items with state 1 and no name or creation-time restriction.
        ActivityFilterParam param = new ActivityFilterParam();
        param.setId(0);
        param.setPaidItemsName("");
        param.setState(1);
        param.setCreateTimeStart("");
        param.setCreateTimeEnd("");

        EasyHttp.post(this)
                .api(new PaidItemsApi(type))
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<PaidItemsApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(PaidItemsApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        if (code == 0) {
                            fitlerOneDatas = result.getData();
                            // "全部" is added first and even when the data is null, which creates
                            // the one-row offset used in showPopwindow.
                            fitlerOneNames.add("全部");
                            if (fitlerOneDatas != null) {
                                for (int i = 0; i < fitlerOneDatas.size(); i++) {
                                    fitlerOneNames.add(fitlerOneDatas.get(i).getPaidItemsName());
                                }
                            }
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(ReportRecordPromotionActivity.this, result.getMessage());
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

    //获取活动类型的筛选条件
    private void getActivityTypeListFilter() {
        // Empty fields ask for activity types without restriction; the API key is always
        // "promotion", whatever the intent's type.
        ActivityTypeListParam param = new ActivityTypeListParam();
        param.setTypeCode("");
        param.setTypeName("");
        param.setPlanScene("");
        param.setUpdateTimeStart("");
        param.setUpdateTimeEnd("");

        EasyHttp.post(this)
                .api(new ActivityTypeListApi("promotion"))
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<ActivityTypeListApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(ActivityTypeListApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        if (code == 0) {
                            activityTypeDatas = result.getData();
                            if (activityTypeDatas != null) {
                                for (int i = 0; i < activityTypeDatas.size(); i++) {
                                    activityTypeNames.add(activityTypeDatas.get(i).getTypeName());
                                }
                            }
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(ReportRecordPromotionActivity.this, result.getMessage());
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

    private void getCuXiaoYuan() {
        PromoterModelPageParam param = new PromoterModelPageParam();
        // Requests one page of up to 500 promoters; any beyond that are never loaded.
        param.setPageIndex(1);
        param.setPageSize(500);
        PromoterModelPageParam.ParamBean paramBean = new PromoterModelPageParam.ParamBean();
        paramBean.setName("");
        paramBean.setPhone("");
        param.setParam(paramBean);

        EasyHttp.post(this).api(new PromoterModelPageApi())
                .json(new Gson().toJson(param))
                .request((new HttpCallbackProxy<PromoterModelPageApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(PromoterModelPageApi.Bean result) {
                        super.onHttpSuccess(result);
                        // This request has no re-login branch: every non-zero code just shows the
                        // message.
                        if (result.getCode() == 0) {
                            PromoterModelPageApi.Bean.DataBean data = result.getData();
                            if (data != null) {
                                data.getTotalItems();
                                List<PromoterModelPageApi.Bean.DataBean.PageListBean> pageList = data.getPageList();
                                if (pageList != null) {
                                    for (int i = 0; i < pageList.size(); i++) {
                                        PromoterModelPageApi.Bean.DataBean.PageListBean pageListBean = pageList.get(i);
                                        cuXiaoYuanNames.add(pageListBean.getName());
                                        cuXiaoYuanIds.add(String.valueOf(pageListBean.getId()));
                                    }
                                }
                            }
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取客户经理失败");
                    }
                }));
    }

    /**
     * Fetches the department tree with no request body and stores it in departmentDatas; failures
     * only toast or log.
     */
    private void getDepartment() {
        EasyHttp.post(this).api(new DeptTreeApi())
                .request((new HttpCallbackProxy<DeptTreeApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(DeptTreeApi.Bean result) {
                        super.onHttpSuccess(result);
                        if (result.getCode() == 0) {
                            departmentDatas = result.getData();
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取部门树失败");
                    }
                }));
    }

    /**
     * Requests the customer type tree with customerRange 1 and no name filter; the result goes to
     * the filter dialog.
     */
    private void getDealerType(){
        CustomerTypeTreeParam param = new CustomerTypeTreeParam();
        param.setCustomerRange(1);
        param.setCustomerTypeName("");

        EasyHttp.post(this).api(new CustomerTypeTreeApi())
                .json(new Gson().toJson(param))
                .request((new HttpCallbackProxy<CustomerTypeTreeApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(CustomerTypeTreeApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        // Code 0 stores the tree, code 2 sends the user to log in again, and any
                        // other code shows the server message.
                        if (code == 0) {
                            customerTypeDatas = result.getData();
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(ReportRecordPromotionActivity.this, result.getMessage());
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取经销商类型失败");
                    }
                }));
    }
}
