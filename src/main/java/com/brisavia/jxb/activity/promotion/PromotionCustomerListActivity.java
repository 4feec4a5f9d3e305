/*
 * Shows a plan's customer applications in two ViewPager2 pages under a TabLayout, store first and
 * dealer second. Plan details read from Intent extras go straight into both fragments; only the
 * store fragment gets planCode. The tabs and the pager are linked by hand in a page-change
 * callback, and the back button is the only click handled.
 */
package com.brisavia.jxb.activity.promotion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.brisavia.jxb.BaseFragment;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.fragment.PromotionCustomerApplyDealerFragment;
import com.brisavia.jxb.fragment.PromotionCustomerApplyStoreFragment;
import com.brisavia.jxb.utils.BtnFastClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户申请列表界面
 */
public class PromotionCustomerListActivity extends BaseActivity implements View.OnClickListener {
    private TabLayout tabCustomerApplyStoreDealer;
    private ViewPager2 vpCustomerApplyStoreDealer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_customer_list);
        initImmersionBar();
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back_customer_apply_store_dealer).setOnClickListener(this);
        tabCustomerApplyStoreDealer = findViewById(R.id.tab_customer_apply_list_store_dealer);
        vpCustomerApplyStoreDealer = findViewById(R.id.vp_customer_apply_list_store_dealer);
    }

    private void initData() {
        Intent intent = getIntent();
        // Missing int extras default to 0 and missing string extras are null; both go unchanged
        // into the fragments.
        int planId = intent.getIntExtra("planId", 0);
        int objectId = intent.getIntExtra("objectId", 0);
        String planName = intent.getStringExtra("planName");
        String planTypeName = intent.getStringExtra("planTypeName");
        String des = intent.getStringExtra("des");
        String startTime = intent.getStringExtra("startTime");
        String endTime = intent.getStringExtra("endTime");
        String paidItemsName = intent.getStringExtra("paidItemsName");
        String zxyq = intent.getStringExtra("zxyq");
        String planCode = intent.getStringExtra("planCode");
        String planPhoto = intent.getStringExtra("planPhoto");

        List<BaseFragment> list = new ArrayList<>();
        list.add(PromotionCustomerApplyStoreFragment.newInstance(planId, objectId, planName, planTypeName, des, startTime, endTime, paidItemsName, zxyq, planCode, planPhoto));
        list.add(PromotionCustomerApplyDealerFragment.newInstance(planId, objectId, planName, planTypeName, des, startTime, endTime, paidItemsName, zxyq, planPhoto));
        // Page 0 is the store fragment and page 1 the dealer fragment, and the tab listener below
        // relies on this order.
        VpAdapter vpAdapter = new VpAdapter(this, list);
        vpCustomerApplyStoreDealer.setAdapter(vpAdapter);

        //page切换的回调
        vpCustomerApplyStoreDealer.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                tabCustomerApplyStoreDealer.selectTab(tabCustomerApplyStoreDealer.getTabAt(position));
                tabCustomerApplyStoreDealer.clearOnTabSelectedListeners();
                tabCustomerApplyStoreDealer.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Tabs are mapped by their text, not their position: "门店" opens page 0 and
                        // "经销商" opens page 1. A tab with any other text leaves the pager where it
                        // is.
                        String text = tab.getText().toString();
                        if("门店".equals(text)){
                            vpCustomerApplyStoreDealer.setCurrentItem(0);
                        } else if("经销商".equals(text)){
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
    public void onClick(View v) {
        // Clicks that BtnFastClickUtils.isFastClick flags are ignored.
        if(!BtnFastClickUtils.isFastClick()){
            switch (v.getId()) {
                case R.id.iv_back_customer_apply_store_dealer:
                    finish();
                    break;
            }
        }

    }
    /**
     * Returns the prepared fragments by position, and the page count is the size of that list,
     * here 2.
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
}
