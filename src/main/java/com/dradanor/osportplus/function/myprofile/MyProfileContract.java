/*
 * Pairs the profile view with its presenter in the BaseView/BasePresenter style. The view only
 * shows and reads widget values and opens either the gender picker or the three-column picker
 * popup, while the presenter reacts to row taps and picker choices and saves the result. Picker
 * choices travel as integer positions rather than values, so the presenter maps them back through
 * its own arrays.
 */
package com.dradanor.osportplus.function.myprofile;

import android.graphics.Bitmap;

import com.dradanor.osportplus.base.BasePresenter;
import com.dradanor.osportplus.base.BaseView;

public interface MyProfileContract {
    // 视图相依赖关系接口
    interface View extends BaseView<Presenter> {
        void showPortrait(Bitmap bitPortrait);

        void showGenderTextView(String genderStr);

        void showWeightTextView(String weightStr);

        void showBirthdayTextView(String birthdayStr);

        void showHeightTextView(String heightStr);

        String getGenderTextView();

        String getWeightTextView();

        String getBirthdayTextView();

        String getHeightTextView();

        String getNameEditText();

        void showNameEditText(String name);

        void showPopupWindowGender(final int gender);

        /**
         * typePPW chooses which setUser method the OK button will call, and type is the bitmap
         * shown as the popup's icon.
         */
        void showPopupWindowWHB(String[] pickenValue1, final String[] pickenValue2, final String[] pickenValue3,
                                int position1, int position2, int position3, Bitmap type, final int typePPW);

        void showPPWPicker1Value(String[] pickenValue, final int position);

        void showPPWPicker2Value(String[] pickenValue, final int position);

        int getPPWPicker2Position();

        int getPPWPicker3Position();

        void hideSoftInput();
    }

    interface Presenter extends BasePresenter {
        void setPopupWindowGenderInfo();

        void setPopupWindowBirthdayInfo();

        void setPopupWindowWeightInfo();

        void setPopupWindowHeightInfo();

        /**
         * Called while the popup is open to rebuild a column's labels after another column moves;
         * type is one of the fragment's *_PPW constants.
         */
        void setPPWPicker1Value(int type, final int position);

        void setPPWPicker2Value(int type, final int position);

        void setUserGender(final int position);

        void setUserWeight(final int position1, final int position2, final int position3);

        void setUserBirthday(final int position1, final int position2, final int position3);

        void setUserHeight(final int position1, final int position2, final int position3);

        /**
         * The boolean tells the activity whether to confirm and leave, or to report that nothing
         * changed.
         */
        boolean saveUserInfoToLocal();
    }
}
