/*
 * Applies a province and city chosen on the wheel picker. Their area ids are stored on the user as
 * strings. Their titles, joined by a space, become the city label.
 */
package com.garravex.matongenglish.activity.me;

import com.garravex.matongenglish.domain.Zone;
import com.garravex.matongenglish.widget.wheel.WheelCityPicker;

class ZonePickListener implements WheelCityPicker.OnZonePickedListener
{
    final EditCityActivity activity;

    ZonePickListener(EditCityActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onZonePicked(Zone province, Zone city)
    {
        // Concatenating with an empty string turns the id into the string form the user stores.
        this.activity.user.setProvince(province.getArea_id() + "");
        this.activity.user.setCity(city.getArea_id() + "");
        this.activity.cityView.setText(province.getTitle() + " " + city.getTitle());
    }
}
