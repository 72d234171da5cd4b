/*
 * Holds the English text for the OMS-side execute_sql messages as a ListResourceBundle, keyed by
 * the constants in the companion key interface. ResourceBundle lookups read the pairs returned
 * from getContents, so code elsewhere fetches text by key and never touches the array. In the text
 * for a missing target, {0} is a MessageFormat argument slot for the target names. Several
 * messages end in a newline and the summary headings do not.
 */
package oracle.sysman.db.adm.emcli;

import java.util.ListResourceBundle;

/**
 * Messages for the OMS side of the "execute_sql" command.
 */
public class ExecuteCmdOMSSideMsg extends ListResourceBundle
{

  /* (non-Javadoc)
   * @see java.util.ListResourceBundle#getContents()
   */
  public Object [][]  getContents()
  {
    // Returns the shared static array itself, not a copy, so ListResourceBundle builds its key
    // lookup straight from these rows.
    return contents;
  }

  /**
   * Each row is a key and its text. Row order doesn't matter, but a null key or text makes
   * ListResourceBundle throw NullPointerException when the bundle loads. With a duplicate key, the
   * later row replaces the earlier one.
   */
  static final Object [][]  contents = { {  ExecuteCmdOMSSideMsgID.TARGET_DOES_NOT_EXIST_ERR, 
                                            "Error: Target(s) \"{0}\" does not exist" },{  
                                            ExecuteCmdOMSSideMsgID.CREDSET_AND_CREDS_ERROR,
                                            "Cannot have \"credential_set_name\" and any parameters specifying overridden credentials.\n"}, {
                                            ExecuteCmdOMSSideMsgID.NO_CREDS_ERROR,
                                            "If overridden credentials are present, all the necessary ones should be specified.\nRefer to help for \"execute_sql\" for the necessary overriding credentials parameters.\n"}, {
                                            ExecuteCmdOMSSideMsgID.INVALID_TARGET,
                                            "Only Database targets, groups containing databases, Automatic Storage Management (ASM) targets or groups containing ASM can be specified with \"execute_sql\" command.\n"}, {
                                            ExecuteCmdOMSSideMsgID.INVALID_CREDENTIAL_SET_NAME,
                                            "Invalid credential set name. Refer to help for \"execute_sql\" for valid credential set names.\n"}, {
                                            ExecuteCmdOMSSideMsgID.TARGETS_SUCCEEDED, 
                                            "Targets Succeeded"}, {
                                            ExecuteCmdOMSSideMsgID.NO_CREDENTIALS_SET,
                                            "Preferred Credentials do not exist for some targets.\n"}, { 
                                            ExecuteCmdOMSSideMsgID.EXECUTION_SUMMARY,
                                            "Execution Summary"}, { 
                                            ExecuteCmdOMSSideMsgID.TARGETS_FAILED, 
                                            "Targets Failed"}, {
                                            ExecuteCmdOMSSideMsgID.EMPTY_FILE_CONTENTS,
                                            "The SQL script file is empty.\n"},
                                          };
}
