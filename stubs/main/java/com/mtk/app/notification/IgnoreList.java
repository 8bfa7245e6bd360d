package com.mtk.app.notification;

import java.util.HashSet;

/**
 * Stand-in for the MediaTek SDK's notification ignore list (no registry serves that SDK): the
 * packages whose notifications are not pushed to the watch. getIgnoreList hands out the live
 * set, and saveIgnoreList makes the given set the list, for this process.
 */
public class IgnoreList {

    private static IgnoreList instance;
    private HashSet<String> ignoreList = new HashSet<>();

    public static synchronized IgnoreList getInstance() {
        if (instance == null) {
            instance = new IgnoreList();
        }
        return instance;
    }

    public HashSet<String> getIgnoreList() {
        return ignoreList;
    }

    public void addIgnoreItem(String packageName) {
        ignoreList.add(packageName);
    }

    public void removeIgnoreItem(String packageName) {
        ignoreList.remove(packageName);
    }

    public void saveIgnoreList(HashSet<String> list) {
        ignoreList = list;
    }
}
