/*
 * Turns a chat connection error code into a dialog on the main activity: -1023 shows the removed
 * dialog, -1014 shows the conflict dialog, and any other code does nothing.
 */
package com.garravex.matongenglish.activity;

class ConnectErrorTask implements Runnable
{
    final MainActivity.ConnectionListener connection;
    private final int code;

    ConnectErrorTask(MainActivity.ConnectionListener listener, int code)
    {
        connection = listener;
        this.code = code;
    }

    @Override
    public void run()
    {
        if (code == -1023)
            connection.mainActivity.showRemovedDialog();
        else
        if (code == -1014)
            connection.mainActivity.showConflictDialog();
    }
}
