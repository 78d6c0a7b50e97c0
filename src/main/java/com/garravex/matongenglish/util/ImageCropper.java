/*
 * Launches external camera, picker and cropper activities for an Activity and points their output
 * at two files in the image loader's cache directory. The constructor creates those files and
 * exposes them as tempUri (imageCache_temp) and outputUri (imageCache). startCamera saves a photo
 * into tempUri, and cropImage then crops tempUri into a URI the caller chooses. pickAndCrop
 * instead asks a picker to crop straight into outputUri. Results arrive in the host activity's
 * onActivityResult under REQUEST_CAPTURE or REQUEST_CROP, and each launcher moves to its next
 * intent when starting the previous one throws.
 */
package com.garravex.matongenglish.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;

/**
 * Helper class for cropping and getting photo
 */
public class ImageCropper {
	/**
	 * Request codes the host activity matches in onActivityResult; every crop path reports under
	 * REQUEST_CROP and the camera under REQUEST_CAPTURE.
	 */
	public final static int REQUEST_CROP           = 1;
	public final static int REQUEST_CAPTURE = 2;

	final boolean isKitKatOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	/**
	 * Camera output, and the source image that cropImage reads.
	 */
	public Uri tempUri;
	/**
	 * Crop target for pickAndCrop.
	 */
	public Uri outputUri;

	private Activity activity;
	/**
	 * Base path of the output file; the temp file is this path with "_temp" appended.
	 */
	public String cachePath;

	@SuppressLint("NewApi")
	public ImageCropper(Activity context){
		activity = context;

		cachePath = StorageUtils.getCacheDirectory(activity)+"/imageCache";
		File outputFile  = new File(cachePath);
		File tempFile  = new File(cachePath+"_temp");
		// Files are created empty so the URIs name existing files; a creation failure is only
		// printed, and the URIs are still built.
		if(!outputFile.exists()){
			try {
				outputFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if(!tempFile.exists()){
			try {
				tempFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		tempUri = Uri.fromFile(tempFile);
		outputUri = Uri.fromFile(outputFile);
		Logger.error("test", outputFile.getAbsolutePath());
	}

	public void startCamera(){
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// path地址需要uri类型
		intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
		// Any Throwable from the capture action, such as no app handling it, falls back to the
		// still-image camera action; a failure there propagates to the caller.
		try {
			activity.startActivityForResult(intent, REQUEST_CAPTURE);

		} catch (Throwable e) {
			Intent intent2 = new Intent("android.media.action.STILL_IMAGE_CAMERA");
			intent2.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
			activity.startActivityForResult(intent2, REQUEST_CAPTURE);
		}
	}

	public void pickAndCrop(int aspectX, int aspectY, int outputX, int outputY) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
				.setType("image/*")
				.putExtra("crop", "true")
				.putExtra("aspectX", aspectX)
				.putExtra("aspectY", aspectY)
				.putExtra("outputX", outputX)
				.putExtra("outputY", outputY)
				.putExtra("scale", true)
				.putExtra("scaleUpIfNeeded", true)
				.putExtra("output", outputUri)
				.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		try {
			activity.startActivityForResult(intent, REQUEST_CROP);
		} catch (Throwable e) {
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
			.putExtra("crop", "true")
			.putExtra("aspectX", aspectX)
			.putExtra("aspectY", aspectY)
			.putExtra("outputX", outputX)
			.putExtra("outputY", outputY)
			.putExtra("scale", true)
			.putExtra("scaleUpIfNeeded", true)
			.putExtra("output", outputUri)
			.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			try {
				activity.startActivityForResult(intent, REQUEST_CROP);
			} catch (Throwable e2) {
				intent = new Intent(Intent.ACTION_PICK)
				.setType("image/*")
				.putExtra("crop", "true")
				.putExtra("aspectX", aspectX)
				.putExtra("aspectY", aspectY)
				.putExtra("outputX", outputX)
				.putExtra("outputY", outputY)
				.putExtra("scale", true)
				.putExtra("scaleUpIfNeeded", true)
				.putExtra("output", outputUri)
				.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
				// This last fallback is not guarded, so its failure reaches the caller.
				activity.startActivityForResult(intent, REQUEST_CROP);
			}
		}
	}

	/**
	 * Crops the camera photo in tempUri into saveUri; return-data false makes the cropper write
	 * the file instead of returning a bitmap in the result. It tries the generic crop action, then
	 * the camera app's CropImage component, then the gallery3d one, each with identical extras.
	 */
	public void cropImage(Uri saveUri, int aspectX, int aspectY, int outputX, int outputY)
	{
		Intent intent = createCropIntent(saveUri);
		intent.setDataAndType(tempUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("return-data", false);
		intent.putExtra("output", saveUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection

		try {
			intent.putExtra("scale", true);
			intent.putExtra("scaleUpIfNeeded", true);
			activity.startActivityForResult(intent, REQUEST_CROP);
		}
		catch (Throwable e) {

			e.printStackTrace();
			// try the stock cropper..
			intent = createStockCropIntent(saveUri);
			intent.setDataAndType(tempUri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", aspectX);
			intent.putExtra("aspectY", aspectY);
			intent.putExtra("outputX", outputX);
			intent.putExtra("outputY", outputY);
			intent.putExtra("return-data", false);
			intent.putExtra("output", saveUri);
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			intent.putExtra("noFaceDetection", true); // no face detection
			try {
				intent.putExtra("scale", true);
				intent.putExtra("scaleUpIfNeeded", true);
				activity.startActivityForResult(intent, REQUEST_CROP);

			}
			catch (Throwable e2) {
				e2.printStackTrace();
				// try the gallery cropper..
				intent = createGalleryCropIntent(saveUri);
				intent.setDataAndType(tempUri, "image/*");
				intent.putExtra("crop", "true");
				intent.putExtra("aspectX", aspectX);
				intent.putExtra("aspectY", aspectY);
				intent.putExtra("outputX", outputX);
				intent.putExtra("outputY", outputY);
				intent.putExtra("return-data", false);
				intent.putExtra("output", saveUri);
				intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
				intent.putExtra("noFaceDetection", true); // no face detection
				intent.putExtra("scale", true);
				intent.putExtra("scaleUpIfNeeded", true);
				// The third attempt is unguarded, so its failure propagates.
				activity.startActivityForResult(intent, REQUEST_CROP);


			}
		}
	}
	/**
	 * Implicit crop action, resolved by whichever installed app handles it.
	 */
	private Intent createCropIntent(Uri source) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		return intent;
	}

	/**
	 * Pins the crop action to one component, so it only starts where that package and class exist.
	 */
	private Intent createStockCropIntent(Uri source) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setClassName("com.android.camera", "com.android.camera.CropImage");
		return intent;
	}

	private Intent createGalleryCropIntent(Uri source) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setClassName("com.google.android.gallery3d", "com.android.gallery3d.app.CropImage");
		return intent;
	}

}
