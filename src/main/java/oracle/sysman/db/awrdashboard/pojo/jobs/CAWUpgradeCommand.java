/*
 * Upgrades a central AWR warehouse in three ordered steps. It first creates public synonyms on the
 * warehouse database. It then submits a "dbSetupCAW" load job for the warehouse target, and last
 * submits extract jobs for the registered sources. An exception from any step stops the later
 * steps, writes the message and returns {4, 1}; otherwise the result is {5, 0}. All output goes
 * through CAWSetupCommand.writeOutput, and the ProgressListener callback is left empty.
 */
package oracle.sysman.db.awrdashboard.pojo.jobs;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.assistants.common.dbutil.ProgressListener;
import oracle.sysman.db.awrdashboard.pojo.rsc.CAWJobMsg;
import oracle.sysman.db.awrdashboard.pojo.util.CAWUtils;
import oracle.sysman.dbTarget.db.cawr.util.CAWRSourceUtils;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emo.config.ConfigContext;

public class CAWUpgradeCommand implements CommandExecutor, ProgressListener {

  /**
   * Replaced on each executeCommand call with a context built from that call's manager and
   * parameters.
   */
  ConfigContext m_context = null;
  ResourceBundle m_rb = ResourceBundle.getBundle(CAWJobMsg.class.getName(), Locale.getDefault());

