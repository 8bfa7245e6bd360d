/*
 * Lets the user choose a weather city and sends that city's weather to the paired device. On open
 * it reads the saved "lat,lon" location and, if both parts are present, asks the presenter for
 * weather around that point; otherwise OK stays usable for a manual search. OK sends the typed
 * name to the presenter. setCity passes the found list back for address lookup, and setCityAddress
 * shows the rows. Tapping a row saves the city id and name and requests the forecast by id.
 * setDate and setFutureDate send the first entry to the service matching the saved device type,
 * which ends the activity.
 */
package com.dradanor.osportplus.function.weathersetting;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dradanor.osportplus.Adapter.CityAdapter;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.bean.City;
import com.dradanor.osportplus.bluetoothlegatt.alpha.AlphaBleService;
import com.dradanor.osportplus.bluetoothlegatt.fundo.BLEBluetoothService;
import com.dradanor.osportplus.bluetoothlegatt.mtk2502.DataProcessingService;
import com.dradanor.osportplus.bluetoothlegatt.uet.UETBleService;
import com.dradanor.osportplus.bluetoothlegatt.wdb.WDBBleService;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.weathersetting.Ben.CityEntity;
import com.dradanor.osportplus.function.weathersetting.Ben.WeatherEntity;
import com.dradanor.osportplus.function.weathersetting.Ben.WeatherFutureEntity;
import com.dradanor.osportplus.function.weathersetting.Contract.IWeatherContract;
import com.dradanor.osportplus.function.weathersetting.Presenter.WeatherPresenter;
import com.dradanor.osportplus.net.HTTPController;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.DevilUtil;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilTools;
import com.dradanor.osportplus.view.recyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherSelectActivity extends BaseActivity implements View
        .OnClickListener, IWeatherContract.ContractView {

    private static final String TAG = "WeatherSelectActivity";
    final String[]          api_key = UIUtils.getResources().getStringArray(R.array.api_key);
    private EditText etWeather;
    private RecyclerView         rvWeather;
    private ArrayList<City>      cityArr;
    private Button   ok;
    private HTTPController hc                     = null;
    private CityAdapter    adapter                = null;
    private final int        CITY_WHAT = 0;
    private final String     CITY_KEY  = UIUtils.getString(R.string.google_places_key);
    private WeatherPresenter mainPresenter;
    private PreferencesHelper preferencesHelper;
    /**
     * Rows from setCityAddress after duplicates are removed in place; a row click indexes this
     * list by position.
     */
    private List<CityEntity.ListBean> result;
    /**
     * Raw list from setCity; a row click takes the saved city name from it at the same position.
     */
    private List<CityEntity.ListBean>listBean;
    /**
     * The weather id and temperature of the clicked row, kept so SendWeather2Device can send them
     * along with the forecast.
     */
    private int code;
    private double currTmep;



    private TextWatcher cityTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!UtilTools.isNullOrEmpty(s)) {
                String netCityUrl = "https://maps.googleapis.com/maps/api/place/autocomplete/json?key=" + CITY_KEY + "&types=(cities)&input=" + s;
            }
        }
    };
    List<String> latlonList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_select);
        preferencesHelper = PreferencesHelper.getInstance();
        mainPresenter = new WeatherPresenter(this);
        initToolbarView();
        initView();


            String location = PreferencesHelper.getInstance().getLocation();
            Log.d(TAG, "onCreate:  读取经纬度   " + location);


            // A value such as "12.3,45.6" gives two parts and starts the GPS lookup. An empty
            // string gives [""] and "12.3," gives ["12.3"], since trailing empty parts are
            // dropped, so both take the manual path.
            String[] latLon = location.split("[,]");
        if (latLon.length>1&&!"".equals(latLon[0])&&!"".equals(latLon[1])){
            mainPresenter.getAroundWeatherForGps(latLon[0], latLon[1]);
            // OK stays off during the lookup; it comes back on only through the delayed message
            // that setCityAddress or DateError posts.
            ok.setEnabled(false);
        } else {
            Log.d(TAG, "onCreate:  经纬度为空  ");
            ok.setEnabled(true);
        }

    }

    @Override
    public void initView() {
        etWeather = (EditText) findViewById(R.id.ed_weather);
        etWeather.setOnClickListener(this);
        // The field is prefilled with the last saved city name.
        etWeather.setText(PreferencesHelper.getInstance().getWeatherCity());
        ok = (Button) findViewById(R.id.bt_weather_select_ok);
        ok.setOnClickListener(this);
        rvWeather = (RecyclerView) findViewById(R.id.rv_weather);
        rvWeather.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data and is filled by setCityAddress.
        adapter = new CityAdapter(this, null);
        adapter.addOnItemClickListener(new CityRecyclerViewItemListener());
        rvWeather.setAdapter(adapter);

        hc = HTTPController.getInstance();
        hc.open(this);
    }

    private void initToolbarView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.mipmap.back);
        TextView tvTitle = (TextView) findViewById(R.id.toolbar_main_title);
        tvTitle.setText(R.string.setting_weather_city_select);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the field restores the focusability that hideSoftInput turns off.
            case R.id.ed_weather:
                etWeather.setFocusable(true);
                etWeather.setFocusableInTouchMode(true);
                etWeather.requestFocus();
                break;
            case R.id.bt_weather_select_ok:
                String cityName = etWeather.getText().toString();
                // An empty name is ignored. Otherwise old rows are cleared so they don't show
                // during the new search, and OK is disabled to block repeat requests.
                if (!UtilTools.isNullOrEmpty(cityName)) {
                    adapter.setNewData(new ArrayList<CityEntity.ListBean>());
                    mainPresenter.getCity(cityName);
                    ok.setEnabled(false);
                }
                break;
        }
    }

    /**
     * On each touch-down DevilUtil decides from the focused view and the event whether to hide the
     * keyboard and drop focus; the event is always passed on to super.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                View v = getCurrentFocus();
                if (DevilUtil.isShouldHideInput(v, ev)) {
                    hideSoftInput();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void hideSoftInput() {
        DevilUtil.hideSoftInput(etWeather);
        etWeather.setFocusable(false);
        etWeather.setFocusableInTouchMode(false);
    }

    class CityRecyclerViewItemListener extends OnItemClickListener {

        @Override
        public void onItemClick(RecyclerView.ViewHolder vh, int position) {
            // The same position indexes both result and listBean, so both lists must line up row
            // for row.
            if (result.size() > 0&&listBean.size()>0) {

                // Temperature and weather id come from the clicked row, because the forecast sent
                // later is paired with them.
                currTmep = result.get(position).getMain().getTemp();
                code = result.get(position).getWeather().get(0).getId();
                String id = String.valueOf(result.get(position).getId());
                // The id is saved before the forecast request that uses it.
                PreferencesHelper.getInstance().setWeatherCityId(id);
                mainPresenter.getFutureDateById(id);

                if(listBean.size()>0){
                    String name = listBean.get(position).getName();
                    PreferencesHelper.getInstance().setWeatherCity(name);
                }
            }
        }
    }



    /**
     * Parses a query.results.place payload into City objects holding woeid, name, country.content
     * and admin1.content. A count of 0 gives an empty list, and any JSON error prints the stack
     * trace and returns null.
     */
    private ArrayList<City> resolveCityData(String cityStr) {
        try {
            JSONObject object = new JSONObject(cityStr);
            JSONObject objectQuery = object.getJSONObject("query");
            int count = objectQuery.getInt("count");
            JSONObject objectResult = objectQuery.getJSONObject("results");

            ArrayList<City> cityArr = null;
            if (objectResult != null) {
                cityArr = new ArrayList<City>();
                // With one match "place" is a single object; with more it is an array, so each
                // shape is read separately.
                if (count == 1) {
                    JSONObject objectPlace = objectResult.getJSONObject("place");
                    City city = new City();
                    String w = objectPlace.getString("woeid");
                    String n = objectPlace.getString("name");

                    JSONObject objectCountry = objectPlace.getJSONObject("country");
                    String countryContent = objectCountry.getString("content");

                    String admin1Content = "";
                    JSONObject objectAdmin1 = objectPlace.getJSONObject("admin1");
                    if (objectAdmin1 != null) {
                        admin1Content = objectAdmin1.getString("content");
                    }

                    city.setCityName(n);
                    city.setWoeid(w);
                    city.setCountry(countryContent);
                    city.setAdmin1(admin1Content);

                    cityArr.add(city);
                } else if (count > 1) {
                    JSONArray objectArr = objectResult.getJSONArray("place");
                    for (int i = 0; i < objectArr.length(); i++) {

                        City city = new City();

                        JSONObject objectPlace = objectArr.getJSONObject(i);
                        String w = objectPlace.getString("woeid");
                        String n = objectPlace.getString("name");

                        JSONObject objectCountry = objectPlace.getJSONObject("country");
                        String countryContent = objectCountry.getString("content");

                        String admin1Content = "";
                        JSONObject objectAdmin1 = objectPlace.getJSONObject("admin1");
                        if (objectAdmin1 != null) {
                            admin1Content = objectAdmin1.getString("content");
                        }

                        city.setCityName(n);
                        city.setWoeid(w);
                        city.setCountry(countryContent);
                        city.setAdmin1(admin1Content);

                        cityArr.add(city);
                    }
                }
            }

            return cityArr;

        } catch (JSONException ex) {
            ex.printStackTrace();
            try {
                throw ex;
            } catch (JSONException e) {
                return null;
            }
        }
    }

    /**
     * Sends the first entry and saves its name as the chosen city.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void setDate(List<WeatherEntity> weatherRealse) {
        SendWeather2Device(weatherRealse.get(0));
        PreferencesHelper.getInstance().setWeatherCity(weatherRealse.get(0).getName());
    }



    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void setFutureDate(List<WeatherFutureEntity> weatherRealse) {
        // Same as setDate, but the city name sits under getCity() in a forecast entry.
        SendWeather2Device(weatherRealse.get(0));
        PreferencesHelper.getInstance().setWeatherCity(weatherRealse.get(0).getCity().getName());
    }



    @Override
    public void setCity(CityEntity city) {
        // The raw list is kept for row clicks, and the presenter returns the resolved rows through
        // setCityAddress.
        listBean = city.getList();
        mainPresenter.getCityAddress(listBean);

    }


    /**
     * Built while the activity is constructed, so it runs on the main thread; message 1 re-enables
     * OK.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage( Message msg) {
        super.handleMessage(msg);

         if (msg.what == 1) {
             ok.setEnabled(true);
         }
        }
    };
    @Override
    public void setCityAddress(List<CityEntity.ListBean> listBeen) {
        result = listBeen;
        adapter.setNewData(removeDuplicate(result));
        // Old pending messages are dropped before posting, so quick repeat results arm a single
        // timer. For example, results at 0 s and 1.5 s enable OK at 3.5 s.
        handler.removeMessages(1);
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessageDelayed(msg, 2000);
    }
    /**
     * LinkedHashSet keeps the first of each equal pair in original order, using ListBean's equals
     * and hashCode. The argument list itself is cleared and refilled, then returned, so [A, B, A]
     * becomes [A, B].
     */
    public static List<CityEntity.ListBean> removeDuplicate(List<CityEntity.ListBean> list){
        Set<CityEntity.ListBean> set  = new LinkedHashSet<CityEntity.ListBean>();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return  list;
    }



    @Override
    public void DateError(String msg) {
        // Any shown rows are cleared on error before OK is re-armed.
        if (rvWeather!=null){
            adapter.setNewData(new ArrayList<CityEntity.ListBean>());
        }

        handler.removeMessages(1);
        Message msg1 = new Message();
        msg1.what = 1;
        handler.sendMessageDelayed(msg1, 2000);
    }


    /**
     * Picks the service from the saved device type. The watch, Fundo, Alpha and WDB types also
     * receive currTmep and code, the UET type gets only the entry, and the 2503 type gets nothing.
     * The activity finishes after the switch for every type.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void SendWeather2Device(Object o) {
        int deviceType = PreferencesHelper.getInstance().getDeviceType();
        switch (deviceType) {
            case Constants.DEVICE_TYPE_WATCH:
                DataProcessingService.getInstance().SendWeather2Device((WeatherFutureEntity) o, currTmep, code);
                break;
            case Constants.DEVICE_TYPE_FUNDO:
                BLEBluetoothService.getInstance().SendWeather2Device((WeatherFutureEntity) o, currTmep, code);
                break;
            case Constants.DEVICE_TYPE_ALPHA:
                AlphaBleService.getInstance().SendWeather2Device((WeatherFutureEntity) o, currTmep, code);
                break;
            case Constants.DEVICE_TYPE_UET:
                UETBleService.getInstance().SendWeather2Device((WeatherFutureEntity) o);
                break;
            case Constants.DEVICE_TYPE_WDB:
                WDBBleService.getInstance().SendWeather2Device((WeatherFutureEntity) o, currTmep, code);
                break;
            case Constants.DEVICE_TYPE_2503:
                break;
            default:
                Log.d(TAG, "SendWeather2Device:  未知设备类型   ");
        }
       finish();
    }
}
