/*
 * Acts as a producer thread that fills a shared queue with one Work item per row of the alert log
 * content table, while up to five daemon WorkerThreads started in the constructor consume it. The
 * constructor caps the worker count at the row count, then resets the bean's counters and
 * WorkerThread.threadCount before any worker starts. run() adds the items under the queue's lock,
 * waking waiting threads after each one. It stops early on cancel or when the done flag is already
 * set. It then sets doneprocessing, which isDoneProcessing exposes to the workers that were given
 * this object.
 */
package oracle.sysman.emo.log;

import java.util.ArrayList;

import org.apache.log4j.Category;

public class WorkProcessingBean extends Thread
{
   /**
    * Static, so each new instance resets it for all instances; with 3 rows it becomes 3, and with
    * 0 rows no worker starts.
    */
   public static int MAX_WORKER_THREADS = 5;
   /**
    * Volatile so that isDoneProcessing reads the latest value without locking, even though the
    * setter is synchronized.
    */
   private volatile boolean doneprocessing = false;
   private AlertLogContent m_alertLogContentBean = null;

  /* This object is shared by the producer thread which populates the arraylist and
    * the consumer threads that read the arrayList.
    */
   ArrayList workqueue = new ArrayList();

   private static final Category logger = Category.getInstance("emo.log.alertlog");
   
   public WorkProcessingBean(AlertLogContent bean)
   {
      m_alertLogContentBean = bean;
      // Restored to 5 first, because an earlier instance may have lowered the shared value to its
      // own row count.
      MAX_WORKER_THREADS = 5;

      if (bean != null)
      {
         int length = bean.getAlertLogContentTable().getLength();
         if (length < MAX_WORKER_THREADS)
            MAX_WORKER_THREADS = length;
         if (logger.isDebugEnabled())
         {
            logger.debug("Thread: "+Thread.currentThread().getName()+" : MAX_WORKER_THREADS set to "+MAX_WORKER_THREADS);
         }

         WorkerThread.threadCount =0;
         bean.resetNumFailed();
         bean.resetNumSucceeded();
	 // Every row counts as remaining from the start, before any item has been queued.
	 bean.setNumRemaining(length);

         for (int i=0; i < MAX_WORKER_THREADS; i++)
         {
           WorkerThread wk = new WorkerThread(workqueue,this);
           // Daemon threads do not keep the JVM alive if work is still queued when other threads
           // end.
           wk.setDaemon(true);
           wk.setName("WorkerThread-"+i);
           wk.start();
           if (logger.isDebugEnabled())
           {
             logger.debug("Thread: "+Thread.currentThread().getName()+" :Started thread "+wk.getName());
           }
         }
      }
   }

   public AlertLogContent getAlertLogContentBean()
   {
      return m_alertLogContentBean;
   }

   public boolean isDoneProcessing()
   {
      return doneprocessing;
   }

   public void run()
   {
      // run() needs a non-null bean; the constructor tolerates null only by starting no workers.
      AlertLogContentTable atable = m_alertLogContentBean.getAlertLogContentTable();

      //first populate the work queue with one item per table row
      for (int i=0;i<atable.getLength();i++)
      {
         Work work = new Work();
         work.agentUrl = (String)atable.getDataAt(i, 7);
         work.targetName = (String)atable.getDataAt(i, 1);
         work.version = (String)atable.getDataAt(i, 30);
         work.targetType = (String)atable.getDataAt(i, 29);
         work.tableRowIndex = i;
         work.atable = atable;

	 // Checked after the item is built but before it is queued, so a cancel keeps that row and all
	 // later rows out of the queue.
	 if (doneprocessing == true || m_alertLogContentBean.getIsCancel())
	    break;

         // Workers are handed this same list, so adding and notifying under its lock matches how
         // they wait on it.
         synchronized(workqueue)
         {
            if (logger.isDebugEnabled())
            {
              logger.debug("Thread: "+Thread.currentThread().getName()+" :Adding work item "+work.tableRowIndex);
            }
            workqueue.add(work);
            workqueue.notifyAll(); //Notify any waiting WorkerThreads
         }
      }
      if (logger.isDebugEnabled())
      {
        logger.debug("Thread: "+Thread.currentThread().getName()+"setting 'doneprocessing' flag to true");
      }
      // Set even after an early break, so the flag means no more items will be added.
      setDoneProcessingFlag(true);
   }

   public synchronized void setDoneProcessingFlag(boolean flag)
   {
      doneprocessing = flag;
   }
}
