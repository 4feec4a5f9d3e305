/*
 * Shows a paged list of daily reports from MyDailyMorePageApi, with pull-to-refresh, load-more and
 * an empty-state view. The refresh listener, the load-more listener, setData and the
 * "refreshMyDaily" event each set isLoadMore and pageIndex before calling getData. getData sends
 * the current filter and page and snapshots both values for its callbacks. A first-page response
 * replaces the list and resets totalCount, while a load-more response appends and uses pageSize
 * and totalItems to decide whether more pages remain. A failed load-more rolls pageIndex back so
 * the next attempt asks for the same page again.
 */
package com.brisavia.jxb.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.BaseFragment;
import com.brisavia.jxb.R;
import com.brisavia.jxb.adapter.MyDailyMorePageRvAdapter;
import com.brisavia.jxb.api.GetUnderlineApi;
import com.brisavia.jxb.api.MyDailyMorePageApi;
import com.brisavia.jxb.bean.GetUnderlineParam;
import com.brisavia.jxb.bean.MyDailyMorePageParam;
import com.brisavia.jxb.bean.MyUnderlineDailyParam;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*我的日报 更多*/
public class MyDailyMorePageFragment extends BaseFragment {
    /**
     * Request body reused for every call; getData rewrites its page index and filter bean just
     * before each send.
     */
    private MyDailyMorePageParam param;
    /**
     * Current filter sent inside param; setData overwrites its type, time range and dates, and
     * userIds stays the empty list from initData.
     */
    private MyDailyMorePageParam.ParamBean paramBean;
    /**
     * Page numbers start at 1; load-more increments this, and refresh, setData and the event reset
     * it to 1.
     */
    private int pageIndex;
    /**
     * Fixed at 10. A returned page shorter than this is taken as the last page.
     */
    private int pageSize;
    private RecyclerView rvMyUnderlineDailyVisitLogs;
    private MyDailyMorePageRvAdapter dailyRvAdapter;
    /**
     * Tells the response handler whether to append the page or replace the list. It must be set
     * before getData is called, because getData captures it for that request when sending.
     */
    private boolean isLoadMore;
    /**
     * Number of rows currently loaded. It is reset to the first page's length and grows with each
     * appended page, then compared with totalItems.
     */
    private int totalCount;
    private SwipeRefreshLayout refreshMyUnderlineDaily;
    /**
     * Empty-state view shown instead of the refresh layout when the first page has no rows.
     */
    private LinearLayout lltNoData;

