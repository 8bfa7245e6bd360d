/*
 * Shows details for one data type and date taken from the launching intent, with day, week and
 * month tabs in the toolbar. initView finds or adds the DataDetailsFragment, wraps it in a new
 * DataDetailsPresenter and hands the presenter both intent extras. Each tab click then only
 * changes the presenter's date type: 0 for day, 1 for week, 2 for month. Tab images and text
 * colours follow OsportApplication.osportTheme: theme 0 and theme 1 each pick their own image set,
 * and any other value leaves the backgrounds as they were. onCreate must call initToobar before
 * initView, because initView uses the three buttons.
 */
package com.dradanor.osportplus.function.datadetails;

import android.content.Intent;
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

public class DataDetailsActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Intent extra keys read in initView; a missing extra comes back as null and is passed to the
     * presenter as is.
     */
    public static final String DATA_TYPE = "data_type";
    public static final String ACTION_DATE = "date";

    private final String TAG = "DataDetailsActivity";
    private DataDetailsContract.Presenter presenter;
    private DataDetailsFragment dataDetailsFragment;

    /**
     * Assigned in initToobar and used by every tab-drawing method.
     */
    private Button btToobatDay,btToobatWeek,btToobatMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_details);
        initToobar();
        initView();
    }

    @Override
    public void initView() {
        // Reuses a fragment the manager restored after recreation, so a second copy is not added
        // to the container.
        dataDetailsFragment = (DataDetailsFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_data_details);
        if (dataDetailsFragment == null) {
            dataDetailsFragment = dataDetailsFragment.newInstance("", "");
            FragmentUtils.addFragmentToActivity(getSupportFragmentManager(), dataDetailsFragment,
                    R.id.fragment_data_details);
        }
        // A new presenter is built on every call and bound to whichever fragment was found or
        // created above.
        presenter = new DataDetailsPresenter(dataDetailsFragment);
        Intent intent = getIntent();
        String type = intent.getStringExtra(DATA_TYPE);
        String date = intent.getStringExtra(ACTION_DATE);
        presenter.setDataType(type);
        presenter.setCurrentDate(date);

        // All tabs are reset to their default images, then day is marked selected; text is black
        // for theme 0 and white for theme 1.
        initToobarTab();
        if(OsportApplication.osportTheme==0){
            btToobatDay.setBackgroundResource(R.mipmap.tab_left_select);
            btToobatDay.setTextColor(UIUtils.getColor(R.color.black_color));
            btToobatWeek.setTextColor(UIUtils.getColor(R.color.black_color));
            btToobatMonth.setTextColor(UIUtils.getColor(R.color.black_color));

        }else if(1==OsportApplication.osportTheme){
            btToobatDay.setBackgroundResource(R.mipmap.tab_left_select_b);
            btToobatDay.setTextColor(UIUtils.getColor(R.color.white_color));
            btToobatWeek.setTextColor(UIUtils.getColor(R.color.white_color));
            btToobatMonth.setTextColor(UIUtils.getColor(R.color.white_color));
        }




    }
    private void initToobar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_data_details);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        btToobatDay= (Button) findViewById(R.id.bt_toolbar_data_details_day);
        btToobatWeek= (Button) findViewById(R.id.bt_toolbar_data_details_week);
        btToobatMonth= (Button) findViewById(R.id.bt_toolbar_data_details_month);
        btToobatDay.setOnClickListener(this);
        btToobatWeek.setOnClickListener(this);
        btToobatMonth.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Resets every tab first so only the clicked one is highlighted; e.g. tapping week after
        // day puts day back to its default image, then gives week its selected image.
        initToobarTab();

        switch (v.getId()) {
            case R.id.bt_toolbar_data_details_day:
                if(OsportApplication.osportTheme==0){
                    btToobatDay.setBackgroundResource(R.mipmap.tab_left_select);
                }else if(1==OsportApplication.osportTheme){
                    btToobatDay.setBackgroundResource(R.mipmap.tab_left_select_b);
                }
                // Date type codes passed to the presenter are 0 for day, 1 for week and 2 for
                // month.
                presenter.setDateType(0);
                break;
            case R.id.bt_toolbar_data_details_week:
                if(OsportApplication.osportTheme==0){
                    btToobatWeek.setBackgroundResource(R.mipmap.tab_center_select);
                }else if(1==OsportApplication.osportTheme){
                    btToobatWeek.setBackgroundResource(R.mipmap.tab_center_select_b);
                }
                presenter.setDateType(1);
                break;
            case R.id.bt_toolbar_data_details_month:
                if(OsportApplication.osportTheme==0){
                    btToobatMonth.setBackgroundResource(R.mipmap.tab_right_select);
                }else if(1==OsportApplication.osportTheme){
                    btToobatMonth.setBackgroundResource(R.mipmap.tab_right_select_b);
                }
                presenter.setDateType(2);
                break;
        }

    }


    /**
     * Draws all three tabs unselected; only themes 0 and 1 have image sets here.
     */
    private void initToobarTab(){
        if(OsportApplication.osportTheme==0){
            btToobatDay.setBackgroundResource(R.mipmap.tab_left_default);
            btToobatWeek.setBackgroundResource(R.mipmap.tab_center_default);
            btToobatMonth.setBackgroundResource(R.mipmap.tab_right_default);
        }else if(1==OsportApplication.osportTheme){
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
            // The share item comes from R.menu.share, which is inflated in onCreateOptionsMenu.
            case R.id.menu_main_shar:
                showShare();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share, menu);
        return super.onCreateOptionsMenu(menu);
    }



}
