/*
 * Runs a step-by-step wizard that checks a database target against a set of cluster hosts and then
 * submits a conversion job for it. The wizard pages are built from getTrainLinks and
 * getMaxPageSequence, and the review page gets its rows from getSummary. Each validation page goes
 * through createProcessBeanImpl, which registers one named step on a ProcessBean. The inner
 * ProcessBeanImpl runs that step by calling one of the check methods. Each check runs a
 * synchronous operation through RConfigUtil, fills the caller's error, warning and info tables,
 * and on success copies its findings into inherited bean state. The tip getters and the summary
 * later read that state. On 11.2 and later the options page is dropped and the options check runs
 * as part of the host check.
 */
package oracle.sysman.db.util.rconfig;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.rconfig.ClusterCheck;
import oracle.sysman.emo.util.rconfig.Convert;
import oracle.sysman.emo.util.rconfig.HostListItem;
import oracle.sysman.emo.util.rconfig.LocalNodeCheck;
import oracle.sysman.emo.util.rconfig.OptionsCheck;
import oracle.sysman.emo.util.rconfig.RConfigLogger;
import oracle.sysman.emo.util.rconfig.RConfigUtil;
import oracle.sysman.emo.util.rconfig.RconfigObject;
import oracle.sysman.emo.util.rconfig.ServerPoolListItem;
import oracle.sysman.emo.util.rconfig.SharedStorageCheck;

public class RconvertBean extends RconfigObject
{
    /**
     * Set as m_requestName and passed to every check object and to the Convert job object, so all
     * operations of one wizard run share the same request name.
     */
    public static final String REQUEST_NAME = "ConvertToRAC";

    /**
     * Created lazily on first access by its getter and then reused for the rest of the bean's
     * life.
     */
    private HostListDS m_hostListDataSource;
    private ServerPoolListDS m_serverPoolListDataSource;
    private String m_localStorageState = null;
    private String m_listener_info = null;

    // processing object handed to the ProcessBean
    private ProcessBeanImpl  processBeanImpl = null;

    /**
     * Takes the locale from the client request so that message bundle lookups in the later getters
     * use the user's language.
     */
    public RconvertBean( PageInfo _pageInfo)
    {
        super(_pageInfo);
        m_requestName = REQUEST_NAME;
        HttpServletRequest request = _pageInfo.getServletRequest();
        setLocale(NLSUtil.getClientLocale(request));
    }

    public void initialize(EMConnection _repConn, EMConnection _privateRepConn, String _tgtName,
                           String _tgtType)
    {
        super.initialize(_repConn,_privateRepConn,_tgtName,_tgtType);

        // Without configuration privileges, an error message box is put on the request and the
        // method returns early, so the instance prefix is never set for this bean.
        if( !isUserHavingConfigTgtPrivs() )
        {
            Hashtable errors = new Hashtable();
            errors.put("mainText", getMsgBundle().getString("RCONVERT_CRED_PRIV"));
            m_pageInfo.getServletRequest().setAttribute("messageType", "error");
            m_pageInfo.getServletRequest().setAttribute("msgBox", errors);
            return;
        }
        
        String dbUniqueName = getDBUniqueName();
        


        if(dbUniqueName != null)
        {
            // Keeps at most the first 8 characters of the unique name as the instance prefix; for
            // example "salesprod01" becomes "salespro", while "orcl" is used as is.
            if(dbUniqueName.length() > 8)
            {
              setInstancePrefix(dbUniqueName.substring(0, 8));          
            }
            else
            {
              setInstancePrefix(dbUniqueName);
            }
        }
    }
    
    /**
     * Builds the wizard train labels in page order: 5 entries before 11.2 (with OPTIONS third) and
     * 4 from 11.2 on, which matches the count from getMaxPageSequence.
     */
    public String[] getTrainLinks()
    {
        Vector vect = new Vector();
        String linkName = null;
        linkName = getMsgBundle().getString("SPECIFY_CREDENTIALS");
        vect.addElement(linkName);
        linkName = getMsgBundle().getString("HOST_SELECTION");
        vect.addElement(linkName);
        
        if (!isDB112orHigher())
        {
            linkName = getMsgBundle().getString("OPTIONS");
            vect.addElement(linkName);

        }
        linkName = getMsgBundle().getString("SPECIFY_SHARED_STORAGE");
        vect.addElement(linkName);
        linkName = getMsgBundle().getString("REVIEW");
        vect.addElement(linkName);
        String[] links = new String[vect.size()];
        vect.copyInto(links);
        return links;
    }

