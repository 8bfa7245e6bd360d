/*
 * Shows five goal rows (steps, distance, time, calories and sleep) and forwards each row tap to
 * the presenter. The presenter answers through showGoalSetPPW, which opens a bottom popup with a
 * number picker. OK passes the picked value and goal type back through updateGoal, and the show
 * methods put the resulting text into the rows. Row visibility depends on the app UI version, and
 * the popup dims the hosting GoalSetActivity while open.
 */
package com.dradanor.osportplus.function.goalset;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.utils.UtilTools;
import com.dradanor.osportplus.utils.Utils;
import com.dradanor.osportplus.view.NumberPickerView;

public class GoalSetFragment extends Fragment implements GoalSetContract.View, View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Read from the arguments in onCreate; GoalSetActivity passes empty strings for both.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Assigned only through setPresenter; onCreateView and onResume call it, so it must be set
     * before the view is created.
     */
    private GoalSetContract.Presenter mPresenter;

    private View goalSetView;
    private NumberPickerView pickerGoalSet;
    private LinearLayout rlSteps, rlDistance, rlTime, rlCalories, rlSleep;
    private TextView tvSteps, tvDistance, tvTime, tvCalories, tvSleep, tvUnit;
    private final String TAG = "GoalSetFragment";

    public GoalSetFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment GoalSetFragment.
     */
    public static GoalSetFragment newInstance(String param1, String param2) {
        GoalSetFragment fragment = new GoalSetFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        goalSetView = inflater.inflate(R.layout.fragment_goal_set, container, false);
        // Views are bound before createStart so the presenter's show callbacks find the TextViews
        // already assigned.
        initView(goalSetView);
        mPresenter.createStart();
        return goalSetView;
    }

    private void initView(View view) {

        rlSteps = (LinearLayout) view.findViewById(R.id.ll_goal_set_steps);
        rlDistance = (LinearLayout) view.findViewById(R.id.ll_goal_set_distance);
        rlTime = (LinearLayout) view.findViewById(R.id.ll_goal_set_time);
        rlCalories = (LinearLayout) view.findViewById(R.id.ll_goal_set_calories);
        rlSleep = (LinearLayout) view.findViewById(R.id.ll_goal_set_sleep);

        tvSteps = (TextView) view.findViewById(R.id.tv_goal_set_steps_value);
        tvDistance = (TextView) view.findViewById(R.id.tv_goal_set_distance_value);
        tvTime = (TextView) view.findViewById(R.id.tv_goal_set_time_value);
        tvCalories = (TextView) view.findViewById(R.id.tv_goal_set_calories_value);
        tvSleep = (TextView) view.findViewById(R.id.tv_goal_set_sleep_value);

        rlSteps.setOnClickListener(this);
        rlDistance.setOnClickListener(this);
        rlTime.setOnClickListener(this);
        rlCalories.setOnClickListener(this);
        rlSleep.setOnClickListener(this);

        // Only 1000 leaves the time row as the layout defines it; every other version, 1005
        // included, hides it. The sleep row is hidden only for 1004, so 1004 hides both rows while
        // 1005 hides time and shows sleep.
        int version = Utils.getApplicationUIVersion();

        switch (version) {
            case 1000:
                break;
            case 1005:
                rlTime.setVisibility(View.GONE);
                break;
            default:
                rlTime.setVisibility(View.GONE);
                break;
        }

        if (version != 1004)
            rlSleep.setVisibility(View.VISIBLE);
        else
            rlSleep.setVisibility(View.GONE);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is asked to refresh on every resume, not only on first creation.
        mPresenter.resumeStart();
    }

    @Override
    public void setPresenter(GoalSetContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_goal_set_steps:
                mPresenter.setGoalStepsValue();
                break;
            case R.id.ll_goal_set_distance:
                mPresenter.setGoalDistanceValue();
                break;
            case R.id.ll_goal_set_calories:
                mPresenter.setGoalCaloriesValue();
                break;
            case R.id.ll_goal_set_time:
                mPresenter.setGoalTimeValue();
                break;
            case R.id.ll_goal_set_sleep:
                mPresenter.setGoalSleepValue();
                break;
        }
    }

    @Override
    public void showGoalSetPPW(String[] pickenValue, final int position, final String unit, final int goalType) {
        ((GoalSetActivity) getActivity()).backgroundAlpha(0.3f);
        View view = UIUtils.inflate(R.layout.popupwindow_goal_set);
        // pickerGoalSet and tvUnit are replaced each time a popup opens, so they refer to the most
        // recent one.
        pickerGoalSet = (NumberPickerView) view.findViewById(R.id.picker_goal_set);
        tvUnit = (TextView) view.findViewById(R.id.tv_ppw_goal_set_unit);
        Button btCancel = (Button) view.findViewById(R.id.bt_ppw_goal_set_cancel);
        Button btOk = (Button) view.findViewById(R.id.bt_ppw_goal_set_ok);
        pickerGoalSet.setFocusable(true);
        pickerGoalSet.setFocusableInTouchMode(true);
        final PopupWindow popupwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupwindow.setFocusable(true);
        // With a background drawable and outside touch enabled, a tap outside dismisses the popup,
        // which also restores the alpha.
        popupwindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupwindow.setOutsideTouchable(true);
        popupwindow.showAtLocation(goalSetView, Gravity.BOTTOM, 0, 0);
        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ((GoalSetActivity) getActivity()).backgroundAlpha(1f);
            }
        });

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupwindow.dismiss();
            }
        });
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the picker's current value and passes it with goalType, which tells the
                // presenter which goal this popup was opened for.
                int goalPosition = pickerGoalSet.getValue();
                mPresenter.updateGoal(goalPosition, goalType);
                Log.e(TAG, "goalPosition:" + goalPosition);
                popupwindow.dismiss();
            }
        });

        // The values are loaded after the popup is shown; position goes to setValue to choose the
        // starting selection.
        pickerGoalSet.refreshByNewDisplayedValues(pickenValue);
        pickerGoalSet.setValue(position);
        // A null or empty unit hides the unit label instead of showing blank text.
        if (UtilTools.isNullOrEmpty(unit))
            tvUnit.setVisibility(View.GONE);
        else
            tvUnit.setText(unit);

    }

    @Override
    public void showGoalSteps(String s) {
        // Each show method sets its row's text to the given string unchanged.
        tvSteps.setText(s);
    }

    @Override
    public void showGoalDistance(String s) {
        tvDistance.setText(s);
    }

    @Override
    public void showGoalTime(String s) {
        tvTime.setText(s);
    }

    @Override
    public void showGoalCalories(String s) {
        tvCalories.setText(s);
    }

    @Override
    public void showGoalSleep(String s) {
        tvSleep.setText(s);
    }

}
