/*
 * Shows a paged list of punch-card records, ten per page, fetched by posting a JSON page request
 * to PunchCardRecordApi. initData builds the request parameters with empty date bounds, wires
 * pull-to-refresh (back to page 1) and the adapter's load-more (next page), then loads page 1.
 * Every load, including the reload after the explanation screen returns, goes through getData,
 * which reads the shared pageIndex, pageSize and isLoadMore fields. Its success callback either
 * replaces or extends the list, sets the load-more footer from the page size and the server total,
 * and steps the page back when a next page fails. Tapping a record's sign-in or sign-out
 * explanation opens WritePunchCardAbnormalActivity with request code 500, and result 501 reloads
 * the list.
 */
package com.brisavia.jxb.activity.dailywork;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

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
import com.hjq.http.request.PostRequest;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.adapter.PunchCardRecordRvAdapter;
import com.brisavia.jxb.api.PunchCardRecordApi;
import com.brisavia.jxb.bean.PunchCardRecordParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;

import java.util.List;

public class PunchCardRecordActivity extends BaseActivity implements View.OnClickListener{

    private SwipeRefreshLayout refreshPunchCardRecord;
    /**
     * pageIndex is the 1-based page last requested: it moves forward before a load-more and back
     * when that load fails. totalCount is how many records the list now holds, and it is compared
     * with the server's totalItems to decide whether more pages exist.
     */
    private int pageSize,pageIndex,totalCount;
    private RecyclerView rvPunchCardRecord;
    private LinearLayout lltNoData;
    /**
     * Built once in initData and reused by every request; only its page fields change between
     * calls, while the empty date bounds in paramBean are sent as they are.
     */
    private PunchCardRecordParam param;
    private PunchCardRecordParam.ParamBean paramBean;
    private PunchCardRecordRvAdapter recordRvAdapter;
    /**
     * Captured when a request is sent: true appends the page to the list, false replaces the list
     * with it.
     */
    private boolean isLoadMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_card_record);
        initImmersionBar();
        // initView has to run first, because initData uses the views it looks up and fires the
        // first request.
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back_punch_card_record).setOnClickListener(this);
        refreshPunchCardRecord = findViewById(R.id.refresh_punch_card_record);
        rvPunchCardRecord = findViewById(R.id.rv_punch_card_record);
        lltNoData = findViewById(R.id.llt_no_data_punch_card_record);
    }

    private void initData() {
        pageIndex=1;
        pageSize=10;
        param = new PunchCardRecordParam();
        paramBean = new PunchCardRecordParam.ParamBean();
        paramBean.setAttendanceDateStart("");
        paramBean.setAttendanceDateEnd("");
        rvPunchCardRecord.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no list; setNewInstance and addData in getData fill it.
        recordRvAdapter = new PunchCardRecordRvAdapter(null);


        refreshPunchCardRecord.setColorSchemeColors(Color.rgb(47, 223, 189));
        refreshPunchCardRecord.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both fields are set before getData, which builds the request from pageIndex and
                // captures isLoadMore for its callback.
                isLoadMore=false;
                pageIndex = 1;
                getData();
            }
        });
        rvPunchCardRecord.setAdapter(recordRvAdapter);
        recordRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if(BtnFastClickUtils.isFastClick()){
                    return;
                }
            }
        });
        // Child clicks reach the listener below only for view ids registered here.
        recordRvAdapter.addChildClickViewIds(R.id.tv_sign_in_explain,R.id.tv_sign_out_explain);
        recordRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if(BtnFastClickUtils.isFastClick())
                    return;
                // The adapter holds PageListBean items; the same bean is sent to the explanation
                // screen as the "bean" extra.
                PunchCardRecordApi.Bean.DataBean.PageListBean bean = (PunchCardRecordApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                switch (view.getId()){
                    case R.id.tv_sign_in_explain:
                        // The "type" extra ("in" here, "out" below) tells the explanation screen
                        // which punch is meant; request code 500 is what onActivityResult checks
                        // for.
                        startActivityForResult(new Intent(PunchCardRecordActivity.this,WritePunchCardAbnormalActivity.class)
                                .putExtra("from","PunchCardRecordActivity")
                                .putExtra("bean",bean)
                                .putExtra("type","in"),500);
                        break;
                    case R.id.tv_sign_out_explain:
                        startActivityForResult(new Intent(PunchCardRecordActivity.this,WritePunchCardAbnormalActivity.class)
                                .putExtra("from","PunchCardRecordActivity")
                                .putExtra("bean",bean)
                                .putExtra("type","out"),500);
                        break;
                }
            }
        });
        recordRvAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isLoadMore=true;
                // Example: after page 2 has loaded, this asks for page 3; if that response fails,
                // pageIndex goes back to 2.
                pageIndex = pageIndex + 1;
                getData();
            }
        });
        getData();
    }

    private void getData() {
        // Captured per request so the callback knows which kind of request it answers, even if
        // isLoadMore changes before the response arrives.
        final boolean loadMore = isLoadMore;
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);
        param.setParam(paramBean);
        Gson gson = new Gson();
        String json = gson.toJson(param);
        PostRequest request = EasyHttp.post(this).api(new PunchCardRecordApi()).json(json);
        HttpCallbackProxy<PunchCardRecordApi.Bean> callbackProxy = new HttpCallbackProxy<PunchCardRecordApi.Bean>(this) {
            @Override
            public void onHttpSuccess(PunchCardRecordApi.Bean result) {
                // A load-more sent before a refresh started belongs to the old list: its page is
                // not appended and it does not touch the footer, because the refresh response
                // rebuilds the list.
                if (loadMore && !isLoadMore) {
                    super.onHttpSuccess(result);
                    return;
                }
                // Stops the pull-to-refresh spinner for every response that is kept, before the
                // code is checked.
                refreshPunchCardRecord.setRefreshing(false);
                super.onHttpSuccess(result);
                int code = result.getCode();
                if(code==0){
                    PunchCardRecordApi.Bean.DataBean data = result.getData();
                    if(data!=null){
                        int totalItems = data.getTotalItems();
                        List<PunchCardRecordApi.Bean.DataBean.PageListBean> dataList = data.getPageList();
                        if(loadMore){
                            totalCount += dataList.size();
                            recordRvAdapter.addData(dataList);
                            // Example with pageSize 10 and totalItems 25: page 2 brings 10 rows,
                            // totalCount goes from 10 to 20, and since 20 < 25 loading stays
                            // enabled. Page 3 brings 5 rows, fewer than 10, so the end footer is
                            // shown.
                            if (dataList.size() < pageSize) {
                                recordRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                            } else {
                                // A full page can still be the last one (20 rows of 20 total), so
                                // the running count is checked as well.
                                if (totalCount >= totalItems) {
                                    recordRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                } else {
                                    recordRvAdapter.getLoadMoreModule().loadMoreComplete();
                                }
                            }
                        }else{
                            // A refresh resets the count to this page's size instead of adding to
                            // it.
                            totalCount = dataList.size();
                            if(totalCount==0){
                                // An empty first page swaps the refresh layout for the no-data
                                // view, so the list and its pull gesture stay hidden until a later
                                // reload finds rows.
                                lltNoData.setVisibility(View.VISIBLE);
                                refreshPunchCardRecord.setVisibility(View.GONE);
                            }else{
                                lltNoData.setVisibility(View.GONE);
                                refreshPunchCardRecord.setVisibility(View.VISIBLE);
                                recordRvAdapter.setNewInstance(dataList);
                                // Example: 10 rows of 25 leaves load-more on; 8 rows of 8 marks
                                // the end at once.
                                if (dataList.size() < totalItems) {
                                    recordRvAdapter.getLoadMoreModule().setEnableLoadMore(true);
                                } else {
                                    recordRvAdapter.getLoadMoreModule().loadMoreEnd(false);
                                }
                            }
                        }
                    }
                }else if(code==2){
                    // Code 2 hands the server message to ReLoginUtils instead of showing it as a
                    // toast.
                    ReLoginUtils.needReLogin(PunchCardRecordActivity.this, result.getMessage());
                }else{
                    Toaster.show(result.getMessage());
                }
                // Undoing the page step makes the next load-more ask for the same page again, and
                // loadMoreFail shows the retry footer.
                if (code != 0 && loadMore) {
                    pageIndex = pageIndex - 1;
                    recordRvAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void onHttpFail(Throwable e) {
                super.onHttpFail(e);
                refreshPunchCardRecord.setRefreshing(false);
                // The page goes back only when this was a load-more and no refresh has reset
                // pageIndex to 1 since the request was sent.
                if (loadMore && isLoadMore) {
                    pageIndex = pageIndex - 1;
                    recordRvAdapter.getLoadMoreModule().loadMoreFail();
                }
                LogUtils.d("获取打卡记录失败");
            }
        };
        request.request(callbackProxy);
    }

    @Override
    public void onClick(View v) {
        if(BtnFastClickUtils.isFastClick()){
            return;
        }
        switch (v.getId()){
            case R.id.iv_back_punch_card_record:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 501 from the explanation screen (request 500) reloads the list from page 1;
        // any other result leaves the list as it is.
        if(requestCode==500&&resultCode==501){
            isLoadMore=false;
            pageIndex = 1;
            getData();
        }
    }
}
