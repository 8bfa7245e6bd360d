/*
 * Declares the two sides of the weather screen's contract. The Presenter takes requests keyed by
 * city name, city id, coordinates or a city list, and the ContractView takes current weather,
 * forecast, city data and error messages. WeatherSettingActivity implements the view and builds a
 * WeatherPresenter with itself.
 */
package com.dradanor.osportplus.function.weathersetting.Contract;

import com.dradanor.osportplus.function.weathersetting.Ben.CityEntity;
import com.dradanor.osportplus.function.weathersetting.Ben.WeatherEntity;
import com.dradanor.osportplus.function.weathersetting.Ben.WeatherFutureEntity;

import java.util.List;

public interface IWeatherContract {

    interface ContractView {
        void setDate(List<WeatherEntity> weathers);

        void setFutureDate(List<WeatherFutureEntity> weathers);

        void setCity(CityEntity city);

        void setCityAddress(List<CityEntity.ListBean> citys);

        void DateError(String e);
    }

    interface Presenter {
        void getDate(String city);

        void getFutureDate(String city);

        void getDateById(String id);

        void getFutureDateById(String id);

        void getDateByLocation(double latitude, double longitude);

        void getFutureDateByLocation(double latitude, double longitude);

        void getCity(String city);

        void getCityAddress(List<CityEntity.ListBean> mList);

        /**
         * Takes longitude before latitude, and as strings, which is the reverse order and a
         * different type from the two ByLocation methods above.
         */
        void getAroundWeatherForGps(String longitude, String latitude);
    }
}
