/*
 * Builds the backup and recovery section of a database high-availability page for one target.
 * initialize resets the standby flag and calls initRegionData, which reads the last-backup
 * attributes from a stored procedure, formats them into display strings and builds page links, and
 * calls getFRA to load the latest flash recovery area metrics. When the third column is shown,
 * getChartData then loads the nonreclaimable-area history into chartData. The getters, size
 * formatters and chart builders only read the fields these steps fill, so they give meaningful
 * results only after initialize has run. checkRecentStandbyBackup compares this bean's backup end
 * time with the beans of physical standby members.
 */
package oracle.sysman.emo.ha;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.STRUCT;
import oracle.sysman.db.rsc.inst.RecoveryMsg;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;

public class BRBean extends HABaseObject implements HAPageSql, HAPageConstants {

  /**
   * Raw end time of the last backup, kept so checkRecentStandbyBackup can compare beans; null when
   * no end time was reported.
   */
  private Timestamp m_buEndTS = null;
  private String m_buEnd;
  /**
   * Fields ending in S hold the short m_dfShort form of a date; the plain fields hold the long
   * m_df form.
   */
  private String m_buEndS;
  private String m_buStart;
  private String m_buTime;
  private String m_buInSize;
  private String m_buOutSize;
  private String m_buRate;
  private String m_buType;
  private String m_buRecTime;
  private String m_buScheduled;
  private String m_buScheduledS;
  private String m_buLastFlashback;
  private String m_buLastFlashbackS;
  /**
   * Set at the start of initRegionData, so it is true even when that load later throws;
   * checkRecentStandbyBackup reads it on other beans.
   */
  private boolean m_initialized = false;
  private boolean m_showBackupInfo = true;
  /**
   * True only when the flash_recovery_area metric row has a non-empty value; m_fraError records
   * that reading the metrics threw.
   */
  private boolean m_validFRA = false;
  private boolean m_fraError = false;
  private String m_bkpUrl;
  private String m_flashUrl;
  private String m_recUrl;
  private String m_jobsUrl;
  private String m_bkStatus;
  private String m_schedBackupUrl;
  private String m_fraUrl;
  private String m_buScheduledUrl;
  /**
   * getSeverity compares the status attribute against these strings exactly, with case.
   */
  private static final String COMPLETED_WARN = "COMPLETED WITH WARNINGS";
  private static final String COMPLETED_ERROR = "COMPLETED WITH ERRORS";
  private static final String COMPLETED = "COMPLETED";
  private static final String FAILED = "FAILED";
  /**
   * Maps with label, value and url keys appended by addEntry; replaced with a new list on every
   * initRegionData.
   */
  protected List m_generalData;
  /**
   * m_fraSize is the area size; formatPercentOfSize treats the reclaimable, nonreclaimable and
   * usable figures as percentages of it.
   */
  private double m_fraSize;
  private double m_fraRecl;
  private double m_fraNonRecl;
  private double m_fraUsable;
  /**
   * A field initializer, so it runs after the superclass constructor and uses whatever m_locale
   * holds at that point.
   */
  protected ResourceBundle m_recBundle = ResourceBundle.getBundle(RecoveryMsg.class.getName(), m_locale);
  private Object[][] fraChartData;
  /**
   * Rows of {target name, timestamp, Double value} built by getChartData and wrapped by
   * getFraUsedChart.
   */
  public Vector chartData;
  /**
   * Set by checkRecentStandbyBackup and cleared at the start of every initialize.
   */
  private boolean m_standbyBackup;

  public BRBean(Locale locale, PageInfo pageInfo) {
    super(locale, pageInfo);
  }

  /**
   * Errors from any step are logged and handed to m_haBean as error text, not thrown. Chart data
   * loads only when the third column is shown; otherwise chartData stays empty.
   */
  public void initialize() {
    if (m_log.isDebugEnabled()) m_log.debug("BRBean.initialize");
    m_standbyBackup = false;
    try {
      initRegionData();
      // Replaced only after initRegionData returns; if that throws, chartData keeps its previous
      // value.
      chartData = new Vector();
      if (m_haBean.getShowThirdCol()) getChartData();
    }
    catch (Exception e) {
      m_log.error("BRBean exception: " + e.getMessage());
      m_haBean.setErrorText(e.getMessage());
    }
  }

