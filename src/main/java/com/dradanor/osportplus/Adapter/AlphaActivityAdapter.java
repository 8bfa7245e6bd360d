/*
 * Binds each stored AlphaSport session to a row of the sport item layout. convert formats the
 * duration, date, calories and distance, and picks a label and icon from the mode code. For
 * sessions other than swimming, it also feeds the row's TrajectoryView with points from
 * startSetData. startSetData reads from the greenDAO database, through DBHelper, the GPS rows
 * recorded between the session's start and end times. When there are none, it turns to the fused
 * location provider for the last known position. Whether the trajectory is shown also depends on
 * the device type and GPS flag stored in PreferencesHelper.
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
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.view.TraView.TrajectoryView;
import com.dradanor.osportplus.view.recyclerview.BaseTurboAdapter;
import com.dradanor.osportplus.view.recyclerview.BaseViewHolder;

import data.greendao.bean.AlphaSport;
import data.greendao.bean.AlphaSportGPS;
import data.greendao.dao.AlphaSportGPSDao;

import de.greenrobot.dao.query.Query;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AlphaActivityAdapter extends BaseTurboAdapter<AlphaSport, BaseViewHolder> {

    private static final String TAG = "ActivityAdapter";

    public AlphaActivityAdapter(Context context, List<AlphaSport> data) {
        super(context, data);
    }

    /**
     * Every row uses one view type, so onCreateDefViewHolder ignores viewType and always inflates
     * the same sport row layout.
     */
    @Override
    protected int getDefItemViewType(int position) {
        return 1;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new SportHolder(inflateItemView(R.layout.layout_sport_mode_item, parent));
    }

    @Override
    protected void convert(BaseViewHolder holder, AlphaSport item) {
        Log.d(TAG, "ActivityAdapter: item.getDate() =" + item.getDate());
        if (holder instanceof SportHolder) {
            ((SportHolder) holder).tvSportSpeed.setVisibility(View.INVISIBLE);
            DecimalFormat df = new DecimalFormat("0.00");//格式化小数
            // Start and end times go to DateTools as millisecond epoch strings, and the span it
            // returns is used below as whole minutes.
            String startTimeStamp = String.valueOf(item.getStartTime().getTime());
            String endTimeStamp = String.valueOf(item.getEndTime().getTime());
            String sportTimes = DateTools.getTwoTimeStampSpace(startTimeStamp, endTimeStamp) + "min";
            // Spans of an hour or more are split into hours and leftover minutes. For example, 135
            // becomes "2h 15min", while 45 stays "45min".
            if (DateTools.getTwoTimeStampSpace(startTimeStamp, endTimeStamp) >= 60) {
                String hour = "" + DateTools.getTwoTimeStampSpace(startTimeStamp, endTimeStamp) / 60;
                String min = "" + DateTools.getTwoTimeStampSpace(startTimeStamp, endTimeStamp) % 60;
                sportTimes = hour + "h " + min + "min";
            }

            // Mode 4 (swimming) is checked again further down to decide whether distance and
            // trajectory are shown.
            switch (item.getMode()) {
                case 1:
                    ((SportHolder) holder).tvSportModeType.setText(UIUtils.getString(R.string.activity_run_indoor));
                    ((SportHolder) holder).imgSportModeIco.setImageResource(R.mipmap.activity_model_indoor);
                    break;
                case 2:
                    ((SportHolder) holder).tvSportModeType.setText(UIUtils.getString(R.string.activity_running));
                    ((SportHolder) holder).imgSportModeIco.setImageResource(R.mipmap.activity_model_run);
                    break;
                case 3:
                    ((SportHolder) holder).tvSportModeType.setText(UIUtils.getString(R.string.activity_walking));
                    ((SportHolder) holder).imgSportModeIco.setImageResource(R.mipmap.activity_model_walk);
                    break;
                case 4:
                    ((SportHolder) holder).tvSportModeType.setText(UIUtils.getString(R.string.activity_swimming));
                    ((SportHolder) holder).imgSportModeIco.setImageResource(R.mipmap.activity_model_swim);
                    break;
                case 5:
                    ((SportHolder) holder).tvSportModeType.setText(UIUtils.getString(R.string.activity_biking));
                    ((SportHolder) holder).imgSportModeIco.setImageResource(R.mipmap.activity_model_biking);
                    break;
                case 6:
                    ((SportHolder) holder).tvSportModeType.setText(UIUtils.getString(R.string.activity_hiking));
                    ((SportHolder) holder).imgSportModeIco.setImageResource(R.mipmap.activity_model_hiking);
                    break;
            }

            // Calories are formatted with two decimals by the "0.00" pattern, so 123.456 gives
            // "123.46".
            String calories = df.format(item.getCalories());
            // The date2Str result is split on spaces and its second token is taken as the clock
            // time, so that string must contain a space.
            String time = DateTools.date2Str(item.getStartTime()).split(" ")[1];
            String dateDay = null;
            // Day and month are zero-padded to two digits, so day 7, month 3, year 2021 shows as
            // "07/03/2021" followed by the time.
            if (item.getDateDay() >= 10) {
                dateDay = "" + item.getDateDay();
            } else {
                dateDay = "0" + item.getDateDay();
            }
            String dateMonth = null;
            if (item.getDateMonth() >= 10) {
                dateMonth = "" + item.getDateMonth();
            } else {
                dateMonth = "0" + item.getDateMonth();
            }

            ((SportHolder) holder).tvSportDate.setText(dateDay + "/" + dateMonth + "/" + item.getDateYear() + " " + time);
            ((SportHolder) holder).tvSportTime.setText(sportTimes);
            ((SportHolder) holder).tvSportCalorie.setText(calories + "kcal");

            //如果是游泳的话就不绘制轨迹
            if (item.getMode() == 4) {
                ((SportHolder) holder).tvSportDistance.setVisibility(View.INVISIBLE);
            } else {
                // Distance is divided by 1000 and shown in km, so 5230 becomes "5.23km".
                String distance = df.format(item.getDistance() / 1000.0);
                ((SportHolder) holder).tvSportDistance.setText(distance + "km");
                ((SportHolder) holder).tvSportDistance.setVisibility(View.VISIBLE);

                // The trajectory is hidden only when the stored device type is Fundo and the
                // stored flag says that device lacks GPS. Every other case shows it, filled with
                // the points from startSetData.
                if (PreferencesHelper.getInstance().getDeviceType() == Constants.DEVICE_TYPE_FUNDO &&  !PreferencesHelper.getInstance().isBleDeviceSupportGPS()) {
                    ((SportHolder) holder).traView.setVisibility(View.INVISIBLE);
                } else {
                    ((SportHolder) holder).traView.setVisibility(View.VISIBLE);
                    ((SportHolder) holder).traView.setLocationList(startSetData(item));
                }

            }
        }
    }

    /**
     * Row holder whose views are looked up in field initializers, which Java runs right after the
     * super(view) call in the constructor.
     */
    class SportHolder extends BaseViewHolder {
        ImageView imgSportMode;
        ImageView imgSportModeIco = (ImageView) findViewById(R.id.img_motion_mode_ico);
        TextView tvSportModeType = (TextView) findViewById(R.id.tv_motion_mode_type);
        TextView tvSportDate = (TextView) findViewById(R.id.tv_motion_mode_date);
        TextView tvSportTime = (TextView) findViewById(R.id.tv_motion_mode_time);
        TextView tvSportSpeed = (TextView) findViewById(R.id.tv_motion_mode_speed);
        TextView tvSportDistance = (TextView) findViewById(R.id.tv_motion_mode_distance);
        TextView tvSportCalorie = (TextView) findViewById(R.id.tv_motion_mode_calor);
        private final TrajectoryView traView = (TrajectoryView) findViewById(R.id.TraView);

        public SportHolder(View view) {
            super(view);
        }
    }

    /**
     * Builds the list of points to draw for one session; this list object is what the
     * TrajectoryView receives.
     */
    public List<LatLng> startSetData(AlphaSport mSport) {
        final List<LatLng> triangle = new ArrayList<>();
        Date startDate = mSport.getStartTime();
        Date endDate = mSport.getEndTime();
        final DBHelper dbHelper = DBHelper.getInstance(UIUtils.getContext());

        // Selects every AlphaSportGPS row whose Date lies between the session's start and end
        // times, inclusive at both ends as SQL BETWEEN is.
        Query<AlphaSportGPS> query = dbHelper.getAlphaSportGPSDao().queryBuilder()
                .where(AlphaSportGPSDao.Properties.Date.between(startDate, endDate))
                .build();
        List<AlphaSportGPS> list = query.list();
        // Each row's latitude and longitude become one LatLng, kept in the order the query
        // returned them.
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                AlphaSportGPS sportGPS = list.get(i);
                double la = sportGPS.getLat();
                double lo = sportGPS.getLon();
                triangle.add(new com.google.android.gms.maps.model.LatLng(la, lo));
            }

        } else {
               /*先获取一个默认的经纬度值在添加进去*/
            FusedLocationProviderClient mFusedLocationClient;
            // With no stored points, the last known device location is requested from the fused
            // provider. The success listener appends it to this same list only when the location
            // is non-null.
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(UIUtils.getContext());
            mFusedLocationClient.getLastLocation()
                    .addOnSuccessListener(new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            // Got last known location. In some rare situations this can be null.
                            if (location != null) {
                                Double la =location.getLatitude();
                                Double lo = location.getLongitude();
                                    triangle.add(new com.google.android.gms.maps.model.LatLng(la, lo));
                                    Log.e(TAG, "onSuccess: ");
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // A failed request only logs; the list then keeps no points.
                            Log.e(TAG, "onFailure: ");
                        }
                    });

        }


        return triangle;
    }

}
