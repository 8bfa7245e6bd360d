package com.dradanor.osportplus.function.weathersetting.Ben;

import java.util.List;

/**
 * The current weather of one place, as OpenWeatherMap's /data/2.5/weather answers it.
 */
public class WeatherEntity {

    private String            name;
    private MainBean          main;
    private List<WeatherBean> weather;

    public String getName() {
        return name;
    }

    public MainBean getMain() {
        return main;
    }

    public List<WeatherBean> getWeather() {
        return weather;
    }

    public static class MainBean {
        private double temp;

        public double getTemp() {
            return temp;
        }
    }

    /** The condition: its OpenWeatherMap code (800 clear sky, 5xx rain, ...). */
    public static class WeatherBean {
        private int id;

        public int getId() {
            return id;
        }
    }
}
