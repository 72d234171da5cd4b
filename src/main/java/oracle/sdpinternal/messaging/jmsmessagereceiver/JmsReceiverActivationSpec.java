/*
 * JavaBean holding the settings for one endpoint activation, which ResourceAdapterImpl reads in
 * endpointActivation to build a JMS receiver: a destination name, a connection factory JNDI name,
 * a message selector and a receiver thread count.
 */
package oracle.sdpinternal.messaging.jmsmessagereceiver;

import java.io.Serializable;

import javax.resource.spi.ActivationSpec;
import javax.resource.spi.InvalidPropertyException;
import javax.resource.spi.ResourceAdapter;

public class JmsReceiverActivationSpec implements ActivationSpec,Serializable
{
	private static final long serialVersionUID = -1L;
	/**
	 * Set through setResourceAdapter and only handed back by the getter; nothing else in the class
	 * uses it.
	 */
	private ResourceAdapter mResourceAdapter;
	private String mDestinationName;
	private String mConnectionFactoryJndiName;
	private String mMessageSelector;
	/**
	 * Kept as text and turned into an int by Integer.parseInt at activation, so a null or
	 * non-numeric value makes endpointActivation throw NumberFormatException.
	 */
	private String mReceiverThreads;

	public ResourceAdapter getResourceAdapter()
	{
		return mResourceAdapter;
	}

	public void setResourceAdapter(final ResourceAdapter pResourceAdapter)
	{
		mResourceAdapter = pResourceAdapter;
	}

	public void validate() throws InvalidPropertyException
	{
	}

	public String getDestinationName()
	{
		return mDestinationName;
	}

	public void setDestinationName(final String pDestinationName)
	{
		mDestinationName = pDestinationName;
	}

	public String getConnectionFactoryJndiName()
	{
		return mConnectionFactoryJndiName;
	}

	public void setConnectionFactoryJndiName(final String pConnectionFactoryName)
	{
		mConnectionFactoryJndiName = pConnectionFactoryName;
	}

	public String getMessageSelector()
	{
		return mMessageSelector;
	}

	public void setMessageSelector(final String pMessageSelector)
	{
		mMessageSelector = pMessageSelector;
	}

	public String getReceiverThreads()
	{
		return mReceiverThreads;
	}

	public void setReceiverThreads(final String pReceiverThreads)
	{
		mReceiverThreads = pReceiverThreads;
	}
}
