package com.dradanor.osportplus.function.sportmode.common;

import com.dradanor.osportplus.base.BasePresenter;
import com.dradanor.osportplus.base.BaseView;
import com.dradanor.osportplus.bean.Pace;

import java.util.ArrayList;

import data.greendao.bean.BleGPSSport;
import data.greendao.bean.Sport;
import data.greendao.bean.Sport2503;

/**
 * The per-kilometre splits of one sport, with its best and average pace.
 */
public interface SportPaceContract {
    interface Presenter extends BasePresenter {
        void setSport(Sport sport);

        void setBleSport(BleGPSSport sport);

        void setSport2503(Sport2503 sport);
    }

    interface View extends BaseView<Presenter> {
        /** Kilometre rows (type 0) and summary rows (type 1), as PaceAdapter shows them. */
        void showRecyclerView(ArrayList<Pace> list);

        void showTvAveragePace(CharSequence average);

        void showTvMaxPace(CharSequence best);
    }
}
