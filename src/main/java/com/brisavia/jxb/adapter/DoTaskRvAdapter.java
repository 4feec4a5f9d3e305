/*
 * Lists the templates a visit task must run, each row showing the template name and a status label
 * that is blue "已执行" when the item is marked done and grey "待执行" otherwise.
 */
package com.brisavia.jxb.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.bean.VisitTaskFinishParam;

import java.util.List;

/**
 * @Description 执行拜访任务适配器
 */
public class DoTaskRvAdapter extends BaseQuickAdapter<VisitTaskFinishParam, BaseViewHolder> implements LoadMoreModule {
    public DoTaskRvAdapter(List<VisitTaskFinishParam> data) {
        super(R.layout.item_rv_do_task, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VisitTaskFinishParam item) {
        holder.setText(R.id.tv_name_do_task_item, item.getTemplateName());
        TextView tvStatus = (TextView) holder.getView(R.id.tv_is_finish_do_task_item);
        // Both branches set text and colour, so a recycled row cannot carry the other state's
        // colour into this item; the colour resource is resolved through the context on each bind.
        if (item.isDo()) {
            tvStatus.setText("已执行");
            tvStatus.setTextColor(getContext().getResources().getColor(R.color.color_blue));
        } else {
            tvStatus.setText("待执行");
            tvStatus.setTextColor(getContext().getResources().getColor(R.color.color_66));
        }
    }
}
