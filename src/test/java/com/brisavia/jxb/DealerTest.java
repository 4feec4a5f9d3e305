/*
 * Robolectric tests that drive the dealer part of the sales tab end to end against the test
 * server: the list, search, QR dialog, detail screen, stopping a dealer, adding one over three
 * screens, editing one with a four-level country picker, the filter dialog and ordering by
 * location. Each test starts from salesTab() inherited from SalesTest and acts through view clicks
 * and shadows. It polls with waitFor wherever a network answer is awaited, then checks both the
 * screens and the stored records read back through record(...). Robolectric only records the
 * intents a screen fires, so each test takes the fired intent and starts the next screen itself.
 */
package com.brisavia.jxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brisavia.jxb.activity.MainActivity;
import com.brisavia.jxb.activity.outside.VisitDetailActivity;
import com.brisavia.jxb.activity.salesmanage.DealerDetailActivity;
import com.brisavia.jxb.api.DealerDetailApi;
import com.brisavia.jxb.api.DealerListApi;
import com.brisavia.jxb.api.DealerStoreApi;
import com.brisavia.jxb.bean.DealerDetailBean;

import android.Manifest;
import android.widget.DatePicker;
import android.widget.RadioButton;

import com.brisavia.jxb.api.StoreListApi;
import android.widget.EditText;

import com.brisavia.jxb.activity.salesmanage.AddDealerOneActivity;
import com.brisavia.jxb.activity.salesmanage.AddDealerThreeActivity;
import com.brisavia.jxb.activity.salesmanage.AddDealerTwoActivity;
import com.brisavia.jxb.activity.salesmanage.SelectCountryArea2Activity;
import com.brisavia.jxb.activity.salesmanage.SelectCountryArea3Activity;
import com.brisavia.jxb.activity.salesmanage.SelectCountryArea4Activity;
import com.brisavia.jxb.activity.salesmanage.SelectCountryAreaActivity;
import com.brisavia.jxb.bean.AddDealerParam;
import com.brisavia.jxb.idcardcamera.camera.CameraActivity;
import com.google.gson.JsonObject;
import com.hjq.http.EasyConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/** Dealers, from the 销售管理 tab. */
public class DealerTest extends SalesTest {

    /**
     * Reads the dealer RecyclerView's bound rows through the inherited rows helper and maps each
     * to its dealer name in list order, so assertions against it check order as well as contents.
     */
    private static List<String> names(MainActivity main) {
        return SalesTest.<DealerListApi.Bean.DataBean.PageListBean>rows(main, R.id.rv_dealer).stream()
                .map(DealerListApi.Bean.DataBean.PageListBean::getDealerName).collect(Collectors.toList());
    }

