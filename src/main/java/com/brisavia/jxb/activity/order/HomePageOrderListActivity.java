/*
 * Shows a paged list of orders loaded from the server, filtered by keyword, order status and a
 * date range. Every filter change, swipe refresh, cancel success or matching EventBus string
 * resets to page 1 and calls getData. getData serialises the shared param and paramBean to JSON
 * and posts it; the response either replaces the list or is appended to it, depending on
 * isLoadMore. Load-more raises pageIndex before the request, and the failure paths lower it again
 * so a retry asks for the same page. Row buttons open edit or detail screens or cancel an order,
 * after caching the row's dealer id in MMKV.
 */
package com.brisavia.jxb.activity.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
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
import com.brisavia.jxb.activity.dealer.ChangeOrderActivity;
import com.brisavia.jxb.activity.dealer.OrderDetail2Activity;
import com.brisavia.jxb.activity.dealer.OrderDetailWaitSubmitActivity;
import com.brisavia.jxb.adapter.OrderListRvAdapter;
import com.brisavia.jxb.adapter.PopFilterRvAdapter;
import com.brisavia.jxb.api.CancelOrderApi;
import com.brisavia.jxb.api.HomeOrderListApi;
import com.brisavia.jxb.bean.CancelOrderParam;
import com.brisavia.jxb.bean.OrderListParam;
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

