// Stand-in for androidx.work (Google's Maven repository is not reachable here): a request to run
// one worker class once.
package androidx.work;

public final class OneTimeWorkRequest {
    final Class<? extends Worker> workerClass;

    private OneTimeWorkRequest(Class<? extends Worker> workerClass) {
        this.workerClass = workerClass;
    }

    public static final class Builder {
        private final Class<? extends Worker> mWorkerClass;

        public Builder(Class<? extends Worker> workerClass) {
            mWorkerClass = workerClass;
        }

        public OneTimeWorkRequest build() {
            return new OneTimeWorkRequest(mWorkerClass);
        }
    }
}
