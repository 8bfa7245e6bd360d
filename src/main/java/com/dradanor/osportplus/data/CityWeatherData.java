/*
 * Gets weather JSON for a city, keeps it in an app-private file with a fetch time in preferences,
 * and passes results to registered listeners. requestWeather serves the file when it is under six
 * hours old and not empty; otherwise it looks up a city either from the device location through
 * Geocoder on a worker thread or from the stored city name. All HTTP replies come back to one
 * Handler, where the message code picks the parser. getCityId starts a separate chain: places
 * autocomplete gives a place id, place details give a short name, and that name is stored and used
 * to request weather.
 */
package com.dradanor.osportplus.data;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.net.HTTPController;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single shared object that owns the weather cache, the request chain and the listener list.
 */
public class CityWeatherData {

    private static final String TAG = "CityWeatherData";

    /**
     * 实现 单例模式
     */
    private static CityWeatherData instance = null;

    /**
     * Application context used for file IO, the permission check and the location client.
     */
    private Context context = UIUtils.getContext();
    /**
     * Set on the location success callback and read later by fetchAddress on its own thread.
     */
    private Location mLastLocation;
    private FusedLocationProviderClient mFusedLocationClient;
    // 6个小时的毫秒时间
    private final long REQUEST_INTERVAL = 1000 * 60 * 60 * 6;
    /**
     * Holds the cache metadata (city, fetch time) and the automatic-location flag that goes with
     * the cached file.
     */
    private PreferencesHelper preferencesHelper;
    /**
     * Created with the no-argument constructor, so it runs on the Looper of the thread that first
     * calls getInstance; HTTPController delivers the response body in msg.obj and the request's
     * code in msg.what.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_NETWORK_WEATHER:
                    String weatherData = (String) msg.obj;
                    Log.e(TAG, "handleMessage: weatherData = " + weatherData);
                    // Parses the reply and, only if it names a city, updates the cache and
                    // notifies listeners.
                    resolveWeather(weatherData);
                    break;
                case WHAT_NETWORK_CITY_ID:
                    String cityId = (String) msg.obj;
                    Log.w(TAG, "handleMessage: cityId = " + cityId);
                    // Null when no prediction has both fields or parsing fails, which ends the
                    // chain here.
                    String placeId = resolveCityId(cityId);
                    if (!UtilTools.isNullOrEmpty(placeId)) {
                        getCityName(placeId);
                    }
                    break;
                case WHAT_NETWORK_CITY_NAME:
                    String cityName = (String) msg.obj;
                    String name = resolveCityName(cityName);
                    Log.w(TAG, "handleMessage: name = " + name);
                    if (!UtilTools.isNullOrEmpty(name)) {
                        // The fetch time is stored before the weather reply arrives, but
                        // requestWeather also needs non-empty file content, so this time alone
                        // does not hold back a later request.
                        preferencesHelper.setWeatherTime(DateTools.millis());
                        preferencesHelper.setWeatherCity(name);
                        getWeather(name);

                        // Listeners hear the city name now, and again from resolveWeather once the
                        // weather reply is parsed.
                        if (arrCityWeatherListener != null && arrCityWeatherListener.size() >= 1) {
                            for (int i = 0; i < arrCityWeatherListener.size(); i++) {
                                arrCityWeatherListener.get(i).onCity(name);
                            }
                        }

                    }

                    break;
            }

        }
    };

    /**
     * Codes that tell apart the three request kinds sharing the one handler.
     */
    private final int WHAT_NETWORK_WEATHER = 0x00;
    private final int WHAT_NETWORK_CITY_ID = 0x01;
    private final int WHAT_NETWORK_CITY_NAME = 0x02;
    private HTTPController hc = null;
    /**
     * Runs on its own thread because Geocoder.getFromLocation blocks; an empty result or a null
     * locality ends silently, with no listener call.
     */
    Runnable fetchAddress = new Runnable() {
        @Override
        public void run() {
            Geocoder geocoder = new Geocoder(UIUtils.getContext(), Locale.getDefault());
            try {

                if (mLastLocation != null) {
                    // Asks for at most one address, so only the closest match is used.
                    List<Address> addresses = geocoder.getFromLocation(mLastLocation.getLatitude(), mLastLocation.getLongitude(), 1);
                    if (addresses == null || addresses.size() == 0) {
                        return;
                    }
                    Address address = addresses.get(0);
                    String city = address.getLocality();
                    if (city == null) {
                        return;
                    }
                    // Called from this worker thread, not the handler's thread.
                    getWeather(city);
                    Log.w(TAG, "1run: city = " + city);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };
    /***
     * google 地点
     */
    private final String CITY_KEY = UIUtils.getString(R.string.google_places_key);
    /**
     * Name of the cache file in app-private storage, shared by readFile, writeFile and
     * deleteWeatherData.
     */
    private String fileName = "weather.txt";
    /**
     * Stays null until the first registration, which is why every notification loop checks for
     * null.
     */
    private ArrayList<ICityWeatherListener> arrCityWeatherListener = null;

    /**
     * Private so instances come only from getInstance; it shares the HTTPController singleton and
     * opens it with the application context.
     */
    private CityWeatherData() {
        checkPermissions();
        preferencesHelper = PreferencesHelper.getInstance();
        if (hc == null) {
            hc = HTTPController.getInstance();
            hc.open(context);
        }
    }

    /**
     * The first call creates the instance; later calls return that same object.
     */
    public static CityWeatherData getInstance() {

        if (instance == null) {
            instance = new CityWeatherData();
        }

        return instance;
    }

    /**
     * 删除天气数据
     */
    public void deleteWeatherData() {
        // Empties the file; readFile then returns "", so the next requestWeather goes to the
        // network whatever the stored time.
        writeFile("");
    }


    /**
     * 请求天气数据
     */
    public void requestWeather() {
        // 本地读出来的数据
        boolean isAutomaticLocation = preferencesHelper.isAutomaticLocation();
        String city = preferencesHelper.getWeatherCity();
        long weatherTime = preferencesHelper.getWeatherTime();
        long millis = DateTools.millis();
        String weatherData = readFile();
        // Example: a fetch five hours ago gives 18,000,000 ms, under 21,600,000 (six hours), so if
        // the file has content, no request is made.
        if (millis - weatherTime < REQUEST_INTERVAL && !UtilTools.isNullOrEmpty(weatherData)) {
            Log.d(TAG, "requestWeather: 取消请求 发送天气数据");
            if (arrCityWeatherListener != null && arrCityWeatherListener.size() >= 1) {
                for (int i = 0; i < arrCityWeatherListener.size(); i++) {
                    // On the cached path, onCity comes before onWeather, the reverse of the order
                    // in resolveWeather.
                    arrCityWeatherListener.get(i).onCity(city);
                }
            }

            if (arrCityWeatherListener != null && arrCityWeatherListener.size() >= 1) {
                for (int i = 0; i < arrCityWeatherListener.size(); i++) {
                    arrCityWeatherListener.get(i).onWeather(weatherData);
                }
            }
            return;
        }
        Log.d(TAG, "requestWeather: 开始请求 ");
        // Automatic location uses the device position; otherwise the stored city name goes
        // straight to the weather query.
        if (isAutomaticLocation) {
            startLocation();
        } else {
            getWeather(city);
        }

    }

    /**
     * 开始定位
     */
    @SuppressWarnings("MissingPermission")
    private void startLocation() {
        // Only the last known fix is asked for; a null fix just logs, and the failure listener is
        // empty, so in both cases no weather request follows.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
        mFusedLocationClient.getLastLocation()
                .addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location == null) {
                            Log.w(TAG, "onSuccess:null");
                        } else {
                            mLastLocation = location;
                            // Without a Geocoder backend the fix is kept but never turned into a
                            // city.
                            if (Geocoder.isPresent()) {
                                Log.w(TAG, "onSuccess: 定位成功");
                                new Thread(fetchAddress).start();
                            }
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                    }
                });
    }

