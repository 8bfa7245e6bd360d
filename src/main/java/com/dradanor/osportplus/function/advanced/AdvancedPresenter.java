package com.dradanor.osportplus.function.advanced;

/**
 * Presenter of the advanced settings screen; it hands itself to the view on construction.
 */
public class AdvancedPresenter implements AdvancedContract.Presenter {

    private AdvancedContract.View mAdvancedView;

    public AdvancedPresenter(AdvancedContract.View advancedView) {
        mAdvancedView = advancedView;
        mAdvancedView.setPresenter(this);
    }

    @Override
    public void createStart() {
    }

    @Override
    public void resumeStart() {
    }
}
