package oracle.sysman.emo.dblinks;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.Test;

class ScnThreadPoolTest
{
  @Test
  void aCancelledPoolStillWaitsForTheRunningTask() throws Exception
  {
    ScnThreadPool pool = new ScnThreadPool(1, false);
    CountDownLatch started = new CountDownLatch(1);
    AtomicBoolean finished = new AtomicBoolean();
    pool.addItems(() -> {
      started.countDown();
      try { Thread.sleep(300); } catch (InterruptedException e) { }
      finished.set(true);
    });
    started.await();
    pool.cancelProcess = true;
    pool.waitUntilDone();
    assertTrue(finished.get(), "the caller closes the connection the running task uses once this returns");
  }
}
