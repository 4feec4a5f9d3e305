/*
 * Shows a paged list of to-do messages of one message type loaded from the server, and lets the
 * user open, delete or mark them read. onCreate builds the views and calls initData, which wires
 * the adapter, pull-to-refresh and load-more listeners and then runs the first getData. getData
 * posts the shared msgPageParam with the current pageIndex and either replaces or appends rows,
 * depending on isLoadMore. Delete and read-all calls set pageIndex to 1 and isLoadMore to false
 * before reloading, so the list is rebuilt from the first page. Tapping an item stores its id in
 * messageId, and EventBus events received later delete that stored message with needRemind false.
 */
package com.brisavia.jxb.activity.msg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.PostRequest;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.activity.dailywork.AddDailyWorkActivity;
import com.brisavia.jxb.activity.marketingcosts.ActivityExecutionActivity;
import com.brisavia.jxb.activity.marketingcosts.ReportRecordActivity;
import com.brisavia.jxb.activity.staff.WatchStaffDealerDetailActivity;
import com.brisavia.jxb.adapter.WaitDoWorkMsgRvAdapter;
import com.brisavia.jxb.api.MsgDeleteAllApi;
import com.brisavia.jxb.api.MsgDeleteSingleApi;
import com.brisavia.jxb.api.MsgPageApi;
import com.brisavia.jxb.api.MsgSetReadAllApi;
import com.brisavia.jxb.api.MsgSetReadApi;
import com.brisavia.jxb.bean.DeleteSingleMsgParam;
import com.brisavia.jxb.bean.MsgPageParam;
import com.brisavia.jxb.bean.MsgSetReadAllParam;
import com.brisavia.jxb.bean.MsgSetReadParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.brisavia.jxb.view.DealMsgDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待办工作消息
 */
