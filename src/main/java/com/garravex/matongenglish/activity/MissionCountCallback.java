/*
 * Parses the mission map from a successful response and passes it, with a computed current
 * position, to the mission adapter; failures are ignored.
 */
package com.garravex.matongenglish.activity;

import android.util.Log;

import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.LoadCallback;

import java.util.Map;

class MissionCountCallback extends LoadCallback
{
    final MissionActivity activity;

    MissionCountCallback(MissionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result)
    {
        Map<Long, Integer> map = JsonParser.parseDataObject(result.toString(), new MissionMapTypeToken(this));
        if (map != null)
        {
            // currentSort ends one past the number of entries whose value is 1; for {11:1, 12:1,
            // 13:0} it ends at 3.
            int currentSort = 1;
            for (Map.Entry<Long, Integer> entry : map.entrySet())
            {
                if (entry.getValue() == 1)
                    currentSort++;
            }

            activity.missionAdapter.updateStates(map, currentSort);
            Log.d(activity.TAG, map.toString());
        }
    }

    @Override
    public void onResponse(com.a.a.c.c error, String msg)
    {
    }
}
