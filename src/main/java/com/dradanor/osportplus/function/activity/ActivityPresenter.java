/*
 * Loads the stored sport records for the paired device and passes them to the activity view. The
 * saved device type picks the table, the filter and the view method. resumeStart reads the device
 * type, address and GPS flag from preferences into fields. Every later query, refresh and
 * connection check relies on those fields, so resumeStart must run first. setSportMode turns the
 * saved motion-mode index into a per-device mode value held in selectSportMode, then runs a query
 * filtered by that mode, and each updata* callback just reruns it. Pull-to-refresh asks the device
 * to send data again, and getConnectionStatus reduces each device family's raw state to 1 or 0.
 */
package com.dradanor.osportplus.function.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.valbelia.bluetooth.KCTBluetoothManager;
import com.mediatek.wearable.WearableManager;
import com.dradanor.osportplus.bluetoothlegatt.alpha.AlphaBleService;
import com.dradanor.osportplus.bluetoothlegatt.fundo.BLEBluetoothService;
import com.dradanor.osportplus.bluetoothlegatt.uet.UETBleService;
import com.dradanor.osportplus.bluetoothlegatt.wdb.WDBBleService;
import com.dradanor.osportplus.bluetoothlegatt.wdb.WDBBluetoothManager;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.Constants;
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

import java.util.List;

public class ActivityPresenter implements ActivityContract.Presenter {
    /**
     * Set in resumeStart. For Fundo devices it chooses between the GPS table and the plain BLE
     * table, in both the show-all path and the mode-filtered path.
     */
    private boolean isSupportGPS;
    private static final String TAG = "ActivityPresenter";
    private ActivityContract.View mActivityView;
    /**
     * Used only to obtain the DBHelper instance for each query.
     */
    private Context mContext = UIUtils.getContext();
    //运动模式
    private int selectSportMode = -1;
    /**
     * Stays null until resumeStart runs. setSportMode reads from it directly, so calling
     * setSportMode before resumeStart throws a NullPointerException.
     */
    private PreferencesHelper preferencesHelper = null;

    /**
     * Holds 0 until resumeStart loads the saved type. Every branch in this class compares it
     * against the Constants device types.
     */
    private int deviceType = 0;
    /**
     * Device MAC used as the BleMac filter by every query except the two watch queries.
     */
    private String bleAddress = "";

    /**
     * Registers this presenter with the view so the view's callbacks come back here.
     */
    public ActivityPresenter(ActivityContract.View view) {
        mActivityView = view;
        mActivityView.setPresenter(this);
    }


    /**
     * Does nothing here; loading is done in resumeStart instead.
     */
    @Override
    public void createStart() {

    }

    @Override
    public void resumeStart() {
        // Preferences are read again on every resume, so a device changed elsewhere is picked up
        // here.
        preferencesHelper = PreferencesHelper.getInstance();
        deviceType = preferencesHelper.getDeviceType();
        // 2503 devices store their address under the MTK key; all other types use the general
        // address.
        bleAddress = deviceType == Constants.DEVICE_TYPE_2503 ? preferencesHelper.getDeviceAddressMTK() : preferencesHelper.getDeviceAddress();
        isSupportGPS = PreferencesHelper.getInstance().isBleDeviceSupportGPS();
        // Chooses the show-all query for the current type; a type not in this chain loads nothing.
        // This chain has a 2503 branch, which setSportMode does not.
        if (deviceType == Constants.DEVICE_TYPE_WATCH) {
            getAllSportData();
        } else if (deviceType == Constants.DEVICE_TYPE_ALPHA) {
            getAlphaAllSportData();
        } else if (deviceType == Constants.DEVICE_TYPE_FUNDO) {
            if (isSupportGPS) {
                getBleAllGPSSportData();
            } else {
                getBleAllSportData();
            }
        } else if (deviceType == Constants.DEVICE_TYPE_WDB) {
            Log.d(TAG, "resumeStart:  设备类型威冬贝  ");
            getWdbAllSportData();
        } else if (deviceType == Constants.DEVICE_TYPE_2503) {
            get2503AllSportData();
        }

    }

