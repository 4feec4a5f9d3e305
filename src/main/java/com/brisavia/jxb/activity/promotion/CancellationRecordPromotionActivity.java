/*
 * Lists the write-off records of one plan as a paged list with pull-to-refresh and load-more, and
 * opens the detail screen for a tapped record. initData reads the plan from the Intent, sets up
 * the list and its listeners, then fetches page 1. Refresh and load-more each set pageIndex and
 * isLoadMore, then call getData, which posts the page request as JSON. Its callback reads
 * isLoadMore to either replace the list or append to it. Each request takes a new sequence number,
 * and replies to any request but the newest are ignored, so overlapping requests cannot mix their
 * pages.
 */
package com.brisavia.jxb.activity.promotion;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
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
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.adapter.CancellationRecordPromotionRvAdapter;
import com.brisavia.jxb.api.WriteoffRecordPagePromotionApi;
import com.brisavia.jxb.bean.WriteOffRecordPageParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;

import java.util.List;

/**
 * 地推-核销记录
 */
public class CancellationRecordPromotionActivity extends BaseActivity implements View.OnClickListener {

    private SwipeRefreshLayout refreshCancellationRecord;
    private RecyclerView rvCancellationRecord;
    private CancellationRecordPromotionRvAdapter adapter;
    private TextView tvPlanName;
    private TextView tvPlanType;
    private TextView tvTime;
    private LinearLayout lltNoData;
    /**
     * Request body reused for every call; getData rewrites its page index, page size and filter
     * before each post.
     */
    private WriteOffRecordPageParam param;
    private WriteOffRecordPageParam.ParamBean paramBean;
    /**
     * 1-based number of the page last asked for; load-more raises it before the request and a
     * failed load-more lowers it again.
     */
    private int pageIndex;
    private int pageSize;
    /**
     * Rows loaded so far: reset to the first page's size on refresh, grown by each appended page,
     * and compared with the server's totalItems.
     */
    private int totalCount;
    /**
     * Tells the response handler whether the request in flight appends a page or replaces the
     * whole list.
     */
    private boolean isLoadMore;
    /**
     * Counter of requests sent; each callback compares its own captured copy with it to drop
     * replies a newer request has superseded.
     */
    private int requestSeq;
    /**
     * Header values are kept in fields so an item click can pass them on to the detail screen.
     */
    private String planName;
    private String planType;
    private String time;
    private String des;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancellation_record_promotion);
        initImmersionBar();
        initView();
        initData();
    }

    private void initView(){

        findViewById(R.id.iv_back_cancellation_record).setOnClickListener(this);

        refreshCancellationRecord = findViewById(R.id.refresh_cancellation_record);
        rvCancellationRecord = findViewById(R.id.rv_cancellation_record);
        lltNoData = findViewById(R.id.llt_no_data_cancellation_record);
        tvPlanName = findViewById(R.id.tv_plan_name_cancellation_record);
        TextPaint textPaint = tvPlanName.getPaint();
        textPaint.setStrokeWidth(1f);//线宽
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        tvPlanType = findViewById(R.id.tv_plan_type_cancellation_record);
        tvTime = findViewById(R.id.tv_time_cancellation_record);
    }

    private void initData() {
        param = new WriteOffRecordPageParam();
        pageSize = 10;
        pageIndex = 1;
        Intent intent = getIntent();
        // Missing planId or writeoffId extras fall back to 0 and are sent in the filter as they
        // are.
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
        // Starts empty; the first getData call fills it.
        adapter = new CancellationRecordPromotionRvAdapter(null);
        rvCancellationRecord.setAdapter(adapter);
        refreshCancellationRecord.setColorSchemeColors(Color.rgb(47, 223, 189));
        refreshCancellationRecord.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always returns to page 1 and replaces the list.
                isLoadMore = false;
                pageIndex = 1;
                getData();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }

                WriteoffRecordPagePromotionApi.Bean.DataBean.PageListBean pageListBean = (WriteoffRecordPagePromotionApi.Bean.DataBean.PageListBean) adapter.getItem(position);

                if (pageListBean != null) {
                    // Uses the same extra keys the detail screen reads, with dealer code and
                    // write-off id taken from the tapped record rather than from this screen's
                    // Intent.
                    startActivity(new Intent(CancellationRecordPromotionActivity.this, CancellationDetailPromotionActivity.class)
                            .putExtra("bean", pageListBean)
                            .putExtra("planName",planName)
                            .putExtra("planType",planType)
                            .putExtra("time",time)
                            .putExtra("des",des)
                            .putExtra("dealerCode", pageListBean.getDealerCode())
                            .putExtra("writeoffId", pageListBean.getWriteoffId())
                    );
                }
            }
        });

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isLoadMore = true;
                // The page number goes up before the request and is stepped back if that load
                // fails.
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
        String jsonParams = gson.toJson(param);
        // Bumping the counter marks every earlier request as stale; for example, a refresh sent
        // while page 2 is loading makes the page 2 reply be dropped when it arrives.
        final int seq = ++requestSeq;

        EasyHttp.post(this)
                .api(new WriteoffRecordPagePromotionApi())
                .json(jsonParams)
                .request(new HttpCallbackProxy<WriteoffRecordPagePromotionApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(WriteoffRecordPagePromotionApi.Bean result) {
                        super.onHttpSuccess(result);
                        // Stale replies return before any UI change, including stopping the
                        // refresh spinner.
                        if (seq != requestSeq) {
                            return;
                        }
                        refreshCancellationRecord.setRefreshing(false);
                        int code = result.getCode();
                        if (code == 0) {
                            WriteoffRecordPagePromotionApi.Bean.DataBean data = result.getData();
                            if (data != null) {
                                int totalItems = data.getTotalItems();
                                List<WriteoffRecordPagePromotionApi.Bean.DataBean.PageListBean> pageList = data.getPageList();

                                if (isLoadMore) {
                                    //加载更多
                                    totalCount += pageList.size();
                                    // Appended pages also decide whether more remain: with 25
                                    // items and pages of 10, page 2 brings the count to 20 and
                                    // loading continues, while page 3 brings 5 rows, fewer than a
                                    // full page, and ends loading.
                                    adapter.addData(pageList);
                                    if (pageList.size() < pageSize) {
                                        adapter.getLoadMoreModule().loadMoreEnd(false);
                                    } else {
                                        if (totalCount >= totalItems) {
                                            adapter.getLoadMoreModule().loadMoreEnd(false);
                                        } else {
                                            adapter.getLoadMoreModule().loadMoreComplete();
                                        }
                                    }
                                } else {
                                    totalCount = pageList.size();
                                    //刷新
                                    if (totalCount == 0) {
                                        // An empty first page shows the no-data view in place of
                                        // the list.
                                        lltNoData.setVisibility(View.VISIBLE);
                                        refreshCancellationRecord.setVisibility(View.GONE);
                                    } else {
                                        lltNoData.setVisibility(View.GONE);
                                        refreshCancellationRecord.setVisibility(View.VISIBLE);
                                        adapter.setNewInstance(pageList);
                                        // Load-more is enabled only when the first page holds
                                        // fewer rows than the server total; otherwise the list is
                                        // marked fully loaded.
                                        if (pageList.size() < totalItems) {
                                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                                        } else {
                                            adapter.getLoadMoreModule().loadMoreEnd(false);
                                        }
                                    }
                                }
                            }
                        } else if (code == 2){
                            // Code 2 sends the user to log in again with the server's message; any
                            // other nonzero code only shows that message.
                            ReLoginUtils.needReLogin(CancellationRecordPromotionActivity.this,result.getMessage());
                        }else {
                            Toaster.show(result.getMessage());
                        }
                        // A load-more that got an error code or no data is handled like a network
                        // failure: the page number is restored and the adapter shows the failure
                        // so the same page can be retried.
                        if (isLoadMore && (code != 0 || result.getData() == null)) {
                            pageIndex--;
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        if (seq != requestSeq) {
                            return;
                        }
                        refreshCancellationRecord.setRefreshing(false);
                        if (isLoadMore) {
                            // step back so a retry requests the same page again
                            pageIndex--;
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                        // A failed refresh is only logged, and the list keeps what it showed
                        // before.
                        LogUtils.d("获取核销记录失败");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Taps that BtnFastClickUtils reports as too quick are ignored before the back button
        // closes the screen.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        int vId = v.getId();
        if (vId == R.id.iv_back_cancellation_record) {
            finish();
        }
    }
}
