/*
 * ImportRead builds a Perl script that runs import with SHOW=y against an export dump on a
 * target's host through the remote agent, then parses the streamed output into schema names,
 * schema-qualified table names and error lines. init must supply the repository connection, target
 * and host credentials before doImport. doImport sends the script and keeps a reader over the
 * agent output. readImportLogFile consumes and closes that reader. main runs these steps from the
 * command line, taking the Oracle home and SID from the repository's target properties.
 */
package oracle.sysman.emo.util.data;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.EMLogger;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * The <code>ImportRead</code> class provides the
 *  functions need by the Import Data Page and
 * the Import Wizard.
 *
 * The Data Export & Import functionality is
 * invoked using the following bean classes:
 * <code>ImportBean</code>
 */
public class ImportRead extends DBVerify
{
  /**
   * Used for debug and error traces in doImport and readImportLogFile; em_logger is used only by
   * main, through DBJobObject._printMesg.
   */
  private static final Category m_logger = Category.getInstance("em.jobs.datapump");
  private static EMLogger em_logger = new EMLogger("em.jobs");

  private static final int BUFFERSIZE = 32768;
  private  Connection repConn = null;
  private String targetName = null;
  private String targetType = null;
  private String hostUsername = null;
  private String hostPassword = null;

  private String tempDestURL = null;
  /**
   * Holds the output of the last successful doImport; readImportLogFile closes it and sets it back
   * to null, so each import's output can be parsed only once.
   */
  private BufferedReader reader = null;

  /**
   * Must run before doImport, which does nothing while the target name or type is null; the values
   * are stored as given, without checks.
   */
  public void init(Connection repConn, String targetName,
      String targetType, String hostUsername, String hostPassword)
  {
    this.targetName = targetName;
    this.targetType = targetType;
    this.hostUsername = hostUsername;
    this.hostPassword = hostPassword;
    this.repConn   = repConn;
  }

  /**
   * Lists a full-database dump; same as calling the seven-argument form with transportMode false.
   */
  public void doImport(
      String dbUserName,
      String dbPassword,
      String exportDumpFile,
      String oracleHome,
      String oracleSid,
      String role)
  throws Exception
  {
    doImport(dbUserName, dbPassword, exportDumpFile, oracleHome, oracleSid, role, false);
    return;
  }

