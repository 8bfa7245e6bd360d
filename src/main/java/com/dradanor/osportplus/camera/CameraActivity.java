/*
 * A remote shutter that opens the back camera on a preview surface once that surface exists. Each
 * ACTION_TAKE_PICTURES broadcast then takes a still and saves the JPEG to the public Pictures
 * folder. The receiver lives from onCreate to onDestroy, while the camera lives only from
 * surfaceCreated to surfaceDestroyed or onDestroy. A request with no open camera, or during a
 * capture, only raises the on-screen count.
 */
package com.dradanor.osportplus.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The watch's remote shutter. The services open this screen, then a local ACTION_TAKE_PICTURES
 * broadcast takes a picture with the back camera and ACTION_FINISH closes it. Without a camera
 * the screen only counts the requests.
 */
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback {

    private static final String TAG = "CameraActivity";
    public static final String ACTION_TAKE_PICTURES = "com.dradanor.osportplus.camera.TAKE_PICTURES";
    public static final String ACTION_FINISH = "com.dradanor.osportplus.camera.FINISH";

    /**
     * Null before the surface exists, on a device with no camera, after a failed open and after
     * release; takePicture checks for null before using it.
     */
    private Camera camera;
    private TextView tvPictures;
    /**
     * Counts every request, including dropped ones. For example, three quick requests show 3 but
     * may save only one picture.
     */
    private int pictureRequests;
    /**
     * Set before a capture and cleared in its callback or on release. The preview stops after a
     * capture and restarts only in that callback, so a second capture must wait.
     */
    private boolean capturing;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_TAKE_PICTURES.equals(intent.getAction())) {
                takePicture();
            } else if (ACTION_FINISH.equals(intent.getAction())) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        tvPictures = (TextView) findViewById(R.id.tv_camera_pictures);
        ((SurfaceView) findViewById(R.id.sv_camera_preview)).getHolder().addCallback(this);
        IntentFilter filter = new IntentFilter(ACTION_TAKE_PICTURES);
        filter.addAction(ACTION_FINISH);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (Camera.getNumberOfCameras() == 0) {
            return;
        }
        try {
            // Camera.open() returns null when there is no back-facing camera; the next call then
            // throws and lands in the catch.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "surfaceCreated: no camera " + e);
            // Frees a camera that opened but could not start its preview, so it is not held.
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    private void takePicture() {
        pictureRequests++;
        tvPictures.setText(getString(R.string.camera_pictures, pictureRequests));
        if (camera == null || capturing) {
            return;
        }
        capturing = true;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera taken) {
                savePicture(data);
                // Restarting the preview here lets the next request shoot.
                taken.startPreview();
                capturing = false;
            }
        });
    }

    private void savePicture(byte[] jpeg) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Names the file IMG_ plus the current millisecond time. Try-with-resources closes the
        // stream even when the write fails, and a failure is only logged.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg"))) {
            out.write(jpeg);
        } catch (IOException e) {
            Log.e(TAG, "savePicture: " + e);
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
            capturing = false;
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        releaseCamera();
        super.onDestroy();
    }
}
