/*
 * Shows one dealer's activity records as a paged list, loaded by JSON POST to the dealer dynamics
 * API. The dealer id travels from newInstance through the fragment arguments into initData, which
 * builds the request bean, the adapter, the load-more listener and the row-click listener.
 * onResume reloads page 1, and each load-more step requests the next page. The shared fields
 * pageIndex, isLoadMore and totalCount tell the response callback whether to replace or append
 * rows and how to set the load-more footer. getData uses param, paramBean and adapter, so initData
 * must have set them first.
 */
package com.brisavia.jxb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.BaseFragment;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.outside.VisitDetailActivity;
import com.brisavia.jxb.adapter.DealerDynamicRvAdapter;
import com.brisavia.jxb.api.DealerDynamicsApi;
import com.brisavia.jxb.bean.DealerDynamicsParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;

import java.util.List;

public class DealerDynamicFragment extends BaseFragment {

    private RecyclerView rvDealerDynamic;
    private LinearLayout lltNoData;

    // 页数
    private int pageIndex = 1;
    // 每页的条数
    private int pageSize = 10;
    // 点击加载更多为true
    private boolean isLoadMore;
    // 总条数
    private int totalCount;

    /**
     * One request bean is reused for every call; getData writes the current page index, the page
     * size and paramBean into it before each request.
     */
    private DealerDynamicsParam param;
    private DealerDynamicsParam.ParamBean paramBean;
    private DealerDynamicRvAdapter adapter;


    @Override
    public View _onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dealer_dynamic, container, false);

        rvDealerDynamic = view.findViewById(R.id.rv_dealer_dynamic);
        lltNoData = view.findViewById(R.id.llt_no_data_dealer_dynamic);

        return view;
    }

    /**
     * initData reads the id back under the same "dealerId" key, so the fragment needs these
     * arguments to load anything.
     */
    public static DealerDynamicFragment newInstance(String dealerId) {
        DealerDynamicFragment fragment = new DealerDynamicFragment();
        Bundle args = new Bundle();
        args.putString("dealerId", dealerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {

        param = new DealerDynamicsParam();

        String dealerId = getArguments().getString("dealerId");

        paramBean = new DealerDynamicsParam.ParamBean();
        paramBean.setDealerId(dealerId);
        // The filter value is fixed, so every request, first page or later, asks for the same
        // category.
        paramBean.setDynamicType("全部动态");

        rvDealerDynamic.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with no rows; the first successful response fills it through
        // setNewInstance.
        adapter = new DealerDynamicRvAdapter(null);
        rvDealerDynamic.setAdapter(adapter);

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request; if the request fails, the callback
                // decrements pageIndex so the next load-more asks for the same page again.
                isLoadMore = true;
                pageIndex++;
                getData();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // 防止重复点击
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }

                // The cast relies on the adapter holding only PageListBean rows, which are the
                // only rows this fragment adds.
                DealerDynamicsApi.Bean.DataBean.PageListBean item = (DealerDynamicsApi.Bean.DataBean.PageListBean) adapter.getItem(position);

                Intent intent = new Intent(getContext(), VisitDetailActivity.class)
                        .putExtra("type", "经销商")
                        .putExtra("customerId", dealerId)
                        .putExtra("visitLogId", item.getVisitLogId());
                startActivity(intent);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground starts again from page 1 and replaces the list, so rows
        // appended from later pages are dropped.
        pageIndex = 1;
        isLoadMore = false;
        getData();
    }

    private void getData() {
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);
        param.setParam(paramBean);
        // For example, a second load-more sends pageIndex 2 and pageSize 10 together with the
        // dealer id and filter, serialized by Gson from the bean.
        String parmaJson = new Gson().toJson(param);

        EasyHttp.post(DealerDynamicFragment.this)
                .api(new DealerDynamicsApi())
                .json(parmaJson)
                .request(new HttpCallbackProxy<DealerDynamicsApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(DealerDynamicsApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        String message = result.getMessage();

                        // A code of 0 marks success; any other code shows the message and fails a
                        // pending load-more.
                        if (code == 0) {
                            DealerDynamicsApi.Bean.DataBean data = result.getData();
                            if (data == null) {
                                // On a page-1 load, a response with no data leaves both the list
                                // and the no-data view as they were.
                                if (isLoadMore) {
                                    pageIndex--;
                                    adapter.getLoadMoreModule().loadMoreFail();
                                }
                                return;
                            }
                            int totalItems = data.getTotalItems();
                            List<DealerDynamicsApi.Bean.DataBean.PageListBean> pageList = data.getPageList();

                            // 是否加载下一页
                            if (isLoadMore) {
                                // totalCount counts the rows shown so far; e.g. with totalItems
                                // 25, pages of 10 give 20 (complete), then a page of 5 is shorter
                                // than pageSize and ends loading.
                                totalCount = totalCount + pageList.size();
                                adapter.addData(pageList);
                                // 数据小于每页条数
                                if (pageList.size() < pageSize) {
                                    adapter.getLoadMoreModule().loadMoreEnd(false);
                                } else {
                                    // A full page can still be the last one, e.g. 20 of 20 rows,
                                    // so the running count is checked against the server total.
                                    if (totalCount >= totalItems) {
                                        adapter.getLoadMoreModule().loadMoreEnd(false);
                                    } else {
                                        adapter.getLoadMoreModule().loadMoreComplete();
                                    }
                                }
                            } else {
                                // On a page-1 load the count restarts from this page instead of
                                // adding to the old one.
                                totalCount = pageList.size();
                                if (totalCount == 0) {
                                    // With zero rows only the visibility changes; the adapter
                                    // keeps whatever rows it held before.
                                    lltNoData.setVisibility(View.VISIBLE);
                                    rvDealerDynamic.setVisibility(View.GONE);
                                } else {
                                    lltNoData.setVisibility(View.GONE);
                                    rvDealerDynamic.setVisibility(View.VISIBLE);
                                    adapter.setNewInstance(pageList);
                                    // E.g. 10 rows of 25 enables load-more; 8 of 8 ends it right
                                    // away, and false keeps the end-of-list footer visible.
                                    if (pageList.size() < totalItems) {
                                        adapter.getLoadMoreModule().setEnableLoadMore(true);
                                    } else {
                                        adapter.getLoadMoreModule().loadMoreEnd(false);
                                    }
                                }
                            }
                        } else {
                            Toaster.show(message);
                            if (isLoadMore) {
                                pageIndex--;
                                adapter.getLoadMoreModule().loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable t) {
                        super.onHttpFail(t);
                        // Only a pending load-more needs rolling back; a failed page-1 load
                        // changes nothing on screen and is only logged.
                        if (isLoadMore) {
                            pageIndex--;
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                        LogUtils.d("获取经销商动态失败");
                    }
                });
    }
}
