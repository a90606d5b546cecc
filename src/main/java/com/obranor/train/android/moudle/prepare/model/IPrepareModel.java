/*
 * Declares the network calls for notes (list, count, add, update, delete) together with Model, the
 * implementation. Each method passes its url, tag, cache key and parameters to
 * OkgoUtils.downloadJson. It parses the returned JSON with the shared Gson instance into the bean
 * type for that operation and hands the result to the matching ILessonCallBack method. A null or
 * empty response produces no callback at all, so callers get no signal for it.
 */
package com.obranor.train.android.moudle.prepare.model;

import com.obranor.train.android.bean.ResultBean;
import com.obranor.train.android.moudle.prepare.bean.NoteCountBean;
import com.obranor.train.android.moudle.prepare.bean.NoteListBean;
import com.obranor.train.android.moudle.prepare.bean.NoteResultBean;
import com.obranor.train.android.utils.GsonUtil;
import com.obranor.train.android.utils.OkgoUtils;

import java.util.Map;

public interface IPrepareModel {

    /**
     * Keeps no state, so one instance can serve any number of concurrent requests.
     */
    class Model implements IPrepareModel {

        @Override
        public void getNoteList(String url, Object tag, String cacheKey, Map<String, String> paramMap, final IPrepareModel.ILessonCallBack iLessonCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    // "".equals(json) is null-safe, so this order does not throw on a null
                    // response even though the null check comes second.
                    if (!"".equals(json) && json != null) {
                        // Gson's fromJson throws on malformed JSON, and nothing here catches it.
                        NoteListBean resultBean = GsonUtil.getGsonInstance().fromJson(json, NoteListBean.class);
                        iLessonCallBack.onNoteListResult(resultBean);
                    }
                }
            });
        }

        @Override
        public void getNoteCount(String url, Object tag, String cacheKey, Map<String, String> paramMap, final IPrepareModel.ILessonCallBack iLessonCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (!"".equals(json) && json != null) {
                        NoteCountBean resultBean = GsonUtil.getGsonInstance().fromJson(json, NoteCountBean.class);
                        iLessonCallBack.onNoteCountResult(resultBean);
                    }
                }
            });
        }

        @Override
        public void addNote(String url, Object tag, String cacheKey, Map<String, String> paramMap, final IPrepareModel.ILessonCallBack iLessonCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (!"".equals(json) && json != null) {
                        NoteResultBean resultBean = GsonUtil.getGsonInstance().fromJson(json, NoteResultBean.class);
                        // Adding a note reports through onWriteNoteResult, while updating reports
                        // through onUpdateNoteResult, even though both parse NoteResultBean.
                        iLessonCallBack.onWriteNoteResult(resultBean);
                    }
                }
            });
        }

        @Override
        public void updateNote(String url, Object tag, String cacheKey, Map<String, String> paramMap, final IPrepareModel.ILessonCallBack iLessonCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (!"".equals(json) && json != null) {
                        NoteResultBean resultBean = GsonUtil.getGsonInstance().fromJson(json, NoteResultBean.class);
                        iLessonCallBack.onUpdateNoteResult(resultBean);
                    }
                }
            });
        }

        @Override
        public void deleteNote(String url, Object tag, String cacheKey, Map<String, String> paramMap, final IPrepareModel.ILessonCallBack iLessonCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (!"".equals(json) && json != null) {
                        // Deletion returns only the generic ResultBean, not a note bean.
                        ResultBean resultBean = GsonUtil.getGsonInstance().fromJson(json, ResultBean.class);
                        iLessonCallBack.onDelteNoteResult(resultBean);
                    }
                }
            });
        }
    }

    /**
     * The tag and cache key are passed unchanged to OkgoUtils.
     */
    void getNoteList(String url, Object tag, String cacheKey, Map<String, String> paramMap, IPrepareModel.ILessonCallBack iLessonCallBack);

    void getNoteCount(String url, Object tag, String cacheKey, Map<String, String> paramMap, IPrepareModel.ILessonCallBack iLessonCallBack);

    void addNote(String url, Object tag, String cacheKey, Map<String, String> paramMap, IPrepareModel.ILessonCallBack iLessonCallBack);

    void updateNote(String url, Object tag, String cacheKey, Map<String, String> paramMap, IPrepareModel.ILessonCallBack iLessonCallBack);

    void deleteNote(String url, Object tag, String cacheKey, Map<String, String> paramMap, IPrepareModel.ILessonCallBack iLessonCallBack);

    /**
     * Has one method per operation, so a single callback object passed to several calls receives
     * each result on its own method.
     */
    interface ILessonCallBack {

        void onNoteListResult(NoteListBean noteListBean);

        void onNoteCountResult(NoteCountBean noteCountBean);

        void onWriteNoteResult(NoteResultBean noteResultBean);

        void onUpdateNoteResult(NoteResultBean noteResultBean);

        void onDelteNoteResult(ResultBean resultBean);
    }
}
