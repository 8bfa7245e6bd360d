/*
 * Binds a RecyclerView list of TodayData records to sport rows, formatting each record by its
 * device type. For every SportHolder, convert reads the device-type constant, takes the matching
 * sport bean from the TodayData and fills the label, icon, date, duration, pace or speed, distance
 * and calories views. It then hands the row's TrajectoryView a LatLng list from one of the
 * startSetData methods. Those methods query greenDAO tables through DBHelper, and some fall back
 * to the fused location client's last known location, which arrives later and is appended to the
 * list already returned. The TrajectoryView's tag is the state shared between convert and that
 * callback. TodayHolder lays out six daily-summary tiles that open detail screens, while
 * onCreateDefViewHolder builds a SportHolder for every view type.
 */
package com.dradanor.osportplus.Adapter;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.TodayData;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.datadetails.DataDetailsActivity;
import com.dradanor.osportplus.function.hrdatadetails.HRDetailsActivity;
import com.dradanor.osportplus.function.sleepdatadetails.SleepDetailsActivity;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.CoordinateTransformUtil;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.PreferencesUtils;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;
import com.dradanor.osportplus.view.TraView.TrajectoryView;
import com.dradanor.osportplus.view.recyclerview.BaseTurboAdapter;
import com.dradanor.osportplus.view.recyclerview.BaseViewHolder;
import com.dradanor.osportplus.view.roundcornerprogressbar.RoundCornerProgressBar;

import data.greendao.bean.AlphaSport;
import data.greendao.bean.AlphaSportGPS;
import data.greendao.bean.BleGPS;
import data.greendao.bean.BleGPSSport;
import data.greendao.bean.BleSport;
import data.greendao.bean.Sport;
import data.greendao.bean.Sport2503;
import data.greendao.bean.SportGPS;
import data.greendao.bean.WdbSport;
import data.greendao.bean.WdbSportGPS;
import data.greendao.dao.AlphaSportGPSDao;
import data.greendao.dao.BleGPSDao;
import data.greendao.dao.Sport2503Dao;
import data.greendao.dao.SportGPSDao;
import data.greendao.dao.WdbSportGPSDao;

import de.greenrobot.dao.query.Query;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Adapter over TodayData items; getItem, inflateItemView and mContext used below come from
 * BaseTurboAdapter.
 */
public class TodayAdapter extends BaseTurboAdapter<TodayData, BaseViewHolder> {

    private static final String TAG = "ActivityAdapter";

    public TodayAdapter(Context context, List<TodayData> data) {
        super(context, data);
    }

    /**
     * Each item's todayType becomes its view type. onCreateDefViewHolder ignores the value, so
     * every type still gets the same sport-row layout.
     */
    @Override
    protected int getDefItemViewType(int position) {
        return getItem(position).getTodayType();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new SportHolder(inflateItemView(R.layout.layout_sport_mode_item, parent));
    }

