/*
 * Runs a four-page wizard (credentials, host selection, options, review) that validates its input
 * and then submits an ASMConvert job. Each validation page goes through createProcessBeanImpl,
 * which sets up a process bean with one named step. The inner ProcessBeanImpl runs that step by
 * calling checkLocalNode, checkCluster or checkOptions on a private repository connection.
 * Successful checks copy their results (host list, disk discovery path, listener status and port)
 * into state inherited from RconfigObject, and getSummary and submitRConfigJob later read that
 * state. Helper methods take database names out of an error string, map them to database targets
 * through a repository query, and build startup/shutdown page URLs for each one.
 */
package oracle.sysman.db.util.rconfig;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.rconfig.ASMClusterCheck;
import oracle.sysman.emo.util.rconfig.ASMConvert;
import oracle.sysman.emo.util.rconfig.ASMLocalNodeCheck;
import oracle.sysman.emo.util.rconfig.ASMOptionsCheck;
import oracle.sysman.emo.util.rconfig.HostListItem;
import oracle.sysman.emo.util.rconfig.RConfigLogger;
import oracle.sysman.emo.util.rconfig.RConfigUtil;
import oracle.sysman.emo.util.rconfig.RconfigObject;

/**
 * Reads and writes fields inherited from RconfigObject, such as m_requestName, m_rconfigBundle,
 * m_repConn, m_targetName, m_targetType, m_clusterListenerRunning and m_existing_lsnr.
 */
public class ASMConvertBean extends RconfigObject
{
  /**
   * The same value goes to every check object and to ASMConvert, is set as m_requestName, and is
   * returned as the job type.
   */
  public final static String REQUEST_NAME = "ConvertToClusteredASM";
  private HostListDS         m_hostListDataSource;
  private String             m_localStorageState     = null;
  private String             m_listener_info         = null;
  /**
   * Null until createProcessBeanImpl first runs; each later call replaces it.
   */
  private ProcessBeanImpl    processBeanImpl         = null;

  public ASMConvertBean(PageInfo pageInfo)
  {
    super(pageInfo);
    m_requestName = REQUEST_NAME;

    HttpServletRequest request = pageInfo.getServletRequest();
    setLocale (NLSUtil.getClientLocale (request));
  }

  public void initialize(EMConnection conn, EMConnection repConn, String targetName, String targetType)
  {
    super.initializeASM(conn, repConn, targetName, targetType);
  }

  public String[] getTrainLinks()
  {
    // Order matters: credentials, hosts, options, review. That gives four entries, matching
    // getMaxPageSequence.
    Vector vect = new Vector();
    String linkName = null;
    linkName = getMsgBundle().getString("SPECIFY_CREDENTIALS");
    vect.addElement(linkName);
    linkName = getMsgBundle().getString("HOST_SELECTION");
    vect.addElement(linkName);
    linkName = getMsgBundle().getString("OPTIONS");
    vect.addElement(linkName);
    linkName = getMsgBundle().getString("REVIEW");
    vect.addElement(linkName);

    String[] links = new String[vect.size()];
    vect.copyInto(links);
    return links;
  }

  public int getMaxPageSequence()
  {
    // Equals the number of train links built by getTrainLinks.
    return 4;
  }

  public HostListDS getHostListDataSource()
  {
    // Built on the first call and then reused, so every page sees the same host list source while
    // this bean lives.
    if (m_hostListDataSource == null)
    {
      m_hostListDataSource = new HostListDS(this, m_rconfigBundle);
    }

    return m_hostListDataSource;
  }

  public String getJobDescription()
  {
    return getMsgBundle().getString("JOB_DESC_ASMCONVERT");
  }

