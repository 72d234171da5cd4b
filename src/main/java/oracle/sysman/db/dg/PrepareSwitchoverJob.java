/*
 * Runs the preparation step of a switchover as a job command, checking the switchover without
 * performing it. executeCommand first reads the job parameters and the primary credential
 * reference into fields, then opens the repository connection, which writeOutput needs before it
 * can report anything. It then connects to the primary and retries verifyInputParameters up to 20
 * times, 30 seconds apart. verifyInputParameters loads the configuration, matches the primary and
 * standby against repository targets, and hands the real checks to SwitchoverJob.preChecks. Each
 * result is returned as a two-element int array whose second element is the error code.
 */
package oracle.sysman.db.dg;

import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.dg.util.ConfigInfo;
import oracle.sysman.db.dg.util.ConnectionUtil;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.dg.xml.ConfigImpl;
import oracle.sysman.db.dg.xml.ConfigImpl12;
import oracle.sysman.db.dg.xml.ConfigImpl21;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

public class PrepareSwitchoverJob implements CommandExecutor, LongRunningCommand
{
  private static final Category s_log =
  Category.getInstance("em.jobs");

  /**
   * Step status set when a connection, the primary or the standby cannot be matched.
   */
  private static final int AUTHORIZATION_EXCEPTION = 17;
  /**
   * Status for a SQLException in verification, or a failed last retry.
   */
  private static final int INTERNAL_ERROR = 18;

  private String m_primaryDBName = null;
  private String m_primaryTargetType = null;
  private String m_standbyDBName = null;

  private String m_primaryHostName = null;
  private String m_standbyHostName = null;

  /**
   * Filled by validateRuntimeParameters and used to open the primary connection.
   */
  private EMCredentialReference m_pdbCredRef = null;

  /**
   * Kept in a field, so the value a failed verification sets stays visible on later retries.
   */
  private int m_stepStatus = 5;
  private int m_statusCode = 0;

  private CommandManager m_manager = null;

  /**
   * Shared by writeOutput and the target lookups, and closed once executeCommand ends.
   */
  private Connection m_repConn = null;
  private ResourceBundle m_bundle = null;

  public int[] executeCommand(String command, HashMap command_params, 
			  CommandManager manager)
  {
    String [] output = new String[1];

    m_manager = manager;

    m_bundle = NLSUtil.getBundle(
      DGMsg.class.getName(),null);
 
    // Runs before the repository connection exists, so its failure is only written at the line
    // below, once m_repConn is set.
    int errCode = validateRuntimeParameters(manager, command_params, output);

    try {
	 m_repConn = m_manager.getConnection();
         if (errCode > 0)
         {
            writeOutput(output[0]);
            return new int[]{3, errCode};
          }


    	// Not reached when a parameter is missing, since that case has already returned.
    	writeOutput(StandbyUtil.getMessage("DG_REMOVEDB_PRECHECK",m_bundle));

    //-----
    //Re-try all the pre-checks before failing this job,
    //waiting between each attempt.
    //-----

    int WAIT_SLEEP = 30000;//SLEEP FOR 30 secs between each try
    int WAIT_TIME_OUT_LOOP = 20; //ITERATE AROUND THE LOOP THIS MANY TIMES TOTAL
    boolean isPreCheckSuccessful = false;
      
    Connection primaryDBConn = null;
    int count = 0;
    
    try
    {
         primaryDBConn = ConnectionUtil.getTargetConnection(m_repConn, m_manager.getServletContext(), m_primaryTargetType, m_primaryDBName, m_pdbCredRef);

	 // count is incremented after the test, so the attempts are numbered 1 to 20. The loop sleeps
	 // after each of the first 19 failures, 570 seconds at most, and stops after the twentieth.
	 while(!isPreCheckSuccessful && (count++ < WAIT_TIME_OUT_LOOP))
         {
           try
           {
             // A non-zero result without an exception, such as 17, still ends the loop and is
             // returned as the error code.
             errCode = this.verifyInputParameters(primaryDBConn);
             isPreCheckSuccessful = true;
           }
           catch (VxxStandbyException ev)
           {
             // Only the twentieth failure sets INTERNAL_ERROR. Earlier failures log the exception,
             // tell the user and wait.
             if (count == WAIT_TIME_OUT_LOOP)
             {
                s_log.error("PrepareSwitchoverJob: executeCommand: " + ev);
                writeOutput(StandbyUtil.getMessage("SO_PRECHECK_FAILED_RETRY",
                                                    new String[] {ev.getMessage()},
                                                    m_bundle));
                errCode = INTERNAL_ERROR;
	     }
	     else
             {
                if (s_log.isInfoEnabled())
                {
                   s_log.info("PrepareSwitchoverJob.executeCommand()", ev);
                   s_log.info("PrepareSwitchoverJob.executeCommand() : Re-attempting pre checks in another 30 secs");
                }

                writeOutput(StandbyUtil.getMessage("SO_PRECHECK_FAILED",
                                                    new String[] {ev.getMessage()},
                                                    m_bundle));
                writeOutput(StandbyUtil.getMessage("SO_PRECHECK_RETRY",m_bundle));
		// An InterruptedException from here reaches the outer catch for Exception and returns
		// error code 5.
		Thread.sleep(WAIT_SLEEP);
	     }//End try-catch-else
	   }//End try-catch
	 }//End While
    }//End Try
    catch (EMCredentialException e)
    {
	// A credential problem is not retried and goes straight to the failure return.
	errCode = INTERNAL_ERROR;
        s_log.error("PrepareSwitchoverJob: executeCommand : " + e);
    }
    finally
    {
	// The primary connection is closed on every path out of the retry loop, including after
	// success.
	JDBCUtil.close(primaryDBConn);
    }
    //--------

    if  (errCode > 0)
    {
        return new int[]{3, errCode};
    }
  } // try
    catch (SQLException ex)
    {
      if (s_log.isInfoEnabled())
        s_log.info("PrepareSwitchoverJob.executeCommand()", ex);

       writeOutput(ex.getMessage());
       // A SQLException that reaches this catch, for example from getting the repository
       // connection, gives error code 7.
       return new int[]{3, 7};
    }
    catch (Exception ex)
    {
      if (s_log.isInfoEnabled())
        s_log.info("PrepareSwitchoverJob.executeCommand()", ex);

       writeOutput(ex.getMessage());
       return new int[]{3, 5};
    }
    finally
    {
        JDBCUtil.close(m_repConn);
    }

    writeOutput(StandbyUtil.getMessage("DG_REMOVEDB_PRECHECK_COMPLETE",m_bundle));
    return new int[]{5, 0};
 }

