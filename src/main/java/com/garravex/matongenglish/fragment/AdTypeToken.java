/*
 * Gson TypeToken subclass whose generic parameter tells the JSON parser to build an Ad.
 */
package com.garravex.matongenglish.fragment;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.domain.Ad;

class AdTypeToken extends TypeToken<Ad> {
    final AdLoadCallback callback;

    AdTypeToken(AdLoadCallback callback) {
        this.callback = callback;
    }
}
