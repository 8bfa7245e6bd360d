/*
 * Provides one lazily built executor shared by every caller in the process. It is never shut down.
 */
package com.dradanor.osportplus.function.sportdetails;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The pool the sport details queries run on: a few threads, further tasks wait in turn.
 */
public class ThreadPoolProxyFactory {

    /**
     * Volatile, so a thread that skips the lock in the outer null check still sees a fully built
     * executor.
     */
    private static volatile ExecutorService normalThreadPoolProxy;

    public static ExecutorService getNormalThreadPoolProxy() {
        if (normalThreadPoolProxy == null) {
            synchronized (ThreadPoolProxyFactory.class) {
                if (normalThreadPoolProxy == null) {
                    // Core and maximum are both 3 and the queue has no bound. At most three tasks
                    // run at once, and any further task waits in the queue instead of being
                    // rejected.
                    normalThreadPoolProxy = new ThreadPoolExecutor(3, 3, 0L, TimeUnit.MILLISECONDS,
                            new LinkedBlockingQueue<Runnable>());
                }
            }
        }
        return normalThreadPoolProxy;
    }
}
