package com.valbelia.command;

/**
 * Receives what KCTBluetoothCommand parsed from the watch. cmdFlag is the key (child command) of
 * a binary frame, or the number a text command is reported under; blnerror is true when the data
 * was understood; value holds the parsed values, "" when a reply carried none.
 */
public interface IReceiveListener {

    void onReceive(int cmdFlag, boolean blnerror, Object... value);
}
