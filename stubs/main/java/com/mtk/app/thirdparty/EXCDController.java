package com.mtk.app.thirdparty;

import com.mediatek.wearable.MtkWatch;

/**
 * Stand-in for the MediaTek SDK's third-party command (EXCD) channel (no registry serves that
 * SDK; the watch is a device): hands a command to the simulated watch at the other end of the
 * open WearableManager link. Without a link the command is lost, as over the air.
 */
public class EXCDController {

    private static EXCDController instance;

    public static synchronized EXCDController getInstance() {
        if (instance == null) {
            instance = new EXCDController();
        }
        return instance;
    }

    /**
     * cmd is the frame's header ("KCT_PEDOMETER kct_pedometer 0 0 length "), data its payload.
     * The two flags and the session number only steer the real radio; the watch gets the frame.
     */
    public void send(String cmd, byte[] data, boolean needResponse, boolean isResend, int session) {
        MtkWatch watch = MtkWatch.connected();
        if (watch != null) {
            watch.receive(cmd + new String(data));
        }
    }
}