  /**
   * Builds the review table as name/value rows. There is one row per selected host, and only the
   * first of them carries the label, so hosts a and b give (RCONVERT_HOSTS, a) and ("", b). Fixed
   * rows follow for Oracle home, cluster user, ASM user, listener port and disk discovery string.
   */
  public DataObjectList getSummary()
  {
    // Create a new list for the options
    GenDataObjectList list = new GenDataObjectList(false);

    boolean bFirst = true;
    // The list of hosts
    ArrayList hostList = getSelectedHostList();

    for (int i = 0; i < hostList.size(); i++)
    {
      // Add the selected host; only the first row carries the label
      DictionaryData option = new DictionaryData();
      if(bFirst)
      {
        option.put("name", getMsgBundle().getString( "RCONVERT_HOSTS"));
        bFirst = false;
      }else{
        option.put("name", "");
      }
      option.put("value", ((HostListItem)hostList.get(i)).getName());
      list.addItem(option);
    }


    // The Target Oracle Home
    DictionaryData option = new DictionaryData();
    option.put("name", getMsgBundle().getString( "TARGET_ORACLE_HOME"));
    String targetOracleHome = getOpOracleHome();
    option.put("value", targetOracleHome);
    list.addItem(option);


    option = new DictionaryData();
    option.put("name", getMsgBundle().getString( "CLUSTER_USERNAME"));
    option.put("value", getHostUserName());
    list.addItem(option);

    // The ASM User Name
    option = new DictionaryData();
    option.put("name", getMsgBundle().getString( "ASM_USERNAME"));
    option.put("value", getASMUserName());
    list.addItem(option);

    // The Listener Port
    option = new DictionaryData();
    option.put("name", getMsgBundle().getString( "LISTENER_PORT"));
    RConfigLogger.debug("Review getListenerPort()=" + getListenerPort());
    // A null or blank port shows the SAME_LISTENER text instead. For example, "  " trims to length
    // 0 and is replaced, while "1522" is shown as it is.
    String lsnr = (getListenerPort() == null || getListenerPort().trim().length() == 0) ? getMsgBundle().getString( "SAME_LISTENER") : getListenerPort();
    option.put("value", lsnr);
    list.addItem(option);

    // The Disk Group Discovery String
    option = new DictionaryData();
    option.put("name", getMsgBundle().getString( "ASM_DISKGROUP_DISCOVERY"));
    option.put("value", getDiskGroupDiscoveryString());
    list.addItem(option);

    return list;
  }

  public String getTitle()
  {
    return getMsgBundle().getString("HOST_SELECTION");
  }

  public String getDestination()
  {
    return "/console/database/rconfig/ASMConvert";
  }

  public String getHeaderForCreds()
  {
    return m_rconfigBundle.getString("SPECIFY_CREDENTIALS_ASMCONVERT");
  }

  public String getHeaderForHosts()
  {
    return m_rconfigBundle.getString("HOST_SELECTION_ASMCONVERT");
  }

  public String getHeaderForReview()
  {
    return m_rconfigBundle.getString("REVIEW_ASMCONVERT");
  }

  /**
   * performSynchronousOp fills errors and warnings. Only on success are the host list and disk
   * discovery string replaced with the values the check found. On failure the bean's state is left
   * unchanged and false is returned.
   */
  public boolean checkLocalNode(EMConnection repConn, Hashtable errors,
      Hashtable warnings)
  {
    ASMLocalNodeCheck asmLocalNodeCheck = new ASMLocalNodeCheck(this, REQUEST_NAME);
    RConfigUtil.performSynchronousOp(repConn, asmLocalNodeCheck, this, errors, warnings);
    RConfigLogger.debug("Done checking localnode,isSuccess=" + asmLocalNodeCheck.isSuccess());
    if (asmLocalNodeCheck.isSuccess())
    {
      ArrayList hostlistConfig = (ArrayList) asmLocalNodeCheck.getHostListConfig();
      setHostList(hostlistConfig);
      setDiskGroupDiscoveryString(asmLocalNodeCheck.getDiskDiscoveryPath());
      return true;
    }
    return false;
  }

  /**
   * On success this stores the cluster listener status and the existing port. getLsnrExistTip
   * later reads that port.
   */
  public boolean checkCluster(EMConnection repConn, Hashtable errors, Hashtable warnings,
      Hashtable info)
  {
    ASMClusterCheck asmClusterCheck = new ASMClusterCheck(this, REQUEST_NAME);
    RConfigLogger.debug("Done creating ASMClusterCheckObject");
    RConfigUtil.performSynchronousOp(repConn, asmClusterCheck, this, errors, warnings);
    RConfigLogger.debug("Done SyncOperation");
    if (asmClusterCheck.isSuccess())
    {
      m_clusterListenerRunning = asmClusterCheck.getListenerStatus();
      m_existing_lsnr = asmClusterCheck.getExistingPort();

      return true;
    }
    return false;
  }

  /**
   * Reports only whether the options check passed. Unlike the other checks, nothing is copied into
   * the bean.
   */
  public boolean checkOptions(EMConnection repConn, Hashtable errors, Hashtable warnings,
      Hashtable info)
  {
    ASMOptionsCheck asmOptionsCheck = new ASMOptionsCheck(this, REQUEST_NAME);
    RConfigUtil.performSynchronousOp(repConn, asmOptionsCheck, this, errors, warnings);
    if (asmOptionsCheck.isSuccess())
    {
      return true;
    }
    return false;
  }

