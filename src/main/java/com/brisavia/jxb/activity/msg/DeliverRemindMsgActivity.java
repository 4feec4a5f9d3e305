/*
 * Lists messages of the type passed in the msgType extra, one server page of ten at a time, with
 * pull-to-refresh and load-more. getData sends the current pageIndex, and isLoadMore tells its
 * callback whether to append the page or replace the list. totalCount tracks how many items have
 * been loaded, so the load-more footer knows when to end. Every successful page response also
 * marks that message type read and posts msgCountChange on EventBus. Tapping one of an item's two
 * link views opens the matching https address from the message text in WebViewActivity.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.activity.WebViewActivity;
import com.brisavia.jxb.adapter.DeliverRemindMsgRvAdapter;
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

public class DeliverRemindMsgActivity extends BaseActivity implements View.OnClickListener {

  private SwipeRefreshLayout refreshSystemMsg;
  private TextView tvMsgTypeTitle;
  private RecyclerView rvSystemMsg;
  private LinearLayout lltNoData;

  /**
   * True while the pending request is a load-more. It decides append versus replace, and whether a
   * failure rolls pageIndex back.
   */
  private boolean isLoadMore;
  private String msgType;//消息类型
  private String messageId;//消息ID
  //下面是接口需要用到的一些参数
  private MsgPageParam msgPageParam;
  private MsgPageParam.ParamBean paramBean;
  /**
   * 1-based page number sent to the server; raised before each load-more and lowered again by
   * failLoadMore.
   */
  private int pageIndex;
  private int pageSize;
  private DeliverRemindMsgRvAdapter deliverRemindRvAdapter;
  /**
   * Items shown so far, compared with the server's totalItems to decide when loading more must
   * stop.
   */
  private int totalCount;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_deliver_remind_msg);
    initImmersionBar();
    //设置页面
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

  private void initData() {
    msgType = getIntent().getStringExtra("msgType");

    // The message type also serves as the page title.
    tvMsgTypeTitle.setText(msgType);

    pageIndex = 1;
    pageSize = 10;

    msgPageParam = new MsgPageParam();
    paramBean = new MsgPageParam.ParamBean();
    paramBean.setMessageType(msgType);

    rvSystemMsg.setLayoutManager(new LinearLayoutManager(this));
    // Starts with no data; the first getData response fills it.
    deliverRemindRvAdapter = new DeliverRemindMsgRvAdapter(null);

    refreshSystemMsg.setColorSchemeColors(Color.rgb(47, 223, 189));
    refreshSystemMsg.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // A refresh resets to page 1 and replaces the list.
        isLoadMore = false;
        pageIndex = 1;
        getData();
      }
    });

    rvSystemMsg.setAdapter(deliverRemindRvAdapter);

    // Only these two link views raise child clicks.
    deliverRemindRvAdapter.addChildClickViewIds(R.id.tv_content_url1_deliver_remind_msg_item,
        R.id.tv_content_url2_deliver_remind_msg_item
    );

    deliverRemindRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
      @Override
      public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (!BtnFastClickUtils.isFastClick()) {
          MsgPageApi.Bean.DataBean.PageListBean pageListBean = (MsgPageApi.Bean.DataBean.PageListBean) adapter.getItem(position);
          String content = pageListBean.getContent();
          if (!TextUtils.isEmpty(content) && content.contains("https://")) {
            String[] split = content.split("https://");
            String urlAll1 = split.length > 1 ? ("https://" + split[1]) : "";
            String urlAll2 = split.length > 2 ? ("https://" + split[2]) : "";

            int id = view.getId();
            if (id == R.id.tv_content_url1_deliver_remind_msg_item) {
              startActivity(new Intent(DeliverRemindMsgActivity.this, WebViewActivity.class).putExtra("url", urlAll1));
            } else if (id == R.id.tv_content_url2_deliver_remind_msg_item) {
              startActivity(new Intent(DeliverRemindMsgActivity.this, WebViewActivity.class).putExtra("url", urlAll2));
            }
          }
        }
      }
    });

    deliverRemindRvAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        // The page number is raised before the request, so getData asks for the next page.
        isLoadMore = true;
        pageIndex = pageIndex + 1;
        getData();
      }
    });

    getData();
  }

  private void getData() {

    // The same request objects are reused; each call only updates the page fields.
    msgPageParam.setPageIndex(pageIndex);
    msgPageParam.setPageSize(pageSize);
    msgPageParam.setParam(paramBean);

    String json = new Gson().toJson(msgPageParam);

    EasyHttp
        .post(this)
        .api(new MsgPageApi())
        .json(json)
        .request(new HttpCallbackProxy<MsgPageApi.Bean>(this) {
          @Override
          public void onHttpSuccess(MsgPageApi.Bean result) {
            // Stops the refresh spinner whatever the result, before the base callback runs.
            refreshSystemMsg.setRefreshing(false);
            super.onHttpSuccess(result);
            // Runs on every response that reaches here, whatever its code.
            setAllRead();
            int code = result.getCode();
            // The server message is toasted on success too.
            Toaster.show(result.getMessage());
            if (code == 0) {
              //获取成功
              MsgPageApi.Bean.DataBean data = result.getData();
              if (data != null) {
                int totalItems = data.getTotalItems();
                List<MsgPageApi.Bean.DataBean.PageListBean> pageList = data.getPageList();

                if (isLoadMore) {
                  // Load more stops when a page comes back short or the running total reaches
                  // totalItems. E.g. with totalItems 25, pages of 10, 10 and 5 give totals 10, 20,
                  // 25. The second page completes normally, and the third ends loading because 5 <
                  // 10.
                  totalCount += pageList.size();
                  deliverRemindRvAdapter.addData(pageList);
                  if (pageList.size() < pageSize) {
                    deliverRemindRvAdapter
                        .getLoadMoreModule()
                        .loadMoreEnd(false);
                  } else {
                    if (totalCount >= totalItems) {
                      deliverRemindRvAdapter
                          .getLoadMoreModule()
                          .loadMoreEnd(false);
                    } else {
                      deliverRemindRvAdapter
                          .getLoadMoreModule()
                          .loadMoreComplete();
                    }
                  }
                } else {
                  // A refresh restarts the count from this page. An empty first page swaps the
                  // whole refresh layout for the no-data view.
                  totalCount = pageList.size();
                  if (totalCount == 0) {
                    lltNoData.setVisibility(View.VISIBLE);
                    refreshSystemMsg.setVisibility(View.GONE);
                  } else {
                    lltNoData.setVisibility(View.GONE);
                    refreshSystemMsg.setVisibility(View.VISIBLE);

                    deliverRemindRvAdapter.setNewInstance(pageList);
                    // Load more is switched on only when the server reports more items than this
                    // first page holds.
                    if (pageList.size() < totalItems) {
                      deliverRemindRvAdapter
                          .getLoadMoreModule()
                          .setEnableLoadMore(true);
                    } else {
                      //已全部加载
                      deliverRemindRvAdapter
                          .getLoadMoreModule()
                          .loadMoreEnd(false);
                    }
                  }
                }
              } else {
                failLoadMore();
              }
            } else if (code == 2) {
              ReLoginUtils.needReLogin(DeliverRemindMsgActivity.this, result.getMessage());
              failLoadMore();
            } else {
              failLoadMore();
            }
          }

          @Override
          public void onHttpFail(Throwable t) {
            super.onHttpFail(t);
            refreshSystemMsg.setRefreshing(false);
            failLoadMore();
            LogUtils.d("获取待办工作失败");
          }
        });
  }

  /**
   * Undoes a failed load-more: pageIndex goes back so the retry asks for the same page, and the
   * footer shows the failure. Refresh failures need no rollback, since pageIndex is already 1.
   */
  private void failLoadMore() {
    if (isLoadMore) {
      pageIndex = pageIndex - 1;
      deliverRemindRvAdapter
          .getLoadMoreModule()
          .loadMoreFail();
    }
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
   * Offers to mark all messages read or to delete them; both choices close the dialog before
   * sending their request.
   */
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
    MsgSetReadAllParam param = new MsgSetReadAllParam();
    // Deletes by the fixed type 待办工作, not by msgType. On code 0 the list reloads from page 1 as a
    // refresh.
    param.setMessageType("待办工作");

    EasyHttp
        .post(this)
        .api(new MsgDeleteAllApi())
        .json(new Gson().toJson(param))
        .request(new HttpCallbackProxy<MsgDeleteAllApi.Bean>(this) {
          @Override
          public void onHttpSuccess(MsgDeleteAllApi.Bean result) {
            super.onHttpSuccess(result);
            int code = result.getCode();
            Toaster.show(result.getMessage());
            if (code == 0) {
              //删除成功
              isLoadMore = false;
              pageIndex = 1;
              getData();
            }
          }

          @Override
          public void onHttpFail(Throwable t) {
            super.onHttpFail(t);
            LogUtils.d("获取经销商失败");
          }
        });
  }

  private void setAllRead() {
    MsgSetReadAllParam param = new MsgSetReadAllParam();
    // Marks all messages of this screen's type read. Code 0 posts msgCountChange so listeners
    // update unread counts; failure is only logged.
    param.setMessageType(msgType);

    EasyHttp
        .post(this)
        .api(new MsgSetReadAllApi())
        .json(new Gson().toJson(param))
        .request(new HttpCallbackProxy<MsgSetReadAllApi.Bean>(this) {
          @Override
          public void onHttpSuccess(MsgSetReadAllApi.Bean result) {
            super.onHttpSuccess(result);
            if (result.getCode() == 0) {
              EventBus.getDefault().post("msgCountChange");
            }
          }

          @Override
          public void onHttpFail(Throwable t) {
            super.onHttpFail(t);
            LogUtils.d("系统信息全部设为已读失败");
          }
        });
  }
}