    /**
     * Must stay equal to the number of links getTrainLinks returns for the same database version.
     */
    public int getMaxPageSequence()
    {
        if (!isDB112orHigher())
        {
            return 5;
        }
        return 4;
    }
    
    /**
     * The data source keeps a reference to this bean and to the rconfig bundle.
     */
    public HostListDS getHostListDataSource()
    {
        if (m_hostListDataSource == null)
            m_hostListDataSource = new HostListDS(this,m_rconfigBundle);
        return m_hostListDataSource;
    }
    
    public ServerPoolListDS getServerPoolListDataSource()
    {
        if (m_serverPoolListDataSource == null)
        	m_serverPoolListDataSource = new ServerPoolListDS(this,m_rconfigBundle);
        return m_serverPoolListDataSource;
    }
    
    public String getJobDescription()
    {
        return getMsgBundle().getString("JOB_DESC_RCONVERT");
    }

    /**
     * Builds the review page as an ordered list of name/value rows. Which rows appear depends on
     * the database version, the management type, ASM use and whether a recovery area is
     * configured.
     */
    public DataObjectList getSummary()
    {
        GenDataObjectList list = new GenDataObjectList(false);
        //db unique name
        DictionaryData option = new DictionaryData();
        option.put("name", getMsgBundle().getString("DB_UNIQUE_NAME"));
        option.put("value", getDBUniqueName());
        list.addItem(option);

        if (isDB112orHigher())
        {
            option = new DictionaryData();
            option.put("name", getMsgBundle().getString("DATABASE_MGMT_TYPE"));

            RConfigLogger.debug("Review DATABASE_MGMT_TYPE=" + getDbManagedType());
            option.put("value", getDbManagedType()); 
            list.addItem(option);
        }
        
        // Policy-managed databases on 11.2+ show server pools instead of hosts. Each pool row is
        // labelled by its category: pools in "ora.rim.category" get the RCONVERT_SERVERPOOL_PQ
        // label and all others get RCONVERT_SERVERPOOL.
        if(isDB112orHigher() && "POLICY".equalsIgnoreCase(getDbManagedType()))
        {
            ArrayList serverPoolList = getSelectedServerPoolList();

            for(int i=0; i < serverPoolList.size(); i++)
            {
                String category = (((ServerPoolListItem)serverPoolList.get(i)).getCategory());
                if( !category.equalsIgnoreCase("ora.rim.category"))
                {
                    boolean bFirst = true;
                    option = new DictionaryData();
                    if (bFirst)
                    {
                        option.put("name", getMsgBundle().getString("RCONVERT_SERVERPOOL"));
                        bFirst = false;
                    }
                    else
                        option.put("name", "");

                    option.put("value", ((ServerPoolListItem)serverPoolList.get(i)).getName()); 
                    list.addItem(option);
                }
                else
                {
                    boolean bFirst = true;
                    option = new DictionaryData();
                    if (bFirst)
                    {
                        option.put("name", getMsgBundle().getString("RCONVERT_SERVERPOOL_PQ"));
                        bFirst = false;
                    }
                    else
                        option.put("name", "");
    
                    option.put("value", ((ServerPoolListItem)serverPoolList.get(i)).getName()); 
                    list.addItem(option);
                }
                
            }
        }
        else
        {
            // Hosts are shown under one heading: only the first row carries the label and later
            // rows have an empty name. For example, hosts a, b and c give (RCONVERT_HOSTS, a),
            // ("", b), ("", c). An empty host list adds no rows.
            boolean bFirst = true;
            ArrayList hostList = getSelectedHostList();

            for(int i=0; i < hostList.size(); i++)
            {

                option = new DictionaryData();
                if (bFirst)
                {
                    option.put("name", getMsgBundle().getString("RCONVERT_HOSTS"));
                    bFirst = false;
                }
                else
                    option.put("name", "");

                option.put("value", ((HostListItem)hostList.get(i)).getName()); 
                list.addItem(option);
            }
        }

        option = new DictionaryData();
        option.put("name", getMsgBundle().getString("TARGET_ORACLE_HOME"));

        String targetOracleHome = getOpOracleHome();
        
        option.put("value", targetOracleHome);
        list.addItem(option);

        option = new DictionaryData();
        option.put("name", getMsgBundle().getString("CLUSTER_USERNAME"));
        option.put("value", getHostUserName()); 
        list.addItem(option);
        
        // The ASM user row appears only for ASM databases, so this row depends on the ASM
        // credentials having been collected earlier in the wizard.
        if(getIsASMDatabase())
        {
            option = new DictionaryData();
            option.put("name", getMsgBundle().getString("ASM_USERNAME"));
            option.put("value", getASMUserName()); 
            list.addItem(option);
        }

        //Review page options
        if (!isDB112orHigher())
        {
            option = new DictionaryData();
            option.put("name", getMsgBundle().getString("LISTENER_PORT"));

            RConfigLogger.debug("Review getListenerPort()=" + getListenerPort());            
            // A null, empty or whitespace-only port is shown as the SAME_LISTENER text instead of
            // a blank value.
            String lsnr = (getListenerPort() == null || getListenerPort().trim().length() == 0) ?
            	           getMsgBundle().getString("SAME_LISTENER") : getListenerPort();

            option.put("value", lsnr);
            list.addItem(option);
        }
        
        option = new DictionaryData();
        option.put("name", getMsgBundle().getString("RCONVERT_INSTANCE_PREFIX"));
        option.put("value", getInstancePrefix());
        list.addItem(option);
        
        option = new DictionaryData();
        option.put("name", getMsgBundle().getString("RCONVERT_DATABASE_AREA"));

        RConfigLogger.debug("Review getDatabaseArea()=" + getDatabaseArea());
        // A blank database area is shown as SAME_STORAGE; the recovery area below follows the same
        // rule but only when a recovery area is configured.
        String darea = (getDatabaseArea() == null || getDatabaseArea().trim().length() == 0) ? 
                getMsgBundle().getString("SAME_STORAGE") : getDatabaseArea();
        option.put("value", darea);
        list.addItem(option);
        
        if (getIsRecoveryAreaConfigured())
        {
            option = new DictionaryData();
            option.put("name", getMsgBundle().getString("RCONVERT_RECOVERY_AREA"));

            String rarea = (getRecoveryArea() == null || getRecoveryArea().trim().length() == 0) ?
                           getMsgBundle().getString("SAME_STORAGE") : getRecoveryArea();

            option.put("value", rarea);
            list.addItem(option);
        }

        return list;
    }