  public String submitRConfigJob() throws Exception
  {
    // The agent home for the current target is set on the bean before the ASMConvert operation is
    // built from it and submitted through the superclass.
    setAgentHome(RConfigUtil.getAgentHome (m_repConn, m_targetName, m_targetType));
    ASMConvert convert = new ASMConvert(this, REQUEST_NAME);
    return super.submitJob(convert, true);
  }

  public String getJobType()
  {
    return REQUEST_NAME;
  }
  
  public boolean showListener()
  {
    return true;
  }

  
  /**
   * Puts the port saved by checkCluster into the LSNR_EXIST_TIP message. Before that check
   * succeeds, the argument is whatever m_existing_lsnr already holds.
   */
  public String getLsnrExistTip()
  {
    Object[] args = {m_existing_lsnr};
    return MessageFormat.format(getMsgBundle().getString("LSNR_EXIST_TIP"), args);
  }

  
  /**
   * Adds the servlet context path to the same path that getDestination returns, so that links
   * built from it resolve inside the web application.
   */
  private String getControllerURI(PageInfo pageInfo)
  {
     String contextPath = pageInfo.getServletRequest().getContextPath();
     return contextPath + "/console/database/rconfig/ASMConvert";
  }
  
  /*
  * Sets up the process bean with the validation step for the given page type.
  * ProcessBeanImpl is a non-static inner class so its steps can call
  * the checks of this bean.
  */
 public void createProcessBeanImpl(PageInfo pageInfo, Hashtable err, Hashtable warn, Hashtable info, ProcessBean processBean,  String type)
 {
   HttpServletRequest request = pageInfo.getServletRequest();   
   String returnUrl = "";
   ResourceBundle rconfigBundle = getMsgBundle();  
   EMConnection privateRepConn = null;
   // Gets a separate repository connection on each call. ProcessBeanImpl keeps it and uses it for
   // the step it runs.
   privateRepConn = DBVerify.getRepConnection(pageInfo, true);         
   processBeanImpl = new ProcessBeanImpl(err,  warn, info,  pageInfo, privateRepConn);  
   processBean.setProcessingObject(processBeanImpl);  
    
   // Each step name added below matches a method of ProcessBeanImpl. The return URL sends the user
   // to the next page: creds goes to hostlist, hosts goes to options, options goes to review. Any
   // other type adds no step and leaves the return URL empty.
   if (type.equals("creds"))
   {
     processBean.addStep("validateLocalNode", rconfigBundle.getString("VALIDATE_CREDENTIALS"));
     processBean.setPageHeader(rconfigBundle.getString("SPECIFY_CREDENTIALS")); 
     processBean.setPrimaryMessage(rconfigBundle.getString("VALIDATE_CREDENTIALS"));    
     returnUrl = ParamUtil.appendParams(getControllerURI(pageInfo) + "?asmParam=asm&event=hostlist", "target,type", request);
   }
   else if (type.equals("hosts"))
   {
     processBean.addStep("validateHosts", rconfigBundle.getString("VALIDATE_HOSTS"));
     processBean.setPageHeader(rconfigBundle.getString("HOST_SELECTION"));
     processBean.setPrimaryMessage(rconfigBundle.getString("VALIDATE_HOSTS"));
     returnUrl = ParamUtil.appendParams(getControllerURI(pageInfo) + "?asmParam=asm&event=options", "target,type", request);
   }
   else if (type.equals("options"))
   {
     processBean.addStep("validateOptions", rconfigBundle.getString("VALIDATE_OPTIONS"));
     processBean.setPageHeader(rconfigBundle.getString("OPTIONS"));
     processBean.setPrimaryMessage(rconfigBundle.getString("VALIDATE_OPTIONS"));
     returnUrl = ParamUtil.appendParams(getControllerURI(pageInfo) + "?asmParam=asm&event=review", "target,type", request);
   }

   processBean.setSecondaryMessage("");
   processBean.setReturnURL(returnUrl);
   processBean.setSelectedGlobalTabOrButton("targets");
   processBean.setSelectedGlobalHeader("allTargets");
   // Runs last, after every setting on the process bean has been made.
   processBean.storeData(request);
 }
 
  /**
   * @return Returns the processBeanImpl.
   */
  public ProcessBeanImpl getProcessBeanImpl()
  {
    return processBeanImpl;
  }
  
