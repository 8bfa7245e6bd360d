/*
 * Shows the synced sport records for the one device type stored in preferences, in a
 * pull-to-refresh list where tapping an item opens SportModeActivity with that record. The type
 * and GPS flag are read when the view is built, and only the matching list and adapter are created
 * then. The presenter fills that list through the show methods, which copy records into the same
 * list instance that the adapter and click listeners use. A pull-down asks the presenter to
 * refresh. The "com.dradanor.sport" broadcast, registered while the view exists, reloads the
 * current type's data and ends the spinner. setPresenter must have supplied the presenter before
 * onCreateView calls createStart.
 */
package com.dradanor.osportplus.function.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.dradanor.osportplus.Adapter.Activity2503Adapter;
import com.dradanor.osportplus.Adapter.ActivityAdapter;
import com.dradanor.osportplus.Adapter.AlphaActivityAdapter;
import com.dradanor.osportplus.Adapter.BLEActivityAdapter;
import com.dradanor.osportplus.Adapter.BLEGPSActivityAdapter;
import com.dradanor.osportplus.Adapter.WdbActivityAdapter;
import com.dradanor.osportplus.R;
import com.dradanor.osportplus.data.PreferencesHelper;
import com.dradanor.osportplus.function.sportdetails.View.SportDetailsActivity;
import com.dradanor.osportplus.function.sportmode.common.SportModeActivity;
import com.dradanor.osportplus.main.OsportApplication;
import com.dradanor.osportplus.utils.Constants;
import com.dradanor.osportplus.view.recyclerview.OnItemClickListener;

