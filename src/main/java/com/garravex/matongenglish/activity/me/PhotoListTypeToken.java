/*
 * Gson type token for a list of Photo, used to parse the "photolist" array of the user-info
 * response.
 */
package com.garravex.matongenglish.activity.me;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.domain.Photo;

import java.util.List;

class PhotoListTypeToken extends TypeToken<List<Photo>> {
    final UserInfoCallback owner;

    PhotoListTypeToken(UserInfoCallback owner) {
        this.owner = owner;
    }
}
