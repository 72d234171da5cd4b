/*
 * Defines the message keys shared by RconfigOMSSideMsg and SubmitRconfigJobVerb. The bundle stores
 * each text under one of these constants, and the verb looks it up with the same constant. Because
 * both sides use the constant rather than a literal, the pair stays matched whatever string the
 * constant holds.
 */
package oracle.sysman.emo.util.rconfig.emcli;

public interface RconfigOMSSideMsgID {

  public static final String CLUSTER_HOST_LIST_REQUIRED = "CLUSTER_HOST_LIST_REQUIRED";

  public static final String INVALID_TARGET = "INVALID_TARGET";

  public static final String REQUIRED_SERVERPOOL = "REQUIRED_SERVERPOOL";

  public static final String INVALID_CONFIG_TYPE = "INVALID_CONFIG_TYPE";
  
  public static final String INVALID_NAMED_HOST_CREDS= "INVALID_NAMED_HOST_CREDS";
  
  public static final String INVALID_NAMED_DB_CREDS= "INVALID_NAMED_DB_CREDS";
  
  public static final String SOURCEDB_NOT_CONNECTABLE= "SOURCEDB_NOT_CONNECTABLE";
  
  public static final String JOB_SUBMISSION_FAILED= "JOB_SUBMISSION_FAILED";
  
  public static final String JOB_PREPARE_FAILED= "JOB_PREPARE_FAILED";
  
  public static final String RCONFIG_JOB_SUBMITTED = "RCONFIG_JOB_SUBMITTED"; 
  
  public static final String NOT_A_CLUSTER= "NOT_A_CLUSTER";
  
  public static final String SOURCEDB_NOT_IN_ARCHIVE_MODE= "SOURCEDB_NOT_IN_ARCHIVE_MODE ";  
    
}
