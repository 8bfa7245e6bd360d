/*
 * Binds a list of CityEntity.ListBean items to rows of the list_city_item layout and shows only
 * each item's name. The base adapter asks for the view type, creates a CityHolder for it and then
 * calls convert with that row's item.
 */
package com.dradanor.osportplus.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.function.weathersetting.Ben.CityEntity;
import com.dradanor.osportplus.view.recyclerview.BaseTurboAdapter;
import com.dradanor.osportplus.view.recyclerview.BaseViewHolder;

import java.util.List;

public class CityAdapter extends BaseTurboAdapter<CityEntity.ListBean, BaseViewHolder> {

	private static final String TAG = "ActivityAdapter";


	public CityAdapter(Context context, List<CityEntity.ListBean> data) {
		super(context, data);
	}

	@Override
	protected int getDefItemViewType(int position) {
		// One row layout serves every position.
		return 1;
	}

	@Override
	protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
		return new CityHolder(inflateItemView(R.layout.list_city_item, parent));
	}

	@Override
	protected void convert(BaseViewHolder holder, CityEntity.ListBean item) {
		if (holder instanceof CityHolder) {
			((CityHolder) holder).tvCityName.setText(item.getName());
		}
	}
	class CityHolder extends BaseViewHolder {

		/**
		 * Looked up once per holder, after super(view) has returned, and reused whenever the
		 * holder is rebound to another city.
		 */
		TextView tvCityName = (TextView) findViewById(R.id.tv_list_city_name);

		public CityHolder(View view) {
			super(view);
		}
	}
}
