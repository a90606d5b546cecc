/*
 * Shows one note passed in through the launching intent: its title, content, time and cover image,
 * with a play button, and a menu for the note's owner. The menu is a bottom dialog whose items map
 * by index to toggling sharing (only for notes with a video), editing in CreateNoteActivity, and
 * deleting after confirmation. Share toggles and deletes go through the presenter, which reports
 * back via onUpdateNoteResult and onDeleteNoteResult; edits come back through onActivityResult. A
 * successful delete sets RESULT_OK before closing, which lets a caller that asked for a result
 * drop the note.
 */
package com.obranor.train.android.moudle.prepare.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.train.android.R;
import com.obranor.train.android.app.Constants;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.base.BaseBottomDialog;
import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.dialog.BottomMenuDialog;
import com.obranor.train.android.event.RefreshNoteListEvent;
import com.obranor.train.android.event.RefreshVideoProgressEvent;
import com.obranor.train.android.moudle.prepare.bean.NoteBean;
import com.obranor.train.android.moudle.prepare.bean.NoteCountBean;
import com.obranor.train.android.moudle.prepare.bean.NoteListBean;
import com.obranor.train.android.moudle.prepare.bean.NoteResultBean;
import com.obranor.train.android.moudle.prepare.presenter.IPreparePresenter;
import com.obranor.train.android.moudle.prepare.presenter.PreparePresenterImpl;
import com.obranor.train.android.moudle.prepare.view.IPrepareView;
import com.obranor.train.android.utils.ObranorUtil;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.utils.TimeZoneUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * use:笔记详情界面
 */
