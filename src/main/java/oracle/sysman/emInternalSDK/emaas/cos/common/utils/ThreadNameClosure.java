package oracle.sysman.emInternalSDK.emaas.cos.common.utils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * If you have a block of logic that should be executed under a different thread name than the default, for
 * the duration, use this class.
 *
 * <code>
 *     try (ThreadNameClosure tnc = new ThreadNameClosure("doitnow")) {
 *         // do my thing.
 *     }
 * </code>
 */
public class ThreadNameClosure
    implements AutoCloseable
{
    private final String threadName;

    private static final AtomicInteger counter = new AtomicInteger();

    /**
     * The counter makes each use distinct, e.g. "doitnow-3". close must run on the same thread to
     * restore its name.
     */
    public ThreadNameClosure(final String useThisName)
    {
        threadName = Thread.currentThread().getName();
        Thread.currentThread().setName(useThisName + "-" + counter.incrementAndGet());
    }

    @Override
    public void close()
    {
        Thread.currentThread().setName(threadName);
    }
}
