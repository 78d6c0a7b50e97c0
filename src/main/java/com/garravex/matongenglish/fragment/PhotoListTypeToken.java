/*
 * Gives JsonParser the full List<Photo> type so the photolist array parses into Photo objects.
 */
package com.garravex.matongenglish.fragment;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.domain.Photo;

import java.util.List;

class PhotoListTypeToken extends TypeToken<List<Photo>> {
    final ProfileCallback callback;
    PhotoListTypeToken(ProfileCallback callback) {
        this.callback = callback;
    }
}