    @Test
    public void aDealerIsFoundOpenedAndStopped() {
        MainActivity main = salesTab();
        // The three seeded dealers in the order given with no location set; the location test
        // expects a different order for the same three.
        assertEquals(List.of("杭州顺发商贸", "宁波百润贸易", "金华永昌贸易"), names(main));

        // a row's QR code
        tap(main, R.id.rv_dealer, 1, R.id.tv_qr_code_dealer_item);
        Dialog qr = dialog();
        // The QR dialog opened from row index 1 must show that row's name, not the first row's,
        // proving the tap is bound per row.
        assertEquals("宁波百润贸易", ((TextView) qr.findViewById(R.id.tv_name_dealer_qrcode)).getText().toString());
        qr.dismiss();

        search(main, R.id.et_search_dealer, "宁波");
        // Search results come back from the server asynchronously, so the list is polled until
        // only the matching dealer remains.
        waitFor(() -> names(main).equals(List.of("宁波百润贸易")));
        // Passing 0 instead of a child view id; the returned intent is started as the detail
        // screen.
        DealerDetailActivity detail = start(tap(main, R.id.rv_dealer, 0, 0));
        // Header, dynamics, stores and basic info fill in separately, so the wait covers all four
        // before anything reads them.
        waitFor(() -> "宁波百润贸易".contentEquals(((TextView) detail.findViewById(R.id.tv_dealer_name_detail)).getText())
                && rows(detail, R.id.rv_dealer_dynamic).size() == 1 && rows(detail, R.id.rv_dealer_store).size() == 1
                && rows(detail, R.id.rv_basic_msg).size() > 0);
        assertEquals("宁波市海曙区中山路8号", ((TextView) detail.findViewById(R.id.tv_dealer_address_detail)).getText().toString());
        // Basic-info rows are read by position: index 5 is the contact and index 8 the tag, so
        // adding a row ahead of them shifts both indices.
        DealerDetailBean contact = SalesTest.<DealerDetailBean>rows(detail, R.id.rv_basic_msg).get(5);
        assertEquals("客户联系人 吴百润", contact.getName() + " " + contact.getValue());
        DealerDetailBean tag = SalesTest.<DealerDetailBean>rows(detail, R.id.rv_basic_msg).get(8);
        assertEquals("经销商标签 普通", tag.getName() + " " + tag.getValue());
        assertEquals("鄞州超市", SalesTest.<DealerStoreApi.Bean.DataBean.PageListBean>rows(detail, R.id.rv_dealer_store).get(0).getShopName());
        // a visit among its dynamics opens that visit, its own, at the row's time
        Intent visit = tap(detail, R.id.rv_dealer_dynamic, 0, 0);
        assertEquals(VisitDetailActivity.class.getName(), visit.getComponent().getClassName());
        // The visit's id must reach the visit screen as an int extra; getIntExtra's default 0
        // would show it missing or stored under another type.
        assertEquals(9005, visit.getIntExtra("visitLogId", 0));
        VisitDetailActivity visited = start(visit);
        waitFor(() -> !text(visited, R.id.tv_arrive_time).isEmpty());
        // The visit screen's arrival time must equal the time printed on the dynamic row, tying
        // the row to that same visit.
        assertEquals(text(visited, R.id.tv_arrive_time), text(row(detail.findViewById(R.id.rv_dealer_dynamic), 0), R.id.tv_time_dealer_dynamic_item));

        click(detail.findViewById(R.id.btn_cancellation));
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Stopping needs the confirmation's positive button; the detail screen then finishes and
        // the stored record gains a stopped field.
        waitFor(detail::isFinishing);
        assertTrue(record("dealers", "dealerId", "502").has("stopped"));
        // the list no longer holds it
        search(main, R.id.et_search_dealer, "");
        // Clearing the search reloads the full list, now without the stopped dealer.
        waitFor(() -> names(main).equals(List.of("杭州顺发商贸", "金华永昌贸易")));
        // nor, at the next start, does the count of the staff's own dealers
        MainActivity again = mainScreen("13800000001", "123456");
        ((RadioButton) again.findViewById(R.id.rb_mime)).setChecked(true);
        // The count view may not exist until the checked tab's content is shown, hence the null
        // check before its text is read; one of the staff's dealers remains after the stop.
        waitFor(() -> again.findViewById(R.id.tv_total_number_of_agency) != null
                && "1".contentEquals(((TextView) again.findViewById(R.id.tv_total_number_of_agency)).getText()));
    }

