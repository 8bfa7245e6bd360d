/*
 * Stand-in for Google Play services' task listener (com.google.android.gms.tasks, Play services
 * not served for the support library): called with the exception a task failed with.
 */
package com.google.android.gms.tasks;

import android.support.annotation.NonNull;

public interface OnFailureListener {
    void onFailure(@NonNull Exception e);
}
