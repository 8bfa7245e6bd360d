/*
 * Shows a list of WatchFace items in rows built from item_watch_face. onCreateDefViewHolder wraps
 * each inflated row in a FaceHolder. convert then fills that holder's preview image from the
 * item's preview resource id and switches its marker image between the selected and unselected
 * pictures according to isSelect.
 */
package com.dradanor.osportplus.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.WatchFace;
import com.dradanor.osportplus.view.recyclerview.BaseTurboAdapter;
import com.dradanor.osportplus.view.recyclerview.BaseViewHolder;

import java.util.List;

public class WatchFaceAdapter extends BaseTurboAdapter<WatchFace, BaseViewHolder> {

    private static final String TAG ="WatchFaceAdapter";

    public WatchFaceAdapter(Context context, List<WatchFace> mData) {
        super(context, mData);
    }

    @Override
    protected int getDefItemViewType(int position) {
         // Every row uses the same layout, so one constant view type is enough.
         return  1;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new FaceHolder(inflateItemView(R.layout.item_watch_face, parent));
    }

    @Override
    protected void convert(BaseViewHolder holder, WatchFace item) {

        // Only rows built by onCreateDefViewHolder are FaceHolders, so any other holder type is
        // left untouched.
        if(holder instanceof FaceHolder){
            ((FaceHolder)holder).imgPreview.setImageResource(item.getPreviewId());
            // Both branches set an image, so a recycled row never keeps the previous item's
            // selection marker.
            if(item.isSelect()){
                ((FaceHolder)holder).imgSelect.setImageResource(R.mipmap.portrait_selected);
            }else{
                ((FaceHolder)holder).imgSelect.setImageResource(R.mipmap.portrait_unselected);
            }
        }
    }

    /**
     * Looks up the preview and marker ImageViews once per inflated row, so convert only has to set
     * images.
     */
    class FaceHolder extends BaseViewHolder {
        ImageView imgPreview;
        ImageView imgSelect;
        FaceHolder(View view){
            super(view);
            imgPreview = findViewById(R.id.img_watch_face_item_preview);
            imgSelect = findViewById(R.id.img_watch_face_item_select);
        }


    }
}
