/*
 * Shows four reminder-mode toggle buttons and passes each choice to a SoundSettingsPresenter,
 * which stores it and forwards it to the device. onCreate binds the buttons before it creates the
 * presenter, because createStart reads the stored mode and calls back into one of the open*
 * methods, which check a button. onCheckedChanged maps the buttons to modes: ringtone 1, vibration
 * 2, both 3 and silence 0. It then clears the other buttons, so a tap leaves just the chosen one
 * checked.
 */
package com.dradanor.osportplus.function.sound;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.utils.UIUtils;

public class SoundSettingsActivity extends BaseActivity implements SoundSettingsContract.View, CompoundButton.OnCheckedChangeListener {

    private final String TAG = "SoundSettingsActivity";
    private ToggleButton tbRingtone;
    private ToggleButton tbVibration;
    private ToggleButton tbRingtoneVibration;
    private ToggleButton tbSilence;

    private SoundSettingsContract.Presenter mPresenter;

    private boolean isListenChecked = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_settings);

        initToobar();
        initView();

        // The presenter's constructor already hands itself to setPresenter, so this stores the
        // same object again. createStart must come after this assignment because it calls back
        // into this view.
        mPresenter = new SoundSettingsPresenter(this);
        mPresenter.createStart();
    }

    @Override
    public void initView() {
        tbRingtone = (ToggleButton) findViewById(R.id.tb_advanced_ringtone);
        tbVibration = (ToggleButton) findViewById(R.id.tb_advanced_vibration);
        tbRingtoneVibration = (ToggleButton) findViewById(R.id.tb_advanced_ringtone_vibration);
        tbSilence = (ToggleButton) findViewById(R.id.tb_advanced_silence);

        tbRingtone.setOnCheckedChangeListener(this);
        tbVibration.setOnCheckedChangeListener(this);
        tbRingtoneVibration.setOnCheckedChangeListener(this);
        tbSilence.setOnCheckedChangeListener(this);
    }

    /**
     * The toolbar's own title is blanked and the text is shown in a separate TextView instead.
     */
    private void initToobar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar_main);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.back);
        TextView mTitleText = (TextView) findViewById(R.id.toolbar_main_title);
        mTitleText.setText(UIUtils.getString(R.string.setting_sound));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.resumeStart();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home : {
                // After finishing, the item still goes on to the superclass handler, and its
                // result is returned.
                finish();
                break;
            }
            default: {
                break;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setPresenter(SoundSettingsContract.Presenter presenter) {
        // Called from inside SoundSettingsPresenter's constructor, so mPresenter is set before
        // onCreate's own assignment runs.
        mPresenter = presenter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isListenChecked suppresses callbacks fired while the buttons are being reset
        if (isListenChecked) {
            if (isChecked) {
                // Cleared before the reset so that initTbView's setChecked(false) calls are
                // ignored; those calls fire this listener on any button that was on. initTbView
                // sets the flag back to true at its end.
                isListenChecked = false;
                switch (buttonView.getId()) {
                    case R.id.tb_advanced_ringtone : {
                        mPresenter.saveReminderMode(1);
                        break;
                    }
                    case R.id.tb_advanced_vibration : {
                        mPresenter.saveReminderMode(2);
                        break;
                    }
                    case R.id.tb_advanced_ringtone_vibration : {
                        mPresenter.saveReminderMode(3);
                        break;
                    }
                    case R.id.tb_advanced_silence : {
                        mPresenter.saveReminderMode(0);
                        break;
                    }
                    default: {
                        break;
                    }
                }

                initTbView();
                // Re-checks the tapped button after the reset. CompoundButton does not call the
                // listener again for the button whose own callback is running, so the save does
                // not repeat. Example: tapping vibration while ringtone is on saves 2, unchecks
                // ringtone (that callback is ignored) and leaves only vibration on.
                buttonView.setChecked(isChecked);
            } else {
                // Unchecking the selected button checks silence instead. That re-enters this
                // method for tbSilence and saves mode 0. Unchecking silence itself just checks it
                // again, with no new save.
                tbSilence.setChecked(true);
            }
        }
    }

    private void initTbView() {
        tbRingtone.setChecked(false);
        tbVibration.setChecked(false);
        tbRingtoneVibration.setChecked(false);
        tbSilence.setChecked(false);

        isListenChecked = true;
    }


    /**
     * At startup the presenter calls these methods. If the button was off, checking it fires
     * onCheckedChanged, which saves and sends the stored mode once more.
     */
    @Override
    public void openRingtone() {
        tbRingtone.setChecked(true);
    }

    @Override
    public void openVibration() {
        tbVibration.setChecked(true);
    }

    @Override
    public void openRingtoneVibration() {
        tbRingtoneVibration.setChecked(true);
    }

    @Override
    public void openSilence() {
        tbSilence.setChecked(true);
    }
}
