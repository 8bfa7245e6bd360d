/*
 * Loads, edits and removes alarm reminders for the paired wearable, picking a storage and
 * transport path from the device type saved in preferences. Watch-type devices read and write
 * reminders through DataProcessingService. The BLE types keep BLERemind rows in the local
 * database, filtered by the saved device address and Remind == false, and push them to the device
 * through the matching service. The constructor registers itself with the view, so a null view
 * fails at once. createStart fills the list and resumeStart reports the connection state.
 * getDeviceType and getAddress are read fresh on each call, so pairing another device changes
 * every later call.
 */
package com.dradanor.osportplus.function.reminders;

import com.valbelia.bluetooth.KCTBluetoothManager;
import com.valbelia.command.BLEBluetoothManager;
import com.mediatek.wearable.WearableManager;
import com.dradanor.osportplus.bean.BluetoothOperation;
import com.dradanor.osportplus.bluetoothlegatt.alpha.AlphaBleService;
import com.dradanor.osportplus.bluetoothlegatt.fundo.BLEBluetoothService;
import com.dradanor.osportplus.bluetoothlegatt.mtk2502.DataProcessingService;
import com.dradanor.osportplus.bluetoothlegatt.uet.UETBleService;
import com.dradanor.osportplus.bluetoothlegatt.wdb.WDBBluetoothManager;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.UIUtils;

import data.greendao.bean.BLERemind;
import data.greendao.bean.Reminders;
import data.greendao.dao.BLERemindDao;

