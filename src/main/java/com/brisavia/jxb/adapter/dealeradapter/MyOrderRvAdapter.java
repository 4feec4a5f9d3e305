/*
 * Binds one order in the dealer's order list: code, status label, action buttons chosen by status,
 * total amount in a custom font, total piece count and a nested horizontal strip of product
 * thumbnails. The order's status drives both which buttons show here and, on a thumbnail tap,
 * which detail activity opens. A new GoodsImageHorizontalScrollRvAdapter is built on each bind
 * over the order's own item list.
 */
package com.brisavia.jxb.adapter.dealeradapter;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.dealer.OrderDetail2Activity;
import com.brisavia.jxb.activity.dealer.OrderDetailWaitSubmitActivity;
import com.brisavia.jxb.api.OrderPageApi;
import com.brisavia.jxb.utils.BtnFastClickUtils;

import java.util.List;

public class MyOrderRvAdapter extends BaseQuickAdapter<OrderPageApi.Bean.DataBean.PageListBean, BaseViewHolder> implements LoadMoreModule {

    public MyOrderRvAdapter(@Nullable List<OrderPageApi.Bean.DataBean.PageListBean> data) {
        super(R.layout.item_rv_my_order, data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, OrderPageApi.Bean.DataBean.PageListBean item) {

        helper.setText(R.id.tv_order_code_my_order_item,item.getOrderCode());

        int status = item.getStatus();

        // This container holds the action buttons. It is hidden for statuses 1 to 4, which show no
        // actions.
        LinearLayout bottomLlt = helper.getView(R.id.llt_btn_my_order_item);

        // This view is distinct from tv_submit_my_order_item. Status -1 shows this one, while
        // status 0 shows the other.
        TextView tv_order_submit_my_order_item = helper.getView(R.id.tv_submit_order_my_order_item);

        TextView tv_rebuy_my_order_item = helper.getView(R.id.tv_rebuy_my_order_item);
        TextView tv_sign_in_my_order_item = helper.getView(R.id.tv_sign_in_my_order_item);
        TextView tv_submit_my_order_item = helper.getView(R.id.tv_submit_my_order_item);
        TextView tv_change_my_order_item = helper.getView(R.id.tv_change_my_order_item);
        TextView tv_delete_my_order_item = helper.getView(R.id.tv_delete_my_order_item);
        // The label stays empty for a status outside the listed codes. In that case this bind
        // leaves bottomLlt's visibility unchanged.
        String nowStatus = "";

        // Status codes: 0 awaiting submission, 1 awaiting approval, 2 approved, 3 awaiting
        // shipment, 4 partly shipped, 5 fully shipped, 6 completed, -1 returned, -2 terminated.
        // All buttons are hidden first, then each branch shows the buttons it names.
        tv_order_submit_my_order_item.setVisibility(View.GONE);
        tv_rebuy_my_order_item.setVisibility(View.GONE);
        tv_sign_in_my_order_item.setVisibility(View.GONE);
        tv_submit_my_order_item.setVisibility(View.GONE);
        tv_change_my_order_item.setVisibility(View.GONE);
        tv_delete_my_order_item.setVisibility(View.GONE);
        // Awaiting-submission orders can be changed or submitted.
        if (status == 0) {
            bottomLlt.setVisibility(View.VISIBLE);
            tv_change_my_order_item.setVisibility(View.VISIBLE);
            tv_submit_my_order_item.setVisibility(View.VISIBLE);
            tv_delete_my_order_item.setVisibility(View.GONE);
            nowStatus = "待提交";
        } else if (status == 1) {
            bottomLlt.setVisibility(View.GONE);
            tv_delete_my_order_item.setVisibility(View.GONE);
            tv_submit_my_order_item.setVisibility(View.GONE);
            nowStatus = "待审批";
        } else if (status == 2) {
            bottomLlt.setVisibility(View.GONE);
            nowStatus = "已审批";
        } else if (status == 3) {
            bottomLlt.setVisibility(View.GONE);
            nowStatus = "待发货";
        } else if (status == 4) {
            bottomLlt.setVisibility(View.GONE);
            nowStatus = "部分发货";
        } else if (status == 5) {
            // Fully shipped orders offer only sign-in. Completed orders offer only rebuy, and
            // terminated orders offer only delete.
            bottomLlt.setVisibility(View.VISIBLE);
            tv_sign_in_my_order_item.setVisibility(View.VISIBLE);
            nowStatus = "完全发货";
        } else if (status == 6) {
            bottomLlt.setVisibility(View.VISIBLE);
            tv_rebuy_my_order_item.setVisibility(View.VISIBLE);
            nowStatus = "已完成";
        } else if (status == -1) {
            // Returned orders can be changed and resubmitted through the second submit button.
            bottomLlt.setVisibility(View.VISIBLE);
            tv_change_my_order_item.setVisibility(View.VISIBLE);
            tv_order_submit_my_order_item.setVisibility(View.VISIBLE);
            nowStatus = "已退回";
        } else if (status == -2) {
            bottomLlt.setVisibility(View.VISIBLE);
            tv_delete_my_order_item.setVisibility(View.VISIBLE);
            nowStatus = "已终止";
        }


        helper.setText(R.id.tv_status_my_order_item,nowStatus);

        //修改字体
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),"fonts/Bebas.ttf");
        TextView tv_price= helper.getView(R.id.tv_amount_my_order_item);
        tv_price.setTypeface(typeface);
        // The total amount is shown with a yen prefix in the custom font, so 99.5 shows "¥99.5".
        tv_price.setText("¥" + item.getTotalAmount());



