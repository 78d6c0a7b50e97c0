/*
 * Alias callback for the main activity that ignores every result; it keeps a reference to the
 * activity without using it.
 */
package com.garravex.matongenglish.activity;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class TagAliasNoopCallback implements TagAliasCallback
{
    final MainActivity activity;

    TagAliasNoopCallback(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags)
    {
    }
}
