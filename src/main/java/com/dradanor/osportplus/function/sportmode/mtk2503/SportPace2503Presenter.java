/*
 * Turns a 2503 record's per-minute pace series into the rows of a pace list and the best and
 * average pace texts. createStart runs four steps in a fixed order. analysisSport builds minute
 * rows. getIncrementData walks those rows, adding a kilometre row each time 1000 m is passed and
 * summary rows at five-kilometre marks or at the end. setArrayListData scales and flags the
 * kilometre rows. showTvView formats the two headline paces. setSport2503 must be called before
 * createStart.
 */
package com.dradanor.osportplus.function.sportmode.mtk2503;

import android.text.SpannableStringBuilder;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.Pace;
import com.dradanor.osportplus.function.sportmode.common.SportPaceContract;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;

import data.greendao.bean.BleGPSSport;
import data.greendao.bean.Sport;
import data.greendao.bean.Sport2503;
import data.greendao.bean.SportDelta;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the per-kilometre pace list and the best/average pace for a Sport2503 record from its
 * pace series, read into SportDelta rows.
 */
public class SportPace2503Presenter implements SportPaceContract.Presenter{

    private static final String TAG = "SportPacePresenter";

    private SportPaceContract.View sportPaceView;

    private Sport2503 mSport=null;

    private List list = null;
    //获取分段的每一圈的配速数据
    private ArrayList<Pace> arrayList = null;
    /**
     * These defaults stay on screen when no full kilometre is completed.
     */
    private String averagePace = "0'00\"";
    private String bestPace = "0'00\"";
    /**
     * iMaxPace is the slowest kilometre in seconds and sets the bar scale. iBestPace is the
     * fastest kilometre.
     */
    private int iMaxPace = 0;
    private int iBestPace = 0;

    //记录5公里的总配速
    private int paceTotalTime5KM = 0;
    /**
     * Millisecond time at which the current kilometre began. It moves forward by each computed
     * pace, not to a row's timestamp.
     */
    private long startTimeStamp = 0;
    /**
     * Metres covered since the last kilometre boundary.
     */
    private int eachKMdDistance = 0;
    /**
     * Number of whole kilometres completed so far.
     */
    private int currentDistance = 0;

    public SportPace2503Presenter(SportPaceContract.View sportPaceFragment) {
        sportPaceView = sportPaceFragment;
        sportPaceView.setPresenter(this);
    }


    @Override
    public void createStart() {

        analysisSport();
        getIncrementData();
        setArrayListData();
        showTvView();
        sportPaceView.showRecyclerView(arrayList);
    }

    @Override
    public void resumeStart() {

    }

    @Override
    public void setSport(Sport sport) {

    }

    @Override
    public void setBleSport(BleGPSSport bleSport) {

    }

    @Override
    public void setSport2503(Sport2503 sport) {
        mSport=sport;
    }

