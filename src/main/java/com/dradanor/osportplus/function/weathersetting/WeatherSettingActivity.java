/*
 * Lets the user choose automatic or manual weather location and sends the resulting weather to the
 * paired device. Two toggles act as one exclusive choice. Checking one saves the mode, asks the
 * presenter for weather by the stored coordinates or the stored city name, and hides or shows the
 * city row. The presenter answers through setDate or setFutureDate, which save the city name and
 * hand the first entry to the BLE service for the stored device type. The city row opens
 * WeatherSelectActivity.
 */
package com.dradanor.osportplus.function.weathersetting;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.bluetoothlegatt.alpha.AlphaBleService;
import com.dradanor.osportplus.bluetoothlegatt.mtk2502.DataProcessingService;
import com.dradanor.osportplus.bluetoothlegatt.uet.UETBleService;
import com.dradanor.osportplus.bluetoothlegatt.wdb.WDBBleService;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.weathersetting.Ben.CityEntity;
import com.dradanor.osportplus.function.weathersetting.Ben.WeatherEntity;
import com.dradanor.osportplus.function.weathersetting.Ben.WeatherFutureEntity;
import com.dradanor.osportplus.function.weathersetting.Contract.IWeatherContract;
import com.dradanor.osportplus.function.weathersetting.Presenter.WeatherPresenter;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.UIUtils;

import java.util.List;

public class WeatherSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, IWeatherContract.ContractView {
    private static final String TAG = "WeatherSettingActivity";
    /**
     * Passed as the request code when the city picker is opened; onActivityResult compares the
     * result code, not the request code, with it.
     */
    public static int RequsetCode = 888;
    private Context mContext;
    private RelativeLayout rlSelect;
    private ToggleButton tbAutomatic;
    private ToggleButton tbManual;
    private WeatherPresenter mainPresenter;
    private TextView tvCity;
    /**
     * Read once in onCreate and used by onCheckedChanged, while SendWeather2Device and onResume
     * read the device type from preferences again on each call.
     */
    private int devices;
    private PreferencesHelper preferencesHelper;

    /**
     * Kept across toggles, so when the stored location fails the check, the previous pair is sent
     * again, or 0, 0 if none was ever parsed.
     */
    private double latitude = 0;
    private double longitude = 0;

    final String[] api_key = UIUtils.getResources().getStringArray(R.array.api_key);

