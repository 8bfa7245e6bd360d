/*
 * Builds the sport-details screen for one BleSport record: the view registers this presenter,
 * setBleSport supplies the record, and createStart turns its distance, minutes, calories and steps
 * into display strings and picks a portrait image. The portrait is either a custom picture whose
 * path is kept in the record's reserve0 field or a built-in image chosen by sport mode and gender.
 * A custom picture takes three steps in order: takePicture (or a picked image), then
 * startPhotoZoom to crop it, then setCustomPortraitView with the crop path, which saves that path
 * back to the database.
 */
package com.dradanor.osportplus.function.sportmode.fundo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.sportmode.common.SportDetailsContract;
import com.dradanor.osportplus.utils.Arith;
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

public class BleSportDetailsPresenter1 implements SportDetailsContract.Presenter {

    private final static String TAG = "BleSportDetailsPresente";

    /**
     * Receives every formatted value and image; it is set once in the constructor.
     */
    private SportDetailsContract.View mSportDetailsView = null;

    private BleSport mSport = null;

    /**
     * Camera output file created by takePicture and read again by startPhotoZoom when type is 0,
     * so that crop depends on a prior takePicture call in the same presenter.
     */
    private File file;

    /**
     * These display strings stay empty until analysisSport fills them from mSport.
     */
    private String distance = "";

    private String time = "";

    private String calorie = "";

    private String pace = "";

    private String step = "";

    private String heartrate = "";

    private String cadence = "";

    private String paceSuffix = "";

    /**
     * Registers itself with the view at once, so the view can call setBleSport and createStart on
     * this instance.
     */
    public BleSportDetailsPresenter1(SportDetailsContract.View sportDetailsView) {
        mSportDetailsView = sportDetailsView;
        mSportDetailsView.setPresenter(this);
    }

    @Override
    public void createStart() {
        // Does nothing unless setBleSport was called first; analysisSport must run before the show
        // calls, or they would receive empty strings.
        if (mSport != null) {
            analysisSport();

            mSportDetailsView.showTvDistance(distance);
            mSportDetailsView.showTvTime(time);
            mSportDetailsView.showTvCaliroe(calorie);
            mSportDetailsView.showTvPace(pace);
            mSportDetailsView.showTvStep(step);
            mSportDetailsView.showTvHeartrate(heartrate);
            mSportDetailsView.showTvCandence(cadence);
            mSportDetailsView.showTvPaceSuffix(paceSuffix);
            mSportDetailsView.hideViewHeartRate();
            // 骑行,游泳也只显示一个
            if (mSport.getMode() == 11 || mSport.getMode() == 18) {
                mSportDetailsView.hideViewStepAndCadenceAndHr();
            }

            // A stored path whose file no longer decodes to a bitmap falls back to the mode-based
            // image, the same as when no path is stored.
            if (!UtilTools.isNullOrEmpty(mSport.getReserve0())){
                Bitmap customBitMap = BitmapFactory.decodeFile(mSport.getReserve0());
                if (!UtilTools.isNullOrEmpty(customBitMap)){
                    mSportDetailsView.showImgPortrait(customBitMap);
                } else {
                    setSportDetailsBitmap();
                }
            } else {
                setSportDetailsBitmap();
            }
        }
    }

