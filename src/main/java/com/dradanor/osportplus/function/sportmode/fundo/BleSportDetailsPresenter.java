/*
 * Prepares one GPS sport record for the details view. createStart turns distance, time, calorie,
 * pace, step, heart-rate and cadence values into display strings and hides sections that do not
 * apply to the record's mode. It then shows either the stored portrait or a default image chosen
 * by mode and gender. The portrait change runs in three steps: takePicture launches the camera
 * into a new external file, startPhotoZoom launches a crop into a timestamped file, and
 * setCustomPortraitView shows that file and saves its path into the record. The record must be set
 * with setBleSport(BleGPSSport) before createStart; the other record setters do nothing.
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

/**
 * Listens to user actions from the UI, retrieves the data and updates the
 * UI as required.
 */
public class BleSportDetailsPresenter implements SportDetailsContract.Presenter {
    private static final String TAG="BleSportDetailsPresente";
    private SportDetailsContract.View mSportDetailsView;
    /**
     * Display strings filled by analysisSport; they stay empty until it runs.
     */
    private String distance="";//距离公里
    private String time="";//时间
    private String calorie="";//卡路里
    private String pace="";//配速
    private String step="";//步数
    private String heartrate="";//心率
    private String cadence="";//步频

    /**
     * Camera output file from the last takePicture call; startPhotoZoom with tag 0 crops this
     * file, so the two calls share it.
     */
    private File file=null;
    private String paceSuffix = "";
    private BleGPSSport mSport;

