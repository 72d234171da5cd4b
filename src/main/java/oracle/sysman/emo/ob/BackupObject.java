/*
 * Submits backups of a target as scheduled jobs, or runs a backup command directly. The command
 * text comes from a BackupBaseObject and the job status and transcript commands from an
 * OSBBaseJobObject. Only the repository constructor builds these two helpers, which every
 * submitBackup overload uses. Each job submission fills a parameter map with credentials, target
 * and dataset, sets the inherited stdin and status state, then calls submitJob. The overload
 * taking a dataset name and text also builds create and remove dataset Perl scripts, switching the
 * stdin and status settings between them.
 */
package oracle.sysman.emo.ob;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emo.hamanager.HALogger;

/**
 * Represents a backup operation using
 * Oracle Secure Backup..
 *
 */
public class BackupObject extends ObObject
{
  private HALogger m_logger = null;

  /**
   * Supplies the job status and transcript commands set before each job submission.
   */
  private OSBBaseJobObject jobObject = null;

  /**
   * Builds the backup command line for every submitBackup overload.
   */
  BackupBaseObject         backupObject = null;

  public BackupObject(Connection repConn,
                      ResourceBundle obBundle,
                      String target,
                      EMCredentialReference ec,
                      EMCredentialReference osb_ec,
                      String abPath,
                      HALogger logger)
  {
    super(repConn, obBundle, target, ec, osb_ec, abPath, logger);
    m_logger = logger;
    setAbPath(abPath);

    // Both helpers get the CLI path and target OS here before any command is built.
    jobObject = new OSBBaseJobObject(getOBUsername(), getOBPassword(), abPath, m_logger);
    jobObject.setCLIPath(getCLIPath());
    jobObject.setPlatform(getTargetOS());

    backupObject = new BackupBaseObject(getOBUsername(), getOBPassword(), abPath, m_logger);
    backupObject.setCLIPath(getCLIPath());
    backupObject.setPlatform(getTargetOS());
  }

  public BackupObject(String OSBUsername,
                      String OSBPassword,
                      String realPath,
                      HALogger logger)
  {
    super(OSBUsername, OSBPassword, realPath, logger);
    m_logger = logger;
    // Sets the inherited credential fields directly; the dataset command builders below read
    // obUsername.
    this.obUsername = OSBUsername;
    this.obPassword = OSBPassword;
    setAbPath(realPath);

  }


  /**
   * Gives: CLI path --gui --user [user] mkds --nq --nocheck --input [dsName], with escaped values;
   * the dataset body is not in the command, and submitBackup sets it as the stdin value before
   * building the script.
   */
  private String getCreateDatasetCommand(String dsName)
  {
    StringBuffer obCommand = new StringBuffer(obCLIPath);

    obCommand.append(" ");    obCommand.append("--gui");    obCommand.append(" ");
    // The user name is shell-escaped, like the dataset name.
    obCommand.append("--user");    obCommand.append(" ");    obCommand.append(escapeShellArg(obUsername));
    obCommand.append(" ");
    obCommand.append("mk");    obCommand.append("ds");
    obCommand.append(" ");    obCommand.append("--nq");    obCommand.append(" ");
    obCommand.append("--nocheck");    obCommand.append(" ");
    // add parameters.
    obCommand.append("--input");     obCommand.append(" ");
    obCommand.append(escapeShellArg(dsName));

    return obCommand.toString();
  }

  /**
   * Gives: CLI path --gui --user [user] rmds --nq [dsName], with the user and name shell-escaped.
   */
  private String getRemoveDatasetCommand(String dsName)
  {
    StringBuffer obCommand = new StringBuffer(obCLIPath);
    obCommand.append(" ");    obCommand.append("--gui");obCommand.append(" ");
    obCommand.append("--user");
    obCommand.append(" ");    obCommand.append(escapeShellArg(obUsername));    obCommand.append(" ");
    obCommand.append("rm");    obCommand.append("ds");    obCommand.append(" ");
    obCommand.append("--nq");    obCommand.append(" ");
    obCommand.append(escapeShellArg(dsName));

    return obCommand.toString();
  }





