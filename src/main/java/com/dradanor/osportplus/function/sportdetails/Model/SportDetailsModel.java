/*
 * Reads stored sport records of the paired device from the greenDAO database for one sport mode,
 * over the week, month or year of a query date, or over all time. The constructor reads the device
 * type and address from PreferencesHelper once. Each query method then filters its table by mode,
 * and the BleSport, BleGPSSport, AlphaSport and WdbSport queries also filter by that address; rows
 * come back with the highest Id first. setDate splits the query date into the year, month and
 * week-day bounds held in the public fields, and every dated method calls it before building its
 * query, so these fields are scratch state that each call overwrites. The week methods split a
 * week that crosses a month end into two queries and join the lists, while get2503Data converts
 * 2503 rows into Sport objects.
 */
package com.dradanor.osportplus.function.sportdetails.Model;

import android.content.Context;
import android.text.TextUtils;

import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;

import data.greendao.bean.AlphaSport;
import data.greendao.bean.BleGPSSport;
import data.greendao.bean.BleSport;
import data.greendao.bean.Sport;
import data.greendao.bean.Sport2503;
import data.greendao.bean.WdbSport;
import data.greendao.dao.AlphaSportDao;
import data.greendao.dao.BleGPSSportDao;
import data.greendao.dao.BleSportDao;
import data.greendao.dao.Sport2503Dao;
import data.greendao.dao.SportDao;
import data.greendao.dao.WdbSportDao;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class SportDetailsModel {

    /**
     * Application context from UIUtils, handed to DBHelper.getInstance in every query.
     */
    public Context mContext;
    public PreferencesHelper preferencesHelper;
    /**
     * MAC address matched against the BleMac column of the four address-filtered tables; it stays
     * null when the stored device type matches none of the constructor's cases.
     */
    public String deviceAddress;
    /**
     * Read only in the constructor, so the type and address seen by the queries are those stored
     * when this instance was made.
     */
    public int deviceType;
    /**
     * Year and month text of the last non-empty query date, taken as split from it, e.g. "03"; the
     * week methods may swap in values such as "1" or "4" with no leading zero while they run, and
     * leave them changed afterwards.
     */
    public String dataYear;
    public String dataMonth;
    /**
     * Day-of-month parts of the first and last day of the query date's week, e.g. "29" and "4";
     * the week methods compare them as integers to detect a week that runs into the next month.
     */
    public String weekStartStr;
    public String weekEndStr;


    /**
     * FUNDO, ALPHA and WDB devices use getDeviceAddress and WATCH uses getDeviceAddressMTK; any
     * other type leaves deviceAddress null.
     */
    public SportDetailsModel() {
        mContext = UIUtils.getContext();
        preferencesHelper = PreferencesHelper.getInstance();
        deviceType = preferencesHelper.getDeviceType();
        if (deviceType == Constants.DEVICE_TYPE_FUNDO || deviceType == Constants.DEVICE_TYPE_ALPHA) {
            deviceAddress = preferencesHelper.getDeviceAddress();
        } else if (deviceType == Constants.DEVICE_TYPE_WATCH) {
            deviceAddress = preferencesHelper.getDeviceAddressMTK();
        } else if (deviceType == Constants.DEVICE_TYPE_WDB) {
            deviceAddress = preferencesHelper.getDeviceAddress();
        }
    }

    /**
     * Fills all four date fields from one query date; the split indexes expect year-month-day
     * strings separated by "-". A null or empty queryDate changes nothing, so the fields keep the
     * previous call's values, or null on a fresh instance.
     */
    public void setDate(String queryDate) {
        if (!TextUtils.isEmpty(queryDate)) {
            weekStartStr = DateTools.getWeekStartStr(queryDate);
            // Only the day field is kept, because the week queries match the year, month and day
            // columns separately.
            weekStartStr = weekStartStr.split("-")[2];
            weekEndStr = DateTools.getWeekEndStr(queryDate);
            weekEndStr = weekEndStr.split("-")[2];

            dataMonth = queryDate.split("-")[1];
            dataYear = queryDate.split("-")[0];
        }
    }

    /**
     * Returns BleSport rows of this device and mode whose day lies in the query date's week. If
     * the week stays inside one month, only the final query runs, over days weekStartStr to
     * weekEndStr inclusive, as SQL BETWEEN is. Otherwise one of three branches first queries one
     * part of the week into lastYear, rewrites the fields for the other part, and the final query
     * fetches that part. The result holds the final query's rows followed by lastYear's rows.
     */
    public List getBleWeekData(int mode, String queryDate) {
        List lastYear = null;
        List currentYear = null;
        setDate(queryDate);
        // A start day above the end day, e.g. 29 against 4, means the week spans two months.
        if (Integer.valueOf(weekStartStr) > Integer.valueOf(weekEndStr)) {
            // A January query date whose week starts in December puts the first part of the week
            // in the previous year. With an empty queryDate the DateTools check is skipped by
            // short-circuit evaluation, and the fields from an earlier call decide the outcome.
            if (dataMonth.equals("01") && (TextUtils.isEmpty(queryDate) || DateTools.getWeekStartStr(queryDate).split("-")[1].equals("12"))) {
                dataYear = "" + (Integer.valueOf(dataYear) - 1);
                dataMonth = "12";

                // Previous December, from the week's start day to that month's last day as given
                // by DateTools.getMonthLastDay.
                Query<BleSport> wdbSportQueryBuilder = DBHelper.getInstance(mContext).getBleSportDao().queryBuilder()
                        .where(BleSportDao.Properties.BleMac.eq(deviceAddress)).where(BleSportDao.Properties.Mode.eq(mode))
                        .where(BleSportDao.Properties.DateYear.eq(dataYear)).where(BleSportDao.Properties.DateMonth.eq(dataMonth))
                        .where(BleSportDao.Properties.DateDay.between(weekStartStr, "" + DateTools.getMonthLastDay(Integer.valueOf(dataYear), Integer.valueOf(dataMonth))))
                        .orderDesc(BleSportDao.Properties.Id).build();
                lastYear = wdbSportQueryBuilder.list();

                // setDate restores the year, month "01" and both day fields; moving the start to
                // "1" makes the final query cover January from day 1 to the end day.
                setDate(queryDate);
                weekStartStr = "1";
            } else if (dataMonth.equals("12")) {
                dataYear = "" + (Integer.valueOf(dataYear) + 1);
                dataMonth = "1";
                // Next year's January, days 1 to the week's end day.
                Query<BleSport> wdbSportQueryBuilder = DBHelper.getInstance(mContext).getBleSportDao().queryBuilder()
                        .where(BleSportDao.Properties.BleMac.eq(deviceAddress)).where(BleSportDao.Properties.Mode.eq(mode))
                        .where(BleSportDao.Properties.DateYear.eq(dataYear)).where(BleSportDao.Properties.DateMonth.eq(dataMonth))
                        .where(BleSportDao.Properties.DateDay.between("1", weekEndStr)).orderDesc(BleSportDao.Properties.Id)
                        .build();
                lastYear = wdbSportQueryBuilder.list();
                // After restoring the December fields, the end moves to December's last day, so
                // with start 29 and end 4 the final query covers days 29 to 31 and the first query
                // covered January days 1 to 4.
                setDate(queryDate);
                weekEndStr = "" + DateTools.getMonthLastDay(Integer.valueOf(dataYear), Integer.valueOf(dataMonth));
            } else {
                weekEndStr = "" + DateTools.getMonthLastDay(Integer.valueOf(dataYear), Integer.valueOf(dataMonth));
                // A last day of "0" from getMonthLastDay shrinks the range to the start day alone.
                if (weekEndStr.equals("0")) {
                    weekEndStr = weekStartStr;
                }
                Query<BleSport> wdbSportQueryBuilder = DBHelper.getInstance(mContext).getBleSportDao().queryBuilder()
                        .where(BleSportDao.Properties.BleMac.eq(deviceAddress)).where(BleSportDao.Properties.Mode.eq(mode))
                        .where(BleSportDao.Properties.DateYear.eq(dataYear)).where(BleSportDao.Properties.DateMonth.eq(dataMonth))
                        .where(BleSportDao.Properties.DateDay.between(weekStartStr, weekEndStr))
                        .orderDesc(BleSportDao.Properties.Id)
                        .build();
                lastYear = wdbSportQueryBuilder.list();

                // Restore, then aim the final query at the next month from day 1; e.g. month "03",
                // start 30, end 5 gives a first query over March days 30 to 31 and a final query
                // over month "4", days 1 to 5. The month is rebuilt by integer arithmetic, so it
                // has no leading zero.
                setDate(queryDate);
                weekStartStr = "1";
                dataMonth = "" + (Integer.valueOf(dataMonth) + 1);
            }
        }
        // Uses whatever fields the branch left set, or setDate's values when the week lies within
        // one month.
        Query<BleSport> wdbSportQueryBuilder = DBHelper.getInstance(mContext).getBleSportDao().queryBuilder()
                .where(BleSportDao.Properties.BleMac.eq(deviceAddress)).where(BleSportDao.Properties.Mode.eq(mode))
                .where(BleSportDao.Properties.DateYear.eq(dataYear)).where(BleSportDao.Properties.DateMonth.eq(dataMonth))
                .where(BleSportDao.Properties.DateDay.between(weekStartStr, weekEndStr))
                .orderDesc(BleSportDao.Properties.Id)
                .build();
        currentYear = wdbSportQueryBuilder.list();
        // lastYear is null only when no crossing was found; appending places the earlier-queried
        // part after the final query's rows.
        if (lastYear != null) {
            currentYear.addAll(lastYear);
        }
        return currentYear;
    }

    /**
     * BleSport rows of this device and mode for the year and month of queryDate, with no day
     * filter; an empty queryDate reuses the fields from an earlier call.
     */
    public List getBleMonthData(int mode, String queryDate) {
        setDate(queryDate);
        Query<BleSport> wdbSportQueryBuilder = DBHelper.getInstance(mContext).getBleSportDao().queryBuilder()
                .where(BleSportDao.Properties.BleMac.eq(deviceAddress)).where(BleSportDao.Properties.Mode.eq(mode))
                .where(BleSportDao.Properties.DateYear.eq(dataYear)).where(BleSportDao.Properties.DateMonth.eq(dataMonth))
                .orderDesc(BleSportDao.Properties.Id)
                .build();
        return wdbSportQueryBuilder.list();
    }

    /**
     * Filters by year only, so every month of queryDate's year is included.
     */
    public List getBleYearData(int mode, String queryDate) {
        setDate(queryDate);
        Query<BleSport> sportQueryBuilder = DBHelper.getInstance(mContext).getBleSportDao().queryBuilder()
                .where(BleSportDao.Properties.BleMac.eq(deviceAddress)).where(BleSportDao.Properties.Mode.eq(mode))
                .where(BleSportDao.Properties.DateYear.eq(dataYear))
                .orderDesc(BleSportDao.Properties.Id)
                .build();
        return sportQueryBuilder.list();
    }

    /**
     * No date filter; the date fields are neither read nor changed.
     */
    public List getBleAllData(int mode) {
        Query<BleSport> sportQueryBuilder = DBHelper.getInstance(mContext).getBleSportDao().queryBuilder()
                .where(BleSportDao.Properties.BleMac.eq(deviceAddress)).where(BleSportDao.Properties.Mode.eq(mode))
                .orderDesc(BleSportDao.Properties.Id)
                .build();
        return sportQueryBuilder.list();
    }

    /**
     * Same branches, field rewrites and list order as getBleWeekData, run against the BleGPSSport
     * table.
     */
    public List getBleGpsWeekData(int mode, String queryDate) {
        List lastYear = null;
        List currentYear = null;
        setDate(queryDate);
        // Month crossing detected the same way, from the day numbers alone.
        if (Integer.valueOf(weekStartStr) > Integer.valueOf(weekEndStr)) {
            if (dataMonth.equals("01") && (TextUtils.isEmpty(queryDate) || DateTools.getWeekStartStr(queryDate).split("-")[1].equals("12"))) {
                dataYear = "" + (Integer.valueOf(dataYear) - 1);
                dataMonth = "12";

                Query<BleGPSSport> wdbSportQueryBuilder = DBHelper.getInstance(mContext).getBleGPSSportDao().queryBuilder()
                        .where(BleGPSSportDao.Properties.BleMac.eq(deviceAddress)).where(BleGPSSportDao.Properties.Mode.eq(mode))
                        .where(BleGPSSportDao.Properties.DateYear.eq(dataYear)).where(BleGPSSportDao.Properties.DateMonth.eq(dataMonth))
                        .where(BleGPSSportDao.Properties.DateDay.between(weekStartStr, "" + DateTools.getMonthLastDay(Integer.valueOf(dataYear), Integer.valueOf(dataMonth))))
                        .orderDesc(BleGPSSportDao.Properties.Id).build();
                lastYear = wdbSportQueryBuilder.list();

                setDate(queryDate);
                weekStartStr = "1";
            } else if (dataMonth.equals("12")) {
                dataYear = "" + (Integer.valueOf(dataYear) + 1);
                dataMonth = "1";
                Query<BleGPSSport> wdbSportQueryBuilder = DBHelper.getInstance(mContext).getBleGPSSportDao().queryBuilder()
                        .where(BleGPSSportDao.Properties.BleMac.eq(deviceAddress)).where(BleGPSSportDao.Properties.Mode.eq(mode))
                        .where(BleGPSSportDao.Properties.DateYear.eq(dataYear)).where(BleGPSSportDao.Properties.DateMonth.eq(dataMonth))
                        .where(BleGPSSportDao.Properties.DateDay.between("1", weekEndStr)).orderDesc(BleGPSSportDao.Properties.Id)
                        .build();
                lastYear = wdbSportQueryBuilder.list();
                setDate(queryDate);
                weekEndStr = "" + DateTools.getMonthLastDay(Integer.valueOf(dataYear), Integer.valueOf(dataMonth));
            } else {
                weekEndStr = "" + DateTools.getMonthLastDay(Integer.valueOf(dataYear), Integer.valueOf(dataMonth));
                if (weekEndStr.equals("0")) {
                    weekEndStr = weekStartStr;
                }
                Query<BleGPSSport> wdbSportQueryBuilder = DBHelper.getInstance(mContext).getBleGPSSportDao().queryBuilder()
                        .where(BleGPSSportDao.Properties.BleMac.eq(deviceAddress)).where(BleGPSSportDao.Properties.Mode.eq(mode))
                        .where(BleGPSSportDao.Properties.DateYear.eq(dataYear)).where(BleGPSSportDao.Properties.DateMonth.eq(dataMonth))
                        .where(BleGPSSportDao.Properties.DateDay.between(weekStartStr, weekEndStr))
                        .orderDesc(BleGPSSportDao.Properties.Id)
                        .build();
                lastYear = wdbSportQueryBuilder.list();

                setDate(queryDate);
                weekStartStr = "1";
                dataMonth = "" + (Integer.valueOf(dataMonth) + 1);
            }
        }
        // Final part of the week; any first-part rows are appended after these.
        Query<BleGPSSport> wdbSportQueryBuilder = DBHelper.getInstance(mContext).getBleGPSSportDao().queryBuilder()
                .where(BleGPSSportDao.Properties.BleMac.eq(deviceAddress)).where(BleGPSSportDao.Properties.Mode.eq(mode))
                .where(BleGPSSportDao.Properties.DateYear.eq(dataYear)).where(BleGPSSportDao.Properties.DateMonth.eq(dataMonth))
                .where(BleGPSSportDao.Properties.DateDay.between(weekStartStr, weekEndStr))
                .orderDesc(BleGPSSportDao.Properties.Id)
                .build();
        currentYear = wdbSportQueryBuilder.list();
        if (lastYear != null) {
            currentYear.addAll(lastYear);
        }
        return currentYear;
    }

    /**
     * BleGPSSport rows for the year and month of queryDate, with no day filter.
     */
    public List getBleGpsMonthData(int mode, String queryDate) {
        setDate(queryDate);
        Query<BleGPSSport> wdbSportQueryBuilder = DBHelper.getInstance(mContext).getBleGPSSportDao().queryBuilder()
                .where(BleGPSSportDao.Properties.BleMac.eq(deviceAddress)).where(BleGPSSportDao.Properties.Mode.eq(mode))
                .where(BleGPSSportDao.Properties.DateYear.eq(dataYear)).where(BleGPSSportDao.Properties.DateMonth.eq(dataMonth))
                .orderDesc(BleGPSSportDao.Properties.Id)
                .build();
        return wdbSportQueryBuilder.list();
    }

    /**
     * BleGPSSport rows of this device and mode for queryDate's year.
     */
    public List getBleGpsYearData(int mode, String queryDate) {
        setDate(queryDate);
        Query<BleGPSSport> sportQueryBuilder = DBHelper.getInstance(mContext).getBleGPSSportDao().queryBuilder()
                .where(BleGPSSportDao.Properties.BleMac.eq(deviceAddress)).where(BleGPSSportDao.Properties.Mode.eq(mode))
                .where(BleGPSSportDao.Properties.DateYear.eq(dataYear))
                .orderDesc(BleGPSSportDao.Properties.Id)
                .build();
        return sportQueryBuilder.list();
    }

    /**
     * Every BleGPSSport row of this device and mode, ignoring the date fields.
     */
    public List getBleGpsAllData(int mode) {
        Query<BleGPSSport> sportQueryBuilder = DBHelper.getInstance(mContext).getBleGPSSportDao().queryBuilder()
                .where(BleGPSSportDao.Properties.BleMac.eq(deviceAddress)).where(BleGPSSportDao.Properties.Mode.eq(mode))
                .orderDesc(BleGPSSportDao.Properties.Id)
                .build();
        return sportQueryBuilder.list();
    }

    /**
     * Same branches, field rewrites and list order as getBleWeekData, run against the AlphaSport
     * table.
     */
    public List getAlphaWeekData(int mode, String queryDate) {
        List lastYear = null;
        List currentYear = null;
        setDate(queryDate);
        if (Integer.valueOf(weekStartStr) > Integer.valueOf(weekEndStr)) {
            if (dataMonth.equals("01") && (TextUtils.isEmpty(queryDate) || DateTools.getWeekStartStr(queryDate).split("-")[1].equals("12"))) {
                dataYear = "" + (Integer.valueOf(dataYear) - 1);
                dataMonth = "12";

                Query<AlphaSport> wdbSportQueryBuilder = DBHelper.getInstance(mContext).getAlphaSportDao().queryBuilder()
                        .where(AlphaSportDao.Properties.BleMac.eq(deviceAddress)).where(AlphaSportDao.Properties.Mode.eq(mode))
                        .where(AlphaSportDao.Properties.DateYear.eq(dataYear)).where(AlphaSportDao.Properties.DateMonth.eq(dataMonth))
                        .where(AlphaSportDao.Properties.DateDay.between(weekStartStr, "" + DateTools.getMonthLastDay(Integer.valueOf(dataYear), Integer.valueOf(dataMonth))))
                        .orderDesc(AlphaSportDao.Properties.Id).build();
                lastYear = wdbSportQueryBuilder.list();

                setDate(queryDate);
                weekStartStr = "1";
            } else if (dataMonth.equals("12")) {
                dataYear = "" + (Integer.valueOf(dataYear) + 1);
                dataMonth = "1";
                Query<AlphaSport> wdbSportQueryBuilder = DBHelper.getInstance(mContext).getAlphaSportDao().queryBuilder()
                        .where(AlphaSportDao.Properties.BleMac.eq(deviceAddress)).where(AlphaSportDao.Properties.Mode.eq(mode))
                        .where(AlphaSportDao.Properties.DateYear.eq(dataYear)).where(AlphaSportDao.Properties.DateMonth.eq(dataMonth))
                        .where(AlphaSportDao.Properties.DateDay.between("1", weekEndStr)).orderDesc(AlphaSportDao.Properties.Id)
                        .build();
                lastYear = wdbSportQueryBuilder.list();
                setDate(queryDate);
                weekEndStr = "" + DateTools.getMonthLastDay(Integer.valueOf(dataYear), Integer.valueOf(dataMonth));
            } else {
                weekEndStr = "" + DateTools.getMonthLastDay(Integer.valueOf(dataYear), Integer.valueOf(dataMonth));
                if (weekEndStr.equals("0")) {
                    weekEndStr = weekStartStr;
                }
                Query<AlphaSport> wdbSportQueryBuilder = DBHelper.getInstance(mContext).getAlphaSportDao().queryBuilder()
                        .where(AlphaSportDao.Properties.BleMac.eq(deviceAddress)).where(AlphaSportDao.Properties.Mode.eq(mode))
                        .where(AlphaSportDao.Properties.DateYear.eq(dataYear)).where(AlphaSportDao.Properties.DateMonth.eq(dataMonth))
                        .where(AlphaSportDao.Properties.DateDay.between(weekStartStr, weekEndStr))
                        .orderDesc(AlphaSportDao.Properties.Id)
                        .build();
                lastYear = wdbSportQueryBuilder.list();

                setDate(queryDate);
                weekStartStr = "1";
                dataMonth = "" + (Integer.valueOf(dataMonth) + 1);
            }
        }
        // Final AlphaSport query over the part of the week left in the fields.
        Query<AlphaSport> wdbSportQueryBuilder = DBHelper.getInstance(mContext).getAlphaSportDao().queryBuilder()
                .where(AlphaSportDao.Properties.BleMac.eq(deviceAddress)).where(AlphaSportDao.Properties.Mode.eq(mode))
                .where(AlphaSportDao.Properties.DateYear.eq(dataYear)).where(AlphaSportDao.Properties.DateMonth.eq(dataMonth))
                .where(AlphaSportDao.Properties.DateDay.between(weekStartStr, weekEndStr))
                .orderDesc(AlphaSportDao.Properties.Id)
                .build();
        currentYear = wdbSportQueryBuilder.list();
        if (lastYear != null) {
            currentYear.addAll(lastYear);
        }
        return currentYear;
    }

    /**
     * The chained where calls are combined with AND, so this matches the same rows as the other
     * month queries.
     */
    public List getAlphaMonthData(int mode, String queryDate) {
        setDate(queryDate);
        Query<AlphaSport> sportQueryBuilder = DBHelper.getInstance(mContext).getAlphaSportDao().queryBuilder()
                .where(AlphaSportDao.Properties.BleMac.eq(deviceAddress)).where(AlphaSportDao.Properties.Mode.eq(mode))
                .where(AlphaSportDao.Properties.DateYear.eq(dataYear))
                .where(AlphaSportDao.Properties.DateMonth.eq(dataMonth))
                .orderDesc(AlphaSportDao.Properties.Id)
                .build();

        return sportQueryBuilder.list();
    }

    /**
     * AlphaSport rows of this device and mode for queryDate's year.
     */
    public List getAlphaYearData(int mode, String queryDate) {
        setDate(queryDate);
        Query<AlphaSport> sportQueryBuilder = DBHelper.getInstance(mContext).getAlphaSportDao().queryBuilder()
                .where(AlphaSportDao.Properties.BleMac.eq(deviceAddress)).where(AlphaSportDao.Properties.Mode.eq(mode))
                .where(AlphaSportDao.Properties.DateYear.eq(dataYear))
                .orderDesc(AlphaSportDao.Properties.Id)
                .build();
        return sportQueryBuilder.list();
    }

    /**
     * Every AlphaSport row of this device and mode, newest Id first.
     */
    public List getAlphaAllData(int mode) {
        Query<AlphaSport> sportQueryBuilder = DBHelper.getInstance(mContext).getAlphaSportDao().queryBuilder()
                .where(AlphaSportDao.Properties.BleMac.eq(deviceAddress)).where(AlphaSportDao.Properties.Mode.eq(mode))
                .orderDesc(AlphaSportDao.Properties.Id)
                .build();
        return sportQueryBuilder.list();
    }

    /**
     * Every WdbSport row of this device and mode, with no date filter.
     */
    public List getWdbAllData(int mode) {
        Query<WdbSport> wdbSportQueryBuilder = DBHelper.getInstance(mContext).getWdbSportDao().queryBuilder()
                .where(WdbSportDao.Properties.BleMac.eq(deviceAddress)).where(WdbSportDao.Properties.Mode.eq(mode))
                .orderDesc(WdbSportDao.Properties.Id)
                .build();
        return wdbSportQueryBuilder.list();
    }

    /**
     * Same branches, field rewrites and list order as getBleWeekData, run against the WdbSport
     * table.
     */
    public List getWdbWeekData(int mode, String queryDate) {
        List lastYear = null;
        List currentYear = null;
        setDate(queryDate);
        if (Integer.valueOf(weekStartStr) > Integer.valueOf(weekEndStr)) {
            if (dataMonth.equals("01") && (TextUtils.isEmpty(queryDate) || DateTools.getWeekStartStr(queryDate).split("-")[1].equals("12"))) {
                dataYear = "" + (Integer.valueOf(dataYear) - 1);
                dataMonth = "12";

                Query<WdbSport> wdbSportQueryBuilder = DBHelper.getInstance(mContext).getWdbSportDao().queryBuilder()
                        .where(WdbSportDao.Properties.BleMac.eq(deviceAddress)).where(WdbSportDao.Properties.Mode.eq(mode))
                        .where(WdbSportDao.Properties.DateYear.eq(dataYear)).where(WdbSportDao.Properties.DateMonth.eq(dataMonth))
                        .where(WdbSportDao.Properties.DateDay.between(weekStartStr, "" + DateTools.getMonthLastDay(Integer.valueOf(dataYear), Integer.valueOf(dataMonth))))
                        .orderDesc(WdbSportDao.Properties.Id).build();
                lastYear = wdbSportQueryBuilder.list();

                setDate(queryDate);
                weekStartStr = "1";
            } else if (dataMonth.equals("12")) {
                dataYear = "" + (Integer.valueOf(dataYear) + 1);
                dataMonth = "1";
                Query<WdbSport> wdbSportQueryBuilder = DBHelper.getInstance(mContext).getWdbSportDao().queryBuilder()
                        .where(WdbSportDao.Properties.BleMac.eq(deviceAddress)).where(WdbSportDao.Properties.Mode.eq(mode))
                        .where(WdbSportDao.Properties.DateYear.eq(dataYear)).where(WdbSportDao.Properties.DateMonth.eq(dataMonth))
                        .where(WdbSportDao.Properties.DateDay.between("1", weekEndStr)).orderDesc(WdbSportDao.Properties.Id)
                        .build();
                lastYear = wdbSportQueryBuilder.list();
                setDate(queryDate);
                weekEndStr = "" + DateTools.getMonthLastDay(Integer.valueOf(dataYear), Integer.valueOf(dataMonth));
            } else {
                weekEndStr = "" + DateTools.getMonthLastDay(Integer.valueOf(dataYear), Integer.valueOf(dataMonth));
                if (weekEndStr.equals("0")) {
                    weekEndStr = weekStartStr;
                }
                Query<WdbSport> wdbSportQueryBuilder = DBHelper.getInstance(mContext).getWdbSportDao().queryBuilder()
                        .where(WdbSportDao.Properties.BleMac.eq(deviceAddress)).where(WdbSportDao.Properties.Mode.eq(mode))
                        .where(WdbSportDao.Properties.DateYear.eq(dataYear)).where(WdbSportDao.Properties.DateMonth.eq(dataMonth))
                        .where(WdbSportDao.Properties.DateDay.between(weekStartStr, weekEndStr))
                        .orderDesc(WdbSportDao.Properties.Id)
                        .build();
                lastYear = wdbSportQueryBuilder.list();

                setDate(queryDate);
                weekStartStr = "1";
                dataMonth = "" + (Integer.valueOf(dataMonth) + 1);
            }
        }
        // Final WdbSport query; lastYear's rows are added after these.
        Query<WdbSport> wdbSportQueryBuilder = DBHelper.getInstance(mContext).getWdbSportDao().queryBuilder()
                .where(WdbSportDao.Properties.BleMac.eq(deviceAddress)).where(WdbSportDao.Properties.Mode.eq(mode))
                .where(WdbSportDao.Properties.DateYear.eq(dataYear)).where(WdbSportDao.Properties.DateMonth.eq(dataMonth))
                .where(WdbSportDao.Properties.DateDay.between(weekStartStr, weekEndStr))
                .orderDesc(WdbSportDao.Properties.Id)
                .build();
        currentYear = wdbSportQueryBuilder.list();
        if (lastYear != null) {
            currentYear.addAll(lastYear);
        }
        return currentYear;
    }

    /**
     * WdbSport rows for the year and month of queryDate.
     */
    public List getWdbMonthData(int mode, String queryDate) {
        setDate(queryDate);
        Query<WdbSport> wdbSportQueryBuilder = DBHelper.getInstance(mContext).getWdbSportDao().queryBuilder()
                .where(WdbSportDao.Properties.BleMac.eq(deviceAddress)).where(WdbSportDao.Properties.Mode.eq(mode))
                .where(WdbSportDao.Properties.DateYear.eq(dataYear)).where(WdbSportDao.Properties.DateMonth.eq(dataMonth))
                .orderDesc(WdbSportDao.Properties.Id)
                .build();
        return wdbSportQueryBuilder.list();
    }

    /**
     * WdbSport rows of this device and mode for queryDate's year.
     */
    public List getWDBYearData(int mode, String queryDate) {
        setDate(queryDate);
        Query<WdbSport> sportQueryBuilder = DBHelper.getInstance(mContext).getWdbSportDao().queryBuilder()
                .where(WdbSportDao.Properties.BleMac.eq(deviceAddress)).where(WdbSportDao.Properties.Mode.eq(mode))
                .where(WdbSportDao.Properties.DateYear.eq(dataYear))
                .orderDesc(WdbSportDao.Properties.Id)
                .build();
        return sportQueryBuilder.list();
    }

    /**
     * Same branches as getBleWeekData against the Sport table, but no query here filters by
     * deviceAddress, so matching rows from every device stored there are returned.
     */
    public List getWatchWeekData(int mode, String queryDate) {
        List lastYear = null;
        List currentYear = null;
        setDate(queryDate);
        if (Integer.valueOf(weekStartStr) > Integer.valueOf(weekEndStr)) {
            if (dataMonth.equals("01") && (TextUtils.isEmpty(queryDate) || DateTools.getWeekStartStr(queryDate).split("-")[1].equals("12"))) {
                dataYear = "" + (Integer.valueOf(dataYear) - 1);
                dataMonth = "12";

                // Previous December's tail from the start day, filtered by mode and date only.
                Query<Sport> wdbSportQueryBuilder = DBHelper.getInstance(mContext).getSportDao().queryBuilder()
                        .where(SportDao.Properties.Mode.eq(mode))
                        .where(SportDao.Properties.DateYear.eq(dataYear)).where(SportDao.Properties.DateMonth.eq(dataMonth))
                        .where(SportDao.Properties.DateDay.between(weekStartStr, "" + DateTools.getMonthLastDay(Integer.valueOf(dataYear), Integer.valueOf(dataMonth))))
                        .orderDesc(SportDao.Properties.Id).build();
                lastYear = wdbSportQueryBuilder.list();

                setDate(queryDate);
                weekStartStr = "1";
            } else if (dataMonth.equals("12")) {
                dataYear = "" + (Integer.valueOf(dataYear) + 1);
                dataMonth = "1";
                Query<Sport> wdbSportQueryBuilder = DBHelper.getInstance(mContext).getSportDao().queryBuilder()
                        .where(SportDao.Properties.Mode.eq(mode))
                        .where(SportDao.Properties.DateYear.eq(dataYear)).where(SportDao.Properties.DateMonth.eq(dataMonth))
                        .where(SportDao.Properties.DateDay.between("1", weekEndStr)).orderDesc(SportDao.Properties.Id)
                        .build();
                lastYear = wdbSportQueryBuilder.list();
                setDate(queryDate);
                weekEndStr = "" + DateTools.getMonthLastDay(Integer.valueOf(dataYear), Integer.valueOf(dataMonth));
            } else {
                weekEndStr = "" + DateTools.getMonthLastDay(Integer.valueOf(dataYear), Integer.valueOf(dataMonth));
                if (weekEndStr.equals("0")) {
                    weekEndStr = weekStartStr;
                }
                Query<Sport> wdbSportQueryBuilder = DBHelper.getInstance(mContext).getSportDao().queryBuilder()
                        .where(SportDao.Properties.Mode.eq(mode))
                        .where(SportDao.Properties.DateYear.eq(dataYear)).where(SportDao.Properties.DateMonth.eq(dataMonth))
                        .where(SportDao.Properties.DateDay.between(weekStartStr, weekEndStr))
                        .orderDesc(SportDao.Properties.Id)
                        .build();
                lastYear = wdbSportQueryBuilder.list();

                setDate(queryDate);
                weekStartStr = "1";
                dataMonth = "" + (Integer.valueOf(dataMonth) + 1);
            }
        }
        // Final Sport query; as in the other week methods, any first part is appended after it.
        Query<Sport> wdbSportQueryBuilder = DBHelper.getInstance(mContext).getSportDao().queryBuilder()
                .where(SportDao.Properties.Mode.eq(mode))
                .where(SportDao.Properties.DateYear.eq(dataYear)).where(SportDao.Properties.DateMonth.eq(dataMonth))
                .where(SportDao.Properties.DateDay.between(weekStartStr, weekEndStr))
                .orderDesc(SportDao.Properties.Id)
                .build();
        currentYear = wdbSportQueryBuilder.list();
        if (lastYear != null) {
            currentYear.addAll(lastYear);
        }
        return currentYear;
    }

    /**
     * Sport rows of this mode for the year and month of queryDate, from any device.
     */
    public List getWatchMonthData(int mode, String queryDate) {
        setDate(queryDate);
        Query<Sport> wdbSportQueryBuilder = DBHelper.getInstance(mContext).getSportDao().queryBuilder()
                .where(SportDao.Properties.Mode.eq(mode))
                .where(SportDao.Properties.DateYear.eq(dataYear)).where(SportDao.Properties.DateMonth.eq(dataMonth))
                .orderDesc(SportDao.Properties.Id)
                .build();
        return wdbSportQueryBuilder.list();
    }

    /**
     * Sport rows of this mode for queryDate's year, with no address filter.
     */
    public List getWatchYearData(int mode, String queryDate) {
        setDate(queryDate);
        Query<Sport> sportQueryBuilder = DBHelper.getInstance(mContext).getSportDao().queryBuilder()
                .where(SportDao.Properties.Mode.eq(mode))
                .where(SportDao.Properties.DateYear.eq(dataYear))
                .orderDesc(SportDao.Properties.Id)
                .build();
        return sportQueryBuilder.list();
    }

    /**
     * Every Sport row of this mode, ignoring the date fields and deviceAddress.
     */
    public List getWatchAllData(int mode) {
        Query<Sport> sportQueryBuilder = DBHelper.getInstance(mContext).getSportDao().queryBuilder()
                .where(SportDao.Properties.Mode.eq(mode))
                .orderDesc(SportDao.Properties.Id)
                .build();
        return sportQueryBuilder.list();
    }

    /**
     * The MTK 2503's sports of a sport type in the week (period 0), month (1) or year (2) of
     * queryDate, or of all time, in the watch's form: seconds, metres and kcal, so that the watch's
     * totals show them.
     */
    public List get2503Data(int mode, int period, String queryDate) {
        // setDate supplies dataYear and dataMonth for periods 1 and 2; period 0 instead passes
        // queryDate straight to DateTools and compares whole date strings against the Date column.
        setDate(queryDate);
        // SportType is matched against the mode's decimal text, and no device address filter is
        // applied.
        QueryBuilder<Sport2503> builder = DBHelper.getInstance(mContext).getSport2503Dao().queryBuilder()
                .where(Sport2503Dao.Properties.SportType.eq(String.valueOf(mode)));
        if (period == 0) {
            builder.where(Sport2503Dao.Properties.Date.between(DateTools.getWeekStartStr(queryDate), DateTools.getWeekEndStr(queryDate)));
        } else if (period < 3) {
            builder.where(Sport2503Dao.Properties.Dateyear.eq(Integer.valueOf(dataYear)));
            if (period == 1) {
                builder.where(Sport2503Dao.Properties.Datemonth.eq(Integer.valueOf(dataMonth)));
            }
        }
        // Each row becomes a new Sport with only date, year, month, times, distance and calories
        // set; its other fields keep the Sport defaults.
        List<Sport> sports = new ArrayList<>();
        // Rows are read with the highest Id first, and the output list keeps that order.
        for (Sport2503 sport2503 : builder.orderDesc(Sport2503Dao.Properties.Id).list()) {
            Sport sport = new Sport();
            sport.setDate(sport2503.getDate());
            sport.setDateYear(sport2503.getDateyear());
            sport.setDateMonth(sport2503.getDatemonth());
            sport.setTimes(Integer.valueOf(sport2503.getTime()));
            sport.setDistance(Integer.valueOf(sport2503.getDistance()));
            sport.setCalories(Integer.valueOf(sport2503.getCalorie()));
            sports.add(sport);
        }
        return sports;
    }
}
