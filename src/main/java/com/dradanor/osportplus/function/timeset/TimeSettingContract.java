/*
 * Pairs the reminder screen with its presenter. View methods let the presenter push state in:
 * repeat days, hidden rows, texts and picker popups. Presenter methods take the user's edits
 * (switch, days, interval, times, threshold), open pickers on request and run the type-specific
 * save.
 */
package com.dradanor.osportplus.function.timeset;

import com.dradanor.osportplus.base.BasePresenter;
import com.dradanor.osportplus.base.BaseView;

/**
 * <p>
 * **文件描述：**时间设置Contract
 * <p>
 */
public interface TimeSettingContract {
    interface View extends BaseView<Presenter> {

        /**
         * Seven characters, Sunday first, where "1" marks a selected day.
         */
        void showReminderDays(String repeat);

        void hideAfter();

        void hideThreshold();

        void hideCustom();

        void hidePrompt();//隐藏提示信息

        void hideContent();

        void showTbSwitch(boolean isOpen);

        void showTvAfter(String after);

        void showTvStart(String start);

        void showTvEnd(String end);

        void showTvThreshold(String threshold);

        void showTvPrompt(String prompt);

        /**
         * position is the starting index, and unit also tells the activity how to read the chosen
         * index.
         */
        void showAfterSetPPW(String[] pickenValue, int position, String unit);

        void showTimeSetPPW(String[] pickenValue, String[] pickenValue1, int hourPosition, int minutePosition);
    }

    interface Presenter extends BasePresenter {

        void saveRemindSendentary();

        void saveRemindHear();

        void saveRemindDrink();

        void saveRemindDisturb();

        /**
         * Each day setter gets 1 for selected and 0 for cleared.
         */
        void setRepeatMon(int value);

        void setRepeatTue(int value);

        void setRepeatWed(int value);

        void setRepeatThu(int value);

        void setRepeatFri(int value);

        void setRepeatSat(int value);

        void setRepeatSun(int value);

        void setOpen(boolean isOpen);//设置开关

        /**
         * Gets the value already scaled by the view, such as 90 for the third entry of a sedentary
         * reminder.
         */
        void setAfter(int afterTime);

        /**
         * The hour-only picker sends 0 as the minute.
         */
        void setStartTime(int starTimeHour, int startTimeMintues);

        void setEndTime(int endTimeHour, int endTimeMintues);

        void setThreshold(int threshold);

        void setAfterPickenValue();

        void setStartTimePickenValue();

        void setEndTimePickenValue();

        void setThresholdPickenValue();

        /**
         * Gets one of the activity's TIME_TYPE constants, before createStart runs.
         */
        void setRemindType(int remindType);
    }

}
