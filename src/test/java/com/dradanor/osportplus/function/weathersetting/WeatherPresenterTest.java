/*
 * Runs WeatherPresenter against a local WeatherServer that is started before each test and stopped
 * after it, with a fresh presenter for each test. The nested View records every callback into a
 * field. Because replies arrive asynchronously, each test waits with WeatherServer.await until the
 * field it needs is filled. The tests cover city search with its address lookup, a search with no
 * match, an unknown city's error, and current weather plus forecast by id.
 */
package com.dradanor.osportplus.function.weathersetting;

import com.dradanor.osportplus.function.weathersetting.Ben.CityEntity;
import com.dradanor.osportplus.function.weathersetting.Ben.WeatherEntity;
import com.dradanor.osportplus.function.weathersetting.Ben.WeatherFutureEntity;
import com.dradanor.osportplus.function.weathersetting.Contract.IWeatherContract;
import com.dradanor.osportplus.function.weathersetting.Presenter.WeatherPresenter;
import com.dradanor.osportplus.standin.WeatherServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The weather presenter against the stand-in server (standin/cities.json). */
@RunWith(RobolectricTestRunner.class)
public class WeatherPresenterTest {

    /**
     * One server per test instance; setUp starts it and tearDown stops it.
     */
    private final WeatherServer server = new WeatherServer();
    private final View view = new View();
    private WeatherPresenter presenter;

    @Before
    public void setUp() throws Exception {
        server.start();
        presenter = new WeatherPresenter(view);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchListsTheMatchingCitiesUnderTheirFullNames() throws Exception {
        presenter.getCity("Lis");
        // Polls until setCity has run, since city stays null until then.
        WeatherServer.await(() -> view.city != null);
        List<String> names = new ArrayList<>();
        for (CityEntity.ListBean bean : view.city.getList()) {
            names.add(bean.getName());
        }
        // Search results keep the server's order and the short city names.
        assertEquals(Arrays.asList("Lisbon", "Lisburn", "Lisieux"), names);

        // Asks for the full addresses of the three results just listed; they come back through
        // setCityAddress.
        presenter.getCityAddress(view.city.getList());
        WeatherServer.await(() -> view.addresses.size() == 3);
        // Compared as a set, so the order in which the addresses arrive does not matter.
        Set<String> shown = new HashSet<>();
        for (CityEntity.ListBean bean : view.addresses) {
            shown.add(bean.getName());
        }
        assertEquals(new HashSet<>(Arrays.asList("Lisbon, Lisboa, Portugal",
                "Lisburn, Northern Ireland, United Kingdom", "Lisieux, Normandie, France")), shown);
    }

    @Test
    public void noMatchGivesAnEmptyListAndAnUnknownCityTheErrorMessage() throws Exception {
        presenter.getCity("Xyz");
        WeatherServer.await(() -> view.city != null);
        // A search with no match still calls setCity, with an empty list rather than null.
        assertTrue(view.city.getList().isEmpty());

        presenter.getDate("Atlantis");
        WeatherServer.await(() -> view.error != null);
        // The error text doubles as the assertion message and must include the 404 status.
        assertTrue(view.error, view.error.contains("404"));
    }

    @Test
    public void currentWeatherAndForecastArriveInCelsius() throws Exception {
        // Both requests are sent before any wait, so both are in flight together and the wait
        // needs both results.
        presenter.getDateById("101");
        presenter.getFutureDateById("105");
        WeatherServer.await(() -> view.current != null && view.future != null);
        WeatherEntity now = view.current.get(0);
        assertEquals("Lisbon", now.getName());
        // Temperatures come back as Celsius values, 19.5 here.
        assertEquals(19.5, now.getMain().getTemp(), 0.001);
        assertEquals(800, now.getWeather().get(0).getId());

        WeatherFutureEntity forecast = view.future.get(0);
        assertEquals("London", forecast.getCity().getName());
        assertEquals(40, forecast.getList().size());
        // low starts at the largest double and high at its negative, rather than at
        // Double.MIN_VALUE, which is positive, so the first entry sets both.
        double low = Double.MAX_VALUE, high = -Double.MAX_VALUE;
        // Folds the first eight forecast entries into one low and one high, expected to be -4 and
        // 2.
        for (WeatherFutureEntity.ListBean step : forecast.getList().subList(0, 8)) {
            low = Math.min(low, step.getMain().getTemp_min());
            high = Math.max(high, step.getMain().getTemp_max());
        }
        assertEquals(-4, low, 0.001);
        assertEquals(2, high, 0.001);
        assertTrue(forecast.getList().get(0).getDt_txt().endsWith(" 00:00:00"));
        assertEquals(600, forecast.getList().get(0).getWeather().get(0).getId());
    }

    /**
     * Each field keeps its starting value until its callback runs; addresses starts as an empty
     * list, so the size check can run before any reply arrives.
     */
    static class View implements IWeatherContract.ContractView {
        List<WeatherEntity> current;
        List<WeatherFutureEntity> future;
        CityEntity city;
        List<CityEntity.ListBean> addresses = new ArrayList<>();
        String error;

        public void setDate(List<WeatherEntity> weathers) {
            current = weathers;
        }

        public void setFutureDate(List<WeatherFutureEntity> weathers) {
            future = weathers;
        }

        public void setCity(CityEntity city) {
            this.city = city;
        }

        public void setCityAddress(List<CityEntity.ListBean> citys) {
            // Replaces the list on each call instead of appending to it.
            addresses = citys;
        }

        public void DateError(String e) {
            error = e;
        }
    }
}
