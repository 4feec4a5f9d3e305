/*
 * Lists Tencent location-search results as rows of title and address, read straight from the
 * result's public fields; it does not implement LoadMoreModule, so no paging can be attached.
 */
package com.brisavia.jxb.adapter;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.tencent.lbssearch.object.result.SearchResultObject;

import java.util.List;

public class AddMarkerSearchResultRvAdapter extends BaseQuickAdapter<SearchResultObject.SearchResultData, BaseViewHolder> {

    public AddMarkerSearchResultRvAdapter(List<SearchResultObject.SearchResultData> list) {
        super(R.layout.item_rv_add_marker_search_result, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchResultObject.SearchResultData item) {
        // Logs title and address on every bind, so each row scrolled into view adds a debug line.
        LogUtils.d("item:" + item.title + "," + item.address);
        holder.setText(R.id.tv_name_add_marker_search_result_item, item.title);
        holder.setText(R.id.tv_address_add_marker_search_result_item, item.address);
    }
}