  /**
   * Keeps the text between the first '[' and the first ']' and splits it into names. For example,
   * "err [db1, db2]" gives "db1, db2" and then [db1, db2], while "[db1]" gives a one-element list.
   * Empty brackets give a list holding one empty string.
   */
  public List getDbNamesForASMInstance(String errorStr)
  {
    errorStr = errorStr.trim();
    
    int firstIndex = errorStr.indexOf('[');
    int lastIndex = errorStr.indexOf(']');

    errorStr = errorStr.substring(firstIndex + 1, lastIndex);

    RConfigLogger.debug("getDbNamesForASMInstance(): The filtered errorStr : " + errorStr);

    List list = null;

    if(errorStr.indexOf(",") != -1)
      list = convertStringToList(errorStr);
    else
    {
      list = new ArrayList();
      list.add(errorStr);
    }

    RConfigLogger.debug("getDbNamesForASMInstance() : DBNAmes List Size... "+ list.size());
    return list;
  }

  /**
   * Both comma and space are delimiters, and the tokenizer returns no empty tokens, so "db1, db2"
   * yields exactly two names. A null or empty input returns null, not an empty list.
   */
  public List convertStringToList(String str)
  {
    List dbList = null;
    if(str != null && str.length() > 0)
    {
      dbList = new ArrayList();
      StringTokenizer strTok = new StringTokenizer(str, ", ");

      while(strTok.hasMoreTokens())
        dbList.add(strTok.nextToken());
    }
    return dbList;
  }

  /**
   * Accepts a list of dbNames and returns a map of dbName to targetName
   */
  public Map  getTargetNameMap(List dbNameList, EMConnection repConn)
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    Map targetList = null;
    String asmDbQuery = null;    
    try
    {
      if(dbNameList == null)
        return null;
      
      asmDbQuery = "\nselect property_value, target_name from mgmt_targets mt,mgmt_target_properties mtp \n"+
                         "where mt.target_type='oracle_database' and mtp.property_name='DBName' and \n"+
                         "mt.TARGET_GUID = mtp.TARGET_GUID and mtp.property_value in (" +
                         convertDBListToQuery(dbNameList)+")";

      RConfigLogger.debug("gettargetNameMap() : asmDbQuery query :"+ asmDbQuery);

      stmt = repConn.prepareStatement(asmDbQuery);
      // Binds the names in list order to placeholders 1 to n. This relies on convertDBListToQuery
      // having produced exactly one placeholder per name.
      for (int i = 0; i < dbNameList.size(); i++)
        stmt.setString(i + 1, (String)dbNameList.get(i));
      result = stmt.executeQuery();

      targetList = new HashMap();      

      while (result.next())
      {
        String dbName    = result.getString(1);
        String targetName = result.getString(2);

        // When several targets share a DB name, the first row returned wins.
        if(!targetList.containsKey(dbName))
          targetList.put(dbName, targetName);
      }

      if(targetList.size() != 0)
        return targetList;
      else
        return null;
    }
    
