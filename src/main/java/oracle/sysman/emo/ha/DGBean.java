/*
 * Builds the Data Guard region of a database high-availability page. During initialize it fetches
 * the primary's summary attributes and the standby rows through PL/SQL calls and turns them into
 * DGTableItem rows and label/url maps. It then reads the primary redo rate and, when the page
 * shows a third column, a chart series of redo rate or apply lag. The primary attribute array is
 * cached in m_params, so getTableData and getTargetProperties share one database call per bean.
 * m_dgAll, m_dgStandbyTable and m_dgNameList are filled together, and removeItem takes an item out
 * of all three.
 */
package oracle.sysman.emo.ha;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.STRUCT;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.svlt.PageInfo;

public class DGBean extends HABaseObject
  implements HAPageSql, HAPageConstants
{
  /**
   * Comma-joined names of the standby rows in table order, built at the end of initialize.
   * m_typeList holds the matching types in the same positions.
   */
  private String m_targetList;
  private String m_typeList;
  /**
   * Comma-separated standby database names taken from attribute 9 of the primary summary.
   * validateStandbyList uses it to add rows the standby query did not return.
   */
  private String m_stbyList;
  private String m_applyLagUnits;
  /**
   * Standby rows only. m_dgAll holds the primary row first and then the same standbys, and
   * m_dgNameList holds their switcher names in m_dgAll's order. initRegionData assigns this field
   * from getTableData, so it is null after a failed load.
   */
  private Vector m_dgStandbyTable = new Vector();

  private Vector m_dgAll = new Vector();
  private Vector m_dgNameList = new Vector();
  private String m_dgUrl;
  private String m_prmyUrl;
  private String m_dgAddUrl;
  private String m_redoMetricUrl;

  /**
   * Each map keeps its display text under the key "url". addEntry also gives every map except
   * m_prmyHost a "label".
   */
  private Map m_prmyDB = new HashMap();
  private Map m_prmyHost = new HashMap();
  private Map m_prmyStatus = new HashMap();
  private Map m_dgStatus = new HashMap();
  private Map m_protMode = new HashMap();
  private Map m_fsfoStatus = new HashMap();

  private boolean m_usingBroker = false;
  private boolean m_isDataGuard = false;
  private boolean m_isStandbyRacConfig;
  private boolean m_isRacConfig;
  private boolean m_isInvalidDGData;
  private boolean m_isPrimaryTarget;
  /**
   * Set true when any primary or standby row reports an error or warning. The shown code never
   * sets them back to false, so they only accumulate.
   */
  private boolean errorStatus, warningStatus;
  /**
   * True once the primary redo rate exceeded 100 and was divided by 1024. The redo header, the
   * rate text and the chart values all follow it.
   */
  private boolean convertMB;
  /**
   * Cached attributes of the primary summary object. Index 0 is the primary status text, and index
   * 1 must be non-null for the data to count as present. Index 2 is the host, 3 the protection
   * mode, 4 the fast-start failover text and 5 the broker flag. Indexes 7 and 8 are the primary's
   * target name and type, and 9 is the standby list.
   */
  private Object[] m_params;
  /**
   * Rows of Object[]{name, timestamp, Double} handed to SimpleChartDataSource.
   */
  private Vector chartData;
  private String m_primaryDatabase;
  private String m_primaryStatus;
  private String m_primaryHost;
  private String m_primaryDatabaseType;
  private String m_primaryRedoRate;
  private String m_primaryRedoRateNLS;

  public DGBean(Locale locale, PageInfo pageInfo)
  {
    super(locale, pageInfo);
  }

  /**
   * The order matters. initRegionData must run first because it sets the primary name and type
   * that getRedoRate queries. getRedoRate must run before getChartData because it sets convertMB,
   * which scales the chart values.
   */
  public void initialize()
  {
    if (m_log.isDebugEnabled()) m_log.debug("DGBean:initialize " + getTargetName());
    try {
      // Resets per-run state so a repeated call does not keep MB scaling, apply-lag units or old
      // chart points.
      convertMB = false;
      m_applyLagUnits = "";
      chartData = new Vector();

      initRegionData();

      // Returns from the method when there is no Data Guard property or the data is invalid.
      // m_isDataGuard stays false and the target lists are not built.
      if ((!isDGdatabase()) || (m_isInvalidDGData)) return;

      m_isDataGuard = true;
      getRedoRate();
      if (m_haBean.getShowThirdCol()) getChartData();
    }
    catch (Exception e) {
      m_log.error("DGBean exception: " + e.getMessage());
      m_haBean.setErrorText(e.getMessage());
    }

    // Null when getTableData failed: no connection, missing primary attributes, a malformed
    // standby row or a SQL error.
    if (getDgTableInfo() == null) {
      if (m_log.isDebugEnabled()) m_log.debug("No DG data");
      return;
    }

    // Builds two parallel lists. For example, standbys A of type x and B of type y give "A,B" and
    // "x,y".
    StringBuffer target_buf = new StringBuffer();
    StringBuffer type_buf = new StringBuffer();
    for (int i = 0; i < getDgTableInfo().size(); i++)
    {
      if (i > 0) {
        target_buf.append(",");
        type_buf.append(",");
      }
      DGTableItem nItem = (DGTableItem)getDgTableInfo().get(i);
      m_log.info("adding " + nItem.getName());
      target_buf.append(nItem.getName());
      type_buf.append(nItem.getType());
    }
    m_targetList = target_buf.toString();
    m_typeList = type_buf.toString();

    if (m_log.isDebugEnabled()) m_log.debug("DGBean:initialize " + getTargetName() + " Done.");
  }

  protected void initRegionData()
  {
    // Both links are built before any check, so they exist even for a database without Data Guard.
    m_dgAddUrl = HAUtil.buildGenericURL("/console/database/dataguard/create", getTargetName(), getTargetType());
    m_dgUrl = HAUtil.buildGenericURL("/console/database/dataguard", getTargetName(), getTargetType());
    m_isInvalidDGData = false;
    m_isDataGuard = false;

    // Only marks the data invalid. The check below decides whether loading continues.
    if (m_haBean.m_dgDatabase == null) {
      m_log.debug("DGBean:initialize " + getTargetName() + " DG Property is null.. unable to determine DG status.");
      m_isInvalidDGData = true;
    }

    if (!isDGdatabase()) {
      m_log.info("Not a Data Guard database");
      return;
    }

    // Runs first because it fills m_primaryDatabase and its type, which the URLs below need. It
    // also sets the errorStatus and warningStatus flags that the status roll-up reads.
    m_dgStandbyTable = getTableData(getConnection(), getTargetName(), getTargetType(), m_haBundle);
    m_isRacConfig = isRacConfig();

    // Without page info the primary and redo-metric URLs stay null.
    if (m_pageInfo != null) {
      m_prmyUrl = RacLinkingUtil.getHomepageURL(m_pageInfo.getServletRequest(), m_primaryDatabase, m_primaryDatabaseType);
      m_redoMetricUrl = HAUtil.buildMetricURL(m_pageInfo, m_primaryDatabase, m_primaryDatabaseType, "dataguard_pperf", "dg_redo_rate_KB", null);
    }

    // Returns the m_params array that getTableData already cached, so no second PL/SQL call is
    // made.
    Object[] params = getTargetProperties(getConnection(), getTargetName(), getTargetType());
      if ((params == null) || (params[1] == null)) {
      if (m_log.isDebugEnabled()) m_log.debug("No DG info");
      m_isInvalidDGData = true;
    } else {
      if (m_log.isDebugEnabled()) m_log.debug("params[0] = " + params[0]);
      String prmy_status = (String)params[0];
      m_prmyStatus.put("url", HAUtil.filterNull(prmy_status, m_haBundle.getString("NA")));
      String dg_status = m_haBundle.getString("NORMAL");
      // Rolls the status up: ERROR if the primary text contains "error" or any row flagged an
      // error, otherwise WARNING on the same test, otherwise NORMAL. For example, a "Normal"
      // primary with one warning standby yields WARNING.
      if (((prmy_status != null) && (prmy_status.toLowerCase().indexOf("error") != -1)) || (isErrorStatus())) {
        dg_status = m_haBundle.getString("ERROR");
      } else if (((prmy_status != null) && (prmy_status.toLowerCase().indexOf("warning") != -1)) || (isWarningStatus())) {
        dg_status = m_haBundle.getString("WARNING");
      }
      m_dgStatus.put("url", HAUtil.filterNull(dg_status, m_haBundle.getString("NA")));

      if (m_log.isDebugEnabled()) m_log.debug("params[1] = " + params[1]);
      // The primary name comes from attribute 7, not from attribute 1, which is only logged.
      String prmy = (String)params[7];
      String type = (String)params[8];
      m_prmyDB.put("url", HAUtil.filterNull(prmy, m_haBundle.getString("NA")));

      if (m_log.isDebugEnabled()) m_log.debug("params[2] = " + params[2]);
      m_prmyHost.put("url", HAUtil.filterNull(params[2], m_haBundle.getString("NA")));

      if (m_log.isDebugEnabled()) m_log.debug("params[3] = " + params[3]);
      m_protMode.put("url", HAUtil.filterNull(getProtModeStr((String)params[3]), m_haBundle.getString("NA")));

      if (m_log.isDebugEnabled()) m_log.debug("params[4] = " + params[4]);
      m_fsfoStatus.put("url", HAUtil.filterNull(getFsfoStatusStr((String)params[4]), m_haBundle.getString("NA")));
      if (m_log.isDebugEnabled()) m_log.debug("params[5] = " + params[5]);
      // The broker counts as in use only for the exact text "YES". Empty, lowercase or any other
      // value gives false.
      m_usingBroker = (!HAUtil.checkEmpty(params[5])) && (((String)params[5]).equals("YES"));

      addEntry(m_dgStatus, m_haBundle.getString("DATA_GUARD_STATUS"));
      addEntry(m_prmyStatus, m_haBundle.getString("DATA_GUARD_STATUS"));
      addEntry(m_prmyDB, m_haBundle.getString("PRIMARY_DATABASE"));
      addEntry(m_protMode, m_haBundle.getString("PROTECTION_MODE"));
      addEntry(m_fsfoStatus, m_haBundle.getString("FAST_START_FAILOVER"));
    }
  }

  /**
   * When label is non-null, it is stored under "label" in srcMap, which is how the status maps get
   * their labels. A null label leaves srcMap unchanged.
   */
  protected void addEntry(Map srcMap, String label)
  {
    Map map = new HashMap();
    if (label == null)
      map.put("label", srcMap.get("label"));
    else {
      map.put("label", label);
      srcMap.put("label", label);
    }
    map.put("value", srcMap.get("value"));
    map.put("url", srcMap.get("url"));
  }

  public Vector getDgTableInfo() {
    return this.m_dgStandbyTable;
  }

  public Vector getDgAllList() {
    return this.m_dgAll;
  }

  public Map getName() {
    return this.m_prmyDB;
  }

  public Map getHost() {
    return this.m_prmyHost;
  }

  public Map getStatus() {
    return this.m_dgStatus;
  }

  public String getDgStatusStr() {
    // Returns the rolled-up status text from initRegionData. It is null before initialization or
    // when the primary attributes were missing.
    return (String)this.m_dgStatus.get("url");
  }

  public Map getPrmyStatus() {
    return this.m_prmyStatus;
  }

  public String getPrmyStatusStr() {
    return (String)this.m_prmyStatus.get("url");
  }

  public Map getProtMode() {
    return this.m_protMode;
  }

  public String getProtModeStr() {
    return (String)this.m_protMode.get("url");
  }

  public Map getFsfoStatus() {
    return this.m_fsfoStatus;
  }

  public String getFsfoStatusString() {
    return (String)this.m_fsfoStatus.get("url");
  }

  public String getDgUrl() {
    return this.m_dgUrl; }

  public String getDgAddUrl() {
    return this.m_dgAddUrl; }

  public String getPrmyUrl() {
    return this.m_prmyUrl; }

  public String getRedoMetricUrl() {
    return this.m_redoMetricUrl;
  }

  /**
   * Derives the severity from the overall Data Guard status text. For example, the bundle's
   * WARNING text gives 20.
   */
  public int getSeverity()
  {
    String status = (String)this.m_dgStatus.get("url");
    return getSeverityKey(status);
  }

  /**
   * Text for the codes getSeverityKey returns. A status of error (25) is shown with the CRITICAL
   * text, and 0 falls back to AVAIL_UNK.
   */
  public String getSeverityDesc()
  {
    switch (getSeverity()) {
    case 15:
      return m_haBundle.getString("NORMAL");
    case 20:
      return m_haBundle.getString("WARNING");
    case 25:
      return m_haBundle.getString("CRITICAL");
    }
    return m_haBundle.getString("AVAIL_UNK");
  }

  /**
   * Picks the icon from the primary's own status rather than the rolled-up Data Guard status.
   */
  public String getPrmySeverityImage()
  {
    switch (getPrmySeverity()) {
    case 15:
      return "/em/images/ok.gif";
    case 20:
      return "/em/images/warningind_status.gif";
    case 25:
      return "/em/images/criticalind_status.gif";
    }
    return "/em/images/unknown.gif";
  }

  public String getSeverityImage()
  {
    switch (getSeverity()) {
    case 15:
      return "/em/images/ok.gif";
    case 20:
      return "/em/images/warningind_status.gif";
    case 25:
      return "/em/images/criticalind_status.gif";
    }
    return "/em/images/unknown.gif";
  }

  public int getPrmySeverity()
  {
    String status = (String)this.m_prmyStatus.get("url");
    return getSeverityKey(status);
  }

  /**
   * Returns 15 for text containing "normal" or equal to the bundle's NORMAL, 20 for "warning" or the
   * bundle's WARNING, 25 for "error" or the bundle's ERROR, and 0 for null or anything else. Checks
   * run in that order, so text with both "normal" and "error" yields 15.
   */
  private int getSeverityKey(String status)
  {
    if (status != null) {
      status = status.toLowerCase().trim();
      if ((status.indexOf("normal") != -1) || (status.equals(m_haBundle.getString("NORMAL").toLowerCase().trim()))) return 15;
      if ((status.indexOf("warning") != -1) || (status.equals(m_haBundle.getString("WARNING").toLowerCase().trim()))) return 20; 
    }
    else {
      return 0;
    }if ((status.indexOf("error") != -1) || (status.equals(m_haBundle.getString("ERROR").toLowerCase().trim()))) return 25;
    return 0;
  }

  /**
   * Compares the mode case-insensitively against the three protection mode names. Any other value,
   * or null, returns null, and the caller then passes NA to filterNull as the fallback.
   */
  private String getProtModeStr(String mode)
  {
    if (mode == null) return null;
    if (mode.toUpperCase().equals("MAXIMUM PROTECTION")) return m_haBundle.getString("MAX_PROT");
    if (mode.toUpperCase().equals("MAXIMUM AVAILABILITY")) return m_haBundle.getString("MAX_AVAIL");
    if (mode.toUpperCase().equals("MAXIMUM PERFORMANCE")) return m_haBundle.getString("MAX_PERF");
    return null;
  }

  private String getFsfoStatusStr(String mode)
  {
    if (mode == null) return null;

    // The prefix checks ignore case. For example, "Target over lag" and "REINSTATE required" both
    // map to DISABLED.
    if ((mode.toUpperCase().startsWith("DISABLED")) || (mode.toUpperCase().startsWith("TARGET OVER LAG")) || (mode.toUpperCase().startsWith("REINSTATE")))
    {
      return m_haBundle.getString("DISABLED");
    }

    // The search for "target=" is case-sensitive, and everything after its 7 characters is taken
    // as a database unique name. For example, "ENABLED target=stby1" looks up "stby1". When no
    // target is found, the result is plain ENABLED.
    int index = mode.indexOf("target=");
    if (index != -1) {
      String target = mode.substring(index + 7);
      if (target != null) {
        String[] emname = HAUtil.getTargetFromDBUniqueName((OracleConnection)getConnection(), target);
        if (emname != null) {
          // Element 1 of the lookup result is the target name shown in the formatted text. The
          // same element is used as the target name in validateStandbyList.
          Object[] arg = { emname[1] };
          return MessageFormat.format(m_haBundle.getString("ENABLED_TO"), arg);
        }
      }
    }
    return m_haBundle.getString("ENABLED");
  }

  public boolean getUsingBroker() {
    return this.m_usingBroker;
  }

  public boolean getNotUsingBroker() {
    return !this.m_usingBroker;
  }

  public boolean getIsDataGuard() {
    return this.m_isDataGuard;
  }

  /**
   * Whether the page's Data Guard property has a value, as judged by HAUtil.checkEmpty.
   */
  private boolean isDGdatabase() {
    if (!HAUtil.checkEmpty(this.m_haBean.m_dgDatabase)) {
      return true;
    }
    return false;
  }

  public boolean getIsStandbyRACConfig()
  {
    return this.m_isStandbyRacConfig;
  }

  /**
   * Switches to the cluster heading when any standby row is a RAC database.
   */
  public String getHostClusterColHeader()
  {
    String ret = m_haBundle.getString("HOST");
    if (this.m_isStandbyRacConfig)
    {
      ret = m_haBundle.getString("HOST_CLUSTER");
    }
    return ret;
  }

  public boolean getIsInvalidDGData() {
    return this.m_isInvalidDGData;
  }

  /**
   * The header shows when the data is invalid or the page runs in enterprise mode.
   */
  public boolean getShowDGHeader() {
    return (this.m_isInvalidDGData) || (this.m_haBean.getIsEnterpriseMode());
  }

  public String getTargetList() {
    return this.m_targetList;
  }

  public String getTypeList() {
    return this.m_typeList;
  }

  /**
   * Runs the primary-values procedure only while m_params is empty, then returns the cached array
   * on later calls. A null connection is turned into a SQLException so that it takes the same path
   * as a database error and returns null.
   */
  public Object[] getTargetProperties(Connection conn, String targetName, String targetType)
  {
    OracleCallableStatement stmt = null;
    try {
      if (this.m_params == null) {
        if (conn == null) throw new SQLException();
        stmt = (OracleCallableStatement)conn.prepareCall("begin hapage_database.get_dg_prmy_values(?,?,?); end;");

        stmt.setString(1, targetName);
        stmt.setString(2, targetType);
        // The third parameter is registered as the named object type and read back with getSTRUCT.
        // Its attributes become m_params.
        stmt.registerOutParameter(3, 2002, "MGMT_HAPAGE_PRMY_OBJ");

        stmt.execute();

        STRUCT ha_summary_obj = stmt.getSTRUCT(3);
        this.m_params = ha_summary_obj.getAttributes();
      }
      if (this.m_params == null) this.m_log.error("params == null");
      if (this.m_log.isDebugEnabled()) this.m_log.debug("returning params");
      return this.m_params;
    }
    catch (SQLException e) {
      this.m_log.error("DGBean getTargetProperties SQLException: " + e.getMessage());
      return null;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  public Vector getDgList() {
    return this.m_dgNameList;
  }

  /**
   * Loads the primary row, then the standby rows, into the three shared vectors, and sets the
   * primary name, type, status, host, the RAC flags and the error and warning flags. It returns
   * m_dgStandbyTable itself, or null on a SQL error, missing primary data or a malformed standby
   * row. It appends without clearing, so it is meant to run once per bean.
   */
  public Vector getTableData(Connection conn, String targetName, String targetType, ResourceBundle bundle)
  {
    OracleCallableStatement stmt = null;
    try {
      if (conn == null) throw new SQLException();

      if (this.m_params == null) {
        stmt = (OracleCallableStatement)conn.prepareCall("begin hapage_database.get_dg_prmy_values(?,?,?); end;");

        stmt.setString(1, targetName);
        stmt.setString(2, targetType);
        stmt.registerOutParameter(3, 2002, "MGMT_HAPAGE_PRMY_OBJ");

        stmt.execute();

        STRUCT ha_summary_obj = stmt.getSTRUCT(3);
        this.m_params = ha_summary_obj.getAttributes();
      }

      if ((this.m_params == null) || (this.m_params[1] == null)) {
        this.m_log.error("Missing discovered DG data for " + targetName + " : " + targetType);
        return null;
      }

      this.m_dbVersion = HAUtil.getDBVersion(this.m_pageInfo, targetType, targetName);

      String na = bundle.getString("NA");

      // The primary row gets the fixed type text "PRIMARY" and NA for its two lag-related columns.
      DGTableItem item = new DGTableItem(HAUtil.filterNull((String)this.m_params[1], na), HAUtil.filterNull((String)this.m_params[2], na), "PRIMARY", HAUtil.filterNull((String)this.m_params[0], na), bundle.getString("NA"), bundle.getString("NA"), HAUtil.filterNull((String)this.m_params[2], na), bundle);

      if (item.isErrorStatus()) this.errorStatus = true;
      if (item.isWarningStatus()) this.warningStatus = true;
      item.setTargetInfo(this.m_pageInfo, HAUtil.filterNull((String)this.m_params[7], na), HAUtil.filterNull((String)this.m_params[8], na));

      // Set here before either call to validateStandbyList, so the tokenizer there never sees
      // null.
      this.m_stbyList = HAUtil.filterNull((String)this.m_params[9], "");

      if (this.m_log.isDebugEnabled()) this.m_log.debug("Standby list: " + this.m_stbyList);

      if (item.isRac()) this.m_isRacConfig = true;

      this.m_dgAll.add(item);

      this.m_primaryDatabase = item.getName();
      this.m_primaryDatabaseType = item.getType();
      this.m_primaryStatus = item.getStatus();
      this.m_primaryHost = item.getHost();

      // True only when the primary's item name equals this page's target name. For example,
      // viewing a standby page gives false, which makes the chart and labels use the apply lag.
      this.m_isPrimaryTarget = ((this.m_primaryDatabase == null) || (!this.m_primaryDatabase.equals(getTargetName())) ? false : true);

      this.m_dgNameList.add(item.getSwitcherName());

      // Closes the first statement before the variable is reused for the standby call. Without
      // this, the first statement would never be closed.
      JDBCUtil.close(stmt);

      stmt = (OracleCallableStatement)conn.prepareCall("begin hapage_database.get_dg_stby_values(?,?,?); end;");

      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      // The third parameter is registered as the named collection type and read back with
      // getARRAY.
      stmt.registerOutParameter(3, 2003, "MGMT_HAPAGE_STBY_LIST");

      stmt.execute();

      // A null collection returns the table without running validateStandbyList, so names from the
      // standby list are not added. An empty collection, by contrast, still adds them.
      if (stmt.getARRAY(3) == null) {
        this.m_log.error("no standby values");
        return this.m_dgStandbyTable;
      }
      Object[] stby_array = (Object[])stmt.getARRAY(3).getArray();
      if ((stby_array == null) || (stby_array.length == 0)) {
        this.m_log.error("no standby values");
        validateStandbyList();
        return this.m_dgStandbyTable;
      }
      HashMap<String, DGTableItem> stbyHash = new HashMap<String, DGTableItem>();

      for (int i = 0; i < stby_array.length; i++) {
        Object[] attr = ((STRUCT)stby_array[i]).getAttributes();

        // Each standby row must carry exactly 11 attributes. One bad row discards the whole load
        // with null, even though the primary row was already added to m_dgAll.
        if ((attr == null) || (attr.length != 11)) {
          this.m_log.error("DGBean: Internal error processing row " + i);
          return null;
        }

        item = new DGTableItem(HAUtil.filterNull((String)attr[0], na), HAUtil.filterNull((String)attr[1], na), HAUtil.filterNull((String)attr[2], na), HAUtil.filterNull((String)attr[3], na), HAUtil.filterNull((String)attr[4], na), HAUtil.filterNull((String)attr[5], na), HAUtil.filterNull((String)attr[6], na), bundle);

        if (item.isErrorStatus()) this.errorStatus = true;
        if (item.isWarningStatus()) this.warningStatus = true;
        item.setTargetInfo(this.m_pageInfo, HAUtil.filterNull((String)attr[7], na), HAUtil.filterNull((String)attr[8], na));

        if (attr[9] != null) {
          // m_df formats the collection time into text for the row.
          item.setCollectionTS(this.m_df.format(attr[9]));
        }
        if (attr[10] != null) {
          item.setRTQ((String)attr[10]);
        }

        if (item.isRac()) {
          this.m_isRacConfig = true;
          this.m_isStandbyRacConfig = true;
        }

        // Keeps one row per database name and prefers a RAC row. A new row replaces an existing
        // one only when the existing one is not RAC. For example, non-RAC then RAC keeps the RAC
        // row, RAC then non-RAC keeps the first RAC row, and two non-RAC rows keep the later one.
        if (stbyHash.containsKey(item.getDBName())) {
          if (!((DGTableItem)stbyHash.get(item.getDBName())).isRac())
            stbyHash.put(item.getDBName(), item);
        }
        else {
          stbyHash.put(item.getDBName(), item);
        }

      }

      // HashMap iteration order is not defined, so standbys may not appear in the order the
      // procedure returned them. All three vectors get each row at the same time and stay aligned.
      for (String key : stbyHash.keySet()) {
        this.m_dgAll.add(stbyHash.get(key));
        this.m_dgStandbyTable.add(stbyHash.get(key));
        this.m_dgNameList.add(((DGTableItem)stbyHash.get(key)).getSwitcherName());
        if (this.m_log.isDebugEnabled()) this.m_log.debug("adding entry for " + key);
      }

      validateStandbyList();

      return this.m_dgStandbyTable;
    }
    catch (SQLException e) {
      this.m_log.error("SQLException: " + e.getMessage());
      return null;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Returns the switcher name of the row for this page's target, searching the primary first, or
   * an empty string when no row matches.
   */
  public String getSwitcherName() {
    for (int i = 0; i < this.m_dgAll.size(); i++) {
      DGTableItem nItem = (DGTableItem)this.m_dgAll.get(i);
      String name = nItem.getName();
      if (name.equals(getTargetName())) {
        return nItem.getSwitcherName();
      }
    }
    return "";
  }

  /**
   * Adds a placeholder row for every name in m_stbyList that the standby query did not return.
   * Each placeholder is typed "Physical Standby" with N/A status. Names that cannot be resolved to
   * a monitored target are logged and skipped.
   */
  private void validateStandbyList()
  {
    StringTokenizer line_t = new StringTokenizer(this.m_stbyList, ",");

    // The count covers every name in the list, not just the missing ones. Host details are fetched
    // only when the list has at most two names; with three or more, every added row shows the host
    // as N/A.
    int count = line_t.countTokens();

    while (line_t.hasMoreTokens()) {
      String dbName = line_t.nextToken();

      if (!standbyExists(dbName))
      {
        String host = "N/A";

        String[] emname = HAUtil.getTargetFromDBUniqueName((OracleConnection)getConnection(), dbName);

        if (emname != null)
        {
          try {
            if (count < 3) {
              TargetProperties props = HAUtil.getTargetProperties((OracleConnection)getConnection(), emname[1], emname[0]);
              // A RAC database shows its cluster name in the host column, and any other type shows
              // its machine name.
              if (emname[0].equals("rac_database"))
                host = props.getValue("ClusterName");
              else
                host = props.getValue("MachineName");
            }
          }
          catch (Exception e)
          {
            this.m_log.error("Exception: " + e.getMessage());
          }

          DGTableItem item = new DGTableItem(dbName, host, "Physical Standby", "N/A", "", "", "", this.m_haBundle);

          item.setTargetInfo(this.m_pageInfo, emname[1], emname[0]);

          this.m_dgAll.add(item);
          this.m_dgStandbyTable.add(item);
          this.m_dgNameList.add(item.getSwitcherName());
        }
        else
        {
          this.m_log.warn("DGBean: Cannot locate target information for DBName: " + dbName);
        }
      }
    }
  }

  /**
   * Matches on the database name with trimming and ignoring case. For example, " BOSTON" matches
   * "boston".
   */
  protected boolean standbyExists(String checkName) {
    for (int i = 0; i < this.m_dgStandbyTable.size(); i++) {
      DGTableItem nItem = (DGTableItem)this.m_dgStandbyTable.get(i);
      String name = nItem.getDBName().trim();
      if (name.equalsIgnoreCase(checkName.trim())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Unlike standbyExists, this compares database names exactly, without trimming or ignoring case.
   */
  protected boolean notDup(DGTableItem item) {
    for (int i = 0; i < this.m_dgStandbyTable.size(); i++) {
      DGTableItem nItem = (DGTableItem)this.m_dgStandbyTable.get(i);
      String name = nItem.getDBName();
      if (item.getDBName().equals(name)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Removes the first match from each vector. The two item vectors are matched by display name and
   * the name list by switcher name. Only one copy is removed if duplicates exist.
   */
  protected void removeItem(DGTableItem item) {
    for (int i = 0; i < this.m_dgStandbyTable.size(); i++) {
      DGTableItem nItem = (DGTableItem)this.m_dgStandbyTable.get(i);
      String name = nItem.getName();
      if (item.getName().equals(name)) {
        if (this.m_log.isDebugEnabled()) this.m_log.debug("removing entry for " + name + " type:" + item.getType());
        this.m_dgStandbyTable.remove(i);
        break;
      }
    }
    for (int i = 0; i < this.m_dgAll.size(); i++) {
      DGTableItem nItem = (DGTableItem)this.m_dgAll.get(i);
      String name = nItem.getName();
      if (item.getName().equals(name)) {
        this.m_dgAll.remove(i);
        break;
      }
    }
    for (int i = 0; i < this.m_dgNameList.size(); i++) {
      String dgname = (String)this.m_dgNameList.get(i);
      if (item.getSwitcherName().equals(dgname)) {
        this.m_dgNameList.remove(i);
        break;
      }
    }
  }

  public boolean isErrorStatus() {
    return this.errorStatus;
  }

  public boolean isRacConfig()
  {
    return this.m_isRacConfig;
  }

  /**
   * Maps a switcher name back to the display name, taking the first match in m_dgAll order, with
   * the primary first.
   */
  public String getNameFromSwitcherList(String switcherName) {
    if (this.m_dgAll == null) return null;
    for (int i = 0; i < this.m_dgAll.size(); i++) {
      DGTableItem nItem = (DGTableItem)this.m_dgAll.get(i);
      String sname = nItem.getSwitcherName();
      if (sname.equals(switcherName))
        return nItem.getName();
    }
    return null;
  }

  /**
   * Accepts either a switcher name or a display name and returns the type of the first matching
   * row.
   */
  public String getTypeFromList(String name) {
    if (this.m_dgAll == null) return null;
    for (int i = 0; i < this.m_dgAll.size(); i++) {
      DGTableItem nItem = (DGTableItem)this.m_dgAll.get(i);
      if ((nItem.getSwitcherName().equals(name)) || (nItem.getName().equals(name)))
        return nItem.getType();
    }
    return null;
  }

  public boolean isWarningStatus()
  {
    return this.warningStatus;
  }

  public String getPrimaryDatabase()
  {
    return this.m_primaryDatabase;
  }

  public String getPrimaryTargetType()
  {
    return this.m_primaryDatabaseType;
  }

  public String getPrimaryStatus()
  {
    return this.m_primaryStatus;
  }

  public String getPrimaryHost()
  {
    return this.m_primaryHost;
  }

  public boolean getIsPrimaryTarget()
  {
    return this.m_isPrimaryTarget;
  }

  /**
   * Primary pages link to the redo rate metric and standby pages to their own apply lag metric.
   */
  public String getChartDest()
  {
    if (this.m_isPrimaryTarget) {
      return getPrimaryChartDest();
    }
    return getStandbyChartDest();
  }

  public String getPrimaryChartDest()
  {
    return HAUtil.buildEventURL(this.m_pageInfo, this.m_primaryDatabase, this.m_primaryDatabaseType, "dataguard_pperf", "dg_redo_rate_KB");
  }

  public String getStandbyChartDest()
  {
    // Also refreshes m_dbVersion as a side effect. An empty or unknown version keeps the older
    // metric group.
    this.m_dbVersion = HAUtil.getDBVersion(this.m_pageInfo, getTargetType(), getTargetName());
    String standbyPerfMetric = "dataguard_sperf";

    if ((this.m_dbVersion != null) && (!this.m_dbVersion.equals("")) && 
      (VersionUtil.compareVersion(this.m_dbVersion, "11.2") >= 0)) {
      standbyPerfMetric = "dataguard_sperf_112";
    }

    return HAUtil.buildEventURL(this.m_pageInfo, getTargetName(), getTargetType(), standbyPerfMetric, "dg_lag");
  }

  public void getRedoRate()
  {
    // Without page info there is no request to query, and m_primaryRedoRate keeps its previous
    // value.
    if (this.m_pageInfo == null) {
      return;
    }
    getRedoRate(this.m_pageInfo.getServletRequest(), this.m_pageInfo.getServletContext());
  }

  public void getRedoRate(HttpServletRequest request, ServletContext context)
  {
    // Cleared first, so an older database or a missing metric leaves an empty rate, which
    // getPrimaryRedoRate shows as NA.
    this.m_primaryRedoRate = "";

    if (!this.m_haBean.getIsDB10gR2OrHigher()) {
      return;
    }
    if (this.m_log.isDebugEnabled()) this.m_log.debug("DGBean: getting redo rate");

    Vector result = HAUtil.getMetricResult(request, context, this.m_primaryDatabase, this.m_primaryDatabaseType, "dataguard_pperf");

    if ((result != null) && (!result.isEmpty())) {
      ValueRow valueRow = (ValueRow)result.elementAt(0);
      if ((valueRow != null) && (valueRow.getValues() != null) && (!valueRow.getValues().isEmpty())) {
        // Takes the value at index 1 of the first row of the primary's redo metric.
        this.m_primaryRedoRate = valueRow.getValue(1);

        if ((this.m_primaryRedoRate != null) && (!this.m_primaryRedoRate.equals(""))) {
          // A non-numeric value throws NumberFormatException. initialize catches it and shows it
          // as error text, and the chart is then not loaded.
          double val = Double.parseDouble(this.m_primaryRedoRate);
          // Values above 100 are divided by 1024 and rounded to two decimals. For example, 2560
          // gives 2.5 and 150 gives 0.15, and convertMB switches the units to MB.
          if (val > 100.0D) {
            val = Math.round(100.0D * val / 1024.0D) / 100.0D;
            this.m_primaryRedoRate = Double.toString(val);
            this.m_primaryRedoRateNLS = HAUtil.formatDoubleNLS(val);
            this.convertMB = true;
          }
          else {
            // Values of 100 or less only get two-decimal rounding. For example, 42.567 gives
            // 42.57.
            val = Math.round(100.0D * val) / 100.0D;
            this.m_primaryRedoRate = Double.toString(val);
            this.m_primaryRedoRateNLS = HAUtil.formatDoubleNLS(val);
          }
        }

      }
    }

    if (this.m_log.isDebugEnabled()) this.m_log.debug("DGBean: done getting redo rate " + this.m_primaryRedoRate); 
  }

  public String getPrimaryRedoRateHdr()
  {
    String val = m_haBundle.getString("DG_PRIMARY_RR_HDR");
    if (this.convertMB)
      val = val + " (" + m_haBundle.getString("REDO_RATE_UNITS_MB") + ")";
    else {
      val = val + " (" + m_haBundle.getString("REDO_RATE_UNITS") + ")";
    }
    return val;
  }

  /**
   * Returns the locale-formatted rate with its units. It uses the raw m_primaryRedoRate only to
   * test whether a rate was read.
   */
  public String getPrimaryRedoRate()
  {
    String units = m_haBundle.getString("REDO_RATE_UNITS");
    if (!this.m_primaryRedoRate.equals("")) {
      if (this.convertMB)
        units = m_haBundle.getString("REDO_RATE_UNITS_MB");
      return this.m_primaryRedoRateNLS + " " + units;
    }
    return m_haBundle.getString("NA");
  }

  public String getApplyLagColLabel() {
    String val = m_haBundle.getString("APPLY_LAG");
    return val + " " + getApplyLag();
  }

  /**
   * Returns the apply lag of the standby row whose name equals this page's target. A primary page,
   * which has no such row, gets NA.
   */
  public String getApplyLag() {
    for (int i = 0; i < this.m_dgStandbyTable.size(); i++) {
      DGTableItem nItem = (DGTableItem)this.m_dgStandbyTable.get(i);
      String name = nItem.getName();
      if (name.equals(getTargetName())) {
        return nItem.getApplyLag();
      }
    }
    return m_haBundle.getString("NA");
  }

  public String getColumnLabel()
  {
    if (this.m_isPrimaryTarget) {
      return getPrimaryRedoRateColLabel();
    }
    return getApplyLagColLabel();
  }

  /**
   * The units suffix appears only after getChartData has found this standby's apply-lag units.
   */
  public String getMetricHeaderLabel()
  {
    if (this.m_isPrimaryTarget) {
      return m_haBundle.getString("DG_PRIMARY_RR_HDR");
    }
    String label = m_haBundle.getString("STBY_APPLY_LAG");

    if ((this.m_applyLagUnits != null) && (!this.m_applyLagUnits.equals(""))) {
      label = label + " (" + this.m_applyLagUnits + ")";
    }

    return label;
  }

  public String getPrimaryRedoRateColLabel()
  {
    String val = m_haBundle.getString("CURRENT_RATE");
    if (!this.m_primaryRedoRate.equals("")) {
      return val + " " + getPrimaryRedoRate();
    }
    return val;
  }

  /**
   * Queries the chart series for the primary's redo rate or, on a standby page, the page target's
   * apply lag. It scales the values to the units shown elsewhere and appends them to chartData.
   */
  public void getChartData()
  {
    if (!this.m_haBean.getIsDB10gR2OrHigher()) {
      return;
    }
    OraclePreparedStatement stmt = null;
    OracleResultSet result = null;
    Connection conn = getConnection();
    boolean convertMins = false; boolean convertHours = false;

    String hourStr = this.m_haBean.getChartRefreshOption();
    int hours = 2;

    // An option of "1" keeps the 2-hour window, and any other option is parsed as the hour count,
    // for example "24" gives 24. A non-numeric option throws before the try block and reaches
    // initialize's handler.
    if (!hourStr.equals("1")) {
      hours = Integer.parseInt(hourStr);
    }
    try
    {
      String name = this.m_primaryDatabase;
      String type = this.m_primaryDatabaseType;
      String sql = primarySQL;

      if (!this.m_isPrimaryTarget) {
        name = getTargetName();
        type = getTargetType();
        sql = standbySQL;

        for (int i = 0; i < this.m_dgStandbyTable.size(); i++) {
          DGTableItem nItem = (DGTableItem)this.m_dgStandbyTable.get(i);
          String dgName = nItem.getName();
          if (name.equals(dgName)) {
            // The row's units text decides the scaling below. The values are divided by 60 for MIN
            // and 3600 for HRS, and any other unit is left unchanged.
            this.m_applyLagUnits = nItem.getApplyLagUnits();

            if (this.m_applyLagUnits != null) {
              if (this.m_applyLagUnits.equals(m_haBundle.getString("MIN")))
                convertMins = true;
              if (this.m_applyLagUnits.equals(m_haBundle.getString("HRS"))) {
                convertHours = true;
              }
            }
            break;
          }

        }

      }

      stmt = (OraclePreparedStatement)conn.prepareCall(sql);

      stmt.setString(1, name);
      stmt.setString(2, type);
      stmt.setInt(3, hours);

      result = (OracleResultSet)stmt.executeQuery();

      String targetTZ = null;

      while ((result != null) && (result.next())) {
        Date ts = result.getTimestamp(1);

        double val = result.getDouble(2);

        if (this.m_isPrimaryTarget) {
          if (this.convertMB) {
            // Uses the same scaling as getRedoRate, so the chart matches the MB header. For
            // example, 2048 becomes 2.0.
            val = Math.round(100.0D * val / 1024.0D) / 100.0D;
          }
        } else {
          if (convertHours) {
            // Rounds to one decimal. For example, 5400 gives 1.5 with HRS and 90.0 with MIN.
            val = Math.rint(val / 3600.0D * 10.0D) / 10.0D;
          }
          if (convertMins) {
            val = Math.rint(val / 60.0D * 10.0D) / 10.0D;
          }
        }

        // Keeps the last row's time-zone region for the extra point added below.
        targetTZ = result.getString(3);

        Object row = new Object[] { name, ts, new Double(val) };

        this.chartData.add(row);
      }

      // Closes the statement and result set once the rows are read. The finally block closes them
      // again on every path.
      JDBCUtil.close(stmt, result);

      try
      {
        // Appends a point for now carrying the current redo rate, so the primary chart ends at the
        // latest reading. The server's current time is converted to the target's time zone first.
        // The rate is already in MB when convertMB is set, which keeps the units consistent.
        if ((this.m_isPrimaryTarget) && (this.chartData.size() > 0)) {
          if ((this.m_primaryRedoRate != null) && (!this.m_primaryRedoRate.equals(""))) {
            Date d = new Date();
            Timestamp ts = new Timestamp(d.getTime());
            Date convertedTS = HAUtil.getConvertedTimestamp(ts, TimeZone.getDefault().getID(), targetTZ);
            Object row = new Object[] { this.m_primaryDatabase, convertedTS, new Double(Double.valueOf(this.m_primaryRedoRate).doubleValue()) };
            this.chartData.add(row);
          }
        }
      } catch (Exception e) {
        this.m_log.error("DGBean metric exception : " + e.getMessage());
      }
    } catch (SQLException e) {
      this.m_log.error("DGBean metric exception: " + e.getMessage());
    }
    finally {
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * Wraps the collected rows for the chart, or returns null if building the data source fails.
   */
  public SimpleChartDataSource getRedoApplyChart()
  {
    try {
      return new SimpleChartDataSource(this.chartData);
    }
    catch (Exception e) {
      this.m_log.error("DGBean chart exception: " + e.getMessage());
    }return null;
  }

  /**
   * The parameters are the target name, the target type and the window in hours. Rows are the
   * collection time, the value and the target's time-zone region, oldest first, which is the
   * column order getChartData reads.
   */
  public static String primarySQL = "SELECT met.collection_time, met.value, tgt.timezone_region FROM  gc$metric_values met, mgmt_targets tgt WHERE met.entity_name=? AND met.entity_type=? AND  met.entity_type=tgt.target_type AND met.entity_name=tgt.target_name AND  met.metric_group_name='dataguard_pperf' AND  met.metric_column_name = 'dg_redo_rate_KB' AND   met.collection_time >=      (emd_database.to_tz(sysdate, TO_NUMBER(TO_CHAR(SYSTIMESTAMP, 'TZH')) * 60, tgt.timezone_delta)-?/24) ORDER BY met.collection_time";

  /**
   * Same shape as primarySQL, but reads dg_lag from any metric group whose name starts with
   * dataguard_sperf, so both the older and the 11.2 standby groups match.
   */
  public static String standbySQL = "SELECT met.collection_time, met.value, tgt.timezone_region FROM  gc$metric_values met, mgmt_targets tgt WHERE met.entity_name=? AND met.entity_type=? AND  met.entity_type=tgt.target_type AND met.entity_name=tgt.target_name AND  met.metric_group_name like 'dataguard_sperf%' AND  met.metric_column_name = 'dg_lag' AND   met.collection_time >=      (emd_database.to_tz(sysdate, TO_NUMBER(TO_CHAR(SYSTIMESTAMP, 'TZH')) * 60, tgt.timezone_delta)-?/24) ORDER BY met.collection_time";
}