  public ArrayList submitBackup(String mf,
                                String level,
                                String resDevs,
                                String priority,
                                String expiration,
                                String priviledged,
                                String datasets,
                                String dsName,
                                String dsText,
                                String  encPolicy,
                                String  encAlgo,
                                String passPhrase,
                                boolean storeKey,
                                String jobName,
                                String jobDesc,
                                Schedule schedule) throws SQLException
  {
    ArrayList retVal = new ArrayList();

    // "none" and "system default" become null; getObBackupCommand drops them too, so no --family
    // flag is added.
    if (mf != null && (mf.equals("none") ||mf.equals("system default")))
    {
      mf = null;
    }

    // datasets must be non-empty, since getObBackupCommand then returns null and the StringBuffer
    // constructor throws NullPointerException on it.
    StringBuffer obCommand = new StringBuffer(backupObject.getObBackupCommand(mf,
                                                                              level,
                                                                              resDevs,
                                                                              priority,
                                                                              expiration,
                                                                              priviledged,
                                                                              datasets,encPolicy, storeKey, encAlgo, passPhrase));


    // Status and transcript commands are set before the submitJob call that follows.
    setJobStatusCommand(jobObject.getJobStatusCommand(""));
    setJobTranscriptCommand(jobObject.getJobTranscriptCommand("", "0"));

    // Parameter map handed to submitJob with the job; dsName and dsText go in exactly as the
    // caller gave them.
    HashMap map = new HashMap();
    map.put("obUserName", obUsername);
    map.put("obPassword", obPassword);
    map.put("targetName", getTargetName());
    map.put("dsName", dsName);
    map.put("dsText", dsText);

    try
    {
       // The passphrase goes on stdin only for the transient policy, the same policy for which the
       // command asks with --querypassphrase.
       if (encPolicy != null && encPolicy.equals("transient"))
       {
         setStdinPassword(passPhrase);
       }

       retVal.add(submitJob(jobName, obCommand.toString(), jobDesc, schedule,
                            map));
   }
   catch (SQLException e)
   {
     throw e;
   }

   return retVal;
  }



  public ArrayList submitBackup(
                                String mf,
                                String level,
                                String resDevs,
                                String priority,
                                String expiration,
                                String priviledged,
                                String dsName,
                                String dsText,
                                String  encPolicy,
                                String  encAlgo,
                                String passPhrase,
                                boolean storeKey,
                                String jobName,
                                String jobDesc,
                                Schedule schedule) throws Exception
  {
    ArrayList retVal = new ArrayList();

    // Only "none" is mapped here; getObBackupCommand also treats "system default" as no family.
    if (mf != null && mf.equals("none"))
    {
      mf = null;
    }

    // dsName serves as the --dataset value, so the backup runs on the dataset this method creates.
    StringBuffer obCommand = new StringBuffer(backupObject.getObBackupCommand(mf,
                                                                              level,
                                                                              resDevs,
                                                                              priority,
                                                                              expiration,
                                                                              priviledged,
                                                                              dsName,encPolicy, storeKey, encAlgo, passPhrase));


    // Use perl script to update dataset information.
    dsText = dsText + "\n.\n"; // append with a dot to signify end of dataset data

    // Set this in the job service
    setStdinPassword(dsText);

    // Create Dataset using perl script.
    // Clear any job status as we are running a dataset job in between.
    setJobStatusCommand(null);
    setJobTranscriptCommand(null);
    // Order matters: stdin holds the terminated dataset text and status commands are cleared while
    // this script is built, then stdin is cleared for the remove script and status commands are
    // restored for the backup job.
    String createDatasetPerlScript = getOBPerlScript(getCreateDatasetCommand(dsName), true);

    setStdinPassword(null);
    // Get the perl script for removing the dataset.
    String removeDatasetPerlScript = getOBPerlScript(getRemoveDatasetCommand(dsName));

    setStdinPassword(null);
    setJobStatusCommand(jobObject.getJobStatusCommand(""));
    setJobTranscriptCommand(jobObject.getJobTranscriptCommand("", "0"));


    // Along with credentials and target, the map carries the dataset text with its terminator and
    // both generated Perl scripts.
    HashMap map = new HashMap();
    map.put("obUserName", obUsername);
    map.put("obPassword", obPassword);
    map.put("targetName", getTargetName());
    map.put("dsName", dsName);
    map.put("dsText", dsText);
    map.put("createDSPerlScript", createDatasetPerlScript);
    map.put("removeDSPerlScript", removeDatasetPerlScript);

    try
    {
      if (encPolicy != null && encPolicy.equals("transient"))
      {
        setStdinPassword(passPhrase);
      }
      retVal.add(submitJob(jobName, obCommand.toString(), jobDesc, schedule,
                           map));
    }
    catch (Exception e)
    {
      throw e;
    }

   return retVal;
  }



  /***
   * Runs the backup command directly and returns the processed results.
   * @param mf
   * @param resDevs
   * @param priority
   * @param expiration
   * @param priviledged
   * @param datasets
   */
  public ArrayList submitBackup(String mf, String level, String resDevs, String priority, String expiration, String priviledged,
                                String datasets) throws SQLException
  {

    // No encryption values are passed, so this command never has --encryption flags.
    StringBuffer obCommand = new StringBuffer(backupObject.getObBackupCommand(mf, level, resDevs, priority, expiration, priviledged,
                                                       datasets, null, false, null, null));



    // Runs the command now instead of scheduling it; the first result is a status code string.
    ArrayList results = runObCommand(obCommand.toString());

    String errorCode = (String)results.get(0);
    // "0" means the remote command ran and the results go to handleOBError; any other code goes to
    // handleRemoteOpError.
    if (!errorCode.equals("0"))
    {
      // Remote op error.
      return handleRemoteOpError(results);
    }

    return handleOBError(results);
  }
}
