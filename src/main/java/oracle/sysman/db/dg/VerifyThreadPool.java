/*
 * Provides a fixed-size pool of worker threads that take Runnable items from a shared collection
 * and run them. A monitor counts items added but not yet finished, so a caller can block until all
 * work completes. addItems increments the count and wakes a worker, and each worker decrements it
 * after its item runs, whether or not the item threw. waitUntilDone first waits until at least one
 * item has been added, then until the count reaches zero, then sets cancelProcess so workers
 * return null and exit. The pool's lock guards the item collection, and the monitor's own lock
 * guards its counter and started flag.
 */
package oracle.sysman.db.dg;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;

import oracle.sysman.db.dg.util.StandbyUtil;

public class VerifyThreadPool 
{
	
	/** set of worker threads */
	protected Thread []workers = null;
	
	/** Items To be verified */
	Collection verifyItems = new ArrayList(3);
	
	/** Monitor process */
	MonitorProcess monitorProcess = new MonitorProcess();
	
	/** Cancel Process */
	protected volatile boolean cancelProcess = false;
	
	/**
	 * Threads start at once; created with cancel true, every worker exits on its first fetch and
	 * waitUntilDone returns without blocking.
	 */
	public VerifyThreadPool(int size, boolean cancel)
	{
		cancelProcess = cancel;
		workers = new WorkerThread[size];
		
		for (int i=0; i<workers.length; i++) 
		{
			workers[i] = new WorkerThread(this);
			workers[i].start();
		} 
	}
	
	public synchronized void addItems(Runnable r)
	{	
		if(StandbyUtil.logger.isInfoEnabled())
			StandbyUtil.logger.info("VerifyThreadPool.addItems");
		
		// The item is counted before workers can see it, so its matching stop can never run first.
		monitorProcess.begin();
		
		verifyItems.add(r);
		// One added item wakes one waiting worker.
		notify();
	}
	
	
	public Collection getItems()
	{
		return verifyItems;
	}
	
	private synchronized Runnable getNextItem()
	{
		try {
			
			if(StandbyUtil.logger.isInfoEnabled())
				StandbyUtil.logger.info("VerifyThreadPool.getNextItem");
			
			// The 60-second timed wait re-checks cancellation, so idle workers notice
			// waitUntilDone within about a minute.
			while (!verifyItems.iterator().hasNext() && !cancelProcess )
			{
				if(StandbyUtil.logger.isInfoEnabled()){
					StandbyUtil.logger.info("VerifyThreadPool.getNextItem: waiting for next item");			
				}
				wait(60000);
			}
			
			// Cancellation wins even if items are still queued; they are never run.
			if(cancelProcess){
				
				if(StandbyUtil.logger.isInfoEnabled())
					StandbyUtil.logger.info("VerifyThreadPool.getNextItem: process cancelled");
				
				return null;
			}
			
			if(StandbyUtil.logger.isInfoEnabled()){
				StandbyUtil.logger.info("VerifyThreadPool.getNextItem: got next item");
			}
			
			// Takes the first item in ArrayList order, so items run in the order added.
			Runnable r = (Runnable)verifyItems.iterator().next();
			
			verifyItems.remove(r);
			
			return r;
		}catch(InterruptedException e){
			
			if(StandbyUtil.logger.isInfoEnabled())
				StandbyUtil.logger.info("VerifyThreadPool.getNextItem: InterruptedExeption");
			// An interrupted fetch takes no item; the interrupt is restored and the worker exits.
			Thread.currentThread().interrupt();
		}
		
		return null;
	}
	
	public void waitUntilDone()
	{	
		if(StandbyUtil.logger.isInfoEnabled())
			StandbyUtil.logger.info("VerifyThreadPool.waitUntilDone");
		
		// Blocks until addItems has run at least once or the pool is cancelled.
		monitorProcess.checkStarted();
		
		if(StandbyUtil.logger.isInfoEnabled())
			StandbyUtil.logger.info("VerifyThreadPool.waitUntilDone: started");
		
		monitorProcess.checkDone();
		
		if(StandbyUtil.logger.isInfoEnabled())
			StandbyUtil.logger.info("VerifyThreadPool.waitUntilDone: done");
		
		cancelProcess = true;
	}
	
