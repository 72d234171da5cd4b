/*
 * Builds a DataContext from the hub configuration and hands out per-topic channels from its
 * registry. Subscribing and unsubscribing run under one registry lock, and the first subscription
 * creates and starts the single fetcher that feeds the registered channels. The entity-based
 * methods map a group and entity to the topic in the consumer details, so they need the
 * constructor that supplies those details. Shutdown releases the context first and then stops the
 * fetcher, if one was ever started.
 */
package oracle.sysman.emaas.cos.mq.messagehub.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Properties;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.ReentrantLock;

import oracle.sysman.emInternalSDK.emaas.cos.common.thread.ha.ResourceContext;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub.Channel;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub.MessageEventsController;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub.exceptions.InstanceConfigurationException;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub.exceptions.TopicNotFoundException;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.state.hub.HubState;
import oracle.sysman.emaas.cos.internal.lease.types.Entity;
import oracle.sysman.emaas.cos.kafka.common.KafkaConsumerDetails;

import org.I0Itec.zkclient.ZkClient;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Initializes the framework to consume events.
 */
public class MessageEventsHubController implements MessageEventsController
{

	private static final Logger logger = LogManager.getLogger( MessageEventsHubController.class );
	private ConsumerMessageEventsFetcher fetcher;
	private final ReentrantLock registryLock = new ReentrantLock();
	private final DataContext context;
	private final KafkaConsumerDetails consumerDetails;

	/**
	 * Creating an instance takes the controller's registryLock and close() releases it, so a
	 * try-with-resources block holds the registry lock for exactly its body.
	 */
	private class ClosableLock extends ReentrantLock implements AutoCloseable
	{
		ClosableLock()
		{
			super();

			registryLock.lock();
		}

		@Override
		public void close()
		{
			//todo transaction logging
			registryLock.unlock();
		}
	}

	/**
	 * Initialized with the configurations associated with the consumer.
	 *
	 * @param client
	 * @param hubConfig
	 */
	public MessageEventsHubController( final ZkClient client, final Properties hubConfig )
	{
		this( client, null, hubConfig );
	}

	public MessageEventsHubController( final ZkClient client, final KafkaConsumerDetails consumerDetails, final Properties hubConfig )
	{
		// A null or empty configuration is rejected before any state is built.
		if( hubConfig == null || hubConfig.isEmpty() ) {
			throw new IllegalArgumentException( "Hub config are mandatory arguments to create this." );
		}
		this.consumerDetails = consumerDetails;
		this.context = new DataContext( client, hubConfig );

		logger.info( "Message events hub controller created successfully" );
	}

	@Override
	public Channel subscribe( String groupId, Entity resource ) throws InstanceConfigurationException
	{
		// The list holds one topic and subscribe returns one channel per topic, so the first
		// element is that topic's channel.
		return subscribe( Arrays.asList( resolveTopic( groupId, resource ) ) ).iterator().next();
	}

	@Override
	public void unsubscribe( String groupId, Entity resource ) throws TopicNotFoundException
	{
		unsubscribe( Arrays.asList( resolveTopic( groupId, resource ) ) );
	}

	private String resolveTopic( final String groupId, final Entity resource )
	{
		// The two-argument constructor passes null details, so entity-based subscribe and
		// unsubscribe fail here on a controller built that way.
		if( consumerDetails == null )
			throw new IllegalStateException( "Call this method after setting consumer details" );

		// For group "g1" and UUID "u7", the bound name is "g1.u7".
		String resourceFQN = groupId + "." + resource.getUuid();
		ResourceContext.bindResource( resourceFQN ); //TODO unbind at the end of this session usage

		// The returned topic comes only from the consumer details, so every group and entity
		// resolves to the same topic.
		return this.consumerDetails.getTopic().toString();
	}

	/**
	 * Subscribe to topics and get notifications.
	 *
	 * @return list of handles to the events
	 */
	public Collection<Channel> subscribe( Collection<String> topics ) throws InstanceConfigurationException
	{
		try( ClosableLock registryLock = new ClosableLock() ) {

			Collection<Channel> channelsCollection = new ArrayList<>();
			for( String topic : topics )
			{
				Channel channel = context.getChannel( topic );
				// A topic that already has a channel gets that channel back instead of being
				// registered again.
				channelsCollection.add( channel == null ? context.registry().register( topic ) : channel );
			}

			// The check runs while the registry lock is held, so concurrent first subscriptions
			// cannot start two fetchers.
			if( fetcher == null ) {

				//fetcher is created lazily on the first subscription

				fetcher = new ConsumerMessageEventsFetcher( context );
				fetcher.start();
			}
			return channelsCollection;
		}
	}


	/**
	 * Unsubscribe to topics.
	 */
	public void unsubscribe( Collection<String> topics ) throws TopicNotFoundException
	{
		try( ClosableLock registryLock = new ClosableLock() ) {
			logger.info( "Going for consumer topic un-subscription for {}", topics );

			for( String topic : topics )
			{
				context.registry().unregister( topic );
			}
		}
	}

	@Override
	public void shutdown() throws TimeoutException
	{
		// Shutdown does not take the registry lock, and the fetcher is stopped only after the
		// context is released.
		context.release();
		if( fetcher != null ) {
			fetcher.shutdown();
		}

		logger.info( "Message events hub controller has been shutdown" );
	}

	@Override
	public HubState view()
	{
		// Until a subscription creates the fetcher, the hub has no fetcher to name.
		return new HubState( fetcher == null ? null : fetcher.getName(), fetcher == null ? null : format( fetcher.getLastActiveTime() ), context.registry().view(),
							 context.getChannelThrottleBySize(), context.getChannelCountLimit() );
	}

	@Override
	public void setHubInstances( int hubsCount )
	{
		context.instancesCount( hubsCount );
	}


	private String format( long time )
	{
		// A fetcher last active 1500 ms before now is shown as "1500ms ago".
		long duration = System.currentTimeMillis() - time;
		return duration + "ms ago";
	}

}
