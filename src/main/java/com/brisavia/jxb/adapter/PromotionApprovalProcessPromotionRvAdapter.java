/*
 * Draws the approval history of a promotion write-off as a vertical timeline in
 * item_rv_approval_process. convert shows the top row with a green dot, line and text, and every
 * other row in grey. It then writes the department, optional remarks, time and user name. The
 * constructor also keeps its own reference to the list it hands to the base adapter.
 */
package com.brisavia.jxb.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.PromotionWriteoffOtherDetailPromotionApi;

import java.util.List;

public class PromotionApprovalProcessPromotionRvAdapter extends BaseQuickAdapter<PromotionWriteoffOtherDetailPromotionApi.Bean.DataBean.UserExamineWriteoffBean, BaseViewHolder> implements LoadMoreModule {

    private List<PromotionWriteoffOtherDetailPromotionApi.Bean.DataBean.UserExamineWriteoffBean> datas;
    public PromotionApprovalProcessPromotionRvAdapter(List<PromotionWriteoffOtherDetailPromotionApi.Bean.DataBean.UserExamineWriteoffBean> data) {
        super(R.layout.item_rv_approval_process, data);
        this.datas = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, PromotionWriteoffOtherDetailPromotionApi.Bean.DataBean.UserExamineWriteoffBean item) {

        ImageView greenView = helper.getView(R.id.iv_green_dot_approval_process_item);
        ImageView grayView = helper.getView(R.id.iv_gray_dot_approval_process_item);
        View lineView = helper.getView(R.id.line_approval_process_item);
        TextView personView = helper.getView(R.id.tv_person_approval_process_item);

        // The layout position decides the style: position 0 is the top row of the list and is the
        // only one drawn highlighted.
        int position = helper.getLayoutPosition();

        // Both branches set the dot visibility, line colour and text colour. A recycled view
        // therefore never keeps the other branch's styling.
        if (position == 0){
            greenView.setVisibility(View.VISIBLE);
            grayView.setVisibility(View.GONE);
            lineView.setBackgroundColor(getContext().getResources().getColor(R.color.color_green));
            personView.setTextColor(getContext().getResources().getColor(R.color.color_green));

        }else{
            greenView.setVisibility(View.GONE);
            grayView.setVisibility(View.VISIBLE);
            lineView.setBackgroundColor(getContext().getResources().getColor(R.color.color_e5));
            personView.setTextColor(getContext().getResources().getColor(R.color.color_33));
        }


        // Remarks go on a second line below the department only when they are non-empty. Null and
        // empty remarks both show the department alone.
        String remarks = item.getRemarks();
        if (TextUtils.isEmpty(remarks)) {
            personView.setText(item.getDeptName());
        } else {
            personView.setText(item.getDeptName() + "\n" + remarks);
        }

        helper.setText(R.id.tv_time_approval_process_item,item.getCreateTime());
        helper.setText(R.id.tv_next_approval_process_item,item.getUserName());

    }
}
