// Stands in for the unserved com.zcx.helper library (no registry serves it); written from the app's calls.
package com.zcx.helper.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import com.zcx.helper.entity.AppCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a picture from the album (ACTION_PICK) or the camera (ACTION_IMAGE_CAPTURE into a new
 * MediaStore image), crops it square when getCrop() asks and a crop screen exists, and hands its
 * file path to resultPhotoPath with the ImageView given to startAlbum/startCamera.
 */
public class AppV4PictureActivity extends AppV4Activity {

    private static final int ALBUM = 7001;
    private static final int CAMERA = 7002;
    private static final int CROP = 7003;
    private ImageView imageView;
    private Uri cameraUri;
    private Uri cropUri;

    public void startAlbum(ImageView imageView) {
        this.imageView = imageView;
        startActivityForResult(new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), ALBUM);
    }

    public void startCamera(ImageView imageView) {
        this.imageView = imageView;
        cameraUri = newImage();
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri), CAMERA);
    }

    protected AppCrop getCrop() {
        return new AppCrop();
    }

    protected void resultPhotoPath(ImageView imageView, String path) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        try {
            if (requestCode == ALBUM && data != null && data.getData() != null) {
                picked(data.getData());
            } else if (requestCode == CAMERA && cameraUri != null) {
                picked(cameraUri);
            } else if (requestCode == CROP && cropUri != null) {
                resultPhotoPath(imageView, path(cropUri));
            }
        } catch (IOException e) {
            Log.e("AppPictureActivity", "picture", e);
        }
    }

    private void picked(Uri uri) throws IOException {
        AppCrop crop = getCrop();
        if (crop != null && crop.isCrop()) {
            Intent intent = new Intent("com.android.camera.action.CROP").setDataAndType(uri, "image/*")
                    .putExtra("crop", "true").putExtra("aspectX", 1).putExtra("aspectY", 1).putExtra("return-data", false)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            if (intent.resolveActivity(getPackageManager()) != null) {
                cropUri = newImage();
                startActivityForResult(intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri), CROP);
                return;
            }
        }
        resultPhotoPath(imageView, path(uri));
    }

    private Uri newImage() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** The picture's file: a file URI's own path, else a copy in the cache folder. */
    private String path(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("no picture at " + uri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return file.getAbsolutePath();
    }
}
