package oracle.sysman.emo.util.data;

import java.util.Vector;

import oracle.sysman.emo.util.UIXDataSource;

/**
 * Mutable holder for the options of a data load (SQL*Loader) job: the control, data, log, bad and
 * discard files, the load method and its limits, and, when the control file is created by the
 * wizard, the table, data file format and field attributes. Numeric limits start at the
 * defaults of LoadConstants, which the command leaves out.
 */
public class LoadAttributes implements LoadConstants {

  public String version = "";
  public boolean v813orHigher = false;
  public boolean advancedMode = false;
  public String parameterCommand = "";
  public String userid = "";
  public String role = "";
  public String jobName = "";

  // control file
  /** CREATE_CONTROL_FILE or USE_EXISTING_CONTROL_FILE */
  public String controlFileType = "USE_EXISTING_CONTROL_FILE";
  public String controlFile = "";

  // data file
  /** YES when the data file is given on its own, NO when the control file names it */
  public String specifyDataFile = "YES";
  /** DATA_FILE_LOCATED_ON_TARGET or DATA_FILE_LOCATED_ON_BROWSER */
  public String dataFileLocation = "DATA_FILE_LOCATED_ON_TARGET";
  public String dataFileOnServer = "";
  public String dataFileOnBrowser = "";
  public boolean overwriteDataFile = false;
  public String file = "";

  // control file created by the wizard
  public String loadTable = "";
  /** CHARACTER_DELIMITED or FIXED_LENGTH */
  public String dataFileFormat = "CHARACTER_DELIMITED";
  public String fieldDelimiter = ",";
  public String fieldEnclosure = "";
  /** USE_RECORD_DELIMITER or USE_RECORD_LENGTH, for fixed length records */
  public String fixedLengthDelimiter = "USE_RECORD_DELIMITER";
  public String recordDelimiter = FIELD_DELIMITER_CR;
  public String recordLength = "";
  public UIXDataSource fieldAttributesTable = null;
  public String numRowsToSkip = "0";
  public Vector previewData = new Vector(defaultNumPreviewRecords);
  public LoadPreviewDataDS previewDataTable = null;

  // load method: CONVENTIONAL, DIRECT or PARALLEL_DIRECT
  public String loadType = "CONVENTIONAL";
  public boolean direct = false;
  public boolean parallel = false;

  // files written by the load
  public boolean generateLog = true;
  public String logFileName = "";
  public boolean generateBadFile = false;
  public String badFile = "";
  public boolean generateDiscardFile = false;
  public String discardFile = "";

  // limits
  public boolean limitDiscardRecords = false;
  public long discardMax = defaultDiscardMax;
  public long maxErrorsSize = defaultMaxErrorsSize;
  public boolean skipRecords = false;
  public long skip = defaultSkip;
  public boolean limitRecords = false;
  public long maxLoadRecords = defaultMaxLoadRecords;
  public long rows = defaultRows;
  public long bindSize = defaultBindSize;
  public long readSize = defaultReadSize;
  public boolean skipUnusableIndexes = defaultSkipUnusableIndexes;
  public boolean skipIndexMaintenance = defaultSkipIndexMaintenance;
  public boolean SMPIgnore = false;

  public String parfile = "";
  public String other = "";

  public LoadAttributes() {
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("\n version: " + version).
       append("\n v813orHigher: " + v813orHigher).
       append("\n advancedMode: " + advancedMode).
       append("\n parameterCommand: " + parameterCommand).
       append("\n controlFileType: " + controlFileType).
       append("\n controlFile: " + controlFile).
       append("\n specifyDataFile: " + specifyDataFile).
       append("\n dataFileLocation: " + dataFileLocation).
       append("\n dataFileOnServer: " + dataFileOnServer).
       append("\n dataFileOnBrowser: " + dataFileOnBrowser).
       append("\n overwriteDataFile: " + overwriteDataFile).
       append("\n file: " + file).
       append("\n loadTable: " + loadTable).
       append("\n dataFileFormat: " + dataFileFormat).
       append("\n fieldDelimiter: " + fieldDelimiter).
       append("\n fieldEnclosure: " + fieldEnclosure).
       append("\n fixedLengthDelimiter: " + fixedLengthDelimiter).
       append("\n recordDelimiter: " + recordDelimiter).
       append("\n recordLength: " + recordLength).
       append("\n numRowsToSkip: " + numRowsToSkip).
       append("\n loadType: " + loadType).
       append("\n direct: " + direct).
       append("\n parallel: " + parallel).
       append("\n generateLog: " + generateLog).
       append("\n logFileName: " + logFileName).
       append("\n generateBadFile: " + generateBadFile).
       append("\n badFile: " + badFile).
       append("\n generateDiscardFile: " + generateDiscardFile).
       append("\n discardFile: " + discardFile).
       append("\n limitDiscardRecords: " + limitDiscardRecords).
       append("\n discardMax: " + discardMax).
       append("\n maxErrorsSize: " + maxErrorsSize).
       append("\n skipRecords: " + skipRecords).
       append("\n skip: " + skip).
       append("\n limitRecords: " + limitRecords).
       append("\n maxLoadRecords: " + maxLoadRecords).
       append("\n rows: " + rows).
       append("\n bindSize: " + bindSize).
       append("\n readSize: " + readSize).
       append("\n skipUnusableIndexes: " + skipUnusableIndexes).
       append("\n skipIndexMaintenance: " + skipIndexMaintenance).
       append("\n SMPIgnore: " + SMPIgnore).
       append("\n parfile: " + parfile).
       append("\n other: " + other);
    return sb.toString();
  }
}
