/*
 * Turns one stored Sport record into display strings and a header bitmap for the details view, and
 * runs the picture-replacement flow. The constructor registers itself with the view, and setSport
 * must be called before the view's createStart call, or nothing is shown. analysisSport fills the
 * string fields, which createStart then pushes to the view. Either the saved picture or a default
 * image chosen by mode and gender is used as the header. For a new picture, takePicture launches
 * the camera and records the target file. startPhotoZoom launches a crop and returns its output
 * path. setCustomPortraitView shows that crop and saves its path into the Sport through DBHelper.
 */
package com.dradanor.osportplus.function.sportmode.mtk2502;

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

public class SportDetailsPresenter implements SportDetailsContract.Presenter {

    private SportDetailsContract.View mSportDetailsView;
    /**
     * Only plain Sport records are handled; the other setters for other record types leave this
     * field untouched.
     */
    private Sport mSport;

    /**
     * Camera target file from the last takePicture call; startPhotoZoom reads it for camera
     * results, so it must come from the same presenter.
     */
    private File file;
    /**
     * Display strings filled by analysisSport and read by createStart; they start empty, so
     * nothing is shown for a field until a sport is analysed.
     */
    private String distance = "";
    private String time = "";
    private String calorie = "";
    private String pace = "";
    private String step = "";
    private String heartrate = "";
    private String cadence = "";
    private String paceSuffix = "";

    public SportDetailsPresenter(SportDetailsContract.View sportDetailsView) {
        mSportDetailsView = sportDetailsView;
        // Registering here means creating the presenter is enough to wire it to the view.
        mSportDetailsView.setPresenter(this);
    }


    @Override
    public void createStart() {
        // With no sport set, nothing is shown, not even the default image.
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

            if (!UtilTools.isNullOrEmpty(mSport.getPictureFilePath())) {
                Bitmap bitmap = BitmapFactory.decodeFile(mSport.getPictureFilePath());
                // A path can be stored while the file is gone or unreadable, so a failed decode
                // also falls back to the default image.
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

    private void analysisSport() {
        DecimalFormat df = new DecimalFormat("0.00");

        int distances = mSport.getDistance();
        // Metres to kilometres with two decimals, e.g. 5230 gives 5230 / 1000.0 = 5.23, shown as
        // "5.23".
        distance = df.format(distances / (double)1000);

        int times = mSport.getTimes();
        // The duration is in seconds and split into fields, e.g. 3725 gives second 5, minute 62
        // and hour 1. Minutes are taken modulo 60 below, so the result is "01:02:05". Hours are
        // not wrapped and can exceed two digits.
        int second = times % 60;
        int minute = times / 60;
        int hour = minute / 60;
        String secondStr = "";
        String minStr = "";
        String hourStr = "";
        if (second < 10) {
            secondStr = "0" + second;
        } else {
            secondStr = "" + second;
        }
        if (minute % 60 < 10) {
            minStr = "0" + minute % 60;
        } else {
            minStr = "" + minute % 60;
        }
        if (hour < 10) {
            hourStr = "0" + hour;
        } else {
            hourStr = "" + hour;
        }
        time = hourStr + ":" + minStr + ":" + secondStr;

        calorie = "" + mSport.getCalories();

        int paces = mSport.getAvgPace();
        // In pace modes, avgPace is treated as seconds per unit, e.g. 365 gives 6 minutes 5
        // seconds, shown as 6'05". Otherwise it is divided by 1000 and shown as a speed, e.g.
        // 12340 gives "12.34". The suffix unit changes to match.
        if (Utils.isPaceMode(mSport.getMode())) {
            int paceSecond = paces % 60;
            int paceMin = paces / 60;
            String paceSecondStr = "";
            if (paceSecond < 10) {
                paceSecondStr = "0" + paceSecond;
            } else {
                paceSecondStr = "" + paceSecond;
            }
            pace = paceMin + "'" +paceSecondStr + "\"";

            paceSuffix = UIUtils.getString(R.string.sport_pace_suffix) +
                    UIUtils.getString(R.string.sport_report_pace_chart_unit);
        } else {
            double km = paces / (double)1000;
            pace = df.format(km);

            paceSuffix = UIUtils.getString(R.string.sport_pace_suffix) +
                    UIUtils.getString(R.string.sport_report_speed_chart_unit);
        }

        step = "" + mSport.getStep();

        heartrate =  "" + mSport.getAvgHeartRate();

        // Steps per minute over the whole session, using whole minutes from the duration split
        // above, e.g. 6200 steps over minute 62 gives 100. Integer division truncates. Sessions
        // under a minute show the raw step total, which avoids dividing by zero.
        cadence = minute == 0 ? "" + mSport.getStep() : "" + mSport.getStep() / minute;

    }

    @Override
    public void resumeStart() {

    }

    private void setSportDetailsBitmap() {
        if (mSport != null) {
            Bitmap bitmap = null;
            // Modes 0 to 5 each have a man and a woman image; any other mode falls back to the
            // launcher icon, with no gender choice.
            switch (mSport.getMode()) {
                case 0:
                    bitmap = getBitmap(R.mipmap.sport_details_walking_man,
                            R.mipmap.sport_details_walking_woman);
                    break;
                case 1:
                    bitmap = getBitmap(R.mipmap.sport_details_running_man,
                            R.mipmap.sport_details_running_woman);
                    break;
                case 2:
                    bitmap = getBitmap(R.mipmap.sport_details_biking_man,
                            R.mipmap.sport_details_biking_woman);
                    break;
                case 3:
                    bitmap = getBitmap(R.mipmap.sport_details_hiking_man,
                            R.mipmap.sport_details_hiking_woman);
                    break;
                case 4:
                    bitmap = getBitmap(R.mipmap.sport_details_run_indoor_man,
                            R.mipmap.sport_details_run_indoor_woman);
                    break;
                case 5:
                    bitmap = getBitmap(R.mipmap.sport_details_trail_run_man,
                            R.mipmap.sport_details_trail_run_woman);
                    break;
                default:
                    bitmap = BitmapFactory.decodeResource(UIUtils.getResources(),
                            R.mipmap.ic_launcher);
                    break;
            }

            mSportDetailsView.showImgPortrait(bitmap);
        }
    }

    @Override
    public void setSport(Sport sport) {
        mSport = sport;
    }

    @Override
    public void setBleSport(BleGPSSport bleSport) {}
    @Override
    public void setAlphaSport(AlphaSport alphaSport) {}

    @Override
    public void setWdbSport(WdbSport wdbSport) {}

    @Override
    public void setBleSport(BleSport bleSport) {}

    @Override
    public void setSport2503(Sport2503 sport) {}


    private Bitmap getBitmap(int male, int female) {
        return BitmapFactory
                .decodeResource(UIUtils.getResources(), (!isGirl() ? male : female));
    }
    /**
     * A stored gender of 0 selects the female image; any other value selects the male one.
     */
    private boolean isGirl(){
        return PreferencesHelper.getInstance().getGender() == 0;
    }

    /**
     * Returns the Uri the camera was told to write to, or null when storage is not mounted or any
     * step throws. The camera is launched only when a file could be prepared. From Android N on, a
     * FileProvider content Uri with a read grant is used instead of a file Uri.
     */
    @Override
    public Uri takePicture() {
        Uri tempUri;
        try {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            String sdcardState = Environment.getExternalStorageState();
            String sdcardPathDir = Environment.getExternalStorageDirectory().getPath() + "/tempImage/";
            file = null;
            if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
                File fileDir = new File(sdcardPathDir);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                // The millisecond timestamp in the name gives each capture its own file.
                file = new File(sdcardPathDir + System.currentTimeMillis() + ".JPEG");
            }

            if (file != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    tempUri =
                            FileProvider.getUriForFile(UIUtils.getContext(), Constants.URI_FOR_FILE,
                                    file);

                } else {
                    tempUri = Uri.fromFile(file);
                }

                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                mSportDetailsView.setActivityForResult(openCameraIntent, SportDetailsFragment.TAKE_PICTURE);
            } else {
                tempUri = null;
            }
        } catch (Exception e) {
            tempUri = null;
        }
        return tempUri;
    }

