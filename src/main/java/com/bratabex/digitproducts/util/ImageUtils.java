/*
 * Starts the camera or the gallery for a result, turns the returned content or file Uri into a
 * file path, and shrinks an image file into a JPEG in the cache directory. openCamera stores the
 * target Uri in a static field, which getCapturedImagePath reads once the camera result arrives. A
 * path from either source can then be passed to saveCompressedImage.
 */
package com.bratabex.digitproducts.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 拍照、相册选图与图片压缩（requestCode：拍照 1，相册 2）
 */
public class ImageUtils {
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    private static final int MAX_SIZE = 800;// 压缩后的最长边

    /**
     * Only the latest openCamera call is kept here, so it must be read before the camera is opened
     * again.
     */
    private static Uri capturedUri;// 拍照保存的位置

    public static void openCamera(Activity activity) {
        // Inserts an empty media row so that the camera writes its picture to that row's Uri.
        capturedUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, capturedUri);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static String getCapturedImagePath(Activity activity) {
        return getPath(activity, capturedUri);
    }

    public static void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    public static String getPathFromIntent(Activity activity, Intent intent) {
        // A null intent, as with a cancelled pick, gives null.
        return intent == null ? null : getPath(activity, intent.getData());
    }

    private static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already holds the path, so it is used without a query.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // An empty cursor gives null; the finally closes the cursor on every path.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * 把 srcPath 的图片缩小到最长边不超过 MAX_SIZE，存为缓存目录下的 fileName（JPEG）
     */
    public static File saveCompressedImage(Context context, String fileName, String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the size, so it costs no pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        options.inSampleSize = 1;
        // Halving until the longest side fits: a 3000 x 2000 image tries 3000, then 1500, then
        // 750, giving inSampleSize 4 and about 750 x 500.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);

        File file = new File(context.getCacheDir(), fileName);
        boolean saved = false;
        if (bitmap != null) {
            try (OutputStream out = new FileOutputStream(file)) {
                // JPEG at quality 80; saved holds compress's own success flag.
                saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } catch (IOException e) {
                saved = false;
                Logger.error("save image failed: " + e.getMessage());
            }
            bitmap.recycle();
        }
        // Null when decoding, writing or compressing fails, and then no file is reported.
        return saved ? file : null;
    }
}
