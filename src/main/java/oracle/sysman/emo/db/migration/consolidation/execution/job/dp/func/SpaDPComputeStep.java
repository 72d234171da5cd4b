/*
 * For each target in consolidation_source_list, optionally wraps its pre and post scripts with SQL
 * Performance Analyzer steps, then adds a matching target to its dest_target_list, copying
 * credentials, the post script and the execute_post_trial flag. execute calls init to capture the
 * connection, managers and execution data, then initDPData to walk the targets. initSPA runs
 * before the post script is copied, so the inner target receives the script with the SPA steps
 * appended. Failures are written to the job error log when a connection exists, then logged and
 * rethrown.
 */
package oracle.sysman.emo.db.migration.consolidation.execution.job.dp.func;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.migration.consolidation.bean.ConsolidationData;
import oracle.sysman.emo.db.migration.consolidation.execution.impl.ExecutionConstants;
import oracle.sysman.emo.db.migration.consolidation.execution.impl.ExecutionUtils;
import oracle.sysman.emo.db.migration.consolidation.validation.ConsValidationUtils;

public class SpaDPComputeStep implements Function, ExecutionConstants
{
  private static final Logger s_log = Logger.getLogger(SpaDPComputeStep.class);

  /**
   * Assigned in execute and init; writeToJobLog needs both executionContext and conn from init, so
   * an error raised before init completes is not written to the job log.
   */
  private Procedure          currentProcedure;
  private Object             arguments;
  private String             loginUserName;
  private Connection         conn;
  private ProcedureConfigurationManager procedureConfigManager;
  private ProcedureManager   procedureManager;
  private ExecutionData execData;
  private ExecutionContext  executionContext;

  private ArrayList<ConsolidationData> consolidationDataList;
  
  public SpaDPComputeStep()
  {
    super();
  }

  /**
   * Main function of the primitive.
   * 
   * 
   * @param executionContext
   *            Execution Context supplies the environment related data
   * @param args
   *            Parameters passed by the caller
   */
  public Object execute(ExecutionContext executionContext, Object[] args)
      throws ProcedureException
  {
    // Nothing assigns returnObj, so a successful run returns null.
    currentProcedure = executionContext.getCurrentProcedure();
    arguments = args;
    loginUserName = executionContext.getJobOwner();

    Object returnObj = null;

    try
    {
      init(executionContext);
      
      initDPData();
    }
    catch(Exception e)
    {
      String exceptionMsg = e.getMessage();

      // An exception with an empty message is reported with the INTERNAL_ERROR text instead, so
      // the job log never receives a blank error.
      if(ExecutionUtils.isEmpty(exceptionMsg))
      {
        exceptionMsg = ConsValidationUtils.getMessage("INTERNAL_ERROR");
      }

      if(conn != null)
      {
        writeErrMsgToJobLog(exceptionMsg);
      }

      s_log.severe(e.getMessage(), e);
      throw new ProcedureException(exceptionMsg, e);
    }

    return returnObj;
  }
  
  /**
   * Throws on the first target that fails; targets handled earlier keep the changes already made
   * to them.
   */
  private void initDPData()
    throws CredentialException, LockedVariableException
  {
    TargetList outerList = execData.getTargetList("consolidation_source_list");    
    
    List<oracle.sysman.emSDK.core.job.procedure.configuration.Target> values = 
                        outerList.getValues();
    
    for( oracle.sysman.emSDK.core.job.procedure.configuration.Target target : values )
    {
      // Must come before the post_script copy below so the inner target gets the script with the
      // SPA steps appended.
      initSPA(target);

      TargetList innerList = (TargetList)target.getProperty("dest_target_list");
      
      // Read through getPropertOnTarget, so a missing or non-scalar em_target_name gives null.
      String targetName = 
        (String)getPropertOnTarget(target, 
                                   "em_target_name");
      
      String targetType =
        target.getType();
      
      // add inner target
      Target innerTarget = innerList.createTarget(targetName, targetType); 
      
      Map<String, EMCredentialReference> credentials =
          target.getCredentials();
             
      // The inner target's database credential is taken from the outer target's src_db_cred, while
      // the host credential keeps the name dest_host_cred on both sides.
      innerTarget.addCredential("dest_db_cred", 
                                credentials.get("src_db_cred"));
                                   
      innerTarget.addCredential("dest_host_cred", 
                                credentials.get("dest_host_cred"));
                                   
      ExecutionUtils.setPropertyOnTarget(innerTarget,
                                         "post_script",
                                         procedureManager,
                                         getPropertOnTarget(target, 
                                                            "post_script"));
      // Only post_script and execute_post_trial are copied to the inner target; the pre script
      // stays on the outer target.
      ExecutionUtils.setPropertyOnTarget(innerTarget,
                                         "execute_post_trial",
                                         procedureManager,
                                         getPropertOnTarget(target, 
                                                            "execute_post_trial"));
    }
  }
  
