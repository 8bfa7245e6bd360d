/*
 * Declares the view and presenter sides of the reminder screen, which handles two kinds of
 * entries, Reminders and BLERemind. The presenter fills each list, adds clocks and removes or
 * revises single entries of either kind, while the view shows each list, the connection status and
 * an edit state for the list.
 */
package com.dradanor.osportplus.function.reminders;

import com.dradanor.osportplus.base.BasePresenter;
import com.dradanor.osportplus.base.BaseView;

import data.greendao.bean.BLERemind;
import data.greendao.bean.Reminders;

import java.util.ArrayList;

/**
 * Description: 提醒设置界面的契约类。
 */
public interface ReminderHaveContract {

    interface View extends BaseView<Presenter> {

        void checkConnectionStatus(boolean isConnected);
        void setListViewEditState(boolean isEdit);
        void showReminderListView(ArrayList<Reminders> reminderBeenList);
        void showBleReminderListView(ArrayList<BLERemind> bleRemindList);

    }

    interface Presenter extends BasePresenter {

        void setListValue();
        void setBleListValue();
        void addUETClock(String remindTipsCon, int nHour, int nMinute, int duration, boolean addFlag);

        void removeReminderData(Reminders reminders);
        void removeBleReminderData(BLERemind bleRemind);
        void reviseReminderData(Reminders reminders);
        void reviseBleReminderData(BLERemind bleRemind);

    }

}
