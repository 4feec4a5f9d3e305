/*
 * Shows a paged list of promotion activity plans that can be searched and filtered, and opens a
 * plan's detail screen when a row is tapped. onCreate binds the views, builds the default query
 * (page 1, ten rows, plan state 1) and fetches the first page. It then starts five separate
 * lookups whose results fill the filter pop-ups and the filter dialog. The search box, the two
 * pop-ups, the dialog and pull-to-refresh all write into the one shared paramBean, reset to page 1
 * and call getData; load-more instead advances pageIndex. getData numbers each request so that
 * only the newest response changes the list.
 */
package com.brisavia.jxb.activity.promotion;

import android.annotation.SuppressLint;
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
import android.widget.ImageView;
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
import com.brisavia.jxb.adapter.PopFilterRvAdapter;
import com.brisavia.jxb.adapter.PromotionActivityRvAdapter;
import com.brisavia.jxb.api.ActivityExecutionApi;
import com.brisavia.jxb.api.ActivityTypeListApi;
import com.brisavia.jxb.api.CustomerTypeTreeApi;
import com.brisavia.jxb.api.DeptTreeApi;
import com.brisavia.jxb.api.ManagerListApi;
import com.brisavia.jxb.api.PaidItemsApi;
import com.brisavia.jxb.api.SaleAreaTreeApi;
import com.brisavia.jxb.bean.ActivityFilterParam;
import com.brisavia.jxb.bean.ActivityPlanListParam;
import com.brisavia.jxb.bean.ActivityTypeListParam;
import com.brisavia.jxb.bean.CustomerTypeTreeParam;
import com.brisavia.jxb.bean.SaleAreaTreeParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.brisavia.jxb.view.ActivityExecutionFilterDialog;
import com.tencent.mmkv.MMKV;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A single onClick handles every click on the screen by dispatching on view id: back, the two
 * filter pop-ups, the filter dialog icon and the report-record button.
 */
public class PromotionActivityActivity extends BaseActivity implements View.OnClickListener {

