/*
 * Shows sleep details for one date: it hosts a SleepDetailsFragment, pairs it with a new
 * SleepDetailsPresenter, and passes in the date taken from the launching intent. Three toolbar
 * buttons act as a segmented tab control that switches the presenter between date type 0, 1 and 2
 * (day, week, month). The tab look depends on OsportApplication.osportTheme, and only values 0 and
 * 1 pick a drawable set. The action bar's home button closes the screen, and the share menu item
 * calls showShare.
 */
package com.dradanor.osportplus.function.sleepdatadetails;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.main.OsportApplication;
import com.dradanor.osportplus.utils.FragmentUtils;
import com.dradanor.osportplus.utils.UIUtils;

public class SleepDetailsActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "SleepDetailsActivity";
    /**
     * The three tab buttons are assigned in initToobar, and initView, initToobarTab and onClick
     * all dereference them, so initToobar has to run before any of those.
     */
    private Button btToobatDay, btToobatWeek, btToobatMonth;

    private SleepDetailsFragment sleepDetailsFragment;
    private SleepDetailsPresenter sleepDetailsPresenter;

    public static final String ACTION_DATE = "date";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_details);
        // initToobar must come before initView, because initView calls initToobarTab and sets the
        // button text colours on these same buttons.
        initToobar();
        initView();
    }

    @Override
    public void initView() {
        // Looking the fragment up by its container id first finds the instance the FragmentManager
        // restores after the activity is recreated, so a second copy is not added on top of it.
        sleepDetailsFragment = (SleepDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_sleep_details);
        if (sleepDetailsFragment == null) {
            sleepDetailsFragment = SleepDetailsFragment.newInstance("", "");
            FragmentUtils.addFragmentToActivity(getSupportFragmentManager(), sleepDetailsFragment, R.id.fragment_sleep_details);
        }
        // The fragment calls its presenter from onCreateView, so the presenter is built right
        // after the fragment is added or found and before the fragment's view exists.
        sleepDetailsPresenter = new SleepDetailsPresenter(sleepDetailsFragment);
        // getStringExtra returns null when the launching intent carries no "date" extra, and that
        // value goes to the presenter unchanged.
        String date = getIntent().getStringExtra(ACTION_DATE);
        sleepDetailsPresenter.setCurrentDate(date);
        // Sets the initial tab state: all three tabs get their default background, then the Day
        // tab gets its selected one. Text colours are set only here, black for theme 0 and white
        // for theme 1, and any other theme value keeps the layout's defaults.
        initToobarTab();
        if (OsportApplication.osportTheme == 0) {
            btToobatDay.setBackgroundResource(R.mipmap.tab_left_select);
            btToobatDay.setTextColor(UIUtils.getColor(R.color.black_color));
            btToobatWeek.setTextColor(UIUtils.getColor(R.color.black_color));
            btToobatMonth.setTextColor(UIUtils.getColor(R.color.black_color));
        } else if (1 == OsportApplication.osportTheme) {
            btToobatDay.setBackgroundResource(R.mipmap.tab_left_select_b);
            btToobatDay.setTextColor(UIUtils.getColor(R.color.white_color));
            btToobatWeek.setTextColor(UIUtils.getColor(R.color.white_color));
            btToobatMonth.setTextColor(UIUtils.getColor(R.color.white_color));
        }
    }

    private void initToobar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar_data_details);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.back);

        btToobatDay = (Button) findViewById(R.id.bt_toolbar_data_details_day);
        btToobatWeek = (Button) findViewById(R.id.bt_toolbar_data_details_week);
        btToobatMonth = (Button) findViewById(R.id.bt_toolbar_data_details_month);
        btToobatDay.setOnClickListener(this);
        btToobatWeek.setOnClickListener(this);
        btToobatMonth.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // All three tabs are reset first, so after a click only the clicked tab shows a selected
        // background. With a theme other than 0 or 1 neither step changes a background, but the
        // presenter still gets the new date type.
        initToobarTab();
        switch (view.getId()) {
            case R.id.bt_toolbar_data_details_day:
                if (OsportApplication.osportTheme == 0) {
                    btToobatDay.setBackgroundResource(R.mipmap.tab_left_select);
                } else if (1 == OsportApplication.osportTheme) {
                    btToobatDay.setBackgroundResource(R.mipmap.tab_left_select_b);
                }
                // 0 = day
                sleepDetailsPresenter.setDateType(0);
                break;
            case R.id.bt_toolbar_data_details_week:
                if (OsportApplication.osportTheme == 0) {
                    btToobatWeek.setBackgroundResource(R.mipmap.tab_center_select);
                } else if (1 == OsportApplication.osportTheme) {
                    btToobatWeek.setBackgroundResource(R.mipmap.tab_center_select_b);
                }
                // 1 = week
                sleepDetailsPresenter.setDateType(1);

                break;
            case R.id.bt_toolbar_data_details_month:
                if (OsportApplication.osportTheme == 0) {
                    btToobatMonth.setBackgroundResource(R.mipmap.tab_right_select);
                } else if (1 == OsportApplication.osportTheme) {
                    btToobatMonth.setBackgroundResource(R.mipmap.tab_right_select_b);
                }
                // 2 = month
                sleepDetailsPresenter.setDateType(2);
                break;

        }
    }

    private void initToobarTab() {
        if (OsportApplication.osportTheme == 0) {
            btToobatDay.setBackgroundResource(R.mipmap.tab_left_default);
            btToobatWeek.setBackgroundResource(R.mipmap.tab_center_default);
            btToobatMonth.setBackgroundResource(R.mipmap.tab_right_default);
        } else if (1 == OsportApplication.osportTheme) {
            btToobatDay.setBackgroundResource(R.mipmap.tab_left_default_b);
            btToobatWeek.setBackgroundResource(R.mipmap.tab_center_default_b);
            btToobatMonth.setBackgroundResource(R.mipmap.tab_right_default_b);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_main_shar:
                showShare();
                break;
            default:
                break;
        }
        // Every branch falls through to the base class, so the return value always comes from
        // super, even after finish has been called for the home button.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the share menu, and onOptionsItemSelected handles the menu_main_shar item it
        // provides.
        getMenuInflater().inflate(R.menu.share, menu);
        return super.onCreateOptionsMenu(menu);
    }

}
