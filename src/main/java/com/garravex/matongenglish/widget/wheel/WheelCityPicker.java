/*
 * Two side-by-side wheels, province and city, built inside the given container. Every id and title
 * from the asset plist is loaded into a TreeMap sorted by id. Ids below 100 are provinces, and a
 * province's cities are the ids in its block of one hundred. Turning the province wheel rebuilds
 * the city list, and any change reports the selected pair to the listener.
 */
package com.garravex.matongenglish.widget.wheel;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garravex.matongenglish.domain.Zone;
import com.garravex.matongenglish.util.PlistParser;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * 省份和城市两个滚轮，数据取自AllZoneList.plist（省份两位编号，城市四位编号，前两位为所属省份）.
 */
public class WheelCityPicker implements OnWheelChangedListener {
	private final WheelView provinceWheel, cityWheel;
	private final List<Zone> provinces = new ArrayList<Zone>();
	private List<Zone> cities;
	/**
	 * Kept sorted by id, which the subMap range lookup for cities relies on.
	 */
	private final TreeMap<Integer, String> zones = new TreeMap<Integer, String>();
	private final OnZonePickedListener listener;

	public interface OnZonePickedListener {
		void onZonePicked(Zone province, Zone city);
	}

	public WheelCityPicker(Context context, FrameLayout container, int provinceId, int cityId, OnZonePickedListener listener) {
		this.listener = listener;
		try {
			HashMap<String, Object> map = PlistParser.parseDict(context.getAssets().open("AllZoneList.plist"));
			for (String key : map.keySet()) {
				// Plist keys are strings parsed to ints; their values are used as titles.
				zones.put(Integer.valueOf(key), (String) map.get(key));
			}
		} catch (IOException e) {
			// If the asset cannot be opened, zones stays empty.
			e.printStackTrace();
		}
		for (Integer id : zones.keySet()) {
			if (id < 100) {
				provinces.add(createZone(id));
			}
		}
		LinearLayout layout = new LinearLayout(context);
		provinceWheel = new WheelView(context);
		cityWheel = new WheelView(context);
		layout.addView(provinceWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		layout.addView(cityWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		container.addView(layout);
		provinceWheel.setItems(titles(provinces));
		// An id not in the list gives -1, so the first entry is selected instead.
		provinceWheel.setCurrentItem(Math.max(0, indexOf(provinces, provinceId)));
		// The city list depends on the selected province, so it is built after the province is set
		// and before the city is chosen.
		updateCities();
		cityWheel.setCurrentItem(Math.max(0, indexOf(cities, cityId)));
		// Listeners are added after the initial selection, so setting it up does not run
		// onChanged.
		provinceWheel.addChangingListener(this);
		cityWheel.addChangingListener(this);
	}

	private Zone createZone(int id) {
		JsonObject json = new JsonObject();
		json.addProperty("area_id", id);
		json.addProperty("title", zones.get(id));
		// Builds the Zone through Gson from a JSON object holding area_id and title.
		return new Gson().fromJson(json, Zone.class);
	}

	private void updateCities() {
		int province = provinces.get(provinceWheel.getCurrentItem()).getArea_id();
		cities = new ArrayList<Zone>();
		// subMap includes the start and excludes the end: province 11 covers ids 1100 through
		// 1199.
		for (Integer id : zones.subMap(province * 100, province * 100 + 100).keySet()) {
			cities.add(createZone(id));
		}
		cityWheel.setItems(titles(cities));
		// A newly chosen province always starts at its first city.
		cityWheel.setCurrentItem(0);
	}

	private static String[] titles(List<Zone> list) {
		String[] titles = new String[list.size()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = list.get(i).getTitle();
		}
		return titles;
	}

	private static int indexOf(List<Zone> list, int id) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getArea_id() == id) {
				return i;
			}
		}
		// -1 when absent; the constructor clamps it to 0.
		return -1;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == provinceWheel) {
			updateCities();
		}
		// A city-only change leaves the list as it is; both wheels' current items are read fresh
		// for the report.
		listener.onZonePicked(provinces.get(provinceWheel.getCurrentItem()), cities.get(cityWheel.getCurrentItem()));
	}
}
