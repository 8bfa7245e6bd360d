/*
 * Holds a city search reply as a list of cities, each with its id, name, coordinates, temperature
 * and weather condition codes. Only the name can be changed after the object is built. Equality
 * and hashing rest on the id alone, so the beans can serve as keys in hash-based collections.
 */
package com.dradanor.osportplus.function.weathersetting.Ben;

import java.util.List;

/**
 * A city search reply of OpenWeatherMap's /data/2.5/find: the matching cities, each with its
 * position and current weather.
 */
public class CityEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "CityEntity{list=" + list + "}";
    }

    /**
     * One matching city. Two beans are equal when they hold the same city id, so a city the
     * server reports twice is listed once.
     */
    public static class ListBean {
        private int               id;
        private String            name;
        private CoordBean         coord;
        private MainBean          main;
        private List<WeatherBean> weather;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public CoordBean getCoord() {
            return coord;
        }

        public MainBean getMain() {
            return main;
        }

        public List<WeatherBean> getWeather() {
            return weather;
        }

        @Override
        public boolean equals(Object o) {
            // Compares only the id: two beans with id 42, one named "A" and one named "B", are
            // equal, and adding the second to a HashSet that holds the first leaves the set
            // unchanged.
            return o instanceof ListBean && ((ListBean) o).id == id;
        }

        @Override
        public int hashCode() {
            // Returns the id itself, which agrees with equals, so equal beans always share a hash
            // code.
            return id;
        }

        @Override
        public String toString() {
            return "ListBean{id=" + id + ", name='" + name + "', coord=" + coord + "}";
        }

        public static class CoordBean {
            private double lat;
            private double lon;

            public double getLat() {
                return lat;
            }

            public double getLon() {
                return lon;
            }

            @Override
            public String toString() {
                // Prints lat and lon joined by a comma, so 22.5 and 114.1 give "22.5,114.1";
                // ListBean.toString shows the coordinates in this same form.
                return lat + "," + lon;
            }
        }

        public static class MainBean {
            private double temp;

            public double getTemp() {
                return temp;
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
