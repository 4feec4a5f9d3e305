/*
 * Shows the store applications of one promotion plan as four ViewPager2 pages under a TabLayout,
 * with a shop-name search box and a date filter above them. Plan details arrive as Intent extras.
 * The filter state (dateType, startTimeParam, endTimeParam) lives in fields shared by the search
 * handler, the popup list and the date dialog. Each filter change does two things in turn: it
 * posts a "searchShopName=...,dateType=...,startTime=...,endTime=..." string on the default
 * EventBus, then calls getData, which fetches per-status counts and writes them into the tab
 * titles. A "refreshCustomerApplyList" event reloads those counts with the current search text.
 */
package com.brisavia.jxb.activity.promotion;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.BaseFragment;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.activity.marketingcosts.ActivitySchemeActivity;
import com.brisavia.jxb.adapter.PopFilterRvAdapter;
import com.brisavia.jxb.api.ActivityPlanStorePageApi;
import com.brisavia.jxb.bean.ActivityPlanStorePageParam;
import com.brisavia.jxb.fragment.PromotionCustomerApplyListStoreFragment;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.brisavia.jxb.view.DoubleDatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 客户申请列表(门店)界面
 */
public class PromotionCustomerApplyListStoreActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvPlanName,tvFilterDateCustomerApplyList;
    private TabLayout tabStoreList;
    private EditText etShopName;
    private ViewPager2 vpStoreList;
    private LinearLayout lltFilterDateCustomerApplyList;
    /**
     * dateType 1 to 6 is the position of a preset in the date popup plus one, and 0 means the
     * custom range held in startTimeParam and endTimeParam.
     */
    private int planId,dealerId,objectId,dateType;
    /**
     * startTime and endTime are the plan's own dates, passed on to the plan detail screen.
     * startTimeParam and endTimeParam are the filter range in yyyy-MM-dd form, set to empty
     * strings when a preset is chosen.
     */
    private String planName,planTypeName,des, startTime, endTime,paidItemsName,zxyq,planCode,planPhoto,startTimeParam,endTimeParam;
    private boolean notAddFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_customer_apply_list_store);
        // Registered here and unregistered in onDestroy, so String events reach onEvent only while
        // the activity exists.
        EventBus.getDefault().register(this);
        initImmersionBar();
        // initView must run before initData, because initData writes into the plan name view and
        // the filter label looked up here.
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back_customer_apply_list).setOnClickListener(this);
        findViewById(R.id.llt_watch_plan_detail).setOnClickListener(this);
        etShopName = findViewById(R.id.et_search_shop_customer_apply_list_store);
        tvPlanName = findViewById(R.id.tv_plan_name_customer_apply_list);
        tabStoreList = findViewById(R.id.tab_store_list);
        vpStoreList = findViewById(R.id.vp_store_list);
        lltFilterDateCustomerApplyList = findViewById(R.id.llt_filter_date_customer_apply_list_store);
        lltFilterDateCustomerApplyList.setOnClickListener(this);
        tvFilterDateCustomerApplyList = findViewById(R.id.tv_filter_date_customer_apply_list_store);

        // The search runs only for the keyboard's search action, but the listener returns true for
        // every action, so the editor treats other actions as handled too.
        etShopName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    KeyboardUtils.hideSoftInput(etShopName);
                    String shopName = etShopName.getText().toString().trim();
                    // The current date filter travels with the shop name, so a subscriber parsing
                    // this string gets the whole query. This activity's own onEvent ignores it,
                    // because it acts only on the refresh string.
                    EventBus.getDefault().post("searchShopName="+shopName+",dateType="+dateType+",startTime="+startTimeParam+",endTime="+endTimeParam);
                    getData(shopName);
                }
                return true;
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        dealerId = intent.getIntExtra("dealerId", 0);
        planId = intent.getIntExtra("planId", 0);
        objectId = intent.getIntExtra("objectId",0);
        planCode = intent.getStringExtra("planCode");
        planName = intent.getStringExtra("planName");
        planTypeName = intent.getStringExtra("planTypeName");
        des = intent.getStringExtra("des");
        startTime = intent.getStringExtra("startTime");
        endTime = intent.getStringExtra("endTime");
        paidItemsName = intent.getStringExtra("paidItemsName");
        zxyq = intent.getStringExtra("zxyq");
        planPhoto = intent.getStringExtra("planPhoto");
        tvPlanName.setText(planName);
        // Starts on the first preset, 今日, which is dateType 1 because presets use position plus
        // one. The range fields stay null until a filter is picked, and those nulls go into the
        // fragments below.
        dateType = 1;
        tvFilterDateCustomerApplyList.setText("今日");
        // One page per tab. The first argument is each page's status (0, 3, 6, 5). Page i sits
        // under tab i, whose title getData sets to "全部", "未上报", "已暂存" and "已上报" in that order.
        List<BaseFragment> list = new ArrayList<>();
        list.add(PromotionCustomerApplyListStoreFragment.newInstance(0, planId, dealerId, objectId,planName,planTypeName,des, startTimeParam, endTimeParam, planCode, paidItemsName, zxyq,dateType));
        list.add(PromotionCustomerApplyListStoreFragment.newInstance(3, planId, dealerId, objectId,planName,planTypeName,des, startTimeParam, endTimeParam, planCode, paidItemsName, zxyq,dateType));
        list.add(PromotionCustomerApplyListStoreFragment.newInstance(6, planId, dealerId, objectId,planName,planTypeName,des, startTimeParam, endTimeParam, planCode, paidItemsName, zxyq,dateType));
        list.add(PromotionCustomerApplyListStoreFragment.newInstance(5, planId, dealerId, objectId,planName,planTypeName,des, startTimeParam, endTimeParam, planCode, paidItemsName, zxyq,dateType));

        VpAdapter vpAdapter = new VpAdapter(this, list);
        // A limit of size minus one, here 3, keeps all four pages created beside the visible one,
        // so switching tabs does not rebuild them.
        vpStoreList.setOffscreenPageLimit(list.size() - 1);
        vpStoreList.setAdapter(vpAdapter);

        //page切换的回调
        vpStoreList.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                tabStoreList.selectTab(tabStoreList.getTabAt(position));
                // Clearing before adding keeps exactly one tab listener however many page changes
                // occur. The listener exists only after the first page-selected callback.
                tabStoreList.clearOnTabSelectedListeners();
                tabStoreList.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        int position = tab.getPosition();
                        vpStoreList.setCurrentItem(position);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
            }
        });
        // Loads the tab counts once, with no shop name and the default 今日 filter.
        getData("");
    }

    /**
     * Fetches only the counts behind the tab titles, so page index 1 and size 1 are sent. State is
     * fixed at 0, and the date filter comes from the shared fields, so callers pass just the shop
     * name.
     */
    private void getData(String shopName) {
        ActivityPlanStorePageParam activityPlanStorePageParam = new ActivityPlanStorePageParam();
        ActivityPlanStorePageParam.ParamBean paramBean = new ActivityPlanStorePageParam.ParamBean();
        paramBean.setPlanId(planId);
        paramBean.setDealerId(dealerId);
        paramBean.setState(0);
        paramBean.setShopName(shopName);
        paramBean.setDateType(dateType);
        // For a preset these are empty strings, or null before any filter is picked; Gson leaves
        // null fields out of the JSON by default.
        paramBean.setStartTime(startTimeParam);
        paramBean.setEndTime(endTimeParam);
        activityPlanStorePageParam.setPageIndex(1);
        activityPlanStorePageParam.setPageSize(1);
        activityPlanStorePageParam.setParam(paramBean);
        String param = new Gson().toJson(activityPlanStorePageParam);
        EasyHttp.post(this)
                .api(new ActivityPlanStorePageApi("promotion"))
                .json(param)
                .request(new HttpCallbackProxy<ActivityPlanStorePageApi.Bean>(this) {
                    @Override
                    public void onHttpSuccess(ActivityPlanStorePageApi.Bean result) {
                        super.onHttpSuccess(result);
                        // A null result leaves the tab titles as they were.
                        if (result == null) {
                            return;
                        }
                        if (result.getCode() == 0) {
                            ActivityPlanStorePageApi.Bean.DataBean dataBean = result.getData();
                            if (dataBean != null) {
                                int whole = dataBean.getWhole();
                                dataBean.getQualified();
                                dataBean.getUnqualified();
                                String notreported = dataBean.getNotreported();
                                dataBean.getNotevaluated();
                                // Each title is a label, a line break and a count, such as
                                // "全部\n12". getTabAt returns null if the layout holds fewer than
                                // four tabs.
                                tabStoreList.getTabAt(0).setText("全部\n" + whole);
                                tabStoreList.getTabAt(1).setText("未上报\n" + notreported);
                                tabStoreList.getTabAt(2).setText("已暂存\n" + dataBean.getZc());
                                tabStoreList.getTabAt(3).setText("已上报\n" + dataBean.getReported());
                            }
                        } else if (result.getCode() == 2) {
                            ReLoginUtils.needReLogin(PromotionCustomerApplyListStoreActivity.this, result.getMessage());
                        } else {
                            Toaster.show(result.getMessage());
                        }

                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // A failed request only logs, so the previous counts stay in the tabs.
                        LogUtils.d("获取客户申请列表(门店)Activity失败");
                    }
                });
    }

    /**
     * Hands out the fragments built in initData by position instead of creating new ones, so the
     * page count equals the size of that list.
     */
    class VpAdapter extends FragmentStateAdapter {
        private List<BaseFragment> list;

        public VpAdapter(@NonNull FragmentActivity fragmentActivity, List<BaseFragment> baseFragmentList) {
            super(fragmentActivity);
            this.list = baseFragmentList;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return list.get(position);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
    /**
     * Runs on the main thread because it touches views. Only the exact string
     * "refreshCustomerApplyList" acts; other posted strings fall through the switch, including the
     * filter strings this activity posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String s) {
        switch (s) {
            case "refreshCustomerApplyList":
                notAddFragment = true;
                //刷新tab上的数量
                getData(etShopName.getText().toString().trim());
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks for which BtnFastClickUtils.isFastClick reports true are dropped.
        if(!BtnFastClickUtils.isFastClick()){
            switch (v.getId()) {
                case R.id.iv_back_customer_apply_list:
                    finish();
                    break;
                case R.id.llt_watch_plan_detail:
                    // The plan detail screen gets the plan's own start and end time, not the
                    // filter range.
                    startActivity(new Intent(this, ActivitySchemeActivity.class)
                            .putExtra("planName", planName)
                            .putExtra("planTypeName", planTypeName)
                            .putExtra("des", des)
                            .putExtra("startTime", startTime)
                            .putExtra("endTime", endTime)
                            .putExtra("planPhoto",planPhoto)
                    );
                    break;
                case R.id.llt_filter_date_customer_apply_list_store:
                    // Order matters here. Position plus one becomes dateType for the six presets,
                    // and the last entry opens the custom range dialog.
                    List<String>  list = new ArrayList<>();
                    list.add("今日");
                    list.add("近7天");
                    list.add("本月");
                    list.add("近3月");
                    list.add("近6月");
                    list.add("近1年");
                    list.add("自定义");
                    showPopwindow(list,"筛选日期");
                    break;
            }
        }

    }

    private void showPopwindow(List<String> list,String title) {
        // An empty list shows a toast and opens nothing.
        if(list.size() == 0){
            Toaster.showLong("没有筛选条件");
            return;
        }
        final View contentView = ((LayoutInflater) this.getSystemService( Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_pop_filter, null);
        // Passing true as focusable lets the popup take focus and the back key.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);//点击外部区域可以收起pop
        Bitmap bmp = null;
        // A background drawable is set together with outside-touchable, so taps outside the popup
        // can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), bmp));
        //选择列表
        RecyclerView rvPopFilter = contentView.findViewById(R.id.rv_pop_filter);
        // The grey area of the popup layout also dismisses it on tap.
        View view = contentView.findViewById(R.id.view_gray_bg_pop_filter);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!BtnFastClickUtils.isFastClick()){
                    popupWindow.dismiss();
                }
            }
        });
        PopFilterRvAdapter popFilterRvAdapter = new PopFilterRvAdapter(list);
        rvPopFilter.setLayoutManager(new LinearLayoutManager(this));
        rvPopFilter.setAdapter(popFilterRvAdapter);
        //设置item的点击事件
        popFilterRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if(!BtnFastClickUtils.isFastClick()){
                    // The custom item leaves the popup open until a valid range is chosen in the
                    // date dialog, which then sets dateType 0.
                    if(position == list.size() - 1){
                        showDatePick(popupWindow);
                    } else {
                        // For example, tapping 本月 at position 2 gives dateType 3. The range fields
                        // are cleared because presets carry no dates.
                        dateType = position + 1;
                        startTimeParam = "";
                        endTimeParam = "";
                        tvFilterDateCustomerApplyList.setText(list.get(position));
                        String shopName = etShopName.getText().toString().trim();
                        EventBus.getDefault().post("searchShopName="+shopName+",dateType="+dateType+",startTime="+startTimeParam+",endTime="+endTimeParam);
                        getData(shopName);
                        popupWindow.dismiss();
                    }
                }

            }
        });
        // The popup is anchored below the filter row that opened it.
        popupWindow.showAsDropDown(lltFilterDateCustomerApplyList);
    }

    /**
     * Opens a start-and-end date dialog preset to today. The chosen range applies only when the
     * start is not after the end, and then dateType becomes 0.
     */
    private void showDatePick(PopupWindow popupWindow) {
        final Calendar c = Calendar.getInstance();
        DoubleDatePickerDialog ddpd = new DoubleDatePickerDialog(this, 0, new DoubleDatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth, DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth) {
                String startMonthStr = "";
                String startDayStr = "";
                String endMonthStr = "";
                String endDayStr = "";
                // Picker months are zero-based, so one is added before padding. Month index 2 with
                // day 5 becomes "03" and "05".
                if (startMonthOfYear + 1 < 10) {
                    startMonthStr = "0" + (startMonthOfYear + 1);
                } else {
                    startMonthStr = "" + (startMonthOfYear + 1);
                }
                if (startDayOfMonth < 10) {
                    startDayStr = "0" + (startDayOfMonth);
                } else {
                    startDayStr = "" + startDayOfMonth;
                }
                if (endMonthOfYear + 1 < 10) {
                    endMonthStr = "0" + (endMonthOfYear + 1);
                } else{
                    endMonthStr = "" + (endMonthOfYear + 1);
                }
                if (endDayOfMonth < 10) {
                    endDayStr = "0" + (endDayOfMonth);
                } else {
                    endDayStr = "" + endDayOfMonth;
                }
                // Zero padding gives the fixed yyyy-MM-dd shape that the parser below reads and
                // that is sent as the range.
                String startDateStr = startYear + "-" + startMonthStr + "-" + startDayStr;
                String endDateStr = endYear + "-" + endMonthStr + "-" + endDayStr;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                LogUtils.d("startDateStr:" + startDateStr + ",endDateStr" + endDateStr);
                try {
                    Date startDate = sdf.parse(startDateStr);
                    Date endDate = sdf.parse(endDateStr);
                    // The comparison uses <=, so a one-day range, with start equal to end, is
                    // accepted.
                    if (startDate.getTime() <= endDate.getTime()) {
                        dateType = 0;
                        startTimeParam = startDateStr;
                        endTimeParam = endDateStr;
                        String shopName = etShopName.getText().toString().trim();
                        EventBus.getDefault().post("searchShopName="+shopName+",dateType="+dateType+",startTime="+startTimeParam+",endTime="+endTimeParam);
                        getData(shopName);
                        // The popup closes only on a valid range. On an invalid one, the toast
                        // shows and the popup stays open for another try.
                        popupWindow.dismiss();
                        tvFilterDateCustomerApplyList.setText(startDateStr + "至" + endDateStr);
                    } else {
                        ToastUtils.showLong("开始日期不能晚于结束日期");
                    }
                } catch (ParseException e) {
                    LogUtils.d(e.getMessage());
                    e.printStackTrace();
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), true);
        ddpd.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
