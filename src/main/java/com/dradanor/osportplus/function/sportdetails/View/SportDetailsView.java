/*
 * Declares the callbacks a details screen implements to receive stored sport records; each method
 * takes a list of one record type, so a loader can pass each kind of stored record to the same
 * view.
 */
package com.dradanor.osportplus.function.sportdetails.View;

import data.greendao.bean.AlphaSport;
import data.greendao.bean.BleGPSSport;
import data.greendao.bean.BleSport;
import data.greendao.bean.Sport;
import data.greendao.bean.WdbSport;

import java.util.List;

public interface SportDetailsView {
    void showWatchSport(List<Sport> sport);

    void showAlphaSport(List<AlphaSport> sport);

    void showBleGPSSport(List<BleGPSSport> sport);

    void showBleSport(List<BleSport> sport);

    void showWdbSport(List<WdbSport> sport);
}
