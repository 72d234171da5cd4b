/*
 * Runs a loop on its own thread that asks the work source for at most as many items as the pool
 * has free workers. Each item becomes a callable through the processor factory and is submitted
 * wrapped, so the worker thread gets the daemon's suspend flag and bound resource. Between polls
 * the daemon sleeps for busy, idle or long waits, and timing statistics for these sleeps,
 * retrieval and dispatch are logged periodically. Lifecycle hooks start, suspend and resume the
 * source and factory; shutdown reaches only the factory and the watcher.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.thread;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import oracle.sysman.emInternalSDK.emaas.cos.common.stats.MultiStats;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.ha.ResourceContext;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.state.DaemonState;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.state.StateProvider;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.state.WorkSourceState;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** 
 * Short-polls for work using a configured daemonConfig, which includes a work source, work processor factory and a worker pool.
 */
public class DispatcherDaemon <S> extends LifecycleChanges implements StateProvider<DaemonState> {
	
	/**
	 * Keys of the timing statistics: sleeps while work is absent, sleeps while no worker is free,
	 * time spent retrieving work, and time spent submitting it.
	 */
	public enum Timing{IdleWaits, BusyWaits, Retrieve, Dispatch} ; 
	
	private static final Logger LOG = LogManager.getLogger(DispatcherDaemon.class);
	/**
	 * Only the loop thread sets this, in runDaemon, so serviceName() returns null on any other
	 * thread.
	 */
	private static final ThreadLocal<String> serviceName = new ThreadLocal<>();
		
	private String daemonName;
	private String microServiceName;
	private String resourceByGroup;
	protected final DispatcherDaemonConfig<S> config;
	
	private final MultiStats<Timing> timingStats = new MultiStats<Timing>(Timing.class);
	// background timer values
	private long lastStatsTime = -1;
	
	private DaemonServiceWatcher watcher = null;
	
	// The micro service name is the part of the daemon name before the first '-'.
	public DispatcherDaemon(String name, DispatcherDaemonConfig<S> config) {
		super(false); // dont start yet..
		this.daemonName = name;
		// A name without '-' becomes the micro service name whole; a null name throws
		// NullPointerException here.
		String[] splitNms= name.split("-");
		this.microServiceName=splitNms[0];
		this.config = config;
		// Captures the resource bound to the constructing thread so InjectResourceCallable can
		// bind the same one on each worker thread.
		this.resourceByGroup = ResourceContext.boundResource();
		initialize();
	}
	
    public void setName(String name) {
    	this.daemonName = name;
    }
	public String getMicroServiceName() {
		return this.microServiceName;
	}
	public WorkSource<S> getWorkSource() {
		return config.getWorkSource();
	}
    public String getResourceByGroup() {
		return this.resourceByGroup;
	}
	public WorkerPool getWorkerPool() {
		return config.getWorkerPool();
	}
	public ProcessorFactory<S, ?> getProcessorFactory() {
		return config.getProcessorFactory();
	}
	
	public String getName() {
		return daemonName;
	}
	
	@Override
	protected void handleStart() {
		// The source and factory are started before the loop thread exists, and a watcher found
		// among them is initialized here, so poll sees it from the first iteration.
		start(getWorkSource());
		start(getProcessorFactory());
		DaemonWorker r = new DaemonWorker();
		spawn(r);
	}
	
	@Override
	protected void handleSuspend() {
		suspend(getWorkSource());
		suspend(getProcessorFactory());
	}
	
	@Override
	protected void handleResume() {
		resume(getWorkSource());
		resume(getProcessorFactory());
	}
	protected void spawn(Runnable r) {
		new Thread(r).start();
	}
	
	@Override
	protected boolean handleShutdown(boolean immediate) {
		// Only the factory is shut down as a Terminable, never the work source; any watcher is
		// also shut down and cleared. The method returns true in every case.
		shutdown(getProcessorFactory(), immediate);
		return true;
	}
	@Override
	protected void doRun() throws Exception {
		dispatch(poll());	
	}
	
