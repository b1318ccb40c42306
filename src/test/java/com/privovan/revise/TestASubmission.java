package com.privovan.revise;

import android.content.Intent;

import com.alberix.revise.service.SubmitResultService;
import com.privovan.revise.backend.BackendStub;

import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

/** Runs SubmitResultService as the system would for an Intent the app started, and waits for the stand-in. */
final class TestASubmission {
    private TestASubmission() {
    }

    static List<Map<String, Object>> run(BackendStub backend, Intent started) throws InterruptedException {
        return run(backend, started, 1);
    }

    /** Waits for {@code count} new results. */
    static List<Map<String, Object>> run(BackendStub backend, Intent started, int count) throws InterruptedException {
        int before = backend.submittedResults().size();
        Robolectric.buildService(SubmitResultService.class, started).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 10000;
        while (backend.submittedResults().size() < before + count && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        // let the service finish storing the reply
        Thread.sleep(300);
        List<Map<String, Object>> all = backend.submittedResults();
        return all.subList(before, all.size());
    }
}
