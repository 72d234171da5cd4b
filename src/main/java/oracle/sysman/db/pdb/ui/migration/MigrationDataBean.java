package oracle.sysman.db.pdb.ui.migration;

import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.pdb.model.migration.DBDataFetcher;
import oracle.sysman.db.pdb.model.migration.MigrationSecUtil;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emo.db.migration.MigrationData;
import oracle.sysman.emo.db.migration.MigrationSQLUtil;
import oracle.sysman.emo.db.migration.job.MigrationJobData;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;

/**
* Bean to store information which is going to be used to create the migration job
* Maintains and keeps track of the CDB, standalone databases which are to be migrated.
* Also stores other values and information related to the migration job.
*/
public class MigrationDataBean
{
  /*-------------------------------------------------------------------------
    Static VARIABLES
    -------------------------------------------------------------------------*/

  private static final Log4jLogger s_log = Log4jLogger.getInstance(MigrationDataBean.class);

  /*-------------------------------------------------------------------------
    MemBERS
    -------------------------------------------------------------------------*/

  // Information of the target CDB
  private String          m_target                = null;
  private String          m_targetType            = null;
  private ConsolidatedDB  m_cdb;
  private boolean         m_isCDBRAC;
  private DBDataFetcher   m_cdbModel              = null;

  // Information of the standalone databases
  private ArrayList<DBTargetUIBean>   m_standaloneDBList   = new ArrayList<DBTargetUIBean>();

  //  Information of the migration properties
  private String          m_migrationType         = null;
  private String          m_ttsPhase              = null;

  // Information regarding the job
  private String          m_jobName               = null;
  private String          m_jobDesc               = null;
  private String          m_returnUrl             = null;
  private Schedule        m_jobSchedule           = null;

  private String          m_omsPerlPath           = null;

  // Information related to free form tree step
  private RfbHostBean     m_cdbRfbBean;

  // Information related to wallet password for the CDB
  private String          m_cdbWalletPwd          = null;
  private String          m_cdbConfirmWalletPwd   = null;
  private String          m_cdbHostCredName       = null;

  /*-------------------------------------------------------------------------
    MemBER METHODS
    -------------------------------------------------------------------------*/

  /**
   * Set the target
   *
   * @param name The target name
   */
  public void setTarget(String name)
  {
    m_target = name;
  }

  /**
   * Get the target name
   *
   * @return The target name
   */
  public String getTarget()
  {
    return m_target;
  }

  /**
   * Set the target Type
   *
   * @param type The target type
   */
  public void setTargetType(String type)
  {
    m_targetType = type;
  }

  /**
   * Get the target type
   *
   * @return The target type
   */
  public String getTargetType()
  {
    return m_targetType;
  }

  /**
   * Set CDB
   *
   * @param cdb The cdb
   */
  public void setCdb(ConsolidatedDB cdb)
  {
    m_cdb = cdb;
  }

  /**
   * Get the target cdb
   *
   * @return The cdb
   */
  public ConsolidatedDB getCdb()
  {
    return m_cdb;
  }

  /**
   * Set the standalone databases
   *
   * @param standaloneDBList The standalone databases to be converted
   */
  public void setStandaloneDBList(ArrayList<DBTargetUIBean> standaloneDBList)
  {
    m_standaloneDBList = standaloneDBList;
  }

  /**
   * Get the standalone databases
   *
   * @return ArrayList of standalone databases which are to be converted
   */
  public ArrayList<DBTargetUIBean> getStandaloneDBList()
  {
    return m_standaloneDBList;
  }

  /**
   * Set the migration type
   *
   * @param type The type of migration process
   */
  public void setMigrationType(String type)
  {
    m_migrationType = type;
  }

  /**
   * Get the migration type
   *
   * @return The migration type
   */
  public String getMigrationType()
  {
    return m_migrationType;
  }

  /**
   * Set the TTS operation type
   *
   * @param phase The type of TTS phase
   */
  public void setTTSPhase(String phase)
  {
    m_ttsPhase = phase;
  }

