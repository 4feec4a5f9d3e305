/*
 * Exercises a dealer's balance, statement and address screens against the local server. It reuses
 * BuyTest's helpers to open started activities, idle the looper and read the texts of list rows,
 * and OrderTest's record to fetch a stored record by key. Each test signs in and reaches a screen
 * by taps. It then waits for server replies to fill the lists and compares the texts, and after
 * changes the server's records, with the seeded data.
 */
package com.brisavia.jxb;

import static com.brisavia.jxb.BuyTest.idle;
import static com.brisavia.jxb.BuyTest.next;
import static com.brisavia.jxb.BuyTest.open;
import static com.brisavia.jxb.BuyTest.shown;
import static com.brisavia.jxb.OrderTest.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.brisavia.jxb.activity.MainActivity;
import com.brisavia.jxb.activity.dealer.DealerMainActivity;
import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** A dealer's cash and fee balances, its statements and their web page; its receiver addresses. */
public class BalanceTest extends ServerTest {

    /** A dealer's cash flows of the last 30 days, then 7, one flow's detail; the fee flows of a dealer that the staff picks, with the balance each left. */
    @Test
    public void dealerSeesCashAndFeeFlows() {
        DealerMainActivity home = dealerMine(mainScreen("13800000002", "654321"));
        tap(home.findViewById(R.id.tv_cash_balance_mine));
        Activity cash = open(next(home));
        RecyclerView flows = cash.findViewById(R.id.rv_cash_balance_detail);
        // The default range gives three flows; picking 7 days below leaves out FL0001.
        waitFor(() -> shown(flows, R.id.tv_code_cash_balance_detail_item).equals(List.of("SK0003", "TK0001", "FL0001")));
        assertEquals(List.of("+3000", "-200.0", "+500"), shown(flows, R.id.tv_amount_cash_balance_detail_item));
        // Total income 3500 is 3000 + 500, and total use 200 is the TK0001 refund.
        assertEquals(List.of("¥5000.0", "¥3500.0", "¥200.0"), List.of(text(cash, R.id.tv_amount_cash_balance_detail),
                text(cash, R.id.tv_total_income_cash_balance_detail), text(cash, R.id.tv_total_use_cash_balance_detail)));
        tap(cash.findViewById(R.id.llt_filter_time_cash_balance_detail));
        OptionPicker times = (OptionPicker) ShadowDialog.getLatestDialog();
        // Row 2 of the time picker is 近7日, as the label check below confirms.
        find(times.getWheelLayout(), NumberPicker.class).setValue(2);
        tap(times.getOkView());
        assertEquals("近7日", text(cash, R.id.tv_filter_time_cash_balance_detail));
        waitFor(() -> shown(flows, R.id.tv_code_cash_balance_detail_item).equals(List.of("SK0003", "TK0001")));
        // The first row, SK0003, opens a detail page with the fund item, amount, customer and
        // manager.
        tap(row(flows, 0));
        Activity flow = open(next(cash));
        assertEquals(List.of("货款", "3000", "杭州顺发商贸", "张明"), List.of(text(flow, R.id.tv_zjxm_cash_detail), text(flow, R.id.tv_xjje_cash_detail),
                text(flow, R.id.tv_khmc_cash_detail), text(flow, R.id.tv_khjl_cash_detail)));

        // the staff's 财务管理/费用余额, for the dealer picked
        Activity fee = start(openModule(mainScreen("13800000001", "123456"), "财务管理", "费用余额"));
        // Idling runs the fee screen's queued main-thread work before the dealer row is tapped.
        idle();
        tap(fee.findViewById(R.id.rlt_dealer_cost_balance_detail));
        Dialog dealers = ShadowDialog.getLatestDialog();
        // The first dealer in the dialog is picked and confirmed. Its name then heads the screen,
        // and its fee flows load.
        tap(row(dealers.findViewById(R.id.rv_select_dealer_dialog), 0));
        tap(dealers.findViewById(R.id.tv_confirm_select_dealer_dialog));
        assertEquals("杭州顺发商贸", text(fee, R.id.tv_dealer_cost_balance_detail));
        RecyclerView fees = fee.findViewById(R.id.rv_cost_balance_detail);
        waitFor(() -> shown(fees, R.id.tv_name_cash_balance_detail_item).equals(List.of("费用上账-收入", "费用核销-支出")));
        assertEquals("¥300.0", text(fee, R.id.tv_amount_cost_balance_detail));
        tap(row(fees, 1));
        Activity used = open(next(fee));
        // The expense row's change of -50 takes the balance from 150 before to 100 after (150 - 50
        // = 100).
        assertEquals(List.of("-50", "150", "100", "否"), List.of(text(used, R.id.tv_bdje_cost_detail), text(used, R.id.tv_bdqye_cost_detail),
                text(used, R.id.tv_bdhye_cost_detail), text(used, R.id.tv_sgd_cost_detail)));

        // a range without fee flows (今日) empties the list along with the totals
        tap(fee.findViewById(R.id.llt_filter_time_cost_balance_detail));
        OptionPicker range = (OptionPicker) ShadowDialog.getLatestDialog();
        // Row 0 of the range picker is 今日.
        find(range.getWheelLayout(), NumberPicker.class).setValue(0);
        tap(range.getOkView());
        // The wait is on the use total; once it reads ¥0.0 the list has to be empty as well.
        waitFor(() -> "¥0.0".equals(text(fee, R.id.tv_total_use_cost_balance_detail)));
        assertEquals(List.of(), shown(fees, R.id.tv_name_cash_balance_detail_item));
    }

