/*
 * Holds the per-page state shared by the workload management pages: locale, target name and type
 * from the request, the repository connection, host credentials, messages and the target time zone
 * region. getWLMServerBean takes the server proxy from the HTTP session, or builds one through
 * connect and caches it there. The session key is the bean name plus the request's target and
 * type. connect needs host credentials first. It then loads the target's properties and its
 * QoSConfig metric over the repository connection and starts the server instance through the
 * factory proxy. The sorting, column and service-table helpers read fields and hooks that an
 * override can fill in.
 */
package oracle.sysman.wlm;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DataObjectList;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.adm.util.NamedStringComparator;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.util.ColumnInfo;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.rac.mbrfrsh.MemberRefreshREPUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.wlm.client.WLMClientProperties;
import oracle.sysman.wlm.client.WLMFactoryProxy;
import oracle.sysman.wlm.client.WLMLibException;
import oracle.sysman.wlm.client.WLMServerProxy;
import oracle.sysman.wlm.home.WLMServicesDS;

import org.apache.log4j.Category;

/**
 *
 * The WLMBaseObject is the base for the WLM data objects.  It contains common functionality.
 *  
 */
public class WLMBaseObject {
    /**
     * Stores the page and bundle, then reads the locale, target and type from the request before
     * the server lookup, because the session cache key is built from those request parameters.
     */
    public WLMBaseObject(PageInfo pageInfo, ResourceBundle resourceBundle)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        this.pageInfo = pageInfo;
        wlmBundle = resourceBundle;
        m_sdkBundle = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
        setLocale(NLSUtil.getClientLocale(request));
        setPageInfo(pageInfo);
        setTargetName(request.getParameter("target"));
        setTargetType(request.getParameter("type"));
        // Credential fields are still null at this point, so with this class's getHostUser connect
        // returns null. A proxy is found here only if one is already cached for this target and
        // type; otherwise m_tzRegion keeps its default of "UTC".
        WLMServerProxy wlmServer = getWLMServerBean(pageInfo);        
        if(wlmServer != null)
        {
            m_tzRegion = wlmServer.getTZRegion();
        }
    }
   
    /**
    * WLMBaseObject.setErrorMsg()
    * @param errorMsg
    */
   public void setErrorMsg(String errorMsg)
   {
       this.m_errMsg = errorMsg;
   }
   /**
    * WLMBaseObject.setMsgTitle()
    * @param msgTitle
    */
   public void setMsgTitle(String msgTitle)
   {
       this.m_msgTitle = msgTitle;
   }

   /**
    * WLMBaseObject.setRefreshTime
    */
   public void setRefreshTime()
   {
       Calendar cal = Calendar.getInstance(getLocale());
       Date curTime = cal.getTime();
       // Formats the current instant with a medium date style and a full time style in the page
       // locale; the Calendar is used only to obtain the current time.
       m_refreshTime= DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.FULL, getLocale()).format(curTime);
   }
   
   /**
    * WLMBaseObject.getRefreshTime();
    * @return
    */
   public String getRefreshTime()
   {
       return m_refreshTime;
   }
   
   /**
    * WLMBaseObject.setCRSHome
    * @param crsHome
    */
   public void setCRSHome(String crsHome)
   {
       this.m_crsHome = crsHome;
   }
   
   /**
    * WLMBaseObject.getCRSHome()
    * @return
    */
   public String getCRSHome()
   {
       return m_crsHome;
   }
   
   /** 
    * WLMBaseObject.getOutputMessage()
    * @return
    */
   public String getOutputMessage()
   {
       return m_errMsg;
   }
   
   /**
    * WLMBaseObject.getMsgTitle()
    * @return
    */
   public String getMsgTitle()
   {
       return m_msgTitle;
   }
   
   /**
    * WLMBaseObject.setTargetName()
    * @param targetName
    */
   public void setTargetName(String targetName)
   {
       m_targetName = targetName;
   }
   
   /**
    * WLMBaseObject.getTargetName()
    * @return
    */
   
  public String getTargetName()
  {
      return m_targetName;
  }
  
  /**
   * WLMBaseObject.setTargetType()
   * @param targetType
   */
  public void setTargetType(String targetType)
  {
      m_targetType = targetType;
  }
   
  /**
   * WLMBaseObject.getTargetType()
   * @return
   */
  public String getTargetType()
  {
      return m_targetType;
  }
  
  /**
   * WLMBaseObject.setPageInfo()
   * @param pageInfo
   */
  public void setPageInfo(PageInfo pageInfo)
  {
      this.m_pageInfo = pageInfo;
  }
  
  /**
   * WLMBaseObject.getPageInfo()
   * @return
   */
  public PageInfo getPageInfo()
  {
      return m_pageInfo;
  }
  
  /**
   * WLMBaseObject.initialize()
   * @param repConn
   */
  public void initialize(EMConnection repConn) 
  {        
      setRepConnection(repConn);        
  }
    
  /**
   * WLMBaseObject.getRepConnection()
   * @return
   */
  public OracleConnection getRepConnection()
  {        
      return m_repConn;        
  }
  /**
   * WLMBaseObject.setRepConnection()
   * @param conn
   */
  public void setRepConnection(OracleConnection conn)
  {        
      m_repConn = conn;        
  }
    
  /**
   * WLMBaseObject.getLocale()
   * @return
   */
  public Locale getLocale()
  {        
      return m_locale;        
  }

  /**
   * WLMBaseObject.setLocale()
   * @param locale
   */
  public void setLocale(Locale locale)
  {        
      m_locale = locale;        
  }
  /**
   * WLMBaseObject.resetErrorMessage()
   */
  public void resetErrorMessage()
  {
      // Clears to empty strings rather than null, so getOutputMessage and getMsgTitle return ""
      // afterwards.
      m_msgTitle = "";
      m_errMsg="";
      
  }
  /**
   * WLMBaseObject.getResourceBundle()
   * @return
   */
  public ResourceBundle getResourceBundle()
  {
      return this.wlmBundle;
  }

  /**
   * WLMBaseObject.getHeader()
   * @return page header
   */
  public String getHeader() 
  {        
      return getResourceBundle().getString("WLM_HOME_MSG");        
  }
  public void init()
  {
      // Replaces the service data source's objects with a one-row list; getServiceDataSource
      // creates the data source on first use.
      setServiceObjList();
 
  }

  /**
   * WLMBaseObject.getStatus()
   * @param pageInfo
   * @return
   */
  public String getStatus(PageInfo pageInfo)
  { 
      // Any failure inside isEnabled, including a server that could not be reached, yields the
      // disabled text.
      if(isEnabled(pageInfo))
          return getResourceBundle().getString("WLM_ENABLE");
      else
          return getResourceBundle().getString("WLM_DISABLE");
  }
  /**
   * WLMBaseObject.isEnabled()
   * @param pageInfo
   * @return
   */
  public boolean isEnabled(PageInfo pageInfo)
  {
      try
      {
          // getWLMServerBean can return null when credentials are missing or connecting fails. The
          // resulting NullPointerException falls to the generic catch, so the method answers
          // false.
          WLMServerProxy obj = getWLMServerBean(pageInfo);
          return obj.isEnabled();
      }catch(WLMLibException e)
      {
          ClusterUtil.logStackTrace(s_log, "WLMBaseObject.isEnabled()\n", e);  
      }catch(Exception e)
      {
          ClusterUtil.logStackTrace(s_log, "WLMBaseObject.isEnabled()\n", e);  
      }
      return false;
  }
  /** 
   * Returns the WLM server bean cached in the HttpSession; if none is cached,
   * connects and caches the new bean.
   * @param pageInfo
   * @return 
   */
  public WLMServerProxy getWLMServerBean(PageInfo pageInfo)
  {       
      HttpServletRequest req = pageInfo.getServletRequest();

      // getCachedObject extends the key with target and type, so each session keeps one proxy per
      // target and type.
      WLMServerProxy obj = (WLMServerProxy)getCachedObject(pageInfo, getWLMServerName());
      if (obj == null)
      {
          // A null result is not cached, so the next call tries to connect again.
          obj = connect(pageInfo);
          if (obj != null)
              setCachedObject(pageInfo, getWLMServerName(), obj);
      }    

      return obj;
  }
  
  /**
   * WLMBaseObject.getWLMServerName()
   * @return
   */
  public String getWLMServerName()
  {
      return WLM_SERVER_BEAN_NAME;
  }

  /** 
   * Retrieves cached object from session
   * @param pageInfo
   * @param key
   * @return
   */
    protected Object getCachedObject(PageInfo pageInfo, String key)
    {        
        HttpServletRequest request = pageInfo.getServletRequest();
        String target = request.getParameter("target");
        String type = request.getParameter("type");
        
        // Example: key "wlmserverbean" with target "t1" and type "cluster" becomes
        // "wlmserverbeant1cluster"; an empty or missing parameter adds nothing.
        if (target != null && target.length() > 0)
            key += target;
        if (type != null && type.length() > 0)
            key += type;
        // getSession(true) creates a session if there is none; a missing attribute yields null.
        HttpSession session = request.getSession(true);            
        return session.getAttribute(key);        
    }    
    
    /** 
     * Caches object into session
     * @param pageInfo
     * @param key
     * @param value
     */
    protected void setCachedObject(PageInfo pageInfo, String key, Object value)
    {        
        HttpServletRequest request = pageInfo.getServletRequest();
        String target = request.getParameter("target");
        String type = request.getParameter("type");
        // Must build the key exactly as getCachedObject does, or stored values would never be
        // found again.
        if (target != null && target.length() > 0)
            key += target;
        if (type != null && type.length() > 0)
            key += type;
        HttpSession session = request.getSession(true);            
        session.setAttribute(key, value);
    }    
    public WLMServerProxy connect(PageInfo pageInfo)
    {
        WLMServerProxy obj=null;
        String userName = getHostUser();
        String passWord = getHostPassword();
        
        // Missing or empty credentials end the attempt before any connection or metric work, and
        // no error is shown.
        if (userName == null || passWord == null || userName.length() == 0 || passWord.length() == 0) {            
            return null;
        }

        WLMFactoryProxy factoryProxy = null;
        String systemID = "";
        WLMClientProperties wlmClientProp = null;
        String serverName = null;
        HttpServletRequest req = pageInfo.getServletRequest();
        ObjectName objectName = null;
        String stubMode = "";
        try {
            // The target fields are refreshed from the request because getMetricResult reads
            // m_targetName and m_targetType.
            m_targetName = req.getParameter("target");
            m_targetType = req.getParameter("type");
            ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(pageInfo.getServletContext(), ConnectionService.class.getName());
            OracleConnection conn = (OracleConnection) connSrv.getConnection(req);
            // The repository connection must be set before getMetricResult, which builds its agent
            // client from m_repConn.
            setRepConnection(conn);
            String tgtName = req.getParameter("target");
            String tgtType = req.getParameter("type");
            TargetInstance targetInstance = new TargetInstance(tgtType, tgtName);    
            // Fills targetInstance's properties from the repository; ClusterName and CRSVersion
            // are read from it next.
            MemberRefreshREPUtil.getPropertiesOfTarget(conn, targetInstance, null);    
            String clusterName = targetInstance.getProperty("ClusterName");
            String crsVersion = targetInstance.getProperty("CRSVersion");    
            wlmClientProp = new WLMClientProperties(pageInfo);    
            systemID = wlmClientProp.getSystemID();
            stubMode = wlmClientProp.getStubMode();
            // A system ID from the client properties wins. Without one the cluster name is used,
            // so no configured ID and cluster "c1" give systemID "c1".
            if(systemID == null || systemID.length() == 0)
            {
                systemID = clusterName;
            }
            // getMetricResult returns null after showing an error if the query fails, and that
            // null is passed on to WLMUtil unchanged.
            MetricResult result = getMetricResult();  
            factoryProxy = WLMUtil.getConnectionWithCreds(userName, passWord, result, systemID, crsVersion); 
            serverName = WLMUtil.getServerName(result, systemID);     
            if(factoryProxy == null)
            {
                return null;
            }    
            
            // The object name returned here is needed below to build a live proxy.
            objectName = factoryProxy.startWLMInstance(systemID);
        }catch(WLMLibException e) {            
            WLMUtil.showError(pageInfo, WLMMsgID.WLM_SERVER_ERROR, e);
            ClusterUtil.logStackTrace(s_log, "WLMBaseObject.connect()\n", e); 
        }catch(MalformedObjectNameException e){
            WLMUtil.showError(pageInfo, "OBJECT_NAME_ERROR", e);
            ClusterUtil.logStackTrace(s_log, "WLMBaseObject.connect()\n", e); 
        }catch(Exception e) {
            // the error is shown only when the exception wraps an underlying cause
            Throwable cause=e.getCause();
            if(cause!=null)
            {
                
                cause.getClass().getName();
                
                WLMUtil.showError(pageInfo, WLMMsgID.WLM_SERVER_ERROR , e);
            }            
            ClusterUtil.logStackTrace(s_log, "WLMBaseObject.connect()\n", e); 
        }
        try
        {
        // A live proxy needs both a server name and an object name. It also receives the target
        // time zone region, which is kept in m_tzRegion for getTzOffSet.
        if (factoryProxy != null) 
        {
           if(serverName != null && objectName != null)
           {
              MBeanServerConnection mbsc = factoryProxy.getMBeanServerConnection();
              obj = WLMServerProxy.newDBInstance(mbsc, systemID, objectName);
              String tzRegion = ClusterUtil.getTZRegion(pageInfo);
              obj.setTZRegion(tzRegion);
              m_tzRegion = tzRegion;              
           }else if("true".equals(stubMode))
           {
              obj = WLMServerProxy.newDBInstance(null, systemID, objectName);
           }    
           else
           {
               // When neither case holds, this logs and shows a generic server error and leaves
               // obj null.
               ClusterUtil.logStackTrace(s_log, "WLMBaseObject.connect() failed\n", null);
               WLMUtil.showError(pageInfo, WLMMsgID.WLM_SERVER_ERROR, null);
                   
           }              
        }
        }catch(WLMLibException e)
        {            
            WLMUtil.showError(pageInfo, WLMMsgID.WLM_SERVER_ERROR, e);
            ClusterUtil.logStackTrace(s_log, "WLMBaseObject.connect()\n", e); 
        } catch (Exception e)
        {   
            // Other failures while building the proxy are only logged, not shown.
            ClusterUtil.logStackTrace(s_log, "WLMBaseObject.connect()\n", e); 
        }    
        
      
        // Null when credentials were missing, no factory proxy was obtained, or the proxy could
        // not be built.
        return obj;        
    }
    /**
     * Returns the jmx port of the oc4j instance: the port set in the client
     * properties if there is one, otherwise the port from the metric result.
     * @param pageInfo
     * @param result
     * @return
     */
    public int getJMXDBPort(PageInfo pageInfo, MetricResult result)
    {
      WLMClientProperties wlmClientProp = new WLMClientProperties(pageInfo); 
      int portNum = wlmClientProp.getJMXDBPort();
      // A positive port in the client properties overrides the metric; zero or a negative value
      // falls through to the metric row.
      if (portNum > 0)
          return portNum;
      try {
        Vector vrows = result.getValueRows();
        // firstElement throws on an empty row list. The outer catch then reports the server as not
        // configured, and the properties value stays the result.
        ValueRow firstRow = (ValueRow) vrows.firstElement();
        if (firstRow != null)
        {
            try{
                // The numeric value is cast to int, which drops any fraction. If parsing fails,
                // portNum keeps the properties value.
                portNum = (int) firstRow.getNumValue("qos_port");
            }catch(NumberFormatException nfe)
            {
                // the port in the metric can not be parsed
                ClusterUtil.logStackTrace(s_log, "WLMBaseObject.getJMXDBPort()\n", nfe); 
                WLMUtil.showError(pageInfo, "OC4J_NOT_CONFIGURED", nfe);               
            }
        }
        else
        {
            //the config is not available
            WLMUtil.showError(pageInfo, "OC4J_NOT_CONFIGURED", new Exception("PortNum is Empty")); //No I18N
        }
      } catch (Exception e) {
        WLMUtil.showError(pageInfo, "OC4J_NOT_CONFIGURED", e);
        ClusterUtil.logStackTrace(s_log, "WLMBaseObject.getJMXDBPort()\n", e);       
      }
      // Zero or below when no port could be read from either source.
      return portNum;

    }
    public String getServerName(PageInfo pageInfo, MetricResult result)
    {
        String serverName;
        // get from the properties 
        WLMClientProperties wlmClientProp = new WLMClientProperties(pageInfo);
        serverName = wlmClientProp.getServerName();
        // A non-empty server name from the client properties is used without consulting the
        // metric.
        if(serverName != null && serverName.length() != 0)
        {
            return serverName;
        }
        
        try {
            Vector vrows = result.getValueRows();
            ValueRow firstRow = (ValueRow) vrows.firstElement();
            if (firstRow != null)
              serverName = firstRow.getValue("qos_server_name");
            // A missing or empty qos_server_name gives "Unknown" and an OC4J_DISABLED message
            // instead of null.
            if(serverName == null || serverName.length() == 0)
            {
                WLMUtil.showError(pageInfo, "OC4J_DISABLED", new Exception("ServerName is null")); //No I18N
                serverName = "Unknown";
            }           
            
          } 
          catch (Exception e) 
          {
            // Any failure, such as an empty row list or a null result, also yields "Unknown".
            serverName = "Unknown";
            WLMUtil.showError(pageInfo, "OC4J_NOT_CONFIGURED", e);
            ClusterUtil.logStackTrace(s_log, "WLMBaseObject.getServerName()\n", e);  
          }
      return serverName;
    }
    /**
     * WLMBaseObject.getServiceDataSource()
     * @return
     */
    public WLMServicesDS getServiceDataSource()
    {      
        // Built once per object, with an empty list, an ascending sort on column 0 and the first
        // row visible.
        if(m_wlmServiceDS == null)
        {
            m_wlmServiceDS = new WLMServicesDS(new ArrayList<Object>(), this);
            m_wlmServiceDS.setLocale(getLocale());            
            m_wlmServiceDS.setIndexOfFirstVisibleRow(0);
            m_wlmServiceDS.sort(0, true);
        }
        
        // Context and request are set again on every call from the pageInfo field, so the data
        // source uses the current page's request.
        m_wlmServiceDS.setServletContext(pageInfo.getServletContext());
        m_wlmServiceDS.setServletRequest(pageInfo.getServletRequest());
        
        return m_wlmServiceDS;
    }
    /**
     * WLMBaseObject.setServiceObjList()
     */
    private void setServiceObjList()
    {
        ArrayList servObjList = new ArrayList();      
        WLMServicesDS servDS = getServiceDataSource();
        servDS.setObjects(servObjList);
        
        // Each row is an Object array in the data source's column order: two strings, an Integer,
        // and four colon-separated strings.
        Object[] row = new Object[] {"xyz", "type1", new Integer(1), "0:1", "0:1", "1:1", "0:1:3"}; //$NON-NLS-1$ //NO I18N
        servObjList.add(row);
    }
    
    public void handleSort(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String sortVal = "0"; //No I18N
        String sortSt=null;
        
        // getTableList returns null in this class, so without an override the method returns at
        // the empty-list check.
        GenDataObjectList list = getTableList(pageInfo);
               
        String sortValue = request.getParameter("value");
        String sortState = request.getParameter("state");

        if (list == null || list.getLength() == 0)
            return;
        // With no value parameter it falls back to column 0 and a null state, which takes the
        // first-sort branch below.
        if (sortValue == null)
        {
            sortValue = sortVal;
            sortState = sortSt;
        }
        int columnIndex = 0;        
        
        if (sortValue != null)
        {
            try{
                // A non-numeric value leaves columnIndex at 0.
                columnIndex = Integer.parseInt(sortValue);
            }catch(NumberFormatException e){}
            
            // With no state yet, the column is sorted ascending and recorded as ascending.
            if (sortState == null || sortState.trim().equals(""))
            {                
                list.sort(columnIndex);
                list.setSortState(columnIndex, true);
                sortState="ascending";
            }
            else
            {   
                boolean ascending = false;
                
                // A state of "ascending" passes false to sort and setSortState, and any other
                // non-blank state, such as "descending", passes true. Each request therefore
                // applies the opposite of the state it carries.
                if (sortState.equals("ascending"))
                {
                    ascending = true;
                    sortState="ascending";
                }                           
                else
                    sortState="descending";
                
                list.sort(columnIndex, !ascending);
                list.setSortState(columnIndex, !ascending);
            }
        }
        
        return;
    }    

    public void setSortInfo(GenDataObjectList list, PageInfo pageInfo, ColumnInfo[] columnInfoArray)
    {        
        ResourceBundle bundle = getResourceBundle();        
        int iNumOfCols = getColumnLength();        
        String[] names = getColumnNames();
        // Only the given column info is applied to the list.
        list.setColumnInfo(columnInfoArray);
    }
    protected String[] getColumnNames() {
      return columnNames;
    }

    protected int getColumnLength() {
      // Zero when no column names are set, so getColComparators then returns an empty array.
      return getColumnNames() == null ? 0 : getColumnNames().length;
    }
    
    protected Comparator[] getColComparators() {
        int colLength = getColumnLength();
        Comparator[] comp = new Comparator[colLength];
        String[] colNames = getColumnNames();
        for (int i = 0; i < colLength; i++) {
            // One comparator per column name, in the same order as getColumnNames.
            comp[i] = new NamedStringComparator(colNames[i]);
        }
        return comp;
    }

    protected DataObjectList getColHeader() {
      // Returns the column data of a new, empty list, not of any table already on the page.
      GenDataObjectList dataList = new GenDataObjectList(false);
      if(dataList != null)
        return dataList.getColumnData();
      else
        return null;
    }

    protected Object[] getColFormats() {
      return colFormat;
    }

    protected String[] getColWidth() {
      return colWidth;
    }
    protected GenDataObjectList getTableList(PageInfo pageInfo)
    {
        return null;    
    }    
    
   protected ResourceBundle getWLMBundle(PageInfo pageInfo)
   {
       // Cached per session under "wlmmsgbundle" plus target and type, so the bundle is loaded
       // once for each target and type in a session.
       ResourceBundle wlmBundle = (ResourceBundle)getCachedObject(pageInfo, "wlmmsgbundle");
       
       if (wlmBundle == null)
       {           
           wlmBundle = oracle.sysman.emo.util.NLSUtil.getBundle(WLMMsg.class.getName(), pageInfo.getServletRequest());
           setCachedObject(pageInfo, "wlmmsgbundle", wlmBundle);
       }
       
       return wlmBundle;
   }  
   
   /**
    * WLMBaseObject.setErrorStackTrace()
    * @param stackTrace
    */
    protected void setErrorStackTrace(StackTraceElement[] stackTrace)
    {
        String stackTraceStr = "";
    
        // Writes each frame on its own line ending in a newline; a null array gives an empty
        // string.
        if (stackTrace != null)
            for (int i = 0; i < stackTrace.length; i++)
                stackTraceStr += stackTrace[i].toString() + "\n";
    
        m_ErrStackTrace = stackTraceStr;
    }
   
    protected String getErrorStackTrace()
    {   
        return m_ErrStackTrace;
    }
    
    /**
     * WLMBaseObject.getHostUser()
     * @return
     */
    public String getHostUser() {       
        try {
            // A credentials segment bean, when set, takes precedence over the name given to
            // setHostUser. Any failure while reading it falls back to that field.
            if (getCredSegBean() != null)
                return new String(
                    getCredSegBean().
                    getCredentialReference().
                    getCredential().
                        getAttributeValue("UserName"));      /* No NLS */
            else
                return m_hostUsername;
        }
        catch(EMCredentialException ex) {
            s_log.debug("  ERROR getting USER NAME getHostUser=" + ex.toString()); //No I18N
            return m_hostUsername;
        }  
        catch(Exception ex) {
            s_log.debug("  ERROR getting USER NAME getHostUser=" + ex.toString()); //No I18N
            return m_hostUsername;
        }
    } 
    
    /**
     * WLMBaseObject.getHostPassword()
     * @return
     */
    public String getHostPassword() {
        try {
            // Same precedence as getHostUser: the segment bean's Password attribute first, then
            // the value from setHostPassword on absence or failure.
            if (getCredSegBean() != null)
                return new String(
                    getCredSegBean().
                    getCredentialReference().
                    getCredential().
                        getAttributeValue("Password"));      /* No NLS */               
            else
                return m_hostPassword;
        }
        catch(EMCredentialException ex) {
            s_log.debug(" ERROR getting USER PWD getHostPassword=" + ex.toString()); //$NON-NLS-1$
            return m_hostPassword;
        }
        catch(Exception ex) {
            s_log.debug(" ERROR getting USER PWD getHostPassword=" + ex.toString()); //$NON-NLS-1$
            return m_hostPassword;
        }
    }

    
    /**
     * WLMBaseObject.setCredSegBean()
     * @param credSegBean
     */
    public void setCredSegBean(EMCredsSegmentBean credSegBean)
    {
        // Only the first non-null bean is kept; later calls are ignored once one is set.
        if (m_credSegBean == null)
        {
            this.m_credSegBean = credSegBean;
        }
    }
    
    /**
     * WLMBaseObject.getCredSegBean() 
     * @return
     */
    public EMCredsSegmentBean getCredSegBean()
    {
        return this.m_credSegBean;
    }
    
    /**
     * WLMBaseObject.setHostUser()
     * @param hostUser
     */
    public void setHostUser(String hostUser) {        
        m_hostUsername = hostUser;
    }    

    /**
     * WLMBaseObject.setHostPassword()
     * @param password
     */
    public void setHostPassword(String password) {
        m_hostPassword = password;
    }

    private MetricResult getMetricResult() {

          try {        
            // Reads m_repConn, m_targetName and m_targetType, so these must be set first, as
            // connect does.
            EMDClient emdClient = DBVerify.createRemoteEMDClient(m_repConn, m_targetName, m_targetType);    
            // getJMXDBPort and getServerName read the qos_port and qos_server_name columns from
            // the first row of such a result.
            MetricQuery metric = new MetricQuery(m_targetType, m_targetName, "QoSConfig");          
            return emdClient.getMetric(metric, false);
          }catch (Exception e) {
            WLMUtil.showError(pageInfo, WLMMsgID.WLM_SERVER_ERROR, e);
            ClusterUtil.logStackTrace(s_log, "WLMBaseObject.connect()\n", e); 
            // Null only after the error has been shown and logged.
            return null;
          }
        }
    
    protected long getTzOffSet()
    {
        // Uses the region saved by connect or taken from the cached proxy in the constructor,
        // otherwise "UTC".
        return getTzOffSet(new Date(), m_tzRegion);
    }

    /**
     * returns the milliseconds to add to current OMS time to convert the 
     * currDate to target server time.
     * @param currDate
     * @param timeZoneId
     * @return
     */
    protected long getTzOffSet(Date currDate, String timeZoneId)
    {
        // get recent OMS Offset
        TimeZone omsTz = TimeZone.getDefault();
        // Both offsets are taken at the same instant, so daylight saving time in either zone is
        // included.
        long omsOffset = omsTz.getOffset(currDate.getTime());
        // get the offset for Target
        TimeZone tgtTz = TimeZone.getTimeZone(timeZoneId);
        long tgtOffSet = tgtTz.getOffset(currDate.getTime());
        // Example: a default zone of UTC+1 gives 3600000 ms and a target zone of UTC-5 gives
        // -18000000 ms, so the result is -21600000 ms. An unknown zone ID is treated by
        // TimeZone.getTimeZone as GMT.
        return tgtOffSet - omsOffset;
    }   
    
    /**
     * Stays empty until setErrorStackTrace runs.
     */
    private String m_ErrStackTrace = "";
    
    protected Locale m_locale = Locale.getDefault();
    protected OracleConnection m_repConn = null;    
    protected ResourceBundle wlmBundle;
    protected ResourceBundle m_sdkBundle;
    protected WLMServicesDS m_wlmServiceDS = null;
    /**
     * The constructor sets both this field and pageInfo. setPageInfo changes only this field,
     * while getServiceDataSource and getMetricResult read pageInfo.
     */
    protected PageInfo m_pageInfo;            
    protected String m_errMsg = null;
    protected String m_msgTitle = null;
    protected String m_refreshTime = null;
    protected String m_targetName;
    protected String m_targetType;
    protected String m_hostUsername;
    protected String m_hostPassword;
    protected String m_crsHome = null;  
    protected PageInfo pageInfo=null;
    /**
     * Base of the session key for the server proxy; getCachedObject and setCachedObject append
     * target and type.
     */
    public static final String WLM_SERVER_BEAN_NAME = "wlmserverbean"; //$NON-NLS-1$
    /**
     * Target region used by getTzOffSet until a proxy supplies one.
     */
    protected String m_tzRegion = "UTC"; //$NON-NLS-1$
    /**
     * Column hooks that are null by default, so getColumnLength returns 0 unless an override sets
     * them.
     */
    protected String[] columnNames = null;
    protected Comparator[] colComparators = null;
    protected Object[] colFormat = null;
    protected String[] colWidth = null;  
   
    private static Category s_log = Category.getInstance("db.wlm"); //$NON-NLS-1$
    /**
     * setCredSegBean sets this at most once to a non-null bean; getHostUser and getHostPassword
     * read it first.
     */
    protected EMCredsSegmentBean m_credSegBean = null;

}
