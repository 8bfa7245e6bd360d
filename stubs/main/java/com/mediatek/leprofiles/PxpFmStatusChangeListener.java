package com.mediatek.leprofiles;

/**
 * Stand-in for the MediaTek SDK's proximity/find-me status listener (no registry serves that
 * SDK): told when the find-me alert on the watch changes.
 */
public interface PxpFmStatusChangeListener {

    void onStatusChange();
}
