package com.vivo.sdkplugin.account.b;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the storage tasks on one background thread, one at a time, in the order they were asked for:
 * a task queued from that thread runs at once, in place.
 */
final class TaskExecutor {
    private static volatile Thread worker;
    /**
     * The factory records the one thread it makes, created when the first task arrives.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(task -> worker = new Thread(task));

    static void execute(Runnable task) {
        // On the worker itself, a task runs now, ahead of tasks already queued, instead of waiting
        // for the current one to end.
        if (Thread.currentThread() == worker) {
            task.run();
        } else {
            EXECUTOR.execute(task);
        }
    }
}
