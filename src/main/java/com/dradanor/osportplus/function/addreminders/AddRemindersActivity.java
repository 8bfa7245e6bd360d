/*
 * Hosts the reminder editing screen. It picks one of four fragment and presenter pairs from the
 * stored device type, reuses a matching fragment already in the container or adds a new one, and
 * wires the toolbar's save text to the presenter. The intent extra "position" goes to every
 * presenter and is -1 when absent. Touches are watched at activity level so a tap outside the
 * focused view can close the keyboard, and both save and the back arrow close the screen.
 */
package com.dradanor.osportplus.function.addreminders;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.utils.DevilUtil;
import com.dradanor.osportplus.utils.FragmentUtils;
import com.dradanor.osportplus.utils.PreferencesUtils;
import com.dradanor.osportplus.utils.UIUtils;

public class AddRemindersActivity extends BaseActivity{
    private final String TAG = AddRemindersActivity.class.getSimpleName();
    private Context context;
    private AddRemindersContract.Presenter mPresenter;
    private AddRemindersFragment addRemindersFragment;
    private UETAddRemindersFragment uetAddRemindersFragment;
    private WDBAddRemindersFragment wdbAddRemindersFragment;
    private AlphaAddRemindersFragment alphaAddRemindersFragment;
    private int deviceType;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_reminders);
        context = this;
        initToolbar();
        initView();
    }

    @Override
    public void initView() {
        // The device type is read from preferences on every call; a value matching none of the
        // three constants falls through to the last branch and gets the default fragment and
        // presenter.
        deviceType = PreferencesUtils.getInt(UIUtils.getContext(), "device_type");
        int position = getIntent().getIntExtra("position", -1);
        // Fragment and presenter depend on the connected device type
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.fragment_add_reminders);
        // existing is whatever fragment the container already holds, such as one restored after
        // the activity is recreated; each branch adopts it only when its class matches, so a
        // restored fragment is not added a second time.
        if (deviceType == Constants.DEVICE_TYPE_ALPHA){
            if (alphaAddRemindersFragment == null && existing instanceof AlphaAddRemindersFragment) {
                alphaAddRemindersFragment = (AlphaAddRemindersFragment) existing;
            }
            if (alphaAddRemindersFragment == null) {
                alphaAddRemindersFragment = AlphaAddRemindersFragment.newInstance("", "");
                FragmentUtils.addFragmentToActivity(getSupportFragmentManager(),
                        alphaAddRemindersFragment, R.id.fragment_add_reminders);
            }
            // A new presenter is built on every call, even when the fragment was reused, and this
            // is the instance the save button later calls.
            mPresenter = new AlphaAddRemindersPresenter(alphaAddRemindersFragment,position);
        }else if (deviceType == Constants.DEVICE_TYPE_UET){
            if (uetAddRemindersFragment == null && existing instanceof UETAddRemindersFragment) {
                uetAddRemindersFragment = (UETAddRemindersFragment) existing;
            }
            if (uetAddRemindersFragment == null) {
                uetAddRemindersFragment = UETAddRemindersFragment.newInstance("", "");
                FragmentUtils.addFragmentToActivity(getSupportFragmentManager(),
                        uetAddRemindersFragment, R.id.fragment_add_reminders);
            }
            mPresenter = new UETAddRemindersPresenter(uetAddRemindersFragment,position);
        }else if (deviceType == Constants.DEVICE_TYPE_WDB){
            if (wdbAddRemindersFragment == null && existing instanceof WDBAddRemindersFragment) {
                wdbAddRemindersFragment = (WDBAddRemindersFragment) existing;
            }
            if (wdbAddRemindersFragment == null) {
                wdbAddRemindersFragment = WDBAddRemindersFragment.newInstance("", "");
                FragmentUtils.addFragmentToActivity(getSupportFragmentManager(),
                        wdbAddRemindersFragment, R.id.fragment_add_reminders);
            }
            mPresenter = new WDBAddRemindersPresenter(wdbAddRemindersFragment,position);
        }else{
            if (addRemindersFragment == null && existing instanceof AddRemindersFragment) {
                addRemindersFragment = (AddRemindersFragment) existing;
            }
            if (addRemindersFragment == null) {
                addRemindersFragment = AddRemindersFragment.newInstance("", "");
                FragmentUtils.addFragmentToActivity(getSupportFragmentManager(),
                        addRemindersFragment, R.id.fragment_add_reminders);
            }
            mPresenter = new AddRemindersPresenter(addRemindersFragment,position);
        }
    }

    private void initToolbar() {
        // The toolbar's own title is blanked because the title is shown in a separate TextView,
        // and the right-hand TextView serves as the save button.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        TextView tvTitle = (TextView) findViewById(R.id.toolbar_main_title);
        TextView tvRightMenu = (TextView) findViewById(R.id.toolbar_main_right_menu);
        tvTitle.setText(UIUtils.getString(R.string.main_tab_reminders));
        tvRightMenu.setText(UIUtils.getString(R.string.save));
        tvRightMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving runs before finish so the presenter acts while the activity is still
                // alive; mPresenter is assigned by initView, which onCreate runs right after this
                // setup, before any click can arrive.
                mPresenter.saveReminder();
                finish();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch(ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Only addRemindersFragment is checked, so for the Alpha, UET and WDB device
                // types, where that field stays null, no keyboard is hidden here.
                View v = ((Activity) context).getCurrentFocus();
                if (DevilUtil.isShouldHideInput(v, ev) && addRemindersFragment != null) {
                addRemindersFragment.hideSoftInput();
            }
                break;
        }
        // The event is always passed on, so views still receive the touch that closed the
        // keyboard.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar back arrow arrives as android.R.id.home and closes the screen without
            // saving.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
