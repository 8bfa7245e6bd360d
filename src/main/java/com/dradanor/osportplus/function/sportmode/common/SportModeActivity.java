/*
 * onCreate reads the extras, passes the record to SportModePresenter, builds the family's pages,
 * and adds them all to one container with only the details page visible. It then hides the tabs of
 * pages that were not built. After that, the radio group switches between pages by showing one and
 * hiding the rest. Sharing and Strava go through the options menu; the Strava sign-in returns
 * through onNewIntent, and the presenter reports back through showTvTitle and toastMessage.
 */
package com.dradanor.osportplus.function.sportmode.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.sportmode.Wdb.WdbSportDetailsFragment;
import com.dradanor.osportplus.function.sportmode.Wdb.WdbSportDetailsPresenter;
import com.dradanor.osportplus.function.sportmode.Wdb.WdbSportMapFragment;
import com.dradanor.osportplus.function.sportmode.Wdb.WdbSportMapPresenter;
import com.dradanor.osportplus.function.sportmode.Wdb.WdbSportReportFragment;
import com.dradanor.osportplus.function.sportmode.Wdb.WdbSportReportPresenter;
import com.dradanor.osportplus.function.sportmode.alpha.AlphaSportDetailsFragment;
import com.dradanor.osportplus.function.sportmode.alpha.AlphaSportDetailsPresenter;
import com.dradanor.osportplus.function.sportmode.alpha.AlphaSportMapFragment;
import com.dradanor.osportplus.function.sportmode.alpha.AlphaSportMapPresenter;
import com.dradanor.osportplus.function.sportmode.alpha.AlphaSportReportFragment;
import com.dradanor.osportplus.function.sportmode.alpha.AlphaSportReportPresenter;
import com.dradanor.osportplus.function.sportmode.fundo.BleSportDetailsFragment;
import com.dradanor.osportplus.function.sportmode.fundo.BleSportDetailsPresenter;
import com.dradanor.osportplus.function.sportmode.fundo.BleSportDetailsPresenter1;
import com.dradanor.osportplus.function.sportmode.fundo.BleSportMapFragment;
import com.dradanor.osportplus.function.sportmode.fundo.BleSportMapPresenter;
import com.dradanor.osportplus.function.sportmode.fundo.BleSportPacePresenter;
import com.dradanor.osportplus.function.sportmode.fundo.BleSportReportFragment;
import com.dradanor.osportplus.function.sportmode.fundo.BleSportReportPresenter;
import com.dradanor.osportplus.function.sportmode.mtk2502.SportDetailsFragment;
import com.dradanor.osportplus.function.sportmode.mtk2502.SportDetailsPresenter;
import com.dradanor.osportplus.function.sportmode.mtk2502.SportMapFragment;
import com.dradanor.osportplus.function.sportmode.mtk2502.SportMapPresenter;
import com.dradanor.osportplus.function.sportmode.mtk2502.SportPacePresenter;
import com.dradanor.osportplus.function.sportmode.mtk2502.SportReportFragment;
import com.dradanor.osportplus.function.sportmode.mtk2502.SportReportPresenter;
import com.dradanor.osportplus.function.sportmode.mtk2503.SportDetails2503Fragment;
import com.dradanor.osportplus.function.sportmode.mtk2503.SportDetails2503Presenter;
import com.dradanor.osportplus.function.sportmode.mtk2503.SportMap2503Fragment;
import com.dradanor.osportplus.function.sportmode.mtk2503.SportMap2503Presenter;
import com.dradanor.osportplus.function.sportmode.mtk2503.SportPace2503Presenter;
import com.dradanor.osportplus.function.sportmode.mtk2503.SportReport2503Fragment;
import com.dradanor.osportplus.function.sportmode.mtk2503.SportReport2503Presenter;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.UIUtils;

import java.io.Serializable;
import java.math.BigInteger;
import java.security.SecureRandom;

import data.greendao.bean.AlphaSport;
import data.greendao.bean.BleGPSSport;
import data.greendao.bean.BleSport;
import data.greendao.bean.Sport;
import data.greendao.bean.Sport2503;
import data.greendao.bean.WdbSport;

/**
 * One stored sport, opened from Today or Activity with the extras "deviceType" (0 MTK 2502, 1 BLE,
 * 2 Alpha, 4 WDB, 5 MTK 2503) and "sport" (that family's record). Hosts the family's details, map
 * and report pages, and a pace page (per-km splits) for the families with a pace presenter (MTK
 * 2502, fundo with GPS, MTK 2503); the map page only when the sport has a route. The share button shares a
 * picture of the page (the map page freezes its map first and then calls showShare); the Strava
 * button signs in once, then exports the sport as GPX and uploads it.
 */
