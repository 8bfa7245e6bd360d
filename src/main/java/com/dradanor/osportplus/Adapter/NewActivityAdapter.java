/*
 * Turns each stored Sport record into one row of the layout_sport_mode_item layout: an icon and
 * label picked by mode, a duration, a speed or pace, a distance, calories and a date. convert
 * holds all the formatting. Second counts are split into minutes and seconds, distance is divided
 * by 1000 and shown in km, and the average pace field is shown either as a speed or as minutes and
 * seconds, depending on the mode.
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

import data.greendao.bean.Sport;

import java.text.DecimalFormat;
import java.util.List;

public class NewActivityAdapter extends BaseTurboAdapter<Sport, BaseViewHolder> {

	private static final String TAG = "NewActivityAdapter";

	public NewActivityAdapter(Context context, List<Sport> data) {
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
	protected void convert(BaseViewHolder holder, Sport item) {
		// Logs the raw date string on each bind.
		Log.d(TAG, "ActivityAdapter: item.getDate() =" + item.getDate());
		if (holder instanceof SportHolder) {
			// Two fixed decimals, shared by the speed text and the distance text.
			DecimalFormat df = new DecimalFormat("0.00");
			// Default for less than an hour is whole minutes only, with leftover seconds dropped:
			// 125 gives 125/60 = 2, so "2min".
			String sportTimes = (item.getTimes()/60) + "min";

			// From 3600 up, hours and leftover minutes are shown: 3725 gives 3725/3600 = 1 and
			// (3725%3600)/60 = 125/60 = 2, so "1h 2min".
			if(item.getTimes()>=3600){
				String h = "" + item.getTimes()/3600;
				String mm = "" + (item.getTimes()%3600)/60;
				sportTimes = h + "h " + mm + "min";
			}

			// 0 walking, 1 running, 2 biking, 3 hiking, 4 indoor running, 5 trail running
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
				case 3:
					((SportHolder) holder).tvSportModeType.setText(UIUtils.getString(R.string.activity_hiking));
					((SportHolder) holder).imgSportModeIco.setImageResource(R.mipmap.activity_model_hiking);
					break;
				case 4:
					((SportHolder) holder).tvSportModeType.setText(UIUtils.getString(R.string.activity_run_indoor));
					((SportHolder) holder).imgSportModeIco.setImageResource(R.mipmap.activity_model_indoor);
					break;
				case 5:
					((SportHolder) holder).tvSportModeType.setText(UIUtils.getString(R.string.activity_trail_run));
					((SportHolder) holder).imgSportModeIco.setImageResource(R.mipmap.activity_model_trail_run);
					break;
			}

			// Every mode other than 0, 1 and 5 (biking, hiking, indoor running and any other
			// value) shows a speed, with the value divided by 1000 to two decimals, so 15250
			// becomes "15.25km/h".
			if (item.getMode() != 0 && item.getMode() != 1 && item.getMode() != 5) {
				int avgSpeed = item.getAvgPace();
				double km = (double)avgSpeed/1000;
				String sportSpeed =  df.format(km)+"km/h";
				((SportHolder) holder).tvSportSpeed.setText(sportSpeed);
			}else {
				// Walking, running and trail running show the value as minutes and seconds: 330
				// gives 330/60 = 5 and 330%60 = 30, so 5'30".
				int avgSpeed = item.getAvgPace();
				int min = avgSpeed/60;
				int second = avgSpeed%60;
				String paddedSecond = "";
				// Seconds below 10 get a leading zero, so 305 reads 5'05" rather than 5'5".
				if(second < 10){
					paddedSecond = "0" + second;
				}else{
					paddedSecond = ""+second;
				}
				String sportSpeed = min+"'"+paddedSecond+"\"";
				((SportHolder) holder).tvSportSpeed.setText(sportSpeed);
			}
			// 5234 gives 5.234, and with two decimals it shows as "5.23".
			String distance = df.format((double) item.getDistance() / 1000);
			String date = item.getDate();
			// The date string has to contain a space, and the second space-separated token is
			// taken as the time shown after the date.
			String time = date.split(" ")[1];
			String d = "";
			// Day and month are zero-padded to two digits and put day first: day 3 and month 7
			// give "03/07/", then the year and the time.
			if(item.getDateDay()>=10){
				d = item.getDateDay() +"";
			}else{
				d = "0"+ item.getDateDay();
			}
			String m = "";
			if(item.getDateMonth()>=10){
				m = item.getDateMonth() + "";
			}else{
				m = "0"+ item.getDateMonth();
			}
			((SportHolder) holder).tvSportDate.setText(d+"/"+m+"/"+item.getDateYear()+" "+time);
			((SportHolder) holder).tvSportTime.setText(sportTimes);
			((SportHolder) holder).tvSportDistance.setText(distance+"km");
			((SportHolder) holder).tvSportCalorie.setText(item.getCalories()+"kcal");
		}
	}
	class SportHolder extends BaseViewHolder {
		/**
		 * These initializers run after super(view), once per holder, and the views are reused on
		 * every bind.
		 */
		ImageView imgSportModeIco = (ImageView) findViewById(R.id.img_motion_mode_ico);
		TextView tvSportModeType = (TextView) findViewById(R.id.tv_motion_mode_type);
		TextView tvSportDate = (TextView) findViewById(R.id.tv_motion_mode_date);
		TextView tvSportTime = (TextView) findViewById(R.id.tv_motion_mode_time);
		TextView tvSportSpeed = (TextView) findViewById(R.id.tv_motion_mode_speed);
		TextView tvSportDistance = (TextView) findViewById(R.id.tv_motion_mode_distance);
		TextView tvSportCalorie = (TextView) findViewById(R.id.tv_motion_mode_calor);
		public SportHolder(View view) {
			super(view);
		}
	}
}
