package oracle.sysman.ha.dbru.model.func;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.emSDK.core.job.cred.CredentialUsageDef;
import oracle.sysman.emSDK.core.job.procedure.TargetListDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.DBMSOutput;
import oracle.sysman.emo.util.DBTarget;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.RecUtils;
import oracle.sysman.ha.dbru.model.DbruUtil;

/**
 * Job step that runs one SQL or PL/SQL statement on a database target using the sysdba or database
 * credentials named in the procedure's first target list.
 */
public class ExecuteSQL extends DbProvCommonComputeStep
{
  private static final EMLogger m_logger = new EMLogger("oracle.sysman.ha.dbru.model.func.ExecuteSQL");
  ResourceBundle                m_resourceBundle = ResourceBundle.getBundle("oracle.sysman.ha.dbru.ui.HADbruDPMsg", NLSUtil.getClientLocale());
  /**
   * This is instance state, so it stays true once set if the same object runs again.
   */
  private boolean                executingPLSQL   = false;


  /** The main function of the execute SQL step.
   *  Expected arguments:
   *  Target object on which the SQL is to be executed,
   *  SQL Statement to be run,
   *  whether or not to print extra debug information to the job log.
   *  When exactly four arguments are given, the fourth is a parent target whose
   *  credentials are used if the target has none. When five are given, the fifth
   *  tells whether the statement is PL/SQL whose DBMS_OUTPUT goes to the job log.
   *  
   *  In this function{@link #executeSQLOnTarget} function is called to run the sql.
   *  
   */
  @Override
  public Object execute() throws ProcedureException
  {
    Object[] args = getArguments();
    boolean debug = false;
    writeDebugMsgToJobLog(RecUtils.getHeader() + "\n");

    if (args != null)
    {
      // Fewer than three arguments fail with an array index exception before this check can report
      // anything.
      if ((!(args[0] instanceof Target)) || null == args[1] || (!(args[1] instanceof String)) || (!(args[2] instanceof String)))
      {
        m_logger.error("ExecuteSQL.execute(): Insufficient number of arguments or invalid arguments passed.");
        throw new ProcedureException(m_resourceBundle.getString("DBRU_DP_INVALID_INSUFFICIENT_ARGUMENTS"));
      }
      
      Target parentTarget = null;
      
      // The parent target is used only when there are exactly four arguments; with five, the
      // fourth is ignored.
      if ((args.length == 4) && (args[3]!=null) && (args[3] instanceof Target))
      {
        parentTarget = (Target) args[3];
      }
      
      if (null != args[2] && ((String)args[2]).equalsIgnoreCase("true"))
      {
          debug = true;
      }
      
      if (args.length==5)
      {
        if (args[4]!=null && ((String)args[4]).equalsIgnoreCase("true"))
        {
          executingPLSQL = true;
        }
      }
      
      executeSQLOnTarget(getExecutionContext(), (Target) args[0], (String) args[1],debug,parentTarget);
    }
    writeDebugMsgToJobLog(RecUtils.getFooter() + "\n");
    return null;
  }


