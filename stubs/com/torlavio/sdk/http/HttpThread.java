package com.torlavio.sdk.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the game SDK core's HTTP thread (the host that loads this plug-in; no registry serves
 * it): runs tasks in order on one background thread.
 */
public class HttpThread {
    private static final HttpThread instance = new HttpThread();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static HttpThread getInstance() {
        return instance;
    }

    public void addTask(Runnable task) {
        executor.execute(task);
    }
}
