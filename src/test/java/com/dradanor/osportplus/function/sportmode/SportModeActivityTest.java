/*
 * Stores, or syncs from a band, one sport per device family and opens it in SportModeActivity
 * through launch(), as the Activity and Today rows do. Tests then check the details, report, pace
 * and map pages and the GPX file exported by the Strava menu. setUp seeds a birthday and a Strava
 * token that every test reads. open() also sets the device type and keeps the controller, so a
 * test can recreate the activity or hand it a new intent. map() captures the GoogleMap by idling
 * the main looper until getMapAsync calls back, and exportGpx parses the exported file's trkpt
 * elements. Tests that change the default time zone restore it in a finally block.
 */
package com.dradanor.osportplus.function.sportmode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.BluetoothOperation;
import com.dradanor.osportplus.bluetoothlegatt.WatchRun;
import com.dradanor.osportplus.bluetoothlegatt.alpha.AlphaBleService;
import com.dradanor.osportplus.standin.AlphaWatch;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.bluetoothlegatt.fundo.BLEBluetoothService;
import com.dradanor.osportplus.bluetoothlegatt.fundo.FundoWatch;
import com.dradanor.osportplus.function.sportmode.common.SportModeActivity;
import com.dradanor.osportplus.main.MainActivity;
import com.dradanor.osportplus.main.StartActivity;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.PreferencesUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import lecho.lib.hellocharts.view.LineChartView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilderFactory;

