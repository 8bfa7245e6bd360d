/*
 * Builds the display data for the alpha-sport map screen from the AlphaSport given to
 * setAlphaSport. createStart turns its distance, duration and calories, plus the pace records
 * stored between its start and end times, into formatted strings and pushes them to the view.
 * startSetData loads the GPS points from the same time range and passes them to the view's
 * showGPSData. If no points are stored, it asks the fused location provider for the device's last
 * known location instead. setAlphaSport must come first, since both entry points dereference
 * mAlphaSport.
 */
package com.dradanor.osportplus.function.sportmode.alpha;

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
import com.dradanor.osportplus.utils.Arith;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;

import data.greendao.bean.AlphaSport;
import data.greendao.bean.AlphaSportGPS;
import data.greendao.bean.AlphaSportPace;
import data.greendao.bean.BleGPSSport;
import data.greendao.bean.Sport;
import data.greendao.bean.Sport2503;
import data.greendao.bean.WdbSport;
import data.greendao.dao.AlphaSportGPSDao;
import data.greendao.dao.AlphaSportPaceDao;

import de.greenrobot.dao.query.Query;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AlphaSportMapPresenter implements SportMapContract.Presenter {
    private static final String TAG = "SportMapPresenter";
    private SportMapContract.View mSportMapView;
    private AlphaSport mAlphaSport = null;
    /**
     * Raw list of AlphaSportGPS rows from the last startSetData query.
     */
    private List list = null;
    private String distance = "";
    private String distanceSuffix = "";
    private String time = "";
    private String pace = "";
    private String calorie = "";
    private String maximum = "";
    private String minimum = "";
    ArrayList<LatLng> triangle = null;

    /**
     * Registering with the view here is what gives the fragment its presenter, so construction
     * must happen before the fragment's onCreateView.
     */
    public AlphaSportMapPresenter(SportMapContract.View sportMapView) {
        mSportMapView = sportMapView;
        mSportMapView.setPresenter(this);
    }

    @Override
    public void setAlphaSport(AlphaSport sport) {
        mAlphaSport = sport;
    }

    /**
     * The other sport types are accepted but ignored; only AlphaSport data feeds this presenter.
     */
    @Override
    public void setSport(Sport sport) {

    }

    @Override
    public void setBleSport(BleGPSSport sport) {

    }

    @Override
    public void setSport2503(Sport2503 sport) {

    }

    @Override
    public void setWdbSport(WdbSport sport) {

    }

    @Override
    public void createStart() {
        // getSportData fills every string field first, so each show call below passes a computed
        // value rather than the empty default.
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
        DecimalFormat df=new DecimalFormat("0.00");
        // The stored distance is divided by 1000 and shown with two decimals; for example, 5234
        // becomes "5.23".
        distance = df.format((float) mAlphaSport.getDistance() / 1000.0);
        distanceSuffix = UIUtils.getString(R.string.distance_unit);
        Date startDate = mAlphaSport.getStartTime();
        Date endDate = mAlphaSport.getEndTime();
        String startTs = String.valueOf(startDate.getTime());
        String endTs = String.valueOf(endDate.getTime());

        // spaceS is the session length in seconds as returned by DateTools, truncated to int.
        int spaceS = (int) DateTools.getTwoTimeStampSpaceS(startTs, endTs);

        // Both branches equal total minutes modulo 60. For example, spaceS 3725 gives 62 minutes,
        // so minTemp 2, hour 1, second 5, and time "01:02:05".
        int minTemp = (spaceS / 60) >= 60 ? (spaceS / 60) % 60 : (spaceS / 60);

        int hour = spaceS / 3600;


        int second = spaceS % 60;

        // Padding only adds one leading zero, so 100 hours or more prints three hour digits.
        String secondStr = second < 10 ? "0" + second : second + "";
        String minStr = minTemp < 10 ? "0" + minTemp : "" + minTemp;
        String hourStr = hour < 10 ? "0" + hour : "" + hour;

        time = hourStr + ":" + minStr + ":" + secondStr;
        calorie = "" + mAlphaSport.getCalories();

        int maxPace = 0;
        int minPace = 0;
        DBHelper helper = DBHelper.getInstance(UIUtils.getContext());
        // Pace records are matched by date inside the session's start and end times.
        Query<AlphaSportPace> queryPace = helper.getAlphaSportPaceDao().queryBuilder()
                .where(AlphaSportPaceDao.Properties.Date.between(startDate, endDate))
                .build();
        final List<AlphaSportPace> listPace = queryPace.list();
        // With no pace records, both extremes stay 0 and are shown as 0'00".
        if (listPace != null && listPace.size() != 0) {
            for (int i = 0; i < listPace.size(); i++) {
                AlphaSportPace pace = listPace.get(i);
                int time = pace.getPace();
                if (i == 0) {
                    maxPace = time;
                    minPace = time;
                } else {
                    // A single pass keeps the largest and smallest pace values; the first record
                    // seeds both.
                    if (maxPace <= time) {
                        maxPace = time;
                    }
                    if (minPace >= time) {
                        minPace = time;
                    }
                }
            }
        }

        float diatance = mAlphaSport.getDistance();
        // Average pace is seconds per 1000 distance units, cut to int. For example, 1800 s over
        // 5000 gives 360, shown as 6'00".
        int averagePace = (int) Arith.div(spaceS, diatance / 1000);
        int averagePaceSecond = averagePace % 60;
        int averagePaceMin = averagePace / 60;

        String averagePaceSecondStr = averagePaceSecond < 10 ? "0" + averagePaceSecond : "" + averagePaceSecond;

        pace = averagePaceMin + "'" + averagePaceSecondStr + "\"";

        // The extreme pace values are split the same way; for example, 425 gives 7'05".
        int maxPaceSecond = maxPace % 60;
        int maxPaceMin = maxPace / 60;
        String maxPaceSecondStr = maxPaceSecond < 10 ? "0" + maxPaceSecond : "" + maxPaceSecond;

        maximum = UIUtils.getString(R.string.sport_report_minimum) + " " + maxPaceMin + "'" + maxPaceSecondStr + "\"";

        int minPaceSecond = minPace % 60;
        int minPaceMin = minPace / 60;
        String minPaceSecondStr = minPaceSecond < 10 ? "0" + minPaceSecond : "" + minPaceSecond;

        minimum = UIUtils.getString(R.string.sport_report_maximum) + " " + minPaceMin + "'" + minPaceSecondStr + "\"";
    }

    @Override
    public void startSetData() {
        // A new list on every call keeps a repeated map-ready callback from appending to the
        // previous route.
        triangle = new ArrayList<LatLng>();
        Double la = null;
        Double lo = null;
        Date startDate = mAlphaSport.getStartTime();
        Date endDate = mAlphaSport.getEndTime();
        final DBHelper helper = DBHelper.getInstance(UIUtils.getContext());
        Query<AlphaSportGPS> queryGPS = helper.getAlphaSportGPSDao().queryBuilder()
                .where(AlphaSportGPSDao.Properties.Date.between(startDate, endDate))
                .build();
        // No ordering clause is set, so points arrive in whatever order the database returns them.
        list = queryGPS.list();
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                AlphaSportGPS sportGPS = (AlphaSportGPS) list.get(i);
                la = (double) sportGPS.getLat();
                lo = (double) sportGPS.getLon();
                triangle.add(new LatLng(la, lo));
            }
        } else {
            // Fallback when no points are stored: the last known location is fetched
            // asynchronously, and a null location leaves the map unchanged.
            FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(UIUtils.getContext());
            mFusedLocationClient.getLastLocation()
                    .addOnSuccessListener(new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            if (location != null) {
                                Double la = location.getLatitude();
                                Double lo = location.getLongitude();
                                // Adds exactly one point, so showGPSData only centres the camera
                                // and draws no line.
                                triangle.add(new LatLng(la, lo));
                                mSportMapView.showGPSData(triangle);
                                Log.d(TAG, "onSuccess: ");
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Log.d(TAG, "onFailure: ");
                }
            });
        }

        // Covers the stored-points path. In the fallback path the success listener normally runs
        // later, so triangle is still empty here and the listener makes its own showGPSData call.
        if (triangle.size() != 0) mSportMapView.showGPSData(triangle);
    }
}
