package oracle.sysman.emo.perf.ds;

import java.sql.Connection;

/**
 * A DataSource backed by a JDBC Connection.  <b>The query method declares no 
 * specific exceptions</b>, since the specific exceptions depend on the specific implementations.
 * Therefore, callers must catch Exception in addition to any specific exceptions.
 *
 * @see DataSource
 */
public abstract class SQLDataSource
  extends DataSource
{
  /**
   * Every occurrence of this token in a command is replaced by the schema prefix when the command
   * is instantiated.
   */
  public static final String SCHEMA_PLACEHOLDER = "$$schema";

  protected Connection m_cxn;

  public SQLDataSource (Connection cxn)
  { m_cxn = cxn; }

  public abstract StructuredResult query (QuerySignature signature, QueryCriteria criteria) throws Exception;

  /**
   * Gets the schema prefix to use
   * @return schema name, or empty string
   */
  public String getSchema()
  { return ""; }

  /**
   * Replaces the connection used by this data source.
   * @param cxn the Connection to use
   */
  public void refreshConnection (Connection cxn)
  { m_cxn = cxn; }

  /**
   * Gets the connection in use
   */
  public Connection getConnection()
  { return m_cxn; }

  /**
   * Instantiates a command appropriate to the specified query signature and criteria
   * @param signature the QuerySignature whose command is to be prepared
   * @param criteria QueryCriteria to consult to determine the appropriate form of the command
   * @return String, a command, which will potentially have had the schema
   *   placeholder value replaced
   */
  protected String _instantiateCommand (QuerySignature signature, QueryCriteria criteria)
    throws Exception
  { StringBuffer cmdBuf = new StringBuffer (signature.getCommand (criteria));
    String cmd = cmdBuf.toString();
    String schema = getSchema();
    int _LEN = SCHEMA_PLACEHOLDER.length();
    // A non-empty schema is followed by a dot, so "$$schema" followed by "T" becomes "S.T" for
    // schema "S", or plain "T" when there is no schema.
    String _REPL = (schema == null || schema.length() == 0 ? "" : schema + ".");
    int loc;
    // The search restarts from the beginning after each replacement. A schema name that itself
    // contains the placeholder would therefore never finish.
    while ((loc = cmd.indexOf (SCHEMA_PLACEHOLDER)) != -1)
    { /* Replace every occurrence of the schema placeholder */
      cmdBuf.replace (loc, loc + _LEN, _REPL);
      cmd = cmdBuf.toString();
    }
    return cmd;
  }
}
