/*
 * Names each ChainsMsg key through a public static final String whose value is the key itself;
 * checked one by one, every constant here has a row in ChainsMsg.contents and every row's key has
 * a constant. Reading a message through one of these fields therefore finds its text, while a
 * value with no row would make ResourceBundle.getString throw MissingResourceException. Because
 * the fields are compile-time constants, callers hold copies of the strings, so a changed value
 * reaches them only after they are recompiled, and the ChainsMsg row must be renamed with it.
 */
package oracle.sysman.db.rsc.inst;

public class ChainsMsgID
{
  public final static String CHAINS     = "CHAINS";
  public final static String CHAIN      = "CHAIN";
  public final static String CREATE_CHAIN = "CREATE_CHAIN";
  public final static String VIEW       = "VIEW";
  public final static String EDIT       = "EDIT";
  public final static String DELETE     = "DELETE";
  public final static String CREATE_LIKE  = "CREATE_LIKE";
  
  /**
   * The text puts {0} first, ahead of "has been created partially with the following Errors".
   */
  public final static String PARTIAL_CREATE_MSG = "PARTIAL_CREATE_MSG";
  
  public final static String NAME       = "NAME";
  /**
   * The key is OWNER but ChainsMsg shows it as Schema, as it does for RULESET_OWNER.
   */
  public final static String OWNER      = "OWNER";
  public final static String COMMENT    = "COMMENT";
  public final static String EVAL_INTERVAL      = "EVAL_INTERVAL";
  public final static String NO_OF_RULES    = "NO_OF_RULES";
  public final static String NO_OF_STEPS    = "NO_OF_STEPS";
  public final static String ENABLED    = "ENABLED";
  public final static String DISABLED    = "DISABLED";
  public final static String ALL    = "ALL";
  public final static String YES    = "YES";
  public final static String NO    = "NO";
  public final static String EDIT_CHAIN    = "EDIT_CHAIN";
  public final static String VIEW_CHAIN    = "VIEW_CHAIN";
  public final static String GENERAL    = "GENERAL";
  public final static String OPTIONS    = "OPTIONS";
  public final static String ERROR    = "ERROR";
  public final static String NO_ITEM_FOUND    = "NO_ITEM_FOUND";
  public final static String NAME_SPECIFY    = "NAME_SPECIFY";
  public final static String OWNER_SPECIFY    = "OWNER_SPECIFY";
  /**
   * The text carries {0} for the chain name; with CHAIN1 it reads "Chain, CHAIN1 already exists.
   * Specify Different Name".
   */
  public final static String ALREADY_EXISTS    = "ALREADY_EXISTS";
  public final static String RELATED_LINK    = "RELATED_LINK";
  public final static String JOBS    = "JOBS";
  public final static String FORCE_DROP    = "FORCE_DROP";
  public final static String NO_CHAINS_FOUND    = "NO_CHAINS_FOUND";
  public final static String SEL_OWNER_DESC    = "SEL_OWNER_DESC";
  public final static String CREATE    = "CREATE";
  public final static String FORCE_YES    = "FORCE_YES";
  public final static String FORCE_NO    = "FORCE_NO";
  public final static String SEARCH_SEL_USER_PROG    = "SEARCH_SEL_USER_PROG";
  public final static String SEARCH_SEL_USER_CHAIN    = "SEARCH_SEL_USER_CHAIN";
  public final static String SEARCH_SEL_USER_EVSCH    = "SEARCH_SEL_USER_EVSCH";
  public final static String RULESET_NAME    = "RULESET_NAME";
  public final static String RULESET_OWNER    = "RULESET_OWNER";
  public final static String USER_RULESET = "USER_RULESET";
  public final static String EVALINTERVAL_NOTE    = "EVALINTERVAL_NOTE";
  public final static String STEPS = "STEPS";
  public final static String STEP_NAME = "STEP_NAME";
  public final static String STEP_TYPE = "STEP_TYPE";
  public final static String STEP_OBJECT = "STEP_OBJECT";
  public final static String STEP_SKIP = "STEP_SKIP";
  public final static String STEP_PAUSE = "STEP_PAUSE";
  public final static String STEP_RESTART_ON_FAILURE = "STEP_RESTART_ON_FAILURE";
  public final static String NO_STEPS_FOUND="NO_STEPS_FOUND";
  public final static String ADD_STEPS="ADD_STEPS";
  /**
   * The text's {0} is the step name; STEP_NAME_ERR below takes the object name instead, since that
   * step has no name to show.
   */
  public final static String STEP_OBJECT_ERR = "STEP_OBJECT_ERR";
  
