/*
 * Binds each dealer task-dynamic record into an item_rv_dealer_dynamic row: arrival time, task
 * type, manager name and task description. The time and type labels are thickened by stroking
 * their glyph outlines, and the LoadMoreModule marker lets the list append further pages.
 */
package com.brisavia.jxb.adapter;

import android.graphics.Paint;
import android.text.TextPaint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.DealerDynamicsApi;

import java.util.List;

/**
 * @Description 经销商任务动态的适配器
 */
public class DealerDynamicRvAdapter extends BaseQuickAdapter<
        DealerDynamicsApi.Bean.DataBean.PageListBean, BaseViewHolder> implements LoadMoreModule {
    public DealerDynamicRvAdapter(List<DealerDynamicsApi.Bean.DataBean.PageListBean> data) {
        super(R.layout.item_rv_dealer_dynamic, data);
    }

    /**
     * Runs on every bind, including recycled rows; the paint settings are reapplied each time,
     * which is harmless because they are fixed values rather than toggles.
     */
    @Override
    protected void convert(BaseViewHolder holder, DealerDynamicsApi.Bean.DataBean.PageListBean item) {
        TextView tvTime = holder.getView(R.id.tv_time_dealer_dynamic_item);
        TextPaint tpTime = tvTime.getPaint();
        // A width-1 stroke with FILL_AND_STROKE draws each glyph filled and outlined, giving a
        // heavier look without switching to a bold typeface.
        tpTime.setStrokeWidth(1f);
        tpTime.setStyle(Paint.Style.FILL_AND_STROKE);
        tvTime.setText(item.getArrivalTime());

        TextView tvType = holder.getView(R.id.tv_type_dealer_dynamic_item);
        TextPaint tpType = tvType.getPaint();
        tpType.setStrokeWidth(1f);
        tpType.setStyle(Paint.Style.FILL_AND_STROKE);
        tvType.setText(item.getTaskType());
        holder.setText(R.id.tv_name_dealer_dynamic_item,item.getManagerName());
        holder.setText(R.id.tv_work_dealer_dynamic_item,item.getTaskDecription());

    }
}
