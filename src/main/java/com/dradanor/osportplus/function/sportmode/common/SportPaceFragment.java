/*
 * Shows one sport's per-kilometre pace rows in a list under two text views for the best and
 * average pace. The presenter must be handed over through setPresenter before the view is built,
 * because onCreateView ends by calling createStart on it. The presenter then pushes the list and
 * both pace texts back through the three show methods, which write into the adapter and text views
 * that onCreateView has just made.
 */
package com.dradanor.osportplus.function.sportmode.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradanor.osportplus.Adapter.PaceAdapter;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.bean.Pace;

import java.util.ArrayList;

/**
 * The pace page of SportModeActivity: the sport's per-kilometre splits (PaceAdapter) under its best
 * and average pace, as the family's pace presenter works them out.
 */
public class SportPaceFragment extends Fragment implements SportPaceContract.View {

    /**
     * Set only by setPresenter and read only in onCreateView, so it has to be set before the
     * fragment's view is created.
     */
    private SportPaceContract.Presenter mPresenter;
    private PaceAdapter paceAdapter;
    private TextView tvBest;
    private TextView tvAverage;

    public static SportPaceFragment newInstance() {
        return new SportPaceFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sport_pace, container, false);
        tvBest = (TextView) view.findViewById(R.id.tv_sport_pace_best);
        tvAverage = (TextView) view.findViewById(R.id.tv_sport_pace_average);
        RecyclerView rvPace = (RecyclerView) view.findViewById(R.id.rv_sport_pace);
        rvPace.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with no data; showRecyclerView fills it later through setNewData.
        paceAdapter = new PaceAdapter(getActivity(), null);
        rvPace.setAdapter(paceAdapter);
        // This call comes last so that the adapter and both text views already exist when the
        // presenter answers through the show methods.
        mPresenter.createStart();
        return view;
    }

    @Override
    public void setPresenter(SportPaceContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /** A sport without points gives no list (null): the page stays empty. */
    @Override
    public void showRecyclerView(ArrayList<Pace> list) {
        paceAdapter.setNewData(list);
    }

    @Override
    public void showTvAveragePace(CharSequence average) {
        tvAverage.setText(average);
    }

    @Override
    public void showTvMaxPace(CharSequence best) {
        tvBest.setText(best);
    }
}
