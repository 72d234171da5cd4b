package oracle.sysman.emo.net.config.listener;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Stack;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.net.config.AddressConfig;
import oracle.net.config.AddressListConfig;
import oracle.net.config.Config;
import oracle.net.config.DescriptionConfig;
import oracle.net.config.DescriptionListConfig;
import oracle.net.config.Listener;
import oracle.net.config.ListenerException;
import oracle.net.config.SchemaObjectConfig;
import oracle.sysman.db.rsc.net.lsnr.ListenerMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.net.common.ContextException;
import oracle.sysman.emo.net.common.IOHandlerFactory;
import oracle.sysman.emo.net.common.TargetInfo;
import oracle.sysman.emo.net.common.WebConfigContext;
import oracle.sysman.emo.net.common.WebIOHandler;
import oracle.sysman.emo.net.common.addr.ProtocolAddress;
import oracle.sysman.emo.net.common.addr.TCPAddress;
import oracle.sysman.emo.net.manager.ListenerManager;
import oracle.sysman.emo.net.util.StringIDMap;

import org.apache.log4j.Category;

/**
 * The class maintains all the listeners present  in the web context and
 * maps them to the server in context.In addition, if also template information 
 * is stored for the UI components of Listeners to render information
 *  
 *
 */

public class Listeners
{

  private String _listener2Search       = null;
  
  /**
  	 * Category for logging
  	 */
  private static final Category s_log = Category.getInstance("emo.net");
  
  /**
   * The web context in which the listeners are mapped to server.
   */
  private WebConfigContext m_context = null;
  
  /**
   * Servlet context
   */
  private ServletContext m_servletContext = null;
  
  /**
   * Servlet Request
   */
  private HttpServletRequest m_servletRequest = null;
  
  /**
   * Holds the reference to each ListenerBean.These are added to the UI template when method 
   * getListenerUI is called.This map is also used for quick lookup related to listeners.
   */
  private HashMap m_listenersMap =  new HashMap();
  
  /**
   * Holds the name of each listener
   */
  private ArrayList m_listenersNames = null;

  /**
   * UI Component for listeners.Lazy init is done for this 
   */
  private ListenersTableUI m_listenersUI;

  /**
   * Set to true when the Listeners is initialized newly
   */
  private boolean m_isCompleteInitDone = false;		

  /**
   * Holds the oracle home passed as part of the web context.
   * Used for checking if the web context has been changed
   */
  private String m_oracleHome = null;

  /**
   * Holds the TNSAdmin passed as part of the web context
   * Used for checking if the web context has been changed 
   */
  private String m_tnsAdmin = null;

  /**
   * Holds the host name passed as part of the web context
   * Used for checking if the web context has been changed
   */
  private String m_host = null;

  /**
   * Holds the listener name given to search for.
   */
  private String listenerToSearch = "";

  public Listeners() throws ListenerException
  {
    if(s_log.isDebugEnabled())
    	s_log.debug("Listeners Constructor : IN");
		
  }

  /**
   * This needs to be called to initialize this class  for a new WebConfigContext
   * @param listenerName The listener to be initialized if needed
   * @param context  The context to be used
   * @param servletContext The servlet context
   * @throws ListenerException
   * @throws ContextException
   */
  public void reinitialize(String listenerName,
  						   WebConfigContext context,
                           ServletContext servletContext,                           
                           HttpServletRequest request) throws ListenerException,ContextException
  {
    if(s_log.isDebugEnabled())							   	
		s_log.debug("Listeners:reinitialize for single listener "+listenerName +" IN");		
	// The decision is taken before commonReinitialize because that call overwrites the cached
	// home, TNS admin and host, after which isConfigSettingChanged would compare the context with
	// itself.
	boolean needToUpdate = false;
    // The map key is the upper-cased listener name joined to the cached host by "_", so "listener"
    // on host "h1" becomes "LISTENER_h1"; this test uses the host from the previous context,
    // before commonReinitialize replaces it.
    if(isConfigSettingChanged(context) || m_listenersMap.get(listenerName.toUpperCase()+"_"+m_host) == null)
    {
		needToUpdate = true;
    }
    //reinit with new context
    commonReinitialize(context, servletContext,request);
	
	if(needToUpdate)
	{
		if(s_log.isDebugEnabled())							   							
			s_log.debug("The listener "+listenerName+" will be initialized");
		updateListener(listenerName);  
	}
	if(s_log.isDebugEnabled())							   							
		s_log.debug("Listeners:reinitialize for single listener "+listenerName+" OUT");
  }
  
   
   /**
   * This needs to be called to initialize this class  for a new WebConfigContext
   * @param context  The context to be used
   * @param servletContext The servlet context
   * @throws ListenerException
   * @throws ContextException
   */
  public void reinitialize(WebConfigContext context,
                           ServletContext servletContext,
                           HttpServletRequest request) throws ListenerException,ContextException
  {
  	if(s_log.isDebugEnabled())							   	
  	  s_log.debug("Listeners:Full reinitialize IN");
    //reinit with new context
    commonReinitialize(context, servletContext,request);
	if(s_log.isDebugEnabled())							   							
		s_log.debug("Listeners:Full reinitialize OUT");
  }

