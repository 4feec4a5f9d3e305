/*
 * Shows area choices as rows with the full path name, a check icon taken from the item's isCheck
 * flag, and a forward arrow that appears only when the item reports child areas.
 */
package com.brisavia.jxb.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.bean.CountryAreaSimpleBean;

import java.util.List;

public class CountryAreaRvAdapter extends BaseQuickAdapter<CountryAreaSimpleBean, BaseViewHolder> implements LoadMoreModule {

    public CountryAreaRvAdapter(List<CountryAreaSimpleBean> data) {
        super(R.layout.item_rv_country_area, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CountryAreaSimpleBean item) {
        helper.setText(R.id.tv_name_country_area_item, item.getFullPathName());
        ImageView ivCheck=(ImageView)helper.getView(R.id.iv_check_country_area_item);
        // Both branches set an image, so a recycled row cannot keep the previous item's check
        // state.
        if (item.isCheck()){
            ivCheck.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_check));
        }else {
            ivCheck.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_uncheck));
        }

        ImageView ivToNext=(ImageView)helper.getView(R.id.iv_to_next_country_area);
        if (item.isHasNext()){
            ivToNext.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE keeps the arrow's space, where GONE would not. This way names line up
            // whether or not an area has children.
            ivToNext.setVisibility(View.INVISIBLE);
        }
    }


}
