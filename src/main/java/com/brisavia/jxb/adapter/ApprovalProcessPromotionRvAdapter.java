/*
 * Draws the approval history of a promotion write-off as a vertical timeline in
 * item_rv_approval_process. convert styles the row by its layout position: the first row gets the
 * green dot, line and name, and every later row the grey ones. It then fills the department (plus
 * remarks when present), the creation time and the user name.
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

public class ApprovalProcessPromotionRvAdapter extends BaseQuickAdapter<PromotionWriteoffOtherDetailPromotionApi.Bean.DataBean.UserExamineWriteoffBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Keeps the list reference passed to the constructor alongside the one handed to the base
     * adapter.
     */
    private List<PromotionWriteoffOtherDetailPromotionApi.Bean.DataBean.UserExamineWriteoffBean> datas;


    public ApprovalProcessPromotionRvAdapter(List<PromotionWriteoffOtherDetailPromotionApi.Bean.DataBean.UserExamineWriteoffBean> list) {
        super(R.layout.item_rv_approval_process, list);
        this.datas = list;
    }

    @Override
    protected void convert(BaseViewHolder holder, PromotionWriteoffOtherDetailPromotionApi.Bean.DataBean.UserExamineWriteoffBean item) {

        ImageView ivGreenDot = holder.getView(R.id.iv_green_dot_approval_process_item);
        ImageView ivGrayDot = holder.getView(R.id.iv_gray_dot_approval_process_item);
        View line = holder.getView(R.id.line_approval_process_item);
        TextView tvWho = holder.getView(R.id.tv_person_approval_process_item);

        // Only layout position 0 is highlighted; both branches set both dots, the line colour and
        // the text colour, so a recycled row never mixes the two styles.
        if (holder.getLayoutPosition() == 0) {
            ivGreenDot.setVisibility(View.VISIBLE);
            ivGrayDot.setVisibility(View.GONE);
            line.setBackgroundColor(getContext().getResources().getColor(R.color.color_green));
            tvWho.setTextColor(getContext().getResources().getColor(R.color.color_green));
        } else {
            ivGreenDot.setVisibility(View.GONE);
            ivGrayDot.setVisibility(View.VISIBLE);
            line.setBackgroundColor(getContext().getResources().getColor(R.color.color_e5));
            tvWho.setTextColor(getContext().getResources().getColor(R.color.color_33));
        }

        String remarks = item.getRemarks();
        // TextUtils.isEmpty treats null and "" alike, so either shows the department alone;
        // department D with remark R shows as "D\nR" on two lines.
        if (TextUtils.isEmpty(remarks)) {
            tvWho.setText(item.getDeptName());
        } else {
            tvWho.setText(item.getDeptName() + "\n" + remarks);
        }

        holder.setText(R.id.tv_time_approval_process_item, item.getCreateTime());

        // The user name goes into the "next" field, separate from the department text above it.
        holder.setText(R.id.tv_next_approval_process_item, item.getUserName());
    }
}
