/*
 * Checks that an existing database can serve as a standby for the chosen primary, then adds it to
 * a Data Guard broker configuration as one step of a wizard driven by the shared CreateBean.
 * needStandbyLogin opens the standby connection. validatePage2 runs getStbyInfo against v$instance
 * and v$database and names the site, and validatePage3 copies the connect descriptor onto the
 * standby site. doAdd keeps the HTTP session and passes control to the superclass, and addConfig
 * then applies settings on both databases, starts the broker, saves credentials and may submit a
 * Recovery Appliance procedure. stbyType, stbyArchDest and stbySess are filled during validation
 * and read during configuration, so validation must run first. Version subclasses supply
 * checkInConfig and may override the listener and destination checks.
 */
package oracle.sysman.db.dg.crt;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.dg.util.ConnectionUtil;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * This class contains the common methods for adding an existing
 * standby database. Versions specific methods are refined in subclasses.
 */
public abstract class AddExistingBean extends CreateConfigBean
{

  /**
   * DBID read from v$database; for a physical standby it must match the primary's prmydbID.
   */
  private String stbydbID;
  private String stbyActID;
  private String stbyMode;
  /**
   * Controlfile type from v$database; the value STANDBY is what makes getStbyInfo classify the
   * database as physical.
   */
  private String stbyCtrlFileType;
  /**
   * getStbyInfo sets 0 when the role is neither logical nor snapshot; 0 lasts only until the
   * controlfile check, which turns it into 1 or throws.
   */
  private int stbyType; // 1 = physical, 2 = logical, 4 = snapshot
  /**
   * Built once, in the constructor, by initDbTable.
   */
  private DBTableUI dbTable;

  // Credentials object created when site is discovered or chosen by user
  private EMCredentialReference srcDBHostCreds = null;

  /**
   * Filled lazily by getDestHostCreds, or set directly through setDestHostCreds.
   */
  private EMCredentialReference destHostCreds = null;
  public static final String CREDS_INSTANCE_SRC_HOST_CREDS = "srcDBHostCreds";
  public static final String CREDS_INSTANCE_DEST_HOST_CREDS = "destHostCreds";
  public static final String CREDS_SET_HOST_CREDS_NORMAL = "HostCredsNormal";
  public static final String CREDS_SET_HOST_CREDS_PRIV = "HostCredsPriv";
  public static final String HOST_TARGET_TYPE = "host";
  /**
   * Set by doAdd; configureDBForZDLRA stores the procedure link in it.
   */
  private HttpSession session = null;

  // Constructor
  public AddExistingBean(CreateBean bean)
  {
    super(bean);
    // initDbTable reads this.createBean, so it relies on the superclass constructor having run.
    initDbTable();
  }

  /**
   * Persists a credential reference only when it has no GUID yet, so a reference already stored is
   * not saved again, then commits on the security context connection. Any failure is thrown to the
   * caller.
   */
  public static void saveCredentialReferenceInEM(EMCredentialReference credRef) throws Exception
  {

    EMSecurityContext.getSecurityContext();
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    Connection conn = EMSecurityContext.getConnection();
    if(credRef.getReferenceGuid() == null)
    {
      cs.saveCredentialReference(conn, credRef);
      conn.commit();
    }
  }


  // Methods for obtaining EMCredentialReference objects
  public EMCredentialReference getDestHostCreds()
  {
    try
    {
      // The reference is built from the createBean's credential segment and saved on the first
      // call only. A failure is logged, not thrown, and the field is returned as it stands, which
      // may be null. Because the field is assigned before the save, a failed save is not attempted
      // again on later calls.
      if(destHostCreds == null)
      {
        destHostCreds = this.createBean.getDestHostCredsBean().getCredentialReference();
        AddExistingBean.saveCredentialReferenceInEM(destHostCreds);
      }
    }
    catch (Exception e)
    {
      StandbyUtil.logger.error("AddExistingBean: Error while retreiving standby database host credentials " + e);
    }
    return destHostCreds;
  }

  /**
   * A non-null value set here makes getDestHostCreds skip building and saving a reference.
   */
  public void setDestHostCreds(EMCredentialReference destHostCreds)
  {
    this.destHostCreds = destHostCreds;
  }

  public void setSrcDBHostCreds(EMCredentialReference srcDBHostCreds)
  {
    this.srcDBHostCreds = srcDBHostCreds;
  }

