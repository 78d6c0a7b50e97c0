/*
 * Receives the payment manager's outcome for a VIP purchase, dismissing the loading dialog first
 * in every case. Type 3 goes straight to checkVipStatus on status "0" or to the failure message
 * otherwise. Other types are deduplicated by trade number, then either query the order, show the
 * memo as a toast, or show the failure state with a toast.
 */
package com.garravex.matongenglish.activity.me;

import android.text.TextUtils;
import android.widget.Toast;

import com.garravex.matongenglish.util.PayManager;
import com.garravex.matongenglish.util.ToastUtils;

class BuyVipPayResultListener implements PayManager.PayResultListener {
    final BuyVipActivity activity;

    BuyVipPayResultListener(BuyVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayResult(int type, String resultStatus, String memo) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        if (type == 3) {
            if (TextUtils.equals(resultStatus, "0")) {
                activity.checkVipStatus(true);
            } else {
                activity.showPayFailure();
            }
        } else {
            // handle each trade only once
            if (activity.tradeNo == null || (activity.orderNumber != null && activity.orderNumber.equals(activity.tradeNo))) return;
            // Recording tradeNo here makes a second report for the same trade return at the check
            // above. A new order changes tradeNo and passes the check.
            activity.orderNumber = activity.tradeNo;
            if (TextUtils.equals(resultStatus, "0") || TextUtils.equals(resultStatus, "9000")) {
                activity.queryOrder(type);
            } else {
                if (TextUtils.equals(resultStatus, "-2") || TextUtils.equals(resultStatus, "6001")) {
                    ToastUtils.makeToast(activity.activity, memo, Toast.LENGTH_SHORT).show();
                } else if (!TextUtils.equals(resultStatus, "8000")) {
                    activity.showPayFailure();
                    ToastUtils.makeToast(activity.activity, memo, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
