/*
 * About screen: it shows the app label and version name side by side, and opens the course screen
 * or a web page when the course or teamwork item is clicked.
 */
package com.garravex.matongenglish.activity.me;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garravex.matongenglish.R;
import com.garravex.matongenglish.activity.BaseActivity;
import com.garravex.matongenglish.activity.WebViewActivity;
import com.garravex.matongenglish.util.Logger;

public class AboutUsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);

		setLeftBtn("");
		setCenter("关于我们");

		TextView tv_about_version = (TextView) findViewById(R.id.tv_about_version);
		// Label and version name are joined with two spaces between them.
		tv_about_version.setText(this.getAppName() + "  "
				+ this.getVersionName());
	}

	/**
	 * Reads the label from this package's application info through the package manager.
	 */
	public String getAppName() {
		PackageManager pm = null;
		ApplicationInfo ai = null;
		try {
			pm = this.getApplicationContext().getPackageManager();
			ai = pm.getApplicationInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return (String) pm.getApplicationLabel(ai);
	}

	public String getVersionName() {
		// The version stays empty when the version name is null or empty, or when reading the
		// package info throws; such failures are logged.
		String version = "";
		try {
			PackageInfo pi = this.getApplicationContext().getPackageManager()
					.getPackageInfo(getPackageName(), 0);
			if (pi.versionName != null && pi.versionName.length() > 0) {
				version = pi.versionName;
			}

		} catch (Exception ex) {
			Logger.error("VersionInfo", "Exception", ex);
		}
		return version;
	}
	
	@Override
	public void onClick(View v) {
		final int id  = v.getId();
		if (id == R.id.about_course) {
			startActivity(new Intent(activity, AboutUsCourseActivity.class));
		} else if(id == R.id.about_teamwork){
			// Opens the web view with the fixed url, and with the bottom extra set to false.
			startActivity(new Intent(activity, WebViewActivity.class)
			.putExtra("bottom", false)
			.putExtra(
					"url",
					"http://api.learning.example/static/mobile/group.html"));
		}
	}

}
