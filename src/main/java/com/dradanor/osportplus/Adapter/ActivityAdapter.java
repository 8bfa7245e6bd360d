/*
 * Binds Sport records to list rows, showing the type label and icon, date and start time,
 * duration, pace or speed, distance, calories and a track drawn from GPS points. The base adapter
 * inflates rows through onCreateDefViewHolder and fills them in convert. For the track, convert
 * tags the trajectory view with the record and calls startSetData, which reads the points stored
 * under the record's GPS index. When there are none, it asks the fused location provider for the
 * last known position. It pushes that single point into the view later, and only if the view is
 * still tagged with the same record.
 */
package com.dradanor.osportplus.Adapter;

import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.view.TraView.TrajectoryView;
import com.dradanor.osportplus.view.recyclerview.BaseTurboAdapter;
import com.dradanor.osportplus.view.recyclerview.BaseViewHolder;

import data.greendao.bean.Sport;
import data.greendao.bean.SportGPS;
import data.greendao.dao.SportGPSDao;

import de.greenrobot.dao.query.Query;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;


public class ActivityAdapter extends BaseTurboAdapter<Sport, BaseViewHolder> {

    private static final String TAG = "ActivityAdapter";

    public ActivityAdapter(Context context, List<Sport> data) {
        super(context, data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // One constant type, so every row uses the same layout.
        return 1;
    }
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new SportHolder(inflateItemView(R.layout.layout_sport_mode_item, parent));
    }