public class NoteDetailActivity extends BaseActivity implements BaseBottomDialog.OnClickBottomItemListener, IPrepareView {
    /**
     * Intent extra key for the serialized NoteBean; the edit screen's result is read with the same
     * key.
     */
    public static final String NOTEBEAN_KEY = "notebean";
    /**
     * Boolean extra deciding whether the play button opens the lesson player or just closes this
     * screen; when it is absent it reads as false.
     */
    public static final String CAN_PALY_KEY = "can_play";
    /**
     * Request code for the edit screen, matched in onActivityResult.
     */
    public static final int UPDATE_DETAIL_REQUEST_CODE = 0x11;
    @Bind(R.id.btn_back)
    ImageView mBtnBack;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.note_time_tv)
    TextView mNoteTimeTv;
    @Bind(R.id.note_content)
    TextView mNoteContent;
    @Bind(R.id.note_image)
    SimpleDraweeView mNoteImage;
    @Bind(R.id.btn_play)
    ImageView mPlayBtn;
    @Bind(R.id.btn_menu)
    ImageView mBtnMenu;
    /**
     * Built in onCreate with three items when the note has a video id and two otherwise;
     * onClickItem's index handling depends on which.
     */
    private BottomMenuDialog menuDialog;

    private NoteBean noteBean;
    private IPreparePresenter iPreparePresenter;
    private boolean canPlay;
    /**
     * True exactly when the note has a video id, meaning the menu's first item is the share
     * toggle.
     */
    private boolean canShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_detail);
        mBtnBack.setVisibility(View.VISIBLE);
        mBtnMenu.setImageResource(R.drawable.larger_menu);
        iPreparePresenter = new PreparePresenterImpl(this);
        // The note extra is dereferenced straight away, so every launcher must supply it.
        noteBean = (NoteBean) getIntent().getSerializableExtra(NOTEBEAN_KEY);
        if (noteBean.getUserProfileId() != null) {
            // The profile id string is compared with the logged-in id turned into text, so login
            // id 42 matches only "42"; every other user gets no menu.
            if (noteBean.getUserProfileId().equals(ObranorUtil.getLoginerId() + "")) {
                mBtnMenu.setVisibility(View.VISIBLE);
            } else {
                mBtnMenu.setVisibility(View.GONE);
            }
        } else {
            mBtnMenu.setVisibility(View.GONE);
        }
        canPlay = getIntent().getBooleanExtra(CAN_PALY_KEY, false);
        fillNoteData();
        // Without a cover URL, both the image and the play button are hidden.
        if (noteBean.getCoverUrl() != null) {
            mNoteImage.setVisibility(View.VISIBLE);
            mNoteImage.setImageURI(noteBean.getCoverUrl());
        } else {
            mNoteImage.setVisibility(View.GONE);
            mPlayBtn.setVisibility(View.GONE);
        }
        if (noteBean.getVideoId() != null) {
            canShare = true;
            // The first item's label reflects the current share state: a shared note offers
            // cancel, an unshared one offers share.
            menuDialog = new BottomMenuDialog(this, (noteBean.isShare() ? getString(R.string.cancel_share) : getString(R.string.expand_share)), getString(R.string.edit_note), getString(R.string.delete_note), this);
        } else {
            canShare = false;
            menuDialog = new BottomMenuDialog(this, getString(R.string.edit_note), getString(R.string.delete_note), this);
        }


    }

    /**
     * Only a non-empty title or content overwrites its view, so after an edit an emptied field
     * keeps its old text. The time shows the update time, falling back to the creation time,
     * formatted as yyyy-MM-dd HH:mm.
     */
    private void fillNoteData() {
        if (noteBean != null) {
            if (!StringUtil.isEmpty(noteBean.getTitle())) {
                mTitle.setText(noteBean.getTitle());
            }
            if (!StringUtil.isEmpty(noteBean.getContent())) {
                mNoteContent.setText(noteBean.getContent());
            }
            if (noteBean.getUpdateTime() != null) {
                mNoteTimeTv.setText(TimeZoneUtil.getTime(noteBean.getUpdateTime(), "yyyy-MM-dd HH:mm"));
            } else {
                mNoteTimeTv.setText(TimeZoneUtil.getTime(noteBean.getCreateTime(), "yyyy-MM-dd HH:mm"));
            }
        }
    }

    /**
     * Launches without a result request; NotesActivity uses startActivityForResult instead so it
     * can hear about a delete.
     */
    public static void actionStart(Context context, NoteBean noteBean, boolean canPlay) {
        Intent intent = new Intent(context, NoteDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(NOTEBEAN_KEY, noteBean);
        intent.putExtras(bundle);
        intent.putExtra(CAN_PALY_KEY, canPlay);
        context.startActivity(intent);
    }

    @OnClick({R.id.btn_back, R.id.btn_play, R.id.btn_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
            case R.id.btn_play:
                // With canPlay, the lesson player opens at the note's video id and time. Otherwise
                // a RefreshVideoProgressEvent is posted and this screen closes.
                if (canPlay) {
                    PlayLessonDetailActivity.actionStart(this, noteBean.getVideoId() + "", noteBean.getVideoTime());
                } else {
                    EventBus.getDefault().post(new RefreshVideoProgressEvent());
                    finish();
                }
                break;
            case R.id.btn_menu:
                if (menuDialog != null) {
                    // The label is refreshed on each open because a share toggle replaces noteBean
                    // and flips isShare.
                    if (noteBean != null && canShare) {
                        menuDialog.setText1(noteBean.isShare() ? getString(R.string.cancel_share) : getString(R.string.expand_share));
                    }
                    menuDialog.show();
                }
                break;
        }
    }

    @Override
    public void onClickItem(int index, String itemName, Dialog dialog) {
        // The index is 1-based. With a video, 1 toggles sharing, 2 edits and 3 deletes. Without a
        // video, 1 edits and 2 deletes.
        switch (index) {
            case 1:
                if (canShare) {
                    menuDialog.dismiss();
                    if (iPreparePresenter != null && noteBean != null) {
                        showLoading();
                        // Sends the note back with its share flag inverted and its title and
                        // content unchanged; for example, a shared note is sent with false.
                        iPreparePresenter.updateNote(this, this, "", noteBean.getNoteId() + "", !noteBean.isShare(), noteBean.getTitle(), noteBean.getContent());
                    }
                } else {
                    toEditNoteActivity();
                    menuDialog.dismiss();
                }
                break;
            case 2:
                if (canShare) {
                    toEditNoteActivity();
                    menuDialog.dismiss();
                } else {
                    confirmDeleteNote();
                }
                break;
            case 3:
                confirmDeleteNote();
                break;
        }
    }

    /**
     * The menu is closed first, and the delete request starts only once the user confirms in the
     * warning dialog.
     */
    private void confirmDeleteNote() {
        menuDialog.dismiss();
        ObranorUtil.showWarnMessageDialog(this, getString(R.string.confirm_delete_note), getString(R.string.delete_note))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        showLoading();
                        iPreparePresenter.deleteNote(NoteDetailActivity.this, NoteDetailActivity.this, "", noteBean.getNoteId() + "");
                    }
                }).show();
    }

    /**
     * The edit screen receives the current note and is started for a result, so the edited note
     * can be shown on return.
     */
    private void toEditNoteActivity() {
        Intent intent = new Intent(this, CreateNoteActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(NOTEBEAN_KEY, noteBean);
        intent.putExtras(bundle);
        startActivityForResult(intent, UPDATE_DETAIL_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the edit screen that carries data replaces the note, and
        // only the text fields are refilled; the cover image is left as it was.
        if (resultCode == RESULT_OK && requestCode == UPDATE_DETAIL_REQUEST_CODE && data != null) {
            noteBean = (NoteBean) data.getSerializableExtra(NOTEBEAN_KEY);
            fillNoteData();
        }
    }

    /**
     * These callbacks of the shared view interface are unused here; this screen reacts only to
     * update and delete results.
     */
    @Override
    public void getNoteListResult(NoteListBean resultBean) {

    }

    public void getLessonListResult(ResultBean resultBean) {

    }

    @Override
    public void getNoteCountResult(NoteCountBean resultBean) {

    }

    public void getLessonCountResult(ResultBean resultBean) {

    }

    @Override
    public void writeNoteResult(NoteResultBean resultBean) {

    }

    @Override
    public void onUpdateNoteResult(NoteResultBean resultBean) {
        // The loading overlay opened before the request is closed whatever the outcome.
        dismissLoading();
        if (resultBean != null && resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
            if (resultBean.getData() != null) {
                // The server's copy replaces the local note, so the next menu open and the next
                // edit use the new share state.
                noteBean = resultBean.getData();
                ToastUtil.shortShow(resultBean.getData().isShare() ? getString(R.string.extend_share_success) : getString(R.string.cancel_share_success));
            } else {
                ToastUtil.shortShow(getString(R.string.kinder_retry));
            }
            // NotesActivity reloads its list on this event; it is posted after any successful
            // response, even one without data.
            EventBus.getDefault().post(new RefreshNoteListEvent());
        }
    }

    @Override
    public void onDeleteNoteResult(ResultBean resultBean) {
        dismissLoading();
        if (resultBean != null) {
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                ToastUtil.shortShow(getString(R.string.delete_note_success));
                // RESULT_OK tells NotesActivity to remove the row from which it opened this
                // screen.
                setResult(RESULT_OK);
                finish();
            } else {
                // A failure keeps the screen open and shows a message chosen by result code; a
                // null result only hides the loader.
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
            }
        }
    }
}
