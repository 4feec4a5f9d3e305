/*
 * Lists the write-off records for one plan in a paged, pull-to-refresh list and opens
 * CancellationDetailActivity for a tapped row. initData reads the plan id, writeoff id and header
 * text from the intent, wires refresh, item click and load-more, then fetches page 1. getData
 * serializes the shared param object to JSON and posts it. The response handler either replaces
 * the list (first page or refresh) or appends to it (load more), guided by the isLoadMore flag and
 * the running totalCount. Failed page loads roll pageIndex back, so the next attempt retries the
 * same page.
 */
package com.brisavia.jxb.activity.marketingcosts;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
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
import com.brisavia.jxb.adapter.CancellationRecordRvAdapter;
import com.brisavia.jxb.api.WriteoffRecordPageApi;
import com.brisavia.jxb.bean.WriteOffRecordPageParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;

import java.util.List;

/**
 * 核销记录页面
 */
public class CancellationRecordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 参数
     */
    private int pageIndex, pageSize;
    /**
     * Holds the filter sent with every page; planId and writeoffId are set once in initData and
     * not changed afterwards.
     */
    private WriteOffRecordPageParam.ParamBean paramBean;
    /**
     * Reused for all requests; getData overwrites its paging fields and filter before each post.
     */
    private WriteOffRecordPageParam param;
    /**
     * Read when a response arrives, not when the request is sent, to choose between replacing and
     * appending; the sequence check keeps a stale response from being read under a newer mode.
     */
    private boolean isLoadMore;
    /**
     * Incremented for each request, so that only the latest response is handled.
     */
    private int requestSeq;
    private SwipeRefreshLayout refreshCancellationRecord;
    private RecyclerView rvCancellationRecord;
    private LinearLayout lltNoData;
    private CancellationRecordRvAdapter adapter;
    /**
     * Rows loaded so far, compared with the server's total to decide whether more pages exist.
     */
    private int totalCount;
    private TextView tvPlanName, tvPlanType, tvTime;
    /**
     * Kept so that each detail screen opened from here shows the same header text as this one.
     */
    private String planName, planType, time, des;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancellation_record);
        initImmersionBar();
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back_cancellation_record).setOnClickListener(this);
        refreshCancellationRecord = findViewById(R.id.refresh_cancellation_record);
        rvCancellationRecord = findViewById(R.id.rv_cancellation_record);
        lltNoData = findViewById(R.id.llt_no_data_cancellation_record);
        tvPlanName = findViewById(R.id.tv_plan_name_cancellation_record);
        TextPaint paintPlanName = tvPlanName.getPaint();
        paintPlanName.setStrokeWidth(1);
        paintPlanName.setStyle(Paint.Style.FILL_AND_STROKE);
        tvPlanType = findViewById(R.id.tv_plan_type_cancellation_record);
        tvTime = findViewById(R.id.tv_time_cancellation_record);
    }

    private void initData() {
        param = new WriteOffRecordPageParam();
        // Pages are 1-based: the first request asks for page 1 with 10 rows.
        pageSize = 10;
        pageIndex = 1;
        Intent intent = getIntent();
        int planId = intent.getIntExtra("planId", 0);
        int writeoffId = intent.getIntExtra("writeoffId", 0);
        planName = intent.getStringExtra("planName");
        planType = intent.getStringExtra("planType");
        time = intent.getStringExtra("time");
        des = intent.getStringExtra("des");
        tvPlanName.setText(planName);
        tvPlanType.setText(planType);
        tvTime.setText(time);

        paramBean = new WriteOffRecordPageParam.ParamBean();
        paramBean.setPlanId(planId);
        paramBean.setWriteoffId(writeoffId);
        rvCancellationRecord.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CancellationRecordRvAdapter(null);
        rvCancellationRecord.setAdapter(adapter);
        refreshCancellationRecord.setColorSchemeColors(Color.rgb(47, 223, 189));
        refreshCancellationRecord.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 1 in replace mode, so the list is rebuilt and
                // totalCount is reset from the response.
                isLoadMore = false;
                pageIndex = 1;
                getData();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }
                WriteoffRecordPageApi.Bean.DataBean.PageListBean bean = (WriteoffRecordPageApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                if (bean == null) {
                    return;
                }
                // The detail screen gets this row's own dealer code and writeoff id, not the
                // writeoffId this activity was opened with.
                startActivity(new Intent(CancellationRecordActivity.this, CancellationDetailActivity.class)
                        .putExtra("bean", bean)
                        .putExtra("planName", planName)
                        .putExtra("planType", planType)
                        .putExtra("time", time)
                        .putExtra("des", des)
                        .putExtra("dealerCode", bean.getDealerCode())
                        .putExtra("writeoffId", bean.getWriteoffId()));
            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is advanced before the request; a failed load steps it back.
                isLoadMore = true;
                pageIndex++;
                getData();
            }
        });

        getData();
    }

    private void getData() {
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);
        param.setParam(paramBean);
        Gson gson = new Gson();
        String string = gson.toJson(param);
        // Capturing the incremented sequence lets both callbacks ignore any response that is not
        // from the latest request, for example a page 3 load-more answer that arrives after a
        // refresh has started.
        final int seq = ++requestSeq;
        EasyHttp.post(this).api(new WriteoffRecordPageApi())
                .json(string)
                .request(new HttpCallbackProxy<WriteoffRecordPageApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(WriteoffRecordPageApi.Bean bean) {
                        // The base callback still runs for outdated responses; only this screen's
                        // handling is skipped.
                        super.onHttpSuccess(bean);
                        if (seq != requestSeq) {
                            return;
                        }
                        refreshCancellationRecord.setRefreshing(false);
                        int code = bean.getCode();
                        if (code == 0) {
                            WriteoffRecordPageApi.Bean.DataBean data = bean.getData();
                            if (data != null) {
                                int totalItems = data.getTotalItems();
                                List<WriteoffRecordPageApi.Bean.DataBean.PageListBean> pageList = data.getPageList();
                                if (isLoadMore) {
                                    // Example with 25 total items: page 1 shows 10 and enables
                                    // load more; page 2 brings the count to 20, still below 25, so
                                    // loading completes; page 3 returns 5, fewer than the page
                                    // size, so the list is marked ended.
                                    totalCount += pageList.size();
                                    adapter.addData(pageList);
                                    // A short page ends loading even when the count is still below
                                    // the server total.
                                    if (pageList.size() < pageSize) {
                                        adapter.getLoadMoreModule().loadMoreEnd(false);
                                    } else {
                                        if (totalCount >= totalItems) {
                                            adapter.getLoadMoreModule().loadMoreEnd(false);
                                        } else {
                                            adapter.getLoadMoreModule().loadMoreComplete();
                                        }
                                    }
                                    // Append mode stops here, so the empty-state and replace logic
                                    // below only apply to a first page or a refresh.
                                    return;
                                }
                                totalCount = pageList.size();
                                // An empty first page hides the list container and shows the
                                // no-data layout instead.
                                if (totalCount == 0) {
                                    lltNoData.setVisibility(View.VISIBLE);
                                    refreshCancellationRecord.setVisibility(View.GONE);
                                } else {
                                    lltNoData.setVisibility(View.GONE);
                                    refreshCancellationRecord.setVisibility(View.VISIBLE);
                                    adapter.setNewInstance(pageList);
                                    // Load more is only enabled when the first page holds fewer
                                    // rows than the server total; otherwise the list is marked
                                    // ended at once.
                                    if (pageList.size() < totalItems) {
                                        adapter.getLoadMoreModule().setEnableLoadMore(true);
                                    } else {
                                        adapter.getLoadMoreModule().loadMoreEnd(false);
                                    }
                                }
                            }
                        } else if (code == 2) {
                            // Code 2 sends the user to log in again with the server's message;
                            // other non-zero codes only show the message.
                            ReLoginUtils.needReLogin(CancellationRecordActivity.this, bean.getMessage());
                        } else {
                            Toaster.show(bean.getMessage());
                        }
                        // For any non-zero code during load more, the page number is stepped back
                        // and the load is marked failed, so the user can retry the same page.
                        if (code != 0 && isLoadMore) {
                            pageIndex--;
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable t) {
                        super.onHttpFail(t);
                        if (seq != requestSeq) {
                            return;
                        }
                        refreshCancellationRecord.setRefreshing(false);
                        // Transport failures undo the page advance in the same way, but only for
                        // load more; a failed refresh just stops the spinner.
                        if (isLoadMore) {
                            pageIndex--;
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                        LogUtils.d("获取核销记录失败");
                    }
                });
    }


    @Override
    public void onClick(View v) {
        // Taps that come too soon after a previous one are dropped by the shared fast-click check.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back_cancellation_record:
                finish();
                break;
        }
    }
}
