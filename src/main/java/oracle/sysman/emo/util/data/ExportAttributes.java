package oracle.sysman.emo.util.data;

import java.util.Vector;

/**
 * Mutable holder for export job options. Which fields get defaults depends on whether the database
 * is version 10 or higher (Data Pump export) or older (the exp utility).
 */
public class ExportAttributes {
  private boolean m_isDB10OrHigher = false;

  public String version;
  public boolean v813orHigher;
  public boolean showAdvancedOptions;
  public String parameterCommand;

  public String userid;

  public String file;
  public Vector dumpFileList;
  public long fileSize;

  public String logFileName;
  public boolean generateLog;

  /** DATABASE, USER, TABLE or TABLESPACES */
  public String exportType;
  public boolean full;
  public String owner;
  public String tables;
  public String tablespaces;
  public boolean transportableTablespace;
  public boolean TTSFullCheck;

  // exp (before 10g)
  public boolean grants;
  public boolean indexes;
  public boolean rows;
  public boolean constraints;
  public String statisticsType;
  public boolean direct;
  public boolean overwriteDefaultBuffer;
  public long buffer;
  public boolean consistent;
  public boolean objectConsistent;
  public boolean compress;
  public String inctype;
  public boolean record;
  public long recordLength;
  public String query;
  public String parfile;
  public boolean SMPIgnore;

  // read consistency (9i and later)
  public boolean readConsistent;
  public String exportConsistentType;
  public long fbScn;

  public String otherParams;

  // Data Pump (10g and later)
  public Vector fileDirectoryObject;
  public Vector fileMaxSize;
  public String logDirectoryObject;
  public String jobName = "";
  public String parallelism;
  public boolean keepMaster;
  public boolean estimateDiskSpace;
  public String estimateType;
  public String encryptionType;
  public String encryptionKey;
  public String encryptionConfirmKey;
  public String associatedObjectsType;
  public Vector objectType;
  public Vector objectName;
  public String contentType;
  public String accessMethodType = "AUTOMATIC";
  public Vector filterQuery;
  public Vector filterTable;

  /**
   * isDB10OrHigher must be known at construction, because setDefault and toString both branch on
   * it and it cannot be changed later.
   */
  public ExportAttributes(boolean isDB10OrHigher){
    m_isDB10OrHigher = isDB10OrHigher;
    setDefault();
  }

  private void setDefault(){
    version = "";
    v813orHigher = false;
    showAdvancedOptions = false;
    parameterCommand = "";

    userid = "";

    file = "EXPDAT.DMP";
    dumpFileList = null;
    fileSize = 0;

    generateLog = true;
    logFileName = "EXPDAT.LOG";

    // The bean sets the type it starts with (DATABASE or USER) right after construction.
    exportType = "DATABASE";
    full = false;
    owner = "";
    tables = "";
    tablespaces = "";
    transportableTablespace = false;
    TTSFullCheck = false;

    readConsistent = false;
    exportConsistentType = "";
    fbScn = 0;
    otherParams = "";
    query = "";
    parfile = "";

    // Only one group is initialized, as in ImportAttributes.
    if(!m_isDB10OrHigher){
      grants = true;
      indexes = true;
      rows = true;
      constraints = true;
      statisticsType = "ESTIMATE";
      direct = false;
      // 65535 is the default for both buffer and record length; the command leaves them out
      // unless they are changed.
      overwriteDefaultBuffer = false;
      buffer = 65535;
      consistent = false;
      objectConsistent = false;
      compress = true;
      inctype = "none";
      record = true;
      recordLength = 65535;
      SMPIgnore = false;
    }else{
      fileDirectoryObject = null;
      fileMaxSize = null;
      logDirectoryObject = "";
      parallelism = "1";
      keepMaster = false;
      estimateDiskSpace = true;
      estimateType = "BLOCKS";
      encryptionType = "NONE";
      encryptionKey = "";
      encryptionConfirmKey = "";
      // An SCN of 0 together with FLASHBACK_SCN means no flashback SCN has been chosen yet.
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
   * Prints the fields of the active version group, plus the shared ones. Encryption keys are not
   * printed.
   */
  public String toString(){
    StringBuffer sb = new StringBuffer();

    sb.append("\n version: " + version).
       append("\n v813orHigher: " + v813orHigher).
       append("\n showAdvancedOptions: " + showAdvancedOptions).
       append("\n parameterCommand: " + parameterCommand).

       append("\n file: " + file).
       append("\n dumpFileList: " + dumpFileList).
       append("\n fileSize: " + fileSize).

       append("\n generateLog: " + generateLog).
       append("\n logFileName: " + logFileName).

       append("\n exportType: " + exportType).
       append("\n full: " + full).
       append("\n owner: " + owner).
       append("\n tables: " + tables).
       append("\n tablespaces: " + tablespaces).
       append("\n transportableTablespace: " + transportableTablespace).
       append("\n TTSFullCheck: " + TTSFullCheck).

       append("\n readConsistent: " + readConsistent).
       append("\n exportConsistentType: " + exportConsistentType).
       append("\n fbScn: " + fbScn).
       append("\n otherParams: " + otherParams).
       append("\n query: " + query).
       append("\n parfile: " + parfile);

    if(!m_isDB10OrHigher){
      sb.append("\n grants: " + grants).
         append("\n indexes: " + indexes).
         append("\n rows: " + rows).
         append("\n constraints: " + constraints).
         append("\n statisticsType: " + statisticsType).
         append("\n direct: " + direct).
         append("\n overwriteDefaultBuffer: " + overwriteDefaultBuffer).
         append("\n buffer: " + buffer).
         append("\n consistent: " + consistent).
         append("\n objectConsistent: " + objectConsistent).
         append("\n compress: " + compress).
         append("\n inctype: " + inctype).
         append("\n record: " + record).
         append("\n recordLength: " + recordLength).
         append("\n SMPIgnore: " + SMPIgnore);
    }else{
      sb.append("\n fileDirectoryObject: " + fileDirectoryObject).
         append("\n fileMaxSize: " + fileMaxSize).
         append("\n logDirectoryObject: " + logDirectoryObject).
         append("\n jobName: " + jobName).
         append("\n parallelism: " + parallelism).
         append("\n keepMaster: " + keepMaster).
         append("\n estimateDiskSpace: " + estimateDiskSpace).
         append("\n estimateType: " + estimateType).
         append("\n encryptionType: " + encryptionType).
         append("\n associatedObjectsType: " + associatedObjectsType).
         append("\n objectType: " + objectType).
         append("\n objectName: " + objectName).
         append("\n contentType: " + contentType).
         append("\n accessMethodType: " + accessMethodType).
         append("\n filterQuery: " + filterQuery).
         append("\n filterTable: " + filterTable);
    }
    return sb.toString();
  }
}
