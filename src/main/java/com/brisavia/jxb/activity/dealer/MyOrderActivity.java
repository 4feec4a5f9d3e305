/*
 * Shows a dealer's orders as ten swipeable pages under a tab strip, one MyOrderFragment per status
 * value, and opens on the page matching the "status" intent extra. onCreate inflates the layout,
 * then initView looks up the back button, tabs and pager, and initData builds the fragments, links
 * the pager to the tabs and picks the starting page. Tabs and pager are kept in step both ways: a
 * page change selects the tab at the same index, and a tab selection moves the pager to the page
 * its title maps to.
 */
package com.brisavia.jxb.activity.dealer;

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
import com.brisavia.jxb.fragment.dealer.MyOrderFragment;
import com.brisavia.jxb.utils.BtnFastClickUtils;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener {

    private TabLayout tabMyOrder;
    private ViewPager2 vpMyOrder;
    private int toPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);

        initImmersionBar();
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back_my_order).setOnClickListener(this);

        tabMyOrder = findViewById(R.id.tab_my_order);
        vpMyOrder = findViewById(R.id.vp_my_order);
    }

    private void initData() {

        // The default 100 is the status given to page 0.
        int status = getIntent().getIntExtra("status", 100);

        // The order of this list is the page order, and both the title-to-page mapping in the tab
        // listener and the status mapping below rely on it, so adding or reordering a fragment
        // means updating both.
        List<BaseFragment> list = new ArrayList<>();

        list.add(MyOrderFragment.newInstance(100));
        list.add(MyOrderFragment.newInstance(0));
        list.add(MyOrderFragment.newInstance(1));
        list.add(MyOrderFragment.newInstance(-1));
        list.add(MyOrderFragment.newInstance(2));
        list.add(MyOrderFragment.newInstance(3));
        list.add(MyOrderFragment.newInstance(4));
        list.add(MyOrderFragment.newInstance(5));
        list.add(MyOrderFragment.newInstance(6));
        list.add(MyOrderFragment.newInstance(-2));

        VpAdapter adapter = new VpAdapter(this, list);
        // A limit of one less than the page count puts every page within range of the current one,
        // so ViewPager2 keeps all ten fragments alive instead of recreating them on swipe.
        vpMyOrder.setOffscreenPageLimit(list.size() - 1);
        vpMyOrder.setAdapter(adapter);

        vpMyOrder.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {

                // The tab is selected before the listener is replaced, so the listener attached on
                // the previous page change also receives this selection.
                tabMyOrder.selectTab(tabMyOrder.getTabAt(position));

                // This callback runs on every page change, so clearing first keeps a single
                // listener attached instead of stacking a new one each time.
                tabMyOrder.clearOnTabSelectedListeners();

                tabMyOrder.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {

                        // Map the tab title to its page
                        String title = tab.getText().toString();
                        if ("\u5168\u90e8".equals(title)) {
                            vpMyOrder.setCurrentItem(0);
                        } else if ("\u5f85\u63d0\u4ea4".equals(title)) {
                            vpMyOrder.setCurrentItem(1);
                        } else if ("\u5f85\u5ba1\u6279".equals(title)) {
                            vpMyOrder.setCurrentItem(2);
                        } else if ("\u5df2\u9000\u56de".equals(title)) {
                            vpMyOrder.setCurrentItem(3);
                        } else if ("\u5df2\u5ba1\u6279".equals(title)) {
                            vpMyOrder.setCurrentItem(4);
                        } else if ("\u5f85\u53d1\u8d27".equals(title)) {
                            vpMyOrder.setCurrentItem(5);
                        } else if ("\u90e8\u5206\u53d1\u8d27".equals(title)) {
                            vpMyOrder.setCurrentItem(6);
                        } else if ("\u5b8c\u5168\u53d1\u8d27".equals(title)) {
                            vpMyOrder.setCurrentItem(7);
                        } else if ("\u5df2\u5b8c\u6210".equals(title)) {
                            vpMyOrder.setCurrentItem(8);
                        } else if ("\u5df2\u7ec8\u6b62".equals(title)) {
                            vpMyOrder.setCurrentItem(9);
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

        // Each status goes to the index of the fragment built with that status: status 2 goes to
        // page 4 because newInstance(2) is the fifth entry. Any other value, including the default
        // 100, leaves the pager on page 0.
        if (status == 0) {
            vpMyOrder.setCurrentItem(1);
        } else if (status == 1) {
            vpMyOrder.setCurrentItem(2);
        } else if (status == 2) {
            vpMyOrder.setCurrentItem(4);
        } else if (status == 3){
            vpMyOrder.setCurrentItem(5);
        } else if (status == 6){
            vpMyOrder.setCurrentItem(8);
        }
    }

    @Override
    public void onClick(View v) {

        // Quickly repeated taps are dropped before the click is handled.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }

        if (v.getId() == R.id.iv_back_my_order) {
            finish();
        }
    }

    /**
     * Serves the pre-built fragments to ViewPager2 by position: createFragment returns the list
     * entry itself rather than a new instance, and the item count follows the list size.
     */
    static class VpAdapter extends FragmentStateAdapter {

        private List<BaseFragment> list;

        public VpAdapter(FragmentActivity fragmentActivity, List<BaseFragment> list) {
            super(fragmentActivity);
            this.list = list;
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
