/*
 * Name editor: the field starts with the passed user's username, takes focus and forces the soft
 * keyboard open, and NameTextWatcher follows the edits. stripIllegalChars removes a fixed set of
 * characters from a string. Back returns RESULT_OK with the new name, or RESULT_CANCELED when the
 * field is empty.
 */
package com.garravex.matongenglish.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.garravex.matongenglish.R;
import com.garravex.matongenglish.activity.BaseActivity;
import com.garravex.matongenglish.domain.User;

import java.util.regex.Pattern;

public class EditNameActivity extends BaseActivity {

	EditText nameEdit;
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_name);
		setCenter("名字");
		setLeftBtn("");
		user = (User) this.getIntent().getSerializableExtra("user");
		nameEdit = (EditText) findViewById(R.id.edt_name);
		nameEdit.setText(user.getUsername());
		nameEdit.setFocusable(true);
		nameEdit.setFocusableInTouchMode(true);
		nameEdit.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(nameEdit, InputMethodManager.SHOW_FORCED);
		// The toggle forces the keyboard as well, since showSoftInput alone may be ignored before
		// the window has focus.
		inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		nameEdit.addTextChangedListener(new NameTextWatcher(this));
	}

	final String stripIllegalChars(String name) {
		// Removes each /, :, *, ?, <, >, |, double quote, newline and tab; "\:" in the class is an
		// escaped colon, so "a/b:c" becomes "abc".
		return Pattern.compile("[/\\:*?<>|\"\n\t]").matcher(name).replaceAll("");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_name_delete:
			nameEdit.setText("");
			break;
		}
	}

	@Override
	public void onBackPressed() {
		String name = nameEdit.getText().toString();
		// Only a non-empty name is saved; a name of only spaces still counts as non-empty.
		if (!TextUtils.isEmpty(name)) {
			user.setUsername(name);
			setResult(RESULT_OK, new Intent().putExtra("user", user));
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
