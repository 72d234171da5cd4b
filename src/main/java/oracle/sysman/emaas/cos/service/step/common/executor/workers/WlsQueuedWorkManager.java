package oracle.sysman.emaas.cos.service.step.common.executor.workers;

import commonj.work.WorkManager;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import oracle.sysman.emInternalSDK.emaas.cos.common.stats.LongStatistic;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.SizedWorkerPool;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.WorkerPool;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.CosUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Work manager based on a set of WorkManagers. Here the work managers
 * who have the right to submit callables are mapped against the Worker Pool Name.
 * 
 * <pre>
 * Consider WorkManager as   : "wm/workmanager1"
 * Where Worker pool object is : WorkerPool.EVENT_PROCESSOR_2.EVENT_PROCESSOR.agent_metric	
 *
 * The mapping is done as in the information map: 
 * 
 * 	workerPoolAndWorkManagersMap<"WorkerPool.EVENT_PROCESSOR_2.EVENT_PROCESSOR.agent_metric", "wm/workmanager1">
 * 
 * Queuing through Queued Worker Pool is done with the queue name that is equal to its worker pool name, this is done to isolate submissions with queues.
 * 	  
 * </pre>
 */
public class WlsQueuedWorkManager extends SizedWorkerPool implements Runnable  {
	private static final Logger logger = LogManager.getLogger(WlsQueuedWorkManager.class);
	private static final WlsQueuedWorkManager qManager = new WlsQueuedWorkManager();

	private static final int IDLE_TIME = 200;
	/**
	 * Captures everything before a trailing run of digits: "wm/pool12" gives "wm/pool" as group 1.
	 * A name with no trailing digits does not match.
	 */
	private static final Pattern NAME_PATTERN = Pattern.compile("(.*[^0-9]+)[0-9]+");
	private static final String CTX_LOOKUP_KEY_PREFIX = "java:comp/env/wm/";
	
	private InitialContext context = null;
	private ConcurrentHashMap<String, WorkManager> workerPoolAndWorkManagersMap = new ConcurrentHashMap<String, WorkManager>();
	private Queue<QueuedWorkerPool> queuedWorkerPoolCollection = new ConcurrentLinkedQueue<QueuedWorkerPool>();
	private AtomicBoolean shutdownNow = new AtomicBoolean(false);
	private final Thread queueWmThread;
	private AtomicInteger shardSize = new AtomicInteger();

	private WlsQueuedWorkManager() {
		super("QueuedWorkManager", 100);
		queueWmThread = new Thread(this);
		// The thread is started from the constructor, so the drain loop runs as soon as the
		// singleton is built.
		queueWmThread.setName("QueuedWorkManagIer-" + System.currentTimeMillis());
		queueWmThread.start();
	}

	public static WlsQueuedWorkManager instance() {
		return qManager;
	}

	/**
	 * Creates the Queued Pool from the specified Pool Name. 
	 * 
	 */
	public synchronized WorkerPool create(String poolName) {
		/**
		 * Normally key is configured as Parent.Child.Thread Ideally consumer and
		 * Thread should not have Dots (".") in the names 
		 */
		processMaxConcurrency(poolName);

		Matcher matcher = NAME_PATTERN.matcher(poolName);
		// Numbered pools share one work manager; for example "agent_metric2" is looked up as
		// "agent_metric".
		String wmName = (matcher.matches()) ? matcher.group(1) : poolName;

		// The map is keyed by the full pool name, so each numbered pool makes its own JNDI lookup
		// even when the trimmed names are the same.
		if (!workerPoolAndWorkManagersMap.containsKey(poolName)) {
			logger.info("Creating new pool {} for work manager {}", poolName, wmName);
			if (!createWorkManagerForWorkerPool(wmName, poolName)) {
				// A failed JNDI lookup returns null and no queued pool is created.
				return null;
			}
		}
		return newWorkerPool(poolName);
	}
	