    @Override
    public View _onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_my_underline_daily, container, false);
        EventBus.getDefault().register(this);//注册
        refreshMyUnderlineDaily = root.findViewById(R.id.refresh_my_underline_daily);
        lltNoData=root.findViewById(R.id.llt_no_data_my_underline_daily);
       rvMyUnderlineDailyVisitLogs = root.findViewById(R.id.rv_my_underline_daily);
        rvMyUnderlineDailyVisitLogs.setLayoutManager(new LinearLayoutManager(getContext()));
        return root;
    }

    @Override
    protected void initData() {
        param = new MyDailyMorePageParam();
        pageIndex = 1;
        pageSize = 10;
        param.setPageIndex(pageIndex);

        param.setPageSize(pageSize);
        paramBean = new MyDailyMorePageParam.ParamBean();
        paramBean.setType(0);
        List<Integer> list = new ArrayList<>();
        paramBean.setUserIds(list);
        paramBean.setTimeRangeType(0);
        paramBean.setBeginDate("");
        paramBean.setEndDate("");
        rvMyUnderlineDailyVisitLogs.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts empty; its load-more module is used below to drive paging.
        dailyRvAdapter = new MyDailyMorePageRvAdapter(null);
        refreshMyUnderlineDaily.setColorSchemeColors(Color.rgb(47,223,189));
        refreshMyUnderlineDaily.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 1 in replace mode, so its response clears whatever
                // pages were appended before.
                isLoadMore = false;
                pageIndex = 1;
                getData();
            }
        });
        rvMyUnderlineDailyVisitLogs.setAdapter(dailyRvAdapter);

        dailyRvAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is incremented before sending. For example, with page 1 shown,
                // this requests page 2. A failure undoes the increment.
                isLoadMore = true;
                pageIndex++;
                getData();
            }
        });
        getData();
    }

    public static MyDailyMorePageFragment newInstance() {
        MyDailyMorePageFragment fragment = new MyDailyMorePageFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void setData(MyUnderlineDailyParam.ParamBean paramBean) {
        // A new filter always restarts at page 1 in replace mode, so rows from the old filter are
        // not mixed with the new ones.
        isLoadMore = false;
        pageIndex = 1;
        this.paramBean.setType(paramBean.getType());
        this.paramBean.setTimeRangeType(paramBean.getTimeRangeType());
        this.paramBean.setBeginDate(paramBean.getBeginDate());
        this.paramBean.setEndDate(paramBean.getEndDate());
        getData();

    }
    private void getUnderline() {
        MMKV mmkv = MMKV.defaultMMKV();
        int customerId = mmkv.decodeInt("customerId");
        GetUnderlineParam param = new GetUnderlineParam();
        param.setUserId(customerId);
        EasyHttp.post(this)
                .api(new GetUnderlineApi())
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<GetUnderlineApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(GetUnderlineApi.Bean result) {
                        super.onHttpSuccess(result);
                        if (result.getCode() == 0) {
                            List<GetUnderlineApi.Bean.DataBean> data = result.getData();
                            List<Integer> list = new ArrayList<>();
                            if (data != null) {
                                for (int i = 0; i <data.size() ; i++) {
                                    list.add(data.get(i).getUserId());
                                }
                            }
                            paramBean.setUserIds(new ArrayList<>());;
                            getData();
                        }else {
                            Toaster.show(result.getMessage());
                        }

                    }

                    @Override
                    public void onHttpFail(@NonNull Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d( "获取下属失败");
                    }
                });
    }



    private void getData() {
        // Written on every call because the triggers change pageIndex after param was built in
        // initData.
        param.setPageIndex(pageIndex);
        param.setParam(paramBean);
        final boolean loadMore = isLoadMore;
        // Lets the callbacks tell whether pageIndex moved while this request was in flight. For
        // example, if page 3 is pending and a refresh resets pageIndex to 1, then 1 != 3 marks the
        // page-3 response as stale.
        final int requestedPage = pageIndex;
        EasyHttp.post(this)
                .api(new MyDailyMorePageApi())
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<MyDailyMorePageApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(MyDailyMorePageApi.Bean result) {
                        // A next page asked for before a refresh or a new filter belongs to the
                        // old list: it is dropped.
                        if (loadMore && pageIndex != requestedPage) {
                            // Even a dropped response is still passed to the base callback before
                            // returning.
                            super.onHttpSuccess(result);
                            return;
                        }
                        // Stopped before anything else, so the spinner ends on every successful
                        // response kept, whatever its code.
                        refreshMyUnderlineDaily.setRefreshing(false);
                        super.onHttpSuccess(result);
                        if (result.getCode() == 0) {
                            MyDailyMorePageApi.Bean.DataBean data = result.getData();
                            if (data != null) {
                                int totalItems = data.getTotalItems();
                                List<MyDailyMorePageApi.Bean.DataBean.PageListBean> pageList = data.getPageList();
                                if (loadMore) {
                                    // With totalItems 25: page 1 shows 10 rows and enables
                                    // load-more. Page 2 appends 10, making totalCount 20; that is
                                    // a full page and 20 < 25, so loadMoreComplete runs. Page 3
                                    // appends 5, which is below pageSize, so loadMoreEnd runs. Had
                                    // totalItems been 20, page 2 would already end loading because
                                    // 20 >= 20.
                                    totalCount += pageList.size();
                                    dailyRvAdapter.addData(pageList);
                                    if (pageList.size() < pageSize) {
                                        // 关闭自动加载并显示没有更多数据
                                        dailyRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                    } else {
                                        //总数量已加载完毕
                                        if (totalCount >= totalItems) {
                                            // 关闭自动加载并显示没有更多数据
                                            dailyRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                        } else {
                                            dailyRvAdapter.getLoadMoreModule().loadMoreComplete();
                                        }
                                    }
                                } else {
                                    // A first page or refresh restarts the count from this page
                                    // alone.
                                    totalCount = pageList.size();
                                    //总数量为0、即需要添空白图片
                                    if (totalCount == 0) {
                                        // While the refresh layout is GONE, swipe-to-refresh
                                        // cannot be reached. A later setData call or
                                        // "refreshMyDaily" event that returns rows makes it
                                        // visible again.
                                        lltNoData.setVisibility(View.VISIBLE);
                                        refreshMyUnderlineDaily.setVisibility(View.GONE);
                                    } else {
                                        lltNoData.setVisibility(View.GONE);
                                        refreshMyUnderlineDaily.setVisibility(View.VISIBLE);
                                        dailyRvAdapter.setNewInstance(pageList);
                                        // Load-more is enabled only when the first page holds
                                        // fewer rows than totalItems. For example, 10 of 25
                                        // enables it, while 8 of 8 ends it at once.
                                        if (pageList.size() < totalItems) {
                                            dailyRvAdapter.getLoadMoreModule().setEnableLoadMore(true);
                                        } else {
                                            //总数量不为0但加载完毕
                                            dailyRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                        }
                                    }

                                }
                            }
                        } else {
                            Toaster.show(result.getMessage());
                            // Reaching here with loadMore set means the staleness check passed, so
                            // pageIndex still equals the requested page. Stepping it back makes
                            // the next load-more retry that page. A failed first page leaves the
                            // list as it was.
                            if (loadMore) {
                                pageIndex--;
                                dailyRvAdapter.getLoadMoreModule().loadMoreFail();
                            }
                        }

                    }

                    @Override
                    public void onHttpFail(@NonNull Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取我下属的日报失败");
                        // The spinner is stopped on every failure, including one from a stale
                        // request.
                        refreshMyUnderlineDaily.setRefreshing(false);
                        // The rollback happens only if no refresh or new filter has reset
                        // pageIndex since sending. For example, a failed page-3 request arriving
                        // after a reset to 1 must not push pageIndex down to 0.
                        if (loadMore && pageIndex == requestedPage) {
                            pageIndex--;
                            dailyRvAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // Only this String reloads the list; it restarts at page 1 in replace mode, like
        // pull-to-refresh.
        if ("refreshMyDaily".equals(event)) {
            isLoadMore = false;
            pageIndex = 1;
            getData();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here ends the registration made in _onCreateView, so no events arrive
        // after destruction.
        EventBus.getDefault().unregister(this);
    }
}
