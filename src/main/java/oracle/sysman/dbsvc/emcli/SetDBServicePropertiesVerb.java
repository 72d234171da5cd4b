/*
 * Sets one named property on every database service target tied to a given database name. execute
 * reads the name, property and value options and registers SQL error handling. It collects
 * matching targets into m_dbServiceTargetNames, then calls a repository procedure once per
 * collected target. The list is an instance field and is never cleared, so a second execute on one
 * instance adds to the names from the first.
 */
package oracle.sysman.dbsvc.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.MultiSQLErrorHandler;
import oracle.sysman.emSDK.emCLI.verb.SQLError;

public class SetDBServicePropertiesVerb implements Verb
{
  private Connection m_repConn = null;
  private String     m_emUser = null;
  private SQLError   m_sqlError = new SQLError();
  /**
   * Matches the DATABASE_NAME property value exactly, with no case folding.
   */
  private final String GET_DB_SERVICE_TARGET_SQL = "select target_name,target_type from mgmt$target_properties where property_name = 'DATABASE_NAME' and property_value=?";
  private ArrayList<String> m_dbServiceTargetNames =new ArrayList<String>();
  private final String DB_SERVICE_TARGET_TYPE = "oracle_dbsvc";

  private String m_propName = null;
  private String m_propValue = null;

  /**
   * Procedure arguments are bound in order: target name, target type, property name, property
   * value.
   */
  private final String SET_INSTANCE_TARGET_PROPERTY = "begin GC$TARGET_PKG.SET_INSTANCE_TARGET_PROPERTY(?,?,?,?); end;";

  public SetDBServicePropertiesVerb(Connection repConn, String emUser)
  {
    m_repConn = repConn;
    m_emUser = emUser;
  }

  public int execute(Command command, PrintStream out, PrintStream err)
  {
    int retcode=0;
    Locale locale = command.getLocale();
    ResourceBundle rb = ResourceBundle.getBundle(DBServiceOMSSideMsg.class.getName(), locale);
    ResourceBundle cliRb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);

    CommandOptions opt = new CommandOptions("db_unique_name=s,property_name=s,property_value=s");
    int errCode = opt.readOptions(command.getOptions(),locale);
    if(opt.getOptionMessages() != null)
    {
      err.print(opt.getOptionMessages());
    }
    if(errCode != 0)
    {
      return 223;
    }

    // The handler is registered before any query, so SQL errors from both stages go through it.
    handleSqlErrors(err);

    String DBName = opt.getStringArg("db_unique_name");
    m_propName = opt.getStringArg("property_name");
    m_propValue = opt.getStringArg("property_value");
    retcode = getDBServiceTargets(locale,DBName);
    if(retcode!=0)
    {
      // A message is printed and the lookup's failure code is returned without updating anything.
      err.print(MessageUtil.getMessage(rb, "COULDNT_FIND_DB_SERVICE_TARGET")+"\n");
      return retcode;
    }
    retcode = setDBServiceTargetProps(locale);
    return retcode;
  }

  /**
   * Returns 0 if at least one target is listed, -1 if none, or the SQLError dispatch result on a
   * SQLException.
   */
  private int getDBServiceTargets(Locale locale, String DBName)
  {
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      //Prepare SQL
      stmt = (OraclePreparedStatement)m_repConn.prepareStatement(GET_DB_SERVICE_TARGET_SQL);
      stmt.clearParameters();
      stmt.setString(1, DBName);
      rs = stmt.executeQuery();
      while( rs.next() )
      {
        //check if values of the return parameters are correct
        String l_dbServiceTargetName = rs.getString(1);
        String l_dbServiceTargetType = rs.getString(2);
        // Only rows of type oracle_dbsvc with a non-empty name are kept; other target types with
        // the same property are skipped.
        if(!l_dbServiceTargetName.equals("") && DB_SERVICE_TARGET_TYPE.equals(l_dbServiceTargetType))
        {
          m_dbServiceTargetNames.add(l_dbServiceTargetName);
        }
      }
    }
    catch (SQLException e) 
    {
      return m_sqlError.dispatchException(e, locale);
    }
    finally
    {
      JDBCUtil.close(stmt,rs);
    }

    if(m_dbServiceTargetNames.size()>0)
      return 0;
    return -1;
  }

  private int setDBServiceTargetProps(Locale locale)
  {
    OracleCallableStatement stmt = null;
    try
    {
      //Prepare SQL
      stmt = (OracleCallableStatement)m_repConn.prepareCall(SET_INSTANCE_TARGET_PROPERTY);
      // One callable statement is reused, with parameters cleared for each target. Two targets
      // mean two procedure calls, and the first SQLException stops the loop, so later targets are
      // not attempted.
      for(int l_cnt=0;l_cnt<m_dbServiceTargetNames.size();l_cnt++)
      {
        String l_dbServiceTargetName = m_dbServiceTargetNames.get(l_cnt);
        stmt.clearParameters();
        int iBind = 1;
        stmt.setString(iBind++, l_dbServiceTargetName);
        stmt.setString(iBind++, DB_SERVICE_TARGET_TYPE);
        stmt.setString(iBind++, m_propName);
        stmt.setString(iBind++, m_propValue);
        stmt.execute();
      }
    }
    catch (SQLException e) 
    {
      return m_sqlError.dispatchException(e, locale);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return 0;
  }
  private final void handleSqlErrors( PrintStream err )
  {
    // The MultiSQLErrorHandler, writing to err, becomes the default handler on m_sqlError before
    // handleDBFailure is called with the same stream.
    MultiSQLErrorHandler handler = new MultiSQLErrorHandler( err, (Object[]) null );
    m_sqlError.registerDefaultHandler( handler);
    m_sqlError.handleDBFailure( err );
  }

}
