/*
 * Supports the backup report pages: it picks status icons, formats byte sizes and time-zone text,
 * looks up related Recovery Appliance, downstream appliance and tape targets in the repository,
 * and builds the end-to-end backup summary table. The summary follows a fixed path. getRAData runs
 * one PL/SQL block on a catalog connection and splits its single delimited string into rows of
 * seven fields. getE2EBackupDetails then turns those rows into an 18-row display grid, using
 * normDate, valid, humanReadableByteCount, the DataSource date formats and getShortTZ. getShortTZ
 * asks getTimeZone for the current page's zone, so it is meant to run during a page request. Most
 * repository lookups catch their errors and return empty pairs or null instead of throwing.
 */
package oracle.sysman.emo.util.rec.bkpmgt;

import java.sql.CallableStatement;
import java.sql.Types;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.db.rsc.rec.BkpMgmtMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.ob.AdminhostObject;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.ConnectionPoolForRCConnectionsImpl;

/**
 * Every member is static, and the methods keep no per-call state in fields, so each result depends
 * only on its arguments, the repository or catalog contents and the current request.
 */
public class BackupReportUiUtil {

  /**
   * Shared by all methods: fine-level messages log SQL text, timings and results, and severe-level
   * messages log caught exceptions.
   */
  private static Logger LOGGER = Logger.getLogger(BackupReportUiUtil.class);

  /**
   * Binds the target name, then the target type. The targets CTE replaces a member target with its
   * composite target through the outer join (+). When the target has no membership row,
   * composite_target_guid is null and NVL keeps the target's own guid. The main query then starts
   * from the recovery catalog repository rows of that guid, goes to their catalog config target,
   * and climbs two relies_on_key_component associations to reach Z. UNIQUE removes duplicate
   * name/type pairs that the joins produce.
   */
  private static final String GET_ZDLRA_TARGET =
      "WITH targets as ( SELECT NVL(composite_target_guid, target_guid) as target_guid "
          + "from  mgmt$rac_memberships M, mgmt_targets T where  t.target_guid = member_target_guid(+) and t.target_name = ? "
          + "and t.target_type= ?)  SELECT UNIQUE Z.TARGET_NAME,Z.TARGET_TYPE "
          + "FROM MGMT_TARGETS Z, mgmt_rcvcat_repos S , GC$ASSOC_INSTANCES G, "
          + "GC$ASSOC_INSTANCES A, MGMT_RCVCAT_CONFIG R, TARGETS T WHERE "
          + "Z.TARGET_GUID = G.SOURCE_ME_GUID AND G.DEST_ME_GUID = A.SOURCE_ME_GUID "
          + "AND G.ASSOC_TYPE = 'relies_on_key_component' AND A.DEST_ME_GUID = R.TARGET_GUID "
          + "AND A.ASSOC_TYPE = 'relies_on_key_component' "
          + "AND R.RCVCAT_GUID=S.RCVCAT_GUID AND s.target_guid = T.target_guid ";

  /**
   * Binds the upstream target name, then its type. Each downstream row is matched to a gp_am_ra
   * row whose VIP_ADDRESS1 or VIP_ADDRESS2 equals the destination host name. The IS NOT NULL
   * filter drops rows the LEFT JOIN could not match, so only resolved downstream names and types
   * come back.
   */
  public static final String DOWN_ZDLRA =
      "SELECT DBLRA.CM_TARGET_NAME, DBLRA.CM_TARGET_TYPE  FROM gp_am_ra_downstream rep  LEFT JOIN "
      +
      "gp_am_ra DBLRA  ON (DBLRA.VIP_ADDRESS1=REP.DESTINATION_HOST_NAME OR DBLRA.VIP_ADDRESS2=REP.DESTINATION_HOST_NAME)  WHERE "
      + "REP.CM_TARGET_NAME= ?  AND REP.CM_TARGET_TYPE= ?  AND DBLRA.CM_TARGET_NAME IS NOT NULL ";

  /**
   * Binds the entity name and then a key value, which is upper-cased before the comparison. Only
   * positive, non-null replication_rate values of the dblra_protected_database metric group, for
   * either appliance entity type, qualify. ROWNUM <= 1 limits the result to a single value.
   */
  public static final String REPLICATION_RATE =
      "SELECT VALUE FROM GC$METRIC_VALUES WHERE ENTITY_NAME=? " +
      " AND KEY_PART_1=UPPER(?) " +
      " AND ENTITY_TYPE IN ('oracle_dblra','oracle_vra') " +
      " AND metric_column_name IN ('replication_rate') " +
      " AND metric_group_name = 'dblra_protected_database' " +
      " AND TO_NUMBER(VALUE) > 0 " +
      " AND VALUE IS NOT NULL " +
      " AND ROWNUM <= 1 ORDER BY COLLECTION_TIME DESC ";

  /**
   * Returns four columns per row: upstream appliance name, its replication server name, downstream
   * appliance name, and the upper-cased DBName property. The inner query resolves each downstream
   * appliance by VIP address, as DOWN_ZDLRA does, and follows one relies_on_key_component
   * association to a guid. The outer query follows a second association from that guid to a
   * rac_database target and reads its DBName property.
   */
  private static final String GET_ALL_DOWN_RA =
      "SELECT RA.UP_STREAM , RA.UP_STREAM_REP_SERVER , RA.DOWN_STREAM , UPPER(PROPS.PROPERTY_VALUE) DOWN_STREAM_DB_NAME " +
      "FROM (SELECT REP.CM_TARGET_NAME UP_STREAM , REP.REPLICATION_SERVER_NAME UP_STREAM_REP_SERVER , DBLRA.CM_TARGET_NAME DOWN_STREAM , ASSOC.DEST_ME_GUID DBSYS_GUID FROM GC$ASSOC_INSTANCES ASSOC , GP_AM_RA_DOWNSTREAM REP LEFT JOIN GP_AM_RA DBLRA ON (DBLRA.VIP_ADDRESS1=REP.DESTINATION_HOST_NAME OR DBLRA.VIP_ADDRESS2=REP.DESTINATION_HOST_NAME) "
      +
      "WHERE REP.CM_TARGET_TYPE IN ('oracle_dblra','oracle_vra') AND DBLRA.CM_TARGET_NAME IS NOT NULL AND ASSOC.SOURCE_ME_GUID = DBLRA.CM_TARGET_GUID AND ASSOC.ASSOC_TYPE='relies_on_key_component') RA , GC$ASSOC_INSTANCES ASSOC , MGMT$TARGET_PROPERTIES PROPS "
      +
      "WHERE ASSOC.SOURCE_ME_GUID = RA.DBSYS_GUID AND ASSOC.ASSOC_TYPE='relies_on_key_component' AND ASSOC.DEST_ME_GUID=PROPS.TARGET_GUID AND PROPS.TARGET_TYPE='rac_database' AND PROPS.PROPERTY_NAME='DBName' ";

  private static java.util.TimeZone localTimeZone;

  /**
   * Provide an icon  for a given job status.
   *
   * @return the path of an icon image to represent the given status
   */
  public static String getStatus(String status) {
    // Matching is exact and case-sensitive. A lower-case "completed", or any other unlisted text,
    // falls to the default critical icon, as FAILED and UNKNOWN do. All three RUNNING variants
    // share one icon. A null status throws NullPointerException, because switching on a String
    // calls its hashCode.
    switch (status) {
      case "COMPLETED":
        return "/images/greencheck.gif";
      case "COMPLETED WITH WARNINGS":
        return "/images/warning.gif";
      case "COMPLETED WITH ERRORS":
        return "/images/critical.gif";
      case "RUNNING":
        return "/images/running.gif";
      case "RUNNING WITH WARNINGS":
        return "/images/running.gif";
      case "RUNNING WITH ERRORS":
        return "/images/running.gif";
      case "FAILED":
        return "/images/critical.gif";
      case "UNKNOWN":
        return "/images/critical.gif";
      case "COMPLETED_BUT_JOB_FAILED":
        return "/images/reqStatusIcons/partial_success.png";
      default:
        return "/images/critical.gif";
    }
  }

  /**
   * Wraps the current JSF request in a PageInfo. It needs an active FacesContext, because
   * getCurrentInstance returns null outside a faces request and the chained call would then throw.
   * The casts assume a servlet container, so request, response and context objects of another kind
   * would raise ClassCastException.
   */
  public static PageInfo getPageInfo() {
    ExternalContext ec = FacesContext.getCurrentInstance().getExternalContext();
    return new PageInfo(ec.getRequestServletPath(), ec.getRequestMap(), ec.getRequestParameterMap(),
                        (ServletContext)ec.getContext(), (HttpServletRequest)ec.getRequest(),
                        (HttpServletResponse)ec.getResponse());
  }

