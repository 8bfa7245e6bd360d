/*
 * Turns one stored AlphaSport record into display strings and images for the details view, and
 * handles replacing that record's picture. setAlphaSport must be called before the view's
 * onCreateView triggers createStart, or createStart does nothing. analysisSport fills the string
 * fields, and createStart pushes them to the view with the swimming or running layout chosen by
 * mode 4. For the picture, takePicture keeps its temporary camera file in the field file, and
 * startPhotoZoom crops into a time-stamped file and returns its path. setCustomPortraitView then
 * shows that file and saves its path on the record.
 */
package com.dradanor.osportplus.function.sportmode.alpha;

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
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.FileUtils;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilTools;
import com.dradanor.osportplus.utils.Utils;

import data.greendao.bean.AlphaSport;
import data.greendao.bean.AlphaSportHR;
import data.greendao.bean.BleGPSSport;
import data.greendao.bean.BleSport;
import data.greendao.bean.Sport;
import data.greendao.bean.Sport2503;
import data.greendao.bean.WdbSport;
import data.greendao.dao.AlphaSportHRDao;

import de.greenrobot.dao.query.Query;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AlphaSportDetailsPresenter implements SportDetailsContract.Presenter {
    private static final String TAG = "AlphaSportDetailsPresen";
    private SportDetailsContract.View mSportDetailsView;
    private AlphaSport mAlphaSport = null;
    /**
     * Display strings filled by analysisSport. For swimming, distance and pace keep their initial
     * empty value, and cadence stays empty when the record has no step count.
     */
    private String distance = "";
    private String time = "";
    private String calorie = "";
    private String pace = "";
    private String step = "";
    private String heartrate = "";
    //步频数据
    private String cadence = "";
    private String paceSuffix = "";
    /**
     * Temporary camera file from the last takePicture. startPhotoZoom with tag 0 crops this file,
     * so the two calls must happen in that order on the same presenter.
     */
    private File file;

    /**
     * Registering with the view here is what gives the view its presenter, so this must run before
     * the view's onCreateView.
     */
    public AlphaSportDetailsPresenter(SportDetailsContract.View mSportDetailsView) {
        this.mSportDetailsView = mSportDetailsView;
        this.mSportDetailsView.setPresenter(this);
    }

    @Override
    public void createStart() {
        if (mAlphaSport != null) {
            analysisSport();
            // Mode 4 selects the swimming panel, with SwingArm, PoolLength and LapRecording taken
            // straight from the record. Every other mode shows the running fields.
            boolean isSwimming = mAlphaSport.getMode() == 4;
            if (!isSwimming) {
                mSportDetailsView.showTvDistance(distance);
                mSportDetailsView.showTvPace(pace);
                mSportDetailsView.showTvStep(step);
                mSportDetailsView.showTvHeartrate(heartrate);
                mSportDetailsView.showTvCandence(cadence);
                mSportDetailsView.showTvPaceSuffix(paceSuffix);
                if (mAlphaSport.getMode() == 5 ) {//骑行模式的数据清空
                    mSportDetailsView.hideViewStepAndCadence();
                }
            } else {
                mSportDetailsView.showTvSwimmingArm(mAlphaSport.getSwingArm() + "");
                mSportDetailsView.showTvSwimmingLength(mAlphaSport.getPoolLength() + "");
                mSportDetailsView.showTvSwimmingTrainNumber(mAlphaSport.getLapRecording() + "");

            }
            mSportDetailsView.showTvTime(time);
            mSportDetailsView.showTvCaliroe(calorie);
            mSportDetailsView.isShowSwimming(isSwimming);
            // The saved custom picture is used only if its path is set and decodes to a bitmap. A
            // missing or unreadable file falls back to the default image for the sport mode.
            if (!UtilTools.isNullOrEmpty(mAlphaSport.getPictureFilePath())) {
                Bitmap bitmap = BitmapFactory.decodeFile(mAlphaSport.getPictureFilePath());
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
     * 数据分析
     */
    private void analysisSport() {
        // Distance in kilometres with two decimals; for example, 5234 m formats as 5.23.
        DecimalFormat df = new DecimalFormat("0.00");
        String startTime = String.valueOf(mAlphaSport
                .getStartTime().getTime());
        String endTime = String.valueOf(mAlphaSport
                .getEndTime().getTime());
        int times = (int) DateTools.getTwoTimeStampSpaceS(startTime, endTime);
        int min = times / 60;
        // Example: 3725 s gives hour 1, min 62 % 60 = 2 and second 5, so time becomes "01:02:05".
        if (times / 60 >= 60) {
            min = (times / 60) % 60;
        }
        int hour = times / 3600;
        int second = times % 60;

        String secondStr = second < 10 ? "0" + second : second + "";
        String minStr = min < 10 ? "0" + min : "" + min;
        String hourStr = hour < 10 ? "0" + hour : "" + hour;
        time = hourStr + ":" + minStr + ":" + secondStr;

        calorie = "" + mAlphaSport.getCalories();
        if (mAlphaSport.getMode() != 4) {
            float distanceM = mAlphaSport.getDistance();// 单位 米
            distance = df.format(distanceM / 1000.0);
            // Pace is seconds per kilometre, and zero distance gives 0 instead of dividing by
            // zero. Example: 1500 s over 5000 m gives 300, shown as 5'00".
            int perCostTime = distanceM != 0 ? (int) (times / (distanceM / 1000)) : 0;
            int perSecond = perCostTime % 60;
            int perMin = perCostTime / 60;
            String perSecondStr = perSecond < 10 ? "0" + perSecond : "" + perSecond;
            pace = perMin + "'" + perSecondStr + "\"";  //配速
            paceSuffix = UIUtils.getString(R.string.sport_pace_suffix)
                    + UIUtils.getString(R.string.sport_report_pace_chart_unit);
        } else {
            paceSuffix = UIUtils.getString(R.string.sport_pace_suffix)
                    + UIUtils.getString(R.string.sport_report_speed_chart_unit);
        }
        heartrate = "" + getAvgHeartRate();
        if (mAlphaSport.getStep() != null) {
            step = "" + mAlphaSport.getStep();
            // Steps a minute, over whole elapsed minutes. For example, 3600 steps in 1800 s gives
            // 120. Under a minute, the raw step count is used.
            cadence = times / 60 == 0 ? "" + mAlphaSport.getStep() : "" + mAlphaSport.getStep() / (times / 60); //步频
        } else {
            step = "0";
        }
    }

    /**
     * 获取心率的平均值
     */
    private int getAvgHeartRate() {

        // Heart-rate samples are not linked to the sport record; they are matched by their
        // timestamp falling between the sport's start and end.
        Date startDate = mAlphaSport.getStartTime();
        Date endDate = mAlphaSport.getEndTime();
        // 查询心率历史记录
        Query<AlphaSportHR> query = DBHelper.getInstance(UIUtils.getContext())
                .getAlphaSportHRDao()
                .queryBuilder()
                .where(AlphaSportHRDao.Properties.Date.between(startDate, endDate)).build();
        List<AlphaSportHR> list = query.list();
        // No samples returns 0, which also keeps the division below from dividing by zero.
        if (list == null || list.size() == 0) {
            return 0;
        } else {
            Log.d(TAG, "getAvgHeartRate: list.size = " + list.size());
        }

        AlphaSportHR hr;
        int total = 0;
        for (int i = 0; i < list.size(); i++) {
            hr = list.get(i);
            int bleHr = hr.getHeartRate();
            total += bleHr;
        }
        // Integer division truncates; for example, samples 70 and 71 average to 70.
        return total / list.size();
    }

    @Override
    public void resumeStart() {

    }

    /**
     * Modes 1 to 6 each have a man image and a woman image, chosen by the stored gender. Any other
     * mode shows the launcher icon.
     */
    private void setSportDetailsBitmap() {
        if (mAlphaSport != null) {
            Bitmap bitmap = null;
            switch (mAlphaSport.getMode().intValue()) {
                case 1:
                    bitmap = getBitmap(R.mipmap.sport_details_run_indoor_man, R.mipmap.sport_details_run_indoor_woman);
                    break;
                case 2:
                    bitmap = getBitmap(R.mipmap.sport_details_running_man, R.mipmap.sport_details_running_woman);
                    break;
                case 3:
                    bitmap = getBitmap(R.mipmap.sport_details_walking_man, R.mipmap.sport_details_walking_woman);
                    break;
                case 4:
                    bitmap = getBitmap(R.mipmap.sport_details_swimming_man, R.mipmap.sport_details_swimming_woman);
                    break;
                case 5:
                    bitmap = getBitmap(R.mipmap.sport_details_biking_man, R.mipmap.sport_details_biking_woman);
                    break;
                case 6:
                    bitmap = getBitmap(R.mipmap.sport_details_hiking_man, R.mipmap.sport_details_hiking_woman);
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

    @Override
    public void setBleSport(BleGPSSport bleSport) {

    }

    @Override
    public void setAlphaSport(AlphaSport alphaSport) {
        mAlphaSport = alphaSport;

    }

    @Override
    public void setWdbSport(WdbSport wdbSport) {

    }

    private Bitmap getBitmap(int manIconId, int womanIconId) {
        return BitmapFactory.decodeResource(UIUtils.getResources(),
                isGirl() ?
                        womanIconId :
                        manIconId);
    }

    private boolean isGirl() {
        // Stored gender 0 selects the woman images, and any other value selects the man images.
        return PreferencesHelper.getInstance().getGender() == 0;
    }

    @Override
    public void setBleSport(BleSport bleSport) {

    }

    @Override
    public void setSport2503(Sport2503 sport) {

    }

    @Override
    public Uri takePicture() {
        // Returns null, without launching the camera, when external storage is not mounted or any
        // step throws. The fragment then has no URI and skips the crop.
        Uri imageUri;
        try {
            Intent openCameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            String sdcardState = Environment.getExternalStorageState();
            String sdcardPathDir = Environment
                    .getExternalStorageDirectory().getPath() + "/tempImage/";
            // Reset first, so an attempt without mounted storage does not leave an earlier photo
            // for startPhotoZoom to crop.
            file = null;
            if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
                // 有sd卡，是否有tempImage文件夹
                File fileDir = new File(sdcardPathDir);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                // 创建临时图片文件
                file = new File(sdcardPathDir + System.currentTimeMillis()
                        + ".JPEG");
            }
            if (file != null) {
                // From Android 7.0 a file URI cannot be handed to another app, so the camera gets
                // a FileProvider content URI with read permission granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //7.0及以上通过FileProvider共享文件
                    openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    imageUri = FileProvider.getUriForFile(UIUtils.getContext(), Constants.URI_FOR_FILE, file);
                } else {
                    imageUri = Uri.fromFile(file);
                }
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        imageUri);
                // The camera writes to imageUri and reports back with TAKE_PICTURE, where the
                // fragment calls startPhotoZoom with tag 0.
                mSportDetailsView.setActivityForResult(openCameraIntent, AlphaSportDetailsFragment.TAKE_PICTURE);
            } else {
                imageUri = null;
            }
        } catch (Exception e) {
            imageUri = null;
        }
        return imageUri;
    }

    @Override
    public String startPhotoZoom(Uri uri, int tag) {
        try {
            SimpleDateFormat sDateFormat = new SimpleDateFormat(
                    "yyyyMMddHHmmss");
            // The output name uses the current second, so two crops started within the same second
            // would target the same file.
            String date = sDateFormat.format(new java.util.Date());

            if (!FileUtils.isFileExist(""))
                FileUtils.createSDDir("");
            // The caller keeps this path as its own portraitPathStr and passes it to
            // setCustomPortraitView after the crop succeeds.
            String portraitPathStr = FileUtils.SDPORTRAITPATH
                    + date + ".JPEG";
            File outFile = new File(portraitPathStr);
            Uri uritempFile = Uri.fromFile(outFile);
            Intent intent = new Intent("com.android.camera.action.CROP");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //7.0及以上授予临时读取权限
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            if (tag == 0) {
                // Tag 0 builds a content URI for the field file set by takePicture, while tag 1
                // crops the gallery URI as given.
                intent.setDataAndType(Utils.getImageContentUri(UIUtils.getContext(), file), "image/*");
            } else {
                intent.setDataAndType(uri, "image/*");
            }
            intent.putExtra("crop", "true");
            // Aspect 720:480 (3:2) with a 720x480 output. return-data false makes the crop app
            // write to EXTRA_OUTPUT instead of returning the bitmap in the result intent.
            intent.putExtra("aspectX", 720);
            intent.putExtra("aspectY", 480);
            intent.putExtra("outputX", 720);
            intent.putExtra("outputY", 480);
            intent.putExtra("scale", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
            intent.putExtra("outputFormat",
                    Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", false);
            intent.putExtra("return-data", false);
            mSportDetailsView.setActivityForResult(intent, AlphaSportDetailsFragment.CUT_PHOTO_REQUEST_CODE);
            // The path is returned as soon as the crop is launched, before the file exists, and it
            // holds an image only once the crop returns RESULT_OK. On IOException the crop is not
            // launched and null is returned.
            return portraitPathStr;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void setCustomPortraitView(String bitmapStr) {
        // Nothing is shown or saved unless the path decodes to a bitmap, so on failure the record
        // keeps its previous picture path. mAlphaSport must already be set.
        if (!UtilTools.isNullOrEmpty(bitmapStr)) {
            Bitmap bitmapPortrit = BitmapFactory.decodeFile(bitmapStr);
            if (!UtilTools.isNullOrEmpty(bitmapPortrit)) {
                mSportDetailsView.showImgPortrait(bitmapPortrit);
                mAlphaSport.setPictureFilePath(bitmapStr);
                // Persisting the path lets a later createStart show this picture instead of the
                // mode image.
                DBHelper.getInstance(UIUtils.getContext()).saveAlphaSport(mAlphaSport);
            }
        }
    }
}
