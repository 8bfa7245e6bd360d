/*
 * Builds the state that the detail-screen tests share and drives screens under Robolectric. bind
 * drops the cached DBHelper and DAO session and records a bound watch in the preferences, so DAOs
 * fetched afterwards come from new objects. row then fills a bean and inserts it through such a
 * DAO, stamped with the same MID and MAC. text and click drain the main looper, so work a screen
 * posts is applied before a read and after a tap. pickDay completes a calendar the screen started
 * for a result, and recorder replaces a presenter's view by logging its calls.
 */
package com.dradanor.osportplus.function;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.TextView;

import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.calendar.CalendarActivity;
import com.dradanor.osportplus.main.OsportApplication;
import com.dradanor.osportplus.utils.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

import de.greenrobot.dao.AbstractDao;

/** Shared by the detail-screen tests: a bound watch, rows stored through the DAOs, the calendar. */
public final class DetailsFixture {
    /**
     * The watch id is written both to the preferences by bind and to each row, so stored rows
     * belong to the bound watch.
     */
    public static final String MID = "m1";
    public static final String MAC = "AA:BB:CC:DD:EE:FF";

    private DetailsFixture() {
    }

    /** A fresh database and a watch of the given family bound under MID and MAC. */
    public static DBHelper bind(int deviceType, float version) throws Exception {
        // Sets both static caches to null so the next DBHelper.getInstance and DAO session lookup
        // build new objects instead of returning those of an earlier bind; tests that bind several
        // families in one run rely on this.
        for (Object[] f : new Object[][]{{DBHelper.class, "instance"}, {OsportApplication.class, "daoSession"}}) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        // The preferences singleton itself is kept; only these fields are overwritten.
        PreferencesHelper p = PreferencesHelper.getInstance();
        p.setMidStr(MID);
        p.setDeviceType(deviceType);
        p.setDeviceAddress(MAC);
        // The same MAC goes into both address fields, and the version only into the MTK one.
        p.setDeviceAddressMTK(MAC);
        p.setDeviceVersionMTK(version);
        return DBHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Stores a bean of the given type: Mid, BleMac, the date fields of date ("yyyy-MM-dd"), then
     * name/value pairs for its own setters; other numbers start at 0.
     */
    @SuppressWarnings("unchecked")
    public static Object row(AbstractDao dao, Class<?> type, String date, Object... pairs) throws Exception {
        // The type needs a public no-argument constructor.
        Object bean = type.newInstance();
        // Every setter taking an Integer or Float is given 0 first, so boxed numeric fields not
        // named below hold 0 rather than null; setters of primitive or other types are left alone.
        for (Method m : type.getMethods()) {
            Class<?>[] p = m.getParameterTypes();
            if (m.getName().startsWith("set") && p.length == 1 && (p[0] == Integer.class || p[0] == Float.class)) {
                m.invoke(bean, p[0] == Integer.class ? (Object) 0 : (Object) 0f);
            }
        }
        // date must have three dash-separated numbers: "2019-03-13" gives DateYear 2019, DateMonth
        // 3 and DateDay 13, while a date without two dashes fails here.
        String[] d = date.split("-");
        Object[] base = {"Mid", MID, "BleMac", MAC, "Date", date, "DateYear", Integer.valueOf(d[0]),
                "DateMonth", Integer.valueOf(d[1]), "DateDay", Integer.valueOf(d[2]),
                "DateWeek", Utils.getYearToWeek(date)};
        // The base pairs are applied before the caller's, so a caller's pair with the same name
        // overrides them.
        for (Object[] list : new Object[][]{base, pairs}) {
            for (int i = 0; i < list.length; i += 2) {
                for (Method m : type.getMethods()) {
                    // A name with no matching setter is skipped silently; a value whose type does
                    // not fit the parameter, such as an int for a Float setter, makes invoke
                    // throw.
                    if (m.getName().equals("set" + list[i]) && m.getParameterTypes().length == 1) {
                        m.invoke(bean, list[i + 1]);
                    }
                }
            }
        }
        dao.insert(bean);
        return bean;
    }

    /**
     * Idles first so updates the screen posted are applied; a view that is not VISIBLE reads as
     * "", and the view must be a TextView.
     */
    public static String text(Activity activity, int id) {
        ShadowLooper.idleMainLooper();
        View view = activity.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Follows the calendar the screen opened, picks the day there and hands its answer back. */
    public static void pickDay(Activity screen, int year, int month, int day) {
        // The screen must already have started an activity for result; otherwise request is null
        // and this throws.
        ShadowActivity shadow = Shadows.shadowOf(screen);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        // Built from the requested intent, so the calendar sees the extras the screen sent.
        Activity calendar = Robolectric.buildActivity(CalendarActivity.class, request.intent).setup().get();
        // Expects the CalendarView to be the first child of the content frame.
        CalendarView view = (CalendarView) ((ViewGroup) calendar.findViewById(android.R.id.content)).getChildAt(0);
        // The listener is read from the platform's delegate fields by reflection because
        // CalendarView exposes no getter for it; calling it acts as a tap on a day.
        CalendarView.OnDateChangeListener listener = ReflectionHelpers.getField(
                ReflectionHelpers.getField(view, "mDelegate"), "mOnDateChangeListener");
        // CalendarView months count from 0, so March (3) is passed as 2.
        listener.onSelectedDayChange(view, year, month - 1, day);
        Intent result = Shadows.shadowOf(calendar).getResultIntent();
        // Hands the calendar's result code and intent back to the screen as if the calendar had
        // finished.
        shadow.receiveResult(request.intent, Shadows.shadowOf(calendar).getResultCode(), result);
        ShadowLooper.idleMainLooper();
    }

    /** A view of the given contract that keeps the arguments of the last call of each method. */
    public static <T> T recorder(Class<T> view, final Map<String, Object[]> calls) {
        // Each call replaces the arguments stored under its method name, so overloads share one
        // key and args is null for a method without parameters; every call returns null, which
        // fails for a method returning a primitive.
        return view.cast(Proxy.newProxyInstance(view.getClassLoader(), new Class<?>[]{view},
                (proxy, method, args) -> {
                    calls.put(method.getName(), args);
                    return null;
                }));
    }
}
