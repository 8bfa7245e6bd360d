/*
 * Shows the watch notification settings as eleven switches: calls, SMS, eight named apps and all
 * other apps. onCreate builds BleNotificationsPresenter, whose constructor hands itself back
 * through setPresenter, then binds the views and calls createStart, which reads the saved state
 * and pushes it into showNotificationChecked. Each later toggle goes to onCheckedChanged. That
 * method routes call, SMS and other to their own presenter flags, and sends each app switch, by
 * package name, to updataNitificationList. The switches must be bound before createStart runs,
 * since the presenter fills them in at once.
 */
package com.dradanor.osportplus.function.notifications;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.inteface.PermissionListener;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 蓝牙推送界面
 */
public class BleNotificationsActivity extends BaseActivity implements BleNotificationsContract.View
        ,CompoundButton.OnCheckedChangeListener{
    private static final String TAG = "BleNotificationsActivit";

    /**
     * Set by the presenter's constructor through setPresenter, so it is not null once the
     * construction step in onCreate has run.
     */
    private BleNotificationsContract.Presenter presenter;

    /**
     * Bound in initView; showNotificationChecked sets them from list indexes, and each reports
     * back through onCheckedChanged.
     */
    private ToggleButton tb_call;
    private ToggleButton tb_sms;
    private ToggleButton tb_qq;
    private ToggleButton tb_wechat;
    private ToggleButton tb_facebook;
    private ToggleButton tb_messenger;
    private ToggleButton tb_twitter;
    private ToggleButton tb_whatsapp;
    private ToggleButton tb_instagram;
    private ToggleButton tb_linkedIn;
    private ToggleButton tb_other;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_notifications);

        // The new presenter is not kept here: its constructor calls setPresenter, which fills the
        // presenter field.
        new BleNotificationsPresenter(BleNotificationsActivity.this);

        initToobarView();
        // initView has to run before createStart, because createStart ends in
        // showNotificationChecked, which would hit unbound switches otherwise.
        initView();

        presenter.createStart();

        // Calls and SMS reach the watch through PhoneEventReceiver and the apps' messages through
        // PhoneNotificationService: asked for once, when the screen opens.
        if (savedInstanceState == null) {
            // Both outcomes go on to the notification access check, so denying the phone
            // permissions does not skip it.
            requestRuntimePermission(new String[]{Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_CALL_LOG, Manifest.permission.RECEIVE_SMS}, new PermissionListener() {
                @Override
                public void onGranted() {
                    askNotificationAccess();
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {
                    askNotificationAccess();
                }
            });
        }
    }

    /** Sends the user to notification access while PhoneNotificationService has none. */
    private void askNotificationAccess() {
        // Looks for this app's package name among the packages with an enabled notification
        // listener; when it is already there, no settings screen is opened.
        if (!NotificationManagerCompat.getEnabledListenerPackages(this).contains(getPackageName())) {
            startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        }
    }

    @Override
    public void initView() {
        tb_call = (ToggleButton) findViewById(R.id.tb_notification_call);
        tb_sms = (ToggleButton) findViewById(R.id.tb_notification_sms);
        tb_qq = (ToggleButton) findViewById(R.id.tb_notification_qq);
        tb_wechat = (ToggleButton) findViewById(R.id.tb_notification_wechat);
        tb_facebook = (ToggleButton) findViewById(R.id.tb_notification_facebook);
        tb_twitter = (ToggleButton) findViewById(R.id.tb_notification_twitter);
        tb_whatsapp = (ToggleButton) findViewById(R.id.tb_notification_whatsapp);
        tb_instagram = (ToggleButton) findViewById(R.id.tb_notification_instagram);
        tb_linkedIn = (ToggleButton) findViewById(R.id.tb_notification_linkedin);
        tb_messenger = (ToggleButton) findViewById(R.id.tb_notification_messenger);
        tb_other = (ToggleButton) findViewById(R.id.tb_notification_other);

        // Listeners are attached before showNotificationChecked runs, so setting the saved states
        // also fires onCheckedChanged for any switch whose state changes, and that writes the same
        // value back through the presenter.
        tb_call.setOnCheckedChangeListener(this);
        tb_sms.setOnCheckedChangeListener(this);
        tb_qq.setOnCheckedChangeListener(this);
        tb_wechat.setOnCheckedChangeListener(this);
        tb_facebook.setOnCheckedChangeListener(this);
        tb_twitter.setOnCheckedChangeListener(this);
        tb_whatsapp.setOnCheckedChangeListener(this);
        tb_instagram.setOnCheckedChangeListener(this);
        tb_linkedIn.setOnCheckedChangeListener(this);
        tb_messenger.setOnCheckedChangeListener(this);
        tb_other.setOnCheckedChangeListener(this);
    }

    private void initToobarView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        // The toolbar's built-in title is cleared so only the separate TextView below shows the
        // screen name.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        TextView tv_title = (TextView) findViewById(R.id.toolbar_main_title);
        tv_title.setText(UIUtils.getString(R.string.setting_notification));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The navigation icon set in initToobarView arrives as android.R.id.home because the
            // toolbar is the support action bar; the screen closes and the event still goes on to
            // super.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setPresenter(BleNotificationsContract.Presenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stays empty for call, SMS and other, which have their own presenter calls, so only the
        // eight app switches reach updataNitificationList. For example, turning Messenger off
        // sends com.facebook.orca with false, which adds it to the ignore list.
        String packageName = "";
        switch (buttonView.getId()){
            case R.id.tb_notification_call:
                presenter.updataCallNitification(isChecked);
                break;
            case R.id.tb_notification_sms:
                presenter.updataSmsNitification(isChecked);

                break;
            case R.id.tb_notification_qq:
                packageName = "com.tencent.mobileqq";
                break;
            case R.id.tb_notification_wechat:
                packageName = "com.tencent.mm";

                break;
            case R.id.tb_notification_facebook:
                packageName = "com.facebook.katana";

                break;
            case R.id.tb_notification_messenger:
                packageName = "com.facebook.orca";
                break;
            case R.id.tb_notification_twitter:
                packageName = "com.twitter.android";

                break;
            case R.id.tb_notification_whatsapp:
                packageName = "com.whatsapp";
                break;
            case R.id.tb_notification_instagram:
                packageName = "com.instagram.android";

                break;
            case R.id.tb_notification_linkedin:
                packageName = "com.linkedin.android";

                break;
            case R.id.tb_notification_other:
                presenter.updataOtherNitification(isChecked);
                break;
        }
        if (!UtilTools.isNullOrEmpty(packageName)){
            presenter.updataNitificationList(packageName, isChecked);
        }
    }

    @Override
    public void showNotificationChecked(ArrayList<Boolean> openNotificationList) {
        // The list must hold eleven entries in the presenter's order: 0 call, 1 SMS, 2 to 9 the
        // apps in APPS order, 10 other; a shorter list throws IndexOutOfBoundsException. Index 7
        // is com.whatsapp, the sixth entry of APPS.
        tb_call.setChecked(openNotificationList.get(0));
        tb_sms.setChecked(openNotificationList.get(1));
        tb_qq.setChecked(openNotificationList.get(2));
        tb_wechat.setChecked(openNotificationList.get(3));
        tb_facebook.setChecked(openNotificationList.get(4));
        tb_messenger.setChecked(openNotificationList.get(5));
        tb_twitter.setChecked(openNotificationList.get(6));
        tb_whatsapp.setChecked(openNotificationList.get(7));
        tb_instagram.setChecked(openNotificationList.get(8));
        tb_linkedIn.setChecked(openNotificationList.get(9));
        tb_other.setChecked(openNotificationList.get(10));
    }
}
