/*
 * Hosts the portrait-picking fragment, wires a PortraitSetPresenter to it, and turns the toolbar's
 * right-hand text into a save button. The fragment's public isCanSavePortrait flag is set whenever
 * the fragment shows a portrait. That flag decides whether the save click asks the presenter to
 * write the portrait to disk, and in both cases the activity then closes.
 */
package com.dradanor.osportplus.function.setportrait;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.utils.FragmentUtils;
import com.dradanor.osportplus.utils.UIUtils;

/**
 * Portrait Set of Activity
 */

public class PortraitSetActivity extends BaseActivity implements PortraitSetFragment.OnFragmentInteractionListener{

    private final String TAG = PortraitSetActivity.class.getSimpleName();

    private Context context;
    private TextView tvTitle;
    private TextView tvToolbarRightMune;
    private PortraitSetFragment portraitSetFragment;
    private PortraitSetContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portrait_set);

        // Kept for the toasts built inside the click listener, where "this" would be the listener
        // rather than the activity.
        context = this;
        initToolbaar();
        initView();
    }

    private void initToolbaar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        // The blank built-in title keeps it from showing beside the separate title TextView filled
        // in below.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);

        tvTitle = (TextView) findViewById(R.id.toolbar_main_title);
        tvToolbarRightMune = (TextView) findViewById(R.id.toolbar_main_right_menu);

        tvTitle.setText(UIUtils.getString(R.string.portrait_title));
        tvToolbarRightMune.setText(UIUtils.getString(R.string.save));
        tvToolbarRightMune.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the fragment's flag, not the presenter, tells whether a portrait has been
                // shown. The flag is cleared after saving, and the screen closes after either
                // toast.
                if (portraitSetFragment.isCanSavePortrait){
                    mPresenter.savePortraitToLocal();
                    portraitSetFragment.isCanSavePortrait = false;
                    Toast.makeText(context,R.string.save_ok,Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context,R.string.not_change,Toast.LENGTH_SHORT).show();
                }
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The navigation icon set in initToolbaar is reported as android.R.id.home, so the
            // back arrow closes the screen.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void initView() {
        // The fragment is added only once; a fragment restored by the fragment manager is reused.
        portraitSetFragment = (PortraitSetFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_portrait);
        if (portraitSetFragment == null){
            portraitSetFragment = PortraitSetFragment.newInstance("","");
            FragmentUtils.addFragmentToActivity(getSupportFragmentManager(),portraitSetFragment,R.id.fragment_portrait);
        }

        // The presenter constructor calls the fragment's setPresenter. That must happen here,
        // before the fragment's onCreateView runs, because onCreateView calls
        // mPresenter.createStart(). A fragment restored by the fragment manager also gets a new
        // presenter this way.
        mPresenter = new PortraitSetPresenter(portraitSetFragment);
    }
}
