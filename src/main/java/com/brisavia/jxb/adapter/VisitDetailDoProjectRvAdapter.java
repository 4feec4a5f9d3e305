/*
 * Binds visit task entries into a timeline-style list. Each row shows the task's template name and
 * its execution time, or a pending label when no time is set, and a connector line view is hidden
 * on the first row only.
 */
package com.brisavia.jxb.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brisavia.jxb.R;
import com.brisavia.jxb.api.VisitDetailApi;

import java.util.List;

public class VisitDetailDoProjectRvAdapter extends BaseQuickAdapter<VisitDetailApi.Bean.DataBean.VisitTasksBean, BaseViewHolder> implements LoadMoreModule {
    public VisitDetailDoProjectRvAdapter(List<VisitDetailApi.Bean.DataBean.VisitTasksBean> data) {
        super(R.layout.item_rv_visit_detail_do_project_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, VisitDetailApi.Bean.DataBean.VisitTasksBean item) {
        View line = helper.getView(R.id.line_do_project_item);
        // Position 0 is the top row, so its line is INVISIBLE and keeps its space rather than
        // collapsing. Because views are recycled, every other row must set VISIBLE again.
        if (helper.getLayoutPosition() == 0) {
            line.setVisibility(View.INVISIBLE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        String execTime = item.getExecTime();
        // TextUtils.isEmpty treats both null and "" as not yet executed.
        if (TextUtils.isEmpty(execTime)) {
            helper.setText(R.id.tv_time_do_project_item, "待执行");
        } else {
            helper.setText(R.id.tv_time_do_project_item, execTime);
        }
        helper.setText(R.id.tv_name_do_project_item, item.getTemplateName());
    }
}
