/*
 * Binds daily attendance logs into BaseQuickAdapter rows showing the date plus sign-in and
 * sign-out states. Each state is checked on its own: 1 shows "已打卡" in color_33 and hides its
 * explanation, and any other value shows "未打卡" in color_red with the explanation visible.
 * LoadMoreModule adds paging support.
 */
package com.brisavia.jxb.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.MyDailyApi;

import java.util.List;

public class MyDailyAttendanceLogsRvAdapter extends BaseQuickAdapter<MyDailyApi.Bean.DataBean.AttendanceLogsBean, BaseViewHolder> implements LoadMoreModule {
    public MyDailyAttendanceLogsRvAdapter(List<MyDailyApi.Bean.DataBean.AttendanceLogsBean> data) {
        super(R.layout.item_rv_punch_card_record, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyDailyApi.Bean.DataBean.AttendanceLogsBean item) {

        holder.setText(R.id.tv_date_punch_card_record_item, item.getAttendanceTime());

        TextView tvSignInStatus = holder.getView(R.id.tv_sign_in_state);
        TextView tvSignInExplain = holder.getView(R.id.tv_sign_in_explain);

        TextView tvSignOutStatus = holder.getView(R.id.tv_sign_out_state);
        TextView tvSignOutExplain = holder.getView(R.id.tv_sign_out_explain);

        // Text, color and explanation visibility are all set in both branches, so a recycled row
        // never keeps an earlier record's look.
        if (item.getSignInStatus() == 1) {
            tvSignInStatus.setText("已打卡");
            tvSignInExplain.setVisibility(View.GONE);
            tvSignInStatus.setTextColor(getContext().getResources().getColor(R.color.color_33));

        } else {
            tvSignInStatus.setText("未打卡");
            tvSignInStatus.setTextColor(getContext().getResources().getColor(R.color.color_red));

            tvSignInExplain.setVisibility(View.VISIBLE);
        }

        // Sign-out follows the same rule as sign-in: only 1 counts as punched, and 0 or any other
        // value is shown as missed.
        if (item.getSignOutStatus() == 1) {
            tvSignOutStatus.setText("已打卡");
            tvSignOutExplain.setVisibility(View.GONE);
            tvSignOutStatus.setTextColor(getContext().getResources().getColor(R.color.color_33));
        } else {
            tvSignOutStatus.setText("未打卡");
            tvSignOutStatus.setTextColor(getContext().getResources().getColor(R.color.color_red));
            tvSignOutExplain.setVisibility(View.VISIBLE);
        }
    }
}
