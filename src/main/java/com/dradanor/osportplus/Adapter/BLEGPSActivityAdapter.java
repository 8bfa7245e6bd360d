/*
 * Binds BleGPSSport sessions to rows of the shared sport layout and draws each one's route.
 * convert formats seconds into minutes or hours and maps the mode code to a label and icon. It
 * also scales distance and calories by 1000 for display, and passes the route from startSetData to
 * the row's TrajectoryView. startSetData loads from the greenDAO database every BleGPS point whose
 * GpsIndex equals the session's date-time string. Points are therefore tied to a session by that
 * text key, not by a time range.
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

import data.greendao.bean.BleGPS;
import data.greendao.bean.BleGPSSport;
import data.greendao.dao.BleGPSDao;

import de.greenrobot.dao.query.Query;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BLEGPSActivityAdapter extends BaseTurboAdapter<BleGPSSport, BaseViewHolder> {
    private static final String TAG = "ActivityAdapter";

    public BLEGPSActivityAdapter(Context context, List<BleGPSSport> data) {
        super(context, data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return 1;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new SportHolder(inflateItemView(R.layout.layout_sport_mode_item, parent));
    }

    @Override
    protected void convert(BaseViewHolder holder, BleGPSSport item) {
        Log.d(TAG, "BLEGPSActivityAdapter: item.getDate() =" + item.getDate());
        if (holder instanceof SportHolder) {
            ((SportHolder) holder).left_icon.setVisibility(View.INVISIBLE);
            ((SportHolder) holder).tvSportSpeed.setVisibility(View.INVISIBLE);
            DecimalFormat df = new DecimalFormat("0.00");//格式化小数
            // Under an hour, only whole minutes are shown, so 3599 s gives 59 followed by the
            // minute unit string.
            String sportTimes = item.getSportTime() / 60 + UIUtils.getString(R.string.str_main_hmin);
            if (item.getSportTime() / 60 >= 60) {
                // sportTime is in seconds
                String hour = "" + item.getSportTime() / 3600;
                // For example, 4500 s gives hour 1 and min 75 % 60 = 15.
                String min = "" + item.getSportTime() / 60 % 60;
                sportTimes = hour + UIUtils.getString(R.string.str_H) + " " + min + UIUtils.getString(R.string.str_main_hmin);
            }

            // The mode codes here follow BLEActivityAdapter, except that 1 is walking. Codes
            // outside 1 to 5 and 11 clear both the label and the icon.
            switch (item.getMode()) {
                case 1:
                    ((SportHolder) holder).tvSportModeType.setText(UIUtils.getString(R.string.activity_walking));
                    ((SportHolder) holder).imgSportModeIco.setImageResource(R.mipmap.activity_model_walk);
                    break;
                case 2:
                    ((SportHolder) holder).tvSportModeType.setText(UIUtils.getString(R.string.activity_running));
                    ((SportHolder) holder).imgSportModeIco.setImageResource(R.mipmap.activity_model_run);
                    break;
                case 3:
                    ((SportHolder) holder).tvSportModeType.setText(UIUtils.getString(R.string.activity_run_indoor));
                    ((SportHolder) holder).imgSportModeIco.setImageResource(R.mipmap.activity_model_indoor);
                    break;
                case 4:
                    ((SportHolder) holder).tvSportModeType.setText(UIUtils.getString(R.string.activity_hiking));
                    ((SportHolder) holder).imgSportModeIco.setImageResource(R.mipmap.activity_model_hiking);
                    break;
                case 5:
                    ((SportHolder) holder).tvSportModeType.setText(UIUtils.getString(R.string.activity_trail_run));
                    ((SportHolder) holder).imgSportModeIco.setImageResource(R.mipmap.activity_model_trail_run);
                    break;
                case 11:
                    ((SportHolder) holder).tvSportModeType.setText(UIUtils.getString(R.string.activity_biking));
                    ((SportHolder) holder).imgSportModeIco.setImageResource(R.mipmap.activity_model_biking);
                    break;
                default:
                    ((SportHolder) holder).tvSportModeType.setText("");
                    ((SportHolder) holder).imgSportModeIco.setImageDrawable(null);
                    break;
            }


            // Distance and calories are both divided by 1000 before two-decimal formatting, so
            // 2500 gives "2.50". Their unit suffixes come from string resources.
            String distance = df.format(item.getSportDistance() / 1000f);
            String calorie = df.format(item.getSportCalorie() / 1000f);
            // The time is the token after the first space of getDateTime, so that string must
            // contain a space.
            String time = item.getDateTime().split(" ")[1];
            String dateDay = null;
            // Day and month are zero-padded as in the other adapters, but the time is put on a
            // second line after a newline.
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

            ((SportHolder) holder).tvSportDate.setText(dateDay + "/" + dateMonth + "/" + item.getDateYear() + "\n" + time);
            ((SportHolder) holder).tvSportTime.setText(sportTimes);
            ((SportHolder) holder).tvSportDistance.setText(distance + UIUtils.getString(R.string.distance_unit));
            ((SportHolder) holder).tvSportCalorie.setText(calorie + UIUtils.getString(R.string.calories_unit));
            ((SportHolder) holder).traView.setLocationList(startSetData(item));
        }
    }


    /**
     * Runs a query on every bind of a row. It returns an empty list when no point matches, and
     * that list is passed to the TrajectoryView as is.
     */
    public List<LatLng> startSetData(BleGPSSport mSport) {
        List<LatLng> triangle = new ArrayList<>();
        final DBHelper dbHelper = DBHelper.getInstance(UIUtils.getContext());
        // Matches GpsIndex by equality with the session's getDateTime value, so points are found
        // only if they were stored under exactly that string.
        Query<BleGPS> query = dbHelper.getBleGPSDao().queryBuilder()
                .where(BleGPSDao.Properties.GpsIndex.eq(mSport.getDateTime()))
                .build();
        List<BleGPS> list = query.list();
        if (!list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                BleGPS bleGPS = list.get(i);
                // Float coordinates widen to double for LatLng and keep the order the query
                // returned them.
                float la = bleGPS.getLat();
                float lo = bleGPS.getLon();
                triangle.add(new com.google.android.gms.maps.model.LatLng(la, lo));
            }
        }
        return triangle;
    }

    /**
     * Views are resolved in field initializers, which Java runs right after super(view). left_icon
     * and traView are the views this holder adds for this adapter.
     */
    class SportHolder extends BaseViewHolder {
        ImageView imgSportModeIco = (ImageView) findViewById(R.id.img_motion_mode_ico);
        ImageView left_icon = (ImageView) findViewById(R.id.left_icon);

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
}
