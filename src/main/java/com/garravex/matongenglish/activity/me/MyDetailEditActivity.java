/*
 * Profile editor. The user arrives in the intent, and each field opens its own edit screen whose
 * result replaces editUser. Photo, avatar and cover pictures are picked through PhotoHelper and
 * uploaded with uploadPhoto. A voice intro is recorded with MediaRecorder and offered for upload
 * once done. Saving posts the fields to updateProfile, and finish hands the user, its photo list
 * and two change flags back to the caller.
 */
package com.garravex.matongenglish.activity.me;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.garravex.matongenglish.MTApplication;
import com.garravex.matongenglish.R;
import com.garravex.matongenglish.activity.BaseActivity;
import com.garravex.matongenglish.adapter.AvatarAdapter;
import com.garravex.matongenglish.domain.Photo;
import com.garravex.matongenglish.domain.User;
import com.garravex.matongenglish.http.BaseClient.RequestParams;
import com.garravex.matongenglish.util.DialogHelper;
import com.garravex.matongenglish.util.ImageLoaderHelper;
import com.garravex.matongenglish.util.ImagePicker;
import com.garravex.matongenglish.util.PopupUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * 编辑个人资料: 头像与照片墙, 封面, 名字, 性别, 生日, 签名, 城市和语音介绍.
 */
