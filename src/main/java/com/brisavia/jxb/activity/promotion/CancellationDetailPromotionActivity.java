/*
 * Shows the detail of one write-off record: a header filled from launch extras, and two swipeable
 * pages (customer details and other information) kept in step with a tab bar. onCreate binds the
 * views first so initData can fill them from the Intent's plan fields and its serialized record
 * bean. The record's state code picks the status label and is also handed to the second page.
 * Switching pages selects the matching tab, and tapping a tab moves the pager to the page whose
 * title matches.
 */
package com.brisavia.jxb.activity.promotion;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.brisavia.jxb.BaseFragment;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.api.WriteoffRecordPagePromotionApi;
import com.brisavia.jxb.fragment.CancellationDetailOtherInfoPromotionFragment;
import com.brisavia.jxb.fragment.WriteOffCustomerDetailsPromotionFragment;
import com.brisavia.jxb.utils.BtnFastClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 地推-核销明细
 */
public class CancellationDetailPromotionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Header views, bound in initView and filled once in initData; status, shop count, amount and
     * description are only set when the launch Intent carries a record bean.
     */
    private TextView tvPlanName;
    private TextView tvPlanType;
    private TextView tvTime;
    private TextView tvState;
    private TextView tvReportShopCount;
    private TextView tvReportAmount;
    private TextView tvPayType;
    private TextView tvDes;

    private TabLayout tabCancellationDetail;
    private ViewPager2 vpCancellationDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancellation_detail_promotion);
        initImmersionBar();
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back_cancellation_detail).setOnClickListener(this);

        tvPlanName = findViewById(R.id.tv_plan_name_cancellation_detail);

        // Filling and also stroking each glyph with a 1-pixel line thickens the plan name, a bold
        // look without changing the typeface.
        TextPaint textPaint = tvPlanName.getPaint();
        textPaint.setStrokeWidth(1f);//线宽
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);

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
        // writeoffId falls back to 0 when the extra is absent; it and dealerCode go only to the
        // customer-details page.
        int writeoffId = intent.getIntExtra("writeoffId", 0);
        String dealerCode = intent.getStringExtra("dealerCode");
        String des = intent.getStringExtra("des");

        tvPlanName.setText(planName);
        tvPlanType.setText(planType);
        tvTime.setText(time);
        // Stays 0 when no bean is passed, so the other-info page then receives state 0 together
        // with a null bean.
        int state = 0;

        WriteoffRecordPagePromotionApi.Bean.DataBean.PageListBean cancellationDetailBean = (WriteoffRecordPagePromotionApi.Bean.DataBean.PageListBean) intent.getSerializableExtra("bean");
        if (cancellationDetailBean != null) {

            state = cancellationDetailBean.getState();
            // Codes 0 to 5 map to not submitted, pending review, closed, under review, rejected
            // and completed; any other code leaves the status view with its layout text.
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

            // The shop count gets the 家 unit suffix, while the amount is turned into text by plain
            // string concatenation with no formatting.
            tvReportShopCount.setText(cancellationDetailBean.getShopCount() + "家");
            tvReportAmount.setText(cancellationDetailBean.getYsbAmount() + "");
            tvDes.setText(des);
        }

        // List order fixes the page positions: 0 is customer details and 1 is other info, which
        // the tab handler below relies on.
        List<BaseFragment> list = new ArrayList<>();
        list.add(WriteOffCustomerDetailsPromotionFragment.newInstance(writeoffId, dealerCode));
        list.add(CancellationDetailOtherInfoPromotionFragment.newInstance(cancellationDetailBean, state));
        VpAdapter vpAdapter = new VpAdapter(this, list);
        // With two pages the limit is 1, so the neighbouring page stays created and both fragments
        // are kept while swiping.
        vpCancellationDetail.setOffscreenPageLimit(list.size() - 1);
        vpCancellationDetail.setAdapter(vpAdapter);

        // The tab listener is attached only from inside this callback, and clearing the old
        // listeners first keeps exactly one listener however often the page changes.
        vpCancellationDetail.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                tabCancellationDetail.selectTab(tabCancellationDetail.getTabAt(position));

                tabCancellationDetail.clearOnTabSelectedListeners();
                tabCancellationDetail.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Tabs are matched by their shown title, not their index, so a tab whose
                        // title differs from both strings moves the pager nowhere.
                        String tabText = tab.getText().toString();

                        if ("核销客户明细".equals(tabText)) {
                            vpCancellationDetail.setCurrentItem(0);
                        } else if ("其他信息".equals(tabText)) {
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
        if (BtnFastClickUtils.isFastClick()) {
            return;
        }
        int vId = v.getId();
        if (vId == R.id.iv_back_cancellation_detail) {
            finish();
        }
    }

    /**
     * Hands out the prebuilt fragment instances instead of building new ones, so asking for the
     * same position returns the same object.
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
            return list.get(position);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
