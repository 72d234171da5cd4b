/*
 * Shared string and integer constants for the db_clone_management command-line verbs: argument
 * names, verb names, argument-type tokens, the list delimiter and return codes.
 */
package oracle.sysman.dbprov.clonemgmt.emcli.constants;

public class DBCloneMgmtEMCLIConstants
{
  public static final String TARGET_NAME = "target_name";
  public static final String TARGET_TYPE = "target_type";
  public static final String CLONE_TYPE = "clone_type";
  /**
   * The input-file argument is named "data" on the command line.
   */
  public static final String INPUT_FILE = "data";

  /*Verb constants*/
  public static final String VERB_USAGE = "usage";
  public static final String PRINT_PROPERTIES = "print_properties";


  /*CLI Argument Tokens*/
  public static final String MANDATORY_STRING_ARG = "=s";
  public static final String OPTIONAL_STRING_ARG = ":s";
  public static final String BOOLEAN_ARG = "!";

  /* cli token delimiter */
  public static final String ARG_DELIMITER = ",";


  /* Return codes */
  public static final int RET_CODE_SUC = 0;
  /**
   * A nonzero code reports an unusable command option.
   */
  public static final int INVALID_COMMAND_OPTION = 1;

  /**
   * A private constructor, so the class cannot be instantiated and holds only static constants.
   */
  private DBCloneMgmtEMCLIConstants()
  {
  }


}
