/*
 * Computes an ALTER SYSTEM SET FAL_SERVER statement for the current target and either runs it on
 * that target's database or stores it for later. execute first calls validateArgs, which fills the
 * primaryTarget, allStandbyTargets and currentTarget fields from the five job arguments.
 * prepareAndSetFalServerString then reads those fields, so it must not run before validation. The
 * value list starts with the primary's post-upgrade connect descriptor and adds the descriptor of
 * every other standby, chosen by the operation argument. When the current database uses an SPFILE
 * the statement gets scope=both, and the text is either Base64-encoded into the target's
 * FAL_SERVER_QUERY property or executed at once through executeSQLOnTarget.
 */
package oracle.sysman.ha.dbru.model.func;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import javax.xml.bind.DatatypeConverter;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.DBTarget;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.NLSUtil;
import oracle.sysman.ha.dbru.model.DbruUtil;

public class ComputeFALServerFunction extends DbProvCommonComputeStep
{
  private static final EMLogger m_logger = new EMLogger(
      "oracle.sysman.ha.dbru.model.func.ComputeFALServerFunction");
  /**
   * Loaded per instance for the client locale; every error and job log message in this class is
   * looked up here by key.
   */
  ResourceBundle                m_resourceBundle = ResourceBundle
                                                     .getBundle("oracle.sysman.ha.dbru.ui.HADbruDPMsg", NLSUtil.getClientLocale());
  /**
   * Set by validateArgs from args[0]; only its first element is used, as the primary whose
   * post-upgrade descriptor heads the FAL_SERVER list.
   */
  private List<Target>          primaryTarget = null;
  /**
   * Set by validateArgs from args[1]; it may contain the current target, which
   * prepareAndSetFalServerString skips by matching name and type.
   */
  private List<Target>          allStandbyTargets = null;
  /**
   * The target whose database is altered or whose FAL_SERVER_QUERY property is written; set by
   * validateArgs from args[2].
   */
  private Target                currentTarget = null;

  @Override
  public Object execute() throws ProcedureException
  {
    m_logger.debug("ComputeFALServerFunction.execute()");
    // Fetch the arguments using getArguments()
    Object[] args = getArguments();

    // Validate arguments here
    validateArgs(args);

    // args[3] selects which descriptor the other standbys contribute: exactly
    // "USE_PRE_UPGRADE_CONNECT_DESC" picks PRE_UPGRADE_CONNECT_DESC, and any other string picks
    // POST_UPGRADE_CONNECT_DESC.
    String operation = (String) args[3];
    // args[4] equal to "EXECUTE_LATER_IN_PHYSRU" defers the statement by storing it; any other
    // value runs it now.
    String executeLater = (String) args[4];
    prepareAndSetFalServerString(operation, executeLater);

    // The step's result lives in the target property or in the database, so nothing is returned.
    return null;
  }

  /**
   * Requires at least five arguments and throws ProcedureException with a localized message on
   * each failed check. The target fields are filled as the checks proceed, so a failure on args[3]
   * or args[4] leaves them already set.
   */
  private void validateArgs(Object[] args) throws ProcedureException, ProcedureException
  {
    // Insufficient arguments passed, cannot proceed
    if (args == null || args.length < 5)
    {
      m_logger.error("ComputeFALServerFunction.validateArgs(): Insufficient number of arguments or invalid arguments passed. args is null or of zero size.");
      // Not enough arguments are passed.
      throw new ProcedureException(
          m_resourceBundle.getString("DBRU_DP_INVALID_INSUFFICIENT_ARGUMENTS"));
    }

    primaryTarget = DbruUtil.getTargetList(args[0], m_logger, m_resourceBundle);
    allStandbyTargets = DbruUtil.getTargetList(args[1], m_logger, m_resourceBundle);

    // The current target may arrive as a single Target or as a list, in which case only the list's
    // first element is used; any other type is rejected.
    if (args[2] instanceof Target)
    {
      currentTarget = (Target) args[2];
    }
    else if (args[2] instanceof List<?>)
    {
      List<Target> currentTargetList = DbruUtil
          .getTargetList(args[2], m_logger, m_resourceBundle);
      currentTarget = currentTargetList.get(0);
    }
    else
    {
      throw new ProcedureException(
          m_resourceBundle.getString("DBRU_DP_INVALID_TARGET_EXCEPTION"));
    }
    // args[3] and args[4] must both be Strings, because they are cast in execute and compared with
    // equals later without further checks.
    if (null == args[3] || !(args[3] instanceof String))
    {
      m_logger.error("ComputeFALServerFunction.validateArgs(): Insufficient number of arguments or invalid arguments passed. Please specify the operation that you want to perform on the FAL_SERVER computation.\n");
      // Not enough arguments are passed.
      throw new ProcedureException(
          m_resourceBundle.getString("DBRU_DP_INVALID_INSUFFICIENT_ARGUMENTS"));
    }
    if (null == args[4] || !(args[4] instanceof String))
    {
      m_logger.error("ComputeFALServerFunction.validateArgs(): Insufficient number of arguments or invalid arguments passed. Please specify the operation that you want to perform on the FAL_SERVER computation.\n");
      // Not enough arguments are passed.
      throw new ProcedureException(
          m_resourceBundle.getString("DBRU_DP_INVALID_INSUFFICIENT_ARGUMENTS"));
    }
  }
  
