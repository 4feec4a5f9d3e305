/*
 * Shows a paged list of customer rows for one write-off record, fetched by POSTing a JSON page
 * request and shown through a BaseQuickAdapter with pull-to-refresh and load-more. newInstance
 * packs the write-off id and dealer code into the arguments, initData turns them into the request
 * filter and wires the listeners, and getData sends one page per call. The refresh listener, the
 * load-more listener and the first load share pageIndex, isLoadMore and totalCount. The response
 * callback reads these to decide between replacing and appending rows. A request counter lets only
 * the newest response change the list.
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

import androidx.annotation.NonNull;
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
import com.brisavia.jxb.activity.promotion.CancellationApplyDetailPromotionActivity;
import com.brisavia.jxb.adapter.CancellationCustomerDetailPromotionRvAdapter;
import com.brisavia.jxb.api.CancellationCustomerDetailPromotionApi;
import com.brisavia.jxb.bean.CancellationCustomerDetailParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;

import java.util.List;

public class WriteOffCustomerDetailsPromotionFragment extends BaseFragment implements View.OnClickListener {

    private SwipeRefreshLayout refreshCancellationCustomerDetail;
    /**
     * True while the current request is a load-more page; the reply then appends rows and, on
     * failure, rolls pageIndex back, otherwise it replaces the whole list.
     */
    private boolean isLoadMore;
    /**
     * Incremented once per getData call; each callback compares its captured value against it so
     * that a reply overtaken by a later request is ignored.
     */
    private int requestSeq;
    /**
     * 1-based page number sent to the server; refresh resets it to 1 and load-more advances it
     * before sending.
     */
    private int pageIndex;
    private int pageSize;
    /**
     * Rows loaded so far, compared with the server's totalItems to decide whether another page
     * exists.
     */
    private int totalCount;
    private LinearLayout lltNoData;
    private RecyclerView rvCancellationCustomerDetail;
    private CancellationCustomerDetailPromotionRvAdapter adapter;
    /**
     * Request body reused by every call; getData overwrites its page fields and filter before
     * serializing it.
     */
    private CancellationCustomerDetailParam param;
    private CancellationCustomerDetailParam.ParamBean paramBean;

    @Override
    public View _onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cancellation_customer_details_promotion, container, false);
        initView(view);
        return view;
    }

    /**
     * initData reads both values back from this bundle, so the fragment needs its arguments set
     * this way before it starts.
     */
    public static WriteOffCustomerDetailsPromotionFragment newInstance(int writeoffId, String dealerCode) {
        WriteOffCustomerDetailsPromotionFragment fragment = new WriteOffCustomerDetailsPromotionFragment();
        Bundle args = new Bundle();
        args.putInt("writeoffId", writeoffId);
        args.putString("dealerCode", dealerCode);
        fragment.setArguments(args);
        return fragment;
    }

    private void initView(View view) {
        refreshCancellationCustomerDetail = (SwipeRefreshLayout) view.findViewById(R.id.refresh_cancellation_customer_detail);
        rvCancellationCustomerDetail = (RecyclerView) view.findViewById(R.id.rv_cancellation_customer_detail);
        lltNoData = (LinearLayout) view.findViewById(R.id.llt_no_data_cancellation_customer_detail);
    }

    /**
     * Builds the fixed request filter from the arguments and prepares the list, then fires the
     * first load; it uses the views bound in initView, so those must already be set.
     */
    @Override
    protected void initData() {
        param = new CancellationCustomerDetailParam();
        pageSize = 10;
        pageIndex = 1;
        int writeoffId;
        String dealerCode;
        Bundle arguments = getArguments();
        // A missing writeoffId falls back to 0; dealerCode may be null and is still copied into
        // the filter and into the detail-screen intent.
        writeoffId = arguments.getInt("writeoffId", 0);
        dealerCode = arguments.getString("dealerCode");
        paramBean = new CancellationCustomerDetailParam.ParamBean();
        paramBean.setWriteoffId(writeoffId);
        paramBean.setDealerCode(dealerCode);
        rvCancellationCustomerDetail.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no rows; the first successful reply fills it through setNewInstance.
        adapter = new CancellationCustomerDetailPromotionRvAdapter(null);
        rvCancellationCustomerDetail.setAdapter(adapter);

        refreshCancellationCustomerDetail.setColorSchemeColors(Color.rgb(47, 223, 189));
        // Pull-to-refresh restarts from page 1 in replace mode.
        refreshCancellationCustomerDetail.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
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
            }
        });
        // Only the apply-code text inside each row is registered as clickable, so the child
        // listener below fires for that view alone.
        adapter.addChildClickViewIds(R.id.tv_apply_code_cancellation_customer_detail);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }
                CancellationCustomerDetailPromotionApi.Bean.DataBean.PageListBean pageListBean = (CancellationCustomerDetailPromotionApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                if (view.getId() == R.id.tv_apply_code_cancellation_customer_detail) {
                    String code = pageListBean.getCode();
                    // Rows without a code open nothing; otherwise the detail screen receives the
                    // dealer code, the row's code and the fixed type "promotion".
                    if (!TextUtils.isEmpty(code)) {
                        startActivity(new Intent(getContext(), CancellationApplyDetailPromotionActivity.class).putExtra("dealerCode", dealerCode).putExtra("code", code).putExtra("type", "promotion"));
                    }
                }
            }
        });
        // Each load-more advances the page before fetching; if the fetch fails or returns no
        // usable data, the callback steps pageIndex back so the next attempt asks for the same
        // page.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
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
        String json = new Gson().toJson(param);
        // Captured per request. For example, a refresh (seq 3) fired while a load-more (seq 2) is
        // in flight makes the seq-2 reply return at the check below, so stale rows are never
        // appended to the fresh list.
        final int seq = ++requestSeq;
        EasyHttp.post(this)
                .api(new CancellationCustomerDetailPromotionApi())
                .json(json)
                .request(new HttpCallbackProxy<CancellationCustomerDetailPromotionApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(CancellationCustomerDetailPromotionApi.Bean result) {
                        super.onHttpSuccess(result);
                        if (seq != requestSeq) {
                            return;
                        }
                        // Stops the refresh spinner for both refresh and load-more replies.
                        refreshCancellationCustomerDetail.setRefreshing(false);
                        int code = result.getCode();
                        if (code == 0) {
                            CancellationCustomerDetailPromotionApi.Bean.DataBean data = result.getData();
                            if (data != null) {
                                int totalItems = data.getTotalItems();
                                List<CancellationCustomerDetailPromotionApi.Bean.DataBean.PageListBean> pageList = data.getPageList();
                                if (isLoadMore) {
                                    // Load-more stops when a page is short or the running count
                                    // reaches the total. With pageSize 10 and totalItems 25, page
                                    // 1 shows 10 rows and enables load-more. Page 2 brings
                                    // totalCount to 20 and completes normally. Page 3 returns 5
                                    // rows (fewer than 10) and ends loading.
                                    totalCount = totalCount + pageList.size();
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
                                    // An empty first page swaps the list container for the no-data
                                    // view; a non-empty one restores the list, since an earlier
                                    // empty result may have hidden it.
                                    if (totalCount == 0) {
                                        lltNoData.setVisibility(View.VISIBLE);
                                        refreshCancellationCustomerDetail.setVisibility(View.GONE);
                                    } else {
                                        lltNoData.setVisibility(View.GONE);
                                        refreshCancellationCustomerDetail.setVisibility(View.VISIBLE);
                                        adapter.setNewInstance(pageList);
                                        // If the first page already holds every item, load-more is
                                        // ended at once instead of being enabled.
                                        if (pageList.size() < totalItems) {
                                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                                        } else {
                                            adapter.getLoadMoreModule().loadMoreEnd(false);
                                        }

                                    }
                                }
                            }
                        } else if (code == 2) {
                            // Code 2 hands the server message to the re-login helper; other
                            // non-zero codes are shown as a toast.
                            ReLoginUtils.needReLogin(getContext(), result.getMessage());
                        } else {
                            Toaster.show(result.getMessage());
                        }
                        // Only load-more needs this rollback. A non-zero code, or a code 0 reply
                        // without data, adds no rows, so the page step from onLoadMore is undone
                        // and the footer switches to its failed state.
                        if (isLoadMore && (code != 0 || result.getData() == null)) {
                            pageIndex--;
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable e) {
                        super.onHttpFail(e);
                        if (seq != requestSeq) {
                            return;
                        }
                        refreshCancellationCustomerDetail.setRefreshing(false);
                        // Network failures undo a load-more page step the same way; a failed
                        // refresh keeps the rows already shown.
                        if (isLoadMore) {
                            pageIndex--;
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                        LogUtils.d("获取审核客户详情失败");
                    }

                });
    }

    @Override
    public void onClick(View v) {
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        v.getId();
    }
}
