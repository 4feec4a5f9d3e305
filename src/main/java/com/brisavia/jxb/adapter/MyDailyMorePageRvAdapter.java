/*
 * Shows each paged day as a card holding up to three nested lists (visit logs, activity records
 * and attendance logs), each hidden when its list is null or empty. On every bind it builds fresh
 * child adapters, layout managers and click listeners, so a recycled card always shows the current
 * bean's lists. Each click first passes through BtnFastClickUtils.isFastClick and is dropped when
 * that reports a fast click. Accepted clicks open a detail screen: visit details, a report detail,
 * or a form to explain a missed punch, with the clicked child bean's fields sent as Intent extras.
 */
package com.brisavia.jxb.adapter;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.dailywork.WritePunchCardAbnormalActivity;
import com.brisavia.jxb.activity.marketingcosts.ReportDetailActivity;
import com.brisavia.jxb.activity.outside.VisitDetailActivity;
import com.brisavia.jxb.api.MyDailyMorePageApi;
import com.brisavia.jxb.utils.BtnFastClickUtils;

import java.util.List;

public class MyDailyMorePageRvAdapter extends BaseQuickAdapter<MyDailyMorePageApi.Bean.DataBean.PageListBean, BaseViewHolder>
        implements LoadMoreModule {

    private List<MyDailyMorePageApi.Bean.DataBean.PageListBean> datas;

    public MyDailyMorePageRvAdapter(@Nullable List<MyDailyMorePageApi.Bean.DataBean.PageListBean> data) {
        super(R.layout.item_rv_my_underline_daily, data);
        datas = data;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MyDailyMorePageApi.Bean.DataBean.PageListBean bean) {
        // The three nested lists sit inside the card layout; each one below is either filled or
        // hidden.
        RecyclerView rvMyDailyVisitLogs = holder.getView(R.id.rv_my_daily_visit_logs);
        RecyclerView rvMyDailyActivityRecords = holder.getView(R.id.rv_my_daily_activity_records);
        RecyclerView rvMyDailyAttendanceLogs = holder.getView(R.id.rv_my_daily_attendance_logs);


        bean.getHasSub();  //是否有下属
        List<MyDailyMorePageApi.Bean.DataBean.PageListBean.VisitLogsBean> visitLogs = bean.getVisitLogs();
        List<MyDailyMorePageApi.Bean.DataBean.PageListBean.ActivityRecordsBean> activityRecords = bean.getActivityRecords();
        List<MyDailyMorePageApi.Bean.DataBean.PageListBean.AttendanceLogsBean> attendanceLogs = bean.getAttendanceLogs();


        // A list counts as empty when it is null or has no items. Visibility is set in both
        // branches because cards are recycled.
        if (visitLogs == null || visitLogs.size() <= 0) {//拜访日志
            rvMyDailyVisitLogs.setVisibility(View.GONE);
        } else {
            rvMyDailyVisitLogs.setVisibility(View.VISIBLE);
            // A new vertical LinearLayoutManager and child adapter replace whatever a recycled
            // card held, so the nested list always reflects this bean.
            rvMyDailyVisitLogs.setLayoutManager(new LinearLayoutManager(getContext()));
            MyDailyMorePageVisitLogsRvAdapter rvAdapterVisitLogs = new MyDailyMorePageVisitLogsRvAdapter(visitLogs);
            rvMyDailyVisitLogs.setAdapter(rvAdapterVisitLogs);

            rvAdapterVisitLogs.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // getContext() inside the listener resolves to the outer adapter's context,
                    // since the listener interface has no such method.
                    if (!BtnFastClickUtils.isFastClick()) {
                        // This local bean is the tapped visit log from the child adapter and
                        // shadows convert's day bean; its visit id is sent under the key
                        // "visitLogId".
                        MyDailyMorePageApi.Bean.DataBean.PageListBean.VisitLogsBean bean = (MyDailyMorePageApi.Bean.DataBean.PageListBean.VisitLogsBean) adapter.getItem(position);
                        getContext().startActivity(new Intent(getContext(), VisitDetailActivity.class)
                                .putExtra("visitLogId", bean.getVisitId())
                        );
                    }
                }
            });
        }


        if (activityRecords == null || activityRecords.size() <= 0) {//活动日志
            rvMyDailyActivityRecords.setVisibility(View.GONE);
        } else {
            rvMyDailyActivityRecords.setVisibility(View.VISIBLE);
            rvMyDailyActivityRecords.setLayoutManager(new LinearLayoutManager(getContext()));
            MyDailyMorePageActivityRecordsRvAdapter rvAdapterActivityRecords = new MyDailyMorePageActivityRecordsRvAdapter(activityRecords);
            rvMyDailyActivityRecords.setAdapter(rvAdapterActivityRecords);
            rvAdapterActivityRecords.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    if (!BtnFastClickUtils.isFastClick()) {
                        MyDailyMorePageApi.Bean.DataBean.PageListBean.ActivityRecordsBean bean = (MyDailyMorePageApi.Bean.DataBean.PageListBean.ActivityRecordsBean) adapter.getItem(position);
                        // A hasReport value of 0 only shows a long toast "没有上报记录" (no report
                        // record) and opens nothing. Any other value opens the report detail with
                        // the record, plan, dealer and shop ids, the shop id being sent under the
                        // key "customerId".
                        if (bean.getHasReport() == 0) {
                            Toaster.showLong("没有上报记录");
                        } else {
                            getContext().startActivity(new Intent(getContext(), ReportDetailActivity.class)
                                    .putExtra("recordId", bean.getRecordId())
                                    .putExtra("planId", bean.getPlanId())
                                    .putExtra("dealerId", bean.getDealerId())
                                    .putExtra("customerId", bean.getShopId())
                            );
                        }
                    }
                }
            });
        }


        if (attendanceLogs == null || attendanceLogs.size() <= 0) {//考勤日志
            rvMyDailyAttendanceLogs.setVisibility(View.GONE);
        } else {
            rvMyDailyAttendanceLogs.setVisibility(View.VISIBLE);
            rvMyDailyAttendanceLogs.setLayoutManager(new LinearLayoutManager(getContext()));
            MyDailyMorePageAttendanceLogsRvAdapter rvAdapterAttendanceLogs = new MyDailyMorePageAttendanceLogsRvAdapter(attendanceLogs);
            // Only the two explain views are registered for child clicks, so taps elsewhere on an
            // attendance row do nothing. The child adapter shows each explain view only when that
            // side's status is not 1.
            rvAdapterAttendanceLogs.addChildClickViewIds(R.id.tv_sign_in_explain, R.id.tv_sign_out_explain);

            rvAdapterAttendanceLogs.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    if (!BtnFastClickUtils.isFastClick()) {
                        // The whole attendance bean goes into the Intent, so its type must be
                        // Serializable or Parcelable for this putExtra overload to compile.
                        MyDailyMorePageApi.Bean.DataBean.PageListBean.AttendanceLogsBean bean = (MyDailyMorePageApi.Bean.DataBean.PageListBean.AttendanceLogsBean) adapter.getItem(position);
                        switch (view.getId()) {
                            case R.id.tv_sign_in_explain://上班没有打卡
                            {
                                // "from" marks the caller as the daily screen and "type" tells the
                                // form which side is missing: "in" for sign-in.
                                getContext().startActivity(new Intent(getContext(), WritePunchCardAbnormalActivity.class)
                                        .putExtra("from", "Daily")
                                        .putExtra("bean", bean)
                                        .putExtra("type", "in")
                                );
                            }
                            break;
                            case R.id.tv_sign_out_explain://下班没有打卡
                            {
                                // Same form and extras as the sign-in case, but with "type" set to
                                // "out" for a missing sign-out.
                                getContext().startActivity(new Intent(getContext(), WritePunchCardAbnormalActivity.class)
                                        .putExtra("from", "Daily")
                                        .putExtra("bean", bean)
                                        .putExtra("type", "out")
                                );
                            }
                            break;
                        }
                    }
                }
            });


            rvMyDailyAttendanceLogs.setAdapter(rvAdapterAttendanceLogs);
        }

    }
}