    /**
     * Starts the system crop action, asking for a 720x480 JPEG written to a new timestamped file
     * under FileUtils.SDPORTRAITPATH. It returns that path so the caller can load the image after
     * the crop reports success. It returns null if directory setup throws an IOException. The crop
     * is asynchronous, so the file does not exist yet when this returns.
     */
    @Override
    public String startPhotoZoom(Uri uri, int tag) {
        String result = null;
        try {
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String address = sDateFormat.format(new Date());

            if (!FileUtils.isFileExist("")) {
                FileUtils.createSDDir("");
            }
            String path = FileUtils.SDPORTRAITPATH + address + ".JPEG";

            Uri uriOutPut = Uri.fromFile(new File(path));

            Intent intent = new Intent("com.android.camera.action.CROP");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0及以上
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            }
            // For camera results, the crop input is built from the file recorded by takePicture,
            // not from the uri argument; gallery results use the picked Uri as given.
            if (tag == SportDetailsFragment.TAKE_PICTURE) {
                intent.setDataAndType(Utils.getImageContentUri(UIUtils.getContext(), file), "image/*");
            } else {
                intent.setDataAndType(uri, "image/*");
            }
            intent.putExtra("crop", "true");

            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 720);
            intent.putExtra("aspectY", 480);

            // outputX outputY 是裁剪图片宽高
            intent.putExtra("outputX", 720);
            intent.putExtra("outputY", 480);

            intent.putExtra("scale", true);//黑边
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOutPut);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", false);
            intent.putExtra("return-data", false);

            // The crop result arrives with CUT_PHOTO_REQUEST_CODE, and the fragment then passes
            // the returned path to setCustomPortraitView.
            mSportDetailsView.setActivityForResult(intent, SportDetailsFragment.CUT_PHOTO_REQUEST_CODE);

            result = path;
        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    /**
     * Does nothing for a null or empty path or an undecodable file. Only a successfully decoded
     * image is shown and saved, so a failed crop never overwrites the stored picture path.
     */
    @Override
    public void setCustomPortraitView(String path) {
        if (!UtilTools.isNullOrEmpty(path)) {
            Bitmap bitmapPortrit = BitmapFactory.decodeFile(path);
            if (!UtilTools.isNullOrEmpty(bitmapPortrit)) {
                mSportDetailsView.showImgPortrait(bitmapPortrit);

                // Saving the path on the record lets createStart load this picture the next time
                // the details are opened.
                mSport.setPictureFilePath(path);
                DBHelper.getInstance(UIUtils.getContext()).saveSport(mSport);
            }
        }
    }

}