    catch(SQLException e)
    {
      RConfigLogger.debug("gettargetNameMap(): Error in getting the ASM Target Guid List");
      e.printStackTrace();
    }
    
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    return targetList;
  }
 
  // Builds one bind placeholder per database name for the IN clause
  private static String convertDBListToQuery(List dbList)
  {
    StringBuffer queryDBList = null;
    if(dbList != null && dbList.size() > 0)
    {
      queryDBList = new StringBuffer("");
      int i= 0;
      // The post-increment test runs the loop body exactly dbList.size() times.
      while(i++ < dbList.size())
        queryDBList.append("?,");
      queryDBList.deleteCharAt(queryDBList.length() -1);
    }

   return queryDBList == null ? null : queryDBList.toString();
  }

  /**
   * Fills errors with the database names and errUrls with the
   * startup/shutdown page URL of each database, or "#" when no
   * target is known for it
   */
  public void getDatabaseStartupShutdownPageUrl(PageInfo pageInfo, Hashtable errors, Hashtable errUrls,
                                                        List dbNameList, Map targetNameMap)
  {
    try 
    {
      String type = "oracle_database";
      HttpServletRequest request = pageInfo.getServletRequest();
      // Creates a session if none exists, so the cancel URL can always be stored.
      HttpSession session = request.getSession(true);

      String url = getControllerURI(pageInfo) + "?event=start";

      String returnUrl = ParamUtil.appendParams(url, "target,type", request);
      // Cancel sends the user back to this controller's start event, keeping the target and type
      // parameters.
      session.setAttribute("cancelURL", returnUrl);

      String dbShutdownUrl = "/em/console/database/instance/changeState";
      // params and values are parallel arrays. Slot 3 (target) is left empty here and is filled
      // for each database by buildGenericURLS.
      String params[] = {"event", "currentStatus", "defaultStartupMode", "target", "type"};
  
      errors.put("titleText", getMsgBundle().getString("ERROR"));
      errors.put("mainText",  getMsgBundle().getString("CONVERT_ASM_DB_ERROR"));

      String values[] = {"changeState", "0", "mount" , "", type};

      int i = 0;
      // Adds each database name to errors with an empty value, next to the titleText and mainText
      // entries.
      while(i < dbNameList.size())
        errors.put((String)dbNameList.get(i++), "");

      // With no target map, every database gets "#" as its URL.
      if(targetNameMap == null)
      {
        int i1 = 0;
        while(i1 < dbNameList.size())
           errUrls.put((String)dbNameList.get(i1++), "#");
      }
      else
         buildGenericURLS(request, errUrls, targetNameMap, dbNameList, dbShutdownUrl, params, values);
    } 
    catch(Exception e) 
    {
      // Any exception is logged and swallowed, so errors and errUrls may be left only partly
      // filled.
      RConfigLogger.debug("Exception in getDatabaseStartupShutdownPageUrl()");
      e.printStackTrace();
    }
  }

  /**
   * Gives each database name in errUrls either "#" when the map has no target for it, or url
   * followed by the encoded param=value pairs. For target t1 this gives
   * ".../changeState?event=changeState&currentStatus=0&defaultStartupMode=mount&target=t1&type=oracle_database".
   */
  public void buildGenericURLS(
    HttpServletRequest request,
    Hashtable errUrls,
    Map targetNameMap,
    List dbNameList,
    String url,
    String[] params,
    String[] values)
  {
    for (int j = 0; j < dbNameList.size(); j++)
    {
      if (!targetNameMap.containsKey((String)dbNameList.get(j)))
      {
        errUrls.put((String)dbNameList.get(j), "#");
      }
      else
      {
        // Overwrites the caller's values array in place. After the loop it holds the target of the
        // last database that had a mapping.
        values[3] = (String)targetNameMap.get((String)dbNameList.get(j));
        boolean hasParams = false;
        StringBuffer urlBuf = new StringBuffer(url);
        for (int i = 0; i < params.length; i++)
        {
          String param = params[i];
          String val = values[i];
          // Skips a pair whose name or value is null, without spending the '?' separator on it.
          if (param != null && val != null)
          {
            // The first written pair is prefixed with '?' and every later pair with '&'.
            if (hasParams)
            {
              urlBuf.append("&");
            }
            else
            {
              urlBuf.append("?");
              hasParams = true;
            }
            urlBuf.append(param).append("=").append(URLUtil.encode(val));
          }
        }

        errUrls.put((String)dbNameList.get(j), urlBuf.toString());
      }
    }
  }

  
  // Processing object whose methods are run as steps by the process bean
  public class ProcessBeanImpl {
     /**
      * The three hashtables are the caller's own objects, so whatever the checks write into them
      * is visible to the page that created this object.
      */
     PageInfo pageInfo = null;
     ASMConvertBean rconvertbean = null;
     EMConnection privateRepConn = null;
     Hashtable errors=null, warnings=null, info=null;
     /**
      * False until a step runs; afterwards it holds the result of the most recent step.
      */
     boolean bRetValue = false;
           
     public ProcessBeanImpl(Hashtable err, Hashtable warns, Hashtable infor, PageInfo pginfo, EMConnection conn) {
         errors = err;
         warnings = warns;
         info = infor;
         pageInfo = pginfo;         
         privateRepConn = conn;  
      }      
      
     public Hashtable getPageInfor()  { return info; }
     public Hashtable getPageErrors() { return errors; }
     public Hashtable getPageWarns()  { return warnings; }
     public boolean getReturnValue() { return bRetValue; }
  
     /**
      * Calls the enclosing bean's local node check, which on success also updates its host list
      * and disk discovery string.
      */
     public void validateLocalNode() 
     {       
       bRetValue = checkLocalNode( privateRepConn, errors, warnings );
     }

     public void validateHosts()
     {                     
      // Calls the enclosing bean's cluster check, which on success also stores the listener status
      // and existing port.
      bRetValue = checkCluster( privateRepConn, errors, warnings, info );
     }

     public void validateOptions()
     {                        
       // Calls the enclosing bean's options check; only its pass or fail result is kept.
       bRetValue = checkOptions( privateRepConn, errors, warnings, info );
     }
     
  }
  
}
