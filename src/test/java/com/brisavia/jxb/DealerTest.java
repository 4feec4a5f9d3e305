package com.brisavia.jxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brisavia.jxb.activity.MainActivity;
import com.brisavia.jxb.activity.outside.VisitDetailActivity;
import com.brisavia.jxb.activity.salesmanage.DealerDetailActivity;
import com.brisavia.jxb.api.DealerListApi;
import com.brisavia.jxb.api.DealerStoreApi;
import com.brisavia.jxb.bean.DealerDetailBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

/** Job 19: dealers, from the 销售管理 tab. */
public class DealerTest extends SalesTest {

    private static List<String> names(MainActivity main) {
        return SalesTest.<DealerListApi.Bean.DataBean.PageListBean>rows(main, R.id.rv_dealer).stream()
                .map(DealerListApi.Bean.DataBean.PageListBean::getDealerName).collect(Collectors.toList());
    }

    @Test
    public void aDealerIsFoundOpenedAndStopped() {
        MainActivity main = salesTab();
        assertEquals(List.of("杭州顺发商贸", "宁波百润贸易"), names(main));

        // a row's QR code
        tap(main, R.id.rv_dealer, 1, R.id.tv_qr_code_dealer_item);
        Dialog qr = dialog();
        assertEquals("宁波百润贸易", ((TextView) qr.findViewById(R.id.tv_name_dealer_qrcode)).getText().toString());
        qr.dismiss();

        search(main, R.id.et_search_dealer, "宁波");
        waitFor(() -> names(main).equals(List.of("宁波百润贸易")));
        DealerDetailActivity detail = start(tap(main, R.id.rv_dealer, 0, 0));
        waitFor(() -> "宁波百润贸易".contentEquals(((TextView) detail.findViewById(R.id.tv_dealer_name_detail)).getText())
                && rows(detail, R.id.rv_dealer_dynamic).size() == 1 && rows(detail, R.id.rv_dealer_store).size() == 1
                && rows(detail, R.id.rv_basic_msg).size() > 0);
        assertEquals("宁波市海曙区中山路8号", ((TextView) detail.findViewById(R.id.tv_dealer_address_detail)).getText().toString());
        DealerDetailBean contact = SalesTest.<DealerDetailBean>rows(detail, R.id.rv_basic_msg).get(5);
        assertEquals("客户联系人 吴百润", contact.getName() + " " + contact.getValue());
        assertEquals("鄞州超市", SalesTest.<DealerStoreApi.Bean.DataBean.PageListBean>rows(detail, R.id.rv_dealer_store).get(0).getShopName());
        // a visit among its dynamics opens that visit
        Intent visit = tap(detail, R.id.rv_dealer_dynamic, 0, 0);
        assertEquals(VisitDetailActivity.class.getName(), visit.getComponent().getClassName());
        assertEquals(9003, visit.getIntExtra("visitLogId", 0));

        click(detail.findViewById(R.id.btn_cancellation));
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(detail::isFinishing);
        assertTrue(record("dealers", "dealerId", "502").has("stopped"));
        // the list no longer holds it
        search(main, R.id.et_search_dealer, "");
        waitFor(() -> names(main).equals(List.of("杭州顺发商贸")));
        ShadowDialog.reset();
    }
}
