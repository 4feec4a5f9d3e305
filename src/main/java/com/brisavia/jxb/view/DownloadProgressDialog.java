/*
 * Shows download progress: onCreate inflates the bar and the label, setData pushes a percentage
 * into both, and cancelDialog closes the dialog only while it is showing. Calls to setData before
 * the first show are ignored, since the views exist only after onCreate.
 */
package com.brisavia.jxb.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brisavia.jxb.R;

/**
 * Shows how far the new version's download has got, in percent.
 */
public class DownloadProgressDialog extends AlertDialog {

    private ProgressBar pbProgress;
    private TextView tvProgress;

    public DownloadProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.dialog_app_download_progress, null);
        pbProgress = view.findViewById(R.id.pb_app_download_progress);
        tvProgress = view.findViewById(R.id.tv_app_download_progress);
        setContentView(view);
    }

    /**
     * The value is shown as given: 42 sets the bar to 42 and the label to "42%", and the bar's
     * maximum comes from the layout.
     */
    public void setData(int progress) {
        if (pbProgress == null) {
            return;
        }
        pbProgress.setProgress(progress);
        tvProgress.setText(progress + "%");
    }

    /**
     * The isShowing check makes a call on a dialog that is already closed do nothing.
     */
    public void cancelDialog() {
        if (isShowing()) {
            cancel();
        }
    }
}
