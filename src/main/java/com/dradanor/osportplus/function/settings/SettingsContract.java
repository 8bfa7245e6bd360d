/*
 * Declares the two sides of the settings screen: the View methods the presenter calls to show
 * device name, connection status, battery icon and last sync time, and the Presenter methods the
 * screen calls on resume, pause and refresh.
 */
package com.dradanor.osportplus.function.settings;

import android.graphics.Bitmap;

import com.dradanor.osportplus.base.BasePresenter;
import com.dradanor.osportplus.base.BaseView;

public interface SettingsContract {

    interface View extends BaseView<Presenter> {

        void showDeviceName(String deviceName);

        void showConnectionStatus(String info);

        void showElectricity(Bitmap bitmap, String electricity);

        void showLastSynved(String date);

        void showTvConnectionItem(String string);

        void hideElectricityView(int visible);
    }

    interface Presenter extends BasePresenter {

        void refreshConnectionState();

        void onPause();

        void setDeviceInfo();

        int getDeviceType();
    }
}