  public void setListenerToSearch(String listener)
  {
  	this.listenerToSearch = listener;
  }

  public String getListenerToSearch()
  {
    return this.listenerToSearch ;
  }

  

  /**
   * Updates the ListenerBean in the UI Component for given listenerName.
   * Usually called if a particular listener has been modified.
   * @param listenerName
   */
  
  public void updateListenerBean(String listenerName)
  {
    getlistenersUI().updateListener(listenerName);  
  }
  
  /**
   * This updates the target information of the listener.
   * @param lsnrName
   * @throws ListenerException
   * @throws ContextException
   */

  private void updateTargetInfo(String lsnrName ) throws ListenerException,ContextException{
  	  TargetInfo listenerTargetInfo =
        m_context.getHost().getListenerTargetInfo(m_servletContext,m_servletRequest, lsnrName,m_context.getTNSAdmin());
		getListener(lsnrName).setTargetInfo(listenerTargetInfo);  	
  }
  /**
   * This updates the listener status.
   * This can also be used to get the new status for a newly created
   * listener.
   * @param listenerName
   * @throws ListenerException
   * @throws ContextException
   */
  
  private void updateListener(String listenerName) throws ListenerException,ContextException
  {
 
     if(s_log.isDebugEnabled())							   							
   	   s_log.debug("Listeners: UpdateListener IN for listener "+listenerName);

     // isAdd stays true only when the name is not yet listed; in that case the configuration must
     // contain the listener, otherwise a localized ContextException naming the file is thrown.
     boolean isAdd = true;
	 boolean isFreshLoad = false;
     //Check if this listener does not already exist in the m_listenersName array
	 //if it does not exist then add it
     for(int i =0;i<m_listenersNames.size();i++)
     {
		if ( listenerName.equalsIgnoreCase((String)m_listenersNames.get(i)))
		{
			isAdd = false;
			break;
		}
     }			 
	 
     if(isAdd)
     {
       if(s_log.isDebugEnabled())							   							
     	 s_log.debug("The listener  "+listenerName+" does not exist in the list.Might be a new addition");
   	   //Might be a new addition ,so check in listener.ora
       Config config = m_context.getConfig();
       if(!Listener.exists(config,listenerName))
       {
		 if(s_log.isDebugEnabled())							   							
			 s_log.debug("The listener  "+listenerName+" does not exist in the listener.ora file");
         ResourceBundle rb =
           ResourceBundle.getBundle(ListenerMsg.class.getName(),
                                    NLSUtil.getClientLocale(m_servletRequest)); 
		 
         String[] args = new String[2];
         args[0] = listenerName;
		 args[1] = config.getFilename(3);
	     MessageFormat msgFmt =
           new MessageFormat(rb.getString("LISTENER_INIT_ERROR"));
		 throw new ContextException(msgFmt.format(args));
       }
	   m_listenersNames.add(listenerName);
     }
	 else if(m_listenersMap.get(listenerName.toUpperCase()+"_"+m_host) ==  null)
	 {
		// A fresh load means the name is listed but has no bean yet; the UI then receives neither
		// an add nor an update notification.
		isFreshLoad = true;	 
	 }
   
	 //Now update or load the new ListenerBean for listener
   
	 ListenerBean bean = new ListenerBean(m_context, listenerName);   
 
	 if(s_log.isDebugEnabled())							   							
 	   s_log.debug(" Listsner Map key is "+listenerName+"_"+m_host);
 	 
	 // Any existing bean for this name and host is replaced by a newly built one.
	 m_listenersMap.put(listenerName.toUpperCase()+"_"+m_host, bean);

	 WebIOHandler ioHandler = IOHandlerFactory.getWebIOHandler(m_context.getHost(),m_servletContext,m_servletRequest);
	 ListenerManager lsnManager =
            new ListenerManager(m_context.getCredentials(), ioHandler,
                                m_context.getHost().getHostName(),
                                m_context.getOracleHome(),
                                m_context.getTNSAdmin());  
         
      //Use the listener manager to get the status 
	 	 
	 if ( lsnManager.getPasswordFromMap(listenerName.toUpperCase()) != null )
	 {		 
        bean.setState(new Boolean(lsnManager.getListenerState(listenerName).wasSuccessful()));
		bean.setShowPasswordIcon(true);
	 }
	 else  if(bean.getStoredEncryptedPasswd() != null && bean.getStoredEncryptedPasswd().length() > 0 && bean.isOSAuthenticationOFF())
	 {
	 	  bean.setState(null);
  	 }		    
	 else
	 {
       bean.setState(new Boolean(lsnManager.getListenerState(listenerName).wasSuccessful()));
	 }		
	 TargetInfo listenerTargetInfo =
        m_context.getHost().getListenerTargetInfo(m_servletContext,m_servletRequest, listenerName,m_context.getTNSAdmin());
	 bean.setTargetInfo(listenerTargetInfo);
	
	 if (isAdd)
       getlistenersUI().addListener(bean);
     else if (!isFreshLoad)
       //Notify the listenersBean that one of its children has been updated
       getlistenersUI().updateListener(listenerName);
		
     if(s_log.isDebugEnabled())	  
       s_log.debug("Listeners: UpdateListener OUT for listener "+listenerName);
   }
   
   
   /**
    * The Listeners needs to be reinitialized if there is any change in 
    * web context. If there is a single listener get added or deleted or modified
    * then reinitialize method can be called again
    */
   private void commonReinitialize(WebConfigContext context,
                           ServletContext servletContext,HttpServletRequest request) 
   	throws ListenerException,ContextException
   {
   	  m_context = context;
   	  m_servletContext = servletContext;
   	  m_servletRequest = request;
   	 
   	  if(m_context  == null)
   	  {
		return; 
	  }
   	  Config config = m_context.getConfig();
   	  String[] listenerNames = null;
	  

	  //Get the enum list of listener names
	  m_listenersNames = null;
       if(m_listenersNames == null
          || m_listenersNames.size()==0
          || isConfigSettingChanged(context))
       {
         try
         {
           // A NullPointerException from the enumeration is swallowed and treated as "no
           // listeners"; any other failure is rethrown as a ContextException carrying only its
           // message.
           listenerNames = Listener.enumListeners(config);
         }
         catch(NullPointerException npe)
         {
         }
         catch(Exception e)
         {
           throw new ContextException(e.getMessage());
         }
		
        if(listenerNames == null)
	    {
		  m_listenersNames = new ArrayList(0);
		  if(s_log.isDebugEnabled()) 
	 	    s_log.debug( "No listeners read from listener.ora file");
	    }	
		else if (!listenerToSearch.equalsIgnoreCase("")) //got search text 
		{
			boolean found = false;
			m_listenersNames = new ArrayList();
			for (int index = 0; index < listenerNames.length; index++ )
			{
				// Matching is a case-insensitive substring test, so the search text "lis" selects
				// both "LISTENER" and "listener2".
				if ( listenerNames[index].toLowerCase().indexOf(listenerToSearch.toLowerCase()) != -1)
				{									
					m_listenersNames.add(listenerNames[index]);
					found = true;
      	if(s_log.isDebugEnabled())
				 s_log.debug("@@@@@ ::"+ listenerNames[index]);
				}
			}
			// When nothing matches, the list is replaced with an empty one, so the count becomes
			// zero rather than falling back to all listeners.
			if (!found)//no match found
			{
				m_listenersNames = new ArrayList(0);
			}
      	if(s_log.isDebugEnabled())
			   s_log.debug("******FOUND::"+found+"*****");
		}		  
      else
      {
    	if(s_log.isDebugEnabled())
			{
			   s_log.debug("******SEARCH 4 LISTENER IS NOT SET*****");
			}
        //get the ArrayList of listener names
        m_listenersNames = new ArrayList(listenerNames.length);
        for(int i=0; i<listenerNames.length; i++)
		{
			m_listenersNames.add(listenerNames[i]);
		}
      }
      //Save the oracle home ,host ,tpnsadmin for checking later to cache or not
	  //cache the values already initialized
      m_oracleHome = context.getOracleHome();
      m_tnsAdmin = context.getTNSAdmin();	  
      m_host = context.getHost().getHostName();
      //Initialize the listenerUI for Listeners 
      getlistenersUI().setListeners(this,NLSUtil.getClientLocale(request));
	  // The full-init flag is reset here and set again below only when every listed name already
	  // has a bean in the map.
	  m_isCompleteInitDone = false;
    }

    // The flag means the bean map holds as many entries as there are names; isPortOccupied then
    // reads beans instead of re-parsing the configuration file. Beans for other hosts stay in the
    // map, so the two sizes can match without every name being loaded.
    if ( !m_isCompleteInitDone && m_listenersMap != null && 
    	   listenerToSearch.equalsIgnoreCase("") &&
    	   m_listenersNames.size() == m_listenersMap.size())
    {
      m_isCompleteInitDone = true;
    }
    
    // misc init for other legacy models:
    m_bDBConsoleMode = EMServletUtil.isEmbeddedDBConsoleMode();
    m_locale = NLSUtil.getClientLocale(request);
    
    // The action ids differ by mode: MAKE_TARGET is offered only outside DBConsole mode, and the
    // map entries below mirror that choice.
    m_action_type_ids = m_bDBConsoleMode ? ACTION_TYPE_IDS_SA : ACTION_TYPE_IDS;
    //setup mapping between externalizable string id to internal type id: m_actionTypeMap
    m_actionTypeMap = new HashMap(m_action_type_ids.length);
    m_actionTypeMap.put("CHANGE_STATE", new Integer(0));
    m_actionTypeMap.put("CHANGE_TRACE", new Integer(1));
    m_actionTypeMap.put("CHANGE_LOGGING", new Integer(2));
    if (!m_bDBConsoleMode)
    {
      m_actionTypeMap.put("MAKE_TARGET",
                          new Integer(3));
    }
    // LSNRCTRL_STATUS maps to 10, not the next index, so the selected value is not always a valid
    // position in m_action_type_ids.
    m_actionTypeMap.put("LSNRCTRL_STATUS",
                        new Integer(10));

    m_actionType =
        new StringIDMap(m_action_type_ids, m_actionTypeMap, NLSUtil.getClientLocale(request), ListenerMsg.class.getName());
    m_actionType.setType(4);
    m_actionType_selected = 0;
    if (s_log.isDebugEnabled())
    {
      s_log.debug("m_actionType=" + m_actionType);
    }    
   }
 