  private void prepareAndSetFalServerString(String operation, String executeLater) throws ProcedureException
  {
	  try
	  {
	     // The primary always contributes its post-upgrade descriptor, whatever the operation
	     // argument says.
	     Target primTarget = primaryTarget.get(0);
	     String primaryconnectDesc = validateConnDesc(primTarget, "USE_POST_UPGRADE_CONNECT_DESC");
	     // Example with primary P, standbys S1 and S2, and S1 as the current target: the finished
	     // text is ALTER SYSTEM SET FAL_SERVER = 'descP', 'descS2', followed by scope=both when S1
	     // runs on an SPFILE.
	     StringBuilder sql = new StringBuilder();
	     sql.append("ALTER SYSTEM SET FAL_SERVER = ");
	     sql.append("'");
	     sql.append(primaryconnectDesc);
	     sql.append("'");
	     String byStanderConnectDesc = null;
	     if ((allStandbyTargets != null) && (allStandbyTargets.size() > 0))
	     {
	        for (Target target : allStandbyTargets)
	        {
	           // A standby is skipped only when both its name and its type equal the current
	           // target's, which keeps the current database out of its own list.
	           if (!((target.getName().equals(currentTarget.getName())) && (target.getType().equals(currentTarget.getType()))))
	           {
	              byStanderConnectDesc = null;
	              byStanderConnectDesc = validateConnDesc(target, operation);
	              sql.append(", ");
	              sql.append("'");
	              sql.append(byStanderConnectDesc);
	              sql.append("'");
	           }
	        }
	     }
	     DBTarget currentDBTarget = new DBTarget(currentTarget.getName(), currentTarget.getType());
	     // The SYSDBA credential reference is attached to the DBTarget before getConnection is
	     // used, both for the SPFILE check and for direct execution; a missing reference fails the
	     // step, naming the target and its type.
	     EMCredentialReference currentDBTargetCredRef = DbruUtil.getTargetSysdbaCredRefFromCredMap(currentTarget);
	     if (null == currentDBTargetCredRef)
	    {
	       throw new ProcedureException(MessageFormat.format(
	           m_resourceBundle.getString("DBRU_DP_INVALID_SYSDBA_CREDS"), currentDBTarget.getName(),
	           currentDBTarget.getType()));
	    }
	    currentDBTarget.setCredRef(currentDBTargetCredRef);
	    // With a PFILE no scope clause is added, and Oracle then applies the change to memory
	    // only.
	    if(checkIsSpfileInUse(currentDBTarget.getConnection()))
	    {
	       sql.append(" scope=both");
	    }
	    m_logger.debug("ComputeFALServerFunction: The query that is being run on the database to set the FAL_SERVER is: " + currentDBTarget.getName()+":"+currentDBTarget.getType() + "is : " +sql.toString() );
	    writeDebugMsgToJobLog(MessageFormat.format( m_resourceBundle.getString("DBRU_DP_COMPUTE_FAL_SERVER_SUC"),currentDBTarget.getName(),currentDBTarget.getType(), sql.toString()) );
	     
	     if (executeLater.equals("EXECUTE_LATER_IN_PHYSRU"))
	     {
	    	m_logger.debug("ComputeFALServerFunction:Set FAL_SERVER_QUERY");
	        // The statement is stored as Base64 of its UTF-8 bytes, so whatever later reads
	        // FAL_SERVER_QUERY must decode it before running it.
	        setScalarValue(currentTarget, "FAL_SERVER_QUERY", DatatypeConverter.printBase64Binary(sql.toString().getBytes("UTF-8")));
	     }
	     else
	     {
	    	m_logger.debug("ComputeFALServerFunction:Executing FAL_SERVER_QUERY");
	        // Runs immediately on the current database, with the same text that was written to the
	        // job log above.
	        executeSQLOnTarget(currentTarget, currentDBTarget.getConnection(), sql.toString());
	     }
	  }
	  catch (Exception e)
	  {
	     // Every failure in the block is rewrapped here into DBRU_DP_COMPUTE_FAL_SERVER_FAILED,
	     // including the ProcedureExceptions for empty descriptors or missing credentials. The
	     // exception's message is used, or its toString when the message is null.
	     m_logger.error("ComputeFALServerFunction.prepareFalServerString(): Exception while computing the FAL_SERVER : "
	         + " with the following exception :\n" + (null == e ? "NULL" : e.getMessage()));
	     throw new ProcedureException(MessageFormat.format(
	         m_resourceBundle.getString("DBRU_DP_COMPUTE_FAL_SERVER_FAILED"), currentTarget.getName(),currentTarget.getType(), (null == e.getMessage() ? e.toString() : e.getMessage())));
	  }
  }
  
