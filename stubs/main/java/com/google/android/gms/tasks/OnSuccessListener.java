/*
 * Stand-in for Google Play services' task listener (com.google.android.gms.tasks, Play services
 * not served for the support library): called with a task's result.
 */
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
