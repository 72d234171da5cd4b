/*
 * Backs the ASM disk group administration pages as their model. It holds the ASM connection and
 * sets version flags from that connection's database version. It lazily builds and caches the data
 * sources behind the disk group, rebalance, operations and client database tables. The user's
 * choices (disk group name, option, force flag, restricted mode, power) are stored as attributes
 * of an AdminObjectContext, and the getters fall back to field defaults when an attribute is
 * unset. Call setOSMConnection and setPageInfo before anything that reads the version, the target
 * or the connection. commit runs the statements that OSMAdminSQLGenerator builds from this bean's
 * state.
 */
package oracle.sysman.emo.adm.osm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmUtil;
import oracle.sysman.emo.perf.bean.sql.SqlUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * This is the 'model' in the model-view-controller architecture.
 * It contains data and business logic for the JSP pages.
 */
public class OSMAdminDataSource
{
  /**
   * Get a logger to log messages to.
   */
  private static Category s_log = Category.getInstance("emo.adm.osm.OSMAdminDataSource");

  // For the disk group table
  private DiskGroupsUixDataSource            m_diskGroupsDataSource   = null;
  /**
   * Built on the first call to getDiskGroupRebalanceDataSource from the disk groups selected at
   * that moment, then reused; later selection changes do not rebuild it.
   */
  private DiskGroupRebalanceDataSource       m_diskGroupRebalanceDS   = null;
  // For the client databases and operations tables
  private ClientDBsDataSource                m_clientDBsDataSource    = null;
  private OperationsDataSource               m_operationsDataSource   = null;
  /**
   * Holds the page choices under the keys "oname", "option", "forceDeleteOption", "restricted" and
   * "power"; getContext creates an empty one on demand, so callers never get null back from it.
   */
  private oracle.sysman.emSDK.admObj.AdminObjectContext m_context     = null;

  private Locale       m_locale             = Locale.getDefault();
  /**
   * The value "100000000" is the sentinel that isAutoSelected treats as no automatic refresh.
   */
  private String       m_refreshChoice      = "100000000";
  private PageInfo     m_pageInfo           = null;
  /**
   * Set only by setOSMConnection: "10.1" when no version can be read, otherwise the connection's
   * database version string.
   */
  private String       m_asmVersion         = null;
  /**
   * Version flags are only ever switched on by setOSMConnection and are never reset to false, so a
   * later connection to an older instance keeps the earlier flags.
   */
  private boolean      m_asmVerGE102        = false;
  private boolean      m_asmVerGE121        = false;
  private boolean      m_asmVerGE11         = false;
  private boolean      m_asmVerGte11gTB     = false;
  private boolean      m_isMultipleNodeSelected = false;
  private boolean      bShowHideOption        = false;
  /**
   * Defaults returned by getOption, getDeleteOption, getMountOption and getDismountOption only
   * when the context has no "option" attribute.
   */
  private String       checkOption          = "NOREPAIR";
  private String       deleteOption         = "EXCLUDING";
  private String       mountOption          = "NOFORCE";
  private String       dismountOption       = "NOFORCE";
  private String       restricted           = ""; // this is the default
  private boolean      forceDeleteOption    = false;
  private boolean      isMounted            = false;
  private String       diskGroupName        = "";

  /**
   * Page-driven switches for showing the generated SQL of each operation; they are stored here
   * only and never placed in the context.
   */
  private boolean      isShowSqlCheck       = false;
  private boolean      isShowSqlDelete      = false;
  private boolean      isShowSqlMount       = false;
  private boolean      isShowSqlDismount    = false;
  private boolean      isShowSqlRebalance11g  = false;
  private boolean      isShowSqlRebalance12gR1  = false;
  private boolean      isShowSqlScrub       = false;
  // Rolling migration status
  private boolean      m_RollingMigrationStatus = false;
  /**
   * Compared case-insensitively with SYSDBA by getShowUserSection; the empty default counts as not
   * SYSDBA.
   */
  private String       m_asmLoginRole       = "";

  /**
   * Created lazily by getSQLGenerator; getEditSQLs and getSqlList both go through it.
   */
  private OSMAdminSQLGenerator m_osmAdminSQLGenerator = null;

  // Some versions
  private boolean      m_asmVerGE11g        =false;
  private boolean      m_asmVerGE112        = false;
  private boolean      m_asmVerGE12GR1      = false;

  // Rebalance power
  private int          m_rebalancePower       = 1;

  /**
   * Raw form values; the report/repair and force getters turn "on" into "true" and anything else
   * into "false", and the power getter hides "LOW".
   */
  private String       scrubPowerOption    = "";
  private String       scrubReportRepairOption = "";
  private String       scrubForceOption  = "";

  // Cached asm_power_limit value, queried only once.
  private String       iDefaultRebalancePower = "";

  /**
   * Three states: null means not yet worked out (or the last attempt threw), otherwise the cached
   * answer from ClusterAsmUtil.
   */
  private Boolean      m_isSparseSupported  = null;

  /**
   * Constructor
   */
  public OSMAdminDataSource()
  {
  }


