/*
 * Shows the reminders stored for the paired device as a list and forwards every change the user
 * makes to a presenter. The stored device type picks the backing data. Watch devices use Reminders
 * objects and every other type uses BLERemind records, and the inner adapter reads whichever of
 * the two fragment lists matches that type. onCreateView reads the device address and type, builds
 * the views, starts the presenter and registers a receiver whose broadcasts make the presenter
 * reload. The presenter pushes lists back through showReminderListView or showBleReminderListView.
 * An edit flag switches each row between an on/off toggle and delete/edit icons.
 */
package com.dradanor.osportplus.function.reminders;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.mediatek.wearable.WearableManager;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bluetoothlegatt.alpha.AlphaBleService;
import com.dradanor.osportplus.bluetoothlegatt.mtk2502.DataProcessingService;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.addreminders.AddRemindersActivity;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.UIUtils;

import data.greendao.bean.BLERemind;
import data.greendao.bean.Reminders;
import data.greendao.dao.BLERemindDao;

import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ReminderHaveFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ReminderHaveFragment extends Fragment implements ReminderHaveContract.View,
        AdapterView.OnItemClickListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "ReminderHaveFragment";

    private String mParam1;
    private String mParam2;
    /**
     * When true, rows show the delete and extension icons instead of the toggle, and item clicks
     * open the editor. onResume resets it to false and setListViewEditState sets it.
     */
    private boolean isEditState = false;
    private ListView lvReminder;
    private TextView tvAddReminder;
    private ReminderAdapter reminderAdapter;
    private ReminderHaveContract.Presenter mPresenter;
    private ReminderBroadcastReceiver reminderBroadcast = null;
    /**
     * Backing list for watch devices. It is filled only by copying in setArrayList, so the adapter
     * always sees the same list object.
     */
    private ArrayList<Reminders> remindersArr = new ArrayList<>();
    /**
     * Backing list for every non-watch type. getCount and getItem read this one whenever
     * deviceType is not DEVICE_TYPE_WATCH.
     */
    private ArrayList<BLERemind> bleRemindersArr = new ArrayList<>();
    private RelativeLayout rlReminderNull;
    private PreferencesHelper preferencesHelper;
    /**
     * Read in onCreateView and again on each broadcast. Every branch in the adapter, row binding
     * and click handling depends on it.
     */
    private int deviceType;
    /**
     * MAC address of the paired device, used by getList to select that device's BLERemind rows.
     */
    private String bleAddress = "";

    public ReminderHaveFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ReminderHaveFragment.
     */
    public static ReminderHaveFragment newInstance(String param1, String param2) {
        // The two strings go into the argument Bundle so the framework can recreate the fragment
        // with them; onCreate reads them back.
        ReminderHaveFragment fragment = new ReminderHaveFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_reminder_have, container, false);
        // The address and type must be loaded before initView, because initView branches on
        // deviceType to set the add button and the empty placeholder.
        preferencesHelper = PreferencesHelper.getInstance();
        bleAddress = preferencesHelper.getDeviceAddress();
        deviceType = preferencesHelper.getDeviceType();
        initView(view);
        // The new presenter is not stored here. mPresenter is assigned only through setPresenter,
        // and createStart is called on it on the next line.
        if (mPresenter == null) {
            new ReminderHavePresenter(this);
        }
        mPresenter.createStart();

        // Registered on the host activity here and unregistered in onDestroyView, so the receiver
        // lives exactly as long as this view.
        reminderBroadcast = new ReminderBroadcastReceiver();
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dradanor.reminder");
        getActivity().registerReceiver(reminderBroadcast, intentFilter);
        return view;
    }

    private void initView(View view) {
        tvAddReminder = (TextView) view.findViewById(R.id.tv_reminders_have_add);
        // UET, FUNDO and WDB devices get no add button. For the other types the click handler
        // below acts only for WATCH and ALPHA.
        if (deviceType == Constants.DEVICE_TYPE_UET || deviceType == Constants.DEVICE_TYPE_FUNDO || deviceType == Constants.DEVICE_TYPE_WDB) {
            tvAddReminder.setVisibility(View.GONE);
        } else {
            tvAddReminder.setVisibility(View.VISIBLE);
        }
        tvAddReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deviceType == Constants.DEVICE_TYPE_WATCH) {
                    // The current count is passed so startAddReminders can enforce its limit of
                    // ten reminders.
                    startAddReminders(remindersArr.size());
                } else if (deviceType == Constants.DEVICE_TYPE_ALPHA) {
                    startAddReminders(bleRemindersArr.size());
                }
            }
        });
        lvReminder = (ListView) view.findViewById(R.id.list_reminder_have);
        reminderAdapter = new ReminderAdapter();
        lvReminder.setAdapter(reminderAdapter);
        lvReminder.setOnItemClickListener(this);
        rlReminderNull = (RelativeLayout) view.findViewById(R.id.layout_reminders_null);
        // Sets the first empty/list state before any presenter data arrives. For a watch, the
        // placeholder shows unless the wearable link is available and the stored reminder data is
        // non-empty.
        if (deviceType == Constants.DEVICE_TYPE_WATCH) {
            List list = DataProcessingService.getInstance().readReminderData();
            boolean isWatch = WearableManager.getInstance().isAvailable() && list.size() > 0;
            setReminderNull(!isWatch);
        } else if (deviceType == Constants.DEVICE_TYPE_FUNDO || deviceType == Constants.DEVICE_TYPE_UET || deviceType == Constants.DEVICE_TYPE_WDB) {
            setReminderNull(false);
        } else if (deviceType == Constants.DEVICE_TYPE_ALPHA) {
            // For Alpha, the list is shown only when the service's connection state equals 2 and
            // this device has stored rows. If the service call throws, isAlphaSize stays false and
            // the placeholder is shown.
            List list = getList();
            boolean isAlphaSize = false;
            try {
                isAlphaSize = AlphaBleService.getInstance().getConnectState() == 2 && list.size() > 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
            setReminderNull(!isAlphaSize);
        }
    }

    /**
     * Opening AddRemindersActivity with no extras means a new reminder, and it is allowed only
     * below ten entries. For example, 9 stored reminders opens the screen, while 10 shows the
     * reminders_hint1 toast instead.
     */
    private void startAddReminders(int size) {
        if (size < 10) {
            startActivity(new Intent(getActivity(), AddRemindersActivity.class));
        } else {
            Toast.makeText(UIUtils.getContext(), R.string.reminders_hint1, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * greenDAO ANDs the two where clauses, so the result holds rows whose BleMac equals bleAddress
     * and whose Remind column is false. The result is returned as a raw List.
     */
    private List getList() {
        Query<BLERemind> query = DBHelper.getInstance(UIUtils.getContext()).getBleRemindDao().queryBuilder()
                .where(BLERemindDao.Properties.BleMac.eq(bleAddress)).where(BLERemindDao.Properties.Remind.eq(false)).build();
        return query.list();
    }

    /**
     * true shows the placeholder and hides the list, and false does the reverse, so exactly one of
     * the two is visible.
     */
    private void setReminderNull(boolean visibility) {
        rlReminderNull.setVisibility(visibility ? View.VISIBLE : View.GONE);
        lvReminder.setVisibility(visibility ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen leaves edit mode and redraws rows with their toggles. It shows
        // the placeholder if nothing is loaded, then asks the presenter to refresh.
        isEditState = false;//非编辑状态
        reminderAdapter.notifyDataSetChanged();
        getAdapterCode();
        if (mPresenter != null) {
            mPresenter.resumeStart();
        }
    }

    /**
     * This only switches to the placeholder when the adapter is empty. It never hides the
     * placeholder; the show*ListView methods do that when data arrives.
     */
    private void getAdapterCode() {
        if (reminderAdapter.getCount() == 0) {
            setReminderNull(true);
        }
    }

    @Override
    public void setPresenter(ReminderHaveContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * 闹钟编辑模式下，切换编辑状态
     *
     * @param state true -编辑模式 false -不是编辑模式
     */
    @Override
    public void setListViewEditState(boolean state) {
        // notifyDataSetChanged rebinds every visible row through getView, which is what swaps the
        // toggle for the delete/edit icons.
        isEditState = state;
        reminderAdapter.notifyDataSetChanged();
        getAdapterCode();
    }

    @Override
    public void checkConnectionStatus(boolean isConnection) {
        // The null check covers calls that come before initView has found the button. When
        // connected, the same per-type rule as initView applies; when disconnected the button is
        // always hidden.
        if (tvAddReminder != null) {
            if (isConnection) {
                if (deviceType == Constants.DEVICE_TYPE_UET || deviceType == Constants.DEVICE_TYPE_FUNDO || deviceType == Constants.DEVICE_TYPE_WDB) {
                    tvAddReminder.setVisibility(View.GONE);
                } else {
                    tvAddReminder.setVisibility(View.VISIBLE);
                }
            } else {
                tvAddReminder.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public void showReminderListView(ArrayList<Reminders> arrReminders) {
        Log.e(TAG, "showReminderListView: size" + arrReminders.size());
        // The placeholder is decided from the incoming list's size before the adapter copies it,
        // so an empty list shows the placeholder.
        setReminderNull(arrReminders.size() == 0);
        reminderAdapter.setArrayList(arrReminders);
    }

    @Override
    public void showBleReminderListView(ArrayList<BLERemind> arrReminders) {
        Log.e(TAG, "showBleReminderListView: size = " + arrReminders.size());
        // Same order as showReminderListView, but the records are copied into bleRemindersArr.
        setReminderNull(arrReminders.size() == 0);
        reminderAdapter.setBleArrayList(arrReminders);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Outside edit mode, list item clicks do nothing here. Rows bound by the BLE branch of
        // getView set their own click listener, which calls startAddRemindersActivity directly.
        if (isEditState) {
            startAddRemindersActivity(position);
        }
    }

    private void startAddRemindersActivity(int position) {
        // UET, FUNDO and WDB rows open the editor in any mode, while other types need edit mode.
        // For example, a WDB row tapped in normal mode opens the editor, but an Alpha row does
        // not.
        if (deviceType == Constants.DEVICE_TYPE_UET || deviceType == Constants.DEVICE_TYPE_FUNDO || deviceType == Constants.DEVICE_TYPE_WDB) {
            startActivity(position);
        } else {
            if (isEditState) {
                startActivity(position);
            }
        }

    }

    /**
     * The "position" extra tells AddRemindersActivity which existing entry to edit;
     * startAddReminders sends no extra for a new one.
     */
    private void startActivity(int position) {
        Intent intent = new Intent(getActivity(), AddRemindersActivity.class);
        intent.putExtra("position", position);
        getActivity().startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registerReceiver call in onCreateView; skipping it would leave the
        // receiver registered on the activity after the view is gone.
        getActivity().unregisterReceiver(reminderBroadcast);

    }

    class ReminderBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The type is re-read so that, if the paired device has changed, the reload goes to
            // the matching list and the adapter's branches follow the new type.
            deviceType = preferencesHelper.getDeviceType();
            if (deviceType == Constants.DEVICE_TYPE_WATCH) {
                mPresenter.setListValue();
            } else if (deviceType == Constants.DEVICE_TYPE_FUNDO || deviceType == Constants.DEVICE_TYPE_ALPHA || deviceType == Constants.DEVICE_TYPE_UET || deviceType == Constants.DEVICE_TYPE_WDB) {
                mPresenter.setBleListValue();
            }

        }
    }

    /**
     * Has no list of its own and reads the fragment's two arrays. The setters replace their
     * contents in place (clear, then addAll) and redraw.
     */
    class ReminderAdapter extends BaseAdapter {
        public void setArrayList(ArrayList<Reminders> reminders) {
            remindersArr.clear();
            remindersArr.addAll(reminders);
            notifyDataSetChanged();
        }

        public void setBleArrayList(ArrayList<BLERemind> reminders) {
            bleRemindersArr.clear();
            bleRemindersArr.addAll(reminders);
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            // Any type other than WATCH counts the BLE list, including types that getView does not
            // bind.
            return deviceType == Constants.DEVICE_TYPE_WATCH ? remindersArr.size() : bleRemindersArr.size();
        }

        @Override
        public Object getItem(int position) {
            return deviceType == Constants.DEVICE_TYPE_WATCH ? remindersArr.get(position) : bleRemindersArr.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Child views are looked up only when a row is first inflated and kept in the tag.
            // Recycled rows reuse the holder, so every field must be rebound on each call.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = UIUtils.inflate(R.layout.list_reminder_item);
                viewHolder.imgDele = (ImageView) convertView.findViewById(R.id.img_list_reminder_dele);
                viewHolder.imgType = (ImageView) convertView.findViewById(R.id.img_list_reminder_type);
                viewHolder.imgExtension = (ImageView) convertView.findViewById(R.id.img_list_reminder_extension);
                viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_list_reminder_time);
                viewHolder.tvRepeat = (TextView) convertView.findViewById(R.id.tv_list_reminder_repeat);
                viewHolder.tbSwitch = (ToggleButton) convertView.findViewById(R.id.tb_list_reminder_switch);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // For a device type matching neither branch, the row is returned as inflated or
            // recycled, with no data bound.
            if (deviceType == Constants.DEVICE_TYPE_WATCH) {
                Reminders reminder = remindersArr.get(position);
                showReminderItemView(reminder, viewHolder, position);
            } else if (deviceType == Constants.DEVICE_TYPE_FUNDO || deviceType == Constants.DEVICE_TYPE_ALPHA || deviceType == Constants.DEVICE_TYPE_UET || deviceType == Constants.DEVICE_TYPE_WDB) {
                // UET rows hide the type icon, and every other BLE type shows it.
                viewHolder.imgType.setVisibility(deviceType == Constants.DEVICE_TYPE_UET ? View.GONE : View.VISIBLE);
                BLERemind bleRemind = bleRemindersArr.get(position);
                showBleReminderItemView(bleRemind, viewHolder, position);
                // The listener is replaced on each bind because a recycled row view may have
                // carried a listener for another position.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startAddRemindersActivity(position);
                    }
                });
            }

            return convertView;
        }
    }

    /**
     * 显示Reminders闹钟
     *
     * @param reminder
     * @param viewHolder
     * @param position
     */
    private void showReminderItemView(final Reminders reminder, ViewHolder viewHolder, final int position) {
        // In edit mode the toggle is hidden and the delete and extension icons are shown. In
        // normal mode it is the reverse.
        if (isEditState) {//编辑状态下
            viewHolder.imgDele.setVisibility(View.VISIBLE);
            viewHolder.imgExtension.setVisibility(View.VISIBLE);
            viewHolder.tbSwitch.setVisibility(View.GONE);
            viewHolder.imgDele.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured when the row was bound. The entry is
                    // removed locally first, then the presenter is told. The redraw follows, and
                    // getAdapterCode shows the placeholder once the last entry is gone.
                    remindersArr.remove(position);
                    mPresenter.removeReminderData(reminder);
                    reminderAdapter.notifyDataSetChanged();
                    getAdapterCode();
                }
            });
        } else {
            viewHolder.imgDele.setVisibility(View.GONE);
            viewHolder.imgExtension.setVisibility(View.GONE);
            viewHolder.tbSwitch.setVisibility(View.VISIBLE);
        }

        // Types 0 to 5 each map to an icon. Any other value leaves whatever icon the recycled row
        // last showed.
        switch (reminder.getType()) {
            case 0:
                viewHolder.imgType.setImageResource(R.mipmap.reminder_eat_select);
                break;
            case 1:
                viewHolder.imgType.setImageResource(R.mipmap.reminder_medcine_select);
                break;
            case 2:
                viewHolder.imgType.setImageResource(R.mipmap.reminder_meeting_select);
                break;
            case 3:
                viewHolder.imgType.setImageResource(R.mipmap.reminder_sleep_select);
                break;
            case 4:
                viewHolder.imgType.setImageResource(R.mipmap.reminder_sport_select);
                break;
            case 5:
                viewHolder.imgType.setImageResource(R.mipmap.reminder_wake_select);
                break;
        }

        viewHolder.tvTime.setText(reminder.getTime());

        // days is read as one character per weekday, starting with Sunday at index 0. With no '1'
        // the reminder counts as one-time. For example, "0111110" produces the Monday to Friday
        // labels, each followed by a space.
        if (reminder.getDays().indexOf("1") == -1) {
            viewHolder.tvRepeat.setText(UIUtils.getString(R.string.reminders_once));
        } else {
            StringBuilder strRepeat = new StringBuilder();
            String days = reminder.getDays();

            if (days.substring(0, 1).equals("1")) {
                strRepeat.append(UIUtils.getString(R.string.reminders_repeat_sun) + " ");
            }
            if (days.substring(1, 2).equals("1")) {
                strRepeat.append(UIUtils.getString(R.string.reminders_repeat_mon) + " ");
            }
            if (days.substring(2, 3).equals("1")) {
                strRepeat.append(UIUtils.getString(R.string.reminders_repeat_tue) + " ");
            }
            if (days.substring(3, 4).equals("1")) {
                strRepeat.append(UIUtils.getString(R.string.reminders_repeat_wed) + " ");
            }
            if (days.substring(4, 5).equals("1")) {
                strRepeat.append(UIUtils.getString(R.string.reminders_repeat_thu) + " ");
            }
            if (days.substring(5, 6).equals("1")) {
                strRepeat.append(UIUtils.getString(R.string.reminders_repeat_fri) + " ");
            }
            // substring(6) takes everything from the seventh character on, so Saturday counts only
            // when that remainder is exactly "1".
            if (days.substring(6).equals("1")) {
                strRepeat.append(UIUtils.getString(R.string.reminders_repeat_sat) + " ");
            }
            viewHolder.tvRepeat.setText(strRepeat);
        }

        // The listener is attached before setChecked below. Any state change that setChecked makes
        // on a recycled toggle is therefore reported to this row's listener, which sends the same
        // flag back through the presenter.
        viewHolder.tbSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                reminder.setFlag(isChecked);
                mPresenter.reviseReminderData(reminder);
                remindersArr.set(position, reminder);
            }
        });
        viewHolder.tbSwitch.setChecked(reminder.getFlag());
    }

    /**
     * 显示BLE蓝牙闹钟
     *
     * @param reminder
     * @param viewHolder
     * @param position
     */
    private void showBleReminderItemView(final BLERemind reminder, final ViewHolder viewHolder, final int position) {
        // Delete is hidden for UET, FUNDO and WDB, so those rows can only be opened for editing.
        if (isEditState) {//编辑状态下
            // Types 1, 3 and 4 keep fixed alarm slots on the watch: a slot can be edited, not deleted.
            viewHolder.imgDele.setVisibility(deviceType == Constants.DEVICE_TYPE_UET || deviceType == Constants.DEVICE_TYPE_FUNDO || deviceType == Constants.DEVICE_TYPE_WDB ? View.GONE : View.VISIBLE);
            viewHolder.imgExtension.setVisibility(View.VISIBLE);
            viewHolder.tbSwitch.setVisibility(View.GONE);
            viewHolder.imgDele.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bleRemindersArr.remove(position);
                    mPresenter.removeBleReminderData(reminder);
                    reminderAdapter.notifyDataSetChanged();
                    getAdapterCode();
                }
            });
        } else {
            viewHolder.imgDele.setVisibility(View.GONE);
            viewHolder.imgExtension.setVisibility(View.GONE);
            viewHolder.tbSwitch.setVisibility(View.VISIBLE);
        }
        // A null type leaves the icon unchanged. Alpha maps types 0 to 5 like watch reminders, WDB
        // always uses the wake icon, and the remaining types show the meeting icon for 1 and the
        // wake icon otherwise.
        if (reminder.getType() != null) {
            if (deviceType == Constants.DEVICE_TYPE_ALPHA) {
                switch (reminder.getType()) {
                    case 0:
                        viewHolder.imgType.setImageResource(R.mipmap.reminder_eat_select);
                        break;
                    case 1:
                        viewHolder.imgType.setImageResource(R.mipmap.reminder_medcine_select);
                        break;
                    case 2:
                        viewHolder.imgType.setImageResource(R.mipmap.reminder_meeting_select);
                        break;
                    case 3:
                        viewHolder.imgType.setImageResource(R.mipmap.reminder_sleep_select);
                        break;
                    case 4:
                        viewHolder.imgType.setImageResource(R.mipmap.reminder_sport_select);
                        break;
                    case 5:
                        viewHolder.imgType.setImageResource(R.mipmap.reminder_wake_select);
                        break;
                }
            } else if (deviceType == Constants.DEVICE_TYPE_WDB) {
                viewHolder.imgType.setImageResource(R.mipmap.reminder_wake_select);
            } else {
                switch (reminder.getType()) {
                    case 0:
                        viewHolder.imgType.setImageResource(R.mipmap.reminder_wake_select);
                        break;
                    //会议
                    case 1:
                        viewHolder.imgType.setImageResource(R.mipmap.reminder_meeting_select);
                        break;
                    default: // 默认显示起床icon
                        viewHolder.imgType.setImageResource(R.mipmap.reminder_wake_select);
                        break;


                }
            }

        }


        // Hour and minute are zero-padded to two digits: 7 and 5 give "07:05", and 12 and 30 give
        // "12:30".
        final int hour = reminder.getStartHour();
        final int min = reminder.getStartMinute();
        String hourStr = "";
        String minStr = "";
        if (hour > 9) {
            hourStr = "" + hour;
        } else {
            hourStr = "0" + hour;
        }
        if (min > 9) {
            minStr = "" + min;
        } else {
            minStr = "0" + min;
        }
        viewHolder.tvTime.setText(hourStr + ":" + minStr);

        // A repeat string that contains a '1' but is not seven characters long sets no text, so
        // the row keeps whatever repeat text it showed before.
        if (reminder.getRepeat().indexOf("1") == -1) {
            viewHolder.tvRepeat.setText(UIUtils.getString(R.string.reminders_once));
        } else {
            StringBuilder strRepeat = new StringBuilder();
            String days = reminder.getRepeat();
            if (days.length() == 7) {
                if (days.substring(0, 1).equals("1")) {
                    strRepeat.append(UIUtils.getString(R.string.reminders_repeat_sun) + " ");
                }
                if (days.substring(1, 2).equals("1")) {
                    strRepeat.append(UIUtils.getString(R.string.reminders_repeat_mon) + " ");
                }
                if (days.substring(2, 3).equals("1")) {
                    strRepeat.append(UIUtils.getString(R.string.reminders_repeat_tue) + " ");
                }
                if (days.substring(3, 4).equals("1")) {
                    strRepeat.append(UIUtils.getString(R.string.reminders_repeat_wed) + " ");
                }
                if (days.substring(4, 5).equals("1")) {
                    strRepeat.append(UIUtils.getString(R.string.reminders_repeat_thu) + " ");
                }
                if (days.substring(5, 6).equals("1")) {
                    strRepeat.append(UIUtils.getString(R.string.reminders_repeat_fri) + " ");
                }
                if (days.substring(6).equals("1")) {
                    strRepeat.append(UIUtils.getString(R.string.reminders_repeat_sat) + " ");
                }
                viewHolder.tvRepeat.setText(strRepeat);
            }

        }

        // Toggling first records the open state on the record. For UET only, it also passes the
        // repeat, position, hour, minute and new state to addUETClock. Every type then saves the
        // record through the presenter and stores it back at its position.
        viewHolder.tbSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                reminder.setOpen(isChecked);
                if (deviceType == Constants.DEVICE_TYPE_UET) {
                    mPresenter.addUETClock(reminder.getRepeat(), position, hour, min, isChecked);
                }
                mPresenter.reviseBleReminderData(reminder);
                bleRemindersArr.set(position, reminder);
            }
        });
        viewHolder.tbSwitch.setChecked(reminder.getOpen());
    }

    /**
     * Holds the six child views of one list_reminder_item row, stored as the row's tag by getView.
     */
    public final class ViewHolder {
        public ImageView imgDele;
        public ImageView imgType;
        public ImageView imgExtension;
        public TextView tvTime;
        public TextView tvRepeat;
        public ToggleButton tbSwitch;
    }
}
