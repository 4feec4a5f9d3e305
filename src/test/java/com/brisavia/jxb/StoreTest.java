/*
 * Covers stores on the sales tab's store page, taking its helpers from SalesTest: salesTab and
 * storeTab open the page, and rows reads a list's items as typed beans. One test opens a store's
 * detail, follows its dynamics to the visit and report they name, picks an activity plan, edits
 * the store and stops it; another adds a store with a photo and edits it; the last filters by
 * sales area and resets. Results are checked both on screen and in the server records that
 * record() finds by key and value.
 */
package com.brisavia.jxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brisavia.jxb.activity.MainActivity;
import com.brisavia.jxb.activity.outside.VisitDetailActivity;
import com.brisavia.jxb.activity.marketingcosts.ReportCheckActivity;
import com.brisavia.jxb.activity.marketingcosts.ReportDetailActivity;
import com.brisavia.jxb.activity.salesmanage.AddStoreActivity;
import com.brisavia.jxb.activity.salesmanage.StoreDetailActivity;
import com.brisavia.jxb.adapter.GridImageAdapter;
import com.brisavia.jxb.api.ManagerListApi;
import com.brisavia.jxb.api.StoreListApi;
import com.brisavia.jxb.bean.DealerDetailBean;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

/** Stores, from the 销售管理 tab's second page. */
public class StoreTest extends SalesTest {

    /**
     * Reads the store list's items as PageListBean and keeps their shop names in list order, so a
     * test can compare the whole list at once.
     */
    private static List<String> names(MainActivity main) {
        return SalesTest.<StoreListApi.Bean.DataBean.PageListBean>rows(main, R.id.rv_store).stream()
                .map(StoreListApi.Bean.DataBean.PageListBean::getShopName).collect(Collectors.toList());
    }

