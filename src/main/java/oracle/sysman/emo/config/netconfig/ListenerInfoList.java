package oracle.sysman.emo.config.netconfig;

import java.util.ArrayList;

import oracle.sysman.emo.config.info.NestedInformationHandler;

/**
 * Collects the ListenerInfo entries found while parsing the response XML
 * for the GetListenerInfo request.
 */

public class ListenerInfoList extends NestedInformationHandler 
{
	/**
	 * Collects one ListenerInfo per ListenerInfo element in the GetListenerInfo response, in
	 * document order.
	 */
	public static final String INFORMATION_NAME_ATTRIB = "oracle.net.ca.cx.GetListenerInfo";
	private static final String	LISTENER_INFO	= "ListenerInfo";
	
	private ArrayList<ListenerInfo> listenerInfoList = new ArrayList<ListenerInfo>();
	
	/**
	 * Registers a fresh ListenerInfo handler for ListenerInfo elements.
	 */
	public void initializeSubInfoHandlers() 
	{
		setSubInfoHandler(LISTENER_INFO, new ListenerInfo(LISTENER_INFO));
	}
			
	/**
	 * On the end of a ListenerInfo element stores the parsed listener in the
	 * list and registers a fresh handler for the next one.
	 */
	public void endChild(String uri, String localName, String name, String chData) 
	{
		
		// The super call comes first so the sub-handler finishes its own end-element work before
		// it is stored.
		super.endChild(uri, localName, name, chData);

		// This comparison is case-sensitive, while ListenerInfo matches element names ignoring
		// case.
		if (localName.equals(LISTENER_INFO)) 
		{
			ListenerInfo listenerInfo = (ListenerInfo) getSubInfoHandler(LISTENER_INFO);
			listenerInfoList.add(listenerInfo);
			// A fresh handler is needed because the stored one keeps its state; reusing it would
			// merge the next listener's ports into the previous entry.
			setSubInfoHandler(LISTENER_INFO, new ListenerInfo(LISTENER_INFO));
		}
	}
	
	/** This sets the list of listeners for this object
	 * 
	 * @param listenerInfoList - the list of listeners to be set on this object
	 */
	public void setListenerInfoList( ArrayList<ListenerInfo> listenerInfoList)
	{
		this.listenerInfoList = listenerInfoList;
	}
	/** This returns the list of listeners held by this object
	 * 
	 * @return - the list of listeners in this object
	 */
	public ArrayList<ListenerInfo> getListenerInfoList()
	{
		return this.listenerInfoList;
	}
	
	/** This method empties the current listener info list stored within the object
	 * 
	 */
	public void emptyCurrentList()
	{
		// The handler is reset together with the list so that a partly parsed listener does not
		// carry into the next parse.
		this.listenerInfoList = new ArrayList<ListenerInfo>();
		setSubInfoHandler(LISTENER_INFO, new ListenerInfo(LISTENER_INFO));
	}
}
