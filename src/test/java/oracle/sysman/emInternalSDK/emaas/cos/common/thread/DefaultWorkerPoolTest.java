package oracle.sysman.emInternalSDK.emaas.cos.common.thread;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class DefaultWorkerPoolTest {

    @Test
    void workRunsConcurrentlyAfterIdleThreadsTimedOut() throws Exception {
        DefaultWorkerPool pool = new DefaultWorkerPool("test", 3, 20);
        Thread.sleep(300); // prestarted threads time out while idle
        CountDownLatch started = new CountDownLatch(3);
        CountDownLatch release = new CountDownLatch(1);
        try {
            for (int i = 0; i < 3; i++) {
                pool.submit(() -> { started.countDown(); return release.await(5, TimeUnit.SECONDS); });
            }
            assertTrue(started.await(2, TimeUnit.SECONDS));
        } finally {
            release.countDown();
            pool.shutdown(true);
        }
    }
}
