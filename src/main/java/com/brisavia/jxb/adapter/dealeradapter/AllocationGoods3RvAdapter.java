/*
 * Binds one split-goods entry into the allocation-goods row, with the same name, spec, unit,
 * price, image and gift-tag display as the other allocation adapters. Its progress figure counts
 * this entry's quantity as allocated on top of what was already allocated. The quantity field
 * shows that same nums value.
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
public class AllocationGoods3RvAdapter extends BaseQuickAdapter<GoodsSplitBean, BaseViewHolder> implements LoadMoreModule {

    public AllocationGoods3RvAdapter(List<GoodsSplitBean> data) {
        super(R.layout.item_rv_allocation_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsSplitBean item) {
        helper.setText(R.id.tv_name_allocation_goods_item, item.getGoodsName());

        //规格值列表
        List<GoodsSplitBean.SpecValuesBean> specValuesBeans = item.getSpecValuesBeans();
        StringBuilder builder = new StringBuilder();

        // Values are joined with a comma before each one after the first; an empty list gives an
        // empty spec line.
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
        int nums = item.getNums();

        // Adds this entry's quantity to the already-allocated count: a total of 10, 4 remaining
        // and nums of 3 give "9/10".
        helper.setText(R.id.tv_allocation_count_and_order_num_allocation_goods_item, (totalCount - resCount + nums) + "/" + totalCount);
        helper.setText(R.id.tv_price_allocation_goods_item, "¥" + item.getPrice());

        //配送商品数量
        helper.setText(R.id.tv_goods_count_allocation_goods_item, String.valueOf(nums));

        Glide.with(getContext()).load(item.getImage())
                .transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(4)))
                .placeholder(R.mipmap.ic_logo)
                .into((ImageView) helper.getView(R.id.iv_iamge_allocation_goods_item));


        TextView tvGiftTag = helper.getView(R.id.tv_gift_tag_allocation_goods_item);
        // The tag is visible only when isCost is 1 and hidden otherwise, so a reused row does not
        // keep it.
        if (item.getIsCost() == 1) {
            tvGiftTag.setVisibility(View.VISIBLE);
        } else {
            tvGiftTag.setVisibility(View.GONE);
        }
    }
}
