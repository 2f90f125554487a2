/*
 * Background job for WorkManager: doWork writes one debug log entry and then reports success, so
 * the work completes with no output data and is never marked for retry.
 */
package ru.dorvevik.filmsbestphrases.message;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public final class MyWorker extends Worker {

    public MyWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        Log.d("MyWorker", "Performing long running task in scheduled job");
        // Return the output
        ListenableWorker.Result.Success success = new ListenableWorker.Result.Success();
        return success;
    }
}
