/*
 * Stand-in for Google Play services' Task (com.google.android.gms.tasks, Play services not served
 * for the support library): a result that arrives later. Listeners run on the main thread, once,
 * when the task completes; those added after it run at once.
 */
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {

    private final List<OnSuccessListener<? super TResult>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (!complete) {
            successListeners.add(listener);
        } else if (exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (!complete) {
            failureListeners.add(listener);
        } else if (exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }

    /** Completes the task with a result. */
    public void setResult(TResult result) {
        this.result = result;
        complete = true;
        for (OnSuccessListener<? super TResult> listener : successListeners) {
            listener.onSuccess(result);
        }
        successListeners.clear();
        failureListeners.clear();
    }

    /** Completes the task with a failure. */
    public void setException(Exception exception) {
        this.exception = exception;
        complete = true;
        for (OnFailureListener listener : failureListeners) {
            listener.onFailure(exception);
        }
        successListeners.clear();
        failureListeners.clear();
    }
}
