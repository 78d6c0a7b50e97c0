/*
 * Shares one invitation's image and link to the platform the user picks, with fixed promotional
 * text for each platform.
 */
package com.garravex.matongenglish.adapter;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.garravex.matongenglish.domain.Invite;
import com.garravex.matongenglish.util.ShareHelper;

class ShareListener implements ShareHelper.ShareCallback {

    final InviteClickListener clickListener;
    private final Invite invite;

    ShareListener(InviteClickListener clickListener, Invite invite) {
        this.clickListener = clickListener;
        this.invite = invite;
    }

    @Override
    public void onPlatformSelected(String platform) {
        // Each branch compares against a platform's NAME constant and passes its own platform
        // string to share. Weibo gets an empty second argument and the whole message in the third,
        // while the other three get a short headline and a short line. A platform that matches no
        // branch shares nothing.
        if (platform.equals(SinaWeibo.NAME)) {
            clickListener.adapter.shareHelper.share("SinaWeibo", "",
                    "今天在#马桶英语#练了下口语，好玩啊！给你一个邀请码！来马桶英语和我一起玩，就能拿豆豆！豆豆能兑换礼物！",
                    invite.getShare_img(), invite.getShare_link());
        } else if (platform.equals(Wechat.NAME)) {
            clickListener.adapter.shareHelper.share("Wechat", "来马桶英语玩，就能拿豆豆！豆豆能兑换礼物！",
                    "给你一个邀请码！", invite.getShare_img(), invite.getShare_link());
        } else if (platform.equals(QZone.NAME)) {
            clickListener.adapter.shareHelper.share(QZone.NAME,
                    "来马桶英语玩，就能拿豆豆！豆豆能兑换礼物！", "给你一个邀请码！",
                    invite.getShare_img(), invite.getShare_link());
        } else if (platform.equals(WechatMoments.NAME)) {
            clickListener.adapter.shareHelper.share("WechatMoments",
                    "来马桶英语玩，就能拿豆豆！豆豆能兑换礼物！", "给你一个邀请码！",
                    invite.getShare_img(), invite.getShare_link());
        }
    }
}
