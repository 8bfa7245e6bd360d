package com.mtk.bluetoothle;

import com.mediatek.wearable.MtkWatch;

/**
 * Stand-in for the MediaTek SDK's find-me controller (no registry serves that SDK; the watch is
 * a device): sets the alert level (0 off, 2 high) of the simulated watch on the open link.
 */
public class LocalPxpFmpController {

    public static void findTargetDevice(int level) {
        MtkWatch watch = MtkWatch.connected();
        if (watch != null) watch.findMeLevel = level;
    }
}
