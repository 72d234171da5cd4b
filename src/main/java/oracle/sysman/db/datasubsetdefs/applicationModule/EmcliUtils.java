package oracle.sysman.db.datasubsetdefs.applicationModule;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;

/**
 * Helpers of the data subsetting command-line verbs: job names, the subset definition's rule
 * parameters, the target database's connection and directory objects, and the checks of the
 * verbs' options.
 */
public final class EmcliUtils
{
  private EmcliUtils()
  {
  }

  /**
   * The job name given, upper-cased; when none is given, the prefix followed by the next value
   * of the subset job name sequence (e.g. GENERATE_SUBSET_42).
   */
  public static String getJobName(String jobName, String prefix) throws Exception
  {
    if (jobName != null && jobName.trim().length() > 0)
    {
      return jobName.trim().toUpperCase();
    }
    ArrayList rows = SubsetModelUtil.getJobSequence();
    return prefix + ((String[])rows.get(0))[0];
  }

  /**
   * The rule parameters of the subset definition with their default values (null when a
   * parameter has none), by name in the order of the repository.
   */
  public static Map<String, String> getRuleParameters(String dsmId) throws SQLException
  {
    Map<String, String> params = new LinkedHashMap<String, String>();
    ArrayList rows = SubsetModelUtil.executeQuery(SubsetModelUtil.getRepConnection(),
      "SELECT NAME, DEFAULT_VALUE FROM DB_DSM_RULE_PARAMS WHERE DSM_ID = ? ORDER BY NAME",
      new Object[] { dsmId }, 2);
    for (Object o : rows)
    {
      String[] row = (String[])o;
      params.put(row[0], row[1]);
    }
    return params;
  }

  /**
   * A connection to the database target with the database credential; the target's connect
   * address is read through the repository connection.
   */
  public static Connection getDBConnection(String targetName, String targetType, Connection repConn,
                                           EMCredential cred) throws Exception
  {
    return DBConnectionUtil.getConnection(targetName, targetType, cred, repConn);
  }

  /**
   * Creates (or points anew) the directory object on the target database for the path.
   */
  public static void createDirectoryObject(Connection tconn, String dirObject, String path) throws SQLException
  {
    String name = SQLCheckUtil.SimpleSQLName(dirObject);
    Statement stmt = tconn.createStatement();
    try
    {
      stmt.execute("CREATE OR REPLACE DIRECTORY " + name + " AS " + SQLCheckUtil.enquoteLiteral(path));
    }
    finally
    {
      stmt.close();
    }
  }

  /** The GUID of the target; null when the repository knows no such target. */
  public static String getTargetGuid(String targetName, String targetType) throws SQLException
  {
    ArrayList rows = SubsetModelUtil.executeQuery(SubsetModelUtil.getRepConnection(),
      "SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_NAME = ? AND TARGET_TYPE = ?",
      new Object[] { targetName, targetType }, 1);
    return rows.isEmpty() ? null : ((String[])rows.get(0))[0];
  }

  /**
   * Checks that the database credential is given one way: as preferred credentials or as a
   * named credential, not both and not neither.
   */
  public static void validateDbCred(String prefDbCred, String dbCredName, ResourceBundle bundle)
  {
    boolean pref = prefDbCred != null && prefDbCred.trim().length() > 0;
    boolean named = dbCredName != null && dbCredName.trim().length() > 0;
    if (!pref && !named)
    {
      throw new IllegalArgumentException(text(bundle, "DB_CRED_EMPTY_ERROR",
        "Either the preferred database credentials or a named database credential must be given."));
    }
    if (pref && named)
    {
      throw new IllegalArgumentException(text(bundle, "DB_CRED_BOTH_ERROR",
        "Give either the preferred database credentials or a named database credential, not both."));
    }
  }

  /**
   * Checks that where the subset goes is given one way: as a custom directory on the target's
   * host or as an existing directory object, not both and not neither.
   */
  public static void validateSubsetDirPath(String customDir, String subsetDirObject, ResourceBundle bundle)
  {
    boolean custom = customDir != null && customDir.trim().length() > 0;
    boolean dirObj = subsetDirObject != null && subsetDirObject.trim().length() > 0;
    if (!custom && !dirObj)
    {
      throw new IllegalArgumentException(text(bundle, "SUBSET_DIR_EMPTY_ERROR",
        "Either a custom directory or a directory object for the subset must be given."));
    }
    if (custom && dirObj)
    {
      throw new IllegalArgumentException(text(bundle, "SUBSET_DIR_BOTH_ERROR",
        "Give either a custom directory or a directory object for the subset, not both."));
    }
  }

  /** The bundle's text for the key, or the given English text when the bundle lacks it. */
  private static String text(ResourceBundle bundle, String key, String english)
  {
    if (bundle != null)
    {
      try
      {
        return bundle.getString(key);
      }
      catch (MissingResourceException e)
      {
        // the English text below is used
      }
    }
    return english;
  }
}
