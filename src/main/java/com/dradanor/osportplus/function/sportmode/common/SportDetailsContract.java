/*
 * Declares the presenter and view pair for a sport details screen. The presenter receives one
 * recorded sport, which can be one of several record types. It starts a camera capture or crop for
 * the portrait and applies the chosen portrait path. The view receives formatted text values, the
 * portrait bitmap and requests to hide the step, cadence and heart-rate sections, and it launches
 * activities on the presenter's behalf.
 */
package com.dradanor.osportplus.function.sportmode.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.dradanor.osportplus.base.BasePresenter;
import com.dradanor.osportplus.base.BaseView;

import data.greendao.bean.AlphaSport;
import data.greendao.bean.BleGPSSport;
import data.greendao.bean.BleSport;
import data.greendao.bean.Sport;
import data.greendao.bean.Sport2503;
import data.greendao.bean.WdbSport;

public interface SportDetailsContract {
    interface Presenter extends BasePresenter{
        void setSport(Sport sport);
        void setBleSport(BleSport sport);

        void setAlphaSport(AlphaSport sport);
        void setWdbSport(WdbSport wdbSport);

        void setBleSport(BleGPSSport sport);
        void setSport2503(Sport2503 sport2503);
        Uri takePicture();
        /**
         * Returns the path the cropped image will be written to, which the caller later passes to
         * setCustomPortraitView.
         */
        String startPhotoZoom(Uri uri, int tag);
        void setCustomPortraitView(String customPath);
    }

    interface View extends BaseView<Presenter>{
        //显示肖像图像
        void showImgPortrait(Bitmap bitmap);
        /**
         * Lets the presenter start camera or crop activities so that their results come back to
         * the view.
         */
        void setActivityForResult(Intent intent,int requestCode);
        //显示运动距离
        void showTvDistance(String str);
        //显示运动时间
        void showTvTime(String str);
        //显示运动卡路里
        void showTvCaliroe(String str);
        //显示配速
        void showTvPace(String str);
        //显示步数
        void showTvStep(String str);
        //显示心率
        void showTvHeartrate(String str);
        //显示步频
        void showTvCandence(String str);

        void showTvPaceSuffix(String str);

        //显示游泳
        void isShowSwimming(boolean ifShow);
        void showTvSwimmingLength(String str);
        void showTvSwimmingArm(String str);
        void showTvSwimmingTrainNumber(String str);

        void hideViewStepAndCadence();

        void hideViewStepAndCadenceAndHr();

        void hideViewHeartRate();
    }
}
