package oracle.sysman.emo.util.rec;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.check.CheckFailedException;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.emo.util.EmoJDBCUtil;
import oracle.sysman.emo.util.rec.am.AMDatabaseData;

/**
  *  Class holding RMAN backup configuration settings.
  *
  *  <p>Description: This class reads Backup Configuration Wizard settings and
  *  saves them to the repository and to the target database.
  */

public class BackupConfig implements Cloneable, RmanConstants
{

  private HALogger m_logger = null;

  /**
   * Backup piece name pattern; it is appended to disk locations and used unchanged for tape
   * channels. %d and %U are RMAN substitution tokens. The field is public, static and not final,
   * so a change affects every instance and every script built afterwards.
   */
  public static String FORMAT = "%d_%U";

  /**
   * Backup type strings go verbatim into AS and BACKUP TYPE TO clauses. Values read back from the
   * database include BACKUPSET, COPY and two-word forms such as COMPRESSED BACKUPSET, which the
   * test scripts and validateDeviceSettings compare case-insensitively.
   */
  private String m_diskBackupType = "BACKUPSET";
  private String m_tapeBackupType = "BACKUPSET";
  /**
   * Filled only from non-empty db_recovery_file_dest and db_create_file_dest values in
   * initRecoveryArea. An empty string means the parameter is unset or was not read, which is what
   * getUseRecoveryArea and getUseOmf test for.
   */
  private String m_recoveryArea = "";
  private String m_omfLocation = "";
  private boolean m_bUseDisk = true;
  private int m_diskParallelism = 1;
  private String m_diskLocation = "";
  private String m_snapshotControlfile = "";
   
  private boolean m_bUseTape = false;
  /**
   * Kept as text: an empty string means no tape parallelism is configured, and getRmanDiffScript
   * turns an empty value into a CLEAR of the SBT_TAPE device. getTapeParallelismCount gives the
   * numeric form.
   */
  private String m_tapeParallelism = "";
  private String m_tapeParms = "";
  private String m_maxPieceSize = "";
  private String m_pieceSizeUnit = "M"; 
  private int m_tapeDFCopies = 1;
  private int m_tapeALCopies = 1;
  private boolean m_bForce= false;
  private boolean m_bNoExclude= false;
  private String m_keepType = "none";
  private int m_untilDays = 31;
  
  private boolean m_bAutoBackup = false;
  private String m_diskAutoBackupLoc = "";
  /**
   * Database identifier read from and written to the repository row; it stays 0 until
   * initBackupConfiguration finds a row.
   */
  private long m_dbid = 0;
  
  /**
   * The string and the type, window and redundancy fields below are kept in step:
   * setRetentionPolicy parses the string into the others, and getRetentionPolicy rebuilds the
   * string from the type. The types used are none, recovery_window and redundancy.
   */
  private String m_retentionPolicy = "TO REDUNDANCY 1";
  private String m_retentionPolicyType = "redundancy";
  private int m_recoveryWindow = 31;
  private int m_redundancy = 1;
  
  /**
   * Type values used here are none, standby, enough_backups_nonestandby, applied_all_standby and
   * shipped_all_standby. setArchiveLogPolicy derives the type and the boolean flags further down
   * from a policy string, and getArchiveLogPolicy derives the string back from them.
   */
  private String m_archiveLogPolicyType = "none";
  private String m_archiveLogPolicy = "TO NONE";
  private boolean m_bArchiveLogPolicyDisable = false;
  
  private String m_excludedTSList = ""; 
  
  private boolean m_bOptimize = false;
  
  private boolean m_bBlockChangeTracking = false;
  private String m_blockChangeTrackingFile = "";
  
  /**
   * Filled by initOracleBackup from the target. m_usingOracleBackup changes only through its
   * setter; when it is true and no tape device is configured, getRmanDiffScript adds a default
   * tape parallelism.
   */
  private boolean m_bOracleBackup = false;
  private String m_oracleBackupVersion = "";
  private boolean m_usingOracleBackup = false;
  private String m_mediaFamilyName = "";
  private ArrayList m_restrictedDevices;
  private String m_osbEncryption = "";
  private String m_osbRWT = "";
  
  /**
   * True by default. queryTapeDeviceConfigured replaces it with the target's answer, and
   * getRmanDiffScript reads it to decide whether tape gets a MAXPIECESIZE and whether a default
   * tape device is added.
   */
  private boolean m_tapeDeviceConfigured = true;
  
  //counter for constructed backup configurations
  private int id = 0;
  /**
   * Shared counter that gives each constructed instance a distinct id for log lines. Clones copy
   * the id of their source and do not take a new one.
   */
  private static int globalID = 0;
  
  /**
   * Number of SBT backups required by a BACKED UP archived log policy. setArchiveLogPolicy resets
   * it to 1 for any policy that has no readable count.
   */
  private int m_backups = 1;
  private boolean m_archiveLogPolicyForNone = false;
  private boolean m_archiveLogPolicyForStandby = false;
  private boolean m_archiveLogPolicyForEnoughBackups = false;
  private boolean m_archiveLogPolicyForStandbyall = false;
  private boolean m_archiveLogPolicyForLocalStandby = false;
  // Compression properties
  private static String COMPRESSION_ALGORITHM_BZIP2 = "BZIP2";
  private static String COMPRESSION_ALGORITHM_ZLIB = "ZLIB";
  private static String COMPRESSION_ALGORITHM_BASIC = "BASIC";
  private static String COMPRESSION_RELEASE_DEFAULT = "DEFAULT";
  /**
   * Cleared by initializeCompressionAlgorithms when the current default algorithm or release is
   * missing from the lists it offers.
   */
  private boolean m_defaultCompressionMatch = true;
  /**
   * Both start null. A null database version makes the isDB...orHigher checks answer true, while a
   * null compatible value makes the isCompatible checks answer false.
   */
  private String m_dbVersion = null;
  private String m_compatible = null;
   
  private String[] m_compressionAlgorithms;         // Compression algorithms available
  private String m_defaultCompressionAlgorithm = BackupConfig.COMPRESSION_ALGORITHM_BZIP2;
  
  private String[] m_compressionReleases;           // Compression releases available
  private String m_defaultCompressionRelease = BackupConfig.COMPRESSION_RELEASE_DEFAULT;
  
  private boolean m_compressionOptimizeForLoad = true; // Compression optimized for load
  
  private boolean m_amTargetsDiscovered = false;
  private boolean m_virtualRecoveryAppliance = false;
  /**
   * Parallel arrays: the name at index i belongs to the GUID at the same index.
   * populateDiscoveredAMTargets sets both together, and until then they stay null, which also
   * marks the list as not yet loaded.
   */
  private String[] m_amTargetNames;
  private String[] m_amdbTargetGUIDs;
  private String m_amTarget = "";
  private String[] m_amTargetVpcUsers;
  private String m_amVpcUser = "";
  private boolean m_amSendRedo = false;
  private int m_remoteDestCount = 0;
  private boolean m_dgBrokerConfig = false;
  private boolean m_dgNonBrokerConfig = false;
  private String m_emUser;
  
  private boolean m_hasBackupConfigDPs = false;
  private String  m_backupConfigDPName;
  private String  m_backupConfigDPExecID;
  
  /**
   * Never null: the setter turns null into an empty string.
   */
  private String m_preferredAvMRCConnectStr = "";
  
  private boolean m_showAvMAdvanced = false;
  private String m_dbName;
  
  /**
   * Each instance takes the next value of the shared counter as its id. The debug line here means
   * the logger must be non-null.
   */
  public BackupConfig(HALogger logger)
  { 
    m_logger = logger;
    this.id = globalID++;
    m_logger.debug("construct: id="+ id);
  }

  /**
   * Makes a shallow copy through Object.clone. Primitive and string fields are copied, but the
   * restricted device list and the compression, target and user arrays are shared with the
   * original, so mutating one of them affects both. It returns null only if cloning fails, which
   * the Cloneable declaration prevents.
   */
  public Object clone()
  {
    Object obj = null;
    try
    {
      obj = super.clone();
      m_logger.debug("id=" + this.id + ": excludedtslist: " + this.getExcludedTSList());
    }
    catch (CloneNotSupportedException e)
    {
      m_logger.error("Backupconfig.clone() CloneNotSupportedException: " + e);
    }
    return obj;
  }

  public String getDiskBackupType()
  {
    return m_diskBackupType;
  }

  public void setDiskBackupType(String type)
  {
    m_diskBackupType = type;
  }

  /**
   * True only when no explicit disk location is set and a recovery area is known. For example,
   * location "" with area "+FRA" gives true, while any non-empty location gives false whatever the
   * area.
   */
  public boolean getUseRecoveryArea()
  {
    return (getDiskLocation().length() == 0 && getRecoveryArea().length() > 0);
  }
  
  public String getRecoveryArea()
  {
    return m_recoveryArea;
  }

  public void setRecoveryArea(String ra)
  {
    m_recoveryArea = ra;
  }

  public boolean getUseOmf()
  {
    return (getOmfLocation().length() > 0);
  }
  
  public String getOmfLocation()
  {
    return m_omfLocation;
  }

  public void setOmfLocation(String loc)
  {
    m_omfLocation = loc;
  }

  public boolean getUseDisk()
  {
    return m_bUseDisk;
  }

  public void setUseDisk(boolean use)
  {
    m_bUseDisk = use;
  }

  public void setDiskParallelism(int channels)
  {
    m_diskParallelism = channels;
  }

  public int getDiskParallelism()
  {
    return m_diskParallelism;
  }

  public void setDiskLocation(String loc)
  {
    m_diskLocation = loc;
  }

  public String getDiskLocation()
  {
    return m_diskLocation;
  }

  public void setSnapshotControlfile(String file)
  {
    m_snapshotControlfile = file;
  }

  public String getSnapshotControlfile()
  {
    return m_snapshotControlfile;
  }

  public boolean getUseTape()
  {
    return m_bUseTape;
  }

  public void setUseTape(boolean use)
  {
    m_bUseTape = use;
  }

  /**
   * Null is stored as an empty string so that the equals comparisons in isSameAs and
   * getRmanDiffScript always have a value to work on; setTapeParms follows the same rule.
   */
  public void setTapeParallelism(String numTapes)
  {
   if (numTapes == null) numTapes = "";
   m_tapeParallelism = numTapes;
  }

  public String getTapeParallelism()
  {
    return m_tapeParallelism;
  }

  /**
   * Parses the text form. An empty or null value counts as 0 and "4" gives 4; a non-numeric value
   * makes the Integer constructor throw NumberFormatException.
   */
  public int getTapeParallelismCount() {
    int tapeParallelism = 0;
    if (m_tapeParallelism != null && m_tapeParallelism.length() > 0)
      tapeParallelism = (new Integer(m_tapeParallelism)).intValue();
    return tapeParallelism;
  }

  public void setTapeParms(String parms)
  {
    if (parms != null) m_tapeParms = parms;
    else m_tapeParms = "";
  }

  public String getTapeParms()
  {
    return m_tapeParms;
  }
  
  public String getTapeParms2()
  {
    return m_tapeParms;
  }
  
  public String getTapeBackupType()
  {
    return m_tapeBackupType;
  }

  public void setTapeBackupType(String type)
  {
    m_tapeBackupType = type;
  }
  
  /**
   * Joins a location and a file name pattern using the separator the location already uses, chosen
   * by the last '/', '\\' or ']'. If the location ends with one, the pattern is appended directly;
   * otherwise that character is repeated before the pattern. With no separator, a location
   * starting with '+' gets '/', and anything else, including an empty location, yields the bare
   * pattern. For example, "/u01/bkp" gives "/u01/bkp/%d_%U" and "+DATA" gives "+DATA/%d_%U".
   */
  public static String getDiskBackupFormat(String loc, String format)
  {
    boolean isAsmLoc = false;
    int slash, backslash, bracket, index;

    slash = loc.lastIndexOf('/');
    backslash = loc.lastIndexOf('\\');
    bracket = loc.lastIndexOf(']');
    index = Math.max(Math.max(slash, backslash), bracket);
    isAsmLoc = loc.startsWith("+");

    if (loc.endsWith("/") || loc.endsWith("\\") || loc.endsWith("]"))
      return loc+format;
    else if (index >= 0)
    {
      char delimiter = loc.charAt(index);
      return loc+delimiter+format;
    }
    else if (isAsmLoc)
      return loc+"/"+format;
    else 
      return format;
  }

  public String getDiskFormat() 
  {
    return getDiskBackupFormat(getDiskLocation(), FORMAT);
  }

  /**
   * Inverse of getDiskBackupFormat. It keeps the part before the last '/' or '\\', or the part
   * through the last ']' when there is no slash, and drops the pattern. For example,
   * "/u01/bkp/%d_%U" stores "/u01/bkp". A value with no separator, such as a bare pattern, stores
   * an empty location, and getDiskFormat then returns the bare pattern again.
   */
  public void setDiskFormat(String locFormat)
  {
    int slash, backslash, bracket, index;

    slash = locFormat.lastIndexOf('/');
    backslash = locFormat.lastIndexOf('\\');
    bracket = locFormat.lastIndexOf(']');
    index = Math.max(slash, backslash);

    if (index >= 0)
      setDiskLocation(locFormat.substring(0, index));
    else if (bracket >= 0)
      setDiskLocation(locFormat.substring(0, bracket+1));
    else
      setDiskLocation("");
  }
  
  public void setTapeDeviceConfigured(boolean configured)
  {
    m_tapeDeviceConfigured = configured;
  }
  public boolean getTapeDeviceConfigured()
  {
    return m_tapeDeviceConfigured;
  }
  
  /**
   * Builds a 14-digit tag from the current time (month, day, four-digit year, 12-hour clock hour,
   * minute, second) so that the test scripts can find and delete their own backup by tag.
   */
  private String getUniqueBackupTag()
  {
    Date date = new Date();
    SimpleDateFormat formatter = new SimpleDateFormat("MMddyyyyhhmmss");
    return formatter.format(date);
  }
  