  /**
   * Returns an object to be used as a data source for the diskgroups table
   * @return DiskGroupsUixDataSource
   */
  public DiskGroupsUixDataSource getDiskGroupsDataSource(EMConnection connection)
  {
    // A non-null connection replaces the current one and recomputes the version flags; a null one
    // keeps whatever was set before.
    if (connection != null)
    {
      setOSMConnection(connection);
    }

    // The data source captures m_asmVersion when it is created, so the connection has to be set
    // before the first call, or it is built with the null or "10.1" version.
    if(m_diskGroupsDataSource == null)
    {

      m_diskGroupsDataSource =
        new DiskGroupsUixDataSource(m_locale, m_asmVersion);

    }

    return m_diskGroupsDataSource;
  }

  public void initialize() throws SQLException {

    // Needs setPageInfo and a connection first; the page info and connection are pushed into the
    // cached data source each time, then populate may throw SQLException to the caller.
    getDiskGroupsDataSource().setPageInfo(m_pageInfo);
    getDiskGroupsDataSource().setOSMConnection(getOSMConnection());
    getDiskGroupsDataSource().populate();

  }

  /**
   * Returns an object to be used as a data source for the diskgroups table
   * @return DiskGroupsUixDataSource
   */
  public DiskGroupsUixDataSource getDiskGroupsDataSource()
  {
    // Passing null reuses the current connection without recomputing version flags.
    return getDiskGroupsDataSource(null);
  }

  public DiskGroupRebalanceDataSource getDiskGroupRebalanceDataSource()
  {
      // The selection is a comma-separated string, for example "DG1,DG2" gives {"DG1","DG2"}; it
      // is split on every call even when the cached data source is returned.
      String diskGroups = getDiskGroupsDataSource().getSelectedDiskGroups();
      String[] dgList = diskGroups.split(",");
      if (m_diskGroupRebalanceDS == null)
      {

          // The default power comes from getDefaultRebalancePower, that is the instance's
          // asm_power_limit, queried once.
          m_diskGroupRebalanceDS = new DiskGroupRebalanceDataSource(dgList, this.getDefaultRebalancePower());

      }
    return m_diskGroupRebalanceDS;
  }


    /**
     * Returns a list consisting of rebalance power value of each disk group.
     */
    // ArrayList<String> form is "diskGroup,Power"
    // E.g., "DG1,1"
    public ArrayList<String> getDiskGroupRpower()
    {
            if (m_diskGroupRebalanceDS == null){
                m_diskGroupRebalanceDS = this.getDiskGroupRebalanceDataSource();
            }

            return m_diskGroupRebalanceDS.getDiskGroupRebalancePower();
    }

    public void setDiskGroupRPower(ArrayList diskGroupRpower)
    {
        // The list's toString form replaces the "oname" attribute, for example ["DG1,1","DG2,3"]
        // becomes "[DG1,1, DG2,3]", which getDiskGroupName will then return.
        oracle.sysman.emSDK.admObj.AdminObjectContext context = this.getContext();
        if (context != null)
            context.setContextAttribute("oname", diskGroupRpower.toString());
    }

/** Commits all changes by executing the generated statements
 * @throws AdminObjectException
 */  
  public void commit() throws AdminObjectException
  {
	  // executeDDL uses m_emConnection, so a connection must have been set through
	  // setOSMConnection or getDiskGroupsDataSource(connection) before commit.
	  if(m_emConnection==null)
	    	m_emConnection = getOSMConnection();
    try
    {
        Vector stmts = null; 
        stmts = getEditSQLs();	    
        
        if (null != stmts && !stmts.isEmpty()) {
            // The first element holds all statements, one per line
            String qry[] = stmts.get(0).toString().split("\n");
            // Lines run in order with no surrounding transaction handling here; the first failing
            // statement stops the loop and the statements before it have already been executed.
            for (int i=0;i<qry.length;i++)
            {
               String stmt = qry[i];
             executeDDL(stmt);
            }
        }
    }        
    catch (SQLException e)
    {

    	// Any SQLException becomes an AdminObjectException whose localized FAILED_TO_COMMIT
    	// message carries the database message, with ORA error text cleaned by SqlUtil.
    	MessageFormat fmt = new MessageFormat(
        ResourceBundle.getBundle(DBObjectMsg.class.getName(), m_locale).getString("FAILED_TO_COMMIT"));

      Object[] args = {
        e.getMessage()
      };
      throw new oracle.sysman.emSDK.admObj.AdminObjectException(SqlUtil.cleanORAErrors(fmt.format(args), m_locale));
    }
  }
    /** Executes a DDL statement on the ASM connection
    *
    * @param sql
    * @throws SQLException
    */
   public void executeDDL(String sql) throws SQLException {
       // Runs on the shared m_emConnection; if no connection was ever set this throws
       // NullPointerException.
       m_emConnection.executeDDL(sql);
   }
   
