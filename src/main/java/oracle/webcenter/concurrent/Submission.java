package oracle.webcenter.concurrent;

import java.util.concurrent.atomic.AtomicLong;

/**
 * One submission of a task to the executor service: its id, the source the caller submitted
 * (the task, callable or runnable), the service and resource it runs for, the timeout that
 * applies to it, and the time it spent in each of its states.
 */
public final class Submission
{
    static final int STATE_CREATED = 0;
    static final int STATE_ACCEPTED = 1;
    static final int STATE_QUEUED = 2;
    static final int STATE_STARTING = 3;
    static final int STATE_RUNNING = 4;
    static final int STATE_DONE = 5;
    static final int STATE_TIMED_OUT = 6;
    static final int STATE_SUSPENDED = 7;
    static final int STATE_COUNT = 8;

    private static final AtomicLong NEXT_ID = new AtomicLong();

    private final long mId;
    private final Object mSource;
    private final Task<?> mTask;
    private final long[] mStatePeriods = new long[STATE_COUNT];
    private int mState = STATE_CREATED;
    private long mStateSince = System.currentTimeMillis();

    Submission(Object source, Task<?> task)
    {
        mId = NEXT_ID.incrementAndGet();
        mSource = source;
        mTask = task;
    }

    public long getId()
    {
        return mId;
    }

    public Object getSource()
    {
        return mSource;
    }

    Task<?> getTask()
    {
        return mTask;
    }

    public String getServiceName()
    {
        return mTask.getServiceName();
    }

    public String getResourceKey()
    {
        return mTask.getResourceKey();
    }

    /**
     * The timeout (ms) that applies to the submission; 0 for none.
     */
    public long getActualTimeoutMillis()
    {
        try {
            long millis = mTask.getActualTimeoutPeriod();
            return millis < 0 ? 0 : millis;
        }
        catch (NullPointerException e) {
            // the actual period is resolved when the submission is accepted
            return 0;
        }
    }

    /**
     * Moves the submission to the given state.
     */
    synchronized void setState(int state)
    {
        long now = System.currentTimeMillis();
        mStatePeriods[mState] += now - mStateSince;
        mState = state;
        mStateSince = now;
    }

    synchronized int getState()
    {
        return mState;
    }

    /**
     * The time (ms) spent in each state (created, accepted, queued, starting, running, done,
     * timed out, suspended), the current state counted up to now.
     */
    public synchronized long[] getStatePeriods()
    {
        long[] periods = mStatePeriods.clone();
        periods[mState] += System.currentTimeMillis() - mStateSince;
        return periods;
    }

    @Override
    public String toString()
    {
        return "Submission[id=" + mId + ", service=" + getServiceName() + ", resource=" + getResourceKey() + ", state=" + mState + "]";
    }
}
