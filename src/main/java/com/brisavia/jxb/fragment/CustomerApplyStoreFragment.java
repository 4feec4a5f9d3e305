/*
 * Shows a marketing plan's customer applications grouped by store. Five
 * CustomerApplyListStoreFragment pages, with status index 0 to 4, sit in a ViewPager2 that is kept
 * in step with a TabLayout, and each tab's label carries a count from one summary request.
 * initData fills views found in _onCreateView, builds the pages and makes the first count request
 * with an empty shop name. A keyboard search, or a "refreshCustomerApplyList" string on the
 * EventBus, reruns the count request with the current search text. The bus registration made in
 * _onCreateView is dropped in onDestroy.
 */
package com.brisavia.jxb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.BaseFragment;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.marketingcosts.ActivitySchemeActivity;
import com.brisavia.jxb.api.ActivityPlanStorePageApi2;
import com.brisavia.jxb.bean.ActivityPlanStorePageParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 按门店显示客户申请列表
 */
public class CustomerApplyStoreFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Plan and dealer identifiers used by the count request and forwarded to every page. dealerId
     * is read under the key "dealerId", which newInstance does not put, so a fragment built
     * through newInstance keeps the default 0.
     */
    private int dealerId,planId,objectId;
    /**
     * Plan text values passed unchanged to each page. Five of them also go to the plan detail
     * screen opened from onClick.
     */
    private String planCode,planName,planTypeName,des,startTime,endTime,paidItemsName,zxyq;
    private EditText etShopName;
    private TextView tvPlanName;
    private TabLayout tabStoreList;
    private ViewPager2 vpStoreList;
    private boolean notAddFragment;

    public CustomerApplyStoreFragment() {
    }

    @Override
    public View _onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered when the view is created and unregistered in onDestroy, so String events
        // reach onEvent between those two points.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_customer_apply_store, container, false);

        view.findViewById(R.id.llt_watch_plan_detail).setOnClickListener(this);

        etShopName = view.findViewById(R.id.et_search_shop_customer_apply_list_store);
        tvPlanName = view.findViewById(R.id.tv_plan_name_customer_apply_list);
        tabStoreList = view.findViewById(R.id.tab_store_list);
        vpStoreList = view.findViewById(R.id.vp_store_list);

        //若隐藏软键盘，检索后就调用接口
        etShopName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action starts a query, but true is returned for every action, so
                // the editor treats all of them as handled.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(etShopName);
                    String searchShopName = etShopName.getText().toString().trim();
                    // The trimmed text is broadcast as a "searchShopName=" string for other
                    // subscribers. This fragment's own onEvent ignores it, because it matches only
                    // "refreshCustomerApplyList".
                    EventBus.getDefault().post("searchShopName=" + searchShopName);
                    // The tab counts are fetched again with the same name, so the labels describe
                    // the filtered search rather than all stores.
                    getData(searchShopName);
                }
                return true;
            }
        });

        return view;
    }

    /**
     * Packs the plan values into the arguments, which survive fragment re-creation and are read
     * back in initData. No dealerId is stored here.
     */
    public static CustomerApplyStoreFragment newInstance(int planId, int objectId, String planName, String planTypeName, String des, String startTime, String endTime, String paidItemsName, String zxyq, String planCode) {
        CustomerApplyStoreFragment fragment = new CustomerApplyStoreFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("planId", planId);
        bundle.putInt("objectId", objectId);
        bundle.putString("planName", planName);
        bundle.putString("planTypeName", planTypeName);
        bundle.putString("des", des);
        bundle.putString("startTime", startTime);
        bundle.putString("endTime", endTime);
        bundle.putString("paidItemsName", paidItemsName);
        bundle.putString("zxyq", zxyq);
        bundle.putString("planCode", planCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        // Relies on arguments having been set, as newInstance does. Without them, the first getInt
        // call would fail on a null bundle.
        Bundle bundle = getArguments();
        dealerId = bundle.getInt("dealerId", 0);
        planId = bundle.getInt("planId", 0);
        objectId = bundle.getInt("objectId", 0);
        planCode = bundle.getString("planCode");
        planName = bundle.getString("planName");
        planTypeName = bundle.getString("planTypeName");
        des = bundle.getString("des");
        startTime = bundle.getString("startTime");
        endTime = bundle.getString("endTime");
        paidItemsName = bundle.getString("paidItemsName");
        zxyq = bundle.getString("zxyq");

        tvPlanName.setText(planName);

        // Pages are built in tab order. The first argument, 0 to 4, matches tab index 0 (全部)
        // through 4 (未评价), which is the same order getData uses to label the tabs.
        List<BaseFragment> list = new ArrayList<>();
        list.add(CustomerApplyListStoreFragment.newInstance(0, planId, dealerId, objectId, planName, planTypeName, des, startTime, endTime, planCode, paidItemsName, zxyq));
        list.add(CustomerApplyListStoreFragment.newInstance(1, planId, dealerId, objectId, planName, planTypeName, des, startTime, endTime, planCode, paidItemsName, zxyq));
        list.add(CustomerApplyListStoreFragment.newInstance(2, planId, dealerId, objectId, planName, planTypeName, des, startTime, endTime, planCode, paidItemsName, zxyq));
        list.add(CustomerApplyListStoreFragment.newInstance(3, planId, dealerId, objectId, planName, planTypeName, des, startTime, endTime, planCode, paidItemsName, zxyq));
        list.add(CustomerApplyListStoreFragment.newInstance(4, planId, dealerId, objectId, planName, planTypeName, des, startTime, endTime, planCode, paidItemsName, zxyq));

        // Built on this fragment, so the pages follow this fragment's child fragment manager and
        // lifecycle rather than the activity's.
        VpAdapter vpAdapter = new VpAdapter(this, list);
        // With five pages the limit is 4, so every page stays created next to the current one and
        // none is rebuilt when swiping.
        vpStoreList.setOffscreenPageLimit(list.size() - 1);
        vpStoreList.setAdapter(vpAdapter);

        // The pager and tabs drive each other. A swipe to page 2 selects tab 2, and onTabSelected
        // then sets the pager to 2, which it already shows, so the round trip stops there.
        vpStoreList.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                tabStoreList.selectTab(tabStoreList.getTabAt(position));
            }
        });
                tabStoreList.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        int tabPosition = tab.getPosition();
                        vpStoreList.setCurrentItem(tabPosition);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });

        // First count request, with no shop name filter.
        getData("");
    }

    /**
     * 获取门店的状态列表，更新各个TabLayout的数量
     */
    private void getData(String objectName) {
        // Asks only for totals: state 0, page 1 and page size 1. Only the count fields of the
        // response are read, to label the tabs; the rows are not used.
        ActivityPlanStorePageParam param = new ActivityPlanStorePageParam();
        ActivityPlanStorePageParam.ParamBean paramBean = new ActivityPlanStorePageParam.ParamBean();
        paramBean.setPlanId(planId);
        paramBean.setDealerId(dealerId);
        paramBean.setState(0);
        paramBean.setObjectName(objectName);
        param.setPageIndex(1);
        param.setPageSize(1);
        param.setParam(paramBean);
        String paramStr = new Gson().toJson(param);
        EasyHttp.post(this)
                .api(new ActivityPlanStorePageApi2("marketingCost"))
                .json(paramStr)
                .request(new HttpCallbackProxy<ActivityPlanStorePageApi2.Bean>(this) {
                    @Override
                    public void onHttpSuccess(ActivityPlanStorePageApi2.Bean result) {
                        super.onHttpSuccess(result);
                        // A null body is ignored silently, and the tabs keep their current labels.
                        if(result==null){
                            return;
                        }
                        int code = result.getCode();
                        // The message is toasted only when the code is not 0.
                        if (code == 0) {
                            ActivityPlanStorePageApi2.Bean.DataBean data = result.getData();
                            if(data!=null){
                                //全部
                                int whole=data.getWhole();
                                //门店合格
                                int qualified=data.getQualified();
                                //门店不合格
                                int unqualified=data.getUnqualified();
                                //未上报
                                String notreported=data.getNotreported();
                                //未评价
                                String notevaluated=data.getNotevaluated();

                                // Each label is the status name, a line break and the count, for
                                // example 全部\n12. Five tabs must already exist in the layout,
                                // because getTabAt returns null for a missing index.
                                tabStoreList.getTabAt(0).setText("全部\n"+whole);
                                tabStoreList.getTabAt(1).setText("合格\n"+qualified);
                                tabStoreList.getTabAt(2).setText("不合格\n"+unqualified);
                                // notreported and notevaluated arrive as strings and are appended
                                // as received, so a null value prints as "null".
                                tabStoreList.getTabAt(3).setText("未上报\n"+notreported);
                                tabStoreList.getTabAt(4).setText("未评价\n"+notevaluated);

                                if(notAddFragment){
                                }
                            }

                        } else {
                            Toaster.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable t) {
                        super.onHttpFail(t);
                        // A failure is only logged, so the tab labels keep the counts from the
                        // last successful response.
                        LogUtils.d("获取客户申请列表(门店)Activity失败");
                    }
                });

    }

    //EventBus订阅方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String str) {
        // Reacts to this exact string only. Other String events on the bus, including this
        // fragment's own search broadcast, fall through.
        if ("refreshCustomerApplyList".equals(str)) {
            notAddFragment = true;
            //延迟调用接口刷新列表
            String objectName = etShopName.getText().toString().trim();
            // Waits 1000 ms before recounting. The subscriber runs on the main thread, so this
            // Handler posts to the main looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getData(objectName);
                }
            }, 1000);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap that BtnFastClickUtils reports as too quick after the previous one is dropped, so
        // one double tap cannot open the detail screen twice.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.llt_watch_plan_detail:
                // Only planName, planTypeName, des, startTime and endTime are passed to the plan
                // detail screen; planCode, paidItemsName and zxyq are not.
                startActivity(new Intent(getActivity(), ActivitySchemeActivity.class)
                        .putExtra("planName", planName)
                        .putExtra("planTypeName", planTypeName)
                        .putExtra("des", des)
                        .putExtra("startTime", startTime)
                        .putExtra("endTime", endTime));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消订阅
        EventBus.getDefault().unregister(this);
    }

    /**
     * Serves the prebuilt page list. createFragment returns the stored instances instead of making
     * new ones, and the page count is fixed at the list size.
     */
    class VpAdapter extends FragmentStateAdapter {
        private List<BaseFragment> list;

        public VpAdapter(@NonNull Fragment fragment, List<BaseFragment> listFragment) {
            super(fragment);
            list = listFragment;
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

}
