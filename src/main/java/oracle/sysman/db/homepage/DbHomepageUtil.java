package oracle.sysman.db.homepage;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

/**
 * Helpers shared by the database home page beans and regions: the open state of the database, its
 * parent container, whether it is a container database, release checks, the tuning pack licence
 * and the Autonomous Database target types.
 */
public class DbHomepageUtil
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(DbHomepageUtil.class);

  /** Open state of the pluggable database the session is connected to. */
  private static final String PDB_STATE_SQL =
    "SELECT open_mode FROM v$pdbs WHERE name = SYS_CONTEXT('USERENV', 'CON_NAME')";

  /** Status of the instance: STARTED, MOUNTED, OPEN or OPEN MIGRATE. */
  private static final String INSTANCE_STATE_SQL =
    "SELECT status FROM v$instance";

  private DbHomepageUtil()
  {
  }

  /**
   * Reads the state of the database over its connection: for a pluggable database its open mode
   * (READ WRITE, READ ONLY, MOUNTED, MIGRATE), otherwise the instance status.
   *
   * @return the state, or null when it could not be read (the database is down or unreachable)
   */
  public static String getDBState(Connection conn, String targetName, String targetType)
  {
    if (conn == null)
    {
      return null;
    }

    String state = null;
    if ("oracle_pdb".equals(targetType))
    {
      state = queryState(conn, PDB_STATE_SQL, targetName, targetType);
    }
    // Connected to the root, or not a pluggable database: the instance status.
    if (state == null)
    {
      state = queryState(conn, INSTANCE_STATE_SQL, targetName, targetType);
    }
    return state;
  }

  private static String queryState(Connection conn, String sql, String targetName, String targetType)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String state = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        state = rs.getString(1);
      }
    }
    catch (SQLException e)
    {
      s_log.debug("Could not read the state of " + targetName + ":" + targetType, e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return (state == null) ? null : state.trim();
  }

  /**
   * Whether the state read by getDBState is an open one: an OPEN instance status or a READ WRITE
   * or READ ONLY open mode.
   */
  public static boolean isDBStateOpen(String dbState)
  {
    if (dbState == null)
    {
      return false;
    }
    String state = dbState.trim().toUpperCase();
    return state.startsWith("OPEN") || state.startsWith("READ");
  }

  /**
   * Reads the state of the database and tells whether it is open.
   */
  public static boolean isDBStateOpen(Connection conn, String targetName, String targetType)
  {
    return isDBStateOpen(getDBState(conn, targetName, targetType));
  }

  /**
   * The container database of a pluggable database.
   *
   * @return the parent, or null when the target is not a pluggable database or the parent could
   *         not be found
   */
  public static ConsolidatedDB getParent(String targetName, String targetType)
  {
    if (!"oracle_pdb".equals(targetType))
    {
      return null;
    }
    try
    {
      return TargetUtils.getParentConsolidatedDB(targetName);
    }
    catch (PDBException e)
    {
      s_log.error("Could not find the container database of " + targetName, e);
      return null;
    }
  }

  /**
   * Whether the target is a container database. A value already known to the page ("true" or
   * "false") is taken as it is; otherwise the target is looked up.
   */
  public static boolean getIsCDB(String isCDB, String targetName, String targetType)
  {
    if (isCDB != null && isCDB.trim().length() > 0)
    {
      return Boolean.parseBoolean(isCDB.trim());
    }
    if ("oracle_pdb".equals(targetType))
    {
      return false;
    }
    try
    {
      return TargetUtils.isConsolidatedDB(targetName, targetType);
    }
    catch (PDBException e)
    {
      s_log.error("Could not tell whether " + targetName + " is a container database", e);
      return false;
    }
  }

  /**
   * Whether the target is licensed for the tuning pack. The pack is free for Autonomous Database
   * targets; any other target needs the db_tuning pack licence. A value of "false" already known
   * to the page stands; any other value is checked against the licence.
   */
  public static boolean getTuningPackLicensed(String isTuningPackLicensed, String targetName,
                                              String targetType, HttpServletRequest request)
  {
    if (isTuningPackLicensed != null && "false".equalsIgnoreCase(isTuningPackLicensed.trim()))
    {
      return false;
    }
    if (isCloudDBTargetType(targetType))
    {
      return true;
    }
    ArrayList<String> packList = new ArrayList<String>();
    packList.add("db_tuning");
    return LicenseUtil.isTargetLicensedForPacks(targetType, targetName, packList, request,
                                                new HashMap());
  }

  /**
   * Whether the target is licensed for the diagnostics pack. The pack is free for Autonomous
   * Database targets; any other target needs the db_diag pack licence. A value of "false" already
   * known to the page stands; any other value is checked against the licence.
   */
  public static boolean getDiagPackLicensed(String isDiagPackLicensed, String targetName,
                                            String targetType, HttpServletRequest request)
  {
    if (isDiagPackLicensed != null && "false".equalsIgnoreCase(isDiagPackLicensed.trim()))
    {
      return false;
    }
    if (isCloudDBTargetType(targetType))
    {
      return true;
    }
    ArrayList<String> packList = new ArrayList<String>();
    packList.add("db_diag");
    return LicenseUtil.isTargetLicensedForPacks(targetType, targetName, packList, request,
                                                new HashMap());
  }

  /**
   * Whether the version is the same as or later than the base version, comparing the dotted
   * numbers one by one ("11.2.0.4" is later than "11.2" and than "11"). A missing version is not.
   */
  public static boolean getCompareVersion(String version, String baseVersion)
  {
    if (version == null || baseVersion == null)
    {
      return false;
    }
    String[] v = version.trim().split("\\.");
    String[] b = baseVersion.trim().split("\\.");
    for (int i = 0; i < b.length; i++)
    {
      int vPart = (i < v.length) ? toNumber(v[i]) : 0;
      int bPart = toNumber(b[i]);
      if (vPart != bPart)
      {
        return vPart > bPart;
      }
    }
    return true;
  }

  private static int toNumber(String part)
  {
    StringBuilder digits = new StringBuilder();
    for (int i = 0; i < part.length() && Character.isDigit(part.charAt(i)); i++)
    {
      digits.append(part.charAt(i));
    }
    if (digits.length() == 0)
    {
      return 0;
    }
    try
    {
      return Integer.parseInt(digits.toString());
    }
    catch (NumberFormatException e)
    {
      return Integer.MAX_VALUE;
    }
  }

  /**
   * Whether the target type is an Autonomous Database (cloud database) type.
   */
  public static boolean isCloudDBTargetType(String targetType)
  {
    return TargetUtils.isAutonomousCloudDB(targetType);
  }

  /**
   * Whether an Autonomous Database target runs on dedicated infrastructure, from its IsDedicated
   * target property; a missing property means serverless.
   */
  public static boolean isDedicated(String targetName, String targetType) throws TargetException
  {
    TargetInstance target = TargetManager.getInstance().getTargetInstance(targetName, targetType);
    if (target == null)
    {
      throw new TargetException("Target not found: " + targetName + ":" + targetType);
    }
    return "true".equalsIgnoreCase(target.getProperty("IsDedicated"));
  }
}
