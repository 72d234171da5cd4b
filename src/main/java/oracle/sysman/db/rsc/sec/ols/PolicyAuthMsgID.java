/*
 * Lists the PolicyAuthMsg keys as constants whose values are the key text, so code can look up a
 * message through a checked field name instead of a bare string. PolicyAuthMsgID.NO_USERS_SELECT,
 * for instance, is "NO_USERS_SELECT" and yields "Specify at least one user".
 */
package oracle.sysman.db.rsc.sec.ols;

/**
 * Holds only constants. Every field is a static final string, so each is inlined into callers at
 * compile time, and a changed value reaches a caller only when that caller is rebuilt.
 */
public class PolicyAuthMsgID {

  /**
   * Each value must equal a key written in PolicyAuthMsg's table, which uses string literals
   * rather than these fields, so renaming a key means editing both files in step.
   */
  public static final String AUTHORIZATION = "AUTHORIZATION";
  public static final String USERS = "USERS";
  public static final String PROG_UNITS_SEARCH_TIP = "PROG_UNITS_SEARCH_TIP";
  public static final String USERS_SEARCH_TIP = "USERS_SEARCH_TIP";

  public static final String DB_USERS = "DB_USERS";
  public static final String NON_DB_USERS = "NON_DB_USERS";
  public static final String DB_USERS_INSTR = "DB_USERS_INSTR";
  public static final String NON_DB_USERS_INSTR = "NON_DB_USERS_INSTR";
  /**
   * ADD5ROWS names only a message key; the count in its text "Add 5 Rows" is fixed wording in the
   * bundle, not a value this field carries.
   */
  public static final String ADD5ROWS = "ADD5ROWS";
  public static final String AUTH_TYPES = "AUTH_TYPES";
  public static final String LABEL_COMP_GRPS = "LABEL_COMP_GRPS";
  public static final String AUDIT = "AUDIT";
  public static final String REVIEW = "REVIEW";
  public static final String AUTH_TYPE_INSTR = "AUTH_TYPE_INSTR";
  public static final String GRANT_PRIVS_ONLY = "GRANT_PRIVS_ONLY";
  public static final String GRANT_COMPS_ONLY = "GRANT_COMPS_ONLY";
  public static final String GRANT_PRIVS_COMPS = "GRANT_PRIVS_COMPS";
  public static final String GRANT_PRIVS_ONLY_TIP = "GRANT_PRIVS_ONLY_TIP";
  public static final String GRANT_COMPS_ONLY_TIP = "GRANT_COMPS_ONLY_TIP";
  public static final String PRIVS_INSTR = "PRIVS_INSTR";
  public static final String ALLOW_USER_TO = "ALLOW_USER_TO";
  public static final String ALLOW_PROG_UNIT_TO = "ALLOW_PROG_UNIT_TO";
  public static final String PRIVS_PROFILE_ACCESS = "PRIVS_PROFILE_ACCESS";
  public static final String PRIVS_FULL = "PRIVS_FULL";
  public static final String PRIVS_READ = "PRIVS_READ";
  public static final String PRIVS_WRITEUP = "PRIVS_WRITEUP";
  public static final String PRIVS_WRITEDOWN = "PRIVS_WRITEDOWN";
  /**
   * PRIVS_WRITEACCROSS keeps this exact spelling because the bundle's key uses it, while the
   * privilege named inside its text is written WRITEACROSS.
   */
  public static final String PRIVS_WRITEACCROSS = "PRIVS_WRITEACCROSS";
  public static final String PRIVS_COMPACCESS = "PRIVS_COMPACCESS";
  public static final String LEVELS_INSTR = "LEVELS_INSTR";
  public static final String MAX_LEVEL = "MAX_LEVEL";
  public static final String MIN_LEVEL = "MIN_LEVEL";
  public static final String DEF_LEVEL = "DEF_LEVEL";
  public static final String ROW_LEVEL = "ROW_LEVEL";
  public static final String MAX_LEVEL_TIP = "MAX_LEVEL_TIP";
  public static final String MIN_LEVEL_TIP = "MIN_LEVEL_TIP";
  public static final String DEF_LEVEL_TIP = "DEF_LEVEL_TIP";
  public static final String ROW_LEVEL_TIP = "ROW_LEVEL_TIP";
  public static final String COMPARTMENTS_INSTR = "COMPARTMENTS_INSTR";
  public static final String GROUPS_INSTR = "GROUPS_INSTR";
  public static final String AUDIT_INSTR = "AUDIT_INSTR";
  public static final String PROG_UNIT_PRIV_INSTR = "PROG_UNIT_PRIV_INSTR";
  public static final String PROG_UNIT = "PROG_UNIT";
  public static final String USER = "USER";
  public static final String WRITE = "WRITE";
  public static final String DEFAULT = "DEFAULT";
  public static final String ROW = "ROW";
  public static final String SELECT_COMP = "SELECT_COMP";
  public static final String SELECT_GROUP = "SELECT_GROUP";
  public static final String NON_DB_USERS_SUMMARY = "NON_DB_USERS_SUMMARY";
  public static final String AUDIT_OPTIONS_SUMMARY = "AUDIT_OPTIONS_SUMMARY";
  public static final String ADD_USERS = "ADD_USERS";
  /**
   * The text for SUCCESS_ADD_OBJ carries {0} and {1} placeholders that the caller fills; the
   * bundle returns them unreplaced.
   */
  public static final String SUCCESS_ADD_OBJ = "SUCCESS_ADD_OBJ";
  public static final String NO_USERS_SELECT = "NO_USERS_SELECT";
  public static final String PROG_UNIT_NAME_FORMAT = "PROG_UNIT_NAME_FORMAT";
  public static final String NO_PRIVS_SPECIFIED = "NO_PRIVS_SPECIFIED";
  public static final String NO_PRIVS_COMPS_SPECIFIED = "NO_PRIVS_COMPS_SPECIFIED";
  public static final String FEW_LEVELS_NOT_SPECIFIED = "FEW_LEVELS_NOT_SPECIFIED";
}
