/*
 * Shows a paged, filterable list of expense write-off plans and opens the apply, record or close
 * screen for a chosen row. onCreate binds the views, builds the one shared filter bean and the
 * adapter, and sends the first page request. In parallel it loads dealers for the filter dialog
 * and paid items for the first dropdown. Each filter change (search key, either dropdown, the
 * dialog, a close result, pull-to-refresh) edits paramBean, sets pageIndex to 1 with isLoadMore
 * false and calls getData. Scrolling to the end raises pageIndex and calls getData in append mode,
 * and each response is checked against the page and mode it was sent for.
 */
package com.brisavia.jxb.activity.marketingcosts;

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
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.adapter.ExpenseWriteOffRvAdapter;
import com.brisavia.jxb.adapter.PopFilterRvAdapter;
import com.brisavia.jxb.api.DealerListApi;
import com.brisavia.jxb.api.ExpenseWriteOffPageApi;
import com.brisavia.jxb.api.ManagerListApi;
import com.brisavia.jxb.api.PaidItemsApi;
import com.brisavia.jxb.bean.ActivityFilterParam;
import com.brisavia.jxb.bean.DealerParam;
import com.brisavia.jxb.bean.ExpenseWriteOffParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.brisavia.jxb.view.ExpenseWriteOffFilterDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the back button, the filter-dialog icon and the two dropdown
 * headers, all routed through onClick.
 */
