/*
 * Collects one line of text at the bottom of the screen and hands it on. The send button and the
 * keyboard's send action both go through sendText, which trims the text, reports it, clears the
 * field and dismisses. dismiss also hides the keyboard and tells the show listener the input has
 * gone, and show reports the window height once layout has run.
 */
package com.obranor.train.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.obranor.train.android.R;

/**
 * A text field with a send button at the bottom of the screen. Send hands the text to
 * OnTextSendListener, empties the field and dismisses. IOnShowListner hears when the dialog
 * appears (with its height) and when it goes.
 */
public class InputTextDialog extends Dialog {

    private IOnShowListner mOnShowListner;
    private OnTextSendListener mOnTextSendListener;
    private EditText mInputEt;

    public InputTextDialog(Context context, int themeResId, IOnShowListner onShowListner) {
        super(context, themeResId);
        this.mOnShowListner = onShowListner;
    }

    /**
     * Optional; if it is never set, sendText still clears the field and dismisses, but the text
     * goes nowhere.
     */
    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        this.mOnTextSendListener = onTextSendListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes before setContentView, since a window feature cannot be requested once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input_text);
        getWindow().setGravity(Gravity.BOTTOM);
        mInputEt = (EditText) findViewById(R.id.input_text_et);
        findViewById(R.id.input_text_send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        mInputEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true only for the send action consumes it; any other action falls back
                // to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendText();
                    return true;
                }
                return false;
            }
        });
    }

    private void sendText() {
        // The trimmed text may be empty and is passed on anyway, so the listener decides what an
        // empty message means; for example, "  hi " arrives as "hi".
        String msg = mInputEt.getText().toString().trim();
        if (mOnTextSendListener != null) {
            // This dialog always passes false as the second argument.
            mOnTextSendListener.onTextSend(msg, false);
        }
        // Cleared so the next time the dialog is shown the field starts empty.
        mInputEt.setText("");
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        // mInputEt exists only after onCreate; Dialog.show creates the dialog first if needed, so
        // the field is ready here.
        mInputEt.requestFocus();
        final View decorView = getWindow().getDecorView();
        // The height is known once the window has been laid out.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                // isShowing covers a dismiss that ran before this posted task, so onShow does not
                // follow onHide for the same showing.
                if (mOnShowListner != null && isShowing()) {
                    mOnShowListner.onShow(decorView.getHeight());
                }
            }
        });
    }

    @Override
    public void dismiss() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before super.dismiss, while the window token is still attached.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        super.dismiss();
        // Fires on every dismiss, including the one sendText makes after a send.
        if (mOnShowListner != null) {
            mOnShowListner.onHide();
        }
    }

    public interface IOnShowListner {
        void onShow(int height);

        void onHide();
    }

    public interface OnTextSendListener {
        void onTextSend(String msg, boolean tanmuOpen);
    }
}
