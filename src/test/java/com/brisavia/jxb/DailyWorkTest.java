package com.brisavia.jxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.brisavia.jxb.activity.MainActivity;
import com.brisavia.jxb.activity.marketingcosts.ReportDetailActivity;
import com.brisavia.jxb.activity.msg.DailyActivity;
import com.brisavia.jxb.activity.outside.VisitDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Jobs 13-16: daily reports, punch card, daily-work templates and sales daily, with their pictures. */
public class DailyWorkTest extends ServerTest {

    @Test
    public void dailyReportsShowMineAndMyStaffsDays() {
        MainActivity main = mainScreen("13800000001", "123456");
        ((RadioButton) main.findViewById(R.id.rb_msg)).setChecked(true);
        RecyclerView types = main.findViewById(R.id.rv_msg);
        waitFor(() -> types != null && types.getAdapter().getItemCount() > 0);
        DailyActivity daily = next(main, tap(types, "日报"));

        // mine: today's visit and activity, yesterday's visit and punch, the day before's punch
        RecyclerView mine = page(daily, 0);
        waitFor(() -> rows(mine) == 3);
        assertTrue(shown(mine).containsAll(List.of("西湖便利店", "夏季堆头陈列", "鄞州超市", "未打卡")));
        // a visit opens its detail, an activity record its report
        later();
        find(row(mine, 0), RecyclerView.class).getChildAt(0).performClick();
        Intent visit = shadowOf(daily).getNextStartedActivity();
        assertEquals(VisitDetailActivity.class.getName(), visit.getComponent().getClassName());
        assertEquals(9001, visit.getIntExtra("visitLogId", 0));
        later();
        ((RecyclerView) row(mine, 0).findViewById(R.id.rv_my_daily_activity_records)).getChildAt(0).performClick();
        Intent report = shadowOf(daily).getNextStartedActivity();
        assertEquals(ReportDetailActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(7001, report.getIntExtra("recordId", 0));
        assertEquals(801, report.getIntExtra("customerId", 0));

        // my staff's: 王强's visit today and punch yesterday, 赵磊's activity yesterday
        ((TabLayout) daily.findViewById(R.id.tab_daily)).getTabAt(1).select();
        waitFor(() -> ((ViewPager2) daily.findViewById(R.id.vp_daily)).getCurrentItem() == 1);
        RecyclerView staff = page(daily, 1);
        waitFor(() -> rows(staff) == 3);
        assertTrue(shown(staff).containsAll(List.of("杭州顺发商贸", "新品试吃")));

        // filtered to 王强's visits: one day of his, two of mine
        later();
        daily.findViewById(R.id.iv_filter_daily).performClick();
        AlertDialog filter = (AlertDialog) ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.tv_publisher_filter_daily).performClick();
        AlertDialog publishers = (AlertDialog) ShadowDialog.getLatestDialog();
        publishers.getListView().performItemClick(null, 0, 0);
        publishers.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "王强".contentEquals(((TextView) filter.findViewById(R.id.tv_publisher_filter_daily)).getText()));
        RadioGroup type = filter.findViewById(R.id.rg_type_filter_daily);
        ((RadioButton) type.getChildAt(1)).setChecked(true);
        filter.findViewById(R.id.tv_confirm_filter_daily).performClick();
        waitFor(() -> rows(staff) == 1 && rows(mine) == 2);
        assertTrue(shown(staff).contains("杭州顺发商贸"));
        assertTrue(!shown(staff).contains("新品试吃") && !shown(mine).contains("夏季堆头陈列"));
    }

    /** The screen started from an activity: its intent's screen, set up. */
    private static <T extends Activity> T next(Activity from, Intent started) {
        return start(started != null ? started : shadowOf(from).getNextStartedActivity());
    }

    /** Taps the row of the list that shows the text: what the tap started, if anything. */
    private static Intent tap(RecyclerView list, String text) {
        waitFor(() -> rowWith(list, text) != null);
        later();
        rowWith(list, text).performClick();
        Activity activity = (Activity) list.getContext();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** A page of the daily screen: its list, once the page is made. */
    private static RecyclerView page(FragmentActivity activity, int index) {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("f" + index) != null
                && activity.getSupportFragmentManager().findFragmentByTag("f" + index).getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag("f" + index).getView().findViewById(R.id.rv_my_underline_daily);
    }

    /** The rows of a list's adapter (a load-more footer left out). */
    static int rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** The texts of every row of the list, each scrolled to in turn. */
    static List<String> shown(RecyclerView list) {
        List<String> found = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            found.addAll(texts(row(list, i)));
        }
        return found;
    }

    /** A row of the list, scrolled to. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Every text shown in the tree. */
    static List<String> texts(View root) {
        List<String> found = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (root instanceof TextView) {
            found.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }
}
