/*
 * Binds attendance records into item_rv_punch_card_record, showing the date and the sign-in and
 * sign-out status texts. Each status is classed as fine or not by exact string match. That choice
 * sets the text colour and decides whether the matching explanation view is shown.
 */
package com.brisavia.jxb.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.PunchCardRecordApi;

import java.util.List;

public class PunchCardRecordRvAdapter extends BaseQuickAdapter<PunchCardRecordApi.Bean.DataBean.PageListBean, BaseViewHolder> implements LoadMoreModule {


    public PunchCardRecordRvAdapter(List<PunchCardRecordApi.Bean.DataBean.PageListBean> data) {
        super(R.layout.item_rv_punch_card_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PunchCardRecordApi.Bean.DataBean.PageListBean item) {
        //日期
        helper.setText(R.id.tv_date_punch_card_record_item, item.getAttendanceDate());

        //上班打卡结果
        TextView signInResultText = helper.getView(R.id.tv_sign_in_state);
        TextView signInExplainText = helper.getView(R.id.tv_sign_in_explain);

        //下班打卡结果
        TextView signOutResultText = helper.getView(R.id.tv_sign_out_state);
        TextView signOutExplainText = helper.getView(R.id.tv_sign_out_explain);


        String signStatus = item.getSignStatus();
        signInResultText.setText(signStatus);

        // Only these three exact labels count as fine. Any other text, including null, turns the
        // status red and shows the explanation view. For example, 正常 hides the explanation.
        if ("正常".equals(signStatus) || "已补卡".equals(signStatus) || "已打卡".equals(signStatus)) {
            signInExplainText.setVisibility(View.GONE);
            signInResultText.setTextColor(getContext().getResources().getColor(R.color.color_33));

        } else {
            signInResultText.setTextColor(getContext().getResources().getColor(R.color.color_red));
            signInExplainText.setVisibility(View.VISIBLE);
        }


        // Sign-out is checked against the same three labels, independently of sign-in, so one row
        // can show a red status next to a normal one.
        String signOutStatus = item.getSignOutStatus();
        signOutResultText.setText(signOutStatus);

        if ("正常".equals(signOutStatus) || "已补卡".equals(signOutStatus) || "已打卡".equals(signOutStatus)) {
            signOutExplainText.setVisibility(View.GONE);
            signOutResultText.setTextColor(getContext().getResources().getColor(R.color.color_33));

        } else {
            signOutResultText.setTextColor(getContext().getResources().getColor(R.color.color_red));
            signOutExplainText.setVisibility(View.VISIBLE);
        }


    }


}