  /**
   * Calls the PL/SQL procedure with the target name and type and returns the attributes of the
   * object in OUT parameter 3, in their declared order. A null connection throws a SQLException
   * with no message. An empty attribute array throws a localized internal-error Exception. The
   * statement is closed in every case.
   */
  public Object[] getTargetProperties(Connection conn, String targetName, String targetType) throws SQLException, Exception {
    OracleCallableStatement stmt = null;
    try {
      if (m_log.isDebugEnabled()) m_log.debug("BRBean:getTargetProperties: targetName: " + targetName + " : " + targetType);
      if (conn == null)
        throw new SQLException();
      stmt = (OracleCallableStatement) conn.prepareCall("begin hapage_database.get_br_values(?,?,?); end;");
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      // The SQL type name must be registered so the driver can return the OUT value as a STRUCT.
      stmt.registerOutParameter(3, Types.STRUCT, "MGMT_HAPAGE_BR_OBJ");
      stmt.execute();
      STRUCT ha_summary_obj = stmt.getSTRUCT(3);
      Object[] params = ha_summary_obj.getAttributes();
      if (params == null || params.length == 0) {
        m_log.error("no values");
        throw new Exception(m_haBundle.getString("INTERNAL_ERROR") + " : " + m_haBundle.getString("BACKUP_REC"));
      }
      return params;
    }
    catch (SQLException e) {
      m_log.error("BRBean: exception  : " + e.getMessage());
      throw e;
    }
    finally {
      JDBCUtil.close(stmt);
    }

  }