import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReminderHavePresenter implements ReminderHaveContract.Presenter {

    private ReminderHaveContract.View mReminderHaveView;

    private static final String TAG = "ReminderHavePresenter";

    public ReminderHavePresenter(ReminderHaveContract.View reminderView) {
        mReminderHaveView = reminderView;
        mReminderHaveView.setPresenter(this);
    }

    @Override
    public void createStart() {
        // The watch type gets its list from DataProcessingService, and the four BLE types get it
        // from the database. Any other device type shows no list at all.
        if (getDeviceType() == Constants.DEVICE_TYPE_WATCH) {
            setListValue();
        } else if (getDeviceType() == Constants.DEVICE_TYPE_FUNDO
                || getDeviceType() == Constants.DEVICE_TYPE_ALPHA
                || getDeviceType() == Constants.DEVICE_TYPE_UET
                || getDeviceType() == Constants.DEVICE_TYPE_WDB) {
            setBleListValue();
        }
    }

    private String getAddress() {
        return PreferencesHelper.getInstance().getDeviceAddress();
    }

    @Override
    public void resumeStart() {
        if (mReminderHaveView != null) {
            // checkConnection returns only 1 or 0, which becomes the boolean given to the view.
            // The null check skips the update when no view is set.
            mReminderHaveView.checkConnectionStatus(checkConnection() == 1 ? true : false);
        }
    }

    @Override
    public void reviseReminderData(Reminders reminders) {
        DataProcessingService.getInstance().writeReminderData(reminders);
    }

    @Override
    public void removeReminderData(Reminders reminders) {
        DataProcessingService.getInstance().deleteReminderData(reminders);
    }

    @Override
    public void setListValue() {
        // The list is untyped, and each element is cast to Reminders. An element of another type
        // would throw ClassCastException before the view is updated.
        List list = DataProcessingService.getInstance().readReminderData();
        ArrayList<Reminders> arrReminder = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            arrReminder.add((Reminders) list.get(i));
        }
        mReminderHaveView.showReminderListView(arrReminder);
    }


    @Override
    public void reviseBleReminderData(BLERemind reminders) {
        // Saving before the query below means the edited row is already in the results that get
        // sent. UET does nothing here beyond saving, because its alarms go out through
        // addUETClock.
        DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(reminders);
        if (getDeviceType() == Constants.DEVICE_TYPE_FUNDO) {
            List<HashMap<String, Object>> sendList = new ArrayList<HashMap<String, Object>>();
            Query<BLERemind> query = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao().queryBuilder()
                    .where(BLERemindDao.Properties.BleMac.eq(getAddress()))
                    .where(BLERemindDao.Properties.Remind.eq(false)).build();
            List<BLERemind> list = query.list();
            // A command is built only when exactly five rows exist for this address. Any other
            // count sends nothing. All five alarms are packed into one command, so every edit
            // resends the full set.
            if (list != null && list.size() == 5) {
                for (int i = 0; i < list.size(); i++) {
                    BLERemind bleRemind = list.get(i);
                    String repeat = bleRemind.getRepeat();
                    // the device expects the first day of the repeat string at the end
                    String newRepeat = repeat.substring(1) + repeat.substring(0, 1);
                    // Example: a stored repeat of "1000001" is sent as "0000011", because
                    // substring(1) gives "000001" and the first character "1" is appended.
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("enable", bleRemind.getOpen());
                    map.put("hour", bleRemind.getStartHour());
                    map.put("minute", bleRemind.getStartMinute());
                    map.put("repeat", newRepeat);
                    map.put("type", 1);
                    sendList.add(map);
                }
                byte[] remind = BLEBluetoothManager.BLE_COMMAND_a2d_setAlarmClock_pack(sendList);
                BLEBluetoothService.getInstance().bluetoothOperation(new BluetoothOperation(remind));
            }
        } else if (getDeviceType() == Constants.DEVICE_TYPE_ALPHA) {
            // Alpha receives only the edited alarm, with state 1 when open and 2 when closed.
            // removeBleReminderData uses state 0 for a deletion.
            int alarmState = reminders.getOpen() ? 1 : 2;
            AlphaBleService.getInstance().setReminderRequst(reminders, alarmState);
        } else if (getDeviceType() == Constants.DEVICE_TYPE_WDB) {
            WDBBluetoothManager.getInstance().COMMAND_a2d_setPersonal_pack();
        }
        DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(reminders);

    }

    @Override
    public void addUETClock(String repeat, int index, int startHour, int startMin, boolean open) {
        // Builds a weekday bitmask in which a "1" at character position i sets bit i: 0x01 for the
        // first character through 0x40 for the seventh. For example, "0111110" gives
        // 0x02|0x04|0x08|0x10|0x20 = 0x3E. repeat needs at least seven characters, or substring
        // throws. substring(6) takes the rest of the string, so any eighth character makes the
        // last test false.
        byte param = 0;
        if (repeat.substring(0, 1).equals("1")) {
            param = (byte) 0x01;
        }
        if (repeat.substring(1, 2).equals("1")) {
            param = (byte) (0x02 | param);
        }
        if (repeat.substring(2, 3).equals("1")) {
            param = (byte) (0x04 | param);
        }
        if (repeat.substring(3, 4).equals("1")) {
            param = (byte) (0x08 | param);
        }
        if (repeat.substring(4, 5).equals("1")) {
            param = (byte) (0x10 | param);
        }
        if (repeat.substring(5, 6).equals("1")) {
            param = (byte) (0x20 | param);
        }
        if (repeat.substring(6).equals("1")) {
            param = (byte) (0x40 | param);
        }

        // The index goes out one higher, so list position 0 is sent as 1.
        UETBleService.getInstance().sendCmd2DeviceRemind(index + 1, param, startHour, startMin, open);
    }

    @Override
    public void removeBleReminderData(BLERemind reminders) {
        // Only Alpha acts here. It first sends state 0 for the alarm, then deletes the row. Every
        // other device type leaves both the device and the database unchanged.
        if (getDeviceType() == Constants.DEVICE_TYPE_ALPHA) {
            AlphaBleService.getInstance().setReminderRequst(reminders, 0);
            DBHelper.getInstance(UIUtils.getContext()).deleteBleRemind(reminders);
        }
    }


    /**
     * Removes the row, then re-sends the remaining alarms. Like reviseBleReminderData, this
     * rotates the repeat string and sends type 1. If no rows remain, nothing is sent.
     */
    private void deleteBleReminde(BLERemind reminders) {
        DBHelper.getInstance(UIUtils.getContext()).deleteBleRemind(reminders);
        List<HashMap<String, Object>> sendList = new ArrayList<HashMap<String, Object>>();
        Query<BLERemind> query = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao().queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(getAddress()))
                .where(BLERemindDao.Properties.Remind.eq(false)).build();
        List<BLERemind> list = query.list();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                BLERemind bleRemind = list.get(i);
                if (reminders.getId() != bleRemind.getId()) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("enable", bleRemind.getOpen());
                    map.put("hour", bleRemind.getStartHour());
                    map.put("minute", bleRemind.getStartMinute());
                    String repeat = bleRemind.getRepeat();
                    map.put("repeat", repeat.substring(1) + repeat.substring(0, 1));
                    map.put("type", 1);
                    sendList.add(map);
                }
            }
            BLEBluetoothManager.getInstance();
            byte[] remind = BLEBluetoothManager.BLE_COMMAND_a2d_setAlarmClock_pack(sendList);
            BLEBluetoothService.getInstance().bluetoothOperation(new BluetoothOperation(remind));
        }
    }


    @Override
    public void setBleListValue() {
        // This is the same filter used by reviseBleReminderData and deleteBleReminde: rows for the
        // saved address whose Remind flag is false.
        Query<BLERemind> query = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao().queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(getAddress()))
                .where(BLERemindDao.Properties.Remind.eq(false)).build();
        List<BLERemind> list = query.list();
        ArrayList<BLERemind> arrReminder = new ArrayList<>();
        if (list != null) {
            if (!list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    arrReminder.add(list.get(i));
                }
                // this device keeps at most five alarms; drop the extra ones
                if (getDeviceType() == Constants.DEVICE_TYPE_FUNDO && arrReminder.size() > 5) {
                    // Example with 7 rows: size is 2, so index 6 is removed first and then index
                    // 5, leaving indices 0 to 4. Removing from the end keeps the lower indices
                    // valid. Each removed row goes through deleteBleReminde, which deletes it and
                    // resends what is left, so one command goes out per extra row.
                    int size = arrReminder.size() - 5;
                    for (int i = size; i > 0; i--) {
                        deleteBleReminde(arrReminder.remove(i + 4));
                    }
                }
            } else if (getDeviceType() == Constants.DEVICE_TYPE_UET) {
                addReminder(arrReminder, 3);
            } else if (getDeviceType() == Constants.DEVICE_TYPE_FUNDO) {
                addReminder(arrReminder, 5);
            } else if (getDeviceType() == Constants.DEVICE_TYPE_WDB) {
                addReminder(arrReminder, 4);
            }
        }
        // The view is always updated, even with an empty list when the query returns null.
        mReminderHaveView.showBleReminderListView(arrReminder);
    }

    private int getDeviceType() {
        return PreferencesHelper.getInstance().getDeviceType();
    }

    /**
     * Returns 1 only when the type's service reports its connected code, else 0. The codes are
     * isAvailable for the watch, 3 for Fundo, 2 for Alpha, 1 for UET and 2 for WDB. An exception
     * from UET is printed and leaves 0, and unknown types also give 0.
     */
    private int checkConnection() {
        int result=0;
        switch (getDeviceType()) {
            case Constants.DEVICE_TYPE_WATCH:
                result= WearableManager.getInstance().isAvailable()?1:0;
                break;
            case Constants.DEVICE_TYPE_FUNDO:
                result=(KCTBluetoothManager.getInstance().getConnectState() == 3?1:0);
                break;
            case Constants.DEVICE_TYPE_ALPHA:
                int isAlphaConnectStatus=AlphaBleService.getInstance().getConnectState();
                result=(isAlphaConnectStatus== 2?1:0);
                break;
            case Constants.DEVICE_TYPE_UET:
                try {
                    int connectState;
                    connectState = UETBleService.getInstance().getConnectState();
                    result=(connectState == 1 ?1:0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case Constants.DEVICE_TYPE_WDB:
                int isWDBConnectStatus=WDBBluetoothManager.getInstance().getConnectState();
                result=(isWDBConnectStatus== 2?1:0);
                break;
            default:
                break;
        }
        return result;
    }
    /**
     * This boolean variant uses its own state codes: Fundo, Alpha and UET count as connected only
     * at 1, and a UET exception gives false. Types without a case, WDB included, give false.
     */
    private boolean getConnectionStatus() {
        boolean isConnectted = true;
        switch (getDeviceType()) {
            case Constants.DEVICE_TYPE_WATCH:
                isConnectted = WearableManager.getInstance().isAvailable();
                break;
            case Constants.DEVICE_TYPE_FUNDO:
                isConnectted = KCTBluetoothManager.getInstance().getConnectState() == 1;
                break;
            case Constants.DEVICE_TYPE_ALPHA:
                isConnectted = AlphaBleService.getInstance().getConnectState() == 1;
                break;
            case Constants.DEVICE_TYPE_UET:
                int connectState = 0;
                try {
                    connectState = UETBleService.getInstance().getConnectState();
                    isConnectted = connectState == 1;
                } catch (Exception e) {
                    e.printStackTrace();
                    isConnectted = false;
                }
                break;

            default:
                isConnectted = false;
                break;
        }
        return isConnectted;
    }

    /**
     * Creates num disabled alarms at 12:00 with type 0. Each one carries the current address and
     * Remind false, so the setBleListValue query finds it next time. Each alarm is saved as soon
     * as it is built. With num 5 the repeat is "0000000", with no day set; every other count uses
     * "0111110", with the middle five positions set.
     */
    private void addReminder(ArrayList<BLERemind> arrReminder, int num) {
        for (int i = 0; i < num; i++) {
            BLERemind reminder = new BLERemind();
            reminder.setDeviceType(getDeviceType());
            reminder.setOpen(false);
            reminder.setStartHour(12);
            reminder.setStartMinute(0);
            if (num == 5) {
                reminder.setRepeat("0000000");
                reminder.setType(0);
            }else if(num==4){
                reminder.setRepeat("0111110");
                reminder.setType(0);
            }else {
                reminder.setType(0);
                reminder.setRepeat("0111110");
            }
            reminder.setRemind(false);
            reminder.setBleMac(getAddress());
            arrReminder.add(reminder);
            DBHelper.getInstance(UIUtils.getContext()).saveBleRemind(reminder);
        }
    }
}
