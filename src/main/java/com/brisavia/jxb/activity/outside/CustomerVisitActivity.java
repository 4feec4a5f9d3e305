/*
 * Shows a paged list of customer visit records, with dealer and shop visit counts, filtered by a
 * date range picked from a popup list or a two-date dialog. Every query goes through getData,
 * which reads the shared fields pageIndex, pageSize, paramBean and isLoadMore, sends them as JSON
 * in a POST, and either replaces the list or appends a page. Pull-to-refresh, each filter choice,
 * a "RefreshVisitList" EventBus string and result code 169 from the detail screen all reset to
 * page 1 with isLoadMore false before calling getData. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy.
 */
package com.brisavia.jxb.activity.outside;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.PostRequest;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.adapter.CustomerVisitListRvAdapter;
import com.brisavia.jxb.adapter.PopFilterRvAdapter;
import com.brisavia.jxb.api.CustomerVisitApi;
import com.brisavia.jxb.bean.CustomerVisitParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.brisavia.jxb.view.DoubleDatePickerDialog;
import com.tencent.mmkv.MMKV;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//客户拜访列表
public class CustomerVisitActivity extends BaseActivity implements View.OnClickListener {

    /**
     * One-based page number sent with each request; load-more raises it before the call and every
     * failure path lowers it again, so a retry asks for the same page.
     */
    private int pageIndex;
    /**
     * Set to 20 in initData; besides the request size it is the threshold for spotting a short,
     * final page.
     */
    private int pageSize;
    /**
     * Request envelope reused for every call; getData overwrites its page fields and filter each
     * time, so nothing from an earlier query lingers.
     */
    private CustomerVisitParam param;
    /**
     * Current date filter: dateType 1 to 6 comes from the preset popup positions, 0 means a custom
     * range carried in startTime and endTime.
     */
    private CustomerVisitParam.ParamBean paramBean;