    public String getTitle()
    {
        return getMsgBundle().getString("HOST_SELECTION");
    }

    /**
     * A path relative to the web context; getControllerURI builds the same path with the context
     * path prefixed for return URLs.
     */
    public String getDestination()
    {
        return "/console/database/rconfig/rconvert";
    }

    public String getHeaderForCreds()
    {
        return m_rconfigBundle.getString("SPECIFY_CREDENTIALS_CONVERT");
    }

    public String getHeaderForHosts()
    {
        return m_rconfigBundle.getString("HOST_SELECTION_CONVERT");
    }

    public String getHeaderForReview()
    {
        return m_rconfigBundle.getString("REVIEW_CONVERT");
    }

    /**
     * Runs the local node check synchronously. Only on success does it store the host list and the
     * Windows service user that the later host and review pages rely on; on failure these stay as
     * they were.
     */
    public boolean checkLocalNode(EMConnection _privateRepConn, Hashtable _errors, 
                               Hashtable _warnings)
    {
        LocalNodeCheck localNodeCheck = new LocalNodeCheck(this, REQUEST_NAME);
        RConfigUtil.performSynchronousOp(_privateRepConn,localNodeCheck,this,_errors,_warnings);
        RConfigLogger.debug("Done checking localnode,isSuccess=" + localNodeCheck.isSuccess());
        if (localNodeCheck.isSuccess())
        {
            setHostList((ArrayList )localNodeCheck.getHostListConfig());
            setWinSvcUser(localNodeCheck.getWindowsServiceUser());
            return true; 
        }
        else
            return false;
    }
    
