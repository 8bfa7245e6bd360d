/*
 * Fetches current weather, forecasts, city search results and place names for coordinates over
 * HTTP, and hands each result or error to the view given at construction. Each request gets a
 * freshly built Retrofit client against BaseUrl and reports back through the view's setDate,
 * setFutureDate, setCity, setCityAddress or DateError. The Rx-based requests run on the io
 * scheduler and deliver on the Android main thread, and getCity's enqueued call uses Retrofit's
 * callback, which Android runs on the main thread, so the view is called there in each shown path.
 * The field jsonCity is shared state written both by getCity and by the nested interceptor.
 */
package com.dradanor.osportplus.function.weathersetting.Presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.dradanor.osportplus.function.weathersetting.Ben.AddressEntity;
import com.dradanor.osportplus.function.weathersetting.Ben.CityEntity;
import com.dradanor.osportplus.function.weathersetting.Ben.WeatherEntity;
import com.dradanor.osportplus.function.weathersetting.Ben.WeatherFutureEntity;
import com.dradanor.osportplus.function.weathersetting.Contract.IWeatherContract;
import com.dradanor.osportplus.function.weathersetting.Factory.StringConverterFactory;
import com.dradanor.osportplus.function.weathersetting.Service.WeatherService;
import com.dradanor.osportplus.utils.Utils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class WeatherPresenter implements IWeatherContract.Presenter {
    private static final String TAG = "WeatherPresenter";

    /**
     * Receiver of every result and error; set once in the constructor and then used only from the
     * request callbacks.
     */
    IWeatherContract.ContractView mView;
    /**
     * Base URL of the weather requests. The osport.server.url system property overrides the
     * default, and getCityAddress reads the same property for its lookup host, so setting it sends
     * both kinds of request to one server.
     */
    String                        BaseUrl  = System.getProperty("osport.server.url", "http://api.openweathermap.org");
    /**
     * Last raw text seen: getCity stores the trimmed response body here, and WeatherInterceptor
     * overwrites it with each line it reads, so the value depends on which of them ran last.
     */
    String                        jsonCity = "";

    /**
     * OkHttp client built with WeatherInterceptor, which logs each request and its response.
     */
    OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .addInterceptor(new WeatherInterceptor())
            .build();

    /**
     * Only stores the view; no request is made until one of the get methods is called.
     */
    public WeatherPresenter(IWeatherContract.ContractView mView) {
        this.mView = mView;
    }

    /**
     * Requests current weather for a city name in metric units with the zh_cn language and the key
     * from Utils.getApiByIMEI(). Retrofit's RxJava2 adapter emits the decoded body once and then
     * completes, so the list given to setDate normally holds one WeatherEntity; a non-2xx status,
     * a decode error or a network failure goes to onError instead, and the view gets only
     * DateError with the throwable's text.
     */
    @Override
    public void getDate(String city) {
        Log.d(TAG, "getDate: ");
        // Filled in onNext and read in onComplete; both run on the main thread because of
        // observeOn, so a plain ArrayList needs no locking.
        final List<WeatherEntity> weatherEntities = new ArrayList<>();
        // Gson decodes the JSON body, and the RxJava2 adapter makes the service method return an
        // Observable.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        WeatherService weatherService = retrofit.create(WeatherService.class);
        // subscribeOn moves the network work onto the io pool; observeOn brings onNext, onError
        // and onComplete back to the main thread, where the view is called.
        weatherService.getWeatherForCity(city, Utils.getApiByIMEI(), "metric", "zh_cn")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WeatherEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(WeatherEntity weatherEntity) {
                        weatherEntities.add(weatherEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.DateError(e.toString());
                    }

                    // Rx calls onComplete only after a successful stream, so a single request
                    // never reaches both setDate and DateError.
                    @Override
                    public void onComplete() {
                        mView.setDate(weatherEntities);
                    }
                });
    }

    /**
     * Same flow as getDate but keyed by city id; unlike the name, coordinate and forecast
     * requests, it sends no language argument.
     */
    @Override
    public void getDateById(String cityId) {
        Log.d(TAG, "getDateById: ");
        final List<WeatherEntity> weatherEntities = new ArrayList<>();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        WeatherService weatherService = retrofit.create(WeatherService.class);
        weatherService.getWeatherForCityId(cityId, Utils.getApiByIMEI(), "metric")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WeatherEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(WeatherEntity weatherEntity) {
                        weatherEntities.add(weatherEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.DateError(e.toString());
                    }

                    @Override
                    public void onComplete() {
                        mView.setDate(weatherEntities);
                    }
                });
    }

    /**
     * Searches for a city by name and gives the parsed CityEntity to setCity. It uses a plain Call
     * with StringConverterFactory instead of the Gson and Rx pipeline, and it parses the body
     * itself with Gson.
     */
    @Override
    public void getCity(String city) {
        Log.d(TAG, "getCity: ");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl)
                .addConverterFactory(StringConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        WeatherService weatherService = retrofit.create(WeatherService.class);
        Call<ResponseBody> call = weatherService.getCity(city, "metric", Utils.getApiByIMEI());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit leaves body() null for non-2xx responses, so the status code
                    // becomes the error text, for example "HTTP 401", and nothing is parsed.
                    if (response.body() == null) {
                        mView.DateError("HTTP " + response.code());
                        return;
                    }
                    // string() reads the whole body in one go; the text is kept in jsonCity and
                    // then trimmed in place.
                    jsonCity = response.body().string();
                    // Drops the first two characters and the last one before parsing: a
                    // 10-character body keeps indices 2 to 8, which is 7 characters.
                    jsonCity = jsonCity.substring(2, jsonCity.length() - 1);
                    Log.d(TAG, "getCity: dierge  接收到数据   " + jsonCity);
                    Gson       gson       = new Gson();
                    // Gson can return null, for example for empty JSON text; in that case the view
                    // gets neither setCity nor DateError.
                    CityEntity cityEntity = gson.fromJson(jsonCity, CityEntity.class);
                    if (cityEntity != null) {
                        Log.d(TAG, "getCity:  接收到数据   " + cityEntity.toString());
                        mView.setCity(cityEntity);
                    }
                } catch (IOException e) {
                    // Only a failure while reading the body lands here, and it reaches the view as
                    // DateError.
                    e.printStackTrace();
                    Log.d(TAG, "onResponse:   " + e.toString());
                    mView.DateError(e.toString());
                }
            }

            // A failed call is reported to the view through DateError.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mView.DateError(t.toString());
            }
        });
    }

    /**
     * Current weather for a coordinate pair, each sent as its String.valueOf text, so 31.23
     * becomes "31.23". A value of exactly 0 in either coordinate counts as missing: lat 0.0 with
     * lon 12.5 is only logged, and the view gets no callback at all.
     */
    @Override
    public void getDateByLocation(double lat, double lon) {
        Log.d(TAG, "getDateByLocation: ");
        if (lat != 0 && lon != 0) {
            final List<WeatherEntity> weatherEntities = new ArrayList<>();
            Retrofit                  retrofit        = new Retrofit.Builder()
                    .baseUrl(BaseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            WeatherService weatherService = retrofit.create(WeatherService.class);
            weatherService.getWeatherForGps(String.valueOf(lat), String.valueOf(lon), Utils.getApiByIMEI(), "metric", "zh_cn")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<WeatherEntity>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(WeatherEntity weatherEntity) {
                            weatherEntities.add(weatherEntity);
                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.DateError(e.toString());
                        }

                        @Override
                        public void onComplete() {
                            mView.setDate(weatherEntities);
                        }
                    });
        } else {
            Log.d(TAG, "getAroundWeatherForGps:  经纬度为空！！！ ");
        }

    }

    /**
     * Forecast by city id. Each emitted WeatherFutureEntity is gathered, the list goes to
     * setFutureDate and errors go to DateError, following the same thread rules as getDate.
     */
    @Override
    public void getFutureDateById(String cityId) {
        Log.d(TAG, "getFutureDateById: ");
        final List<WeatherFutureEntity> weatherEntities = new ArrayList<>();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        WeatherService weatherService = retrofit.create(WeatherService.class);
        weatherService.getFutureWeatherForCityId(cityId, Utils.getApiByIMEI(), "metric", "zh_cn")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WeatherFutureEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(WeatherFutureEntity weatherEntity) {
                        weatherEntities.add(weatherEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.DateError(e.toString());
                    }

                    @Override
                    public void onComplete() {
                        mView.setFutureDate(weatherEntities);
                    }
                });
    }

    /**
     * Forecast by city name; the same pipeline as getFutureDateById, with the name in place of the
     * id.
     */
    @Override
    public void getFutureDate(String city) {
        Log.d(TAG, "getFutureDate: ");
        final List<WeatherFutureEntity> weatherEntities = new ArrayList<>();
        Retrofit                        retrofit        = new Retrofit.Builder()
                .baseUrl(BaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        WeatherService weatherService = retrofit.create(WeatherService.class);
        weatherService.getFutureWeatherForCity(city, Utils.getApiByIMEI(), "metric", "zh_cn")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WeatherFutureEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(WeatherFutureEntity weatherEntity) {
                        weatherEntities.add(weatherEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.DateError(e.toString());
                    }

                    @Override
                    public void onComplete() {
                        mView.setFutureDate(weatherEntities);
                    }
                });
    }

    /**
     * Forecast for a coordinate pair, with the same zero test as getDateByLocation; when either
     * value is 0 nothing is requested and only a log line is written.
     */
    @Override
    public void getFutureDateByLocation(double lat, double lon) {
        if (lat != 0 && lon != 0) {
            final List<WeatherFutureEntity> weatherEntities = new ArrayList<>();
            Retrofit                        retrofit        = new Retrofit.Builder()
                    .baseUrl(BaseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            WeatherService weatherService = retrofit.create(WeatherService.class);
            // Logs the coordinates being sent; the key itself is not written to the log.
            Log.d(TAG, "getFutureDateByLocation:   请求参数   lat " + lat + "   lon " + lon + "  key   ");
            weatherService.getFutureWeatherForGps(String.valueOf(lat), String.valueOf(lon), Utils.getApiByIMEI(), "metric", "zh_cn")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<WeatherFutureEntity>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(WeatherFutureEntity weatherEntity) {
                            weatherEntities.add(weatherEntity);
                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.DateError(e.toString());
                        }

                        @Override
                        public void onComplete() {
                            mView.setFutureDate(weatherEntities);
                        }
                    });
        } else {
            Log.d(TAG, "getAroundWeatherForGps:  经纬度为空！！！ ");
        }

    }

    /**
     * Asks the weather service for cities around a coordinate given as strings, with the fixed "3"
     * argument, and hands the first CityEntity received to setCity. The guard rejects only empty
     * strings, so a null coordinate passes it and goes to the service.
     */
    @Override
    public void getAroundWeatherForGps(String lat, String lon) {
        Log.d(TAG, "getAroundWeatherForGps: ");
        if (!"".equals(lat) && !"".equals(lon)) {
            final List<CityEntity> weatherEntities = new ArrayList<>();
            Retrofit               retrofit        = new Retrofit.Builder()
                    .baseUrl(BaseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            WeatherService weatherService = retrofit.create(WeatherService.class);
            weatherService.getAroundWeatherForGps(lat, lon, "3", Utils.getApiByIMEI(), "metric")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CityEntity>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CityEntity weatherEntity) {
                            weatherEntities.add(weatherEntity);
                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.DateError(e.toString());
                        }

                        @Override
                        public void onComplete() {
                            // Only element 0 reaches the view; with the RxJava2 adapter a
                            // successful response is a single emission.
                            mView.setCity(weatherEntities.get(0));
                        }
                    });
        } else {
            Log.d(TAG, "getAroundWeatherForGps:  经纬度为空！！！ ");
        }

    }

    /**
     * Looks up a place name for each city's coordinates and uses it as the city's name. Each entry
     * gets its own request, format jsonv2, to the osport.server.url host or to the OpenStreetMap
     * default. Each completed lookup renames its entry, appends it to resultList and calls
     * setCityAddress with the whole list so far. For n entries the view is therefore called up to
     * n times with a growing list, in completion order rather than input order; an entry whose
     * lookup fails is left out and causes a DateError.
     */
    @Override
    public void getCityAddress(List<CityEntity.ListBean> list) {
        new HashMap<>();
        // Shared by all lookups of one call; it is touched only in main-thread callbacks, so
        // appends from different responses never overlap.
        List<CityEntity.ListBean>    resultList = new ArrayList<>();
        // No city found: the view still gets the (empty) result, on the main thread as the lookups'
        // results come, so it clears its list and enables OK again.
        if (list.isEmpty()) {
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    mView.setCityAddress(resultList);
                }
            });
        }
        for (CityEntity.ListBean locBean : list) {
            Log.d(TAG, "getCityAddress:   locBean " + locBean.toString());
            // The observer below captures this reference and renames the very object the caller
            // passed in, so the caller's list entries change as well.
            final CityEntity.ListBean locBean1 = locBean;
            // Concatenating with "" turns the coordinate into text; if getLat() returns 48.85 the
            // result is "48.85".
            String                    lat      = "" + locBean1.getCoord().getLat();
            String                    lon      = "" + locBean1.getCoord().getLon();

            if (lat != "" && lon != "") {
                final List<AddressEntity> cityEntities = new ArrayList<>();
                // A separate Retrofit per entry, with the base URL read from the system property
                // each time.
                Retrofit                  retrofit     = new Retrofit.Builder()
                        .baseUrl(System.getProperty("osport.server.url", "https://nominatim.openstreetmap.org"))
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                WeatherService weatherService = retrofit.create(WeatherService.class);
                weatherService.getCityAddress(lat, lon, "jsonv2")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<AddressEntity>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(AddressEntity weatherEntity) {
                                cityEntities.add(weatherEntity);
                            }

                            @Override
                            public void onError(Throwable e) {
                                mView.DateError(e.toString());
                            }

                            @Override
                            public void onComplete() {
                                // If a lookup yields several AddressEntity values, the same entry
                                // is renamed each time and appended once per value, keeping the
                                // last display name.
                                for (AddressEntity bean2 : cityEntities) {
                                    Log.d(TAG, "setCityAddress: ----- 城市请求结果   " + bean2.toString());
                                    locBean1.setName(bean2.getDisplay_name());
                                    resultList.add(locBean1);

                                }
                                // Called after every completed lookup rather than once at the end,
                                // so the view sees partial results as they arrive.
                                mView.setCityAddress(resultList);
                            }
                        });
            } else {
                Log.d(TAG, "getAroundWeatherForGps:  经纬度为空！！！ ");
            }
        }
    }

    /**
     * OkHttp interceptor that first lets the request proceed, then logs every request header, the
     * full URL and each line of the response body at error level, copying each line into the outer
     * jsonCity.
     */
    public class WeatherInterceptor implements Interceptor {

        @Override
        public okhttp3.Response intercept(@NonNull Interceptor.Chain chain) throws IOException {

            Request request = chain.request();
            okhttp3.Response response = chain.proceed(request);
            //打印请求头
            for (String headKey : request.headers().toMultimap().keySet()) {
                // toMultimap maps each header name to all of its values, so a repeated header is
                // logged once with a list of values.
                Log.e(TAG, "header: {" + headKey + " : " + request.headers().toMultimap().get(headKey) + "}");
            }
            Log.e(TAG, "url: " + request.url().uri().toString());

            ResponseBody responseBody = response.body();
            if (HttpHeaders.hasBody(response) && responseBody != null) {
                // The body stream is decoded as UTF-8 and read line by line; after the loop
                // jsonCity holds the last line read.
                BufferedReader hill = new BufferedReader(new InputStreamReader(responseBody.byteStream(), "utf-8"));
                String response1;
                while ((response1 = hill.readLine()) != null) {

                    jsonCity = response1;

                    Log.e(TAG, "response: " + response1);
                }
                responseBody.string();
            }
            return response.newBuilder().build();
        }
    }

}
