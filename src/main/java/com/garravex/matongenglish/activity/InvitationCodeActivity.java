/*
 * Screen where the user enters a friend's invitation code and sees a list of their own codes.
 * onCreate binds the views and at once loads the user's codes with the current user's access
 * token, moving the base activity between its loading, no-data, content and network-error states.
 * The submit button sends the typed code with the same token and toasts the server's message.
 */
package com.garravex.matongenglish.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.R;
import com.garravex.matongenglish.adapter.InviteAdapter;
import com.garravex.matongenglish.domain.Invite;
import com.garravex.matongenglish.http.BaseClient.RequestParams;
import com.garravex.matongenglish.util.JsonParser;
import com.garravex.matongenglish.util.LoadCallback;
import com.garravex.matongenglish.util.ToastUtils;

import java.util.List;

/**
 * 邀请码：填写朋友的邀请码，列出自己的邀请码并可分享
 */
public class InvitationCodeActivity extends BaseActivity {
	private EditText codeEdit;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invitation);
		setLeftBtn("");
		setCenter("邀请码");
		codeEdit = (EditText) findViewById(R.id.et_invitation);
		listView = (ListView) findViewById(R.id.listview_invitation);
		findViewById(R.id.tv_invitation_complate).setOnClickListener(this);
		loadInvites();
	}

	private void loadInvites() {
		loading();
		RequestParams params = RequestParams.create();
		// Assumes a logged-in user: MTApplication.currentUser is dereferenced without a check.
		params.putString("access_token", MTApplication.currentUser.getAccess_token());
		client.request(activity, "https://api.app.example/v2/mobile/getMyInviteCode", params, new LoadCallback() {
			@Override
			public void onSuccess(Object object) {
				// The response's data array is parsed into Invite items; only a null result, not
				// an empty list, triggers the no-data state.
				List<Invite> invites = JsonParser.parseDataArray(object.toString(), new TypeToken<List<Invite>>() {
				});
				if (invites == null) {
					nodata();
				} else {
					listView.setAdapter(new InviteAdapter(activity, invites));
					showContent();
				}
			}

			@Override
			public void onResponse(com.a.a.c.c error, String responseText) {
				// A failed load shows the network-error state rather than a toast.
				netError();
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_invitation_complate) {
			RequestParams params = RequestParams.create();
			params.putString("access_token", MTApplication.currentUser.getAccess_token());
			// The code is sent exactly as typed, with no trimming or empty check.
			params.putString("code", codeEdit.getText().toString());
			client.request(activity, "https://api.app.example/v2/mobile/useInviteCode", params, new LoadCallback() {
				@Override
				public void onSuccess(Object object) {
					ToastUtils.makeToast(activity, JsonParser.parseMessage(object.toString()), Toast.LENGTH_SHORT).show();
					// The server message is toasted for every success response, but the input is
					// cleared only when the response code is 200.
					if (JsonParser.parseCode(object.toString()) == 200) {
						codeEdit.setText("");
					}
				}

				@Override
				public void onResponse(com.a.a.c.c error, String responseText) {
					// A failed submit only toasts; the list state is left as it was.
					ToastUtils.makeToast(activity, "网络不给力，请重试", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
