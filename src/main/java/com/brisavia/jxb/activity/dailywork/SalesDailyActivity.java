/*
 * Shows a paged, filterable list of sales daily reports for the business type passed in the
 * launching intent, ten per page, fetched from SalesDailyApi. onCreate loads page 1 through
 * initData, then fetches managers, departments and positions, which only feed the filter dialog.
 * Pull-to-refresh, a filter reset or confirm, and the results from the detail, add and edit
 * screens all restart at page 1, while load-more steps pageIndex forward. getData captures the
 * page it asks for so that replies overtaken by a newer page change can be dropped. Tapping a
 * record opens either the edit form or the detail screen, depending on its status.
 */
package com.brisavia.jxb.activity.dailywork;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.PostRequest;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.adapter.SalesDailyRvAdapter;
import com.brisavia.jxb.api.DeptTreeApi;
import com.brisavia.jxb.api.ManagerListApi;
import com.brisavia.jxb.api.PositionApi;
import com.brisavia.jxb.api.SalesDailyApi;
import com.brisavia.jxb.bean.PositionParam;
import com.brisavia.jxb.bean.SalesDailyParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.brisavia.jxb.view.SaleReportFilterDialog;

import java.io.Serializable;
import java.util.List;

public class SalesDailyActivity extends BaseActivity implements View.OnClickListener {

    private SwipeRefreshLayout refreshSalesDaily;
    /**
     * pageIndex is the 1-based page last requested, and totalCount is the number of rows now in
     * the list. Both are shared by every request path and the callbacks in getData.
     */
    private int pageSize,pageIndex,totalCount;
    private RecyclerView rvSalesDaily;
    private LinearLayout lltNoData;
    /**
     * Created once and reused by every getData call; paramBean holds the current filter and is
     * edited in place by the dialog callbacks.
     */
    private SalesDailyParam param;
    private SalesDailyParam.ParamBean paramBean;
    private SalesDailyRvAdapter adapter;
    private boolean isLoadMore;
    /**
     * Filled by getManager, getDepartment and getPosition. Each stays null until its request
     * succeeds, and the filter dialog receives whatever state it is in when opened.
     */
    private List<ManagerListApi.Bean.DataBean> managerDatas;
    private List<DeptTreeApi.Bean.DataBean> departmentDatas;
    private List<PositionApi.Bean.DataBean.PageListBean> positonDatas;

