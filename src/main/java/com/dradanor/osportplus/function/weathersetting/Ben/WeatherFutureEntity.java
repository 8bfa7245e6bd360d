/*
 * Holds a forecast reply as the place's city and a list of steps, each with its time text,
 * temperature figures and weather condition codes. None of the fields has a setter, so every value
 * comes from the reply as it was read.
 */
package com.dradanor.osportplus.function.weathersetting.Ben;

import java.util.List;

/**
 * A five-day forecast in three-hour steps, as OpenWeatherMap's /data/2.5/forecast answers it.
 */
public class WeatherFutureEntity {

    private CityBean       city;
    private List<ListBean> list;

    public CityBean getCity() {
        return city;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class CityBean {
        private String name;

        public String getName() {
            return name;
        }
    }

    /** One step of the forecast; dt_txt is its time, "yyyy-MM-dd HH:mm:ss". */
    public static class ListBean {
        /**
         * Kept as text, so turning it into a time needs parsing with the same "yyyy-MM-dd
         * HH:mm:ss" pattern.
         */
        private String            dt_txt;
        private MainBean          main;
        /**
         * This is a list, so a single step can carry several condition codes.
         */
        private List<WeatherBean> weather;

        public String getDt_txt() {
            return dt_txt;
        }

        public MainBean getMain() {
            return main;
        }

        public List<WeatherBean> getWeather() {
            return weather;
        }

        public static class MainBean {
            private double temp;
            private double temp_min;
            private double temp_max;
            private double pressure;

            public double getTemp() {
                return temp;
            }

            public double getTemp_min() {
                return temp_min;
            }

            public double getTemp_max() {
                return temp_max;
            }

            public double getPressure() {
                return pressure;
            }
        }

        public static class WeatherBean {
            private int id;

            public int getId() {
                return id;
            }
        }
    }
}
