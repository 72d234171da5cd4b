package oracle.sysman.emo.db.migration;

import java.util.ArrayList;

import oracle.sysman.emo.db.Database;

/**
 * Holds the settings of one export or import run for a single database. The fields are plain
 * mutable values with no validation; callers fill them through the constructors and setters.
 */
public class MigrationData
{
  private Database m_database              = null;
  private String   m_generatedFileName     = null;
  private String   m_generatedFileLocation = null;
  private String   m_logFileName           = null;
  private String   m_logFileLocation       = null;
  /**
   * Holds the data file list passed in, not a copy; changes made by the caller are seen here. Null
   * until set.
   */
  private ArrayList<String> m_dataFileList  = null; //stores the list of pdb export alone files.
  /**
   * Variable used to differentiate between versions. Helpful in splitting exports.
   */ private boolean versionGt12 = true;
  /**
   * Variable to lookup the version of database so that we can determine the export/import process.
   */ private String m_version                  = "12";
   /**
    * Data file location to be used during import.
    */
   private String m_dataFileLoc      = "";
   /**
    * Type of migration to be used.
    */
   private String m_migrationMode = MigrationConstants.DATAPUMP;
   /**
    * Job Name Suffix for the Datapump Jobs scheduled.
    */
   private String m_jobNameSuffix = "";
   /**
    * Unique NAme for each of ZipFile.
    */
   private String m_zipFileName = "";
   /**
    * Flag to determine if we need to process sysman schema.
    */
   private boolean m_excludeSysInExport = false;
   /**
    * Encryption Password Parameter.
    */
   private String m_encryptionPwd = null;
   /**
    * CDB Wallet Password to enable encryption.
    */
   private String m_cdbWalletPwd = null;
   /**
    * User Selection of Encryption Yes/No.
    */
   private String m_userSelEnc = "NO";
   /**
    * Action taken during import when an object already exists.
    * Possible values are SKIP and REPLACE.
    */
   private String m_objectExistsAction = MigrationConstants.SKIP;
   /**
    * Variable to check if files are participating with OMF.
    */
   private String m_useOmf = "N";
   /**
    * Storage type, FS or ASM.
    */
   private String m_storageType = MigrationConstants.STORAGE_TYPE_FS;
   /**
    * Variable which holds the selection of plug or clone (Y | N).
    */
   private String m_plugAsClone = "N";
   /**
    * This param holds the crential name for DB from executionInput.
    */
   private String m_dbCredName = null;
   /**
    * This param holds the Host crential name for DB from executionInput.
    */
   private String m_dbHostCredName = null;

   /**
    * Null until setTTSPhase is called; the phase values are in MigrationConstants, for example
    * prepare, incremental and final.
    */
   private String m_ttsPhase = null;

  /**
   * Constructor which handles the export and Zip file generation.
   * @param database
   * @param mode
   * @param genFileName
   * @param genFileLoc
   * @param logFileLoc
   * @param logFileName
   * @param dataFileLoc 
   * @param dataFileList 
   * @param jobNameSuffix
   */
  public MigrationData(Database database, String mode, String genFileName, String genFileLoc,
      String logFileLoc, String logFileName, String dataFileLoc, ArrayList dataFileList, String jobNameSuffix)
  {
    setDatabase(database);
    // The mode is assigned directly, not through setMigrationMode; null replaces the DATAPUMP
    // default.
    this.m_migrationMode = mode;
    setGeneratedFileName(genFileName);
    setGeneratedFileLocation(genFileLoc);
    setLogFileName(logFileName);
    setLogFileLocation(logFileLoc);
    setDataFileList(dataFileList);
    setDataFileLoc(dataFileLoc);
    // A null suffix replaces the empty-string default.
    this.m_jobNameSuffix = jobNameSuffix;
  }


  /**
   * Constructor which handles the export and Zip file generation.
   * @param database
   * @param mode
   * @param genFileName
   * @param genFileLoc
   * @param logFileLoc
   * @param logFileName
   * @param dataFileLoc
   * @param dataFileList
   * @param jobNameSuffix
   * @param excludeSys
   */
  public MigrationData(Database database, String mode, String genFileName, String genFileLoc,
      String logFileLoc, String logFileName, String dataFileLoc, ArrayList dataFileList, String jobNameSuffix,
      boolean excludeSys)
  {
    setDatabase(database);
    this.m_migrationMode = mode;
    setGeneratedFileName(genFileName);
    setGeneratedFileLocation(genFileLoc);
    setLogFileName(logFileName);
    setLogFileLocation(logFileLoc);
    setDataFileList(dataFileList);
    setDataFileLoc(dataFileLoc);
    setExcludeSysInExport(excludeSys);
    this.m_jobNameSuffix = jobNameSuffix;
  }


