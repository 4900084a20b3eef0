// Stand-in for JPush's TagAliasCallback (the JPush push SDK is not served): the result of setAlias.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