  public final static String STEP_NAME_ERR = "STEP_NAME_ERR";
  
  public final static String RULES = "RULES";
  public final static String RULE_NAME = "RULE_NAME";
  public final static String RULE_COND = "RULE_COND";
  public final static String RULE_ACTION = "RULE_ACTION";
  public final static String RULE_COND_INFO = "RULE_COND_INFO";
  public final static String RULE_ACTION_INFO = "RULE_ACTION_INFO";
  public final static String RULE_DESCR = "RULE_DESCR";
  public final static String NO_RULES_FOUND="NO_RULES_FOUND";
  /**
   * ADD shows Create in ChainsMsg, the same text as CREATE, though the two are separate keys.
   */
  public final static String ADD = "ADD";
  public final static String EDIT_RULE ="EDIT_RULE";
  public final static String ADD_RULE ="ADD_RULE";
  public final static String CONDITION_SPECIFY = "CONDITION_SPECIFY";
  public final static String ACTION_SPECIFY = "ACTION_SPECIFY";
  /**
   * NAME_SPECIFY and RULE_NAME_SPECIFY have the same text; RULE_SPECIFY_NAME is a different key,
   * shown as Specify Name.
   */
  public final static String RULE_NAME_SPECIFY = "RULE_NAME_SPECIFY";
  public final static String RULE_SPECIFY_NAME = "RULE_SPECIFY_NAME";
  public final static String RULE_SYSTEM_DEF = "RULE_SYSTEM_DEF";
  public final static String INTERVAL_SPECIFY = "INTERVAL_SPECIFY";
  
  public final static String INTERVAL_INTEGER = "INTERVAL_INTEGER";
  
  public final static String CREATE_JOB_USING_CHAIN = "CREATE_JOB_USING_CHAIN";
  /**
   * TRUE, FALSE and the STEP_TYPE_ keys show upper-case words equal to the key's end, such as
   * PROGRAM, SUBCHAIN and EVENT_SCHEDULE, rather than title-case labels.
   */
  public final static String TRUE = "TRUE";
  public final static String FALSE = "FALSE";
  public final static String STEP_TYPE_PROGRAM = "STEP_TYPE_PROGRAM";
  public final static String STEP_TYPE_SUBCHAIN = "STEP_TYPE_SUBCHAIN";
  public final static String STEP_TYPE_EVENT_SCHEDULE = "STEP_TYPE_EVENT_SCHEDULE";
  
  public final static String RULE_SPECIFICATION_TEXT = "RULE_SPECIFICATION_TEXT";
  public final static String RULE_SPECIFICATION = "RULE_SPECIFICATION";
  
  public final static String TOPOLOGY = "TOPOLOGY";
  public final static String CHAINS_INFO_TEXT = "CHAINS_INFO_TEXT";
  public final static String RULE_INFO_TEXT = "RULE_INFO_TEXT";
  public final static String SELECT_SCHEMA = "SELECT_SCHEMA";
  public final static String CHAIN_NAME = "CHAIN_NAME";  
  
  /**
   * These two texts name the evaluation choices that EVALINTERVAL_NOTE explains: the default
   * evaluates when the job starts and as each step completes, and the other also repeats every
   * given number of minutes.
   */
  public final static String DEFAULT_INTERVAL_OPTION = "DEFAULT_INTERVAL_OPTION";
  public final static String NON_DEFAULT_INTERVAL_OPTION = "NON_DEFAULT_INTERVAL_OPTION";
    
  /**
   * Shown as <not specified>, angle brackets included.
   */
  public final static String NOT_SPECIFIED    = "NOT_SPECIFIED";
}
