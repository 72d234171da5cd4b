/*
 * Turns a replication setup, held in a ReplicationSetupBean and its map of ReplicationSite
 * entries, into rows for setup pages and then into a submitted job. The populate methods walk the
 * bean's site map in key order and fill ScheduleList, UserList, MasterSiteList or SchemaList rows
 * by fixed column index. Two of the lookups they use open a thin JDBC connection to each site as
 * SYSTEM to read propagator and rollback segment data, and store the results back on the site.
 * populateMasterSiteList reads target properties through a repository connection that the caller
 * passes in. submitAsJob gathers per-site SQL from SetupSQLGenerator into parallel arrays indexed
 * like the site-name array, attaches them as job variables, submits the job and writes the schema
 * SQL into a CLOB job parameter before committing.
 */
package oracle.sysman.emo.dist.advRepl.setup;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sql.CLOB;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.advRepl.ARSetupMsg;
import oracle.sysman.db.util.ScheduleData;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.dist.advRepl.util.ARScheduleBean;
import oracle.sysman.emo.dist.advRepl.util.LinkSchedule;
import oracle.sysman.emo.dist.advRepl.util.PurgeSchedule;

public class ReplicationSetupCommandHandler
{
  /**
   * Every use of this logger in the class is debug output behind an isDebugEnabled check.
   */
  private static final Log4jLogger s_log = Log4jLogger
    .getInstance("emo.ReplicationSetupCommandHandler");

  /**
   * The first bind is the target type and the second is the target name. The query returns
   * name/value rows for the SID, MachineName and Port properties of the matching target, comparing
   * target_guid against the hex form of the target's GUID.
   */
  private static final String TARGET_INFO_QUERY = "select property_name "
    + "\"propname\", property_value \"propvalue\" from "
    + "mgmt_target_properties where property_name IN ('SID','MachineName','Port') and "
    + "target_guid IN (select RAWTOHEX(target_guid) from mgmt_targets where "
    + "target_type=? and target_name=?)";

