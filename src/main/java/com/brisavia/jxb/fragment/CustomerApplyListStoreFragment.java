/*
 * Shows a paged, pull-to-refresh list of store records for one plan and dealer. It posts a JSON
 * filter to ActivityPlanStorePageApi2 and feeds the results into a quick adapter that has a
 * load-more footer. newInstance packs the plan fields into the arguments, and initData reads them
 * back, builds the filter, wires the refresh, load-more and click handlers, and starts the first
 * fetch. Each fetch goes through getData, which needs pageIndex and isLoadMore set beforehand and
 * ignores replies from requests that a newer one has replaced. EventBus strings either set a flag
 * that onResume consumes or start a search by shop name.
 */
package com.brisavia.jxb.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.brisavia.jxb.activity.marketingcosts.ApplyDetailActivity;
import com.brisavia.jxb.activity.marketingcosts.CheckDetailActivity;
import com.brisavia.jxb.activity.marketingcosts.ReportActivity;
import com.brisavia.jxb.activity.marketingcosts.ReportCheckActivity;
import com.brisavia.jxb.activity.marketingcosts.ReportEvaluateActivity;
import com.brisavia.jxb.activity.marketingcosts.ReportRecordActivity;
import com.brisavia.jxb.adapter.CustomerApplyListStoreRvAdapter;
import com.brisavia.jxb.api.ActivityPlanStorePageApi2;
import com.brisavia.jxb.bean.ActivityPlanStorePageParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.brisavia.jxb.view.ShowDealerQrcodeDialog;
import com.shouzhong.scanner.ScannerUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomerApplyListStoreFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout lltNoData;
    private SwipeRefreshLayout refreshCustomerApplyListStore;
    private RecyclerView rvCustomerApplyListStore;

    /**
     * One-based page number sent with each request; a failed load-more decrements it so the next
     * attempt asks for the same page again.
     */
    private int pageIndex;
    private int pageSize;
    /**
     * Running count of shown rows: reset to the first page's size, then increased by each appended
     * page, so pages of 10 and 4 give 14.
     */
    private int totalCount;

    /**
     * Copied into the request filter; the item click handlers pass each item's own dealer id
     * instead.
     */
    private int dealerId;

    /**
     * Chooses whether the next successful reply appends to the list (true) or replaces it and
     * re-evaluates the empty state (false).
     */
    private boolean isLoadMore;
    /**
     * Incremented by every getData call; each callback compares its captured value with this one
     * to tell whether its request is still the latest.
     */
    private int requestSeq;
    /**
     * Set by the refresh event and consumed in onResume, so the reload waits until the fragment is
     * resumed rather than running while it is hidden.
     */
    private boolean needRefresh;

    /**
     * Both objects are reused across requests, so filters set on paramBean, including a searched
     * shop name, persist into later refreshes and pages.
     */
    private ActivityPlanStorePageParam param;
    private ActivityPlanStorePageParam.ParamBean paramBean;

    private CustomerApplyListStoreRvAdapter adapter;


    /**
     * The bundle keys written here must match the keys initData reads back; the fragment needs
     * these arguments, because initData dereferences getArguments without a null check.
     */
    public static CustomerApplyListStoreFragment newInstance(int state, int planId, int dealerId, int objectId, String planName, String planTypeName, String des, String startTime, String endTime, String planCode, String paidItemsName, String zxyq) {
        CustomerApplyListStoreFragment fragment = new CustomerApplyListStoreFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("planId", planId);
        bundle.putInt("state", state);
        bundle.putInt("dealerId", dealerId);
        bundle.putInt("objectId", objectId);

        bundle.putString("planName", planName);
        bundle.putString("planTypeName", planTypeName);
        bundle.putString("des", des);
        bundle.putString("startTime", startTime);
        bundle.putString("endTime", endTime);

        bundle.putString("planCode", planCode);
        bundle.putString("paidItemsName", paidItemsName);
        bundle.putString("zxyq", zxyq);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View _onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_customer_apply_list_store, container, false);
        // Registration here is paired with unregistering in onDestroy, so string events reach
        // onEvent for the rest of the fragment's life.
        EventBus.getDefault().register(this);
        initView(inflate);
        return inflate;
    }

    private void initView(View inflate) {
        refreshCustomerApplyListStore = inflate.findViewById(R.id.refresh_customer_apply_list_store);
        rvCustomerApplyListStore = inflate.findViewById(R.id.rv_customer_apply_list_store);
        lltNoData = inflate.findViewById(R.id.llt_no_data_customer_apply_list_store);
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        int state = arguments.getInt("state");
        int planId = arguments.getInt("planId");
        dealerId = arguments.getInt("dealerId");
        // objectId falls back to 0 when absent; the other ints use Bundle's default of 0 as well.
        int objectId = arguments.getInt("objectId", 0);
        String planCode = arguments.getString("planCode");
        String planName = arguments.getString("planName");
        String planTypeName = arguments.getString("planTypeName");
        String des = arguments.getString("des");
        String startTime = arguments.getString("startTime");
        String endTime = arguments.getString("endTime");
        arguments.getString("paidItemsName");
        arguments.getString("zxyq");

        param = new ActivityPlanStorePageParam();
        paramBean = new ActivityPlanStorePageParam.ParamBean();

        // The first request asks for page 1; pageSize 10 is also the threshold that later decides
        // whether more pages exist.
        pageIndex = 1;
        pageSize = 10;
        paramBean.setPlanId(planId);
        paramBean.setDealerId(dealerId);
        paramBean.setState(state);
        // The adapter starts empty, and the first getData at the end of this method fills it.
        adapter = new CustomerApplyListStoreRvAdapter(null);
        refreshCustomerApplyListStore.setColorSchemeColors(Color.rgb(47, 223, 189));
        // Pulling to refresh switches to replace mode and returns to page one, keeping any search
        // filter already set on paramBean.
        refreshCustomerApplyListStore.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoadMore = false;
                pageIndex = 1;
                getData();
            }
        });
        rvCustomerApplyListStore.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCustomerApplyListStore.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The fast-click guard drops a repeated tap so a double tap does not open two
                // detail screens.
                if (!BtnFastClickUtils.isFastClick()) {
                    // The adapter's items are InfosBean records from the page response, so the
                    // cast matches what getData supplies.
                    ActivityPlanStorePageApi2.Bean.DataBean.InfosBean item = (ActivityPlanStorePageApi2.Bean.DataBean.InfosBean) adapter.getItem(position);
                    startActivity(new Intent(getContext(), ApplyDetailActivity.class)
                            .putExtra("type", "marketingCost")
                            .putExtra("recordId", item.getRecordId())
                            .putExtra("importInfoId", item.getImportInfoId())
                            .putExtra("shopName", item.getShopName())
                            .putExtra("planId", planId)
                            .putExtra("dealerId", item.getDealerId())
                            .putExtra("customerId", item.getShopId()));
                }
            }
        });
        // Load-more advances the page before fetching; failLoadMore rolls it back if the request
        // fails.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isLoadMore = true;
                pageIndex++;
                getData();
            }
        });
        // Only these view ids are routed to onItemChildClick; a tap on any other child view of the
        // row is handled as an item click.
        adapter.addChildClickViewIds(R.id.tv_report_customer_apply_store_item, R.id.tv_evaluate_customer_apply_store_item, R.id.tv_check_customer_apply_store_item, R.id.tv_report_record_customer_apply_store_item, R.id.tv_check_detail_customer_apply_store_item,R.id.tv_qrcode_customer_apply_store_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (!BtnFastClickUtils.isFastClick()) {
                    ActivityPlanStorePageApi2.Bean.DataBean.InfosBean item = (ActivityPlanStorePageApi2.Bean.DataBean.InfosBean) adapter.getItem(position);
                    // The report and check screens receive the whole item plus the plan details
                    // read from the arguments, while the detail, evaluate and record screens
                    // receive only ids.
                    switch (view.getId()) {
                        case R.id.tv_check_customer_apply_store_item:
                            startActivity(new Intent(getContext(), ReportCheckActivity.class)
                                    .putExtra("infosBean", item)
                                    .putExtra("objectId", objectId)
                                    .putExtra("planName", planName)
                                    .putExtra("planTypeName", planTypeName)
                                    .putExtra("des", des)
                                    .putExtra("startTime", startTime)
                                    .putExtra("endTime", endTime)
                                    .putExtra("planCode", planCode)
                                    .putExtra("planId", planId));
                            break;
                        case R.id.tv_check_detail_customer_apply_store_item:
                            //查看核销核实
                            startActivity(new Intent(getContext(), CheckDetailActivity.class)
                                    .putExtra("planId", planId)
                                    .putExtra("recordId", item.getRecordId())
                                    .putExtra("dealerId", item.getDealerId())
                                    .putExtra("shopId", item.getShopId()));
                            break;
                        case R.id.tv_evaluate_customer_apply_store_item:
                            startActivity(new Intent(getContext(), ReportEvaluateActivity.class)
                                    .putExtra("planId", planId)
                                    .putExtra("recordId", item.getRecordId())
                                    .putExtra("dealerId", item.getDealerId())
                                    .putExtra("shopId", item.getShopId()));
                            break;
                        case R.id.tv_report_customer_apply_store_item:
                            startActivity(new Intent(getContext(), ReportActivity.class)
                                    .putExtra("infosBean", item)
                                    .putExtra("objectId", objectId)
                                    .putExtra("planName", planName)
                                    .putExtra("planTypeName", planTypeName)
                                    .putExtra("des", des)
                                    .putExtra("startTime", startTime)
                                    .putExtra("endTime", endTime)
                                    .putExtra("planCode", planCode)
                                    .putExtra("planId", planId));
                            break;
                        case R.id.tv_report_record_customer_apply_store_item:
                            startActivity(new Intent(getContext(), ReportRecordActivity.class)
                                    .putExtra("type", "marketingCost")
                                    .putExtra("planId", planId)
                                    .putExtra("dealerId", item.getDealerId())
                                    .putExtra("shopId", item.getShopId())
                                    .putExtra("importInfoId", item.getImportInfoId())
                                    .putExtra("needSearch", false));
                            break;
                        case R.id.tv_qrcode_customer_apply_store_item:
                            // The QR dialog takes the dealer name from the tapped item and the
                            // plan name from the arguments.
                            showQrCode(planId,item.getDealerId(),item.getShopId(),item.getDealerName(),planName);
                            break;
                    }
                }
            }
        });
        getData();
    }

    /**
     * Puts the plan, dealer and shop ids into the query string of a link, encodes it as a
     * 600-pixel QR code with the app logo, and shows it in a dialog. Any exception from encoding
     * or showing is rethrown unchecked.
     */
    private void showQrCode(int planId,int dealerId,int customerId,String dealerName,String planName) {
        String url = "https://app.example/jxb?planId="+planId+"&dealerId="+dealerId+"&shopId="+customerId+"&config=pro";

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo);
        try {
            Bitmap qrCode = ScannerUtils.createQRCode(url, 600, bitmap);
            new ShowDealerQrcodeDialog(getContext(),qrCode,dealerName,planName,"扫一扫进行活动执行").show();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Copies the current page, page size and filter into param and posts it as JSON. Replies are
     * applied on the callback using the fragment's fields at that moment.
     */
    private void getData() {
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);
        param.setParam(paramBean);
        String json = new Gson().toJson(param);
        LogUtils.d("DWJ", json);
        // Capturing the new sequence value lets both callbacks recognise a reply to a request that
        // a later call has replaced, for example a refresh sent while a load-more is still
        // pending.
        final int seq = ++requestSeq;
        EasyHttp.post(this)
                .api(new ActivityPlanStorePageApi2("marketingCost"))
                .json(json)
                .request(new HttpCallbackProxy<ActivityPlanStorePageApi2.Bean>(this) {
                    @Override
                    public void onHttpSuccess(ActivityPlanStorePageApi2.Bean result) {
                        // The refresh spinner is stopped before the staleness check, so even a
                        // superseded success clears it.
                        refreshCustomerApplyListStore.setRefreshing(false);
                        super.onHttpSuccess(result);
                        if (seq != requestSeq) {
                            return;
                        }
                        // A null body returns before failLoadMore, so a pending load-more footer
                        // is left unchanged.
                        if (result == null) {
                            return;
                        }
                        int code = result.getCode();
                        if (code == 0) {
                            ActivityPlanStorePageApi2.Bean.DataBean data = result.getData();
                            if (data != null) {
                                List<ActivityPlanStorePageApi2.Bean.DataBean.InfosBean> infos = data.getInfos();
                                // isLoadMore is read when the response arrives, not when the
                                // request was sent; a reply to an older request is dropped above.
                                // Every caller sets it, and pageIndex, before calling getData.
                                if (isLoadMore) {
                                    // Append path: a reply with fewer rows than pageSize marks the
                                    // end of the data, for example 4 rows with pageSize 10 calls
                                    // loadMoreEnd, while a full page of 10 keeps loading enabled.
                                    totalCount += infos.size();
                                    adapter.addData(infos);
                                    if (infos.size() < pageSize) {
                                        adapter.getLoadMoreModule().loadMoreEnd(false);
                                    } else {
                                        adapter.getLoadMoreModule().loadMoreComplete();
                                    }
                                } else {
                                    // Replace path: an empty first page hides the whole refresh
                                    // layout and shows the no-data placeholder instead of an empty
                                    // list.
                                    totalCount = infos.size();
                                    if (totalCount == 0) {
                                        lltNoData.setVisibility(View.VISIBLE);
                                        refreshCustomerApplyListStore.setVisibility(View.GONE);
                                    } else {
                                        lltNoData.setVisibility(View.GONE);
                                        refreshCustomerApplyListStore.setVisibility(View.VISIBLE);
                                        adapter.setNewInstance(infos);
                                        // Load-more is only enabled when the first page came back
                                        // full, because a short first page means there is no
                                        // second page.
                                        if (infos.size() < pageSize) {
                                            adapter.getLoadMoreModule().setEnableLoadMore(false);
                                        } else {
                                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                                        }
                                    }
                                }
                            }
                        } else if (code == 2) {
                            ReLoginUtils.needReLogin(getContext(), result.getMessage());
                        } else {
                            Toaster.show(result.getMessage());
                        }
                        // Any nonzero code or missing data counts as a failure for the load-more
                        // footer, whatever branch handled the code above.
                        if (code != 0 || result.getData() == null) {
                            failLoadMore();
                        }
                    }

                    // Only undoes load-more state. On page 4 a failure returns pageIndex to 3 so
                    // the next attempt increments back to 4; refresh failures leave page 1 as it
                    // is.
                    private void failLoadMore() {
                        if (isLoadMore) {
                            pageIndex--;
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        // Unlike the success path, a stale failure leaves the spinner alone,
                        // because the newer request's callback stops it.
                        if (seq != requestSeq) {
                            return;
                        }
                        refreshCustomerApplyListStore.setRefreshing(false);
                        failLoadMore();
                        LogUtils.d("获取客户申请列表(门店)Fragment失败");
                    }
                });
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Runs on the main thread because it changes views and adapter state through getData's
     * callbacks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        // The refresh event only marks the list dirty; the reload happens in onResume.
        if ("refreshCustomerApplyList".equals(s)) {
            needRefresh = true;
        } else if (s.startsWith("searchShopName=")) {
            // The prefix is removed with replace, so "searchShopName=abc" gives the filter "abc",
            // and a bare prefix gives an empty name filter.
            String shopName = s.replace("searchShopName=", "");
            // A search always restarts at page one in replace mode, and the name stays on
            // paramBean for later refreshes and pages.
            pageIndex = 1;
            isLoadMore = false;
            paramBean.setObjectName(shopName);
            getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("CustomerApplyListStoreFragment:onResume()");
        // The flag is cleared only after getData has been started, so several refresh events
        // received while paused result in one reload.
        if (needRefresh){
            isLoadMore = false;
            pageIndex = 1;
            getData();
            needRefresh = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here ends event delivery, so no search or refresh event reaches a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
