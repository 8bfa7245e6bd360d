/*
 * Declares the WDB time-setting page for four reminder kinds, sedentary, heart rate, drinking and
 * do-not-disturb, each with its own save method. Beyond the switch, after interval and start and
 * end time found in the other time-setting contracts, it carries a threshold with its own picker,
 * a prompt text and per-weekday repeat flags. The view can hide the end time, the custom part and
 * the prompt separately.
 */
package com.dradanor.osportplus.function.timeset;

import com.dradanor.osportplus.base.BasePresenter;
import com.dradanor.osportplus.base.BaseView;

/**
 * WDB 久坐、心率、饮水、勿扰时间设置Contract
 */
public interface WDBTimeSettingContract {

    interface View extends BaseView<Presenter> {

        /**
         * A seven-character string, Sunday first, where "1" marks a selected day.
         */
        void showReminderDays(String repeat);

        void hideAfter();

        void hideEndTime();

        void hideCustom();

        void hidePrompt();

        void hideContent();

        void showTbSwitch(boolean isOpen);

        void showTvAfter(String after);

        void showTvStart(String start);

        void showTvEnd(String end);

        void showTvThreshold(String threshold);

        void showTvPrompt(String prompt);

        void showAfterSetPPW(String[] pickenValue, int position, String unit);

        void showTimeSetPPW(String[] pickenValueHour, String[] pickenValueMin, int hourPosition, int minutePosition);
    }

    interface Presenter extends BasePresenter {

        void setRemindType(int remindType);

        void saveRemindSendentary();

        void saveRemindHear();

        void saveRemindDrink();

        void saveRemindDisturb();

        void setOpen(boolean isOpen);

        void setAfter(int afterTime);

        void setStartTime(int hour, int minute);

        void setEndTime(int hour, int minute);

        void setThreshold(int threshold);

        /**
         * 1 selects the day and 0 clears it.
         */
        void setRepeatMon(int value);

        /**
         * Each repeat setter changes one day only, so setting a whole week takes all seven calls.
         */
        void setRepeatTue(int value);

        void setRepeatWed(int value);

        void setRepeatThu(int value);

        void setRepeatFri(int value);

        void setRepeatSat(int value);

        void setRepeatSun(int value);

        void setAfterPickenValue();

        void setStartTimePickenValue();

        void setEndTimePickenValue();

        void setThresholdPickenValue();
    }
}