   public  Vector getEditSQLs() {
        // The generator reads this bean's options and context to build the statements; commit
        // treats element 0 as newline-separated statements.
        return getSQLGenerator().getEditSQLs(this);
    }//getEditSQLs
 
/**
   * Returns an object to be used as a data source for the operations table
   * @return OperationsDataSource
   */
  public OperationsDataSource getOperationsDataSource(boolean asmVersionGte12gR1)
  {
    // The flag only matters on the first call, because the data source is cached afterwards
    // whatever later callers pass.
    if(m_operationsDataSource == null){
    	if(asmVersionGte12gR1){
    		// Eight columns either way: the last is PASS from 12.1 on and an empty literal before.
    		// The percent column is SOFAR*100/EST_WORK, e.g. SOFAR 50 and EST_WORK 200 give 25.00,
    		// and 0 when EST_WORK is 0; POWER is selected twice.
    		m_operationsDataSource = new OperationsDataSource(
            	m_locale, 
            "Select op.OPERATION, op.STATE, op.POWER, op.POWER, op.EST_RATE, DECODE(op.EST_WORK,0,0,TO_CHAR(NVL(op.SOFAR*100/op.EST_WORK,0),'999.99')), op.EST_MINUTES, op.PASS " +" from V$ASM_DISKGROUP dg, V$ASM_OPERATION op " +" WHERE dg.GROUP_NUMBER = op.GROUP_NUMBER AND dg.NAME = ? /* EM */");
    	}
    	else{
    		m_operationsDataSource = new OperationsDataSource(
    	            	m_locale, 
    	            "Select op.OPERATION, op.STATE, op.POWER, op.POWER, op.EST_RATE, DECODE(op.EST_WORK,0,0,TO_CHAR(NVL(op.SOFAR*100/op.EST_WORK,0),'999.99')), op.EST_MINUTES, ''" +" from V$ASM_DISKGROUP dg, V$ASM_OPERATION op " +" WHERE dg.GROUP_NUMBER = op.GROUP_NUMBER AND dg.NAME = ? /* EM */");
    	}
    }
    return m_operationsDataSource;
  }

  /**
   * Returns an object to be used as a data source for the client dbs table
   * @return ClientDBsDataSource
   */
  public ClientDBsDataSource getClientDBsDataSource()
  {
    if(m_clientDBsDataSource == null){
      m_clientDBsDataSource = new ClientDBsDataSource(m_locale);
    }
    return m_clientDBsDataSource;
  }

  /**
   * set the locale
   * @param locale the locale
   */
  public void setLocale(Locale locale)
  {
    m_locale = locale;
  }


  /**
   * Returns an object to be used as the user interface for the operations table
   * @return OperationsTableUI
   */
  public OperationsTableUI getOperationsTableUI()
  {
    // A new UI object each call, but backed by the cached operations data source, chosen by the
    // 12.1 flag.
    return    new OperationsTableUI(getOperationsDataSource(getVerGE12GR1().booleanValue()));
  }

  /**
   * Returns an object to be used as the user interface for the client dbs table
   * @return ClientDBsTableUI
   */
  public ClientDBsTableUI getClientDBsTableUI()
  {
    return    new ClientDBsTableUI(getClientDBsDataSource());
  }

