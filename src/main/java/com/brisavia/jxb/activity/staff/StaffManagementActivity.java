/*
 * Hosts a two-page ViewPager2 under a TabLayout for staff management, one fragment per page, built
 * up front and handed to an inner FragmentStateAdapter. Page and tab stay in step in both
 * directions: a page change selects the matching tab, and a tab listener, installed from within
 * the page callback, moves the pager by matching the tab text. The back button closes the screen.
 */
package com.brisavia.jxb.activity.staff;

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
import com.brisavia.jxb.fragment.StaffDealerFragment;
import com.brisavia.jxb.fragment.StaffJinZaiFragment;
import com.brisavia.jxb.utils.BtnFastClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工管理
 */
public class StaffManagementActivity extends BaseActivity implements View.OnClickListener {

    private TabLayout tabStaffManagement;
    private ViewPager2 vpStaffManagement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_management);
        initImmersionBar();
        findViewById(R.id.iv_back_staff_management).setOnClickListener(this);
        tabStaffManagement = findViewById(R.id.tab_staff_management);
        vpStaffManagement = findViewById(R.id.vp_staff_management);
        initData();
    }

    private void initData() {
        // List order defines page index: index 0 must be the page whose tab text is "劲仔" and index
        // 1 "经销商", matching the checks in the tab listener.
        List<BaseFragment> list = new ArrayList<>();
        list.add(StaffJinZaiFragment.newInstance("劲仔"));
        list.add(StaffDealerFragment.newInstance("经销商"));
        VpAdapter vpAdapter = new VpAdapter(this, list);
        vpStaffManagement.setAdapter(vpAdapter);
        vpStaffManagement.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // This runs before the listener is replaced, so the previous listener may fire,
                // but it only sets the page already showing.
                tabStaffManagement.selectTab(tabStaffManagement.getTabAt(position));
                // Clearing before adding keeps exactly one tab listener attached no matter how
                // many page changes occur.
                tabStaffManagement.clearOnTabSelectedListeners();
                tabStaffManagement.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Pages are matched by tab text, so a tab whose text is neither label
                        // leaves the pager where it is.
                        String title = tab.getText().toString();
                        if ("劲仔".equals(title)) {
                            vpStaffManagement.setCurrentItem(0);
                        } else if ("经销商".equals(title)) {
                            vpStaffManagement.setCurrentItem(1);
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
        if (BtnFastClickUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.iv_back_staff_management:
                finish();
                break;
        }
    }

    /**
     * Serves the fragments built in initData by position; the item count is the list size, so both
     * pages come from that one list.
     */
    class VpAdapter extends FragmentStateAdapter {

        private List<BaseFragment> list;

        public VpAdapter(FragmentActivity fragmentActivity, List<BaseFragment> list) {
            super(fragmentActivity);
            this.list = list;
        }

        @Override
        public Fragment createFragment(int position) {
            // Returns the prebuilt instance instead of creating a new fragment, so each position
            // always maps to the same object.
            return list.get(position);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
