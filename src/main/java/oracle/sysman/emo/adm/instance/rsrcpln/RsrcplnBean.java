/*
 * Backs the resource plan page by loading plan state over the bean's EMConnection, exposing it to
 * UI getters and running generated DDL. initializeAll calls initialize and then the nested plan
 * bean's initialize. initialize fills the shared RsrcplnAttributes (the current attributes) with
 * directive, consumer group and group directive lists, parallel_servers_target and I/O capability,
 * and puts the auto-switch flag into the plan attributes. Container type (isCDB, isPDB) and
 * database version checks choose the dictionary views and the SQL generator. commit and remove
 * pass each non-empty statement map from the generator to SQLHelper.executeDDL.
 */
package oracle.sysman.emo.adm.instance.rsrcpln;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.AdminObjectInfoException;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.RsrcPlanMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.instance.rsrcutil.SQLHelper;
import oracle.sysman.emo.adm.instance.rsrcutil.SQLVecHelper;

/**
 * The name, the creating/editing state, the connection and the current and original attribute
 * objects come from DBObject; this class casts the attribute objects to RsrcplnAttributes and
 * reads their fields directly.
 */
public class RsrcplnBean extends DBObject 
{

 //SQL Generator
 private RsrcplnSQLGenerator m_rsrcplnSQLGenerator = null;

 //nested form bean
 protected RsrcplnPlanBean m_rsrcplnPlanBean = null;

 /**
  * Set only through setCpuAllocBean; getCpuAllocTable returns null until then.
  */
 private RsrcplnCpuAllocBean m_rsrcplnCpuAllocBean = null;

 //sql helper
 private RsrcplnSQLHelper m_sqlHelper = new RsrcplnSQLHelper();

 /**
  * Refers to the plan attributes held inside the current attributes, or to a new object when those
  * are null; that new object is not stored back into the current attributes.
  */
 private RsrcplnPlanAttributes m_currentPlanAttributes = null;

/* Holds the name of the page originating the request.
 */
 private String m_originParam = null;

 /**
  * Both attribute objects start empty, so field reads through the casts below work before
  * initialize has loaded anything.
  */
 public RsrcplnBean()
 {
  setCurrentAttributes(new RsrcplnAttributes());
  setOriginalAttributes(new RsrcplnAttributes());
 }

 /**
  * Initialize all related beans
  *
  * @exception AdminObjectException if initialization fails
  */
 @Override
 public void initializeAll()throws AdminObjectException 
 {
  //initialize Rsrcpln
  if (!isCreating()) 
  {
   // In create mode nothing is read from the database, and the plan bean keeps the defaults set by
   // getRsrcplnPlanBean.
   initialize();
   //initialize planBean
   RsrcplnPlanBean rsrcplnPlanBean = getRsrcplnPlanBean();
   // The container flags are copied before the plan bean's initialize so that its loading sees the
   // same CDB/PDB state.
   rsrcplnPlanBean.setCDB(isCDB());
   rsrcplnPlanBean.setPDB(isPDB());
   rsrcplnPlanBean.initialize();
  }
 }

/* initialize the bean
 */
 @Override
 public void initialize() throws AdminObjectException
 {
  //initialize the parent
  super.initialize();

  //set the EMConnection to the sqlHelper
  m_sqlHelper.setEMConnection(getEMConnection());

  RsrcplnAttributes attr = (RsrcplnAttributes)getCurrentAttributes();

  // refresh the current plan attributes
  RsrcplnPlanAttributes planAttr = refreshCurrentPlanAttributes();

  //set the current attributes.
  m_sqlHelper.setAttributes(attr);

  // for parallel_servers_target
  //
  Vector args = new Vector();
  // No bind values are needed, so args stays empty; the query runs after setAttributes so the
  // helper already holds both the connection and this attributes object.
  String sql = "select value from v$parameter where name ='parallel_servers_target'";
  m_sqlHelper.executeParallelServersTargestQuery(sql, args);

  EMConnection conn = getEMConnection();
  // refreshAvailDirectives also sets availPlanNames, which getAvailPlans returns.
  refreshAvailDirectives(attr, conn);
  refreshAvailGroupNames(attr, conn);
  refreshAvailGroupDirectiveNames(attr, conn);

 // I/O capability is read only on 11.0.0 or later; on older databases ioCapability keeps whatever
 // it held before.
 if (getDbVersion11())
  refreshIOCapability(attr, conn);
  
  // From 10.2.0 on, the auto-switch flag is read and the plan bean gets a clone as its original
  // attributes, so later edits to the current plan attributes do not change that copy.
  if (!getDbVersionPre102())
  {
   refreshAutoSwitchingEnabledState(planAttr, conn);
   RsrcplnPlanBean rsrcplnPlanBean = getRsrcplnPlanBean();
   rsrcplnPlanBean.setOriginalAttributes((RsrcplnPlanAttributes)planAttr.clone());
  }
 }

/* onCommitError clears the pending area and submits a fresh one, so that a
 * failed submit does not leave the pending area in an inconsistent state.
 */
 public void onCommitError()
 {
  // The three calls run as one anonymous PL/SQL block with no bind arguments.
  SQLHelper sqlHelper = new SQLHelper(getEMConnection());
  String sql =
   "BEGIN\n" +
   " dbms_resource_manager.clear_pending_area();\n" +
   " dbms_resource_manager.create_pending_area();\n" +
   " dbms_resource_manager.submit_pending_area();\n" +
   " END;";

  sqlHelper.execute(sql, null);
 }

