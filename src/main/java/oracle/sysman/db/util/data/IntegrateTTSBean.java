/*
 * Runs the import side of a transportable tablespace wizard. init connects the target and
 * repository connections to an IntegrateTTSObject and sets default dumpfile, log and browse paths
 * in the inherited m_ttsAttributes. A ProgressReadThread then reads the datafile headers, reads
 * the dumpfile contents and checks block caches and existing tablespaces, in that order, and
 * leaves any error text in m_error. Dumpfile contents come from one of two places: a master-only
 * Data Pump job whose master table is queried and then dropped, or the log of a command-line
 * import run through ImportRead. The parsed users and tablespaces are kept in m_dumpfileInfo and
 * feed the schema remap table and the per-page validation methods.
 */
package oracle.sysman.db.util.data;

import java.io.BufferedReader;
import java.io.File;
import java.io.FilenameFilter;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.impexp.TransportMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emo.util.data.DatapumpPLSQLGenerator;
import oracle.sysman.emo.util.data.ExportBean;
import oracle.sysman.emo.util.data.ImportBean;
import oracle.sysman.emo.util.data.ImportRead;
import oracle.sysman.emo.util.data.IntegrateTTSObject;
import oracle.sysman.emo.util.data.OracleCallableStatementDP;
import oracle.sysman.emo.util.data.TTSObject;
import oracle.sysman.emo.util.data.TTSUtil;
import oracle.sysman.emo.util.data.UserMapping;
import oracle.sysman.emo.util.data.UserMappingTableDS;
import oracle.sysman.emo.util.data.UserMappingTableUI;
import oracle.sysman.emo.util.remoteBrowser.RemoteBrowserData;

/**
 * Extends TTSBean for the import direction and implements UserMapping, so that UserMappingTableDS
 * can be built with this bean as the supplier of source and target schema lists.
 */