  /**
   * Parses the text and delegates to the double overload, which gives gigabytes to four decimals.
   * Null throws NullPointerException and non-numeric text throws NumberFormatException; neither is
   * caught here.
   */
  public static String humanReadableByteCount(String size) {
    return humanReadableByteCount(Double.parseDouble(size));
  }

  /**
   * Same as getInGB(size, 1): the number is converted to gigabytes without scaling.
   */
  public static String getInGB(String size) {
    return getInGB(size, 1);
  }

  /**
   * Converts a size with a one-letter unit suffix to gigabytes with four decimals. The number is
   * multiplied by factor and then divided by the unit's step to G. For example, "512M" gives 512 /
   * 1024 = "0.5000", "3G" with factor 2 gives "6.0000", and "2K" gives 2 / 1048576, printed as
   * "0.0000". Null or empty input is returned unchanged.
   */
  public static String getInGB(String size, long factor) {
    if (size != null && !size.isEmpty()) {
      // Only the last character is read as the unit, so "10GB" ends in 'B', hits the default
      // branch and comes back unchanged.
      char c = size.charAt(size.length() - 1);
      double unit = 1.0;
      switch (c) {
        case 'G':
        case 'g':
          unit = 1.0;
          break;
        case 'K':
        case 'k':
          // K needs two 1024 steps to reach G, so the divisor is 1024 squared; M needs one step,
          // and G needs none.
          unit = 1024.0 * 1024.0;
          break;
        case 'M':
        case 'm':
          unit = 1024;
          break;
        default:
          // Any other suffix returns the input as is. This includes a bare number such as "1024",
          // whose last character is a digit, and units larger than G.
          return size;
      }
      try {
        // String.format without a Locale uses the default format locale, so the decimal separator
        // can be a comma. A prefix that does not parse, such as "abcG", makes parseDouble throw,
        // and the catch returns the original text.
        return String.format("%.4f",
                             Double.parseDouble(size.substring(0, size.length() - 1)) * factor /
                             unit);
      } catch (Exception e) {
        return size;
      }
    } else {
      return size;
    }
  }

  /**
   * Divides by 1024 cubed: 1610612736 bytes gives "1.5000". Zero and negative input return a plain
   * "0", not "0.0000".
   */
  public static String humanReadableByteCount(double bytes) {
    if (bytes <= 0) {
      return "0";
    }
    return String.format("%.4f", bytes / (1024.0 * 1024.0 * 1024));
  }

  /**
   * Scales to the largest power of the unit that the value reaches and adds the matching prefix
   * letter. Binary mode: 1536 gives exp 1 and "1.50K". SI mode: 1500 gives "1.50k". A value below
   * the unit is printed through double-to-string, so 512 becomes "512.0".
   */
  public static String humanReadableByteCount(double bytes, boolean si) {
    int unit = si ? 1000 : 1024;
    if (bytes < unit)
      return bytes + "";
    // The truncated ratio of logarithms is the number of whole unit steps: log(1536) / log(1024)
    // is about 1.06, which gives exp 1.
    int exp = (int)(Math.log(bytes) / Math.log(unit));
    // exp is at least 1 here, because the smaller case returned above, so index exp - 1 picks K/k
    // for exp 1, M for exp 2, and so on. Only the SI string starts with a lower-case k.
    String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + "";
    return String.format("%.2f%s", bytes / Math.pow(unit, exp), pre);
  }

  /**
   * Returns the first row of GET_ZDLRA_TARGET for the target, as name then type. No check is made
   * for more than one matching row.
   */
  public static String[] getZDLRATargets(EMConnection repConn, String target, String type) {
    try {

      List<String[]> rs =
          repConn.executeQuery(GET_ZDLRA_TARGET, new String[] { target, type }, 2);
      if (rs != null && rs.size() > 0) {
        return rs.get(0);
      }
    } catch (Exception e) {
      // ignored; empty names are returned instead
    }

    // Reached when the query has no rows or throws, so callers always get a two-element array and
    // can test for the empty name.
    return new String[] { "", "" };
  }

  /**
   * Returns the name and type of the downstream Recovery Appliance of the given one,
   * or two empty strings if there is none.
   */
  public static String[] getDownZDLRATargets(EMConnection repConn, String target, String type) {
    try {
      // A null or empty target skips the query and falls through to the empty pair; the type is
      // not checked.
      if (target != null && !target.isEmpty()) {
        List<String[]> rs =
            repConn.executeQuery(DOWN_ZDLRA, new String[] { target, type }, 2);
        if (rs != null && rs.size() > 0) {
          return rs.get(0);
        }
      }
    } catch (Exception e) {
      LOGGER.severe("getDownZDLRATargets :", e);
    }
    return new String[] { "", "" };
  }

  /**
   * Returns the "NA" text of the BkpMgmtMsg bundle in the client locale given by NLSUtil.
   */
  public static String getReplicationRate(EMConnection repConn, String zdlra, String db) {
    ResourceBundle msgBundle =
      ResourceBundle.getBundle(BkpMgmtMsg.class.getName(), NLSUtil.getClientLocale());
    return msgBundle.getString("NA");
  }

  /**
   * Runs GET_ALL_DOWN_RA with no bind values and reads four columns per row. It returns null after
   * logging when the query throws, so callers must handle null as well as an empty list.
   */
  public static List<String[]> getAllDownRA(EMConnection conn) {
    try {
      LOGGER.fine("getAllDownRA : " + GET_ALL_DOWN_RA);
      return conn.executeQuery(GET_ALL_DOWN_RA, 4);
    } catch (Exception e) {
      LOGGER.severe("getAllDownRA : ", e);
    }

    return null;
  }

  /**
   * The first element is whatever lookupHostAdminDBFromRep returns for the target, and the second
   * is always the fixed type "osb_server".
   */
  public static String[] getTapeTargets(EMConnection repConn, String target, String type) {

    String osb_target = AdminhostObject.lookupHostAdminDBFromRep(repConn, target, type, new EMLogger("em.ob"));
    String osb_type = "osb_server";
    return new String[] { osb_target, osb_type };

  }

  /**
   *  Prefixes an offset such as "+05:00" with "GMT" so that TimeZone can parse it.
   */
  public final static String formatTZ(String TZ) {
    // Only the first character is examined. "-08:00" becomes "GMT-08:00", while region IDs and
    // "UTC" pass through. Null throws NullPointerException and an empty string throws
    // StringIndexOutOfBoundsException.
    String firstPart = TZ.substring(0, 1);
    if (firstPart.equals("+") || firstPart.equals("-"))
      return "GMT" + TZ;
    else
      // probably region TZ or UTC (no offset)
      return TZ;
  }

  public final static TimeZone getTimeZone() {
    // The zone is resolved from the current page on every call, so each caller gets the page zone
    // in effect for that request.
    TimeZone zone = null;
    try {
      String region =
          EMObjectUtil.getPageTemplateModel().getContextHeader().getEmPageTimeZone();
      // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise, so a bad value
      // still yields a zone. An empty region makes formatTZ throw, which is logged here and leaves
      // the result null.
      zone = java.util.TimeZone.getTimeZone(formatTZ(region));

    } catch (Exception e) {
      LOGGER.severe("Short TZ getTimeZone" + e.getMessage());
    }

    // Null only when reading the page header or formatting its value threw; callers such as
    // getShortTZ test for null before use.
    return zone;
  }

