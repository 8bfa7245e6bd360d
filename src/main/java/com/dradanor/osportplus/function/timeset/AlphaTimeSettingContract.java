/*
 * Declares how the Alpha time-setting page and its presenter talk for two reminder kinds,
 * sedentary reminding and do-not-disturb, each with its own save method. setRemindType picks the
 * kind. The view shows a switch, an after value and a start and end time. Each of these is edited
 * through a picker popup that takes its values and the position to preselect.
 */
package com.dradanor.osportplus.function.timeset;

import com.dradanor.osportplus.base.BasePresenter;
import com.dradanor.osportplus.base.BaseView;

/**
 * Alpha 久坐提醒、勿扰模式时间设置Contract
 */
public interface AlphaTimeSettingContract {

    interface View extends BaseView<Presenter> {

        void hideAfter();

        void hideContent();

        void showTbSwitch(boolean isOpen);

        void showTvAfter(String after);

        void showTvStart(String start);

        void showTvEnd(String end);

        void showAfterSetPPW(String[] pickenValue, int position, String unit);

        void showTimeSetPPW(String[] pickenValueHour, String[] pickenValueMin, int hourPosition, int minutePosition);
    }

    interface Presenter extends BasePresenter {

        void setRemindType(int remindType);

        void saveRemindSendentary();

        void saveRemindDisturb();

        void setOpen(boolean isOpen);

        void setAfter(int afterTime);

        void setStartTime(int hour, int minute);

        void setEndTime(int hour, int minute);

        void setAfterPickenValue();

        void setStartTimePickenValue();

        void setEndTimePickenValue();
    }
}
