package com.obranor.train.android.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.obranor.train.android.R;
import com.obranor.train.android.app.App;
import com.obranor.train.android.moudle.prepare.ui.PlayLessonDetailActivity;

import java.io.File;

/**
 * Uploads a note's picture to the app's OSS bucket under "note/<file name>" and hands the object
 * key to the note on the main thread.
 */
public class UploadFileUtil {

    public static final String BUCKET_NAME = "obranor-train";

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The endpoint the OSS client is built with: the train.server base when that is set. An IP
     * endpoint sends the Host header the configuration names, so it names the endpoint's host.
     */
    public static String initEndpoint(ClientConfiguration conf, String endpoint) {
        String url = OkgoUtils.serverUrl(endpoint);
        conf.setIpWithHeader(Uri.parse(url).getAuthority());
        return url;
    }

    /**
     * On failure a toast tells so and the note goes on without a picture (a null key).
     */
    public static void update(Context context, File file, final String content, final boolean isShare,
                              final PlayLessonDetailActivity.IUploadFile iUploadFile) {
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxErrorRetry(2);
        OSS oss = new OSSClient(context.getApplicationContext(), initEndpoint(conf, "https://oss-cn-shanghai.aliyuncs.com"),
                new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET"), conf);
        final String objectKey = "note/" + file.getName();
        PutObjectRequest put = new PutObjectRequest(BUCKET_NAME, objectKey, file.getAbsolutePath());
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iUploadFile.onUploadResult(objectKey, content, isShare);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.shortShow(App.getInstance().getString(R.string.utils_upload_failed));
                        iUploadFile.onUploadResult(null, content, isShare);
                    }
                });
            }
        });
    }
}