  @Override
  @SuppressWarnings("rawtypes")
  public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager) {

    int exitCode = 0;
    m_context = new ConfigContext(manager, commandParameters);

    // The order matters: a failure in prepareUpgrade means no job is submitted, and a failed load
    // submission means no extract job is submitted.
    try {
      prepareUpgrade(manager);
      upgradeLoad(commandParameters, manager);
      upgradeExtract(manager);
    } catch (Exception e) {
      CAWSetupCommand.writeOutput("Error during Upgrade: "+e.getMessage(), manager);
      return new int[] {4, 1};
    }

    CAWSetupCommand.writeOutput("Upgrade completed.", manager);
    return new int[] {5, 0};
  }

  /**
   * Per-statement progress from ProgressListener is ignored.
   */
  public void statementExecuted(String filename, String statement ) {
  }


  // submit the load upgrade job for the warehouse target
  @SuppressWarnings("rawtypes")
  private void upgradeLoad(HashMap commandParameters, CommandManager manager) throws SQLException, EMCredentialException, CredentialException {

    String targetName = (String) commandParameters.get("targetName");
    String targetType = (String) commandParameters.get("targetType");
    Target target = new oracle.sysman.emSDK.job.dtd.Target(targetName, targetType);
    EMCredentialReference dbCredRef = manager.getCredentialReference("dbCreds", target);
    EMCredentialReference hostCredRef = manager.getCredentialReference("hostCreds", target);
    // The millisecond timestamp keeps names distinct across runs, e.g.
    // CAW_Load_Upgrade_1700000000000.
    String jobName = "CAW_Load_Upgrade_" + System.currentTimeMillis();
    String jobDesc = "CAW Load Upgrade Job";
    // Warehouse properties supply the transfer interval and destination; a key absent from the map
    // yields a null variable value.
    HashMap<String, String> props = CAWUtils.getCawProperties();
    Job job = Job.createForNew(jobName, "dbSetupCAW", jobDesc);
    CredentialData credData = new CredentialData();
    job.addVariable(new JobVariable("extractInterval", props.get("dest_transfer_interval_hrs")));
    job.addVariable(new JobVariable("action", "load"));
    job.addVariable(new JobVariable("dest_dir", props.get("dest_dir")));
    job.addVariable(new JobVariable("retainForever", "1"));
    job.addVariable(new JobVariable("retentionPeriod", "1"));
    // The "upgrade" marker reaches CAWUpdateStatusCommand as customParam1, where it does not
    // trigger the transfer restart.
    job.addVariable(new JobVariable("customParam1", "upgrade"));

    // pass exadata interval and destination directory information
    boolean isXa = CAWRSourceUtils.isExaEnabled();
    if(isXa) {
      // The Exadata transfer interval is fixed at 24 rather than taken from the properties.
      String xaTransferInterval = String.valueOf(24);
      // Stays null when the target has no EM state directory, so the third customList entry is
      // then null.
      String xaDestDir = null;
      String emStateDirStr = CAWUtils.getEMStateDir(targetType, targetName);
      if (emStateDirStr != null && !emStateDirStr.isEmpty()) {
          xaDestDir = emStateDirStr + File.separator + "xa_t";
      }
      // Positional order is flag, interval, directory, e.g. {"true", "24", "<stateDir>/xa_t"}.
      String [] customList = new String [] {String.valueOf(isXa), xaTransferInterval, xaDestDir};
      job.addVariable(new JobVariable("customList", customList));
    }

    // attach the target's db and host credentials to the job
    JobTarget t = new JobTarget(targetName, targetType);
    job.addTarget(t);
    credData.addCredential(t, "srcDbCreds", dbCredRef);
    credData.addCredential(t, "srcHostCreds", hostCredRef);
    job.addJobCredentials(credData);

    // The connection is closed by try-with-resources, and the ids are read only after submitJob
    // has filled them in.
    try (Connection reposConn = CAWUtils.getRepConnection()) {
      JobManager.instance().submitJob(reposConn, job);
      String jobId = job.getJobId();
      String executionId = job.getExecutionId();
      reposConn.commit();
      CAWSetupCommand.writeOutput("Submitted LOAD Upgrade Job: " + jobName + "\n Job id is " + jobId + "\n Execution id is "
          + executionId, manager);
    }
  }

  // submit extract upgrade jobs for all sources, with PDB sources in a separate job
  private void upgradeExtract(CommandManager manager) throws SQLException, EMCredentialException {
    // With no sources the method returns after a message, and the upgrade still ends as completed.
    ArrayList<Target> sources = CAWUtils.getCAWRSourceDbs();

    if (sources.isEmpty()) {
      CAWSetupCommand.writeOutput("No sources found for Extract Upgrade.", manager);
      return;
    }

    HashMap<String, String> props = CAWUtils.getCawProperties();

    String jobName = "CAW_Extract_Upgrade_" + System.currentTimeMillis();
    String jobDesc = "CAW Extract Upgrade Job";

    Job job = Job.createForNew(jobName, "dbSetupCAW", jobDesc);
    CredentialData credData = new CredentialData();
    job.addVariable(new JobVariable("extractInterval", props.get("dest_transfer_interval_hrs")));
    job.addVariable(new JobVariable("action", "extract"));
    job.addVariable(new JobVariable("retainForever", "1"));
    job.addVariable(new JobVariable("retentionPeriod", "1"));
    job.addVariable(new JobVariable("customParam1", "upgrade"));

    // Sources are split so PDBs go into a separate job of target type oracle_pdb; each non-empty
    // list gives one job.
    List<Target> tList = new ArrayList<>();
    List<Target> pList = new ArrayList<>();

    for(Target src : sources) {
      String targetName = src.getName();
      String targetType = src.getType();
      JobTarget t = new JobTarget(targetName, targetType);
      if("oracle_pdb".equals(targetType)) {
        pList.add(t);
      } else {
        tList.add(t);
      }
    }

    try (Connection reposConn = CAWUtils.getRepConnection()) {

      // The variables of the first job are built even when it is not submitted, because the PDB
      // job copies them.
      if(!tList.isEmpty()) {
        job.addTargets(tList);
        JobManager.instance().submitJob(reposConn, job);

        String jobId = job.getJobId();
        String executionId = job.getExecutionId();
        CAWSetupCommand.writeOutput("\nSubmitted EXTRACT Upgrade Job: " + jobName + "\n Job id is " + jobId + "\n Execution id is "
            + executionId, manager);
      }

      if(!pList.isEmpty()) {
        // A fresh timestamp gives the PDB job its own name.
        String jobNamePDB = "CAW_Extract_Upgrade_PDB_" + System.currentTimeMillis();
        String jobDescPDB = "CAW Extract Upgrade PDB Job";

        Job jobPDB = Job.createForNew(jobNamePDB, "dbSetupCAW", jobDescPDB);
        // Copying the variables gives both extract jobs the same action, interval, retention and
        // upgrade marker.
        jobPDB.addVariables(job.getVariablesList());
        jobPDB.addTargets(pList);
        jobPDB.setTargetType("oracle_pdb");

        JobManager.instance().submitJob(reposConn, jobPDB);

        String jobId = jobPDB.getJobId();
        String executionId = jobPDB.getExecutionId();
        CAWSetupCommand.writeOutput("\nSubmitted EXTRACT Upgrade PDB Job: " + jobNamePDB + "\n Job id is " + jobId + "\n Execution id is "
            + executionId, manager);
      }

      // One commit covers both submissions on this connection.
      reposConn.commit();
    }
  }

  /**
   * Runs a PL/SQL block on the central AWR database. "create or replace" lets a rerun succeed when
   * the synonyms already exist.
   */
  private void prepareUpgrade(CommandManager manager) throws Exception{
    CAWSetupCommand.writeOutput("Applying upgrade prereqs...", manager);
    // create public synonyms for the CAW tables owned by DBSNMP
      String sql =
      "begin \n"
      + "  -- create essential synonyms \n"
      + "  execute immediate 'create or replace public synonym CAW_LOAD_WORKERS for DBSNMP.CAW_LOAD_WORKERS'; \n"
      + "  execute immediate 'create or replace public synonym CAW_SRC_DBS for DBSNMP.CAW_SRC_DBS'; \n"
      + "  execute immediate 'create or replace public synonym CAW_PROPERTIES for DBSNMP.CAW_PROPERTIES'; \n"
      + "  execute immediate 'create or replace public synonym CAW_SRC_PROPERTIES for DBSNMP.CAW_SRC_PROPERTIES'; \n"
      + "end;";

    // The whole block is echoed to the job output before it runs.
    CAWSetupCommand.writeOutput("Executing: "+sql, manager);

    try (Connection cawConn = CAWUtils.getCentralAWRConnection()) {
      CAWUtils.executeSql(cawConn, sql);
    }
  }
}
