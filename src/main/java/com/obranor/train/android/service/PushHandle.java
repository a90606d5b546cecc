/*
 * Routes Alibaba push SDK payloads into the app: incoming notifications and silent messages become
 * EventBus refresh events or a "refresh_vip" broadcast, and tapped notifications start or refresh
 * the matching screen. Each entry point copies the action, dataType and dataId strings from its
 * map into shared fields, then branches on action and sometimes dataType. The private helpers
 * refreshData, gotoTrainDetail and goToComments read those fields, so they only work after a
 * handler has set them in the same call. When AppUtil.isRunningApp reports false, several open
 * branches store the map with SharedPreferenceUtil.savePushParams instead of starting screens.
 */
package com.obranor.train.android.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.sdk.android.push.notification.BasicCustomPushNotification;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.alibaba.sdk.android.push.notification.CustomNotificationBuilder;
import com.obranor.train.android.R;
import com.obranor.train.android.app.App;
import com.obranor.train.android.event.CloseTicketDetailEvent;
import com.obranor.train.android.event.RefreshAuthInfo;
import com.obranor.train.android.event.RefreshCommentListEvent;
import com.obranor.train.android.event.RefreshLiveCommentEvent;
import com.obranor.train.android.event.RefreshLiveSummaryEvent;
import com.obranor.train.android.event.RefreshMeEvent;
import com.obranor.train.android.event.RefreshTicketListEvent;
import com.obranor.train.android.event.RefreshTrainDetailEvent;
import com.obranor.train.android.event.RefreshTrainListEvent;
import com.obranor.train.android.event.RefreshUserInfo;
import com.obranor.train.android.event.ShowLiveEndDialogEvent;
import com.obranor.train.android.moudle.account.ui.AccountInfoActivity;
import com.obranor.train.android.moudle.certification.event.UpdateChooseCertificationEvent;
import com.obranor.train.android.moudle.certification.ui.ChooseCertificationActivity;
import com.obranor.train.android.moudle.live.ui.LiveCameraActivity;
import com.obranor.train.android.moudle.live.ui.WatchLiveActivity;
import com.obranor.train.android.moudle.main.ui.BannerDetailActivity;
import com.obranor.train.android.moudle.main.ui.MainActivity;
import com.obranor.train.android.moudle.news.ui.NewsDetailActivity;
import com.obranor.train.android.moudle.ticket.ui.TicketDetailActivity;
import com.obranor.train.android.moudle.train.ui.CommentActivity;
import com.obranor.train.android.moudle.train.ui.TrainDetailActivity;
import com.obranor.train.android.utils.AppUtil;
import com.obranor.train.android.utils.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PushHandle {
    /**
     * Values from the latest payload that had a map. Each such call overwrites all three, and the
     * helpers read them instead of taking parameters.
     */
    private String dataType, action, dataId;
    /**
     * Only onNotification assigns this field; onMessage and onNotificationOpened use a local or a
     * parameter of the same name and leave it untouched.
     */
    private Map<String, String> dataMap;
    public static PushHandle pushHandle;

    /**
     * Lazily creates the shared instance on the first call. The public static field stays null
     * until then.
     */
    public static PushHandle getInstance() {
        if (pushHandle == null) {
            pushHandle = new PushHandle();
        }
        return pushHandle;
    }

    /**
     * Handles a notification that has arrived: it sets the custom notification style, then posts
     * refresh events chosen by the action in the extras map.
     */
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        Log.e("AliMessageReceiver", "Receive notification, title: " + title + ", summary: " + summary + ", extraMap: " + extraMap);
        this.dataMap = extraMap;

        // The style is rebuilt and registered under id 1 with CustomNotificationBuilder every time
        // a notification arrives.
        BasicCustomPushNotification notification = new BasicCustomPushNotification();
        notification.setRemindType(2);
        notification.setStatusBarDrawable(R.mipmap.ic_notification);
        CustomNotificationBuilder.getInstance().setCustomNotification(1, notification);

        // A missing key yields null. Because every comparison puts the literal first, null simply
        // matches no branch.
        action = dataMap.get("action");
        dataId = dataMap.get("dataId");
        dataType = dataMap.get("dataType");

        if ("4".equals(action)) {
            //评论点赞
            EventBus.getDefault().post(new RefreshCommentListEvent(dataId));
            // After the comment list is refreshed for dataId, refreshData also refreshes the train
            // list and any visible detail or live screen.
            refreshData();
        } else if ("5".equals(action)) {
            //评论
            refreshData();
        } else if ("12".equals(action)) {
            //用户信息修改审核通过
            SharedPreferenceUtil.setUpdateUserInfo(true);
            // Unlike the same action in onMessage, RefreshUserInfo is posted here whether or not
            // AccountInfoActivity is showing.
            EventBus.getDefault().post(new RefreshUserInfo());
        } else if ("6".equals(action)) {
            //切证审核
            EventBus.getDefault().post(new RefreshAuthInfo());
        } else if ("8".equals(action)) {
            // Action 8 with any other dataType is ignored here.
            if ("6".equals(dataType)) {
                EventBus.getDefault().post(new RefreshMeEvent());
            }
        }
    }

    /**
     * Handles a silent message whose content is expected to be a flat JSON object with action,
     * dataType and dataId.
     */
    public void onMessage(Context context, CPushMessage cPushMessage) {
        Log.e("AliMessageReceiver",
                "onMessage, messageId: " + cPushMessage.getMessageId() + ", title: "
                        + cPushMessage.getTitle() + ", content:"
                        + cPushMessage.getContent());

        // This local shadows the field, so the field dataMap keeps whatever onNotification last
        // stored.
        Map<String, String> dataMap = jsonToObject(cPushMessage.getContent());
        // Content that is not valid JSON posts nothing and leaves the shared fields holding the
        // previous payload's values.
        if (dataMap == null) {
            return;
        }
        dataType = dataMap.get("dataType");
        action = dataMap.get("action");
        dataId = dataMap.get("dataId");

        if ("5".equals(action) || "9".equals(action)) {
            //评论
            EventBus.getDefault().post(new RefreshTrainListEvent());

            // For dataType 6, the detail refresh carries dataId and is only posted when
            // TrainDetailActivity is reported running. Every other dataType posts
            // RefreshTrainDetailEvent(true) unconditionally.
            if ("6".equals(dataType)) {
                if (AppUtil.isRunningActiivty(TrainDetailActivity.class.getName())) {
                    EventBus.getDefault().post(new RefreshTrainDetailEvent(false, dataId));
                }
            } else {
                EventBus.getDefault().post(new RefreshTrainDetailEvent(true));
            }

            // For example, {"action":"9","dataType":"7"} refreshes the train list, posts
            // RefreshTrainDetailEvent(true), and also shows the live-end dialog if
            // WatchLiveActivity is running. Action 5 never reaches the dialog.
            if ("9".equals(action)) {
                if ("7".equals(dataType)) {
                    if (AppUtil.isRunningActiivty(WatchLiveActivity.class.getName())) {
                        EventBus.getDefault().post(new ShowLiveEndDialogEvent());
                    }
                }
            }


        } else if ("4".equals(action)) {
            //评论点赞
            refreshData();
        } else if ("7".equals(action)) {
            //车票
            if ("9".equals(dataType)) {
                //收到刷新车票通知，并且车票详情在前端显示， 关闭车票详情
                if (AppUtil.isRunningActiivty(TicketDetailActivity.class.getName())) {
                    // The detail screen is closed before the list refresh is posted, and the list
                    // is refreshed even when no detail screen is open.
                    EventBus.getDefault().post(new CloseTicketDetailEvent());
                }
                //刷新车票列表
                EventBus.getDefault().post(new RefreshTicketListEvent());
            }
        } else if ("10".equals(action) || "11".equals(action)) {
            //直播点赞、直播评论
            //直播详情页面或者直播播放界面
            if (AppUtil.isRunningActiivty(WatchLiveActivity.class.getName())
                    || AppUtil.isRunningActiivty(LiveCameraActivity.class.getName())) {
                // Both live events are skipped unless one of the two live activities is reported
                // running.
                EventBus.getDefault().post(new RefreshLiveSummaryEvent());
                EventBus.getDefault().post(new RefreshLiveCommentEvent(dataId));
            }
        } else if ("12".equals(action)) {
            //用户信息修改审核通过
            SharedPreferenceUtil.setUpdateUserInfo(true);
            //当前在个人资料界面时，刷新个人资料界面
            if (AppUtil.isRunningActiivty(AccountInfoActivity.class.getName())) {
                // The preference flag is set in every case, but the event is sent only while the
                // profile screen is up.
                EventBus.getDefault().post(new RefreshUserInfo());
            }
        } else if ("13".equals(action)) {
            // Action 13 goes out as an app-wide Intent broadcast with action "refresh_vip" through
            // the App instance rather than through EventBus.
            if (AppUtil.isRunningActiivty(MainActivity.class.getName()) || AppUtil.isRunningActiivty(BannerDetailActivity.class.getName())) {
                App.getInstance().sendBroadcast(new Intent("refresh_vip"));
            }
        }
    }

    /**
     * Entry point for a tapped notification, whose extras arrive as a JSON string.
     */
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Log.e("AliMessageReceiver", "onNotificationOpened, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);

        // The tapped notification's own extras name what to open.
        Map<String, String> openedMap = jsonToObject(extraMap);
        if (openedMap == null) {
            return;
        }
        // If the extras cannot be parsed, the method returns before this call, so the map overload
        // is never given null from here.
        onNotificationOpened(context, openedMap);
    }

    /**
     * If dataMap is null, the fields keep the previous payload's values and the branches below act
     * on those.
     */
    public void onNotificationOpened(Context context, Map<String, String> dataMap) {
        if (dataMap != null) {
            dataType = dataMap.get("dataType");
            action = dataMap.get("action");
            dataId = dataMap.get("dataId");
        }

        if ("4".equals(action)) {
            //点赞
            if (AppUtil.isRunningApp()) {
                // The comment screens are opened only while the app runs. Otherwise the whole map
                // is saved instead.
                goToComments(context);
            } else {
                SharedPreferenceUtil.savePushParams(dataMap);
            }
        } else if ("5".equals(action) || "9".equals(action)) {
            //评论
            if ("6".equals(dataType)) {
                // dataType 6 opens or refreshes the train detail. dataType 7 only posts a live
                // comment refresh, and any other dataType does nothing.
                gotoTrainDetail(context, dataMap);
            } else if ("7".equals(dataType)) {
                //直播评论
                //直播详情页面或者直播播放界面
                if (AppUtil.isRunningActiivty(WatchLiveActivity.class.getName())
                        || AppUtil.isRunningActiivty(LiveCameraActivity.class.getName())) {
                    EventBus.getDefault().post(new RefreshLiveCommentEvent(dataId));
                }
            }


        } else if ("6".equals(action)) {
            //切证审核
            if ("8".equals(dataType)) {
                // If the app is not running, nothing is started and the map is saved.
                if (AppUtil.isRunningApp()) {
                    if (AppUtil.isRunningActiivty(ChooseCertificationActivity.class.getName())) {
                        //选择切证界面刷新审核状态
                        EventBus.getDefault().post(new UpdateChooseCertificationEvent());
                    } else {
                        Intent intent = new Intent();
                        // Starting an activity from a Context that is not an Activity requires
                        // FLAG_ACTIVITY_NEW_TASK. The same applies to every start in this class.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClass(context, ChooseCertificationActivity.class);
                        context.startActivity(intent);
                    }
                } else {
                    SharedPreferenceUtil.savePushParams(dataMap);
                }
            }

        } else if ("12".equals(action)) {
            //用户信息修改审核通过
            SharedPreferenceUtil.setUpdateUserInfo(true);

            // The user-info flag above is set whether or not the app is running.
            if (AppUtil.isRunningApp()) {
                if (AppUtil.isRunningActiivty(AccountInfoActivity.class.getName())) {
                    //当前在个人资料界面时，刷新个人资料界面
                    EventBus.getDefault().post(new RefreshUserInfo());
                } else {
                    //不在个人资料界面时跳转到个人资料界面
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(context, AccountInfoActivity.class);
                    context.startActivity(intent);
                }
            } else {
                // This is reached only when AppUtil.isRunningApp reports false.
                SharedPreferenceUtil.savePushParams(dataMap);
            }


        } else if ("8".equals(action)) {
            // Action 8 opens the train detail only for dataType 6; other dataTypes do nothing.
            if ("6".equals(dataType)) {
                gotoTrainDetail(context, dataMap);
            }
        } else if ("14".equals(action)) {
            // dataType 10 starts NewsDetailActivity even when the app is not running, passing
            // dataId under the extra key "newsId". Other dataTypes are only saved.
            if ("10".equals(dataType)) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context, NewsDetailActivity.class);
                intent.putExtra("newsId", dataId);
                context.startActivity(intent);
            } else {
                SharedPreferenceUtil.savePushParams(dataMap);
            }
        }
    }

    /**
     * Opens the train detail for the field dataId, or refreshes it if it is already showing. The
     * map argument is used only for saving when the app is not running.
     */
    private void gotoTrainDetail(Context context, Map<String, String> dataMap) {
        if (AppUtil.isRunningApp()) {
            if (AppUtil.isRunningActiivty(TrainDetailActivity.class.getName())) {
                // This passes true, whereas the refreshes posted from incoming messages in
                // onMessage and refreshData pass false.
                EventBus.getDefault().post(new RefreshTrainDetailEvent(true, dataId));
            } else {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context, TrainDetailActivity.class);
                // The field dataId is used here, not dataMap's entry; the two match whenever the
                // caller's map was non-null.
                intent.putExtra("dataId", dataId);
                context.startActivity(intent);
            }
        } else {
            SharedPreferenceUtil.savePushParams(dataMap);
        }
    }

    /**
     * Reaches the comment list for the field dataId by the shortest route: refresh the list if it
     * is showing, push it on top of a showing detail screen, or otherwise start both screens.
     */
    private void goToComments(Context context) {
        if (AppUtil.isRunningActiivty(CommentActivity.class.getName())) {
            //评论列表界面
            EventBus.getDefault().post(new RefreshCommentListEvent(dataId));
        } else if (AppUtil.isRunningActiivty(TrainDetailActivity.class.getName())) {
            //正在详情页面
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, CommentActivity.class);
            intent.putExtra("dataId", dataId);
            context.startActivity(intent);
        } else {
            // startActivities puts the last intent on top, so CommentActivity is shown with
            // TrainDetailActivity beneath it for the back button.
            Intent[] intents = {new Intent(), new Intent()};
            intents[0].setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intents[1].setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intents[0].setClass(context, TrainDetailActivity.class);
            intents[1].setClass(context, CommentActivity.class);
            intents[0].putExtra("dataId", dataId);
            intents[1].putExtra("dataId", dataId);
            context.startActivities(intents);
        }
    }

    /**
     * Shared by the comment-like and comment actions. It always refreshes the train list and,
     * depending on dataType, refreshes the detail screen (6) or the live comments (7) only while
     * that screen is reported running.
     */
    private void refreshData() {
        //刷新列表
        EventBus.getDefault().post(new RefreshTrainListEvent());

        if ("6".equals(dataType)) {
            if (AppUtil.isRunningActiivty(TrainDetailActivity.class.getName())) {
                //正在详情页面
                EventBus.getDefault().post(new RefreshTrainDetailEvent(false, dataId));
            }
        } else if ("7".equals(dataType)) {
            //直播
            if (AppUtil.isRunningActiivty(WatchLiveActivity.class.getName())
                    || AppUtil.isRunningActiivty(LiveCameraActivity.class.getName())) {
                //正在观看直播界面
                EventBus.getDefault().post(new RefreshLiveCommentEvent(dataId));
            }
        }
    }

    /**
     * Turns a flat JSON object into a string-to-string map. It returns null on any exception, such
     * as malformed or null input, rather than a partial map.
     */
    public Map jsonToObject(String jsonStr) {
        JSONObject jsonObj;
        Map valueMap;
        try {
            jsonObj = new JSONObject(jsonStr);
            Iterator<String> nameItr = jsonObj.keys();
            String name;
            valueMap = new HashMap();
            while (nameItr.hasNext()) {
                name = nameItr.next();
                // getString converts non-string values to text, so {"action":4} yields the entry
                // action → "4", which the string comparisons elsewhere then match.
                valueMap.put(name, jsonObj.getString(name));
            }
        } catch (Exception e) {
            // Callers treat null as "nothing to handle" and return early.
            valueMap = null;
        }
        return valueMap;
    }
}