    /**
     * Filters 2503 records by MAC and orders them by StartTime, newest first. The other tables are
     * ordered by descending Id instead.
     */
    private void get2503AllSportData() {
        Query query = DBHelper.getInstance(mContext).getSport2503Dao().queryBuilder()
                .where(Sport2503Dao.Properties.BleMac.eq(bleAddress))
                .orderDesc(Sport2503Dao.Properties.StartTime)
                .build();
        List<Sport2503> sportList = query.list();
        Log.d(TAG, "查询2503运动数据:   " + sportList.size());
        if (sportList != null || sportList.size() != 0) {
            mActivityView.show2503ListViewValue(sportList);
        }

    }


    /**
     * Watch records carry no address filter, so every stored Sport row is returned, highest Id
     * first. The view is called even when the list is empty.
     */
    private void getAllSportData() {
        Query query = DBHelper.getInstance(mContext).getSportDao().queryBuilder()
                .orderDesc(SportDao.Properties.Id)
                .build();
        List<Sport> sportList = query.list();
        if (sportList != null && sportList.size() != 0) {
        }
        mActivityView.showListViewValue(sportList);
    }

    /**
     * Reads selectSportMode, so it gives the intended filter only after setSportMode has set that
     * field.
     */
    private void getSportModeData() {
        Query query = DBHelper.getInstance(mContext).getSportDao().queryBuilder()
                .where(SportDao.Properties.Mode.eq(selectSportMode))
                .orderDesc(SportDao.Properties.Id)
                .build();
        List<Sport> sportList = query.list();
        if (sportList != null && sportList.size() != 0) {
        }
        mActivityView.showListViewValue(sportList);
    }

    /**
     * Returns all BLE records for the current MAC, highest Id first, and always passes the list to
     * the view, even when empty.
     */
    private void getBleAllSportData() {
        Query query = DBHelper.getInstance(mContext).getBleSportDao().queryBuilder()
                .where(BleSportDao.Properties.BleMac.eq(bleAddress))
                .orderDesc(BleSportDao.Properties.Id)
                .build();
        List<BleSport> bleSportList = query.list();
        if (bleSportList != null && bleSportList.size() != 0) {
        }
        mActivityView.showBleListViewValue(bleSportList);
    }


    /**
     * Chains two where conditions, which greenDAO joins with AND, so rows must match both the MAC
     * and selectSportMode.
     */
    private void getBleSportData() {
        Query query = DBHelper.getInstance(mContext).getBleSportDao().queryBuilder()
                .where(BleSportDao.Properties.BleMac.eq(bleAddress))
                .where(BleSportDao.Properties.Mode.eq(selectSportMode))
                .orderDesc(BleSportDao.Properties.Id)
                .build();
        List<BleSport> bleSportList = query.list();
        if (bleSportList != null && bleSportList.size() != 0) {
        }
        mActivityView.showBleListViewValue(bleSportList);
    }

    /**
     * The view is updated only when rows exist, so an empty result leaves the previously shown
     * list in place.
     */
    private void getBleAllGPSSportData() {
        Query query = DBHelper.getInstance(mContext).getBleGPSSportDao().queryBuilder()
                .where(BleGPSSportDao.Properties.BleMac.eq(bleAddress))
                .orderDesc(BleGPSSportDao.Properties.Id)
                .build();
        List<BleGPSSport> bleSportList = query.list();
        if (bleSportList != null && bleSportList.size() != 0) {
            mActivityView.showBleGPSListViewValue(bleSportList);
        }
    }

    /**
     * Unlike the show-all GPS query, this one passes the list to the view even when it is empty.
     */
    private void getBleGPSSportData() {
        Query query = DBHelper.getInstance(mContext).getBleGPSSportDao().queryBuilder()
                .where(BleGPSSportDao.Properties.BleMac.eq(bleAddress))
                .where(BleGPSSportDao.Properties.Mode.eq(selectSportMode))
                .orderDesc(BleGPSSportDao.Properties.Id)
                .build();
        List<BleGPSSport> bleSportList = query.list();
        if (bleSportList != null && bleSportList.size() != 0) {
        }
        mActivityView.showBleGPSListViewValue(bleSportList);
    }


