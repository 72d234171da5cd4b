package oracle.sysman.emaas.cos.mq.messagehub.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub.Channel;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub.LastCommittedInfo;
import oracle.sysman.emaas.cos.mq.messagehub.FlaggedCondition;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.common.TopicPartition;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A simple channel which is supposed to be tied to a topicpartition.
 */
public class MessageChannel implements Channel
{

	/**
	 * Validate the queue to identify if it is beyond boundary.
	 * This would identify the direction of the key events trigger point.
	 *
	 */
	public enum ChannelQueueStatus
	{
		/**
		 * the queue state with the depth and size within the limits defined in data-context-config.
		 * In being so this doesn't identify the queue throttling. 
		 */
		QUEUE_WITHIN_LIMITS,
		/**
		 * the queue state with the depth or size exceeding the limits defined in data-context-config
		 */
		QUEUE_EXCEEDED_LIMITS,
		/**
		 * the queue state with the depth or size still exceeding the limits defined in data-context-config
		 */
		QUEUE_STILL_EXCEEDED_LIMITS,
		/**
		 * the queue state with the depth and size back to within the limits defined in data-context-config
		 */
		QUEUE_BACK_TO_LIMITS;
	}

	private static final Logger logger = LogManager.getLogger(MessageChannel.class);
	/**
	 * Flat per-record overhead added to key and value lengths; a record with key "ab" and value
	 * "xyz" counts as 16 + 2 + 3 = 21 bytes.
	 */
	private static final int RECORD_FIXED_SIZE = 16;
	/**
	 * Unbounded queue, so put never blocks on capacity; throttling is signalled through the
	 * returned status instead of backpressure.
	 */
	private final BlockingQueue<ConsumerRecord<String, String>> channel = new LinkedBlockingQueue<>();
	private final String topicName;
	private final TopicPartition topicPartition;
	private AtomicInteger totalActiveMessagesSizeInBytes = new AtomicInteger();

	private ChannelQueueStatus queueStatus = ChannelQueueStatus.QUEUE_WITHIN_LIMITS;
	/**
	 * -1 means no commit offset is pending; popCommitOffset resets it to -1 after reading.
	 */
	private AtomicLong processedOffset = new AtomicLong(-1);
	private volatile long ingestedOffset = -1;
	private volatile boolean active = false;
	private LastCommittedInfo commitInfo;
	private final DataContext context;
	private final long creationTime;
	private final FlaggedCondition condition = new FlaggedCondition( 3000L );


	public MessageChannel( final TopicPartition tp, final DataContext context, final boolean active )
	{
		this.topicPartition = tp;
		this.topicName = topicPartition.topic();
		this.active = active;
		this.context = context;
		this.creationTime = System.nanoTime();
	}


	@Override
	public long creationTime()
	{
		return creationTime;
	}


	/**
	 * Enqueues the record which will be later fetched based on resource tagging for delivery to consumer
	 *
	 * @param records
	 * 		two parameters are expected. key (resource-fqn) and value as a string
	 * @throws Exception
	 * 		if putting a record into the queue fails
	 */
	public ChannelQueueStatus enqueue( final Collection<ConsumerRecord<String, String>> records ) throws Exception
	{
		//enqueue received events into the channel
		if( records != null && !records.isEmpty() ) {
			for( final ConsumerRecord<String, String> record : records )
			{
				channel.put( record );
				// Size is in characters, not encoded bytes, and assumes non-null key and value.
				// Poll subtracts the same formula, so the two must stay identical or the running
				// total drifts.
				int size = RECORD_FIXED_SIZE + record.key()
												 .length() + record.value()
																   .length(); //FIXME: this computation will be better suited to move to kafka API
				totalActiveMessagesSizeInBytes.addAndGet( size );
			}

			queueStatus = status();
			logger.debug( "Got events {} for {} Channel:: [count {} size {} status {}]", records.size(), topicName, depth(),
						  totalActiveMessagesSizeInBytes, queueStatus );
		}
		else {
			// Re-evaluated even with no records so a throttled channel drained by poll can report
			// QUEUE_BACK_TO_LIMITS and resume.
			queueStatus = status();
		}

		return queueStatus;
	}

	/**
	 * The result depends on the previous status: once over the limits, the channel reports
	 * STILL_EXCEEDED until both depth and size are at or below the limits, then BACK_TO_LIMITS
	 * once, then WITHIN_LIMITS on the next call. Both limits are inclusive.
	 */
	ChannelQueueStatus status()
	{
		int queueDepth = depth();
		int size = totalActiveMessagesSizeInBytes.get();

		if( queueStatus == ChannelQueueStatus.QUEUE_EXCEEDED_LIMITS ||
			queueStatus == ChannelQueueStatus.QUEUE_STILL_EXCEEDED_LIMITS ) {
			if( queueDepth <= context.getChannelCountLimit() && size <= context.getChannelThrottleBySize() ) {
				return ChannelQueueStatus.QUEUE_BACK_TO_LIMITS;
			}
			else {
				return ChannelQueueStatus.QUEUE_STILL_EXCEEDED_LIMITS;
			}
		}
		else {
			if( queueDepth <= context.getChannelCountLimit() && size <= context.getChannelThrottleBySize() ) {
				return ChannelQueueStatus.QUEUE_WITHIN_LIMITS;
			}
			else {
				return ChannelQueueStatus.QUEUE_EXCEEDED_LIMITS;
			}
		}

	}

