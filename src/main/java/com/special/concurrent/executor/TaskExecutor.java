/*
 * One shared single-thread executor: tasks run one at a time in submission order, so a slow task
 * delays all later ones.
 */
package com.special.concurrent.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs tasks one after another on a shared background thread. */
public class TaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
