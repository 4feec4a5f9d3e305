/*
 * Shows a paged list of check records loaded by POST requests whose JSON body carries paging
 * values plus a reusable filter bean, and lets the user narrow the list by date range or by the
 * current customer. onCreate registers for EventBus, binds the views, then sets defaults and
 * listeners and fetches page one. Every reload path (swipe, checkbox, date choice, event, activity
 * result) sets pageIndex to 1 and isLoadMore to false before getData, while the load-more listener
 * increments pageIndex. The response callback reads isLoadMore to decide between replacing and
 * appending rows, and onDestroy unregisters from EventBus.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.adapter.CheckRecordListRvAdapter;
import com.brisavia.jxb.adapter.PopFilterRvAdapter;
import com.brisavia.jxb.api.CheckRecordListApi;
import com.brisavia.jxb.bean.CheckRecordParam;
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

//检核记录列表
public class CheckRecordListActivity  extends BaseActivity implements View.OnClickListener {

    private TextView tvStoreCheckCount,tvFilterDate;
    private LinearLayout lltFilterDateVisitRecord,lltNoDataCheckRecord;
    private SwipeRefreshLayout refreshCheckRecord;
    private RecyclerView rvCheckRecord;
    /**
     * pageIndex is 1-based; totalCount counts rows loaded so far and is compared with the server's
     * totalItems; customerId is read once from MMKV and reused by the checkbox filter.
     */
    private int pageIndex,pageSize,totalCount,customerId;
    /**
     * Tells the callback whether to append a page or replace the list, and whether a failure must
     * roll pageIndex back.
     */
    private boolean isLoadMore;
    /**
     * param and paramBean are created once and mutated by each filter, so filters stay in effect
     * across refreshes and page loads.
     */
    private CheckRecordParam param;//参数
    private CheckRecordParam.ParamBean paramBean;
    private CheckRecordListRvAdapter adapter;//适配器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_check_record_list);
        initImmersionBar();
        // initView must run before initData, which uses the RecyclerView and SwipeRefreshLayout
        // found here.
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back_check_record).setOnClickListener(this);
        tvStoreCheckCount = findViewById(R.id.tv_store_check_count);//门店检核次数
        lltFilterDateVisitRecord = findViewById(R.id.llt_filter_date_visit_record);//筛选日期
        lltFilterDateVisitRecord.setOnClickListener(this);
        tvFilterDate = findViewById(R.id.tv_filter_date);//筛选日期
        CheckBox cbIsMyReport = findViewById(R.id.cb_is_my_report);//是否只看我的汇报
        refreshCheckRecord = findViewById(R.id.refresh_check_record);
        rvCheckRecord = findViewById(R.id.rv_check_record);
        lltNoDataCheckRecord = findViewById(R.id.llt_no_data_check_record);//无数据

        // Only fires on user toggles, after initData has created paramBean; checked sends the
        // stored customerId as userId, unchecked sends an empty userId, and both restart from page
        // one.
        cbIsMyReport.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isLoadMore = false;
                pageIndex = 1;
                if (b){
                    paramBean.setUserId(String.valueOf(customerId));
                }else {
                    paramBean.setUserId("");
                }
                getData();
            }
        });
    }

    //初始化数据
    private void initData() {
        pageIndex = 1;
        pageSize = 20;
        param = new CheckRecordParam();
        paramBean = new CheckRecordParam.ParamBean();
        // Matches the popup list: "近1月" sits at position 2, and position + 1 gives 3.
        paramBean.setDateType(3);//默认近1月
        paramBean.setEvaluateState(-1);
        // Falls back to 0 when no customerId was stored.
        customerId = MMKV.defaultMMKV().getInt("customerId", 0);
        paramBean.setUserId(String.valueOf(customerId));

        rvCheckRecord.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; the first successful response fills it through setNewInstance.
        adapter = new CheckRecordListRvAdapter(null);

        refreshCheckRecord.setColorSchemeColors(Color.rgb(47, 223, 189));
        refreshCheckRecord.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoadMore = false;
                pageIndex = 1;
                getData();
            }
        });
        rvCheckRecord.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The fast-click guard keeps a double tap from opening the detail screen twice.
                if(!BtnFastClickUtils.isFastClick()){
                    // The cast holds because this adapter is only ever fed PageListBean rows from
                    // the response.
                    CheckRecordListApi.Bean.DataBean.PageListBean pageListBean = (CheckRecordListApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                    startActivity(new Intent(CheckRecordListActivity.this, CheckRecordDetailActivity.class)
                            .putExtra("recordId", pageListBean.getRecordId()));
                }
            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request; both failure paths in the callback undo
                // this so the same page is retried.
                isLoadMore = true;
                pageIndex++;
                getData();
            }
        });
        getData();
    }
    //获取列表数据
    private void getData() {
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);
        param.setParam(paramBean);
        // The body is serialized on every call, so it always reflects the latest paging values and
        // filters.
        String json = new Gson().toJson(param);
        EasyHttp.post(this)
                .api(new CheckRecordListApi())
                .json(json)
                .request(new HttpCallbackProxy<CheckRecordListApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(CheckRecordListApi.Bean result) {
                        // Stops the refresh spinner whatever the response code; onHttpFail does
                        // the same.
                        refreshCheckRecord.setRefreshing(false);
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        if (code == 0) {
                            CheckRecordListApi.Bean.DataBean data = result.getData();
                            if(data != null){
                                tvStoreCheckCount.setText(String.valueOf(data.getShopCount()));
                                int totalItems = data.getTotalItems();
                                List<CheckRecordListApi.Bean.DataBean.PageListBean> pageList = data.getPageList();
                                if(isLoadMore) {
                                    // Example with pageSize 20 and totalItems 45: page one loads
                                    // 20 and enables load-more; page two makes totalCount 40,
                                    // below 45, so loadMoreComplete; page three returns 5, fewer
                                    // than 20, so loadMoreEnd.
                                    totalCount += pageList.size();
                                    adapter.addData(pageList);
                                    // A short page ends paging even when the totalItems count says
                                    // more remain.
                                    if (pageList.size() < pageSize) {
                                        adapter.getLoadMoreModule().loadMoreEnd(false);
                                    } else {
                                        if(totalCount >= totalItems){
                                            adapter.getLoadMoreModule().loadMoreEnd(false);
                                        }else{
                                            adapter.getLoadMoreModule().loadMoreComplete();
                                        }
                                    }
                                }else{
                                    // A refresh restarts the running count from this page alone.
                                    totalCount = pageList.size();
                                    // An empty first page swaps the list for the no-data view; any
                                    // non-empty page swaps it back.
                                    if(totalCount == 0){
                                        lltNoDataCheckRecord.setVisibility(View.VISIBLE);
                                        refreshCheckRecord.setVisibility(View.GONE);
                                    } else {
                                        lltNoDataCheckRecord.setVisibility(View.GONE);
                                        refreshCheckRecord.setVisibility(View.VISIBLE);

                                        adapter.setNewInstance(pageList);
                                        // Load-more stays enabled only while the first page holds
                                        // fewer rows than the server total.
                                        if (pageList.size() < totalItems) {
                                            adapter.getLoadMoreModule().setEnableLoadMore(true);
                                        } else {
                                            adapter.getLoadMoreModule().loadMoreEnd(false);
                                        }
                                    }
                                }
                            }
                        } else if (code == 2) {
                            // Code 2 hands off to the re-login flow; other non-zero codes just
                            // show the server message.
                            ReLoginUtils.needReLogin(CheckRecordListActivity.this, result.getMessage());
                        } else {
                            Toaster.show(result.getMessage());
                        }
                        // For non-zero codes during load-more, the page increment is undone and
                        // the footer shows the failure state so the user can retry.
                        if (code != 0 && isLoadMore) {
                            pageIndex--;
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        refreshCheckRecord.setRefreshing(false);
                        // On a network failure only a load-more needs its page rolled back; a
                        // refresh just stops the spinner.
                        if(isLoadMore) {
                            pageIndex--;
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                        LogUtils.d("获取客户拜访列表失败");
                    }
        });
    }

    //点击事件
    @Override
    public void onClick(View view) {
        // One fast-click guard covers both the back button and the date filter.
        if(!BtnFastClickUtils.isFastClick()){
            switch (view.getId()){
                case R.id.iv_back_check_record:
                    finish();
                    break;
                case R.id.llt_filter_date_visit_record:
                    // Order matters: position + 1 becomes the dateType sent to the server, and the
                    // last entry must be the custom range.
                    List<String> dates = new ArrayList<>();
                    dates.add("本月");
                    dates.add("近7天");
                    dates.add("近1月");
                    dates.add("近3月");
                    dates.add("近6月");
                    dates.add("近1年");
                    dates.add("自定义");
                    showPopwindow(dates,"筛选日期");
                    break;
            }
        }
    }

    //日期筛选弹窗
    private void showPopwindow(List<String> list, String title) {
        // Guards the empty list, since the item handler treats the last position as the
        // custom-range entry.
        if(list.size() == 0){
            Toaster.showLong("没有筛选条件");
            return;
        }
        //设置contentView
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_pop_filter, null, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Created focusable, so it takes input while shown.
        PopupWindow popupWindow = new PopupWindow(contentView, params.width, params.height, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so outside touches can dismiss the popup, which some
        // platform versions require.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        RecyclerView rvPopFilter = contentView.findViewById(R.id.rv_pop_filter);
        // Tapping the gray backdrop inside the content closes the popup.
        View viewGrayBgPopFilter = contentView.findViewById(R.id.view_gray_bg_pop_filter);
        viewGrayBgPopFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!BtnFastClickUtils.isFastClick()){
                    popupWindow.dismiss();
                }
            }
        });

        PopFilterRvAdapter popFilterRvAdapter = new PopFilterRvAdapter(list);
        rvPopFilter.setLayoutManager(new LinearLayoutManager(this));
        rvPopFilter.setAdapter(popFilterRvAdapter);

        popFilterRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if(!BtnFastClickUtils.isFastClick()){
                    // The custom entry opens the range dialog and leaves the popup open; the
                    // dialog dismisses it only after a valid range.
                    if(position == list.size()-1){
                        showDatePick(popupWindow);
                    }else{
                        tvFilterDate.setText((list.get(position)));
                        isLoadMore = false;
                        pageIndex = 1;
                        // Example: "本月" at position 0 sends dateType 1 and "近1年" at position 5
                        // sends 6; the custom start and end times are cleared so an earlier range
                        // does not linger.
                        paramBean.setDateType(position + 1);
                        paramBean.setStartTime("");
                        paramBean.setEndTime("");
                        getData();
                        popupWindow.dismiss();
                    }
                }
            }
        });
        popupWindow.showAsDropDown(lltFilterDateVisitRecord);
    }

    //日期时间选择器
    private void showDatePick(PopupWindow popupWindow) {
        Calendar calendar = Calendar.getInstance();
        final DoubleDatePickerDialog datePickerDialog = new DoubleDatePickerDialog(this, 0, new DoubleDatePickerDialog.OnDateSetListener() {//OnDateSetListener 这个日期选择对话框的监听
            @Override
            public void onDateSet(DatePicker startPicker, int startYear, int startMonthOfYear, int startDayOfMonth,
                                  DatePicker endPicker, int endYear, int endMonthOfYear, int endDayOfMonth) {
                String startMonthStr,endMonthStr,startDayStr,endDayStr;
                // DatePicker months are zero-based, so index 2 becomes month 3.
                int startMonth = startMonthOfYear + 1;
                int endMonth = endMonthOfYear + 1;
                // Pads to two digits, so month 3 and day 5 become "03" and "05", giving yyyy-MM-dd
                // strings.
                startMonthStr = startMonth < 10 ? "0"+startMonth : ""+startMonth;
                startDayStr = startDayOfMonth < 10 ? "0"+startDayOfMonth : ""+startDayOfMonth;
                endMonthStr = endMonth < 10 ? "0"+endMonth : ""+endMonth;
                endDayStr = endDayOfMonth < 10 ? "0"+endDayOfMonth : ""+endDayOfMonth;
                String startTime = startYear + "-" + startMonthStr + "-"+ startDayStr;
                String endTime = endYear + "-" + endMonthStr + "-"+ endDayStr;
                // The strings are parsed only to compare the two dates; the unparsed strings are
                // what get sent.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                LogUtils.d("startDateStr:"+startTime+",endDateStr"+endTime);
                Date startDate;
                Date endDate;
                try {
                    startDate = df.parse(startTime);
                    endDate = df.parse(endTime);
                    long start = startDate.getTime();
                    long end = endDate.getTime();
                    // Equal dates pass, so a single-day range is allowed.
                    if(start<=end){
                        isLoadMore = false;
                        pageIndex = 1;
                        // dateType 0 goes with explicit start and end times, unlike the preset
                        // entries, which clear them.
                        paramBean.setDateType(0);
                        paramBean.setStartTime(startTime);
                        paramBean.setEndTime(endTime);
                        getData();
                        popupWindow.dismiss();
                        tvFilterDate.setText(startTime+"至"+endTime);
                    }else {
                        // On a reversed range nothing is requested and the filter popup stays
                        // open.
                        ToastUtils.showLong("开始日期不能晚于结束日期");
                    }
                } catch (ParseException e) {
                    LogUtils.d(e.getMessage());
                    e.printStackTrace();
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), true);
        datePickerDialog.show();
    }

    //eventBus订阅
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        // Only the exact "RefreshVisitList" message reloads page one; empty or other strings are
        // ignored.
        if(!TextUtils.isEmpty(msg)){
            if("RefreshVisitList".equals(msg)){
                pageIndex = 1;
                isLoadMore = false;
                getData();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this pair of request and result codes reloads the list from page one; other results
        // leave it untouched.
        if(requestCode == 168 && resultCode == 169){
            pageIndex = 1;
            isLoadMore = false;
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
