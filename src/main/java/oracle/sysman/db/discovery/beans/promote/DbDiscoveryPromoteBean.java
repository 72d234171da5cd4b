package oracle.sysman.db.discovery.beans.promote;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.conf.Task;
import oracle.sysman.db.conf.TaskManager;
import oracle.sysman.db.discovery.target.ITargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityList;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.ASMTargetConnectionTester;
import oracle.sysman.db.discovery.testconn.TestConnectionBean;
import oracle.sysman.db.discovery.testconn.TestConnectionHandler;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.util.discover.DBUserUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.target.properties.TargetProperties;
import oracle.sysman.emSDK.target.properties.TargetPropertiesBean;
import oracle.sysman.emSDK.target.properties.TargetPropertyDef;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * 
 * Bean class for Promote page
 */
public class DbDiscoveryPromoteBean {

  // Logger for this class
  private static final Log4jLogger                              m_log                       = Log4jLogger.getLogger(DbDiscoveryPromoteBean.class);

  // List of target entities that is displayed on the promote page.
  private TargetEntityList promoteResults;
  
  private boolean isSinlgleClusterWideDiscovery;

  private boolean doShowNoManagedClusterPopup;
  /**
   * 
   * Constructor.
   */
  public DbDiscoveryPromoteBean() {
    initGlobalTargetProperties();
    tgtPropsBean = new TargetPropertiesBean();
  }

  /**
   * 
   * Loads target properties that are not dependent on target type like version, uptime etc.
   */
  private void initGlobalTargetProperties() {
    m_log.debug("Executing initGlobalTargetProperties");

    Connection conn = null;
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      // Any failure here is logged, and m_globalTargetProps can stay null; then
      // getGlobalTargetEntityProps returns an empty list.
      m_globalTargetProps = TargetProperties.getGlobalTargetProperties(conn, NLSUtil.getClientLocale());
    } catch (Exception e) {
      m_log.error("Exception in initGlobalTargetProperties()", e);
    } finally {
      // The connection is closed even if the properties lookup throws.
      JDBCUtil.close(conn);
    }

