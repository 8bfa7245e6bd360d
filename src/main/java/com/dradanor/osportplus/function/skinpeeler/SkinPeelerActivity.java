/*
 * Lets the user preview and save one of three colour themes. Tapping a row stores its number in
 * theme, moves the selection mark and recolours the toolbar, background and row labels as a
 * preview; nothing is saved yet. Save compares theme with lastTheme, and both start from the
 * application's theme when the activity is created. Only when they differ does Save write the
 * preference, update the shared static and restart MainActivity in a fresh task. Leaving through
 * the back arrow discards the preview.
 */
package com.dradanor.osportplus.function.skinpeeler;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.main.MainActivity;
import com.dradanor.osportplus.main.OsportApplication;
import com.dradanor.osportplus.utils.PreferencesUtils;
import com.dradanor.osportplus.utils.UIUtils;

public class SkinPeelerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * TOOLBAR, RIGHT MENU
     */
    private Toolbar toolbar;
    /**
     * The pending choice, changed by onClick. It starts equal to lastTheme, so Save does nothing
     * until a different row is tapped.
     */
    private int theme = OsportApplication.osportTheme;
    /**
     * The theme in force when the screen opened. It is never updated, because the activity
     * finishes right after a save.
     */
    private int lastTheme = OsportApplication.osportTheme;
    private RelativeLayout rlLight;
    private RelativeLayout rlDark;
    private RelativeLayout rlBlue;
    private ImageView imgSeletedBlue;
    private ImageView imgSeletedLight;
    private ImageView imgSeletedDark;
    private LinearLayout llView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin_peeler);
        initToolbar();
        initView();
    }

    @Override
    public void initView() {
        llView = (LinearLayout) findViewById(R.id.ll_skin_view);
        rlLight = (RelativeLayout) findViewById(R.id.rl_skin_light);
        rlDark = (RelativeLayout) findViewById(R.id.rl_skin_dark);
        imgSeletedLight = (ImageView) findViewById(R.id.img_skin_light_select);
        imgSeletedDark = (ImageView) findViewById(R.id.img_skin_dark_select);
        rlBlue = (RelativeLayout) findViewById(R.id.rl_skin_blue);
        imgSeletedBlue = (ImageView) findViewById(R.id.img_skin_blue_select);
        rlLight.setOnClickListener(this);
        rlDark.setOnClickListener(this);
        rlBlue.setOnClickListener(this);
        // Marks the row of the current theme. A value other than 0, 1 or 2 leaves no row marked,
        // and theme 2 is still marked even when its row is hidden below.
        if (OsportApplication.osportTheme == 0){
            imgSeletedLight.setImageResource(R.mipmap.portrait_selected);
        }else if (1 == OsportApplication.osportTheme){
            imgSeletedDark.setImageResource(R.mipmap.portrait_selected);
        } else if (OsportApplication.osportTheme == 2) {
            imgSeletedBlue.setImageResource(R.mipmap.portrait_selected);
        }
        // the blue skin is only offered in this one package
        boolean isQilive = getPackageName().equals("com.sncoia.qilive.watch2");
        rlBlue.setVisibility(isQilive  ? View.VISIBLE : View.GONE);
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        TextView tvTitle = (TextView) findViewById(R.id.toolbar_main_title);
        tvTitle.setText(UIUtils.getString(R.string.setting_skin));
        TextView tvToolbarRightMenu = (TextView) findViewById(R.id.toolbar_main_right_menu);
        toolbar.setNavigationIcon(R.mipmap.back);
        tvToolbarRightMenu.setText(UIUtils.getString(R.string.save));
        tvToolbarRightMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing the already active theme, or nothing at all, leaves Save with no effect
                // and the screen open.
                if (lastTheme != theme){
                    PreferencesUtils.putInt(UIUtils.getContext(), "app_theme", theme);
                    OsportApplication.osportTheme = theme;
                    // Reuses the intent that opened this screen, redirected to MainActivity, so
                    // its extras go along. The flags start it in a new task with the old screens
                    // cleared.
                    Intent intent = getIntent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.setClass(SkinPeelerActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The back arrow finishes without saving, so any previewed theme is dropped.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Clears all three marks first, so only the tapped row ends up marked.
        initSelect();
        switch (v.getId()) {
            case R.id.rl_skin_light:
                theme = 0;
                imgSeletedLight.setImageResource(R.mipmap.portrait_selected);
                toolbar.setBackgroundColor(UIUtils.getColor(R.color.colorPrimary));
                llView.setBackgroundColor(UIUtils.getColor(R.color.white_bg_color));
                break;
            case R.id.rl_skin_dark:
                theme = 1;
                imgSeletedDark.setImageResource(R.mipmap.portrait_selected);
                toolbar.setBackgroundColor(UIUtils.getColor(R.color.black_primary_color));
                llView.setBackgroundColor(UIUtils.getColor(R.color.black_bg_color));
                break;
            case R.id.rl_skin_blue:
                theme = 2;
                imgSeletedBlue.setImageResource(R.mipmap.portrait_selected);
                toolbar.setBackgroundColor(UIUtils.getColor(R.color.blue_colorPrimary));
                llView.setBackgroundColor(UIUtils.getColor(R.color.blue_white_bg_color));
                break;
        }
        // The labels take the previewed theme's text colour, as ThemeTextView does for the saved one.
        for (RelativeLayout row : new RelativeLayout[]{rlLight, rlDark, rlBlue}) {
            ((TextView) row.getChildAt(0)).setTextColor(UIUtils.getColor(theme == 1 ? R.color.white_text_color : R.color.black_text_color));
        }
    }

    /**
     * Only the marks are reset here; the toolbar and background colours change in onClick.
     */
    private void initSelect() {
        imgSeletedLight.setImageResource(R.mipmap.portrait_unselected);
        imgSeletedDark.setImageResource(R.mipmap.portrait_unselected);
        imgSeletedBlue.setImageResource(R.mipmap.portrait_unselected);
    }
}
