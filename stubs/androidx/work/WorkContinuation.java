// Stand-in for androidx.work (Google's Maven repository is not reachable here): a chain of work
// that enqueue hands to the WorkManager.
package androidx.work;

public final class WorkContinuation {
    private final WorkManager mWorkManager;
    private final OneTimeWorkRequest mRequest;

    WorkContinuation(WorkManager workManager, OneTimeWorkRequest request) {
        mWorkManager = workManager;
        mRequest = request;
    }

    public void enqueue() {
        mWorkManager.run(mRequest);
    }
}
