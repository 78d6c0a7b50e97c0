/*
 * Parses the profile reply into a User with its photo list, saves it through UserStorage, redraws
 * MyFragment and marks profileLoaded. A failed response also marks profileLoaded, so
 * ProfileWaitThread stops waiting either way.
 */
package com.garravex.matongenglish.fragment;

import com.garravex.matongenglish.domain.Photo;
import com.garravex.matongenglish.domain.User;
import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.LoadCallback;
import com.garravex.matongenglish.util.UserStorage;

import java.util.List;

class ProfileCallback extends LoadCallback {
    final MyFragment fragment;

    ProfileCallback(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(Object data) {
        // Data given at start is handled exactly like a reply.
        onSuccess(data);
    }

    @Override
    public void onSuccess(Object data) {
        User user = JsonParser
                .parseNestedObject(
                        data.toString(),
                        "userinfo",
                        new UserTypeToken(this));
        List<Photo> photolist = JsonParser
                .parseDataArrayByKey(
                        data.toString(),
                        "photolist",
                        new PhotoListTypeToken(this));
        // When no userinfo object parses, nothing is saved and profileLoaded stays false, so
        // ProfileWaitThread keeps waiting unless a failed response arrives.
        if (user != null) {
            if (photolist != null) {
                // The photo list goes onto the parsed user, the one stored as the current user.
                user.setPhotolist(photolist);
            }
            UserStorage.save(user);
            fragment.showUserInfo();
            fragment.profileLoaded = true;
        }
    }

    @Override
    public void onResponse(com.a.a.c.c msg, String res) {
        fragment.profileLoaded = true;
    }
}
