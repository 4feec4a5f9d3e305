/*
 * Lists report template entries, each with its name and a nested grid of photos. For each bound
 * row, convert parses the entry's componentsContentJson as a JSON array of strings. It hands that
 * list to a new ReportDetailChildRvAdapter, which loads each string as an image.
 */
package com.brisavia.jxb.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.ReportDetailApi;

import java.util.List;

public class ReportDetailRvAdapter extends BaseQuickAdapter<ReportDetailApi.Bean.DataBean.TemplatContentListBean, BaseViewHolder> {

    public ReportDetailRvAdapter(List<ReportDetailApi.Bean.DataBean.TemplatContentListBean> data) {
        super(R.layout.item_rv_report_detail, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ReportDetailApi.Bean.DataBean.TemplatContentListBean templatContentListBean) {
        holder.setText(R.id.tv_name_report_detail_item, templatContentListBean.getName());
        RecyclerView rvChild = holder.getView(R.id.rv_report_detail_child);
        // A four-column grid, so eight photos fill two rows and nine start a third.
        rvChild.setLayoutManager(new GridLayoutManager(getContext(), 4));
        String childJson = templatContentListBean.getComponentsContentJson();
        if (!TextUtils.isEmpty(childJson)) {
            List<String> childList;
            // For example, the text ["a.jpg","b.jpg"] gives a two-item list and two grid cells.
            childList = JSON.parseArray(childJson, String.class);
            ReportDetailChildRvAdapter adapter = new ReportDetailChildRvAdapter(childList);
            rvChild.setAdapter(adapter);
        } else {
            // Clearing the adapter stops a recycled row from still showing the photos of the entry
            // it held before.
            rvChild.setAdapter(null);
        }
    }
}
