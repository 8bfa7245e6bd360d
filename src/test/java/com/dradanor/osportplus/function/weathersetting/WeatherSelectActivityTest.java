/*
 * Drives the weather setting and city picker screens end to end against a local weather server and
 * a started Alpha band service, checking both what the screens show and the weather packets the
 * band receives. Before each test, setUp resets and restarts the band service and the server and
 * sets the stored device type to 2, so weather goes out over the Alpha service; tearDown destroys
 * both. The search helper types into the picker and presses its OK button without waiting.
 * threeCities waits for three results and lays the list out so its rows exist as child views.
 * Preferences are read after each step to confirm which city the screens stored.
 */
package com.dradanor.osportplus.function.weathersetting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.BluetoothOperation;
import com.dradanor.osportplus.bluetoothlegatt.WatchRun;
import com.dradanor.osportplus.bluetoothlegatt.alpha.AlphaBleService;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.today.TodayContract;
import com.dradanor.osportplus.function.today.TodayPresenter;
import com.dradanor.osportplus.main.StartActivity;
import com.dradanor.osportplus.standin.AlphaWatch;
import com.dradanor.osportplus.standin.WeatherServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The weather screens against the stand-in server (standin/cities.json), with an Alpha band bound. */
@RunWith(RobolectricTestRunner.class)
public class WeatherSelectActivityTest {

    /**
     * Started before and stopped after every test, so each test sees the same city data.
     */
    private final WeatherServer server = new WeatherServer();
    private ServiceController<AlphaBleService> band;

    @Before
    public void setUp() throws Exception {
        // The reset has to come before the null check: it clears any service instance an earlier
        // test left, which the assertion then confirms.
        WatchRun.reset(AlphaBleService.class);
        server.start();
        assertNull(AlphaBleService.getInstance());
        // Kept so tearDown can destroy this same service instance.
        band = WatchRun.started(AlphaBleService.class);
        // Device type 2 is the value the Alpha connect flow in FirstRunTest stores, so the screens
        // send weather through this service.
        PreferencesHelper.getInstance().setDeviceType(2);
    }

    @After
    public void tearDown() {
        band.destroy();
        server.stop();
    }