   /**
    * @return The count of the listeners for Net service admin model
    */
   public int getListenersCount()
   {
     return m_listenersNames.size();
   }

	

   /**
    * Returns the ListenerBean at the index specified
    * If the listener at the particular index is not loaded yet, it is
	* loaded first
    * @param i 0 based index
    * @return The ListenerBean at the index i
    */
   public ListenerBean getListenerAt(int i) throws ListenerException,ContextException
   {
	   if(s_log.isDebugEnabled())							   							
	     s_log.debug("Listeners:getListenerAt "+i+" IN");

	   // The index is 0-based into m_listenersNames; a missing bean is loaded on demand, and an
	   // existing one only has its target info refreshed.
	   ListenerBean listener = (ListenerBean)m_listenersMap.get(((String)m_listenersNames.get(i)).toUpperCase()+"_"+m_host);

	   if(listener == null) //Dynamically add listeners to m_listenerUI
	   {
		   if(s_log.isDebugEnabled())		    
			 s_log.debug("The listener is null.Will try to reinitialize the listener "+ m_listenersNames.get(i));

	       updateListener((String)m_listenersNames.get(i));
		   //Get the listener now as set by updateListener
		   listener = (ListenerBean)m_listenersMap.get(((String)m_listenersNames.get(i)).toUpperCase()+"_"+m_host);
	   }
	   else
	   {			    
		   updateTargetInfo((String)m_listenersNames.get(i));
	   }    
		
	return listener;
  }