import data.greendao.bean.AlphaSport;
import data.greendao.bean.BLEHeartRate;
import data.greendao.bean.BleGPS;
import data.greendao.bean.BleGPSSport;
import data.greendao.bean.Sport;
import data.greendao.bean.Sport2503;
import data.greendao.bean.SportDelta;
import data.greendao.bean.SportGPS;
import data.greendao.bean.WdbSport;
import data.greendao.bean.WdbSportGPS;
import data.greendao.bean.WdbSportPace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Each family's stored sport opened as Today and Activity open it. */
@RunWith(RobolectricTestRunner.class)
public class SportModeActivityTest {
    /**
     * Start time in epoch milliseconds shared by the stored sports.
     */
    private static final long T0 = 1700000000000L;
    /**
     * Latitude and longitude pairs. Every family stores these three points, so assertRoute and
     * assertTrackIsRoute can compare against them.
     */
    private static final double[][] ROUTE = {{38.7223, -9.1393}, {38.7230, -9.1400}, {38.7241, -9.1412}};
    private Context context;
    private DBHelper db;
    /**
     * Set by open(); only tests that go through open() can use it.
     */
    private ActivityController<SportModeActivity> controller;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        db = DBHelper.getInstance(context);
        // The birthday is put in both stores because the app reads it from both.
        PreferencesUtils.putString(context, "USER_BIRTHDAY", "1990-01-01");
        PreferencesHelper.getInstance().setBirthdayStr("1990-01-01");
        // A non-empty token makes exportGpx upload directly; stravaWithoutTokenSignsInFirst clears
        // it to reach the sign-in path.
        PreferencesHelper.getInstance().setStravaToken("token");
    }

    private SportModeActivity open(int deviceType, Serializable sport) {
        PreferencesHelper.getInstance().setDeviceType(deviceType);
        controller = launch(deviceType, sport);
        return controller.get();
    }

    /** Opens a stored sport as the Activity and Today rows do. */
    public static ActivityController<SportModeActivity> launch(int deviceType, Serializable sport) {
        Intent intent = new Intent(context(), SportModeActivity.class)
                .putExtra("deviceType", deviceType).putExtra("sport", sport);
        ActivityController<SportModeActivity> opened = Robolectric.buildActivity(SportModeActivity.class, intent).setup();
        // Runs work posted to the main looper during setup, so the pages are filled before
        // anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Duration, distance, pace and calories on the details page, then the report's average pace. */
    private static void assertShown(Activity a, String time, String distance, String pace, String calorie, String reportPace) {
        assertEquals(time, text(a, R.id.tv_sport_details_time));
        assertEquals(distance, text(a, R.id.tv_sport_details_distance));
        assertEquals(pace, text(a, R.id.tv_sport_details_pace));
        assertEquals(calorie, text(a, R.id.tv_sport_details_calorie));
        assertEquals(reportPace, text(a, R.id.tv_sport_report_pace_average));
    }

    /** The texts of a row's views, in order. */
    private static String words(Activity a, int id) {
        android.view.ViewGroup row = (android.view.ViewGroup) a.findViewById(id);
        StringBuilder b = new StringBuilder();
        // Every child of the row must be a TextView, or the cast fails.
        for (int i = 0; i < row.getChildCount(); i++) b.append(i == 0 ? "" : " ").append(((TextView) row.getChildAt(i)).getText());
        return b.toString();
    }

    /** The report's heart-rate chart holds one value per stored heart-rate sample. */
    private static void assertHeartRateChart(Activity a, int samples) {
        LineChartView chart = (LineChartView) a.findViewById(R.id.chart_sport_report_hr);
        assertEquals(samples, chart.getLineChartData().getLines().get(0).getValues().size());
    }

    /** The pace page: best and average pace, then each kilometre's pace, and a closing total row. */
    public static void assertPace(SportModeActivity a, String best, String average, String... paces) {
        ((RadioGroup) a.findViewById(R.id.rg_sport_mode)).check(R.id.rb_sport_mode_pace);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(best, text(a, R.id.tv_sport_pace_best));
        assertEquals(average, text(a, R.id.tv_sport_pace_average));
        RecyclerView list = (RecyclerView) a.findViewById(R.id.rv_sport_pace);
        // An unattached RecyclerView creates no child views until it is measured and laid out. 800
        // px must hold every row for the count below to hold.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The extra child is the closing total row.
        assertEquals(paces.length + 1, list.getChildCount());
        for (int i = 0; i < paces.length; i++) {
            assertEquals(paces[i], ((TextView) list.getChildAt(i).findViewById(R.id.tv_sport_pace_item_pace)).getText().toString());
        }
    }

    public static GoogleMap map(SportModeActivity activity) {
        // A one-element array lets the anonymous callback hand the map back. The result stays null
        // when no SupportMapFragment exists or its callback has not run.
        final GoogleMap[] map = new GoogleMap[1];
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SupportMapFragment) {
                ((SupportMapFragment) f).getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        map[0] = googleMap;
                    }
                });
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    /** The route's polyline through every stored point, with markers on its first and last. */
    private static void assertRoute(SportModeActivity activity) {
        GoogleMap map = map(activity);
        Polyline route = map.getPolylines().get(0);
        assertEquals(ROUTE.length, route.getPoints().size());
        for (int i = 0; i < ROUTE.length; i++) {
            assertEquals(ROUTE[i][0], route.getPoints().get(i).latitude, 1e-4);
            assertEquals(ROUTE[i][1], route.getPoints().get(i).longitude, 1e-4);
        }
        List<Marker> markers = map.getMarkers();
        assertEquals(2, markers.size());
        // The first marker sits on the first point and the second on the last; one coordinate of
        // each is enough to tell them apart.
        assertEquals(ROUTE[0][0], markers.get(0).getPosition().latitude, 1e-4);
        assertEquals(ROUTE[2][1], markers.get(1).getPosition().longitude, 1e-4);
    }

    /** Taps Strava, waits for the upload's message, and returns the exported file's track points. */
    public static NodeList exportGpx(SportModeActivity activity, String fileName) throws Exception {
        shadowOf(activity).clickMenuItem(R.id.menu_sport_strava);
        // Polls for up to ten seconds, idling the main looper each time so work posted back to it
        // runs and can show the toast.
        long end = System.currentTimeMillis() + 10000;
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(context().getString(R.string.sport_strava_share_succeed), ShadowToast.getTextOfLatestToast());
        // The file name differs by family; each test passes the one its sport produces.
        File file = new File(Constants.SDPATH, fileName);
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getElementsByTagName("trkpt");
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static void assertTrackIsRoute(NodeList points) {
        assertEquals(ROUTE.length, points.getLength());
        for (int i = 0; i < ROUTE.length; i++) {
            Element point = (Element) points.item(i);
            assertEquals(ROUTE[i][0], Double.parseDouble(point.getAttribute("lat")), 1e-4);
            assertEquals(ROUTE[i][1], Double.parseDouble(point.getAttribute("lon")), 1e-4);
        }
    }

    /** A track point's elevation, UTC time and heart rate. */
    private static void assertPoint(Element point, String ele, String time, String hr) {
        assertEquals(ele, point.getElementsByTagName("ele").item(0).getTextContent());
        assertEquals(time, point.getElementsByTagName("time").item(0).getTextContent());
        assertEquals(hr, point.getElementsByTagName("gpxtpx:hr").item(0).getTextContent());
    }

    /**
     * index links the sport to its GPS and delta rows. gpsRows limits how many GPS rows are
     * stored, so 0 gives a sport with no route. Each GPS row and delta share a "d" + i date, which
     * is how the export pairs them.
     */
    private Sport storeMtk2502(long index, int gpsRows) {
        Sport sport = new Sport();
        sport.setMode(1);
        sport.setStartTime(T0);
        // 1530 s shows as 00:25:30, 2100 m as 2.10 and a pace of 330 s as 5'30".
        sport.setTimes(1530);
        sport.setDistance(2100);
        sport.setCalories(150);
        sport.setAvgPace(330);
        sport.setStep(3000);
        sport.setAvgHeartRate(140);
        sport.setMaxHeartRate(170);
        sport.setAvgAltitude(20);
        sport.setDeltaIndex(index);
        sport.setGpsIndex(index);
        db.getSportDao().insert(sport);
        for (int i = 0; i < ROUTE.length; i++) {
            if (i < gpsRows) {
                SportGPS gps = new SportGPS(null, index, 0, T0, "d" + i, ROUTE[i][0], ROUTE[i][1], null);
                db.getSportGPSDao().insert(gps);
            }
            SportDelta delta = new SportDelta();
            delta.setDeltaIndex(index);
            delta.setDate("d" + i);
            delta.setDeltaTimestamp(T0 + i * 10000L);
            delta.setDeltaDistance(i == 0 ? 0 : 700);
            // The first delta has pace 0, which the export writes as cadence 5000.
            delta.setDeltaPace(i == 0 ? 0 : 300 + i * 30);
            delta.setHeartRate(130 + i);
            delta.setAltitude(10 + i);
            delta.setDeltaStep(100);
            db.getSportDeltaDao().insert(delta);
        }
        return sport;
    }

    @Test
    public void mtk2502Sport() throws Exception {
        SportModeActivity a = open(0, storeMtk2502(7001, ROUTE.length));
        assertShown(a, "00:25:30", "2.10", "5'30\"", "150", "5'30\"");
        // Steps and heart rate read apart, each with its unit.
        assertEquals("3000 steps 140 bpm", words(a, R.id.ll_sport_details_step) + " " + words(a, R.id.ll_sport_details_hr));
        // One heart-rate value per delta row, and three delta rows are stored.
        assertHeartRateChart(a, ROUTE.length);
        assertRoute(a);
        NodeList points = exportGpx(a, T0 + ".gpx");
        assertTrackIsRoute(points);
        // A pace of 0 is written as 5000; heart rate and time come from the delta of the same date.
        Element first = (Element) points.item(0);
        assertEquals("5000", first.getElementsByTagName("gpxtpx:cad").item(0).getTextContent());
        assertEquals("130", first.getElementsByTagName("gpxtpx:hr").item(0).getTextContent());
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        utc.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        // The first point's time is the first delta's timestamp, T0, written in UTC.
        assertEquals(utc.format(new Date(T0)), first.getElementsByTagName("time").item(0).getTextContent());
    }

    @Test
    public void sportWithoutGpsPointsOpensWithoutARoute() {
        SportModeActivity a = open(0, storeMtk2502(7002, 0));
        assertEquals("2.10", text(a, R.id.tv_sport_details_distance));
        assertEquals(View.GONE, a.findViewById(R.id.rb_sport_mode_map).getVisibility());
        // map() returns null because no map callback ever ran.
        assertNull(map(a));
    }

    @Test
    public void recreatedSportShowsOnePageOfEach() {
        open(0, storeMtk2502(7004, ROUTE.length));
        // Recreating must restore the four pages, not add a second set, so fragments in the
        // container are counted.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        SportModeActivity a = controller.get();
        int pages = 0;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f != null && f.getId() == R.id.fl_sport_mode) pages++;
        }
        // Details, map, report and pace, each once.
        assertEquals(4, pages);
        assertEquals("2.10", text(a, R.id.tv_sport_details_distance));
    }

    @Test
    public void stravaWithoutTokenSignsInFirst() throws Exception {
        PreferencesHelper.getInstance().setStravaToken("");
        SportModeActivity a = open(0, storeMtk2502(7003, ROUTE.length));
        shadowOf(a).clickMenuItem(R.id.menu_sport_strava);
        Intent signIn = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, signIn.getAction());
        // The sign-in link returns to the app's own scheme.
        assertEquals("osportplus://strava", signIn.getData().getQueryParameter("redirect_uri"));
        // Strava's page comes back with a code and the state it was sent, and the code is traded for the token.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("osportplus://strava?code=abc&state="
                + signIn.getData().getQueryParameter("state"))));
        long end = System.currentTimeMillis() + 10000;
        // The exchange finishes off the test thread, so the token is polled for up to ten seconds.
        while (PreferencesHelper.getInstance().getStravaToken().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals("0:abc", PreferencesHelper.getInstance().getStravaToken());
    }

    @Test
    public void bleGpsSport() throws Exception {
        // Without this flag a BLE sport would not be read as carrying GPS.
        PreferencesHelper.getInstance().setBleDeviceSupportGPS(true);
        String dateTime = "2023-11-14 22:13:20";
        BleGPSSport sport = new BleGPSSport();
        sport.setDateTime(dateTime);
        sport.setMode(2);
        sport.setSportTime(1530);
        sport.setSportDistance(2100);
        // Stored as 150000 and shown as 150.00.
        sport.setSportCalorie(150000);
        sport.setSportStep(3000);
        sport.setAvgHeart(140);
        sport.setAvgPace(330);
        sport.setMaxPace(360);
        sport.setMinPace(300);
        db.getBleGPSSportDao().insert(sport);
        for (int i = 0; i < ROUTE.length; i++) {
            // Elevations 10, 11 and 12, so the report's maximum altitude is 12 m.
            db.getBleGPSDao().insert(new BleGPS(null, dateTime, "2023-11-14 22:13:2" + i, 2023, 11, 14, 22, 13, 20 + i,
                    10 + i, (float) ROUTE[i][0], (float) ROUTE[i][1], 700, 330));
        }
        // A history heart rate, stamped to the minute as the band's history sync stamps it.
        BLEHeartRate heart = new BLEHeartRate();
        heart.setDate("2023-11-14");
        // The 22:13 minute stamp matches the point at 22:13:20, which is why that point carries
        // heart rate 150.
        heart.setDateTime("2023-11-14 22:13");
        heart.setHeartRate(150);
        db.getBleHeartRateDao().insert(heart);
        SportModeActivity a = open(1, sport);
        assertShown(a, "00:25:30", "2.10", "5'30\"", "150.00", "5'30\"");
        assertEquals("12 m", text(a, R.id.tv_sport_report_altitude_maximum));
        assertRoute(a);
        // Exported in Madrid (UTC+1 in November): the point's time in UTC, its height and the heart
        // rate of its minute.
        TimeZone zone = TimeZone.getDefault();
        // The default zone is changed only for the export and restored in finally, so later tests
        // keep the original zone. 22:13:20 in Madrid is 21:13:20 UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Madrid"));
        NodeList points;
        try {
            points = exportGpx(a, dateTime + ".gpx");
        } finally {
            TimeZone.setDefault(zone);
        }
        assertTrackIsRoute(points);
        assertPoint((Element) points.item(0), "10", "2023-11-14T21:13:20Z", "150");

        // A photo taken for the sport is cropped from the camera's file, through the file provider
        // (whose roots, cached, are this test's).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // sCache holds FileProvider roots built on an earlier context; clearing it makes them
        // rebuild for this test.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(android.support.v4.content.FileProvider.class, "sCache").clear();
        a.findViewById(R.id.img_sport_details_portrait).performClick();
        // Item 0 of the photo dialog is the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        // The crop request must read the same URI the camera was told to write to.
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), shadowOf(a).getNextStartedActivityForResult().intent.getData());
    }

    @Test
    public void fundoRunSyncedFromTheBandShowsItsSplitsFromTheActivityTab() throws Exception {
        String mac = "C0:11:22:33:44:77";
        WatchRun.fundoBound(mac);
        // setFirst(false) is set before StartActivity is built, which then starts MainActivity.
        PreferencesHelper.getInstance().setFirst(false);
        // yesterday's run on the band: a point a minute, 0.006 degrees (about 667 m) north each
        FundoWatch watch = new FundoWatch(mac);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        // Calendar months are 0-based, so 1 is added.
        int[] day = {c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
        FundoWatch.GpsSport run = new FundoWatch.GpsSport();
        run.start = new int[]{day[0], day[1], day[2], 18, 0, 0};
        run.time = 240;
        run.distance = 2000;
        run.step = 2400;
        for (int i = 0; i < 4; i++) {
            run.points.add(new int[]{day[0], day[1], day[2], 18, i, 0, 12, 22540000 + 6000 * i, 114050000});
        }
        watch.sports.add(run);
        // The band must advertise before the service starts, so the service can find it.
        watch.advertise();

        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent main = shadowOf(start).getNextStartedActivity();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The app has already started the BLE service; it is built from that same intent and given
        // a start command so the sync runs.
        Robolectric.buildService(BLEBluetoothService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        // Waits for the synced sport row before opening the Activity tab.
        WatchRun.await(() -> DBHelper.getInstance(context).getBleGPSSportDao().count() == 1);
        home.findViewById(R.id.rb_main_activity).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView sports = (RecyclerView) home.findViewById(R.id.rv_activity_sport);
        sports.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        sports.layout(0, 0, 480, 800);
        // Tapping the first row starts SportModeActivity with the intent a user would get.
        sports.getChildAt(0).performClick();
        SportModeActivity a = Robolectric.buildActivity(SportModeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // 667 m a minute: km 1 in 1000/1334 of 120 s, km 2 in 1000/1001 of the 91 s left
        assertPace(a, "1'29\"", "1'29\"", "1'29\"", "1'30\"");
    }

    @Test
    public void alphaSportSyncedFromTheBand() throws Exception {
        // Resets AlphaBleService, and db is fetched again right after.
        WatchRun.reset(AlphaBleService.class);
        db = DBHelper.getInstance(context);
        AlphaBleService.getInstance();
        ServiceController<AlphaBleService> service = WatchRun.started(AlphaBleService.class);
        AlphaWatch band = new AlphaWatch("AA:00:00:00:00:05");
        double[][] samples = new double[ROUTE.length][];
        for (int i = 0; i < ROUTE.length; i++) samples[i] = new double[]{ROUTE[i][0], ROUTE[i][1], 10 + i, 140, 280 + i * 20};
        // 1500 s over 5000 m is 300 s per km, shown as 5'00", and 3000 steps over 25 minutes is
        // 120 steps a minute.
        band.sport(LocalDateTime.ofInstant(Instant.ofEpochMilli(T0), ZoneId.systemDefault()), 1500, 2, 3000, 5000, 150, samples);
        AlphaBleService.getInstance().bluetoothOperation(new BluetoothOperation(true, band.device));
        // Waits until the sport and one pace row per sample are stored.
        WatchRun.await(() -> db.getAlphaSportDao().count() == 1 && db.getAlphaSportPaceDao().count() == ROUTE.length);

        AlphaSport sport = db.getAlphaSportDao().loadAll().get(0);
        SportModeActivity a = open(2, sport);
        assertShown(a, "00:25:00", "5.00", "5'00\"", "150.0", "5'00\"");
        // 3000 steps in 25 minutes.
        assertEquals("120", text(a, R.id.tv_sport_details_cadence));
        // Alpha sports offer no pace page.
        assertEquals(View.GONE, a.findViewById(R.id.rb_sport_mode_pace).getVisibility());
        assertHeartRateChart(a, ROUTE.length);
        assertRoute(a);
        // The file is named by the start time in the local zone with a Z suffix.
        assertTrackIsRoute(exportGpx(a, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(T0)) + "Z.gpx"));
        // Stops the started service.
        service.destroy();
    }

    @Test
    public void wdbSport() throws Exception {
        WdbSport sport = new WdbSport();
        sport.setMode(1);
        sport.setStartTime(new Date(T0));
        // End minus start is 1530000 ms, which shows as 00:25:30.
        sport.setEndTime(new Date(T0 + 1530000));
        sport.setStep(3000);
        sport.setCalories(150f);
        db.getWdbSportDao().insert(sport);
        for (int i = 0; i < ROUTE.length; i++) {
            // Points are one, two and three minutes after the start, so the first is written at T0
            // plus 60 s.
            Date date = new Date(T0 + (i + 1) * 60000L);
            db.getwdbGpsSport().insert(new WdbSportGPS(null, ROUTE[i][0], ROUTE[i][1], date, 10, 700.0, 1000, 140));
            db.getWdbSportPaceDao().insert(new WdbSportPace(null, date, 5.0 + i));
        }
        SportModeActivity a = open(4, sport);
        // 3000 steps of 0.7 m over 25 whole minutes.
        assertShown(a, "00:25:30", "2.10", "5.04", "150.00", "6.00");
        assertHeartRateChart(a, ROUTE.length);
        assertRoute(a);
        NodeList points = exportGpx(a, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(T0)) + "Z.gpx");
        assertTrackIsRoute(points);
        // The GPS time is a Date, so the UTC text does not depend on the default zone.
        assertPoint((Element) points.item(0), "10", "2023-11-14T22:14:20Z", "140");
    }

    /** A 2503 record started on the given day at 22:13:20, with the day and time of day the sync formats. */
    private static Sport2503 sport2503(String mid, String day) {
        Sport2503 sport = new Sport2503();
        sport.setMid(mid);
        sport.setSportType("1");
        sport.setStartTime(day + " 22:13:20");
        sport.setTime("1530");
        sport.setDistance("2100");
        sport.setPace("330");
        sport.setSpeed("0.5");
        sport.setCalorie("150");
        sport.setStep("3000");
        sport.setHeart("140");
        sport.setFrequency("120");
        sport.setAltitude("20");
        sport.setDate(day);
        sport.setDatetime("22:13:20");
        return sport;
    }

    @Test
    public void mtk2503SportWithoutHeartRateSeriesOpensItsReport() {
        Sport2503 sport = sport2503("m2", "2023-11-15");
        // A watch without a heart-rate sensor records the pace series alone.
        sport.setPaceArray("330:330:330");
        db.getSport2503Dao().insert(sport);
        SportModeActivity a = open(5, sport);
        assertEquals("5'30\"", text(a, R.id.tv_sport_report_pace_best));
        // With no heart-rate series, the report's maximum falls back to the record's heart value
        // of 140.
        assertEquals("140 bpm", text(a, R.id.tv_sport_report_hr_maximum));
    }

    @Test
    public void mtk2503Sport() throws Exception {
        Sport2503 sport = sport2503("m1", "2023-11-14");
        // A series value a point.
        sport.setHeartArray("130:140:150");
        sport.setFrenquencyArray("0:160:170");
        sport.setAltitudeArray("10:11:12");
        StringBuilder track = new StringBuilder();
        for (double[] point : ROUTE) {
            // Each point is written as "lat|lon:".
            track.append(point[0]).append('|').append(point[1]).append(':');
        }
        sport.setTragjectoryArray(track.toString());
        db.getSport2503Dao().insert(sport);
        SportModeActivity a = open(5, sport);
        assertShown(a, "00:25:30", "2.10", "5'30\"", "150", "8'20\"");
        // The highest of the heart-rate series, not the average.
        assertEquals("150 bpm", text(a, R.id.tv_sport_report_hr_maximum));
        assertRoute(a);
        // Strava gets the track, a point a minute, with each point's altitude, heart rate and
        // cadence; exported in Madrid (UTC+1), the local start is written in UTC.
        TimeZone zone = TimeZone.getDefault();
        // Restored in finally, like the BLE export above.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Madrid"));
        NodeList points;
        try {
            points = exportGpx(a, "2023-11-14 22:13:20.gpx");
        } finally {
            TimeZone.setDefault(zone);
        }
        assertTrackIsRoute(points);
        // Point 1 is one minute after the 22:13:20 local start: 22:14:20 in Madrid is 21:14:20
        // UTC, with altitude 11 and heart rate 140 from the series.
        assertPoint((Element) points.item(1), "11", "2023-11-14T21:14:20Z", "140");
        assertEquals("160", ((Element) points.item(1)).getElementsByTagName("gpxtpx:cad").item(0).getTextContent());
        // Sharing from the map page freezes the map, then (two seconds later) offers a picture.
        ((RadioGroup) a.findViewById(R.id.rg_sport_mode)).check(R.id.rb_sport_mode_map);
        // Gives the map page 100 ms to set up before the share menu is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(a).clickMenuItem(R.id.menu_main_shar);
        shadowOf(Looper.getMainLooper()).idle();
        // The frozen map image is shown in place of the live map.
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_fragment_sport_map).getVisibility());
        // Waits real time past the two-second delay, then idles the looper so the chooser can
        // start.
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND intent for the picture.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }
}
