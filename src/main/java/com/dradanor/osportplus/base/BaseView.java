package com.dradanor.osportplus.base;

/**
 * A screen's view, handed the presenter that drives it.
 */
public interface BaseView<T> {
    void setPresenter(T presenter);
}
