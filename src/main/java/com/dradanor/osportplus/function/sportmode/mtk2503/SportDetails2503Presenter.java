/*
 * Formats one Sport2503 record for the details view and runs the portrait-change flow: camera
 * capture, crop, then saving the cropped image path to the database. setSport2503 must be called
 * before createStart, which converts the record's numeric string fields into display strings and
 * pushes them to the view. The portrait is the record's stored image file if it decodes, otherwise
 * a built-in picture chosen by sport type and gender. takePicture stores the camera's temp file in
 * a field that startPhotoZoom later reads, so the two must run on the same instance, in that
 * order.
 */
package com.dradanor.osportplus.function.sportmode.mtk2503;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.sportmode.common.SportDetailsContract;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.FileUtils;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilTools;
import com.dradanor.osportplus.utils.Utils;

import data.greendao.bean.AlphaSport;
import data.greendao.bean.BleGPSSport;
import data.greendao.bean.BleSport;
import data.greendao.bean.Sport;
import data.greendao.bean.Sport2503;
import data.greendao.bean.WdbSport;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SportDetails2503Presenter implements SportDetailsContract.Presenter{
    private SportDetailsContract.View mSportDetailsView;
    private String distance = "";
    private String time = "";
    private String calorie = "";
    private String pace = "";
    private String step = "";
    private String heartrate = "";
    private String cadence = "";
    /**
     * Null until setSport2503 is called. While it is null, createStart and setSportDetailsBitmap
     * do nothing.
     */
    private Sport2503 mSport;
    /**
     * Temp file for the camera photo. takePicture resets it on each call, and startPhotoZoom reads
     * it when cropping a TAKE_PICTURE result.
     */
    private File file;
    private String paceSuffix = "";
    /**
     * Registers itself with the view here, so the view has its presenter as soon as this object
     * exists.
     */
    public SportDetails2503Presenter(SportDetailsContract.View sportDetailsView) {
        mSportDetailsView = sportDetailsView;
        mSportDetailsView.setPresenter(this);
    }

    @Override
    public void createStart() {
        if (mSport != null) {
            // Fills the formatted string fields first, because the show calls below only pass
            // those fields on.
            analysisSport();
            mSportDetailsView.showTvDistance(distance);
            mSportDetailsView.showTvTime(time);
            mSportDetailsView.showTvCaliroe(calorie);
            mSportDetailsView.showTvPace(pace);
            mSportDetailsView.showTvStep(step);
            mSportDetailsView.showTvHeartrate(heartrate);
            mSportDetailsView.showTvCandence(cadence);
            mSportDetailsView.showTvPaceSuffix(paceSuffix);

            // 骑行(2)和游泳(18)不显示步数和步频
            if (Integer.valueOf(mSport.getSportType()) == 2 || Integer.valueOf(mSport.getSportType()) == 18) {
                mSportDetailsView.hideViewStepAndCadence();
            }

            // The stored picture is used only if the path is non-empty and the file decodes.
            // Otherwise the default picture for the sport type is shown.
            if (!UtilTools.isNullOrEmpty(mSport.getPictureFilePath())) {
                Bitmap bitmap = BitmapFactory.decodeFile(mSport.getPictureFilePath());
                if (!UtilTools.isNullOrEmpty(bitmap)) {
                    mSportDetailsView.showImgPortrait(bitmap);
                } else {
                    setSportDetailsBitmap();
                }
            } else {
                setSportDetailsBitmap();
            }
        }
    }


    /**
     * Converts the record's fields into display strings. Each field passed to Integer.valueOf must
     * be a decimal integer string, otherwise a NumberFormatException stops createStart. Distance
     * is treated as metres: 5230 becomes "5.23".
     */
    private void analysisSport() {
        DecimalFormat df = new DecimalFormat("0.00");
        int distances = Integer.valueOf(mSport.getDistance());
        distance = df.format((double) distances / 1000);
        int times = Integer.valueOf(mSport.getTime());
        // Splits seconds into h:mm:ss. For example, 3725 gives second 5, minute 62 and hour 1, and
        // minute % 60 yields "01:02:05". Hours are not wrapped, so 100 hours prints as "100".
        int second = times % 60;
        int minute = times / 60;
        int hour = minute / 60;

        String secondStr;
        if (second < 10) {
            secondStr = "0" + second;
        } else {
            secondStr = "" + second;
        }

        String minStr;
        if (minute % 60 < 10) {
            minStr = "0" + minute % 60;
        } else {
            minStr = "" + minute % 60;
        }

        String hourStr;
        if (hour < 10) {
            hourStr = "0" + hour;
        } else {
            hourStr = "" + hour;
        }

        time = hourStr + ":" + minStr + ":" + secondStr;
        calorie = "" + mSport.getCalorie();
        int paces = Integer.valueOf(mSport.getPace());

        // Pace-mode types show min'sec" per unit: 365 gives 6'05". Other types divide by 1000 and
        // use the speed unit: 12340 gives "12.34".
        if (Utils.isPaceMode(Integer.valueOf(mSport.getSportType()))) {
            int paceSecond = paces % 60;
            int paceMin = paces / 60;
            String paceSecondStr;

            if (paceSecond < 10) {
                paceSecondStr = "0" + paceSecond;
            } else {
                paceSecondStr = "" + paceSecond;
            }
            pace = paceMin + "'" + paceSecondStr + "\"";
            paceSuffix = UIUtils.getString(R.string.sport_pace_suffix) + UIUtils.getString(R.string.sport_report_pace_chart_unit);
        } else {
            double km = (double) paces / 1000;
            pace = df.format(km);
            paceSuffix = UIUtils.getString(R.string.sport_pace_suffix) + UIUtils.getString(R.string.sport_report_speed_chart_unit);
        }

        // Step, heart rate and frequency are passed on as stored, without formatting.
        step = mSport.getStep();
        heartrate = mSport.getHeart();
        cadence = mSport.getFrequency();
    }

    @Override
    public void resumeStart() {

    }

    private void setSportDetailsBitmap() {
        if (mSport != null) {
            Bitmap bitmap;
            // Each listed sport type has a man and a woman picture; any other type falls back to
            // the launcher icon.
            switch (Integer.valueOf(mSport.getSportType())) {
                case 1: //跑步
                    bitmap = getBitmap(R.mipmap.sport_details_running_man, R.mipmap.sport_details_running_woman);
                    break;
                case 4: //跑步机
                    bitmap = getBitmap(R.mipmap.sport_details_run_indoor_man, R.mipmap.sport_details_run_indoor_woman);
                    break;
                case 0: //走路
                    bitmap = getBitmap(R.mipmap.sport_details_walking_man, R.mipmap.sport_details_walking_woman);
                    break;
                case 3://爬山
                    bitmap = getBitmap(R.mipmap.sport_details_hiking_man, R.mipmap.sport_details_hiking_woman);
                    break;
                case 5: //越野跑
                    bitmap = getBitmap(R.mipmap.sport_details_trail_run_man, R.mipmap.sport_details_trail_run_woman);
                    break;
                case 2: //骑行
                    bitmap = getBitmap(R.mipmap.sport_details_biking_man, R.mipmap.sport_details_biking_woman);
                    break;
                case 18: //游泳
                    bitmap = getBitmap(R.mipmap.sport_details_swimming_man, R.mipmap.sport_details_swimming_woman);
                    break;

                default:
                    bitmap = BitmapFactory.decodeResource(UIUtils.getResources(), R.mipmap.ic_launcher);
                    break;
            }
            mSportDetailsView.showImgPortrait(bitmap);
        }
    }

    @Override
    public void setSport(Sport sport) {

    }

    private Bitmap getBitmap(int man, int woman) {
        return BitmapFactory.decodeResource(UIUtils.getResources(), isGirl() ? woman : man);
    }

    private boolean isGirl() {
        // True only when the stored gender equals 0.
        return !(PreferencesHelper.getInstance().getGender() != 0);
    }

    @Override
    public void setBleSport(BleGPSSport bleSport) {

    }

    @Override
    public void setAlphaSport(AlphaSport alphaSport) {

    }

    @Override
    public void setWdbSport(WdbSport wdbSport) {

    }

    @Override
    public void setBleSport(BleSport bleSport) {

    }

    @Override
    public void setSport2503(Sport2503 sport) {
        mSport = sport;
    }

    @Override
    public Uri takePicture() {
        Uri imageUri = null;
        try {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            String sdcardState = Environment.getExternalStorageState();
            String sdcardPathDir = Environment.getExternalStorageDirectory()
                    .getPath() + "/tempImage/";
            file = null;
            if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
                // 有sd卡，是否有tempImage文件夹
                File fileDir = new File(sdcardPathDir);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                // 以当前时间命名的临时图片文件
                file = new File(sdcardPathDir +
                        System.currentTimeMillis() + ".JPEG");

            }
            if (file != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //7.0以上要通过FileProvider将File转化为Uri
                    openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    imageUri = FileProvider.getUriForFile(UIUtils.getContext(), Constants.URI_FOR_FILE, file);
                } else {
                    //7.0以下则直接使用Uri的fromFile方法将File转化为Uri
                    imageUri = Uri.fromFile(file);
                }

                //指定照片保存路径
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                mSportDetailsView.setActivityForResult(openCameraIntent, SportDetails2503Fragment.TAKE_PICTURE);
            }

        } catch (Exception e) {
            imageUri = null;
        }
        return imageUri;
    }


    @Override
    public String startPhotoZoom(Uri uri, int code) {
        try {
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String address = sDateFormat.format(new Date());

            if (!FileUtils.isFileExist("")) {
                FileUtils.createSDDir("");
            }
            String portraitPath = FileUtils.SDPORTRAITPATH + address + ".JPEG";
            Uri photoUri = Uri.fromFile(new File(portraitPath));
            Intent intent = new Intent("com.android.camera.action.CROP");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // For camera results the crop source is a content Uri built from the file field, not
            // the uri argument.
            if (code == SportDetails2503Fragment.TAKE_PICTURE) {
                intent.setDataAndType(Utils.getImageContentUri(UIUtils.getContext(), file), "image/*");
            } else {
                intent.setDataAndType(uri, "image/*");
            }
            intent.putExtra("crop", "true");

            // aspectX aspectY 是宽高的比例，这里设置的是3:2
            intent.putExtra("aspectX", 720);
            intent.putExtra("aspectY", 480);

            // outputX,outputY  是剪裁图片的宽高
            intent.putExtra("outputX", 720);
            intent.putExtra("outputY", 480);
            intent.putExtra("scale", true);

            //将剪切的图片保存到目标Uri中
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", false);
            // With return-data false, the crop writes its result only to the EXTRA_OUTPUT file,
            // and the path returned above is the only way to find it.
            intent.putExtra("return-data", false);


            mSportDetailsView.setActivityForResult(intent, SportDetails2503Fragment.CUT_PHOTO_REQUEST_CODE);
            return portraitPath;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void setCustomPortraitView(String customPath) {
        // Nothing changes unless the file at the path decodes. On success the picture is shown,
        // its path is written into mSport, and the record is saved, so mSport must already be set.
        if (!UtilTools.isNullOrEmpty(customPath)) {
            //显示自定义头像
            Bitmap bitmapPortrit = BitmapFactory.decodeFile(customPath);
            if (!UtilTools.isNullOrEmpty(bitmapPortrit)) {
                mSportDetailsView.showImgPortrait(bitmapPortrit);
                mSport.setPictureFilePath(customPath);
                DBHelper.getInstance(UIUtils.getContext())
                        .save2503SportData(mSport);
            }
        }
    }

}
