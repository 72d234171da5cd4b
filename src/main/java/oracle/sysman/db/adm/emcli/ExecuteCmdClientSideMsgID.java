package oracle.sysman.db.adm.emcli;

/**
 * Defines the keys that are used to provide translatable strings in the 
 * message class {@link ExecuteCmdClientSideMsg}. This interface defines message IDs for 
 * the resources to generate the usage and summary text.
 */
public interface ExecuteCmdClientSideMsgID
{
  /**
   * Each value must equal its constant name and the matching key in the message bundle; a mismatch
   * is found only when the message is looked up.
   */
  String EXECUTE_CMD_HELP_GROUP     = "EXECUTE_CMD_HELP_GROUP";
  String EXECUTE_CMD_SUMMARY        = "EXECUTE_CMD_SUMMARY";
  String EXECUTE_CMD_USAGE          = "EXECUTE_CMD_USAGE";
}