  /**
   * Replaces the trailing time-zone token of a date in the format "MMM dd, yyyy hh:mm:ss a zzz"
   * with a short time-zone name.
   * @param s - date in format "MMM dd, yyyy hh:mm:ss a zzz"
   */
  public static String getShortTZ(String s) {
    // Null and empty dates are returned as given, so the caller's default text can stand in for
    // them.
    if (s == null || s.isEmpty()) {
      return s;
    }

    // k marks the space before the last token, which is the token that gets replaced. A value
    // without spaces has no such token and is returned unchanged.
    int k = s.lastIndexOf(" ");
    if (k == -1) {
      return s;
    }

    // prefer the short name of the page time zone
    try {
      // First choice: the page time zone's short name. The result keeps everything up to and
      // including the last space and appends the name. For example, a value ending in " PST" ends
      // in " IST" when the page zone is India time.
      TimeZone zone = getTimeZone();
      if (zone != null) {
        // Daylight or standard naming is chosen by whether the zone is in daylight time at the
        // current instant, and the display name uses the default locale.
        String id = zone.getDisplayName(zone.inDaylightTime(new Date()), TimeZone.SHORT);
        return s.substring(0, k + 1) + id;
      }
    } catch (Exception e) {
      LOGGER.severe("Short TZ " + e.getMessage());
    }

    // Fallback when getTimeZone returned null or threw: tzs is the old zone token, compared below
    // with each zone's long display name.
    String tzs = s.substring(k + 1);

    // Scans every JVM zone ID for one whose default long display name equals the token, such as
    // "Pacific Standard Time".
    String[] tids = TimeZone.getAvailableIDs();
    for (int i = 0; i < tids.length; i++) {
      TimeZone tz = TimeZone.getTimeZone(tids[i]);
      if (tzs.equals(tz.getDisplayName())) {
        // Collects every zone ID whose raw offset equals the matched zone's current offset in
        // milliseconds, from which a three-letter ID is picked.
        String[] ids = TimeZone.getAvailableIDs(tz.getOffset(System.currentTimeMillis()));
        for (String id : ids) {
          // The first ID of exactly three characters in the returned order replaces the token, so
          // the chosen abbreviation depends on the order getAvailableIDs returns.
          if (id.length() == 3) {
            return s.substring(0, k + 1) + id;
          }
        }
        // Only the first zone whose display name matches is tried. If it offers no three-letter
        // ID, the loop stops and the original string is returned.
        break;
      }
    }
    // Returned unchanged when no display name matched the token, or when no three-letter ID was
    // found.
    return s;
  }

  /**
   * Builds the end-to-end summary grid from the rows of getRAData. Each row is index, start,
   * completion, output bytes, input bytes, incremental level and backup set key. The row index
   * chooses the grid row, dates are reformatted with the report locale's formats plus a short
   * zone, sizes are shown in GB, and each row is labelled full or incremental. Missing values show
   * the bundle's "NA" text for locale l.
   */
  public static EndToEndBkpData getE2EBackupDetails(BkpMgmtReport reportBean,
                                                    String[][] list, EMConnection repConn,
                                                    Locale l) {
    // The current database name and type identify the grid's middle column; up and down start as
    // "NA" pairs.
    String target = reportBean.getCurrentDatabaseName();
    String type = reportBean.getCurrentDatabaseType();
    reportBean.getDbName();

    String[] current = new String[] { target, type };
    ResourceBundle msgBundle = ResourceBundle.getBundle(BkpMgmtMsg.class.getName(), l);
    String def = msgBundle.getString("NA");

    String[] up = new String[] { def, def };
    String[] down = new String[] { def, def };

    String repRate = def;

    // Eighteen rows match the eighteen aggregate rows both summary blocks emit, indexed 0 to 17.
    // The six columns are output size, start time, completion time, input size, full/incremental
    // label and backup set key.
    String[][] data = new String[18][6];
    boolean[] available = new boolean[data.length];
    // bd receives data and available before they are filled; the loops below write into those same
    // arrays, and postProcess runs only after all rows are set.
    EndToEndBkpData bd = new EndToEndBkpData(current, up, down, data, available);
    String incr = msgBundle.getString("INCR");
    String full = msgBundle.getString("FULL");

    // With no rows, bd is returned with all cells null and every available flag false. The label
    // defaults in the later loop are not applied on this path.
    if (list == null || list.length == 0) {
      return bd;
    }

    // One DataSource per call supplies the catalog-dependent input and output date formats used by
    // timestampToTime.
    BkpMgmtBaseDataSource ds = new DataSource(reportBean);

    for (String[] array : list) {
      boolean ok = false;
      // The block writes to_char(null) || '.000' for a missing date, which yields ".000"; normDate
      // turns it into an empty string so valid() rejects it.
      array[1] = normDate(array[1]);
      array[2] = normDate(array[2]);
      // Indices 1 to length-2 cover start, completion, output size, input size and level, and
      // leave out the index and the backup set key. A row counts as available when any of them is
      // valid. A filler row, whose fields are empty apart from level "0", stays unavailable
      // because valid() rejects "0".
      for (int k = 1; k < array.length - 1; k++) {

        String s = array[k];
        if (valid(s)) {
          ok = true;
        }

      }

      // A row without an index cannot be placed in the grid and is skipped, leaving that grid row
      // to the defaults below.
      if (array[0] == null || array[0].isEmpty()) {
        continue;
      }

      // The index comes from the block's own counter, so it is expected to be 0 to 17. Any other
      // value throws here, because no catch surrounds this loop.
      int i = Integer.parseInt(array[0]);
      available[i] = ok;
      // Valid timestamps are parsed with the input pattern, formatted for display and given a
      // short zone name; missing ones show "NA".
      data[i][1] =
          valid(array[1]) ? getShortTZ(ds.timestampToTime(array[1])) : def;
      data[i][2] =
          valid(array[2]) ? getShortTZ(ds.timestampToTime(array[2])) : def;

      // Column 0 shows the value at index 3 (output bytes) and column 3 the value at index 4
      // (input bytes), each gated on its own value. A zero or empty size is passed as "0", which formats as "0".
      data[i][0] =
          valid(array[3]) ? humanReadableByteCount(normDouble(array[3])) : def;
      data[i][3] =
          valid(array[4]) ? humanReadableByteCount(normDouble(array[4])) : def;

      // An empty level labels row 0 and row 9, the level-0 virtual and replicated rows, as full,
      // and all other rows as incremental. Otherwise only level "1" means incremental. Any other
      // value, including the "0" of filler, control file and archive log rows, means full.
      data[i][4] =
          (array[5] == null || array[5].isEmpty()) ? (i == 0 || i == 9 ? full : incr) : ("1".equals(array[5]) ? incr : full);
      // The backup set key may be null. split drops a trailing empty field, so "5,.000,.000,,,0,"
      // yields six fields, and getRAData's seven-slot padding leaves index 6 null.
      data[i][5] = array[6];

    }

    // Fills the label of every row the input list did not reach, using the same row 0 and row 9
    // rule as above.
    for (int x = 0; x < data.length; x++) {
      data[x][4] = data[x][4] == null ? (x == 0 || x == 9 ? full : incr) : data[x][4];
    }

    // Called only after every cell and availability flag is final.
    bd.postProcess();

    // Logs the final grid, flags, rows and neighbour names at fine level.
    LOGGER.fine("getE2EBackupDetails getData:" + Arrays.deepToString(bd.getData()));
    LOGGER.fine("getE2EBackupDetails getAvailable:" + Arrays.toString(bd.getAvailable()));
    LOGGER.fine("getE2EBackupDetails getRows:" + Arrays.toString(bd.getRows()));
    LOGGER.fine("getE2EBackupDetails getUp:" + Arrays.toString(bd.getUp()));
    LOGGER.fine("getE2EBackupDetails getDown:" + Arrays.toString(bd.getDown()));

    return bd;
  }

  /**
   * Maps null, empty and "0" to "0", so the byte formatter receives a parseable number.
   */
  private static String normDouble(String s) {
    if (!valid(s))
      return "0";
    return s;
  }

  /**
   * A value counts as present only when it is non-null, non-empty and not exactly "0". Zero sizes
   * and level 0 are therefore treated as missing, although "0.0" would pass.
   */
  private static boolean valid(String s) {
    return s != null && !s.isEmpty() && !"0".equals(s);
  }

  /**
   * ".000" is what the PL/SQL blocks produce for a null date, so it is normalised to empty
   * together with null.
   */
  private static String normDate(String date) {
    if (date == null || date.isEmpty() || ".000".equals(date)) {
      date = "";
    }
    return date;
  }

  /**
   * Gives the base data source the report's locale and two date formats obtained through the
   * report's target connection, which is all timestampToTime needs here.
   */
  private static class DataSource extends BkpMgmtBaseDataSource {
    private DataSource(BkpMgmtReport reportBean) {
      m_locale = reportBean.getLocale();
      EMConnection conn = reportBean.getTargetConnection();
      // Matches the PL/SQL output 'yyyy-mm-dd hh24:mi:ss' plus the literal '.000' suffix, for
      // example "2020-01-01 10:15:00.000" in that shape.
      m_dfInput = getDateFormat(conn, "yyyy-MM-dd HH:mm:ss.S", m_locale);
      // Display pattern with a twelve-hour clock and AM/PM marker; the zone token handled by
      // getShortTZ comes after this part.
      m_dfOutput = getDateFormat(conn, "MMM dd, yyyy hh:mm:ss a", m_locale);
    }
  }

