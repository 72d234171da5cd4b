/*
 * Runs as a long-running job command in one of two modes, chosen by whether a debug parameter is
 * present. In prepare mode it validates the target parameters and looks up the database TNS
 * address, which it publishes as a job parameter. It then builds a Perl script from dgutil_o.pl
 * plus quoted variable assignments and a call, and writes it into the job's large input parameter
 * named by restartScript in one transaction. In suspend mode it parses suspendStep and, for values
 * above 1, connects to the target with its credential and runs a PL/SQL check for the fast-start
 * failover observer, sleeping five minutes when the observer is absent. Per-invocation state lives
 * in instance fields filled by getJobStep and validateRuntimeParameters, so these must run before
 * the helpers that read them. Each path returns a two-element array of step status and status
 * code.
 */
package oracle.sysman.db.dg.util;

import java.io.CharArrayReader;
import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.CLOB;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

import org.apache.log4j.Category;

/**
 * This class is responsible for populating the restart job input parameter 
 * 
 */

public class PrepareRestartInput implements CommandExecutor,LongRunningCommand
{
  /** Logging category */
  private static final Category s_log = Category.getInstance("em.jobs");

  //inputs and outputs
  /** restart job input parameter */ 
  private static final String INPUT_PARAM = "restartScript";
  
  //Status of step 
  private int m_stepStatus    = 5;
  /**
   * checkObserver sets these to 3 and 7 when it cannot connect or run its query.
   */
  private int m_statusCode    = 0;
  
  /**
   * Set on each executeCommand call before anything else runs; writeOutput, addJobParams and
   * updateLargeInputParameter all reach the job through it.
   */
  private CommandManager  m_manager     = null;
  /**
   * Job owner connection, opened in processPrepareStep and closed in its finally block;
   * writeOutput commits on it.
   */
  private Connection      m_conn        = null;

  /** Restart input script on which post operation will take place*/ 
  private String m_restartInput;
  
  /** Target name parameter. */
  protected final static String TARGET_NAME_PARAM         = "targetName";
  
  /** Target type parameter. */
  protected final static String TARGET_TYPE_PARAM         = "targetType";
  
  /** Debug Mode being used. */
  protected final static String DEBUG_PARAM               = "debug";
  
  /** Database unique name parameter. */
  protected final static String DB_UNIQUE_NAME_PARAM           = "dbUniqueName"; 
  
  /** Step to suspend parameter */
  protected final static String SUSPEND_STEP_PARAM        = "suspendStep";
  
  /**
   * PL/SQL block whose single OUT bind receives 0 when an observer is found and 1 otherwise. The
   * instance version is left-padded to 10 characters with '0' and compared as a string against
   * '11.1.0.0.0'; for example '10.2.0.4.0' sorts below it, so the older branch reads
   * fs_failover_observer_present and needs 'YES'. On newer versions, only a primary whose
   * FS_FAILOVER_STATUS is not DISABLED asks sys.dbms_drs for the ObserverHB property; any other
   * role or status yields 1.
   */
  private static final String getFsfoObserverSql = 
      " declare \n" +
      "l_valid_count number; \n" +
      "l_observer_status number; \n" +
      "l_db_version VARCHAR2(12); \n" +
      "db_version_11 CONSTANT VARCHAR2(10) := '11.1.0.0.0'; \n" +
      "observer_present CONSTANT VARCHAR2(7) := 'YES'; \n" +
      "l_observer_present varchar2(7); \n" +
      "\nbegin \n" +
      "l_valid_count := 1; \n" +
      "select LPAD(version, 10, '0') into l_db_version from v$instance; \n" +
      "if(l_db_version >= db_version_11) then \n" +
        "select count(1) into l_valid_count from v$database where database_role='PRIMARY' and FS_FAILOVER_STATUS !='DISABLED'; \n" +
          "\nif l_valid_count > 0 then \n" +
        		  "l_valid_count := sys.dbms_drs.get_property_obj(0, 'ObserverHB');\n" +      		  
          "else \n" +
        		"l_valid_count := 1; \n" +
          "end if; \n" +
      "else \n" +
        "select fs_failover_observer_present into l_observer_present from v$database; \n" +
        "if(l_observer_present = observer_present) then \n" +         
          "l_valid_count := 0; \n" +
        "else \n" +
          "l_valid_count := 1; \n" +
        "end if; \n" +
      "end if; \n" +
      "if l_valid_count = 0 then \n" + 
         " l_observer_status := 0 ;-- normal \n" +
         " else \n" +
         " l_observer_status := 1; -- error \n" +
         " end if; \n" +
       "  ? := l_observer_status;\n" +
      "end; \n" +
      " ";
  