public class SportModeActivity extends BaseActivity implements SportModeContract.View, RadioGroup.OnCheckedChangeListener {
    /** Strava's sign-in page; it comes back to this screen with ?code= on REDIRECT_URI. */
    private static final String STRAVA_AUTHORIZE_URL = "https://www.strava.com/oauth/authorize";
    /**
     * Sent as redirect_uri in the sign-in request; the redirect comes back as an intent whose data
     * onNewIntent reads.
     */
    private static final String REDIRECT_URI = "osportplus://strava";

    private SportModeContract.Presenter mPresenter;
    private TextView tvTitle;
    private RadioGroup rgSportMode;
    /**
     * A page stays null when its family has none or it was dropped, and every use of these fields
     * here checks for null first.
     */
    private Fragment detailsFragment;
    private Fragment mapFragment;
    private Fragment reportFragment;
    private Fragment paceFragment;
    /** The state value sent with the last Strava sign-in; the redirect must carry it back. */
    private String mStravaState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before anything else, so a sign-in started before the activity was recreated
        // can still be matched in onNewIntent.
        if (savedInstanceState != null) {
            mStravaState = savedInstanceState.getString("stravaState");
        }
        setContentView(R.layout.activity_sport_mode);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        tvTitle = (TextView) findViewById(R.id.toolbar_main_title);
        rgSportMode = (RadioGroup) findViewById(R.id.rg_sport_mode);

