/*
 * Turns portrait choices from the view into bitmaps, shows them rounded, and writes the chosen one
 * to the portrait directory while recording its path in PreferencesHelper. createStart must run
 * first, since it fetches the preferences helper that getPortraitInfo and savePortraitToLocal use.
 * Camera and gallery photos go through takePicture and startPhotoZoom, which start activities via
 * the view and return the Uri or path the view holds until the results arrive. The last chosen
 * bitmap is tracked through weakBitmapPortrit, and a cropped one also through customPortritPath,
 * which savePortraitToLocal falls back to.
 */
package com.dradanor.osportplus.function.setportrait;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.FileUtils;
import com.dradanor.osportplus.utils.ImageCacheUtils;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilTools;
import com.dradanor.osportplus.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Portrait Set Presenter
 */

public class PortraitSetPresenter implements PortraitSetContract.Presenter {

    private final String TAG = PortraitSetPresenter.class.getSimpleName();

    private PortraitSetContract.View mPortraitSetView;
    private PreferencesHelper preferencesHelper = null;
    /**
     * Weak reference to the unrounded bitmap last chosen. The saved file uses this bitmap, not the
     * rounded copy that is displayed.
     */
    private WeakReference<Bitmap> weakBitmapPortrit = null;
    /**
     * Strong reference that keeps a built-in portrait from being collected before saving. Cropped
     * bitmaps get no such reference, so saving them may fall back to customPortritPath.
     */
    private Bitmap heldBitmapPortrit = null;
    private String customPortritPath = "";
    /**
     * Camera output file from the last takePicture call; startPhotoZoom with code 0 crops this
     * file instead of its uri argument.
     */
    private File file;

    public PortraitSetPresenter(PortraitSetContract.View portraitSetView){
        mPortraitSetView = portraitSetView;
        mPortraitSetView.setPresenter(this);
    }

    @Override
    public void createStart() {
        preferencesHelper = PreferencesHelper.getInstance();
        getPortraitInfo();
    }

    @Override
    public void resumeStart() {}

    private void getPortraitInfo(){
        // Shows the previously saved portrait, if there is one; a missing or undecodable file
        // shows nothing.
        String portraitPathstr = preferencesHelper.getPortraitFile();
        if (!UtilTools.isNullOrEmpty(portraitPathstr)){
            Bitmap bitmap = BitmapFactory.decodeFile(portraitPathstr);
            if (!UtilTools.isNullOrEmpty(bitmap)){
                Bitmap roundBitmap = ImageCacheUtils.toRoundBitmap(bitmap);
                mPortraitSetView.showPortrait(roundBitmap);
            }
        }
    }

    @Override
    public void setPortraitView(int portraitId) {
        Bitmap bitmapPortrit = BitmapFactory.decodeResource(UIUtils.getResources(),portraitId);
        if (!UtilTools.isNullOrEmpty(bitmapPortrit)){
            weakBitmapPortrit = new WeakReference<>(bitmapPortrit);
            heldBitmapPortrit = bitmapPortrit;
            Bitmap roundBitmap = ImageCacheUtils.toRoundBitmap(bitmapPortrit);
            mPortraitSetView.showPortrait(roundBitmap);
        }
    }

    @Override
    public void setCustomPortraitView(String customPath) {
        if (!UtilTools.isNullOrEmpty(customPath)){
            customPortritPath = customPath;
            Bitmap bitmapPortrit = BitmapFactory.decodeFile(customPath);
            if (!UtilTools.isNullOrEmpty(bitmapPortrit)){
                Bitmap roundBitmap = ImageCacheUtils.toRoundBitmap(bitmapPortrit);
                weakBitmapPortrit = new WeakReference<>(bitmapPortrit);
                mPortraitSetView.showPortrait(roundBitmap);
            }
        }
    }

