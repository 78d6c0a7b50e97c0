/*
 * Receives the result of clearing the push alias when LogoutClickListener logs out after a
 * conflict; all result codes are ignored.
 */
package com.garravex.matongenglish.activity;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class LogoutAliasCallback implements TagAliasCallback
{
    final LogoutClickListener outerListener;

    LogoutAliasCallback(LogoutClickListener listener)
    {
        outerListener = listener;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags)
    {
    }
}
