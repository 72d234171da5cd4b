package oracle.sysman.emInternalSDK.emaas.cos.common.thread;

import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DefaultWorkerPool extends SizedWorkerPool {
	private static final Logger LOG = LogManager.getLogger(DefaultWorkerPool.class);
	
	private static final int DEF_POOL_SIZE = 5;
	private static final long DEF_TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(5);
	
	private static final Factory FACTORY = new Factory(); 

	private final ThreadPoolExecutor threadPool;

	public static WorkerPoolFactory factory() {
		return FACTORY;
	}
	
	public DefaultWorkerPool(String poolName) {
		this(poolName, DEF_POOL_SIZE, DEF_TIMEOUT_MILLIS);
	}

	/**
	 * Construct a pool of threads that gets sized up and down according to the 'limit' size
	 * Idle threads however are recycled at timeout
	 */
	public DefaultWorkerPool(String poolName, int poolSize, long timeoutMillis) {
		super(poolName, poolSize);
		// Core size 0 with an unbounded queue: submits never get rejected for capacity, and
		// limiting concurrency is left to SizedWorkerPool.
		threadPool = new ThreadPoolExecutor(
				0, maxConcurrency, timeoutMillis, TimeUnit.MILLISECONDS,
				new LinkedBlockingQueue<Runnable>());
		threadPool.allowCoreThreadTimeOut(true);
				
		setPoolSize(maxConcurrency);
	}
	/** notify the pool of a change of size (limit)*/
	private void setPoolSize(int size) {
		if(LOG.isDebugEnabled()) {
			LOG.debug("Setting pool size to " + size);
		}
		
		synchronized(threadPool) {
			try {
				//core size must not exceed the max size when shrinking
				if(threadPool.getCorePoolSize()>= size)
					threadPool.setCorePoolSize(size);
				threadPool.setMaximumPoolSize(size);
				
				int curSize = threadPool.getPoolSize();
				if(curSize < size) {
					//prestart threads up to the new size
					threadPool.setCorePoolSize(size);
					threadPool.prestartAllCoreThreads();
					threadPool.setCorePoolSize(curSize);
				}
				//keep the core size at the limit so the unbounded queue does not hold the pool at one thread;
				//idle core threads still time out
				threadPool.setCorePoolSize(size);
				curSize = threadPool.getPoolSize();
				
			} catch (IllegalArgumentException e) { //shouldnt be any
				LOG.warn("Ignoring: unable to set pool size to " + size, e);
			}
		}
		LOG.debug("Pool size: {}/{}, expected: {}", threadPool.getPoolSize(), maxConcurrency, size);
	}

	/**
	 * It is up to subclass to make sure this call is only made immediately after customized code
	 * has verified  it will be within its capacity
	 * 
	 * @param callable
	 *            is accepted and executed, no limit check is made
	 */
	protected void acceptWork(Callable<?> callable) {
		//Log4j2 thread context map would have copies of sources, which is stale and not predictable
		//wrapping callable to fix the context map
		try {
			// Submit failures, such as rejection after shutdown, are logged and the work is
			// dropped.
			threadPool.submit(new ContextualCallable(poolName, callable));
		} catch (Exception e) {
			LOG.warn("Exception submitting the work item ", e);
		}		
	}

	@Override
	protected void acceptWork(String wmName, Callable<?> work) throws Exception {
		acceptWork(work);
	}
	
	@Override //idempotent
	public boolean shutdown(boolean immediate) {
		boolean isShutdownInitiated = false;
		try {
			// Only a pool that is shut down and still terminating counts as already initiated; a
			// fully terminated pool shuts down again, which has no effect.
			if (threadPool.isShutdown() && threadPool.isTerminating()) {
				isShutdownInitiated =  true;
				LOG.debug("Shutdown already initiated");
			}
			else {
				if (immediate) {
					threadPool.shutdownNow();
				} else {
					threadPool.shutdown();
				}
				isShutdownInitiated =  true;
				LOG.debug("Shutdown has been initiated");
			}
		} catch (SecurityException se) {
			LOG.warn("SecurityException while shutting down the thread pool ", se);
		}
		return isShutdownInitiated;
	}

	public static long getDefaultTimeoutMillis() {
		return DEF_TIMEOUT_MILLIS;
	}
	
	private static class Factory implements WorkerPoolFactory {
		public WorkerPool createWorkerPool(String name) {
			return new DefaultWorkerPool(name);
		}
	}

}