    /**
     * Runs on each bind, and holders are recycled between records. The first steps make distance,
     * speed, the speed container and the track visible again and clear the track's tag. Later
     * branches hide some of these per device or mode, and the hidden state would otherwise carry
     * over into the next record bound to the same holder.
     */
    @Override
    protected void convert(BaseViewHolder holder, TodayData todayData) {
        Log.d(TAG, "ActivityAdapter: item.getDate() =" + todayData.getTodayDate());
        // Only SportHolder rows are filled; a holder of any other class is left as it is. Clearing
        // the tag also stops a pending last-location callback from startSetData from drawing on
        // this row unless convert tags it again.
        if (holder instanceof SportHolder) {
            ((SportHolder) holder).tvSportDistance.setVisibility(View.VISIBLE);
            ((SportHolder) holder).tvSportSpeed.setVisibility(View.VISIBLE);
            ((SportHolder) holder).ll_speed.setVisibility(View.VISIBLE);
            ((SportHolder) holder).traView.setVisibility(View.VISIBLE);
            ((SportHolder) holder).traView.setTag(null);
            // Watch records keep the duration in seconds. avgPace is shown as a speed for some
            // modes and as a pace for others, depending on the mode check further down.
            if (todayData.getDeviceType() == Constants.DEVICE_TYPE_WATCH) {
                Sport item = todayData.getSport();
                DecimalFormat df = new DecimalFormat("0.00");
                // Under an hour the duration shows minutes only; from 3600 up it shows hours and
                // leftover minutes. With integer values, 4500 gives 4500/3600 = 1 and 4500%3600/60
                // = 15, so "1h 15min", while 3599 gives "59min".
                String sportTimes = (item.getTimes() / 60) + "min";
                if (item.getTimes() >= 3600){
                    String hour = (item.getTimes()/3600)+"";
                    String min = (item.getTimes()%3600/60)+"";
                    sportTimes  = hour + "h "+min+"min";
                }
                // Mode codes 0 to 5 pick the label and icon helpers. Any other code sets neither,
                // so the views keep what they showed before.
                switch (item.getMode()){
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
                }
                // Modes other than 0, 1 and 5 show a speed of avgPace/1000 with two decimals, for
                // example 12500 becomes "12.50km/h". Modes 0, 1 and 5 show the same field as
                // minutes and seconds.
                if(item.getMode() != 0 && item.getMode() != 1 && item.getMode() != 5){
                    int avgSpeed = item.getAvgPace();
                    double km = avgSpeed / 1000.0;
                    String sportSpeed = df.format(km)+"km/h";
                    ((SportHolder) holder).tvSportSpeed.setText(sportSpeed);
                }else {
                    int avgSpeed = item.getAvgPace();
                    // Splits the value into minutes and seconds, for example 330 gives 5 and 30,
                    // shown as 5'30".
                    int min = avgSpeed / 60;
                    int second = avgSpeed % 60;
                    String secondStr;
                    // Pads a one-digit second so that 305 renders as 5'05" rather than 5'5".
                    if (second<10){
                        secondStr = "0"+second;
                    }else {
                        secondStr = ""+second;
                    }
                    String sportSpeed = min + "'"+secondStr+"\"";
                    ((SportHolder) holder).tvSportSpeed.setText(sportSpeed);
                }
                // Divides metres by 1000 and formats with two decimals, so 5234 shows as "5.23km".
                String distance = df.format(item.getDistance() / 1000d);
                ((SportHolder) holder).tvSportDate.setText(item.getDate());
                ((SportHolder) holder).tvSportTime.setText(sportTimes);
                ((SportHolder) holder).tvSportDistance.setText(distance+"km");
                ((SportHolder) holder).tvSportCalorie.setText(item.getCalories()+"kcal");
                // The track is hidden only when the stored device type is FUNDO and the
                // GPS-support preference is false. Otherwise the Sport is put in the track's tag
                // before startSetData runs, because that method's asynchronous fallback compares
                // the tag with the same Sport object before redrawing.
                if (PreferencesHelper.getInstance().getDeviceType() == Constants.DEVICE_TYPE_FUNDO && !PreferencesHelper.getInstance().isBleDeviceSupportGPS()) {
                    ((SportHolder) holder).traView.setVisibility(View.INVISIBLE);
                } else {
                    ((SportHolder) holder).traView.setTag(item);
                    ((SportHolder) holder).traView.setLocationList((startSetData(item, ((SportHolder) holder).traView)));
                }
            }
            else if (todayData.getDeviceType() == Constants.DEVICE_TYPE_2503) {
                // 2503 records go through Integer.valueOf and Double.valueOf before use. The mode
                // numbering matches the watch branch, but speed is taken directly instead of being
                // divided by 1000.
                Sport2503 item = todayData.getSport2503();
                DecimalFormat df = new DecimalFormat("0.00");

                int time = Integer.valueOf(item.getTime());
                int mode = Integer.valueOf(item.getSportType());
                int pace = Integer.valueOf(item.getPace());
                Double speed = (Double.valueOf(item.getSpeed()));
                // The pace array is read only for the debug log below.
                String paceArray = item.getPaceArray();

                Log.d(TAG, "convert:  配速数组   \n" + paceArray);

                // Same hours-and-minutes formatting as the watch branch, with time in seconds.
                String sportTimes = (time / 60) + "min";
                if (time >= 3600){
                    String hour = (time/3600)+"";
                    String min = (time%3600/60)+"";
                    sportTimes  = hour + "h "+min+"min";
                }
                // Cases are listed in another order but map each code to the same helper as the
                // watch branch.
                switch (mode){
                    case 0:
                        setTextWalking((SportHolder) holder);
                        break;
                    case 1:
                        setTextRunning((SportHolder) holder);
                        break;
                    case 4:
                        setTextRunIndoor((SportHolder) holder);
                        break;
                    case 3:
                        setTextHiking((SportHolder) holder);
                        break;
                    case 2:
                        setTextBiking((SportHolder) holder);
                        break;
                    case 5:
                        setTextTrailRun((SportHolder) holder);
                        break;
                }
                // Speed modes print the stored speed directly with two decimals, so 9.5 shows as
                // "9.50km/h".
                if(mode != 0 && mode != 1 && mode != 5){
                    String sportSpeed = df.format(speed)+"km/h";
                    ((SportHolder) holder).tvSportSpeed.setText(sportSpeed);
                }else {
                    int avgSpeed = pace;
                    int min = avgSpeed / 60;
                    int second = avgSpeed % 60;
                    String secondStr;
                    if (second<10){
                        secondStr = "0"+second;
                    }else {
                        secondStr = ""+second;
                    }
                    String sportSpeed = min + "'"+secondStr+"\"";
                    ((SportHolder) holder).tvSportSpeed.setText(sportSpeed);
                }
                // Distance is metres divided by 1000. The date column joins the record's date and
                // clock time with a space, and the track is then filled from startSetData2503 with
                // no device check and no tag set.
                String distance = df.format(Integer.valueOf(item.getDistance()) / 1000d);
                ((SportHolder) holder).tvSportDate.setText(item.getDate()+" "+item.getDatetime());
                ((SportHolder) holder).tvSportTime.setText(sportTimes);
                ((SportHolder) holder).tvSportDistance.setText(distance+"km");
                ((SportHolder) holder).tvSportCalorie.setText(item.getCalorie()+"kcal");

                ((SportHolder) holder).traView.setLocationList((startSetData2503(item)));

            }
            else if (todayData.getDeviceType() == Constants.DEVICE_TYPE_ALPHA) {
                // Alpha rows hide speed and its container for every mode. Duration comes from the
                // start and end Dates as millisecond strings passed to
                // DateTools.getTwoTimeStampSpace.
                AlphaSport item = todayData.getAlphaSport();
                ((SportHolder) holder).tvSportSpeed.setVisibility(View.INVISIBLE);
                ((SportHolder)holder).ll_speed.setVisibility(View.INVISIBLE);
                DecimalFormat df = new DecimalFormat("0.00");
                String startTimeStamp = String.valueOf(item.getStartTime().getTime());
                String endTimeStamp = String.valueOf(item.getEndTime().getTime());
                // The span is used here as a minute count: 95 gives 95/60 = 1 and 95%60 = 35, so
                // "1h 35min". The call is repeated with the same arguments for each use.
                String sportTimes = DateTools.getTwoTimeStampSpace(startTimeStamp,endTimeStamp)+"min";
                if (DateTools.getTwoTimeStampSpace(startTimeStamp,endTimeStamp) >= 60){
                    String hour = (DateTools.getTwoTimeStampSpace(startTimeStamp,endTimeStamp)/60)+"";
                    String min = (DateTools.getTwoTimeStampSpace(startTimeStamp,endTimeStamp)%60)+"";
                    sportTimes  = hour + "h "+min+"min";
                }
                // Alpha uses its own numbering: 1 indoor run, 2 running, 3 walking, 4 swimming, 5
                // biking with distance hidden, 6 hiking.
                switch (item.getMode()){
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
                    case 5:
                        ((SportHolder) holder).tvSportDistance.setVisibility(View.INVISIBLE);
                        setTextBiking((SportHolder) holder);
                        break;
                    case 6:
                        setTextHiking((SportHolder) holder);
                        break;
                }
                // Calories are formatted with two decimals, for example 120.456 gives "120.46".
                String calories = df.format(item.getCalories());
                //获取日期
                String time = DateTools.formatTime(item.getStartTime());
                ((SportHolder) holder).tvSportDate.setText(time);
                ((SportHolder) holder).tvSportTime.setText(sportTimes);
                ((SportHolder) holder).tvSportCalorie.setText(calories+"kcal");
                // Mode 4 hides distance and does not touch the track at all. Every other mode
                // writes distance and then decides on the track.
                if(item.getMode() == 4) {
                    ((SportHolder) holder).tvSportDistance.setVisibility(View.INVISIBLE);
                }else {
                    // Converts metres to km through floatValue, so 4200 shows as "4.20km".
                    String distance = df.format(item.getDistance().floatValue() / 1000.0);
                    ((SportHolder) holder).tvSportDistance.setText(distance+"km");
                    // Same FUNDO and no-GPS preference test as the watch branch. The Alpha track
                    // is passed without a tag, so startSetDataAlpha's fallback point is only
                    // appended to the returned list.
                    if (PreferencesHelper.getInstance().getDeviceType() == Constants.DEVICE_TYPE_FUNDO && !PreferencesHelper.getInstance().isBleDeviceSupportGPS()) {
                        ((SportHolder) holder).traView.setVisibility(View.INVISIBLE);
                    } else {
                        ((SportHolder) holder).traView.setLocationList((startSetDataAlpha(item)));
                    }
                }
            } else if (todayData.getDeviceType() == Constants.DEVICE_TYPE_FUNDO) {
                ((SportHolder) holder).tvSportSpeed.setVisibility(View.INVISIBLE);
                ((SportHolder)holder).ll_speed.setVisibility(View.INVISIBLE);
                // FUNDO rows hide speed and its container. The GPS-support preference read here
                // picks either a BleGPSSport record, with time in seconds, or a BleSport record,
                // with time in minutes.
                DecimalFormat df = new DecimalFormat("0.00");
                boolean isSUpportGPS = PreferencesHelper.getInstance().isBleDeviceSupportGPS();
                if (isSUpportGPS) {
                    BleGPSSport item = todayData.getBleGPSSport();
                    // sportTime is in seconds. For integers the test sportTime/60 >= 60 holds from
                    // 3600 up, so 3725 gives 1 hour and 125/60 = 2 minutes, "1h 2min".
                    String sportTimes = (item.getSportTime() / 60) + "min";
                    if (item.getSportTime() / 60 >= 60) {
                        String hour = (item.getSportTime() / 3600) + "";
                        String min = (item.getSportTime() % 3600 / 60) + "";
                        sportTimes = hour + "h " + min + "min";
                    }
                    // Code 11 is biking with distance hidden. Codes not listed leave the label and
                    // icon unchanged.
                    switch (item.getMode()) {
                        case 1:
                            setTextWalking((SportHolder) holder);
                            break;
                        case 2:
                            setTextRunning((SportHolder) holder);
                            break;
                        case 11:
                            ((SportHolder) holder).tvSportDistance.setVisibility(View.INVISIBLE);
                            setTextBiking((SportHolder) holder);
                            break;
                        case 4:
                            setTextHiking((SportHolder) holder);
                            break;
                        case 3:
                            setTextRunIndoor((SportHolder) holder);
                            break;
                        case 5:
                            setTextTrailRun((SportHolder) holder);
                            break;
                    }
                    // Both distance and calorie are divided by 1000 before formatting, so a
                    // calorie value of 45300 shows as "45.30kcal".
                    String distance = df.format(item.getSportDistance() / 1000f);
                    String calorie = df.format(item.getSportCalorie() / 1000f);
                    ((SportHolder) holder).tvSportDate.setText(item.getDateTime());
                    ((SportHolder) holder).tvSportTime.setText(sportTimes);
                    ((SportHolder) holder).tvSportDistance.setText(distance + "km");
                    ((SportHolder) holder).tvSportCalorie.setText(calorie + "kcal");
                    // Repeats the device and preference test with fresh reads. When it passes, the
                    // track comes from startSetDataBle, which has no location fallback.
                    if (PreferencesHelper.getInstance().getDeviceType() == Constants.DEVICE_TYPE_FUNDO && !PreferencesHelper.getInstance().isBleDeviceSupportGPS()) {
                        ((SportHolder) holder).traView.setVisibility(View.INVISIBLE);
                    } else {
                        ((SportHolder) holder).traView.setLocationList((startSetDataBle(item)));
                    }
                } else {
                    // BleSport time is already in minutes: 75 gives 75/60 = 1 and 75%60 = 15, so
                    // "1h 15min". Distance and calories are formatted unscaled, and the track and
                    // speed container are hidden because this record carries no GPS points.
                    BleSport item = todayData.getBleSport();
                    String sportTimes = item.getTimes() + "min";
                    if (item.getTimes() >= 60) {
                        String hour = (item.getTimes() / 60) + "";
                        String min = (item.getTimes() % 60) + "";
                        sportTimes = hour + "h " + min + "min";
                    }
                    // Same mapping as the GPS branch, plus code 18 for swimming, which also hides
                    // distance.
                    switch (item.getMode()) {
                        case 1:
                            setTextWalking((SportHolder) holder);
                            break;
                        case 2:
                            setTextRunning((SportHolder) holder);
                            break;
                        case 11:
                            ((SportHolder) holder).tvSportDistance.setVisibility(View.INVISIBLE);
                            setTextBiking((SportHolder) holder);
                            break;
                        case 4:
                            setTextHiking((SportHolder) holder);
                            break;
                        case 3:
                            setTextRunIndoor((SportHolder) holder);
                            break;
                        case 5:
                            setTextTrailRun((SportHolder) holder);
                            break;
                        case 18:
                            ((SportHolder) holder).tvSportDistance.setVisibility(View.INVISIBLE);
                            setTextSwimming((SportHolder) holder);
                            break;
                    }
                    String distance = df.format(item.getDistance());
                    String calories = df.format(item.getCalories());
                    ((SportHolder) holder).tvSportDate.setText(item.getDateTime());
                    ((SportHolder) holder).tvSportTime.setText(sportTimes);
                    ((SportHolder) holder).tvSportDistance.setText(distance + "km");
                    ((SportHolder) holder).tvSportCalorie.setText(calories + "kcal");
                    ((SportHolder) holder).traView.setVisibility(View.INVISIBLE);
                    ((SportHolder) holder).ll_speed.setVisibility(View.INVISIBLE);
                }
            } else if (todayData.getDeviceType() == Constants.DEVICE_TYPE_WDB) {
                // WDB rows build the duration from start and end Dates like Alpha, but use
                // localized minute and hour strings instead of fixed "min" and "h ".
                WdbSport item = todayData.getWdbSport();
                DecimalFormat df = new DecimalFormat("0.00");
                String startTimeStamp = String.valueOf(item.getStartTime().getTime());
                String endTimeStamp = String.valueOf(item.getEndTime().getTime());
                String sportTimes = DateTools.getTwoTimeStampSpace(startTimeStamp,endTimeStamp)+ UIUtils.getString(R.string.minute);
                if (DateTools.getTwoTimeStampSpace(startTimeStamp,endTimeStamp) >= 60) {
                  String  hour = (DateTools.getTwoTimeStampSpace(startTimeStamp, endTimeStamp) / 60) + "";
                  String min = (DateTools.getTwoTimeStampSpace(startTimeStamp, endTimeStamp) % 60) + "";
                   sportTimes = hour + UIUtils.getString(R.string.str_H) + min + UIUtils.getString(R.string.minute);
                }
                // WdbSport labels are set inline rather than through the setText helpers. The icon
                // for mode 8 comes from a different resource than setTextHiking uses. A recycled
                // row is cleared first, as modes 4 and 5 set none.
                ((SportHolder) holder).tvSportModeType.setText("");
                ((SportHolder) holder).imgSportModeIco.setImageDrawable(null);
                // WDB codes differ again: 8 is hiking, 18 indoor run and 10 swimming. An unlisted
                // code leaves the label empty and the icon cleared, as set just above.
                switch (item.getMode()) {
                    case 0:
                        ((SportHolder) holder).tvSportModeType.setText(UIUtils.getString(R.string.activity_walking));
                        ((SportHolder)holder).imgSportModeIco.setImageResource(R.mipmap.activity_model_walk);
                        break;
                    case 1:
                        ((SportHolder)holder).tvSportModeType.setText(UIUtils.getString(R.string.activity_running));
                        ((SportHolder)holder).imgSportModeIco.setImageResource(R.mipmap.activity_model_run);
                        break;
                    case 2:
                        ((SportHolder)holder).tvSportModeType.setText(UIUtils.getString(R.string.activity_biking));
                        ((SportHolder)holder).imgSportModeIco.setImageResource(R.mipmap.activity_model_biking);
                        break;
                    // Modes 4 and 5 only log and show no label or icon.
                    case 4:
                        Log.d(TAG, "convert: 打篮球");
                        break;
                    case 5:
                        Log.d(TAG, "convert: 踢足球");
                        break;
                    case 8:
                        Log.d(TAG, "convert: ");
                        ((SportHolder)holder).tvSportModeType.setText(UIUtils.getString(R.string.activity_hiking));
                        ((SportHolder)holder).imgSportModeIco.setImageResource(R.mipmap.activity_hiking);
                        break;
                    case 18:
                        ((SportHolder)holder).tvSportModeType.setText(UIUtils.getString(R.string.activity_run_indoor));
                        ((SportHolder)holder).imgSportModeIco.setImageResource(R.mipmap.activity_model_indoor);
                        break;
                    case 10:
                        ((SportHolder)holder).tvSportModeType.setText(UIUtils.getString(R.string.activity_swimming));
                        ((SportHolder)holder).imgSportModeIco.setImageResource(R.mipmap.activity_model_swim);
                        break;

                }
                // Calories are formatted with two decimals and given the localized kcal suffix
                // below.
                String calories = df.format(item.getCalories());
                //获取日期
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                // The date column shows the end time here, where the other branches show the start
                // time or the stored date.
                String endTime = simpleDateFormat.format(item.getEndTime());
                // Distance is estimated by CoordinateTransformUtil.getWdbDis from start, end and
                // step count. Multiplying by 1000 makes it the metre value that is divided by 1000
                // again for display.
                double wdbDis = CoordinateTransformUtil.getWdbDis(item.getStartTime(), item.getEndTime(), item.getStep()) * 1000;
               // Whole minutes times 60. A zero-minute span shows a speed of 0.00.
               long sportSeconds = DateTools.getTwoTimeStampSpace(startTimeStamp,endTimeStamp) * 60;
                // Metres per second times 3.6 gives km/h: 3000 m over 20 minutes is 1200 s, 2.5
                // m/s, shown as "9.00" plus the unit.
                String sportSpeed = df.format(sportSeconds > 0 ? (wdbDis/sportSeconds) * 3.6 : 0) + UIUtils.getString(R.string.str_main_km_h);
                // For mode 4 the distance, speed and track are hidden. Date, time and calories
                // are still written.
                if (item.getMode() == 4) {
                    ((SportHolder) holder).tvSportDistance.setVisibility(View.INVISIBLE);
                    ((SportHolder) holder).tvSportDate.setText(endTime);
                    ((SportHolder) holder).tvSportTime.setText(sportTimes);
                    ((SportHolder) holder).tvSportCalorie.setText(calories + UIUtils.getString(R.string.str_main_kcal));
                    ((SportHolder) holder).tvSportSpeed.setVisibility(View.INVISIBLE);
                    ((SportHolder) holder).ll_speed.setVisibility(View.INVISIBLE);
                    ((SportHolder) holder).traView.setVisibility(View.INVISIBLE);
                } else {
                    ((SportHolder) holder).tvSportDistance.setText(df.format(wdbDis / 1000.0) + UIUtils.getString(R.string.distance_unit));
                    ((SportHolder) holder).tvSportDate.setText(endTime);
                    ((SportHolder) holder).tvSportTime.setText(sportTimes);
                    ((SportHolder) holder).tvSportCalorie.setText(calories + UIUtils.getString(R.string.str_main_kcal));
                    ((SportHolder) holder).tvSportSpeed.setText(sportSpeed);
                    ((SportHolder) holder).traView.setLocationList((startSetDataWdb(item)));
                }
            } else if (todayData.getDeviceType() == Constants.DEVICE_TYPE_UET) {


            }

        }
    }
    /**
     * Returns the AlphaSportGPS points whose Date lies between the sport's start and end, in query
     * order. If none match, it returns the empty list at once and asks the fused location client
     * for the last known location.
     */
    public List<LatLng> startSetDataAlpha(AlphaSport mSport){
        List<LatLng> triangle = new ArrayList<>();
        Date startDate = mSport.getStartTime();
        Date endDate = mSport.getEndTime();
        // The query runs synchronously on the calling thread, which for convert is the thread
        // binding the RecyclerView.
        Query<AlphaSportGPS> query = DBHelper.getInstance(UIUtils.getContext()).getAlphaSportGPSDao().queryBuilder()
                .where(AlphaSportGPSDao.Properties.Date.between(startDate, endDate))
                .build();
        // Every stored row becomes one LatLng; this variant does not check lat or lon for null.
        List<AlphaSportGPS> list = query.list();
        if (list.size() != 0){
            for (int i = 0; i < list.size(); i++) {
                AlphaSportGPS sportGPS = list.get(i);
                double la = sportGPS.getLat();
                double lo = sportGPS.getLon();
                triangle.add(new LatLng(la, lo));
            }
        }else {
            // Fallback when no points were stored. The Task listeners registered without an
            // executor run later on the main thread, after the caller already holds the list.
            FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(UIUtils.getContext());
            mFusedLocationClient.getLastLocation()
                    .addOnSuccessListener(new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            // A device with no cached location reports null, and then the list
                            // stays empty.
                            if (location != null) {
                                Double la = location.getLatitude();
                                Double lo = location.getLongitude();
                                // Appends to the same list object returned below, so a view
                                // keeping that reference sees the point once it next reads the
                                // list.
                                triangle.add(new LatLng(la,lo));
                                Log.e(TAG, "onSuccess: ");
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Log.e(TAG, "onFailure: ");
                }
            });
        }
        return triangle;
    }

    /**
     * Matches BleGPS rows whose GpsIndex equals the sport's dateTime value and returns them in
     * query order. There is no location fallback, so no rows means an empty track.
     */
    public List<LatLng> startSetDataBle(BleGPSSport mSport) {
        List<LatLng> triangle = new ArrayList<>();

        Query<BleGPS> query = DBHelper.getInstance(UIUtils.getContext()).getBleGPSDao().queryBuilder()
                .where(BleGPSDao.Properties.GpsIndex.eq(mSport.getDateTime()))
                .build();
        List<BleGPS> list = query.list();
        if (!list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                BleGPS bleGPS = list.get(i);
                // Float coordinates are widened to double for LatLng, so they keep only float
                // precision.
                float la = bleGPS.getLat();
                float lo = bleGPS.getLon();
                triangle.add(new LatLng(la, lo));
            }
        }
        return triangle;
    }

    /**
     * Same start-to-end Date range query and last-location fallback as startSetDataAlpha, but over
     * WdbSportGPS rows.
     */
    public List<LatLng> startSetDataWdb(WdbSport mSport) {
        Log.d(TAG, "startSetData: 获取经纬度    ");

        List<LatLng> triangle = new ArrayList<>();

        Date startDate = mSport.getStartTime();
        Date endDate = mSport.getEndTime();

        Query<WdbSportGPS> query = DBHelper.getInstance(UIUtils.getContext()).getwdbGpsSport().queryBuilder()
                .where(WdbSportGPSDao.Properties.Date.between(startDate, endDate))
                .build();
        List<WdbSportGPS> list = query.list();
        //查询gps成功
        if (list.size() != 0){
            for (int i = 0; i < list.size(); i++) {
                WdbSportGPS sportGPS = list.get(i);
                // Lat and lon are boxed Doubles, so both are checked for null before LatLng
                // unboxes them.
                if (sportGPS.getLat() != null && sportGPS.getLon() != null) {
                    Double la = sportGPS.getLat();
                    Double lo = sportGPS.getLon();
                    triangle.add(new LatLng(la, lo));
                }
            }
        }else {
            FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(UIUtils.getContext());
            mFusedLocationClient.getLastLocation()
                    .addOnSuccessListener(new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            if (location != null) {
                                Double la = location.getLatitude();
                                Double lo = location.getLongitude();
                                triangle.add(new LatLng(la,lo));
                                Log.e(TAG, "onSuccess: ");
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Log.e(TAG, "onFailure: ");
                }
            });
        }
        return triangle;
    }

    /**
     * Watch tracks are the SportGPS rows sharing the sport's gpsIndex. traView is used only by the
     * fallback, to redraw once the last known location arrives.
     */
    public List<LatLng> startSetData(Sport mSport, TrajectoryView traView) {
        List<LatLng> triangle = new ArrayList<>();
        // Runs synchronously during bind, like the other track queries.
        Query<SportGPS> query = DBHelper.getInstance(UIUtils.getContext()).getSportGPSDao().queryBuilder()
                .where(SportGPSDao.Properties.GpsIndex.eq(mSport.getGpsIndex()))
                .build();
        List<SportGPS> list = query.list();
        if (list.size() != 0){
            for (int i = 0; i < list.size(); i++) {
                SportGPS sportGPS = list.get(i);
                Double la = sportGPS.getLatitude();
                Double lo = sportGPS.getLongitude();
                triangle.add(new LatLng(la, lo));
            }
        }else {
            // Same last-location fallback as in startSetDataAlpha. The list is returned empty; once
            // the task succeeds the point is drawn on the row's track if it still shows mSport.
            FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(UIUtils.getContext());
            mFusedLocationClient.getLastLocation()
                    .addOnSuccessListener(new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            if (location != null) {
                                Double la = location.getLatitude();
                                Double lo = location.getLongitude();
                                triangle.add(new LatLng(la,lo));
                                // Identity check against the tag convert set before calling. If
                                // the holder was rebound since, the tag is null or another Sport,
                                // and the late point is not drawn on the wrong row.
                                if (traView.getTag() == mSport) {
                                    traView.setLocationList(triangle).refresh();
                                }
                                Log.e(TAG, "onSuccess: ");
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Log.e(TAG, "onFailure: ");
                }
            });
        }
        return triangle;
    }

    /**
     * Looks the record up again in the Sport2503 table by mid, sport type, start time and time.
     * The greenDAO where calls combine these conditions with AND, and only the first match's
     * trajectory string is used.
     */
    public List<LatLng> startSetData2503(Sport2503 mSport) {
        ArrayList<LatLng> triangle = new ArrayList<>();
        Query<Sport2503> query = DBHelper.getInstance(UIUtils.getContext()).getSport2503Dao().queryBuilder()
                .where(Sport2503Dao.Properties.Mid.eq(mSport.getMid()))
                .where(Sport2503Dao.Properties.SportType.eq(mSport.getSportType()))
                .where(Sport2503Dao.Properties.StartTime.eq(mSport.getStartTime()))
                .where(Sport2503Dao.Properties.Time.eq(mSport.getTime()))
                .build();
        // No match leaves the list empty, which clears the drawn track for this row.
        List<Sport2503> list = query.list();
        if (list != null && list.size() > 0){
            Sport2503 sport2503 = list.get(0);
            String TragjectoryArray = sport2503.getTragjectoryArray();
            // points are separated by ':', latitude and longitude by '|'
            String[] gpsArr = TragjectoryArray.split("[:]");
            for (String str : gpsArr) {
                // For "10.5|20.25:10.6|20.3" the outer split gives two entries and each inner
                // split gives a latitude and a longitude. An empty trajectory string gives one
                // empty entry that the length check skips.
                String[] strLoc = str.split("[|]");
                // Entries with fewer than two parts are skipped. A part that is not a number makes
                // Double.valueOf throw NumberFormatException.
                if (strLoc.length >= 2) {
                    Double lat = Double.valueOf(strLoc[0]);
                    Double lng = Double.valueOf(strLoc[1]);
                    // Points whose longitude is exactly 1.0 are left out of the track.
                    if (lng != 1.0){
                        triangle.add(new LatLng(lat, lng));
                    }
                }
            }
        }
        return triangle;
    }

    /**
     * Each setText helper writes a localized mode name and an icon into the row. They are shared
     * by the watch, 2503, Alpha and FUNDO branches, while the WDB branch sets its labels inline.
     */
    private void setTextTrailRun(SportHolder holder) {
        holder.tvSportModeType.setText(UIUtils.getString(R.string.activity_trail_run));
        holder.imgSportModeIco.setImageResource(R.mipmap.activity_model_trail_run);
    }

    /**
     * Swimming uses the activity_model_swimming icon, while the WDB swimming case uses
     * activity_model_swim.
     */
    private void setTextSwimming(SportHolder holder) {
        holder.tvSportModeType.setText(UIUtils.getString(R.string.activity_swimming));
        holder.imgSportModeIco.setImageResource(R.mipmap.activity_model_swimming);

    }

    private void setTextRunIndoor(SportHolder holder) {
        holder.tvSportModeType.setText(UIUtils.getString(R.string.activity_run_indoor));
        holder.imgSportModeIco.setImageResource(R.mipmap.activity_model_indoor);

    }

    private void setTextHiking(SportHolder holder) {
        holder.tvSportModeType.setText(UIUtils.getString(R.string.activity_hiking));
        holder.imgSportModeIco.setImageResource(R.mipmap.activity_model_hiking);

    }

    private void setTextBiking(SportHolder holder) {
        holder.tvSportModeType.setText(UIUtils.getString(R.string.activity_biking));
        holder.imgSportModeIco.setImageResource(R.mipmap.activity_model_biking);

    }

    private void setTextRunning(SportHolder holder) {
        holder.tvSportModeType.setText(UIUtils.getString(R.string.activity_running));
        holder.imgSportModeIco.setImageResource(R.mipmap.activity_model_run);

    }

    private void setTextWalking(SportHolder holder) {
        holder.tvSportModeType.setText(UIUtils.getString(R.string.activity_walking));
        holder.imgSportModeIco.setImageResource(R.mipmap.activity_model_walk);

    }

    /**
     * Holder for the daily summary: six tiles, each with a type label, icon, data text, goal text
     * and progress bar. A click opens the detail screen for that tile.
     */
    class TodayHolder extends BaseViewHolder implements View.OnClickListener {

        /**
         * Parallel arrays indexed by tile position: 0 steps, 1 distance, 2 time, 3 calorie, 4
         * sleep, 5 heart rate. Ids, icons and typeStrs entries must stay in this same order.
         */
        int[] viewTodayDataItemID = {
                R.id.view_today_data_steps,
                R.id.view_today_data_distance,
                R.id.view_today_data_time,
                R.id.view_today_data_calorie,
                R.id.view_today_data_sleep,
                R.id.view_today_data_bpm};

        int[] drawableTodayDataTypeID = {
                R.mipmap.today_steps,
                R.mipmap.today_distance,
                R.mipmap.today_activity_time,
                R.mipmap.today_calories,
                R.mipmap.today_sleep,
                R.mipmap.today_heartrate};

        /**
         * Field initializers run before the constructor body, so the labels are ready for the
         * loop. The array needs at least six entries, or typeStrs[i] throws
         * ArrayIndexOutOfBoundsException.
         */
        String[] typeStrs = UIUtils.getStringArray(R.array.main_today_type);

        /**
         * Each list gets one entry per tile in loop order, so index i in all three lists refers to
         * the same tile.
         */
        ArrayList<TextView> tvArrData = new ArrayList<>();
        ArrayList<TextView> tvArrGoal = new ArrayList<>();
        ArrayList<RoundCornerProgressBar> pbArrData = new ArrayList<>();


        public TodayHolder(View view) {
            super(view);
            for (int i = 0; i < viewTodayDataItemID.length; i++) {
                View viewTodayDataItem = findViewById(viewTodayDataItemID[i]);

                // The time tile shows only when the UI version is 1000, and the sleep tile is
                // hidden when it is 1004. INVISIBLE keeps the tile's space in the layout.
                if (i == 2 && Utils.getApplicationUIVersion() != 1000){
                    viewTodayDataItem.setVisibility(View.INVISIBLE);
                }
                if (i == 4 && Utils.getApplicationUIVersion() == 1004){
                    viewTodayDataItem.setVisibility(View.INVISIBLE);
                }

                // Listeners are attached to every tile, including ones made invisible just above.
                viewTodayDataItem.setOnClickListener(this);
                TextView tvDataType = (TextView) viewTodayDataItem.findViewById(R.id.tv_today_data_item_type);
                TextView tvDataGoals = (TextView) viewTodayDataItem.findViewById(R.id.tv_today_data_item_goals);
                TextView tvDataData = (TextView) viewTodayDataItem.findViewById(R.id.tv_today_data_item_data);
                ImageView imgDataType = (ImageView) viewTodayDataItem.findViewById(R.id.img_today_data_item_type);
                RoundCornerProgressBar progressBar = (RoundCornerProgressBar) viewTodayDataItem.findViewById(R.id.progress_today_data);

                imgDataType.setImageResource(drawableTodayDataTypeID[i]);
                tvDataType.setText(typeStrs[i]);

                tvArrData.add(tvDataData);
                tvArrGoal.add(tvDataGoals);
                pbArrData.add(progressBar);

                // The heart-rate tile never shows a progress bar. The whole tile is GONE for UI
                // version 1001 when the "device_display" preference contains "128"; an unset
                // preference reads as "" and keeps the tile.
                if (i == 5) {
                    String display = PreferencesUtils.getString(UIUtils.getContext(), "device_display","");
                    if (Utils.getApplicationUIVersion() == 1001 && display.indexOf("128") != -1){
                        viewTodayDataItem.setVisibility(View.GONE);
                    }
                    progressBar.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Four tiles open DataDetailsActivity and differ only in the "data_type" extra, while
            // sleep and heart rate open their own activities with just a date. The date always
            // comes from adapter item 0, not from this holder's item, so the list must not be
            // empty.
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

    /**
     * Row views are looked up once per inflated row. traView is final, so the same TrajectoryView
     * serves every record bound to the row, which is why convert resets its visibility and tag on
     * each bind.
     */
    class SportHolder extends BaseViewHolder {
        ImageView imgSportModeIco;
        TextView tvSportModeType;
        TextView tvSportDate, tvSportTime, tvSportSpeed, tvSportDistance, tvSportCalorie;
        private final TrajectoryView traView;
        LinearLayout ll_speed;


        /**
         * Every id must exist in layout_sport_mode_item; a missing one leaves its field null and
         * convert throws on the first call to it.
         */
        public SportHolder(View view) {
            super(view);
            imgSportModeIco = (ImageView) view.findViewById(R.id.img_motion_mode_ico);
            tvSportModeType = (TextView) view.findViewById(R.id.tv_motion_mode_type);
            tvSportDate = (TextView) view.findViewById(R.id.tv_motion_mode_date);
            tvSportTime = (TextView) view.findViewById(R.id.tv_motion_mode_time);
            tvSportSpeed = (TextView) view.findViewById(R.id.tv_motion_mode_speed);
            tvSportDistance = (TextView) view.findViewById(R.id.tv_motion_mode_distance);
            tvSportCalorie = (TextView) view.findViewById(R.id.tv_motion_mode_calor);
            traView = (TrajectoryView) view.findViewById(R.id.TraView);
            ll_speed = (LinearLayout) view.findViewById(R.id.ll_speed);
        }

    }
}
