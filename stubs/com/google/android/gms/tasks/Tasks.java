// Stand-in for Google Play services tasks: finished tasks.
package com.google.android.gms.tasks;

import android.app.Activity;

public final class Tasks {

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Done<>(result, null);
    }

    public static <TResult> Task<TResult> forException(Exception exception) {
        return new Done<>(null, exception);
    }

    private static final class Done<TResult> extends Task<TResult> {
        private final TResult mResult;
        private final Exception mException;

        Done(TResult result, Exception exception) {
            mResult = result;
            mException = exception;
        }

        @Override
        public boolean isSuccessful() {
            return mException == null;
        }

        @Override
        public TResult getResult() {
            if (mException != null) {
                throw new IllegalStateException(mException);
            }
            return mResult;
        }

        @Override
        public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
            if (exceptionType.isInstance(mException)) {
                throw exceptionType.cast(mException);
            }
            return getResult();
        }

        @Override
        public Exception getException() {
            return mException;
        }

        @Override
        public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
            // Runs the listener at once on the calling thread, where the SDK calls it later on the
            // main thread.
            listener.onComplete(this);
            return this;
        }

        @Override
        public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
            // The activity is ignored, so the listener is not tied to its lifecycle.
            return addOnCompleteListener(listener);
        }
    }
}
