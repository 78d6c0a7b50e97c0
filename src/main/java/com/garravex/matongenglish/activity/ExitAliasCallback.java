/*
 * Receives the result of clearing the push alias when ExitClickListener logs out; every result
 * code is ignored.
 */
package com.garravex.matongenglish.activity;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class ExitAliasCallback implements TagAliasCallback
{
    final ExitClickListener outerListener;

    ExitAliasCallback(ExitClickListener listener)
    {
        outerListener = listener;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags)
    {
    }
}
