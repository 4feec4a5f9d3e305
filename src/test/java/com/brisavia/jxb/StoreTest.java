package com.brisavia.jxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brisavia.jxb.activity.MainActivity;
import com.brisavia.jxb.activity.marketingcosts.ReportCheckActivity;
import com.brisavia.jxb.activity.marketingcosts.ReportDetailActivity;
import com.brisavia.jxb.activity.outside.VisitDetailActivity;
import com.brisavia.jxb.activity.salesmanage.AddStoreActivity;
import com.brisavia.jxb.activity.salesmanage.StoreDetailActivity;
import com.brisavia.jxb.api.StoreListApi;
import com.brisavia.jxb.bean.DealerDetailBean;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

/** Job 20: stores, from the 销售管理 tab's second page. */
public class StoreTest extends SalesTest {

    private static List<String> names(MainActivity main) {
        return SalesTest.<StoreListApi.Bean.DataBean.PageListBean>rows(main, R.id.rv_store).stream()
                .map(StoreListApi.Bean.DataBean.PageListBean::getShopName).collect(Collectors.toList());
    }

    @Test
    public void aStoreIsOpenedWithItsDynamicsAndPlansAndStopped() {
        MainActivity main = salesTab();
        storeTab(main);
        assertEquals(List.of("西湖便利店", "鄞州超市"), names(main));
        StoreDetailActivity detail = start(tap(main, R.id.rv_store, 0, 0));
        waitFor(() -> "西湖便利店".contentEquals(((TextView) detail.findViewById(R.id.tv_dealer_name_detail)).getText())
                && rows(detail, R.id.rv_dealer_dynamic).size() == 2 && rows(detail, R.id.rv_basic_msg).size() > 0);
        DealerDetailBean dealer = SalesTest.<DealerDetailBean>rows(detail, R.id.rv_basic_msg).get(4);
        assertEquals("所属经销商 杭州顺发商贸", dealer.getName() + " " + dealer.getValue());
        // its dynamics: a visit, an activity report
        assertEquals(9004, tap(detail, R.id.rv_dealer_dynamic, 0, 0).getIntExtra("visitLogId", 0));
        Intent report = tap(detail, R.id.rv_dealer_dynamic, 1, 0);
        assertEquals(ReportDetailActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(7001, report.getIntExtra("recordId", 0));

        // its three activity plans: one is chosen for the check
        click(detail.findViewById(R.id.btn_activity_check));
        Dialog plans = dialog();
        assertEquals(3, rows(plans.getWindow().getDecorView(), R.id.rv_select_activity_check).size());
        tap(plans.getWindow().getDecorView(), R.id.rv_select_activity_check, 2, 0);
        Intent check = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReportCheckActivity.class.getName(), check.getComponent().getClassName());
        assertEquals(303, check.getIntExtra("planId", 0));
        assertEquals("新品试吃", check.getStringExtra("planName"));

        click(detail.findViewById(R.id.btn_cancellation));
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(detail::isFinishing);
        assertTrue(record("stores", "shopId", "801").has("stopped"));
        search(main, R.id.et_search_store, "");
        waitFor(() -> names(main).equals(List.of("鄞州超市")));
    }
}