        // The extras are read without a null check, so callers must always put them. A missing
        // deviceType reads as 0.
        Bundle bundle = getIntent().getExtras();
        int deviceType = bundle.getInt("deviceType");
        Serializable sport = bundle.getSerializable("sport");
        // setModeSport and createStart use mPresenter straight after this line, so it must already
        // have been handed over through setPresenter.
        new SportModePresenter(this);
        setModeSport(sport);
        mPresenter.createStart();
        // getMapState is read after createStart and decides whether a map page is kept.
        initFragments(deviceType, sport, mPresenter.getMapState());

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // After recreation the fragment manager puts the old pages back into fl_sport_mode by
        // itself. They are removed in the same transaction, so the new pages are not stacked over
        // them.
        if (savedInstanceState != null && getSupportFragmentManager().getFragments() != null) {
            for (Fragment old : getSupportFragmentManager().getFragments()) {
                if (old != null && old.getId() == R.id.fl_sport_mode) {
                    transaction.remove(old);
                }
            }
        }
        // All pages are added at once and switched by show and hide rather than replace, so each
        // page keeps its views while another one is on screen.
        for (Fragment fragment : new Fragment[]{detailsFragment, mapFragment, reportFragment, paceFragment}) {
            if (fragment != null) {
                transaction.add(R.id.fl_sport_mode, fragment);
                // Only the details page starts visible, matching the radio check below.
                if (fragment != detailsFragment) {
                    transaction.hide(fragment);
                }
            }
        }
        // commitNow runs the transaction at once instead of queueing it, so the pages are attached
        // before the tabs are set up.
        transaction.commitNow();
        // A tab is hidden when its page was not built. For example, there is no map tab when
        // getMapState is false or a fundo sport has no GPS, and no pace tab for Alpha and WDB.
        findViewById(R.id.rb_sport_mode_map).setVisibility(mapFragment == null ? View.GONE : View.VISIBLE);
        findViewById(R.id.rb_sport_mode_report).setVisibility(reportFragment == null ? View.GONE : View.VISIBLE);
        findViewById(R.id.rb_sport_mode_pace).setVisibility(paceFragment == null ? View.GONE : View.VISIBLE);
        // Checked before the listener is set, so this first check does not run onCheckedChanged;
        // the transaction above has already chosen the visible page.
        rgSportMode.check(R.id.rb_sport_mode_details);
        rgSportMode.setOnCheckedChangeListener(this);
    }

    /**
     * The order of the tests decides which setter a record gets if it matches more than one of
     * them. A record of none of these classes reaches no setter.
     */
    private void setModeSport(Serializable sport) {
        if (sport instanceof Sport) {
            mPresenter.setSport((Sport) sport);
        } else if (sport instanceof BleGPSSport) {
            mPresenter.setBleGPSSport((BleGPSSport) sport);
        } else if (sport instanceof BleSport) {
            mPresenter.setBleSport((BleSport) sport);
        } else if (sport instanceof AlphaSport) {
            mPresenter.setAlphaSport((AlphaSport) sport);
        } else if (sport instanceof WdbSport) {
            mPresenter.setWdbSport((WdbSport) sport);
        } else if (sport instanceof Sport2503) {
            mPresenter.set2503Sport((Sport2503) sport);
        }
    }

    /**
     * Builds the family's pages and hands each presenter the record. A BLE sport without GPS
     * (BleSport) has only its details page.
     */
    private void initFragments(int deviceType, Serializable sport, boolean showMap) {
        SportDetailsContract.Presenter details = null;
        SportMapContract.Presenter map = null;
        SportReportContract.Presenter report = null;
        SportPaceContract.Presenter pace = null;
        // Each case builds a page and its presenter together, handing the page to the presenter as
        // its view at construction.
        switch (deviceType) {
            case Constants.DEVICE_TYPE_WATCH:
                detailsFragment = SportDetailsFragment.newInstance("", "");
                details = new SportDetailsPresenter((SportDetailsContract.View) detailsFragment);
                mapFragment = SportMapFragment.newInstance("", "");
                map = new SportMapPresenter((SportMapContract.View) mapFragment);
                reportFragment = SportReportFragment.newInstance("", "");
                report = new SportReportPresenter((SportReportContract.View) reportFragment);
                paceFragment = SportPaceFragment.newInstance();
                pace = new SportPacePresenter((SportPaceContract.View) paceFragment);
                break;
            case Constants.DEVICE_TYPE_FUNDO:
                detailsFragment = BleSportDetailsFragment.newInstance("", "");
                // The cast assumes that any fundo record that is not a BleGPSSport is a BleSport.
                // Returning here leaves map, report and pace null and skips the steps below.
                if (!(sport instanceof BleGPSSport)) {
                    new BleSportDetailsPresenter1((SportDetailsContract.View) detailsFragment).setBleSport((BleSport) sport);
                    return;
                }
                details = new BleSportDetailsPresenter((SportDetailsContract.View) detailsFragment);
                mapFragment = BleSportMapFragment.newInstance("", "");
                map = new BleSportMapPresenter((SportMapContract.View) mapFragment);
                reportFragment = BleSportReportFragment.newInstance("", "");
                report = new BleSportReportPresenter((SportReportContract.View) reportFragment);
                paceFragment = SportPaceFragment.newInstance();
                pace = new BleSportPacePresenter((SportPaceContract.View) paceFragment);
                break;
            case Constants.DEVICE_TYPE_ALPHA:
                detailsFragment = AlphaSportDetailsFragment.newInstance("", "");
                details = new AlphaSportDetailsPresenter((SportDetailsContract.View) detailsFragment);
                mapFragment = AlphaSportMapFragment.newInstance("", "");
                map = new AlphaSportMapPresenter((SportMapContract.View) mapFragment);
                reportFragment = AlphaSportReportFragment.newInstance("", "");
                report = new AlphaSportReportPresenter((SportReportContract.View) reportFragment);
                break;
            case Constants.DEVICE_TYPE_WDB:
                detailsFragment = WdbSportDetailsFragment.newInstance("", "");
                details = new WdbSportDetailsPresenter((SportDetailsContract.View) detailsFragment);
                mapFragment = WdbSportMapFragment.newInstance("", "");
                map = new WdbSportMapPresenter((SportMapContract.View) mapFragment);
                reportFragment = WdbSportReportFragment.newInstance("", "");
                report = new WdbSportReportPresenter((SportReportContract.View) reportFragment);
                break;
            case Constants.DEVICE_TYPE_2503:
                detailsFragment = SportDetails2503Fragment.newInstance("", "");
                details = new SportDetails2503Presenter((SportDetailsContract.View) detailsFragment);
                mapFragment = SportMap2503Fragment.newInstance("", "");
                map = new SportMap2503Presenter((SportMapContract.View) mapFragment);
                reportFragment = SportReport2503Fragment.newInstance("", "");
                report = new SportReport2503Presenter((SportReportContract.View) reportFragment);
                paceFragment = SportPaceFragment.newInstance();
                pace = new SportPace2503Presenter((SportPaceContract.View) paceFragment);
                break;
            // An unknown deviceType builds no page at all, so nothing is added to the container.
            default:
                return;
        }
        // Only the page is dropped; the map presenter still gets the record below.
        if (!showMap) {
            mapFragment = null;
        }
        // The record's class must belong to the family chosen by deviceType. pace is null for
        // Alpha and WDB, so it is called only in the branches of families that build a pace page.
        if (sport instanceof Sport) {
            details.setSport((Sport) sport);
            map.setSport((Sport) sport);
            report.setSport((Sport) sport);
            pace.setSport((Sport) sport);
        } else if (sport instanceof BleGPSSport) {
            details.setBleSport((BleGPSSport) sport);
            map.setBleSport((BleGPSSport) sport);
            report.setBleSport((BleGPSSport) sport);
            pace.setBleSport((BleGPSSport) sport);
        } else if (sport instanceof AlphaSport) {
            details.setAlphaSport((AlphaSport) sport);
            map.setAlphaSport((AlphaSport) sport);
            report.setAlphaSport((AlphaSport) sport);
        } else if (sport instanceof WdbSport) {
            details.setWdbSport((WdbSport) sport);
            map.setWdbSport((WdbSport) sport);
            report.setWdbSport((WdbSport) sport);
        } else if (sport instanceof Sport2503) {
            details.setSport2503((Sport2503) sport);
            map.setSport2503((Sport2503) sport);
            report.setSport2503((Sport2503) sport);
            pace.setSport2503((Sport2503) sport);
        }
    }

    /**
     * Shows the page whose tab is checked and hides every other built page, in one transaction.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        showOrHide(transaction, detailsFragment, checkedId == R.id.rb_sport_mode_details);
        showOrHide(transaction, mapFragment, checkedId == R.id.rb_sport_mode_map);
        showOrHide(transaction, reportFragment, checkedId == R.id.rb_sport_mode_report);
        showOrHide(transaction, paceFragment, checkedId == R.id.rb_sport_mode_pace);
        transaction.commit();
    }

    /**
     * Skips missing pages, so families without a map or pace page need no special case.
     */
    private void showOrHide(FragmentTransaction transaction, Fragment fragment, boolean show) {
        if (fragment == null) {
            return;
        }
        if (show) {
            transaction.show(fragment);
        } else {
            transaction.hide(fragment);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share, menu);
        // The share item comes from the menu resource; the Strava item is added in code, with the
        // id that the Strava case in onOptionsItemSelected matches.
        menu.add(Menu.NONE, R.id.menu_sport_strava, Menu.NONE, R.string.sport_mode_strava);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_main_shar:
                // The map is drawn where a screen picture cannot see it, so the map page first
                // freezes it into an image and then calls showShare itself.
                if (mapFragment != null && rgSportMode.getCheckedRadioButtonId() == R.id.rb_sport_mode_map) {
                    ((SportMapContract.View) mapFragment).showImageView();
                } else {
                    // The other pages hold plain views, so the base class's share can picture them
                    // directly.
                    showShare();
                }
                break;
            case R.id.menu_sport_strava:
                uploadToStrava();
                break;
        }
        // Items are handled here and still passed on to the base class.
        return super.onOptionsItemSelected(item);
    }

    /** Without a Strava token, opens Strava's sign-in page; otherwise exports and uploads the GPX. */
    private void uploadToStrava() {
        // An empty stored token means not signed in; the token itself is expected to be non-null.
        if (PreferencesHelper.getInstance().getStravaToken().isEmpty()) {
            // 130 random bits written in base 32 give a string of at most 26 characters. It is
            // kept so onNewIntent can tell this sign-in's redirect from any other.
            mStravaState = new BigInteger(130, new SecureRandom()).toString(32);
            Uri uri = Uri.parse(STRAVA_AUTHORIZE_URL).buildUpon()
                    .appendQueryParameter("client_id", UIUtils.getString(R.string.strava_client_id))
                    .appendQueryParameter("response_type", "code")
                    .appendQueryParameter("redirect_uri", REDIRECT_URI)
                    .appendQueryParameter("scope", "activity:write")
                    .appendQueryParameter("state", mStravaState)
                    .build();
            // This press ends here without an upload; the upload runs on a later press, once a
            // token is stored.
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
            return;
        }
        // The upload is a network call.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // createXMLByDOM runs on this background thread, and its outcome comes back
                // through toastMessage, which moves to the UI thread.
                mPresenter.createXMLByDOM();
            }
        }).start();
    }

    /** Strava's sign-in page returns here with the code to trade for a token. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri data = intent.getData();
        // Accepts the redirect only when it has a code and its state equals the one sent. With no
        // sign-in pending, mStravaState is null and the redirect is ignored.
        if (data != null && data.getQueryParameter("code") != null
                && mStravaState != null && mStravaState.equals(data.getQueryParameter("state"))) {
            // Cleared first, so the same redirect delivered again is not traded a second time.
            mStravaState = null;
            mPresenter.getStravaToken(data.getQueryParameter("code"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept across recreation, because the activity may be destroyed while the sign-in page is
        // open.
        outState.putString("stravaState", mStravaState);
    }

    /** The map pages call this from their timer thread; the picture is taken on the UI thread. */
    @Override
    public void showShare() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // SportModeActivity.super reaches the base class's showShare rather than this
                // override, which would only post itself again.
                SportModeActivity.super.showShare();
            }
        });
    }

    @Override
    public void setPresenter(SportModeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showTvTitle(String titleStr) {
        tvTitle.setText(titleStr);
    }

    /** The presenter reports the upload from the thread it ran on. */
    @Override
    public void toastMessage(final int id) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // id is a string resource id, shown in a short toast.
                Toast.makeText(SportModeActivity.this, id, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
