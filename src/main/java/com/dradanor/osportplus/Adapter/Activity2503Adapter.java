/*
 * Binds stored Sport2503 records to list rows, showing for each the activity type label and icon,
 * date and start time, duration, pace or speed, distance, calories and a trajectory view. The base
 * adapter calls onCreateDefViewHolder to inflate a row and look up its views in SportHolder, then
 * calls convert for each record. Numeric fields arrive as text and are parsed again on every bind.
 * The trajectory list comes from startSetData2503, which looks up the matching stored record in
 * the database on the binding thread.
 */
package com.dradanor.osportplus.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.view.TraView.TrajectoryView;
import com.dradanor.osportplus.view.recyclerview.BaseTurboAdapter;
import com.dradanor.osportplus.view.recyclerview.BaseViewHolder;

import data.greendao.bean.Sport2503;
import data.greendao.dao.Sport2503Dao;

import de.greenrobot.dao.query.Query;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Activity2503Adapter  extends BaseTurboAdapter<Sport2503, BaseViewHolder> {

    private static final String TAG = "ActivityAdapter";

    public Activity2503Adapter(Context context, List<Sport2503> data) {
        super(context, data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // A single constant type means every row is inflated from the same layout by
        // onCreateDefViewHolder, whatever its position.
        return 1;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new SportHolder(inflateItemView(R.layout.layout_sport_mode_item, parent));
    }

    /**
     * Called for each bound row. The instanceof check skips any holder of another class, and every
     * field below is written through the SportHolder cast.
     */
    @Override
    protected void convert(BaseViewHolder helper, Sport2503 item) {
        Log.d(TAG, "ActivityAdapter: item.getStartTime() =" + item.getStartTime());
        if (helper instanceof SportHolder) {

            DecimalFormat df = new DecimalFormat("0.00");

            // Time, sport type and pace are stored as text. Integer.valueOf throws
            // NumberFormatException if any of them is empty or not numeric, which aborts the bind.
            int time = Integer.valueOf(item.getTime());
            int mode = Integer.valueOf(item.getSportType());
            int pace = Integer.valueOf(item.getPace());
            String trgjectoryArray=item.getPaceArray();
            // Duration is in seconds, so 1500 shows "25min". From an hour up the hours are split
            // off, so 3725 shows "1h 2min" (3725 / 3600 = 1, and 125 / 60 = 2). Leftover seconds
            // are dropped.
            String sportTimes = (time / 60) + "min";
            if (time >= 3600) {
                String h = ((time / 3600) + "");
                String min = ((((time % 3600)) / 60) + "");
                sportTimes = h + "h " + min + "min";
            }

            // The sport type picks the label string and the icon. Values outside 0 to 5 set
            // neither, so a recycled row keeps what it showed last.
            switch (mode) {
                case 0:
                    ((SportHolder) helper).tvSportModeType.setText(UIUtils.getString(R.string.activity_walking));
                    ((SportHolder) helper).imgSportModeIco.setImageResource(R.mipmap.activity_model_walk);
                    break;
                case 1:
                    ((SportHolder) helper).tvSportModeType.setText(UIUtils.getString(R.string.activity_running));
                    ((SportHolder) helper).imgSportModeIco.setImageResource(R.mipmap.activity_model_run);
                    break;
                case 2:
                    ((SportHolder) helper).tvSportModeType.setText(UIUtils.getString(R.string.activity_biking));
                    ((SportHolder) helper).imgSportModeIco.setImageResource(R.mipmap.activity_model_biking);
                    break;
                case 3:
                    ((SportHolder) helper).tvSportModeType.setText(UIUtils.getString(R.string.activity_hiking));
                    ((SportHolder) helper).imgSportModeIco.setImageResource(R.mipmap.activity_model_hiking);
                    break;
                case 4:
                    ((SportHolder) helper).tvSportModeType.setText(UIUtils.getString(R.string.activity_run_indoor));
                    ((SportHolder) helper).imgSportModeIco.setImageResource(R.mipmap.activity_model_indoor);
                    break;
                case 5:
                    ((SportHolder) helper).tvSportModeType.setText(UIUtils.getString(R.string.activity_trail_run));
                    ((SportHolder) helper).imgSportModeIco.setImageResource(R.mipmap.activity_model_trail_run);
                    break;
                default:
                    break;

            }

            String sportSpeed ;
            // Types 0, 1 and 5 show the field as a pace in seconds, split into minutes and
            // zero-padded seconds, so 345 reads 5'45". The other types read the same field as a
            // speed scaled by 1000, so 12500 reads "12.50km/h".
            if (mode == 0 || mode == 1 || mode == 5) {
                int avgSpeed = pace;
                int min = ((avgSpeed / 60));
                int second = (avgSpeed % 60);
                String seconds = second < 10 ? "0" + second : "" + second;
                sportSpeed = min + "'" + seconds + "\"";//配速
                ((SportHolder) helper).tvSportSpeed.setText(sportSpeed);
            } else {
                int avgSpeed =pace;
                double avgSpeedD = (avgSpeed) / 1000D;
                sportSpeed = df.format(avgSpeedD) + "km/h";
                ((SportHolder) helper).tvSportSpeed.setText(sportSpeed);
            }
            // The record's "yyyy-MM-dd" date: day (padded, as ActivityAdapter pads it, up to 10
            // and stripped again below, so 5 shows "5" and 10 "10") and month; then the start time
            // ("HH:mm:ss") as hours and minutes.
            int day = Integer.valueOf(item.getDate().split("-")[2]);
            String dateDay = day > 10 ? day + "" : 0 + "" + day;
            String dateMonth = item.getDate().split("-")[1];
            ((SportHolder) helper).tvSportDate.setText((Integer.valueOf(dateDay) <= 10 ? dateDay.substring(1, dateDay.length()) : dateDay) + "." + dateMonth + " " + item.getDatetime().substring(0, 5));
            ((SportHolder) helper).tvSportTime.setText(sportTimes);
            // Distance is stored in metres, as text; 3456 shows "3.46km", since DecimalFormat
            // rounds half-even.
            String sportDistance = df.format(Double.valueOf(item.getDistance()) / 1000);
            ((SportHolder) helper).tvSportDistance.setText(sportDistance + "km");
            ((SportHolder) helper).tvSportCalorie.setText(item.getCalorie() + "kcal");
            ((SportHolder) helper).traView.setLocationList(startSetData2503(item));


        }


    }

    /**
     * Looks up the stored Sport2503 row matching this record's Mid, sport type, start time and
     * duration, limited to one result, and logs that row's trajectory text. The query runs
     * synchronously on the calling thread.
     */
    public List<LatLng> startSetData2503(Sport2503 mSport) {
        List<LatLng> triangle = new ArrayList<LatLng>();
        DBHelper helper = DBHelper.getInstance(UIUtils.getContext());
        Query<Sport2503> query = helper.getSport2503Dao().queryBuilder()
                .where(Sport2503Dao.Properties.Mid.eq(mSport.getMid()))
                .where(Sport2503Dao.Properties.SportType.eq(mSport.getSportType()))
                .where(Sport2503Dao.Properties.StartTime.eq(mSport.getStartTime()))
                .where(Sport2503Dao.Properties.Time.eq(mSport.getTime()))
                .limit(1)
                .build();
        List<Sport2503> list = query.list();
        // A null or empty result means there is no matching row, and only the log step is skipped.
        if (  list !=null && list.size() > 0) {
            Sport2503 sport2503= list.get(0);
            String TragjectoryArray=sport2503.getTragjectoryArray();
            Log.d(TAG,"startSetData2503: gps 数组    \n"+TragjectoryArray);
        }
        return triangle;
    }

    /**
     * Holds the row's views, found once per inflated layout so that repeated binds reuse the same
     * references.
     */
    class SportHolder extends BaseViewHolder {
        ImageView imgSportModeIco;
        TextView tvSportModeType;
        TextView tvSportDate;
        TextView tvSportTime;
        TextView tvSportSpeed;
        TextView tvSportDistance;
        TextView tvSportCalorie;
        /**
         * Receives the point list from startSetData2503 on every bind.
         */
        private final TrajectoryView traView;

        public SportHolder(View view) {
            super(view);
            imgSportModeIco = (ImageView) findViewById(R.id.img_motion_mode_ico);
            tvSportModeType = (TextView) findViewById(R.id.tv_motion_mode_type);
            tvSportDate = (TextView) findViewById(R.id.tv_motion_mode_date);
            tvSportTime = (TextView) findViewById(R.id.tv_motion_mode_time);
            tvSportSpeed = (TextView) findViewById(R.id.tv_motion_mode_speed);
            tvSportDistance = (TextView) findViewById(R.id.tv_motion_mode_distance);
            tvSportCalorie = (TextView) findViewById(R.id.tv_motion_mode_calor);
            traView = (TrajectoryView) findViewById(R.id.TraView);
        }

    }
}
