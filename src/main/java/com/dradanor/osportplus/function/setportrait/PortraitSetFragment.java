/*
 * Shows twelve built-in portraits and a custom portrait slot, and forwards every choice to the
 * presenter while keeping the on-screen selection markers. Tapping a built-in picture marks it and
 * passes its drawable id to the presenter. Tapping the portrait image opens a dialog leading to
 * the camera or the gallery. Those results come back through onActivityResult as a chain: capture
 * or pick, then crop, then display. The presenter must be set through setPresenter before
 * onCreateView, which calls createStart on it, and each showPortrait call sets isCanSavePortrait
 * for the hosting activity.
 */
package com.dradanor.osportplus.function.setportrait;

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

import com.dradanor.osportplus.R;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PortraitSetFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PortraitSetFragment extends Fragment implements PortraitSetContract.View, View.OnClickListener{

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private final String TAG = PortraitSetFragment.class.getSimpleName();

    private String mParam1;
    private String mParam2;

    /**
     * Uri returned by the presenter for the camera's output file; it is checked when the camera
     * returns.
     */
    private Uri takePictureUri = null;
    /**
     * Path where the crop activity was told to write its output, held between starting the crop
     * and receiving its result.
     */
    private String portraitPathStr;
    /**
     * Read and cleared by the hosting activity's save button. It is set true by showPortrait,
     * including when a stored portrait is shown at start.
     */
    public boolean isCanSavePortrait = false;

    private View portraitSetView;
    private ImageView imgPortraitSave;
    private ArrayList<ImageView> imgPortraitArr = null;
    private ArrayList<ImageView> imgPortraitUnselectedArr = null;
    /**
     * Both id arrays must keep the same order and length. Index i here is the clickable portrait,
     * index i in imgPortraitUnselectedIds is its selection marker, and onClick passes that same
     * index to initPortraitSelectdeView.
     */
    private int[] imgPortraitIds = {
            R.id.img_portrait_femela1, R.id.img_portrait_femela2, R.id.img_portrait_femela3,
            R.id.img_portrait_femela4, R.id.img_portrait_femela5, R.id.img_portrait_femela6,
            R.id.img_portrait_mela1, R.id.img_portrait_mela2, R.id.img_portrait_mela3,
            R.id.img_portrait_mela4, R.id.img_portrait_mela5,R.id.img_portrait_mela6};

    private int[] imgPortraitUnselectedIds = {
            R.id.img_portrait_optional_femela1, R.id.img_portrait_optional_femela2, R.id.img_portrait_optional_femela3,
            R.id.img_portrait_optional_femela4, R.id.img_portrait_optional_femela5, R.id.img_portrait_optional_femela6,
            R.id.img_portrait_optional_mela1, R.id.img_portrait_optional_mela2, R.id.img_portrait_optional_mela3,
            R.id.img_portrait_optional_mela4, R.id.img_portrait_optional_mela5,R.id.img_portrait_optional_mela6};

    private OnFragmentInteractionListener mListener;
    private PortraitSetContract.Presenter mPresenter;

    /**
     * Request codes tell onActivityResult which step came back. The presenter uses TAKE_PICTURE
     * and CUT_PHOTO_REQUEST_CODE when it starts those activities through setActivityForResult.
     */
    public static final int TAKE_PICTURE = 0;
    public static final int RESULT_LOAD_IMAGE = 1;
    public static final int CUT_PHOTO_REQUEST_CODE = 2;

    public PortraitSetFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments go into the bundle so they are available again in onCreate when the framework
     * recreates the fragment.
     */
    public static PortraitSetFragment newInstance(String param1, String param2) {
        PortraitSetFragment fragment = new PortraitSetFragment();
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
        portraitSetView = inflater.inflate(R.layout.fragment_portrait_set, container, false);
        initView(portraitSetView);

        // The views must exist before this call, because the presenter may show a stored portrait
        // in imgPortraitSave straight away.
        mPresenter.createStart();

        return portraitSetView;
    }

    private void initView(View view){
        imgPortraitSave = view.findViewById(R.id.img_portrait_save);
        imgPortraitSave.setOnClickListener(this);

        imgPortraitArr = new ArrayList<>();
        imgPortraitUnselectedArr = new ArrayList<>();
        for (int i=0; i<imgPortraitIds.length; i++){
            ImageView imageView = view.findViewById(imgPortraitIds[i]);
            // Only the portraits get click listeners; the markers collected below are display
            // only.
            imageView.setOnClickListener(this);
            imgPortraitArr.add(imageView);
        }

        for (int i=0; i<imgPortraitUnselectedIds.length; i++){
            ImageView imageView = view.findViewById(imgPortraitUnselectedIds[i]);
            imgPortraitUnselectedArr.add(imageView);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.resumeStart();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_portrait_save:
                showChooseDialog();
                break;

            case R.id.img_portrait_femela1:
                // Each case pairs a marker index with its drawable: femela1 to femela6 use 0 to 5,
                // and mela1 to mela6 use 6 to 11, matching the order of the id arrays.
                initPortraitSelectdeView(0);
                mPresenter.setPortraitView(R.mipmap.portrait_femela1);
                break;
            case R.id.img_portrait_femela2:
                initPortraitSelectdeView(1);
                mPresenter.setPortraitView(R.mipmap.portrait_femela2);
                break;
            case R.id.img_portrait_femela3:
                initPortraitSelectdeView(2);
                mPresenter.setPortraitView(R.mipmap.portrait_femela3);
                break;
            case R.id.img_portrait_femela4:
                initPortraitSelectdeView(3);
                mPresenter.setPortraitView(R.mipmap.portrait_femela4);
                break;
            case R.id.img_portrait_femela5:
                initPortraitSelectdeView(4);
                mPresenter.setPortraitView(R.mipmap.portrait_femela5);
                break;
            case R.id.img_portrait_femela6:
                initPortraitSelectdeView(5);
                mPresenter.setPortraitView(R.mipmap.portrait_femela6);
                break;

            case R.id.img_portrait_mela1:
                initPortraitSelectdeView(6);
                mPresenter.setPortraitView(R.mipmap.portrait_mela1);
                break;
            case R.id.img_portrait_mela2:
                initPortraitSelectdeView(7);
                mPresenter.setPortraitView(R.mipmap.portrait_mela2);
                break;
            case R.id.img_portrait_mela3:
                initPortraitSelectdeView(8);
                mPresenter.setPortraitView(R.mipmap.portrait_mela3);
                break;
            case R.id.img_portrait_mela4:
                initPortraitSelectdeView(9);
                mPresenter.setPortraitView(R.mipmap.portrait_mela4);
                break;
            case R.id.img_portrait_mela5:
                initPortraitSelectdeView(10);
                mPresenter.setPortraitView(R.mipmap.portrait_mela5);
                break;
            case R.id.img_portrait_mela6:
                initPortraitSelectdeView(11);
                mPresenter.setPortraitView(R.mipmap.portrait_mela6);
                break;
        }
    }

    /**
     * initiate state of view when selected portrait;
     * @param selectde
     */
    private void initPortraitSelectdeView(int selectde){
        // Every marker is reset first so only one portrait appears selected. selectde must be 0 to
        // 11, or get throws IndexOutOfBoundsException.
        for (int i=0; i<imgPortraitUnselectedArr.size(); i++){
            imgPortraitUnselectedArr.get(i).setImageResource(R.mipmap.portrait_unselected);
        }

        imgPortraitUnselectedArr.get(selectde).setImageResource(R.mipmap.portrait_selected);
    }

    /**
     * this function isused to selected portrait method
     */
    public void showChooseDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle(R.string.please_select);
        alert.setItems(R.array.photograph, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The first list entry goes to the camera through the presenter, which returns the
                // output Uri or null. Any other entry opens the gallery picker.
                if (which==0){
                    takePictureUri = mPresenter.takePicture();
                } else {
                    Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pickIntent, RESULT_LOAD_IMAGE);
                }
            }
        });
        alert.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case TAKE_PICTURE:
                // A cancelled camera, or a null Uri from takePicture, skips cropping. Passing 0
                // makes the presenter crop the camera file it kept itself.
                if (resultCode == Activity.RESULT_OK && takePictureUri!=null){
                    portraitPathStr =  mPresenter.startPhotoZoom(takePictureUri,0);
                }
                break;
            case RESULT_LOAD_IMAGE:
                // resultCode is not checked here; cropping starts only when both data and its Uri
                // are non-null. Passing 1 makes the presenter crop the picked Uri itself.
                if (data!=null){
                    Uri uri = data.getData();
                    if (uri != null) {
                        portraitPathStr = mPresenter.startPhotoZoom(uri,1);
                    }
                }
                break;
            case CUT_PHOTO_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The crop output path was already fixed in startPhotoZoom, so only that
                    // stored path is passed on.
                    mPresenter.setCustomPortraitView(portraitPathStr);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    @Override
    public void setPresenter(PortraitSetContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showPortrait(Bitmap bitmap) {
        // Any shown portrait, whether stored or newly chosen, enables saving.
        isCanSavePortrait = true;
        imgPortraitSave.setImageBitmap(bitmap);
    }

    @Override
    public void setActivityForResult(Intent intent, int requestCode) {
        // Lets the presenter start activities whose results return to this fragment's
        // onActivityResult.
        startActivityForResult(intent,requestCode);
    }

    public void onBackCall(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }
}