  /**
   * Returns 0 when SwitchoverJob.preChecks finishes without throwing. Returns 17 or 18 on a
   * mismatch or SQL error, and lets VxxStandbyException through so the caller can retry.
   */
  private int verifyInputParameters(Connection primaryDBConn)
      throws VxxStandbyException
  {
    try
    {
      ServletContext servletContext = m_manager.getServletContext();

      if (primaryDBConn == null)
      {
         m_stepStatus = AUTHORIZATION_EXCEPTION;
         return m_stepStatus;
      }

      ConfigBean configBean = new ConfigBean();
      configBean.setDGBundle(m_bundle);


      ConfigImpl configImpl = null;

      // The highest matching version picks the implementation. A 19.x database passes "12.0.0" but
      // not "21.0.0", so it gets ConfigImpl12.
      if (((EMConnection)primaryDBConn).isVersionEqualOrHigher("21.0.0"))
      {        
        configImpl = new ConfigImpl21((OracleConnection)primaryDBConn, m_bundle);
      }
      else if (((EMConnection)primaryDBConn).isVersionEqualOrHigher("12.0.0"))
      {        
        configImpl = new ConfigImpl12((OracleConnection)primaryDBConn, m_bundle);
      }
      else
      {        
        configImpl = new ConfigImpl((OracleConnection)primaryDBConn, m_bundle);
      }

      configBean.setConfigImpl(configImpl);


      ConfigInfo configInfo = configImpl.initDRC(configBean);

      DBInfo primaryDBInfo = configInfo.getPrimary();

      // The primary from the loaded configuration has to be a repository target whose name equals
      // the primaryDBName parameter.
      StandbyTargetInfo primaryStdbyInfo = StandbyTargetService.getDBTargetInfo((OracleConnection)m_repConn, primaryDBInfo);

      if (primaryStdbyInfo == null)
      {
         m_stepStatus = AUTHORIZATION_EXCEPTION;
         return m_stepStatus;
      }

      String primary = primaryStdbyInfo.getTargetName();
      if (primary == null || !primary.equals(m_primaryDBName))
      {
         m_stepStatus = AUTHORIZATION_EXCEPTION;
         return m_stepStatus;
      }

      DBInfo standbyDBInfo = null;
      
      Vector dbList = configInfo.getDBList();
      // The loop does not break, so if several databases resolve to the standby name, the last one
      // in dbList is used.
      for (int i=0; i<dbList.size(); i++)
      {
         DBInfo dbInfo = (DBInfo)dbList.elementAt(i);

         StandbyTargetInfo standbyInfo = StandbyTargetService.getDBTargetInfo((OracleConnection)m_repConn, dbInfo);

         // A database without a repository target is skipped, not treated as an error.
         if (standbyInfo == null)
            continue; //std db specified is not managed by this em rep

         String standby = standbyInfo.getTargetName();
         if (standby != null && standby.equals(m_standbyDBName))
         {
            standbyDBInfo = dbInfo;
         }
      }

      if (standbyDBInfo == null)
      {
         m_stepStatus = AUTHORIZATION_EXCEPTION;
         return m_stepStatus;
      }

      //Sending the switchover parameter as false, as we only have to do the pre checks
      SwitchoverJob soj = new SwitchoverJob(m_bundle, servletContext,
                     primaryDBInfo,
                     standbyDBInfo,
                     primaryDBConn,
                     configBean,
                     m_repConn,
                     false);

      // Throws VxxStandbyException when a check fails. That is the only failure executeCommand
      // retries.
      soj.preChecks((EMConnection)primaryDBConn);
      return 0;
    }
    catch (SQLException e)
    {
        // Execution falls through to the return below with this status.
        m_stepStatus = INTERNAL_ERROR;
        s_log.error("PrepareSwitchoverJob: verifyInputParameters: " + e);
    }

    return m_stepStatus;
  }

