/*
 * Walks the notice screens reached from the message tab against the test server: listing, reading,
 * publishing, withdrawing, pinning, downloading an attachment, and writing a new notice through
 * both of its steps. The single test checks each action on screen and in the server's notice and
 * message records. Scripts in the editor's web page and the gallery's own screen do not run under
 * Robolectric, so helpers feed their results in directly: page calls the editor's Bridge
 * interface, pickPicture hands the picture selector's result listener a generated PNG, and file
 * writes an attachment to choose. titles and notice read back the list's titles and a server
 * record.
 */
package com.brisavia.jxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisavia.jxb.activity.MainActivity;
import com.brisavia.jxb.activity.msg.AddNoticeActivity;
import com.brisavia.jxb.activity.msg.AddNoticeStepTwoActivity;
import com.brisavia.jxb.activity.msg.NoticeAndAnnouncementActivity;
import com.brisavia.jxb.activity.msg.SelectDept2Activity;
import com.brisavia.jxb.activity.msg.SelectDeptActivity;
import com.brisavia.jxb.activity.msg.WatchNoticeActivity;
import com.brisavia.jxb.view.RichEditor;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Notices, read, published, withdrawn, pinned and written. */
public class NoticeTest extends ServerTest {

    @Test
    public void noticesArePublishedPinnedAndWritten() throws Exception {
        // Camera, media and storage permissions are granted up front and an external directory is
        // added, so the picture and download steps have the storage they use.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir("sdcard");
        MainActivity main = mainScreen("13800000001", "123456");
        ((RadioButton) main.findViewById(R.id.rb_msg)).setChecked(true);
        waitFor(() -> main.findViewById(R.id.rv_msg) != null && rows(main.findViewById(R.id.rv_msg)) == 5);
        RecyclerView types = main.findViewById(R.id.rv_msg);
        later();
        // Row 3 of the five message types opens the notice list.
        row(types, 3).performClick();
        NoticeAndAnnouncementActivity notices = start(shadowOf(main).getNextStartedActivity());
        RecyclerView list = notices.findViewById(R.id.rv_notice);
        // the pinned one first, then the newest; another department's notice is not listed
        waitFor(() -> rows(list) == 3);
        assertEquals(List.of("2027年春节放假安排", "年终盘点通知", "华东区12月销售目标"), titles(list));

        // the draft: read, published, withdrawn, pinned
        later();
        row(list, 1).performClick();
        WatchNoticeActivity watch = start(shadowOf(notices).getNextStartedActivity());
        TextView publish = watch.findViewById(R.id.tv_cancel_publish_notice_detail);
        waitFor(() -> "年终盘点通知".contentEquals(((TextView) watch.findViewById(R.id.tv_name_notice_detail)).getText()));
        assertEquals("公司公告: 2026-12-05 14:00:00 张明", ((TextView) watch.findViewById(R.id.tv_dept_notice_detail)).getText().toString());
        assertEquals("发布", publish.getText().toString());
        // Opening the draft records exactly one reader on the server.
        waitFor(() -> notice(303).getAsJsonArray("readers").size() == 1);
        later();
        // Publishing and withdrawing each pass through a confirmation dialog; the same button
        // flips its label and publishStatus flips between 1 and 0.
        publish.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "取消发布".contentEquals(publish.getText()));
        assertEquals(1, notice(303).get("publishStatus").getAsInt());
        later();
        publish.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "发布".contentEquals(publish.getText()) && notice(303).get("publishStatus").getAsInt() == 0);
        later();
        // Pinning sets isTop on the server and also reorders the list still open underneath,
        // moving this notice to its top.
        watch.findViewById(R.id.tv_to_top_notice_detail).performClick();
        waitFor(() -> notice(303).get("isTop").getAsInt() == 1 && "年终盘点通知".equals(titles(list).get(0)));

        // another's notice: no buttons; its attachment downloads
        later();
        row(list, 2).performClick();
        WatchNoticeActivity other = start(shadowOf(notices).getNextStartedActivity());
        waitFor(() -> "华东区12月销售目标".contentEquals(((TextView) other.findViewById(R.id.tv_name_notice_detail)).getText()));
        // For a notice not written by the user, the whole bottom button bar is gone.
        assertEquals(View.GONE, other.findViewById(R.id.llt_bottom_btn_notice_detail).getVisibility());
        later();
        other.findViewById(R.id.tv_download_attachment_notice_detail).performClick();
        // The download lands under the external storage root in Download/jxb, and a dialog is
        // showing once it is written.
        File saved = new File(Environment.getExternalStorageDirectory(), "Download/jxb/sales-target.txt");
        waitFor(() -> saved.length() > 0 && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("华东区12月销售目标：300万元\n", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));

        // a new notice: its title is asked for first
        later();
        notices.findViewById(R.id.tv_write_notice).performClick();
        AddNoticeActivity add = start(shadowOf(notices).getNextStartedActivity());
        later();
        // Going on with an empty title is refused with a toast, and no next screen is started.
        add.findViewById(R.id.tv_next_add_notice).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_title_add_notice)).setText("元旦促销方案");
        ((EditText) add.findViewById(R.id.et_des_add_notice)).setText("元旦期间全场九折");
        // the editor's page: loaded, typed in, a picture put in from the gallery
        RichEditor editor = add.findViewById(R.id.editor_add_notice);
        // The page load is reported by hand through the editor's WebViewClient, since no page
        // really loads here.
        shadowOf(editor).getWebViewClient().onPageFinished(editor, "file:///android_asset/");
        page(editor, "<b>元旦</b>全场九折");
        later();
        add.findViewById(R.id.button_image).performClick();
        pickPicture("promotion.png");
        // Choosing the picture makes the editor evaluate script that inserts it; the decoded
        // script names the uploaded file, which ends in the picked file's name.
        waitFor(() -> Uri.decode(shadowOf(editor).getLastEvaluatedJavascript()).contains("-promotion.png"));
        // The image's src is cut out of that script and fed back as part of the page's new
        // content, as the page itself would report it.
        String picture = Uri.decode(shadowOf(editor).getLastEvaluatedJavascript()).replaceAll("(?s).*src=\"([^\"]+)\".*", "$1");
        page(editor, "<b>元旦</b>全场九折<img src=\"" + picture + "\" alt=\"dachshund\" width=\"100%\"><br>");
        // a file attached
        later();
        add.findViewById(R.id.iv_add_attachment_add_notice).performClick();
        File sheet = file("price-list.txt");
        // The file chooser's result is delivered by hand with a file URI, after which the
        // attachment list shows the file's name.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(sheet)));
        RecyclerView files = add.findViewById(R.id.rv_attchement_add_notice);
        waitFor(() -> rows(files) == 1);
        assertEquals("price-list.txt", text(files, 0, R.id.tv_file_name_cancellation_item));

        later();
        add.findViewById(R.id.tv_next_add_notice).performClick();
        AddNoticeStepTwoActivity two = start(shadowOf(add).getNextStartedActivity());
        // type, departments (two levels down), cover, pinned
        later();
        two.findViewById(R.id.tv_type_add_notice).performClick();
        // The type picker is a dialog whose body holds a NumberPicker; value 1 selects the
        // department notice type.
        OptionPicker picker = (OptionPicker) ShadowDialog.getLatestDialog();
        find(picker.getBodyView(), NumberPicker.class).setValue(1);
        picker.getOkView().performClick();
        assertEquals("部门公告", ((TextView) two.findViewById(R.id.tv_type_add_notice)).getText().toString());
        later();
        two.findViewById(R.id.tv_send_area_add_notice).performClick();
        SelectDeptActivity depts = start(shadowOf(two).getNextStartedActivity());
        RecyclerView deptList = depts.findViewById(R.id.rv_select_dept);
        waitFor(() -> rows(deptList) == 1);
        later();
        // The top-level department is checked first and then opened, leading two levels down;
        // BuyTest.open starts each next screen from its intent.
        row(deptList, 0).findViewById(R.id.iv_check_select_dept_item).performClick();
        later();
        row(deptList, 0).performClick();
        SelectDept2Activity level2 = BuyTest.open(shadowOf(depts).getNextStartedActivity());
        RecyclerView level2List = level2.findViewById(R.id.rv_select_dept);
        assertEquals("华东销售部", text(level2List, 0, R.id.tv_name_select_dept_item));
        later();
        row(level2List, 0).performClick();
        SelectDept2Activity level3 = BuyTest.open(shadowOf(level2).getNextStartedActivity());
        RecyclerView level3List = level3.findViewById(R.id.rv_select_dept);
        assertEquals("宁波办事处", text(level3List, 1, R.id.tv_name_select_dept_item));
        later();
        row(level3List, 1).findViewById(R.id.iv_check_select_dept_item).performClick();
        // back one level, where the choice made below still counts
        later();
        level3.findViewById(R.id.iv_back_select_dept).performClick();
        // Robolectric does not pass results between activities, so level3's result code and result
        // intent, through BuyTest.copy, are handed to level2 by hand.
        shadowOf(level2).receiveResult(shadowOf(level2).getNextStartedActivityForResult().intent,
                shadowOf(level3).getResultCode(), BuyTest.copy(shadowOf(level3).getResultIntent()));
        later();
        level2.findViewById(R.id.btn_confirm_select_dept).performClick();
        // Confirming on the second level closes both selection screens together.
        assertTrue(depts.isFinishing() && level2.isFinishing());
        // each department once, though the first level's was checked before going down
        assertEquals("总公司,宁波办事处", ((TextView) two.findViewById(R.id.tv_send_area_add_notice)).getText().toString());
        later();
        ImageView coverView = two.findViewById(R.id.iv_select_cover_add_notice);
        Drawable placeholder = coverView.getDrawable();
        coverView.performClick();
        pickPicture("cover.png");
        // The cover counts as set once the ImageView's drawable is no longer the placeholder it
        // started with.
        waitFor(() -> coverView.getDrawable() != placeholder);
        ((CheckBox) two.findViewById(R.id.cb_is_to_top)).setChecked(true);
        later();
        two.findViewById(R.id.tv_publish_add_notice).performClick();

        // kept, listed, and sent to its department's people
        waitFor(() -> two.isFinishing() && add.isFinishing() && "元旦促销方案".equals(titles(list).get(0)));
        JsonObject added = notice(305);
        // The stored text is the page's last reported HTML wrapped in one paragraph.
        assertEquals("<p><b>元旦</b>全场九折<img src=\"" + picture + "\" alt=\"dachshund\" width=\"100%\"><br></p>", added.get("text").getAsString());
        assertTrue(added.get("annex").getAsString().endsWith("price-list.txt"));
        assertTrue(added.get("cover").getAsString().matches("http://127.0.0.1:\\d+/files/.+-cover.png"));
        // Two ids for the two departments shown, with no second entry for the department checked
        // at the first level.
        assertEquals("1,72", added.get("depts").getAsString());
        // noticeType, sendRange, isTop and publishStatus are all 1: a department notice, sent to
        // chosen departments, pinned and published.
        assertEquals(List.of(1, 1, 1, 1), List.of(added.get("noticeType").getAsInt(), added.get("sendRange").getAsInt(),
                added.get("isTop").getAsInt(), added.get("publishStatus").getAsInt()));
        assertEquals("发布范围: 指定部门", text(list, 0, R.id.tv_area_notice_page_item));
        List<Integer> told = new ArrayList<>();
        // Only unread message records with id 305 are collected, so the check shows exactly which
        // customers were told of the new notice.
        for (JsonElement m : server.data().getAsJsonArray("messages")) {
            if (m.getAsJsonObject().get("id").getAsInt() == 305 && m.getAsJsonObject().get("isRead").getAsInt() == 0) {
                told.add(m.getAsJsonObject().get("customerId").getAsInt());
            }
        }
        assertEquals(List.of(101), told);
    }

    /** The editor's page reports what it now holds (the page's script does not run here). */
    private static void page(RichEditor editor, String html) throws Exception {
        // Bridge is the JavaScript interface the editor registered; its onChange is found and
        // invoked reflectively, setAccessible allowing a class that is not public, and the main
        // looper is then idled so work the call posted runs before the test goes on.
        Object bridge = shadowOf(editor).getJavascriptInterface("Bridge");
        Method onChange = bridge.getClass().getMethod("onChange", String.class);
        onChange.setAccessible(true);
        onChange.invoke(bridge, html);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a new picture in the gallery that the screen opened (its list of the device's pictures is empty here). */
    private static void pickPicture(String name) throws IOException {
        // An 8x8 PNG is written into the cache directory and passed, typed as image/png, straight
        // to the onResultCallListener in the selector's shared config, as if the user had picked
        // it.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(LocalMedia.generateLocalMedia(picture.getPath(), "image/png"));
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
    }

    private static File file(String name) throws IOException {
        // Creates or overwrites a small UTF-8 text file in the cache directory, used as the file
        // chooser's result.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("元旦价目表".getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Titles are read in display order, so comparing lists also checks the order.
        for (int i = 0; i < rows(list); i++) {
            titles.add(text(list, i, R.id.tv_title_notice_page_item));
        }
        return titles;
    }

    private JsonObject notice(int id) {
        // Matches on id alone; null when no notice has that id.
        for (JsonElement n : server.data().getAsJsonArray("notices")) {
            if (n.getAsJsonObject().get("id").getAsInt() == id) {
                return n.getAsJsonObject();
            }
        }
        return null;
    }
}
