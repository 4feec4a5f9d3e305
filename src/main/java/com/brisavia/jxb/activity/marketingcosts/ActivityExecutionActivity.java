/*
 * Shows a paged list of plans from ActivityExecutionApi, filtered by one shared
 * ActivityPlanListParam.ParamBean. The search box, two quick-filter popups and
 * ActivityExecutionFilterDialog each change that bean and reload from page 1, and getData
 * serialises it fresh on every request. On create, five option requests also run (paid items,
 * managers, customer types, sales areas, departments); their results fill the lists the popups and
 * dialog read, so a filter opened before they return sees empty or null lists. Tapping a row opens
 * CustomerApplyListDealerStoreActivity with the plan's details, and an optional button opens
 * ReportRecordActivity.
 */
package com.brisavia.jxb.activity.marketingcosts;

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
import com.brisavia.jxb.adapter.ActivityExecutionRvAdapter;
import com.brisavia.jxb.adapter.PopFilterRvAdapter;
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
 * des:费用核销执行
 */
public class ActivityExecutionActivity extends BaseActivity implements View.OnClickListener{

    /**
     * The swipe layout also holds the list: getData hides it and shows lltNoData when a fresh load
     * returns no rows, and swaps them back when rows arrive.
     */
    private SwipeRefreshLayout refreshActivityExecution;
    private RecyclerView rvActivityExecution;
    private LinearLayout lltNoData;
    /**
     * Anchor under which showPopwindow drops the quick-filter popup.
     */
    private LinearLayout lltFilterActivityExecution;
    private ImageView ivFilterOne;
    private TextView tvFilteOne;
    private ImageView ivFilterAllState;
    private TextView tvFilterAllState;
    /**
     * Labels for the first-level popup, appended in the same order as fitlerOneDatas, so a tapped
     * popup position is also the index used to pick the paid-item id.
     */
    private List<String> fitlerOneNames;
    private List<String> fitlerActivityTypeNames;
    /**
     * Fixed status labels set in initData; showPopwindow maps each label to a planState of 0 to 3
     * by comparing the text, so the strings here and there must stay identical.
     */
    private List<String> fitlerAllStateNames;
    private List<PaidItemsApi.Bean.DataBean> fitlerOneDatas;
    private EditText etSearchActivityExecution;
    /**
     * Kept whole only as the response list; managerNames and managerIds below are filled from it
     * in one loop, so index i of each refers to the same manager.
     */
    private List<ManagerListApi.Bean.DataBean> managerDatas;
    private List<String> managerNames=new ArrayList<>();
    private List<String> managerIds=new ArrayList<>();
    /**
     * These three stay null until their request returns code 0, and are passed to the filter
     * dialog as they are at the moment it opens.
     */
    private List<CustomerTypeTreeApi.Bean.DataBean> customerTypeDatas;
    private List<SaleAreaTreeApi.Bean.DataBean> saleAreaTreeList;
    private List<DeptTreeApi.Bean.DataBean> departmentDatas;

