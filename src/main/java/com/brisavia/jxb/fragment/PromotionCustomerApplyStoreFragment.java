/*
 * Shows one promotion plan's store applications as four tabbed list pages, with a date filter and
 * a shop-name search that drive both the tab counts and the pages. Plan details arrive through the
 * argument bundle written by newInstance and read in initData, which builds the pages and makes
 * the first count request. Each filter change follows the same sequence: update dateType and the
 * two time fields, post a string event carrying shop name, dateType and times over EventBus, then
 * call getData so the tab labels show fresh counts. The fragment also listens on EventBus for a
 * refresh request and re-counts with the current search text.
 */
package com.brisavia.jxb.fragment;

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
import com.brisavia.jxb.activity.marketingcosts.ActivitySchemeActivity;
import com.brisavia.jxb.adapter.PopFilterRvAdapter;
import com.brisavia.jxb.api.ActivityPlanStorePageApi2;
import com.brisavia.jxb.bean.ActivityPlanStorePageParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.view.DoubleDatePickerDialog;

import java.text.DateFormat;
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
 * Implements View.OnClickListener itself so the plan-detail row and the date filter row share one
 * onClick dispatcher keyed by view id.
 */
public class PromotionCustomerApplyStoreFragment extends BaseFragment implements View.OnClickListener {

   private LinearLayout lltFilterDateCustomerApplyList;
   private TextView tvFilterDateCustomerApplyList,tvPlanName;
   private EditText etShopName;
   private TabLayout tabStoreList;
   private ViewPager2 vpStoreList;

   /**
    * dateType is the active date filter: 0 means a custom range held in startTimeParam and
    * endTimeParam, and 1 to 6 follow the preset rows of the date popup in order.
    */
   private int planId,dateType;
   private int objectId,dealerId;
   private String planCode,paidItemsName,zxyq,planPhoto;
   /**
    * startTime and endTime are the plan's own dates, passed on to the detail screen;
    * startTimeParam and endTimeParam are the chosen custom range as yyyy-MM-dd strings, set to
    * empty strings by any preset and null until a filter is picked.
    */
   private String planName,planTypeName,des,startTime,endTime,startTimeParam,endTimeParam;
   private boolean notAddFragment ;//是否创建fragment

    @Override
    public View _onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        EventBus.getDefault().register(this);
        View mRootView = inflater.inflate(R.layout.fragment_promotion_customer_apply_store, container, false);
        mRootView.findViewById(R.id.llt_watch_plan_detail).setOnClickListener(this);
        lltFilterDateCustomerApplyList = mRootView.findViewById(R.id.llt_filter_date_customer_apply_list_store);
        lltFilterDateCustomerApplyList.setOnClickListener(this);
        tvFilterDateCustomerApplyList = mRootView.findViewById(R.id.tv_filter_date_customer_apply_list_store);
        etShopName = mRootView.findViewById(R.id.et_search_shop_customer_apply_list_store);
        tvPlanName = mRootView.findViewById(R.id.tv_plan_name_customer_apply_list);
        tabStoreList = mRootView.findViewById(R.id.tab_store_list);
        vpStoreList = mRootView.findViewById(R.id.vp_store_list);

