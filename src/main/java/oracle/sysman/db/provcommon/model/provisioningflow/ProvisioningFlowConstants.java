/*
 * String constants for provisioning flows: the message bundle name, a method name, and fixed
 * English error texts for building and navigating flows, states and validators, several of them
 * message patterns with one {0} argument.
 */
package oracle.sysman.db.provcommon.model.provisioningflow;

/**
 * This class will hold all the constants used for provisioning flow
 */
public class ProvisioningFlowConstants
{
  /** The provisioning flow bundle id. */
  public static final String PROVISIONING_FLOW_BUNDLE_ID    = 
    "oracle.sysman.db.provcommon.model.provisioningflow.rb.ProvisioningFlowMsg";

  /**
   * Instance method as for provisioning state methods.
   */
  public static final String PROVISIONING_STATE_INSTANCE_METHOD = "instance";

  /** error message internal constants. */
  public static final String PROVAPP_FLOW_NULL_EMPTY_ERR_MSG = 
    "Provisioning flow object is null.";
  /**
   * Takes no argument, unlike the messages below that name the offending state or flow.
   */
  public static final String PROVAPP_FLOW_ID_NULL_EMPTY_ERR_MSG = 
    "Provisioning flow ID is null or empty.";
  public static final String PROVAPP_STATE_NULL_EMPTY_ERR_MSG = 
    "Provisioning state is null.";
  public static final String PROVAPP_STATE_ID_NULL_EMPTY_ERR_MSG = 
    "Provisioning state ID is null or empty.";
  /**
   * Formatted with java.text.MessageFormat, each doubled quote prints as a single quote, so the
   * argument s1 gives a text ending in state 's1'.
   */
  public static final String PROVAPP_STATE_CLASSNAME_NULL_EMPTY_ERR_MSG = 
    "Provisioning state's class name is null or empty or state ''{0}''.";
  /**
   * Argument {0} is the state ID that already exists, since state IDs must differ within one flow.
   */
  public static final String PROVAPP_STATE_ID_NOT_UNIQUE_ERR_MSG = 
    "Provisioning state id ''{0}'' already exists in the flow.";
  /**
   * Argument {0} is the name that could not be found on the classpath.
   */
  public static final String PROVAPP_STATE_CLASS_NOT_FOUND_ERR_MSG = 
    "Provisioning state object ''{0}'' not found in classpath.";
  public static final String PROVAPP_STATE_CLASS_NOT_EXTEND_ERR_MSG = 
    "Provisioning state object must extend abstract class 'ProvisioningState'.";
  public static final String PROVAPP_STATE_CREATION_ERR_MSG = 
    "Unable to create provisioning state object.";
  /**
   * Same shape as the state message above, with {0} naming the validator that could not be found.
   */
  public static final String PROVAPP_VALIDATOR_CLASS_NOT_FOUND_ERR_MSG = 
    "Provisioning validator object ''{0}'' not found in classpath.";
  public static final String PROVAPP_VALIDATOR_CLASS_NOT_EXTEND_ERR_MSG = 
    "Provisioning validator object must extend abstract class 'ProvisioningState'.";
  public static final String PROVAPP_VALIDATOR_CREATION_ERR_MSG = 
    "Unable to create provisioning validator object.";
  /**
   * Argument {0} is the state ID that was looked up.
   */
  public static final String PROVAPP_INVALID_PROV_STATE_ERR_MSG = 
    "No state object with id ''{0}'' was found.";
  public static final String PROVAPP_INVALID_PROV_FLOW_ERR_MSG = 
    "No provisioning flow specified.";
  /**
   * Argument {0} is the requested flow ID.
   */
  public static final String PROVAPP_MISSING_PROV_FLOW_ERR_MSG = 
    "Provisioning flow ''{0}'' is not present in the flow list";
  /**
   * Argument {0} is the name of the procedure variable.
   */
  public static final String PROVAPP_MISSING_VARIABLE_ERR_MSG = 
    "The variable ''{0}'' is not present in the procedure.";
  /**
   * Paired with the next message: one refuses a forward move from the last state, the other a
   * backward move from the first.
   */
  public static final String PROVAPP_TERMINAL_STATE_ERR_MSG = 
    "This is the terminal state of the flow. You cannot invoke next action.";
  public static final String PROVAPP_ENTRY_STATE_ERR_MSG = 
    "This is the entry state of the flow. You cannot invoke previous action.";
}
