/*
 * Lazily creates one fixed pool that all callers share; synchronized stops concurrent first calls
 * from creating two pools, and n is ignored on later calls.
 */
package com.lannevel.union.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorServiceFactory {
    private static ExecutorService threadPool;

    /**
     * SDK 共用的线程池，首次调用时按 n 个线程创建
     */
    public static synchronized ExecutorService getThreadPool(int n) {
        if (threadPool == null) {
            threadPool = Executors.newFixedThreadPool(n);
        }
        return threadPool;
    }
}
