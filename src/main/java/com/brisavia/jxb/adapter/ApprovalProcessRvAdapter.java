/*
 * Renders the approval steps of an ordinary write-off as a timeline in item_rv_approval_process,
 * using the same layout and logic as the promotion variant but with WriteoffOtherDetailApi beans.
 * Position 0 is drawn green (dot, connector line and name) and every other row grey; each row then
 * shows the department with any remarks, the time and the user name.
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
import com.brisavia.jxb.api.WriteoffOtherDetailApi;

import java.util.List;

public class ApprovalProcessRvAdapter extends BaseQuickAdapter<WriteoffOtherDetailApi.Bean.DataBean.UserExamineWriteoffBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Holds the same list reference that the constructor also passes to the base adapter.
     */
    private List<WriteoffOtherDetailApi.Bean.DataBean.UserExamineWriteoffBean> datas;


    public ApprovalProcessRvAdapter(List<WriteoffOtherDetailApi.Bean.DataBean.UserExamineWriteoffBean> list) {
        super(R.layout.item_rv_approval_process, list);
        this.datas = list;
    }

    @Override
    protected void convert(BaseViewHolder holder, WriteoffOtherDetailApi.Bean.DataBean.UserExamineWriteoffBean item) {

        ImageView ivGreenDot = holder.getView(R.id.iv_green_dot_approval_process_item);
        ImageView ivGrayDot = holder.getView(R.id.iv_gray_dot_approval_process_item);
        View line = holder.getView(R.id.line_approval_process_item);
        TextView tvWho = holder.getView(R.id.tv_person_approval_process_item);

        // Styling depends on layout position, not on any field of the bean, so reordering the list
        // moves the green highlight to whichever entry ends up first.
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
        // Null or empty remarks leave just the department; otherwise a newline puts the remark
        // under it, e.g. "D\nR".
        if (TextUtils.isEmpty(remarks)) {
            tvWho.setText(item.getDeptName());
        } else {
            tvWho.setText(item.getDeptName() + "\n" + remarks);
        }

        holder.setText(R.id.tv_time_approval_process_item, item.getCreateTime());

        // The user name fills the "next" field of the row.
        holder.setText(R.id.tv_next_approval_process_item, item.getUserName());
    }
}