  /**
   * Get the TTS phase
   *
   * @return The  TTS migration phase
   */
  public String getTTSPhase()
  {
    return m_ttsPhase;
  }
  
  /**
   * Generate for the entire list of standalone databases
   * MigrationJobData object for Minimum Downtime Transport Tablespace operation
   * 
   * @return The MigrationJobData object
   */
  public MigrationJobData getMinDownTimeTTSJobData()
  {
    MigrationJobData jobData = new MigrationJobData();

    // Loop through all the standalone databases
    for (DBTargetUIBean dbObject : m_standaloneDBList)
    {
      // Set the DBDataFetcher objects for source db
      EMCredential dbCred = null;
      String cdbCredName =  null;
      try
      {
        // A failed credential lookup is only logged; dbCred stays null and the fetcher is still
        // built with it, so later fetches run without a credential.
        dbCred = dbObject.getDbParent().getDbCredRef().getCredential();
      }
      catch (EMCredentialException e)
      {
        s_log.debug("Exception getting the credential of " +
                    dbObject.getTargetName() + "in MigrationDataBean.getMinDownTimeTTSJobData() : " , e);
      }
      DBDataFetcher srcDBModel = new DBDataFetcher(dbObject.getTargetName(), 
                                                   dbObject.getTargetType(),
                                                   dbCred);
      try
      {
        // The third argument is true only for the Datapump type; m_migrationType must be non-null
        // here or this call throws before the try can catch it as a logged failure.
        srcDBModel.fetchSourceDBProperties(dbObject.getDbParent(), 
                                           true, 
                                           m_migrationType.equalsIgnoreCase("Datapump"));
      }
      catch(Exception e)
      {
        s_log.debug("Exception getting the datafile list from the trarget :" + 
                    dbObject.getTargetName() +    
                    " in MigrationDataBean.getMinDownTimeTTSJobData() :" , e);
        throw new IllegalStateException("Unable to fetch the properties of the source database " +
                                        dbObject.getTargetName(), e);
      }
      String pdbDataFileLoc    = dbObject.getDatafileLocSD();
      String importLoc         = dbObject.getImportLocSD();
      String exportLoc         = dbObject.getFileTransferLocSD();
            
      // Add in the final jobData object for the export operation
      MigrationData exportTTSObject = new MigrationData(dbObject.getDbParent(), 
                                                        m_migrationType,
                                                        exportLoc);
      exportTTSObject.setTTSPhase(getTTSPhase());
      exportTTSObject.setDbCredName(dbObject.getDbCredName());
      exportTTSObject.setDbHostCredName(dbObject.getDbHostCredName());
          
      // Add in the final jobData object for the import operation
      // First initialize the data objects to be used for the import operation
      EMCredentialReference cdbCredRef = m_cdb.getDbCredRef();
      // The cast assumes the CDB credential reference was created by credential name; any other
      // reference type makes this throw ClassCastException and aborts the whole job build.
      EMCredentialReferenceForCredName ecrDb = (EMCredentialReferenceForCredName)cdbCredRef;     
      cdbCredName =  ecrDb.getCredName();
      // The import side always targets the single CDB, so every standalone database in the list is
      // plugged into the same container with the CDB credential name and CDB host credential.
      MigrationData importTTSObject = new MigrationData(m_cdb, 
                                                        m_migrationType,
                                                        importLoc,
                                                        pdbDataFileLoc);
      importTTSObject.setDbCredName(cdbCredName);
      importTTSObject.setDbHostCredName(getCdbHostCredName());
      // Export, PDB and import are added together per source database, keeping the three aligned
      // in one entry of the job data.
      jobData.addMinDownTimeTTSMigrationData(exportTTSObject, 
                                             dbObject.getPDB(),
                                             importTTSObject);
    }

    // Set various job parameters
    jobData.setJobName(m_jobName);
    jobData.setJobDescription(m_jobDesc);
    jobData.setJobSchedule(m_jobSchedule);
    
    return jobData;
  }

