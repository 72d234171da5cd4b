/*
 * Supplies the English text for every message SubmitRconfigJobVerb prints from its own bundle, as
 * a ListResourceBundle of key and text pairs. The keys are the RconfigOMSSideMsgID constants, so a
 * lookup and its entry always use the same string. The verb loads this bundle by class name and
 * locale. One entry carries MessageFormat placeholders, which the verb fills when it reports a
 * submitted job.
 */
package oracle.sysman.emo.util.rconfig.emcli;

import java.util.ListResourceBundle;

public class RconfigOMSSideMsg extends ListResourceBundle
{

  /*$$fo% SUPPRESS_WARNING ConstantArrayField*/

  public RconfigOMSSideMsg()
  {
  }

  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Every key here must also exist as a constant in RconfigOMSSideMsgID; looking up a key that has
   * no row throws MissingResourceException. In RCONFIG_JOB_SUBMITTED, {0} receives the job name
   * and {1} the value returned by job.getJobId().
   */
  static final Object[][] contents = {
     {RconfigOMSSideMsgID.CLUSTER_HOST_LIST_REQUIRED, "Syntax Error: Cluster Host List is required"}
    ,{RconfigOMSSideMsgID.INVALID_TARGET, "Invalid database target"}
    ,{RconfigOMSSideMsgID.REQUIRED_SERVERPOOL, "Specify serverpool list"}
    ,{RconfigOMSSideMsgID.INVALID_CONFIG_TYPE, "Specified value for configuration type is invalid. Valid value is either ADMIN_MANAGED or POLICY_MANAGED"}
    ,{RconfigOMSSideMsgID.INVALID_NAMED_HOST_CREDS, "Invalid host credentials"}
    ,{RconfigOMSSideMsgID.INVALID_NAMED_DB_CREDS, "Invalid database credentials"}
   ,{RconfigOMSSideMsgID.SOURCEDB_NOT_CONNECTABLE, "Unable to connect to the source database."}
   ,{RconfigOMSSideMsgID.RCONFIG_JOB_SUBMITTED, "Convert Database to RAC Job {0} successfully submitted. Job Execution ID: {1}"}
   ,{RconfigOMSSideMsgID.JOB_SUBMISSION_FAILED, "Unable to submit convert database to RAC job"}
   ,{RconfigOMSSideMsgID.JOB_PREPARE_FAILED, "Error during job preparation"}
   ,{RconfigOMSSideMsgID.NOT_A_CLUSTER, "Database host is not part of a cluster"}
   ,{RconfigOMSSideMsgID.SOURCEDB_NOT_IN_ARCHIVE_MODE, "Database is not in archive log mode. -suspendAfterCopy  can only be used if source database is in archive log mode."}
  };
}
