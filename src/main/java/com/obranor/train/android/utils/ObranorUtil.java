/*
 * Static helpers for the app's screens: reading the logged-in user cached through
 * SharedPreferenceUtil, checking VIP access to videos, formatting money, ID, phone, address, date
 * and elapsed-time text, filling avatar, name and badge views, and choosing the screen to open
 * after login. Most methods read the cached login bean on each call; isVideoVip also writes the
 * static isFirstBuyVip flag, which isFirstBuyVip() reports afterwards. An instance, built with a
 * Context, holds two lookup tables that map VIP privilege codes 1 to 7 to a description string and
 * an icon. The time helpers chain: getCalString measures whole days with getDis, then
 * getCalTimeString falls back to hours, minutes or seconds.
 */
package com.obranor.train.android.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dou361.ijkplayer.widget.PlayerView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.train.android.R;
import com.obranor.train.android.bean.LoginSucessBean;
import com.obranor.train.android.bean.TeacherBean;
import com.obranor.train.android.bean.TrainLessonBean;
import com.obranor.train.android.bean.UserProfileBean;
import com.obranor.train.android.bean.VipBaseBean;
import com.obranor.train.android.moudle.account.ui.CompleteInfoActivity;
import com.obranor.train.android.moudle.main.ui.MainActivity;
import com.obranor.train.android.moudle.school.ui.SetSchoolActivity;
import com.obranor.train.android.moudle.teacher.bean.SpeakerHonourBean;
import com.obranor.train.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.train.android.moudle.videos.bean.VideoPartBean;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * describe 工具类
 */
public class ObranorUtil {


    /**
     * 获取格式化后的钱
     */
    public static String getMoneyFormat(double price) {
        // Groups thousands with commas and keeps at most two decimals, dropping trailing zeros:
        // 1234567.5 gives "1,234,567.5" and 3.0 gives "3".
        return nf.format(price);
    }


    /**
     * Shared by all callers and written only by isVideoVip, so its value describes whichever video
     * was checked most recently.
     */
    private static boolean isFirstBuyVip = false;
    private static NumberFormat nf = new DecimalFormat("###,###,###,###.##");
    /**
     * Set only by the two-argument constructor; the lazy rebuilds in the getters need it to be
     * non-null.
     */
    private Context context;
    private Map<Integer, String> privilegeCodeDescMap;
    private Map<Integer, Integer> privilegeIconMap;


    public ObranorUtil() {
    }


    /**
     * Both tables are filled at once from mContext; the boolean argument is not read.
     */
    public ObranorUtil(Context mContext, boolean translate) {
        context = mContext;
        initPrivilegeIconMap();
        initPrivilegeCodeDescMap();
    }


    /**
     * Built anew on every call, so calling it again reloads the descriptions from the stored
     * context.
     */
    public void initPrivilegeCodeDescMap() {
        privilegeCodeDescMap = new HashMap<>();
        privilegeCodeDescMap.put(1, context.getString(R.string.VIP_privilege_code_description_1));
        privilegeCodeDescMap.put(2, context.getString(R.string.VIP_privilege_code_description_2));
        privilegeCodeDescMap.put(3, context.getString(R.string.VIP_privilege_code_description_3));
        privilegeCodeDescMap.put(4, context.getString(R.string.VIP_privilege_code_description_4));
        privilegeCodeDescMap.put(5, context.getString(R.string.VIP_privilege_code_description_5));
        privilegeCodeDescMap.put(6, context.getString(R.string.VIP_privilege_code_description_6));
        privilegeCodeDescMap.put(7, context.getString(R.string.VIP_privilege_code_description_7));
    }


