/*
 * Shows one stored sport record and lets the user replace its picture. The fragment is a passive
 * view: its presenter must be attached through setPresenter before onCreateView, which inflates
 * the layout, binds the widgets and then asks the presenter to push formatted text and an image
 * into them. Tapping the picture offers camera or gallery; the presenter launches those activities
 * through setActivityForResult, and onActivityResult chains the results. A captured or picked
 * image is sent to a crop activity, and a finished crop is handed back to the presenter to show
 * and save, with the crop output path kept in portraitPathStr between the two results.
 */
package com.dradanor.osportplus.function.sportmode.Wdb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.function.sportmode.common.SportDetailsContract;

public class WdbSportDetailsFragment extends Fragment implements SportDetailsContract.View, View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private SportDetailsContract.Presenter mPresenter;
    private ImageView imgPortrait;
    private TextView tvDistance, tvTime, tvCaliroe, tvPace, tvPaceSuffix, tvStep, tvHR, tvCadence;
    /**
     * Request codes for the camera, gallery and crop activities; they must stay distinct because
     * onActivityResult switches on them, and the presenter launches with TAKE_PICTURE and
     * CUT_PHOTO_REQUEST_CODE directly.
     */
    public static final int TAKE_PICTURE = 0;
    public static final int CUT_PHOTO_REQUEST_CODE = 2;
    public static final int RESULT_LOAD_IMAGE = 1;
    /**
     * Output URI returned by the presenter when the camera is launched; null when no capture is
     * pending or storage was unavailable, and cleared after every camera result.
     */
    private Uri takePictureUri = null;
    /**
     * Path the crop activity was told to write to; set when a crop starts and read when the crop
     * returns.
     */
    private String portraitPathStr;
    private LinearLayout llSwimming, llRunning;
    private TextView tvSwimmingCalorie, tvSwimmingArm, tvSwimmingLength, tvSwimmingTime, tvSwimmingTrainNumber;
    private View detailsView, viewDivider, llStepHr, llStep, llHr, llCadence;

    public WdbSportDetailsFragment() {
    }

    /**
     * Both strings go into the argument bundle so they survive fragment recreation; onCreate reads
     * them back.
     */
    public static WdbSportDetailsFragment newInstance(String param1, String param2) {
        WdbSportDetailsFragment fragment = new WdbSportDetailsFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        detailsView = inflater.inflate(R.layout.fragment_sport_details, container, false);
        initView(detailsView);
        // createStart writes into the widgets, so it has to run after initView, and mPresenter
        // must already have been set by the presenter's constructor.
        mPresenter.createStart();
        return detailsView;
    }

    private void initView(View view) {
        imgPortrait = (ImageView) view.findViewById(R.id.img_sport_details_portrait);
        tvDistance = (TextView) view.findViewById(R.id.tv_sport_details_distance);
        tvTime = (TextView) view.findViewById(R.id.tv_sport_details_time);
        tvCaliroe = (TextView) view.findViewById(R.id.tv_sport_details_calorie);
        tvPace = (TextView) view.findViewById(R.id.tv_sport_details_pace);
        tvPaceSuffix = (TextView) view.findViewById(R.id.tv_sport_details_pace_suffix);
        tvStep = (TextView) view.findViewById(R.id.tv_sport_details_steps);
        tvHR = (TextView) view.findViewById(R.id.tv_sport_details_hr);
        tvCadence = (TextView) view.findViewById(R.id.tv_sport_details_cadence);
        llRunning = (LinearLayout) view.findViewById(R.id.ll_sport_details_running);
        llSwimming = (LinearLayout) view.findViewById(R.id.ll_sport_details_swimming);
        tvSwimmingArm = (TextView) view.findViewById(R.id.tv_sport_details_swimming_arm);
        tvSwimmingCalorie = (TextView) view.findViewById(R.id.tv_sport_details_swimming_calorie);
        tvSwimmingLength = (TextView) view.findViewById(R.id.tv_sport_details_swimming_length);
        tvSwimmingTime = (TextView) view.findViewById(R.id.tv_sport_details_swimming_time);
        tvSwimmingTrainNumber = (TextView) view.findViewById(R.id.tv_sport_details_swimming_train_number);
        // Only the picture is clickable; onClick opens the camera or gallery chooser for it.
        imgPortrait.setOnClickListener(this);
        viewDivider = view.findViewById(R.id.view_sport_details_divider);
        llCadence = view.findViewById(R.id.ll_sport_details_cadence);
        llStepHr = view.findViewById(R.id.ll_sport_details_stephr);
        llStep = view.findViewById(R.id.ll_sport_details_step);
        llHr = view.findViewById(R.id.ll_sport_details_hr);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Camera finished: the crop starts only on success with a pending URI; the presenter
            // crops the file it created in takePicture and returns the path the crop will write.
            case TAKE_PICTURE:
                if (resultCode == Activity.RESULT_OK && takePictureUri != null) {
                    portraitPathStr = mPresenter.startPhotoZoom(takePictureUri, TAKE_PICTURE);
                }
                // Cleared whether or not the capture succeeded, so a later camera result without a
                // new launch is ignored.
                takePictureUri = null;
                break;
            // The crop writes to portraitPathStr rather than returning the image in data.
            case CUT_PHOTO_REQUEST_CODE:
                // Only a confirmed crop updates the picture; a cancelled crop leaves the old image
                // and the stored record unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    mPresenter.setCustomPortraitView(portraitPathStr);
                }
                break;
            case RESULT_LOAD_IMAGE:
                // The gallery branch checks the returned data rather than resultCode; without a
                // URI nothing is cropped.
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        portraitPathStr = mPresenter.startPhotoZoom(uri, RESULT_LOAD_IMAGE);
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setPresenter(SportDetailsContract.Presenter presenter) {
        mPresenter = presenter;
    }


    @Override
    public void showImgPortrait(Bitmap bitmap) {
        imgPortrait.setImageBitmap(bitmap);
    }

    @Override
    public void setActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void showTvDistance(String distance) {
        tvDistance.setText(distance);
    }

    @Override
    public void showTvTime(String time) {
        // Time and calories go to both the running and the swimming widgets, so they are right
        // whichever panel isShowSwimming leaves visible.
        tvTime.setText(time);
        tvSwimmingTime.setText(time);
    }

    @Override
    public void showTvCaliroe(String calorie) {
        tvCaliroe.setText(calorie);
        tvSwimmingCalorie.setText(calorie);
    }

    @Override
    public void showTvPace(String pace) {
        tvPace.setText(pace);
    }

    @Override
    public void showTvStep(String step) {
        tvStep.setText(step);
    }

    @Override
    public void showTvHeartrate(String heartrate) {
        tvHR.setText(heartrate);
    }

    @Override
    public void showTvCandence(String candence) {
        tvCadence.setText(candence);
    }

    @Override
    public void showTvPaceSuffix(String paceSuffix) {
        tvPaceSuffix.setText(paceSuffix);
    }

    @Override
    public void isShowSwimming(boolean isShow) {
        // Exactly one of the two panels is visible: true shows swimming and removes running from
        // the layout, false the reverse.
        llSwimming.setVisibility(isShow ? View.VISIBLE : View.GONE);
        llRunning.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showTvSwimmingLength(String length) {
        tvSwimmingLength.setText(length);
    }

    @Override
    public void showTvSwimmingArm(String count) {
        tvSwimmingArm.setText(count);
    }

    @Override
    public void showTvSwimmingTrainNumber(String number) {
        tvSwimmingTrainNumber.setText(number);
    }

    @Override
    public void hideViewStepAndCadence() {
        // INVISIBLE keeps the space of the divider and the cadence block so the row does not
        // shift, while the step block collapses with GONE.
        viewDivider.setVisibility(View.INVISIBLE);
        llCadence.setVisibility(View.INVISIBLE);
        llStep.setVisibility(View.GONE);
    }

    @Override
    public void hideViewStepAndCadenceAndHr() {
        // Hides the whole step and heart-rate row along with cadence, again with INVISIBLE so
        // surrounding views keep their positions.
        viewDivider.setVisibility(View.INVISIBLE);
        llCadence.setVisibility(View.INVISIBLE);
        llStepHr.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideViewHeartRate() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_sport_details_portrait:
                showChooseDialog();
                break;
        }
    }

    private void showChooseDialog() {

        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        android.content.DialogInterface.OnClickListener clickListener = new android.content.DialogInterface.OnClickListener() {
            // Item 0 launches the camera through the presenter and keeps its output URI for
            // onActivityResult; any other index opens the gallery picker with request code
            // RESULT_LOAD_IMAGE.
            public void onClick(DialogInterface dialog, int which) {
                // The 'which' argument contains the index position
                // of the selected item
                if (which == 0) {
                    takePictureUri = mPresenter.takePicture();
                } else {
                    Intent i = new Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    startActivityForResult(i, RESULT_LOAD_IMAGE);
                }
            }
        };
        alert.setTitle(R.string.please_select);
        // The item labels come from the photograph string array, whose order must match the index
        // test in the listener.
        alert.setItems(R.array.photograph, clickListener);
        alert.show();
    }

}
