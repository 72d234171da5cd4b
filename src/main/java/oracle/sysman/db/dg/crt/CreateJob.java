/*
 * Drives a wizard that creates a standby database from a primary and then submits the clone job.
 * The validatePage methods run as the user moves through the pages. They fill the shared
 * createBean and cloneAttr, check the primary's settings, and finish through validateClone, which
 * returns a page warning or throws. doAdd opens the session and repository connection and then
 * runs the process bean, either the base flow or the process bean's execute. That flow calls
 * prepareStandbyJob: it prepares the primary and standby directories, network files and broker
 * setup, and returns the job parameters. submitJob then sends the clone job and stores job links
 * in the HTTP session. The primary session, the bean and the clone attributes are state shared
 * across all of these steps.
 */
package oracle.sysman.db.dg.crt;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.dg.rsc.DGCloneMsg;
import oracle.sysman.db.dg.util.CreateStandbyConfig;
import oracle.sysman.db.dg.util.InstanceInfo;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.convert.ConvertBeanValidator;
import oracle.sysman.db.util.convert.ConvertUIUtil;
import oracle.sysman.db.util.dbclone.DBCloneBeanValidator;
import oracle.sysman.db.util.dbclone.DBCloneController;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.dbclone.xml.TemplateAttributes;

public abstract class CreateJob extends CreateConfigBean
{

  /**
   * Clone purpose values. ALL_STANDBY is compared with an existing backup's type in validatePage4,
   * where it matches any requested purpose.
   */
  public static String  LOGICAL_PURPOSE     =  "LOGICAL_STANDBY";
  public static String  LOGICAL_PURPOSE_10i =  "LOGICAL_STANDBY_10i";
  public static String  ALL_STANDBY         =  "ALL_STANDBY";     
   
  
  
  /**
   * Two lazily built tables cached by _getLogicalTable, one for logicalTableType 1 and one for any
   * other value.
   */
  private LogicalTableUI       logicalTable;
  private LogicalTableUI       logicalTableEx;

  /**
   * Set by doAdd and read by submitJob to store the job links, so doAdd has to run first.
   */
  private HttpSession          httpSession;

  protected DGCloneObject           cloneObj;
  /**
   * Filled by setCloneAttributes from the primary's log_archive_format, with the first "%d"
   * removed.
   */
  private String                    logArchiveFormat;

  /**
   * Each query returns one row per running instance of the primary, which lets checkSameParam
   * compare the broker config file settings across RAC instances.
   */
  private final String          CONFIG_FILE_1_QRY =
    "select value from gv$parameter where name='dg_broker_config_file1'";
  private final String          CONFIG_FILE_2_QRY =
    "select value from gv$parameter where name='dg_broker_config_file2'";


  /**
   * Builds an initial cloneAttr from the bean; setCloneAttributes later replaces it with the
   * controller's version.
   */
  public CreateJob (CreateBean bean)
  {
    super(bean);  
    cloneAttr = new DGCloneAttributes(bean); 
  }
 
  /**
   * Any open mode other than "READ WRITE", compared without regard to case, stops the wizard with
   * a localized error.
   */
  protected void checkOpen(String prmyopenmode)
          throws SQLException, VxxStandbyException 
  {
    
    if ( !prmyopenmode.equalsIgnoreCase("READ WRITE"))
    {
      throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_PRMY_NOTOPEN_ERROR"));
    }
  }

    
  
