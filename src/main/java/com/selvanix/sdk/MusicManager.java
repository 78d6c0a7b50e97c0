/*
 * Wraps MusicLibraryManager and can set the app key and secret first. The constructor writes the
 * credentials into the static ApiConfig fields, then creates the library manager. Every other
 * method only delegates to that manager.
 */
package com.selvanix.sdk;

import android.content.Context;

import com.selvanix.music.api.ApiConfig;
import com.selvanix.music.api.MusicLibraryManager;
import com.selvanix.music.api.callback.RequestCallback;

import java.io.InputStream;
import java.util.Map;

/**
 * 音乐管理器
 */
public class MusicManager {
    MusicLibraryManager musicLibraryManager;

    public MusicManager(Context context,String appKey,String appSecret) {
        // Both values must be non-null to be applied; if either is null, the existing static
        // values in ApiConfig stay. Because the fields are static, the values also affect every
        // later MusicManager.
        if (appKey!=null&&appSecret!=null){
            ApiConfig.APP_KEY=appKey;
            ApiConfig.APP_SECRET=appSecret;
        }
        musicLibraryManager= new MusicLibraryManager(context);
    }

    protected void queryMusic(String requestMethod, Map<String,Object> requestParams, RequestCallback callback){
        musicLibraryManager.queryMusic(requestMethod,requestParams,callback);
    }

    protected InputStream getResponseStream(String requestMethod, Map<String,Object> params){
        return musicLibraryManager.getResponseStream(requestMethod,params);
    }

    public void setAppVersionName(String appVersionName){
        musicLibraryManager.setAppVersionName(appVersionName);
    }

    public void setAppVersion(int appVersion){
        musicLibraryManager.setAppVersion(appVersion);
    }

    public void setDeviceId(String deviceId){
        musicLibraryManager.setDeviceId(deviceId);
    }
}
