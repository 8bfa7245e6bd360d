/*
 * Shows the details of one recorded sport session and lets the user replace its header picture.
 * The presenter pushes formatted values and a bitmap into this view through the show and hide
 * callbacks, and it launches camera, crop and gallery screens through setActivityForResult.
 * Tapping the portrait opens a chooser: the camera route gets its output Uri from the presenter,
 * while the gallery route is started here. Each result comes back to onActivityResult, which asks
 * the presenter to start a crop. When the crop succeeds, the stored output path is handed to the
 * presenter to show and save. The presenter must be set before onCreateView runs, because that
 * method calls createStart.
 */
package com.dradanor.osportplus.function.sportmode.mtk2502;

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
import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.function.sportmode.common.SportDetailsContract;

public class SportDetailsFragment extends Fragment implements SportDetailsContract.View, View.OnClickListener{


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Request codes shared with the presenter, which launches the camera and crop screens with
     * them, so onActivityResult can tell the three results apart.
     */
    public static final int TAKE_PICTURE = 0;//调用本地相机
    public static final int RESULT_LOAD_IMAGE = 1;// 调用本地相册
    public static final int CUT_PHOTO_REQUEST_CODE = 2;//裁剪图片

    private View detailsView;
    private ImageView imgPortrait;
    private TextView tvDistance;
    private TextView tvTime;
    private TextView tvCalorie;
    private TextView tvPace;
    private TextView tvPaceSuffix;
    private TextView tvStep;
    private TextView tvHR;
    private TextView tvCadence;
    /**
     * Output Uri returned by the presenter when the camera was launched; null if no file could be
     * prepared, in which case a camera result is ignored.
     */
    private Uri takePictureUri = null;
    private View viewDivider;

    private View llCadence;
    private View llHr;
    private View llStep;
    private View llStepHr;

    /**
     * Set by the presenter's constructor through setPresenter; it is used unchecked in
     * onCreateView, so it must be assigned before the view is created.
     */
    private SportDetailsContract.Presenter mPresenter;

    /**
     * Path the crop screen was told to write to, kept between the crop launch and its result so
     * the finished image can be loaded from it.
     */
    private String portraitPathStr;


    public SportDetailsFragment() {
        // Required empty public constructor
    }


    /**
     * Stores both strings in the arguments Bundle, so onCreate can read them back after the
     * fragment is recreated.
     */
    public static SportDetailsFragment newInstance(String param1, String param2) {
        SportDetailsFragment fragment = new SportDetailsFragment();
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
        // Inflate the layout for this fragment
        detailsView = inflater.inflate(R.layout.fragment_sport_details, container, false);
        // Views are bound first so that the show callbacks fired by createStart find their targets
        // already set.
        initView(detailsView);
        mPresenter.createStart();
        return detailsView;
    }

