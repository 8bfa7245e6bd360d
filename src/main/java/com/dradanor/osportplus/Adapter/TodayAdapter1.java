/*
 * Binds a list of TodayData items into two kinds of rows. One is a summary row of six daily tiles:
 * steps, distance, activity time, calories, sleep and heart rate. The other kind describes one
 * recorded sport session. getDefItemViewType takes each item's today type, onCreateDefViewHolder
 * turns type 1 into a TodayHolder and any other value into a SportHolder, and convert fills
 * whichever holder it gets. Sport rows read one of four record types, chosen by the item's device
 * type (and, for one device type, by a stored GPS flag), and map the record's mode number to a
 * label and icon through the setText helpers. The summary tiles are found once in the TodayHolder
 * constructor and kept in three parallel lists indexed 0 to 5; convert walks these lists, and
 * clicks on the tiles open detail screens.
 */
package com.dradanor.osportplus.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.TodayData;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.datadetails.DataDetailsActivity;
import com.dradanor.osportplus.function.hrdatadetails.HRDetailsActivity;
import com.dradanor.osportplus.function.sleepdatadetails.SleepDetailsActivity;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.PreferencesUtils;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;
import com.dradanor.osportplus.view.recyclerview.BaseTurboAdapter;
import com.dradanor.osportplus.view.recyclerview.BaseViewHolder;
import com.dradanor.osportplus.view.roundcornerprogressbar.RoundCornerProgressBar;

import data.greendao.bean.AlphaSport;
import data.greendao.bean.BleGPSSport;
import data.greendao.bean.BleSport;
import data.greendao.bean.Sport;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * convert reads only the record object that the item's device type selects, so that record must be
 * present on every sport item.
 */
public class TodayAdapter1 extends BaseTurboAdapter<TodayData, BaseViewHolder> {
    private static final String TAG = "ActivityAdapter";

    public TodayAdapter1(Context mContext, List<TodayData> mListData) {
        super(mContext, mListData);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The value returned here drives onCreateDefViewHolder: 1 means the summary row, and any
        // other value means a sport row.
        return getItem(position).getTodayType();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // A type-1 layout must contain the six tile ids that TodayHolder looks up; any other row
        // must contain the motion-mode ids that SportHolder binds.
        return viewType == 1 ? new TodayHolder(inflateItemView(R.layout.layout_today_data_view, parent)) :
                new SportHolder(inflateItemView(R.layout.layout_motion_mode_item, parent));
    }

