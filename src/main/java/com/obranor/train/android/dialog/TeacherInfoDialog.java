/*
 * Shows a bottom-docked dialog with a header for a speaker or, when no speaker is given, for the
 * logged-in user, above a list of honour records. onCreate sizes the window and creates the
 * presenter, then initViewData fills the header and asks the presenter for the user list and the
 * honours. Results come back through the ITeacherView callbacks, and onTeacherHonour loads the
 * honour data into the adapter. The adapter and presenter are shared fields, so their creation
 * order matters.
 */
package com.obranor.train.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.train.android.R;
import com.obranor.train.android.app.Constants;
import com.obranor.train.android.bean.TeacherBean;
import com.obranor.train.android.bean.UserProfileBean;
import com.obranor.train.android.moudle.teacher.adapter.HonourAdapter;
import com.obranor.train.android.moudle.teacher.bean.HonourListBean;
import com.obranor.train.android.moudle.teacher.bean.SpeakerHonourBean;
import com.obranor.train.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.train.android.moudle.teacher.presenter.ITeacherPresenter;
import com.obranor.train.android.moudle.teacher.presenter.TeacherPresenterImpl;
import com.obranor.train.android.moudle.teacher.view.ITeacherView;
import com.obranor.train.android.utils.ObranorUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TeacherInfoDialog extends Dialog implements ITeacherView{
    /**
     * Used for inflating the header, reading the window service and as both context arguments to
     * the presenter calls.
     */
    private Context context;
    private ImageView mCloseBtn;
    private RecyclerView teacherAuthList;
    private ITeacherPresenter iTeacherPresenter;
    private HonourAdapter honourAdapter;
    /**
     * Starts empty and is handed to the adapter; honour results replace the adapter's data through
     * setNewData.
     */
    private ArrayList<SpeakerHonourBean.DataBean> honourList;
    private View mHeadView,mAuthedView;
    private TextView mTeacherName;
    /**
     * May be null; null switches the header and the honour request to the logged-in user.
     */
    private TeacherBean speaker;
    private SimpleDraweeView simpleDraweeView;

    /**
     * speaker may be null; it is kept until onCreate runs initViewData.
     */
    public TeacherInfoDialog(Context context,TeacherBean speaker) {
        super(context,2131427548);
        this.context = context;
        this.speaker = speaker;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968683);
        teacherAuthList = (RecyclerView) findViewById(R.id.teacher_auth_list);
        mCloseBtn = (ImageView) findViewById(R.id.btn_close);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The display height is scaled with integer math, multiplying first: on a 1920-pixel
        // display 1920 * 3 = 5760, / 5 = 1152, while 3 / 5 alone would give 0.
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        // dialog takes three fifths of the screen height
        wl.height = windowManager.getDefaultDisplay().getHeight() * 3 / 5;
        // Clearing the decor view's padding lets the content fill the full width set above.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(wl);
        // The presenter has to exist before initViewData, which calls it right away.
        iTeacherPresenter = new TeacherPresenterImpl(this);
        initViewData(speaker);
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The header is inflated without a parent and attached to the adapter as a header, so it
     * scrolls with the list.
     */
    private void initViewData(TeacherBean speaker){
        UserProfileBean loginer = ObranorUtil.getLoginer();
        mHeadView = LayoutInflater.from(context).inflate(2130968740,null);
        mTeacherName = (TextView) mHeadView.findViewById(R.id.teacher_name);
        mAuthedView = mHeadView.findViewById(R.id.teacher_authed);
        simpleDraweeView = (SimpleDraweeView) mHeadView.findViewById(R.id.teacher_user_icon);
        // Speaker branch: requests the speaker's user list, shows the badge only when isRealName
        // is true, and uses a local resource avatar when there is no avatar URL.
        if(speaker != null){
            // The id is joined with an empty string to pass it as a String.
            iTeacherPresenter.getTeacherUserList(context,context,"",speaker.getId()+"");
            if(speaker.isRealName()){
                mAuthedView.setVisibility(View.VISIBLE);
            }else{
                mAuthedView.setVisibility(View.GONE);
            }
            if(speaker.getName() != null)
            mTeacherName.setText(speaker.getName());
            if(speaker.getAvatar() != null && speaker.getAvatar().getUrl() != null){
                simpleDraweeView.setImageURI(speaker.getAvatar().getUrl());
            }else{
                Uri uri = new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(String.valueOf(2130903122)).build();
                simpleDraweeView.setImageURI(uri);
            }
        }else {
            if(loginer != null && loginer.getName() != null)
            mTeacherName.setText(loginer.getName());
            if(loginer != null && loginer.getAvatar() != null && loginer.getAvatar().getUrl() != null)
            {
                simpleDraweeView.setImageURI(loginer.getAvatar().getUrl());
            }
        }

        // The honour request below is sent only after honourAdapter is assigned, because
        // onTeacherHonour calls it.
        honourList = new ArrayList<>();
        honourAdapter = new HonourAdapter(2130968721,honourList);
        honourAdapter.setHeaderView(mHeadView);
        teacherAuthList.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        teacherAuthList.setAdapter(honourAdapter);
        // If there is neither a speaker nor a logged-in user, no honour request is made and the
        // list shows only the header.
        if(speaker != null){
            iTeacherPresenter.getTeacherHonour(context,context,"",speaker.getId()+"");
        }else if(loginer != null){
            iTeacherPresenter.getTeacherHonour(context,context,"",loginer.getId()+"");
        }
    }

    @Override
    public void onTeacherListResult(TeacherUserBean resultBean) {
        String schoolName = "";
        if(resultBean != null && resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE){
            List<TeacherUserBean.DataBean> roleList = resultBean.getData();
            if(roleList != null){
                for (TeacherUserBean.DataBean rolebean : roleList) {
                    if(rolebean.getSchool() != null && rolebean.getSchool().getName() != null)
                    {
                        schoolName = schoolName + rolebean.getSchool().getName() + "、";
                    }
                }
            }
        }
    }

    @Override
    public void onTeacherHonour(SpeakerHonourBean resultBean) {
        // A null result is ignored. A success code with non-null data replaces the list. Any other
        // code shows a toast with the text TipsUtil maps from that code.
        if(resultBean != null){
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                //请求成功
                if(resultBean.getData() != null )
                    honourAdapter.setNewData(resultBean.getData());
            } else {
                //请求失败
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
            }
        }
    }

    @Override
    public void onHonourListResult(HonourListBean resultBean) {

    }
}