    /**
     * Returns Alpha records for the current MAC, highest Id first.
     */
    private void getAlphaAllSportData() {
        Query query = DBHelper.getInstance(mContext).getAlphaSportDao().queryBuilder()
                .where(AlphaSportDao.Properties.BleMac.eq(bleAddress))
                .orderDesc(AlphaSportDao.Properties.Id)
                .build();
        List<AlphaSport> blesportList = query.list();
        if (blesportList != null && blesportList.size() != 0) {
        }
        mActivityView.showAlphaListViewValue(blesportList);
    }

    /**
     * Returns WDB records for the current MAC, highest Id first.
     */
    private void getWdbAllSportData() {
        Query query = DBHelper.getInstance(mContext).getWdbSportDao().queryBuilder()
                .where(WdbSportDao.Properties.BleMac.eq(bleAddress))
                .orderDesc(WdbSportDao.Properties.Id)
                .build();
        List<WdbSport> blesportList = query.list();
        Log.d(TAG, "查询威冬贝运动数据:   " + blesportList.size());
        if (blesportList != null || blesportList.size() != 0) {
            mActivityView.showWdbListViewValue(blesportList);
        }
    }

    /**
     * Returns WDB records that match both the MAC and selectSportMode.
     */
    private void getWdbSportData() {
        Query query = DBHelper.getInstance(mContext).getWdbSportDao().queryBuilder()
                .where(WdbSportDao.Properties.BleMac.eq(bleAddress))
                .where(WdbSportDao.Properties.Mode.eq(selectSportMode))
                .orderDesc(WdbSportDao.Properties.Id)
                .build();
        List<WdbSport> blesportList = query.list();
        if (blesportList != null && blesportList.size() != 0) {
        }
        mActivityView.showWdbListViewValue(blesportList);
    }

    /**
     * Returns Alpha records that match both the MAC and selectSportMode.
     */
    private void getAlphaSportData() {
        Query query = DBHelper.getInstance(mContext).getAlphaSportDao().queryBuilder()
                .where(AlphaSportDao.Properties.BleMac.eq(bleAddress))
                .where(AlphaSportDao.Properties.Mode.eq(selectSportMode))
                .orderDesc(AlphaSportDao.Properties.Id)
                .build();
        List<AlphaSport> blesportList = query.list();
        if (blesportList != null && blesportList.size() != 0) {
        }
        mActivityView.showAlphaListViewValue(blesportList);
    }