  // wraps the pre and post scripts with the SPA analysis task steps when a tuning set is given
  private void initSPA(oracle.sysman.emSDK.core.job.procedure.configuration.Target target)
    throws LockedVariableException
  {
    // Does nothing unless a tuning-set name is set; otherwise it prepends the before-change steps
    // to pre_script and appends the after-change and compare steps to post_script.
    String sqlTuningSet = (String)getPropertOnTarget(target, "sql_tuning_set_name");
    String spaTaskName = (String)getPropertOnTarget(target, "spa_task_name");
    
    System.out.println(" init spa from spa compute step");
    
    // A missing task name defaults to "SPA_TASK_" followed by the current epoch milliseconds; that
    // name only goes into the scripts and is not stored back on the target.
    if(ExecutionUtils.isEmpty(spaTaskName))
      spaTaskName = "SPA_TASK_" + System.currentTimeMillis();
    
    if( !ExecutionUtils.isEmpty(sqlTuningSet) ) 
    {  
      String preScript  = (String)getPropertOnTarget(target, "pre_script");
      String postScript = (String)getPropertOnTarget(target, "post_script");
      // Null scripts become empty strings so the concatenations below do not insert the text
      // "null".
      if(preScript == null)
        preScript = "";
      if(postScript == null)
        postScript = "";
      
      // WHENEVER SQLERROR EXIT FAILURE makes the script stop on the first SQL error; it creates
      // the analysis task from the tuning set and records a test execution named before_change.
      String beforMigration = "WHENEVER SQLERROR EXIT FAILURE;\n"
          + "exec DBMS_OUTPUT.put_line('Creating analysis task');\n\n"
          + "variable spa_task  VARCHAR2(64);\n\n"
          + "exec :spa_task := DBMS_SQLPA.create_analysis_task(sqlset_name => '[SQL_TUNING_SET_NAME]', task_name => '[SPA_TASK_NAME]');"
          + "\n\n"
          + "exec DBMS_OUTPUT.put_line('Executing before migration step');\n\n"
          + "\nBEGIN\n"
          + "  DBMS_SQLPA.execute_analysis_task(\n"
          + "    task_name       => '[SPA_TASK_NAME]',\n"
          + "    execution_type  => 'test execute',\n"
          + "    execution_name  => 'before_change');\n"
          + "END;\n/\n";
          
      
      // Placeholders are filled with quote-escaped values because they sit inside single-quoted
      // PL/SQL literals.
      beforMigration = beforMigration.replace("[SQL_TUNING_SET_NAME]", escapeLiteral(sqlTuningSet));
      beforMigration = beforMigration.replace("[SPA_TASK_NAME]", escapeLiteral(spaTaskName));
      
      // The SPA steps run ahead of the user's own pre-migration script.
      preScript = beforMigration + "\n\n" + preScript;
      
      ExecutionUtils.setPropertyOnTarget(target,
                                         "pre_script",
                                         procedureManager,
                                         preScript);
            
      // Runs a second test execution named after_change, then a compare performance execution
      // between before_change and after_change; the execution names must match those in the pre
      // script.
      String postMigration = "WHENEVER SQLERROR EXIT FAILURE;\n"
          + "exec DBMS_OUTPUT.put_line('Executing after migration step');\n\n"
          + "BEGIN\n"
          + "  DBMS_SQLPA.execute_analysis_task(\n"
          + "    task_name       => '[SPA_TASK_NAME]',\n"
          + "    execution_type  => 'test execute',\n"
          + "    execution_name  => 'after_change');\n"
          + "END;\n/\n\n"
          + "\nexec DBMS_OUTPUT.put_line('Executing after compair performance step');\n\n"
          + "BEGIN\n"
          + "  DBMS_SQLPA.execute_analysis_task(\n"
          + "    task_name        => '[SPA_TASK_NAME]',\n"
          + "    execution_type   => 'compare performance', \n"
          + "    execution_params => dbms_advisor.arglist(\n"
          + "                          'execution_name1', \n"
          + "                          'before_change', \n"
          + "                          'execution_name2', \n"
          + "                          'after_change')\n"
          + "    );\n"
          + "END;\n/";
      
      postMigration = postMigration.replace("[SQL_TUNING_SET_NAME]", escapeLiteral(sqlTuningSet));
      postMigration = postMigration.replace("[SPA_TASK_NAME]", escapeLiteral(spaTaskName));
                
      // The SPA steps run after the user's own post-migration script.
      postScript = postScript + "\n\n" + postMigration;
     
      ExecutionUtils.setPropertyOnTarget(target,
                                         "post_script",
                                         procedureManager,
                                         postScript);           
    } 
  }
  
