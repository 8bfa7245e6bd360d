/*
 * Loads the pace and heart-rate samples recorded between one workout's start and end times and
 * derives best and average pace and average and maximum heart rate. It then pushes text, series
 * and viewport ranges to the bound report view. The constructor binds this presenter to the view.
 * setAlphaSport must be called before createStart, which the view calls from onCreateView and
 * which resets, builds labels, loads, shows text, charts and sets viewports in that order. Results
 * live in fields, so each run resets them first. Only the alpha-sport setter stores anything; the
 * other record setters do nothing.
 */
package com.dradanor.osportplus.function.sportmode.alpha;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.sportmode.common.SportReportContract;
import com.dradanor.osportplus.utils.Arith;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilAlphaCode;

import data.greendao.bean.AlphaSport;
import data.greendao.bean.AlphaSportHR;
import data.greendao.bean.AlphaSportPace;
import data.greendao.bean.BleGPSSport;
import data.greendao.bean.Sport;
import data.greendao.bean.Sport2503;
import data.greendao.bean.WdbSport;
import data.greendao.dao.AlphaSportHRDao;
import data.greendao.dao.AlphaSportPaceDao;

import de.greenrobot.dao.query.Query;

import java.util.Date;
import java.util.List;

public class AlphaSportReportPresenter implements SportReportContract.Presenter
{
    private static final String TAG = "SportReportPresenter";

    private SportReportContract.View mSportReportView;
    /**
     * createStart dereferences this, so setAlphaSport must run first.
     */
    private AlphaSport mAlphaSport = null;

    private String paceBest = "";
    private String paceAverage = "";
    private String hrAverage = "";
    private String hrMaximum = "";

    private int paceBes = 0;
    private int hrMaximu = 0;
    /**
     * Lowest plotted pace in whole minutes. The start value 20 is replaced by the first sample,
     * because every plotted pace is negative.
     */
    private int paceMinimu = 20;

    private boolean isExistPace = true;

    private PreferencesHelper preferencesHelper;

    /**
     * Heart-rate gridline values; labelMin and labelMax are the first and last entries and bound
     * the HR viewport.
     */
    private int[] labelValue;
    private int labelMax;
    private int labelMin;

    private int numberOfPointsPace = 0;
    private int numberOfPointsHR = 0;

    private float[] paceValue;
    private float[] hrValue;

    public AlphaSportReportPresenter(SportReportContract.View sportReportView)
    {
        mSportReportView = sportReportView;

        mSportReportView.setPresenter(this);
    }

    @Override
    public void createStart()
    {
        preferencesHelper = PreferencesHelper.getInstance();

        // Clears the previous run's results, which are kept in fields.
        initValue();

        getHeartRateSectionLabel();

        getIncrementData();

        showTextViewData();

        showChart();

        // Viewports are applied last, after showChart has replaced each chart's data.
        setYMaxHeight();
    }

    @Override
    public void resumeStart(){}


    private void getHeartRateSectionLabel()
    {
        Date birthday = DateTools.str2Date(preferencesHelper.getBirthdayStr(),"yyyy-MM-dd");

        int age = UtilAlphaCode.getAgeByBirthday(birthday);
        // Takes 220 minus age as the top value and places ten labels at steps of (i+1)/10 of it,
        // with the cast truncating. Example: age 30 gives 190, labels 19, 38, ..., 190, labelMin
        // 19 and labelMax 190.
        int dangerousValue = 220 - age;
        labelValue = new int[10];

        for (int i = 0; i < labelValue.length; i++)
        {
            labelValue[i] = (int) (dangerousValue * Arith.div(i+1,10.0,1));

            if(i == 0)
            {
                labelMin = labelValue[i];

            }else if(i == labelValue.length - 1)
            {
                labelMax = labelValue[i];
            }
        }
    }

    private void initValue()
    {
        paceBest = "";
        paceAverage = "";
        hrAverage = "";

        hrMaximum = "";

        paceBes = 0;
        hrMaximu = 0;
        paceMinimu = 20;

        isExistPace = true;

        numberOfPointsPace = 0;
        numberOfPointsHR = 0;


    }

    @Override
    public void setSport(Sport sport)
    {

    }

    @Override
    public void setBleSport(BleGPSSport bleSport)
    {

    }

    @Override
    public void setAlphaSport(AlphaSport alphaSport)
    {
        mAlphaSport = alphaSport;

    }

    @Override
    public void setWdbSport(WdbSport wdbSport)
    {

    }

    @Override
    public void setSport2503(Sport2503 sport)
    {

    }

    @Override
    public int getSportType()
    {
        return 0;
    }

