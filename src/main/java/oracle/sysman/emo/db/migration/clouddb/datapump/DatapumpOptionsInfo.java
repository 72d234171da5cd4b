package oracle.sysman.emo.db.migration.clouddb.datapump;

import java.util.Map;

/**
 * Data Pump options of one side of a migration: the export or import arguments (parameter name to
 * value, e.g. "SCHEMAS" to "HR") and, for an import into an autonomous database, the name of the
 * database credential that gives it access to the object store.
 */
public class DatapumpOptionsInfo
{
  private Map<String, String> args;
  private String dbOciAuthCred;

  public void setArgs(Map<String, String> args)
  {
    this.args = args;
  }

  public Map<String, String> getArgs()
  {
    return args;
  }

  public void setDbOciAuthCred(String dbOciAuthCred)
  {
    this.dbOciAuthCred = dbOciAuthCred;
  }

  public String getDbOciAuthCred()
  {
    return dbOciAuthCred;
  }
}
