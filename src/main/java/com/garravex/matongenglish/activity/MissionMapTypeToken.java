/*
 * Gson type token for a Map with Long keys and Integer values, as MissionCountCallback reads them.
 */
package com.garravex.matongenglish.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MissionMapTypeToken extends TypeToken<Map<Long, Integer>>
{
    final MissionCountCallback outerCallback;

    MissionMapTypeToken(MissionCountCallback callback)
    {
        outerCallback = callback;
    }
}
