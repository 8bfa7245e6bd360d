/*
 * Shows a finished workout on a map together with its summary figures, acting as the view half of
 * a presenter pair. onCreateView inflates the layout and has the presenter fill the text fields
 * through the showTv methods. It then embeds a SupportMapFragment, whose asynchronous readiness
 * callback asks the presenter for the route; the route comes back through showGPSData. The
 * presenter must be injected with setPresenter before onCreateView runs. showImageView freezes the
 * map into an image and shows a waiting dialog, and a shared Timer later triggers the activity's
 * share action and hides the image again; onDestroyView cancels that timer.
 */
package com.dradanor.osportplus.function.sportmode.Wdb;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.function.sportmode.common.SportMapContract;
import com.dradanor.osportplus.function.sportmode.common.SportModeActivity;
import com.dradanor.osportplus.utils.FragmentUtils;
import com.dradanor.osportplus.view.spotsdialog.SpotsDialog;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description: 运动轨迹地图fragment
 */
public  class WdbSportMapFragment extends Fragment implements OnMapReadyCallback, SportMapContract.View {

    private static final String TAG = "SportMapFragment";

    /**
     * Set only through setPresenter. onCreateView, onResume and onMapReady all dereference it, so
     * it must be assigned before the fragment's view is created.
     */
    private SportMapContract.Presenter mPersenter;

    private TextView tvDiatance;
    private TextView tvDiatanceSuffix;
    private TextView tvTime;
    private TextView tvPace;
    private TextView tvCalorie;
    private TextView tvMaximum;
    private TextView tvMinimum;

    /**
     * Start and end markers of the route, assigned each time showGPSData draws a route of two or
     * more points.
     */
    private Marker mMarkerA;
    private Marker mMarkerB;

    /**
     * Stays null until onMapReady. showGPSData assumes it is set, while showImageView checks it
     * before taking a snapshot.
     */
    private GoogleMap mMap = null;

    private View sportMapView;
    /**
     * Overlay holding the map snapshot. It is made visible when a snapshot arrives and hidden
     * again by the task that setImageView schedules.
     */
    private ImageView ivFragmentMap;