  // doubles single quotes so the value stays inside its SQL string literal
  private static String escapeLiteral(String value)
  {
    // Doubles each single quote, so O'BRIEN becomes O''BRIEN; the value must not be null.
    return value.replace("'", "''");
  }

  private Object getPropertOnTarget(oracle.sysman.emSDK.core.job.procedure.configuration.Target target,
                                    String property)
  {
    // Returns the scalar's value; a missing property or a non-scalar value gives null.
    ValueObject value = target.getProperty(property);
    
    if( value instanceof ScalarValue)
    {
      return ((ScalarValue)value).getActualValue();
    }
    
    return null;
  }

  private void init(ExecutionContext executionContext) throws SQLException
  {
    // Both managers come from the same job repository connection, which is kept for writing to the
    // job log.
    conn = executionContext.getConnection();
    procedureConfigManager = ProcedureManagerFactory.instance(conn).getConfigurationManager();
    procedureManager = ProcedureManagerFactory.instance(conn).getManager();
    this.execData = executionContext.getExecutionData();
    this.executionContext = executionContext;
  }

  /**
   * Reads from the execution data captured by init, so it works only after execute has called
   * init.
   */
  public TargetList getTargetList(String targetListName)
  {
    return execData.getTargetList(targetListName);
  }
  
  public void writeErrMsgToJobLog(String errorMessage)
  {
    writeToJobLog(errorMessage, true);
  }

  /**
   * Writes the message to the job error log or output log based on isErr parameter value
   * 
   * @param message
   * @param isErr
   */
  private void writeToJobLog(String message, boolean isErr)
  {
    Writer writer = null;

    if(executionContext != null && conn != null)
    {
      try
      {
        if(isErr)
        {
          writer = executionContext.getErrorWriter(conn);
        }
        else
        {
          writer = executionContext.getOutputWriter(conn);
        }

        if(writer != null)
        {
          writer.write(message);
        }

      }
      catch(IOException ioe)
      {
        s_log.severe(ioe.getMessage(), ioe);
      }
      catch(SQLException e)
      {
       s_log.severe(e.getMessage(), e);
      }
      finally
      {

        if(writer != null)
        {
          try
          {
            writer.flush();
            writer.close();
          }
          catch(IOException e)
          {
            s_log.severe(e.getMessage(), e);
          }

          try
          {
            if(conn != null)
              conn.commit();
          }
          catch(Exception e)
          {
            s_log.severe(e.getMessage(), e);
          }
        }
      }

    }
  }
}
