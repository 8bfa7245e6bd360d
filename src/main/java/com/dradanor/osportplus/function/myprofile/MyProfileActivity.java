/*
 * Hosts the profile-editing fragment under a toolbar whose right-hand text works as a save button,
 * and creates the presenter for that fragment. onCreate builds the toolbar, then finds or adds the
 * fragment and creates the presenter, then asks for storage write permission on Android M and
 * later. The save button, the hardware back key and the toolbar home button share one first-launch
 * rule read from PreferencesHelper. On the first run they clear the flag and open MainActivity;
 * otherwise they close this screen. A touch that lands outside the focused input hides the
 * keyboard through the fragment.
 */
package com.dradanor.osportplus.function.myprofile;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.main.MainActivity;
import com.dradanor.osportplus.utils.DevilUtil;
import com.dradanor.osportplus.utils.FragmentUtils;
import com.dradanor.osportplus.utils.PermissionsChecker;
import com.dradanor.osportplus.utils.UIUtils;

public class MyProfileActivity extends BaseActivity
                                implements MyProfileFragment.OnFragmentInteractionListener {
    private final String TAG = MyProfileActivity.class.getSimpleName();
    private TextView tvTitleName;
    private TextView tvToolbarRightMenu;
    private Context context;
    private MyProfileFragment myProfileFragment;
    private MyProfileContract.Presenter mPresenter;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * The single permission requested at runtime; REQUEST_EXTERNAL_STORAGE is the request code
     * sent with it.
     */
    private static String[] PERMISSIONS_STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    private PermissionsChecker mPermissionsChecker;
    private PreferencesHelper preferencesHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        // Kept so the save listener's anonymous class can show toasts without reaching back to the
        // activity.
        context = this;
        preferencesHelper = PreferencesHelper.getInstance();
        // initToolbar runs before initView sets mPresenter, which is fine because the save
        // listener reads mPresenter only when clicked.
        initToolbar();
        initView();
        getPermission();
    }

    private void getPermission() {
        // 权限检查
        mPermissionsChecker = new PermissionsChecker(this);
        // Runtime permission requests exist only from API 23 (M); on older versions the
        // install-time grant applies and nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                mPermissionsChecker.lacksPermissions(PERMISSIONS_STORAGE)) {
            requestPermissions(PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void initView() {
        // findFragmentById picks up a fragment the manager restored after recreation, or one
        // declared in the layout, so a second copy is not stacked on top.
        if (myProfileFragment == null) {
            myProfileFragment = (MyProfileFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_my_profile);
        }
        // A fresh instance with empty arguments is created only when that lookup found nothing;
        // the presenter below is then built on whichever instance is in place.
        if (myProfileFragment == null) {
            myProfileFragment = MyProfileFragment.newInstance("","");
            // 添加到页面上
            FragmentUtils.addFragmentToActivity(getSupportFragmentManager(), myProfileFragment,
                    R.id.fragment_my_profile);
        }
        // Presenter
        mPresenter = new MyProfilePresenter(myProfileFragment);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.back); // 使用自定义的返回图标
        tvTitleName = (TextView) findViewById(R.id.toolbar_main_title);
        tvToolbarRightMenu = (TextView) findViewById(R.id.toolbar_main_right_menu);
        tvTitleName.setText(UIUtils.getString(R.string.my_title));
        tvToolbarRightMenu.setText(UIUtils.getString(R.string.save));
        tvToolbarRightMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false result shows the not_change message and leaves the screen open.
                if (mPresenter.saveUserInfoToLocal()) {
                    Toast.makeText(context, R.string.save_ok, Toast.LENGTH_SHORT).show();
                    // 判断判断是否是第一次打开应用(通过读取SharedPreferences保存的key验证)，若是则跳转到主界面
                    boolean isFirst = preferencesHelper.isFirst();
                    if (isFirst) {
                        // 设置为不是第一次打开
                        preferencesHelper.setFirst(!isFirst);
                        // 跳转到主界面
                        Intent intent = new Intent(MyProfileActivity.this, MainActivity.class);
                        // Activity与Fragment同时跳转时， 需要给Activity添加新任务栈
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // NEW_TASK together with CLEAR_TASK removes this activity and everything
                        // under it, so back from MainActivity cannot return here; this is why this
                        // branch does not call finish().
                        startActivity(intent);
                    } else {
                        // 结束当前Activity
                        finish();
                    }
                } else {
                    Toast.makeText(context, R.string.not_change, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 监听KeyUp()事件
     */
    @Override
    public boolean  onKeyUp(int keyCode, KeyEvent event) {
        // The back key is handled on release and runs the same first-launch branch as save, but
        // without saving, so unsaved edits are not stored.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 判断是否是第一次打开应用(通过读取SharedPreferences保存的key验证)，若是则跳转到主界面
            boolean isFirst = preferencesHelper.isFirst();
            if (isFirst) {
                // 设置为不是第一次打开
                preferencesHelper.setFirst(!isFirst);
                // 跳转到主界面
                Intent intent = new Intent(MyProfileActivity.this, MainActivity.class);
                // Activity与Fragment同时跳转时， 需要给Activity添加新任务栈
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                // 结束当前Activity
                finish();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 监听Toolbar点击事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home is the navigation icon set in initToolbar.
            case android.R.id.home:
                //返回键的id
                // 判断是否是第一次打开应用(通过读取SharedPreferences保存的key验证)，若是则跳转到主界面
                boolean isFirst = preferencesHelper.isFirst();
                // On this path MainActivity is started without task flags and finish() runs in
                // both cases, so MainActivity is left on top of the existing stack.
                if (isFirst) {
                    // 设置为不是第一次打开
                    preferencesHelper.setFirst(!isFirst);
                    // 跳转到主界面
                    startActivity(new Intent(MyProfileActivity.this, MainActivity.class));
                }
                // 结束当前Activity
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 触摸屏幕自动隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                View v = getCurrentFocus();
                // Only ACTION_DOWN is checked; DevilUtil.isShouldHideInput decides from the
                // focused view and the touch point whether the keyboard should go.
                if (DevilUtil.isShouldHideInput(v, ev)) {
                    // 隐藏键盘
                    myProfileFragment.hideSoftInput();
                }
                break;
            default:
                break;
        }
        // The event is still passed on, so the tapped view receives it after the keyboard is
        // hidden.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Required by the fragment's listener interface; this activity does nothing with it.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
