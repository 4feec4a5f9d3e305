/*
 * Binds a visit log row. It shows a round avatar with a default head placeholder and text fields
 * for creator, department, customer, arrival, departure, duration and visit work, followed by a
 * picture grid, the address and a report line. Image URLs are filtered into a new list. That list
 * feeds a four-column grid adapter and is also handed to the picture viewer when a thumbnail is
 * tapped.
 */
package com.brisavia.jxb.adapter;

import android.content.Intent;
import android.text.TextUtils;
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
import com.brisavia.jxb.api.MyUnderlineDailyApi;
import com.brisavia.jxb.utils.BtnFastClickUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyUnderlineDailyVisitLogsRvAdapter extends BaseQuickAdapter<MyUnderlineDailyApi.Bean.DataBean.PageListBean.VisitLogsBean, BaseViewHolder> implements LoadMoreModule {
    public MyUnderlineDailyVisitLogsRvAdapter(@Nullable List<MyUnderlineDailyApi.Bean.DataBean.PageListBean.VisitLogsBean> data) {
        super(R.layout.item_rv_my_daily_visit_logs, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MyUnderlineDailyApi.Bean.DataBean.PageListBean.VisitLogsBean item) {
        AppCompatImageView ivHead = holder.getView(R.id.iv_head_icon_visit_logs_item);
        // circleCrop makes the photo round, and the placeholder drawable is shown until the photo
        // loads.
        Glide.with(getContext()).load(item.getPhoto()).apply(new RequestOptions().circleCrop()).placeholder(R.drawable.ic_default_head).into(ivHead);
        holder.setText(R.id.tv_name_visit_logs_item, item.getCreator());
        holder.setText(R.id.tv_area_visit_logs_item, item.getDeptName());
        holder.setText(R.id.tv_customer_name_visit_logs_item, item.getCustomerName());
        holder.setText(R.id.tv_customer_tag_visit_logs_item, item.getCustomerTag());
        holder.setText(R.id.tv_arrival_visit_logs_item, item.getArriveDesc());
        holder.setText(R.id.tv_leave_visit_logs_item, item.getDepartDesc());
        holder.setText(R.id.tv_arrival_time_visit_logs_item, item.getArrivalTime());
        holder.setText(R.id.tv_departure_time_visit_logs_item, item.getDepartureTime());
        holder.setText(R.id.tv_in_shop_time_visit_logs_item, item.getDuration());
        holder.setText(R.id.tv_visit_work_visit_logs_item, item.getVisitDesc());
        RecyclerView rvPics = holder.getView(R.id.rv_visit_pictures_visit_logs_item);
        List<String> stringList = item.getImages();
        // Only non-empty URLs are copied. A null images list, or entries that are null or empty,
        // leave nothing behind: for example [a, null, b] becomes [a, b]. Grid positions therefore
        // match indexes in this filtered list, not in the original.
        List<String> list = new ArrayList<>();
        if (stringList != null) {
            for (int i = 0; i < stringList.size(); i++) {
                String s = stringList.get(i);
                if (!TextUtils.isEmpty(s)) {
                    list.add(s);
                }
            }
        }
        // The grid is hidden when no URL survived filtering and shown otherwise; both are set
        // because recycled holders keep the last visibility.
        if (list.size() == 0) {
            rvPics.setVisibility(View.GONE);
        } else {
            rvPics.setVisibility(View.VISIBLE);
            // Four thumbnails go in each row, so six images fill one full row and two cells of the
            // next.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
            rvPics.setLayoutManager(gridLayoutManager);
            DailyWorkDetailImageRvAdapter adapter = new DailyWorkDetailImageRvAdapter(list);
            rvPics.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    if (!BtnFastClickUtils.isFastClick()) {
                        // The whole filtered list is sent as a Serializable extra together with
                        // the tapped position, so the viewer can open at that picture. The cast
                        // works because the list is an ArrayList.
                        getContext().startActivity(new Intent(getContext(), WatchPicActivity.class).putExtra("pics", (Serializable) list).putExtra("currentItem", position));
                    }
                }
            });
        }
        holder.setText(R.id.tv_address_visit_logs_item, item.getAddress());
        // Create time and report type are joined with a single space.
        holder.setText(R.id.tv_report_time_and_type_visit_logs_item, item.getCreateTime() + " " + item.getReportType());
    }
}
