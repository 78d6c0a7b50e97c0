/*
 * Turns a share-platform choice from ShareHelper into a share of the finished action's image and
 * link. It uses the activity's own shareHelper and action fields, with the wording chosen per
 * platform.
 */
package com.garravex.matongenglish.activity;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.garravex.matongenglish.util.ShareHelper;

class ActionResultShareDispatcher implements ShareHelper.ShareCallback{
        final ActionResultActivity activity;

        ActionResultShareDispatcher(ActionResultActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPlatformSelected(String platform) {
            // platform is dereferenced first, so it must not be null; a name that matches none of
            // the four branches shares nothing.
            if (platform.equals(SinaWeibo.NAME)) {
                // Weibo gets an empty second argument and carries all of its text in the third,
                // while the other three platforms fill both arguments.
                activity.shareHelper.share(SinaWeibo.NAME, "", "今天在#示例应用#练了下口语，发现我的口语水平还是不错的嘛~轻松就过关了，快来和我PK下吧~[挤眼]", activity.action.getShare_img(), activity.action.getShare_link());
            } else if (platform.equals(Wechat.NAME)) {
                activity.shareHelper.share(Wechat.NAME, "我在示例应用闯关成功啦！快来和我PK一下~", "闯关成功", activity.action.getShare_img(), activity.action.getShare_link());
            } else if (platform.equals(QZone.NAME)) {
                activity.shareHelper.share(QZone.NAME, "我在示例应用闯关成功啦！快来和我PK一下~", "闯关成功", activity.action.getShare_img(), activity.action.getShare_link());
            } else if (platform.equals(WechatMoments.NAME)) {
                activity.shareHelper.share(WechatMoments.NAME, "我在示例应用闯关成功啦！快来和我PK一下~", "闯关成功", activity.action.getShare_img(), activity.action.getShare_link());
            }
        }
    }
