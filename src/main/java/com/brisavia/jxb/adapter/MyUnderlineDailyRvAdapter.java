/*
 * Renders each daily page entry as a card holding up to three nested lists: visit logs, activity
 * records and attendance logs. For each bound entry, convert builds a fresh vertical
 * LinearLayoutManager and a fresh child adapter for every non-empty list, and hides lists that are
 * null or empty. Visit rows open a visit detail screen. Activity rows either open a report detail
 * screen or show a toast. Both are guarded by a fast-click check, and attendance rows get no click
 * handling.
 */
package com.brisavia.jxb.adapter;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.marketingcosts.ReportDetailActivity;
import com.brisavia.jxb.activity.outside.VisitDetailActivity;
import com.brisavia.jxb.api.MyUnderlineDailyApi;
import com.brisavia.jxb.utils.BtnFastClickUtils;

import java.util.List;

public class MyUnderlineDailyRvAdapter extends BaseQuickAdapter<MyUnderlineDailyApi.Bean.DataBean.PageListBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Keeps the list reference passed to the constructor.
     */
    private List<MyUnderlineDailyApi.Bean.DataBean.PageListBean> datas;

    public MyUnderlineDailyRvAdapter(@Nullable List<MyUnderlineDailyApi.Bean.DataBean.PageListBean> data) {
        super(R.layout.item_rv_my_underline_daily, data);
        datas = data;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MyUnderlineDailyApi.Bean.DataBean.PageListBean item) {
        RecyclerView visitLogsRecyclerView = holder.getView(R.id.rv_my_daily_visit_logs);
        RecyclerView activityRecordsRecyclerView = holder.getView(R.id.rv_my_daily_activity_records);
        RecyclerView attendanceLogsRecyclerView = holder.getView(R.id.rv_my_daily_attendance_logs);

        item.getHasSub();
        List<MyUnderlineDailyApi.Bean.DataBean.PageListBean.VisitLogsBean> visitLogs = item.getVisitLogs();
        List<MyUnderlineDailyApi.Bean.DataBean.PageListBean.ActivityRecordsBean> activityRecords = item.getActivityRecords();
        List<MyUnderlineDailyApi.Bean.DataBean.PageListBean.AttendanceLogsBean> attendanceLogs = item.getAttendanceLogs();

        // Visibility is set in both branches because the holder is recycled. Without the GONE
        // branch, an entry with no visits would still show the previous entry's visit list.
        if (visitLogs != null && visitLogs.size() > 0) {
            visitLogsRecyclerView.setVisibility(View.VISIBLE);
            visitLogsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            MyUnderlineDailyVisitLogsRvAdapter adapter = new MyUnderlineDailyVisitLogsRvAdapter(visitLogs);
            visitLogsRecyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // Taps for which BtnFastClickUtils.isFastClick returns true are ignored, so
                    // rapid repeated taps do not each start a detail screen.
                    if (!BtnFastClickUtils.isFastClick()) {
                        // The lambda's adapter parameter shadows the outer variable. getItem
                        // returns an untyped item, so it is cast back to the visit bean, and its
                        // visit id is sent under the visitLogId extra.
                        MyUnderlineDailyApi.Bean.DataBean.PageListBean.VisitLogsBean visitLogsBean = (MyUnderlineDailyApi.Bean.DataBean.PageListBean.VisitLogsBean) adapter.getItem(position);
                        getContext().startActivity(new Intent(getContext(), VisitDetailActivity.class).putExtra("visitLogId", visitLogsBean.getVisitId()));
                    }
                }
            });
        } else {
            visitLogsRecyclerView.setVisibility(View.GONE);
        }
        if (activityRecords != null && activityRecords.size() > 0) {
            activityRecordsRecyclerView.setVisibility(View.VISIBLE);
            activityRecordsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            MyUnderlineDailyActivityRecordsRvAdapter adapter = new MyUnderlineDailyActivityRecordsRvAdapter(activityRecords);
            activityRecordsRecyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    if (!BtnFastClickUtils.isFastClick()) {
                        MyUnderlineDailyApi.Bean.DataBean.PageListBean.ActivityRecordsBean activityRecordsBean = (MyUnderlineDailyApi.Bean.DataBean.PageListBean.ActivityRecordsBean) adapter.getItem(position);
                        // A hasReport of 0 means there is nothing to open, so only a toast is
                        // shown. Any other value opens the report detail with the record, plan,
                        // dealer and shop ids, and the shop id is sent under the customerId key.
                        if (activityRecordsBean.getHasReport() == 0) {
                            Toaster.showLong("没有上报记录");
                        } else {
                            getContext().startActivity(new Intent(getContext(), ReportDetailActivity.class).putExtra("recordId", activityRecordsBean.getRecordId()).putExtra("planId", activityRecordsBean.getPlanId()).putExtra("dealerId", activityRecordsBean.getDealerId()).putExtra("customerId", activityRecordsBean.getShopId()));
                        }
                    }
                }
            });
        } else {
            activityRecordsRecyclerView.setVisibility(View.GONE);
        }
        // Attendance rows need no click listener, so their adapter is set without keeping a
        // reference.
        if (attendanceLogs != null && attendanceLogs.size() > 0) {
            attendanceLogsRecyclerView.setVisibility(View.VISIBLE);
            attendanceLogsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            attendanceLogsRecyclerView.setAdapter(new MyUnderlineDailyAttendanceLogsRvAdapter(attendanceLogs));
        } else {
            attendanceLogsRecyclerView.setVisibility(View.GONE);
        }
    }

}
