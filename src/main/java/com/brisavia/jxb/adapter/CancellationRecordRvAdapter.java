/*
 * Shows one write-off record per list row in the same way. BaseQuickAdapter inflates the row
 * layout and calls convert for each item. convert maps the state code to a label and color, then
 * writes the record code, shop count, advancing dealer, application and approval amounts, and a
 * creator-and-time line. LoadMoreModule lets the host screen add further pages to the same list
 * through the library's load-more support.
 */
package com.brisavia.jxb.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.WriteoffRecordPageApi;

import java.util.List;

public class CancellationRecordRvAdapter extends BaseQuickAdapter<WriteoffRecordPageApi.Bean.DataBean.PageListBean, BaseViewHolder> implements LoadMoreModule {

     public CancellationRecordRvAdapter(List<WriteoffRecordPageApi.Bean.DataBean.PageListBean> data) {
        super(R.layout.item_rv_cancellation_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WriteoffRecordPageApi.Bean.DataBean.PageListBean item) {

        // Labels and colors are set only for states 0, 1, 3, 4 and 5. Any other value clears the
        // label.
        TextView tvState = (TextView) helper.getView(R.id.tv_state_cancellation_record_item);
        int state = item.getState();
        // Values 0 and 4 share the grey color with 5. Only 1 (blue) and 3 (green) stand out.
        if (state==0){
            tvState.setText("未提交");
            tvState.setTextColor(getContext().getResources().getColor(R.color.color_66));
        }else  if (state==1){
            tvState.setText("待审核");
            tvState.setTextColor(getContext().getResources().getColor(R.color.color_blue_deep));
        }else  if (state==3){
            tvState.setText("审核中");
            tvState.setTextColor(getContext().getResources().getColor(R.color.color_32c));
        }else  if (state==4){
            tvState.setText("已拒绝");
            tvState.setTextColor(getContext().getResources().getColor(R.color.color_66));
        }else  if (state==5){
            tvState.setText("已完成");
            tvState.setTextColor(getContext().getResources().getColor(R.color.color_66));
        }else {
            tvState.setText("");
            // The color is reset here as well. Without this, a recycled row that last showed a
            // blue or green state would pass that color on to this row.
            tvState.setTextColor(getContext().getResources().getColor(R.color.color_66));
        }

        helper.setText(R.id.tv_code_cancellation_record_item,item.getCode());
        helper.setText(R.id.tv_cyhxzd_cancellation_record_item,"参与核销终端:"+item.getShopCount()+"");
        // The dealer name is appended directly, so a missing name shows as the label followed by
        // null.
        helper.setText(R.id.tv_dealer_name_cancellation_record_item,"费用代垫经销商:"+item.getDealerName());
        helper.setText(R.id.tv_hxsq_amount_cancellation_record_item,"核销申请金额:"+item.getHxsqAmount()+"");
        helper.setText(R.id.tv_pfsq_amount_cancellation_record_item,"批复申请金额:"+item.getPfsqAmount()+"");
        // The creator and time are separated by one space. A null on either side prints as null.
        String personAndTime=item.getCreator()+" "+item.getCreateTime();
        helper.setText(R.id.tv_person_and_time_cancellation_record_item,personAndTime);

    }
}
