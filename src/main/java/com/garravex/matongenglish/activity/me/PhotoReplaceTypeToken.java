/*
 * Gson type token for one Photo, used when a type 4 upload replaces the first photo.
 */
package com.garravex.matongenglish.activity.me;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.domain.Photo;

class PhotoReplaceTypeToken extends TypeToken<Photo> {
    final PhotoUploadCallback owner;

    PhotoReplaceTypeToken(PhotoUploadCallback owner) {
        this.owner = owner;
    }
}