  public ListenerBean getListener(String name) throws ListenerException,ContextException
  {	 
	// An unknown name goes through updateListener, which throws a ContextException when the
	// listener is absent from the configuration.
	ListenerBean listener = (ListenerBean)m_listenersMap.get(name.toUpperCase()+"_"+m_host);
	if(listener == null)
	{
		updateListener(name);
		listener = (ListenerBean)m_listenersMap.get(name.toUpperCase()+"_"+m_host);
	}
    
	return listener;
  }
  
  /**
   * Refetches the listener data for the given listener.
   * @param lsnrModified
   * @param request
   * @throws ListenerException
   * @throws ContextException
   */
  
  public void setListenerModified(String lsnrModified,HttpServletRequest request) throws ListenerException,ContextException
  {
    m_servletRequest = request;
    updateListener(lsnrModified);
  }
  
  

  /**
   * Sets the logging of the given listener on or off and saves the
   * configuration.
   * @param listenerName
   * @param status
   */

  public void setLogEnabled(String listenerName, boolean status) throws AdminObjectException
  {
	   if(s_log.isDebugEnabled())							   							
      s_log.debug( "Listeners:setLogEnabled :IN Setting logging  for listener "+listenerName+" to "+status);

	   // Only beans that are already loaded are changed; an unknown name is silently ignored, and
	   // nothing is saved when there is no context.
	   ListenerBean listener =
	       (ListenerBean)m_listenersMap.get(listenerName.toUpperCase()+"_"+m_host);
       if(listener != null)
       {
      		listener.setLoggingStatus(status);
			if(m_context != null)
	    		listener.save(m_context.getConfig());
       }       
    }  
	
