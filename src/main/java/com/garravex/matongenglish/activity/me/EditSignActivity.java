/*
 * Signature editor: the field starts with the user's sign when it is non-null, then takes focus
 * and forces the soft keyboard open. SignTextWatcher receives the edits, with countView holding
 * the count label. Back always stores the field text into the user and returns it with RESULT_OK.
 */
package com.garravex.matongenglish.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.garravex.matongenglish.R;
import com.garravex.matongenglish.activity.BaseActivity;
import com.garravex.matongenglish.domain.User;

public class EditSignActivity extends BaseActivity {

	private User user;
	EditText signEdit;
	TextView countView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_sign);
		setCenter("个性签名");
		setLeftBtn("");
		user = (User) this.getIntent().getSerializableExtra("user");
		signEdit = (EditText) findViewById(R.id.tv_edit_sign);
		// A null sign leaves the layout's initial text in place.
		if(user.getSign()!=null){
			signEdit.setText(user.getSign());
		}
		signEdit.setFocusable(true);
		signEdit.setFocusableInTouchMode(true);
		signEdit.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(signEdit, InputMethodManager.SHOW_FORCED);
		inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		countView = (TextView) findViewById(R.id.tv_edit_sign_textcount);
		signEdit.addTextChangedListener(new SignTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onBackPressed() {
		// An empty field is also saved, which clears the signature.
		user.setSign(signEdit.getText().toString());
		setResult(RESULT_OK, new Intent().putExtra("user", user));
		finish();
	}
}