    @Test
    public void aStoreIsOpenedWithItsDynamicsAndPlansAndStopped() {
        MainActivity main = salesTab();
        storeTab(main);
        // The page starts with two stores.
        assertEquals(List.of("西湖便利店", "鄞州超市"), names(main));
        // tap hands back the intent its row tap started, and the detail is started from it.
        StoreDetailActivity detail = start(tap(main, R.id.rv_store, 0, 0));
        // Three dynamics and the basic info must all be present before the basic rows are read by
        // index.
        waitFor(() -> "西湖便利店".contentEquals(((TextView) detail.findViewById(R.id.tv_dealer_name_detail)).getText())
                && rows(detail, R.id.rv_dealer_dynamic).size() == 3 && rows(detail, R.id.rv_basic_msg).size() > 0);
        // The basic info rows sit at fixed positions: 4 is the dealer, 8 the collaborator, 12 the
        // customer level.
        DealerDetailBean dealer = SalesTest.<DealerDetailBean>rows(detail, R.id.rv_basic_msg).get(4);
        assertEquals("所属经销商 杭州顺发商贸", dealer.getName() + " " + dealer.getValue());
        DealerDetailBean level = SalesTest.<DealerDetailBean>rows(detail, R.id.rv_basic_msg).get(12);
        assertEquals("客户级别 A级", level.getName() + " " + level.getValue());
        DealerDetailBean staff = SalesTest.<DealerDetailBean>rows(detail, R.id.rv_basic_msg).get(8);
        assertEquals("客户协作员 李华", staff.getName() + " " + staff.getValue());
        // its dynamics: its own visits, newest first, each row opening the visit that it tells of, and an activity report
        assertEquals(9004, tap(detail, R.id.rv_dealer_dynamic, 0, 0).getIntExtra("visitLogId", 0));
        // The second dynamic's visit screen must show the same time and visitor as the row.
        VisitDetailActivity visit = start(tap(detail, R.id.rv_dealer_dynamic, 1, 0));
        waitFor(() -> !text(visit, R.id.tv_arrive_time).isEmpty());
        View visited = row(detail.findViewById(R.id.rv_dealer_dynamic), 1);
        assertEquals(text(visit, R.id.tv_arrive_time) + " " + text(visit, R.id.tv_visitor),
                text(visited, R.id.tv_time_dealer_dynamic_item) + " " + text(visited, R.id.tv_name_dealer_dynamic_item));
        // The third dynamic opens the report detail for record 7001.
        Intent report = tap(detail, R.id.rv_dealer_dynamic, 2, 0);
        assertEquals(ReportDetailActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(7001, report.getIntExtra("recordId", 0));
        // the row names the report that it opens: its plan and time
        ReportDetailActivity reported = start(report);
        waitFor(() -> !text(reported, R.id.tv_plan_name_report_detail).isEmpty());
        View dynamic = row(detail.findViewById(R.id.rv_dealer_dynamic), 2);
        assertEquals(text(reported, R.id.tv_report_time_report_detail) + " " + text(reported, R.id.tv_plan_name_report_detail),
                text(dynamic, R.id.tv_time_dealer_dynamic_item) + " " + text(dynamic, R.id.tv_work_dealer_dynamic_item));

        // its three activity plans: one is chosen for the check
        click(detail.findViewById(R.id.btn_activity_check));
        // The check button lists the store's plans in a dialog; choosing the third starts the
        // check screen with plan 303 and its name.
        Dialog plans = dialog();
        assertEquals(3, rows(plans.getWindow().getDecorView(), R.id.rv_select_activity_check).size());
        tap(plans.getWindow().getDecorView(), R.id.rv_select_activity_check, 2, 0);
        Intent check = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReportCheckActivity.class.getName(), check.getComponent().getClassName());
        assertEquals(303, check.getIntExtra("planId", 0));
        assertEquals("新品试吃", check.getStringExtra("planName"));

        // edited, its phone alone: the address (set on the map screen) stays, the area is named by its id
        click(detail.findViewById(R.id.btn_edit));
        AddStoreActivity edit = start(shadowOf(detail).getNextStartedActivity());
        waitFor(() -> "西湖便利店".contentEquals(((EditText) edit.findViewById(R.id.et_store_name)).getText()));
        ((EditText) edit.findViewById(R.id.et_store_contact_tel)).setText("13900000811");
        click(edit.findViewById(R.id.btn_confirm_add_store));
        waitFor(edit::isFinishing);
        // Record 801 is read back only after the edit screen has finished.
        JsonObject edited = record("stores", "shopId", "801");
        // Four fields are joined into one string: the new phone, plus three values that must come
        // through the edit unchanged.
        assertEquals("13900000811 杭州市西湖区北山路3号 华东-杭州 李华", edited.get("contactPhone").getAsString() + " "
                + edited.get("addressDeatails").getAsString() + " " + edited.get("salesAreaName").getAsString() + " " + edited.get("officeStaffNames").getAsString());

        // Stopping asks for confirmation; after it the detail closes and the record gains a
        // stopped key.
        click(detail.findViewById(R.id.btn_cancellation));
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(detail::isFinishing);
        assertTrue(record("stores", "shopId", "801").has("stopped"));
        // An empty search reloads the list, which now leaves out the stopped store.
        search(main, R.id.et_search_store, "");
        waitFor(() -> names(main).equals(List.of("鄞州超市")));

        // edited, its collaborator (its dealer's staff member) left alone: it stays
        StoreDetailActivity other = start(tap(main, R.id.rv_store, 0, 0));
        waitFor(() -> "鄞州超市".contentEquals(((TextView) other.findViewById(R.id.tv_dealer_name_detail)).getText()));
        click(other.findViewById(R.id.btn_edit));
        AddStoreActivity kept = start(shadowOf(other).getNextStartedActivity());
        waitFor(() -> "鄞州超市".contentEquals(((EditText) kept.findViewById(R.id.et_store_name)).getText()));
        answered();
        click(kept.findViewById(R.id.btn_confirm_add_store));
        waitFor(kept::isFinishing);
        // The collaborator's name on record 802 is unchanged after the save.
        assertEquals("刘洋", record("stores", "shopId", "802").get("officeStaffNames").getAsString());
    }

    @Test
    public void aStoreIsAddedAndEdited() {
        // Camera and image-read permissions are granted up front so the photo step runs without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, "android.permission.READ_MEDIA_IMAGES");
        MainActivity main = salesTab();
        storeTab(main);
        click(main.findViewById(R.id.iv_add_dealer));
        AddStoreActivity add = start(shadowOf(main).getNextStartedActivity());
        // Toasts from opening the screen are cleared, so the empty-form message is the one read.
        ShadowToast.reset();
        click(add.findViewById(R.id.btn_confirm_add_store));
        assertEquals("请输入门店名称", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.et_store_name)).setText("拱墅新店");
        openPicker(add.findViewById(R.id.tv_store_type));
        // pick is given one position per wheel here; the result reads as 门店-超市.
        pick(0, 1);
        assertEquals("门店-超市", ((TextView) add.findViewById(R.id.tv_store_type)).getText().toString());
        // the dealers that the form asks the server for (rebate 是 alone)
        Dialog dealers = openList(add.findViewById(R.id.tv_belong_to_dealer), R.id.rv_select_dealer_dialog);
        // Only two dealers come back for the form.
        assertEquals(2, rows(dealers.getWindow().getDecorView(), R.id.rv_select_dealer_dialog).size());
        tap(dealers.getWindow().getDecorView(), R.id.rv_select_dealer_dialog, 0, 0);
        click(dealers.findViewById(R.id.tv_confirm_select_dealer_dialog));
        assertEquals("杭州顺发商贸", ((TextView) add.findViewById(R.id.tv_belong_to_dealer)).getText().toString());
        ((EditText) add.findViewById(R.id.et_store_contact)).setText("何拱墅");
        ((EditText) add.findViewById(R.id.et_store_contact_tel)).setText("13900000803");
        openPicker(add.findViewById(R.id.tv_store_state));
        pick(1);
        openPicker(add.findViewById(R.id.tv_store_cooperative_state));
        pick(0);
        openPicker(add.findViewById(R.id.tv_store_tag));
        pick(1);
        // the door picture, taken with the device's camera through PictureSelector and uploaded
        takePhoto(add, () -> tap(add.getWindow().getDecorView(), R.id.rv_select_door_picture, 0, R.id.fiv));
        GridImageAdapter door = (GridImageAdapter) ((RecyclerView) add.findViewById(R.id.rv_select_door_picture)).getAdapter();
        waitFor(() -> door.getData().size() == 1);
        // The uploaded picture is kept as a URL under the server's files path.
        assertTrue(door.getData().get(0), door.getData().get(0).startsWith("http://127.0.0.1:18080/files/"));
        // the chosen dealer's staff collaborate
        Dialog staff = openList(add.findViewById(R.id.tv_customer_collaborator), R.id.rv_select_customer);
        tap(staff.getWindow().getDecorView(), R.id.rv_select_customer, 0, 0);
        click(staff.findViewById(R.id.tv_confirm_select_customer));
        click(add.findViewById(R.id.btn_confirm_add_store));
        waitFor(add::isFinishing);

