/*
 * Logs the user into the chat SDK. If the SDK throws because it is not ready, this code
 * initialises it again through the application's helper and retries the login once. Results reach
 * a LoginCallback: HuanxinLoginListener and LoginErrorRunnable report the SDK's outcome, and this
 * class reports its own failures to start the SDK. The class also holds a contact sync, which
 * builds the contact list in memory and in the database, and a helper that gives each contact a
 * one-letter index header.
 */
package com.garravex.matongenglish.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.ChatUser;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.easemob.util.HanziToPinyin;
import com.umeng.analytics.MobclickAgent;
import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录环信
 */
public class HuanxinLoginHandler {

    private static final String TAG = "LoginHuanxinHandler";

    /**
     * Receives the outcome of login(). Progress values are passed through from the SDK callback,
     * and error codes are either the SDK's codes or -1 when the SDK could not be started.
     */
    public interface LoginCallback {

        void onSuccess();

        void onProgress(int code, String msg);

        void onError(int code, String msg);

    }

    /**
     * Starts the chat SDK login. The outcome arrives through HuanxinLoginListener, which opens
     * MainActivity and finishes the activity on success, or here in onError when the SDK cannot be
     * started again.
     */
    public static void login(Activity activity, final String username,
                             final String password, boolean isRegisterIn,
                             LoginCallback callback) {

        try {
            // The listener keeps the credentials and the activity so that it can store them and
            // leave this screen once the SDK reports success.
            EMChatManager.getInstance().login(username, password,
                    new HuanxinLoginListener(username, password, activity,
                            isRegisterIn, callback));
        } catch (RuntimeException e) {
            // SDK未初始化时重新初始化，并只重试一次登录
            boolean inited = MTApplication.getInstance().hxHelper.onInit(MTApplication.getInstance());
            // onInit gets the application as its context; a false result means the SDK could not
            // be started, so no retry is made.
            if (inited) {
                // The flag is set while this login's one retry runs, so a retry that fails the same
                // way ends in onError, and a later login retries again.
                if (!reinitialized) {
                    reinitialized = true;
                    login(activity, username, password, isRegisterIn, callback);
                    reinitialized = false;
                } else {
                    callback.onError(-1, "环信再次初始化失败");
                }
            } else {
                // The failure goes to analytics, the log and the callback.
                MobclickAgent.reportError(activity,
                        TAG + "+环信再次初始化失败");
                Logger.verbose(TAG, "环信再次初始化失败");
                callback.onError(-1, "环信再次初始化失败");
            }
        }

    }

    /**
     * Static, so every call to login() shares it; it is true only while a retry started by login()
     * is running.
     */
    private static boolean reinitialized = false;

    /**
     * Builds one ChatUser with an index header for each contact name, then adds the fixed
     * 'item_new_friends' and 'item_groups' entries with localized nicknames. The map is stored in
     * the application and the database, and then the blacklist is saved and groups are fetched. An
     * EaseMobException from any of these SDK calls ends the sequence there and goes to the caller.
     */
    private void syncContacts(Context context) throws EaseMobException {

        List<String> usernames = EMContactManager.getInstance()
                .getContactUserNames();

        System.out.println("----------------" + usernames.toString());

        EMLog.d("roster", "contacts size: " + usernames.size());
        Map<String, ChatUser> userlist = new HashMap<String, ChatUser>();
        for (String username : usernames) {
            ChatUser user = new ChatUser();
            user.setUsername(username);
            // Called before any nick is set on this user.
            assignHeader(username, user);
            userlist.put(username, user);
        }
        // 添加user"申请与通知"
        ChatUser newFriends = new ChatUser();
        newFriends.setUsername("item_new_friends");
        String strChat = context
                .getResources()
                .getString(R.string.Application_and_notify);
        newFriends.setNick(strChat);

        userlist.put("item_new_friends", newFriends);
        // 添加"群聊"
        ChatUser groupUser = new ChatUser();
        String strGroup = context.getResources().getString(R.string.group_chat);
        groupUser.setUsername("item_groups");
        groupUser.setNick(strGroup);
        groupUser.setHeader("");
        userlist.put("item_groups", groupUser);

        // 存入内存
        MTApplication.getInstance().setContactList(userlist);
        // 存入db
        UserDao dao = new UserDao(context);
        // The database receives the same entries as the in-memory map, including both fixed items.
        List<ChatUser> users = new ArrayList<ChatUser>(userlist.values());
        dao.saveContactList(users);

        // 获取黑名单列表
        List<String> blackList = EMContactManager.getInstance()
                .getBlackListUsernamesFromServer();
        // 保存黑名单
        EMContactManager.getInstance().saveBlackList(blackList);

        // 获取群聊列表
        EMGroupManager.getInstance().getGroupsFromServer();
    }

    /**
     * 设置header属性：取昵称（或用户名）首字的拼音首字母，数字或非字母时为#
     */
    protected void assignHeader(String username, ChatUser user) {
        String headerName = null;
        if (!TextUtils.isEmpty(user.getNick())) {
            headerName = user.getNick();
        } else {
            headerName = user.getUsername();
        }
        // The new-friends entry always gets an empty header; the test uses the username argument,
        // not the nick.
        if (username.equals("item_new_friends")) {
            user.setHeader("");
        } else if (Character.isDigit(headerName.charAt(0))) {
            user.setHeader("#");
        } else {
            // Converts the first character to pinyin tokens and keeps the first letter of the
            // first token's target in upper case, so a pinyin of 'zhang' gives 'Z'.
            user.setHeader(HanziToPinyin.getInstance()
                    .get(headerName.substring(0, 1)).get(0).target
                    .substring(0, 1).toUpperCase());
            // Any result outside a to z after conversion falls back to '#'.
            char header = user.getHeader().toLowerCase().charAt(0);
            if (header < 'a' || header > 'z') {
                user.setHeader("#");
            }
        }
    }


}