    /**
    * Sets the tracing as true or false for the given listener
    * @param listenerName
    * @param traceLevel
    */

  public void setTraceLevel(String listenerName, 
                            String traceLevel,HttpServletRequest request) throws AdminObjectException
  {
      m_servletRequest = request;
      if(s_log.isDebugEnabled())							   							
      s_log.debug( "Listeners:setTraceLevel :IN Setting tracing  for listener "+listenerName+" to "+traceLevel);

	   	ListenerBean listener =
	       (ListenerBean)m_listenersMap.get(listenerName.toUpperCase()+"_"+m_host);
       if(listener != null)
       {
        	ResourceBundle rb = ResourceBundle.getBundle(ListenerMsg.class.getName(),
                                                      NLSUtil.getClientLocale(m_servletRequest));
			String currTraceLevel =
        	rb.getString("TRACE_LEVEL_OFF");

           // Tracing is turned off only when the level text equals the localized TRACE_LEVEL_OFF
           // string for the client locale; any other text turns tracing on with that level.
           if(traceLevel.equals(currTraceLevel))
			   listener.setTracingStatus(false);
		   else
			{
				listener.setTracingStatus(true); 
			    listener.setTraceLevelStr(NLSUtil.getClientLocale(m_servletRequest), traceLevel);
				
		   }    
		   
  	   	   if(m_context != null) 
	           listener.save(m_context.getConfig());
	   }	   
              

  }

  
  /**
   * Checks if the configuration setting from WebConfigContext is changed
   * Whenever a context is created it needs to be compared with the listener
   * context fetched last time and initialization of listeners should occur
   * again if the context has changed.
   * @param context
   * @return true if the context has changed else false
   */
  private boolean isConfigSettingChanged(WebConfigContext context)
  {
   	 // A null in any cached value, as before the first full load, counts as a change.
   	 if(m_host == null) return true;
	 if(m_oracleHome ==null) return true;
	 if(m_tnsAdmin == null) return true;
     if(!m_host.equals(context.getHost().getHostName())) return true;  
  	 if(!m_oracleHome.equals(context.getOracleHome())) return true;
     if(!m_tnsAdmin.equals(context.getTNSAdmin())) return true;
  	 return false;           
   }




    /**
     * This deletes the listener.The name of the listener is removed from
     * the array list that contains the listener names.The listener for the name
     * is also removed from the m_listenerMap and the UI component is notified as
     * well
     * @param name
     * @throws ListenerException
     */

    public void delete(String name) throws ListenerException
    {
       int size = m_listenersNames.size();
       // Only the first case-insensitive match is deleted; it is removed from the configuration
       // first, then from the name list, the bean map and the UI. An unknown name does nothing.
       for(int i =0 ; i<size; i++)
       {
    	 if(((String)m_listenersNames.get(i)).equalsIgnoreCase(name))
    	 {
			Config config = m_context.getConfig();
    	    Listener.delete(config,name);
			m_listenersNames.remove(i);
			m_listenersMap.remove(name.toUpperCase()+"_"+m_host);
    	    getlistenersUI().deleteListener(name);
			return;
		}
       }  
    }

    /**
     * 
     * @return The tns admin as set in listener context
     */
    public String getTNSAdmin()
    {
	if(m_context != null){
		if(s_log.isDebugEnabled())
		   s_log.debug("m_context != null returning "+m_context.getTNSAdmin());
		return m_context.getTNSAdmin();
	}
        if(s_log.isDebugEnabled())
	  s_log.debug("Returning tnsadmin as null");
	return null;
    }	

	
	  
