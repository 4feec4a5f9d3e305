/*
 * Shows a paged, pull-to-refresh list of notices fetched from NoticePageApi, and opens either a
 * notice's detail screen or the compose screen when tapped. The refresh, load-more and event
 * triggers all set pageIndex and isLoadMore and then call the single getData path. Its callback
 * then either replaces the list (first page) or appends to it, and decides whether more pages may
 * be loaded by comparing totalCount with the server's totalItems. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy, so a RefreshNoticeList string event reloads
 * page one while the screen is alive.
 */
package com.brisavia.jxb.activity.msg;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.brisavia.jxb.adapter.NoticePageRvAdapter;
import com.brisavia.jxb.api.MsgDeleteAllApi;
import com.brisavia.jxb.api.MsgSetReadAllApi;
import com.brisavia.jxb.api.NoticePageApi;
import com.brisavia.jxb.bean.MsgSetReadAllParam;
import com.brisavia.jxb.bean.NoticePageParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.brisavia.jxb.view.DealMsgDialog;
import com.tencent.mmkv.MMKV;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通知公告页面
 */

public class NoticeAndAnnouncementActivity extends BaseActivity implements View.OnClickListener {
    private SwipeRefreshLayout refreshNotice;
    private RecyclerView rvNotice;
    private TextView tvNoticeListTitle;
    private LinearLayout lltNoData;
    private NoticePageRvAdapter noticePageRvAdapter;
    /**
     * One-based page number sent to the server. Refresh and the refresh event reset it to 1,
     * load-more increments it, and a failed load-more steps it back so the same page is requested
     * again.
     */
    private int pageIndex;//页码
    /**
     * Also marks the last page: a load-more page with fewer items than this ends paging.
     */
    private int pageSize;//每页条数
    /**
     * Request body rebuilt from pageIndex, pageSize and paramBean on every getData call; paramBean
     * carries an empty title filter set once in initData.
     */
    private NoticePageParam param;
    private NoticePageParam.ParamBean paramBean;
    /**
     * True while the outstanding request is a load-more. The callback reads it to choose between
     * appending and replacing, and to decide whether to roll back pageIndex on failure.
     */
    private boolean isLoadMore;
    /**
     * Number of items currently in the list, compared with the server's totalItems to decide when
     * load-more ends.
     */
    private int totalCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view setup so the subscriber is active for the whole life of the
        // screen; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_notice_and_announcement);
        initImmersionBar();
        // initView must run before initData, because initData uses rvNotice and refreshNotice
        // looked up there.
        initView();
        initData();
    }

    private void initView() {
        //返回按钮
        findViewById(R.id.iv_back_notice).setOnClickListener(this);
        //写通知按钮
        TextView tvWriteNotice = findViewById(R.id.tv_write_notice);
        tvWriteNotice.setOnClickListener(this);
        refreshNotice = findViewById(R.id.refresh_notice);
        // The title paint is switched to FILL_AND_STROKE with a 1-pixel stroke, which thickens the
        // glyphs slightly without changing the typeface.
        tvNoticeListTitle = findViewById(R.id.tv_notice_and_announcement_title);
        //通知列表标题非粗体
        TextPaint tp = tvNoticeListTitle.getPaint();
        //描边宽度
        tp.setStrokeWidth(1);
        //设置绘制模式
        tp.setStyle(Paint.Style.FILL_AND_STROKE);
        //通知列表
        rvNotice = findViewById(R.id.rv_notice);
        //没有数据的布局
        lltNoData = findViewById(R.id.llt_no_data_notice);
        //按钮权限设置
        String noticeMenuBtn = MMKV.defaultMMKV().decodeString("noticeMenuBtn");
        // The write-notice button depends on the comma-separated codes stored in MMKV under
        // noticeMenuBtn: an empty or missing value hides it, and a list such as "12,33" that
        // contains 33 shows it.
        if (TextUtils.isEmpty(noticeMenuBtn)) {
            //没有按钮权限
            tvWriteNotice.setVisibility(View.GONE);
        } else {
            // A non-empty list without 33 leaves the button at the visibility set in the layout.
            String[] split = noticeMenuBtn.split(",");
            for (int i = 0; i < split.length; i++) {
                if ("33".equals(split[i])) {
                    tvWriteNotice.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    private void initData() {
        // Paging state is set up here before the first getData call at the end of this method.
        pageIndex = 1;
        pageSize = 10;
        param = new NoticePageParam();
        paramBean = new NoticePageParam.ParamBean();
        paramBean.setNoticeTitle("");
        rvNotice.setLayoutManager(new LinearLayoutManager(this));
        // Created with no data; the first successful non-empty response fills it through
        // setNewInstance.
        noticePageRvAdapter = new NoticePageRvAdapter(null);
        refreshNotice.setColorSchemeColors(Color.rgb(47, 223, 189));
        refreshNotice.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1 and marks the request as a replacement
                // rather than an append.
                isLoadMore = false;
                pageIndex = 1;
                getData();
            }
        });
        rvNotice.setAdapter(noticePageRvAdapter);
        noticePageRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Ignores rapid repeat taps so one tap opens a single detail screen.
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }
                //查看通知详情
                NoticePageApi.Bean.DataBean.PageListBean pageListBean = (NoticePageApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                // Passes the tapped notice's id as the "id" extra to the detail screen.
                startActivity(new Intent(NoticeAndAnnouncementActivity.this, WatchNoticeActivity.class)
                        .putExtra("id", pageListBean.getId()));
            }
        });
        noticePageRvAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for the next page. If that request fails, the callback decrements pageIndex
                // again, so the next scroll retries the same page.
                isLoadMore = true;
                pageIndex++;
                getData();
            }
        });
        getData();
    }

    /**
     * Posts the current page as a JSON body. Every caller sets pageIndex and isLoadMore first,
     * since both the body and the callback read those fields.
     */
    private void getData() {
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);
        param.setParam(paramBean);
        Gson gson = new Gson();
        String json = gson.toJson(param);
        EasyHttp.post(this)
                .api(new NoticePageApi())
                .json(json)
                .request(new HttpCallbackProxy<NoticePageApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(NoticePageApi.Bean data) {
                        // Stops the refresh spinner for every response, whatever its code.
                        refreshNotice.setRefreshing(false);
                        super.onHttpSuccess(data);
                        int code = data.getCode();
                        // A load-more with a non-zero code or no data is rolled back. For example,
                        // page 3 returns pageIndex to 2 and the adapter shows its load-failed
                        // state, so the next load-more asks for page 3 again.
                        if (isLoadMore && (code != 0 || data.getData() == null)) {
                            pageIndex--;
                            noticePageRvAdapter.getLoadMoreModule().loadMoreFail();
                        }
                        if (code == 0) {
                            NoticePageApi.Bean.DataBean data1 = data.getData();
                            if (data1 == null) {
                                // A response with code 0 but no data leaves the current list
                                // unchanged.
                                return;
                            }
                            int totalItems = data1.getTotalItems();
                            List<NoticePageApi.Bean.DataBean.PageListBean> pageList = data1.getPageList();
                            //刷新列表数据
                            if (isLoadMore) {
                                // Appending adds this page's size to the running total. With
                                // totalItems 25 and pageSize 10, page 2 brings 10 items,
                                // totalCount becomes 20 and loading completes normally. Page 3
                                // then brings 5, fewer than 10, so loading ends.
                                totalCount += pageList.size();
                                noticePageRvAdapter.addData(pageList);
                                if (pageList.size() < pageSize) {
                                    //已经加载完所有数据
                                    noticePageRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                } else {
                                    // A full page can still be the last one: with totalItems 20,
                                    // page 2 brings totalCount to 20, which ends loading without
                                    // another request.
                                    if (totalCount >= totalItems) {
                                        //已经加载完所有数据
                                        noticePageRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                    } else {
                                        //成功获取更多数据
                                        noticePageRvAdapter.getLoadMoreModule().loadMoreComplete();
                                    }
                                }
                            } else {
                                // A first-page response replaces the list, so the count restarts
                                // at this page's size.
                                totalCount = pageList.size();
                                if (totalCount == 0) {
                                    // An empty result hides the whole swipe layout and shows the
                                    // no-data view; a later non-empty first page switches them
                                    // back.
                                    lltNoData.setVisibility(View.VISIBLE);
                                    refreshNotice.setVisibility(View.GONE);
                                } else {
                                    lltNoData.setVisibility(View.GONE);
                                    refreshNotice.setVisibility(View.VISIBLE);
                                    // With totalItems 25 and 10 items received, load-more is
                                    // enabled; with totalItems 8 and 8 received, load-more is
                                    // ended at once.
                                    noticePageRvAdapter.setNewInstance(pageList);
                                    //判断是否可以加载更多
                                    if (pageList.size() < totalItems) {
                                        //可以加载更多
                                        noticePageRvAdapter.getLoadMoreModule().setEnableLoadMore(true);
                                    } else {
                                        //让LoadMoreModule关闭Load More功能
                                        noticePageRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                    }
                                }
                            }
                        } else if (code == 2) {
                            //需要重新登录
                            ReLoginUtils.needReLogin(NoticeAndAnnouncementActivity.this, data.getMessage());
                        } else {
                            // Any code other than 0 and 2 only shows the server's message as a
                            // toast.
                            Toaster.show(data.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // A network failure also stops the spinner and, for load-more, rolls back
                        // pageIndex the same way a failed response code does.
                        refreshNotice.setRefreshing(false);
                        if (isLoadMore) {
                            pageIndex--;
                            noticePageRvAdapter.getLoadMoreModule().loadMoreFail();
                        }
                        LogUtils.d("获取通知公告失败");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Guards both buttons against rapid double taps.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back_notice:
                finish();
                break;
            // This case is only reachable when initView made the compose button visible.
            case R.id.tv_write_notice:
                //发布通知
                startActivity(new Intent(this, AddNoticeActivity.class));
                break;
        }
    }

    private void showDealDialog() {
        DealMsgDialog dealMsgDialog = new DealMsgDialog(this);
        dealMsgDialog.setOnClickListener(new DealMsgDialog.OnDealMsgClickListener() {
            @Override
            public void clickRead() {
                dealMsgDialog.dismiss();
                setAllRead();
            }

            @Override
            public void clickDelete() {
                dealMsgDialog.dismiss();
                deleteMsg();
            }
        });
        dealMsgDialog.show();
    }

    private void deleteMsg() {
        MsgSetReadAllParam msgSetReadAllParam = new MsgSetReadAllParam();
        msgSetReadAllParam.setMessageType("待办工作");
        Gson gson = new Gson();
        String json = gson.toJson(msgSetReadAllParam);
        EasyHttp.post(this)
                .api(new MsgDeleteAllApi())
                .json(json)
                .request(new HttpCallbackProxy<MsgDeleteAllApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(MsgDeleteAllApi.Bean data) {
                        super.onHttpSuccess(data);
                        int code = data.getCode();
                        Toaster.show(data.getMessage());
                        if (code == 0) {
                            //删除成功
                            isLoadMore = false;
                            pageIndex = 1;
                            getData();
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取经销商失败");
                    }
                });
    }

    private void setAllRead() {
        MsgSetReadAllParam msgSetReadAllParam = new MsgSetReadAllParam();
        msgSetReadAllParam.setMessageType("通知公告");
        Gson gson = new Gson();
        String json = gson.toJson(msgSetReadAllParam);
        EasyHttp.post(this)
                .api(new MsgSetReadAllApi())
                .json(json)
                .request(new HttpCallbackProxy<MsgSetReadAllApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(MsgSetReadAllApi.Bean data) {
                        super.onHttpSuccess(data);
                        data.getCode();
                        Toaster.show(data.getMessage());
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取经销商失败");
                    }
                });
    }

    /**
     * Delivered on the main thread, so the paging fields are changed on the same thread as the
     * refresh and load-more triggers. Empty or other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if ("RefreshNoticeList".equals(msg)) {
                //刷新通知列表
                pageIndex = 1;
                isLoadMore = false;
                getData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate so no further events reach this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