  /**
   * Constructor which handles the generation of Import archive file generation.
   * @param database
   * @param mode
   * @param exportLoc
   */
 public MigrationData(Database database, String mode, String exportLoc)
  {
    setDatabase(database);
    this.m_migrationMode = mode;
    // Here the export location is stored as the generated file name, not as the generated file
    // location.
    setGeneratedFileName(exportLoc);
  }


 /**
  * Constructor which handles the generation of Import archive file generation.
  * @param database
  * @param mode
  * @param importLoc
  * @param pdbDataFileLoc
  */
public MigrationData(Database database, String mode, String importLoc, String pdbDataFileLoc)
 {
   setDatabase(database);
   this.m_migrationMode = mode;
   // Here the import location is stored as the generated file location; the file name stays null.
   setGeneratedFileLocation(importLoc);
   setDataFileLoc(pdbDataFileLoc);
 }

  
  /**
   * This method is used to set the database for the migration
   * @param m_database
   */
  public void setDatabase(Database m_database)
  {
    this.m_database = m_database;
  }


  /**
   * This method is used to get the database on which the operation will be performed
   * @return Database
   */
  public Database getDatabase()
  {
    return m_database;
  }


  /**
   * This method is used to set the filename to which the logs will be generated during the datapump operation
   * @param m_logFileName
   */
  public void setLogFileName(String m_logFileName)
  {
    this.m_logFileName = m_logFileName;
  }


  /**
   * This method is used to get the filename to which the logs will be generated during the datapump operation
   * @return String
   */
  public String getLogFileName()
  {
    return m_logFileName;
  }

  /**
   * This method is used to set the location which would save the logfile during migration
   * @param logLoc
   */
  public void setLogFileLocation(String logLoc)
  {
    this.m_logFileLocation = logLoc;
  }
  /**
   * This method is used to get the location which would save the logfile name during migration
   * @return String
   */
  public String getLogFileLocation()
  {
    return m_logFileLocation;
  }


  
  /**
   * This method is used to set the version flag
   * @param versionGt12
   */
  public void setVersionGt12(boolean versionGt12)
  {
    this.versionGt12 = versionGt12;
  }

  /**
   * This method is used to get the version flag.
   * @return boolean
   */
  public boolean isVersionGt12()
  {
    return versionGt12;
  }


  /**
   * This method is used to set the migration version
   * @param version
   */
  public void setVersion(String version)
  {
    this.m_version = version;
  }
  /**
   * This method is used to get the version acessed.
   * @return String
   */
  public String getVersion()
  {
    return m_version;
  }

  /**
   * This method is used to set the list of which files have been used for export from *source* database.
   * @param s_dataFileList
   */
  public void setDataFileList(ArrayList<String> s_dataFileList)
  {
    this.m_dataFileList = s_dataFileList;
  }

  /**
   * This method is used to get the List of data files that has been processed from source database to be used in import process.
   * @return ArrayList<String>
   */
  public ArrayList<String> getDataFileList()
  {
    return m_dataFileList;
  }

  /**
   * This method is used to set the data file location to be used during import process
   * @param dataFileLoc
   */
  public void setDataFileLoc(String dataFileLoc)
  {
    this.m_dataFileLoc = dataFileLoc;
  }

  /**
   * This method is used to get the data file location to be used during import process.
   * @return String
   */
  public String getDataFileLoc()
  {
    return m_dataFileLoc;
  }


  /**
   * This method is used to set the generated file Name
   * @param m_generatedFileName
   */
  public void setGeneratedFileName(String m_generatedFileName)
  {
    this.m_generatedFileName = m_generatedFileName;
  }


  /**
   * This method is used to get the name of generated file(generic mode)
   * @return String
   */
  public String getGeneratedFileName()
  {
    return m_generatedFileName;
  }


  /**
   * This method is used to set the location where the file will be generated during export from *source* database.
   * @param m_generatedFileLocation
   */
  public void setGeneratedFileLocation(String m_generatedFileLocation)
  {
    this.m_generatedFileLocation = m_generatedFileLocation;
  }


  /**
   * This method is used to get the location of the generated file.
   * @return String
   */
  public String getGeneratedFileLocation()
  {
    return m_generatedFileLocation;
  }

  
  /**
   * This method is used to set the type of migration from user selection
   * @param m_migrationMode
   */
  public void setMigrationMode(String m_migrationMode)
  {
    this.m_migrationMode = m_migrationMode;
  }


  /**
   * This method is used to get type of migration from user selection.
   * @return String
   */
  public String getMigrationMode()
  {
    return m_migrationMode;
  }


  /**
   * This method is used to set the suffix for jobName of datapump operation
   * @param jobNameSuffix
   */
  public void setJobNameSuffix(String jobNameSuffix)
  {
    this.m_jobNameSuffix = jobNameSuffix;
  }