public class IntegrateTTSBean extends TTSBean
                             implements TTSConstants, UserMapping
{
  /**
   * Public and not final. It is passed as the operation name both to the Data Pump open statement
   * and to ValidateTTS.validateTTSGeneralPage.
   */
  public static String IMPORT_OPERATION = "IMPORT";
  private static String IMPORT_TYPE_USER      = "USER";
  private static final String DEFAULT_DATAFILE_EXTENSION = "*.dbf";
  private static int ORA_ERROR_IDENTIFYING_FILE = 19625;

  /**
   * Holds connections, credentials, version flags, job id and locale. init creates it only when
   * setTTSObject has not already supplied one, which lets main inject an object that already
   * carries host credentials.
   */
  private IntegrateTTSObject m_integrateTTS=null;
  /**
   * Replaced by readCLIClient or readDatapumpClient. It is null until a dumpfile has been read,
   * and getFromUserList returns null in that case.
   */
  private DumpfileInfo m_dumpfileInfo;
  private String  m_oldDumpfileName = null;
  /**
   * Set by ProgressReadThread after the first populateDataFromInstance, so platform and character
   * set lists load once per bean even when the read step runs again.
   */
  private boolean m_bdataPopulated = false;

  // Data read from datafile header
  private String m_platformId;
  /**
   * One entry per requested datafile, in the order the header groups come back. It stays null
   * until readDatafileHeader runs on a 10g or later target, and checkDBnKCacheSize treats null as
   * nothing to check.
   */
  private DatafileHeaderInfo[] m_headerInfo;
  
  // constants
  private static final String DATAFILE_EXTENSION = "dbf";
  /**
   * Appended to the dumpfile directory in init, so m_directoryName reads as a directory followed
   * by a file pattern; getDirFromDirectoryName and getExtFromDirectoryName split the two parts
   * apart again.
   */
  private static final String WILD_CARD_CHARACTER = "*";
  private static final String DOT = ".";
  
  /**
   * Summary of a dumpfile's contents. The command-line path fills every field. The Data Pump path
   * fills users, tablespaces and compatibility but leaves datafilesCount at -1.
   */
  private class DumpfileInfo {
    public Vector tablespaces = null; // List of dumpfile tablespaces
    public Vector users = null;       // List of dumpfile users
    public String compatibility = ""; // Compatibility
    public int datafilesCount = -1;

    /**
     * Used for debug logging. It iterates both vectors, so users and tablespaces must be non-null
     * when it is called.
     */
    public String toString() {
      StringBuffer sb = new StringBuffer();

      sb.append("Tablespaces: ");
      for(int i=0; i< tablespaces.size(); i++) {
        sb.append(" TS[" + i + "]: " + (String)tablespaces.get(i));
      }

      sb.append(" Users: ");
      for(int i=0; i< users.size(); i++) {
        sb.append(" User[" + i + "]: " + (String)users.get(i));
      }

      sb.append(" compatibility: " + compatibility + " datafilesCount: " + datafilesCount);
      return sb.toString();
    }
  }

  /**
   * One datafile's header values as returned by readFileHeader. blockSize stays a string because
   * checkDBnKCacheSize uses it as a hashtable key and compares it with the db_block_size string.
   */
  private class DatafileHeaderInfo {
    public String datafileName = "";
    public String tablespaceName= "";
    public String blockSize = "";

    public String toString() {
      return "datafileName: " + datafileName + " tablespaceName: " + tablespaceName +
             " blockSize: " + blockSize;
    }
  }
  
  public void init(EMConnection targetConn, EMConnection repConn, String targetName,
                   String targetType, Locale locale) throws SQLException 
  {
    String defaultFilePath;

    // Base initialization runs first; the version checks below need m_integrateTTS, which is
    // initialized right after it.
    super.init(targetConn, repConn, targetName, targetType, locale);

    // Keeps an object injected through setTTSObject instead of replacing it, so host credentials
    // set beforehand survive init.
    if (m_integrateTTS ==  null) {
      m_integrateTTS = new IntegrateTTSObject();
    }

    m_integrateTTS.init(targetConn, repConn, targetName, targetType);
    // A pre-10g target cannot use the Data Pump format, so it starts with the classic format flag.
    if (!m_integrateTTS.isDB10orHigher()) {
      m_ttsAttributes.dmpFileFormat10g = false;
    }
    setLocale(locale);

    defaultFilePath = initDefaultFilePath();

    // Passes true for 10g or later and false for 9.0.1 up to 10g. Below 9.0.1 the storage type is
    // not initialized here.
    if (m_integrateTTS.isDB10orHigher()) {
      initStorageType(true);
    }
    else if(m_integrateTTS.isDB901orHigher()) {
      initStorageType(false);
    }

    m_defaultDatafileDir = ExportBean.getFullyQualifiedDir(defaultFilePath);
    m_ttsAttributes.dumpfileDir = m_defaultDatafileDir;
    m_ttsAttributes.dumpfileName = "EXPDAT.DMP";
    m_ttsAttributes.impLogfile   = m_defaultDatafileDir + "IMPORT.LOG";

    m_directoryName = m_ttsAttributes.dumpfileDir + WILD_CARD_CHARACTER;
  }

  /**
   * Platform, character set and from/to lists load only for 10g or later targets. A job name is
   * generated for every target.
   */
  public void populateDataFromInstance()
  {
    if (m_integrateTTS.isDB10orHigher()) {
      initAvailablePlatformsFromDB();
      initCharSets();
      initNCharSets();
      initFromToProperties();
    }

    m_ttsAttributes.jobName = generateJobName();
  }
  
  /**
   * Concatenates job type and job id and upper-cases the result. For example, type tts_import and
   * id 42 give TTS_IMPORT42.
   */
  private String generateJobName()
  {
    String jobName = "";
    
    // Job Name is - JobType + JobID
    jobName= (m_integrateTTS.getJobType() + m_integrateTTS.getJobID()).toUpperCase();
    return jobName;
  }
  
  public boolean isPrivilegedUser()
  {
    return m_ttsAttributes.privilegedUser;
  }

  public Locale getLocale()
  {
    return m_integrateTTS.getLocale();
  }

  public void setLocale(Locale l)
  {
    m_integrateTTS.setLocale(l);
  }

  /**
   * Reads the header of every datafile in column 0 of the datafile list on the target host. Name,
   * tablespace and block size of each file go into m_headerInfo, and the returned platform id
   * gives the source platform name. Conversion is then flagged when isSameEndian reports a
   * different byte order. A pre-10g target skips all of this and only clears the conversion flag.
   * A non-empty error message from the host call is thrown as an Exception prefixed with 'Read
   * DatafileHeader: '.
   */
  public void readDatafileHeader() throws Exception
  {
    String rc;
    String severity;
    String errMsg;

    if (!this.m_integrateTTS.isDB10orHigher()) {
      setConversionNeeded(false);
      return ;
    }

    /* Read datafile header
    - exitValue(String)
    - severity(String)
    - error message(String)
    Followed by repeated entries of
    - datafileName(String)
    - tablespaceName(String)
    - blockSize(String)
    - platformId(String)
    */

    String[] datafilesList = getDatafilesFromArrayList(getDatafileArrayList(), 0);
    
    // Builds the connect descriptor from the target host, port and SID. readFileHeader receives it
    // together with the host and database credentials, Oracle home and role.
    String connDesc = IntegrateTTSObject.getTNSDescriptor(this.m_integrateTTS.getHost(),
                                                          this.m_integrateTTS.getPort(),
                                                          this.m_integrateTTS.getSid());
    
    ArrayList params = ValidateTTS.readFileHeader(this.m_integrateTTS.getRepositoryConnection(),
                                                  this.m_integrateTTS.getTargetName(), 
                                                  this.m_integrateTTS.getTargetType(), 
                                                  this.m_integrateTTS.getHostUserName(),
                                                  this.m_integrateTTS.getHostPassword(),
                                                  getLocale(), datafilesList, 
                                                  this.m_integrateTTS.getOracleHome(),
                                                  this.m_integrateTTS.getSid(),
                                                  this.m_integrateTTS.getTargetUserName(),
                                                  this.m_integrateTTS.getTargetPassword(),
                                                  this.m_integrateTTS.getTargetRole(),
                                                  connDesc);

    // The first three entries are status code, severity and error message. Only a non-empty
    // message stops processing.
    int parNum = 0;
    rc = (String)params.get(parNum++);
    severity = (String)params.get(parNum++);
    errMsg = (String)params.get(parNum++);

    if (errMsg.length() != 0) {
      throw new Exception("Read DatafileHeader: " + errMsg);
    }

    // Walks the remaining entries as a four-state cycle: datafile name, tablespace, block size,
    // platform id. For example, the entries a.dbf, USERS, 8192, 13 fill m_headerInfo[0], and the
    // platform entry moves datafileCount to 1.
    boolean datafileCheck = true;
    boolean tablespaceCheck= false;
    boolean blockSizeCheck = false;
    boolean platformCheck = false;
    int datafileCount = 0;

    // Sized from the requested datafile list, so the host is expected to return one four-entry
    // group per requested datafile.
    m_headerInfo = new DatafileHeaderInfo[datafilesList.length];

    // Starts at index 3 because indices 0 to 2 were consumed above.
    for(int i=3; i< params.size(); i++) {
      String retVal = (String)params.get(i);
      if(datafileCheck) {
        m_headerInfo[datafileCount] = new DatafileHeaderInfo();
        m_headerInfo[datafileCount].datafileName = retVal;
        datafileCheck = false;
        tablespaceCheck = true;
      }
      else if(tablespaceCheck) {
        m_headerInfo[datafileCount].tablespaceName = retVal;
        tablespaceCheck = false;
        blockSizeCheck = true;
      }
      else if(blockSizeCheck) {
        m_headerInfo[datafileCount].blockSize = retVal;
        blockSizeCheck = false;
        platformCheck = true;
      }
      else if(platformCheck) {
        m_platformId = retVal;
        platformCheck = false;
        datafileCheck = true;
        datafileCount++;
      }
    }

    // Turns the id into a name on the target. The name stays empty when no platform row matches.
    m_ttsAttributes.fromPlatform = getPlatformFromId(getTargetConnection(),
                                                     m_platformId);
    // Conversion is needed exactly when source and target byte order differ. The flag also drives
    // the header and text choices in the getDatafileDestination and getDatafileLocation methods.
    setConversionNeeded(!isSameEndian());
  }

  /**
   * Scans all the datafile information returned from readDatafileHeader()
   * and checks if the database block cache size is valid or not.
   * It returns an error string if the values are invalid. Otherwise it
   * returns a null.
   * 
   * @return error string message or null if values are valid.
   */
  public String checkDBnKCacheSize()
  {
    // Null means readDatafileHeader has not run or was skipped for a pre-10g target, so no cache
    // check is made.
    if (m_headerInfo == null) 
      return null;
    
    // Scan for all the datafiles and store the block size of each datafile
    Hashtable datafileInfo = new Hashtable();
    
    // Builds one hashtable entry per distinct block size. Only the keys are used by the steps
    // below, for removal and for building cache parameter names.
    for (int i=0; i< m_headerInfo.length; i++) {
      String blockSize = m_headerInfo[i].blockSize;
      String datafile = m_headerInfo[i].datafileName;

      // Skips header entries that lack a block size or a datafile name.
      if (blockSize == null || datafile == null) {
        continue;
      }

      if (datafileInfo.containsKey(blockSize)) {
        String value = (String)datafileInfo.get(blockSize);
        value = value + "," + datafile;
      }
      else {
        datafileInfo.put(blockSize, datafile);
      }
    }
    
    // With no usable header entries there is nothing to check.
    if (datafileInfo.isEmpty()) {
      return null;
    }
    
    // remove the default database block size from the list.
    String defaultDBBlockSize = getDefaultDatabaseBlocksize();
    // The default block size needs no extra cache, so it is removed. For example, with
    // db_block_size 8192 and datafiles at 8192 and 16384, only 16384 remains to be checked.
    if(defaultDBBlockSize != null)
      datafileInfo.remove(defaultDBBlockSize);

    // if the list is empty, we do not need to proceed further
    if (datafileInfo.isEmpty()) {
      // Every datafile uses the default block size, so no cache parameter has to be set.
      return null;
    }

    String files = null;
    // Scan the list for corresponding cache sizes.
    // If the cache size is zero for any given blocksize, we cannot perform
    // the import
    files = getViolatingCacheSizes(datafileInfo);

    String error = null;
    // A non-null result from the cache query becomes the only argument of the
    // VALIDATE_NO_DB_CACHE_SIZE message in the bean's locale.
    if (files != null) {    
      Object[] args = new Object[1];
      args[0] = files;
      ResourceBundle rb = ResourceBundle.getBundle(TransportMsg.class.getName(),
                                                   getLocale());
      MessageFormat msgFmt = new MessageFormat(rb.getString("VALIDATE_NO_DB_CACHE_SIZE"));
      error = msgFmt.format(args);
    }

    return error;
  }

  /**
   * Returns the default database block size
   * 
   * @return database block size
   */
  private String getDefaultDatabaseBlocksize()
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    String blockSize = null;

    // Reads db_block_size from v$parameter as a string, which is then compared as a key with the
    // header block sizes. Any failure is logged and yields null, and checkDBnKCacheSize then skips
    // the removal step.
    try {
      stmt = getTargetConnection().
                                  prepareStatement("SELECT value from v$parameter where name = 'db_block_size'");
      result = stmt.executeQuery();
      if (result.next()) {
        blockSize = result.getString(1);
      }
    }
    catch (Exception e) {
      m_logger.error("Cannot obtain database block size");
    }
    finally {
      JDBCUtil.close(stmt, result);
    }

    return blockSize;
  }

  /**
   * Converts the database cache block size element to a nomenclature that 
   * can be used to query v$parameter for the actual cache size.
   * 
   * @param elem block size to be converted
   * @return cache size nomenclature
   */
  private String getDBnKCacheSizeFormt(String elem) 
  {
    String cacheSize = null;

    if (elem != null) {
      // Maps a block size to its parameter by its leading digits. For example, 2048 gives
      // db_2k_cache_size and 8192 gives db_8k_cache_size.
      if (elem.startsWith("2") || elem.startsWith("4") || elem.startsWith("8")) {
        cacheSize = "db_" + elem.substring(0,1) + "k_cache_size";
      }
      else if (elem.startsWith("16") || elem.startsWith("32")) {
        cacheSize = "db_" + elem.substring(0,2) + "k_cache_size";
      }
      // any other block size is not interpreted and yields null
    }

    return cacheSize;
  }

  /**
   * For all the block sizes read from the datafiles, it obtains its 
   * corresponding cache sizes and returns the ones that are set to zero
   * as a comma separated list.
   * 
   * @param datafileInfo Database blocksize and the datafiles information
   * @return a list of cache sizes (comma separated) that are zero
   */
  private String getViolatingCacheSizes(Hashtable datafileInfo)
  {
    Vector violatingCacheSize = new Vector();
    StringBuffer cacheSize = new StringBuffer();
    // Builds a quoted IN list from the keys in enumeration order. For example, keys 16384 and 4096
    // give 'db_16k_cache_size','db_4k_cache_size'. Keys for which no parameter name can be built
    // are dropped.
    Enumeration keys = datafileInfo.keys();
    String elem;

    // for all the block sizes read from the datafile, obtain
    // the cache sizes
    while(keys.hasMoreElements()) {
      elem = (String)keys.nextElement();

      // obtain the cache size nomenclature for each blocksize
      String format = getDBnKCacheSizeFormt(elem);
      if (format == null) {
        continue;
      }

      // A comma goes before every name except the first.
      if (cacheSize.length() != 0) {
        cacheSize.append(",");
      }

      cacheSize.append("'" + format + "'");
    }

    PreparedStatement stmt = null;
    ResultSet result = null;

    // Each name in the list is one of the five db_Nk_cache_size forms, because the slice taken
    // from the key is exactly the prefix that matched.
    try {
      // Obtain only the cache size and not the block size.
      // Block size will always be set anyway. It is the cache sizes that we
      // need to check
      String sql = "SELECT name, nvl(value,0) from v$parameter where name in (" + cacheSize + ")";

      stmt = getTargetConnection().prepareStatement(sql);
      result = stmt.executeQuery();

      while(result.next()) {
        String name = result.getString(1);
        // nvl turns an unset value into 0, so an unset cache and an explicit zero cache are
        // treated alike.
        int value = result.getInt(2);

        // Collects the parameter name of each block size whose cache size is zero.
        if (name != null && value == 0) {
          // the cache size is not set 
          violatingCacheSize.add(name);
        }
      }

    }
    catch (Exception e) {
      // A query failure is only logged, and the names collected before it are still returned.
      m_logger.error("Cannot obtain database block size");
    }
    finally {
      JDBCUtil.close(stmt, result);
    }

    // we have all the cache sizes that are zero, return the set
    return TTSUtil.vector2String(violatingCacheSize);
  }

  /**
   * Returns Platform name for the corresponding platform ID
   * 
   * @param conn    Valid, open database connection
   * @param platformId   Platform ID for corresponding to which name is sought
   * 
   * @return Platform name
   */
  private static String getPlatformFromId(EMConnection conn, String platformId) throws SQLException
  {
    // check connection
    try {
      // A null or closed connection returns null instead of throwing. An SQLException from
      // isClosed itself is ignored, and the query is still attempted.
      if (conn == null || conn.isClosed()) {
        m_logger.error("Null or Closed Connection");
        return null;
      }
    }
    catch (SQLException e) {
      // Do nothing
    }

   /************** Sample SQL SELECT query
    * Get Platform Name
    * SELECT platform_name FROM v$transportable_platform where platform_id=1
    *
    *****/

    PreparedStatement stmt = null;
    ResultSet rs = null;
    // Starts empty, so an id with no matching row yields an empty name rather than null.
    String platformName = "";

    try {
      // The id is bound as a string. Query errors are logged and rethrown to the caller.
      stmt = (conn.prepareStatement("select platform_name from v$transportable_platform where platform_id=?"));
      stmt.setString(1, platformId);
      rs = stmt.executeQuery();

      if (rs.next()) {
        platformName = rs.getString(1);
        m_logger.debug("platformName: " + platformName);
      }
    }
    catch (SQLException e) {
      m_logger.error(e,e);
      throw e;
    }
    finally {
      JDBCUtil.close(stmt,rs);
    }

    return platformName;
  }
  
  /**
   * Runs an anonymous PL/SQL block that calls dbms_datapump.get_dumpfile_info on EXPDAT.DMP in
   * directory object EM_TTS_DIR_OBJECT. It returns the file type and the character set id and
   * language items from the info table. File type 1 sets dmpFileFormat10g to true; 2, or any other
   * value after an error log, sets it to false. The language item becomes fromPlatformCharSet, and
   * the id is turned into fromPlatformNCharSet with nls_charset_name.
   */
  private void read10gR2DumpfileContents() throws SQLException
  {
    OracleCallableStatement ocs = null;
    int fileType = -1;
    String nlsCharId = null;
    String dbCharset = null;

    // check connection
    try {
      // With a null or closed connection it returns and leaves all attributes unchanged.
      if (m_targetConn == null || m_targetConn.isClosed()) {
        m_logger.error("Null or Closed Connection");
        return;
      }
    }
    catch (SQLException e) {
      // Do nothing
    }

    try {
      // Out parameters are positional: 1 is file_type, 2 the character set id and 3 the language.
      // Both strings stay null when file_type is not positive or the items are absent.
      ocs = (OracleCallableStatement) m_targetConn.prepareCall("declare \n" +
                                                       "  file_type number; \n" +
                                                       "  ind number; \n" +
                                                       "  nls_char_id varchar2(2048); \n" +
                                                       "  db_char varchar2(2048); \n" +
                                                       "  infotable ku$_dumpfile_info := ku$_dumpfile_info(); \n" +
                                                       "begin \n" +
                                                       "  sys.dbms_datapump.get_dumpfile_info('EXPDAT.DMP','EM_TTS_DIR_OBJECT',infotable, file_type);\n" +
                                                       "  if file_type > 0 then \n" +
                                                       "   if infotable is not null then \n" +
                                                       "     ind := infotable.first; \n" +
                                                       "     while ind is not null loop \n" +
                                                       "       if infotable(ind).item_code = dbms_datapump.ku$_dfhdr_charset_id then \n" +
                                                       "         nls_char_id := infotable(ind).value; \n" +
                                                       "       elsif infotable(ind).item_code = dbms_datapump.ku$_dfhdr_language then \n" +
                                                       "         db_char := infotable(ind).value; \n" +
                                                       "       end if; \n" +
                                                       "       ind := infotable.next(ind); \n" +
                                                       "     end loop; \n" +
                                                       "   end if; \n" +
                                                       "  end if; \n" +
                                                       "  ? := file_type; \n" +
                                                       "  ? := nls_char_id; \n" +
                                                       "  ? := db_char; \n" +
                                                       " end; \n");

      ocs.clearParameters();
      ocs.registerOutParameter(1, Types.INTEGER );
      ocs.registerOutParameter(2, Types.VARCHAR );
      ocs.registerOutParameter(3, Types.VARCHAR );

      ocs.execute();

      fileType = ocs.getInt(1);
      nlsCharId = ocs.getString(2);
      dbCharset = ocs.getString(3);

      String msg = "fileType: " + fileType +
                   " nlsCharId: " + nlsCharId +
                   " dbCharset: " + dbCharset;
      m_logger.debug(msg);
    }
    catch(SQLException e) {
      throw e;
    }
    finally {
      JDBCUtil.close(ocs);
    }

    if (fileType == 1) {
      // Conventional PDA (Binary Image)
      m_ttsAttributes.dmpFileFormat10g = true;
    }
    else if (fileType == 2) {
      // Streams enabled PDA (XML file)
      m_ttsAttributes.dmpFileFormat10g = false;
    }
    else {
      m_logger.error("Cannot read dumpfile format. Setting to CLASSIC format");
      m_ttsAttributes.dmpFileFormat10g = false;
    }

    // read character set information - from the dumpfile
    m_ttsAttributes.fromPlatformCharSet = dbCharset;

    //
    // Get the national character set from the NLS character set value
    //
    PreparedStatement stmt = null;
    ResultSet rs = null;

    // Skipped when the dumpfile reported no character set id, which leaves fromPlatformNCharSet
    // unchanged.
    if (nlsCharId != null) {
      try {
        stmt = m_targetConn.prepareStatement("select nls_charset_name(?) from dual");
        // nls_charset_name maps the numeric id, bound here as a string, to a character set name.
        stmt.setString(1, nlsCharId);
        rs = stmt.executeQuery();
        if (rs.next()) {
          m_ttsAttributes.fromPlatformNCharSet = rs.getString(1);
          m_logger.debug("fromPlatformNCharSet: " + m_ttsAttributes.fromPlatformNCharSet);
        }
      }
      catch (SQLException e) {
        throw e;
      }
      finally {
        JDBCUtil.close(stmt,rs);
        JDBCUtil.close(ocs);
      }
    }
  }

  /**
   * Picks the reader from the format flag. Data Pump dumpfiles are read through a master-only job
   * named IMPORT_USER_ plus the job id, so job id 42 gives IMPORT_USER_42; other dumpfiles go
   * through a command-line import log. Either way m_dumpfileInfo is replaced before its lists are
   * copied into the attributes below.
   */
  public void readDumpFileContents() throws Exception
  {
    // read dumpfile information directly from dumpfile
    if (m_ttsAttributes.dmpFileFormat10g) {
      String jobName = "IMPORT_USER_" + m_integrateTTS.getJobID();
      readDatapumpClient(jobName);
    }
    else {
      readCLIClient();
    }

    // A copy, so later edits to sourceSchemaName leave the parsed user list untouched. The
    // tablespaces become a comma-separated string that checkIfTablespacesExist splits again.
    m_ttsAttributes.sourceSchemaName = new Vector(m_dumpfileInfo.users);
    m_ttsAttributes.tablespaces = TTSUtil.vector2String(m_dumpfileInfo.tablespaces);

    m_logger.debug("m_dumpfileInfo: " + m_dumpfileInfo);
  }

  /**
   * Import impdp
   *
   */
  private void readDatapumpClient(String jobName) throws Exception
  {
    // Created before the job runs so that readMasterTable and readCompatiblity can fill its
    // fields.
    m_dumpfileInfo = new DumpfileInfo();

    // The order matters: the master table named after the job exists only after submitDatapumpJob
    // has run, and both queries read it.
    try {
      createDirectoryObject();
      submitDatapumpJob(jobName);
      readMasterTable(jobName);
      readCompatiblity(jobName);
    }
    finally {
      // Runs in finally, so the master table is dropped whether or not the steps above succeed.
      ImportBean.dropMasterTable(m_targetConn, jobName, false);
    }
  }

  /**
   * Opens a FULL import job under the given name. If a handle comes back, it attaches the dumpfile
   * named in m_ttsAttributes from directory object EM_TTS_DIR_OBJECT, sets MASTER_ONLY to 1 and
   * starts the job, waiting for COMPLETED. With MASTER_ONLY the job loads only its master table,
   * which readMasterTable reads next. The handle comes back as a string and is parsed again for
   * each statement.
   */
  private void submitDatapumpJob(String jobName) throws Exception
  {
    OracleCallableStatementDP ocs = null;
    OracleCallableStatementDP fileStmt = null;
    OracleCallableStatementDP paramStmt = null;
    OracleCallableStatementDP jobStmt =null;

    try {
      ocs = DatapumpPLSQLGenerator.openStmt(m_targetConn, IMPORT_OPERATION,
                                                "FULL", "", jobName, false);
      ocs.execute();

      // A null handle skips the file, parameter and start steps, so the method returns without
      // running a job.
      String handle = ocs.getString(1);

      if (handle != null) {
        fileStmt = DatapumpPLSQLGenerator.addFileStmt(m_targetConn, Integer.parseInt(handle),
                                                      m_ttsAttributes.dumpfileName, "EM_TTS_DIR_OBJECT", 1, false);
        fileStmt.execute();

        paramStmt = DatapumpPLSQLGenerator.parameterStmt(m_targetConn,
                                                         Integer.parseInt(handle), "MASTER_ONLY", 1, false);
        paramStmt.execute();

        jobStmt = DatapumpPLSQLGenerator.startJobWaitJobStmt(m_targetConn,
                                                             Integer.parseInt(handle), 0, "COMPLETED", false);
        jobStmt.execute();
      }
    }
    catch (Exception ex) {
      throw ex;
    }
    finally {
      // All four statements are closed, and close errors are ignored so they cannot replace an
      // exception thrown by the job steps.
      try {
        if (ocs != null) {
          ocs.close();
        }
        if (fileStmt != null) {
           fileStmt.close();
        }
        if (paramStmt != null) {
           paramStmt.close();
        }
        if (jobStmt != null) {
           jobStmt.close();
        }
      }
      catch (Exception e) {
        // do nothing
      }
    }
  }

  /**
   * Runs a command-line import through ImportRead as SYSDBA against the dumpfile and scans each
   * trimmed log line. Lines with beginImpTablespace(, checkUser(, checkCompType('COMPATSG', or
   * checkDatafile( feed the tablespace list, the user list, the first compatibility value and a
   * datafile count. m_dumpfileInfo is replaced only after the whole log has been read without an
   * error line.
   */
  private void readCLIClient() throws Exception
  {
    ImportRead ir = new ImportRead();
    m_integrateTTS.getTargetRole();
    boolean usingWalletCreds = true;
    String hostUsername = m_integrateTTS.getHostUserName();
    String hostPassword = m_integrateTTS.getHostPassword();
    PreparedStatement stmt = null;

    // check connection
    try {
      // A null or closed target connection is only logged. The work below uses the repository
      // connection and host credentials, not m_targetConn.
      if (m_targetConn == null || m_targetConn.isClosed()) {
        m_logger.error("Null or Closed Connection");
      }
    }
    catch (SQLException e) {
      // Do nothing
    }

    // oracle home is set to the target name
    m_integrateTTS.setOracleHome(m_integrateTTS.getTargetName());
    Vector tablespace = new Vector();
    Vector user = new Vector();
    String compatibility = null;
    int datafileCount = 0;
	
    try {
      ir.init(m_integrateTTS.getRepositoryConnection(), m_integrateTTS.getTargetName(),
              m_integrateTTS.getTargetType(), hostUsername, hostPassword);
      
      // Escapes double quotes in the user name for the import command. For example, a quoted name
      // "App" becomes \"App\".
      String dbUserName =  ExportBean.replace(m_integrateTTS.getTargetUserName(), "\"", "\\\"");
      // Full dumpfile path: the fully qualified dumpfile directory followed by the file name.
      String dumpfilePath = ExportBean.getFullyQualifiedDir(m_ttsAttributes.dumpfileDir) +
	                                        m_ttsAttributes.dumpfileName;

      ir.doImport(dbUserName, 
	                   m_integrateTTS.getTargetPassword(), 
	                   dumpfilePath, 
	                   m_integrateTTS.getOracleHome(),
	                   m_integrateTTS.getSid(), 
	                   "SYSDBA", 
	                   usingWalletCreds);

      BufferedReader reader = ir.getLogFileContents();
      // A missing log reader is an error, since every value below comes from that log.
      if (null == reader) {
        m_logger.error("No Output From Agent\n");
        throw new Exception("No Output From Agent");
      }
      
      String line = "";
      while( (line =reader.readLine()) != null ) {
        line = line.trim();

        // Lines starting with the import and database error prefixes end the scan; the first one
        // is thrown inside the localized DUMPFILE_READ_ERROR message.
        if (line.startsWith("IMP-") || line.startsWith("ORA-")) {
          Object []args = new Object[1];
          args[0] = line;
          MessageFormat msgFmt = new MessageFormat(m_resourceBundle.getString("DUMPFILE_READ_ERROR"));
          String errMsg = msgFmt.format(args);
          m_logger.error("errMsg: " + errMsg);
          throw new Exception(errMsg);
        }
        
        String name = null;
        // Takes the first single-quoted argument after the marker. For example, a line ending in
        // beginImpTablespace('USERS',...) yields USERS. The marker must be preceded by at least
        // one character, and an empty name is skipped.
        int beginIndex = line.indexOf("beginImpTablespace('");
        if (beginIndex > 0) {
          String beginLine = line.substring(beginIndex+"beginImpTablespace('".length());
          int endLine = beginLine.indexOf("'");
          if (endLine > 0) {
            name = beginLine.substring(0, endLine);
            if (name != null) {
              m_logger.debug("Tablespace name: " + name);
              tablespace.addElement(name);
            }
          }
          // continue makes sure each line adds to at most one list.
          continue;
        }
        
        beginIndex = line.indexOf("checkUser('");
        if (beginIndex > 0) {
          name = null;
          if (beginIndex > 0) {
            String beginLine = line.substring(beginIndex+"checkUser('".length());
            int endLine = beginLine.indexOf("'");
            if (endLine > 0) {
              name = beginLine.substring(0, endLine);
              m_logger.debug("User name: " + name);
              if (name != null) {
                user.addElement(name);
              }
            }
          }
          continue;
        }
        
        // Only the first COMPATSG value is kept. Once it is set, later COMPATSG lines fall through
        // to the datafile check.
        if (compatibility == null) {
          beginIndex = line.indexOf("checkCompType('COMPATSG','");
          if (beginIndex > 0) {
            if (beginIndex > 0) {
              String beginLine = line.substring(beginIndex+"checkCompType('COMPATSG','".length());
              int endLine = beginLine.indexOf("'");
              if (endLine > 0) {
                compatibility = beginLine.substring(0, endLine);
              
                m_logger.debug("compatibility: " + compatibility);
              }
            }
            
            continue;
          }
        }

        // Each line containing checkDatafile( counts as one datafile.
        beginIndex = line.indexOf("checkDatafile(");
        if (beginIndex > 0) {
          ++datafileCount;
          continue;
        }
      }  
    }
    catch (Exception e) {
      throw e;
    }

    m_dumpfileInfo = new DumpfileInfo();
    m_dumpfileInfo.users = new Vector(user);
    m_dumpfileInfo.tablespaces = new Vector(tablespace);
    m_dumpfileInfo.compatibility = compatibility;
    m_dumpfileInfo.datafilesCount = datafileCount;
  }
  
  /**
   * Reads the master table, whose name is the job name. The first query collects distinct schemas
   * from rows with positive process_order and processing_state R, excluding the three grant object
   * types. The second collects tablespace names from rows whose process_order is -75. SQL errors
   * are logged and whatever was gathered is kept; a null or closed connection returns before
   * m_dumpfileInfo is touched.
   */
  private void readMasterTable(String jobName)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = null;
    Vector tablespaces = new Vector();
    Vector users  = new Vector();

    // check connection
    try {
      if (m_targetConn == null || m_targetConn.isClosed()) {
        m_logger.error("Null or Closed Connection");
        return;
      }
    }
    catch (SQLException e) {
      // Do nothing
    }

    try {
      sql = "select distinct object_schema from " +
            jobName + " where (process_order > 0) and (processing_state = 'R') " +
            "and object_type not in ('OBJECT_GRANT', 'ROLE_GRANT', 'SYSTEM_GRANT')";
      stmt = m_targetConn.prepareStatement(sql);

      rs = stmt.executeQuery();
      while (rs.next()) {
        String userName = rs.getString(1);
        if (userName != null) {
          if (userName != userName.toUpperCase()) {
            userName = "\"" + userName + "\"";
          }
          users.addElement(userName);
        }
      }
      
      m_logger.debug("users: " + users);

      // Closes the first statement before the variables are reused; the finally block closes the
      // second one.
      JDBCUtil.close(stmt,rs);
      sql = "select object_tablespace from " + jobName +
            " where process_order=-75";
      stmt = m_targetConn.prepareStatement(sql);

      rs = stmt.executeQuery();
      while (rs.next()) {
        String tablespace = rs.getString(1);
        if (tablespace != null) {
          tablespaces.addElement(tablespace);
        }
      }
      m_logger.debug("Dumpfile Tablespaces: " + tablespaces);
    }
    catch (SQLException e) {
      m_logger.error(e,e);
    }
    finally {
      JDBCUtil.close(stmt,rs);
    }

    m_dumpfileInfo.users = new Vector(users);
    m_dumpfileInfo.tablespaces = new Vector(tablespaces);
  }

  /**
   * Takes db_version from the first row of a distinct query on the master table. With no rows or
   * an SQL error the compatibility becomes null, and a null or closed connection leaves it
   * unchanged.
   */
  private void readCompatiblity(String jobName)
  {
    String compatiblity = null;

    // check connection
    try {
      if (m_targetConn == null || m_targetConn.isClosed()) {
        m_logger.error("Null or Closed Connection");
        return;
      }
    }
    catch (SQLException e) {
      // Do nothing
    }

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = "select distinct(db_version) from " + jobName;

    try {
      stmt = m_targetConn.prepareStatement(sql);
      rs = stmt.executeQuery();
      if (rs.next()) {
        compatiblity = rs.getString(1);
      }
    }
    catch (SQLException e) {
      m_logger.error(e,e);
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }

    m_dumpfileInfo.compatibility = compatiblity;
  }

  /**
   * Requires readDumpFileContents to have run first, since it reads m_dumpfileInfo directly.
   */
  public String getCompatibility()
  {
    return m_dumpfileInfo.compatibility;
  }

  public IntegrateTTSObject getTTSObject()
  {
    return m_integrateTTS;
  }

  public void setTTSObject(IntegrateTTSObject generateTTSObj)
  {
    m_integrateTTS = generateTTSObj;
  }
  
  /**
   * Checks for tablespaces, schemas, etc at the target.
   *
   */
  private static Vector verifyIfExistsAtTarget(EMConnection conn, String sql)
  {
    // Runs the query with no bind values.
    return verifyIfExistsAtTarget(conn, sql, new Vector());
  }

  /**
   * Builds a comma separated list of bind markers.
   */
  private static String bindMarkers(int count)
  {
    StringBuffer sb = new StringBuffer();
    // Builds a list of bind markers: a count of 3 gives ?,?,? and a count of 0 gives an empty
    // string.
    for (int i = 0; i < count; i++) {
      if (i > 0) {
        sb.append(",");
      }
      sb.append("?");
    }
    return sb.toString();
  }

  /**
   * Checks for tablespaces, schemas, etc at the target, binding the
   * given values to the statement in order.
   */
  private static Vector verifyIfExistsAtTarget(EMConnection conn, String sql, Vector binds)
  {
    // check connection
    try {
      // Returns null rather than an empty vector when the connection is null or closed.
      if (conn == null || conn.isClosed()) {
        m_logger.error("Null or Closed Connection");
        return null;
      }
    }
    catch (SQLException e) {
      // Do nothing
    }

    PreparedStatement stmt = null;
    ResultSet rs = null;
    Vector existList = new Vector();

    try {
      stmt = conn.prepareStatement(sql);
      // Binds the values as strings to markers 1 to n in vector order, so the vector must match
      // the markers that bindMarkers put into the SQL.
      for (int i = 0; i < binds.size(); i++) {
        stmt.setString(i + 1, (String)binds.get(i));
      }
      rs = stmt.executeQuery();

      // Collects non-null first-column values. An SQL error is logged, and the list keeps the rows
      // read before it.
      while (rs.next()) {
        String name = rs.getString(1);
        if (name != null) {
          existList.add(name);
        }
      }
    }
    catch (SQLException e) {
      m_logger.error(e,e);
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }

    return existList;
  }


  /**
   * Splits a full path into directory and file name with the TTSObject helpers; getDumpFileName
   * concatenates the two parts again.
   */
  public void setDumpFileName(String dumpfile)
  {
    m_ttsAttributes.dumpfileDir = TTSObject.getDirFromFullPath(dumpfile);
    m_ttsAttributes.dumpfileName = TTSObject.getFileNameFromDir(dumpfile);
  }

  public String getDumpFileName()
  {
    return m_ttsAttributes.dumpfileDir + m_ttsAttributes.dumpfileName;
  }

  /**
   * Sets the name on both the database job and the attributes so the two stay the same.
   */
  public void setJobName(String jobName)
  {
    m_integrateTTS.setDBJobName(jobName);
    m_ttsAttributes.jobName = jobName;
  }

  public String getJobName()
  {
    return m_ttsAttributes.jobName;
  }

  public void setImpLogfile(String impLogfile)
  {
    m_ttsAttributes.impLogfile = impLogfile;
  }

  public String getImpLogfile()
  {
    return m_ttsAttributes.impLogfile;
  }

  public void setMapUser(boolean remapSchema)
  {
    this.m_ttsAttributes.remapSchema = remapSchema;
  }

  public boolean getMapUser()
  {
    return m_ttsAttributes.remapSchema;
  }

  public void setAlterTablespaceRW(boolean alterTablespaceRW)
  {
    this.m_ttsAttributes.alterTablespaceRW = alterTablespaceRW;
  }

  public boolean isAlterTablespaceRW()
  {
    return this.m_ttsAttributes.alterTablespaceRW;
  }

  public String getJobSummary()
  {
    return getTTSObject().getJobSummary();
  }

  /**
   * This method and the two that follow choose their resource string from the conversion flag that
   * readDatafileHeader sets.
   */
  public String getDatafileDestinationHeader()
  {
    String header = null;
    
    if(isConversionNeeded()) { 
      header = m_resourceBundle.getString("CONVERSION_HEADER");
    }
    else {
      header = m_resourceBundle.getString("DATAFILE_DESTINATION");
    }

    return header;
  }

  public String getDatafileDestinationText()
  {
    String text = null;
    if(isConversionNeeded()) {
      text = m_resourceBundle.getString("INTEGRATE_CONVERSION_TEXT");
    }
    else {
      text = m_resourceBundle.getString("DATAFILE_COPY_TEXT");
    }

    return text;
  }

  public String getDatafileLocationHeader()
  {
    String text = null;

    if (isConversionNeeded()) {
      text = m_resourceBundle.getString("DATAFILE_LOCATION_CONVERT_HEADER");
    }
    else {
      text = m_resourceBundle.getString("DATAFILE_LOCATION_HEADER");
    }

    return text;
  }

  /**
   * Directory plus file pattern used when browsing for datafiles. init sets it to the dumpfile
   * directory followed by *.
   */
  private String m_directoryName = null;

  /**
   * Only COPY, in any letter case, sets copyDatafile; any other value clears it, and a null
   * argument throws.
   */
  public void setCopyDatafileOnIntegrate(String copyDatafileOnIntegrate)
  {
    if(copyDatafileOnIntegrate.equalsIgnoreCase("COPY")) {
      m_ttsAttributes.copyDatafile = true;
    } 
    else {
      m_ttsAttributes.copyDatafile = false;
    }
  }

  public String getCopyDatafileOnIntegrate()
  {
    if(m_ttsAttributes.copyDatafile) {
      return "COPY";
    } 
    else {
      return "DO_NOT_COPY";
    }
  }

  /**
   * Wizard train steps in display order: files, datafile destination, options, schedule, review.
   */
  public String[] getTrainLegend()
  {
    Vector vec = new Vector();
    String text;

    ResourceBundle rb = ResourceBundle.getBundle(TransportMsg.class.getName(),
                                                 getLocale());
    text = rb.getString("FILES");
    vec.addElement(text);
    text = rb.getString("DATAFILE_DESTINATION");
    vec.addElement(text);
    text = rb.getString("OPTIONS");
    vec.addElement(text);
    text = rb.getString("SCHEDULE");
    vec.addElement(text);
    text = rb.getString("REVIEW");
    vec.addElement(text);

    String[] legend = new String[vec.size()];
    vec.copyInto(legend);
    return legend;
  }

  public String getSchedulePageHeader()
  {
    return m_resourceBundle.getString("TITLE_INTEGRATE_JOB_SCHEDULE");
  }

  public String getSummaryPageHeader()
  {
    return m_resourceBundle.getString("TITLE_INTEGRATE_JOB_REVIEW");
  }

  public String getOptionsPageTitle()
  {
    return getPageTitle("TITLE_INTEGRATE_OPTIONS");
  }

  public String getFilesPageTitle()
  {
    return getPageTitle("TITLE_INTEGRATE_FILES");
  }

  public String getDatafileDestinationPageTitle()
  {
    return getPageTitle("TITLE_INTEGRATE_DATAFILE_DESTINATION");
  }

  public String getCreateDirPageTitle()
  {
    return getPageTitle("WARNING_TITLE_TEXT_INTEGRATE");
  }


  public String getSchedulePageTitle()
  {
    return getPageTitle("TITLE_INTEGRATE_JOB_SCHEDULE");
  }

  public String getSummaryPageTitle()
  {
    return getPageTitle("TITLE_INTEGRATE_JOB_REVIEW");
  }

  /**
   * Only processRead and processCheckContainment have titles; any other type, or null, gives null.
   */
  public String getProcessingPageTitle()
  {
    if(m_processingType != null && m_processingType.equals("processRead")) {
      return getPageTitle("TITLE_INTEGRATE_READ_PROCESSING");
    }
    else if(m_processingType != null && m_processingType.equals("processCheckContainment")) {
      return getPageTitle("TITLE_CONTAINMENT_PROCESSING");
    }
    else {
      return null;
    }
  }

  public ArrayList getDatafileArrayList() {
    return m_ttsAttributes.datafileArrayList;
  }

  /**
   * Both this getter and getConvertDatafileTableUI return one shared AddDatafileTableUI and only
   * switch its source type, so whichever was called last decides that type.
   */
  public AddDatafileTableUI getAddDatafileTableUI() {
    if (m_addDatafileTableUI == null) {
      m_addDatafileTableUI = new AddDatafileTableUI(getAddDatafileTableDS());
    }
    getAddDatafileTableDS().setDataSourceType(AddDatafileTableDS.ADD_DATAFILE_TABLE);
    return m_addDatafileTableUI;
  }

  public AddDatafileTableUI getConvertDatafileTableUI() {
    if (m_addDatafileTableUI == null) {
      m_addDatafileTableUI = new AddDatafileTableUI(getAddDatafileTableDS());
    }
    getAddDatafileTableDS().setDataSourceType(AddDatafileTableDS.CONVERT_DATAFILE_TABLE);
    return m_addDatafileTableUI;
  }

  /**
   * Lists files on the target host in the directory part of m_directoryName that match its pattern
   * part, with * as the pattern when it is blank. The names are loaded into the add-datafile table
   * source starting at row 0. Nothing changes when the listing is empty or the table UI has not
   * been created yet.
   */
  protected void populateFiles() {
    String dir = getDirFromDirectoryName();
    String search_criteria = getExtFromDirectoryName();

    if ((search_criteria == null) || (search_criteria.trim().equals(""))){
      search_criteria = "*";
    }

    Hashtable errors = new Hashtable();
    ArrayList files = RemoteBrowserData.getFilesinDir(m_integrateTTS.getRepConnection(),
            m_integrateTTS.getHostUserName(),
            m_integrateTTS.getHostPassword(),
            m_integrateTTS.getTargetName(),
            m_integrateTTS.getTargetType(),
            dir,
            search_criteria,
            errors,
            m_integrateTTS.getLocale());

    if ((files != null) && (files.size() > 0)
            && (m_addDatafileTableUI != null)) {
      AddDatafileTableDS source = (AddDatafileTableDS) m_addDatafileTableUI.getTwoDDataSource();
      String[] fileNames = new String[files.size()];
      fileNames = (String[])files.toArray(fileNames);
      source.setRows(fileNames, 0);
    }
  }

  public void setDirectoryName(String directoryName) {
    this.m_directoryName = directoryName;
  }

  public String getDirectoryName() {
    return(this.m_directoryName);
  }

  /**
   * With no directory name set it falls back to the directory part of the dumpfile name; otherwise
   * it takes the directory part of m_directoryName.
   */
  private String getDirFromDirectoryName() {
    if (m_directoryName == null) {
      return(TTSObject.getDirFromFullPath(m_ttsAttributes.dumpfileName));
    }
    else {
      return(TTSObject.getDirFromFullPath(m_directoryName));
    }
  }

  /**
   * With no directory name the pattern is *; otherwise it is the last path component, such as the
   * * that init appends.
   */
  private String getExtFromDirectoryName() {
    if (m_directoryName == null) {
      return(WILD_CARD_CHARACTER);
    }
    else {
      return(TTSObject.getFileNameFromDir(m_directoryName));
    }
  }

  /**
   * This is a generic function to invoke File object
   * to get file names of a directory
   * @param String the location of the directory
   * @param String the extension of the file
   * @return String[] file names
   */
  protected String[] getFileNames(String location, String endsWith)
  {
     // Lists a directory on the local file system, not on the target host. When the location is
     // not a readable directory, File.list returns null and an empty array is returned.
     File dir = new File(location);
     FileFilter ff = new FileFilter(endsWith);

     String[] files = dir.list(ff);
     if (files == null) {
       return new String [0];
     }
     for(int i=0;i<files.length;i++)
     {
        // Prefixes each name with location exactly as given, so location must end with a
        // separator. For example, /tmp/ and a.dbf give /tmp/a.dbf.
        files[i] = location + files[i];
     }
     return files;
  }

  /**
   * FileNameFilter to ensure that
   * we only pick up files with the given ending
   */
  class FileFilter implements FilenameFilter
  {
     /**
      * The suffix a file name must end with. It is compared against the lower-cased name, so it
      * must be lower case itself.
      */
     private String m_endsWith;

     public FileFilter(String endsWith)
     {
        m_endsWith = endsWith;
     }

     /**
      * Only the file name is lower-cased. A suffix of .dbf accepts DATA.DBF, but a suffix of .DBF
      * never matches.
      */
     public boolean accept(File dir, String filename)
     {
        if(filename.toLowerCase().endsWith(m_endsWith))
           return true;
        else
           return false;
     }
  }

  /**
   * Column 0 of each datafile row holds the source path and column 1 the new path; they become
   * fromFileList and toFileList.
   */
  public void setFromToFileList() {
    String[] datafiles    = getDatafilesFromArrayList(getDatafileArrayList(), 0);
    String[] newdatafiles = getDatafilesFromArrayList(getDatafileArrayList(), 1);

    m_ttsAttributes.fromFileList = TTSUtil.stringArray2Vector(datafiles);
    m_ttsAttributes.toFileList = TTSUtil.stringArray2Vector(newdatafiles);
  }

  /**
   * Compares the role with sysdba ignoring case; a null role throws.
   */
  private boolean isSysdba()
  {
    return (m_integrateTTS.getTargetRole().equalsIgnoreCase("sysdba"));
  }

  /*****
   * Validation functions
   *
   */
  public void validateTTSGeneralPage(Hashtable errors)
  {
    // Each failed check puts a localized title and message pair into errors, keyed by the title.
    // ValidateTTS adds its own entries, and its result becomes privilegedUser.
    boolean isSysdba = isSysdba();

    // Checks if user name specified has the create_directory privilege on the target.
    if (m_integrateTTS.isDB10orHigher()) {
      // The create-directory privilege is checked only on 10g or later.
      if (!hasCreateDirPrivilege(m_integrateTTS.getTargetConnection())) {
        Object[] args = new Object[1];
        args[0] = m_integrateTTS.getTargetUserName();
        ResourceBundle rb = ResourceBundle.getBundle(TransportMsg.class.getName(),
                                                     getLocale());
        MessageFormat msgFmt = new MessageFormat(rb.getString("VALIDATE_ERROR_NO_CREATE_DIR_PRIV"));

        String titleText = rb.getString("DIRECTORY_PRIVELEGE");
        errors.put(titleText , msgFmt.format(args));
      }
    }

    // Check if database user has database wide IMPORT privilege
    if (!ImportBean.initUserPrivilege(m_integrateTTS.getTargetConnection(),  "IMPORT",
                                      m_integrateTTS.isDB10orHigher())) {
      Object[] args = new Object[1];
      args[0] = m_integrateTTS.getTargetUserName();
      ResourceBundle rb = ResourceBundle.getBundle(TransportMsg.class.getName(),
                                                   getLocale());
      MessageFormat msgFmt = new MessageFormat(rb.getString("VALIDATE_ERROR_NO_IMPORT_FULL_DB_PRIV"));

      String titleText = rb.getString("IMPORT_PRIVELEGE");
      errors.put(titleText, msgFmt.format(args));
    }

    // Check if database user has SYSDBA privilege
    if (!isSysdba) {
      // SYSDBA is required, which matches readCLIClient connecting as SYSDBA.
      ResourceBundle rb = ResourceBundle.getBundle(TransportMsg.class.getName(),
                                                   getLocale());
      errors.put(rb.getString("DATABASE_CREDENTIALS"),
                 rb.getString("IMPORT_VALIDATE_ERROR_CONNECT_AS_SYSDBA"));
    }

    // Check if database is a ROOT container
    if (m_integrateTTS.getIs_root()) {
      ResourceBundle rb = ResourceBundle.getBundle(TransportMsg.class.getName(),
              getLocale());
      errors.put(rb.getString("ROOT_CONTAINER"),
                 rb.getString("CONTAINER_DB"));
    }

    // privilegedUser is replaced by the result of the shared validation, which receives the sysdba
    // flag and the host credential reference.
    m_ttsAttributes.privilegedUser = ValidateTTS.validateTTSGeneralPage(m_integrateTTS.getRepConnection(),
                                                                        m_integrateTTS.getTargetConnection(),
                                                                        m_integrateTTS.getTargetName(),
                                                                        m_integrateTTS.getTargetType(),
                                                                        m_integrateTTS.getHostCredRef(),
                                                                        getLocale(),
                                                                        errors,
                                                                        IMPORT_OPERATION,
                                                                        isSysdba);
  }

  /**
   * Validates the dumpfile and the column 0 datafiles on the host and gets back one size per
   * datafile. Each size is converted to megabytes, added to m_totalDiskSpace and written into
   * column 2 of the datafile rows.
   */
  public void validateFilesPage(Hashtable errors)
  {
    String []datafiles = this.getDatafilesFromArrayList(this.getDatafileArrayList(), 0);

    String []fileSizes = ValidateTTS.validateIntegrateFilesPage(m_integrateTTS.getRepConnection(),
                                                                m_integrateTTS.getTargetName(),
                                                                m_integrateTTS.getTargetType(),
                                                                m_integrateTTS.getHostUserName(),
                                                                m_integrateTTS.getHostPassword(),
                                                                getLocale(),
                                                                errors,
                                                                this.getDumpFileName(),
                                                                datafiles,
							                                                  isOSM());
    // Reset on every call so that repeated submits of the page do not add up.
    m_totalDiskSpace = new BigDecimal(0);

    if (fileSizes != null) {
      for(int i=0; i<fileSizes.length; i++) {
        try {
          BigDecimal fileSize = new BigDecimal(fileSizes[i]);
          BigDecimal val = new BigDecimal(1024*1024);
          // Divides by 1048576, keeping the input scale and rounding up. For example, 10485760
          // gives 10 and 1048577 gives 2.
          fileSize = fileSize.divide(val,0);
          fileSizes[i] = fileSize.toString();

          m_totalDiskSpace = m_totalDiskSpace.add(fileSize);
        }
        catch (Exception e) {
          // An unparsable entry is logged and left as returned in fileSizes, so it is still
          // written to column 2 unchanged.
          m_logger.error("Cannot add size for: " + datafiles[i] + " size read : " + fileSizes[i]);
          continue;
        }
      }

      // Set the fileSizes
      setDatafilesFromArrayList(fileSizes, 2);
    }
  }

  /**
   * Writes values[r] into column colIndex of row r, skipping null rows and null values. values
   * needs at least as many entries as there are rows.
   */
  private void setDatafilesFromArrayList(String[] values, int colIndex) {
    ArrayList datafileList = getDatafileArrayList();
    Object row[];

    for(int rowIndex=0; rowIndex < datafileList.size(); rowIndex++) {
      row = (Object [])datafileList.get(rowIndex);
      if (row != null && values[rowIndex] != null) {
        row[colIndex] = values[rowIndex];
      }
    }
  }


  /**
   * Takes destination paths from column 1 and sizes from column 2 and validates them with no disk
   * group. The directories that must be created are kept as a string in dfDirsToCreate.
   */
  public void validateCopyDatafilePage(Hashtable errors)
  {
    String diskgroupName = null; // no-validation for disk group
    Vector dirsToCreate = new Vector();

    String []fileNames = getDatafilesFromArrayList(getDatafileArrayList(),1);
    String []fileSizes = getDatafilesFromArrayList(getDatafileArrayList(),2);

    dirsToCreate = validateCopyDatafilePage(m_integrateTTS.getRepConnection(),
                                            m_integrateTTS.getTargetConnection(),
                                            m_integrateTTS.getTargetName(),
                                            m_integrateTTS.getTargetType(),
                                            m_integrateTTS.getHostUserName(),
                                            m_integrateTTS.getHostPassword(),
                                            getLocale(),
                                            errors,
                                            fileNames,
                                            fileSizes,
                                            diskgroupName);

    m_ttsAttributes.dfDirsToCreate = TTSUtil.vector2String(dirsToCreate);
  }

  /**
   * Uses the same columns as the copy page but calls the conversion check, which takes neither the
   * target connection nor a disk group.
   */
  public void validateConversionPage(Hashtable errors)
  {
    String []fileNames = this.getDatafilesFromArrayList(this.getDatafileArrayList(), 1);
    String []fileSizes = this.getDatafilesFromArrayList(this.getDatafileArrayList(), 2);

    Vector dirsToCreate = validateConversionPage(m_integrateTTS.getRepConnection(),
                                                 m_integrateTTS.getTargetName(),
                                                 m_integrateTTS.getTargetType(),
                                                 m_integrateTTS.getHostUserName(),
                                                 m_integrateTTS.getHostPassword(),
                                                 getLocale(),
                                                 errors,
                                                 fileNames,
                                                 fileSizes);

    m_ttsAttributes.dfDirsToCreate = TTSUtil.vector2String(dirsToCreate);
  }

  /**
   * Every dumpfile user must either exist on the target or be listed in sourceSchemaName. Users in
   * sourceSchemaName are left out of the lookup and then counted as present. For example, with
   * dumpfile users A, B and C, sourceSchemaName [A] and only B on the target, the lookup covers B
   * and C and the error names C.
   */
  public void checkIfSchemasExist(Hashtable errors)
  {
    if(getFromUserList() != null && !getFromUserList().isEmpty()) {
      Vector checkSchema = new Vector(getFromUserList());
      // Ignore those schemas being remapped
      checkSchema.removeAll(m_ttsAttributes.sourceSchemaName);

      String sql = "select username from all_users where username in ("
                      + bindMarkers(checkSchema.size()) + ")";
      Vector existList = verifyIfExistsAtTarget(m_integrateTTS.getTargetConnection(), sql,
                                                checkSchema);
      Vector missingSchema = new Vector(getFromUserList());
      // check if remapped schemas are valid
      existList.addAll(m_ttsAttributes.sourceSchemaName);

      missingSchema.removeAll(existList);

      if(!missingSchema.isEmpty()) {
        Object[] args = new Object[1];
        args[0] = TTSUtil.addQuotes(TTSUtil.vector2String(missingSchema));
        ResourceBundle rb = ResourceBundle.getBundle(TransportMsg.class.getName(),
                                                     getLocale());
        MessageFormat msgFmt = new MessageFormat(rb.getString("VALIDATE_ERROR_SCHEMAS_NOT_EXIST"));
        String msg = msgFmt.format(args);

        String titleText = rb.getString("DESTINATION_SCHEMA");
        errors.put(titleText, msg);
      }
    }
  }

  /**
   * Splits the comma-separated tablespace string, trims it and drops empty parts, then looks the
   * names up in dba_tablespaces. For example, ' USERS, ,DATA' checks USERS and DATA. Any name that
   * already exists yields the VALIDATE_ERROR_TS_ALREADY_EXIST message; otherwise the result is
   * null.
   */
  public String checkIfTablespacesExist()
  {
    String tablespaces = this.m_ttsAttributes.tablespaces;
    String errorMsg = null;

    if (tablespaces != null && !tablespaces.trim().equals("")) {
      Vector tsNames = new Vector();
      String[] parts = tablespaces.split(",");
      for (int i = 0; i < parts.length; i++) {
        String ts = parts[i].trim();
        if (ts.length() > 0) {
          tsNames.add(ts);
        }
      }

      String sql = "select tablespace_name from dba_tablespaces where tablespace_name in ("
                      + bindMarkers(tsNames.size()) + ")";

      Vector existList = verifyIfExistsAtTarget(m_integrateTTS.getTargetConnection(), sql,
                                                tsNames);

      if(!existList.isEmpty()) {
        Object[] args = new Object[1];
        args[0] = TTSUtil.vector2String(existList);
        ResourceBundle rb = ResourceBundle.getBundle(TransportMsg.class.getName(),
                                                     getLocale());
        MessageFormat msgFmt = new MessageFormat(rb.getString("VALIDATE_ERROR_TS_ALREADY_EXIST"));
        errorMsg = msgFmt.format(args);
      }
    }
    return errorMsg;
  }

  /**
   * The options page checks only that the destination schemas exist.
   */
  public void validateOptionsPage(Hashtable errors)
  {
    checkIfSchemasExist(errors);
  }

  public void validateSchedulePage(Hashtable errors)
  {
    validateSchedulePage(m_integrateTTS.getRepConnection(),
                         m_integrateTTS.getTargetName(),
                         m_integrateTTS.getTargetType(),
                         m_integrateTTS.getHostUserName(),
                         m_integrateTTS.getHostPassword(),
                         getLocale(),
                         errors,
                         this.getJobName());
  }


  /**
   * Function to set the Boolean that indicates that the datafiles need
   * conversion.
   *
   * @param conversionFlag
   */
  public void setConversionNeeded(boolean conversionFlag)
  {
    m_ttsAttributes.convertDatafile = conversionFlag;
  }

  public String getOldDumpfile()
  {
    return m_oldDumpfileName;
  }

  public void setOldDumpfile(String oldDumpfileName)
  {
    m_oldDumpfileName = oldDumpfileName;
  }

  /**
   * The UI is built once around a data source created with this bean. m_userMappingTableDS caches
   * that source and is cleared by populateRemapSchemaList.
   */
  private UserMappingTableUI m_userMappingTableUI = null;
  private UserMappingTableDS m_userMappingTableDS = null;

  public UserMappingTableUI getUserMappingTableUI()
  {
    if (m_userMappingTableUI == null) {
      UserMappingTableDS tableDS = new UserMappingTableDS(this);
      m_userMappingTableUI = new UserMappingTableUI(tableDS);
    }

    // Switches the source type only when the data source has already been fetched through
    // getUserMappingTableDS. Both UI getters return the same table.
    if (m_userMappingTableDS!=null) {
      m_userMappingTableDS.setDataSourceType(UserMappingTableDS.REMAP_TABLE);
    }

    return m_userMappingTableUI;
  }

  public UserMappingTableUI getSummaryUserMappingTableUI()
  {
    if (m_userMappingTableUI == null) {
      UserMappingTableDS tableDS = new UserMappingTableDS(this);
      m_userMappingTableUI = new UserMappingTableUI(tableDS);
    }

    if (m_userMappingTableDS!=null) {
      m_userMappingTableDS.setDataSourceType(UserMappingTableDS.SUMMARY_TABLE);
    }

    return m_userMappingTableUI;
  }

  /**
   * Takes the data source from the UI on first call, creating the UI if needed.
   */
  public UserMappingTableDS getUserMappingTableDS() {
    if(m_userMappingTableDS == null) {
      m_userMappingTableDS = (UserMappingTableDS)getUserMappingTableUI().getTwoDDataSource();
    }
    return m_userMappingTableDS;
  }

  public boolean isDB10orHigher()
  {
    return this.m_integrateTTS.isDB10orHigher();
  }

  public boolean isDbLowerThan10g()
  {
    return !this.m_integrateTTS.isDB10orHigher();
  }

  public String getTargetUserName()
  {
    return m_integrateTTS.getTargetUserName();
  }

  public void setSourceSchemaName(Vector sourceSchemaName)
  {
    m_ttsAttributes.sourceSchemaName = sourceSchemaName;
  }

  public Vector getSourceSchemaName()
  {
    return m_ttsAttributes.sourceSchemaName;
  }

  public void setDestinationSchemaName(Vector destinationSchemaName)
  {
    m_ttsAttributes.destinationSchemaName = destinationSchemaName;
  }

  public Vector getDestinationSchemaName()
  {
    return m_ttsAttributes.destinationSchemaName;
  }

  /**
   * Null until a dumpfile has been read.
   */
  public Vector getFromUserList()
  {
    if (m_dumpfileInfo == null) {
      return null;
    }
    return m_dumpfileInfo.users;
  }

  /**
   * Reads names of users with type# 1 from sys._BASE_USER, leaving out a fixed list of built-in
   * accounts. Errors are logged, and the names read before them are returned.
   */
  public Vector getAvailableUsers()
  {
    Vector users = new Vector();
    PreparedStatement stmt = null;
    ResultSet result = null;

    try {
      stmt = getTargetConnection().prepareStatement("select u.name username " +
                                                                             "from sys.\"_BASE_USER\" u " +
                                                                             "where u.type# = 1 " +
                                                                             "and u.name not in('CTXSYS', 'DBSNMP', " +
                                                                             "'DIP', 'DMSYS', 'EXFSYS', 'LBACSYS', 'MDSYS', 'ORDPLUGINS', 'ORDSYS', " +
                                                                             "'SI_INFORMTN_SCHEMA', 'SYS', 'XDB')");

      result = stmt.executeQuery();
      while (result.next()) {

        //
        // Get user from the data base.
        //
        String user = result.getString(1);
        if (user != user.toUpperCase()) {
          user ="\"" + user + "\"";
        }
        users.addElement(user);
      }
    }
    catch (Exception e) {
      m_logger.error(e,e);
    }
    finally {
      JDBCUtil.close(stmt, result);
    }

    return users;
  }


  //---------------------------------------------------------------------
  // private class ProgressReadThread implements Runnable
  // This thread connects to the agent and reads the datafile headers.
  //---------------------------------------------------------------------
  protected Thread getProcessingThread()
  {
    // Both processRead and submit get a ProgressReadThread; any other type returns null, and a
    // null type throws.
    if(getProcessingType().equals("processRead")) {
      return new Thread(new ProgressReadThread());
    }
    else if(getProcessingType().equals("submit")) {
      return new Thread(new ProgressReadThread());
    }
    // Unknown processing type
    return null;
  }

  /**
   * Runs the read phase off the caller's thread and reports only through m_error.
   * setProcessingDone and closing the repository connection run in finally, so processing is
   * marked done even after an exception.
   */
  private class ProgressReadThread implements Runnable
  {
    private String m_jobName = null;

    public void run()
    {
      try {
        if(!m_bdataPopulated) {
          populateDataFromInstance();
          m_bdataPopulated= true;
        }
        
        // The header goes first because it sets the platform, the conversion flag and the header
        // entries that checkDBnKCacheSize scans. The dumpfile contents come next because
        // checkIfTablespacesExist reads the tablespaces they set.
        readDatafileHeader(); 
        readDumpFileContents();          
        m_error = checkDBnKCacheSize();
        String error = checkIfTablespacesExist();
        // Joins the two messages without a separator when both exist; otherwise it keeps whichever
        // one is set.
        if ((error != null) && (m_error != null)) {
          m_error = m_error + error;
        }
        else if (m_error == null) {
          m_error = error;
        }
        // The remap table is refreshed only when no error text was produced.
        if ((m_error == null) || (m_error.trim().equals(""))) {
          populateRemapSchemaList();
        }
      }
      catch (Exception e) {
        TTSBean.m_logger.debug("ProgressReadThread: run(): " + e);
        // An exception's message replaces any earlier m_error.
        m_error = e.getMessage();
      }
      finally {
        setProcessingDone();
        m_integrateTTS.closeRepConnection();
      }
    }
  }

  private void populateRemapSchemaList() {
    // set it to null, so we get a new table with the new values
    m_userMappingTableDS = null;
    // Fetches the data source, then refreshUserLists and setInitialDisplayList rebuild the lists
    // the remap table shows.
    UserMappingTableDS userMappingTableDS = getUserMappingTableDS();
    userMappingTableDS.refreshUserLists();
    userMappingTableDS.setInitialDisplayList();
  }

  public boolean isSourceSchemaPresent()
  {
    Vector v = this.getFromUserList();
    if (v != null && v.size() > 0) {
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * Tells "no source schemas in the dumpfile" apart from "none chosen for remapping".
   */
  public String getDefaultRemapSchemaMessg()
  {
    if (isSourceSchemaPresent()) {
      return m_resourceBundle.getString("NO_SCHEMAS_SELECTED");
    }
    else {
      return m_resourceBundle.getString("NO_SOURCE_SCHEMAS_PRESENT");
    }
  }

  /**
   * Formats TITLE_WITH_USER with the target user name and the localized STATUS word. getPageTitle
   * does the same with a key from this bean's bundle.
   */
  public String getStatusPageTitle()
  {
    Object[] args = {m_integrateTTS.getTargetUserName(),
                     ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                                              getLocale()).getString("STATUS")};

    return MessageFormat.format(ResourceBundle.getBundle(SDKUIMsg.class.getName(),
                                                               getLocale()).getString("TITLE_WITH_USER"),
                                      args);
  }

  public String getPageTitle(String msgID)
  {
    Object[] args = {m_integrateTTS.getTargetUserName(),
                     m_resourceBundle.getString(msgID)};

    return MessageFormat.format(ResourceBundle.getBundle(SDKUIMsg.class.getName(), 
                                                               getLocale()).getString("TITLE_WITH_USER"),
                                      args);
  }
  
  public String getDmpFileFormat10gText()
  {
	// The first choice is returned only when the database is 10g or later and the dumpfile uses
	// the Data Pump format.
	if (m_integrateTTS.isDB10orHigher() && m_ttsAttributes.dmpFileFormat10g) {
      return m_resourceBundle.getString("DUMP_FILE_FORMAT_CHOICE1");
    }
    else {
      return m_resourceBundle.getString("DUMP_FILE_FORMAT_CHOICE2");
    }

  }
  
  //-------------------------------------------------------------------------
  // TEST METHOD
  //-------------------------------------------------------------------------
  public static void main(String args[])
  {
    // Reads 20 positional arguments in the order of the usage text, then up to two optional schema
    // names. Fewer than 20 only logs the usage.
    int n=0;
    int argc = args.length;
    
    if (argc < 20) {
      m_logger.debug("Usage: $SRCHOME/emdw/bin/runclass em oracle.sysman.emo.util.data.tts.GenerateTTS  <Repository host:port:sid> <Target host:port:sid>  <hostUser> <hostPassword> <targetDatabaseName> <targetDatabaseType> <databaseUserName> <databasePassword> <databaseRole> <dumpfile> <impLogfile> <repUser> <repPassword> <jobName> <df_list> <fromFileList> <toFileList> <copyDatafile> <convertDatafile> <remapSchema> (fromSchema) (toSchema)");
      return;
    }
    
    String repConnStr=args[n++];
    String targetConnStr=args[n++];
    String hostUser=args[n++];
    String hostPassword=args[n++];
    String targetDatabaseName=args[n++];
    String targetDatabaseType=args[n++];
    String databaseUserName=args[n++];
    String databasePassword=args[n++];
    String databaseRole=args[n++];
    String dumpfile=args[n++];
    String impLogfile=args[n++];
    String repUser=args[n++];
    String repPassword=args[n++];
    String jobName=args[n++];
    String df_list=args[n++];
    String fromFileList=args[n++];
    String toFileList=args[n++];
    String copyDatafile=args[n++];
    String convertDatafile=args[n++];
    String remapSchema=args[n++];
    
    String fromSchema="";
    String toSchema="";

    if (n < argc) {
      fromSchema=args[n++];
    }

    if (n < argc) {
      toSchema=args[n++];
    }
    
    StringBuffer inputParam = new StringBuffer();
    inputParam.append("\nrepConnStr: " + repConnStr).append("\ntargetConnStr: " + targetConnStr).
               append("\nhostUser: " + hostUser).append("\ntargetDatabaseName: " + targetDatabaseName).
               append("\ntargetDatabaseType: " + targetDatabaseType).append("\ndatabaseUserName: " + databaseUserName).
               append("\ndatabaseRole: " + databaseRole).append("\ndumpfile: " + dumpfile).
               append("\nimpLogfile: " + impLogfile).append("\njobName: " + jobName).
               append("\ndf_list: " + df_list).append("\nfromFileList: " + fromFileList).
               append("\ntoFileList: " + toFileList).append("\ncopyDatafile: " + copyDatafile).
               append("\nconvertDatafile: " + convertDatafile);

    m_logger.debug(inputParam.toString());
    
    OracleConnection repConn  = null;
    OracleConnection targetConn = null;
    PreparedStatement stmt = null;

    // Connection failures are only logged; the null check below ends the run.
    try {
      repConn = TTSUtil.getDBConnection(repConnStr, 
                                        repUser, 
                                        repPassword,
                                        null);
      targetConn= TTSUtil.getDBConnection(targetConnStr, databaseUserName, 
                                          databasePassword, databaseRole);
    }
    catch (SQLException e) {
      m_logger.debug("Connection: SQLException: " + e);
    }
    
    // The test run stops when a connection is missing.
    if (targetConn == null || repConn == null) {
      m_logger.debug("Null Target or Repository connection");
      return;
    }

    try {
      // The object is injected before init so that init keeps it together with its host
      // credentials.
      IntegrateTTSBean integrateTTS = new IntegrateTTSBean();
      IntegrateTTSObject obj = new IntegrateTTSObject();
      obj.setHostUserName(hostUser);
      obj.setHostPassword(hostPassword);
      integrateTTS.setTTSObject(obj);
      integrateTTS.init((EMConnection)targetConn, (EMConnection)repConn,
                        targetDatabaseName, targetDatabaseType,
                        Locale.getDefault());

      // The test run uses fixed platform names and a parallelism of 1.
      String toPlatform = "Solaris[tm] OE (32-bit)";
      String fromPlatform="Linux IA (32-bit)";
      String parallelism="1";

      // copyDatafile takes precedence; convertDatafile applies only when copy is not true.
      if (copyDatafile.equalsIgnoreCase("true")) {
        integrateTTS.setCopyDatafileOnIntegrate("COPY");
      }
      else if (convertDatafile.equalsIgnoreCase("true")) {
        integrateTTS.getTTSAttributes().convertDatafile=true;
      }
      
      integrateTTS.setGenerateLog(true);
      integrateTTS.setJobName(jobName);
      integrateTTS.setToPlatform(toPlatform);
      integrateTTS.setFromFileList(TTSUtil.string2Vector(fromFileList));
      integrateTTS.setToFileList(TTSUtil.string2Vector(toFileList));
      integrateTTS.setParallelism(parallelism);
      integrateTTS.setDatafiles(df_list);
      integrateTTS.setDumpFileName(dumpfile);
      integrateTTS.setImpLogfile(impLogfile);
      // setDatafiles is called again here with two fixed paths just before the header read.
      integrateTTS.setDatafiles("/tmp/df1.dbf,/tmp/df2.dbf");
      // The header read runs before the target credentials are set on the object below; only the
      // host credentials were set on it before init.
      integrateTTS.readDatafileHeader();
      
      if (remapSchema.equalsIgnoreCase("true")) {
        integrateTTS.setMapUser(true);
      }
      
      TTSObject ttsObj= (TTSObject) integrateTTS.getTTSObject();
      ttsObj.setHostUserName(hostUser);
      ttsObj.setHostPassword(hostPassword);
      ttsObj.setTargetUserName(databaseUserName);
      ttsObj.setTargetPassword(databasePassword);
      ttsObj.setTargetRole(databaseRole);
      // The format is set through its POST_10g label before the contents are read, so
      // readDumpFileContents takes the branch that this flag selects.
      integrateTTS.setDmpFileFormat10g("POST_10g");
      integrateTTS.readDumpFileContents();

      m_logger.debug("Compatibility: " + integrateTTS.getCompatibility());
    }
    catch (Exception e) {
      m_logger.debug("Exception: " + e);
      e.printStackTrace();
    }

  }
  
  
    }