 /**
  * Returns a string from the resources
  *
  */
 public String getString(String MsgID)
 {
  // ResourceBundle.getString throws MissingResourceException when the key is not in the bundle.
  return (getBundle().getString(MsgID));
 }

 private ResourceBundle getBundle()
 {
  // Loads the RsrcPlanMsg bundle for the bean's locale on every call.
  return ResourceBundle.getBundle(RsrcPlanMsg.class.getName(), getLocale());
 }

/* Refresh the current plan attributes.
 */
 private RsrcplnPlanAttributes refreshCurrentPlanAttributes()
 {
  RsrcplnAttributes rsrcplnAttributes = (RsrcplnAttributes)getCurrentAttributes();
  // No query runs here; only the field is pointed again at the plan attributes inside the current
  // attributes.
  m_currentPlanAttributes = rsrcplnAttributes.m_rsrcplnPlanAttributes;

  if (null == m_currentPlanAttributes)
   m_currentPlanAttributes = new RsrcplnPlanAttributes();

  return m_currentPlanAttributes;
 }

 public Vector getAvailPlans()
 {
  RsrcplnAttributes rsrcplnAttributes = (RsrcplnAttributes)getCurrentAttributes();
  // Stays null until refreshAvailDirectives has run, which happens in initialize.
  return rsrcplnAttributes.availPlanNames;
 }

 public RsrcplnPlanBean getRsrcplnPlanBean()
 {
  // Built once; setup(this) runs before the plan name is copied from this bean.
  if ( null == m_rsrcplnPlanBean)
  {
   m_rsrcplnPlanBean = new RsrcplnPlanBean();
   m_rsrcplnPlanBean.setup(this);

   /* Initialize the planBean with this bean's plan name.
    */
   m_rsrcplnPlanBean.setPlanName(getName());

   // For a new plan, this bean's name is cleared after the plan bean has received it, and the plan
   // defaults to inactive, top-level and SHARE mode, which getIsShareMode tests.
   if (m_rsrcplnPlanBean.isCreating())
   {
    setName("");
    m_rsrcplnPlanBean.setActivated(false);
    m_rsrcplnPlanBean.setSubPlan(false);
    m_rsrcplnPlanBean.setPlanMode("SHARE");
   }
  }

  return m_rsrcplnPlanBean;
 }

 /**
  * get SQLGenerator
  *
  * @return EMObjectSQLGenerator
  */
 @Override
 public EMObjectSQLGenerator getSQLGenerator()
 {
  String dbVersion = null;

  if (null == m_rsrcplnSQLGenerator)
  {
   // The cast succeeds only because both generators returned by createSQLGenerator are
   // RsrcplnSQLGenerator instances.
   m_rsrcplnSQLGenerator = (RsrcplnSQLGenerator)createSQLGenerator();
  }

  return m_rsrcplnSQLGenerator;
 }

