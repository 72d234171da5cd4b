package oracle.sysman.emaas.cos.mq.kafka;

import java.util.concurrent.atomic.AtomicLong;

import oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub.Channel;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub.LowWatermarkOffset;

/**
 * Kafka partition-specific tracker for finding when all messages in current chunk are processed;
 * once they are done, it commits the highest offset (in order) on behalf of user
 *
 */
@SuppressWarnings("rawtypes")
public class KafkaLowWatermarkOffset implements LowWatermarkOffset {
    /**
     * Only ever increases: calcMaxCompletedOffset(5) then calcMaxCompletedOffset(3) returns 5. The
     * check and set are done together as one atomic step.
     */
    private AtomicLong maxFinishedOffset = new AtomicLong();
    /**
     * The value -1 means no pending watermark to commit.
     */
    private final AtomicLong lwmTracker = new AtomicLong(-1);

    public void update(long currentlwm) {
        lwmTracker.set(currentlwm);
    }
    
    public long get() {
        return lwmTracker.get();
    }
    
    public long calcMaxCompletedOffset(long currentCompleted){
        return maxFinishedOffset.accumulateAndGet(currentCompleted, Math::max);
    }
    
    public void save(Channel channel) {
    	if (lwmTracker.get() != -1) { //if there is a low watermark
    		// Commits the next offset to read, one past the last processed one: a watermark of 41
    		// commits 42. getAndSet resets it so the same offset is not committed twice.
    		channel.commitOffsetAsync(lwmTracker.getAndSet(-1) + 1);  //drain low watermark and prepare for next commit 
    	}
    }
}
