// Stand-in for JPush (cn.jpush.android.api), a push service not served here: told how setting the alias and tags went.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
