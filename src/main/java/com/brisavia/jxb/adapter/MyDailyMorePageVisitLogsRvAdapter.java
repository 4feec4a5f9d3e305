/*
 * Shows one visit log per row: a circular avatar, creator and department, customer name and tag,
 * arrival and departure text and times, time spent in the shop, the visit description, a
 * four-column photo grid, and the address with the report time and type. The photo grid gets its
 * own DailyWorkDetailImageRvAdapter on every bind. Tapping a photo opens WatchPicActivity at that
 * photo, with the full image list.
 */
package com.brisavia.jxb.adapter;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.WatchPicActivity;
import com.brisavia.jxb.api.MyDailyMorePageApi;
import com.brisavia.jxb.utils.BtnFastClickUtils;

import java.io.Serializable;
import java.util.List;

public class MyDailyMorePageVisitLogsRvAdapter extends BaseQuickAdapter<MyDailyMorePageApi.Bean.DataBean.PageListBean.VisitLogsBean, BaseViewHolder>
        implements LoadMoreModule {

    public MyDailyMorePageVisitLogsRvAdapter(@Nullable List<MyDailyMorePageApi.Bean.DataBean.PageListBean.VisitLogsBean> data) {
        super(R.layout.item_rv_my_daily_visit_logs, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MyDailyMorePageApi.Bean.DataBean.PageListBean.VisitLogsBean bean) {
        AppCompatImageView ivPhoto = holder.getView(R.id.iv_head_icon_visit_logs_item);
        // Glide loads the photo URL into the avatar view, crops it to a circle and shows
        // ic_default_head while loading. With getContext(), the request follows that context's
        // lifecycle.
        Glide.with(getContext())
                .load(bean.getPhoto())
                .apply(new RequestOptions().circleCrop())
                .placeholder(R.drawable.ic_default_head)
                .into(ivPhoto);
        holder.setText(R.id.tv_name_visit_logs_item, bean.getCreator());
        holder.setText(R.id.tv_area_visit_logs_item, bean.getDeptName());

        holder.setText(R.id.tv_customer_name_visit_logs_item, bean.getCustomerName());
        holder.setText(R.id.tv_customer_tag_visit_logs_item, bean.getCustomerTag());


        // Arrival and departure descriptions, times and duration are shown as the strings the bean
        // holds; nothing is formatted or computed here.
        holder.setText(R.id.tv_arrival_visit_logs_item, bean.getArriveDesc());
        holder.setText(R.id.tv_leave_visit_logs_item, bean.getDepartDesc());
        holder.setText(R.id.tv_arrival_time_visit_logs_item, bean.getArrivalTime());
        holder.setText(R.id.tv_departure_time_visit_logs_item, bean.getDepartureTime());
        holder.setText(R.id.tv_in_shop_time_visit_logs_item, bean.getDuration());
        holder.setText(R.id.tv_visit_work_visit_logs_item, bean.getVisitDesc());

        RecyclerView rvPictures = holder.getView(R.id.rv_visit_pictures_visit_logs_item);
        List<String> images = bean.getImages();
        // The grid is hidden when the image list is null or empty. Visibility is set in both
        // branches because rows are recycled.
        if (images == null || images.size() == 0) {
            rvPictures.setVisibility(View.GONE);
        } else {
            rvPictures.setVisibility(View.VISIBLE);
            // Four columns per row, so 6 images lay out as a row of 4 followed by a row of 2.
            rvPictures.setLayoutManager(new GridLayoutManager(getContext(), 4));
            DailyWorkDetailImageRvAdapter rvAdapter = new DailyWorkDetailImageRvAdapter(images);
            rvPictures.setAdapter(rvAdapter);
            rvAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    if (!BtnFastClickUtils.isFastClick()) {
                        // The full list goes under "pics" and the tapped index under
                        // "currentItem", so tapping the third thumbnail sends 2. The cast requires
                        // the list's runtime class to be Serializable, as ArrayList is.
                        getContext().startActivity(new Intent(getContext(), WatchPicActivity.class)
                                .putExtra("pics", (Serializable) images)
                                .putExtra("currentItem", position));
                    }
                }
            });
        }


        holder.setText(R.id.tv_address_visit_logs_item, bean.getAddress());
        // Creation time and report type are joined by a space; a null value prints as "null".
        holder.setText(R.id.tv_report_time_and_type_visit_logs_item, bean.getCreateTime() + " " + bean.getReportType());
    }
}
