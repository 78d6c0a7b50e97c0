/*
 * Click handler bound to one dialog at construction; a click passes that dialog to the activity's
 * dismissDialog, so one class serves any dialog's close button.
 */
package com.garravex.matongenglish.activity.me;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final MyDetailActivity activity;
    private final Dialog   dialog;

    DialogDismissListener(MyDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog(dialog);
    }
}
