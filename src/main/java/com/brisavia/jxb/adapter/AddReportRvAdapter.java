/*
 * Shows each component of a single report template as a row in item_rv_report_template, setting
 * the component name; LoadMoreModule lets the owning screen page in further components.
 */
package com.brisavia.jxb.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.TemplateSingleApi;

import java.util.List;

public class AddReportRvAdapter extends BaseQuickAdapter<TemplateSingleApi.Bean.DataBean.TemplatComponentsListBean, BaseViewHolder> implements LoadMoreModule {


    public AddReportRvAdapter(List<TemplateSingleApi.Bean.DataBean.TemplatComponentsListBean> list) {
        super(R.layout.item_rv_report_template, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, TemplateSingleApi.Bean.DataBean.TemplatComponentsListBean item) {
        holder.setText(R.id.tv_name_report_item, item.getName());
        // Looks up the nested picture RecyclerView inside the row by id.
        RecyclerView rvPicture = holder.getView(R.id.rv_picture_report_item);
    }
}