  /**
   * Order matters here: the controller's attributes replace cloneAttr first, and the
   * primary-derived values are then set on the new object. The third argument is true when the
   * bean is not doing a standby creation.
   */
  protected void setCloneAttributes()
          throws SQLException, VxxStandbyException 
  {
    try
    {
       cloneAttr = (DGCloneAttributes)DBCloneController._getCloneAttributes(createBean,
                                                                             cloneAttr, 
                                                                             !createBean.getIsStandbyCreation());
    }
    catch (Exception e)
    {
      // Any controller failure becomes a VxxStandbyException that carries only the original
      // message.
      throw new VxxStandbyException( e.getMessage());
    }
    EMCredentialReference credRef = createBean.getSrcDBCredRef();
        String username = DBCloneUtil.getDBUserName(credRef);
        String password = DBCloneUtil.getDBPassword(credRef);

        // The stored source credential has to give both a user name and a password; otherwise the
        // error names the primary target.
        if ( username == null || password == null)
        {
      Object args[] = {createBean.getPrmyTarget()};
      throw new VxxStandbyException(StandbyUtil.getMessage("NO_DB_CREDENTIALS_ERROR", args, m_DGBundle));
        }
      

    String domain = prmySess.getDatabaseParameter("db_domain");
    cloneAttr.setDomainName (domain);

    logArchiveFormat = prmySess.getDatabaseParameter("log_archive_format");
    //remove %d
    if (!StandbyUtil.checkEmpty(logArchiveFormat) && logArchiveFormat.indexOf("%d") != -1)
    {
      StringBuffer buf = new StringBuffer(logArchiveFormat);
      // Only the first "%d" is deleted, together with its two characters. For example,
      // "arch_%t_%s_%d.arc" becomes "arch_%t_%s_.arc".
      logArchiveFormat = buf.delete(logArchiveFormat.indexOf("%d"), logArchiveFormat.indexOf("%d") + 2).toString();
      if ( StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger.debug("CreateJob.setCloneAttributes(): editing log_archive_format : " + logArchiveFormat);
    }

    cloneAttr.setInitDBName (getPrmyDBName());
    cloneAttr.setSrcDBCredRef(credRef);
    cloneAttr._printCloneAttributes();
    }

  public String getLogArchiveFormat()
  {
    return logArchiveFormat;
  }

  public String getStbyConnectDescriptor()
  {
    return cloneAttr.getDestTNSAddr();
  }

  public void setStbyConnectDescriptor(String connDesc)
  {
    cloneAttr.setDestTNSAddr(connDesc);
  }

    /**
     * Configures the Data Guard broker for the standby. The standby host name
     * is aligned with the primary host name's domain qualification first.
     */
    public void configBroker() throws VxxStandbyException, SQLException
    {
        // The connect descriptor comes from cloneAttr, so the wizard's destination TNS address is
        // what the broker setup sees.
        standbySite.setConnectDescriptor(getStbyConnectDescriptor());
    
        String stbyhost = standbySite.getSingleInstance().getHostName();     // get standby host from wizard

        String prmyhost = null;
        if (primarySite.isRAC())
        {
            // For a RAC primary, the first instance's host stands in for the whole primary when
            // the names are compared.
            Vector instlist = primarySite.getInstanceList();
            InstanceInfo instinfo = (InstanceInfo) instlist.elementAt(0);
            prmyhost = instinfo.getHostName();
        }
        else
        {
            prmyhost = primarySite.getSingleInstance().getHostName();
        }
    

    // The "." test decides qualification. If the primary is "hosta" and the standby is
    // "hostb.x.y", the standby becomes "hostb". If the primary is "hosta.x.y" and the standby is
    // "hostb", the standby becomes "hostb.x.y" and gets the primary's domain, dot included. When
    // both names have the same form, nothing changes.
    if (prmyhost.indexOf(".") == -1 && stbyhost.indexOf(".") != -1)
        {
            // Fully qualified standby name but short primary name: use the short standby name
            String shortname = stbyhost.substring(0, stbyhost.indexOf(".") );
            standbySite.getSingleInstance().setHostName(shortname);
        }
        else
        if (prmyhost.indexOf(".") != -1 && stbyhost.indexOf(".") == -1)
        {

            String domain = prmyhost.substring( prmyhost.indexOf(".") );
            standbySite.getSingleInstance().setHostName(stbyhost + domain);
        }


        super.configBroker();

        // The standby site ID, database object ID and broker name are copied into cloneAttr only
        // after super.configBroker() returns, so the clone job carries them.
        cloneAttr.setSiteID(createConfig.getStbySiteID());
        cloneAttr.setDBObjID(createConfig.getStbyDBID());
        cloneAttr.setResName(standbySite.getBrokerName());
     }

    /**
     * Returns the job parameters to update after preparation.
     *
     * @return a Parameter array holding the Data Guard options
     *
     */
    private Parameter[] getUpdatedParameters()
    {
        Parameter[] updatedParams = new Parameter[1];
        // dgOpts is read from cloneAttr at call time, so it reflects anything configBroker and the
        // steps before it stored.
        updatedParams[0] = new Parameter("dgOpts", cloneAttr.getDGOptions());
        return updatedParams;
    }


    public void setStbyName(  String targetname, String spname)
    {
    }

  /**
   * Default hooks with fixed results, such as null, false or an empty table. They keep the base
   * class contract satisfied for this job type.
   */
  protected CreateStandbyConfig getConfigObj()
  {
    return null;
  }

  protected String _getSiteName(    EMConnection sess,    String target)
                            throws SQLException
  {
    return null;
  }

  public boolean getIsExisting()
  {
    return false;
  }

  public LogicalTableUI getLogicalTable()
  {
    // A new, unpopulated table on every call, unlike the cached tables _getLogicalTable builds
    // from the primary session.
    return new LogicalTableUI();
  }

  protected final LogicalTableUI _getLogicalTable()
  {
    LogicalTableUI table = null;
    // The table is built once per type with a mode of 1 or 0 and then reused, so later calls don't
    // query the primary again.
    if (logicalTableType == 1)
    {
      if (logicalTableEx == null)
      {
        logicalTableEx = new LogicalTableUI(m_DGBundle, prmySess,
                                            1);
      }
      table = logicalTableEx;
    }
    else
    {
      if (logicalTable == null)
      {
        logicalTable = new LogicalTableUI(m_DGBundle, prmySess, 0);
      }
      table = logicalTable;
    }

    if (table == null)
    {
      return null;
    }

    String sqlError = table.getSQLError();
    // A SQL error from building the table doesn't throw. It is placed in the request's "errors"
    // attribute under the localized SQL_ERROR label, and only when a page is active.
    if (sqlError != null)
    {
      Hashtable errors = new Hashtable();
      errors.put(m_DGBundle.getString("SQL_ERROR"), sqlError);
      if (createBean.getPageInfo() != null)
      {
        HttpServletRequest request = createBean.getPageInfo().getServletRequest();
        request.setAttribute("errors", errors);
      }
    }

    return table;
  }

  public String getDestOracleHome()
  {
    return createBean.getDestOracleHome();
  }

  public String getDestSid()
  {
    return createBean.getDestSid();
  }

  public String getSummaryIntro()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DGCloneMsg.class.getName(), createBean.getBeanLocale() );
    // Both values are wrapped in bold tags because the resulting text is shown as HTML in the
    // summary.
    Object[] args = {"<b>" + stbyTargetName + "</b>", "<b>" +
                             createBean.getJobName() + "</b>"};
     return MessageFormat.format(rb.getString("OVERVIEW_NEW_BS"),  args );
  }

  public String getJobMsg()
  {
    Object[] args =
      { "<b>" + createBean.getJobName() + "</b>", "<b>" + createBean.getDestHostName() +
      "</b>", "<b>" + createBean.getDestOracleHome() + "</b>"};
    return StandbyUtil.getMessage("ADD_DRWIZ_SUMMARY_PAGE_INTRO_NEW", args,
                                  m_DGBundle);
  }


  public boolean getShowLogDestTable()
  {
     // The log destination table is shown only when it has 9 or more rows.
     if ( createBean.getLogDestTable().getRowCount() < 9 )
       return false;
     else
        return true;
  }


  /**
   * False here. As a result, prepJob updates the network files and doAdd runs the process bean
   * rather than the base doAdd.
   */
  protected boolean isBackupOnly()
   {
     return false;
   }

  // true when the bean's log file table must be rebuilt from this job's log file list
  protected boolean getReinitTables() throws VxxStandbyException, SQLException
   {
     return false;
   }


  /**
   * The purpose sent with the clone job; validatePage4 compares a saved backup's type against
   * cloneAttr's purpose.
   */
  public String getClonePurpose()
  {
     return "STANDBY_NO_RECOVERY";
  }



  // Prepares for job submission only
  public void prepJob() throws VxxStandbyException, SQLException, Exception
  {
    // Force logging on the primary is switched on before any other change, and only when
    // needForceLog says it is needed.
    if ( needForceLog() )
    {
      prmySess.executeDDL("ALTER DATABASE FORCE LOGGING");
    }
    // modify the primary's archive directory if needed
    if (!createBean.getPrmyArchDest().equals(createBean.getPrmyArchDestOrig()))
    {
      Object[] arg =
        { createBean.getPrmyArchDest(), createBean.getSrcHostName()};

      // Directory creation is skipped for paths the wizard already validated, which are listed in
      // m_dirValidatedList. A failed mkDir stops the preparation before the parameter is changed.
      if ( !createBean.m_dirValidatedList.contains("prmyArchDest") &&
          !DGVerify.mkDir(createBean.getRepConnection(),
                          createBean.getPrmyArchDest(),
                          createBean.getSrcHostName(),
                          createBean.getSrcHostCredRef(),
                          createBean.getBeanLocale()))
      {
        throw new VxxStandbyException(StandbyUtil.getMessage("ADD_DRWIZ_BROKER_DIR_CREATE_ERROR", arg, m_DGBundle));
      }

      // quotes in the path are doubled so they stay inside the SQL literal
      prmySess.executeDDL(new StringBuffer("alter system set log_archive_dest_1 = 'LOCATION=").
                                               append(createBean.getPrmyArchDest().replace("'", "''")).append("'").toString());
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("CreateJob.prepJob: Modified the SAL for primary to " +
                            createBean.getPrmyArchDest());
    }

    if ( !isBackupOnly())
    {
         // true here, compared with false in submitJob. The handler is kept on cloneAttr so the
         // clone job uses it.
         DGNetConfigHandler netConfigHandler = new DGNetConfigHandler(cloneAttr);
         netConfigHandler.updateNetworkConfigFiles(true);
         cloneAttr.setDBCloneNetConfigHandler(netConfigHandler);

    }


      Object[] args = {getStbyArchDest()};
      // The standby archive directory is only created when the SAL option is shown. The actual
      // directory is the chosen path plus "/dgarc".
      if (createBean.getShowSAL() && !createBean.m_dirValidatedList.contains("stbyArchDest") &&
          !DGVerify.mkDir(createBean.getRepConnection(),
                               getStbyArchDest()+"/"+"dgarc",
                               createBean.getDestHostName(),
                               createBean.getDestHostCredRef(),
                               createBean.getBeanLocale()))
      {
        throw new VxxStandbyException(StandbyUtil.getMessage("ADD_DRWIZ_SAD_CREATE_ERROR", args, m_DGBundle));
      }

      // broker files can be on ASM
      if (createBean.getIs102() )
      {
          // see if we need to create broker files for primary
          if (StandbyUtil.logger.isDebugEnabled())
              StandbyUtil.logger.debug("CreateJob.prepJob: attempting to create the dirs and set broker metadata files");

          // Broker metadata locations are handled only on 10.2 targets, and the primary's only
          // when the broker option is shown.
          if (createBean.getShowBrokerOption())
          {
              String loc = createBean.getPrmyBrokerMetadataFilesLocation();
              // Paths starting with "+" are disk-group paths, so no directory is created for them.
              // modifyBrokerMetadataFilesLocation still runs for them.
              if (loc != null && !loc.startsWith("+"))
      {


              if ( !createBean.m_dirValidatedList.contains("prmyBrokerMetadataFilesLocation") &&
                  !DGVerify.mkDir(createBean.getRepConnection(),
                                  createBean.getPrmyBrokerMetadataFilesLocation(),
                                  createBean.getSrcHostName(),
                                  createBean.getSrcHostCredRef(),
                                  createBean.getBeanLocale()))
              {
                  Object[] args1 = {loc, createBean.getSrcHostName()};
                  throw new VxxStandbyException(StandbyUtil.getMessage("ADD_DRWIZ_BROKER_DIR_CREATE_ERROR", args1, m_DGBundle));
              }
             }

            modifyBrokerMetadataFilesLocation(prmySess,
                                              createBean.getPrmyBrokerMetadataFilesLocation());
          }


          // now see if we need to create broker files for standby
          String loc = createBean.getDirectStbyBrokerMetadataFilesLocation();

          // The same rule applies to the standby: a disk-group location needs no directory. A
          // failed creation names the location and the destination host.
          if (loc!=null && !loc.startsWith("+"))
          {

              if ( !createBean.m_dirValidatedList.contains("stbyBrokerMetadataFilesLocation") &&
                  !DGVerify.mkDir(createBean.getRepConnection(),
                                  createBean.getStbyBrokerMetadataFilesLocation(),
                                  createBean.getDestHostName(),
                                  createBean.getDestHostCredRef(),
                                  createBean.getBeanLocale()))
              {
                 Object[] args2 = {loc, createBean.getDestHostName()};
                 throw new VxxStandbyException(StandbyUtil.getMessage("ADD_DRWIZ_BROKER_DIR_CREATE_ERROR",
                                                                      args2, m_DGBundle));
              }
          }
      }
      setStbyName(stbyTargetName, createBean.getSpName());

  }


  public void submitJob() throws VxxStandbyException, SQLException, Exception
  {
    // The clone object is created from the cloneAttr as filled by the earlier steps; the network
    // files are then refreshed with false before the job is sent.
    cloneObj = new DGCloneObject(cloneAttr, this, createBean);
    DGNetConfigHandler netConfigHandler = new DGNetConfigHandler(cloneAttr);
    netConfigHandler.updateNetworkConfigFiles(false);
    cloneAttr.setDBCloneNetConfigHandler(netConfigHandler);

    String execid = cloneObj.submitDBCloneJob();
    // Everything in this block only records links for the UI. Any failure is logged and ignored,
    // including a null httpSession, so a submitted job is never reported as failed because of it.
    try
     {
       String jobUrl = DBJobObject.getJobResultsURL(createBean.getPageInfo(),
                                               execid);
       HashMap properties = new HashMap();
       properties.put("ctxType", "ctxLogs");
       jobUrl = ParamUtil.appendParams(jobUrl,
         properties);
       String brokerName = getConfigInfo().getPrimary().getBrokerName();

       // The three attribute keys are suffixed with the primary's broker name, so each
       // configuration keeps its own link and job name in the session.
       httpSession.setAttribute("%CREATING%" + brokerName, jobUrl);
       httpSession.setAttribute("%DG_JOB_URL%" + brokerName, jobUrl);
       httpSession.setAttribute("%DG_JOB_NAME%" + brokerName,
                                createBean.getJobName());
     }
     catch (Exception e)
     {
       if (StandbyUtil.logger.isDebugEnabled())
       {
         StandbyUtil.logger.debug("CreateJob.addconfig(): could not add job link : " + e.getMessage());
       }
     }

    // The job is marked as submitted and the progress step advanced only after submission
    // succeeds; an exception from submitDBCloneJob leaves both unchanged.
    jobSubmitted = true;
    incrProcess();

  }


  public void doAdd() throws VxxStandbyException, SQLException, Exception
  {
    HttpServletRequest request = createBean.getPageInfo().getServletRequest();
    // The session is created if it is missing; submitJob uses it later.
    httpSession = request.getSession(true);

    processBean = getProcBean();
    // The private repository connection comes from the process bean and is shared with cloneAttr.
    // cleanup closes it.
    privRepConn = processBean.getPrivRepConn();
    cloneAttr.setRepConnection(privRepConn);

    if ( isBackupOnly())
    {
       super.doAdd();
    }
    else
    {
         processBean.execute();
    }
  }

  protected CreateProcBean getProcBean()
  {
    return new CreateProcBean(m_DGBundle, createBean.getPageInfo(), this);
  }


  /**
   * Errors from closing are ignored, so cleanup never throws.
   */
  public void cleanup()
  {
    try
    {
      JDBCUtil.close(privRepConn); 
     }
    catch (Exception ignored)
    {
    }
  }

  /**
   * Submits the job first; doneProcess runs only if submission didn't throw.
   */
  public void addConfig() throws VxxStandbyException, SQLException, Exception
  {
    submitJob();
    doneProcess();
  }

    /**
     * The steps run in a fixed order: prepare directories and files, set file management, set up
     * the monitoring user, create the standby redo logs, configure the broker, register the
     * target, set the status property, and return dgOpts. configBroker has to come before
     * addDiscoveredDB, because it fills the site values in cloneAttr.
     */
    public Parameter[] prepareStandbyJob() throws
            VxxStandbyException, SQLException, Exception
    {
        prepJob();
        setStbyFileMgmt();

        setupMonitoringUser();

        createSRLs();
    

        // Broker Configuration

        configBroker();

         // Registering the discovered standby target is best effort. A failure is logged and the
         // job parameters are still returned.
         try
        {
           StandbyTargetService.addDiscoveredDB(privRepConn,
                  stbyTargetName, createBean.getPrmyTarget(), createBean.getPrmyType(),
                  cloneAttr, m_DGBundle);
         }
        catch (Exception e)
        {
          if ( StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("CreateJob.addconfig(): addDiscoveredDB() failed: " + e.getMessage());
        }



        setDGStatusProperty();

        Parameter[] updatedParams = getUpdatedParameters();

        return (updatedParams);
     }


     protected void createSRLs() throws VxxStandbyException, SQLException
     {
     }


     public void setNoCancel()
     {
      // Cancel is turned off only when a process bean exists and updateSteps is set.
      if ( (processBean != null) && updateSteps)
        processBean.setNoCancel();
     }
 
    protected void removeStbyTarget()
   {
   // also try remove the DB as a new target
   try
   {
     // The reverse of addDiscoveredDB in prepareStandbyJob. Errors are logged and never thrown, so
     // a failure during cleanup can't hide the first failure.
     StandbyTargetService.removeDiscoveredDB(privRepConn,
                                              stbyTargetName, cloneAttr, m_DGBundle);
   }
   catch (Exception e)
   {
    if ( StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("CreateJob.removeStbyTarget(): exception from addBean.handleFailure(): " + e.getMessage());
    }
  }


   protected String getDBName() throws SQLException
   {
    return getPrmyDBName();
  }

  private String getPrmyDBName() throws SQLException
   {
     return prmySess.getDatabaseParameter("db_name");
   }


  protected String getNewDBName() throws SQLException
  {
    // A name shorter than 8 characters gets "2" added, so "prod" becomes "prod2". A longer name
    // loses its last two characters and gets "2" instead, so "orcldb01" becomes "orcldb2". A null
    // db_name is returned unchanged.
    String dbname = prmySess.getDatabaseParameter("db_name");

      if(dbname != null)
      {
        // remove the last two chars and replace with 2, *unless* length < 8
         if ( dbname.length() < 8)
           dbname = dbname + "2";
         else
           dbname = dbname.substring(0, dbname.length() - 2) + "2";
      }
      return dbname;
  }


   public String validatePage2() throws VxxStandbyException, SQLException
   {
     Hashtable errors = new Hashtable();
     
     // The destination table is set up only once and only within a page request. Any errors it
     // reports are thrown by checkErrors before the clone validation runs.
     if ( createBean.getSelectDestTable() == null &&
          (createBean.getPageInfo() != null ) )
     {
        createBean.getPageInfo().getServletRequest();
        createBean.getPageInfo().getServletContext();
        createBean.initSelectDestTable(errors);
     }
     // The destination's global name starts out as the primary's db_name, through getDBName.
     createBean.setDestGlobalDbName(getDBName());
     createBean.initPrimaryCreds();

     StandbyUtil.checkErrors(errors);
     return validateClone();
   }

   public String validatePage3() throws VxxStandbyException, SQLException
   {
      // The RAC broker file check runs only for pre-10.2 RAC primaries, since 10.2 uses
      // validatePage6 instead. The verifyRAC list is read in pairs: [0] and [1] are the first
      // check and its message, and [2] and [3] are the second pair. The second pair is read only
      // when the first check passed.
      if ( !createBean.getIs102() && (createBean.getRACTarget() != null))
      {
       // check for errors from RAC for broker files
      ArrayList arrVerifyRAC = verifyRAC();
      if (arrVerifyRAC != null && !arrVerifyRAC.isEmpty())
      {
        boolean fok = ((Boolean)arrVerifyRAC.get(0)).booleanValue();
        String err = null;
        if (!fok)
          err = (String)arrVerifyRAC.get(1);
        else
        {
          boolean fok2 = ((Boolean)arrVerifyRAC.get(2)).booleanValue();
          if (!fok2)
          err = (String)arrVerifyRAC.get(3);
        }
        // When the primary has a recovery area, a mismatch is resolved by pointing both config
        // files there instead of failing. For a db_unique_name of "sb1", file 1 becomes the
        // recovery area path followed by "dr1sb1.dat". Without a recovery area, the message is
        // thrown.
        if (err != null && isPrmyRecArea)
        {
          if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("CreateJob.validatePage3: attempting to set broker metadata files to use FRA");
          // The broker is stopped before its config file parameters change and restarted
          // afterwards, even when one of the steps fails.
          setDrsStart(prmySess, "FALSE");
          try
          {
          String name = prmySess.getDatabaseParameter("db_unique_name");
          
          String stmt = "ALTER SYSTEM SET dg_broker_config_file1='" + StandbyUtil.addTerminatorDefault(m_prmyRecArea) + "dr1" + name + ".dat' " + "SCOPE=BOTH";
          if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("CreateJob.validatePage3: " + stmt);
          prmySess.executeDDL(stmt);
          String stmt2 = "ALTER SYSTEM SET dg_broker_config_file2='" + StandbyUtil.addTerminatorDefault(m_prmyRecArea) + "dr2" + name + ".dat' " + "SCOPE=BOTH";
          if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("CreateJob.validatePage3: " + stmt2);
          prmySess.executeDDL(stmt2);
          }
          finally
          {
          setDrsStart(prmySess, "TRUE");
          }
        }
        else
          if (err != null)
            throw new VxxStandbyException( err);
      }
      }
      // Destination host and home defaults are filled only when moving forward.
      if (createBean.getPageInfo() != null &&
            CreateConfigController.goingForward(createBean.getPageInfo().getServletRequest(), createBean))
      {
        createBean.prefillDestHostOracleHome(false);
      }
      Hashtable errors = new Hashtable();
      // Temp files are reset for every mode except a new backup duplicate.
      if ( !createBean.getIsNewBackupDuplicate())
       createBean.reInitTempFiles(errors);
      return validateClone();
   }

   private ArrayList directorySearch(String creatingDir, ArrayList retList )
   {
      // get the directory from the filename
        creatingDir = StandbyUtil.getPathNameFromPath(creatingDir);
        if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("CreateJob.verifyRAC: creatingDir = " + creatingDir);

        EMCredentialReference credRef = null;
        try 
        {
          // If the host credential can't be read, credRef stays null and the file operation is
          // tried without it.
          credRef = createBean.getSrcHostCredRef();
        }
        catch (EMCredentialException e ) {}

        // Perform OPERATION to create the empty file
        Map operResult = null;
        // The file operation runs through the page context when a page is active and through the
        // repository connection otherwise.
        if (createBean.getPageInfo() != null)
          operResult = (HashMap) StandbyUtil.createEmptyFile(creatingDir, createBean.getSrcHostName(), credRef, createBean.getPageInfo(), createBean.getBeanLocale());
        else
          operResult = (HashMap) StandbyUtil.createEmptyFile(creatingDir, createBean.getSrcHostName(), "host", credRef, createBean.getRepConnection(),createBean.getBeanLocale());
        ArrayList params = (ArrayList)operResult.get("Result");

        // Check if dir was *not* created a second time. This is to test that
        // the same directory exists for both instances.
        if (params != null && ((String)params.get(2)).length() == 0)
        { 
          // Check file existence
          if (createBean.getPageInfo() != null)
            operResult = (HashMap) StandbyUtil.checkForFile(params, createBean.getPageInfo(), createBean.getBeanLocale(), createBean.getSrcHostName(), credRef, createBean.getPrmyTarget());
          else
           operResult = (HashMap) StandbyUtil.checkForFile(params, createBean.getRepConnection(), createBean.getBeanLocale(), createBean.getSrcHostName(), credRef, "host", createBean.getPrmyTarget());
           Boolean fileCheck = Boolean.TRUE;

           // A null Result leaves fileCheck at TRUE and sets the metadata warning instead of
           // failing.
           if (operResult.get("Result") != null)
           {
             fileCheck = (Boolean)operResult.get("Result");
           }
           else
             createBean.setMetadataFilesWarn(true);
           if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("File Present = " + fileCheck);
           // If the check operation returned no result, the file could not be verified; this is
           // treated as a warning and true is stored at this position.
           retList.add(fileCheck);
           retList.add(StandbyUtil.getMessage("MD_FILES_DIFF_LOCATION_ERROR",
                                              m_DGBundle));
         }
         else
         {
           // couldn't create the file, so couldn't verify - treat this as warning, not an error
           createBean.setMetadataFilesWarn(true);
           // Two entries are always added, a flag and a message, so two calls give the four
           // positions validatePage3 reads.
           retList.add(new Boolean("true"));
          retList.add(""); // don't want null
         }

      return retList;
   }

   /**
    * Checks whether a parameter has the same value on all instances.
    *
    * @return An array list with [0] whether the value is on ASM, [1] the first value,
    *         and [2] whether all instances match
    */
   private ArrayList checkSameParam(String qry)
   {
      ArrayList retList = new ArrayList();
      boolean dgBrokerConfigFileSame = true;
      boolean is_asm = false;

      new Vector();
      OraclePreparedStatement stmt = null;
      ResultSet rs = null;
      try 
      {
       // The results build [0] from the first row only: whether that first value starts with "+".
       // That flag also decides how every later row is compared.
       stmt = (OraclePreparedStatement)prmySess.prepareStatement(qry);
       rs = stmt.executeQuery();
       String prevValue = null;
       String curValue;
       String pcomp;
       String ccomp;

         boolean firstValue = true;

       // check if *all* the values are same
       while (rs.next())
       {
        curValue = rs.getString(1);
        // only check the prev vs. new when we have a prev
        if (!firstValue)
        {
          pcomp = prevValue;
          ccomp = curValue;
          if (!is_asm)
          {
           // so only use filenames and NOT path in comparison for fs
           pcomp = StandbyUtil.getFileNameFromPath(prevValue);
           ccomp = StandbyUtil.getFileNameFromPath(curValue);
          }
          if (!pcomp.equals(ccomp))
          {
             dgBrokerConfigFileSame = false;
             break;
          }
        }
        else
        {
          is_asm = (curValue.indexOf("+") == 0);
          retList.add(new Boolean(is_asm)); //[0]
          retList.add(curValue); // [1]
          firstValue = false;
        }
        prevValue = curValue;
       }
       // [2] is added even when the query returns no rows. In that case the list has one element,
       // and a failure after the first row leaves two.
       retList.add(new Boolean(dgBrokerConfigFileSame)); //[2]
      }
      catch (Exception e)
      {
         // A query failure becomes a metadata warning rather than an error; the shorter list tells
         // the caller that no check was done.
         createBean.setMetadataFilesWarn(true);
         if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("Exception occured while executing the query"+e.getMessage());
      }
      finally
      {
       JDBCUtil.close(stmt, rs);
      }
      return retList;
   }


   /**
    * The result is either empty (nothing checked), [false, message] when a file differs between
    * instances, or the two pairs from directorySearch, file 1 first.
    */
   private ArrayList verifyRAC()
   {
     // We have 4 return values to check.
     ArrayList retList = new ArrayList(4);

     // Make sure that each dg broker config file is the same on each instance in primary
     ArrayList result1 = checkSameParam(CONFIG_FILE_1_QRY);
     // checkSameParam returns a partial list when the query fails or finds no rows; the files
     // then cannot be verified and the RAC checks are skipped.
     if (result1.size() < 3)
       return retList;
     boolean dgBCF1 = ((Boolean)result1.get(2)).booleanValue(); // [2]
     boolean dgBCF1asm = ((Boolean)result1.get(0)).booleanValue(); // [0]

     if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("dbBCF1 = " + dgBCF1);
     if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("dbBCF1asm = " + dgBCF1asm);
     if ( !dgBCF1 )
     {
       retList.add( new Boolean("false"));
       retList.add(StandbyUtil.getMessage("MD_FILES_NOT_SAME_ERROR",
                                          m_DGBundle));
       return retList;
     }

     // File 2 is checked only after file 1 matched on all instances.
     ArrayList result2 = checkSameParam(CONFIG_FILE_2_QRY);
     if (result2.size() < 3)
       return retList;
     boolean dgBCF2 = ((Boolean)result2.get(2)).booleanValue(); // [2]
     boolean dgBCF2asm = ((Boolean)result2.get(0))
                             .booleanValue(); // [0]

     if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("dbBCF2 = " + dgBCF2);
     if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("dbBCF2asm = " + dgBCF2asm);
     if ( !dgBCF2 )
     {
       retList.add( new Boolean("false"));
       retList.add(StandbyUtil.getMessage("MD_FILES_NOT_SAME_ERROR", m_DGBundle));
       return retList;
     }

     // only check the directories when neither file is on ASM
      if (!dgBCF1asm && !dgBCF2asm)
      {
     // One file system directory search is run for each config file; if either file is in a disk
     // group, the directory searches are skipped and an empty list is returned.
     retList = directorySearch((String)result1.get(1), retList); //[1]
     return directorySearch((String)result2.get(1), retList); //[1]
      }
     return retList;
   }


   public String validatePage4() throws VxxStandbyException, SQLException
   {
     Hashtable errors = new Hashtable();

     // disconnect wizard ASM connections for re-selected host
     String asmTarget = createBean.getAsmInstance();
     // The logout runs only when the host was reselected for a conversion to a disk group and an
     // instance is named. The connected flag is cleared even when the connection or logout fails.
     if ( (createBean.getPageInfo() != null) &&
          createBean.isReselectHost() && createBean.isConvertASM()&&
          asmTarget != null && !asmTarget.equals("") )
     {
       OracleConnection asmConn = ConvertUIUtil.getASMConnection(
           createBean.getPageInfo(), createBean.getAsmInstance(), "osm_instance", null, null, null, false, errors);
       if (asmConn != null)
       {
         try
         {
           EMSecurityContext.getSecurityContext();
           EMTargetInfo targetInfo = EMTargetInfoHelper.getTargetInfo(asmTarget, "osm_instance", EMSecurityContext.getConnection());
           EMSecurityContext.getSecurityContext().getTargetLoginService().doTargetLogout(targetInfo);
         }
         catch (SQLException e)
         {
           if (StandbyUtil.logger.isDebugEnabled())
           {
             StandbyUtil.logger.debug( e.getMessage());
           }
         }

       }
       createBean.setAsmConnected(false);
     }

     createBean.setSelectedHostOracleHome(); 
     createBean.setDefaultBeanProperties(errors, "destination");

     StandbyUtil.checkErrors(errors);
     // The warning from this first validation is what the method returns; the backup checks below
     // can only add exceptions.
     String warning = validateClone();

     // Checks that only apply when reusing a saved backup. resetSrcDefault is called before each
     // mismatch error, so the source page starts from its defaults again.
     if ( !createBean.getIsNewBackupSet() &&
             createBean.getIsExistingSavedBackup() )
     {
       createBean.setDefaultBeanProperties(errors, "source");

       StandbyUtil.checkErrors(errors);

       TemplateAttributes tempattr = createBean.getTemplateAttributes();

       // A saved backup without a name, a DBID or a backup type is rejected as incompatible.
       if (tempattr.commAttr.dbName == null ||
           tempattr.commAttr.dbName.equals("") ||
           tempattr.commAttr.dbID == null ||
           tempattr.commAttr.dbID.equals("") ||
           tempattr.commAttr.backupType == null ||
           tempattr.commAttr.backupType.equals("")
          )
       {
         throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_EXIST_BU_COMPAT_ERROR"));
       }

       String dbname = getPrmyDBName();
       String dbid = getPrmyDBID();
       if (dbname==null || dbid == null)
       {
         createBean.resetSrcDefault();
         throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_NODATA_ERROR"));
       }

       // The name is compared without regard to case and the DBID exactly, both against the
       // primary.
       if ( !tempattr.commAttr.dbName.equalsIgnoreCase(dbname)
           || !tempattr.commAttr.dbID.equals(dbid) )
       {
         createBean.resetSrcDefault();
         throw new VxxStandbyException(m_DGBundle.getString("ADD_DRWIZ_EXIST_BU_MISMATCH_ERROR"));
       }

       // A backup of type ALL_STANDBY fits any purpose; any other type has to equal cloneAttr's
       // purpose. The error names the physical or logical type that was requested.
       if ( !tempattr.commAttr.backupType.equals(ALL_STANDBY)
           && !tempattr.commAttr.backupType.equals(cloneAttr.getClonePurpose()) )
       {
         createBean.resetSrcDefault();
         String type = m_DGBundle.getString("PHYSICAL");
         if (getStbyType().equals("logical"))
         {
           type = m_DGBundle.getString("LOGICAL");
         }

         Object args[] =
                     {
                      type};
         throw new VxxStandbyException(StandbyUtil.getMessage("ADD_DRWIZ_EXIST_BU_TYPE_ERROR", args, m_DGBundle));
       }

       // A backup kept on the standby and reached from a different host is shared over NFS from
       // its existing location, and cloneAttr is flagged to match.
       if ( createBean.getBuLoc().equals("STANDBY") && !createBean.getIsSameHost() )
       {
         createBean.setDestBsLocationNfs(createBean.getExistingSrcBsLocation());
         cloneAttr.setIsBkupStandby(true);

         createBean.setFileTransferOrShare("NFS");
       }
       else
       {
         cloneAttr.setIsBkupStandby(false);
       }
     }
     return warning;
   }

   public String validatePage5() throws VxxStandbyException, SQLException
   {
     // now against standby
     populateStbyArchDest();
     return validateClone();
   }

   public String validatePage6() throws VxxStandbyException, SQLException
   {
     // Check the primary broker metadata file location on RAC
     if (createBean.getIs102() && createBean.getRACTarget() != null )
     {
      String prmyBrokerMetadataFilesLoc = createBean.getPrmyBrokerMetadataFilesLocation();
      boolean isASM = prmyBrokerMetadataFilesLoc.indexOf("+") == 0;
      if ( !isASM )
      {
        ArrayList retList = new ArrayList(2);
        retList = directorySearch(prmyBrokerMetadataFilesLoc, retList);
        if ( !((Boolean)retList.get(0)).booleanValue() &&
            StandbyUtil.getMessage("MD_FILES_DIFF_LOCATION_ERROR", m_DGBundle).equals((String)retList.get(1)))
          throw new VxxStandbyException(StandbyUtil.getMessage("MD_FILES_DIFF_PRMY_BROK_LOCATION_ERROR", m_DGBundle));
      }   
    }

      // For a conversion to a disk group, ConvertBeanValidator.isSpfileNameUnique works out the
      // unique spfile name that is logged below. Its error table is thrown away.
      if ( createBean.getConvertASMFlag() )
      {
       // check spfile name unique or not
       ConvertBeanValidator.isSpfileNameUnique(
             createBean, createBean.getSpName(),
             createBean.getUniqueSpfileNamePattern(), new Hashtable());


        if (StandbyUtil.logger.isDebugEnabled())
        {
         StandbyUtil.logger.debug("DBCloneBeanValidator.isSpfileNameUnique(): Unique spfile name on ASM is" + createBean.getUniqueSpfileNameForBackend());
        }

      }
      Hashtable errors = new Hashtable();
      DBCloneBeanValidator.addDBToGIConfig(createBean, errors);
      // Errors from adding the database to the GI config are shown as a page warning, and the
      // method returns early, skipping the clone attribute setup. Without a page, they are ignored
      // and setup goes on.
      if (errors != null && !errors.isEmpty())
      {
        if (createBean.getPageInfo() != null)
        {
          HttpServletRequest request = createBean.getPageInfo().getServletRequest();
          return StandbyUtil.setWarning(request, errors);
        }

      }
      
      
      // The clone attributes are built only after all the checks above. The standby site then
      // takes its type, host and SID from the new cloneAttr.
      setCloneAttributes();
      

    standbySite.setStandbyType(getStbyType());
     // And the fields to set in the configuration
     standbySite.getSingleInstance().setHostName(cloneAttr.getDestHostName());
     standbySite.getSingleInstance().setInstanceName(cloneAttr.getDestSid());
     standbySite.getSingleInstance().setSid(cloneAttr.getDestSid());

     setImportDest();

     return validateClone();
   }


   public void populateStbyArchDest()
   {
     //If OMF or ASM is enabled, then log files SAD = recovery area
     if(!createBean.getIsLogical()  && (createBean.getUseOMFFlag() || createBean.getConvertASMFlag()) )
     {
       //If OMF, set SAD=recovery area. If convertASM, then SAD=disk group
       if( createBean.getUseOMFFlag() )
       {
         this.stbyArchDest = createBean.getRecoveryArea();
       }
       else
       {
         // For ASM, use the disk group name for RF
         this.stbyArchDest = createBean.getDiskGroupForRF();
       }
     }
     // For logical standby + Convert ASM, the SAD is left empty.
     else if ( createBean.getIsLogical() && createBean.getConvertASMFlag())
     {
       this.stbyArchDest = "";
     }
     else if((stbyArchDest == null)
                     || stbyArchDest.equals(stbyArchDestOrig))
     {
       String base = createBean.getOFABase();
       String sep = "/";
       if (StandbyUtil.isArchNT(createBean.getPrmyInfo().OS))
       {
         sep = "\\";
       }

       // For example, an OFA base of "/u01/app" gives "/u01/app/arc", and on Windows the separator
       // is "\".
       stbyArchDest = base + sep + "arc";
     }
     // The value just set is recorded as the default, which is what the next call compares
     // against.
     stbyArchDestOrig = stbyArchDest;

     // if we are switching between using OMF and backup, the files might
     // not be correct. Need to zero the file locations
     String oldAllDir = createBean.getOldAllDir();
     // When the shared directory setting has changed and neither OMF nor a disk group is used, the
     // file tables are rebuilt and the old setting is cleared.
     if ( !createBean.getUseOMFFlag() && !createBean.getConvertASMFlag() &&
         (oldAllDir != null) && !oldAllDir.equals(createBean.getAllDir()) )
     {
       createBean.setUpTableInitialSettings(new Hashtable());
       createBean.resetOldAllDir();
     }
     // for convert to ASM, set the default datafile Locations as spfile names are changed
     if ( createBean.getConvertASMFlag() )
       createBean.setDefaultDatafileLocationsForCustomization();
    }

    protected String validateClone() throws VxxStandbyException
    {
       HttpServletRequest request = null;
       if (createBean.getPageInfo() != null)
       {
         request = createBean.getPageInfo().getServletRequest();
         // When the user navigates backward within a page, validation is skipped and null is
         // returned instead of a warning string.
         if ( !CreateConfigController.goingForward(request,
                                                   createBean))
         {
           return null;
         }
       }
       Hashtable errors = new Hashtable();
       Hashtable warnings = new Hashtable();
       Hashtable infos = new Hashtable();
       Hashtable messageTypes = new Hashtable();
       // The bean fills four separate tables; errors are thrown through checkErrors, while
       // warnings and info messages are only attached to the request.
       createBean.validate(errors, warnings, infos, messageTypes);

      if (request != null)
      {
        if (messageTypes != null && !messageTypes.isEmpty())
        {
          request.setAttribute("messageTypes", messageTypes);
        }
      }
      StandbyUtil.checkErrors(errors );
      // validate clone always happens for wizard, so any warnings will be in the request
      if (createBean.getPageInfo() != null)
      {
         StandbyUtil.checkHash(warnings, createBean.getPageInfo().getServletRequest(), true);
         checkInfo(infos);
      }

      // re-set the built in defaults for NetConfigFileLocation
      // and AdminDir because the user could have changed the source location
      if (createBean.getPage() == 4)
      {
        createBean.setDefaultNetConfigFileLocation();
        createBean.setDefaultAdminLocation();
       }
      if (request != null)
      {
        return StandbyUtil.setWarning(request, warnings);
       }
      // Without a page request, warnings aren't reported and "" is returned.
      return "";
    }


   private void checkInfo(Hashtable hash)
   {
     // Info messages go into the request's "errors" attribute, replacing any value stored there
     // earlier, and the message type is set to "info" so the page shows them as information.
     if (hash != null && !hash.isEmpty())
     {
       HttpServletRequest request = createBean.getPageInfo().getServletRequest();
       request.setAttribute("errors", hash);
       createBean.setMesgType("info");
     }
   }
   
   /**
    * Always false here.
    */
   public boolean getConvertLogical() {return false;};
}
