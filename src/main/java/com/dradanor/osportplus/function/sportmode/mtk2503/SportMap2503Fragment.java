/*
 * Shows one finished 2503 sport session: it inflates the stat text views, has the presenter fill
 * them while the view is being created, then adds a map fragment whose ready callback asks the
 * presenter for the track. The track comes back through showGPSData, which draws it with start and
 * end markers. showImageView snapshots the map into an image view, shows a loading dialog and, two
 * seconds after the snapshot, asks the host activity to share, while a separate timer hides the
 * image after three seconds. setPresenter must run before onCreateView, because createStart is
 * called from there.
 */
package com.dradanor.osportplus.function.sportmode.mtk2503;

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
import android.widget.RelativeLayout;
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

public class SportMap2503Fragment extends Fragment implements OnMapReadyCallback,SportMapContract.View{

    private static final String TAG = "SportMapFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private View sportMapView;
    private TextView tvDiatance;
    private TextView tvDiatanceSuffix;
    private TextView tvTime;
    private TextView tvPace;
    private TextView tvCalorie;
    private TextView tvMaximum;
    private TextView tvMinimum;

    /**
     * Set only through setPresenter and used from onCreateView, onResume and onMapReady, so it
     * must be assigned before the fragment's view is created.
     */
    private SportMapContract.Presenter mPersenter;
    /**
     * Stays null until onMapReady. showGPSData uses it without a check because the presenter only
     * calls that method from startSetData, which onMapReady triggers.
     */
    private GoogleMap mMap =null;
    /**
     * Both markers are replaced, not removed, each time a track is drawn.
     */
    private Marker mMarkerA;
    private Marker mMarkerB;
    private SpotsDialog spotsDialog;
    /**
     * Shared by the share timer and the hide timer, so the field holds whichever was scheduled
     * last. Each task cancels its own local Timer reference rather than this field.
     */
    private Timer timer;
    private TimerTask task;
    private RelativeLayout Rl_speed;
    private ImageView ivFragmentMap;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SportMap2503Fragment.
     */
    public static SportMap2503Fragment newInstance(String param1, String param2) {
        SportMap2503Fragment fragment = new SportMap2503Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public SportMap2503Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the bare constructor instead of
        // newInstance, and the parameters then stay null.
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
        // The views must be looked up before createStart, because the presenter pushes its
        // formatted strings straight into them.
        initView(sportMapView);

        mPersenter.createStart();

        // The map loads asynchronously, so the track is drawn later from onMapReady, not here.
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
        Rl_speed = (RelativeLayout) view.findViewById(R.id.Rl_speed);
        // The speed block starts hidden, and nothing shown here makes it visible again.
        Rl_speed.setVisibility(View.INVISIBLE);
        ivFragmentMap= (ImageView) view.findViewById(R.id.iv_fragment_sport_map);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPersenter.resumeStart();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Track loading waits for this callback because showGPSData draws on mMap.
        mPersenter.startSetData();

    }

    private void setUpMap() {
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        // The map is added through the activity's fragment manager into the container
        // R.id.fragment_sport_map, so this needs an attached activity.
        FragmentUtils.addFragmentToActivity(getActivity().getSupportFragmentManager(),
                mapFragment, R.id.fragment_sport_map);
        mapFragment.getMapAsync(this);
    }

