/*
 * Displays shipping-reminder messages, splitting each message's content into a plain-text part and
 * up to two links shown in separate text views, followed by the creation time.
 */
package com.brisavia.jxb.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.MsgPageApi;

import java.util.List;

/**
 * @Description 发货提醒消息列表
 */
public class DeliverRemindMsgRvAdapter extends BaseQuickAdapter<
        MsgPageApi.Bean.DataBean.PageListBean, BaseViewHolder> implements LoadMoreModule {
    public DeliverRemindMsgRvAdapter(List<MsgPageApi.Bean.DataBean.PageListBean> data) {
        super(R.layout.item_rv_deliver_remind_msg, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MsgPageApi.Bean.DataBean.PageListBean item) {
        String content = item.getContent();
        holder.setText(R.id.tv_content_deliver_remind_msg_item, content);
        // Both link views are cleared first so a recycled row never shows links from an earlier
        // message when this content has none.
        holder.setText(R.id.tv_content_url1_deliver_remind_msg_item, "");
        holder.setText(R.id.tv_content_url2_deliver_remind_msg_item, "");
        if (!TextUtils.isEmpty(content)) {
            if (content.contains("https://")) {
                String[] s = content.split("https://");
                String url1 = s.length > 1 ? "https://" + s[1] : "";
                String url2 = s.length > 2 ? "https://" + s[2] : "";
                holder.setText(R.id.tv_content_deliver_remind_msg_item, s.length > 0 ? s[0] : "");
                holder.setText(R.id.tv_content_url1_deliver_remind_msg_item, url1);
                holder.setText(R.id.tv_content_url2_deliver_remind_msg_item, url2);
            }
        }
        holder.setText(R.id.tv_time_deliver_remind_msg, item.getCreateTime());
    }
}