        // Pressing the keyboard search action applies the typed shop name with the current date
        // filter; the listener returns true for every action, so no editor action falls through to
        // default handling.
        etShopName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId== EditorInfo.IME_ACTION_SEARCH){
                    //关闭软件键盘
                    KeyboardUtils.hideSoftInput(etShopName);
                    //获取搜索框输入的内容
                    String shopName = etShopName.getText().toString().trim();
                    //发送通知,刷新fragment数据
                    EventBus.getDefault().post("searchShopName="+shopName+",dateType="+dateType+",startTime="+
                            startTimeParam+",endTime="+endTimeParam);
                    //加载数据
                    getData(shopName);
                }
                return true;
            }
        });
        return mRootView;
    }

    /**
     * Packs every plan field into the argument bundle under the same keys initData reads back, so
     * the values survive the system recreating the fragment; it must be built this way because
     * initData reads the arguments without a null check.
     */
    public static PromotionCustomerApplyStoreFragment newInstance(int planId,int objectId,String planName,String planTypeName,
                                                                  String des,String startTime,String endTime,String paidItemsName,String zxyq,String planCode,String planPhoto) {

        PromotionCustomerApplyStoreFragment fragment = new PromotionCustomerApplyStoreFragment();
        Bundle args = new Bundle();
        args.putInt("planId", planId);
        args.putInt("objectId", objectId);
        args.putString("planName", planName);
        args.putString("planTypeName", planTypeName);
        args.putString("des", des);
        args.putString("startTime", startTime);
        args.putString("endTime", endTime);
        args.putString("paidItemsName", paidItemsName);
        args.putString("zxyq", zxyq);
        args.putString("planCode", planCode);
        args.putString("planPhoto", planPhoto);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        planId = args.getInt("planId",0);
        objectId = args.getInt("objectId",0);
        planCode = args.getString("planCode");
        planName = args.getString("planName");
        planTypeName = args.getString("planTypeName");
        des = args.getString("des");
        startTime = args.getString("startTime");
        endTime = args.getString("endTime");
        paidItemsName = args.getString("paidItemsName");
        zxyq = args.getString("zxyq");
        planPhoto = args.getString("planPhoto");

        tvPlanName.setText(planName);
        //默认"今日"筛选条件
        dateType = 1;
        tvFilterDateCustomerApplyList.setText("今日");


        // Each page is a list fragment built with the same plan and filter values but a different
        // first argument (0, 3, 6, 5), in the order of the four tabs whose labels getData fills
        // in; startTimeParam and endTimeParam are still null at this point.
        List<BaseFragment> list = new ArrayList<>();
        //生成筛选维度fragment
        list.add(PromotionCustomerApplyListStoreFragment.newInstance(0,planId,dealerId,objectId,planName,planTypeName,des,startTimeParam,endTimeParam,planCode,paidItemsName,zxyq,dateType));
        list.add(PromotionCustomerApplyListStoreFragment.newInstance(3,planId,dealerId,objectId,planName,planTypeName,des,startTimeParam,endTimeParam,planCode,paidItemsName,zxyq,dateType));
        list.add(PromotionCustomerApplyListStoreFragment.newInstance(6,planId,dealerId,objectId,planName,planTypeName,des,startTimeParam,endTimeParam,planCode,paidItemsName,zxyq,dateType));
        list.add(PromotionCustomerApplyListStoreFragment.newInstance(5,planId,dealerId,objectId,planName,planTypeName,des,startTimeParam,endTimeParam,planCode,paidItemsName,zxyq,dateType));

        VpAdapter vpAdapter = new VpAdapter(this,list);

        // A limit of size minus one, here 3, keeps all four pages alive off screen, so each stays
        // created while another tab is shown.
        vpStoreList.setOffscreenPageLimit(list.size()-1);
        vpStoreList.setAdapter(vpAdapter);
        // Tabs and pages are linked by hand in both directions: a tab tap moves the pager, and a
        // swipe selects the matching tab.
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
        vpStoreList.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback(){

            @Override
            public void onPageSelected(int position) {
                tabStoreList.selectTab(tabStoreList.getTabAt(position));
            }
        });

        // First count request uses an empty shop name and the default first preset.
        getData("");

    }

    /**
     * Requests the store page with pageIndex 1, pageSize 1 and state 0 only for the summary counts
     * in the response, which become the four tab labels; no list rows are used here. The current
     * dateType and custom range go along with the shop name.
     */
    private void getData(String searchShopName) {

        ActivityPlanStorePageParam param = new ActivityPlanStorePageParam();
        ActivityPlanStorePageParam.ParamBean paramBean = new ActivityPlanStorePageParam.ParamBean();
        paramBean.setPlanId(planId);
        paramBean.setDealerId(dealerId);
        paramBean.setState(0);
        paramBean.setObjectName(searchShopName);
        paramBean.setDateType(dateType);
        paramBean.setStartTime(startTimeParam);
        paramBean.setEndTime(endTimeParam);

        param.setPageIndex(1);
        param.setPageSize(1);
        param.setParam(paramBean);
        String jsonParam = new Gson().toJson(param);
        EasyHttp.post(this).api(new ActivityPlanStorePageApi2("promotion"))
                .json(jsonParam)
                .request(new HttpCallbackProxy<ActivityPlanStorePageApi2.Bean>(this) {

                    @Override
                    public void onHttpSuccess(ActivityPlanStorePageApi2.Bean result) {
                        super.onHttpSuccess(result);
                        // A null result leaves the labels unchanged, and a nonzero code shows the
                        // server message instead of updating them.
                        if (null == result) return;
                        if (result.getCode() == 0 ){

                            ActivityPlanStorePageApi2.Bean.DataBean data = result.getData();
                            if (null != data){
                                int whole = data.getWhole();
                                data.getQualified();
                                data.getUnqualified();
                                String notreported = data.getNotreported();
                                data.getNotevaluated();

                                // Each label is a title, a line break and a count, so a whole
                                // count of 12 shows 全部 above 12. No tabs are added in code, so the
                                // layout must hold at least four for these lookups to succeed.
                                tabStoreList.getTabAt(0).setText("全部\n"+whole);
                                tabStoreList.getTabAt(1).setText("未上报\n"+notreported);
                                tabStoreList.getTabAt(2).setText("已暂存\n"+data.getZc());
                                tabStoreList.getTabAt(3).setText("已上报\n"+data.getReported());
                            }

                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // Failures are only logged; the tab labels keep their previous counts.
                        LogUtils.d("获取客户申请列表(门店)Activity失败");
                    }
                });

    }


    /**
     * Runs on the main thread because it reads the search box; only the refreshCustomerApplyList
     * event does anything, and it re-counts with the current search text and date filter without
     * posting the filter string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {


        if ("refreshCustomerApplyList".equals(event)){
            notAddFragment = true;
            //获取搜索框输入的内容
            String shopName = etShopName.getText().toString().trim();
            //加载数据
            getData(shopName);
        }
    }
    @Override
    public void onClick(View v) {

        // Taps that BtnFastClickUtils reports as too fast are ignored.
        if(!BtnFastClickUtils.isFastClick()){
            switch (v.getId()) {

                case R.id.llt_watch_plan_detail :
                    // Opens the plan detail screen with the plan fields read from the arguments.
                    startActivity(new Intent(getActivity(), ActivitySchemeActivity.class)
                            .putExtra("planName", planName)
                            .putExtra("planTypeName", planTypeName)
                            .putExtra("des", des)
                            .putExtra("startTime", startTime)
                            .putExtra("endTime", endTime)
                            .putExtra("planPhoto", planPhoto)
                    );
                    break;

                case R.id.llt_filter_date_customer_apply_list_store :
                    // The order of these rows sets the filter code: positions 0 to 5 become
                    // dateType 1 to 6 in showPopwindow, and the last row, position 6, opens the
                    // custom range picker instead.
                    List<String> dataDate = new ArrayList<>();
                    dataDate.add("今日");
                    dataDate.add("近7天");
                    dataDate.add("本月");
                    dataDate.add("近3月");
                    dataDate.add("近6月");
                    dataDate.add("近1年");
                    dataDate.add("自定义");
                    showPopwindow(dataDate,"筛选日期");
                    break;
            }
        }

    }


    /**
     * Shows the given options as a drop-down under the date filter row; a preset applies at once,
     * while the last option hands the still-open popup to showDatePick. An empty list shows a
     * toast and no popup.
     */
    private void showPopwindow(List<String> list,String typeFilter) {

        if (list.size() == 0) {
            Toaster.showLong("没有筛选条件");
            return;
        }
        // 一个自定义的布局，作为显示的内容
        View view = ((LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_pop_filter, null);

        // A focusable popup takes touches and the back key; with outside touches enabled and a
        // background drawable set, tapping outside dismisses it.
        final PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        RecyclerView rvFilter = view.findViewById(R.id.rv_pop_filter);
        View fiterNoBgView = view.findViewById(R.id.view_gray_bg_pop_filter);
        // The gray backdrop inside the layout also dismisses the popup, guarded against fast
        // repeat taps.
        fiterNoBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!BtnFastClickUtils.isFastClick()){
                    popupWindow.dismiss();
                }
            }
        });
        PopFilterRvAdapter dataAdapter = new PopFilterRvAdapter(list);
        rvFilter.setLayoutManager(new LinearLayoutManager(getContext()));
        rvFilter.setAdapter(dataAdapter);
        //item 点击事件
        dataAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                if (!BtnFastClickUtils.isFastClick())  {

                    // The last position is always the custom option, whatever the list holds.
                    if (position == list.size()-1) {
                        //点击最后一项为选择时间段
                        showDatePick(popupWindow);
                    } else {
                        // Tapping 近7天 at position 1, for example, gives dateType 2 and clears the
                        // custom range to empty strings before posting and re-counting.
                        dateType = position+1;
                        startTimeParam = "";
                        endTimeParam = "";
                        //将选中item的值赋值给按钮

                        tvFilterDateCustomerApplyList.setText(list.get(position));
                        //获取搜索框输入的内容
                        String shopName = etShopName.getText().toString().trim();
                        //发送通知,刷新fragment数据
                        EventBus.getDefault().post("searchShopName="+shopName+",dateType="+dateType+",startTime="+
                                startTimeParam+",endTime="+endTimeParam);
                        //加载数据
                        getData(shopName);
                        // Dismissed only after a preset is applied; the custom path leaves it open
                        // until a valid range is chosen.
                        popupWindow.dismiss();

                    }

                }

            }
        });

        //将window视图显示在日期筛选控件的正下方
        popupWindow.showAsDropDown(lltFilterDateCustomerApplyList);

    }
    /**
     * Opens a two-date picker set to today; a valid range sets dateType 0, keeps both dates as
     * yyyy-MM-dd strings, updates the label, posts the filter string, re-counts, and closes the
     * popup passed in.
     */
    private void showDatePick(PopupWindow popupWindow) {

        //弹出日期选择框，选择日期
        Calendar calendar = Calendar.getInstance();
        DoubleDatePickerDialog datePickerDialog = new DoubleDatePickerDialog(getContext(), 0, new DoubleDatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth, DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth) {
                String start_y,start_m,start_d,end_y,end_m,end_d;
                // DatePicker months are zero-based, so one is added before padding to two digits;
                // month index 2 and day 5 become 03 and 05.
                if (startMonthOfYear+1 <10){

                    start_y= startYear+"";
                    start_m = "0"+(startMonthOfYear+1);
                } else {
                    start_y= startYear+"";
                    start_m = (startMonthOfYear+1)+"";
                }
                if (startDayOfMonth < 10){
                    start_d = "0"+startDayOfMonth;
                } else {
                    start_d = startDayOfMonth+"";
                }

                if (endMonthOfYear+1 <10){

                    end_y= endYear+"";
                    end_m = "0"+(endMonthOfYear+1);
                } else {
                    end_y= endYear+"";
                    end_m = (endMonthOfYear+1)+"";
                }
                if (endDayOfMonth < 10){
                    end_d = "0"+endDayOfMonth;
                } else {
                    end_d = endDayOfMonth+"";
                }


                String startDateStr = start_y+"-"+start_m+"-"+start_d;
                String endDateStr = end_y+"-"+end_m+"-"+end_d;

                // The strings are parsed back to Date only to compare start with end; the strings
                // themselves are what the filter keeps.
                DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
                LogUtils.d("startDateStr:"+startDateStr+",endDateStr"+endDateStr);
                try {
                    Date startDate = fmt.parse(startDateStr);
                    Date endDate = fmt.parse(endDateStr);

                    // Equal dates pass, giving a one-day range; a start after the end shows a
                    // toast and leaves the filter, label and popup unchanged.
                    if (startDate.getTime() > endDate.getTime()){
                        ToastUtils.showLong("开始日期不能晚于结束日期");
                    } else {
                        dateType = 0;
                        startTimeParam = startDateStr;
                        endTimeParam = endDateStr;
                        //获取搜索框输入的内容
                        String shopName = etShopName.getText().toString().trim();
                        //发送通知,刷新fragment数据
                        EventBus.getDefault().post("searchShopName="+shopName+",dateType="+dateType+",startTime="+
                                startTimeParam+",endTime="+endTimeParam);
                        //加载数据
                        getData(shopName);
                        popupWindow.dismiss();

                        //将选中的日期段赋值给按钮
                        tvFilterDateCustomerApplyList.setText(startDateStr+"至"+endDateStr);
                    }

                } catch (ParseException e) {
                    // A parse failure is only logged, and the filter stays as it was.
                    LogUtils.d(e.getMessage());
                    e.printStackTrace();
                }

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), true);

        datePickerDialog.show();
    }
    /**
     * Serves the prebuilt page fragments by position rather than creating new ones, so the pages
     * shown are the instances initData built with their arguments.
     */
    class VpAdapter extends FragmentStateAdapter {
        private List<BaseFragment> list;

        public VpAdapter(@NonNull Fragment fragment,List<BaseFragment> list) {
            super(fragment);
            this.list = list;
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in _onCreateView so no events reach this fragment after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
