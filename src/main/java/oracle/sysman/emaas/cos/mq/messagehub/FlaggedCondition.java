package oracle.sysman.emaas.cos.mq.messagehub;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class enables the caller to conditionally wait for a task. Task owner can achieve the condition.
 *
 * {@code FlaggedCondition} provides the ability to do task synchronization rather where firing event is quite
 * uncertain. Multiple tasks can achieve the conditions means only the first time a request is received to stop and
 * action is taken. Later request are ignored until the condition is achieved.
 *
 */
public class FlaggedCondition {

    /**
     * Logger object
     */
    private static final Logger logger = LogManager.getLogger(IterativeTask.class);
    /**
     * Time to wait until the condition is flagged as true.
     */
    private final long waitTimeInMills;
    /**
     * Lock used to manage condition to wait.
     */
    private final ReentrantLock lock = new ReentrantLock();
    /**
     * Lock condition used to wait.
     */
    private final Condition condition = lock.newCondition();
    /**
     * Condition achieved status.
     */
    private final AtomicBoolean flag = new AtomicBoolean();

    /**
     * This class enables the caller to conditionally wait for a task. Task owner can achieve the condition.
     *
     * {@code FlaggedCondition} provides the ability to do task synchronization rather where firing event is quite
     * uncertain. Multiple tasks can achieve the conditions means only the first time a request is received to stop and
     * action is taken. Later request are ignored until the condition is achieved.
     *
     * @param waitTimeInMills time to wait until the condition is flagged as true.
     */
    public FlaggedCondition(long waitTimeInMills) {
        this.waitTimeInMills = waitTimeInMills;
    }

    /**
     * Issues the condition to be achieved for the first time. Once the condition is achieved then only next achieve
     * request can be issued. Condition once achieved the same can be issued. If condition is not achieved within the
     * time specified then it times out.
     *
     * @return true if only condition is achieved within the time else false.
     */
    public boolean issue() {
        try {
            lock.lock();
            // Only the first caller finds the flag clear; a second caller while a stop is pending
            // logs a warning and returns false without waiting.
            if (!flagged()) {
                logger.info("flagged condition stop request issued");
                // The flag is set while the lock is held, so the worker cannot signal until this
                // thread is waiting.
                flag.set(true);
                // await releases the lock while waiting and takes it back before returning. It
                // returns false when the wait time passes with no signal.
                return condition.await(waitTimeInMills, TimeUnit.MILLISECONDS);
            } else {
                logger.warn("Condition is already flagged hence cannot be issued again");
            }
        } catch (InterruptedException ie) {
            logger.error("ie", ie);
            Thread.currentThread().interrupt();
        } finally {
            // The lock is taken before the check; unlocking is guarded here in case lock() was
            // not reached.
            if (lock.isHeldByCurrentThread()) {
                lock.unlock();
            }
        }
        return false;
    }

    /**
     * Whether the condition has been achieved or not.
     *
     * @return true if achieved else false.
     */
    public boolean flagged() {
        return flag.get();
    }

    /**
     * Achieves the condition. Since this operation is considered as single task management, hence the condition is
     * locked all through the process.
     */
    public void achieved() {
        try {
            lock.lock();
            // A signal sent while no thread is waiting is lost. A worker that sees the flag gets
            // the lock only once issue() is waiting, so its signal reaches the caller.
            condition.signal();
            // Clearing the flag lets a later issue() start a new stop request.
            flag.set(false);
        } finally {
            lock.unlock();
        }
    }
}
