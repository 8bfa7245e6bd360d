package com.dradanor.osportplus.function.sound;

import com.dradanor.osportplus.base.BasePresenter;
import com.dradanor.osportplus.base.BaseView;

/**
 * Reminder-mode contract: the view checks the stored mode's toggle; the presenter stores and sends
 * a picked mode (0 silence, 1 ringtone, 2 vibration, 3 ringtone plus vibration).
 */
public interface SoundSettingsContract {

    interface View extends BaseView<Presenter> {

        void openRingtone();

        void openVibration();

        void openRingtoneVibration();

        void openSilence();
    }

    interface Presenter extends BasePresenter {

        void saveReminderMode(int reminderMode);
    }
}
