package oracle.sysman.dbTarget.db.changemgr.emo.util;

import static org.junit.jupiter.api.Assertions.assertNull;

import javax.sql.rowset.serial.SerialClob;

import oracle.sql.CLOB;

import org.junit.jupiter.api.Test;

/**
 * The worker that parses the capture fragments handed to it through a one-place queue.
 */
class ParserWorkerThreadTest
{
  @Test
  void aFragmentThatCannotBeReadIsSkippedAndTheWorkerTakesTheNextItem() throws Exception
  {
    Work[] queue = new Work[1];
    ParserWorkerThread worker = new ParserWorkerThread(queue);
    worker.setDaemon(true);
    worker.start();
    // The fragment claims more characters than the CLOB holds, so reading it fails.
    put(queue, new Work(null, 0, new CLOB(new SerialClob("<ROW/>".toCharArray())), null, 100, true, "TABLE", 0));
    put(queue, new Work());
    worker.join(10000);
    synchronized (queue)
    {
      assertNull(queue[0], "the worker took the stop item");
    }
  }

  private static void put(Work[] queue, Work work) throws InterruptedException
  {
    synchronized (queue)
    {
      long end = System.currentTimeMillis() + 10000;
      while (queue[0] != null && System.currentTimeMillis() < end)
        queue.wait(100);
      queue[0] = work;
      queue.notifyAll();
    }
  }
}
