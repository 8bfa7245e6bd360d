/*
 * Builds the per-kilometre split list for one Sport from its SportDelta rows and shows the average
 * and best pace. createStart runs the steps in a fixed order: analysisSport copies the delta
 * index, getIncrementData walks the rows and turns accumulated distance and timestamps into split
 * rows and annotations, setArrayListData scales and flags those rows using the slowest and fastest
 * split, and showTvView formats the summary. setSport must be called first.
 */
package com.dradanor.osportplus.function.sportmode.mtk2502;

import android.text.SpannableStringBuilder;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.Pace;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.function.sportmode.common.SportPaceContract;
import com.dradanor.osportplus.utils.UIUtils;

import data.greendao.bean.BleGPSSport;
import data.greendao.bean.Sport;
import data.greendao.bean.Sport2503;
import data.greendao.bean.SportDelta;
import data.greendao.dao.SportDeltaDao;

import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.List;

public class SportPacePresenter implements SportPaceContract.Presenter {
    private static final String TAG = "SportPacePresenter";
    private SportPaceContract.View sportPaceView;
    private Sport mSport = null;
    /**
     * Key of the SportDelta rows to read; it stays zero until analysisSport copies it from mSport.
     */
    private long index = 0;
    private List list = null;
    private ArrayList<Pace> arrayList = null;
    private String averagePace = "0'00\"";
    private String bestPace = "0'00\"";
    private int iMaxPace = 0;
    private int iBestPace = 0;
    /**
     * Sum in seconds of all completed kilometre splits, never reset inside the loop, so each 5 km
     * annotation shows the cumulative time.
     */
    private int paceTotalTime5KM = 0;
    /**
     * Timestamp, treated as milliseconds, at which the current kilometre started.
     */
    private long  startTimeStamp = 0;
    private int eachKMdDistance = 0;
    private int currentDistance = 0;

    public SportPacePresenter(SportPaceContract.View sportPaceFragment) {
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
        mSport = sport;
    }

    @Override
    public void setBleSport(BleGPSSport sport) {

    }

    @Override
    public void setSport2503(Sport2503 sport) {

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

    /**
     * 获取增量表数据
     */
    private void getIncrementData() {
        Query<SportDelta> query = DBHelper.getInstance(UIUtils.getContext()).getSportDeltaDao()
                .queryBuilder()
                .where(SportDeltaDao.Properties.DeltaIndex.eq(index))
                .build();
        list = query.list();
        // With no rows, arrayList keeps its earlier value (null on the first run) and both summary
        // texts keep "0'00\"".
        if (list == null || list.size() == 0) {
            return;
        }
        // Clears totals from any earlier run; this also nulls arrayList, which is replaced on the
        // next line.
        initVariable();
        arrayList = new ArrayList<>();
        SportDelta sportDelta;
        int iPace;
        for (int i = 0; i < list.size(); i++) {
            sportDelta = (SportDelta) list.get(i);
            int dis = sportDelta.getDeltaDistance();
            eachKMdDistance = eachKMdDistance + dis;
            if (i == 0) {
                startTimeStamp = sportDelta.getDeltaTimestamp();
            }
            // The modulo keeps the overshoot past the kilometre boundary for the next split;
            // currentDistance counts completed kilometres.
            if (eachKMdDistance >= 1000) {
                eachKMdDistance = eachKMdDistance % 1000;
                currentDistance++;
                long timeStamp = sportDelta.getDeltaTimestamp();
                int times = (int) (timeStamp - startTimeStamp);
                // Scales the elapsed time to exactly 1000 of distance: with 50 left over and
                // 315000 ms elapsed, 1000/1050 × 315000 / 1000 gives 300 seconds.
                iPace = (int) (((double) 1000 / (eachKMdDistance + 1000)) * times / 1000);
                if (currentDistance == 1) {
                    iMaxPace = iPace;
                    iBestPace = iPace;
                } else {
                    iMaxPace = iPace > iMaxPace ? iPace : iMaxPace;
                    iBestPace = iPace < iBestPace ? iPace : iBestPace;
                }
                // Moves the start forward only by this split's share of the time, so in the
                // example the 15000 ms spent on the 50 overshoot count toward the next kilometre.
                startTimeStamp = startTimeStamp + iPace * 1000;
                paceTotalTime5KM = paceTotalTime5KM + iPace;
                Pace pace = new Pace();
                pace.setType(0);
                pace.setKilometre(currentDistance);
                pace.setPace(iPace);
                pace.setProgress(iPace);
                arrayList.add(pace);
                // Type 1 rows are text annotations; one follows every fifth kilometre and the
                // final row, with unpadded hours and minutes: 1530 s becomes 0:25:30.
                if (currentDistance % 5 == 0 || i == (list.size() - 1)) {
                    String secondStr;
                    int hour = paceTotalTime5KM / 3600;
                    int min = (paceTotalTime5KM % 3600) / 60;
                    int second = paceTotalTime5KM % 60;
                    if (second < 10) {
                        secondStr = "0" + second;
                    } else {
                        secondStr = "" + second;
                    }
                    String strTimes = hour + ":" + min + ":" + secondStr;
                    String str = currentDistance + UIUtils.getString(R.string.sport_pace_annotation1) + " " + strTimes;
                    Pace pace1 = new Pace();
                    pace1.setType(1);
                    pace1.setStr(str);
                    arrayList.add(pace1);
                }
            } else if (i == (list.size() - 1)) {
                String secondStr;
                long timeStamp = sportDelta.getDeltaTimestamp();
                int times = (int) (timeStamp - startTimeStamp) / 1000;
                int hour = times / 3600;
                int min = (times % 3600) / 60;
                int second = times % 60;
                if (second < 10) {
                    secondStr = "0" + second;
                } else {
                    secondStr = "" + second;
                }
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
        String secondStr;
        // With no completed kilometre both texts keep "0'00\"". The average is total seconds over
        // kilometres: 1530 over 5 gives 306, shown as 5'06".
        if (currentDistance != 0) {
            int min = iBestPace / 60;
            int second = iBestPace % 60;
            if (second < 10) {
                secondStr = "0" + second;
            } else {
                secondStr = "" + second;
            }
            bestPace = min + "'" + secondStr + "\"";

            int iAverage = paceTotalTime5KM / currentDistance;
            min = iAverage / 60;
            second = iAverage % 60;
            if (second < 10) {
                secondStr = "0" + second;
            } else {
                secondStr = "" + second;
            }
            averagePace = min + "'" + secondStr + "\"";
        }


        SpannableStringBuilder spanBest = UIUtils.changeTextColor(bestPace, UIUtils.getColor(R.color.progress_bg1_pace_color), 0, bestPace.length());
        SpannableStringBuilder spanAverage = UIUtils.changeTextColor(averagePace, UIUtils.getColor(R.color.progress_bg1_pace_color), 0, averagePace.length());
        sportPaceView.showTvAveragePace(spanAverage);
        sportPaceView.showTvMaxPace(spanBest);

    }


    /**
     * Each split's bar total is the slowest split, so the slowest fills its bar; every split equal
     * to the fastest is flagged best, ties included.
     */
    private void setArrayListData() {
        if (arrayList != null && arrayList.size() > 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                Pace pace = arrayList.get(i);
                if (pace.getType() == 0) {
                    pace.setTotalProgress(iMaxPace);
                    if (iBestPace == pace.getPace()) {
                        pace.setBest(true);
                    }
                }
            }
        }
    }

    private void analysisSport() {
        index = mSport.getDeltaIndex();
    }
}
