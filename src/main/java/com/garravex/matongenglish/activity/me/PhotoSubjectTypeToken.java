/*
 * Gson type token for one Photo, used to parse the response of a type 8 cover upload.
 */
package com.garravex.matongenglish.activity.me;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.domain.Photo;

class PhotoSubjectTypeToken extends TypeToken<Photo> {
    final PhotoUploadCallback owner;

    PhotoSubjectTypeToken(PhotoUploadCallback owner) {
        this.owner = owner;
    }
}
