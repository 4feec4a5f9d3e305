// Stand-in for JPush (cn.jpush.android.api), a push service not served here: the device's alias and tags are
// kept on the device (SharedPreferences "jpush"); the callback is answered with 0 on the main thread.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public final class JPushInterface {

    private JPushInterface() {
    }

    /** A null alias or null tags leave the kept ones as they are. */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (alias != null) {
            editor.putString("alias", alias);
        }
        if (tags != null) {
            editor.putStringSet("tags", new HashSet<>(tags));
        }
        editor.apply();
        String keptAlias = prefs.getString("alias", null);
        Set<String> keptTags = prefs.getStringSet("tags", null);
        new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, keptAlias, keptTags));
    }
}
