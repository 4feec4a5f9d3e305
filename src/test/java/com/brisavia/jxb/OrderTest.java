/*
 * Exercises a dealer's and a staff member's order screens against the test server and checks the
 * server's order records and the dealer account balances after each action. The dealer tests open
 * the full order list from the mine tab, whose tabs are pager pages found by fragment tag, and
 * cancel, submit or change orders; the staff tests filter the home order list by state, dates and
 * words, open an order's detail and change screens, cancel an order, and change a paid order first
 * past and then within what it can pay. Each next screen is opened from its intent with
 * BuyTest.open, and every check waits on both the screen and the server data. record finds a JSON
 * record by key, lines renders an order's goods, and balances reads cash and fee.
 */
package com.brisavia.jxb;

import static com.brisavia.jxb.BuyTest.idle;
import static com.brisavia.jxb.BuyTest.next;
import static com.brisavia.jxb.BuyTest.open;
import static com.brisavia.jxb.BuyTest.shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brisavia.jxb.activity.dealer.ChangeOrderActivity;
import com.brisavia.jxb.activity.dealer.DealerMainActivity;
import com.brisavia.jxb.activity.dealer.MyOrderActivity;
import com.brisavia.jxb.activity.dealer.OrderDetail2Activity;
import com.brisavia.jxb.activity.dealer.OrderSubmitSuccessActivity;
import com.brisavia.jxb.view.DoubleDatePickerDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A dealer's orders by state (detail, cancel, submit, change), and the home order list. */
public class OrderTest extends ServerTest {

    /** The dealer's orders by state; a paid order cancelled, a saved one without a voucher refused, one with a voucher submitted. */
    @Test
    public void dealerCancelsAndSubmitsOrdersByState() {
        MyOrderActivity orders = myOrders();
        RecyclerView all = page(orders, 0);
        // The first page shows orders in every state, six of them, and the whole status column is
        // compared.
        waitFor(() -> shown(all, R.id.tv_status_my_order_item).equals(List.of("待提交", "待提交", "待审批", "已退回", "已完成", "已终止")));
        assertEquals("DD202503060001", text(row(all, 0), R.id.tv_order_code_my_order_item));
        // each state offers its own actions only: a completed order is bought again, a terminated one deleted
        assertEquals(List.of("再次购买"), actions(row(all, 4)));
        assertEquals(List.of("删除"), actions(row(all, 5)));

        // the order waiting for approval: its detail, then cancelled, which gives its amounts back
        RecyclerView waiting = tab(orders, 2);
        waitFor(() -> shown(waiting, R.id.tv_order_code_my_order_item).equals(List.of("DD202503040003")));
        tap(row(waiting, 0));
        OrderDetail2Activity detail = open(next(orders));
        waitFor(() -> "DD202503040003".equals(text(detail, R.id.tv_order_code_order_detail)));
        // The total of ¥255 is the ¥240 cash part plus the ¥15 fee part.
        assertEquals(List.of("待审批", "¥255", "¥240.0", "¥15.0"), List.of(text(detail, R.id.tv_order_detail_title),
                text(detail, R.id.tv_total_amount_order_detail), text(detail, R.id.tv_xj_amount_order_detail), text(detail, R.id.tv_fy_amount_order_detail)));
        // Cancelling from the detail closes it and sets order 3's status to -2; its 240 cash and
        // 15 fee go back to the dealer, which the balances of 5240 and 315 reflect.
        tap(detail.findViewById(R.id.llt_delete_btn_order_detail));
        waitFor(detail::isFinishing);
        assertEquals(-2, order(3).get("status").getAsInt());
        assertEquals(List.of(5240.0, 315.0), balances(501));
        // The tab's empty view is not inside the list but on the page layout two levels above it.
        waitFor(() -> ((View) page(orders, 2).getParent().getParent()).findViewById(R.id.llt_no_data_my_order).getVisibility() == View.VISIBLE);
        // The page at position 9 then lists the cancelled order together with order
        // DD202503010006.
        waitFor(() -> shown(page(orders, 9), R.id.tv_order_code_my_order_item).equals(List.of("DD202503040003", "DD202503010006")));

        // saved orders: without a payment voucher nothing is sent; with one, the order is submitted and paid
        RecyclerView saved = tab(orders, 1);
        waitFor(() -> shown(saved, R.id.tv_order_code_my_order_item).equals(List.of("DD202503060001", "DD202503050002")));
        // Earlier toasts are cleared so that an old one cannot satisfy the wait.
        ShadowToast.reset();
        tap(row(saved, 0).findViewById(R.id.tv_submit_my_order_item));
        waitFor(() -> "请先提交付款凭证".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, order(1).get("status").getAsInt());
        tap(row(saved, 1).findViewById(R.id.tv_submit_my_order_item));
        // Submitting the saved order that has a voucher starts the success screen with its code,
        // sets status 1 and takes 250 cash and 15 fee: 5240 to 4990 and 315 to 300.
        Intent success = next(orders);
        assertEquals("DD202503050002", success.getStringExtra("orderCode"));
        assertEquals(1, order(2).get("status").getAsInt());
        assertEquals(List.of(4990.0, 300.0), balances(501));
        // Afterwards the saved tab keeps only the order without a voucher.
        waitFor(() -> shown(page(orders, 1), R.id.tv_order_code_my_order_item).equals(List.of("DD202503060001")));
    }

