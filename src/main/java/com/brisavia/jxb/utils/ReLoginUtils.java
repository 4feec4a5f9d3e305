/*
 * Tells the user their session has expired and sends them back to the login screen. A one-button
 * dialog shows the given message, and confirming it opens LoginActivity and then closes the
 * activities that ActivityUtils is tracking.
 */
package com.brisavia.jxb.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.brisavia.jxb.activity.LoginActivity;

/**
 * 重新登录
 */
public class ReLoginUtils {
    public static void needReLogin(Context context,String msg) {
        // A null or empty msg falls back to the fixed expiry text.
        if(TextUtils.isEmpty(msg)){
            msg = "登录过期,请重新登录";
        }
        new AlertDialog.Builder(context).setTitle("提示").setMessage(msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                ActivityUtils.finishAllActivities();
            }
        }).create().show();
    }
}