public class MyDetailEditActivity extends BaseActivity {
	/**
	 * Request code shared by all five field editors; their results are told apart only by carrying
	 * a user extra.
	 */
	private static final int REQUEST_EDIT = 1;
	private static final int REQUEST_PHOTO = 2;
	/**
	 * User received from the caller; finish sends this object back.
	 */
	User sourceUser;
	/**
	 * Starts as the same object as sourceUser and is replaced by the copy each edit screen
	 * returns.
	 */
	User editUser;
	/**
	 * The user's own photo list, with a trailing add entry while it holds fewer than 8 photos.
	 */
	List<Photo> photos;
	AvatarAdapter photoAdapter;
	private GridView photoGrid;
	/** 封面 */
	ImageView coverView;
	File photoFile;
	/**
	 * Reported to the caller as changPic in finish.
	 */
	boolean changedPicture = false;
	/** 2 照片, 4 头像, 8 封面 */
	int pendingType;
	PhotoHelper photoHelper;
	String province;
	String city;
	TextView cityView;
	private TextView nameView;
	private TextView genderView;
	private TextView ageView;
	private TextView signView;
	/**
	 * Set once an edit screen returns a user; back then asks for confirmation before leaving.
	 */
	private boolean edited = false;
	/**
	 * Grid position of the photo opened in the viewer, used when the viewer returns a delete
	 * request.
	 */
	private int photoIndex;
	Dialog exitDialog;
	Dialog uploadDialog;
	/** 7 为录音中 */
	int recordState;
	/**
	 * While true, updateAmplitude keeps sending frames and rescheduling itself.
	 */
	boolean recordActive;
	/**
	 * Reported to the caller as isRecord in finish.
	 */
	boolean hasRecording = false;
	Handler recordHandler = new RecordingHandler(this);
	private Handler frameHandler = new MicFrameHandler(this);
	ImageView micImage;
	Drawable[] recordFrames;
	private View recordingView;
	private MediaRecorder recorder;
	private String cacheDir;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mydetail_edit);
		setCenter("编辑资料");
		setLeftBtn("");
		setRightBtn("保存");
		cacheDir = StorageUtils.getCacheDirectory(activity).getAbsolutePath()
				+ "/";
		sourceUser = (User) getIntent().getSerializableExtra("user");
		editUser = sourceUser;
		photos = sourceUser.getPhotolist();
		// The add entry is a Photo with id -1 and path add; for example, 3 photos become 4 grid
		// cells, while 8 photos get no add cell.
		if (photos.size() < 8) {
			photos.add(new Photo(-1, "add"));
		}
		photoGrid = (GridView) findViewById(R.id.gridView_mydetail);
		PhotoItemClickListener listener = new PhotoItemClickListener();
		photoGrid.setOnItemClickListener(listener);
		photoGrid.setOnItemLongClickListener(listener);
		initAdapter();
		coverView = (ImageView) findViewById(R.id.iv_mydetail_user);
		coverView.setOnClickListener(this);
		ImageLoaderHelper.displayImageNoListener(activity, coverView,
				sourceUser.getSubject(), R.drawable.mydetail_default_bg);
		nameView = (TextView) findViewById(R.id.tv_mydetail_edit_name);
		genderView = (TextView) findViewById(R.id.tv_mydetail_edit_sex);
		ageView = (TextView) findViewById(R.id.tv_mydetail_edit_age);
		signView = (TextView) findViewById(R.id.tv_mydetail_sign);
		cityView = (TextView) findViewById(R.id.tv_mydetail_edit_city);
		showUser();
		micImage = (ImageView) findViewById(R.id.mic_image);
		recordingView = findViewById(R.id.recording_container);
		// The fourteen frames are looked up by adding i to the first frame's id, so their resource
		// ids must be consecutive; MicFrameHandler clamps its index to this range.
		recordFrames = new Drawable[14];
		for (int i = 0; i < 14; i++) {
			recordFrames[i] = getResources().getDrawable(
					R.drawable.record_animate_01 + i);
		}
		findViewById(R.id.iv_mydetail_user_edit).setOnClickListener(this);
		photoHelper = new PhotoHelper();
		photoHelper.setCallback(new PickedBitmapCallback(this));
		// Both dialogs are built once here and shown again whenever needed.
		exitDialog = DialogHelper.createExitDialog(activity, "资料还没有保存，确定退出吗？",
				new CancelClickListener(this));
		uploadDialog = DialogHelper.createConfirmDialog(activity,
				"录音完成，上传为语音介绍？", "取消", "上传", new UploadClickListener(this),
				null);
	}

	private void showUser() {
		nameView.setText(editUser.getUsername());
		genderView.setText(editUser.getGender() == 0 ? "男" : "女");
		ageView.setText(editUser.getBirthday());
		signView.setText(editUser.getSign());
		// A stored 0 means unknown and gets placeholder text; any other value leaves the field
		// null before RegionLoadTask starts on a background thread.
		province = editUser.getProvince().equals("0") ? "未知省份" : null;
		city = editUser.getCity().equals("0") ? "未知城市" : null;
		new Thread(new RegionLoadTask(this)).start();
	}

	final void initAdapter() {
		photoAdapter = new AvatarAdapter(activity, photos);
		photoGrid.setAdapter(photoAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_right:
			save();
			break;
		case R.id.iv_mydetail_user:
			PopupUtils.showOptionsPopup(activity, new CoverSheetListener(
					this), "更换封面", null, "拍照", "从相册选择");
			break;
		case R.id.iv_mydetail_user_edit:
			// Sends 1 while recording is active and 0 otherwise; RecordingHandler decides what
			// each message does.
			recordHandler.sendEmptyMessage(recordActive ? 1 : 0);
			break;
		case R.id.layout_mydetail_edit_name:
			edit(EditNameActivity.class);
			break;
		case R.id.layout_mydetail_edit_sex:
			edit(EditGenderActivity.class);
			break;
		case R.id.layout_mydetail_edit_age:
			edit(EditAgeActivity.class);
			break;
		case R.id.layout_mydetail_sign:
			edit(EditSignActivity.class);
			break;
		case R.id.layout_mydetail_edit_city:
			edit(EditCityActivity.class);
			break;
		}
	}

	private void edit(Class<?> screen) {
		startActivityForResult(
				new Intent(activity, screen).putExtra("user", editUser),
				REQUEST_EDIT);
	}

	private void save() {
		// Disabled before sending, so repeated taps send no further requests.
		btnRight.setEnabled(false);
		RequestParams params = RequestParams.create();
		params.putString("access_token",
				MTApplication.currentUser.getAccess_token());
		params.putString("username", editUser.getUsername());
		params.putInteger("gender", editUser.getGender());
		params.putString("birthday", editUser.getBirthday());
		params.putString("sign", editUser.getSign());
		params.putString("province", editUser.getProvince());
		params.putString("city", editUser.getCity());
		client.request(activity,
				"http://api.example/v2/mobile/updateProfile", params,
				new SaveCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picker sees every result first, before the OK and null checks below, so its results
		// are never filtered out here.
		photoHelper.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == REQUEST_PHOTO) {
			// A delete from the big-picture viewer removes the photo at photoIndex, the position
			// recorded when the viewer was opened.
			if (data.getBooleanExtra("delete", false)) {
				deletePhoto(photos.get(photoIndex));
			}
		} else if (requestCode == REQUEST_EDIT && data.hasExtra("user")) {
			editUser = (User) data.getSerializableExtra("user");
			// Setting edited makes back show the exit dialog instead of leaving.
			edited = true;
			showUser();
		}
	}

	final void onImageSelected(Bitmap bitmap) {
		// Each pick writes a new cache file named by the current time in milliseconds; if writing
		// fails, the trace is printed and photoFile still names that file.
		photoFile = new File(cacheDir + "upload" + System.currentTimeMillis()
				+ ".jpg");
		try {
			OutputStream out = new FileOutputStream(photoFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * type goes to the server and to PhotoUploadCallback, along with the loading dialog, which
	 * this method leaves open.
	 */
	final void uploadPhoto(int type) {
		Dialog dialog = DialogHelper.createLoadingDialog(activity, "正在上传..");
		dialog.show();
		RequestParams params = RequestParams.create();
		params.putString("access_token",
				MTApplication.currentUser.getAccess_token());
		params.putInteger("type", type);
		params.put("file", photoFile);
		client.request(activity, "http://api.example/v2/mobile/uploadPhoto",
				params, new PhotoUploadCallback(this, dialog, type));
	}

	final void deletePhoto(Photo photo) {
		RequestParams params = RequestParams.create();
		params.putString("access_token",
				MTApplication.currentUser.getAccess_token());
		params.putString("filepath", photo.getFilepath());
		client.request(activity, "http://api.example/v2/mobile/delPhoto",
				params, new PhotoDeleteCallback(this, photo));
	}

	final void startRecord() {
		recordState = 7;
		recordingView.setVisibility(View.VISIBLE);
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(cacheDir + "recordtemp.amr");
		// A failed prepare or start only prints the trace; the countdown and amplitude polling
		// still begin.
		try {
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		new Thread(new CountdownTask(this)).start();
		updateAmplitude();
	}

	final void stopRecord() {
		recordState = 0;
		recordingView.setVisibility(View.GONE);
		try {
			recorder.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// release runs even when stop throws an exception, so the recorder is freed here either
		// way.
		recorder.release();
	}

	/** 按录音音量切换话筒图片 */
	final void updateAmplitude() {
		if (recordActive) {
			// Amplitude from 0 to 32767 is scaled to 14 frames: 16384 * 14 / 32768 = 7, and 32767
			// gives 13.
			frameHandler.sendEmptyMessage(recorder.getMaxAmplitude() * 14 / 32768);
			// A new RefreshRunnable is posted 100 ms later, only while recordActive is true.
			recordHandler.postDelayed(new RefreshRunnable(this), 100);
		}
	}

	final void uploadRecording() {
		uploadDialog.dismiss();
		RequestParams params = RequestParams.create();
		params.putString("access_token",
				MTApplication.currentUser.getAccess_token());
		// Uploads the fixed temp file that startRecord records into.
		params.put("file", new File(cacheDir + "recordtemp.amr"));
		client.request(activity, "http://api.example/v2/mobile/uploadVoice",
				params, new VoiceUploadCallback(this));
	}

	final void copyFile(String src, String dst) throws Exception {
		InputStream in = new FileInputStream(src);
		OutputStream out = new FileOutputStream(dst);
		byte[] buffer = new byte[4096];
		int len;
		// read returns -1 at end of stream, which ends the loop; each pass writes only the len
		// bytes just read.
		while ((len = in.read(buffer)) > 0) {
			out.write(buffer, 0, len);
		}
		in.close();
		out.close();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen mid-recording sends message 2 to recordHandler.
		if (recordActive) {
			recordHandler.sendEmptyMessage(2);
		}
	}

	@Override
	public void onBackPressed() {
		if (edited) {
			exitDialog.show();
		} else {
			finish();
		}
	}

	/** 把资料, 照片和录音的改动交回个人资料页 */
	@Override
	public void finish() {
		// Drops the trailing add entry so only real photos go back to the caller; back without
		// edits also ends here.
		if (photos.get(photos.size() - 1).getFilepath().equals("add")) {
			photos.remove(photos.size() - 1);
		}
		sourceUser.setPhotolist(photos);
		// changPic and isRecord tell the caller whether pictures or the voice intro changed.
		setResult(RESULT_OK, new Intent().putExtra("user", sourceUser)
				.putExtra("changPic", changedPicture)
				.putExtra("isRecord", hasRecording));
		super.finish();
	}

	class PhotoHelper extends ImagePicker {
		PhotoHelper() {
			super(MyDetailEditActivity.this);
		}

		void openCamera() {
			captureImage();
		}

		void openAlbum() {
			pickImage();
		}
	}

	/** 第一张为头像, 最后的 "add" 为添加照片, 其余点击看大图, 长按删除 */
	class PhotoItemClickListener implements AdapterView.OnItemClickListener,
			AdapterView.OnItemLongClickListener {
		final MyDetailEditActivity activity = MyDetailEditActivity.this;

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Position 0 is the avatar cell and opens the avatar picker instead of the viewer.
			if (position == 0) {
				PopupUtils.showOptionsPopup(activity, new AvatarSheetListener(
						this), "更换头像", null, "拍照", "从相册选择");
			} else if (photos.get(position).getFilepath().equals("add")) {
				PopupUtils.showOptionsPopup(activity, new PhotoSheetListener(
						this), "添加照片", null, "拍照", "从相册选择");
			} else {
				// Recorded so a delete result from the viewer knows which photo to remove.
				photoIndex = position;
				startActivityForResult(new Intent(activity,
						OneBigPicActivity.class).putExtra("url",
						photos.get(position).getFilepath()), REQUEST_PHOTO);
			}
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The avatar cell and the add cell cannot be deleted; true is returned in every case,
			// so a long press never also fires a click.
			if (position > 0
					&& !photos.get(position).getFilepath().equals("add")) {
				PopupUtils.showOptionsPopup(activity, new PhotoDeleteConfirmListener(
						this, position), null, "删除");
			}
			return true;
		}
	}
}