    @Override
    protected void convert(BaseViewHolder holder, TodayData item) {
        Log.d(TAG, "ActivityAdapter: item.getDate() =" + item.getTodayDate());
        // The branch is picked by the holder's class, not by the item's type, so it depends on
        // onCreateDefViewHolder having paired each type with the right holder.
        if (holder instanceof SportHolder) {
            String sportTimes = "";
            String sportDistances = "";
            String sportCalories = "";
            String sportDate = "";
            String sportSpeed = "";
            // Watch records keep time in seconds. The speed view is made visible again because a
            // recycled holder may come from a branch that hid it.
            if (item.getDeviceType() == Constants.DEVICE_TYPE_WATCH) {
                Sport item1 = item.getSport();
                ((SportHolder) holder).tvSportSpeed.setVisibility(View.VISIBLE);
                ((SportHolder) holder).tvSportDistance.setVisibility(View.VISIBLE);
                DecimalFormat df = new DecimalFormat("0.00");
                // Under an hour the time is whole minutes, truncated: 3000 s gives 50min.
                sportTimes = (item1.getTimes() / 60) + "min";
                // From 3600 s the text is rebuilt as hours plus leftover minutes: 3725 s gives
                // 3725/3600 = 1 and 125/60 = 2, so 1h 2min.
                if (item1.getTimes() >= 3600) {
                    String hours = item1.getTimes() / 3600 + "";
                    String minutes = (item1.getTimes() % 3600) / 60 + "";
                    sportTimes = hours + "h " + minutes + "min";
                }
                // Watch modes are numbered 0 to 5. A mode outside that range sets no label or icon
                // in this call.
                switch (item1.getMode()) {
                    case 0:
                        setTextWalking((SportHolder) holder);
                        break;
                    case 1:
                        setTextRunning((SportHolder) holder);
                        break;
                    case 2:
                        setTextBiking((SportHolder) holder);
                        break;
                    case 3:
                        setTextHiking((SportHolder) holder);
                        break;
                    case 4:
                        setTextRunIndoor((SportHolder) holder);
                        break;
                    case 5:
                        setTextTrailRun((SportHolder) holder);
                        break;
                    default:
                        break;
                }
                // Walking, running and trail-run modes read avgPace as seconds and show it as a
                // pace: 365 gives 6 and 5, which is padded to 6'05".
                if (item1.getMode() == 0 || item1.getMode() == 1 || item1.getMode() == 5) {
                    int avgPace = item1.getAvgPace();
                    int min = avgPace / 60;
                    int second1 = avgPace % 60;
                    String second;
                    // Padding keeps the seconds at two digits, so 5 shows as 05 and not as 5.
                    if (second1 < 10) {
                        second = "0" + second1;
                    } else {
                        second = "" + second1;
                    }
                    sportSpeed = min + "'" + second + "\"";
                    ((SportHolder) holder).tvSportSpeed.setText(sportSpeed);
                } else {
                    // All other modes show avgPace divided by 1000 as a speed: 25300 becomes
                    // 25.30km/h.
                    int avgPace = item1.getAvgPace();
                    double km = avgPace / 1000.0;
                    sportSpeed = df.format(km) + "km/h";
                    ((SportHolder) holder).tvSportSpeed.setText(sportSpeed);
                }
                // Distance is divided by 1000 for the km label, so 5234 shows as 5.23.
                sportDistances = df.format(item1.getDistance() / 1000.0);
                sportDate = item1.getDate();
                ((SportHolder) holder).tvSportDate.setText(sportDate);
                ((SportHolder) holder).tvSportTime.setText(sportTimes);
                ((SportHolder) holder).tvSportDistance.setText(sportDistances + "km");
                ((SportHolder) holder).tvSportCalorie.setText(item1.getCalories() + "kcal");
            } else if (item.getDeviceType() == Constants.DEVICE_TYPE_ALPHA) {
                // Alpha records hide the speed view and take the duration from start and end Date
                // values.
                AlphaSport item1 = item.getAlphaSport();
                ((SportHolder) holder).tvSportSpeed.setVisibility(View.GONE);
                ((SportHolder) holder).tvSportDistance.setVisibility(View.VISIBLE);
                DecimalFormat df = new DecimalFormat("0.00");
                // Both ends are passed as millisecond timestamp strings, and the result of
                // getTwoTimeStampSpace is used as minutes.
                String startTime = String.valueOf(item1.getStartTime().getTime());
                String endTime = String.valueOf(item1.getEndTime().getTime());
                sportTimes = (DateTools.getTwoTimeStampSpace(startTime, endTime)) + "min";
                // From 60 minutes the text becomes hours and minutes: 135 gives 2h 15min. The
                // difference is recomputed on each of these calls.
                if (DateTools.getTwoTimeStampSpace(startTime, endTime) >= 60) {
                    String hours = DateTools.getTwoTimeStampSpace(startTime, endTime) / 60 + "";
                    String minutes = DateTools.getTwoTimeStampSpace(startTime, endTime) % 60 + "";
                    sportTimes = hours + "h " + minutes + "min";
                }
                // Alpha numbers its modes differently from the watch: running is 2 here and 1 on
                // the watch, and indoor run is 1 here and 4 on the watch.
                switch (item1.getMode()) {
                    case 1:
                        setTextRunIndoor((SportHolder) holder);
                        break;
                    case 2:
                        setTextRunning((SportHolder) holder);
                        break;
                    case 3:
                        setTextWalking((SportHolder) holder);
                        break;
                    case 4:
                        setTextSwimming((SportHolder) holder);
                        break;
                    // Biking hides the distance view in this branch, but the distance text is
                    // still set below.
                    case 5:
                        ((SportHolder) holder).tvSportDistance.setVisibility(View.GONE);
                        setTextBiking((SportHolder) holder);
                        break;
                    case 6:
                        setTextHiking((SportHolder) holder);
                        break;
                    default:
                        break;
                }
                // Swimming (mode 4) hides distance and skips its text. Every other mode, mode 5
                // included, still gets its distance text, even when the view was hidden above.
                if (item1.getMode() == 4) {
                    ((SportHolder) holder).tvSportDistance.setVisibility(View.GONE);
                } else {
                    // getDistance returns a boxed number, which floatValue unboxes before the
                    // division by 1000.
                    sportDistances = df.format(item1.getDistance().floatValue() / 1000.0);
                    ((SportHolder) holder).tvSportDistance.setText(sportDistances + "km");
                }
                // Calories are shown to two decimals, so 85 shows as 85.00.
                sportCalories = df.format(item1.getCalories());
                // The start time gives the row's date, since alpha records carry no date string.
                sportDate = DateTools.formatTime(item1.getStartTime());
                ((SportHolder) holder).tvSportDate.setText(sportDate);
                ((SportHolder) holder).tvSportTime.setText(sportTimes);
                ((SportHolder) holder).tvSportCalorie.setText(sportCalories + "kcal");
            } else if (item.getDeviceType() == Constants.DEVICE_TYPE_FUNDO) {
                ((SportHolder) holder).tvSportSpeed.setVisibility(View.GONE);
                ((SportHolder) holder).tvSportDistance.setVisibility(View.VISIBLE);
                DecimalFormat df = new DecimalFormat("0.00");
                // Which record is read here depends on a stored flag and not on the item, so the
                // flag and the record held in the item must agree.
                boolean isSUpportGPS = PreferencesHelper.getInstance().isBleDeviceSupportGPS();
                if (isSUpportGPS) {
                    // GPS records keep sport time in seconds. The test (t/60) >= 60 is the same as
                    // t >= 3600, so 4000 s gives 1h 6min.
                    BleGPSSport item1 = item.getBleGPSSport();
                    sportTimes = (item1.getSportTime() / 60) + "min";
                    if ((item1.getSportTime() / 60) >= 60) {
                        String hours = (item1.getSportTime()) / 3600 + "";
                        String minutes = (item1.getSportTime()) % 3600 / 60 + "";
                        sportTimes = hours + "h " + minutes + "min";
                    }
                    // Fundo uses its own numbering for modes 1 to 5. Biking is 11 and hides the
                    // distance view, though its text is still set below.
                    switch (item1.getMode()) {
                        case 1:
                            setTextWalking((SportHolder) holder);
                            break;
                        case 2:
                            setTextRunning((SportHolder) holder);
                            break;
                        case 3:
                            setTextRunIndoor((SportHolder) holder);
                            break;
                        case 4:
                            setTextHiking((SportHolder) holder);
                            break;
                        case 5:
                            setTextTrailRun((SportHolder) holder);
                            break;
                        case 11:
                            ((SportHolder) holder).tvSportDistance.setVisibility(View.GONE);
                            setTextBiking((SportHolder) holder);
                            break;
                        default:
                            break;
                    }
                    // Distance and calorie are both stored at a thousandth of the shown unit: a
                    // calorie value of 12500 shows as 12.50kcal.
                    sportDistances = df.format(item1.getSportDistance() / 1000.0f);
                    sportCalories = df.format(item1.getSportCalorie() / 1000.0f);
                    sportDate = item1.getDateTime();
                    ((SportHolder) holder).tvSportDate.setText(sportDate);
                    ((SportHolder) holder).tvSportTime.setText(sportTimes);
                    ((SportHolder) holder).tvSportDistance.setText(sportDistances + "km");
                    ((SportHolder) holder).tvSportCalorie.setText(sportCalories + "kcal");
                } else {
                    // Non-GPS records keep time in minutes, so 90 gives 1h 30min. Distance and
                    // calories are shown as stored, only formatted to two decimals.
                    BleSport item1 = item.getBleSport();
                    sportTimes = item1.getTimes() + "min";
                    if ((item1.getTimes()) >= 60) {
                        String hours = (item1.getTimes()) / 60 + "";
                        String minutes = (item1.getTimes()) % 60 + "";
                        sportTimes = hours + "h " + minutes + "min";
                    }
                    // Same numbering as the GPS record, plus 18 for swimming, which also hides
                    // distance.
                    switch (item1.getMode()) {
                        case 1:
                            setTextWalking((SportHolder) holder);
                            break;
                        case 2:
                            setTextRunning((SportHolder) holder);
                            break;
                        case 3:
                            setTextRunIndoor((SportHolder) holder);
                            break;
                        case 4:
                            setTextHiking((SportHolder) holder);
                            break;
                        case 5:
                            setTextTrailRun((SportHolder) holder);
                            break;
                        case 11:
                            ((SportHolder) holder).tvSportDistance.setVisibility(View.GONE);
                            setTextBiking((SportHolder) holder);
                            break;
                        case 18:
                            ((SportHolder) holder).tvSportDistance.setVisibility(View.GONE);
                            setTextSwimming((SportHolder) holder);
                            break;
                        default:
                            break;
                    }
                    sportDistances = df.format(item1.getDistance());
                    sportCalories = df.format(item1.getCalories());
                    sportDate = item1.getDateTime();
                    ((SportHolder) holder).tvSportDate.setText(sportDate);
                    ((SportHolder) holder).tvSportTime.setText(sportTimes);
                    ((SportHolder) holder).tvSportDistance.setText(sportDistances + "km");
                    ((SportHolder) holder).tvSportCalorie.setText(sportCalories + "kcal");
                }
            } else if (item.getDeviceType() == Constants.DEVICE_TYPE_UET) {

            }
        } else {
            // The lists hold the six entries built in TodayHolder's constructor. Index i must line
            // up with item.getData() and item.getGoal(), which therefore need at least six values
            // each.
            for (int i = 0; i < ((TodayHolder) holder).tvArrData.size(); i++) {
                // Steps are cast to int, so any fractional part of the value or the goal is
                // dropped, not rounded.
                if (i == 0) {
                    Log.e(TAG, "convert: tvArrData = " + ((TodayHolder) holder).tvArrData);
                    Log.e(TAG, "convert: tvArrData = " + ((TodayHolder) holder).tvArrData.get(i));

                    ((TodayHolder) holder).tvArrData.get(i).setText((int) item.getData()[i] + "");
                    ((TodayHolder) holder).tvArrGoal.get(i).setText(UIUtils.getString(R.string.main_today_goal) + " " + ((int) item.getGoal()[i]));
                    ((TodayHolder) holder).pbArrData.get(i).setProgressColor(UIUtils.getColor(R.color.progress_steps_color));
                } else if (i == 1) {
                    DecimalFormat df = new DecimalFormat("0.00");
                    // A stored unit of 1 converts both value and goal with the km-to-mile factor
                    // 0.6213712: 10 km shows as 6.21 with the mile unit. Any other value,
                    // including the default 0, keeps km.
                    int unit = PreferencesUtils.getInt(UIUtils.getContext(), "USER_HEIGTH_UNIT",
                            0);
                    // In km mode the value is formatted to two decimals, but the goal is appended
                    // without formatting.
                    if (unit == 1) {
                        ((TodayHolder) holder).tvArrData.get(i).setText(df.format(item.getData()[i] * 0.6213712) + " " + UIUtils.getString(R.string.mile_unit));
                        ((TodayHolder) holder).tvArrGoal.get(i).setText(UIUtils.getString(R.string.main_today_goal) + " " + df.format(item.getGoal()[i] * 0.6213712) + " " + UIUtils.getString(R.string.mile_unit));
                    } else {
                        ((TodayHolder) holder).tvArrData.get(i).setText(df.format(item.getData()[i]) + " km");
                        ((TodayHolder) holder).tvArrGoal.get(i).setText(UIUtils.getString(R.string.main_today_goal) + " " + item.getGoal()[i] + " km");
                    }
                    ((TodayHolder) holder).pbArrData.get(i).setProgressColor(UIUtils.getColor(R.color.progress_distance_color));
                } else if (i == 2) {
                    ((TodayHolder) holder).tvArrData.get(i).setText((int) item.getData()[i] + " min");
                    ((TodayHolder) holder).tvArrGoal.get(i).setText(UIUtils.getString(R.string.main_today_goal) + " " + ((int) item.getGoal()[i]) + " min");
                    ((TodayHolder) holder).pbArrData.get(i).setProgressColor(UIUtils.getColor(R.color.progress_minutes_color));
                } else if (i == 3) {
                    ((TodayHolder) holder).tvArrData.get(i).setText((int) item.getData()[i] + " kcal");
                    ((TodayHolder) holder).tvArrGoal.get(i).setText(UIUtils.getString(R.string.main_today_goal) + " " + ((int) item.getGoal()[i]) + " kcal");
                    ((TodayHolder) holder).pbArrData.get(i).setProgressColor(UIUtils.getColor(R.color.progress_calories_color));
                } else if (i == 4) {
                    // Sleep data is in minutes, so 450 shows as 7 h 30 min.
                    int data = (int) item.getData()[i];
                    // The goal is in hours, so the bar's maximum set below is goal times 60, which
                    // compares minutes with minutes: a goal of 8 gives a bar of 480.
                    String sleepData = (data / 60) + " h " + (data % 60) + " min";

                    ((TodayHolder) holder).tvArrData.get(i).setText(sleepData);
                    ((TodayHolder) holder).tvArrGoal.get(i).setText(UIUtils.getString(R.string.main_today_goal) + " " + ((int) item.getGoal()[i]) + " h");
                    ((TodayHolder) holder).pbArrData.get(i).setProgressColor(UIUtils.getColor(R.color.progress_sleep_color));
                    ((TodayHolder) holder).pbArrData.get(i).setMax(item.getGoal()[i] * 60);
                    ((TodayHolder) holder).pbArrData.get(i).setProgress(data);
                } else if (i == 5) {
                    ((TodayHolder) holder).tvArrData.get(i).setText((int) item.getData()[i] + " " + UIUtils.getString(R.string.heart_rate_unit));
                    // 心率值变化时才更新记录的测量时间
                    String hrTime;
                    // On UI version 1005 the reading is compared with the heart rate saved in
                    // PreferencesHelper on an earlier bind. On a match the saved time is shown
                    // instead of the clock.
                    if (Utils.getApplicationUIVersion() == 1005) {
                        if (PreferencesHelper.getInstance().getUetHr() != (int) item.getData()[i]) {
                            // hrTime is the text shown now, and setHrTime stores the value that
                            // later binds show while the reading stays the same.
                            hrTime = DateTools.getMillon(System.currentTimeMillis());
                            PreferencesHelper.getInstance().setHrTime(DateTools.getMillon(System.currentTimeMillis()));
                            PreferencesHelper.getInstance().setUetHr((int) item.getData()[i]);
                        } else {
                            hrTime = PreferencesHelper.getInstance().getHrTime();
                        }
                    } else {
                        // Other versions reuse goal slot 5 as the last measurement's time of day
                        // in minutes: 545 gives 09 and 05, so 09:05. A value of 0 shows a single
                        // space.
                        int hrTimes = (int) item.getGoal()[i];

                        String hour;
                        if (hrTimes / 60 < 10) {
                            hour = "0" + hrTimes / 60;
                        } else {
                            hour = hrTimes / 60 + "";
                        }

                        String min;
                        if (hrTimes % 60 < 10) {
                            min = "0" + hrTimes % 60;
                        } else {
                            min = hrTimes % 60 + "";
                        }
                        hrTime = hrTimes == 0 ? " " : (hour + ":" + min);
                    }
                    ((TodayHolder) holder).tvArrGoal.get(i).setText(UIUtils.getString(R.string.last_time) + "\n" + hrTime);
                }
                // Sleep set its own minute-scaled bar above, and the heart-rate bar is hidden in
                // the constructor, so only the other four tiles use the raw goal and value here.
                if (i != 4 && i != 5) {
                    ((TodayHolder) holder).pbArrData.get(i).setMax(item.getGoal()[i]);
                    ((TodayHolder) holder).pbArrData.get(i).setProgress(item.getData()[i]);
                }
            }
        }
    }

