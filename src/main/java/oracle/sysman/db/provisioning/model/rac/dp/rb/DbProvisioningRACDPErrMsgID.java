/*
 * Holds the lookup keys for the RAC provisioning error texts, so callers pass a constant rather
 * than a literal string and key and bundle entry stay in step. Each of the seventeen constants has
 * an entry in the default bundle DbProvisioningRACDPErrMsg.
 */
package oracle.sysman.db.provisioning.model.rac.dp.rb;

/**
 * Message keys for DbProvisioningRACDPErrMsg; each value equals its constant name and must match a
 * key in the bundle contents.
 */
public class DbProvisioningRACDPErrMsgID {
  /**
   * These are compile-time constants, so their values are inlined into the classes that use them.
   * Changing a value means recompiling those classes as well as updating the matching bundle key.
   */
  public static final String DP_ERR_TGT_LIST_EMPTY                     = "DP_ERR_TGT_LIST_EMPTY";
  public static final String DP_ERR_TGT_LIST_DUPLICATE                 = "DP_ERR_TGT_LIST_DUPLICATE"; 
  public static final String DP_ERR_CANT_SET_VAR_VAL                   = "DP_ERR_CANT_SET_VAR_VAL"; 
  public static final String DP_ERR_TGT_PLAT_GET_ERR                   = "DP_ERR_TGT_PLAT_GET_ERR"; 
  public static final String DP_ERR_TGT_PLAT_DIFF                      = "DP_ERR_TGT_PLAT_DIFF";
  public static final String DP_ERR_COMP_STATE_ERR                     = "DP_ERR_COMP_STATE_ERR";    
  public static final String DP_ERR_CRED_NAME_EMPTY                    = "DP_ERR_CRED_NAME_EMPTY"; 
  public static final String DP_ERR_NO_TASK_ERR                        = "DP_ERR_NO_TASK_ERR"; 
  public static final String DP_ERR_NO_SOURCE_TYPE_ERR                 = "DP_ERR_NO_SOURCE_TYPE_ERR"; 
  public static final String DP_ERR_CRED_LIST_LESS_THAN_HOST_LIST_ERR  = "DP_ERR_CRED_LIST_LESS_THAN_HOST_LIST_ERR"; 
  public static final String DP_ERR_PREREQ_MODE_ERR                    = "DP_ERR_PREREQ_MODE_ERR";
  public static final String DP_ERR_COMP_NOT_FOUND                     = "DP_ERR_COMP_NOT_FOUND";
  public static final String IN_CTXT_TARGET_DETAILS_EMPTY              = "IN_CTXT_TARGET_DETAILS_EMPTY";
  public static final String DP_ERR_CUSTOM_CVU_COMP_NOT_PASSED         = "DP_ERR_CUSTOM_CVU_COMP_NOT_PASSED";
  public static final String DP_ERR_RUN_FROM_OH_NOT_APPLICABLE         = "DP_ERR_RUN_FROM_OH_NOT_APPLICABLE";
  public static final String DP_ERR_COMP_PROD_VER_NOT_SET              = "DP_ERR_COMP_PROD_VER_NOT_SET";
  /**
   * A new key needs both a constant here and an entry in the bundle. Without the entry, a
   * ResourceBundle.getString lookup for it throws MissingResourceException.
   */
  public static final String DP_ERR_TGT_LIST_OPC_TARGET                = "DP_ERR_TGT_LIST_OPC_TARGET";
  
}
