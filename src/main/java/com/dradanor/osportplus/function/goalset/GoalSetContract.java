package com.dradanor.osportplus.function.goalset;

import com.dradanor.osportplus.base.BasePresenter;
import com.dradanor.osportplus.base.BaseView;

/**
 * Goal screen contract: the view shows the five goals and a picker; the presenter keeps the goals,
 * stores them and sends them to the bound watch.
 */
public interface GoalSetContract {

    interface View extends BaseView<Presenter> {

        /**
         * Opens the picker over pickenValue at position; goalType (0 steps, 1 distance, 2 time,
         * 3 calories, 4 sleep) comes back with the picked index in updateGoal.
         */
        void showGoalSetPPW(String[] pickenValue, int position, String unit, int goalType);

        void showGoalSteps(String s);

        void showGoalDistance(String s);

        void showGoalTime(String s);

        void showGoalCalories(String s);

        void showGoalSleep(String s);
    }

    interface Presenter extends BasePresenter {

        void saveTodayGoal();

        void setGoalStepsValue();

        void setGoalDistanceValue();

        void setGoalTimeValue();

        void setGoalCaloriesValue();

        void setGoalSleepValue();

        void updateGoal(int position, int flag);
    }
}
