/*
 * Lists the messages of one type in pages, with pull-to-refresh, load-more and a tap on a message
 * that opens the screen it points to. The type comes from the "msgType" extra and is used both as
 * the page title and as the filter in the paging request. getData posts the paging parameters as
 * JSON, and its callback either replaces the list (first page or refresh) or appends to it
 * (load-more), tracking how many rows are loaded so it can tell when the last page has been
 * reached. Each successful page load also marks all messages of this type as read, which then
 * posts "msgCountChange" on EventBus. A server-side delete of a fixed message type is also
 * present, and on success it reloads from page 1.
 */
package com.brisavia.jxb.activity.msg;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.brisavia.jxb.activity.WebViewActivity;
import com.brisavia.jxb.activity.dailywork.AddDailyWorkActivity;
import com.brisavia.jxb.activity.dealer.OrderDetail2Activity;
import com.brisavia.jxb.activity.marketingcosts.ActivityExecutionActivity;
import com.brisavia.jxb.activity.marketingcosts.ReportRecordActivity;
import com.brisavia.jxb.activity.staff.WatchStaffDealerDetailActivity;
import com.brisavia.jxb.adapter.SystemMsgRvAdapter;
import com.brisavia.jxb.api.MsgDeleteAllApi;
import com.brisavia.jxb.api.MsgPageApi;
import com.brisavia.jxb.api.MsgSetReadAllApi;
import com.brisavia.jxb.bean.MsgPageParam;
import com.brisavia.jxb.bean.MsgSetReadAllParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.brisavia.jxb.view.DealMsgDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SystemMsgActivity extends BaseActivity implements View.OnClickListener {
    private SwipeRefreshLayout refreshSystemMsg;
    private TextView tvMsgTypeTitle;
    private RecyclerView rvSystemMsg;
    private LinearLayout lltNoData;
    private SystemMsgRvAdapter systemMsgRvAdapter;
    /**
     * Tells the shared getData callback whether the reply is a next page to append (true) or a
     * first page that replaces the list (false).
     */
    private boolean isLoadMore;
    /**
     * One-based page number and rows per page; pageIndex is moved forward before a load-more
     * request and moved back when that request fails.
     */
    private int pageSize, pageIndex;
    private String msgType;
    private int totalCount;//已加载的数据条数
    private MsgPageParam msgPageParam;
    private MsgPageParam.ParamBean paramBean;
    /**
     * Set to the id of the last tapped message.
     */
    private String messageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_msg);
        initImmersionBar();
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back_system_msg).setOnClickListener(this);
        refreshSystemMsg = findViewById(R.id.refresh_system_msg);
        tvMsgTypeTitle = findViewById(R.id.tv_wait_system_msg);
        rvSystemMsg = findViewById(R.id.rv_system_msg);
        lltNoData = findViewById(R.id.llt_no_data_system_msg);
    }

    /**
     * Reads the message type, builds the fixed parts of the paging request, wires refresh, item
     * taps and load-more to getData, and then loads the first page.
     */
    private void initData() {
        msgType = getIntent().getStringExtra("msgType");
        tvMsgTypeTitle.setText(msgType);
        //初始化分页条件
        pageIndex = 1;
        pageSize = 10;
        msgPageParam = new MsgPageParam();
        paramBean = new MsgPageParam.ParamBean();
        paramBean.setMessageType(msgType);
        rvSystemMsg.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; the first successful response fills it through
        // setNewInstance.
        systemMsgRvAdapter = new SystemMsgRvAdapter(null);
        //下拉刷新
        refreshSystemMsg.setColorSchemeColors(Color.rgb(47, 223, 189));
        refreshSystemMsg.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always goes back to page 1 in replace mode, dropping any pages
                // appended earlier.
                isLoadMore = false;
                pageIndex = 1;
                getData();
            }
        });
        rvSystemMsg.setAdapter(systemMsgRvAdapter);
        systemMsgRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (!BtnFastClickUtils.isFastClick()) {
                    MsgPageApi.Bean.DataBean.PageListBean item = (MsgPageApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                    if (item != null) {
                        messageId = item.getId();
                        int objectType = item.getObjectType();
                        // objectType selects the destination screen, and in every branch an empty
                        // messageKey shows a toast instead; types not listed here do nothing on
                        // tap.
                        if (objectType == 2) {
                            String messageKey = item.getMessageKey();
                            if (!TextUtils.isEmpty(messageKey)) {
                                // For type 2 the key is read as a numeric user id and passed to
                                // the staff detail screen.
                                int userId = Integer.parseInt(messageKey);
                                startActivity(new Intent(SystemMsgActivity.this, WatchStaffDealerDetailActivity.class).putExtra("type", "check").putExtra("userId", userId));
                            } else Toaster.showLong("未返回userId");
                        } else if (objectType == 1) {
                            String messageKey = item.getMessageKey();
                            if (!TextUtils.isEmpty(messageKey)) {
                                startActivity(new Intent(SystemMsgActivity.this, AddDailyWorkActivity.class)
                                        .putExtra("businessType", messageKey)
                                        .putExtra("moduleName", "销售日报")
                                        .putExtra("type", "add").putExtra("from", "WaitDoWorkActivity"));
                            } else Toaster.showLong("未返回类型id");
                        } else if (objectType == 3) {
                            String messageKey = item.getMessageKey();
                            if (!TextUtils.isEmpty(messageKey)) {
                                startActivity(new Intent(SystemMsgActivity.this, ActivityExecutionActivity.class));
                            } else Toaster.showLong("未返回类型id");
                        } else if (objectType == 4) {
                            String messageKey = item.getMessageKey();
                            if (!TextUtils.isEmpty(messageKey)) {
                                startActivity(new Intent(SystemMsgActivity.this, ReportRecordActivity.class).putExtra("needSearch", true));
                            } else Toaster.showLong("未返回类型id");
                        } else if (objectType == 7) {
                            String messageKey = item.getMessageKey();
                            if (!TextUtils.isEmpty(messageKey)) {
                                startActivity(new Intent(SystemMsgActivity.this, OrderDetail2Activity.class).putExtra("orderId", messageKey));
                            } else Toaster.showLong("未返回类型id");
                        } else if (objectType == 8) {
                            String messageKey = item.getMessageKey();
                            if (!TextUtils.isEmpty(messageKey)) {
                                String url = "";
                                String content = item.getContent();
                                if (!TextUtils.isEmpty(content) && content.contains("https://")) {
                                    String[] split = content.split("https://");
                                    url = split.length > 1 ? ("https://" + split[1]) : "";
                                    startActivity(new Intent(SystemMsgActivity.this, WebViewActivity.class).putExtra("url", url));
                                }
                            } else Toaster.showLong("未返回类型id");
                        }
                    }
                }
            }
        });
        //添加上拉加载
        systemMsgRvAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is advanced before the request; getData's failure paths step it
                // back so the same page is asked for again on retry.
                isLoadMore = true;
                pageIndex++;
                getData();
            }
        });
        getData();
    }

    /**
     * Sends the current pageIndex, pageSize and type filter as a JSON body; the callback uses
     * isLoadMore to decide between append and replace.
     */
    private void getData() {
        msgPageParam.setPageIndex(pageIndex);
        msgPageParam.setPageSize(pageSize);
        msgPageParam.setParam(paramBean);
        Gson gson = new Gson();
        String toJson = gson.toJson(msgPageParam);
        MsgPageApi msgPageApi = new MsgPageApi();
        PostRequest postRequest = EasyHttp.post(this);
        postRequest.api(msgPageApi).json(toJson).request(new HttpCallbackProxy<MsgPageApi.Bean>(this) {
            @Override
            public void onHttpSuccess(MsgPageApi.Bean result) {
                // The refresh spinner is stopped on every reply, before the reply is looked at, so
                // it never stays on after an error code.
                refreshSystemMsg.setRefreshing(false);
                super.onHttpSuccess(result);
                // Every successful reply, whatever its code, also marks all messages of this type
                // as read on the server.
                setAllRead();
                int code = result.getCode();
                Toaster.show(result.getMessage());
                if (code == 0) {
                    MsgPageApi.Bean.DataBean data = result.getData();
                    if (data != null) {
                        int totalItems = data.getTotalItems();
                        List<MsgPageApi.Bean.DataBean.PageListBean> pageList = data.getPageList();
                        // Append mode: with pageSize 10 and 23 items in total, page 2 brings 10
                        // rows (totalCount 20, less than 23, so loading stays on) and page 3
                        // brings 3 rows, fewer than 10, so loading ends.
                        if (isLoadMore) {
                            totalCount = totalCount + pageList.size();
                            systemMsgRvAdapter.addData(pageList);
                            if (pageList.size() < pageSize) {
                                systemMsgRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                            } else {
                                if (totalCount >= totalItems)
                                    systemMsgRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                else systemMsgRvAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                        } else {
                            // Replace mode resets the running count to this page, and an empty
                            // first page swaps the list for the no-data view.
                            totalCount = pageList.size();
                            if (totalCount == 0) {
                                lltNoData.setVisibility(View.VISIBLE);
                                refreshSystemMsg.setVisibility(View.GONE);
                            } else {
                                lltNoData.setVisibility(View.GONE);
                                refreshSystemMsg.setVisibility(View.VISIBLE);

                                systemMsgRvAdapter.setNewInstance(pageList);
                                // Load-more is turned on only when the first page holds fewer rows
                                // than the server total; otherwise the list is marked as complete.
                                if (pageList.size() < totalItems) {
                                    systemMsgRvAdapter.getLoadMoreModule().setEnableLoadMore(true);
                                } else {
                                    systemMsgRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                }
                            }
                        }
                    }
                } else if (code == 2) {
                    // Code 2 hands the server message to the re-login helper.
                    ReLoginUtils.needReLogin(SystemMsgActivity.this, result.getMessage());
                }
                // A load-more that came back with an error code or no data rolls the page back and
                // shows the load-more failure state, so the user can try the same page again.
                if (isLoadMore && (code != 0 || result.getData() == null)) {
                    pageIndex--;
                    systemMsgRvAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onHttpFail(@Nullable Throwable throwable) {
                super.onHttpFail(throwable);
                refreshSystemMsg.setRefreshing(false);
                // A network failure during load-more is rolled back the same way; a failed refresh
                // only stops the spinner.
                if (isLoadMore) {
                    pageIndex--;
                    systemMsgRvAdapter.getLoadMoreModule().loadMoreFail();
                }
                LogUtils.d("获取待办工作失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (!BtnFastClickUtils.isFastClick()) {
            int id = v.getId();
            if (id == R.id.iv_back_system_msg) {
                finish();
            }
        }
    }

    /**
     * Offers two actions in a dialog: mark all as read, or delete; the dialog is closed before
     * either request is sent.
     */
    private void showDealDialog() {
        DealMsgDialog dialog = new DealMsgDialog(this);
        dialog.setOnClickListener(new DealMsgDialog.OnDealMsgClickListener() {
            @Override
            public void clickRead() {
                dialog.dismiss();
                setAllRead();
            }

            @Override
            public void clickDelete() {
                dialog.dismiss();
                deleteMsg();
            }

        });
        dialog.show();
    }


    /**
     * Deletes the messages of the type set in the request on the server, then reloads from page 1
     * in replace mode so the list matches the server.
     */
    private void deleteMsg() {
        MsgSetReadAllParam param = new MsgSetReadAllParam();
        param.setMessageType("待办工作");
        Gson gson = new Gson();
        String toJson = gson.toJson(param);
        MsgDeleteAllApi msgDeleteAllApi = new MsgDeleteAllApi();
        PostRequest postRequest = EasyHttp.post(this);
        postRequest.api(msgDeleteAllApi).json(toJson).request(new HttpCallbackProxy<MsgDeleteAllApi.Bean>(this) {
            @Override
            public void onHttpSuccess(MsgDeleteAllApi.Bean result) {
                super.onHttpSuccess(result);
                int code = result.getCode();
                Toaster.show(result.getMessage());
                if (code == 0) {
                    isLoadMore = false;
                    pageIndex = 1;
                    getData();
                }
            }

            @Override
            public void onHttpFail(@Nullable Throwable throwable) {
                super.onHttpFail(throwable);
                LogUtils.d("获取经销商失败");
            }
        });
    }

    //全部消息设为已读
    private void setAllRead() {
        // Marks every message of the current type as read; on code 0 it posts the "msgCountChange"
        // string on the default EventBus so that subscribers to it can refresh their unread
        // counts.
        MsgSetReadAllParam param = new MsgSetReadAllParam();
        param.setMessageType(msgType);
        Gson gson = new Gson();
        String toJson = gson.toJson(param);
        MsgSetReadAllApi msgSetReadAllApi = new MsgSetReadAllApi();
        PostRequest postRequest = EasyHttp.post(this);
        postRequest.api(msgSetReadAllApi).json(toJson).request(new HttpCallbackProxy<MsgSetReadAllApi.Bean>(this) {
            @Override
            public void onHttpSuccess(MsgSetReadAllApi.Bean result) {
                super.onHttpSuccess(result);
                int code = result.getCode();
                if (code == 0) {
                    EventBus.getDefault().post("msgCountChange");
                }
            }

            @Override
            public void onHttpFail(@Nullable Throwable throwable) {
                super.onHttpFail(throwable);
                LogUtils.d("系统信息全部设为已读失败");
            }
        });
    }
}
