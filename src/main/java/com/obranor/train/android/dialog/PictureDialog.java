/*
 * Bottom dialog offering three choices, album, take photo and cancel, with a title set by the
 * caller. Each tap is sent to the listener field inherited from BaseBottomDialog as codes 1, 2 and
 * 3. The title is stored at construction and applied in onCreate.
 */
package com.obranor.train.android.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obranor.train.android.R;
import com.obranor.train.android.base.BaseBottomDialog;

public class PictureDialog extends BaseBottomDialog implements View.OnClickListener {

    private RelativeLayout albumContainer, takePhotoContainer, cancelContainer;
    private String title;
    private TextView titleTxt;

    public PictureDialog(Context context,String title, OnClickBottomItemListener onClickBottomItemListener) {
        super(context, onClickBottomItemListener);
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_picture);

        albumContainer = findViewById(R.id.rlAlbum);
        takePhotoContainer = findViewById(R.id.rlTakePhoto);
        cancelContainer = findViewById(R.id.rlCancel);
        titleTxt = findViewById(R.id.tv_title);
        // A null title is passed straight to setText.
        titleTxt.setText(title);

        albumContainer.setOnClickListener(this);
        takePhotoContainer.setOnClickListener(this);
        cancelContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every choice sends an empty string and this dialog along with its code. The dialog is
        // not dismissed here, not even for cancel (3), so closing it is left to the listener.
        switch (v.getId()) {
            case R.id.rlAlbum:
                mListener.onClickItem(1, "", this);
                break;
            case R.id.rlTakePhoto:
                mListener.onClickItem(2, "", this);
                break;
            case R.id.rlCancel:
                mListener.onClickItem(3, "", this);
                break;
            default:
                break;
        }
    }
}
