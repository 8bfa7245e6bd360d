/*
 * Runs a local WeatherServer for each test and opens LenovoActivity, which asks it for a WeChat
 * URL. On success the text view shows the base URL, "/wechat/d/" and a UUID derived from the
 * band's MAC. On a refusal or a network error the screen only logs under the "tunnello" tag with
 * event 2029 and the error code, leaving the text empty.
 */
package com.dradanor.osportplus.function.clenovo;

import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bluetoothlegatt.WatchRun;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.standin.WeatherServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.UUID;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LenovoActivityTest {

    /**
     * JUnit makes a new test object for each test, so each test gets its own server.
     */
    private final WeatherServer server = new WeatherServer();
    private String base;

    @Before
    public void setUp() throws Exception {
        // start returns the base URL the expected strings are built from.
        base = server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheWeChatUrlOfTheConnectedBand() throws Exception {
        // The Settings row opens the screen with a KCT (fundo) band connected; the server is asked for it.
        WatchRun.fundoBand("C0:FF:EE:00:11:22");
        LenovoActivity activity = Robolectric.setupActivity(LenovoActivity.class);
        final TextView url = (TextView) activity.findViewById(R.id.tv_lenovo_wechat_url);
        // The request completes off the test thread, so the test polls until the text fills.
        WeatherServer.await(() -> url.length() > 0);
        // nameUUIDFromBytes is deterministic, so the same MAC always yields the same expected id.
        assertEquals(base + "/wechat/d/" + UUID.nameUUIDFromBytes("C0:FF:EE:00:11:22".getBytes()), url.getText().toString());
    }

    @Test
    public void refusedOrUnreachableRequestIsOnlyLogged() throws Exception {
        // No watch address: the server refuses with state 400.
        PreferencesHelper.getInstance().setDeviceAddress(null);
        LenovoActivity activity = Robolectric.setupActivity(LenovoActivity.class);
        WeatherServer.await(() -> !ShadowLog.getLogsForTag("tunnello").isEmpty());
        assertEquals("event = 2029,error_code = 400", ShadowLog.getLogsForTag("tunnello").get(0).msg);
        // Server gone: a network error.
        PreferencesHelper.getInstance().setDeviceAddress("C0:FF:EE:00:11:22");
        server.stop();
        // Points the property at the stopped server's address, so the next request cannot connect
        // and logs -1.
        System.setProperty(WeatherServer.PROPERTY, base);
        Robolectric.setupActivity(LenovoActivity.class);
        WeatherServer.await(() -> ShadowLog.getLogsForTag("tunnello").size() > 1);
        assertEquals("event = 2029,error_code = -1", ShadowLog.getLogsForTag("tunnello").get(1).msg);
        // The first, refused screen still shows no URL.
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_lenovo_wechat_url)).getText().toString());
    }
}