public class ExpenseWriteOffActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivFilterOne;
    private TextView tvFilteOne;
    private ImageView ivFilterAllState;
    private TextView tvFilterAllState;
    private SwipeRefreshLayout refreshExpenseWriteOff;
    private RecyclerView rvExpenseWriteOff;
    private LinearLayout lltFilterActivityExecution;
    private LinearLayout lltNoData;
    private EditText etSearchActivityExecution;
    private List<String> fitlerOneNames = new ArrayList<>();
    /**
     * Holds the paid items in the same order as fitlerOneNames, so a row position in the dropdown
     * indexes both lists.
     */
    private List<PaidItemsApi.Bean.DataBean> fitlerOneDatas;
    /**
     * Labels for the state dropdown; showPopwindow maps each label back to a write-off state code
     * by its text, not by its position.
     */
    private List<String> fitlerAllStateNames = new ArrayList<>();
    private List<String> fitlerActivityTypeNames;
    /**
     * Stays null until getDealer gets a code 0 response, and is passed as is to the filter dialog.
     */
    private List<DealerListApi.Bean.DataBean.PageListBean> dealerDatas;
    /**
     * 1-based page number sent to the list API; set to 1 on every reset and raised by one for each
     * load-more.
     */
    private int pageIndex;
    /**
     * Running count of rows shown so far, compared with the server's total to decide whether
     * another page exists.
     */
    private int totalCount;
    /**
     * Mode of the most recent list request: false replaces the list, true appends to it.
     */
    private boolean isLoadMore;
    /**
     * Request wrapper holding paging and the filter bean; it is reused and re-serialised on each
     * getData call.
     */
    private ExpenseWriteOffParam param;
    private int pageSize;
    private ExpenseWriteOffRvAdapter adapter;
    /**
     * The single mutable filter sent with every list request; the search box, both dropdowns and
     * the filter dialog all write into it.
     */
    private ExpenseWriteOffParam.ParamBean paramBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData attaches the layout manager, adapter
        // and refresh listener to views found in initView. initData ends by sending the first list
        // request. The dealer and paid-item requests run independently, so the dialog and first
        // dropdown may open before their data arrives.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_write_off);
        initImmersionBar();
        initView();
        initData();
        getDealer();
        getPaidItemsListFilter();
    }

    private void initView() {
        findViewById(R.id.iv_back_expense_write_off).setOnClickListener(this);
        refreshExpenseWriteOff = findViewById(R.id.refresh_expense_write_off);
        rvExpenseWriteOff = findViewById(R.id.rv_expense_write_off);
        lltNoData = findViewById(R.id.llt_no_data_expense_write_off);
        etSearchActivityExecution = findViewById(R.id.et_search_activity_execution);
        lltFilterActivityExecution = findViewById(R.id.llt_filter_activity_execution);
        findViewById(R.id.llt_filter_one).setOnClickListener(this);
        findViewById(R.id.llt_filter_all_state).setOnClickListener(this);
        findViewById(R.id.iv_filter_activity_execution).setOnClickListener(this);
        tvFilteOne = findViewById(R.id.tv_filter_one);
        ivFilterOne = findViewById(R.id.iv_arrow_filter_one);
        tvFilterAllState = findViewById(R.id.tv_filter_all_state);
        ivFilterAllState = findViewById(R.id.iv_arrow_filter_all_state);

        /**
         * 搜索方案名称 键盘回车监听
         */
        etSearchActivityExecution.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action runs a query, but the method returns true for every
                // action, so the editor consumes all actions.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    KeyboardUtils.hideSoftInput(etSearchActivityExecution);
                    // The trimmed text replaces the plan name in paramBean. An empty box therefore
                    // sends an empty name and clears an earlier search.
                    String planName = etSearchActivityExecution.getText().toString().trim();//方案名称
                    paramBean.setPlanName(planName);

                    //网络请求
                    isLoadMore = false;
                    // A new search starts again from page 1 in replace mode, so the old rows are
                    // dropped rather than appended to.
                    pageIndex = 1;
                    getData();

                }
                return true;
            }
        });
    }

    private void initData() {
        // The six labels go to the server as states -1, 0, 1, 3, 4 and 5 in this order; the
        // mapping lives in showPopwindow.
        fitlerAllStateNames.add("全部状态");
        fitlerAllStateNames.add("未提交");
        fitlerAllStateNames.add("待审核");
        fitlerAllStateNames.add("审核中");
        fitlerAllStateNames.add("已拒绝");
        fitlerAllStateNames.add("已完成");

        rvExpenseWriteOff.setLayoutManager(new LinearLayoutManager(this));
        param = new ExpenseWriteOffParam();
        pageIndex = 1;
        // Ten rows per page; getData uses the same value to spot a short last page.
        pageSize = 10;

        paramBean = new ExpenseWriteOffParam.ParamBean();
        // These defaults form the starting filter: state -1 and ids 0 pair with the "全部状态" label,
        // and the other text fields start empty. dateType starts at 3, and only the filter dialog
        // changes it afterwards.
        paramBean.setWriteoffState(-1);
        paramBean.setPaidItemsId(0);
        paramBean.setPlanCode("");
        paramBean.setPlanName("");
        paramBean.setPlanTypeId(0);
        paramBean.setDateType(3);
        paramBean.setStartTime("");
        paramBean.setEndTime("");
        paramBean.setHdsqr("");
        paramBean.setCustomerId("");
        paramBean.setHdsqCode("");
        // The adapter starts with no data; the first successful getData fills it through
        // setNewInstance.
        adapter = new ExpenseWriteOffRvAdapter(null);

        refreshExpenseWriteOff.setColorSchemeColors(Color.rgb(47, 223, 189));
        refreshExpenseWriteOff.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets to page 1 in replace mode; getData's callbacks turn the
                // spinner off on success and on failure.
                isLoadMore = false;
                pageIndex = 1;
                getData();
            }
        });
        rvExpenseWriteOff.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (!BtnFastClickUtils.isFastClick()) {
                    ExpenseWriteOffPageApi.Bean.DataBean.PageListBean pageListBean = (ExpenseWriteOffPageApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                }
            }
        });

        // Only views registered here send clicks to the child-click listener below; other views in
        // a row do not.
        adapter.addChildClickViewIds(R.id.tv_cancellation_apply_write_off_item, R.id.tv_cancellation_record_write_off_item, R.id.tv_close_apply_write_off_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (!BtnFastClickUtils.isFastClick()) {
                    ExpenseWriteOffPageApi.Bean.DataBean.PageListBean bean = (ExpenseWriteOffPageApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                    switch (view.getId()) {
                        case R.id.tv_cancellation_apply_write_off_item://申请核销
                            // The whole row bean goes to the apply screen as an extra, so it must
                            // be a type an Intent can carry.
                            startActivity(new Intent(ExpenseWriteOffActivity.this, CancellationApply2Activity.class)
                                    .putExtra("bean", bean));
                            break;
                        case R.id.tv_cancellation_record_write_off_item://核销记录
                            // The record screen gets single fields instead of the bean. The time
                            // extra joins start and end with "至", e.g. start A and end B give
                            // "A至B".
                            startActivity(new Intent(ExpenseWriteOffActivity.this, CancellationRecordActivity.class)
                                    .putExtra("planId", bean.getPlanId())
                                    .putExtra("planName", bean.getPlanName())
                                    .putExtra("planType", bean.getPlanTypeName())
                                    .putExtra("writeoffId", bean.getWriteoffId())
                                    .putExtra("des", bean.getIllustrate())
                                    .putExtra("time", bean.getStartTime() + "至" + bean.getEndTime()));
                            break;
                        case R.id.tv_close_apply_write_off_item://关闭方案

                            // Opened with request code 222; onActivityResult reloads page 1 only
                            // when this screen returns result 223.
                            startActivityForResult(new Intent(ExpenseWriteOffActivity.this, CloseSchemeActivity.class)
                                    .putExtra("writeoffId", bean.getWriteoffId()), 222);
                            break;
                    }
                }
            }
        });

        // Each load-more first raises pageIndex, e.g. from 2 to 3. If that request fails, getData
        // lowers it back so the retry asks for page 3 again.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isLoadMore = true;
                pageIndex++;
                getData();
            }
        });
        getData();
    }

    private void getPaidItemsListFilter() {
        // All-default query: id 0, empty name and dates, state -1. The server's reply fills the
        // first dropdown.
        ActivityFilterParam param = new ActivityFilterParam();
        param.setId(0);
        param.setPaidItemsName("");
        param.setState(-1);
        param.setCreateTimeStart("");
        param.setCreateTimeEnd("");
        String json = new Gson().toJson(param);
        EasyHttp.post(this)
                .api(new PaidItemsApi("marketingCost"))
                .json(json)
                .request(new HttpCallbackProxy<PaidItemsApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(PaidItemsApi.Bean bean) {
                        super.onHttpSuccess(bean);
                        int code = bean.getCode();
                        // Code 0 fills the names in the same order as the beans, which keeps
                        // positions aligned for showPopwindow. Code 2 sends the user to log in
                        // again, and any other code is shown as a toast.
                        if (code == 0) {
                            fitlerOneDatas = bean.getData();
                            if (fitlerOneDatas != null) {
                                for (int i = 0; i < fitlerOneDatas.size(); i++) {
                                    fitlerOneNames.add(fitlerOneDatas.get(i).getPaidItemsName());
                                }
                            }
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(ExpenseWriteOffActivity.this, bean.getMessage());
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

    private void getDealer() {
        DealerParam param = new DealerParam();
        param.setPageIndex(1);
        // Asks for up to 5000 dealers on one page so the filter dialog has a full list without
        // paging.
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
        String json = new Gson().toJson(param);
        EasyHttp.post(this)
                .api(new DealerListApi())
                .json(json)
                .request(new HttpCallbackProxy<DealerListApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(DealerListApi.Bean bean) {
                        super.onHttpSuccess(bean);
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

    private void getManager() {
        EasyHttp.post(this)
                .api(new ManagerListApi())
                .request(new HttpCallbackProxy<ManagerListApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(ManagerListApi.Bean bean) {
                        super.onHttpSuccess(bean);
                        // Only a non-zero code has a visible effect, shown as a toast; the
                        // response data is not stored in any field.
                        if (bean.getCode() != 0) {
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

    private void getData() {
        // Captures this request's mode and page so the callbacks can tell whether a newer request
        // has replaced it. Say page 3 is loading more and the user pulls to refresh: when page 3
        // arrives, loadMore is true but isLoadMore is now false, so the response is dropped.
        final boolean loadMore = isLoadMore;
        final int requestPageIndex = pageIndex;
        // The same paramBean instance is serialised each time, so any filter edits made before
        // this call are included.
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);
        param.setParam(paramBean);
        String json = new Gson().toJson(param);
        EasyHttp.post(this)
                .api(new ExpenseWriteOffPageApi())
                .json(json)
                .request(new HttpCallbackProxy<ExpenseWriteOffPageApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(ExpenseWriteOffPageApi.Bean bean) {
                        // The spinner is stopped before the freshness check, so even a dropped
                        // response ends the refresh animation.
                        refreshExpenseWriteOff.setRefreshing(false);
                        super.onHttpSuccess(bean);
                        if (bean == null || loadMore != isLoadMore || requestPageIndex != pageIndex) {
                            return;
                        }
                        int code = bean.getCode();
                        if (code == 0) {
                            ExpenseWriteOffPageApi.Bean.DataBean data = bean.getData();
                            if (data != null) {
                                int totalItems = data.getTotalItems();
                                List<ExpenseWriteOffPageApi.Bean.DataBean.PageListBean> pageList = data.getPageList();
                                // Append mode adds the page and decides the footer state. With 25
                                // total items and page size 10: page 1 shows 10 and enables
                                // load-more. Page 2 makes totalCount 20, a full page below 25, so
                                // load completes. Page 3 brings 5 rows, fewer than 10, so loading
                                // ends.
                                if (isLoadMore) {//...............................................加载更多
                                    // pageList is read without a null check here and below, so a
                                    // code 0 response is expected to carry a list.
                                    totalCount += pageList.size();
                                    adapter.addData(pageList);
                                    if (pageList.size() < pageSize) {//不足一页，已是最后一页
                                        adapter.getLoadMoreModule().loadMoreEnd(false);
                                    } else {
                                        if (totalCount >= totalItems) {
                                            adapter.getLoadMoreModule().loadMoreEnd(false);
                                        } else {
                                            adapter.getLoadMoreModule().loadMoreComplete();
                                        }
                                    }

                                } else {//.............................................................初始化,刷新
                                    // Replace mode restarts the count from this page. An empty
                                    // first page swaps the list for the no-data view, and that
                                    // hides the swipe layout as well.
                                    totalCount = pageList.size();
                                    if (totalCount == 0) {
                                        lltNoData.setVisibility(View.VISIBLE);
                                        refreshExpenseWriteOff.setVisibility(View.GONE);
                                    } else {
                                        lltNoData.setVisibility(View.GONE);
                                        refreshExpenseWriteOff.setVisibility(View.VISIBLE);
                                        adapter.setNewInstance(pageList);

                                        // Load-more is enabled only when this first page is
                                        // smaller than the server total; otherwise the footer is
                                        // set to finished straight away.
                                        if (pageList.size() < totalItems) {
                                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                                        } else {
                                            adapter.getLoadMoreModule().loadMoreEnd(false);
                                        }
                                    }
                                }
                            }
                        } else if (code == 2) {
                            // Code 2 hands the message to the re-login helper and leaves paging as
                            // it is.
                            ReLoginUtils.needReLogin(ExpenseWriteOffActivity.this, bean.getMessage());
                        } else {
                            Toaster.show(bean.getMessage());
                            // For any other failing code during load-more, the page number is
                            // stepped back so the next scroll asks for the same page. The early
                            // return above already ensured this is still the latest request.
                            if (loadMore) {
                                pageIndex--;
                                adapter.getLoadMoreModule().loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        refreshExpenseWriteOff.setRefreshing(false);
                        // This path has no early return, so it repeats the freshness test itself.
                        // pageIndex is rolled back only if this was a load-more and no newer
                        // request has changed the mode or page since.
                        if (loadMore && isLoadMore && requestPageIndex == pageIndex) {
                            // 请求失败，重试时仍加载同一页
                            pageIndex--;
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                        LogUtils.d("获取费用核销列表失败");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (!BtnFastClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.iv_back_expense_write_off:
                    finish();
                    break;
                case R.id.iv_filter_activity_execution:
                    // The dialog gets the live paramBean and the dealer list; dealerDatas is still
                    // null if getDealer has not answered yet.
                    ExpenseWriteOffFilterDialog dialog = new ExpenseWriteOffFilterDialog(this, paramBean, dealerDatas);
                    dialog.show();

                    dialog.setOnClickListener(new ExpenseWriteOffFilterDialog.DialogClickListener() {
                        @Override
                        public void onClickReset(ExpenseWriteOffParam.ParamBean bean) {
                            // Reset and confirm copy the same five fields (date type, start, end,
                            // customer id and name) from the dialog's bean. Both then reload page
                            // 1 and close the dialog.
                            paramBean.setDateType(bean.getDateType());
                            paramBean.setStartTime(bean.getStartTime());
                            paramBean.setEndTime(bean.getEndTime());
                            paramBean.setCustomerId(bean.getCustomerId());
                            paramBean.setCustomerName(bean.getCustomerName());
                            pageIndex = 1;
                            isLoadMore = false;
                            getData();
                            dialog.dismiss();
                        }

                        @Override
                        public void onClickConfirm(ExpenseWriteOffParam.ParamBean bean) {
                            paramBean.setDateType(bean.getDateType());
                            paramBean.setStartTime(bean.getStartTime());
                            paramBean.setEndTime(bean.getEndTime());
                            paramBean.setCustomerId(bean.getCustomerId());
                            paramBean.setCustomerName(bean.getCustomerName());
                            pageIndex = 1;
                            isLoadMore = false;
                            getData();
                            dialog.dismiss();
                        }
                    });
                    // Clearing these two flags lets fields inside the dialog take focus and use
                    // the soft keyboard. The input mode keeps the keyboard hidden at first and
                    // resizes the window when it opens.
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    break;
                case R.id.llt_filter_all_state:
                    // typeName doubles as a switch key: showPopwindow compares it with these exact
                    // strings to choose which filter a tapped row sets.
                    showPopwindow(fitlerAllStateNames, "全部状态");
                    break;
                case R.id.llt_filter_one:
                    showPopwindow(fitlerOneNames, "费用陈列");
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the close screen's request 222 with result 223 triggers a reload; other results
        // leave the list as it is.
        if (requestCode == 222 && resultCode == 223) {
            pageIndex = 1;
            isLoadMore = false;
            getData();
        }
    }

    private void showPopwindow(List<String> filterNames, String typeName) {
        // An empty list means nothing to choose, e.g. the paid-item request has not returned yet,
        // so a toast is shown and no popup is built.
        if (filterNames.size() == 0) {
            Toaster.showLong("没有筛选条件");
            return;
        }
        //设置弹出widow的布局
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View inflate = inflater.inflate(R.layout.layout_pop_filter, null);
        //创建一个popwindow弹出窗
        PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置可触摸
        popupWindow.setTouchable(true);
        //设置不关闭
        popupWindow.setOutsideTouchable(false);
        // A background drawable with no bitmap is set, giving the window a see-through background
        // behind the inflated layout.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        //找到view
        RecyclerView rvPop = inflate.findViewById(R.id.rv_pop_filter);
        View viewGray = inflate.findViewById(R.id.view_gray_bg_pop_filter);
        View viewPopTop = inflate.findViewById(R.id.view_pop_top);
        // With outside touches disabled, tapping the top strip or the grey overlay is how the user
        // closes the popup without picking a row.
        viewPopTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BtnFastClickUtils.isFastClick()) {
                    popupWindow.dismiss();
                }
            }
        });
        viewGray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BtnFastClickUtils.isFastClick()) {
                    popupWindow.dismiss();
                }
            }
        });
        PopFilterRvAdapter rvAdapter = new PopFilterRvAdapter(filterNames);
        rvPop.setLayoutManager(new LinearLayoutManager(this));
        rvPop.setAdapter(rvAdapter);
        rvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (!BtnFastClickUtils.isFastClick()) {
                    // For the paid-item list, the tapped position selects the matching bean in
                    // fitlerOneDatas. Both lists were filled in the same loop, so position i is
                    // the same item in each.
                    if ("费用陈列".equals(typeName)) {//费用陈列
                        tvFilteOne.setText(filterNames.get(position));
                        paramBean.setPaidItemsId(fitlerOneDatas.get(position).getId());
                        isLoadMore = false;
                        pageIndex = 1;
                        getData();
                        popupWindow.dismiss();
                    } else if ("全部状态".equals(typeName)) {//核销状态
                        String name = fitlerAllStateNames.get(position);
                        tvFilterAllState.setText(name);
                        // Labels map to state codes -1, 0, 1, 3, 4 and 5; for example "审核中" sends
                        // 3. A label matching none of these leaves the previous state in
                        // paramBean.
                        if ("全部状态".equals(name)) {
                            paramBean.setWriteoffState(-1);
                        } else if ("未提交".equals(name)) {
                            paramBean.setWriteoffState(0);
                        } else if ("待审核".equals(name)) {
                            paramBean.setWriteoffState(1);
                        } else if ("审核中".equals(name)) {
                            paramBean.setWriteoffState(3);
                        } else if ("已拒绝".equals(name)) {
                            paramBean.setWriteoffState(4);
                        } else if ("已完成".equals(name)) {
                            paramBean.setWriteoffState(5);
                        }
                        isLoadMore = false;
                        pageIndex = 1;
                        getData();
                        popupWindow.dismiss();
                    }
                }
            }
        });
        // The popup opens just below the filter bar, and its width matches the parent.
        popupWindow.showAsDropDown(lltFilterActivityExecution);
    }


}
