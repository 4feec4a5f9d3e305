/*
 * Shows the details of one write-off record: header text comes from intent extras and a
 * serializable record bean, and two pages below it are hosted in a ViewPager2 linked to a
 * TabLayout. The opening activity supplies the plan name, type, time, description, writeoff id,
 * dealer code and the bean. The first page gets the id and dealer code, and the second page gets
 * the bean itself. Page swipes select the matching tab and tab taps move the pager, so the two
 * stay in step.
 */
package com.brisavia.jxb.activity.marketingcosts;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.brisavia.jxb.BaseFragment;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.api.WriteoffRecordPageApi;
import com.brisavia.jxb.fragment.CancellationDetailOtherInfoFragment;
import com.brisavia.jxb.fragment.WriteOffCustomerDetailsFragment;
import com.brisavia.jxb.utils.BtnFastClickUtils;

import java.util.ArrayList;
import java.util.List;

public class CancellationDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvPlanName, tvPlanType, tvState, tvTime, tvPayType, tvReportShopCount, tvReportAmount, tvDes;
    private TabLayout tabCancellationDetail;
    private ViewPager2 vpCancellationDetail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancellation_detail);
        initImmersionBar();
        // initView must run before initData, because initData writes into the views that initView
        // looks up; in the other order the setText calls would hit null fields.
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back_cancellation_detail).setOnClickListener(this);
        tvPlanName = findViewById(R.id.tv_plan_name_cancellation_detail);
        // Stroking the glyph outlines at width 1 on top of the fill thickens the plan name, giving
        // a bolder look without a bold typeface.
        TextPaint paintPlanName = tvPlanName.getPaint();
        paintPlanName.setStrokeWidth(1);
        paintPlanName.setStyle(Paint.Style.FILL_AND_STROKE);
        tvPlanType = findViewById(R.id.tv_plan_type_cancellation_detail);
        tvState = findViewById(R.id.tv_state_cancellation_detail);
        tvTime = findViewById(R.id.tv_time_cancellation_detail);
        tvPayType = findViewById(R.id.tv_pay_type_cancellation_detail);
        tvReportShopCount = findViewById(R.id.tv_report_shop_count_cancellation_detail);
        tvReportAmount = findViewById(R.id.tv_report_amount_cancellation_detail);
        tvDes = findViewById(R.id.tv_des_cancellation_detail);

        tabCancellationDetail = findViewById(R.id.tab_cancellation_detail);
        vpCancellationDetail = findViewById(R.id.vp_cancellation_detail);
    }

    private void initData() {
        Intent intent = getIntent();
        String planName = intent.getStringExtra("planName");
        String planType = intent.getStringExtra("planType");
        String time = intent.getStringExtra("time");
        // A missing writeoffId defaults to 0, and that value is passed unchanged to the customer
        // details page.
        int writeoffId = intent.getIntExtra("writeoffId", 0);
        String dealerCode = intent.getStringExtra("dealerCode");
        String des = intent.getStringExtra("des");
        tvPlanName.setText(planName);
        tvPlanType.setText(planType);
        tvTime.setText(time);
        // Everything inside the null check depends on this bean; when it is absent, state, shop
        // count, amount and description keep their layout text, while the other-info page still
        // receives null.
        WriteoffRecordPageApi.Bean.DataBean.PageListBean bean = (WriteoffRecordPageApi.Bean.DataBean.PageListBean) intent.getSerializableExtra("bean");
        if (bean != null) {
            // A state outside 0 to 5 matches no branch and leaves tvState showing its layout text.
            int state = bean.getState();
            /**
             * 0未提交
             * 1 待审核
             * 2 已关闭
             * 3 审核中
             * 4 已拒绝
             * 5 已完成
             */
            if (state == 0) {
                tvState.setText("未提交");
            } else if (state == 1) {
                tvState.setText("待审核");
            } else if (state == 2) {
                tvState.setText("已关闭");
            } else if (state == 3) {
                tvState.setText("审核中");
            } else if (state == 4) {
                tvState.setText("已拒绝");
            } else if (state == 5) {
                tvState.setText("已完成");
            }

            // The shop count gets a unit suffix, and the amount becomes text by concatenation with
            // an empty string.
            tvReportShopCount.setText(bean.getShopCount() + "家");
            tvReportAmount.setText(bean.getYsbAmount() + "");
            // The description comes from its own extra but is only set when the bean is present.
            tvDes.setText(des);
        }
        // Page order matters: the tab handler maps the first title to index 0 and the second to
        // index 1, so customer details must stay first in this list.
        List<BaseFragment> list = new ArrayList<>();
        list.add(WriteOffCustomerDetailsFragment.newInstance(writeoffId, dealerCode));
        list.add(CancellationDetailOtherInfoFragment.newInstance(bean));
        CancellationDetailActivity.VpAdapter adapter = new CancellationDetailActivity.VpAdapter(this, list);
        // With two pages the limit is 1, so the page beside the current one stays built and both
        // pages stay alive.
        vpCancellationDetail.setOffscreenPageLimit(list.size() - 1);
        vpCancellationDetail.setAdapter(adapter);
        vpCancellationDetail.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Selecting the tab for the new page keeps the tab strip in step with swipes.
                tabCancellationDetail.selectTab(tabCancellationDetail.getTabAt(position));
                // The tab listener is attached only inside this callback, so tab taps move the
                // pager only after a page has been selected at least once; clearing first keeps a
                // single listener instead of adding one per swipe.
                tabCancellationDetail.clearOnTabSelectedListeners();
                tabCancellationDetail.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Pages are chosen by matching the tab's visible text, so a tab title that
                        // differs from these strings stops that tab from switching pages.
                        String title = tab.getText().toString();
                        if ("核销客户明细".equals(title)) {
                            vpCancellationDetail.setCurrentItem(0);
                        } else if ("其他信息".equals(title)) {
                            vpCancellationDetail.setCurrentItem(1);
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
        // Taps that come too soon after a previous one are dropped by the shared fast-click check.
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back_cancellation_detail:
                finish();
                break;
        }
    }

    /**
     * Returns the fragment instances built in initData rather than creating new ones, so the item
     * count and order always follow that list.
     */
    class VpAdapter extends FragmentStateAdapter {

        private List<BaseFragment> list;

        public VpAdapter(FragmentActivity fragmentActivity, List<BaseFragment> fragments) {
            super(fragmentActivity);
            list = fragments;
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
