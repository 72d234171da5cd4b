package oracle.sysman.emaas.cos.service.rest.dependency.tracking;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Component;

@Component
public class ZookeeperAndKafkaDependencyTrackerContext
{
    private AtomicBoolean topicAndPartitionCheckComplete = new AtomicBoolean(false);
    private AtomicBoolean retentionPolicyConfigComplete = new AtomicBoolean(false);
    /**
     * Volatile boolean written by the timer thread and read by callers, so the reset is seen by
     * the next getter call.
     */
    private volatile boolean  reset= false;

    /**
     * The default is 15 minutes, in milliseconds; the timer uses it both as the first delay and as
     * the period.
     */
    private long RESET_TIME = TimeUnit.MINUTES.toMillis(15); //reset every n minutes

    private static final Logger LOGGER = LogManager.getLogger(ZookeeperAndKafkaDependencyTrackerContext.class);

    /**
     * Starts a reset timer, so every instance creates a Timer thread that is never cancelled.
     */
    public ZookeeperAndKafkaDependencyTrackerContext()
    {
        startFlagsResetTimer(); //reset every n minutes
    }

    public ZookeeperAndKafkaDependencyTrackerContext(long resetTime)
    {
        this.RESET_TIME = resetTime;
        startFlagsResetTimer(); //reset every n minutes
    }

    /**
     * Applies a pending reset first, so after each period this returns false once and the check
     * runs again.
     */
    public boolean isTopicAndPartitionCheckComplete()
    {
        if(reset)
        {
            resetFlags();
        }
        return topicAndPartitionCheckComplete.get();
    }

    public void setTopicAndPartitionCheckComplete(final boolean ifComplete)
    {
        this.topicAndPartitionCheckComplete.set(ifComplete);
    }

    /**
     * Same lazy reset as the topic check; whichever getter runs first clears both flags.
     */
    public boolean isRetentionPolicyConfigComplete()
    {
        if(reset)
        {
            resetFlags();
        }
        return retentionPolicyConfigComplete.get();
    }

    public void setRetentionPolicyConfigComplete(final boolean ifComplete)
    {
        this.retentionPolicyConfigComplete.set(ifComplete);
    }



    /**
     * Sets both flags back to false so that the checks run again, and clears the pending reset
     */
    private void resetFlags()
    {
        topicAndPartitionCheckComplete.set(false);
        retentionPolicyConfigComplete.set(false);
        reset = false;
    }

    private void startFlagsResetTimer()
    {
        // A daemon Timer, so its thread does not keep the JVM from exiting.
        Timer timer = new Timer(true);
        timer.scheduleAtFixedRate(new TimerTask()
        {
            @Override public void run()
            {
                LOGGER.debug("Resetting flag topic and partition check flags");
                // Only marks the reset as pending; the flags are cleared on the next getter call,
                // not on the timer thread.
                reset = true;
            }
        }, RESET_TIME, RESET_TIME);
    }
}