  public EMCredentialReference getSrcDBHostCreds()
  {
    try
    {
      // Same lazy build-and-save as getDestHostCreds, but from the source host credential segment.
      if(srcDBHostCreds == null)
      {
        srcDBHostCreds = this.createBean.getSrcHostCredsBean().getCredentialReference();
        AddExistingBean.saveCredentialReferenceInEM(srcDBHostCreds);
      }
    }
    catch (Exception e)
    {
      StandbyUtil.logger.error("AddExistingBean: Error while retreiving primary database host credentials " + e);
    }
    return srcDBHostCreds;
  }

  /**
   * Builds the database table for the wizard page from the true primary info and config info. A
   * SQL error reported by the table is not thrown: it goes into an "errors" Hashtable on the
   * request, keyed by the localized SQL_ERROR label.
   */
  protected void initDbTable()
  {
    StandbyTargetInfo info = this.createBean.getTruePrmyInfo();
    String searchDatabase = this.createBean.getSearchDatabase();
    // Writes into the info object held by createBean, so the search string stays visible to any
    // other user of that object.
    info.searchDatabase = searchDatabase;
    dbTable = new DBTableUI(m_DGBundle,
                            this.createBean.getPageInfo().getServletContext(),
                            this.createBean.getPageInfo().getServletRequest(),
                            info,
                            getConfigInfo());
    {
      String sqlError = dbTable.getSQLError();
      if(sqlError != null)
      {
        Hashtable errors = new Hashtable();
        errors.put(m_DGBundle.getString("SQL_ERROR"), sqlError);
        HttpServletRequest request = this.createBean.getPageInfo().getServletRequest();
        request.setAttribute("errors", errors);
      }
    }
  }

  public DBTableUI getDbTable()
  {
    return this.dbTable;
  }