    /**
     * Works in two stages: the switch sets selectSportMode, then the mode != 0 block runs the
     * filtered query for the device type.
     */
    @Override
    public void setSportMode() {
        // The saved index is expected to be 0 to 7. Any other value falls to default and keeps the
        // previous selectSportMode, but the filtered query below still runs with it.
        int mode = preferencesHelper.getCurrentMotionMode();
        // mode 0 shows all records; other modes map to a device-specific sport mode
        switch (mode) {
            //全部
            case 0:
                // Index 0 shows every record through the show-all queries. Device types not listed
                // here, such as 2503, trigger no query.
                if (deviceType == Constants.DEVICE_TYPE_WATCH) {
                    getAllSportData();
                } else if (deviceType == Constants.DEVICE_TYPE_ALPHA) {
                    getAlphaAllSportData();
                } else if (deviceType == Constants.DEVICE_TYPE_FUNDO) {
                    if (isSupportGPS) {
                        getBleAllGPSSportData();
                    } else {
                        getBleAllSportData();
                    }
                } else if (deviceType == Constants.DEVICE_TYPE_WDB) {
                    getWdbAllSportData();
                }
                break;
            // Each index has its own mode value per device family. For example, index 1 gives 0 on
            // the watch, 3 on Alpha, 1 on Fundo and 0 on WDB.
            case 1:
                if (deviceType == Constants.DEVICE_TYPE_WATCH) {
                    selectSportMode = 0;
                } else if (deviceType == Constants.DEVICE_TYPE_ALPHA) {
                    selectSportMode = 3;
                } else if (deviceType == Constants.DEVICE_TYPE_FUNDO) {
                    selectSportMode = 1;
                } else if (deviceType == Constants.DEVICE_TYPE_WDB) {
                    selectSportMode = 0;
                }
                break;
            case 2:
                if (deviceType == Constants.DEVICE_TYPE_WATCH) {
                    selectSportMode = 1;
                } else if (deviceType == Constants.DEVICE_TYPE_ALPHA) {
                    selectSportMode = 2;
                } else if (deviceType == Constants.DEVICE_TYPE_FUNDO) {
                    selectSportMode = 2;
                } else if (deviceType == Constants.DEVICE_TYPE_WDB) {
                    selectSportMode = 1;
                }
                break;
            case 3:
                if (deviceType == Constants.DEVICE_TYPE_WATCH) {
                    selectSportMode = 5;
                } else if (deviceType == Constants.DEVICE_TYPE_ALPHA) {
                    selectSportMode = 0;
                } else if (deviceType == Constants.DEVICE_TYPE_FUNDO) {
                    selectSportMode = 5;
                } else if (deviceType == Constants.DEVICE_TYPE_WDB) {
                    selectSportMode = 1;
                }
                break;
            // Example: index 4 on a WDB device sets selectSportMode to 18. getWdbSportData then
            // returns only rows for bleAddress whose Mode equals 18.
            case 4:
                if (deviceType == Constants.DEVICE_TYPE_WATCH) {
                    selectSportMode = 4;
                } else if (deviceType == Constants.DEVICE_TYPE_ALPHA) {
                    selectSportMode = 1;
                } else if (deviceType == Constants.DEVICE_TYPE_FUNDO) {
                    selectSportMode = 3;
                } else if (deviceType == Constants.DEVICE_TYPE_WDB) {
                    selectSportMode = 18;
                }
                break;
            case 5:
                if (deviceType == Constants.DEVICE_TYPE_WATCH) {
                    selectSportMode = 3;
                } else if (deviceType == Constants.DEVICE_TYPE_ALPHA) {
                    selectSportMode = 6;
                } else if (deviceType == Constants.DEVICE_TYPE_FUNDO) {
                    selectSportMode = 4;
                } else if (deviceType == Constants.DEVICE_TYPE_WDB) {
                    selectSportMode = 8;
                }
                break;
            case 6:
                if (deviceType == Constants.DEVICE_TYPE_WATCH) {
                    selectSportMode = 2;
                } else if (deviceType == Constants.DEVICE_TYPE_ALPHA) {
                    selectSportMode = 5;
                } else if (deviceType == Constants.DEVICE_TYPE_FUNDO) {
                    selectSportMode = 11;
                } else if (deviceType == Constants.DEVICE_TYPE_WDB) {
                    selectSportMode = 2;
                }
                break;
            case 7:
                if (deviceType == Constants.DEVICE_TYPE_WATCH) {
                    selectSportMode = 0;
                } else if (deviceType == Constants.DEVICE_TYPE_ALPHA) {
                    selectSportMode = 4;
                } else if (deviceType == Constants.DEVICE_TYPE_FUNDO) {
                    selectSportMode = 0;
                } else if (deviceType == Constants.DEVICE_TYPE_WDB) {
                    selectSportMode = 10;
                }
                break;


            default:
                break;
        }

        // Runs for every non-zero index, including ones the switch does not know. Only the four
        // listed device types query here.
        if (mode != 0) {
            if (deviceType == Constants.DEVICE_TYPE_WATCH) {
                getSportModeData();
            } else if (deviceType == Constants.DEVICE_TYPE_ALPHA) {
                getAlphaSportData();
            } else if (deviceType == Constants.DEVICE_TYPE_FUNDO) {
                if (isSupportGPS) {
                    getBleGPSSportData();
                } else {
                    getBleSportData();
                }
            } else if (deviceType == Constants.DEVICE_TYPE_WDB) {
                getWdbSportData();
            }

        }

    }

