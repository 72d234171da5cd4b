/*
 * A ResourceBundle table supplies the English message texts, labels and format patterns used by
 * the validate_server_generated_alerts command. ResourceBundle.getBundle creates the bundle by
 * class name and reads getContents once to build its key-to-text map. Callers then look up a text
 * by its string key. Texts with numbered placeholders such as {0} are patterns whose arguments the
 * caller fills in. A key absent from the table makes ResourceBundle.getString throw
 * MissingResourceException.
 */
package oracle.sysman.svrgenmet.emcli;

import java.util.ListResourceBundle;

/**
 * This class defines the error, warning and informational messages which will
 * be used by OMS side classes involved in the validate_server_generated_alerts
 * command. These resources are displayed in English language locale.
 */
public class DBSvrGenAlertMetOMSSideMsg extends ListResourceBundle
{
  /**
   * A public no-argument constructor is needed so that ResourceBundle.getBundle can create the
   * bundle reflectively by class name. This class is the base bundle, so any locale without its
   * own variant falls back to these English texts.
   */
  public DBSvrGenAlertMetOMSSideMsg()
  {
  }

  /**
   * (non-Javadoc)
   * 
   * @see java.util.ResourceBundle#getContents()
   */
  public Object[][] getContents()
  {
    // Returns the shared static table itself, not a copy. ResourceBundle reads it once when it
    // builds its lookup map, so the array must not be changed after the bundle loads.
    return contents;
  }

