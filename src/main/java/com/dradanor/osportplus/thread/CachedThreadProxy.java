/*
 * A lazily built singleton wraps one cached thread pool; executeTask hands each Runnable to it to
 * run on a pooled thread.
 */
package com.dradanor.osportplus.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One cached thread pool for short background jobs of the services.
 */
public class CachedThreadProxy {

    private static volatile CachedThreadProxy instance;

    private final ExecutorService executor = Executors.newCachedThreadPool();

    private CachedThreadProxy() {
    }

    public static CachedThreadProxy getInstance() {
        if (instance == null) {
            synchronized (CachedThreadProxy.class) {
                // This second check under the lock keeps two racing first callers from building
                // two pools.
                if (instance == null) {
                    instance = new CachedThreadProxy();
                }
            }
        }
        return instance;
    }

    public void executeTask(Runnable task) {
        executor.execute(task);
    }
}
