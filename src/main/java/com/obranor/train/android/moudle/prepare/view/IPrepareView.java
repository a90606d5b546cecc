/*
 * Callback contract for a screen that receives note results: a write and an update each deliver a
 * NoteResultBean, a deletion delivers a plain ResultBean, and the count and list queries deliver
 * their own beans.
 */
package com.obranor.train.android.moudle.prepare.view;

import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.moudle.prepare.bean.NoteCountBean;
import com.obranor.train.android.moudle.prepare.bean.NoteListBean;
import com.obranor.train.android.moudle.prepare.bean.NoteResultBean;

public interface IPrepareView {
    void writeNoteResult(NoteResultBean noteResultBean);

    void onDeleteNoteResult(ResultBean resultBean);

    void getNoteCountResult(NoteCountBean noteCountBean);

    void getNoteListResult(NoteListBean noteListBean);


    void onUpdateNoteResult(NoteResultBean noteResultBean);
}
