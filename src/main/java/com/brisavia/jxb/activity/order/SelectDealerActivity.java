/*
 * Lets the user pick one or more dealers from a paged list with pull-to-refresh and returns the
 * chosen ones to the caller. initData builds one request object with a fixed filter. The refresh
 * and load-more listeners set isLoadMore and pageIndex, and getData posts the current page, with
 * its callback either replacing or appending rows. The check icon on each row flips a select flag
 * stored on the row object itself. The confirm button collects the flagged rows from the adapter's
 * data into a result intent.
 */
package com.brisavia.jxb.activity.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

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
import com.brisavia.jxb.adapter.SelectDealerRvAdapter;
import com.brisavia.jxb.api.DealerListApi;
import com.brisavia.jxb.api.GoodsTypeApi;
import com.brisavia.jxb.bean.DealerParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectDealerActivity extends BaseActivity implements View.OnClickListener {

    private CheckBox cbCheckAllDealer;

    private RecyclerView rvSelectDealer;
    private SelectDealerRvAdapter selectDealerRvAdapter;
    private LinearLayout lltNoDataSelectDealer;
    private SwipeRefreshLayout refreshSelectDealer;

    /**
     * The request and its filter are created once and reused; getData only updates the page index
     * before each send.
     */
    private DealerParam param;
    private DealerParam.ParamBean paramBean;

    private boolean isLoadMore;
    private int totalCount;
    /**
     * Used only to decide whether a returned load-more page is short. The page size actually
     * requested is the 5000 set in initData, not this field.
     */
    private int pageSize = 10;
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_dealer);
        initImmersionBar();

        initView();
        initData();
    }

    private void initView() {

        findViewById(R.id.iv_back_select_dealer).setOnClickListener(this);
        findViewById(R.id.tv_cancel_select_dealer).setOnClickListener(this);
        findViewById(R.id.tv_confirm_select_dealer).setOnClickListener(this);

        refreshSelectDealer = findViewById(R.id.refresh_select_dealer);
        rvSelectDealer = findViewById(R.id.rv_select_dealer);
        rvSelectDealer.setLayoutManager(new LinearLayoutManager(this));
        lltNoDataSelectDealer = findViewById(R.id.llt_no_data_select_dealer);
        cbCheckAllDealer = findViewById(R.id.cb_check_all_select_dealer);
    }

    private void initData() {

        param = new DealerParam();
        // This page index is overwritten by getData before every send, so the starting page really
        // comes from the pageIndex field.
        param.setPageIndex(1);
        param.setPageSize(5000);

        paramBean = new DealerParam.ParamBean();
        // These filter values are set once and never changed in this class, so every request,
        // whether refresh or load-more, sends the same filter.
        paramBean.setDealerName("");
        paramBean.setTimeType(0);
        paramBean.setStartTime("");
        paramBean.setEndTime("");
        paramBean.setCustomerTypeId(0);
        paramBean.setSalesAreaId(0);
        paramBean.setManagerId("0");
        paramBean.setIsRebate(0);

        refreshSelectDealer.setColorSchemeColors(Color.rgb(47, 223, 189));
        refreshSelectDealer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoadMore = false;
                pageIndex = 1;
                getData();
            }
        });

        selectDealerRvAdapter = new SelectDealerRvAdapter(null);
        // Registering the check icon is what makes the child-click listener fire for it. Taps
        // elsewhere on a row reach no listener here.
        selectDealerRvAdapter.addChildClickViewIds(R.id.iv_check_select_dealer_item);
        selectDealerRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }
                // The cast depends on the adapter holding only dealer page rows, which is all
                // getData ever gives it.
                DealerListApi.Bean.DataBean.PageListBean pageListBean = (DealerListApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                if (view.getId() == R.id.iv_check_select_dealer_item) {
                    // The flag lives on the row object, so it stays with the row while that object
                    // is in the adapter's data, and addList reads it from there later.
                    if (pageListBean.isSelect()) {
                        pageListBean.setSelect(false);
                    } else {
                        pageListBean.setSelect(true);
                    }
                    // Redraws every row rather than only the tapped position, so the icon for the
                    // new state shows.
                    selectDealerRvAdapter.notifyDataSetChanged();
                }
            }
        });

        selectDealerRvAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Moves to the next page in append mode. The callback steps the index back if the
                // request fails.
                isLoadMore = true;
                pageIndex++;
                getData();
            }
        });

        rvSelectDealer.setAdapter(selectDealerRvAdapter);

        getData();
    }

    private void getData() {
        param.setPageIndex(pageIndex);
        // The same filter object is attached on every call, so any change to paramBean would apply
        // to the next request.
        param.setParam(paramBean);

        String jsonStr = new Gson().toJson(param);
        // Logs the exact JSON body that is sent, which helps when comparing requests with server
        // responses.
        LogUtils.d("获取经销商分页的请求参数:" + jsonStr);

        EasyHttp.post(this).api(new DealerListApi()).json(jsonStr).request(new HttpCallbackProxy<DealerListApi.Bean>(this) {
            @Override
            public void onHttpSuccess(DealerListApi.Bean bean) {
                // Stops the spinner first, whatever the result code turns out to be.
                refreshSelectDealer.setRefreshing(false);
                super.onHttpSuccess(bean);
                if (bean.getCode() == 0) {
                    DealerListApi.Bean.DataBean dataBean = bean.getData();
                    if (dataBean != null) {
                        int totalItems = dataBean.getTotalItems();
                        List<DealerListApi.Bean.DataBean.PageListBean> pageListBeans = dataBean.getPageList();

                        // Append mode: the rows are added after the existing ones, and the running
                        // count grows by the page size. For example, 10 rows held plus a page of 7
                        // gives 17.
                        if (isLoadMore) {
                            totalCount += pageListBeans.size();

                            selectDealerRvAdapter.addData(pageListBeans);

                            // A load-more page with fewer than 10 rows ends paging. A full page of
                            // 10 keeps paging open only while the running count is below the
                            // server total.
                            if (pageListBeans.size() < pageSize) {
                                selectDealerRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                            } else {
                                if (totalCount >= totalItems) {
                                    selectDealerRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                } else {
                                    selectDealerRvAdapter.getLoadMoreModule().loadMoreComplete();
                                }
                            }
                        } else {
                            // A first load or refresh resets the running count to the number of
                            // rows just received.
                            totalCount = pageListBeans.size();
                            LogUtils.d("获取产品分页totalCount:" + totalCount);

                            if (totalCount == 0) {
                                lltNoDataSelectDealer.setVisibility(View.VISIBLE);
                                refreshSelectDealer.setVisibility(View.GONE);
                            } else {
                                lltNoDataSelectDealer.setVisibility(View.GONE);
                                refreshSelectDealer.setVisibility(View.VISIBLE);
                                // This replaces the adapter's rows with the new list, so select
                                // flags set on the old row objects are no longer part of the
                                // adapter's data.
                                selectDealerRvAdapter.setNewInstance(pageListBeans);

                                // Example: the request asks for 5000 rows, so with totalItems 25
                                // the first page holds all 25. Since 25 is not below 25, paging
                                // ends at once.
                                if (pageListBeans.size() < totalItems) {
                                    selectDealerRvAdapter.getLoadMoreModule().setEnableLoadMore(true);
                                } else {
                                    selectDealerRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                }
                            }
                        }
                    }
                } else {
                    // An error code during load-more rolls the page back and marks the footer as
                    // failed so it can be retried. During a refresh only the message is shown.
                    if (isLoadMore) {
                        pageIndex--;
                        selectDealerRvAdapter.getLoadMoreModule().loadMoreFail();
                    }
                    Toaster.show(bean.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                refreshSelectDealer.setRefreshing(false);
                // A transport failure rolls back the same way as an error code during load-more,
                // but it only logs and shows no message.
                if (isLoadMore) {
                    pageIndex--;
                    selectDealerRvAdapter.getLoadMoreModule().loadMoreFail();
                }
                LogUtils.d("获取经销商分页失败");
            }
        });
    }

    private void getGoodsType() {
        EasyHttp.post(this).api(new GoodsTypeApi()).request(new HttpCallbackProxy<GoodsTypeApi.Bean>(this) {
            @Override
            public void onHttpSuccess(GoodsTypeApi.Bean bean) {
                super.onHttpSuccess(bean);
                if (bean.getCode() == 0) {
                    bean.getData();
                } else {
                    Toaster.showLong(bean.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
                LogUtils.d("获取产品分类失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Quick repeat taps are dropped before the view id is checked, so confirm cannot send two
        // results.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.iv_back_select_dealer:
            // Back and cancel both close the screen without setting a result.
            case R.id.tv_cancel_select_dealer:
                finish();
                break;
            case R.id.tv_confirm_select_dealer:
                addList();
                break;
        }
    }

    /**
     * Collects only the rows that are in the adapter now and flagged, in adapter order. Rows
     * replaced by a refresh are not included.
     */
    private void addList() {

        List<DealerListApi.Bean.DataBean.PageListBean> selectList = new ArrayList<>();
        List<DealerListApi.Bean.DataBean.PageListBean> allList = selectDealerRvAdapter.getData();
        for (int i = 0; i < allList.size(); i++) {
            DealerListApi.Bean.DataBean.PageListBean pageListBean = allList.get(i);
            if (pageListBean.isSelect()) {
                selectList.add(pageListBean);
            }
        }

        // With nothing selected, a toast is shown and the screen stays open for the user to pick.
        if (selectList.size() == 0) {
            Toaster.showLong("请选择客户");
            return;
        }

        Intent intent = new Intent();
        // The list goes out as a Serializable extra under "selectedList", the key a caller reads
        // back from the result intent.
        intent.putExtra("selectedList", (Serializable) selectList);
        // The result is delivered with code 306, so the caller has to check for that code, not the
        // usual OK code.
        setResult(306, intent);
        finish();
    }
}
