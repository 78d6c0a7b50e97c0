/*
 * Sets the area text on the UI thread from the labels CityLookupTask filled in.
 */
package com.garravex.matongenglish.fragment;

class RegionTextUpdater implements Runnable {
    final CityLookupTask task;

    RegionTextUpdater(CityLookupTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // A null city, from a code with no plist entry, shows the province alone.
        if (task.fragment.city == null) {
            task.fragment.areaText.setText(task.fragment.province);
        } else {
            task.fragment.areaText.setText(task.fragment.province + " " + task.fragment.city);
        }
    }
}