    @Test
    public void aDealerIsAddedInThreeSteps() {
        // Granted up front so the ID-card camera never waits on a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, "android.permission.READ_MEDIA_IMAGES");
        MainActivity main = salesTab();
        click(main.findViewById(R.id.iv_add_dealer));
        AddDealerOneActivity one = start(shadowOf(main).getNextStartedActivity());
        // the signed-in staff manages it unless another is chosen
        waitFor(() -> "张明".contentEquals(((TextView) one.findViewById(R.id.tv_customer_manager)).getText()));
        // Cleared so the toast checked next can only come from this click.
        ShadowToast.reset();
        click(one.findViewById(R.id.btn_next_add_dealer_one));
        // Pressing next with an empty name must stop on this validation message.
        assertEquals("请输入经销商名称", ShadowToast.getTextOfLatestToast());

        ((EditText) one.findViewById(R.id.et_dealer_name)).setText("温州新客商行");
        // The choices picked on this screen are read back at the end as customerTypeId,
        // salesAreaId and cooperationStatus.
        openPicker(one.findViewById(R.id.tv_dealer_type));
        pick(0, 1);
        openPicker(one.findViewById(R.id.tv_sale_area));
        pick(0, 1);
        ((EditText) one.findViewById(R.id.et_customer_contact)).setText("林新客");
        ((EditText) one.findViewById(R.id.et_contact_tel)).setText("13900000503");
        openPicker(one.findViewById(R.id.tv_cooperative_state));
        pick(0);
        // the ID card's front through the app's own ID-card camera, uploaded
        click(one.findViewById(R.id.iv_select_id_card1));
        ShadowActivity.IntentForResult camera = shadowOf(one).getNextStartedActivityForResult();
        // started for a result, it is also among the started screens: taken off, so that a later wait sees only new ones
        shadowOf(one).getNextStartedActivity();
        CameraActivity shot = start(camera.intent);
        click(shot.findViewById(R.id.iv_camera_take));
        click(shot.findViewById(R.id.iv_camera_result_ok));
        // The camera's result code and intent are handed back to the first screen by hand, since a
        // started activity's result is not delivered on its own here.
        shadowOf(one).receiveResult(camera.intent, shadowOf(shot).getResultCode(), shadowOf(shot).getResultIntent());
        AddDealerParam[] param = new AddDealerParam[1];
        // The upload finishes asynchronously, so next is pressed repeatedly, each fired intent
        // drained, until its parameter carries the uploaded picture; the one-slot array lets the
        // lambda keep it.
        waitFor(() -> {
            click(one.findViewById(R.id.btn_next_add_dealer_one));
            Intent next = shadowOf(one).getNextStartedActivity();
            param[0] = next == null ? null : (AddDealerParam) next.getSerializableExtra("addDealerParam");
            return param[0] != null && param[0].getIdCardPicture() != null;
        });
        // The picture value doubles as the failure message, so a wrong URL is shown in the report.
        assertTrue(param[0].getIdCardPicture(), param[0].getIdCardPicture().startsWith("http://127.0.0.1:18080/files/"));

        // Step two is started from the captured parameter with type add, because the polling above
        // consumed the intents step one fired.
        AddDealerTwoActivity two = start(new Intent(one, AddDealerTwoActivity.class)
                .putExtra("addDealerParam", param[0]).putExtra("type", "add"));
        // the bank card through the card scanner
        click(two.findViewById(R.id.iv_scan_bank_account));
        ShadowActivity.IntentForResult scan = shadowOf(two).getNextStartedActivityForResult();
        // Drained for the same reason as the camera's duplicate entry.
        shadowOf(two).getNextStartedActivity();
        assertEquals("银行卡识别", ((TextView) start(scan.intent).findViewById(R.id.tv_title_scan)).getText().toString());
        // The scanner's answer is supplied as code 222 with a cardNO extra; that number must then
        // be saved as bankNo.
        shadowOf(two).receiveResult(scan.intent, 222, new Intent().putExtra("cardNO", "6222020200001234567"));
        ((EditText) two.findViewById(R.id.et_fee_most_rate)).setText("12");
        ((EditText) two.findViewById(R.id.et_fee_min_rate)).setText("3");
        click(two.findViewById(R.id.btn_next_add_dealer_two));

        AddDealerThreeActivity three = start(shadowOf(two).getNextStartedActivity());
        // a country without areas is chosen on the first level
        Intent[] countries = new Intent[1];
        // The click is retried until it starts the selection screen, so the test does not depend
        // on when the field becomes ready.
        waitFor(() -> {
            click(three.findViewById(R.id.tv_country_area));
            return (countries[0] = shadowOf(three).getNextStartedActivity()) != null;
        });
        SelectCountryAreaActivity level1 = start(countries[0]);
        // Row 1 is a country without areas, so confirming on the first level writes its plain name
        // back.
        tap(level1, R.id.rv_select_country_area, 1, 0);
        click(level1.findViewById(R.id.btn_confirm_select_country));
        assertEquals("日本", ((TextView) three.findViewById(R.id.tv_country_area)).getText().toString());
        openPicker(three.findViewById(R.id.tv_data_format));
        pick(1);
        click(three.findViewById(R.id.btn_confirm_add_dealer_three));
        waitFor(three::isFinishing);

        JsonObject added = record("dealers", "dealerId", "510");
        // Each pair is a field name and its expected string; the name is the assertion message, so
        // a failure says which field differs.
        for (String[] field : new String[][]{{"dealerName", "温州新客商行"}, {"customerTypeId", "2"}, {"salesAreaId", "12"},
                {"managerId", "101"}, {"managerNames", "张明"}, {"contactPerson", "林新客"}, {"cooperationStatus", "合作中"},
                {"bankNo", "6222020200001234567"}, {"expenseRate", "12"}, {"countryArea", "日本"}, {"dataFormat", "简易格式"}}) {
            assertEquals(field[0], field[1], added.get(field[0]).getAsString());
        }
        // The saved picture must be exactly the URL step one received after the upload.
        assertEquals(param[0].getIdCardPicture(), added.get("idCardPicture").getAsString());
        // the dealer list reloads with it
        waitFor(() -> names(main).contains("温州新客商行"));
    }