	void setActive( boolean active )
	{
		this.active = active;
	}

	@Override
	public boolean isActive()
	{
		return active;
	}


	/**
	 * Return depth of the queue.
	 *
	 * @return depth
	 */
	public int depth()
	{
		return channel.size();
	}


	public int getActiveMessagesSizeInBytes()
	{
		return totalActiveMessagesSizeInBytes.get();
	}

	@Override
	public String topic()
	{
		return topicName;
	}


	/**
	 * Is there a mechanism to identify if we need to throttle the flow of messages.
	 *
	 * @return true, if the queue depth and size is reasonable under the pre-defined parameters
	 */
	public boolean canEnqueue()
	{
		// Reads the status cached by the last enqueue, not a fresh evaluation of depth and size.
		return queueStatus != ChannelQueueStatus.QUEUE_EXCEEDED_LIMITS &&
				queueStatus != ChannelQueueStatus.QUEUE_STILL_EXCEEDED_LIMITS;
	}

	public TopicPartition getTopicPartition()
	{
		return topicPartition;
	}

	@Override
	public List<oracle.sysman.emaas.cos.mq.ConsumerRecord<String, String>> poll( int limit, long timeout )
	{
		//fetch the recs from the channel upto the limits.
		List<oracle.sysman.emaas.cos.mq.ConsumerRecord<String, String>> recordsCollection = new ArrayList<>();
		// Deadline for the whole call. Each queue poll may wait up to the remaining time, so the
		// loop ends at the deadline or once limit records are collected.
		long target = System.currentTimeMillis() + timeout;
		do
		{
			try
			{
				//todo this could be a risky call when it crosses the timeout for the processing events
				org.apache.kafka.clients.consumer.ConsumerRecord<String, String> consumerRecord = channel
						.poll( timeout, TimeUnit.MILLISECONDS );
				if( consumerRecord != null )
				{
					// The partition number is always passed as 0 regardless of the channel's
					// partition.
					recordsCollection.add( new oracle.sysman.emaas.cos.mq.ConsumerRecord<>( topicName, 0, consumerRecord.key(),
																							consumerRecord.value(),
																							consumerRecord.offset(),
																							consumerRecord
																									.timestamp() ) );

					int size = RECORD_FIXED_SIZE + consumerRecord.key()
																 .length() + consumerRecord.value()
																						   .length();
					totalActiveMessagesSizeInBytes.addAndGet( -size );
					// Tracks the offset of the last record handed out, not of the last one
					// processed.
					ingestedOffset = consumerRecord.offset();
				}
			}
			catch( InterruptedException e )
			{
				//todo handle this exception gracefully. The poll might have interrupted.
				logger.error( "Exception", e );
				// Records gathered before the interrupt are still returned; the interrupt flag is
				// restored for the caller.
				Thread.currentThread().interrupt();
				break;
			}
			// Recomputed from the deadline so repeated waits cannot exceed the original timeout in
			// total.
			timeout = target - System.currentTimeMillis();
		} while( timeout > 0l && recordsCollection.size() < limit );
		return recordsCollection;
	}


	@Override
	public String id()
	{
		return "Channel::" + this.topic();
	}

	@Override
	public void commitOffsetAsync( long offset )
	{
		// Only the latest offset is kept; a later call overwrites an offset not yet popped.
		processedOffset.set( offset );
	}

	@Override
	public void commitOffsetSync( long offset, long waitInMills )
	{
		// TODO: parameterise for the sync wait.
		commitOffsetAsync( offset );

		// flag the condition so the commit response can be signalled
		condition.issue();
	}

	public long popCommitOffset()
	{
		// Atomic read-and-clear so each pending offset is handed out once.
		return processedOffset.getAndSet( -1 );
	}

	@Override
	public long getIngestOffset()
	{
		return ingestedOffset;
	}

	@Override
	public LastCommittedInfo getCommittedInfo()
	{
		return commitInfo;
	}

	// also signals the condition if it has been issued
	void setLastCommittedInfo( LastCommittedInfo lci )
	{
		this.commitInfo = lci;

		// Only a commitOffsetSync call raises the flag, so plain async commits do not log or
		// signal here. lci must be non-null when flagged.
		if( condition.flagged() ) { //notify the thread waiting on the commit/notification
			logger.info( "Commit sync response received from hub {} {}", id(), lci.getOffset() );
			condition.achieved();
		}

	}
}
