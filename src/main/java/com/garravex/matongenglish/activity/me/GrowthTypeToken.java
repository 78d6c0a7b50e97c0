/*
 * Gson type token for a single Growth object, parsed from the growth response data.
 */
package com.garravex.matongenglish.activity.me;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.domain.Growth;

class GrowthTypeToken extends TypeToken<Growth> {
    final GrowthLoadCallback loadCallback;

    GrowthTypeToken(GrowthLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }
}