    @Test
    public void aDealerIsEditedAndItsCountryAreaPickedFourLevelsDown() {
        MainActivity main = salesTab();
        DealerDetailActivity detail = start(tap(main, R.id.rv_dealer, 0, 0));
        click(detail.findViewById(R.id.btn_edit));
        // the dealer's detail is answered only after the manager list, whose signed-in manager is preselected
        CountDownLatch managersShown = new CountDownLatch(1);
        // A copy of the current client gains an interceptor that holds the dealer's detail
        // request, forcing the manager list to answer first; the server URL is set again on the
        // rebuilt config.
        EasyConfig.with(EasyConfig.getInstance().getClient().newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().equals(new DealerDetailApi("501").getApi())) {
                try {
                    // The wait is bounded at 30 seconds so a broken test cannot hang; an interrupt
                    // becomes an IOException because that is the only checked exception an OkHttp
                    // interceptor may throw.
                    managersShown.await(30, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            return chain.proceed(chain.request());
        }).build()).setServer(main.getString(R.string.server_url)).into();
        // Built only after the interceptor is in place, so the edit screen's requests pass through
        // it.
        AddDealerOneActivity one = Robolectric.buildActivity(AddDealerOneActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        waitFor(() -> "张明".contentEquals(((TextView) one.findViewById(R.id.tv_customer_manager)).getText()));
        // Releasing the latch lets the held detail answer arrive; the fields must then fill in
        // without the preselected manager being lost.
        managersShown.countDown();
        waitFor(() -> "杭州顺发商贸".contentEquals(((EditText) one.findViewById(R.id.et_dealer_name)).getText())
                && "合作中".contentEquals(((TextView) one.findViewById(R.id.tv_cooperative_state)).getText()));
        assertEquals("编辑经销商", ((TextView) one.findViewById(R.id.tv_title_add_dealer_one)).getText().toString());
        click(one.findViewById(R.id.btn_next_add_dealer_one));
        AddDealerTwoActivity two = start(shadowOf(one).getNextStartedActivity());
        // Edit mode prefills both rates from the stored dealer.
        assertEquals("10", ((EditText) two.findViewById(R.id.et_fee_most_rate)).getText().toString());
        assertEquals("2", ((EditText) two.findViewById(R.id.et_fee_min_rate)).getText().toString());
        click(two.findViewById(R.id.btn_next_add_dealer_two));
        AddDealerThreeActivity three = start(shadowOf(two).getNextStartedActivity());
        // The stored three-level area is shown joined with slashes before any change.
        assertEquals("中国/浙江省/杭州市", ((TextView) three.findViewById(R.id.tv_country_area)).getText().toString());

        Intent[] countries = new Intent[1];
        waitFor(() -> {
            click(three.findViewById(R.id.tv_country_area));
            return (countries[0] = shadowOf(three).getNextStartedActivity()) != null;
        });
        SelectCountryAreaActivity level1 = start(countries[0]);
        // no choice yet: its message
        ShadowToast.reset();
        click(level1.findViewById(R.id.btn_confirm_select_country));
        // Confirming with nothing selected must refuse with this message.
        assertEquals("请先选择一个国家/地区", ShadowToast.getTextOfLatestToast());
        SelectCountryArea2Activity level2 = start(tap(level1, R.id.rv_select_country_area, 0, 0));
        SelectCountryArea3Activity level3 = start(tap(level2, R.id.rv_select_country_area, 0, 0));
        // Each level's first row opens the next level down.
        SelectCountryArea4Activity level4 = start(tap(level3, R.id.rv_select_country_area, 0, 0));
        tap(level4, R.id.rv_select_country_area, 1, 0);
        click(level4.findViewById(R.id.btn_confirm_select_country));
        assertTrue(level4.isFinishing());
        // Confirming on level four closes it and writes the full four-level path into step three's
        // field.
        assertEquals("中国/浙江省/杭州市/滨江区", ((TextView) three.findViewById(R.id.tv_country_area)).getText().toString());

        click(three.findViewById(R.id.btn_confirm_add_dealer_three));
        waitFor(three::isFinishing);
        JsonObject edited = record("dealers", "dealerId", "501");
        assertEquals("中国/浙江省/杭州市/滨江区", edited.get("countryArea").getAsString());
        assertEquals("杭州顺发商贸", edited.get("dealerName").getAsString());
        assertEquals("张明", edited.get("managerNames").getAsString());
        assertEquals("2", edited.get("expenseMinRate").getAsString());
        // Editing updates dealer 501 in place, so the stored list still holds three dealers.
        assertEquals(3, server.data().getAsJsonArray("dealers").size());
    }

    /** In the filter dialog, taps a field and chooses one of the choices it lists: those choices. */
    private static List<CharSequence> choose(Dialog filter, int field, int choice) {
        click(filter.findViewById(field));
        // The choice list is a framework AlertDialog, not the appcompat one, so its items and
        // clicks go through its shadow; the items are copied before the click dismisses it.
        android.app.AlertDialog choices = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        List<CharSequence> items = List.of(shadowOf(choices).getItems());
        shadowOf(choices).clickOnItem(choice);
        return items;
    }

    /**
     * Applies the filter and polls until the list shows exactly the expected names in order.
     */
    private static void confirm(Dialog filter, MainActivity main, List<String> expected) {
        click(filter.findViewById(R.id.tv_confirm_filter_dealer));
        waitFor(() -> names(main).equals(expected));
    }

    @Test
    public void theFilterDialogAsksTheServerForRebateTypeAreaAndTime() {
        MainActivity main = salesTab();
        click(main.findViewById(R.id.iv_filter_dealer));
        Dialog filter = dialog();
        // 是 is the app's 0
        assertEquals(List.of("全部", "是", "否"), choose(filter, R.id.tv_rebate_filter_dealer, 1));
        confirm(filter, main, List.of("杭州顺发商贸", "宁波百润贸易"));

        // the dealer types alone, whose parent takes in its children; then a parent area, then its child
        click(main.findViewById(R.id.iv_filter_dealer));
        filter = dialog();
        // The type list holds a parent and two children; choosing the parent returns dealers of
        // both child types.
        assertEquals(List.of("经销商", "经销商-一级经销商", "经销商-二级经销商"), choose(filter, R.id.tv_dealer_type_filter_dealer, 0));
        confirm(filter, main, List.of("杭州顺发商贸", "宁波百润贸易"));
        click(main.findViewById(R.id.iv_filter_dealer));
        filter = dialog();
        // Rebate is set back to index 0, all, so the area choices that follow are tested alone.
        choose(filter, R.id.tv_rebate_filter_dealer, 0);
        assertEquals("华东", choose(filter, R.id.tv_sale_area_filter_dealer, 0).get(0));
        // The parent area takes in all three dealers.
        confirm(filter, main, List.of("杭州顺发商贸", "宁波百润贸易", "金华永昌贸易"));
        click(main.findViewById(R.id.iv_filter_dealer));
        filter = dialog();
        assertEquals("杭州", choose(filter, R.id.tv_sale_area_filter_dealer, 1).get(1));
        // Choosing the child area at index 1 narrows the list to two.
        confirm(filter, main, List.of("杭州顺发商贸", "金华永昌贸易"));

        // the dates they were created between
        click(main.findViewById(R.id.iv_filter_dealer));
        filter = dialog();
        // Area is set back to the parent so only the dates restrict the list.
        choose(filter, R.id.tv_sale_area_filter_dealer, 0);
        click(filter.findViewById(R.id.tv_select_date_filter_dealer));
        android.app.AlertDialog dates = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) dates.findViewById(R.id.datePickerStart)).updateDate(2026, 11, 1);
        ((DatePicker) dates.findViewById(R.id.datePickerEnd)).updateDate(2026, 11, 31);
        click(dates.getButton(DialogInterface.BUTTON_POSITIVE));
        // DatePicker months are zero-based, so month index 11 with days 1 and 31 shows as the
        // twelfth month, 12-01 to 12-31, joined by a tilde.
        assertEquals("2026-12-01~2026-12-31", ((TextView) filter.findViewById(R.id.tv_select_date_filter_dealer)).getText().toString());
        confirm(filter, main, List.of("宁波百润贸易"));
    }

    @Test
    public void withALocationTheNearestComeFirst() {
        // The location is set before the tab opens, so the first list load is already sorted by
        // distance.
        locatedAt(29.86, 121.54);
        MainActivity main = salesTab();
        // The dealer nearest the given point moves to the front; the other two follow.
        assertEquals(List.of("宁波百润贸易", "杭州顺发商贸", "金华永昌贸易"), names(main));
        storeTab(main);
        // The store list is sorted the same way, nearest store first.
        assertEquals("鄞州超市", SalesTest.<StoreListApi.Bean.DataBean.PageListBean>rows(main, R.id.rv_store).get(0).getShopName());
    }
}
