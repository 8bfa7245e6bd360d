/*
 * Shows the summary for one selected day: a date header, arcs for steps, distance, active time and
 * calories, bars for weight, sleep and heart rate, and a list of sport sessions that opens a
 * detail screen when tapped. The fragment implements TodayContract.View, so a
 * TodayContract.Presenter fetches the data and pushes it back through the show* callbacks.
 * Lifecycle steps forward to the presenter: createStart when the view is built, resumeStart in
 * onResume and viewStop in onStop. A receiver for two app broadcasts asks the presenter to reload,
 * and pull-to-refresh asks it to sync. Date arrows and the calendar change the presenter's current
 * date, and the presenter then redraws the screen.
 */
package com.dradanor.osportplus.function.today;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.dradanor.osportplus.Adapter.TodayAdapter;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.SleepChart;
import com.dradanor.osportplus.bean.TodayData;
import com.dradanor.osportplus.bluetoothlegatt.wdb.WDBBluetoothManager;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.calendar.CalendarActivity;
import com.dradanor.osportplus.function.datadetails.DataDetailsActivity;
import com.dradanor.osportplus.function.hrdatadetails.HRDetailsActivity;
import com.dradanor.osportplus.function.sleepdatadetails.SleepDetailsActivity;
import com.dradanor.osportplus.function.sportmode.common.SportModeActivity;
import com.dradanor.osportplus.function.weathersetting.Presenter.WeatherPresenter;
import com.dradanor.osportplus.function.weightDetail.view.EntryWeightActivity;
import com.dradanor.osportplus.main.OsportApplication;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilTools;
import com.dradanor.osportplus.utils.Utils;
import com.dradanor.osportplus.view.MainArc.ArcMainView;
import com.dradanor.osportplus.view.MainArc.ArcView;
import com.dradanor.osportplus.view.ProgressView.ProMainView;
import com.dradanor.osportplus.view.recyclerview.OnItemClickListener;
import com.dradanor.osportplus.view.roundcornerprogressbar.RoundCornerProgressBar;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One click listener serves every tile and date control, and onClick dispatches on the view id.
 */