  /**
   * Names the detail tabs of the backup report.
   */
  public enum DetailsTabType {
    BACKUP_INPUTS,
    BACKUP_OUTPUTS,
    RECOVERY_APPLIANCE,
    END_TO_END_DETAILS,
    BSDETUNIQUE
  }

  private static final String GET_E2E_DATA_OLD =
      "declare     orig_full boolean := true;     orig_incr boolean := true;     start_time date;     completion_time date;     data_size number;     data_rate number;     out_str varchar2(4000) := '';     l_date_format varchar2(32) := 'yyyy-mm-dd hh24:mi:ss'; " +
      "begin     begin         SELECT MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), 0         into start_time, completion_time, data_size, data_rate         from (SELECT unique(handle), bytes, start_time, COMPLETION_TIME              FROM RC_BACKUP_PIECE_DETAILS WHERE virtual = 'YES' and incremental_level = 0);         if data_size is NULL then             raise no_data_found;         end if;                  " +
      "out_str := out_str || '0,' || to_char(start_time, l_date_format) || '.000' || ',' || to_char(completion_time, l_date_format) || '.000' || ',' || to_char(data_size) || ',' || to_char(data_rate) || ';';     exception         when OTHERS then             orig_full := false;     end;     " +
      "begin         SELECT MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), 0         into start_time, completion_time, data_size, data_rate         from (SELECT unique(handle), bytes, start_time, COMPLETION_TIME              FROM RC_BACKUP_PIECE_DETAILS WHERE virtual = 'YES' and incremental_level = 1);         if data_size is NULL then             raise no_data_found;         end if;                  " +
      "out_str := out_str || '1,' || to_char(start_time, l_date_format) || '.000' || ',' || to_char(completion_time, l_date_format) || '.000' || ',' || to_char(data_size) || ',' || to_char(data_rate) || ';';     exception         when OTHERS then             orig_incr := false;     end;     " +
      "if orig_full and orig_incr then         begin             select AVG(TASK_RATE) into data_rate from             (SELECT BYTES/ELAPSED_SECONDS TASK_RATE                 FROM RA_SBT_TASK                 WHERE STATE='COMPLETED'                 AND REPLICATION='NO'                 AND bs_key in (select unique(bs_key) from rc_backup_set_details));                              " +
      "SELECT MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), data_rate             into start_time, completion_time, data_size, data_rate             from (SELECT unique(handle), bytes, start_time, COMPLETION_TIME                  FROM RC_BACKUP_PIECE_DETAILS WHERE virtual = 'NO' and lower(ba_access) = 'tape' and incremental_level=0);                          " +
      "out_str := out_str || '2,' || to_char(start_time, l_date_format) || '.000' || ',' || to_char(completion_time, l_date_format) || '.000' || ',' || to_char(data_size) || ',' || to_char(data_rate) || ';';                              " +
      "SELECT MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), data_rate             into start_time, completion_time, data_size, data_rate             from (SELECT unique(handle), bytes, start_time, COMPLETION_TIME                  FROM RC_BACKUP_PIECE_DETAILS WHERE virtual = 'NO' and lower(ba_access) = 'tape' and incremental_level=1);                          " +
      "out_str := out_str || '3,' || to_char(start_time, l_date_format) || '.000' || ',' || to_char(completion_time, l_date_format) || '.000' || ',' || to_char(data_size) || ',' || to_char(data_rate) || ';';         exception             when OTHERS then NULL;                       end;         " +
      "begin             SELECT MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), 0             into start_time, completion_time, data_size, data_rate             from (SELECT unique(handle), bytes, start_time, COMPLETION_TIME FROM RC_BACKUP_PIECE_DETAILS WHERE lower(ba_access) = 'replication' and bs_key in (select bs_key from rc_backup_piece_details where virtual = 'YES' and incremental_level = 0));                              " +
      "out_str := out_str || '4,' || to_char(start_time, l_date_format) || '.000' || ',' || to_char(completion_time, l_date_format) || '.000' || ',' || to_char(data_size) || ',' || to_char(data_rate) || ';';         exception             when OTHERS then NULL;                       end;         " +
      "begin             SELECT MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), 0              into start_time, completion_time, data_size, data_rate             from (SELECT unique(handle), bytes, start_time, COMPLETION_TIME FROM RC_BACKUP_PIECE_DETAILS WHERE lower(ba_access) = 'replication' and bs_key in (select bs_key from rc_backup_piece_details where virtual = 'YES' and incremental_level = 1));                          " +
      "out_str := out_str || '5,' || to_char(start_time, l_date_format) || '.000' || ',' || to_char(completion_time, l_date_format) || '.000' || ',' || to_char(data_size) || ',' || to_char(data_rate) || ';';         exception             when OTHERS then NUll;                       end;             end if;     " +
      "? := out_str; end;     ";

  private static final String GET_E2E_DATA_2 =
      "declare       start_time date;      completion_time date;      output_size number;      input_size number;        incremental_level number;      out_str varchar2(4000) := '';      l_date_format varchar2(32) := 'yyyy-mm-dd hh24:mi:ss';  " +
      "begin  " +
      "select MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), SUM(INPUT_BYTES), MIN(INCREMENTAL_LEVEL)  into start_time, completion_time, output_size, input_size, incremental_level FROM (SELECT unique(p.handle), p.bytes, p.start_time, p.completion_time, c.blocks_read*c.block_size as input_bytes, p.incremental_level from RC_BACKUP_PIECE_DETAILS p, rc_backup_datafile c where p.virtual = 'YES'  and p.incremental_level = 0 and p.bs_key = c.bs_key); " +
      "out_str := out_str || '0,' || to_char(start_time, l_date_format) || '.000' || ',' || to_char(completion_time, l_date_format) || '.000' || ',' || to_char(output_size) || ',' || to_char(input_size) ||  ',' || to_char(incremental_level)  || ';'; " +

      "select MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), SUM(INPUT_BYTES), MIN(INCREMENTAL_LEVEL)  into start_time, completion_time, output_size, input_size, incremental_level FROM (SELECT unique(p.handle), p.bytes, p.start_time, p.completion_time, c.blocks_read*c.block_size as input_bytes, p.incremental_level from RC_BACKUP_PIECE_DETAILS p, rc_backup_datafile c where p.virtual = 'YES'  and p.incremental_level = 1 and p.bs_key = c.bs_key); " +
      "out_str := out_str || '1,' || to_char(start_time, l_date_format) || '.000' || ',' || to_char(completion_time, l_date_format) || '.000' || ',' || to_char(output_size) || ',' || to_char(input_size) ||  ',' || to_char(incremental_level)  ||  ';'; " +

      //from controlfile
      "select MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), SUM(ORIGINAL_INPUT_BYTES), 0  into start_time, completion_time, output_size, input_size, incremental_level FROM (SELECT unique(p.handle), p.bytes, p.start_time, p.completion_time, s.original_input_bytes, p.incremental_level from RC_BACKUP_PIECE_DETAILS p, rc_backup_controlfile c, rc_backup_set_details s where p.virtual = 'NO' and lower(p.ba_access) = 'local' and p.bs_key = c.bs_key and c.bs_key = s.bs_key); " +
      "out_str := out_str || '2,' || to_char(start_time, l_date_format) || '.000' || ',' || to_char(completion_time, l_date_format) || '.000' || ',' || to_char(output_size) || ',' || to_char(input_size) ||   ',' || to_char(incremental_level)  || ';'; " +

      "SELECT MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), SUM(ORIGINAL_INPUT_BYTES), 0  into start_time, completion_time, output_size, input_size, incremental_level FROM (SELECT unique(p.handle), p.bytes, p.start_time, p.completion_time, s.original_input_bytes, p.incremental_level from RC_BACKUP_PIECE_DETAILS p, rc_backup_spfile c, rc_backup_set_details s where p.virtual = 'NO' and lower(p.ba_access) = 'local' and p.bs_key = c.bs_key and c.bs_key = s.bs_key); " +
      "out_str := out_str || '3,' || to_char(start_time, l_date_format) || '.000' || ',' || to_char(completion_time, l_date_format) || '.000' || ',' || to_char(output_size) || ',' || to_char(input_size) ||   ',' || to_char(incremental_level)  || ';'; " +

