/*
 * Hosts a details fragment under a toolbar that has three tab buttons (day, week, month) and a
 * share menu, and connects that fragment to a presenter. onCreate sets the layout, then initToobar
 * looks up the toolbar and buttons, then initView attaches or reuses the fragment, wraps it in a
 * presenter and passes it the date string from the launching intent. A tab click resets every tab
 * background, highlights the clicked tab and sends the presenter a period code. The static theme
 * value in OsportApplication selects between the plain and the _b image sets and sets the text
 * color.
 */
package com.dradanor.osportplus.function.hrdatadetails;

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

public class HRDetailsActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "HRDetailsActivity";
    private HRDetailsFragment hrDetailsFragment;
    private HRDetailsPresenter hrDetailsPresenter;
    private Button btToobatDay;
    private Button btToobatWeek;
    private Button btToobatMonth;//月

    /**
     * Intent extra key for the date string; initView reads it once and passes it unchanged to the
     * presenter.
     */
    public static final String ACTION_DATE = "date";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hrdetails);
        // Must run before initView, because initView styles the buttons that initToobar looks up.
        initToobar();
        initView();
    }


    @Override
    public void initView() {
        // After a configuration change the FragmentManager restores the fragment into the
        // container, so looking it up first avoids adding a second copy.
        if (null == hrDetailsFragment) {
            hrDetailsFragment = (HRDetailsFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_hr_details);
        }
        if (null == hrDetailsFragment) {
            // A new fragment is created and added only when the container is still empty.
            hrDetailsFragment = HRDetailsFragment.newInstance("", "");
            FragmentUtils.addFragmentToActivity(this.getSupportFragmentManager(),
                    hrDetailsFragment, R.id.fragment_hr_details);
        }
        //绑定代理，以便P层能使用v层相应的操作方法
        hrDetailsPresenter = new HRDetailsPresenter(hrDetailsFragment);
        // Without this extra, getStringExtra returns null, and that null is what the presenter
        // receives.
        String date = getIntent().getStringExtra(ACTION_DATE);
        hrDetailsPresenter.setCurrentDate(date);
        initToobarTab();
        //默认天界面
        if(OsportApplication.osportTheme == 0){
            btToobatDay.setBackgroundResource(R.mipmap.tab_left_select);
            btToobatDay.setTextColor(UIUtils.getColor(R.color.black_color));
            btToobatWeek.setTextColor(UIUtils.getColor(R.color.black_color));
            btToobatMonth.setTextColor(UIUtils.getColor(R.color.black_color));
        }else if(1 == OsportApplication.osportTheme){
            btToobatDay.setBackgroundResource(R.mipmap.tab_left_select_b);
            btToobatDay.setTextColor(UIUtils.getColor(R.color.white_color));
            btToobatWeek.setTextColor(UIUtils.getColor(R.color.white_color));
            btToobatMonth.setTextColor(UIUtils.getColor(R.color.white_color));
        }
    }


    /**
     * 初始化toobar
     */
    private void initToobar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_data_details);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        btToobatDay = (Button) findViewById(R.id.bt_toolbar_data_details_day);
        btToobatWeek = (Button) findViewById(R.id.bt_toolbar_data_details_week);
        btToobatMonth = (Button) findViewById(R.id.bt_toolbar_data_details_month);
        btToobatDay.setOnClickListener(this);
        btToobatWeek.setOnClickListener(this);
        btToobatMonth.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clearing all three backgrounds first means only the clicked tab stays highlighted; for
        // example, clicking week after day turns day back to tab_left_default.
        initToobarTab();
        switch (v.getId()) {
            case R.id.bt_toolbar_data_details_day:
                //天
                if(OsportApplication.osportTheme == 0){
                    btToobatDay.setBackgroundResource(R.mipmap.tab_left_select);
                }else if(1 == OsportApplication.osportTheme){
                    btToobatDay.setBackgroundResource(R.mipmap.tab_left_select_b);
                }
                // Period codes are 0 for day, 1 for week and 2 for month, matching the three
                // cases.
                hrDetailsPresenter.setDateType(0);
                break;
            case R.id.bt_toolbar_data_details_week:
                //周
                if(OsportApplication.osportTheme == 0){
                    btToobatWeek.setBackgroundResource(R.mipmap.tab_center_select);
                }else if(1 == OsportApplication.osportTheme){
                    btToobatWeek.setBackgroundResource(R.mipmap.tab_center_select_b);
                }
                hrDetailsPresenter.setDateType(1);
                break;
            case R.id.bt_toolbar_data_details_month:
                //月
                if(OsportApplication.osportTheme == 0){
                    btToobatMonth.setBackgroundResource(R.mipmap.tab_right_select);
                }else if(1 == OsportApplication.osportTheme){
                    btToobatMonth.setBackgroundResource(R.mipmap.tab_right_select_b);
                }
                hrDetailsPresenter.setDateType(2);
                break;
        }
    }


    /**
     * 初始化toobar选中tab
     */
    private void initToobarTab() {
        // For a theme value other than 0 or 1, nothing is reset, so earlier highlights stay in
        // place.
        if(OsportApplication.osportTheme == 0){
            btToobatDay.setBackgroundResource(R.mipmap.tab_left_default);
            btToobatWeek.setBackgroundResource(R.mipmap.tab_center_default);
            btToobatMonth.setBackgroundResource(R.mipmap.tab_right_default);
        }else if(1 == OsportApplication.osportTheme){
            btToobatDay.setBackgroundResource(R.mipmap.tab_left_default_b);
            btToobatWeek.setBackgroundResource(R.mipmap.tab_center_default_b);
            btToobatMonth.setBackgroundResource(R.mipmap.tab_right_default_b);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home://返回键
                finish();
                break;
            case R.id.menu_main_shar:
                showShare();
                break;
        }
        // The superclass result is returned even after finish or showShare has handled the item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the share menu, whose menu_main_shar item is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.share, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
