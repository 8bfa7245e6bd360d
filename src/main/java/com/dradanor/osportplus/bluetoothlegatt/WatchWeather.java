package com.dradanor.osportplus.bluetoothlegatt;

import com.dradanor.osportplus.function.weathersetting.Ben.WeatherFutureEntity;

import java.util.List;

/**
 * The weather as the Alpha and WDB watches show it: an icon number and the day's low and high.
 */
public final class WatchWeather {

    private WatchWeather() {
    }

    /**
     * The watch's icon for an OpenWeatherMap condition id: 0 clear, 1 clouds, 2 rain or drizzle,
     * 3 snow, 4 thunderstorm, 5 mist and the like.
     */
    public static int icon(int code) {
        switch (code / 100) {
            case 2:
                return 4;
            case 3:
            case 5:
                return 2;
            case 6:
                return 3;
            case 7:
                return 5;
            default:
                return code == 800 ? 0 : 1;
        }
    }

    /**
     * Low and high, rounded, over the forecast's first day (8 three-hour entries); null for an
     * empty forecast.
     */
    public static int[] dayLowHigh(WeatherFutureEntity weatherEntity) {
        List<WeatherFutureEntity.ListBean> list = weatherEntity.getList();
        if (list == null || list.isEmpty()) return null;
        double low = list.get(0).getMain().getTemp_min();
        double high = list.get(0).getMain().getTemp_max();
        for (int i = 0; i < list.size() && i < 8; i++) {
            low = Math.min(low, list.get(i).getMain().getTemp_min());
            high = Math.max(high, list.get(i).getMain().getTemp_max());
        }
        return new int[]{(int) Math.round(low), (int) Math.round(high)};
    }
}
