/*
 * Builds the PL/SQL block that removes a label security policy from a table or, when the context
 * holds no schema name, from a schema. getInstance hands out one shared instance. getDeleteSQL
 * reads the policy, object and drop-column settings from the context attributes.
 */
package oracle.sysman.emo.adm.security.ols.appl;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.DBObjectCommandHandler;

public class PolicyApplObjCommandHandler extends DBObjectCommandHandler
{
  private final static Log4jLogger s_log = Log4jLogger.getInstance("emo.commandHandler");
  private static PolicyApplObjCommandHandler thisInstance = null;

  private PolicyApplObjCommandHandler()
  {
  }

  /**
   * Synchronized so that two threads cannot both see null and create separate instances.
   */
  public static synchronized PolicyApplObjCommandHandler getInstance()
  {
    if (thisInstance == null)
    {
      thisInstance = new PolicyApplObjCommandHandler();
    }
    return thisInstance;
  }

  protected String getDeleteSQL(AdminObjectContext context) throws DBObjectCommandException
  {
    if(s_log.isDebugEnabled()) s_log.debug("PolicyApplObjCommandHandler.getDeleteSQL:IN");
    String deleteSQL = null;
    String schemaName = (String)context.getContextAttribute("sname");
    String applObjName = getObjectName(context);
    String policyName = (String)context.getContextAttribute("policyName");
    String dropColumn = (String)context.getContextAttribute("dropColumn");
    // Normalises the flag to TRUE or FALSE: "true" in any letter case gives TRUE, and every other
    // value gives FALSE. It is substituted unquoted, as a PL/SQL boolean.
    if (dropColumn != null)
      dropColumn = Boolean.valueOf(dropColumn.trim()).booleanValue() ? "TRUE" : "FALSE";
    String[] bindings = null;
    // A schema name in the context means the object is a table in that schema; otherwise the
    // object name itself is the schema.
    if (schemaName !=null)
    {
      //table policy
      deleteSQL = "begin SA_POLICY_ADMIN.REMOVE_TABLE_POLICY( '%s', "+
                  " '%s', "+
                  " '%s', "+
                  " %s);  end; ";
      bindings = new String[4];
      bindings[0] = quoteLiteral(policyName);//policy name
      bindings[1] = quoteLiteral(schemaName);//schema name
      bindings[2] = quoteLiteral(applObjName);//table name
      bindings[3] = dropColumn;//drop column option
    } 
    else
    {
      //schema policy
      deleteSQL = "begin SA_POLICY_ADMIN.REMOVE_SCHEMA_POLICY( '%s', "+
                  " '%s', "+
                  " %s);  end; ";
      bindings = new String[3];
      bindings[0] = quoteLiteral(policyName);//policy name
      bindings[1] = quoteLiteral(applObjName);//schema name
      bindings[2] = dropColumn;//drop column option
    }
    deleteSQL = doSubs(deleteSQL, bindings);
    if (s_log.isDebugEnabled()) s_log.debug("PolicyApplObjCommandHandler.getDeleteSQL:OUT.");
    return deleteSQL; 
  }

  /**
   * Doubles single quotes so that a value stays inside its '%s' literal: O'HARA becomes O''HARA.
   * Null passes through as null.
   */
  private static String quoteLiteral(String value)
  {
    return value == null ? null : value.replace("'", "''");
  }
}