    /**
     * Taken from the launching intent's "id" extra. It is sent as a list filter and passed to the
     * add screen, and the filter dialog callbacks never overwrite it.
     */
    private String businessType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_daily);
        initImmersionBar();
        initView();
        // initData has already sent the first page request; these three lookups only serve the
        // filter dialog, and their responses may arrive in any order.
        initData();
        getManager();
        getDepartment();
        getPosition();
    }



    private void initView() {
        findViewById(R.id.iv_back_sales_daily).setOnClickListener(this);
        findViewById(R.id.iv_filter_sales_daily).setOnClickListener(this);
        findViewById(R.id.iv_add_sales_daily).setOnClickListener(this);
        refreshSalesDaily = findViewById(R.id.refresh_sales_daily);
        rvSalesDaily = findViewById(R.id.rv_sales_daily);
        lltNoData = findViewById(R.id.llt_no_data_sales_daily);
    }

    private void initData() {
        Intent intent = getIntent();
        businessType = intent.getStringExtra("id");
        param = new SalesDailyParam();
        pageIndex=1;
        pageSize=10;
        paramBean = new SalesDailyParam.ParamBean();
        // Date type 2 and empty bounds and names are the starting filter; the dialog can replace
        // each of these six fields, but not the business type.
        paramBean.setDateType(2);
        paramBean.setEscalationTimeStart("");
        paramBean.setEscalationTimeEnd("");
        paramBean.setUserName("");
        paramBean.setDeptName("");
        paramBean.setPositionName("");
        paramBean.setBusinessType(businessType);
        rvSalesDaily.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no list; getData fills it through setNewInstance and addData.
        adapter = new SalesDailyRvAdapter(null);


        refreshSalesDaily.setColorSchemeColors(Color.rgb(47, 223, 189));
        refreshSalesDaily.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both fields are set before getData, whose callbacks compare pageIndex with the
                // page they asked for and read isLoadMore directly.
                isLoadMore=false;
                pageIndex = 1;
                getData();
            }
        });
        rvSalesDaily.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if(BtnFastClickUtils.isFastClick()){
                    return;
                }
                SalesDailyApi.Bean.DataBean.PageListBean bean = (SalesDailyApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                String status = bean.getDataStatus();
                // Records whose status equals the literal compared here open AddDailyWorkActivity
                // in edit mode (request 232), carrying their id, business type and content list.
                // Every other record opens DailyWorkDetailActivity (request 226).
                if("暂存".equals(status)){
                    List businessContentResults = bean.getBusinessContentResults();
                    startActivityForResult(new Intent(SalesDailyActivity.this,AddDailyWorkActivity.class)
                            .putExtra("recordId",bean.getId())
                            .putExtra("businessType",bean.getBusinessType()+"")
                            .putExtra("moduleName","销售日报")
                            .putExtra("businessContentResults",(Serializable) businessContentResults)
                            .putExtra("type","edit"),232);
                }else{
                    startActivityForResult(new Intent(SalesDailyActivity.this,DailyWorkDetailActivity.class).putExtra("moduleName","销售日报").putExtra("bean",bean),226);
                }

            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isLoadMore=true;
                // Example: after page 2, this asks for page 3; a failed or empty answer sets
                // pageIndex back to 2.
                pageIndex = pageIndex + 1;
                getData();
            }
        });
        getData();
    }

    private void getDepartment() {
        // Fetches the department tree for the filter dialog. A non-zero code shows the server
        // message and a network failure is only logged, so departmentDatas can stay null.
        PostRequest request = EasyHttp.post(this).api(new DeptTreeApi());
        HttpCallbackProxy<DeptTreeApi.Bean> callbackProxy = new HttpCallbackProxy<DeptTreeApi.Bean>(this) {
            @Override
            public void onHttpSuccess(DeptTreeApi.Bean result) {
                super.onHttpSuccess(result);
                int code = result.getCode();
                if(code==0){
                    departmentDatas = result.getData();
                }else{
                    Toaster.show(result.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable e) {
                super.onHttpFail(e);
                LogUtils.d("获取部门树失败");
            }
        };
        request.request(callbackProxy);
    }

    private void getPosition() {
        PositionParam positionParam = new PositionParam();
        positionParam.setPageIndex(1);
        // A single request for up to 100 positions with an empty name filter; positions beyond the
        // first 100 never reach the dialog.
        positionParam.setPageSize(100);
        PositionParam.ParamBean param = new PositionParam.ParamBean();
        param.setPositionName("");
        positionParam.setParam(param);
        PostRequest request = EasyHttp.post(this).api(new PositionApi()).json(new Gson().toJson(positionParam));
        HttpCallbackProxy<PositionApi.Bean> callbackProxy = new HttpCallbackProxy<PositionApi.Bean>(this) {
            @Override
            public void onHttpSuccess(PositionApi.Bean result) {
                super.onHttpSuccess(result);
                int code = result.getCode();
                if (code == 0) {
                    PositionApi.Bean.DataBean data = result.getData();
                    if (data != null) {
                        positonDatas = data.getPageList();
                    }
                } else {
                    Toaster.show(result.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable e) {
                super.onHttpFail(e);
                LogUtils.d("获取职位失败");
            }
        };
        request.request(callbackProxy);
    }

    private void getManager() {
        // Fetches the manager list for the filter dialog; on any failure managerDatas keeps its
        // earlier value, null at first.
        PostRequest request = EasyHttp.post(this).api(new ManagerListApi());
        HttpCallbackProxy<ManagerListApi.Bean> callbackProxy = new HttpCallbackProxy<ManagerListApi.Bean>(this) {
            @Override
            public void onHttpSuccess(ManagerListApi.Bean result) {
                super.onHttpSuccess(result);
                int code = result.getCode();
                if(code==0){
                    managerDatas = result.getData();
                }else{
                    Toaster.show(result.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable e) {
                super.onHttpFail(e);
                LogUtils.d("获取客户经理失败");
            }
        };
        request.request(callbackProxy);
    }

    private void getData() {
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);
        param.setParam(paramBean);
        // Example: page 3 is requested, then a refresh sets pageIndex to 1. When page 3 arrives, 1
        // != 3, so it is dropped. A load-more that moves pageIndex on again makes the earlier
        // reply stale in the same way.
        final int requestedPage = pageIndex;
        Gson gson = new Gson();
        String json = gson.toJson(param);
        PostRequest request = EasyHttp.post(this).api(new SalesDailyApi()).json(json);
        HttpCallbackProxy<SalesDailyApi.Bean> callbackProxy = new HttpCallbackProxy<SalesDailyApi.Bean>(this) {
            @Override
            public void onHttpSuccess(SalesDailyApi.Bean result) {
                // A next page asked for before a refresh or a new filter belongs to the old list:
                // it is dropped.
                if (pageIndex != requestedPage) {
                    super.onHttpSuccess(result);
                    return;
                }
                // This runs before the null and code checks, so the spinner stops on every
                // response kept.
                refreshSalesDaily.setRefreshing(false);
                super.onHttpSuccess(result);
                // A null result returns after the spinner has already stopped; a pending load-more
                // footer is left as it is.
                if(result==null)
                    return;
                int code = result.getCode();
                if(code==0){
                    SalesDailyApi.Bean.DataBean data = result.getData();
                    if(data!=null){
                        int totalItems = data.getTotalItems();
                        List<SalesDailyApi.Bean.DataBean.PageListBean> dataList = data.getPageList();
                        // isLoadMore is read live here, not captured; the requestedPage check
                        // above is what ties the reply to its request.
                        if(isLoadMore){
                            totalCount += dataList.size();
                            adapter.addData(dataList);
                            // Example with pageSize 10 and totalItems 25: page 3 brings 5 rows,
                            // fewer than 10, so the end footer shows. A full page 2 brings
                            // totalCount to 20 < 25, so loading stays enabled.
                            if (dataList.size() < pageSize) {
                                adapter.getLoadMoreModule().loadMoreEnd(false);
                            } else {
                                if (totalCount >= totalItems) {
                                    adapter.getLoadMoreModule().loadMoreEnd(false);
                                } else {
                                    adapter.getLoadMoreModule().loadMoreComplete();
                                }
                            }
                        }else{
                            // A fresh list resets the count to this page's size.
                            totalCount = dataList.size();
                            if(totalCount==0){
                                // An empty first page hides the refresh layout behind the no-data
                                // view; filter changes and screen results can still reload it.
                                lltNoData.setVisibility(View.VISIBLE);
                                refreshSalesDaily.setVisibility(View.GONE);
                            }else{
                                lltNoData.setVisibility(View.GONE);
                                refreshSalesDaily.setVisibility(View.VISIBLE);
                                adapter.setNewInstance(dataList);
                                // Example: 10 rows of 25 leaves load-more on; 6 rows of 6 marks
                                // the end at once.
                                if (dataList.size() < totalItems) {
                                    adapter.getLoadMoreModule().setEnableLoadMore(true);
                                } else {
                                    adapter.getLoadMoreModule().loadMoreEnd(false);
                                }
                            }
                        }
                    }else if(isLoadMore){
                        pageIndex = pageIndex - 1;
                        adapter.getLoadMoreModule().loadMoreFail();
                    }
                }else if(code==2){
                    // Each error branch undoes the page step before reacting, so the next
                    // load-more asks for the same page again.
                    if(isLoadMore){
                        pageIndex = pageIndex - 1;
                        adapter.getLoadMoreModule().loadMoreFail();
                    }
                    // Code 2 hands the server message to ReLoginUtils instead of showing a toast.
                    ReLoginUtils.needReLogin(SalesDailyActivity.this, result.getMessage());
                }else{
                    if(isLoadMore){
                        pageIndex = pageIndex - 1;
                        adapter.getLoadMoreModule().loadMoreFail();
                    }
                    Toaster.show(result.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable e) {
                super.onHttpFail(e);
                refreshSalesDaily.setRefreshing(false);
                // The page goes back only while this request is still the current one. If a
                // refresh has set pageIndex to 1 since page 2 was asked for, 1 != 2 and nothing is
                // undone.
                if (isLoadMore && pageIndex == requestedPage) {
                    pageIndex = pageIndex - 1;
                    adapter.getLoadMoreModule().loadMoreFail();
                }
                LogUtils.d("获取销售日报失败");
            }
        };
        request.request(callbackProxy);
    }

    @Override
    public void onClick(View v) {
        if(BtnFastClickUtils.isFastClick()){
            return;
        }
        switch (v.getId()){
            case R.id.iv_back_sales_daily:
                finish();
                break;
            case R.id.iv_filter_sales_daily:
                // The dialog gets the three lookup lists, which may still be null, and the
                // activity's current paramBean so it can show the filter now in use.
                SaleReportFilterDialog dialog = new SaleReportFilterDialog(this, managerDatas, departmentDatas, positonDatas,paramBean);
                dialog.show();
                dialog.setOnClickListener(new SaleReportFilterDialog.DialogClickListener() {
                    @Override
                    public void onClickReset(SalesDailyParam.ParamBean paramBean) {
                        // Only these six fields are copied into the activity's own paramBean, so
                        // businessType survives every reset and confirm.
                        SalesDailyActivity.this.paramBean.setPositionName(paramBean.getPositionName());
                        SalesDailyActivity.this.paramBean.setDeptName(paramBean.getDeptName());
                        SalesDailyActivity.this.paramBean.setUserName(paramBean.getUserName());
                        SalesDailyActivity.this.paramBean.setDateType(paramBean.getDateType());
                        SalesDailyActivity.this.paramBean.setEscalationTimeStart(paramBean.getEscalationTimeStart());
                        SalesDailyActivity.this.paramBean.setEscalationTimeEnd(paramBean.getEscalationTimeEnd());
                        // Any filter change restarts from page 1 and replaces the list; a pending
                        // load-more reply is then dropped by the page check in getData.
                        pageIndex=1;
                        isLoadMore=false;
                        getData();
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickConfirm(SalesDailyParam.ParamBean paramBean) {
                        // Confirm applies its bean exactly as reset does; only the values the
                        // dialog passes in differ.
                        SalesDailyActivity.this.paramBean.setPositionName(paramBean.getPositionName());
                        SalesDailyActivity.this.paramBean.setDeptName(paramBean.getDeptName());
                        SalesDailyActivity.this.paramBean.setUserName(paramBean.getUserName());
                        SalesDailyActivity.this.paramBean.setDateType(paramBean.getDateType());
                        SalesDailyActivity.this.paramBean.setEscalationTimeStart(paramBean.getEscalationTimeStart());
                        SalesDailyActivity.this.paramBean.setEscalationTimeEnd(paramBean.getEscalationTimeEnd());
                        pageIndex=1;
                        isLoadMore=false;
                        getData();
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.iv_add_sales_daily:
                // Request 228 sends the list's business type to the add form in "add" mode; result
                // 227 reloads the list.
                startActivityForResult(new Intent(this,AddDailyWorkActivity.class)
                        .putExtra("businessType",businessType)
                        .putExtra("moduleName","销售日报")
                        .putExtra("type","add"),228);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads page 1 for results 225 or 227 from the detail screen (226) and for 227 from the
        // add (228) and edit (232) screens; any other pair leaves the list unchanged.
        if(requestCode==226&&resultCode==225){
            isLoadMore=false;
            pageIndex = 1;
            getData();
        }else if(requestCode==226&&resultCode==227){
            isLoadMore=false;
            pageIndex = 1;
            getData();
        }else if(requestCode==228&&resultCode==227){
            //新增
            isLoadMore=false;
            pageIndex = 1;
            getData();
        }else if(requestCode==232&&resultCode==227){
            //编辑暂存
            isLoadMore=false;
            pageIndex = 1;
            getData();
        }
    }
}
