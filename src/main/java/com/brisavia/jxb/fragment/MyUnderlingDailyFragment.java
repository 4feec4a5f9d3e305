/*
 * Shows a paged list of subordinates' daily reports, with pull-to-refresh and scroll-to-load-more.
 * initData builds the request with page 1, page size 10 and a default filter, then wires the
 * refresh and load-more listeners, which reset or advance pageIndex before calling getData.
 * setData swaps in a new filter from outside and reloads from page 1. getData serialises the
 * request to JSON and posts it; its callback either replaces the adapter's list (first page) or
 * appends to it (load more), and decides from the page size and the server's total whether more
 * pages remain.
 */
package com.brisavia.jxb.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.PostRequest;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.BaseFragment;
import com.brisavia.jxb.R;
import com.brisavia.jxb.adapter.MyUnderlineDailyRvAdapter;
import com.brisavia.jxb.api.GetUnderlineApi;
import com.brisavia.jxb.api.MyUnderlineDailyApi;
import com.brisavia.jxb.bean.GetUnderlineParam;
import com.brisavia.jxb.bean.MyUnderlineDailyParam;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * 我下属的日报
 */
public class MyUnderlingDailyFragment extends BaseFragment {

    /**
     * Swipe container around the list; it is hidden and lltNoData is shown instead when a first
     * page comes back empty.
     */
    private SwipeRefreshLayout refreshMyUnderlineDaily;
    private LinearLayout lltNoData;
    private RecyclerView rvMyUnderlineDailyVisitLogs;

    /**
     * Request envelope reused by every call; getData writes the current page index and filter into
     * it just before serialising.
     */
    private MyUnderlineDailyParam param;
    /**
     * Filter sent as the request's param; setData replaces it wholesale.
     */
    private MyUnderlineDailyParam.ParamBean paramBean;
    /**
     * pageIndex is 1-based and is rolled back on a failed load-more; pageSize is fixed at 10 in
     * initData; totalCount counts the items loaded so far, reset by each first page and summed on
     * load-more.
     */
    private int pageIndex, pageSize, totalCount;
    /**
     * Whether the next getData call appends rather than replaces; each request snapshots it when
     * it is sent.
     */
    private boolean isLoadMore;

    private MyUnderlineDailyRvAdapter dailyRvAdapter;

