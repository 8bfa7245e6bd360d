/*
 * Shows a list of Pace items as two kinds of row chosen by each item's type. Type 0 rows show a
 * number, a pace as minutes and seconds, and a progress bar; any other type shows a single line of
 * text. getDefItemViewType reads the type so onCreateDefViewHolder can pick the matching holder,
 * and convert fills whichever holder it gets. A pace row flagged best swaps in a highlight
 * drawable, and each PaceHolder keeps its layout's own drawable so a recycled row can get it back.
 */
package com.dradanor.osportplus.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.Pace;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.view.recyclerview.BaseTurboAdapter;
import com.dradanor.osportplus.view.recyclerview.BaseViewHolder;

import java.util.ArrayList;

public class PaceAdapter extends BaseTurboAdapter<Pace, BaseViewHolder> {

	private static final String TAG = "CalendarDayActivityAdapter";

	public PaceAdapter(Context context, ArrayList<Pace> data) {
		super(context, data);
	}

	@Override
	protected int getDefItemViewType(int position) {
		// getItem(position) has to return a Pace here. Its type becomes the RecyclerView view
		// type, so holders are only recycled among rows of the same kind.
		Pace pace = getItem(position);
		return pace.getType();
	}

	@Override
	protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
		// type 0 is a pace row, anything else a times row
		return viewType == 0 ? new PaceHolder(inflateItemView(R.layout.item_sport_pace, parent)) : new PaceTimesHolder(inflateItemView(R.layout.item_sport_pace_times, parent));
	}

	@Override
	protected void convert(BaseViewHolder holder, Pace item) {

		if (holder instanceof PaceHolder) {
			int kilometre = item.getKilometre();
			int pace = item.getPace();
			int pbProgress = item.getProgress();
			// The total becomes the bar's max and is applied before the progress, since
			// ProgressBar clamps progress to whatever max is current at that moment.
			int pbTotalProgress = item.getTotalProgress();

			int min = pace / 60;
			int second = pace % 60;
			// Seconds below 10 get a leading zero: 275 gives 4'35" and 245 gives 4'05".
			String strPace = min + "'" + (second < 10 ? "0" + second : "" + second) + "\"";

			((PaceHolder) holder).tvKilometre.setText("" + kilometre);
			((PaceHolder) holder).tvPace.setText("" + strPace);
			((PaceHolder) holder).pbPace.setMax(pbTotalProgress);
			((PaceHolder) holder).pbPace.setProgress(pbProgress);
			// Only a row marked best gets the highlight drawable; other rows get the layout's own.
			if (item.isBest()) {
				((PaceHolder) holder).pbPace.setProgressDrawable(UIUtils.getDrawable(R.drawable.sport_pace_best_progress));
			} else {
				((PaceHolder) holder).pbPace.setProgressDrawable(((PaceHolder) holder).defaultDrawable);
			}

		} else if (holder instanceof PaceTimesHolder) {
			// A non-pace row shows only the item's text.
			String str = item.getStr();
			((PaceTimesHolder) holder).tvTimes.setText(str);
		}
	}

	class PaceTimesHolder extends BaseViewHolder {
		TextView tvTimes = (TextView) findViewById(R.id.tv_sport_pace_item_times);
		public PaceTimesHolder(View view) {
			super(view);
		}
	}

	class PaceHolder extends BaseViewHolder {
		TextView tvKilometre = (TextView) findViewById(R.id.tv_sport_pace_item_min);
		TextView tvPace = (TextView) findViewById(R.id.tv_sport_pace_item_pace);
		ProgressBar pbPace = (ProgressBar) findViewById(R.id.pb_sport_pace);
		/**
		 * Initializers run in textual order after super(view), so pbPace is found first. Its
		 * layout drawable is then captured before any bind can replace it, which gives convert's
		 * non-best branch something to restore.
		 */
		Drawable defaultDrawable = pbPace.getProgressDrawable();
		public PaceHolder(View view) {
			super(view);
		}
	}
}