    /**
     * 
     * @return The OracleHome as set in listener context
     */
    public String getOracleHome()
    {
      if(m_context != null)
        return m_context.getOracleHome();
      return null;
    }

  
	/**
	 * The UI component is created lazily on first access.
	 */
	public ListenersTableUI getlistenersUI()
	{
		if(m_listenersUI == null)
			m_listenersUI = new ListenersTableUI();
		return m_listenersUI;
	}

  /**
   * The flag determines if it is Standalone mode or DBConsole
   */
  private boolean m_bDBConsoleMode = true;

  /**
   * This determines what action types should be allowed by the Action Type
   * dropdown box . Depending on DBConsole mode or not, it is set up in commonReinitialize
   */
  private String[] m_action_type_ids = ACTION_TYPE_IDS_SA;

	/**
	 * This determines what action types are allowed in DBConsole mode. Currently
	 * this excludes MAKE_TARGET action
	 */
	private static final String[] ACTION_TYPE_IDS_SA =
	{
	"CHANGE_STATE", "CHANGE_TRACE", "CHANGE_LOGGING", "LSNRCTRL_STATUS"};

	/**
	 * This determines what action types are allowed outside DBConsole mode. Currently
	 * this includes MAKE_TARGET action
	 */
	private static final String[] ACTION_TYPE_IDS =
	{
	"CHANGE_STATE", "CHANGE_TRACE", "CHANGE_LOGGING", "MAKE_TARGET",
	"LSNRCTRL_STATUS"};	  
  
 /**
  * Map between externalizable String action type to internal integer type
  */
  private HashMap m_actionTypeMap;

  /**
   * This will be used for Action	Type Dropdown box in edit/add Listener page
   */
  private StringIDMap m_actionType;

  /**
   * default selected action type
   */
  private int m_actionType_selected = 0;
  
  /**
   * The locale
   */
  private Locale m_locale = null;

  protected Locale getLocale()
  {
    return m_locale;
  }

  /**
   * Returns the action type values with their localized descriptions
   * for the dropdown
   * @return the list of value, description pairs
   */
	public ListDataObjectList getActionTypes()
    {
    ResourceBundle rb =
      ResourceBundle.getBundle(ListenerMsg.class.getName(), getLocale());

    String[] texts = new String[m_action_type_ids.length];
    for (int i = 0; i < m_action_type_ids.length; i++)
  {
      texts[i] = rb.getString(m_action_type_ids[i]);
    }
    return buildDataObjectList(m_action_type_ids, texts);
  }
  
   
	protected ListDataObjectList buildDataObjectList(String[] values,
                                                   String[] texts)
    {
  ListDataObjectList dataObjList = new ListDataObjectList();  
        for (int i = 0; i < values.length; i++)
        {
       DictionaryData data = new DictionaryData();
      data.put("value", values[i]);
      data.put("text", texts[i]);
      dataObjList.addItem(data);
        }
    return dataObjList;
    }
  
  /**
   * sets the selected Action Type with given integer ID of the type
   * @param type
   */
  public void setActionTypeID(
      int type)
  {
      m_actionType.setType(type);
      m_actionType_selected = type;
  }

