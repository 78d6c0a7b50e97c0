/*
 * Shares the PK end result to the platform the user picks, using the image and link from the
 * activity's endData. It must only be used after PkEndDataCallback has filled endData.
 */
package com.garravex.matongenglish.activity;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.garravex.matongenglish.util.ShareHelper;

class ShareDispatcher implements ShareHelper.ShareCallback{
        final PkActivity activity;
        private final ShareHelper shareHelper;

        ShareDispatcher(PkActivity activity, ShareHelper shareHelper) {
            this.activity = activity;
            this.shareHelper = shareHelper;
        }

        @Override
        public void onPlatformSelected(String platform) {
            // platform must be non-null; a name that matches none of the branches shares nothing.
            if (platform.equals(SinaWeibo.NAME)) {
                // Weibo gets an empty first text argument, with all of its wording in the second.
                shareHelper.share(SinaWeibo.NAME, "", "#示例应用#的口语大PK超好玩，不管输赢都有豆豆拿！点击进入拿豆豆吧！", activity.endData.getShare_img(),
                        activity.endData.getShare_link());
            } else if (platform.equals(Wechat.NAME)) {
                // Wechat gets its two text arguments in the opposite order to QZone and Moments.
                shareHelper.share(Wechat.NAME, "点击进入拿豆豆", "口语大PK超好玩，不管输赢都有豆豆拿！", activity.endData.getShare_img(), activity.endData.getShare_link());
            } else if (platform.equals(QZone.NAME)) {
                shareHelper.share(QZone.NAME, "口语大PK超好玩，不管输赢都有豆豆拿！", "点击进入拿豆豆", activity.endData.getShare_img(), activity.endData.getShare_link());
            } else if (platform.equals(WechatMoments.NAME)) {
                shareHelper.share(WechatMoments.NAME, "口语大PK超好玩，不管输赢都有豆豆拿！", "点击进入拿豆豆", activity.endData.getShare_img(), activity.endData.getShare_link());
            }
        }
    }
