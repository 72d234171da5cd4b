/*
 * Holds the state of the create/add standby wizard and drives its checks and broker setup against
 * the primary database. The constructor takes a CreateBean and builds the Data Guard configuration
 * model. For a new configuration that model is a fresh one with a primary site. When adding to an
 * existing configuration, the existing configuration is reused. Page 1 validation queries the
 * primary's v$instance and v$database views and records flags for later pages, such as archivelog,
 * force logging, ASM, OMF and recovery area. configBroker then adds the standby site, starts the
 * broker and hands the model to a version-specific CreateStandbyConfig. Long-running creation is
 * tracked through processBean via doAdd, incrProcess, doneProcess, refreshProcess and
 * cancelProcess. Subclasses supply site naming, the config object and validation for pages 2 to 6,
 * and override the no-op hooks.
 */
package oracle.sysman.db.dg.crt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.db.dg.util.ConfigInfo;
import oracle.sysman.db.dg.util.CreateStandbyConfig;
import oracle.sysman.db.dg.util.CreateStandbyConfig10i;
import oracle.sysman.db.dg.util.CreateStandbyConfig9i;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.InstanceInfo;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.rac.util.RACDBConnection;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.util.testdb.ArchiveLogAttr;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;

/*
 *  Bean class for the Create/Add Standby flow.
 *
 *  This class is the controller of the operations. It keeps the
 *  state of the information gathered so far. Version specific
 *  behaviour is provided by subclasses.
 */
public abstract class CreateConfigBean
{
  public static final int UNKNOWN = 0;

  /**
   * Assigned only through setStbySess.
   */
  protected EMConnection stbySess;
  /**
   * Taken from createBean in the constructor; every primary query and DDL in this class runs on
   * this session.
   */
  protected EMConnection prmySess;
  /**
   * Read by getStbyTargetName, getDestOracleHome and getDestSid without a null check, so it must
   * be set before those getters are called.
   */
  protected StandbyTargetInfo stbyInfo;
  protected ResourceBundle m_DGBundle;
  protected ConfigInfo mConfig;
  protected DBInfo primarySite;
  protected DBInfo standbySite;
  /**
   * True when createBean supplied an existing ConfigInfo (add flow), false when a new
   * configuration is built; initConfigInfo sets it.
   */
  protected boolean isAddSite;
  protected boolean stbyDrsStart;
  protected DGCloneAttributes cloneAttr;
  protected CreateStandbyConfig createConfig;
  /**
   * Set by getPrmyInfo when LOG_MODE is NOARCHIVELOG; getPrmyInfo only ever sets it to true, never
   * back to false.
   */
  private boolean needArchMode;
  /**
   * Set by getPrmyInfo when FORCE_LOGGING is NO, and can also be changed through setNeedForceLog.
   */
  private boolean needForceLog;
  protected String stbyArchDest;
  protected String stbyArchDestOrig; // Held for reference to original stby log dest
  protected CreateProcBean processBean;
  /**
   * Becomes true in doAdd and is exposed through getCreationInProgress.
   */
  private boolean creationInProgress = false;
  /**
   * Comes from processBean in doAdd or from setPrivateRepConnection; used by handleFailure,
   * setDGStatusProperty and setupMonitoringUser9i.
   */
  protected OracleConnection privRepConn;
  /**
   * While true, handleFailure leaves the created configuration and standby in place.
   */
  protected boolean jobSubmitted;
  /**
   * Gates incrProcess and doneProcess so that step counting can be switched off.
   */
  protected boolean updateSteps = true;
  protected String stbyTargetName;
  protected CreateBean createBean;
  /**
   * Chosen log destination, filled by setImportDest from column 0 of the selected row; passed to
   * the config objects and parsed as an int by getSelectedDest.
   */
  protected String selectedDest;
  protected String prmyVersion;
  /**
   * DBID from v$database, exposed through getPrmyDBID.
   */
  protected String prmydbID;
  /**
   * Set by setLogicalTableChoice from a numeric string.
   */
  protected int logicalTableType;
  protected boolean isPrmyOMF;
  protected boolean isPrmyASM;
  protected boolean isPrmyRecArea;
  protected String m_prmyRecArea;
  /**
   * The primary's compatible parameter; getPrmyInfo reads it before its job-step early return, so
   * it is filled even when the later checks are skipped.
   */
  protected String m_prmyCompat;
  protected ArchiveLogAttr m_ladAttribute;

  // Configuration static variables  
  public static final String DB_CREATE_FILE_DEST = "db_create_file_dest";
  public static final String DB_RECOVERY_FILE_DEST = "db_recovery_file_dest";
  /**
   * getPrmyInfo runs this same query text as a literal.
   */
  public static final String INST_QUERY =
    "select status, parallel, host_name, instance_name from v$instance";
  /**
   * Same text as the second query getPrmyInfo runs; it reads the seven columns by position, 1 to
   * 7.
   */
  public static final String DB_QUERY =
    "SELECT DBID, CONTROLFILE_TYPE, LOG_MODE, FORCE_LOGGING, "  +
    "DATABASE_ROLE, PROTECTION_MODE, OPEN_MODE from v$database";

  public static final String ADD_SUPP_LOG_SQL =
    "ALTER DATABASE ADD SUPPLEMENTAL LOG DATA (PRIMARY KEY, " +
        "UNIQUE INDEX) COLUMNS";
  public static final String STBY_FILE_MGMT_SQL =
    "alter system set standby_file_management=auto";
  
  public static final String ASM_DATAFILE_SQL = "select count(1) from v$asm_client";
  public static final String ASM_DATAFILE_SQL_9i = "select name from v$datafile where name like '+%'";
  public static final String ASM_DATAFILE_SQL_10G = "select count(1) from v$datafile where name like '+%'" +
                                                     " and status = 'ONLINE'";
  protected CreateStandbyRedoLogsTable srlTable;

