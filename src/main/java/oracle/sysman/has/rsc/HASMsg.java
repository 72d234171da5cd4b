package oracle.sysman.has.rsc;

import java.util.ListResourceBundle;

/**
 * Texts for the high availability services pages: cluster resources, resource types, server groups
 * and state changes.
 */
public class HASMsg extends ListResourceBundle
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
    {"CHANGE_NODE_ROLE", "Change Node Role"},
    {"CLUSTER_TYPE", "Cluster Type"},
    {"COMMUNICATION_EXCEPTION", "Communication exception."},
    {"EMCREDENTIAL_EXCEPTION", "Emcredential exception."},
    {"ERROR", "Error"},
    {"INFORMATION", "Information"},
    {"INTERCONNECT_HOME", "Interconnect Home"},
    {"LOGIN_FAILURE", "Login Failure"},
    {"PERFORMANCE_HOME", "Performance Home"},
    {"REMOTE_CLIENT_NULL_HDR", "Remote Client Null"},
    {"REMOTE_CLIENT_NULL_MSG", "Remote client null."},
    {"REMOTE_OPERATION_EXCEPTION", "Remote operation exception."},
    {"REMOTE_OPERATION_RESULTS", "Remote Operation Results"},
    {"SPECIFY_CLUSTER_CREDENTIALS", "Cluster Credentials"},
    {"SPECIFY_HOST_CREDENTIALS", "Specify Host Credentials"},
    {"TARGETS_HOME", "Targets Home"},
    {"VALIDATION_ERROR", "Validation error"},
    {"XML_PARSING_ERROR", "XML parsing error."},
  };
}
