/*
 * Prepares the figures and track for one 2503 sport record. setSport2503 must come first.
 * createStart then formats distance, duration, pace or speed and calories into strings and pushes
 * each one to the view. startSetData, which the view calls once its map is ready, looks up the
 * stored record and turns its trajectory text into map points for showGPSData. The setters for the
 * other record types are empty here.
 */
package com.dradanor.osportplus.function.sportmode.mtk2503;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.function.sportmode.common.SportMapContract;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;

import data.greendao.bean.AlphaSport;
import data.greendao.bean.BleGPSSport;
import data.greendao.bean.Sport;
import data.greendao.bean.Sport2503;
import data.greendao.bean.WdbSport;
import data.greendao.dao.Sport2503Dao;

import de.greenrobot.dao.query.Query;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SportMap2503Presenter implements SportMapContract.Presenter {


    private static final String TAG = "SportMapPresenter";

    private List list =null;
    /**
     * These start empty and are filled by getSportData before createStart sends them to the view.
     */
    private String distance="";
    private String distanceSuffix="";
    private String time="";
    private String pace="";
    private String calorie="";
    private String maximum="";
    private String minimum="";
    ArrayList<LatLng> triangle=null;

    private SportMapContract.View mSportMapView;
    private Sport2503 mSport;

    public SportMap2503Presenter(SportMapContract.View sportMapView) {
        mSportMapView = sportMapView;
        // Registering with the view links the two both ways as soon as the presenter is built.
        sportMapView.setPresenter(this);
    }

    @Override
    public void createStart() {
        // getSportData reads mSport at once, so setSport2503 must have been called.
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

    @Override
    public void setSport(Sport sport) {

    }

    @Override
    public void setAlphaSport(AlphaSport alphaSport) {

    }

    @Override
    public void setBleSport(BleGPSSport bleSport) {

    }

    @Override
    public void setWdbSport(WdbSport wdbSport) {

    }

    @Override
    public void setSport2503(Sport2503 sport2503) {
        mSport = sport2503;
    }

    private void getSportData() {
        Log.d(TAG, "getSportData:   mSport  "+ mSport.toString());
        // The format gives two decimals, so a distance of 5234 m becomes "5.23".
        DecimalFormat df = new DecimalFormat("0.00");

        //距离
        distance = df.format(Double.valueOf(mSport.getDistance())/1000);
        distanceSuffix = UIUtils.getString(R.string.distance_unit);

        //时间
        int timeInt = Integer.valueOf(mSport.getTime());
        // Example: 3725 s gives second 5, min 62 (shown as 62 % 60 = 2) and hour 1, so the text is
        // "01:02:05".
        int second = timeInt % 60;
        int min = timeInt / 60;
        int hour = timeInt / 3600;
        String secondStr = ((second < 10) ? "0" + second : "" + second);
        String minStr = ((min % 60 < 10) ? "0" + min % 60 : "" + min % 60);
        String hourStr = ((hour < 10) ? "0" + hour : ""+ hour);
        time = hourStr + ":" + minStr + ":" + secondStr;

        //配速
        int paces = Integer.valueOf(mSport.getPace());
        //卡路里
        calorie = mSport.getCalorie();

        int maximumInt=0;
        int minimumInt=0;
        // In pace mode the pace is seconds per kilometre, so 330 becomes 5'30". In other modes the
        // stored speed is shown with two decimals and the speed unit.
        if(Utils.isPaceMode(Integer.valueOf(mSport.getSportType()))){
            int paceSecond = paces % 60;
            int paceMin = paces / 60;
            String paceSecondStr = ((paceSecond < 10) ? "0" + paceSecond : "" + paceSecond);
            pace = paceMin + "'" + paceSecondStr + "\"";
            int maximumSecond = maximumInt % 60;
            int maximumMin = maximumInt / 60;
            String maximumSecondStr = ((10 > 0) ? "0" + maximumSecond : "" + maximumSecond);
            maximum = UIUtils.getString(R.string.sport_report_minimum)+" "+maximumMin + "'" + maximumSecondStr + "\"";


            int minimumSecond = minimumInt % 60;
            int minimumMin = minimumInt / 60;
            String minimumSecondStr = ((10 > 0) ? "0" + minimumSecond : "" + minimumSecond);
            minimum = UIUtils.getString(R.string.sport_report_maximum)+" "+minimumMin + "'" + minimumSecondStr + "\"";
        }else{
            // The speed is parsed as a double, and a non-numeric value throws
            // NumberFormatException.
            double kmAvg = Double.valueOf(mSport.getSpeed());
            double kmMax = maximumInt / 1000.0;
            double kmMin = minimumInt / 1000.0;
            String speedUnit=UIUtils.getString(R.string.sport_report_speed_chart_unit);
            pace=df.format(kmAvg) + speedUnit;
            maximum = UIUtils.getString(R.string.sport_report_maximum)+" "+ df.format(kmMax) + speedUnit;
            minimum = UIUtils.getString(R.string.sport_report_minimum)+" "+df.format(kmMin) + speedUnit;
        }
    }

    @Override
    public void startSetData() {
        ArrayList<LatLng> triangle = new ArrayList<>();

        // The stored row is matched on Mid, SportType, StartTime and Time, and only the first
        // match is used.
        Query<Sport2503> query = DBHelper.getInstance(UIUtils.getContext()).getSport2503Dao().queryBuilder()
                .where(Sport2503Dao.Properties.Mid.eq(mSport.getMid())).where(Sport2503Dao.Properties.SportType.eq(mSport.getSportType()))
                .where(Sport2503Dao.Properties.StartTime.eq(mSport.getStartTime())).where(Sport2503Dao.Properties.Time.eq(mSport.getTime()))
                .build();
        List<Sport2503> list = query.list();
        if(list != null && list.size() > 0) {
            Sport2503 sport2503 = list.get(0);
            String TragjectoryArray = sport2503.getTragjectoryArray();
            // points are separated by ':', latitude and longitude by '|'
            String gpsArr[] = TragjectoryArray.split("[:]");
            for (String str : gpsArr) {
                // The '|' must sit in a character class, because a bare | in a regex is
                // alternation and would split between every character.
                String strLoc[] = str.split("[|]");
                // Entries with fewer than two fields, such as an empty one, are skipped. A
                // malformed number still throws from Double.valueOf.
                if (strLoc.length < 2) continue;
                Double lat = Double.valueOf(strLoc[0]);
                Double lng = Double.valueOf(strLoc[1]);

                // Points whose longitude is exactly 1 are skipped.
                if (lng == 1) continue;
                triangle.add(new LatLng(lat, lng));


            }
        }
        // The view is only called with at least one point, which showGPSData needs for get(0).
        if(triangle.size()>0){
            mSportMapView.showGPSData(triangle);
        }

    }

}