  /**
   * Attributes are read by position. Each trailing number comment gives the struct index that a
   * field comes from. The FRA flags are reset and getFRA runs before the links are built.
   */
  public void initRegionData() throws SQLException, Exception {
    m_generalData = new ArrayList();
    m_initialized = true;
    if (m_log.isDebugEnabled()) m_log.debug("targetName = " + getTargetName());
    Object[] params = getTargetProperties(getConnection(), getTargetName(), getTargetType());

    // Both flags are cleared here because getFRA only ever sets them to true.
    m_validFRA = false;
    m_fraError = false;
    getFRA();

    String[] rparams = { "event", "objType" };
    String[] rvals = { "startSearchJob", "jobs" };
    m_bkpUrl = HAUtil.buildGenericURL("/console/database/rec/bkpMgmt", getTargetName(), getTargetType(), rparams, rvals);
    String[] fparams = { "setFocus" };
    String[] fvals = { "FRA" };

    // RAC targets use a different recovery page. The flashback link and the plain recovery link
    // share this base and differ only by the setFocus parameter.
    String url = "/console/database/instance/recovery";
    if (getIsRacTarget()) {
      url = "/console/rac/racRecovery";
    }
    m_flashUrl = HAUtil.buildGenericURL(url, getTargetName(), getTargetType(), fparams, fvals);
    m_recUrl = HAUtil.buildGenericURL(url, getTargetName(), getTargetType());
    String[] empty = new String[0];
    m_jobsUrl = HAUtil.buildGenericURL("/console/jobs/jobsTable", empty, empty);

    String[] bparams = { "event" };
    String[] bvals = { "start" };
    m_schedBackupUrl = HAUtil.buildGenericURL("/console/database/rec/backup", getTargetName(), getTargetType(), bparams, bvals);

    if (m_log.isDebugEnabled()) m_log.debug("params[0] = " + params[0]);
    String stime = null;
    // A null attribute becomes the localized NA placeholder, here and in the fields below.
    if (params[0] != null) stime = m_df.format(params[0]);
    m_buStart = HAUtil.filterNull(stime, m_haBundle.getString("NA")); // 0

    if (m_log.isDebugEnabled()) m_log.debug("params[1] = " + params[1]);
    String buend = null;
    String buends = null;
    String buendl = null;
    m_buEndTS = null;
    if (params[1] != null) {
      // The cast assumes the driver returns this attribute as a Timestamp.
      m_buEndTS = (Timestamp) params[1];
      buends = m_dfShort.format(params[1]);
      buend = m_df.format(params[1]);
    }
    // Without a backup end time, the last-backup section is hidden. The flag is shown again once
    // a backup end time is reported.
    m_showBackupInfo = (buend != null);
    m_buEnd = HAUtil.filterNull(buend, m_haBundle.getString("NA")); // 1
    m_buEndS = HAUtil.filterNull(buends, m_haBundle.getString("NA")); // 1

    if (m_log.isDebugEnabled()) m_log.debug("params[2] = " + params[2]);
    m_buTime = HAUtil.filterNull(params[2], m_haBundle.getString("NA")); // 2

    if (m_log.isDebugEnabled()) m_log.debug("params[3] = " + params[3]);
    // Sizes arrive as strings and are turned into localized size-unit text by HAUtil.
    String in_size = HAUtil.getSizeUnitsNLS((String) params[3]);
    m_buInSize = HAUtil.filterNull(in_size, m_haBundle.getString("NA")); // 3

    if (m_log.isDebugEnabled()) m_log.debug("params[4] = " + params[4]);
    String out_size = HAUtil.getSizeUnitsNLS((String) params[4]);
    m_buOutSize = HAUtil.filterNull(out_size, m_haBundle.getString("NA")); // 4

    if (m_log.isDebugEnabled()) m_log.debug("params[5] = " + params[5]);
    m_buRate = HAUtil.filterNull(params[5], m_haBundle.getString("NA")); // 5

    if (m_log.isDebugEnabled()) m_log.debug("params[6] = " + params[6]);
    m_buType = HAUtil.filterNull(params[6], m_haBundle.getString("NA")); // 6

    if (m_log.isDebugEnabled()) m_log.debug("params[7] = " + params[7]);
    String ftime = null;
    String ftimes = null;
    if (params[7] != null) {
      ftimes = m_dfShort.format(params[7]);
      ftime = m_df.format(params[7]);
    }
    // A missing flashback time becomes the DISABLED placeholder; isFlashbackEnabled and
    // getFlashbackStr later detect it by comparing strings.
    m_buLastFlashback = HAUtil.filterNull(ftime, m_haBundle.getString("DISABLED")); // 7
    m_buLastFlashbackS = HAUtil.filterNull(ftimes, m_haBundle.getString("DISABLED")); // 7

    if (m_log.isDebugEnabled()) m_log.debug("params[8] = " + params[8]);
    String rec_time = HAUtil.filterNull(params[8], m_haBundle.getString("NA")); // 8
    // The seconds label is appended only when rec_time is not the NA placeholder, so a missing
    // value shows NA alone.
    if (rec_time != m_haBundle.getString("NA")) {
      rec_time = HAUtil.appendString(rec_time, m_haBundle.getString("SEC"));
    }
    m_buRecTime = rec_time;

    if (m_log.isDebugEnabled()) m_log.debug("params[9] = " + params[9]);
    String bunext = null;
    String bunexts = null;
    if (params[9] != null) {
      bunexts = m_dfShort.format(params[9]);
      bunext = m_df.format(params[9]);
    }
    m_buScheduled = HAUtil.filterNull(bunext, m_haBundle.getString("NA")); // 9
    m_buScheduledS = HAUtil.filterNull(bunexts, m_haBundle.getString("NA")); // 9
    // With a next backup scheduled, the link opens the jobs table; with none, it opens the
    // schedule-backup page.
    if (bunext != null) {
      m_buScheduledUrl = m_jobsUrl;
    }
    else {
      m_buScheduledUrl = m_schedBackupUrl;
    }
    // Reset on every load. A null status makes getSeverity return -1, which shows the unknown
    // image.
    m_bkStatus = null;
    if (params[10] != null) {
      m_bkStatus = HAUtil.filterNull(params[10], m_haBundle.getString("NA")); // 10
    }
    if (m_log.isDebugEnabled()) m_log.debug("BRBean: status = " + m_bkStatus);

  }

  public String getFraSizeStr() {
    return "(" + getFraSize() + ")";
  }