    private void startSetData() {
        ArrayList<LatLng> triangle = new ArrayList<>();
        triangle.add(new LatLng(22.552207 ,113.918410));
        triangle.add(new LatLng(22.552365 ,113.918415));
        triangle.add(new LatLng(22.552447 ,113.918372));
        triangle.add(new LatLng(22.552648 ,113.918405));
        triangle.add(new LatLng(22.552958 ,113.918437));
        triangle.add(new LatLng(22.553352 ,113.918445));
        triangle.add(new LatLng(22.553638 ,113.918462));
        Polyline polyline=mMap.addPolyline(new PolylineOptions()
                .addAll(triangle)
                .color(Color.BLUE));
        polyline.setWidth(5);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(22.552207 ,113.918410), 15));
        Log.e(TAG, "startSetData: mMap "+mMap );
        mMarkerA=mMap.addMarker(new MarkerOptions()
                .position(new LatLng(22.552207 ,113.918410))
                .draggable(false));

        mMarkerB=mMap.addMarker(new MarkerOptions()
                .position(new LatLng(22.553638 ,113.918462))
                .draggable(false));
        final PolylineOptions rectOptions = new PolylineOptions()
                .geodesic(true);
        mMap.addPolyline(rectOptions);

    }

    @Override
    public void setPresenter(SportMapContract.Presenter  persenter) {
        mPersenter = persenter;
    }

    @Override
    public void showGPSData(ArrayList<LatLng> triangle) {
        // The camera is centred on the first point at zoom 15 before the size check. A one-point
        // track therefore only moves the camera, with no line or markers. The list must not be
        // empty, and the presenter only calls this with at least one point.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(triangle.get(0), 15));
        if(triangle.size()==1)return;
        Polyline polyline=mMap.addPolyline(new PolylineOptions()
                .addAll(triangle)
                .color(Color.parseColor("#64fb5e")));
        polyline.setWidth(8);

        // Start marker at the first point, end marker at the last, each with its own icon.
        mMarkerA=mMap.addMarker(new MarkerOptions()
                .position(triangle.get(0))
                .draggable(false).icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.map_start)));

        mMarkerB=mMap.addMarker(new MarkerOptions()
                .position(triangle.get(triangle.size()-1))
                .draggable(false).icon(BitmapDescriptorFactory
                        .fromResource(R.mipmap.map_end)));

        final PolylineOptions rectOptions = new PolylineOptions()
                .geodesic(true);
        mMap.addPolyline(rectOptions);

    }

    @Override
    public void showTvDiatance(String string) {
        tvDiatance.setText(string);
    }

    @Override
    public void showTvDiatanceSuffix(String string) {
        tvDiatanceSuffix.setText(string);
    }

    @Override
    public void showTvTime(String string) {
        tvTime.setText(string);
    }

    @Override
    public void showTvPace(String string) {
        tvPace.setText(string);
    }

    @Override
    public void showTvCalorie(String string) {
        tvCalorie.setText(string);
    }

    @Override
    public void showTvMaximum(String string) {
        tvMaximum.setText(string);
    }

    @Override
    public void showTvMinimum(String string) {
        tvMinimum.setText(string);
    }

    @Override
    public void showImageView() {
        if(mMap!=null){
            mMap.snapshot(new GoogleMap.SnapshotReadyCallback() {
                @Override
                public void onSnapshotReady(Bitmap bitmap) {
                    // A null snapshot leaves the image view unchanged, but the dialog and the
                    // share step still run.
                    if(bitmap!=null){
                        ivFragmentMap.setVisibility(View.VISIBLE);
                        ivFragmentMap.setImageBitmap(bitmap);
                    }
                    if(spotsDialog==null){
                        spotsDialog = new SpotsDialog(getActivity());
                    }
                    spotsDialog.show();
                    // A local reference lets the task cancel this exact timer even after
                    // setImageView has reassigned the timer field.
                    final Timer shareTimer = new Timer();
                    timer = shareTimer;
                    task = new TimerTask() {
                        @Override
                        public void run() {
                            // Cancelling from inside the task ends the timer's thread after its
                            // single run.
                            shareTimer.cancel();
                            spotsDialog.dismiss();
                            // The host is cast to SportModeActivity. If the fragment has been
                            // detached, getActivity is null and sharing is skipped.
                            SportModeActivity activity =(SportModeActivity) getActivity();
                            if (activity != null) activity.showShare();

                        }
                    };

                    // Sharing starts 2000 ms after the snapshot arrives.
                    timer.schedule(task, 2000);
                }
            });

        }
        // This runs straight away, not after the snapshot, so the three-second hide delay counts
        // from this call and usually starts before the snapshot callback fires.
        setImageView();
    }

    private void setImageView() {
        final Timer hideTimer = new Timer();
        timer = hideTimer;
        task = new TimerTask() {
            @Override
            public void run() {
                hideTimer.cancel();
                // If the fragment is no longer attached, getActivity() returns null and nothing runs.
                FragmentActivity activity = getActivity();
                if (activity == null) return;
                // The timer runs on a background thread, so the visibility change is posted to the
                // UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivFragmentMap.setVisibility(View.GONE);
                    }
                });
            }
        };

        // The image is hidden 3000 ms after showImageView was called.
        timer.schedule(task, 3000);
    }
}
