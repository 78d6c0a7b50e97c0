/*
 * Copies the type_uid string extra from the activity's intent into the register screen's username
 * field when run.
 */
package com.garravex.matongenglish.activity;

class RegisterUidSetter implements Runnable {
    final RegisterActivity activity;

    RegisterUidSetter(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.usernameEdit.setText(activity.intent.getStringExtra("type_uid"));
    }
}