  //Constructor
  public CreateConfigBean(CreateBean bean)
  {
    // createBean must be set first, because the following two lines and initConfigInfo all read
    // from it.
    this.createBean = bean;
    this.prmySess = createBean.getPrmySess();
    this.m_DGBundle = createBean.getBundle();
    // Runs last because it needs prmySess and m_DGBundle already assigned.
    initConfigInfo();
  }

  public void setStbySess(EMConnection sess)
  {
    stbySess = sess;
  }

  /*
   * Return site name for the 9i version: the validated target name.
   * 
   * @param sess EMConnection instance
   * @param target Target Name
   */
  protected final String _getSiteName9i(EMConnection sess, String target) throws SQLException
  {
    // The session is not used; only the target name is validated.
    return StandbyUtil.validateName(target);
  }

  /*
   * Return site name for the 10g version: db_unique_name if set,
   * otherwise the validated target name.
   * 
   * @param sess EMConnection instance
   * @param target Target Name
   */
  protected final String _getSiteName10g(EMConnection sess, String target) throws SQLException
  {
    // check to see if db_unique_name is set
    String name = sess.getDatabaseParameter("db_unique_name");
    // A null or empty db_unique_name falls through to the validated target name.
    if(name != null && !name.equals(""))
      return name;
    
    // otherwise, use the name we already have
    return StandbyUtil.validateName(target);
  }

  /*
   * Return/generate unique site name for Create Standby
   * Implemented in version specific classes.
   * 
   * @param sess EMConnection instance
   * @param target Target Name
   */
  protected abstract String _getSiteName(EMConnection sess, String target) throws SQLException;
  
  /*
   * Return/generate unique site name for Create/Add Standby
   */
  protected String getSiteName()
  {
    // If reading db_unique_name throws, the exception is swallowed and sitename stays null, which
    // selects the SID/host branch below.
    String sitename = null;
    try
    {
      sitename = prmySess.getDatabaseParameter("db_unique_name");
    }
    catch (SQLException e)
    {
    }
    
    // With db_unique_name set, a numeric suffix is appended: it starts at 1 for create and 2 for
    // add, so "orcl" first yields "orcl1" or "orcl2". The loop then keeps appending the
    // post-incremented counter until StandbyUtil.isSiteNameUnique accepts the name against
    // mConfig.
    if(!(sitename == null || sitename.equals("")))
    {
      String origsitename = sitename;
      int i = 1;
      if (isAddSite)
      {
        i++;
      }
      sitename = origsitename + Integer.toString(i);
      while(!StandbyUtil.isSiteNameUnique(mConfig, sitename))
        sitename = origsitename + Integer.toString(i++);
    }
    else
    {
      // Without db_unique_name, the name is the destination SID, an underscore and the host name
      // cut at its first dot. For example, SID "stby" and host "node1.dom" give "stby_node1"
      // before validateName. A host with no dot, or with a dot in position 0, is used whole.
      sitename =  StandbyUtil.validateName(createBean.getDestSid()
                                          + "_"
                                          + (createBean.getDestHostName().indexOf(".") > 0 ?  createBean.getDestHostName().substring(0,
                                                                           createBean.getDestHostName().indexOf(".")) :
                                                              createBean.getDestHostName()));
    }
    return sitename;
  }
  
  /*
   * Return true/false depending whether the Add Standby operation
   * is for the existing configuration or a new one. True means existing
   * one.
   */
  boolean isAddSite()
  {
    return isAddSite;
  }

  /*
   * Set the 'isAddSite' flag
   */
  public void setIsAddSite(boolean add)
  {
    isAddSite = add;
  }

  /*
   * Initialize the configuration. For create operation, basic initialization
   * is done. For add configuration, the existing configuration info is used,
   * thus setting the primary and members as well.
   */
  private void initConfigInfo()
  {
    // No ConfigInfo in createBean means the create flow; otherwise the add flow reuses the
    // existing configuration.
    if (createBean.getConfigInfo() == null)
    {
      isAddSite = false;
      mConfig = new ConfigInfo();
      // The broker ConfigBean is built from the page info; it is initialized from the primary
      // session only when there is no page info.
      ConfigBean configBean = new ConfigBean(createBean.getPageInfo());
      configBean.setDGBundle(m_DGBundle);
      mConfig.setConfigBean(configBean);

      if (createBean.getPageInfo() == null)
      {
        try
        {
          configBean.setEMConnection(prmySess);
          configBean.initializeConfig();
        }
        catch (VxxStandbyException e)
        {
          // Errors containing ORA-16532 or ORA-16525 are logged at info level and any other at
          // warn. None is rethrown, so construction continues with an uninitialized broker config.
          if (!isAddSite) //can't allow re-init on add workflow.
          {
            if (e.getMessage().indexOf("ORA-16532") != -1)
            {
              StandbyUtil.logger.info("CreateConfigBean.initConfigInfo(): Error initializing config: "
                                    + e.getMessage());
            }
            else if (e.getMessage().indexOf("ORA-16525") != -1)
            {
              StandbyUtil.logger.info("CreateConfigBean.initConfigInfo(): Error initializing config: "
                                    + e.getMessage());
            }
            else
              StandbyUtil.logger.warn("CreateConfigBean.initConfigInfo(): Warning initializing config: "
                                    + e.getMessage());
          }
        }
      }

      // A new configuration starts OFFLINE with a physical primary that holds one empty
      // InstanceInfo; host, instance name and SID are filled later by getPrmyInfo.
      mConfig.setName(StandbyUtil.validateName(createBean.getConfigName()));
      mConfig.setState("OFFLINE");
      primarySite = new DBInfo(m_DGBundle);
      primarySite.setPrimary(true);
      primarySite.setParent(mConfig);
      primarySite.setState("PRIMARY");
      primarySite.setDefaultState("PRIMARY");
      primarySite.setStandbyType("physical");
      InstanceInfo pdb = new InstanceInfo();
      primarySite.addInstance(pdb);
    }
    else
    {
      // For add, the existing configuration's primary DBInfo is used as is.
      isAddSite = true;
      mConfig = createBean.getConfigInfo();
      primarySite = mConfig.getPrimary();
    }
    // The standby DBInfo is built in both flows but is not put into mConfig here; configBroker
    // adds it.
    standbySite = new DBInfo(m_DGBundle);
    standbySite.setParent(mConfig);
    standbySite.setState("STANDBY");
    standbySite.setDefaultState("STANDBY");
    InstanceInfo sdb = new InstanceInfo();
    standbySite.addInstance(sdb);
    // Only the create flow adds the primary, since an existing configuration already contains it.
    if (!isAddSite)
      mConfig.addDB(primarySite);
  }