    private EditText etSearchActivityExecution;
    private LinearLayout lltNoData;
    private LinearLayout lltFilterActivityExecution;
    /**
     * The 1-based page number sent with the next request. Load-more raises it before sending, and
     * each failure path lowers it again so it points back at the last page that did load.
     */
    private int pageIndex;
    private int pageSize;
    /**
     * Chooses how a successful response is applied: true appends the page to the list, false
     * replaces the whole list. It is read when the response arrives.
     */
    private boolean isLoadMore;
    /**
     * Goes up by one for each getData call. A callback whose captured number no longer matches has
     * been overtaken by a newer request and leaves the list alone.
     */
    private int requestSeq;
    /**
     * The request wrapper. getData refreshes its page fields and reattaches paramBean before every
     * request.
     */
    private ActivityPlanListParam param;
    private SwipeRefreshLayout refreshActivityExecution;
    private PromotionActivityRvAdapter activityListRvAdapter;
    /**
     * The number of rows loaded so far. A replace sets it to the page size, and each append adds
     * the page size to it. It is compared with the server's total to decide whether more pages
     * exist.
     */
    private int totalCount;
    /**
     * The filter state shared by the search box, both pop-ups and the filter dialog. Each of them
     * changes only its own fields, so the other choices carry over into the next request.
     */
    private ActivityPlanListParam.ParamBean paramBean;
    private RecyclerView rvActivityExecution;
    private ImageView ivFilterOne;
    private TextView tvFilteOne;
    private ImageView ivFilterAllState;
    private TextView tvFilterAllState;
    /**
     * The names shown in the paid-item pop-up. Index 0 is "全部", so index i corresponds to
     * fitlerOneDatas index i-1.
     */
    private List<String> fitlerOneNames;
    private List<PaidItemsApi.Bean.DataBean> fitlerOneDatas;
    private List<String> fitlerActivityTypeNames;
    /**
     * The state labels in list order. A label's index equals the planState code that showPopwindow
     * sends for it.
     */
    private List<String> fitlerAllStateNames;
    /**
     * These four lookup results stay null until their request succeeds with code 0. They are
     * passed to the filter dialog exactly as they stand when the dialog opens.
     */
    private List<ManagerListApi.Bean.DataBean> managerDatas;
    private List<CustomerTypeTreeApi.Bean.DataBean> customerTypeDatas;
    private List<SaleAreaTreeApi.Bean.DataBean> saleAreaTreeList;
    private List<DeptTreeApi.Bean.DataBean> departmentDatas;
    /**
     * Filled in parallel by getManager, so the same index gives a manager's name and that
     * manager's id.
     */
    private List<String> managerNames=new ArrayList<>();
    private List<String> managerIds=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_activity);
        initImmersionBar();
        // initView has to run first, because initData configures the refresh layout and the
        // RecyclerView that initView looks up. initData also sends the first list request.
        initView();
        initData();
        // The five lookups run asynchronously and do not depend on each other. Until a lookup
        // returns, its pop-up or dialog section has no options.
        getPaidItemsListFilter();  //获取费用筛选
        getManager();  //客户经理
        getDealerType();  //经销商类型
        getSalesArea();  //区域
        getDepartment();  //部门
    }

    private void initView() {
        findViewById(R.id.iv_back_activity_execution).setOnClickListener(this);
        TextView tvReportRecord = findViewById(R.id.tv_report_record);
        etSearchActivityExecution = findViewById(R.id.et_search_activity_execution);
        refreshActivityExecution = findViewById(R.id.refresh_activity_execution);
        rvActivityExecution = findViewById(R.id.rv_activity_execution);
        lltNoData = findViewById(R.id.llt_no_data_activity_execution);
        //筛选
        lltFilterActivityExecution = findViewById(R.id.llt_filter_activity_execution);
        findViewById(R.id.llt_filter_one).setOnClickListener(this);
        findViewById(R.id.llt_filter_all_state).setOnClickListener(this);
        findViewById(R.id.iv_filter_activity_execution).setOnClickListener(this);
        tvFilteOne = findViewById(R.id.tv_filter_one);
        ivFilterOne = findViewById(R.id.iv_arrow_filter_one);
        tvFilterAllState = findViewById(R.id.tv_filter_all_state);
        ivFilterAllState = findViewById(R.id.iv_arrow_filter_all_state);

        // Returns true for every editor action, so the action is always consumed. Only the search
        // key starts a new query.
        etSearchActivityExecution.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {  //点击键盘搜索键
                    KeyboardUtils.hideSoftInput(etSearchActivityExecution);
                    String etName = etSearchActivityExecution.getText().toString().trim();
                    // The trimmed text goes into the shared paramBean, so the search keeps
                    // applying through later refreshes, load-more and pop-up changes until it is
                    // replaced or reset.
                    paramBean.setPlanName(etName);
                    isLoadMore = false;
                    pageIndex = 1;
                    getData();
                }
                return true;
            }
        });

        //上报记录按钮，有权限(21)时显示
        String ACTIVITY_EXECUTE_BTN = MMKV.defaultMMKV().decodeString("ACTIVITY_EXECUTE_BTN", "");
        // The stored value is a comma-separated list of codes. For "3,21,7" the split finds "21",
        // so the button is shown. An empty value, or a list without 21, leaves the button as the
        // layout sets it and without a click listener.
        if (!TextUtils.isEmpty(ACTIVITY_EXECUTE_BTN)) {
            String[] split = ACTIVITY_EXECUTE_BTN.split(",");
            for (int i = 0; i < split.length; i++) {
                if ("21".equals(split[i])) {
                    // The click listener is attached only here, so the tv_report_record case in
                    // onClick can be reached only when code 21 is present.
                    tvReportRecord.setOnClickListener(this);
                    tvReportRecord.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    //销售区域树
    private void getSalesArea() {
        SaleAreaTreeParam param = new SaleAreaTreeParam();
        // Sends an empty SaleAreaTreeParam as JSON. The tree is stored only on code 0; any other
        // code shows the server message.
        EasyHttp.post(this).api(new SaleAreaTreeApi()).json(new Gson().toJson(param)).request(new HttpCallbackProxy<SaleAreaTreeApi.Bean>(this) {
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

    //部门树
    private void getDepartment() {
        // The only lookup here that sends no JSON body.
        EasyHttp.post(this).api(new DeptTreeApi()).request(new HttpCallbackProxy<DeptTreeApi.Bean>(this) {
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
        });
    }

    //经销商类型
    private void getDealerType() {
        CustomerTypeTreeParam param = new CustomerTypeTreeParam();
        // Asks for customer range 1 with an empty name. Code 0 stores the tree, code 2 sends the
        // user to log in again, and any other code shows a toast.
        param.setCustomerRange(1);
        param.setCustomerTypeName("");

        EasyHttp.post(this).api(new CustomerTypeTreeApi()).json(new Gson().toJson(param)).request(new HttpCallbackProxy<CustomerTypeTreeApi.Bean>(this) {
            @Override
            public void onHttpSuccess(CustomerTypeTreeApi.Bean result) {
                super.onHttpSuccess(result);
                int code = result.getCode();
                if (code == 0) {
                    customerTypeDatas = result.getData();
                } else if (code == 2) {//需要重新登录
                    ReLoginUtils.needReLogin(PromotionActivityActivity.this,result.getMessage());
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

    //客户经理的筛选
    private void getManager() {
        EasyHttp.post(this).api(new ManagerListApi()).request(new HttpCallbackProxy<ManagerListApi.Bean>(this) {
            @Override
            public void onHttpSuccess(ManagerListApi.Bean result) {
                super.onHttpSuccess(result);
                //获取managerId
                if (result.getCode() == 0) {
                    managerDatas = result.getData();
                    // A null list on code 0 leaves managerNames and managerIds as they were.
                    if (managerDatas != null) {
                        for (int i = 0; i < managerDatas.size(); i++) {
                            ManagerListApi.Bean.DataBean dataBean = managerDatas.get(i);
                            // The name and the id are added in the same iteration, which keeps the
                            // two lists index-aligned.
                            managerNames.add(dataBean.getManagerName());
                            managerIds.add(dataBean.getManagerId());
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
        });
    }

    //费用陈列的筛选条件
    private void getPaidItemsListFilter() {
        ActivityFilterParam param = new ActivityFilterParam();
        param.setId(0);
        param.setPaidItemsName("");
        param.setState(1);
        param.setCreateTimeStart("");
        param.setCreateTimeEnd("");
        // Asks for the "promotion" paid items with state fixed at 1 and zero or empty values in
        // the other fields. fitlerOneNames already exists, because initData creates it before
        // onCreate makes this request.
        EasyHttp.post(this).api(new PaidItemsApi("promotion")).json(new Gson().toJson(param)).request(new HttpCallbackProxy<PaidItemsApi.Bean>(this) {
            @Override
            public void onHttpSuccess(PaidItemsApi.Bean result) {
                super.onHttpSuccess(result);
                int code = result.getCode();
                if (code == 0) {
                    fitlerOneDatas = result.getData();
                    if (fitlerOneDatas != null) {
                        // "全部" is added first, and only when data is non-null. This leading entry
                        // is why the item click handler subtracts one from the position.
                        fitlerOneNames.add("全部");
                        for (int i = 0; i < fitlerOneDatas.size(); i++) {
                            fitlerOneNames.add(fitlerOneDatas.get(i).getPaidItemsName());
                        }
                    }
                } else if (code == 2) {//需要重新登录
                    ReLoginUtils.needReLogin(PromotionActivityActivity.this,result.getMessage());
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

    //活动子目录的筛选 //弃用(目前不用了)
    private void getActivityTypeListFilter() {
        ActivityTypeListParam param = new ActivityTypeListParam();
        param.setTypeCode("");
        param.setTypeName("");
        param.setPlanScene("");
        param.setUpdateTimeStart("");
        param.setUpdateTimeEnd("");
        // Requests the "promotion" activity types and appends each type name to
        // fitlerActivityTypeNames on code 0. Code 2 triggers re-login, and other codes show the
        // message.
        EasyHttp.post(this).api(new ActivityTypeListApi("promotion")).json(new Gson().toJson(param)).request(new HttpCallbackProxy<ActivityTypeListApi.Bean>(this) {
            @Override
            public void onHttpSuccess(ActivityTypeListApi.Bean result) {
                super.onHttpSuccess(result);
                int code = result.getCode();
                if (code == 0) {
                    List<ActivityTypeListApi.Bean.DataBean> data = result.getData();
                    if (data != null) {
                        for (int i = 0; i < data.size(); i++) {
                            fitlerActivityTypeNames.add(data.get(i).getTypeName());
                        }
                    }
                } else if (code == 2) {//需要重新登录
                    ReLoginUtils.needReLogin(PromotionActivityActivity.this,result.getMessage());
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
     * Builds the filter label lists and the default query, wires up the adapter, pull-to-refresh,
     * row clicks and load-more, and then loads page 1.
     */
    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
    private void initData() {
        //筛选
        fitlerOneNames = new ArrayList<>();
        fitlerActivityTypeNames = new ArrayList<>();
        fitlerAllStateNames = new ArrayList<>();
        fitlerAllStateNames.add("全部状态");
        fitlerAllStateNames.add("执行中");
        fitlerAllStateNames.add("已终止");
        fitlerAllStateNames.add("已关闭");

        param = new ActivityPlanListParam();
        paramBean = new ActivityPlanListParam.ParamBean();
        pageIndex = 1;
        pageSize = 10;

        // Zero and empty values act as "no filter" for each field. Plan state starts at 1, which
        // is the same code the "执行中" pop-up entry sends.
        paramBean.setUserId(0);
        paramBean.setPlanName("");
        paramBean.setPlanCode("");
        paramBean.setPlanState(1);  //默认执行中--1
        paramBean.setPlanTypeId(0);
        paramBean.setPaidItemsId(0);
        paramBean.setCustomerCode("");
        paramBean.setDealerId(0);
        paramBean.setSalesAreaId(0);
        paramBean.setCustomerTypeId(0);
        paramBean.setManagerId("");
        paramBean.setDepartmentId(0);
        paramBean.setStartTime("");
        paramBean.setEndTime("");
        paramBean.setDfState(0);
        paramBean.setReportingDateType(0);
        paramBean.setReportingDateStart("");
        paramBean.setReportingDateEnd("");

        //活动执行
        activityListRvAdapter = new PromotionActivityRvAdapter(null);
        //设置刷新样式
        refreshActivityExecution.setColorSchemeColors(Color.rgb(47, 223, 189));
        //设置刷新监听
        refreshActivityExecution.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // Pull-to-refresh reloads from page 1 with the current filters and replaces the list
            // instead of appending to it.
            @Override
            public void onRefresh() {
                isLoadMore = false;
                pageIndex = 1;
                getData();
            }
        });
        //列表展示
        rvActivityExecution.setLayoutManager(new LinearLayoutManager(this));
        rvActivityExecution.setAdapter(activityListRvAdapter);

        //列表点击事件
        activityListRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Fast repeated taps are ignored so the detail screen is not opened twice.
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }
                ActivityExecutionApi.Bean.DataBean.PageListBean item = (ActivityExecutionApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                // objectId comes from the first template of the plan. It stays 0 when the plan has
                // no templates or the list is null.
                int objectId = 0;
                List<ActivityExecutionApi.Bean.DataBean.PageListBean.TemplateListBean> templateList = item.getTemplateList();
                if (templateList != null && templateList.size() > 0) {
                    objectId = templateList.get(0).getObjectId();
                }

                // The detail screen receives the plan's fields as intent extras rather than
                // loading them itself.
                startActivity(new Intent(PromotionActivityActivity.this, PromotionCustomerApplyListDealerStoreActivity.class)
                        .putExtra("planId", item.getPlanId())
                        .putExtra("planCode", item.getPlanCode())
                        .putExtra("planName", item.getPlanName())
                        .putExtra("planTypeName", item.getPlanTypeName())
                        .putExtra("des", item.getIllustrate())
                        .putExtra("startTime", item.getStartTime())
                        .putExtra("endTime", item.getEndTime())
                        .putExtra("objectId", objectId)
                        .putExtra("paidItemsName", item.getPaidItemsName())
                        .putExtra("zxyq", item.getZxyq())
                        .putExtra("planPhoto", item.getPlanPhoto()));
            }
        });

        //设置加载更多
        activityListRvAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is raised before the request. If the request fails, getData
                // lowers it so the same page is asked for again next time.
                isLoadMore = true;
                pageIndex++;
                getData();
            }
        });

        // Sends the first request, for page 1 in replace mode, with the defaults set above.
        getData();
    }

    private void getData() {

        // The same param object is reused for every request, carrying the current page and the
        // shared filter bean.
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);
        param.setParam(paramBean);

        String json = new Gson().toJson(param);
        // The number is captured for this request's callbacks. Any getData call made after this
        // one makes it stale.
        final int seq = ++requestSeq;
        EasyHttp.post(this)
                .api(new ActivityExecutionApi("promotion"))
                .json(json)
                .request(new HttpCallbackProxy<ActivityExecutionApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(ActivityExecutionApi.Bean result) {
                        // The refresh spinner is stopped before the staleness check, so even an
                        // overtaken response stops it.
                        refreshActivityExecution.setRefreshing(false);
                        super.onHttpSuccess(result);
                        // A newer request is pending, so this response is dropped and does not
                        // overwrite that request's results.
                        if (seq != requestSeq) {
                            return;
                        }
                        if (result == null) {
                            return;
                        }
                        int code = result.getCode();
                        if (code == 0){
                            ActivityExecutionApi.Bean.DataBean data = result.getData();
                            if (data != null){
                                int totalItems = data.getTotalItems();
                                List<ActivityExecutionApi.Bean.DataBean.PageListBean> pageList = data.getPageList();

                                // Append mode decides whether more pages exist. A short page ends
                                // loading; otherwise loading ends only when the loaded count
                                // reaches the server total.
                                if (isLoadMore) {
                                    totalCount = totalCount + pageList.size();
                                    activityListRvAdapter.addData(pageList);
                                    // Worked case, totalItems 25 and pageSize 10: page 1 gives 10
                                    // rows and enables load-more. Page 2 gives 10 rows, the count
                                    // is 20, which is below 25, so loading completes and can
                                    // continue. Page 3 gives 5 rows, which is below 10, so loading
                                    // ends.
                                    if (pageList.size() < pageSize) {
                                        //不够一页，没有更多数据
                                        activityListRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                    } else {
                                        if (totalCount >= totalItems) {
                                            activityListRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                        } else {
                                            activityListRvAdapter.getLoadMoreModule().loadMoreComplete();
                                        }
                                    }
                                } else {
                                    // Replace mode resets the loaded count to this page alone.
                                    totalCount = pageList.size();

                                    // With no rows, the refresh layout itself is hidden and the
                                    // empty view is shown. The list only comes back after a later
                                    // request that returns rows, for example from search or a
                                    // filter.
                                    if (totalCount == 0) {
                                        lltNoData.setVisibility(View.VISIBLE);
                                        refreshActivityExecution.setVisibility(View.GONE);
                                    } else {
                                        lltNoData.setVisibility(View.GONE);
                                        refreshActivityExecution.setVisibility(View.VISIBLE);

                                        activityListRvAdapter.setNewInstance(pageList);
                                        // Load-more stays enabled only while the first page holds
                                        // fewer rows than the server total.
                                        if (pageList.size() < totalItems) {
                                            activityListRvAdapter.getLoadMoreModule().setEnableLoadMore(true);
                                        } else {
                                            activityListRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                        }
                                    }
                                }
                            } else if (isLoadMore) {
                                // A load-more response with code 0 but no data counts as a
                                // failure, so the page number goes back and load-more shows its
                                // failed state.
                                pageIndex--;
                                activityListRvAdapter.getLoadMoreModule().loadMoreFail();
                            }

                        }else if (code == 2){  //需要重新登录
                            ReLoginUtils.needReLogin(PromotionActivityActivity.this,result.getMessage());
                        }else {
                            Toaster.show(result.getMessage());
                        }
                        // A non-zero code during load-more undoes the page increment, so the next
                        // load-more asks for the same page again.
                        if (code != 0 && isLoadMore) {
                            pageIndex--;
                            activityListRvAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // In the failure path the staleness check comes before stopping the
                        // spinner, so an overtaken request leaves the newer request's spinner
                        // running.
                        if (seq != requestSeq) {
                            return;
                        }
                        refreshActivityExecution.setRefreshing(false);
                        if (isLoadMore) {
                            pageIndex--;
                            activityListRvAdapter.getLoadMoreModule().loadMoreFail();
                        }
                        LogUtils.d("获取活动列表失败");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Ignores rapid repeat clicks for every button handled here.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back_activity_execution:
                finish();
                break;
            //筛选条件
            case R.id.llt_filter_one:
                showPopwindow(fitlerOneNames,"费用陈列");
                break;
            case R.id.llt_filter_all_state:
                showPopwindow(fitlerAllStateNames,"全部状态");
                break;
            case R.id.iv_filter_activity_execution:
                // The dialog receives the live paramBean and the current lookup lists. Any lookup
                // that has not succeeded yet is passed as null, or as an empty list in the manager
                // case.
                ActivityExecutionFilterDialog filterDialog = new ActivityExecutionFilterDialog(this,paramBean,managerNames,managerIds,customerTypeDatas,saleAreaTreeList,departmentDatas);
                filterDialog.show();

                filterDialog.setOnClickListener(new ActivityExecutionFilterDialog.DialogClickListener() {
                    @Override
                    public void onClickReset(ActivityPlanListParam.ParamBean paramBean) {
                        // Reset clears the dialog's own fields and the plan name. The pop-up
                        // choices, planState and paidItemsId, are kept. The callback parameter
                        // hides the field, so the field is reached through the outer class name.
                        PromotionActivityActivity.this.paramBean.setManagerId("");
                        PromotionActivityActivity.this.paramBean.setManagerName("");
                        PromotionActivityActivity.this.paramBean.setStartTime("");
                        PromotionActivityActivity.this.paramBean.setEndTime("");
                        PromotionActivityActivity.this.paramBean.setReportingDateType(0);  //上报时间类型
                        PromotionActivityActivity.this.paramBean.setDfState(0);

                        PromotionActivityActivity.this.paramBean.setCustomerTypeId(0);
                        PromotionActivityActivity.this.paramBean.setCustomerTypeName("");
                        PromotionActivityActivity.this.paramBean.setSalesAreaId(0);
                        PromotionActivityActivity.this.paramBean.setSaleArea("");
                        PromotionActivityActivity.this.paramBean.setDepartmentId(0);
                        PromotionActivityActivity.this.paramBean.setDepartmentName("");

                        PromotionActivityActivity.this.paramBean.setPlanName("");

                        pageIndex = 1;
                        isLoadMore = false;
                        getData();
                        filterDialog.dismiss();
                    }

                    @Override
                    public void onClickConfirm(ActivityPlanListParam.ParamBean paramBean) {
                        // Confirm copies the same set of fields from the dialog's bean into the
                        // activity's bean, then reloads page 1 in replace mode.
                        PromotionActivityActivity.this.paramBean.setManagerId(paramBean.getManagerId());
                        PromotionActivityActivity.this.paramBean.setManagerName(paramBean.getManagerName());
                        PromotionActivityActivity.this.paramBean.setStartTime(paramBean.getStartTime());
                        PromotionActivityActivity.this.paramBean.setEndTime(paramBean.getEndTime());
                        PromotionActivityActivity.this.paramBean.setReportingDateType(paramBean.getReportingDateType());
                        PromotionActivityActivity.this.paramBean.setDfState(paramBean.getDfState());

                        PromotionActivityActivity.this.paramBean.setCustomerTypeId(paramBean.getCustomerTypeId());
                        PromotionActivityActivity.this.paramBean.setCustomerTypeName(paramBean.getCustomerTypeName());
                        PromotionActivityActivity.this.paramBean.setSalesAreaId(paramBean.getSalesAreaId());
                        PromotionActivityActivity.this.paramBean.setSaleArea(paramBean.getSaleArea());
                        PromotionActivityActivity.this.paramBean.setDepartmentId(paramBean.getDepartmentId());
                        PromotionActivityActivity.this.paramBean.setDepartmentName(paramBean.getDepartmentName());

                        PromotionActivityActivity.this.paramBean.setPlanName(paramBean.getPlanName());

                        pageIndex = 1;
                        isLoadMore = false;
                        getData();
                        filterDialog.dismiss();
                    }
                });

                //允许弹窗内输入框弹出软键盘
                filterDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                // Together with the cleared flags, this lets the dialog's text fields take focus
                // and show the soft keyboard. The keyboard starts hidden, and the window resizes
                // when the keyboard appears.
                filterDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                break;
            //上报记录
            case R.id.tv_report_record:
                // Passes the paid-item list on as a Serializable extra. It is null if that lookup
                // never succeeded.
                startActivity(new Intent(this,ReportRecordPromotionActivity.class)
                        .putExtra("type","promotion")
                        .putExtra("needSearch",true)
                        .putExtra("fitlerOneDatas",(Serializable) fitlerOneDatas));
                break;
                default:
                    break;
        }

    }

    private void showPopwindow(List<String> filterNames, String type) {
        // Both the paid-item list and a null-data lookup can leave the names empty. In that case a
        // toast is shown instead of an empty pop-up.
        if (filterNames.size() == 0) {
            Toaster.showLong("没有筛选条件");
            return;
        }
        View popView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_pop_filter, null);
        // The last argument makes the pop-up focusable, so it takes touch and key input while it
        // is shown.
        PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置PopupWindow触摸点击外面，是否可以自动消失
        popupWindow.setTouchable(true);
        // On older platform versions a PopupWindow only closes on outside touches when it has a
        // background, which is why the next step sets an empty drawable.
        popupWindow.setOutsideTouchable(true);
        //设置背景颜色
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap) null));

        RecyclerView rvPopFilter = popView.findViewById(R.id.rv_pop_filter);
        View viewGrayBg = popView.findViewById(R.id.view_gray_bg_pop_filter);
        // The gray area of the pop-up's layout works as a tap-to-close backdrop.
        viewGrayBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }
                popupWindow.dismiss();
            }
        });

        // Each pop-up gets its own adapter, built on the list that was passed in.
        PopFilterRvAdapter filterRvAdapter = new PopFilterRvAdapter(filterNames);
        //列表展示
        rvPopFilter.setLayoutManager(new LinearLayoutManager(this));
        rvPopFilter.setAdapter(filterRvAdapter);
        //列表点击事件
        filterRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }
                // The type string chooses which filter field the tapped row updates. It must match
                // the strings that onClick passes to this method.
                if ("费用陈列".equals(type)){
                    String filterName = filterNames.get(position);
                    tvFilteOne.setText(filterName);
                    if ("全部".equals(filterName)) {
                        paramBean.setPaidItemsId(0);
                    } else {
                        // Because of the leading "全部" entry, position 3 maps to fitlerOneDatas
                        // index 2.
                        paramBean.setPaidItemsId(fitlerOneDatas.get(position - 1).getId());
                    }

                    isLoadMore = false;
                    pageIndex = 1;
                    getData();
                    popupWindow.dismiss();
                }else if ("全部状态".equals(type)){
                    String filterName = filterNames.get(position);
                    tvFilterAllState.setText(filterName);
                    // The labels map to plan states 0 to 3, which is the same as their index in
                    // fitlerAllStateNames. The new state replaces the default of 1 for all
                    // following requests.
                    if ("全部状态".equals(filterName)) {
                        paramBean.setPlanState(0);
                    }else if ("执行中".equals(filterName)) {
                        paramBean.setPlanState(1);
                    }else if ("已终止".equals(filterName)) {
                        paramBean.setPlanState(2);
                    }else if ("已关闭".equals(filterName)) {
                        paramBean.setPlanState(3);
                    }

                    // Any pop-up choice restarts paging from page 1 in replace mode.
                    isLoadMore = false;
                    pageIndex = 1;
                    getData();
                    popupWindow.dismiss();
                }

            }
        });
        //在筛选栏下方显示
        popupWindow.showAsDropDown(lltFilterActivityExecution);
    }

}