      "SELECT MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), SUM(ORIGINAL_INPUT_BYTES), 0  into start_time, completion_time, output_size, input_size, incremental_level FROM (SELECT unique(p.handle), p.bytes, p.start_time, p.completion_time, s.original_input_bytes from RC_BACKUP_PIECE_DETAILS p, rc_backup_archivelog_details c, rc_backup_set_details s where p.virtual = 'NO' and lower(p.ba_access) = 'local' and p.set_stamp = c.id1 and c.id1 = s.set_stamp); " +
      "out_str := out_str || '4,' || to_char(start_time, l_date_format) || '.000' || ',' || to_char(completion_time, l_date_format) || '.000' || ',' || to_char(output_size) || ',' || to_char(input_size) ||   ',' || to_char(incremental_level)  || ';'; " +

      //backup to tape
      "SELECT MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), SUM(INPUT_BYTES), MIN(INCREMENTAL_LEVEL)  into start_time, completion_time, output_size, input_size, incremental_level FROM (SELECT unique(p.handle), p.bytes, p.start_time, p.completion_time, c.blocks_read*c.block_size as input_bytes, p.incremental_level FROM RC_BACKUP_PIECE_DETAILS p, rc_backup_datafile c WHERE p.virtual = 'NO' and lower(p.ba_access) = 'tape' and p.bs_key = c.bs_key); " +
      "out_str := out_str || '5,' || to_char(start_time, l_date_format) || '.000' || ',' || to_char(completion_time, l_date_format) || '.000' || ',' || to_char(output_size) || ',' || to_char(input_size) ||   ',' || to_char(incremental_level)  || ';'; " +

      //from controlfile
      "SELECT MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), SUM(INPUT_BYTES), 0  into start_time, completion_time, output_size, input_size, incremental_level FROM (SELECT unique(p.handle), p.bytes, p.start_time, p.completion_time, s.original_input_bytes as input_bytes, p.incremental_level FROM RC_BACKUP_PIECE_DETAILS p, rc_backup_controlfile c, rc_backup_set_details s WHERE p.virtual = 'NO' and lower(p.ba_access) = 'tape' and p.bs_key = c.bs_key and c.bs_key = s.bs_key); " +
      "out_str := out_str || '6,' || to_char(start_time, l_date_format) || '.000' || ',' || to_char(completion_time, l_date_format) || '.000' || ',' || to_char(output_size) || ',' || to_char(input_size) ||   ',' || to_char(incremental_level)  || ';'; " +

      "SELECT MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), SUM(INPUT_BYTES), 0  into start_time, completion_time, output_size, input_size, incremental_level FROM (SELECT unique(p.handle), p.bytes, p.start_time, p.completion_time, s.original_input_bytes as input_bytes, p.incremental_level FROM RC_BACKUP_PIECE_DETAILS p, rc_backup_spfile c, rc_backup_set_details s WHERE p.virtual = 'NO' and lower(p.ba_access) = 'tape' and p.bs_key = c.bs_key and c.bs_key = s.bs_key); " +
      "out_str := out_str || '7,' || to_char(start_time, l_date_format) || '.000' || ',' || to_char(completion_time, l_date_format) || '.000' || ',' || to_char(output_size) || ',' || to_char(input_size) ||   ',' || to_char(incremental_level)  || ';'; " +

      "SELECT MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), SUM(ORIGINAL_INPUT_BYTES), 0  into start_time, completion_time, output_size, input_size, incremental_level FROM (SELECT unique(p.handle), p.bytes, p.start_time, p.completion_time, s.original_input_bytes from RC_BACKUP_PIECE_DETAILS p, rc_backup_archivelog_details c, rc_backup_set_details s where p.virtual = 'NO' and lower(p.ba_access) = 'local' and p.set_stamp = c.id1 and c.id1 = s.set_stamp); " +
      "out_str := out_str || '8,' || to_char(start_time, l_date_format) || '.000' || ',' || to_char(completion_time, l_date_format) || '.000' || ',' || to_char(output_size) || ',' || to_char(input_size) ||   ',' || to_char(incremental_level)  || ';'; " +
      //replication
      "SELECT MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), SUM(INPUT_BYTES), MIN(INCREMENTAL_LEVEL)  into start_time, completion_time, output_size, input_size, incremental_level from (SELECT unique(p.handle), p.bytes, p.start_time, p.completion_time, c.blocks_read*c.block_size as input_bytes, p.incremental_level FROM RC_BACKUP_PIECE_DETAILS p, rc_backup_datafile c WHERE lower(ba_access) = 'replication' and p.bs_key = c.bs_key and p.bs_key in (select bs_key from rc_backup_piece_details where virtual = 'YES' and incremental_level = 0)); " +
      "out_str := out_str || '9,' || to_char(start_time, l_date_format) || '.000' || ',' || to_char(completion_time, l_date_format) || '.000' || ',' || to_char(output_size) || ',' || to_char(input_size) ||   ',' || to_char(incremental_level)  || ';'; " +

      "SELECT MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), SUM(INPUT_BYTES), MIN(INCREMENTAL_LEVEL)  into start_time, completion_time, output_size, input_size, incremental_level from (SELECT unique(p.handle), p.bytes, p.start_time, p.completion_time, c.blocks_read*c.block_size as input_bytes, p.incremental_level FROM RC_BACKUP_PIECE_DETAILS p, rc_backup_datafile c WHERE lower(ba_access) = 'replication' and p.bs_key = c.bs_key and p.bs_key in (select bs_key from rc_backup_piece_details where virtual = 'YES' and incremental_level = 1)); " +
      "out_str := out_str || '10,' || to_char(start_time, l_date_format) || '.000' || ',' || to_char(completion_time, l_date_format) || '.000' || ',' || to_char(output_size) || ',' || to_char(input_size) ||   ',' || to_char(incremental_level)  || ';'; " +

      //controlfile
      "SELECT MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), SUM(ORIGINAL_INPUT_BYTES), 0  into start_time, completion_time, output_size, input_size, incremental_level FROM (SELECT unique(p.handle), p.bytes, p.start_time, p.completion_time, s.original_input_bytes, p.incremental_level from RC_BACKUP_PIECE_DETAILS p, rc_backup_controlfile c, rc_backup_set_details s where p.virtual = 'NO' and lower(p.ba_access) = 'replication' and p.bs_key = c.bs_key and c.bs_key = s.bs_key); " +
      "out_str := out_str || '11,' || to_char(start_time, l_date_format) || '.000' || ',' || to_char(completion_time, l_date_format) || '.000' || ',' || to_char(output_size) || ',' || to_char(input_size) ||   ',' || to_char(incremental_level)  || ';'; " +

      "SELECT MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), SUM(ORIGINAL_INPUT_BYTES), 0  into start_time, completion_time, output_size, input_size, incremental_level FROM (SELECT unique(p.handle), p.bytes, p.start_time, p.completion_time, s.original_input_bytes, p.incremental_level from RC_BACKUP_PIECE_DETAILS p, rc_backup_spfile c, rc_backup_set_details s where p.virtual = 'NO' and lower(p.ba_access) = 'replication' and p.bs_key = c.bs_key and c.bs_key = s.bs_key); " +
      "out_str := out_str || '12,' || to_char(start_time, l_date_format) || '.000' || ',' || to_char(completion_time, l_date_format) || '.000' || ',' || to_char(output_size) || ',' || to_char(input_size) ||   ',' || to_char(incremental_level)  || ';'; " +

      "SELECT MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), SUM(ORIGINAL_INPUT_BYTES), 0  into start_time, completion_time, output_size, input_size, incremental_level FROM (SELECT unique(p.handle), p.bytes, p.start_time, p.completion_time, s.original_input_bytes, p.incremental_level from RC_BACKUP_PIECE_DETAILS p, rc_backup_archivelog_details c, rc_backup_set_details s where p.virtual = 'NO' and lower(p.ba_access) = 'replication' and p.set_stamp = c.id1 and c.id1 = s.set_stamp); " +
      "out_str := out_str || '13,' || to_char(start_time, l_date_format) || '.000' || ',' || to_char(completion_time, l_date_format) || '.000' || ',' || to_char(output_size) || ',' || to_char(input_size) ||   ',' || to_char(incremental_level)  || ';';  " +

      "? := out_str; " +
      "end; ";

