/*
 * Gives each screen that extends it three shared pieces. The first is a white status bar with dark
 * icons, set up when a subclass calls initImmersionBar after its layout. The second is one
 * progress dialog at a time. The third is a default request listener that ignores success and
 * toasts a failure's message.
 */
package com.brisavia.jxb.activity;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.brisavia.jxb.R;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.Toaster;

/**
 * The base of every screen: the status bar, a progress dialog, and the default answer to a
 * request (a failure is toasted).
 */
public class BaseActivity extends AppCompatActivity implements OnHttpListener<Object> {

    private ProgressDialog mPDialog;

    protected void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(R.color.white).init();
    }

    public void showDialog(String msg) {
        // Any dialog already showing is dismissed first, so repeated calls never stack dialogs.
        hideDialog();
        mPDialog = new ProgressDialog(this);
        mPDialog.setMessage(msg);
        mPDialog.setCanceledOnTouchOutside(false);
        mPDialog.show();
    }

    public void hideDialog() {
        if (mPDialog != null && mPDialog.isShowing()) {
            mPDialog.dismiss();
        }
        // Cleared even when not showing, so the next showDialog builds a fresh dialog.
        mPDialog = null;
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the screen goes away.
        hideDialog();
        super.onDestroy();
    }

    @Override
    public void onHttpSuccess(Object result) {
    }

    @Override
    public void onHttpFail(Throwable throwable) {
        Toaster.show(throwable.getMessage());
    }
}
