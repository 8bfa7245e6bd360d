/*
 * Declares the two sides of the notification settings screen: the view shows eleven switch states,
 * and the presenter stores each change, by package name for listed apps and by flag for calls, SMS
 * and others.
 */
package com.dradanor.osportplus.function.notifications;

import com.dradanor.osportplus.base.BasePresenter;
import com.dradanor.osportplus.base.BaseView;

import java.util.ArrayList;

/**
 * Description: 蓝牙通知契约类。
 */
public interface BleNotificationsContract {

    interface View extends BaseView<Presenter>{

        void showNotificationChecked(ArrayList<Boolean> openNotificationList);

    }

    interface Presenter extends BasePresenter {

        void updataNitificationList(String packageName, boolean open);
        void updataCallNitification( boolean open );
        void updataSmsNitification( boolean open );
        void updataOtherNitification( boolean open );
    }


}
