/*
 * Defines the view–presenter pair for the sport activity list. The view has one show method for
 * each kind of sport record, and the presenter has one update call for each device family. The
 * presenter also reports connection state and device type, which the view uses to decide how a
 * pull-to-refresh ends.
 */
package com.dradanor.osportplus.function.activity;

import com.dradanor.osportplus.base.BasePresenter;
import com.dradanor.osportplus.base.BaseView;

import data.greendao.bean.AlphaSport;
import data.greendao.bean.BleGPSSport;
import data.greendao.bean.BleSport;
import data.greendao.bean.Sport;
import data.greendao.bean.Sport2503;
import data.greendao.bean.WdbSport;

import java.util.List;

public interface ActivityContract {

    interface View extends BaseView<ActivityContract.Presenter> {

        void show2503ListViewValue(List<Sport2503> sportSyncList);

        void showWdbListViewValue(List<WdbSport> sport);

        void showListViewValue(List<Sport> sport);

        void showBleListViewValue(List<BleSport> sport);

        void showBleGPSListViewValue(List<BleGPSSport> sport);

        void showAlphaListViewValue(List<AlphaSport> sport);

        void sportModeDataUpdata();

    }

    interface Presenter extends BasePresenter{

        void updataWdbSport();

        void updataAlphaSport();

        void updataBleSport();

        void updataBleGPSSport();

        void setSportMode();

        /**
         * The fragment's one-second refresh timer reads this and getDeviceType to decide whether
         * to stop the spinner itself or leave it to the broadcast receiver.
         */
        boolean isConnection();

        void onPullDownToRefresh();

        int getDeviceType();
    }

}
