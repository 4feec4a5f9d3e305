/*
 * Shows a paged, filterable list of daily work reports for one business type, passed in the
 * launching Intent, and opens the editor or the detail screen for a tapped row. onCreate builds
 * the views, prepares the filter and adapter, and sends the first list request from initData. It
 * then fetches managers, departments and positions in parallel; these only feed the filter dialog.
 * Every list reload goes through getData, which posts the shared param and paramBean for the
 * current pageIndex. The response callback either replaces the list (refresh, filter, returning
 * from a child screen) or appends a page (load-more), chosen by isLoadMore.
 */
package com.brisavia.jxb.activity.dailywork;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.adapter.DailyWorkRvAdapter;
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

public class DailyWorkTemplateListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Reused request body: getData overwrites its page index, page size and filter bean before
     * every post, so it always mirrors the latest state.
     */
    private SalesDailyParam param;
    private RecyclerView rvDailyWork;
    private DailyWorkRvAdapter adapter;
    /**
     * Current filter criteria, shared by reference with the filter dialog; dialog callbacks copy
     * fields into it, while businessType is set once from the Intent and never changed afterwards.
     */
    private SalesDailyParam.ParamBean paramBean;
    /**
     * pageIndex is the 1-based page most recently requested; totalCount is how many rows the list
     * holds, counted from responses and used to decide when load-more has reached the end.
     */
    private int pageIndex, totalCount;
    /**
     * Tells the response callback whether to append (true) or replace (false); it is read when the
     * response arrives, not captured when the request is sent.
     */
    private boolean isLoadMore;
    private int pageSize;
    private TextView tvTitleDailyWork;
    private SwipeRefreshLayout refreshDailyWork;
    private String businessType, moduleName;
    /**
     * These three lists stay null until their lookup succeeds; the filter dialog receives whatever
     * they hold when the filter icon is tapped.
     */
    private List<ManagerListApi.Bean.DataBean> managerDatas;
    private List<DeptTreeApi.Bean.DataBean> departmentDatas;
    private List<PositionApi.Bean.DataBean.PageListBean> positonDatas;
    private LinearLayout lltNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_work_template_list);
        initImmersionBar();
        // initView must run before initData, because initData writes the title and wires the
        // refresh layout and RecyclerView it looks up.
        initView();
        initData();
        // Called after initData, so these lookups run while the first list request is already in
        // flight.
        getManager();
        getDepartment();
        getPosition();
    }

    private void initView() {
        findViewById(R.id.iv_back_daily_work_template_list).setOnClickListener(this);
        findViewById(R.id.iv_filter_daily_work_template_list).setOnClickListener(this);
        findViewById(R.id.iv_add_daily_work_template_list).setOnClickListener(this);
        refreshDailyWork = findViewById(R.id.refresh_daily_work_template_list);
        rvDailyWork = findViewById(R.id.rv_daily_work_template_list);
        lltNoData = findViewById(R.id.llt_no_data_daily_work_template_list);
        tvTitleDailyWork = findViewById(R.id.tv_title_daily_work_template_list);
    }

    private void initData() {
        Intent intent = getIntent();
        // The "id" extra becomes the businessType sent with every list request and forwarded to
        // the add screen.
        businessType = intent.getStringExtra("id");
        moduleName = intent.getStringExtra("moduleName");
        tvTitleDailyWork.setText(moduleName);
        param = new SalesDailyParam();
        pageIndex = 1;
        pageSize = 10;
        paramBean = new SalesDailyParam.ParamBean();
        // Starting filter: date type 1 and empty strings for the name, department, position and
        // time-range fields.
        paramBean.setDateType(1);
        paramBean.setEscalationTimeStart("");
        paramBean.setEscalationTimeEnd("");
        paramBean.setUserName("");
        paramBean.setDeptName("");
        paramBean.setPositionName("");
        paramBean.setBusinessType(businessType);
        rvDailyWork.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; rows arrive only through setNewInstance or addData in
        // getData's callback.
        adapter = new DailyWorkRvAdapter(null, moduleName);
        refreshDailyWork.setColorSchemeColors(Color.rgb(47, 223, 189));
        refreshDailyWork.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh restarts from page 1 in replace mode; the spinner is cleared
                // in the response callbacks.
                isLoadMore = false;
                pageIndex = 1;
                getData();
            }
        });
        rvDailyWork.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Ignores rapid repeat taps so one row cannot open its target screen twice.
                if (!BtnFastClickUtils.isFastClick()) {
                    SalesDailyApi.Bean.DataBean.PageListBean item = (SalesDailyApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                    // Rows whose status is "暂存" reopen in the editor with their saved contents;
                    // every other row opens read-only detail.
                    if ("暂存".equals(item.getDataStatus())) {
                        List<?> businessContents = item.getBusinessContentResults();
                        // Request code 222 is matched with result 227 in onActivityResult to
                        // reload the list after an edit.
                        startActivityForResult(new Intent(DailyWorkTemplateListActivity.this, AddDailyWorkActivity.class)
                                .putExtra("recordId", item.getId())
                                .putExtra("businessType", item.getBusinessType() + "")
                                .putExtra("moduleName", moduleName)
                                .putExtra("businessContentResults", (Serializable) businessContents)
                                .putExtra("type", "edit"), 222);
                    } else {
                        // Request code 224 is matched with result 225 in onActivityResult to
                        // reload the list after changes in the detail screen.
                        startActivityForResult(new Intent(DailyWorkTemplateListActivity.this, DailyWorkDetailActivity.class)
                                .putExtra("moduleName", moduleName)
                                .putExtra("bean", item), 224);

                    }
                }
            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isLoadMore = true;
                // The page number is advanced before the request; the failure paths step it back
                // so the next load-more asks for the same page again.
                pageIndex++;
                getData();
            }
        });
        // First load, page 1 in replace mode.
        getData();
    }

    private void getData() {
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);
        param.setParam(paramBean);
        // Snapshot of the page this request asks for, compared with the live pageIndex once the
        // response arrives.
        final int requestedPage = pageIndex;
        Gson gson = new Gson();
        String jsonData = gson.toJson(param);
        EasyHttp.post(this)
                .api(new SalesDailyApi())
                .json(jsonData)
                .request(new HttpCallbackProxy<SalesDailyApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(SalesDailyApi.Bean result) {
                        // A next page asked for before a refresh or a new filter belongs to the
                        // old list: it is dropped.
                        if (pageIndex != requestedPage) {
                            // The base callback still runs for a dropped response, but the list,
                            // spinner and load-more state are left to the newer request.
                            super.onHttpSuccess(result);
                            return;
                        }
                        refreshDailyWork.setRefreshing(false);
                        super.onHttpSuccess(result);
                        if (result == null) {
                            return;
                        }
                        int code = result.getCode();
                        // The server message is shown on every non-null response, successful ones
                        // included.
                        Toaster.show(result.getMessage());
                        if (code == 0) {
                            SalesDailyApi.Bean.DataBean data = result.getData();
                            if (data != null) {
                                int totalItems = data.getTotalItems();
                                List<SalesDailyApi.Bean.DataBean.PageListBean> pageList = data.getPageList();
                                if (isLoadMore) {
                                    // Example with 25 items and page size 10: page 1 enables
                                    // load-more (10 < 25); page 2 makes totalCount 20 with a full
                                    // page and 20 < 25, so loading completes; page 3 returns 5
                                    // rows, fewer than 10, so load-more ends.
                                    totalCount = totalCount + pageList.size();
                                    adapter.addData(pageList);
                                    if (pageList.size() < pageSize) {
                                        adapter.getLoadMoreModule().loadMoreEnd(false);
                                    } else {
                                        // A full page can still be the last one, as when 20 of 20
                                        // items are loaded, so the running count is checked
                                        // against the server total.
                                        if (totalCount >= totalItems) {
                                            adapter.getLoadMoreModule().loadMoreEnd(false);
                                        } else {
                                            adapter.getLoadMoreModule().loadMoreComplete();
                                        }
                                    }
                                } else {
                                    // Replace mode resets the count to this page's size rather
                                    // than adding to it.
                                    totalCount = pageList.size();
                                    if (totalCount == 0) {
                                        // With no rows the placeholder is shown and the whole
                                        // refresh layout hidden; the adapter keeps its old rows
                                        // but they are no longer visible.
                                        lltNoData.setVisibility(View.VISIBLE);
                                        refreshDailyWork.setVisibility(View.GONE);
                                    } else {
                                        lltNoData.setVisibility(View.GONE);
                                        refreshDailyWork.setVisibility(View.VISIBLE);
                                        adapter.setNewInstance(pageList);
                                        // Load-more is switched on only while the server reports
                                        // more items than the first page holds.
                                        if (pageList.size() < totalItems) {
                                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                                        } else {
                                            adapter.getLoadMoreModule().loadMoreEnd(false);
                                        }
                                    }
                                }
                            }
                        } else if (code == 2) {
                            // Code 2 hands the server message to the re-login helper instead of
                            // updating the list.
                            ReLoginUtils.needReLogin(DailyWorkTemplateListActivity.this, result.getMessage());
                        } else {
                            Toaster.show(result.getMessage());
                        }
                        // On any non-zero code during load-more the page number is rolled back and
                        // the footer shows a failure, so the same page can be retried.
                        if (code != 0 && isLoadMore) {
                            pageIndex--;
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        refreshDailyWork.setRefreshing(false);
                        // The rollback only applies if no refresh or filter has reset pageIndex
                        // since this request was sent; otherwise it would corrupt the newer page
                        // number.
                        if (isLoadMore && pageIndex == requestedPage) {
                            pageIndex--;
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                        LogUtils.d("获取销售日报失败");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (!BtnFastClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.iv_back_daily_work_template_list:
                    finish();
                    break;
                case R.id.iv_filter_daily_work_template_list:
                    // The dialog gets the current criteria and the three lookup lists, any of
                    // which may still be null.
                    final SaleReportFilterDialog dialog = new SaleReportFilterDialog(this, managerDatas, departmentDatas, positonDatas, paramBean);
                    dialog.show();
                    dialog.setOnClickListener(new SaleReportFilterDialog.DialogClickListener() {
                        @Override
                        public void onClickReset(SalesDailyParam.ParamBean paramBean1) {
                            // Reset and confirm handle the result the same way: copy the six
                            // filter fields into the shared bean, then reload page 1 in replace
                            // mode and close the dialog.
                            paramBean.setPositionName(paramBean1.getPositionName());
                            paramBean.setDeptName(paramBean1.getDeptName());
                            paramBean.setUserName(paramBean1.getUserName());
                            paramBean.setDateType(paramBean1.getDateType());
                            paramBean.setEscalationTimeStart(paramBean1.getEscalationTimeStart());
                            paramBean.setEscalationTimeEnd(paramBean1.getEscalationTimeEnd());
                            pageIndex = 1;
                            isLoadMore = false;
                            getData();
                            dialog.dismiss();
                        }

                        @Override
                        public void onClickConfirm(SalesDailyParam.ParamBean paramBean1) {
                            paramBean.setPositionName(paramBean1.getPositionName());
                            paramBean.setDeptName(paramBean1.getDeptName());
                            paramBean.setUserName(paramBean1.getUserName());
                            paramBean.setDateType(paramBean1.getDateType());
                            paramBean.setEscalationTimeStart(paramBean1.getEscalationTimeStart());
                            paramBean.setEscalationTimeEnd(paramBean1.getEscalationTimeEnd());
                            pageIndex = 1;
                            isLoadMore = false;
                            getData();
                            dialog.dismiss();
                        }
                    });
                    break;
                case R.id.iv_add_daily_work_template_list:
                    // Request code 331 is paired with result 227 in onActivityResult to reload
                    // after a report is added.
                    startActivityForResult(new Intent(this, AddDailyWorkActivity.class)
                            .putExtra("businessType", businessType)
                            .putExtra("moduleName", moduleName)
                            .putExtra("type", "add"), 331);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each recognised request/result pair reloads page 1 in replace mode; any other
        // combination, including a cancelled child screen, leaves the list untouched.
        if (requestCode == 224 && resultCode == 225) {//详情UI刷新
            isLoadMore = false;
            pageIndex = 1;
            getData();
        } else if (requestCode == 331 && resultCode == 227) {//添加日报
            isLoadMore = false;
            pageIndex = 1;
            getData();
        } else if (requestCode == 222 && resultCode == 227) {//编辑日报
            isLoadMore = false;
            pageIndex = 1;
            getData();
        }
    }

    /**
     * Loads the department data for the filter dialog; on a non-zero code the message is shown and
     * departmentDatas keeps its earlier value.
     */
    private void getDepartment() {
        EasyHttp.post(this)
                .api(new DeptTreeApi())
                .request(new HttpCallbackProxy<DeptTreeApi.Bean>(this) {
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

    private void getPosition() {
        // Asks for up to 100 positions on page 1 with an empty name filter; only that one page is
        // stored for the dialog.
        PositionParam param = new PositionParam();
        param.setPageIndex(1);
        param.setPageSize(100);
        PositionParam.ParamBean positionParam = new PositionParam.ParamBean();
        positionParam.setPositionName("");
        param.setParam(positionParam);
        Gson gson = new Gson();
        String jsonData = gson.toJson(param);
        EasyHttp.post(this)
                .api(new PositionApi())
                .json(jsonData)
                .request(new HttpCallbackProxy<PositionApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(PositionApi.Bean result) {
                        super.onHttpSuccess(result);
                        if (result.getCode() == 0) {
                            PositionApi.Bean.DataBean data = result.getData();
                            // A successful response with no data body leaves positonDatas
                            // unchanged.
                            if (data == null) return;
                            positonDatas = data.getPageList();
                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取职位失败");
                    }
                });
    }

    /**
     * Loads the manager list for the filter dialog, storing it only when the response code is 0.
     */
    private void getManager() {
        EasyHttp.post(this)
                .api(new ManagerListApi())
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
}
