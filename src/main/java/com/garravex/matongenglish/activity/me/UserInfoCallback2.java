package com.garravex.matongenglish.activity.me;

import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.LoadCallback;
import com.garravex.matongenglish.util.UserStorage;

import java.util.List;

/**
 * Reloads the user profile for the coin screen and shows the balance. A failed response reports a
 * network error.
 */
class UserInfoCallback2 extends LoadCallback
{
  final MyCoinActivity activity;

  UserInfoCallback2(MyCoinActivity paramMyCoinActivity)
  {
    this.activity = paramMyCoinActivity;
  }

  @Override
  public void onResponse(com.a.a.c.c error, String paramString)
  {
    this.activity.netError();
  }

  @Override
  public void onSuccess(Object paramObject)
  {
    this.activity.user = JsonParser.parseNestedObject(paramObject.toString(), "userinfo", new UserTypeToken2(this));
    // A missing userinfo object leaves the screen unchanged. Otherwise the photo and course lists
    // are attached before saving.
    if (this.activity.user != null)
    {
      List localList1 = JsonParser.parseDataArrayByKey(paramObject.toString(), "photolist", new PhotoListTypeToken2(this));
      List localList2 = JsonParser.parseDataArrayByKey(paramObject.toString(), "course", new CourseListTypeToken2(this));
      this.activity.user.setPhotolist(localList1);
      this.activity.user.setCourselist(localList2);
      UserStorage.save(this.activity.user);
      // coin type 1 shows coins, any other shows tcoins
      this.activity.balanceView.setText(String.valueOf(this.activity.coinType == 1
          ? MTApplication.currentUser.getCoins().intValue()
          : MTApplication.currentUser.getTcoins()));
    }
  }
}
