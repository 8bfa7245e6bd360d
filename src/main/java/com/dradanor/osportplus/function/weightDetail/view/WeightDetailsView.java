package com.dradanor.osportplus.function.weightDetail.view;

/**
 * The weight history screen as WeightDetailsPresenter drives it. Date types: 0 week, 1 month,
 * 2 year.
 */
public interface WeightDetailsView {

    void showTitleDate(String date, int dateType);

    void showDistanceChartData(float[] randomNumbersTab, int numberOfPoints);
}