  /**
   * Returns an RMAN script that checks the disk channel works. Inside a run block it allocates a
   * disk channel, backs up the current control file under a fresh tag, validates a restore from
   * that tag and releases the channel. Outside the block it allocates a maintenance channel and
   * deletes the test backup by tag. The version flags choose the syntax, and isStandbyControlfile
   * switches to restoring a standby control file.
   */
  public String getDiskTestScript(boolean isDB10iorHigher,
                                  boolean isDB901orHigher, 
                                  boolean isStandbyControlfile)
  {
    String backupTag =  getUniqueBackupTag(); 

    StringBuffer script = new StringBuffer();
    script.append("run {\n");
    // On release 10 or later with a recovery area in use, no FORMAT is given, so the channel
    // writes to the recovery area. Otherwise the format comes from getDiskFormat, which is the
    // bare pattern when no location is set.
    if (isDB10iorHigher && getUseRecoveryArea())
      script.append("allocate channel oem_disk_backup" +
		    " device type disk;\n");
    else
      script.append("allocate channel oem_disk_backup"+
		    " type disk format '").append(getDiskFormat()).
      append("'\n;");
    script.append("backup ");
    if (isDB10iorHigher)
      script.append("as ").append(getDiskBackupType()).append(" ");
    script.append("current controlfile tag '").append(backupTag).
      append("';\n");
    if (isStandbyControlfile)
      script.append("restore "+
		    "standby controlfile");
    else
      script.append("restore controlfile");

    // The restore destination clause is added only for releases before 10; later releases validate
    // the restore without it.
    if (!isDB10iorHigher)
      script.append(" to '/tmp'");

    script.append(" validate from tag '").append(backupTag).append("';\n");
    script.append("release channel oem_disk_backup;\n");
    script.append("}\n");
    script.append("allocate channel for maintenance type disk;\n");
    // Cleanup has to match what the backup produced. A COPY backup on release 10 or later leaves a
    // control file copy, while backup sets leave backup pieces; these are deleted with DELETE
    // NOPROMPT from 9.0.1 and with the older CHANGE ... DELETE form before that.
    if (isDB10iorHigher && getDiskBackupType().equalsIgnoreCase("COPY"))
      script.append("delete noprompt controlfilecopy tag '").append(backupTag).
        append("';\n");
    else if (isDB901orHigher)
      script.append("delete noprompt backuppiece tag '").append(backupTag).
        append("';\n");
    else
      script.append("change backuppiece tag '").append(backupTag).
        append("' delete;\n");

    return script.toString();
  }  

  /**
   * Runs the same test sequence as getDiskTestScript on an sbt_tape channel. The format is always
   * the fixed FORMAT pattern. When tape parameters are set, they are added in double quotes to
   * both the test channel and the maintenance channel, so the deletion uses the same media
   * settings as the backup.
   */
  public String getTapeTestScript(boolean isDB10iorHigher,
                                  boolean isDB901orHigher, 
                                  boolean isStandbyControlfile)
  {
    String backupTag =  getUniqueBackupTag(); 
    
    StringBuffer script = new StringBuffer();
    script.append("run {\n");
    script.append("allocate channel oem_sbt_backup").
      append(" type 'sbt_tape'" +
	     " format '").append(FORMAT).append("'");
    if (getTapeParms() != null && getTapeParms().length() > 0)
      script.append(" parms \"").append(getTapeParms()).append("\"");
    script.append(";\n");
    script.append("backup ");
    if (isDB10iorHigher)
      script.append("as ").append(getTapeBackupType()).append(" ");
    script.append("current controlfile tag '").append(backupTag).
      append("';\n");
    if (isStandbyControlfile)
      script.append("restore "+
		    "standby controlfile");
    else
      script.append("restore controlfile");

    if (!isDB10iorHigher)
      script.append(" to '/tmp'");

    script.append(" validate from tag '").append(backupTag).append("';\n");
    script.append("release channel oem_sbt_backup;\n");
    script.append("}\n");
    script.append("allocate channel for maintenance type 'sbt_tape' ");
    if (getTapeParms() != null && getTapeParms().length() > 0)
      script.append(" parms \"").append(getTapeParms()).append("\"");
    script.append(";\n");
    if (isDB10iorHigher && getTapeBackupType().equalsIgnoreCase("COPY"))
      script.append("delete noprompt controlfilecopy tag '").append(backupTag)
        .append("';\n");
    else if (isDB901orHigher)
      script.append("delete noprompt backuppiece tag '").append(backupTag)
        .append("';\n");
    else
      script.append("change backuppiece tag '").append(backupTag).
        append("' delete;\n");

    return script.toString();
  }  

  // Max Piece Size
  public void setMaxPieceSize(String size)
  {
    m_maxPieceSize = size;
  }

  public String getMaxPieceSize()
  {
    return m_maxPieceSize;
  }

  //Max Piece Size Unit : K=KB, M=MB, G=GB
  public void setPieceSizeUnit(String unit)
  {
    m_pieceSizeUnit = unit;
  }

  public String getPieceSizeUnit()
  {
    return m_pieceSizeUnit;
  }

  // Tape data file & archive log copies
  public void setTapeDFCopies(int copies)
  {
    m_tapeDFCopies = copies;
  }

  public int getTapeDFCopies()
  {
    return m_tapeDFCopies;
  }

  public void setTapeALCopies(int copies)
  {
    m_tapeALCopies = copies;
  }

  public int getTapeALCopies()
  {
    return m_tapeALCopies;
  }

  // autobackup
  public boolean getAutoBackup()
  {
    return m_bAutoBackup;
  }
  public void setAutoBackup(boolean status)
  {
    m_bAutoBackup = status;
  }
  
  // autobackup location
  public void setDiskAutoBackupLoc(String loc)
  {
    m_diskAutoBackupLoc = loc;
  }

  public String getDiskAutoBackupLoc()
  {
    return m_diskAutoBackupLoc;
  }

  /**
   * Uses the %F pattern for control file autobackups; with an empty autobackup location the result
   * is "%F" alone.
   */
  public String getDiskAutoBackupFormat() 
  {
    return getDiskBackupFormat(getDiskAutoBackupLoc(), "%F");
  }
 
  /**
   * Extracts the directory from a configured autobackup format value. It takes the text between
   * the first and last single quote, or between double quotes if there is no single quote. The
   * value must contain one of them, because otherwise the end index is -1 and substring throws.
   * The directory is then cut as in setDiskFormat; for example, "DISK TO '/u01/ab/%F'" gives
   * "/u01/ab".
   */
  public static String getDiskAutoBackupFormat(String value)
  {
    int start = value.indexOf("'")+1;
    
    if (start == 0)
      start = value.indexOf("\"")+1;
    
    int end = value.lastIndexOf("'");
    
    if (end == -1)
      end = value.lastIndexOf("\"");
    
    String locFormat = value.substring(start, end);
    
    int slash, backslash, bracket, index;

    slash = locFormat.lastIndexOf('/');
    backslash = locFormat.lastIndexOf('\\');
    bracket = locFormat.lastIndexOf(']');
    index = Math.max(slash, backslash);

    String autoBackupLoc = "";
    if (index >= 0)
      autoBackupLoc = locFormat.substring(0, index);
    else if (bracket >= 0)
      autoBackupLoc = locFormat.substring(0, bracket+1);
    else	
      autoBackupLoc = "";

    return autoBackupLoc;
  }

  // optimize
  public boolean getOptimize()
  {
    return m_bOptimize;
  }
  public void setOptimize(boolean opt)
  {
    m_bOptimize = opt;
  }
  
  // Excluded Tablespaces List
  public String getExcludedTSList()
  {
    return m_excludedTSList;
  }

  public void setExcludedTSList(String tablespaces)
  {
    m_excludedTSList = tablespaces;
  }

  // Retention Policy
  public String getRetentionPolicyType()
  {
    return m_retentionPolicyType;
  }

  public void setRetentionPolicyType(String type)
  {
    m_retentionPolicyType = type;
  }

  public int getRecoveryWindow()
  {
    return m_recoveryWindow;
  }

  public void setRecoveryWindow(int days)
  {
    m_recoveryWindow = days;
  }

  public int getRedundancy()
  {
    return m_redundancy;
  }

  public void setRedundancy(int num)
  {
    m_redundancy = num;
  }
  
  public int getBackupNum()
  {
    return m_backups;
  }

  public void setBackupNum(int num)
  {
    m_backups = num;
  }

  /**
   * Rebuilds the policy string from the current type and numbers, then passes it through
   * setRetentionPolicy, which parses it back and sets the same type and number again. For example,
   * type recovery_window with a window of 7 returns "TO RECOVERY WINDOW OF 7 DAYS". For any other
   * type string, the stored policy is returned unchanged.
   */
  public String getRetentionPolicy()
  {
    if (getRetentionPolicyType().equals("none"))
      setRetentionPolicy("TO NONE");
    else if (getRetentionPolicyType().equals("recovery_window"))
      setRetentionPolicy("TO RECOVERY WINDOW OF "+getRecoveryWindow()+" DAYS");
    else if (getRetentionPolicyType().equals("redundancy"))
      setRetentionPolicy("TO REDUNDANCY "+getRedundancy());

    return m_retentionPolicy;
  }
  
  // Archive Log policy
  public boolean getArchiveLogPolicyForNone() {
    return m_archiveLogPolicyForNone;
  }

  public void setArchiveLogPolicyForNone(boolean flag) {
    m_archiveLogPolicyForNone = flag;
  }

  public boolean getArchiveLogPolicyForStandby() {
    return m_archiveLogPolicyForStandby;
  }

  public void setArchiveLogPolicyForStandby(boolean flag) {
    m_archiveLogPolicyForStandby = flag;
  }

  public boolean getArchiveLogPolicyForStandbyall() {
    return m_archiveLogPolicyForStandbyall;
  }
  
  public void setArchiveLogPolicyForStandbyall(boolean flag) {
    m_archiveLogPolicyForStandbyall = flag;
  }
  
  public boolean getArchiveLogPolicyForEnoughBackups() {
    return m_archiveLogPolicyForEnoughBackups;
  }

  public void setArchiveLogPolicyForEnoughBackups(boolean flag) {
    m_archiveLogPolicyForEnoughBackups = flag;
  }
  
  public boolean getArchiveLogPolicyForLocalStandby() {
    return m_archiveLogPolicyForLocalStandby;
  }

  public void setArchiveLogPolicyForLocalStandby(boolean flag) {
    m_archiveLogPolicyForLocalStandby = flag;
  }
  	
  /**
   * Parses a policy string into a type and a number by keyword. RECOVERY WINDOW takes the fifth
   * whitespace-separated token as days, REDUNDANCY takes the third token as the count, and
   * anything else becomes type none; for example, "TO REDUNDANCY 3" sets redundancy 3. The string
   * must be non-null and shaped this way: a short string throws NoSuchElementException and a
   * non-numeric count throws NumberFormatException.
   */
  public void setRetentionPolicy(String policy)
  {
    //todo:  validate the retentionPolicy???
    m_logger.debug("====CAT setRetentionPolicy: " + policy);
    m_retentionPolicy = policy;

    if (m_retentionPolicy.indexOf("RECOVERY WINDOW") != -1)
    {
      setRetentionPolicyType("recovery_window");
      StringTokenizer st = new StringTokenizer(m_retentionPolicy);

      String value ="";
      // Tokens: TO|RECOVERY|WINDOW|OF|31|DAYS
      for (int i = 0; i < 5; i++)
      {
        value = st.nextToken();
      }
      // This should be the value for RECOVERY WINDOW
      Integer days = new Integer(value);
      setRecoveryWindow(days.intValue());
    }
    else if (m_retentionPolicy.indexOf("REDUNDANCY") != -1)
    {
      setRetentionPolicyType("redundancy");
      StringTokenizer st = new StringTokenizer(m_retentionPolicy);
      
      String value ="";
      // Tokens: TO|REDUNDANCY|1
      for (int i = 0; i < 3; i++)
      {
        value = st.nextToken();
      }
      
      Integer num = new Integer(value);
      setRedundancy(num.intValue());
    }
    else // none
    {
      setRetentionPolicyType("none");
    }
  }

  // Archive Log policy
  public String getArchiveLogPolicyType()
  {
    return m_archiveLogPolicyType;
  }

  public void setArchiveLogPolicyType(String type)
  {
    m_archiveLogPolicyType = type;
  }

  public void setArchiveLogPolicyDisable(boolean bPolicyDisable)
  {
    m_bArchiveLogPolicyDisable = bPolicyDisable;
  }

  public boolean getArchiveLogPolicyDisable()
  {
    return m_bArchiveLogPolicyDisable;
  }

