/*
 * Fills each inspection-record row. The library calls convert for each item, and convert sets a
 * colored result label from the inspection state, then shows the shop name in heavier text along
 * with the plan name and inspection time. LoadMoreModule lets the host screen append further pages
 * through the library's load-more support.
 */
package com.brisavia.jxb.adapter;

import android.graphics.Paint;
import android.text.TextPaint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.CheckRecordListApi;

import java.util.List;

public class CheckRecordListRvAdapter extends BaseQuickAdapter<CheckRecordListApi.Bean.DataBean.PageListBean, BaseViewHolder> implements LoadMoreModule {

     public CheckRecordListRvAdapter(List<CheckRecordListApi.Bean.DataBean.PageListBean> data) {
        super(R.layout.item_rv_check_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckRecordListApi.Bean.DataBean.PageListBean item) {

        int state = item.getInspectionState();
        TextView tvInspectionState=(TextView) helper.getView(R.id.tv_state_check_record_item);
        // Only 1 and 0 have their own branches. Every other value, for example 2 or -1, is shown
        // as failed in red.
        if (state==1){
            tvInspectionState.setText("检核合格");
            tvInspectionState.setTextColor(getContext().getResources().getColor(R.color.color_blue));
        }else  if (state==0){
            tvInspectionState.setText("未检核");
            tvInspectionState.setTextColor(getContext().getResources().getColor(R.color.color_32c));
        }else {
            tvInspectionState.setText("检核不合格");
            tvInspectionState.setTextColor(getContext().getResources().getColor(R.color.color_red));

        }

        TextView tvShopName =(TextView) helper.getView(R.id.tv_name_check_record_item);
        // This changes the TextView's own paint. Fill-and-stroke with a width of 1 thickens the
        // glyphs so the name looks bold. Because it is set on every bind, recycled rows keep the
        // same style.
        TextPaint paint = tvShopName.getPaint();
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        tvShopName.setText(item.getShopName());
        helper.setText(R.id.tv_content_check_record_item,item.getPlanName());
        // The inspection time is shown as the bean returns it, with no reformatting.
        helper.setText(R.id.tv_arrive_time_check_record_item,item.getInspectionTime());

    }


}
