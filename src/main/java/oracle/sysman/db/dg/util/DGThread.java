package oracle.sysman.db.dg.util;

/**
 * Runs an operation in the background while the creating thread waits on this object for at most a
 * timeout. The creator must call bwait() after start(); run() will not proceed until it does.
 */
public abstract class DGThread extends Thread
{
   // This bwait hack allows the respective threads to be competitive and
   // truly wait. If the code timed-out or is hung, this method caps the
   // waiting and allows the calling thread to respond cleanly even when the
   // thread is still running.

   private boolean parentIsWaiting;
   /**
    * Not synchronized on read; getTimedOut may see a stale value from another thread.
    */
   private boolean timedOut;

   private Exception m_exception;

    //waits until the parent has entered bwait(), then runs the
    //operation and wakes the parent up
   public void run()
   {
      Thread.currentThread().setName(this.getName() + "-DataGuard-Thread");

      // Polls rather than blocks so the notify in breakThread cannot fire before the parent is
      // waiting and be lost.
      while (!parentIsWaiting())
      {
         if (StandbyUtil.logger.isInfoEnabled())
            StandbyUtil.logger.info("DGThread: waiting for parent to release monitor");
         try
         {
            sleep(1000);
         }
         catch (InterruptedException ie)
         {
            //ignore
         }
      }

      try
      {
         if (StandbyUtil.logger.isInfoEnabled())
            StandbyUtil.logger.info("DGThread: running operation");

         runOperation();
      }
      finally
      {
         if (StandbyUtil.logger.isInfoEnabled())
            StandbyUtil.logger.info("DGThread: complete");

         // Cleared before notifying so the woken parent sees a completed run. If the wait expired
         // first, timedOut stays true until the operation finishes.
         timedOut = false;
         breakThread();
      }
   }

   abstract protected void runOperation();

   public boolean getTimedOut()
   {
      return timedOut;
   }

   private synchronized boolean parentIsWaiting()
   {
      return parentIsWaiting;
   }

   protected void setException(Exception e)
   {
      m_exception = e;
   }

   protected Exception getException()
   {
      return m_exception;
   }

   /**
    * The timeout is in milliseconds; 0 waits until notified. Setting timedOut first means an
    * expired wait reports a timeout.
    */
   synchronized public void bwait(int timeout)
   {
      try
      {
         // Set while holding the monitor, so breakThread cannot notify until wait() has released
         // it.
         parentIsWaiting = true;
          //pessimistic assumption
         timedOut = true;
         this.wait(timeout);
      }
      catch (InterruptedException ie)
      {
         StandbyUtil.logger.error("DGThread: " + ie.toString());
         Thread.currentThread().interrupt();
      }
      catch (IllegalMonitorStateException ime)
      {
         StandbyUtil.logger.error("DGThread: " + ime.toString());
      }
   }

   synchronized private void breakThread()
   {
      try
      {
         this.notify();
      }
      catch (IllegalMonitorStateException ime)
      {
         StandbyUtil.logger.error("DGThread: " + ime);
      }
   }
}