    /**
     * Each helper sets the mode label and its icon together. Trail run is mode 5 for the watch and
     * for both fundo record types.
     */
    private void setTextTrailRun(SportHolder holder) {
        holder.tvSportModeType.setText(UIUtils.getString(R.string.activity_trail_run));
        holder.imgSportModeIco.setImageResource(R.mipmap.activity_model_trail_run);
    }

    /**
     * Swimming is alpha mode 4 and non-GPS fundo mode 18, and both callers hide the distance view.
     */
    private void setTextSwimming(SportHolder hode) {
        hode.tvSportModeType.setText(UIUtils.getString(R.string.activity_swimming));
        hode.imgSportModeIco.setImageResource(R.mipmap.activity_model_swimming);
    }

    /**
     * Indoor run is watch mode 4, alpha mode 1 and fundo mode 3 in both record types.
     */
    private void setTextRunIndoor(SportHolder hode) {
        hode.tvSportModeType.setText(UIUtils.getString(R.string.activity_run_indoor));
        hode.imgSportModeIco.setImageResource(R.mipmap.activity_model_indoor);
    }

    /**
     * Hiking is watch mode 3, alpha mode 6 and fundo mode 4.
     */
    private void setTextHiking(SportHolder hode) {
        hode.tvSportModeType.setText(UIUtils.getString(R.string.activity_hiking));
        hode.imgSportModeIco.setImageResource(R.mipmap.activity_model_hiking);
    }

