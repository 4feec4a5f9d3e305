/*
 * Binds message page entries to the pending-work row layout. It copies each message's title,
 * content and creation time straight into three text views, with no formatting or fallback of its
 * own. LoadMoreModule supplies paging.
 */
package com.brisavia.jxb.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.MsgPageApi;

import java.util.List;

public class WaitDoWorkMsgRvAdapter extends BaseQuickAdapter<MsgPageApi.Bean.DataBean.PageListBean, BaseViewHolder> implements LoadMoreModule {
    public WaitDoWorkMsgRvAdapter(List<MsgPageApi.Bean.DataBean.PageListBean> data) {
        super(R.layout.item_rv_wait_do_msg, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MsgPageApi.Bean.DataBean.PageListBean item) {
        helper.setText(R.id.tv_type_wait_do_item, item.getMessageTitle());
        helper.setText(R.id.tv_content_wait_do_item, item.getContent());
        helper.setText(R.id.tv_msg_time_wait_do_item, item.getCreateTime());
    }
}
