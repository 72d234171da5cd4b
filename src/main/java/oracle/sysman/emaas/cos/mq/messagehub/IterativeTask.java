package oracle.sysman.emaas.cos.mq.messagehub;

import java.util.concurrent.TimeoutException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Acts as parent task for the rest of the task to solve. This enables us to create new encapsulation in our system.
 *
 * <p> Task instances will be represented as encapsulated components in our system. Each encapsulated component shall
 * be identified separately and it's probable time of last work done. Encapsulated component will be invoked at regular
 * intervals to do their work. If work done carries any exceptions then it will be processed.
 * </p>
 */
public abstract class IterativeTask extends Thread {
    /**
     * Logger object
     */
    private static final Logger logger = LogManager.getLogger(IterativeTask.class);

    /**
     * Acts as status indicator for any {@code IterativeTask} . Any call to {@link #doWork()} or {@link #handle
     * (Exception)} shall return a status to indicate what is the thread state.
     * <p>
     * <br>
     * <ul>
     * <li><b>{@code CONTINUE}</b>:- Continue the work. Control of execution should remain with {@code IterativeTask}.
     * </li>
     * <li><b>{@code STOP}</b>:- Stop the further work and closes down the {@code IterativeTask}.
     * </ul>
     * </p>
     */
    public enum Status {
        CONTINUE, STOP;
    }
    /**
     * Name of Encapsulated component.
     */
    private final String name;
    /**
     * To hold last active time of encapsulated component.
     * <p>
     * Generally it will be system time in milliseconds when work is done by encapsulated component.
     * </p>
     */
    private volatile long lastActiveTime = System.currentTimeMillis();
    /**
     * wait_to_shut_time is a compile-time constant, so it is already 3000 here even though it is
     * declared on the next line.
     */
    private final FlaggedCondition shutCondition = new FlaggedCondition(wait_to_shut_time);
    private static final long wait_to_shut_time = 3000;

    /**
     * Initializes the encapsulated component with it's identification name.
     *
     * @param name name of the encapsulated component.
     */
    public IterativeTask(String name) {
        this.name = name;
    }

    @Override
    public void run() {
        // The thread is renamed only once it runs, so getName() from another thread before start()
        // still gives the default name.
        setName(name);
        try {
            initialize();
            // The loop checks the flag before each doWork(), so a stop request waits for the
            // current doWork() to return. Keep doWork() short (the fetcher polls for 500 ms).
            while (!shutCondition.flagged()) {
                try {
                    lastActiveTime = System.currentTimeMillis();
                    if (doWork() == Status.STOP) {
                        // If doWork() returns STOP, the finally block still runs close() and
                        // achieved().
                        return;
                    }
                } catch (Exception exp) {
                    if (handle(exp) == Status.STOP) {
                        return;
                    }
                }
            }
        } finally {
            close();
            // achieved() runs after close(), so a successful shutdown() means the resources are
            // already closed.
            shutCondition.achieved();
        }
    }

    /**
     * Shutdown the encapsulated component.
     *
     * @throws TimeoutException if the task does not shut down in time.
     */
    public void shutdown() throws TimeoutException {
        // This throws TimeoutException when no signal arrives within 3000 ms, or when a stop is
        // already pending.
        if(shutCondition.issue()) {
            logger.info("Task has been shutdown successful!");
            return;
        }
        throw new TimeoutException("Task has been failed to shutdown in time!!");
    }

    /**
     * Get the last active time of task.
     *
     * @return last active time in mills
     */
    public long getLastActiveTime() {
        return lastActiveTime;
    }


    /**
     * Actual work that need to be done by encapsulated component.
     *
     * <p>User shall be responsible for closing any expensive resources. </p>
     *
     * @return Status when work is done.
     * @throws Exception any exception if occurred.
     * @see Status
     */
    public abstract Status doWork() throws Exception;

    /**
     * Initialize the encapsulated component.
     *
     * <p>User shall be responsible to do the expensive initialization required only once for the thread life time.</p>
     */
    public abstract void initialize();

    /**
     * User callback to handle the exception that {@link #doWork()} might throw.
     *
     * @param exp exception raised.
     * @return Status as tells the IterativeTask how to react.
     * @see Status
     */
    public abstract Status handle(Exception exp);

    /**
     * Close any expensive resources that needs to be closed before thread exit.
     */
    public abstract void close();
}