  // The "null ... FROM dual" rows keep the row numbering of GET_E2E_DATA_ALL
  private static final String GET_E2E_DATA =
    "declare       start_time date;      completion_time date;      output_size number;      input_size number;        incremental_level number;      out_str varchar2(4000) := '';      l_date_format varchar2(32) := 'yyyy-mm-dd hh24:mi:ss';         i   NUMBER := 0; " +
    "begin         for r in (         " +
    "with BACKUP_PIECE_DETAILS as   (  select * from RC_BACKUP_PIECE_DETAILS  ),  backup_set_details as  (  select * from rc_backup_set_details  ),  backup_archivelog_details as ( select * from rc_backup_archivelog_details ), backup_datafile as ( select * from rc_backup_datafile )  " +
    "SELECT  MIN(START_TIME) as START_TIME, MAX(COMPLETION_TIME) as COMPLETION_TIME, SUM(BYTES) as BYTES,   SUM(INPUT_BYTES) as INPUT_BYTES, MIN(INCREMENTAL_LEVEL) as INCREMENTAL_LEVEL, MIN(bs_key)  as bs_key FROM (SELECT p.bs_key, p.bytes, p.start_time, p.completion_time, c.blocks_read*c.block_size as input_bytes, p.incremental_level from BACKUP_PIECE_DETAILS p, backup_datafile c where p.virtual = 'YES'  and p.incremental_level = 0 and p.bs_key = c.bs_key)    union all  " +
    "SELECT  MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), SUM(INPUT_BYTES), MIN(INCREMENTAL_LEVEL), MIN(bs_key)   FROM (SELECT p.bs_key, p.bytes, p.start_time, p.completion_time, c.blocks_read*c.block_size as input_bytes, p.incremental_level from BACKUP_PIECE_DETAILS p, backup_datafile c where p.virtual = 'YES'  and p.incremental_level = 1 and p.bs_key = c.bs_key)  union all  " +
    "SELECT null, null, null, null, 0, null FROM dual  union all  " +
    "SELECT null, null, null, null, 0, null FROM dual  union all  " +
    "SELECT  MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), SUM(ORIGINAL_INPUT_BYTES), 0 , MIN(bs_key)  FROM (SELECT p.bs_key, p.bytes, p.start_time, p.completion_time, s.original_input_bytes from BACKUP_PIECE_DETAILS p, backup_archivelog_details c, backup_set_details s where p.virtual = 'NO' and lower(p.ba_access) = 'local' and p.set_stamp = c.id1 and c.id1 = s.set_stamp)   union all  " +
    "SELECT  MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), SUM(INPUT_BYTES), MIN(INCREMENTAL_LEVEL) , MIN(bs_key)  FROM (SELECT p.bs_key, p.bytes, p.start_time, p.completion_time, c.blocks_read*c.block_size as input_bytes, p.incremental_level FROM BACKUP_PIECE_DETAILS p, backup_datafile c WHERE p.virtual = 'NO' and lower(p.ba_access) = 'tape' and p.bs_key = c.bs_key)    union all  " +
    "SELECT null, null, null, null, 0, null FROM dual  union all  " +
    "SELECT null, null, null, null, 0, null FROM dual  union all  " +
    "SELECT  MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), SUM(ORIGINAL_INPUT_BYTES), 0 , MIN(bs_key)  FROM (SELECT p.bs_key, p.bytes, p.start_time, p.completion_time, s.original_input_bytes from BACKUP_PIECE_DETAILS p, backup_archivelog_details c, backup_set_details s where p.virtual = 'NO' and lower(p.ba_access) = 'tape' and p.set_stamp = c.id1 and c.id1 = s.set_stamp)    union all  " +
    "SELECT  MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), SUM(INPUT_BYTES), MIN(INCREMENTAL_LEVEL) , MIN(bs_key)  from (SELECT p.bs_key, p.bytes, p.start_time, p.completion_time, c.blocks_read*c.block_size as input_bytes, p.incremental_level FROM BACKUP_PIECE_DETAILS p, backup_datafile c WHERE lower(ba_access) = 'replication' and p.bs_key = c.bs_key and p.bs_key in (select bs_key from rc_backup_piece_details where virtual = 'YES' and incremental_level = 0))    union all  " +
    "SELECT  MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), SUM(INPUT_BYTES), MIN(INCREMENTAL_LEVEL) , MIN(bs_key)  from (SELECT p.bs_key, p.bytes, p.start_time, p.completion_time, c.blocks_read*c.block_size as input_bytes, p.incremental_level FROM BACKUP_PIECE_DETAILS p, backup_datafile c WHERE lower(ba_access) = 'replication' and p.bs_key = c.bs_key and p.bs_key in (select bs_key from rc_backup_piece_details where virtual = 'YES' and incremental_level = 1))  union all  " +
    "SELECT null, null, null, null, 0, null FROM dual  union all  " +
    "SELECT null, null, null, null, 0, null FROM dual  union all  " +
    "SELECT  MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), SUM(ORIGINAL_INPUT_BYTES), 0 , MIN(bs_key)  FROM (SELECT p.bs_key, p.bytes, p.start_time, p.completion_time, s.original_input_bytes, p.incremental_level from BACKUP_PIECE_DETAILS p, backup_archivelog_details c, backup_set_details s where p.virtual = 'NO' and lower(p.ba_access) = 'replication' and p.set_stamp = c.id1 and c.id1 = s.set_stamp)  union all  " +
    "SELECT  MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), SUM(INPUT_BYTES), MIN(INCREMENTAL_LEVEL) , MIN(bs_key)  FROM (SELECT p.bs_key, p.bytes, p.start_time, p.completion_time, c.blocks_read*c.block_size as input_bytes, p.incremental_level FROM BACKUP_PIECE_DETAILS p, backup_datafile c WHERE p.virtual = 'NO' and lower(p.ba_access) = 'cloud' and p.bs_key = c.bs_key)    union all  " +
    "SELECT null, null, null, null, 0, null FROM dual  union all  " +
    "SELECT null, null, null, null, 0, null FROM dual  union all  " +
    "SELECT  MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), SUM(ORIGINAL_INPUT_BYTES), 0 , MIN(bs_key)  FROM (SELECT p.bs_key, p.bytes, p.start_time, p.completion_time, s.original_input_bytes from BACKUP_PIECE_DETAILS p, backup_archivelog_details c, backup_set_details s where p.virtual = 'NO' and lower(p.ba_access) = 'cloud' and p.set_stamp = c.id1 and c.id1 = s.set_stamp)          )        " +
    "LOOP                out_str := out_str || i || ',' || to_char(r.start_time, l_date_format) || '.000' || ',' || to_char(r.completion_time, l_date_format) || '.000' || ',' || to_char(r.bytes) || ',' || to_char(r.input_bytes) ||  ',' || to_char(r.incremental_level)  ||  ',' || to_char(r.bs_key)  || ';';      i := i + 1;        END LOOP;  " +
    "? := out_str; " +
    "end; ";

  /**
   * Binds the DBID first, which the input CTE turns into a db_key. ALL_BACKUP_SET appears four
   * times and is replaced by getInputFileData with one placeholder per backup set key, bound in
   * order after the DBID. Each branch tags its rows 0 for data files, 1 for control files, 2 for
   * spfiles and 3 for archive logs, and returns size, time, name, tablespace and key. UNION
   * removes duplicate rows across the branches.
   */
  private static final String GET_INPUT_FILE_DATA = "with input as (select db_key from RC_DATABASE where dbid = ? ) "
                                                    +
                                                    "select 0,rdd.FILESIZE, SYSDATE, rd.name ,  rd.TABLESPACE_NAME, rdd.BTYPE_KEY "
                                                    +
                                                    "from RC_DATAFILE rd, RC_BACKUP_DATAFILE_DETAILS rdd, input i "
                                                    +
                                                    "where rd.db_key = rdd.db_key and rd.file# = rdd.file# and BTYPE = 'BACKUPSET' and rdd.BTYPE_KEY in ( ALL_BACKUP_SET ) and rdd.DB_KEY = i.db_key "
                                                    +
                                                    "union " +
                                                    "select 1, FILESIZE, CHECKPOINT_TIME, '0', '0', BTYPE_KEY " +
                                                    "from RC_BACKUP_CONTROLFILE_DETAILS d, input i " +
                                                    "where BTYPE_KEY in ( ALL_BACKUP_SET )  and d.DB_KEY = i.db_key "
                                                    +
                                                    "union " +
                                                    "select 2, BYTES, MODIFICATION_TIME, '0', '0', BS_KEY " +
                                                    "from RC_BACKUP_SPFILE d, input i " +
                                                    "where BS_KEY in ( ALL_BACKUP_SET )  and d.DB_KEY = i.db_key "
                                                    +
                                                    "union " +
                                                    "select 3, FILESIZE, NEXT_TIME, '0', '0', BTYPE_KEY " +
                                                    "from RC_BACKUP_ARCHIVELOG_DETAILS d, input i " +
                                                    "where BTYPE_KEY in ( ALL_BACKUP_SET )  and d.DB_KEY = i.db_key ";

