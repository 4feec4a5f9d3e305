/*
 * Drives the dealer purchase screens under Robolectric against the data that ServerTest's server
 * holds, from choosing a dealer through cart edits to submitted, saved, split and refused orders.
 * Each test taps views, catches the next named screen with next, starts it through open, and
 * checks both the views and the JSON in server.data() afterwards, such as carts, orders and
 * dealerAccounts. Two sign-ins appear: a staff account that must pick a dealer before the dealer
 * home opens, and a dealer account whose module opens its own home through dealerHome. Answers
 * arrive asynchronously, so every check on a list waits through waitFor or reads rows through
 * shown.
 */
package com.brisavia.jxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisavia.jxb.activity.dealer.ConfirmOrderActivity;
import com.brisavia.jxb.activity.dealer.DealerMainActivity;
import com.brisavia.jxb.activity.dealer.SelectDealerToBuyActivity;
import com.brisavia.jxb.view.DealerFilterDialog;
import com.brisavia.jxb.view.SelectModel2Dialog;
import com.brisavia.jxb.view.SelectModelV4Dialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** The dealer home, goods into the cart, the cart into an order, fee goods, goods split over addresses. */
public class BuyTest extends ServerTest {

    /** A staff account picks a dealer (filtered by type), then sees its home: balances, top goods, categories and their goods. */
    @Test
    public void staffPicksADealerAndSeesItsHome() {
        SelectDealerToBuyActivity select = start(openModule(mainScreen("13800000001", "123456"), "采购管理", "去购物"));
        RecyclerView dealers = select.findViewById(R.id.rv_dealer);
        // Waits for the unfiltered list's three dealers first, so the one-row check after the
        // filter shows the filter's effect and not a list still loading.
        waitFor(() -> shown(dealers, R.id.tv_name_dealer_item).size() == 3);
        idle();
        tap(select.findViewById(R.id.iv_filter_dealer));
        DealerFilterDialog filter = (DealerFilterDialog) ShadowDialog.getLatestDialog();
        tap(filter.findViewById(R.id.tv_dealer_type_filter_dealer));
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position and id 2 pick the third entry of the type list; the label assertion that
        // follows confirms which type that is.
        types.getListView().performItemClick(null, 2, 2);
        assertEquals("经销商-二级经销商", ((TextView) filter.findViewById(R.id.tv_dealer_type_filter_dealer)).getText().toString());
        tap(filter.findViewById(R.id.tv_confirm_filter_dealer));
        // The whole list must equal a one-element list, so any row left over from the unfiltered
        // list fails the wait.
        waitFor(() -> shown(dealers, R.id.tv_name_dealer_item).equals(List.of("宁波百润贸易")));
        tap(row(dealers, 0));
        // The row tap alone stores the picked dealer's id, 502, under DEALER_ID in MMKV's default
        // store, before the next screen is opened.
        assertEquals(502, MMKV.defaultMMKV().decodeInt("DEALER_ID"));

        DealerMainActivity home = open(next(select));
        waitFor(() -> "宁波百润贸易".equals(text(home, R.id.tv_shop_name_dealer_index)));
        // The cash balance starts masked; after the eye icon is tapped it reads ¥200, the same
        // balance that the short-cash test later sees refuse an order.
        assertEquals("******", text(home, R.id.tv_cash_balance));
        tap(home.findViewById(R.id.iv_show_cash_balance));
        assertEquals("¥200", text(home, R.id.tv_cash_balance));
        assertEquals("¥0", text(home, R.id.tv_fee_balance));
        RecyclerView top = home.findViewById(R.id.rv_top_ten_dealer_index);
        // The top-goods list must reach five rows before its first name is checked.
        waitFor(() -> shown(top, R.id.tv_name_goods_page_item).size() == 5);
        assertEquals("酸辣魔芋爽", shown(top, R.id.tv_name_goods_page_item).get(0));

        tap(home.findViewById(R.id.llt_go_to_buy));
        RadioGroup categories = home.findViewById(R.id.rg_dealer_to_buy);
        RecyclerView goods = home.findViewById(R.id.rv_goods_to_buy);
        // Both the three category buttons and the first category's two goods must be present
        // before another category is chosen.
        waitFor(() -> categories.getChildCount() == 3 && shown(goods, R.id.tv_name_goods_page_item).equals(List.of("香辣小鱼仔", "小鱼仔试吃装")));
        later();
        ((RadioButton) categories.getChildAt(1)).setChecked(true);
        waitFor(() -> shown(goods, R.id.tv_name_goods_page_item).equals(List.of("卤汁豆干", "豆干礼盒")));
    }

