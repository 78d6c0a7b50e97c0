/*
 * Runs on the UI thread after ZoneLoadTask and writes the loaded names to the city label.
 */
package com.garravex.matongenglish.activity.me;

class ZoneTextUpdater
        implements Runnable {
    final ZoneLoadTask task;

    ZoneTextUpdater(ZoneLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // A null city comes from a failed lookup: it becomes an empty string and the label shows
        // only the province; otherwise the label shows province, a space and city.
        if (this.task.activity.city == null) {
            this.task.activity.city = "";
            this.task.activity.cityView.setText(this.task.activity.province);
        } else {
            this.task.activity.cityView.setText(this.task.activity.province + " " + this.task.activity.city);
        }
    }
}
