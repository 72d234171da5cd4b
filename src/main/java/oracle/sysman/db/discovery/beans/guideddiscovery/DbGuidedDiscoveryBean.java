/*
 * Holds the state of a guided database discovery flow: the chosen host, cluster, target type and
 * discovery options, the list of discovered targets, and the global target property definitions
 * loaded when the bean is built. Validation runs in two steps. validateDbCreds checks that each
 * selected database target has monitoring credentials, runs a TestConnectionNStandbyCheckTask for
 * each target that has them through a TaskManager, and polls until all tasks finish. doValidation
 * then hands the same error list to an ASM connection tester. Each task opens a connection from a
 * descriptor built from the target's properties, compares the monitoring user's privileges with
 * DBSNMP, and records whether the database is a standby; error text comes from a resource bundle
 * in the client locale.
 */
package oracle.sysman.db.discovery.beans.guideddiscovery;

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
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.rac.util.Utils;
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
import oracle.sysman.emo.rac.discovery.NameValueTriplet;

public class DbGuidedDiscoveryBean {
	/**
	 * Shared with the inner task class, which logs through the outer class name.
	 */
	private static final Log4jLogger m_log = Log4jLogger.getLogger(DbGuidedDiscoveryBean.class);
	private String selectedHostTargetName;
	private String selectedClusterTargetName;
	private String selectedClusterName;
	private String selectedClusterHome;
	private String selectedTargetType;
	private boolean isSelectedClusterHost;
	private boolean isClusterWideDiscovery;
	/**
	 * Defaults to true, so only cluster-managed targets are discovered unless a caller clears it.
	 */
	private boolean isDiscoverOnlyClusterManagedTargets = true;
	private boolean isBigCluster;
	/**
	 * Triplets of strings kept for the caller; this class only stores and returns them.
	 */
	private List<NameValueTriplet<String, String, String>> discoveryErrorWarnings;
	/**
	 * Loaded in the constructor and left null if that load fails; getGlobalTargetEntityProps then
	 * retries the load.
	 */
	private TargetProperties m_globalTargetProps;
	/**
	 * Read by both validation methods; validateDbCreds calls getTargetEntities on it with no null
	 * check, so it must be set before validation runs.
	 */
	private TargetEntityList guidedDiscoveryResults;
	private String discoveryHintParams;
	private List<TargetInstance> existingMemberAsmInstances;
	private TargetPropertiesBean tgtPropsBean;
	/**
	 * Loads the global target properties first; a failed load still builds the bean, with
	 * m_globalTargetProps left null.
	 */
	public DbGuidedDiscoveryBean()
	  {
	    initGlobalTargetProperties();
	    tgtPropsBean = new TargetPropertiesBean();
	  }
	/**
	 * Fetches the global property definitions for the client locale over the execution context's
	 * connection. Any exception is logged and swallowed, so the field keeps its previous value;
	 * the connection is closed in every case.
	 */
	private void initGlobalTargetProperties()
	  {
	    m_log.debug("Executing initGlobalTargetProperties");
	    Connection conn = null;

	    try
	    {
	      conn = EMExecutionContext.getExecutionContext().getConnection();
	      m_globalTargetProps = TargetProperties.getGlobalTargetProperties(conn, 
	        NLSUtil.getClientLocale());
	    }
	    catch (Exception ex)
	    {
	      m_log.error("DbGuidedDiscoveryBean-initGlobalTargetProperties-error", ex);
	    }
	    finally
	    {
	      // Runs after both success and failure, so the borrowed connection is always closed.
	      JDBCUtil.close(conn);
	    }
	    m_log.debug("Leaving initGlobalTargetProperties");
	  }
	  /**
	   * @param selectedHostTargetName the selectedHostTargetName to set
	   */
	  public void setSelectedHostTargetName(String selectedHostTargetName)
	  {
	    this.selectedHostTargetName = selectedHostTargetName;
	  }
	  /**
	   * @return the selectedHostTargetName
	   */
	  public String getSelectedHostTargetName()
	  {
	    return this.selectedHostTargetName;
	  }
	  /**
	   * @param selectedClusterTargetName the selectedClusterTargetName to set
	   */
	  public void setSelectedClusterTargetName(String selectedClusterTargetName)
	  {
	    this.selectedClusterTargetName = selectedClusterTargetName;
		// Also derives the cluster name and Oracle home from the cluster target's properties, so
		// one setter fills all three fields.
		this.selectedClusterName = ClusterUtil.getTargetPropertyValue(selectedClusterTargetName, "cluster", "ClusterName");

	    // When Utils.isValidStringValue rejects the ClusterName property, the cluster target name
	    // itself stands in as the cluster name.
	    if (!Utils.isValidStringValue(new String[] {this.selectedClusterName})) {
	      this.selectedClusterName = selectedClusterTargetName;
	    }
	    this.selectedClusterHome = ClusterUtil.getTargetPropertyValue(selectedClusterTargetName, "cluster", "OracleHome");

	    // A rejected OracleHome becomes the empty string rather than staying null.
	    if (!Utils.isValidStringValue(new String[] {this.selectedClusterHome})) {
	      this.selectedClusterHome = "";
	    }
	  }
	  /**
	   * @return the selectedClusterTargetName
	   */
	  public String getSelectedClusterTargetName()
	  {
	    return this.selectedClusterTargetName;
	  }
	  /**
	   * @return the selectedClusterName
	   */
	  public String getSelectedClusterName()
	  {
	    return this.selectedClusterName;
	  }
	  /**
	   * @return the selectedClusterHome
	   */
	  public String getSelectedClusterHome()
	  {
	    return this.selectedClusterHome;
	  }
	  /**
	   * @param selectedTargetType the selectedTargetType to set
	   */
	  public void setSelectedTargetType(String selectedTargetType)
	  {
	    this.selectedTargetType = selectedTargetType;
	  }
	  /**
	   * @return the selectedTargetType
	   */
	  public String getSelectedTargetType()
	  {
	    return this.selectedTargetType;
	  }
	  /**
	   * @param isSelectedClusterHost the isSelectedClusterHost to set
	   */
	  public void setIsSelectedClusterHost(boolean isSelectedClusterHost)
	  {
	    this.isSelectedClusterHost = isSelectedClusterHost;
	  }
	  /**
	   * @return the isSelectedClusterHost
	   */
	  public boolean getIsSelectedClusterHost()
	  {
	    return this.isSelectedClusterHost;
	  }
	  /**
	   * @param isClusterWideDiscovery the isClusterWideDiscovery to set
	   */
	  public void setIsClusterWideDiscovery(boolean isClusterWideDiscovery)
	  {
	    this.isClusterWideDiscovery = isClusterWideDiscovery;
	  }
	  /**
	   * @return the isClusterWideDiscovery
	   */
	  public boolean getIsClusterWideDiscovery()
	  {
	    return this.isClusterWideDiscovery;
	  }
	  /**
	   * @param isDiscoverOnlyClusterManagedTargets the isDiscoverOnlyClusterManagedTargets to set
	   */
	  public void setIsDiscoverOnlyClusterManagedTargets(boolean isDiscoverOnlyClusterManagedTargets)
	  {
	    this.isDiscoverOnlyClusterManagedTargets = isDiscoverOnlyClusterManagedTargets;
	  }
	  /**
	   * @return the isDiscoverOnlyClusterManagedTargets
	   */
	  public boolean getIsDiscoverOnlyClusterManagedTargets()
	  {
	    return this.isDiscoverOnlyClusterManagedTargets;
	  }
	  /**
	   * @param guidedDiscoveryResults the guidedDiscoveryResults to set
	   */
	  public void setGuidedDiscoveryResults(TargetEntityList guidedDiscoveryResults)
	  {
	    this.guidedDiscoveryResults = guidedDiscoveryResults;
	  }
	  /**
	   * @return the guidedDiscoveryResults
	   */
	  public TargetEntityList getGuidedDiscoveryResults()
	  {
	    return this.guidedDiscoveryResults;
	  }
	  /**
	   * @param isBigCluster the isBigCluster to set
	   */
	  public void setIsBigCluster(boolean isBigCluster)
	  {
	    this.isBigCluster = isBigCluster;
	  }
	  /**
	   * @return the isBigCluster
	   */
	  public boolean getIsBigCluster()
	  {
	    return this.isBigCluster;
	  }
	  /**
	   * @param discoveryErrorWarnings the discoveryErrorWarnings to set
	   */
	  public void setDiscoveryErrorWarnings(List<NameValueTriplet<String, String, String>> discoveryErrorWarnings)
	  {
	    this.discoveryErrorWarnings = discoveryErrorWarnings;
	  }
	  /**
	   * @return the discoveryErrorWarnings
	   */
	  public List<NameValueTriplet<String, String, String>> getDiscoveryErrorWarnings()
	  {
	    return this.discoveryErrorWarnings;
	  }
	/**
	   * @param m_globalTargetProps the m_globalTargetProps to set
	   */
	  public void setGlobalTargetProps(TargetProperties m_globalTargetProps)
	  {
	    this.m_globalTargetProps = m_globalTargetProps;
	  }
	  /**
	   * @return the m_globalTargetProps
	   */
	  public TargetProperties getGlobalTargetProps()
	  {
	    return this.m_globalTargetProps;
	  }
	  /**
	   * @return the read-only global target properties of render type 1
	   */
	  public List<TargetEntityProperty> getGlobalTargetEntityProps()
	  {
	    // A new list is built on each call, so callers may change it freely.
	    List<TargetEntityProperty> properties = new ArrayList();
	    if (m_globalTargetProps == null)
	    {
	      // Retries the load once in case the constructor's attempt failed; if the field is still
	      // null, an empty list is returned.
	      initGlobalTargetProperties();
	      if (m_globalTargetProps == null)
	      {
	        return properties;
	      }
	    }
	    for (TargetPropertyDef propDef : m_globalTargetProps.getTargetProperties())
	    {
	      // Only definitions of render type 1 that are also read-only are wrapped, each one built
	      // with a true flag in its TargetEntityProperty.
	      if (propDef.getPropertyRenderType() == 1)
	      {
	        if(propDef.isReadOnly())
	        {
	        	TargetEntityProperty prop = new TargetEntityProperty(propDef.getPropertyName(), propDef.getPropertyValue(), propDef.getPropertyDisplayName(), true);
	        	properties.add(prop);
	        }
	      }
	    }
	    return properties;
	  }
	  /**
	   * @return the message
	   */
	  public String getMessage(String msgId)
	  {
	    // Looks up the bundle on every call with the client locale; a key the bundle lacks makes
	    // getString throw MissingResourceException.
	    ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", 
	      NLSUtil.getClientLocale());
	    return resourceBundle.getString(msgId);
	  }
	  /**
	   * Runs the database credential checks first, then passes the same error list to the ASM
	   * connection tester, so the returned list holds messages from both steps.
	   */
	  public ArrayList<String> doValidation()
	  {
	    ArrayList<String> errors = new ArrayList();

	    errors = validateDbCreds();
	    ASMTargetConnectionTester asmTesterInst = 
	      (ASMTargetConnectionTester) ASMTargetConnectionTester.newInstance(getGuidedDiscoveryResults(), false);
	    asmTesterInst.testConnection(errors);

	    return errors;
	  }

	  /**
	   * Counts each selected target and skips targets that are not databases. It queues a
	   * connection task when the monitor user and password are both non-empty, and otherwise adds
	   * a missing-credentials error. Example: three selected targets, one host and two databases,
	   * one of them with an empty password: the count is 3, one task runs, and one error is added
	   * before any connection is tried.
	   */
	  public ArrayList<String> validateDbCreds()
	  {
	    m_log.debug("Executing validateDbCreds()");
	    ArrayList<String> errors = new ArrayList();
	    TargetEntityList targets = getGuidedDiscoveryResults();
	    List<ITargetEntity> allTargets = targets.getTargetEntities();
	    int selectedTargetCount = 0;
	    // Both maps are keyed by target name, so when two targets share a name only the later one
	    // is kept.
	    Map<String, TestConnectionNStandbyCheckTask> taskMap = new HashMap();

	    Map<String, ITargetEntity> dbTargetEntityMap = new HashMap();

	    TaskManager taskManager = null;
	    for (ITargetEntity target : allTargets) {
	      if (!target.getIsSelected())
	      {
	        continue;
	      }
	      selectedTargetCount++;
	      if (!target.isDbTarget())
	      {
	        continue;
	      }
	      if ((target.getMonitorUserName() != null) && 
	        (target.getMonitorPassword() != null) && 
	        (!target.getMonitorUserName().equals("")) && 
	        (!target.getMonitorPassword().equals("")))
	      {
	        TestConnectionNStandbyCheckTask task = 
	          new TestConnectionNStandbyCheckTask(target);
	        taskMap.put(target.getTargetName(), task);
	        dbTargetEntityMap.put(target.getTargetName(), 
	          target);
 	      }else{
	        String m = getMessage("DB_TEST_CONN_FAIL_MSG");
	        errors
	          .add(MessageFormat.format(m, new Object[] { 
	          target.getTargetName() }) + 
	          " " + 
	          getMessage("CREDS_NOT_SPECIFIED"));
	      }

	    }

	    // Tasks run only when at least one target had credentials; otherwise only the errors
	    // already added and the selection check apply.
	    if (taskMap.size() > 0)
	    {
	      m_log.debug("validateDbCreds(): DB Targets to be validated " + 
	        taskMap.keySet().toString());
	      taskManager = new TaskManager(taskMap);
	      taskManager.submitTask();
	      // Polls once a second until the TaskManager reports that all tasks are done.
	      do
	        try {
	          Thread.sleep(1000L);
	        } catch (InterruptedException e) {
	          m_log.error(
	            "validateDbCreds(): InterruptedException", 
	            e);
	          // Restores the interrupt flag so callers can see it and stops waiting; the results
	          // are then read from the tasks in whatever state they hold.
	          Thread.currentThread().interrupt();
	          break;
	        }
	      while (!taskManager.isDone());

	      Iterator it = taskMap.keySet().iterator();
	      while (it.hasNext()) {
	        String targetName = (String)it.next();
	        TestConnectionNStandbyCheckTask task = 
	          (TestConnectionNStandbyCheckTask)taskMap.get(targetName);
	        // With a status of -2, the task's error message goes into the reported error instead
	        // of its boolean result being checked.
	        if (task.getCurrentStatus() == -2)
	        {
	          String expMsg = task.getErrorMessage();

	          // Matches the message text that testConnectionDbNStandbyCheck throws when the
	          // privilege comparison fails. The error names the monitoring user, and continue
	          // skips the generic connection-failure message.
	          if ("INSUFFICIENT_MNTR_CREDS".equals(expMsg)) {
	            ITargetEntity target = 
	              (ITargetEntity)dbTargetEntityMap.get(targetName);
	            String user = target.getMonitorUserName() != null ? 
	              target.getMonitorUserName() : "";
	            String m = getMessage("INSUFFICIENT_MNTR_CREDS");
	            errors.add(MessageFormat.format(m, new Object[] { user })); continue;
	          }if ("FAIL_CONNECT_SLOW_FIREWALL".equals(expMsg))
	            expMsg = getMessage("FAIL_CONNECT_SLOW_FIREWALL");
	          // FAIL_CONNECT_SLOW_FIREWALL is replaced by its localized text. Any other message is
	          // appended as it came from the task, after the failure message formatted with the
	          // target name.
	          String m = getMessage("DB_TEST_CONN_FAIL_MSG");
	          errors
	            .add(MessageFormat.format(m, new Object[] { targetName }) + 
	            " " + 
	            expMsg);
	        } else if ((task.getResult()) && (task.isStandby()))
	        {
	          ITargetEntity target = 
	            (ITargetEntity)dbTargetEntityMap.get(targetName);
	          // A reachable standby database has its database system target name cleared to the
	          // empty string.
	          target.setDbSysTargetName("");
	        }
	        else if (!task.getResult()) {
	          // A failed test without that status gets only the generic message, formatted with
	          // the target name and no detail.
	          String m = getMessage("DB_TEST_CONN_FAIL_MSG");
	          errors
	            .add(MessageFormat.format(m, new Object[] { targetName }));
	        }
	      }

	    }

	    // Every selected target is counted, database or not, so selecting only non-database
	    // targets does not raise this error.
	    if (selectedTargetCount == 0)
	    {
	      errors.add(getMessage("NO_TARGET_SELECTED_ERR_MSG"));
	    }
	    m_log.debug("Leaving validateDbCreds()");
	    return errors;
	  }

	/**
	   * @param existingMemberAsmInstances the existingMemberAsmInstances to set
	   */
	  public void setExistingMemberAsmInstances(List<TargetInstance> existingMemberAsmInstances)
	  {
	    this.existingMemberAsmInstances = existingMemberAsmInstances;
	  }
	  /**
	   * @return the existingMemberAsmInstances
	   */
	  public List<TargetInstance> getExistingMemberAsmInstances()
	  {
	    return this.existingMemberAsmInstances;
	  }
	/**
	   * @param discoveryHintParams the discoveryHintParams to set
	   */
	  public void setDiscoveryHintParams(String discoveryHintParams)
	  {
	    this.discoveryHintParams = discoveryHintParams;
	  }
	  /**
	   * @return the discoveryHintParams
	   */
	  public String getDiscoveryHintParams()
	  {
	    return this.discoveryHintParams;
	  }
	  /**
	   * @return the tgtPropsBean
	   */
	  public TargetPropertiesBean getTgtPropsBean()
	  {
	    return this.tgtPropsBean;
	  }
	/**
	 * Non-static inner task that tests one database target's monitoring credentials. execute
	 * stores the outcome in result, and standby is set as a side effect whenever a connection
	 * opens.
	 */
	class TestConnectionNStandbyCheckTask extends Task {
	    ITargetEntity te = null;

	    private boolean result = false;

	    private boolean standby = false;

	    public TestConnectionNStandbyCheckTask(ITargetEntity te) {
	      this.te = te;
	    }

	    protected void execute() throws Exception {
	      // An exception thrown by the test propagates out of execute, and result stays false.
	      this.result = testConnectionDbNStandbyCheck();
	    }

	    /**
	     * Builds a TestConnectionBean from the target's monitor credentials, role, agent URL,
	     * connect descriptor and preferred connect string, then asks TestConnectionHandler for a
	     * connection. Returns true only when a connection was obtained, and closes that connection
	     * before returning.
	     */
	    public boolean testConnectionDbNStandbyCheck() throws Exception {
	      DbGuidedDiscoveryBean.m_log.debug("Executing TestConnectionTask.testConnectionDb(): TargetName: " + 
	        this.te.getTargetName() + ", TargetType" + this.te.getTargetType());
	      boolean success = false;
	      Connection targetConn = null;
	      try {
	        String monitorUserName = this.te.getMonitorUserName();
	        String monitorPassword = this.te.getMonitorPassword();
	        String monitorRole = this.te.getRole();
	        String agentUrl = this.te.getTgtInstance().getEmdUrl();
	        // getDbConnectString and the next line each call getConnStrBuilder separately: one
	        // gets the descriptor text, the other is passed to the bean.
	        String connectString = getDbConnectString();
	        DBConnectionStringBuilder dbConnStrBldr = getConnStrBuilder();
	        String preferredConnectString = 
	          this.te.getTgtInstance().getProperty("PreferredConnectString");
	        int maxChecksForCompletion = 300;
	        TestConnectionBean testConnBean = 
	          new TestConnectionBean(monitorUserName, monitorPassword, monitorRole, 
	          connectString, preferredConnectString, 
	          maxChecksForCompletion, agentUrl, 
	          dbConnStrBldr);

	        TestConnectionHandler connectionHandler = new TestConnectionHandler();
	        targetConn = 
	          connectionHandler
	          .getConnection(testConnBean);
 	        // The privileges are compared with DBSNMP only when the user is not DBSNMP and
 	        // connects with the NORMAL role.
 	        if (
	          (targetConn != null) && 
	          (!"DBSNMP".equalsIgnoreCase(monitorUserName)) && 
	          ("NORMAL".equalsIgnoreCase(monitorRole))) {
	          DBUserUtil.UserCompareResult result = 
	            DBUserUtil.instance().compareDBUsersPrivEquivalency(targetConn, monitorUserName, "DBSNMP", this.te.getTargetName(), this.te.getTargetType());

	          // Either result makes the test throw, with message text that validateDbCreds matches
	          // to report insufficient monitoring credentials.
	          if ((DBUserUtil.UserCompareResult.SECOND_USER_ENCOMPASS_FIRST_USER.equals(result)) || (DBUserUtil.UserCompareResult.UNEQUAL_USERS.equals(result))) {
	            throw new Exception("INSUFFICIENT_MNTR_CREDS");
	          }
	        }
	        if (targetConn != null) {
	          // The standby status is read while the connection is still open, before the finally
	          // block closes it.
	          this.standby = TargetUtilFactory.instance().isStandByDatabase(targetConn, false);
	        }
	      }
	      finally {
	        if (targetConn != null) {
	          JDBCUtil.close(targetConn);
	        }
	        DbGuidedDiscoveryBean.m_log.debug("Leaving TestConnectionTask.testConnectionDb()"); }
	      // The local variable still refers to the closed connection, so this checks whether a
	      // connection was ever obtained.
	      if (targetConn != null)
	      {
	        success = true;
	      }
	      return success;
	    }

	    /**
	     * Returns the builder's connect descriptor, or the empty string after logging when the
	     * builder throws InvalidArgumentException.
	     */
	    private String getDbConnectString() {
	      String connStr = "";
	      try {
	        connStr = getConnStrBuilder()
	          .getConnectDescriptor();
	      } catch (InvalidArgumentException e) {
	        DbGuidedDiscoveryBean.m_log.error(
	          "DbGuidedDiscoveryBean-getDbConnectStting-error", 
	          e);
	      }
	      return connStr;
	    }

	    /**
	     * A single-instance database gets its SID and one listener from the target's own
	     * MachineName, Port and Protocol. A cluster database gets its ServiceName, one listener
	     * per child instance, and then load balancing. A missing Protocol defaults to TCP, and any
	     * other target type returns null.
	     */
	    public DBConnectionStringBuilder getConnStrBuilder() {
	      DBConnectionStringBuilder connStrBuilder = null;
	      if (this.te.getTargetType().equals("oracle_database")) {
	        connStrBuilder = DBConnectionStringBuilder.getInstance();
	        connStrBuilder.setSid(this.te.getTgtInstance().getProperty("SID"));
	        try
	        {
	          connStrBuilder.addListener(
	            this.te.getTgtInstance().getProperty("MachineName"), 
	            this.te.getTgtInstance().getProperty("Port"), 
  				this.te.getTgtInstance().getProperty("Protocol") ==null ? "TCP":this.te.getTgtInstance().getProperty("Protocol"), 
	            this.te.getTgtInstance().getEmdUrl());
	        } catch (InvalidArgumentException e) {
	          //ignore
	        }
	      } else if (this.te.getTargetType().equals("rac_database")) {
	        connStrBuilder = DBConnectionStringBuilder.getInstance();
	        connStrBuilder.setServiceName(this.te.getTgtInstance().getProperty("ServiceName"));
	        List<TargetInstance> racInstances = this.te.getChildTargets();
	        // An InvalidArgumentException from addListener is ignored, and the loop goes on with
	        // the next instance.
	        for (TargetInstance racInstance : racInstances) {
	          try {
	            connStrBuilder.addListener(
	              racInstance.getProperty("MachineName"), 
	              racInstance.getProperty("Port"), 
	              racInstance.getProperty("Protocol") ==null ? "TCP": racInstance.getProperty("Protocol"), 
	              racInstance.getEmdUrl());
	          } catch (InvalidArgumentException e) {
	            //ignore
	          }
	        }
	        // Load balancing is turned on only after all listeners have been added.
	        connStrBuilder.useLoadBalance();
	      }
	      return connStrBuilder;
	    }

	    public boolean getResult() {
	      return this.result;
	    }

	    public boolean isStandby() {
	      return this.standby;
	    }
	  }
	/**
	 * Flag kept for the caller; no code in this class reads it.
	 */
	private boolean partialDiscoveryAsm;
	public void setPartialDiscoveryAsm(boolean partialDiscoveryAsm)
	{
	   this.partialDiscoveryAsm=partialDiscoveryAsm;
	}
	public boolean isPartialDiscoveryAsm()
	{
	   return this.partialDiscoveryAsm;
	}
}