public class HomePageOrderListActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvFilterOneOrderList;
    private TextView tvFilterTimeOrderList;
    private EditText etSearchOrderList;
    private LinearLayout lltNoDataOrderList;
    private LinearLayout lltFilterOrderList;
    private SwipeRefreshLayout refreshOrderList;
    private RecyclerView rvOrderList;
    /**
     * Status labels shown in the filter popup; each must match, character for character, a label
     * in the popup click handler, where it is mapped to a numeric status code.
     */
    private List<String> fitlerOneNames;
    private List<String> fitlerTimeDates;
    /**
     * Holds paging values that getData rewrites before every request, plus the filter bean below.
     */
    private OrderListParam param;
    /**
     * Filter criteria shared by every request and only partly overwritten by each filter, so they
     * add up: a keyword search keeps the status and dates chosen earlier.
     */
    private OrderListParam.ParamBean paramBean;
    private int pageIndex;//第几页
    private int pageSize;//每页条目数
    /**
     * Compared with the server's totalItems after each page to decide whether another page may
     * exist.
     */
    private int totalCount;//已加载的记录数
    /**
     * Must be set before each getData call: true appends the response and lets a failure roll
     * pageIndex back; false replaces the list with page 1.
     */
    private boolean isLoadMore;
    private OrderListRvAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_order_list);
        // Lets onEvent receive reload strings; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initImmersionBar();
        // initView must run first, because initData configures refreshOrderList and rvOrderList,
        // which are only assigned in initView.
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back_home_order_list).setOnClickListener(this);
        findViewById(R.id.llt_filter_one_home_order_list).setOnClickListener(this);
        findViewById(R.id.llt_filter_time_home_order_list).setOnClickListener(this);
        etSearchOrderList = findViewById(R.id.et_search_home_order_list);
        tvFilterOneOrderList = findViewById(R.id.tv_filter_one_home_order_list);
        tvFilterTimeOrderList = findViewById(R.id.tv_filter_time_home_order_list);
        lltNoDataOrderList = findViewById(R.id.llt_no_data_home_order_list);
        lltFilterOrderList = findViewById(R.id.llt_filter_home_order_list);
        refreshOrderList = findViewById(R.id.refresh_home_order_list);
        rvOrderList = findViewById(R.id.rv_home_order_list);
        // The search key on the soft keyboard applies the trimmed text as keyword and reloads from
        // page 1, keeping the other filters.
        etSearchOrderList.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    KeyboardUtils.hideSoftInput(etSearchOrderList);
                    String keyword = etSearchOrderList.getText().toString().trim();
                    paramBean.setKeyword(keyword);
                    isLoadMore = false;
                    pageIndex = 1;
                    getData();
                }
                // Returns true for every editor action, not only search, so default handling of
                // any action is consumed.
                return true;
            }
        });
    }

    private void initData() {
        fitlerOneNames = new ArrayList<>();
        // List order decides popup row order only; the status code comes from the label text, not
        // the position.
        fitlerOneNames.add("待提交");
        fitlerOneNames.add("待审批");
        fitlerOneNames.add("已审批");
        fitlerOneNames.add("待发货");
        fitlerOneNames.add("部分发货");
        fitlerOneNames.add("完全发货");
        fitlerOneNames.add("已完成");
        fitlerOneNames.add("已退回");
        fitlerOneNames.add("已终止");

        fitlerTimeDates = new ArrayList<>();
        param = new OrderListParam();

        paramBean = new OrderListParam.ParamBean();
        //设置日期为空字符串
        paramBean.setBeginDate("");
        // Dates stay at these values until showDatePick accepts a valid range.
        paramBean.setEndDate("");

        pageIndex = 1;
        // pageSize also serves to detect a short final page when appending results.
        pageSize = 10;

        // Starts with no data; setNewInstance supplies the first page later.
        adapter = new OrderListRvAdapter(null);
        //这是转圈圈的颜色
        refreshOrderList.setColorSchemeColors(Color.rgb(0x2f, 0xdf, 0xbd));
        // Pull-to-refresh drops appended pages and requests page 1 with the current filters.
        refreshOrderList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新数据
                isLoadMore = false;
                pageIndex = 1;
                getData();
            }
        });

        rvOrderList.setLayoutManager(new LinearLayoutManager(this));
        rvOrderList.setAdapter(adapter);

        // Only these three row views trigger onItemChildClick.
        adapter.addChildClickViewIds(R.id.tv_edit_order_list_item, R.id.tv_cancel_order_list_item
                , R.id.tv_watch_order_list_item);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            /**
             * 防止重复点击
             */
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (!BtnFastClickUtils.isFastClick()) {
                    // The adapter holds PageListBean items, so the cast matches what
                    // setNewInstance and addData put in.
                    HomeOrderListApi.Bean.DataBean.PageListBean pageListBean = (HomeOrderListApi.Bean.DataBean.PageListBean) adapter.getItem(position);
                    int status = pageListBean.getStatus();
                    //取出经销商id
                    int dealerId = pageListBean.getDealerId();
                    //缓存经销商id
                    MMKV.defaultMMKV().encode("DEALER_ID", dealerId);
                    switch (view.getId()) {
                        case R.id.tv_edit_order_list_item:
                            startActivity(new Intent(HomePageOrderListActivity.this, ChangeOrderActivity.class)
                                    .putExtra("orderId", pageListBean.getOrderId()));
                            break;
                        case R.id.tv_cancel_order_list_item:
                            cancelOrder(pageListBean.getOrderId());
                            break;
                        case R.id.tv_watch_order_list_item:
                            // Status 0 is the code the filter assigns to "待提交"; such orders open a
                            // separate detail screen, and both screens receive orderId and status.
                            if (status == 0) {
                                startActivity(new Intent(HomePageOrderListActivity.this, OrderDetailWaitSubmitActivity.class)
                                        .putExtra("orderId", pageListBean.getOrderId())
                                        .putExtra("status", status));
                            } else {
                                startActivity(new Intent(HomePageOrderListActivity.this, OrderDetail2Activity.class)
                                        .putExtra("orderId", pageListBean.getOrderId())
                                        .putExtra("status", status));
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        // pageIndex is increased before the request; failLoadMore or onHttpFail decreases it if
        // the page does not arrive.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //加载更多数据
                isLoadMore = true;
                pageIndex++;
                getData();
            }
        });

        // First load: isLoadMore is still false by default and pageIndex is 1, so this fills the
        // list from scratch.
        getData();
    }

    private void getData() {
        // param is updated in place, so the JSON always reflects the latest page and filters.
        param.setPageIndex(pageIndex);
        param.setPageSize(pageSize);
        param.setParam(paramBean);
        Gson gson = new Gson();
        String orderListParam = gson.toJson(param);
        LogUtils.d("OrderListParam:" + orderListParam);

        EasyHttp.post(this)
                .api(new HomeOrderListApi())
                .json(orderListParam)
                .request(new HttpCallbackProxy<HomeOrderListApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(HomeOrderListApi.Bean requestBean) {
                        // Stops the refresh spinner before any early return, so it never stays
                        // spinning after a reply.
                        refreshOrderList.setRefreshing(false);
                        super.onHttpSuccess(requestBean);
                        if (requestBean == null) {
                            failLoadMore();
                            return;
                        }

                        int code = requestBean.getCode();
                        // Any non-zero code undoes a pending page increment before the re-login or
                        // message branches below run.
                        if (code != 0)
                            failLoadMore();
                        if (code == 0) {
                            //取出网络请求数据
                            HomeOrderListApi.Bean.DataBean data = requestBean.getData();
                            if (data == null) {
                                failLoadMore();
                                return;
                            }

                            // totalItems is the server's count across all pages; pageList holds
                            // only this page.
                            int totalItems = data.getTotalItems();
                            List<HomeOrderListApi.Bean.DataBean.PageListBean> pageList = data.getPageList();
                            if (isLoadMore) {
                                //加载更多
                                //累计已加载的记录数
                                totalCount += pageList.size();
                                //往后添加数据
                                adapter.addData(pageList);

                                // A short page means the end was reached; for example pageSize 10
                                // and 4 items returned ends loading.
                                if (pageList.size() < pageSize) {
                                    adapter.getLoadMoreModule().loadMoreEnd(false);
                                } else {
                                    // On a full page, compare the running count: 20 loaded of 25
                                    // allows another page, while 30 of 30 ends loading.
                                    if (totalCount < totalItems) {
                                        //返回数据已满，需要更新状态
                                        adapter.getLoadMoreModule().loadMoreComplete();
                                    } else {
                                        adapter.getLoadMoreModule().loadMoreEnd(false);
                                    }
                                }
                            } else {
                                //正常刷新数据，以下拉刷新的形式重新获取第一页数据
                                //拿到已加载的记录数
                                totalCount = pageList.size();
                                //先判断总数
                                if (totalCount == 0) {
                                    // Hiding refreshOrderList also removes the swipe gesture, so
                                    // only search, filters, events or cancel can reload until
                                    // results return.
                                    lltNoDataOrderList.setVisibility(View.VISIBLE);
                                    refreshOrderList.setVisibility(View.GONE);
                                } else {
                                    lltNoDataOrderList.setVisibility(View.GONE);
                                    refreshOrderList.setVisibility(View.VISIBLE);
                                    //刷新数据
                                    adapter.setNewInstance(pageList);

                                    // For example 10 items on page 1 of 37 total enables
                                    // load-more; 10 of 10 marks the end at once.
                                    if (pageList.size() < totalItems) {
                                        adapter.getLoadMoreModule().setEnableLoadMore(true);
                                    } else {
                                        adapter.getLoadMoreModule().loadMoreEnd(false);
                                    }
                                }
                            }
                        } else if (code == 2) {
                            //需要重新登录
                            ReLoginUtils.needReLogin(HomePageOrderListActivity.this, requestBean.getMessage());
                        } else {
                            Toaster.show(requestBean.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        refreshOrderList.setRefreshing(false);
                        // Same rollback as failLoadMore, for transport failures rather than bad
                        // replies.
                        if(isLoadMore){
                            //本页加载失败，重试时仍请求同一页
                            pageIndex--;
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                        LogUtils.d("获取记录列表失败");
                    }
                });
    }

    /**
     * Only appending requests roll back; for example a failed page 3 sets pageIndex to 2, and the
     * next onLoadMore asks for page 3 again.
     */
    private void failLoadMore() {
        if (isLoadMore) {
            //本页加载失败，重试时仍请求同一页
            pageIndex--;
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void onClick(View view) {
        // Ignores taps that BtnFastClickUtils reports as too quick.
        if (!BtnFastClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.iv_back_home_order_list:
                    finish();
                    break;
                case R.id.llt_filter_one_home_order_list:
                    // The type string must equal the one checked in the popup item handler, or
                    // item taps do nothing.
                    showPopwindow(fitlerOneNames, "订单状态");
                    break;
                case R.id.llt_filter_time_home_order_list:
                    //点击按日期筛选
                    showDatePick();
                    break;
            }
        }
    }

    /**
     * 显示筛选列表popWindow
     */
    private void showPopwindow(List<String> list, String type) {
        // Guards against showing an empty popup.
        if (list.size() == 0) {
            Toaster.showLong("没有筛选条件");
            return;
        }
        //加载布局
        View contentView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_pop_filter, null);
        //新建PopupWindow对象 无透明背景
        PopupWindow popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //弹窗内可点击
        popWindow.setTouchable(true);
        //点击弹窗外区域弹窗会消失
        popWindow.setOutsideTouchable(true);
        // A non-null background drawable is needed for outside-touch dismissal to take effect on
        // older Android versions.
        popWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        //展示数据的rv
        RecyclerView rvFilter = contentView.findViewById(R.id.rv_pop_filter);
        //点击空白区域，使弹窗消失
        contentView.findViewById(R.id.view_gray_bg_pop_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!BtnFastClickUtils.isFastClick()) {
                    popWindow.dismiss();
                }
            }
        });
        // This local adapter shadows the activity's list adapter inside this method; the list
        // adapter is not touched here.
        PopFilterRvAdapter adapter = new PopFilterRvAdapter(list);
        rvFilter.setLayoutManager(new LinearLayoutManager(HomePageOrderListActivity.this));
        rvFilter.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (!BtnFastClickUtils.isFastClick()) {
                    // Other type strings fall through, leaving the popup open and the filters
                    // unchanged.
                    if ("订单状态".equals(type)) {
                        String filterStr = list.get(position);
                        tvFilterOneOrderList.setText(filterStr);
                        // A fresh list on each pick, so one chosen status replaces any earlier one
                        // rather than adding to it.
                        List<Integer> filterStatus = new ArrayList<>();
                        if ("待提交".equals(filterStr)) {
                            // Mapping: 待提交 0, 待审批 1, 已审批 2, 待发货 3, 部分发货 4, 完全发货 5, 已完成 6, 已退回 -1,
                            // 已终止 -2; an unmatched label leaves the list empty.
                            filterStatus.add(0);
                        } else if ("待审批".equals(filterStr)) {
                            filterStatus.add(1);
                        } else if ("已审批".equals(filterStr)) {
                            filterStatus.add(2);
                        } else if ("待发货".equals(filterStr)) {
                            filterStatus.add(3);
                        } else if ("部分发货".equals(filterStr)) {
                            filterStatus.add(4);
                        } else if ("完全发货".equals(filterStr)) {
                            filterStatus.add(5);
                        } else if ("已完成".equals(filterStr)) {
                            filterStatus.add(6);
                        } else if ("已退回".equals(filterStr)) {
                            filterStatus.add(-1);
                        } else if ("已终止".equals(filterStr)) {
                            filterStatus.add(-2);
                        }
                        paramBean.setStatus(filterStatus);
                        isLoadMore = false;
                        pageIndex = 1;
                        getData();
                        // Dismissed after the request is sent; the result arrives through
                        // getData's callbacks.
                        popWindow.dismiss();
                    }
                }
            }
        });

        //以下拉的方式在lltFilterOrderList这个布局下弹出
        popWindow.showAsDropDown(lltFilterOrderList);
    }

    /**
     * Runs on the main thread because it calls getData, which updates views in its callbacks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if (TextUtils.isEmpty(event))
            return;
        // Only these two strings reload page 1; any other string event is ignored.
        if ("deleteOrderSuccess".equals(event) || "OrderDetailSubmitOrderSuccess".equals(event)) {
            isLoadMore = false;
            pageIndex = 1;
            getData();
        }
    }

    private void showDatePick() {
        // The picker opens at today's date for both ends.
        Calendar calendar = Calendar.getInstance();
        DoubleDatePickerDialog doubleDatePickerDialog = new DoubleDatePickerDialog(this,
                0,
                new DoubleDatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear,
                                          int startMonthOfYear, int startDayOfMonth, DatePicker endDatePicker,
                                          int endYear, int endMonthOfYear, int endDayOfMonth) {

                        // DatePicker months are zero-based, so a picked month value 2 becomes 3
                        // and is written as "03".
                        startMonthOfYear += 1;
                        endMonthOfYear += 1;

                        String startMonth = "";
                        String startDay = "";
                        String endMonth = "";
                        String endDay = "";
                        // Pads single digits to two, e.g. day 5 becomes "05"; values from 10 up
                        // are appended to the empty string unchanged, so day 12 gives "12".
                        if (startMonthOfYear < 10) {
                            startMonth = "0" + startMonthOfYear;
                        } else {
                            startMonth += startMonthOfYear;
                        }
                        if (startDayOfMonth < 10) {
                            startDay = "0" + startDayOfMonth;
                        } else {
                            startDay += startDayOfMonth;
                        }

                        if (endMonthOfYear < 10) {
                            endMonth = "0" + endMonthOfYear;
                        } else {
                            endMonth += endMonthOfYear;
                        }
                        if (endDayOfMonth < 10) {
                            endDay = "0" + endDayOfMonth;
                        } else {
                            endDay += endDayOfMonth;
                        }
                        // Builds yyyy-MM-dd strings, the same pattern sdf parses below.
                        String startDate = startYear + "-" + startMonth + "-" + startDay;
                        String endDate = endYear + "-" + endMonth + "-" + endDay;

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        LogUtils.d("startDateStr:" + startDate + ",endDateStr" + endDate);
                        try {
                            Date sDate = sdf.parse(startDate);
                            Date eDate = sdf.parse(endDate);
                            // Equal dates pass, so a single-day range is allowed; a reversed range
                            // only shows a toast and keeps the old filter.
                            if (sDate.getTime() <= eDate.getTime()) {
                                //给开始日期和结束日期的时候，筛选条件的格式：开始日期至(换行)结束日期
                                tvFilterTimeOrderList.setText(startDate + "至\n" + endDate);
                                paramBean.setBeginDate(startDate);
                                paramBean.setEndDate(endDate);
                                isLoadMore = false;
                                pageIndex = 1;
                                getData();
                            } else {
                                ToastUtils.showLong("开始日期不能晚于结束日期");
                            }
                        } catch (ParseException e) {
                            LogUtils.d(e.getMessage());
                            e.printStackTrace();
                        }
                    }

                }, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                true);

        doubleDatePickerDialog.show();
    }

    //取消订单
    private void cancelOrder(String orderId) {
        // The request takes a list of ids; this screen always sends exactly one.
        CancelOrderParam cancelOrderParam = new CancelOrderParam();
        List<String> orderIds = new ArrayList<>();
        orderIds.add(orderId);
        cancelOrderParam.setOrderIds(orderIds);

        Gson gson = new Gson();
        String cancelOrderJson = gson.toJson(cancelOrderParam);
        EasyHttp.post(this)
                .api(new CancelOrderApi())
                .json(cancelOrderJson)
                .request(new HttpCallbackProxy<CancelOrderApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(CancelOrderApi.Bean requestBean) {
                        super.onHttpSuccess(requestBean);
                        // On code 0 the list reloads from page 1 so the cancelled order's new
                        // state shows; the server message is toasted either way.
                        if (requestBean.getCode() == 0) {
                            //取消成功 刷新数据
                            Toaster.showLong(requestBean.getMessage());
                            isLoadMore = false;
                            pageIndex = 1;
                            getData();
                        } else {
                            //取消失败
                            Toaster.showLong(requestBean.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("取消失败");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the finished activity stops receiving events.
        EventBus.getDefault().unregister(this);
    }
}
