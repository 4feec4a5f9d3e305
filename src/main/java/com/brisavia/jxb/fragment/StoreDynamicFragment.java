/*
 * Shows a paged list of activity records for one shop, loaded by a JSON POST whose body carries
 * the page index, page size and shop id. newInstance puts the shop id into the arguments, and
 * initData reads it, builds the request objects and wires up the adapter, item clicks and
 * load-more. onResume resets to page one and calls getData. The response callback either replaces
 * the list for the first page or appends a further page, using pageIndex, isLoadMore and
 * totalCount as shared state, and failLoadMore undoes the page step when a later page fails.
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
import com.hjq.http.request.PostRequest;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.BaseFragment;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.marketingcosts.ReportDetailActivity;
import com.brisavia.jxb.activity.outside.VisitDetailActivity;
import com.brisavia.jxb.adapter.StoreDynamicRvAdapter;
import com.brisavia.jxb.api.StoreDynamicsApi;
import com.brisavia.jxb.bean.StoreDynamicsParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;

import java.util.List;

/**
 * 终端动态
 */
public class StoreDynamicFragment extends BaseFragment {

    private RecyclerView rvDealerDynamic;
    private LinearLayout lltNoData;
    private StoreDynamicRvAdapter adapter;
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Set by the load-more listener and cleared by onResume; it decides whether a response appends
     * to the list or replaces it.
     */
    private boolean isLoadMore;
    /**
     * Running number of rows shown, compared with the server's totalItems to decide when paging
     * ends.
     */
    private int totalCount;
    private StoreDynamicsParam param;
    private StoreDynamicsParam.ParamBean paramBean;
    private String shopId;

    @Override
    public View _onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View inflate = inflater.inflate(R.layout.fragment_store_dynamic, container, false);
        rvDealerDynamic = inflate.findViewById(R.id.rv_dealer_dynamic);
        lltNoData = inflate.findViewById(R.id.llt_no_data_dealer_dynamic);
        return inflate;
    }

    public static StoreDynamicFragment newInstance(String param) {
        StoreDynamicFragment fragment = new StoreDynamicFragment();
        Bundle args = new Bundle();
        args.putString("shopId", param);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void initData() {
        param = new StoreDynamicsParam();
        // The arguments are only set by newInstance, so creating the fragment any other way leaves
        // getArguments null and this line throws.
        shopId = getArguments().getString("shopId");
        paramBean = new StoreDynamicsParam.ParamBean();
        paramBean.setShopId(shopId);
        rvDealerDynamic.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty; rows arrive through setNewInstance or addData in getData.
        adapter = new StoreDynamicRvAdapter(null);
        rvDealerDynamic.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Repeated taps in quick succession are ignored so the detail screen is not opened
                // twice.
                if (!BtnFastClickUtils.isFastClick()) {
                    StoreDynamicsApi.Bean.DataBean.PageListBean bean = (StoreDynamicsApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                    String type = bean.getTaskType();
                    // Only the two task types checked here open a screen; a tap on a row of any
                    // other type does nothing.
                    if ("拜访".equals(type)) {
                        startActivity(new Intent(getContext(), VisitDetailActivity.class).putExtra("type", "门店").putExtra("visitLogId", bean.getVisitLogId()));
                    } else if ("活动上报".equals(type)) {
                        // parseInt needs shopId to be a numeric string, or it throws
                        // NumberFormatException.
                        startActivity(new Intent(getContext(), ReportDetailActivity.class).putExtra("recordId", bean.getRecordId()).putExtra("shopId", Integer.parseInt(shopId)));
                    }
                }
            }
        });

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isLoadMore = true;
                // The page number moves forward before the request; both failure paths step it
                // back so the same page is asked for again.
                pageIndex++;
                getData();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen reloads from page one, so the list reflects changes made in
        // the detail screens.
        pageIndex = 1;
        isLoadMore = false;
        getData();
    }

    private void getData() {
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);
        // The same paramBean is reused for each request, so the shop id stays fixed while only the
        // paging values change.
        param.setParam(paramBean);
        Gson gson = new Gson();
        String json = gson.toJson(param);
        PostRequest request = EasyHttp.post(this)
                .api(new StoreDynamicsApi())
                .json(json);
        request.request(new HttpCallbackProxy<StoreDynamicsApi.Bean>(this) {
            @Override
            public void onHttpSuccess(StoreDynamicsApi.Bean result) {
                super.onHttpSuccess(result);
                // A null result leaves the list untouched.
                if (result == null) {
                    failLoadMore();
                    return;
                }
                if (result.getCode() == 0) {
                    StoreDynamicsApi.Bean.DataBean data = result.getData();
                    if (data != null) {
                        int totalItems = data.getTotalItems();
                        List<StoreDynamicsApi.Bean.DataBean.PageListBean> pageList = data.getPageList();
                        if (isLoadMore) {
                            // Example with pageSize 20 and totalItems 45: the first page shows 20
                            // rows and enables load-more. Page two adds 20 more, making 40, and
                            // calls loadMoreComplete. Page three returns 5 rows, which is fewer
                            // than 20, so loading ends.
                            totalCount += pageList.size();
                            adapter.addData(pageList);
                            if (pageList.size() < pageSize) {
                                //参数为隐藏还是显示描述文字
                                adapter.getLoadMoreModule().loadMoreEnd(false);
                            } else if (totalCount >= totalItems) {
                                adapter.getLoadMoreModule().loadMoreEnd(false);
                            } else {
                                adapter.getLoadMoreModule().loadMoreComplete();
                            }
                        } else {
                            // A first-page response resets the count instead of adding to it, so
                            // rows left over from an earlier load are not counted.
                            totalCount = pageList.size();
                            // An empty first page hides the list and shows the no-data view.
                            if (totalCount == 0) {
                                lltNoData.setVisibility(View.VISIBLE);
                                rvDealerDynamic.setVisibility(View.GONE);
                            } else {
                                lltNoData.setVisibility(View.GONE);
                                rvDealerDynamic.setVisibility(View.VISIBLE);
                                adapter.setNewInstance(pageList);
                                // Load-more is switched on only when the server reports more items
                                // than this first page holds.
                                if (pageList.size() < totalItems) {
                                    adapter.getLoadMoreModule().setEnableLoadMore(true);
                                } else {
                                    adapter.getLoadMoreModule().loadMoreEnd(false);
                                }
                            }
                        }
                    } else {
                        failLoadMore();
                    }
                } else {
                    // A non-zero code is treated like a failed page, and the server's message is
                    // shown to the user.
                    failLoadMore();
                    Toaster.show(result.getMessage());
                }
            }

            @Override
            public void onHttpFail(Throwable t) {
                super.onHttpFail(t);
                // A failed first-page request changes nothing and leaves whatever list was already
                // shown.
                if (isLoadMore) {
                    // the failed page is requested again on retry
                    pageIndex--;
                    adapter.getLoadMoreModule().loadMoreFail();
                }
                LogUtils.d("获取经销商动态失败");
            }
        });
    }

    /**
     * Only acts while a later page is loading; for a first-page failure the list and pageIndex
     * stay as they were.
     */
    private void failLoadMore() {
        if (isLoadMore) {
            pageIndex--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }
}