import data.greendao.bean.AlphaSport;
import data.greendao.bean.BleGPSSport;
import data.greendao.bean.BleSport;
import data.greendao.bean.Sport;
import data.greendao.bean.Sport2503;
import data.greendao.bean.WdbSport;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActivityFragment extends Fragment implements ActivityContract.View {

    /**
     * Bundle keys under which newInstance stores its arguments and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "ActivityFragment";

    /**
     * Root of the inflated layout; setupRecyclerView looks up its children, so it must be assigned
     * before that call.
     */
    private View activityView;

    /**
     * Assigned only in setPresenter; the lifecycle, refresh and broadcast paths all use it without
     * a null check.
     */
    private ActivityContract.Presenter mPresenter;

    private TwinklingRefreshLayout refreshLayout;

    private RecyclerView rvSportMode;

    /**
     * Each list/adapter pair below is created only when its device type is the current one (the
     * two Fundo pairs may also be created later by the receiver); the rest stay null.
     */
    private List<Sport2503> sport2503List;
    private Activity2503Adapter activity2503Adapter;

    private List<WdbSport> wdbList;
    private WdbActivityAdapter wdbActivityAdapter;

    private List<Sport> list;
    private ActivityAdapter activityAdapter;

    private List<BleSport> bleList;
    private BLEActivityAdapter bleActivityAdapter;

    private List<BleGPSSport> bleGPSList;
    private BLEGPSActivityAdapter bleGPSActivityAdapter;

    private List<AlphaSport> alphaList;
    private AlphaActivityAdapter alphaActivityAdapter;

    private String mParam1;
    private String mParam2;

    /**
     * Read once in setupRecyclerView; the receiver compares against this cached value, so a type
     * stored in preferences later is not seen until the view is rebuilt.
     */
    private int deviceType;
    private boolean isSupportGPS;

    /**
     * Created and registered in onCreateView and unregistered in onDestroyView through this same
     * reference.
     */
    private ActivityBroadcastReceiver activityBroadcast = null;

    /**
     * Puts both strings into the fragment's argument Bundle, which the framework keeps across
     * re-creation, and onCreate copies them back into mParam1 and mParam2.
     */
    public static ActivityFragment newInstance(String param1, String param2) {
        ActivityFragment fragment = new ActivityFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was made with the plain constructor rather than
        // newInstance; both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activityView = inflater.inflate(R.layout.fragment_activity, container, false);
        activityView.findViewById(R.id.tv_activity_sport_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SportDetailsActivity.class));
            }
        });
        // Must run before createStart, because the presenter's show calls write into the list
        // built here.
        setupRecyclerView();

        // The new presenter is not stored by this line; mPresenter is assigned only through
        // setPresenter, and the next line needs it to be set by then.
        if (mPresenter == null){
            new ActivityPresenter(this);
        }
        mPresenter.createStart();

        activityBroadcast = new ActivityBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dradanor.sport");
        // Registered on the host activity for as long as this view exists; onDestroyView removes
        // it, so every onCreateView/onDestroyView pair registers and unregisters once.
        getActivity().registerReceiver(activityBroadcast, intentFilter);

        return activityView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreateView, so at startup
        // the presenter gets createStart followed by resumeStart.
        mPresenter.resumeStart();
    }

    private void setupRecyclerView() {

        rvSportMode = (RecyclerView) activityView.findViewById(R.id.rv_activity_sport);
        rvSportMode.setLayoutManager(new LinearLayoutManager(getActivity()));

        deviceType = PreferencesHelper.getInstance().getDeviceType();
        isSupportGPS = PreferencesHelper.getInstance().isBleDeviceSupportGPS();

        // Exactly one branch builds a list, adapter and item listener; for Fundo the GPS flag
        // picks between two pairs, and a type matching none of these constants leaves the
        // RecyclerView without an adapter.
        if (deviceType == Constants.DEVICE_TYPE_WATCH){
            list = new ArrayList<>();
            activityAdapter = new ActivityAdapter(getActivity(), list);
            activityAdapter.addOnItemClickListener(new RecyclerViewWatchItemListener());
            rvSportMode.setAdapter(activityAdapter);

        }else if(deviceType == Constants.DEVICE_TYPE_ALPHA){
            alphaList = new ArrayList<>();
            alphaActivityAdapter = new AlphaActivityAdapter(getActivity(), alphaList);
            alphaActivityAdapter.addOnItemClickListener(new RecyclerViewAlphaItemListener());
            rvSportMode.setAdapter(alphaActivityAdapter);

        }else if(deviceType == Constants.DEVICE_TYPE_FUNDO){
            if (isSupportGPS){
                bleGPSList = new ArrayList<>();
                bleGPSActivityAdapter = new BLEGPSActivityAdapter(getActivity(), bleGPSList);
                bleGPSActivityAdapter.addOnItemClickListener(new RecyclerViewBleGPSItemListener());
                rvSportMode.setAdapter(bleGPSActivityAdapter);
            }else {
                bleList = new ArrayList<>();
                bleActivityAdapter = new BLEActivityAdapter(getActivity(), bleList);
                bleActivityAdapter.addOnItemClickListener(new RecyclerViewBleItemListener());
                rvSportMode.setAdapter(bleActivityAdapter);
            }
        }else if(deviceType == Constants.DEVICE_TYPE_WDB){

            wdbList = new ArrayList<>();
            wdbActivityAdapter = new WdbActivityAdapter(getActivity(), wdbList);
            wdbActivityAdapter.addOnItemClickListener(new RecyclerViewWdbItemListener());
            rvSportMode.setAdapter(wdbActivityAdapter);

        }else if (deviceType == Constants.DEVICE_TYPE_2503){

            sport2503List = new ArrayList<>();
            activity2503Adapter = new Activity2503Adapter(getActivity(), sport2503List);
            activity2503Adapter.addOnItemClickListener(new RecyclerView2503ItemListener());
            rvSportMode.setAdapter(activity2503Adapter);

        }

        refreshLayout = (TwinklingRefreshLayout) activityView.findViewById(R.id.refresh_activity_sport);
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        // Theme 0 gets black header text and theme 1 white; any other value keeps the header's
        // default color.
        if (OsportApplication.osportTheme == 0){
            headerView.setTextColor(ContextCompat.getColor(getContext(), R.color.black_text_color));
        }else if (1 == OsportApplication.osportTheme){
            headerView.setTextColor(ContextCompat.getColor(getContext(), R.color.white_text_color));
        }
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setMaxHeadHeight(140);
        // Only the pull-down header is used: bottom overscroll and load-more are both turned off.
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(refreshLayoutListener);


    }

    /**
     * Field initializer, so the listener exists once the fragment is constructed, before
     * setupRecyclerView attaches it.
     */
    private RefreshListenerAdapter refreshLayoutListener = new RefreshListenerAdapter() {

        @Override
        public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
            mPresenter.onPullDownToRefresh();

            setLastUpdateTime();

            // a connected type-4 device finishes the refresh from the broadcast receiver
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                        // Example: a connected WDB device fails both tests, so the spinner stays
                        // until the broadcast arrives; a disconnected WDB device passes the first
                        // test and stops after 1000 ms; any other type stops after 1000 ms whether
                        // connected or not.
                        if (!mPresenter.isConnection()
                                || mPresenter.getDeviceType() != Constants.DEVICE_TYPE_WDB){
                            refreshLayout.finishRefreshing();
                        }
                }
            },1000);


        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the same instance registered in onCreateView.
        getActivity().unregisterReceiver(activityBroadcast);
    }

    @Override
    public void setPresenter(ActivityContract.Presenter presenter) {
        mPresenter = presenter;

    }

    @Override
    public void sportModeDataUpdata() {
        // Same presenter call the receiver makes for the watch type.
        mPresenter.setSportMode();
    }

    @Override
    public void showListViewValue(List<Sport> listSport) {
        // Copies into the list the adapter and RecyclerViewWatchItemListener already hold, so
        // tapped positions map to these records; list exists only for the watch type.
        list.clear();
        list.addAll(listSport);
        activityAdapter.setNewData(list);
    }

    @Override
    public void showBleListViewValue(List<BleSport> list) {
        // Same copy pattern for Fundo without GPS; bleList exists only if that path was built in
        // setupRecyclerView or the receiver.
        bleList.clear();
        bleList.addAll(list);
        bleActivityAdapter.setNewData(bleList);

    }

    @Override
    public void showBleGPSListViewValue(List<BleGPSSport> list) {
        // Fills the GPS Fundo list, which exists only if the GPS path was built here or in the
        // receiver.
        bleGPSList.clear();
        bleGPSList.addAll(list);
        bleGPSActivityAdapter.setNewData(bleGPSList);

    }

    @Override
    public void showAlphaListViewValue(List<AlphaSport> list) {
        // Fills the list the alpha adapter and item listener share.
        alphaList.clear();
        alphaList.addAll(list);
        alphaActivityAdapter.setNewData(alphaList);

    }

    @Override
    public void showWdbListViewValue(List<WdbSport> list) {
        // Fills the list the WDB adapter and item listener share.
        wdbList.clear();
        wdbList.addAll(list);
        wdbActivityAdapter.setNewData(wdbList);

    }

    @Override
    public void show2503ListViewValue(List<Sport2503> list) {
        // The adapter is given the caller's list while the click listener reads sport2503List;
        // after addAll both hold the same records in the same order.
        sport2503List.clear();
        sport2503List.addAll(list);
        activity2503Adapter.setNewData(list);
    }

    /**
     * Runs on the "com.dradanor.sport" broadcast and reloads the list for the current type. Type 5
     * has no branch here, so it only ends the refresh.
     */
    class ActivityBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The watch type reloads through setSportMode rather than a dedicated update call.
            if (deviceType == Constants.DEVICE_TYPE_WATCH){
                mPresenter.setSportMode();
            }else if(deviceType == Constants.DEVICE_TYPE_ALPHA){
                mPresenter.updataAlphaSport();
            }else if(deviceType == Constants.DEVICE_TYPE_FUNDO){
                // GPS support is read again because it may have changed since the view was
                // created. If the matching list was never built, it is created here, and its
                // adapter replaces the current one whenever another adapter is shown.
                isSupportGPS = PreferencesHelper.getInstance().isBleDeviceSupportGPS();

                if (isSupportGPS){
                    if (bleGPSList == null){
                        bleGPSList = new ArrayList<>();
                        bleGPSActivityAdapter = new BLEGPSActivityAdapter(getActivity(), bleGPSList);
                        bleGPSActivityAdapter.addOnItemClickListener(new RecyclerViewBleGPSItemListener());
                    }
                    if (rvSportMode.getAdapter() != bleGPSActivityAdapter){
                        rvSportMode.setAdapter(bleGPSActivityAdapter);
                    }
                    mPresenter.updataBleGPSSport();
                }else {
                    if (bleList == null){
                        bleList = new ArrayList<>();
                        bleActivityAdapter = new BLEActivityAdapter(getActivity(), bleList);
                        bleActivityAdapter.addOnItemClickListener(new RecyclerViewBleItemListener());
                    }
                    if (rvSportMode.getAdapter() != bleActivityAdapter){
                        rvSportMode.setAdapter(bleActivityAdapter);
                    }
                    mPresenter.updataBleSport();
                }
            }else if(deviceType == Constants.DEVICE_TYPE_WDB){
                mPresenter.updataWdbSport();
            }
            // Runs for every type, so a broadcast also stops a spinner that the one-second timer
            // left running.
            refreshLayout.finishRefreshing();
        }
    }

    class RecyclerViewBleItemListener extends OnItemClickListener {

        @Override
        public void onItemClick(RecyclerView.ViewHolder vh, int position) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), SportModeActivity.class);
            Bundle bundle = new Bundle();
            // SportModeActivity receives the device type under "deviceType" and the tapped record
            // under "sport"; the other listeners use the same two keys.
            bundle.putInt("deviceType", Constants.DEVICE_TYPE_FUNDO);
            BleSport sport = bleList.get(position);
            // The position indexes bleList, the list this adapter shows; the cast throws
            // ClassCastException unless BleSport implements Serializable.
            bundle.putSerializable("sport", (Serializable) sport);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Same as the non-GPS Fundo listener but reads bleGPSList; both send DEVICE_TYPE_FUNDO, so the
     * record's class is what tells the two apart.
     */
    class RecyclerViewBleGPSItemListener extends OnItemClickListener {

        @Override
        public void onItemClick(RecyclerView.ViewHolder vh, int position) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), SportModeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("deviceType", Constants.DEVICE_TYPE_FUNDO);
            BleGPSSport sport = bleGPSList.get(position);
            bundle.putSerializable("sport", (Serializable) sport);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Sends the tapped Sport2503 record with DEVICE_TYPE_2503.
     */
    class RecyclerView2503ItemListener extends OnItemClickListener{

        @Override
        public void onItemClick(RecyclerView.ViewHolder vh, int position) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), SportModeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("deviceType", Constants.DEVICE_TYPE_2503);
            Sport2503 sport = sport2503List.get(position);
            bundle.putSerializable("sport", (Serializable) sport);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Sends the tapped WdbSport record with DEVICE_TYPE_WDB.
     */
    class RecyclerViewWdbItemListener extends OnItemClickListener {

        @Override
        public void onItemClick(RecyclerView.ViewHolder vh, int position) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), SportModeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("deviceType", Constants.DEVICE_TYPE_WDB);
            WdbSport sport = wdbList.get(position);
            bundle.putSerializable("sport", (Serializable) sport);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Sends the tapped AlphaSport record with DEVICE_TYPE_ALPHA.
     */
    class RecyclerViewAlphaItemListener extends OnItemClickListener {

        @Override
        public void onItemClick(RecyclerView.ViewHolder vh, int position) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), SportModeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("deviceType", Constants.DEVICE_TYPE_ALPHA);
            AlphaSport sport = alphaList.get(position);
            bundle.putSerializable("sport", (Serializable) sport);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Sends the tapped Sport record from list with DEVICE_TYPE_WATCH.
     */
    class RecyclerViewWatchItemListener extends OnItemClickListener {

        @Override
        public void onItemClick(RecyclerView.ViewHolder vh, int position) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), SportModeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("deviceType", Constants.DEVICE_TYPE_WATCH);
            Sport sport = list.get(position);
            bundle.putSerializable("sport", (Serializable) sport);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    /**
     * Two-digit month and day, then 24-hour hours and minutes, with no year or seconds.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * 刷新时间
     */
    private void setLastUpdateTime() {
        formatDateTime(System.currentTimeMillis());
    }

    /**
     * 格式化时间
     */
    private String formatDateTime(long time) {
        // Zero is taken as no time and gives an empty string instead of the epoch.
        if (0 == time) {
            return "";
        }
        // Formatted in the device's default time zone, which SimpleDateFormat uses unless told
        // otherwise.
        return mDateFormat.format(new Date(time));
    }

}