 /**
  * Factory method for SQLGenerator creation
  *
  * @return EMObjectSQLGenerator
  */
 protected EMObjectSQLGenerator createSQLGenerator()
 {
  // Both branches return the generator class's shared getInstance object.
  if (isCDB())
   return RsrcplnCDBSQLGenerator.getInstance();
  else
   return RsrcplnSQLGenerator.getInstance();
 }

 /**
  * get Initializer
  *
  * @return EMObjectInitializer
  */
 @Override
 public EMObjectInitializer getInitializer()
 {
  EMObjectInitializer initializer = null;
  // Only initialization type 0 has an initializer; any other type returns null.
  int iniType = getInitializationType();

  if (0 == iniType) 
  {
   initializer = DBRsrcplnInitializer.getInstance();
  }

  return initializer;
 } 

 private void refreshAutoSwitchingEnabledState(RsrcplnPlanAttributes attr, EMConnection conn)
 {
  // A null end_time selects the plan history rows that are still open.
  String sql = "SELECT allowed_automated_switches FROM  v$rsrc_plan_history WHERE end_time is NULL";

  SQLVecHelper sqlHelper = new SQLVecHelper(conn);

  String value1 = new String();
  String value2 = new String();

  int numTrials = 10;

/* Read the value twice per trial and stop once both reads agree.
 */
  for (int i = 0; i < 10; i++)
  {

   // numFound counts how many of this trial's two reads returned at least one row.
   int numFound = 0;

   Vector stateValues = (Vector)sqlHelper.executeQuery(sql, null);

   if (!isEmpty(stateValues))
   {
    value1 = (String)stateValues.firstElement();
    numFound++;
   }

   stateValues = (Vector)sqlHelper.executeQuery(sql, null);

   if (!isEmpty(stateValues))
   {
    value2 = (String)stateValues.firstElement();
    numFound++;
   }

   // The loop stops when both reads returned rows with equal values, or when neither did; in that
   // case the values keep their earlier contents, for example two empty strings on the first
   // trial. One hit out of two retries, and after ten trials value1 is used as it is.
   if ((1 != numFound) && value1.equals(value2))
   {
    break;
   }
  }

  // Only the exact string TRUE sets the flag; an empty or other value gives false.
  attr.autoSwitchPlans = value1.equals("TRUE");
 }

 private boolean isEmpty(Vector v)
 {
  boolean result = false;

  // A null vector counts as empty.
  if ((null == v) || (0 == v.size()))
   result = true;

  return result;
 }

 public Vector getAvailGroupNames()
 {
  refreshCurrentPlanAttributes();
  RsrcplnAttributes attr = (RsrcplnAttributes)getCurrentAttributes();

  // The group list is read again only when it is null or empty, so a list that has already been
  // loaded is reused.
  if ((null == attr.availGroupNames) ||
      (0 == attr.availGroupNames.size()))
  {
   refreshAvailGroupNames(attr, getEMConnection());
  }

  return attr.availGroupNames;
 }

 public Vector getAvailGroupDirectives()
 {
  refreshCurrentPlanAttributes();
  RsrcplnAttributes attr = (RsrcplnAttributes)getCurrentAttributes();

  // refreshAvailGroupDirectiveNames never leaves the list empty, so after one reload this check is
  // false.
  if ((null == attr.availGroupDirectiveNames) || attr.availGroupDirectiveNames.isEmpty())
  {
   refreshAvailGroupDirectiveNames(attr, getEMConnection());
  }

  return attr.availGroupDirectiveNames;
 }

 public Vector getAvailDirectives()
 {
  refreshCurrentPlanAttributes();
  RsrcplnAttributes attr = (RsrcplnAttributes)getCurrentAttributes();
  Vector availDirectives = attr.availDirectives;
  // The current attributes and the plan attributes now hold the same Vector, so changes through
  // either one show in both.
  m_currentPlanAttributes.availDirectives = availDirectives;

  return availDirectives;
 }

