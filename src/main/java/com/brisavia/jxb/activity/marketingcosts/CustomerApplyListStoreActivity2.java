/*
 * Lists a plan's store applications for one dealer in pages of ten, with pull-to-refresh and
 * load-more both driving a single request method. The pair isLoadMore and pageIndex, set by each
 * trigger before getData runs, decides whether a reply replaces or extends the adapter's items,
 * and a failed load-more steps pageIndex back so the next attempt repeats that page. The same
 * request objects are reused, with only the page fields changing per call. Each row's report
 * button opens ReportActivity for a result, and a success result reloads the list from page 1.
 */
package com.brisavia.jxb.activity.marketingcosts;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.adapter.CustomerApplyListStoreRvAdapter;
import com.brisavia.jxb.api.ActivityPlanStorePageApi2;
import com.brisavia.jxb.bean.ActivityPlanStorePageParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;

import java.util.List;

public class CustomerApplyListStoreActivity2 extends BaseActivity implements View.OnClickListener {

    private TextView tvPlanName;
    private RecyclerView rvCustomerApplyListDealer;
    private SwipeRefreshLayout refreshCustomerApplyListDealer;

    private String planName;
    private String planTypeName;
    private String des;
    private String startTime;
    private String endTime;
    private String planCode;
    private int objectId;

