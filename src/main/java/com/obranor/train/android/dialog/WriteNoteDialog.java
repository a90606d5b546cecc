/*
 * Lets the user write a note with an optional screenshot and a sync switch, then passes them to
 * the host through IOnNoteResult.onWrite. The host pushes state in with setNoteImage and
 * setVideoStatus, toggles the image and progress views, and calls clear to reset. The views are
 * bound in onCreate, so setNoteImage with a non-null bitmap needs the dialog to have been shown
 * once. Every dismiss also calls onDismiss on the host.
 */
package com.obranor.train.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dou361.ijkplayer.R;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.utils.ToastUtil;
import com.obranor.train.android.widget.SwitchView;

public class WriteNoteDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private TextView mSaveNoteBtn;
    private EditText mNoteContentEditText;
    private SimpleDraweeView simpleDraweeView;
    private IOnNoteResult iOnNoteResult;
    /**
     * The screenshot to save. clear recycles it, which also makes the caller's reference unusable.
     */
    private Bitmap bitmap;
    private ProgressBar mProgress;
    /**
     * Set through setVideoStatus; when true, saving is allowed without a screenshot.
     */
    private boolean isCompleted;
    private SwitchView switchView;

    public WriteNoteDialog(Context context, IOnNoteResult iOnNoteResult) {
        super(context, 2131427548);
        this.context = context;
        this.iOnNoteResult = iOnNoteResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968686);
        mSaveNoteBtn = (TextView) findViewById(2131755591);
        mProgress = (ProgressBar) findViewById(2131755593);
        switchView = (SwitchView) findViewById(2131755590);
        // The switch starts opened, so isSync is true unless the user turns it off.
        switchView.setOpened(true);
        mNoteContentEditText = (EditText) findViewById(2131755306);
        simpleDraweeView = (SimpleDraweeView) findViewById(2131755592);
        mNoteContentEditText.requestFocus();
        mNoteContentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that is only whitespace counts as empty: the save button is made
                // unclickable and greyed, and any other text re-enables it.
                if (s != null) {
                    String content = s.toString().trim();
                    if (StringUtil.isEmpty(content)) {
                        mSaveNoteBtn.setClickable(false);
                        mSaveNoteBtn.setTextColor(context.getResources().getColor(2131623996));
                    } else {
                        mSaveNoteBtn.setClickable(true);
                        mSaveNoteBtn.setTextColor(context.getResources().getColor(R.color.main_color));
                    }
                }
            }
        });
        // Saving is refused with a toast only when bitmap is null and isCompleted is false. With
        // isCompleted true and no screenshot, onWrite receives a null bitmap along with the
        // trimmed text and the switch state.
        mSaveNoteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the screenshot is still being taken while the video plays
                if(bitmap == null && !isCompleted){
                    ToastUtil.shortShow("正在截图，请稍等...");
                }else
                iOnNoteResult.onWrite(bitmap,mNoteContentEditText.getText().toString().trim(),switchView.isOpened());
            }
        });
    }

    /**
     * The bitmap is stored even when it is null. A non-null bitmap clears the typed text and shows
     * the image.
     */
    public void setNoteImage(Bitmap bitmap){
        this.bitmap = bitmap;
        if (bitmap != null){
            mNoteContentEditText.setText("");
            simpleDraweeView.setVisibility(View.VISIBLE);
            simpleDraweeView.setImageBitmap(bitmap);
        }
    }

    public void controlImageView(boolean vis ){
        if(simpleDraweeView != null){
            simpleDraweeView.setVisibility(vis ? View.VISIBLE : View.GONE);
        }
    }

    public void setVideoStatus(boolean isCompleted ){
        this.isCompleted = isCompleted;
    }

    /**
     * The window attributes are set after super.show() on each show, docking the dialog at the
     * bottom, full width, with its height wrapping the content.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(wl);
    }

    public void controlProgress(boolean vis){
        if(mProgress != null){
            mProgress.setVisibility(vis?View.VISIBLE:View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Resets text and image. The bitmap is recycled only if it is not already recycled, then
     * nulled so a later save cannot pass the recycled bitmap. The image view falls back to a local
     * resource URI.
     */
    public void clear(){
        if(mNoteContentEditText != null)
        mNoteContentEditText.setText("");
        if(bitmap != null && !bitmap.isRecycled())bitmap.recycle();
        bitmap = null;
        if(simpleDraweeView != null){
            Uri uri = new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(String.valueOf(2130903040)).build();
            simpleDraweeView.setImageURI(uri);
        }
    }

    /**
     * The host is told after the dialog is gone, on every dismiss path that goes through this
     * method.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if(iOnNoteResult != null){
            iOnNoteResult.onDismiss();
        }
    }

    /**
     * In onWrite, bitmap may be null, desc is already trimmed, and isSync is the switch state.
     */
    public interface IOnNoteResult{
        void onWrite(Bitmap bitmap,String desc,boolean isSync);
        void onDismiss();
    }
}
