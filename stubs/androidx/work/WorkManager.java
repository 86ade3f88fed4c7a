// Stand-in for androidx.work (Google's Maven repository is not reachable here): enqueued requests
// run their worker's doWork on one background thread.
package androidx.work;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WorkManager {
    private static WorkManager sInstance;
    private final Context mContext;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    private WorkManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized WorkManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WorkManager(context);
        }
        return sInstance;
    }

    public WorkContinuation beginWith(OneTimeWorkRequest request) {
        return new WorkContinuation(this, request);
    }

    /**
     * The worker runs at once on one thread in this process and the request is not stored, unlike
     * WorkManager, which persists work so it survives process death.
     */
    void run(final OneTimeWorkRequest request) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Worker worker = request.workerClass.getConstructor(Context.class, WorkerParameters.class)
                            .newInstance(mContext, new WorkerParameters());
                    worker.doWork();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("can not create " + request.workerClass, e);
                }
            }
        });
    }
}