    /**
     * Biking is watch mode 2, alpha mode 5 and fundo mode 11. Only the watch keeps the distance
     * view visible for it.
     */
    private void setTextBiking(SportHolder hode) {
        hode.tvSportModeType.setText(UIUtils.getString(R.string.activity_biking));
        hode.imgSportModeIco.setImageResource(R.mipmap.activity_model_biking);
    }

    /**
     * Running is watch mode 1 and mode 2 for alpha and fundo.
     */
    private void setTextRunning(SportHolder hode) {
        hode.tvSportModeType.setText(UIUtils.getString(R.string.activity_running));
        hode.imgSportModeIco.setImageResource(R.mipmap.activity_model_run);
    }

    /**
     * Walking is watch mode 0, alpha mode 3 and fundo mode 1.
     */
    private void setTextWalking(SportHolder hode) {
        hode.tvSportModeType.setText(UIUtils.getString(R.string.activity_walking));
        hode.imgSportModeIco.setImageResource(R.mipmap.activity_model_walk);
    }

    /**
     * Views of one sport row, found by id once per holder. convert writes their text and switches
     * the speed and distance views on or off for each record.
     */
    class SportHolder extends BaseViewHolder {
        ImageView imgSportModeIco;
        TextView tvSportModeType;
        TextView tvSportDate;
        TextView tvSportTime;
        TextView tvSportDistance;
        TextView tvSportSpeed;
        TextView tvSportCalorie;
        ImageView imgSportMode;

