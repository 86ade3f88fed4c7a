// Stand-in for androidx.work (Google's Maven repository is not reachable here): base of a worker
// and its Result.
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {
    public ListenableWorker(Context context, WorkerParameters params) {
    }

    public abstract static class Result {
        public static Result success() {
            return new Success();
        }

        static final class Success extends Result {
        }
    }
}
