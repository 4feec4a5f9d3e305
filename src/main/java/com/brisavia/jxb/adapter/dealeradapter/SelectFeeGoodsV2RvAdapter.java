/*
 * Binds expense-goods page items in the same way as SelectFeeGoodsRvAdapter, using the same view
 * ids and steps but a different row layout. A row shows the name, a spec summary built from the
 * first value of each JSON spec group, the unit description, the price in a bundled font, the
 * quantity, a rounded thumbnail and a check icon. The spec view is made INVISIBLE, which keeps its
 * space, whenever no summary can be built.
 */
package com.brisavia.jxb.adapter.dealeradapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson2.JSON;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.GoodsPageForExpenseApi;
import com.brisavia.jxb.bean.FeeGoodsSpecBean;

import java.util.List;

public class SelectFeeGoodsV2RvAdapter extends BaseQuickAdapter<GoodsPageForExpenseApi.Bean.DataBean.PageListBean, BaseViewHolder> implements LoadMoreModule {

    public SelectFeeGoodsV2RvAdapter(@Nullable List<GoodsPageForExpenseApi.Bean.DataBean.PageListBean> data) {
        super(R.layout.item_rv_select_fee_goods_v2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsPageForExpenseApi.Bean.DataBean.PageListBean item) {
        helper.setText(R.id.tv_name_goods_cart_item, item.getName());

        String spec = item.getSpecDesc();
        TextView specTV = helper.getView(R.id.tv_spec_goods_cart_item);

        // Parsing is skipped for a null or empty spec string.
        if (TextUtils.isEmpty(spec)){
            specTV.setVisibility(View.INVISIBLE);
        }else {
            List<FeeGoodsSpecBean> specList = JSON.parseArray(spec, FeeGoodsSpecBean.class);
            // If the parse yields null, the spec view is hidden the same way as for an empty
            // string.
            if (specList != null){
                StringBuilder sb = new StringBuilder();

                for (int i = 0; i < specList.size(); i++){
                    FeeGoodsSpecBean bean = specList.get(i);
                    // Each group adds at most its first value, and every group after the first
                    // adds a comma even if its value list is empty. For example, the groups
                    // ["Red", "Blue"] and ["L"] give "Red,L".
                    if (i == 0){
                        List<String> values = bean.getValues();
                        if (values.size() > 0){
                            sb.append(values.get(0));
                        }
                    }else {
                        sb.append(",");
                        List<String> values = bean.getValues();
                        if (values.size() > 0){
                            sb.append(values.get(0));
                        }
                    }
                }

                // The builder is empty only when every group had no values and there was just one
                // group. With two or more groups, the commas alone keep it non-empty.
                if (TextUtils.isEmpty(sb)){
                    specTV.setVisibility(View.INVISIBLE);
                }else {
                    specTV.setVisibility(View.VISIBLE);
                    specTV.setText(sb);
                }

            }else {
                specTV.setVisibility(View.INVISIBLE);
            }

        }

        helper.setText(R.id.tv_model_goods_cart_item, item.getUnitDesc());


        // The bundled typeface is created from assets on each bind and set before the price, which
        // is the yuan sign followed directly by the price value.
        Typeface bebasFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/Bebas.ttf");
        TextView tvPrice = helper.getView(R.id.tv_price_goods_cart_item);
        tvPrice.setTypeface(bebasFont);

        tvPrice.setText("¥" + item.getPrice());


        // The quantity is written as plain text from the item's nums.
        helper.setText(R.id.tv_goods_count_goods_cart_item, String.valueOf(item.getNums()));

        // The image is center-cropped, its corners are rounded by 4 dp converted for the screen
        // density, and the logo is shown until the image loads.
        Glide.with(getContext()).load(item.getImage()).transform(new CenterCrop(),
                new RoundedCorners(SizeUtils.dp2px(4))).placeholder(R.mipmap.ic_logo).into((ImageView) helper.getView(R.id.iv_iamge_goods_cart_item));

        ImageView ivSelect = helper.getView(R.id.iv_select_goods_cart_item);

        // Both icon states are set so that a reused row never keeps the previous item's mark. The
        // icon changes only when the row is bound again after the check flag changes.
        if (item.isCheck()){
            ivSelect.setImageResource(R.drawable.ic_select);
        }else {
            ivSelect.setImageResource(R.drawable.ic_unselect);
        }

    }
}