  /**
   * Loads the driver class so that DriverManager can resolve the jdbc:oracle:thin URLs built in
   * getConnection. A missing class is only logged at debug level, so the failure shows up later as
   * an SQLException from DriverManager.getConnection.
   */
  static
  {
    try
    {
      Class.forName("oracle.jdbc.OracleDriver");
    }
    catch (ClassNotFoundException se)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug(se);
      }
    }
  }

  /**
   * Created eagerly when the class loads and handed out by getInstance; the private constructor
   * keeps it the only instance.
   */
  private static ReplicationSetupCommandHandler instance = new 
    ReplicationSetupCommandHandler();


  private ReplicationSetupCommandHandler()
  {
  }

  
   /**
   * Returns the ReplicationSetupCommandHandler instance
   */
  public static ReplicationSetupCommandHandler getInstance()
  {
    return instance;
  }
 
   /**
   * Creates the Oracle JDBC connection object to the source site.
   *
   * @param site  replication site whose connect string is used
   * @param props  Properties to connect to the database.
   */
  protected Connection getConnection(ReplicationSite site, Properties props)
    throws SQLException
  {
    // Whatever the site stores as its connect string is placed after the @ of the thin-driver URL,
    // so it must be in a form that driver accepts. Each call opens a new connection, and the
    // caller must close it.
    String srcConnStr = "jdbc:oracle:thin:@" + site.getConnectString();
    return DriverManager.getConnection(srcConnStr, props);
  }


   /**
    * Checks whether a propagator exists in the specified site
    *
    * @param site ReplicationSite 
    */
  private boolean isPropagatorExist( ReplicationSite site )
    throws SQLException
  {
    // NVL turns a null username into a single space, so the value stored on the site is never
    // null. Only rows with status VALID count, and only the first row is read.
    String query = "select NVL(username, ' ') from sys.defpropagator " +
                   "where status = 'VALID'";
    Properties props = new Properties();
    Connection conn = null;
    // Connects as SYSTEM with the site's stored SYSTEM password, so that password must be set on
    // the site before this runs.
    props.put("user", "system");
    props.put("password", site.getSystemPasswd());
    Statement stmt = null;
    ResultSet rs = null;

    try
    {
      conn = getConnection(site, props);
      stmt = conn.createStatement();
      rs = stmt.executeQuery(query);
      // With no valid row, the method returns false and leaves the site's propagator fields as
      // they were. Otherwise it stores the first row's name and marks the propagator as existing;
      // submitAsJob later reads that flag to decide whether to build propagator links.
      if (!rs.next())
        return false;
      else 
      {
         site.setPropagator(rs.getString(1));
         site.setPropagtorExist(true);
         return true;
      }
    }
    catch (SQLException ex)
    {
      // Rethrown unchanged; the finally block still closes the connection, statement and result
      // set.
      throw ex;
    }
    finally
    {
      JDBCUtil.close(conn, stmt, rs);
    }
  }


  /**
   * Populates the "CustomizeLinkList" with the link schedules
   * from the customized site to every other site. A customized
   * link schedule is used where one exists, otherwise the
   * default link schedule of the ReplicationSetupBean.
   * 
   * @param setupBean ReplicationSetupBean
   * @param list  ScheduleList
   */
  public void populateCustomizeLinkList( ReplicationSetupBean setupBean, 
    ScheduleList list )
  {
    Map sites = setupBean.getReplicationSites();
    Object keys[] = sites.keySet().toArray();
    int row = -1;
    // Clears earlier rows so repeated calls do not append to a stale list. Rows come out in the
    // site map's key order.
    list.reset();

    LinkSchedule defLinkSchedule = null;
    ARScheduleBean defSchBean = null;
    defLinkSchedule = setupBean.getDefaultLinkSchedule();
    defSchBean = defLinkSchedule.getSchedule();
    // Precondition: getCustomizedSite must name a key in the site map, because fromSite is used
    // without a null check.
    ReplicationSite fromSite =
      (ReplicationSite)sites.get(setupBean.getCustomizedSite());
    Map customizedLinkSch = fromSite.getCustomizedLinkSchedules();

    for (int idx =  0; idx < keys.length; idx++)
    {
      ReplicationSite site = (ReplicationSite)sites.get((String)keys[idx]);
      boolean isCustomizedSite = customizedLinkSch.containsKey(
                                   site.getSiteName() );
      // The customized site gets no row of its own. For example, with sites A, B and C and A
      // customized, the rows are B and C.
      boolean isToSite = !site.getSiteName().
                         equals(fromSite.getSiteName());

      if (isToSite)
      {
        // Column layout: 0 site, 1 start date, 2 start hour, 3 hours, 4 start minute, 5 minutes, 6
        // start second, 7 seconds, 16 AM/PM, 8 intervals, 9 repeat interval, 10 repeat count, 11
        // delay seconds, 12 stop-on-error, 13 propagation procedure. This branch fills the columns
        // from the bean's default link schedule.
        if (!isCustomizedSite) 
        {
          row++;
          list.addARow();
          list.putDataAt(row, 0, site.getSiteName());
          list.putDataAt(row, 1, defSchBean.getStartDateSB());
          list.putDataAt(row, 2, defSchBean.getStartHourSB());
          list.putDataAt(row, 3, defSchBean.getHoursSB());
          list.putDataAt(row, 4, defSchBean.getStartMinuteSB());
          list.putDataAt(row, 5, defSchBean.getMinutesSB());
          list.putDataAt(row, 6, defSchBean.getStartSecondSB());
          list.putDataAt(row, 7, defSchBean.getSecondsSB());
          list.putDataAt(row, 16, defSchBean.getStartAmPmSB());
          list.putDataAt(row, 8, defSchBean.getIntervalsSB());
          list.putDataAt(row, 9, defSchBean.getRepeatIntervalSB());
          list.putDataAt(row, 10, new Integer(defSchBean.getRepeatCountSB()));
          list.putDataAt(row, 11, defLinkSchedule.getDelaySeconds());
          list.putDataAt(row, 12, new Boolean(defLinkSchedule.isStopOnError()));
          list.putDataAt(row, 13, defLinkSchedule.getPropagationProc());
        } 
        else 
        {
          // Same columns as the default branch, taken from the LinkSchedule stored for this
          // destination in the customized site's map.
          row++;
          list.addARow();
          list.putDataAt(row, 0, site.getSiteName());
          LinkSchedule linkSchedule = 
            (LinkSchedule)customizedLinkSch.get(site.getSiteName());
          ARScheduleBean schBean = linkSchedule.getSchedule();
          list.putDataAt(row, 1, schBean.getStartDateSB());
          list.putDataAt(row, 2, schBean.getStartHourSB());
          list.putDataAt(row, 3, schBean.getHoursSB());
          list.putDataAt(row, 4, schBean.getStartMinuteSB());
          list.putDataAt(row, 5, schBean.getMinutesSB());
          list.putDataAt(row, 6, schBean.getStartSecondSB());
          list.putDataAt(row, 7, schBean.getSecondsSB());
          list.putDataAt(row, 16, schBean.getStartAmPmSB());
          list.putDataAt(row, 8, schBean.getIntervalsSB());
          list.putDataAt(row, 9, schBean.getRepeatIntervalSB());
          list.putDataAt(row, 10, new Integer(schBean.getRepeatCountSB()));
          list.putDataAt(row, 11, linkSchedule.getDelaySeconds());
          list.putDataAt(row, 13, linkSchedule.getPropagationProc());
          list.putDataAt(row, 12, new Boolean(linkSchedule.isStopOnError()));
        }
      }
    }
  }

  /**
   * Populates the "PurgeScheduleList" with the purge schedules
   * for all the available sites. The purge schedules are picked
   * up from the ReplicationSetupBean and rendered into the rows.
   * It also looks up the rollback segments of each site, which
   * are offered for the purge.
   * 
   * @param ReplicationSetupBean setupBean
   * @param ScheduleList list
   */
  public void populatePurgeScheduleList( ReplicationSetupBean setupBean, 
                                         ScheduleList list
                                       ) throws SQLException
  {
    // Produces one row per site, including every key in the map. Each site supplies its own purge
    // schedule, which must be non-null.
    Map sites = setupBean.getReplicationSites();
    Object keys[] = sites.keySet().toArray();
    int row = -1;
    list.reset();
    boolean isPropExist = false;
    PurgeSchedule purgeSchedule = null;
    ARScheduleBean defSch = null;

    for (int idx =  0; idx < keys.length; idx++)
    {
      ReplicationSite site = (ReplicationSite)sites.get((String)keys[idx]);
      row++;
      list.addARow();
      list.putDataAt(row, 0, site.getSiteName());
      purgeSchedule = site.getPurgeSchedule();
      defSch = purgeSchedule.getSchedule();
      list.putDataAt(row, 1, defSch.getStartDateSB());
      list.putDataAt(row, 2, defSch.getStartHourSB());
      list.putDataAt(row, 3, defSch.getHoursSB());
      list.putDataAt(row, 4, defSch.getStartMinuteSB());
      list.putDataAt(row, 5, defSch.getMinutesSB());
      list.putDataAt(row, 6, defSch.getStartSecondSB());
      list.putDataAt(row, 7, defSch.getSecondsSB());
      list.putDataAt(row, 16, defSch.getStartAmPmSB());
      list.putDataAt(row, 8, defSch.getIntervalsSB());
      list.putDataAt(row, 9, defSch.getRepeatIntervalSB());
      list.putDataAt(row, 10, new Integer(defSch.getRepeatCountSB()));
      list.putDataAt(row, 11, purgeSchedule.getDelaySeconds());
      // Rollback segments are fetched from the database only while the site has none cached. Later
      // calls reuse the stored array without connecting.
      if ( site.getAvailableRollBackSegs() == null )
      {
        site.setAvailableRollBackSegs( getRollBackSegments(site) );
      }
      // Column 15 holds the list of segment choices, and column 14 holds the segment currently
      // chosen in the purge schedule.
      list.putDataAt(row, 15, site.getAvailableRollBackSegs());
      list.putDataAt(row, 14, purgeSchedule.getRollbackSegment());
    }
    // The row count is the last index plus one. Three sites give rows 0 to 2 and a count of 3; an
    // empty map leaves row at -1 and sets the count to 0.
    list.setRowCount(row + 1);
  }

   /** 
   * Returns an array of String of the roll back segments
   * available for the specified replication site.
   * 
   * @param site ReplicationSite
   */
  private String[] getRollBackSegments( ReplicationSite site )
    throws SQLException
  {
    // The query has no ORDER BY, so segment names follow the order the database returns them.
    String query = "select segment_name from sys.dba_rollback_segs";
    List segments = new ArrayList();
    Properties props = new Properties();
    Connection conn = null;
    props.put("user", "system");
    props.put("password", site.getSystemPasswd());
    Statement stmt = null;
    ResultSet rs = null;

    try
    {
      conn = getConnection(site, props);
      stmt = conn.createStatement();
      rs = stmt.executeQuery(query);
      // This default segment is for Oracle database local
      // roll back segments. This is a placeholder value
      // returned  for all sites.
      segments.add("Default");
      while (rs.next())
      {
        segments.add(rs.getString(1));
      }      
      // Builds a String array: "Default" first, then each segment name. For example, segments R1
      // and R2 give ["Default", "R1", "R2"].
      String tmp[] = new String[segments.size()];
      return (String []) segments.toArray(tmp);
    }
    catch (SQLException ex)
    {
      throw ex;
    }
    finally
    {
      JDBCUtil.close(conn, stmt, rs);
    }
  }


  /**
   * Populates the user list with, for every site, its
   * propagator, whether that propagator already exists, the
   * site's customized link schedules as text and the
   * propagator password. Customized link schedules to sites
   * that are no longer part of the setup are removed.
   * 
   * @param setupBean ReplicationSetupBean
   * @param list  UserList.
   */
  public void populateUserList( ReplicationSetupBean setupBean, 
                                UserList list
                              ) throws SQLException
  {
    // Row columns: 0 site, 2 propagator, 3 propagator password, 4 existing-propagator flag, 5
    // customized schedule text.
    Map sites = setupBean.getReplicationSites();
    Object keys[] = sites.keySet().toArray();
    int row = -1;
    list.reset();
    boolean isPropExist = false;

    for (int idx =  0; idx < keys.length; idx++)
    {
      ReplicationSite site = (ReplicationSite)sites.get((String)keys[idx]);
      row++;
      list.addARow();
      list.putDataAt(row, 0, site.getSiteName());      
      // Opens a connection to every site in turn. An SQLException at any site stops the fill and
      // leaves the rows added so far.
      isPropExist = isPropagatorExist(site);
      // Read after isPropagatorExist, which replaces the site's propagator name whenever a valid
      // propagator is found.
      list.putDataAt(row, 2, site.getPropagator());
      list.putDataAt(row, 4, new Boolean(isPropExist));
      Map customizedSchedules = site.getCustomizedLinkSchedules();
      // Removals go through an array copy of the keys, so the map's live key set is not changed
      // while it is being iterated.
      Object customizedSites[] = customizedSchedules.keySet().toArray();
      for (int j = 0; j < customizedSites.length; j++)
      {
        // Drops schedules whose destination is no longer a site. For example, if a site holds
        // schedules to B and D but D is not a key, D's entry is removed.
        if ( !isSitePresent(keys, customizedSites[j]) ) 
        {
          customizedSchedules.remove(customizedSites[j]);
        }
      }
      if (customizedSchedules.isEmpty())
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug(" +++++ #####: populateUserList-> setupBean.getLocale(): "+
           setupBean.getLocale());
        }
        // The fallback message is looked up in the bean's locale.
        ResourceBundle rb = ResourceBundle.getBundle(
                            ARSetupMsg.class.getName(),
                            setupBean.getLocale());
        list.putDataAt(row, 5, rb.getString("NO_CUSTOMIZED_LINK_FOUND"));
      }
      else      
      {
        list.putDataAt(row, 5, getCustomizedSchedulesAsText(customizedSchedules));
      }
      // When a propagator already exists, column 3 gets an empty string instead of the stored
      // password.
      if ( isPropExist )
      {
        list.putDataAt(row, 3, "");
      }
      else
        list.putDataAt(row, 3, site.getPropagatorPasswd());
    }
    // Count is the last row index plus one; no sites gives 0.
    list.setRowCount(row + 1);
  }

  /**
   * Converts customized link schedule details into plain
   * text format.
   * 
   * @param input Map  containing LinkSchedule objects
   */
  public String getCustomizedSchedulesAsText(Map input)
  {
    // Each entry becomes "<site>\n  - <START_DATE>: <date> <h>:<m>:<s> AM|PM, <INTERVAL>: <count>
    // <unit>, <DELAY_SEC>: <n>, <STOP_ON_ERR>: <YES|NO>, <PROP_PROC>: <proc>\n", with labels taken
    // from message bundles. An empty map returns an empty string.
    StringBuffer str = new StringBuffer();
    Object[] keys   = input.keySet().toArray();
    ARScheduleBean schBean = null;
    LinkSchedule linkSchedule = null;
    ResourceBundle rb = null;
    ResourceBundle dbrb = null;
    for( int i = 0;i < keys.length;i++ )
    {
      linkSchedule = (LinkSchedule)input.get( (String)keys[i] );
      schBean    = linkSchedule.getSchedule();
      if (s_log.isDebugEnabled())
      {
        s_log.debug(" +++++ #####: getCustomizedSchedulesAsText-> "+
                    "schBean.getLocale(): "+schBean.getLocale());
      }
      // The bundles are looked up again for each entry, using that schedule's own locale rather
      // than one shared locale.
      rb = ResourceBundle.getBundle( ARSetupMsg.class.getName(), 
                                     schBean.getLocale() );
      dbrb = ResourceBundle.getBundle( DBObjectMsg.class.getName(), 
                                       schBean.getLocale() );
      str.append( (String)keys[i]+"\n" );
      str.append( "  - "+rb.getString("START_DATE")+": ");
      str.append( schBean.getStartDateSB() +" "+ 
                   schBean.getStartHourSB()+":"+ 
                   schBean.getStartMinuteSB()+":"+ 
                   schBean.getStartSecondSB()+" "+ 
                   (schBean.getStartAmPmSB().equals("AM_VALUE") ? "AM" : "PM") 
                );
      str.append(", " + rb.getString("INTERVAL") + ": " +
                 schBean.getRepeatCountSB() + " " + 
                 schBean.getRepeatIntervalSB());
      str.append(", " + rb.getString("DELAY_SEC") + ": " +
                 linkSchedule.getDelaySeconds() );
      str.append(", " + rb.getString("STOP_ON_ERR") + ": ");
      if (linkSchedule.isStopOnError())
        str.append( dbrb.getString("YES"));
      else
        str.append( dbrb.getString("NO"));
      str.append(", " + rb.getString("PROP_PROC") + ": " +
                 linkSchedule.getPropagationProc());
      str.append( "\n" );
    } 
    return str.toString(); 
  }


  /**
   * Checks whether a site is present in a list of sites.
   * 
   * @param Object arr[]
   * @param Object obj
   */
  private boolean isSitePresent(Object arr[], Object obj)
  {
    // Linear search by String equality. Elements of arr must be non-null Strings, because each is
    // cast and then has equals called on it.
    for (int i = 0; i < arr.length; i++)
    {
      if (( (String)arr[i]).equals((String)obj) )
        return true;
    }
    return false;
  }

  /**
   * Fills the master site list with one row per distinct SID and
   * host of the targets of the given type, or with five empty
   * rows outside Grid Control.
   */
  public void populateMasterSiteList( OracleConnection repConn,
                                      MasterSiteList list, 
                                      String targetType,
                                      boolean isGridControl
                                    ) throws SQLException
  {
    Statement stmt = null;
    PreparedStatement prepStmt = null;
    ResultSet rs = null;
    ResultSet propsrs = null;
    try
    {
      if (isGridControl)
      {
        String query = "SELECT target_name FROM MGMT_TARGETS " +
                       "WHERE target_type=?";
        // Aliased into stmt so the outer finally closes this statement as well.
        PreparedStatement targetStmt = repConn.prepareStatement(query);
        stmt = targetStmt;
        targetStmt.setString(1, targetType);
        rs = targetStmt.executeQuery();
        String siteName;
        List siteNameList = new ArrayList();
        String host , port , sid;
      
        Hashtable tab = new Hashtable();
        String key, value;
        int row = -1;
        // A single prepared statement is reused for every target. Parameters are cleared and
        // rebound on each pass.
        prepStmt = repConn.prepareStatement(TARGET_INFO_QUERY);
        while (rs.next())
        {
          try
          {
            // Cleared for each target so one target's properties cannot carry over into the next.
            tab.clear();
            prepStmt.clearParameters();
            prepStmt.setString(1, targetType);
            prepStmt.setString(2, rs.getString(1));
            propsrs = prepStmt.executeQuery();
            while (propsrs.next())
            {
              key = propsrs.getString(1);
              value = propsrs.getString(2);
              tab.put(key, value);
            }
            host = (String)tab.get("MachineName");
            port = (String)tab.get("Port");
            sid  = (String)tab.get("SID");
            // String concatenation gives sid_host, so SID orcl on host db1 becomes "orcl_db1". A
            // missing property appears as the text null, as in "null_db1".
            siteName = sid + "_" + host;
            // Two targets with the same SID and host produce only the first one's row, even if
            // their ports differ.
            if (siteNameList.contains(siteName))
              continue; 
            siteNameList.add(siteName);
            row++;
            list.addARow();
            // Columns: 0 site name, 1 SID, 2 port, 3 host.
            list.putDataAt(row, 0, siteName);
            list.putDataAt(row, 1, sid); 
            list.putDataAt(row, 2, port); 
            list.putDataAt(row, 3, host); 
          }
          finally
          {
            // Each target's property result set is closed before the next query runs.
            JDBCUtil.close(propsrs);
          }
        }
      }
      else
      {
        list.add5Rows();
      }
    }
    catch (SQLException sqlex)
    {
      throw sqlex;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
      JDBCUtil.close(prepStmt, propsrs);
    }
  }

  /**
   * Adds five empty rows to the schema list.
   * 
   * @param SchemaList list
   */
  public void populateSchemaList( SchemaList list )
  {
    list.addRows(5);
  }


  /**
   * Creates the different replication sql objects and 
   * schedules the job.
   * 
   * @param Object bean
   * @param PageInfo pageInfo
   */
  public String [] submitAsJob( Object bean, PageInfo pageInfo )
                                throws Exception
  {
    // Stays null, and is returned as null, when bean is not a ReplicationSetupBean.
    String jobInfo[] = null;
    // False is passed to every SetupSQLGenerator call below.
    boolean addComment = false;

    if ( bean instanceof ReplicationSetupBean )
    {
      ReplicationSetupBean repBean = (ReplicationSetupBean)bean;
      // The order of the key set fixes the index for all the parallel arrays: entry i of each
      // array belongs to siteNames[i].
      String siteNames[] = new String[repBean.getReplicationSites().size()];
      siteNames = (String[])repBean.getReplicationSites().keySet().
                              toArray( siteNames );
      String systemPasswds[] = new String[siteNames.length];
      String propagators[] = new String[siteNames.length];
      String propagatorPasswds[] = new String[siteNames.length];
      String connectStrings[] = new String[siteNames.length];
      String createRepUserSQLs[] = new String[siteNames.length];
      String schedulePurgeSQLs[] = new String[siteNames.length];
      String createSchemasSQLs[] = new String[siteNames.length];
      String createPublicLinksSQLs[] = new String[siteNames.length];
      String createPvtLinksRepadminSQLs[] = new String[siteNames.length];
      String createPvtLinksPropagatorSQLs[] = new String[siteNames.length];
      String scheduleLinksSQLs[] = new String[siteNames.length];
      ReplicationSite site = null;
      for (int i = 0; i < siteNames.length; i++)
      {
        site = repBean.getReplicationSite(siteNames[i]);
        systemPasswds[i] = site.getSystemPasswd();
        connectStrings[i] = site.getConnectString();
        createRepUserSQLs[i] = SetupSQLGenerator.createReplicationUsers(site, addComment);
        schedulePurgeSQLs[i] = SetupSQLGenerator.schedulePurge(site, addComment);
        createSchemasSQLs[i] = SetupSQLGenerator.createSchemas( repBean, site, addComment);
      }
      // Only a multi-master setup fills the link and schedule arrays. Otherwise they are passed to
      // the job with every entry null.
      if (repBean.isMultiMaster())
      {
        for (int i = 0; i < siteNames.length; i++)
        {
          site = repBean.getReplicationSite(siteNames[i]);
          createPublicLinksSQLs[i] = 
          SetupSQLGenerator.createPublicDBLinks(repBean, site, addComment);
          createPvtLinksRepadminSQLs[i] = 
          SetupSQLGenerator.createPrivateDBLinks(repBean, site, addComment, false);
          scheduleLinksSQLs[i] = 
          SetupSQLGenerator.scheduleDBLinks(repBean, site, addComment);
          // A propagator link is built only when the site has no valid propagator, the propagator
          // differs from the site admin, and a non-blank password was entered. Other sites keep
          // null at their index in all three propagator arrays. getAdmin, getPropagator and
          // getPropagatorPasswd must be non-null here.
          if (!site.isPropagtorExist() && 
              (!site.getAdmin().equals(site.getPropagator())) &&
              site.getPropagatorPasswd().trim().length() != 0)
          {
            propagators[i] = site.getPropagator();
            propagatorPasswds[i] = site.getPropagatorPasswd();
            createPvtLinksPropagatorSQLs[i] = 
            SetupSQLGenerator.createPrivateDBLinks(repBean, site, addComment, true);
          }
        }
      }
      HttpServletRequest request = pageInfo.getServletRequest();
      ServletContext ctx         = pageInfo.getServletContext();
      EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      ConnectionService connSrvc = (ConnectionService) ServiceUtil.getService
      ( ctx, ConnectionService.class.getName());
      // This repository connection is used for saving the credential, submitting the job, updating
      // the CLOB and committing.
      Connection reposConn = connSrvc.getConnection(request);
      EMCredentialReference credRef = repBean.getHostCredentialReference();
      String jobName = repBean.getJobName();
      Job job = Job.createForNew( jobName, "SetupMasterSites", 
        "Setup Master Sites for Replication");
      // The job target comes from the request's type and target parameters.
      String targetType = request.getParameter("type");
      String targetName = request.getParameter("target");
      Target target     = new JobTarget(targetName, targetType);
      job.addTarget(target);
      Schedule schedule = null;
      // Only the LATER option builds a schedule from the bean's submit schedule; any other option
      // leaves the schedule null.
      if (repBean.getSubmitJobOption().equals("LATER"))
      {
        ScheduleData schData = 
          new ScheduleData(repBean.getSubmitJobSchedule());
        schedule = schData.getSchedule();
      }
      job.setSchedule(schedule);
     
      // The credential reference is saved in the repository before the job refers to it as
      // advreplHostCreds.
      cs.saveCredentialReference(reposConn, credRef);
      job.addJobCredential(target, "advreplHostCreds", credRef);
      List<Variable> variables = new ArrayList<Variable>();
      getSrcDBInfo(targetName, pageInfo);
      variables.add(new JobVariable("systemUser", "SYSTEM"));
      variables.add(new JobVariable("systemPasswds", systemPasswds));
      variables.add(new JobVariable("propagators", propagators));
      variables.add(new JobVariable("propagatorPasswds", propagatorPasswds));
      variables.add(new JobVariable("repAdminUser", repBean.getAdminName()));
      variables.add(new JobVariable("repAdminPasswd", repBean.getAdminPasswd()));
      variables.add(new JobVariable("connectStrings", connectStrings));
      variables.add(new JobVariable("createRepUsers", createRepUserSQLs));
      variables.add(new JobVariable("schedulePurgeJobs", schedulePurgeSQLs));
      // Declared without a value here; its content is written after submission into the large job
      // parameter of the same name.
      variables.add(new JobVariable("createSchemas"));
      variables.add(new JobVariable("createPublicDBLinks", createPublicLinksSQLs));
      variables.add(new JobVariable("createPvtLinksRepadmin", createPvtLinksRepadminSQLs));
      variables.add(new JobVariable("scheduleLinks", scheduleLinksSQLs));
      variables.add(new JobVariable("createPvtLinksPropagtor", createPvtLinksPropagatorSQLs));
      // The Oracle home and SID come from the setup bean's target, not from the request's target.
      // Either entry may be null if the target lacks that property.
      String[] tmp = getSrcDBInfo(repBean.getTarget(), pageInfo);
      variables.add(new JobVariable("oracle_home", tmp[0])); 
      variables.add(new JobVariable("oracle_sid", tmp[1])); 
      job.addVariables (variables);
      // Job and execution IDs are read only after submission, and those IDs are used to fetch the
      // createSchemas CLOB for update.
      JobManager.instance().submitJob(reposConn, job);
      
      String jobID = job.getJobId();
      String executionID = job.getExecutionId();
      // The schema creation SQL is stored as a large job parameter
      CLOB largeParam = JobManager.instance().getLargeParameterForUpdate
      (reposConn, jobID, executionID, "createSchemas" );
      // Writes the SQL generated for siteNames[0], starting at CLOB position 1 because CLOB
      // offsets are 1-based. At least one site must exist for index 0 to be valid.
      largeParam.setString(1L, createSchemasSQLs[0]);
      // The commit follows the CLOB write so that the written SQL is saved on the repository
      // connection.
      reposConn.commit();
      // The returned array holds the job ID, the execution ID and the job name, in that order.
      jobInfo = new String[3];
      jobInfo[0] = jobID;
      jobInfo[1] = executionID;
      jobInfo[2] = jobName;
    }
    return jobInfo;
  }


  /**
   * Returns the Oracle home, SID and host of the named target,
   * in that order. Entries stay null when a property is missing; a failed lookup throws.
   */
  public String[] getSrcDBInfo(String name, PageInfo pageInfo)
  {
    // The target type comes from the request's type parameter, not from an argument; only the name
    // is passed in.
    String type = pageInfo.getServletRequest().getParameter("type");
    OracleConnection conn = null;
    PreparedStatement stmt = null;
    ResultSet rset = null;
    ServletContext ctx         = pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();
    ConnectionService connSrvc = (ConnectionService) ServiceUtil.getService
      ( ctx, ConnectionService.class.getName());
    Hashtable tab = new Hashtable();
    String home   = null;
    String sid    = null;
    String host   = null;
    String data[] = new String[3];
    try
    {
      // The repository connection comes from the connection service; the finally block closes only
      // the result set and the statement.
      conn = (OracleConnection)connSrvc.getConnection(request);
      stmt = conn.prepareStatement(
           "select property_name \"propname\", property_value "+
           "\"propvalue\" from mgmt_target_properties where property_name "+
           "IN ('OracleHome', 'SID', 'MachineName') and target_guid IN "+
           "(select RAWTOHEX(target_guid) from mgmt_targets "+
           "where target_type=? and target_name=?)");
      stmt.setString(1, type);
      stmt.setString(2, name);
      rset = stmt.executeQuery();
      // Rows are collected by property name, and a later row with the same name overwrites an
      // earlier one.
      while (rset.next())
      {
        String key = rset.getString(1);
        String value = rset.getString(2);
        tab.put(key, value);
      }
      // For example, if only OracleHome and SID rows come back, the result is [home, sid, null].
      data[0] = (String)tab.get("OracleHome");
      data[1] = (String)tab.get("SID");
      data[2] = (String)tab.get("MachineName");
                                         
    }
    catch (SQLException ex)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Error getting targetInformation " + ex.toString());
      }
      // Wrapped in an unchecked RuntimeException, so callers do not have to declare SQLException.
      throw new RuntimeException(ex);
    }
    finally
    {
      // Errors while closing are swallowed so they cannot hide the returned data or an exception
      // already being thrown.
      try
      {
        if (rset != null)
        {
          rset.close();
        }
        if (stmt != null)
        {
          stmt.close();
        }
      }
      catch (SQLException ex2)
      {
      }
    }
    return data;
  }

}