  public ConfigInfo getConfigInfo()
  {
    return mConfig;
  }

  /*
   * Validations to be done on Page 1 input value are done here.
   */
  public String validatePage1() throws VxxStandbyException, SQLException
  {
    // Fills the primary site from page 1 input, runs getPrmyInfo's checks, and for the create flow
    // names the primary and sets its connect descriptor.
    String warning = null;
    primarySite.setDisplayName(createBean.getPrmyTarget());
    if (createBean.getClusterName() != null)
      primarySite.setClusterName(createBean.getClusterName());

    getPrmyInfo();
    // validatePrimary runs for interactive use or an EMCLI job step, and is skipped for other job
    // steps.
    if (!createBean.isJobStep() || createBean.isEMCLIJobStep())
    {
      warning = validatePrimary();
    }
    if (!isAddSite())
    {
      String sitename = _getSiteName(prmySess, createBean.getPrmyInfo().targetName);
      primarySite.setName(sitename);
      // Without an SSH tunnel port the descriptor comes from getConnectDescriptor, which
      // subclasses can override. With one, the primary's TNS address is rewritten to go through
      // localhost on that port.
      primarySite.setConnectDescriptor(StandbyUtil.checkEmpty(createBean.getSrcSSHTunnelPort()) ?
                                       getConnectDescriptor(createBean.getTruePrmyInfo()) :
                                       DBCloneUtil.getTNSForSSHTunnel(createBean.getTruePrmyInfo().TNSAddress,
                                                                      "localhost",
                                                                      createBean.getSrcSSHTunnelPort()));
      primarySite.getSingleInstance().setName(sitename);
    }
    // A warning is attached to the servlet request only in the interactive flow with page info; in
    // every other case null is returned, even if validatePrimary produced a warning.
    if (!createBean.isJobStep() && !createBean.isEMCLIJobStep() && createBean.getPageInfo() != null)
    {
      return StandbyUtil.setWarning(createBean.getPageInfo().getServletRequest(), warning);
    }
    return null;
  }

  protected String getConnectDescriptor(StandbyTargetInfo info)
  {
    // Base version: the plain TNS address, without service.
    String ret = info.TNSAddress;
    if (StandbyUtil.logger.isInfoEnabled())
      StandbyUtil.logger.info("CreateConfigBean.getConnectDescriptor(): returning " + ret);
    return ret;
  }

  /**
   * Uses the instance's TNSAddressWithService. For a rac_database target it switches to the
   * instance on the master agent when the repository reports one. A SQLException is logged and
   * leaves the default in place.
   */
  protected String getConnectDescriptor11g(StandbyTargetInfo info)
  {
    if (StandbyUtil.logger.isInfoEnabled())
      StandbyUtil.logger.info("CreateConfigBean.getConnectDescriptor11g(): target: " + info.targetName);

    // default to the instance
    String ret = info.TNSAddressWithService;

    // now worry about rac, which has to be on the master
    if (info.targetType.equals("rac_database"))
    {

      try
      {
        String master_inst_target =
          RacDatabaseUtil.getInstOnMasterAgent(createBean.getRepConnection(), info.targetName);
        if (master_inst_target != null)
        {
          StandbyTargetInfo master_inst_info =
            StandbyTargetService.getDBTargetInfo(createBean.getRepConnection(),
                                                                             master_inst_target,
                                                                              "oracle_database");
          if (master_inst_info != null)
          {
            if (StandbyUtil.logger.isDebugEnabled())
              StandbyUtil.logger.debug("CreateConfigBean.getConnectDescriptor11g(): RAC: using master instance: " +
                                   master_inst_info.targetName);
            ret = master_inst_info.TNSAddressWithService;
          }
        }
      }
      catch (SQLException e)
      {
        StandbyUtil.logger.error("CreateConfigBean.getConnectDescriptor11g(): error getting master instance: " +
                               e.getMessage());
      }
    }

    if (StandbyUtil.logger.isInfoEnabled())
      StandbyUtil.logger.info("CreateConfigBean.getConnectDescriptor11g(): returning " + ret);
    return ret;
  }

  /**
   * For a rac_database on SCAN, the address is built by StandbyTargetService. For RAC without SCAN
   * it falls back to getConnectDescriptor11g. For non-RAC targets it returns the instance address.
   */
  protected String getConnectDescriptor112(StandbyTargetInfo info)
  {
    if (StandbyUtil.logger.isInfoEnabled())
      StandbyUtil.logger.info("CreateConfigBean.getConnectDescriptor112(): target: " + info.targetName);

    // default to the instance
    String ret = info.TNSAddressWithService;

    // now worry about rac, which has to be on the master
    if (info.targetType.equals("rac_database"))
    {
      // if they have SCAN, we take it
      RACDBConnection inst =
        RACDBConnection.getInstance(info.targetName, info.targetType, createBean.getRepConnection());
      // scan
      if (inst.isScanDatabase())
      {
        ret = StandbyTargetService.buildTNSAddressWithService(info, createBean.getRepConnection());
      }
      // no scan, do old behavior
      else
      {
        ret = getConnectDescriptor11g(info);
      }
    }

    if (StandbyUtil.logger.isInfoEnabled())
      StandbyUtil.logger.info("CreateConfigBean.getConnectDescriptor112(): returning " + ret);
    return ret;
  }

