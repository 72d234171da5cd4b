/*
 * Compares the user name from the context parameters with the owner of the context's Oracle home,
 * as reported by Util.getOracleUser. A match gives SUCCESS with an Info message; any other outcome
 * gives FAILED_FATAL with an Error message. Both messages take the user and the home path as
 * arguments.
 */
package oracle.sysman.assistants.common.validation;

import java.util.HashMap;

import oracle.ops.mgmt.has.Util;
import oracle.sysman.assistants.common.cfgdata.ConfigContext;
import oracle.sysman.assistants.common.validationfwk.ValidationResultSet;
import oracle.sysman.assistants.common.validationfwk.ValidationTask;

public class OracleHomeOwnerCheck extends ValidationTask
{

  public OracleHomeOwnerCheck()
  {
    super();
  }

  /**
   * checks if executing user is owner of Oracle Home path passed through context.
   * @param context  ConfigContext which contains User name and ORACLE_HOME
   * @return ValidationResultSet
   */
  public ValidationResultSet validate(ConfigContext context)
  {
    ValidationResultSet rs = new ValidationResultSet(this);
    String home = context.getOracleHome();
    boolean isOwner = false;
    HashMap paramMap = context.getParameters();
    // The cast assumes that the value stored under "userName" is a String.
    String user = (String)paramMap.get("userName");
    String messageID;

    String owner =null;
    String[] args = new String[] { user, home };
    try
    {
      Util util = new Util();
      // On any exception, owner stays null, and the branch below then chooses
      // ORACLE_HOME_OWNER_CHECK_FAILED.
      owner = util.getOracleUser(home, null);
    }
    catch (Exception e)
    {
      messageID = "ORACLE_HOME_OWNER_CHECK_FAILED";
    }
    // Both names are trimmed, so " oracle" and "oracle " match, but the comparison still respects
    // case.
    if(owner != null && user.trim().equals(owner.trim()))
    {
      isOwner = true;
      messageID = "ORACLE_HOME_OWNER_VERIFIED";
    }else
    {
      // A null owner is reported as a failed lookup rather than as a different owner.
      messageID = (owner == null) ? "ORACLE_HOME_OWNER_CHECK_FAILED" : "NOT_ORACLE_HOME_OWNER";
    }

    if (isOwner)
    {
      rs.setStatus("SUCCESS");
      rs.addValidationMsg("Info", messageID, args);
    }
    else
    {

      rs.setStatus("FAILED_FATAL");
      rs.addValidationMsg("Error", messageID, args);
    }
    return rs;
  }

  @Override
  public String getTaskDescription()
  {
    return getMessageBundle().getString("ORACLE_HOME_OWNER_CHECK_SHORT");
  }
}
