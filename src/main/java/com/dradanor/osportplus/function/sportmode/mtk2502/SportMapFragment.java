/*
 * Shows one recorded sport's route on a Google map next to its summary figures, as the view half
 * of a presenter pair. setPresenter must be called before onCreateView, because that method asks
 * the presenter to push the distance, time, pace, calorie and range texts into the TextViews that
 * initView binds. onCreateView then adds a SupportMapFragment whose async callback, onMapReady,
 * stores the map and asks the presenter for route points, which come back through showGPSData.
 * showImageView freezes the map into an ImageView for sharing, using two one-shot Timers whose
 * tasks post their UI work back to the main thread.
 */
package com.dradanor.osportplus.function.sportmode.mtk2502;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
 * 运动详情地图轨迹Fragment
 */
public class SportMapFragment extends Fragment implements OnMapReadyCallback,
        SportMapContract.View {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "SportMapFragment";
    private String mParam1;
    private String mParam2;
    private GoogleMap mMap = null;
    private Marker mMarkerA;
    private Marker mMarkerB;
    private View sportMapView;
    private TextView tvDiatance;
    private TextView tvDiatanceSuffix;
    private TextView tvTime;
    private TextView tvPace;
    private TextView tvCalorie;
    private TextView tvMaximum;
    private TextView tvMinimum;
    private ImageView ivFragmentMap;
    private SportMapContract.Presenter mPersenter;

    private TimerTask task;
    private Timer timer;
    private SpotsDialog spotsDialog;

    /**
     * Both strings go into the argument Bundle rather than into fields, so the framework restores
     * them when it re-creates the fragment; onCreate reads them back.
     */
    public static SportMapFragment newInstance(String param1, String param2) {
        SportMapFragment fragment = new SportMapFragment();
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
        sportMapView = inflater.inflate(R.layout.fragment_sport_map, container, false);
        // Views are bound before createStart so that the presenter's show* callbacks find non-null
        // TextViews.
        initView(sportMapView);
        mPersenter.createStart();
        // The map is requested after the texts are filled; the route is drawn only once onMapReady
        // fires, later and asynchronously.
        setUpMap();
        return sportMapView;
    }

    private void initView(View view) {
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
    public void onMapReady(GoogleMap googleMap) {
        // mMap must be set before startSetData, because the presenter answers by calling
        // showGPSData, which draws on it.
        mMap = googleMap;
        mPersenter.startSetData();
    }

    /**
     * 创建SupportMapFragment并添加到Activity中，异步获取地图对象。
     */
    private void setUpMap() {
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        FragmentUtils.addFragmentToActivity(getActivity().getSupportFragmentManager(),
                mapFragment, R.id.fragment_sport_map);
        mapFragment.getMapAsync(this);
    }

    /**
     * Draws a fixed seven-point blue route, 5 px wide, with default markers at its first and last
     * points, and centres the camera on the first point at zoom 15.
     */
    private void startSetData() {

        // 定义的 Polyline （线段）的坐标
        ArrayList<LatLng> triangle = new ArrayList<LatLng>();
        triangle.add(new LatLng(22.552207, 113.918410));
        triangle.add(new LatLng(22.552365, 113.918415));
        triangle.add(new LatLng(22.552447, 113.918372));
        triangle.add(new LatLng(22.552648, 113.918405));
        triangle.add(new LatLng(22.552958, 113.918437));
        triangle.add(new LatLng(22.553352, 113.918445));
        triangle.add(new LatLng(22.553638, 113.918462));
        Polyline line = mMap.addPolyline(new PolylineOptions()
                .addAll(triangle)
                .color(Color.BLUE));
        line.setWidth(5);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(22.552207, 113.918410), 15));

        Log.e(TAG, "startSetData: mMap "+mMap );
        // 根据我们设定的路线坐标，添加一个 Marker（标记）在开始位置
        mMarkerA = mMap.addMarker(new MarkerOptions()
                .position(new LatLng(22.552207, 113.918410))
                .draggable(false));

        // 根据我们设定的路线坐标，添加一个 Marker（标记）在结束位置
        mMarkerB = mMap.addMarker(new MarkerOptions()
                .position(new LatLng(22.553638, 113.918462))
                .draggable(false));

        mMap.addPolyline(new PolylineOptions()
                .geodesic(true));
    }

    @Override
    public void setPresenter(SportMapContract.Presenter resultPresenter) {
        mPersenter = resultPresenter;
    }

    @Override
    public void showGPSData(ArrayList<LatLng> triangle) {
        // triangle must hold at least one point, since the camera is centred on its first entry at
        // zoom 15 before anything else; the presenter calls this only after adding a point.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(triangle.get(0), 15));

        // A single point, such as the presenter's last-known-location fallback, only places the
        // camera: no line or markers are drawn for it.
        if(triangle.size() ==1)
            return;

        // The route is drawn 8 px wide in green, with start and end icons at the first and last
        // points; mMarkerA and mMarkerB are reassigned on each call.
        Polyline line = mMap.addPolyline(new PolylineOptions()
                .addAll(triangle)
                .color(Color.parseColor("#64fb5e")));
        line.setWidth(8);
        mMarkerA = mMap.addMarker(new MarkerOptions()
                .position(triangle.get(0))
                .draggable(false)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_start)));

        // 根据我们设定的路线坐标，添加一个 Marker（标记）在结束位置
        mMarkerB = mMap.addMarker(new MarkerOptions()
                .position(triangle.get(triangle.size()-1))
                .draggable(false)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_end)));

        mMap.addPolyline(new PolylineOptions()
                .geodesic(true));
    }

    @Override
    public void showTvDiatance(String str) {
        tvDiatance.setText(str);
    }

    @Override
    public void showTvDiatanceSuffix(String str) {
        tvDiatanceSuffix.setText(str);
    }

    @Override
    public void showTvTime(String str) {
        tvTime.setText(str);
    }

    @Override
    public void showTvPace(String str) {
        tvPace.setText(str);
    }

    @Override
    public void showTvCalorie(String str) {
        tvCalorie.setText(str);
    }

    @Override
    public void showTvMaximum(String str) {
        tvMaximum.setText(str);
    }

    @Override
    public void showTvMinimum(String str) {
        tvMinimum.setText(str);
    }

    @Override
    public void showImageView() {
        // Before onMapReady there is no map to capture, but the hide timer below is still
        // scheduled.
        if(mMap != null) {
            mMap.snapshot(new GoogleMap.SnapshotReadyCallback() {
                @Override
                public void onSnapshotReady(Bitmap bitmap) {
                    // A null snapshot leaves the ImageView as it was, yet the loading dialog and
                    // the delayed share still run.
                    if (bitmap != null) {
                        ivFragmentMap.setVisibility(View.VISIBLE);
                        ivFragmentMap.setImageBitmap(bitmap);
                    }

                        if (spotsDialog == null) {
                            spotsDialog = new SpotsDialog(getActivity());
                        }
                        spotsDialog.show();
                        // The task holds its own Timer in shareTimer because the timer field is
                        // shared with setImageView and may point at the other Timer by the time
                        // this task fires; cancelling its own Timer ends that Timer's thread after
                        // the single run.
                        final Timer shareTimer = new Timer();
                        timer = shareTimer;
                        task = new TimerTask() {
                            public void run() {
                                shareTimer.cancel();
                                spotsDialog.dismiss();
                                // The host must be a SportModeActivity or this cast throws;
                                // getActivity is null if the fragment detached during the 2000 ms
                                // wait, and the task then stops without sharing.
                                final SportModeActivity activity = (SportModeActivity) SportMapFragment.this.getActivity();
                                if (activity == null) {
                                    return;
                                }
                                // A TimerTask runs on the Timer's background thread, so showShare
                                // is posted to the UI thread.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        activity.showShare();
                                    }
                                });
                            }
                        };
                        timer.schedule(task, 2000);
                }
            });
        }
        // Runs straight after the snapshot request, not after its callback, so the 3000 ms hide
        // countdown starts first: a snapshot taking 400 ms hides the image at 3000 ms and opens
        // sharing at about 2400 ms.
        setImageView();
    }

    /**
     * Hides the snapshot image after 3000 ms on a one-shot Timer that the task cancels itself; the
     * view change is posted to the UI thread, and a detached fragment (null activity) skips it.
     */
    private void setImageView(){
        final Timer hideTimer = new Timer();
        timer = hideTimer;
        task = new TimerTask() {
            public void run() {
                hideTimer.cancel();
                android.app.Activity activity = SportMapFragment.this.getActivity();
                if (activity == null) {
                    return;
                }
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
