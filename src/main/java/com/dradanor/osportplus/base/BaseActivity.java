/*
 * Gives the app's screens shared helpers: a two-press exit, storage, network and location checks,
 * notifications, window dimming, a screenshot share and runtime permission requests.
 * requestRuntimePermission and onRequestPermissionsResult work as a pair through the stored
 * listener and the request code, so a screen that overrides onRequestPermissionsResult must call
 * super for the listener to hear anything.
 */
package com.dradanor.osportplus.base;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.inteface.PermissionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's activities: the IBaseActivity helpers, and initView() that each screen
 * overrides to look up its views.
 */
public class BaseActivity extends AppCompatActivity implements IBaseActivity {

    /**
     * Marks results that belong to requestRuntimePermission; results with any other code are
     * passed over by onRequestPermissionsResult.
     */
    private static final int REQUEST_RUNTIME_PERMISSION = 0x7e;

    /**
     * Zero until the first press, so the first press always shows the toast.
     */
    private long lastBackPress;
    private PermissionListener permissionListener;

    public void initView() {
    }

    @Override
    public Context getContext() {
        return this;
    }

    /** A second back press within two seconds closes the screen. */
    @Override
    public void isExit() {
        long now = System.currentTimeMillis();
        // A press 1500 ms after the last one finishes the screen; one 2500 ms after only restarts
        // the two-second window.
        if (now - lastBackPress < 2000) {
            finish();
        } else {
            lastBackPress = now;
            Toast.makeText(this, R.string.exit_again, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void checkMemoryCard() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Toast.makeText(this, R.string.no_memory_card, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean hasInternetConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both read as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public boolean hasLocationGPS() {
        return isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public boolean hasLocationNetWork() {
        return isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    private boolean isProviderEnabled(String provider) {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(provider);
    }

    @Override
    public void PushNotification(int icon, String ticker, String title, Class<?> act, String text) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Tapping the notification opens act, and setAutoCancel removes the notification on that
        // tap.
        PendingIntent intent = PendingIntent.getActivity(this, 0, new Intent(this, act), 0);
        Notification notification = new Notification.Builder(this)
                .setSmallIcon(icon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(intent)
                .setAutoCancel(true)
                .build();
        // The icon doubles as the notification id, so a later notification with the same icon
        // replaces the one shown.
        manager.notify(icon, notification);
    }

    /** Dims the window behind a popup: 1 is fully lit. */
    @Override
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // The change takes effect once the parameters are set back on the window.
        getWindow().setAttributes(lp);
    }

    /** Asks for the permissions not yet granted; the listener hears the outcome. */
    public void requestRuntimePermission(String[] permissions, PermissionListener listener) {
        // Only one request is tracked: a later call replaces the listener that the pending result
        // will reach.
        permissionListener = listener;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When every permission is already granted no dialog is shown and onGranted runs at once.
        if (missing.isEmpty()) {
            listener.onGranted();
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_RUNTIME_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_RUNTIME_PERMISSION || permissionListener == null) {
            return;
        }
        // permissions and grantResults line up by index.
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // An empty result, as when the request is interrupted, counts as denied and reaches
        // onDenied with an empty list.
        if (grantResults.length > 0 && denied.isEmpty()) {
            permissionListener.onGranted();
        } else {
            permissionListener.onDenied(denied);
        }
    }

    /**
     * The share menu: takes a picture of the screen as it stands, stores it in the gallery and
     * offers it to the apps that take an image.
     */
    public void showShare() {
        View view = getWindow().getDecorView();
        // createBitmap rejects a zero size, so a window not yet laid out still yields a 1 by 1
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // insertImage returns the stored image's content URI as text, or null when storing fails.
        String uri = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, String.valueOf(getTitle()), null);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        // Without a stored image the chooser still opens, with no attachment.
        if (uri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
        }
        startActivity(Intent.createChooser(intent, getString(R.string.details_share)));
    }
}
