/*
 * Bundles three executors so that disk work, network work and main-thread work each go to their
 * own executor. The constructor with arguments lets callers supply their own executors.
 */
package news.circle.circle.repository.networking.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {

    public final Executor diskIO;

    public final Executor networkIO;

    public final Executor mainThread;

    public AppExecutors(Executor diskIO, Executor networkIO,
                                 Executor mainThread) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
    }

    public Executor getDiskIO() {
        return diskIO;
    }

    public Executor getMainThread() {
        return mainThread;
    }

    /**
     * By default disk and network each get one worker thread, so tasks on either run one at a time
     * in the order they were submitted.
     */
    public AppExecutors() {
        this(Executors.newSingleThreadExecutor(), Executors.newSingleThreadExecutor(),
                new MainThreadExecutor());
    }

    /**
     * Posts each Runnable to a Handler on the main Looper, so the task runs later on the main
     * thread even when execute is called from the main thread.
     */
    public static class MainThreadExecutor implements Executor {
        public Handler mainHandler = new Handler(Looper.getMainLooper());

        private MainThreadExecutor() {
        }

        @Override
        public void execute(Runnable command) {
            mainHandler.post(command);
        }
    }
}
