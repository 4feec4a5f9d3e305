package com.brisavia.jxb;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brisavia.jxb.activity.MainActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.github.gzuliyujiang.dialog.ModalDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** What the tests of the sales-management tab (dealers, stores, the map) do as a user: tap, type, pick. */
abstract class SalesTest extends ServerTest {

    /** The staff account's 销售管理 tab, its lists loaded; without a location the first-use question is declined. */
    static MainActivity salesTab() {
        MainActivity main = mainScreen("13800000001", "123456");
        ((RadioButton) main.findViewById(R.id.rb_sales_management)).setChecked(true);
        if (RuntimeEnvironment.getApplication().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
        waitFor(() -> main.findViewById(R.id.rv_dealer) != null && rows(main, R.id.rv_dealer).size() > 0);
        return main;
    }

    /** The device's location, and leave to use it. */
    static void locatedAt(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
    }

    /**
     * The device's camera app, for a picture that PictureSelector asks of it: once the screen asks
     * (open taps what asks), a picture is written where the request says and handed back.
     */
    static void takePhoto(Activity screen, Runnable open) {
        cameraApp();
        open.run();
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (asked[0] = shadowOf(screen).getNextStartedActivityForResult()) != null
                && MediaStore.ACTION_IMAGE_CAPTURE.equals(asked[0].intent.getAction()));
        // PictureSelector's own file provider names the file by its path under camera_photos
        Uri out = asked[0].intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream stream = new FileOutputStream(out.getPath().substring("/camera_photos".length()))) {
            Bitmap shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            shot.eraseColor(Color.rgb(200, 120, 60));
            shot.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(screen).receiveResult(asked[0].intent, Activity.RESULT_OK, new Intent());
    }

    /** Switches the tab to its stores, their list loaded. */
    static void storeTab(MainActivity main) {
        ((TabLayout) main.findViewById(R.id.tab_sales_management)).getTabAt(1).select();
        waitFor(() -> main.findViewById(R.id.rv_store) != null && rows(main, R.id.rv_store).size() > 0);
    }

    /** The rows of a list on the screen. */
    @SuppressWarnings("unchecked")
    static <T> List<T> rows(Activity screen, int list) {
        return rows(screen.getWindow().getDecorView(), list);
    }

    /** The rows of a list in a screen or dialog. */
    @SuppressWarnings("unchecked")
    static <T> List<T> rows(View root, int list) {
        RecyclerView view = root.findViewById(list);
        return view == null || view.getAdapter() == null ? List.of() : ((BaseQuickAdapter<T, ?>) view.getAdapter()).getData();
    }

    /** Taps a row of a list (or a view of the row): the screen it starts, if any. */
    static Intent tap(Activity screen, int list, int position, int child) {
        tap(screen.getWindow().getDecorView(), list, position, child);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Taps a row of a list in a screen or dialog (or a view of the row). */
    static void tap(View root, int list, int position, int child) {
        RecyclerView view = root.findViewById(list);
        view.scrollToPosition(position);
        waitFor(() -> view.findViewHolderForAdapterPosition(position) != null);
        View row = view.findViewHolderForAdapterPosition(position).itemView;
        click(child == 0 ? row : row.findViewById(child));
    }

    /** Types into a search box and presses the keyboard's search key. */
    static void search(Activity screen, int box, String words) {
        EditText edit = screen.findViewById(box);
        edit.setText(words);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Taps a view of a screen or dialog after the click guard's pause. */
    static void click(View view) {
        later();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a field until its picker opens (its choices come from the server). */
    static void openPicker(View field) {
        waitFor(() -> {
            ShadowDialog.reset();
            click(field);
            return ShadowDialog.getLatestDialog() instanceof ModalDialog;
        });
    }

    /** Taps a field until the dialog it opens lists something in the list: that dialog. */
    static Dialog openList(View field, int list) {
        waitFor(() -> {
            ShadowDialog.reset();
            click(field);
            Dialog opened = ShadowDialog.getLatestDialog();
            if (opened != null && rows(opened.getWindow().getDecorView(), list).size() > 0) {
                return true;
            }
            if (opened != null) {
                opened.dismiss();
            }
            return false;
        });
        return ShadowDialog.getLatestDialog();
    }

    /** In the picker on top, turns each wheel to the row given and taps 确定. */
    static void pick(int... rows) {
        ModalDialog picker = (ModalDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels);
        for (int i = 0; i < rows.length; i++) {
            wheels.get(i).setValue(rows[i]);
        }
        click(picker.getOkView());
    }

    private static void collect(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    /** The latest dialog, once shown. */
    static Dialog dialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Opens a filter until one of its fields, whose choices the list loaded from the server, opens them: the filter. */
    static Dialog filterOpening(View button, int field) {
        Dialog[] filter = new Dialog[1];
        waitFor(() -> {
            click(button);
            filter[0] = dialog();
            click(filter[0].findViewById(field));
            if (ShadowDialog.getLatestDialog() != filter[0]) {
                return true;
            }
            filter[0].dismiss();
            return false;
        });
        return filter[0];
    }

    /** The server's record of a list whose id field holds the id. */
    JsonObject record(String list, String idField, String id) {
        for (JsonElement element : server.data().getAsJsonArray(list)) {
            if (element.getAsJsonObject().get(idField).getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}
