// Stand-in for JPush's TagAliasCallback: the answer to an alias/tags call.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int code, String alias, Set<String> tags);
}