    @Override
    public View _onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_my_underline_daily, container, false);

        // initData works through these view fields, so they must be bound here before it runs.
        initView(inflate);
        return inflate;
    }

    private void initView(View inflate) {
        refreshMyUnderlineDaily = inflate.findViewById(R.id.refresh_my_underline_daily);
        lltNoData = inflate.findViewById(R.id.llt_no_data_my_underline_daily);
        rvMyUnderlineDailyVisitLogs = inflate.findViewById(R.id.rv_my_underline_daily);
        rvMyUnderlineDailyVisitLogs.setLayoutManager(new LinearLayoutManager(getContext()));
    }


    @Override
    protected void initData() {

        param = new MyUnderlineDailyParam();
        pageIndex = 1;
        pageSize = 10;
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);

        paramBean = new MyUnderlineDailyParam.ParamBean();

        // Default filter: type 0, an empty user-id list, time range type 0 and blank begin/end
        // dates.
        paramBean.setType(0);
        ArrayList<Integer> userIds = new ArrayList<>();
        paramBean.setUserIds(userIds);
        paramBean.setTimeRangeType(0);
        paramBean.setBeginDate("");
        paramBean.setEndDate("");

        // Starts with no data; the first successful response fills it through setNewInstance.
        dailyRvAdapter = new MyUnderlineDailyRvAdapter(null);

        refreshMyUnderlineDaily.setColorSchemeColors(Color.rgb(47, 223, 189));
        // Pull-to-refresh restarts at page 1 in replace mode.
        refreshMyUnderlineDaily.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoadMore = false;
                pageIndex = 1;
                getData();
            }
        });

        rvMyUnderlineDailyVisitLogs.setAdapter(dailyRvAdapter);

        // pageIndex is advanced before the request; getData's callback steps it back if that page
        // fails.
        dailyRvAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isLoadMore = true;
                pageIndex = pageIndex + 1;
                getData();
            }
        });

        getData();
    }

    /**
     * Arguments bundle is empty; nothing in this class reads it.
     */
    public static MyUnderlingDailyFragment newInstance() {
        MyUnderlingDailyFragment fragment = new MyUnderlingDailyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Applies a new filter and reloads from page 1, replacing the list; the refresh spinner is not
     * shown for this reload.
     */
    public void setData(MyUnderlineDailyParam.ParamBean bean) {
        isLoadMore = false;
        pageIndex = 1;
        //组装刷新所要的数据
        this.paramBean = bean;
        getData();

    }

    //从网络获取我的下属,再重新请求数据
    private void getUnderline() {
        // Current user's id, read from the default MMKV store and sent as the userId of the
        // request.
        int customerId = MMKV.defaultMMKV().decodeInt("customerId");
        GetUnderlineParam param = new GetUnderlineParam();
        param.setUserId(customerId);
        PostRequest post = EasyHttp.post(this);
        post.api(new GetUnderlineApi())
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<GetUnderlineApi.Bean>(this) {

                    @Override
                    public void onHttpSuccess(GetUnderlineApi.Bean bean) {
                        super.onHttpSuccess(bean);
                        int code = bean.getCode();
                        // Code 0 means success; any other code shows the server's message and
                        // requests no reports.
                        if (code == 0) {
                            //有数据并且成功
                            List<GetUnderlineApi.Bean.DataBean> datas = bean.getData();
                            List<Integer> userIds = new ArrayList<>();
                            if (datas != null) {

                                for (int i = 0; i < datas.size(); i++) {
                                    int userId = datas.get(i).getUserId();
                                    userIds.add(userId);
                                }

                            }
                            paramBean.setUserIds(new ArrayList<>());
                            // Reloads the reports with the current pageIndex and isLoadMore.
                            getData();
                        } else {
                            //接口返回的错误信息
                            Toaster.show(bean.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable e) {
                        super.onHttpFail(e);
                        // A network failure here is only logged; the report list is left
                        // unchanged.
                        LogUtils.d("获取下属失败");
                    }
                });
    }

    private void getData() {
        param.setPageIndex(pageIndex);
        param.setParam(paramBean);
        // Snapshots taken at send time, so the callback knows which kind of request it answers
        // even after a refresh or setData has changed the fields.
        final boolean loadMore = isLoadMore;
        final int requestedPage = pageIndex;
        String json = new Gson().toJson(param);
        LogUtils.d("获取我下属的日报请求参数:" + json);
        PostRequest post = EasyHttp.post(this);
        post.api(new MyUnderlineDailyApi())
                .json(json)
                .request(new HttpCallbackProxy<MyUnderlineDailyApi.Bean>(this) {

                    @Override
                    public void onHttpSuccess(MyUnderlineDailyApi.Bean bean) {
                        // A next page asked for before a refresh or a new filter belongs to the
                        // old list: it is dropped.
                        if (loadMore && pageIndex != requestedPage) {
                            super.onHttpSuccess(bean);
                            return;
                        }
                        // Runs for every non-dropped response, so the spinner stops even when the
                        // server returns an error code.
                        refreshMyUnderlineDaily.setRefreshing(false);
                        super.onHttpSuccess(bean);
                        int code = bean.getCode();
                        if (code == 0) {
                            //有数据并且成功
                            MyUnderlineDailyApi.Bean.DataBean data = bean.getData();
                            if (data != null) {
                                // Total number of reports across all pages, used to decide when
                                // paging ends.
                                int totalItems = data.getTotalItems();
                                List<MyUnderlineDailyApi.Bean.DataBean.PageListBean> pageList = data.getPageList();

                                if (loadMore) {
                                    totalCount = totalCount + pageList.size();
                                    dailyRvAdapter.addData(pageList);

                                    // Example with pageSize 10 and totalItems 25: page 2 returns
                                    // 10 items, totalCount 20 < 25, so loading continues; page 3
                                    // returns 5 items, fewer than 10, so paging ends.
                                    if (pageList.size() < pageSize) {
                                        dailyRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                    } else {
                                        if (totalCount >= totalItems) {
                                            dailyRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                        } else {
                                            dailyRvAdapter.getLoadMoreModule().loadMoreComplete();
                                        }


                                    }
                                } else {
                                    // A first page resets the running count rather than adding to
                                    // it.
                                    totalCount = pageList.size();
                                    if (totalCount == 0) {
                                        lltNoData.setVisibility(View.VISIBLE);
                                        refreshMyUnderlineDaily.setVisibility(View.GONE);
                                    } else {
                                        lltNoData.setVisibility(View.GONE);
                                        refreshMyUnderlineDaily.setVisibility(View.VISIBLE);
                                        //第一次加载完成的数据,需要完成所有加载,刷新完成更换的数据,需要调用这个
                                        dailyRvAdapter.setNewInstance(pageList);
                                        // Example: a first page of 10 with totalItems 25 enables
                                        // load-more; with totalItems 8 paging ends at once.
                                        if (pageList.size() < totalItems) {
                                            dailyRvAdapter.getLoadMoreModule().setEnableLoadMore(true);
                                        } else {
                                            dailyRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                        }
                                    }
                                }
                            }
                        } else {

                            //接口返回的错误信息
                            Toaster.show(bean.getMessage());
                            // Stepping pageIndex back makes the next load-more ask for the same
                            // page again; loadMoreFail puts the footer into its failed state.
                            if (loadMore) {
                                pageIndex = pageIndex - 1;
                                dailyRvAdapter.getLoadMoreModule().loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable e) {
                        super.onHttpFail(e);
                        LogUtils.d("获取我下属的日报失败");
                        refreshMyUnderlineDaily.setRefreshing(false);
                        // Rolls back only if no refresh or new filter has moved pageIndex since
                        // this request was sent.
                        if (loadMore && pageIndex == requestedPage) {
                            pageIndex = pageIndex - 1;
                            dailyRvAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });
    }


}
