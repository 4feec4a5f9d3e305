/*
 * Binds the child menu entries of one workbench group into icon cells, each showing the module
 * name and an icon that Glide loads from the entry's icon source. WorkbenchMenuRvAdapter creates
 * these adapters and attaches their click handling.
 */
package com.brisavia.jxb.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.WorkbenchApi;

import java.util.List;

public class WorkbenchChildMenuRvAdapter extends BaseQuickAdapter<WorkbenchApi.Bean.DataBean.ChildrenBean, BaseViewHolder> {
    public WorkbenchChildMenuRvAdapter(List<WorkbenchApi.Bean.DataBean.ChildrenBean> data) {
        super(R.layout.item_rv_workbench_icon, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WorkbenchApi.Bean.DataBean.ChildrenBean item) {
        // Glide shows the placeholder drawable while it loads the icon.
        Glide.with(getContext()).load(item.getIcon()).placeholder(R.drawable.ic_customer_visit).into((ImageView) helper.getView(R.id.iv_logo_workbench));
        helper.setText(R.id.tv_name_workbench, item.getModuleName());
    }
}