    /**
     * Returns right after the click; the search result arrives later, so callers wait on the list
     * or the button. The intent may be null when the picker is opened on its own.
     */
    private static WeatherSelectActivity search(Intent intent, String text) {
        WeatherSelectActivity screen = Robolectric.buildActivity(WeatherSelectActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.ed_weather)).setText(text);
        screen.findViewById(R.id.bt_weather_select_ok).performClick();
        return screen;
    }

    /** The picker's list once it holds three cities, laid out. */
    private static RecyclerView threeCities(WeatherSelectActivity screen) throws Exception {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_weather);
        // Waits on the adapter, not on child views: rows become views only after the measure and
        // layout below.
        WatchRun.await(() -> list.getAdapter().getItemCount() == 3);
        // An exact 480 by 800 pixel size gives room for all three rows, so each one is a child of
        // the list afterwards.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void newUserPicksLisbonAndTheBandGetsItsWeather() throws Exception {
        AlphaWatch watch = new AlphaWatch("AA:00:00:00:00:07");
        AlphaBleService.getInstance().bluetoothOperation(new BluetoothOperation(true, watch.device));
        // Waiting for the date-time packet makes sure the band is connected before any screen
        // sends weather.
        WatchRun.await(() -> watch.received(AlphaBleService.CMD_DATE_TIME) != null);

        // A new user's settings: automatic location (none known yet) and the default city. Manual
        // shows the city row and sends that city's forecast: now 25 °C thunder (icon 4), 24 to 31.
        WeatherSettingActivity setting = Robolectric.buildActivity(WeatherSettingActivity.class).setup().get();
        View cityRow = setting.findViewById(R.id.rl_weather_select_city);
        assertEquals(View.GONE, cityRow.getVisibility());
        setting.findViewById(R.id.tb_weather_manual).performClick();
        WatchRun.await(() -> watch.received(AlphaBleService.CMD_WEATHER) != null);
        // The byte right after the command is 4 for both cities in this test; the last three bytes
        // are the current, low and high temperatures.
        assertArrayEquals(new byte[]{AlphaBleService.CMD_WEATHER, 4, 4, 25, 24, 31},
                watch.received(AlphaBleService.CMD_WEATHER));
        assertEquals("Shenzhen", PreferencesHelper.getInstance().getWeatherCity());
        cityRow.performClick();
        // The click only queues the intent; the picker is built from it in the next step, as the
        // system would.
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(WeatherSelectActivity.class.getName(), next.getComponent().getClassName());

        WeatherSelectActivity screen = search(next, "Lis");
        Button ok = (Button) screen.findViewById(R.id.bt_weather_select_ok);
        // OK is disabled as soon as a search is sent, before any result arrives.
        assertFalse(ok.isEnabled());
        RecyclerView list = threeCities(screen);
        Set<String> rows = new HashSet<>();
        View pick = null;
        // Rows are matched by text rather than position, since the set comparison below ignores
        // order.
        for (int i = 0; i < list.getChildCount(); i++) {
            String name = ((TextView) list.getChildAt(i)).getText().toString();
            rows.add(name);
            if (name.startsWith("Lisbon")) pick = list.getChildAt(i);
        }
        assertEquals(new HashSet<>(Arrays.asList("Lisbon, Lisboa, Portugal",
                "Lisburn, Northern Ireland, United Kingdom", "Lisieux, Normandie, France")), rows);
        // OK comes back only after 2 seconds of main-looper time, which this advances explicitly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ok.isEnabled());

        pick.performClick();
        // Picking a row, not pressing OK, stores the city and closes the picker.
        WatchRun.await(screen::isFinishing);
        assertEquals("101", PreferencesHelper.getInstance().getWeatherCityId());
        assertEquals("Lisbon", PreferencesHelper.getInstance().getWeatherCity());
        // now 19.5 °C clear (icon 0); today's forecast runs from 14 to 22 °C
        WatchRun.await(() -> watch.received(AlphaBleService.CMD_WEATHER)[2] == 0);
        byte[] lisbon = {AlphaBleService.CMD_WEATHER, 4, 0, 20, 14, 22};
        assertArrayEquals(lisbon, watch.received(AlphaBleService.CMD_WEATHER));
        // Choosing a city closes the setting screen as well.
        assertTrue(setting.isFinishing());

        // Today has no weather card; its refresh sends the stored city's weather again.
        watch.written.clear();
        // The proxy answers every view call with null, so the presenter runs with a view that
        // shows nothing.
        new TodayPresenter((TodayContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{TodayContract.View.class}, (proxy, method, args) -> null)).synchWeather();
        WatchRun.await(() -> watch.received(AlphaBleService.CMD_WEATHER) != null);
        assertArrayEquals(lisbon, watch.received(AlphaBleService.CMD_WEATHER));
    }

    @Test
    public void thePickerListsTheCitiesAroundWhereThePhoneWasWhenTheAppStarted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission and the last known GPS fix are set up before StartActivity is built,
        // because the picker's list depends on where the phone was at start.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // 51.5 N, 0.12 W puts the phone in London, so London is among the nearest cities.
        here.setLatitude(51.5);
        here.setLongitude(-0.12);
        here.setTime(System.currentTimeMillis());
        ShadowLocationManager location = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        location.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Not a first run, so StartActivity takes the path of a returning user.
        PreferencesHelper.getInstance().setFirst(false);
        Robolectric.buildActivity(StartActivity.class).setup();
        // Runs what StartActivity posted to the main looper before the picker is built.
        shadowOf(Looper.getMainLooper()).idle();

        // Built with no intent and no search, the picker fills its list from the stored position
        // alone.
        WeatherSelectActivity screen = Robolectric.buildActivity(WeatherSelectActivity.class).setup().get();
        RecyclerView list = threeCities(screen);
        Set<String> rows = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only the text before the first comma, the city name, is kept; the region parts are
            // not checked here.
            rows.add(((TextView) list.getChildAt(i)).getText().toString().split(",")[0]);
        }
        // the three nearest of the server's cities
        assertEquals(new HashSet<>(Arrays.asList("London", "Lisieux", "Lisburn")), rows);

        // Automatic location, the setting's default, sends the band the weather where the phone is.
        AlphaWatch watch = new AlphaWatch("AA:00:00:00:00:08");
        AlphaBleService.getInstance().bluetoothOperation(new BluetoothOperation(true, watch.device));
        WatchRun.await(() -> watch.received(AlphaBleService.CMD_DATE_TIME) != null);
        // No click is needed: building the setting screen with its default sends the weather.
        Robolectric.buildActivity(WeatherSettingActivity.class).setup();
        WatchRun.await(() -> watch.received(AlphaBleService.CMD_WEATHER) != null);
        // The stored city is the one found for the position, not the Shenzhen default seen in the
        // first test.
        assertEquals("London", PreferencesHelper.getInstance().getWeatherCity());
    }

    @Test
    public void emptyFieldSearchesNothingAndNoMatchListsNothing() throws Exception {
        // Each search call builds a fresh picker; this one is dropped after its check.
        WeatherSelectActivity screen = search(null, "");
        Button ok = (Button) screen.findViewById(R.id.bt_weather_select_ok);
        // An empty field sends no search, so OK is never disabled.
        assertTrue(ok.isEnabled());

        screen = search(null, "Xyz");
        Button again = (Button) screen.findViewById(R.id.bt_weather_select_ok);
        // listBean stays null until a search result reaches the screen, so it separates an empty
        // result from one that has not arrived yet.
        Field found = WeatherSelectActivity.class.getDeclaredField("listBean");
        found.setAccessible(true);
        WeatherSelectActivity searched = screen;
        // No message; OK comes back 2 s after the empty result reaches the screen, and another
        // city can be searched on the same screen.
        WatchRun.await(() -> {
            // Each round advances the main looper 3 seconds, past the 2-second delay before OK is
            // enabled again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            return found.get(searched) != null && again.isEnabled();
        });
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_weather);
        // Xyz matches no city, so the list holds no rows.
        assertEquals(0, list.getAdapter().getItemCount());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(screen.isFinishing());
        ((EditText) screen.findViewById(R.id.ed_weather)).setText("Lis");
        // The same OK button, now enabled again, starts a second search on this screen.
        again.performClick();
        threeCities(screen);
    }
}
