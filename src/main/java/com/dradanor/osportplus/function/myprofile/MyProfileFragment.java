/*
 * Renders the profile form and turns taps into presenter calls, acting as the passive view half of
 * the contract. Row taps only notify the presenter, and the popups are opened through
 * showPopupWindowGender and showPopupWindowWHB. Each popup's OK button passes raw picker positions
 * back through the setUser methods, and the labels are then updated through the show methods.
 * While the three-column popup is open, currentPPWType and the shared picker1 to picker3 fields
 * let scrolling one column trigger presenter calls that refill the other columns. setPresenter
 * must supply the presenter before onCreateView, because view creation and every resume call into
 * it.
 */
package com.dradanor.osportplus.function.myprofile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradanor.osportplus.R;
import com.dradanor.osportplus.function.setportrait.PortraitSetActivity;
import com.dradanor.osportplus.utils.DevilUtil;
import com.dradanor.osportplus.utils.UIUtils;
import com.dradanor.osportplus.view.NumberPickerView;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MyProfileFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyProfileFragment extends Fragment  implements MyProfileContract.View, View.OnClickListener,
                                                            NumberPickerView.OnValueChangeListener{
    private final String TAG = MyProfileFragment.class.getSimpleName();

    public static final int WEIGTH_KG = 0;
    public static final int WEIGTH_LB = 1;
    public static final int HEIGHT_CM = 0;
    public static final int HEIGHT_FT = 1;
    /**
     * Values of typePPW that say what the three-column popup edits; they are compared against
     * currentPPWType.
     */
    public static int BITTHDAY_PPW = 0;
    public static int WEIGHT_PPW = 1;
    public static int HEIGHT_PPW = 2;
    /**
     * -1 means no three-column popup has been opened yet, so no branch in onValueChange matches
     * and both getPPWPicker position methods return 0.
     */
    private int currentPPWType = -1;

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private View myProfileVeiw;
    // 控件
    private ImageView imgPortrait;
    private ImageView imgGenderIcon;
    private ImageView imgPPWItmeicon;
    private RelativeLayout rlMyGender;
    private RelativeLayout rlMyBirthday;
    private RelativeLayout rlMyWeight;
    private RelativeLayout rlMyHeight;
    private TextView tvMyGender;
    private TextView tvMyBirthday;
    private TextView tvMyWeight;
    private TextView tvMyHeight;
    private EditText edName;
    /**
     * These point to the columns of the most recently opened popup; each showPopupWindowWHB call
     * replaces them.
     */
    private NumberPickerView picker1;
    private NumberPickerView picker2;
    private NumberPickerView picker3;

    private OnFragmentInteractionListener mListener;
    private MyProfileContract.Presenter mPresenter;

    /**
     * These also serve as the gender picker's min and max, so a picker value is the gender code
     * itself.
     */
    private final int GENDER_FEMALE = 0;
    private final int GENDER_MALE = 1;

    public MyProfileFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MyProfileFragment.
     */
    public static MyProfileFragment newInstance(String param1, String param2) {
        // The arguments go through setArguments so that the framework restores them when it
        // re-creates the fragment; onCreate reads them back.
        MyProfileFragment fragment = new MyProfileFragment();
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
        myProfileVeiw = inflater.inflate(R.layout.fragment_my_profile, container, false);
        // 控件初始化
        initView(myProfileVeiw);
        // This relies on setPresenter having run first, and it comes after initView so the
        // presenter can fill the views found there.
        mPresenter.createStart();
        return myProfileVeiw;
    }

    /**
     * 控件初始化
     *
     * @param myProfileVeiw 根布局
     */
    private void initView(View myProfileVeiw) {
        imgPortrait = (ImageView) myProfileVeiw.findViewById(R.id.img_my_portrait);
        edName = (EditText) myProfileVeiw.findViewById(R.id.ed_my_name);
        // 限制EditText自动获取焦点
        edName.setFocusable(false);
        edName.setFocusableInTouchMode(false);
        rlMyGender = (RelativeLayout) myProfileVeiw.findViewById(R.id.rl_my_gender);
        rlMyBirthday = (RelativeLayout) myProfileVeiw.findViewById(R.id.rl_my_birthday);
        rlMyWeight = (RelativeLayout) myProfileVeiw.findViewById(R.id.rl_my_weight);
        rlMyHeight = (RelativeLayout) myProfileVeiw.findViewById(R.id.rl_my_height);
        tvMyGender = (TextView) myProfileVeiw.findViewById(R.id.tv_my_gender);
        tvMyBirthday = (TextView) myProfileVeiw.findViewById(R.id.tv_my_birthday);
        tvMyWeight = (TextView) myProfileVeiw.findViewById(R.id.tv_my_weight);
        tvMyHeight = (TextView) myProfileVeiw.findViewById(R.id.tv_my_height);
        // 设置监听
        edName.setOnClickListener(this);
        rlMyGender.setOnClickListener(this);
        rlMyBirthday.setOnClickListener(this);
        rlMyWeight.setOnClickListener(this);
        rlMyHeight.setOnClickListener(this);
        // All six views share this fragment's onClick, which dispatches on the view id.
        imgPortrait.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from PortraitSetActivity, so the presenter is
        // called again each time the screen comes back.
        mPresenter.resumeStart();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void setPresenter(MyProfileContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showPortrait(Bitmap bitPortrait) {
        imgPortrait.setImageBitmap(bitPortrait);
    }

    @Override
    public void showGenderTextView(String genderStr) {
        tvMyGender.setText(genderStr);
    }

    @Override
    public void showWeightTextView(String weightStr) {
        tvMyWeight.setText(weightStr);
    }

    @Override
    public void showBirthdayTextView(String birthdayStr) {
        tvMyBirthday.setText(birthdayStr);
    }

    @Override
    public void showHeightTextView(String heightStr) {
        tvMyHeight.setText(heightStr);
    }

    @Override
    public String getGenderTextView() {
        return null;
    }

    @Override
    public String getWeightTextView() {
        return null;
    }

    @Override
    public String getBirthdayTextView() {
        return null;
    }

    @Override
    public String getHeightTextView() {
        return null;
    }

    @Override
    public String getNameEditText() {
        return edName.getText().toString();
    }

    @Override
    public void showNameEditText(String name) {
        edName.setText(name);
    }

    /**
     * 点击性别弹出PopupWindow
     */
    @Override
    public void showPopupWindowGender(final int gender) {
        ((MyProfileActivity)getActivity()).backgroundAlpha(0.3f);
        // The activity backdrop has just been dimmed to 0.3 alpha. The dismiss listener sets it
        // back to 1, and OK, Cancel, an outside touch and back all close the popup through
        // dismiss.
        View ppwGenderView = UIUtils.inflate(R.layout.popupwindow_my_gender);
        final NumberPickerView genderPicker = (NumberPickerView) ppwGenderView.findViewById(R.id.picker_my_gender);
        imgGenderIcon = (ImageView) ppwGenderView.findViewById(R.id.img_my_ppw_gender);
        Button btGenderOk = (Button) ppwGenderView.findViewById(R.id.bt_my_ppw_gender_ok);
        Button btGenderCancel = (Button) ppwGenderView.findViewById(R.id.bt_my_ppw_gender_cancel);
        // 设置picker选择后监听
        genderPicker.setOnValueChangedListener(this);
        // 设置ppwGenderView popupWindow宽高并显示在屏幕下方
        ppwGenderView.setFocusable(true); // 这个很重要
        ppwGenderView.setFocusableInTouchMode(true);
        // MATCH_PARENT width and WRAP_CONTENT height give a full-width sheet, which showAtLocation
        // pins to the bottom of the fragment's root view.
        final PopupWindow popupWindow = new PopupWindow(ppwGenderView,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Because the popup is focusable, it receives the back key; with the background set below
        // and outside touches enabled, it also closes on touches outside it.
        popupWindow.setFocusable(true);// 取得焦点
        //注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(myProfileVeiw, Gravity.BOTTOM, 0, 0);
        // 恢复背景的透明级别
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ((MyProfileActivity)getActivity()).backgroundAlpha(1f);
            }
        });

        // 初始化数据
        genderPicker.setMinValue(GENDER_FEMALE);
        genderPicker.setMaxValue(GENDER_MALE);
        // Any gender other than 0 or 1 leaves the picker at its default position and the icon
        // unset.
        if (gender == GENDER_FEMALE) {
            imgGenderIcon.setImageResource(R.mipmap.my_gender_female);
            genderPicker.setValue(gender);
        } else if (gender == GENDER_MALE) {
            imgGenderIcon.setImageResource(R.mipmap.my_gender_male);
            genderPicker.setValue(gender);
        }

        btGenderOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker value is already the gender code, because min and max were set to the
                // two constants.
                final int gender = genderPicker.getValue();
                mPresenter.setUserGender(gender);
                // 关闭popupWindow
                popupWindow.dismiss();
            }
        });
        btGenderCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭popupWindow
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 点击体重，身高，生日等选项弹出对应popupWindow
     */
    @Override
    public void showPopupWindowWHB(String[] pickenValue1, final String[] pickenValue2, final String[] pickenValue3,
                                   int position1, int position2, int position3, Bitmap type, final int typePPW) {

        ((MyProfileActivity)getActivity()).backgroundAlpha(0.3f);
        // The same dim-and-restore popup setup as the gender popup, but the three columns are
        // stored in fields so that onValueChange and showPPWPicker1Value/showPPWPicker2Value can
        // reach them.
        View ppwView = UIUtils.inflate(R.layout.popupwindow_my_whb);
        picker1 = (NumberPickerView) ppwView.findViewById(R.id.picker_my_ppw_item1);
        picker2 = (NumberPickerView) ppwView.findViewById(R.id.picker_my_ppw_item2);
        picker3 = (NumberPickerView) ppwView.findViewById(R.id.picker_my_ppw_item3);
        imgPPWItmeicon = (ImageView) ppwView.findViewById(R.id.img_my_ppw_item_ico);
        Button btCancle = (Button) ppwView.findViewById(R.id.bt_my_ppw_item_cancel);
        Button btOk = (Button) ppwView.findViewById(R.id.bt_my_ppw_item_ok);
        // 设置picker选择后监听
        picker1.setOnValueChangedListener(this);
        picker2.setOnValueChangedListener(this);
        picker3.setOnValueChangedListener(this);
        // 设置ppwGenderView popupWindow宽高并显示在屏幕下方
        ppwView.setFocusable(true); // 这个很重要
        ppwView.setFocusableInTouchMode(true);
        final PopupWindow popupwindow = new PopupWindow(ppwView,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupwindow.setFocusable(true);//取得焦点
        //注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
        popupwindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupwindow.setOutsideTouchable(true);
        popupwindow.showAtLocation(myProfileVeiw, Gravity.BOTTOM, 0, 0);
        // 恢复背景的透明级别
        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ((MyProfileActivity)getActivity()).backgroundAlpha(1f);
            }
        });

        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 读取数据
                int position1 = picker1.getValue();
                int position2 = picker2.getValue();
                int position3 = picker3.getValue();
                // 设置数据
                if (typePPW == WEIGHT_PPW) {
                    mPresenter.setUserWeight(position1, position2, position3);
                } else if (typePPW == HEIGHT_PPW) {
                    mPresenter.setUserHeight(position1, position2, position3);
                } else if (typePPW == BITTHDAY_PPW) {
                    mPresenter.setUserBirthday(position1, position2, position3);
                }
                // 关闭popupWindow
                popupwindow.dismiss();
            }
        });
        btCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭popupWindow
                popupwindow.dismiss();
            }
        });

        // 设置当前picker类型
        currentPPWType = typePPW;
        // 初始化三个Picker
        setPPWPickerItmeValue(pickenValue1, pickenValue2, pickenValue3, position1, position2, position3, type);
    }

    @Override
    public void showPPWPicker1Value(String[] pickenValue, final int position) {
        // The labels are replaced before the position is set so that the position indexes the new
        // array; for example, a 30-entry array accepts positions 0 to 29.
        picker1.refreshByNewDisplayedValues(pickenValue);
        picker1.setValue(position);
    }

    @Override
    public void showPPWPicker2Value(String[] pickenValue, final int position) {
        picker2.refreshByNewDisplayedValues(pickenValue);
        picker2.setValue(position);
    }

    @Override
    public int getPPWPicker2Position() {
        // Outside birthday mode the answer is always 0; for example, with currentPPWType equal to
        // WEIGHT_PPW, picker2 is not read.
        return currentPPWType == BITTHDAY_PPW ? picker2.getValue() : 0;
    }

    @Override
    public int getPPWPicker3Position() {
        return currentPPWType == BITTHDAY_PPW ? picker3.getValue() : 0;
    }

    /**
     * 设置三个picker默认值
     */
    private void setPPWPickerItmeValue(String[] pickenValue1, String[] pickenValue2, String[] pickenValue3,
                                       int position1, int position2, int position3, Bitmap type) {
        // All three label arrays are refreshed before any position is set, so each setValue
        // indexes its own new array.
        picker1.refreshByNewDisplayedValues(pickenValue1);
        picker2.refreshByNewDisplayedValues(pickenValue2);
        picker3.refreshByNewDisplayedValues(pickenValue3);
        picker1.setValue(position1);
        picker2.setValue(position2);
        picker3.setValue(position3);

        // type is only the bitmap for the popup's icon; the mode comes from currentPPWType.
        imgPPWItmeicon.setImageBitmap(type);
    }

    /**
     * 隐藏键盘
     */
    @Override
    public void hideSoftInput() {
        // Focus is withdrawn after hiding, so the field needs another tap, which onClick turns
        // back into focus plus the keyboard, before it can be edited again.
        DevilUtil.hideSoftInput(edName);
        // 限制EditText自动获取焦点
        edName.setFocusable(false);
        edName.setFocusableInTouchMode(false);
    }
    /**
     * 点击事件监听
     * @param v 被点击的控件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_my_portrait:
                // 跳转到头像设置页面
                startActivity(new Intent(getActivity(), PortraitSetActivity.class));
                break;
            case R.id.ed_my_name:
                // 允许EditText自动获取焦点
                edName.setFocusable(true);
                edName.setFocusableInTouchMode(true);
                edName.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) edName.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edName, 0);
                break;
            case R.id.rl_my_gender:
                // The row handlers open no popup themselves; they only tell the presenter which
                // field was tapped.
                mPresenter.setPopupWindowGenderInfo();
                break;
            case R.id.rl_my_birthday:
                mPresenter.setPopupWindowBirthdayInfo();
                break;
            case R.id.rl_my_weight:
                mPresenter.setPopupWindowWeightInfo();
                break;
            case R.id.rl_my_height:
                mPresenter.setPopupWindowHeightInfo();
                break;
        }
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        // Only columns whose change affects another column are handled here; picker_my_ppw_item1
        // has no case.
        switch (picker.getId()) {
            case R.id.picker_my_gender:
                if (newVal == GENDER_FEMALE) {
                    imgGenderIcon.setImageResource(R.mipmap.my_gender_female);
                } else if (newVal == GENDER_MALE) {
                    imgGenderIcon.setImageResource(R.mipmap.my_gender_male);
                }
                break;
            case R.id.picker_my_ppw_item2:
                // In birthday mode, moving column 2 asks the presenter to refresh column 1,
                // passing column 2's new position.
                if (currentPPWType == BITTHDAY_PPW) {
                    mPresenter.setPPWPicker1Value(currentPPWType, newVal);
                }
                break;
            case R.id.picker_my_ppw_item3:
                // Moving column 3 refreshes column 1 and, for weight and height, column 2 as well;
                // newVal is column 3's new position in every case.
                if (currentPPWType == WEIGHT_PPW) {
                    mPresenter.setPPWPicker1Value(currentPPWType, newVal);
                    mPresenter.setPPWPicker2Value(currentPPWType, newVal);
                } else if (currentPPWType == HEIGHT_PPW) {
                    mPresenter.setPPWPicker1Value(currentPPWType, newVal);
                    mPresenter.setPPWPicker2Value(currentPPWType, newVal);
                } else if (currentPPWType == BITTHDAY_PPW) {
                    mPresenter.setPPWPicker1Value(currentPPWType, newVal);
                }
                break;
        }
    }

    public void onBackCall(Uri uri) {
        // Forwards the call to the host only while mListener is non-null; onDetach sets it back to
        // null.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Implemented by activities that contain this fragment to receive
     * interaction events from it.
     */
    interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
