/*
 * Binds one goods line of an order being submitted into the shared allocation-goods row layout.
 * convert shows the name, unit, price and image, and joins the item's spec values into one
 * comma-separated line. It also shows a progress figure of allocated over total count in a bundled
 * Bebas font. The quantity field shows the item's nums, and the gift tag appears only for items
 * flagged as cost items. Unlike the other two adapters on this layout, its progress figure does
 * not add the current quantity.
 */
package com.brisavia.jxb.adapter.dealeradapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.bean.SubmitOrderParam;

import java.util.List;

//配货商品
public class AllocationGoods2RvAdapter extends BaseQuickAdapter<SubmitOrderParam.ChildOrdersBean.ItemsBean, BaseViewHolder> implements LoadMoreModule {

    public AllocationGoods2RvAdapter(List<SubmitOrderParam.ChildOrdersBean.ItemsBean> data) {
        super(R.layout.item_rv_allocation_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubmitOrderParam.ChildOrdersBean.ItemsBean item) {
        helper.setText(R.id.tv_name_allocation_goods_item, item.getGoodsName());

        //规格值列表
        List<SubmitOrderParam.ChildOrdersBean.ItemsBean.SpecValuesBean> specValues = item.getSpecValues();
        StringBuilder builder = new StringBuilder();

        // The comma goes before every value except the first, so ["Red", "L"] becomes "Red,L"; an
        // empty list leaves the spec line blank.
        for (int i = 0; i < specValues.size(); i++) {
            SubmitOrderParam.ChildOrdersBean.ItemsBean.SpecValuesBean specValuesBean = specValues.get(i);
            if (i == 0) {
                builder.append(specValuesBean.getValue());
            } else {
                builder.append(",");
                builder.append(specValuesBean.getValue());
            }
        }

        helper.setText(R.id.tv_spec_allocation_goods_item, builder);
        helper.setText(R.id.tv_model_allocation_goods_item, item.getUnitDesc());
        int totalCount = item.getTotalCount();
        int resCount = item.getResidueCount();
        int nums = item.getNums();


        // The font is read from the app's assets folder, so this path must match the bundled file
        // name. The face is applied only to the progress figure.
        Typeface face = Typeface.createFromAsset(getContext().getAssets(), "fonts/Bebas.ttf");
        TextView tvAllocationCountAndOrderCountAllocationGoodsItem = helper.getView(R.id.tv_allocation_count_and_order_num_allocation_goods_item);
        tvAllocationCountAndOrderCountAllocationGoodsItem.setTypeface(face);
        // Shows the already-allocated count over the total: a total of 10 with 4 remaining gives
        // "6/10".
        tvAllocationCountAndOrderCountAllocationGoodsItem.setText((totalCount - resCount) + "/" + totalCount);

        TextView tvPriceAllocationGoodsItem = helper.getView(R.id.tv_price_allocation_goods_item);
        tvPriceAllocationGoodsItem.setText("¥" + item.getPrice());
        //配送商品数量
        helper.setText(R.id.tv_goods_count_allocation_goods_item, String.valueOf(nums));

        // Images are center-cropped and then given 4dp rounded corners, and the app logo is shown
        // while the image loads.
        Glide.with(getContext()).load(item.getImage())
                .transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(4)))
                .placeholder(R.mipmap.ic_logo)
                .into((ImageView) helper.getView(R.id.iv_iamge_allocation_goods_item));


        TextView tvGiftTag = helper.getView(R.id.tv_gift_tag_allocation_goods_item);
        // Only an isCost of 1 shows the gift tag. Both branches set visibility, so recycled rows
        // are reset.
        if (item.getIsCost() == 1) {
            tvGiftTag.setVisibility(View.VISIBLE);
        } else {
            tvGiftTag.setVisibility(View.GONE);
        }
    }
}
