/*
 * Shows dealer rows in the customer-apply list. convert writes the dealer name in heavier text,
 * the address, the user with their superior, the execution period and the last report time. It
 * then shows two counters in a font loaded from the app's assets: the applied shop count, and the
 * evaluated count over the reported count. LoadMoreModule lets the host screen page more dealers
 * into the list.
 */
package com.brisavia.jxb.adapter;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.ActivityPlanDealerPageApi;

import java.util.List;

public class CustomerApplyListDealerRvAdapter extends BaseQuickAdapter<ActivityPlanDealerPageApi.Bean.DataBean.PageListBean, BaseViewHolder> implements LoadMoreModule {


    public CustomerApplyListDealerRvAdapter(List<ActivityPlanDealerPageApi.Bean.DataBean.PageListBean> data) {
        super(R.layout.item_rv_customer_apply_list_dealer, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityPlanDealerPageApi.Bean.DataBean.PageListBean item) {

      TextView tvName =(TextView) helper.getView(R.id.tv_dealer_name_customer_apply_dealer_item);
      // The TextView's own paint gets fill-and-stroke with a width of 1, which thickens the dealer
      // name into a bold look. It is reapplied on every bind.
      TextPaint paint = tvName.getPaint();
      paint.setStrokeWidth(1);
      paint.setStyle(Paint.Style.FILL_AND_STROKE);
      tvName.setText(item.getDealerName());

      helper.setText(R.id.tv_address_customer_apply_dealer_item,item.getAddress());
      // For a user A whose superior is B, this produces A(上级:B). A null superior prints as null.
      helper.setText(R.id.tv_username_customer_apply_dealer_item,item.getUserName()+"(上级:"+item.getParentUserName()+")");
      // The start and end times are joined around 至 exactly as the bean gives them.
      helper.setText(R.id.tv_time_customer_apply_dealer_item,"执行时间:"+item.getStartTime()+"至"+item.getEndTime());
      helper.setText(R.id.tv_last_time_customer_apply_dealer_item,"最近上报:"+item.getLastTime());


        // The font file is read from assets on every bind. The one Typeface built here is then
        // shared by both counters below.
        Typeface typeface=Typeface. createFromAsset(getContext().getAssets(),"fonts/Bebas.ttf");
        TextView tvCustomerCount=(TextView)helper.getView(R.id.tv_customer_count_apply_list_item);
        tvCustomerCount.setTypeface(typeface);
        tvCustomerCount.setText(item.getSqShopCount());

        TextView tvVerifiedInfo=(TextView)helper.getView(R.id.tv_verified_info_apply_list_item);
        tvVerifiedInfo.setTypeface(typeface);
        // With an evaluate count of 3 and a report count of 10, this shows 3/10.
        tvVerifiedInfo.setText(item.getEvaluateCount()+"/"+item.getSbCount());

    }
}