  /**
   * Generate for the entire list of standalone databases
   * MigrationJobData object
   *
   * @return The MigrationJobData object
   */
  public MigrationJobData getMigrationJobData()
  {
    MigrationJobData jobData = new MigrationJobData();
    jobData.setPrecheckFlag("YES");
    // The null checks guard only these two flags; the loop below still calls
    // m_migrationType.equalsIgnoreCase unguarded, so a null type fails there once the list is
    // non-empty.
    if(m_migrationType != null && m_migrationType.equalsIgnoreCase("Datapump"))
      jobData.setPdbSource("DEFAULT");
    if(m_migrationType != null && m_migrationType.equalsIgnoreCase("Describe"))
    {
      jobData.setPdbSource("DUMP");
      jobData.setPDbDumpType("MDXML");
    }
    String.valueOf(System.currentTimeMillis());

    // Get a unique timestamp 
    String uniqueTimeStamp = MigrationSQLUtil.getUniqueTimeStamp();

    // Loop through all the standalone databases
    for (DBTargetUIBean dbObject : m_standaloneDBList)
    {
      EMCredential dbCred = null;
      // Set the DBDataFetcher objects for source db
      try
      {
        dbCred = dbObject.getDbParent().getDbCredRef().getCredential();
      }
      catch (EMCredentialException e)
      {
        s_log.debug("Exception getting the credential of " +
                    dbObject.getTargetName() + "in MigrationDataBean.getMigrationJobData() : " , e);
      }
      DBDataFetcher srcDBModel = new DBDataFetcher(dbObject.getTargetName(), 
                                                   dbObject.getTargetType(),
                                                   dbCred);
      try
      {
        srcDBModel.fetchSourceDBProperties(dbObject.getDbParent(), 
                                           true, 
                                           m_migrationType.equalsIgnoreCase("Datapump"));
      }
      catch(Exception e)
      {
        s_log.debug("Exception getting the datafile list from the trarget :" + 
                    dbObject.getTargetName() +    
                    " in MigrationDataBean.getMigrationJobData() :" , e);
        throw new IllegalStateException("Unable to fetch the properties of the source database " +
                                        dbObject.getTargetName(), e);
      }
      
      String dbjobNamePrefix   = "";
      ArrayList<String> exportDatafileList = new ArrayList<String>();
      ArrayList<String> importDataFileList = new ArrayList<String>();

      String genfile  = "";
      String logfile  = "";
      String zipFile  = "";
      String pdbDataFileLoc    = dbObject.getDatafileLocSD();
      String importLoc         = dbObject.getImportLocSD();
      String exportLoc         = dbObject.getFileTransferLocSD();
      
      if("Datapump".equals(m_migrationType))
      {
        // Example: PDB name "sales" and timestamp T give "datapump_sales_T.dmp" and
        // "datapump_sales_T.log"; the log name later gains an "export_" or "import_" prefix.
        genfile  = "datapump_" + (dbObject.getPdbName()) + "_" + uniqueTimeStamp + ".dmp";
        logfile  = "datapump_" + (dbObject.getPdbName()) + "_" + uniqueTimeStamp  + ".log";
        // Upper-cased so the prefix matches the same name regardless of the case the PDB name was
        // entered in.
        dbjobNamePrefix  = (dbObject.getPdbName() + "_" +  uniqueTimeStamp).toUpperCase();
        exportDatafileList = dbObject.getDbParent().getDataFileList();
        // The import list holds bare file names only; appendLoc is false, so pdbDataFileLoc is not
        // prefixed here and is passed separately to the import object.
        importDataFileList = remapDataFileList(exportDatafileList, pdbDataFileLoc, false);
      }
      else if("Describe".equals(m_migrationType))
      {
        // Get the export and import datafilelist for the describe scenario
        genfile  = dbObject.getName() + ".xml";
        try
        {
          // The source side asks for ASM only when the CDB is ASM and the CDB OMF location is
          // chosen, while the import side below uses the ASM datafile location flag; the two
          // conditions differ.
          exportDatafileList = srcDBModel.getDescribeDataFileList(true, 
                                                    importLoc,
                                                    dbObject.getDbHost().getName(),
                                                    null, 
                                                    m_cdb.isASM() && dbObject.isUseCdbOmfLoc(),
                                                    false, "");
          // Uses the CDB fetcher built in initializeData; if that init failed or never ran,
          // m_cdbModel is null and the resulting exception stops the job build.
          importDataFileList = m_cdbModel.getDescribeDataFileList(false,
                                                     pdbDataFileLoc,
                                                     m_cdb.getDbHost().getName(),
                                                     exportDatafileList, 
                                                     m_cdb.isASM() && dbObject.isUseASMDatafileLoc(),
                                                     m_cdb.isUsesOmf() && dbObject.isUseCdbOmfLoc(),
                                                     dbObject.getPdbName());
        }
        catch(Exception e)
        {
          s_log.debug("MigrationDataBean:getMigrateJobData - Exception getting describe datafilelist :", e);
          throw new IllegalStateException("Unable to get the describe datafile list for " +
                                          dbObject.getTargetName(), e);
        }
      }
      // Built for every type; importLoc is concatenated directly, so it must already end with a
      // path separator. Example: "/u01/imp/" plus name "db1" and timestamp T gives
      // "/u01/imp/db1_T.tar.gz".
      zipFile  = importLoc + dbObject.getName() + "_" + uniqueTimeStamp + ".tar.gz";
      
      // Add the migration data object to the job object
      MigrationData exportObject = null;
      
      // Both branches pass identical arguments; the only difference is the trailing true, which
      // excludes the SYSMAN schema from the export.
      if(dbObject.isExcludeSYSMAN() == false)
        exportObject = new MigrationData(dbObject.getDbParent(),
                                             m_migrationType,genfile,
                                             exportLoc, 
                                             exportLoc,
                                             "export_" + logfile,
                                             "",
                                             exportDatafileList, 
                                             dbjobNamePrefix);
      else
        exportObject = new MigrationData(dbObject.getDbParent(),
                                             m_migrationType,genfile,
                                             exportLoc, 
                                             exportLoc,
                                             "export_" + logfile,
                                             "",
                                             exportDatafileList, 
                                             dbjobNamePrefix, true);  //Excluding SYSMAN schema
        
      // set the export zip file
      exportObject.setZipFileName(zipFile);
      
      // OMF on the export side follows the source database setting, while on the import side it
      // needs both CDB OMF support and the user's choice.
      if(dbObject.getDbParent().isUsesOmf())
        exportObject.setUseOmf("Y");

      MigrationData importObject = new MigrationData(m_cdb, 
                                                     m_migrationType,genfile, 
                                                     importLoc, 
                                                     importLoc,
                                                     "import_" + logfile, 
                                                     pdbDataFileLoc,
                                                     importDataFileList, 
                                                     dbjobNamePrefix);
      if(m_cdb.isUsesOmf() && dbObject.isUseCdbOmfLoc())
        importObject.setUseOmf("Y");

      // Set the user selected encryption option & passphrase
      if(dbObject.isUserSelEncryption())
      {
        exportObject.setUserSelEnc("YES");
        importObject.setUserSelEnc("YES");
      }

      // Plug-as-clone is set only for non-Datapump types; isDatapump throws if the migration type
      // is null.
      if(!(isDatapump()))
        importObject.setPlugAsClone(dbObject.isPlugAsClone()?"Y":"N");

      // The same passphrase goes to both sides so the import can read what the export encrypted.
      exportObject.setEncryptionPwd(dbObject.getEncPwd());
      importObject.setEncryptionPwd(dbObject.getEncPwd());
      importObject.setCdbWalletPwd(getCdbWalletPwd());
      // Objects that already exist are skipped or replaced; REPLACE is the default when skip is
      // not selected.
      importObject.setObjectExistsAction(dbObject.isObjectExistsSkip()?"SKIP":"REPLACE");
      // Storage type is left unset unless the CDB is ASM and the user picked the ASM datafile
      // location.
      if(m_cdb.isASM() && dbObject.isUseASMDatafileLoc()){
    	  importObject.setStorageType("ASM");
      }
      jobData.addMigrationData(exportObject, 
                               dbObject.getPDB(), 
                               importObject);
    }

    // Populate the job which is about to  be submitted
    jobData.setJobName(m_jobName);
    jobData.setJobDescription(m_jobDesc);
    jobData.setJobSchedule(m_jobSchedule);
    
    return jobData;
  }

