package com.vivo.sdkplugin.account.b;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the storage tasks on one background thread, one at a time, in order.
 */
final class TaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
