/*
 * Formats one WdbSport record for the details view and manages replacing its picture. After
 * setWdbSport, createStart derives time, calories, distance, pace, steps, cadence and an average
 * heart rate read from GPS samples in the record's time span, then pushes either the running or
 * the swimming values into the view together with a picture: the stored file if it decodes,
 * otherwise a default chosen by mode and gender. The picture flow spans calls: takePicture
 * remembers the camera output file in a field that startPhotoZoom later crops, and
 * setCustomPortraitView shows the crop and saves its path on the record.
 */
package com.dradanor.osportplus.function.sportmode.Wdb;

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
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.CoordinateTransformUtil;
import com.dradanor.osportplus.utils.DateTools;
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
import data.greendao.bean.WdbSportGPS;
import data.greendao.dao.WdbSportGPSDao;

import de.greenrobot.dao.query.Query;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WdbSportDetailsPresenter implements SportDetailsContract.Presenter {
    private static final String TAG = "WdbSportDetailsPresen";
    private SportDetailsContract.View mSportDetailsView;
    private WdbSport mWdbSport;
    /**
     * Display strings filled by analysisSport and read by createStart; the constructor sets them
     * to empty so no view call receives null, and distance and pace stay empty for swimming.
     */
    private String distance, time, calorie, pace, step, heartrate, cadence, paceSuffix;

    @Override
    public void setWdbSport(WdbSport sport) {
        mWdbSport = sport;
    }

    /**
     * This presenter works only with WdbSport records; this and the other record setters below
     * ignore their argument.
     */
    @Override
    public void setAlphaSport(AlphaSport sport) {

    }

    public WdbSportDetailsPresenter(SportDetailsContract.View sportDetailsView) {
        mWdbSport = null;
        distance = "";
        time = "";
        calorie = "";
        pace = "";
        step = "";
        heartrate = "";
        cadence = "";
        paceSuffix = "";
        mSportDetailsView = sportDetailsView;
        // Registering with the view here is how the fragment obtains its presenter.
        mSportDetailsView.setPresenter(this);
    }

    @Override
    public void setSport(Sport sport) {

    }

    @Override
    public void setBleSport(BleGPSSport bleSport) {

    }

    @Override
    public void setBleSport(BleSport bleSport) {

    }

    @Override
    public void setSport2503(Sport2503 sport) {

    }

    @Override
    public void createStart() {
        // Without a record set through setWdbSport nothing is shown and the widgets keep their
        // layout defaults.
        if (null != mWdbSport) {
            Log.d(TAG, "createStart: ");
            analysisSport();
            // mode 4 is swimming
            boolean isSwimming = mWdbSport.getMode() == 4;
            if (!isSwimming) {
                mSportDetailsView.showTvDistance(distance);
                mSportDetailsView.showTvPace(pace);
                mSportDetailsView.showTvStep(step);
                mSportDetailsView.showTvHeartrate(heartrate);
                mSportDetailsView.showTvCandence(cadence);
                mSportDetailsView.showTvPaceSuffix(paceSuffix);
                // Mode 5 keeps the running panel but hides the step and cadence blocks.
                if (mWdbSport.getMode() == 5) {
                    mSportDetailsView.hideViewStepAndCadence();
                }
            } else {
                // Swimming values come straight from the record as text, without the two-decimal
                // formatting analysisSport applies.
                mSportDetailsView.showTvSwimmingArm(mWdbSport.getSwingArm() + "");
                mSportDetailsView.showTvSwimmingLength(mWdbSport.getPoolLength() + "");
                mSportDetailsView.showTvSwimmingTrainNumber(mWdbSport.getLapRecording() + "");
            }
            // Time and calories apply to every mode, and the panel is switched after the values
            // are set.
            mSportDetailsView.showTvTime(time);
            mSportDetailsView.showTvCaliroe(calorie);
            mSportDetailsView.isShowSwimming(isSwimming);
            // A stored custom picture wins, but if the file is missing or fails to decode, the
            // default image for the mode is shown instead.
            if (!UtilTools.isNullOrEmpty(mWdbSport.getPictureFilePath())) {
                Bitmap bitmap = BitmapFactory.decodeFile(mWdbSport.getPictureFilePath());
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
     * Turns the record into display strings. Example: 3725 s gives hour 1, 3725/60 = 62 mod 60 so
     * min 2, secs 5, shown as "01:02:05".
     */
    private void analysisSport() {
        DecimalFormat df = new DecimalFormat("0.00");
        // Dates are turned into millisecond strings because the DateTools span helpers take
        // timestamps as text.
        String startTimestamp = mWdbSport.getStartTime().getTime() + "";
        String endTimestamp = mWdbSport.getEndTime().getTime() + "";
        int duration = (int) DateTools.getTwoTimeStampSpaceS(startTimestamp, endTimestamp);
        // Minutes wrap at 60 while hours do not, so 360000 s gives hour 100 and a three-digit hour
        // field.
        int min = (duration / 60) % 60;
        int hour = duration / 3600;
        int secs = duration % 60;
        String sec = secs < 10 ? ("0" + secs) : (secs + "");
        String mins = min < 10 ? ("0" + min) : ("" + min);
        String hours = hour < 10 ? ("0" + hour) : ("" + hour);
        time = hours + ":" + mins + ":" + sec;
        calorie = df.format(mWdbSport.getCalories());
        if (mWdbSport.getMode() != 4) {
            // The getWdbDis result is scaled by 1000 and divided back for display, so the shown
            // distance is that result to two decimals, while the pace uses the scaled value.
            double dis = CoordinateTransformUtil.getWdbDis(mWdbSport.getStartTime(), mWdbSport.getEndTime(), mWdbSport.getStep()) * 1000;
            distance = df.format(dis / 1000);
            // Pace is dis divided by this span (the getTwoTimeStampSpace result times 60) times
            // 3.6, the factor between metres per second and kilometres per hour; a span of zero or
            // less yields 0.00 instead of a non-finite quotient.
            long secondes = DateTools.getTwoTimeStampSpace(startTimestamp, endTimestamp) * 60;
            pace = df.format(secondes > 0 ? ((dis) / secondes) * 3.6 : 0);
            paceSuffix = UIUtils.getString(R.string.sport_pace_suffix) + UIUtils.getString(R.string.sport_report_speed_chart_unit);
        } else {
            // Swimming still gets the suffix although no pace is computed for it.
            paceSuffix = UIUtils.getString(R.string.sport_pace_suffix) + UIUtils.getString(R.string.sport_report_speed_chart_unit);
        }
        heartrate = getAvgHeartRate() + "";
        Log.d(TAG, "analysisSport: ");
        // Cadence is steps per whole minute: 3000 steps over 1500 s gives 25 minutes and 120;
        // under 60 s the minute count is 0 and the total step count is shown. Missing, zero or
        // negative steps, or a zero duration, show 0 for both.
        if (mWdbSport.getStep() != null && mWdbSport.getStep() > 0 && duration > 0) {
            step = mWdbSport.getStep() + "";
            int timesmin = duration / 60;
            int steps = mWdbSport.getStep();
            if (timesmin > 0) {
                steps = mWdbSport.getStep() / timesmin;
            }
            cadence = steps + "";
        } else {
            step = "0";
            cadence = "0";
        }
    }

    private int getAvgHeartRate() {
        int hr = 0;
        int hrTotal = 0;
        Date startTime = mWdbSport.getStartTime();
        Date endTime = mWdbSport.getEndTime();
        // Samples are those whose Date lies between the record's start and end, inclusive as in
        // SQL BETWEEN; the mean uses integer division, so 120, 130 and 131 give 381 / 3 = 127, and
        // no samples give 0.
        Query<WdbSportGPS> listQuery = DBHelper.getInstance(UIUtils.getContext()).getwdbGpsSport().queryBuilder().where(WdbSportGPSDao.Properties.Date.between(startTime, endTime))
                .build();
        List<WdbSportGPS> groupList = listQuery.list();
        if (groupList != null && groupList.size() != 0) {
            for (int i = 0; i < groupList.size(); i++) {
                WdbSportGPS wdbSportGPS = groupList.get(i);
                int heartrate = wdbSportGPS.getHeartrate();
                hrTotal = hrTotal + heartrate;
            }
            hr = hrTotal / groupList.size();
        }
        return hr;
    }


    @Override
    public void resumeStart() {

    }

    private void setSportDetailsBitmap() {
        Bitmap bitmap;
        if (null != mWdbSport) {
            // Modes 4 and 10 share the swimming image, and any mode without a case falls back to
            // the launcher icon.
            switch (mWdbSport.getMode()) {
                case 1:
                    bitmap = getBitmap(R.mipmap.sport_details_running_man, R.mipmap.sport_details_running_woman);
                    break;
                case 0:
                    bitmap = getBitmap(R.mipmap.sport_details_walking_man, R.mipmap.sport_details_walking_woman);
                    break;
                case 2:
                    bitmap = getBitmap(R.mipmap.sport_details_biking_man, R.mipmap.sport_details_biking_woman);
                    break;
                case 8:
                    bitmap = getBitmap(R.mipmap.sport_details_hiking_man, R.mipmap.sport_details_hiking_woman);
                    break;
                case 4:
                case 10:
                    bitmap = getBitmap(R.mipmap.sport_details_swimming_man, R.mipmap.sport_details_swimming_woman);
                    break;
                case 18:
                    bitmap = getBitmap(R.mipmap.sport_details_run_indoor_man, R.mipmap.sport_details_run_indoor_woman);
                    break;
                default:
                    bitmap = BitmapFactory.decodeResource(UIUtils.getResources(), R.mipmap.ic_launcher);
                    break;
            }
            mSportDetailsView.showImgPortrait(bitmap);
        }
    }

    private Bitmap getBitmap(int manId, int woManId) {
        // The second resource is used when the stored gender is 0, otherwise the first.
        return BitmapFactory.decodeResource(UIUtils.getResources(), isGirl() ? woManId : manId);
    }

    private boolean isGirl() {
        return PreferencesHelper.getInstance().getGender() == 0;
    }

    /**
     * Camera output file from the latest takePicture call; startPhotoZoom crops this file for
     * camera results, so it must not be replaced between capture and crop.
     */
    private File file;

    @Override
    public Uri takePicture() {
        Uri cameraUri = null;
        try {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String sdState = Environment.getExternalStorageState();
            String sdcardPathDir = Environment.getExternalStorageDirectory()
                    .getPath() + "/tempImage/";
            file = null;
            // Without mounted external storage file stays null, no camera is launched and null is
            // returned, which the fragment treats as no pending capture.
            if (Environment.MEDIA_MOUNTED.equals(sdState)) {// 有存储的SDCard
                File fileDir = new File(sdcardPathDir);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();// 创建文件夹
                }

                // The millisecond timestamp gives each capture its own file in tempImage.
                String fileName = System.currentTimeMillis() + ".JPEG";
                file = new File(sdcardPathDir + fileName);
            }
            if (null != file) {

                // From Android N a file URI in an intent raises FileUriExposedException, so a
                // FileProvider content URI with read permission is used; older versions take the
                // plain file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    cameraUri = FileProvider.getUriForFile(UIUtils.getContext(), Constants.URI_FOR_FILE, file);
                } else {
                    cameraUri = Uri.fromFile(file);
                }
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                mSportDetailsView.setActivityForResult(openCameraIntent, WdbSportDetailsFragment.TAKE_PICTURE);
            }
        } catch (Exception e) {
            // Any failure while preparing the capture returns null, leaving the fragment with no
            // pending URI.
            cameraUri = null;
        }
        return cameraUri;
    }

    @Override
    public String startPhotoZoom(Uri uri, int takePicture) {
        String addPath = null;
        try {
            // The crop output name has one-second resolution, so two crops started in the same
            // second write to the same file.
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String date = sDateFormat.format(new Date());

            if (!FileUtils.isFileExist("")) {
                FileUtils.createSDDir("");
            }
            String cropImagePath = FileUtils.SDPORTRAITPATH + date + ".JPEG";
            Uri photoUri = Uri.fromFile(new File(cropImagePath));
            // 调用系统的裁剪功能
            Intent intent = new Intent("com.android.camera.action.CROP");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // For camera results the image comes from the file field, converted to a content URI,
            // and the uri argument is not used; gallery results use the picked uri as given.
            if (takePicture == WdbSportDetailsFragment.TAKE_PICTURE) {
                intent.setDataAndType(Utils.getImageContentUri(UIUtils.getContext(), file), "image/*");
            } else {
                intent.setDataAndType(uri, "image/*");
            }
            intent.putExtra("crop", "true");
            // A 720:480 frame and a 720 by 480 output, with return-data false so the cropped image
            // is written to photoUri rather than returned in the result intent.
            intent.putExtra("aspectX", 720);             // 裁剪框比例
            intent.putExtra("aspectY", 480);
            intent.putExtra("outputX", 720);            // 输出图片大小
            intent.putExtra("outputY", 480);
            intent.putExtra("scale", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", false);
            // 当 return-data 为 true 时，直接返回Bitmap对象。
            intent.putExtra("return-data", false);
            // The path is recorded just before launching; if an IOException is thrown earlier,
            // null is returned and no crop starts.
            addPath = cropImagePath;
            mSportDetailsView.setActivityForResult(intent, WdbSportDetailsFragment.CUT_PHOTO_REQUEST_CODE);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return addPath;

    }

    @Override
    public void setCustomPortraitView(String portraitPath) {
        // The path is kept only if it decodes to an image, so a failed or empty crop leaves the
        // current picture and record untouched; saving the record lets the next createStart load
        // this file.
        if (!UtilTools.isNullOrEmpty(portraitPath)) {
            Bitmap bitmapPortrit = BitmapFactory.decodeFile(portraitPath);
            if (!UtilTools.isNullOrEmpty(bitmapPortrit)) {
                mSportDetailsView.showImgPortrait(bitmapPortrit);
                mWdbSport.setPictureFilePath(portraitPath);
                DBHelper.getInstance(UIUtils.getContext()).saveWdbSport(mWdbSport);
            }
        }
    }


}