	/**
	 * Waits briefly when there are no free workers or no work
	 * @return work items to dispatch, or null if there are none
	 */
	protected List<S> poll() {
		// The field is read once so the start and end notifications go to the same watcher even if
		// shutdown clears the field meanwhile.
		DaemonServiceWatcher w = watcher;
		try {
			if(w!=null) {
				w.notify(DaemonServiceWatcher.NotificationStatus.POLL_ITERATION_START);
			}
			List<S> workItems = null;
			int freeWorkerCount = getWorkerPool().getFreeWorkers();
			if (freeWorkerCount <= 0) {
				busyWait(); //brief wait for a free worker
			} else {
				workItems = getWorkItems(freeWorkerCount);
				// A null list means the source has nothing, which triggers the long initial wait;
				// an empty list triggers the short idle wait and is turned into null so dispatch
				// skips it.
				if (workItems == null) { //no more
					idleWait(true);
				} else if (workItems.isEmpty()) {
					idleWait(false);
					workItems = null;
				}
			}
			logStats();
			return workItems;
		} finally {
			if(w!=null) {
				w.notify(DaemonServiceWatcher.NotificationStatus.POLL_ITERATION_END);
			}
		}
	}	
	
	protected void dispatch(List<S> messages) throws Exception {
		if (messages != null) { 
			long start = MultiStats.curTime();
			for (S message : messages) {
				Callable<?> callable = getProcessorFactory().getWork(message);
				
				if(callable != null){
					// The suspend flag is read on the daemon thread at submit time and replayed on
					// the worker thread, because the flag is thread local.
					getWorkerPool().submit(new InjectResourceCallable(DaemonMessageProcessingState.isSuspended(),callable));
				}
			}
			timingStats.addTimeElapsed(Timing.Dispatch, start);
		} 
	}

	protected void idleWait(boolean longWait) {
		long waitTimeMillis;
		if (longWait) {
			waitTimeMillis = config.getInitWaitMillis();
			LOG.debug("Long sleep for {}ms waiting for source", waitTimeMillis); //does not spam!
		} else {
			waitTimeMillis = config.getIdleWaitMillis();
		}
		safeSleep(waitTimeMillis, Timing.IdleWaits);
	}
	
	private void busyWait() {
		safeSleep(config.getBusyWaitMillis(), Timing.BusyWaits);
	}
	
	/**
	 * Records the actual elapsed time under the given key, which can be shorter than requested if
	 * the sleep is interrupted.
	 */
	protected void safeSleep(long millis, Timing timing) {
		long start = MultiStats.curTime();
		safeSleep(millis);
		timingStats.addTimeElapsed(timing, start);
	}
	
	protected static void safeSleep(long millis) {
		// Zero or negative waits return at once; an interrupt ends the sleep early and is
		// swallowed.
		if (millis > 0) {
			try {
				Thread.sleep(millis);
			} catch (InterruptedException e) {
				// ignored
			}
		}
	}
	
	private List<S> getWorkItems(int freeWorkerCount) {
		long start = MultiStats.curTime();
		try {
			return getWorkSource().getWorkItems(freeWorkerCount);
		} finally {
			timingStats.addTimeElapsed(Timing.Retrieve, start);
		}
	}
	
	/** log stats every statsLogInterval or skip of calling as necessary */
	private void logStats() {
		long start = MultiStats.curTime();
		
		// The first call only sets the baseline. With a 5-minute interval and a baseline at 0, the
		// first log comes on the first poll after 300000 ms, and both statistics are reset when
		// copied.
		if( lastStatsTime > 0) { 
			if(lastStatsTime + getStatsFreqMillis()< start) {
				LOG.debug("Timing Stats (last {}ms): Dispatcher: {}, Workerpool: {}", start - lastStatsTime, 
						timingStats.getStatsCopy(true), getWorkerPool().getTiming(true));
				lastStatsTime = start;
			}
		} else {
			lastStatsTime = start;
		}
	}
	
