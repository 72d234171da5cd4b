/*
 * Shared option names and option-spec pieces for the profile verbs.
 */
package oracle.sysman.dbprov.dbprofile.emcli;

public class DbProfileEMCLIConstants
{
  // DB profile specific arguments
  public static final String PROFILE_LOC_ARG  = "comp_loc";
  public static final String LIST_PROFILES_DETAILS_ARG  = "details";
  public static final String PROFILE_VERSION_NAME_ARG = "version";
  
  /**
   * Suffixes appended to option names, joined by ARG_SEP, to form CommandOptions specs.
   */
  public static final String MANDATORY_ARG = "=s";
  public static final String OPTIONAL_ARG = ":s";
  public static final String BOOLEAN_ARG = "!";
  public static final String ARG_SEP = ",";
}
