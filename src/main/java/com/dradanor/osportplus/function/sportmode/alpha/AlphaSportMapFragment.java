/*
 * Shows a finished sport session's summary numbers and route on a map screen, with all values
 * supplied by a SportMapContract.Presenter through the show* methods. onCreateView binds the text
 * views and asks the presenter to push the summary text. It then embeds a SupportMapFragment and
 * requests the map asynchronously. Once onMapReady stores the map, the presenter is asked for
 * route data and answers through showGPSData, which draws the track and start/end markers.
 * showImageView copies the map into an image, shows a loading dialog, hands over to the activity's
 * share screen after 2 seconds and hides the image after 3 seconds, using one shared Timer that
 * onDestroy cancels.
 */
package com.dradanor.osportplus.function.sportmode.alpha;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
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
 * setPresenter must be called before onCreateView, because onCreateView and onResume dereference
 * mPersenter without a null check.
 */
public class AlphaSportMapFragment extends Fragment implements OnMapReadyCallback, SportMapContract.View {
    private final static String TAG = "SportMapFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private View sportMapView;
    /**
     * Stays null until onMapReady runs; showImageView checks it so a snapshot is only taken once
     * the map exists.
     */
    private GoogleMap mMap = null;
    private Marker mMarkerA;
    private Marker mMarkerB;
    private SportMapContract.Presenter mPersenter;
    private TextView tvDiatance;
    private TextView tvDiatanceSuffix;
    private TextView tvTime;
    private TextView tvPace;
    private TextView tvCalorie;
    private TextView tvMaximum;
    private TextView tvMinimum;
    private ImageView ivFragmentMap;
    private SpotsDialog spotsDialog;
    /**
     * One Timer serves every task scheduled by showImageView and setImageView; task only ever
     * holds the most recently created one.
     */
    private Timer timer;
    private TimerTask task;

    public AlphaSportMapFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AlphaSportMapFragment.
     */
    public static AlphaSportMapFragment newInstance(String param1, String param2) {
        // The two strings travel in the arguments Bundle so onCreate can read them back, including
        // when the framework recreates the fragment through the empty constructor.
        AlphaSportMapFragment fragment = new AlphaSportMapFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the plain constructor instead of
        // newInstance, so both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        sportMapView = inflater.inflate(R.layout.fragment_sport_map, container, false);
        // Views must be bound before createStart, because the presenter immediately calls the
        // show* setters, which write into these TextViews.
        initView(sportMapView);
        mPersenter.createStart();
        // Map setup comes last; route drawing waits for onMapReady, which the presenter's
        // startSetData depends on.
        setUpMap();
        return sportMapView;
    }

    private void initView(View view) {
        tvDiatance = (TextView) view.findViewById(R.id.tv_sport_map_distance);
        tvDiatanceSuffix = (TextView) view.findViewById(R.id.tv_sport_map_distance_suffix);
        tvTime = (TextView) view.findViewById(R.id.tv_sport_map_time);
        tvPace = (TextView) view.findViewById(R.id.tv_sport_map_pace);
        tvCalorie = (TextView) view.findViewById(R.id.tv_sport_map_calorie);
        tvMaximum = (TextView) view.findViewById(R.id.tv_sport_map_max);
        tvMinimum = (TextView) view.findViewById(R.id.tv_sport_map_min);
        ivFragmentMap = (ImageView) view.findViewById(R.id.iv_fragment_sport_map);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPersenter.resumeStart();
    }

    @Override
    public void onDestroy() {
        // Cancelling drops any pending share or hide task so it cannot run after destruction;
        // nulling lets a later showImageView build a fresh Timer, since a cancelled Timer rejects
        // new tasks.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // The presenter replies through showGPSData, which needs mMap, so the request is only made
        // after the map is stored.
        mPersenter.startSetData();
    }

    private void setUpMap() {
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        // The map fragment goes into the R.id.fragment_sport_map container through the activity's
        // fragment manager, not this fragment's child manager.
        FragmentUtils.addFragmentToActivity(getActivity().getSupportFragmentManager(), mapFragment, R.id.fragment_sport_map);
        mapFragment.getMapAsync(this);
    }