  /* Summary:    getStbyInfo
      Purpose:    Get the standby database info
      rtnCode: a warning or null; throws on failure
   */
  private String getStbyInfo() throws SQLException, VxxStandbyException
  {
    String stby_state = null;
    String warning = null;
    OraclePreparedStatement pstmt = null;
    OracleResultSet rset = null;
    try
    {
      // The first query gives the instance status and fills host name, instance name and SID on
      // the standby's single instance; the instance name is also stored as the SID.
      String stmt = "select status, host_name, instance_name from v$instance";
      pstmt = (OraclePreparedStatement)stbySess.prepareStatement(stmt);
      rset = (OracleResultSet)pstmt.executeQuery();
      if(!rset.next())
      {
        throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_NODATA_ERROR"));
      }
      stby_state = rset.getString(1);
      if (StandbyUtil.logger.isInfoEnabled())
      {
        StandbyUtil.logger.info("Standby state = " + stby_state);
      }

      standbySite.getSingleInstance().setHostName(rset.getString(2));
      standbySite.getSingleInstance().setInstanceName(rset.getString(3));
      standbySite.getSingleInstance().setSid(rset.getString(3));

      // An instance in STARTED state is not mounted, so v$database could not be read; it is
      // rejected before the second query.
      if(stby_state.equalsIgnoreCase("STARTED")) // instance only started, not mounted
      {
        throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_NOMOUNT_ERROR"));
      }
      String ver = stbySess.getDBVersion();
      // Any non-zero comparison result, meaning the versions differ in any way, rejects the
      // standby.
      if (StandbyUtil.compareVersion(this.prmyVersion, ver)!=0)
      {
        Object [] args = {ver, this.prmyVersion};
        throw new VxxStandbyException(StandbyUtil.getMessage("ADD_DRWIZ_STBY_VERSION_ERROR", args, m_DGBundle));
      }

      stmt = "SELECT DBID, LOG_MODE, CONTROLFILE_TYPE, DATABASE_ROLE from v$database" ;
      // The first statement and result set are closed before the variables are reused; the finally
      // block closes only the second pair.
      JDBCUtil.close(pstmt, rset);
      pstmt = (OraclePreparedStatement)stbySess.prepareStatement(stmt);
      rset = (OracleResultSet)pstmt.executeQuery();
      if(!rset.next())
      {
        throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_NODATA_ERROR"));
      }

      this.stbydbID = rset.getString(1);
      if (StandbyUtil.logger.isInfoEnabled())
        StandbyUtil.logger.info("Standby dbID = " + this.stbydbID);
      this.stbyMode = rset.getString(2);
      if (StandbyUtil.logger.isInfoEnabled())
        StandbyUtil.logger.info("Standby log_mode = " + this.stbyMode);
      this.stbyCtrlFileType = rset.getString(3);
      if (StandbyUtil.logger.isInfoEnabled())
        StandbyUtil.logger.info("Standby controlfile_type = " + this.stbyCtrlFileType);
      // The role only marks logical (2) and snapshot (4); physical is decided by the controlfile
      // type below.
      String dBRole = rset.getString(4);
      if(dBRole.equalsIgnoreCase("LOGICAL STANDBY"))
      {
        if (StandbyUtil.logger.isInfoEnabled())
          StandbyUtil.logger.info("Standby type = LOGICAL");
        this.stbyType = 2;
      }
      else if(dBRole.equalsIgnoreCase("SNAPSHOT STANDBY"))
      {
        if (StandbyUtil.logger.isInfoEnabled())
          StandbyUtil.logger.info("Standby type = SNAPSHOT");
        this.stbyType = 4;
      }
      else
        this.stbyType = 0;


      // All three values are needed by the checks that follow; any null counts as no data.
      if(this.stbydbID == null || this.stbyCtrlFileType == null || this.stbyMode == null)
      {
        throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_NODATA_ERROR"));
      }
      // A STANDBY controlfile overrides the role. Traced: role PHYSICAL STANDBY with controlfile
      // STANDBY gives 1; role LOGICAL STANDBY with another controlfile type stays 2; role PRIMARY
      // with controlfile CURRENT stays 0 and throws.
      if(this.stbyCtrlFileType.equalsIgnoreCase("STANDBY"))
      {
        this.stbyType = 1;
      }
      else if(this.stbyType == 0 ) // neither a standby controlfile nor a logical/snapshot standby
      {
         throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_STBY_CONTROLFILE_ERROR"));
      }

      // The DBID must match only for a physical standby; logical and snapshot standbys skip this
      // check.
      if(this.stbyType == 1)
      {
        if(!this.stbydbID.equalsIgnoreCase(this.prmydbID))
          throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_STBY_DBID_ERROR"));//dbid must already be the same
      }
      if(!stbySess.isEnterpriseEdition())
        throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_PRMY_EDITION_ERROR"));

      // A null or empty spfile parameter counts as no SPFILE.
      String spfile = stbySess.getDatabaseParameter("spfile");
      if ((spfile == null)||(spfile.equals("")))
      {
        //standby must have an SPFILE
        throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_NOSPFILE_ERROR"));
      }

      // checkSpName is supplied by the version subclass; in 10g it also requires a unique
      // db_unique_name.
      checkSpName(stbySess);
      if(this.stbyMode.equalsIgnoreCase("NOARCHIVELOG"))
      {
        throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_STBY_NOARCHIVELOG_ERROR"));
      }
      if(!stbySess.getCompatibleVersion().equalsIgnoreCase(prmySess.getCompatibleVersion()))
      {
        throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_STBY_COMPAT_ERROR"));
      }
      // The warning from checkInConfig is returned only if every later check passes; a later
      // exception discards it.
      warning = checkInConfig();
      checkLocalListener();
      if(this.stbyType == 1)
        standbySite.setStandbyType("physical");
      else if(this.stbyType == 2)
        standbySite.setStandbyType("logical");
      else
        standbySite.setStandbyType("snapshot");
      // Runs after the standby type is set, as the last check.
      checkLocalDest();
    }
    finally
    {
      // Also runs on each exception thrown above, so whichever statement is still open gets
      // closed.
      JDBCUtil.close(pstmt, rset);
    }
    return warning;
  }