  /**
   * Converts the given action type name to integer internal ID and sets it.
   * @param value
   */
  public void setActionType(String value)
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Listeners.setActionType: " + value);
    }

    m_actionType.setSelectedStr(value);
    // An unknown value leaves the selection at 0, because the lookup's cast or unboxing failure is
    // swallowed.
    m_actionType_selected = 0;
    try
    {
      m_actionType_selected = ((Integer) m_actionTypeMap.get(value)).intValue();
    } catch (Exception e)
    {
      // do nothing
    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug("NetServiceAdminObject.actionType_selected" + ": " +
                  m_actionType_selected);
    }
  }

  /**
   * Returns selected action type text
   * @return
   */
  public String getActionType()
  {
    // The selected internal id, such as 10 for LSNRCTRL_STATUS, is mapped back to its string id.
    return getActionTypeID(m_actionType_selected);
  }

  
  
  /**
   * Returns string ID of given integer ID
   * @param type - INTEGER ID
   * @return
   */
  public String getActionTypeID(int type) 
   {
      return m_actionType.getID(type);
   }  
   
   /**
    * @return  currently selected action type ID
    */
   public int getSelectedAction() 
   {
		return m_actionType_selected;
   }   


    // FIXME: Remove the following Test Code from here
    public static void main(String args[]) throws Exception
    {
        Config      config = new Config(null, 7, null);
        config.setFilename(3, args[0]);
        String[]    listenerNames = null;
        int         count = 0;
        // Get the enum list of listener names
        
        
         try
         {
           listenerNames = Listener.enumListeners(config);
   
        

            for (int i = 0; i < listenerNames.length; i++) 
            {
                System.out.println("Listener[" + i + "] = " +
                                   listenerNames[i]);
                try
                {
                    Listener        listener = 
                        new Listener(config, listenerNames[i]);
                    System.out.println("Checking for Port ="+args[1]+" in listener ="+listenerNames[i]);
                   if(isPortUsed(listener.enumEndpoints(),args[1],args[2],args[3]))
                   {
                  	System.out.println("Port ="+args[1]+" is used by="+listenerNames[i]);
                    return;
                   }

                }
                catch (ListenerException e)
                {
                    if(s_log.isDebugEnabled())
                        s_log.debug("ListenerException error#=" + e.errno);
                    
                }
            }
        } 
		catch(NullPointerException npe)
		{
        }
 		catch(Exception e)
		{
         
        }
        
        if (listenerNames == null) 
           System.out.println( "listenerNames is NUll so count ="+count);  
        else
           System.out.println( "listenerNames is NOT NUll, its length="+listenerNames.length); 
  
      
          
          
    }

  /**
   * This routine tries to see if the port specified as part if the addr is already being used by some other 
   * listener.This method one check for the @link{ProtocolAddress} with protocol type as TCP
   * This first checks for the presence of the listener whose port may be occupied has been already initialized
   * perhaps when LISTENERS was initialized.If it is then no need to go to the listener.ora file (by accessing
   * Listener.enumListener()).
   * @param addr The ProtocolAddress from which port needs to be obtained
   * @param oldHost The oldHostName in case of an edit to old address
   * @return The name of the listener that is pointing to the host,port combination in addr.
   * @throws ListenerException 
   * @throws ContextException
   */
  public String isPortOccupied(ProtocolAddress addr, String oldHost) throws ListenerException,ContextException
  {
    String port = null;
    String host = null;
    if(s_log.isDebugEnabled())
      s_log.debug("@@@ Old Host :: "+oldHost);
    // Only TCP addresses are checked; any other protocol returns null without a search.
    if(addr instanceof TCPAddress) //TODO ,Take care of TCPS,SDP later if need be
    {
      port = ((TCPAddress)addr).getPort();
      host = ((TCPAddress)addr).getHost();
      if(s_log.isDebugEnabled())
      {
    	  s_log.debug("The port specified for the new address is " +port);
    	  s_log.debug("The host specified for the new address is "+host);
      }

      //First check if the Listeners class has initialized or not.
      //If it has not been initialized then go to liisner.ora file
      //for extracting port information.
      if(!m_isCompleteInitDone)
      {
      	  Config config = m_context.getConfig();
      	  String[] listeners = Listener.enumListeners(config);
		  for (int i = 0; i < listeners.length; i++) 
		  {
			  if(s_log.isDebugEnabled())
				  s_log.debug("Listener[" + i + "] = " +  listeners[i]);
			  try
			  {
				  Listener listener = new Listener(config, listeners[i]);
				  if(isPortUsed(listener.enumEndpoints(),port,host,oldHost))
				  {
					  return listeners[i];				  
				  }
			  }
			  catch (ListenerException e)
			  {
				  if(s_log.isDebugEnabled())
					  s_log.debug("ListenerException error#=" + e.errno);
			  }
		  }
 	  }
	  
	  else //Initialization is complete so get the m_listenerMap
	  {
		  if(s_log.isDebugEnabled())
			  s_log.debug("Total count of other listeners is "+getListenersCount());
		for(int i =0;i<getListenersCount();i++)
		{	
			String listenerName = (String)m_listenersNames.get(i);
			String listenerNameKey = listenerName.toUpperCase()+"_"+m_host;
			// Once full initialization is done, only TCP addresses of the loaded beans are
			// compared; port must match exactly, host case-insensitively after trimming. Missing
			// beans are loaded first.
			if(!m_listenersMap.containsKey(listenerNameKey))
			{
					updateListener(listenerName);
			}			
			ListenerBean bean = (ListenerBean)m_listenersMap.get(listenerNameKey); 
			Vector protAddresses = bean.getAddresses();
			for(int y=0;y<protAddresses.size();y++)
			{
				ProtocolAddress protocolAddr = (ProtocolAddress)protAddresses.get(y);
				if(protocolAddr instanceof TCPAddress)
				{
                	if(s_log.isDebugEnabled())
						s_log.debug("@@@@@@ protocolAddr.toAddressString():: "+protocolAddr.toAddressString());
						
					if(((TCPAddress)protocolAddr).getPort() != null && ((TCPAddress)protocolAddr).getPort().equals(port)
						&& ((TCPAddress)protocolAddr).getHost() != null &&
					   ((TCPAddress)protocolAddr).getHost().trim().equalsIgnoreCase(
					   		((TCPAddress)addr).getHost().trim()))
					{
						if(s_log.isDebugEnabled())
							s_log.debug("The port used by the listener "+
							bean.getName()+" is same as that of the new address");
						return bean.getName();
					}
				}		
				
			}	 		
		}			
	  }  
    }
    
	else
	{
		if(s_log.isDebugEnabled())
			  s_log.debug("The protocol specified in the new address is not TCP or related.Check for port occupied will not be performed");
  		 	  
	}
	return null;
  }
  
 
  /**
   * This method probes the endpoints and all their child elements for the given port and host
   * The Address List nodes may have one to N number of ProtocolAddress
   * @param endpoints The endpoints to check
   * @param port Port to check 
   * @param newHost Host to check
   * @param oldHost The old host name
   * @return  true  if the port is used else false
   */
   public static boolean isPortUsed(Enumeration endpoints,String port,String newHost,String oldHost)
   {
     
   	if(s_log.isDebugEnabled())
   	  s_log.debug("in isPortUsed");
  	
   	SchemaObjectConfig obj = null;
   	// The nested description and address lists are walked depth-first, with an explicit stack of
   	// enumerations in place of recursion.
   	Stack endPointsStack = new Stack();
   
   	endPointsStack.push(endpoints);

    while(!endPointsStack.empty())
    {
	  // The top enumeration is resumed each time; an exhausted one is popped, and the walk ends
	  // when the stack is empty.
	  endpoints = (Enumeration)endPointsStack.peek();
      if(endpoints.hasMoreElements())
      obj = (SchemaObjectConfig)endpoints.nextElement();
      else
      {
        endPointsStack.pop();
		if(endPointsStack.empty())
			break;
        endpoints = (Enumeration)endPointsStack.peek();  
		continue;
      }
	  // The isA codes read here are 0 for an address, 1 for an address list, 2 for a description
	  // and 3 for a description list; other kinds are skipped.
	  if(obj.isA() == 0) //Address Config
      {
		  AddressConfig address = (AddressConfig)obj;

		 
		  if(s_log.isDebugEnabled())
		  {
		    s_log.debug("@@@@@  AddressConfig.getProtocolParam('HOST')"+address.getProtocolParam("HOST"));
			s_log.debug("@@@@@  AddressConfig.getProtocolParam('PORT')"+address.getProtocolParam("PORT"));	
		  }
 		  
   	      // The port must match exactly and the host case-insensitively against the trimmed new
   	      // host; oldHost is not used in the comparison.
   	      if((address.prot.equalsIgnoreCase("TCP") ||
		      address.prot.equalsIgnoreCase("TCPS") ||
		      address.prot.equalsIgnoreCase("SDP")) &&
		      address.getProtocolParam("PORT") != null && address.getProtocolParam("PORT").equals(port) &&
	        (newHost.trim().equalsIgnoreCase(address.getProtocolParam("HOST"))))
		  {
			return true;
		  }		      
		}
		else if(obj.isA() == 3) //Desc List Config
		{
			  
			  endpoints = 
			  	((DescriptionListConfig)obj).children.elements();
			  // Pushing the children makes the next loop iteration descend into this node before
			  // continuing with its siblings.
			  endPointsStack.push(endpoints);
			continue;
   	    }
   	    else if(obj.isA() == 2) //Desc  Config
   	    {
		   endpoints = ((DescriptionConfig)obj).children.elements();
		   endPointsStack.push(endpoints);
		   continue;
   	    }  
	
		else if(obj.isA() == 1)//Address List Config
		{		  
		  endpoints = 
			  ((AddressListConfig)obj).children.elements();
		  endPointsStack.push(endpoints);
		}
     }
     return false;
   }
}
