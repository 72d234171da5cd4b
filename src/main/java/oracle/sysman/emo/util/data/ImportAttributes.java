/*
 * Holds the settings for a database import as public mutable fields, with one group of defaults
 * for targets below version 10 and another for version 10 and higher. The constructor flag picks
 * the group, setDefault applies it, and toString prints the fields common to both plus the group
 * for that same version. Fields of the group not chosen keep their Java defaults unless they are
 * initialized where declared.
 */
package oracle.sysman.emo.util.data;

import java.util.Vector;

public class ImportAttributes {
  /**
   * Set only by the constructor; it decides both which defaults setDefault applies and which
   * fields toString prints.
   */
  private boolean m_isDB10OrHigher = false;

  public String version;
  public boolean v813orHigher;
  public boolean showAdvancedOptions;
  public String parameterCommand;
  public String role;

  public String file;
  /**
   * Starts as null in both versions; file holds the default single dump file name.
   */
  public Vector importFileList;
  public String manualEditingMode;

  public String logFileName;
  public boolean generateLogFile;

  public String userid;

  public String importType;
  public String tables;
  public String fromUser;
  public String fromTableUser;

  public String fromTablespace;
  public String tableSelection;

  public String tablespaces;  
  public boolean transportTablespace;
  public String TTSOwners;
  public boolean dataFiles;

  public boolean destroy;
  public boolean ignore;
  public boolean skipUnusableIndexes;

  public boolean writeIndexFile;
  public String indexFile;
  public boolean SMPIgnore;
  public String toid;
  public boolean performTOIDValidation;
  public boolean grants;
  public boolean indexes;
  public boolean rows;
  public boolean constraints;
  public boolean commit;

  /**
   * Each overwrite flag is false by default, while recordLength and buffer hold 65535.
   */
  public boolean overwriteDefaultRecordLength;
  public long recordLength;
  public boolean overwriteDefaultBufferSize;
  public long buffer;

  public String exportConsistentType;
  public boolean analyze;
  public boolean recalStatistics;
  public String otherParams;

  public String parfile;
  public String importableObjects;
  public String inctype;

  //for 10g
  public boolean masterOnly;
  /**
   * Starts as null in the version 10 group, so code that reads it must allow for null.
   */
  public Vector fileDirectoryObject;
  public Vector fileMaxSize;
  public String logDirectoryObject;
  public boolean generateSqlFile;
  public String sqlFileName;
  public String sqlDirectoryObject;
  public boolean generateRowData;
  public String  rowDataFileName;
  public String  rowDataDirectoryObject;
  public String databaseLink;
  /**
   * The two schema vectors are created at declaration, so they are never null for either version,
   * unlike the tablespace and datafile vectors, which only the version 10 group creates.
   */
  public Vector sourceSchemaName = new Vector();
  public Vector destinationSchemaName = new Vector();
  public Vector sourceTablespaceName;
  public Vector destinationTablespaceName;
  public Vector sourceDatafileName;
  public Vector destinationDatafileName;
  public String parallelism;
  /**
   * Initialized at declaration, so it is "" for both versions.
   */
  public String jobName = "";
  public boolean keepMaster;
  public boolean estimateDiskSpace;
  public String estimateType;
  public String encryptionKey;
  public boolean readConsistent;
  public long fbScn;
  public String associatedObjectsType;
  public Vector objectType;
  public Vector objectName;
  public String contentType;

  /**
   * Initialized at declaration for both versions, but toString prints these three only in the
   * version 10 branch.
   */
  public boolean tableExistsActionCheck = false;
  public String tableExistsAction = "SKIP";
  public String accessMethodType = "AUTOMATIC";
  public Vector filterQuery;
  public Vector filterTable;

  /**
   * The flag has to be stored before setDefault runs, because setDefault branches on it.
   */
  public ImportAttributes(boolean isDB10OrHigher){
    m_isDB10OrHigher = isDB10OrHigher;
    setDefault();
  }

  /**
   * Assigns the shared fields first, then only one version's group. For a version 10 object,
   * fields such as grants or indexes stay false and tableSelection stays null; for an older one,
   * parallelism and the filter vectors stay null. Fields that neither branch assigns, such as
   * databaseLink or encryptionKey, stay null.
   */
  private void setDefault(){
    version = "";
    v813orHigher = false;
    showAdvancedOptions = false;
    parameterCommand = "";
    role = "";

    // Default dump file and log file names, with log generation on.
    file = "EXPDAT.DMP";
    importFileList = null;

    userid = "";
    manualEditingMode = "FULL";

    generateLogFile = true;
    logFileName = "IMPORT.LOG";

    importType = "FULL";
    tables = "";
    fromUser = "";
    fromTableUser = "";
    tablespaces = "";
    transportTablespace = false;
    TTSOwners = "";
    dataFiles = false;

    destroy = false;
    skipUnusableIndexes = false;
    if(!m_isDB10OrHigher){
      tableSelection = "";
      SMPIgnore = false;
      ignore  = false;
      writeIndexFile  = false;
      indexFile  = "";
      toid  = "";
      performTOIDValidation  = false;
      grants  = true;
      indexes  = true;
      rows  = true;
      constraints  = true;
      commit  = false;
      // 65535 is stored as a long for both the record length and the buffer size.
      recordLength  = 65535;
      buffer  = 65535;
      overwriteDefaultRecordLength = false;
      overwriteDefaultBufferSize = false;
      analyze  = true;
      recalStatistics = false;
      otherParams  = "";

      parfile  = "";
      importableObjects  = "";
      inctype  = "none";
    }else{
      // Defaults for version 10 and higher: one degree of parallelism, block-based disk estimates
      // turned on, consistency type FLASHBACK_SCN with an SCN of 0, and "ALL" for associated
      // objects and content.
      masterOnly  = false;
      fileDirectoryObject = null;
      fileMaxSize = null;
      logDirectoryObject = "";
      generateSqlFile = false;
      sqlFileName = "";
      generateRowData = false;
      rowDataFileName = "";
      // Empty vectors, not null, so callers can add source and destination names at once.
      sourceTablespaceName = new Vector();
      destinationTablespaceName = new Vector();
      sourceDatafileName = new Vector();
      destinationDatafileName = new Vector();
      parallelism = "1";
      keepMaster = false;
      readConsistent = false;
      estimateDiskSpace = true;
      estimateType = "BLOCKS";
      fbScn = 0;
      exportConsistentType = "FLASHBACK_SCN";
      associatedObjectsType = "ALL";
      objectType = new Vector();
      objectName = new Vector();
      contentType = "ALL";
      filterQuery = new Vector();
      filterTable = new Vector();
    }
  }