    /**
     * Draws a fixed seven-point blue route of width 5, centres the camera on its first point at
     * zoom 15 and places plain markers on the first and last points.
     */
    private void startSetData() {
        ArrayList<LatLng> triangle = new ArrayList<LatLng>();
        triangle.add(new LatLng(22.552207, 113.91841));
        triangle.add(new LatLng(22.552365, 113.918415));
        triangle.add(new LatLng(22.552447, 113.918372));
        triangle.add(new LatLng(22.552648, 113.918405));
        triangle.add(new LatLng(22.552958, 113.918437));
        triangle.add(new LatLng(22.553352, 113.918445));
        triangle.add(new LatLng(22.553638, 113.918462));
        Polyline polyline = mMap.addPolyline(new PolylineOptions().addAll(triangle).color(Color.BLUE));
        polyline.setWidth(5);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(22.552207, 113.918410), 15));
        Log.e(TAG, "startSetData: mMap " + mMap);
        mMarkerA = mMap.addMarker(new MarkerOptions()
                .position(new LatLng(22.552207, 113.918410))
                .draggable(false));
        mMarkerB = mMap.addMarker(new MarkerOptions()
                .position(new LatLng(22.553638, 113.918462))
                .draggable(false));

        mMap.addPolyline((new PolylineOptions())
                .geodesic(true));
    }

    @Override
    public void setPresenter(SportMapContract.Presenter presenter) {
        // Called from the presenter's constructor, which is how mPersenter gets filled.
        mPersenter = presenter;
    }

    @Override
    public void showGPSData(ArrayList<LatLng> triangle) {
        // The camera moves before the size check, so a single point, such as a last-known-location
        // fallback, still centres the map; an empty list would throw on get(0).
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(triangle.get(0), 15));
        if (triangle.size() == 1) return;
        // Two or more points are drawn as a green line of width 8.
        Polyline polyline = mMap.addPolyline(new PolylineOptions().addAll(triangle).color(Color.parseColor("#64fb5e")));
        polyline.setWidth(8);
        // The start icon goes on the first point and the end icon on the last; with exactly two
        // points these are the two ends of one segment.
        mMarkerA = mMap.addMarker(new MarkerOptions()
                .position(triangle.get(0))
                .draggable(false).icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_start)));
        mMarkerB = mMap.addMarker(new MarkerOptions()
                .position(triangle.get(triangle.size() - 1))
                .draggable(false).icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_end)));
        mMap.addPolyline((new PolylineOptions())
                .geodesic(true));
    }

    @Override
    public void showTvDiatance(String s) {
        // The show* setters are driven by the presenter's createStart right after initView, so
        // each one writes a string prepared there.
        tvDiatance.setText(s);
    }

    @Override
    public void showTvDiatanceSuffix(String s) {
        tvDiatanceSuffix.setText(s);
    }

    @Override
    public void showTvTime(String s) {
        tvTime.setText(s);
    }

    @Override
    public void showTvPace(String s) {
        tvPace.setText(s);
    }

    @Override
    public void showTvCalorie(String s) {
        tvCalorie.setText(s);
    }

    @Override
    public void showTvMaximum(String s) {
        tvMaximum.setText(s);
    }

    @Override
    public void showTvMinimum(String s) {
        tvMinimum.setText(s);
    }

    @Override
    public void showImageView() {
        if (mMap != null) {
            // The snapshot arrives later through the callback; if mMap is null, only the hide step
            // below runs.
            mMap.snapshot(new GoogleMap.SnapshotReadyCallback() {

                @Override
                public void onSnapshotReady(Bitmap bitmap) {
                    // A null bitmap skips the image, but the dialog and the share hand-off below
                    // still proceed.
                    if(bitmap != null) {
                        ivFragmentMap.setVisibility(View.VISIBLE);
                        ivFragmentMap.setImageBitmap(bitmap);
                    }
                    // The dialog is created once and reused on later calls.
                    if (spotsDialog == null) {
                        spotsDialog = new SpotsDialog(getActivity());
                    }

                    spotsDialog.show();
                    if (timer == null) timer = new Timer();
                    task = new TimerTask() {
                        // Runs on the Timer's background thread after 2000 ms; getActivity returns
                        // null once the fragment is detached, and then the share step is skipped.
                        public void run() {
                            spotsDialog.dismiss();
                            SportModeActivity activity = (SportModeActivity) getActivity();
                            if (activity == null) return;
                            activity.showShare();
                        }
                    };
                    timer.schedule(task,2000);
                }
            });
        }
        // The hide timer starts now, not when the snapshot arrives. For example, a snapshot at 500
        // ms shows the dialog then, opens sharing at 2500 ms and hides the image at 3000 ms.
        setImageView();
    }

    /**
     * Hides the snapshot image 3000 ms later. Reassigns task, so that field keeps only the most
     * recent one; timer is shared by all scheduled tasks.
     */
    private void setImageView() {
        if (timer == null) timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                FragmentActivity activity = getActivity();
                if (activity == null) return;
                // TimerTask runs off the UI thread, so the visibility change is posted to the
                // activity's UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivFragmentMap.setVisibility(View.GONE);
                    }
                });

            }
        };
        timer.schedule(task, 3000);
    }
}
