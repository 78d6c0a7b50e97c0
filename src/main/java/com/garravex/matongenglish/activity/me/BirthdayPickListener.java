/*
 * Reacts to each date change on the age editor's wheel date picker. The picked date string is
 * stored on the activity's user as the birthday. It is then parsed as year-month-day to refresh
 * the age label with the computed age.
 */
package com.garravex.matongenglish.activity.me;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.garravex.matongenglish.util.DateUtils;
import com.garravex.matongenglish.util.Logger;
import com.garravex.matongenglish.widget.wheel.WheelDatePicker;

class BirthdayPickListener implements WheelDatePicker.OnDateChangedListener
{
    final EditAgeActivity activity;

    BirthdayPickListener(EditAgeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDateChanged(int year, int month, int day, String date)
    {
        Logger.verbose(this.activity.TAG, "selected  " + date);
        // The birthday is stored before parsing, so the user keeps the raw string even when
        // parsing below fails and the age label stays as it was.
        this.activity.user.setBirthday(date);

        // Locale.US keeps parsing independent of the device locale, so a string such as 1990-05-17
        // parses the same everywhere.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try
        {
            Date birthday = format.parse(date);
            this.activity.ageView.setText(DateUtils.calculateAge(birthday) + "岁");
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }
}
