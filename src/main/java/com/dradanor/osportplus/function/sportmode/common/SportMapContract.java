package com.dradanor.osportplus.function.sportmode.common;

import com.dradanor.osportplus.base.BasePresenter;
import com.dradanor.osportplus.base.BaseView;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import data.greendao.bean.AlphaSport;
import data.greendao.bean.BleGPSSport;
import data.greendao.bean.Sport;
import data.greendao.bean.Sport2503;
import data.greendao.bean.WdbSport;

/**
 * The map page of one sport: its summary texts, and its route once the map is ready.
 */
public interface SportMapContract {
    interface Presenter extends BasePresenter {
        void setSport(Sport sport);

        void setAlphaSport(AlphaSport sport);

        void setBleSport(BleGPSSport sport);

        void setWdbSport(WdbSport sport);

        void setSport2503(Sport2503 sport);

        /** Called once the map is ready: loads the route and hands it to showGPSData. */
        void startSetData();
    }

    interface View extends BaseView<Presenter> {
        void showGPSData(ArrayList<LatLng> locationList);

        void showTvDiatance(String s);

        void showTvDiatanceSuffix(String s);

        void showTvTime(String s);

        void showTvPace(String s);

        void showTvCalorie(String s);

        void showTvMaximum(String s);

        void showTvMinimum(String s);

        /** Freezes the map into a still image, then asks the host to share the screen. */
        void showImageView();
    }
}