        // The new store gets shopId 803, after 801 and 802.
        JsonObject added = record("stores", "shopId", "803");
        // Each pair is a key and its expected value; the key doubles as the assertion message so a
        // failure names the field, and shopPicture must equal the uploaded URL.
        for (String[] field : new String[][]{{"shopName", "拱墅新店"}, {"customerTypeId", "4"}, {"dealerIds", "501"},
                {"managerId", "101"}, {"officeStaffNames", "李华"}, {"shopStatusName", "临时门店"}, {"shopTagName", "普通"},
                {"shopPicture", door.getData().get(0)}}) {
            assertEquals(field[0], field[1], added.get(field[0]).getAsString());
        }
        // The list refreshes after the add.
        waitFor(() -> names(main).contains("拱墅新店"));

        // edited from its detail
        StoreDetailActivity detail = start(tap(main, R.id.rv_store, names(main).indexOf("拱墅新店"), 0));
        waitFor(() -> "拱墅新店".contentEquals(((TextView) detail.findViewById(R.id.tv_dealer_name_detail)).getText()));
        click(detail.findViewById(R.id.btn_edit));
        AddStoreActivity edit = start(shadowOf(detail).getNextStartedActivity());
        waitFor(() -> "拱墅新店".contentEquals(((EditText) edit.findViewById(R.id.et_store_name)).getText()));
        assertEquals("临时门店", ((TextView) edit.findViewById(R.id.tv_store_state)).getText().toString());
        // its collaborator comes ticked among its dealer's staff
        Dialog ticked = openList(edit.findViewById(R.id.tv_customer_collaborator), R.id.rv_select_customer);
        // The saved collaborator comes back ticked as the first of the dealer's staff.
        assertTrue(SalesTest.<ManagerListApi.Bean.DataBean>rows(ticked.getWindow().getDecorView(), R.id.rv_select_customer).get(0).isSelect());
        click(ticked.findViewById(R.id.tv_confirm_select_customer));
        ((EditText) edit.findViewById(R.id.et_store_name)).setText("拱墅旗舰店");
        click(edit.findViewById(R.id.btn_confirm_add_store));
        waitFor(edit::isFinishing);
        // The rename is stored and the collaborator is kept.
        assertEquals("拱墅旗舰店", record("stores", "shopId", "803").get("shopName").getAsString());
        assertEquals("李华", record("stores", "shopId", "803").get("officeStaffNames").getAsString());
        waitFor(() -> names(main).contains("拱墅旗舰店"));
    }

    @Test
    public void theStoreFilterIsResetToAll() {
        MainActivity main = salesTab();
        storeTab(main);
        // filterOpening opens the store filter and then its sales-area list from that field.
        Dialog filter = filterOpening(main.findViewById(R.id.iv_filter_store), R.id.tv_sale_area_filter);
        android.app.AlertDialog areas = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // clickOnItem(1) picks the second area, shown afterwards as 杭州, which leaves one store.
        shadowOf(areas).clickOnItem(1);
        click(filter.findViewById(R.id.tv_confirm_filter_store));
        waitFor(() -> names(main).equals(List.of("西湖便利店")));

        click(main.findViewById(R.id.iv_filter_store));
        // Reopening the filter shows the chosen area kept; resetting then brings both stores back.
        assertEquals("杭州", ((TextView) dialog().findViewById(R.id.tv_sale_area_filter)).getText().toString());
        click(dialog().findViewById(R.id.tv_reset_filter_store));
        waitFor(() -> names(main).equals(List.of("西湖便利店", "鄞州超市")));
    }
}
