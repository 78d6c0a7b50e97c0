/*
 * Gson type token for one Photo, used to parse the photo added by a type 2 upload.
 */
package com.garravex.matongenglish.activity.me;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.domain.Photo;

class PhotoTypeToken extends TypeToken<Photo> {
    final PhotoUploadCallback owner;

    PhotoTypeToken(PhotoUploadCallback owner) {
        this.owner = owner;
    }
}
