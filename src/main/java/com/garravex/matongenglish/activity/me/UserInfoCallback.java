/*
 * Builds the shown user from the profile response: parses userinfo, photolist, chat_account and
 * course, copies chat credentials onto the user, puts the avatar before the photos, then draws
 * profile and photos. The logged-in user is also saved locally; a missing userinfo draws nothing,
 * and onResponse shows the network error state.
 */
package com.garravex.matongenglish.activity.me;

import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.domain.ChatAccount;
import com.garravex.matongenglish.domain.Course;
import com.garravex.matongenglish.domain.Photo;
import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.LoadCallback;
import com.garravex.matongenglish.util.UserStorage;

import java.util.ArrayList;
import java.util.List;

class UserInfoCallback extends LoadCallback {
    final MyDetailActivity activity;

    UserInfoCallback(MyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        activity.user = JsonParser.parseNestedObject(result.toString(), "userinfo", new UserTypeToken(this));
        if (activity.user != null) {
            List<Photo> photos = JsonParser.parseDataArrayByKey(result.toString(), "photolist", new PhotoListTypeToken(this));
            ChatAccount chatAccount = JsonParser.parseNestedObject(result.toString(), "chat_account", new ChatAccountTypeToken(this));
            List<Course> list = JsonParser.parseDataArrayByKey(result.toString(), "course", new CourseListTypeToken(this));
            // A user without a chat account has no chat_account object.
            if (chatAccount != null) {
                activity.user.setChat_name(chatAccount.getChat_name());
                activity.user.setChat_pwd(chatAccount.getChat_pwd());
            }
            // An absent photolist becomes an empty list so the avatar can still be inserted.
            if (photos == null) {
                photos = new ArrayList<>();
            }
            // The avatar is inserted at index 0 with id 0, so three photos become four with the
            // avatar first.
            photos.add(0, new Photo(0, activity.user.getAvatar()));
            activity.user.setPhotolist(photos);
            // An empty or missing course array keeps whatever course list the parsed user already
            // had.
            if (null != list && list.size() > 0) {
                activity.user.setCourselist(list);
            }
            activity.showProfile();
            activity.showPhotos();
            if (MTApplication.currentUser.getUid()==activity.user.getUid()){
                UserStorage.save(activity.user);
            }
        }
    }

    @Override
    public void onResponse(com.a.a.c.c response, String msg) {
        activity.netError();
    }
}
