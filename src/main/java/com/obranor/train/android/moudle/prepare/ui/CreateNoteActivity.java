/*
 * Lets the user write a new note or edit an existing one, then save it through the prepare
 * presenter. The intent decides the mode. A NoteBean extra means editing, with its title and
 * content preloaded; without one it is a new note, and canCloseThis decides what happens after
 * saving. Tapping the save subtitle shows a loading state and calls writeNote or updateNote with
 * this activity as the tag. The presenter answers through the IPrepareView methods, which dismiss
 * loading, report the outcome, post refresh events and close the screen on success.
 */
package com.obranor.train.android.moudle.prepare.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dou361.ijkplayer.R;
import com.obranor.train.android.app.Constants;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.event.RefreshNoteCountEvent;
import com.obranor.train.android.event.RefreshNoteListEvent;
import com.obranor.train.android.moudle.prepare.bean.NoteBean;
import com.obranor.train.android.moudle.prepare.bean.NoteCountBean;
import com.obranor.train.android.moudle.prepare.bean.NoteListBean;
import com.obranor.train.android.moudle.prepare.bean.NoteResultBean;
import com.obranor.train.android.moudle.prepare.presenter.IPreparePresenter;
import com.obranor.train.android.moudle.prepare.presenter.PreparePresenterImpl;
import com.obranor.train.android.moudle.prepare.view.IPrepareView;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.utils.SystemUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 创建笔记页面
 */

public class CreateNoteActivity extends BaseActivity implements IPrepareView {

    /**
     * Intent keys shared by the two actionStart methods and onCreate; the note travels as a
     * Serializable extra.
     */
    public static final String NOTEBEAN_KEY = "notebean";
    public static final String CAN_CLOSE_KEY = "canCloseThis";
    @Bind(R.id.id_master_btn_back)
    ImageView mMasterBtnBack;
    @Bind(R.id.id_master_title)
    TextView mMasterTitle;
    @Bind(R.id.id_note_content_editText)
    EditText mNoteContentEditText;
    @Bind(R.id.id_master_subtitle)
    TextView mMasterSubtitle;
    @Bind(R.id.id_note_title_et)
    EditText mNoteTitleEt;