	private long getStatsFreqMillis(){
		return TimeUnit.MINUTES.toMillis(config.getStatsLogIntervalMins());
	}

	private void start(Object obj) {
		if (obj instanceof LifecycleChanges) {
			((LifecycleChanges)obj).start(); 
		}
		// A source or factory that is also a watcher becomes the daemon's watcher; if both are,
		// the factory, started second, replaces the source.
		if(obj instanceof DaemonServiceWatcher) {
			watcher = (DaemonServiceWatcher)obj;
			watcher.initialize(config);
		}
	}

	private void suspend(Object obj) {
		if (obj instanceof Pausable) {
			((Pausable) obj).suspend();
		}
	}
	
	private void resume(Object obj) {
		if (obj instanceof Pausable) {
			((Pausable) obj).resume();
		}
	}

	private void shutdown(Object obj, boolean immediate) {
		if (obj instanceof Terminable) {
			((Terminable)obj).shutdown(immediate); 
		}
		if(watcher!=null) {
			watcher.shutdown();
			watcher = null;
		}
	}
	
	private void runDaemon() {
		LOG.debug("Starting Dispatcher Daemon Processing for {}", daemonName);
		boolean loop = true;
		Thread curThread = Thread.currentThread();

		serviceName.set(microServiceName);

		String threadName = curThread.getName();
		try{
			String oldName = null;
			while (loop) {
				try {
					if (daemonName != null && daemonName != oldName) {
						curThread.setName("Daemon:" + daemonName);
						oldName = daemonName;
					}
					loop = active();
				} catch (Throwable e) {
					LOG.debug(e.getMessage(), e);
					loop = e instanceof Exception; //exceptions keep looping, errors end the daemon
				}
			}
		}finally{
			config.release();
		}
		// forcefully set the thread name back as original to avoid nested
		// Daemon thread names
		curThread.setName(threadName);
		forceDeath(); // prevent leaks!
		LOG.debug("Exiting daemon process for {}", daemonName);
	}

	public static String serviceName() {
		return serviceName.get();
	}

	/** state API */
	@Override
	public DaemonState get() {
		DaemonState ds = new DaemonState();
		ds.setName(getName());
		ds.setState(getCurrentState().toString());
		ds.setLimit(getWorkerPool().getLimit());
		ds.setFreeWorkers(getWorkerPool().getFreeWorkers());
		if( getWorkSource() instanceof StateProvider )
			ds.setWorksource( (WorkSourceState)((StateProvider)getWorkSource()).get() );
		return ds;
	}
	
	private class DaemonWorker implements Runnable {
		@Override
		public void run() {
			runDaemon();
		}
	}
	
	private class InjectResourceCallable implements Callable {
		private final Callable wrapped;
		private final boolean daemonSuspended;
		InjectResourceCallable(boolean suspended,Callable wrapped) {
			this.wrapped = wrapped;
			this.daemonSuspended = suspended;
		}
		public Object call() throws Exception {
			// Sets the worker thread's flag to match the daemon's state at dispatch time, so a
			// thread suspended by earlier work is resumed.
			if(daemonSuspended)
				DaemonMessageProcessingState.suspend();
			else
				DaemonMessageProcessingState.resume();
			ResourceContext.bindResource(resourceByGroup);
			return wrapped.call();
		}
	}
	
	/**
	 * The flag is set only on the calling thread; on the loop thread, later dispatches carry the
	 * suspended state to their workers.
	 */
	protected void suspendMessageProduction() {
		LOG.info("Suspending the message production for this daemon " + getName());
		DaemonMessageProcessingState.suspend();
	}
	
	protected void resumeMessageProduction()  {
		LOG.info("Resuming the message production for this daemon " + getName());
		DaemonMessageProcessingState.resume();
	}

}