    private SpotsDialog spotsDialog;
    /**
     * One Timer thread serves both delayed tasks, while the task field refers only to whichever
     * task was created last.
     */
    private Timer timer;
    private TimerTask task;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Packs both strings into the argument bundle so onCreate can read them back, including after
     * the system recreates the fragment.
     */
    public static WdbSportMapFragment newInstance(String param1, String param2) {
        WdbSportMapFragment fragment = new WdbSportMapFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public WdbSportMapFragment() {
        // Required empty public constructor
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
        sportMapView = inflater.inflate(R.layout.fragment_sport_map,container, false);

        initView(sportMapView);

        // The presenter pushes all text synchronously from here, so initView must already have
        // bound every TextView.
        mPersenter.createStart();

        // The map is requested only after the text is filled; the route is drawn later, from
        // onMapReady.
        setUpMap();

        return sportMapView;
    }

    private void initView(View view){

        tvDiatance = view.findViewById(R.id.tv_sport_map_distance);
        tvDiatanceSuffix = view.findViewById(R.id.tv_sport_map_distance_suffix);
        tvTime = view.findViewById(R.id.tv_sport_map_time);
        tvPace = view.findViewById(R.id.tv_sport_map_pace);
        tvCalorie = view.findViewById(R.id.tv_sport_map_calorie);
        tvMaximum = view.findViewById(R.id.tv_sport_map_max);
        tvMinimum = view.findViewById(R.id.tv_sport_map_min);
        ivFragmentMap = view.findViewById(R.id.iv_fragment_sport_map);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPersenter.resumeStart();
    }

    @Override
    public void onDestroyView() {
        // Cancelling drops any pending share or hide task so neither runs after the view is gone.
        // Clearing the field makes showImageView create a fresh Timer, because a cancelled Timer
        // cannot accept new tasks.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored before startSetData because the presenter answers by calling showGPSData, which
        // draws on mMap.
        mMap = googleMap;
        //设置运动轨迹
        mPersenter.startSetData();
    }

    private void setUpMap(){
        // The map fragment is placed into the R.id.fragment_sport_map container through the
        // activity's fragment manager. getMapAsync then calls onMapReady on this fragment once the
        // map can be used.
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        FragmentUtils.addFragmentToActivity(getActivity().getSupportFragmentManager(),
                mapFragment,R.id.fragment_sport_map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void setPresenter(SportMapContract.Presenter presenter) {
        mPersenter = presenter;
    }

    @Override
    public void showGPSData(ArrayList<LatLng> triangle) {

        // Centres on the first point at zoom 15 even when only one point exists, as in the
        // last-known-location fallback, so the list must hold at least one point.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(triangle.get(0), 15f));
        //将通路渲染成视图是在创建polyline和它的选项之后才进行的
        if(triangle.size() != 1) {
            // Green route line through every point in list order, 8 pixels wide. A single point
            // gets only the camera move, with no line and no markers.
            Polyline polyline = mMap.addPolyline(new PolylineOptions().addAll(triangle).color(Color.parseColor("#64fb5e")));
            polyline.setWidth(8);
            //0是起点，设置Marker的位置
            mMarkerA = mMap.addMarker(new MarkerOptions().position(triangle.get(0))
                    .draggable(false).icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_start)));
            //0是起点，size-1是终点，设置Marker的位置
            mMarkerB = mMap.addMarker(new MarkerOptions().position(triangle.get(triangle.size() - 1))
                    .draggable(false).icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_end)));

            Polyline geodesicPolyline = mMap.addPolyline(new PolylineOptions().geodesic(true));
        }
    }

    @Override
    public void showTvDiatance(String distance) {
        tvDiatance.setText(distance);
    }

    @Override
    public void showTvDiatanceSuffix(String distanceSuffix){
        tvDiatanceSuffix.setText(distanceSuffix);
    }

    @Override
    public void showTvTime(String time) {
        tvTime.setText(time);
    }

    @Override
    public void showTvPace(String pace) {
        tvPace.setText(pace);
    }

    @Override
    public void showTvCalorie(String calorie) {
        tvCalorie.setText(calorie);
    }

    @Override
    public void showTvMaximum(String maximum) {
        tvMaximum.setText(maximum);
    }

    @Override
    public void showTvMinimum(String minimum) {
        tvMinimum.setText(minimum);
    }

    @Override
    public void showImageView() {

        if (mMap != null) {
            // The snapshot arrives asynchronously, so the dialog and the share all happen inside
            // this callback.
            mMap.snapshot(new GoogleMap.SnapshotReadyCallback() {
                @Override
                public void onSnapshotReady(Bitmap snapshot) {
                    // A null snapshot leaves the overlay hidden, but the dialog and the share
                    // still go ahead.
                    if (snapshot != null) {
                        ivFragmentMap.setVisibility(View.VISIBLE);
                        ivFragmentMap.setImageBitmap(snapshot);
                    }

                    // Created on first use and reused on later calls.
                    if (spotsDialog == null) {
                        spotsDialog = new SpotsDialog(getActivity());
                    }

                    spotsDialog.show();

                    if (timer == null) timer = new Timer();
                    task = new TimerTask() {
                        @Override
                        public void run() {
                            spotsDialog.dismiss();

                            // The cast requires the host activity to be a SportModeActivity; the
                            // share is skipped once the fragment is detached.
                            final SportModeActivity activity = (SportModeActivity)getActivity();
                            if (activity == null) return;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    activity.showShare();
                                }
                            });
                        }
                    };
                    // After 2000 ms the task dismisses the dialog and posts showShare to the UI
                    // thread.
                    timer.schedule(task, 2000);
                }
            });
        }

        // Runs straight away rather than after the snapshot, so the 3000 ms hide delay counts from
        // this call, not from when the image appears.
        setImageView();
    }

    /**
     * Schedules hiding the snapshot overlay 3000 ms from now on the shared timer.
     */
    private void setImageView(){

        // Reuses the timer and replaces the task field, so it refers only to the most recently
        // created task.
        if (timer == null) timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the visibility change is posted to
                // the UI thread. Nothing is posted once the fragment is detached.
                android.app.Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {   // UI thread
                    @Override
                    public void run() {
                        //需要隐藏的view
                        ivFragmentMap.setVisibility(View.GONE);
                    }
                });
            }
        };
        timer.schedule(task, 3000);
    }
}