    private void initView(View rootView) {
        imgPortrait = (ImageView) rootView.findViewById(R.id.img_sport_details_portrait);
        tvDistance = (TextView) rootView.findViewById(R.id.tv_sport_details_distance);
        tvTime = (TextView) rootView.findViewById(R.id.tv_sport_details_time);
        tvCalorie = (TextView) rootView.findViewById(R.id.tv_sport_details_calorie);
        tvPace = (TextView) rootView.findViewById(R.id.tv_sport_details_pace);
        tvPaceSuffix = (TextView) rootView.findViewById(R.id.tv_sport_details_pace_suffix);
        tvStep = (TextView) rootView.findViewById(R.id.tv_sport_details_steps);
        tvHR = (TextView) rootView.findViewById(R.id.tv_sport_details_hr);
        tvCadence = (TextView) rootView.findViewById(R.id.tv_sport_details_cadence);
        imgPortrait.setOnClickListener(this);
        viewDivider = rootView.findViewById(R.id.view_sport_details_divider);
        llCadence = rootView.findViewById(R.id.ll_sport_details_cadence);
        llStepHr = rootView.findViewById(R.id.ll_sport_details_stephr);
        llStep = rootView.findViewById(R.id.ll_sport_details_step);
        llHr = rootView.findViewById(R.id.ll_sport_details_hr);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch moves the portrait flow one step forward: a capture or a pick leads to a
        // crop, and a successful crop leads to the portrait being shown and saved.
        switch (requestCode) {
            case TAKE_PICTURE:// 调用相机后返回
                if (resultCode == Activity.RESULT_OK && takePictureUri != null) {
                    portraitPathStr = mPresenter.startPhotoZoom(takePictureUri, TAKE_PICTURE);
                }
                break;
            case RESULT_LOAD_IMAGE:// 调用相册后返回
                // The gallery result is accepted whenever it carries a Uri, without checking
                // resultCode; a cancelled pick normally returns no data, so it stops here.
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        portraitPathStr = mPresenter.startPhotoZoom(uri, RESULT_LOAD_IMAGE);
                    }
                }
                break;
            case CUT_PHOTO_REQUEST_CODE:
                // A cancelled crop leaves the portrait and the stored path unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    // portraitPathStr may be null if the crop could not be set up;
                    // setCustomPortraitView ignores a null or empty path.
                    mPresenter.setCustomPortraitView(portraitPathStr);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setPresenter(SportDetailsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override public void showImgPortrait(Bitmap bitmap) {
        imgPortrait.setImageBitmap(bitmap);
    }

    /**
     * Lets the presenter start activities through this fragment, so their results come back to
     * this fragment's onActivityResult.
     */
    @Override public void setActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override public void showTvDistance(String distance) {
        tvDistance.setText(distance);
    }

    @Override public void showTvTime(String time) {
        tvTime.setText(time);
    }

    @Override public void showTvCaliroe(String calorie) {
        tvCalorie.setText(calorie);
    }

    @Override public void showTvPace(String pace) {
        tvPace.setText(pace);
    }

    @Override public void showTvStep(String step) {
        tvStep.setText(step);
    }

    @Override public void showTvHeartrate(String heartrate) {
        tvHR.setText(heartrate);
    }

    @Override public void showTvCandence(String candence) {
        tvCadence.setText(candence);
    }

    @Override public void showTvPaceSuffix(String paceSuffix) {
        tvPaceSuffix.setText(paceSuffix);
    }

    @Override public void isShowSwimming(boolean isShow) {

    }

    @Override public void showTvSwimmingLength(String length) {

    }

    @Override public void showTvSwimmingArm(String count) {

    }

    @Override public void showTvSwimmingTrainNumber(String number) {

    }

    /**
     * INVISIBLE keeps the hidden rows' space in the layout, so the remaining views stay where they
     * are.
     */
    @Override public void hideViewStepAndCadence() {
        viewDivider.setVisibility(View.INVISIBLE);
        llCadence.setVisibility(View.INVISIBLE);
        llStep.setVisibility(View.INVISIBLE);
    }

    /**
     * Same as hideViewStepAndCadence, except it hides the combined step and heart-rate row instead
     * of the step row alone.
     */
    @Override public void hideViewStepAndCadenceAndHr() {
        viewDivider.setVisibility(View.INVISIBLE);
        llCadence.setVisibility(View.INVISIBLE);
        llStepHr.setVisibility(View.INVISIBLE);
    }

    @Override public void hideViewHeartRate() {
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_sport_details_portrait:
                showChooseDialog();
                break;
        }
    }

    private void showChooseDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle(R.string.please_select);
        alert.setItems(R.array.photograph, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Item 0 is the camera; any other item opens the gallery. The camera is launched
                // inside takePicture, and the returned Uri is kept so the result can be checked.
                if (i == 0) {
                    takePictureUri = mPresenter.takePicture();
                } else {
                    Intent lastIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(lastIntent, RESULT_LOAD_IMAGE);
                }
            }
        });
        alert.show();
    }



}