    /** A month's statement confirmed, its fund and delivery documents added up; the statements' web page from the server. */
    @Test
    public void dealerConfirmsAStatementAndOpensItsDocuments() throws Exception {
        MainActivity main = mainScreen("13800000002", "654321");
        DealerMainActivity home = dealerMine(main);
        tap(home.findViewById(R.id.llt_account_statement_my_order));
        Activity statements = open(next(home));
        RecyclerView months = statements.findViewById(R.id.rv_statement_account);
        waitFor(() -> shown(months, R.id.tv_month_account_statement_item).equals(List.of("2024-12", "2024-11")));
        // Closing cash follows the month's figures: opening 4200 + paid 1500 - shipped 960 = 4740.
        assertEquals(List.of("¥4200.0", "¥1500.0", "¥960.0", "¥4740.0", "¥300.0"), List.of(text(row(months, 0), R.id.tv_qcxjye),
                text(row(months, 0), R.id.tv_dkje), text(row(months, 0), R.id.tv_fhje), text(row(months, 0), R.id.tv_qmxjye), text(row(months, 0), R.id.tv_qmfyye)));
        // Only the unconfirmed month shows a confirm button; 2024-11 shows none.
        assertEquals(View.GONE, row(months, 1).findViewById(R.id.tv_confirm_statement_btn).getVisibility());
        tap(row(months, 0).findViewById(R.id.tv_confirm_statement_btn));
        waitFor(() -> row(months, 0).findViewById(R.id.tv_confirm_statement_btn).getVisibility() == View.GONE);
        // Confirming hides the button, and the server's statement with id 2 now has isConfirm 1.
        assertEquals(1, record(server.data(), "statements", "id", 2).get("isConfirm").getAsInt());

        tap(row(months, 0).findViewById(R.id.tv_zjfymx));
        Activity fund = open(next(statements));
        RecyclerView fundDocs = fund.findViewById(R.id.rv_fund_cost_detail);
        waitFor(() -> shown(fundDocs, R.id.tv_code_fund_cost_detail_item).equals(List.of("SK2412001", "FY2412001")));
        // The fund documents cover the month from its first to its last day.
        assertEquals("2024-12-01至2024-12-31", text(fund, R.id.tv_start_end_date_fund_cost_detail));
        assertEquals(List.of("收款", "费用上账"), shown(fundDocs, R.id.tv_type_fund_cost_detail_item));
        assertEquals(List.of("¥5700.0", "¥340.0"), shown(fundDocs, R.id.tv_cash_amount_fund_cost_detail_item));
        tap(row(months, 0).findViewById(R.id.tv_fhmx));
        Activity delivery = open(next(statements));
        RecyclerView deliveries = delivery.findViewById(R.id.rv_delivery_detail);
        waitFor(() -> shown(deliveries, R.id.tv_code_delivery_detail_item).equals(List.of("FH2412001", "FH2412002")));
        assertEquals(List.of("现金余额", "费用余额"), shown(deliveries, R.id.tv_cash_type_delivery_detail_item));
        assertEquals(List.of("¥4740.0", "¥310.0"), shown(deliveries, R.id.tv_cash_amount_delivery_detail_item));

        // 财务管理/对账单: the server's statement page, given the signed-in token
        Activity web = start(openModule(main, "财务管理", "对账单"));
        String url = shadowOf((WebView) web.findViewById(R.id.web_view_account_statement)).getLastLoadedUrl();
        // The page URL carries config=pro and the token saved at sign-in. The page served there
        // calls the statement API.
        assertEquals("http://127.0.0.1:18080/files/statement.html?config=pro&token=" + MMKV.defaultMMKV().decodeString("token"), url);
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("/api/Account/AccountStatement"));
        }
    }

    /** From the settings, an address added with the area picker as the default, another edited, one deleted. */
    @Test
    public void dealerAddsEditsAndDeletesAddresses() {
        DealerMainActivity home = dealerMine(mainScreen("13800000002", "654321"));
        tap(home.findViewById(R.id.iv_seting_dealer_mine));
        Activity settings = open(next(home));
        tap(settings.findViewById(R.id.rlt_manage_address));
        Activity manage = open(next(settings));
        RecyclerView addresses = manage.findViewById(R.id.rv_address_manage);
        waitFor(() -> shown(addresses, R.id.tv_name_address_list_item).equals(List.of("李华", "王强")));

        tap(manage.findViewById(R.id.tv_add_new_address));
        // The add screen is started for a result. Its result is passed back to the manage screen
        // with receiveResult, which makes the list reload.
        Intent adding = shadowOf(manage).getNextStartedActivityForResult().intent;
        Activity add = start(adding);
        ShadowToast.reset();
        tap(add.findViewById(R.id.tv_save_address));
        // An empty save stops at the receiver check first.
        assertEquals("请输入收货人", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_reveice_man)).setText("周杰");
        ((EditText) add.findViewById(R.id.et_reveice_phone)).setText("13700000007");
        tap(add.findViewById(R.id.tv_select_reveice_area));
        AddressPicker area = (AddressPicker) ShadowDialog.getLatestDialog();
        // Confirming the area picker without moving it takes its first entries, 北京市/北京市/东城区.
        tap(area.getOkView());
        assertEquals("北京市北京市东城区", text(add, R.id.tv_select_reveice_area));
        ((EditText) add.findViewById(R.id.et_reveice_detail_address)).setText("长安街1号");
        ((CheckBox) add.findViewById(R.id.cb_set_default_address)).setChecked(true);
        tap(add.findViewById(R.id.tv_save_address));
        waitFor(add::isFinishing);
        // The new address gets id 5 on the server, and saving it as default clears isDefault on
        // address 1.
        JsonObject added = address(5);
        assertEquals(List.of("501", "北京市", "东城区", "1"), List.of(added.get("dealerId").getAsString(), added.get("province").getAsString(),
                added.get("area").getAsString(), added.get("isDefault").getAsString()));
        assertEquals(0, address(1).get("isDefault").getAsInt());
        shadowOf(manage).receiveResult(adding, shadowOf(add).getResultCode(), null);
        waitFor(() -> shown(addresses, R.id.tv_name_address_list_item).equals(List.of("李华", "王强", "周杰")));
        assertEquals(View.VISIBLE, row(addresses, 2).findViewById(R.id.tv_default_address_list_item).getVisibility());

        tap(row(addresses, 1).findViewById(R.id.iv_edit_address_list_item));
        Activity edit = open(next(manage));
        // The edit screen is filled in from the row tapped, so the unchanged area is saved again
        // as 余杭区.
        assertEquals("五常大道8号", text(edit, R.id.et_reveice_detail_address));
        ((EditText) edit.findViewById(R.id.et_reveice_phone)).setText("13900000009");
        tap(edit.findViewById(R.id.tv_save_address));
        waitFor(edit::isFinishing);
        assertEquals(List.of("13900000009", "余杭区"), List.of(address(2).get("receivePhone").getAsString(), address(2).get("area").getAsString()));
        // back on the list, the edit shows
        shadowOf(manage).receiveResult(shadowOf(manage).getNextStartedActivityForResult().intent, shadowOf(edit).getResultCode(), null);
        waitFor(() -> shown(addresses, R.id.tv_phone_address_list_item).get(1).equals("13900000009"));

        // A long press asks before deleting, and the positive button removes the address from the
        // server and from the list.
        row(addresses, 1).performLongClick();
        androidx.appcompat.app.AlertDialog delete = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        delete.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shown(addresses, R.id.tv_name_address_list_item).equals(List.of("李华", "周杰")));
        assertEquals(null, address(2));
    }

    /** The dealer's home on its mine tab. */
    private static DealerMainActivity dealerMine(MainActivity main) {
        DealerMainActivity home = start(openModule(main, "采购管理", "去购物"));
        ((RadioButton) home.findViewById(R.id.rb_dealer_mime)).setChecked(true);
        idle();
        return home;
    }

    /**
     * Looks the address up in the server's addresses by addressId.
     */
    private JsonObject address(int addressId) {
        return record(server.data(), "addresses", "addressId", addressId);
    }
}