  /*
   * Fetch primary information.
   */
  protected String getPrmyInfo() throws SQLException, VxxStandbyException
  {
    // Throws VxxStandbyException for each failed precondition and otherwise returns null; the
    // result is only the side effects on fields and primarySite.
    String prmystate;
    boolean isRAC = false;
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try
    {
      String stmt = "select status, parallel, host_name, instance_name from v$instance";
      pstmt = (OraclePreparedStatement)prmySess.prepareStatement(stmt);
      rset = (OracleResultSet)pstmt.executeQuery();
      // An empty v$instance result is reported as missing data.
      if (!rset.next())
      {
        throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_NODATA_ERROR"));
      }
      prmystate = rset.getString(1);
      // PARALLEL = YES in v$instance marks a cluster database; this is used for the 9.2 check
      // below.
      isRAC = ("YES".equals(rset.getString(2)));
      
      if(primarySite != null && (primarySite.getSingleInstance() != null))
          primarySite.getSingleInstance().setHostName(rset.getString(3));
      // Instance name and SID are written only in the create flow; the add flow keeps the values
      // already held by the existing configuration.
      if(!isAddSite)  
      { 
          primarySite.getSingleInstance().setInstanceName(rset.getString(4));
          primarySite.getSingleInstance().setSid(rset.getString(4));
      }
      
      m_prmyCompat = prmySess.getDatabaseParameter("compatible");

      // A job step that is not an EMCLI step stops here, so the version, role, mode and storage
      // checks below are skipped.
      if (createBean.isJobStep() && !createBean.isEMCLIJobStep())
      {
        return null;
      }

      if (prmystate == null)
      {
        throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_NODATA_ERROR"));
      }

      // STARTED means the instance is only in nomount state, which is rejected.
      if (prmystate.equalsIgnoreCase("STARTED"))
      {
        throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_PRMY_NOMOUNT_ERROR"));
      }
      prmyVersion = prmySess.getDBVersion();
  
      if (prmyVersion == null)
      {
        throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_NODATA_ERROR"));
      }
      
      if (StandbyUtil.compareVersion(prmyVersion, "9.2") < 0)
      {
        throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_PRMY_VERSION_ERROR"));
      }
      
      if (StandbyUtil.compareVersion(prmyVersion, "9.2") == 0 && isRAC)
        throw new VxxStandbyException("Data Guard broker 9.2 cannot be used to manage a cluster database.");
      
      if (!prmySess.isEnterpriseEdition())
      {
        throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_PRMY_EDITION_ERROR"));
      }

      // Closes the v$instance cursor before the variables are reused; the finally block closes
      // whichever statement is open last.
      JDBCUtil.close(pstmt, rset);
      stmt =
          "SELECT DBID, CONTROLFILE_TYPE, LOG_MODE, FORCE_LOGGING, " +
          "DATABASE_ROLE, PROTECTION_MODE, OPEN_MODE from v$database";
      pstmt = (OraclePreparedStatement)prmySess.prepareStatement(stmt);
      rset = (OracleResultSet)pstmt.executeQuery();
      if (!rset.next())
      {
        throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_NODATA_ERROR"));
      }
      prmydbID = rset.getString(1);
      String prmy_ctrl_file_type = rset.getString(2);
      String prmymode = rset.getString(3);
      String prmyforce = rset.getString(4);
      String prmyrole = rset.getString(5);
      @SuppressWarnings("unused")
      String prmyprotect = rset.getString(6);
      String prmyopenmode = rset.getString(7);

      // PROTECTION_MODE and OPEN_MODE are not null-checked; the open mode goes only to the
      // checkOpen hook.
      if (prmymode == null ||
          prmydbID == null ||
          prmy_ctrl_file_type == null ||
          prmyforce == null ||
          prmyrole == null)
      {
        throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_NODATA_ERROR"));
      }

      /*
       * Check for 'Compatible' parameter. If < 9.0, throw error.
       */
      if (m_prmyCompat == null)
      {
        throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_NODATA_ERROR"));
      }
      // A compatible value below 9.0, such as "8.1.7", is rejected.
      if (StandbyUtil.compareVersion(m_prmyCompat, "9.0") < 0)
      {
          throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_COMPAT_ERROR"));
      }
      
      // checkSpName, checkOpen and checkLogical are no-ops here and are overridden for logical
      // standby.
      checkSpName(prmySess);

      /*
       * Check to see if the database is open.
       */
      checkOpen(prmyopenmode);

      if (!prmyrole.equalsIgnoreCase("PRIMARY"))
      {
        throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_PRMY_ROLE_ERROR"));
      }

      // The control file type must be CURRENT for create; the add flow does not require it.
      if (!prmy_ctrl_file_type.equalsIgnoreCase("CURRENT") && !isAddSite())
      {
        throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_PRMY_CONTROLFILE_ERROR"));
      }

      // NOARCHIVELOG is an error while the database is OPEN. When only mounted, it just sets
      // needArchMode so that archiving can be enabled later.
      if (prmymode.equalsIgnoreCase("NOARCHIVELOG") &&
          prmystate.equalsIgnoreCase("OPEN"))
      {
        throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_PRMY_NOARCHIVELOG_ERROR"));
      }
      if (prmymode.equalsIgnoreCase("NOARCHIVELOG"))
      {
        needArchMode = true;
      }

      if (prmyforce.equalsIgnoreCase("NO"))
      {
        needForceLog = true;
      }
      // The primary platform from createBean is required; a null value aborts validation.
      if (createBean.getPrmyInfo().Platform == null)
      {
          throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_PRMY_ARCH_ERROR"));
      }
      if(StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("osName = " + createBean.getPrmyInfo().Platform);
      checkLogical();
      JDBCUtil.close(pstmt, rset);
      // A non-empty db_recovery_file_dest marks the primary as using a recovery area, which later
      // drives getDisableSALChoice.
      m_prmyRecArea = prmySess.getDatabaseParameter(CreateConfigBean.DB_RECOVERY_FILE_DEST);
      if (!StandbyUtil.checkEmpty(m_prmyRecArea))
         isPrmyRecArea = true;
      
      stmt = ASM_DATAFILE_SQL_10G;
      boolean is10gOrHigher = ((StandbyUtil.compareVersion(prmyVersion, "10.0.0.0") >= 0) ? true : false);
      
      //For lower than 10g, we have to fall back to earlier query
      if(!is10gOrHigher)
        stmt = ASM_DATAFILE_SQL_9i;
      
      pstmt = (OraclePreparedStatement)prmySess.prepareStatement(stmt);
      rset = (OracleResultSet)pstmt.executeQuery();
      //Does rset has any data ?
      if(rset.next())
      {
        if(!is10gOrHigher)
          isPrmyASM = true;
        else
        {
          //Do we have + as first char of file ?
          int count = 0;
          count = rset.getInt(1);
          
          if(count > 0)
            isPrmyASM = true;
        }
      }
      
      //Try only if ASM file type is not detected. This handles the case like large file db's.
      if(!isPrmyASM)
      {
        String oval = prmySess.getDatabaseParameter(CreateConfigBean.DB_CREATE_FILE_DEST);
        if (!StandbyUtil.checkEmpty(oval))
          if(oval.startsWith("+"))
            isPrmyASM = true;
          else
            isPrmyOMF = true;
      }
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
    return null;
  }

  /*
   * Return true if primary is using OMF destinations. If
   * the primary instance has DB_CREATE_FILE_DEST set, then
   * OMFs are being used.
   */
  protected boolean getIsPrmyOMF()
  {
    return isPrmyOMF;
  }

  /*
   * Return true if the primary instance is using ASM storage.
   */
  protected boolean getIsPrmyASM()
  {
    return isPrmyASM;
  }

  public void setIsPrmyASM(boolean isPrmyASM)
  {
    this.isPrmyASM = isPrmyASM;
  }
  
  
  public String getPrmyDBID()
  {
    return prmydbID;
  }

  /*
   * Logical standby checks.
   */
  protected void checkLogical() throws SQLException, VxxStandbyException
  {
    // no-op for physical standby.  Overriden for logical standby.
  }
  
  //For Physical Standby, we don't care if it is open
  protected void checkOpen(String state) throws SQLException, VxxStandbyException
  {
    //do nothing
  }
  
  //For logical, we care about  if it has sp name
  protected void checkSpName(EMConnection sess) throws SQLException, VxxStandbyException
  {
    //Do Nothing
  }

  /*
   * Throw an error if db_unique_name is not set.
   */
  protected void _checkSpName(EMConnection sess) throws SQLException, VxxStandbyException
  {
    // Passes only when db_unique_name is non-null and non-empty.
    String spname = sess.getDatabaseParameter("db_unique_name");
    if (spname != null && !spname.equals(""))
      return;
    throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_NOSPNAME_ERROR"));
  }
  
  /*
   * Validate the primary. No checks by default.
   */
  protected String validatePrimary() throws SQLException, VxxStandbyException
  {
    return null;
  }

  /*
   * Check that local_listener is set when the primary listens on
   * a non-default port.
   * This is 10g specific.
   */
  protected final String _validatePrimary10g() throws SQLException, VxxStandbyException
  {
    // Adding to an existing configuration skips the check.
    if (isAddSite())
    {
      return null;
    }

    // A missing port or the default port 1521 needs no local_listener; any other port, such as
    // 1522, with an empty local_listener throws an error naming the primary role.
    if (createBean.getPrmyInfo().port == null)
      return null;
    if (createBean.getPrmyInfo().port.equals("1521"))
      return null;
    String loclistener = prmySess.getDatabaseParameter("local_listener");
    if (loclistener == null || (loclistener.length() == 0))
    {
      Object [] args = new Object[1];
      args[0] = m_DGBundle.getString("PRIMARY_ROLE");
      throw new VxxStandbyException(StandbyUtil.getMessage("ADD_DRWIZ_PRMY_LOCLISTENER_ERROR",args, m_DGBundle));
    }
    return null;
  }
  
  public boolean needArchLogMode()
  {
    return needArchMode;
  }

  public void setNeedForceLog(boolean forceLog)
  {
    needForceLog = forceLog;
  }

  public boolean needForceLog()
  {
    return needForceLog;
  }

  /*
   * Fetch the 10g version of config object.
   */
  protected final CreateStandbyConfig10i getConfigObj10g()
  {
    // Built with the primary session, the create type and the chosen destination from
    // setImportDest, which may be null.
    return new CreateStandbyConfig10i(prmySess, createBean.getCreateType(), selectedDest, m_DGBundle);
  }

  /*
   * Fetch the 9i version of config object.
   */
  protected final CreateStandbyConfig9i getConfigObj9i()
  {
    return new CreateStandbyConfig9i(prmySess, createBean.getCreateType(), selectedDest, m_DGBundle);
  }

  /*
   * getConfigObj() defined by children.
   */
  protected abstract CreateStandbyConfig getConfigObj();
  
  /*
   * Configure the broker configuration data. 
   */
  public void configBroker() throws SQLException, VxxStandbyException
  {
    // The order below matters. The standby joins the model first, then the broker is started and
    // awaited, and the logical hook runs before the version-specific object creates the
    // configuration or adds the site.
    if (this.mConfig == null)
    {
      StandbyUtil.logger.error("config == null; aborting");
      throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_NODATA_ERROR"));
    }

    this.mConfig.addDB(this.standbySite);

    String errmsg = null;

    /*
     * Set the drs_start property to TRUE every time.
     */
    setDrsStart(this.prmySess, "TRUE");

    // Make sure the broker is running before trying to create configuration
    StandbyUtil.waitForDR(prmySess);

    configLogical();
    this.createConfig = getConfigObj();

    if (!isAddSite())
    {
      // In the create flow the primary takes the standby's type, physical or logical, before the
      // broker configuration is built.
      this.primarySite.setStandbyType(standbySite.getStandbyType()); 
      createConfig.addDRConfiguration(this.mConfig, this.primarySite, this.standbySite);
    }
    else
      createConfig.addSite(this.mConfig, this.primarySite, this.standbySite);
  }

  /*
   * Do the cleanup on any failure. Method public for job submit failure.
   */
  public void handleFailure()
  {
    // Undoes work only if configBroker got as far as creating createConfig and no job was
    // submitted. For create, it removes the whole configuration and resets the primary's dynamic
    // properties; for add, it removes only the standby.
    if (createConfig != null)
    {
      if (!jobSubmitted)
      {
        try
        {
          if (!isAddSite())
          {
            createConfig.removeConfig();
            StandbyTargetService.updateDynamicProperties(privRepConn,
                                                                      createBean.getPrmyTarget(),
                                                                      createBean.getPrmyType(),
                                                                      true, m_DGBundle);
          }
          else
            createConfig.removeStandby();
        }
        catch (Exception e)
        {
          // Cleanup errors are only logged at debug level, so removeStbyTarget still runs
          // afterwards.
          if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("CreateConfigBean.handleFailure(): exception from addBean.handleFailure(): " +
                                     e.getMessage());
        }

        removeStbyTarget();
      }
    }
  }

  /*
   * Remove standby target
   */
  protected void removeStbyTarget()
  {
  }
  
  /*
   * Remove standby database
   */
  public void removeStandby()
  {
    if (createConfig != null)
    {
      createConfig.removeStandby();
    }
  }

  /*
   * Get the primary site information.
   */
  public DBInfo getPrmySite()
  {
    return this.primarySite;
  }

  /*
   * Get the standby site information.
   */
  public DBInfo getStbySite()
  {
    return this.standbySite;
  }

  /*
   * Set the property/parameter dg_broker_start of the database.
   */
  public static void setDrsStart(EMConnection sess, String val) throws SQLException
  {
    if(StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("CreateConfigBean.setDrsStart(): " + val);
    // Produces, for example, "ALTER SYSTEM SET dg_broker_start = TRUE SCOPE=BOTH"; val is inserted
    // as given.
    String stmt = new StringBuffer("ALTER SYSTEM SET ").append("dg_broker_start")
        .append(" = ")
        .append(val)
        .append(" SCOPE=BOTH").toString();

    sess.executeDDL(stmt);
  }

  /*
   * Modify the broker metadata file location parameters.
   */
  public static void modifyBrokerMetadataFilesLocation(EMConnection sess, String location) throws SQLException
  {
    // disable data guard
    setDrsStart(sess,"FALSE");
    try
    {
    // The broker is stopped first, and the finally block restarts it even if a parameter change
    // fails.
    String name = sess.getDatabaseParameter("db_unique_name");
    String version = sess.getDBVersion();
    // set secondary location
    if (StandbyUtil.compareVersion(version,"10.2.0.0") >= 0 &&
        StandbyUtil.compareVersion(version,"11.0.0.0") < 0 )
    {
      String wstmt1 =
      new StringBuffer("ALTER SYSTEM SET ")
      .append("dg_broker_config_file1").append("=")
      .append("'").append(StandbyUtil.addTerminatorDefault(location)).append("dr1")
      .append(name).append("a").append(".dat").append("'")
      .append(" SCOPE=BOTH").toString();
      sess.executeDDL(wstmt1);
      String wstmt2 =
      new StringBuffer("ALTER SYSTEM SET ")
      .append("dg_broker_config_file2").append("=")
      .append("'").append(StandbyUtil.addTerminatorDefault(location)).append("dr2")
      .append(name).append("b").append(".dat").append("'")
      .append(" SCOPE=BOTH").toString();
      sess.executeDDL(wstmt2);
    }
    
    // primary location
    String stmt =
        new StringBuffer("ALTER SYSTEM SET ")
        .append("dg_broker_config_file1").append("=")
        .append("'").append(StandbyUtil.addTerminatorDefault(location)).append("dr1")
        .append(name).append(".dat").append("'")
        .append(" SCOPE=BOTH").toString();

    // debug
    if(StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("StandbyUtil.modifyBrokerMetadataFilesLocation(): " + stmt);
    sess.executeDDL(stmt);
  
    String stmt2 =
        new StringBuffer("ALTER SYSTEM SET ")
        .append("dg_broker_config_file2").append("=")
        .append("'").append(StandbyUtil.addTerminatorDefault(location)).append("dr2")
        .append(name).append(".dat").append("'")
        .append(" SCOPE=BOTH").toString();
    // debug
    if(StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("StandbyUtil.modifyBrokerMetadataFilesLocation(): " + stmt2);
     sess.executeDDL(stmt2);
    }
    finally
    {
     // enable data guard
     setDrsStart(sess,"TRUE");
    }
  }

  /*
   * Configure the logical parameters. This is subclassed to
   * add logical specific parameters.
   */
  protected void configLogical() throws SQLException
  {
  }

  /*
   * Add supplemental logging using ALTER DATABASE.
   */
  protected void suppLog(EMConnection sess) throws SQLException
  {
    // Adds primary key and unique index supplemental logging to the database given.
    String stmt = ADD_SUPP_LOG_SQL;
    
    if(StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("CreateConfigBean.suppLog(): " + stmt);
    sess.executeDDL(stmt);
  }

  ////////////////////////////////////////
  // Begin object page interface methods
  ////////////////////////////////////////

  public String getStbyArchDest()
  {
    return stbyArchDest;
  }

  public String getStbyArchDestOrig()
  {
    return stbyArchDestOrig;
  }

  public void setStbyArchDest(String _name)
  {
    stbyArchDest = _name;
  }

  public boolean getUsingRecArea()
  {
    return false;
  }

  public boolean getShowDBName()
  {
    return false;
  }

  public boolean getShowRecArea()
  {
    return false;
  }

  public boolean getShowSPName()
  {
    return false;
  }

  public boolean getShowStbyHost()
  {
    return true;
  }

  public String getStbyTargetName()
  {
    return stbyInfo.targetName;
  }

  public void setStbyTargetName(String _name)
  {
    stbyTargetName = _name;
  }

  public boolean getIsExisting()
  {
    return true;
  }

  /*
   * This method is overriden in its corresponding Logical class.
   */

  public DBTableUI getDbTable()
  {
    return null;
  }

  /*
   * This method is overriden in its corresponding Logical class.
   */

  public LogicalTableUI getLogicalTable()
  {
    return null;
  }

  public void setLogicalTableChoice(String val)
  {
    // Throws NumberFormatException for a null or non-numeric choice.
    logicalTableType = Integer.parseInt(val);
  }

  public String getLogicalTableChoice()
  {
    return Integer.toString(logicalTableType);
  }

  public String getJobMsg()
  {
    return null;
  }

  public String getSummaryIntro()
  {
    return null;
  }

  public boolean jobSubmitted()
  {
    return this.jobSubmitted;
  }

   public boolean getCreationInProgress()
  {
    return this.creationInProgress;
  }

  public String getClonePurpose()
  {
    return null;
  }

  public int getSelectedDest()
  {
    // Returns -1 when no destination has been chosen; a non-numeric value would throw while
    // parsing.
    if(selectedDest == null)
      return -1;
    else
      return Integer.parseInt(selectedDest);
  }
  
  protected String getStbyType()
  {
    return "physical";
  }

  public void clearSelectedDest()
  {
    selectedDest = null;
  }

  public String getDestOracleHome()
  {
    return stbyInfo.oHome;
  }

  public String getDestSid()
  {
    return stbyInfo.SID;
  }
  public boolean needStandbyLogin() throws VxxStandbyException, SQLException
  {
    return false;
  }

  /*
   * Set the standby_file_management parameter on primary site. Value is set to auto
   */
  protected void setStbyFileMgmt()
  {
    try
    {
      // Only the create flow changes the primary; any failure is logged at debug level and
      // ignored.
      if (!isAddSite() && prmySess != null)
      {
        prmySess.executeDDL(STBY_FILE_MGMT_SQL);
      }
    }
    catch (Exception e)
    {
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("CreateConfigBean.setStbyFileMgmt(): setting standby_file_management=auto failed" + e.getMessage());
    }
  }
  
  public String getDestSize()
  {
    return null;
  }
  
  public void setDestSize(String val)
  {
  }
  
  public abstract void addConfig() throws VxxStandbyException, SQLException, Exception;
  
  public Parameter[] prepareStandbyJob() throws VxxStandbyException, SQLException, Exception
  {
    return null;
  }

  public void submitJob() throws VxxStandbyException, SQLException, Exception
  {

  }

  public void setStbyConnectDescriptor(String connDesc)
  {
  }

  public DGCloneAttributes getDGCloneAttributes()
  {
    return cloneAttr;
  }
  public void setDGCloneAttributes(DGCloneAttributes attributes)
  {
    cloneAttr = attributes;
  }
  /*
   * Start the creation processing using the process bean.
   */
  public void doAdd() throws VxxStandbyException, SQLException, Exception
  {
    // Requires page info and processBean to be set. The process bean is published on the request,
    // and its private repository connection is kept for the later cleanup and property calls.
    HttpServletRequest request = createBean.getPageInfo().getServletRequest();
    request.setAttribute("processBean", processBean);
    privRepConn = processBean.getPrivRepConn();

    creationInProgress = true;

    // Non-RAC creation sets a refresh type of 10 on the process bean; RAC keeps the bean's
    // default.
    if(!createBean.getIsRac())
      processBean.setRefreshType(10);
    processBean.startProcessing();
  }


  public void cleanup()
  {

  }

  public void incrProcess()
  {
    // Each call advances the process bean by one step, unless step updates are turned off.
    if(processBean != null  && updateSteps)
      processBean.nextStep();
  }

  public void doneProcess()
  {
    if(processBean != null  && updateSteps)
    {
      // Advances the last step, pauses through processBean.sleep(3), then marks processing as done
      // so that refreshProcess redirects.
      processBean.nextStep();
      processBean.sleep(3);
      processBean.setProcessingDone();
    }
  }

  public boolean isCancelled()
  {
    if(  processBean != null && processBean.processingCancelled())
    {
      if(StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("CreateConfigBean.addConfig(): standby creation cancelled");
      return true;
    }
    return false;
  }


  /*
   * Set the monitor.dgStatus dynamic property to true
   * for primary target.
   */
   public void setDGStatusProperty()
   {
       try
       {
         // The last argument is true only for the create flow.
         StandbyTargetService.updateDynamicProperties(
             privRepConn,
             createBean.getPrmyTarget(), createBean.getPrmyType(),
             true, m_DGBundle,
             !isAddSite());
       }
       catch (Exception e)
       {
         if (StandbyUtil.logger.isDebugEnabled())
         StandbyUtil.logger.debug("CreateConfigBean.setDGStatusProperty() failed: " + e.getMessage());
       }    
   }

  public void setupMonitoringUser()
  {

  }
  
  protected void setupMonitoringUser9i()
  {
    /*
    * Grant appropriate privileges to Monitor Users
    */
    if (!isAddSite() && prmySess != null && privRepConn != null)
    {
      try
      {
        // The primary target's monitoring user is granted dictionary read and execute on
        // sys.dbms_drs. The grants are only made in the create flow, and a SQLException is logged
        // without failing creation.
        String user =
            StandbyTargetService.getMonitoringUser(privRepConn,
                                                                           createBean.getPrmyTarget(),
                                                                           "oracle_database");

        prmySess.executeDDL("grant select any dictionary to " + user);
        prmySess.executeDDL("grant execute on sys.dbms_drs to " + user);
      }
      catch (SQLException e)
      {
        // non-essential, debug only
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("CreateConfigBean.setupMonitoringUser9i(): non-essential operation failed : " +
                               e.getMessage());
      }
    }
  }

  public void cancelProcess()
  {
    HttpServletRequest request;
    // Requests cancellation and republishes the bean. If the bean still reports that it is not
    // cancelled, an information message is put on the request instead.
    if(processBean != null)
    {
      request = createBean.getPageInfo().getServletRequest();
      processBean.cancelProcessing();
      processBean.setPageInfo(createBean.getPageInfo());
      request.setAttribute("processBean", processBean);

      if(!processBean.processingCancelled())
      {
        Hashtable info = new Hashtable();
        info.put("titleText", m_DGBundle.getString("INFORMATION"));
        info.put("mainText", m_DGBundle.getString("CREATE_PROC_NO_CANCEL"));
        request.setAttribute("info", info);
      }
    }

  }

  public String refreshProcess() throws VxxStandbyException
  {
    // The page is picked by process state: no bean or still running returns the processing page,
    // done clears the bean and redirects, and an error is rethrown.
    if(processBean == null)
      return "database/dataguard/processing";


    HttpServletRequest request = createBean.getPageInfo().getServletRequest();

    if(processBean.processingDone())
    {
      processBean = null;

      request.setAttribute("processBean", null);
      return "database/dataguard/dgRedirect";
    }
    else if(processBean.processingError())
      throw new VxxStandbyException(processBean.getError());

    else
    {
      processBean.setPageInfo(createBean.getPageInfo());

      request.setAttribute("processBean", processBean);
      return "database/dataguard/processing";
    }
  }

  public boolean getShowLogDestTable()
  {
    // The log destination table is shown only when it exists and has at least one row.
    if((createBean.getLogDestTable() != null) && (createBean.getLogDestTable().getRowCount() != 0))
      return true;
    return false;
  }

  protected void setImportDest()
  {
    String tmp;
    if (createBean.getPageInfo() != null)
    {
      HttpServletRequest request = createBean.getPageInfo().getServletRequest();
      // The request parameter holds the selected row index, and column 0 of that row becomes
      // selectedDest. A missing or empty parameter, or no page info, leaves the earlier choice.
      tmp = request.getParameter("logDestTable:selected");
      if ((tmp != null) && (tmp.length() != 0))
      {
        //Get logtable from Page Interface and get value
        selectedDest =
          (String)(createBean.getLogDestTable().getDataAt(Integer.parseInt(tmp), 0));
      }
    }
  }

  /*
   * Validate the data input on each page of creation flow.
   */
  public String validatePage(int page) throws VxxStandbyException, SQLException
  {
    String res = null;
    // Page numbers outside 1 to 6 return null without validation.
    switch (page)
    {
      case 1: res = validatePage1();
              break;
      case 2: res = validatePage2();
              break;
      case 3: res = validatePage3();
              break;
      case 4: res = validatePage4();
              break;
      case 5: res = validatePage5();
              break;
      case 6: res = validatePage6();
              break;
    }
    return res;
  }

  public abstract void populateStbyArchDest();

  protected String getSRLSize()
  {
    return null;
  }

  public String getUseOMFTip()
  {
    return null;
  }

  public CreateStandbyRedoLogsTable getStandbyRedoLogsTable()
  {
    // Returns a new table on each call rather than the one stored by setStandbyRedoLogsTable.
    return new CreateStandbyRedoLogsTable();
  }

   public void setStandbyRedoLogsTable(CreateStandbyRedoLogsTable redoLogsTable)
   {
      srlTable = redoLogsTable;
   }


  /*
   * Return true if we must display standby redo logs table.
   */
  public boolean getShowSRLTable()
  {
    return false;
  }

  /**
   * Get default standby redo log list based on configured online logs.
   *
   */
  protected ArrayList getLogfileList()
  {
    return null;
  }

  public boolean getDisableSALChoice()
  {
    // True when the primary has a recovery area and the standby is not logical.
    return isPrmyRecArea && !(createBean.getIsLogical());
  }

  protected String getUseOmfString()
  {
    return null;
  }

  public abstract String validatePage2() throws VxxStandbyException, SQLException;
  public abstract String validatePage3() throws VxxStandbyException, SQLException;
  public abstract String validatePage4() throws VxxStandbyException, SQLException;
  public abstract String validatePage5() throws VxxStandbyException, SQLException;
  public abstract String validatePage6() throws VxxStandbyException, SQLException;

  public void setPrivateRepConnection(OracleConnection conn)
  {
    privRepConn = conn;
  }

  ///////////////////////////////////////////
  // end object page interface methods
  ///////////////////////////////////////////
}
