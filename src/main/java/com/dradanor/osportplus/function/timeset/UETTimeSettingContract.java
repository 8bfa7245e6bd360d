/*
 * Follows the same pattern as the Alpha contract, with a third reminder kind, heart rate, saved by
 * saveRemindHear. The presenter takes the kind, the switch state, an after interval and a start
 * and end time. The view shows these and opens picker popups that take the hour and minute values
 * and the positions to preselect.
 */
package com.dradanor.osportplus.function.timeset;

import com.dradanor.osportplus.base.BasePresenter;
import com.dradanor.osportplus.base.BaseView;

/**
 * UET 久坐、心率、勿扰时间设置Contract
 */
public interface UETTimeSettingContract {

    interface View extends BaseView<Presenter> {

        void hideAfter();

        void hideContent();

        void showTbSwitch(boolean isOpen);

        void showTvAfter(String after);

        void showTvStart(String start);

        void showTvEnd(String end);

        void showAfterSetPPW(String[] pickenValue, int position, String unit);

        void showTimeSetPPW(String[] hourValues, String[] minuteValues, int hourPosition, int minutePosition);
    }

    interface Presenter extends BasePresenter {

        void setRemindType(int remindType);

        void saveRemindSendentary();

        void saveRemindHear();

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
