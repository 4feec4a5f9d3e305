/*
 * Shows a paged, searchable list of stores near a given location and starts a store visit when a
 * store is tapped. getStores posts the paging envelope plus the shared filter bean and either
 * replaces or appends the list, depending on the load mode captured at call time. Pull-to-refresh,
 * the search key and load-more all adjust pageIndex and isLoadMore and then call getStores. A
 * stale-response counter makes only the newest list request update the screen. Tapping a store
 * fetches its visit tasks, lets the user pick one if several come back, and then checkHasHistory
 * opens either the new-visit screen or the existing visit's detail.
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
import com.brisavia.jxb.adapter.StoreVisitRvAdapter;
import com.brisavia.jxb.api.CustomerSelectVisitTaskApi;
import com.brisavia.jxb.api.StoreListApi;
import com.brisavia.jxb.api.VisitHistoryDetailApi;
import com.brisavia.jxb.bean.CustomerSelectVisitParam;
import com.brisavia.jxb.bean.StoreParam;
import com.brisavia.jxb.bean.VisitHistoryDetailParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.brisavia.jxb.view.SelectTaskDialog;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class StoreVisitFragment extends BaseFragment {
    private SwipeRefreshLayout refreshStore;
    private RecyclerView rvStore;
    private StoreVisitRvAdapter storeRvAdapter;
    private EditText etSearchStore;
    private LinearLayout lltNoData;
    /**
     * storeParam is one request envelope reused for every page; paramBean holds the filters and is
     * re-attached on each call, so a search edits it in place and later pages keep the same
     * filter.
     */
    private StoreParam storeParam;
    private StoreParam.ParamBean paramBean;
    /**
     * pageIndex is 1-based. It is incremented before a load-more request and decremented when that
     * page fails, so the next attempt asks for the same page again.
     */
    private int pageIndex, pageSize;
    /**
     * Number of rows received so far: it is reset to the first page's size, grows by each appended
     * page, and is compared with the server's total item count.
     */
    private int totalCount;
    /**
     * Set before each getStores call: true appends the response to the list, false replaces it.
     */
    private boolean isLoadMore;
    /**
     * Incremented by every getStores call; a response is applied only if its captured id still
     * equals this value.
     */
    private int storeRequestId;

    @Override
    public View _onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_store_visit, container, false);
        refreshStore = v.findViewById(R.id.refresh_store_visit);
        rvStore = v.findViewById(R.id.rv_store_visit);
        etSearchStore = v.findViewById(R.id.et_search_store_visit);
        lltNoData = v.findViewById(R.id.llt_no_data_store_visit);

        return v;
    }

    /**
     * The fragment must be built here, because initData reads the location from these arguments.
     */
    public static StoreVisitFragment newInstance(String title, double latitude, double longitude) {
        StoreVisitFragment sf = new StoreVisitFragment();
        Bundle b = new Bundle();
        b.putString("type", title);
        b.putDouble("latitude", latitude);
        b.putDouble("longitude", longitude);
        sf.setArguments(b);
        return sf;
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        args.getString("type");
        double latitude = args.getDouble("latitude");
        double longitude = args.getDouble("longitude");

        rvStore.setLayoutManager(new LinearLayoutManager(getContext()));
        storeParam = new StoreParam();
        // Paging starts at page 1 with 20 rows; pageSize also serves as the threshold for spotting
        // a short, final page.
        pageIndex = 1;
        pageSize = 20;

        // Default filters are an empty name and times, zero ids and manager "0", plus the passed
        // coordinates. Only the shop name is changed later, by the search box.
        paramBean = new StoreParam.ParamBean();
        paramBean.setShopName("");
        paramBean.setTimeType(0);
        paramBean.setStartTime("");
        paramBean.setEndTime("");
        paramBean.setCustomerTypeId(0);
        paramBean.setSalesAreaId(0);
        paramBean.setManagerId("0");
        paramBean.setLat(latitude);
        paramBean.setLon(longitude);

        // The adapter starts with no data; the first getStores response fills it through
        // setNewInstance.
        storeRvAdapter = new StoreVisitRvAdapter(null);
        refreshStore.setColorSchemeColors(Color.rgb(47, 223, 189));
        refreshStore.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down always reloads from page 1 and replaces the list.
                isLoadMore = false;
                pageIndex = 1;
                getStores();
            }
        });
        rvStore.setAdapter(storeRvAdapter);

        storeRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Taps that come too quickly are ignored, so one tap cannot start two task
                // lookups.
                if (!BtnFastClickUtils.isFastClick()) {
                    StoreListApi.Bean.DataBean.PageListBean item = (StoreListApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                    getVisitTask(item);
                }
            }
        });
        storeRvAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is advanced before the request; getStores undoes this if the
                // page fails.
                isLoadMore = true;
                pageIndex++;
                getStores();
            }
        });

        // First load, using the default filters and the fragment's location.
        getStores();

        etSearchStore.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action reruns the query from page 1 with the trimmed
                // text. The listener returns true for every action, so other editor actions are
                // consumed too.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //关闭软键盘
                    KeyboardUtils.hideSoftInput(etSearchStore);
                    String shopName = etSearchStore.getText().toString().trim();
                    paramBean.setShopName(shopName);
                    isLoadMore = false;
                    pageIndex = 1;
                    getStores();
                }
                return true;
            }
        });
    }

    /**
     * Asks the visit-history endpoint about this store and task for the current user, then opens
     * the matching visit screen. It is reached from getVisitTask, either directly or from the task
     * dialog.
     */
    private void checkHasHistory(StoreListApi.Bean.DataBean.PageListBean storeBean, int taskID) {
        VisitHistoryDetailParam vhdParam = new VisitHistoryDetailParam();
        vhdParam.setTaskId(taskID);
        vhdParam.setCustomerId(storeBean.getShopId());
        // The user id comes from the MMKV key "customerId" and falls back to 0 when that key is
        // absent.
        vhdParam.setUserId(MMKV.defaultMMKV().getInt("customerId", 0));
        vhdParam.setCustomerType(1);

        String param = new Gson().toJson(vhdParam);
        EasyHttp.post(this)
                .api(new VisitHistoryDetailApi())
                .json(param)
                .request(new HttpCallbackProxy<VisitHistoryDetailApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(VisitHistoryDetailApi.Bean result) {
                        int code = result.getCode();
                        Toaster.show(result.getMessage());
                        //跳转详情页面，判断拜访记录ID是否>0，表示有拜访记录
                        if (code == 0) {
                            VisitHistoryDetailApi.Bean.DataBean data = result.getData();
                            if (data == null) {
                                return;
                            }
                            data.getIsHistory();
                            VisitHistoryDetailApi.Bean.DataBean.VisitLogDetailBean visitLogDetail = data.getVisitLogDetail();
                            if (visitLogDetail == null) {
                                return;
                            }
                            int logId = visitLogDetail.getVisitLogId();

                            // A log id of 0 opens the new-visit screen with the store's id, code,
                            // name and the task id. Any other id opens the detail of that existing
                            // log.
                            if (logId == 0) {
                                startActivity(new Intent(getContext(), VisitTaskActivity.class)
                                        .putExtra("type", "门店")
                                        .putExtra("customerId", storeBean.getShopId())
                                        .putExtra("customerCode", storeBean.getShopCode())
                                        .putExtra("customerName", storeBean.getShopName())
                                        .putExtra("taskId", taskID)
                                );
                            } else {
                                startActivity(new Intent(getContext(), VisitDetailActivity.class)
                                        .putExtra("type", "门店")
                                        .putExtra("customerId", storeBean.getShopId())
                                        .putExtra("visitLogId", logId)
                                );
                            }
                        } else if (code == 2) {
                            // Code 2 hands the server message to the re-login flow. Other non-zero
                            // codes only show the toast above.
                            ReLoginUtils.needReLogin(getContext(), result.getMessage());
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
     * Looks up the visit tasks for a store, sending the same customer type 1 as checkHasHistory
     * and task id 0.
     */
    private void getVisitTask(StoreListApi.Bean.DataBean.PageListBean storeBean) {
        CustomerSelectVisitParam csvtParam = new CustomerSelectVisitParam();
        csvtParam.setCustomerId(storeBean.getShopId());
        csvtParam.setCustomerType(1);
        csvtParam.setTaskId(0);

        String param = new Gson().toJson(csvtParam);
        EasyHttp.post(this)
                .api(new CustomerSelectVisitTaskApi())
                .json(param)
                .request(new HttpCallbackProxy<CustomerSelectVisitTaskApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(CustomerSelectVisitTaskApi.Bean result) {
                        int code = result.getCode();
                        Toaster.show(result.getMessage());

                        if (code == 0) {
                            List<CustomerSelectVisitTaskApi.Bean.DataBean> datas = result.getData();
                            // A null or empty task list does nothing beyond the toast already
                            // shown.
                            if (datas == null || datas.size() <= 0) {
                                return;
                            }

                            // One task goes straight to the history check. With several tasks a
                            // dialog appears, and the chosen task's id is passed on instead.
                            if (datas.size() == 1) {
                                CustomerSelectVisitTaskApi.Bean.DataBean d = datas.get(0);
                                checkHasHistory(storeBean, d.getTaskId());
                            } else {
                                SelectTaskDialog dialog = new SelectTaskDialog(getContext(), datas);
                                dialog.setOnSelectClickListener(new SelectTaskDialog.OnSelectMapClickListener() {
                                    @Override
                                    public void clickItem(CustomerSelectVisitTaskApi.Bean.DataBean taskBean) {
                                        int taskID = taskBean.getTaskId();
                                        checkHasHistory(storeBean, taskID);
                                    }
                                });
                                dialog.show();
                            }
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(getContext(), result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取历史记录失败");
                    }
                });
    }

    private void getStores() {
        // Each call gets a fresh id, so a slower earlier response cannot overwrite a newer one.
        // For example, a search sent while page 3 is loading makes page 3's reply stale.
        final int requestId = ++storeRequestId;
        // The mode is copied now because isLoadMore may change before the response arrives.
        final boolean loadMore = isLoadMore;
        storeParam.setPageIndex(pageIndex);
        storeParam.setPageSize(pageSize);
        storeParam.setParam(paramBean);

        String param = new Gson().toJson(storeParam);

        EasyHttp.post(this)
                .api(new StoreListApi())
                .json(param)
                .request(new HttpCallbackProxy<StoreListApi.Bean>(this) {

                    @Override
                    public void onHttpSuccess(StoreListApi.Bean result) {
                        // Only the newest request stops the refresh spinner, so an older reply
                        // cannot hide the spinner for a request still in flight.
                        if (requestId == storeRequestId) {
                            refreshStore.setRefreshing(false);
                        }
                        super.onHttpSuccess(result);
                        // Null or stale results are dropped, after the base callback has already
                        // run.
                        if (result == null || requestId != storeRequestId) {
                            return;
                        }
                        int code = result.getCode();

                        Toaster.show(result.getMessage());
                        // A load-more page that returns an error code or no data rolls pageIndex
                        // back. For example, a failed page 3 sets it to 2, so the next load-more
                        // asks for 3 again.
                        if (loadMore && (code != 0 || result.getData() == null)) {
                            //失败的页下次重试时重新请求
                            pageIndex--;
                            storeRvAdapter.getLoadMoreModule().loadMoreFail();
                        }
                        if (code == 0) {
                            StoreListApi.Bean.DataBean data = result.getData();
                            if (data == null) {
                                return;
                            }

                            // The server's total row count across all pages, used to decide
                            // whether more pages remain.
                            int totalItems = data.getTotalItems();

                            List<StoreListApi.Bean.DataBean.PageListBean> pageList = data.getPageList();
                            //加载更多
                            if (loadMore) {
                                // Example with 45 items: page 1 gives 20 (load more enabled), page
                                // 2 brings the count to 40 (40 < 45, complete), and page 3 returns
                                // 5 rows, fewer than 20, so loading ends.
                                totalCount += pageList.size();

                                storeRvAdapter.addData(pageList);
                                // A short page ends loading even if the running count is still
                                // below totalItems.
                                if (pageList.size() < pageSize) {
                                    storeRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                } else {
                                    if (totalCount >= totalItems) {//已经到最后提示
                                        storeRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                    } else {
                                        storeRvAdapter.getLoadMoreModule().loadMoreComplete();
                                    }
                                }
                            } else {//第一次刷新
                                totalCount = pageList.size();
                                // An empty first page hides the whole refreshable list and shows
                                // the no-data layout instead.
                                if (totalCount == 0) {
                                    lltNoData.setVisibility(View.VISIBLE);
                                    refreshStore.setVisibility(View.GONE);
                                } else {
                                    lltNoData.setVisibility(View.GONE);
                                    refreshStore.setVisibility(View.VISIBLE);
                                    storeRvAdapter.setNewInstance(pageList);

                                    // More pages exist only when the first page holds fewer rows
                                    // than the server total; otherwise load-more is marked
                                    // finished.
                                    if (pageList.size() < totalItems) {
                                        storeRvAdapter.getLoadMoreModule().setEnableLoadMore(true);
                                    } else {
                                        storeRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                    }
                                }
                            }

                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(getContext(), result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // Failures of stale requests are ignored entirely, including the spinner
                        // and the page rollback.
                        if (requestId != storeRequestId) {
                            return;
                        }
                        refreshStore.setRefreshing(false);

                        // A failed load-more page is rolled back in the same way as an error code
                        // in onHttpSuccess.
                        if (loadMore) {
                            pageIndex--;
                            storeRvAdapter.getLoadMoreModule().loadMoreFail();
                        }
                        LogUtils.d("获取经销商失败");
                    }
                });
    }
}
