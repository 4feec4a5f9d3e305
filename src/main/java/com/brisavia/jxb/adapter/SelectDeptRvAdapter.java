/*
 * Renders departments for selection with the same name, check icon and forward arrow as
 * SelectDeptChildRvAdapter, plus a nested list under each row that has children. The hasNext flag
 * drives two views at once. When there are no children, the arrow becomes invisible but keeps its
 * space, while the nested list is removed from layout with GONE. The constructor also stores
 * department tree data and an int level alongside the rows.
 */
package com.brisavia.jxb.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.DeptTreeApi;
import com.brisavia.jxb.model.SelectDeptSimpleBean;

import java.util.List;

public class SelectDeptRvAdapter extends BaseQuickAdapter<SelectDeptSimpleBean, BaseViewHolder> implements LoadMoreModule {
    private List<DeptTreeApi.Bean.DataBean> list;
    private int level;

    public SelectDeptRvAdapter(List<SelectDeptSimpleBean> data, List<DeptTreeApi.Bean.DataBean> list, int level) {
        super(R.layout.item_rv_select_dept, data);
        this.list = list;
        this.level = level;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SelectDeptSimpleBean selectDeptSimpleBean) {
        holder.setText(R.id.tv_name_select_dept_item, selectDeptSimpleBean.getDeptName());
        ImageView check = holder.getView(R.id.iv_check_select_dept_item);
        boolean isCheck = selectDeptSimpleBean.isCheck();
        if (isCheck) {
            check.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_check));
        } else {
            check.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_uncheck));
        }

        ImageView imageView = holder.getView(R.id.iv_to_next_select_dept_item);
        boolean isHasNext = selectDeptSimpleBean.isHasNext();
        if (isHasNext) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }

        RecyclerView rv = holder.getView(R.id.rv_dept_child);
        if (isHasNext) {
            rv.setVisibility(View.VISIBLE);
            // Only visibility and a fresh vertical LinearLayoutManager are set on the nested list.
            // No adapter is attached here, so it shows whatever adapter the view already holds.
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            rv.setVisibility(View.GONE);
        }
    }
}
