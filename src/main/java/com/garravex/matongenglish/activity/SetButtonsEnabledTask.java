/*
 * Runnable that enables or disables the email input and the submit button together on the login
 * screen; the password field is not touched.
 */
package com.garravex.matongenglish.activity;

class SetButtonsEnabledTask implements Runnable
{
    final LoginOrRegisterActivity activity;
    private final boolean enabled;

    SetButtonsEnabledTask(LoginOrRegisterActivity activity, boolean enabled)
    {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void run()
    {
        activity.mailInput.setEnabled(enabled);
        activity.submitButton.setEnabled(enabled);
    }
}