    /**
     * 获得城市 id
     */
    public void getCityId() {
        // The stored city is the autocomplete input, limited to cities; the reply goes to the
        // handler as a city-id message.
        String city = preferencesHelper.getWeatherCity();
        String cityUrl = "https://maps.googleapis.com/maps/api/place/autocomplete/json?key=" + CITY_KEY + "&types=(cities)&input=" + encodeParam(city);
        hc.getNetworkData(cityUrl, handler, WHAT_NETWORK_CITY_ID);
    }

    /**
     * 解析 城市数据
     */
    private String resolveCityId(String cityId) {
        try {
            // getString throws on a missing key in any prediction, which aborts the whole loop and
            // returns null.
            JSONObject jsonObject = new JSONObject(cityId);
            JSONArray jsonArray = jsonObject.getJSONArray("predictions");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonCity = jsonArray.getJSONObject(i);

                String description = jsonCity.getString("description");
                String place_id = jsonCity.getString("place_id");
                if (!UtilTools.isNullOrEmpty(description) && !UtilTools.isNullOrEmpty(place_id)) {
                    return jsonCity.getString("place_id");
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获得城市名
     */
    private void getCityName(String placeId) {
        // Asks for English details so the short name used for the weather query is in English.
        String cityUrl = "https://maps.googleapis.com/maps/api/place/details/json?language=en&placeid=" + placeId + "&key=" + CITY_KEY;
        hc.getNetworkData(cityUrl, handler, WHAT_NETWORK_CITY_NAME);
    }

    /**
     * 解析 城市名
     */
    private String resolveCityName(String cityName) {
        String shortName = null;
        try {
            JSONObject jsonObject = new JSONObject(cityName);
            JSONObject result = jsonObject.getJSONObject("result");
            // Takes the short name of the first address component; a missing result or an empty
            // array throws and gives null.
            shortName = result.getJSONArray("address_components").getJSONObject(0).getString("short_name");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return shortName;
    }

    /**
     * 根据城市名获得天气信息
     */
    public void getWeather(String city) {
        // The name is placed inside a quoted text match limited to one place, so only the
        // best-matching place's forecast comes back.
        String weatherUrl = "https://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20weather.forecast%20where%20woeid%20in%20(select%20woeid%20from%20geo.places(1)%20where%20text%3D%22" + encodeParam(city) + "%22)&format=json&diagnostics=true&callback=";
        hc.getNetworkData(weatherUrl, handler, WHAT_NETWORK_WEATHER);
    }

    private static String encodeParam(String value) {
        // String.valueOf turns a null city into the text "null", which is then sent as the query.
        String text = String.valueOf(value);
        try {
            // URLEncoder writes spaces as '+', so they are replaced: "New York" becomes
            // "New%20York".
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * Queries by numeric place id directly, skipping the name-to-id subquery; the reply is parsed
     * by the same resolveWeather.
     */
    public void getWeather(long woeid) {
        String weatherUrl = "https://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20weather.forecast%20where%20woeid%3D" + woeid + "&format=json&env=store%3A%2F%2Fdatatables.org%2Falltableswithkeys";
        hc.getNetworkData(weatherUrl, handler, WHAT_NETWORK_WEATHER);
    }

    /**
     * Needs query.results.channel.location.city; if any level is missing or null, the exception
     * skips caching and notification.
     */
    private void resolveWeather(String weatherStr) {
        try {
            JSONObject weatherObj = new JSONObject(weatherStr);

            JSONObject query = weatherObj.getJSONObject("query");
            JSONObject results = query.getJSONObject("results");
            JSONObject channel = results.getJSONObject("channel");
            JSONObject location = channel.getJSONObject("location");
            String city = location.getString("city");

            if (!UtilTools.isNullOrEmpty(city)) {
                // The city named in the reply replaces the stored one, so the cache metadata
                // matches the saved JSON.
                preferencesHelper.setWeatherCity(city);
                preferencesHelper.setWeatherTime(DateTools.millis());
                writeFile(weatherStr);

                if (arrCityWeatherListener != null && arrCityWeatherListener.size() >= 1) {
                    for (int i = 0; i < arrCityWeatherListener.size(); i++) {
                        arrCityWeatherListener.get(i).onWeather(weatherStr);
                    }
                }

                if (arrCityWeatherListener != null && arrCityWeatherListener.size() >= 1) {
                    for (int i = 0; i < arrCityWeatherListener.size(); i++) {
                        arrCityWeatherListener.get(i).onCity(city);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * MODE_PRIVATE replaces the previous file content; errors are only logged, so a failed write
     * leaves the preferences claiming a fresh fetch.
     */
    private void writeFile(String inputText) {
        FileOutputStream out;
        BufferedWriter writer = null;
        try {
            out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            writer = new BufferedWriter(new OutputStreamWriter(out));
            writer.write(inputText);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    // Closing the writer flushes its buffer and closes the underlying stream too.
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取数据
     */
    private String readFile() {
        // Lines are joined without separators; a missing file raises FileNotFoundException, an
        // IOException, so the result is "" and counts as no cache.
        FileInputStream in;
        BufferedReader reader = null;
        StringBuilder content = new StringBuilder();
        try {
            in = context.openFileInput(fileName);
            reader = new BufferedReader(new InputStreamReader(in));
            String line = "";
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content.toString();
    }

    /**
     * True only when fine location permission is granted.
     */
    private boolean checkPermissions() {
        int permissionState = ActivityCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Null is ignored; the same listener can be added twice and is then called twice for each
     * event.
     */
    public void registerConnectListener(ICityWeatherListener iCityWeatherListener) {
        if (iCityWeatherListener != null) {
            if (arrCityWeatherListener == null) {
                arrCityWeatherListener = new ArrayList<>();
            }
            arrCityWeatherListener.add(iCityWeatherListener);
        }
    }

    /**
     * List.remove drops only the first matching entry.
     */
    public void unregisterCityWeatherListener(ICityWeatherListener iCityWeatherListener) {
        if (arrCityWeatherListener != null) {
            if (arrCityWeatherListener.contains(iCityWeatherListener)) {
                arrCityWeatherListener.remove(iCityWeatherListener);
            }
        }
    }

    /**
     * onWeather receives the raw weather JSON, whether read from the file or fresh from the
     * network; onCity receives the city name.
     */
    public interface ICityWeatherListener {
        void onWeather(String todayJson);

        void onCity(String city);
    }

}
