/*
 * Hosts the goal-setting screen by placing a GoalSetFragment in the fragment_goal_set container
 * and building a GoalSetPresenter around it. It also sets up a toolbar with a back icon and a text
 * save action. Save asks the presenter to store today's goal and then closes the screen, while
 * back closes it without saving.
 */
package com.dradanor.osportplus.function.goalset;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.base.BaseActivity;
import com.dradanor.osportplus.utils.FragmentUtils;
import com.dradanor.osportplus.utils.UIUtils;

public class GoalSetActivity extends BaseActivity {

    private GoalSetContract.Presenter presenter;
    private GoalSetFragment goalSetFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goal_set);
        initToobarView();
        initView();
    }

    @Override
    public void initView() {

        // After the activity is recreated, the fragment manager may already hold the fragment, so
        // it is looked up first and added only when absent, which keeps a second copy out of the
        // container.
        if (goalSetFragment == null) {
            goalSetFragment = (GoalSetFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_goal_set);
        }
        if (goalSetFragment == null) {
            goalSetFragment = GoalSetFragment.newInstance("", "");
            FragmentUtils.addFragmentToActivity(getSupportFragmentManager(), goalSetFragment, R.id.fragment_goal_set);
        }
        // The presenter is given the fragment here; the fragment calls mPresenter from
        // onCreateView and onResume, so it needs one by then.
        presenter = new GoalSetPresenter(goalSetFragment);
    }

    /**
     * 初始化TooBar标题栏
     */
    private void initToobarView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        TextView tvTitle = (TextView) findViewById(R.id.toolbar_main_title);
        tvTitle.setText(UIUtils.getString(R.string.goal_title));
        TextView tvToolbarRightMenu = (TextView) findViewById(R.id.toolbar_main_right_menu);
        tvToolbarRightMenu.setText(UIUtils.getString(R.string.save));
        tvToolbarRightMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveTodayGoal is called before finish, so saving starts before the screen
                // closes.
                presenter.saveTodayGoal();
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // app icon in action bar clicked; go home
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