  /**
   * Strip the directory part of each datafile path, optionally prefixing
   * the bare file name with a new location
   *
   * @param datafileList The datafile paths
   * @param newLoc The location to prefix when appendLoc is set
   * @param appendLoc Whether to prefix newLoc to each file name
   * @return The remapped datafile list
   */
  public ArrayList<String> remapDataFileList(ArrayList<String> datafileList, String newLoc, boolean appendLoc)
  {
    ArrayList<String> remappedList = new ArrayList<String>();
    if(datafileList !=null)
    {
      StringTokenizer st;

      // Each entry must be non-null; StringTokenizer throws on a null string.
      for(String datafile : datafileList)
      {
        // Both forward and back slashes count as separators so Unix and Windows paths reduce to
        // the last component. Example: "/u01/data/users01.dbf" gives "users01.dbf", and
        // "C:\\data\\x.dbf" gives "x.dbf".
        st = new StringTokenizer(datafile, "/\\");
        String filename="";
        // A path made only of separators, or an empty path, leaves filename as "".
        while (st.hasMoreTokens())
          filename = st.nextToken();
        
        // newLoc is concatenated directly, so it must end with a separator to form a valid path.
        if(appendLoc)
          remappedList.add(newLoc+filename);
        else
          remappedList.add(filename);
      }
    }
    // A null input yields an empty list, never null.
    return remappedList;
  }

