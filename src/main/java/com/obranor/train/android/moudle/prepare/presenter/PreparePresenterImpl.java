/*
 * Turns note requests from the prepare screens into HTTP requests and passes the parsed replies
 * back to the view. Each method starts from the parameter map that OkgoUtils.initMap builds from
 * the context and adds its own fields. It then prefixes a fixed base URL to an endpoint path and
 * hands everything, with tag and cacheKey, to the model. The model answers through one callback
 * interface with a method per reply type, so every request implements all five but forwards only
 * the one matching its own call to IPrepareView.
 */
package com.obranor.train.android.moudle.prepare.presenter;

import android.content.Context;

import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.moudle.prepare.bean.NoteCountBean;
import com.obranor.train.android.moudle.prepare.bean.NoteListBean;
import com.obranor.train.android.moudle.prepare.bean.NoteResultBean;
import com.obranor.train.android.moudle.prepare.model.IPrepareModel;
import com.obranor.train.android.moudle.prepare.view.IPrepareView;
import com.obranor.train.android.utils.OkgoUtils;
import com.obranor.train.android.utils.StringUtil;

import java.util.TreeMap;

public class PreparePresenterImpl implements IPreparePresenter {
    /**
     * Created in the constructor, so every presenter has its own model instance.
     */
    private IPrepareModel iPrepareModel;
    /**
     * Target for every forwarded reply, set once in the constructor.
     */
    private IPrepareView iPrepareView;

    public PreparePresenterImpl(IPrepareView iPrepareView) {
        this.iPrepareView = iPrepareView;
        iPrepareModel = new IPrepareModel.Model();
    }

    @Override
    public void getNoteList(Context context, Object tag, String cacheKey, String vid, int page, int size) {
        String mainUrl = "/api/note/list";
        // TreeMap keeps its keys sorted, so the parameters iterate in key order whatever the put
        // order. Page and size are turned into text: page 2 and size 20 become "2" and "20".
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        paramMap.put("page", page + "");
        paramMap.put("size", size + "");
        // The video filter is optional: when StringUtil.isEmpty accepts vid, no videoId key is
        // added.
        if (!StringUtil.isEmpty(vid)) {
            paramMap.put("videoId", vid);
        }
        String urlStr = "https://api.service.example" + mainUrl;
        iPrepareModel.getNoteList(urlStr, tag, cacheKey, paramMap, new IPrepareModel.ILessonCallBack() {
            @Override
            public void onNoteCountResult(NoteCountBean resultBean) {

            }

            @Override
            public void onNoteListResult(NoteListBean resultBean) {
                // Only the list reply is passed on; the other four callbacks do nothing for this
                // request.
                iPrepareView.getNoteListResult(resultBean);
            }

            @Override
            public void onWriteNoteResult(NoteResultBean resultBean) {

            }

            @Override
            public void onUpdateNoteResult(NoteResultBean resultBean) {

            }

            @Override
            public void onDelteNoteResult(ResultBean resultBean) {

            }
        });
    }

    @Override
    public void getNoteCount(Context context, Object tag, String cacheKey) {
        String mainUrl = "/api/note/count";
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        // The count request carries only the base parameters from initMap.
        String urlStr = "https://api.service.example" + mainUrl;
        iPrepareModel.getNoteCount(urlStr, tag, cacheKey, paramMap, new IPrepareModel.ILessonCallBack() {
            @Override
            public void onNoteCountResult(NoteCountBean resultBean) {
                iPrepareView.getNoteCountResult(resultBean);
            }

            @Override
            public void onNoteListResult(NoteListBean resultBean) {
            }

            @Override
            public void onWriteNoteResult(NoteResultBean resultBean) {
            }

            @Override
            public void onUpdateNoteResult(NoteResultBean resultBean) {
            }

            @Override
            public void onDelteNoteResult(ResultBean resultBean) {

            }
        });
    }