  /**
   * Derives the deletion policy string from the type and flags, stores it through
   * setArchiveLogPolicy (which parses it again and may set flags and the backup count), and
   * returns it. The checks run in order. The none flag or type none gives TO NONE. Type standby
   * without the enough-backups flag gives TO APPLIED ON STANDBY. Type enough_backups_nonestandby
   * gives the BACKED UP n TIMES TO SBT form. All other cases are decided by the flags in the else
   * branch.
   */
  public String getArchiveLogPolicy()
  {
    if (getArchiveLogPolicyForNone())
      setArchiveLogPolicy("TO NONE");
    else if (getArchiveLogPolicyType().equals("none"))
      setArchiveLogPolicy("TO NONE");
    else if (getArchiveLogPolicyType().equals("standby")
              && !getArchiveLogPolicyForEnoughBackups())
      setArchiveLogPolicy("TO APPLIED ON STANDBY");
    else if (getArchiveLogPolicyType().equals("enough_backups_nonestandby"))
      setArchiveLogPolicy("TO BACKED UP "+ getBackupNum()+ " TIMES TO SBT");
    else 
    {
      // The none flag is cleared first, so a flag combination that matches no branch below ends in
      // TO NONE with the flag set again. For example, the all-standby and enough-backups flags
      // with type shipped_all_standby and 2 backups give "TO BACKED UP 2 TIMES TO SBT SHIPPED TO
      // ALL STANDBY". The standby flag alone, with a type other than standby, ends in TO NONE.
      setArchiveLogPolicyForNone(false);
      if (getArchiveLogPolicyForStandbyall() && getArchiveLogPolicyForEnoughBackups())
      {
        if (getArchiveLogPolicyType().equals("applied_all_standby"))
          setArchiveLogPolicy("TO BACKED UP "+ getBackupNum() + 
                " TIMES TO SBT APPLIED ON ALL STANDBY");
        else if (getArchiveLogPolicyType().equals("shipped_all_standby"))
          setArchiveLogPolicy("TO BACKED UP "+ getBackupNum() + 
                " TIMES TO SBT SHIPPED TO ALL STANDBY");
        else  //default to applied_all_standby
          setArchiveLogPolicy("TO BACKED UP "+ getBackupNum() + 
                " TIMES TO SBT APPLIED ON ALL STANDBY");
      }
      else if (getArchiveLogPolicyForStandby() && getArchiveLogPolicyForEnoughBackups())
        setArchiveLogPolicy("TO BACKED UP "+ getBackupNum() + 
                " TIMES TO SBT APPLIED ON STANDBY");
      else if (getArchiveLogPolicyForStandbyall())
      {
        if (getArchiveLogPolicyType().equals("applied_all_standby")) 
          setArchiveLogPolicy("TO APPLIED ON ALL STANDBY");
        else if (getArchiveLogPolicyType().equals("shipped_all_standby"))
          setArchiveLogPolicy("TO SHIPPED TO ALL STANDBY");
        else //default to applied_all_standby
          setArchiveLogPolicy("TO APPLIED ON ALL STANDBY");
      }
      else if (getArchiveLogPolicyForEnoughBackups())
        setArchiveLogPolicy("TO BACKED UP "+ getBackupNum() + " TIMES TO SBT");
      else if (!(getArchiveLogPolicyForNone() || getArchiveLogPolicyForStandbyall()|| 
                 getArchiveLogPolicyForEnoughBackups()))
      {
        setArchiveLogPolicy("TO NONE");
        setArchiveLogPolicyForNone(true);
      }
    }
    return m_archiveLogPolicy;
  }

  /**
   * Parses a policy string into type, flags and backup count. A string with neither BACKED nor ALL
   * STANDBY becomes type standby if it contains ON STANDBY, and otherwise type none with the none
   * flag set. Otherwise BACKED sets the enough-backups flag and reads the count, and ALL STANDBY
   * or ON STANDBY sets the matching flag and type. Flags are only ever set here, never cleared.
   * For example, "TO BACKED UP 2 TIMES TO SBT APPLIED ON ALL STANDBY" gives count 2 and type
   * applied_all_standby.
   */
  public void setArchiveLogPolicy(String policy)
  {
    m_logger.debug("====CAT setArchiveLogPolicy: " + policy);
    m_archiveLogPolicy = policy;
    Integer num = new Integer("1");
    if (m_archiveLogPolicy.indexOf("BACKED") == -1 && 
        m_archiveLogPolicy.indexOf("ALL STANDBY") == -1)
    {
      if ( m_archiveLogPolicy.indexOf("ON STANDBY") != -1)
      {
          setArchiveLogPolicyType("standby");
      }
      else 
      {
        // policy is NONE or unknown 
        setArchiveLogPolicyForNone(true);
        setArchiveLogPolicyType("none");
      }
    }
    else 
    {
       //todo - policy might still be NONE
      
       int index = m_archiveLogPolicy.indexOf("BACKED");
      // The count is the third token counted from BACKED. An unreadable count is logged and
      // replaced by 1 rather than thrown, but a string that ends before the third token still
      // throws NoSuchElementException from nextToken.
      if (index != -1) 
      {
        setArchiveLogPolicyType("enough_backups_nonestandby");
        setArchiveLogPolicyForEnoughBackups(true);
        String tmp = m_archiveLogPolicy.substring(index);
        StringTokenizer st = new StringTokenizer(tmp);
        String value ="";
        // Tokens: BACKED UP 2 TIMES TO ...
        // the third token should be the number of backups
        for (int i = 0; i < 3; i++)
        {
          value = st.nextToken();
        }
        try
        {
          num = new Integer(value);
        }
        catch (Exception e)
        {
          m_logger.error("BackupConfig.setArchiveLogPolicy(): error formating BACKED UP number: Exception: " + e);
          num = 1;
        }
      }
      if (m_archiveLogPolicy.indexOf("ALL STANDBY") != -1)
      {
        setArchiveLogPolicyForStandbyall(true);
        if (m_archiveLogPolicy.indexOf("SHIPPED") != -1)
          setArchiveLogPolicyType("shipped_all_standby");
        else
          setArchiveLogPolicyType("applied_all_standby");
      }
      else if (m_archiveLogPolicy.indexOf("ON STANDBY") != -1)
      {
        setArchiveLogPolicyForStandby(true);
        setArchiveLogPolicyType("standby");
      }
    }
    // Runs for every policy, so any policy without a BACKED UP count resets the backup count to 1.
    setBackupNum(num.intValue());
  }

  // Block Change Tracking
  public void setBlockChangeTracking(boolean enable)
  {
    m_bBlockChangeTracking = enable;
  }
  public boolean getBlockChangeTracking()
  {
    return m_bBlockChangeTracking;
  }

  public void setBlockChangeTrackingFile(String file)
  {
    m_blockChangeTrackingFile = file;
  }
  public String getBlockChangeTrackingFile()
  {
    return m_blockChangeTrackingFile;
  }

  // Oracle Backup
  public boolean getOracleBackup()
  {
    return m_bOracleBackup;
  }
  public void setOracleBackup(boolean isOracleBackup)
  {
    m_bOracleBackup = isOracleBackup;
  }
  
  public String getOracleBackupVersion()
  {
    return m_oracleBackupVersion;
  }
  
  public void setOracleBackupVersion(String version)
  {
    m_oracleBackupVersion = version;
  }
 
  public boolean getUsingOracleBackup()
  {
    return m_usingOracleBackup;
  }
  
  public void setUsingOracleBackup(boolean usingOracleBackup)
  {
    m_usingOracleBackup = usingOracleBackup;
  }
  
  public String getMediaFamilyName()
  {
    return m_mediaFamilyName;
  }
  
  public void setMediaFamilyName(String mediaFamilyName)
  {
    m_mediaFamilyName = mediaFamilyName;
  }
  
  public String getOsbRWT()
  {
    return m_osbRWT;
  } 
  
  public void setOsbRWT(String osbRWT)
  {
    m_osbRWT = osbRWT;
  } 
  
  public String getOsbEncryption()
  {
    return m_osbEncryption;
  }
  
  public void setOsbEncryption(String osbEncryption)
  {
    m_osbEncryption = osbEncryption;
  }
  
  /**
   * Joins the restricted devices with ", " for display; for example, a list of a and b gives "a,
   * b". A null or empty list gives an empty string. Elements are added through
   * StringBuffer.append, so any element type is rendered with its string form.
   */
  public String getRestrictedDevicesSelected()
  {
    StringBuffer resDisplay = new StringBuffer();
    
    ArrayList restrictedDevices = getRestrictedDevices();
    if (restrictedDevices != null && restrictedDevices.size()>0)
    {
      for (int i=0;i<restrictedDevices.size();i++)
      {
        if (i > 0)
          resDisplay.append(", ");
        resDisplay.append(restrictedDevices.get(i));
      }
    }
    
    return resDisplay.toString();
  }
  
  public ArrayList getRestrictedDevices()
  {
    return m_restrictedDevices;
  }
  
  public void setRestrictedDevices(ArrayList devices)
  {
    m_restrictedDevices = devices;
  }
  
  // Force
  public boolean getForce()
  {
    return m_bForce;
  }
  public void setForce(boolean value)
  {
    m_bForce = value;
  }
  
  // NoExclude
  public boolean getNoExclude()
  {
    return m_bNoExclude;
  }
  public void setNoExclude(boolean value)
  {
    m_bNoExclude = value;
  }
  
  // Archive Keep for (type<none || untill>, days)
  public String getKeepType()
  {
    return m_keepType;
  }
  public void setKeepType(String type)
  {
    m_keepType = type;
  }
  public int getUntilDays()
  {
    return m_untilDays;
  }
  public void setUntilDays(int value)
  {
    m_untilDays = value;
  }
  
  // dbid
  public long getdbid()
  {
    return m_dbid;
  }
  public void setdbid(long dbid)
  {
    m_dbid = dbid;
  }
  // compare two BackupConfig objects
  // this can be used to determine whether or not
  // configuration needs to be saved to the repository
  public boolean isSameAs(BackupConfig that)
  {
    // for now, just compare tape and disk settings...
    if (this.getUseDisk() != that.getUseDisk())
      return false;
    // Only the disk and tape channel fields that saveBackupConfiguration stores are compared,
    // apart from the autobackup location and DBID; policies, compression and other settings are
    // ignored. saveBackupConfiguration skips its update when this returns true. The string fields
    // of both objects must be non-null.
    if (this.getDiskParallelism() != that.getDiskParallelism())
      return false;
    if (!this.getDiskLocation().equals(that.getDiskLocation()))
      return false;
    if (!this.getSnapshotControlfile().equals(that.getSnapshotControlfile()))
      return false;
    if (this.getUseTape() != that.getUseTape())
      return false;
    if (!this.getTapeParallelism().equals(that.getTapeParallelism()))
      return false;
    if (!this.getTapeParms().equals(that.getTapeParms()))
      return false;
    if (!that.getMaxPieceSize().equals(this.getMaxPieceSize()))
      return false;
    if (!this.getPieceSizeUnit().equals(that.getPieceSizeUnit()))
      return false;
    if (this.getTapeDFCopies() != that.getTapeDFCopies())
      return false;
    if (this.getTapeALCopies() != that.getTapeALCopies())
      return false;
    
    return true;
  }