	/**
	 * This is used as consumer group is matching with consumer configuration key
	 * and be used from the property to configure the WLS work manager.
	 * @param poolName
	 */
	private void processMaxConcurrency(String poolName) {
		String consumerGroup = getConsumerGroupFromPoolName(poolName);
		if (consumerGroup != null) {
			int tcConfig = CosUtils.getConsumerConcurrencyConfig(consumerGroup);
			// The total is replaced by the latest configured value, so the last pool created
			// decides it for every pool.
			setMaxConcurrency(tcConfig);
			logger.info("{} is configured the have total thread pool size of {}", consumerGroup, tcConfig);
		}
	}

	/**
	 * This is done based on convention in the pool name
	 * 
	 * @param poolName
	 * @return the third dot-separated part of the pool name, or null if there is none
	 */
	private String getConsumerGroupFromPoolName(String poolName) {
		// For "WorkerPool.EVENT_PROCESSOR_2.EVENT_PROCESSOR.agent_metric" this gives
		// "EVENT_PROCESSOR".
		String[] names = poolName.split("\\.");
		if (names.length >= 3) {
			return names[2];
		}
		return null;
	}

	/**
	 * Creates new worker pool with the name further it will require to add an
	 * entry in the worker pool map and work manager map
	 * 
	 */
	public synchronized WorkerPool newWorkerPool(String poolName) {
		// Queured work manager instance will be part of this queue
		QueuedWorkerPool qwp = new QueuedWorkerPool(poolName);
		queuedWorkerPoolCollection.add(qwp);
		calcShardSize();
		logger.info("New worker pool {} Work manager thread pool shard size is {} pools are {}", poolName, shardSize.get(), queuedWorkerPoolCollection);
		return qwp;
	}

	/**
	 * Disposes the queue based on the matching worker pool.
	 * 
	 * @param qwp
	 * @return
	 */
	public synchronized boolean dispose(QueuedWorkerPool qwp) {
		logger.info("Dispose request received and the available pools are {}", queuedWorkerPoolCollection);
		if (queuedWorkerPoolCollection.remove(qwp)) {
			if (!hasPoolNamed(qwp.name()) && workerPoolAndWorkManagersMap.remove(qwp.name()) != null) {
				logger.info("Work manager related to queued pool is removed ");
			}
			calcShardSize();
			logger.info("Queued worker pool deleted {} and new shard size is {} remaining {}", qwp.name(), shardSize.get(), queuedWorkerPoolCollection);
			return true;
		} else {
			logger.error("Unable to delete the Queued worker pool {} queued ones are {}", qwp.name(), queuedWorkerPoolCollection);
			return false;
		}
	}

