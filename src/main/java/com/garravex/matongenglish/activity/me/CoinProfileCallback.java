/*
 * Handles the profile load for the coin screen. On failure it reports a network error to the
 * activity. On success it parses the user from the "userinfo" object, attaches the "photolist" and
 * "course" arrays, saves the user and shows the balance. The three type tokens give the JSON
 * parser the target types.
 */
package com.garravex.matongenglish.activity.me;

import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.LoadCallback;
import com.garravex.matongenglish.util.UserStorage;

import java.util.List;

class CoinProfileCallback extends LoadCallback
{
  final MyCoinActivity activity;

  CoinProfileCallback(MyCoinActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onResponse(com.a.a.c.c error, String msg)
  {
    this.activity.netError();
  }

  @Override
  public void onSuccess(Object result)
  {
    this.activity.user = JsonParser.parseNestedObject(result.toString(), "userinfo", new CoinUserTypeToken(this));
    // If parsing yields null, the lists, the save and the balance update are all skipped, and the
    // activity's user stays null.
    if (this.activity.user != null)
    {
      List photos = JsonParser.parseDataArrayByKey(result.toString(), "photolist", new CoinPhotoListTypeToken(this));
      List courses = JsonParser.parseDataArrayByKey(result.toString(), "course", new CoinCourseListTypeToken(this));
      this.activity.user.setPhotolist(photos);
      this.activity.user.setCourselist(courses);
      // The saved user is the one just parsed, but the balance below is read from
      // MTApplication.currentUser.
      UserStorage.save(this.activity.user);
      // coin type 1 shows coins, any other shows tcoins
      this.activity.balanceView.setText(String.valueOf(this.activity.coinType == 1
          ? MTApplication.currentUser.getCoins().intValue()
          : MTApplication.currentUser.getTcoins()));
    }
  }
}