  /**
   * This method is used to get the suffix for jobName of datapump operation
   * @return String
   */
  public String getJobNameSuffix()
  {
    return m_jobNameSuffix;
  }
  
  
  /**
   * This method is used to set the lookup of sysman schema inclusion
   * @param excludeSysInExport
   */
  public void setExcludeSysInExport(boolean excludeSysInExport)
  {
    this.m_excludeSysInExport = excludeSysInExport;
  }

  /**
   * This method is used to get the flag/lookup of sysman object include in the dump
   * @return boolean
   */
  public boolean isExcludeSysInExport()
  {
    return m_excludeSysInExport;
  }

  /**
   * This method is used to set the zip file name of the dumpfile generated.
   * @param zipFileName
   */
  public void setZipFileName(String zipFileName)
  {
    this.m_zipFileName = zipFileName;
  }

  /**
   * This method is used to get the zip file name of the dumpfile generated.
   * @return String
   */
  public String getZipFileName()
  {
    return m_zipFileName;
  }


  /**
   * This method is to set password specific to encryption
   * @param encPwd
   */
  public void setEncryptionPwd(String encPwd)
  {
    this.m_encryptionPwd = encPwd;

  }


  /**
   * This method is to get password specific to encryption
   * @return String
   */
  public String getEncryptionPwd()
  {
    return m_encryptionPwd;
  }


  /**
   * This method is used to set the wallet password to be used for encrypting dataFiles in Tablespace.
   * @param cdbWalletPwd
   */
  public void setCdbWalletPwd(String cdbWalletPwd)
  {
    this.m_cdbWalletPwd = cdbWalletPwd;
  }


  /**
   * This method is used to get the wallet password used for encrypting dataFiles
   * @return String
   */
  public String getCdbWalletPwd()
  {
    return m_cdbWalletPwd;
  }
  
/**
 * This method is used to set the Encryption allowed Lookup.
 * @param userSelEnc
 */
  public void setUserSelEnc(String userSelEnc)
  {
    this.m_userSelEnc = userSelEnc;
  }


  /**
   * Returns the encryption selection as text; it defaults to "NO".
   */
  public String getUserSelEnc()
  {
    return m_userSelEnc;
  }

  /**
   * This method is used to handle OMF 
   * @param useOmf
   */
   public void setUseOmf(String useOmf)
  {
    this.m_useOmf = useOmf;
  }


 /**
  * This method is used to get the use OMF attribute
  * @return String
  */
  public String getUseOmf()
  {
    return m_useOmf;
  }

  
  /**
   * This method is used to set the object exists action with the values which could be skip or replace
   * @param objectExistsAction
   */
  public void setObjectExistsAction(String objectExistsAction)
  {
    this.m_objectExistsAction = objectExistsAction;
  }

  /**
   * This method is used to get the object exists action which is passed  as value to the destination-ops
   * @return String  (with possible values SKIP | REPLACE)
   */
  public String getObjectExistsAction()
  {
    return m_objectExistsAction;
  }

 
  /**
   * This method is used to set the storageType attribute
   * @param storageType
   */
  public void setStorageType(String storageType)
  {
    this.m_storageType = storageType;
  }

  /**
   * This method is used to get the storageType that is selected by user and which ultimately passed on to destination Ops layer
   * @return String
   */
  public String getStorageType()
  {
    return m_storageType;
  }

  
  /**
   * This method is used to set that whether plug or clone is been used during the migration
   * @param plugAsClone
   */
  public void setPlugAsClone(String plugAsClone)
  {
    this.m_plugAsClone = plugAsClone;
  }

/**
 * This method is used to get the isPlugAsClone attribute value(Y | N)
 * @return String
 */
  public String isPlugAsClone()
  {
    // Returns the text "Y" or "N", not a boolean; the default is "N".
    return m_plugAsClone;
  }


  /**
   * Sets the database credential name; it stays null until this is called.
   */
  public void setDbCredName(String dbCredName)
  {
    this.m_dbCredName = dbCredName;
  }


  /**
   * This method is used to get the database credential name that has been used for the migration
   * @return String
   */
  public String getDbCredName()
  {
    return m_dbCredName;
  }


  public void setDbHostCredName(String dbHostCredName)
  {
    this.m_dbHostCredName = dbHostCredName;
  }


  /**
   * Null unless setDbHostCredName has been called.
   */
  public String getDbHostCredName()
  {
    return m_dbHostCredName;
  }

  public void setTTSPhase(String ttsPhase) {
    m_ttsPhase = ttsPhase;
  }

  public String getTTSPhase() {
    return m_ttsPhase;
  }
}