    /** A saved order changed (a count raised, goods added by their spec) and submitted again: the same order, with the new goods, paid. */
    @Test
    public void dealerChangesAnOrderAndSubmitsItAgain() {
        MyOrderActivity orders = myOrders();
        RecyclerView saved = tab(orders, 1);
        waitFor(() -> shown(saved, R.id.tv_order_code_my_order_item).size() == 2);
        tap(row(saved, 1));
        Activity detail = open(next(orders));
        waitFor(() -> "DD202503050002".equals(text(detail, R.id.tv_order_code_order_detail)));
        assertEquals("月底前送达", text(detail, R.id.et_remark_order_detail));
        tap(detail.findViewById(R.id.tv_return_change_btn));
        // The change screen is opened from the detail's return-and-change button, not from the
        // list.
        ChangeOrderActivity change = open(next(detail));

        RecyclerView goods = change.findViewById(R.id.rv_shoping_trolley);
        waitFor(() -> shown(goods, R.id.tv_name_goods_cart_item).equals(List.of("香辣小鱼仔")));
        assertEquals(List.of("小鱼仔试吃装"), shown(change.findViewById(R.id.rv_fee_gift_goods), R.id.tv_name_goods_cart_item));
        // One tap raises the first goods, 1001, to 3, and the cart total becomes ¥375, or 125
        // each.
        tap(row(goods, 0).findViewById(R.id.tv_add_count_goods_cart_item));
        assertEquals("¥375.0", text(change, R.id.tv_total_money_go_settle_account));

        tap(change.findViewById(R.id.tv_add_goods_change_order));
        Activity search = open(next(change));
        ((EditText) search.findViewById(R.id.et_content_search_goods)).setText("魔芋");
        tap(search.findViewById(R.id.tv_search_goods));
        RecyclerView found = search.findViewById(R.id.rv_search_goods);
        waitFor(() -> shown(found, R.id.tv_name_goods_page_item).equals(List.of("酸辣魔芋爽")));
        tap(row(found, 0));
        Activity goodsDetail = open(next(search));
        waitFor(() -> "酸辣魔芋爽".equals(text(goodsDetail, R.id.tv_name_goods_deatil)));
        tap(goodsDetail.findViewById(R.id.tv_add_shopping_cart_goods_detail));
        // The spec dialog has one row per spec; 2 typed into the first spec's count and confirmed
        // adds two of that spec and closes the goods detail.
        Dialog specs = ShadowDialog.getLatestDialog();
        ViewGroup rows = specs.findViewById(R.id.llt_model_container1);
        assertEquals("酸辣", text(rows.getChildAt(0), R.id.tv_model_name));
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_input_count_select_model)).setText("2");
        tap(specs.findViewById(R.id.tv_confirm_select_model_dialog));
        waitFor(goodsDetail::isFinishing);
        waitFor(() -> shown(goods, R.id.tv_name_goods_cart_item).equals(List.of("香辣小鱼仔", "酸辣魔芋爽")));
        // 495 = 375 + 2 × 60, so goods 1003 costs 60 each.
        assertEquals("¥495.0", text(change, R.id.tv_total_money_go_settle_account));

        // the confirmation keeps the order's voucher: submitted again, the same order holds the new goods and is paid
        tap(change.findViewById(R.id.tv_go_settle_accounts));
        Activity confirm = open(next(change));
        // The confirmation shows 510 = 495 + 15; the final balances of 4505 and 285 are 495 and 15
        // below 5000 and 300.
        assertEquals("¥510.0", text(confirm, R.id.tv_amount_confirm_order));
        tap(confirm.findViewById(R.id.tv_submit_confirm_order));
        OrderSubmitSuccessActivity success = open(next(confirm));
        assertEquals("DD202503050002", text(success, R.id.tv_order_code_submit_success));
        JsonObject order = order(2);
        // Still eight orders, because resubmitting rewrites order 2 instead of adding one.
        assertEquals(8, server.data().getAsJsonArray("orders").size());
        assertEquals(1, order.get("status").getAsInt());
        // The changed count of 1001, the added 1003 and the free gift 1004, all in the same order.
        assertEquals("[1001x3, 1003x2, 1004x1]", lines(order));
        assertEquals("余杭仓", order.getAsJsonArray("childOrders").get(0).getAsJsonObject().get("addressShortName").getAsString());
        assertEquals(List.of(4505.0, 285.0), balances(501));
    }

    /** The staff's home order list filtered by state, dates and words; an order's detail and change opened, then the order cancelled. */
    @Test
    public void staffFiltersOpensAndCancelsHomeOrders() {
        Activity list = start(openModule(mainScreen("13800000001", "123456"), "采购管理", "订单列表"));
        RecyclerView orders = list.findViewById(R.id.rv_home_order_list);
        // Eight rows in all before any filter is set.
        waitFor(() -> shown(orders, R.id.tv_order_code_order_list_item).size() == 8);
        assertEquals(List.of("待提交", "待审批", "待提交", "待审批", "已退回", "待发货", "已完成", "已终止"), shown(orders, R.id.tv_state_order_list_item));

        tap(list.findViewById(R.id.llt_filter_one_home_order_list));
        PopupWindow states = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Row 1 of the state popup leaves the two orders waiting for approval.
        tap(row(states.getContentView().findViewById(R.id.rv_pop_filter), 1));
        waitFor(() -> shown(orders, R.id.tv_order_code_order_list_item).equals(List.of("DD202503050007", "DD202503040003")));
        tap(list.findViewById(R.id.llt_filter_time_home_order_list));
        DoubleDatePickerDialog dates = (DoubleDatePickerDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) dates.findViewById(R.id.datePickerStart)).updateDate(2025, 2, 5);
        ((DatePicker) dates.findViewById(R.id.datePickerEnd)).updateDate(2025, 2, 6);
        dates.getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shown(orders, R.id.tv_order_code_order_list_item).equals(List.of("DD202503050007")));
        // The first words match nothing and show the empty view; the second match one dealer's
        // name.
        search(list, "顺发");
        waitFor(() -> list.findViewById(R.id.llt_no_data_home_order_list).isShown());
        search(list, "宁波");
        waitFor(() -> shown(orders, R.id.tv_dealer_name_order_list_item).equals(List.of("宁波百润贸易")));

        tap(row(orders, 0).findViewById(R.id.tv_watch_order_list_item));
        OrderDetail2Activity detail = open(next(list));
        waitFor(() -> "DD202503050007".equals(text(detail, R.id.tv_order_code_order_detail)));
        assertEquals("张明", text(detail, R.id.tv_seller_order_detail));
        tap(row(orders, 0).findViewById(R.id.tv_edit_order_list_item));
        ChangeOrderActivity change = open(next(list));
        // Opening the change screen from the staff list stores the order's dealer, 502, under
        // DEALER_ID in MMKV.
        assertEquals(502, MMKV.defaultMMKV().decodeInt("DEALER_ID"));
        waitFor(() -> shown(change.findViewById(R.id.rv_shoping_trolley), R.id.tv_name_goods_cart_item).equals(List.of("酸辣魔芋爽")));
        // The change screen is closed so that later taps work on the list again.
        change.finish();

        tap(row(orders, 0).findViewById(R.id.tv_cancel_order_list_item));
        waitFor(() -> list.findViewById(R.id.llt_no_data_home_order_list).isShown());
        // The cancelled order gets status -2 and a stop remark naming the staff member who
        // cancelled it; its 120 paid cash goes back, 200 to 320.
        assertEquals(-2, order(7).get("status").getAsInt());
        assertEquals("张明取消", order(7).get("stopRemark").getAsString());
        assertEquals(List.of(320.0, 0.0), balances(502));
    }

    /** A paid order changed: what it paid counts toward the change, which is refused past that and the balance (the order left as it was), and paid within them. */
    @Test
    public void aChangedPaidOrderIsPaidWithWhatItHadPaid() {
        Activity list = start(openModule(mainScreen("13800000001", "123456"), "采购管理", "订单列表"));
        RecyclerView orders = list.findViewById(R.id.rv_home_order_list);
        waitFor(() -> shown(orders, R.id.tv_order_code_order_list_item).size() == 8);
        tap(row(orders, 1).findViewById(R.id.tv_edit_order_list_item));
        ChangeOrderActivity change = open(next(list));
        RecyclerView goods = change.findViewById(R.id.rv_shoping_trolley);
        waitFor(() -> shown(goods, R.id.tv_name_goods_cart_item).equals(List.of("酸辣魔芋爽")));
        // Four taps raise goods 1003 from 2 to 6, or ¥360 of cash goods at 60 each.
        for (int i = 0; i < 4; i++) {
            tap(row(goods, 0).findViewById(R.id.tv_add_count_goods_cart_item));
        }
        tap(change.findViewById(R.id.tv_go_settle_accounts));
        Activity confirm = open(next(change));
        tap(confirm.findViewById(R.id.tv_submit_confirm_order));
        Activity fail = open(next(confirm));
        // 320 available is the 200 balance plus the 120 the order already paid for its two; the
        // refused change leaves the order's goods and the balance as they were.
        assertEquals("现金余额不足：现金商品¥360，可用¥320", text(fail, R.id.tv_fail_reason));
        assertEquals("[1003x2]", lines(order(7)));
        assertEquals(List.of(200.0, 0.0), balances(502));

        // One fewer makes five, ¥300, within 320; the balance then pays only the 180 beyond the
        // 120 already paid, 200 to 20.
        tap(row(goods, 0).findViewById(R.id.tv_reduce_count_goods_cart_item));
        tap(change.findViewById(R.id.tv_go_settle_accounts));
        Activity again = open(next(change));
        tap(again.findViewById(R.id.tv_submit_confirm_order));
        open(next(again));
        assertEquals("[1003x5]", lines(order(7)));
        assertEquals(1, order(7).get("status").getAsInt());
        assertEquals(List.of(20.0, 0.0), balances(502));
    }

    /** The dealer's home, its mine tab, all its orders. */
    private static MyOrderActivity myOrders() {
        // The dealer's login leads through the purchasing module to the dealer home.
        DealerMainActivity home = start(openModule(mainScreen("13800000002", "654321"), "采购管理", "去购物"));
        ((RadioButton) home.findViewById(R.id.rb_dealer_mime)).setChecked(true);
        // Idling lets the switch to the mine tab build its views before the all-orders link is
        // tapped.
        idle();
        tap(home.findViewById(R.id.tv_watch_all_order));
        return open(next(home));
    }

    /** The action buttons that an order's row shows. */
    private static List<String> actions(View row) {
        // Only visible buttons are collected, in their order in the row's button bar.
        ViewGroup buttons = row.findViewById(R.id.llt_btn_my_order_item);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (buttons.getChildAt(i).getVisibility() == View.VISIBLE) {
                shown.add(((TextView) buttons.getChildAt(i)).getText().toString());
            }
        }
        return shown;
    }

    /** Taps the order tab at the position: the list of its page. */
    private static RecyclerView tab(MyOrderActivity orders, int position) {
        TabLayout tabs = orders.findViewById(R.id.tab_my_order);
        // Selecting the tab and idling lets the pager create that page before its list is looked
        // up.
        tabs.getTabAt(position).select();
        idle();
        return page(orders, position);
    }

    /** The list of the order page at the position. */
    private static RecyclerView page(MyOrderActivity orders, int position) {
        Fragment[] page = new Fragment[1];
        // Pages are fragments tagged "f" plus their position; the wait retries until the fragment
        // exists and has a view, with the array carrying the found fragment out of the lambda,
        // which may only capture effectively final locals.
        waitFor(() -> (page[0] = orders.getSupportFragmentManager().findFragmentByTag("f" + position)) != null && page[0].getView() != null);
        return page[0].getView().findViewById(R.id.rv_my_order);
    }

    private static void search(Activity list, String words) {
        EditText search = list.findViewById(R.id.et_search_home_order_list);
        search.setText(words);
        // After the text is set, the search is sent through the editor's IME search action.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The record of the list in the data whose key has the value, or null. */
    static JsonObject record(JsonObject data, String list, String key, Object value) {
        for (JsonElement element : data.getAsJsonArray(list)) {
            // Both sides are compared as strings, so an int value matches a numeric field; the
            // first match wins.
            if (element.getAsJsonObject().get(key).getAsString().equals(String.valueOf(value))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject order(int orderId) {
        return record(server.data(), "orders", "orderId", orderId);
    }

    /** An order's goods as goodsIdxcount. */
    private static String lines(JsonObject order) {
        List<String> lines = new ArrayList<>();
        // Each item renders as goodsId, "x" and its count, in the order the record stores them,
        // for example [1003x5].
        order.getAsJsonArray("items").forEach(i -> lines.add(i.getAsJsonObject().get("goodsId").getAsInt() + "x" + i.getAsJsonObject().get("count").getAsInt()));
        return lines.toString();
    }

    /** A dealer's cash and fee balances on the server. */
    private List<Double> balances(int dealerId) {
        JsonObject account = record(server.data(), "dealerAccounts", "dealerId", dealerId);
        // Cash first, then fee, matching the pairs the tests compare against.
        return List.of(account.get("currentCash").getAsDouble(), account.get("currentCost").getAsDouble());
    }
}
