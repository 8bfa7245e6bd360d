/*
 * Shows a list of Bitmaps, one per row, in the item_calendar_day_sport layout, and forwards a tap
 * on any row's container to one registered listener. The base adapter asks getDefItemViewType for
 * a type, builds a SportHolder in onCreateDefViewHolder and fills it in convert. The listener
 * field is shared by all rows and is read only when a tap happens, so setOnRecyclerViewListener
 * has to be called before any row is tapped.
 */
package com.dradanor.osportplus.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.view.recyclerview.BaseTurboAdapter;
import com.dradanor.osportplus.view.recyclerview.BaseViewHolder;

import java.util.ArrayList;

public class CalendarDayActivityAdapter extends BaseTurboAdapter<Bitmap, BaseViewHolder> {

	private static final String TAG = "CalendarDayActivityAdapter";

	private OnRecyclerViewListener listener;

	public CalendarDayActivityAdapter(Context context, ArrayList<Bitmap> data) {
		super(context, data);
	}

	@Override
	protected int getDefItemViewType(int position) {
		// Every row uses the same layout, so one constant type is enough.
		return 1;
	}

	@Override
	protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
		return new SportHolder(inflateItemView(R.layout.item_calendar_day_sport, parent));
	}

	@Override
	protected void convert(BaseViewHolder holder, Bitmap item) {

		if (holder instanceof SportHolder) {
			((SportHolder) holder).imgDaySport.setImageBitmap(item);
			((SportHolder) holder).llCalendarDaySport.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.OnRecyclerViewClick();
				}
			});
		}
	}
	class SportHolder extends BaseViewHolder {

		/**
		 * Field initializers run only after super(view) has returned, so these lookups happen once
		 * per holder and are reused on every rebind.
		 */
		ImageView imgDaySport = (ImageView) findViewById(R.id.img_calendar_daysport);
		LinearLayout llCalendarDaySport = (LinearLayout) findViewById(R.id.llCalendarDaySport);
		public SportHolder(View view) {
			super(view);
		}
	}

	public void setOnRecyclerViewListener(OnRecyclerViewListener mItemListener) {
		this.listener = mItemListener;
	}


	/**
	 * Callback with no arguments, fired by a tap on any row.
	 */
	public interface OnRecyclerViewListener {
		void OnRecyclerViewClick();
	}
}
