/*
 * Defines the firmware screen's two sides. The presenter pushes version, address, progress and the
 * update result to the view, and the view forwards the check and start actions and its own
 * destruction to the presenter.
 */
package com.dradanor.osportplus.function.firmware;

import com.dradanor.osportplus.base.BasePresenter;
import com.dradanor.osportplus.base.BaseView;

/**
 * describe : 固件升级模块契约类
 */
public class FirmwareUpdateContract {

    interface View extends BaseView<Presenter> {

        //显示版本号
        void showTvVersion(String version);

        //显示地址
        void showTvAddress(String address);

        //显示提示
        void showToast(String message);

        //显示更新dialog
        void showUpdateDialog();

        void showReadyUpdateDialog();

        //更新固件升级进度
        void updateProgressBar(int progress);

        //固件升级结果
        void isUpdateSuccess(boolean isSuccess);
    }

    interface Presenter extends BasePresenter {

        //检测新版本
        void checkNewVersion();

        /**
         * Called from the view's onDestroy to drop the DFU progress listener.
         */
        void viewDestroy();

        void startUpdateFirmware();
    }
}
