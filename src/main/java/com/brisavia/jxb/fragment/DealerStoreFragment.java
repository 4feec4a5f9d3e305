/*
 * Shows the stores of one dealer as a paged list, with no pull-to-refresh or search. The dealer id
 * from newInstance is fixed into the request body in initData, after which getData posts the
 * current page and the load-more listener advances it. Each response either fills page 1, shows
 * the no-data view or appends rows, and a failed load-more page is rolled back so it is requested
 * again.
 */
package com.brisavia.jxb.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.BaseFragment;
import com.brisavia.jxb.R;
import com.brisavia.jxb.adapter.DealerStoreRvAdapter;
import com.brisavia.jxb.api.DealerStoreApi;
import com.brisavia.jxb.bean.DealerStoreParam;

import java.util.List;

/**
 * 描述：经销商门店
 */
public class DealerStoreFragment extends BaseFragment {

    private RecyclerView rvDealerStore;
    private LinearLayout lltNoData;
    /**
     * 1-based page number, advanced before each load-more request and decremented when that page
     * fails.
     */
    private int pageIndex = 1;//当前页数
    private int pageSize = 20;//每页加载的条数
    /**
     * Rows shown so far, compared with the server's totalItems to decide whether loading ends.
     */
    private int totalCount;//当前已经加载的条数
    /**
     * Read when the response arrives, not captured at request time, so the callbacks see whatever
     * value the flag holds then.
     */
    private boolean isLoadMore;//是否加载更多
    private DealerStoreRvAdapter adapter;
    private DealerStoreParam param;

    @Override
    public View _onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dealer_store, container, false);
        rvDealerStore = (RecyclerView) view.findViewById(R.id.rv_dealer_store);
        lltNoData = (LinearLayout) view.findViewById(R.id.llt_no_data_dealer_store);
        return view;
    }

    /**
     * initData reads the dealer id back from these arguments, so the fragment should be created
     * through this method.
     */
    public static DealerStoreFragment newInstance(String dealerId) {
        DealerStoreFragment fragment = new DealerStoreFragment();
        Bundle bundle = new Bundle();
        bundle.putString("dealerId", dealerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        param = new DealerStoreParam();
        Bundle arguments = getArguments();
        String dealerId = arguments.getString("dealerId");
        DealerStoreParam.ParamBean paramBean = new DealerStoreParam.ParamBean();
        paramBean.setDealerId(dealerId);
        // The dealer id and an empty dynamic type are set once and sent unchanged with every page
        // request.
        paramBean.setDynamicType("");
        param.setParam(paramBean);
        rvDealerStore.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DealerStoreRvAdapter(null);
        rvDealerStore.setAdapter(adapter);
        //加载更多
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next page is requested with the incremented number; failure paths decrement
                // it again.
                isLoadMore = true;
                pageIndex++;
                getData();
            }
        });
        //请求数据
        getData();
    }

    /**
     * 获取门店数据
     */
    private void getData() {
        // Only the page fields change between calls; the filter part was fixed in initData.
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);
        String json = new Gson().toJson(param);
        EasyHttp.post(this)
                .api(new DealerStoreApi())
                .json(json)
                .request(new HttpCallbackProxy<DealerStoreApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(DealerStoreApi.Bean result) {
                        super.onHttpSuccess(result);
                        // This screen has no refresh spinner and no re-login handling. Any
                        // non-zero code is shown as a toast.
                        if (result == null) {
                            // A null result on load-more counts as a failure, so the page is
                            // rolled back and the adapter shows its retry state.
                            if (isLoadMore) {
                                rollbackLoadMore();
                            }
                            return;
                        }
                        if (result.getCode() == 0) {
                            DealerStoreApi.Bean.DataBean data = result.getData();
                            if (data != null) {
                                int totalItems = data.getTotalItems();
                                List<DealerStoreApi.Bean.DataBean.PageListBean> pageList = data.getPageList();
                                if (isLoadMore) {
                                    totalCount += pageList.size();
                                    adapter.addData(pageList);
                                    // Worked example with 45 stores: pages of 20, 20 and 5; the
                                    // third page is shorter than 20, so loading ends.
                                    if (pageList.size() < pageSize) {
                                        adapter.getLoadMoreModule().loadMoreEnd(false);
                                    } else if (totalCount >= totalItems) {
                                        adapter.getLoadMoreModule().loadMoreEnd(false);
                                    } else {
                                        adapter.getLoadMoreModule().loadMoreComplete();
                                    }
                                } else {
                                    // An empty first page hides the list and shows the no-data
                                    // view instead.
                                    totalCount = pageList.size();
                                    if (totalCount == 0) {
                                        lltNoData.setVisibility(View.VISIBLE);
                                        rvDealerStore.setVisibility(View.GONE);
                                    } else {
                                        adapter.setNewInstance(pageList);
                                        if (pageList.size() < totalItems) {
                                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                                        } else {
                                            adapter.getLoadMoreModule().loadMoreEnd(false);
                                        }
                                    }
                                }
                            } else if (isLoadMore) {
                                rollbackLoadMore();
                            }
                        } else {
                            Toaster.show(result.getMessage());
                            if (isLoadMore) {
                                rollbackLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // Same rollback steps as rollbackLoadMore, written inline for network
                        // failures.
                        if (isLoadMore) {
                            //失败的页下次重试时重新请求
                            pageIndex--;
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                        LogUtils.d("获取经销商失败");
                    }
                });
    }

    /**
     * 加载更多未成功时回退页数并标记失败，以便重试
     */
    private void rollbackLoadMore() {
        pageIndex--;
        adapter.getLoadMoreModule().loadMoreFail();
    }
}
