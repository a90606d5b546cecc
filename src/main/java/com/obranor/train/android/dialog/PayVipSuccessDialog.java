/*
 * Centered confirmation dialog that shows a description passed in by the caller and closes when
 * confirm is tapped. All setup happens in the constructor rather than onCreate, so the content
 * view and text are in place as soon as the object exists.
 */
package com.obranor.train.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obranor.train.android.R;

public class PayVipSuccessDialog extends Dialog{
    public PayVipSuccessDialog(Context context, int themeResId,String desc) {
        super(context, themeResId);
        setContentView(R.layout.dialog_pay_vip_success);
        TextView mBtnConfirm = (TextView) findViewById(R.id.tv_confirm);
        TextView mDesc = (TextView) findViewById(R.id.tv_prompt_desc);
        // A null desc is passed straight to setText.
        mDesc.setText(desc);
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Only the gravity is changed; the window keeps its current width and height.
        Window window=getWindow();
        WindowManager.LayoutParams lp=window.getAttributes();
        lp.gravity= Gravity.CENTER;
        window.setAttributes(lp);

    }
}
