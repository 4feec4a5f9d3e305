// Stand-in for Toaster (com.hjq.toast), which no registry serves: Android toasts, shown from any thread.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class Toaster {

    private static Application sApplication;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Toaster() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static void show(Object text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(Object text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(Object text, int duration) {
        // Before init, this stub quietly drops the message, unlike Toaster, which throws an
        // IllegalStateException when it is shown uninitialized.
        if (sApplication == null || text == null) {
            return;
        }
        CharSequence message = text instanceof CharSequence ? (CharSequence) text : String.valueOf(text);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(sApplication, message, duration).show();
        } else {
            MAIN.post(() -> Toast.makeText(sApplication, message, duration).show());
        }
    }
}