    /**
     * Code 7 reuses the icon of code 1; only codes 1 to 7 have an entry.
     */
    public void initPrivilegeIconMap() {
        privilegeIconMap = new HashMap<>();
        privilegeIconMap.put(1, R.drawable.icon_vip_1);
        privilegeIconMap.put(2, R.drawable.icon_vip_2);
        privilegeIconMap.put(3, R.drawable.icon_vip_3);
        privilegeIconMap.put(4, R.drawable.icon_vip_4);
        privilegeIconMap.put(5, R.drawable.icon_vip_5);
        privilegeIconMap.put(6, R.drawable.icon_vip_6);
        privilegeIconMap.put(7, R.drawable.icon_vip_1);
    }


    /**
     * Rebuilds the table if it has not been filled yet, then looks up the drawable id for the
     * code.
     */
    public int getPrivilegeIcon(int code) {
        if (privilegeIconMap == null)
            initPrivilegeIconMap();
        return privilegeIconMap.get(code);
    }


    /**
     * Returns the description for a code from 1 to 7, or null for any other code.
     */
    public String getPrivilegeCodeDesc(int code) {
        if (privilegeCodeDescMap == null)
            initPrivilegeCodeDescMap();
        return privilegeCodeDescMap.get(code);
    }


    /**
     * Filled on the first getDegreeList call and then reused for the life of the process.
     */
    private static ArrayList<String> degreeItem;


    /**
     * 获取学历列表
     */
    public static ArrayList<String> getDegreeList(Context context) {
        // The strings come from the context of the first call, so a later locale change is not
        // reflected, and every caller gets the same list instance, so changing it changes it for
        // all.
        if (degreeItem == null) {
            degreeItem = new ArrayList<>();
            degreeItem.add(context.getString(R.string.degree_0));
            degreeItem.add(context.getString(R.string.degree_1));
            degreeItem.add(context.getString(R.string.degree_2));
            degreeItem.add(context.getString(R.string.degree_3));
            degreeItem.add(context.getString(R.string.degree_4));
        }
        return degreeItem;
    }

