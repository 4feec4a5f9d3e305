/*
 * Shows a paged, pull-to-refresh list of customer records for one write-off, identified by the
 * writeoffId and dealerCode passed through newInstance. initData builds the request parameters and
 * the adapter, then wires three triggers: swipe refresh goes back to page 1, load-more advances
 * pageIndex, and a first call loads page 1. All three go through getData, which posts the shared
 * param object as JSON. Its callback either replaces or appends list data, depending on
 * isLoadMore. Tapping an item's application-code view opens CancellationApplyDetailActivity for
 * that code.
 */
package com.brisavia.jxb.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.BaseFragment;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.marketingcosts.CancellationApplyDetailActivity;
import com.brisavia.jxb.adapter.CancellationCustomerDetailRvAdapter;
import com.brisavia.jxb.api.CancellationCustomerDetailApi;
import com.brisavia.jxb.bean.CancellationCustomerDetailParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;

import java.util.List;

public class WriteOffCustomerDetailsFragment extends BaseFragment implements View.OnClickListener {

    private SwipeRefreshLayout refreshCancellationCustomerDetail;
    private RecyclerView rvCancellationCustomerDetail;
    private LinearLayout lltNoData;

    private CancellationCustomerDetailRvAdapter adapter;
    /**
     * Reused across requests; getData overwrites the page index, page size and filter each time
     * before serialising.
     */
    private CancellationCustomerDetailParam param;
    private CancellationCustomerDetailParam.ParamBean paramBean;
    private int totalCount; //总数据数量
    private int pageSize; //每页的数量
    private int pageIndex; //当前页下标
    private boolean isLoadMore; //是否加载更多

