/*
 * Shows the details of one recorded sport session and lets the user replace its portrait image
 * with a camera photo or a gallery pick. The presenter fills the text and image views through the
 * SportDetailsContract.View callbacks, and it starts the camera and crop activities through
 * setActivityForResult. Their results return to onActivityResult, which sends them back to the
 * presenter by request code. The presenter must be attached through setPresenter before
 * onCreateView runs, because onCreateView calls createStart straight away.
 */
package com.dradanor.osportplus.function.sportmode.mtk2503;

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

public class SportDetails2503Fragment extends Fragment implements SportDetailsContract.View, View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Request codes shared with the presenter, which starts the camera with TAKE_PICTURE and the
     * crop with CUT_PHOTO_REQUEST_CODE. They must stay distinct so that onActivityResult can tell
     * the flows apart.
     */
    public static final int TAKE_PICTURE = 0;
    public static final int RESULT_LOAD_IMAGE = 1;
    public static final int CUT_PHOTO_REQUEST_CODE = 2;
    /**
     * Destination path of the cropped image, as returned by startPhotoZoom. It is kept until the
     * CUT_PHOTO_REQUEST_CODE result arrives and is then passed to setCustomPortraitView. It is
     * null if startPhotoZoom failed.
     */
    private String portraitPathStr;
    private String mParam1;
    private String mParam2;
    private SportDetailsContract.Presenter mPresenter;
    private TextView tvDistance;
    private TextView tvTime;
    private TextView tvCalorie;
    private TextView tvPace;
    private TextView tvStep;
    private TextView tvHR;
    private TextView tvCadence;
    private ImageView imgPortrait;
    private View viewDivider;
    private View llCadence;
    private View llStepHr;
    private View llStep;
    private View llHr;
    private TextView tvPaceSuffix;
    private View detailsView;
    // 拍照得到的uri
    private Uri takePictureUri = null;

    public SportDetails2503Fragment() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the arguments Bundle rather than in fields, so they survive the
     * framework recreating the fragment; onCreate reads them back.
     */
    public static SportDetails2503Fragment newInstance(String param1, String param2) {
        SportDetails2503Fragment fragment = new SportDetails2503Fragment();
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
        // The views must be bound before createStart, because createStart immediately calls the
        // show methods that use these fields.
        initView(detailsView);
        mPresenter.createStart();
        return detailsView;
    }

    private void initView(View view) {
        imgPortrait = (ImageView) view.findViewById(R.id.img_sport_details_portrait);
        tvDistance = (TextView) view.findViewById(R.id.tv_sport_details_distance);
        tvTime = (TextView) view.findViewById(R.id.tv_sport_details_time);
        tvCalorie = (TextView) view.findViewById(R.id.tv_sport_details_calorie);
        tvPace = (TextView) view.findViewById(R.id.tv_sport_details_pace);
        tvPaceSuffix = (TextView) view.findViewById(R.id.tv_sport_details_pace_suffix);
        tvStep = (TextView) view.findViewById(R.id.tv_sport_details_steps);
        tvHR = (TextView) view.findViewById(R.id.tv_sport_details_hr);
        tvCadence = (TextView) view.findViewById(R.id.tv_sport_details_cadence);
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
            case TAKE_PICTURE:
                // The camera writes to the Uri chosen in takePicture, so the result intent is not
                // read here. A null Uri means no camera was started; a cancelled camera wrote nothing.
                if (resultCode == Activity.RESULT_OK && takePictureUri != null) {
                    // For a camera result the presenter ignores this Uri and uses its own temp
                    // file, so only the non-null check matters here.
                    portraitPathStr = mPresenter.startPhotoZoom(takePictureUri, TAKE_PICTURE);
                }
                break;
            case RESULT_LOAD_IMAGE:
                // The gallery picker returns the chosen image's Uri in the result intent. When
                // either the intent or the Uri is null, no crop is started.
                if (data != null) {
                    Uri uriDa = data.getData();
                    if (uriDa != null) {
                        portraitPathStr = mPresenter.startPhotoZoom(uriDa, RESULT_LOAD_IMAGE);
                    }
                }
                break;
            // Applied only when the crop reports success; otherwise the current portrait stays.
            case CUT_PHOTO_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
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
    public void setActivityForResult(Intent intent, int requestCode) {
        // Started from the fragment, not the activity, so the result is delivered to this
        // fragment's onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void showTvDistance(String distance) {
        tvDistance.setText(distance);
    }

    @Override
    public void showTvTime(String time) {
        tvTime.setText(time);
    }

    @Override
    public void showTvCaliroe(String caliroe) {
        tvCalorie.setText(caliroe);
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

    /**
     * The swimming callbacks do nothing in this view; this layout has no swimming fields.
     */
    @Override
    public void isShowSwimming(boolean isShow) {

    }

    @Override
    public void showTvSwimmingLength(String length) {

    }

    @Override
    public void showTvSwimmingArm(String count) {

    }

    @Override
    public void showTvSwimmingTrainNumber(String number) {

    }

    @Override
    public void hideViewStepAndCadence() {
        // INVISIBLE rather than GONE keeps the hidden rows' space, so the rest of the layout does
        // not shift.
        viewDivider.setVisibility(View.INVISIBLE);
        llCadence.setVisibility(View.INVISIBLE);
        llStep.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideViewStepAndCadenceAndHr() {
        // Hides the whole llStepHr container, which also covers heart rate, instead of only llStep
        // as hideViewStepAndCadence does.
        viewDivider.setVisibility(View.INVISIBLE);
        llCadence.setVisibility(View.INVISIBLE);
        llStepHr.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideViewHeartRate() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_sport_details_portrait:
                showChooseDialog();
                break;
            default:
                break;
        }
    }

    private void showChooseDialog() {
        // Lists the R.array.photograph items. Index 0 starts the camera through the presenter; any
        // other index opens the system image picker.
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle(R.string.please_select);
        alert.setItems(R.array.photograph, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    // The Uri is kept for the TAKE_PICTURE result. It is null when no mounted
                    // storage was found or an exception occurred, and in that case no camera was
                    // launched.
                    takePictureUri = mPresenter.takePicture();
                }else {
                    Intent i = new Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, RESULT_LOAD_IMAGE);
                  }
            }
        });
        alert.show();
    }
}