public class TodayFragment extends Fragment implements TodayContract.View, View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * The same list object is handed to TodayAdapter in initView, so adapter positions index
     * straight into it when an item is clicked.
     */
    private List<TodayData> list;
    private String mParam1;
    private String mParam2;
    private ImageView imgDatePrevious, imgDateNext, imgDateCalendar;
    private TextView tvDateToday, tvDateWeek, tvDateDay, tvDateMonth, tvDateYear;
    private ArcMainView av_step;
    private ProMainView pv_Weight, pv_Sleep, pv_Hert;
    private ArrayList<TextView> tvArrData, tvArrGoal;
    private ArrayList<RoundCornerProgressBar> pbArrData;

    private RecyclerView rvToday;
    private TodayAdapter todayAdapter;
    private View todayView;
    private ArcView av_kocl, av_time, av_dis;
    private Context context;
    private TodayBroadcastReceiver todayBroadcast = null;

    private TwinklingRefreshLayout refreshLayout;
    /**
     * Entries whose todayType is 1 go to listType_1 and carry the summary arrays for the arcs and
     * bars. Every other entry goes to listType_0, which is what the RecyclerView shows.
     */
    private List<TodayData> listType_0, listType_1;
    /**
     * Both arrays follow the order steps, distance, time, calories, sleep, heart rate, the same
     * index order that showListViewValue uses for the data and goal arrays.
     */
    private int[] viewTodayDataItemID = new int[]{R.id.view_today_data_steps, R.id.view_today_data_distance,
            R.id.view_today_data_time, R.id.view_today_data_calorie, R.id.view_today_data_sleep, R.id.view_today_data_bpm};
    private int[] drawableTodayDataTypeID = new int[]{R.mipmap.today_steps, R.mipmap.today_distance, R.mipmap.today_activity_time,
            R.mipmap.today_calories, R.mipmap.today_sleep, R.mipmap.today_heartrate};

    private final int HANDLER_DATE_UPDATE = 0x00;

    private TodayContract.Presenter mPresenter;

    private WeatherPresenter mainPresenter;

    private WDBBluetoothManager wdbBluetoothManager;

    public TodayFragment() {
    }

    /**
     * A HANDLER_DATE_UPDATE message makes the presenter reload the current date. Returning false
     * lets the Handler's own handleMessage run after this callback.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_DATE_UPDATE:
                    mPresenter.dateUpdate();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Arguments go into a Bundle so they survive the fragment being recreated, and onCreate reads
     * them back.
     */
    public static TodayFragment newInstance(String param1, String param2) {
        TodayFragment fragment = new TodayFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        todayView = inflater.inflate(R.layout.fragment_today, container, false);
        initView(todayView);
        // mPresenter is only ever assigned in setPresenter, so the createStart call below depends
        // on the TodayPresenter constructor having passed itself to setPresenter. The null check
        // keeps an existing presenter when the view is rebuilt.
        if (mPresenter == null) {
            new TodayPresenter(this);
        }
        context = getContext();
        mPresenter.createStart();
        // A new receiver is registered each time the view is created and is unregistered in
        // onDestroyView. The two calls must stay paired, or the receiver leaks or the unregister
        // call fails.
        todayBroadcast = new TodayBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dradanor.today");
        intentFilter.addAction("com.dradanor.sport");
        getActivity().registerReceiver(todayBroadcast, intentFilter);
        wdbBluetoothManager = WDBBluetoothManager.getInstance();

        return todayView;
    }

    /**
     * Binds all the views and wires every clickable one to this fragment. It also builds the
     * adapter over the shared list and sets up the pull-to-refresh header.
     */
    private void initView(View view) {
        tvDateToday = (TextView) view.findViewById(R.id.tv_date_switch_today);
        tvDateWeek = (TextView) view.findViewById(R.id.tv_date_switch_week);
        tvDateDay = (TextView) view.findViewById(R.id.tv_date_switch_day);
        tvDateMonth = (TextView) view.findViewById(R.id.tv_date_switch_month);
        tvDateYear = (TextView) view.findViewById(R.id.tv_date_switch_year);
        imgDateNext = (ImageView) view.findViewById(R.id.img_date_next);
        imgDatePrevious = (ImageView) view.findViewById(R.id.img_date_previous);
        imgDateCalendar = (ImageView) view.findViewById(R.id.img_date_calendar);
        av_step = (ArcMainView) view.findViewById(R.id.av_step);
        av_kocl = (ArcView) view.findViewById(R.id.av_kocl);
        av_time = (ArcView) view.findViewById(R.id.av_time);
        av_dis = (ArcView) view.findViewById(R.id.av_dis);
        pv_Weight = (ProMainView) view.findViewById(R.id.pv_Weight);
        pv_Sleep = (ProMainView) view.findViewById(R.id.pv_Sleep);
        pv_Hert = (ProMainView) view.findViewById(R.id.pv_Hert);
        // The active-time arc stays visible only when the UI version is 1000 or 1007, and the
        // sleep bar is hidden when it is 1004. Views marked GONE still get click listeners and
        // refresh calls.
        if (Utils.getApplicationUIVersion() != 1000 &&
                Utils.getApplicationUIVersion() != 1007) {
            av_time.setVisibility(View.GONE);
        }

        if (Utils.getApplicationUIVersion() == 1004) {
            pv_Sleep.setVisibility(View.GONE);
        }

        imgDateNext.setOnClickListener(this);
        imgDatePrevious.setOnClickListener(this);
        imgDateCalendar.setOnClickListener(this);
        av_step.setOnClickListener(this);
        av_kocl.setOnClickListener(this);
        av_time.setOnClickListener(this);
        av_dis.setOnClickListener(this);
        pv_Weight.setOnClickListener(this);
        pv_Sleep.setOnClickListener(this);
        pv_Hert.setOnClickListener(this);
        listType_0 = new ArrayList<>();
        listType_1 = new ArrayList<>();
        rvToday = (RecyclerView) view.findViewById(R.id.rv_today);
        rvToday.setLayoutManager(new LinearLayoutManager(getActivity()));
        list = new ArrayList<>();
        todayAdapter = new TodayAdapter(getActivity(), list);
        todayAdapter.addOnItemClickListener(new MyRecyclerViewItemListener());
        rvToday.setAdapter(todayAdapter);

        refreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.refresh_today);
        SinaRefreshView headerView=new SinaRefreshView(getActivity());
        // Only themes 0 and 1 set a header text colour. Any other theme value keeps the header
        // view's own default colour.
        if(OsportApplication.osportTheme == 0)
        {
            headerView.setTextColor(ContextCompat.getColor(getContext(), R.color.black_text_color));
        }
        else if(1 == OsportApplication.osportTheme)
        {
            headerView.setTextColor(ContextCompat.getColor(getContext(),R.color.white_text_color));
        }
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setMaxHeadHeight(140);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(refreshLayoutListener);
        refreshLayout.startRefresh();

    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.resumeStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.viewStop();
    }

    /**
     * Unregisters the receiver that onCreateView registered on the same activity.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(todayBroadcast);
    }

    /**
     * This is the only place mPresenter is assigned.
     */
    @Override
    public void setPresenter(TodayContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showTvDateToday(String text) {
        tvDateToday.setText(text);
    }

    /**
     * A null or empty weekday string hides the label so it takes no space, and any other text
     * shows it again.
     */
    @Override
    public void showTvDateWeek(String text) {
        if (UtilTools.isNullOrEmpty(text)) {
            tvDateWeek.setVisibility(View.GONE);
        } else {
            tvDateWeek.setVisibility(View.VISIBLE);
            tvDateWeek.setText(text);
        }
    }

    @Override
    public void showTvDateDay(String text) {
        tvDateDay.setText(text);
    }

    @Override
    public void showTvDateMonth(String text) {
        tvDateMonth.setText(text);
    }

    @Override
    public void showTvDateYear(String text) {
        tvDateYear.setText(text);
    }

    /**
     * Called by the presenter with every entry for the day. The entries are split by todayType,
     * type 1 entries draw the arcs and bars, and the rest replace the list contents.
     */
    @Override
    public void showListViewValue(List<TodayData> listSport) {

        if (listType_0 != null) {
            listType_0.clear();
        } else {
            listType_0 = new ArrayList<>();
        }

        if (listType_1 != null) {
            listType_1.clear();
        } else {
            listType_1 = new ArrayList<>();
        }

        // Both lists are cleared first, so calling this again for another date replaces the
        // previous day's data rather than adding to it.
        for (TodayData today : listSport) {
            if (today.getTodayType() == 1) {
                listType_1.add(today);
            } else {
                listType_0.add(today);
            }
        }

        for (TodayData todayDate : listType_1) {
            float[] date = todayDate.getData();
            float[] goal = todayDate.getGoal();
            // The loop runs over goal.length and reads date at the same index, so each data array
            // must be at least as long as its goal array. Index 0 is steps, 1 distance, 2 active
            // time, 3 calories, 4 sleep and 5 heart rate, and any higher index is only logged.
            for (int i = 0; i < goal.length; i++) {
                switch (i) {
                    case 0:
                        if (av_step != null) {
                            av_step.refresh(goal[i], date[i]);
                        }
                        break;
                    case 1:
                        if (av_dis != null) {
                            // The distance is rounded half up to one decimal through BigDecimal.
                            // For example, 2.46f, which is stored as 2.4600000381..., becomes 2.5.
                            BigDecimal b = new BigDecimal(date[i]);
                            double dis = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                            av_dis.refresh(goal[i], (float) dis, UIUtils.getString(R.string.distance_unit));
                        }
                        break;
                    case 2:
                        if (av_time != null) {
                            av_time.refresh(goal[i], date[i], UIUtils.getString(R.string.time_unit));
                        }
                        break;
                    case 3:
                        if (av_kocl != null) {
                            // Calories are cut to one decimal by formatting and then parsing back.
                            // For example, 123.46 becomes "123.5" and then 123.5f.
                            DecimalFormat df = new DecimalFormat("0.0");
                            String kcal = df.format(date[i]);
                            Float Fkcal = 0.0f;
                            try {
                                Fkcal = Float.parseFloat(kcal);
                            } catch (Exception e) {
                                // locales with a decimal comma
                                Fkcal = Float.parseFloat(kcal.replace(",", "."));
                            }
                            av_kocl.refresh(goal[i], Fkcal, UIUtils.getString(R.string.calories_unit));
                        }
                        break;
                    // Index 4 draws nothing here. The sleep bar is only filled by showSleepDate.
                    case 4:
                        break;
                    case 5:
                        String millon = "";
                        // For UI version 1005 the shown time is when the heart rate last changed.
                        // A value that differs from the stored one saves the current time and the
                        // new value, and an unchanged value reuses the stored time.
                        if (Utils.getApplicationUIVersion() == 1005) {
                            if (PreferencesHelper.getInstance().getUetHr() != (int) date[i]) {
                                millon = DateTools.getMillon(System.currentTimeMillis());
                                PreferencesHelper.getInstance().setHrTime(DateTools.getMillon(System.currentTimeMillis()));
                                PreferencesHelper.getInstance().setUetHr((int) date[i]);
                            } else {
                                millon = PreferencesHelper.getInstance().getHrTime();
                            }
                        } else {
                            // goal holds the measurement time in minutes, shown as HH:mm
                            millon = (int) goal[i] / 60 < 10 ? "0" + (int) goal[i] / 60 : "" + (int) goal[i] / 60;

                            // For example, goal 545 gives 545 / 60 = 9, shown as "09", and 545 %
                            // 60 = 5, shown as "05", so the label is "09:05". A goal of 0 blanks
                            // the label to a single space.
                            millon += ":";
                            millon += (int) goal[i] % 60 < 10 ? "0" + (int) goal[i] % 60 : "" + (int) goal[i] % 60;
                            if ((int) goal[i] == 0) {
                                millon = " ";
                            }
                        }

                        setPv_Hert((int) date[i], millon);
                        break;
                    default:
                        Log.d("TodayFragment", "goal length error " + i);
                        break;
                }
            }
        }
        // The adapter's own list object is refilled in place rather than replaced, so item clicks
        // read from the same data the adapter shows.
        list.clear();
        list.addAll(listType_0);
        todayAdapter.setNewData(list);
    }

    private void setLastUpdateTime() {
        formatDateTime(System.currentTimeMillis());
    }

    /**
     * A time of 0 yields an empty string. Any other value is formatted with mDateFormat as
     * month-day hour:minute.
     */
    private String formatDateTime(long time) {
        return 0 == time ? "" : mDateFormat.format(new Date(time));
    }

    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * Each pull-down asks the presenter to sync and then schedules a check that closes the
     * spinner.
     */
    private RefreshListenerAdapter refreshLayoutListener = new RefreshListenerAdapter() {
        @Override
        public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
            mPresenter.onPullDownToRefresh();
            setLastUpdateTime();
            // After one second the spinner stops, unless the device is connected and of type 4. In
            // that case the "com.dradanor.sport" broadcast ends it in TodayBroadcastReceiver.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!mPresenter.isConnection() || mPresenter.getDeviceType() != Constants.DEVICE_TYPE_WDB) {
                        refreshLayout.finishRefreshing();
                    }
                }
            }, 1000);
        }
    };

    @Override
    public void showSleepDate(int goalSleep, String lightTimes, String deepTimes, String totalTimes, String awakeTimeStr, List<SleepChart> list) {

        setPv_Sleep(goalSleep, lightTimes, deepTimes, totalTimes, awakeTimeStr, list);
    }

    /**
     * dateTime must match "yyyy-MM-dd HH:mm:ss", or parse throws ParseException to the caller. The
     * time is shown as "MM.dd HH:mm".
     */
    @Override
    public void showWeightDate(float WeightGoal, float WeightNum, float height, String dateTime, String unit) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        date = sdf.parse(dateTime);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM.dd HH:mm");

        // BMI from weight and height in centimetres
        float result = WeightNum / (height / 100 * height / 100);
        // Height is in centimetres, so the divisor works out to the height in metres squared. For
        // example, 70 kg at 175 cm gives 1.75 × 1.75 = 3.0625 and a BMI of 22.86, which picks
        // level 50 with (22.86 − 18.5) / 5.5 ≈ 0.79. Each band passes a proportion from 0 up to
        // just under 1, and a NaN BMI matches no branch and leaves the bar unchanged.
        if (result < 18.5) {
            setPv_Weight(WeightGoal, WeightNum, 25, (float) (result / 18.5), simpleDateFormat.format(date), unit);
        } else if (result >= 18.5 && result < 24) {
            setPv_Weight(WeightGoal, WeightNum, 50, (float) ((result - 18.5) / 5.5), simpleDateFormat.format(date), unit);
        } else if (result >= 24 && result < 28) {
            setPv_Weight(WeightGoal, WeightNum, 75, (result - 24) / 4f, simpleDateFormat.format(date), unit);
        } else if (result >= 28) {
            // The top band has no upper bound, so the proportion is taken relative to the BMI
            // itself. For example, a BMI of 35 gives 7 / 35 = 0.2.
            setPv_Weight(WeightGoal, WeightNum, 100, (result - 28) / result, simpleDateFormat.format(date), unit);
        }
    }


    @Override
    public void onClick(View v) {
        // The date arrows only tell the presenter to move the date, and the presenter redraws the
        // screen through the show* callbacks.
        switch (v.getId()) {
            case R.id.img_date_calendar:
                // Request code 1000 is the one onActivityResult checks to read the picked date.
                startActivityForResult(new Intent(getActivity(), CalendarActivity.class), 1000);
                break;
            case R.id.img_date_previous:
                mPresenter.setDatePrevious();
                break;
            case R.id.img_date_next:
                mPresenter.setDateNext();
                break;
            // All four arcs open DataDetailsActivity. A data_type string selects the metric, and
            // the presenter's current date is passed along with it.
            case R.id.av_step:
                Intent intentSteps = new Intent(getActivity(), DataDetailsActivity.class);
                intentSteps.putExtra("data_type", "steps");
                intentSteps.putExtra("date", mPresenter.getCurrentDate());
                startActivity(intentSteps);
                break;
            case R.id.av_dis:
                Intent intentDistance = new Intent(getActivity(), DataDetailsActivity.class);
                intentDistance.putExtra("data_type", "distance");
                intentDistance.putExtra("date", mPresenter.getCurrentDate());
                startActivity(intentDistance);
                break;
            case R.id.av_time:
                Intent intentTime = new Intent(getActivity(), DataDetailsActivity.class);
                intentTime.putExtra("data_type", "time");
                intentTime.putExtra("date", mPresenter.getCurrentDate());
                startActivity(intentTime);
                break;
            case R.id.av_kocl:
                Intent intentCalorie = new Intent(getActivity(), DataDetailsActivity.class);
                intentCalorie.putExtra("data_type", "calorie");
                intentCalorie.putExtra("date", mPresenter.getCurrentDate());
                startActivity(intentCalorie);
                break;
            case R.id.pv_Weight:
                // the day's weight first; its statement button leads on to the weight history
                startActivity(new Intent(getActivity(), EntryWeightActivity.class));
                break;
            case R.id.pv_Sleep:
                Intent intentSleep = new Intent(getActivity(), SleepDetailsActivity.class);
                intentSleep.putExtra("date", mPresenter.getCurrentDate());
                startActivity(intentSleep);
                break;
            case R.id.pv_Hert:
                Intent intentHR = new Intent(getActivity(), HRDetailsActivity.class);
                intentHR.putExtra("date", mPresenter.getCurrentDate());
                startActivity(intentHR);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is used only when it carries data, and resultCode is not checked. The date is
        // read from the "calendar_result" bundle.
        if (requestCode == 1000 && data != null) {
            Bundle bundle = data.getBundleExtra("calendar_result");
            int year = bundle.getInt("calendar_year");
            int month = bundle.getInt("calendar_month");
            int day = bundle.getInt("calendar_day");
            // The date string is joined with dashes and no zero padding, so a single-digit month
            // or day stays one digit.
            mPresenter.setDate(year + "-" + month + "-" + day);
        }
    }

    /**
     * Opens SportModeActivity for a tapped session. It passes the device type and that device's
     * own sport object under the "sport" key.
     */
    class MyRecyclerViewItemListener extends OnItemClickListener {

        @Override
        public void onItemClick(RecyclerView.ViewHolder vh, int position) {
            Log.e("TodayFragment", "onItemClick: position = " + position);

            // listType_0 holds every entry whose type is not 1, so this check also skips entries
            // of any type other than 0. A device type matching none of the branches opens nothing.
            if (list.get(position).getTodayType() == 0) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SportModeActivity.class);
                if (list.get(position).getDeviceType() == Constants.DEVICE_TYPE_WATCH) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("deviceType", Constants.DEVICE_TYPE_WATCH);
                    bundle.putSerializable("sport", list.get(position).getSport());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (list.get(position).getDeviceType() == Constants.DEVICE_TYPE_FUNDO) {
                    // Fundo devices pass either the GPS sport or the plain BLE sport, chosen by
                    // the stored GPS-support flag.
                    boolean isSUpportGPS = PreferencesHelper.getInstance().isBleDeviceSupportGPS();
                    if (isSUpportGPS) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("deviceType", Constants.DEVICE_TYPE_FUNDO);
                        bundle.putSerializable("sport", list.get(position).getBleGPSSport());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("deviceType", Constants.DEVICE_TYPE_FUNDO);
                        bundle.putSerializable("sport", list.get(position).getBleSport());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else if (list.get(position).getDeviceType() == Constants.DEVICE_TYPE_ALPHA) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("deviceType", Constants.DEVICE_TYPE_ALPHA);
                    bundle.putSerializable("sport", list.get(position).getAlphaSport());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (list.get(position).getDeviceType() == Constants.DEVICE_TYPE_WDB) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("deviceType", Constants.DEVICE_TYPE_WDB);
                    bundle.putSerializable("sport", list.get(position).getWdbSport());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (list.get(position).getDeviceType() == Constants.DEVICE_TYPE_2503) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("deviceType", Constants.DEVICE_TYPE_2503);
                    bundle.putSerializable("sport", list.get(position).getSport2503());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * showWeightDate passes level 25, 50, 75 or 100 along with a proportion inside that band. The
     * bar is given four colours and four labels, with "standard" used for both middle bands.
     */
    private void setPv_Weight(float WeightGoal, float WeightNum, int level, float levelProportion, String dateTime, String unit) {
        if (pv_Weight != null) {
            pv_Weight.setPro_Model(1);
            pv_Weight.setTv_right_title(15, dateTime);
            pv_Weight.setColorArr(new int[]{R.color.colorLblue, R.color.colorLgreen, R.color.colorLyellow, R.color.colorLred});
            String[] StrArr = {UIUtils.getString(R.string.str_main_partial), UIUtils.getString(R.string.str_main_standard), UIUtils.getString(R.string.str_main_standard), UIUtils.getString(R.string.str_main_overweight)};
            pv_Weight.setTextArr(StrArr);
            pv_Weight.setLevel(level, levelProportion);
            // A null or empty unit falls back to the kilogram string for both the value and the
            // goal labels.
            if (unit == null || unit.equals("")) {
                unit = UIUtils.getString(R.string.str_main_kg);
            }
            pv_Weight.setTv_img_right(20, WeightNum + unit);
            pv_Weight.setTv_ll_right(15, UIUtils.getString(R.string.str_main_goal) + " " + WeightGoal + unit);
            pv_Weight.refresh();
        }
    }

    /**
     * Fills the sleep bar with the goal in hours, the total time and the per-stage times next to
     * the chart entries.
     */
    private void setPv_Sleep(int goalSleep, String lightTimes, String deepTimes, String totalTimes, String awakeTimeStr, List<SleepChart> list) {
        if (pv_Sleep != null) {
            pv_Sleep.setPro_Model(2);
            pv_Sleep.setTv_right_title(15, UIUtils.getString(R.string.str_main_last));
            // The stage labels go in the order deep, light, awake, each followed by the
            // hour-minute suffix.
            String[] StrArr = {deepTimes + UIUtils.getString(R.string.str_main_hmin), lightTimes + UIUtils.getString(R.string.str_main_hmin),
                    awakeTimeStr + UIUtils.getString(R.string.str_main_hmin)};
            pv_Sleep.setTv_ll_right(15, goalSleep + UIUtils.getString(R.string.str_main_hour));
            pv_Sleep.setTv_img_right(20, totalTimes + UIUtils.getString(R.string.str_main_hmin));

            pv_Sleep.setSleepList(list, StrArr);
            pv_Sleep.refresh();

        }
    }

    /**
     * Draws the heart-rate bar with the latest bpm, its time label and a zone label chosen from
     * the bpm.
     */
    private void setPv_Hert(int hertBpm, String lastTime) {
        if (pv_Hert != null) {
            pv_Hert.setPro_Model(3);
            pv_Hert.setTv_right_title(15, lastTime);
            pv_Hert.setColorArr(new int[]{R.color.colorLgray, R.color.colorBgray, R.color.colorQgreen, R.color.colorLyellow, R.color.colorQblue, R.color.colorBred});
            // The same 191 bpm maximum is used for the bar and for the zone percentage below.
            pv_Hert.setProgress(191, hertBpm);
            pv_Hert.setTv_img_right(20, hertBpm + " " + UIUtils.getString(R.string.str_main_bpm));
            // percentage of a 191 bpm maximum, mapped to heart rate zones
            float num = hertBpm / 191f * 100;
            // At 191 bpm or above the percentage reaches 100 and falls in the top zone, so this
            // literal is only a default.
            String StrZone = "ZONE 0";
            // Zones are 10-point bands from 50 upward. For example, 120 bpm is 62.8 percent and
            // picks zone 2, and 90 bpm is 47.1 percent and picks zone 0.
            if (num < 50) {
                StrZone = UIUtils.getString(R.string.str_main_hr_zone_0);
            } else if (num >= 50 && num < 60) {
                StrZone = UIUtils.getString(R.string.str_main_hr_zone_1);
            } else if (num >= 60 && num < 70) {
                StrZone = UIUtils.getString(R.string.str_main_hr_zone_2);
            } else if (num >= 70 && num < 80) {
                StrZone = UIUtils.getString(R.string.str_main_hr_zone_3);
            } else if (num >= 80 && num < 90) {
                StrZone = UIUtils.getString(R.string.str_main_hr_zone_4);
            } else if (num >= 90) {
                StrZone = UIUtils.getString(R.string.str_main_hr_zone_5);
            }
            pv_Hert.setTv_ll_right(15, StrZone);

            pv_Hert.refresh();
        }
    }

    /**
     * Either broadcast makes the presenter reload the current date. Only "com.dradanor.sport" also
     * stops the pull-to-refresh spinner that the delayed runnable left running.
     */
    class TodayBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            mPresenter.dateUpdate();
            // The receiver is registered only for these two actions, so getAction returns one of
            // them here.
            if (intent.getAction().equals("com.dradanor.sport")) {
                refreshLayout.finishRefreshing();
            }
        }
    }
}
