/*
 * Hosts two pages for a cost-application plan, store first and dealer second, in a ViewPager2 kept
 * in step with a TabLayout. initData reads the plan extras once and passes them to both fragments'
 * newInstance, with planCode going only to the store page. Swiping selects the matching tab, and
 * tab taps move the pager by matching the tab's text.
 */
package com.brisavia.jxb.activity.marketingcosts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.brisavia.jxb.BaseFragment;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.fragment.CustomerApplyDealerFragment;
import com.brisavia.jxb.fragment.CustomerApplyStoreFragment;
import com.brisavia.jxb.utils.BtnFastClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题： 费用申请 - 经销商 - 门店 列表
 */
public class CustomerApplyListDealerStoreActivity extends BaseActivity implements View.OnClickListener {
    private TabLayout tabCustomerApplyStoreDealer;
    private ViewPager2 vpCustomerApplyStoreDealer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_customer_apply_list_dealer_store);

        //沉浸式状态栏
        initImmersionBar();

        initView();

        initData();
    }

    private void initView() {
        View backBtn = findViewById(R.id.iv_back_customer_apply_store_dealer);
        backBtn.setOnClickListener(this);

        tabCustomerApplyStoreDealer = findViewById(R.id.tab_customer_apply_list_store_dealer);
        vpCustomerApplyStoreDealer = findViewById(R.id.vp_customer_apply_list_store_dealer);
    }


    private void initData() {

        Intent intent = getIntent();
        int planId = intent.getIntExtra("planId", 0);
        // The objectId extra is passed on as the integration id. Missing int extras default to 0
        // and missing strings to null.
        int integrationId = intent.getIntExtra("objectId", 0);
        String planName = intent.getStringExtra("planName");
        String planTypeName = intent.getStringExtra("planTypeName");
        String des = intent.getStringExtra("des");
        String startTime = intent.getStringExtra("startTime");
        String endTime = intent.getStringExtra("endTime");
        String paidItemsName = intent.getStringExtra("paidItemsName");
        String zxyq = intent.getStringExtra("zxyq");
        String planCode = intent.getStringExtra("planCode");

        List<BaseFragment> fragmentList = new ArrayList<>();


        // List order fixes the page positions: store is page 0 and dealer is page 1, which the tab
        // listener below relies on.
        CustomerApplyStoreFragment storeFragment = CustomerApplyStoreFragment.newInstance(planId, integrationId, planName, planTypeName, des,
                startTime, endTime, paidItemsName, zxyq, planCode);
        fragmentList.add(storeFragment);

        CustomerApplyDealerFragment dealerFragment = CustomerApplyDealerFragment.newInstance(planId, integrationId, planName, planTypeName, des,
                startTime, endTime, paidItemsName, zxyq);
        fragmentList.add(dealerFragment);

        VpAdapter vpAdapter = new VpAdapter(this, fragmentList);
        vpCustomerApplyStoreDealer.setAdapter(vpAdapter);

        // Each page change selects the matching tab and then replaces the tab listener. The
        // listener exists only after the first page selection, and clearing first keeps exactly
        // one attached.
        vpCustomerApplyStoreDealer.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                tabCustomerApplyStoreDealer.selectTab(tabCustomerApplyStoreDealer.getTabAt(position));
                // selectTab runs while the previous listener is still attached, so that listener
                // may call setCurrentItem with the page already shown.
                tabCustomerApplyStoreDealer.clearOnTabSelectedListeners();
                tabCustomerApplyStoreDealer.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        String content = tab.getText().toString();

                        // Tabs are matched by their text: 门店 (store) goes to page 0 and 经销商
                        // (dealer) to page 1. Any other text leaves the pager where it is.
                        if ("门店".equals(content)) {
                            vpCustomerApplyStoreDealer.setCurrentItem(0);

                        } else if ("经销商".equals(content)) {
                            vpCustomerApplyStoreDealer.setCurrentItem(1);
                        }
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

    }

    @Override
    public void onClick(View view) {
        if (!BtnFastClickUtils.isFastClick()) {
            int id = view.getId();
            if (id == R.id.iv_back_customer_apply_store_dealer) {
                finish();
            }
        }
    }

    /**
     * Serves the prebuilt fragment instances by position instead of creating new ones.
     * getItemCount is the list size, which is two here.
     */
    class VpAdapter extends FragmentStateAdapter {

        private List<BaseFragment> list;

        public VpAdapter(@NonNull FragmentActivity fragmentActivity, List<BaseFragment> list) {
            super(fragmentActivity);
            this.list = list;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {

            return list.get(position);// 在数组中查找该Fragment对象
        }

        @Override
        public int getItemCount() {
            return list.size();
        }


    }

}
