package oracle.sysman.emSDK.emaas.platform.messaging.consumer;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.kafka.clients.consumer.Consumer;
import org.apache.kafka.clients.consumer.ConsumerRecords;
import org.apache.kafka.common.TopicPartition;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is a helper class responsible for pausing and resuming consumption within {@link PauseResumeKafkaConsumer}.
 * As a part of a {@link Transaction}, it can also be used to abort subsequent polling operations
 * by sleeping until the Kafka consumer session times out.
 * <p>
 * It provides a way to Abort a {@link Transaction} that is part of a {@link PauseResumeKafkaConsumer}. Upon a transaction
 * abort due to runtime errors, the following sequence occurs: <br>
 * <ol>
 *     <li>Prior events are processed successfully</li>
 *     <li>The current event (within the current transaction) processing could not be complete</li>
 *     <li>Consumption of <i>subsequent</i> events must be stopped</li>
 * </ol>
 * {@link #sleep(long, TimeUnit)} could be used to stop other consumer-threads (of this consumer group) from
 * processing events. Once done sleeping, the thread will not perform a <i>join</i> @ the Consumer Group level, such that
 * this transaction's partition was treated as if rebalancing occurred from the <i>consumer-group</i> perspective.
 * <p>
 * Obviously this must be done when no transaction is in progress, i.e. prior to {@link Transaction#begin()} or
 * post {@link Transaction#end()}
 */
public class PauseResumeController {
    /**
     * {@link Logger} for this class
     */
    private static final Logger logger = LoggerFactory.getLogger(PauseResumeController.class);

    /**
     * Setup via {@link PauseResumeKafkaConsumer} constructor
     */
    private PauseResumeKafkaConsumer pauseResumeKafkaConsumer;

    /**
     * Constructor invoked from the parent {@link PauseResumeKafkaConsumer} instance
     *
     * @param pauseResumeKafkaConsumer
     */
    public PauseResumeController(PauseResumeKafkaConsumer pauseResumeKafkaConsumer) {
        this.pauseResumeKafkaConsumer = pauseResumeKafkaConsumer;
    }

    /**
     * Pause all assigned partitions, poll once and then sleep for the given duration.
     *
     * @param duration
     * @param timeUnit {@link TimeUnit} associated to {@code duration}
     */
    public void sleep(long duration, TimeUnit timeUnit) {
        // The consumer is fetched on every call rather than cached, so a null here means the
        // parent consumer has no live Kafka client at this moment.
        final Consumer<?, ?> consumer = pauseResumeKafkaConsumer.consumer();
        if (consumer == null) {
            // Invalid state
            throw new IllegalStateException("Sleep operation failed. Kafka Consumer is in a unexpected state");
        }
        // As a part of aborting a transaction pause first, such that the next poll() call does not return any messages
        pauseAll();
        // A zero-timeout poll after pausing lets the client act on the pause; paused partitions
        // should yield nothing, so any records here are only logged and then dropped.
        final ConsumerRecords<?, ?> consumerRecords = consumer.poll(0L);
        if (!consumerRecords.isEmpty()) {
            logger.warn("Poll operation returned messages during pause");
        }
        try {
            // Thread could be interrupted
            Thread.sleep(timeUnit.toMillis(duration));
        } catch (InterruptedException e) {
            // Log and re-throw
            logger.warn("Sleep operation INTERRUPTED");
            // Propagate interrupt info
            Thread.currentThread().interrupt();
            // The interrupt flag is restored before throwing so that code further up can still see
            // that the thread was interrupted.
            throw new RuntimeException("Sleep INTERRUPTED, exiting without commit");
        }
    }

    /**
     * Pause all partitions assigned to the Consumer. Pausing, as opposed to {@link #sleep(long, TimeUnit)}, is
     * a non-blocking operation.
     * Its purpose is to stop the consumer from receiving subsequent events (in the current transaction) and abort
     * them.
     * <p>
     * Pause and resume represent another way to handle errors during event processing.
     * This mechanism must be used along with {@link Transaction#abort()} on runtime errors while
     * processing an event.
     * <p>
     * The steps are: <br>
     * <ol>
     * <li>detect a runtime (business logic) error during processing </li>
     * <li>invoke {@link Transaction#abort()} to rollback the current database transaction </li>
     * <li>invoke {@link #pauseAll()} or {@link #sleep(long, TimeUnit)} to stop the client from consuming subsequent
     * events</li>
     * </ol>
     */
    public void pauseAll() {
        final Consumer<?, ?> consumer = pauseResumeKafkaConsumer.consumer();
        if (consumer == null) {
            // Invalid state
            throw new IllegalStateException("Pause operation failed. Kafka Consumer is in a unexpected state");
        }
        // Only the partitions currently assigned are paused; partitions assigned later by a
        // rebalance start unpaused.
        final Set<TopicPartition> assignedPartitions = consumer.assignment();
        if (assignedPartitions.isEmpty()) {
            logger.info("Nothing to pause. Partition assignment is empty");
            return;
        }
        final Set<TopicPartition> pausedPartitions = consumer.paused();
        // If every assigned partition is already paused there is nothing to do. The emptiness
        // check avoids a trivial containsAll match on an empty paused set, although an empty
        // assignment has already returned above.
        if (!pausedPartitions.isEmpty() && pausedPartitions.containsAll(assignedPartitions)) {
            // Fast-path
            return;
        }
        // Pausing is non-blocking, and the pause stays in force until resumeAll is called or the
        // partition is revoked.
        consumer.pause(assignedPartitions);
        logger.info("Paused Consumer {}:{}", pauseResumeKafkaConsumer.getName(), assignedPartitions);
    }

    /**
     * Resume all partitions assigned to the Consumer. After having successfully resolved all issues. This API provides a
     * way for applications to let subsequent messages in the queue to be processed. Prior to any resuming their work
     * a server MUST resolve the issue that caused the previous pause.
     */
    public void resumeAll() {
        final Consumer<?, ?> consumer = pauseResumeKafkaConsumer.consumer();
        if (consumer == null) {
            // Invalid state
            throw new IllegalStateException("Resume operation failed. Kafka Consumer is in a unexpected state");
        }
        // select paused topic-partitions and only resume those
        final Set<TopicPartition> pausedPartitions = consumer.paused();
        // If nothing is paused the method returns at once, so calling resumeAll repeatedly is
        // harmless.
        if (pausedPartitions.isEmpty()) {
            // fast-path
            logger.info("Nothing to resume. Paused partitions list is empty");
            return;
        }
        // Only the partitions that are paused now are resumed, which may include partitions paused
        // by code other than pauseAll.
        consumer.resume(pausedPartitions);
        logger.info("Resumed Consumer {}:{}", pauseResumeKafkaConsumer.getName(), pausedPartitions);
    }

}
