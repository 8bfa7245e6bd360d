/*
 * Shows a sport's route on a Google map together with its summary figures, acting as the view for
 * a SportMapContract presenter that must be set through setPresenter before the view is created.
 * onCreateView binds the text views, lets the presenter fill them, then embeds a
 * SupportMapFragment and waits for the map; onMapReady stores the map and asks the presenter for
 * data, which is drawn through showGPSData. showImageView copies a map snapshot into an image view
 * for sharing, and the timer-driven tasks it schedules later show a progress dialog, open the
 * activity's share screen and hide the image again. The one Timer is shared by those tasks and
 * cancelled in onDestroy.
 */
package com.dradanor.osportplus.function.sportmode.fundo;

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

public class BleSportMapFragment extends Fragment implements OnMapReadyCallback, SportMapContract.View {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private final static String TAG = "BleSportMapFragment";

    private String mParam1;
    private String mParam2;

    private View sportMapView;

    /**
     * Stays null until onMapReady, so showGPSData must only be called after the map is ready.
     */
    private GoogleMap mMap = null;
    private TextView tvDiatance;
    private TextView tvDiatanceSuffix;
    private TextView tvTime;
    private TextView tvPace;
    private TextView tvCalorie;
    private TextView tvMaximum;
    private TextView tvMinimum;
    private ImageView ivFragmentMap;
    private SpotsDialog spotsDialog;
    private Timer timer;
    private TimerTask task;

    private SportMapContract.Presenter mPersenter;

    private Marker mMarkerA;
    private Marker mMarkerB;

    /**
     * Arguments go into a Bundle so they survive the fragment being recreated by the system, and
     * onCreate reads them back.
     */
    public static BleSportMapFragment newInstance(String param1, String param2) {
        BleSportMapFragment fragment = new BleSportMapFragment();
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
        sportMapView = inflater.inflate(R.layout.fragment_sport_map, container, false);
        initView(sportMapView);
        // The presenter fills the text views here, so they must be bound by initView first and the
        // presenter set beforehand.
        mPersenter.createStart();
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
    public void onDestroy() {
        super.onDestroy();
        // timer and task are always assigned together, so task is non-null whenever timer is.
        // Cancelling the shared timer also drops every task still scheduled on it.
        if (timer != null){
            timer.cancel();
            task.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mPersenter.resumeStart();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mPersenter.startSetData();
    }

    /**
     * The map fragment is added into the fragment_sport_map container through the activity's
     * fragment manager, and getMapAsync makes onMapReady the next step.
     */
    private void setUpMap() {
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        FragmentUtils.addFragmentToActivity(getActivity().getSupportFragmentManager(), mapFragment, R.id.fragment_sport_map);
        mapFragment.getMapAsync(this);
    }

    /**
     * Draws a fixed seven-point blue line with plain markers at its first and last points and
     * centres the camera on the first point.
     */
    private void startSetData() {
        int polylineColor = android.graphics.Color.BLUE;
        ArrayList<LatLng> triangle =new ArrayList<LatLng>();

        triangle.add(new LatLng(22.552207,113.918410));
        triangle.add(new LatLng(22.552365	,113.918415));
        triangle.add(new LatLng(22.552447,	113.918372));
        triangle.add(new LatLng(22.552648	,113.918405));
        triangle.add(new LatLng(22.552958	,113.918437));
        triangle.add(new LatLng(22.553352	,113.918445));
        triangle.add(new LatLng(22.553638,113.918462));

        Polyline polyline = mMap.addPolyline(new PolylineOptions().addAll(triangle).color(polylineColor));
        polyline.setWidth(5);

        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(22.552207,113.918410), 15));

        Log.e(TAG, "startSetData: mMap "+ mMap  );

        mMarkerA = mMap.addMarker(new MarkerOptions()
                .position(new LatLng(22.552207,113.918410))
                .draggable(false));

        mMarkerB = mMap.addMarker(new MarkerOptions()
                .position(new LatLng(22.553638,113.918462))
                .draggable(false));

        mMap.addPolyline(new PolylineOptions().geodesic(true));
    }

    @Override
    public void setPresenter(SportMapContract.Presenter presenter) {
        mPersenter = presenter;
    }

    @Override
    public void showGPSData(ArrayList<LatLng> locationList) {
        // The camera always centres on the first point at zoom 15; with one point nothing else is
        // drawn, because a line and distinct start and end markers need at least two.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(locationList.get(0), 15));
        Log.e(TAG, "showGPSData: triangle = " + locationList.size() );

        if (locationList.size() == 1) {
            return;
        }
        Polyline polyline = mMap.addPolyline(new PolylineOptions().addAll(locationList).color(Color.parseColor("#64fb5e")));
        polyline.setWidth(8);

        mMarkerA = mMap.addMarker(new MarkerOptions()
                .position(locationList.get(0))
                .draggable(false).icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.map_start)));

        mMarkerB = mMap.addMarker(new MarkerOptions()
                .position(locationList.get(locationList.size()-1))
                .draggable(false).icon(BitmapDescriptorFactory
                    .fromResource(R.mipmap.map_end)));

        mMap.addPolyline(new PolylineOptions().geodesic(true));
    }

    @Override
    public void showTvDiatance(String s) {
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

    /**
     * Snapshot is asynchronous: the hide task from setImageView is scheduled at once for 3
     * seconds, while the share task starts 2 seconds after the snapshot is ready, so the two
     * delays are measured from different moments.
     */
    @Override
    public void showImageView() {
        if (mMap != null) {
            mMap.snapshot(new GoogleMap.SnapshotReadyCallback() {

                @Override
                public void onSnapshotReady(Bitmap bitmap) {
                    if (bitmap != null) {
                        ivFragmentMap.setVisibility(View.VISIBLE);
                        ivFragmentMap.setImageBitmap(bitmap);
                    }
                    if (spotsDialog == null) {
                        spotsDialog = new SpotsDialog(getActivity());
                    }
                    // The dialog is dismissed by the scheduled task below, just before the share
                    // screen opens.
                    spotsDialog.show();
                    // This shares the timer used by setImageView, so onDestroy cancels all
                    // tasks scheduled on it.
                    if (timer == null) timer = new Timer();
                    task = new TimerTask() {
                        @Override
                        public void run() {
                            // TimerTask runs on the timer's own thread, so the fragment may
                            // already be detached (null activity) and UI work must be posted to
                            // the UI thread; the host must be a SportModeActivity for showShare to
                            // be reached.
                            final SportModeActivity activity = (SportModeActivity) getActivity();
                            if (activity == null) return;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    spotsDialog.dismiss();
                                    activity.showShare();
                                }
                            });
                        }
                    };
                    timer.schedule(task, 2000);
                }
            });
        }
        setImageView();
    }

    /**
     * Hides the snapshot image 3 seconds later, putting the live map back in view.
     */
    private void setImageView() {
        if (timer == null) timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                FragmentActivity activity = getActivity();
                if (activity == null) return;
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