  // Generate RMAN scripts to apply the difference of the two configs in the target DB
  public String getRmanDiffScript(BackupConfig that)
  {
    // Returns CONFIGURE commands, one per line, that turn the configuration described by that (the
    // earlier state) into the one described by this. An unchanged setting emits nothing, so
    // identical objects give an empty string. Comparing the two policies calls getRetentionPolicy
    // and getArchiveLogPolicy on both objects, which rebuild and re-parse their policy strings as
    // a side effect. configureTape records whether any SBT_TAPE device setting was emitted.
    StringBuffer buf = new StringBuffer();
    boolean configureTape = false;
    
    // config autobackup
    if (this.getAutoBackup() != that.getAutoBackup())
    {
      if (this.getAutoBackup())
        buf.append("CONFIGURE CONTROLFILE AUTOBACKUP ON;\n");
      else
        buf.append("CONFIGURE CONTROLFILE AUTOBACKUP OFF;\n");
    }
    if (!this.getDiskAutoBackupLoc().equals(that.getDiskAutoBackupLoc()))
    { 
      buf.append("CONFIGURE CONTROLFILE AUTOBACKUP FORMAT FOR DEVICE" + 
                 " TYPE DISK" + " TO '").
        append(this.getDiskAutoBackupFormat()).append("';\n");
    }
    
    // config optimize
    if (this.getOptimize() != that.getOptimize())
    {
      if (this.getOptimize())
        buf.append("CONFIGURE BACKUP OPTIMIZATION ON;\n");
      else
        buf.append("CONFIGURE BACKUP OPTIMIZATION OFF;\n");
    }

    // config retention policy
    if (!this.getRetentionPolicy().equals(that.getRetentionPolicy()))
      buf.append("CONFIGURE RETENTION POLICY ").
      append(this.getRetentionPolicy()).append(";\n");
    
    // config archivelog policy
    if (!this.getArchiveLogPolicy().equals(that.getArchiveLogPolicy()))
      buf.append("CONFIGURE ARCHIVELOG DELETION POLICY ").
      append(this.getArchiveLogPolicy()).append(";\n");
   
    // config excluded tablespaces
    if (!this.getExcludedTSList().equals(that.getExcludedTSList()))
    {
       // When the lists differ, every tablespace in the old list is un-excluded and every one in
       // the new list is excluded again, rather than working out the difference. Names are split
       // on commas and spaces. For example, old "USERS" and new "USERS, TOOLS" give a CLEAR for
       // USERS, then exclusions for USERS and TOOLS.
       StringTokenizer st =
         new StringTokenizer(that.getExcludedTSList(), ", ");
       while(st.hasMoreTokens())
       {
         buf.append("CONFIGURE EXCLUDE FOR TABLESPACE ").
         append(st.nextToken()).append(" CLEAR;\n");
       }
     
       st =
         new StringTokenizer(this.getExcludedTSList(), ", ");
       while(st.hasMoreTokens())
       {
         buf.append("CONFIGURE EXCLUDE FOR TABLESPACE ").
         append(st.nextToken()).append(";\n");
       }
    }

    // config parallelism
    if (this.getDiskParallelism() != that. getDiskParallelism())
      buf.append("CONFIGURE DEVICE TYPE DISK PARALLELISM ").
        append(this.getDiskParallelism()).append(";\n");
    // An empty tape parallelism clears the whole SBT_TAPE device configuration. A non-empty one
    // sets the parallelism and counts as configuring tape.
    if (!this.getTapeParallelism().equals(that.getTapeParallelism()))
    {
      if (this.getTapeParallelism() != null && getTapeParallelism().length() > 0)
      {
        buf.append("CONFIGURE DEVICE TYPE 'SBT_TAPE' PARALLELISM ").
          append(this.getTapeParallelism()).append(";\n");
        configureTape = true;
      }
      else
      {
        buf.append("CONFIGURE DEVICE TYPE 'SBT_TAPE' clear;\n");
      }
    }
    
    // An empty snapshot control file name is reset with CLEAR instead of configuring an empty
    // name.
    if (!that.getSnapshotControlfile().equals(this.getSnapshotControlfile()))
    {
      if (this.getSnapshotControlfile() != null && 
          this.getSnapshotControlfile().length() >0) 
        buf.append("CONFIGURE SNAPSHOT CONTROLFILE NAME TO '").
          append(this.getSnapshotControlfile()).append("';\n");
      else
        buf.append("CONFIGURE SNAPSHOT CONTROLFILE NAME clear;\n");

    }

    // config channels: format, max piece size, parameters
    StringBuffer diskCh = new StringBuffer();
    StringBuffer tapeCh = new StringBuffer();
    // A change to the disk location, tape parameters, piece size or unit sets chDiff. Both channel
    // configurations are then cleared and rebuilt in full from this object's values, so options
    // that did not change are issued again too. diskCh and tapeCh collect the options in order:
    // FORMAT or PARMS first, then MAXPIECESIZE.
    boolean chDiff = false;
    if (!this.getDiskLocation().equals(that.getDiskLocation()))
      chDiff = true;
    if (this.getDiskLocation() != null && this.getDiskLocation().length() > 0)
      diskCh.append(" FORMAT '").append(this.getDiskFormat()).append("'");

    if (!this.getTapeParms().equals(that.getTapeParms()))
      chDiff = true;
    if (this.getTapeParms() != null && this.getTapeParms().length() > 0)
      tapeCh.append(" PARMS \"").append(this.getTapeParms()).append("\"");

    if (!this.getMaxPieceSize().equals(that.getMaxPieceSize())
        || !this.getPieceSizeUnit().equals(that.getPieceSizeUnit()))
      chDiff = true;
    // The size always goes on the disk channel when it is set; for example, size 2 with unit G
    // adds " MAXPIECESIZE 2 G".
    if (this.getMaxPieceSize() != null && this.getMaxPieceSize().length() > 0)
    {
      diskCh.append(" MAXPIECESIZE ").append(this.getMaxPieceSize()).
        append(" ").append(this.getPieceSizeUnit());
      /* Set MAXPIECESIZE for OSB
         1. If other tape parms have been set or tape backup type has been 
            changed or parallelism has been changed for OSB configuration
            but tape device is not configured now 
         2. OSB configuration
         3. Tape device is configured 
      */
      if (this.getTapeDeviceConfigured() || 
          this.getUsingOracleBackup() ||
          (!this.getTapeDeviceConfigured() && 
             (this.getTapeParms() != null && this.getTapeParms().length() > 0 ||
              !this.getTapeBackupType().equals(that.getTapeBackupType()) ||
              !this.getTapeParallelism().equals(that.getTapeParallelism()))))
        tapeCh.append(" MAXPIECESIZE ").append(this.getMaxPieceSize()).
         append(" ").append(this.getPieceSizeUnit());        
    }

    if (chDiff)
    {
      buf.append("CONFIGURE CHANNEL DEVICE TYPE DISK clear;\n");
      buf.append("CONFIGURE CHANNEL DEVICE TYPE 'SBT_TAPE' clear;\n");
      if (diskCh.length() >0) 
        buf.append("CONFIGURE CHANNEL DEVICE TYPE DISK").append(diskCh.toString()).
          append(";\n");
      if (tapeCh.length() >0) 
      {
        buf.append("CONFIGURE CHANNEL DEVICE TYPE 'SBT_TAPE'").
         append(tapeCh.toString()).append(";\n");
         configureTape = true;
      }
    }

    if (this.getTapeDFCopies() != that.getTapeDFCopies())
      buf.append("CONFIGURE DATAFILE BACKUP COPIES FOR DEVICE TYPE 'SBT_TAPE'"+
        " TO ").append(this.getTapeDFCopies()).append(";\n");
    if (this.getTapeALCopies() != that.getTapeALCopies())
      buf.append("CONFIGURE ARCHIVELOG BACKUP COPIES FOR DEVICE TYPE 'SBT_TAPE'"+
        " TO ").append(this.getTapeALCopies()).append(";\n");
    
    // config disk autobackup format
    if (!this.getDiskAutoBackupLoc().equals(that.getDiskAutoBackupLoc()))
    {
      buf.append("CONFIGURE CONTROLFILE AUTOBACKUP FORMAT FOR DEVICE "+
                 "TYPE DISK TO '").append(this.getDiskAutoBackupFormat()).append("';\n");
    }
    
    // config disk backup type
    if (!this.getDiskBackupType().equals(that.getDiskBackupType()))
    {
      buf.append("CONFIGURE DEVICE TYPE DISK BACKUP TYPE TO ").
        append(this.getDiskBackupType()).append(";\n");
    }
    
    //config compression algorithm values
    if (!this.getDefaultCompressionAlgorithm().equalsIgnoreCase(that.getDefaultCompressionAlgorithm()) || 
        !this.getDefaultCompressionRelease().equalsIgnoreCase(that.getDefaultCompressionRelease()) ||
        this.getCompressionOptimizeForLoad() != that.getCompressionOptimizeForLoad())
     {
      // A change to the algorithm, the release or optimize-for-load issues the compression setting
      // again. Release 11.2 and above get the full clause, for example CONFIGURE COMPRESSION
      // ALGORITHM 'BASIC' AS OF RELEASE 'DEFAULT' OPTIMIZE FOR LOAD TRUE; older releases get only
      // the algorithm name. A null database version counts as 11.2 or above.
      if(isDB112orHigher())
      {
        buf.append("CONFIGURE COMPRESSION ALGORITHM '").append(this.getDefaultCompressionAlgorithm()).
          append("' AS OF RELEASE '").append(this.getDefaultCompressionRelease()).
          append("' OPTIMIZE FOR LOAD ").
          append(this.getCompressionOptimizeForLoad()?"TRUE":"FALSE").append( ";\n");
      }
      else
        buf.append("CONFIGURE COMPRESSION ALGORITHM '").append(this.getDefaultCompressionAlgorithm()).
          append("';\n");
      }
    
    // config tape backup type
    if (!this.getTapeBackupType().equals(that.getTapeBackupType()))
    {
      buf.append("CONFIGURE DEVICE TYPE 'SBT_TAPE' BACKUP TYPE TO ").
        append(this.getTapeBackupType()).append(";\n");
      configureTape = true;
    }
    
    //using Oracle Backup without a configured tape device and nothing
    //above configured it: configure the tape device
    if (!this.getTapeDeviceConfigured() && this.getUsingOracleBackup() 
        && !configureTape)
    {
      m_logger.debug("BackupConfig.getRmanDiffScript() auto configuring tape device");
      buf.append("CONFIGURE DEVICE TYPE 'SBT_TAPE' PARALLELISM 1;\n");
    }
    return buf.toString();
  }
  
  // Generate RMAN script that configures the SBT channel with the current tape parameters
  public String getRmanSaveMMVScript(BackupConfig orig)
  {
    // Gives an empty string when no tape parameters are set. Otherwise it clears the SBT_TAPE
    // channel and configures it again with PARMS and, if set, MAXPIECESIZE from this object,
    // whatever the earlier configuration was.
    StringBuffer buf = new StringBuffer();

    if (getTapeParms() != null && getTapeParms().length() > 0)
    {
      StringBuffer tapeCh = new StringBuffer();
      tapeCh.append(" PARMS \"").append(this.getTapeParms()).append("\"");
      if (this.getMaxPieceSize() != null && this.getMaxPieceSize().length() >0)
        tapeCh.append(" MAXPIECESIZE ").append(this.getMaxPieceSize()).
                append(" ").append(this.getPieceSizeUnit());
      buf.append("CONFIGURE CHANNEL DEVICE TYPE 'SBT_TAPE' clear;\n");
      buf.append("CONFIGURE CHANNEL DEVICE TYPE 'SBT_TAPE'").
         append(tapeCh.toString()).append(";\n");
    }

    return buf.toString();
  }

  // load configuration from the repository; returns true if none is stored yet
  public boolean initBackupConfiguration(Connection repConn,
                                         String targetGUID)
  {
    // Reads one repository row for the target GUID, binding the literal setting name first and the
    // GUID second. Columns 1 to 12 map in order onto the fields that saveBackupConfiguration
    // writes at the same positions, and column 13 holds the preferred catalog connect string.
    // Nullable text columns become empty strings. Columns 3 and 6 are expected non-null, and YES
    // means enabled. A missing row or a SQLException leaves the defaults and returns true.
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String value = null;
    boolean newConfig = true;

    try
    {
      stmt = repConn.prepareStatement
        (BackupSQLList.initBackupConfigurationAvM);

      stmt.setString(1, "RAOverrideConnectStr");
      stmt.setString(2, targetGUID);
      
      rs = stmt.executeQuery();

      if (rs.next()) 
      {
        newConfig = false;
        setdbid(rs.getLong(1));
        m_logger.debug("BackupConfig.initBackupConfiguration dbid="+getdbid());
        
        value = rs.getString(2);
        setDiskAutoBackupLoc(value == null ? "" : value);
        setUseDisk(rs.getString(3).equals("YES"));       
        setDiskParallelism(rs.getInt(4));
 
        value = rs.getString(5);
        setDiskLocation(value == null ? "" : value);
        setUseTape(rs.getString(6).equals("YES"));
        setTapeParallelism(rs.getString(7));
        
        value = rs.getString(8);
        setTapeParms(value == null ? "" : value);
        
        value = rs.getString(9);
        setPieceSizeUnit(value == null ? "" : value);
        
        value = rs.getString(10);
        setMaxPieceSize(value == null ? "" : value); 
        
        setTapeDFCopies(rs.getInt(11));
        setTapeALCopies(rs.getInt(12));
        // Place the preferredAvMRCConnectStr from the database into this object.
        value = rs.getString(13);
        m_logger.debug("BackupConfig.initBackupConfiguration() preferredAvMRCConnectStr: " + value);
        setPreferredAvMRCConnectStr(value);
      }
      stmt.close();
    }
    catch (SQLException e)
    {
      m_logger.error("BackupConfig.initBackupConfiguration() SQLException: " + e);
    } 
    finally 
    {
      JDBCUtil.close(stmt, rs);
    }

    return newConfig;
  }
  
  protected ArrayList saveBackupConfiguration(Connection repConn,
                                 boolean newConfig,
                                 BackupConfig origConfig,
                                 String targetGUID)  
  {
    // Returns a two-element list of code and message: "0" and "" on success or when nothing needs
    // saving, and "1" with the exception text on a SQLException. A new configuration always runs
    // the create statement; an existing one runs the update only if isSameAs reports a change.
    // Bind positions 1 to 12 follow the column order read by initBackupConfiguration, and the
    // target GUID is at 13.
    ArrayList result = new ArrayList();
    result.add ("0"); // Default return code: Success
    result.add (""); // Default message
    
    if (!newConfig && this.isSameAs(origConfig))
      return result;

    PreparedStatement stmt = null;
    
    try 
    {
      if (newConfig)
        stmt = repConn.prepareStatement
          (BackupSQLList.createBackupConfiguration);
      else
        stmt = repConn.prepareStatement
          (BackupSQLList.updateBackupConfiguration);

      stmt.setLong(1, getdbid());
      stmt.setString(2, getDiskAutoBackupLoc());
      // Booleans are stored as YES or NO, matching the YES test used when loading.
      if (getUseDisk())
        stmt.setString(3, "YES");
      else
        stmt.setString(3, "NO");
      stmt.setInt(4, getDiskParallelism());
      stmt.setString(5, getDiskLocation());
      if (getUseTape())
        stmt.setString(6, "YES");
      else
        stmt.setString(6, "NO");
      stmt.setString(7, getTapeParallelism());
      stmt.setString(8, getTapeParms());
      stmt.setString(9, getPieceSizeUnit());
      stmt.setString(10, getMaxPieceSize());
      stmt.setInt(11, getTapeDFCopies());
      stmt.setInt(12, getTapeALCopies());
      stmt.setString(13,targetGUID);
     
      stmt.execute();
      m_logger.debug(
          "BackupConfig.saveBackupConfiguration() updated rows: " + stmt.getUpdateCount());
      stmt.close();
    }
    catch (SQLException e) 
    {
      result.clear();
      result.add ("1"); // First returned string indicates an error
      result.add("BackupConfig.saveBackupConfiguration() SQLException: " + e);
      m_logger.error("BackupConfig.saveBackupConfiguration() SQLException: " + e);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return result;
  }

  // get recoveryArea, omfLocation, db name
  public void initRecoveryArea(Connection targetConn, Connection repConn,
                               String targetGUID)
  {
    // Reads the OMF destination, recovery area and database name. It uses the live target
    // parameters when there is a target connection, and otherwise the repository's stored init
    // parameters for the GUID; with neither connection it does nothing. Only non-empty values are
    // stored, so unset parameters leave the current values in place.
    if (targetConn == null && repConn == null)
      return;
    
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      if (targetConn == null)
      {
        stmt = repConn.prepareStatement("SELECT name, value " +
                                        "FROM mgmt$db_init_params " +
                                        "WHERE target_guid = HEXTORAW(?) " +
                                        "AND name IN ('db_create_file_dest', " +
                                        "'db_recovery_file_dest', 'db_name', " +
                                        "'db_unique_name')");
        stmt.setString(1, targetGUID);        
      }
      else
        stmt = targetConn.prepareStatement("SELECT name, value "+
                                           "FROM v$parameter "+
                                           "WHERE name in ('db_create_file_dest', 'db_recovery_file_dest', 'db_name', 'db_unique_name')");
      rs = stmt.executeQuery();

      while (rs.next()) 
      {
        String name = rs.getString(1);
        String value = rs.getString(2);
        
        if (name.equals("db_create_file_dest"))
        {
          if (value != null && value.length() > 0)
            setOmfLocation(value);
        }
        else if (name.equals("db_recovery_file_dest"))
        {
          if (value != null && value.length() > 0)
            setRecoveryArea(value);
        }
        else if (name.equals("db_name"))
        {
          if (value != null && value.length() > 0)
            setDbName(value);
        } 
      }
      stmt.close();
    } catch (SQLException e) {
      m_logger.error("BackupConfig.initRecoveryArea() SQLException: " + e);
    } finally {
      JDBCUtil.close(stmt, rs);
    }
  }
  
  public String getDbName()
  {
    return m_dbName;
  }

  public void setDbName(String m_dbName)
  {
    this.m_dbName = m_dbName;
  }
  