  /**
   * Read as a required input by validateRuntimeParameters and published back under the same name
   * by updateTnsAddr.
   */
  protected final static String DB_ADDRESS_PARAM = "dbAddr";
  
  /**
   * Mode selectors returned by getJobStep; any other value falls through to the prepare step.
   */
  private static final int PREPARE_JOB_STEP = 0;
  private static final int SUSPEND_STEP =  1;
  
  
  //implicit values we get at run time
  /** Primary database target*/
  private String           m_targetName      = null;

   /** Primary database target type*/
  private String           m_targetType      = null;
  
  /** Database address*/
  private String           m_dbAddr          = null;
  
  /** Running in debug mode*/
  private String           m_debug           =  null;
  
  /** database unique name*/
  private String           m_dbUniqueName    =  null;

  /** Step to suspend */
  private String           m_suspendStep     =  null;
  
  
  /**
   * Resolved in validateRuntimeParameters from the "prmyDBCred" reference of the target and used
   * by checkObserver to connect; it keeps its previous value when the lookup throws.
   */
  private EMCredentialReference    m_dbCredRef    = null;

  public PrepareRestartInput()
  {
    
  }
  
  /**
   * Implementation of method from LongRunningCommand interface
   */
  public int [] executeCommand(String commandName, HashMap commandParameters,
      CommandManager manager)
  {
    // One-slot buffer shared with the CommandHelper calls; processPrepareStep writes output[0] to
    // the job output when validation fails.
    String [] output = new String [1];
    
    m_manager       = manager;
    int jobStep = 0;
    if(s_log.isInfoEnabled())
      s_log.info("PrepareRestartInput.executeCommand():stepId" + m_manager.getStepId());
    
    //get the current step id 
    jobStep = getJobStep(manager, commandParameters,output);
    
    // PREPARE_JOB_STEP is returned only when a debug parameter is present; any other value also
    // runs the prepare step.
    switch(jobStep)
    {
      case SUSPEND_STEP: 
        return processSuspendAndRetryStep(manager, commandParameters,
                                          output);
      case PREPARE_JOB_STEP:
      default:
        return processPrepareStep(manager, commandParameters,
                                              output); 
    }
  }
  /**
   * Returns {5,0} for suspendStep 1, polls the observer for higher values, and returns {4,0} for
   * unparsable input, interruption, or an observer still absent at step 7.
   */
  private int[] processSuspendAndRetryStep(CommandManager manager, HashMap commandParameters, String[] output)
  {   
    if (s_log.isInfoEnabled())
      s_log.info("PrepareRestartInput.processSuspendAndRetryStep()"+m_suspendStep);

    // The return code is ignored here; the call matters for its side effects, which set the target
    // name, type and credential reference that the observer check uses.
    validateRuntimeParameters(manager, commandParameters, output);
    

    // Values above 1 mark retry rounds that poll for the observer. Value 1 returns 5 straight
    // away. A missing or non-numeric value throws NumberFormatException, which is turned into
    // status 4.
    int suspendStep;
    try
    {
      suspendStep = Integer.parseInt(m_suspendStep);
    }
    catch (NumberFormatException e)
    {
      return new int[] { 4,0};
    }
    if ( suspendStep > 1)
    {    
      try 
      {
        // Trace: with suspendStep 3 and no observer, the thread sleeps 300000 ms and returns
        // {5,0}; with suspendStep 7 and no observer it returns {4,0} at once; with an observer
        // present it returns {5,0} for any step above 1.
        if(isObserverPresent(manager) == false)
        {
          // m_suspendStep was already parsed successfully above, so this is the same value as
          // suspendStep.
          if(Integer.parseInt( m_suspendStep) == 7)
          {
            return new int[]{4, 0};
          }
          // Blocks the job thread for the whole five minutes; an interrupt lands in the catch
          // below and yields {4,0}.
          Thread.sleep(300000) ;  // sleep for 5 min
            return new int[] { 5, 0};
        }
        else
        {
          return new int[] { 5,0};
        }
      }
      catch (InterruptedException |NumberFormatException e)
      {
        return new int[] { 4,0};
      }
    }
    else
    {
      // Suspend Step 1
      return new int[] { 5,0};
    }
  }
  