  /**
   * Prints one field per line, each after a newline and a space; null Strings and Vectors print as
   * "null", and Vectors use their own toString.
   */
  public String toString(){
    StringBuffer sb = new StringBuffer();

    sb.append("\n version: " + version).
       append("\n v813orHigher: " + v813orHigher).
       append("\n showAdvancedOptions: " + showAdvancedOptions).
       append("\n parameterCommand: " + parameterCommand).
       append("\n role: " + role).

       append("\n file: " + file).
       append("\n importFileList: " + importFileList).
       append("\n manualEditingMode: " + manualEditingMode).

       append("\n generateLogFile: " + generateLogFile).
       append("\n logFileName: " + logFileName).

       append("\n importType: " + importType).
       append("\n tables: " + tables).
       append("\n fromUser: " + fromUser).
       append("\n fromTableUser: " + fromTableUser).

       append("\n tablespaces: " + tablespaces).
       append("\n transportTablespace: " + transportTablespace).
       append("\n TTSOwners: " + TTSOwners).
       append("\n dataFiles: " + dataFiles).

       append("\n destroy: " + destroy).
       append("\n skipUnusableIndexes: " + skipUnusableIndexes);

    // Matches the same flag test as setDefault, so each object prints only the group that received
    // defaults.
    if(!m_isDB10OrHigher){
      sb.append("\n tableSelection: " + tableSelection).
         append("\n SMPIgnore: " + SMPIgnore).
         append("\n ignore: " + ignore).
         append("\n writeIndexFile: " + writeIndexFile).
         append("\n indexFile: " + indexFile).
         append("\n toid: " + toid).
         append("\n performTOIDValidation: " + performTOIDValidation).
         append("\n grants: " + grants).
         append("\n indexes: " + indexes).
         append("\n rows: " + rows).
         append("\n constraints: " + constraints).
         append("\n commit: " + commit).
         append("\n recordLength: " + recordLength).
         append("\n buffer: " + buffer).
         append("\n overwriteDefaultRecordLength: " + overwriteDefaultRecordLength).
         append("\n overwriteDefaultBufferSize: " + overwriteDefaultBufferSize).
         append("\n analyze: " + analyze).
         append("\n otherParams: " + otherParams).

         append("\n parfile: " + parfile).
         append("\n importableObjects: " + importableObjects).
         append("\n inctype: " + inctype).
         append("\n recalStatistics: " + recalStatistics);
    }else{
      // Also prints the schema vectors and the table-exists and access-method settings, which
      // toString shows only for version 10 and higher.
      sb.append("\n masterOnly: " + masterOnly).
         append("\n fileDirectoryObject: " + fileDirectoryObject).
         append("\n fileMaxSize: " + fileMaxSize).
         append("\n logDirectoryObject: " + logDirectoryObject).
         append("\n generateSqlFile: " + generateSqlFile).
         append("\n sqlFileName: " + sqlFileName).
         append("\n generateRowData: " + generateRowData).
         append("\n rowDataFileName: " + rowDataFileName).
         append("\n sourceSchemaName: " + sourceSchemaName).
         append("\n destinationSchemaName: " + destinationSchemaName).
         append("\n sourceTablespaceName: " + sourceTablespaceName).
         append("\n destinationTablespaceName: " + destinationTablespaceName).
         append("\n sourceDatafileName: " + sourceDatafileName).
         append("\n destinationDatafileName: " + destinationDatafileName).
         append("\n parallelism: " + parallelism).
         append("\n jobName: " + jobName).
         append("\n keepMaster: " + keepMaster).
         append("\n readConsistent: " + readConsistent).
         append("\n estimateDiskSpace: " + estimateDiskSpace).
         append("\n estimateType: " + estimateType).
         append("\n fbScn: " + fbScn).
         append("\n exportConsistentType: " + exportConsistentType).
         append("\n associatedObjectsType: " + associatedObjectsType).
         append("\n objectType: " + objectType).
         append("\n objectName: " + objectName).
         append("\n contentType: " + contentType).

         append("\n tableExistsActionCheck: " + tableExistsActionCheck).
         append("\n tableExistsAction: " + tableExistsAction).
         append("\n accessMethodType: " + accessMethodType).
         append("\n filterQuery: " + filterQuery).
         append("\n filterTable: " + filterTable);
    }

    return sb.toString();
  }
}
