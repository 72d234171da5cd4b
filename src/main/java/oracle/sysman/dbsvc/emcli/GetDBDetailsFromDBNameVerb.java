/*
 * Looks up, by a database name given on the command line, a database target and the database
 * system it belongs to, and prints their details. execute reads the single db_unique_name option
 * and hands it to getDBSystemDetails. That method runs one repository query and copies the chosen
 * row into four instance fields. execute then prints those fields colon-separated, so the fields
 * must be filled before the print.
 */
package oracle.sysman.dbsvc.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.SQLError;

public class GetDBDetailsFromDBNameVerb implements Verb
{
  private Connection m_repConn = null;
  private String     m_emUser = null;
  private SQLError   m_sqlError = new SQLError();
  /**
   * Joins each database system target through its relies_on_key_component association to a
   * single-instance or RAC database target whose DBName property matches the bound name, ignoring
   * case.
   */
  private final String GET_DB_SYSTEM_DETAILS_SQL = "SELECT dbtarget.target_name AS db_target_name,"
                                                   + " dbtarget.target_type AS db_target_type,"
                                                   + " dbsystemtarget.target_name AS db_system_target_name,"
                                                   + " dbsystemtarget.timezone_region AS db_system_time_zone "
                                                   + "FROM gc$assoc_instances assocs JOIN mgmt_targets dbsystemtarget ON assocs.source_me_guid = dbsystemtarget.target_guid "
                                                   + "JOIN mgmt_targets dbtarget ON assocs.dest_me_guid = dbtarget.target_guid "
                                                   + "JOIN (SELECT target_guid FROM mgmt$target_properties WHERE property_name='DBName' AND UPPER(property_value)=UPPER(?)) dbtargetprop ON "
                                                   + "dbtarget.target_guid = dbtargetprop.target_guid "
                                                   + "WHERE assocs.assoc_type = 'relies_on_key_component' AND"
                                                   + " dbsystemtarget.target_type='oracle_dbsys' AND"
                                                   + " dbtarget.target_type IN ('rac_database','oracle_database')";
  /**
   * The four result fields stay empty until a row with four non-empty columns is found.
   */
  private String         m_dbTargetName       = "";
  private String         m_dbTargetType       = "";
  private String         m_dbSystemName         = "";
  private String         m_dbSystemTimeZone   = "";

  public GetDBDetailsFromDBNameVerb(Connection repConn, String emUser)
  {
    m_repConn = repConn;
    m_emUser = emUser;
  }

  @Override
  public int execute(Command command, PrintStream out, PrintStream err)
  {
    int retcode=0;
    Locale locale = command.getLocale();
    ResourceBundle rb = ResourceBundle.getBundle(DBServiceOMSSideMsg.class.getName(), locale);
    ResourceBundle cliRb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);

    // A readOptions failure returns 223 after any option messages have been written to err.
    CommandOptions opt = new CommandOptions("db_unique_name=s");
    int errCode = opt.readOptions(command.getOptions(),locale);
    if(opt.getOptionMessages() != null)
    {
      err.print(opt.getOptionMessages());
    }
    if(errCode != 0)
    {
      return 223;
    }

    String DBName = opt.getStringArg("db_unique_name");
    // Any nonzero result, including a SQL error code, leads to the same could-not-find message.
    retcode = getDBSystemDetails(locale,DBName);
    if(retcode==0)
    {
      // Output is one line such as target:type:system:timezone.
      out.print(m_dbTargetName+":"+m_dbTargetType+":"+m_dbSystemName+":"+m_dbSystemTimeZone+"\n");
    }
    else
    {
      err.print(MessageUtil.getMessage(rb, "COULDNT_FIND_DB_SYSTEM")+"\n");
    }
    return retcode;
  }

  /**
   * Returns 0 when a usable row was stored, -1 when none was, or the SQLError dispatch result on a
   * SQLException.
   */
  private int getDBSystemDetails(Locale locale, String DBName)
  {
	  OraclePreparedStatement stmt = null;
	  ResultSet rs = null;
	  boolean gotCorrectData = false;

	  try
	  {
		  //Prepare SQL
		  stmt = (OraclePreparedStatement) m_repConn.prepareStatement(GET_DB_SYSTEM_DETAILS_SQL);
		  // Bind position 1 is the only placeholder in the query, the DBName filter.
		  stmt.clearParameters();
		  stmt.setString(1, DBName);
		  rs = stmt.executeQuery();
		  boolean allValidValues = false;
		  while (rs.next())
		  {
			  //check if values of the return parameters are correct
			  String l_dbTargetName = rs.getString(1);
			  String l_dbTargetType = rs.getString(2);
			  String l_dbSystemName = rs.getString(3);
			  String l_dbSystemTimeZone = rs.getString(4);

			  // A row with any null or empty column is skipped and leaves the fields as they were.
			  if (l_dbTargetName == null || l_dbTargetType == null || l_dbSystemName == null || l_dbSystemTimeZone == null
					  || l_dbTargetName.equals("") || l_dbTargetType.equals("") || l_dbSystemName.equals("") || l_dbSystemTimeZone.equals(""))
			  {
				  allValidValues=false;
			  }
			  else
			  {
				  allValidValues=true;
			  }
			  // Each valid row overwrites the previous one, so the last valid row wins unless a
			  // RAC row is seen first.
			  if(allValidValues)
			  {
				  gotCorrectData = true;
				  m_dbTargetName = l_dbTargetName;
				  m_dbTargetType = l_dbTargetType;
				  m_dbSystemName = l_dbSystemName;
				  m_dbSystemTimeZone = l_dbSystemTimeZone;
			  }
			  // A valid rac_database row ends the scan. Valid rows oracle_database then
			  // rac_database keep the RAC row, and RAC then single instance also keep RAC.
			  if(allValidValues && "rac_database".equals(m_dbTargetType))
			  {
				  break;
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

	  if(gotCorrectData)
		  return 0;
	return -1;
  }
}
