/*
 * Drives the message tab of the main screen against the test server and checks that reading and
 * deleting messages changes both the server's message records and the unread counts on screen. A
 * single test logs in, opens each message type from the type list, and after every action waits
 * until the server data, the row counters and the badge agree. The private helpers find a type's
 * row by its label, read its unread counter, tap it to get the intent it started, and look up a
 * message record for customer 101 in the server's data.
 */
package com.brisavia.jxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisavia.jxb.activity.MainActivity;
import com.brisavia.jxb.activity.WebViewActivity;
import com.brisavia.jxb.activity.msg.DeliverRemindMsgActivity;
import com.brisavia.jxb.activity.msg.SystemMsgActivity;
import com.brisavia.jxb.activity.msg.WaitDoWorkActivity;
import com.brisavia.jxb.activity.staff.WatchStaffDealerDetailActivity;
import com.brisavia.jxb.view.BadgeView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The message centre of the 消息 tab. */
public class MsgTest extends ServerTest {

    @Test
    public void messageCentreReadsAndDeletesAndTheCountsFollow() {
        MainActivity main = mainScreen("13800000001", "123456");
        ((RadioButton) main.findViewById(R.id.rb_msg)).setChecked(true);
        // The null check covers the moments before the tab's list can be found; five rows means
        // every message type is listed.
        waitFor(() -> main.findViewById(R.id.rv_msg) != null && rows(main.findViewById(R.id.rv_msg)) == 5);
        RecyclerView types = main.findViewById(R.id.rv_msg);
        // The badge is searched for anywhere under the window's decor view, so it does not depend
        // on the tab that is showing.
        BadgeView badge = find(main.getWindow().getDecorView(), BadgeView.class);
        assertEquals("1", unread(types, "系统消息"));
        assertEquals("1", unread(types, "待办工作"));

        // opening the system messages reads them all
        SystemMsgActivity system = start(open(main, types, "系统消息"));
        RecyclerView systemList = system.findViewById(R.id.rv_system_msg);
        waitFor(() -> rows(systemList) == 2);
        assertEquals("今晚22点系统维护", text(systemList, 0, R.id.tv_content_system_msg_item));
        // Both types start with one unread message each; once the system messages are read, their
        // row's counter hides and the badge's total falls to 1.
        waitFor(() -> unread(types, "系统消息").isEmpty() && "1".contentEquals(badge.getText()));
        assertEquals(1, message(1).get("isRead").getAsInt());

        // a delivery reminder's links open their pages
        DeliverRemindMsgActivity deliver = start(open(main, types, "发货提醒"));
        RecyclerView deliverList = deliver.findViewById(R.id.rv_system_msg);
        waitFor(() -> rows(deliverList) == 2);
        assertEquals("订单SO1003分两批发货：", text(deliverList, 0, R.id.tv_content_deliver_remind_msg_item));
        later();
        row(deliverList, 0).findViewById(R.id.tv_content_url2_deliver_remind_msg_item).performClick();
        // Robolectric queues started activities instead of launching them, so the intent is taken
        // from the shadow and the web screen is started from it by hand.
        Intent page = shadowOf(deliver).getNextStartedActivity();
        WebViewActivity web = start(page);
        assertEquals("https://127.0.0.1:18080/files/delivery-SO1003-2.html",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        // a reminder without a link shows its text
        JsonObject plain = message(6).deepCopy();
        plain.addProperty("id", 9);
        plain.addProperty("content", "订单SO1005已签收");
        plain.addProperty("time", "2026-12-08 08:00:00");
        server.data().getAsJsonArray("messages").add(plain);
        DeliverRemindMsgActivity again = start(open(main, types, "发货提醒"));
        RecyclerView againList = again.findViewById(R.id.rv_system_msg);
        waitFor(() -> rows(againList) == 3);
        assertEquals("订单SO1005已签收", text(againList, 0, R.id.tv_content_deliver_remind_msg_item));

        // to-dos: a row opens its screen and is read, a long press deletes one, the batch button reads and deletes all
        WaitDoWorkActivity todo = start(open(main, types, "待办工作"));
        RecyclerView todoList = todo.findViewById(R.id.rv_wait_do_work);
        waitFor(() -> rows(todoList) == 2);
        // Tapping row 1 must start the staff detail screen with user id 2002 and mark message 2
        // read; after that no type has unread messages and the badge is hidden.
        assertEquals("经销商员工待审核", text(todoList, 1, R.id.tv_type_wait_do_item));
        later();
        row(todoList, 1).performClick();
        Intent check = shadowOf(todo).getNextStartedActivity();
        assertEquals(WatchStaffDealerDetailActivity.class.getName(), check.getComponent().getClassName());
        assertEquals(2002, check.getIntExtra("userId", 0));
        waitFor(() -> message(2).get("isRead").getAsInt() == 1 && unread(types, "待办工作").isEmpty() && badge.getVisibility() != View.VISIBLE);

        // A long press asks for confirmation, and only its positive button deletes message 3 on
        // the server and removes its row.
        row(todoList, 0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> message(3) == null && rows(todoList) == 1);

        later();
        // The batch dialog's delete action removes the remaining message 2; with nothing left, the
        // empty view shows and the refresh layout is no longer shown.
        todo.findViewById(R.id.tv_batch_operation).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_deal_msg).performClick();
        waitFor(() -> message(2) == null && todo.findViewById(R.id.llt_no_data_wait_do_work).getVisibility() == View.VISIBLE);
        assertFalse(todo.findViewById(R.id.refresh_wait_do_work).isShown());
    }

    /** The message centre's row of a type. */
    private static int row(RecyclerView types, String type) {
        // Rows are scanned in order and the first matching label wins; an absent type fails the
        // test with the label as its message instead of returning an index.
        for (int i = 0; i < rows(types); i++) {
            if (type.equals(text(types, i, R.id.tv_msg_type))) {
                return i;
            }
        }
        throw new AssertionError(type);
    }

    /** The unread count a type's row shows ("" when none). */
    private static String unread(RecyclerView types, String type) {
        // The label is resolved to an index first, and that index then gives the row view whose
        // counter is read.
        TextView count = row(types, row(types, type)).findViewById(R.id.tv_unread_msg_count);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    /** Taps a type's row: the screen it starts. */
    private static Intent open(MainActivity main, RecyclerView types, String type) {
        later();
        row(types, row(types, type)).performClick();
        // The shadow hands out the next queued intent, so each call must follow its own click.
        return shadowOf(main).getNextStartedActivity();
    }

    private JsonObject message(int id) {
        for (JsonElement m : server.data().getAsJsonArray("messages")) {
            // Matching on customer 101 as well as the id skips other customers' copies of the same
            // message; null means this customer's copy is gone.
            if (m.getAsJsonObject().get("id").getAsInt() == id && m.getAsJsonObject().get("customerId").getAsInt() == 101) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }
}