    @Override
    public void writeNote(Context context, Object tag, String cacheKey, boolean isLesson, boolean isShare, String vid, String title, String content, String videoTime, String photo) {
        String url = "/api/note/add";
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        // isLesson picks the video-note endpoint instead of the plain add endpoint; the map is
        // built the same way for both.
        if (isLesson) {
            url = "/api/note/video/add";
        }
        // isShare is always sent, as the text "true" or "false". Every other field is added only
        // when StringUtil.isEmpty rejects it, so an empty title is left out rather than sent.
        paramMap.put("isShare", isShare + "");
        if (!StringUtil.isEmpty(vid)) {
            paramMap.put("videoId", vid);
        }
        if (!StringUtil.isEmpty(title)) {
            paramMap.put("title", title);
        }
        if (!StringUtil.isEmpty(content)) {
            paramMap.put("content", content);
        }
        if (!StringUtil.isEmpty(videoTime)) {
            paramMap.put("videoTime", videoTime);
        }
        // The photo argument travels under the key coverObjectKey.
        if (!StringUtil.isEmpty(photo)) {
            paramMap.put("coverObjectKey", photo);
        }

        String urlStr = "https://api.service.example" + url;
        // The request goes to the model's addNote, and its reply comes back through
        // onWriteNoteResult.
        iPrepareModel.addNote(urlStr, tag, cacheKey, paramMap, new IPrepareModel.ILessonCallBack() {
            @Override
            public void onNoteCountResult(NoteCountBean resultBean) {
            }

            @Override
            public void onNoteListResult(NoteListBean resultBean) {
            }

            @Override
            public void onWriteNoteResult(NoteResultBean resultBean) {
                iPrepareView.writeNoteResult(resultBean);
            }

            @Override
            public void onUpdateNoteResult(NoteResultBean resultBean) {
            }

            @Override
            public void onDelteNoteResult(ResultBean resultBean) {

            }
        });
    }

    @Override
    public void updateNote(Context context, Object tag, String cacheKey, String noteId, boolean isShare, String title, String content) {
        String mainUrl = "/api/note/update";
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        // noteId and isShare are put unconditionally, while title and content follow the same
        // skip-if-empty rule as writeNote.
        paramMap.put("noteId", noteId);
        paramMap.put("isShare", isShare + "");
        if (!StringUtil.isEmpty(title)) {
            paramMap.put("title", title);
        }
        if (!StringUtil.isEmpty(content)) {
            paramMap.put("content", content);
        }
        String urlStr = "https://api.service.example" + mainUrl;
        iPrepareModel.updateNote(urlStr, tag, cacheKey, paramMap, new IPrepareModel.ILessonCallBack() {
            @Override
            public void onNoteCountResult(NoteCountBean resultBean) {
            }

            @Override
            public void onNoteListResult(NoteListBean resultBean) {
            }

            @Override
            public void onWriteNoteResult(NoteResultBean resultBean) {
            }

            @Override
            public void onUpdateNoteResult(NoteResultBean resultBean) {
                iPrepareView.onUpdateNoteResult(resultBean);
            }

            @Override
            public void onDelteNoteResult(ResultBean resultBean) {

            }
        });
    }

    @Override
    public void deleteNote(Context context, Object tag, String cacheKey, String noteId) {
        String mainUrl = "/api/note/delete";
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        // Deletion sends the base parameters plus noteId only; its reply is a plain ResultBean,
        // not a NoteResultBean.
        paramMap.put("noteId", noteId);
        String urlStr = "https://api.service.example" + mainUrl;
        iPrepareModel.deleteNote(urlStr, tag, cacheKey, paramMap, new IPrepareModel.ILessonCallBack() {
            @Override
            public void onNoteCountResult(NoteCountBean resultBean) {
            }

            @Override
            public void onNoteListResult(NoteListBean resultBean) {
            }

            @Override
            public void onWriteNoteResult(NoteResultBean resultBean) {
            }

            @Override
            public void onUpdateNoteResult(NoteResultBean resultBean) {
            }

            @Override
            public void onDelteNoteResult(ResultBean resultBean) {
                // The delete reply arrives on onDelteNoteResult and is forwarded to the view's
                // onDeleteNoteResult.
                iPrepareView.onDeleteNoteResult(resultBean);
            }
        });
    }

}
