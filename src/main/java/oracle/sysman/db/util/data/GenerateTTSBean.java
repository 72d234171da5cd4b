/*
 * Drives a multi-step wizard that builds a transportable tablespace set from a database. It
 * queries the target connection for tablespaces that can be transported, flags chosen ones that
 * are offline, runs the DBMS_TTS transport set check and collects its violations, lists the
 * datafiles of the chosen tablespaces with their sizes, and validates each wizard page into an
 * errors Hashtable. init must run first: it creates the GenerateTTSObject helper, which nearly
 * every other method reads for version checks, connections, locale and user name. Wizard choices
 * accumulate in the inherited m_ttsAttributes, which handleSubmitGenerateTTSJob passes to the
 * helper's submitJob. Long operations run on threads chosen by getProcessingThread, and each of
 * those threads ends with setProcessingDone and closes the repository connection.
 */
package oracle.sysman.db.util.data;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.impexp.ExportMsg;
import oracle.sysman.db.rsc.impexp.TransportMsg;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.data.AvailTableUIDataSource;
import oracle.sysman.emo.util.data.ExportBean;
import oracle.sysman.emo.util.data.GenerateTTSObject;
import oracle.sysman.emo.util.data.SelTableUIDataSource;
import oracle.sysman.emo.util.data.SelTablespaces;
import oracle.sysman.emo.util.data.SelTablespacesTableBean;
import oracle.sysman.emo.util.data.TTSAttributes;
import oracle.sysman.emo.util.data.TTSObject;
import oracle.sysman.emo.util.data.TTSUtil;

/**
 * Description: This bean provides backend data handling methods for generateTTS.
 */
public class GenerateTTSBean extends TTSBean implements TTSConstants, SelTablespaces {

  /*
   * EXPORT_OPERATION represents the default export job operation used in
   * Validation
   */
  private static String EXPORT_OPERATION = "EXPORT";
  /*
   * m_generateTTS Helper object for GenerateTTS
   */
  private GenerateTTSObject m_generateTTS = null;
  /*
   * m_transportTablespaces cached transportable tablespaces
   */
  private String[] m_transportTablespaces = null;
  /*
   * m_scheduleBean Scheduling related data/UI interface
   */
  private ScheduleBean m_scheduleBean = null;
  /*
   * m_characterSetCompatible is used to keep track of the character set
   * compatible option
   */
  private boolean m_characterSetCompatible = true;
  /**
   * Set to true by ProgressCheckContainmentThread after its first successful
   * populateDataFromInstance. Later containment checks therefore keep any job name, dump file and
   * platform values the user has changed since.
   */
  private boolean m_bdataPopulated = false;
  /*
   * m_violationList data return from containment check
   */
  private String m_violationList = null;
  /**
   * Supplied through setSecurityContext. SubmitJobThread installs it on the worker thread before
   * submitting and clears it afterwards, so the submit runs under this context.
   */
  private EMSecurityContext m_secContext = null;

  /**
   * Reuses a helper already given through setTTSObject and creates one only when none exists.
   * setLocale must come after that step, because it delegates to the helper. Storage type is
   * initialised with true for targets passing the 10-or-higher check and with false for those that
   * only pass the 901-or-higher check. Older targets skip initStorageType entirely.
   */
  @Override
  public void init(EMConnection targetConn, EMConnection repConn, String targetName, String targetType, Locale locale) throws SQLException {
    super.init(targetConn, repConn, targetName, targetType, locale);
    if (m_generateTTS == null) {
      m_generateTTS = new GenerateTTSObject();
    }
    m_generateTTS.init(targetConn, repConn, targetName, targetType);
    setLocale(locale);
    if (m_generateTTS.isDB10orHigher()) {
      initStorageType(true);
    } else {
      if (m_generateTTS.isDB901orHigher()) {
        initStorageType(false);
      }
    }
  }

  /**
   * Platform, character set and from/to data are loaded only for 10-or-higher targets. Job, dump
   * file and log file defaults are set on every call.
   */
  public void populateDataFromInstance() {
    if (m_generateTTS.isDB10orHigher()) {
      initAvailablePlatformsFromDB();
      initCharSets();
      initNCharSets();
      initFromToProperties();
    }
    String defaultFilePath = initDefaultFilePath();

    // populate transport specific data
    // determine jobName
    m_ttsAttributes.jobName = generateJobName();
    // populate default directory
    m_defaultDatafileDir = generateDefaultDatafileDir(defaultFilePath);
    m_ttsAttributes.dumpfileDir = m_defaultDatafileDir;
    // The dump file name embeds the job name. For example, a job type "gentts" and id "12" give
    // job name "GENTTS12" and dump file "EXPDAT_GENTTS12.DMP".
    m_ttsAttributes.dumpfileName = "EXPDAT_" + m_ttsAttributes.jobName + ".DMP";

    // A '+'-prefixed directory, the same form the isOSM branches use elsewhere in this class,
    // makes the log file path carry that prefix, as in "+DATA/" giving "+DATA/EXPDAT.LOG". Any
    // other directory gets the bare file name.
    if (!m_defaultDatafileDir.startsWith("+")) {
      m_ttsAttributes.expLogfile = "EXPDAT.LOG";
    } else {
      m_ttsAttributes.expLogfile = m_defaultDatafileDir + "EXPDAT.LOG";
    }
  }

  private String generateJobName() {
    String jobName = "";
    // Concatenates the helper's job type and job ID and upper-cases the result, so the job name is
    // always upper case.
    jobName = (m_generateTTS.getJobType() + m_generateTTS.getJobID()).toUpperCase();
    return jobName;
  }

  public boolean isPrivilegedUser() {
    return m_ttsAttributes.privilegedUser;
  }

