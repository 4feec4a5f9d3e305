/*
 * Shows one user's daily report as three lists (visit logs, activity records and attendance logs),
 * all filled from a single MyDailyApi request. initData builds the request body with the
 * customerId from MMKV as the only user id, type 0 and time range type 4, then loads. setData lets
 * a caller change type, time range and dates while keeping that user list, and reloads. Each
 * successful response builds a fresh adapter for every non-empty list and hides any list that came
 * back null or empty.
 */
package com.brisavia.jxb.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.BaseFragment;
import com.brisavia.jxb.R;
import com.brisavia.jxb.adapter.DailyAttendanceLogsRvAdapter;
import com.brisavia.jxb.adapter.MyDailyActivityRecordsRvAdapter;
import com.brisavia.jxb.adapter.MyDailyVisitLogsRvAdapter;
import com.brisavia.jxb.api.MyDailyApi;
import com.brisavia.jxb.bean.MyDailyParam;
import com.brisavia.jxb.bean.MyUnderlineDailyParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/*我的日报*/
public class MyDailyFragment extends BaseFragment {
    /**
     * Request body shared by initData, setData and getData. It is null until initData runs, so
     * setData must not be called before then.
     */
    private MyDailyParam param;
    private RecyclerView rvMyDailyVisitLogs;
    private RecyclerView rvMyDailyActivityRecords;
    private RecyclerView rvMyDailyAttendanceLogs;

    @Override
    public View _onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_my_daily, container, false);
        rvMyDailyVisitLogs = root.findViewById(R.id.rv_my_daily_visit_logs);
        rvMyDailyActivityRecords = root.findViewById(R.id.rv_my_daily_activity_records);
        rvMyDailyAttendanceLogs = root.findViewById(R.id.rv_my_daily_attendance_logs);

        // Layout managers are attached once here, so each response only has to swap in new
        // adapters.
        rvMyDailyVisitLogs.setLayoutManager(new LinearLayoutManager(getContext()));
        rvMyDailyActivityRecords.setLayoutManager(new LinearLayoutManager(getContext()));
        rvMyDailyAttendanceLogs.setLayoutManager(new LinearLayoutManager(getContext()));
        return root;
    }

    public static MyDailyFragment newInstance() {
        MyDailyFragment fragment = new MyDailyFragment();
        // Gives the fragment an empty arguments Bundle; nothing is read from it in this class.
        fragment.setArguments(new Bundle());
        return fragment;
    }


    /**
     * Only four fields are copied from the caller's bean. userIds keeps the single customerId set
     * in initData, so a filter change never changes whose report is fetched.
     */
    public void setData(MyUnderlineDailyParam.ParamBean paramBean) {
        param.setType(paramBean.getType());
        param.setTimeRangeType(paramBean.getTimeRangeType());
        param.setBeginDate(paramBean.getBeginDate());
        param.setEndDate(paramBean.getEndDate());
        getData();
    }

    @Override
    protected void initData() {

        MMKV mmkv = MMKV.defaultMMKV();
        // The logged-in user's id, stored in MMKV under "customerId", becomes the one-element
        // userIds list.
        int customerId = mmkv.decodeInt("customerId");
        List<Integer> list = new ArrayList<>();
        list.add(customerId);
        param = new MyDailyParam();
        param.setType(0);
        param.setUserIds(list);
        param.setTimeRangeType(4);
        param.setBeginDate("");
        param.setEndDate("");
        getData();
    }


    private void getData() {
        EasyHttp.post(this)
                .api(new MyDailyApi())
                .json(new Gson().toJson(param))
                .request(new HttpCallbackProxy<MyDailyApi.Bean>(this){
                    @Override
                    public void onHttpSuccess(MyDailyApi.Bean result) {
                        super.onHttpSuccess(result);
                        // Only code 0 with non-null data touches the lists. Any other code shows
                        // the server message through Toaster, and the lists keep their previous
                        // contents.
                        if (result.getCode()==0){
                            MyDailyApi.Bean.DataBean data = result.getData();
                            if (data!=null){
                                //是否有下属
                                 data.getHasSub();
                                 List<MyDailyApi.Bean.DataBean.VisitLogsBean> visitLogsList =  data.getVisitLogs();
                                 List<MyDailyApi.Bean.DataBean.ActivityRecordsBean> activityRecordsList = data.getActivityRecords();
                                 List<MyDailyApi.Bean.DataBean.AttendanceLogsBean> attendanceLogsList = data.getAttendanceLogs();
                                  // A new adapter is created on every response and replaces the
                                  // previous one, so the list shows only the latest data rather
                                  // than an accumulation.
                                  if (visitLogsList != null && visitLogsList.size()>0){
                                      rvMyDailyVisitLogs.setVisibility(View.VISIBLE);
                                      MyDailyVisitLogsRvAdapter myDailyVisitLogsRvAdapter = new MyDailyVisitLogsRvAdapter(visitLogsList);
                                      rvMyDailyVisitLogs.setAdapter(myDailyVisitLogsRvAdapter);
                                      myDailyVisitLogsRvAdapter.setOnItemClickListener(new OnItemClickListener() {
                                          //拜访记录
                                          @Override
                                          public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                                              if (BtnFastClickUtils.isFastClick()) return;
                                          }
                                      });
                                  }else {
                                      // Hiding the view with GONE, rather than leaving an empty
                                      // list visible, lets the other sections move up into its
                                      // space.
                                      rvMyDailyVisitLogs.setVisibility(View.GONE);
                                  }

                                  if (activityRecordsList!=null && activityRecordsList.size()>0){
                                      rvMyDailyActivityRecords.setVisibility(View.VISIBLE);
                                      MyDailyActivityRecordsRvAdapter myDailyActivityRecordsRvAdapter = new MyDailyActivityRecordsRvAdapter(activityRecordsList);
                                      rvMyDailyActivityRecords.setAdapter(myDailyActivityRecordsRvAdapter);
                                      myDailyActivityRecordsRvAdapter.setOnItemClickListener(new OnItemClickListener() {
                                          @Override
                                          public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                                              if (BtnFastClickUtils.isFastClick()) return;
                                          }
                                      });
                                  }else {
                                      rvMyDailyActivityRecords.setVisibility(View.GONE);
                                  }

                                  // Attendance logs follow the same rule as the two sections
                                  // above: shown with a fresh adapter when non-empty, otherwise
                                  // GONE.
                                  if (attendanceLogsList!=null && attendanceLogsList.size()>0){
                                      rvMyDailyAttendanceLogs.setVisibility(View.VISIBLE);
                                      DailyAttendanceLogsRvAdapter dailyAttendanceLogsRvAdapter = new DailyAttendanceLogsRvAdapter(attendanceLogsList);
                                      rvMyDailyAttendanceLogs.setAdapter(dailyAttendanceLogsRvAdapter);
                                      dailyAttendanceLogsRvAdapter.setOnItemClickListener(new OnItemClickListener() {
                                          //考勤记录
                                          @Override
                                          public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                                              if (BtnFastClickUtils.isFastClick()) return;
                                          }
                                      });
                                  } else {
                                      rvMyDailyAttendanceLogs.setVisibility(View.GONE);
                                  }




                            }
                        }else {
                            Toaster.show(result.getMessage());
                        }

                    }

                    @Override
                    public void onHttpFail(@NonNull Throwable throwable) {
                        super.onHttpFail(throwable);
                        // A request failure is only logged. No toast is shown, and all three lists
                        // stay as they were.
                        LogUtils.d("获取我的日报失败");
                    }
                });
    }



}
