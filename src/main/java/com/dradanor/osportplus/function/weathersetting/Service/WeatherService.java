/*
 * Declares the Retrofit GET endpoints for weather data: current conditions and forecasts by
 * coordinates, city name or city id, a search for nearby cities, and turning coordinates into an
 * address. Every parameter is a String query value, so the caller must format numbers such as lat,
 * lon and cnt before passing them. getCity returns a raw Call<ResponseBody> that the caller must
 * execute or enqueue and then parse by hand. Each other method returns an RxJava Observable of a
 * parsed entity, and the request starts only when that Observable is subscribed.
 */
package com.dradanor.osportplus.function.weathersetting.Service;

import com.dradanor.osportplus.function.weathersetting.Ben.AddressEntity;
import com.dradanor.osportplus.function.weathersetting.Ben.CityEntity;
import com.dradanor.osportplus.function.weathersetting.Ben.WeatherEntity;
import com.dradanor.osportplus.function.weathersetting.Ben.WeatherFutureEntity;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Each path starts with "/", so Retrofit resolves it against the host of the base URL and drops
 * any path the base URL has. The Retrofit instance needs an RxJava 2 call adapter for the
 * Observable methods and a converter that can build the entity types. getWeatherForCityId,
 * getAroundWeatherForGps and getCityWeatherForId send no lang parameter, unlike the other weather
 * calls.
 */
public interface WeatherService {
    // 获搜索城市
    @GET("/data/2.5/find?callback=?")
    Call<ResponseBody> getCity(@Query("q") String str, @Query("units") String units, @Query("APPID") String APPID);


    //Rxjava retrofit请求

    @GET("/data/2.5/weather?")
    Observable<WeatherEntity> getWeatherForGps(@Query("lat") String lat, @Query("lon") String lon,
                                               @Query("APPID") String APPID, @Query("units") String units, @Query("lang") String lang);

    //获取指定城市的预期天气
    @GET("/data/2.5/weather?")
    Observable<WeatherEntity> getWeatherForCity(@Query("q") String str, @Query("APPID") String APPID, @Query("units") String units, @Query("lang") String lang);

    //获取指定城市id的当前天气
    @GET("/data/2.5/weather?")
    Observable<WeatherEntity> getWeatherForCityId(@Query("id") String id, @Query("APPID") String APPID, @Query("units") String units);

    // 获取当前城市预期的天气和未来几天的天气
    @GET("/data/2.5/forecast?")
    Observable<WeatherFutureEntity> getFutureWeatherForGps(@Query("lat") String lat, @Query("lon") String lon,
                                                           @Query("APPID") String APPID, @Query("units") String units, @Query("lang") String lang);

    // 获取指定城市预期的天气和未来几天的天气
    @GET("/data/2.5/forecast?")
    Observable<WeatherFutureEntity> getFutureWeatherForCity(@Query("q") String str, @Query("APPID") String APPID, @Query("units") String units, @Query("lang") String lang);

    // 获取指定城市id的预期的天气和未来几天的天气
    @GET("/data/2.5/forecast?")
    Observable<WeatherFutureEntity> getFutureWeatherForCityId(@Query("id") String id, @Query("APPID") String APPID, @Query("units") String units, @Query("lang") String lang);

    // 获取周边城市的天气
    @GET("/data/2.5/find?")
    Observable<CityEntity> getAroundWeatherForGps(@Query("lat") String lat, @Query("lon") String lon, @Query("cnt") String cnt, @Query("APPID") String APPID, @Query("units") String units);

    //获取搜索城市的天气(获取一个城市，用ID)
    @GET("/data/2.5/find?")
    Observable<CityEntity> getCityWeatherForId(@Query("id") String id, @Query("APPID") String APPID, @Query("units") String units);

    //城市经纬度格式转换
    @GET("/reverse?")
    Observable<AddressEntity> getCityAddress(@Query("lat") String lat, @Query("lon") String lon, @Query("format") String format);
}