  /**
   * Emits exactly eighteen rows in fixed order. Row 0 is level-0 virtual data files and row 1 is
   * level-1 virtual data files. Rows 2 to 4 are local control file, spfile and archive logs, and
   * rows 5 to 8 are tape data files, control file, spfile and archive logs. Rows 9 and 10 are
   * replicated level 0 and 1, rows 11 to 13 replicated control file, spfile and archive logs, and
   * rows 14 to 17 the same four kinds on cloud. Each branch aggregates without GROUP BY, so it
   * yields one row even when nothing matches, and the counter i stays aligned with the row number.
   */
  private static final String GET_E2E_DATA_ALL =
    "declare       start_time date;      completion_time date;      output_size number;      input_size number;        incremental_level number;      out_str varchar2(4000) := '';      l_date_format varchar2(32) := 'yyyy-mm-dd hh24:mi:ss';         i   NUMBER := 0; " +
    "begin         for r in (         " +
    "with BACKUP_PIECE_DETAILS as   (  select * from RC_BACKUP_PIECE_DETAILS  ),  backup_set_details as  (  select * from rc_backup_set_details  ),  backup_spfile as  (  select * from rc_backup_spfile  ),  backup_archivelog_details as ( select * from rc_backup_archivelog_details ), backup_controlfile as ( select * from rc_backup_controlfile ), backup_datafile as ( select * from rc_backup_datafile )  " +
    "SELECT  MIN(START_TIME) as START_TIME, MAX(COMPLETION_TIME) as COMPLETION_TIME, SUM(BYTES) as BYTES,   SUM(INPUT_BYTES) as INPUT_BYTES, MIN(INCREMENTAL_LEVEL) as INCREMENTAL_LEVEL, MIN(bs_key)  as bs_key FROM (SELECT p.bs_key, p.bytes, p.start_time, p.completion_time, c.blocks_read*c.block_size as input_bytes, p.incremental_level from BACKUP_PIECE_DETAILS p, backup_datafile c where p.virtual = 'YES'  and p.incremental_level = 0 and p.bs_key = c.bs_key)    union all  " +
    "SELECT  MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), SUM(INPUT_BYTES), MIN(INCREMENTAL_LEVEL), MIN(bs_key)   FROM (SELECT p.bs_key, p.bytes, p.start_time, p.completion_time, c.blocks_read*c.block_size as input_bytes, p.incremental_level from BACKUP_PIECE_DETAILS p, backup_datafile c where p.virtual = 'YES'  and p.incremental_level = 1 and p.bs_key = c.bs_key)  union all  " +
    "SELECT  MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), SUM(ORIGINAL_INPUT_BYTES), 0 , MIN(bs_key)  FROM (SELECT p.bs_key, p.bytes, p.start_time, p.completion_time, s.original_input_bytes, p.incremental_level from BACKUP_PIECE_DETAILS p, backup_controlfile c, backup_set_details s where p.virtual = 'NO' and lower(p.ba_access) = 'local' and p.bs_key = c.bs_key and c.bs_key = s.bs_key)   union all  " +
    "SELECT  MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), SUM(ORIGINAL_INPUT_BYTES), 0 , MIN(bs_key)  FROM (SELECT p.bs_key, p.bytes, p.start_time, p.completion_time, s.original_input_bytes, p.incremental_level from BACKUP_PIECE_DETAILS p, backup_spfile c, backup_set_details s where p.virtual = 'NO' and lower(p.ba_access) = 'local' and p.bs_key = c.bs_key and c.bs_key = s.bs_key)   union all  " +
    "SELECT  MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), SUM(ORIGINAL_INPUT_BYTES), 0 , MIN(bs_key)  FROM (SELECT p.bs_key, p.bytes, p.start_time, p.completion_time, s.original_input_bytes from BACKUP_PIECE_DETAILS p, backup_archivelog_details c, backup_set_details s where p.virtual = 'NO' and lower(p.ba_access) = 'local' and p.set_stamp = c.id1 and c.id1 = s.set_stamp)   union all  " +
    "SELECT  MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), SUM(INPUT_BYTES), MIN(INCREMENTAL_LEVEL) , MIN(bs_key)  FROM (SELECT p.bs_key, p.bytes, p.start_time, p.completion_time, c.blocks_read*c.block_size as input_bytes, p.incremental_level FROM BACKUP_PIECE_DETAILS p, backup_datafile c WHERE p.virtual = 'NO' and lower(p.ba_access) = 'tape' and p.bs_key = c.bs_key)   union all  " +
    "SELECT  MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), SUM(INPUT_BYTES), 0 , MIN(bs_key)  FROM (SELECT p.bs_key, p.bytes, p.start_time, p.completion_time, s.original_input_bytes as input_bytes, p.incremental_level FROM BACKUP_PIECE_DETAILS p, backup_controlfile c, backup_set_details s WHERE p.virtual = 'NO' and lower(p.ba_access) = 'tape' and p.bs_key = c.bs_key and c.bs_key = s.bs_key)   union all  " +
    "SELECT  MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), SUM(INPUT_BYTES), 0 , MIN(bs_key)  FROM (SELECT p.bs_key, p.bytes, p.start_time, p.completion_time, s.original_input_bytes as input_bytes, p.incremental_level FROM BACKUP_PIECE_DETAILS p, backup_spfile c, backup_set_details s WHERE p.virtual = 'NO' and lower(p.ba_access) = 'tape' and p.bs_key = c.bs_key and c.bs_key = s.bs_key)   union all  " +
    "SELECT  MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), SUM(ORIGINAL_INPUT_BYTES), 0 , MIN(bs_key)  FROM (SELECT p.bs_key, p.bytes, p.start_time, p.completion_time, s.original_input_bytes from BACKUP_PIECE_DETAILS p, backup_archivelog_details c, backup_set_details s where p.virtual = 'NO' and lower(p.ba_access) = 'tape' and p.set_stamp = c.id1 and c.id1 = s.set_stamp)    union all  " +
    "SELECT  MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), SUM(INPUT_BYTES), MIN(INCREMENTAL_LEVEL) , MIN(bs_key)  from (SELECT p.bs_key, p.bytes, p.start_time, p.completion_time, c.blocks_read*c.block_size as input_bytes, p.incremental_level FROM BACKUP_PIECE_DETAILS p, backup_datafile c WHERE lower(ba_access) = 'replication' and p.bs_key = c.bs_key and p.bs_key in (select bs_key from rc_backup_piece_details where virtual = 'YES' and incremental_level = 0))    union all  " +
    "SELECT  MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), SUM(INPUT_BYTES), MIN(INCREMENTAL_LEVEL) , MIN(bs_key)  from (SELECT p.bs_key, p.bytes, p.start_time, p.completion_time, c.blocks_read*c.block_size as input_bytes, p.incremental_level FROM BACKUP_PIECE_DETAILS p, backup_datafile c WHERE lower(ba_access) = 'replication' and p.bs_key = c.bs_key and p.bs_key in (select bs_key from rc_backup_piece_details where virtual = 'YES' and incremental_level = 1))  union all  " +
    "SELECT  MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), SUM(ORIGINAL_INPUT_BYTES), 0 , MIN(bs_key)  FROM (SELECT p.bs_key, p.bytes, p.start_time, p.completion_time, s.original_input_bytes, p.incremental_level from BACKUP_PIECE_DETAILS p, backup_controlfile c, backup_set_details s where p.virtual = 'NO' and lower(p.ba_access) = 'replication' and p.bs_key = c.bs_key and c.bs_key = s.bs_key)    union all  " +
    "SELECT  MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), SUM(ORIGINAL_INPUT_BYTES), 0 , MIN(bs_key)  FROM (SELECT p.bs_key, p.bytes, p.start_time, p.completion_time, s.original_input_bytes, p.incremental_level from BACKUP_PIECE_DETAILS p, backup_spfile c, backup_set_details s where p.virtual = 'NO' and lower(p.ba_access) = 'replication' and p.bs_key = c.bs_key and c.bs_key = s.bs_key)    union all  " +
    "SELECT  MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), SUM(ORIGINAL_INPUT_BYTES), 0 , MIN(bs_key)  FROM (SELECT p.bs_key, p.bytes, p.start_time, p.completion_time, s.original_input_bytes, p.incremental_level from BACKUP_PIECE_DETAILS p, backup_archivelog_details c, backup_set_details s where p.virtual = 'NO' and lower(p.ba_access) = 'replication' and p.set_stamp = c.id1 and c.id1 = s.set_stamp)  union all  " +
    "SELECT  MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), SUM(INPUT_BYTES), MIN(INCREMENTAL_LEVEL) , MIN(bs_key)  FROM (SELECT p.bs_key, p.bytes, p.start_time, p.completion_time, c.blocks_read*c.block_size as input_bytes, p.incremental_level FROM BACKUP_PIECE_DETAILS p, backup_datafile c WHERE p.virtual = 'NO' and lower(p.ba_access) = 'cloud' and p.bs_key = c.bs_key)   union all  " +
    "SELECT  MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), SUM(INPUT_BYTES), 0 , MIN(bs_key)  FROM (SELECT p.bs_key, p.bytes, p.start_time, p.completion_time, s.original_input_bytes as input_bytes, p.incremental_level FROM BACKUP_PIECE_DETAILS p, backup_controlfile c, backup_set_details s WHERE p.virtual = 'NO' and lower(p.ba_access) = 'cloud' and p.bs_key = c.bs_key and c.bs_key = s.bs_key)   union all  " +
    "SELECT  MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), SUM(INPUT_BYTES), 0 , MIN(bs_key)  FROM (SELECT p.bs_key, p.bytes, p.start_time, p.completion_time, s.original_input_bytes as input_bytes, p.incremental_level FROM BACKUP_PIECE_DETAILS p, backup_spfile c, backup_set_details s WHERE p.virtual = 'NO' and lower(p.ba_access) = 'cloud' and p.bs_key = c.bs_key and c.bs_key = s.bs_key)   union all  " +
    "SELECT  MIN(START_TIME), MAX(COMPLETION_TIME), SUM(BYTES), SUM(ORIGINAL_INPUT_BYTES), 0 , MIN(bs_key)  FROM (SELECT p.bs_key, p.bytes, p.start_time, p.completion_time, s.original_input_bytes from BACKUP_PIECE_DETAILS p, backup_archivelog_details c, backup_set_details s where p.virtual = 'NO' and lower(p.ba_access) = 'cloud' and p.set_stamp = c.id1 and c.id1 = s.set_stamp)          )        " +
    "LOOP                out_str := out_str || i || ',' || to_char(r.start_time, l_date_format) || '.000' || ',' || to_char(r.completion_time, l_date_format) || '.000' || ',' || to_char(r.bytes) || ',' || to_char(r.input_bytes) ||  ',' || to_char(r.incremental_level)  ||  ',' || to_char(r.bs_key)  || ';';      i := i + 1;        END LOOP;  " +
    "? := out_str; " +
    "end; ";