    /**
     *
     *  mode运动模式:0走路,1跑步,2单车,3徒步
     *  distance（米）
     */
    @Override
    protected void convert(BaseViewHolder helper, Sport item) {
        Log.d(TAG, "ActivityAdapter: item.getDate() =" + item.getDate());
        if (helper instanceof SportHolder) {

            DecimalFormat df = new DecimalFormat("0.00");

            // Duration is in seconds, and from 3600 up the hours are split off, so 3725 shows "1h
            // 2min". Seconds below a whole minute are dropped.
            String sportTimes = (item.getTimes() / 60) + "min";
            if (item.getTimes() >= 3600) {
                String h = ((item.getTimes() / 3600) + "");
                String min = ((((item.getTimes() % 3600)) / 60) + "");
                sportTimes = h + "h " + min + "min";
            }

            // The mode selects the label and icon. A mode outside 0 to 5 sets neither, leaving a
            // recycled row's previous values.
            switch (item.getMode()) {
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

            String sportSpeed;
            // Modes 0, 1 and 5 format the value as minutes and padded seconds, so 345 reads 5'45".
            // Other modes divide it by 1000 as a speed, so 12500 reads "12.50km/h".
            if (item.getMode() == 0 || item.getMode() == 1 || item.getMode() == 5) {
                int avgSpeed = item.getAvgPace();
                int min = ((avgSpeed / 60));
                int second = (avgSpeed % 60);
                String seconds = second < 10 ? "0" + second : "" + second;
                sportSpeed = min + "'" + seconds + "\"";//配速
                ((SportHolder) helper).tvSportSpeed.setText(sportSpeed);
            } else {
                int avgSpeed = item.getAvgPace();
                double avgSpeedD = ((double) avgSpeed / 1000D);
                sportSpeed = df.format(avgSpeedD) + "km/h";
                ((SportHolder) helper).tvSportSpeed.setText(sportSpeed);
            }
            // The day padding is undone again in the setText below: 5 becomes "05" and then "5",
            // 10 becomes "010" and then "10", and 23 stays "23". The month keeps a leading zero,
            // so month 3 shows "03".
            String dateDay = item.getDateDay() > 10 ? item.getDateDay() + "" : 0 + "" + item.getDateDay();
            String dateMonth =item.getDateMonth() >= 10 ? item.getDateMonth() + "" : 0 + "" + item.getDateMonth();
            // The start time is the part of the date text after the first space. A date with no
            // space throws ArrayIndexOutOfBoundsException here.
            String times =item.getDate().split(" ")[1];

            ((SportHolder) helper).tvSportDate.setText((Integer.valueOf(dateDay) <= 10 ? dateDay.substring(1, dateDay.length()) : dateDay) + "." + dateMonth + " " + times);
            ((SportHolder) helper).tvSportTime.setText(sportTimes);
            ((SportHolder) helper).tvSportDistance.setText(df.format((double) item.getDistance() / 1000) + "km");
            ((SportHolder) helper).tvSportCalorie.setText(item.getCalories() + "kcal");


            // The track is hidden only for the FUNDO device type when preferences say its BLE
            // device has no GPS support. Otherwise the tag is set before startSetData so that the
            // asynchronous callback can tell whether this view has since been rebound to another
            // record.
            if (PreferencesHelper.getInstance().getDeviceType() == Constants.DEVICE_TYPE_FUNDO && !PreferencesHelper.getInstance().isBleDeviceSupportGPS()) { // hidden...
                ((SportHolder) helper).traView.setVisibility(View.GONE);
            } else {  // setting gps...
                ((SportHolder) helper).traView.setTag(item);
                ((SportHolder) helper).traView.setLocationList(startSetData(item, ((SportHolder) helper).traView));
            }

        }
    }

    /**
     * Overload with no view. The returned list is filled from stored points or may later get a
     * last-known point appended by the callback, but no view is refreshed.
     */
    public List<LatLng> startSetData(Sport mSport) {
        return startSetData(mSport, null);
    }

    /**
     * The list is returned at once. In the fallback branch it is still empty at that point, and
     * the location callback adds to this same list object after the bind has finished.
     */
    private List<LatLng> startSetData(Sport mSport, TrajectoryView traView) {
        List<LatLng> triangle = new ArrayList<LatLng>();
        DBHelper helper = DBHelper.getInstance(UIUtils.getContext());
        // Every stored SportGPS row whose GpsIndex matches the record becomes a point, in query
        // order. The query runs on the calling thread.
        Query<SportGPS> query = helper.getSportGPSDao().queryBuilder()
                .where(SportGPSDao.Properties.GpsIndex.eq(mSport.getGpsIndex()))
                .build();
        List<SportGPS> list = query.list();
        // It falls back to the device's last known location only when the record has no stored
        // points.
        if ( list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                SportGPS sportGPS= list.get(i);
                Double la =sportGPS.getLatitude();
                Double lo =sportGPS.getLongitude();
                triangle.add(new LatLng(la, lo));
            }
        } else {
            FusedLocationProviderClient mFusedLocationClient=LocationServices.getFusedLocationProviderClient(UIUtils.getContext());
            mFusedLocationClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    // getLastLocation can succeed with a null location when the provider has none,
                    // and then nothing is added.
                    if (location != null) {
                        Double la =location.getLatitude();
                        Double lo =location.getLongitude();
                        triangle.add(new LatLng(la, lo));
                        // The tag check compares identity. If the holder was rebound, its tag is a
                        // different Sport and this point is not drawn in it. The refresh is needed
                        // because the view was already given the list while it was empty.
                        if (traView != null && traView.getTag() == mSport) {
                            traView.setLocationList(triangle).refresh();
                        }
                        Log.e(TAG,"onSuccess: ");
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                // A failure is only logged, and the view keeps its empty list.
                @Override
                public void onFailure(@NonNull Exception e) {
                    Log.e(TAG,"onFailure: ");
                }
            });
        }
        return triangle;
    }

    /**
     * Holds the row's views, looked up once per inflated layout and reused on every bind.
     */
    class SportHolder extends BaseViewHolder {
        ImageView imgSportModeIco;
        TextView tvSportModeType;
        TextView tvSportDate;
        TextView tvSportTime;
        TextView tvSportSpeed;
        TextView tvSportDistance;
        TextView tvSportCalorie;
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
