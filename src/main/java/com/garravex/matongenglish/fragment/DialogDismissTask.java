/*
 * Closes the check-in popup that showCheckinDialog scheduled it for. The fragment's reference is
 * cleared even if dismissing throws, so a later run finds null and does nothing.
 */
package com.garravex.matongenglish.fragment;

class DialogDismissTask implements Runnable {
    final MyFragment fragment;
    DialogDismissTask(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.checkinDialog != null) {
            try {
                fragment.checkinDialog.dismiss();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            finally {
                fragment.checkinDialog = null;
            }
        }
    }
}
