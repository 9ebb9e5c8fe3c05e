// Stand-in for litesuits-android async (com.litesuits.android.async), not served by Maven: written from the app's calls.
package com.litesuits.android.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** Runs doInBackground on a worker thread and hands its result to onPostExecute on the main looper. */
public abstract class AsyncTask<Params, Progress, Result> {

    private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "litesuits-AsyncTask");
            thread.setDaemon(true);
            return thread;
        }
    });

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    /**
     * No status check here: a second execute runs the task again, where the library throws.
     */
    public final AsyncTask<Params, Progress, Result> execute(final Params... params) {
        executor.execute(new Runnable() {
            public void run() {
                final Result result = doInBackground(params);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
        return this;
    }
}
