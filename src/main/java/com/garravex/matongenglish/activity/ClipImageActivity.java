/*
 * Lets the user crop a picture for the avatar. start launches it for a result with an image path.
 * onCreate decodes the image scaled down toward 720x1280, turns it upright by its EXIF orientation
 * and hands it to ClipImageLayout. Confirming saves the cropped bitmap as JPEG at the avatar path
 * and returns that path under EXTRA_CROP_IMAGE with RESULT_OK.
 */
package com.garravex.matongenglish.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;

import com.garravex.matongenglish.R;
import com.garravex.matongenglish.util.MFileManager;
import com.garravex.matongenglish.widget.ClipImageLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ClipImageActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_CROP_IMAGE = "crop_image";

    private ClipImageLayout clipLayout = null;
    private static final String EXTRA_PATH = "path";



    public static void start(Activity activity, String path, int requestCode){
        Intent intent = new Intent(activity, ClipImageActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image_layout);
        clipLayout = (ClipImageLayout) findViewById(R.id.clipImageLayout);
        String path = getIntent().getStringExtra(EXTRA_PATH);
        // The orientation is read from the file itself, because the decoded Bitmap carries no EXIF
        // data.
        int orientation = readRotationDegrees(path);
        Bitmap bitmap = loadBitmap(path);
        if (bitmap != null) {
            if (orientation == 0) {
                clipLayout.setImageBitmap(bitmap);
            } else {
                clipLayout.setImageBitmap(rotateBitmap(orientation, bitmap));
            }
        } else {
            // When decoding fails, either from a null path or an unreadable file, the activity
            // closes without setting a result.
            finish();
        }
        setRightBtn("确定");
        setCenter("截取图片");
    }

    @Override
    public void onClick(View v) {
        // The view is not checked, so any view bound to this listener confirms the crop.
        Bitmap bitmap = clipLayout.getClippedBitmap();
        String path = MFileManager.avatarPath;
        saveBitmap(bitmap, path);

        Intent intent = new Intent();
        intent.putExtra(EXTRA_CROP_IMAGE, path);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        if (file.exists()) {
            // The old avatar file is removed so that the new JPEG replaces it completely.
            file.delete();
        }
        FileOutputStream out = null;
        try {
            file.createNewFile();
            out = new FileOutputStream(file);
            // 把位图输出到指定的文件中
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Recycled in finally, even after a failed write, so the bitmap must not be used after
            // this call.
            bitmap.recycle();
        }
    }

    private Bitmap loadBitmap(String path) {
        if (path == null) {
            return null;
        }

        // 获取图片的宽和高，但是不载入内存
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds the first decode returns no bitmap and only fills outWidth and
        // outHeight, so the size is known before any pixels are allocated.
        options.inJustDecodeBounds = true;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inDither = false;
        options.inPurgeable = true;
        BitmapFactory.decodeFile(path, options);
        // 计算缩放比
        options.inSampleSize = calculateInSampleSize(options,720,1280);
        // 真正解析图片
        options.inJustDecodeBounds = false;
        Bitmap compressedBitmap =  BitmapFactory.decodeFile(path, options);
        return compressedBitmap;
    }

    /**
     * 计算图片的压缩比
     *
     * @param options 将要被压缩的图片
     * @param reqWidth 要被压缩成的宽度
     * @param reqHeight 要被压缩成的高度
     * @return
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 获取原图片的宽和高
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // For a 3000x4000 photo against 720x1280, the width ratio is round(4.17)=4 and the height
        // ratio is round(3.125)=3. The smaller value, 3, is taken, which gives about 1000x1333. An
        // image within both bounds keeps 1, which means full size.
        if (height > reqHeight || width > reqWidth) {
            //如果压缩前的图片宽高比目标宽高大，则根据宽高比中的最小值进行压缩
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }


    /**
     * 读取图片属性：旋转的角度
     *
     * @param path 图片绝对路径
     * @return degree 旋转的角度
     */
    private int readRotationDegrees(String path) {
        // Any orientation other than the three rotations, including flipped or missing values,
        // gives 0, and so does an IOException.
        int orientation = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 旋转图片
     *
     * @param angle
     * @param bitmap
     * @return Bitmap
     */
    private Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, false);
        return resizedBitmap;
    }

}