  // return value other than 0 means there is error.
  protected int validateRuntimeParameters(CommandManager manager,
                                          HashMap command_params,
                                          String [] output)
  {
    // Get the primary db name
    if ((m_primaryDBName =
           CommandHelper.getStringParam(command_params,
                                        "primaryDBName",
                                        output)) == null)
      return 1;

    if ((m_primaryTargetType =
           CommandHelper.getStringParam(command_params,
                                        "primaryTargetType",
                                        output)) == null)
      return 1;

    if ((m_standbyDBName =
           CommandHelper.getStringParam(command_params,
                                        "standbyDBName",
                                        output)) == null)
      return 1;

    if ((m_primaryHostName =
           CommandHelper.getStringParam(command_params,
                                        "primaryHostName",
                                        output)) == null)
      return 1;

    if ((m_standbyHostName =
           CommandHelper.getStringParam(command_params,
                                        "standbyHostName",
                                        output)) == null)
      return 1;
   
    // get Primary DB credentials.
    try {
	    // Uses m_manager rather than the manager argument, so executeCommand must assign m_manager
	    // before calling this method.
	    Target pTarget = new Target (m_primaryDBName,
	    m_primaryTargetType);
	    // The credential is looked up under the key "prmyDBCred" for the primary target, given by
	    // name and type.
	    m_pdbCredRef = m_manager.getCredentialReference("prmyDBCred",
							    pTarget);
	    DBCloneUtil.updateCredRef(m_pdbCredRef, m_primaryDBName);
    }
    catch (CredentialException ex)
    {
      // Each of the three credential failures is logged and reported as 1, the same code as a
      // missing parameter.
      s_log.error("PrepareSwitchoverJob: prmy DB Creds: " +
        			"CredentialException: " + ex);
      return 1;
    }
    catch (EMCredentialException emc)
    {
      s_log.error("PrepareSwitchoverJob: prmy DB Creds: " +
        			"EMCredentialException: " + emc);
      return 1;
    }
    catch (SQLException sqe)
    {
      s_log.error("PrepareSwitchoverJob: prmy DB Creds: " +
        			"SQLException: " + sqe);
      return 1;
    }
    return 0;
  }

/**
 * This method saves any output of this command to the job step's output directory
 *
 * @param text the output to be saved
 */
  public void writeOutput(String text)
  {
    // Writing silently does nothing until both the manager and the repository connection are set.
    if (m_manager == null || m_repConn == null)
      return;

    Writer writer = null;

    try {

        // A writer is opened for every message, so each call writes one line on its own.
        writer = m_manager.getOutputWriter(m_repConn);
        writer.write(text+"\n");

    } catch (Throwable e) {

    } finally {

        // The writer is flushed and closed even after a failed write, and any error from this is
        // ignored.
        try { if(writer!=null) { writer.flush(); writer.close(); }}catch(Throwable e){}
        // The repository connection is committed after each message, and a failure here is
        // ignored.
        try { if(m_repConn!=null) m_repConn.commit(); } catch(Throwable e) {}
    }
  }
}