  /**
   * val is a percentage of the area size. Example: 25 of 4,294,967,296 gives 1,073,741,824, which
   * formatSize turns into 1.0 and formatUnits into " GB".
   */
  public String formatPercentOfSize(double val) {
    double size = (val / 100) * m_fraSize;
    return formatSize(size) + formatUnits(size);
  }

  /**
   * Same calculation as formatPercentOfSize, with the number formatted for the locale.
   */
  public String formatPercentOfSizeNLS(double val) {
    double size = (val / 100) * m_fraSize;
    return formatSizeNLS(size) + formatUnits(size);
  }

  /**
   * Returns null when the size is zero, which includes every load where getFRA found no valid
   * area.
   */
  public String getFraSize() {
    double val = m_fraSize;
    if (val == 0) return null;
    return formatSize(val) + formatUnits(val);
  }

  public String getFraSizeNLS() {
    double val = m_fraSize;
    if (val == 0) return null;
    return formatSizeNLS(val) + formatUnits(val);
  }

  /**
   * The unit thresholds are decimal while formatSize divides by powers of 1024. Both methods use
   * the same thresholds, so the number and its unit agree. Example: 1,500,000 is above 1e6, so MB,
   * and 1500000/1048576 rounds to 1.43. Values of 1000 or less get no unit.
   */
  private String formatUnits(double val) {
    if (val > 1000000000.0) {
      return " " + m_haBundle.getString("GB");
    }
    else if (val > 1000000.0) {
      return " " + m_haBundle.getString("MB");
    }
    else if (val > 1000.0) {
      return " " + m_haBundle.getString("KB");
    }
    return "";
  }

  /**
   * Rounds to two decimals through Math.round(100*x)/100. Values of 1000 or less are returned
   * unscaled, for example 512.0.
   */
  private String formatSize(double val) {
    if (val > 1000000000.0) {
      double dval = Math.round(100.0 * val / (1024.0 * 1024.0 * 1024.0)) / 100.0;
      return Double.toString(dval);
    }
    else if (val > 1000000.0) {
      double dval = Math.round(100.0 * val / (1024.0 * 1024.0)) / 100.0;
      return Double.toString(dval);
    }
    else if (val > 1000.0) {
      double dval = Math.round(100.0 * val / 1024.0) / 100.0;
      return Double.toString(dval);
    }
    return (new Double(val)).toString();
  }

  /**
   * Mirrors formatSize branch for branch, but formats the number with HAUtil.formatDoubleNLS.
   */
  private String formatSizeNLS(double val) {
    if (val > 1000000000.0) {
      double dval = Math.round(100.0 * val / (1024.0 * 1024.0 * 1024.0)) / 100.0;
      return HAUtil.formatDoubleNLS(dval);
    }
    else if (val > 1000000.0) {
      double dval = Math.round(100.0 * val / (1024.0 * 1024.0)) / 100.0;
      return HAUtil.formatDoubleNLS(dval);
    }
    else if (val > 1000.0) {
      double dval = Math.round(100.0 * val / (1024.0)) / 100.0;
      return HAUtil.formatDoubleNLS(dval);
    }
    return HAUtil.formatDoubleNLS(val);
  }

