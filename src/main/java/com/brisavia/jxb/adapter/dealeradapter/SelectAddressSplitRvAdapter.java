/*
 * Binds each child order of an order split across addresses: the recipient, the phone, a default
 * tag, an address line, and an expandable list of the goods assigned to that address. Goods rows
 * are inflated by hand into a LinearLayout with the LayoutInflater passed to the constructor, and
 * only goods with a positive quantity are added. The expand toggle is shown only when at least one
 * such row exists. Its click listener changes the container, the icon and a companion label
 * together.
 */
package com.brisavia.jxb.adapter.dealeradapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.bean.SubmitOrderParam;
import com.brisavia.jxb.view.MediumBoldTextView;

import java.util.List;

public class SelectAddressSplitRvAdapter extends BaseQuickAdapter<SubmitOrderParam.ChildOrdersBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Supplied by the caller and used in convert to inflate one goods row for each assigned item
     * with a positive quantity.
     */
    private LayoutInflater inflater;

    public SelectAddressSplitRvAdapter(@Nullable List<SubmitOrderParam.ChildOrdersBean> data, LayoutInflater inflater) {
        super(R.layout.item_rv_select_address_split, data);
        this.inflater = inflater;
    }

    @Override
    protected void convert(BaseViewHolder helper, SubmitOrderParam.ChildOrdersBean item) {

        helper.setText(R.id.tv_name_select_address_split_item, item.getReceiveMan());
        helper.setText(R.id.tv_phone_select_address_split_item, item.getReceivePhone());



        int default_ = item.getIsDefault();

        TextView defaultTv = helper.getView(R.id.tv_default_select_address_split_item);


        // Only an isDefault of exactly 1 shows the tag. Setting the visibility in both branches
        // keeps recycled rows from carrying the tag over.
        if (default_ == 1){
            defaultTv.setVisibility(View.VISIBLE);
        }else {
            defaultTv.setVisibility(View.GONE);
        }



        String pro = item.getProvince();
        String city = item.getCity();
        String area = item.getArea();

        // The province is dropped when it is empty or the same as the city. For example, a
        // province and city both "A", area "B" and detail "C" give "ABC".
        if (TextUtils.isEmpty(pro) || pro.equals(city)){
            helper.setText(R.id.tv_address_select_address_split_item, city + area + item.getDetailAddress());
        }else {
            helper.setText(R.id.tv_address_select_address_split_item, pro +city + area + item.getDetailAddress());
        }


        ImageView ivOpenOrCloseGoodsBtn = helper.getView(R.id.iv_open_goods_select_adress_split_item);

        TextView tvAlreadyText = (TextView) helper.getView(R.id.tv_already_text);
        final LinearLayout lltGoodsContainerSplit = helper.getView(R.id.llt_goods_container_select_adress_split_item);

        // The container is cleared first because the holder may be reused. Without this step,
        // goods from a previously bound child order would stay above the new ones.
        lltGoodsContainerSplit.removeAllViews();

        List<SubmitOrderParam.ChildOrdersBean.ItemsBean> goods = item.getItems();

        boolean avaliable = false;

        for (int i = 0; i < goods.size(); i++){

            SubmitOrderParam.ChildOrdersBean.ItemsBean goodsBean = goods.get(i);
            int count = goodsBean.getNums();
            // Items with nums of zero or less are skipped, so an address whose items all have nums
            // 0 gets no goods rows and no toggle.
            if (count > 0){
                avaliable = true;

                View goodsView = inflater.inflate(R.layout.layout_goods_in_address, null);

                MediumBoldTextView nameTv = goodsView.findViewById(R.id.tv_name_goods_in_address_item);
                nameTv.setText(goodsBean.getGoodsName());

                TextView specTv = goodsView.findViewById(R.id.tv_spec_goods_in_address_item);
                specTv.setText(goodsBean.getUnitDesc());

                TextView countTv = goodsView.findViewById(R.id.tv_nums_goods_in_address_item);
                countTv.setText(String.valueOf(goodsBean.getNums()));


                lltGoodsContainerSplit.addView(goodsView);
            }
        }

        // avaliable is true only if the loop added at least one goods view.
        if (avaliable){

            ivOpenOrCloseGoodsBtn.setVisibility(View.VISIBLE);

            // A new listener is set on each bind and replaces the one from the item this holder
            // showed before. The views it captures belong to this holder.
            ivOpenOrCloseGoodsBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the list is showing, a click hides it and the label and sets the open
                    // icon. Otherwise a click shows both and sets the close icon.
                    if (lltGoodsContainerSplit.getVisibility() == View.VISIBLE){
                        ivOpenOrCloseGoodsBtn.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_open));
                        tvAlreadyText.setVisibility(View.GONE);
                        lltGoodsContainerSplit.setVisibility(View.GONE);
                    }else {
                        ivOpenOrCloseGoodsBtn.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_close));
                        tvAlreadyText.setVisibility(View.VISIBLE);
                        lltGoodsContainerSplit.setVisibility(View.VISIBLE);
                    }
                }
            });
        }else {
            // The toggle is hidden when no goods rows were added, because there is nothing to
            // expand.
            ivOpenOrCloseGoodsBtn.setVisibility(View.GONE);
        }
    }
}
