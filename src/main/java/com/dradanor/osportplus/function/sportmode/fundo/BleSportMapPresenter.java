/*
 * Loads one Bluetooth-recorded sport session and formats its totals for a map screen. createStart
 * turns the session's distance, duration, calorie and pace fields into display strings and pushes
 * them to the view. startSetData reads the session's GPS points from the database and hands them
 * to the view as a route. setBleSport supplies the session and must run before either of those
 * methods, since both read it; the other setters ignore their argument. The formatted strings are
 * held in fields between getSportData and the view calls.
 */
package com.dradanor.osportplus.function.sportmode.fundo;

import com.google.android.gms.maps.model.LatLng;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.function.sportmode.common.SportMapContract;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;

import data.greendao.bean.AlphaSport;
import data.greendao.bean.BleGPS;
import data.greendao.bean.BleGPSSport;
import data.greendao.bean.Sport;
import data.greendao.bean.Sport2503;
import data.greendao.bean.WdbSport;
import data.greendao.dao.BleGPSDao;

import de.greenrobot.dao.query.Query;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BleSportMapPresenter implements SportMapContract.Presenter
{
    private static final String TAG = "BleSportMapPresenter";
    private SportMapContract.View mSportMapView;

    private BleGPSSport mSport;

    /**
     * Raw rows from the GPS query; replaced on each startSetData call.
     */
    private List list = null; // 底层读取的GPS数据
    //通知上级的数据
    private String distance = "";
    private String distanceSuffix = "";
    private String time = "";
    private String pace = "";
    private String calorie = "";
    private String maximum = "";
    private String minimum = "";

    /**
     * Route points in query order; rebuilt from scratch on every startSetData call.
     */
    ArrayList<LatLng> triangle = null;       //存放GPS数据

    /**
     * Registering this presenter with the view here means the view and presenter reference each
     * other from construction on.
     */
    public BleSportMapPresenter(SportMapContract.View mView)
    {
        this.mSportMapView = mView;
        mSportMapView.setPresenter(this);
    }

    @Override
    public void createStart()
    {
        // 获取数据显示到注解上
        getSportData();
        // getSportData must run first, because these show calls only pass on the fields it has
        // just set.
        mSportMapView.showTvDiatance(distance);
        mSportMapView.showTvDiatanceSuffix(distanceSuffix);
        mSportMapView.showTvTime(time);
        mSportMapView.showTvPace(pace);
        mSportMapView.showTvCalorie(calorie);
        mSportMapView.showTvMaximum(maximum);
        mSportMapView.showTvMinimum(minimum);
    }

    public void resumeStart()
    {
    }

    private void getSportData()
    {
        DecimalFormat df = new DecimalFormat("0.00");
        // 距离
        distance = df.format(mSport.getSportDistance() / 1000.0f);
        distanceSuffix = UIUtils.getString(R.string.distance_unit);
        // 时长
        int timeInt = mSport.getSportTime();
        // Time is in seconds. For 3725, second is 5, min is 62 and is reduced mod 60 to 2, and
        // hour is 1, giving "01:02:05". Hour is never reduced, so 100 hours shows as "100".
        int second = timeInt % 60;
        int min = timeInt / 60;
        int hour = timeInt / 3600;
        String secondStr = "";
        String minStr = "";
        String hourStr = "";
        if(second < 10){
            secondStr = "0"+second;
        }else {
            secondStr =""+ second;
        }
        if(min % 60 < 10){
            minStr = "0"+min % 60;
        }else {
            minStr = ""+min % 60;
        }
        if(hour < 10){
            hourStr = "0"+hour;
        }else {
            hourStr = ""+hour;
        }
        time = hourStr +":"+ minStr + ":"+ secondStr;
        //平均配速或均速
        int paces = mSport.getAvgPace();
        //卡路里
        calorie = df.format(mSport.getSportCalorie() / 1000.0f);
        //最大配速。最小均速
        int maximumInt = mSport.getMaxPace();
        //最小配速。最大均速
        int minimumInt = mSport.getMinPace();
        // Pace mode shows seconds per kilometre as minutes and seconds, so 330 becomes 5'30". The
        // other mode converts the same three fields to speeds.
        if (Utils.isPaceModeBle(mSport.getMode())) {//配速
            int paceSecond = paces % 60;
            int paceMin = paces / 60;
            String paceSecondStr = "";
            if(paceSecond < 10){
                paceSecondStr = "0"+paceSecond;
            }else {
                paceSecondStr = ""+paceSecond;
            }
            pace = paceMin+"\'"+ paceSecondStr+"\"";
            int maximumSecond = maximumInt % 60;
            int maximumMin = maximumInt / 60;
            String maximumSecondStr = "";
            if(maximumSecond < 10){
                maximumSecondStr = "0"+maximumSecond;
            }else {
                maximumSecondStr = ""+maximumSecond;
            }
            maximum = UIUtils.getString(R.string.sport_report_minimum)+" "+maximumMin+ "\'" + maximumSecondStr+ "\"";  //配速
            int minimumSecond = minimumInt % 60;
            int minimumMin = minimumInt / 60;
            String minimumSecondStr = "";
            if(minimumSecond < 10){
                minimumSecondStr = "0"+minimumSecond;
            }else {
                minimumSecondStr = ""+minimumSecond;
            }
            minimum = UIUtils.getString(R.string.sport_report_maximum)+" "+minimumMin + "\'" + minimumSecondStr+ "\"";  //配速
        }else {//均速
            // Speed mode divides an hour by the per-kilometre seconds: 300 gives 3600/300 =
            // "12.00", followed by the unit string.
            double kmAvg = 3600.0 / paces;
            double kmMax = 3600.0 / maximumInt;
            double kmMin = 3600.0 / minimumInt;
            String speedUnit = UIUtils.getString(R.string.sport_report_speed_chart_unit);
            pace = df.format(kmAvg) + speedUnit;
            maximum = UIUtils.getString(R.string.sport_report_minimum)+" "+df.format(kmMax) + speedUnit;
            minimum = UIUtils.getString(R.string.sport_report_maximum)+" "+df.format(kmMin) + speedUnit;
        }
    }

    public void startSetData()
    {
        triangle = new ArrayList<>();
        // Points belong to the session whose dateTime equals their GpsIndex. The view is only
        // called when at least one point was found, so an empty result leaves the map untouched.
        Query<data.greendao.bean.BleGPS> query = DBHelper.getInstance(UIUtils.getContext()).getBleGPSDao().queryBuilder().where(BleGPSDao.Properties.GpsIndex.eq(mSport.getDateTime())).build();
        list = query.list();
        if (!list.isEmpty())
        {
            for (int i = 0; i < list.size(); i++)
            {
                data.greendao.bean.BleGPS bleGPS = (data.greendao.bean.BleGPS) list.get(i);
                float la = bleGPS.getLat();
                float lo = bleGPS.getLon();
                triangle.add(new LatLng(la, lo));
            }
        }
        // 显示Gps信号
        if (!triangle.isEmpty()) {
            mSportMapView.showGPSData(triangle);
        }
    }

    @Override
    public void setSport(Sport mSport)
    {
        //底层没有此类型数据
    }

    @Override
    public void setAlphaSport(AlphaSport mSport)
    {
        //底层没有此类型数据
    }

    @Override
    public void setBleSport(BleGPSSport sport) {
        // Only this setter stores a session, and it must be called before createStart or
        // startSetData.
        this.mSport = sport;
    }

    public void setWdbSport(WdbSport mSport)
    {
        //底层没有此类型数据
    }

    @Override
    public void setSport2503(Sport2503 mSport) {
        // 底层没有此类型数据
    }
}
