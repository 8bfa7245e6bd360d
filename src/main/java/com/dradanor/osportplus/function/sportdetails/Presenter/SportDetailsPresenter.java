/*
 * Loads sport history lists for one sport mode over a week, month, year or all time and hands each
 * list to a SportDetailsView. The device type stored in PreferencesHelper chooses which loader
 * runs. Each public get*Data call picks a private loader, which takes a new requestId on the
 * calling thread and runs a model query on the normal thread pool. The result returns through the
 * handler as a message whose what code picks the view method and whose arg1 carries the request
 * number. The handler drops any result whose number is no longer current. The get*Mode methods
 * give callers each device type's code for a sport.
 */
package com.dradanor.osportplus.function.sportdetails.Presenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.sportdetails.Model.SportDetailsModel;
import com.dradanor.osportplus.function.sportdetails.ThreadPoolProxyFactory;
import com.dradanor.osportplus.function.sportdetails.View.SportDetailsView;
import com.dradanor.osportplus.utils.Constants;

import java.util.List;

public class SportDetailsPresenter {
    private static final String TAG = "SportDetailsPresenter";
    private SportDetailsModel model;
    private SportDetailsView sportDetailsView;
    /**
     * Holds the result of the latest request. The handler sets it from the message; results of
     * requests superseded by a later one are dropped.
     */
    private List listData;
    /**
     * Each loader increments this when its Runnable is created, on the thread calling the public
     * methods. The handler reads it on its own thread, which is why it is volatile.
     */
    private volatile int requestId;
    public SportDetailsPresenter(SportDetailsView sportDetailsView){
        this.sportDetailsView = sportDetailsView;
        model = new SportDetailsModel();
    }
    /**
     * Built without a Looper argument, so it delivers on the Looper of the thread that constructs
     * the presenter. That thread needs a Looper, and every view call runs on it.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // arg1 holds the id the Runnable captured. Example: a week request takes 5 and a month
            // request right after takes 6. If the week query finishes last, its message carries 5
            // while requestId is 6, so it is discarded.
            if (msg.arg1 != requestId) {
                return;
            }
            // A what code outside 0 to 4 still sets the list but calls no view method.
            listData = (List) msg.obj;
            switch (msg.what){
                case 0:
                    sportDetailsView.showBleSport(listData);
                    break;
                case 1:
                    sportDetailsView.showAlphaSport(listData);
                    break;
                case 2:
                    sportDetailsView.showWatchSport(listData);
                    break;
                case 3:
                    sportDetailsView.showBleGPSSport(listData);
                    break;
                case 4:
                    sportDetailsView.showWdbSport(listData);
                    break;
            }
        }
    };
    /**
     * 得到所有蓝牙设备运动详情多天数据
     * @param selectSportMode
     */
    private void getBleWeekSport(final int selectSportMode, final String date) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            // This initializer runs when new Runnable() is evaluated, before execute. The number
            // therefore follows request order even if the pool starts tasks later or out of order.
            private final int id = ++requestId;
            @Override
            public void run() {
                // Code 0 is shared by every non-GPS BLE load, so showBleSport receives week,
                // month, year and all-time lists alike.
                handler.obtainMessage(0, id, 0, model.getBleWeekData(selectSportMode, date)).sendToTarget();
            }
        });
    }

    /**
     * 得到蓝牙GPS效果运动多天数据
     * @param selectSportMode
     */
    private void getBleGPSWeekSport(final int selectSportMode, final String date) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            private final int id = ++requestId;
            @Override
            public void run() {
                // GPS-capable BLE devices use code 3 and the model's Gps queries. The calling
                // dispatch method chooses between code 3 and code 0 from isBleDeviceSupportGPS.
                handler.obtainMessage(3, id, 0, model.getBleGpsWeekData(selectSportMode, date)).sendToTarget();
            }
        });
    }

    /**
     * 得到所有蓝牙设备运动详情多天数据
     * @param selectSportMode
     */
    private void getBleMonthSport(final int selectSportMode, final String date) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            private final int id = ++requestId;
            @Override
            public void run() {
                handler.obtainMessage(0, id, 0, model.getBleMonthData(selectSportMode, date)).sendToTarget();
            }
        });
    }
    /**
     * 得到所有蓝牙设备运动详情多天数据
     * @param selectSportMode
     */
    private void getBleGPSMonthSport(final int selectSportMode, final String date) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            private final int id = ++requestId;
            @Override
            public void run() {
                handler.obtainMessage(3, id, 0, model.getBleGpsMonthData(selectSportMode, date)).sendToTarget();
            }
        });
    }
    /**
     * 得到所有蓝牙设备运动详情多天数据
     * @param selectSportMode
     */
    private void getBleYearSport(final int selectSportMode, final String date) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            private final int id = ++requestId;
            @Override
            public void run() {
                handler.obtainMessage(0, id, 0, model.getBleYearData(selectSportMode, date)).sendToTarget();
            }
        });
    }
    /**
     * 得到所有蓝牙设备运动详情多天数据
     * @param selectSportMode
     */
    private void getBleGPSYearSport(final int selectSportMode, final String date) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            private final int id = ++requestId;
            @Override
            public void run() {
                handler.obtainMessage(3, id, 0, model.getBleGpsYearData(selectSportMode, date)).sendToTarget();
            }
        });
    }
    /**
     * All-time loads take no date.
     */
    private void getBleAllSport(final int selectSportMode) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            private final int id = ++requestId;
            @Override
            public void run() {
                handler.obtainMessage(0, id, 0, model.getBleAllData(selectSportMode)).sendToTarget();
            }
        });
    }
    private void getBleGPSAllSport(final int selectSportMode) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            private final int id = ++requestId;
            @Override
            public void run() {
                handler.obtainMessage(3, id, 0, model.getBleGpsAllData(selectSportMode)).sendToTarget();
            }
        });
    }
    /**
     * 得到所有蓝牙设备运动详情多天数据
     * @param selectSportMode
     */
    private void getAlphaWeekSport(final int selectSportMode, final String date) {
        // Alpha loads post code 1 to showAlphaSport and have no GPS variant.
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            private final int id = ++requestId;
            @Override
            public void run() {
                handler.obtainMessage(1, id, 0, model.getAlphaWeekData(selectSportMode, date)).sendToTarget();
            }
        });
    }
    /**
     * 得到所有蓝牙设备运动详情多天数据
     * @param selectSportMode
     */
    private void getAlphaMonthSport(final int selectSportMode, final String date) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            private final int id = ++requestId;
            @Override
            public void run() {
                handler.obtainMessage(1, id, 0, model.getAlphaMonthData(selectSportMode, date)).sendToTarget();
            }
        });
    }
    /**
     * 得到所有蓝牙设备运动详情多天数据
     * @param selectSportMode
     */
    private void getAlphaYearSport(final int selectSportMode, final String date) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            private final int id = ++requestId;
            @Override
            public void run() {
                handler.obtainMessage(1, id, 0, model.getAlphaYearData(selectSportMode, date)).sendToTarget();
            }
        });
    }
    private void getAlphaAllSport(final int selectSportMode) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            private final int id = ++requestId;
            @Override
            public void run() {
                handler.obtainMessage(1, id, 0, model.getAlphaAllData(selectSportMode)).sendToTarget();
            }
        });
    }
    private void getWdbAllSport(final int selectSportMode) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            private final int id = ++requestId;
            @Override
            public void run() {
                Log.d(TAG, "run:  报表运动模式  selectSportMode " + selectSportMode);
                handler.obtainMessage(4, id, 0, model.getWdbAllData(selectSportMode)).sendToTarget();
            }
        });
    }
    /**
     * Watch loads always post code 2. The MTK 2503's sports load in the watch's form.
     */
    private void getWatchWeekSport(final int selectSportMode, final String date) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            private final int id = ++requestId;
            @Override
            public void run() {
                // isDevice2503 is read when the task runs on the pool thread, not when the request
                // is made. The 2503 query takes a period number: 0 here, 1 for month, 2 for year,
                // and 3 with a null date for all time.
                handler.obtainMessage(2, id, 0, isDevice2503() ? model.get2503Data(selectSportMode, 0, date) : model.getWatchWeekData(selectSportMode, date)).sendToTarget();
            }
        });
    }
    private void getWatchMonthSport(final int selectSportMode, final String date) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            private final int id = ++requestId;
            @Override
            public void run() {
                handler.obtainMessage(2, id, 0, isDevice2503() ? model.get2503Data(selectSportMode, 1, date) : model.getWatchMonthData(selectSportMode, date)).sendToTarget();
            }
        });
    }
    private void getWatchYearSport(final int selectSportMode, final String date) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            private final int id = ++requestId;
            @Override
            public void run() {
                handler.obtainMessage(2, id, 0, isDevice2503() ? model.get2503Data(selectSportMode, 2, date) : model.getWatchYearData(selectSportMode, date)).sendToTarget();
            }
        });
    }
    private void getWatchAllSport(final int selectSportMode) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            private final int id = ++requestId;
            @Override
            public void run() {
                // The all-time 2503 query is the only one called with a null date.
                handler.obtainMessage(2, id, 0, isDevice2503() ? model.get2503Data(selectSportMode, 3, null) : model.getWatchAllData(selectSportMode)).sendToTarget();
            }
        });
    }
    /**
     * 更新一周的运动
     */
    public void getSportWeekData(int selectSportMode, String selectDate) {
        // Device types are 0 watch, 1 BLE, 2 Alpha, 4 Wdb and 5 the MTK 2503, which loads as the
        // watch. Any other type starts no load, so the view is never called.
        switch (getDeviceType()) {
            case Constants.DEVICE_TYPE_2503:
            case Constants.DEVICE_TYPE_WATCH:
                getWatchWeekSport(selectSportMode, selectDate);
                break;
            case Constants.DEVICE_TYPE_FUNDO:
                // For this type the GPS flag chooses between the code 3 and code 0 loaders. The
                // month, year, all-time and sample methods repeat the same choice.
                if (isBleDeviceSupportGPS()) {
                    getBleGPSWeekSport(selectSportMode, selectDate);
                } else {
                    getBleWeekSport(selectSportMode, selectDate);
                }
                break;
            case Constants.DEVICE_TYPE_ALPHA:
                getAlphaWeekSport(selectSportMode, selectDate);
                break;
            case Constants.DEVICE_TYPE_WDB:
                getWdbWeekSport(selectSportMode, selectDate);
                break;
        }
    }
    /**
     * Dispatches like the week method but with month loaders, and likewise ignores device types it
     * has no case for.
     */
    public void getSportMonthData(int selectSportMode, String selectDate) {
        switch (getDeviceType()) {
            case Constants.DEVICE_TYPE_2503:
            case Constants.DEVICE_TYPE_WATCH:
                getWatchMonthSport(selectSportMode, selectDate);
                break;
            case Constants.DEVICE_TYPE_FUNDO:
                if (isBleDeviceSupportGPS()) {
                    getBleGPSMonthSport(selectSportMode, selectDate);
                } else {
                    getBleMonthSport(selectSportMode, selectDate);
                }
                break;
            case Constants.DEVICE_TYPE_ALPHA:
                getAlphaMonthSport(selectSportMode, selectDate);
                break;
            case Constants.DEVICE_TYPE_WDB:
                getWdbMonthSport(selectSportMode, selectDate);
                break;
        }
    }

    public void getSportYearData(int selectSportMode, String selectDate) {
        switch (getDeviceType()) {
            case Constants.DEVICE_TYPE_2503:
            case Constants.DEVICE_TYPE_WATCH:
                getWatchYearSport(selectSportMode, selectDate);
                break;
            case Constants.DEVICE_TYPE_FUNDO:
                if (isBleDeviceSupportGPS()) {
                    getBleGPSYearSport(selectSportMode, selectDate);
                } else {
                    getBleYearSport(selectSportMode, selectDate);
                }
                break;
            case Constants.DEVICE_TYPE_ALPHA:
                getAlphaYearSport(selectSportMode, selectDate);
                break;
            case Constants.DEVICE_TYPE_WDB:
                getWdbYearSport(selectSportMode, selectDate);
                break;
        }
    }

    /**
     * Passes no date. The 2503 still goes through the watch loader, which picks the 2503 query
     * itself.
     */
    public void getAllData(int selectSportMode) {
        switch (getDeviceType()) {
            case Constants.DEVICE_TYPE_2503:
            case Constants.DEVICE_TYPE_WATCH:
                getWatchAllSport(selectSportMode);
                break;
            case Constants.DEVICE_TYPE_FUNDO:
                if (isBleDeviceSupportGPS()) {
                    getBleGPSAllSport(selectSportMode);
                } else {
                    getBleAllSport(selectSportMode);
                }
                break;
            case Constants.DEVICE_TYPE_ALPHA:
                getAlphaAllSport(selectSportMode);
                break;
            case Constants.DEVICE_TYPE_WDB:
                getWdbAllSport(selectSportMode);
                break;
        }
    }
    /**
     * 得到所有蓝牙设备运动功能多天数据
     *
     * @param date
     */
    private void getWdbWeekSport(final int selectSportMode, final String date) {
        // Wdb loads post code 4 to showWdbSport. The week, month and year loads pass the date, and
        // the all-time load does not.
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            private final int id = ++requestId;
            @Override
            public void run() {
                handler.obtainMessage(4, id, 0, model.getWdbWeekData(selectSportMode, date)).sendToTarget();
            }
        });
    }
    /**
     * 得到所有蓝牙设备运动功能多天数据
     *
     * @param date
     */
    private void getWdbMonthSport(final int selectSportMode, final String date) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            private final int id = ++requestId;
            @Override
            public void run() {
                handler.obtainMessage(4, id, 0, model.getWdbMonthData(selectSportMode, date)).sendToTarget();
            }
        });
    }
    /**
     * 得到所有蓝牙设备运动功能多天数据
     *
     * @param date
     */
    private void getWdbYearSport(final int selectSportMode, final String date) {
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            private final int id = ++requestId;
            @Override
            public void run() {
                handler.obtainMessage(4, id, 0, model.getWDBYearData(selectSportMode, date)).sendToTarget();
            }
        });
    }
    /**
     * Read fresh from PreferencesHelper on every call, so each dispatch and each get*Mode call
     * sees the current device type.
     */
    private int getDeviceType() {
        return PreferencesHelper.getInstance().getDeviceType();
    }

    private boolean isBleDeviceSupportGPS() {
        return PreferencesHelper.getInstance().isBleDeviceSupportGPS();
    }

    /**
     * Each of these helpers reads the preference again, so one get*Mode call can read the device
     * type several times.
     */
    private boolean isDeviceBle() {
        return getDeviceType() == Constants.DEVICE_TYPE_FUNDO;
    }

    private boolean isDeviceAlpha() {
        return getDeviceType() == Constants.DEVICE_TYPE_ALPHA;
    }

    /**
     * True for both the watch and the 2503 types. The get*Mode methods test Wdb first and this
     * second, so a type matching neither reaches the Alpha check or the final branch.
     */
    private boolean isDeviceWatch() {
        return getDeviceType() == Constants.DEVICE_TYPE_WATCH || isDevice2503();
    }

    private boolean isDevice2503() {
        return getDeviceType() == Constants.DEVICE_TYPE_2503;
    }

    private boolean isDeviceWdb() {
        return getDeviceType() == Constants.DEVICE_TYPE_WDB;
    }
    /**
     * The get*Mode methods give the code each device type uses for one sport. For example, biking
     * is 2 on Wdb and watch (the 2503 numbers as the watch), 5 on Alpha and 11 otherwise.
     */
    public int getSwimmingMode() {
        // Unlike the other mode methods this one has no final else. A device type matching none of
        // the four checks returns 0.
        int swimmingMode = 0;
        if (isDeviceWdb()) {
            swimmingMode = 10;
        } else if (isDeviceWatch()) {
            // The watches record no swims; none of their modes is -1.
            swimmingMode = -1;
        } else if (isDeviceBle()) {
            swimmingMode = 18;
        } else if (isDeviceAlpha()) {
            swimmingMode = 4;
        }
        return swimmingMode;
    }
    /**
     * In this and the next four methods the final else covers BLE and any unrecognised device
     * type, so both get the same code, e.g. 4 for hiking and 3 for indoor.
     */
    public int getBikingMode() {
        int bikingMode = 0;
        if (isDeviceWdb()) {
            bikingMode = 2;
        } else if (isDeviceWatch()) {
            bikingMode = 2;
        } else if (isDeviceAlpha()) {
            bikingMode = 5;
        } else {
            bikingMode = 11;
        }
        return bikingMode;
    }

    public int getHikingMode() {
        int hikingModle = 0;
        if (isDeviceWdb()) {
            hikingModle = 8;
        } else if (isDeviceWatch()) {
            hikingModle = 3;
        } else if (isDeviceAlpha()) {
            hikingModle = 6;
        } else {
            hikingModle = 4;
        }
        return hikingModle;
    }

    public int getIndoorMode() {
        int indoorModle = 0;
        if (isDeviceWdb()) {
            indoorModle = 18;
        } else if (isDeviceWatch()) {
            indoorModle = 4;
        } else if (isDeviceAlpha()) {
            indoorModle = 1;
        } else {
            indoorModle = 3;
        }
        return indoorModle;
    }

    /**
     * Watch and BLE share trail code 5, while Wdb and Alpha get 0.
     */
    public int getTrailMode() {
        int trailMode = 0;
        if (isDeviceWdb()) {
            trailMode = 0;
        } else if (isDeviceWatch()) {
            trailMode = 5;
        } else if (isDeviceAlpha()) {
            trailMode = 0;
        } else {
            trailMode = 5;
        }
        return trailMode;
    }

    public int getRunningMode() {
        int runningMode = 0;
        if (isDeviceWdb()) {
            runningMode = 1;
        } else if (isDeviceWatch()) {
            runningMode = 1;
        } else if (isDeviceAlpha()) {
            runningMode = 2;
        } else {
            runningMode = 2;
        }
        return runningMode;
    }

    public int getWalkingMode() {
        int walkingMode = 0;
        if (isDeviceWdb()) {
            walkingMode = 0;
        } else if (isDeviceWatch()) {
            walkingMode = 0;
        } else if (isDeviceAlpha()) {
            walkingMode = 3;
        } else {
            walkingMode = 1;
        }
        return walkingMode;
    }
    /**
     * Loads the week list for a default mode and returns that mode so the caller can select it.
     * Each value equals getRunningMode for the same type: 1 for watch, 2503 and Wdb, 2 for BLE
     * and Alpha.
     */
    public int getSampleSportData(String date) {
        // Starts at 2, so an unrecognised device type returns 2 without starting any load, and the
        // view is not called.
        int sportMode = 2;
        //得到默认的运动模式
        switch (getDeviceType()) {
            case Constants.DEVICE_TYPE_2503:
            case Constants.DEVICE_TYPE_WATCH:
                // Each branch sets the loader's mode and the returned mode separately; changing
                // one requires changing the other to match.
                getWatchWeekSport(1, date);
                sportMode =  1;
                break;
            case Constants.DEVICE_TYPE_FUNDO:
                if (isBleDeviceSupportGPS()) {
                    getBleGPSWeekSport(2, date);
                } else {
                    getBleWeekSport(2, date);
                }
                sportMode =  2;
                break;
            case Constants.DEVICE_TYPE_ALPHA:
                getAlphaWeekSport(2, date);
                sportMode =  2;
                break;
            case Constants.DEVICE_TYPE_WDB:
                getWdbWeekSport(1, date);
                sportMode =  1;
                break;
        }
        return sportMode;
    }
}