  // get rman configuration 
  public void initRmanConfiguration(Connection targetConn)
  { 
    // Loads the current RMAN settings from the target's configuration view. The 11.2 compression
    // default is set before the rows are read, so an explicit COMPRESSION ALGORITHM row overrides
    // it. clearBackupSettings runs before the loop, so a channel setting with no row reads as its
    // default. Each row is dispatched on its name.
    PreparedStatement stmt = null;
    ResultSet rs = null;
    boolean autoBackupNonDefault = false;
    
    // For 11.2 or higher databases the default compression algorithm is BASIC
    if (isDB112orHigher())
      this.setDefaultCompressionAlgorithm(COMPRESSION_ALGORITHM_BASIC);

    try 
    {
      stmt = targetConn.prepareStatement("SELECT name, value FROM v$rman_configuration");
      rs = stmt.executeQuery();
      
      this.clearBackupSettings();
      while (rs.next()) 
      {
        String name = rs.getString(1);
        
        // Policies and optimization are matched by substring, but CONTROLFILE AUTOBACKUP is
        // matched exactly, so the longer FORMAT FOR DEVICE TYPE row is not taken for the on/off
        // setting.
        if (name.indexOf("RETENTION POLICY") != -1)
        {
          this.setRetentionPolicy(rs.getString(2));
        }
        else if (name.indexOf("ARCHIVELOG DELETION POLICY") != -1)
        {
          this.setArchiveLogPolicy(rs.getString(2));
        }
        else if (name.indexOf("OPTIMIZATION") != -1)
        {
          // Any value other than ON, including OFF, turns the setting off.
          this.setOptimize(rs.getString(2).equals("ON"));
        }
        else if (name.equals("CONTROLFILE AUTOBACKUP"))
        {
          this.setAutoBackup(rs.getString(2).equals("ON"));
          // Recording that this row exists matters: without it, release 12.2 and later, or an
          // unknown release, default autobackup to on after the loop.
          autoBackupNonDefault = true;
          m_logger.debug("BackupConfig.initRmanConfiguration() autoBackupNonDefault = " + autoBackupNonDefault);
        }
        else if (name.indexOf("CONTROLFILE AUTOBACKUP FORMAT FOR DEVICE TYPE") != -1)
        {
          String value = rs.getString(2);
          if (value.indexOf("DISK") != -1)
          {
            String autoBackupLoc = getDiskAutoBackupFormat(value);
            this.setDiskAutoBackupLoc(autoBackupLoc);
          }
        }
        else if (name.equals("DEVICE TYPE"))
        {
          // Quotes and spaces are both delimiters, so 'SBT_TAPE' becomes SBT_TAPE. For example,
          // "DISK PARALLELISM 2 BACKUP TYPE TO COMPRESSED BACKUPSET" sets disk parallelism 2.
          // After BACKUP it skips TYPE and TO and reads COMPRESSED plus the next token, giving the
          // disk backup type "COMPRESSED BACKUPSET". Devices other than DISK and SBT_TAPE are
          // parsed but ignored.
          StringTokenizer st = new StringTokenizer(rs.getString(2), " '");
          String device = st.nextToken();
         
          while (st.hasMoreTokens()) 
          {
            String value = st.nextToken();
            if (value.equals("BACKUP"))
            {
              st.nextToken();
              st.nextToken();
              value = st.nextToken();
              if (value.equals("COMPRESSED")) // two tokens
                value += " " + st.nextToken();
              if (device.equals("DISK"))
                this.setDiskBackupType(value);
              else if (device.equals("SBT_TAPE"))
                this.setTapeBackupType(value);
            }
            else if (value.equals("PARALLELISM"))
            {
              value = st.nextToken();
              if (device.equals("DISK"))
                this.setDiskParallelism((new Integer(value)).intValue());
              else if (device.equals("SBT_TAPE"))
                this.setTapeParallelism(value);
            }
          }
        }
        else if (name.equals("COMPRESSION ALGORITHM"))
        {
          // For example, "'BASIC' AS OF RELEASE 'DEFAULT' OPTIMIZE FOR LOAD TRUE" gives algorithm
          // BASIC, release DEFAULT (after skipping OF and RELEASE) and optimize-for-load true
          // (after skipping FOR and LOAD). Without those clauses, the release and the flag keep
          // their current values.
          StringTokenizer st = new StringTokenizer(rs.getString(2), " '");
          name = st.nextToken();
          this.setDefaultCompressionAlgorithm(name);
          
          while (st.hasMoreTokens()) 
          {
            String value = st.nextToken();
              
            if (value.equals("AS"))
            {
              st.nextToken();
              st.nextToken();
              value = st.nextToken();
              this.setDefaultCompressionRelease(value);
            }
            else if (value.equals("OPTIMIZE"))
            {
              st.nextToken();
              st.nextToken();
              value = st.nextToken();
              this.setCompressionOptimizeForLoad(value.equalsIgnoreCase("TRUE"));
            }
        }
      }
      else if (name.equals("DATAFILE BACKUP COPIES FOR DEVICE TYPE"))
      {
        StringTokenizer st=new StringTokenizer(rs.getString(2), " '");
        // Only a value of exactly three tokens is used; for example, "'SBT_TAPE' TO 2" sets two
        // datafile copies for tape. Other shapes and other devices are ignored.
        if(st.countTokens() == 3)
        {
          String value = st.nextToken();
          
          if (value.equals("SBT_TAPE"))
          {
            st.nextToken();
            value = st.nextToken();
            this.setTapeDFCopies((new Integer(value)).intValue());
          }
          }
        }
        else if (name.equals("ARCHIVELOG BACKUP COPIES FOR DEVICE TYPE"))
        {
          StringTokenizer st=new StringTokenizer(rs.getString(2), " '");
          // Follows the same three-token rule as the datafile copies row.
          if(st.countTokens() == 3)
          {
          String value = st.nextToken();
          
          if (value.equals("SBT_TAPE"))
          {
            st.nextToken();
            value = st.nextToken();
            this.setTapeALCopies((new Integer(value)).intValue());
          }
          }
        }
        else if (!name.equals("CHANNEL"))
        {
          // Every name not matched above, other than CHANNEL, ends its iteration here. Only the
          // snapshot control file name is taken, as the text between its first and last single
          // quote; for example, "TO '/u01/snap.f'" gives "/u01/snap.f".
          if ( name.equals("SNAPSHOT CONTROLFILE NAME"))
          {
            String value = rs.getString(2);
            int beg = value.indexOf("'");
            int end = value.lastIndexOf("'");
            String fileName = "";
            
            fileName = value.substring(beg+1, end);
            this.setSnapshotControlfile(fileName);
          }
          continue;
        }
        // Reached after every matched branch above, so rows already handled skip the channel
        // parsing below.
        if (!name.equals("CHANNEL"))
          continue;
        // For example, "DEVICE TYPE DISK FORMAT '/u01/bkp/%d_%U' MAXPIECESIZE 2 G" yields the
        // device DISK and the option text from FORMAT onward. A value without "DEVICE TYPE " or
        // without any option ends the row loop through these breaks, so later rows are not read.
        String configStr = rs.getString(2);
        int start = configStr.indexOf("DEVICE TYPE ");
        if (start == -1)
          break;

        start += 12;
        configStr = configStr.substring(start).trim();
        StringTokenizer st = new StringTokenizer(configStr, " '");
        if (!st.hasMoreTokens()) break;
        String device = st.nextToken();
        if (!st.hasMoreTokens()) break;

        String token = st.nextToken();
        start = configStr.indexOf(token);
        configStr = configStr.substring(start).trim();

        // Options are split on spaces and '='. A new option name is read only when chParam is
        // null, which lets the MAXPIECESIZE branch pass a token it has already read on as the next
        // option name when that token is not a unit.
        st = new StringTokenizer(configStr, " =");
        String chParam = null;
        while(st.hasMoreTokens())
        {
          if (chParam == null) chParam = st.nextToken();

          // FORMAT affects disk channels only. The surrounding quotes are stripped and
          // setDiskFormat keeps the directory, so '/u01/bkp/%d_%U' stores /u01/bkp. For other
          // devices the value token is read as the next option name and then discarded.
          if (chParam.equals("FORMAT")) {
            if (!st.hasMoreTokens()) break;
            if (device.equals("DISK")) {
              String value = st.nextToken();
              this.setDiskFormat(value.substring(1, value.length()-1));
            }
            chParam = null;
          } else if (chParam.equals("PARMS")) {
            if (!st.hasMoreTokens()) break;
            token = st.nextToken();
            start = configStr.indexOf(token);
            String startStr = configStr.substring(start, start+1);
            configStr = configStr.substring(start+1).trim();
            int end = -1;
            if ("'".equals(startStr)) {
               end = configStr.lastIndexOf("'");
            }else if ("\"".equals(startStr)) {
               end = configStr.indexOf("\"");
            }
            this.setTapeParms(configStr.substring(0, end));
            configStr = configStr.substring(end+ 1).trim();
           
            st = new StringTokenizer(configStr, " =");
            chParam = null;
          } else if (chParam.equals("MAXPIECESIZE")) {
            if (!st.hasMoreTokens()) break;
            // Stores the size token as text, then takes the next token as the unit only when it is
            // K, M or G.
            this.setMaxPieceSize(st.nextToken());
            if (st.hasMoreTokens()) {
              chParam = st.nextToken();
              if (chParam.equals("K") || chParam.equals("M")
                  || chParam.equals("G")) {
                this.setPieceSizeUnit(chParam);
                chParam = null;
              }
            }
          } else {
            chParam = null;
          }
        }
      }
      stmt.close();
      rs.close();
      
      // Runs after parsing so that a configured tape device with no parsed parallelism gets "1". A
      // SQLException it throws lands in the catch below.
      this.queryTapeDeviceConfigured(targetConn);
      
        // No CONTROLFILE AUTOBACKUP row means the setting is at its default, which is treated here
        // as on for release 12.2 and above or an unknown release.
        if (!autoBackupNonDefault && 
            this.isDB122orHigher())
        {
          m_logger.debug("BackupConfig.initRmanConfiguration(): setAutoBackup(true)");
          this.setAutoBackup(true);
        }
    } 
    catch (SQLException e) 
    {
      m_logger.error("BackupConfig.initRmanConfiguration() SQLException: " + e);
    }
    finally 
    {
      JDBCUtil.close(stmt, rs);
    }
  }
          
  private void clearBackupSettings()
  {
    // Resets the channel and autobackup-location fields to the same defaults as their
    // initializers. This overwrites anything loaded earlier, such as by initBackupConfiguration,
    // so a setting without a row in the RMAN configuration reads as its default.
    setDiskAutoBackupLoc("");
    setDiskParallelism(1);
    setDiskLocation("");
    setSnapshotControlfile("");
    setTapeParallelism("");
    setTapeParms("");
    setPieceSizeUnit("M");
    setMaxPieceSize("");
    setTapeDFCopies(1);
    setTapeALCopies(1);
  }
  
