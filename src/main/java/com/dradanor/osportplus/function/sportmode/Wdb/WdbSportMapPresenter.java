/*
 * Computes a workout's summary figures and route from the local database and hands them to the map
 * view. The WdbSport must be supplied through setWdbSport before createStart runs. createStart
 * builds the distance, duration, calories, speed and pace extremes as strings and pushes them to
 * the view. startSetData is called once the map is ready; it collects the GPS rows recorded
 * between the workout's start and end and passes them to showGPSData, falling back to the device's
 * last known location when there are none. The other sport setters and resumeStart do nothing
 * here.
 */
package com.dradanor.osportplus.function.sportmode.Wdb;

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
import com.dradanor.osportplus.utils.CoordinateTransformUtil;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;

import data.greendao.bean.AlphaSport;
import data.greendao.bean.BleGPSSport;
import data.greendao.bean.Sport;
import data.greendao.bean.Sport2503;
import data.greendao.bean.WdbSport;
import data.greendao.bean.WdbSportGPS;
import data.greendao.bean.WdbSportPace;
import data.greendao.dao.WdbSportGPSDao;
import data.greendao.dao.WdbSportPaceDao;

import de.greenrobot.dao.query.Query;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description: 运动轨迹地图的presenter
 */
public class WdbSportMapPresenter implements SportMapContract.Presenter {

    private static final String TAG = "SportMapPresenter";

    private SportMapContract.View mSportMapView;
    /**
     * Needed by getSportData and startSetData, both of which dereference it without a null check.
     */
    private WdbSport mWdbSport = null;
    private List list = null;

    private String distance = "" ;
    private String distanceSuffix = "" ;
    private String time = "" ;
    private String pace = "" ;
    private String calorie = "" ;
    private String maximum = "" ;
    private String minimum = "" ;
    /**
     * Route points for the map. The list is rebuilt on each startSetData call and can also be
     * appended to by the last-location listener.
     */
    ArrayList<LatLng> triangle = null;

    /**
     * Hands itself to the view at once, which gives the fragment the presenter it needs before its
     * view is created.
     */
    public WdbSportMapPresenter(SportMapContract.View sportMapView) {
        mSportMapView = sportMapView;
        sportMapView.setPresenter(this);
    }

