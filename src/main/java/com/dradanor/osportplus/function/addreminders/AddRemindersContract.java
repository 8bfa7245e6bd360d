/*
 * The alarm add and edit screen and its presenter call each other through these two interfaces.
 * The presenter handles time and snooze picking, the reminder type, the label and the repeat days.
 * The view shows the results, shows the pickers and hides the keyboard or the type choices.
 */
package com.dradanor.osportplus.function.addreminders;

import com.dradanor.osportplus.base.BasePresenter;
import com.dradanor.osportplus.base.BaseView;

/**
 * Description: 添加/修改闹钟界面的契约类。
 */
public interface AddRemindersContract {

    /**
     * Repeat days arrive as a seven-character string, Sunday first, where "1" marks a day.
     */
    interface View extends BaseView<Presenter> {

        void showReminderType(int type);

        void showBleReminderType(int type);

        void showReminderDays(String days);

        void showReminderTime(String time);

        void showTimeSetPPW(String[] pickenHourValue, String[] pickenMinValue, int hourPosition, int minPosition);

        void showSnoozeSetPPW(String[] pickenValue, int position);

        void showTvTime(String time);

        void showTvSnooze(String snooze);

        void hideSoftInput();

        void hideRemindType();

        void hideRemindBleType();
    }

    /**
     * Each setRepeat call takes 1 for a chosen day and 0 for a cleared one.
     */
    interface Presenter extends BasePresenter {

        void saveReminder();

        void setPickenValue();

        void setReminderTime(String hour, String min);

        void setSnoozeValue();

        void setSnoozeTime(int snooze);

        void setReminderType(int type);

        void setReminderMake(String make);

        /**
         * The seven setRepeat calls together decide which positions of the repeat-day string are
         * 1. That string, Sunday first, is what showReminderDays receives.
         */
        void setRepeatMon(int state);

        void setRepeatTue(int state);

        void setRepeatWed(int state);

        void setRepeatThu(int state);

        void setRepeatFri(int state);

        void setRepeatSat(int state);

        void setRepeatSun(int state);
    }
}
