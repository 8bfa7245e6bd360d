/*
 * Base Android service that subclasses extend for shared work. It builds a minimum-importance
 * notification for running in the foreground, and it registers and unregisters with EventBus only
 * when needed. It also triggers the camera remotely and forwards step and sport data to Google
 * Fit. onCreate must run before any notification method, because it fetches the
 * NotificationManager and the context the builders use.
 */
package com.dradanor.osportplus.base;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.camera.CameraActivity;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.googleFit.GoogleFitHistory;
import com.dradanor.osportplus.main.StartActivity;
import com.dradanor.osportplus.utils.UIUtils;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BaseService extends Service {

    private static final String TAG = "Service";

    protected NotificationManager notificationManager;
    /**
     * This is the same id that openForegroundService passes to startForeground, so
     * pushNotification replaces the foreground notification instead of adding a second one.
     */
    protected static final int NOTIFICATION_ID = R.string.app_name;

    private Context sContext =null;


    @Override
    public void onCreate() {
        super.onCreate();
        // The notification builders use this context from UIUtils instead of the service itself.
        sContext = UIUtils.getContext();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    public boolean isEventBusRegisted(Object mSubscribe) {
        return EventBus.getDefault().isRegistered(mSubscribe);
    }

    /**
     * EventBus refuses to register the same subscriber twice, so registration and unregistration
     * both check the current state first.
     */
    public void registerEventBus(Object mSubscribe) {
        if (!isEventBusRegisted(mSubscribe)) {
            EventBus.getDefault().register(mSubscribe);
        }
    }

    public void unregisterEventBus(Object mSubscribe) {
        if (isEventBusRegisted(mSubscribe)) {
            EventBus.getDefault().unregister(mSubscribe);
        }
    }

    public Notification getNotification(String title, String contentText) {

        Notification notification;
        // From Android O a channel is required. Its id is the package name, so repeated calls
        // reuse one channel, because the platform does not duplicate a channel with an existing
        // id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_NAME = UIUtils.getString(R.string.notification_running);
            String CHANNEL_ONE_ID = getPackageName();
            NotificationChannel notificationChannel;
            notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setShowBadge(false);
            notificationManager.createNotificationChannel(notificationChannel);

            // On O and later, contentText becomes the title and no body text is set. Before O, the
            // title is the app name and contentText is the body. Both versions open StartActivity
            // when tapped.
            Notification.Builder builder = new Notification.Builder(sContext, CHANNEL_ONE_ID);
            Intent nfIntent = new Intent(this, StartActivity.class);
            builder.setContentIntent(PendingIntent.getActivity(this, 0, nfIntent, 0))
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                    .setContentTitle(contentText)
                    .setSmallIcon(R.mipmap.today_steps)
                    .setWhen(System.currentTimeMillis());
            notification = builder.build();

        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(sContext);
            Intent nfIntent = new Intent(this, StartActivity.class);
            builder.setContentIntent(PendingIntent.getActivity(this, 0, nfIntent, 0))
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                    .setContentTitle(UIUtils.getString(R.string.app_name))
                    .setSmallIcon(R.mipmap.today_steps)
                    .setContentText(contentText)
                    .setWhen(System.currentTimeMillis());
            notification = builder.build();
        }
        return notification;

    }



    /**
     * Promotes the service to the foreground with the running notification.
     * closeForegroundService's stopForeground(true) demotes it and also removes that notification.
     */
    public void openForegroundService() {
        String contentText = UIUtils.getString(R.string.notification_running);
        final Notification notification = getNotification("", contentText);
        startForeground(R.string.app_name, notification);
    }

    public void closeForegroundService() {
        stopForeground(true);
    }

    public void pushNotification(Notification mNotification) {
        notificationManager.notify(NOTIFICATION_ID, mNotification);
    }


    protected void remotelyPhotographed(){
        Log.d(TAG, "remotelyPhotographed: 拍照");
        // If the camera screen is already frontmost, a local broadcast asks it to take a picture.
        // Otherwise the screen is started, which needs FLAG_ACTIVITY_NEW_TASK because a service
        // has no task of its own.
        if(isCameraActivityTop()){
            Intent intent = new Intent(CameraActivity.ACTION_TAKE_PICTURES);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        }else{
            Intent i = new Intent(this, CameraActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
    }



    protected boolean isCameraActivityTop(){
        //是否在前台
        ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        // Only the most recent task is examined. A null or empty result counts as the camera not
        // being on top.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        if (taskInfo == null || taskInfo.isEmpty()) {
            return false;
        }
        ComponentName componentInfo = taskInfo.get(0).topActivity;
        return  componentInfo.getClassName().equals(CameraActivity.class.getName());
    }


    protected void insertStep(int step){
        // Step data reaches Google Fit only when the stored preference enables it. Otherwise the
        // call does nothing.
        if(PreferencesHelper.getInstance().isGoogleFitIsOpen()){
            //插入
            GoogleFitHistory.getInstance().insertStepData(step);
        }
    }

    protected void updateStep(int step,Date date){
        // Uses the same preference gate as insertStep, and passes the date through so the step
        // value is attached to that day.
        if(PreferencesHelper.getInstance().isGoogleFitIsOpen()){
            //更新(插入)
            GoogleFitHistory.getInstance().updateStepData(step,date);
        }
    }

    protected void updateData(int sportModel,float distance,Date date){
        GoogleFitHistory.getInstance().insertOrUpdateData(sportModel,distance,date);
    }





}
