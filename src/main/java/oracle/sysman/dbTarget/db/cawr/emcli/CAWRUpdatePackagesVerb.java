/*
 * Submits a job that updates the AWR Warehouse packages on the warehouse database. execute loads
 * the message bundles and then runs three steps in order: parseArgs, doValidations and
 * submitAWRUpdateJob. parseArgs creates the output streams and reports option errors.
 * doValidations only checks that Central AWR is configured. submitAWRUpdateJob reads the warehouse
 * target and its credential GUIDs from the repository, builds a dbUpgradeCAW job with those
 * credentials, submits it through the repository connection and commits.
 */
package oracle.sysman.dbTarget.db.cawr.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.dbTarget.db.cawr.emcli.rsc.CAWROMSSideMsg;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.VerbPrintStream;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.emCLI.verb.annotation.VerbContext;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.apache.log4j.Category;

/**
 * An EMCLI verb to submit a job that updates the AWR Warehouse packages.
 *
 */

public class CAWRUpdatePackagesVerb implements Verb, OptionConstants, CAWRCLIConstants
{

  /**
   * Logs exceptions caught in doValidations and submitAWRUpdateJob.
   */
  private static final Category s_logger = Category.getInstance(CAWRUpdatePackagesVerb.class);
  private VerbPrintStream m_out;
  private VerbPrintStream m_err;
  private Locale m_locale;
  private ResourceBundle m_orb;
  private ResourceBundle m_rb;
  private String m_emUser;
  /**
   * Used for the warehouse query, the job submission and the commit. When it is null,
   * submitAWRUpdateJob prints only the starting message and returns 0.
   */
  private Connection m_repConn;

  /**
   * Creates the verb for the given EM user and repository connection.
   */
  public CAWRUpdatePackagesVerb(String emUser, Connection repConn)
  {
    m_emUser = emUser;
    m_repConn = repConn;
  }

  @VerbContext
  CommandOptions opt = null;

  /**
   * Same flow as the other verbs: the first nonzero code from parsing or validation is returned,
   * and the job is submitted only when both return 0.
   */
  public int execute(Command command, PrintStream out, PrintStream err)
  {
    int retCode = 0;


    m_locale = command.getLocale();
    m_orb = ResourceBundle.getBundle(CAWROMSSideMsg.class.getName(), m_locale);
    m_rb = ResourceBundle.getBundle(CLIMsg.class.getName(), m_locale);

    retCode = parseArgs(command, out, err);
    if (retCode != 0)
    {
      return retCode;
    }
    retCode = doValidations();

    if (retCode != 0)
    {
      return retCode;
    }
    else
    {
       retCode = this.submitAWRUpdateJob();
    }
    return retCode;
  }