    /**
     * Formats distance and calories with two decimals, for example 5.0 becomes "5.00", and derives
     * time, pace or speed, and cadence from the whole minutes in getTimes.
     */
    private void analysisSport() {
        DecimalFormat df = new DecimalFormat("0.00");
        distance = df.format(mSport.getDistance());

        // times is in minutes, seconds are always shown as 00
        int times = mSport.getTimes();
        int second = 0;
        // For 125 minutes: minute = 5 and hour = 2, giving "02:05:00"; hours above 99 are printed
        // with all their digits.
        int minute = times % 60;
        int hour = times / 60;
        String strSecond = "";
        String strMinute = "";
        String strHour = "";
        if (second < 10) {
            strSecond = "0" + second;
        } else {
            strSecond = "" + second;
        }
        if (minute % 60 < 10) {
            strMinute = "0" + minute % 60;
        } else {
            strMinute = "" + minute % 60;
        }
        if (hour < 10) {
            strHour = "0" + hour;
        } else {
            strHour = "" + hour;
        }
        time = strHour +":"+ strMinute +":"+ strSecond;

        calorie = df.format(mSport.getCalories());

        if (Utils.isPaceModeBle(mSport.getMode())) {
            // Pace is seconds per distance unit: 30 minutes over 5.0 gives 1800 / 5 = 360 seconds,
            // shown as 6'00".
            int paceSec = (int) Arith.div(times * 60, mSport.getDistance());
            int paceS = paceSec % 60;
            int paceMin = paceSec / 60;
            String paceSecond;
            if (paceS < 10) {
                paceSecond = "0" + paceS;
            } else {
                paceSecond = "" + paceS;
            }
            pace = paceMin + "'" + paceSecond + "\"";
            paceSuffix = UIUtils.getString(R.string.sport_pace_suffix) + UIUtils.getString(R.string.sport_report_pace_chart_unit);
        } else {
            // Non-pace modes show speed per hour: 20.0 over 60 minutes gives 20 / 60 * 60 = 20.00.
            double speed = Arith.div(mSport.getDistance(), times) * 60;
            pace = df.format(speed);
            paceSuffix = UIUtils.getString(R.string.sport_pace_suffix) + UIUtils.getString(R.string.sport_report_speed_chart_unit);
        }
        step = mSport.getStep() + "";
        // 心率写死0
        heartrate = "0";
        // Cadence is steps per minute with integer division, for example 3000 steps over 30
        // minutes gives 100; with zero minutes the raw step count is shown instead of dividing by
        // zero.
        if (times > 0) {
            cadence = Integer.valueOf(step) / times + "";
            Log.d(TAG, "analysisSport:   " + cadence);
        } else {
            cadence = step;
            Log.d(TAG, "analysisSport:   " + cadence);
        }
    }

    /**
     * The remaining Presenter callbacks have empty bodies here; only setBleSport stores data for
     * this presenter.
     */
    @Override
    public void resumeStart() {
    }

    @Override
    public void setSport(Sport sport) {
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
        mSport = bleSport;
    }

    @Override
    public void setSport2503(Sport2503 sport) {
    }

    /**
     * Maps the seven known mode codes to a man/woman image pair; any other mode shows the launcher
     * icon.
     */
    private void setSportDetailsBitmap() {
        if (mSport != null) {
            Bitmap bitmap = null;

            switch (mSport.getMode()) {
                // 跑步
                case 2:
                    bitmap = getBitmap(R.mipmap.sport_details_running_man, R.mipmap.sport_details_running_woman);
                    break;
                // 室内跑步
                case 3:
                    bitmap = getBitmap(R.mipmap.sport_details_run_indoor_man, R.mipmap.sport_details_run_indoor_woman);
                    break;
                // 越野跑
                case 5:
                    bitmap = getBitmap(R.mipmap.sport_details_trail_run_man, R.mipmap.sport_details_trail_run_woman);
                    break;
                // 骑行
                case 11:
                    bitmap = getBitmap(R.mipmap.sport_details_biking_man, R.mipmap.sport_details_biking_woman);
                    break;
                // 游泳
                case 18:
                    bitmap = getBitmap(R.mipmap.sport_details_swimming_man, R.mipmap.sport_details_swimming_woman);
                    break;
                // 健走
                case 1:
                    bitmap = getBitmap(R.mipmap.sport_details_walking_man, R.mipmap.sport_details_walking_woman);
                    break;
                // 徒步
                case 4:
                    bitmap = getBitmap(R.mipmap.sport_details_hiking_man, R.mipmap.sport_details_hiking_woman);
                    break;
                default:
                    bitmap = BitmapFactory.decodeResource(UIUtils.getResources(), R.mipmap.ic_launcher);
            }
            mSportDetailsView.showImgPortrait(bitmap);
        }
    }

