/*
 * Holds the state behind the performance advisor's detail page for one component: its connections,
 * component type, page target and type, and two table data sources. The constructor builds a
 * ComponentInfo table and a ComponentSessionInfo table, and the populate methods hand this object
 * and its EM connection to the PerfAdvisorSQLUtil singleton, which fills them. setTarget, setType
 * and setReposConnection copy their values into the session table. The session table must have its
 * repository connection before it builds session links. The tab URL methods build links back to
 * the advisor page for the capture, propagation, apply and queue tabs, carrying the current
 * target, type and optional previous page.
 */
package oracle.sysman.emo.dist.streams.perfadv;

import java.util.HashMap;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class ComponentDetails
{
	private static final Log4jLogger   s_log    = Log4jLogger.getInstance("emo.streams");

	public ComponentDetails(EMConnection emConn, String componentType)
	{
		// The debug string is built only when debug logging is on, so the concatenation costs
		// nothing otherwise.
		if (s_log.isDebugEnabled())
		{
			s_log.debug(" +++++$$$$$ ComponentDetails:ComponentDetails():: IN. emConn: "+emConn +" componentType: "+componentType);
		}
		// The fields below are declared with "= null" initializers, but Java runs those before the
		// constructor body, so these assignments are not overwritten.
		setEmConnection(emConn);
		setComponentType(componentType);

		// Both tables get the same connection and type passed in. Because they are created here,
		// getComponentInfo and getComponentSessionInfo are non-null after construction, and the
		// setters that forward to compSessionInfo can be called at any time afterwards.
		compInfo = new ComponentInfo(emConn, componentType);
		compSessionInfo = new ComponentSessionInfo(emConn, componentType);
	}

	public EMConnection getEmConnection()
	{
		return emConnection;
	}

	public void setEmConnection(EMConnection emConnection)
	{
		this.emConnection = emConnection;
	}

	public EMConnection getReposConnection()
	{
		return reposConnection;
	}

	public void setReposConnection(EMConnection reposConnection)
	{
		this.reposConnection = reposConnection;

		// The session info needs the repository connection to build session URLs.
		getComponentSessionInfo().setReposConnection(reposConnection);
	}

	public String getComponentType()
	{
		return componentType;
	}

	public void setComponentType(String compType)
	{
		componentType = compType;
	}
	public ComponentInfo getComponentInfo()
	{
		return compInfo;
	}
	public ComponentSessionInfo getComponentSessionInfo()
	{
		return compSessionInfo;
	}
	/**
	 * Rows written through this getter and through getComponentSessionInfo go into one table
	 * object, so populating both in the same instance puts their rows side by side.
	 */
	public ComponentSessionInfo getCombinedPropSessionInfo()
	{
		return compSessionInfo;  //same as sender session info.
	}

	/**
	 * Each populate method passes the EM connection stored on this object, not a separate one, so
	 * setEmConnection must have a usable connection first. Any exception from the SQL utility
	 * reaches the caller unchanged.
	 */
	public void populateCaptureDetails(String compName, String compDB, String pathID) throws Exception
	{
		PerfAdvisorSQLUtil sqlCommandUtil = PerfAdvisorSQLUtil.getInstance();
		sqlCommandUtil.populateCaptureDetails(this.getEmConnection(), this, compName, compDB, pathID);
	}

	public void populatePropSenderDetails(String compName, String compDB, String pathID) throws Exception
	{
		PerfAdvisorSQLUtil sqlCommandUtil = PerfAdvisorSQLUtil.getInstance();
		sqlCommandUtil.populatePropSenderDetails(this.getEmConnection(), this, compName, compDB, pathID);
	}

	public void populatePropReceiverDetails(String compName, String compDB, String pathID) throws Exception
	{
		PerfAdvisorSQLUtil sqlCommandUtil = PerfAdvisorSQLUtil.getInstance();
		sqlCommandUtil.populatePropReceiverDetails(this.getEmConnection(), this, compName, compDB, pathID);
	}

	public void populateCombinedPropSessionDetails(String compName, String compDB, String pathID)throws Exception
	{
		PerfAdvisorSQLUtil sqlCommandUtil = PerfAdvisorSQLUtil.getInstance();
		sqlCommandUtil.populateCombinedPropSessionDetails(this.getEmConnection(), this, compName, compDB, pathID);
	}

	public void populateApplyDetails(String compName, String compDB, String pathID)throws Exception
	{
		PerfAdvisorSQLUtil sqlCommandUtil = PerfAdvisorSQLUtil.getInstance();
		sqlCommandUtil.populateApplyDetails(this.getEmConnection(), this, compName, compDB, pathID);
	}

	public void populateQueueDetails(String compName, String compDB, String pathID)throws Exception
	{
		PerfAdvisorSQLUtil sqlCommandUtil = PerfAdvisorSQLUtil.getInstance();
		sqlCommandUtil.populateQueueDetails(this.getEmConnection(), this, compName, compDB, pathID);
	}

	/*
	 * Return the Capture tab url. 
	 */
	public String getCaptureTabURL()
	{
		// The link always carries target, type, COMP_TYPE=CAPTURE and event=viewAllDetails, built
		// on baseURL by URLUtil.getURL. For example, target "db1" with previousPage null gives a
		// link with those four parameters and no previousPage.
		String url = baseURL;
		HashMap props = new HashMap();
        props.put("target", this.getTarget());
		props.put("type", this.getType());
		props.put("COMP_TYPE", "CAPTURE");
	    props.put("event", "viewAllDetails");
		String prevPage = this.getPreviousPage();
		// previousPage is added only when it is non-null and not blank after trimming. A value of
		// "   " is dropped, while " home " is kept as given, untrimmed.
		if (prevPage != null && !prevPage.trim().equalsIgnoreCase(""))
		    props.put("previousPage", prevPage);

	    url = URLUtil.getURL(url, props);
	    if (s_log.isDebugEnabled())
	    	s_log.debug("ComponentDetails:getCaptureTabURL() " + url);
	    return url;
	}

	/* 
	 * Return the propagation tab url. The tab is common to component type 
	 * Propagation Sender and Propagation Receiver.
	 */
	public String getPropTabURL()
	{
		String url = baseURL;
		HashMap props = new HashMap();
        props.put("target", this.getTarget());
		props.put("type", this.getType());
		// Sender and receiver share one tab, so this literal value is sent for both component
		// types.
		props.put("COMP_TYPE", "PROP_SENDER_RECEIVER");
	    props.put("event", "viewAllDetails");
		String prevPage = this.getPreviousPage();
		if (prevPage != null && !prevPage.trim().equalsIgnoreCase(""))
		    props.put("previousPage", prevPage);

	    url = URLUtil.getURL(url, props);
	    if (s_log.isDebugEnabled())
	    	s_log.debug("ComponentDetails:getCaptureTabURL() " + url);
	    return url;
	}

	/* 
	 * Returns the apply tab url. 
	 */
	public String getApplyTabURL()
	{
		String url = baseURL;
		HashMap props = new HashMap();
        props.put("target", this.getTarget());
		props.put("type", this.getType());
		// Same parameters as the capture link, except that COMP_TYPE is APPLY.
		props.put("COMP_TYPE", "APPLY");
	    props.put("event", "viewAllDetails");
		String prevPage = this.getPreviousPage();
		if (prevPage != null && !prevPage.trim().equalsIgnoreCase(""))
		    props.put("previousPage", prevPage);

	    url = URLUtil.getURL(url, props);
	    if (s_log.isDebugEnabled())
	    	s_log.debug("ComponentDetails:getCaptureTabURL() " + url);
	    return url;
	}

	/* 
	 * Returns the queue tab url. 	 
	 */
	public String getQueueTabURL()
	{
		String url = baseURL;
		HashMap props = new HashMap();
        props.put("target", this.getTarget());
		props.put("type", this.getType());
		// Same parameters as the capture link, except that COMP_TYPE is QUEUE.
		props.put("COMP_TYPE", "QUEUE");
	    props.put("event", "viewAllDetails");
		String prevPage = this.getPreviousPage();
		if (prevPage != null && !prevPage.trim().equalsIgnoreCase(""))
		    props.put("previousPage", prevPage);

	    url = URLUtil.getURL(url, props);
	    if (s_log.isDebugEnabled())
	    	s_log.debug("ComponentDetails:getCaptureTabURL() " + url);
	    return url;
	}

	/**
	 * @return Returns the target.
	 */
	public String getTarget()
	{
		return target;
	}

	/**
	 * @param target The target to set.
	 */
	public void setTarget(String target)
	{
		this.target = target;
		// The session table keeps its own copy, so later calls to setTarget keep the two in step.
		// Setting the session table's target directly would leave this field behind.
		compSessionInfo.setTarget(target);
	}

	/**
	 * @return Returns the type.
	 */
	public String getType()
	{
		return type;
	}

	/**
	 * @param type The type to set.
	 */
	public void setType(String type)
	{
		this.type = type;
		// The value is copied the same way as in setTarget.
		compSessionInfo.setType(type);
	}
    /**
	 * @return Returns the previousPage.
	 */
	public String getPreviousPage()
	{
		return previousPage;
	}
	/**
	 * @param previousPage The previousPage to set.
	 */
	public void setPreviousPage(String previousPage)
	{
		// Read by every tab URL method each time a link is built. Null or blank leaves
		// previousPage out of the link.
		this.previousPage  = previousPage;
	}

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
		this.componentDB  = componentDB;
	}

	private EMConnection emConnection = null;
	/**
	 * Only stored and forwarded to the session table by setReposConnection; getReposConnection
	 * returns null until that is called.
	 */
	private EMConnection reposConnection = null;
	private String componentType = null;
	private String componentName = null;
	private String componentDB = null;

	private ComponentInfo compInfo = null;
	private ComponentSessionInfo compSessionInfo = null;

	/**
	 * Shared start of all four tab links; each call builds its link afresh from this path.
	 */
	private static final String baseURL    = "/console/database/dist/streams/perfAdvisor";
	private String target = null;
	private String type = null;
	private String previousPage = null;
	private static final String CAPTURE = "CAPTURE";
	private static final String PROPAGATION_SENDER = "PROPAGATION SENDER";
	private static final String PROPAGATION_RECEIVER = "PROPAGATION RECEIVER";
	private static final String APPLY = "APPLY";
	private static final String QUEUE = "QUEUE";
}
