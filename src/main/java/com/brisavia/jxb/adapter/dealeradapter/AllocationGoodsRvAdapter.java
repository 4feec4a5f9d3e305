/*
 * Binds one split-goods entry into the allocation-goods row and also shows a selection checkbox
 * from the item's check flag. The displayed quantity is the item's setCount, raised to 1 when it
 * is 0, and the progress figure adds that quantity to the count already allocated. Selection state
 * is only read here, so the row reflects whatever check value the item holds when it is bound.
 */
package com.brisavia.jxb.adapter.dealeradapter;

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
import com.brisavia.jxb.bean.GoodsSplitBean;

import java.util.List;

//配货商品
public class AllocationGoodsRvAdapter extends BaseQuickAdapter<GoodsSplitBean, BaseViewHolder> implements LoadMoreModule {

    public AllocationGoodsRvAdapter(List<GoodsSplitBean> data) {
        super(R.layout.item_rv_allocation_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsSplitBean item) {
        helper.setText(R.id.tv_name_allocation_goods_item, item.getGoodsName());

        //规格值列表
        List<GoodsSplitBean.SpecValuesBean> specValuesBeans = item.getSpecValuesBeans();
        StringBuilder builder = new StringBuilder();

        // This is the same comma join as in the other rows: ["Red", "L"] gives "Red,L".
        for (int i = 0; i < specValuesBeans.size(); i++) {
            GoodsSplitBean.SpecValuesBean specValuesBean = specValuesBeans.get(i);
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
        int setCount = item.getSetCount();

        // A setCount of zero is treated as one unit, so both the quantity field and the progress
        // figure start from 1 for an entry with no set count.
        if (setCount == 0) {
            setCount = 1;
        }
        // A total of 10, 4 remaining and a setCount of 2 give "8/10"; with a setCount of 0 the
        // same item gives "7/10".
        helper.setText(R.id.tv_allocation_count_and_order_num_allocation_goods_item, (totalCount - resCount + setCount) + "/" + totalCount);
        helper.setText(R.id.tv_price_allocation_goods_item, "¥" + item.getPrice());
        //配送商品数量
        helper.setText(R.id.tv_goods_count_allocation_goods_item, String.valueOf(setCount));

        Glide.with(getContext()).load(item.getImage())
                .transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(4)))
                .placeholder(R.mipmap.ic_logo)
                .into((ImageView) helper.getView(R.id.iv_iamge_allocation_goods_item));


        TextView tvGiftTag = helper.getView(R.id.tv_gift_tag_allocation_goods_item);
        if (item.getIsCost() == 1) {
            tvGiftTag.setVisibility(View.VISIBLE);
        } else {
            tvGiftTag.setVisibility(View.GONE);
        }

        ImageView ivSelectAllocationGoodsItem = helper.getView(R.id.iv_select_allocation_goods_item);

        // The icon follows the item's check flag on each bind, so a toggle made elsewhere shows up
        // only once the item is rebound.
        if (item.isCheck()) {
            ivSelectAllocationGoodsItem.setImageResource(R.drawable.ic_select);
        } else {
            ivSelectAllocationGoodsItem.setImageResource(R.drawable.ic_unselect);
        }
    }
}