    public BleSportDetailsPresenter(SportDetailsContract.View sportDetailsView) {

        mSportDetailsView = sportDetailsView;
        // Registers itself so the view can call back, which the view needs before it builds its
        // layout.
        mSportDetailsView.setPresenter(this);
    }
    @Override
    public void createStart() {
        if(mSport!=null){
            analysisSport();

            mSportDetailsView.showTvDistance(distance);
            mSportDetailsView.showTvTime(time);
            mSportDetailsView.showTvCaliroe(calorie);
            mSportDetailsView.showTvPace(pace);
            mSportDetailsView.showTvStep(step);
            mSportDetailsView.showTvHeartrate(heartrate);
            mSportDetailsView.showTvCandence(cadence);
            mSportDetailsView.showTvPaceSuffix(paceSuffix);
            // Modes 11 and 18, which get the biking and swimming default images below, hide the
            // step and cadence fields.
            if(mSport.getMode()==11||
                    mSport.getMode()==18){
                mSportDetailsView.hideViewStepAndCadence();
            }
            //设置体育细节的肖像图像，如果没有肖像图片，则使用默认图片
            if (!UtilTools.isNullOrEmpty(mSport.getPictureFilePath())) {
                // A path whose file cannot be decoded also falls back to the default image.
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
     * 分析运动数据，并在此过程中更改单位等
    */
    private void analysisSport(){
        // Distance in metres divided by 1000 gives kilometres, e.g. 12340 becomes 12.34; calorie
        // is divided by 1000 the same way.
        DecimalFormat df = new DecimalFormat("0.00");//距离或消耗只保留两位小数
        distance=df.format(mSport.getSportDistance()/1000.0);
        // Seconds are split into h:m:s with two-digit padding. For example, 3725 gives second 5,
        // minute 62 and hour 1, which formats as 01:02:05. Hours are not wrapped, so 100 hours or
        // more gives three digits.
        int times =mSport.getSportTime();
        int second=times%60;
        int minute=times/60;
        int hour=minute/60;
        String secondStr;
        String minStr;
        String hourStr;
        if(second<10){
            secondStr="0"+second;
        }else{
            secondStr=""+second;
        }
        if(minute%60<10){
            minStr="0"+minute%60;
        }else{
            minStr=""+minute%60;
        }
        if(hour<10){
            hourStr="0"+hour;
        }else{
            hourStr=""+hour;
        }
       time=hourStr+":"+minStr+":"+secondStr;
        calorie=df.format(mSport.getSportCalorie()/1000.0);
        // Both branches read the pace as seconds per kilometre: pace mode shows 330 as 5'30", and
        // otherwise 3600/330 gives a speed of 10.91.
        int paces=mSport.getAvgPace();
        //配速模式显示分秒配速，否则显示速度
        if(Utils.isPaceModeBle(mSport.getMode())){
            int paceSecond=paces%60;
            int paceMin = paces/60;
            String strPaceSecond;
            if(paceSecond<10){
                strPaceSecond="0"+paceSecond;
            }else{
                strPaceSecond=""+paceSecond;
            }
            pace=paceMin+"'"+strPaceSecond+"\"";
            paceSuffix=UIUtils.getString(R.string.sport_pace_suffix)+UIUtils.getString(R.string.sport_report_pace_chart_unit);
        }else{
            // A zero pace divides a double by zero, giving infinity rather than an exception.
            double kmh=3600.00/paces;
            pace= df.format(kmh);
            paceSuffix=UIUtils.getString(R.string.sport_pace_suffix)+UIUtils.getString(R.string.sport_report_speed_chart_unit);
        }
        step=""+mSport.getSportStep();
        heartrate=""+mSport.getAvgHeart();
        int steps = mSport.getSportStep();
        // Cadence is steps per whole minute with integer division, e.g. 3000 steps over 1530 s
        // gives minute 25 and a cadence of 120. Under one minute the raw step count is shown
        // instead.
        if(minute>0){
            cadence=""+(steps/minute);
            Log.d(TAG, "analysisSport:   "+cadence);
        }else{
            cadence=step;
            Log.d(TAG, "analysisSport:   "+cadence);
        }
    }

    @Override
    public void resumeStart() {

    }


    /**
     * 没有肖像图片时，根据运动类型和性别显示默认图片
     */
    private void setSportDetailsBitmap(){
        // Picks the man or woman image for modes 1, 2, 3, 4, 5, 11 and 18; any other mode gets the
        // launcher icon regardless of gender.
        if(mSport!=null){
            Bitmap bitmap;
            switch (mSport.getMode()){
                case 1:
                    bitmap = getBitmap(R.mipmap.sport_details_walking_man,R.mipmap.sport_details_walking_woman);
                    break;
                case 2:
                    bitmap=getBitmap(R.mipmap.sport_details_running_man,R.mipmap.sport_details_running_woman);
                    break;
                case 11:
                    bitmap=getBitmap(R.mipmap.sport_details_biking_man,R.mipmap.sport_details_biking_woman);
                    break;
                case 4:
                    bitmap=getBitmap(R.mipmap.sport_details_hiking_man,R.mipmap.sport_details_hiking_woman);
                    break;
                case 18:
                    bitmap=getBitmap(R.mipmap.sport_details_swimming_man,R.mipmap.sport_details_swimming_woman);
                    break;
                case 3:
                    bitmap=getBitmap(R.mipmap.sport_details_run_indoor_man,R.mipmap.sport_details_run_indoor_woman);
                    break;
                case 5:
                    bitmap=getBitmap(R.mipmap.sport_details_trail_run_man,R.mipmap.sport_details_trail_run_woman);
                    break;
                default:
                    bitmap=BitmapFactory.decodeResource(UIUtils.getResources(),R.mipmap.ic_launcher);
                    break;
            }
            mSportDetailsView.showImgPortrait(bitmap);
        }
    }

    @Override
    public void setSport(Sport sport) {

    }

    @Override
    public void setBleSport(BleGPSSport sport) {
        mSport=sport;
    }
    /**
     * 根据用户性别获得对应图片
     */

    private Bitmap getBitmap(int man,int woman){
        return BitmapFactory.decodeResource(UIUtils.getResources(),isGirl()?woman:man);
    }
    private boolean isGirl(){
        // Gender 0 selects the woman image.
        return PreferencesHelper.getInstance().getGender()==0 ;
    }

    @Override
    public void setAlphaSport(AlphaSport alphaSport) {

    }

    @Override
    public void setWdbSport(WdbSport wdbSport) {

    }

    @Override
    public void setBleSport(BleSport sport) {

    }

    @Override
    public void setSport2503(Sport2503 sport) {

    }

    @Override
    public Uri takePicture() {
        // Returns null when external storage is not mounted, in which case no camera is started,
        // or when any step throws.
        Uri imageUri=null;
        try {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String sdcardState = Environment.getExternalStorageState();
            String sdcardPathDir =Environment.getExternalStorageDirectory().getPath()+"/tempImage/" ;
             // Cleared first so a file from an earlier call is never reused when storage is
             // missing.
             file = null;
            if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
                // 有sd卡,是否有tempImage文件夹
                File fileDir = new File(sdcardPathDir);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                // 拍照保存的文件
                file = new File(sdcardPathDir + System.currentTimeMillis() + ".JPEG");
            }
            if (file != null) {
                // From API level N a file Uri cannot be handed to another app, so a FileProvider
                // content Uri with read permission is used instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    imageUri = FileProvider.getUriForFile(UIUtils.getContext(), Constants.URI_FOR_FILE, file);
                } else {
                    imageUri = Uri.fromFile(file);
                }
                // 指定存储路径，这样就可以保存原图了
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // Request code 0 matches the fragment's TAKE_PICTURE.
                mSportDetailsView.setActivityForResult(openCameraIntent,0);
            }
        } catch (Exception e) {
            imageUri = null;
        }
        return imageUri;
    }

    @Override
    public String startPhotoZoom(Uri uri,int tag) {
        // The output name has second precision, so two crops started in the same second share one
        // path.
        String portraitPathStr = null;
        try {
            SimpleDateFormat sDateFormat    = new SimpleDateFormat("yyyyMMddHHmmss");
            String   date  =    sDateFormat.format(new java.util.Date());
            if(!FileUtils.isFileExist("")){
                FileUtils.createSDDir("");
            }
            portraitPathStr= FileUtils.SDPORTRAITPATH+date+".JPEG";
            // The crop output is passed as a plain file Uri on every version.
            Uri cropUri = Uri.fromFile(new File(portraitPathStr));

            Intent intent = new Intent("com.android.camera.action.CROP");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // crop为true是设置在开启的intent中设置显示的view可以剪裁
            intent.putExtra("crop", "true");
            // Tag 0 ignores the uri argument and crops the file field from takePicture, converted
            // by Utils.getImageContentUri; any other tag crops the given uri.
            if(tag==0){
                intent.setDataAndType(Utils.getImageContentUri(UIUtils.getContext(),file),"image/*");
            }else{
                intent.setDataAndType(uri, "image/*");
            }
                // aspectX aspectY 是宽高的比例
                intent.putExtra("aspectX", 720);
                intent.putExtra("aspectY", 480);
                // outputX outputY 是裁剪图片宽高
                intent.putExtra("outputX", 720);
                intent.putExtra("outputY", 480);
                intent.putExtra("scale", true);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intent.putExtra("noFaceDetection", false);
                intent.putExtra("return-data", false);

                // Request code 2 matches CUT_PHOTO_REQUEST_CODE. The path is returned before the
                // crop runs, so the file exists only after a successful result.
                mSportDetailsView.setActivityForResult(intent,2);
        } catch (IOException e1) {
            // On failure null is returned, which later makes setCustomPortraitView do nothing.
            e1.printStackTrace();
            portraitPathStr = null;
        }
        return portraitPathStr;
    }

    @Override
    public void setCustomPortraitView(String customPath){
        // Only an existing, decodable image is shown and written into the record, which is then
        // saved through DBHelper; mSport must be set, since it is used without a check.
        if (!UtilTools.isNullOrEmpty(customPath)) {

            Bitmap bitmapPortrit = BitmapFactory.decodeFile(customPath);
            if (!UtilTools.isNullOrEmpty(bitmapPortrit)) {
                mSportDetailsView.showImgPortrait(bitmapPortrit);
                mSport.setPictureFilePath(customPath);
                DBHelper.getInstance(UIUtils.getContext()).saveBleGPSSport(mSport);
            }
        }
    }
}
