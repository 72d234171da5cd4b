/*
 * Shared constants for the credential region: the task flow path, the view id, the bean names used
 * to look up its page model and view, and the two credential option values.
 */
package oracle.sysman.db.provisioning.ui.regions.credentials;

public class DbProfileBuilderCredConstants
{
  public static final String DBPROFILE_BUILDER_CRED_REG_TASK_FLOW = "/profilebuilder-credreg-task-flow/";
  public static final String DBPROFILE_CRED_REG_VIEW_ID = "db-profile-credreg";
  public static final String DBPROFILE_CRED_REGION_PAGEMODEL_BEAN = "db_profile_cred_reg_pagemodel";
  public static final String DBPROFILE_CRED_REGION_VIEW_BEAN = "db_profile_cred_reg_view";
  public static final String CRED_OPT_PREFERRED = "CRED_OPT_PREFERRED";
  public static final String CRED_OPT_NAMED = "CRED_OPT_NAMED";

}
