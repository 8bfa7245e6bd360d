/*
 * Declares the presenter and view pair for a sport mode screen. The presenter takes one of several
 * recorded sport record types and exposes map state, GPX upload, XML creation and a token request,
 * while the view only shows a title and a message chosen by an int id.
 */
package com.dradanor.osportplus.function.sportmode.common;

import com.dradanor.osportplus.base.BasePresenter;
import com.dradanor.osportplus.base.BaseView;

import data.greendao.bean.AlphaSport;
import data.greendao.bean.BleGPSSport;
import data.greendao.bean.BleSport;
import data.greendao.bean.Sport;
import data.greendao.bean.Sport2503;
import data.greendao.bean.WdbSport;

public interface SportModeContract {
    interface Presenter extends BasePresenter{
        void setSport(Sport sport);

        void setAlphaSport(AlphaSport sport);
        void setWdbSport(WdbSport wdbSport);

        void setBleSport(BleSport sport);
        void set2503Sport(Sport2503 sport);
        boolean getMapState();
        void uploadGPX();
        void createXMLByDOM();
        void getStravaToken(String auth_token);
        void setBleGPSSport(BleGPSSport sport);
    }

    interface View extends BaseView<Presenter>{
        void showTvTitle(String titleStr);
        void toastMessage(int id);
    }
}
