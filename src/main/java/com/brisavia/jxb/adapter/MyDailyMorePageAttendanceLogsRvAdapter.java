/*
 * Shows one attendance day per row, with separate sign-in and sign-out states. Each side shows
 * "已打卡" (punched) when its status is 1, and otherwise shows "未打卡" (not punched) in red with its
 * explain view made visible. The card adapter in MyDailyMorePageRvAdapter registers clicks on
 * those two explain views to open the missed-punch form.
 */
package com.brisavia.jxb.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.MyDailyMorePageApi;

import java.util.List;

public class MyDailyMorePageAttendanceLogsRvAdapter extends BaseQuickAdapter<MyDailyMorePageApi.Bean.DataBean.PageListBean.AttendanceLogsBean, BaseViewHolder>
        implements LoadMoreModule {


    public MyDailyMorePageAttendanceLogsRvAdapter(@Nullable List<MyDailyMorePageApi.Bean.DataBean.PageListBean.AttendanceLogsBean> data) {
        super(R.layout.item_rv_punch_card_record, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MyDailyMorePageApi.Bean.DataBean.PageListBean.AttendanceLogsBean bean) {
        // The attendance time string is shown as given, with no formatting here.
        holder.setText(R.id.tv_date_punch_card_record_item, bean.getAttendanceTime());

        TextView tvSignInState = holder.getView(R.id.tv_sign_in_state);
        TextView tvSignInExplain = holder.getView(R.id.tv_sign_in_explain);

        TextView tvSignOutState = holder.getView(R.id.tv_sign_out_state);
        TextView tvSignOutExplain = holder.getView(R.id.tv_sign_out_explain);

        // Only status 1 counts as punched; 0, 2 or any other value shows the missing state. Text,
        // color and explain visibility are all set in both branches because recycled rows keep the
        // previous item's settings.
        if (bean.getSignInStatus() == 1) {  //正常打卡
            tvSignInState.setText("已打卡");

            tvSignInExplain.setVisibility(View.GONE);

            tvSignInState.setTextColor(getContext().getResources().getColor(R.color.color_33));


        } else {   //未打卡
            tvSignInState.setText("未打卡");

            tvSignInState.setTextColor(getContext().getResources().getColor(R.color.color_red));

            tvSignInExplain.setVisibility(View.VISIBLE);
        }

        // The sign-out side follows the same rule independently of sign-in, so a row can show
        // punched in but missing out.
        if (bean.getSignOutStatus() == 1) {   //正常打卡
            tvSignOutState.setText("已打卡");

            tvSignOutExplain.setVisibility(View.GONE);

            tvSignOutState.setTextColor(getContext().getResources().getColor(R.color.color_33));

        } else {   //未打卡
            tvSignOutState.setText("未打卡");

            tvSignOutState.setTextColor(getContext().getResources().getColor(R.color.color_red));

            tvSignOutExplain.setVisibility(View.VISIBLE);
        }
    }
}