    private NoteBean noteBean;
    private IPreparePresenter iPreparePresenter;
    /**
     * When true, a successful new-note save does not open NotesActivity. It is only read from the
     * intent, so the edit launcher leaves it false.
     */
    private boolean canCloseThis = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_note);
        ButterKnife.bind(this);
        mMasterBtnBack.setVisibility(View.VISIBLE);
        mMasterTitle.setText(getString(R.string.write_text));
        mMasterSubtitle.setText(getString(R.string.save));
        mMasterSubtitle.setVisibility(View.VISIBLE);
        noteBean = (NoteBean) getIntent().getSerializableExtra(NOTEBEAN_KEY);
        canCloseThis = getIntent().getBooleanExtra(CAN_CLOSE_KEY, false);
        // A NoteBean extra switches to edit mode. Save is enabled here directly, because the
        // setText calls below run before the TextWatcher is attached and do not re-evaluate it.
        if (noteBean != null) {
            // 编辑已有笔记：更改标题文字
            mMasterTitle.setText(getString(R.string.editor_note));
            mMasterSubtitle.setClickable(true);
            mMasterSubtitle.setTextColor(getResources().getColor(R.color.main_color));
            if (noteBean.getTitle() != null) {
                mNoteTitleEt.setText(noteBean.getTitle());
            }
            if (noteBean.getContent() != null) {
                mNoteContentEditText.setText(noteBean.getContent());
            }
        } else {
            // A new note starts with save disabled and grey until the content has non-blank text.
            mMasterSubtitle.setClickable(false);
            mMasterSubtitle.setTextColor(getResources().getColor(R.color.divide_line_color));
        }

        mNoteContentEditText.requestFocus();
        iPreparePresenter = new PreparePresenterImpl(this);
        mNoteContentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the content field drives the save button. A title alone, or content of only
                // spaces (trimmed to empty), leaves it disabled, and clearing the content in edit
                // mode disables it again.
                if (s != null) {
                    String content = s.toString().trim();
                    if (StringUtil.isEmpty(content)) {
                        mMasterSubtitle.setClickable(false);
                        mMasterSubtitle.setTextColor(getResources().getColor(R.color.divide_line_color));
                    } else {
                        mMasterSubtitle.setClickable(true);
                        mMasterSubtitle.setTextColor(getResources().getColor(R.color.main_color));
                    }
                }
            }
        });

        SystemUtil.showKeyBoard(this, mNoteContentEditText);
    }


    /**
     * Starts a new note. With canCloseThis false, a successful save opens NotesActivity before
     * closing; with true, the screen just closes.
     */
    public static void actionStart(Context context, boolean canCloseThis) {
        Intent intent = new Intent(context, CreateNoteActivity.class);
        intent.putExtra(CAN_CLOSE_KEY, canCloseThis);
        context.startActivity(intent);
    }

    /**
     * Starts editing bean. No CAN_CLOSE_KEY is set, which only matters on the new-note path.
     */
    public static void actionStart(Context context, NoteBean bean) {
        Intent intent = new Intent(context, CreateNoteActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(NOTEBEAN_KEY, bean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @OnClick({R.id.id_master_btn_back, R.id.id_master_subtitle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_master_btn_back:
                finish();
                break;
            case R.id.id_master_subtitle:
                // Loading is shown before the request and dismissed in writeNoteResult or
                // onUpdateNoteResult. Both texts are trimmed, so "  hi " is sent as "hi".
                showLoading();
                String title = mNoteTitleEt.getText().toString().trim();
                String content = mNoteContentEditText.getText().toString().trim();
                if (noteBean == null) {
                    // A new note goes to the plain add endpoint (isLesson false) as unshared, with
                    // an empty cacheKey and empty video id, video time and photo.
                    iPreparePresenter.writeNote(CreateNoteActivity.this, CreateNoteActivity.this, "", false, false, "", title, content, "", "");
                } else {
                    // The edit keeps the note's existing share flag; getNoteId() is turned into
                    // text with + "".
                    iPreparePresenter.updateNote(CreateNoteActivity.this, CreateNoteActivity.this, "", noteBean.getNoteId() + "", noteBean.isShare(), title, content);
                }
                break;
        }
    }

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
        // Dismissed before the result is checked, so a null reply still ends loading but shows
        // nothing.
        dismissLoading();
        if (resultBean != null) {
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                ToastUtil.shortShow(getString(R.string.add_note_success));
                //  通知首页笔记数目刷新
                EventBus.getDefault().post(new RefreshNoteCountEvent());
                //  通知笔记列表刷新
                EventBus.getDefault().post(new RefreshNoteListEvent());
                // After a successful save from a screen launched with canCloseThis false,
                // NotesActivity is opened; either way this screen then finishes.
                if (!canCloseThis) {
                    NotesActivity.actionStart(this);
                }
                finish();
            } else {
                // Any other result code is shown as the text TipsUtil maps it to, and the screen
                // stays open for another try.
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
            }
        }

    }

    @Override
    public void onUpdateNoteResult(NoteResultBean resultBean) {
        dismissLoading();
        if (resultBean != null) {
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                ToastUtil.shortShow(getString(R.string.add_note_success));
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // noteBean is non-null here, because updateNote is only called when a note was
                // passed in. The local copy gets the trimmed fields and the current time in
                // milliseconds, and is returned with RESULT_OK so a caller started for result can
                // update that note without reloading.
                noteBean.setTitle(mNoteTitleEt.getText().toString().trim());
                noteBean.setContent(mNoteContentEditText.getText().toString().trim());
                noteBean.setUpdateTime(System.currentTimeMillis());
                bundle.putSerializable(NOTEBEAN_KEY, noteBean);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                //  通知笔记列表刷新
                EventBus.getDefault().post(new RefreshNoteListEvent());
                finish();
            } else {
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
            }
        }
    }

    @Override
    public void onDeleteNoteResult(ResultBean resultBean) {

    }
}
