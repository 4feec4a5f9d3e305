/*
 * Shows the paged list of store applications for one promotion plan, 20 per page, with
 * pull-to-refresh, load-more and per-row actions. newInstance packs plan details into the
 * arguments; initData reads the plan id, dealer, state, date type and time range into the request
 * filter and wires a refresh listener, a load-more listener, row clicks that open the application
 * detail, and child clicks that show a report QR code or open the report record screen. getData
 * tags each request with a sequence number, and callbacks from an older request are ignored.
 * EventBus string messages either mark the list for reload on the next onResume or apply a search
 * filter and reload at once; registration happens in _onCreateView and unregistration in
 * onDestroy.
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
import com.hjq.http.request.PostRequest;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.BaseFragment;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.marketingcosts.ApplyDetailActivity;
import com.brisavia.jxb.activity.marketingcosts.ReportRecordActivity;
import com.brisavia.jxb.adapter.PromotionCustomerApplyListStoreRvAdapter;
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

/**
 * 客户申请列表(门店)Fragment
 */
public class PromotionCustomerApplyListStoreFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Swipe container; it is hidden and lltNoData is shown instead when a first page is empty.
     */
    private SwipeRefreshLayout refreshCustomerApplyListStore;
    private RecyclerView rvCustomerApplyListStore;

    /**
     * Request envelope reused by every call; getData refreshes its page fields and filter before
     * each send.
     */
    private ActivityPlanStorePageParam param;
    /**
     * Filter holding the plan, dealer, state, date and shop-name criteria; onEvent edits it in
     * place for searches.
     */
    private ActivityPlanStorePageParam.ParamBean paramBean;
    /**
     * pageIndex is 1-based and is rolled back by failLoadMore; pageSize is 20; totalCount is items
     * loaded, reset by a first page.
     */
    private int pageIndex, pageSize, totalCount;
    /**
     * isLoadMore is read when the response arrives, not when the request is sent; needRefresh is
     * set by a refresh event and consumed in onResume.
     */
    private boolean isLoadMore, needRefresh;
    /**
     * Incremented for each getData call; a callback whose captured number no longer matches
     * belongs to a superseded request.
     */
    private int requestSeq;

    private PromotionCustomerApplyListStoreRvAdapter adapter;
    private LinearLayout lltNoData;
    /**
     * Dealer id from the arguments, also sent in the filter.
     */
    private int dealerId;

    @Override
    public View _onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_promotion_customer_apply_list_store, container, false);
        // Paired with the unregister in onDestroy; onEvent only receives messages while
        // registered.
        EventBus.getDefault().register(this);
        initView(inflate);
        return inflate;
    }

    /**
     * Stores each value under a string key that initData reads back with the same key.
     */
    public static PromotionCustomerApplyListStoreFragment newInstance(int state, int planId,
                                                                      int dealerId, int objectId,
                                                                      String planName, String planTypeName,
                                                                      String des, String startTime,
                                                                      String endTime, String planCode,
                                                                      String paidItemsName, String zxyq,
                                                                      int dateType) {
        PromotionCustomerApplyListStoreFragment fragment = new PromotionCustomerApplyListStoreFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("planId", planId);
        bundle.putInt("dateType", dateType);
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

    private void initView(View inflate) {
        refreshCustomerApplyListStore = inflate.findViewById(R.id.refresh_customer_apply_list_store);
        rvCustomerApplyListStore = inflate.findViewById(R.id.rv_customer_apply_list_store);
        lltNoData = inflate.findViewById(R.id.llt_no_data_customer_apply_list_store);
    }


    @Override
    protected void initData() {

        // Arguments always come from newInstance; Bundle.getInt yields 0 for a missing key.
        Bundle bundle = getArguments();
        int state = bundle.getInt("state");
        int planId = bundle.getInt("planId");
        int dateType = bundle.getInt("dateType");
        dealerId = bundle.getInt("dealerId");
        bundle.getInt("objectId", 0);
        bundle.getString("planCode");
        String planName = bundle.getString("planName");
        bundle.getString("planTypeName");
        bundle.getString("des");
        String startTime = bundle.getString("startTime");
        String endTime = bundle.getString("endTime");
        bundle.getString("paidItemsName");
        bundle.getString("zxyq");

        param = new ActivityPlanStorePageParam();
        paramBean = new ActivityPlanStorePageParam.ParamBean();
        pageIndex = 1;
        // Page size 20 is also the threshold used to detect the last page.
        pageSize = 20;
        paramBean.setPlanId(planId);
        paramBean.setDealerId(dealerId);

        paramBean.setState(state);
        paramBean.setDateType(dateType);
        paramBean.setStartTime(startTime);
        paramBean.setEndTime(endTime);


        // Starts empty; the first successful response installs the list with setNewInstance.
        adapter = new PromotionCustomerApplyListStoreRvAdapter(null);
        refreshCustomerApplyListStore.setColorSchemeColors(Color.rgb(47, 223, 189));
        // Pull-to-refresh restarts at page 1 in replace mode.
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
        // Row tap opens the application detail, passing the row's record, import, shop and dealer
        // ids plus the planId read from the arguments.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Taps for which isFastClick reports true are dropped before anything opens.
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }
                ActivityPlanStorePageApi2.Bean.DataBean.InfosBean item = (ActivityPlanStorePageApi2.Bean.DataBean.InfosBean) adapter.getItem(position);

                startActivity(new Intent(getContext(), ApplyDetailActivity.class)
                        .putExtra("type", "promotion")
                        .putExtra("recordId", item.getRecordId())
                        .putExtra("importInfoId", item.getImportInfoId())
                        .putExtra("shopName", item.getShopName())
                        .putExtra("planId", planId)
                        .putExtra("dealerId", item.getDealerId())
                        .putExtra("customerId", item.getShopId())
                );
            }
        });
        // pageIndex is advanced before the request; failLoadMore steps it back if the page fails.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isLoadMore = true;
                pageIndex = pageIndex + 1;
                getData();
            }
        });

        //子viewClick监听
        adapter.addChildClickViewIds(R.id.tv_report_customer_apply_store_item,
                R.id.tv_evaluate_customer_apply_store_item,
                R.id.tv_check_customer_apply_store_item,
                R.id.tv_report_record_customer_apply_store_item,
                R.id.tv_check_detail_customer_apply_store_item,
                R.id.tv_qrcode_customer_apply_store_item
        );
        // Only the report and report-record ids have branches here; taps on the other four
        // registered views do nothing.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }
                ActivityPlanStorePageApi2.Bean.DataBean.InfosBean item = (ActivityPlanStorePageApi2.Bean.DataBean.InfosBean) adapter.getItem(position);
                int id = view.getId();
                // Builds a URL from the plan id and the row's dealer id, shop id and cxdp value,
                // then shows it as a QR code.
                if (id == R.id.tv_report_customer_apply_store_item) {
                    //展示活动上报二维码
                    String url = "https://app1.vendor.example/jxb?planId=" + planId +
                            "&dealerId=" + item.getDealerId() +
                            "&shopId=" + item.getShopId() +
                            "&cxdp=" + item.getCxdp() +
                            "&config=pro&from=Cx";
                    LogUtils.d("QrCode的url:" + url);
                    // The shop name and the plan name read from the arguments become the dialog's
                    // captions.
                    showQrCode(url, item.getShopName(), planName);

                } else if (id == R.id.tv_report_record_customer_apply_store_item) {
                    //上报记录界面
                    startActivity(new Intent(getContext(), ReportRecordActivity.class)
                            .putExtra("type", "promotion")
                            .putExtra("planId", planId)
                            .putExtra("dealerId", item.getDealerId())
                            .putExtra("shopId", item.getShopId())
                            .putExtra("importInfoId", item.getImportInfoId())
                            .putExtra("needSearch", false)
                    );
                }
            }
        });
        // First load, with pageIndex 1 and replace mode.
        getData();
    }

    /**
     * Renders the URL as a QR code with the app logo in the middle (size argument 600) and shows
     * it in a dialog with the given captions.
     */
    private void showQrCode(String url, String customerName, String planName) {
        // 二维码中间添加logo图片
        Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo);
        try {
            Bitmap qrCode = ScannerUtils.createQRCode(url, 600, logoBitmap);
            ShowDealerQrcodeDialog dialog = new ShowDealerQrcodeDialog(getContext(), qrCode, customerName, planName, "扫一扫进行活动上报");
            dialog.show();
        } catch (Exception e) {
            // Any exception from building the code or the dialog is wrapped in a RuntimeException
            // and rethrown.
            throw new RuntimeException(e);
        }
    }

    /**
     * Only a load-more request is undone: pageIndex steps back, so after page 3 fails the next
     * load-more asks for page 3 again; a failed first page changes nothing.
     */
    private void failLoadMore() {
        if (isLoadMore) {
            pageIndex = pageIndex - 1;
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * Page fields and filter are copied in on every call because refresh, load-more and search
     * events change them between calls.
     */
    private void getData() {
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);
        param.setParam(paramBean);
        String json = new Gson().toJson(param);
        LogUtils.d("DWJ", json);
        // This request's number; each callback compares it with requestSeq to tell whether a newer
        // request has been sent since.
        final int seq = ++requestSeq;
        EasyHttp.post(this)
                .api(new ActivityPlanStorePageApi2("promotion"))
                .json(json)
                .request(new HttpCallbackProxy<ActivityPlanStorePageApi2.Bean>(this) {
                    @Override
                    public void onHttpSuccess(ActivityPlanStorePageApi2.Bean result) {
                        // Runs before the staleness check, so even an outdated response stops the
                        // spinner.
                        refreshCustomerApplyListStore.setRefreshing(false);
                        super.onHttpSuccess(result);
                        // A newer request is in flight; its own callback will update the list.
                        if (seq != requestSeq) {
                            return;
                        }
                        if (result == null) {
                            failLoadMore();
                            return;
                        }
                        int code = result.getCode();
                        if (code == 0) {
                            //有数据并且成功
                            ActivityPlanStorePageApi2.Bean.DataBean data = result.getData();

                            if (data != null) {
                                List<ActivityPlanStorePageApi2.Bean.DataBean.InfosBean> pageList = data.getInfos();

                                // Example with pageSize 20: a page of 20 keeps loading enabled, a
                                // page of 7 ends paging; the server total is not consulted here.
                                if (isLoadMore) {
                                    totalCount = totalCount + pageList.size();
                                    adapter.addData(pageList);

                                    if (pageList.size() < pageSize) {
                                        adapter.getLoadMoreModule().loadMoreEnd(false);
                                    } else {
                                        adapter.getLoadMoreModule().loadMoreComplete();
                                    }
                                } else {
                                    // A first page replaces the count and decides between the list
                                    // and the no-data view.
                                    totalCount = pageList.size();
                                    if (totalCount == 0) {
                                        lltNoData.setVisibility(View.VISIBLE);
                                        refreshCustomerApplyListStore.setVisibility(View.GONE);
                                    } else {
                                        lltNoData.setVisibility(View.GONE);
                                        refreshCustomerApplyListStore.setVisibility(View.VISIBLE);
                                        //第一次加载完成的数据,需要完成所有加载,刷新完成更换的数据,需要调用这个
                                        adapter.setNewInstance(pageList);
                                    }
                                }
                            } else {
                                // Success code without data is handled like a failed load-more.
                                failLoadMore();
                            }


                        } else if (code == 2) {
                            //登录标识过期
                            failLoadMore();
                            // Reported session expiry is handed to ReLoginUtils with the server's
                            // message.
                            ReLoginUtils.needReLogin(getContext(), result.getMessage());

                        } else {
                            //接口返回的错误信息
                            failLoadMore();
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable e) {
                        // A failure from a superseded request is ignored entirely, including the
                        // spinner.
                        if (seq != requestSeq) {
                            return;
                        }
                        refreshCustomerApplyListStore.setRefreshing(false);
                        failLoadMore();
                        LogUtils.d("获取客户申请列表(门店)Fragment失败");
                    }
                });
    }

    /**
     * Handles string events on the main thread: one message marks the list for reload, the other
     * applies a search.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        //刷新申请列表
        if ("refreshCustomerApplyList".equals(message)) {
            // Reload is deferred to onResume, so it runs when the user returns to this screen.
            needRefresh = true;
        } else if (message.startsWith("searchShopName=")) {

            // Requires exactly four comma-separated parts in this order, e.g.
            // "searchShopName=abc,dateType=2,startTime=s,endTime=e" gives key "abc" and dateType
            // 2; a comma inside the shop name yields more parts and the message is ignored.
            String[] split = message.split(",");
            if (split.length == 4) {
                String searchKey = split[0].replace("searchShopName=", "");
                String time = split[1].replace("dateType=", "");
                String start = split[2].replace("startTime=", "");
                String end = split[3].replace("endTime=", "");

                // A search always restarts at page 1 and replaces the list.
                pageIndex = 1;
                isLoadMore = false;

                paramBean.setObjectName(searchKey);
                // Integer.parseInt throws NumberFormatException if the dateType part is not a
                // number.
                paramBean.setDateType(Integer.parseInt(time));
                paramBean.setStartTime(start);
                paramBean.setEndTime(end);

                getData();
            }
        }
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("CustomerApplyListStoreFragment:onResume()");

        // The flag is cleared only after getData has been started for the pending refresh.
        if (needRefresh) {
            isLoadMore = false;
            pageIndex = 1;
            getData();
            needRefresh = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy, so events stop only when the fragment itself is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
