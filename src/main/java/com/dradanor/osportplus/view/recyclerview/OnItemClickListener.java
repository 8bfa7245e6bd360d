package com.dradanor.osportplus.view.recyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * Told by BaseTurboAdapter when a row is clicked, with the row's holder and adapter position.
 */
public abstract class OnItemClickListener {

    public abstract void onItemClick(RecyclerView.ViewHolder vh, int position);
}