  /**
   * Reads the latest ha_flashrecovery values for the target, sorted by column name, so the
   * location row comes before the size and usage rows. An empty location stops the loop before any
   * figures are read. Any exception sets m_fraError and leaves the figures as far as they had been
   * parsed.
   */
  public void getFRA() {
    PreparedStatement stmt = null;
    ResultSet result = null;
    try {
      stmt = getConnection().prepareCall(reposSql);
      stmt.setString(1, getTargetName());
      stmt.setString(2, getTargetType());
      result = stmt.executeQuery();
      while (result != null && result.next()) {
        String col = result.getString(1);
        String val = result.getString(2);
        if (col == null) continue;
        if (col.equals("flash_recovery_area")) {
          // Leaves m_validFRA false, so the block after the loop zeroes every figure.
          if (val == null || val.equals("")) break;
          m_validFRA = true;
          m_fraUrl = val;
        }
        else if (col.equals("flash_recovery_area_size")) {
          // Unlike the three figures below, this value is parsed with no null check; a null or
          // non-numeric value throws and reaches the catch.
          m_fraSize = Double.parseDouble(val);
        }
        else if (col.equals("nonreclaimable_area") && val != null) {
          m_fraNonRecl = Double.parseDouble(val);
        }
        else if (col.equals("reclaimable_area") && val != null) {
          m_fraRecl = Double.parseDouble(val);
        }
        else if (col.equals("usable_area") && val != null) {
          m_fraUsable = Double.parseDouble(val);
        }
      }
      // Zeroing also clears figures kept from a previous load, and it makes getFraSize return
      // null.
      if (!m_validFRA) {
        m_fraUsable = 0;
        m_fraRecl = 0;
        m_fraNonRecl = 0;
        m_fraSize = 0;
      }
      // The finally block still closes the statement and result set after this return.
      return;
    }
    catch (Exception e) {
      m_fraError = true;
      m_log.error("BRBean getFRA exception: " + e.getMessage());
    }
    finally {
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * Strips comma separators before parsing, so "1,234.5" gives 1234.5. Null, empty and "0" give
   * 0.0. Other non-numeric text throws NumberFormatException.
   */
  public double setValue(String value) {
    double val = 0.0;
    if (value == null || value.equals("") || value.equals("0")) return val;
    value = value.replaceAll(",", "");
    val = Double.parseDouble(value);
    return val;
  }

  public String getFraLoc() {
    return m_fraUrl;
  }

  public String getStartTime() {
    return m_buStart;
  }

  public java.sql.Timestamp getEndTimestamp() {
    return m_buEndTS;
  }

  /**
   * Gives the short date form when the third column is shown and the long form otherwise;
   * getEndTimeDesc always gives the long form.
   */
  public String getEndTime() {
    if (m_haBean.getShowThirdCol()) return m_buEndS;
    else
      return m_buEnd;
  }

  public String getEndTimeDesc() {
    return m_buEnd;
  }

  public String getElapsedTime() {
    return m_buTime;
  }

  public String getInSize() {
    return m_buInSize;
  }

  public String getOutSize() {
    return m_buOutSize;
  }

  public String getRate() {
    return m_buRate;
  }

  public String getType() {
    return m_buType;
  }

  public String getFlashbackEnd() {
    if (m_haBean.getShowThirdCol()) return m_buLastFlashbackS;
    else
      return m_buLastFlashback;
  }

  /**
   * Needs initRegionData to have set m_buLastFlashback. Flashback counts as enabled whenever the
   * value is not the DISABLED placeholder.
   */
  public boolean isFlashbackEnabled() {
    if (m_buLastFlashback.equals(m_haBundle.getString("DISABLED"))) return false;
    else
      return true;
  }

  public String getFlashbackDesc() {
    if (isFlashbackEnabled())
      return m_buLastFlashback;
    else
      return m_haBundle.getString("FLASH_DISABLED");
  }

  public String getRecTime() {
    return m_buRecTime;
  }

  /**
   * Runs only for a Data Guard primary. It looks at each physical standby bean that is
   * initialized, shows backup info and has an end time. If this bean has no end time, or the
   * standby's time is later, the standby is passed to m_haBean. Each match is compared only with
   * this bean's time, so the last match in list order is the one passed.
   */
  public void checkRecentStandbyBackup() {
    if (m_haBean.getDGBean() == null || !m_haBean.getDGBean().getIsPrimaryTarget()) return;
    Vector dgAll = m_haBean.getDGBean().getDgAllList();
    for (int i = 0; i < dgAll.size(); i++) {
      DGTableItem nItem = (DGTableItem) dgAll.get(i);
      BRBean brBean = nItem.brBean;
      if (brBean.getInitialized() && brBean.getShowBackupInfo() && brBean.getEndTimestamp() != null) {
        if (HAUtil.isPhysicalStandby(nItem.getRole())) {
          if (getEndTimestamp() == null || (brBean.getEndTimestamp().compareTo(getEndTimestamp()) > 0)) {
            m_standbyBackup = true;
            m_haBean.setStandbyBackup(brBean);
          }
        }
      }
    }
  }

  public boolean getShowStandbyBackup() {
    return (m_standbyBackup);
  }

  public boolean getInitialized() {
    return (m_initialized);
  }

  /**
   * True only when the version flag is set and a backup end time was reported.
   */
  public boolean getShowLastBackup() {
    if (m_haBean.getIsDB10gR2OrHigher() && m_showBackupInfo) return true;
    else
      return false;
  }

  /**
   * Severity 15 maps to the ok image, 20 to the warning image and 25 to the critical image; -1 or
   * any other value gives the unknown image.
   */
  public String getSeverityImage() {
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

  /**
   * Both FAILED and COMPLETED WITH ERRORS give 25; an unmatched or null status gives -1.
   */
  public int getSeverity() {
    if (m_bkStatus != null) {
      if (COMPLETED.equals(m_bkStatus)) return 15;
      if (COMPLETED_WARN.equals(m_bkStatus)) return 20;
      if (COMPLETED_ERROR.equals(m_bkStatus)) return 25;
      if (FAILED.equals(m_bkStatus)) return 25;
    }
    return -1;
  }

  public String getNextScheduledDesc() {
    return m_buScheduled;
  }

  /**
   * Chooses between the short and long date form the same way getEndTime does.
   */
  public String getNextScheduled() {
    if (m_haBean.getShowThirdCol()) return m_buScheduledS;
    else
      return m_buScheduled;
  }

  /**
   * Points to the jobs table or the schedule-backup page, as chosen in initRegionData.
   */
  public String getNextScheduledUrl() {
    return m_buScheduledUrl;
  }

  public boolean getShowBackupInfo() {
    return m_showBackupInfo;
  }

  public boolean getValidFra() {
    return m_validFRA;
  }

  /**
   * The pie chart needs both a valid recovery area and the database version flag.
   */
  public boolean getShowPieChart() {
    return m_validFRA && m_haBean.getIsDB10gR2OrHigher();
  }

  public boolean getFraError() {
    return m_fraError;
  }

  public String getBkpUrl() {
    return m_bkpUrl;
  }

  public String getBackupUrl() {
    return m_schedBackupUrl;
  }

  public String getFlashUrl() {
    return m_flashUrl;
  }

  public String getRecUrl() {
    return m_recUrl;
  }

  public String getJobsUrl() {
    return m_jobsUrl;
  }

  /**
   * Copies label, value and url into a new map appended to m_generalData. A non-null label also
   * overwrites the caller's srcMap label.
   */
  protected void addEntry(HashMap srcMap, String label) {
    HashMap map = new HashMap();
    if (label == null) {
      map.put("label", srcMap.get("label"));
    }
    else {
      map.put("label", label);
      srcMap.put("label", label);
    }
    map.put("value", srcMap.get("value"));
    map.put("url", srcMap.get("url"));
    m_generalData.add(map);
  }

  /**
   * History of nonreclaimable_area for the target, bound to the target name, type and a number of
   * hours. The window starts at the current time, converted to the target's time zone, minus
   * hours/24 days. Rows are sorted by collection time so the chart points come in order, and each
   * row carries the target's time zone region.
   */
  public static String metricSql = "SELECT met.collection_time, met.value, tgt.timezone_region " + "FROM  gc$metric_values met, mgmt_targets tgt " + "WHERE met.entity_name=? AND met.entity_type=? AND "
      + " met.entity_type=tgt.target_type AND met.entity_name=tgt.target_name AND " + " met.metric_group_name='ha_flashrecovery' AND " + " met.metric_column_name = 'nonreclaimable_area' AND  "
      + " met.collection_time >= " + "     (emd_database.to_tz(sysdate, TO_NUMBER(TO_CHAR(SYSTIMESTAMP, 'TZH')) * 60, tgt.timezone_delta)-?/24) ORDER BY met.collection_time";

  /**
   * Latest value for each of the five FRA columns; getFRA depends on the ORDER BY column name.
   */
  public static String reposSql = "select METRIC_COLUMN_NAME,value,LAST_COLLECTION_TIME from gc_metric_latest where entity_name = ? "
      + " and entity_type = ? " + " AND METRIC_GROUP_NAME = 'ha_flashrecovery' "
      + " AND METRIC_COLUMN_NAME " + " IN ('flash_recovery_area','flash_recovery_area_size','nonreclaimable_area','reclaimable_area','usable_area') " + " order by METRIC_COLUMN_NAME ";

  /**
   * Builds one row: a label, then the unused, reclaimable and nonreclaimable slices as strings
   * from formatSize. Unused is usable minus reclaimable, floored at 0; usable 30 and reclaimable
   * 10 give 20. Below the version threshold the data is empty.
   */
  public SimpleChartDataSource getPieChart() {
    if (!m_haBean.getIsDB10gR2OrHigher()) return (new SimpleChartDataSource(new Object[0][0]));

    Object chartData[][] = new Object[1][4];
    double unused = m_fraUsable - m_fraRecl;
    if (unused < 0.0) unused = 0.0;
    chartData[0][0] = "Name";
    chartData[0][1] = formatSize(unused);
    chartData[0][2] = formatSize(m_fraRecl);
    chartData[0][3] = formatSize(m_fraNonRecl);

    return new SimpleChartDataSource(chartData);
  }

  /**
   * Label such as "CURRENT_NONRECLAIMABLE - 1.0 GB", where the size is the percentage applied to
   * the area size.
   */
  public String getUsedNonReclCol() {
    return (m_haBundle.getString("CURRENT_NONRECLAIMABLE") + " - " + formatPercentOfSize(m_fraNonRecl));
  }

  public String getUsedNonReclColNLS() {
    return (m_haBundle.getString("CURRENT_NONRECLAIMABLE") + " - " + formatPercentOfSizeNLS(m_fraNonRecl));
  }

  public String getUsedReclCol() {
    return (m_haBundle.getString("CURRENT_RECLAIMABLE") + " - " + formatPercentOfSize(m_fraRecl));
  }

  public String getUsedReclColNLS() {
    return (m_haBundle.getString("CURRENT_RECLAIMABLE") + " - " + formatPercentOfSizeNLS(m_fraRecl));
  }

  /**
   * Unused is usable minus reclaimable, shown as a size through formatPercentOfSize.
   */
  public String getUnusedCol() {
    double unused = m_fraUsable - m_fraRecl;
    return (m_haBundle.getString("CURRENT_UNUSED") + " - " + formatPercentOfSize(unused));
  }

  public String getUnusedColNLS() {
    double unused = m_fraUsable - m_fraRecl;
    return (m_haBundle.getString("CURRENT_UNUSED") + " - " + formatPercentOfSizeNLS(unused));
  }

  /**
   * Treats m_fraNonRecl as a percentage; 42.0 gives "42.0% " followed by the USED label.
   */
  public String getNonReclLabel() {
    return formatSize(m_fraNonRecl) + "% " + m_haBundle.getString("USED");
  }

  public String getNonReclValue() {
    return formatSize(m_fraNonRecl) + "%";
  }

  /**
   * One legend item per slice, in the same order as the getPieChart columns, and all three link to
   * the same metric page.
   */
  public EmChartImageMapDataSource getPieImageMap() {
    EmChartImageMapDataSource imageMap = new EmChartImageMapDataSource();
    EmChartImageMapItem[] items = new EmChartImageMapItem[] {

    new EmChartImageMapItem(m_haBundle.getString("CURRENT_UNUSED"), getPieChartDest()), new EmChartImageMapItem(m_haBundle.getString("CURRENT_RECLAIMABLE"), getPieChartDest()),
        new EmChartImageMapItem(m_haBundle.getString("CURRENT_NONRECLAIMABLE"), getPieChartDest()) };

    imageMap.setLegendItems(items);
    return imageMap;
  }

  /**
   * The chart is narrower when the third column takes space.
   */
  public String getPieWidth() {
    if (m_haBean.getShowThirdCol()) return "380";
    return "460";
  }

  public String getPieHeight() {
    if (m_haBean.getShowThirdCol()) return "150";
    return "145";
  }

  /**
   * Links to the whole metric group; getChartDest narrows the link to the nonreclaimable_area
   * column.
   */
  public String getPieChartDest() {
    return HAUtil.buildEventURL(m_pageInfo, getTargetName(), getTargetType(), "ha_flashrecovery", null);
  }

  public String getChartDest() {
    return HAUtil.buildEventURL(m_pageInfo, getTargetName(), getTargetType(), "ha_flashrecovery", "nonreclaimable_area");
  }

  public double getFraRecl() {
    return m_fraRecl;
  }

  public double getFraNonRecl() {
    return m_fraNonRecl;
  }

  public double getFraUsable() {
    return m_fraUsable;
  }

  /**
   * Expects Object[] rows with a Double at index 1 and orders them largest first, so 5.0 comes
   * before 3.0; equal values compare as 0.
   */
  class ChartDataComparator implements Comparator {
    public int compare(Object o1, Object o2) {
      Object[] arrayOne = (Object[]) o1;
      Object[] arrayTwo = (Object[]) o2;
      double one = ((Double) arrayOne[1]).doubleValue();
      double two = ((Double) arrayTwo[1]).doubleValue();
      if (one < two) return 1;
      if (one > two) return -1;
      return 0;
    }
  }

  /**
   * Appends one row per collected value. If any rows exist and the area is valid, it then appends
   * a point for now, using the current nonreclaimable figure, so the line reaches the present. The
   * time zone used is the one from the last row read. Only SQLExceptions are caught here.
   */
  public void getChartData() {
    if (!m_haBean.getIsDB10gR2OrHigher()) return;

    OraclePreparedStatement stmt = null;
    OracleResultSet result = null;
    Connection conn = getConnection();
    String hourStr = m_haBean.getChartRefreshOption();
    int hours = 2;
    // The option "1" maps to a 2-hour window and any other value is parsed as hours, so "24" gives
    // 24. Non-numeric text throws to initialize's catch.
    if (!hourStr.equals("1")) hours = Integer.parseInt(hourStr);
    try {
      stmt = (OraclePreparedStatement) conn.prepareCall(metricSql);
      stmt.setString(1, getTargetName());
      stmt.setString(2, getTargetType());
      stmt.setInt(3, hours);
      result = (OracleResultSet) stmt.executeQuery();
      String targetTZ = null;
      while (result != null && result.next()) {
        Date ts = result.getTimestamp(1);
        double val = result.getDouble(2);
        targetTZ = result.getString(3);
        Object row[] = { getTargetName(), ts, new Double(val) };
        chartData.add(row);
      }
      // Closed as soon as the rows are read; the finally block covers the error path.
      JDBCUtil.close(stmt, result);
      if (chartData.size() > 0 && m_validFRA) {
        Date d = new Date();
        Timestamp ts = new Timestamp(d.getTime());
        // convert TS to target tz
        Date convertedTS = HAUtil.getConvertedTimestamp(ts, TimeZone.getDefault().getID(), targetTZ);
        Object row[] = { getTargetName(), convertedTS, new Double(m_fraNonRecl) };
        chartData.add(row);
      }
    }
    catch (SQLException e) {
      m_log.error("BRBean metric exception: " + e.getMessage());
    }
    finally {
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * Returns null if the chart source cannot be built from chartData.
   */
  public SimpleChartDataSource getFraUsedChart() {
    SimpleChartDataSource chartDS = null;
    try {
      chartDS = new SimpleChartDataSource(chartData);
    }
    catch (Exception e) {
      m_log.error("BRBean chart exception: " + e.getMessage());
    }
    return (chartDS);
  }

  public String getInstRecStr() {
    if (m_haBean.getShowThirdCol()) {
      return (m_haBundle.getString("RECOVERY_TIME_SM"));
    }
    return (m_haBundle.getString("RECOVERY_TIME_SM"));
  }

  /**
   * Uses the flashback-database title when no flashback time was reported, and the last-flashback
   * title otherwise.
   */
  public String getFlashbackStr() {
    if (m_buLastFlashback.equals(m_haBundle.getString("DISABLED"))) {
      return (m_haBundle.getString("FLASHBACK_DATABASE"));
    }
    return (m_haBundle.getString("LAST_FLASHBACK_SM"));
  }
}
