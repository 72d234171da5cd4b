package oracle.sysman.wlm;

import java.util.ListResourceBundle;

/**
 * Texts for the Quality of Service management pages: policies, performance classes, server pools
 * and recommendations. Keys come from WLMMsgID.
 */
public class WLMMsg extends ListResourceBundle
{
  /**
   * Returns the shared table of key and text rows; ListResourceBundle reads it once.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key and its English text. Keys are spelled exactly as the callers look them up.
   * Texts with {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
   */
  static final Object[][] contents =
  {
    {WLMMsgID.ACTION, "Action"},
    {WLMMsgID.ADD_POLICY, "Add Policy"},
    {WLMMsgID.AVERAGE_RESP_TIME, "Average Resp Time"},
    {WLMMsgID.CAUSE, "Cause"},
    {WLMMsgID.CLASSIFIER_COL, "Classifier Column"},
    {WLMMsgID.COPY_POLICY_HDR, "Copy Policy"},
    {WLMMsgID.COPY_POLICY_NAME, "Copy Policy Name"},
    {WLMMsgID.CREDENTIALS_HDR, "Credentials"},
    {WLMMsgID.DEFAULT_POLICY_ERROR, "Default policy error."},
    {WLMMsgID.DISABLE_WLM, "Disable Workload Management"},
    {WLMMsgID.DUPLICATE_CLASSIFIERS, "Duplicate Classifiers"},
    {WLMMsgID.EDIT_POLICY, "Edit Policy"},
    {WLMMsgID.ENABLE_DISABLE_WLM, "Enable Disable Workload Management"},
    {WLMMsgID.ENABLE_WLM, "Enable Workload Management"},
    {WLMMsgID.ERROR, "Error"},
    {WLMMsgID.FEATURE_NOT_SUPPORTED_FOR_PAAS, "Feature is not supported for paas."},
    {WLMMsgID.INFORMATION, "Information"},
    {WLMMsgID.NOT_AVALIABLE, "Not avaliable."},
    {WLMMsgID.NO_RECO, "No recommendation."},
    {WLMMsgID.OBJECT_NAME_ERROR, "Object name error."},
    {WLMMsgID.OC4J_DISABLED, "Object Class 4 J Disabled"},
    {WLMMsgID.OC4J_ERROR, "Object class 4 j error."},
    {WLMMsgID.OC4J_NOT_CONFIGURED, "Object class 4 j is not configured."},
    {WLMMsgID.PASSWORD_DOESNOT_MATCH, "Password Doesnot Match"},
    {WLMMsgID.PASSWORD_EMPTY, "Password cannot be empty."},
    {WLMMsgID.PC_EMPTY, "Performance class cannot be empty."},
    {WLMMsgID.PERFOBJ_ACTVAL_COL, "Performance Objective Actval Column"},
    {WLMMsgID.PERFOBJ_MEASURE_ONLY_COL, "Performance Objective Measure Only Column"},
    {WLMMsgID.PERFOBJ_PERFCLASS_COL, "Performance Objective Perfclass Column"},
    {WLMMsgID.PERFOBJ_RANK_COL, "Performance Objective Rank Column"},
    {WLMMsgID.PERFOBJ_TYPE_COL, "Performance Objective Type Column"},
    {WLMMsgID.PERFOBJ_VAL_COL, "Performance Objective Value Column"},
    {WLMMsgID.PERF_COL, "Performance Column"},
    {WLMMsgID.PERF_DEF_HDR, "Performance Default"},
    {WLMMsgID.POLICY_DESC_COL, "Policy description column."},
    {WLMMsgID.POLICY_EDITOR_HEADER, "Policy Editor"},
    {WLMMsgID.POLICY_NAME_COL, "Policy Name Column"},
    {WLMMsgID.POLICY_TABLE, "Policy Table"},
    {WLMMsgID.PS_CREATE_HDR, "Ps Create"},
    {WLMMsgID.PS_EDIT_HDR2, "Ps Edit Header 2"},
    {WLMMsgID.QOS_DISABLED_DV_HDR, "QoS Disabled Database Vault"},
    {WLMMsgID.QOS_DISABLED_HDR, "QoS Disabled"},
    {WLMMsgID.QOS_ENABLED_DV_HDR, "QoS Enabled Database Vault"},
    {WLMMsgID.QOS_ENABLED_HDR, "QoS Enabled"},
    {WLMMsgID.QOS_ENABLE_SUCCESS, "QoS enable completed successfully."},
    {WLMMsgID.QOS_MGMT_DISABLE_CONFIRM_MSG, "Confirm QoS management disable."},
    {WLMMsgID.RECOMMENDATION, "Recommendation"},
    {WLMMsgID.ROOTUSER_NOT_ALLOWED, "Rootuser is not allowed."},
    {WLMMsgID.SELECT_PCROOT_ROW, "Select pcroot row."},
    {WLMMsgID.SELECT_PC_ROW, "Select performance class row."},
    {WLMMsgID.SERVER_GROUP_COL, "Server Group Column"},
    {WLMMsgID.SERVICE_EMPTY, "Service cannot be empty."},
    {WLMMsgID.SG_SIZE_CURR_COL, "Segment Size Current Column"},
    {WLMMsgID.SG_SIZE_MAX_COL, "Segment Size Maximum Column"},
    {WLMMsgID.SG_SIZE_MIN_COL, "Segment Size Minimum Column"},
    {WLMMsgID.SG_SIZE_RANK_COL, "Segment Size Rank Column"},
    {WLMMsgID.SPECIFY_CREDENTIALS, "Specify credentials."},
    {WLMMsgID.SP_NOT_MANAGED, "Sp is not managed."},
    {WLMMsgID.SVR_GRP_DIR_OVR, "Svr Group Directory Ovr"},
    {WLMMsgID.TRAIN_CLSFR, "Train Clsfr"},
    {WLMMsgID.TRAIN_GENERAL, "Train General"},
    {WLMMsgID.TRAIN_PERF_CLASS, "Train Performance Class"},
    {WLMMsgID.TRAIN_PERF_POLL, "Train Performance Poll"},
    {WLMMsgID.TRAIN_POL_DTL, "Train Pol Dtl"},
    {WLMMsgID.TRAIN_REVIEW, "Train Review"},
    {WLMMsgID.USER_PASS_EMPTY, "User pass cannot be empty."},
    {WLMMsgID.VIEW_ERROR_TRACE, "View error trace."},
    {WLMMsgID.VIOLATION, "Violation"},
    {WLMMsgID.VIOLATIONS, "Policy Violations"},
    {WLMMsgID.WLM_APPQOS_STATUS_ERROR, "Workload management appqos status error."},
    {WLMMsgID.WLM_CONFIGURE_HDR_DESC, "Workload management configure header description."},
    {WLMMsgID.WLM_CONFIG_ERROR, "Workload management configuration error."},
    {WLMMsgID.WLM_DISABLE, "Workload Management Disable"},
    {WLMMsgID.WLM_ENABLE, "Workload Management Enable"},
    {WLMMsgID.WLM_ENABLE_POLICYSET_ERROR, "Workload management enable policyset error."},
    {WLMMsgID.WLM_FETCH_METRICS_ERROR, "Workload management fetch metrics error."},
    {WLMMsgID.WLM_FETCH_POLICYSET_ERROR, "Workload management fetch policyset error."},
    {WLMMsgID.WLM_FETCH_STATUS_ERROR, "Workload management fetch status error."},
    {WLMMsgID.WLM_GENERATE_DEFAULT_POLICYSET_ERROR, "Workload management generate default policyset error."},
    {WLMMsgID.WLM_HIST_ERROR, "Workload management hist error."},
    {WLMMsgID.WLM_HOME_MSG, "Workload management home."},
    {WLMMsgID.WLM_METRICS, "Workload Management Metrics"},
    {WLMMsgID.WLM_SERVER_ERROR, "Workload management server error."},
    {WLMMsgID.WLM_WHATIF_ERROR, "Workload management whatif error."},
    {WLMMsgID.WRC_NAME_ALREADY_EXISTS, "A work request class with this name already exists."},
  };
}