  /**
   * Runs the SQL statement on the target and writes the result to the job log.
   * 
   * @param context Execution context.
   * @param target Target Object on which the SQL statement must be executed.
   * @param sqlStatement The SQL Statement to be executed.
   * @param debug Parameter indicating whether or not extra debugging information must be printed to 
   * Job log.
   * @param parentTarget Target Object representing parent target
   * @throws ProcedureException
   */
  private void executeSQLOnTarget(ExecutionContext context, Target target, String sqlStatement, boolean debug, Target parentTarget) throws ProcedureException
  {
    OracleCallableStatement stmt = null;
    DBTarget tgt = null;
    Connection conn = null;
    DBMSOutput dbmsOutput = null;
    EMCredentialReference credRef = null;

    // A blank statement is rejected before any connection is opened.
    sqlStatement = sqlStatement.trim();
    if (sqlStatement.equals(""))
      throw new ProcedureException(m_resourceBundle.getString("DBRU_DP_INVALID_SQL_STATEMENT"));

    try
    {
      tgt = new DBTarget(target.getName(), target.getType());
      
      credRef  = getCredRef(target);
      
      // The parent target's credentials are used only when the target has none of its own.
      if (null == credRef && parentTarget != null)
      {
        credRef = getCredRef(parentTarget);
      }
      
      if (null == credRef)
      {
        throw new ProcedureException(MessageFormat.format(m_resourceBundle.getString("DBRU_DP_INVALID_SYSDBA_CREDS"), tgt.getName(), tgt.getType()));  
      }
        
      tgt.setCredRef(credRef);
      
      conn = tgt.getConnection();

      if (!executingPLSQL)
      {
        stmt = (OracleCallableStatement) conn.prepareCall(sqlStatement);
        stmt.execute();
      }
      else
      {
         dbmsOutput = new DBMSOutput(conn);
         // Sets the DBMS_OUTPUT buffer size in bytes; output past it causes the statement to fail.
         dbmsOutput.enable(1000000);
         stmt = (OracleCallableStatement) conn.prepareCall(sqlStatement);
         stmt.execute();
         // Output is read only after the call completes, so nothing is logged if the statement
         // throws.
         writeDebugMsgToJobLog(dbmsOutput.show());  // print DBMS_OUTPUT  
      }

    }
    catch (Exception e)
    {
      m_logger.error("ExecuteSQL.execute(): Exception encountered while executing SQL :" + e.getMessage());
      writeDebugMsgToJobLog(MessageFormat.format(
          m_resourceBundle.getString("DBRU_DP_EXECUTE_SQL_FAIL"), target.getName(), target.getType(), (null == e) ? "NULL" : e.getMessage(), sqlStatement));
      throw new ProcedureException(e.getMessage());
    }
    finally
    {
        // DBMS_OUTPUT is closed before the statement. A close failure raises an exception that
        // replaces any exception already propagating from the try block.
        try 
        {
            if(dbmsOutput!=null)
            { 
              dbmsOutput.close();   // close DBMS_OUTPUT
            }
          
            JDBCUtil.close(stmt);

            if (conn != null)
            {
              conn.close();
            }
        } 
        catch(SQLException e) 
        {
            m_logger.error("ExecuteSQL.execute(): Excpetion encountered while closing DBMSOutput: " + e.getMessage());
            throw new ProcedureException(e.getMessage());
        }
     }
    
    if (debug)
      writeDebugMsgToJobLog(MessageFormat.format(
          m_resourceBundle.getString("DBRU_DP_EXECUTE_SQL_DEBUG_SUC"), target.getName(), target.getType(), sqlStatement));
    else
      writeDebugMsgToJobLog(MessageFormat.format(
          m_resourceBundle.getString("DBRU_DP_EXECUTE_SQL_SUC"), target.getName(), target.getType()));
  }


  private EMCredentialReference getCredRef(Target target)
  {
    EMCredentialReference credRef = null;
    // Only the first target list definition is consulted, for any target passed in.
    List<CredentialUsageDef> credUsage = ((TargetListDef)getCurrentProcedure().getTargetListDefs().get(0)).getCredentialUsageDefs();
    
    if (credUsage != null)
    {
      for (int i=0; i<credUsage.size(); i++)
      {
        String credName = credUsage.get(i).getUsage();
        if (credName !=null && !credName.isEmpty())
        {
          // The first usage named sysdbacreds or dbcreds, ignoring case, wins even if the target
          // has no credential under it.
          if ((credName.toLowerCase(Locale.US).equalsIgnoreCase("sysdbacreds")) || (credName.toLowerCase(Locale.US).equalsIgnoreCase("dbcreds")))
          {
            credRef = DbruUtil.getCredRefFromCredMap(target, credName);
            return credRef;
          }
        }
      }
    }
    return credRef;
  }
}
