/*
 * Shows one sport record's details: it inflates the details layout, finds its views and asks the
 * presenter to fill them, then exposes setters the presenter calls with formatted text, a portrait
 * bitmap and hide requests. Tapping the portrait offers a choice between camera and gallery. The
 * camera is started by the presenter and the gallery by a pick intent, and both results arrive in
 * onActivityResult. That method asks the presenter to crop the image and, after the crop result,
 * to apply and store it. The presenter must be set before the view is created.
 */
package com.dradanor.osportplus.function.sportmode.fundo;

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

/**
 * Use the {@link BleSportDetailsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BleSportDetailsFragment extends Fragment implements SportDetailsContract.View,View.OnClickListener {
    //用于选择用于肖像，并检测相机拍摄的图片是否成功
    public static final int RESULT_LOAD_IMAGE = 1;
    /**
     * The presenter starts the camera with a literal 0 and the crop with a literal 2, so these
     * codes must keep those values.
     */
    public static final int TAKE_PICTURE = 0;
    public static final int CUT_PHOTO_REQUEST_CODE = 2;

    private View detailsView;
    private ImageView imgPortrait;
    private TextView tvDistance;
    private TextView tvTime;
    private TextView tvCalorie;
    private TextView tvPace;
    private TextView tvStep;
    private TextView tvHR;
    private TextView tvCadence;
    private TextView tvPaceSuffix;
    private SportDetailsContract.Presenter mPresenter;
    /**
     * Crop output path returned by startPhotoZoom and kept until the crop result arrives.
     */
    private String portraitPathStr;
    /**
     * Uri of the camera output; null when the presenter could not start the camera.
     */
    private Uri takePictureUri=null;;
    private View viewDivider;
    private View llStepHr;
    private View llCadence;
    private View llStep;
    private View llHr;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public BleSportDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BleSportDetailsFragment.
     */
    public static BleSportDetailsFragment newInstance(String param1, String param2) {
        // Stores both strings in the arguments bundle, which onCreate reads back; arguments
        // survive the fragment being recreated by the system.
        BleSportDetailsFragment fragment = new BleSportDetailsFragment();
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
        detailsView =inflater.inflate(R.layout.fragment_sport_details, container, false);
        initView(detailsView);
        // Runs after initView because the presenter immediately writes into the found views;
        // mPresenter must already be set through setPresenter or this call throws.
        mPresenter.createStart();
        return detailsView;
    }

    /**
     * 初始化运动详情布局
     * @param view
     */
    private void initView(View view){
        imgPortrait = view.findViewById(R.id.img_sport_details_portrait);
        tvDistance = view.findViewById(R.id.tv_sport_details_distance);
        tvTime = view.findViewById(R.id.tv_sport_details_time);
        tvCalorie = view.findViewById(R.id.tv_sport_details_calorie);
        tvPace = view.findViewById(R.id.tv_sport_details_pace);
        tvPaceSuffix=view.findViewById(R.id.tv_sport_details_pace_suffix);
        tvStep = view.findViewById(R.id.tv_sport_details_steps);
        tvHR = view.findViewById(R.id.tv_sport_details_hr);
        tvCadence = view.findViewById(R.id.tv_sport_details_cadence);
        imgPortrait.setOnClickListener(this);
        viewDivider=view.findViewById(R.id.view_sport_details_divider);
        llCadence=view.findViewById(R.id.ll_sport_details_cadence);
        llStepHr=view.findViewById(R.id.ll_sport_details_stephr);
        llStep=view.findViewById(R.id.ll_sport_details_step);
        llHr=view.findViewById(R.id.ll_sport_details_hr);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * onactivityresult结果照片，加载，拍摄，与肖像变化相关的活动
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode,int resultCode, Intent data) {
        switch (requestCode){
            case TAKE_PICTURE:
                // Crop only when the camera returned RESULT_OK; a non-null Uri only means the
                // camera was launched. Tag 0 makes the presenter crop its own camera file.
                if(resultCode == Activity.RESULT_OK && takePictureUri!=null){
                    portraitPathStr = mPresenter.startPhotoZoom(takePictureUri, 0);
                }
                break;
            case RESULT_LOAD_IMAGE:
                // A cancelled gallery pick can return no data, so both the intent and its Uri are
                // checked; tag 1 makes the presenter crop the picked Uri itself.
                if(data!=null){
                    Uri selectedImage = data.getData();
                    if(selectedImage!=null){
                        portraitPathStr = mPresenter.startPhotoZoom(selectedImage,1);
                    }
                }
                break;
            case CUT_PHOTO_REQUEST_CODE:
                // The portrait is loaded and saved only when the crop finished with RESULT_OK.
                if (resultCode == Activity.RESULT_OK){
                    // Uses the path saved when the crop started; if that was null the presenter
                    // ignores it.
                    mPresenter.setCustomPortraitView(portraitPathStr);
                }
                break;
        }
        // Passed on after handling so the base class still sees every result.
        super.onActivityResult(requestCode,resultCode,data);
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
    public void setActivityForResult(Intent intent,int requestCode){
        // Started from the fragment rather than its activity, so results come back to this
        // fragment's onActivityResult.
        startActivityForResult(intent,requestCode);
    }

    @Override
    public void showTvDistance(String str) {
        tvDistance.setText(str);
    }

    @Override
    public void showTvTime(String str) {
        tvTime.setText(str);
    }

    @Override
    public void showTvCaliroe(String str) {
        tvCalorie.setText(str);
    }

    @Override
    public void showTvPace(String str) {
        tvPace.setText(str);
    }

    @Override
    public void showTvStep(String str) {
        tvStep.setText(str);
    }

    @Override
    public void showTvHeartrate(String str) {
        tvHR.setText(str);
    }

    @Override
    public void showTvCandence(String str) {
        tvCadence.setText(str);
    }

    @Override
    public void showTvPaceSuffix(String str) {
        tvPaceSuffix.setText(str);
    }

    @Override
    public void isShowSwimming(boolean ifShow) {

    }

    @Override
    public void showTvSwimmingLength(String str) {

    }

    @Override
    public void showTvSwimmingArm(String str) {

    }

    @Override
    public void showTvSwimmingTrainNumber(String str) {

    }

    @Override
    public void hideViewStepAndCadence() {
        // INVISIBLE keeps the hidden views' space in the layout, so the remaining fields do not
        // shift.
        viewDivider.setVisibility(View.INVISIBLE);
        llCadence.setVisibility(View.INVISIBLE);
        llStep.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideViewStepAndCadenceAndHr() {
        // Hides the row holding both step and heart rate instead of the single step cell.
        viewDivider.setVisibility(View.INVISIBLE);
        llCadence.setVisibility(View.INVISIBLE);
        llStepHr.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideViewHeartRate() {
        // Only the heart-rate cell is hidden; its row stays.
        llHr.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Only the portrait image has this listener.
        switch (v.getId()){
            case R.id.img_sport_details_portrait:
                showChooseDialog();
                break;
        }
    }

    /**
     * 显示选择对话框进行拍照去修饰或照片
     */
    private void showChooseDialog(){
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle(R.string.please_select);
        alert.setItems(R.array.photograph, new DialogInterface.OnClickListener() {
            @Override
            public void onClick( DialogInterface dialog, int which) {
                // Item order in the photograph array decides the action: index 0 takes a photo,
                // and any other index opens the gallery.
                if(which==0){
                    // The presenter launches the camera itself and returns the output Uri. It
                    // returns null when it could not launch the camera, and the camera result then
                    // does nothing.
                    takePictureUri = mPresenter.takePicture();
                }else{
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, RESULT_LOAD_IMAGE);
                }

            }
        });
        alert.show();
    }
}
