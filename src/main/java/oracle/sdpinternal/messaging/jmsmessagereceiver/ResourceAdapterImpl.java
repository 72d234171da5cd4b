/*
 * Connects JMS receivers to JCA message endpoints. Activation checks that the factory's endpoints
 * are JMS MessageListeners. It then registers an RaMessageListener under the factory and creates a
 * JMSMessageReceiver from the activation spec, which is stored on that listener. For each incoming
 * message the listener asks the factory for a fresh endpoint, passes the message to it and
 * releases it. Deactivation or stop takes listeners out of the shared map and releases their
 * receivers.
 */
package oracle.sdpinternal.messaging.jmsmessagereceiver;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

import javax.jms.Message;
import javax.jms.MessageListener;
import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.spi.ActivationSpec;
import javax.resource.spi.BootstrapContext;
import javax.resource.spi.ResourceAdapter;
import javax.resource.spi.ResourceAdapterInternalException;
import javax.resource.spi.UnavailableException;
import javax.resource.spi.endpoint.MessageEndpoint;
import javax.resource.spi.endpoint.MessageEndpointFactory;
import javax.transaction.xa.XAResource;

import oracle.sdp.messaging.MessagingException;
import oracle.sdpinternal.messaging.jms.JMSMessageReceiver;
import oracle.sdpinternal.messaging.jms.JMSMessageReceiverFactory;
import oracle.sdpinternal.messaging.jms.QueueListener;
import oracle.ucsinternal.messaging.commons.logging.LogFactory;
import oracle.ucsinternal.messaging.commons.logging.Logger;
import oracle.ucsinternal.messaging.commons.logging.resources.CoreLogMessages;

public class ResourceAdapterImpl implements ResourceAdapter,Serializable
{
	private static final Logger<CoreLogMessages> sLogger = LogFactory.getLogger(ResourceAdapterImpl.class);
	private static final long serialVersionUID = 1L;
	/**
	 * Maps each activated endpoint factory to its listener. A second activation with the same
	 * factory replaces the earlier entry.
	 */
	private transient ConcurrentHashMap<MessageEndpointFactory,RaMessageListener> mListenerMap
	     = new ConcurrentHashMap<MessageEndpointFactory,RaMessageListener>();

	public void start(final BootstrapContext pBootstrapContext) throws ResourceAdapterInternalException
	{
	}

	public void stop()
	{
		// Releases the receiver of every registered listener, then empties the map so that a later
		// deactivation finds nothing and only logs.
		for (final RaMessageListener listener : mListenerMap.values())
		{
			if (listener != null)
			{
				releaseJMSMessageReceiver(listener.getJmsMessageReceiver());
			}
			else
			{
				sLogger.finer("No MessageEndpointFactory found in endpointDeactivation()");
			}
		}
		mListenerMap.clear();
	}

	public void endpointActivation(final MessageEndpointFactory pMessageEndpointFactory,
	     final ActivationSpec pActivationSpec) throws ResourceException
	{
		// Other spec types are rejected before any endpoint is created.
		if (!(pActivationSpec instanceof JmsReceiverActivationSpec))
		{
			throw new NotSupportedException("invalid spec, instanceof " + pActivationSpec.getClass().getName());
		}
		final JmsReceiverActivationSpec spec = (JmsReceiverActivationSpec) pActivationSpec;
		MessageEndpoint endpoint = null;
		try
		{
			// This endpoint is only a type probe and is released in the finally block. A null
			// XAResource requests delivery without a transaction.
			endpoint = pMessageEndpointFactory.createEndpoint(null);
			// the cast checks that the endpoint is a JMS MessageListener
			final MessageListener listener = (MessageListener) endpoint;
			final RaMessageListener lRaMessageListener = new RaMessageListener(pMessageEndpointFactory);
			// If creating the receiver below throws, this entry stays with no receiver, and
			// releaseJMSMessageReceiver later handles that null.
			mListenerMap.put(pMessageEndpointFactory, lRaMessageListener);
			final String destinationName = spec.getDestinationName();
			final String connectionFactoryJndiName = spec.getConnectionFactoryJndiName();
			// The address joins the factory name and destination with a colon, so "jms/CF" and
			// "jms/Q" give "jms/CF:jms/Q". A thread count of "3" becomes 3.
			final JMSMessageReceiver receiver = JMSMessageReceiverFactory.create(
			          connectionFactoryJndiName + ':' + destinationName, spec.getMessageSelector(),
			          lRaMessageListener, Integer.parseInt(spec.getReceiverThreads()), true);
			lRaMessageListener.setJmsMessageReceiver(receiver);
		}
		catch (final MessagingException pMessagingException)
		{
			// Only MessagingException is wrapped; runtime exceptions propagate unchanged.
			throw new ResourceAdapterInternalException(pMessagingException);
		}
		finally
		{
			if (endpoint != null)
			{
				endpoint.release();
			}
		}
	}

	public void endpointDeactivation(final MessageEndpointFactory pMessageEndpointFactory,
	     final ActivationSpec pActivationSpec)
	{
		// The entry is removed and its receiver is released; a repeated deactivation finds nothing
		// and only logs.
		final RaMessageListener raMessageListener = mListenerMap.remove(pMessageEndpointFactory);
		if (raMessageListener != null)
		{
			final JMSMessageReceiver receiver = raMessageListener.getJmsMessageReceiver();
			releaseJMSMessageReceiver(receiver);
		}
		else
		{
			sLogger.finer("No MessageEndpointFactory found in endpointDeactivation()");
		}
	}

	/**
	 * Accepts null, which occurs when activation failed before a receiver was stored.
	 */
	private void releaseJMSMessageReceiver(final JMSMessageReceiver pReceiver)
	{
		if (pReceiver != null)
		{
			pReceiver.release();
		}
		else
		{
			sLogger.finer("No JMSMessageReceiver found in RAMessageListener");
		}
	}

	/**
	 * Returns null, so no XA resources are offered for recovery.
	 */
	public XAResource[] getXAResources(final ActivationSpec[] pActivationSpecs) throws ResourceException
	{
		return null;
	}


	/**
	 * Callback handed to the JMS receiver. It keeps the factory so that it can create a new
	 * endpoint for each message.
	 */
	public static class RaMessageListener implements QueueListener
	{
		private final MessageEndpointFactory mEndpointFactory;
		/**
		 * Stays null until endpointActivation stores the created receiver.
		 */
		private JMSMessageReceiver mJmsMessageReceiver;

		public RaMessageListener(final MessageEndpointFactory pEndpointFactory)
		{
			mEndpointFactory = pEndpointFactory;
		}

		public JMSMessageReceiver getJmsMessageReceiver()
		{
			return mJmsMessageReceiver;
		}

		public void setJmsMessageReceiver(final JMSMessageReceiver jmsMessageReceiver)
		{
			mJmsMessageReceiver = jmsMessageReceiver;
		}

		/**
		 * The endpoint is created without an XAResource and released in finally even if delivery
		 * throws. An UnavailableException is rethrown as a RuntimeException to the receiver.
		 */
		public void onMessage(final Message pMessage) throws MessagingException
		{
			MessageEndpoint endpoint = null;
			try
			{
				try
				{
					endpoint = mEndpointFactory.createEndpoint(null);
				}
				catch (final UnavailableException pUnavailableException)
				{
					throw new RuntimeException("Could not create endPoint.", pUnavailableException);
				}
				((MessageListener) endpoint).onMessage(pMessage);
			}
			finally
			{
				if (endpoint != null)
				{
					endpoint.release();
				}
			}
		}
	}

}
