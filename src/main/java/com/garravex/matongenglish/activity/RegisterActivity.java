/*
 * Registration screen that takes a nickname and an optional avatar picture and posts them to the
 * register endpoint, together with the sign-in details carried in the launching intent. The avatar
 * path runs from a tap on the image, through a choice dialog, into the ImagePicker, whose callback
 * passes the bitmap to applyAvatar. Camera and album results reach the picker only because
 * onActivityResult forwards them. register builds the request and passes the response to
 * RegisterCallback, which shares loadingDialog with this class.
 */
package com.garravex.matongenglish.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.garravex.matongenglish.R;
import com.garravex.matongenglish.http.BaseClient.RequestParams;
import com.garravex.matongenglish.util.DialogHelper;
import com.garravex.matongenglish.util.ImagePicker;
import com.garravex.matongenglish.util.ToastUtils;

import java.io.ByteArrayOutputStream;

/**
 * 注册页：头像、昵称和用户协议，注册成功后登录聊天帐号进入首页
 */
public class RegisterActivity extends BaseActivity {
	/**
	 * Created anew on each register attempt and null until the first one.
	 */
	Dialog loadingDialog;
	ImagePicker imagePicker;
	EditText usernameEdit;
	/**
	 * Launching intent; register reads the type, type_uid, oauth_token and avatar extras from it.
	 */
	Intent intent;
	View joinButton;
	private ImageView avatarImage;
	/**
	 * Bitmap the user picked, null until one is chosen; when set, register sends it as JPEG data.
	 */
	private Bitmap avatar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isNeedTitle = false;
		setContentView(R.layout.activity_register);
		intent = getIntent();
		usernameEdit = (EditText) findViewById(R.id.et_register_username);
		avatarImage = (ImageView) findViewById(R.id.img_register_upload);
		joinButton = findViewById(R.id.btn_register_join);
		avatarImage.setOnClickListener(this);
		joinButton.setOnClickListener(this);
		findViewById(R.id.img_register_close).setOnClickListener(this);
		((CheckBox) findViewById(R.id.cb_register_ok)).setOnCheckedChangeListener(new JoinCheckListener(this));
		// The picker must exist before any activity result arrives, since onActivityResult
		// forwards every result to it.
		imagePicker = new ImagePicker(this);
		imagePicker.setCallback(new BitmapCallbackHandler(this));
		runOnUiThread(new RegisterUidSetter(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_register_close:
			finish();
			break;
		case R.id.img_register_upload:
			new AlertDialog.Builder(activity).setItems(new String[] { "拍照", "从相册选择" },
					new RegisterDialogClickListener(this)).show();
			break;
		case R.id.btn_register_join:
			register();
			break;
		default:
			break;
		}
	}

	private void register() {
		String username = usernameEdit.getText().toString().trim();
		// An empty or all-space nickname stops here, before the loading dialog is shown or any
		// request is sent.
		if (TextUtils.isEmpty(username)) {
			ToastUtils.makeToast(activity, "请输入昵称", Toast.LENGTH_SHORT).show();
			return;
		}
		loadingDialog = DialogHelper.createLoadingDialog(activity, "正在注册...");
		loadingDialog.show();
		String type = intent.getStringExtra("type");
		String oauthToken = intent.getStringExtra("oauth_token");
		RequestParams params = RequestParams.create();
		params.putString("type", type);
		params.putString("type_uid", intent.getStringExtra("type_uid"));
		params.putString("oauth_token", oauthToken);
		params.putString("username", username);
		// The avatar extra is sent as given, even when a picked bitmap is also attached below as
		// avatar_data.
		params.putString("avatar", intent.getStringExtra("avatar"));
		if (avatar != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Compressed at quality 90 and Base64-encoded without line breaks, so the image fits
			// in one string parameter.
			avatar.compress(Bitmap.CompressFormat.JPEG, 90, out);
			params.putString("avatar_data", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
		}
		// type and oauthToken also go to the callback, so it can use them once the response
		// arrives.
		client.request(activity, "https://api.app.example/v2/mobile/register", params,
				new RegisterCallback(this, type, oauthToken));
	}

	void applyAvatar(Bitmap bitmap) {
		avatar = bitmap;
		avatarImage.setImageBitmap(bitmap);
	}

	/**
	 * Only valid after register has created loadingDialog.
	 */
	void dismissLoading() {
		loadingDialog.dismiss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		imagePicker.onActivityResult(requestCode, resultCode, data);
	}
}