  /**
   * The debug parameter is read first, and suspendStep is read only when debug is absent.
   * SUSPEND_STEP is returned even when suspendStep is missing, and the later parse then turns that
   * into status 4.
   */
  private int getJobStep(CommandManager manager, HashMap commandParameters, String[] output)
  {

    m_debug = CommandHelper.getStringParam(commandParameters,DEBUG_PARAM,output);
    if(s_log.isDebugEnabled() )   
      s_log.debug("PrepareRestartInput.getJobStep():m_debug: "+m_debug);  
    if(m_debug != null)
    {
       return PREPARE_JOB_STEP;
    }
    else
    {
      m_suspendStep = CommandHelper.getStringParam(commandParameters,SUSPEND_STEP_PARAM,output);
      if(s_log.isDebugEnabled() )   
        s_log.debug("PrepareRestartInput.getJobStep(): m_suspendStep: "+m_suspendStep); 
      return SUSPEND_STEP;
    }
  }
  

  /**
   * Execute the actual preparation of the restart input parameter
   * @param manager
   * @param commandParameters
   * @return step status and status code
   */
  private int[] processPrepareStep(CommandManager manager,HashMap commandParameters,
      String[] output)
  {
    
    // Any missing required parameter gives errCode 1 and the result {3,1}, with the message left
    // in output[0] by CommandHelper.
    int errCode = validateRuntimeParameters(manager,commandParameters,output);
    if(errCode > 0 )
    {
      CommandHelper.writeOutput(manager, output[0]); 
      return new int[]{3, errCode};
    }
    
    try
    {
      // Assigned before any other work so the finally block can close it; if getJobOwnerConnection
      // throws, m_conn keeps its earlier value.
      m_conn = m_manager.getJobOwnerConnection();
      // This value is the name of the large parameter that getLargeParameterForUpdate locks; when
      // it is null, updateLargeInputParameter writes nothing.
      m_restartInput = (String)commandParameters.get(INPUT_PARAM);

      // Must run before the script is built, because it overwrites m_dbAddr with the address
      // looked up from the repository, and that address is what the script embeds.
      updateTnsAddr(manager);
      updateLargeInputParameter();

    }
    catch(SQLException ex)
    {
      // A SQLException yields {3,7} and any other exception {3,5}; in both cases writeOutput
      // records the message and commits on m_conn before the finally block closes it.
      if (s_log.isInfoEnabled())
        s_log.info("PrepareRestartInput.executeCommand()", ex);

      writeOutput(ex.getMessage());
      return new int[] { 3, 7};

    }
    catch(Exception ex)
    {
      if (s_log.isInfoEnabled())
        s_log.info("PrepareRestartInput.executeCommand()", ex);

      writeOutput(ex.getMessage());
      return new int[] { 3, 5};

    }
    finally
    {
      JDBCUtil.close(m_conn);
    }
    // Also reached when script generation was skipped quietly, for example with no servlet
    // context, no Perl path, or a null job or execution id.
    return  new int[]{5, 0};
  }
  
  
  /**
   * Update the large input parameter row with the 
   * prepared Input.
   *
   */
  private void updateLargeInputParameter() throws IOException, SQLException, Exception
  {
    if (s_log.isDebugEnabled())
      s_log.debug("PrepareRestartInput.updateLargeInputParameter()");

    CLOB      modifiedClob = null;
    boolean   isCommitted  = false;
    int       chunkSize =0;
    Writer    outstream =null;
    
    try 
    {    
      // Each missing prerequisite (restart input, servlet context, Perl path, job id or execution
      // id) ends the method without writing; isCommitted stays false, so the finally block still
      // forces a rollback.
      if (null != m_restartInput)
      {
        
        ServletContext context = m_manager.getServletContext();
        if (context != null)
        {
          String[] comps = { "db", "dg" };
          String omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(context, comps);
          if(omsPerlPath != null)
          {
            // The script is the contents of dgutil_o.pl followed by a newline, three `my`
            // assignments and one call. For example, debug "0", unique name "db1" and address "A"
            // produce `my $debug = '0';`, `my $dbUniqueName = 'db1';` and `my $dbAddr = 'A';`.
            StringBuffer buf = new StringBuffer(DBVerifyRemoteOp.getFileContent(omsPerlPath + 
              System.getProperty( "file.separator" ) + "dgutil_o.pl")); 
            buf.append("\n");
            buf.append("my $debug = '").append(perlQuoted(m_debug)).append("';\n");
            buf.append("my $dbUniqueName = '").append(perlQuoted(m_dbUniqueName)).append("';\n");
            buf.append("my $dbAddr = '").append(perlQuoted(m_dbAddr)).append("';\n");
            // $db_username, $db_password and $dbOhome are not assigned in these appended lines.
            buf.append("DGrestartObserver($db_username, $db_password, $dbAddr,  $dbOhome, $debug, $dbUniqueName);\n");
            String dgutil_pl = buf.toString();
            
            // Autocommit is switched off so that locking the row, truncating the CLOB and writing
            // to it form one transaction, which is either committed below or rolled back in the
            // finally block.
            m_conn.setAutoCommit(false); 
            //get the modifiedClob for update 
            String jobID = m_manager.getJobId();
            String executionID = m_manager.getExecutionId();
            if(jobID != null && executionID != null)
            {
              modifiedClob = JobManager.instance().getLargeParameterForUpdate(m_conn, jobID, executionID, m_restartInput);

    
              // Truncating to zero first means a shorter new script leaves no tail from the
              // earlier content.
              modifiedClob.truncate(0);
              // get the stream for writing to CLOB
              outstream = modifiedClob.setCharacterStream(1);
                     
              // Commit happens only when a stream was obtained; a null stream leaves isCommitted
              // false, and the finally block rolls back.
              if(outstream != null ) 
              {        
                chunkSize = modifiedClob.getChunkSize();         
                if(dgutil_pl != null && dgutil_pl.length() > 0)
                {
                  writeDataToClob(outstream,chunkSize,dgutil_pl);
                }
                   
                m_conn.commit();
                isCommitted = true;
              }
            }
          }
        }
      }
    }
    catch (Exception ex) 
    { 
      // The exception is rethrown unchanged, so processPrepareStep picks the status code; the
      // finally block below still closes the stream and rolls back any uncommitted work.
      throw ex;
    }        
    finally 
    {
      if(outstream != null)
    	outstream.close();
      if(!isCommitted)
        JDBCUtil.forceTransactionRollback(m_conn);
    }  
  }
  
