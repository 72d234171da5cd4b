/*
 * Runs a keyed map of Task objects on a bounded thread pool from a background thread and tracks
 * their progress by polling. submitTask records the start time and starts a thread that runs
 * run(), which sizes the pool, submits every task, then calls updateStatus every refreshTime
 * milliseconds until isDone reports that every task has finished. Each poll sorts the tasks into
 * running, finished, errored and long-running lists, and it can cancel tasks that overrun a fixed
 * timeout or run more than twice the average finish time. The synchronized getters read task
 * status and those lists while the poll runs.
 */
package oracle.sysman.db.conf;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class TaskManager<T> implements Runnable
{
    private static final Logger s_log = Logger.getLogger(TaskManager.class);

    /**
     * Upper bound on pool size; setTaskParallelism clamps any value above it, or any value of zero
     * or less, to this.
     */
    private static final int MAX_TASK_CARD = 4;

    private Map<T, Task> taskList = null;
    private ExecutorService threadPool = null;

    private int taskParallelism = 0;
    private int currentPoolSize = 0;
    private long taskTimeout = 0;
    private long startTime = 0, totalTime = 0;
    /**
     * Keep-alive for idle pool threads in milliseconds; core and maximum size are equal, so it
     * only matters for threads above the core count.
     */
    private long keepAliveTime = 50000;
    /**
     * Polling interval in milliseconds used by run() and join(); the two-argument constructor only
     * replaces it with values of at least 100.
     */
    private long refreshTime = 1000;
    private boolean terminateLongRunningTask = false;
    private ArrayList<T> longRunningTasks = new ArrayList<T>();
    private ArrayList<T> runningTasks = new ArrayList<T>();
    private ArrayList<T> finishedTasks = new ArrayList<T>();
    private ArrayList<T> finishedWithErrorTasks = new ArrayList<T>();
    /**
     * Unlike the other lists, this one is not cleared on each poll, so keys build up across every
     * timeout.
     */
    private ArrayList<T> timedoutTasks = new ArrayList<T>();
    private String timeoutMsg = "Timed out.";
    /**
     * Captured on the constructing thread so that run() can install the same context on the worker
     * thread it executes on.
     */
    private EMSecurityContext secCtx;

    public TaskManager(Map<T, Task> taskList, long refreshTime)
    {
        s_log.entering("TaskManager", "TaskManager", new Object[]{taskList, refreshTime});
        this.secCtx = EMSecurityContext.getSecurityContext();
        this.taskList = taskList;
        // A value below 100 is ignored, leaving the 1000 ms default; for example, 50 keeps 1000
        // and 250 is used as given.
        if (refreshTime >= 100)
        {
            this.refreshTime = refreshTime;
        }
        s_log.exiting("TaskManager", "TaskManager");
    }

    public TaskManager(Map<T, Task> taskList)
    {
        s_log.entering("TaskManager", "TaskManager", new Object[]{taskList});
        this.secCtx = EMSecurityContext.getSecurityContext();
        this.taskList = taskList;
        s_log.exiting("TaskManager", "TaskManager");
    }

    public void run()
    {
        s_log.entering("TaskManager", "run", new Object[0]);

        // run() executes on the thread started by submitTask, which does not inherit the caller's
        // context, so the one captured at construction is installed here.
        EMSecurityContext.setSecurityContext(this.secCtx);
        try
        {
            if ((taskList == null) || (taskList.size() < 1))
            {
                if (s_log.isFineEnabled())
                {
                    s_log.fine("Empty task list. Exit from the method without submitting task.");
                }
                return;
            }

            // run() applies the MAX_TASK_CARD limit only when no value was set earlier
            // by setTaskParallelism or setAutoTaskParallelism.
            if (taskParallelism <= 0)
            {
                setTaskParallelism(MAX_TASK_CARD);
            }
            submitTasks();

            do
            {
                // Sleeping before the first update gives tasks one interval to start; isDone stays
                // false until every task reports status 2 or -2.
                Thread.sleep(refreshTime);
                updateStatus();
            }
            while (isDone() == false);

            // Stays 0 if an exception ends the loop, so getTotalExecutionTime keeps reporting time
            // elapsed since start.
            totalTime = System.currentTimeMillis() - startTime;
        }
        catch (Exception e)
        {
            s_log.severe("Caught Exception in run() ", e);
        }
        finally
        {
            // clear the security context so that it will not be accidently
            // used somewhere (a security hole)
            EMSecurityContext.clearSecurityContext();
        }
        s_log.exiting("TaskManager", "run");
    }

    /**
     * This is a Non-blocking method.
     */

    public void submitTask()
    {
        s_log.entering("TaskManager", "submitTask", new Object[0]);
        // startTime is set here, before the thread starts, and getTotalExecutionTime measures from
        // it.
        startTime = System.currentTimeMillis();
        new Thread(this).start();
        s_log.exiting("TaskManager", "submitTask");
    }

    private void submitTasks()
    {
        s_log.entering("TaskManager", "submitTasks", new Object[0]);

        if (s_log.isFineEnabled())
        {
            s_log.fine("Creating threadpool of size " +
                       taskParallelism +
                       " with the number of tasks: " +
                       taskList.size());
        }

        T taskKey;
        Task task;

        Iterator<T> taskKeyIt = taskList.keySet().iterator();

        // Core and maximum size are both taskParallelism, and the queue holds as many entries as
        // there are tasks, so every submission fits in the queue and the rejection handler is not
        // reached at the initial size.
        threadPool = new ThreadPoolExecutor(taskParallelism, taskParallelism, keepAliveTime,
                                            TimeUnit.MILLISECONDS, new ArrayBlockingQueue(taskList.size()),
                                            Executors.defaultThreadFactory(), new RejectedExecutionHandlerImpl());
        while (taskKeyIt.hasNext())
        {
            taskKey = taskKeyIt.next();
            task = taskList.get(taskKey);
            threadPool.submit(task);
        }

        // shutdown only stops new submissions; tasks already queued still run, and later pool
        // growth in timeOutTask still works on the shut-down executor.
        threadPool.shutdown();

        s_log.exiting("TaskManager", "submitTasks");
    }

    private void checkTasktimeout()
    {
        s_log.entering("TaskManager", "checkTasktimeout", new Object[0]);

        T taskKey;
        Task task;

        Iterator<T> taskKeyIt = taskList.keySet().iterator();

        while (taskKeyIt.hasNext())
        {
            taskKey = taskKeyIt.next();
            task = taskList.get(taskKey);

            // status 1: running
            if (task.getCurrentStatus() == 1)
            {
                // Execution time and taskTimeout are compared directly, so they must use the same
                // unit as Task.getExecutionTime.
                if (task.getExecutionTime() > taskTimeout)
                {
                    timeOutTask(taskKey);
                }
            }
        }

        s_log.exiting("TaskManager", "checkTasktimeout");
    }

    private void timeOutTask(T taskKey)
    {
        s_log.entering("TaskManager", "timeOutTask", new Object[]{taskKey});

        // The timeout is recorded and the pool grown only when cancelTask reports success.
        if (terminateTask(taskKey, timeoutMsg))
        {
            timedoutTasks.add(taskKey);

            ThreadPoolExecutor executor = (ThreadPoolExecutor) (threadPool);

            // grow the pool so that queued tasks are not held up by the timed out one
            if ((executor.getActiveCount() >= currentPoolSize) && (executor.getQueue().size() > 0))
            {
                currentPoolSize++;
                // Maximum is raised before core so that core never exceeds maximum, which
                // ThreadPoolExecutor rejects.
                executor.setMaximumPoolSize(currentPoolSize);
                executor.setCorePoolSize(currentPoolSize);
            }
        }

        s_log.exiting("TaskManager", "timeOutTask");
    }

    public synchronized void updateStatus()
    {
        s_log.entering("TaskManager", "updateStatus", new Object[0]);

        int estimatedTime = 0;

        T taskKey;
        Task task;

        // The lists are rebuilt from scratch on every poll, so they only describe the latest call.
        longRunningTasks.clear();
        runningTasks.clear();
        finishedTasks.clear();
        finishedWithErrorTasks.clear();

        // Check the timeout and terminate if taskout is occured
        if (taskTimeout > 0)
        {
            // Timeouts run before classification, so a task cancelled here is counted with
            // whatever status cancelTask leaves it in.
            checkTasktimeout();
        }

        Iterator<T> taskKeyIt = taskList.keySet().iterator();

        while (taskKeyIt.hasNext())
        {
            taskKey = taskKeyIt.next();
            task = taskList.get(taskKey);

            // status 2: finished, -2: finished with error, 1: running
            if (task.getCurrentStatus() == 2)
            {
                // Only tasks with status 2 add to the total; failed tasks do not affect the
                // average.
                estimatedTime += task.getExecutionTime();
                finishedTasks.add(taskKey);
            }
            else if (task.getCurrentStatus() == -2)
            {
                finishedWithErrorTasks.add(taskKey);
                finishedTasks.add(taskKey);
            }
            else if (task.getCurrentStatus() == 1)
            {
                runningTasks.add(taskKey);
            }
        }

        /*
        ** Average the execution time of the successfully finished tasks;
        ** running tasks taking more than twice that are timed out when
        ** terminateLongRunningTask is set, the others are reported as
        ** long running.
        */

        if (estimatedTime > 0)
        {
            // estimatedTime > 0 implies at least one status-2 task, so the divisor is at least 1.
            // Example: finish times 300 and 500 give 800 / 2 = 400, and running tasks above 800
            // are treated as slow.
            estimatedTime = estimatedTime / (finishedTasks.size() - finishedWithErrorTasks.size());

            Iterator<T> taskKeyIt2 = runningTasks.iterator();

            while (taskKeyIt2.hasNext())
            {
                taskKey = taskKeyIt2.next();
                // A slow task is timed out only when terminateLongRunningTask is set. Otherwise
                // it is listed as long running.
                if ((taskList.get(taskKey).getExecutionTime() > (2 * estimatedTime)) && terminateLongRunningTask)
                {
                    timeOutTask(taskKey);
                }
                else if (taskList.get(taskKey).getExecutionTime() > (2 * estimatedTime))
                {
                    longRunningTasks.add(taskKey);
                }
            }

        }

        s_log.exiting("TaskManager", "updateStatus");
    }

    public void setTaskParallelism(int taskParallelism)
    {
        s_log.entering("TaskManager", "setTaskParallelism", new Object[]{taskParallelism});

        // An empty or single-entry map both count as one task, so parallelism is never below 1.
        int noTask = 1;

        if ((taskList != null) && (taskList.size() > 1))
        {
            noTask = taskList.size();
        }

        // Example with 3 tasks: a request of 10 is clamped to 4, then limited by the task count to
        // 3; a request of 0 becomes 4 and then 3.
        if ((taskParallelism > MAX_TASK_CARD) || (taskParallelism <= 0))
        {
            taskParallelism = MAX_TASK_CARD;
        }

        if (taskParallelism < noTask)
        {
            this.taskParallelism = taskParallelism;
        }
        else
        {
            this.taskParallelism = noTask;
        }

        // currentPoolSize tracks the live pool size, which timeOutTask may grow beyond this value.
        currentPoolSize = this.taskParallelism;

        s_log.exiting("TaskManager", "setTaskParallelism");
    }

    public void setAutoTaskParallelism()
    {

        s_log.entering("TaskManager", "setAutoTaskParallelism", new Object[0]);

        int noTask = 1;

        if ((taskList != null) && (taskList.size() > 1))
        {
            noTask = taskList.size();
        }

        // Unlike setTaskParallelism, this path does not apply MAX_TASK_CARD; with 8 processors and
        // 20 tasks it uses 8, with 3 tasks it uses 3.
        int processorCount = Runtime.getRuntime().availableProcessors();

        if (processorCount > noTask)
        {
            taskParallelism = noTask;
        }
        else
        {
            taskParallelism = processorCount;
        }

        currentPoolSize = taskParallelism;

        s_log.exiting("TaskManager", "setAutoTaskParallelism");
    }

    public int getTaskParallelism()
    {
        return taskParallelism;
    }

    public synchronized void terminateAllTask()
    {
        // threadPool is only assigned inside submitTasks, so this call needs run() to have reached
        // that point; shutdownNow interrupts running workers and discards queued tasks.
        threadPool.shutdownNow();
    }

    public synchronized boolean terminateTask(T taskKey, String cancelMsg)
    {
        // Returns the task's own report of whether the cancel took effect; a key not in the map is
        // not handled here.
        return ((Task) taskList.get(taskKey)).cancelTask(cancelMsg);
    }

    /**
     * Returns a new map in the iteration order of the task map, so callers can change it without
     * affecting the manager.
     */
    public synchronized LinkedHashMap<T, Integer> getCurrentStatus()
    {
        s_log.entering("TaskManager", "getCurrentStatus", new Object[0]);

        LinkedHashMap<T, Integer> taskStatus = new LinkedHashMap<T, Integer>();
        T taskKey;
        Task task;

        Iterator<T> taskKeyIt = taskList.keySet().iterator();

        while (taskKeyIt.hasNext())
        {
            taskKey = taskKeyIt.next();
            task = taskList.get(taskKey);
            taskStatus.put(taskKey, task.getCurrentStatus());
        }

        s_log.exiting("TaskManager", "getCurrentStatus", taskStatus);

        return taskStatus;
    }

    public synchronized int getTaskCurrentStatus(T taskKey)
    {
        return ((Task) taskList.get(taskKey)).getCurrentStatus();
    }

    public synchronized LinkedHashMap<T, String> getErrorMessage()
    {
        s_log.entering("TaskManager", "getErrorMessage", new Object[0]);

        String errorMsg = "";
        T taskKey;
        Task task;

        LinkedHashMap<T, String> errMsgs = new LinkedHashMap<T, String>();

        Iterator<T> taskKeyIt = taskList.keySet().iterator();

        while (taskKeyIt.hasNext())
        {
            errorMsg = "";
            taskKey = taskKeyIt.next();
            task = taskList.get(taskKey);
            // Both 2 and -2 count as finished; unfinished tasks map to an empty string rather than
            // null.
            if (Math.abs(task.getCurrentStatus()) == 2)
            {
                errorMsg = task.getErrorMessage();
            }
            errMsgs.put(taskKey, errorMsg);
        }

        s_log.exiting("TaskManager", "getErrorMessage");
        return errMsgs;
    }

    public synchronized String getErrorMessage(T taskKey)
    {
        s_log.entering("TaskManager", "getErrorMessage", new Object[]{taskKey});

        String errorMsg = "";
        Task task;

        task = taskList.get(taskKey);
        // Same rule as the map version: the message is read only once the task has finished, with
        // or without error.
        if (Math.abs(task.getCurrentStatus()) == 2)
        {
            errorMsg = task.getErrorMessage();
        }

        s_log.exiting("TaskManager", "getErrorMessage");
        return errorMsg;
    }

    public synchronized boolean isDone()
    {
        s_log.entering("TaskManager", "isDone", new Object[0]);
        boolean ret = true;

        T taskKey;

        // A null task map counts as done, while a map whose pool has not yet been created counts
        // as not done, so callers polling right after submitTask keep waiting.
        if (taskList != null)
        {
            if (threadPool != null)
            {
                Iterator<T> taskKeyIt = taskList.keySet().iterator();

                while (taskKeyIt.hasNext())
                {
                    taskKey = taskKeyIt.next();
                    if (Math.abs((taskList.get(taskKey)).getCurrentStatus()) != 2)
                    {
                        ret = false;
                        break;
                    }
                }

                if (ret)
                {
                    runningTasks.clear();
                    longRunningTasks.clear();
                    // Once all tasks are finished the pool is stopped and the running and
                    // long-running lists are emptied, so getters report no active work after
                    // completion.
                    threadPool.shutdownNow();
                }
            }
            else
            {
                ret = false;
            }
        }

        s_log.exiting("TaskManager", "isDone");
        return ret;

    }

    public synchronized LinkedHashMap<T, Long> getExecutionTime()
    {
        LinkedHashMap<T, Long> exeTime = new LinkedHashMap<T, Long>();
        T taskKey;

        Iterator<T> taskKeyIt = taskList.keySet().iterator();

        while (taskKeyIt.hasNext())
        {
            taskKey = taskKeyIt.next();
            exeTime.put(taskKey, taskList.get(taskKey).getExecutionTime());
        }

        return exeTime;
    }

    public synchronized long getExecutionTime(T taskKey)
    {
        return taskList.get(taskKey).getExecutionTime();
    }

    public synchronized long getTotalExecutionTime()
    {
        long exeTime = totalTime;

        if (totalTime == 0)
        {
            // While run() has not yet finished, reports time elapsed since submitTask.
            exeTime = System.currentTimeMillis() - startTime;
        }

        return exeTime;
    }

    /**
     * Blocks the caller by polling isDone at refreshTime intervals; it does not call updateStatus,
     * so the status lists only change through the polling thread.
     */
    public void join() throws InterruptedException
    {
        do
        {
            Thread.sleep(refreshTime);
        }
        while (isDone() == false);
    }

    /**
     * A value of zero or less turns off the fixed timeout check in updateStatus.
     */
    public void setTaskTimeout(long taskTimeout)
    {
        this.taskTimeout = taskTimeout;
    }

    public long getTaskTimeout()
    {
        return taskTimeout;
    }

    public synchronized ArrayList<T> getLongRunningTasks()
    {
        // Each getter returns a copy taken under the lock, so callers see a stable snapshot of the
        // last poll.
        return new ArrayList<T>(longRunningTasks);
    }

    public synchronized ArrayList<T> getRunningTasks()
    {
        return new ArrayList<T>(runningTasks);
    }

    public synchronized ArrayList<T> getFinishedTasks()
    {
        return new ArrayList<T>(finishedTasks);
    }

    public synchronized ArrayList<T> getFinishedWithErrorTasks()
    {
        return new ArrayList<T>(finishedWithErrorTasks);
    }

    /**
     * Decides whether updateStatus cancels slow tasks through timeOutTask or only lists them as
     * long running.
     */
    public void setTerminateLongRunningTask(boolean terminateLongRunningTask)
    {
        this.terminateLongRunningTask = terminateLongRunningTask;
    }

    public boolean isTerminateLongRunningTask()
    {
        return terminateLongRunningTask;
    }

    public class RejectedExecutionHandlerImpl implements RejectedExecutionHandler
    {
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor)
        {
        // Rejected tasks are silently dropped
        }
    }

}