    /**
     * While false, onCheckedChanged ignores every event, so the setChecked calls made inside the
     * handler neither save the mode nor request weather a second time.
     */
    private boolean isListenChecked = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_setting);
        mContext = this;
        preferencesHelper = PreferencesHelper.getInstance();
        mainPresenter = new WeatherPresenter(this);
        devices = PreferencesHelper.getInstance().getDeviceType();
        initToolbarView();
        initView();
    }

    @Override
    public void initView() {
        rlSelect = (RelativeLayout) findViewById(R.id.rl_weather_select_city);
        tbAutomatic = (ToggleButton) findViewById(R.id.tb_weather_automatic);
        tbManual = (ToggleButton) findViewById(R.id.tb_weather_manual);
        tbAutomatic.setOnCheckedChangeListener(this);
        tbManual.setOnCheckedChangeListener(this);
        tvCity = (TextView) findViewById(R.id.tv_weather_city);
        rlSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is opened and this screen is finished at once; when the screen is
                // opened again, the new instance reloads the mode and city from preferences in
                // onResume.
                startActivityForResult(new Intent(mContext, WeatherSelectActivity.class), RequsetCode);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        String city = preferencesHelper.getWeatherCity();
        boolean isLocation = preferencesHelper.isAutomaticLocation();
        // If this toggle is not yet checked, setChecked fires onCheckedChanged, which saves the
        // same mode again and requests weather; if it is already checked, no event fires.
        if (isLocation) {
            tbAutomatic.setChecked(true);
        } else {
            tbManual.setChecked(true);
        }
        tvCity.setText(city);

        String cityid = preferencesHelper.getWeatherCityId();
        if (cityid != null && cityid != "") {
            if (PreferencesHelper.getInstance().getDeviceType() == Constants.DEVICE_TYPE_WATCH) {
            }
        }
    }

    private void initToolbarView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        TextView tvTitle = (TextView) findViewById(R.id.toolbar_main_title);
        tvTitle.setText(R.string.setting_weather);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isListenChecked) {
            if (isChecked) {
                isListenChecked = false;
                switch (buttonView.getId()) {
                    case R.id.tb_weather_automatic: // 自动定位
                        preferencesHelper.setAutomaticLocation(true);
                        // The last known location, stored at start as "lat,lon"; none stays 0, 0,
                        // for which the presenter sends no request.
                        String[] latLon = preferencesHelper.getLocation().split("[,]");
                        // A stored "22.5,113.9" splits into two parts and both are parsed. An
                        // empty string splits into a single empty part, so the check fails and the
                        // old coordinates stay. Text in either part that is not a number makes
                        // parseDouble throw.
                        if (latLon.length > 1 && !"".equals(latLon[0]) && !"".equals(latLon[1])) {
                            latitude = Double.parseDouble(latLon[0]);
                            longitude = Double.parseDouble(latLon[1]);
                        }
                        // SendWeather2Device sends only forecast data, so only type 1, which is
                        // sent nothing here, takes current data.
                        if (devices != Constants.DEVICE_TYPE_FUNDO) {
                            mainPresenter.getFutureDateByLocation(latitude, longitude);
                        } else {
                            mainPresenter.getDateByLocation(latitude, longitude);
                        }
                        rlSelect.setVisibility(View.GONE);
                        break;
                    // Manual mode requests weather for the city name last saved, which setDate or
                    // setFutureDate overwrite with the name taken from the reply.
                    case R.id.tb_weather_manual: // 手动定位
                        preferencesHelper.setAutomaticLocation(false);
                        rlSelect.setVisibility(View.VISIBLE);
                        String city = PreferencesHelper.getInstance().getWeatherCity();
                        if (devices != Constants.DEVICE_TYPE_FUNDO) {
                            mainPresenter.getFutureDate(city);
                        } else {
                            mainPresenter.getDate(city);
                        }
                        break;
                }
                // initTbView unchecks both toggles while the flag is still false, so the other
                // toggle's event is ignored, and then sets the flag back to true. CompoundButton
                // does not call the listener again for a button whose own listener is running, so
                // checking buttonView again here restores the single checked toggle without
                // re-entering this method.
                initTbView();
                buttonView.setChecked(true);
            } else {
                // Unchecking a toggle by hand lands here. Unchecking manual checks automatic,
                // which fires the handler and switches to automatic mode. Unchecking automatic
                // re-checks it silently, so automatic stays selected.
                tbAutomatic.setChecked(true);
            }

        }
    }

    /**
     * Its only caller runs it with isListenChecked false, so both setChecked(false) calls are
     * ignored by onCheckedChanged before listening is turned back on.
     */
    private void initTbView() {
        tbAutomatic.setChecked(false);
        tbManual.setChecked(false);
        isListenChecked = true;
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void setDate(List<WeatherEntity> list) {
        // Only the first entry is used, so an empty list throws at get(0). The entry's name
        // replaces the saved city, which onResume shows the next time the screen resumes.
        SendWeather2Device(list.get(0));
        PreferencesHelper.getInstance().setWeatherCity(list.get(0).getName());
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void setFutureDate(List<WeatherFutureEntity> list) {
        // Works like setDate, except the city name comes from the entry's nested city object.
        SendWeather2Device(list.get(0));
        PreferencesHelper.getInstance().setWeatherCity(list.get(0).getCity().getName());
    }

    @Override
    public void setCity(CityEntity city) {
    }

    @Override
    public void setCityAddress(List<CityEntity.ListBean> citys) {
    }

    @Override
    public void DateError(String error) {
        // The error is only logged and shown as a short toast; the saved mode and city are left
        // unchanged.
        Log.d(TAG, "DateError:   e  " + error.toString());
        Toast.makeText(mContext, "错误信息  " + error.toString(), Toast.LENGTH_SHORT).show();
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    public void SendWeather2Device(Object obj) {
        // Switches on the device type read from preferences now, not on devices. The WATCH, ALPHA,
        // UET and WDB branches cast obj to WeatherFutureEntity for their service. FUNDO and 2503
        // send nothing, and unknown types are only logged.
        switch (PreferencesHelper.getInstance().getDeviceType()) {
            case Constants.DEVICE_TYPE_WATCH:
                DataProcessingService.getInstance().SendWeather2Device((WeatherFutureEntity) obj);
                break;
            case Constants.DEVICE_TYPE_FUNDO:
                break;
            case Constants.DEVICE_TYPE_ALPHA:
                AlphaBleService.getInstance().SendWeather2Device((WeatherFutureEntity) obj);
                break;
            case Constants.DEVICE_TYPE_UET:
                UETBleService.getInstance().SendWeather2Device((WeatherFutureEntity) obj);
                break;
            case Constants.DEVICE_TYPE_WDB:
                WDBBleService.getInstance().SendWeather2Device((WeatherFutureEntity) obj);
                break;
            case Constants.DEVICE_TYPE_2503:
                break;
            default:    // 未知
                Log.d(TAG, "SendWeather2Device:  未知设备类型   ");
                break;
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: requestCode  " + resultCode);
        // The picker's reply carries a city id in the "cityCode" extra. Here it is only logged,
        // whether present or empty.
        if (resultCode == RequsetCode) {
            String cityCode = data.getStringExtra("cityCode"); // 返回城市id
            if (cityCode != null && !cityCode.isEmpty()) {
                Log.d(TAG, "onActivityResult:  回调城市id   " + cityCode);
                if (PreferencesHelper.getInstance().getDeviceType() == Constants.DEVICE_TYPE_WATCH) {
                }
            } else {
                Log.d(TAG, "onActivityResult:  回调城市id 为空  ");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