  /**
   * Set the Job name which will be used in creating the job
   *
   * @param jobName The name of the job
   */
  public void setJobName(String jobName)
  {
    m_jobName = jobName;
  }

  /**
   * Get the job name
   *
   * @return The name of the job
   */
  public String getJobName()
  {
    return m_jobName;
  }

  /**
   * Set the Job description which will be used in creating the job
   *
   * @param jobDesc The description for job
   */
  public void setJobDesc(String jobDesc)
  {
    m_jobDesc = jobDesc;
  }

  /**
   * Get the job description
   *
   * @return The description of the job
   */
  public String getJobDesc()
  {
    return m_jobDesc;
  }

  /**
   * Set the return url
   *
   * @param jobReturnUrl The return url to be used
   */
  public void setReturnUrl(String jobReturnUrl)
  {
    m_returnUrl = jobReturnUrl;
  }

  /**
   * Get the return url
   *
   * @return The return url to be navigated to
   */
  public String getReturnUrl()
  {
    return m_returnUrl;
  }

  /**
   * Set the schedule of the job
   *
   * @param schedule The schedule of the job
   */
  public void setJobSchedule(Schedule schedule)
  {
    m_jobSchedule = schedule;
  }

  /**
   * Get the schedule of the job
   *
   * @return The schedule of the job
   */
  public Schedule getJobSchedule()
  {
    return m_jobSchedule;
  }

  /**
   * Get the CDB host browser bean used by the free form tree
   *
   * @return List holding the host browser bean of the CDB host
   */
  public ArrayList getHostList()
  {
    // Requires m_cdb set, normally by initializeData; the browser bean is rebuilt on every call,
    // replacing any earlier one.
    String hostName = m_cdb.getDbHost().getName();
    
    ArrayList listTargets = new ArrayList();
    m_cdbRfbBean = new RfbHostBean(hostName);

    String startingPath = m_cdb.getDbHome();

    m_cdbRfbBean.setStartingPath(startingPath);
    // Browsing may leave the CDB home, so directories anywhere on the CDB host can be chosen.
    m_cdbRfbBean.setRestrictToStartingPath(false);

    EMCredentialReference hostCredRef = null;

    hostCredRef = m_cdb.getDbHost().getCreds();
    // Browsing uses the CDB host credentials, so the directories listed are those visible to that
    // host user.
    m_cdbRfbBean.setCredentialReference(hostCredRef);

    listTargets.add(m_cdbRfbBean);
    return listTargets;
  }

  public String getSelectionType()
  {
    return "single";
  }

