/*
 * Full-screen view of one photo whose address arrives in the "url" extra, with a back button and a
 * delete button that opens a confirm popup.
 */
package com.garravex.matongenglish.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.garravex.matongenglish.R;
import com.garravex.matongenglish.activity.BaseActivity;
import com.garravex.matongenglish.util.ImageLoaderHelper;
import com.garravex.matongenglish.util.PopupUtils;

/**
 * 单张照片大图, 可删除.
 */
public class OneBigPicActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Cleared before super.onCreate; the layout's own back text finishes the page.
		isNeedTitle = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_one_pic);
		ImageLoaderHelper.displayImageNoListener(activity,
				(ImageView) findViewById(R.id.iv_onepic), getIntent()
						.getStringExtra("url"),
				R.drawable.default_place_holder_head_color);
		findViewById(R.id.tv_onepic_back).setOnClickListener(this);
		findViewById(R.id.tv_onepic_delete).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_onepic_back:
			finish();
			break;
		case R.id.tv_onepic_delete:
			// The choice in the popup is handled by DeleteConfirmListener, which is given this
			// activity.
			PopupUtils.showOptionsPopup(activity, new DeleteConfirmListener(
					this), "确定删除这张照片吗？", "删除");
			break;
		}
	}
}