    /**
     * Sends a data request to the device; the result is not read here, so the list changes only
     * when a later query runs.
     */
    @Override
    @RequiresApi(api = 26)
    public void onPullDownToRefresh() {
        if (deviceType == Constants.DEVICE_TYPE_WATCH) {
            // For the watch, the request is a broadcast whose action and EXTRA_DATA bytes, taken
            // from the fixed command string, go to whatever receiver handles that action.
            Intent synchronizationIntent = new Intent();
            synchronizationIntent
                    .setAction("com.mtk.ACTION_BLUETOOTH_SEND_EXCD_CMD");
            byte[] getPedometerBuf = "KCT_PEDOMETER kct_pedometer 0 0 6 GET,17"
                    .getBytes();
            synchronizationIntent.putExtra("EXTRA_DATA", getPedometerBuf);
            UIUtils.getContext().sendBroadcast(synchronizationIntent);

        } else if (deviceType == Constants.DEVICE_TYPE_ALPHA) {

        } else if (deviceType == Constants.DEVICE_TYPE_FUNDO) {
            // Fundo uses the singleton service's history request, and WDB uses its service's
            // sport-data request.
            BLEBluetoothService.getInstance().getHistoryData();
        } else if (deviceType == Constants.DEVICE_TYPE_WDB) {
            Log.d(TAG, "onPullDownToRefresh:  下拉刷新请求运动数据");
            WDBBleService.getInstance().getAllSportData();
        }

    }


    /**
     * Each updata* callback reruns setSportMode, so new data comes back under the filter the user
     * already has selected.
     */
    @Override
    public void updataBleSport() {
        setSportMode();

    }

    @Override
    public void updataBleGPSSport() {
        setSportMode();
    }

    @Override
    public void updataAlphaSport() {
        setSportMode();
    }

    @Override
    public void updataWdbSport() {
        setSportMode();
    }

    /**
     * Checks the type loaded by the last resumeStart, so it reflects the current device only after
     * that call.
     */
    @Override
    public boolean isConnection() {
        return getConnectionStatus(deviceType) == 1;
    }

    @Override
    public int getDeviceType() {
        return deviceType;
    }

    /**
     * Each family reports state in its own encoding, so each case checks its own value. For
     * example, Fundo state 3 maps to 1, Alpha state 2 maps to 1, and Alpha state 3 maps to 0.
     * Unknown types return 0.
     */
    public int getConnectionStatus(int deviceType) {
        int starte = 0;
        switch (deviceType) {
            case Constants.DEVICE_TYPE_WATCH:
                // The watch and 2503 cases both use WearableManager availability rather than a
                // numeric state.
                boolean isShowNotification = WearableManager.getInstance().isAvailable();
                starte = isShowNotification ? 1 : 0;
                break;
            case Constants.DEVICE_TYPE_FUNDO:
                int connectStatus = KCTBluetoothManager.getInstance().getConnectState();
                starte = (connectStatus == 3) ? 1 : 0;
                break;
            case Constants.DEVICE_TYPE_ALPHA:
                int isAlphaConnectStatus = AlphaBleService.getInstance().getConnectState();
                starte = (isAlphaConnectStatus == 2) ? 1 : 0;
                break;
            case Constants.DEVICE_TYPE_UET:
                // The UET lookup is wrapped in try; if it throws, the trace is printed and the
                // result stays 0 (not connected).
                try {
                    int isUetConnectStatus = UETBleService.getInstance().getConnectState();
                    starte = (isUetConnectStatus == 1) ? 1 : 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case Constants.DEVICE_TYPE_WDB:
                // WDB state comes from its Bluetooth manager rather than from WDBBleService, which
                // the refresh path uses.
                int isWdbConnectStatus = WDBBluetoothManager.getInstance().getConnectState();
                starte = (isWdbConnectStatus == 2) ? 1 : 0;
                break;
            case Constants.DEVICE_TYPE_2503:
                boolean isFitnessConnect = WearableManager.getInstance().isAvailable();
                starte = isFitnessConnect ? 1 : 0;
                break;
            default:
                break;
        }
        return starte;
    }
}