  //this query runs against target database
  public void queryTapeDeviceConfigured(Connection targetConn)
    throws SQLException
  {
    // A first-column count above 0 marks a tape device as configured; a count of 0 marks it
    // unconfigured, and no row leaves the flag unchanged. A SQLException propagates to the caller
    // after the statement is closed.
    PreparedStatement stmt = null;
    ResultSet rs = null;
   
    try
    {
      stmt = targetConn.prepareStatement(BackupSQLList.getTapeDeviceConfigured);
      rs = stmt.executeQuery();
      
      if (rs.next())
      {
        // a configured tape device gets a parallelism of at least 1
        int count = rs.getInt(1);
        if (count > 0)
        {
          setTapeDeviceConfigured(true);
          if(this.getTapeParallelismCount() == 0)
            this.setTapeParallelism("1");
        }
        else
          setTapeDeviceConfigured(false);       
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  public void setALPolicyConfig(Connection targetConn) 
  {
    CallableStatement cstmt = null;
   
    try 
    {
      // Calls the archived-log check with two integer out parameters and sets the standby flag
      // when either returns 1, clearing it otherwise. On a SQLException the flag is left
      // unchanged.
      cstmt = targetConn.prepareCall(BackupSQLList.archiveLogConfigValid);
      cstmt.clearParameters();
      cstmt.registerOutParameter(1, java.sql.Types.INTEGER);
      cstmt.registerOutParameter(2, java.sql.Types.INTEGER);
      cstmt.execute();
      
      int isALPEnable = cstmt.getInt(1);
      int isALPEnableStandby = cstmt.getInt(2);

      if (isALPEnable != 1 && isALPEnableStandby !=1)
        m_archiveLogPolicyForStandby = false;
      else 
        m_archiveLogPolicyForStandby = true;
    } 
    catch (SQLException e) 
    {
      m_logger.error("BackupConfig.setALPolicyConfig() SQLException: " + e);
    }
    
    finally 
    {
      JDBCUtil.close(cstmt);
    }
  }
  
  public void setALPolicyConfigFor11orHigher(Connection targetConn) 
  {
    CallableStatement cstmt = null;
   
    try 
    {
      // Uses the same call pattern as setALPolicyConfig with the check for release 11 and later,
      // but maps the two results to separate flags: the first to the standby flag and the second
      // to the local standby flag. Both flags are only ever set here, never cleared.
      cstmt = targetConn.prepareCall(BackupSQLList.archiveLogConfigValid11g);
      cstmt.clearParameters();
      cstmt.registerOutParameter(1, java.sql.Types.INTEGER);
      cstmt.registerOutParameter(2, java.sql.Types.INTEGER);
      cstmt.execute();
      
      int isALPEnable = cstmt.getInt(1);
      int isALPEnableStandby = cstmt.getInt(2);
      
      if (isALPEnable == 1)
        m_archiveLogPolicyForStandby = true;
      if (isALPEnableStandby == 1)  
        m_archiveLogPolicyForLocalStandby = true;     
    } 
    catch (SQLException e) 
    {
      m_logger.error("BackupConfig.setALPolicyConfigFor11orHigher() SQLException: " + e);
    }
    
    finally 
    {
      JDBCUtil.close(cstmt);
    }
  }
  
  protected void initBlockChangeTracking(Connection targetConn) {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    try
    {
      // Takes the first row of the block change tracking view. ENABLED, in any case, turns
      // tracking on with the reported file name; any other status turns it off with an empty name.
      // No row leaves both fields unchanged.
      stmt = targetConn.prepareStatement("SELECT status, filename FROM v$block_change_tracking");
      rs = stmt.executeQuery();
      
      if (rs.next())
      {
        String status = rs.getString(1);
        
        if (status.equalsIgnoreCase("ENABLED"))
        {
          setBlockChangeTracking(true);
          String trackingFile = rs.getString(2);
          this.setBlockChangeTrackingFile(trackingFile);
        }
        else
        {    //status is either "DISABLED" or ""
          setBlockChangeTracking(false); 
          this.setBlockChangeTrackingFile("");   
        }
      }
    }
    catch (SQLException e)
    {
      m_logger.error("BackupConfig.initBlockChangeTracking() SQLException: " + e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
  
  public void initOracleBackup(Connection targetConn) 
  {
    CallableStatement stmt = null;
   
    try 
    {
      // Out parameter 2 equal to 1 sets the flag and stores the version from out parameter 1; any
      // other value leaves both unchanged. A SQLException is logged at debug level as a missing
      // install, not as an error.
      stmt = targetConn.prepareCall(BackupSQLList.getOracleBackup);
      stmt.clearParameters();
      stmt.registerOutParameter(1, java.sql.Types.VARCHAR);
      stmt.registerOutParameter(2, java.sql.Types.INTEGER);
      stmt.execute();
      
      int isOracleBackup = stmt.getInt(2);
      if (isOracleBackup == 1)
      {
        setOracleBackup(true);
        String version = stmt.getString(1);
        setOracleBackupVersion(version);
      }     
    } 
    catch (SQLException e) 
    {
      m_logger.debug("BackupConfig.initOracleBackup() Oracle Backup is not installed " + e);
    }
    
    finally 
    {
      JDBCUtil.close(stmt);
    }
  }
  
  protected ArrayList saveBlockChangeTracking(Connection targetConn, BackupConfig origConfig) {

    // Applies tracking changes to the target with ALTER DATABASE. If the on/off state changed, one
    // statement enables tracking (with the quoted file name when one is given) or disables it. If
    // only the file name changed while tracking stays on, tracking is disabled and then enabled
    // again, with the new file when it is non-empty. Otherwise nothing runs. The code is "0" for
    // success, "1" for a name rejected by enquoteLiteral, or the database error number as text for
    // a SQLException.
    PreparedStatement stmt = null;
    ArrayList result = new ArrayList();
    result.add ("0"); // Default return code: Success
    result.add (""); // Default message

    try {
      if (this.getBlockChangeTracking() != origConfig.getBlockChangeTracking())
      {
        if (this.getBlockChangeTracking())
        {
          if (this.getBlockChangeTrackingFile().length() > 0)
          {
            // enquoteLiteral turns the file name into a quoted SQL literal for concatenation and
            // throws CheckFailedException for a name it rejects. In that case no statement runs,
            // and the outer handler reports code "1".
            String blockChangeTrackingFile =
              SQLCheckUtil.enquoteLiteral(this.getBlockChangeTrackingFile());
            stmt = targetConn.prepareStatement("alter database enable block change tracking using file " +
                                               blockChangeTrackingFile);
          }
          else
            stmt = targetConn.prepareStatement("alter database enable block change tracking");
        }
        else //!getBlockChangeTracking == true
          stmt = targetConn.prepareStatement("alter database disable block change tracking");

          stmt.execute();
          stmt.close();
      }
      else if (!this.getBlockChangeTrackingFile().equalsIgnoreCase(origConfig.getBlockChangeTrackingFile()))
        if (this.getBlockChangeTracking()) //else do nothing
        {
          // Changing the file is done as a disable followed by an enable. If the enable with the
          // new file fails, either handler below still reports the error and then enables tracking
          // without the requested file, so tracking ends up on.
          stmt = targetConn.prepareStatement("alter database disable block change tracking");
          stmt.execute();
          stmt.close();
          if (this.getBlockChangeTrackingFile().length() > 0)
          {
            //Enable disabled tracking and write tracking file only if the obtained file 
            //location is valid
            try
            {
              String blockChangeTrackingFile =
                SQLCheckUtil.enquoteLiteral(this.getBlockChangeTrackingFile());
              stmt = targetConn.prepareStatement("alter database enable block change tracking using file " + 
                                                 blockChangeTrackingFile);
              stmt.execute();
              stmt.close();
            }
            catch (CheckFailedException cfe)
            {
              result.clear();
              result.add ("1"); // First returned string indicates an error
              result.add (cfe.getMessage());                
              m_logger.error("targetConn.saveBlockChangeTracking  - enable with file () CheckFailedException: " + cfe);
              //It is possible that tracking file name is valid but still could not be used.
              //In that case enable the tracking so that user does not loose the tracking feature.
              stmt = targetConn.prepareStatement("alter database enable block change tracking");
              stmt.execute();
              stmt.close();
            }
            catch (SQLException e)
            {
              result.clear();
              result.add (Integer.toString(e.getErrorCode())); // First returned string indicates error number
              result.add (e.getMessage());
              m_logger.error("BackupConfig.saveBlockChangeTracking - enable with file () SQLException: " + e);
              // The failed statement is closed before stmt is reassigned, so it is not left open.
              JDBCUtil.close(stmt);
              //It is possible that tracking file name is valid but still could not be used.
              //In that case enable the tracking so that user does not loose the tracking feature.
              stmt = targetConn.prepareStatement("alter database enable block change tracking");
              stmt.execute();
              stmt.close();
            }
          }
          else    //fileName is empty
          {
            stmt = targetConn.prepareStatement("alter database enable block change tracking");
            stmt.execute();
            stmt.close();
          }
        }
    }
    catch (CheckFailedException cfe)     
    {
      result.clear();
      result.add ("1"); // First returned string indicates an error
      result.add (cfe.getMessage());                
      m_logger.error("targetConn.saveBlockChangeTracking() CheckFailedException: " + cfe);
    }
    catch (SQLException e) 
    {
      result.clear();
      result.add (Integer.toString(e.getErrorCode())); // First returned string indicates error number
      result.add (e.getMessage());
      m_logger.error("targetConn.saveBlockChangeTracking() SQLException: " + e);
    } 
    finally 
    {
      JDBCUtil.close(stmt);
    }
    return result;
  }
  
  protected ArrayList validateDeviceSettings(Connection targetConn, ResourceBundle commonMsgBundle, 
                                             String  deviceType)
  {
    // Rejects COMPRESSED BACKUPSET on the selected device ("disk", "tape" or "both") when the
    // target's COMPATIBLE is below 10, returning "1" and a bundle message for the first failing
    // device. With no connection the database counts as compatible, and a null device type always
    // passes.
    ArrayList result = new ArrayList();
    result.add ("0"); // Default return code: Success
    result.add (""); // Default message
    
    boolean isCompatible = true;
    if (targetConn != null)
      isCompatible =  EmoJDBCUtil.isCompatibleVersionEqualOrHigher(targetConn, "10");
    
    // Check if Compressed backup type is selected for DB version less then 10
    if ((deviceType != null) && 
         ((deviceType.equals("disk")) || (deviceType.equals("both")))&& 
          (this.getDiskBackupType().equalsIgnoreCase("COMPRESSED BACKUPSET") && !isCompatible))
    {
      result.clear();
      result.add ("1"); // First returned string indicates an error
      result.add (commonMsgBundle.getString("COMPRESSED_COMPATIBLE_ERROR"));
      return result;   
    }
    
    // Check if Compressed backup type is selected for DB version less then 10
    if ((deviceType != null) && 
        (deviceType.equals("tape") || deviceType.equals("both")) && 
        (this.getTapeBackupType().equalsIgnoreCase("COMPRESSED BACKUPSET") && !isCompatible))
    {
      result.clear();
      result.add ("1"); // First returned string indicates an error
      result.add (commonMsgBundle.getString("COMPRESSED_COMPATIBLE_ERROR"));
      return result;       
    } 
    return result;   
  }
  
  protected ArrayList validateBackupSetSettings(ResourceBundle commonMsgBundle, BackupConfig origConfig) 
  {
    // Passes when the compression algorithm, release and optimize flag all match the original, or
    // when the algorithm and release are both non-empty. It fails only when something changed and
    // either value is blank. Blank values arise when initializeCompressionAlgorithms clears
    // defaults it does not offer.
    ArrayList result = new ArrayList();
    result.add ("0"); // Default return code: Success
    result.add (""); // Default message
    
    // Compression algorithm checks
    if ( this.getDefaultCompressionAlgorithm().equalsIgnoreCase(origConfig.getDefaultCompressionAlgorithm()) &&                   
         this.getDefaultCompressionRelease().equalsIgnoreCase(origConfig.getDefaultCompressionRelease())   &&                  
         this.getCompressionOptimizeForLoad() == origConfig.getCompressionOptimizeForLoad() )               
      ;    // Nothing changed - do nothing
    else if(this.getDefaultCompressionAlgorithm().length() != 0 &&                                                 
            this.getDefaultCompressionRelease().length() != 0)                                                 
      ;    // Both values set - do nothing
    else
    {
      result.clear();
      result.add ("1"); // First returned string indicates an error
      result.add (commonMsgBundle.getString("COMPRESSION_ALGORITHM_ERR"));
    }
    return result;
  }

  protected ArrayList validatePolicySettings(ResourceBundle commonMsgBundle, BackupConfig origConfig)
  {
    ArrayList result = new ArrayList();
    result.add ("0"); // Default return code: Success
    result.add (""); // Default message

    // A new non-empty tracking file name, compared case-insensitively with the original, is an
    // error while tracking is off, because saveBlockChangeTracking uses the file only when
    // tracking is on.
    if ( !(this.getBlockChangeTrackingFile().equalsIgnoreCase(origConfig.getBlockChangeTrackingFile())) &&                  
         (this.getBlockChangeTrackingFile().length() > 0)  &&   
         (!this.getBlockChangeTracking()))
    {
      result.clear();
      result.add ("1"); // First returned string indicates an error
      result.add (commonMsgBundle.getString("TRACKING_NOT_ENABLED_ERR"));
    }
    // Tracking without a file name needs an OMF location
    else if (this.getBlockChangeTracking() && this.getBlockChangeTrackingFile().length() == 0  && !this.getUseOmf())
    {
      result.clear();
      result.add ("1"); // First returned string indicates an error
      result.add (commonMsgBundle.getString("TRACKING_FILE_NOT_SET_ERR"));
    }        
    return result;
  }

  
  public void initializeCompressionAlgorithms(Connection targetConnection)
  {
    // Builds the algorithm and release choices from the values given to setDatabaseVersion and
    // setCompatible. With both the release and COMPATIBLE at 11.2 or above, the list comes from
    // the view of valid algorithms. Otherwise fixed lists are used: BASIC appears for release 11.2
    // and above, and ZLIB only when COMPATIBLE is 11 or above. The releases are always DEFAULT and
    // the COMPATIBLE value. On a SQLException the lists keep their previous contents.
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Vector algorithmsVector = new Vector();
    Vector releasesVector = new Vector();
    
    try
    {
      if (isDB112orHigher() && isCompatible112orHigher())
      {
        stmt = targetConnection.prepareStatement("select algorithm_name, initial_release, terminal_release from v$rman_compression_algorithm where is_valid='YES'");
        rs = stmt.executeQuery();
      
        while(rs.next())
        {
          String name = rs.getString(1);
          String initial_release = rs.getString(2);
          String terminal_release = rs.getString(3);
                        
          // An algorithm is offered when COMPATIBLE is at or above its initial release and, if it
          // has a terminal release, strictly below that. For example, COMPATIBLE 11.2.0.0.0 with
          // initial release 11.2.0.0.0 and no terminal release is offered; with terminal release
          // 11.2 it is not, because the two compare as equal.
          if (this.compareCompatibleTo(initial_release) >= 0 &&
              (terminal_release == null || (terminal_release != null && this.compareCompatibleTo(terminal_release) == -1)))
            algorithmsVector.add(name);
        }
      }
      else if (isCompatible11orHigher())
      {
        if(isDB112orHigher())
        {
          algorithmsVector.add(COMPRESSION_ALGORITHM_BASIC);
          algorithmsVector.add(COMPRESSION_ALGORITHM_BZIP2);
          algorithmsVector.add(COMPRESSION_ALGORITHM_ZLIB);
        }
        else
        {
          algorithmsVector.add(COMPRESSION_ALGORITHM_BZIP2);
          algorithmsVector.add(COMPRESSION_ALGORITHM_ZLIB);
        }
      }
      else
      {
        if(isDB112orHigher())
        {
          algorithmsVector.add(COMPRESSION_ALGORITHM_BASIC);
          algorithmsVector.add(COMPRESSION_ALGORITHM_BZIP2);
        }
        else
          algorithmsVector.add(COMPRESSION_ALGORITHM_BZIP2);
      }
      
      releasesVector.add(COMPRESSION_RELEASE_DEFAULT);
      // Add compatible value
      releasesVector.add(this.getCompatible()); 
      
      // Check for the presence of defaults in the lists.  
      // If not there, add empty entries to the lists and clear the defaults.
      int i;
      // If the current default algorithm is not found case-insensitively, or it is found but the
      // default release is not, a blank entry is added to both lists and both defaults are
      // cleared. The match flag then records that the saved defaults were not offered.
      boolean found = false;
    
      for (i = 0; i < algorithmsVector.size(); i++)
      {
        if (((String) algorithmsVector.get(i)).equalsIgnoreCase(this.getDefaultCompressionAlgorithm()))
        {
          found = true;
          break;
        }
      }
        
      if (found == true)
      {
        found = false;
        for (i = 0; i < releasesVector.size(); i++)
        {
          if (((String) releasesVector.get(i)).equalsIgnoreCase(this.getDefaultCompressionRelease()))
          {
            found = true;
            break;
          }
        }
      }
    
      if (found == false)
      {
        algorithmsVector.add("");
        releasesVector.add("");
        
        this.setDefaultCompressionAlgorithm("");
        this.setDefaultCompressionRelease("");
        this.setDefaultCompressionMatch(false);
      }
      
      m_compressionAlgorithms = new String[algorithmsVector.size()];
      algorithmsVector.copyInto(m_compressionAlgorithms);
      algorithmsVector.removeAllElements();
    
      m_compressionReleases = new String[releasesVector.size()];
      releasesVector.copyInto(m_compressionReleases);
      releasesVector.removeAllElements();
    }
    catch (SQLException e)
    {
      m_logger.error("BackupConfig.initializeCompressionAlgorithms() SQLException: " + e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
  
  public String[] getAvailableCompressionAlgorithms()
  {
    // Before initialization this returns a one-element array holding an empty string, never null.
    // getAvailableCompressionReleases, getDiscoveredAMTargets and getListVPCUsers follow the same
    // placeholder rule.
    if (m_compressionAlgorithms == null)
    {
      String[] noAlgorithms = new String[1];
      noAlgorithms[0] = "";
      
      return noAlgorithms;
    }

    return m_compressionAlgorithms;
  }
  
  public void setDefaultCompressionAlgorithm(String defaultAlgorithm)
  {
    m_defaultCompressionAlgorithm = defaultAlgorithm;
  }
  
  public String getDefaultCompressionAlgorithm()
  {
    return m_defaultCompressionAlgorithm;
  }

  public String[] getAvailableCompressionReleases()
  {
    if (m_compressionReleases == null)
    {
      String[] noReleases = new String[1];
      noReleases[0] = "";
      
      return noReleases;
    }
    
    return m_compressionReleases;
  }
  
  public void setDefaultCompressionRelease(String version)
  {
    m_defaultCompressionRelease = version;
  }

  public String getDefaultCompressionRelease()
  {
    return m_defaultCompressionRelease;
  }
  
  public void setCompressionOptimizeForLoad(boolean optimize)
  {
    m_compressionOptimizeForLoad = optimize;
  }

  public boolean getCompressionOptimizeForLoad()
  {
    return m_compressionOptimizeForLoad;
  }
  
  public void setDefaultCompressionMatch(boolean match)
  {
    m_defaultCompressionMatch = match;
  }
  
  public boolean getDefaultCompressionMatch()
  {
    return m_defaultCompressionMatch;
  }
  
  private void setIsAMTargetsDiscovered(boolean isAM)
  {
    m_amTargetsDiscovered = isAM;
  }
  
  public boolean getIsAMTargetsDiscovered()
  {
    return m_amTargetsDiscovered;
  }
  
  // Checks if the 'Edit Tape Device Parameters' dialog 
  // has been configured for AM.
  public boolean getTapeParmsConfiguredForAM()
  {
    // True when the tape parameters contain RA_WALLET or RA_CLIENT_CONFIG_FILE anywhere, as a
    // plain substring test.
    boolean configured = false;
    String tapeParms = getTapeParms();
    
    if (tapeParms != null && tapeParms.length() > 0)
      if(tapeParms.contains("RA_WALLET") || tapeParms.contains("RA_CLIENT_CONFIG_FILE"))
        configured = true;
    
    return configured;
  }
  
 // Checks if the 'Edit Tape Device Parameters' dialog 
 // has been configured for OPC.
 public boolean getTapeParmsConfiguredForOPC()
 {
   // Uses the same substring test for OPC_WALLET, OPC_HOST or OPC_PFILE.
   boolean configured = false;
   String tapeParms = getTapeParms();
    
   if (tapeParms != null && tapeParms.length() > 0)
      if(tapeParms.contains("OPC_WALLET") || tapeParms.contains("OPC_HOST") ||
         tapeParms.contains("OPC_PFILE"))
        configured = true;
    
   return configured;
 }
  
  public void populateDiscoveredAMTargets(Connection repConn, String targetName, String targetType)
  {
    // Loads the appliance targets once: a non-null name array ends later calls, so the list is not
    // refreshed. Release below 10.2 skips loading, and a null connection stores empty arrays. Each
    // found name gets its GUID through AMDatabaseData at the same index. When any target is found,
    // a blank entry is added to both arrays at the same position, which keeps them aligned. After
    // a SQLException, the targets read before the failure are kept.
    if (!isDB102orHigher() )
      return;
    
    if (m_amTargetNames != null)
      return;
    
    if (repConn == null)
    {
      m_amTargetNames = new String[0];
      m_amdbTargetGUIDs = new String[0];
      return;
    }
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Vector targetNameVector = new Vector();
    Vector targetGuidVector = new Vector();
    String name = null;
    String guid = null;
    
    try
    {
      stmt = repConn.prepareStatement("SELECT target_name, target_type " +
                                      "FROM mgmt_targets " +
                                      "WHERE target_type IN (?,?)");
      
      stmt.setString(1, "oracle_dblra");
      stmt.setString(2, "oracle_vra");
      
      rs = stmt.executeQuery();
      
      while (rs.next())
      {
          // Any returned row marks targets as discovered, and checkBackupConfigDPs requires that
          // before it looks for running backup configuration datapumps.
          setIsAMTargetsDiscovered(true);
          //retrieve the DBRA target name
          name = rs.getString(1);

          targetNameVector.add(name);
          AMDatabaseData amdbData = new AMDatabaseData();
          
          //call to get the corresponding target guid only
          amdbData.getAMDatabaseData(repConn, name);
          guid = amdbData.getTargetGUID();

          targetGuidVector.add(guid);
      }
    }
    catch (SQLException e)
    {
      m_logger.error("BackupConfig.populateDiscoveredAMTargets() getVraTargetInfo: "+
                     "SELECT target_name, target_type FROM mgmt_targets "+
                     "WHERE target_type IN (?,?)");
      m_logger.error("BackupConfig.populateDiscoveredAMTargets() SQLException: " + e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    
    if (targetNameVector.size() > 0)
    {
      targetNameVector.add("");
      targetGuidVector.add("");
    }
    
    m_amTargetNames = new String[targetNameVector.size()];
    targetNameVector.copyInto(m_amTargetNames);
    
    m_amdbTargetGUIDs = new String[targetGuidVector.size()];
    targetGuidVector.copyInto(m_amdbTargetGUIDs);
    
    targetNameVector.removeAllElements();
    targetGuidVector.removeAllElements();

  }  
  
  public String[] getDiscoveredAMTargets()
  {
    if (m_amTargetNames == null)
    {
      String[] noTargets = new String[1];
      noTargets[0] = "";
      
      return noTargets;
    }
    
    return m_amTargetNames;
  } 
  
  protected String[] getAMDBTargetGUIDs()
  {
    return m_amdbTargetGUIDs;
  }
  
  // Look up the VPC user of the selected recovery appliance target using bind variables
  private void checkVraForVpcUser(Connection connection)
  {
    // Requires m_amTarget to be set first, as setAvailMachineTarget with a connection does. For
    // that appliance target it looks up the catalog user name that matches, case-insensitively,
    // the appliance's VPCUser property, among the databases of the system target the appliance
    // relies on, and takes the first row. The user is reset to null first, so it stays null when
    // nothing matches or the query fails.
    m_amVpcUser = null; // reset the variable
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = connection.prepareStatement(
          "SELECT rc.rcvcat_username \n" +
          "  FROM mgmt_rcvcat_config rc\n" +
          "     , (\n" +
          " select\n" +
          "      b.target_guid,\n" +
          "      v.vpcuser\n" +
          "    from\n" +
          "      gc$assoc_instances m,\n" +
          "      mgmt_targets a,\n" +
          "      mgmt$target_properties b,\n" +
          "     (select\n" +
          "            b.target_name,\n" +
          "            a.property_value vpcuser\n" +
          "          from\n" +
          "            gc$assoc_instances m,\n" +
          "            mgmt$target_properties a,\n" +
          "            mgmt_targets b\n" +
          "          where\n" +
          "            a.target_name = ? and\n" +
          "            a.target_type = ? and\n" +
          "            b.target_type = 'oracle_dbsys' and\n" +
          "            m.source_me_guid = a.target_guid and\n" +
          "            m.dest_me_guid = b.target_guid and\n" +
          "            m.assoc_type='relies_on_key_component' and\n" +
          "            a.property_name='VPCUser') v\n" +
          "    where\n" +
          "      a.target_name = v.target_name and\n" +
          "      a.target_type = 'oracle_dbsys' and\n" +
          "      m.source_me_guid = a.target_guid and\n" +
          "      m.dest_me_guid = b.target_guid and\n" +
          "      b.target_type IN ('oracle_database','rac_database') and\n" +
          "      m.assoc_type='internal_contains' and\n" +
          "      b.property_name='MetricScope' and\n" +
          "      b.property_value='DB') radb\n" +
          " WHERE radb.target_guid=rc.target_guid\n" +
          "   AND UPPER(radb.vpcuser) = UPPER(rc.rcvcat_username)");
          
      stmt.setString(1, m_amTarget);
      stmt.setString(2, "oracle_vra");
      rs = stmt.executeQuery();
      
      if (rs.next())
      {
        m_amVpcUser = rs.getString(1);
      }
    }
    catch (SQLException e)
    {
      m_logger.error("BackupConfig.checkVraForVpcUser(" + m_amTarget + "): "+
          "SELECT rc.rcvcat_username \n" +
          "  FROM mgmt_rcvcat_config rc\n" +
          "     , (\n" +
          " select\n" +
          "      b.target_guid,\n" +
          "      v.vpcuser\n" +
          "    from\n" +
          "      gc$assoc_instances m,\n" +
          "      mgmt_targets a,\n" +
          "      mgmt$target_properties b,\n" +
          "     (select\n" +
          "            b.target_name,\n" +
          "            a.property_value vpcuser\n" +
          "          from\n" +
          "            gc$assoc_instances m,\n" +
          "            mgmt$target_properties a,\n" +
          "            mgmt_targets b\n" +
          "          where\n" +
          "            a.target_name = ? and\n" +
          "            a.target_type = ? and\n" +
          "            b.target_type = 'oracle_dbsys' and\n" +
          "            m.source_me_guid = a.target_guid and\n" +
          "            m.dest_me_guid = b.target_guid and\n" +
          "            m.assoc_type='relies_on_key_component' and\n" +
          "            a.property_name='VPCUser') v\n" +
          "    where\n" +
          "      a.target_name = v.target_name and\n" +
          "      a.target_type = 'oracle_dbsys' and\n" +
          "      m.source_me_guid = a.target_guid and\n" +
          "      m.dest_me_guid = b.target_guid and\n" +
          "      b.target_type IN ('oracle_database','rac_database') and\n" +
          "      m.assoc_type='internal_contains' and\n" +
          "      b.property_name='MetricScope' and\n" +
          "      b.property_value='DB') radb\n" +
          " WHERE radb.target_guid=rc.target_guid\n" +
          "   AND UPPER(radb.vpcuser) = UPPER(rc.rcvcat_username)");
      m_logger.error("BackupConfig.checkVraForVpcUser() SQLException: " + e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
  
  public void setAvailMachineTarget(String amTarget)
  {
    // Sets the target without refreshing the VPC user; the overload that takes a connection also
    // looks the user up.
    m_amTarget = amTarget;
  }
  
  
  public void setAvailMachineTarget(Connection repConn, String amTarget)
  {
    m_amTarget = amTarget;
    checkVraForVpcUser(repConn);
  }
  
  public String getAvailMachineTarget()
  {
    return m_amTarget;
  }
  
  public void setEMUser(String emUser)
  {
    m_emUser = emUser;
  }
  
  public String getEMUser()
  {
    return m_emUser;
  }
  
  public void populateVPCUsers(Connection repConn, String amTargetName)
  {
    // Fills the VPC user choices for one appliance target. It returns early for release below
    // 10.2, when already filled for a virtual appliance, before the appliance targets are loaded,
    // or when getEMUser or the target name is empty; a null connection stores an empty array. The
    // target's GUID is found at the same index as its name in the arrays from
    // populateDiscoveredAMTargets.
    m_logger.debug("BackupConfig.populateVPCUsers() called");
    
    if(!isDB102orHigher())
      return;
    
    if(m_amTargetVpcUsers != null && isVirtualRecoveryAppliance())
     return;
    
    if (m_amTargetNames == null)
      return;
    
    if (repConn == null)
    {
      m_amTargetVpcUsers = new String[0];
      return;
    } 
    String emUser = getEMUser(); 
    if (emUser == null)
      return;
    
    if ((amTargetName == null) || (amTargetName.length() == 0))
      return;
    
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Vector vpcUsersVector = new Vector();
    Boolean vpcUsersExist = null;
 
    try
    {
      // Get the AM database target guid for the AM target
      String[] amdbTargetGUIDs = getAMDBTargetGUIDs();
      String amdbTargetGUID = null;
      String[] amTargetNames = getDiscoveredAMTargets();
      for (int i=0; i< amTargetNames.length; i++)
      {
        if (amTargetNames[i].equals(amTargetName))
        {
          amdbTargetGUID = amdbTargetGUIDs[i];
          m_logger.debug("BackupConfig.populateVPCUsers() found amdbTargetGUID");
          break;
        }
      }

      if (amdbTargetGUID != null)
      {
            
        // Check if VPC credentials exist for the current logged in EM user
        stmt = repConn.prepareStatement("SELECT CAST(count(*) AS varchar(128)) FROM mgmt_rcvcat_config \n" +
                                        " WHERE vpcbase_guid is not null AND target_guid = HEXTORAW(?) \n" +
                                        "UNION \n" +
                                        "SELECT rcvcat_username FROM mgmt_rcvcat_config \n" +
                                        " WHERE vpcbase_guid is not null AND target_guid = HEXTORAW(?) \n" +
                                        " AND 1 = (SELECT mgmt_user.has_priv(?, 'GET_CREDENTIAL', RCVCAT_PASSWORD) from DUAL)");
        
        // The query returns, as text, the count of VPC catalog entries for the GUID, together with
        // the names of those entries whose credentials the user may read. The loop treats the
        // first row with a non-empty value as the count and every later row as a user name.
        stmt.setString(1, amdbTargetGUID);
        stmt.setString(2, amdbTargetGUID);
        stmt.setString(3, emUser);
        rs = stmt.executeQuery();
    
        while (rs.next())
        {
          if (vpcUsersExist == null) 
          {
            String vpcUserCount = rs.getString(1);
            m_logger.debug("BackupConfig.populateVPCUsers() vpcUserCount: " + vpcUserCount);
            if(vpcUserCount != null &&  !vpcUserCount.isEmpty() )
            {
              vpcUsersExist = (vpcUserCount.equals("0")) ? false : true;
              m_logger.debug("BackupConfig.populateVPCUsers() vpcUsersExist: " + vpcUsersExist);
            }
          }
          else 
            vpcUsersVector.add(rs.getString(1));
        }
      }
    }
    catch (SQLException e)
    {
      m_logger.error("BackupConfig.populateVPCUsers() SQLException: " + e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    
    // When user names were found, a blank entry is added. When none were found but the count is
    // known, the privilege flag is set to whether the count was "0": count "3" with no readable
    // names sets it false, and count "0" sets it true.
    if (vpcUsersVector.size() > 0)
      vpcUsersVector.add("");
     else if (vpcUsersExist != null)   // If vpcUsersVector size == 0
    {
      m_logger.debug("BackupConfig.populateVPCUsers() vpcUsersVector is empty");
      setHasRecoveryAppliancePriv(!vpcUsersExist);
    }
     
     m_amTargetVpcUsers = new String[vpcUsersVector.size()];
     vpcUsersVector.copyInto(m_amTargetVpcUsers);
     vpcUsersVector.removeAllElements();
  }
  
  public String[] getListVPCUsers()
  {
    if (m_amTargetVpcUsers == null)
    {
      String[] noUsers= new String[1];
      noUsers[0] = "";
      
      return noUsers;
    }
    return m_amTargetVpcUsers;
  }

  public void setVpcUser(String amVpcUser)
  {
    m_amVpcUser = amVpcUser;
  }
  
  public String getVpcUser()
  {
    return m_amVpcUser;
  }
  
  public void setVirtualRecoveryAppliance(boolean isVirtualRecoveryAppliance)
  {
    m_virtualRecoveryAppliance = isVirtualRecoveryAppliance;
  }
  
  public boolean isVirtualRecoveryAppliance()
  {
    return m_virtualRecoveryAppliance;
  }
  
  protected void isRemoteDests(Connection targetConn)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    try
    {
      // Counts archive destinations whose target is STANDBY and stores the count. No row, or a
      // SQLException logged at debug level, leaves the previous count.
      stmt = targetConn.prepareStatement("select count(*) from v$archive_dest where target='STANDBY'");
      
      rs = stmt.executeQuery();
        
      if (rs.next())
      {
        int remoteDestCount = rs.getInt(1); 
        setRemoteDestCount(remoteDestCount);
        m_logger.debug("BackupConfig.isRemoteDests() remote dest count="+remoteDestCount);
      }
    }
    catch (SQLException ex)
    {
      m_logger.debug("BackupConfig.isRemoteDests()"+ ex);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
  
  public void setRemoteDestCount(int count)
  {
    m_remoteDestCount = count;
  }
  
  public int getRemoteDestCount()
  {
    return m_remoteDestCount;
  }
  
  protected void isSendingRedo(Connection targetConn)
  { 
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    try
    {
      // Sets the send-redo flag when any archive destination has one of the listed appliance
      // types. A zero count or a failure leaves the flag as it was, so this method never clears
      // it.
      stmt = targetConn.prepareStatement("select count(*) from v$archive_dest_status " +
                                         "where type in ('OAM', 'AVM', 'BACKUP APPLIANCE', 'RECOVERY APPLIANCE')");

      rs = stmt.executeQuery();
        
      if (rs.next())
      {
        int count = rs.getInt(1); 
        if (count > 0)
        {
          this.setSendRedo(true);
          m_logger.debug("BackupConfig.isSendingRedo() " +
                                "Sending redo logs");
        }
      }
    }
    catch (SQLException ex)
    {
      m_logger.debug("BackupConfig.isSendingRedo() Redo Log Transmittal " + ex);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
  
  public void setSendRedo(boolean amSendRedo)
  {
    m_amSendRedo = amSendRedo;
  }
   
  public boolean getSendRedo()
  {
    return m_amSendRedo;
  }
  
  public void setDGBrokerConfig(boolean brokerConfig)
  {
    m_dgBrokerConfig = brokerConfig;
    if (m_dgBrokerConfig)
      m_logger.debug("BackupConfig.setDGBrokerConfig() database is in Data Guard broker configuration");
  }
  
  public boolean getDGBrokerConfig()
  {
    return m_dgBrokerConfig;
  }
  
  public void setDGNonBrokerConfig(boolean nonBrokerConfig)
  {
    m_dgNonBrokerConfig = nonBrokerConfig;
    if (m_dgNonBrokerConfig)
      m_logger.debug("BackupConfig.setDGNonBrokerConfig() database is in Data Guard non-broker configuration");
  }
  
  public boolean getDGNonBrokerConfig()
  {
    return m_dgNonBrokerConfig;
  }
  
  /**
   * Gets list of Datapumps which are checking for target name and type
   * @param      targetName
   * @param      targetType
   * @return     nothing
   */
  public void checkBackupConfigDPs(String targetName, String targetType)
  {
    // Looks for running backup configuration datapumps for the target only after appliance targets
    // were discovered. Only the first key returned by the Hashtable enumeration is used, and its
    // name and execution id are stored only when both are non-null. Otherwise they keep their
    // earlier values while the flag is set false.
    boolean hasBackupConfigDPs = false;
    
    // Check for running backup configuration datapumps when AM targets are discovered
    if (getIsAMTargetsDiscovered())
    {
      Hashtable dpList = RecUtils.checkDPs
        ("HA", "BackupConfigAM", "dbTarget", targetName, targetType);
      
      if (dpList != null)
      {
        Enumeration e = dpList.keys();
        if (e.hasMoreElements())
        {
          String name = (String) e.nextElement();
          String id   = (String)dpList.get(name);
         
          if (name != null && id != null)
          {
            hasBackupConfigDPs = true;
            setBackupConfigDPName(name);
            setBackupConfigDPExecID(id);
          }
        }
      }  
    }
    setBackupConfigDPs(hasBackupConfigDPs);
  }
  
  public void setBackupConfigDPs(boolean has)
  {
    m_hasBackupConfigDPs = has;
  }
  
  public boolean getBackupConfigDPs()
  {
    return m_hasBackupConfigDPs;
  }
  
  public void setBackupConfigDPName(String name)
  {
    m_backupConfigDPName = name;
  }
  
  public String getBackupConfigDPName()
  { 
    return m_backupConfigDPName;
  }
  
  public void setBackupConfigDPExecID(String id)
  {
    m_backupConfigDPExecID = id;
  }
  
  public String getBackupConfigDPExecID()
  { 
    return m_backupConfigDPExecID;
  }

  public String getMMVParameter(Connection targetConn) throws SQLException
  {
    return RecUtils.getMMVParameter(targetConn);
  }

  public void setDatabaseVersion(String dbVersion) {
    m_dbVersion = dbVersion;
  }

  private String getDatabaseVersion() {
    return m_dbVersion;
  }  

  private boolean isDB122orHigher() {
    
    // A missing version counts as new enough, so this and the other release checks return true
    // until setDatabaseVersion is called. A version that compareVersion cannot parse counts as
    // lower, because compareDBVersionTo returns -1 on any error.
    if (this.getDatabaseVersion() == null)
      return true; // Default - Assume database 12c   
    
    return this.compareDBVersionTo("12.2") >= 0;
    
  }
  
  private boolean isDB121orHigher() {
    
    if (this.getDatabaseVersion() == null)
      return true; // Default - Assume database 12c
    
    return this.compareDBVersionTo("12.1") >= 0;
    
  }  
  
  private boolean isDB112orHigher() {
    
    if (this.getDatabaseVersion() == null)
      return true; // Default - Assume database 11g   
    
    return this.compareDBVersionTo("11.2") >= 0;
    
  }
  
  private boolean isDB102orHigher() {
    
    if (this.getDatabaseVersion() == null)
      return true; // Default - Assume database 10g or higher.    
    
    return this.compareDBVersionTo("10.2") >= 0;
    
  }
  
  private int compareDBVersionTo(String version) {    
    int retVal = 0;
    try
    {
      retVal = compareVersion(this.getDatabaseVersion(), version);
    }
    catch (Exception e)
    {
      m_logger.error("BackupConfig compareDBVersionTo(): " + e);
      retVal = -1;
    }
    return retVal;
  }
  
  //
  // This function compares one database version with another version number string.
  // Returns: 1 if the first version number is higher then the second version.
  //         -1 if the second version number is higher then the first version.
  //          0 if the version numbers are the same.
  //
  private int compareVersion(String v1, String v2) {
    
    // Assume equal
    int compareValue = 0;
    
    String separator = new String(".");
    StringTokenizer version1 =
      new StringTokenizer(v1.trim(), separator);
    StringTokenizer version2 =
      new StringTokenizer(v2.trim(), separator);

    // Compare each token until, bigger is found or no more tokens
    int value1;
    int value2;
    while (version1.hasMoreTokens() && version2.hasMoreTokens())
    {
      value1 = Integer.parseInt(version1.nextToken());
      value2 = Integer.parseInt(version2.nextToken());
      
      if (value1 < value2) {
        compareValue = -1;
        break;
      } else if (value1 > value2) {
        compareValue = 1;
        break;
      }
    }
    return compareValue;
  }   

  public void setCompatible(String version) { 

    // Pads the value to five dot-separated parts by adding ".0" once for each missing part: "11.2"
    // becomes "11.2.0.0.0" and "19" becomes "19.0.0.0.0". A value with five or more parts is
    // stored unchanged. The padded form is what initializeCompressionAlgorithms offers as a
    // release.
    StringBuffer versionBuffer = new StringBuffer(version);
    String separator = new String(".");
    StringTokenizer compatibleTokens =
      new StringTokenizer(version.trim(), separator);
    
    for (int i = 0; i < 5; i++) {
      if (compatibleTokens.hasMoreTokens())
        compatibleTokens.nextToken();
      else
        versionBuffer.append(".0");
    }
    m_compatible = versionBuffer.toString();
  }

  private String getCompatible() {
    return m_compatible;
  }  

  private boolean isCompatible112orHigher()
  {
    // A null or unparsable COMPATIBLE value yields false here, unlike the database release checks,
    // which default to true.
    boolean isCompatible112orHigher = false;
    
    if (this.getCompatible() != null)
    {
      try
      {
        isCompatible112orHigher = compareVersion(this.getCompatible(), "11.2") >= 0;
      }
      catch (Exception e)
      {
        m_logger.error("BackupConfig isCompatible112OrHigher(): " + e);
      }
    }
    
    return isCompatible112orHigher;
  }

  private boolean isCompatible11orHigher() 
  {
    boolean isCompatible11orHigher = false;
    
    if (m_compatible != null)
    {
      try
      {
        // Compares only the first part, so any 11.x or later value passes.
        isCompatible11orHigher = compareVersion(m_compatible, "11") >= 0;
      }
      catch (Exception e)
      {
        m_logger.error("BackupConfig isCompatible11orHigher(): " + e);
      }
    }
    return isCompatible11orHigher;  
  }
  
  private int compareCompatibleTo(String version) {
    
    // Returns -1 on any error, such as an unparsable part, so the algorithm fails the
    // initial-release test in initializeCompressionAlgorithms.
    int retVal = 0;
    try
    {
      retVal = compareVersion(this.getCompatible(), version);
    }
    catch (Exception e)
    {
      m_logger.error("BackupConfig compareCompatibleTo(): " + e);
      retVal = -1;
    }
    return retVal;
  }
  
  public void setPreferredAvMRCConnectStr(String preferredAvMRCConnectStr)
  {
    m_preferredAvMRCConnectStr =
      (preferredAvMRCConnectStr == null) ? "" : preferredAvMRCConnectStr;
  }

  public String getPreferredAvMRCConnectStr()
  {
    return m_preferredAvMRCConnectStr;
  }  

  public void setShowAvMAdvanced(boolean showAvMAdvanced)
  {
    m_showAvMAdvanced = showAvMAdvanced;
  }

  public boolean getShowAvMAdvanced()
  {
    return m_showAvMAdvanced;
  }
  
  protected String getAMTargetName(String rcTargetGUID)
  {
    // Reverse lookup over the parallel arrays from populateDiscoveredAMTargets. It returns the
    // name at the index of the first GUID equal to rcTargetGUID, or null when the GUID is null,
    // the targets are not loaded, or no GUID matches.
    if (rcTargetGUID == null)
      return null;
    
    String[] amTargetNames   = this.getDiscoveredAMTargets();
    String[] amdbTargetGUIDs = this.getAMDBTargetGUIDs();
    
    if (amTargetNames == null ||
        amdbTargetGUIDs == null)
      return null;
    
    String amTargetName = null;
    int i;
    
    for (i=0; i<amdbTargetGUIDs.length; i++)
    {
      if (amdbTargetGUIDs != null && 
          amdbTargetGUIDs[i] != null &&
          amdbTargetGUIDs[i].equals(rcTargetGUID))
      {
        amTargetName = amTargetNames[i];
        m_logger.debug("BackupConfig.getAMTargetName() AvM target=" + amTargetName);
        break;
      }
    }
  
    return amTargetName;
  }
  
  /**
   * Starts true and changes only in populateVPCUsers, when the count query answered but no
   * readable VPC users were returned.
   */
  private boolean m_hasRecoveryAppliancePriv = true;
  protected void setHasRecoveryAppliancePriv(boolean hasRecoveryAppliancePriv)
  {
    m_hasRecoveryAppliancePriv = hasRecoveryAppliancePriv;
  }
  
  protected boolean getHasRecoveryAppliancePriv()
  {
    return m_hasRecoveryAppliancePriv;
  } 
}
