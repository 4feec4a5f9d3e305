/*
 * Starts the app the way a launcher does: it asks the package manager for the package's launch
 * intent, loads the activity class that intent names, and builds it with Robolectric. The decor
 * view is drawn into a bitmap, with the latest dialog, if still showing, drawn centred over a dark
 * translucent layer, and the result is saved as a PNG. Then every shown text, or the hint of an
 * empty field, in both view trees is printed.
 */
package com.brisavia.jxb;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The start (README): the server stand-in, then the app as its host starts it: the Application
 * and the launcher's activity. Writes the screen to target/start.png and prints its texts.
 * Run with: mvn -B test -Dtest=Start
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends ServerTest {

    @Test
    public void start() throws IOException, ClassNotFoundException {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The activity class is read from the launch intent at run time rather than named in the
        // code.
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, launcher).setup().get();
        waitFor(() -> true);
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the laid-out decor view's size; the NATIVE graphics mode lets
        // Robolectric render real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (top != null) {
            // 0x99000000 is black at alpha 0x99, about 60 percent, dimming the screen behind the
            // dialog.
            canvas.drawColor(0x99000000);
            // Centres the dialog on the screen: a 1080-wide screen and an 800-wide dialog shift it
            // right by 140.
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        // The path is relative to the working directory, target/ under a Maven run.
        File png = new File("target/start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + screen.getClass().getSimpleName() + ", picture: " + png.getAbsolutePath());
        print(root);
        if (top != null) {
            System.out.println("dialog on top:");
            print(top);
        }
    }

    /**
     * Walks the tree depth first, printing each shown TextView's text, or its hint in brackets
     * when the text is empty; views that are not shown print nothing, but their children are still
     * visited.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) {
                System.out.println("  " + text);
            } else if (hint != null && hint.length() > 0) {
                System.out.println("  [" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