    @Override
    public void createStart() {

        // Fills the string fields first, so each show call below receives computed text.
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

    /**
     * Derives every summary string from mWdbSport and the pace table, using the two-decimal
     * pattern below for all numeric figures.
     */
    private void getSportData(){

        List<WdbSportPace> paceList = null;

            DecimalFormat df = new DecimalFormat("0.00");
            // Distance is computed from the start time, end time and step count, then shown with
            // the unit from R.string.distance_unit.
            double dDis = CoordinateTransformUtil.getWdbDis(mWdbSport.getStartTime(),
                    mWdbSport.getEndTime(), mWdbSport.getStep());
            distance = df.format(dDis);
            distanceSuffix = UIUtils.getString(R.string.distance_unit);

            Date startDate = mWdbSport.getStartTime();
            Date endDate = mWdbSport.getEndTime();
            // Both timestamps are passed to DateTools as millisecond strings, and the same strings
            // are reused for the speed calculation further down.
            String strStart = String.valueOf(startDate.getTime());
            String strEnd = String.valueOf(endDate.getTime());
            int second = (int) DateTools.getTwoTimeStampSpaceS(strStart, strEnd);

            int minute;
            // Minutes wrap at 60 from one hour on. For example, 3725 s gives 62 minutes, so
            // minute 2, hour 1, sec 5, and the result is "01:02:05".
            if (second/60 >= 60){

                minute = second /60 % 60;

            }else {
                minute = second / 60 ;
            }
            // Hours do not wrap, so a span of 100 hours or more prints three hour digits.
            int hour = second / 3600;
            int sec = second % 60;

            String strSecond = "";
            // Each part is zero-padded to two digits; for example, 7 becomes "07".
            if (sec < 10){
                strSecond = "0" + sec ;
            }else {
                strSecond =  sec + "";
            }
            String strMinute = "";
            if (minute < 10){
                strMinute = "0" + minute ;
            }else {
                strMinute = "" + minute;
            }
            String strHour = "";
            if (hour < 10){
                strHour = "0" + hour ;
            }else {
                strHour = "" + hour ;
            }

            time = strHour + ":" + strMinute + ":" + strSecond;
            calorie = df.format(mWdbSport.getCalories());

            // Fetches pace rows dated within the workout, sorted by ascending pace so that the two
            // ends of the list give the extremes.
            Query<WdbSportPace> paceQuery = DBHelper.getInstance(UIUtils.getContext()).getWdbSportPaceDao()
                    .queryBuilder()
                    .where(WdbSportPaceDao.Properties.Date.between(startDate, endDate))
                    .orderAsc(WdbSportPaceDao.Properties.Pace)
                    .build();
            paceList = paceQuery.list();

            // Recomputes the same distance scaled by 1000 for the speed formula; the next
            // assignment reformats distance to the same string as before.
            double mileage = CoordinateTransformUtil.getWdbDis(mWdbSport.getStartTime(),
                    mWdbSport.getEndTime(), mWdbSport.getStep()) * 1000;
            distance = df.format(mileage/1000);
            long timeSpace = DateTools.getTwoTimeStampSpace(strStart, strEnd);
            // Multiplied by 60 before dividing. For example, mileage 5000 with timeSpace 25 gives
            // time 1500, and 5000 / 1500 × 3.6 = 12.00.
            long time = timeSpace * 60L;
            // A span under one minute shows 0, as in WdbActivityAdapter.
            String p = df.format(time > 0 ? mileage / time * 3.6 : 0);
            String paceUnit = UIUtils.getString(R.string.sport_report_speed_chart_unit);
            pace = p + paceUnit;

            double max = 0;
            double min = 0;
            // With no pace rows, both extremes stay 0 and show as "0.00".
            if (paceList.size() > 0) {
                WdbSportPace maxEntry = paceList.get(0);//升序排列，第一个为最小
                WdbSportPace minEntry = paceList.get(paceList.size() - 1);//升序排列，最后一个为最大
                // maxEntry holds the first (smallest) entry and minEntry the last (largest), so
                // min takes the first value and max the last.
                min = maxEntry.getPace();
                max = minEntry.getPace();
            }

            maximum =   UIUtils.getString(R.string.sport_report_maximum)  + " " + df.format(max) + paceUnit;
            minimum =   UIUtils.getString(R.string.sport_report_minimum)  + " " + df.format(min) + paceUnit;
    }

    @Override
    public void startSetData() {
        // A fresh list on each call, so points from an earlier call are not drawn twice.
        triangle = new ArrayList<LatLng>();

        Date startDate = mWdbSport.getStartTime();
        Date endDate = mWdbSport.getEndTime();

        Query<WdbSportGPS> gpsQuery = DBHelper.getInstance(UIUtils.getContext())
                .getwdbGpsSport()
                .queryBuilder()
                .where(WdbSportGPSDao.Properties.Date.between(startDate,endDate))
                .build();
        // Raw list; each element is cast to WdbSportGPS in the loop below.
        list = gpsQuery.list();

        if (list != null && list.size() != 0){
            for (int i = 0 ; i < list.size(); i++){
                WdbSportGPS g = (WdbSportGPS)list.get(i);
                // Rows missing either coordinate are skipped. If every row lacks one, triangle
                // stays empty, nothing is drawn and the fallback is not tried.
                if (g.getLat() != null && g.getLon() != null){
                    Double la = g.getLat();
                    Double lo = g.getLon();
                    triangle.add(new LatLng(la,lo));
                }

            }
        }else {
            // 没有轨迹记录时使用最后已知位置
            FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(UIUtils.getContext());
            // The last known location arrives asynchronously. On failure, or when the location is
            // null, only a log line is written and no route is shown.
            mFusedLocationClient.getLastLocation()
                    .addOnSuccessListener(new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            if (location != null) {
                                Double la = location.getLatitude();
                                Double lo = location.getLongitude();
                                triangle.add(new LatLng(la,lo));
                                // The listener shows the single fallback point itself, because the
                                // check at the end of startSetData has already run by the time
                                // this fires.
                                mSportMapView.showGPSData(triangle);
                                Log.d(TAG, "onSuccess: ");
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Log.d(TAG, "onFailure: ");
                        }
                    });
        }

        //地图视图显示通路上的点
        if(triangle.size() != 0) {
            // Only the database path reaches this with points, since the fallback fills triangle
            // later.
            mSportMapView.showGPSData(triangle);
        }
    }

    /**
     * Left empty because this presenter handles only WdbSport data.
     */
    @Override
    public void setSport(Sport sport) {

    }

    @Override
    public void setAlphaSport(AlphaSport alphaSport) {

    }

    @Override
    public void setBleSport(BleGPSSport sport) {

    }

    @Override
    public void setWdbSport(WdbSport sport) {
        // Must be called before createStart and startSetData.
        mWdbSport = sport;
    }

    @Override
    public void setSport2503(Sport2503 sport) {

    }
}