  /**
   * The job name is "CAW_UPGRADE_" followed by the current time in milliseconds. Returns 0 when
   * the job gets an execution id, and 99 when it gets none or when any step throws.
   */
  private int submitAWRUpdateJob()
  {
    String jobName = "CAW_UPGRADE_" + System.currentTimeMillis();
    String jobDesc = "AWR Warehouse Upgrade Job";
    String l_job_type = "dbUpgradeCAW";
    PreparedStatement stmt = null;
    ResultSet res = null;
    String whDbCredGuid = null;
    String whHstCredGuid = null;
    String whTargetGuid =  null;
    String whTargetName = null;
    String whtargettype = null;
    EMCredentialReference DbCredRef = null;
    EMCredentialReference hostCredRef = null;
    String message = null;
   
    m_out.println();
    message = m_orb.getString("STARTING_AWR_PACKAGE_UPDATE");
    m_out.println(message);

    int retCode = 0;
    if (null != m_repConn)
    {
      try
      {
         // Joins the warehouse repository row with the target table to get the warehouse's target
         // name and type and the GUIDs of its db and host credentials.
         stmt = m_repConn.prepareCall("SELECT wh.db_cred_guid,"+
          "wh.host_cred_guid       ,"+
          "tgt.target_guid,"+
          "tgt.target_name,"+
          "tgt.target_type "+
          "FROM db_caw_repos wh     ,"+
          "gc$target tgt "    +
          "WHERE tgt.target_guid = wh.target_guid");
         
        res = stmt.executeQuery();
        
        // Only the first row is read. When the query returns no rows, every field stays null and
        // the job is still built from those nulls.
        if (res != null && res.next())
        {
          whDbCredGuid = res.getString("db_cred_guid");
          whHstCredGuid = res.getString("host_cred_guid");
          whTargetGuid = res.getString("target_guid");
          whTargetName = res.getString("target_name");
          whtargettype = res.getString("target_type");
          
        }

        Job job = Job.createForNew(jobName, l_job_type, jobDesc);
        JobTarget t = new JobTarget(whTargetName, whtargettype);
        job.addTarget(t);
        
        // The context is fetched first and its result is discarded; the credential service is then
        // taken from the static accessor.
        EMSecurityContext.getSecurityContext();
        EMCredentialService cs = EMSecurityContext.getCredentialService();

        DbCredRef = cs.getCredentialReference(whDbCredGuid);
        hostCredRef = cs.getCredentialReference(whHstCredGuid);
        
        CredentialData credData = new CredentialData();
        // The credentials are attached to the job under the names cawDbCred and cawHostCred for
        // the warehouse target.
        credData.addCredential(t, "cawDbCred", DbCredRef);
        credData.addCredential(t, "cawHostCred", hostCredRef);
        job.addJobCredentials(credData);
        JobManager.instance().submitJob(m_repConn, job);
        // The execution id is read after submitJob. A null id is reported as failure with code 99.
        String executionId = job.getExecutionId();
        // The commit runs whether or not an execution id came back, so whatever submitJob wrote is
        // kept in both cases.
        this.m_repConn.commit();
        if (null != executionId)
        {
          // Points the user to emcli get_jobs with the generated job name, so the status can be
          // followed after the verb returns.
          message =
                    m_orb.getString("SUBMITTED_AWR_UPDATE_JOB") + " " + jobName
                        + "\n\nRun emcli get_jobs -name=" + jobName
                        + " to get the job status using command line";
          m_out.println();
          m_out.println(message);
          m_out.println();
        }
        else
        {
          retCode = 99;
          m_out.println();
          m_err.println(m_orb.getString("UNABLE_TO_UPDATE_AWR_PACKAGES"));
          m_out.println();
        }
      }
      catch (Exception e)
      {
        retCode = 99;
        s_logger.error(e);
        message = e.getMessage();
        // The fallback order matches the other verbs: the exception message, then the cause's
        // message, then UNKNOWN_ERROR.
        if (message == null && e.getCause() != null)
        {
          message = e.getCause().getMessage();
        }
        if (message == null || message.trim().length() == 0)
        {
          message = m_orb.getString("UNKNOWN_ERROR");
        }
        m_out.println();
        m_err.println(m_orb.getString("UNABLE_TO_UPDATE_AWR_PACKAGES") + "\n" + message);
      }
      finally
      {
        // Runs on success and on failure alike; stmt and res may still be null when prepareCall or
        // executeQuery threw.
        JDBCUtil.close(stmt, res);
      }
    }
    return retCode;
  }


  /**
   * Do the validations on the cmd parameters and return the corresponding
   * error code
   * 
   * @return
   */
  private int doValidations()
  {
    int retCode = 0;
    try
    {
      // 1. Are Central AWR Services set up?
      if (!CAWRUtils.isCentralAWRConfigured())
      {
        m_err.println(m_orb.getString("CAWR_NOT_CONFIGURED"));
        return 1;
      }
    }
    catch (Throwable e)
    {
      retCode = 99;
      s_logger.error(e);
      String message = e.getMessage();
      if (message == null && e.getCause() != null)
      {
        message = e.getCause().getMessage();
      }
      if (message == null || message.trim().length() == 0)
      {
        message = m_orb.getString("UNKNOWN_ERROR");
      }
      m_err.println(message);
    }
    return retCode;
  }

  /**
   * parse the options given in the command
   * 
   * @param command
   * @param out
   * @param err
   * @return
   */
  private int parseArgs(Command command, PrintStream out, PrintStream err)
  {
    // The spec string lists two string options, target_name and target_type.
    String optionSpec =
                        "target_name:s," + "target_type" + ":s";

    final CommandOptions opt = new CommandOptions(optionSpec);
    int retCode = opt.readOptions(command.getOptions(), m_locale);
    opt.setClientNewline(null);

    m_out = new VerbPrintStream(out, opt.getClientNewline());
    m_err = new VerbPrintStream(err, opt.getClientNewline());

    // Option messages are printed before the return code is checked, so parse problems are shown
    // even when the verb stops here.
    if (opt.getOptionMessages() != null)
    {
      m_out.print(opt.getOptionMessages());
    }

    if (retCode != 0)
    {
      return retCode;
    }
   


    return retCode;
  }
}
