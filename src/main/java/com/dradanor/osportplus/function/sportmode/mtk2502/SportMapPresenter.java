/*
 * Turns one stored Sport record into display strings and route points for the map view. The
 * constructor registers itself with the view, and setSport must be called before createStart or
 * startSetData, since both dereference mSport. createStart formats distance, duration, average
 * pace or speed and the per-minute range taken from SportDelta rows, then pushes every text to the
 * view. startSetData, triggered once the map is ready, loads SportGPS points by the sport's GPS
 * index, or falls back to the device's last known location.
 */
package com.dradanor.osportplus.function.sportmode.mtk2502;

import android.location.Location;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.function.sportmode.common.SportMapContract;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;

import data.greendao.bean.AlphaSport;
import data.greendao.bean.BleGPSSport;
import data.greendao.bean.Sport;
import data.greendao.bean.Sport2503;
import data.greendao.bean.SportDelta;
import data.greendao.bean.SportGPS;
import data.greendao.bean.WdbSport;
import data.greendao.dao.SportDeltaDao;
import data.greendao.dao.SportGPSDao;

import de.greenrobot.dao.query.Query;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 拿到地图对象后, 更新地图 和界面数据
 */
public class SportMapPresenter implements SportMapContract.Presenter {

    private static final String TAG = "SportMapPresenter";
    private SportMapContract.View mSportMapView;
    private List list = null;
    private Sport mSport;
    private String distance = "";
    private String distanceSuffix = "";
    private String time = "";
    private String pace = "";
    private String calorie = "";
    private String maximum = "";
    private String minimum = "";
    /**
     * Shared between startSetData and its asynchronous location callback, which appends to this
     * same list.
     */
    ArrayList<LatLng> triangle = null;
    public SportMapPresenter(SportMapContract.View sportMapView) {
        // setPresenter hands this instance back to the view, so the view's lifecycle calls reach
        // createStart and startSetData.
        mSportMapView = sportMapView;
        mSportMapView.setPresenter(this);
    }


    @Override
    public void createStart() {
        getSportData();
        mSportMapView.showTvDiatance(distance);
        mSportMapView.showTvDiatanceSuffix(distanceSuffix);
        mSportMapView.showTvTime(time);
        mSportMapView.showTvPace(pace);
        mSportMapView.showTvCalorie(calorie);
        mSportMapView.showTvMaximum(maximum);
        mSportMapView.showTvMinimum(minimum);
    }

    @Override
    public void resumeStart() {

    }

