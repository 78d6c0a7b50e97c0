package com.garravex.matongenglish.activity.me;

import com.garravex.matongenglish.domain.Zone;
import com.garravex.matongenglish.widget.wheel.WheelCityPicker;

class ZonePickListener implements WheelCityPicker.OnZonePickedListener
{
    final EditCityActivity activity;

    ZonePickListener(EditCityActivity paramEditCityActivity)
    {
        this.activity = paramEditCityActivity;
    }

    @Override
    public void onZonePicked(Zone paramZone1, Zone paramZone2)
    {
        // Saves the area ids as strings on the user, but shows the province and city titles
        // separated by a space.
        this.activity.user.setProvince(paramZone1.getArea_id() + "");
        this.activity.user.setCity(paramZone2.getArea_id() + "");
        this.activity.cityView.setText(paramZone1.getTitle() + " " + paramZone2.getTitle());
    }
}