    private TextView tvDealerVisitCount,tvStoreVisitCount,tvFilterDate;
    private LinearLayout lltFilterDateVisitRecord,lltNoDataCustomerVisit;
    private RecyclerView rvCustomerVisit;
    private SwipeRefreshLayout refreshCustomerVisit;
    private CustomerVisitListRvAdapter adapter;
    /**
     * Count of records shown so far: set to the first page's size on a replacing load, increased
     * on each append, and compared with the server total to stop load-more.
     */
    private int totalCount;
    /**
     * Tells the single response callback whether to append or replace; every path into getData
     * sets it first.
     */
    private boolean isLoadMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any event can matter and paired with the unregister in onDestroy, so
        // the subscriber is not kept after the screen closes.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_customer_visit);
        initImmersionBar();
        // Order matters: initData uses the RecyclerView and SwipeRefreshLayout that initView looks
        // up.
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back_customer_visit).setOnClickListener(this);
        TextView tvAddVisit = findViewById(R.id.tv_add_visit);
        tvDealerVisitCount = findViewById(R.id.tv_dealer_visit_count);
        tvStoreVisitCount = findViewById(R.id.tv_store_visit_count);
        lltFilterDateVisitRecord = findViewById(R.id.llt_filter_date_visit_record);
        lltFilterDateVisitRecord.setOnClickListener(this);

        tvFilterDate = findViewById(R.id.tv_filter_date);
        refreshCustomerVisit = findViewById(R.id.refresh_customer_visit);
        rvCustomerVisit = findViewById(R.id.rv_customer_visit);
        lltNoDataCustomerVisit = findViewById(R.id.llt_no_data_customer_visit);

        //控制按钮
        String btnStatus = MMKV.defaultMMKV().decodeString("CUSTOMER_VISIT_BTN","");
        // The add-visit button only gets a click listener and is made visible when the stored
        // comma-separated string has an entry equal to "2", e.g. "1,2,3"; an empty or missing
        // value leaves the button as the layout defines it with no listener.
        if(!TextUtils.isEmpty(btnStatus)){
            String[] split = btnStatus.split(",");
            for (int i = 0; i < split.length; i++) {
                if("2".equals(split[i])){
                    tvAddVisit.setOnClickListener(this);
                    tvAddVisit.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    //获取数据
    private void initData() {
        // Paging values must be set before the first getData call below.
        pageIndex = 1;
        pageSize = 20;

        param = new CustomerVisitParam();
        paramBean = new CustomerVisitParam.ParamBean();
        // Default filter matches the first preset entry, since preset position 0 maps to dateType
        // 1.
        paramBean.setDateType(1);

        rvCustomerVisit.setLayoutManager(new LinearLayoutManager(CustomerVisitActivity.this));
        // Starts with no data; the first successful response fills it through setNewInstance.
        adapter = new CustomerVisitListRvAdapter(null);

        refreshCustomerVisit.setColorSchemeColors(Color.rgb(47, 223, 189));
        refreshCustomerVisit.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh always reloads page 1 and replaces the list.
                isLoadMore = false;
                pageIndex = 1;
                getData();
            }
        });
        rvCustomerVisit.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?,?> adapter, View view, int position) {
                // Ignores rapid repeat taps so the detail screen is not opened twice.
                if(!BtnFastClickUtils.isFastClick()){
                    CustomerVisitApi.Bean.DataBean.PageListBean item =
                            (CustomerVisitApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                    // Request code 168 is the one onActivityResult checks, together with result
                    // code 169, to reload the list.
                    startActivityForResult(
                            new Intent(CustomerVisitActivity.this,VisitDetailActivity.class)
                            .putExtra("visitLogId",item.getVisitLogId())
                            .putExtra("status",item.getStatus()),168
                    );
                }
            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isLoadMore = true;
                // The page is advanced before the request; if the request fails the callbacks step
                // it back.
                pageIndex++;
                getData();
            }
        });

        // Initial load, made after the listeners and adapter are in place.
        getData();
    }

    //获取客户拜访列表
    private void getData() {
        // Page fields and filter are copied into the envelope on every call so that filter and
        // page changes take effect.
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);
        param.setParam(paramBean);
        String paramStr = new Gson().toJson(param);

        PostRequest post = EasyHttp.post(CustomerVisitActivity.this);
        post.api(new CustomerVisitApi())
                .json(paramStr)
                .request(new HttpCallbackProxy<CustomerVisitApi.Bean>(CustomerVisitActivity.this) {
                    @Override
                    public void onHttpSuccess(CustomerVisitApi.Bean result) {
                        // Runs for any server code, so the refresh spinner stops even when the
                        // response carries an error.
                        refreshCustomerVisit.setRefreshing(false);
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        if (code == 0) {
                            CustomerVisitApi.Bean.DataBean data = result.getData();
                            if (data != null) {
                                tvDealerVisitCount.setText(data.getDealerCount());
                                tvStoreVisitCount.setText(data.getShopCount());
                                //展示拜访记录
                                int listTotalCount = data.getTotalItems();
                                List<CustomerVisitApi.Bean.DataBean.PageListBean> pageList = data.getPageList();

                                // Append branch. With 45 records in all: page 1 gives 20 and
                                // enables load-more; page 2 brings totalCount to 40, below 45, so
                                // loading completes normally; page 3 returns 5, fewer than 20,
                                // which ends load-more.
                                if (isLoadMore) {
                                    totalCount += pageList.size();
                                    adapter.addData(pageList);
                                    //isLoadMore
                                    if (pageList.size() < pageSize) {
                                        adapter.getLoadMoreModule().loadMoreEnd(false);
                                    } else {
                                        // A full page can still be the last: with 40 in total,
                                        // page 2 makes totalCount 40, so load-more ends without
                                        // another request.
                                        if (totalCount >= listTotalCount) {
                                            adapter.getLoadMoreModule().loadMoreEnd(false);
                                        } else {
                                            adapter.getLoadMoreModule().loadMoreComplete();
                                        }
                                    }

                                } else {
                                    // Replace branch; an empty result swaps in the no-data view
                                    // and hides the whole refresh layout instead of showing an
                                    // empty list.
                                    totalCount = pageList.size();
                                    //非isLoadMore
                                    if (totalCount == 0) {
                                        lltNoDataCustomerVisit.setVisibility(View.VISIBLE);
                                        refreshCustomerVisit.setVisibility(View.GONE);
                                    } else {
                                        lltNoDataCustomerVisit.setVisibility(View.GONE);
                                        refreshCustomerVisit.setVisibility(View.VISIBLE);
                                        adapter.setNewInstance(pageList);

                                        // Load-more is turned on only while the first page holds
                                        // fewer than the total, e.g. 20 of 45; otherwise it is
                                        // ended at once.
                                        if (pageList.size() < listTotalCount) {
                                            //判断是否有下一页数据
                                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                                        } else {
                                            adapter.getLoadMoreModule().loadMoreEnd(false);
                                        }
                                    }
                                }
                            }

                        } else if (code == 2) {
                            // Code 2 sends the user to log in again; a pending load-more is rolled
                            // back and marked failed so the adapter can retry.
                            if (isLoadMore) {
                                pageIndex--;
                                adapter.getLoadMoreModule().loadMoreFail();
                            }
                            ReLoginUtils.needReLogin(CustomerVisitActivity.this, result.getMessage());
                        } else {
                            // Any other code shows the server message, with the same rollback of a
                            // pending load-more.
                            if (isLoadMore) {
                                pageIndex--;
                                adapter.getLoadMoreModule().loadMoreFail();
                            }
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        // Network or parse failure: the spinner stops, a load-more page is rolled
                        // back and marked failed, and a replacing load leaves the current list as
                        // it is.
                        super.onHttpFail(throwable);
                        refreshCustomerVisit.setRefreshing(false);
                        if (isLoadMore) {
                            pageIndex--;
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                        LogUtils.d("获取客户拜访列表失败");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // One guard covers every button handled here, dropping clicks that come too soon after the
        // last one.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.iv_back_customer_visit:
                //返回
                finish();
                break;
            case R.id.llt_filter_date_visit_record://筛选日期
                // Order matters: position plus one becomes dateType, and the last entry opens the
                // custom date dialog instead of filtering.
                List<String> dateFilter = new ArrayList<>();
                dateFilter.add("本月");
                dateFilter.add("近7天");
                dateFilter.add("近1月");
                dateFilter.add("近3月");
                dateFilter.add("近6月");
                dateFilter.add("近1年");
                dateFilter.add("自定义");
                showPopwindow(dateFilter,"筛选日期");
                break;

            case R.id.tv_add_visit:
                //新增拜访
                startActivity(new Intent(CustomerVisitActivity.this,VisitSelectStoreDealerActivity.class));
                break;
        }

    }

    //筛选日期弹窗
    private void showPopwindow(List<String> list,String popType){

        // With no entries there is nothing to choose, so a toast is shown and no popup is built.
        if(list.size() == 0){
            Toaster.showLong("没有筛选条件");
            return;
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popWindowView = inflater.inflate(R.layout.layout_pop_filter, null);
        // 设置窗口宽度
        PopupWindow popupWindow = new PopupWindow(popWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        // 注意：要是点击外部空白处弹框消息 那么必须给弹框设置一个背景色  不然是不起作用的
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        RecyclerView rvPopFilter = popWindowView.findViewById(R.id.rv_pop_filter);
        View viewGrayBg = popWindowView.findViewById(R.id.view_gray_bg_pop_filter);


        // Tapping the gray area under the list closes the popup without changing the filter.
        viewGrayBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!BtnFastClickUtils.isFastClick()){
                    popupWindow.dismiss();
                }
            }
        });

        PopFilterRvAdapter adapter = new PopFilterRvAdapter(list);
        rvPopFilter.setLayoutManager(new LinearLayoutManager(CustomerVisitActivity.this));
        rvPopFilter.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int pos) {
                if(!BtnFastClickUtils.isFastClick()){
                    // The last entry is the custom range; the popup stays open and is only closed
                    // by the date dialog once a valid range is chosen.
                    if(pos == list.size()-1){
                        showDatePick(popupWindow);
                    }else{
                        tvFilterDate.setText(list.get(pos));

                        isLoadMore = false;
                        pageIndex = 1;
                        // Position maps to dateType, e.g. position 0 gives 1 and position 5 gives
                        // 6; start and end are cleared so no earlier custom range is sent with a
                        // preset.
                        paramBean.setDateType(pos+1);
                        paramBean.setStartTime("");
                        paramBean.setEndTime("");
                        getData();
                        popupWindow.dismiss();
                    }
                }

            }
        });

        //弹窗显示在筛选栏下方
        popupWindow.showAsDropDown(lltFilterDateVisitRecord);
    }

    //自定义日期区间选择
    private void showDatePick(PopupWindow popupWindow) {

        // Both pickers in the dialog open on today's date.
        Calendar calendar = Calendar.getInstance();

        DoubleDatePickerDialog dialog = new DoubleDatePickerDialog(
                CustomerVisitActivity.this,
                0,
                new DoubleDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePick1, int year1, int month1, int day1,
                                          DatePicker datePick2, int year2, int month2, int day2) {
                        //月份从0开始，显示时加一
                        month1 += 1;
                        month2 += 1;

                        String month1Str = "", day1Str = "", //初始化月份
                                month2Str = "",day2Str = "";//结束月份

                        // Months and days below 10 get a leading zero, e.g. 3 becomes "03", so the
                        // strings match the yyyy-MM-dd pattern used to parse them and sent to the
                        // server.
                        if( month1 < 10){
                            month1Str= "0"+month1;
                        }else{
                            month1Str= ""+month1;
                        }

                        if(day1 <10){
                            day1Str = "0"+day1;
                        }else{
                            day1Str = ""+day1;
                        }

                        if( month2 < 10){
                            month2Str= "0"+month2;
                        }else{
                            month2Str= month2+"";
                        }

                        if(day2 <10){
                            day2Str = "0"+day2;
                        }else{
                            day2Str = day2+"";
                        }

                        String startDate = year1 + "-" + month1Str + "-" + day1Str;
                        String endDate = year2 + "-" + month2Str + "-" + day2Str;

                        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                        LogUtils.d("startDateStr:"+startDate+",endDateStr"+endDate);
                        try {
                            Date startDate1 = sf.parse(startDate);
                            Date endDate1 = sf.parse(endDate);
                            // A start after the end only shows a toast and leaves the dialog
                            // result unapplied; equal dates are allowed, giving a one-day range.
                            if(startDate1.getTime() > endDate1.getTime()){
                                ToastUtils.showLong("开始日期不能晚于结束日期");
                            }else{

                                isLoadMore = false;
                                pageIndex = 1;
                                // dateType 0 tells the request to use startTime and endTime
                                // instead of a preset period.
                                paramBean.setDateType(0);
                                paramBean.setStartTime(startDate);
                                paramBean.setEndTime(endDate);
                                getData();
                                popupWindow.dismiss();

                                tvFilterDate.setText(startDate+"至"+endDate);
                            }

                        } catch (ParseException e) {
                            // A parse failure is only logged; the filter, list and popup stay as
                            // they were.
                            LogUtils.d(e.getMessage());
                            e.printStackTrace();
                        }
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                true);
        dialog.show();

    }

    /**
     * Runs on the main thread because getData updates views in its callback; only the exact string
     * "RefreshVisitList" reloads page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if (!TextUtils.isEmpty(event)) {
            if ("RefreshVisitList".equals(event)) {
                pageIndex = 1;
                isLoadMore = false;
                getData();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads page 1 only when the detail screen opened with code 168 finishes with result
        // 169; any other result leaves the list unchanged.
        if(requestCode == 168 && resultCode == 169){
            //刷新列表
            pageIndex = 1;
            isLoadMore = false;
            getData();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate so the event bus no longer delivers events to this
        // activity.
        EventBus.getDefault().unregister(this);
    }

}