    @Override
    public View _onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cancellation_customer_details, container, false);
        initView(view);
        return view;
    }

    /**
     * The arguments are the only route by which the ids reach initData. The fragment must be
     * created here, not with the bare constructor, or getArguments returns null.
     */
    public static WriteOffCustomerDetailsFragment newInstance(int writeoffId, String dealerCode){
        WriteOffCustomerDetailsFragment fragment = new WriteOffCustomerDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("writeoffId", writeoffId);
        bundle.putString("dealerCode", dealerCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initView(View view) {
        refreshCancellationCustomerDetail = view.findViewById(R.id.refresh_cancellation_customer_detail);
        rvCancellationCustomerDetail = view.findViewById(R.id.rv_cancellation_customer_detail);
        lltNoData = view.findViewById(R.id.llt_no_data_cancellation_customer_detail);
    }

    @Override
    protected void initData() {
        param = new CancellationCustomerDetailParam();
        // Paging is 1-based with 10 items per page. pageSize is also the threshold getData uses to
        // detect a short last page.
        pageSize = 10;
        pageIndex = 1;
        Bundle bundle = getArguments();
        // A missing writeoffId falls back to 0, while a missing dealerCode stays null.
        int writeoffId = bundle.getInt("writeoffId", 0);
        String dealerCode = bundle.getString("dealerCode");
        paramBean = new CancellationCustomerDetailParam.ParamBean();
        paramBean.setWriteoffId(writeoffId);
        paramBean.setDealerCode(dealerCode);
        rvCancellationCustomerDetail.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty; the first response fills it through setNewInstance.
        adapter = new CancellationCustomerDetailRvAdapter(null);
        rvCancellationCustomerDetail.setAdapter(adapter);
        refreshCancellationCustomerDetail.setColorSchemeColors(Color.rgb(47, 223, 189));
        refreshCancellationCustomerDetail.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                // Clearing isLoadMore makes the response replace the list and reset totalCount
                // instead of appending.
                isLoadMore = false;
                pageIndex = 1;
                getData();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (BtnFastClickUtils.isFastClick()) return;
            }
        });
        // Only views registered here raise item-child clicks, so this id must match the one
        // checked in the listener below.
        adapter.addChildClickViewIds(R.id.tv_apply_code_cancellation_customer_detail);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (BtnFastClickUtils.isFastClick()) return;
                // The cast assumes the adapter holds PageListBean items, which is the type getData
                // feeds it.
                CancellationCustomerDetailApi.Bean.DataBean.PageListBean bean = (CancellationCustomerDetailApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                if(view.getId() == R.id.tv_apply_code_cancellation_customer_detail){
                    String code = bean.getCode(); //申请编号
                    if(!TextUtils.isEmpty(code)){
                        // dealerCode is the argument value read above, the same one used as the
                        // request filter.
                        startActivity(new Intent(getContext(), CancellationApplyDetailActivity.class)
                                .putExtra("dealerCode", dealerCode)
                                .putExtra("code", code));
                    }
                }
            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageIndex is advanced before the request. The failure paths in getData undo
                // this, so a retry asks for the same page.
                isLoadMore = true;
                pageIndex += 1;
                getData();
            }
        });
        // The first load requests page 1, with isLoadMore still false.
        getData();
    }

    //获取核销客户数据
    private void getData() {
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);
        param.setParam(paramBean);
        // The request body is the Gson JSON of param, carrying pageIndex, pageSize and the nested
        // filter bean.
        String json = new Gson().toJson(param);
        EasyHttp.post(this)
                .api(new CancellationCustomerDetailApi())
                .json(json)
                .request(new HttpCallbackProxy<CancellationCustomerDetailApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(CancellationCustomerDetailApi.Bean bean) {
                        super.onHttpSuccess(bean);
                        // The spinner stops on every successful response whatever its code, and
                        // onHttpFail stops it too.
                        refreshCancellationCustomerDetail.setRefreshing(false);
                        int code = bean.getCode();
                        if(code == 0){
                            CancellationCustomerDetailApi.Bean.DataBean dataBean = bean.getData();
                            if(dataBean != null){
                                int totalItems = dataBean.getTotalItems(); //总数据数量
                                List<CancellationCustomerDetailApi.Bean.DataBean.PageListBean> pageListBeans = dataBean.getPageList(); //数据列表
                                if(isLoadMore){
                                    // Example with pageSize 10 and totalItems 25: page 1 gives 10
                                    // and enables load-more. Page 2 brings totalCount to 20, still
                                    // below 25, so the footer completes. Page 3 returns 5, fewer
                                    // than 10, so loading ends.
                                    totalCount += pageListBeans.size();
                                    adapter.addData(pageListBeans);
                                    if(pageListBeans.size() < pageSize){
                                        adapter.getLoadMoreModule().loadMoreEnd(false);
                                    } else {
                                        if(totalCount >= totalItems){
                                            adapter.getLoadMoreModule().loadMoreEnd(false);
                                        } else {
                                            adapter.getLoadMoreModule().loadMoreComplete();
                                        }
                                    }
                                } else {
                                    totalCount = pageListBeans.size();
                                    // An empty first page hides the whole refresh layout and shows
                                    // the no-data view instead.
                                    if(totalCount == 0){
                                        lltNoData.setVisibility(View.VISIBLE);
                                        refreshCancellationCustomerDetail.setVisibility(View.GONE);
                                    } else {
                                        lltNoData.setVisibility(View.GONE);
                                        refreshCancellationCustomerDetail.setVisibility(View.VISIBLE);
                                        adapter.setNewInstance(pageListBeans);
                                        // If the first page already holds all totalItems,
                                        // load-more is ended at once. Otherwise it is enabled for
                                        // the next page.
                                        if(pageListBeans.size() < totalItems){
                                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                                        } else {
                                            adapter.getLoadMoreModule().loadMoreEnd(false);
                                        }
                                    }
                                }
                            }
                        } else if(code == 2){
                            // Code 2 hands the message to ReLoginUtils instead of showing a toast.
                            ReLoginUtils.needReLogin(getContext(), bean.getMessage());
                        } else {
                            Toaster.show(bean.getMessage());
                        }
                        // A rejected load-more rolls pageIndex back and marks the footer failed. A
                        // refresh needs no rollback, since it always requests page 1.
                        if(code != 0 && isLoadMore){
                            pageIndex -= 1;
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        refreshCancellationCustomerDetail.setRefreshing(false);
                        // Same rollback as for a rejected response, so the footer can retry the
                        // page that failed.
                        if(isLoadMore){
                            pageIndex -= 1;
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                        LogUtils.d("获取审核客户详情失败");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if(BtnFastClickUtils.isFastClick()) return;
        switch (v.getId()){

        }
    }


}
