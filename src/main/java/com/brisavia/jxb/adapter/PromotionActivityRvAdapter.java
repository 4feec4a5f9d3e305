/*
 * Fills each promotion activity row in item_rv_promotion_activity with the plan name, type,
 * execution period, director, dealer count and shop count. The plan name is drawn with a stroked
 * fill. The two count views use a font loaded from the app assets.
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
import com.brisavia.jxb.api.ActivityExecutionApi;

import java.util.List;

public class PromotionActivityRvAdapter extends BaseQuickAdapter<ActivityExecutionApi.Bean.DataBean.PageListBean, BaseViewHolder> implements LoadMoreModule {


    public PromotionActivityRvAdapter(List<ActivityExecutionApi.Bean.DataBean.PageListBean> data) {
        super(R.layout.item_rv_promotion_activity,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityExecutionApi.Bean.DataBean.PageListBean item) {

        //活动名称
        TextView planName = helper.getView(R.id.tv_plan_name_activity_execution_item);
        // Setting FILL_AND_STROKE with stroke width 1 on the view's own paint thickens the glyphs
        // into a heavier weight. The paint belongs to this TextView, so the change stays on the
        // view when it is recycled.
        TextPaint paint = planName.getPaint();
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        planName.setText(item.getPlanName());

        helper.setText(R.id.tv_plan_type_activity_execution_item,item.getPlanTypeName());

        //活动时间
        helper.setText(R.id.tv_plan_time_activity_execution_item,"执行周期:" +item.getStartTime() +"-" +item.getEndTime());

        //负责人
        helper.setText(R.id.tv_principal_activity_execution_item,"负责人:" + item.getDirector());


        // The font is created from assets on each bind and is applied only to the dealer count and
        // shop count views below.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Bebas.ttf");

        TextView recordView = helper.getView(R.id.tv_record_sum_activity_execution_item);
        recordView.setTypeface(typeface);
        //经销商数量
        recordView.setText(item.getSqDealerCount());


        //客户数量
        TextView customerCountView = helper.getView(R.id.tv_customer_count_activity_execution_item);
        customerCountView.setTypeface(typeface);
        customerCountView.setText(item.getSqShopCount());


    }
}