  /**
   * Each row pairs a String key with its text, and a null key or value makes the bundle fail when
   * it loads. If a key occurs twice, the later row's value is the one returned. INSTANCE_NAME
   * appears twice with the same text, so lookups give the same result either way. The CSV_FORMAT
   * row has nine fields, {0} to {8}, in the same order as the nine headings in
   * COMMA_SEPARATED_FORMAT_TITLE. The two TABULAR_FORMAT rows use {0} for the record number and
   * {1} to {9} for the same nine fields. MISSING_OBJECT_WARNING_MESSAGE uses {3} and {4} more than
   * once, so one target name and type fill every use.
   */
  private static final Object[][] contents = {
      {"TARGET_INFO", "target[name={0}, type={1}]"},
      {"METRIC_INFO", "metric[name={0}, column={1}, key={2}]"},
      { "METRIC_NAME", "Metric Name" },
      { "WARNING_OPERATOR", "Warning Operator" },
      { "WARING_THRESHOLD", "Warning Threshold" },
      { "CRITICAL_OPERATOR", "Critical Operator" },
      { "CRITICAL_THRESHOLD", "Critical Threshold" },
      { "COLUMN_LABEL", "Column Label" },
      { "TARGET_METRIC", "target Metric" },
      { "INSTANCE_NAME", "Instance Name" },
      { "OBSERVATION_PERIOD", "Observation Period" },
      { "CONSECUTIVE_OCCURANCES", "Consecutive Occurrences" },
      { "OBJECT_TYPE", "Object Type" },
      { "REPOSITORY_METRIC", "Repository metric" },
      { "METRIC_LABEL", "Metric Label"},
      { "TARGET_CONNECTION_FAILURE", "Cannot connect to target database"},
      { "TABLESPACE_MANUAL_REMOVAL_REQUEST", "This tablespace is out of sync, please try to remove manually"},
      { "STATUS", "status"},
      { "TARGET_NAME", "Target"},
      { "TARGET_TYPE", "Type" },
      { "INSTANCE_NAME", "Instance Name" },
      { "REPOSITORY_METRIC_LIST", "Repository Metrics List"}, 
      { "TARGET_METRIC_LIST", "Targets Metrics List"}, 
      { "MISMATCH_LIST", "Mismatch List"}, 
      { "EMPTY_LIST", "Empty List"}, 
      { "ELEMENT", "element"}, 
      { "EMPTY_MAP", "Empty Map"},
      { "VALUE", "VALUE"},
      { "REMOVE_FROM_MAP_FAILED_REPO", "Unable to remove from repository this Key={0}"},
      { "FIX_FAILURE", "Could not fix"},
      { "TO_FIX_THRESHOLD", "to fix Threshold"},
      { "RECORD_NUMBER", "Record"},
      { "DATABASE_NAME", "Database Name"},
      { "DATABASE_TYPE", "Database Type"},
      { "METRIC_GROUP", "Metric Group"},
      { "OBJECT_NAME", "Object Name"},
      { "CRITICAL_THRESHOLD_TARGET", "Critical Threshold in DB"},
      { "CRITICAL_THRESHOLD_REPOS", "Critical Threshold in Repos"},
      { "WARNING_THRESHOLD_TARGET", "Warning Threshold in DB"},
      { "WARNING_THRESHOLD_REPOS", "Warning Threshold in Repos"},
      { "COMMAND_USAGE", 
      " emcli validate_server_generated_alerts\n     [-group=\"group_name\" [-fix] [-verbose]]\n     [-targets=\"<target_name1:target_type1;target_name2:target_type2>\" [-fix] [-verbose]]\n     [-help]\n\n  Version: 1\n\n  Description:\n     This verb can be used to compare and synchronize database server generated alert\n     metric thresholds between Enterprise Manager and target database(s). The verb\n     can be run by specifying one or more specific database target(s) or an\n     Enterprise Manager Group. If a Group is specified, compare and synchronize\n     operations will be run for all database targets in the group and all of its sub-groups.\n     Verb generates one row for each server generated alert metric threshold that is\n     out-of-sync. Each row will contain details such as metric name, object name,\n     critical and warning thresholds in EM and target database. Each of the values\n     will be separated by a comma. Use -verbose option to get a detailed report of\n     the out-of-sync thresholds.\n     Verb can be used to synchronize thresholds between EM and target database by\n     specifying -fix option. Synchronize uses EM as source of truth. Server Generated\n     Alert metric thresholds in EM will be pushed to target database(s) during\n     synchronize operation.\n\n  Options:\n     -fix: Synchronizes server generated alert metric thresholds between Enterprise Manager and the specified database target(s).\n     -group: Name of Enterprise Manager Group.\n     -help:  Show help message.\n     -targets: Target Name, Target Type pair(s). This option is mutually exclusive with -group option.\n     -verbose: Give a detailed report of out-of-sync thresholds.\n\n  Notes:\n     - Verb might fails to push some metrics to target database due to un-existing Object(s). For example un-existing tablespace\n     - Command's default output format is comma-separated values (CSV)\n\n  Examples:\n     emcli validate_server_generated_alerts -group=\"ProdGroup\"\n        Compares thresholds for all valid targets in 'ProdGroup' group\n\n     emcli validate_server_generated_alerts -group=\"ProdGroup\" -fix\n        Compares and fixes thresholds for all valid targets in 'ProdGroup' group\n\n     emcli validate_server_generated_alerts -targets=\"ProdDb:rac_database;TestDb:oracle_database\"\n        Compares thresholds between Enterprise Manager and 'ProdDb' (including RAC instances) and 'TestDb', individually\n\n     emcli validate_server_generated_alerts -targets=\"ProdDb:rac_database;TestDb:oracle_database\" -fix\n        Compares and fixes thresholds between Enterprise Manager and target databases 'ProdDb' and 'TestDb', individually\n\n     emcli validate_server_generated_alerts -help\n        Shows this message" },      
      { "TOO_MANY_ARGUMENTS_ERROR", "Error: invalid command syntax, please provide either target_names list and target type, or a group name" },
      { "MISSING_TARGETTYPE", "Error: please provide target_type" },
      { "MISSING_TARGETNAME", "Error: please provide target_names" },
      { "MISSING_TARGETGROUP", "Error: please provide group" },
      { "MISSING_TARGETTYPE_AND_TARGET_NAME", "Error: please provide target_names and target_type" },
      { "METRICS_LABEL_MAP_ERROR", "Error: Cannot construct the Metrics Labels Map\nReason: Cannot connect to Enterprise Manager Repository\nRecommendation: please check your repository connectivity"},
      { "UNEXPECTED_ERROR", "Unexpected exception has occurred while trying to execute emcli validate_server_generated_alerts."},
      { "NO_TARGETS_WERE_FOUND_ERROR", "No targets were found"},
      { "RAC_INSTANCES_READING_ERROR", "Error: Failed to read {0} RAC instances {1}\n"},
      { "NO_THRESHOLD", "NONE"},
      { "GET_GROUP_MEMEBER_ERROR", "Failed to get group [name={0}] database members"},
      { "CANNOT_VERIFIY_TARGETS_EXISTANCE", "Error: cannot verify target existence\n target [name={0}, type={1}]"},
      { "TARGET_DOESNT_EXIST", "Error: target [name={0}, type={1}] does not exist\nReason: target was not found in Enterprise Manager Monitoring Targets\nRecommendation: check the existence of the target in Enterprise Manager and make sure you have the right privileges"},
      { "COMMA_SEPARATED_FORMAT_TITLE", "Database Name,Database Type,Metric Group,Metric Name,Object Name,Critical Threshold in DB,Critical Threshold in EM,Warning Threshold in DB,Warning Threshold in EM"},
      { "FAILED_CONNECT_FETCH_METRICS", "Error: Failed to connect to target [name={0}, type={1}] and fetch metrics"},
      { "TARGET_PROCESSING_FAILED", "Error: Failed to connect and fetch metrics for target [name={0}, type={1}]" },
      { "GROUP_TYPE", "Failed to connect to target database and fetch metrics" },
      { "RAC_DATABASE_TYPE", "rac_database" },
      { "SI_DATABASE_TYPE", "oracle_database" },
      { "RAC_DATABASE_NAME", "Rac Database Name" },
      { "COMPARSION_UNEXPECTED_ERROR", "Unexpected exception while comparing thresholds" },
      { "REMOVE_THRESHOLD_ERROR", "Cannot remove metric" },
      { "SET_REMOVE_METRIC_ERROR", "Warning: Cannot setMetric to Target nor remove it from Enterprise Manager" },
      { "TARGET_FIX_STATEMENT_ERROR", "Error: Cannot execute statements on target, Please check target connectivity and privileges" },
      { "PROCESSING_FOR", "Processing for target[name={0}, type={1}]"},
      { "NONE", "None" },
      { "REPOS_READ_THRESHOLDS_FAILURE", "Cannot get Thresholds from repository, please check repository connection and privileges" },
      { "UNEXPECTED_REPOS_READ_THRESHOLDS_FAILURE", "Unexpected exception while getting metric thresholds from repository"},
      { "TARGET_READ_THRESHOLDS_FAILURE", "Cannot get Thresholds from Target, please check repository connection and privileges" },
      { "UNEXPECTED_TARGET_READ_THRESHOLDS_FAILURE", "Unexpected exception while getting metric thresholds from target"},
      { "REPOS_CONNECTION_FAILURE", "Failed to connect to repository"},
      { "FIXING_THRESHOLDS_FAILURE", "Could not fix Thresholds"},
      { "GET_INSTANCE_NAME_FAILURE", "Cannot get database instance name {0}"},
      { "GET_INSTANCE_NAME_EXCEPTION","Exception occurred while trying to get database instance name {0}"},
      { "GET_INSTANCE_NAME_FAILURE_RAC", "Cannot get database instance names"},
      { "UNEXPECTED_FAILURE_READ_RAC_INSTANCES", "Unexpected exception while getting Rac instances"},
      { "SUCCESSFULLY_FIXED_THRESHOLDS", "Successfully fixed threshold"},
      { "INSTANCE_CONNECTION_FAILURE", "Cannot obtain connection to Rac instance"},
      { "UNEXPECTED_EXCEPTION_FIX_RAC_THRESHOLDS", "Unexpected exception while trying to fix Rac Thresholds"} ,
      { "GET_RAC_INSTANCES_FAILURE", "Cannot read instances from repository"},
      { "UNEXPECTED_EXCEPTION_GET_RAC_INSTANCES", "Unexpected Exception while trying to read instances from repository "},
      { "PROCESS_THRESHOLDS_FAILURE", "Failed to process thresholds"},
      { "TARGET_IS_IN_SYNC", "This target [name={0}, type={1}] is in sync"},
      { "RAC_INSTANCE_IS_IN_SYNC", "This target [name={0}, type={1}, instance={2}] is in sync"},
      { "RAC_DATABASE_IS_IN_SYNC", "This target [name={0}, type={1}] is in sync, Rac instance(s) may/may not in sync"},
      { "SUCCESSFULLY_FIXED_DIFFERENCES", "Successfully fixed mismatched thresholds"},
      { "UNAUTHORIZED_ACCESS", "Error: Cannot access target with current credentials to target [name={0}, type={1}]\nReason: User {2} does not have sufficient privilege to access the target\nRecommendation: please check your access privilege\n"},
      { "USER", "user"},
      { "TABLESPACE", "tablespace"},
      { "INVALD_TARGET", "Invalid target [targetName={0}, targetType={1}]"},
      { "UNEXISTING_TARGET", "target does not exist [targetName={0}, targetType={1}]"},
      { "UNEXISTING_GROUP", "Group does not exist [groupName={0}]"},
      { "DO_NOT_CHECK", "DO_NOT_CHECK"},
      { "TABLESPACE_DEFAULT", "Default"},
      { "INVALID_TARGET_MESSAGE", "Error:   invalid target [name={0}, type={1}]\nReason:   target specified does not exist\nRecommendation:   Check the target name spelling and target type.  Valid target types are:  oracle_database,  rac_database"},
      { "MISSING_OBJECT_WARNING_MESSAGE", "Warning: Failed to push thresholds for\nMetric [name={0}, column={1}{2}]\ntarget [name={3}, type={4}]\nReason:  Object does not exist in the database target\nRecommendations:\n- Can be ignored since it has no impact on current alerting.   OR\n- Fix Enterprise Manager metric settings to remove the object from the targets metric settings OR\n- Add the object to the database and re-run CLI emcli (validate_server_generated_alerts -target=\"{3}:{4}\" -fix) \n- Also, if the object will be added to the database in the future,  re-run CLI emcli (validate_server_generated_alerts -target=\"{3}:{4}\" -fix) with fix option once the object has been added."},
      {"MISSING_TARGET_TYPE", "Error:  Missing target type\nReason: No valid target type was found for target [name={0}]\nRecommendation: Please check valid target types from command's help\n"},
      {"INVALID_TARGET_TYPE","Error: Invalid target name and type combination check near ({0})\nRecommendation: Please verify your target(s) names and types\n"},
      {"INVALID_INSTANCE_FOR_RAC_DB", "Instance {0} was not processed as the corresponding target [name={1}, type={2}] was not discovered in EM."},
      {"STATEMENT_TIMEOUT", "Error: SQL Timeout for target [name={0}, type={1}], please check your target connectivity/responsiveness"},
      {"THREHOLD_PUSH_WARNING", "\nWarning: Some metrics thresholds will not get pushed to the target and will keep showing in validate_server_generated_alerts output\nReason:  Object does not exist in the database target\nRecommendations:\n- Can be ignored since it has no impact on current alerting.   OR\n- Fix Enterprise Manager metric settings to remove the object from the targets metric settings OR\n- Add the object to the database and re-run CLI validate_server_generated_alerts -fix with fix option. Also, if the object will be added to the database in the future,  re-run CLI validate_server_generated_alerts -fix with fix option once the object has been added."},
      {"READ_WRITE_MODE_ERROR", "Error:  Unable to push thresholds to database [name={0}, type={1}, mode={2}]\nReason: the database is not in open mode for read-write operations\nRecommendation: ensure your database is operating in Read Write mode\n"},
      { "TABULAR_FORMAT_WITH_KEY", "[Record={0}]\nDatabase Name={1}\nDatabase Type={2}\nMetric Group={3}\nMetric Name={4}\nObject Name={5}\nCritical Threshold in DB={6}\nCritical Threshold in Repos={7}\nWarning Threshold in DB={8}\nWarning Threshold in Repos={9}\n"},
      { "TABULAR_FORMAT_WITHOUT_KEY", "[Record={0}]\nDatabase Name={1}\nDatabase Type={2}\nMetric Group={3}\nMetric Name={4}\nObject Name={5}\nCritical Threshold in DB={6}\nCritical Threshold in Repos={7}\nWarning Threshold in DB={8}\nWarning Threshold in Repos={9}\n"},
      {"CSV_FORMAT", "{0},{1},{2},{3},{4},{5},{6},{7},{8}"}
      };
}
