package com.dradanor.osportplus.base;

/**
 * A screen's presenter: createStart() when its view is created, resumeStart() each time the view
 * comes back to the front.
 */
public interface BasePresenter {
    void createStart();

    void resumeStart();
}
