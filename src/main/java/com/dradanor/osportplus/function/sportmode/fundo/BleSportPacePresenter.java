/*
 * Builds a per-kilometre pace table for one Bluetooth-recorded sport session. createStart takes
 * the session's dateTime and loads the GPS points indexed by it. It then walks those points,
 * adding up distance to produce one split row per completed kilometre plus text rows. Finally it
 * flags the fastest splits, formats best and average pace, and hands the list to the view. The
 * running totals live in fields shared by these steps and are reset only when points exist, so
 * createStart must follow setBleSport and the steps must keep their order.
 */
package com.dradanor.osportplus.function.sportmode.fundo;

import android.text.SpannableStringBuilder;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.Pace;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.function.sportmode.common.SportPaceContract;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;

import data.greendao.bean.BleGPS;
import data.greendao.bean.BleGPSSport;
import data.greendao.bean.Sport;
import data.greendao.bean.Sport2503;
import data.greendao.dao.BleGPSDao;

import de.greenrobot.dao.query.Query;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class BleSportPacePresenter implements SportPaceContract.Presenter
{
    private static final String TAG = "BleSportPacePresenter";
    private SportPaceContract.View sportPaceView;
    //数据库导出的原始数据
    private BleGPSSport mSport = null;
    /**
     * Copied from mSport by analysisSport and used as the GpsIndex key for the query.
     */
    private String dateTime = "";
    private List list = null; // 底层读取的GPS数据
    private ArrayList<Pace> arrayList = null; // 配速一个标准格式
    //用来显示
    private String averagePace = "0'00\"";
    private String bestPace = "0'00\"";
    //最大配速的进度
    private int iMaxPace = 0;
    //最佳配速
    private int iBestPace = 0;
    //5公里总时长，用于计算平均配速。
    private int paceTotalTime5KM = 0;
    //时间戳 毫秒单位
    private long startTimeStamp = 0;
    //小于1km的实际路程。解析底层数据时有用
    private int eachKMdDistance = 0;
    //已完成的整公里数
    private int currentDistance = 0;

    public BleSportPacePresenter(SportPaceContract.View view)
    {
        this.sportPaceView = view;
        sportPaceView.setPresenter(this);
    }

    @Override
    public void createStart()
    {
        analysisSport();
        getIncrementData(); // 解析原始数据
        setArrayListData(); // 设置进度
        showTvView();
        sportPaceView.showRecyclerView(arrayList); // 装填数据
    }

    @Override
    public void resumeStart() {};

    //初始化全局变量
    private void initVariable()
    {
        // 每次启动解析先初始化，防止一条运动数据解析多次，造成累加
        arrayList = null;
        averagePace = "0'00\"";
        bestPace = "0'00\"";
        iMaxPace = 0;
        iBestPace = 0;
        paceTotalTime5KM = 0;
        startTimeStamp = 0;
        eachKMdDistance = 0;
        currentDistance = 0;
    }

    //解析增量数据，然后补上一些数据
    private void getIncrementData()
    {
        Query<data.greendao.bean.BleGPS> query = DBHelper.getInstance(UIUtils.getContext()).getBleGPSDao().queryBuilder().where(BleGPSDao.Properties.GpsIndex.eq(dateTime)).build();
        list = query.list();
        // With no points the method returns before initVariable, so arrayList keeps its prior
        // value (null on a first run), and the view later receives it as is.
        if ((list==null) || (list.size()==0)) {
            // 没有GPS数据
            return;
        }
        // 每次启动解析先初始化，防止一条运动数据解析多次，造成累加
        initVariable();
        arrayList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++)
        {
            data.greendao.bean.BleGPS bleGPS = (data.greendao.bean.BleGPS) list.get(i);
            // Each point carries the distance in metres since the previous point, so this sum is
            // the distance into the current kilometre.
            int dis = bleGPS.getDistance();//相对距离
            eachKMdDistance = eachKMdDistance + dis;
            if (0 == i) {
                startTimeStamp = dateString2stamp(bleGPS.getDateTime());
            }
            // A single point closes at most one kilometre, however large its distance.
            if (eachKMdDistance >= 1000) {//超过1公里
                currentDistance++;
                long timeStamp = dateString2stamp(bleGPS.getDateTime());
                int times = (int)(timeStamp - startTimeStamp);
                // times is in milliseconds and is scaled to exactly 1000 m. For example, 1050 m in
                // 315000 ms gives 1000/1050*315000/1000 = 300 s, which is 5'00".
                int iPace = (int)((1000.0 / eachKMdDistance * times) / 1000.0);//算配速;
                //最佳配速
                if (1 == currentDistance) {
                    iMaxPace = iPace;
                    iBestPace = iPace;
                } else {
                    iMaxPace = (iPace > iMaxPace) ? iPace : iMaxPace;
                    iBestPace = (iPace < iBestPace) ? iPace : iBestPace;
                }
                // The start moves forward by the scaled kilometre time rather than to this point's
                // time. The time spent on the overshoot (50 m in the example) therefore counts
                // toward the next kilometre, matching the distance remainder kept below.
                startTimeStamp = startTimeStamp + (long)(iPace*1000);
                paceTotalTime5KM = paceTotalTime5KM + iPace;
                //算配速
                Pace pace = new Pace();
                pace.setType(0);
                pace.setKilometre(currentDistance);
                pace.setPace(iPace);
                pace.setProgress(iPace);
                arrayList.add(pace);
                eachKMdDistance = eachKMdDistance - 1000; //一公里以内的实际长度
                // A summary row follows every fifth kilometre, or the final point if it closes a
                // kilometre. The running sum is shown as H:M:SS with minutes unpadded, so 1525 s
                // gives "0:25:25".
                if ((0==currentDistance%5) || (i == (list.size()-1))) { //5的倍数或最后一个点
                    int hour = paceTotalTime5KM / 3600 ;
                    int min = (paceTotalTime5KM % 3600 ) / 60;
                    int second = (paceTotalTime5KM % 60);
                    String strTimes = "";
                    String secondStr = "";
                    if(second < 10){
                        secondStr = "0"+second;
                    }else {
                        secondStr = ""+second;
                    }
                    strTimes = hour +":"+ min + ":"+ secondStr;
                    String str = currentDistance+UIUtils.getString(R.string.sport_pace_annotation1)+" "+strTimes;
                    Pace pace1 = new Pace();
                    pace1.setType(1);
                    pace1.setStr(str);
                    arrayList.add(pace1);
                }

            } else if (i == list.size() - 1) {
                long timeStamp = dateString2stamp(bleGPS.getDateTime());
                int times0 = (int)(timeStamp - startTimeStamp);
                int times = times0 / 1000;
                int hour = times / 3600;
                int min = (times % 3600) / 60;
                int second = (times % 60);
                String secondStr = "";
                if(second < 10){
                    secondStr = "0"+second;
                }else {
                    secondStr = ""+second;
                }
                String strTimes = hour +":"+ min + ":"+ secondStr;
                String str = UIUtils.getString(R.string.sport_pace_annotation2)+" "+strTimes;
                Pace pace1 = new Pace();
                pace1.setType(1);
                pace1.setStr(str);
                arrayList.add(pace1);
            }
        }
    }

    /**
     * 设置最快配速和平均配速显示
     */
    private void showTvView() {
        // Without a completed kilometre, both labels keep the 0'00" defaults. The average uses
        // integer division: 905 s over 3 km gives 301 s, shown as 5'01".
        if(currentDistance != 0){
            int min = iBestPace / 60;
            int second = iBestPace % 60;
            String secondStr = second<10 ? "0"+second:""+second;
            bestPace = min+"\'"+secondStr+"\"";
            int iAverage = paceTotalTime5KM / currentDistance;
            min = iAverage / 60;
            second = iAverage % 60;
            secondStr = second<10 ? "0"+second:""+second;
            averagePace = min+"\'"+secondStr+"\"";
        }
        SpannableStringBuilder spanBest = UIUtils.changeTextColor(bestPace,
                UIUtils.getColor(R.color.progress_bg1_pace_color),0,bestPace.length());
        SpannableStringBuilder  spanAverage = UIUtils.changeTextColor(averagePace,
                UIUtils.getColor(R.color.progress_bg1_pace_color),0,averagePace.length());
        sportPaceView.showTvAveragePace(spanAverage);
        sportPaceView.showTvMaxPace(spanBest);
    }

    /**
     * 设置进度
     */
    private void setArrayListData()
    {
        // 设置进度
        if (arrayList!=null && arrayList.size() > 0) {
            for (int i=0; i<arrayList.size(); i++) {
                Pace pace = arrayList.get(i);
                // Only split rows (type 0) get progress. Every split equal to the best pace is
                // flagged, so tied splits all show as best.
                if (0 == pace.getType()) {
                    pace.setTotalProgress(iMaxPace);
                    if (iBestPace == pace.getPace()) {
                        pace.setBest(true);
                    }
                }
            }
        }
    }

    @Override
    public void setSport(Sport sport) {}

    @Override
    public void setBleSport(BleGPSSport sport) {
        mSport = sport;
    }

    @Override
    public void setSport2503(Sport2503 sport) {}

    /**
     * 取出运动记录的时间索引
     */
    private void analysisSport()
    {
        dateTime = mSport.getDateTime();
    }

    // 时间日期转换为13位时间戳
    private long dateString2stamp(String dateTime) {
        long longValue = 0;
        try {
            // A date that fails to parse prints a stack trace and yields 0.
            longValue = Long.valueOf(DateTools.dateToStamp(dateTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return longValue;
    }
}