    /**
     * Read by the response handler: true appends the reply and drives the load-more footer, false
     * replaces the list. Every trigger sets it before calling getData.
     */
    private boolean isLoadMore;
    /**
     * Rows loaded so far: reset to the first page's size on a refresh and raised by each appended
     * page, e.g. 10 then 3 gives 13.
     */
    private int totalCount;
    private int pageIndex;//页面标识
    private int pageSize;//每页size
    /**
     * Built once in initData and resent on every request; planId and dealerId stay fixed while
     * getData overwrites only the page index and size.
     */
    private ActivityPlanStorePageParam param;
    private ActivityPlanStorePageParam.ParamBean paramBean;
    private CustomerApplyListStoreRvAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_apply_list_dealer);

        initImmersionBar();
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back_customer_apply_list).setOnClickListener(this);
        findViewById(R.id.llt_watch_plan_detail).setOnClickListener(this);
        refreshCustomerApplyListDealer = findViewById(R.id.refresh_customer_apply_list_dealer);
        rvCustomerApplyListDealer = findViewById(R.id.rv_customer_apply_list_dealer);
        tvPlanName = findViewById(R.id.tv_plan_name_customer_apply_list);
    }

    private void initData() {
        Intent intent = getIntent();
        // These two stay local: dealerId goes only into the request bean, and planId is also
        // captured by the report click listener below.
        int dealerId = intent.getIntExtra("dealerId", 0);
        int planId = intent.getIntExtra("planId", 0);
        objectId = intent.getIntExtra("objectId", 0);
        planCode = intent.getStringExtra("planCode");
        planName = intent.getStringExtra("planName");
        planTypeName = intent.getStringExtra("planTypeName");
        des = intent.getStringExtra("des");
        startTime = intent.getStringExtra("startTime");
        endTime = intent.getStringExtra("endTime");

        tvPlanName.setText(planName);

        param = new ActivityPlanStorePageParam();
        paramBean = new ActivityPlanStorePageParam.ParamBean();

        // Pages count from 1; pageSize is also the threshold that tells a full page from the last
        // one.
        pageIndex = 1;
        pageSize = 10;
        paramBean.setPlanId(planId);
        paramBean.setDealerId(dealerId);

        // Starts with no items; the first getData call fills it.
        adapter = new CustomerApplyListStoreRvAdapter(null);

        refreshCustomerApplyListDealer.setColorSchemeColors(Color.rgb(47, 223, 189));
        refreshCustomerApplyListDealer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always restarts at page 1 and replaces what is shown.
                isLoadMore = false;
                pageIndex = 1;
                getData();
            }
        });

        rvCustomerApplyListDealer.setLayoutManager(new LinearLayoutManager(this));
        rvCustomerApplyListDealer.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (!BtnFastClickUtils.isFastClick()) {
                    ActivityPlanStorePageApi2.Bean.DataBean.InfosBean infosBean = (ActivityPlanStorePageApi2.Bean.DataBean.InfosBean) adapter.getItem(position);
                }
            }
        });

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageIndex moves forward before the request; if the request fails the callbacks
                // step it back, e.g. 2 becomes 3 and returns to 2, so the retry asks for page 3
                // again.
                isLoadMore = true;
                pageIndex++;
                getData();
            }
        });

        // Child clicks are delivered only for ids registered here, so the id check below matches
        // the report button alone.
        adapter.addChildClickViewIds(R.id.tv_report_customer_apply_store_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (!BtnFastClickUtils.isFastClick()) {
                    ActivityPlanStorePageApi2.Bean.DataBean.InfosBean infosBean = (ActivityPlanStorePageApi2.Bean.DataBean.InfosBean) adapter.getItem(position);
                    if (view.getId() == R.id.tv_report_customer_apply_store_item) {
                        // Request code 242 ties the answer to onActivityResult; the row item goes
                        // along with the plan fields and ids.
                        startActivityForResult(new Intent(CustomerApplyListStoreActivity2.this, ReportActivity.class)
                                .putExtra("infosBean", infosBean)
                                .putExtra("objectId", objectId)
                                .putExtra("planName", planName)
                                .putExtra("planTypeName", planTypeName)
                                .putExtra("des", des)
                                .putExtra("startTime", startTime)
                                .putExtra("endTime", endTime)
                                .putExtra("planCode", planCode)
                                .putExtra("planId", planId), 242);
                    }
                }
            }
        });

        getData();

    }


    /**
     * Sends the current page and filter; the reply is routed by isLoadMore, so callers must set it
     * and pageIndex first.
     */
    private void getData() {
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);
        param.setParam(paramBean);

        String json = new Gson().toJson(param);

        EasyHttp.post(this)
                .api(new ActivityPlanStorePageApi2("marketingCost"))
                .json(json)//把请求参数以json形式提交
                .request(new HttpCallbackProxy<ActivityPlanStorePageApi2.Bean>(this) {
                    @Override
                    public void onHttpSuccess(ActivityPlanStorePageApi2.Bean result) {
                        // Stopped before anything else so the spinner also ends on a null body or
                        // an error code.
                        refreshCustomerApplyListDealer.setRefreshing(false);

                        super.onHttpSuccess(result);
                        if (result == null) return;
                        if (0 == result.getCode()) {
                            ActivityPlanStorePageApi2.Bean.DataBean data = result.getData();
                            if (data != null) {
                                List<ActivityPlanStorePageApi2.Bean.DataBean.InfosBean> infos = data.getInfos();
                                if (isLoadMore) {
                                    totalCount += infos.size();
                                    adapter.addData(infos);
                                    // A short page ends loading, e.g. 7 rows against pageSize 10;
                                    // an exactly full page of 10 allows one more request, which
                                    // may come back empty and end loading then.
                                    if (infos.size() < pageSize) {
                                        adapter.getLoadMoreModule().loadMoreEnd(false);
                                    } else {
                                        adapter.getLoadMoreModule().loadMoreComplete();
                                    }

                                } else {
                                    // On a refresh, the first page replaces the items already
                                    // shown, even when it is empty.
                                    totalCount = infos.size();
                                    adapter.setNewInstance(infos);
                                }
                            }

                        } else {
                            // During load-more the page step is undone and the footer shows
                            // failure; after a refresh only the toast appears and the list keeps
                            // its items.
                            Toaster.show(result.getMessage());
                            if (isLoadMore) {
                                pageIndex--;
                                adapter.getLoadMoreModule().loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        refreshCustomerApplyListDealer.setRefreshing(false);
                        // Mirrors the error-code branch: a failed load-more rolls back pageIndex
                        // and marks the footer failed, while a failed refresh keeps the current
                        // list.
                        if (isLoadMore) {
                            pageIndex--;
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                        LogUtils.d("获取客户申请列表(经销商)失败");
                    }
                });

    }

    @Override
    public void onClick(View v) {
        // Too-quick clicks are ignored; back closes the screen and the plan link opens the detail
        // screen with five plan fields.
        if (!BtnFastClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.iv_back_customer_apply_list:
                    finish();
                    break;
                case R.id.llt_watch_plan_detail:
                    startActivity(new Intent(this, ActivitySchemeActivity.class)
                            .putExtra("planName", planName)
                            .putExtra("planTypeName", planTypeName)
                            .putExtra("des", des)
                            .putExtra("startTime", startTime)
                            .putExtra("endTime", endTime));
                    break;
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the report screen's 242 request is handled, and only result 243 reloads from page 1
        // so the reported row shows its new state; any other result leaves the list untouched.
        if (requestCode == 242) {
            if (resultCode == 243) {//上报成功刷新数据
                pageIndex = 1;
                isLoadMore = false;
                getData();

            }
        }
    }

}