  /**
   * Generate an information string giving the date and time the page was submitted
   * @return String
   */
  public String getLastUpdatedTime()
  {
    Date d = new Date();
    // Medium date style with full time style, in the page locale, filled into the DATA_RETRIEVED
    // message as argument {0}.
    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.FULL, m_locale);
    ResourceBundle rb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), m_locale);
    MessageFormat mf = new MessageFormat(rb.getString("DATA_RETRIEVED"), m_locale);
    String [] s = new String[]{ df.format(d)};
    return mf.format(s);
  }

  /**
   * Returns the Admin Object context.
   * @return AdminObjectContext
   */
  public oracle.sysman.emSDK.admObj.AdminObjectContext getContext()
  {
    if (m_context == null)
      m_context = new oracle.sysman.emSDK.admObj.AdminObjectContext();

    return m_context;
  }

  /**
   * Sets the Admin Object context.
   * @param context a given object context
   */
  public void setContext(oracle.sysman.emSDK.admObj.AdminObjectContext context)
  {
    if (context != null)
      m_context = (oracle.sysman.emSDK.admObj.AdminObjectContext)context.clone();
    else
      m_context = null;
  }

  /**
   * Returns the refresh choice on the page.
   * @return String
   */
  public String getRefreshChoice()
  {
    return m_refreshChoice;
  }

  /**
   * Sets the refresh choice on the page.
   * @param refreshChoice specified refresh choice
   */
  public void setRefreshChoice(String refreshChoice)
  {
    m_refreshChoice = refreshChoice;
  }

  /**
   * Returns whether an automatic refresh is selected.
   * @return boolean
   */
  public boolean isAutoSelected()
  {
    // Any value other than the sentinel, including null, counts as automatic refresh.
    return !("100000000".equals(m_refreshChoice));
  }

  /**
   * Sets the page info
   * @param pageInfo the page info object
   */
  public void setPageInfo(PageInfo pageInfo)
  {
    m_pageInfo = pageInfo;
  }

  /**
   * returns the title of the page as a string
   * @return String The tile of the page
   */
  public String getTitle()
  {
    Object[] args = new Object[1];
    args[0] = getHeader();
    // The header from getHeader fills placeholder {0} of the TITLE pattern.
    return MessageFormat.format(
               ResourceBundle.getBundle(SDKUIMsg.class.getName(), m_locale).getString("TITLE"), args);
  }

  /**
   * Gets the page header
   * @return String The page header
   */
  public String getHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), m_locale);
    // Requires setPageInfo first. "oracle_database" gives the plain DISKGROUPS label,
    // "osm_instance" gives "OSM: <target>", and any other type, null included, gives
    // "CASM_TARGET_TYPE: <target>".
    String targetType = (String)m_pageInfo.getProperties().get("type");
    if (targetType != null && targetType.equals("oracle_database"))
    {
      return rb.getString("DISKGROUPS");
    }

    if("osm_instance".equals(targetType))
    {
        return rb.getString("OSM") + ": " + OsmUtil.getTargetName(m_pageInfo);
    }
    // else
      return rb.getString("CASM_TARGET_TYPE") + ": " + OsmUtil.getTargetName(m_pageInfo);

  }

  /**
   * The string to be displayed in the header for ASM instance list
   */
  String m_RACSelectionHeader = "";
  public String getRACSelectionPageHeader()
  {
    return m_RACSelectionHeader;
  }

  /**
   * Sets the string to be be displayed in the header for ASM instance list
   */
  public void setRACSelectionPageHeader(String header)
  {
    m_RACSelectionHeader = header;
  }

  /**
   * returns the title of the page as a string
   * @return String The tile of the page
   */
  public String getRACSelectionTitle()
  {
    Object[] args = new Object[1];
    args[0] = getRACSelectionPageHeader();
    return MessageFormat.format(
               ResourceBundle.getBundle(SDKUIMsg.class.getName(), m_locale).getString("TITLE"), args);
  }

  /**
   * Instance list for OSM. It is used as a filter for disk groups
   * to be shown (displayed) in the table.
   */
  private Vector m_availInstances           = null;
  /**
   * Instance names from the repository query in setFilterInstances, or a vector set directly by
   * the page.
   */
  private Vector m_filterInstances          = null;
  /**
   * Switched on when the repository lists more than one instance and off during a rolling
   * migration; otherwise it keeps its last value.
   */
  private boolean m_isRacAsm = false;
  /**
   * Shared by executeDDL, getDefaultRebalancePower and the data sources handed this connection.
   */
  protected EMConnection m_emConnection = null;

  /**
   * Populate instances
   */
  public void populateInstances()
  {
    try
    {
        // During a rolling migration the repository is not queried: the target is marked non-RAC
        // and the filter list keeps its previous contents.
        if (getRollingMigrationStatus()) {
            setRacAsm(false);
        } else {
            setFilterInstances();
        }
    }
    catch (SQLException e)
    {
      // A repository SQLException is only logged here, so callers see no failure and the filter
      // list stays as it was.
      if (s_log.isEnabledFor(Priority.ERROR))
        s_log.error("Error populateInstances", e);
    }
  }

  public void setOSMConnection(EMConnection emConnection) {
      m_emConnection = emConnection;

      m_asmVersion = "10.1";
      try {
          if (emConnection != null) {
              m_asmVersion = emConnection.getDBVersion();
              if (VersionUtil.compareVersion(m_asmVersion, "12.1") >= 0)
                  m_asmVerGE121 = true;

        	  if( VersionUtil.compareVersion(m_asmVersion, "10.2")>=0)
                  m_asmVerGE102 = true;

        	  if( VersionUtil.compareVersion(m_asmVersion, "11.0")>=0)
                  m_asmVerGE11g = true;

              if( VersionUtil.compareVersion(m_asmVersion, "11.1.0.0")>=0)
                  m_asmVerGE11 = true;

      		if( VersionUtil.compareVersion(m_asmVersion, "11.2.0.0")>=0)
                  m_asmVerGte11gTB= true;
      		
			if( VersionUtil.compareVersion(m_asmVersion, "11.2.0.2")>=0)
                  m_asmVerGE112= true;

              if( VersionUtil.compareVersion(m_asmVersion, "12.1.0.0")>=0)
              		m_asmVerGE12GR1 = true;              
          }
      } catch (Exception e) {
      // Any failure is logged and swallowed; flags set before the failure stay set, along with any
      // set by earlier connections.
      if (s_log.isEnabledFor(Priority.ERROR))
        s_log.error("Error getting ASM version", e); 
      }

  }

  public void setRacAsm(boolean isRacAsm) {
      m_isRacAsm = isRacAsm;
  }

  public boolean getRacAsm() {
      return m_isRacAsm;
  }

  public EMConnection getOSMConnection() {
      return m_emConnection;
  }

  public Vector getAvailableInstances()
  {
    // Created empty on demand so the page never receives null.
    if (m_availInstances == null)
    {
      m_availInstances = new Vector();
    }
    return m_availInstances;
  }

  public void setAvailRemainingInstances(Vector v)
  {
    m_availInstances = v;
  }

  /**
     Sets the available instances
  */
    public void setAvailableInstances(Vector insts) {
    m_availInstances = insts;
    }

    public void setFilterInstances() throws SQLException {
        final String methodName = "OSMAdminDataSource.setFilterInstances";
        // Collected locally and only published to m_filterInstances at the end, so a rethrown
        // SQLException leaves the old list in place.
        Vector instances = new Vector();
        EMConnection reposConnection = null;
        PreparedStatement reposStatement = null;
        ResultSet reposResult = null;

        try {
            try {
                // The repository connection belongs to the current servlet request; if it cannot
                // be obtained the method logs and returns without touching the filter list.
                ConnectionService service =
              (ConnectionService) ServiceUtil.getService(
                  m_pageInfo.getServletContext(),
                  ConnectionService.class.getName());
                reposConnection = (EMConnection)service.getConnection(m_pageInfo.getServletRequest());
            }
            catch(Exception ex) {
                s_log.error("OSMAdminDataSource.setFilterInstances: " + "Repository Connection Failed: ", ex);
                return;
            }

            String sql = "";
            // For a cluster target this lists every instance the named cluster contains through
            // "cluster_contains".
            if ("osm_cluster".equals(OsmUtil.getTargetType(m_pageInfo))) {
                sql =
           "select asm.entity_name from  " +
           "gc_manageable_entities asm, " +
           "gc_assoc_instances assoc, " +
           "gc_manageable_entities casm " +
           "where asm.entity_type      = 'osm_instance' " +
           "and assoc.dest_me_guid   = asm.entity_guid " +
           "and assoc.assoc_type = 'cluster_contains' " +
           "and assoc.source_me_guid = casm.entity_guid " +
           "and casm.entity_type     = 'osm_cluster' " +
           "and casm.entity_name     = ? ";
            } else if ("osm_instance".equals(OsmUtil.getTargetType(m_pageInfo))) {
                // For an instance target this finds the cluster containing the named instance and
                // lists all of that cluster's instances, the named one included.
                sql =
           "select asm1.entity_name from  " +
           "gc_manageable_entities asm1, " +
           "gc_manageable_entities asm2, " +
           "gc_assoc_instances assoc1, " +
           "gc_assoc_instances assoc2, " +
           "gc_manageable_entities casm " +
           "where asm1.entity_type      = 'osm_instance' " +
           "and assoc1.dest_me_guid   = asm1.entity_guid " +
           "and assoc1.assoc_type     = 'cluster_contains' " +
           "and assoc1.source_me_guid = casm.entity_guid " +
           "and casm.entity_type      = 'osm_cluster' " +
           "and assoc2.source_me_guid = casm.entity_guid " +
           "and assoc2.assoc_type     = 'cluster_contains' " +
           "and assoc2.dest_me_guid   = asm2.entity_guid " +
           "and asm2.entity_type      = 'osm_instance' " +
           "and asm2.entity_name      = ?";
            }
            reposStatement = reposConnection.prepareStatement(sql);
            // Both queries take the single bind variable, the page's target name.
            reposStatement.setString(1, OsmUtil.getTargetName(m_pageInfo));
            reposResult = reposStatement.executeQuery();
            while(reposResult.next())
            {
                instances.add(reposResult.getString(1));
            }
            // If more than one node then it is RAC
            if (instances.size() > 1) {
                setRacAsm(true);
        }
        }
        catch (SQLException e) {
            // SQLException goes to the caller; any other exception is logged and falls through, so
            // whatever rows were read so far still become the filter list.
            throw e;
        }
        catch (Exception e) {
            s_log.error("OSMAdminDataSource.setFilterInstances : Exception : "+e.getMessage());
        }
        finally {
            oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(reposStatement, reposResult);
        }
        m_filterInstances = instances;
    }

    public void setFilterInstances(Vector insts)
    {
        m_filterInstances = insts;
    }

  /**
   * Gets the instances selected by the user to be shown in the table.
   */
  public Vector getFilterInstances()
  {
    if (m_filterInstances == null)
    {
      m_filterInstances = new Vector();
    }
    return m_filterInstances;
  }

  /* Get a text representation of the instance selections */
  public  String getFilterInstancesText()
  {
    // Joins names with ", ", e.g. {"asm1","asm2"} gives "asm1, asm2"; an empty list gives "".
    String text = "";
    Vector insts = getFilterInstances();
    for(int i=0; i<insts.size(); i++)
    {
      text += (String)insts.elementAt(i);
      if(i == insts.size()-1)
        break;
      text += ", ";

    }
    return text;
  }

 public void validateDiskGroupRebalancePowers(Hashtable errors)
 {
   ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), m_locale);
   if ( m_diskGroupRebalanceDS == null) {
      m_diskGroupRebalanceDS = getDiskGroupRebalanceDataSource();
   }
   
   ArrayList<String> rebalPowers = m_diskGroupRebalanceDS.getDiskGroupRebalancePower();
   //validate all powers
   try {
     for (String rebalPower: rebalPowers){
         // Each entry is "diskGroup,power". "DG1,12" passes, "DG1,2000" or "DG1,-1" fails the 0 to
         // 1024 range, and "DG1" or "DG1,x" throws and is caught below with the same error.
         String dg_rp[] = rebalPower.split(",");
         
         int rPower = Integer.parseInt(dg_rp[1]);
         
         if (!((rPower >= 0) && (rPower <= 1024)))
         {
            // Every failure uses the same key, so several bad powers still produce a single entry
            // in errors.
            errors.put(rb.getString("REBALANCE_POWER"), rb.getString("REBALANCE_RANGE_INFO"));
         }
     }
    }
    catch (Exception e)
    {
      errors.put(rb.getString("REBALANCE_POWER"), rb.getString("REBALANCE_RANGE_INFO"));
    }
 }
 
  public void setDiskGroupRebalancePower(ArrayList<String> powerList){
      try {
        if(m_diskGroupRebalanceDS == null){
            m_diskGroupRebalanceDS = getDiskGroupRebalanceDataSource();
        }
        m_diskGroupRebalanceDS.setPageInfo(m_pageInfo);
        
        // After the whole list is stored, row i gets powerList.get(i); a list shorter than the row
        // count throws, which is only logged, leaving earlier rows updated.
        m_diskGroupRebalanceDS.setAllDGRebalancePower(powerList);
        for(int i=0;i< m_diskGroupRebalanceDS.getRowCount();i++){
            m_diskGroupRebalanceDS.setDGPower(i,powerList.get(i));
        }
          
       } catch (Exception e) {
            s_log.error("Error in setting DG Power : "+e.toString());
        }
  }

    /**
     * Get number the instances selected by the user to be shown in the table.
     */
    public int getNumFilterInstances()
    {
      // Counts the lazily created list, so it is 0 rather than failing when no filter is set.
      return getFilterInstances().size();
    }

    OsmProcess       m_processBean = null;
    public OsmProcess getProcessBean()
    {
      if(m_processBean == null){
          // Created once with the locale current at that moment; later setLocale calls do not
          // reach it.
          m_processBean = new OsmProcess(m_locale);
      }
      return m_processBean;
    }

    public Boolean getVerGE121()
    {
      return Boolean.FALSE;
    }

    //Whether the ASM version is 10.2 or later
    public Boolean getVerGE102()
    {
      if(m_asmVerGE102){
        return Boolean.TRUE;
      }
      return Boolean.FALSE;
    }
	
    //Whether the ASM version is 11.2.0.2 or later
    public Boolean getVerGE112()
    {
      if(m_asmVerGE112){
        return Boolean.TRUE;
      }
      return Boolean.FALSE;
    }
    
    //Whether the ASM version is 12.1 or later
    public Boolean getVerGE12GR1()
    {
        if(m_asmVerGE12GR1){
          return Boolean.TRUE;
        }
        return Boolean.FALSE;
      }

    public boolean isVerGE11g()
    {
            return true;
    }

    public void validateRebalancePower(Hashtable errors)
    {
      ResourceBundle rb = ResourceBundle.getBundle(OsmObjectMsg.class.getName(), m_locale);
      try
      {
        int i = new Integer(getRebalancePower()).intValue();
        if (!((i >= 0) && (i <= 1024)))
          errors.put(rb.getString("REBALANCE_POWER"), rb.getString("REBALANCE_RANGE_INFO"));
      }
      catch (Exception e)
      {
      errors.put(rb.getString("REBALANCE_POWER"), rb.getString("REBALANCE_RANGE_INFO"));
      }
    }

    /*******************************************************************************
     ******************************* JSP Related ***********************************
     ******************************************************************************/
    public Boolean getVerGE11()
    {
        if(m_asmVerGE11){
          return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public Boolean getMountOptVerGE11()
    {
        // True only when a single disk group is chosen (name not "ALL") and the ASM version is
        // 11.1 or later.
        if(!getDiskGroupName().equals("ALL") && getVerGE11() ){
                return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    //Whether the ASM version is 11.2.0.0 or later
    public Boolean getVerGte11gTB()
    {
        if(m_asmVerGte11gTB){
          return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    //Whether the ASM version is 10.2 or later but before 11.1
    public Boolean getVerLE102()
    {
      if(m_asmVerGE102 && !m_asmVerGE11){
        return Boolean.TRUE;
      }
      return Boolean.FALSE;
    }

    //Whether the ASM version is before 10.2
    public Boolean getVerLT102()
    {
      // Compares the stored version string directly, so the "10.1" default left by a null
      // connection reports true here.
      if(VersionUtil.compareVersion(m_asmVersion, "10.2") < 0){
        return Boolean.TRUE;
      }
      return Boolean.FALSE;
    }

    public Boolean getShowOfflineTip(){
       return Boolean.FALSE;
    }

    public Vector getSqlList()
    {
        // A null result is replaced by a one-element vector holding "" so the page always has an
        // element 0 to render.
        Vector sqlVector = getSQLGenerator().getEditSQLs(this);
        if(sqlVector == null) {
            sqlVector = new Vector(1);
            sqlVector.addElement("");
        }
        return sqlVector;
    }

    public boolean isLaunchExecuteSQLRendered() {
        final boolean currentState = false;
        return currentState;
    }

  public String getDiskGroupName()
  {
    String name = "";
    // Returns whatever "oname" holds, which can be null when it was never set, or a list string
    // after setDiskGroupRPower.
    oracle.sysman.emSDK.admObj.AdminObjectContext context = getContext();
    if (context != null)
      name = (String)context.getContextAttribute("oname");

    return name;
  }

  public void setDiskGroupName(String diskGroupName)
  {
    oracle.sysman.emSDK.admObj.AdminObjectContext context = getContext();
    if (context != null)
      context.setContextAttribute("oname", diskGroupName);
  }

  /**
   * Indicates whether an option window (which hide when all ASM instances) should be shown to the user 
   * @return boolean bShowHideOption
   */
  public boolean getShowHideOption()
  {
      return bShowHideOption;
  }
  
  public void setShowHideOption(boolean bShowHideOption)
  {
      this.bShowHideOption = bShowHideOption;
  }
  
  /**
   * The check, delete, mount and dismount options share the single "option" attribute, so each of
   * these getters returns whichever of them was set last; the field default applies only while it
   * is unset.
   */
  public String getOption()
  {
    oracle.sysman.emSDK.admObj.AdminObjectContext context = getContext();
    if (context != null){
        String option = (String)context.getContextAttribute("option");
        if(option != null){
            return option;
        }
    }
    return checkOption;
  }

  public void setCheckOption(String checkOption)
  {
    oracle.sysman.emSDK.admObj.AdminObjectContext context = getContext();
    if (context != null)
      context.setContextAttribute("option", checkOption);
  }

  public String getDeleteOption()
  {
    oracle.sysman.emSDK.admObj.AdminObjectContext context = getContext();
    if (context != null){
        String option = (String)context.getContextAttribute("option");
        if(option != null){
            return option;
        }
    }
    return deleteOption;
  }

  public void setDeleteOption(String deleteOption)
  {
    oracle.sysman.emSDK.admObj.AdminObjectContext context = getContext();
    if (context != null)
      context.setContextAttribute("option", deleteOption);
  }

  public boolean getForceDeleteOption()
  {
    oracle.sysman.emSDK.admObj.AdminObjectContext context = getContext();
    if (context != null){
        // Stored as a Boolean object by setForceDeleteOption; the field default false applies
        // while it is absent.
        Boolean option = (Boolean)context.getContextAttribute("forceDeleteOption");
        if(option != null){
            return option.booleanValue();
        }
    }
    return forceDeleteOption;
  }

  public void setForceDeleteOption(boolean forceDeleteOption)
  {
    oracle.sysman.emSDK.admObj.AdminObjectContext context = getContext();
    if (context != null)
      context.setContextAttribute("forceDeleteOption", new Boolean(forceDeleteOption));
  }

  public String getMountOption()
  {
    oracle.sysman.emSDK.admObj.AdminObjectContext context = getContext();
    if (context != null){
        String option = (String)context.getContextAttribute("option");
        if(option != null){
            return option;
        }
    }
    return mountOption;
  }

  public void setMountOption(String mountOption)
  {
    oracle.sysman.emSDK.admObj.AdminObjectContext context = getContext();
    if (context != null)
      context.setContextAttribute("option", mountOption);
  }

  /**
   * Read from the "restricted" attribute, defaulting to the empty string field.
   */
  public String getMountRestricted()
  {
    oracle.sysman.emSDK.admObj.AdminObjectContext context = getContext();
    if (context != null){
        String option = (String)context.getContextAttribute("restricted");
        if(option != null){
            return option;
        }
    }
    return restricted;
  }

  public void setMountRestricted(String restricted)
  {
    oracle.sysman.emSDK.admObj.AdminObjectContext context = getContext();
    if (context != null)
      context.setContextAttribute("restricted", restricted);
  }


public String getDefaultRebalancePower(){
    

  // The empty string marks not yet fetched; with no connection, no row or an error it stays empty
  // and the query is retried on the next call.
  if(iDefaultRebalancePower.equals("")){
    java.sql.PreparedStatement stmt = null;
    java.sql.ResultSet result = null;
    try
    {
        String RebalancePowerSql = "SELECT value FROM v$parameter WHERE name='asm_power_limit' /* EM */";
        EMConnection connection = getOSMConnection();

        if (connection != null)
        {
            stmt = connection.prepareStatement(RebalancePowerSql);
            result = stmt.executeQuery();

            if (result.next())
            {
                // The parameter value is read as an int and kept as text, e.g. a value of 4 is
                // cached as "4".
                iDefaultRebalancePower = result.getInt(1)+"";

            }
        }
    }
    catch (Exception e)
    {
        s_log.error("GETDEFAULTREBALANCEPOWER", e);
    }
    finally
    {
        oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(stmt, result);
    }
  }
                 
        return iDefaultRebalancePower;
                    
}
  public String getRebalancePower()
  {
    oracle.sysman.emSDK.admObj.AdminObjectContext context = getContext();
    if (context != null){
        // The "power" attribute holds the text the user entered; "1" is returned while it is
        // unset, and validateRebalancePower parses it later.
        String option = (String)context.getContextAttribute("power");
        if(option != null){
            return option;
        }
    }

    return "1";
  }

  public void setRebalancePower(String rebalancePower)
  {
    oracle.sysman.emSDK.admObj.AdminObjectContext context = getContext();
    if (context != null)
      context.setContextAttribute("power",rebalancePower);
  }

  public String getDismountOption()
  {
    oracle.sysman.emSDK.admObj.AdminObjectContext context = getContext();
    if (context != null){
        String option = (String)context.getContextAttribute("option");
        if(option != null){
            return option;
        }
    }
    return dismountOption;
  }

  public void setDismountOption(String mountOption)
  {
    oracle.sysman.emSDK.admObj.AdminObjectContext context = getContext();
    if (context != null)
      context.setContextAttribute("option", mountOption);
  }

  public boolean isMounted()
  {
    return isMounted;
  }
  public boolean isRestricted()
  {
    // Based on the state reported by the disk groups data source, not on any context attribute.
    return  "RESTRICTED".equals(getDiskGroupsDataSource().getDiskgroupState());
  }

  public void setMounted(String state)
  {
    // Recomputed from the disk groups data source's state; only "MOUNTED" counts as mounted.
    isMounted = "MOUNTED".equals(getDiskGroupsDataSource().getDiskgroupState());
  }

  public boolean getRefreshForceOption()
  {
    // True when the disk group is mounted or the version is before 11.1, as last worked out by
    // setMounted.
    return isMounted || !(getVerGE11().booleanValue());
  }

  public boolean isNoForceOptionAvailable()
  {
    // True when the disk group is mounted or the delete option is anything other than "INCLUDING".
    return isMounted || !(getDeleteOption().equals("INCLUDING"));
  }

  public void setDefaultDeleteOption()
  {
    // Both values go into the context, replacing the shared "option" attribute and the force flag.
    setDeleteOption("EXCLUDE");
    setForceDeleteOption(false);
  }

  public boolean isShowSqlCheck()
  {
    return isShowSqlCheck;
  }

  public void setShowSqlCheck(boolean isShowSqlCheck)
  {
    this.isShowSqlCheck = isShowSqlCheck;
  }

  public boolean isShowSqlDelete()
  {
    return isShowSqlDelete;
  }

  public void setShowSqlDelete(boolean isShowSqlDelete)
  {
    this.isShowSqlDelete = isShowSqlDelete;
  }

  public boolean isShowSqlMount()
  {
    return isShowSqlMount;
  }

  public void setShowSqlMount(boolean isShowSqlMount)
  {
    this.isShowSqlMount = isShowSqlMount;
  }

  public boolean isShowSqlDismount()
  {
    return isShowSqlDismount;
  }

  public void setShowSqlDismount(boolean isShowSqlDismount)
  {
    this.isShowSqlDismount = isShowSqlDismount;
  }


   public boolean isShowSqlRebalance11g()
    {
        return isShowSqlRebalance11g;
    }

    public boolean isShowSqlRebalance12gR1()
    {
        return isShowSqlRebalance12gR1;
    }
    public void setShowSqlRebalance12gR1(boolean isShowSqlRebalance)
    {
        isShowSqlRebalance12gR1 = isShowSqlRebalance;
    }

    public void setShowSqlRebalance11g(boolean isShowSqlRebalance)
    {
        isShowSqlRebalance11g = isShowSqlRebalance;
    }


  public boolean isShowSqlScrub()
  {
    return isShowSqlScrub;
  }

  public void setShowSqlScrub(boolean isShowSqlScrub)
  {
    this.isShowSqlScrub = isShowSqlScrub;
  }

  public String getScrubReportRepairOption(){
    // A checked box posts "on", which gives "true"; any other value, null included, gives "false".
    return "on".equals(scrubReportRepairOption)?"true":"false";
  }

  public void setScrubReportRepairOption(String repairOption){
    this.scrubReportRepairOption = repairOption;
  }

  public String getScrubForceOption(){
    return "on".equals(scrubForceOption)?"true":"false";
  }

  public void setScrubForceOption(String scrubForceOption){
    this.scrubForceOption = scrubForceOption;
  }

  public String getScrubPowerOption() {
    // "LOW" is reported as the empty string; every other value, including unset, is returned as
    // stored.
    if("LOW".equals(scrubPowerOption))
      return "";
    return scrubPowerOption;
  }

  public void setScrubPowerOption(String powerOption){
    this.scrubPowerOption = powerOption;
  }


  public OSMAdminSQLGenerator getSQLGenerator() {
      if(m_osmAdminSQLGenerator == null)
        m_osmAdminSQLGenerator = new OSMAdminSQLGenerator();
      return m_osmAdminSQLGenerator;
  }

  public void setAsmLoginRole(String role)
  {
    m_asmLoginRole = role;
  }

  public String getAsmLoginRole()
  {
    return m_asmLoginRole;
  }

  public boolean getShowUserSection()
  {
    // Case-insensitive, so "sysdba" hides the user section while "SYSASM" or the empty default
    // shows it.
    return (m_asmLoginRole.compareToIgnoreCase("SYSDBA") != 0);
  }

  public void resetRollingMigrationStatus() {
        // Copies the status from the disk groups data source; populateInstances reads this copy,
        // so call this first.
        m_RollingMigrationStatus = getDiskGroupsDataSource().getRollingMigrationStatus();
    }

    public boolean getRollingMigrationStatus() {
        return m_RollingMigrationStatus;
    }

    public void setMultipleNodeSelected(boolean isMultipleNodeSelected) {
        m_isMultipleNodeSelected = isMultipleNodeSelected;
    }

    public boolean isMultipleNodeSelected() {
        return m_isMultipleNodeSelected;
    }
    public boolean isSparseSupported() {
        try {
            // Worked out once and cached; an exception leaves the cache null, so this reports
            // false and tries again on the next call.
            if(m_isSparseSupported == null)
                m_isSparseSupported = ClusterAsmUtil.isSparseSupported(m_asmVersion, OsmUtil.getTargetName(m_pageInfo), OsmUtil.getTargetType(m_pageInfo));
        }catch(Exception e){ 
           // Failures are ignored; sparse support is then reported as unavailable.
        }
        return m_isSparseSupported != null && m_isSparseSupported.booleanValue();
    }

}