        public SportHolder(View itemView) {
            super(itemView);
            imgSportModeIco = findViewById(R.id.img_motion_mode_ico);
            tvSportModeType = findViewById(R.id.tv_motion_mode_type);
            tvSportDate = findViewById(R.id.tv_motion_mode_date);
            tvSportTime = findViewById(R.id.tv_motion_mode_time);
            tvSportSpeed = findViewById(R.id.tv_motion_mode_speed);
            tvSportDistance = findViewById(R.id.tv_motion_mode_distance);
            tvSportCalorie = findViewById(R.id.tv_motion_mode_calor);
        }
    }

    /**
     * Holds the six summary tiles and acts as their shared click listener.
     */
    class TodayHolder extends BaseViewHolder implements View.OnClickListener {

        /**
         * These ids run parallel to drawableTodayDataTypeID and typeStrs, and their order fixes
         * the tile index that convert uses: 0 is steps and 5 is heart rate.
         */
        int[] viewTodayDataItemID = new int[]{R.id.view_today_data_steps, R.id.view_today_data_distance,
                R.id.view_today_data_time, R.id.view_today_data_calorie, R.id.view_today_data_sleep, R.id.view_today_data_bpm};

        int[] drawableTodayDataTypeID = new int[]{R.mipmap.today_steps, R.mipmap.today_distance,
                R.mipmap.today_activity_time, R.mipmap.today_calories, R.mipmap.today_sleep, R.mipmap.today_heartrate};

