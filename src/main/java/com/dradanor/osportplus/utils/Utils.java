package com.dradanor.osportplus.utils;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bluetoothlegatt.alpha.AlphaBleService;
import com.dradanor.osportplus.bluetoothlegatt.fundo.BLEBluetoothService;
import com.dradanor.osportplus.bluetoothlegatt.mtk2502.DataProcessingService;
import com.dradanor.osportplus.bluetoothlegatt.uet.UETBleService;
import com.dradanor.osportplus.bluetoothlegatt.wdb.WDBBleService;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.weathersetting.Ben.WeatherFutureEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.util.Calendar;

/**
 * Helpers shared by the watch services and the screens: day and week numbers, sport modes, the
 * UI version of the bound watch family, files and a few device values.
 */
public class Utils {

    /** Search-screen icons by Constants.DEVICE_TYPE, which the model buttons set. */
    private static final String[] DEVICE_ICONS = {"device_bracelet", "device_sb1024h", "device_sw1104h", "device_sw1105h"};

    private static String addDays(String date, int days) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(DateTools.parseDate(date));
        } catch (ParseException e) {
            return date;
        }
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return DateTools.date2Str(calendar.getTime(), "yyyy-MM-dd");
    }

    /** The day after a "yyyy-MM-dd" day. */
    public static String getAddDay(String date) {
        return addDays(date, 1);
    }

    /** The day before a "yyyy-MM-dd" day. */
    public static String getSubtractDay(String date) {
        return addDays(date, -1);
    }

    /**
     * The week of the year of a "yyyy-MM-dd" day, weeks running Sunday to Saturday and week 1 being
     * the one holding 1 January, so every day of a week shares its number. 0 if the day does not
     * parse.
     */
    public static int getYearToWeek(String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.setMinimalDaysInFirstWeek(1);
        try {
            calendar.setTime(DateTools.parseDate(date));
        } catch (ParseException e) {
            return 0;
        }
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    private static boolean contains(int[] modes, int mode) {
        for (int m : modes) {
            if (m == mode) {
                return true;
            }
        }
        return false;
    }

    /** Whether an MTK watch sport shows a pace (walking, running, trail) rather than a speed. */
    public static boolean isPaceMode(int mode) {
        return contains(Constants.WATCH_TYPE_PACE, mode);
    }

    /** Whether a BLE bracelet sport shows a pace (walking, outdoor run, cross run). */
    public static boolean isPaceModeBle(int mode) {
        return contains(Constants.BLE_TYPE_PACE, mode);
    }

    /**
     * Stores the UI version the screens branch on. Values of 1000 and up are UI versions and are
     * kept as they are. A smaller value is the protocol version an MTK watch reports: below 1.1 is
     * the C protocol (1002), up to 2.01 the D protocol (1000), from 2.01 the E protocol (1001) and
     * from 2.02 the 2503 (1007). Zero or less is the BLE bracelet's protocol byte (1003).
     */
    public static void setApplicationUIVersion(float version) {
        int uiVersion;
        if (version >= 1000) {
            uiVersion = (int) version;
        } else if (version <= 0) {
            uiVersion = Constants.UI_VERSION_BRACELET;
        } else if (version < Constants.PROTOCOL_VERSION_D) {
            uiVersion = Constants.UI_VERSION_WATCH_C;
        } else if (version < Constants.PROTOCOL_VERSION_E) {
            uiVersion = Constants.UI_VERSION_WATCH_D;
        } else if (version < Constants.PROTOCOL_VERSION_2503) {
            uiVersion = Constants.UI_VERSION_WATCH_D1;
        } else {
            uiVersion = Constants.UI_VERSION_2503;
        }
        PreferencesHelper.getInstance().setApplicationUiVersion(uiVersion);
    }

    public static int getApplicationUIVersion() {
        return PreferencesHelper.getInstance().getApplicationUiVersion();
    }

    /** The icon of the chosen model, looked up by name among the mipmaps; the app icon if none. */
    public static int getResourceId() {
        Context context = UIUtils.getContext();
        int type = Constants.DEVICE_TYPE;
        int id = 0;
        if (type >= 0 && type < DEVICE_ICONS.length) {
            id = context.getResources().getIdentifier(DEVICE_ICONS[type], "mipmap", context.getPackageName());
        }
        return id != 0 ? id : R.mipmap.ic_launcher;
    }

    /** Distance in metres between two GPS points in degrees. */
    public static double gps2m(double lat1, double lon1, double lat2, double lon2) {
        return CoordinateTransformUtil.getDistance(lat1, lon1, lat2, lon2);
    }

    /** Pace in seconds per km from metres covered in seconds. */
    public static int distance2pace(float metres, int seconds) {
        return (int) (seconds * 1000 / metres);
    }

    /** A "yyyy-MM-dd" day as the UTE watch library keys its days, "yyyyMMdd". */
    public static String dateStringConvertFormat(String date) {
        return date.replace("-", "");
    }

    /** The screen width in pixels. */
    public static int getAndroiodScreenProperty() {
        DisplayMetrics dm = UIUtils.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * The weather service key for this phone: the keys are shared out by the stored IMEI so that
     * phones spread over them.
     */
    public static String getApiByIMEI() {
        String[] keys = UIUtils.getStringArray(R.array.weather_api_keys);
        String imei = PreferencesHelper.getInstance().getIMEI();
        int index = imei == null ? 0 : (imei.hashCode() & Integer.MAX_VALUE) % keys.length;
        return keys[index];
    }

    /** A Nordic DFU bootloader advertises at the device address plus one in its last byte. */
    public static String getDeviceDFUAddress(String address) {
        int last = (Integer.parseInt(address.substring(address.length() - 2), 16) + 1) & 0xFF;
        return address.substring(0, address.length() - 2) + String.format("%02X", last);
    }

    /** A content:// Uri of an image file for the crop screen, through the app's file provider. */
    public static Uri getImageContentUri(Context context, File imageFile) {
        return FileProvider.getUriForFile(context, Constants.URI_FOR_FILE, imageFile);
    }

    /** The whole file, or null when it cannot be read. */
    public static byte[] File2byte(String filePath) {
        try {
            InputStream in = new FileInputStream(filePath);
            try {
                return readAll(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Downloads url into Constants.SDPATH under the URL's file name (the assisted-GPS file lands on
     * Constants.GPS_DATA_PATH). 0 on success, -1 on any failure.
     */
    public static int downloadFile(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return -1;
            }
            File dir = new File(Constants.SDPATH);
            dir.mkdirs();
            File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(readAll(in));
            } finally {
                out.close();
                in.close();
            }
            return 0;
        } catch (IOException e) {
            return -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
    /**
     * Passes the day's forecast, with the current temperature and weather code, to the bound
     * family's service, as the weather screen does; the MTK 2503 takes no weather.
     */
    public static void SendWeather2Device(WeatherFutureEntity weatherEntity, double currTemp, int code) {
        switch (PreferencesHelper.getInstance().getDeviceType()) {
            case Constants.DEVICE_TYPE_WATCH:
                DataProcessingService.getInstance().SendWeather2Device(weatherEntity, currTemp, code);
                break;
            case Constants.DEVICE_TYPE_FUNDO:
                BLEBluetoothService.getInstance().SendWeather2Device(weatherEntity, currTemp, code);
                break;
            case Constants.DEVICE_TYPE_ALPHA:
                AlphaBleService.getInstance().SendWeather2Device(weatherEntity, currTemp, code);
                break;
            case Constants.DEVICE_TYPE_UET:
                UETBleService.getInstance().SendWeather2Device(weatherEntity);
                break;
            case Constants.DEVICE_TYPE_WDB:
                WDBBleService.getInstance().SendWeather2Device(weatherEntity, currTemp, code);
                break;
            default:
                break;
        }
    }

    /**
     * The forecast alone; each service takes the current temperature from it. The fundo band and
     * the MTK 2503 have no such form.
     */
    public static void SendWeather2Device(WeatherFutureEntity weatherEntity) {
        switch (PreferencesHelper.getInstance().getDeviceType()) {
            case Constants.DEVICE_TYPE_WATCH:
                DataProcessingService.getInstance().SendWeather2Device(weatherEntity);
                break;
            case Constants.DEVICE_TYPE_ALPHA:
                AlphaBleService.getInstance().SendWeather2Device(weatherEntity);
                break;
            case Constants.DEVICE_TYPE_UET:
                UETBleService.getInstance().SendWeather2Device(weatherEntity);
                break;
            case Constants.DEVICE_TYPE_WDB:
                WDBBleService.getInstance().SendWeather2Device(weatherEntity);
                break;
            default:
                break;
        }
    }
}
