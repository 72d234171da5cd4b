/*
 * Generates an AWR HTML report for a database target, either from the target's own connection or
 * from a Central AWR Warehouse connection, and creates and loads SQL tuning sets from a snapshot
 * range. Callers fill the current parameters (begin and end snapshot, baseline, instances, AWR
 * location) through the setters, and runAwrReport resolves the DBID, snapshots and instance
 * numbers, picks a report function by RAC status, target type and database version, and buffers
 * the result. The last parameters that produced a report are copied into a second ReportParameters
 * so isNewReport can tell whether a rerun is needed. Snapshot, baseline and instance lists,
 * database name, version and AWR view are loaded lazily and cached until reset or a Central AWR
 * mode switch.
 */
package oracle.sysman.emo.adm.instance.swrf;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.adm.inst.AdvisorTasksController;
import oracle.sysman.db.adm.util.PerformanceUtils;
import oracle.sysman.db.rsc.inst.AdvisorTasksMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

import org.apache.log4j.Category;

public class GlobalAwrReportBean
  extends DBMonitoringObject
  implements AwrReportConst, DataIntegrityIntf
{
  public static final String LOVTYPE_BEGIN_SS = "beginSS";
  public static final String LOVTYPE_END_SS = "endSS";
  public static final String LOVTYPE_BASELINE = "baseline";
  public static final String LOVTYPE_INSTANCE = "instance";
  protected static final String TYPE_RAC_DATABASE = "rac_database";
  public static final String INVALID_SNAPSHOT = "invalidSnapshot";
  public static final String INVALID_ENTRY = "invalidEntry";
  /**
   * Checked by getShowReport; while true no report is shown even if one is buffered.
   */
  protected boolean m_errors = false;
  /**
   * Parameters currently chosen by the user; every snapshot, baseline, instance and AWR location
   * accessor reads or writes this object.
   */
  protected ReportParameters m_newPara;
  /**
   * Parameters of the last report that completed, filled by copyPara and compared against
   * m_newPara in isNewReport.
   */
  protected ReportParameters m_oldPara;
  protected long m_dbID = -1L;
  /**
   * Buffered report HTML, one line per result row; null means no report yet or the last run
   * failed.
   */
  protected StringBuffer m_report = null;
  /**
   * Instance number bound when ReportParameters yields no instance numbers.
   */
  protected int defaultInstancenum = 1;
  protected boolean isCentralAWR;
  protected boolean m_isPDBAWR;
  protected SnapshotsLOVUIDS snapshotsLOVUIDS = null;
  protected BaselinesLOVUIDS baselineLOVUIDS = null;
  protected InstancesLOVUIDS instanceLOVUIDS = null;
  protected String m_dbName;
  protected String m_hostName;
  protected String lovType;
  protected long m_cawrMappedDbID;
  protected boolean m_showCentralAwr;
  protected String dbVersion;
  protected boolean forceNoReport;
  protected String emId;
  protected String m_cmeTarget;
  protected String m_cmeType;
  /**
   * Cached AWR view; null means getAWRView recomputes it on the next call.
   */
  protected AWR m_AWRView = null;
  boolean     isPdbUser       = false;
  private String cawTargetType;
  
  public String getAWRView()
  {
    // The view is computed once and kept until resetAWRView or setAWRView replaces it.
    if(m_AWRView == null)
    {
      AWR src = getAWRSource();
      // A PDB-level source with AWR location 0 is read from the root view instead; for example
      // source AWR_PDB with location 0 gives AWR_ROOT, with location 1 stays AWR_PDB.
      if(AWR.AWR_PDB.equals(src) && this.getAWRLoc() == 0)
           m_AWRView = AWR.AWR_ROOT;
      else
           m_AWRView = src;
      // ATP targets, and PDB users for whom isAwrSupportedforPdb("12.1") is false, always use the
      // PDB view whatever the source was.
      if("oracle_cloud_atp".equals(this.getTargetType()) || ((isPdbUser && !isAwrSupportedforPdb("12.1"))))
           m_AWRView = AWR.AWR_PDB;
    }
    return m_AWRView.toString();
  }
  public void setAWRView(String view)
  {
    // Throws IllegalArgumentException if view is not the name of an AWR constant.
    m_AWRView = AWR.valueOf(view);
  }
  public void setCmeTarget(String m_cmeTarget) {
    this.m_cmeTarget = m_cmeTarget;
  }
  public String getCmeTarget() {
    return m_cmeTarget;
  }
  public void setCmeType(String m_cmeType) {
    this.m_cmeType = m_cmeType;
  }
  public String getCmeType() {
    return m_cmeType;
  }

  public void setCawTargetType(String cawTargetType) {
      this.cawTargetType = cawTargetType;
    }
    public String getCawTargetType() {
      return cawTargetType;
    }
  private boolean dataInUse = false;

  protected void init(EMConnection conn)
    throws Exception
  {
    // Both parameter objects start fresh, so isNewReport reports a change or a missing report
    // until the first successful run.
    m_newPara = new ReportParameters();
    m_oldPara = new ReportParameters();
    emId = CAWRUtils.getEMId();
    
    // Users without privileges on the target are treated as PDB users
    if(!TargetUtils.hasPrivsForTarget(this.getTargetName(), this.getTargetType()))
         isPdbUser = true;
    // Location 1 selects the PDB; the same condition forces the PDB view in getAWRView and the
    // container DBID in getDbID.
    if("oracle_cloud_atp".equals(this.getTargetType()) || ((isPdbUser && !isAwrSupportedforPdb("12.1"))))
         setAWRLoc(1);
  }

  public boolean getDataInUse() {
    return dataInUse;
  }

  public void setDataInUse(boolean obj) {
    dataInUse = obj;
  }

  public String getHeader()
  {
    // Throws MissingResourceException if the key is absent from the DBMsg bundle.
    return getString("AWR_REPORT");
  }
 
  public SnapshotsLOVUIDS getSnapshotsLOVUIDS()
  {
    if(snapshotsLOVUIDS == null)
    {
      // If the refresh fails the field stays null and null is returned; the next call tries again.
      refreshSnapShots();
    }
    return snapshotsLOVUIDS;
  }

  public void resetSnapshotsLOVUIDS()
  {
    snapshotsLOVUIDS = null;
  }

  public void resetBaselinesLOVUIDS()
  {
    baselineLOVUIDS = null;
  }

  public void resetAWRView(){
    m_AWRView = null;
  }

  /**
   * Builds the snapshot list on the Central AWR connection in warehouse mode, else on the bean's
   * own connection, using the DBID and AWR view resolved at call time; only the warehouse
   * connection is closed afterwards.
   */
  private void refreshSnapShots()
    {
      EMConnection conn = null;
      EMConnection cawrConn = null;
      isPDBAWR();
      getCmeType();
      getAWRLoc();
      boolean isPDB = ( getAWRLoc() == 1 );
      String AWRLoc = getAWRView();
      try
      {
        if(isCentralAWR)
        {
          cawrConn = CAWRUtils.getCentralAWRConnection();
          conn = cawrConn;
        }
        else
        {
          conn = getConnection();
        }
        // On any exception the previous list is kept, which is null when reached from
        // getSnapshotsLOVUIDS.
        snapshotsLOVUIDS = new SnapshotsLOVUIDS(conn, getDbID(), getTargetName(), getTargetType(), isCentralAWR, emId, AWRLoc);
      }
      catch(Exception e)
      {
        s_log.error("Error occurred while refreshing the snapshots for switching between Central AWR and Local Historical mode", e);
        return;
      }
      finally
      {
        JDBCUtil.close(cawrConn);
      }
    }

  /**
   * Same connection choice as refreshSnapShots, building the baseline list for the current DBID
   * and AWR view.
   */
  private void refreshBaselines()
    {
      EMConnection conn = null;
      EMConnection cawrConn = null;
      isPDBAWR();
      getCmeType();
      getAWRLoc();
      boolean isPDB = ( getAWRLoc() == 1 );
      String AWRLoc = getAWRView();
      try
      {
        if(isCentralAWR)
        {
          cawrConn = CAWRUtils.getCentralAWRConnection();
          conn = cawrConn;
        }
        else
        {
          conn = getConnection();
        }
        // On failure the previous baseline list stays in place and the error is logged.
        baselineLOVUIDS = new BaselinesLOVUIDS(conn, getDbID(), AWRLoc);
      }
      catch (Exception e)
      {
        s_log.error("Error occurred while refreshing the baselines for switching between Central AWR and Local Historical mode ", e);
        return;
      }finally
      {
        JDBCUtil.close(cawrConn);
      }  
    }

  public BaselinesLOVUIDS getBaselineLOVUIDS()
  {
    if(baselineLOVUIDS  == null)
    {
      refreshBaselines(); 
    }
    return baselineLOVUIDS;
  }
  
  public void setInstanceLOVUIDS(InstancesLOVUIDS instanceLOVUIDS)
  {
    this.instanceLOVUIDS = instanceLOVUIDS;
  }

  public InstancesLOVUIDS getInstanceLOVUIDS()
  {
    if(instanceLOVUIDS == null)
    {
      refreshInstances();
    }
    return instanceLOVUIDS;
  }

  /**
   * Builds the instance list for the current DBID, snapshot range and baseline; it takes the
   * snapshot values as display strings, so unset snapshots arrive as empty strings.
   */
  private void refreshInstances()
  {
    EMConnection conn = null;
    EMConnection cawrConn = null;
    try
    {
      if(isCentralAWR)
      {
        try
        {
          cawrConn = CAWRUtils.getCentralAWRConnection();
          conn = cawrConn;
        }
        catch(Exception e)
        {
          // The failure is logged and construction still proceeds with conn unset.
          s_log.error("Unable to connect to central AWR Warehouse ", e);
        }
      }
      else
      {
        conn = getConnection();
      }
      instanceLOVUIDS = new InstancesLOVUIDS(conn, getDbID(), getBeginSS(), getEndSS(), getBaseline());
    }
    finally
    {
      JDBCUtil.close(cawrConn);
    }
  }

  public String getString(String MsgID)
  {
    // Looks up the message in the DBMsg bundle for the bean's locale; an unknown key raises
    // MissingResourceException.
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
    return rb.getString(MsgID);
  }

  public boolean getShowReport()
  {
    // True only when no error flag is set, a non-empty report is buffered and the report has not
    // been forced off.
    return !m_errors && m_report != null && m_report.length() > 0 && !forceNoReport;
  }

  public void resetLovValues()
  {
    // -1 marks an unset snapshot; getBeginSS and getEndSS then return an empty string and
    // runAwrReport rejects the value.
    this.setBeginSS("-1");
    this.setEndSS("-1");
    this.setBaseline(null);
    this.setInstanceNames(null);
  }

  public void setDbID(long id)
  {
    m_dbID = id;
  }
  
  /* Resolves the DBID from the Central AWR mapping or from the current connection */
  public long getDbID()
    {
      isPDBAWR();
      getCmeType();
      getAWRLoc();
    long dbid = -1;

    if (isCentralAWR) {
      // In warehouse mode the mapped DBID is returned as set by setCawrMappedDbID and is not
      // stored in m_dbID.
      dbid = m_cawrMappedDbID;
    }
    else {
      EMConnection con = getConnection();

      if ((-1 == dbid) && (con != null)) {
        try {
          // With a PDB-level source and location 1 the container DBID from v$database is used,
          // else the connection's DBID.
          dbid = (isPDBAWR() && getAWRLoc() == 1) ? getConDBID(): con.getDBID();
          // ATP targets and PDB users on older releases always use the container DBID, overriding
          // the choice above.
          if( ("oracle_cloud_atp".equals(this.getTargetType())) || ((isPdbUser && !isAwrSupportedforPdb("12.1"))))
          {
            dbid = getConDBID();
          }
        }
        catch (Exception e) {
          // On failure the DBID stays -1 and -1 is stored in m_dbID and returned.
          s_log.error(e, e);
        }
      }
      m_dbID = dbid;
    }

    return dbid;
  }

  public boolean getIsCentralAWR()
  {
    return isCentralAWR;
  }

  /*
    Switches between central AWR and local AWR.
    Whenever the mode changes, the snapshots and baselines (and instances for RAC) are refreshed
   */
  public void setIsCentralAWR(boolean val)
  {
    // Refreshes happen only when the mode really changes, so setting the same value twice does no
    // database work.
    boolean refreshds = isCentralAWR != val;
    isCentralAWR = val;
    if(refreshds)
    {
      isCentralAWR = val;
      refreshSnapShots();
      refreshBaselines();
      // The instance list is refreshed only for rac_database targets, the only type isRac accepts.
      if(isRac())
      {
        refreshInstances();
      }
    }
  }

  private boolean isRac()
  {
    if(GlobalAwrReportBean.TYPE_RAC_DATABASE.equals(getTargetType()))
    {
      return true;
    }
    return false;
  }
  /**
   * Returns the first instance_name from v$instance, or null when there is no connection, no row
   * or a SQL error.
   */
  public String getInstanceName()
  {
    PreparedStatement sqlStmt = null;
    ResultSet resultSet = null;
    String instanceName = null;
    String instanceQuery = "select instance_name from v$instance";

    try
    {
      EMConnection conn = getConnection();

      if (conn != null) {
        sqlStmt = getConnection().prepareStatement(instanceQuery);

        resultSet = sqlStmt.executeQuery();

        if (resultSet.next())
          instanceName = resultSet.getString(1);
      }
    }
    catch (SQLException e)
    {
      s_log.error(e, e);
    }
    finally
    {
      JDBCUtil.close(sqlStmt, resultSet);
    }
    return instanceName;
  }
  public long getConDBID()
    {
      EMConnection conn = getConnection(); 
      return getConDBID(conn);
    }
  /**
   * Reads con_dbid from v$database; returns -1 when conn is null, no row comes back or the query
   * fails, and createSTS relies on that -1 to fall back to the connection's DBID.
   */
  public static long getConDBID(EMConnection conn) {
    PreparedStatement sqlStmt = null;
    ResultSet resultSet       = null;
    long conDBID              = -1;
    String swrfQuery          = "select con_dbid from v$database";

    try {
      
      if (conn != null) {
        sqlStmt = conn.prepareStatement(swrfQuery);
        resultSet = sqlStmt.executeQuery();

        if (resultSet.next())
          conDBID = resultSet.getLong(1);
      }
    }
    catch (SQLException e) {
      s_log.error(e, e);
    }
    finally {
      JDBCUtil.close(sqlStmt, resultSet);
    }
    return conDBID;

  }

  public void setInstanceNames(String instanceNames)
  {
    m_newPara.setInstanceNames(instanceNames);
  }

  public String getInstanceNames()
  {
    return m_newPara.getInstanceNames();
  }

  public void setInputType(int inputType)
  {
    m_newPara.setInputType(inputType);
  }

  public int getInputType()
  {
    return m_newPara.getInputType();
  }
  public void setAWRLoc(int AWRLoc)
  	{
    		m_newPara.setAWRLoc(AWRLoc);
      }

  public int getAWRLoc()
  	{
    		return m_newPara.getAWRLoc();
      }

  public String getBaseline()
  {
    return m_newPara.getBaseline();
  }

  public void setBaseline(String baseline)
  {
    m_newPara.setBaseline(baseline);
  }

  public String getBeginSS()
  {
    // Values of 0 or below are shown as an empty string; for example -1 gives "" and 57 gives
    // "57".
    return m_newPara.getBeginSS() <= 0 ?
           "" : new Integer(m_newPara.getBeginSS()).toString();
  }

  public void setBeginSS(String beginSS)
  {
    // Throws NumberFormatException if beginSS is null or not an integer.
    m_newPara.setBeginSS(new Integer(beginSS));
  }

  public String getEndSS()
  {
    return m_newPara.getEndSS() <= 0 ?
           "" : new Integer(m_newPara.getEndSS()).toString();
  }

  public void setEndSS(String endSS)
  {
    // Throws NumberFormatException if endSS is null or not an integer.
    m_newPara.setEndSS(new Integer(endSS));
  }


  public boolean getSetModeBsln()
  {
    // Input type 0 is the baseline mode; runAwrReport applies its explicit snapshot checks only
    // for type 1.
    return m_newPara.getInputType() == 0;
  }



  public void setLovType(String ssType)
  {
    this.lovType = ssType;
  }

  public String getLovType()
  {
    return this.lovType;
  }

  public boolean getShowCentralAwr()
  {
    return m_showCentralAwr;
  }

  public void setShowCentralAwr(boolean m_showCentralAwr)
  {
    this.m_showCentralAwr = m_showCentralAwr;
  }

  public String getDbName() {
      // Name and host are loaded together, so a null name also reloads the host.
      if (m_dbName == null)
      {
        loadDbInfo();
      }
      return m_dbName;
    }

  public String getHostName() {
    if (m_hostName == null)
    {
      loadDbInfo();
    }
    return m_hostName;
  }

  private void loadDbInfo() {
    try
    {
      EMConnection conn = getConnection();
      // On any failure both fields stay null and the next getter call retries.
      Map<String, String> dbinfo = PerformanceUtils.getDatabaseDetails(conn);
      m_dbName = dbinfo.get("DB_NAME");
      m_hostName = dbinfo.get("HOST_NAME");
    }
    catch(Exception e)
    {
      s_log.error("Unable to get the Database Name");
    }
  }

  public String getAwrReport()
  {
    // runAwrReport leaves m_report null after an error; its message is returned instead.
    if (m_report == null) {
      String error = runAwrReport();
      if (m_report == null) {
        return error;
      }
    }
    return m_report.toString();
  }


  public boolean isNewReport()
  {
    // A rerun is needed when the current parameters differ from those of the last report, as
    // ReportParameters.equals judges, or when no report is buffered.
    return !m_newPara.equals(m_oldPara) || (m_report == null);
  }

  /**
   * Returns null on success with the report in m_report, or a localized error message with
   * m_report set to null; on success the parameters are copied so isNewReport turns false.
   */
  public String runAwrReport()
  {
    String result = null;

    PreparedStatement sqlStmt = null;
    ResultSet resultSet = null;
    EMConnection centralAWRConn = null;
    String query = null;
    String atpdInstance = "";

    try 
    {
      
      EMConnection conn = getConnection();
      
      // If we are using Central AWR Warehouse mode
      if(isCentralAWR)
      {
      	try
      	{
					centralAWRConn = CAWRUtils.getCentralAWRConnection();  
      		conn = centralAWRConn;
      		s_log.debug("AWR Report: Connection comes from Central AWR");
      	}
      	catch(Exception e)
      	{
      		s_log.error("Unable to connect to central AWR Warehouse ", e);
      		// Wrapping in SQLException routes the failure to the common handler below, which turns
      		// it into a message.
      		throw new SQLException(e.getMessage(), e);
      	}
      }

      if (conn == null)
      {
        throw new SQLException("No database connection");
      }
      
      if (s_log.isDebugEnabled())
      {
        try
        { 
          String connectionUrl = conn.getMetaData().getURL();
          s_log.debug("AWR Report: Connection URL = " + connectionUrl);
        }
        catch(SQLException ex)
        {
          s_log.error("AWR Report: Could not retrieve connection descriptor", ex);
        }
      }

      long dbid = getDbID();
      // Resolves the snapshot range from the chosen baseline or snapshots before it is read back;
      // the values are taken only after this call.
      m_newPara.calSnapshots(conn, dbid, getAWRView());
      int beginSS = m_newPara.getBeginSS();
      int endSS = m_newPara.getEndSS();
      ResourceBundle advisorMsgRb = ResourceBundle.getBundle(AdvisorTasksMsg.class.getName(), getLocale());

      //Error handling if the snapshot values are incorrect
      if(m_newPara.getInputType() == 1)
      {
        // For input type 1 an unset or non-positive snapshot, or a begin that is not before the
        // end, returns a message without querying; for example begin 120 and end 100 gives
        // INVALID_COMAPRE_SNAPSHOT_ID, and begin 100 with end 100 does too.
        if(beginSS <= 0 || endSS <= 0)
        {
          m_report = null;
          return advisorMsgRb.getString("INVALID_NEGATIVE_SNAPSHOT_ID");
        }

        if(beginSS >= endSS)
        {
          m_report = null;
          return advisorMsgRb.getString("INVALID_COMAPRE_SNAPSHOT_ID");
        }
      }


      // This check covers every input type, so a baseline that yields no snapshot also ends in the
      // INVALID_ENTRY error.
      if (beginSS == 0 ||
          endSS == 0 ||
          beginSS == -1 || endSS == -1)
      {
        String msg = INVALID_ENTRY;
        throw new SQLException(msg);
      }
      String instanceNumbers = m_newPara.getInstanceNumbers(conn, dbid, getTargetName(), getTargetType());
      if (s_log.isDebugEnabled())
        s_log.debug("AWR Report: m_newPara.getInstanceNumbers returned: " + instanceNumbers);



      boolean isRac = false;
      // In warehouse mode RAC status is looked up for the DBID on the warehouse connection;
      // locally ReportParameters answers without one.
      if(isCentralAWR)
      {
        isRac = m_newPara.isRac(conn, dbid);
      }
      else
      {
        isRac = m_newPara.isRac();
      }

      // Every query has four placeholders: 1 DBID, 2 instance, 3 begin snapshot, 4 end snapshot;
      // only the instance is bound inside the branches and the others after them.
      if (isRac)
      {
        // pick the report function according to the database version
        if(conn.isVersionEqualOrHigher("11.2.0"))
        {
          // From 11.2.0 the global report takes the instance numbers as one string; ATP targets
          // bind an empty string there instead.
          query="select output from table(dbms_workload_repository.awr_global_report_html(?, ?, ?, ?))";
          sqlStmt = conn.prepareStatement(query);
          if (("oracle_cloud_atp".equals(this.getTargetType())) || 
              ("oracle_cloud_atpd".equals(this.getTargetType())))
          {
            sqlStmt.setString(2, atpdInstance);
          }
          else
          {
            sqlStmt.setString(2, instanceNumbers);
          }
        }
        else if (!conn.isVersionEqualOrHigher("10.1.0.2"))
        {
          query="select output from table(dbms_workload_repository.swrf_report(?, ?, ?, ?))";
          sqlStmt = conn.prepareStatement(query);
          // A null instance list binds defaultInstancenum, so the first instance is used;
          // otherwise the string must parse as a single integer.
          sqlStmt.setInt(2, instanceNumbers == null ? defaultInstancenum : (new Integer(instanceNumbers)).intValue());
        }
        else
        {
          query="select output from table(dbms_workload_repository.awr_report_html(?, ?, ?, ?))";
          sqlStmt = conn.prepareStatement(query);
          sqlStmt.setInt(2, instanceNumbers == null ? defaultInstancenum : (new Integer(instanceNumbers)).intValue());
        }
      }
      else
      {
          // Non-RAC targets use the single-instance report, except ATP targets, which use the
          // global report with an empty instance string.
          boolean isPDB = "oracle_pdb".equals(getCmeType());
          int     AwrLoc = m_newPara.getAWRLoc();
          String sql = null;

          query="select output from table(dbms_workload_repository.awr_report_html(?, ?, ?, ?))";
          sql =query;
          if (("oracle_cloud_atp".equals(this.getTargetType())) ||
                  ("oracle_cloud_atpd".equals(this.getTargetType())))
          {
             query="select output from table(dbms_workload_repository.awr_global_report_html(?, ?, ?, ?))";
             sql = query;
          }
          sqlStmt =  conn.prepareStatement(query);
          if (("oracle_cloud_atp".equals(this.getTargetType())) ||
               ("oracle_cloud_atpd".equals(this.getTargetType())))
          {
            sqlStmt.setString(2, atpdInstance);
          }
          else
          {
            sqlStmt.setInt(2, instanceNumbers == null ? defaultInstancenum : (new Integer(instanceNumbers)).intValue());
          }

        
      }

      if (s_log.isDebugEnabled())
      {
        s_log.debug("Is Central AWR Enabled - " + isCentralAWR);
        s_log.debug("AWR report parameters =" + dbid + "/" + beginSS + "/" + endSS +
                               "/" + instanceNumbers);
      }
      // The DBID is resolved again here rather than reusing dbid, so both getDbID calls must agree
      // for the logged and bound values to match.
      sqlStmt.setLong(1, getDbID());
      sqlStmt.setInt(3, beginSS);
      sqlStmt.setInt(4, endSS);
      
      resultSet = sqlStmt.executeQuery();
      m_report = new StringBuffer();

      while (resultSet.next()) {
        String s = resultSet.getString(1);

        // Null rows become a single space so each row still adds a line to the report.
        if (s == null)
          s = " ";

        m_report.append(s).append("\n");
      }

      // Runs only after all rows are read, so a failed query never marks its parameters as already
      // reported.
      copyPara();
    }

    catch (SQLException e) 
    {
      m_report = null;
      s_log.error(e, e);
      // The raw database error is mapped to a localized message and returned to the caller.
      result = AdvisorTasksController.enhanceMessage(e.getMessage(), "8.0", getLocale());
    }
    finally
    {
      // Only the warehouse connection is closed here; the connection from getConnection is not.
      JDBCUtil.close(centralAWRConn, sqlStmt, resultSet);
    }

    if (s_log.isDebugEnabled()) {
      s_log.debug("AWR Report generation completed");
    }
    return result;
  }


  /**
   * Copies only begin snapshot, end snapshot, AWR location and instance names; instance names are
   * copied into a new String so later changes to the current value do not reach the saved one.
   */
  protected void copyPara()
  {
    m_oldPara.setBeginSS(m_newPara.getBeginSS());
    m_oldPara.setEndSS(m_newPara.getEndSS());
    m_oldPara.setAWRLoc(m_newPara.getAWRLoc());
    if(m_newPara.getInstanceNames()==null)
      m_oldPara.setInstanceNames(null);
    else
      m_oldPara.setInstanceNames(new String(m_newPara.getInstanceNames()));
  }


  public String getBeginSSString()
  {
    return (new Integer(m_newPara.getBeginSS())).toString();
  }

  public String getEndSSString()
  {
    return (new Integer(m_newPara.getEndSS())).toString();
  }

  public  ReportParameters getReportParameters()
  {
    return m_newPara;
  }

  protected static Category s_log = Category.getInstance(GlobalAwrReportBean.class);

  public final static void logStackTrace(Throwable t)
  {
    // The trace is written to a buffer first so it is logged as one error entry.
    StringWriter stack = new StringWriter(1000);
    t.printStackTrace(new PrintWriter(stack));
    s_log.error(stack.toString());
  }

  public void setCawrMappedDbID(long m_mappedDbID) {
    this.m_cawrMappedDbID = m_mappedDbID;
  }

  public long getCawrMappedDbID() {    
    return m_cawrMappedDbID;
  }

  public void setDbVersion(String dbVersion) {
    this.dbVersion = dbVersion;
  }

  /**
   * Cached after the first lookup; a failed warehouse lookup leaves it null, so the next call
   * tries again.
   */
  public String getDbVersion() {

    if(dbVersion == null) {
      if(!isCentralAWR){
        dbVersion = getConnection().getDBVersion();
      }else{
        try {
          dbVersion = CAWRUtils.getDbVersionInCentralAWR(getTargetName(), getTargetType());
        } catch (Exception e) {
          s_log.error("Error occurred while getting the db version from central AWR database", e);
        }
      }
    }
    return dbVersion;
  }

  public void setForceNoReport(boolean forceNoReport) {
    this.forceNoReport = forceNoReport;
  }

  public boolean isForceNoReport() {
    return forceNoReport;
  }

  public boolean isPDBAWR()
  {
      // True when the source resolved by getAWRSource is AWR_PDB; callers use it together with
      // getAWRLoc.
      return AWR.AWR_PDB.equals(getAWRSource());
  }
  
  public AWR getAWRSource() {
        // Use the CAW target type when it is known before querying the database
        if (null == cawTargetType) {
          CAWRUtils cawrUtil = new CAWRUtils();
          cawTargetType = CAWRUtils.getCAWTargetType();
        }
        // In warehouse mode a PDB target is treated as PDB-level AWR without querying; otherwise
        // the bean's connection decides.
        if (isCentralAWR && "oracle_pdb".equals(cawTargetType)) {
          return AWR.AWR_PDB;
        } else {
          return getAWRSource( getConnection() );
        }
    	}
  
  /**
   * Defaults to DBA_HIST and keeps it for a null connection, releases below 12.2, a query error,
   * or no row, which happens when con_dbid equals dbid.
   */
  public static AWR getAWRSource(EMConnection conn) {
        int snapIntDays = 40150;
        AWR source = AWR.DBA_HIST;
            try {
                if (conn != null && conn.isVersionEqualOrHigher("12.2")) {
                    PreparedStatement ps = null;
                    ResultSet rs = null;

                    try {
                        ps = conn.prepareStatement(" select extract(day from snap_interval) from awr_pdb_wr_control "
                                                   + " where dbid = (select con_dbid from v$database where con_dbid != dbid)");

                        rs = ps.executeQuery();
                        if (rs.next()) {
                            // The interval's day count decides the source; at or above 40150 days
                            // it is AWR_ROOT.
                            snapIntDays = Integer.parseInt(rs.getString(1));
                            // a snapshot interval below 40150 days means PDB-level snapshots are taken
                            source = (snapIntDays < 40150) ? AWR.AWR_PDB : AWR.AWR_ROOT;
                        }
                    } finally {
                        JDBCUtil.close(ps, rs);
                    }
                }
            } catch (Exception e) {
                s_log.error("Unable to fetch AWR Source from database");
            }
        return source;
    }

    public void setIsPdbUser(boolean isPdbUser)
  {
    this.isPdbUser = isPdbUser;
  }
    public boolean getIsPdbUser()
    {
        return isPdbUser;
    }

    /**
     * Returns the session user of conn, or null when no row comes back or the query fails; the
     * failure is logged, not thrown.
     */
    static String getInternalUser(EMConnection conn) throws SQLException {
    Statement stmt = null;
    ResultSet rs = null;
    
    try {
      stmt = conn.createStatement();
      rs = stmt.executeQuery("SELECT sys_context('USERENV', 'SESSION_USER') FROM dual");

      if(!rs.next())
        return null;
      
      return rs.getString(1);
    } catch (SQLException e) {
      logStackTrace(e);
      return null;
    } finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  
  /**
   * Creates the tuning set strName, then loads it with the SQL captured between the two snapshots;
   * returns an empty string on success or the database error message on failure.
   */
  public static String createSTS(String strName, String strDescription, String beginSnapshotID, String endSnapshotID, EMConnection con) {

    OracleCallableStatement sqlStmt = null;
    String error    = "";
    String username = "";
    long   containerDBID  = -1;
    String sql = "";
    boolean bSTSCreated = false;

    try {
      if (con == null)
        throw new SQLException("No database connection");

      // The session user is preferred as set owner; the connection's user name is the fallback
      // when it cannot be read.
      username = getInternalUser(con);

      if (username == null)
        username = con.getUserName();

      containerDBID  = getConDBID(con);

      // -1 means the container DBID could not be read, so the connection's DBID is bound instead.
      if (containerDBID == -1)
        containerDBID = con.getDBID();

      /* ***** CREATE STS */
      Boolean bDescription = strDescription.length() > 0;

      // Description and owner clauses are added only when needed, so the binds below must follow
      // the same conditions in the same order.
      sql = String.format("BEGIN DBMS_SQLTUNE.CREATE_SQLSET(SQLSET_NAME => ?%1$S%2$S); END;",
                          bDescription ? ", description => ?" : "",
                          con.isVersionEqualOrHigher("10.2") ? ", SQLSET_OWNER => ?" : "");
      sqlStmt = (OracleCallableStatement)con.prepareCall(sql);
      int i = 1;

      sqlStmt.setString(i++,strName);

      if(bDescription)
        sqlStmt.setString(i++, strDescription);

      // The owner placeholder is in the SQL text and bound only from 10.2 on.
      if(con.isVersionEqualOrHigher("10.2"))
        sqlStmt.setString(i++,username);


      sqlStmt.execute();

      // Marks that the set exists, so a later failure during loading drops it again.
      bSTSCreated = true;

      /* ***** LOAD STS; the statement depends on the database version */

      i = 1;
      // The creation call is closed before the load call is prepared, and i restarts at 1 for the
      // new binds.
      JDBCUtil.close(sqlStmt);
      sqlStmt = null;

      if(con.isVersionEqualOrHigher("12.2.0.1")) {

        // 12.2.0.1 and later: named parameters including the container DBID
        sqlStmt = (OracleCallableStatement)con.prepareCall("DECLARE SQLSET_CUR DBMS_SQLTUNE.SQLSET_CURSOR;"
                                                           + "BEGIN OPEN SQLSET_CUR FOR SELECT VALUE(P) FROM TABLE( "
                                                           + "DBMS_SQLTUNE.SELECT_WORKLOAD_REPOSITORY(BEGIN_SNAP => ?, END_SNAP => ?, DBID => ?) ) P; "
                                                           + " DBMS_SQLTUNE.LOAD_SQLSET(SQLSET_NAME => ?, POPULATE_CURSOR => SQLSET_CUR, SQLSET_OWNER => ?); "
                                                           + " END; ");

      } else if (con.isVersionEqualOrHigher("10.2")) {

        // 10.2 and later: snapshot range and set owner
        sqlStmt = (OracleCallableStatement)con.prepareCall("DECLARE SQLSET_CUR DBMS_SQLTUNE.SQLSET_CURSOR; BEGIN OPEN SQLSET_CUR FOR SELECT VALUE(P) FROM TABLE( "
                                                           + "DBMS_SQLTUNE.SELECT_WORKLOAD_REPOSITORY(?,?) ) P;  DBMS_SQLTUNE.LOAD_SQLSET(SQLSET_NAME => ?, POPULATE_CURSOR => SQLSET_CUR, SQLSET_OWNER => ?); "
                                                           + " END; ");

      } else {
        // older versions: positional parameters without set owner
        sqlStmt = (OracleCallableStatement)con.prepareCall( "DECLARE SQLSET_CUR  DBMS_SQLTUNE.SQLSET_CURSOR; "
                          + "BEGIN OPEN SQLSET_CUR FOR SELECT VALUE(P) FROM TABLE( "
                          + "DBMS_SQLTUNE.SELECT_WORKLOAD_REPOSITORY(?, ?, NULL, NULL, NULL, NULL, NULL, 1, NULL) ) P; "
                          + " DBMS_SQLTUNE.LOAD_SQLSET(?, SQLSET_CUR); "
                          + " END; ");
      }

      /* Bind parameters shared by all versions above */
      sqlStmt.setInt(i++,Integer.parseInt(beginSnapshotID));
      sqlStmt.setInt(i++,Integer.parseInt(endSnapshotID));
      
      if( con.isVersionEqualOrHigher("12.2.0.1") )
        sqlStmt.setLong(i++, containerDBID);

      sqlStmt.setString(i++,strName);

      if(con.isVersionEqualOrHigher("10.2"))
        sqlStmt.setString(i++,username);

      // A non-numeric snapshot ID throws NumberFormatException, which the SQLException handler
      // below does not catch.
      sqlStmt.execute();

    } catch (SQLException e) {
      logStackTrace(e);
      /* Any exception during the load of STS will result in
       * dropping STS
       */
      error = e.getMessage();
      // A failure before creation completes leaves nothing to drop, so only the message is
      // returned.
      if(bSTSCreated) {
        try {
          s_log.warn("Dropping STS. Error during load of STS.");
          JDBCUtil.close(sqlStmt);
          // The load statement is closed first and the variable reused, so the finally block
          // closes the drop call.
          sqlStmt = (OracleCallableStatement)con.prepareCall("BEGIN DBMS_SQLTUNE.DROP_SQLSET( sqlset_name => ? ); END;");
          sqlStmt.setString(1, strName);
          sqlStmt.execute();
          s_log.warn("Error during load of STS. STS Dropped.");
        }catch(SQLException e2) {
          logStackTrace(e2);
          s_log.error("Error during drop of STS: " + e2.getMessage());
        }
      }

    } finally {
      JDBCUtil.close(sqlStmt);
    }

    return error;
  }
  
  /**
   * Returns true when VersionUtil.compareVersion, applied to the database version and the given
   * version, returns less than 1; getAWRView, getDbID and init call it with "12.1".
   */
  protected boolean isAwrSupportedforPdb(String instanceVersionOrLower){
      String dbVersion =null;
      dbVersion = getDbVersion();
      return VersionUtil.compareVersion(dbVersion, instanceVersionOrLower) < 1 ;
    }
  }
