package com.privovan.revise;

import android.content.Intent;

import com.alberix.revise.network.RemoteApi;
import com.alberix.revise.service.SubmitResultService;
import com.privovan.revise.backend.BackendStub;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Ending a test against the stand-in: the server setting pointed at it, the app's AsyncTasks held
 * until the test runs them, and SubmitResultService run as the system would for the Intent the app started.
 */
final class ResultSubmission {
    private final BackendStub backend = BackendStub.start();
    private final List<Runnable> tasks = new ArrayList<Runnable>();

    ResultSubmission() {
        RemoteApi.baseUrl = backend.baseUrl();
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
    }

    /** Runs the held tasks, then the main looper. */
    void runTasks() {
        for (Runnable r : tasks) {
            r.run();
        }
        ChapterTestContent.idle();
    }

    /** Runs the service and waits for the result it sends. */
    Map<String, Object> run(Intent started) throws InterruptedException {
        int before = backend.submittedResults().size();
        Robolectric.buildService(SubmitResultService.class, started).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 10000;
        while (backend.submittedResults().size() <= before && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        // let the service finish storing the reply
        Thread.sleep(300);
        return backend.submittedResults().get(before);
    }

    void stop() {
        backend.stop();
    }
}
