/*
 * Receives the payment manager's outcome for a recharge. The wait dialog is dismissed first, then
 * reports are deduplicated by trade number. Status "0" or "9000" queries the order status, "-2" or
 * "6001" shows the memo as a toast, "8000" does nothing, and any other status shows the
 * purchase-failed state. Status and memo are printed only for reports that pass the duplicate
 * check.
 */
package com.garravex.matongenglish.activity.me;

import android.text.TextUtils;
import android.widget.Toast;

import com.garravex.matongenglish.util.PayManager;
import com.garravex.matongenglish.util.ToastUtils;

class RechargePayResultListener implements PayManager.PayResultListener {
    final TongBiRechargeActivity activity;

    RechargePayResultListener(TongBiRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayResult(int type, String resultStatus, String memo) {
        if (activity.waitDialog != null) {
            activity.waitDialog.dismiss();
        }
        // handle each trade only once
        if (activity.tradeNo == null || (activity.pendingOrderNo != null && activity.pendingOrderNo.equals(activity.tradeNo))) return;
        activity.pendingOrderNo = activity.tradeNo;
        if (TextUtils.equals(resultStatus, "0") || TextUtils.equals(resultStatus, "9000")) {
            activity.queryOrderStatus(type);
        } else {
            if (TextUtils.equals(resultStatus, "-2") || TextUtils.equals(resultStatus, "6001")) {
                ToastUtils.makeToast(activity.activity, memo, Toast.LENGTH_SHORT).show();
            } else {
                if (!TextUtils.equals(resultStatus, "8000")) {
                    activity.showPurchaseFailed();
                }
            }
        }
        System.out.println(resultStatus + "," + memo);
    }
}
