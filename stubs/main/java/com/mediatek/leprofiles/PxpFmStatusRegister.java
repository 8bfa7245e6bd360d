package com.mediatek.leprofiles;

import com.mediatek.wearable.MtkWatch;

/**
 * Stand-in for the MediaTek SDK's proximity/find-me status holder (no registry serves that SDK;
 * the watch is a device): the find-me alert level of the simulated watch on the open link.
 */
public class PxpFmStatusRegister {

    public static final int FIND_ME_OFF = 0;
    public static final int FIND_ME_HIGH = 2;

    private static PxpFmStatusRegister instance;

    public static synchronized PxpFmStatusRegister getInstance() {
        if (instance == null) {
            instance = new PxpFmStatusRegister();
        }
        return instance;
    }

    /** The alert level the watch is sounding, FIND_ME_OFF without a link. */
    public int getFindMeStatus() {
        MtkWatch watch = MtkWatch.connected();
        return watch == null ? FIND_ME_OFF : watch.findMeLevel;
    }
}
