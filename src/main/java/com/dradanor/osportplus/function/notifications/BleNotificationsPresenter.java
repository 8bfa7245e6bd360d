/*
 * Keeps the notification switch states for the activity: call, SMS and other as flags in
 * PreferencesHelper, and each listed app as present or absent in the shared IgnoreList, where an
 * app in the list counts as switched off. createStart loads the helper and builds the eleven-entry
 * list the view shows; the update methods then write single changes back. createStart has to run
 * before the call, SMS and other updates, because they use preferencesHelper, which stays null
 * until then.
 */
package com.dradanor.osportplus.function.notifications;

import com.mtk.app.notification.IgnoreList;
import com.dradanor.osportplus.data.PreferencesHelper;

import java.util.ArrayList;
import java.util.HashSet;

public class BleNotificationsPresenter implements BleNotificationsContract.Presenter {
    private static final String TAG = "BleNotificationsPresent";

    private PreferencesHelper preferencesHelper = null;
    private BleNotificationsContract.View bleNotrficationView;
    private HashSet<String> ignoreList;

    /**
     * The apps with a switch of their own; any other app goes by the "other" switch. This order
     * fixes indexes 2 to 9 of the list the view reads. For example, com.facebook.orca is third
     * here and lands at index 5, which the activity reads for Messenger.
     */
    static final String[] APPS = {"com.tencent.mobileqq", "com.tencent.mm", "com.facebook.katana"
        , "com.facebook.orca", "com.twitter.android", "com.whatsapp", "com.instagram.android", "com.linkedin.android"};

    private String[] packageNameList;
    private ArrayList<Boolean> openNotificationList;

    /**
     * Registers itself with the view at once, which is how the activity gets its presenter.
     */
    public BleNotificationsPresenter(BleNotificationsContract.View bleNotrficationView) {
        this.bleNotrficationView = bleNotrficationView;
        this.bleNotrficationView.setPresenter(this);
    }

    @Override
    public void createStart() {
        preferencesHelper = PreferencesHelper.getInstance();
        getNitificationList();
    }

    @Override
    public void resumeStart() {

    }

    /**
     * Builds call, SMS, one entry per APPS name, then other, eleven in all. An app entry is true
     * when its package is not in the ignore list: with com.whatsapp in the ignore list, index 7 is
     * false.
     */
    private void getNitificationList(){
        ignoreList = IgnoreList.getInstance().getIgnoreList();
        openNotificationList = new ArrayList<>();
        packageNameList = APPS;

        boolean isCall = preferencesHelper.isNitificationCallState();
        boolean isSms = preferencesHelper.isNitificationSMSState();

        openNotificationList.add(isCall);
        openNotificationList.add(isSms);
        boolean tagContain;
        for (int i = 0; i < packageNameList.length; i++) {
            if (ignoreList.contains(packageNameList[i])){
                tagContain = false;
            }else {
                tagContain = true;
            }
            openNotificationList.add(tagContain);
        }
        boolean other = preferencesHelper.isNitificationOtherState();
        openNotificationList.add(other);

        bleNotrficationView.showNotificationChecked(openNotificationList);
    }

    @Override
    public void updataNitificationList(String packageName, boolean open) {

        ignoreList = IgnoreList.getInstance().getIgnoreList();

        if (open){
            if (ignoreList.contains(packageName)){
                IgnoreList.getInstance().removeIgnoreItem(packageName);
            }
        }else {
            if (!ignoreList.contains(packageName)){
                IgnoreList.getInstance().addIgnoreItem(packageName);
            }
        }
        // Runs on every call, whether or not the set changed.
        IgnoreList.getInstance().saveIgnoreList(ignoreList);
    }

    @Override
    public void updataCallNitification(boolean open) {
        preferencesHelper.setNitificationCallState(open);
    }

    @Override
    public void updataSmsNitification(boolean open) {
        preferencesHelper.setNitificationSMSState(open);
    }

    @Override
    public void updataOtherNitification(boolean open) {
        preferencesHelper.setNitificationOtherState(open);
    }
}