    m_log.debug("Executing initGlobalTargetProperties");
  }

  /**
   * Sets promoteResults.
   * 
   * @param promoteResults
   *          The promoteResults to set
   */
  public void setPromoteResults(TargetEntityList promoteResults) {
    this.promoteResults = promoteResults;
  }

  /**
   * Gets promoteResults.
   * 
   * @return returns the promoteResults
   */
  public TargetEntityList getPromoteResults() {
    return promoteResults;
  }

  public void setIsSinlgleClusterWideDiscovery(boolean isSinlgleClusterWideDiscovery) {
    this.isSinlgleClusterWideDiscovery = isSinlgleClusterWideDiscovery;
  }
  
  public boolean getIsSinlgleClusterWideDiscovery() {
    return this.isSinlgleClusterWideDiscovery;
  }
  
  /**
   * Sets target properties that are not specific to a targettype like oracle_database,rac_database etc
   * 
   * @param m_globalTargetProps
   */
  public void setGlobalTargetProps(TargetProperties m_globalTargetProps) {
    this.m_globalTargetProps = m_globalTargetProps;
  }

  /**
   * Gets target properties that are not specific to a targettype like oracle_database,rac_database etc
   * 
   * @return TargetProperties
   */
  public TargetProperties getGlobalTargetProps() {
    return m_globalTargetProps;
  }

  /**
   * Retrieve the global target properties and then retrieve all the read-only display properties and returns them as a list.
   * 
   * @return List<TargetEntityProperty>
   */
  public List<TargetEntityProperty> getGlobalTargetEntityProps() {
    List<TargetEntityProperty> properties = new ArrayList<TargetEntityProperty>();

    // An empty list is returned if the global properties could not be loaded in the constructor
    // and no setter has supplied them since.
    if (m_globalTargetProps == null)
      return properties;
    for (TargetPropertyDef propDef : m_globalTargetProps.getTargetProperties()) {
      // Only read-only properties with render type 1 are included, in the order
      // getTargetProperties returns them.
      if (propDef.getPropertyRenderType() == 1 && propDef.isReadOnly()) {

        TargetEntityProperty prop = new TargetEntityProperty(propDef.getPropertyName(), propDef.getPropertyValue(), propDef.getPropertyDisplayName(), true);

        properties.add(prop);
      }
    }

    return properties;
  }
  
  /**
   * This method will get the message against the msgID from the OEM resource bundle.
   * 
   * @param msgId
   *          resource bundle messageId
   * @return externalized string
   */
  public String getMessage(String msgId) {
    // The bundle is looked up on every call using the client locale. A missing key throws
    // MissingResourceException.
    ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil
        .getClientLocale());
    return resourceBundle.getString(msgId);
  }
  
  /**
   * 
   * Does all validations prior to a Save and Promote operation and
   * returns a list of errors
   */
  public ArrayList<String> doValidation(){
	  ArrayList<String> errors = new ArrayList<String>();
	  //validateDbCreds is hard coded so as to validate all db targets irrespective of selected target type during save and promote operation.
	  errors = validateDbCreds(null);
	  ASMTargetConnectionTester.newInstance(this.getPromoteResults(), false).testConnection(errors); 
	  return errors;
  }

  
 //Validates the credentials entered by user
  public ArrayList<String> validateDbCreds(String targetType){
    m_log.debug("Executing validateDbCreds()");
    
    ArrayList<String> errors = new ArrayList<String>();
    
    TargetEntityList targets = getPromoteResults();
    List<ITargetEntity> allTargets = targets.getTargetEntities();
    Iterator<ITargetEntity> itr = allTargets.iterator();
    int selectedTargetCount = 0;
    
    Map<String, TestConnectionTask> taskMap = new HashMap<String, TestConnectionTask>();
    Map<String, ITargetEntity> dbTargetEntityMap = new HashMap<String, ITargetEntity>();
    TaskManager taskManager = null;
    
    while (itr.hasNext()) {
      ITargetEntity target = itr.next();
      
      if (!target.getIsSelected())
        continue;
      selectedTargetCount++;
      
      // A null targetType means every selected database target is tested. Otherwise only targets
      // whose type equals it exactly are tested.
      if (target.isDbTarget() && (targetType == null || target.getTargetType().equals(targetType))) {
        // Null or empty monitor credentials are reported right away, and no connection task is
        // created for that target.
        if (target.getMonitorUserName() == null || target.getMonitorPassword() == null) {
          String m = getMessage("DB_TEST_CONN_FAIL_MSG");
          errors.add(MessageFormat.format(m, target.getTargetName()) + " " + getMessage("CREDS_NOT_SPECIFIED"));
          continue;
        } else if (target.getMonitorUserName().equals("") || target.getMonitorPassword().equals("")) {
          String m = getMessage("DB_TEST_CONN_FAIL_MSG");
          errors.add(MessageFormat.format(m, target.getTargetName()) + " " + getMessage("CREDS_NOT_SPECIFIED"));
          continue;
        }
        
        TestConnectionTask task = new TestConnectionTask(target);
        // Both maps are keyed by target name, so if two selected targets share a name, only the
        // last one is tested and reported.
        taskMap.put(target.getTargetName(), task);
        dbTargetEntityMap.put(target.getTargetName(), target);
      }
    }
    
    if (taskMap.size() > 0) {
      taskManager = new TaskManager(taskMap);
      taskManager.submitTask();
      
      // This polls once a second until every task reports done. An interrupt is logged, the
      // interrupt flag is restored and the wait ends.
      do {
        try {
          Thread.sleep(1000);
        } catch (InterruptedException e) {
          m_log.error("InterruptedException in validateDbCreds()", e);
          Thread.currentThread().interrupt();
          break;
        }
      } while (taskManager.isDone() == false);
      
      for (Iterator<String> it = taskMap.keySet().iterator(); it.hasNext();) {
        String targetName = it.next();
        TestConnectionTask task = (TestConnectionTask) taskMap.get(targetName);
        
        // -2: the task failed with an exception
        if (task.getCurrentStatus() == -2) {
          String expMsg = task.getErrorMessage();
          if ("INSUFFICIENT_MNTR_CREDS".equals(expMsg)) {
            ITargetEntity target = dbTargetEntityMap.get(targetName);
            
            // The user name is formatted into the message, and an empty string stands in if it is
            // null.
            String user = target.getMonitorUserName() != null ? target.getMonitorUserName() : "";
            String m = getMessage("INSUFFICIENT_MNTR_CREDS");
            errors.add(MessageFormat.format(m, user));
            continue;
          } else if ("FAIL_CONNECT_SLOW_FIREWALL".equals(expMsg)) {
            expMsg = getMessage("FAIL_CONNECT_SLOW_FIREWALL");
          }
          String m = getMessage("DB_TEST_CONN_FAIL_MSG");
          errors.add(MessageFormat.format(m, targetName) + " " + expMsg);
          
        } else if (task.getResult() == true) {
          // Success lines are added only when a single target type is tested. In a full validation
          // the list then holds only errors.
          if (targetType != null) {
            String m = getMessage("DB_TEST_CONN_SUCCESS_MSG");
            errors.add(MessageFormat.format(m, targetName));
          }
          
          //Clearing db_sys_target_name for standby databases
          if (task.isStandby()) {
            ITargetEntity target = dbTargetEntityMap.get(targetName);
            target.setDbSysTargetName("");
          }
        } else if (!task.getResult()) {
          String m = getMessage("DB_TEST_CONN_FAIL_MSG");
          errors.add(MessageFormat.format(m, targetName));
        }
      }
    }
    
    // The no-selection error is added last, after any connection results. With no selected
    // targets, it is the only entry.
    if (selectedTargetCount == 0)
      errors.add(getMessage("NO_TARGET_SELECTED_ERR_MSG"));
    
    return errors;
  }
  
  // Wrapper class to connect to a database
  class TestConnectionTask extends Task {
    ITargetEntity te                               = null;
    private boolean       result                   = false;
    private boolean       standby                  = false;

    public TestConnectionTask(ITargetEntity te) {
      this.te = te;
    }

    @Override
    protected void execute() throws Exception {
      // The result stays false unless the connection test completes. If it throws, the error is
      // surfaced through the task's failed status and error message.
      result = testConnectionDb();
    }

    /**
     * Tests the connection to the database with the monitoring credentials.
     * 
     * @return true if a connection could be established
     */
    public boolean testConnectionDb() throws Exception {
      m_log.debug("Executing testConnectionDb()");
      boolean success = false;

      Connection targetConn = null;
      try {
        String monitorUserName = te.getMonitorUserName();
        String monitorPassword = te.getMonitorPassword();
        String monitorRole = te.getRole();

        String agentUrl = te.getTgtInstance().getEmdUrl();
        String connectString = getDbConnectString();
        DBConnectionStringBuilder dbConnStrBldr = getConnStrBuilder();

        String preferredConnectString = te.getTgtInstance().getProperty("PreferredConnectString");

        // This is passed to TestConnectionBean as the maximum number of completion checks to make.
        int maxChecksForCompletion = 300;

        TestConnectionBean testConnBean = new TestConnectionBean(monitorUserName, monitorPassword, monitorRole,
            connectString, preferredConnectString, maxChecksForCompletion, agentUrl, dbConnStrBldr);

        TestConnectionHandler connectionHandler = new TestConnectionHandler();

        targetConn = connectionHandler.getConnection(testConnBean);

        // The standby flag is set here and again after the privilege check. This first call makes
        // sure it is set even if the privilege check throws.
        if (targetConn != null)
          standby = TargetUtilFactory.instance().isStandByDatabase(targetConn, false);

        // Only a non-DBSNMP user connecting with the NORMAL role is checked for privileges. If
        // DBSNMP's privileges are a strict superset of this user's, or the two sets don't match,
        // the task fails with the INSUFFICIENT_MNTR_CREDS message, and validateDbCreds reports
        // that as a credential error.
        if (targetConn != null && !"DBSNMP".equalsIgnoreCase(monitorUserName) && "NORMAL".equalsIgnoreCase(monitorRole)) {
          DBUserUtil.UserCompareResult result = DBUserUtil.instance().compareDBUsersPrivEquivalency(targetConn, monitorUserName,
              "DBSNMP", te.getTargetName(), te.getTargetType());
          if (DBUserUtil.UserCompareResult.SECOND_USER_ENCOMPASS_FIRST_USER.equals(result) || DBUserUtil.UserCompareResult.UNEQUAL_USERS.equals(result)) {
            throw new Exception("INSUFFICIENT_MNTR_CREDS");
          }
        }

        // This is the check to determine if the database is a standby
        // database or not
        if (targetConn != null)
          standby = TargetUtilFactory.instance().isStandByDatabase(targetConn, false);
      } finally {
        // The connection is only used to probe, so it is closed even when the privilege check
        // throws.
        if (targetConn != null)
          JDBCUtil.close(targetConn);
      }

      // Success means only that a connection was obtained. A failed privilege check never gets
      // here, because the exception leaves the method first.
      if (targetConn != null) {
        success = true;
      }

      m_log.debug("Leaving testConnectionDb()");

      return success;
    }

    /**
     * Generate connect string for target
     * 
     * @return conenct string
     */
    public String getDbConnectString() {
      String connStr = "";
      try {
        // On an invalid argument, the error is logged and the empty string is returned. For types
        // other than oracle_database and rac_database, the builder is null, and this call throws.
        connStr = getConnStrBuilder().getConnectDescriptor();
      } catch (InvalidArgumentException e) {
        m_log.severe("DbDiscoverypromoteBean getDbConnectString error", e);
      }
      return connStr;
    }

    /**
     * Returns the DBConnectionStringBuilder for the current target
     * 
     * @return the builder, or null for other target types
     */

    public DBConnectionStringBuilder getConnStrBuilder() {

      DBConnectionStringBuilder connStrBuilder = null;

      // A single-instance database is reached through its SID and its own listener. Any other
      // type, other than rac_database, gets a null builder.
      if (te.getTargetType().equals("oracle_database")) {
        connStrBuilder = DBConnectionStringBuilder.getInstance();
        // Set SID
        connStrBuilder.setSid(te.getTgtInstance().getProperty("SID"));
        // Add listeners
        try {
          connStrBuilder.addListener(te.getTgtInstance().getProperty("MachineName"),
              te.getTgtInstance().getProperty("Port"), te.getTgtInstance().getProperty("Protocol"), te.getTgtInstance()
                  .getEmdUrl());
        } catch (InvalidArgumentException e) {
          m_log.severe("DbDiscoverypromoteBean getConnStrBuilder error", e);
        }
      } else if (te.getTargetType().equals("rac_database")) {
        connStrBuilder = DBConnectionStringBuilder.getInstance();
        // set Service Name
        connStrBuilder.setServiceName(te.getTgtInstance().getProperty("ServiceName"));
        // Add Server list
        List<TargetInstance> racInstances = te.getChildTargets();
        for (TargetInstance racInstance : racInstances) {
          try {
            connStrBuilder.addListener(racInstance.getProperty("MachineName"), racInstance.getProperty("Port"),
                racInstance.getProperty("Protocol"), racInstance.getEmdUrl());
          } catch (InvalidArgumentException e) {
            m_log.severe("DbDiscoverypromoteBean getConnStrBuilder error", e);
          }
        }
        connStrBuilder.useLoadBalance();
      }

      return connStrBuilder;
    }

    public boolean getResult() {
      return result;
    }
    
    public boolean isStandby() {
      return standby;
    }
      }
  
  
  //to set doShowNoManagedClusterPopup.
  public void setDoShowNoManagedClusterPopup(boolean doShowNoManagedClusterPopup) {
		this.doShowNoManagedClusterPopup = doShowNoManagedClusterPopup;
  }

  //to get doShowNoManagedClusterPopup.
  public boolean isDoShowNoManagedClusterPopup() {
	  return doShowNoManagedClusterPopup;
}

  private TargetPropertiesBean tgtPropsBean;

  private TargetProperties     m_globalTargetProps;

  private boolean partialDiscoveryAsm;
  
  
  /**
   * 
   * Returns the TargetPropertiesBean that holds properties to be modified.
   * 
   * @return TargetPropertiesBean
   */
  public TargetPropertiesBean getTgtPropsBean() {
    return tgtPropsBean;
  }

  /**
   * @return the partialDiscoveryAsm
   */
  public boolean isPartialDiscoveryAsm() {
    return partialDiscoveryAsm;
  }

  /**
   * @param partialDiscoveryAsm the partialDiscoveryAsm to set
   */
  public void setPartialDiscoveryAsm(boolean partialDiscoveryAsm) {
    this.partialDiscoveryAsm = partialDiscoveryAsm;
  }
}