 public void setAvailDirectives(Vector availDirectives)
 {
  refreshCurrentPlanAttributes();
  RsrcplnAttributes attr = (RsrcplnAttributes)getCurrentAttributes();
  // Both holders are given the same Vector object.
  attr.availDirectives = availDirectives;
  m_currentPlanAttributes.availDirectives = availDirectives;
 }

 public String getRsrcplnName()
 {
  return getName();
 }

 public void setRsrcplnName(String rsrcplnName)
 {
  setName(rsrcplnName);
 }

 public RsrcplnCpuAllocUIDataSource getCpuAllocTable()
 {
  RsrcplnCpuAllocUIDataSource table = null;

  if (null != m_rsrcplnCpuAllocBean)
  {
   table = m_rsrcplnCpuAllocBean.getCpuAllocTable();
  }

  return table;
 }

 public void setCpuAllocBean(RsrcplnCpuAllocBean bean)
 {
  m_rsrcplnCpuAllocBean = bean;
 }

 // Refresh avail directive from DB
 //
 private void refreshAvailDirectives(RsrcplnAttributes attr, EMConnection conn)
 {
  // The default query lists non-pending consumer groups and plans together. In a CDB it lists the
  // PDB names instead, skipping unplugged PDBs and the seed, and in a PDB it lists only consumer
  // groups.
  String sql = "SELECT consumer_group FROM sys.dba_rsrc_consumer_groups " +
   "WHERE (status <> 'PENDING' OR status IS NULL)" +
    "UNION " +
    "SELECT plan FROM sys.dba_rsrc_plans " +
    "WHERE (status <> 'PENDING' OR status IS NULL)";

  if(isCDB())
   sql = "select pdb_name from dba_pdbs where status<>'UNPLUGGED' and pdb_name <>'PDB$SEED'";
  else if(isPDB())
   sql = "SELECT consumer_group FROM sys.dba_rsrc_consumer_groups " +
   "WHERE (status <> 'PENDING' OR status IS NULL)";
   
  SQLVecHelper sqlHelper = new SQLVecHelper(conn);
  Vector directives = new Vector();

  Vector names = (Vector)sqlHelper.executeQuery(sql, null);

  sql = "SELECT plan FROM sys.dba_rsrc_plans " +
   "WHERE (status <> 'PENDING' OR status IS NULL)";

  // A CDB reads its plan names from the CDB plan view instead.
  if(isCDB())
   sql = "SELECT plan FROM sys.dba_cdb_rsrc_plans " +
   "WHERE (status <> 'PENDING' OR status IS NULL)";

  sqlHelper = new SQLVecHelper(conn);

  Vector plans = (Vector)sqlHelper.executeQuery(sql, null);

  // This updates the plan names for validating the type
  attr.availPlanNames = plans;

  if (null != names)
  {
   Enumeration e = names.elements();

   while(e.hasMoreElements())
   {
    // constructor enables or disables percent and est_exec_time
    // validate the type as well
    String item = (String) e.nextElement();
    // Each name becomes a directive whose third argument is true on databases at 9.2.0.1.0 or
    // later. It is flagged as a plan when it is also in the plan list, so with names GRP_A and
    // PLAN_B and plans PLAN_B, only PLAN_B is flagged.
    RsrcplnDirectiveAttributes directive =
     new RsrcplnDirectiveAttributes("", item, hasUnlimited());
    directive.setIsPlan(plans.contains(item));
    directives.addElement(directive);
   }
  }

  // A new Vector replaces the old list on each call; it is empty when the names query returned
  // null.
  attr.availDirectives = directives;
 }

