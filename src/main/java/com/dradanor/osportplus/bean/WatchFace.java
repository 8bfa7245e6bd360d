package com.dradanor.osportplus.bean;

/**
 * A watch face the user can pick: its preview image and whether it is the chosen one.
 */
public class WatchFace {

    private final int previewId;
    private boolean select;

    public WatchFace(int previewId, boolean select) {
        this.previewId = previewId;
        this.select = select;
    }

    public int getPreviewId() {
        return previewId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
