package oracle.sysman.emo.adm.security.ols;

import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.DBObjectCommandHandler;

/**
 * Singleton command handler for OLS policies.
 */
public class PolicyCommandHandler extends DBObjectCommandHandler
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");
  /**
   * Created lazily in getInstance, which is synchronized so only one instance is built.
   */
  private static PolicyCommandHandler thisInstance = null;

  private PolicyCommandHandler()
  {
    // Nothing to do
  }

  /**
   * Access method for the singleton.
   *
   * @return the command handler for policies.
   */
  public static synchronized PolicyCommandHandler getInstance()
  {
    if (thisInstance == null)
      thisInstance = new PolicyCommandHandler();

    return thisInstance;
  }


  /*
   * Return the sql to be executed.
   *
   * @param context AdminObjectContext
   * @return String the qualified statement
   */
  protected String getDeleteSQL(AdminObjectContext context) throws DBObjectCommandException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("PolicyCommandHandler.getDeleteSQL:IN");

    String bindings[] = null;

    // The policy name goes inside quotes and is escaped; drop_column takes a bare TRUE or FALSE.
    String deleteSQL = "begin LBACSYS.SA_SYSDBA.DROP_POLICY(policy_name => '%s', drop_column => %s);  end; ";
    bindings = new String[2];

    String policyName = getObjectName(context);
    // A null attribute yields a null binding and leaves the value to doSubs.
    String dropColumn =(String)context.getContextAttribute("dropColumn");

    bindings[0] = quoteLiteral(policyName);
    bindings[1] = booleanLiteral(dropColumn);

    deleteSQL=doSubs(deleteSQL, bindings);

    if (s_log.isDebugEnabled())
      s_log.debug("PolicyCommandHandler.getDeleteSQL:OUT.");

    return deleteSQL;
  }

  /*
   * Return the sql to be executed.
   *
   * @param AdminObjectContext
   * @return String[] the qualified statement
   */
  protected String[] getDeleteSQLs(AdminObjectContext context) throws DBObjectCommandException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("PolicyCommandHandler.getDeleteSQLs:IN");

    String bindings[] = null;
    // Each name in onames gives one DROP_POLICY block, in the same order; an empty Vector gives an
    // empty array.
    Vector onames = (Vector) context.getContextAttribute("onames");
    int size = onames.size();
    String deleteSQL = "begin LBACSYS.SA_SYSDBA.DROP_POLICY(policy_name => '%s', drop_column => %s);  end; ";

    String[] sqls = new String[size];
    String dropColumn =(String)context.getContextAttribute("dropColumn");

    for (int i = 0; i < size; i++)
    {
      bindings = new String[2];
      bindings[0] = quoteLiteral((String)onames.elementAt(i));
      // The same dropColumn choice applies to every policy in the batch.
      bindings[1] = booleanLiteral(dropColumn);

      sqls[i] = doSubs(deleteSQL, bindings);
    }

    if (s_log.isDebugEnabled())
      s_log.debug("PolicyCommandHandler.getDeleteSQLs:OUT.");

    return sqls;
  }

  /*
   * Escape a value placed inside a single-quoted PL/SQL string literal.
   */
  private static String quoteLiteral(String value)
  {
    // Doubling each single quote keeps a name such as O'X inside the literal as O''X.
    return (value == null) ? null : value.replace("'", "''");
  }

  /*
   * Map a flag value to a PL/SQL boolean literal.
   */
  private static String booleanLiteral(String value)
  {
    if (value == null)
      return null;
    // Only the text true, in any case and with surrounding blanks, maps to TRUE; every other value
    // maps to FALSE.
    return "true".equalsIgnoreCase(value.trim()) ? "TRUE" : "FALSE";
  }
}
