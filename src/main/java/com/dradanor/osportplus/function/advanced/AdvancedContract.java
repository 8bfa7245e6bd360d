package com.dradanor.osportplus.function.advanced;

import com.dradanor.osportplus.base.BasePresenter;
import com.dradanor.osportplus.base.BaseView;

/**
 * Advanced settings contract. The screen routes its rows itself; the presenter only attaches.
 */
public interface AdvancedContract {

    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {
    }
}
