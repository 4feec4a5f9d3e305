/*
 * Binds each system message of a paged list into item_rv_system_msg, writing only its content and
 * its creation time, as returned by the bean, into two TextViews.
 */
package com.brisavia.jxb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.MsgPageApi;

import java.util.List;

public class SystemMsgRvAdapter extends BaseQuickAdapter<MsgPageApi.Bean.DataBean.PageListBean, BaseViewHolder>
        implements LoadMoreModule {


    public SystemMsgRvAdapter(List<MsgPageApi.Bean.DataBean.PageListBean> data) {
        super(R.layout.item_rv_system_msg, data);

    }

    @Override
    protected void convert(BaseViewHolder holder, MsgPageApi.Bean.DataBean.PageListBean bean) {
        holder.setText(R.id.tv_content_system_msg_item,bean.getContent());
        holder.setText(R.id.tv_time_system_msg,bean.getCreateTime());
    }

}
