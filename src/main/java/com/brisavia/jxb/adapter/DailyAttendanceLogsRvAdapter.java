/*
 * Binds one daily attendance record: the attendance time, and separate sign-in and sign-out parts.
 * Each part shows "已打卡" in color_33 and hides its explanation, or shows "未打卡" in red with its
 * explanation visible.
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

public class DailyAttendanceLogsRvAdapter extends BaseQuickAdapter<MyDailyApi.Bean.DataBean.AttendanceLogsBean, BaseViewHolder> implements LoadMoreModule {

    public DailyAttendanceLogsRvAdapter(List<MyDailyApi.Bean.DataBean.AttendanceLogsBean> list) {
        super(R.layout.item_rv_punch_card_record, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyDailyApi.Bean.DataBean.AttendanceLogsBean item) {
        helper.setText(R.id.tv_date_punch_card_record_item, item.getAttendanceTime());//考勤时间

        TextView tv_sign_in_state = helper.getView(R.id.tv_sign_in_state);//签到状态
        TextView tv_sign_in_explain = helper.getView(R.id.tv_sign_in_explain);//签到说明
        TextView tv_sign_out_state = helper.getView(R.id.tv_sign_out_state);//签退状态
        TextView tv_sign_out_explain = helper.getView(R.id.tv_sign_out_explain);//签退说明

        int signInStatus = item.getSignInStatus();

        // Only a status of 1 counts as checked in. Any other value, such as 0 or 2, is shown as
        // not checked in with the explanation visible.
        if (signInStatus == 1) {
            //已打卡
            tv_sign_in_state.setText("已打卡");
            // Both branches set the text, the colour and the explanation visibility, so a reused
            // holder never keeps the previous row's appearance.
            tv_sign_in_explain.setVisibility(View.GONE);
            tv_sign_in_state.setTextColor(getContext().getResources().getColor(R.color.color_33));
        } else {
            tv_sign_in_state.setText("未打卡");
            tv_sign_in_state.setTextColor(getContext().getResources().getColor(R.color.color_red));
            tv_sign_in_explain.setVisibility(View.VISIBLE);
        }
        int signOutStatus = item.getSignOutStatus();
        // The sign-out status is judged the same way and independently of sign-in. For example, a
        // sign-in of 1 and a sign-out of 0 gives a black "已打卡" and a red "未打卡".
        if (signOutStatus == 1) {
            //已打卡
            tv_sign_out_state.setText("已打卡");
            tv_sign_out_explain.setVisibility(View.GONE);
            tv_sign_out_state.setTextColor(getContext().getResources().getColor(R.color.color_33));
        } else {
            tv_sign_out_state.setText("未打卡");
            tv_sign_out_state.setTextColor(getContext().getResources().getColor(R.color.color_red));
            tv_sign_out_explain.setVisibility(View.VISIBLE);
        }
    }
}
