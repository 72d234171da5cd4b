package oracle.sysman.db.dbreplay.pojo.utility;

import java.util.ListResourceBundle;

/**
 * Messages of the database replay utilities (DbreplayPojoUtil.getString). Values are
 * MessageFormat patterns; {0} is the argument the caller passes.
 */
public class DbreplayPojoMsg extends ListResourceBundle
{
  protected Object[][] getContents()
  {
    return contents;
  }

  private static final Object[][] contents =
  {
    { "ERR_RETRIEVING_CREDENTIAL", "The credential could not be retrieved: no credential reference has the given id." },
    { "ERR_FIND_WORKLOAD_NAME", "No captured workload of the replay task has the id {0}." },
    { "ERR_FIND_WORKLOAD_ID", "No captured workload of the replay task is named {0}." },
    { "ERR_REPLAY_SCHEDULE_CONVERSION", "The replay schedule could not be converted." },
    { "EMPTY_DB_CRED_USERNAME", "The database credential has no user name." },
    { "ERR_INVALID_DB_CRED_USERNAME", "The database user {0} cannot be used for this operation." },
  };
}
