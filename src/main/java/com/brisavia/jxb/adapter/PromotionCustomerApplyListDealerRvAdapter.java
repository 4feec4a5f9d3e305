/*
 * Binds dealer entries from the activity-plan dealer page into
 * item_rv_promotion_customer_apply_list_dealer. Each row shows the dealer name in a stroked
 * weight, then the address, the responsible user with their superior, the execution period, the
 * last report time and a shop count in an asset font.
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

public class PromotionCustomerApplyListDealerRvAdapter extends BaseQuickAdapter<ActivityPlanDealerPageApi.Bean.DataBean.PageListBean, BaseViewHolder> implements LoadMoreModule {


    public PromotionCustomerApplyListDealerRvAdapter(List<ActivityPlanDealerPageApi.Bean.DataBean.PageListBean> data) {
        super(R.layout.item_rv_promotion_customer_apply_list_dealer, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityPlanDealerPageApi.Bean.DataBean.PageListBean item) {

        TextView dealerNameView = helper.getView(R.id.tv_dealer_name_customer_apply_dealer_item);
        // Stroke plus fill on the name's own paint draws it heavier than the layout font alone.
        // The change stays with this view across recycling.
        TextPaint paint = dealerNameView.getPaint();
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        dealerNameView.setText(item.getDealerName());


        helper.setText(R.id.tv_address_customer_apply_dealer_item, item.getAddress());
        // The format is the user name followed by the parent user name in brackets. For example,
        // user A with parent B shows A(上级:B), and a null name shows as the text null.
        helper.setText(R.id.tv_username_customer_apply_dealer_item, item.getUserName() + "(上级:" + item.getParentUserName() + ")");


        helper.setText(R.id.tv_time_customer_apply_dealer_item, "执行时间:" + item.getStartTime() + "至" + item.getEndTime());
        helper.setText(R.id.tv_last_time_customer_apply_dealer_item, "最近上报:" + item.getLastTime());



        // The asset font is created on each bind and used only for the shop count view.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Bebas.ttf");


        //客户数量
        TextView customerCountView = helper.getView(R.id.tv_customer_count_apply_list_item);
        customerCountView.setTypeface(typeface);
        customerCountView.setText(item.getSqShopCount());


    }
}
