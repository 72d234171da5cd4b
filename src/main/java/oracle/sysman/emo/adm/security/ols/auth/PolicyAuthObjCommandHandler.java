package oracle.sysman.emo.adm.security.ols.auth;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.DBObjectCommandHandler;

/**
 * Builds the SQL that removes one OLS policy authorization. Whether the sname context attribute is
 * present decides between a user and a program unit.
 */
public class PolicyAuthObjCommandHandler extends DBObjectCommandHandler {

  private static final Log4jLogger s_log;
  
  static {
    s_log = Log4jLogger.getInstance("emo.sec.ols");
  }
  
  /**
   * A single shared instance, created lazily. The synchronized getInstance keeps two threads from
   * each creating one.
   */
  private static PolicyAuthObjCommandHandler thisInstance = null;

  /*
   * Use 'getInstance' and only through it to get an instance of this command handler.
   */
  private PolicyAuthObjCommandHandler() {
  }
  
  /**
   * This function should be the only way to get an instance of the command handler.
   * 
   * @return Instance of the command handler
   */
  public static synchronized PolicyAuthObjCommandHandler getInstance() {
    if (thisInstance == null) {
      thisInstance = new PolicyAuthObjCommandHandler();
    }
    return thisInstance;
  }  
  
  protected String getDeleteSQL(AdminObjectContext context) throws DBObjectCommandException {
    if (s_log.isDebugEnabled()) {
      s_log.debug("PolicyAuthObjCommandHandler.getDeleteSQL:IN");
    }
    
    String schemaName = (String) context.getContextAttribute("sname");
    String authObjName = getObjectName(context);
    
    String policyName = (String) context.getContextAttribute("policyName");
    
    String []bindings = null;
    String deleteSQL = null;
    
    // With no schema, the object name is taken to be a user, and that user's access is dropped.
    // With a schema, the program unit's privileges are set to NULL instead, which clears them.
    if(schemaName == null) { // remove user access
      deleteSQL = "begin LBACSYS.SA_USER_ADMIN.DROP_USER_ACCESS(policy_name => '%s', user_name => '%s');  end; ";     
      bindings = new String [2];
      // Each value goes into a quoted literal through doSubs, so any single quote inside it is
      // doubled first. A null value stays null.
      bindings[0] = escapeLiteral(policyName);
      bindings[1] = escapeLiteral(authObjName);
    } else { // remove prog privs
      deleteSQL = "begin LBACSYS.SA_USER_ADMIN.SET_PROG_PRIVS(policy_name => '%s', schema_name => '%s', program_unit_name => '%s', privileges => NULL);  end; ";     
      bindings = new String [3];
      bindings[0] = escapeLiteral(policyName);
      bindings[1] = escapeLiteral(schemaName);
      bindings[2] = escapeLiteral(authObjName);
    }
    
    deleteSQL = doSubs(deleteSQL, bindings);    
    
    if (s_log.isDebugEnabled()) {
      s_log.debug("PolicyAuthObjCommandHandler.getDeleteSQL:OUT.");
    }
    return(deleteSQL);
  }  

  // Doubles single quotes so the value stays inside its SQL string literal.
  private static String escapeLiteral(String value) {
    return value == null ? null : value.replace("'", "''");
  }
}
