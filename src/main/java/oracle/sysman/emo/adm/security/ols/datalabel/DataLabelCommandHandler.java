/*
 * Builds the delete statement for a data label through one shared handler instance. getDeleteSQL
 * reads the label name and the policyName context attribute, doubles the single quotes in each,
 * and substitutes them into a PL/SQL block that calls SA_LABEL_ADMIN.DROP_LABEL.
 */
package oracle.sysman.emo.adm.security.ols.datalabel;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.DBObjectCommandHandler;

public class DataLabelCommandHandler extends DBObjectCommandHandler
{

  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");
  private static DataLabelCommandHandler thisInstance = null;
  
  private DataLabelCommandHandler() {
  }
  
  /**
   * Synchronized so that concurrent first calls still create just one instance.
   */
  public synchronized static DataLabelCommandHandler getInstance()
  {
    if ( thisInstance == null ) {
      thisInstance = new DataLabelCommandHandler();
    }
    
    return thisInstance;
  }
  
  
  protected String getDeleteSQL( AdminObjectContext ct ) throws DBObjectCommandException
  {
    if ( s_log.isDebugEnabled() ) {
      s_log.debug("DataLabelCommandHandler.getDeleteSQL:IN"); 
  }

    String labelName = getObjectName(ct);
    String policyName = (String)ct.getContextAttribute( "policyName" );
    String[] bindings = new String[2];

    String deleteSQL = "begin SA_LABEL_ADMIN.DROP_LABEL(policy_name => '%s', label_value => '%s');  end; "; 
    
    // Both values land inside single-quoted SQL literals, so a policy named O'HR becomes O''HR
    // before substitution.
    bindings[0] = escapeQuotes(policyName);
    bindings[1] = escapeQuotes(labelName);

    deleteSQL = doSubs( deleteSQL, bindings );
    if ( s_log.isDebugEnabled() ) {
      s_log.debug("DataLabelCommandHandler.getDeleteSQL:OUT."); 
   }
    
    return deleteSQL;
  }

  // Doubles single quotes so the value stays inside its SQL string literal
  private static String escapeQuotes( String value )
  {
    // A null value stays null instead of becoming an empty string.
    return value == null ? null : value.replace("'", "''");
  }

}