	private boolean hasPoolNamed(String name) {
		for (QueuedWorkerPool p : queuedWorkerPoolCollection) {
			if (p.name().equals(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Calculates the max concurrency based on the number of Queued Worker
	 * Pools registered with the QueuedWorkManager. It will get recalculated if
	 * the collection size is growing or reducing.
	 * 
	 */
	private void calcShardSize() {
		if (queuedWorkerPoolCollection.size() > 0) {
			// Integer division: a concurrency of 100 over 3 pools gives 33 per pool. With no pools
			// the previous value is kept.
			shardSize.set(getMaxConcurrency() / queuedWorkerPoolCollection.size());
		}
	}

	/**
	 * Submits the Callables of respective Queued Worker Pools to the work
	 * managers mapped in workerPoolAndWorkManagersMap, under the queued
	 * worker pool's name.
	 * 
	 * There will be Queued Worker Pools <Queue 1 <JobId, Callable>, Queue 2
	 * <JobId, Callable>>...
	 * 
	 * Sleeps for IDLE_TIME milliseconds when no work was found.
	 */
	private void doWork() {
		while (!shutdownNow.get()) {
			try {
				boolean workAvailable = false;
				for (QueuedWorkerPool qp : queuedWorkerPoolCollection) {
					// Free workers are checked before each pool, so one callable is taken from
					// each pool per pass while capacity lasts.
					if (getFreeWorkers() > 0) {
						Callable call = qp.get();
						if (call != null) {
							submit(qp.name(), call);
							workAvailable = true;
						}
					}
				}
				if (!workAvailable) {
					// Sleeps only after a pass that submitted nothing, so busy queues are drained
					// without delay.
					Thread.sleep(IDLE_TIME);
				}
			} catch (Throwable t) {
				// Throwable is caught so that no single failure stops the drain thread; the loop
				// ends only on shutdown.
				logger.error(t);
			}
		}
	}

	public boolean createWorkManagerForWorkerPool(String wmName, String poolName) {
		try {
			InitialContext ic = getInitialContext();
			WorkManager wm = (WorkManager) ic.lookup(CTX_LOOKUP_KEY_PREFIX + wmName);
			// Entry is added to common Map (WorkerPool:WorkManagerName)
			workerPoolAndWorkManagersMap.put(poolName, wm);
			return true;
		} catch (NamingException e) {
			logger.error("Unable to look up work manager {} for pool {}", wmName, poolName, e);
			return false;
		}
	}

	public InitialContext getInitialContext() throws NamingException {
		if (context == null) {
			setInitialContext(new InitialContext());
		}
		return context;
	}

	public void setInitialContext(InitialContext context) {
		this.context = context;
	}

	/**
	 * Submission without a worker pool name is not supported; work has to be
	 * submitted with the name of the pool it belongs to.
	 * 
	 * @param work
	 * @throws Exception
	 */
	@Override
	protected void acceptWork(Callable<?> work) throws Exception {
		throw new UnsupportedOperationException("Submitted work without work manager name is not supported");
	}

	/**
	 * Schedules the work on the work manager mapped to the given pool name.
	 * The work is dropped if no work manager is mapped.
	 * 
	 * @param poolName
	 * @param work
	 * @throws Exception
	 */
	@Override
	protected void acceptWork(String poolName, Callable<?> work) throws Exception {
		WorkManager wm = workerPoolAndWorkManagersMap.get(poolName);
		if (wm != null) {
			// The work is named after this manager's pool name, not the queued pool name.
			wm.schedule(new WlsWork(this.poolName, work));
		}
	}

	@Override
	public boolean shutdown(boolean immediate) {
		// Stops the drain loop and drops all pools and mappings; callables still queued are not
		// run.
		shutdownNow.set(true);
		workerPoolAndWorkManagersMap.clear();
		queuedWorkerPoolCollection.clear();
		return false;
	}

	/**
	 * Timings are not captured; always returns null.
	 */
	public Map<Timing, LongStatistic> getTiming(boolean reset) {
		return null;
	}

	/**
	 * Drain the queue and this will continue until it is instructed to shutdown
	 * 
	 */
	public void run() {
		doWork();
	}
	
	
	/**
	 * Queued Worker Pool to keep track of the Collection of Callables. It keeps
	 * track of Callables as it is queued up and submitted
	 * 
	 */
	class QueuedWorkerPool implements WorkerPool {
		private final ConcurrentLinkedQueue<Callable> queue = new ConcurrentLinkedQueue<Callable>();

		private final String workerPoolName;

		private QueuedWorkerPool(String workerPoolName) {
			this.workerPoolName = workerPoolName;
		}

		private String name() {
			return workerPoolName;
		}

		@Override
		public int getLimit() {
			return shardSize.get();
		}

		public int getFreeWorkers() {
			// Logically this will be the queue size
			return shardSize.get() - queue.size();
		}

		public void submit(Callable<?> callable) throws Exception {
			queue.add(callable);
		}

		// Normally this will never be used.
		public void submit(String wmName, Callable<?> callable) throws Exception {
			submit(callable);
		}

		public Callable get() {
			return queue.poll();
		}

		@Override
		public boolean shutdown(boolean immediate) {
			return qManager.dispose(this);
		}

		/**
		 * Delegates to the queued work manager's timings.
		 */
		public Map<Timing, LongStatistic> getTiming(boolean reset) {
			return qManager.getTiming(reset);
		}
	}
}
