package com.dradanor.osportplus.function.setportrait;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.dradanor.osportplus.base.BasePresenter;
import com.dradanor.osportplus.base.BaseView;

/**
 * Portrait screen contract: the view previews the chosen portrait and starts the camera and crop
 * screens; the presenter keeps the pick and saves it as a file.
 */
public interface PortraitSetContract {

    interface View extends BaseView<Presenter> {

        void showPortrait(Bitmap bitmap);

        void setActivityForResult(Intent intent, int requestCode);
    }

    interface Presenter extends BasePresenter {

        /** One of the built-in portraits, by resource id. */
        void setPortraitView(int portraitId);

        /** A cropped photo, by its file path. */
        void setCustomPortraitView(String customPath);

        void savePortraitToLocal();

        /** Starts the camera; the uri it writes to, or null when it could not start. */
        Uri takePicture();

        /** Starts the crop screen; the path the crop is written to, or null. */
        String startPhotoZoom(Uri uri, int code);
    }
}