	private class WorkerThread extends Thread
	{
		public VerifyThreadPool vtp;
		WorkerThread(VerifyThreadPool pool){
			vtp = pool;
		}
		
		public void run()
		{			
			if(StandbyUtil.logger.isInfoEnabled())
				StandbyUtil.logger.info("VerifyThreadPool.WorkerThread.run");
			
			Runnable nextItem = null;
			
			do {
				if(StandbyUtil.logger.isInfoEnabled())
					StandbyUtil.logger.info("VerifyThreadPool.WorkerThread.run: getting next item");
				
				nextItem = vtp.getNextItem();
				
				if(StandbyUtil.logger.isInfoEnabled())
					StandbyUtil.logger.info("VerifyThreadPool.WorkerThread.run: got next item");
				
				if (nextItem != null) 
				{									
					if(StandbyUtil.logger.isInfoEnabled())
						StandbyUtil.logger.info("VerifyThreadPool.WorkerThread.run: running next item");
					
					// Catching Throwable keeps the worker alive and guarantees that stop runs
					// below; otherwise the count would never reach zero and waitUntilDone would
					// keep waiting.
					try {
						nextItem.run();
					}catch (Throwable e) {
						String msg = e.getMessage();
						
						if (msg == null)
							msg = e.toString();
						
						StringWriter stack = new StringWriter(1000);
						e.printStackTrace(new PrintWriter(stack));
						
						StandbyUtil.logger.error("VerifyThreadPool.WorkerThread.run: Exception: " + msg + " Stack: " + stack.toString());
					}
					
					if(StandbyUtil.logger.isInfoEnabled())
						StandbyUtil.logger.info("VerifyThreadPool.WorkerThread.run: next item done");
					
					vtp.monitorProcess.stop();
					
					if(StandbyUtil.logger.isInfoEnabled())
						StandbyUtil.logger.info("VerifyThreadPool.WorkerThread.run: next item monitor stopped");
				}
			} while (nextItem != null && !(vtp.cancelProcess));
			
			if(StandbyUtil.logger.isInfoEnabled())
				StandbyUtil.logger.info("VerifyThreadPool.WorkerThread.run: thread exiting");
		}
	}
	
	private class MonitorProcess
	{
		private int activeThreads = 0;
		private boolean started = false;
		
		private synchronized void checkDone()
		{
			boolean interrupted = false;
			try
			{	
				if(StandbyUtil.logger.isInfoEnabled())
					StandbyUtil.logger.info("VerifyThreadPool.MonitorProcess.checkDone: start");
				
				// cancelProcess is the enclosing pool's field; each 10-minute timed wait re-checks
				// it, and interrupts are recorded and restored only after waiting ends.
				while (activeThreads > 0 && !cancelProcess) {
					try {
						wait(600000);
					} catch (InterruptedException e) {
						interrupted = true;
					}
				}
				
				if(StandbyUtil.logger.isInfoEnabled())
					StandbyUtil.logger.info("VerifyThreadPool.checkDone: cancelProcess: "+cancelProcess);
				
			} finally {
				if (interrupted)
					Thread.currentThread().interrupt();
			}
		}
		
		private synchronized void checkStarted()
		{
			try
			{	
				while (!started && !cancelProcess){
					wait();
				}
				
				if(StandbyUtil.logger.isInfoEnabled())
					StandbyUtil.logger.info("VerifyThreadPool.checkStarted: cancelProcess: "+cancelProcess);
				
			} catch (InterruptedException e) { }
		}
		
		private synchronized void begin()
		{
			if(StandbyUtil.logger.isInfoEnabled())
				StandbyUtil.logger.info("VerifyThreadPool.MonitorProcess.begin");
			
			activeThreads++;
			started = true;
			
			notify();
		}
		
		private synchronized void stop()
		{	
			if(StandbyUtil.logger.isInfoEnabled())
				StandbyUtil.logger.info("VerifyThreadPool.MonitorProcess.stop");
			activeThreads--;
			
			// Wakes the thread waiting in checkDone so it re-checks the count.
			notify();
		}
	}
}