    /**
     * Checks the selected cluster. On 11.2+ it uses the overload with the extra false argument,
     * and on success it continues into checkOptions, because that version's train has no options
     * page of its own.
     */
    public boolean checkCluster( EMConnection _privateRepConn, Hashtable _errors, 
                               Hashtable _warnings, Hashtable _info)
    {
        ClusterCheck clusterCheck = new ClusterCheck(this, REQUEST_NAME);

        RConfigLogger.debug("Done creating ClusterCheckObject");

        if (isDB112orHigher())
        {
            RConfigUtil.performSynchronousOp(_privateRepConn,clusterCheck,this,_errors,_warnings,false);
        }
        else
        {
            RConfigUtil.performSynchronousOp(_privateRepConn,clusterCheck,this,_errors,_warnings);
        }
        
        RConfigLogger.debug("Done SyncOperation");
        
        if (clusterCheck.isSuccess())
        {
            // Records the listener state and the existing port; getLsnrExistTip formats that port
            // into its message.
            m_clusterListenerRunning = clusterCheck.getListenerStatus();
            m_existing_lsnr = clusterCheck.getExistingPort();
            if (isDB112orHigher())
            {
                return checkOptions(_privateRepConn,_errors,_warnings,_info);
            }
            else
            {
                return true;
            }
        }
        else
        {   
        	// On failure the private repository connection is closed here, so later steps must not
        	// expect to reuse it.
        	if(_privateRepConn != null)
        		JDBCUtil.close(_privateRepConn);
            return false;
        }
    }

