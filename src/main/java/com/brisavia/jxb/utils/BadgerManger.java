package com.brisavia.jxb.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * The unread count on the launcher icon, for launchers that take one (the badge broadcast, and
 * Huawei's launcher provider). Launchers that take neither ignore it.
 */
public class BadgerManger {

    public static void addBadgerNum(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null || launch.getComponent() == null) {
            return;
        }
        ComponentName launcher = launch.getComponent();
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", launcher.getPackageName());
        intent.putExtra("badge_count_class_name", launcher.getClassName());
        context.sendBroadcast(intent);
        try {
            Bundle extras = new Bundle();
            extras.putString("package", launcher.getPackageName());
            extras.putString("class", launcher.getClassName());
            extras.putInt("badgenumber", count);
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, extras);
        } catch (Exception ignored) {
            // not a Huawei launcher
        }
    }

    public static void badgerRemoveAll(Context context) {
        addBadgerNum(context, 0);
    }
}
