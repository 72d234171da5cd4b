/*
 * Writes a plain-text diagnostic dump for one database target. executeDump opens a repository
 * connection, writes a header naming the target, then calls dumpDatabaseOverview and dumpAlerts,
 * and closes the connection in a finally block. dumpDatabaseOverview runs two PL/SQL procedures in
 * turn on that connection. Each returns one structured object whose attributes are read by
 * position into local values seeded with defaults. The method then prints the Overview, Space
 * Summary and High Availability sections, writing placeholders such as Data not available or n/a
 * when a value is missing or still holds its sentinel.
 */
package oracle.sysman.emInternalSDK.db.diag.dump;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.EnumSet;
import java.util.Locale;

import oracle.dfw.common.DiagnosticsCategory;
import oracle.dfw.dump.DumpContext;
import oracle.dfw.dump.DumpExecutionException;
import oracle.dfw.dump.DumpResult;
import oracle.dfw.dump.DumpWriter;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.diag.dump.TargetDump;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;

public class DatabaseDump extends TargetDump implements DBDumpConstants
{
  private final Logger s_log = Logger.getLogger(DatabaseDump.class.getName());
  /**
   * Target name and type are set once by the constructor and passed unchanged to both dump steps
   * in executeDump.
   */
  private String m_targetName = null;
  private String m_targetType = null;

  public DatabaseDump(String targetName, String targetType)
  {
    m_targetName = targetName;
    m_targetType = targetType;
  }

  /**
   * Owner and name are fixed strings, so every instance reports the same identity whatever target
   * it was built for.
   */
  public String getOwner()
  {
    return "emoms";
  }

  public String getName()
  {
    return "databaseInfo";
  }

  /**
   * Returns null rather than an empty set of categories.
   */
  public EnumSet<DiagnosticsCategory> getDumpCategories()
  {
    return null;
  }

  public String getDumpDescriptionNlsId()
  {
    return "DATABASE_DUMP_DESC";
  }

  /**
   * Returns the same message ID as getDumpDescriptionNlsId.
   */
  @Deprecated
  public String getDescNlsId()
  {
    return "DATABASE_DUMP_DESC";
  }

  /**
   * Returns the DumpWriter's result on normal completion; any Exception escaping the inner block
   * is only logged, and the method then returns null.
   */
  public DumpResult executeDump(DumpContext context)
    throws DumpExecutionException
        {
    try
    {
      s_log.info("In execute database dump", new Object[0]);
      DumpWriter dw = new DumpWriter(context);
      dw.dumpln("Database dump for: " + m_targetName);
      EMConnection emConn = null;

      // A SQLException reaching this level is written into the dump text as well as logged, so the
      // partial dump is still returned.
      try
      {
        emConn = getEMConnection();
        dumpDatabaseOverview(dw, emConn, m_targetName, m_targetType);
        dumpAlerts(dw, m_targetName, m_targetType);
      }
      catch (SQLException e)
      {
        dw.dumpln("Exception retrieving database data the repository " + e.getMessage());
        s_log.warning("Exception retrieving database data from the repository " + e.getMessage(), new Object[0]);
      }
      finally
      {
        // Runs on success and on failure, so the connection is released even if the overview or
        // alerts step throws.
        JDBCUtil.close(emConn);
      }

      return dw.getDumpResult();
    }
    catch (Exception e)
    {
      s_log.warning("Exception dumping database data from the repository " + e.getMessage(), new Object[0]);
    }
    return null;
  }

