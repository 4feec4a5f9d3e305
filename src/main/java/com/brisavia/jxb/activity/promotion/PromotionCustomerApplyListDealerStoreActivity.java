/*
 * Hosts the two customer-application lists for one promotion plan, stores and dealers, as
 * fragments in a ViewPager2 under a TabLayout. The plan fields arrive as intent extras and are
 * copied into both fragments' factory methods. A page-change callback selects the matching tab,
 * and on each page change it resets the tab listener so tapping a tab moves the pager by the tab's
 * text.
 */
package com.brisavia.jxb.activity.promotion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
 * <p>描述：参与客户申请列表(经销商/门店),这里做多fragment</p>
 */

public class PromotionCustomerApplyListDealerStoreActivity extends BaseActivity implements View.OnClickListener {

    private TabLayout tabCustomerApplyStoreDealer;
    private ViewPager2 vpCustomerApplyStoreDealer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_customer_apply_list_dealer_store);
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
        // Missing int extras fall back to 0, and missing string extras come back as null, which is
        // passed straight into the fragments.
        int planId = intent.getIntExtra("planId", 0);
        int objectId = intent.getIntExtra("objectId", 0);
        intent.getIntExtra("dealerId", 0);

        String planName = intent.getStringExtra("planName");
        String planTypeName = intent.getStringExtra("planTypeName");
        String des = intent.getStringExtra("des");

        String startTime = intent.getStringExtra("startTime");
        String endTime = intent.getStringExtra("endTime");

        String paidItemsName = intent.getStringExtra("paidItemsName");

        String zxyq = intent.getStringExtra("zxyq");

        String planCode = intent.getStringExtra("planCode");

        String planPhoto = intent.getStringExtra("planPhoto");

        // Order fixes the page index: stores are page 0 and dealers page 1, which is what the tab
        // listener below relies on.
        List<BaseFragment> list=new ArrayList<>();

        list.add(PromotionCustomerApplyStoreFragment.newInstance(planId,
                objectId,
                planName,
                planTypeName,
                des,
                startTime,
                endTime,
                paidItemsName,
                zxyq,
                planCode,
                planPhoto));
        // The dealer list gets the same plan fields as the store list except planCode.
        list.add(PromotionCustomerApplyDealerFragment.newInstance(planId,objectId,planName,planTypeName,des,startTime,endTime,paidItemsName,zxyq,planPhoto));

        VpAdapter vpAdapter=new VpAdapter(this,list);
        vpCustomerApplyStoreDealer.setAdapter(vpAdapter);
        // ViewPager2 does not drive the TabLayout by itself, so this callback keeps the selected
        // tab in step with swipes.
        vpCustomerApplyStoreDealer.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {

                tabCustomerApplyStoreDealer.selectTab(tabCustomerApplyStoreDealer.getTabAt(position));//tab与vp滑动同步

                // Clearing first keeps exactly one tab listener, even though a new one is attached
                // on every page change.
                tabCustomerApplyStoreDealer.clearOnTabSelectedListeners();
                tabCustomerApplyStoreDealer.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Pages are chosen by the tab's visible text: "门店" goes to page 0, "经销商"
                        // to page 1, and any other text leaves the pager where it is.
                        String tabStr = tab.getText().toString();
                        if ("门店".equals(tabStr)){
                            vpCustomerApplyStoreDealer.setCurrentItem(0);
                        }else if ("经销商".equals(tabStr)){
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
        if (!BtnFastClickUtils.isFastClick()){

            switch (view.getId()){
                case R.id.iv_back_customer_apply_store_dealer:
                    finish();
                    break;
            }
        }
    }

    /**
     * Hands the prebuilt fragment instances to ViewPager2 by position, so the page count is the
     * list size, two here.
     */
    class VpAdapter extends FragmentStateAdapter {
        private List<BaseFragment> list;

        public VpAdapter(FragmentActivity fragmentActivity,List<BaseFragment> list) {
            super(fragmentActivity);
            this.list=list;
        }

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
