package oracle.sysman.emInternalSDK.emaas.cos.common.thread;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class DispatcherDaemonTest {

    @Test
    void workAfterResumeIsNotSuspendedOnReusedWorkerThread() throws Exception {
        BlockingQueue<Boolean> seen = new ArrayBlockingQueue<>(2);
        DefaultWorkerPool pool = new DefaultWorkerPool("test", 1, 60000);
        SimpleDispatcherDaemonConfig<String> config = new SimpleDispatcherDaemonConfig<String>() { };
        config.workerPool = pool;
        config.processorFactory = msg -> () -> seen.add(DaemonMessageProcessingState.isSuspended());
        DispatcherDaemon<String> daemon = new DispatcherDaemon<>("test", config);
        try {
            daemon.suspendMessageProduction();
            daemon.dispatch(Arrays.asList("m1"));
            assertEquals(Boolean.TRUE, seen.poll(5, TimeUnit.SECONDS));
            daemon.resumeMessageProduction();
            daemon.dispatch(Arrays.asList("m2"));
            assertEquals(Boolean.FALSE, seen.poll(5, TimeUnit.SECONDS));
        } finally {
            DaemonMessageProcessingState.resume();
            pool.shutdown(true);
        }
    }
}
