// Stand-in helper for the CommonJ work API (commonj.work): a WorkManager that runs work on a java.util.concurrent executor.
package commonj.work;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

public class ExecutorWorkManager implements WorkManager {
    public static final int WORK_ACCEPTED = 1;
    public static final int WORK_STARTED = 2;
    public static final int WORK_COMPLETED = 4;

    private final ExecutorService executor;

    public ExecutorWorkManager(ExecutorService executor) {
        this.executor = executor;
    }

    @Override
    public WorkItem schedule(Work work) throws WorkException {
        try {
            Future<?> f = executor.submit(work);
            // This item reports only accepted or completed, never started or rejected as a CommonJ
            // work item can.
            return () -> f.isDone() ? WORK_COMPLETED : WORK_ACCEPTED;
        } catch (RejectedExecutionException e) {
            throw new WorkException("work rejected: " + e.getMessage(), e);
        }
    }
}
