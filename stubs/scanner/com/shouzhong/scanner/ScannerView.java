// Stand-in for Scanner (com.shouzhong.scanner), which no registry serves: the camera preview that
// recognises cards. A camera is a device: this view shows a plain frame where the preview would be
// and recognises nothing, so its callback is never called here.
package com.shouzhong.scanner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class ScannerView extends TextView {

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.DKGRAY);
        setTextColor(Color.WHITE);
    }

    public void setEnableBankCard(boolean enable) {
        if (enable) {
            setText("bank card");
        }
    }

    public void setEnableIdCard(boolean enable) {
        if (enable) {
            setText("ID card");
        }
    }

    /** Kept by the real view for its results; this one has none to give. */
    public void setCallback(Callback callback) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void restartPreviewAfterDelay(long delayMillis) {
    }
}