  /**
   * Each value placed in the script goes through ExportBean.getEscapedOutputForPerl. The script is
   * sent as the input stream of %perlbin%/perl, run on the agent as the host user. On success, the
   * output stream is wrapped in this.reader. On failure, the exception is logged and rethrown, and
   * reader keeps whatever it held before.
   */
  public void doImport(
      String dbUserName,
      String dbPassword,
      String exportDumpFile,
      String oracleHome,
      String oracleSid,
      String role,
      boolean transportMode)
  throws Exception
  {
    RemoteOperationInputStream result = null;
    String command = null;
    // Without a target there is no agent to reach: this returns silently and leaves reader
    // untouched, so readImportLogFile on a fresh object then returns null.
    if ((null == targetName) || (null == targetType))
    {
      return;
    }

    StringBuffer script = new StringBuffer();
    // For a dump file exp.dmp this gives "SHOW=y FULL=y FILE=exp.dmp"; transport mode swaps FULL=y
    // for TRANSPORT_TABLESPACE=y and adds a leading space.
    String parameters = "SHOW=y FULL=y FILE=" + exportDumpFile;
    if (transportMode)
    {
        parameters=" SHOW=y TRANSPORT_TABLESPACE=y FILE=" + exportDumpFile;
    }
    script.append("require \"db/dataUtilities/import.pl\";\n");
    script.append("$oracle_home = '"+ ExportBean.getEscapedOutputForPerl(oracleHome) +"';\n");
    script.append("$oracle_sid = \"" + ExportBean.getEscapedOutputForPerl(oracleSid) + "\";\n");
    script.append("$script = \"" + ExportBean.getEscapedOutputForPerl(parameters) + "\";\n");
    script.append("$generate_log = \"true\";\n");
    // not parsing the error into an array
    script.append("$parse_errors = \"false\";\n");
    String escapedPassword = ExportBean.getEscapedOutputForPerl(dbPassword);
    script.append("import(\"" + ExportBean.getEscapedOutputForPerl(dbUserName) + "\", \""
        + escapedPassword + "\", \"" + ExportBean.getEscapedOutputForPerl(role) + "\");\n");
    command="%perlbin%/perl";
    // The script travels as the input stream, so the argument array holds a single empty string
    // rather than a script path.
    String[] args  = new String[] {""};
    if (m_logger.isEnabledFor(Priority.DEBUG))
    {
      m_logger.debug("ImportRead: doImport: TargetName: " + targetName);
      m_logger.debug("ImportRead: doImport: TargetType: " + targetType);
      m_logger.debug("ImportRead: doImport: Oraclehome: " + oracleHome);
      m_logger.debug("ImportRead: doImport: OracleSid: " + oracleSid);
      m_logger.debug("ImportRead: doImport: UserName:" + hostUsername);
      m_logger.debug("ImportRead: doImport: command:"+command);
      // keep the database password out of the log
      String loggedScript = script.toString();
      if (escapedPassword != null && escapedPassword.length() > 0)
      {
        loggedScript = loggedScript.replace(escapedPassword, "********");
      }
      m_logger.debug("ImportRead: doImport: script:" + loggedScript);
    }
    FileWriter fileWriter = null;
    try
    {
      EMDClient client = createRemoteEMDClient(this.repConn,
          targetName, targetType);

      // The script text is encoded with the JVM's default charset before it is streamed to the
      // agent.
      ByteArrayInputStream inputScript = new ByteArrayInputStream (script.toString().getBytes());
      result = client.remoteOperation(hostUsername, hostPassword, "oracle.sysman.db", command, args, inputScript);
      this.reader = new BufferedReader(new InputStreamReader(result));
    }
    catch (Exception e)
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("ImportRead: doImport: " + e);
      }
      throw(e);
    }
  }

  /**
   * Returns the same reader readImportLogFile consumes, or null before a successful doImport
   * or after readImportLogFile has run.
   */
  public BufferedReader getLogFileContents()
  {
      return this.reader;
  }

  /**
   * Parses the agent output line by line and returns schemas for readType USER or FULL and
   * schema.table names otherwise, or marked error lines when no names were found. Returns null
   * when there is no output, and a null readType throws. The stream is read to its end and
   * closed, so a second call returns null.
   */
  public Vector readImportLogFile(String readType) throws Exception
  {
    String version = "";
    String expConnect ="";
    String schema = "";
    Vector schemas = new Vector();
    Vector tableNames = new Vector();
    Vector schemaNames = new Vector();
    Vector skippedTables = new Vector();
    Vector errors = new Vector();
    String line = "";
    if (null == this.reader)
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("ImportRead: readImportLogFile: No Output From Agent\n");
      }
      return null;
    }

    try
    {
      // Each trimmed line is tested against every pattern below on its own, so one line can add to
      // several lists. The schema variable carries over from the last matching line and qualifies
      // later table and skipped-table lines.
      while ((line = this.reader.readLine()) != null)
      {
        // Get Version number
        line = line.trim();
        int exportVerInd = line.indexOf("EXPORT:V");
        if ( exportVerInd > 0)
        {
          String versionLine = line.substring(exportVerInd + "EXPORT:V".length());
          int versionEnd = versionLine.indexOf(" ");
          if ( versionEnd > 0)
          {
            version = versionLine.substring(0, versionEnd);
          }
        }

        // Always get the Schema name
        int schemaInd = line.indexOf("importing");
        if ( schemaInd > 0)
        {
          String schemaLine = line.substring(schemaInd + "importing".length());
          int schemaEnd = schemaLine.indexOf("objects");
          if ( schemaEnd > 0)
          {
            schema = schemaLine.substring(0, schemaEnd).trim();
            schema = schema.substring(0, schema.indexOf("'s"));
            String upperCaseSchema = schema.toUpperCase();
            // A name that is not all upper case is wrapped in double quotes, for example Scott
            // becomes "Scott".
            if (upperCaseSchema != schema)
            {
              schema = "\"" + schema + "\"";
            }
            // SYS is never collected, and a schema already in the list is not added again.
            if (!schemas.contains(schema) && !(schema.equalsIgnoreCase("SYS")))
            {
              schemas.add(schema);
            }
          }
        }

        //For transport tablespace import, the schema name does not have "importing...objects"
        //so, read the schema name from the alter schema command
        schemaInd = line.indexOf("\"ALTER SCHEMA =");
        if(schemaInd >=0)
        {
              String schemaLine = line.substring("\"ALTER SCHEMA = ".length()+1);
              StringTokenizer st = new StringTokenizer(schemaLine, "\"");
              if (st.hasMoreTokens()) {
                  schema = st.nextToken();
                  if (schema != null)
                    schema = schema.trim();
                  expConnect = "\"@EXP_CONNECT@\"." + schema;
              }
          }

        // Always get the table name
        // "CREATE TABLE \"REPOWNER\".\"AQ$_SMP_NOTIFY_TABLE_H\" OF AQ$_SMP_NOTIFY_TABLE (CHECK (user_data.MESSAGE_TYPE = FALSE), PRIMARY KEY (\"MSGID\")  ENABLE) ORGANIZATION INDEX NOCOMPRESS PCTFREE 10 INITRANS 2 MAXTRANS 255 STORAGE(INITIAL 16384 FREELIST"
        int tablenameInd = line.indexOf("CREATE TABLE");
        if ( tablenameInd > 0)
        {
          String tableLine = line.substring("CREATE TABLE".length());
          int tableNameBegin = tableLine.indexOf("\"");
          if ( tableNameBegin > 0 )
          {
            tableLine = tableLine.substring(tableNameBegin + 1);
            int tableNameEnd = tableLine.indexOf("\"");
            if ( tableNameEnd > 0)
            {
              String tableName = tableLine.substring(0, tableNameEnd);
              if((schema!= "") && !(schema.equalsIgnoreCase("SYS")))
              {
                String upperCaseTableName = tableName.toUpperCase();
                if ( upperCaseTableName != tableName )
                {
                  tableName = "\"" + tableName + "\"";
                }
                tableNames.add(schema + "." + tableName);
                if (!schemaNames.contains(schema) && !(schema.equalsIgnoreCase("SYS")))
                {
                  schemaNames.add(schema);
                }
              }
            }
          }
        }

        // Always get the skipped Table Names
        int skipTableInd = line.indexOf("skipping table");
        if ( skipTableInd > 0)
        {
          String skipTableLine = line.substring(skipTableInd + 1);
          StringTokenizer st = new StringTokenizer(skipTableLine, "\"");
          if (st.hasMoreTokens()) {
              //Skip the User.
              st.nextToken();
              //Read the next Token as the table name
              String skippedTableName = st.nextToken();
            skippedTables.add(schema + "." + skippedTableName);
          }
        }

        // Always record the ORA Errors
        // e.g., ORA-01435: user does not exist
        if (line.startsWith("ORA-0") )
        {
          String oraLine = "\"@ORA_ERROR@\".\"" + line;
          if (!errors.contains(oraLine))
            {
            errors.add(oraLine);
            }
        }

        // Always get IMP Errors
        // e.g., "IMP-00003: ORACLE error 1435 encountered"
        if (line.startsWith("IMP-0") )
        {
          String impLine = "\"@IMP_ERROR@\".\"" + line;
          if (!errors.contains(impLine))
          {
            errors.add(impLine);
          }
        }

      }
      if (m_logger.isEnabledFor(Priority.DEBUG))
      {
        m_logger.debug("ImportRead: readImportLogFile: readType: " + readType);
        m_logger.debug("ImportRead: readImportLogFile: Version: " + version);
        m_logger.debug("ImportRead: readImportLogFile: Schemas: " + schemas.toString());
        m_logger.debug("ImportRead: readImportLogFile: ExpConnect: " + expConnect);
        m_logger.debug("ImportRead: readImportLogFile: TableNames: " + tableNames.toString());
        m_logger.debug("ImportRead: readImportLogFile: SkippedTableNames: " + skippedTables.toString());
        m_logger.debug("ImportRead: readImportLogFile: ORAErrors: " + errors.toString());
        m_logger.debug("ImportRead: readImportLogFile: IMPErrors: " + errors.toString());
      }
    }
    catch (Exception e)
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("ImportRead: readImportLogFile: " + e.getMessage());
      }
      throw e;
    }
    finally
    {
      this.reader.close();
      this.reader = null;
    }

    // Return what was asked
    if ( readType.equals("USER") || readType.equals("FULL") )
    {
      if (schemaNames.isEmpty() && !errors.isEmpty())
      {
        return errors;
      }
      else if ( !tableNames.isEmpty() )
      {
        return schemaNames;
      }
      else
      {
        return schemas;
      }
    }
    else
    {
      if (tableNames.isEmpty() && !errors.isEmpty() )
      {
        return errors;
      }
      else
      {
        return tableNames;
      }
    }
  }

  /**
   * Takes eleven positional arguments in the order shown by the usage message, and ignores extra
   * ones. Each failure is printed rather than thrown, so the method always returns normally.
   */
  public static void main(String[] args)
  {
    if (args.length < 11)
    {

      DBJobObject._printMesg("Usage: <rephost:port:sid> <targetDBName> <targetName> "
          + "<targetType>  <hostUserName> <hostPassword> "
          + " <dbUserName> <password> <readType>"
          + " <exportDumpFile> <role>",em_logger);
      return;
    }

    int n = 0;
    String connStr = args[n++];
    String targetDBName   = args[n++];
    String targetName  = args[n++];
    String targetType = args[n++];

    String hostUsername = args[n++];
    String hostPassword = args[n++];
    String dbUserName = args[n++];
    String dbPassword = args[n++];
    String readType = args[n++];
    String exportDumpFile = args[n++];
    String role = args[n++];
    PreparedStatement stmt =  null;
    ResultSet rs = null;
    String oracleHome = null;
    String oracleSid = null;
    OracleConnection repConn = null;
    ImportRead ir = new ImportRead();
    // A failed repository connection is printed and ends main, because every later step needs it.
    ConnectionFactory s_connFactory = new ConnectionFactory();
    try{
      // the repository account: the system properties REP_USER and REP_PASSWORD (by default SYSMAN/SYSMAN)
      repConn = (OracleConnection)s_connFactory.createConnection(connStr,
          System.getProperty("REP_USER", "SYSMAN"), System.getProperty("REP_PASSWORD", "SYSMAN"), null);
    }
    catch(SQLException e)
    {
      DBJobObject._printMesg("Repository SQLException: " + e, em_logger);
      return;
    }
    try
    {
      // Get the Sid and ORACLE_HOME
      stmt = repConn.prepareStatement(
          "SELECT p.property_name, p.property_value "
          + "FROM mgmt_targets t, mgmt_target_properties p "
          + " WHERE t.target_guid = p.target_guid and t.target_name = :1");
          DBJobObject._printMesg("TargetDBName: " + targetDBName, em_logger);
      stmt.setString(1,targetDBName);
      rs = stmt.executeQuery();
      while ( rs.next() && rs != null ){
        String propName = rs.getString(1);
        if ( propName.equals("OracleHome"))
        {
          oracleHome = rs.getString(2);
        }
        else if ( propName.equals("SID"))
        {
          oracleSid = rs.getString(2);
        }
      }
    }
    catch (SQLException e)
    {
    DBJobObject._printMesg("Exception: Getting Export privilege" + e, em_logger);
    } finally
    {
      JDBCUtil.close(stmt, rs);
    }
    DBJobObject._printMesg("Oraclehome: " + oracleHome, em_logger);
    DBJobObject._printMesg("OracleSid: " + oracleSid, em_logger);

    // The repository connection is shared with ImportRead; readImportLogFile runs only if doImport
    // did not throw.
    ir.init(repConn, targetName, targetType, hostUsername, hostPassword);
    DBJobObject._printMesg("Started Importing....: " + exportDumpFile, em_logger);
    Vector output = null ;
    try
    {
    	// Exceptions are printed; output then stays null and "Output == null" is also printed.
    	ir.doImport(dbUserName, dbPassword,
      exportDumpFile, oracleHome, oracleSid, role);
      output = ir.readImportLogFile(readType);
    } catch (Exception e)
    {
      DBJobObject._printMesg("Exception: " + e, em_logger);
    }

    boolean errors = false;

    if (output != null)
    {
      Enumeration enumErrors = output.elements();
      while ( enumErrors.hasMoreElements() )
      {
        String error = (String) enumErrors.nextElement();
        // Entries marked as ORA errors suppress printing the result.
        if (error.startsWith("\"@ORA_ERROR@\""))
        {
          errors = true;
        }
      }
      // A list holding only IMP error entries or names is printed. The Schemas label applies only
      // to readType USER, so FULL results print under Tables.
      if(!errors)
      {
        if ( readType.equals("USER"))
        {
          DBJobObject._printMesg("Schemas:" + output.toString(), em_logger);
        }
        else
        {
          DBJobObject._printMesg("Tables:" + output.toString(), em_logger);
        }
      }
    } else
    {
      DBJobObject._printMesg("Output == null", em_logger);
    }
  } // End of Main

}
