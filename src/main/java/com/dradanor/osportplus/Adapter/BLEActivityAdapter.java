/*
 * Binds BleSport sessions to rows of the shared sport layout; the duration, distance and calories
 * come ready-made on each item. convert hides the speed label, formats minutes as hours and
 * minutes, and maps the mode code to a label and icon. It also builds a zero-padded date line. No
 * trajectory is drawn here, and SportHolder looks up its views once in its constructor.
 */
package com.dradanor.osportplus.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.view.recyclerview.BaseTurboAdapter;
import com.dradanor.osportplus.view.recyclerview.BaseViewHolder;

import data.greendao.bean.BleSport;

import java.text.DecimalFormat;
import java.util.List;

public class BLEActivityAdapter extends BaseTurboAdapter<BleSport, BaseViewHolder> {
    private static final String TAG = "ActivityAdapter";

    public BLEActivityAdapter(Context context, List<BleSport> data) {
        super(context, data);
    }

    /**
     * Only one view type exists, so every row is created from the same sport item layout.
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
    protected void convert(BaseViewHolder holder, BleSport item) {
        Log.d(TAG, "ActivityAdapter: item.getDate() =" + item.getDate());
        if (holder instanceof SportHolder) {
            ((SportHolder) holder).tvSportSpeed.setVisibility(View.INVISIBLE);
            ((SportHolder) holder).tvSportDistance.setVisibility(View.VISIBLE);
            DecimalFormat df = new DecimalFormat("0.00");//格式化小数
            // getTimes is taken as minutes: 90 gives "1h 30min", while 59 stays "59min".
            String sportTimes = item.getTimes() + "min";
            if (item.getTimes() >= 60) {
                String hour = "" + item.getTimes() / 60;
                String min = "" + item.getTimes() % 60;
                sportTimes = hour + "h " + min + "min";
            }

            // These codes differ from AlphaActivityAdapter's: here 3 is indoor running, and any
            // unlisted code, including 1, falls to walking.
            switch (item.getMode()) {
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
                // Modes 11 and 18 hide the distance label; every row starts with it visible above.
                case 11:
                    ((SportHolder) holder).tvSportDistance.setVisibility(View.INVISIBLE);
                    ((SportHolder) holder).tvSportModeType.setText(UIUtils.getString(R.string.activity_biking));
                    ((SportHolder) holder).imgSportModeIco.setImageResource(R.mipmap.activity_model_biking);
                    break;
                case 18:
                    ((SportHolder) holder).tvSportDistance.setVisibility(View.INVISIBLE);
                    ((SportHolder) holder).tvSportModeType.setText(UIUtils.getString(R.string.activity_swimming));
                    ((SportHolder) holder).imgSportModeIco.setImageResource(R.mipmap.activity_model_swimming);
                    break;
                default:
                    ((SportHolder) holder).tvSportModeType.setText(UIUtils.getString(R.string.activity_walking));
                    ((SportHolder) holder).imgSportModeIco.setImageResource(R.mipmap.activity_model_walk);
                    break;
            }


            // Distance is formatted as stored, with no unit conversion, then given a "km" suffix,
            // so 3.5 gives "3.50km".
            String distance = df.format(item.getDistance());
            String calories = df.format(item.getCalories());
            // The token after the first space of getDateTime is used as the time. A string with no
            // space makes index 1 throw ArrayIndexOutOfBoundsException.
            String time = item.getDateTime().split(" ")[1];
            String dateDay = null;
            // Day and month are zero-padded, so day 5, month 11 gives "05/11".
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
            ((SportHolder) holder).tvSportDistance.setText(distance + "km");
            ((SportHolder) holder).tvSportCalorie.setText(calories + "kcal");
        }
    }

    class SportHolder extends BaseViewHolder {
        ImageView imgSportMode;
        ImageView imgSportModeIco;
        TextView tvSportModeType;
        TextView tvSportDate;
        TextView tvSportTime;
        TextView tvSportSpeed;
        TextView tvSportDistance;
        TextView tvSportCalorie;

        /**
         * Each view is resolved from the inflated row once, here, and then reused on every bind of
         * this holder.
         */
        public SportHolder(View view) {
            super(view);
            imgSportModeIco = (ImageView) view.findViewById(R.id.img_motion_mode_ico);
            tvSportModeType = (TextView) view.findViewById(R.id.tv_motion_mode_type);
            tvSportDate = (TextView) view.findViewById(R.id.tv_motion_mode_date);
            tvSportTime = (TextView) view.findViewById(R.id.tv_motion_mode_time);
            tvSportSpeed = (TextView) view.findViewById(R.id.tv_motion_mode_speed);
            tvSportDistance = (TextView) view.findViewById(R.id.tv_motion_mode_distance);
            tvSportCalorie = (TextView) view.findViewById(R.id.tv_motion_mode_calor);
        }
    }

}
