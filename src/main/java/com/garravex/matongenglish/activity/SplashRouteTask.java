/*
 * Decides where the splash screen goes next by comparing the stored version preference with the
 * installed versionCode. An older or missing stored value opens GuideActivity; otherwise
 * navigateNext runs. The splash activity finishes in either case.
 */
package com.garravex.matongenglish.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class SplashRouteTask implements Runnable {
    final SplashActivity activity;

    SplashRouteTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity.activity);// 获取SharedPreference
        // This is -1 when never stored, so a first launch always shows the guide, even if the
        // versionCode lookup fails and leaves appVersion at 0.
        int currentVersion = sp.getInt("version", -1);// 当前版本
        int appVersion = 0;// 应用的版本号
        try {
            appVersion = activity.activity.getPackageManager().getPackageInfo(activity.activity.getPackageName(), 0).versionCode;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // With a stored 5 and an installed 6 the guide is shown; with 6 and 6 it is skipped. This
        // task does not write version back.
        if (currentVersion < appVersion) {
            activity.startActivity(new Intent(activity.activity, GuideActivity.class));
        } else {
            activity.navigateNext();// 跳转到下一个视图
        }
        activity.finish();// 结束
    }

}
