/*
 * Shows the change log of one price list as a paged list with pull-to-refresh. The fields
 * pageIndex, isLoadMore and totalCount are shared by the refresh listener, the load-more listener
 * and the response callback. Each listener sets the mode and the page and then calls
 * getPriceListLog, which sends the current page. setData then either replaces the rows or appends
 * to them, depending on isLoadMore. An empty first page swaps the list for a no-data view.
 */
package com.brisavia.jxb.activity.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.adapter.PriceListLogcatRvAdapter;
import com.brisavia.jxb.api.PriceListLogcatApi;
import com.brisavia.jxb.bean.PriceListLogcatParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;

import java.util.List;

public class PriceListLogcatActivity extends BaseActivity implements View.OnClickListener {

    private SwipeRefreshLayout refreshPriceListLogcat;
    private RecyclerView rvPriceListLogcat;
    private PriceListLogcatRvAdapter logcatRvAdapter;
    private LinearLayout lltNoDataPriceListLogcat;

    /**
     * Built once in initData and reused for every request, with only the page index changed before
     * each send.
     */
    private PriceListLogcatParam param;
    private PriceListLogcatParam.ParamBean paramBean;

    /**
     * Tells the shared callback whether the response answers a load-more (append) or a first load
     * or refresh (replace).
     */
    private boolean isLoadMore;
    /**
     * Running count of rows now held by the adapter, compared against the server's total to decide
     * when paging stops.
     */
    private int totalCount;
    /**
     * Sent as the request page size and also used as the threshold for a short, final page.
     */
    private int pageSize = 20;
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_list_logcat);
        initImmersionBar();

        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back_price_list_logcat).setOnClickListener(this);
        refreshPriceListLogcat = findViewById(R.id.refresh_price_list_logcat);
        rvPriceListLogcat = findViewById(R.id.rv_price_list_logcat);
        rvPriceListLogcat.setLayoutManager(new LinearLayoutManager(this));
        lltNoDataPriceListLogcat = findViewById(R.id.llt_no_data_price_list_logcat);
    }

    private void initData() {

        Intent intent = getIntent();
        int priceId = intent.getIntExtra("priceId", 0);

        param = new PriceListLogcatParam();
        paramBean = new PriceListLogcatParam.ParamBean();
        paramBean.setPriceId(priceId);
        param.setPageSize(pageSize);
        param.setParam(paramBean);

        // The adapter starts with no rows and gets its data only from setData.
        logcatRvAdapter = new PriceListLogcatRvAdapter(null);

        refreshPriceListLogcat.setColorSchemeColors(Color.rgb(47, 223, 189));
        refreshPriceListLogcat.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh goes back to page 1 and switches the callback to replace mode before
                // the request is sent.
                isLoadMore = false;
                pageIndex = 1;
                getPriceListLog();
            }
        });

        rvPriceListLogcat.setAdapter(logcatRvAdapter);
        logcatRvAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isLoadMore = true;
                // The index is advanced before the request and is stepped back if the request
                // fails.
                pageIndex++;
                getPriceListLog();
            }
        });

        // The first load runs with isLoadMore still false, so its result replaces the empty
        // adapter.
        getPriceListLog();
    }

    private void getPriceListLog() {
        param.setPageIndex(pageIndex);
        String jsonStr = new Gson().toJson(param);

        EasyHttp.post(this).api(PriceListLogcatApi.class).json(jsonStr).request(new HttpCallbackProxy<PriceListLogcatApi.Bean>(this) {
            @Override
            public void onHttpSuccess(PriceListLogcatApi.Bean bean) {
                // The spinner is stopped before the result code is checked, so both success and
                // error codes stop it.
                refreshPriceListLogcat.setRefreshing(false);
                super.onHttpSuccess(bean);
                if (bean.getCode() == 0) {
                    PriceListLogcatApi.Bean.DataBean dataBean = bean.getData();
                    if (dataBean != null) {
                        setData(dataBean);
                    }
                } else {
                    // During load-more the index is stepped back to the last page that loaded, so
                    // a retry asks for the same page. A refresh needs no rollback because it is
                    // already at page 1.
                    if (isLoadMore) {
                        pageIndex--;
                        logcatRvAdapter.getLoadMoreModule().loadMoreFail();
                    }
                    Toaster.showLong(bean.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                LogUtils.d("获取日志失败");
                refreshPriceListLogcat.setRefreshing(false);
                if (isLoadMore) {
                    pageIndex--;
                    logcatRvAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
    }

    private void setData(PriceListLogcatApi.Bean.DataBean dataBean) {

        // The page list is used without a null check, so a payload without it stops at the size
        // call below.
        List<PriceListLogcatApi.Bean.DataBean.PageListBean> pageListBeans = dataBean.getPageList();
        int totalItems = dataBean.getTotalItems();

        if (isLoadMore) {
            // Example: the first page gave 20 rows and the second gives 20, so totalCount becomes
            // 40.
            totalCount += pageListBeans.size();

            logcatRvAdapter.addData(pageListBeans);

            // A page shorter than 20 ends paging. A full page also ends it once the running count
            // reaches the total; for example, 40 rows held against totalItems 40 ends it, while
            // against 55 the footer is reset for another load.
            if (pageListBeans.size() < pageSize) {
                logcatRvAdapter.getLoadMoreModule().loadMoreEnd(false);
            } else {
                if (totalCount >= totalItems) {
                    logcatRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                } else {
                    logcatRvAdapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        } else {
            // A refresh resets the running count to the size of the first page and drops the
            // earlier count.
            totalCount = pageListBeans.size();

            // With no rows, the refresh layout is hidden as well as the list, and the no-data view
            // takes its place.
            if (totalCount == 0) {
                lltNoDataPriceListLogcat.setVisibility(View.VISIBLE);
                refreshPriceListLogcat.setVisibility(View.GONE);
            } else {
                lltNoDataPriceListLogcat.setVisibility(View.GONE);
                refreshPriceListLogcat.setVisibility(View.VISIBLE);
                logcatRvAdapter.setNewInstance(pageListBeans);

                // Load-more is turned on only when the server reports more rows than the first
                // page holds, for example 20 of 55. Otherwise paging ends at once.
                if (pageListBeans.size() < totalItems) {
                    logcatRvAdapter.getLoadMoreModule().setEnableLoadMore(true);
                } else {
                    logcatRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored before the view id is checked.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.iv_back_price_list_logcat:
                finish();
                break;
        }
    }
}