    private void initVariable() {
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

    private void getIncrementData() {

        // The rows are the ones analysisSport built from the record's pace series (the 2503 keeps
        // no SportDelta rows). With no rows this returns before initVariable, so values from an
        // earlier run stay in place.
        if (list == null || list.size() == 0) return;
        initVariable();
        arrayList = new ArrayList<Pace>();

        for (int i = 0; i <list.size(); i++) {
            SportDelta param = (SportDelta) list.get(i);

            int dis = param.getDeltaDistance();
            eachKMdDistance += dis;
            if(i==0){
                startTimeStamp = param.getDeltaTimestamp();
            }

            // The overshoot past 1000 m is kept as the start of the next kilometre.
            if (eachKMdDistance >= 1000) {
                eachKMdDistance %= 1000;
                currentDistance++;

                long timeStamp = param.getDeltaTimestamp();
                int times = (int)(timeStamp - startTimeStamp);
                // The elapsed seconds are scaled to 1000 m of the distance covered since the
                // kilometre started. Example: a remainder of 200 m and 300000 ms elapsed gives
                // 1000 / 1200 * 300 = 250 s.
                int iPace = ((int)(1000 * 1.0 / (eachKMdDistance+1000) * times / 1000));

                if (currentDistance == 1) {
                    iMaxPace = iPace;
                    iBestPace = iPace;
                } else {
                    iMaxPace = (iPace > iMaxPace) ? iPace : iMaxPace;
                    iBestPace = (iPace < iBestPace) ? iPace : iBestPace;
                }

                // The start moves forward by the estimated kilometre time, so the overshoot's time
                // is counted in the next kilometre.
                startTimeStamp += (iPace * 1000);
                // This total is never reset between summaries, so each summary row shows the
                // cumulative time up to that kilometre.
                paceTotalTime5KM += iPace;

                Pace pace = new Pace();

                pace.setType(0);
                pace.setKilometre(currentDistance);
                pace.setPace(iPace);
                pace.setProgress(iPace);

                arrayList.add(pace);

                // A summary row follows every fifth kilometre, or the last row when that row
                // completes a kilometre. Minutes are not zero-padded, so 1505 s reads 0:25:05.
                if (currentDistance % 5 == 0 || i == (list.size() - 1)) {
                    int hour = paceTotalTime5KM / 3600;
                    int min = (paceTotalTime5KM % 3600) / 60;
                    int second = paceTotalTime5KM % 60;

                    String secondStr = ((second < 10) ? "0" + second : "" + second);
                    String strTimes = hour + ":" + min + ":" + secondStr;
                    String str = currentDistance + UIUtils.getString(R.string.sport_pace_annotation1) + " " + strTimes;

                    Pace pace1 = new Pace();
                    pace1.setType(1);
                    pace1.setStr(str);
                    arrayList.add(pace1);
                }

            } else if (i == (list.size() - 1)) {

                long timeStamp = param.getDeltaTimestamp();
                // The millisecond difference is cast to int before dividing, which holds for gaps
                // under about 24 days.
                int times = (int)(timeStamp - startTimeStamp) / 1000;

                int hour = times / 3600;
                int min = (times % 3600) / 60;
                int second = times % 60;

                String secondStr = ((second < 10) ? "0" + second : "" + second);
                String strTimes = hour + ":" + min + ":" + secondStr;
                String str = UIUtils.getString(R.string.sport_pace_annotation2) + " " + strTimes;
                Pace pace1 = new Pace();
                pace1.setType(1);
                pace1.setStr(str);
                arrayList.add(pace1);
            }
        }
    }

    private void showTvView() {
        // With no completed kilometre the default texts are kept, and dividing by zero is avoided.
        if (currentDistance != 0) {
            int min = iBestPace / 60;
            int second = iBestPace % 60;
            String secondStr = ((second < 10) ? "0" + second : "" + second);
            bestPace = min + "'" + secondStr + "\"";

            // Integer mean of the kilometre paces, truncated. For example, 1505 / 5 = 301 gives
            // 5'01".
            int iAverage = paceTotalTime5KM / (currentDistance);
            min = iAverage / 60;
            second = iAverage % 60;
            secondStr = ((second < 10) ? "0" + second : "" + second);
            averagePace = min+ "'" + secondStr + "\"";
        }

        SpannableStringBuilder spanBest = UIUtils.changeTextColor(bestPace,
                UIUtils.getColor(R.color.progress_bg1_pace_color), 0, bestPace.length());

        SpannableStringBuilder spanAverage = UIUtils.changeTextColor(averagePace,
                UIUtils.getColor(R.color.progress_bg1_pace_color), 0, averagePace.length());
        sportPaceView.showTvAveragePace(spanAverage);
        sportPaceView.showTvMaxPace(spanBest);
    }

    private void setArrayListData() {
        // Does nothing when getIncrementData produced no rows.
        if (arrayList == null || arrayList.size() <= 0) return;
        for (int i = 0; i <arrayList.size(); i++) {
            Pace pace = arrayList.get(i);
            if (pace.getType() == 0) {
                // Every kilometre bar uses the slowest pace as its full scale.
                pace.setTotalProgress(iMaxPace);
                // Each kilometre that equals the best pace is flagged, so a tie flags several
                // rows.
                if (iBestPace == pace.getPace()) {
                    pace.setBest(true);
                }
            }
        }
    }
    /**
     * The 2503 record's pace series holds one value a minute, ":"-separated: seconds a kilometre
     * over that minute in pace modes, metres an hour (km/h x 1000) in speed modes, 0 at the start
     * or while standing. Each becomes a row of the minute's metres (60000 / pace, or speed / 60), a
     * minute after the one before.
     */
    private void analysisSport() {
        // The rows are rebuilt on each call, so repeated createStart calls do not pile up.
        list = new ArrayList();
        String[] paces = SportReport2503Presenter.series(mSport.getPaceArray());
        for (int i = 0; i < paces.length; i++) {
            // Entries are trimmed first. A non-numeric entry throws NumberFormatException.
            int pace = Integer.valueOf(paces[i].trim());
            SportDelta delta = new SportDelta();
            // Rows are one minute apart, starting at 0 ms.
            delta.setDeltaTimestamp(i * 60000L);
            // Example: 300 s/km in pace mode gives 60000 / 300 = 200 m, and 12000 in speed mode
            // gives 12000 / 60 = 200 m. A 0 entry gives 0 m, which also avoids dividing by zero.
            delta.setDeltaDistance(pace == 0 ? 0 : Utils.isPaceMode(Integer.valueOf(mSport.getSportType())) ? 60000 / pace : pace / 60);
            list.add(delta);
        }
    }
}
