/*
 * Fills a ListenerBean's attributes from the listener of the same name that is already held in
 * Listeners.
 */
package oracle.sysman.emo.net.config.listener;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.net.config.NetObjectInitializer;

public class ListenerInitializer implements  NetObjectInitializer
{
	private Listeners m_listeners;

	public ListenerInitializer(Listeners listeners)
	{
		m_listeners = listeners;
	}

	/**
	 * Initialize using the current state of the object.
	 */
	public void initialize(Attributes attribute) 
		throws AdminObjectException
	{
		try
		{
			ListenerBean origListenerBean = m_listeners.getListener(attribute.name);
			// The passed Attributes must really be a ListenerBean, otherwise the cast throws.
			ListenerBean attrListenerBean = (ListenerBean) attribute;
			attrListenerBean.initialize(origListenerBean);
		}	
		catch(Exception e)
		{
			// Any failure, including a missing listener or a bad cast, becomes an
			// AdminObjectException that carries only the message text.
			throw new AdminObjectException(e.getMessage());
		}

	}	
	
}