    /**
     * True while the pending request appends the next page, false for a fresh first page; every
     * trigger sets it together with pageIndex before calling getData, and the response branches on
     * it.
     */
    private boolean isLoadMore;
    /**
     * pageIndex is 1-based, moved forward before a load-more request and back after any failed one
     * so a retry asks for the same page; totalCount is the number of rows loaded so far and is
     * compared with the server's totalItems; pageSize is set to 10 in initData.
     */
    private int totalCount,pageIndex,pageSize;
    private ActivityExecutionRvAdapter activityListRvAdapter;
    /**
     * param carries paging and wraps paramBean, the one filter state object that search, popups
     * and dialog callbacks all write into.
     */
    private ActivityPlanListParam param;
    private ActivityPlanListParam.ParamBean paramBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initView binds the views initData configures, and initData creates the
        // lists and paramBean that the search listener and option callbacks write into. The five
        // option requests are sent after the first list request, and their responses may arrive in
        // any order.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_execution);
        initImmersionBar();
        initView();
        initData();
        getPaidItemsListFilter();
        getManager();
        getDealerType();
        getSalesArea();
        getDepartment();
    }

    private void initView() {
        findViewById(R.id.iv_back_activity_execution).setOnClickListener(this);
        // The report-record view gets no click listener and stays as the layout sets it unless the
        // stored button codes below include its code.
        TextView tvReportRecord=findViewById(R.id.tv_report_record);//上报记录
        etSearchActivityExecution = findViewById(R.id.et_search_activity_execution);
        refreshActivityExecution = findViewById(R.id.refresh_activity_execution);
        rvActivityExecution = findViewById(R.id.rv_activity_execution);
        lltNoData = findViewById(R.id.llt_no_data_activity_execution);
        lltFilterActivityExecution = findViewById(R.id.llt_filter_activity_execution);///筛选（活动执行）
        findViewById(R.id.llt_filter_one).setOnClickListener(this);///活动一级筛选
        findViewById(R.id.llt_filter_all_state).setOnClickListener(this);///全部状态筛选
        findViewById(R.id.iv_filter_activity_execution).setOnClickListener(this);
        tvFilteOne = findViewById(R.id.tv_filter_one);
        ivFilterOne = findViewById(R.id.iv_arrow_filter_one);
        tvFilterAllState = findViewById(R.id.tv_filter_all_state);
        ivFilterAllState = findViewById(R.id.iv_arrow_filter_all_state);

        //输入框回车键搜索监听
        etSearchActivityExecution.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        //隐藏键盘
                        KeyboardUtils.hideSoftInput(etSearchActivityExecution);
                        String activityName = etSearchActivityExecution.getText().toString().trim();
                        // Replaces only the plan name in the shared filter and reloads from page
                        // 1, so quick filters and dialog filters already chosen still apply.
                        paramBean.setPlanName(activityName);
                        isLoadMore=false;
                        pageIndex=1;
                        getData();
                        break;
                }
                return true;
            }
        });

        // Codes are stored as one comma-separated string; for example "3,21" splits into two
        // entries, and the "21" entry shows and wires the view. A missing or empty value skips the
        // loop.
        String btnStr = MMKV.defaultMMKV().decodeString("ACTIVITY_EXECUTE_BTN", "");
        if(!TextUtils.isEmpty(btnStr)){
            String []btnCode = btnStr.split(",");
            for(int i=0;i<btnCode.length;i++){
                if("21".equals(btnCode[i])){///上报记录权限
                    tvReportRecord.setOnClickListener(this);
                    tvReportRecord.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    //销售区域树获取
    private void getSalesArea(){
        // Sends a default SaleAreaTreeParam as JSON. Code 0 stores the tree for the filter dialog,
        // any other code shows the server message, and a network failure only logs, leaving the
        // field null.
        SaleAreaTreeParam param=new SaleAreaTreeParam();
        String json=new Gson().toJson(param);
        EasyHttp.post(this)
                .api(new SaleAreaTreeApi())
                .json(json)
                .request(new HttpCallbackProxy<SaleAreaTreeApi.Bean>(ActivityExecutionActivity.this) {
                    @Override
                    public void onHttpSuccess(SaleAreaTreeApi.Bean result) {
                        super.onHttpSuccess(result);
                        if(result.getCode()==0){
                            saleAreaTreeList = result.getData();
                        } else{
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable){
                        super.onHttpFail(throwable);
                        LogUtils.d("获取销售区域失败");
                    }
                });
    }

    //部门树获取
    private void getDepartment(){
        // No JSON body is set for this request. On code 0 the department tree is kept for the
        // filter dialog; otherwise the message is toasted or the failure logged.
        EasyHttp.post(this)
                .api(new DeptTreeApi())
                .request(new HttpCallbackProxy<DeptTreeApi.Bean>(ActivityExecutionActivity.this) {
                    @Override
                    public void onHttpSuccess(DeptTreeApi.Bean result) {
                        super.onHttpSuccess(result);
                        if(result.getCode()==0){
                            departmentDatas = result.getData();
                        } else{
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable){
                        super.onHttpFail(throwable);
                        LogUtils.d("获取部门树失败");
                    }
                });
    }

    //经销商类型树获取
    private void getDealerType(){
        // Asks for customer types with customerRange 1 and an empty name. Unlike the area and
        // department requests, code 2 here is sent to ReLoginUtils instead of being toasted.
        CustomerTypeTreeParam paramType=new CustomerTypeTreeParam();
        paramType.setCustomerRange(1);
        paramType.setCustomerTypeName("");
        String json=new Gson().toJson(paramType);
        EasyHttp.post(this)
                .api(new CustomerTypeTreeApi())
                .json(json)
                .request(new HttpCallbackProxy<CustomerTypeTreeApi.Bean>(ActivityExecutionActivity.this) {
                    @Override
                    public void onHttpSuccess(CustomerTypeTreeApi.Bean result) {
                        super.onHttpSuccess(result);
                        switch (result.getCode()){
                            case 0:
                                customerTypeDatas = result.getData();
                                break;
                            case 2:
                                ReLoginUtils.needReLogin(ActivityExecutionActivity.this,result.getMessage());
                                break;
                            default:
                                Toaster.show(result.getMessage());
                                break;
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable){
                        super.onHttpFail(throwable);
                        LogUtils.d("获取经销商类型失败");
                    }
                });
    }

    //客户经理获取
    private void getManager(){
        // Each successful response appends one name and one id per manager without clearing the
        // lists first; a null data list leaves them as they were.
        EasyHttp.post(this)
                .api(new ManagerListApi())
                .request(new HttpCallbackProxy<ManagerListApi.Bean>(ActivityExecutionActivity.this) {
                    @Override
                    public void onHttpSuccess(ManagerListApi.Bean result) {
                        super.onHttpSuccess(result);
                        if(result.getCode()==0){
                            managerDatas = result.getData();
                            if(managerDatas!=null){
                                for(int i=0;i<managerDatas.size();i++){
                                    ManagerListApi.Bean.DataBean dataBean = managerDatas.get(i);
                                    managerNames.add(dataBean.getManagerName());
                                    managerIds.add(dataBean.getManagerId());
                                }
                            }
                        } else{
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable){
                        super.onHttpFail(throwable);
                        LogUtils.d("获取客户经理失败");
                    }
                });
    }


    //活动列表一级筛选条件获取
    private void getPaidItemsListFilter() {
        // Requests paid items with id 0, state -1 and empty name and dates. On code 0 the whole
        // list is kept, because the first-level popup maps positions into it and the report-record
        // screen receives it, and its names are appended to fitlerOneNames in the same order.
        ActivityFilterParam paramBean = new ActivityFilterParam();
        paramBean.setId(0);
        paramBean.setPaidItemsName("");
        paramBean.setState(-1);
        paramBean.setCreateTimeStart("");
        paramBean.setCreateTimeEnd("");

        String string = new Gson().toJson(paramBean);///转json串

        EasyHttp.post(this)
                .api(new PaidItemsApi("marketingCost"))
                .json(string)
                .request(new HttpCallbackProxy<PaidItemsApi.Bean>(ActivityExecutionActivity.this) {
                    @Override
                    public void onHttpSuccess(PaidItemsApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        switch (code) {
                            case 0:
                                fitlerOneDatas = result.getData();
                                if (fitlerOneDatas != null) {
                                    for (int i = 0; i < fitlerOneDatas.size(); i++) {
                                        fitlerOneNames.add(fitlerOneDatas.get(i).getPaidItemsName());
                                    }
                                }
                                break;
                            case 2:
                                ReLoginUtils.needReLogin(ActivityExecutionActivity.this, result.getMessage());
                                break;
                            default:
                                Toaster.show(result.getMessage());
                                break;
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取费用陈列的筛选条件失败");
                    }
                });
    }

    //获取活动模板列表二级筛选条件
    private void getActivityTypeListFilter(){
        ActivityTypeListParam paramBean=new ActivityTypeListParam();
        paramBean.setTypeCode("");
        paramBean.setTypeName("");
        paramBean.setPlanScene("");
        paramBean.setUpdateTimeStart("");
        paramBean.setUpdateTimeEnd("");
        String string = new Gson().toJson(paramBean);///转json串

        EasyHttp.post(this)
                .api(new ActivityTypeListApi("marketingCost"))///费用核销执行模板列表
                .json(string)
                .request(new HttpCallbackProxy<ActivityTypeListApi.Bean>(ActivityExecutionActivity.this){
                    @Override
                    public void onHttpSuccess(ActivityTypeListApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        switch (code) {
                            case 0:
                                List<ActivityTypeListApi.Bean.DataBean> fitlerActivityTypeDatas = result.getData();
                                if (fitlerActivityTypeDatas != null) {
                                    for (int i = 0; i < fitlerActivityTypeDatas.size(); i++) {
                                        fitlerActivityTypeNames.add(fitlerActivityTypeDatas.get(i).getTypeName());
                                    }
                                }
                                break;
                            case 2:
                                ReLoginUtils.needReLogin(ActivityExecutionActivity.this, result.getMessage());
                                break;
                            default:
                                Toaster.show(result.getMessage());
                                break;
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取费用陈列的筛选条件失败");
                    }
                });
    }

    private void initData() {
        //筛选条件的list初始化
        fitlerOneNames = new ArrayList<>();
        fitlerActivityTypeNames = new ArrayList<>();
        fitlerAllStateNames = new ArrayList<>();
        fitlerAllStateNames.add("全部状态");
        fitlerAllStateNames.add("执行中");
        fitlerAllStateNames.add("已终止");
        fitlerAllStateNames.add("已关闭");

        // A single param and paramBean pair is created once and reused for every request, so
        // filter changes made anywhere persist across reloads.
        param = new ActivityPlanListParam();
        paramBean = new ActivityPlanListParam.ParamBean();
        pageIndex = 1;
        pageSize = 10;//每页数量

        // Other ids start at 0 and text fields at "", the same values onClickReset writes back for
        // the fields it clears.
        paramBean.setUserId(0);
        paramBean.setPlanName("");
        paramBean.setPlanCode("");
        paramBean.setPlanState(1);//1执行中
        paramBean.setPlanTypeId(0);
        paramBean.setPaidItemsId(0);
        paramBean.setCustomerCode("");
        paramBean.setDealerId(0);
        paramBean.setSalesAreaId(0);//销售区域id
        paramBean.setCustomerTypeId(0);//客户类型id
        paramBean.setManagerId("");//客户经理id
        paramBean.setDepartmentId(0);//部门id
        paramBean.setStartTime("");
        paramBean.setEndTime("");
        paramBean.setDfState(0);
        paramBean.setReportingDateType(0);
        paramBean.setReportingDateStart("");
        paramBean.setReportingDateEnd("");

        // The adapter starts empty; getData fills it with setNewInstance on a fresh load and
        // addData on load-more.
        activityListRvAdapter = new ActivityExecutionRvAdapter(null);
        refreshActivityExecution.setColorSchemeColors(Color.rgb(47, 223, 189));
        // Pull-to-refresh restarts at page 1 with all current filters kept.
        refreshActivityExecution.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoadMore=false;
                pageIndex=1;
                getData();
            }
        });
        rvActivityExecution.setLayoutManager(new LinearLayoutManager(this));
        rvActivityExecution.setAdapter(activityListRvAdapter);
        activityListRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Taps inside the fast-click window are ignored.
                if (!BtnFastClickUtils.isFastClick()) {
                    ActivityExecutionApi.Bean.DataBean.PageListBean pageListBean = (ActivityExecutionApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                    // objectId comes from the first template of the row, and stays 0 when the
                    // template list is null or empty.
                    int objectId = 0;
                    List<ActivityExecutionApi.Bean.DataBean.PageListBean.TemplateListBean> templateList = pageListBean.getTemplateList();
                    if (templateList!=null && templateList.size()>0){
                        objectId=templateList.get(0).getObjectId();
                    }
                    // The tapped row's plan fields are passed as extras under fixed keys, which
                    // the opened screen reads back by those names.
                    startActivity(new Intent(ActivityExecutionActivity.this, CustomerApplyListDealerStoreActivity.class)
                    .putExtra("planId",pageListBean.getPlanId())
                    .putExtra("planCode",pageListBean.getPlanCode())
                    .putExtra("planName",pageListBean.getPlanName())
                    .putExtra("planTypeName",pageListBean.getPlanTypeName())
                    .putExtra("des",pageListBean.getIllustrate())
                    .putExtra("startTime",pageListBean.getStartTime())
                    .putExtra("endTime",pageListBean.getEndTime())
                    .putExtra("objectId",objectId)
                    .putExtra("paidItemsName",pageListBean.getPaidItemsName())
                    .putExtra("zxyq",pageListBean.getZxyq()));
                }
            }
        });
        // Load-more moves to the next page before the request; every failure path in getData steps
        // pageIndex back again.
        activityListRvAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isLoadMore=true;
                pageIndex++;
                getData();
            }
        });
        // First list request, sent with page 1 and planState 1.
        getData();
    }

    /**
     * Serialises the current paging and filter into JSON and posts it. The response either
     * replaces the list or appends to it, depending on isLoadMore, and sets the load-more footer
     * state.
     */
    private void getData(){
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);
        param.setParam(paramBean);
        String data = new Gson().toJson(param);///转json串
        EasyHttp.post(this)
                .api(new ActivityExecutionApi("marketingcosts"))///费用核销执行活动列表
                .json(data)
                .request(new HttpCallbackProxy<ActivityExecutionApi.Bean>(ActivityExecutionActivity.this){

                    @Override
                    public void onHttpSuccess(ActivityExecutionApi.Bean result) {
                        // The spinner is stopped before the null check, so it also stops when the
                        // result is null.
                        refreshActivityExecution.setRefreshing(false);
                        super.onHttpSuccess(result);
                        if(result==null){
                            return;
                        }
                        int code = result.getCode();
                        switch (code) {
                            case 0:
                                ActivityExecutionApi.Bean.DataBean dataBean = result.getData();
                                if(dataBean!=null) {
                                    // totalItems is the server's count across all pages and
                                    // decides when loading more ends.
                                    int totalItems = dataBean.getTotalItems();//总数
                                    List<ActivityExecutionApi.Bean.DataBean.PageListBean> pageList = dataBean.getPageList();
                                    // Example with pageSize 10 and totalItems 25: page 2 returns
                                    // 10 rows, so totalCount goes from 10 to 20, the page is full
                                    // and 20 is below 25, so loadMoreComplete allows another
                                    // request. Page 3 returns 5 rows, and 5 is below 10, so
                                    // loadMoreEnd stops further loading.
                                    if (isLoadMore) {
                                        totalCount += pageList.size();
                                        activityListRvAdapter.addData(pageList);
                                        if (pageList.size() < pageSize) {
                                            activityListRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                        } else {
                                            if (totalCount >= totalItems) {
                                                activityListRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                            } else {
                                                activityListRvAdapter.getLoadMoreModule().loadMoreComplete();
                                            }
                                        }
                                    } else {
                                        // A fresh load resets totalCount to this page's size. With
                                        // totalItems 25 and 10 rows, load-more is enabled; with
                                        // totalItems 8 and 8 rows, loading ends at once.
                                        totalCount = pageList.size();
                                        if (totalCount == 0) {
                                            lltNoData.setVisibility(View.VISIBLE);
                                            refreshActivityExecution.setVisibility(View.GONE);
                                        } else {
                                            lltNoData.setVisibility(View.GONE);
                                            refreshActivityExecution.setVisibility(View.VISIBLE);
                                            activityListRvAdapter.setNewInstance(pageList);
                                            if (pageList.size() < totalItems) {
                                                activityListRvAdapter.getLoadMoreModule().setEnableLoadMore(true);
                                            } else {
                                                activityListRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                            }
                                        }
                                    }
                                } else if (isLoadMore) {
                                    pageIndex--;
                                    activityListRvAdapter.getLoadMoreModule().loadMoreFail();
                                }
                                break;
                            case 2:
                                // The page rollback and failed footer are set before the re-login
                                // handling, so a later retry repeats the same page.
                                if (isLoadMore) {
                                    pageIndex--;
                                    activityListRvAdapter.getLoadMoreModule().loadMoreFail();
                                }
                                ReLoginUtils.needReLogin(ActivityExecutionActivity.this, result.getMessage());
                                break;
                            default:
                                if (isLoadMore) {
                                    pageIndex--;
                                    activityListRvAdapter.getLoadMoreModule().loadMoreFail();
                                }
                                Toaster.show(result.getMessage());
                                break;
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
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
        // One fast-click guard covers every button handled here.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()){
            case R.id.iv_back_activity_execution:
                finish();
                break;
            case R.id.llt_filter_one:///一级筛选条件
                // If the paid-items request has not succeeded yet, the list is empty and
                // showPopwindow only shows a toast.
                showPopwindow(fitlerOneNames,"费用陈列");
                break;
            case R.id.llt_filter_all_state:///全部状态筛选
                showPopwindow(fitlerAllStateNames,"全部状态");
                break;
            case R.id.iv_filter_activity_execution:///其他高级筛选
                // The dialog receives the shared paramBean and the option lists as they are now,
                // some possibly null or empty. Its callbacks get a bean named paramBean that
                // shadows the field, so the field is reached through
                // ActivityExecutionActivity.this.
                ActivityExecutionFilterDialog filterDialog=new ActivityExecutionFilterDialog(ActivityExecutionActivity.this,paramBean,managerNames,managerIds,customerTypeDatas,saleAreaTreeList,departmentDatas);
                filterDialog.show();
                filterDialog.setOnClickListener(new ActivityExecutionFilterDialog.DialogClickListener() {
                    @Override
                    public void onClickReset(ActivityPlanListParam.ParamBean paramBean) {
                        // Reset clears thirteen dialog-controlled fields, including planName, and
                        // reloads page 1; paidItemsId and planState from the quick-filter popups
                        // are not touched.
                        ActivityExecutionActivity.this.paramBean.setManagerId("");//客户经理id
                        ActivityExecutionActivity.this.paramBean.setManagerName("");//客户经理姓名
                        ActivityExecutionActivity.this.paramBean.setStartTime("");
                        ActivityExecutionActivity.this.paramBean.setEndTime("");
                        ActivityExecutionActivity.this.paramBean.setReportingDateType(0);
                        ActivityExecutionActivity.this.paramBean.setDfState(0);
                        ActivityExecutionActivity.this.paramBean.setCustomerTypeId(0);//客户类型id
                        ActivityExecutionActivity.this.paramBean.setCustomerTypeName("");
                        ActivityExecutionActivity.this.paramBean.setSalesAreaId(0);//销售区域id
                        ActivityExecutionActivity.this.paramBean.setSaleArea("");
                        ActivityExecutionActivity.this.paramBean.setDepartmentId(0);//部门id
                        ActivityExecutionActivity.this.paramBean.setDepartmentName("");
                        ActivityExecutionActivity.this.paramBean.setPlanName("");
                        pageIndex=1;
                        isLoadMore=false;
                        getData();
                        filterDialog.dismiss();
                    }

                    @Override
                    public void onClickConfirm(ActivityPlanListParam.ParamBean paramBean) {
                        // Confirm copies the same thirteen fields from the dialog's bean into the
                        // shared one, then reloads from page 1 and closes the dialog.
                        ActivityExecutionActivity.this.paramBean.setManagerId(paramBean.getManagerId());//客户经理id
                        ActivityExecutionActivity.this.paramBean.setManagerName(paramBean.getManagerName());//客户经理姓名
                        ActivityExecutionActivity.this.paramBean.setStartTime(paramBean.getStartTime());
                        ActivityExecutionActivity.this.paramBean.setEndTime(paramBean.getEndTime());
                        ActivityExecutionActivity.this.paramBean.setReportingDateType(paramBean.getReportingDateType());
                        ActivityExecutionActivity.this.paramBean.setDfState(paramBean.getDfState());
                        ActivityExecutionActivity.this.paramBean.setCustomerTypeId(paramBean.getCustomerTypeId());//客户类型id
                        ActivityExecutionActivity.this.paramBean.setCustomerTypeName(paramBean.getCustomerTypeName());
                        ActivityExecutionActivity.this.paramBean.setSalesAreaId(paramBean.getSalesAreaId());//销售区域id
                        ActivityExecutionActivity.this.paramBean.setSaleArea(paramBean.getSaleArea());
                        ActivityExecutionActivity.this.paramBean.setDepartmentId(paramBean.getDepartmentId());//部门id
                        ActivityExecutionActivity.this.paramBean.setDepartmentName(paramBean.getDepartmentName());
                        ActivityExecutionActivity.this.paramBean.setPlanName(paramBean.getPlanName());
                        pageIndex=1;
                        isLoadMore=false;
                        getData();
                        filterDialog.dismiss();
                    }
                });
                filterDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);//弹窗内允许弹出键盘
                // The keyboard starts hidden and the dialog window resizes when it opens. Both
                // window calls come after show().
                filterDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                break;
            case R.id.tv_report_record://上报记录按钮
                // fitlerOneDatas is passed as a Serializable extra and is still null if the
                // paid-items request has not succeeded.
                startActivity(new Intent(ActivityExecutionActivity.this,ReportRecordActivity.class)
                        .putExtra("type","marketingCost")///费用核销执行上报记录
                        .putExtra("needSearch",true)
                        .putExtra("fitlerOneDatas", (Serializable) fitlerOneDatas));
                break;
        }
    }

    /**
     * type picks which filter a tap updates: "费用陈列" sets the paid-item id, "全部状态" sets the plan
     * state. An empty list shows a toast and opens nothing.
     */
    private void showPopwindow(List<String> list, String type) {
        if(list.size()==0){
            Toaster.showLong("没有筛选条件");
            return;
        }
        // 利用layoutInflater获得View
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_pop_filter, null);

        // The last constructor argument makes the popup focusable, so it receives touches and key
        // events ahead of the activity.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // 设置popWindow弹出窗体可点击
        popupWindow.setTouchable(true);

        //设置点击空白处其他地方消失
        popupWindow.setOutsideTouchable(true);
        //设置PopupWindow弹出窗体的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        RecyclerView rvPop=view.findViewById(R.id.rv_pop_filter);
        // The gray area in the popup layout acts as a backdrop, and tapping it closes the popup.
        View pop_bg=view.findViewById(R.id.view_gray_bg_pop_filter);
        pop_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }
                popupWindow.dismiss();
            }
        });
        PopFilterRvAdapter popFilterRvAdapter=new PopFilterRvAdapter(list);
        rvPop.setLayoutManager(new LinearLayoutManager(ActivityExecutionActivity.this));
        rvPop.setAdapter(popFilterRvAdapter);
        popFilterRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }
                // position indexes both list and fitlerOneDatas because they were filled in step;
                // for example, tapping the second row sets paidItemsId to
                // fitlerOneDatas.get(1).getId().
                if("费用陈列".equals(type)){
                    tvFilteOne.setText(list.get(position));
                    paramBean.setPaidItemsId(fitlerOneDatas.get(position).getId());//点击一级筛选条件重新获取列表数据
                    isLoadMore=false;
                    pageIndex=1;
                    getData();
                    popupWindow.dismiss();
                } else if("全部状态".equals(type)){
                    // The status is chosen by label text; for example "已终止" gives planState 2, and
                    // "全部状态" gives 0. Each choice then reloads from page 1.
                    String s = fitlerAllStateNames.get(position);
                    tvFilterAllState.setText(s);
                    if("全部状态".equals(s)){
                        paramBean.setPlanState(0);
                    } else if("执行中".equals(s)){
                        paramBean.setPlanState(1);
                    } else if("已终止".equals(s)){
                        paramBean.setPlanState(2);
                    } else if("已关闭".equals(s)){
                        paramBean.setPlanState(3);
                    }
                    isLoadMore=false;
                    pageIndex=1;
                    getData();
                    popupWindow.dismiss();
                }
            }
        });
        // The popup opens directly under the filter bar and spans the full width.
        popupWindow.showAsDropDown(lltFilterActivityExecution);
    }

}
