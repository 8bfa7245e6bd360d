/*
 * Screen for entering a weight and a weight goal for a chosen date and time. On save it checks
 * both numbers, writes one MyProfile row for the bound device, date and week, and stores the goal
 * in preferences. It stores the current weight in preferences only when the chosen date is today.
 * It then sends the weight to Google Fit and closes. If no device address is known, the save
 * button does nothing.
 */
package com.dradanor.osportplus.function.weightDetail.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.data.DBHelper;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.googleFit.GoogleFitHistory;
import com.dradanor.osportplus.main.OsportApplication;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.DateTools;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.Utils;
import com.dradanor.osportplus.view.dateWidget.CustomDatePicker;

import data.greendao.bean.MyProfile;
import data.greendao.dao.MyProfileDao;

import de.greenrobot.dao.query.Query;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EntryWeightActivity extends BaseActivity {

    private EditText etEntryWeight;
    private EditText etEntryWeightGoal;
    private TextView tvDate;

    private Button btnSave;
    private CustomDatePicker customDatePicker2;
    /**
     * This stays null for device types other than the six checked in initView, and saveUserInfo
     * then skips the save without any message.
     */
    private String deviceAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_weight);

        initToolbar();
        initView();
        initDatePicker();
    }

    @Override
    public void initView() {
        etEntryWeight = (EditText) findViewById(R.id.et_activity_entry_weight);
        etEntryWeightGoal = (EditText) findViewById(R.id.et_entry_weight_goal);
        tvDate = (TextView) findViewById(R.id.tv_entry_weight_date);
        btnSave = (Button) findViewById(R.id.btn_entry_weight_save);

        // The address is picked the same way as in WeightDetailsModel, so rows saved here appear
        // on the detail chart.
        int deviceType = PreferencesHelper.getInstance().getDeviceType();
        if (deviceType == Constants.DEVICE_TYPE_FUNDO || deviceType == Constants.DEVICE_TYPE_ALPHA || deviceType == Constants.DEVICE_TYPE_UET || deviceType == Constants.DEVICE_TYPE_WDB) {
            deviceAddress = PreferencesHelper.getInstance().getDeviceAddress();
        } else {
            if (deviceType == Constants.DEVICE_TYPE_WATCH || deviceType == Constants.DEVICE_TYPE_2503) {
                deviceAddress = PreferencesHelper.getInstance().getDeviceAddressMTK();
            }
        }
        // This text is replaced straight away by the lines below.
        etEntryWeight.setText("" + PreferencesHelper.getInstance().getWeightStr());
        //如果体重值为空，给一个默认体重
        String replaceWeight = PreferencesHelper.getInstance().getWeightStr();
        if (!replaceWeight.isEmpty()) {
            // Preferences hold the weight as "integer-.fraction", for example "65-.5". The field
            // shows only "65", so the fraction is lost when the screen opens.
            String[] split = replaceWeight.split("[-]");
            etEntryWeight.setText(split[0]);
        } else {
            etEntryWeight.setText("65");
        }

        // No goal set yet shows 60, the goal the profile stores then.
        etEntryWeightGoal.setText("" + (PreferencesHelper.getInstance().getWeightGoal() > 0 ? PreferencesHelper.getInstance().getWeightGoal() : 60));

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String weight = etEntryWeight.getText().toString();
                String weightGoal = etEntryWeightGoal.getText().toString();
                if (TextUtils.isEmpty(weight) || TextUtils.isEmpty(weightGoal)) {
                    Toast.makeText(EntryWeightActivity.this, R.string.entry_weight_hint, Toast.LENGTH_SHORT).show();
                } else {
                    // Input that is not a number becomes 0 and then fails the range check.
                    Double lowWeight = 0.0;
                    Double highWeight = 0.0;
                    try {
                        lowWeight = Double.parseDouble(weight);
                        highWeight = Double.parseDouble(weightGoal);
                    } catch (NumberFormatException nfe) {
                        lowWeight = 0.0;
                        highWeight = 0.0;
                    }
                    // Both values must lie from 35 to 300 inclusive, so 30 is refused and 300 is
                    // accepted. The original strings are saved, not the parsed doubles.
                    if (lowWeight < 35 || lowWeight > 300 || highWeight < 35 || highWeight > 300) {
                        Toast.makeText(EntryWeightActivity.this, R.string.entry_weight_number_error, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    saveUserInfo(weight, weightGoal);
                }
            }
        });
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens at the date and time currently shown.
                customDatePicker2.show(tvDate.getText().toString());
            }
        });

        findViewById(R.id.btn_entry_weight_statement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(EntryWeightActivity.this, WeightDetailsActivity.class));
            }
        });

        findViewById(R.id.ll_entry_weight).setBackgroundColor(isBlackTheme() ? UIUtils.getColor(R.color.black_bg_color) : UIUtils.getColor(R.color.white_color));
    }

    private boolean isBlackTheme() {
        return 1 == OsportApplication.osportTheme;
    }

    private void saveUserInfo(String weight, String weightGoal) {
        if (!TextUtils.isEmpty(deviceAddress)) {
            // Takes the yyyy-MM-dd part of "yyyy-MM-dd HH:mm".
            String date = tvDate.getText().toString().trim().split(" ")[0];
            int weekNum = Utils.getYearToWeek(date);
            DBHelper dbHelper = DBHelper.getInstance(UIUtils.getContext());
            // 根据记录日期、绑定设备key查询历史记录
            Query<MyProfile> query = dbHelper.getMyProfileDao().queryBuilder()
                    .where(MyProfileDao.Properties.BleMac.eq(deviceAddress))
                    .where(MyProfileDao.Properties.Date.eq(date))
                    .where(MyProfileDao.Properties.DateWeek.eq(weekNum))
                    .limit(1)
                    .orderDesc(MyProfileDao.Properties.Id)
                    .build();
            // If the newest row for this device, date and week is found, that object and its id
            // are reused. Otherwise, or if the query throws, a new object is filled.
            MyProfile myProfile = new MyProfile();
            try {
                List<MyProfile> list = query.list();
                if (list != null && list.size() == 1)
                    myProfile = list.get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            myProfile.setBleMac(deviceAddress);
            myProfile.setDate(date);
            // Appends seconds, so "08:30" is stored as "08:30:00".
            myProfile.setDateTime(tvDate.getText().toString().trim() + ":00");
            myProfile.setDateWeek(weekNum);
            myProfile.setWeight(weight);
            myProfile.setWeightGoal(weightGoal);
            // The unit is always the first entry of the unit array, whatever was typed.
            myProfile.setWeightUnit(UIUtils.getStringArray(R.array.my_weight_unit_arr)[0]);
            // Year and month come from the date so that the month and year queries find this row.
            myProfile.setYear(Integer.valueOf(date.split("-")[0]));
            myProfile.setMonth(Integer.valueOf(date.split("-")[1]));
            dbHelper.saveMyProfile(myProfile);

            //如果是最新的体重日期，则更新偏好设置的体重数值
            if (date.equals(DateTools.currentDate())) {
                // Writes the "integer-.fraction" format read in initView: "65.5" becomes "65-.5",
                // while "65" and "65." both become "65-.0".
                if (weight.indexOf(".") != -1 && weight.split("\\.").length > 1) {
                    PreferencesHelper.getInstance().setWeightStr(weight.split("\\.")[0] + "-" + "." + weight.split("\\.")[1]);
                } else {
                    //如果没输入小数部分，手动给加一个 .0
                    PreferencesHelper.getInstance().setWeightStr(weight.split("\\.")[0] + "-" + ".0");
                }
            }

            // The value already passed Double parsing in the click handler. The Google Fit entry
            // uses the chosen date and time.
            PreferencesHelper.getInstance().setWeightGoal(Float.valueOf(weightGoal));

            //插入到谷歌fit
            try {
                // If parsing fails, only the Google Fit step is skipped, and the database and
                // preference writes remain.
                Date entryDate = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(tvDate.getText().toString().trim());
                GoogleFitHistory.getInstance().insertOrUpdateData(4, Float.valueOf(weight), entryDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Toast.makeText(this, R.string.save_ok, Toast.LENGTH_SHORT).show();

            // The screen closes only after a save with a known device address.
            finish();
        }
    }

    /**
     * 初始化toolbar
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        findViewById(R.id.toolbar_main_img_left_menu).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.toolbar_main_title)).setText(R.string.entry_weight_title);
    }


    private void initDatePicker() {
        // The picker's latest allowed time is the moment this screen opened, so later times can't
        // be chosen.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String currDate = sdf.format(new Date());
        tvDate.setText(currDate);
        // 日期格式为yyyy-MM-dd HH:mm
        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                tvDate.setText(time);
            }
        }, "1990-01-01 00:00", currDate);
        customDatePicker2.showSpecificTime(true); // 显示时和分
        customDatePicker2.setIsLoop(true); // 允许循环滚动
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow closes the screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
