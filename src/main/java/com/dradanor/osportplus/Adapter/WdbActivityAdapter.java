/*
 * Binds stored WdbSport activity records into list rows of layout_sport_mode_item, held by
 * SportHolder. For each row, convert formats the duration, end date, calories, distance and
 * average speed. It picks a label and icon from the mode code and hands a route to the row's
 * TrajectoryView. startSetData supplies that route by querying WdbSportGPS rows whose date lies
 * between the activity's start and end times. When no rows are found, it falls back to a request
 * for the device's last known location.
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
import com.dradanor.osportplus.utils.CoordinateTransformUtil;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.view.TraView.TrajectoryView;
import com.dradanor.osportplus.view.recyclerview.BaseTurboAdapter;
import com.dradanor.osportplus.view.recyclerview.BaseViewHolder;

import data.greendao.bean.WdbSport;
import data.greendao.bean.WdbSportGPS;
import data.greendao.dao.WdbSportGPSDao;

import de.greenrobot.dao.query.Query;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WdbActivityAdapter extends BaseTurboAdapter<WdbSport, BaseViewHolder> {

    private static final String TAG = "WdbActivityAdapter";

    public WdbActivityAdapter( Context context, List<WdbSport> mData) {
        super( context, mData);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // All rows share one layout, so a single constant view type is returned.
        return 1;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Each row is wrapped in a SportHolder, and convert binds only holders of that type.
        return new SportHolder(inflateItemView(R.layout.layout_sport_mode_item, parent));
    }

    @Override
    protected void convert(BaseViewHolder holder, WdbSport item) {
        Log.d(TAG, "ActivityAdapter: item.getDate() =" + item.getDate());
        if (holder instanceof SportHolder) {
            /** 防止数值不够两位**/
            DecimalFormat df = new DecimalFormat("0.00");

            // The span helper receives epoch milliseconds as strings, and this method treats its
            // result as whole minutes throughout.
            String startTime = String.valueOf(item.getStartTime().getTime());
            String endTime = String.valueOf(item.getEndTime().getTime());

            String time = DateTools.getTwoTimeStampSpace(startTime, endTime) + UIUtils.getString(R.string.minute);
            // Spans of an hour or more are split into hours and minutes. For example, 135 gives
            // 135/60 = 2 and 135%60 = 15, shown as "2" + str_H + "15" + minute. Shorter spans keep
            // the plain minute text built above.
            if (DateTools.getTwoTimeStampSpace(startTime, endTime) >= 60) {
                String hours = (DateTools.getTwoTimeStampSpace(startTime, endTime) / 60) + "";
                String minutes = (DateTools.getTwoTimeStampSpace(startTime, endTime) % 60) + "";
                time = hours + UIUtils.getString(R.string.str_H) + minutes + UIUtils.getString(R.string.minute);
            }
            // Only the listed mode codes set a label and icon; modes 4 and 5 only log, so a
            // recycled row is cleared first.
            ((SportHolder) holder).tvSportModeType.setText("");
            ((SportHolder) holder).imgSportModeIco.setImageDrawable(null);
            // Codes with no case here, such as 3, fall through and keep the blank label and icon
            // set just above.
            switch (item.getMode()) {
                case 0:
                    ((SportHolder) holder).tvSportModeType.setText(UIUtils.getString(R.string.activity_walking));
                    ((SportHolder) holder).imgSportModeIco.setImageResource(R.mipmap.activity_model_walk);
                    break;
                case 1:
                    ((SportHolder) holder).tvSportModeType.setText(UIUtils.getString(R.string.activity_running));
                    ((SportHolder) holder).imgSportModeIco.setImageResource(R.mipmap.activity_model_run);
                    break;
                case 2:
                    ((SportHolder) holder).tvSportModeType.setText(UIUtils.getString(R.string.activity_biking));
                    ((SportHolder) holder).imgSportModeIco.setImageResource(R.mipmap.activity_model_biking);
                    break;
                case 4:
                    Log.d(TAG, "convert: 打篮球");
                    break;
                case 5:
                    Log.d(TAG, "convert: 踢足球");
                    break;
                case 8:
                    ((SportHolder) holder).tvSportModeType.setText(UIUtils.getString(R.string.activity_hiking));
                    ((SportHolder) holder).imgSportModeIco.setImageResource(R.mipmap.activity_hiking);
                    break;
                case 10:
                    ((SportHolder) holder).tvSportModeType.setText(UIUtils.getString(R.string.activity_swimming));
                    ((SportHolder) holder).imgSportModeIco.setImageResource(R.mipmap.activity_model_swim);
                    break;
                case 18:
                    ((SportHolder) holder).tvSportModeType.setText(UIUtils.getString(R.string.activity_run_indoor));
                    ((SportHolder) holder).imgSportModeIco.setImageResource(R.mipmap.activity_model_indoor);
                    break;
            }

            // The two-decimal pattern always shows two places, so 12.3 becomes "12.30" and 0.5
            // becomes "0.50". The same pattern formats distance and speed below.
            String calories = df.format(item.getCalories());
            // The row's date is the activity's end time, shown as day/month/year with a 24-hour
            // clock.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            String sd = sdf.format(item.getEndTime());

            ((SportHolder) holder).tvSportDate.setText(sd);
            ((SportHolder) holder).tvSportTime.setText(time);

            ((SportHolder) holder).tvSportCalorie.setText(calories + UIUtils.getString(R.string.str_main_kcal));
            // Mode 4 shows no distance or route. The distance view is made INVISIBLE so it keeps
            // its layout space, the speed text is blanked and the trajectory gets an empty list.
            // The else branch sets visibility back to VISIBLE because a recycled row may have been
            // hidden earlier.
            if (item.getMode() == 4) {
                //不显示距离
                ((SportHolder) holder).tvSportDistance.setVisibility(View.INVISIBLE);
                ((SportHolder) holder).tvSportSpeed.setText("");
                ((SportHolder) holder).traView.setLocationList(new ArrayList<LatLng>());
            } else {
                ((SportHolder) holder).tvSportDistance.setVisibility(View.VISIBLE);
                ((SportHolder) holder).tvSportDistance.setText(df.format(CoordinateTransformUtil.getWdbDis(item.getStartTime(), item.getEndTime(), item.getStep())) + UIUtils.getString(R.string.distance_unit));

                //计算整个运动查收到平均速度
                double distanceMetres = CoordinateTransformUtil.getWdbDis(item.getStartTime(), item.getEndTime(), item.getStep()) * 1000;
                // Speed is the distance scaled by 1000, divided by the span in seconds, then
                // multiplied by 3.6. For example, 5 over 50 minutes gives 5000 / 3000 = 1.667, and
                // 1.667 × 3.6 = 6.00. A zero span yields 0 instead of dividing by zero.
                long seconds = DateTools.getTwoTimeStampSpace(startTime, endTime) * 60;
                String speed = df.format(seconds > 0 ? (distanceMetres / seconds) * 3.6 : 0) + UIUtils.getString(R.string.str_main_km_h);
                ((SportHolder) holder).tvSportSpeed.setText(speed);

                ((SportHolder) holder).traView.setLocationList(startSetData(item));
            }
        }
    }

    /**
     * 获取手表保存下来的经纬度
     */
    public List<LatLng> startSetData(WdbSport mSport) {
        Log.d(TAG, "startSetData: 获取经纬度    ");
        List<LatLng> triangle = new ArrayList<>();
        Date mStart = mSport.getStartTime();
        Date mEnd = mSport.getEndTime();
        // greenDAO's between is inclusive, so points stamped exactly at the start or end time are
        // included. No ordering is requested, so points come back in the query's natural order.
        Query<WdbSportGPS> mGpses = DBHelper.getInstance(UIUtils.getContext()).
                getwdbGpsSport()
                .queryBuilder()
                .where(WdbSportGPSDao.Properties.Date.between(mStart, mEnd))
                .build();

        List list = mGpses.list();
        WdbSportGPS sportGPS;
        Double la, lo;
        if (list.size() != 0) {

            for (int i = 0; i < list.size(); i++) {
                sportGPS = (WdbSportGPS) list.get(i);
                // Points missing a latitude or longitude are skipped, so the route can hold fewer
                // points than the query returned.
                if (sportGPS.getLat() != null && sportGPS.getLon() != null) {
                    la = sportGPS.getLat();
                    lo = sportGPS.getLon();
                    triangle.add(new LatLng(la, lo));
                }

            }
        }else {

        	//通过GPS获取当前位置
			final FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(UIUtils.getContext());
			// With no stored points, the last known device location is requested. The success
			// callback appends one point only when a location exists, and a failure is only
			// logged.
			mFusedLocationClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
				@Override
				public void onSuccess(Location location) {
					if (location != null) {
						// Create a LatLng object for the current location
						Double la = location.getLatitude();
						Double lo = location.getLongitude();
						triangle.add(new LatLng(la,lo));
						Log.e(TAG, "onSuccess: " );
					}
				}
			}).addOnFailureListener(new OnFailureListener() {
				@Override
				public void onFailure(@NonNull Exception e) {
					Log.e(TAG, "onFailure: " );
				}
			});
			
		}


        return triangle;
    }

    /**
     * Caches each row's views once per inflated layout so convert can set them without further
     * lookups.
     */
    class SportHolder extends BaseViewHolder {

        ImageView imgSportMode;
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
            imgSportModeIco = findViewById(R.id.img_motion_mode_ico);
            tvSportModeType = findViewById(R.id.tv_motion_mode_type);
            tvSportDate = findViewById(R.id.tv_motion_mode_date);
            tvSportTime = findViewById(R.id.tv_motion_mode_time);
            tvSportSpeed = findViewById(R.id.tv_motion_mode_speed);
            tvSportDistance = findViewById(R.id.tv_motion_mode_distance);
            tvSportCalorie = findViewById(R.id.tv_motion_mode_calor);
            traView = findViewById(R.id.TraView);
        }
    }
}