    private void getSportData() {
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
        // The distance is divided by 1000 and rounded to two decimals: 5234 becomes "5.23".
        distance = df.format(mSport.getDistance() / 1000.0);
        distanceSuffix = UIUtils.getString(R.string.distance_unit);
        // The seconds are split into zero-padded hh:mm:ss; minutes wrap at 60 while hours do not,
        // so 3725 gives 01:02:05 and 36000 gives 10:00:00.
        int timeInt = mSport.getTimes();
        int second = timeInt % 60;//秒
        int min = timeInt / 60;
        int hour = timeInt/ 3600;
        String secondStr, minStr, hourStr;
        if (second < 10) {
            secondStr = "0" + second;
        } else {
            secondStr = "" + second;
        }
        if ((min % 60) < 10) {
            minStr = "0" + (min % 60);
        } else {
            minStr = "" + (min % 60);
        }
        if (hour < 10) {
            hourStr = "0" + hour;
        } else {
            hourStr = "" + hour;
        }
        time = hourStr + ":" + minStr + ":" + secondStr;
        int paces = mSport.getAvgPace();
        calorie = "" +mSport.getCalories();
        int maximumInt = 0; //配速
        int minimumInt = 0; //配速
        // Delta rows share the sport's delta index, and their deltaPace values give the range
        // shown as maximum and minimum.
        Query<SportDelta> query = DBHelper.getInstance(UIUtils.getContext()).getSportDeltaDao()
                .queryBuilder()
                .where(SportDeltaDao.Properties.DeltaIndex.eq(mSport.getDeltaIndex()))
                .build();
        List<SportDelta> list = query.list();
        SportDelta sportDelta;
        boolean seeded = false;
        for (int i = 0; i < list.size(); i++) {
            sportDelta = list.get(i);
            // In pace modes a minute without a pace (0: the start, or standing) has none to compare;
            // the first with one seeds both. In speed modes a minute stood still is a speed of 0.
            if (sportDelta.getDeltaPace() == 0 && Utils.isPaceMode(mSport.getMode())) continue;
            // The first counted row seeds both bounds, so earlier skipped rows cannot leave a 0 in
            // the minimum; if no row is counted, both bounds stay 0.
            if(!seeded)
            {
                seeded = true;
                maximumInt = sportDelta.getDeltaPace();
                minimumInt = sportDelta.getDeltaPace();
            }
            else
            {
                if(maximumInt <= sportDelta.getDeltaPace()){

                    maximumInt = sportDelta.getDeltaPace();
                }
                if(minimumInt >= sportDelta.getDeltaPace()){

                    minimumInt = sportDelta.getDeltaPace();
                }
            }
        }
        // In pace mode the values are treated as seconds and shown as m'ss": an average of 365
        // gives 6'05".
        if(Utils.isPaceMode(mSport.getMode())){

            int paceSecond = paces % 60;
            int paceMin = paces / 60;
            String paceSecondStr, maximumSecondStr, minimumSecondStr;
            if (paceSecond < 10) {
                paceSecondStr = "0" + paceSecond;
            } else {
                paceSecondStr = "" + paceSecond;
            }
            pace = paceMin + "'" + paceSecondStr + "\"";

            int maximumSecond = maximumInt % 60;
            int maximumMin = maximumInt / 60;
            if (maximumSecond < 10) {
                maximumSecondStr = "0" + maximumSecond;
            } else {
                maximumSecondStr = "" + maximumSecond;
            }
            // More seconds per unit distance is slower, so maximumInt is shown after the
            // sport_report_minimum string and minimumInt after sport_report_maximum.
            maximum = UIUtils.getString(R.string.sport_report_minimum) + " " + maximumMin + "'" + maximumSecondStr + "\"";

            int minimumSecond = minimumInt % 60;
            int minimumMin = minimumInt / 60;
            if (minimumSecond < 10) {
                minimumSecondStr = "0" + minimumSecond;
            } else {
                minimumSecondStr = "" + minimumSecond;
            }
            minimum = UIUtils.getString(R.string.sport_report_maximum) + " " + minimumMin + "'" + minimumSecondStr + "\"";
        }else {
            // Outside pace mode the stored integers are divided by 1000 and shown to two decimals
            // with the speed unit string: 12500 gives "12.50".
            double kmAvg = (double)(paces) / 1000;
            double kmMax = (double)(maximumInt) / 1000;
            double kmMin = (double)(minimumInt) / 1000;

            String speedUnit = UIUtils.getString(R.string.sport_report_speed_chart_unit);
            pace = df.format(kmAvg) + speedUnit;
            maximum = UIUtils.getString(R.string.sport_report_maximum) + " " + df.format(kmMax) + speedUnit;
            minimum = UIUtils.getString(R.string.sport_report_minimum) + " " + df.format(kmMin) + speedUnit;

        }
    }

    @Override
    public void startSetData() {
        // A fresh list on each call, so a repeated map-ready callback does not stack points from
        // an earlier run.
        triangle = new ArrayList<LatLng>();

        Query<SportGPS> query = DBHelper.getInstance(UIUtils.getContext()).getSportGPSDao()
                .queryBuilder()
                .where(SportGPSDao.Properties.GpsIndex.eq(mSport.getGpsIndex()))
                .build();
        list = query.list();
        // Stored points are copied in query order, and the view receives them in one call after
        // the loop.
        if(list.size() != 0)
        {
            SportGPS sportGPS;
            Double la, lo;
            for (int i = 0; i < list.size(); i++) {
                sportGPS = (SportGPS)list.get(i);
                la = sportGPS.getLatitude();
                lo = sportGPS.getLongitude();
                triangle.add(new LatLng(la, lo));
            }
        }else
        {
            FusedLocationProviderClient mFusedLocationClient;
            // With no stored track, the last known device location is requested; a null result
            // shows nothing, and a failure is only logged.
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(UIUtils.getContext());
            mFusedLocationClient.getLastLocation()
                    .addOnSuccessListener(new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            // Got last known location. In some rare situations this can be null.
                            if (location != null) {
                                Double la, lo;

                                la = location.getLatitude();
                                lo = location.getLongitude();
                                triangle.add(new LatLng(la, lo));
                                Log.e(TAG, "onSuccess: " );
                                // 异步回调晚于下方的判断，需在此处显示位置
                                mSportMapView.showGPSData(triangle);
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Log.e(TAG, "onFailure: " );
                }
            });
        }
        // With stored points this sends the whole track once; when the table is empty, this check
        // does not send the fallback point, which the success listener passes on instead.
        if(triangle.size() != 0)
            mSportMapView.showGPSData(triangle);
    }

    @Override
    public void setSport(Sport sport) {
        mSport = sport;
    }

    @Override
    public void setAlphaSport(AlphaSport sport) {

    }

    @Override
    public void setBleSport(BleGPSSport sport) {

    }

    @Override
    public void setWdbSport(WdbSport sport) {

    }

    @Override
    public void setSport2503(Sport2503 sport) {

    }
}
