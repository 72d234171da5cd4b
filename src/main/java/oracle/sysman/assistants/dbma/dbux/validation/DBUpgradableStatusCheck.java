/*
 * Decides whether the source database may be upgraded. It opens the database through a
 * DatabaseFactory and runs three checks in a fixed order: version, migration in progress, then
 * backup in progress. Only the first failing check is reported. Any exception turns the result
 * into a fatal failure carrying the raw exception text, and the factory is destroyed on every
 * path.
 */
package oracle.sysman.assistants.dbma.dbux.validation;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.cfgdata.ConfigContext;
import oracle.sysman.assistants.common.cfgdata.DatabaseInfo;
import oracle.sysman.assistants.common.dbobj.Database;
import oracle.sysman.assistants.common.util.DatabaseFactory;
import oracle.sysman.assistants.common.validationfwk.ValidationResultSet;
import oracle.sysman.assistants.common.validationfwk.ValidationTask;
import oracle.sysman.assistants.dbma.dbux.DbuxResource;
import oracle.sysman.assistants.util.InstallUtils;

public class DBUpgradableStatusCheck extends ValidationTask
{
  /**
   * @see oracle.sysman.assistants.common.validationfwk.ValidationTask#validate(ConfigContext)<br>
   * This method returns success if the source database version is supported and
   * no migration or backup is running on it.<br>
   * fails in all other cases<br>
   */

  public ValidationResultSet validate(ConfigContext context)
  {
    Trace.out("Entered the DBUpgradableStatusCheck");
    ResourceBundle msgBundle = DbuxResource.getDbuxResource().getMessageResource();
    ValidationResultSet rs = new ValidationResultSet(this);
    DatabaseInfo dbInfo = context.getSourceDbInfo();
    DatabaseFactory dbIFactory = null;
    Database db = null;
    try
    {
      Trace.out("creating database factory");
      dbIFactory = new DatabaseFactory(dbInfo);
      db = dbIFactory.getDatabase();
      Trace.out("created database factory");

      rs.setMessageBundle(msgBundle);
      rs.setValidationDescription(msgBundle.getString("DB_UPGRADABLE_STATUS_CHECK_SHORT"));

      Trace.out("checking version");
      if(InstallUtils.compareVersion(db.getVersion(), "10.2.0.4")<0)
      {
        rs.setStatus("FAILED_FATAL");

        Object [] version = {db.getVersion()};
        MessageFormat msgFormat = new MessageFormat(msgBundle.getString("ERROR_UNSUPPORTED_SOURCE_VERSION"));

        String versionTxt = msgFormat.format(version);
        // The text is formatted here with the version as its argument, unlike the other branches,
        // which pass only a bundle key.
        rs.addValidationMsg("Error",versionTxt);
      }
      else if(db.isMigrateRunning())
      {
        rs.setStatus("FAILED_FATAL");
        rs.addValidationMsg("Error", "ERROR_UPGRADE_RUNNING");
      }
      else if(db.isBackupRunning())
      {
        // A running backup yields FAILED_ERROR, the one failure in this method that is not
        // FAILED_FATAL.
        rs.setStatus("FAILED_ERROR");
        rs.addValidationMsg("Error", "ERROR_BACKUP_RUNNING");
      }
      else
      {
        rs.setStatus("SUCCESS");
        rs.addValidationMsg("Info", "DB_UPGRADABLE_STATUS_CHECK_PASSED");
      }

      Trace.out("successly completed checks");
    }
    catch (Exception e)
    {
      Trace.out("Exception while checking Database Instance "+e.getMessage());
      rs.setStatus("FAILED_FATAL");

      // Do not localize the message below
      rs.setMessageBundle(null);
      rs.addValidationMsg("Error",e.getMessage());
      // Returning inside catch still runs the finally block, so the factory is destroyed before
      // the caller sees the result.
      return rs;
    }
    finally
    {
      // Release the resources held by the database factory
      Trace.out("finalize method called");

      // This is null when the DatabaseFactory constructor itself threw, and then there is nothing
      // to release.
      if (dbIFactory != null)
      {
        dbIFactory.destroy();
      }
    }

    return rs;
  }
}
