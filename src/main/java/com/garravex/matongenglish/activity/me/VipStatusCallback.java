/*
 * Applies the server's VIP status to the current user. The "is_vip" flag chooses between the
 * success and failure views and sets the user type to 1 or 0. The "vip_exp" value becomes the
 * expiry, and the user is then saved. Failed requests are ignored.
 */
package com.garravex.matongenglish.activity.me;

import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.LoadCallback;
import com.garravex.matongenglish.util.UserStorage;

class VipStatusCallback extends LoadCallback
{
    final BuyVipActivity activity;
    /**
     * Passed on to showPurchaseSuccess; it has no effect on the failure branch.
     */
    private final boolean autoFinish;

    VipStatusCallback(BuyVipActivity paramBuyVipActivity, boolean paramBoolean)
    {
        this.activity = paramBuyVipActivity;
        this.autoFinish = paramBoolean;
    }

    @Override
    public void onResponse(com.a.a.c.c error, String paramString)
    {
    }

    @Override
    public void onSuccess(Object paramObject)
    {
        boolean isVip = JsonParser.getDataBoolean(paramObject.toString(), "is_vip");
        // The expiry is read and stored whether or not the user is VIP.
        long l = JsonParser.getDataLong(paramObject.toString(), "vip_exp");
        if (isVip)
        {
            MTApplication.currentUser.setType(1);
            this.activity.showPurchaseSuccess(this.autoFinish);
        }
        else
        {
            this.activity.showPayFailure();
            MTApplication.currentUser.setType(0);
        }
        MTApplication.currentUser.setVip_exp(l);
        UserStorage.save(MTApplication.currentUser);
    }
}
