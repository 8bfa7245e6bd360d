/*
 * Reads a bound device's weight records (MyProfile rows) from the greenDAO database, filtered by
 * year, month and week number. The constructor reads the device type and address from preferences
 * once, and each query filters BleMac by that address. A change of bound device after construction
 * is therefore not seen until a new model is built.
 */
package com.dradanor.osportplus.function.weightDetail.model;

import android.content.Context;

import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.UIUtils;

import data.greendao.bean.MyProfile;
import data.greendao.dao.MyProfileDao;

import de.greenrobot.dao.query.Query;

import java.util.List;

public class WeightDetailsModel {
    public Context mContext;
    public PreferencesHelper preferencesHelper;
    public int deviceType;
    /**
     * For any device type outside the six checked in the constructor, this stays "" and the
     * queries match only rows stored with an empty BleMac.
     */
    public String deviceAddress = "";

    public WeightDetailsModel() {
        mContext = UIUtils.getContext();
        preferencesHelper = PreferencesHelper.getInstance();
        deviceType = preferencesHelper.getDeviceType();
        if (deviceType == Constants.DEVICE_TYPE_FUNDO || deviceType == Constants.DEVICE_TYPE_ALPHA || deviceType == Constants.DEVICE_TYPE_UET || deviceType == Constants.DEVICE_TYPE_WDB) {
            deviceAddress = preferencesHelper.getDeviceAddress();
        } else {
            // Watch and 2503 devices store their address under the MTK key, so it is read from
            // there.
            if (deviceType == Constants.DEVICE_TYPE_WATCH || deviceType == Constants.DEVICE_TYPE_2503) {
                deviceAddress = preferencesHelper.getDeviceAddressMTK();
            }
        }
    }

    //周数据
    public List getWeightWeekData(int year, int month, int week) {
        // All four conditions must hold. The month filter means a week that crosses a month
        // boundary returns only the days in the given month.
        Query<MyProfile> query = DBHelper.getInstance(mContext).getMyProfileDao().queryBuilder()
                .where(MyProfileDao.Properties.BleMac.eq(deviceAddress))
                .where(MyProfileDao.Properties.Year.eq(year))
                .where(MyProfileDao.Properties.Month.eq(month))
                .where(MyProfileDao.Properties.DateWeek.eq(week))

                .build();
        // A failed week query lets the exception reach the caller, as the month and year
        // queries do.
        return query.list();
    }

    //月数据
    public List getWeightMonthData(int year, int month) {

        Query<MyProfile> query = DBHelper.getInstance(mContext).getMyProfileDao().queryBuilder()
                .where(MyProfileDao.Properties.BleMac.eq(deviceAddress))
                .where(MyProfileDao.Properties.Year.eq(year))
                .where(MyProfileDao.Properties.Month.eq(month))
                .build();
        // Row order does not matter here, because the presenter places each row in a slot by its
        // own date.
        return query.list();
    }

    //年数据
    public List getWeightYearData(int year) {
        // Returns rows from every month of the year, and the presenter averages them per month.
        Query<MyProfile> query = DBHelper.getInstance(mContext).getMyProfileDao().queryBuilder()
                .where(MyProfileDao.Properties.BleMac.eq(deviceAddress))
                .where(MyProfileDao.Properties.Year.eq(year))
                .build();
        return query.list();
    }
}
