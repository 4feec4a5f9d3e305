/*
 * Binds one customer-visit row: the status text with a colour chosen from that text, a customer
 * name drawn in a heavier stroke, the content, the arrival time, and an arrival-distance view
 * shown only for large distances.
 */
package com.brisavia.jxb.adapter;

import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.CustomerVisitApi;

import java.util.List;

public class CustomerVisitListRvAdapter extends BaseQuickAdapter<CustomerVisitApi.Bean.DataBean.PageListBean, BaseViewHolder> implements LoadMoreModule {

    public CustomerVisitListRvAdapter(List<CustomerVisitApi.Bean.DataBean.PageListBean> list) {
        super(R.layout.item_rv_customer_visit, list);
    }


    @Override
    protected void convert(BaseViewHolder helper, CustomerVisitApi.Bean.DataBean.PageListBean item) {
        String status = item.getStatus();
        TextView tv_state = helper.getView(R.id.tv_state_visit_item);//状态
        // Only the exact strings "已完成" and "已拜访" get color_blue. Any other status, including null,
        // falls to color_32c.
        if ("已完成".equals(status) || "已拜访".equals(status)) {
            tv_state.setTextColor(getContext().getResources().getColor(R.color.color_blue));//状态
        } else {
            tv_state.setTextColor(getContext().getResources().getColor(R.color.color_32c));//状态
        }
        tv_state.setText(status);

        TextView tv_name = helper.getView(R.id.tv_name_visit_item);//客户姓名
        // The paint belongs to the TextView, so the fill-and-stroke style stays on that view once
        // set. Setting it again on every bind keeps reused holders consistent.
        TextPaint tp_customer_visit = tv_name.getPaint();
        tp_customer_visit.setStrokeWidth(1);
        tp_customer_visit.setStyle(Paint.Style.FILL_AND_STROKE);//设置中空变实心
        tv_name.setText(item.getCustomerName());

        helper.setText(R.id.tv_content_visit_item, item.getContent());//内容
        helper.setText(R.id.tv_arrive_time_visit_item, item.getArrivalTime());//到场时间
        TextView tv_arrival_distince = helper.getView(R.id.tv_arrival_distince_visit_item);//到场距离
        double arrivalDistince = item.getArrivalDistince();
        // The comparison is strictly greater than 1000.0. A distance of exactly 1000.0 hides the
        // view, while 1000.5 shows it.
        if (arrivalDistince > 1000.0) {
            tv_arrival_distince.setVisibility(View.VISIBLE);
        } else {
            tv_arrival_distince.setVisibility(View.GONE);
        }
    }
}
