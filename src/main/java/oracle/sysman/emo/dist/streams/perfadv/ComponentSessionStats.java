package oracle.sysman.emo.dist.streams.perfadv;

import oracle.sysman.db.util.logging.Log4jLogger;

/**
 * Plain holder for one session's statistics: names, session id and serial number, idle and flow
 * control values, and up to three wait events.
 */
public class ComponentSessionStats  
{
    private static final Log4jLogger   s_log    = Log4jLogger.getInstance("emo.streams");
    
	/**
	 * @return Returns the componentName.
	 */
	public String getComponentName()
	{
		return componentName;
	}
	/**
	 * @param componentName The componentName to set.
	 */
	public void setComponentName(String componentName)
	{
		this.componentName  = componentName;
	}  
	
	/**
	 * @return Returns the componentDB.
	 */
	public String getComponentDB()
	{
		return componentDB;
	}
	/**
	 * @param componentDB The componentDB to set.
	 */
	public void setComponentDB(String componentDB)
	{
		this.componentDB = componentDB;
	}
	
	/**
	 * @return Returns the componentType.
	 */
	public String getComponentType()
	{
		return componentType;
	}
	/**
	 * @param componentType The componentType to set.
	 */
	public void setComponentType(String componentType)
	{
		this.componentType = componentType;
	}
	
	/**
	 * @return Returns the subComponentType.
	 */
	public String getSubComponentType()
	{
		return subComponentType;
	}
	/**
	 * @param subComponentType The subComponentType to set.
	 */
	public void setSubComponentType(String subComponentType)
	{
		this.subComponentType = subComponentType;
	}
	
	/**
	 * @return Returns the sessionID.
	 */
	public String getSessionID()
	{
		return sessionID;
	}
	/**
	 * @param sessionID The sessionID to set.
	 */
	public void setSessionID(String sessionID)
	{
		this.sessionID = sessionID;
	}
	
	/**
	 * @return Returns the sessionSerialNum.
	 */
	public String getSessionSerialNum()
	{
		return sessionSerialNum;
	}
	/**
	 * @param sessionSerialNum The sessionSerialNum to set.
	 */
	public void setSessionSerialNum(String sessionSerialNum)
	{
		this.sessionSerialNum = sessionSerialNum;
	}
	
	/**
	 * @return Returns the idleTime.
	 */
	public String getIdleTime()
	{
		return idleTime;
	}
	/**
	 * @param idleTime The idleTime to set.
	 */
	public void setIdleTime(String idleTime)
	{
		this.idleTime = idleTime;
	}
	
	/**
	 * @return Returns the flow control.
	 */
	public String getFlowcontrol()
	{
		return flowcontrol;
	}
	/**
	 * @param flowcontrol The flowcontrol to set.
	 */
	public void setFlowcontrol(String flowcontrol)
	{
		this.flowcontrol = flowcontrol;
	}
	
	/**
	 * @return Returns the event1Name.
	 */
	public String getEvent1Name()
	{
		return event1Name;
	}
	/**
	 * @param event1Name The event1Name to set.
	 */
	public void setEvent1Name(String event1Name)
	{
		this.event1Name = event1Name;
	}
	
	/**
	 * @return Returns the event1Value.
	 */
	public String getEvent1Value()
	{
		return event1Value;
	}
	/**
	 * @param event1Value The event1Value to set.
	 */
	public void setEvent1Value(String event1Value)
	{
		this.event1Value = event1Value;
	}
	
	/**
	 * @return Returns the event2Name.
	 */
	public String getEvent2Name()
	{
		return event2Name;
	}
	/**
	 * @param event2Name The event2Name to set.
	 */
	public void setEvent2Name(String event2Name)
	{
		this.event2Name = event2Name;
	}
	
	/**
	 * @return Returns the event2Value.
	 */
	public String getEvent2Value()
	{
		return event2Value;
	}
	/**
	 * @param event2Value The event2Value to set.
	 */
	public void setEvent2Value(String event2Value)
	{
		this.event2Value = event2Value;
	}
	
	/**
	 * @return Returns the event3Name.
	 */
	public String getEvent3Name()
	{
		return event3Name;
	}
	/**
	 * @param event3Name The event3Name to set.
	 */
	public void setEvent3Name(String event3Name)
	{
		this.event3Name = event3Name;
	}
	
	/**
	 * @return Returns the event3Value.
	 */
	public String getEvent3Value()
	{
		return event3Value;
	}
	/**
	 * @param event3Value The event3Value to set.
	 */
	public void setEvent3Value(String event3Value)
	{
		this.event3Value = event3Value;
	}
	
	/**
	 * @return Returns the event count.
	 */
	public int getEventCount()
	{
		return eventCount;
	}
	/**
	 * @param eventCount The eventCount to set.
	 */
	public void setEventCount(int eventCount)
	{
		this.eventCount = eventCount;
	}
	
	private String componentName = null;
	private String componentDB = null;
	private String componentType = null;
	private String sessionID = null;
	private String sessionSerialNum = null;
	private String subComponentType = null;
	private String idleTime = null;
    private String flowcontrol = null;
	private String event1Name = null;
	private String event1Value = null;
	private String event2Name = null;
	private String event2Value = null;
	private String event3Name = null;
	private String event3Value = null;
	/**
	 * Every field starts null, or zero for the count, until its setter is called.
	 */
	private int eventCount = 0;
}
