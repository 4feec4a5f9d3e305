/*
 * Pages through write-off plans, ten at a time. One getData call serves the first load,
 * pull-to-refresh, search, load-more and the reload after a plan is closed. Each caller sets
 * pageIndex and isLoadMore before calling it. requestSeq numbers the requests so that only the
 * latest response is applied. totalCount tracks the rows shown, to decide when load-more ends. Row
 * buttons open the apply, record and close screens for that row's plan.
 */
package com.brisavia.jxb.activity.promotion;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.adapter.PromotionExpenseWriteOffRvAdapter;
import com.brisavia.jxb.api.PromotionExpenseWriteOffPageApi;
import com.brisavia.jxb.bean.ExpenseWriteOffParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;

import java.util.List;

/**
 * 促销活动的费用核销: 方案列表(搜索方案名称, 下拉刷新, 加载更多), 每行可申请核销、看核销记录、关闭方案.
 */
public class PromotionExpenseWriteOffActivity extends BaseActivity {

    private SwipeRefreshLayout refresh;
    private LinearLayout lltNoData;
    private PromotionExpenseWriteOffRvAdapter adapter;
    /**
     * Built once in onCreate and reused for each request; only the page fields and the plan name
     * change between calls.
     */
    private ExpenseWriteOffParam param;
    private ExpenseWriteOffParam.ParamBean paramBean;
    /**
     * pageIndex is the page most recently asked for. totalCount is the number of rows loaded so
     * far, compared with the server's totalItems.
     */
    private int pageIndex = 1, pageSize = 10, totalCount;
    /**
     * True when the latest request appends a page, false when it replaces the list. The callback
     * reads it, so callers set it before getData.
     */
    private boolean isLoadMore;
    /**
     * Raised by each getData call; a callback holding a lower number discards its result.
     */
    private int requestSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_expense_write_off);
        initImmersionBar();
        findViewById(R.id.iv_back_promotion_expense_write_off).setOnClickListener(v -> finish());
        refresh = findViewById(R.id.refresh_promotion_expense_write_off);
        lltNoData = findViewById(R.id.llt_no_data_promotion_expense_write_off);
        RecyclerView rv = findViewById(R.id.rv_promotion_expense_write_off);
        EditText etSearch = findViewById(R.id.et_search_promotion_expense_write_off);
        // A search starts again from page 1, using the trimmed text as the plan name; an empty box
        // clears the name filter.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(etSearch);
                paramBean.setPlanName(etSearch.getText().toString().trim());
                isLoadMore = false;
                pageIndex = 1;
                getData();
            }
            // Returns true for each editor action, search or not, so each one counts as handled.
            return true;
        });

        param = new ExpenseWriteOffParam();
        paramBean = new ExpenseWriteOffParam.ParamBean();
        // Starting filters; only the plan name is changed later, and only from the search box.
        paramBean.setWriteoffState(-1);
        paramBean.setPaidItemsId(0);
        paramBean.setPlanCode("");
        paramBean.setPlanName("");
        paramBean.setPlanTypeId(0);
        paramBean.setDateType(3);
        paramBean.setStartTime("");
        paramBean.setEndTime("");
        paramBean.setHdsqr("");
        paramBean.setCustomerId("");
        paramBean.setHdsqCode("");

        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PromotionExpenseWriteOffRvAdapter(null);
        rv.setAdapter(adapter);
        refresh.setColorSchemeColors(Color.rgb(47, 223, 189));
        refresh.setOnRefreshListener(() -> {
            isLoadMore = false;
            pageIndex = 1;
            getData();
        });
        // Three row buttons respond to taps; a fast repeat tap is ignored.
        adapter.addChildClickViewIds(R.id.tv_cancellation_apply_write_off_item, R.id.tv_cancellation_record_write_off_item, R.id.tv_close_apply_write_off_item);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (BtnFastClickUtils.isFastClick()) {
                return;
            }
            PromotionExpenseWriteOffPageApi.Bean.DataBean.PageListBean bean = adapter.getItem(position);
            int id = view.getId();
            if (id == R.id.tv_cancellation_apply_write_off_item) {//申请核销
                startActivity(new Intent(this, MarketingCostsCancellationApplyOneActivity.class).putExtra("bean", bean));
            } else if (id == R.id.tv_cancellation_record_write_off_item) {//核销记录
                // The time extra joins start and end with 至: a start A and an end B give "A至B".
                startActivity(new Intent(this, CancellationRecordPromotionActivity.class)
                        .putExtra("planId", bean.getPlanId())
                        .putExtra("planName", bean.getPlanName())
                        .putExtra("planType", bean.getPlanTypeName())
                        .putExtra("writeoffId", bean.getWriteoffId())
                        .putExtra("des", bean.getIllustrate())
                        .putExtra("time", bean.getStartTime() + "至" + bean.getEndTime()));
            } else if (id == R.id.tv_close_apply_write_off_item) {//关闭方案
                // Started for a result so that an answer of 0x161 reloads the list from page 1.
                startActivityForResult(new Intent(this, WriteoffClosePromotionActivity.class).putExtra("writeoffId", bean.getWriteoffId()), 0x160);
            }
        });
        // Asks for the next page. On any failure the callbacks step pageIndex back, so the next
        // load-more asks for the same page again.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            isLoadMore = true;
            pageIndex++;
            getData();
        });
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x160 && resultCode == 0x161) {//方案已关闭
            isLoadMore = false;
            pageIndex = 1;
            getData();
        }
    }

    private void getData() {
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);
        param.setParam(paramBean);
        // The number is captured for this request before it is sent.
        final int seq = ++requestSeq;
        EasyHttp.post(this)
                .api(new PromotionExpenseWriteOffPageApi())
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<PromotionExpenseWriteOffPageApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(PromotionExpenseWriteOffPageApi.Bean bean) {
                        // The spinner stops even when the response turns out to be stale.
                        refresh.setRefreshing(false);
                        super.onHttpSuccess(bean);
                        // A newer request was sent after this one, so this result is dropped and
                        // cannot overwrite the newer list.
                        if (seq != requestSeq) {
                            return;
                        }
                        if (bean.getCode() == 0) {
                            PromotionExpenseWriteOffPageApi.Bean.DataBean data = bean.getData();
                            int totalItems = data.getTotalItems();
                            List<PromotionExpenseWriteOffPageApi.Bean.DataBean.PageListBean> pageList = data.getPageList();
                            // Appending example with pageSize 10 and totalItems 25: pages of 10,
                            // 10 and 5 bring totalCount to 10, 20 and 25. The second page calls
                            // loadMoreComplete. The third ends load-more, because 5 is under 10.
                            if (isLoadMore) {
                                totalCount += pageList.size();
                                adapter.addData(pageList);
                                if (pageList.size() < pageSize || totalCount >= totalItems) {
                                    adapter.getLoadMoreModule().loadMoreEnd(false);
                                } else {
                                    adapter.getLoadMoreModule().loadMoreComplete();
                                }
                            } else {
                                // Replacing: totalCount restarts at the size of the page returned.
                                // With no rows, the refresh layout is hidden and the empty view
                                // shown.
                                totalCount = pageList.size();
                                lltNoData.setVisibility(totalCount == 0 ? View.VISIBLE : View.GONE);
                                refresh.setVisibility(totalCount == 0 ? View.GONE : View.VISIBLE);
                                adapter.setNewInstance(pageList);
                                // When the first page already holds every item, load-more ends at
                                // once.
                                if (totalCount >= totalItems) {
                                    adapter.getLoadMoreModule().loadMoreEnd(false);
                                }
                            }
                        } else if (bean.getCode() == 2) {
                            // A failed load-more steps pageIndex back and marks the footer as
                            // failed. A failed first page leaves the shown list unchanged.
                            if (isLoadMore) {
                                pageIndex--;
                                adapter.getLoadMoreModule().loadMoreFail();
                            }
                            ReLoginUtils.needReLogin(PromotionExpenseWriteOffActivity.this, bean.getMessage());
                        } else {
                            if (isLoadMore) {
                                pageIndex--;
                                adapter.getLoadMoreModule().loadMoreFail();
                            }
                            Toaster.show(bean.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // Stale failures are dropped before they touch the spinner or pageIndex.
                        if (seq != requestSeq) {
                            return;
                        }
                        refresh.setRefreshing(false);
                        if (isLoadMore) {
                            pageIndex--;
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                        LogUtils.d("获取促销费用核销列表失败");
                    }
                });
    }
}
