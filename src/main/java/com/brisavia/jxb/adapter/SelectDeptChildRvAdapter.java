/*
 * Renders one level of departments for selection. Each row shows the department name, a check icon
 * from the bean's check flag, and a forward arrow when the department has children. These rows
 * have no nested list, unlike those of SelectDeptRvAdapter.
 */
package com.brisavia.jxb.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.model.SelectDeptSimpleBean;

import java.util.List;

public class SelectDeptChildRvAdapter extends BaseQuickAdapter<SelectDeptSimpleBean, BaseViewHolder> implements LoadMoreModule {
    public SelectDeptChildRvAdapter(List<SelectDeptSimpleBean> data) {
        super(R.layout.item_rv_select_dept_child, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SelectDeptSimpleBean selectDeptSimpleBean) {
        holder.setText(R.id.tv_name_select_dept_item, selectDeptSimpleBean.getDeptName());
        ImageView check = holder.getView(R.id.iv_check_select_dept_item);
        boolean isCheck = selectDeptSimpleBean.isCheck();
        if (isCheck) {
            // Both branches set the icon, so a recycled row never keeps the previous department's
            // check state.
            check.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_check));
        } else {
            check.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_uncheck));
        }

        ImageView imageView = holder.getView(R.id.iv_to_next_select_dept_item);
        boolean isHasNext = selectDeptSimpleBean.isHasNext();
        if (isHasNext) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the arrow's space in the layout, whereas GONE would remove it and
            // let the neighbouring views shift.
            imageView.setVisibility(View.INVISIBLE);
        }
    }
}
