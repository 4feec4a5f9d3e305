/*
 * Drives the price-list screens under Robolectric against the test server's data, and checks both
 * what the screens show and what the server ends up holding. The first test filters the list by
 * enable status, dealer and channel. It then enables and stops one list, opens its goods and
 * change log, and deletes it. The second test deletes the newest list, adds a new one through the
 * product, price, channel and dealer pickers, and edits it as a draft. Server state is read back
 * through priceList and ids, and pickDept walks the two department-picker screens; each step
 * starts the activity the step before it launched, so the calls must run in the order shown.
 */
package com.brisavia.jxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisavia.jxb.activity.msg.SelectDept2Activity;
import com.brisavia.jxb.activity.msg.SelectDeptActivity;
import com.brisavia.jxb.activity.order.AddPriceListActivity;
import com.brisavia.jxb.activity.order.PriceListActivity;
import com.brisavia.jxb.activity.order.PriceListDetailActivity;
import com.brisavia.jxb.activity.order.PriceListLogcatActivity;
import com.brisavia.jxb.activity.order.SelectProductActivity;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Price lists, from 订单配置/价目表. */
public class PriceListTest extends ServerTest {

    /**
     * Each step works on the rows the step before it left, so the filters, the enable/stop toggle
     * and the delete can't be reordered without changing every later expected value.
     */
    @Test
    public void priceListsFilteredEnabledStoppedShownAndDeleted() {
        PriceListActivity prices = priceLists();
        RecyclerView list = prices.findViewById(R.id.rv_price_list);
        // newest first
        waitFor(() -> names(list).equals(List.of("宁波旧价目表", "华南促销价目表", "华东常规价目表")));
        // Row 2 is the oldest list, 华东常规价目表; its four labels are joined with spaces so that one
        // assertion covers channel, customer, enable status and approval.
        assertEquals("适用渠道:华东销售部 适用客户:杭州顺发商贸 启用 审批状态:审批通过", text(list, 2, R.id.tv_channel_price_list_item)
                + " " + text(list, 2, R.id.tv_customer_price_list_item) + " " + text(list, 2, R.id.tv_status_price_list_item)
                + " " + text(list, 2, R.id.tv_examine_approve_status_price_list_item));

        // the filter dialog: stopped ones, then all again
        tap(prices.findViewById(R.id.iv_filter_price_list));
        Dialog filter = ShadowDialog.getLatestDialog();
        RadioGroup enable = filter.findViewById(R.id.rg_enable_status_filter_price_list);
        // The fourth radio button is the stopped choice, as the single remaining 宁波旧价目表 in the
        // next check shows; check takes the child's view id, not its index.
        enable.check(enable.getChildAt(3).getId());
        tap(filter.findViewById(R.id.tv_confirm_filter_price_list));
        waitFor(() -> names(list).equals(List.of("宁波旧价目表")));
        tap(prices.findViewById(R.id.iv_filter_price_list));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_reset_filter_price_list));
        // The reset button brings back all three lists, so the dealer filter below starts from the
        // unfiltered list.
        waitFor(() -> names(list).size() == 3);

        // a dealer's lists, then a channel's among them
        tap(prices.findViewById(R.id.llt_filter_customer_price_list));
        Dialog dealers = ShadowDialog.getLatestDialog();
        // Row 1 of the dealer dialog is 宁波百润贸易, which the filter label shows once the choice is
        // confirmed.
        tap(row(dealers.findViewById(R.id.rv_select_dealer_dialog), 1));
        tap(dealers.findViewById(R.id.tv_confirm_select_dealer_dialog));
        assertEquals("宁波百润贸易", text(prices, R.id.tv_filter_customer_price_list));
        waitFor(() -> names(list).equals(List.of("宁波旧价目表", "华南促销价目表")));
        tap(prices.findViewById(R.id.llt_filter_channel_price_list));
        // Index 1 among 总公司's children is 华南销售部; together with the dealer filter, this leaves only
        // 华南促销价目表.
        pickDept(prices, 1);
        assertEquals("华南销售部", text(prices, R.id.tv_filter_channel_price_list));
        waitFor(() -> names(list).equals(List.of("华南促销价目表")));

        // enable the pending one, then stop it
        assertEquals("待启用", text(list, 0, R.id.tv_status_price_list_item));
        tap(row(list, 0).findViewById(R.id.tv_use_price_list_item));
        confirm();
        waitFor(() -> "启用".equals(text(list, 0, R.id.tv_status_price_list_item)));
        // priceList(2) is this row's server record: enabling sets enableStatus to 1 and stopping
        // sets it to 2, while the row's button text flips between 启用 and 停用.
        assertEquals(1, priceList(2).get("enableStatus").getAsInt());
        assertEquals("停用", text(list, 0, R.id.tv_use_price_list_item));
        tap(row(list, 0).findViewById(R.id.tv_use_price_list_item));
        confirm();
        waitFor(() -> "停用".equals(text(list, 0, R.id.tv_status_price_list_item)));
        assertEquals(2, priceList(2).get("enableStatus").getAsInt());

        // its goods: the goods' standard price beside the list's own
        tap(row(list, 0));
        // The row tap launches the detail screen through prices; it is taken from the shadow's
        // started-intent queue and started by hand.
        PriceListDetailActivity detail = start(shadowOf(prices).getNextStartedActivity());
        RecyclerView goods = detail.findViewById(R.id.rv_price_list_detail);
        // The goods adapter is set only after the detail's data arrives, so the labels are read
        // only after that.
        waitFor(() -> goods.getAdapter() != null);
        assertEquals("华南促销价目表 JM0002 华南销售部 宁波百润贸易", text(detail, R.id.tv_name_price_list_detail) + " "
                + text(detail, R.id.tv_code_price_list_detail) + " " + text(detail, R.id.tv_channel_price_list_detail) + " "
                + text(detail, R.id.tv_customer_price_list_detail));
        // The goods' standard price (60.0) is shown beside this list's own price (55.0) for the
        // same goods.
        assertEquals("酸辣魔芋爽 规格: 酸辣 价格标准: 60.0 价目表价格: 55.0", text(goods, 0, R.id.tv_name_price_list_detail_item)
                + " " + text(goods, 0, R.id.tv_spec_price_list_detail_item) + " "
                + text(goods, 0, R.id.tv_standard_price_price_list_detail_item) + " "
                + text(goods, 0, R.id.tv_price_list_price_price_list_detail_item));

        // its change log, newest first
        tap(row(list, 0).findViewById(R.id.tv_log_price_list_item));
        PriceListLogcatActivity log = start(shadowOf(prices).getNextStartedActivity());
        RecyclerView logs = log.findViewById(R.id.rv_price_list_logcat);
        waitFor(() -> rows(logs) == 3);
        assertEquals("停用 启用 新增", text(logs, 0, R.id.tv_operate_type_logcat_item) + " "
                + text(logs, 1, R.id.tv_operate_type_logcat_item) + " " + text(logs, 2, R.id.tv_operate_type_logcat_item));
        // Rows 0 and 2 have different operators, 张明 for the stop and 陈刚 for the creation.
        assertEquals("张明 陈刚", text(logs, 0, R.id.tv_operateby_logcat_item) + " " + text(logs, 2, R.id.tv_operateby_logcat_item));

        // delete it: none left under these filters
        tap(row(list, 0).findViewById(R.id.tv_delete_price_list_item));
        confirm();
        // With the channel and dealer filters still on, deleting the only matching list shows the
        // no-data view rather than an empty list.
        waitFor(() -> prices.findViewById(R.id.llt_no_data_price_list).getVisibility() == View.VISIBLE);
        // Price list 2 is gone from the server, and 1 and 3 keep their order.
        assertEquals(List.of(1, 3), ids());
    }

    @Test
    public void anAddedPriceListIsShownThenEdited() {
        // The new list must end up with priceId 4 even though id 3 was freed, which is what the
        // final ids check proves.
        PriceListActivity prices = priceLists();
        RecyclerView list = prices.findViewById(R.id.rv_price_list);
        waitFor(() -> names(list).size() == 3);
        // the newest deleted first: its id and code are not given again
        tap(row(list, 0).findViewById(R.id.tv_delete_price_list_item));
        confirm();
        waitFor(() -> names(list).size() == 2);
        tap(prices.findViewById(R.id.iv_add_price_list));
        Intent adding = shadowOf(prices).getNextStartedActivity();
        AddPriceListActivity add = start(BuyTest.copy(adding));
        assertEquals("新增价目表", text(add, R.id.tv_title_add_price_list));
        // Submitting with nothing filled in reports the name first; only once a name is set does
        // it ask for products.
        tap(add.findViewById(R.id.tv_submit_add_price_list));
        assertEquals("请输入价目表名称", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_name_add_price_list)).setText("鱼仔新品价目表");
        tap(add.findViewById(R.id.tv_submit_add_price_list));
        assertEquals("请选择产品", ShadowToast.getTextOfLatestToast());

        // goods: of the category 鱼仔
        tap(add.findViewById(R.id.tv_select_product_add_price_list));
        Intent picking = shadowOf(add).getNextStartedActivity();
        SelectProductActivity select = start(BuyTest.copy(picking));
        RecyclerView goods = select.findViewById(R.id.rv_select_product);
        // Five goods are listed before any search or category filter.
        waitFor(() -> rows(goods) == 5);
        // a word no goods holds: none shown, so check-all picks none
        EditText search = select.findViewById(R.id.et_search_select_product);
        search.setText("无此商品");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> select.findViewById(R.id.llt_no_data_select_product).getVisibility() == View.VISIBLE);
        // Check-all with no rows shown selects nothing, so confirming still gives the 请选择产品 toast.
        tap(select.findViewById(R.id.cb_check_all_select_product));
        tap(select.findViewById(R.id.tv_confirm_select_product));
        assertEquals("请选择产品", ShadowToast.getTextOfLatestToast());
        // Check-all is tapped again to untick it before the search is cleared and the five goods
        // come back.
        tap(select.findViewById(R.id.cb_check_all_select_product));
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(goods) == 5);
        // The tap is inside the condition, so it is repeated each time the condition is checked
        // until the latest dialog is an OptionPicker.
        waitFor(() -> {
            tap(select.findViewById(R.id.llt_filter_goods_category));
            return ShadowDialog.getLatestDialog() instanceof OptionPicker;
        });
        OptionPicker picker = (OptionPicker) ShadowDialog.getLatestDialog();
        // The wheel's second option is the 鱼仔 category, which narrows the goods to two rows.
        find(picker.getWheelLayout(), NumberPicker.class).setValue(1);
        tap(picker.getOkView());
        waitFor(() -> rows(goods) == 2);
        assertEquals("小鱼仔试吃装", text(goods, 1, R.id.tv_goods_name_select_product_item));
        // one ticked, then all: each goods once
        tap(row(goods, 0).findViewById(R.id.iv_check_select_product_item));
        tap(select.findViewById(R.id.cb_check_all_select_product));
        tap(select.findViewById(R.id.tv_confirm_select_product));
        // The picker's result code and intent are handed to the add screen as the answer to the
        // intent that opened the picker.
        shadowOf(add).receiveResult(picking, shadowOf(select).getResultCode(), BuyTest.copy(shadowOf(select).getResultIntent()));
        RecyclerView picked = add.findViewById(R.id.rv_product_add_price_list);
        // Ticking a row and then check-all still gives two goods, not three.
        assertEquals(2, rows(picked));
        assertEquals("香辣小鱼仔 标准价格: 120 小鱼仔试吃装", text(picked, 0, R.id.tv_goods_name_select_product_item) + " "
                + text(picked, 0, R.id.tv_price1_select_product_item) + " " + text(picked, 1, R.id.tv_goods_name_select_product_item));

        // its price, the channel and the dealers
        tap(row(picked, 0).findViewById(R.id.tv_input_price_selected_product));
        Dialog price = ShadowDialog.getLatestDialog();
        ((EditText) price.findViewById(R.id.et_price_change_price_dialog)).setText("108");
        tap(price.findViewById(R.id.tv_confirm_change_price_dialog));
        // The typed price replaces the row's label as given, "108", with no decimal.
        assertEquals("108", text(picked, 0, R.id.tv_input_price_selected_product));
        tap(add.findViewById(R.id.rlt_select_channel_add_price_list));
        // The channel already shows 华东销售部 before any pick; picking index 1 changes it to 华南销售部.
        assertEquals("华东销售部", text(add, R.id.tv_channel_add_price_list));
        pickDept(add, 1);
        assertEquals("华南销售部", text(add, R.id.tv_channel_add_price_list));
        // The dealer dialog is reopened on each check until its list has loaded both dealers.
        waitFor(() -> {
            tap(add.findViewById(R.id.rlt_select_customer_add_price_list));
            return rows(ShadowDialog.getLatestDialog().findViewById(R.id.rv_select_dealer_dialog)) == 2;
        });
        Dialog dealers = ShadowDialog.getLatestDialog();
        tap(row(dealers.findViewById(R.id.rv_select_dealer_dialog), 0));
        tap(row(dealers.findViewById(R.id.rv_select_dealer_dialog), 1));
        tap(dealers.findViewById(R.id.tv_confirm_select_dealer_dialog));
        // Both ticked dealers are joined with a comma in the order they were ticked.
        assertEquals("杭州顺发商贸,宁波百润贸易", text(add, R.id.tv_customer_add_price_list));

        // submitted: the server holds it, to approve and to enable, and the list shows it first
        tap(add.findViewById(R.id.tv_submit_add_price_list));
        waitFor(add::isFinishing);
        JsonObject kept = priceList(4);
        // The server record gets status 1, enableStatus 0, channelIds "8" for 华南销售部, dealerIds
        // "501,502" and creator 张明.
        assertEquals("鱼仔新品价目表 1 0 8 501,502 张明", kept.get("priceName").getAsString() + " " + kept.get("status") + " "
                + kept.get("enableStatus") + " " + kept.get("channelIds").getAsString() + " " + kept.get("dealerIds").getAsString()
                + " " + kept.get("creator").getAsString());
        // a goods whose price was not typed keeps its standard one
        JsonObject line = kept.getAsJsonArray("goods").get(0).getAsJsonObject();
        // specDesc is stored as a JSON string of the goods' two 口味 values, and price as a double,
        // 108.0.
        assertEquals("1001 108.0 [{\"type\":\"口味\",\"value\":\"香辣\"},{\"type\":\"口味\",\"value\":\"麻辣\"}]",
                line.get("goodsId") + " " + line.get("price") + " " + line.get("specDesc").getAsString());
        assertEquals("1004 15.0", kept.getAsJsonArray("goods").get(1).getAsJsonObject().get("goodsId") + " "
                + kept.getAsJsonArray("goods").get(1).getAsJsonObject().get("price"));
        // No result intent is needed; the result code alone makes the list reload to three rows.
        shadowOf(prices).receiveResult(adding, shadowOf(add).getResultCode(), null);
        waitFor(() -> names(list).size() == 3);
        assertEquals("鱼仔新品价目表 待启用 审批状态:待审批", text(list, 0, R.id.tv_name_price_list_item) + " "
                + text(list, 0, R.id.tv_status_price_list_item) + " " + text(list, 0, R.id.tv_examine_approve_status_price_list_item));

        // edited: its goods and prices come back from the server; renamed and kept as a draft
        tap(row(list, 0).findViewById(R.id.tv_edit_price_list_item));
        Intent editing = shadowOf(prices).getNextStartedActivity();
        AddPriceListActivity edit = start(BuyTest.copy(editing));
        RecyclerView editedGoods = edit.findViewById(R.id.rv_product_add_price_list);
        // The edit screen fills its goods from the server, so the assertions wait for both rows.
        waitFor(() -> rows(editedGoods) == 2);
        // The price comes back from the server as 108.0, not as the "108" typed on the add screen.
        assertEquals("编辑价目表 鱼仔新品价目表 华南销售部 108.0", text(edit, R.id.tv_title_add_price_list) + " "
                + text(edit, R.id.et_name_add_price_list) + " " + text(edit, R.id.tv_channel_add_price_list) + " "
                + text(editedGoods, 0, R.id.tv_input_price_selected_product));
        ((EditText) edit.findViewById(R.id.et_name_add_price_list)).setText("鱼仔春季价目表");
        // Saving as a draft renames the list and sets its status to 0, while its goods' prices and
        // dealers stay as they were.
        tap(edit.findViewById(R.id.tv_zan_cun_add_price_list));
        waitFor(edit::isFinishing);
        assertEquals("鱼仔春季价目表 0 108.0 501,502", priceList(4).get("priceName").getAsString() + " " + priceList(4).get("status") + " "
                + priceList(4).getAsJsonArray("goods").get(0).getAsJsonObject().get("price") + " " + priceList(4).get("dealerIds").getAsString());
        shadowOf(prices).receiveResult(editing, shadowOf(edit).getResultCode(), null);
        waitFor(() -> "鱼仔春季价目表".equals(text(list, 0, R.id.tv_name_price_list_item)));
        // The edit updated priceId 4 in place instead of adding a record.
        assertEquals(List.of(1, 2, 4), ids());
    }

    /**
     * Logs in with the given phone number and password and opens 订单配置/价目表 from the main screen.
     */
    private PriceListActivity priceLists() {
        return start(openModule(mainScreen("13800000001", "123456"), "订单配置", "价目表"));
    }

    /** From the screen that opened the department picker: the second level's department at the index (总公司's children), confirmed. */
    private static void pickDept(Activity from, int index) {
        SelectDeptActivity depts = start(shadowOf(from).getNextStartedActivity());
        RecyclerView roots = depts.findViewById(R.id.rv_select_dept);
        // The picker's first level has a single root, 总公司; tapping it opens the second level.
        waitFor(() -> rows(roots) == 1);
        tap(row(roots, 0));
        SelectDept2Activity level2 = start(BuyTest.copy(shadowOf(depts).getNextStartedActivity()));
        RecyclerView children = level2.findViewById(R.id.rv_select_dept);
        tap(row(children, index).findViewById(R.id.iv_check_select_dept_item));
        tap(level2.findViewById(R.id.btn_confirm_select_dept));
        // A confirmed pick must close both picker levels so that the calling screen is on top
        // again.
        assertTrue(depts.isFinishing() && level2.isFinishing());
    }

    /** The lists' names that the rows show; "" for a row whose view is not bound to the list's new rows yet. */
    private static List<String> names(RecyclerView list) {
        // When there is no adapter the result is an empty list, so a comparison made before
        // loading fails instead of throwing.
        List<String> names = new ArrayList<>();
        // rows is checked again on each pass, so the loop follows the current row count.
        for (int i = 0; list.getAdapter() != null && i < rows(list); i++) {
            TextView name = row(list, i).findViewById(R.id.tv_name_price_list_item);
            names.add(name == null ? "" : name.getText().toString());
        }
        return names;
    }

    /**
     * Scans the server's priceLists array for a matching priceId; when no record matches it
     * returns null, so a chained get then throws and fails the test.
     */
    private JsonObject priceList(int priceId) {
        for (JsonElement element : server.data().getAsJsonArray("priceLists")) {
            if (element.getAsJsonObject().get("priceId").getAsInt() == priceId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Collects every priceId in the server's array order, so assertions check both which lists
     * remain and their order.
     */
    private List<Integer> ids() {
        List<Integer> ids = new ArrayList<>();
        server.data().getAsJsonArray("priceLists").forEach(element -> ids.add(element.getAsJsonObject().get("priceId").getAsInt()));
        return ids;
    }
}