    public static String getPushAccount(Context context) {
        String pushAccount = "";

        // Requires a logged-in user with an account and profile; the id is read from the cached
        // login data.
        int id = ((LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo()).getAccount().getUserProfile().getId();

        pushAccount = id + "";

        if (pushAccount != null && !"".equals(pushAccount)) {
            // The prefix depends on whether the installed APK is debuggable: for a user with id
            // 42, a release build gives "1003_2_42" and a debuggable build gives "1003_1_42".
            if (AppUtil.isApkDebugable(context)) {
                pushAccount = "1003_1_" + pushAccount;
            } else {
                pushAccount = "1003_2_" + pushAccount;
            }
        } else {
            return "";
        }

        return pushAccount;
    }

    /**
     * 获取登录用户id
     */
    public static int getLoginerId() {
        // Returns -1 when no profile is cached, so callers can test for -1 rather than null.
        UserProfileBean userProfileBean;
        userProfileBean = getLoginer();
        if (userProfileBean != null)
            return userProfileBean.getId();
        return -1;


    }


    /**
         * 判断视频是否需要VIP
         * @param videoPartBean 视频数据
         */
        public static boolean isVideoVip(VideoPartBean videoPartBean) {
        // Starts as true so that a null video, or one whose VIP product type is 0 or less, counts
        // as free to watch.
        boolean result = true;
        if (videoPartBean != null
                && videoPartBean.getVipProductType() > 0) {
            // From here the video needs a VIP product, so access is denied unless a matching VIP
            // is found, and the flag is reset before the search.
            result = false;
            isFirstBuyVip = false;
            List<VipBaseBean> mVipBeanList = getVipBeanList();
            if (mVipBeanList != null) {
                for (VipBaseBean vipBaseBean : mVipBeanList) {
                    if (vipBaseBean!= null && videoPartBean != null)
                        if (vipBaseBean.getVipProductType()!=null && !vipBaseBean.isExpired() && vipBaseBean.getVipProductType() == videoPartBean.getVipProductType()) {
                        return true;
                    }
                }
            }
            else isFirstBuyVip = true;
        }
        return result;
    }

    /**
     *是否 第一次购买vip
     */
    public static boolean isFirstBuyVip(){
        // Meaningful only after isVideoVip has run for the video in question.
        return isFirstBuyVip;
    }
    /**
     * 弹出警告框
     */
    public static SweetAlertDialog showWarnMessageDialog(Context context, String txt, String confirm) {
        // The dialog is shown before it is returned, so callers attach confirm and cancel
        // listeners to a dialog that is already on screen.
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
        dialog.setTitleText(txt);
        dialog.setContentText("");
        dialog.setConfirmText(confirm);
        dialog.setCancelText(context.getResources().getString(R.string.cancel));
        dialog.show();
        return dialog;
    }

    /**
     * 判断并显示开通VIPpan
     */
    public static boolean showBuyVipView(PlayerView mPlayerView, View buyVipView, VideoPartBean currentVideoPartBean) {
        // Returns true when the video may play; otherwise playback is stopped and the purchase
        // view is shown, and either view may be null.
        boolean result = false;
        if (!isVideoVip(currentVideoPartBean)) {
            if (mPlayerView != null) {
                mPlayerView.stopPlay();
            }
            if (buyVipView != null) {
                buyVipView.setVisibility(View.VISIBLE);
            }
        } else {
            if (buyVipView != null) {
                buyVipView.setVisibility(View.GONE);
            }
            result = true;
        }
        return result;
    }

    /**
     * 获取登录用户信息
     */
    public static UserProfileBean getLoginer() {
        // The cached user object is cast to the login bean, and null is returned when nothing is
        // cached or the account is missing.
        LoginSucessBean.DataBean userBean = (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
        if(userBean != null && userBean.getAccount()!= null)
            return userBean.getAccount().getUserProfile();
        else
            return null;
    }

    /**
     * 获取登录用户vip列表的信息
     */
    public static List<VipBaseBean> getVipBeanList() {

        // Null means no login is cached, which isVideoVip reads as a first-time buyer.
        LoginSucessBean.DataBean userBean = (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();

        if (userBean != null)
            return userBean.getVipList();
        return null;
    }

    //填充用户头像与昵称
    public static void fillAvatarName(SimpleDraweeView mAvatar, TextView mName) {
        // Each view is left as it was when there is no profile, no avatar URL or an empty name.
        UserProfileBean userProfileBean = getLoginer();

        if (userProfileBean != null) {

            UserProfileBean.AvatarBean avatarBean = userProfileBean.getAvatar();

            if (avatarBean != null) {
                if (avatarBean.getUrl() != null)
                mAvatar.setImageURI(avatarBean.getUrl());
            }

            if (!StringUtil.isEmpty(userProfileBean.getName()))
                mName.setText(userProfileBean.getName());
        }
    }

    //填充身份证信息
    public static String formatIdNumber(String idNumber) {
        // An 18-character value becomes groups of 6, 4, 4 and 4, so "123456789012345678" gives
        // "123456 7890 1234 5678"; 15 characters become 6, 6 and 3; other lengths are returned as
        // given and null becomes "".
        String idNumberTmp = idNumber;
        if (idNumber != null && idNumber.length() == 18) {
            idNumberTmp = idNumber.substring(0, 6) + " " + idNumber.substring(6, 10) + " " + idNumber.substring(10, 14) + " " + idNumber.substring(14);
        }
        if (idNumber != null && idNumber.length() == 15) {
            idNumberTmp = idNumber.substring(0, 6) + " " + idNumber.substring(6, 12) + " " + idNumber.substring(12);
        }
        if (idNumberTmp == null) {
            idNumberTmp = "";
        }
        return idNumberTmp;
    }

    /**
     * 18位隐藏个人信息
     * 15位隐藏个人信息
     */
    public static String formatPrivateIdNumber(String idNumber) {
        // Keeps the first 6 characters and the tail: an 18-character value becomes "123456 ****
        // **** 5678" and a 15-character value keeps its last 3; other lengths come back unmasked.
        String idNumberTmp = idNumber;
        if (idNumber != null && idNumber.length() == 18) {
            idNumberTmp = idNumber.substring(0, 6) + " **** **** " + idNumber.substring(14);
        }
        if (idNumber != null && idNumber.length() == 15) {
            idNumberTmp = idNumber.substring(0, 6) + " ****** " + idNumber.substring(12);
        }
        if (idNumberTmp == null) {
            idNumberTmp = "";
        }
        return idNumberTmp;

    }
    //填充手机号码信息
    public static String formatPhoneNumber(String phoneNumber) {
        // Eleven digits become 3-4-4 groups, so "12345678901" gives "123 4567 8901"; unlike the ID
        // formatters, null is returned as null.
        String phoneNumberTmp = phoneNumber;
        if (phoneNumber != null && phoneNumber.length() == 11) {
            phoneNumberTmp = phoneNumber.substring(0, 3) + " " + phoneNumber.substring(3, 7) + " " + phoneNumber.substring(7);
        }
        return phoneNumberTmp;
    }


    public static TeacherBean getTeacherBean(TrainLessonBean trainLessonBean) {
        // Copies the speaker fields of the lesson into a new teacher bean; trainLessonBean must
        // not be null.
        TeacherBean teacherBean = new TeacherBean(
                trainLessonBean.getSpeakerUserProfileId(),
                trainLessonBean.isSpeakerRealName(),
                trainLessonBean.getSpeakerUserProfileName(),
                trainLessonBean.getSpeakerHonourTypes(),
                trainLessonBean.getSpeakerUserProfileAvatarUrl()
        );
        return teacherBean;
    }

    public static TrainLessonBean.SchoolBean getSchoolBean(TrainLessonBean trainLessonBean) {
        // Builds a school bean holding only the phone, name and address taken from the lesson.
        TrainLessonBean.SchoolBean schoolBean = new TrainLessonBean.SchoolBean();
        schoolBean.setServicePhone(trainLessonBean.getServicePhone());
        schoolBean.setName(trainLessonBean.getSchoolName());
        schoolBean.setAddress(trainLessonBean.getSchoolAddress());
        return schoolBean;

    }

    //设置讲师授权view
    public static void setAuthView(List<SpeakerHonourBean.DataBean> dataBeanList, Context context, LinearLayout mAuthsView) {


        //循环填充授权view
        mAuthsView.removeAllViews();
        SimpleDraweeView iv;
        int iconSize = context.getResources().getDimensionPixelSize(R.dimen.micon_width);
        // One layout-params object is shared by all icons; the margins are raw pixels, not dp.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(iconSize, iconSize);
        ll.setMargins(0, 5, 8, 5);

        // dataBeanList must not be null; an entry with any missing link on the way to its icon URL
        // gets no view, so the row can hold fewer icons than the list has entries.
        for (int i = 0; i < dataBeanList.size(); i++) {
            iv = new SimpleDraweeView(context);
            iv.setLayoutParams(ll);
            GenericDraweeHierarchy hierarchy = iv.getHierarchy();
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
            if (dataBeanList.get(i) != null && dataBeanList.get(i).getDepartment()!= null
                    && dataBeanList.get(i).getDepartment().getIcon()!= null && dataBeanList.get(i).getDepartment().getIcon().getUrl() != null) {
                iv.setImageURI(dataBeanList.get(i).getDepartment().getIcon().getUrl());
                mAuthsView.addView(iv, mAuthsView.getChildCount());
            }

        }
    }

    //处理显示课程日期,无显示课程时长
    public static String formatTime(Context context, long startTime, Long endTime, boolean isTicket) {
        String displayTime;
        // Ticket with no end time shows the start date plus a "start" label; ticket with an end
        // uses the range text with day and resource suffixes; non-ticket uses the range text
        // without suffixes, or "" when there is no end.
        if (isTicket) {
            if (endTime == null) {
                SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
                displayTime = mDateFormat.format(new Date(startTime)) + context.getString(R.string.start);
                return displayTime;
            } else return returnFormatString(startTime, endTime, context.getString(R.string.day), context.getString(2131296725));
        } else {
            if (endTime != null)
                return returnFormatString(startTime, endTime, "", "");
        }
        return "";
    }

    private static String returnFormatString(long startTime, long endTime, String day, String start) {
        String displayTime;
        // The span is requested in units of 1000 ms and compared with 86,400, the number of
        // seconds in a day.
        long time = TimeZoneUtil.getTimeSpan(startTime, endTime, 1000);
        if (time < 24 * 60 * 60)//小于一天
        {
            SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
            // A span of under a day shows only the end date with the day suffix.
            displayTime = mDateFormat.format(endTime) + day;
            return displayTime;
        } else {
            // Year and month are compared by formatting both ends as yyyy-MM and splitting on "-".
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM");
            SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
            String startDisplay = sdf1.format(new Date(startTime));
            String endDisplay = sdf1.format(new Date(endTime));
            String[] startStr = startDisplay.split("-");
            String[] endStr = endDisplay.split("-");
            String startTimeString = mDateFormat.format(startTime);
            String endTimeString = mDateFormat.format(endTime);

            //年份相同
            if (startStr[0].equals(endStr[0])) {

                //月份相同
                if (startStr[1].equals(endStr[1])) {
                    // Same year and month keeps only the part after "月", so the text reads
                    // "yyyy年MM月dd日 - dd日".
                    endTimeString = endTimeString.split("月")[1];
                } else
                    endTimeString = endTimeString.split("年")[1];

                displayTime = startTimeString + " - " + endTimeString + start;
                return displayTime;
            } else {
                // Different years keep both full dates.
                displayTime = startTimeString + " - " + endTimeString + start;

                return displayTime;
            }


        }
    }

    private static long getDis(long startTime, long endTime) {
        // The difference in milliseconds is divided by 86,400,000 and rounded to whole days: 36
        // hours gives 1.5 and rounds to 2, 11 hours gives 0.46 and rounds to 0.
        long time = startTime - endTime;
        double accurate = time / (1000 * 60 * 60 * 24.0);
        return Math.round(accurate);

    }

    //处理显示多少分钟,多少秒之类
    public static String getCalString(long startTime, long endTime) {

        String disString = "";
        // Before the start it counts down to the start; between start and end it counts down to
        // the end; after the end it counts time since the end. A start or end equal to the clock
        // reading matches no branch and gives "".
        if (startTime > System.currentTimeMillis()) {

            long round = getDis(startTime, System.currentTimeMillis());

            disString = getCalTimeString(startTime, round, "秒后", "分钟后", "小时后", "天后");


        } else if (startTime < System.currentTimeMillis() && System.currentTimeMillis() < endTime) {
            long round = getDis(endTime, System.currentTimeMillis());

            disString = getCalTimeString(endTime, round, "秒后结束", "分钟后结束", "小时后结束", "天后结束");

        } else if (endTime < System.currentTimeMillis()) {

            long round = getDis(System.currentTimeMillis(), endTime);

            disString = getCalTimeString(endTime, round, "秒前", "分钟前", "小时前", "天前");

        }
        return disString;
    }

    public static String getCalString(long startTime) {
        // Time elapsed since startTime, with "ago" suffixes.
        long round = getDis(System.currentTimeMillis(), startTime);

        return getCalTimeString(startTime, round, "秒前", "分钟前", "小时前", "天前");
    }


    public static String getCalTimeString(long startTime, long round, String second, String minute, String hour, String day) {
        String disString;
        // Because getDis rounds, a span of 12 hours or more already reports one day or more; only
        // a rounded 0 falls through to hours, then minutes, then seconds. Example: 13 hours ahead
        // gives 0.54, rounded to 1, so "1天后"; 11 hours ahead gives 0 and the hour count is used.
        if (round == 0) {
            long time = TimeZoneUtil.getTimeSpan(startTime, System.currentTimeMillis(), 1000 * 60 * 60);
            if (time == 0) {
                long time_m = TimeZoneUtil.getTimeSpan(startTime, System.currentTimeMillis(), 1000 * 60);
                if (time_m == 0) {
                    long time_s = TimeZoneUtil.getTimeSpan(startTime, System.currentTimeMillis(), 1000);
                    disString = time_s + second;
                } else
                    disString = time_m + minute;
            } else
                disString = time + hour;
        } else
            disString = round + day;
        return disString;
    }

    public static String formatAddress(String province, String city, String area, String address) {
        String finalAddress = "";
        // Parts are joined with no separator, and the city is skipped when it equals the province:
        // province "A", city "A", area "B" and address "C" give "ABC".
        if (!StringUtil.isEmpty(province)) {
            finalAddress += province;
        }
        if (!StringUtil.isEmpty(city) && !city.equals(province)) {
            finalAddress += city;
        }

        if (!StringUtil.isEmpty(area)) {
            finalAddress += area;
        }
        if (!StringUtil.isEmpty(address)) {
            finalAddress += address;
        }
        return finalAddress;
    }

    public static LoginSucessBean.DataBean getLoginerBean() {
        // Returns the cached user cast to the login bean, null when nothing is cached.
        return (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
    }

    public static TeacherUserBean getTeacherUser() {
        // Reads the cached teacher record without creating one and casts it.
        return (TeacherUserBean) SharedPreferenceUtil.getNoCreateTeacherUser();
    }

    public static void clearSharePreference() {
        // Clears five preference files by name; commit writes each one synchronously before the
        // next.
        SharedPreferenceUtil.initSharePreference("obranor_teach_schoolinfo").edit().clear().commit();
        SharedPreferenceUtil.initSharePreference("obranor_teach_userinfo").edit().clear().commit();
        SharedPreferenceUtil.initSharePreference("okgo_cookie").edit().clear().commit();
        SharedPreferenceUtil.initSharePreference("obranor_teach_teacher_id").edit().clear().commit();
        SharedPreferenceUtil.initSharePreference("obranor_teacher_user").edit().clear().commit();

    }

    public static String setUserIcon(Context context, LoginSucessBean.DataBean user, boolean isLargeableView, SimpleDraweeView view, boolean setName, TextView mTxt) {
        // Returns "" when there is no user, profile or avatar, and null when an avatar exists but
        // its URL is null.
        String url = "";
        if (user != null && user.getAccount() != null) {
            UserProfileBean profileBean = user.getAccount().getUserProfile();
            if (profileBean != null) {
                // The name view is touched only when setName is true.
                if (setName) {
                    String userName = profileBean.getName();
                    if (!StringUtil.isEmpty(userName))
                        mTxt.setText(userName);
                }
                if (profileBean.getAvatar() != null) {
                    url = profileBean.getAvatar().getUrl();
                    if (url != null) {
                        view.setImageURI(Uri.parse(url));
                        if (isLargeableView) {
                            ((MainActivity) context).setLagerPoratait(url);
                        }
                    } else {
                        // Falls back to a "res" URI whose path is the drawable id, which Fresco
                        // loads as a local resource.
                        view.setImageURI(new Uri.Builder().scheme("res").path(
                                String.valueOf(R.drawable.teacher_image)).build());
                    }
                }

            }
        }
        return url;
    }


    public static void setVipTime(Context context, LoginSucessBean.DataBean user, TextView mTimeTxt) {
        if (user != null) {
            List<VipBaseBean> vipBaseBeenList = user.getVipList();
            // Tracks the VIP with the latest end time and takes its expired flag; for equal end
            // times the earlier entry wins because the comparison is strict.
            boolean isExpire = false;
            long time = 0;
            if (vipBaseBeenList != null && vipBaseBeenList.size() != 0) {
                for (int i = 0; i < vipBaseBeenList.size(); i++) {
                    VipBaseBean mVip = vipBaseBeenList.get(i);
                    long t = mVip.getEndTime();
                    if (time < t) {
                        time = t;
                        isExpire = mVip.isExpired();
                    }

                }
            }

            // With no VIPs the time stays 0, so the date of the epoch is shown as an active VIP
            // end.
            SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
            String startTimeString = mDateFormat.format(new Date(time));


            if (isExpire) {
                String expire = context.getString(R.string.expire_vip);
                // The expired message holds the placeholder "xx", which is replaced by the
                // formatted date.
                String endTime = expire.replace("xx", startTimeString);
                mTimeTxt.setText(endTime);
            } else
                mTimeTxt.setText(context.getString(R.string.vip_time) + " " + startTimeString);
        }

    }

    public static void judgeLoginJump(Context context, TeacherUserBean mTeacherUserInfo, LoginSucessBean.DataBean userInfo) {
        // All three arguments and the account profile must be non-null.
        UserProfileBean profile = userInfo.getAccount().getUserProfile();
        List<TeacherUserBean.DataBean> dataBeanList = mTeacherUserInfo.getData();
        // A user with no teacher records is sent to pick a school first; otherwise the skills
        // field decides between the main screen and completing the profile.
        if (dataBeanList == null || dataBeanList.size() == 0) {
            context.startActivity(new Intent(context, SetSchoolActivity.class));

        } else {
            //判断技能
            if (!StringUtil.isEmpty(profile.getSkills())) {
                context.startActivity(new Intent(context, MainActivity.class));
            } else {
                context.startActivity(new Intent(context, CompleteInfoActivity.class));

            }
        }

    }

    //生成圆角图片
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        Bitmap output = bitmap;

        try {

            // The output is a new ARGB_8888 bitmap of the same size; any exception returns the
            // input bitmap unchanged.
            output = Bitmap.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final int color = 0xFF000000;//如果背景是纯色则0xff后面的六位最好是背景的颜色值
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(),
                    bitmap.getHeight());
            final RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(),
                    bitmap.getHeight()));
            //弧度大小
            final float roundPx = 14.0f;
            paint.setAntiAlias(true);
            // Clears the canvas to transparent so the corners outside the rounded shape stay
            // see-through.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);

            // Draws an opaque rounded rectangle with a 14-pixel radius as the mask.
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

            // SRC_IN keeps source pixels only where the mask is opaque, which cuts the picture to
            // the rounded shape.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            final Rect src = new Rect(0, 0, bitmap.getWidth(),
                    bitmap.getHeight());

            canvas.drawBitmap(bitmap, src, rect, paint);


        } catch (Exception e) {
            output = bitmap;
        }

        return output;

    }

    public static String dealVideoTime(long duration) {
        SimpleDateFormat sdf = null;
        // Only durations of one hour or longer get an hour field.
        if (duration >= 60 * 60 * 1000) {
            sdf = new SimpleDateFormat("HH:mm:ss");
        } else {
            sdf = new SimpleDateFormat("mm:ss");
        }
        // a duration, not a time of day
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        // Examples: 3,725,000 ms is at least one hour and gives "01:02:05"; 125,000 ms gives
        // "02:05".
        return sdf.format(duration);

    }

    /**
     * 是否只含字母或数字
     */

    public static boolean isLetterDigitOrChinese(String str) {
        // Accepts only ASCII letters and digits with at least one character; Chinese characters
        // and the empty string give false, and str must not be null.
        String regex = "^[a-z0-9A-Z]+$";
        return str.matches(regex);
    }

    private static final String[] acceptableSchemes = new String[]{
            "http:",
            "https:",
            "file:",
    };

}