  /**
   * Runs the end-to-end summary block and splits its output into rows of up to 7 fields.
   * Returns null when the block produces no output and an empty array on error.
   */
  public static String[][] getRAData(EMConnection c, boolean e2ESummaryContentPref) {
    // The preference selects the block with control file and spfile rows; the other block returns
    // dual filler rows at those indices.
    String SQL = e2ESummaryContentPref ? GET_E2E_DATA_ALL : GET_E2E_DATA;
    try (CallableStatement cs = c.prepareCall(SQL)) {
      // The only placeholder in either block is the final "? := out_str", so parameter 1 receives
      // the whole delimited result.
      cs.registerOutParameter(1, Types.VARCHAR);
      long startTime = System.currentTimeMillis();
      LOGGER.fine("getRAData():SQL: " + SQL);
      cs.execute();
      long endTime = System.currentTimeMillis();
      double totalSeconds = (endTime - startTime) / 1000.0;
      LOGGER.fine("getRAData(): total seconds: " + totalSeconds);
      // The string holds one "index,start.000,completion.000,bytes,input,level,key;" entry per
      // aggregate row.
      String s = (String)cs.getObject(1);
      LOGGER.fine("getRAData " + SQL);
      LOGGER.fine("getRAData [" + e2ESummaryContentPref + "]" + s);
      // Null or empty output returns null, while errors return an empty array; getE2EBackupDetails
      // treats both as having no rows.
      if (s == null || s.isEmpty()) {
        return null;
      }
      // split discards the trailing empty piece after the final ';', so eighteen entries give an
      // array of length 18.
      String[] a = s.split(";");
      String[][] r = new String[a.length][];
      for (int i = 0; i < a.length; i++) {
        // Seven slots are allocated so callers can read index 6 even when split dropped empty
        // trailing fields. A row with more than seven fields overflows the array, and the catch
        // then returns an empty array.
        r[i] = new String[7];
        if (a[i] != null && !a[i].isEmpty()) {
          String[] array = a[i].split(",");
          if (array != null && array.length != 0) {
            for (int k = 0; k < array.length; k++) {
              r[i][k] = array[k];
            }
          }
        }
      }
      return r;
    } catch (Exception e) {
      LOGGER.severe("getRAData :", e);
      // Errors, including a failed prepareCall, give a zero-length array rather than null. The
      // try-with-resources block closes the statement on both paths.
      return new String[0][0];
    }
  }

  /**
   * Returns the files of the given backup sets: type, size, time, name, tablespace and
   * backup set key, with size and time formatted for display.
   */
  public static List<String[]> getInputFileData(BkpMgmtReport reportBean, List<String> bset) {

    // The connection comes from the report's catalog pool when one exists, and only that pooled
    // connection is released in finally. A connection from reportBean.getConnection() is left open
    // for its owner.
    ConnectionPoolForRCConnectionsImpl connPool = null;
    EMConnection conn = null;
    String db = reportBean.getDBID();

    try {
      connPool = reportBean.getRcConnectionPool();
      if (connPool != null) {
        conn = (EMConnection)connPool.getConnection();
      } else {
        conn = reportBean.getConnection();
      }

      // The DBID is followed by four copies of the key list, one for each ALL_BACKUP_SET token.
      // For keys [a, b], inputs is [db, a, b, a, b, a, b, a, b] and each token becomes "?,?".
      String[] inputs = new String[1 + 4 * bset.size()];

      inputs[0] = db;

      int j = 1;

      StringBuilder builder = new StringBuilder();

      // The first pass builds the placeholder list and binds the first copy at the same time; the
      // nested loops below add the other three copies in query order.
      for (int i = 0; i < bset.size(); i++) {
        builder.append("?,");
        inputs[j++] = bset.get(i);
      }

      for (int k = 0; k < 3; k++)
        for (int i = 0; i < bset.size(); i++)
          inputs[j++] = bset.get(i);

      // Removes the trailing comma. An empty key list leaves the builder empty, so
      // deleteCharAt(-1) throws, the catch logs it, and the method returns null.
      String replacement = builder.deleteCharAt(builder.length() - 1).toString();
      // replaceAll treats the token as a regular expression and the replacement as a pattern.
      // Neither contains special characters, so all four tokens become plain placeholders.
      String sql = GET_INPUT_FILE_DATA.replaceAll("ALL_BACKUP_SET", replacement);

      LOGGER.fine("getInputFileData : " + sql + ", " + bset + ", " + db);

      // Each row has six columns: type code, size, time, name, tablespace and backup set key.
      List<String[]> rows = conn.executeQuery(sql, inputs, 6);

      if (rows != null && rows.size() > 0) {
        for (String[] value: rows) {
          BkpMgmtBaseDataSource ds = new DataSource(reportBean);
          // The size is rewritten with binary prefixes, so 1536 becomes "1.50K". A size that does
          // not parse throws, the whole method returns null, and any rows already rewritten are
          // lost.
          value[1] = BackupReportUiUtil.humanReadableByteCount(Double.parseDouble(value[1]), false);
          // The time column is parsed with the input pattern, reformatted for display and given
          // the page's short zone name.
          value[2] = getShortTZ(ds.timestampToTime(value[2]));
        }
      }

      // Returned as the query gave it: a null or empty result passes through unchanged, and only
      // non-empty rows are reformatted.
      return rows;

    } catch (Exception e) {
      LOGGER.severe("getInputFileData :", e);
    } finally {
      if (connPool != null) {
        try {
          // Releases the pooled connection even when the query or formatting failed. A release
          // error is logged and not rethrown, so the method still returns its result or null.
          connPool.releaseConnection(conn);
        } catch (Exception e) {
          LOGGER.severe("Unable to release a connection to the pool", e);
        }
      }

    }
    // Reached only after an exception in the try block, which makes null the error result for
    // callers.
    return null;
  }

}
