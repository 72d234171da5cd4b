/*
 * Holds the version string, the two verb names and the option names shared by the Connection
 * Manager verbs, which implement this interface to use the constants unqualified.
 */
package oracle.sysman.dbTarget.db.connectionManager.emcli;

/**
 * Constants for the Connection Manager EM CLI verbs
 *
 */
public interface CMANCLIConstants {
  public static final String version = "13.2.1.0.0";

  // command
  public static final String COMMAND_CMAN_CONTROL           = "cman_control";
  public static final String COMMAND_CMAN_LIST_SERVICES           = "cman_list_services";

  // parameter
  public static final String PARAM_TARGET_CONTROL_OPTION      = "target_control_option";
  /**
   * Option names are written as the user types them, before the =s or :s suffix in each verb's
   * option spec.
   */
  public static final String PARAM_TARGET_NAME                = "target_name";
  public static final String PARAM_TARGET_TYPE                = "target_type";
  public static final String PARAM_TARGET_PASSWORD            = "target_password";
}
