/*
 * Delayed retry that PushAliasCallback posts after an alias timeout; running it calls the
 * activity's setupPush again.
 */
package com.garravex.matongenglish.activity;

class AliasRetryTask implements Runnable
{
    final PushAliasCallback outerCallback;

    AliasRetryTask(PushAliasCallback callback)
    {
        outerCallback = callback;
    }

    @Override
    public void run()
    {
        outerCallback.activity.setupPush();
    }
}
