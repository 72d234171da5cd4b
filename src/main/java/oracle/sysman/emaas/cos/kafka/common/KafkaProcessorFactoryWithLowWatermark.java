/*
 * Tracks which record offsets are being processed so that a low watermark advances only past work
 * that has finished. getWork wraps each delegate callable in an interceptor. Its call registers
 * the record's offset in a sorted concurrent set before running, and in a finally block removes
 * the offset and may update the watermark. The watermark comes from the message source when that
 * source is LowWatermarkAware, or else from the setter. initialize must run before notify has any
 * effect; after that, notify uses an idle timer to ask the source to persist the watermark at most
 * once per interval.
 */
package oracle.sysman.emaas.cos.kafka.common;

import java.util.NoSuchElementException;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentSkipListSet;

import oracle.sysman.emInternalSDK.emaas.cos.common.thread.DaemonServiceWatcher;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.DispatcherDaemonConfig;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.ProcessorFactory;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.Terminable;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.WorkSource;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub.ChannelAware;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub.LowWatermarkAware;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub.LowWatermarkOffset;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class KafkaProcessorFactoryWithLowWatermark<W, R, S>  extends KafkaProcessorFactory<W, R, S> implements DaemonServiceWatcher,Terminable{
    private static final Logger logger = LogManager.getLogger(KafkaProcessorFactoryWithLowWatermark.class);
    /**
     * Sorted and concurrent, so first() gives the lowest offset still in flight across worker
     * threads. It holds one entry per offset, so two records with the same offset share a single
     * entry.
     */
    private final ConcurrentSkipListSet<Long> activeMessages = new ConcurrentSkipListSet<>();;
    /**
     * Null until initialize runs, which keeps notify inert before then.
     */
    private Timer watch;
    private LowWatermarkOffset lwm;
    private LowWatermarkAware lma;

    public KafkaProcessorFactoryWithLowWatermark(WorkSource messageSource, ProcessorFactory<W, R> delegateFactory) {
        super(messageSource, delegateFactory);
        // When the source is not LowWatermarkAware, lma stays null, no watermark is ever saved by
        // notify, and lwm has to come from the setter before any work ends.
        if (this.messageSource instanceof LowWatermarkAware) {
            lma = (LowWatermarkAware) this.messageSource;
            lwm = lma.getKafkaLowWatermarkOffset();
        }
    }

    public void setKafkaMessagesLowWatermark(LowWatermarkOffset lwm) {
        this.lwm = lwm;
    }

    @Override
    public Callable<R> getWork(WorkSourceRecord<W> record) {
        Callable<R> work = super.getWork(record);
        if (work == null) {
            return null;
        }
        // Returning the wrapper instead of the raw work is what makes startWork and endWork run
        // around each record.
        return getCallableWrapper(this, record, work);
    }

    protected Callable<R> getCallableWrapper(KafkaProcessorFactoryWithLowWatermark factory, WorkSourceRecord<W> record, Callable<R> work) {
        return new KafkaMessageProcessorInterceptor(factory, record, work);
    }

    public <W> void startWork(WorkSourceRecord<W> workSource) {
        activeMessages.add(workSource.getOffset());
    }

    public <W> void endWork(WorkSourceRecord<W> workSource) {
        try {
            Long currentCompleted = workSource.getOffset();
            // Read before the removal, so it shows whether the finishing offset was the lowest in
            // flight. On an empty set first() throws NoSuchElementException, which skips the rest
            // of this method, including the removal and any update.
            Long currentLowestActive = activeMessages.first();
            activeMessages.remove(currentCompleted);
            // The value returned here is what the watermark may jump to once no other offset is
            // active.
            Long currentMaxOffset = lwm.calcMaxCompletedOffset(currentCompleted);
            logger.debug("Work finished for topic {} offset {} Max processed {}", workSource.getSource(), currentCompleted, currentMaxOffset);
            //only update lwm if the offset completed is the lowest off set active
            if (currentLowestActive != null && currentCompleted.equals(currentLowestActive)) {
                //no other work active: catch up to the max completed offset
                if (activeMessages.size() == 0 && currentCompleted < currentMaxOffset) {
                    // Example: with active offsets {5,6,7}, finishing 6 changes nothing because 5
                    // is lowest. Finishing 5 while 7 is active updates the watermark to 5.
                    // Finishing 7 last empties the set, so if the returned max exceeds 7 the
                    // watermark moves to that max.
                    logger.debug("LWM adjusted to max {} current {} topic_partition {} ", currentMaxOffset, currentCompleted, workSource.getSource());
                    currentCompleted = currentMaxOffset;
                }
                //update lwm
                lwm.update(currentCompleted);
            }
        }
        catch(NoSuchElementException e){
            //ignore when the active set is empty
        }
    }

    public LowWatermarkOffset getKafkaMessagesLowWatermark() {
        return lwm;
    }


    @Override
    public void initialize(DispatcherDaemonConfig<?> config) {
        // The idle wait comes from the dispatcher config and counts from this moment.
        watch = new Timer(config.getLowWatermarkIdleWaitInMills());
    }

    @Override
    public void notify(NotificationStatus status) {
        // However often notify fires, the save runs at most once per elapsed idle interval.
        if(watch!=null && watch.trigger()) {
            try {
                if (null != lma) {
                    lma.saveLWM();
                }
            }finally {
                // The reset is in finally, so a save that throws still waits a full interval
                // before the next attempt.
                watch.reset();
            }
        }
    }

    @Override
    public void shutdown() {
        // Clearing the field makes a second shutdown a no-op and stops later calls from reaching
        // the released channel.
        if (null != messageSource && messageSource instanceof ChannelAware) {
            ((ChannelAware) messageSource).release();
            messageSource = null;
        }
    }

    @Override
    public boolean shutdown(boolean finishWork) {
        // When the delegate is not Terminable, true is reported whatever finishWork is.
        if (getDelegateFactory() instanceof Terminable) {
            return ((Terminable) getDelegateFactory()).shutdown(finishWork);
        }
        return true;
    }

    /**
     * Elapsed-time check in milliseconds. With a 1000 ms wait and creation at time 0, trigger is
     * false at 999 and true from 1000 until reset restarts the count.
     */
    class Timer {
        private long time;
        private final int idleWaitTimeInMills;

        public Timer(int idleWaitTimeInMills) {
            this.time = System.currentTimeMillis();
            this.idleWaitTimeInMills = idleWaitTimeInMills;
        }
        public boolean trigger(){

            if(System.currentTimeMillis() - time >= idleWaitTimeInMills){
                return true;
            }
            return false;
        }
        public void reset(){
            this.time = System.currentTimeMillis();
        }
    }
    /**
     * Static, so it holds its factory explicitly. That factory gets start and end calls around the
     * delegate's call.
     */
    public static class KafkaMessageProcessorInterceptor<W,T> implements Callable<T> {
        private final WorkSourceRecord<W> workSourceRecord;
        private final Callable<T> callable;
        private final  KafkaProcessorFactoryWithLowWatermark factory;


        public KafkaMessageProcessorInterceptor(KafkaProcessorFactoryWithLowWatermark factory, WorkSourceRecord<W> workSourceRecord, Callable<T> callable) {
            this.factory = factory;
            this.workSourceRecord = workSourceRecord;
            this.callable = callable;
        }

        @Override
        public T call() throws Exception {
            factory.startWork(workSourceRecord);
            try {
                return callable.call();
            } finally {
                // Runs even when the work throws, so a failed record never stays in the active set
                // holding the lowest position.
                factory.endWork(workSourceRecord);
            }
        }

    }
}