    @Override
    public void savePortraitToLocal() {
        // Example: choosing a cropped photo and then a built-in portrait leaves the built-in
        // bitmap here, held strongly, so it is the one saved. In the reverse order the cropped
        // bitmap may already be collected, and the else branch decodes it again from
        // customPortritPath.
        if (weakBitmapPortrit != null && weakBitmapPortrit.get() != null){
            Bitmap bitmap = weakBitmapPortrit.get();
            String fileName = DateTools.currentDatetime();
            try {
                // Other files in the directory are removed after the new one is written, which
                // keeps a single portrait file on disk. The preference then points at the new file.
                FileUtils.saveBitmap(bitmap, fileName);
                // The recorded path is built from the same time-based name that was passed to
                // saveBitmap.
                preferencesHelper.setPortraitFile(FileUtils.SDPORTRAITPATH+fileName+".JPEG");
                deletePortraitsExcept(FileUtils.SDPORTRAITPATH+fileName+".JPEG");
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // In both branches an IOException from saveBitmap is only printed, so the preference
            // keeps its previous path.
            Bitmap bitmapPortrit = BitmapFactory.decodeFile(customPortritPath);
            if (!UtilTools.isNullOrEmpty(bitmapPortrit)){
                String fileName = DateTools.currentDatetime();
                try {
                    FileUtils.saveBitmap(bitmapPortrit, fileName);
                    preferencesHelper.setPortraitFile(FileUtils.SDPORTRAITPATH+fileName+".JPEG");
                    deletePortraitsExcept(FileUtils.SDPORTRAITPATH+fileName+".JPEG");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void deletePortraitsExcept(String keepPath) {
        // listFiles returns null when the directory is missing or unreadable, and then nothing is
        // deleted.
        File[] files = new File(FileUtils.SDPORTRAITPATH).listFiles();
        if (files == null) {
            return;
        }
        // Both sides are made absolute before comparing. The loop also removes crop outputs that
        // startPhotoZoom wrote into this directory, as well as the previously saved portrait.
        String keep = new File(keepPath).getAbsolutePath();
        for (File f : files) {
            if (f.isFile() && !f.getAbsolutePath().equals(keep)) {
                f.delete();
            }
        }
    }

    @Override
    public Uri takePicture() {
        Uri fileUri = null;
        try {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 判断内存卡是否可用，可用的话就进行存储
            String sdcardState = Environment.getExternalStorageState();
            String sdcardPathDir = Environment.getExternalStorageDirectory()
                    .getPath() + "/tempImage/";
            file = null;
            // Without mounted external storage, file stays null, no camera is started, and null is
            // returned to the view.
            if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
                File fileDir = new File(sdcardPathDir);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                // The name comes from the current milliseconds, so each capture gets a new file in
                // tempImage.
                file = new File(sdcardPathDir + System.currentTimeMillis() + ".JPEG");
            }

            if (file!=null){
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
                    fileUri = Uri.fromFile(file);
                } else{
                    openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    fileUri = FileProvider.getUriForFile(UIUtils.getContext(),Constants.URI_FOR_FILE,file);
                }

                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,fileUri);
                mPortraitSetView.setActivityForResult(openCameraIntent,PortraitSetFragment.TAKE_PICTURE);
            }
        } catch (Exception e){
            // Any failure returns null, which the fragment treats as no photo to crop.
            fileUri = null;
        }

        return fileUri;
    }

    @Override
    public String startPhotoZoom(Uri uri, int code) {
        try {
            // Name the cropped photo after the current time
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            // The stamp has 14 digits, so two crops within the same second would get the same file
            // name.
            String address = sDateFormat.format(new Date());
            if (!FileUtils.isFileExist("")) {
                FileUtils.createSDDir("");
            }
            String photoPath = FileUtils.SDPORTRAITPATH + address + ".JPEG";
            Uri photoUri = Uri.fromFile(new File(photoPath));

            Intent intent = new Intent("com.android.camera.action.CROP");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            // Code 0 means the camera file, turned into a content Uri from the file field; in that
            // case the uri argument is not used.
            if (code==0){
                intent.setDataAndType(Utils.getImageContentUri(UIUtils.getContext(), file), "image/*");
            } else {
                intent.setDataAndType(uri, "image/*");
            }

            intent.putExtra("crop", "true");
            // aspectX aspectY is width-to-height ratio
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX outputY is crop photo of the size
            intent.putExtra("outputX", 480);
            intent.putExtra("outputY", 480);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            intent.putExtra(
                    "outputFormat",
                    Bitmap.CompressFormat.JPEG.toString()
            );
            intent.putExtra("noFaceDetection", false);
            intent.putExtra("return-data", false);

            mPortraitSetView.setActivityForResult(intent,
                    PortraitSetFragment.CUT_PHOTO_REQUEST_CODE);

            // The path is returned at once, before cropping finishes; the file exists only after
            // the crop activity reports success.
            return photoPath;

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null is returned when an IOException is thrown, and in that case no crop is started.
        return null;
    }
}
