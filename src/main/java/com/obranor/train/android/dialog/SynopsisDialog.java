/*
 * Shows text passed in at construction in a dialog without a title, with a close button that
 * dismisses it; the text is set only in onCreate, so the content is fixed once the dialog has been
 * created.
 */
package com.obranor.train.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obranor.train.android.R;

/**
 * Shows a lesson's description; the close button dismisses it.
 */
public class SynopsisDialog extends Dialog {

    private String content;

    public SynopsisDialog(Context context, String content) {
        super(context);
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as window features cannot be requested after content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_synopsis);
        ((TextView) findViewById(R.id.synopsis_content)).setText(content);
        findViewById(R.id.synopsis_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
