/*
 * Shows one visit log from the MyDailyApi day data per row. Each row gets a circular Glide avatar,
 * creator and department, customer name and tag, arrival and departure descriptions, time in shop,
 * visit description, a four-column photo grid, and the address with the report time and type. The
 * grid gets a fresh DailyWorkDetailImageRvAdapter on each bind. Tapping a photo opens
 * WatchPicActivity at that photo, with the whole image list.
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
import com.brisavia.jxb.api.MyDailyApi;
import com.brisavia.jxb.utils.BtnFastClickUtils;

import java.io.Serializable;
import java.util.List;

public class MyDailyVisitLogsRvAdapter extends BaseQuickAdapter<MyDailyApi.Bean.DataBean.VisitLogsBean, BaseViewHolder>
        implements LoadMoreModule {

    public MyDailyVisitLogsRvAdapter(@Nullable List<MyDailyApi.Bean.DataBean.VisitLogsBean> data) {
        super(R.layout.item_rv_my_daily_visit_logs, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MyDailyApi.Bean.DataBean.VisitLogsBean bean) {
        AppCompatImageView ivPhoto = holder.getView(R.id.iv_head_icon_visit_logs_item);
        // The photo URL is cropped to a circle, with ic_default_head shown while it loads; the
        // request follows the lifecycle of getContext().
        Glide.with(getContext())
                .load(bean.getPhoto())
                .apply(new RequestOptions().circleCrop())
                .placeholder(R.drawable.ic_default_head)
                .into(ivPhoto);
        holder.setText(R.id.tv_name_visit_logs_item, bean.getCreator());
        holder.setText(R.id.tv_area_visit_logs_item, bean.getDeptName());

        holder.setText(R.id.tv_customer_name_visit_logs_item, bean.getCustomerName());
        holder.setText(R.id.tv_customer_tag_visit_logs_item, bean.getCustomerTag());


        // These descriptions and the duration are shown exactly as the bean holds them.
        holder.setText(R.id.tv_arrival_visit_logs_item, bean.getArriveDesc());
        holder.setText(R.id.tv_leave_visit_logs_item, bean.getDepartDesc());
        holder.setText(R.id.tv_in_shop_time_visit_logs_item, bean.getDuration());
        holder.setText(R.id.tv_visit_work_visit_logs_item, bean.getVisitDesc());

        RecyclerView rvPictures = holder.getView(R.id.rv_visit_pictures_visit_logs_item);
        List<String> images = bean.getImages();
        // A null or empty image list hides the grid. Both branches set visibility because a
        // recycled row may come from an item with photos.
        if (images == null || images.size() == 0) {
            rvPictures.setVisibility(View.GONE);
        } else {
            rvPictures.setVisibility(View.VISIBLE);
            // Four columns: for example, 5 images fill one row of 4 and a second row of 1.
            rvPictures.setLayoutManager(new GridLayoutManager(getContext(), 4));
            DailyWorkDetailImageRvAdapter rvAdapter = new DailyWorkDetailImageRvAdapter(images);
            rvPictures.setAdapter(rvAdapter);
            rvAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    if (!BtnFastClickUtils.isFastClick()) {
                        // The tapped index is sent as "currentItem" so the viewer opens on that
                        // photo. The cast of images to Serializable requires its runtime class to
                        // be Serializable, for example ArrayList.
                        getContext().startActivity(new Intent(getContext(), WatchPicActivity.class)
                                .putExtra("pics", (Serializable) images)
                                .putExtra("currentItem", position));
                    }
                }
            });
        }


        holder.setText(R.id.tv_address_visit_logs_item, bean.getAddress());
        // Report time and type are joined by one space; a null part shows as "null".
        holder.setText(R.id.tv_report_time_and_type_visit_logs_item, bean.getCreateTime() + " " + bean.getReportType());
    }
}
