/*
 * Runs the certification form: the type extra picks teacher or college, which sets the title and
 * whether the licence slot is shown. Tapping a slot opens the gallery with the slot index as the
 * request code; onActivityResult saves, shows and uploads the picture, and the upload callback
 * stores its object key in objectKeys at that index. submit checks that the needed keys are there
 * and sends them through the presenter, and both presenter callbacks end in onSubmitResult.
 */
package com.obranor.train.android.moudle.certification.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obranor.train.android.R;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.event.RefreshAuthInfo;
import com.obranor.train.android.moudle.certification.bean.IdentificationListBean;
import com.obranor.train.android.moudle.certification.presenter.CertificationPresenterImpl;
import com.obranor.train.android.moudle.certification.view.ICertificationView;
import com.obranor.train.android.moudle.prepare.ui.PlayLessonDetailActivity;
import com.obranor.train.android.utils.FileHelper;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;
import com.obranor.train.android.utils.UploadFileUtil;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * Certification form. Extra "certification_type": "1" teacher real name (both sides of the ID
 * card), "2" college (also the business licence). Each picture is uploaded as soon as it is
 * picked; submitting sends the object keys and opens the in-review result screen.
 */
public class CertificationActivity extends BaseActivity implements ICertificationView, View.OnClickListener {
    /**
     * Picture slots, also the request codes of the gallery picks.
     */
    private static final int IDCARD_FACE = 0, IDCARD_BACK = 1, BUSINESS_LICENCE = 2;

    /**
     * Compared as a string; any value other than "2", a missing extra included, gives the teacher
     * form.
     */
    private String certificationType;
    private ImageView[] pictureViews;
    /**
     * Indexed by the slot constants; an entry stays null until the upload for that slot has
     * reported its key.
     */
    private String[] objectKeys = new String[3];
    private CertificationPresenterImpl mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        certificationType = getIntent().getStringExtra("certification_type");
        ((TextView) findViewById(R.id.master_title)).setText(getString(isSchool() ? R.string.certification_school_title : R.string.certification_teacher_title));
        findViewById(R.id.certification_licence_container).setVisibility(isSchool() ? View.VISIBLE : View.GONE);
        // Built in slot order, so index 0 to 2 lines up with IDCARD_FACE, IDCARD_BACK and
        // BUSINESS_LICENCE and with the request codes in onActivityResult.
        pictureViews = new ImageView[]{(ImageView) findViewById(R.id.certification_idcard_face),
                (ImageView) findViewById(R.id.certification_idcard_back),
                (ImageView) findViewById(R.id.certification_licence)};
        // The licence view gets a listener on the teacher form too, but its container is GONE
        // there, so it cannot be tapped.
        for (ImageView pictureView : pictureViews) {
            pictureView.setOnClickListener(this);
        }
        findViewById(R.id.master_btn_back).setOnClickListener(this);
        findViewById(R.id.certification_submit).setOnClickListener(this);
        mPresenter = new CertificationPresenterImpl(this);
    }

    private boolean isSchool() {
        return "2".equals(certificationType);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
            case R.id.certification_idcard_face:
                pickPicture(IDCARD_FACE);
                break;
            case R.id.certification_idcard_back:
                pickPicture(IDCARD_BACK);
                break;
            case R.id.certification_licence:
                pickPicture(BUSINESS_LICENCE);
                break;
            case R.id.certification_submit:
                submit();
                break;
        }
    }

    private void pickPicture(int slot) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The slot doubles as the request code, so onActivityResult knows which view and key to
        // fill without other state.
        startActivityForResult(intent, slot);
    }

    /**
     * The picked picture is shown in its slot, written to a file and uploaded; its object key
     * arrives in uploadPicture.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves the slot's picture and key as they were.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            // If reading the picture throws IOException, the catch below leaves the slot
            // unchanged.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            // The file is named after the current time in milliseconds; if saving returns null,
            // neither the view nor the key changes.
            File file = FileHelper.saveBitMapToFile(this, System.currentTimeMillis() + ".jpg", bitmap, true);
            if (file != null) {
                // requestCode is used as an index directly, which holds because every request this
                // screen starts uses a slot from 0 to 2.
                pictureViews[requestCode].setImageBitmap(bitmap);
                uploadPicture(requestCode, file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void uploadPicture(final int slot, File file) {
        // Cleared first so submit refuses while an upload is running instead of sending the key of
        // the picture that was replaced.
        objectKeys[slot] = null;
        showLoading();
        UploadFileUtil.update(this, file, "", false, new PlayLessonDetailActivity.IUploadFile() {
            @Override
            public void onUploadResult(String key, String content, boolean isShare) {
                dismissLoading();
                // Written to the slot captured when the upload began, so uploads that finish out
                // of order still land in the right place.
                objectKeys[slot] = key;
            }
        });
    }

    private void submit() {
        // Both sides of the ID card are always required; the licence key is checked only on the
        // college form, so a teacher submit with slot 2 empty passes.
        if (StringUtil.isEmpty(objectKeys[IDCARD_FACE]) || StringUtil.isEmpty(objectKeys[IDCARD_BACK])
                || (isSchool() && StringUtil.isEmpty(objectKeys[BUSINESS_LICENCE]))) {
            ToastUtil.shortShow(getString(R.string.certification_picture_tips));
            return;
        }
        showLoading();
        if (isSchool()) {
            // For the college form the licence key goes before the two ID card keys.
            mPresenter.submitAuditForSchool(this, this, "", objectKeys[BUSINESS_LICENCE], objectKeys[IDCARD_FACE], objectKeys[IDCARD_BACK]);
        } else {
            mPresenter.submitAuditForReal(this, this, "", objectKeys[IDCARD_FACE], objectKeys[IDCARD_BACK]);
        }
    }

    /**
     * Code 1: the certification screens reload and the result screen shows the request in review.
     */
    private void onSubmitResult(ResultBean resultBean) {
        dismissLoading();
        // Only code 1 counts as success; on any other code the form stays open with its keys, so
        // the user can submit again.
        if (resultBean.getResultCode() == 1) {
            EventBus.getDefault().post(new RefreshAuthInfo());
            Intent intent = new Intent(this, CertificationResultActivity.class);
            intent.putExtra("commit", "1");
            // Rebuilt from isSchool, so a missing or unknown extra is passed on as "1".
            intent.putExtra("certification_type", isSchool() ? "2" : "1");
            startActivity(intent);
            finish();
        } else {
            ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
        }
    }

    @Override
    public void onCertificationResultForSchool(ResultBean resultBean) {
        onSubmitResult(resultBean);
    }

    @Override
    public void onCertificationResultForTeacher(ResultBean resultBean) {
        onSubmitResult(resultBean);
    }

    /**
     * The list result plays no part in this form; the empty body only meets ICertificationView.
     */
    @Override
    public void onIdentificationListResult(IdentificationListBean identificationListBean) {
    }
}