    /** A dealer searches goods (typed words, then a word the server suggests), opens one and adds two specs' counts to the cart. */
    @Test
    public void dealerSearchesGoodsAndAddsSpecsToTheCart() {
        DealerMainActivity home = dealerHome();
        tap(home.findViewById(R.id.llt_search_product_dealer_index));
        Activity search = open(next(home));
        ((EditText) search.findViewById(R.id.et_content_search_goods)).setText("小鱼");
        tap(search.findViewById(R.id.tv_search_goods));
        RecyclerView found = search.findViewById(R.id.rv_search_goods);
        waitFor(() -> shown(found, R.id.tv_name_goods_page_item).equals(List.of("香辣小鱼仔", "小鱼仔试吃装")));
        // the next page is the searched word's, though the box has been changed since
        JsonArray goods = server.data().getAsJsonArray("goods");
        // Twenty copies of the first goods, goodsIds 1100 to 1119, make the search match 22 goods,
        // which the screen shows as a first page of 20 and a second of 2.
        for (int i = 0; i < 20; i++) {
            JsonObject copy = goods.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("goodsId", 1100 + i);
            goods.add(copy);
        }
        later();
        tap(search.findViewById(R.id.tv_search_goods));
        // Only the first page arrives: 20 of the 22 matches.
        waitFor(() -> rows(found) == 20);
        ((EditText) search.findViewById(R.id.et_content_search_goods)).setText("礼盒");
        // Asking for the row after the first twenty makes the list load its next page, while the
        // box now holds a different word; the two extra rows prove the page used the searched
        // word.
        row(found, 20);
        waitFor(() -> rows(found) == 22);
        // Finishing the search screen returns to the home, so the next tap opens a fresh search
        // screen that reads the stored history.
        search.finish();

        // the search is kept as a history tag; the server's words are offered too
        tap(home.findViewById(R.id.llt_search_product_dealer_index));
        Activity again = open(next(home));
        // The first history tag is the earlier search, kept across the two screens.
        assertEquals("小鱼", ((TextView) tag(again, R.id.flow_history_search, 0)).getText().toString());
        // Three suggestion tags come from the server, so the wait covers their arrival.
        waitFor(() -> ((ViewGroup) again.findViewById(R.id.flow_guess_you_want_search)).getChildCount() == 3);
        // a new search comes first in the history that clearing the box shows again
        ((EditText) again.findViewById(R.id.et_content_search_goods)).setText("礼盒");
        tap(again.findViewById(R.id.tv_search_goods));
        RecyclerView results = again.findViewById(R.id.rv_search_goods);
        waitFor(() -> shown(results, R.id.tv_name_goods_page_item).equals(List.of("豆干礼盒")));
        // Clearing the box brings the history back, now with the newest search in front of the
        // earlier one.
        tap(again.findViewById(R.id.tv_delete_content_serach_goods));
        assertEquals("礼盒", ((TextView) tag(again, R.id.flow_history_search, 0)).getText().toString());
        assertEquals("豆干", ((TextView) tag(again, R.id.flow_guess_you_want_search, 1)).getText().toString());
        ((View) tag(again, R.id.flow_guess_you_want_search, 1).getParent()).performClick();
        waitFor(() -> shown(results, R.id.tv_name_goods_page_item).equals(List.of("卤汁豆干", "豆干礼盒")));

        tap(row(results, 0));
        Activity detail = open(next(again));
        waitFor(() -> "卤汁豆干".equals(text(detail, R.id.tv_name_goods_deatil)));
        assertEquals("¥90", text(detail, R.id.tv_price_goods_detail));
        tap(detail.findViewById(R.id.tv_add_shopping_cart_goods_detail));
        SelectModel2Dialog specs = (SelectModel2Dialog) ShadowDialog.getLatestDialog();
        ViewGroup rows = specs.findViewById(R.id.llt_model_container1);
        // The second spec row is 五香, so the first row, which gets 1, is the other spec of the same
        // goods.
        assertEquals("五香", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_model_name)).getText().toString());
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_input_count_select_model)).setText("1");
        ((EditText) rows.getChildAt(1).findViewById(R.id.et_input_count_select_model)).setText("2");
        tap(specs.findViewById(R.id.tv_confirm_select_model_dialog));
        // The detail screen closes once the specs are added, which marks the cart request as
        // answered.
        waitFor(detail::isFinishing);

        // the server's cart holds both specs: 原味 added to the line it had, 五香 as a new line; the cart tab shows them
        assertEquals(4, cartLine(501, 21).get("nums").getAsInt());
        assertEquals(2, cartLine(501, 22).get("nums").getAsInt());
        RecyclerView cart = cart(home);
        // The cart shows one row per priced line, so the same goods appears twice, once per spec.
        waitFor(() -> shown(cart, R.id.tv_name_goods_cart_item).equals(List.of("香辣小鱼仔", "卤汁豆干", "卤汁豆干")));

        // a count typed on the 五香 line changes that line only, not the 原味 line of the same goods
        tap(row(cart, 2).findViewById(R.id.tv_goods_count_goods_cart_item));
        Dialog count = ShadowDialog.getLatestDialog();
        // With FLAG_ALT_FOCUSABLE_IM set on a focusable window, the input method would not work
        // with it, so the bit must be clear for the count field to take typing.
        assertEquals("the keyboard can come up", 0, count.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        ((EditText) count.findViewById(R.id.et_count_change_count_dialog)).setText("3");
        tap(count.findViewById(R.id.tv_confirm_change_count_dialog));
        waitFor(() -> cartLine(501, 22).get("nums").getAsInt() == 3);
        // Only the tapped line changed: the 原味 line keeps its 4.
        assertEquals(4, cartLine(501, 21).get("nums").getAsInt());
    }

    /** A dealer changes a count, looks at the category summary, deletes a line, picks an address and submits the cart with a voucher. */
    @Test
    public void dealerOrdersTheCartToOneAddress() {
        DealerMainActivity home = dealerHome();
        RecyclerView cart = cart(home);
        waitFor(() -> shown(cart, R.id.tv_name_goods_cart_item).equals(List.of("香辣小鱼仔", "卤汁豆干")));
        // 510 is the fish line plus 3 tofu at 90 each.
        assertEquals("¥510.0", text(home, R.id.tv_total_money_go_settle_account));
        tap(row(cart, 0).findViewById(R.id.tv_goods_count_goods_cart_item));
        Dialog count = ShadowDialog.getLatestDialog();
        ((EditText) count.findViewById(R.id.et_count_change_count_dialog)).setText("4");
        tap(count.findViewById(R.id.tv_confirm_change_count_dialog));
        waitFor(() -> cartLine(501, 11).get("nums").getAsInt() == 4);
        // Raising the fish line from 2 (as the allocation test's 0/2 shows) to 4 adds 240, so each
        // costs 120: 2×120 + 3×90 = 510, then 4×120 + 270 = 750.
        assertEquals("¥750.0", text(home, R.id.tv_total_money_go_settle_account));

        tap(home.findViewById(R.id.rlt_goods_classify_collect));
        Activity summary = open(next(home));
        RecyclerView classes = summary.findViewById(R.id.rv_goods_classify_collect);
        waitFor(() -> shown(classes, R.id.tv_name_goods_classify_collect_item).equals(List.of("鱼仔", "豆干")));
        // The category summary counts pieces per category after the change: 4 fish, 3 tofu.
        assertEquals(List.of("4", "3"), shown(classes, R.id.tv_count_goods_classify_collect_item));

        // Manage mode shows the delete icons; a second tap on the same view leaves it before
        // settling.
        tap(home.findViewById(R.id.tv_manage_cart));
        tap(row(cart, 1).findViewById(R.id.iv_delete_cart_goods));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Both the server line for priceId 21 and its row must be gone.
        waitFor(() -> cartLine(501, 21) == null && shown(cart, R.id.tv_name_goods_cart_item).equals(List.of("香辣小鱼仔")));
        tap(home.findViewById(R.id.tv_manage_cart));

        // Only the fish line remains, so the order is 4 × 120 = 480 to the first address.
        ConfirmOrderActivity confirm = toConfirm(home, 0);
        assertEquals("共4件", text(confirm, R.id.tv_total_count_confirm_order));
        assertEquals("¥480.0", text(confirm, R.id.tv_amount_confirm_order));
        // The cash balance of 5000 is loaded asynchronously after the screen opens.
        waitFor(() -> "¥5000".equals(text(confirm, R.id.tv_use_xj_amount)));
        // no voucher yet: the order is not sent
        tap(confirm.findViewById(R.id.tv_submit_confirm_order));
        // The toast shows that submit stops before any request when no payment picture is
        // uploaded.
        assertEquals("请先上传付款凭证再提交", ShadowToast.getTextOfLatestToast());
        // The voucher is uploaded before the remark is typed and the order submitted again.
        payVoucher(confirm);
        ((EditText) confirm.findViewById(R.id.et_remark_confirm_order)).setText("周五前送达");
        tap(confirm.findViewById(R.id.tv_submit_confirm_order));
        Activity success = open(next(confirm));

        // The success screen shows the same order code that the server kept with the order.
        JsonObject order = newOrder();
        assertEquals(order.get("orderCode").getAsString(), text(success, R.id.tv_order_code_submit_success));
        assertEquals("480", text(success, R.id.tv_order_amount_submit_success));
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(501, order.get("dealerId").getAsInt());
        assertEquals("周五前送达", order.get("remark").getAsString());
        // The vouchers field holds the uploaded picture's server URL, not a local path.
        assertTrue(order.get("vouchers").getAsString().startsWith("http://127.0.0.1:18080/files/"));
        JsonObject sent = order.getAsJsonArray("childOrders").get(0).getAsJsonObject();
        assertEquals("杭州仓", sent.get("addressShortName").getAsString());
        assertEquals(4, sent.getAsJsonArray("items").get(0).getAsJsonObject().get("count").getAsInt());
        // Submitting takes the order's cash part at once: 5000 − 480 = 4520.
        assertEquals(4520.0, dealerAccount(501).get("currentCash").getAsDouble(), 0);
        // the ordered line has left the cart, which now shows empty
        assertEquals(null, cartLine(501, 11));
        waitFor(() -> home.findViewById(R.id.tv_shoping_cart_empty).isShown());
    }

    /** Fee goods picked by spec from the cart go into the order, which is saved for later. */
    @Test
    public void feeGoodsFromTheCartGoIntoTheSavedOrder() {
        DealerMainActivity home = dealerHome();
        RecyclerView cart = cart(home);
        // Both cart lines must be loaded before fee goods are picked, since the fee range is
        // worked out from their total.
        waitFor(() -> shown(cart, R.id.tv_name_goods_cart_item).size() == 2);
        tap(home.findViewById(R.id.tv_select_fy_goods));
        // The intent is kept so that the fee screen's result can be returned to the home for it.
        Intent pick = next(home);
        Activity fee = open(pick);
        // fee between 3% and 5% of the goods' 510
        assertEquals("¥15.3-25.5", text(fee, R.id.tv_kyfy_select_fee_goods));
        RecyclerView feeGoods = fee.findViewById(R.id.rv_select_fee_goods);
        // The fee-goods list holds the two goods that can be given as fee goods.
        waitFor(() -> shown(feeGoods, R.id.tv_name_goods_cart_item).equals(List.of("小鱼仔试吃装", "豆干礼盒")));
        tap(row(feeGoods, 0));
        // Waits until the latest dialog is the spec dialog, so an older dialog is not used by
        // mistake.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SelectModelV4Dialog);
        Dialog specs = ShadowDialog.getLatestDialog();
        ViewGroup rows = specs.findViewById(R.id.llt_model_container1);
        assertEquals("麻辣", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_model_name)).getText().toString());
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_input_count_select_model)).setText("2");
        tap(specs.findViewById(R.id.tv_confirm_select_model_dialog));
        // Two of the first spec give ¥30.0, so each counts 15 toward the fee total.
        assertEquals("¥30.0", text(fee, R.id.tv_total_money_select_fee_goods));
        // select-all ticked and cleared, then the picked row ticked again: it is picked once
        tap(fee.findViewById(R.id.cb_select_all_select_fee_goods));
        tap(fee.findViewById(R.id.cb_select_all_select_fee_goods));
        tap(row(feeGoods, 0).findViewById(R.id.iv_select_goods_cart_item));
        // Clearing select-all and ticking the row again must not count the picked spec twice.
        assertEquals("¥30.0", text(fee, R.id.tv_total_money_select_fee_goods));
        // a search that hides the picked goods keeps it in the total
        EditText search = fee.findViewById(R.id.et_search_fee_goods);
        search.setText("豆干");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> shown(feeGoods, R.id.tv_name_goods_cart_item).equals(List.of("豆干礼盒")));
        // Select-all here only sees the filtered row, and the total must stay at the picked goods'
        // 30.
        tap(fee.findViewById(R.id.cb_select_all_select_fee_goods));
        assertEquals("¥30.0", text(fee, R.id.tv_total_money_select_fee_goods));
        tap(fee.findViewById(R.id.tv_go_settle_accounts_select_fee_goods));
        // The fee screen's result goes back to the home through copy, so its extras arrive
        // parceled as between real screens.
        shadowOf(home).receiveResult(pick, shadowOf(fee).getResultCode(), copy(shadowOf(fee).getResultIntent()));
        assertEquals("¥30.0", text(home, R.id.tv_bcfyje_goods_cart));
        // Only the goods with a picked count appear among the home's fee goods.
        assertEquals(List.of("小鱼仔试吃装"), shown(home.findViewById(R.id.rv_fee_gift_goods), R.id.tv_name_goods_cart_item));

        // The second address is picked this time, which the saved child order's name confirms.
        ConfirmOrderActivity confirm = toConfirm(home, 1);
        assertEquals("¥30.0", text(confirm, R.id.tv_order_fy_amount));
        // The cash part stays 510: the fee goods are counted separately.
        assertEquals("¥510.0", text(confirm, R.id.tv_order_xj_amount));
        tap(confirm.findViewById(R.id.tv_zan_cun_confirm_order));
        // Saving also starts a screen; waiting for it marks the save as answered.
        next(confirm);

        // saved (status 0): kept with the fee goods at their spec, the balances untouched
        JsonObject order = newOrder();
        assertEquals(0, order.get("status").getAsInt());
        // The fee goods come third, after the two cart lines.
        JsonObject gift = order.getAsJsonArray("items").get(2).getAsJsonObject();
        // The four values are compared as one list; isCost 1 marks the fee line and specDesc names
        // the spec of the first row, where the count 2 was typed.
        assertEquals(List.of(1004, 1, 2, "[{\"type\":\"口味\",\"value\":\"香辣\"}]"), List.of(gift.get("goodsId").getAsInt(), gift.get("isCost").getAsInt(),
                gift.get("count").getAsInt(), gift.get("specDesc").getAsString()));
        assertEquals("余杭仓", order.getAsJsonArray("childOrders").get(0).getAsJsonObject().get("addressShortName").getAsString());
        // A saved order (status 0) leaves currentCost at its 300.
        assertEquals(300.0, dealerAccount(501).get("currentCost").getAsDouble(), 0);
    }

    /** The goods split over two addresses on the allocation screen; what no address takes stays apart in the order. */
    @Test
    public void allocatedCountsGoToEachAddress() {
        DealerMainActivity home = dealerHome();
        waitFor(() -> shown(cart(home), R.id.tv_name_goods_cart_item).size() == 2);
        tap(home.findViewById(R.id.tv_go_settle_accounts));
        // The address screen without splitting, from which the split screen is opened.
        Activity notSplit = open(next(home));
        tap(notSplit.findViewById(R.id.tv_split_address));
        Activity split = open(next(notSplit));
        RecyclerView addresses = split.findViewById(R.id.rv_select_address_split);
        waitFor(() -> shown(addresses, R.id.tv_name_select_address_split_item).equals(List.of("李华", "王强")));

        // 杭州 takes both 香辣小鱼仔 (tapped up) and one 卤汁豆干 (typed), 余杭 one more 卤汁豆干; one is left to no address
        Intent first = allocation(split, addresses, 0);
        Activity allocation = open(first);
        RecyclerView goods = allocation.findViewById(R.id.rv_allocation_goods);
        // Each row reads allocated/ordered: 2 fish and 3 tofu ordered, none allocated yet.
        waitFor(() -> shown(goods, R.id.tv_allocation_count_and_order_num_allocation_goods_item).equals(List.of("0/2", "0/3")));
        tap(row(goods, 0).findViewById(R.id.tv_add_count_allocation_goods_item));
        // Two taps raise the fish to 2/2, all of it to this address.
        tap(row(goods, 0).findViewById(R.id.tv_add_count_allocation_goods_item));
        tap(row(goods, 1).findViewById(R.id.tv_goods_count_allocation_goods_item));
        Dialog count = ShadowDialog.getLatestDialog();
        ((EditText) count.findViewById(R.id.et_count_change_count_dialog)).setText("1");
        tap(count.findViewById(R.id.tv_confirm_change_count_dialog));
        tap(allocation.findViewById(R.id.tv_add_deliver_goods));
        // The allocation result goes back to the split screen for the intent that started it,
        // through copy, before the second address opens.
        shadowOf(split).receiveResult(first, shadowOf(allocation).getResultCode(), copy(shadowOf(allocation).getResultIntent()));
        Intent second = allocation(split, addresses, 1);
        Activity allocation2 = open(second);
        RecyclerView goods2 = allocation2.findViewById(R.id.rv_allocation_goods);
        // The second address sees what the first took: all the fish and 1 of the 3 tofu.
        waitFor(() -> shown(goods2, R.id.tv_allocation_count_and_order_num_allocation_goods_item).equals(List.of("2/2", "1/3")));
        // One tap brings the tofu to 2/3, leaving one piece with no address.
        tap(row(goods2, 1).findViewById(R.id.tv_add_count_allocation_goods_item));
        tap(allocation2.findViewById(R.id.tv_add_deliver_goods));
        shadowOf(split).receiveResult(second, shadowOf(allocation2).getResultCode(), copy(shadowOf(allocation2).getResultIntent()));

        tap(split.findViewById(R.id.tv_confirm_select_address));
        ConfirmOrderActivity confirm = open(next(split));
        RecyclerView parts = confirm.findViewById(R.id.rv_confirm_order);
        // The confirm screen shows one part per address, in the order they were allocated.
        waitFor(() -> shown(parts, R.id.tv_reveive_man_confirm_order_item).equals(List.of("杭州仓", "余杭仓")));
        payVoucher(confirm);
        tap(confirm.findViewById(R.id.tv_submit_confirm_order));
        next(confirm);

        JsonObject order = newOrder();
        // parts() lists each child order as name:goodsIdxcount, the parts joined by List.toString.
        assertEquals("[杭州仓:1001x2,1002x1, 余杭仓:1002x1]", parts(order.getAsJsonArray("childOrders")));
        JsonObject left = order.getAsJsonArray("noAddressOrder").get(0).getAsJsonObject();
        // The unallocated tofu goes into noAddressOrder with count 3 − 1 − 1 = 1.
        assertEquals("卤汁豆干x1", left.get("goodsName").getAsString() + "x" + left.get("count").getAsInt());
    }

    /** The server refuses an order that the dealer's cash balance can't pay: the reason shows, nothing is kept, the cart stays. */
    @Test
    public void aShortCashBalanceRefusesTheOrder() {
        SelectDealerToBuyActivity select = start(openModule(mainScreen("13800000001", "123456"), "采购管理", "去购物"));
        EditText search = select.findViewById(R.id.et_search_dealer);
        // The search is sent by the IME search action, not by a button.
        search.setText("宁波");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView dealers = select.findViewById(R.id.rv_dealer);
        waitFor(() -> shown(dealers, R.id.tv_name_dealer_item).equals(List.of("宁波百润贸易")));
        tap(row(dealers, 0));
        DealerMainActivity home = open(next(select));
        // Dealer 502's cart holds one line.
        waitFor(() -> shown(cart(home), R.id.tv_name_goods_cart_item).equals(List.of("酸辣魔芋爽")));

        ConfirmOrderActivity confirm = toConfirm(home, 0);
        payVoucher(confirm);
        // The order count before submitting, to show that the refusal adds none.
        int orders = server.data().getAsJsonArray("orders").size();
        tap(confirm.findViewById(R.id.tv_submit_confirm_order));
        Activity fail = open(next(confirm));
        // The reason is also the assertion's message, so a different reason is shown on failure;
        // the 300 of cash goods exceeds the 200 balance.
        assertTrue(text(fail, R.id.tv_fail_reason), text(fail, R.id.tv_fail_reason).startsWith("现金余额不足：现金商品¥300，现金余额¥200"));
        assertEquals(orders, server.data().getAsJsonArray("orders").size());
        // The refused order leaves the cart line at its count of 5 and the cash balance at 200.
        assertEquals(5, cartLine(502, 31).get("nums").getAsInt());
        assertEquals(200.0, dealerAccount(502).get("currentCash").getAsDouble(), 0);
    }

    /** The order submitted last. */
    private JsonObject newOrder() {
        // With no orders, get(-1) throws instead of returning null.
        JsonArray orders = server.data().getAsJsonArray("orders");
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    /** The child orders as address:goodsIdxcount,... */
    private static String parts(JsonArray childOrders) {
        List<String> parts = new ArrayList<>();
        for (JsonElement element : childOrders) {
            StringBuilder part = new StringBuilder(element.getAsJsonObject().get("addressShortName").getAsString() + ":");
            for (JsonElement item : element.getAsJsonObject().getAsJsonArray("items")) {
                // A comma goes before each item except the first, found by the builder still
                // ending with ":"; 1001×2 then 1002×1 give "杭州仓:1001x2,1002x1".
                part.append(part.toString().endsWith(":") ? "" : ",").append(item.getAsJsonObject().get("goodsId").getAsInt())
                        .append("x").append(item.getAsJsonObject().get("count").getAsInt());
            }
            parts.add(part.toString());
        }
        // List.toString wraps the parts in brackets and separates them with ", ".
        return parts.toString();
    }

    /** Taps 分配商品 on the split screen's address row: the allocation screen it starts. */
    private static Intent allocation(Activity split, RecyclerView addresses, int position) {
        // Taps that row's allocation button, then waits for the allocation screen it starts.
        tap(row(addresses, position).findViewById(R.id.tv_allocation_goods_select_address_split_item));
        return next(split);
    }

    /**
     * Signs in with the dealer account; its 去购物 module opens the dealer home directly, with no
     * dealer to pick.
     */
    private DealerMainActivity dealerHome() {
        return start(openModule(mainScreen("13800000002", "654321"), "采购管理", "去购物"));
    }

    /** The cart tab of the dealer home, its list. */
    private static RecyclerView cart(DealerMainActivity home) {
        ((RadioButton) home.findViewById(R.id.rb_dealer_shopping_cart)).setChecked(true);
        return home.findViewById(R.id.rv_shoping_trolley);
    }

    /** From the cart to the address list, the address at the position picked, on to the order's confirmation. */
    private static ConfirmOrderActivity toConfirm(DealerMainActivity home, int address) {
        tap(home.findViewById(R.id.tv_go_settle_accounts));
        Activity addresses = open(next(home));
        RecyclerView list = addresses.findViewById(R.id.rv_select_address_not_split);
        // Waits until the list has an address at the wanted position, since addresses load after
        // the screen opens.
        waitFor(() -> list.getAdapter().getItemCount() > address);
        tap(row(list, address).findViewById(R.id.iv_check_select_address_not_split_item));
        tap(addresses.findViewById(R.id.tv_confirm_select_address));
        return open(next(addresses));
    }

    /** Takes a payment voucher with the gallery's camera tile (the test acting as the device's camera app) and waits for its upload. */
    private static void payVoucher(ConfirmOrderActivity confirm) {
        // Permissions are granted before the gallery opens, so it does not stop to ask.
        allowPicturesAndFiles();
        RecyclerView pictures = confirm.findViewById(R.id.rv_pay_picture);
        tap(row(pictures, 0).findViewById(R.id.fiv));
        Activity gallery = open(next(confirm));
        // The gallery's first tile opens the camera, which is started for a result.
        tap(row(gallery.findViewById(com.luck.picture.lib.R.id.recycler), 0));
        ShadowActivity.IntentForResult capture = shadowOf(gallery).getNextStartedActivityForResult();
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // the picture's file, which PictureSelector's file provider shares under camera_photos
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Stripping the provider's "/camera_photos" prefix from the URI's path leaves the file
        // path, and the JPEG is written there before the result, so the gallery finds a real
        // picture.
        try (OutputStream out = new FileOutputStream(output.getPath().substring("/camera_photos".length()))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // A failed write ends the test at once instead of leaving a picture missing.
            throw new AssertionError(e);
        }
        // RESULT_OK with an empty intent: the picture is found at the EXTRA_OUTPUT location
        // already written.
        shadowOf(gallery).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        idle();
        // Completing the selection returns to the confirm screen and starts the upload.
        tap(gallery.findViewById(com.luck.picture.lib.R.id.ps_complete_select));
        // Waits until the picture list has two rows, the new picture having joined it.
        waitFor(() -> pictures.getAdapter().getItemCount() == 2);
    }

    /** The intent as another screen gets it: its extras written to a parcel and read back. */
    static Intent copy(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The read starts at position 0; without rewinding, it would start at the end of what was
        // written.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The parcel is returned to the pool once the copy is made.
        parcel.recycle();
        return copy;
    }

    /**
     * Starts the screen from a parceled copy, so it reads its extras as it would after a real
     * start.
     */
    static <T extends Activity> T open(Intent intent) {
        return start(copy(intent));
    }

    /** The next screen that the activity started (a named one, not an implicit intent such as a camera's). */
    static Intent next(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so implicit intents met while
        // waiting are dropped and the next named screen is returned.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    private JsonObject dealerAccount(int dealerId) {
        // Null when the dealer has no account record.
        for (JsonElement element : server.data().getAsJsonArray("dealerAccounts")) {
            if (element.getAsJsonObject().get("dealerId").getAsInt() == dealerId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A line is matched on both dealer and price id; null when none, which the deletion and order
     * checks rely on.
     */
    private JsonObject cartLine(int dealerId, int priceId) {
        for (JsonElement element : server.data().getAsJsonArray("carts")) {
            JsonObject line = element.getAsJsonObject();
            if (line.get("dealerId").getAsInt() == dealerId && line.get("priceId").getAsInt() == priceId) {
                return line;
            }
        }
        return null;
    }

    /** Lets the answers of requests already sent arrive. */
    static void idle() {
        // Waits 300 ms of wall-clock time, which lets other work run meanwhile.
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    private static View tag(Activity activity, int flow, int index) {
        // A flow's child is one tag; its first child is the tag's text view.
        return ((ViewGroup) ((ViewGroup) activity.findViewById(flow)).getChildAt(index)).getChildAt(0);
    }

    /** What the rows of a list show in the text view of the id, in order (the list may change meanwhile: an answer may come). */
    static List<String> shown(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // The adapter and its item count are read again on each pass, so a list that shrinks or
        // loses its adapter ends the loop.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            int position = i;
            list.scrollToPosition(position);
            // Scrolling binds the row; the wait also ends when the list has shrunk below the
            // position.
            waitFor(() -> list.findViewHolderForAdapterPosition(position) != null || list.getAdapter().getItemCount() <= position);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            // Rows without a view of the id, or no longer present, add nothing, so the result can
            // be shorter than the item count.
            TextView text = holder == null ? null : holder.itemView.findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }
}