  /**
   * Returns the names of the selected tablespaces whose dictionary status is OFFLINE. It returns
   * null when the connection is null or closed. An exception from isClosed is swallowed and the
   * query is still attempted. An SQLException during the query is logged, and the method returns
   * whatever names were gathered before it.
   */
  public String[] checkOfflineTablespaces() {
    // SQL variable
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = null;
    Vector offlineList = new Vector();

    // get selected Tablespaces stored in the datasource
    Vector tablespaceList = getSelectedTablespaces();

    if ((tablespaceList == null) || (tablespaceList.size() == 0)) {
      m_logger.error("Empty Tablespaces");
    }

    try {
      if ((m_targetConn == null) || (m_targetConn.isClosed())) {
        m_logger.error("Null or Closed Connection");
        return null;
      }
    } catch (SQLException e) { /* continue */
    }

    StringBuilder sb = new StringBuilder();
    // One bind placeholder is appended per selected name, so three tablespaces produce
    // "tablespace_name in(?,?,?)". The names are bound rather than spliced into the SQL text.
    sb.append("select tablespace_name from sys.dba_tablespaces where ").append("tablespace_name in(");
    int size = tablespaceList.size();

    for (int i = 0; i < size; i++) {
      sb.append("?");
      if (i < size - 1) {
        sb.append(",");
      }

    }
    sb.append(") and status='OFFLINE'");
    try {
      stmt = m_targetConn.prepareStatement(sb.toString());
      for (int i = 0; i < size; i++) {
        stmt.setObject(i + 1, tablespaceList.elementAt(i));
      }
      rs = stmt.executeQuery();
      while (rs.next()) {
        // skip null names
        String tablespace = rs.getString(1);
        if (tablespace != null) {
          offlineList.addElement(rs.getString(1));
        }
      }
      m_logger.debug("offlineTablespaces: " + offlineList);
    } catch (SQLException e) {
      m_logger.error(e, e);
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return TTSUtil.vector2StringArray(offlineList);
  }

  /**
   * The result is cached in m_transportTablespaces after the first call that reaches the query. A
   * query that fails with SQLException caches an empty array, while a null or closed connection
   * returns null without caching, so a later call tries again. The query excludes the SYSTEM,
   * SYSAUX and SYS names and any tablespace whose contents are UNDO or TEMPORARY.
   */
  public String[] getTransportableTablespaces() {
    if (null == m_transportTablespaces) {
      // SQL variable
      PreparedStatement stmt = null;
      ResultSet rs = null;
      String sql = null;
      Vector tablespaces = new Vector();

      try {
        if ((m_targetConn == null) || (m_targetConn.isClosed())) {
          m_logger.error("Null or Closed Connection");
          return null;
        }
      } catch (SQLException e) { /* continue */
      }

      try {
        stmt = m_targetConn.prepareStatement("select tablespace_name from " + "sys.dba_tablespaces where tablespace_name not in('" + "SYSTEM"
            + "', 'SYSAUX'" + ", 'SYS') and contents not in('UNDO'" + ", 'TEMPORARY')");
        rs = stmt.executeQuery();
        while (rs.next()) {
          // skip null names
          String tablespace = rs.getString(1);
          if (tablespace != null) {
            tablespaces.addElement(rs.getString(1));
          }
        }
        m_logger.debug("tablespaces: " + tablespaces);
      } catch (SQLException e) {
        m_logger.error(e, e);
      } finally {
        JDBCUtil.close(stmt, rs);
      }
      m_transportTablespaces = TTSUtil.vector2StringArray(tablespaces);
    }
    return m_transportTablespaces;
  }

  // Interfacing methods to get a hook to Transport Job Logic
  public void handleSubmitGenerateTTSJob() throws Exception {
    // Null attributes skip submission without any error. Otherwise the from/to datafile lists are
    // first rebuilt from the current datafile rows, so the submitted job sees the latest mapping.
    // Any exception is logged by message and rethrown to SubmitJobThread, which records it in
    // m_error.
    TTSAttributes ttsAttr = null;
    try {
      ttsAttr = this.getTTSAttributes();
      if (ttsAttr != null) {
        setFromToFileList();
        this.getTTSObject().submitJob(ttsAttr);
      }
    } catch (Exception e) {
      m_logger.error(e.getMessage());
      throw e;
    }
    return;
  }

  /**
   * Runs sys.dbms_tts.transport_set_check on the selected tablespaces and then stores the rows of
   * sys.transport_set_violations in m_violationList. If no tablespaces are set, or the connection
   * is null or closed, it returns early and leaves m_violationList unchanged.
   */
  public void doContainmentCheck() throws SQLException {
    OracleCallableStatement ocs = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    boolean status;
    boolean transportDone = false;
    Vector violations = new Vector();

    if (m_ttsAttributes.tablespaces == null || m_ttsAttributes.tablespaces.trim().equals("")) {
      m_logger.error("No Tablespaces Selected");
      return;
    }

    try {
      if ((m_targetConn == null) || (m_targetConn.isClosed())) {
        m_logger.error("Null or Closed Connection");
        return;
      }
    } catch (SQLException e) { /* continue */
    }

    try {
      // call transport set check
      if (m_generateTTS.isDB901orHigher()) {
        // Both PL/SQL blocks take their flags as bound ints and convert them with the nested
        // to_bool function. Null stays null; '0', 'FALSE' or 'false' become false; anything else
        // becomes true. So setInt(…, 1) passes true and setInt(…, 0) passes false. Only the
        // 901-or-higher block has the third full-check argument.
        ocs = (OracleCallableStatement) m_targetConn.prepareCall("" + "  declare \n" + "  tablespace_name varchar2(4000); \n"
            + "  tts_fullcheck boolean; \n" + "  tts_constraints boolean; \n" + "  function to_bool(i varchar2) return boolean is \n" + "    begin \n"
            + "       if  i is null \n" + "          then return null; \n" + "       elsif i = 'FALSE' or i = '0' or i = 'false' \n"
            + "          then return false; \n"
            + "       else \n" + "          return true; \n" + "       end if; \n" + "    end; \n" + "  begin \n"
            + "    tablespace_name := ?; \n" + "    tts_constraints := to_bool(?); \n" + "    tts_fullcheck := to_bool(?); \n" + "        "
            + "sys.dbms_tts.transport_set_check(tablespace_name, tts_constraints, tts_fullcheck); \n" + "  end; \n");
      } else {
        // before 9.0.1 transport_set_check is called without the full check parameter
        ocs = (OracleCallableStatement) m_targetConn.prepareCall("" + "  declare \n" + "  tablespace_name varchar2(256); \n"
            + "  tts_constraints boolean; \n" + "  function to_bool(i varchar2) return boolean is \n" + "    begin \n"
            + "       if  i is null \n" + "          then return null; \n" + "       elsif i = 'FALSE' or i = '0' or i = 'false' \n"
            + "          then return false; \n"
            + "    else \n" + "          return true; \n" + "       end if; \n" + "    end; \n" + "      begin \n"
            + "    tablespace_name := ?; \n" + "    tts_constraints := to_bool(?); \n" + "        sys.dbms_tts.transport_set_check"
            + "(tablespace_name, tts_constraints); \n" + "  end; \n");
      }
      // Parameter 1 is the whole m_ttsAttributes.tablespaces string, bound as one value. Parameter
      // 3 is bound only under the same version test that chose the three-placeholder block, so the
      // bind count always matches the block.
      ocs.clearParameters();
      ocs.setString(1, m_ttsAttributes.tablespaces);

      if (m_ttsAttributes.includeConstraints) {
        ocs.setInt(2, 1);
      } else {
        ocs.setInt(2, 0);
      }
      if (m_generateTTS.isDB901orHigher()) {
        if (m_ttsAttributes.fullCheck) {
          ocs.setInt(3, 1);
        } else {
          ocs.setInt(3, 0);
        }
      }

      // The boolean result of execute is only logged. A failing check surfaces as an SQLException,
      // which is logged and rethrown, so the violation query below is never reached.
      status = ocs.execute();
      m_logger.debug("status:" + status);
    } catch (SQLException e) {
      m_logger.error(e, e);
      throw e;
    } finally {
      JDBCUtil.close(ocs);
    }

    try {
      // Reads on the same connection the violations left by the check that just ran. This must
      // follow the call above, or stale or empty results would be read.
      stmt = m_targetConn.prepareStatement("select violations from " + "sys.transport_set_violations");
      rs = stmt.executeQuery();
      while ((rs.next())) {
        Object currViolation = rs.getString(1);
        if (violations != null) {
          violations.add(currViolation);
        }

      }
    } catch (SQLException e) {
      m_logger.error(e, e);
      throw e;
    } finally {
      JDBCUtil.close(stmt, rs);
      JDBCUtil.close(ocs);
    }

    // isViolationListEmpty treats a null result or one that is blank after trimming as having no
    // violations.
    m_violationList = TTSUtil.vector2String(violations);
  }

  // getter, setter

  public Locale getLocale() {
    return m_generateTTS.getLocale();
  }

  public void setLocale(Locale l) {
    m_generateTTS.setLocale(l);
  }

  public GenerateTTSObject getTTSObject() {
    return m_generateTTS;
  }

  public void setTTSObject(GenerateTTSObject generateTTSObj) {
    m_generateTTS = generateTTSObj;
  }

  public void setDumpFileName(String dumpfile) {
    m_ttsAttributes.dumpfileName = dumpfile;
  }

  public String getDumpFileName() {
    return m_ttsAttributes.dumpfileName;
  }

  public void setDumpFileDir(String dumpDir) {
    // A '+'-prefixed directory is stored unchanged when isOSM is true. Every other directory goes
    // through ExportBean.getFullyQualifiedDir first.
    if (isOSM() && dumpDir.startsWith("+")) {
      m_ttsAttributes.dumpfileDir = dumpDir;
    } else {
      m_ttsAttributes.dumpfileDir = ExportBean.getFullyQualifiedDir(dumpDir);
    }
  }

  public String getDumpFileDir() {
    return m_ttsAttributes.dumpfileDir;
  }

  public void setJobName(String jobName) {
    // Updates both the helper's database job name and m_ttsAttributes.jobName, which getJobName
    // and validateSchedulePage read.
    m_generateTTS.setDBJobName(jobName);
    m_ttsAttributes.jobName = jobName;
  }

  public String getJobName() {
    return m_ttsAttributes.jobName;
  }

  public void setFullCheck(String fullCheck) {
    // Only "FULL", in any case, enables the full check. Any other value selects the self check,
    // which getFullCheck reports as "SELF". A null argument throws NullPointerException.
    if (fullCheck.equalsIgnoreCase("FULL")) {
      m_ttsAttributes.fullCheck = true;
    } else {
      m_ttsAttributes.fullCheck = false;
    }
  }

  public String getFullCheck() {
    if (m_ttsAttributes.fullCheck) {
      return "FULL";
    } else {
      return "SELF";
    }
  }

  public void setIncludeConstraints(boolean includeConstraints) {
    m_ttsAttributes.includeConstraints = includeConstraints;
  }

  public boolean isIncludeConstraints() {
    return m_ttsAttributes.includeConstraints;
  }

  public boolean isViolationListEmpty() {
    // A list containing only whitespace counts as empty.
    if ((m_violationList != null) && !(m_violationList.trim().equalsIgnoreCase(""))) {
      return false;
    }
    return true;
  }

  public String getViolationList() {
    return m_violationList;
  }

  public void setCopyDatafile(String copyDatafile) {
    // "AUTO" in any case sets both the copy flag and the alter-read-write flag, and any other
    // value clears both. Through this setter the two flags therefore always match.
    if (copyDatafile.equalsIgnoreCase("AUTO")) {
      m_ttsAttributes.copyDatafile = true;
      m_ttsAttributes.alterTablespaceRW = true;
    } else {
      m_ttsAttributes.copyDatafile = false;
      m_ttsAttributes.alterTablespaceRW = false;
    }
  }

  public String getCopyDatafile() {
    if (m_ttsAttributes.copyDatafile) {
      return "AUTO";
    }
    return "MANUAL";
  }

  public boolean isCopyDatafiles() {
    return m_ttsAttributes.copyDatafile;
  }

  public String getCopyDatafileAutoText() {
    // Composite message with diskspace estimate ({0}) text
    Object[] args = new Object[1];
    // The disk space estimate fills the {0} placeholder of the localized
    // COPY_DATAFILE_AUTOMATICALLY_TEXT message.
    args[0] = getDiskSpaceEstimate();
    ResourceBundle rb = ResourceBundle.getBundle(TransportMsg.class.getName(), this.getLocale());
    MessageFormat msgFmt = new MessageFormat(rb.getString("COPY_DATAFILE_AUTOMATICALLY_TEXT"));
    return msgFmt.format(args);
  }

  public void setConversionLocation(String conversionLocation) {
    // Only "SOURCE" in any case sets convertDatafile, which validateConversionPage checks before
    // validating source-side directories. Every other value means conversion on the target.
    if (conversionLocation.equalsIgnoreCase("SOURCE")) {
      m_ttsAttributes.convertDatafile = true;
    } else {
      m_ttsAttributes.convertDatafile = false;
    }
  }

  public String getConversionLocation() {
    if (m_ttsAttributes.convertDatafile) {
      return "SOURCE";
    }
    return "TARGET";
  }

  public boolean isConvertDatafiles() {
    return m_ttsAttributes.convertDatafile;
  }

  @Override
  public void setExpLogfile(String expLogfile) {
    m_ttsAttributes.expLogfile = expLogfile;
  }

  @Override
  public String getExpLogfile() {
    return m_ttsAttributes.expLogfile;
  }

  public String getJobSummary() {
    return this.getTTSObject().getJobSummary();
  }

  public String[] getTrainLegend() {
    // Builds the six wizard step labels in a fixed order from the TransportMsg bundle in the
    // helper's locale. The order sets the order of steps shown.
    Vector vec = new Vector();
    ResourceBundle rb = ResourceBundle.getBundle(TransportMsg.class.getName(), this.getLocale());
    String text = rb.getString("SELECT_TABLESPACES");
    vec.addElement(text);

    text = rb.getString("TARGET_CHARACTERISTICS");
    vec.addElement(text);

    text = rb.getString("CONVERSION");
    vec.addElement(text);

    text = rb.getString("FILES");
    vec.addElement(text);

    text = rb.getString("SCHEDULE");
    vec.addElement(text);

    text = rb.getString("REVIEW");
    vec.addElement(text);

    String[] legend = new String[vec.size()];
    vec.copyInto(legend);
    return legend;
  }

  public void setCharacterSetCompatible(boolean characterSetCompatible) {
    m_characterSetCompatible = characterSetCompatible;
  }

  public boolean isCharacterSetCompatible() {
    return m_characterSetCompatible;
  }

  public String getSchedulePageHeader() {
    return m_resourceBundle.getString("TITLE_JOB_SCHEDULE");
  }

  public String getSummaryPageHeader() {
    return m_resourceBundle.getString("TITLE_JOB_REVIEW");
  }

  public String getSelectTbsPageTitle() {
    return getPageTitle("TITLE_SELECT_TRANSPORT_TABLESPACES");
  }

  public String getAvailableTbsPageTitle() {
    return getPageTitle("TITLE_AVAILABLE_TABLESPACES");
  }

  public String getConversionPageTitle() {
    return getPageTitle("TITLE_CONVERSION");
  }

  public String getFilesPageTitle() {
    return getPageTitle("TITLE_TRANSPORT_FILES");
  }

  public String getTargetCharacteristicsPageTitle() {
    return getPageTitle("TITLE_TARGET_CHARACTERISTICS");
  }

  public String getCreateDirPageTitle() {
    return getPageTitle("WARNING_TITLE_TEXT");
  }

  public String getSchedulePageTitle() {
    return getPageTitle("TITLE_JOB_SCHEDULE");
  }

  public String getSummaryPageTitle() {
    return getPageTitle("TITLE_JOB_REVIEW");
  }

  public String getProcessingPageTitle() {
    // Maps the current processing type to its page title. Any other type, or null, returns null.
    if ((m_processingType != null) && (m_processingType.equals("processRead"))) {
      return getPageTitle("TITLE_INTEGRATE_READ_PROCESSING");
    } else if ((m_processingType != null) && (m_processingType.equals("processCheckContainment"))) {
      return getPageTitle("TITLE_CONTAINMENT_PROCESSING");
    } else if ((m_processingType != null) && (m_processingType.equals("submitGenerateTTSJob"))) {
      return getPageTitle("TITLE_JOB_PROCESSING");
    } else {
      return null;
    }
  }

  // Select Tablespaces Table [selected tablespaces]
  private SelTablespacesTableBean m_selTablespacesTableBean = null;

  public void setTablespaceTableBean(SelTablespacesTableBean bean) {
    m_selTablespacesTableBean = bean;
  }

  private SelTablespacesTableBean getSelTablespacesTableBean() {
    return m_selTablespacesTableBean;
  }

  public SelTableUIDataSource getTablespaceTable() {
    SelTableUIDataSource tablespacesTable = null;
    // Returns null until setTablespaceTableBean has supplied a bean.
    if (null != m_selTablespacesTableBean) {
      tablespacesTable = m_selTablespacesTableBean.getTablespaceTable();
    }
    return tablespacesTable;
  }

  // Available Tablespace Table [unselected tablespaces]
  private TTSAvailableTbsTableBean m_availTablespacesTableBean = null;

  public void setAvailTablespaceTableBean(TTSAvailableTbsTableBean bean) {
    m_availTablespacesTableBean = bean;
  }

  private TTSAvailableTbsTableBean getAvailTablespacesTableBean() {
    return m_availTablespacesTableBean;
  }

  public AvailTableUIDataSource getAvailTablespaceTable() {
    AvailTableUIDataSource availTablespacesTable = null;
    // Returns null until setAvailTablespaceTableBean has supplied a bean.
    if (null != m_availTablespacesTableBean) {
      availTablespacesTable = m_availTablespacesTableBean.getAvailTablespaceTable();
    }
    return availTablespacesTable;
  }

  // Public functions required by SelTablespaces
  private Vector m_availableTablespaces = null;

  @Override
  public void setAvailableTablespaces(Vector availabletablespaces) {
    // Stores a copy, so later changes to the caller's Vector do not reach this bean. A null
    // argument throws NullPointerException from the Vector constructor.
    m_availableTablespaces = new Vector(availabletablespaces);
  }

  @Override
  public Vector getAvailableTablespaces() {
    return m_availableTablespaces;
  }

  @Override
  public String getString(String msgID) {
    // Reads from the ExportMsg bundle, not from TransportMsg or m_resourceBundle, and uses the
    // helper's locale.
    ResourceBundle resourceBundle = ResourceBundle.getBundle(ExportMsg.class.getName(), this.getLocale());
    return resourceBundle.getString(msgID);
  }

  @Override
  public Vector getSelectedTablespaces() {
    // Never returns null. When the stored tablespace string yields null, an empty Vector is
    // returned, so callers can call size() without a null check.
    if (TTSUtil.string2Vector(this.getTablespaces()) == null) {
      return new Vector();
    } else {
      return TTSUtil.string2Vector(this.getTablespaces());
    }
  }

  @Override
  public void setSelectedTablespaces(Vector selectedtablespaces) {
    // The selection is kept only as the string made by TTSUtil.vector2String, and
    // getSelectedTablespaces converts it back.
    setTablespaces(TTSUtil.vector2String(selectedtablespaces));
  }

  // Get the Table UI Handler for the Datafiles Table
  public AddDatafileTableUI getDatafilesTableUI() {
    // The UI handler is created on first use, but the data source type is set to the generate mode
    // on every call, not just at creation.
    if (m_addDatafileTableUI == null)
      m_addDatafileTableUI = new AddDatafileTableUI(getAddDatafileTableDS());
    getAddDatafileTableDS().setDataSourceType(AddDatafileTableDS.GENERATE_DATAFILE_TABLE);
    return m_addDatafileTableUI;
  }

  // Handle the Fetch of Table Rows

  public void fetchRows() {
    // string to store list of tablespaces
    Vector tablespaceList = getSelectedTablespaces();
    // get transportable datafiles list
    getTransportableDatafiles(tablespaceList);
  }

  /**
   * Fills the datafile rows for the given tablespaces, one bind placeholder per name. Sizes are in
   * megabytes (bytes/1024/1024), and null byte counts become 0. An empty list, a null or closed
   * connection, or an SQLException makes it return without touching the existing rows.
   */
  public void getTransportableDatafiles(Vector tablespaceList) {
    if ((tablespaceList == null) || (tablespaceList.size() == 0)) {
      m_logger.error("No Tablespaces selected.");
      return;
    }
    StringBuilder sb = new StringBuilder();
    PreparedStatement stmt = null;
    ResultSet rs = null;

    sb.append("select file_name, nvl(bytes/1024/1024,0) from dba_data_files where tablespace_name in (");
    int size = tablespaceList.size();
    for (int i = 0; i < size; i++) {
      sb.append("?");
      if (i < size - 1) {
        sb.append(",");
      }
    }
    sb.append(")");
    try {
      if ((m_targetConn == null) || (m_targetConn.isClosed())) {
        m_logger.error("Null or Closed Connection");
        return;
      }
    } catch (SQLException e) { /* continue */

    }
    try {

      stmt = m_targetConn.prepareStatement(sb.toString());
      for (int i = 0; i < size; i++) {
        stmt.setObject(i + 1, tablespaceList.elementAt(i));
      }
      rs = stmt.executeQuery();
      updateDatafileAttributes(rs);
    } catch (SQLException e) {
      m_logger.error(e, e);
      return;
    } finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Rebuilds the rows from scratch and resets m_totalDiskSpace, so calling it again does not
   * double-count sizes. Each row holds [0] the existing file path, [1] the destination and [2] the
   * size text. The getDatafilesFromArrayList callers read these columns by index. For example,
   * files of 100 and 50.5 MB give a total of 150.5.
   */
  private void updateDatafileAttributes(ResultSet result) throws SQLException {
    getDatafileArrayList().clear();
    m_totalDiskSpace = new BigDecimal(0);
    while (result.next()) {
      String[] data = new String[3];
      // column 1, name of the existing datafile
      data[0] = result.getString(1);

      String dir = getDefaultDatafileDir();
      // When isOSM is true and the directory starts with '+', every destination is that directory
      // alone, with no file name appended. Otherwise the destination is the directory concatenated
      // with the file name taken from the source path.
      if (isOSM() && dir != null && dir.startsWith("+")) {
        data[1] = dir;
      } else {
        // new file will be generated based on dest directory and old file name
        data[1] = dir + TTSObject.getFileNameFromDir(data[0]);
      }
      BigDecimal fileSize = result.getBigDecimal(2);
      try {
        m_totalDiskSpace = m_totalDiskSpace.add(fileSize);
      } catch (NumberFormatException e) {
        m_logger.error("Cannot add size for: " + data[0] + " size read : " + data[1]);
        fileSize = new BigDecimal(0);
      }
      data[2] = fileSize.toString();
      getDatafileArrayList().add(data);

    }
  }

  private boolean isSysdba() {
   // Compares the helper's target role with "sysdba", ignoring case. A null role would throw here.
   return  m_generateTTS.getTargetRole().equalsIgnoreCase("sysdba");
}
  // validate methods
  public void validateTTSGeneralPage(Hashtable errors) {
    // Collects errors under localized title keys; Hashtable.put replaces any earlier entry with
    // the same title. It checks the create-directory privilege (10-or-higher targets only), the
    // export privilege and whether the target is a root or consolidated database. Then ValidateTTS
    // adds its own checks. Its return value becomes privilegedUser, which isPrivilegedUser
    // reports. A PDBException from the container test is ignored so validation continues.
    boolean isSysdba = isSysdba();
    if (m_generateTTS.isDB10orHigher() && !hasCreateDirPrivilege(m_generateTTS.getTargetConnection())) {
      Object[] args = new Object[1];
      args[0] = m_generateTTS.getTargetUserName();
      ResourceBundle rb = ResourceBundle.getBundle(TransportMsg.class.getName(), this.getLocale());

      MessageFormat msgFmt = new MessageFormat(rb.getString("VALIDATE_ERROR_NO_CREATE_DIR_PRIV"));
      String titleText = rb.getString("DIRECTORY_PRIVELEGE");
      errors.put(titleText, msgFmt.format(args));
    }

    if (!ExportBean.initUserPrivilege(m_generateTTS.getTargetConnection(), EXPORT_OPERATION, m_generateTTS.isDB10orHigher())) {
      Object[] args = new Object[1];
      args[0] = m_generateTTS.getTargetUserName();
      ResourceBundle rb = ResourceBundle.getBundle(TransportMsg.class.getName(), this.getLocale());

      MessageFormat msgFmt = new MessageFormat(rb.getString("VALIDATE_ERROR_NO_EXPORT_FULL_DB_PRIV"));
      String titleText = rb.getString("EXPORT_PRIVELEGE");
      errors.put(titleText, msgFmt.format(args));
    }

    try {
      if ((m_generateTTS.getIs_root()) || (TargetUtils.isConsolidatedDB(m_generateTTS.getTargetName(), m_generateTTS.getTargetType()))) {
        ResourceBundle rb = ResourceBundle.getBundle(TransportMsg.class.getName(), this.getLocale());
        errors.put(rb.getString("ROOT_CONTAINER"), rb.getString("CONTAINER_DB"));
      }
    } catch (PDBException e) {
    }
    m_ttsAttributes.privilegedUser = ValidateTTS.validateTTSGeneralPage(m_generateTTS.getRepConnection(), m_generateTTS.getTargetConnection(),
        m_generateTTS.getTargetName(), m_generateTTS.getTargetType(), m_generateTTS.getHostCredRef(), this.getLocale(), errors, EXPORT_OPERATION, isSysdba);
  }

  public void validateSelectTablespacesPage(Hashtable errors) {
    // The XML table check runs only when the tablespace validation added no errors. If it finds
    // XML tables, the dump file format is set to "PRE_10g".
    String tablespaceList = TTSUtil.vector2String(getSelectedTablespaces());
    // check if tablespaces are selected for transporting
    ValidateTTS.validateTablespacesPage(m_generateTTS.getTargetConnection(), this.getLocale(), errors, tablespaceList);
    // check for XML tables
    if (errors.isEmpty()
        && hasXMLTables(m_generateTTS.isDB102orHigher(),
                        m_targetConn, TTSUtil.vector2String(getSelectedTablespaces()))) {
      setDmpFileFormat10g("PRE_10g");
    }
  }

  public void validateOptionsPage(Hashtable errors) {
    // Character set validation runs only for targets passing the 102-or-higher check.
    if (m_generateTTS.isDB102orHigher()) {
      validateCharactersetsPage(errors);
    }
  }

  public void validateConversionPage(Hashtable errors) {
    // Column 1 holds destination paths and column 2 holds sizes. They are validated only when
    // conversion happens on the source. Directories found missing are stored as a string in
    // dfDirsToCreate. Otherwise dfDirsToCreate keeps its earlier value.
    String[] newdatafiles = getDatafilesFromArrayList(getDatafileArrayList(), 1);
    String[] fileSizes = getDatafilesFromArrayList(getDatafileArrayList(), 2);
    if (m_ttsAttributes.convertDatafile) {
      Vector dirsToCreate = validateConversionPage(m_generateTTS.getRepConnection(), m_generateTTS.getTargetName(), m_generateTTS.getTargetType(),
          m_generateTTS.getHostUserName(), m_generateTTS.getHostPassword(), this.getLocale(), errors, newdatafiles, fileSizes);
      m_ttsAttributes.dfDirsToCreate = TTSUtil.vector2String(dirsToCreate);
    }
  }

  private boolean genOSMMode() {
    // True only when isOSM is true and the dump directory starts with '+'. A null dumpfileDir
    // throws when isOSM is true.
    return isOSM() && m_ttsAttributes.dumpfileDir.startsWith("+");
  }

  public void validateFilesPage(Hashtable errors) {
    String[] newdatafiles = getDatafilesFromArrayList(getDatafileArrayList(), 1);
    String[] fileSizes = getDatafilesFromArrayList(getDatafileArrayList(), 2);

    String diskgroupName = null;
    // In this mode the datafile and size arrays are cleared to null before validation.
    if (genOSMMode()) {
      newdatafiles = null;
      fileSizes = null;
      diskgroupName = m_ttsAttributes.datafiles;
    }

    // The dump file path is plain string concatenation, as in "/u01/dump/" + "EXPDAT_X.DMP". No
    // separator is inserted between directory and file name.
    String dumpfile = m_ttsAttributes.dumpfileDir + m_ttsAttributes.dumpfileName;
    // check if Dump file directory exists
    Vector dmpDirToCreate = ValidateTTS.validateGenerateFilesPage(m_generateTTS.getRepConnection(), m_generateTTS.getTargetName(),
        m_generateTTS.getTargetType(), m_generateTTS.getHostUserName(), m_generateTTS.getHostPassword(), this.getLocale(), errors, dumpfile, genOSMMode());
    // Directories that validation reports as missing are kept as a string for the job to create.
    m_ttsAttributes.dmpDirToCreate = TTSUtil.vector2String(dmpDirToCreate);
    // Datafile locations are checked against the dump directory only when datafiles are copied
    // automatically.
    if (m_ttsAttributes.copyDatafile) {
      ValidateTTS.validateDatafilesLocationForCopy(m_targetConn, this.getLocale(), errors, TTSUtil.vector2String(getSelectedTablespaces()),
          m_ttsAttributes.dumpfileDir);
    }
  }

  public void validateSchedulePage(Hashtable errors) {
    validateSchedulePage(m_generateTTS.getRepConnection(), m_generateTTS.getTargetName(), m_generateTTS.getTargetType(), m_generateTTS.getHostUserName(),
        m_generateTTS.getHostPassword(), this.getLocale(), errors, this.getJobName());
  }

  // Set the From To File List
  public void setFromToFileList() {
    // Column 0 holds the existing paths and column 1 the destinations. The two lists pair up by
    // index, so entry i of fromFileList maps to entry i of toFileList.
    String[] datafiles = getDatafilesFromArrayList(getDatafileArrayList(), 0);
    String[] newdatafiles = getDatafilesFromArrayList(getDatafileArrayList(), 1);
    m_ttsAttributes.fromFileList = new Vector(TTSUtil.stringArray2Vector(datafiles));
    m_ttsAttributes.toFileList = new Vector(TTSUtil.stringArray2Vector(newdatafiles));
  }

  public boolean conversionNeeded() {
    // conversion is only needed for m_targetConn connect to 10g or higher
    if (m_generateTTS.isDB10orHigher()) {
      if (!isSameEndian()) {
        return true;
      }
    }
    return false;
  }

  // for ConversionLocation
  public boolean isConvertAvailable() {
    // Tests the target connection's compatible setting against "10.0.0".
    return m_generateTTS.getTargetConnection().isCompatibleVersionEqualOrHigher("10.0.0");
  }

  /**
   * "processCheckContainment", "processCheckContainmentSamePage" and "submit" all run the
   * containment thread, and "submitGenerateTTSJob" runs the job-submit thread. Any other type
   * returns null. A null type throws NullPointerException.
   */
  @Override
  protected Thread getProcessingThread() {
    String processingType = getProcessingType();
    if (processingType.equals("processCheckContainment") || processingType.equals("processCheckContainmentSamePage")) {
      return new Thread(new ProgressCheckContainmentThread());
    } else if (processingType.equals("submit")) {
      return new Thread(new ProgressCheckContainmentThread());
    } else if (processingType.equals("submitGenerateTTSJob")) {
      return new Thread(new SubmitJobThread());
    }
    // unknown processing type
    return null;
  }

  /**
   * Worker for job submission. Any exception message goes to m_error. The finally block always
   * clears the security context, marks processing done and closes the repository connection,
   * whether or not submission succeeded.
   */
  private class SubmitJobThread implements Runnable {

    @Override
    public void run() {
      if (m_secContext != null) {
        EMSecurityContext.setSecurityContext(m_secContext);
      }
      try {
        handleSubmitGenerateTTSJob();
      } catch (Exception e) {
        m_logger.debug("Exception in " + "handleSubmitGenerateTTSJob " + e);
        m_error = e.getMessage();
        return;
      } finally {
        EMSecurityContext.clearSecurityContext();
        setProcessingDone();
        m_generateTTS.closeRepConnection();
      }
    }
  }

  /**
   * Worker for the containment check. Instance defaults are populated only after a successful
   * check and only once per bean. On failure m_error ends up holding e.toString(), the exception
   * class plus its message. Processing is marked done and the repository connection closed in
   * every case.
   */
  private class ProgressCheckContainmentThread implements Runnable {

    @Override
    public void run() {
      try {
        doContainmentCheck();
        if (!m_bdataPopulated) {
          populateDataFromInstance();
          m_bdataPopulated = true;
        }
      } catch (Exception e) {
        m_logger.error("GenerateTTSBean.doContainmentCheck(): " + "Exception: " + e.getMessage());
        m_error = e.getMessage();
        m_error = e.toString();

        return;
      } finally {
        setProcessingDone();
        m_generateTTS.closeRepConnection();
      }
    }
  }

  public String getStatusPageTitle() {
    // Fills the two arguments of SDKUIMsg TITLE_WITH_USER: {0} is the target user name and {1} is
    // the localized STATUS text from DBObjectMsg.
    Object[] args = {m_generateTTS.getTargetUserName(),
      ResourceBundle.getBundle(DBObjectMsg.class.getName(), this.getLocale()).getString("STATUS")};
    return MessageFormat.format(ResourceBundle.getBundle(SDKUIMsg.class.getName(), this.getLocale()).getString("TITLE_WITH_USER"), args);
  }

  public String getPageTitle(String msgID) {
    // Same pattern as getStatusPageTitle, but {1} is the given key looked up in m_resourceBundle.
    // Every get...PageTitle method above goes through here.
    Object[] args = {m_generateTTS.getTargetUserName(), m_resourceBundle.getString(msgID)};
    return MessageFormat.format(ResourceBundle.getBundle(SDKUIMsg.class.getName(), this.getLocale()).getString("TITLE_WITH_USER"), args);
  }

  public String getDmpFileFormat10gText() {
    // A 10.1 target always gets the first choice. A 10.2+ target gets it only when the 10g format flag is set.
    if ((m_generateTTS.isDB102orHigher() && m_ttsAttributes.dmpFileFormat10g) || (m_generateTTS.isDB10orHigher() && !m_generateTTS.isDB102orHigher())) {
      return m_resourceBundle.getString("DUMP_FILE_FORMAT_CHOICE1");
    } else {
      return m_resourceBundle.getString("DUMP_FILE_FORMAT_CHOICE2");
    }
  }

  /**
   * Needed before a "submitGenerateTTSJob" run. Without it, SubmitJobThread installs no context.
   */
  public void setSecurityContext(EMSecurityContext sc) {
    m_secContext = sc;
  }

  /**
   * Command-line driver. It connects to the repository and target databases, initialises a bean,
   * applies the tablespace list, constraint and full-check options, logs derived defaults and runs
   * the offline tablespace check. Fewer than 22 arguments only logs a usage line and returns. A
   * connection failure exits with status 1.
   */
  public static void main(String[] args) {
    GenerateTTSBean generateTTS = null;
    int n = 0;
    int argc = 0;
    String repConnStr = null;
    String targetConnStr = null;
    String hostUser = null;
    String hostPassword = null;
    String targetDatabaseName = null;
    String targetDatabaseType = null;
    String databaseUserName = null;
    String databasePassword = null;
    String databaseRole = null;
    String dumpDirName = null;
    String dumpfile = null;
    String repUser = null;
    String repPassword = null;
    String jobName = null;
    String ts_list = null;
    String expLogFile = null;
    String fromFileList = null;
    String toFileList = null;
    String copyDatafile = null;
    String convertDatafile = null;
    String includeConstraints = null;
    String fullCheck = null;

    // The 22 arguments are read strictly by position, so their order on the command line must
    // match the assignment order below.
    argc = args.length;
    // 22 positional arguments are read below
    if (argc < 22) {
      m_logger.debug("Usage: $SRCHOME/emdw/bin/runclass em " + "oracle.sysman.emo.db.data.tts.GenerateTTSBean  <Repository "
          + "host:port:sid> <Target host:port:sid>  <hostUser>" + " <hostPassword> <targetDatabaseName>" + " <targetDatabaseType> <databaseUserName>"
          + " <databasePassword> <databaseRole> <dumpDirName>" + " <dumpfile> <repUser> <repPassword> " + "<jobName> <ts_list> <from_file_list> " + "<to_file_list>");
      return;
    } else {
      repConnStr = args[n++];
      targetConnStr = args[n++];
      hostUser = args[n++];
      hostPassword = args[n++];
      targetDatabaseName = args[n++];
      targetDatabaseType = args[n++];
      databaseUserName = args[n++];
      databasePassword = args[n++];
      databaseRole = args[n++];
      dumpDirName = args[n++];
      dumpfile = args[n++];
      expLogFile = args[n++];
      repUser = args[n++];
      repPassword = args[n++];
      jobName = args[n++];
      ts_list = args[n++];
      fromFileList = args[n++];
      toFileList = args[n++];
      copyDatafile = args[n++];
      convertDatafile = args[n++];
      includeConstraints = args[n++];
      fullCheck = args[n++];

    }
    // Command Line Input script parameters
    StringBuffer inputParam = new StringBuffer();

    // The logged parameter summary leaves out hostPassword, databasePassword, repUser and
    // repPassword.
    inputParam.append("\nrepConnStr: " + repConnStr).append("\ntargetConnStr: " + targetConnStr).append("\nhostUser: " + hostUser)
        .append("\ntargetDatabaseName: " + targetDatabaseName).append("\ntargetDatabaseType: " + targetDatabaseType)
        .append("\ndatabaseUserName: " + databaseUserName).append("\ndatabaseRole: " + databaseRole).append("\ndumpDirName: " + dumpDirName)
        .append("\ndumpfile: " + dumpfile).append("\nexpLogFile: " + expLogFile).append("\njobName: " + jobName).append("\nts_list: " + ts_list)
        .append("\nfromFileList: " + fromFileList).append("\ntoFileList: " + toFileList).append("\ncopyDatafile: " + copyDatafile)
        .append("\nconvertDatafile: " + convertDatafile).append("\nincludeConstraints: " + includeConstraints).append("\nfullCheck: " + fullCheck);

    m_logger.debug(inputParam.toString());
    OracleConnection repConn = null;
    OracleConnection targetConn = null;
    ConnectionFactory s_connFactory = new ConnectionFactory();
    PreparedStatement stmt = null;

    try {
      // The repository connection is opened with no role, and the target connection with the given
      // database role.
      repConn = (EMConnection) s_connFactory.createConnection(repConnStr, repUser, repPassword, null);
      targetConn = (EMConnection) s_connFactory.createConnection(targetConnStr, databaseUserName, databasePassword, databaseRole);
    } catch (SQLException e) {
      m_logger.debug("Connection: SQLException: " + e);
      System.exit(1);
    }
    if ((targetConn == null) || (repConn == null)) {
      m_logger.debug("Null Target or Repository connection");
      System.exit(1);
    }

    try {
      generateTTS = new GenerateTTSBean();
      generateTTS.init((EMConnection) targetConn, (EMConnection) repConn, targetDatabaseName, targetDatabaseType, Locale.getDefault());

      // set tablespaces
      generateTTS.setTablespaces(ts_list);
      m_logger.debug("isPrivilegedUser: " + generateTTS.isPrivilegedUser());
      m_logger.debug("isOSM: " + generateTTS.isOSM());
      m_logger.debug("isOMF: " + generateTTS.isOMF());

      m_logger.debug("dmpfileDir: " + generateTTS.getDumpFileDir());
      m_logger.debug("dmpfileName: " + generateTTS.getDumpFileName());
      m_logger.debug("expLogFile: " + generateTTS.getExpLogfile());

      // Only "true", in any case, turns these options on. Any other value leaves the bean's
      // defaults unchanged.
      if (includeConstraints.equalsIgnoreCase("true")) {
        generateTTS.setIncludeConstraints(true);
      }
      if (fullCheck.equalsIgnoreCase("true")) {
        generateTTS.setFullCheck("FULL");
      }
      // The returned offline names are not used here. Exceptions from any step are only logged and
      // printed, and main then ends normally.
      generateTTS.checkOfflineTablespaces();
    } catch (Exception e) {
      m_logger.debug("Exception: " + e);
      e.printStackTrace();
    }
  }

}