  /**
   * Errors from either repository call are caught here, written into the dump and logged, so lines
   * already printed stay in the output and executeDump carries on to the alerts.
   */
  private void dumpDatabaseOverview(DumpWriter dw, EMConnection emConn, String targetName, String targetType)
  {
    s_log.info("In dump database overview", new Object[0]);
    OracleCallableStatement stmt = null;
    dw.dumpln();
    dw.dumpln("Overview");
    dw.dumpln("________");

    try
    {
      // The first procedure takes target name and type and fills an out parameter with the
      // site-map object whose attributes drive most of the Overview and Space Summary lines.
      stmt = (OracleCallableStatement)emConn.prepareCall("begin emd_database.getDBSiteMapInfo(?,?,?); end;");
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      // 2002 is java.sql.Types.STRUCT, and the third argument names the database object type the
      // driver must map the out value to.
      stmt.registerOutParameter(3, 2002, "SMP_EMD_DBSITEMAP_OBJ");
      stmt.execute();
      STRUCT dbSiteMapObject = stmt.getSTRUCT(3);
      // getAttributes returns the object's attributes in declared order, which is why the switch
      // below selects fields by index.
      Object[] dbSiteMapAttributes = dbSiteMapObject.getAttributes();
      String typeDisplayName = "";
      // Each default is what gets printed when its attribute is null, e.g. a null attribute 2
      // leaves status 6, which falls to the Status Pending Since branch; -1 for the percentages
      // marks them as absent.
      short currentStatus = 6;
      double availPct = -1.0D;
      Timestamp startTimestamp = null;
      String instanceName = "";
      Timestamp instanceStartTime = null;
      String instanceVersion = "";
      String oracleHome = "";
      // Attribute 11 overrides this default only when it is non-null.
      String openMode = "READ WRITE";
      int tbspCount = 0;
      int archLogMode = 0;
      double archAreaPctUsed = 0.0D;
      double dumpAreaPctUsed = -1.0D;
      int stgPerfCount = 0;
      String hostName = "";
      String listenerName = "";
      int dbMTTR = 0;
      // Left null when attribute 35 is null, which later prints Oracle Restart: n/a.
      String dbRegistered = null;
      // Null attributes are skipped, so the seeded default survives, and indexes with no matching
      // case, including the grouped empty cases, change nothing.
      for (int i = 0; i < dbSiteMapAttributes.length; i++)
        if (dbSiteMapAttributes[i] != null)
          switch (i)
          {
            case 0:
              typeDisplayName = dbSiteMapAttributes[i].toString();
              break;
            case 1:
              Timestamp lastUpdatedTime = (Timestamp)dbSiteMapAttributes[i];
              break;
            case 2:
              currentStatus = ((Number)dbSiteMapAttributes[i]).shortValue();
              break;
            case 3:
              availPct = ((Number)dbSiteMapAttributes[i]).doubleValue();
              break;
            case 4:
              startTimestamp = (Timestamp)dbSiteMapAttributes[i];
              break;
            case 5:
              String version = dbSiteMapAttributes[i].toString();
              break;
            case 6:
              instanceName = dbSiteMapAttributes[i].toString();
              break;
            case 7:
              instanceStartTime = (Timestamp)dbSiteMapAttributes[i];
              break;
            case 8:
              instanceVersion = dbSiteMapAttributes[i].toString();
              break;
            case 9:
              oracleHome = dbSiteMapAttributes[i].toString();
              break;
            case 11:
              openMode = dbSiteMapAttributes[i].toString();
              break;
            case 14:
              tbspCount = ((Number)dbSiteMapAttributes[i]).intValue();
              break;
            case 16:
              archLogMode = ((Number)dbSiteMapAttributes[i]).intValue();
              break;
            case 17:
              archAreaPctUsed = ((Number)dbSiteMapAttributes[i]).doubleValue();
              break;
            case 19:
              dumpAreaPctUsed = ((Number)dbSiteMapAttributes[i]).doubleValue();
              break;
            case 21:
              Timestamp alertLogTimestamp = (Timestamp)dbSiteMapAttributes[i];
              break;
            case 23:
              hostName = dbSiteMapAttributes[i].toString();
              break;
            case 28:
              stgPerfCount = ((Number)dbSiteMapAttributes[i]).intValue();
              break;
            case 30:
              int perfCount = ((Number)dbSiteMapAttributes[i]).intValue();
              break;
            case 31:
              int sqlPerfCount = ((Number)dbSiteMapAttributes[i]).intValue();
              break;
            case 32:
              listenerName = dbSiteMapAttributes[i].toString();
              break;
            case 33:
              dbMTTR = ((Number)dbSiteMapAttributes[i]).intValue();
              break;
            case 35:
              dbRegistered = dbSiteMapAttributes[i].toString();
              break;
            case 36:
              int RACTotalInstances = ((Number)dbSiteMapAttributes[i]).intValue();
              break;
            case 37:
              boolean isCDB = dbSiteMapAttributes[i].toString().equals("ENABLED");
              break;
            case 38:
              boolean isPDB = dbSiteMapAttributes[i].toString().equals("ENABLED");
              break;
            case 10:
            case 12:
            case 13:
            case 15:
            case 18:
            case 20:
            case 22:
            case 24:
            case 25:
            case 26:
            case 27:
            case 29:
            case 34:
          }
      // The first statement is closed before the variable is reused; the second statement is
      // closed in the finally block.
      JDBCUtil.close(stmt);
      // The second procedure uses the same calling pattern but returns the common site-map object
      // with size, Data Guard, backup and flashback data.
      stmt = (OracleCallableStatement)emConn.prepareCall("begin emd_database.getDBSiteMapCommonInfo(?,?,?); end;");
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      stmt.registerOutParameter(3, 2002, "SMP_EMD_DBSITEMAP_COMMON_OBJ");
      stmt.execute();
      // Reuses the same STRUCT and attribute variables, so from here on the indexes refer to the
      // second object's attribute layout.
      dbSiteMapObject = stmt.getSTRUCT(3);
      dbSiteMapAttributes = dbSiteMapObject.getAttributes();
      float dbSize = 0.0F;
      String dgRole = "";
      String prmyEMName = "";
      String prmyType = "";
      String backupStatus = "";
      Timestamp backupTimestamp = null;
      String flashbackLogging = "";
      Timestamp flashbackTimestamp = null;
      double recoveryReclaimablePct = -1.0D;
      String flashRecoveryArea = "";
      for (int i = 0; i < dbSiteMapAttributes.length; i++)
        if (dbSiteMapAttributes[i] != null)
          switch (i)
          {
            case 1:
              // The raw size is divided by 1024 before printing, e.g. 2048 prints as 2.
              dbSize = ((Number)dbSiteMapAttributes[i]).floatValue() / 1024.0F;
              break;
            case 2:
              dgRole = dbSiteMapAttributes[i].toString();
              break;
            case 3:
              prmyEMName = dbSiteMapAttributes[i].toString();
              break;
            case 4:
              prmyType = dbSiteMapAttributes[i].toString();
              break;
            case 5:
              backupStatus = dbSiteMapAttributes[i].toString();
              break;
            case 6:
              backupTimestamp = (Timestamp)dbSiteMapAttributes[i];
              break;
            case 7:
              flashbackTimestamp = (Timestamp)dbSiteMapAttributes[i];
              break;
            case 8:
              recoveryReclaimablePct = ((Number)dbSiteMapAttributes[i]).doubleValue();
              break;
            case 9:
              flashRecoveryArea = dbSiteMapAttributes[i].toString();
              break;
            case 10:
              // Overrides the archive-log mode read from the first object: NOARCHIVELOG in any
              // case gives 0 and any other text gives 1, so a negative mode can only remain when
              // this attribute is null.
              archLogMode = dbSiteMapAttributes[i].toString().equalsIgnoreCase("NOARCHIVELOG") ? 0 : 1;
              break;
            case 11:
              flashbackLogging = dbSiteMapAttributes[i].toString();
              break;
            case 0:
            default:
              break;
          }
      // The numeric status is turned into a localized label for the default locale before the
      // since line is chosen.
      dw.dumpln("Status: " + MetricUtil.getAvailabilityLabel(Locale.getDefault(), currentStatus));
      String startTime = "Unavailable";
      // Style 2 is DateFormat.MEDIUM for the date and 0 is DateFormat.FULL for the time.
      DateFormat df = DateFormat.getDateTimeInstance(2, 0, Locale.getDefault());
      NumberFormat numFormat = NumberFormat.getNumberInstance(Locale.getDefault());

      if (startTimestamp != null)
      {
        startTime = df.format(startTimestamp);
      }

      // For an up target (status 1) with a known instance start time, the instance start time
      // replaces the target's start timestamp.
      if ((!startTime.trim().equals("")) && (currentStatus == 1) && (instanceStartTime != null))
      {
        startTime = df.format(instanceStartTime);
      }
      // Statuses 0, 1 and 5 get their own wording, and every other value, including the default 6,
      // prints as pending.
      switch (currentStatus)
      {
        case 0:
          dw.dumpln("Down Since: " + startTime);
          break;
        case 1:
          dw.dumpln("Up Since: " + startTime);
          break;
        case 5:
          dw.dumpln("Blacked Out Since: " + startTime);
          break;
        default:
          dw.dumpln("Status Pending Since: " + startTime);
      }

      // The -1 sentinel means no availability figure was returned, and it is printed as 0 rather
      // than as a placeholder.
      if (availPct == -1.0D)
        dw.dumpln("Availability (%): 0");
      else {
        dw.dumpln("Availability (%): " + numFormat.format(availPct));
      }

      // Each text field is checked for null and for blank content, so a string of spaces also
      // prints Data not available.
      if ((instanceName == null) || (instanceName.trim().length() == 0))
        dw.dumpln("Instance Name: Data not available");
      else {
        dw.dumpln("Instance Name: " + instanceName);
      }

      if ((instanceVersion == null) || (instanceVersion.trim().length() == 0))
        dw.dumpln("Version: Data not available");
      else {
        dw.dumpln("Version: " + instanceVersion);
      }
      if ((openMode == null) || (openMode.trim().length() == 0))
        dw.dumpln("Mode: Data not available");
      else {
        dw.dumpln("Mode: " + openMode);
      }
      if ((oracleHome == null) || (oracleHome.trim().length() == 0))
        dw.dumpln("Oracle Home: Data not available");
      else {
        dw.dumpln("Oracle Home: " + oracleHome);
      }
      if ((hostName == null) || (hostName.trim().length() == 0))
        dw.dumpln("Host: Data not available");
      else {
        dw.dumpln("Host: " + hostName);
      }
      if ((listenerName == null) || (listenerName.trim().length() == 0))
        dw.dumpln("Listener: Data not available");
      else {
        dw.dumpln("Listener: " + listenerName);
      }

      dw.dumpln();
      dw.dumpln("Space Summary");
      dw.dumpln("_____________");
      dw.dumpln("Database Size: " + numFormat.format(dbSize));
      dw.dumpln("Problem Tablespaces: " + Integer.toString(tbspCount));

      boolean isGte10gR2 = false;
      if ((null != instanceVersion) && (0 != instanceVersion.trim().length())) {
        isGte10gR2 = VersionUtil.compareVersion(instanceVersion, "10.2.0") != -1;
      }
      if (isGte10gR2) {
        // A negative count from the repository is treated as no data under either label.
        if (stgPerfCount >= 0)
          dw.dumpln("Segment Advisor Recommendations: " + Integer.toString(stgPerfCount));
        else
          dw.dumpln("Segment Advisor Recommendations: Data not available");
      }
      else if (stgPerfCount >= 0)
        dw.dumpln("Segment Findings: " + Integer.toString(stgPerfCount));
      else {
        dw.dumpln("Segment Findings: Data not available");
      }
      if (dumpAreaPctUsed < 0.0D)
        dw.dumpln("Dump Area Used(%): Data not available");
      else {
        dw.dumpln("Dump Area Used(%): " + numFormat.format(dumpAreaPctUsed));
      }

      dw.dumpln();
      dw.dumpln("High Availability");
      dw.dumpln("_________________");
      if (dbRegistered == null)
        dw.dumpln("Oracle Restart: n/a");
      else {
        dw.dumpln("Oracle Restart: " + dbRegistered);
      }

      if ((dgRole != null) && (dgRole.trim().length() != 0)) {
        dw.dumpln("Dataguard: " + dgRole);
      }

      // dgRole cannot be null here because it starts as an empty string; the primary's name is
      // printed only for a non-primary role and a non-blank name.
      if ((!dgRole.equalsIgnoreCase("Primary")) && (null != prmyEMName) && (prmyEMName.trim().length() != 0))
      {
        dw.dumpln("Primary Database: " + prmyEMName);
      }

      // A zero or negative recovery time is omitted entirely rather than printed.
      if (dbMTTR > 0) {
        dw.dumpln("Instance Recovery Time (sec): " + Integer.toString(dbMTTR));
      }

      if (backupTimestamp == null)
        dw.dumpln("Last Backup: n/a");
      else {
        dw.dumpln("Last Backup: " + df.format(backupTimestamp));
      }

      // The fast recovery area line appears only when an area name came back and the reclaimable
      // percentage is positive, so the -1 default hides it.
      if ((flashRecoveryArea != null) && (flashRecoveryArea.length() != 0) && (recoveryReclaimablePct > 0.0D)) {
        dw.dumpln("Usable Fast Recovery Area (%): " + numFormat.format(recoveryReclaimablePct));
      }
      // Mode 0 (no archive logging) prints n/a, while a negative mode or a negative percentage
      // prints Data not available.
      if (archLogMode == 0) {
        dw.dumpln("Archive Area Used (%):  n/a");
      }
      else if ((archLogMode < 0) || (archAreaPctUsed < 0.0D)) {
        dw.dumpln("Archive Area Used (%): Data not available");
      }
      else {
        dw.dumpln("Archive Area Used (%): " + numFormat.format(archAreaPctUsed));
      }

      if ((flashbackLogging == null) || (flashbackLogging.trim().length() == 0))
        dw.dumpln("Flashback Database Logging: Data not available");
      else {
        dw.dumpln("Flashback Database Logging: " + flashbackLogging);
      }

      // Flashback time is printed only when logging is YES in any case, and a missing timestamp
      // then gives a placeholder.
      if (flashbackLogging.equalsIgnoreCase("YES"))
      {
        if (flashbackTimestamp == null)
          dw.dumpln("Flashback Time: Data not available");
        else {
          dw.dumpln("Flashback Time: " + df.format(flashbackTimestamp));
        }
      }

      s_log.info("Done dumping database overview", new Object[0]);
    }
    catch (SQLException e)
    {
      dw.dumpln("Exception retrieving database data from the repository " + e.getMessage());
      s_log.warning("Exception retrieving database data from the repository " + e.getMessage(), new Object[0]);
    }
    finally
    {
      // Closes whichever statement is current, so the second call's statement is released even
      // when its execution fails.
      JDBCUtil.close(stmt);
    }
  }
}
