/*
 * Binds a notice row with the title, a header line built from the notice type, create time and
 * creator, and a pinned badge. It also shows the send range, a digest and a cover image with a
 * center crop and 4dp rounded corners.
 */
package com.brisavia.jxb.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.NoticePageApi;

import java.util.List;

public class NoticePageRvAdapter extends BaseQuickAdapter<NoticePageApi.Bean.DataBean.PageListBean, BaseViewHolder> implements LoadMoreModule {
    private final RequestOptions options;

    public NoticePageRvAdapter(@Nullable List<NoticePageApi.Bean.DataBean.PageListBean> data) {
        super(R.layout.item_rv_notice_page, data);
        options = RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(2)));
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, NoticePageApi.Bean.DataBean.PageListBean item) {
        holder.setText(R.id.tv_title_notice_page_item, item.getNoticeTitle());
        int noticeType = item.getNoticeType();
        String noticeTypeStr = "";
        String s = "";
        // Only types 0 and 1 get a prefix. Any other type leaves the prefix empty, so the line
        // starts directly with the create time. For example, type 1, time T and creator C give the
        // department prefix followed by "T C".
        if (noticeType == 0) {
            noticeTypeStr = "公司公告: ";
        } else if (noticeType == 1) {
            noticeTypeStr = "部门公告: ";
        }
        s += noticeTypeStr;
        s += item.getCreateTime() + " ";
        s += item.getCreator();
        holder.setText(R.id.tv_creator_notice_page_item, s);
        TextView toTop = holder.getView(R.id.tv_to_top_notice_page_item);
        int top = item.getIsTop();
        // The badge shows only when isTop is 1 and is hidden otherwise, so a recycled row never
        // keeps the previous notice's badge.
        if (top == 1) {
            toTop.setVisibility(View.VISIBLE);
        } else {
            toTop.setVisibility(View.GONE);
        }
        String area = "";
        int sendRange = item.getSendRange();
        // Range 0 reads as whole company and 1 as specified departments. Any other value leaves
        // only the label prefix.
        if (sendRange == 0) {
            area = "全公司";
        } else if (sendRange == 1) {
            area = "指定部门";
        }
        holder.setText(R.id.tv_area_notice_page_item, "发布范围: " + area);
        holder.setText(R.id.tv_des_notice_page_item, item.getDigest());
        // CenterCrop runs before RoundedCorners, so the corners are cut on the already cropped
        // image. The 4dp radius is converted to device pixels.
        Glide.with(getContext()).load(item.getCover()).transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(4))).into((ImageView) holder.getView(R.id.iv_logo_notice_page_item));
    }
}
