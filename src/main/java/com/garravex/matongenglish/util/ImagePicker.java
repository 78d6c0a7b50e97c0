/*
 * Gets an image from the gallery or camera, sends it through ClipImageActivity for cropping, and
 * delivers the result as a Bitmap. pickImage or captureImage starts the source activity, and the
 * host activity must forward its onActivityResult here. There the returned URI is turned into a
 * file path and ClipImageActivity is started under REQUEST_CROP. When cropping returns, the file
 * named by the "crop_image" extra is decoded and passed to the BitmapCallback given to
 * setCallback. cachePath is static, so every instance shares the last path set by any constructor
 * or refreshCacheFile call.
 */
package com.garravex.matongenglish.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.garravex.matongenglish.activity.ClipImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImagePicker {

    private Activity activity;
    private Uri outputUri;
    /**
     * Camera output, and the copy target for document URIs whose content must be copied;
     * reassigned by the constructor and by refreshCacheFile.
     */
    public static String cachePath = "imageCache.jpg";

    /**
     * Request codes 257, 258 and 259; the host activity must not reuse them for its own requests,
     * because onActivityResult acts on any match.
     */
    private final int REQUEST_PICK = 0X101;
    private final int REQUEST_CAMERA = 0X102;
    private final int REQUEST_CROP = 0X103;


    @SuppressLint("NewApi")
    public ImagePicker(Activity activity){
        this.activity = activity;

        cachePath = StorageUtils.getCacheDirectory(activity)+"/imageCache.jpg";
        File outputFile  = new File(cachePath);
        if(!outputFile.exists()){
            try {
                if(!outputFile.createNewFile()){
                    Logger.error("ImageCrop", "file create fail!!!");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
            // Made writable by every user because the external camera app writes the photo into
            // this file through outputUri.
            outputFile.setWritable(true, false);
        }
        outputUri = Uri.fromFile(outputFile);
    }

    @SuppressLint("NewApi")
    public void refreshCacheFile(){

        // The millisecond timestamp gives each call a distinct file name, so a new capture or copy
        // does not overwrite one produced earlier.
        cachePath = StorageUtils.getCacheDirectory(activity)+"/imageCache"+System.currentTimeMillis()+".jpg";
        File outputFile  = new File(cachePath);
        if(!outputFile.exists()){
            try {
                outputFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
            outputFile.setWritable(true, false);
        }
        outputUri = Uri.fromFile(outputFile);
    }

    public void pickImage(){
        // 选择图片
        try {
            Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
            pickIntent.setType("image/*");

            activity.startActivityForResult(pickIntent, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            // If no app handles GET_CONTENT, falls back to PICK on the external images table; a
            // second failure is only printed, so nothing starts and no callback follows.
            try {
                Intent pickIntent = new Intent(Intent.ACTION_PICK);
                pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

                activity.startActivityForResult(pickIntent, REQUEST_PICK);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
    public void captureImage(){

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // path地址需要uri类型
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        try {
            activity.startActivityForResult(intent, REQUEST_CAMERA);

        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException triggers this fallback; a failure of the fallback
            // propagates.
            Intent intent2 = new Intent("android.media.action.STILL_IMAGE_CAMERA");
            intent2.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            activity.startActivityForResult(intent2, REQUEST_CAMERA);
        }
    }


    /**
     * File URIs return their path directly, and content URIs are resolved through the document or
     * legacy route depending on API level; any other scheme yields null.
     */
    public String getPathFromUri(Uri uri){
        String path = null;
        if(uri.getScheme().equals(ContentResolver.SCHEME_FILE)){
            path = uri.getPath();
        }else if(uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                path = getPathFromDocumentUri(uri);
            }else{
                path = getPathFromContentUri(uri);
            }
        }
        return path;
    }

    @SuppressLint("NewApi")
    private String getPathFromDocumentUri(Uri uri){
        String path = null;
        // A media document id such as "image:42" is split on ":", and the part after it is looked
        // up as an _id in the external images table to read its DATA path.
        if (DocumentsContract.isDocumentUri(activity, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            String docId = DocumentsContract.getDocumentId(uri);
            // 媒体库的Document类型uri，则通过document id处理。
            // MediaDocumentsProvider,这里假设为image
            String[] docIdArray = docId.split(":");
            String selection = "_id=?";
            String[] selectionArgs = new String[] { docIdArray[1] };
            String[] projection = {MediaStore.Images.Media.DATA};

            ContentResolver resolver = activity.getContentResolver();
            Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, selection, selectionArgs, null);

            int columnIndex = cursor.getColumnIndex(projection[0]);
            if (cursor.moveToFirst()) {
                path = cursor.getString(columnIndex);
            }
            cursor.close();
        }else if (DocumentsContract.isDocumentUri(activity, uri)) {
            // 其他Document(下载、文件管理器等)的id不是图片id：把内容复制到缓存文件，裁剪该文件
            try (InputStream in = activity.getContentResolver().openInputStream(uri);
                    OutputStream out = new FileOutputStream(cachePath)) {
                // Copies in 1 KB chunks; path is set only after the copy finishes, so an
                // IOException leaves it null.
                byte[] buffer = new byte[1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                path = cachePath;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            // Non-document content URIs are queried directly for the DATA column of their first
            // row.
            String[] proj = { MediaStore.Images.Media.DATA };
            Cursor cursor = activity.getContentResolver().query(uri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
            cursor.close();
        }
        return path;
    }

    private String getPathFromContentUri(Uri uri){
        Cursor cursor = activity.getContentResolver().query(uri, null,
                null, null, null);
        cursor.moveToFirst();
        // Reads the second column (index 1) of the first row, so the result depends on the
        // provider's column order.
        String path = cursor.getString(1);
        cursor.close();
        return path;
    }

    /**
     * Only RESULT_OK results are handled; cancelled requests are ignored without notifying the
     * callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if(resultCode == Activity.RESULT_OK){
            switch(requestCode){
                case REQUEST_PICK:
                    if(data != null){
                        ClipImageActivity.start(activity, getPathFromUri(data.getData()),REQUEST_CROP);
                    }
                    break;
                case REQUEST_CAMERA:
                    // The camera writes to outputUri, a file URI, so the path comes from there
                    // rather than from the result intent.
                    ClipImageActivity.start(activity, getPathFromUri(outputUri),REQUEST_CROP);
                    break;
                case REQUEST_CROP:
                    if(callback!=null){
                        // decodeFile returns null when the file is missing or undecodable, and the
                        // callback receives that null; without a callback, the cropped result is
                        // dropped.
                        Bitmap bitmap = BitmapFactory.decodeFile(data.getStringExtra("crop_image"));
                       callback.onBitmapReady(bitmap);
                    }
                    break;
            }
        }
    }

    private BitmapCallback callback;
    public interface BitmapCallback{
        void onBitmapReady(Bitmap bitmap);
    }
    public void setCallback(BitmapCallback callback) {
        this.callback = callback;
    }

}
