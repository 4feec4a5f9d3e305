package com.brisavia.jxb.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.MsgTypeListApi;

import java.util.List;

public class MsgTypeRvAdapter extends BaseQuickAdapter<MsgTypeListApi.Bean.DataBean, BaseViewHolder> implements LoadMoreModule {
    public MsgTypeRvAdapter(@Nullable List<MsgTypeListApi.Bean.DataBean> data) {
        super(R.layout.item_rv_msg_type, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MsgTypeListApi.Bean.DataBean item) {
        String messageType = item.getMessageType();
        ImageView img = holder.getView(R.id.iv_msg_type);
        // Icons are chosen by exact match on the type title. Any other type loads no icon here.
        if ("待办工作".equals(messageType)) {
            Glide.with(getContext()).load(R.drawable.ic_todo_list).into(img);
        } else if ("系统消息".equals(messageType)) {
            Glide.with(getContext()).load(R.drawable.ic_system_msg).into(img);
        } else if ("通知公告".equals(messageType)) {
            Glide.with(getContext()).load(R.drawable.ic_notification_announcement).into(img);
        } else if ("日报".equals(messageType)) {
            Glide.with(getContext()).load(R.drawable.ic_daily).into(img);
        } else if ("发货提醒".equals(messageType)) {
            Glide.with(getContext()).load(R.drawable.ic_delivery_remind).into(img);
        } else if ("订单状态通知".equals(messageType)||"订单通知".equals(messageType)||"订单".equals(messageType)) {
            Glide.with(getContext()).load(R.drawable.ic_jinzai_msg).into(img);

        }

        holder.setText(R.id.tv_msg_type, messageType);
        holder.setText(R.id.tv_msg_des, item.getMessageTitle());
        holder.setText(R.id.tv_msg_time, item.getMessageTime());
        TextView tvNum = holder.getView(R.id.tv_unread_msg_count);
        String messageCount = item.getMessageCount();
        // An empty or null count hides the badge.
        if (TextUtils.isEmpty(messageCount)) {
            tvNum.setVisibility(View.GONE);
        } else {
            // A non-empty count must parse as an int. Zero or negative also hides the badge.
            int count = Integer.parseInt(messageCount);
            if (count > 0) {
                tvNum.setVisibility(View.VISIBLE);
                tvNum.setText(messageCount);
            } else {
                tvNum.setVisibility(View.GONE);
            }
        }

    }
}
