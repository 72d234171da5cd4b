/*
 * Finds objects of one type, either SCHEMA or TABLESPACE, that exist both in the source database
 * and in the import destination, and then handles that overlap. For a CDB destination, the
 * destination is read inside the named PDB. execute runs the check once per type. With
 * objectExistsAction REPLACE, it drops the shared objects in the destination through
 * deletePDBObjects; otherwise it writes them as job output, as a user list or as a tablespace
 * rename map. Each helper opens its own connection and closes it in a finally block, and all
 * database errors are only logged.
 */
package oracle.sysman.emo.db.migration.job;

import java.util.ArrayList;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.db.migration.MigrationSQLUtil;

public class CommonObjectsStep extends MigrationJobStep
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(CommonObjectsStep.class);
  private String m_configStep;

  @Override
  public int execute(ConfigContext context)
    throws ConfigException
  {
    s_log.debug("Entering method: execute in CommonObjectsStep");

    int retVal = 0;
    // Only the exact value REPLACE drops overlapping objects; any other value reports them
    // instead.
    String objectExistsAction = context.getJobCmdParam("objectExistsAction");

    // getCommonDBObjects returns null both when nothing overlaps and when a lookup fails, so both
    // cases skip this block.
    ArrayList<String> commonSchemaObjects = getCommonDBObjects(context, "SCHEMA");
    if ((commonSchemaObjects != null) && (commonSchemaObjects.size() > 0))
    {

      if (objectExistsAction.equals("REPLACE"))
      {
        deletePDBObjects(context, commonSchemaObjects, "SCHEMA");
      }
      else
      {
        String users = "";
        // For ["HR","SCOTT"] this builds "HR,SCOTT,", keeping the trailing comma.
        for (String u : commonSchemaObjects) {
          users = users + u + ",";
        }
        writeJobOutput(context, "USERS_ALREADY_EXIST", new Object[] { users });
      }
    }
    ArrayList<String> commonTblspcObjects = getCommonDBObjects(context, "TABLESPACE");
    if ((commonTblspcObjects != null) && (commonTblspcObjects.size() > 0))
    {

      if (objectExistsAction.equals("REPLACE"))
      {
        deletePDBObjects(context, commonTblspcObjects, "TABLESPACE");
      }
      else
      {
        // Each entry maps the existing tablespace name to "<name>_SRC"
        String tbl = "";
        // For ["USERS","DATA"] this builds "USERS:USERS_SRC,DATA:DATA_SRC,".
        for (String t : commonTblspcObjects) {
          tbl = tbl + t + ":" + t + "_SRC,";
        }

        writeJobOutput(context, "TABLESPACE_NEWNAME", new Object[] { tbl });
      }

    }

    // Returns 0 whenever the method completes, because the helpers catch their own exceptions
    // instead of returning a status.
    return retVal;
  }

  @Override
  public int undo(ConfigContext context)
    throws ConfigException
  {
    // Nothing is restored here, so objects dropped by execute stay dropped.
    return 0;
  }

  @Override
  public String getConfigStepID()
  {
    return this.m_configStep;
  }

  public void deletePDBObjects(ConfigContext context, ArrayList<String> objectList, String objectType)
  {
    String cdbTargetName = context.getJobCmdParam("importDBName");
    String cdbTargetType = context.getJobCmdParam("importDBType");
    String pdbName = context.getJobCmdParam("importDBService");
    String isDestCdbFlag = context.getJobCmdParam("isDestCDB");
    EMCredentialReference cdbDBCredRef = null;
    try {
      cdbDBCredRef = retrieveTargetCredentials(context, cdbTargetName, cdbTargetType, "sourcedb_op_creds");
      EMConnection cdbConn = getTargetConnection(cdbTargetName, cdbTargetType, cdbDBCredRef);
      try {

      boolean pdbSession = false;
      // Unless isDestCDB is YES, pdbSession stays false, no drop runs and NO_TARGET_FOUND is
      // written.
      if (isDestCdbFlag.equals("YES"))
        pdbSession = MigrationSQLUtil.setPDBSession(cdbConn, pdbName);
      if (pdbSession)
      {
        for (String o : objectList)
        {
          // A false result is reported and the loop continues; an exception ends the loop and
          // falls to the catch below.
          boolean bDeleted = MigrationSQLUtil.dropObject(cdbConn, o, objectType);
          if (bDeleted)
          {
            writeJobOutput(context, "DELETED_SUCCESSFULLY_PDBOBJECT", new Object[] { objectType, o, pdbName });
          }
          else
          {
            writeJobOutput(context, "COULDNOT_DELETE_PDBOBJECT", new Object[] { objectType, o, pdbName });
          }
        }
      }
      else writeJobOutput(context, "NO_TARGET_FOUND", new Object[] { pdbName });

      // Any error is logged only at debug level.
      } finally {
        // Closes the connection even when the session switch or a drop throws.
        closeTargetConnection(cdbConn);
      }
    }
    catch (Exception e)
    {
      // This catch covers credential lookup, connecting, the session switch and the drops, so
      // nothing reaches the caller.
      s_log.debug("SQLException for deleting " + objectType + " on " + pdbName, e);
    }
  }

  /**
   * Reads the object list from the source (flag false) and from the destination (flag true),
   * intersects them, and returns the intersection or null.
   */
  public ArrayList<String> getCommonDBObjects(ConfigContext context, String objectType)
  {
    String srcTargetName = context.getJobCmdParam("targetDatabase");
    String srcTargetType = context.getJobCmdParam("targetType");
    EMCredentialReference srcDBCredRef = null;
    ArrayList srcObjects = null;
    try {
      srcDBCredRef = retrieveTargetCredentials(context, srcTargetName, srcTargetType, "targetdb_op_creds");
      EMConnection conn = getTargetConnection(srcTargetName, srcTargetType, srcDBCredRef);
      // The source connection is closed once the query has run.
      try {
        // If this throws, srcObjects stays null, which later forces a null result.
        srcObjects = MigrationSQLUtil.getDBObjects(conn, objectType, false);
      } finally {
        closeTargetConnection(conn);
      }
    }
    catch (Exception e) {
      s_log.debug("SQLException for " + srcTargetName, e);
    }

    String cdbTargetName = context.getJobCmdParam("importDBName");
    String cdbTargetType = context.getJobCmdParam("importDBType");
    String pdbName = context.getJobCmdParam("importDBService");

    String isDestCdbFlag = context.getJobCmdParam("isDestCDB");
    // A CDB destination needs a PDB service name; without one the method stops before connecting
    // to the destination.
    if ((isDestCdbFlag.equals("YES")) && (pdbName == null))
    {
      writeJobOutput(context, "NO_TARGET_FOUND", new Object[] { pdbName });
      return null;
    }
    EMCredentialReference cdbDBCredRef = null;
    ArrayList<String> pdbObjects = null;
    try {
      cdbDBCredRef = retrieveTargetCredentials(context, cdbTargetName, cdbTargetType, "sourcedb_op_creds");
      EMConnection cdbConn = getTargetConnection(cdbTargetName, cdbTargetType, cdbDBCredRef);
      try {

      if (isDestCdbFlag.equals("YES"))
      {
        // If the session switch fails, pdbObjects stays null and the method returns null.
        boolean pdbSession = MigrationSQLUtil.setPDBSession(cdbConn, pdbName);
        if (pdbSession)
        {
          pdbObjects = MigrationSQLUtil.getDBObjects(cdbConn, objectType, true);
        }

      }
      else
      {
        pdbObjects = MigrationSQLUtil.getDBObjects(cdbConn, objectType, true);
      }
      } finally {
        closeTargetConnection(cdbConn);
      }
    }
    catch (Exception e) {
      s_log.debug("SQLException getting objects from " + pdbName, e);
    }

    if ((pdbObjects != null) && (srcObjects != null))
    {
      // Keeps only the destination entries also present in the source list, in destination order:
      // destination [A,B,C] and source [B,C,D] give [B,C].
      pdbObjects.retainAll(srcObjects);
      if (pdbObjects.size() > 0) {
        String commonObj = "";
        for (String o : pdbObjects) {
          // Entries are joined without a separator, so [B,C] is reported as "BC".
          commonObj = commonObj + o;
        }
        writeJobOutput(context, "COMMON_OBJECTS", new Object[] { objectType, commonObj });
        return pdbObjects;
      }
    }
    return null;
  }

  @Override
  protected String getPerlCommand(ConfigContext context)
  {
    // Returns null because this step has no script to run.
    return null;
  }
}
