/*
 * Renders activity-feed rows in a paged list. The task type of each row chooses which bean getters
 * supply the time, the person name and the description. The time and type labels are drawn in a
 * bold-looking style by changing their TextView paints on every bind.
 */
package com.brisavia.jxb.adapter;

import android.graphics.Paint;
import android.text.TextPaint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.StoreDynamicsApi;

import java.util.List;

public class StoreDynamicRvAdapter extends BaseQuickAdapter<StoreDynamicsApi.Bean.DataBean.PageListBean, BaseViewHolder>
        implements LoadMoreModule {


    public StoreDynamicRvAdapter(List<StoreDynamicsApi.Bean.DataBean.PageListBean> data) {
        super(R.layout.item_rv_store_dynamic, data);

    }

    @Override
    protected void convert(BaseViewHolder holder, StoreDynamicsApi.Bean.DataBean.PageListBean bean) {
        TextView tvTime = holder.getView(R.id.tv_time_dealer_dynamic_item);
        // getPaint returns this TextView's own paint. Stroking the glyphs with width 1 as well as
        // filling them thickens the text, and the change stays on the view across rebinds.
        TextPaint paint = tvTime.getPaint();
        paint.setStrokeWidth(1); // 画笔宽度
        paint.setStyle(Paint.Style.FILL_AND_STROKE);   // 画笔样式 描边与填充
        // Only "拜访" and "活动上报" fill the time, name and description views. For any other type
        // these views are cleared, while the type label below is always set.
        String taskType = bean.getTaskType();
        if("拜访".equals(taskType)){
            tvTime.setText(bean.getArrivalTime());
            holder.setText(R.id.tv_name_dealer_dynamic_item,bean.getManagerName());
            holder.setText(R.id.tv_work_dealer_dynamic_item,bean.getTaskDecription());
        }else if ("活动上报".equals(taskType)){
            tvTime.setText(bean.getReportTime());
            holder.setText(R.id.tv_name_dealer_dynamic_item,bean.getReportBy());
            holder.setText(R.id.tv_work_dealer_dynamic_item,bean.getPlanName());
        }else {
            tvTime.setText("");
            holder.setText(R.id.tv_name_dealer_dynamic_item,"");
            holder.setText(R.id.tv_work_dealer_dynamic_item,"");
        }
        TextView tvType = holder.getView(R.id.tv_type_dealer_dynamic_item);
        // Applies the same stroke-and-fill thickening to the type label as to the time.
        TextPaint paint2 = tvType.getPaint();
        paint2.setStrokeWidth(1); // 画笔宽度
        paint2.setStyle(Paint.Style.FILL_AND_STROKE);   // 画笔样式 描边与填充

        // Set for every type, including types not handled above, so the label always shows the raw
        // type string.
        tvType.setText(taskType);
    }

}