public class WaitDoWorkActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Pull-to-refresh wrapper around the list; hidden when the first page comes back empty and
     * shown again when it has rows.
     */
    private SwipeRefreshLayout refreshMsgPage;
    private RecyclerView rvMsgPage;
    private WaitDoWorkMsgRvAdapter waitDoRvAdapter;
    /**
     * Request body reused for every page request; getData rewrites its page fields each call.
     */
    private MsgPageParam msgPageParam;
    /**
     * Holds the message type, set once in initData from the launching intent.
     */
    private MsgPageParam.ParamBean paramBean;
    /**
     * 1-based page number; incremented before a load-more request and decremented again when that
     * request fails, so the next retry asks for the same page.
     */
    private int pageIndex;
    private int pageSize;
    /**
     * Rows loaded so far, compared with the server's totalItems to end load-more. With pageSize 10
     * and total 25: the first page sets 10, the second adds 10 to make 20 < 25 so loading stays
     * open, and the third adds 5 < 10 so loading ends.
     */
    private int totalCount;
    /**
     * True only after the load-more listener fires; picks append versus replace in getData and
     * whether a failure rolls pageIndex back.
     */
    private boolean isLoadMore;
    private LinearLayout lltNoData;
    /**
     * Id of the last tapped message, kept so an EventBus event arriving after the opened screen
     * finishes can delete it.
     */
    private String messageId;
    /**
     * When false, the delete success toast is skipped; long-press deletes set it true and
     * event-driven deletes set it false.
     */
    private boolean needRemind = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initView must run before
        // initData, which uses rvMsgPage and refreshMsgPage.
        setContentView(R.layout.activity_wait_do_work);
        // Paired with the unregister in onDestroy so onEvent receives posts only while this
        // activity exists.
        EventBus.getDefault().register(this);
        initImmersionBar();
        initView();
        initData();
    }

    private void initView() {
        View ivBack = findViewById(R.id.iv_back_wait_do_work);
        TextView tvTitle = findViewById(R.id.tv_wait_do_work);
        TextView tvBatchOperation = findViewById(R.id.tv_batch_operation);
        refreshMsgPage = findViewById(R.id.refresh_wait_do_work);
        rvMsgPage = findViewById(R.id.rv_wait_do_work);
        lltNoData = findViewById(R.id.llt_no_data_wait_do_work);
        ivBack.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        // onClick handles the back and batch ids; the title id has no branch there.
        tvBatchOperation.setOnClickListener(this);
    }

    private void initData() {
        // Used only as the type filter in the page query.
        String msgType = getIntent().getStringExtra("msgType");
        pageIndex = 1;
        pageSize = 10;
        msgPageParam = new MsgPageParam();
        paramBean = new MsgPageParam.ParamBean();
        paramBean.setMessageType(msgType);
        rvMsgPage.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no rows; getData fills it through setNewInstance or addData.
        waitDoRvAdapter = new WaitDoWorkMsgRvAdapter(null);
        refreshMsgPage.setColorSchemeColors(Color.rgb(47, 223, 189));
        refreshMsgPage.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets to page 1 in replace mode so the list is rebuilt.
                isLoadMore = false;
                pageIndex = 1;
                getData();
            }
        });
        rvMsgPage.setAdapter(waitDoRvAdapter);
        waitDoRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Rapid repeated taps are dropped by the fast-click check.
                if (!BtnFastClickUtils.isFastClick()) {
                    MsgPageApi.Bean.DataBean.PageListBean pageListBean = (MsgPageApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                    if (pageListBean != null) {
                        // Stored before branching so both setMsgRead and a later event-driven
                        // delete use this id.
                        messageId = pageListBean.getId();//消息id
                        // objectType picks the target screen: 2 dealer check, 1 new daily report,
                        // 3 activity execution, 4 report records; any other value opens nothing
                        // and leaves the message unread.
                        int objectType = pageListBean.getObjectType();
                        if (objectType == 2) {
                            //跳转到审批经销商考核页
                            String key = pageListBean.getMessageKey();
                            if (!TextUtils.isEmpty(key)) {
                                // The message key is read as an integer user id; Integer.parseInt
                                // throws NumberFormatException for a non-numeric key.
                                int userId = Integer.parseInt(key);
                                startActivity(new Intent(WaitDoWorkActivity.this, WatchStaffDealerDetailActivity.class)
                                        .putExtra("type", "check")
                                        .putExtra("userId", userId));
                            } else {
                                Toaster.showLong("未返回userId");
                            }
                            // Marked read whether or not the key was present.
                            setMsgRead(messageId);
                        } else if (objectType == 1) {
                            //跳转到新增日报页
                            String key = pageListBean.getMessageKey();
                            if (!TextUtils.isEmpty(key)) {
                                // The key is passed on as businessType, and the from extra tells
                                // the daily-report screen where it was opened from.
                                startActivity(new Intent(WaitDoWorkActivity.this, AddDailyWorkActivity.class)
                                        .putExtra("businessType", key)
                                        .putExtra("moduleName", "销售日报")
                                        .putExtra("type", "add")
                                        .putExtra("from", "WaitDoWorkActivity"));
                            } else {
                                Toaster.showLong("未返回类型id");
                            }
                            setMsgRead(messageId);
                        } else if (objectType == 3) {
                            //跳转到活动执行页
                            String key = pageListBean.getMessageKey();
                            if (!TextUtils.isEmpty(key)) {
                                // The key is only checked for emptiness here; the target screen
                                // gets no extras.
                                startActivity(new Intent(WaitDoWorkActivity.this, ActivityExecutionActivity.class));
                            } else {
                                Toaster.showLong("未返回类型id");
                            }
                            setMsgRead(messageId);
                        } else if (objectType == 4) {
                            //跳转到上报记录页
                            String key = pageListBean.getMessageKey();
                            if (!TextUtils.isEmpty(key)) {
                                startActivity(new Intent(WaitDoWorkActivity.this, ReportRecordActivity.class)
                                        .putExtra("needSearch",true));
                            } else {
                                Toaster.showLong("未返回类型id");
                            }
                            setMsgRead(messageId);
                        }
                    }
                }
            }
        });
        waitDoRvAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isLoadMore = true;
                // Incremented before the request so getData asks for the next page.
                pageIndex++;
                getData();
            }
        });
        waitDoRvAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Captured for the dialog callback, which deletes by this item's id.
                MsgPageApi.Bean.DataBean.PageListBean pageListBean = (MsgPageApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                new AlertDialog.Builder(WaitDoWorkActivity.this)
                        .setMessage("你确定要删除该条消息吗?")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Re-enables the toast that an earlier event-driven delete may
                                // have turned off.
                                needRemind = true;
                                deleteSinglleMsg(pageListBean.getId());
                            }
                        })
                        .create()
                        .show();

                // Returning true consumes the long press so no item click follows it.
                return true;
            }
        });
        // First load runs with pageIndex 1 and isLoadMore false.
        getData();//获取消息中心数据
    }

    private void getData() {
        // Page fields are copied in on every call so the reused body always matches the current
        // state.
        msgPageParam.setPageIndex(pageIndex);
        msgPageParam.setPageSize(pageSize);
        msgPageParam.setParam(paramBean);
        String msParam = new Gson().toJson(msgPageParam);
        PostRequest postRequest = EasyHttp.post(this)
                .api(new MsgPageApi())
                .json(msParam);
        postRequest.request(new HttpCallbackProxy<MsgPageApi.Bean>(this) {
            @Override
            public void onHttpSuccess(MsgPageApi.Bean result) {
                // Stopped first so every success path clears the spinner.
                refreshMsgPage.setRefreshing(false);
                super.onHttpSuccess(result);
                int code = result.getCode();
                // The server message is shown for every response code, including success.
                Toaster.show(result.getMessage());
                if (code == 0) {
                    //成功返回消息列表
                    MsgPageApi.Bean.DataBean data = result.getData();
                    if (data != null) {
                        int total = data.getTotalItems();
                        List<MsgPageApi.Bean.DataBean.PageListBean> pageList = data.getPageList();
                        if (isLoadMore) {
                            // Adds this page's rows to the running count used below.
                            totalCount += pageList.size();
                            waitDoRvAdapter.addData(pageList);
                            // A short page means the server has nothing after it.
                            if (pageList.size() < pageSize) {
                                //本页数量<设置的每页数量，说明是最后一页
                                waitDoRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                            } else {
                                // A full page can still be the last one: with total 20 and two
                                // full pages of 10, 20 >= 20 ends loading.
                                if (totalCount >= total) {
                                    waitDoRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                } else {
                                    waitDoRvAdapter.getLoadMoreModule().loadMoreComplete();
                                }
                            }
                        } else {
                            // Replace mode restarts the count from the first page.
                            totalCount = pageList.size();//重置消息总数为请求下来的第一页的总数
                            if (totalCount == 0) {//第一页就没有数据，显示暂无消息，隐藏消息列表
                                lltNoData.setVisibility(View.VISIBLE);
                                refreshMsgPage.setVisibility(View.GONE);
                            } else {
                                lltNoData.setVisibility(View.GONE);
                                refreshMsgPage.setVisibility(View.VISIBLE);
                                waitDoRvAdapter.setNewInstance(pageList);
                                // With total 10 and a first page of 10, loading ends at once; with
                                // total 11, load-more is enabled.
                                if (pageList.size() < total) {
                                    //本页数量如果小于总数，说明还可以加载更多，否则说明已经是最后一页
                                    waitDoRvAdapter.getLoadMoreModule().setEnableLoadMore(true);
                                } else {
                                    waitDoRvAdapter.getLoadMoreModule().loadMoreEnd(false);//给一个结束状态，false表示显示没有更多数据布局
                                }
                            }
                        }
                    } else if (isLoadMore) {
                        // Success code without data on a load-more: the page is rolled back and
                        // the footer marked failed so a retry asks for the same page.
                        pageIndex--;
                        waitDoRvAdapter.getLoadMoreModule().loadMoreFail();
                    }
                } else if (code == 2) {
                    //需要重新登录
                    ReLoginUtils.needReLogin(WaitDoWorkActivity.this, result.getMessage());
                    // After the re-login prompt a failed load-more is rolled back the same way.
                    if (isLoadMore) {
                        pageIndex--;
                        waitDoRvAdapter.getLoadMoreModule().loadMoreFail();
                    }
                } else if (isLoadMore) {
                    // Any other code rolls back a pending load-more page.
                    pageIndex--;
                    waitDoRvAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                // The spinner is cleared on network failure as well.
                refreshMsgPage.setRefreshing(false);
                // Only a load-more needs rollback, since a refresh always asks for page 1.
                if (isLoadMore) {
                    pageIndex--;
                    waitDoRvAdapter.getLoadMoreModule().loadMoreFail();
                }
                LogUtils.d("获取待办工作失败");
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Same fast-click guard as item taps.
        if (!BtnFastClickUtils.isFastClick()) {
            int id = view.getId();
            if (id == R.id.iv_back_wait_do_work) {//返回键
                finish();
            } else if (id == R.id.tv_batch_operation) {//批量操作
                showDealDialog();
            }
        }
    }

    /**
     * 处理按钮弹窗
     */
    private void showDealDialog() {
        // A new dialog per click; each choice dismisses it before starting its request.
        DealMsgDialog dialog = new DealMsgDialog(this);
        dialog.setOnClickListener(new DealMsgDialog.OnDealMsgClickListener() {
            //点击全部标记为已读
            @Override
            public void clickRead() {
                dialog.dismiss();
                setAllRead();
            }

            //点击全部删除
            @Override
            public void clickDelete() {
                dialog.dismiss();
                deleteAllMsg();
            }
        });
        dialog.show();
    }

    /**
     * 删除当前页签下所有消息
     */
    private void deleteAllMsg() {
        MsgSetReadAllParam msgSetReadAllParam = new MsgSetReadAllParam();
        // The delete-all body is built from MsgSetReadAllParam with the fixed type 待办工作.
        msgSetReadAllParam.setMessageType("待办工作");
        String msParam = new Gson().toJson(msgSetReadAllParam);
        PostRequest postRequest = EasyHttp.post(this)
                .api(new MsgDeleteAllApi())
                .json(msParam);
        postRequest.request(new HttpCallbackProxy<MsgDeleteAllApi.Bean>(this) {
            @Override
            public void onHttpSuccess(MsgDeleteAllApi.Bean result) {
                super.onHttpSuccess(result);
                int code = result.getCode();
                Toaster.show(result.getMessage());
                // Success reloads from page 1 in replace mode.
                if (code == 0) {
                    isLoadMore = false;
                    pageIndex = 1;
                    getData();
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                // Failure is only logged; the list stays as it was.
                LogUtils.d("删除全部消息失败");

            }
        });
    }

    /**
     * 删除单条消息
     *
     * @param id 消息id
     */
    private void deleteSinglleMsg(String id) {
        DeleteSingleMsgParam deleteSingleMsgParam = new DeleteSingleMsgParam();
        // The id comes from a long-pressed row or from messageId for event-driven deletes.
        deleteSingleMsgParam.setMessageId(id);
        String msParam = new Gson().toJson(deleteSingleMsgParam);
        PostRequest postRequest = EasyHttp.post(this)
                .api(new MsgDeleteSingleApi())
                .json(msParam);
        postRequest.request(new HttpCallbackProxy<MsgDeleteSingleApi.Bean>(this) {
            @Override
            public void onHttpSuccess(MsgDeleteSingleApi.Bean result) {
                super.onHttpSuccess(result);
                int code = result.getCode();
                // Event-driven deletes set needRemind false, so their toast is suppressed.
                if (needRemind) {
                    Toaster.show(result.getMessage());
                }
                // Success reloads from page 1 in replace mode so the deleted row disappears.
                if (code == 0) {
                    isLoadMore = false;
                    pageIndex = 1;
                    getData();
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                LogUtils.d("删除单条消息失败");

            }
        });
    }

    /**
     * 设置所有消息为已读
     */
    private void setAllRead() {
        MsgSetReadAllParam msgSetReadAllParam = new MsgSetReadAllParam();
        // Same fixed type text as deleteAllMsg.
        msgSetReadAllParam.setMessageType("待办工作");
        String msParam = new Gson().toJson(msgSetReadAllParam);
        PostRequest postRequest = EasyHttp.post(this)
                .api(new MsgSetReadAllApi())
                .json(msParam);
        postRequest.request(new HttpCallbackProxy<MsgSetReadAllApi.Bean>(this) {
            @Override
            public void onHttpSuccess(MsgSetReadAllApi.Bean result) {
                super.onHttpSuccess(result);
                int code = result.getCode();
                Toaster.show(result.getMessage());
                if (code == 0) {
                    isLoadMore = false;
                    pageIndex = 1;
                    getData();
                    // Broadcast so other EventBus subscribers can refresh unread counts.
                    EventBus.getDefault().post("msgCountChange");
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                LogUtils.d("设置待办工作已读失败");

            }
        });
    }

    /**
     * 设置消息为已读
     *
     * @param messageId 消息id
     */
    private void setMsgRead(String messageId) {
        MsgSetReadParam msgSetReadParam = new MsgSetReadParam();
        // Called on item tap with the tapped message's id.
        msgSetReadParam.setMessageId(messageId);
        String msParam = new Gson().toJson(msgSetReadParam);
        PostRequest postRequest = EasyHttp.post(this)
                .api(new MsgSetReadApi())
                .json(msParam);
        postRequest.request(new HttpCallbackProxy<MsgSetReadApi.Bean>(this) {
            @Override
            public void onHttpSuccess(MsgSetReadApi.Bean result) {
                super.onHttpSuccess(result);
                int code = result.getCode();
                if (code == 0) {
                    // Success is silent apart from the broadcast; codes other than 0 and 2 show
                    // the server message.
                    EventBus.getDefault().post("msgCountChange");
                } else if (code == 2) {
                    //需要重新登录
                    ReLoginUtils.needReLogin(WaitDoWorkActivity.this, result.getMessage());
                } else {
                    Toaster.show(result.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                // Failure is only logged, so the message stays unread on the server.
                LogUtils.d("设置待办工作已读失败");
            }
        });
    }

    /**
     * EventBus接收事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // Both events are posted by other screens when their task is done; each deletes the
        // message stored at the last item tap without showing the server toast.
        if ("StaffOfDealerCheckFinish".equals(event)) {
            //审批经销商考核完毕，删除该消息
            needRemind = false;
            deleteSinglleMsg(messageId);
        } else if ("DeleteAddDailyWorkMsg".equals(event)) {
            //新增日报完毕，删除该消息
            needRemind = false;
            deleteSinglleMsg(messageId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a finished activity.
        EventBus.getDefault().unregister(this);
    }

}
