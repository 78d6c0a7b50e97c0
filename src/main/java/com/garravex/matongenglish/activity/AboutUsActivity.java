/*
 * Shows the about screen: onCreate sets the title bar and fills the version label with the app
 * label and version name read from the PackageManager, and onClick sends the two entries either to
 * the course screen or to WebViewActivity with a fixed page.
 */
package com.garravex.matongenglish.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garravex.matongenglish.R;
import com.garravex.matongenglish.util.Logger;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		setLeftBtn("");
		setCenter("关于我们");
		TextView versionText = (TextView) findViewById(R.id.tv_about_version);
		// Two spaces separate label and version; getVersionName yields "" on failure, so the label
		// can end in trailing spaces.
		String version = this.getAppName() + "  " + this.getVersionName();
		versionText.setText(version);
	}

	public String getAppName() {
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = getApplicationContext().getPackageManager();
			// Flags 0 asks only for the basic ApplicationInfo of this package, with no extra
			// metadata.
			applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			applicationInfo = null;
		}
		String applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
		return applicationName;
	}

	public String getVersionName() {
		String versionName = "";
		try {
			versionName = this.getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			// A null or empty versionName falls through and is reset to "", and a throw leaves the
			// initial "", so the method never returns null.
			if (versionName != null && versionName.length() > 0) {
				return versionName;
			}
			versionName = "";
		} catch (Exception e) {
			Logger.error("VersionInfo", "Exception", e);
		}
		return versionName;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_course:
			startActivity(new Intent(activity, AboutUsCourseActivity.class));
			break;
		case R.id.about_teamwork:
			// WebViewActivity receives the page address under "url" and false under "bottom" as
			// extras.
			startActivity(new Intent(activity, WebViewActivity.class)
					.putExtra("bottom", false)
					.putExtra("url", "http://203.0.113.10/static/mobile/group.html"));
			break;
		}
	}
}
