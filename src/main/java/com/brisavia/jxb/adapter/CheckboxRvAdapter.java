/*
 * Shows a DropdownBean list as rows of text with a check icon. Each row's check state is read from
 * the item's isSelect flag.
 */
package com.brisavia.jxb.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.bean.DropdownBean;

import java.util.List;

public class CheckboxRvAdapter extends BaseQuickAdapter<DropdownBean, BaseViewHolder> implements LoadMoreModule {

    public CheckboxRvAdapter(List<DropdownBean> data) {
        super(R.layout.item_rv_checkbox, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DropdownBean item) {
        helper.setText(R.id.tv_name_checkbox_item, item.getValue());
        ImageView ivCheck=(ImageView)helper.getView(R.id.iv_check_checkbox_item);
        // Selection is stored in the item, not the view. Each branch sets an image, so a recycled
        // row never keeps the previous item's check mark.
        if (item.isSelect()){
            ivCheck.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_check));
        }else {
            ivCheck.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_uncheck));
        }
    }


}