  /**
   * Escape a value for use inside a single-quoted Perl string literal.
   */
  private static String perlQuoted(String value)
  {
    // Backslashes are doubled before quotes are escaped, so the backslashes added for quotes are
    // not doubled again: a'b\c becomes a\'b\\c. A null value becomes the text "null" through
    // String.valueOf.
    return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
  }

  /**
   * Write data to the output stream of the clob.
   */
  public static void writeDataToClob(Writer outstream,int chunkSize, String data)
      throws IOException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("PrepareRestartInput.writeDataToClob()");
    // A null stream, a null string or a chunk size of 0 writes nothing and throws nothing.
    if (null == outstream || 0 == chunkSize || null == data)
    {
      // NOP
    }
    else
    {

      // Copies the data in pieces of chunkSize characters and flushes after each one. For example,
      // 20000 characters with a chunk size of 8132 are written as 8132, 8132 and 3736.
      char[] buffer = new char[chunkSize];
      int nRead = 0;
  
      CharArrayReader instream = new CharArrayReader(data.toCharArray()); 
      
      if (null != instream)
      {
        // CharArrayReader returns -1 once all characters are consumed, which ends the loop.
        while ((nRead = instream.read(buffer, 0, buffer.length)) > 0) 
        {
          outstream.write(buffer, 0, nRead);
          outstream.flush();
        }
      }
    }
  }
  
  /**
   * Appends one line to the job output through a writer obtained on m_conn, then commits m_conn.
   * Every failure, including in flush, close and commit, is swallowed so that reporting an error
   * never throws.
   */
  private void writeOutput(String text)
  {
    Writer          writer        = null;
    try
    {
      writer = m_manager.getOutputWriter(m_conn);
      writer.write(text + "\n");
    }
    catch (Throwable e)
    {
    }
    finally
    {
      try
      {
        if (null != writer)
        {
          writer.flush();
          writer.close();
        }
      }
      catch (Throwable e)
      {
        // ignore
      }
      try
      {
        if (null != m_conn)
        {
          m_conn.commit();
        }
      }
      catch (Throwable t)
      {
        // ignore
      }
    }
  }
  
  /**
  *  Look up the TNS address of the target and add it as a job parameter
  *  
  */ 
  private void updateTnsAddr(CommandManager manager) throws SQLException
  {  
      manager.getServletContext();
      // The address lookup runs on manager.getConnection(), not on the job owner connection held
      // in m_conn.
      m_dbAddr = StandbyUtil.getTNSAddress(manager.getConnection(), m_targetName, m_targetType);
      
      // Publishes the looked-up address as the dbAddr job parameter, replacing the value that was
      // supplied as input.
      Parameter param[] = new Parameter[1];
      param[0] = new Parameter(DB_ADDRESS_PARAM, m_dbAddr);
      addJobParams(param);
  }  
  private void addJobParams(Parameter[] params) throws SQLException
  {
    if (m_manager != null)
    {
      m_manager.addJobParams(params);
    }
  }
  
  /**
   * Returns 1 at the first missing value among target name, target type, dbAddr and dbUniqueName,
   * and 0 otherwise. Credential lookup failures are only logged and do not change the return code;
   * a missing debug value defaults to "0".
   */
  protected int validateRuntimeParameters(CommandManager manager, HashMap commandParameters, String[] output)
  {   
      m_targetName      = CommandHelper.getStringParam(commandParameters,
                                              TARGET_NAME_PARAM, output);
      if (m_targetName == null)
          return 1;

      m_targetType      = CommandHelper.getStringParam(commandParameters,
                                              TARGET_TYPE_PARAM, output);
      if (m_targetType == null)
          return 1;        
      try 
      {        
          // The credential is looked up under the name "prmyDBCred" for this target and then
          // passed to DBCloneUtil.updateCredRef along with the target name.
          Target prmyDBTarget = new Target(m_targetName, m_targetType);
          m_dbCredRef = m_manager.getCredentialReference(
                  "prmyDBCred", prmyDBTarget);
          DBCloneUtil.updateCredRef(m_dbCredRef,m_targetName);
      }
      catch (CredentialException e) 
      {
         s_log.error("PrepareRestartInput: sourceHostCredentialReference CredentialException: "+e);
      }  
      catch (EMCredentialException e) 
      {
         s_log.error("PrepareRestartInput: sourceHostCredentialReference EMCredentialException: "+e);
      }    
      catch (SQLException e) 
      {
         s_log.error("PrepareRestartInput: sourceHostCredentialReference SQLException: "+e);
      }               
      m_dbAddr          = CommandHelper.getStringParam(commandParameters,
              DB_ADDRESS_PARAM, output);
      if (m_dbAddr == null)
          return 1;
      m_dbUniqueName       = CommandHelper.getStringParam(commandParameters,
              DB_UNIQUE_NAME_PARAM, output);
      if (m_dbUniqueName == null)
          return 1;

      m_debug             = CommandHelper.getStringParam(commandParameters, DEBUG_PARAM, output);
      if (m_debug == null)
      {
          m_debug = "0";
      }
      return 0;     
  }
  
  
  /**
   * The address is refreshed from the repository on each poll; a SQLException during that lookup
   * counts as no observer.
   */
  private boolean isObserverPresent(CommandManager manager)
  {
       try 
       {  
        m_dbAddr = StandbyUtil.getTNSAddress(manager.getConnection(), m_targetName, m_targetType);  
        return checkObserver(manager);
       }
       catch (SQLException e) 
       {
         s_log.error("PrepareRestartInput: isObserverUpCaught SQLException {"+e+"}");
         return false;
       } 
  }
  
  private boolean checkObserver(CommandManager manager) {
    OracleCallableStatement stmt = null;
    String name = null;
    
    manager.getServletContext();

    Connection targetConn = null;
    try {
      try
      {
        // The connect descriptor is formed from m_dbAddr; any failure here, including a missing
        // credential reference, is caught below and reported as no observer.
        targetConn = DBJobObject.createConnection(CredsUtil.formDescriptor(m_dbAddr), m_dbCredRef.getCredential());
        stmt = (OracleCallableStatement) targetConn.prepareCall(getFsfoObserverSql);
        // The block's single placeholder is the OUT bind at index 1.
        stmt.registerOutParameter(1, Types.INTEGER);
        stmt.executeQuery();
        int result = 1;  
        result = stmt.getInt(1);
  
        // Only 0 means the observer was found; the block reports 1 in every other case.
        if(result != 0)
        {
          return false;  
        }
        return true;
      }
      catch(Exception e)
      {
        //record the failure status 
        s_log.error("PrepareRestartInput: Caught exception when opening connection to DB: {"+e+"}");
        m_stepStatus = 3;
        m_statusCode = 7;
        return false;
      }
    } finally {
      // Closes the target connection and the statement on every path, including the early returns
      // inside the try block.
      JDBCUtil.close(targetConn, stmt);
    }
  }
}
