/*
 * Shows the statistics of one sport session and lets the user replace the session's portrait
 * picture. The presenter must be set through setPresenter before onCreateView runs. onCreateView
 * binds the views in initView and then calls createStart, which pushes text, visibility and
 * bitmaps back through the show and hide methods here. Tapping the portrait offers the camera or
 * the gallery, and either result goes to the presenter to start a crop. The crop's output path is
 * kept in portraitPathStr until the crop returns, and then the presenter shows and stores it.
 */
package com.dradanor.osportplus.function.sportmode.alpha;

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

/**
 * 运动的数据统计界面
 */
public class AlphaSportDetailsFragment extends Fragment implements
        SportDetailsContract.View, View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Request codes for the camera, the gallery pick and the crop. onActivityResult tells the
     * three flows apart only by these values, so they must stay distinct. The presenter also uses
     * TAKE_PICTURE and CUT_PHOTO_REQUEST_CODE when it launches the camera and the crop.
     */
    public static final int TAKE_PICTURE = 0x000000;
    public static final int RESULT_LOAD_IMAGE = 0x000001;
    public static final int CUT_PHOTO_REQUEST_CODE = 0x000002;
    private View detailsView;
    private TextView tvTime, tvDistance, tvCalorie, tvPace, tvStep, tvHR, tvCadence,
            tvPaceSuffix;
    private ImageView imgPortrait;
    private LinearLayout llRunning, llSwimming;
    private View viewDivider, llCadence, llStepHr, llStep, llHr;
    private TextView tvSwimmingArm, tvSwimmingCalorie, tvSwimmingLength, tvSwimmingTime, tvSwimmingTrainNumber;
    /**
     * Camera output URI returned by the presenter. It is null when the camera could not be
     * started, and the TAKE_PICTURE branch then skips the crop.
     */
    private Uri takePictureUri = null;

    private String mParam1;
    private String mParam2;

    private SportDetailsContract.Presenter mPresenter;
    /**
     * Path of the file the crop writes to. It is set when the crop starts and read when it
     * returns, and it is null if the crop could not be started; setCustomPortraitView ignores an
     * empty path.
     */
    private String portraitPathStr;


    public AlphaSportDetailsFragment() {
        // Required empty public constructor
    }
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AlphaSportDetailsFragment.
     */
    public static AlphaSportDetailsFragment newInstance(String param1, String param2) {
        // The values go into the arguments bundle rather than fields, so onCreate can read them
        // back when the system re-creates the fragment with its empty constructor.
        AlphaSportDetailsFragment fragment = new AlphaSportDetailsFragment();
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
        // Views must be bound before createStart, because the presenter immediately calls the show
        // methods that write into them.
        initView(detailsView);
        mPresenter.createStart();
        return detailsView;
    }

    private void initView(View detailsView) {
        imgPortrait = (ImageView) detailsView
                .findViewById(R.id.img_sport_details_portrait);
        tvDistance = (TextView) detailsView
                .findViewById(R.id.tv_sport_details_distance);
        tvTime = (TextView) detailsView.findViewById(R.id.tv_sport_details_time);
        tvCalorie = (TextView) detailsView
                .findViewById(R.id.tv_sport_details_calorie);
        tvPace = (TextView) detailsView.findViewById(R.id.tv_sport_details_pace);
        tvPaceSuffix = (TextView) detailsView.findViewById(R.id.tv_sport_details_pace_suffix);
        tvStep = (TextView) detailsView.findViewById(R.id.tv_sport_details_steps);
        tvHR = (TextView) detailsView.findViewById(R.id.tv_sport_details_hr);
        tvCadence = (TextView) detailsView.findViewById(R.id.tv_sport_details_cadence);
        llRunning = (LinearLayout) detailsView.findViewById(R.id.ll_sport_details_running);
        llSwimming = (LinearLayout) detailsView.findViewById(R.id.ll_sport_details_swimming);
        tvSwimmingArm = (TextView) detailsView.findViewById(R.id.tv_sport_details_swimming_arm);
        tvSwimmingCalorie = (TextView) detailsView.findViewById(R.id.tv_sport_details_swimming_calorie);
        tvSwimmingLength = (TextView) detailsView.findViewById(R.id.tv_sport_details_swimming_length);
        tvSwimmingTime = (TextView) detailsView.findViewById(R.id.tv_sport_details_swimming_time);
        tvSwimmingTrainNumber = (TextView) detailsView.findViewById(R.id.tv_sport_details_swimming_train_number);
        imgPortrait.setOnClickListener(this);
        viewDivider = detailsView.findViewById(R.id.view_sport_details_divider);
        llCadence = detailsView.findViewById(R.id.ll_sport_details_cadence);
        llStepHr = detailsView.findViewById(R.id.ll_sport_details_stephr);
        llStep = detailsView.findViewById(R.id.ll_sport_details_step);
        llHr = detailsView.findViewById(R.id.ll_sport_details_hr);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // The capture is only cropped when the camera returned RESULT_OK. startPhotoZoom with
            // tag 0 crops the file the presenter created, not the URI passed in.
            case TAKE_PICTURE:
                if (resultCode == Activity.RESULT_OK && takePictureUri != null){
                    portraitPathStr = mPresenter.startPhotoZoom(takePictureUri, 0);
                }
                break;
            case RESULT_LOAD_IMAGE:
                // A cancelled pick may deliver no intent or no data URI, so the crop starts only
                // when a URI is present. Tag 1 makes the presenter crop this URI as given.
                if (data != null){
                    Uri uri = data.getData();
                    if (uri != null )
                        portraitPathStr = mPresenter.startPhotoZoom(uri, 1);
                }
                break;
            case CUT_PHOTO_REQUEST_CODE:
                // The cropped file is only shown and saved when the crop finished with RESULT_OK.
                if (resultCode == Activity.RESULT_OK){
                    mPresenter.setCustomPortraitView(portraitPathStr);
                }
                break;
            default:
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
    public void setActivityForResult(Intent intent, int what) {
        // Starting from the fragment rather than its activity routes the result back to this
        // fragment's onActivityResult, where the request code selects the next step.
        startActivityForResult(intent, what);
    }

    @Override
    public void showTvDistance(String distance) {
        tvDistance.setText(distance);
    }

    @Override
    public void showTvTime(String time) {
        tvTime.setText(time);
        // Time and calories appear in both the running and the swimming panel, so both copies are
        // filled and isShowSwimming decides which one is visible.
        tvSwimmingTime.setText(time);
    }

    @Override
    public void showTvCaliroe(String calorie) {
        tvCalorie.setText(calorie);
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
    public void showTvHeartrate(String hr) {
        tvHR.setText(hr);
    }

    @Override
    public void showTvCandence(String cadence) {
        tvCadence.setText(cadence);
    }

    @Override
    public void showTvPaceSuffix(String paceSuffix) {
        tvPaceSuffix.setText(paceSuffix);
    }

    @Override
    public void isShowSwimming(boolean isSwimming) {
        // Exactly one of the two panels is visible: swimming shows the swimming panel and removes
        // the running one from layout, and otherwise the reverse.
        llSwimming.setVisibility(isSwimming ? View.VISIBLE : View.GONE);
        llRunning.setVisibility(isSwimming ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showTvSwimmingLength(String swimmingLength) {
        tvSwimmingLength.setText(swimmingLength);
    }

    @Override
    public void showTvSwimmingArm(String swimmingArm) {
        tvSwimmingArm.setText(swimmingArm);
    }

    @Override
    public void showTvSwimmingTrainNumber(String swimmingTrainNumber) {
        tvSwimmingTrainNumber.setText(swimmingTrainNumber);
    }

    @Override
    public void hideViewStepAndCadence() {
        // 隐藏分割线，方式为将控件设置为不可见
            viewDivider.setVisibility(View.INVISIBLE);
            // INVISIBLE keeps the cadence block's space so the remaining columns do not shift,
            // while GONE removes the step block from layout.
            llCadence.setVisibility(View.INVISIBLE);
            llStep.setVisibility(View.GONE);

    }

    @Override
    public void hideViewStepAndCadenceAndHr() {
        // Hides the divider, the cadence block and the whole step and heart-rate row, while
        // keeping their space in the layout.
        viewDivider.setVisibility(View.INVISIBLE);
        llCadence.setVisibility(View.INVISIBLE);
        llStepHr.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideViewHeartRate() {

    }

    @Override
    public void onClick(View v) {
        // Only the portrait registers this listener, so other IDs fall through.
        switch (v.getId()){
            case R.id.img_sport_details_portrait:
                showChooseDialog();
                break;
            default:
                break;
        }
    }
    private void showChooseDialog(){
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle(R.string.please_select);
        alert.setItems(R.array.photograph, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Item 0 of the photograph array is the camera, and any other item opens the
                // gallery. The presenter launches the camera itself and returns the output URI,
                // which is kept for the TAKE_PICTURE result.
                if (which == 0) {
                    takePictureUri = mPresenter.takePicture();
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Started from this fragment so the RESULT_LOAD_IMAGE result comes back to
                    // onActivityResult here.
                    startActivityForResult(intent,
                            RESULT_LOAD_IMAGE);
                }
            }

        });
        alert.show();
    }
}