    private Bitmap getBitmap(int man, int woman) {
        int resourcesPortrait;
        resourcesPortrait = isGirl() ? woman : man;
        return BitmapFactory.decodeResource(UIUtils.getResources(), resourcesPortrait);
    }

    /**
     * A stored gender of 0 selects the woman image; every other value selects the man image.
     */
    private boolean isGirl() {
        return PreferencesHelper.getInstance().getGender() == 0;
    }

    /**
     * Starts the camera with request code 0, writing to a new millisecond-named JPEG under
     * tempImage on external storage, and returns the output Uri, or null when storage is not
     * mounted or any step throws.
     */
    @Override
    public Uri takePicture() {
        Uri imageUri = null;
        try {
            Intent openCameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            String state = Environment.getExternalStorageState();
            String path = Environment.getExternalStorageDirectory().getPath() + "/tempImage/";
            file = null;
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File fileDir = new File(path);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                file = new File(path + System.currentTimeMillis() + ".JPEG");
            }

            if (file != null) {
                // From Android N on, a plain file Uri cannot be handed to another app, so a
                // FileProvider content Uri is used with read permission granted to the camera.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    imageUri = FileProvider.getUriForFile(UIUtils.getContext(), Constants.URI_FOR_FILE, file);//通过FileProvider创建一个content类型的Uri
                } else {
                    imageUri = Uri.fromFile(file);
                }
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                mSportDetailsView.setActivityForResult(openCameraIntent, 0);
            }
        } catch (Exception e) {
            imageUri = null;
        }
        return imageUri;
    }

    /**
     * Starts a crop activity with request code 2 and returns the path the cropped JPEG will be
     * written to, which the caller later passes to setCustomPortraitView; it returns null if the
     * portrait folder cannot be created.
     */
    @Override
    public String startPhotoZoom(Uri uri, int type) {
        try {
            SimpleDateFormat sDateFormat = new SimpleDateFormat(
                    "yyyyMMddHHmmss");
            String date = sDateFormat.format(new Date());
            if (!FileUtils.isFileExist("")) {
                FileUtils.createSDDir("");
            }
            // A yyyyMMddHHmmss timestamp names the file, so two crops started within the same
            // second get the same path.
            String cropImagePath = FileUtils.SDPORTRAITPATH + date + ".JPEG";
            Uri photoUri = Uri.fromFile( new File(cropImagePath));
            Intent intent = new Intent("com.android.camera.action.CROP");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // Type 0 crops the file from the last takePicture, converted to a content Uri; any
            // other type crops the Uri passed in.
            if (type == 0) {
                Uri contentUri = Utils.getImageContentUri(UIUtils.getContext(), file);
                intent.setDataAndType(contentUri, "image/*");
            } else {
                intent.setDataAndType(uri, "image/*");
            }
            // 设置裁剪
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 720);
            intent.putExtra("aspectY", 480);
            // outputX outputY 是裁剪图片宽高
            intent.putExtra("outputX", 720);
            intent.putExtra("outputY", 480);
            intent.putExtra("scale", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", false);
            intent.putExtra("return-data", false);
            mSportDetailsView.setActivityForResult(intent, 2);
            return cropImagePath;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only a path that decodes to a bitmap is shown and persisted, so a failed or cancelled crop
     * leaves the record unchanged.
     */
    @Override
    public void setCustomPortraitView(String portraitFile) {
        if (!UtilTools.isNullOrEmpty(portraitFile)){
            Bitmap bitmapPortrit = BitmapFactory.decodeFile(portraitFile);
            if (!UtilTools.isNullOrEmpty(bitmapPortrit)){
                mSportDetailsView.showImgPortrait(bitmapPortrit);
                // Saving the path in reserve0 lets createStart show this picture again the next
                // time the record is opened.
                mSport.setReserve0(portraitFile);
                DBHelper.getInstance(UIUtils.getContext()).saveBleSport(mSport);
            }
        }
    }
}
