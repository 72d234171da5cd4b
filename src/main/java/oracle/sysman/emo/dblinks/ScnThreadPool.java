/*
 * Runs queued Runnable items on a fixed set of worker threads and lets a caller block until the
 * batch is finished. The workers start in the constructor and take items from the shared list
 * under the pool's monitor. They wake on notify or every 10 seconds to recheck the cancel flag.
 * MonitorProcess counts pending items: addItems raises the count, each finished or discarded item
 * lowers it, and waitUntilDone waits on it. Nothing here clears cancelProcess, so after
 * waitUntilDone the workers exit and the pool runs no more work.
 */
package oracle.sysman.emo.dblinks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import oracle.sysman.db.util.logging.Log4jLogger;

public class ScnThreadPool {
	private static final Log4jLogger s_log = Log4jLogger.getInstance("ScnThreadPool");

	protected Thread workers[] = null;

	Collection scnItems = new ArrayList();

	MonitorProcess monitorProcess = new MonitorProcess();

	/**
	 * Volatile because workers and the monitor read it outside the pool's lock; passing true to
	 * the constructor makes every worker exit on its first getNextItem call.
	 */
	protected volatile boolean cancelProcess = false;
	protected int workerThreads = 0;

	public ScnThreadPool(int size, boolean cancel) {
		cancelProcess = cancel;
		workers = new WorkerThread[size];
		for (int i = 0; i < workers.length; i++) {
			workers[i] = new WorkerThread(this);
			workers[i].start();
			workerThreads++;
		}
	}
	
	public synchronized void addItems(Runnable r) {
		monitorProcess.begin();
		scnItems.add(r);
		notify();
	}

	/**
	 * Each item dropped unrun is counted as stopped, so the pending count can still reach 0 and
	 * checkIdle can return.
	 */
	public synchronized void removeAll() {
		if (scnItems != null) {
			Runnable r = null;
			try {
				for (Iterator itr = scnItems.iterator(); itr != null && itr.hasNext();) {
					r = (Runnable) itr.next();
					itr.remove();
					monitorProcess.stop();
				}
			} catch (Exception e) {
			}
		}
	}

	public Collection getItems() {
		return scnItems;
	}

	/**
	 * wait releases the pool monitor so addItems can add an item and notify one worker; the 10
	 * second limit lets a worker see cancellation even without a notify.
	 */
	private synchronized Runnable getNextItem() {
		Runnable r = null;
		try {
			while ( ! scnItems.iterator().hasNext() && ! cancelProcess) {
				wait(10000);
			}
			if (cancelProcess) return null;
			r = (Runnable) scnItems.iterator().next();
			scnItems.remove(r);
			return r;
	  } catch (InterruptedException e) {
			monitorProcess.stop();
			return null;
		}
	}

	/**
	 * Blocks until at least one item has been added, then until the pending count reaches 0 or the
	 * pool is cancelled. After that it cancels the pool, so idle workers exit within one wait
	 * period. Items that never started are dropped, and the running ones are waited for, since
	 * they may still use the caller's connection.
	 */
	public void waitUntilDone() {
		monitorProcess.checkStarted();
		monitorProcess.checkDone();
		cancelProcess = true;
		removeAll();
		monitorProcess.checkIdle();
	}

	public int getRemainingThreads() {
		return monitorProcess.activeThreads;
	}
	
	private class WorkerThread extends Thread {
		public ScnThreadPool vtp;
		WorkerThread(ScnThreadPool pool) {
			vtp = pool;
			setName("Scn" + getName());
		}
		/**
		 * Throwables from an item are logged so that one failing item does not end the worker.
		 * stop is called after every item that ran, so the pending count stays balanced.
		 */
		public void run() {
			Runnable nextItem = null;
			do {
				nextItem = vtp.getNextItem();
				if (nextItem != null) {
					try {
						nextItem.run();
					} catch (Throwable t) {
						DBLinkUtil.logStackTrace(t);
					}
					vtp.monitorProcess.stop();
				}
			} while (nextItem != null && ! cancelProcess);
			vtp.workerThreads--;
			if (s_log.isDebugEnabled())
				s_log.debug(this.getName() + " exiting");
		}
	}
	
	private class MonitorProcess {
		private int activeThreads = 0;
		private boolean started = false;
		/**
		 * Returns as soon as the pool is cancelled, whereas checkIdle keeps waiting until the
		 * count reaches 0.
		 */
		private synchronized void checkDone() {
			try {
				while (activeThreads > 0 && ! cancelProcess) {
					wait(10000);
				}
				if (s_log.isDebugEnabled()) {
					s_log.debug("ScnThreadPool.checkDone: cancelProcess: " + cancelProcess);
				}
		  } catch (InterruptedException e) {
			}
		}
		private synchronized void checkIdle() {
			try {
				while (activeThreads > 0) {
					wait(10000);
				}
		  } catch (InterruptedException e) {
			}
		}
		private synchronized void checkStarted() {
			try {
				while ( ! started && ! cancelProcess) {
					wait();
				}
				if (s_log.isDebugEnabled()) {
					s_log.debug("ScnThreadPool.checkStarted: cancelProcess: " + cancelProcess);
				}
		  } catch (InterruptedException e) {
			}
		}
		private synchronized void begin() {
			activeThreads++;
			started = true;
			notify();
		}
		private synchronized void stop() {
			activeThreads--;
			notify();
		}
	}
}