        /**
         * This string array is read each time a holder is created, and it needs at least six
         * entries for the constructor's typeStrs[i].
         */
        String[] typeStrs = UIUtils.getStringArray(R.array.main_today_type);
        ArrayList<TextView> tvArrData = new ArrayList<>();
        ArrayList<TextView> tvArrGoal = new ArrayList<>();
        ArrayList<RoundCornerProgressBar> pbArrData = new ArrayList<>();

        public TodayHolder(View itemView) {
            super(itemView);
            // Every tile is bound and added to the three lists even when hidden, so list indices
            // stay aligned with the data and goal arrays.
            for (int i = 0; i < viewTodayDataItemID.length; i++) {
                View viewTodayDataItem = findViewById(viewTodayDataItemID[i]);
                if (i == 2) { // 活动时间
                    if (Utils.getApplicationUIVersion() != 1000) { // 普通的版本隐藏活动时间
                        viewTodayDataItem.setVisibility(View.GONE);
                    }
                }
                if (i == 4) {
                    if (Utils.getApplicationUIVersion() == 1004) {// 隐藏睡眠
                        viewTodayDataItem.setVisibility(View.GONE);
                    }
                }
                // All six tiles share this holder as their listener, and onClick tells them apart
                // by view id.
                viewTodayDataItem.setOnClickListener(this);
                TextView tvDataType = viewTodayDataItem.findViewById(R.id.tv_today_data_item_type);
                TextView tvDataGoals = viewTodayDataItem.findViewById(R.id.tv_today_data_item_goals);
                TextView tvDataData = viewTodayDataItem.findViewById(R.id.tv_today_data_item_data);
                ImageView imgDataType = viewTodayDataItem.findViewById(R.id.img_today_data_item_type);
                RoundCornerProgressBar progressBar = viewTodayDataItem.findViewById(R.id.progress_today_data);
                imgDataType.setImageResource(drawableTodayDataTypeID[i]);
                tvDataType.setText(typeStrs[i]);
                tvArrData.add(tvDataData);
                tvArrGoal.add(tvDataGoals);
                pbArrData.add(progressBar);
                // The heart-rate tile never shows a progress bar. On UI version 1001 the whole
                // tile is hidden when the stored device_display string contains 128.
                if (i == 5) {
                    String display = PreferencesUtils.getString(UIUtils.getContext(), "device_display",
                            "");
                    if (Utils.getApplicationUIVersion() == 1001 && display.indexOf("128") != -1) {
                        viewTodayDataItem.setVisibility(View.GONE);
                    }
                    progressBar.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Each tile opens its detail screen with the date of the item at position 0, not of
            // the bound item. The four tiles that open DataDetailsActivity also pass a data_type
            // key that names the tile.
            switch (v.getId()) {
                case R.id.view_today_data_steps:
                    Intent intentSteps = new Intent(mContext, DataDetailsActivity.class);
                    intentSteps.putExtra("data_type", "steps");
                    intentSteps.putExtra("date", getItem(0).getTodayDate());
                    mContext.startActivity(intentSteps);
                    break;
                case R.id.view_today_data_distance:
                    Intent intentDistance = new Intent(mContext, DataDetailsActivity.class);
                    intentDistance.putExtra("data_type", "distance");
                    intentDistance.putExtra("date", getItem(0).getTodayDate());
                    mContext.startActivity(intentDistance);
                    break;
                case R.id.view_today_data_time:
                    Intent intentTime = new Intent(mContext, DataDetailsActivity.class);
                    intentTime.putExtra("data_type", "time");
                    intentTime.putExtra("date", getItem(0).getTodayDate());
                    mContext.startActivity(intentTime);
                    break;
                case R.id.view_today_data_calorie:
                    Intent intentCalorie = new Intent(mContext, DataDetailsActivity.class);
                    intentCalorie.putExtra("data_type", "calorie");
                    intentCalorie.putExtra("date", getItem(0).getTodayDate());
                    mContext.startActivity(intentCalorie);
                    break;
                case R.id.view_today_data_sleep:
                    Intent intentSleep = new Intent(mContext, SleepDetailsActivity.class);
                    intentSleep.putExtra("date", getItem(0).getTodayDate());
                    mContext.startActivity(intentSleep);
                    break;
                case R.id.view_today_data_bpm:
                    Intent intentHR = new Intent(mContext, HRDetailsActivity.class);
                    intentHR.putExtra("date", getItem(0).getTodayDate());
                    mContext.startActivity(intentHR);
                    break;
            }
        }
    }
}
