/*
 * Keeps the register screen's join button in step with a check box. When checked, the button is
 * enabled with the pressed-style background; when unchecked, it is disabled with the normal
 * background.
 */
package com.garravex.matongenglish.activity;

import android.widget.CompoundButton;

import com.garravex.matongenglish.R;

class JoinCheckListener implements CompoundButton.OnCheckedChangeListener{
        final RegisterActivity activity;

        JoinCheckListener(RegisterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Both branches set the background as well as the enabled flag, so the button's look
            // always matches whether it can be tapped.
            if (isChecked) {
                activity.joinButton.setEnabled(true);
                activity.joinButton.setBackgroundResource(R.drawable.register_join_pre);
            } else {
                activity.joinButton.setEnabled(false);
                activity.joinButton.setBackgroundResource(R.drawable.register_join_nor);
            }
        }
    }