 // Refresh avail group from DB
 //
 private void refreshAvailGroupNames(RsrcplnAttributes attr, EMConnection conn)
 {
  String sql = "SELECT consumer_group FROM sys.dba_rsrc_consumer_groups "+
   "WHERE (status <> 'PENDING' OR status IS NULL)";

  SQLVecHelper sqlHelper = new SQLVecHelper(conn);
  Vector names;

  // When a plan name is set, the query walks the directive tree from that plan through its
  // subplans at any depth and collects each consumer group once; otherwise it lists every
  // non-pending consumer group.
  if (null != attr.name)
  {
   Vector args = new Vector();
   args.addElement(attr.name);
   sql = "select unique group_or_subplan " +
    "from sys.dba_rsrc_plan_directives " +
    "where type = 'CONSUMER_GROUP' " +
    "start with plan = ? " +
    "connect by prior group_or_subplan = plan";
   names = (Vector)sqlHelper.executeQuery(sql, args);
  }
  else
  {
   names = (Vector)sqlHelper.executeQuery(sql, null);
  }

  // Sorted ignoring case, so grp_b comes after GRP_A; a null result becomes an empty list.
  if (null != names)
   Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
  else
   names = new Vector();

  attr.availGroupNames = names;
 }

 // Refresh avail group directive names from DB
 //
 private void refreshAvailGroupDirectiveNames(RsrcplnAttributes attr, EMConnection conn)
 {
  String sql = "SELECT group_directive FROM sys.dba_rsrc_group_directives "+
   "WHERE (status <> 'PENDING' OR status IS NULL)";

  SQLVecHelper sqlHelper = new SQLVecHelper(conn);

  Vector names = (Vector)sqlHelper.executeQuery(sql, null);

  if (null != names && !names.isEmpty())
  {
   Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
  }
  else
  {
   // When the view returns no rows, two fixed directive names are offered instead.
   names = new Vector();
   names.addElement(new String("DEFAULT_DIRECTIVE"));
   names.addElement(new String("MY_GROUP_DIRECTIVE"));
  }

  attr.availGroupDirectiveNames = names;
 }

 private boolean isDb10ForDebug()
 {
  // Always false, so every version check below asks the connection.
  return false;
 }

 public boolean getDbVersionPre901()
 {
  // True only for versions below 9.0.1.
  if (isDb10ForDebug()) return false;

  EMConnection conn = getEMConnection();
  boolean v901OrLater = conn.isVersionEqualOrHigher("9.0.1");
  return !v901OrLater;
 }

 public boolean getDbVersionPre10()
 {
  if (isDb10ForDebug()) return false;

  EMConnection conn = getEMConnection();
  boolean v10OrLater = conn.isVersionEqualOrHigher("10.0.0");
  return !v10OrLater;
 }

 public boolean getDbVersionPre102()
 {
  if (isDb10ForDebug()) return false;

  EMConnection conn = getEMConnection();
  boolean v102OrLater = conn.isVersionEqualOrHigher("10.2.0");
  return !v102OrLater;
 }
 
  /**
   * True for versions below 11.0.0.
   */
  public boolean getDbVersionPre11()
 {
  if (isDb10ForDebug()) return false;

  EMConnection conn = getEMConnection();
  boolean v102OrLater = conn.isVersionEqualOrHigher("11.0.0");
  return !v102OrLater;
 }
 
  public boolean getDbVersion11()
 {
  if (isDb10ForDebug()) return false;
  
  EMConnection conn = getEMConnection();
  return conn.isVersionEqualOrHigher("11.0.0");
 }
 //11.2.0.2
  public boolean getDbVersion11202()
 {
  EMConnection conn = getEMConnection();
  return conn.isVersionEqualOrHigher("11.2.0.2");
 }
 /**
  * True for versions from 9.0.1 up to, but not including, 10.0.0.
  */
 public boolean getDbVersion901to10()
 {
  if (isDb10ForDebug()) return false;

  EMConnection conn = getEMConnection();
  boolean v901OrLater = conn.isVersionEqualOrHigher("9.0.1");
  return v901OrLater && this.getDbVersionPre10();
 }
 

 public boolean getDbVersion12()
 { 
 
  EMConnection conn = getEMConnection();
  return conn.isVersionEqualOrHigher("12.0.0.1"); 
 }
  