  public String getDisplayType()
  {
    return "RFS_DIRS";
  }

  public boolean isShowTree()
  {
    return true;
  }

  /**
   * Get the initialized dbDataFetcher object
   *
   * @return DBDataFetcher object
   */
  public DBDataFetcher getCdbModel()
  {
    return m_cdbModel;
  }

  public void setOmsPerlPath(String m_omsPerlPath)
  {
    this.m_omsPerlPath = m_omsPerlPath;
  }

  public String getOmsPerlPath()
  {
    return m_omsPerlPath;
  }

  /**
   * These type checks throw NullPointerException until the migration type is set.
   */
  public boolean isDatapump()
  {
    return m_migrationType.equalsIgnoreCase("Datapump");
  }
  public boolean isDescribe()
  {
    return m_migrationType.equalsIgnoreCase("Describe");
  }
  public boolean isMinDownTimeTTS()
  {
    return m_migrationType.equalsIgnoreCase("minDownTimeTTS");
  }

  /**
   * Set the password of the wallet associated with the CDB
   *
   * @param cdbWalletPwd The wallet password
   */
  public void setCdbWalletPwd(String cdbWalletPwd)
  {
    this.m_cdbWalletPwd = cdbWalletPwd;
  }

  /**
   * Get the password of the wallet associated with the CDB
   *
   * @return The wallet password
   */
  public String getCdbWalletPwd()
  {
    return m_cdbWalletPwd;
  }
  /**
   * Set the password field to confirm the password of the wallet
   *
   * @param cdbConfirmWalletPwd The wallet password
   */
  public void setCdbConfirmWalletPwd(String cdbConfirmWalletPwd)
  {
    this.m_cdbConfirmWalletPwd = cdbConfirmWalletPwd;
  }

  /**
   * Get the password field to confirm the password of the wallet
   *
   * @return confirm wallet password
   */
  public String getCdbConfirmWalletPwd()
  {
    return m_cdbConfirmWalletPwd;
  }

  public void setCdbHostCredName(String cdbHostCredName)
  {
    this.m_cdbHostCredName = cdbHostCredName;
  }
  
  /**
   * Get the name of the host credential of the CDB
   *
   * @return The CDB host credential name
   */
  public String getCdbHostCredName()
  {
    return m_cdbHostCredName;
  }
  
  void initializeData()  
  { 
    // Must run after setTarget and setTargetType; it replaces any CDB set through setCdb.
    m_cdb = new ConsolidatedDB(m_target, m_targetType);

    // Set EMCredentialReference for CDB
    m_cdb.setDbCredRef(MigrationSecUtil.getDBCredentialRef(m_target, m_targetType));
    
    try
    {
      // Any failure, including a missing credential, is only logged; m_cdbModel may then be null
      // or only partly filled, which the Describe path depends on.
      m_cdbModel = new DBDataFetcher(m_target, m_targetType,
                                     m_cdb.getDbCredRef().getCredential());
      m_cdbModel.fetchCDBProperties(m_cdb, false);
    }
    catch(Exception e)
    {
      s_log.debug("Exception in setting CDB properties in MigrationDataBean.initializeData() :" , e);
    }
  }

  public void setIsCDBRAC(boolean isRAC)
  {
    m_isCDBRAC = isRAC;
  }

  public boolean isCDBRAC()
  {
    return m_isCDBRAC;
  }

  /**
   * Check if the passed instance is a RAC one
   *
   * @param targetName Name of the instance to be checked
   * @param targetType Type of the instance to be checked
   * @return Is instance RAC or not
   */
  public boolean checkForRAC(String targetName, String targetType)
  {
    boolean isRacInstance = false;
    // A RAC database target needs no further check
    if (("rac_database").equals(targetType))
      isRacInstance =true;
    else
    {
      ServletContext servletContext =
        (ServletContext) FacesContext.getCurrentInstance().getExternalContext().getContext();
      FacesContext context = FacesContext.getCurrentInstance();
      HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
      isRacInstance= RacDatabaseUtil.isRac(servletContext, request, targetName, targetType);
    }
    return isRacInstance;
  }
}