  /**
   * Returns a warning string or null, and throws to reject a database that is already in a
   * configuration.
   */
  abstract protected String checkInConfig() throws SQLException, VxxStandbyException;
  /**
   * The default has no listener check; AddExistingBean10g overrides it.
   */
  protected void checkLocalListener() throws SQLException, VxxStandbyException { return; }
  /**
   * The base version keeps any destination already found, such as the one AddExistingBean10g reads
   * from v$archive_dest, and falls back to the standby_archive_dest parameter.
   */
  protected void checkLocalDest() throws SQLException, VxxStandbyException
  {
    if(this.stbyArchDest == null)
    {
      this.stbyArchDest = stbySess.getDatabaseParameter("standby_archive_dest");
    }
  }
  /**
   * Records the result in stbyDrsStart, which configBroker reads to decide whether to start the
   * broker. A missing row or any value other than TRUE gives false. The early return still runs
   * the finally block.
   */
  protected final boolean isBrokerOn() throws SQLException
  {
    OraclePreparedStatement pstmt = null;
    OracleResultSet rset = null;
    try
    {
      String stmt = "SELECT value from v$parameter where name = 'dg_broker_start'";
      pstmt = (OraclePreparedStatement)stbySess.prepareStatement(stmt);
      rset = (OracleResultSet)pstmt.executeQuery();
      if(rset.next())
      {
        if(rset.getString(1).equalsIgnoreCase("TRUE"))
        {
          stbyDrsStart = true;
          return true;
        }
      }
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
    stbyDrsStart = false;
    return false;
  }

  /**
   * Null gives false. USE_DB_RECOVERY_FILE_DEST (any case) and values starting with "+", such as
   * "+DATA", give true, and setupArchiveDestination then leaves the parameter alone.
   */
  public boolean getUsingRecArea()
  {
    return this.stbyArchDest != null &&
      (this.stbyArchDest.equalsIgnoreCase("USE_DB_RECOVERY_FILE_DEST")
       || this.stbyArchDest.startsWith("+"));
  }

  /**
   * After the superclass update, refreshes the standby target's dynamic properties. A failure is
   * logged at info level only and does not stop the add.
   */
  public void setDGStatusProperty()
  {
    super.setDGStatusProperty();
    String msg = StandbyUtil.getMessage("LOGICAL_SITEMAP", m_DGBundle);
    if(this.stbyType == 1)
    {
      msg = StandbyUtil.getMessage("PHYSICAL_SITEMAP", m_DGBundle);
    }
    try
    {
      StandbyTargetService.updateDynamicProperties(privRepConn,
                                                   this.stbyInfo.targetName,
                                                   this.stbyInfo.targetType,
                                                   false, m_DGBundle);
    }
    catch(Exception e)
    {
      if (StandbyUtil.logger.isInfoEnabled())
         StandbyUtil.logger.info("CreateBean.addconfig(): setDGStatusProperty() failed: " + e.getMessage());
    }
  }

  public void configBroker() throws SQLException, VxxStandbyException
  {
    // The broker is started only if the last isBrokerOn result was false; waitForDR then blocks
    // before any further settings are made.
    if(this.stbySess != null && !this.stbyDrsStart)
    {
      setDrsStart(this.stbySess, "TRUE");
      StandbyUtil.waitForDR(this.stbySess);
    }
    // Only a physical standby gets standby_file_management=auto; a failure is logged and the rest
    // of the configuration continues.
    if(this.stbyType == 1 && this.stbySess != null)
    {
      try
      {
        this.stbySess.executeDDL("alter system set standby_file_management=auto");
      }
      catch(Exception e)
      {
        if (StandbyUtil.logger.isInfoEnabled())
          StandbyUtil.logger.info("AddExistingBean.addconfig(): setting standby_file_management=auto failed" + e.getMessage());
      }
    }


    // The archive destination is written before the superclass broker setup runs.
    setupArchiveDestination();
    super.configBroker();
  }

  protected void setupArchiveDestination() throws SQLException
  {
    // Only a plain destination is written back; a null value or a recovery area value causes no
    // change.
    if(this.stbyArchDest!= null && !getUsingRecArea())
    {
       String stmt =
          "ALTER SYSTEM SET standby_archive_dest = '" + this.stbyArchDest + "'";
       if (StandbyUtil.logger.isInfoEnabled())
          StandbyUtil.logger.info("AddExistinBean.setupArchiveDestination(): " + stmt);
       this.stbySess.executeDDL(stmt);
    }
  }


  /**
    Purpose:    Do the real work of adding the existing standby database
   */
  public void addConfig() throws VxxStandbyException, SQLException, Exception
  {

    // on 10.2 databases, set the broker metadata files location
    if (createBean.getIs102())
    {
      // set new location to brokerMetadataFilesLoc for primary
      if (!createBean.getUsingBroker()) // if broker is not enabled already
      {
        // The primary's metadata location is changed only when the broker is not already in use,
        // while the standby's is always set on these databases.
        modifyBrokerMetadataFilesLocation(prmySess, getDBBrokerMetadataFilesLocation(prmySess));
      }

      // set new location to brokerMetadataFilesLoc for standby
      modifyBrokerMetadataFilesLocation(stbySess, getDBBrokerMetadataFilesLocation(stbySess));
    }

    // The order is fixed: file management and the monitoring user, then the broker. Cancellation
    // is checked once, after configBroker, and skips all remaining steps by throwing
    // DGCreateCancel.
    setStbyFileMgmt();
    setupMonitoringUser();
    configBroker();
    if(isCancelled())
      throw new Exception("DGCreateCancel");
    incrProcess();  // Completing the configuring the DGMGRL process
    setDGStatusProperty();
    // Both of the following steps catch and log their own errors, so doneProcess is still reached.
    saveStbyDBCreds();
    configureDBForZDLRA();
    doneProcess();
  }

    /*
    Submits the procedure that configures the existing standby database to use the Recovery Appliance,
    when the primary database is part of such a configuration.
     */
    private void configureDBForZDLRA()
    {
      try
      {
        // For a RAC primary the target name comes from the true primary info rather than the
        // primary info.
        String primaryTargetName=primarySite.isRAC()?createBean.getTruePrmyInfo().getTargetName():createBean.getPrmyInfo().getTargetName();
        String primaryTargetType=primarySite.getTargetType();
        EMCredentialReference primaryDBCreds = this.createBean.getSrcDBCredRef();
        // A null repository connection is only logged; the method goes on and any later failure
        // lands in the catch below.
        if (privRepConn == null)
        {
          StandbyUtil.logger.error("AddExistingBean: configureDBForZDLRA(): Private Repository Connection obtained while processing is null");
        }
        // Nothing is submitted when either the source or the destination is OPC; otherwise the
        // procedure is submitted only if the primary's configuration includes the Recovery
        // Appliance.
        if(!(this.createBean.getIsSrcOPC() || this.createBean.getIsDestOPC()))
        {
          //If either source or destination is in OPC, the procedure is not submitted.
          if (StandbyUtil.isZDLRAinDGConfig(primaryTargetName, primaryTargetType, primaryDBCreds, privRepConn))
          {
            String primaryUniqueName= prmySess.getDatabaseParameter("db_unique_name");
            String standbyTargetName=getStbyTargetName();
            String standbyTargetType=stbyInfo.targetType;
            String primarySID = primarySite.isRAC()?this.createBean.getTruePrmyInfo().SID:primarySite.getSid();
            String standbySID = this.stbyInfo.SID;
            String standbyUniqueName=stbySess.getDatabaseParameter("db_unique_name");
            String primaryHostName = StandbyUtil.getTargetPropertyAsString(privRepConn, primaryTargetName,
                                                                       primaryTargetType, "MachineName");

            String standbyHostName = StandbyUtil.getTargetPropertyAsString(privRepConn, standbyTargetName,
                                                                       standbyTargetType, "MachineName");
            String primaryOracleHome = this.createBean.getPrmyInfo().oHome;
            String standbyOracleHome=getDestOracleHome();
            EMCredentialReference standbyHostCreds = getDestHostCreds();
            EMCredentialReference primaryHostCreds = getSrcDBHostCreds();
            // The first element of the returned array is used to build the procedure link.
            String data[] = StandbyUtil.submitAddDblraDGDP(privRepConn,
                                                           standbyTargetName, primaryTargetName, standbyTargetType, primaryTargetType,
                                                           primarySID, standbySID, primaryUniqueName, standbyUniqueName,
                                                           primaryHostName, standbyHostName, primaryOracleHome, standbyOracleHome,
                                                           primaryHostCreds, standbyHostCreds, primaryDBCreds);
            String procedureUrl = ConfigUtil.getProcedureLink(data[0]);
            // session is set in doAdd; if it is missing, the exception is caught and logged like
            // any other failure.
            session.setAttribute("AddDblra_procedureUrl", procedureUrl);
            session.setAttribute("standbyTargetName", standbyTargetName);
          }
        }
      }
      catch(Exception e)
      {
        StandbyUtil.logger.error("AddExistingBean: Error while submitting the procedure for configuring the " +
                                 "standby database to use Recovery Appliance" + e);
      }
    }

    /* After creating the Data Guard Configuration, store the DB credentials, that are provided by the user, in the EM credentials repository */
    private void saveStbyDBCreds()
    {
      // Credentials that fail to save are logged with the standby target name and the add still
      // completes.
      EMCredsSegmentBean credsBean = this.createBean.getStbyDBCredsBean();
      try
      {
        ConnectionUtil.saveCredentials(credsBean);
      }
      catch (Exception e)
      {
        StandbyUtil.logger.error("AddExistingBean: Failed to save credentials for target: " + this.createBean.getStbyTargetName());
      }
    }

  /**
    Purpose:    Check whether a login to the standby database is needed
    rtnCode:    true - remain in the login screen; false:done login
   */

  public boolean needStandbyLogin() throws VxxStandbyException, SQLException
  {
    // Returns true, with a LOGIN_TITLE request attribute naming the target, when needLogin gives
    // no connection, so the login page is shown again. Otherwise the connection becomes stbySess
    // and it returns false.
    this.stbyInfo = this.createBean.getStandbyTargetInfo();
    EMConnection sess = null;
    sess = this.createBean.needLogin(this.stbyInfo);
    if(sess != null)
    {
      this.stbySess = sess;
    }
    else
    {
      HttpServletRequest request = this.createBean.getPageInfo().getServletRequest();
      String[] args = {this.stbyInfo.targetName};
      request.setAttribute("LOGIN_TITLE", StandbyUtil.getMessage("LOGIN_DB_TITLE", args, m_DGBundle));
      return true;
    }

    return false;
  }

  public void doAdd() throws VxxStandbyException, SQLException, Exception
  {
    // The process bean and the HTTP session must exist before the superclass runs the add, because
    // configureDBForZDLRA later writes to that session.
    this.processBean = new CreateProcBeanExisting(m_DGBundle, this.createBean.getPageInfo(), this);
    session = this.createBean.getPageInfo().getServletRequest().getSession(true);
    super.doAdd();
  }

  public String getSummaryIntro()
  {
    // The target name is wrapped in HTML bold tags before it is put into the message.
    Object[] args = {"<b>" + this.createBean.getStbyTargetName() + "</b>"};
    return StandbyUtil.getMessage("ADD_DRWIZ_SUMMARY_PAGE_INTRO_EXISTING", args, m_DGBundle);
  }

  public boolean getShowStbyHost()
  {
    // The standby host is shown only for a target without a cluster name.
    if(this.stbyInfo != null && this.stbyInfo.ClusterName != null)
      return false;
    return true;
  }


  public String validatePage2() throws VxxStandbyException, SQLException
  {
    String res =null;
    Hashtable errors = new Hashtable();

    // All standby checks run first; their warning, if any, is what this method returns.
    String warning = getStbyInfo();

    String sitename = _getSiteName(stbySess, this.stbyInfo.targetName);
    standbySite.setName(sitename);
    // The connect descriptor is required; a null or blank value stops the page with an error.
    String connDesc = getConnectDescriptor(this.stbyInfo);
    if(connDesc == null || connDesc.trim().equals(""))
    {
      throw new VxxStandbyException(m_DGBundle.getString("ADD_DB_PROP_NOT_AVIL"));
    }

    // Set the connect descriptor
    this.createBean.setDGAddress(connDesc);
    // The instance resource name joins the site name and SID; for example, site "boston" with SID
    // "orcl" gives "boston_orcl" before validateName.
    String dbresname = StandbyUtil.validateName(sitename + "_" + this.stbyInfo.SID);
    dbresname = StandbyUtil.validateName(dbresname);
    standbySite.getSingleInstance().setName(dbresname);

    standbySite.setDisplayName(this.stbyInfo.targetName);
    if(this.stbyInfo.ClusterName != null)
      standbySite.setClusterName(this.stbyInfo.ClusterName);

    return warning;

  }


  /**
   * Copies the address that validatePage2 stored into the standby site, so page 2 must be
   * validated first.
   */
  public String validatePage3() throws VxxStandbyException, SQLException
  {
    setImportDest();
    standbySite.setConnectDescriptor(this.createBean.getDGAddress());
    return null;
  }

  /**
   * Later pages have no checks for an existing standby; null means no warning.
   */
  public String validatePage4() throws VxxStandbyException, SQLException
  {
    return null;
  }

  public String validatePage5() throws VxxStandbyException, SQLException
  {
    return null;
  }

  public String validatePage6() throws VxxStandbyException, SQLException
  {
    return null;
  }
  public void populateStbyArchDest()
  {
    return;
  }

  /**
   * Uses the new files location when it is not empty, otherwise the session's default broker
   * metadata location.
   */
  private final String getDBBrokerMetadataFilesLocation(EMConnection sess) {
    String newBrokerMetadataFilesLoc = StandbyUtil.getNewFilesLocation(sess, false);
    return ((StandbyUtil.checkEmpty(newBrokerMetadataFilesLoc)) ? StandbyUtil.getDefaultBrokerMetadataFilesLoc(sess) : newBrokerMetadataFilesLoc);
  }
}
