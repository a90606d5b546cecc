/*
 * A screen creates one instance and drives it: takePhotoJump starts the camera, and
 * onPickImageResult, fed the screen's activity result, turns the chosen picture into a cached
 * copy, a digest-named object key and an upload. State carried between these calls lives in the
 * fields. photoPath links a camera launch to its result, isUpload drops a second pick while a put
 * is in flight, and lastMd5Path lets an unchanged picture skip the upload. OSS callbacks are
 * posted to the main thread before they touch that state or the screen.
 */
package com.obranor.train.android.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.train.android.R;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.moudle.account.presenter.IAccountPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The new portrait of the account screen: a photo picked from the gallery (request code 1, sent by
 * the screen) or taken with the camera (request code 2). The picture is copied to uploadFile,
 * uploaded to the OSS bucket under "avatar/<md5 of the picture>.jpg", and that key is handed to
 * the presenter on the main thread. The same picture as the last upload is not sent again.
 */
public class UploadPictureUtil {

    public static final int PICK_IMAGE_REQUEST_CODE = 1;
    public static final int TAKE_PHOTO_REQUEST_CODE = 2;

    /**
     * Hex MD5 of the latest picked picture, set in onPickImageResult and read again by the success
     * callback.
     */
    private String md5Path;
    private String photoPath;
    /**
     * Digest of the last picture known to be in the bucket; a pick with the same digest skips the
     * put.
     */
    private String lastMd5Path;
    private File uploadFile;
    private Activity activity;
    private OSS oss;
    private IAccountPresenter presenter;
    /**
     * True from the start of a put until its callback has run on the main thread.
     */
    private boolean isUpload;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UploadPictureUtil(String md5Path, String photoPath, String lastMd5Path, File uploadFile, Activity activity,
                             SimpleDraweeView portrait, OSS oss, IAccountPresenter presenter, boolean isUpload) {
        this.md5Path = md5Path;
        this.photoPath = photoPath;
        this.lastMd5Path = lastMd5Path;
        this.uploadFile = uploadFile;
        this.activity = activity;
        this.oss = oss;
        this.presenter = presenter;
        this.isUpload = isUpload;
    }

    /**
     * The camera writes the photo into a new gallery entry, whose address is kept in photoPath.
     */
    public void takePhotoJump() {
        // Inserting empty values creates a new media row for the camera to fill; the resolver
        // returns null when that fails.
        Uri photoUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        if (photoUri == null) {
            ToastUtil.shortShow(activity.getString(R.string.utils_upload_failed));
            return;
        }
        // Kept as a string so that onPickImageResult can parse it back when request code 2 comes
        // in.
        photoPath = photoUri.toString();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Lets the camera app write into the new row.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, TAKE_PHOTO_REQUEST_CODE);
    }

    /**
     * Ignores other request codes, a cancelled pick and any pick while an upload is running.
     */
    public void onPickImageResult(int requestCode, int resultCode, Intent data) {
        // While isUpload is true a new result is dropped, so only one put runs at a time.
        if (resultCode != Activity.RESULT_OK || isUpload) {
            return;
        }
        Uri imageUri = null;
        if (requestCode == PICK_IMAGE_REQUEST_CODE && data != null) {
            imageUri = data.getData();
        } else if (requestCode == TAKE_PHOTO_REQUEST_CODE && photoPath != null) {
            imageUri = Uri.parse(photoPath);
        }
        if (imageUri == null) {
            return;
        }
        // The same cache file is reused, so each pick overwrites the previous copy.
        uploadFile = new File(activity.getCacheDir(), "portrait.jpg");
        try {
            md5Path = copyAndDigest(imageUri, uploadFile);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.shortShow(activity.getString(R.string.utils_upload_failed));
            return;
        }
        final String objectKey = "avatar/" + md5Path + ".jpg";
        ((BaseActivity) activity).showLoading();
        // Only the presenter is told here and isUpload stays false, because no put is started.
        if (md5Path.equals(lastMd5Path)) {
            presenter.updateAvatar(activity, activity, "", objectKey);
            return;
        }
        isUpload = true;
        PutObjectRequest put = new PutObjectRequest(UploadFileUtil.BUCKET_NAME, objectKey, uploadFile.getAbsolutePath());
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // OSS calls back on its own thread; posting keeps the field updates and the screen
                // work on the main thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        isUpload = false;
                        // Recorded only after a success, so a failed upload of the same picture is
                        // tried again next time.
                        lastMd5Path = md5Path;
                        presenter.updateAvatar(activity, activity, "", objectKey);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before the toast so the user can pick again at once.
                        isUpload = false;
                        ((BaseActivity) activity).dismissLoading();
                        ToastUtil.shortShow(activity.getString(R.string.utils_upload_failed));
                    }
                });
            }
        });
    }

    /**
     * Copies the picture into the file and returns the MD5 of its bytes in hex.
     */
    private String copyAndDigest(Uri imageUri, File file) throws IOException {
        InputStream inputStream = activity.getContentResolver().openInputStream(imageUri);
        if (inputStream == null) {
            throw new IOException("no picture at " + imageUri);
        }
        OutputStream outputStream = new FileOutputStream(file);
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int length;
            // Each chunk is written and hashed from the same buffer, so the digest matches the
            // copied file byte for byte.
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
                digest.update(buffer, 0, length);
            }
            // Signum 1 keeps the number non-negative, and %032x restores the leading zeros
            // BigInteger drops: a digest starting 0x0a prints "0a…", not "a…".
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (NoSuchAlgorithmException e) {
            // Wrapped so the caller handles every failure through its single IOException branch.
            throw new IOException(e);
        } finally {
            inputStream.close();
            outputStream.close();
        }
    }
}