    private void getIncrementData()
    {
        //模式1和4不显示配速
        if(mAlphaSport.getMode() == 4 || mAlphaSport.getMode() == 1)
        {
            isExistPace = false;

        }

        Date startDate = mAlphaSport.getStartTime();
        Date endDate = mAlphaSport.getEndTime();

        int pace,hr;
        int paceAverag,hrAverag;
        int paceTotal = 0;
        int hrTotal = 0;

        Query<AlphaSportPace> query = DBHelper.getInstance(UIUtils.getContext()).getAlphaSportPaceDao().queryBuilder()
                    .where(AlphaSportPaceDao.Properties.Date.between(startDate, endDate))
                    .build();

        List<AlphaSportPace> list = query.list();
        AlphaSportPace alphaSportPace;

        // Sizes the series to the query result, so an empty result gives an empty array and a
        // chart with zero points.
        numberOfPointsPace = list.size();
        paceValue = new float[numberOfPointsPace];

        if(list == null || list.size() == 0)
        {

        }else
        {
            for(int i = 0 ; i < list.size() ; i++)
            {
                alphaSportPace = list.get(i);

                pace = alphaSportPace.getPace();

                if(i == 0)
                {
                    // Seeds the running best with the first sample; in pace mode it is seeded
                    // again below with the capped value, as later samples are compared capped.
                    paceBes = pace;
                }

                // When the mode has no pace, capping, plotting and the pace text are skipped, but
                // the total is still summed.
                if(isExistPace)
                {
                    //配速单位为秒，为0或超过5000时按5000处理
                    if(pace == 0 || pace > 5000)
                    {
                        pace = 5000;
                    }

                    // Pace in seconds becomes negative minutes. Example: 330 s plots as -5.5, and
                    // the running minimum takes (int)-5.5 = -5, because the cast truncates toward
                    // zero.
                    paceValue[i] = -(pace / 60.0f);
                    paceMinimu = paceMinimu < paceValue[i] ? paceMinimu : (int)paceValue[i];

                    // Keeps the lowest capped pace, which is the fastest.
                    paceBes = (i == 0 || pace < paceBes) ? pace : paceBes;
                }

                // In pace mode the sum uses capped values; otherwise it uses raw ones.
                paceTotal += pace;
            }
            // Integer average in seconds; the list is non-empty on this branch.
            paceAverag = paceTotal / list.size();
            if(isExistPace)
            {
                //最佳配速
                int paceBestM = paceBes /60;
                // Formats seconds as minutes'seconds" with two-digit seconds, so 330 becomes 5'30"
                // and 65 becomes 1'05".
                int paceBestS = paceBes % 60;
                String paseBestSStr = "";
                if(paceBestS < 10)
                {
                    paseBestSStr = "0"+paceBestS;
                }else
                {
                    paseBestSStr = ""+paceBestS;
                }

                paceBest = paceBestM+"'" + paseBestSStr+"\"";

                //平均配速
                int paceAverageM = paceAverag /60;
                int paceAverageS = paceAverag % 60;
                String paceAverageSStr = "";
                if(paceAverageS < 10)
                {
                    paceAverageSStr = "0"+paceAverageS;
                }else
                {
                    paceAverageSStr = ""+paceAverageS;
                }

                paceAverage = paceAverageM+"'" + paceAverageSStr+"\"";
            }
        }
        Query<AlphaSportHR> hrQuery = DBHelper.getInstance(UIUtils.getContext()).getAlphaSportHRDao().queryBuilder()
                .where(AlphaSportHRDao.Properties.Date.between(startDate, endDate))
                .build();
        List<AlphaSportHR> hrList = hrQuery.list();
        AlphaSportHR alphaSportHR;


        // As with pace, an empty query gives zero heart-rate points.
        numberOfPointsHR = hrList.size();
        hrValue = new float[numberOfPointsHR];

        if(hrList == null || hrList.size() == 0)
        {

        }else
        {
            for(int i = 0 ; i < hrList.size() ; i++)
            {
                alphaSportHR = hrList.get(i);

                hr = alphaSportHR.getHeartRate();

                if(i == 0)
                {
                    hrMaximu = hr;
                }

                hrValue[i] = (float) hr;

                hrMaximu = hr > hrMaximu ? hr : hrMaximu;

                hrTotal += hr;

            }
            // Example: samples 120, 150 and 135 give an average of 405 / 3 = 135 and a maximum of
            // 150, each shown with the unit string.
            hrAverag = hrTotal / hrList.size();
            //最大心率
            hrMaximum = hrMaximu+" "+UIUtils.getString(R.string.heart_rate_unit);

            hrAverage = hrAverag + " " + UIUtils.getString(R.string.heart_rate_unit);
        }



    }
    private void showTextViewData()
    {
        // A field still empty here, because there were no samples or no pace mode, clears its text
        // view.
        mSportReportView.showTvPaceBest(paceBest);
        mSportReportView.showTvPaceAverage(paceAverage);

        mSportReportView.showTvHRAverage(hrAverage);
        mSportReportView.showTvHRMaximum(hrMaximum);
    }

    private void showChart()
    {
        // The pace chart is drawn even when the mode has no pace; its array then holds zeros.
        mSportReportView.showPaceChartData(numberOfPointsPace,paceValue);

        mSportReportView.showHRChartData(numberOfPointsHR,hrValue,labelValue);
    }
    private void setYMaxHeight()
    {
        hrMaximu = hrMaximu + (int)(hrMaximu * 0.3);
        // The HR chart spans the first to last label value, not the sampled range.
        mSportReportView.resetHRViewport(numberOfPointsHR, labelMin, labelMax);

        // Only in pace mode, adds 30% below the lowest pace and passes it as bottom, with 2 as
        // top. Example: -5 becomes -5 + (int)(-1.5) = -6. With no samples it is still 20, which
        // gives -26.
        if(isExistPace)
        {
            //配速值为负数，所以要取负
            paceMinimu = -Math.abs(paceMinimu) + (int)(-(Math.abs(paceMinimu) * 0.3));
            mSportReportView.resetPaceViewport(numberOfPointsPace, 2, paceMinimu );
        }
    }
}