  /**
   * Reads the chosen connect descriptor property of the target and removes one leading and one
   * trailing double quote; an empty value fails the step, naming the target.
   */
  private String validateConnDesc(Target target, String operation) throws ProcedureException
  {
	  String dbConnectDesc = null;
	  if(operation.equals("USE_PRE_UPGRADE_CONNECT_DESC"))
	  {
        ScalarValue value = (ScalarValue) target.getProperty("PRE_UPGRADE_CONNECT_DESC"); 
        dbConnectDesc = value.getActualValue();
      }
	  else
	  {
	    ScalarValue value = (ScalarValue) target.getProperty("POST_UPGRADE_CONNECT_DESC"); 
	    dbConnectDesc = value.getActualValue();
	  }
	  
      /*
      * Strip surrounding quotes from the connect descriptor
      */
      if(!DbruUtil.isEmpty(dbConnectDesc))
      {
         // The pattern matches a quote only at the start or at the end, so "\"abc\"" becomes abc
         // while quotes inside the text stay; the caller then wraps the result in single quotes.
         dbConnectDesc = dbConnectDesc.replaceAll("^\"|\"$", "");
         m_logger.debug("ComputeFALServerFunction.removeQuotesFromConnDesc: NEW_CONNECT_DESC is " + dbConnectDesc);
      }
      else
      {
         m_logger.error("ComputeFALServerFunction.prepareFalServerString(): Connect descriptor is empty. ");
         throw new ProcedureException(MessageFormat.format(
            m_resourceBundle.getString("DBRU_DP_EMPTY_CONNECT_DESC"), target.getName(),
            target.getType()));

      }
      return dbConnectDesc;
}

   /**
    * Queries v$parameter for the spfile parameter, where DECODE yields PFILE when its value is
    * NULL and SPFILE otherwise. With no row the method returns false. SQLExceptions propagate to
    * the caller, and the statement and result set are closed in every case.
    */
   public boolean checkIsSpfileInUse(EMConnection conn) throws SQLException
   {
     Statement stmt = null;
     ResultSet result = null;
     boolean retVal = false; // Assume no SPFILE by default
   
     try
     {
       stmt = conn.createStatement();
       result = stmt.executeQuery("SELECT DECODE(value, NULL, 'PFILE', 'SPFILE') FROM v$parameter WHERE name = 'spfile'");
   
       if (result.next())
       {
         String status = result.getString(1);
   
         // The comparison ignores case, and the Boolean is unboxed into the primitive result.
         retVal = Boolean.valueOf(status.equalsIgnoreCase("SPFILE"));
       }
     }
     finally
     {
       JDBCUtil.close(stmt, result);
     }
   
     // Return boolean telling if spfile in use or not
     return retVal;
   }

  /**
   * Trims the statement and rejects an empty one before preparing it. An execution failure is
   * written to the job log with the target, message and SQL, then rethrown as a ProcedureException
   * carrying only the message. The success message is logged only after the statement has been
   * closed.
   */
  private void executeSQLOnTarget(Target target, Connection conn, String sqlStatement)
      throws ProcedureException
  {
    OracleCallableStatement stmt = null;

    // Validate the input
    sqlStatement = sqlStatement.trim();

    // Check if SQL is not an empty string
    if (sqlStatement.equals(""))
    {
      // We don't know what to execute
      throw new ProcedureException(
          m_resourceBundle.getString("DBRU_DP_INVALID_SQL_STATEMENT"));
    }

    try
    {
      // Prepare the statement
      stmt = (OracleCallableStatement) conn.prepareCall(sqlStatement);

      // Execute the statement
      stmt.execute();
    }
    catch (Exception e)
    {
      m_logger.error("ComputeFALServerFunction.execute(): Exception encountered while executing SQL :"
          + e.getMessage());
      // Log the error
      writeDebugMsgToJobLog(MessageFormat.format(
          m_resourceBundle.getString("DBRU_DP_EXECUTE_SQL_FAIL"), target.getName(),
          target.getType(), (null == e ? "NULL" : e.getMessage()), sqlStatement));

      // Throw exception
      throw new ProcedureException(e.getMessage());
    }
    finally
    {
      // Clean up
      JDBCUtil.close(stmt);
    }

    // Log debug message for execution of SQL
    writeDebugMsgToJobLog(MessageFormat.format(
        m_resourceBundle.getString("DBRU_DP_EXECUTE_SQL_DEBUG_SUC"), target.getName(),
        target.getType(), sqlStatement));
  }

  /*
   * Utility Function to set a value to a scalar variable
   */
  private void setScalarValue(Target target, String spEName, String value)
      throws LockedVariableException
  {
    ((ScalarValue) target.getProperty(spEName)).setActualValue(value);
  }
}
