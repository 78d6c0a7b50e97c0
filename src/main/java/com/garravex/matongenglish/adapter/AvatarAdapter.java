/*
 * Binds each Photo to one ImageView cell and reuses a recycled cell when one is passed in.
 */
package com.garravex.matongenglish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garravex.matongenglish.R;
import com.garravex.matongenglish.domain.Photo;
import com.garravex.matongenglish.util.ImageLoaderHelper;

import java.util.List;

/**
 * 个人资料的照片墙,第一张是头像;路径为"add"的一格是添加照片按钮
 */
public class AvatarAdapter extends ObjectListAdapter<Photo> {

	public AvatarAdapter(Context context, List<Photo> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell keeps its inflated layout, so only a null convertView inflates a new
		// one.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_mydetail_avatr, null);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.img_mydetail_avatar);
		Photo photo = items.get(position);
		// Calling equals on the literal avoids a NullPointerException when filepath is null. A
		// null path goes to the image loader instead.
		if ("add".equals(photo.getFilepath())) {
			// Clears any tag left on a recycled cell by an earlier photo.
			image.setTag(null);
			image.setImageResource(R.drawable.mydetail_add);
		} else {
			// Shows the head placeholder while the image loads, at the middle size.
			ImageLoaderHelper.displayImageNoListener(context, image, photo.getFilepath(),
					R.drawable.default_place_holder_head, ImageLoaderHelper.ImageSize.middle);
		}
		return convertView;
	}
}
