/*
 * Runnable that only writes a verbose log line under MainActivity's tag; it shows nothing and
 * changes no state.
 */
package com.garravex.matongenglish.activity;

import com.garravex.matongenglish.util.Logger;

class ConnectSuccessTask implements Runnable
{
    final MainActivity.ConnectionListener connection;

    ConnectSuccessTask(MainActivity.ConnectionListener listener)
    {
        connection = listener;
    }

    @Override
    public void run()
    {
        Logger.verbose(connection.mainActivity.TAG, "连接成功");
    }
}
