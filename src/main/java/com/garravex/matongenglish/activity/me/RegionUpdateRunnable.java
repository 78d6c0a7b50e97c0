/*
 * UI-thread step that writes the region text: only the province when city is null, otherwise
 * province and city separated by one space.
 */
package com.garravex.matongenglish.activity.me;

class RegionUpdateRunnable implements Runnable {
    final RegionLoadTask task;

    RegionUpdateRunnable(RegionLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.activity.city==null){
            task.activity.cityView.setText(task.activity.province);
        }else{
            task.activity.cityView.setText(task.activity.province+" "+task.activity.city);
        }
    }
}