  public boolean hasUnlimited()
 {
  // The debug switch returns true here, while the version checks return false from it.
  if (isDb10ForDebug()) return true;

  EMConnection conn = getEMConnection();
  return conn.isVersionEqualOrHigher("9.2.0.1.0");
 }

 public boolean useSPFile()
 {
  return false;
 }

 public boolean isRACSupported()
 {
  boolean supportsRAC = false;

  EMConnection conn = getEMConnection();
  // A null connection gives false rather than an exception.
  supportsRAC = (conn != null && conn.isOptionSupported((short)2));  

  return supportsRAC;
 }

 private String _sid=null;

 /**
  * The instance name is stored after the first successful read; any exception leaves it null, so
  * the next call queries again.
  */
 public String getSID()
 {
  if (_sid==null)
  {
   EMConnection conn = this.getEMConnection();
   try
   {
    List rsts = conn.executeQuery("SELECT instance_name FROM v$instance", 1);
    if (rsts!=null&&rsts.size()>0)
     _sid = ((String [])rsts.get(0))[0];
   }
   catch (Exception e)
   {
   }
  }
  return _sid;
 }

 private String getActivePlanSQL(EMConnection conn)
 {
  // From 10.0.0 on, the active plan is the top plan in v$rsrc_plan; older versions read the
  // resource_manager_plan parameter. Both queries upper-case the name and return at most one row.
  String sql =
   "SELECT upper(name) value" +
    " FROM v$rsrc_plan" +
    " WHERE is_top_plan='TRUE' AND rownum <= 1 ";

  if (getDbVersionPre10())
  {
   sql =
    "SELECT upper(value) value" +
     " FROM v$parameter" +
     " WHERE name = 'resource_manager_plan' AND rownum <= 1 ";
  }

  return sql;
 }
 
 public String getActivePlan()
 {
  // An empty string is returned when the query gives no row.
  String activePlan = new String("");

  EMConnection conn = getEMConnection();
  SQLHelper sqlHelper = new SQLVecHelper(conn);
  String sql = getActivePlanSQL(conn);

  Vector plans = (Vector)sqlHelper.executeQuery(sql, null);

  if (null != plans && !plans.isEmpty())
  {
   activePlan = (String)plans.firstElement();
  }

  return activePlan;
 }

 /**
  *
  * getNumNonZeroCPUCols returns the number of columns that contain
  * a non zero CPU allocation.
  *
  *
  */
 public int getNumNonZeroCPUCols()
 {
  int numCols = 0;
  // 0 when the plan bean has not been created yet.
  if (null == m_rsrcplnPlanBean)
   return numCols;
  numCols = m_rsrcplnPlanBean.getNumNonZeroCPUCols();
  return numCols;
 }

 @Override
 public void revert()
 {
  RsrcplnAttributes attr = (RsrcplnAttributes)getOriginalAttributes(); 
  // Before the base revert, the original's directive list is replaced with a shallow clone of its
  // plan attributes' list, so the Vector is new but the directive objects are shared.
  attr.availDirectives = (Vector)attr.m_rsrcplnPlanAttributes.availDirectives.clone();
  super.revert();
 }

 public RsrcplnUndoPoolUIDataSource getUndoPoolTable()
 {
  // This getter and the table getters that follow return null until getRsrcplnPlanBean has created
  // the plan bean.
  RsrcplnUndoPoolUIDataSource table = null;

  if (null != m_rsrcplnPlanBean)
   table = m_rsrcplnPlanBean.getUndoPoolTable();

  return table;
 }

 public RsrcplnSessionPoolUIDataSource getSessionPoolTable()
 {
  RsrcplnSessionPoolUIDataSource table = null;

  if (null != m_rsrcplnPlanBean)
   table = m_rsrcplnPlanBean.getSessionPoolTable();

  return table;
 }

 public RsrcplnParallelismUIDataSource getParallelismTable()
 {
  RsrcplnParallelismUIDataSource table = null;

  if (null != m_rsrcplnPlanBean)
   table = m_rsrcplnPlanBean.getParallelismTable();

  return table;
 }


