/*
 * Defines the two sides of the Alpha band link. The Presenter interface takes connection changes,
 * a found device to reconnect to, and the decoded step, heart-rate and sport records. The Service
 * interface, typed by BaseView on Presenter, gives back the linked device and drops the link.
 */
package com.dradanor.osportplus.bluetoothlegatt.alpha;

import android.bluetooth.BluetoothDevice;

import com.dradanor.osportplus.base.BasePresenter;
import com.dradanor.osportplus.base.BaseView;

import data.greendao.bean.AlphaHeartRate;
import data.greendao.bean.AlphaSport;
import data.greendao.bean.AlphaSportGPS;
import data.greendao.bean.AlphaSportHR;
import data.greendao.bean.AlphaSportPace;
import data.greendao.bean.AlphaSteps;

import java.util.ArrayList;

/**
 * Contract between the Alpha band service and its presenter. The service decodes what the band
 * sends; the presenter stores it.
 */
public interface AlphaBleServiceContract {

    interface Presenter extends BasePresenter {

        void connect(boolean isHand);

        void disconnect(boolean isHand);

        void searchAutoReconnection(BluetoothDevice device);

        void writeForthwithStep(AlphaSteps alphaSteps);

        void writeHistorySteps(AlphaSteps alphaSteps);

        void writeHeartRate(ArrayList<AlphaHeartRate> arrHeartRate);

        void writeSport(ArrayList<AlphaSport> arrSport);

        /**
         * The track, heart-rate and pace samples come in one call as three separate lists, rather
         * than one call per kind.
         */
        void writeSportSamples(ArrayList<AlphaSportGPS> track, ArrayList<AlphaSportHR> heartRates,
                               ArrayList<AlphaSportPace> paces);

        void onDestroy();
    }

    interface Service extends BaseView<Presenter> {

        BluetoothDevice getConnectDevice();

        void btDisconnect();
    }
}