        List<OrderPageApi.Bean.DataBean.PageListBean.ItemsBean> items = item.getItems();
        // A null item list clears both the count text and the thumbnail strip.
        if (items != null) {
            // The loop sums each item's count: counts 2 and 3 show "共5件". An empty list shows
            // "共0件".
            int totalCount = 0;
            for (int i = 0; i < items.size(); i++) {
                totalCount += items.get(i).getCount();
            }

            helper.setText(R.id.tv_total_count_my_order_item,"共"+totalCount+"件");

            RecyclerView mRvGoodsImage = helper.getView(R.id.rv_goods_image_my_order_item);

            // A fresh layout manager and adapter are set on every bind, so the strip always
            // matches the order now bound to this recycled row.
            mRvGoodsImage.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            GoodsImageHorizontalScrollRvAdapter mImageHRvAdapter = new GoodsImageHorizontalScrollRvAdapter(items);
            mRvGoodsImage.setAdapter(mImageHRvAdapter);
            // Tapping any thumbnail opens this order's detail. The tapped position is not used.
            mImageHRvAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                    // Taps that isFastClick reports as repeated too quickly are ignored.
                    if (!BtnFastClickUtils.isFastClick()) {
                        // The status is read from the order captured for this bind. Statuses 0 and
                        // -1 open the wait-submit detail screen, and all others open
                        // OrderDetail2Activity. Both screens receive the orderId and status
                        // extras.
                        int status = item.getStatus();
                        if (status == 0 || status == -1) {
                            getContext().startActivity(new Intent(getContext(), OrderDetailWaitSubmitActivity.class)
                                    .putExtra("orderId",item.getOrderId())
                                    .putExtra("status",status));
                        } else {
                            getContext().startActivity(new Intent(getContext(), OrderDetail2Activity.class)
                                    .putExtra("orderId",item.getOrderId())
                                    .putExtra("status",status));
                        }
                    }

                }
            });
        } else {
            helper.setText(R.id.tv_total_count_my_order_item, "");
            RecyclerView mRvGoodsImage = helper.getView(R.id.rv_goods_image_my_order_item);
            // Detaching the adapter keeps a recycled row from showing another order's thumbnails.
            mRvGoodsImage.setAdapter(null);
        }
    }
}
