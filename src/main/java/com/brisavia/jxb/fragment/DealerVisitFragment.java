/*
 * Shows a paged, searchable list of dealers and opens a visit screen when a dealer is tapped. The
 * dealer list posts the page number, page size and a filter object to the dealer list API, then
 * either replaces the adapter data (refresh or search) or appends to it (load more). Every list
 * request takes a fresh id from a shared counter, and a reply is applied only if it still carries
 * the newest id. Tapping a dealer chains two requests: it fetches the dealer's visit tasks, lets
 * the user pick one when there are several, and then looks up visit history to choose between
 * starting a new visit and showing an existing one.
 */
package com.brisavia.jxb.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.brisavia.jxb.BaseFragment;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.outside.VisitDetailActivity;
import com.brisavia.jxb.activity.outside.VisitTaskActivity;
import com.brisavia.jxb.adapter.DealerVisitRvAdapter;
import com.brisavia.jxb.api.CustomerSelectVisitTaskApi;
import com.brisavia.jxb.api.DealerListApi;
import com.brisavia.jxb.api.VisitHistoryDetailApi;
import com.brisavia.jxb.bean.CustomerSelectVisitParam;
import com.brisavia.jxb.bean.DealerParam;
import com.brisavia.jxb.bean.VisitHistoryDetailParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.brisavia.jxb.view.SelectTaskDialog;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class DealerVisitFragment extends BaseFragment {

    private SwipeRefreshLayout refreshDealer;
    private RecyclerView rvDealer;
    private EditText etSearchDealer;
    private DealerParam dealerParam;
    private DealerVisitRvAdapter dealerRvAdapter;
    /**
     * pageIndex is 1-based and names the page last requested; pageSize stays fixed at 20 after
     * initData.
     */
    private int pageIndex,pageSize;
    /**
     * Tells the next getDealers call whether to append (true) or replace (false); each trigger
     * sets it just before calling.
     */
    private boolean isLoadMore;
    private DealerParam.ParamBean paramBean;
    /**
     * Running count of rows shown, compared with the server's total to decide when load-more ends.
     */
    private int totalCount;
    /**
     * Only ever incremented; the newest value marks the one request whose reply may still change
     * the list.
     */
    private int dealerRequestId;
    private LinearLayout lltNoData;


    /**
     * Puts the list type and the user's coordinates into the arguments bundle, which initData
     * reads back under the same keys.
     */
    public static DealerVisitFragment newInstance(String type,double latitude,double longitude){
        DealerVisitFragment dealerVisitFragment = new DealerVisitFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        bundle.putDouble("latitude",latitude);
        bundle.putDouble("longitude",longitude);
        dealerVisitFragment.setArguments(bundle);
        return dealerVisitFragment;
    }

    @Override
    public View _onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dealer_visit,container,false);
        refreshDealer = view.findViewById(R.id.refresh_dealer_visit);
        rvDealer = view.findViewById(R.id.rv_dealer_visit);
        etSearchDealer = view.findViewById(R.id.et_search_dealer_visit);
        lltNoData = view.findViewById(R.id.llt_no_data_dealer_visit);
        return view;
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        // The type argument is read here but not used further in this method.
        String type = arguments.getString("type");
        double latitude = arguments.getDouble("latitude");
        double longitude = arguments.getDouble("longitude");

        rvDealer.setLayoutManager(new LinearLayoutManager(getContext()));
        dealerParam = new DealerParam();
        pageIndex = 1;
        pageSize = 20;
        // Filter sent with every list request: an empty name, zeros for the other filters, and the
        // coordinates from the arguments. Only the search box changes it later, through the dealer
        // name.
        paramBean = new DealerParam.ParamBean();
        paramBean.setDealerName("");
        paramBean.setTimeType(0);
        paramBean.setStartTime("");
        paramBean.setEndTime("");
        paramBean.setCustomerTypeId(0);
        paramBean.setSalesAreaId(0);
        paramBean.setManagerId("0");
        paramBean.setIsRebate(0);
        paramBean.setLon(longitude);
        paramBean.setLat(latitude);
        // Starts with no data; the coordinates are passed to the adapter, which gets its rows from
        // getDealers.
        dealerRvAdapter = new DealerVisitRvAdapter(null,latitude,longitude);
        refreshDealer.setColorSchemeColors(Color.rgb(47,223,189));
        refreshDealer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from page 1 in replace mode, using whatever dealer name
                // the last search set.
                isLoadMore = false;
                pageIndex = 1;
                getDealers();
            }
        });
        rvDealer.setAdapter(dealerRvAdapter);

        dealerRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }

                // The adapter holds dealer list rows, so the item is cast to that row type before
                // the task lookup.
                DealerListApi.Bean.DataBean.PageListBean item = (DealerListApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                getVisitTask(item);
            }
        });

        dealerRvAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isLoadMore = true;
                pageIndex+=1;
                getDealers();
            }
        });
        // First load runs only after the refresh and load-more listeners are attached.
        getDealers();

        etSearchDealer.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search resets to page 1 in replace mode, and the trimmed text becomes the
                // dealer-name filter for this and all later requests, including refresh and
                // load-more.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(etSearchDealer);
                    String dealerName = etSearchDealer.getText().toString().trim();
                    paramBean.setDealerName(dealerName);
                    isLoadMore = false;
                    pageIndex = 1;
                    getDealers();
                }

                // Returning true consumes every editor action, not only search.
                return true;
            }
        });

    }

    /**
     * Asks for the visit tasks of the tapped dealer. Customer type 2 is sent with task id 0. One
     * task goes straight to the history check, several open a picker dialog, and an empty or null
     * list does nothing. The dealer row is captured so later steps can read its id, code and name.
     */
    private void getVisitTask(DealerListApi.Bean.DataBean.PageListBean dealerBean){
        CustomerSelectVisitParam customerSelectVisitParam = new CustomerSelectVisitParam();
        customerSelectVisitParam.setCustomerId(dealerBean.getDealerId());
        customerSelectVisitParam.setCustomerType(2);
        customerSelectVisitParam.setTaskId(0);
        String json = new Gson().toJson(customerSelectVisitParam);
        EasyHttp.post(this)
                .api(new CustomerSelectVisitTaskApi())
                .json(json)
                .request(new HttpCallbackProxy<CustomerSelectVisitTaskApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(CustomerSelectVisitTaskApi.Bean result) {
                        int code = result.getCode();
                        // The server message is shown whatever the code; code 2 sends the user to
                        // log in again.
                        Toaster.show(result.getMessage());
                        if (code==0){
                            //已登录
                            List<CustomerSelectVisitTaskApi.Bean.DataBean> taskVos = result.getData();
                            if (taskVos != null && taskVos.size() > 0){
                                if (taskVos.size() == 1){
                                    CustomerSelectVisitTaskApi.Bean.DataBean task = taskVos.get(0);
                                    checkHasHistory(dealerBean,task.getTaskId());

                                }else{
                                    SelectTaskDialog selectTaskDialog = new SelectTaskDialog(getContext(),taskVos);

                                    selectTaskDialog.setOnSelectClickListener(new SelectTaskDialog.OnSelectMapClickListener() {
                                        @Override
                                        public void clickItem(CustomerSelectVisitTaskApi.Bean.DataBean bean) {
                                            int taskId = bean.getTaskId();
                                            checkHasHistory(dealerBean,taskId);

                                        }
                                    });
                                    selectTaskDialog.show();
                                }
                            }

                        }else if (code == 2){
                            ReLoginUtils.needReLogin(getContext(),result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取历史记录失败");
                    }
                });
    }

    /**
     * Looks up whether this user already has a visit record for the dealer. The user id is read
     * from MMKV under "customerId", falling back to 0. A returned visitLogId of 0 opens
     * VisitTaskActivity with the dealer's id, code, name and the chosen task id. Any other id
     * opens VisitDetailActivity for that log instead.
     */
    private void checkHasHistory(DealerListApi.Bean.DataBean.PageListBean bean,int taskId){
        VisitHistoryDetailParam visitHistoryDetailParam = new VisitHistoryDetailParam();
        visitHistoryDetailParam.setCustomerId(bean.getDealerId());
        visitHistoryDetailParam.setUserId(MMKV.defaultMMKV().getInt("customerId",0));
        visitHistoryDetailParam.setCustomerType(2);
        String json = new Gson().toJson(visitHistoryDetailParam);
        EasyHttp.post(this)
                .api(new VisitHistoryDetailApi())
                .json(json)
                .request(new HttpCallbackProxy<VisitHistoryDetailApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(VisitHistoryDetailApi.Bean result) {
                        int code = result.getCode();
                        Toaster.show(result.getMessage());
                        if (code==0){
                            //已登录
                            VisitHistoryDetailApi.Bean.DataBean data = result.getData();
                            if (data != null){
                                data.getIsHistory();
                                VisitHistoryDetailApi.Bean.DataBean.VisitLogDetailBean visitLogDetail = data.getVisitLogDetail();
                                if (visitLogDetail != null){
                                    int visitLogId = visitLogDetail.getVisitLogId();
                                    if (visitLogId == 0){
                                        //没有历史拜访记录
                                        startActivity(new Intent(getContext(),VisitTaskActivity.class)
                                                .putExtra("type","经销商")
                                                .putExtra("customerId",bean.getDealerId())
                                                .putExtra("customerCode",bean.getDealerCode())
                                                .putExtra("customerName",bean.getDealerName())
                                                .putExtra("taskId",taskId));
                                    }else{
                                        startActivity(new Intent(getContext(),VisitDetailActivity.class)
                                                .putExtra("type","经销商")
                                                .putExtra("customerId",bean.getDealerId())
                                                .putExtra("visitLogId",visitLogId));
                                    }
                                }
                            }
                        }else if (code == 2){
                            ReLoginUtils.needReLogin(getContext(),result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取历史记录失败");
                    }
                });
    }

    /**
     * The id and mode are copied into finals so the callback judges its reply by the state at send
     * time. For example, if a load-more request gets id 4 and the user then searches (id 5), the
     * late reply for id 4 is dropped and cannot append to the new results.
     */
    private void getDealers(){
        final int requestId = ++dealerRequestId;
        final boolean loadMore = isLoadMore;
        dealerParam.setPageIndex(pageIndex);
        dealerParam.setPageSize(pageSize);
        // The same paramBean instance is sent every time, so a search's dealer name stays in
        // effect until the next search.
        dealerParam.setParam(paramBean);
        String json = new Gson().toJson(dealerParam);
        EasyHttp.post(this)
                .api(new DealerListApi())
                .json(json)
                .request(new HttpCallbackProxy<DealerListApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(DealerListApi.Bean result) {
                        // Only the newest request may stop the refresh spinner; an older reply
                        // must not hide it while a newer one is still loading.
                        if (requestId == dealerRequestId) {
                            refreshDealer.setRefreshing(false);
                        }
                        super.onHttpSuccess(result);
                        if (result == null || requestId != dealerRequestId){
                            return;
                        }

                        int code = result.getCode();
                        Toaster.show(result.getMessage());
                        // A failed page in append mode rolls pageIndex back and marks load-more as
                        // failed, so the list can retry that page.
                        if (loadMore && (code != 0 || result.getData() == null)){
                            //失败的页下次重试时重新请求
                            pageIndex -= 1;
                            dealerRvAdapter.getLoadMoreModule().loadMoreFail();
                        }
                        if (code==0){
                            //已登录
                            DealerListApi.Bean.DataBean data = result.getData();
                            if (data != null){
                                int totalItems = data.getTotalItems();
                                List<DealerListApi.Bean.DataBean.PageListBean> pageList = data.getPageList();
                                // In append mode, paging ends when a page is short or the running
                                // count reaches the total. With pageSize 20 and 45 items: page 1
                                // gives 20 (<45, load more on), page 2 brings the count to 40
                                // (<45, complete), and page 3 returns 5 (<20, end).
                                if (loadMore){
                                    totalCount += pageList.size();
                                    dealerRvAdapter.addData(pageList);
                                    if (pageList.size() < pageSize) {
                                        dealerRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                    } else {
                                        if (totalCount >= totalItems) {
                                            dealerRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                        } else {
                                            dealerRvAdapter.getLoadMoreModule().loadMoreComplete();
                                        }
                                    }
                                }else {
                                    // Replace mode restarts the running count from this page. An
                                    // empty result swaps in the no-data view but leaves the
                                    // adapter's old rows in place, hidden.
                                    totalCount = pageList.size();
                                    if (totalCount == 0){
                                        lltNoData.setVisibility(View.VISIBLE);
                                        refreshDealer.setVisibility(View.GONE);
                                    }else{
                                        lltNoData.setVisibility(View.GONE);
                                        refreshDealer.setVisibility(View.VISIBLE);
                                        dealerRvAdapter.setNewInstance(pageList);
                                        // A first page smaller than the total enables load-more;
                                        // otherwise the list is marked as ended.
                                        if (pageList.size() < totalItems) {
                                            //代表可以加载更多
                                            dealerRvAdapter.getLoadMoreModule().setEnableLoadMore(true);
                                        } else {
                                            //不可以加载更多
                                            dealerRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                        }
                                    }
                                }

                            }
                        }else if (code == 2){
                            ReLoginUtils.needReLogin(getContext(),result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // A failure from an outdated request changes nothing; only the newest
                        // request clears the spinner and rolls back pageIndex.
                        if (requestId != dealerRequestId){
                            return;
                        }
                        refreshDealer.setRefreshing(false);
                        if (loadMore){
                            pageIndex -= 1;
                            dealerRvAdapter.getLoadMoreModule().loadMoreFail();
                        }
                        LogUtils.d("获取经销商失败");

                    }
                });
    }
}