 public RsrcplnGroupSwitchingUIDataSource getGroupSwitchingTable()
 {
  RsrcplnGroupSwitchingUIDataSource table = null;

  if (null != m_rsrcplnPlanBean)
   table = m_rsrcplnPlanBean.getGroupSwitchingTable();

  return table;
 }

 public RsrcplnIdleTimeUIDataSource getIdleTimeTable()
 {
  RsrcplnIdleTimeUIDataSource table = null;

  if (null != m_rsrcplnPlanBean)
   table = m_rsrcplnPlanBean.getIdleTimeTable();

  return table;
 }

 public RsrcplnExecutionTimeUIDataSource getExecutionTimeTable()
 {
  RsrcplnExecutionTimeUIDataSource table = null;

  if (null != m_rsrcplnPlanBean)
   table = m_rsrcplnPlanBean.getExecutionTimeTable();

  return table;
 }

 public RsrcplnCpuAllocUIDataSource getCpuAllocViewTable()
 {
  RsrcplnCpuAllocUIDataSource table = null;

  if (null != m_rsrcplnPlanBean)
   table = m_rsrcplnPlanBean.getCpuAllocViewTable();

  return table;
 }

 public RsrcplnViewDirectiveUIDataSource getViewDirectiveTable()
 {
  RsrcplnViewDirectiveUIDataSource table = null;

  if (null != m_rsrcplnPlanBean)
   table = m_rsrcplnPlanBean.getViewDirectiveTable();

  return table;
 }

 public RsrcplnGroupSwitchingUIDataSource getGroupSwitchingViewTable()
 {
  RsrcplnGroupSwitchingUIDataSource table = null;

  if (null != m_rsrcplnPlanBean)
   table = m_rsrcplnPlanBean.getGroupSwitchingViewTable();

  return table;
 }

 public void setOriginParam(String originParam)
 {
  m_originParam = originParam;
 }

 public String getOriginParam()
 {
  return m_originParam;
 }
 
 /**
  * From 11.0.0 on the index is 2, otherwise 3.
  */
 public String getGroupSwitchingIndex(){
     if (this.getDbVersion11())
         return "2";
     else
         return "3";
     
 }
 
 /**
  * From 11.0.0 on the index is 3, otherwise 4.
  */
 public String getIdleTimeIndex(){
     if (this.getDbVersion11())
         return "3";
     else
         return "4";
     
 }
 
 public String getIoCapability(){
      RsrcplnAttributes attr = (RsrcplnAttributes)getCurrentAttributes();
      return attr.ioCapability;
 }
 
