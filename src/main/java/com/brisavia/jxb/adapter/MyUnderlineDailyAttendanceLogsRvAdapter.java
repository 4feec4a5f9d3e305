/*
 * Binds one attendance entry per row in a nested list. The title joins the user name and the
 * attendance time, and the sign-in and sign-out states are shown separately. A state equal to 1
 * shows as punched in dark text with its remark hidden. Any other value shows as not punched in
 * red, with the remark shown.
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
import com.brisavia.jxb.api.MyUnderlineDailyApi;

import java.util.List;

public class MyUnderlineDailyAttendanceLogsRvAdapter extends BaseQuickAdapter<MyUnderlineDailyApi.Bean.DataBean.PageListBean.AttendanceLogsBean, BaseViewHolder> implements LoadMoreModule {

    public MyUnderlineDailyAttendanceLogsRvAdapter(@Nullable List<MyUnderlineDailyApi.Bean.DataBean.PageListBean.AttendanceLogsBean> data) {
        super(R.layout.item_rv_punch_card_record, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MyUnderlineDailyApi.Bean.DataBean.PageListBean.AttendanceLogsBean item) {
        // Two spaces separate the name from the time, so name A and time 08:30 give "A  08:30".
        holder.setText(R.id.tv_date_punch_card_record_item, item.getUserName() + "  " + item.getAttendanceTime());
        TextView tvSignInStatus = holder.getView(R.id.tv_sign_in_state);
        TextView signInRemark = holder.getView(R.id.tv_sign_in_explain);
        TextView tvSignOutStatus = holder.getView(R.id.tv_sign_out_state);
        TextView signOutRemark = holder.getView(R.id.tv_sign_out_explain);
        // Both branches set the text, color and remark visibility because recycled row views keep
        // whatever the previous item set. Only the exact value 1 counts as punched, so 0 or any
        // other code takes the red branch.
        if (item.getSignInStatus() == 1) {
            tvSignInStatus.setText("已打卡");
            signInRemark.setVisibility(View.GONE);
            tvSignInStatus.setTextColor(getContext().getResources().getColor(R.color.color_33));
        } else {
            tvSignInStatus.setText("未打卡");
            tvSignInStatus.setTextColor(getContext().getResources().getColor(R.color.color_red));
            signInRemark.setVisibility(View.VISIBLE);
        }
        if (item.getSignOutStatus() == 1) {
            tvSignOutStatus.setText("已打卡");
            signOutRemark.setVisibility(View.GONE);
            tvSignOutStatus.setTextColor(getContext().getResources().getColor(R.color.color_33));
        } else {
            tvSignOutStatus.setText("未打卡");
            tvSignOutStatus.setTextColor(getContext().getResources().getColor(R.color.color_red));
            signOutRemark.setVisibility(View.VISIBLE);
        }
    }
}