    /**
     * Records whether the database and recovery areas are on shared storage. If either is local it
     * puts one message under "mainText", and the database area message wins when both are local.
     */
    public boolean checkOptions(EMConnection _privateRepConn, Hashtable _errors,
                                Hashtable _warnings, Hashtable _info)
    {
        OptionsCheck optionsCheck = new OptionsCheck(this, REQUEST_NAME);

        RConfigUtil.performSynchronousOp(_privateRepConn,optionsCheck,this,_errors,_warnings);

        if(optionsCheck.isSuccess())
        {
            setIsDBStorageShared(optionsCheck.isLocalStorageSharedForDBArea());
            setIsRecStorageShared(optionsCheck.isLocalStorageSharedForRecArea());
            RConfigLogger.debug("IsDBStorageShared::" + getIsDBStorageShared());
            RConfigLogger.debug("IsRecStorageShared::" + getIsRecStorageShared());

            if (getIsDBStorageShared() == false)
            {
                _info.put("mainText",optionsCheck.getLocalStorageStateForDBArea());
            }
            else if (getIsRecStorageShared() == false)
            {
                _info.put("mainText",optionsCheck.getLocalStorageStateForRecArea());
            }

            // The local storage type and existing recovery area are kept for later pages;
            // getRecoveryExistTip reads m_existing_recovery.
            setLocalStorageType(optionsCheck.getLocalStorageType());
            m_existing_recovery = optionsCheck.getExistingRecoveryArea();
            RConfigLogger.debug("ExistingRecoveryArea="+ m_existing_recovery);

            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Only the success flag of the storage check is used; any messages go into the caller's error
     * and warning tables through performSynchronousOp.
     */
    public boolean checkSharedStorage(EMConnection _privateRepConn, Hashtable _errors, 
                               Hashtable _warnings)
    {
        SharedStorageCheck storageCheck = new SharedStorageCheck(this, REQUEST_NAME);
        RConfigUtil.performSynchronousOp(_privateRepConn,storageCheck,this,_errors,_warnings);
        if (storageCheck.isSuccess())
            return true;
        else
            return false;
    }
    /**
     * The agent home is looked up from the repository and set first, so it is already on the bean
     * when the Convert object is built and the job is submitted. The method returns whatever
     * String submitJob returns.
     */
    public String submitRConfigJob() throws Exception
    {   
        // Get the Agent Home Dir
        setAgentHome(RConfigUtil.getAgentHome( m_repConn, m_targetName, m_targetType ));

        Convert convert = new Convert(this, REQUEST_NAME);
        return super.submitJob(convert,true);
    }
    
    public String getJobType()
    {
        return "ConvertToClusterDB";
    }
    
    
  public boolean showListener()
  {
     return true;
  }
  
  /**
   * Inverse of the shared flag set by checkOptions, for pages that need the local case as a true
   * value.
   */
  public boolean getIsDBStorageLocal()   
  {
      return !getIsDBStorageShared();
  }
  
  public boolean getIsRecStorageLocal()   
  {
      return !getIsRecStorageShared();
  }

  /**
   * MessageFormat puts the existing listener port into {0}; if no port was recorded, the text
   * "null" is formatted in.
   */
  public String getLsnrExistTip()
  {
      Object[] args = {m_existing_lsnr};
      return MessageFormat.format(getMsgBundle().getString("LSNR_EXIST_TIP"), args);
  }
  
  public String getSiDeleteTip()
  {
      Object[] args = {m_targetName};
      return MessageFormat.format(getMsgBundle().getString("SI_TARGET_DELETE_MSG"), args);
  }
  
  public String getDataAreaExistTip()
  {
      // A missing area is turned into an empty string so the tip never shows the word null.
      Object[] args = {(m_existing_data == null ? "" : m_existing_data)};
      return MessageFormat.format(getMsgBundle().getString("DATA_EXIST_TIP"), args);
  }
  
  public String getRecoveryExistTip()
  {
      Object[] args = {(m_existing_recovery == null ? "" : m_existing_recovery)};
      return MessageFormat.format(getMsgBundle().getString("RECOVERY_EXIST_TIP"), args);
  }
  
  private String getControllerURI( PageInfo pageInfo)
  {
    String contextPath = pageInfo.getServletRequest().getContextPath();
    return contextPath + "/console/database/rconfig/rconvert";
  }
  
  /**
   * Opens a private repository connection and wraps it, together with the caller's error, warning
   * and info tables, in a new ProcessBeanImpl. It then registers one step according to type and
   * points the return URL at the next wizard event with the target and type request parameters
   * appended. For an unknown type no step is added and the return URL stays empty, but the data is
   * still stored on the request.
   */
  public void createProcessBeanImpl(PageInfo pageInfo, Hashtable err,
                                    Hashtable warn, Hashtable info,
                                    ProcessBean processBean, String type)
  {
      HttpServletRequest request = pageInfo.getServletRequest();
      String returnUrl = "";
      ResourceBundle rconfigBundle = getMsgBundle();

    EMConnection privateRepConn = null; 

    privateRepConn = DBVerify.getRepConnection(pageInfo, true);

    // Create the processing object and hand it to the ProcessBean, which
    // invokes the step methods on it by name
    processBeanImpl = new ProcessBeanImpl(err,warn,info,pageInfo,privateRepConn);
    processBean.setProcessingObject(processBeanImpl);

    // Step names such as "validateLocalNode" must match the public method names in ProcessBeanImpl
    // exactly; renaming either side stops that step from running.
    if(type.equals("creds"))
    {         
        processBean.addStep("validateLocalNode", rconfigBundle.getString("VALIDATE_CREDENTIALS"));
        processBean.setPageHeader(rconfigBundle.getString("SPECIFY_CREDENTIALS"));
        processBean.setPrimaryMessage(rconfigBundle.getString("VALIDATE_CREDENTIALS"));
        returnUrl = ParamUtil.appendParams(getControllerURI(pageInfo) + "?event=hostlist","target,type", request);
    }

    else if(type.equals("hosts"))
    {
        processBean.addStep("validateHosts", rconfigBundle.getString("VALIDATE_HOSTS"));
        processBean.setPageHeader(rconfigBundle.getString("HOST_SELECTION"));
        processBean.setPrimaryMessage(rconfigBundle.getString("VALIDATE_HOSTS"));
        // From 11.2 on, host validation leads straight to the storage page; before 11.2 it goes to
        // the options page first. For example, type "hosts" on 11.2 returns to
        // ...rconvert?event=storage.
        if (isDB112orHigher())
        {
            returnUrl = ParamUtil.appendParams(getControllerURI(pageInfo) + "?event=storage", "target,type", request);
        }
        else
        {
            returnUrl = ParamUtil.appendParams(getControllerURI(pageInfo) + "?event=options", "target,type", request);
        }
    }

    else if(type.equals("options"))
    {
        processBean.addStep("validateOptions", rconfigBundle.getString("VALIDATE_OPTIONS"));
        processBean.setPageHeader(rconfigBundle.getString("OPTIONS"));
        processBean.setPrimaryMessage(rconfigBundle.getString("VALIDATE_OPTIONS"));
        returnUrl = ParamUtil.appendParams(getControllerURI(pageInfo) + "?event=storage", "target,type", request);
    }

    else if(type.equals("shstorage"))
    {
        processBean.addStep("validateShStorage", rconfigBundle.getString("VALIDATE_SHARED_STORAGE"));
        processBean.setPageHeader(rconfigBundle.getString("SPECIFY_SHARED_STORAGE"));
        processBean.setPrimaryMessage(rconfigBundle.getString("VALIDATE_SHARED_STORAGE"));
        returnUrl = ParamUtil.appendParams(getControllerURI(pageInfo) + "?event=review", "target,type", request);
    }

    processBean.setSecondaryMessage("");
    processBean.setReturnURL(returnUrl);

    // select the global tab and header
    processBean.setSelectedGlobalTabOrButton("targets");
    processBean.setSelectedGlobalHeader("allTargets");

    // store the process data with the request
    processBean.storeData(request);
  }  

  public void handleWindowsServiceCredsSelection() throws EMCredentialException, SQLException 
  {
      super.handleWindowsServiceCredsSelection();
  }   
  
  /**
   * Processing object whose step methods run the validations of this bean.
   */
  public class ProcessBeanImpl
  {
    /**
     * The remaining fields are given by the constructor, except rconvertbean, which stays null;
     * the step methods reach the bean as the enclosing instance.
     */
    PageInfo pageInfo = null;
    RconvertBean rconvertbean = null;
    EMConnection privateRepConn = null; 
    Hashtable errors = null;
    Hashtable warnings = null;
    Hashtable info = null;
    /**
     * Holds the result of the most recent step only; it is false until a step has run.
     */
    boolean bRetValue = false;

    /**
     * Stores the caller's tables themselves rather than copies, so anything a check writes into
     * them can be read back by the caller after the step.
     */
    public ProcessBeanImpl(Hashtable err, Hashtable warns, Hashtable infor,
                           PageInfo pginfo,EMConnection conn)
    {
        errors = err;
        warnings = warns;
        info = infor;
        pageInfo = pginfo;
        privateRepConn = conn;
    }

    // These methods provide access to the stored errors, warnings and info data
    public Hashtable getPageInfor()
    {
        return info;
    }

    public Hashtable getPageErrors()
    {
        return errors;
    }

    public Hashtable getPageWarns()
    {
        return warnings;
    }

    public boolean getReturnValue()
    {
        return bRetValue;
    }

    /**
     * Each step method calls the matching check on the enclosing RconvertBean, so its findings are
     * stored on that outer bean.
     */
    public void validateLocalNode()
    {
        bRetValue = checkLocalNode(privateRepConn,errors,warnings);
    }

    public void validateHosts()
    {
        // On 11.2+ this step also covers the options check, because checkCluster calls
        // checkOptions after a successful cluster check.
        bRetValue = checkCluster(privateRepConn,errors,warnings,info);
    }

    public void validateOptions()
    {
        bRetValue = checkOptions(privateRepConn,errors,warnings,info);
    }

    public void validateShStorage()
    {
        bRetValue = checkSharedStorage(privateRepConn,errors,warnings);
    }
  }
  
  /**
   * Null until createProcessBeanImpl has run; each call to it replaces the object returned here.
   */
  public ProcessBeanImpl getProcessBeanImpl()
  {
      return this.processBeanImpl;
  }
}