 private void refreshIOCapability(RsrcplnAttributes attr, EMConnection conn)
 {
 
  String sql = "SELECT io_capable FROM dba_rsrc_capability ";
  SQLVecHelper sqlHelper = new SQLVecHelper(conn);
  Vector names = (Vector)sqlHelper.executeQuery(sql, null);
  
  // Only the first row's io_capable value is kept.
  attr.ioCapability = (String)(names.get(0));
  
 }

@Override
public void remove() throws AdminObjectException
{

  // Every non-empty statement map runs in order; null or empty maps are skipped, and an
  // SQLException ends the loop and is rethrown as AdminObjectException.
  Vector stmts = ((DBObjectSQLGenerator)getSQLGenerator()).getDropSQLs(this);
  try
  {
    for (int i = 0; stmts!=null && i < stmts.size(); i++)
    {
      HashMap stmt = (HashMap) stmts.elementAt(i);
      if ((null == stmt) || (0 == stmt.size())){continue;}
      SQLHelper.executeDDL(getEMConnection(), stmt);
    }
  }
  catch (SQLException e)
  {
    throw new AdminObjectException("Failed to remove the table: " + e.getMessage());
  }
}

@Override
public void commit() throws AdminObjectException {
  try {
    Vector stmts = null;
    // Editing uses edit statements and creating uses create statements; in any other state stmts
    // stays null.
    if (isEditing())
    {
      stmts = getEditSQLs();
    }
    else if (isCreating())
    {
      stmts = getCreateSQLs();
    }
    // Stays true unless at least one non-empty statement map has run, as in both the null and the
    // all-empty cases.
    boolean noStmts = true;
    if (null != stmts && !stmts.isEmpty()) {
      for (int i = 0; i < stmts.size(); i++) {
        HashMap stmt = (HashMap) stmts.elementAt(i);
        if ((null == stmt) || (0 == stmt.size())) continue;
        noStmts = false;
        SQLHelper.executeDDL(getEMConnection(), stmt);
      }
    }

    if (noStmts){
      ResourceBundle rb = getBundle(DBObjectMsg.class.getName());
      String objectNotChanged = rb.getString("RESTORED_ORIGINAL");
      // With nothing to run, the commit reports the RESTORED_ORIGINAL message instead of
      // succeeding quietly.
      throw new AdminObjectInfoException(objectNotChanged);
    }

  } catch (SQLException e) {
    // The SQL error message fills the first argument of the FAILED_TO_COMMIT pattern; statements
    // that ran before the failing one are not undone here.
    MessageFormat fmt = new MessageFormat(getBundle(DBObjectMsg.class.getName()).getString("FAILED_TO_COMMIT"));
    Object[] args = new Object [] { e.getMessage() };
    throw new AdminObjectException(fmt.format(args));
  }
}

private ResourceBundle getBundle(String className) {
  return ResourceBundle.getBundle(className,getLocale());
}

@Override
public Vector getSqlList()
{
    // The SQL list shown follows the same create-or-edit choice as commit, with bind values put
    // into the text by SQLVecHelper.
    Vector sqlVector = isCreating()?getCreateSQLs():getEditSQLs();
    return SQLVecHelper.getSqlListWithBindingValues(sqlVector);
}

@Override
public Vector getDefinitionSQLs() throws AdminObjectException
{
    // In edit mode the bean reloads from the database first, and create statements are then
    // generated so the existing plan is shown as its definition.
    if (isEditing())
    {
        initializeAll();
    }
    Vector sqlVector = getSQLGenerator().getCreateSQLs(this);

    return SQLVecHelper.getSqlListWithBindingValues(sqlVector);
}

public boolean getIsCDB() {
  return this.isCDB();
}

public boolean getIsNONCDB() {
  return !this.isCDB();
}
public boolean getIsPDB() {
  return this.isPDB();
}

public boolean getIsShowAdvanced() {
  // Advanced options show only outside CDB and PDB, when not creating, and when the plan bean
  // exists and reports more CPU levels.
  return !this.isPDB() && !this.isCDB() &&
	!this.isCreating() &&
	m_rsrcplnPlanBean != null &&
	m_rsrcplnPlanBean.hasMoreCPULevels();
}

public boolean getIsAdvancedMode() {
  // Advanced and share mode are both false while the plan bean is null; otherwise exactly one of
  // them is true.
  return m_rsrcplnPlanBean != null &&
	!"SHARE".equals(m_rsrcplnPlanBean.getPlanMode());
}

public boolean getIsShareMode() {
  return m_rsrcplnPlanBean != null &&
	"SHARE".equals(m_rsrcplnPlanBean.getPlanMode());
}

//parallel_servers_target
public int getParallelServersTarget()
{
    // Returns the value kept in the current attributes; no query runs here.
    refreshCurrentPlanAttributes();
    RsrcplnAttributes attr = (RsrcplnAttributes)getCurrentAttributes();

    return attr.parallel_servers_target;
}

//available PDB count
public int getAvailPDBCount()
{
    int size = 0;

    refreshCurrentPlanAttributes();
    RsrcplnAttributes attr = (RsrcplnAttributes)getCurrentAttributes();
    RsrcplnPlanAttributes planattr = refreshCurrentPlanAttributes();

    Vector availDirectives = null;
    // In create mode the count comes from the current attributes' list, otherwise from the plan
    // attributes' list; in a CDB that list holds PDB names, and a null list counts as 0.
    if(isCreating())
        availDirectives = attr.availDirectives;
    else
        availDirectives = planattr.availDirectives;
    if(availDirectives!=null)
       size = availDirectives.size();

    return size;
}
}
